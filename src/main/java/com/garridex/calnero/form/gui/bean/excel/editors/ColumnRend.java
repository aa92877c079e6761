/*
 * Editor panel showing the editor's value in a text field, with a "..." button beside it that
 * opens the four-column ColumnDlg seeded with that text. The dialog is sized, centered on the
 * screen and shown modally. When show returns, its result goes into the field and the editor, and
 * cell editing is stopped so the value is committed.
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

public class ColumnRend extends JPanel {
  ColumnEditor editor = new ColumnEditor();
  JTextField jTextField = new JTextField();
  JButton jButton = new JButton();
  String strVal;
  String fieldName = "";
  String fieldLable = "";

  public ColumnRend(ColumnEditor edit) {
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
            ColumnDlg dlg = new ColumnDlg(FormDesigner.getMainFrame(), "", true, jTextField.getText());
            dlg.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.14"));
            dlg.setModal(true);
            // The size comes first so the centering uses it: on a 1920x1080 screen (1920-350)/2 =
            // 785 and (1080-250)/2 = 415.
            dlg.setSize(350, 250);
            Dimension d = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
            dlg.setLocation( (d.width - dlg.getSize().width) / 2,
                            (d.height - dlg.getSize().height) / 2);

            // show blocks until the modal dialog is disposed by OK, cancel or closing, so the
            // value read next is its final or restored result.
            dlg.show();
            jTextField.setText(dlg.getParmValue());
            editor.setValue(jTextField.getText());
            // Stops editing so the cell takes the value just given to the editor.
            editor.getListener().stopCellEditing();
            dlg.dispose();

          }
        });

  }
}
