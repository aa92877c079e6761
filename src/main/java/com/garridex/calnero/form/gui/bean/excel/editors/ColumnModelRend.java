/*
 * Editor panel showing the editor's current value in a text field, with a "..." button beside it.
 * The button opens a ColumnModelDlg seeded with the field's text, centers it on the screen and
 * shows it modally. When show returns, the dialog's result is written back into the field and the
 * editor, and cell editing is stopped so the new value is committed.
 */
package com.garridex.calnero.form.gui.bean.excel.editors;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ColumnModelRend extends JPanel {
  ColumnModelEditor editor = new ColumnModelEditor();
  JTextField jTextField = new JTextField();
  JButton jButton = new JButton();
  String strVal;
  String fieldName = "";
  String fieldLable = "";

  public ColumnModelRend(ColumnModelEditor edit) {
    editor = edit;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    this.setLayout(new BorderLayout());
    // A null value is shown as an empty field.
    if (editor.getValue() != null) {
      jTextField.setText( (String) editor.getValue());
    }
    else {
      jTextField.setText("");
    }

    jButton.setText("...");
    jButton.setEnabled(true);
    this.add(jTextField, BorderLayout.CENTER);
    this.add(jButton, BorderLayout.EAST);

    jButton.addActionListener(

        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            ColumnModelDlg dlg = new ColumnModelDlg(FormDesigner.getMainFrame(), "", true,
                                                    jTextField.getText());
            dlg.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.13"));
            dlg.setModal(true);
            // The size is set before centering, so the offsets use 350x250: on a 1920x1080 screen
            // the dialog lands at (785, 415).
            dlg.setSize(350, 250);
            Dimension d = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
            dlg.setLocation( (d.width - dlg.getSize().width) / 2,
                            (d.height - dlg.getSize().height) / 2);

            // Because the dialog is modal, show blocks until OK, cancel or closing disposes it, so
            // getParmValue below reads the final or restored value.
            dlg.show();
            jTextField.setText(dlg.getParmValue());
            editor.setValue(jTextField.getText());
            // Ends the cell edit so the value just set on the editor is taken.
            editor.getListener().stopCellEditing();
            dlg.hide();

          }
        });

  }
}
