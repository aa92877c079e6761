/*
 * Inline property panel for an SQL value: the text field shows the current string and the "..."
 * button opens a modal ResultManagerDisDlg seeded with it. After the dialog's blocking show()
 * returns, its returnSelect field replaces the text and is stored into the property editor, and
 * cell editing then ends.
 */
package com.garridex.calnero.form.gui.bean.database.displaytable;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SqlRenderer extends JPanel {
    /**
     * Holds the most recently opened dialog; each button press creates a new one.
     */
    ResultManagerDisDlg dlg;
    SqlPropertyEditor editor = new SqlPropertyEditor();
    JTextField jTextField = new JTextField();
    JButton jButton = new JButton();

    String strVal;
    String fieldName = "";
    String fieldLable = "";

    public SqlRenderer(SqlPropertyEditor edit) {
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
            public void actionPerformed(ActionEvent e) { //调用编辑器ResultManagerDisDlg
                dlg = new ResultManagerDisDlg(FormDesigner.getMainFrame(),
                                                  "SQL"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable",
                        "I18N.38"),
                                                  true, jTextField.getText());
                dlg.setModal(true);
                dlg.setSize(597, 509);
                //居中显示
                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                // Centers the 597x509 dialog, e.g. at (661, 285) on a 1920x1080 screen.
                dlg.setLocation((d.width - dlg.getSize().width) / 2,
                                (d.height - dlg.getSize().height) / 2);
                dlg.show();
                // Read only after show() returns, since the dialog is modal; whatever it left in
                // returnSelect becomes the new property value.
                jTextField.setText(dlg.returnSelect);
                editor.setValue(jTextField.getText());

                editor.getListener().stopCellEditing();//结束编辑
                dlg.dispose(); //释放自身
            }
        });
    }
}
