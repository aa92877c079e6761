/*
 * A custom editor panel that shows the property's string in a text field beside a "..." button.
 * The button opens a ColumnPropertyDialog on that text, then writes the dialog's result back to
 * the field and to the owning editor and ends cell editing.
 */
package com.garridex.calnero.form.gui.bean.editors.chart;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>Panel,种植custom editor</p>
 *
 * 列的属性 Column Property
 */
public class ColumnPropertyPanel extends JPanel{
  /**
   * Replaced by the constructor argument, so the panel works on the editor that created it.
   */
  ColumnPropertyEditor editor =new ColumnPropertyEditor();
  JTextField jTextField = new JTextField();
  JButton jButton = new JButton();

  public ColumnPropertyPanel(ColumnPropertyEditor editor) {
    this.editor =editor;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());

    if (editor.getValue()!=null){
      jTextField.setText( (String) editor.getValue());
    } else{
      jTextField.setText("");
    }

    jButton.setText("...");
    jButton.setEnabled(true);
    this.add(jTextField, BorderLayout.CENTER);
    this.add(jButton, BorderLayout.EAST);
    jButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        ColumnPropertyDialog dialog =new ColumnPropertyDialog(jTextField.getText());
        dialog.setParmValue(jTextField.getText());
        // show blocks because the dialog is modal, so the lines below run only after the dialog
        // closes.
        dialog.show();
        // If the dialog was closed without Ok, getParmValue returns the text passed in; after Ok
        // on an empty table it returns null, which setText shows as an empty field.
        jTextField.setText(dialog.getParmValue());
        editor.setValue(jTextField.getText());
        editor.getListener().stopCellEditing();
      }
    });
  }
}
