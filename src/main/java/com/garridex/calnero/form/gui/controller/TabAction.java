/*
 * Inserts three non-breaking spaces at the caret of the current text pane, replacing any
 * selection. It then queues the whole text from before and after the insert as one undo step on
 * the active design pane's undo manager.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.FDEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLDocument;

/**
 * <p>Title: Tab </p>
 * <p>Description: Tab </p>
 */

public class TabAction extends AbstractAction {
    public void actionPerformed(ActionEvent ae) {
        execute();
    }
    public void execute() {
        Context theContext = FormDesigner.getCmdContext();
        JTextPane textPane = theContext.getTextPane();
        int caretPos = textPane.getCaretPosition();
        // Both casts run outside the try, so a pane whose document or editor kit is of another
        // type throws to the caller.
        HTMLDocument htmlDoc = (HTMLDocument) textPane.getDocument();
        FDEditorKit editorKit = (FDEditorKit) textPane.getEditorKit();
        try {
            String fText = textPane.getText();
            // Non-breaking spaces are not collapsed as HTML whitespace, unlike plain spaces.
            textPane.replaceSelection("\u00a0\u00a0\u00a0");
            String lText = textPane.getText();
            UndoData uData = new UndoData(new String[]{fText, lText}, new int[]{caretPos, caretPos});
            UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
            u.setNextUData(uData);
            // When the previous command was named undo (in any case), the new step is queued first
            // and only then is clearAll(1) run on the same manager.
            if (theContext.getLastActionName().equalsIgnoreCase("undo")) {
                    u.clearAll(1);
                }
            } catch (Exception e) {
              e.printStackTrace();
        }
    }
}
