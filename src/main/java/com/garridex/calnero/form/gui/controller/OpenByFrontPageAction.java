/*
 * Opens the active file in an external editor whose executable is the first entry of its
 * configured path list. When the active pane has unsaved changes, the user is asked to confirm,
 * and on OK the document is saved through the pane and SaveFileAction before launch. Choosing
 * cancel launches nothing. Any exception from the save, the configured path or starting the
 * process shows an error dialog.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FilePane;
import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class OpenByFrontPageAction extends AbstractAction {

    public OpenByFrontPageAction() {
        super();
    }

    public void actionPerformed(ActionEvent ae) {
        try {
            FilePane currentFilePane = FormDesigner.
                                       getOpenedFileListPane().
                                       getActiveFilePane();

            // 判断文件是否已储存
            if (currentFilePane.isModify()) {
                // OK returns 0, equal to YES_OPTION, so the launch branch below runs on OK and any
                // other choice ends the action.
                int i = JOptionPane.showConfirmDialog(FormDesigner.
                                                      getMainFrame(),
                        I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.71") + "?",
                                                      I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.72"),
                                                      JOptionPane.OK_CANCEL_OPTION,
                                                      JOptionPane.QUESTION_MESSAGE);

                if (i == JOptionPane.YES_OPTION) {
                    // Saving through both the pane and SaveFileAction happens before exec, so the
                    // external editor opens the saved file.
                    currentFilePane.saveDoc();
                    SaveFileAction save = new SaveFileAction();
                    save.actionPerformed(ae);
                    // The array form of exec passes the executable and the file path as separate
                    // arguments, without splitting them on spaces.
                    Runtime.getRuntime().exec(new String[] {
                                              FormDesigner.getConfigBuilder().
                                              getFrontPagePath().get(0).
                                              toString(),
                                              FormDesigner.getCurrentFile()});

                }
            } else {
                // With no pending changes, the file is opened straight away.
                Runtime.getRuntime().exec(new String[] {
                                          FormDesigner.getConfigBuilder().
                                          getFrontPagePath().get(0).toString(),
                                          FormDesigner.getCurrentFile()});
            }
        } catch (Exception e) {
            // One dialog covers every failure, with the editor name put in front of the localized
            // message and title.
            JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                          "FrontPage" + I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.73") + "\n" +
                                          I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.74"),
                                          "FrontPage" + I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.75"),
                                          JOptionPane.ERROR_MESSAGE);

        }
    }
}
