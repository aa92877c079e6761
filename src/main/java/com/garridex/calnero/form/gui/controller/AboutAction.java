/*
 * Swing action that opens a modal about dialog with a localized title over the designer's main
 * frame. actionPerformed ignores its event and calls execute, so execute can also be called
 * directly.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.AboutDialog;
import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 *command shows about dialog
 *
 */
public class AboutAction extends AbstractAction {

    public void actionPerformed(ActionEvent ae) {
        execute();
    }

    public void execute() {
        //************* Show AboutDialog *************//
        AboutDialog aboutDialog = new AboutDialog(FormDesigner.getMainFrame(),I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.0"), true);
        // The dialog is centred on the main frame before show, because a modal dialog blocks in
        // show until it is closed.
        aboutDialog.setLocationRelativeTo(FormDesigner.getMainFrame());
        aboutDialog.show();
    }
}
