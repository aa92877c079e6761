/*
 * Shows a condition as read-only text with a "..." button that opens a modal ConditionInitDialog
 * preset with that text. When the dialog closes, its committed expression is copied back into the
 * field and editing is stopped on the editor's listener. A document listener pushes every change
 * in the field to editor.setValue.
 */
package com.garridex.calnero.form.gui.bean.editors;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ConditionPanel extends JPanel {

  JTextField jTextField1 = new JTextField();
  JButton jButton1 = new JButton();

  ConditionEditor editor = null;

  public ConditionPanel(ConditionEditor editor) {
    this.editor = editor;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setLayout(new BorderLayout());
    // This runs before the document listener is added, so the initial value is not written back to
    // the editor. The editor must be non-null, and its value must be a String or null.
    jTextField1.setText( (String) editor.getValue());
    // The field is disabled, so its text changes only through the dialog result.
    jTextField1.setEnabled(false);
    jButton1.setText("...");
    jButton1.setEnabled(true);
    add(jTextField1, BorderLayout.CENTER);
    add(jButton1, BorderLayout.EAST);

    //编辑按钮Action Listener
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        //显示对话框
        ConditionInitDialog conditionInitDialog = new ConditionInitDialog();
        conditionInitDialog.setModal(true);
        conditionInitDialog.setTitle(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.editors", "I18N.35"));
        conditionInitDialog.setjTextArea_ConditionExpression(jTextField1.
            getText());
        conditionInitDialog.setConditionExpression(jTextField1.getText());
        conditionInitDialog.setSize(450, 380);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the dialog on the screen; for example, a 1920 by 1080 screen puts the 450 by 380
        // dialog at (735, 350).
        conditionInitDialog.setLocation( (d.width - conditionInitDialog.getSize().width) / 2,
                                        (d.height -
                                         conditionInitDialog.getSize().height) /
                                        2);
        // show blocks here because the dialog is modal, so the next line reads the final result.
        // After Cancel that result is the original text set just above.
        conditionInitDialog.show();
        jTextField1.setText(conditionInitDialog.getConditionExpression());
        //提交编辑结果
        editor.getListener().stopCellEditing();
      }
    });

    //更新表达式
    jTextField1.getDocument().addDocumentListener(new DocumentListener () {
      // Each change sends the field's full current text to the editor. Replacing text fires a
      // removal and then an insertion, so setValue may run twice, the last time with the complete
      // new text.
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
