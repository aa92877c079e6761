/*
 * Opens the global data panel dialog over the main frame. actionPerformed delegates to execute,
 * which builds the dialog title from two localized strings placed around the word Form.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.data.GlobalDataPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowDataPanelAction extends AbstractAction {
    /**
     * Fired when the command is performed.
     */
        public void actionPerformed(ActionEvent ae){
            execute();
        }

        public void execute() {
             GlobalDataPanel.showDialog(FormDesigner.getMainFrame(),I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.124")+"Form"+I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.125"),null);
      }

}
