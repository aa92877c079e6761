/*
 * Toggles italic through Swing's StyledEditorKit.ItalicAction with the same event, and stores the
 * document text before and after as one undo step using the caret offset from before the change;
 * if anything throws, the trace is printed and no undo step is stored.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.JTextPane;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLDocument;

public class ItalicAction extends AbstractCommand {

	public void execute(ActionEvent e) {
		try {
			Context theContext = FormDesigner.getCmdContext();
			JTextPane textPane = theContext.getTextPane();
			int caretPos = textPane.getCaretPosition();
			HTMLDocument htmlDoc = (HTMLDocument) textPane.getDocument();
			String fText = textPane.getText();
			(new StyledEditorKit.ItalicAction()).actionPerformed(e);
			String lText = textPane.getText();
			UndoData uData = new UndoData(new String[] {fText, lText}, new int[] {caretPos, caretPos});
			UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
			u.setNextUData(uData);
			if (theContext.getLastActionName().equalsIgnoreCase(
			"undo"))
				u.clearAll(1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
