/*
 * Action that opens the modal close dialog, with a localized title, over the designer's main
 * frame. actionPerformed ignores its event and calls execute.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.CloseDialog;
import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 
 * Action showing the dialog for closing files
 */
public class CloseFileAction extends AbstractAction {

    public void actionPerformed(ActionEvent ae) {
        execute();
    }

    public void execute() {
        //************* Show CloseFileDialog *************//
        CloseDialog closeDialog = new CloseDialog(FormDesigner.getMainFrame(),
                                  I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.4"), true);
        // Because the dialog is modal, show returns only after the dialog is closed.
        closeDialog.show();
    }
}
