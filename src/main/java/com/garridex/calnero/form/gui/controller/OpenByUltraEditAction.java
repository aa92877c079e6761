/*
 * Opens the current file in an external editor, taking the executable from the first entry of the
 * configured path list. Unsaved changes in the active pane trigger a confirmation. OK saves
 * through the pane and SaveFileAction and then launches the editor; cancel does nothing. Without
 * unsaved changes the editor is started at once. Any exception, whether from saving, reading the
 * path or starting the process, ends in an error dialog.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FilePane;
import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class OpenByUltraEditAction extends AbstractAction {

    public OpenByUltraEditAction() {
        super();
    }

    public void actionPerformed(ActionEvent ae) {
        try {
            FilePane currentFilePane = FormDesigner.
                                       getOpenedFileListPane().
                                       getActiveFilePane();

            if (currentFilePane.isModify()) {
                // The dialog has OK and Cancel only; OK yields 0, the same value as YES_OPTION,
                // which is what the check below tests.
                int i = JOptionPane.showConfirmDialog(FormDesigner.
                                                      getMainFrame(),
                        I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.71") + "?",
                                                      I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.72"),
                                                      JOptionPane.OK_CANCEL_OPTION,
                                                      JOptionPane.
                                                      QUESTION_MESSAGE);

                if (i == JOptionPane.YES_OPTION) {
                    // Both saves finish before exec, so the editor reads the current content of
                    // the file from disk.
                    currentFilePane.saveDoc();
                    SaveFileAction save = new SaveFileAction();
                    save.actionPerformed(ae);
                    // exec with an array passes the executable path and the file path as separate
                    // arguments, with no splitting on spaces.
                    Runtime.getRuntime().exec(new String[] {
                                              FormDesigner.getConfigBuilder().
                                              getUltraEditPath().get(0).
                                              toString(),
                                              FormDesigner.getCurrentFile()});

                }
            } else {
                // An unmodified file skips the prompt and the save.
                Runtime.getRuntime().exec(new String[] {
                                          FormDesigner.getConfigBuilder().
                                          getUltraEditPath().get(0).toString(),
                                          FormDesigner.getCurrentFile()});
            }
        } catch (Exception e) {
            // The message and title are built from the editor's name plus localized strings and
            // are shown for every failure alike.
            JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                          "UltraEdit" + I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.73") + "\n" +
                                          I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.74"),
                                          "UltraEdit" + I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.75"),
                                          JOptionPane.ERROR_MESSAGE);

        }
    }
}
