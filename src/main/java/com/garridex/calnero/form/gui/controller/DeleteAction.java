/*
 * Deletes the current selection from the design text pane or the source editor and records the
 * change with that pane's undo manager. The text and caret are saved first, and the selection
 * range is removed from the document. The before/after text and caret are then stored as one undo
 * entry.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class DeleteAction extends AbstractCommand {
	@Override
	public void execute(ActionEvent e) {
		Context theContext = FormDesigner.getCmdContext();
		JEditorPane editorPane;
		UndoManager u;
		// The pane and its undo manager are chosen together, so design edits go to the design
		// pane's history and source edits to the source pane's history.
		if (theContext.isDesignPane()) {
			editorPane = theContext.getTextPane();
			u = FormDesigner.
				getOpenedFileListPane().
				getActiveFilePane().
				getDesignPane().
				getUndoManager();
		} else {
			editorPane = theContext.getEditorPane();
			u = FormDesigner.
				getOpenedFileListPane().
				getActiveFilePane().
				getSourcePane().
				getUndoManager();
		}
		String sText = editorPane.getText();
		int caretPos = editorPane.getCaretPosition();
		Document doc = editorPane.getDocument();
		try {
			// Length is selection end minus start, so with no selection nothing is removed but an
			// undo entry is still recorded.
			doc.remove(editorPane.getSelectionStart(),
					   editorPane.getSelectionEnd() -
					   editorPane.getSelectionStart());
		}
		catch (BadLocationException ex) {
			ex.printStackTrace();
		}

			editorPane.getText();
			UndoData uData = new UndoData(new String[] {sText,
									   editorPane.getText()},
										  new int[] {caretPos,
										  editorPane.getCaretPosition()});
			u.setNextUData(uData);
			// When the last action was "undo", `clearAll(1)` follows the new entry.
			if (theContext.getLastActionName().equalsIgnoreCase("undo")) {
				u.clearAll(1);
			}
	}
}
