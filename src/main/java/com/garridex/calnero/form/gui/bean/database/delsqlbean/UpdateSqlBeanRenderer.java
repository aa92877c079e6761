/*
 * Custom editor panel for UpdateSqlBeanComp's updateParm, as registered in
 * UpdateSqlBeanCompBeanInfo. It shows the value in a disabled text field with a "..." button. With
 * DbEnv.conn set, the button opens a modal ResultManagerUpDlg seeded with the current text. After
 * the dialog closes, returnSelect is written to the field and to UpdateSqlBeanEditor, and editing
 * is stopped through the editor's listener. Without a connection a localized error appears and
 * nothing is changed.
 */
package com.garridex.calnero.form.gui.bean.database.delsqlbean;

import I18N.I18NTools;

import com.garridex.calnero.cuckoo.DbEnv;
import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.bean.database.ResultManagerUpDlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UpdateSqlBeanRenderer extends JPanel {
    ResultManagerUpDlg dlg;
    /**
     * Replaced by the constructor argument, so the dialog's result reaches the editor that owns
     * this panel.
     */
    UpdateSqlBeanEditor editor = new UpdateSqlBeanEditor();
    JTextField jTextField = new JTextField();
    JButton jButton = new JButton();
    String strVal;
    String fieldName = "";
    String fieldLable = "";

    public UpdateSqlBeanRenderer(UpdateSqlBeanEditor edit) {
        editor = edit;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());
        // The cast expects a String value; null is shown as an empty field.
        if (editor.getValue() != null)
            jTextField.setText((String)editor.getValue());
        else
            jTextField.setText("");
        // Disabled, so the only way to change the value is the dialog.
        jTextField.setEnabled(false);
        jButton.setText("...");
        jButton.setEnabled(true);
        this.add(jTextField, BorderLayout.CENTER);
        this.add(jButton, BorderLayout.EAST);
        jButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // DbEnv.conn is static; while it is null the click only reports the error.
                if (DbEnv.conn == null) {
                    JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                                  I18NTools.getString("com.garridex.calnero.form.gui.bean.database.delsqlbean","I18N.0") +
                                                  "RMI" +
                                                  I18NTools.getString("com.garridex.calnero.form.gui.bean.database.delsqlbean","I18N.1"),
                                                  I18NTools.getString("com.garridex.calnero.form.gui.bean.database.delsqlbean","I18N.2"),
                                                  JOptionPane.ERROR_MESSAGE);
                } else {
                dlg = new ResultManagerUpDlg(FormDesigner.getMainFrame(), "",
                                             true, jTextField.getText());
                dlg.setModal(true);
                dlg.setSize(597, 509);

                    // 设置对话框居中显示
                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                // On a 1280x1024 screen the 597x509 dialog is placed at (341, 257); integer
                // division discards the remainder.
                dlg.setLocation((d.width - dlg.getSize().width) / 2,
                                (d.height - dlg.getSize().height) / 2);
                // Blocks until the modal dialog closes, so returnSelect is read after the user's
                // choice.
                dlg.show();
                jTextField.setText(dlg.returnSelect);
                editor.setValue(jTextField.getText());
                // Runs after setValue, so stopping the edit commits the newly selected string.
                editor.getListener().stopCellEditing();
                dlg.hide();
                }
            }
        });
    }

}
