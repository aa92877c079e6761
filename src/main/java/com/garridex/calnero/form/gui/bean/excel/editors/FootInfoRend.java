/*
 * Cell editor panel for the footer property: a text field showing the editor's current value and a
 * "..." button that opens FootInfoDlg. The dialog is modal, so show blocks until it is disposed.
 * The result is then copied into the field and the editor, and cell editing is stopped so the
 * table takes the new value.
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

public class FootInfoRend extends JPanel {
  /**
   * Replaced by the editor passed to the constructor.
   */
  FootInfoEditor editor=new FootInfoEditor();
  JTextField jTextField=new JTextField();
  JButton jButton=new JButton();
  String strVal;
  String fieldName="";
  String fieldLable="";
  public FootInfoRend(FootInfoEditor edit) {
    editor=edit;
    try{
      jbInit();
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());

    if(editor.getValue()!=null)
      jTextField.setText((String)editor.getValue());
    else
      jTextField.setText("");
    jButton.setText("...");
    jButton.setEnabled(true);
    this.add(jTextField, BorderLayout.CENTER);
    this.add(jButton, BorderLayout.EAST);
    jButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The field's current text seeds the dialog; an empty field makes the dialog start from
        // its shared static value.
        FootInfoDlg dlg=new FootInfoDlg(FormDesigner.getMainFrame(),"",true,jTextField.getText());
        dlg.setModal(true);
        dlg.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.18"));
        dlg.setSize(350,250);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        dlg.setLocation((d.width - dlg.getSize().width) / 2,
                        (d.height - dlg.getSize().height) / 2);
        dlg.show();
        jTextField.setText(dlg.getParmValue());
        editor.setValue(jTextField.getText());
        editor.getListener().stopCellEditing();
        dlg.hide();
      }
    });
  }

}
