/*
 * Shows the property's current tree string in a read-only text field with a "..." button that
 * opens the tree editor dialog. The dialog starts from editor's current value, links back to this
 * panel so saving can update the text field and the editor, and is centred on the screen. Because
 * it is modal, show blocks until it closes, and cell editing is then stopped.
 */
package com.garridex.calnero.form.gui.bean.editors.tree;

import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TreePanel extends JPanel {

  JTextField jTextField = new JTextField();
  JButton jButton = new JButton();
  TreePropertyEditor editor;

  /**
   * Leaves editor null and skips layout, so the panel stays empty.
   */
  public TreePanel() {}

  public TreePanel(TreePropertyEditor editor) {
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
    jTextField.setText((String) editor.getValue());
    jTextField.setEditable(false);
    jButton.setText("...");
    jButton.setEnabled(true);
    add(jTextField, BorderLayout.CENTER);
    add(jButton, BorderLayout.EAST);
    jButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_actionPerformed(e);
      }
    });
  }

  void jButton_actionPerformed(ActionEvent e) {
    TreeEditor htmlEditor = new TreeEditor(FormDesigner.getMainFrame(), "", true, (String) editor.getValue());
    htmlEditor.setTreePanel(TreePanel.this);
    Dimension dimFBE = Toolkit.getDefaultToolkit().getScreenSize();
    htmlEditor.setLocation(
        (dimFBE.width - htmlEditor.getSize().width) / 2,
        (dimFBE.height - htmlEditor.getSize().height) / 2);
    htmlEditor.setModal(true);
    htmlEditor.show();
    editor.getListener().stopCellEditing();
  }

}
