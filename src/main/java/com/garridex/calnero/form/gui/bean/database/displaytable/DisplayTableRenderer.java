/*
 * Inline property panel: a text field shows the current string and a "..." button opens the modal
 * DisplayTableEditor seeded with that text. Because the dialog is modal, show() blocks until it is
 * disposed, and its result is then written back to the field and the property editor before cell
 * editing ends.
 */
package com.garridex.calnero.form.gui.bean.database.displaytable;

import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DisplayTableRenderer extends JPanel {
    /**
     * Replaced by the constructor argument, whose value is shown and written back.
     */
    DisplayTablePropertyEditor editor = new DisplayTablePropertyEditor();
    JTextField jTextField = new JTextField();
    JButton jButton = new JButton();

    public DisplayTableRenderer(DisplayTablePropertyEditor edit) {
        editor = edit;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());
        if (editor.getValue() != null) {
            jTextField.setText( (String) editor.getValue()); //传递参数值
        }
        else {
            jTextField.setText("");
        }
        jButton.setText("...");
        jButton.setEnabled(true);

        this.add(jTextField, BorderLayout.CENTER);
        this.add(jButton, BorderLayout.EAST);
        jButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { //调用编辑器DisplayTableEditor
                DisplayTableEditor dlg = new DisplayTableEditor(FormDesigner.getMainFrame(),
                        "", true,
                        jTextField.getText());
                dlg.setModal(true);
                dlg.setSize(450, 250);
                //居中显示
                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                // Centers the dialog, e.g. a 1920x1080 screen and a 450x250 dialog give (735,
                // 415).
                dlg.setLocation((d.width - dlg.getSize().width) / 2,
                                (d.height - dlg.getSize().height) / 2);
                dlg.show();
                // getParmValue now holds the OK result or, after Cancel or close, the text passed
                // in.
                jTextField.setText(dlg.getParmValue());
                editor.setValue(jTextField.getText());
                editor.getListener().stopCellEditing();//结束编辑
                dlg.dispose(); //释放自身
            }
        });

    }
}
