/*
 * Saves the current project by looking it up in FormDesigner's project map under the
 * current-project key. It writes the project out with projectToXML, records its files with
 * ProjectManager, then disables item 9 of the File menu. Nothing happens when no project is found.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.project.pmodel.Project;
import com.garridex.calnero.form.project.pmodel.ProjectManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;

public class SaveProjectAction extends AbstractAction {
  public SaveProjectAction() {
  }

  public void actionPerformed(ActionEvent ae) {
    execute() ;
  }

  public void execute() {

   Project project = (Project)FormDesigner.getProjects().get(FormDesigner.getCurrentProject());

   if(project != null) {
     project.projectToXML();

     // 把这个Project的文件都记录下来。
     ProjectManager.listOpenedFiles(project);

     // 把文件菜单的第9项设置为不可用
     JMenu menu = FormDesigner.MENU_FILE;
     // The index is fixed, so if the File menu's item order changes, a different item is disabled.
     menu.getItem(9).setEnabled(false);
   }

  }
}
