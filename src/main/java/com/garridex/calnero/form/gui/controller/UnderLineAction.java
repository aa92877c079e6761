/*
 * Underlines the current selection through StyledEditorKit and stores the design pane's text
 * before and after as an undo entry, following the same steps as TextColorAction.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.JTextPane;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLDocument;

/**
 * Underlines the selected text
 */
public class UnderLineAction extends AbstractCommand
{
	/* (non-Javadoc)
	 * @see com.garridex.calnero.form.gui.controller.AbstractCommand#execute(java.awt.event.ActionEvent)
	 */
	public void execute( ActionEvent e )
	{
      try {
		Context theContext = FormDesigner.getCmdContext();
        JTextPane textPane = theContext.getTextPane();
		int caretPos = textPane.getCaretPosition();
		// The cast fails before any change when the pane's document is not an HTMLDocument; the
		// exception is then printed and nothing is underlined or recorded.
		HTMLDocument htmlDoc = (HTMLDocument) textPane.getDocument();
		String fText = textPane.getText();
        new StyledEditorKit.UnderlineAction().actionPerformed(e);
        String lText = textPane.getText();
		UndoData uData = new UndoData(new String[]{fText,lText},new int[]{caretPos,caretPos});
		UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
		u.setNextUData(uData);
        if (theContext.getLastActionName().equalsIgnoreCase("undo"))
		{
		  u.clearAll(1);
		}
      }catch(Exception ex){ex.printStackTrace();}
	}
}
