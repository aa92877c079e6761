/*
 * Inserts a non-breaking space at the caret, replacing any selection, and stores the text before
 * and after as an undo step for the active design pane. actionPerformed delegates to execute, and
 * any exception raised while editing or recording is printed.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.FDEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLDocument;

public class SpaceAction extends AbstractAction {
        /**
         * Fired when the command is performed.
         */
            public void actionPerformed(ActionEvent ae){
                execute();
            }
            public void execute() {
                Context theContext = FormDesigner.getCmdContext();
                JTextPane textPane = theContext.getTextPane();
                int  caretPos = textPane.getCaretPosition();
                HTMLDocument htmlDoc = (HTMLDocument)textPane.getDocument();
                // These casts run outside the try, so a pane without an HTMLDocument or an
                // FDEditorKit makes the exception propagate to the caller.
                FDEditorKit editorKit = (FDEditorKit)textPane.getEditorKit();
                try{
                	String  fText = textPane.getText();
                	    textPane.replaceSelection("\u00a0");
                	    String  lText = textPane.getText();
        				UndoData uData = new UndoData(new String[] {fText, lText }, new int[] {caretPos, caretPos});
        				UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
        				u.setNextUData(uData);
                        if(theContext.getLastActionName().equalsIgnoreCase("undo"))
                        	          u.clearAll(1);
               }catch(Exception e){
                  e.printStackTrace();
               }

          }
        }
