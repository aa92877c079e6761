/*
 * Lets the user pick a project file in a file chooser and passes its canonical path to
 * ProjectManager.openProject. One chooser is built per action; the constructor gives it the
 * project filter and a localized title, and each run first points it at the default root folder,
 * creating that folder when it is absent.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.project.pmodel.ProjectManager;
import com.garridex.calnero.form.project.pmodel.ProjectResource;
import com.garridex.calnero.form.util.FormFileChooser;
import com.garridex.calnero.form.util.ProjectFileFilter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * <p>Use OpenProjectAction to open a project workspace.
 * </p>
 */
public class OpenProjectAction extends AbstractAction {

  FormFileChooser chooser = new FormFileChooser();

  /**
   * Constructor
   */
  public OpenProjectAction() {
    chooser.addChoosableFileFilter(new ProjectFileFilter());
    chooser.setDialogTitle(I18NTools.getString("com.garridex.calnero.form", "I18N.159"));

  }

  /**
   * This method overrides the actionPerformed of AbstractAction class.
   * It implements the Open Project action.
   */
  public void actionPerformed(ActionEvent ae) {
    try {
      execute();
    } catch (Exception e) {
        e.printStackTrace();
    }
  }

  /**
   * <code>execute</code> method implements the opening the project
   *  @throws IOException
   */
  public void execute() throws IOException {

    // If the root folder is absent and mkdirs fails, the chooser keeps whatever directory it
    // showed before.
    File rootFile = new File(ProjectResource.DEFAULT_VAL_ROOTPATH);
    if (!rootFile.exists()) {
      if (rootFile.mkdirs()) {
        chooser.setCurrentDirectory(rootFile);
      }
    }
    else {
      chooser.setCurrentDirectory(rootFile);
    }

    int state = chooser.showOpenDialog(FormDesigner.getMainFrame());
    File file = chooser.getSelectedFile();
    // Both checks are needed because a cancelled dialog can still report a file selected on an
    // earlier run; only APPROVE_OPTION opens it.
    if (file != null && state == JFileChooser.APPROVE_OPTION) {
      // getCanonicalPath resolves relative parts and may throw IOException, which execute passes
      // up to actionPerformed to be printed.
      ProjectManager.openProject(file.getCanonicalPath());
    }

  }

}
