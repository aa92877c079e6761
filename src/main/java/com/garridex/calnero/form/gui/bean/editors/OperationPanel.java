/*
 * Property-editor component pairing a read-only text field with a "..." button that opens a modal
 * OperationDialog seeded from the field's text. When the dialog closes, its result is written back
 * into the field. A document listener copies every field change into the owning OperationEditor,
 * and stopCellEditing on the editor's listener then commits it to the surrounding property table.
 * The field starts from the editor's current value, so that value must be a String or null when
 * the panel is built.
 */
package com.garridex.calnero.form.gui.bean.editors;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class OperationPanel extends JPanel {
  JTextField jTextField1 = new JTextField();
  JButton jButton1 = new JButton();
  OperationEditor editor;

  public OperationPanel(OperationEditor editor) {
    this.editor = editor;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
    jTextField1.setText((String)editor.getValue());
    // Disabled so the value only changes through the dialog, which keeps the editor's value in
    // step with what the dialog produced.
    jTextField1.setEnabled(false);
    jButton1.setText("...");
    jButton1.setEnabled(true);
    this.add(jTextField1, BorderLayout.CENTER);
    this.add(jButton1, BorderLayout.EAST);
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        OperationDialog operationDialog = new OperationDialog();
        operationDialog.setModal(true);
        operationDialog.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.37"));
        operationDialog.setSize(330, 350);
        operationDialog.setOperationValue(jTextField1.getText());
        operationDialog.setListVector(jTextField1.getText());
        // Center component
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the dialog on screen: for example, a 1920x1080 screen and this 330x350 dialog
        // give location (795, 365).
        operationDialog.setLocation( (d.width - operationDialog.getSize().width) / 2,
                (d.height - operationDialog.getSize().height) / 2);
        // Because the dialog was made modal, show blocks here until it closes, so the next line
        // reads the finished result.
        operationDialog.show();
        jTextField1.setText(operationDialog.getOperationValue());
        // The next line syncs Swing properties table on the yellow side
        // With values from this nonswing custom editor
        editor.getListener().stopCellEditing();
      }
    });
    jTextField1.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
      public void changedUpdate(DocumentEvent e) {
        editor.setValue(jTextField1.getText());

      }

      public void removeUpdate(DocumentEvent e) {
        editor.setValue(jTextField1.getText());
      }

      public void insertUpdate(DocumentEvent e) {
        editor.setValue(jTextField1.getText());
      }
    });

  }
}
