/*
 * Applies the font size stored in the command context to the text pane through a StyledEditorKit
 * font size action. The whole document text before and after the change is recorded as one undo
 * step in the active design pane's undo manager, using the same caret position for both. Any
 * exception is only printed.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.JTextPane;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLDocument;

/**
* Used to change the font size.
*
*/
public class SizeAction extends AbstractCommand{
    /**
        Applies the context's font size and records an undo step
        */
    public void execute(ActionEvent e) {
    	try {


                Context theContext = FormDesigner.getCmdContext();
                JTextPane textPane = theContext.getTextPane();
                int  caretPos = textPane.getCaretPosition();
                HTMLDocument htmlDoc = (HTMLDocument)textPane.getDocument();
                String  fText = textPane.getText();
                String fontSize = theContext.getFontSize();
                // The context's size string must parse as an integer, such as 12; otherwise
                // parseInt throws here and nothing is changed.
                StyledEditorKit.FontSizeAction fs = new StyledEditorKit.FontSizeAction(fontSize+I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.29"), Integer.parseInt(fontSize));
                fs.actionPerformed(e);
                String  lText = textPane.getText();
				UndoData uData = new UndoData(new String[] {fText, lText }, new int[] {caretPos, caretPos});
				UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
				u.setNextUData(uData);
                // When the previous command was undo, clearAll(1) is called on the undo manager
                // after the new step has been stored.
                if(theContext.getLastActionName().equalsIgnoreCase("undo"))
                	          u.clearAll(1);
             }catch(Exception ex){
                ex.printStackTrace();
             }

    }
}
