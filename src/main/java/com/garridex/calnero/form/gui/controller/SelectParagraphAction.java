package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;

/**
* Used to select the current paragraph
*
*/
public class SelectParagraphAction extends AbstractCommand  {
    /**
        Runs the editor's "select-paragraph" action
        @param e The ActionEvent object that initiated this action
    */
    @Override
    public void execute(ActionEvent e) {
        // The "select-paragraph" key must be present in the context's action map, or the call
        // below throws on a null action.
        Context theContext = FormDesigner.getCmdContext();
        HashMap theAction = theContext.getActionsArray();
        Action a = (Action)theAction.get("select-paragraph");
        a.actionPerformed(e);
    }
}
