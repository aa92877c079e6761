/*
 * Action that closes the designer's current project. It copies the designer's project state into
 * ProjectManager's static fields and then calls closeProject. Any exception from this is printed
 * instead of propagating.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.project.pmodel.ProjectManager;
import com.garridex.calnero.form.project.pviewer.ProjectPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Class Action close Project
 */
public class CloseProjectAction extends AbstractAction {
  public CloseProjectAction() {
    super();
  }

  public void actionPerformed(ActionEvent ae) {
    try {
      execute();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void execute() {
    //ustawienie pol
    ProjectManager.currentProjectName = FormDesigner.getCurrentProject();
    // These static fields are refilled from the designer on every call, just before closeProject
    // runs.
    ProjectManager.openedProjectNames = FormDesigner.getOpenProjects();
    // The project pane must be a ProjectPanel. Otherwise the cast throws, and actionPerformed
    // catches and prints the exception.
    ProjectManager.projectPanel = (ProjectPanel) FormDesigner.getProjectPane();
    ProjectManager.openedProjects = FormDesigner.getProjects();
    //zamkniecie projektu
    ProjectManager.closeProject(FormDesigner.getCurrentProject());

  }

}
