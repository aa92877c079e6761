/*
 * Opens the active file in an external editor whose executable is the first entry of the
 * configured path list. If the active pane has unsaved changes, the user is first asked to
 * confirm. On OK the document is saved, SaveFileAction runs, and then the editor is launched; on
 * cancel nothing happens. Any exception during these steps is reported in an error dialog instead
 * of being thrown.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FilePane;
import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class OpenByDreamWeaverAction extends AbstractAction {

    public OpenByDreamWeaverAction() {
        super();
    }

    public void actionPerformed(ActionEvent ae) {
        try {
            FilePane currentFilePane = FormDesigner.
                                       getOpenedFileListPane().
                                       getActiveFilePane();

            if (currentFilePane.isModify()) {
                // The dialog offers OK and Cancel; OK returns 0, which is the same value as
                // YES_OPTION tested below.
                int i = JOptionPane.showConfirmDialog(FormDesigner.
                                                      getMainFrame(),
                        I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.71") + "?",
                                                      I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.72"),
                                                      JOptionPane.OK_CANCEL_OPTION,
                                                      JOptionPane.
                                                      QUESTION_MESSAGE);

                if (i == JOptionPane.YES_OPTION) {
                    // The pane's saveDoc runs first and SaveFileAction second, so the file on disk
                    // is current before the external editor reads it.
                    currentFilePane.saveDoc();
                    SaveFileAction save = new SaveFileAction();
                    save.actionPerformed(ae);
                    // Passing the command as an array sends the executable and the current file
                    // path as separate arguments, so spaces in either are not split.
                    Runtime.getRuntime().exec(new String[] {
                                              FormDesigner.getConfigBuilder().getDreamWeaverPath().
                                              get(
                                              0).
                                              toString(),
                                              FormDesigner.getCurrentFile()});

                }
            } else {
                // An unmodified file is opened at once, with no prompt and no save.
                Runtime.getRuntime().exec(new String[] {
                                          FormDesigner.getConfigBuilder().
                                          getDreamWeaverPath().
                                          get(0).toString(), FormDesigner.getCurrentFile()});
            }
        } catch (Exception e) {
            // The message is built from the editor's name and two localized strings; it covers a
            // missing path as well as a failed launch.
            JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                          "DreamWeaver" + I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.73") + "\n" +
                                          I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.74"),
                                          "DreamWeaver" + I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.75"),
                                          JOptionPane.ERROR_MESSAGE);

        }
    }
}
