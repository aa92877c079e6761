/*
 * Action that starts a new project through ProjectManager; actionPerformed simply delegates to
 * execute.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.project.pmodel.ProjectManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class NewProjectAction extends AbstractAction {

  public NewProjectAction() {
    super();
  }

  public void actionPerformed(ActionEvent ae) {
    execute();
  }

  public void execute() {
    ProjectManager.newProject();
  }
}
