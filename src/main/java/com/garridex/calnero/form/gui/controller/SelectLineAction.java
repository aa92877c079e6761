package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;

/**
* Used to select the currently insertion point's line
*
*/
public class SelectLineAction extends AbstractCommand  {
    /**
        Runs the editor's "select-line" action
        @param e The ActionEvent object that initiated this action
    */
    @Override
    public void execute(ActionEvent e) {
        // The action is looked up by the key "select-line"; the map holds no type parameters, so
        // the cast below is unchecked.
        Context theContext = FormDesigner.getCmdContext();
        HashMap theAction = theContext.getActionsArray();
        // If the map has no "select-line" entry, a is null and the next line throws.
        Action a = (Action)theAction.get("select-line");
        a.actionPerformed(e);
    }
}
