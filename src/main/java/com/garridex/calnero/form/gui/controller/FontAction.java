/*
 * Applies the font family saved in the command context to the editor reached through the event,
 * using StyledEditorKit's font family action. The pane text is captured before and after so the
 * change can be undone, with the caret position from before the change stored in both slots. Any
 * exception is printed and no undo entry is recorded.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.JTextPane;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLDocument;

public class FontAction extends AbstractCommand {

	public void execute(ActionEvent e) {
		try {
			Context theContext = FormDesigner.getCmdContext();
			JTextPane textPane = theContext.getTextPane();
			int caretPos = textPane.getCaretPosition();
			HTMLDocument htmlDoc = (HTMLDocument) textPane.getDocument();
			String fontFamily = theContext.getFontFamily();
			String fText = textPane.getText();
			new StyledEditorKit.FontFamilyAction("font-family-" + fontFamily,
					fontFamily).actionPerformed(e);
			String lText = textPane.getText();
			UndoData uData = new UndoData(new String[] { fText, lText },
					new int[] { caretPos, caretPos });
			UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane()
					.getUndoManager();
			u.setNextUData(uData);
			if (theContext.getLastActionName().equalsIgnoreCase("undo")) {
				u.clearAll(1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
