/*
 * Cell editor panel for the footer style property: a text field with the editor's current value
 * and a "..." button that opens FootStyleDlg on that text. The modal show blocks until the dialog
 * is disposed. The static FootStyleDlg.reval is then copied into the field and the editor, and
 * cell editing is stopped so the table takes the new value.
 */
package com.garridex.calnero.form.gui.bean.excel.editors;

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

public class FootStyleRend extends JPanel {
  /**
   * Replaced by the editor passed to the constructor.
   */
  FootStyleEditor editor=new FootStyleEditor();
  JTextField jTextField=new JTextField();
  JButton jButton=new JButton();
  String strVal;
  String fieldName="";
  String fieldLable="";
  public FootStyleRend(FootStyleEditor edit) {
    editor=edit;
    try{
      jbInit();
    }catch (Exception e){
      e.printStackTrace();
    }

  }

  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());

    if(editor.getValue()!=null){
      jTextField.setText((String)editor.getValue());
    }
    else
      jTextField.setText("");
    jButton.setText("...");
    jButton.setEnabled(true);
    this.add(jTextField, BorderLayout.CENTER);
    this.add(jButton, BorderLayout.EAST);
    jButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        FootStyleDlg dlg=new FootStyleDlg(FormDesigner.getMainFrame(),"",true,jTextField.getText());
        dlg.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.22"));
        dlg.setModal(true);
        dlg.setSize(350,150);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        dlg.setLocation((d.width - dlg.getSize().width) / 2,
                        (d.height - dlg.getSize().height) / 2);
        dlg.show();

        // The result is read from the static field rather than from dlg, so it holds whatever the
        // last FootStyleDlg set, which here is the one just closed.
        jTextField.setText(FootStyleDlg.reval);
        editor.setValue(jTextField.getText());
        editor.getListener().stopCellEditing();
        dlg.hide();
      }
    });
  }
}
