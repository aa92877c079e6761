/*
 * Defines the action that adds a database-update element from the table, mode, condition and
 * record count entered in a DbUpdatePanel, and previews it as a small table. The panel's isModify
 * flag decides both the element's mode and which localized wording the preview uses.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.DbUpdateElement;
import com.garridex.calnero.wfclient.formtool.design.model.FormElement;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

public class DbUpdateAction extends ElementAction{
  public DbUpdateAction(){
    super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.35"));
    elementPanel=new DbUpdatePanel();
  }

  public DbUpdateAction(DbUpdatePanel dup){
    super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.35"));
    elementPanel=dup;
  }

  protected FormElement constructElement(){
    return new DbUpdateElement(((DbUpdatePanel)elementPanel).getTableName(),
                               ((DbUpdatePanel)elementPanel).isModify(),
                               ((DbUpdatePanel)elementPanel).getModifyCondition(),
                               ((DbUpdatePanel)elementPanel).getRecordNumberString());
  }

  /**
   * In modify mode the first row names the table and the second shows the condition text as
   * entered. Otherwise both rows come from localized fragments, and the second wraps the record
   * number string.
   */
  protected JComponent constructView(){
    String operation="";
    String condition="";
    if(((DbUpdatePanel)elementPanel).isModify()){
      operation = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.36")+((DbUpdatePanel)elementPanel).getTableName()+I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.37");
      condition=((DbUpdatePanel)elementPanel).getModifyCondition();
    }else{
      operation = I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.38")+((DbUpdatePanel)elementPanel).getTableName()+I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.39");
      condition=I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.40")+((DbUpdatePanel)elementPanel).getRecordNumberString()+I18NTools.getString("com.garridex.calnero.wfclient.formtool.design" + ".controller","I18N.41");
    }
    // The table has two rows and three columns with empty headers, and only the first column holds
    // text.
    JTable tab=new JTable(new String[][]{{operation,"",""},{condition,"",""}},new String[]{"","",""});
    tab.setBorder(new LineBorder(Color.black));
    // Selection is switched off so clicks do not highlight the preview cells.
    tab.setColumnSelectionAllowed(false);
    tab.setRowSelectionAllowed(false);
    tab.setCellSelectionEnabled(false);
    tab.setCellEditor(null);
    return tab;
  }
}
