/*
 * Action that closes the file shown in the active file pane, after first passing the current file
 * to ProjectManager. If the pane has unsaved changes, it asks yes, no or cancel. Yes saves the
 * file, also uploads it when the pane has a server path, and then closes it. No closes without
 * saving, and cancel or closing the dialog leaves the file open. An unmodified file closes at
 * once.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FilePane;
import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.project.pmodel.ProjectManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class CloseCurrentFileAction extends AbstractAction {

  public void actionPerformed(ActionEvent ae) {
    execute();
  }

  public void execute() {
    FilePane currentFilePane = FormDesigner.getOpenedFileListPane().getActiveFilePane();
    //jezeli ten plik otwarty w pliku projektu
    ProjectManager.changOpenedFiles(FormDesigner.getCurrentFile());
    if (currentFilePane.isModify() ) {
      int result = JOptionPane.showConfirmDialog(FormDesigner.getMainFrame(), I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.1")+"\""+FormDesigner.getCurrentFile() + "\"\n" + I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.2") + "?", I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.3"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (result == JOptionPane.YES_OPTION) {
        currentFilePane.saveDoc();
        // The upload runs only for a non-null, non-empty server path, and SaveFileToServerAction
        // receives a null event.
        if (currentFilePane.getServerFilePath() != null && !currentFilePane.getServerFilePath().equals("")) {
          (new SaveFileToServerAction()).actionPerformed(null);
        }
        // The pane is removed only after the save and any upload, keyed by the current file name
        // from FormDesigner.
        FormDesigner.getOpenedFileListPane().removeFilePane(FormDesigner.getCurrentFile());
      }
      else if (result == JOptionPane.NO_OPTION) {
        FormDesigner.getOpenedFileListPane().removeFilePane(FormDesigner.getCurrentFile());
      }
    }
    else {
      FormDesigner.getOpenedFileListPane().removeFilePane(FormDesigner.getCurrentFile());
    }
  }
}
