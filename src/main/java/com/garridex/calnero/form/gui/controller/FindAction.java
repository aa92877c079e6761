/*
 * Runs a first text search from a modal-style search dialog, then selects the match in the command
 * context's text pane. The term, case flag and start offset are stored in the context, where
 * FindAgainAction reads them.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;

public class FindAction extends AbstractCommand {

	public void execute(ActionEvent e) {
		DialogFactory dFactory = new DialogFactory();
		SearchDialog fDialog = (SearchDialog) dFactory
				.getDialog(DialogFactory.FINDOPERATOR, FormDesigner
						.getMainFrame());
		fDialog.setSize(330, 250);
		fDialog.setResizable(false);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the dialog on screen; on a 1920x1080 screen the 330x250 dialog lands at (795,
		// 415).
		fDialog.setLocation((d.width - fDialog.getSize().width) / 2,
				(d.height - fDialog.getSize().height) / 2);
		fDialog.show();
		String findTerm = fDialog.getFindTerm();
		boolean caseSensitive = fDialog.getCaseSensitive();
		boolean top = fDialog.getTop();
		// A null term means no search is done and the context is left unchanged.
		if (findTerm != null) {
			Context theContext = FormDesigner.getCmdContext();
			JEditorPane textPane = theContext.getTextPane();
			int caret = textPane.getCaretPosition();
			int offset = 0;
			if (top) {
				offset = 0;
			} else {
				offset = caret;
			}
			int searchPlace = 0;
			String text;
			try {
				text = textPane.getDocument().getText(0,
						textPane.getDocument().getLength());
			} catch (BadLocationException ex) {
				// If the model text cannot be read, the search runs on an empty string and finds
				// nothing.
				text = "";
			}
			if (caseSensitive) {
				// Indexes refer to the document's model text, so they line up with
				// caret offsets.
				searchPlace = text.indexOf(findTerm, offset);
			} else {
				// Both sides are lowercased, so matches ignore case while keeping the same
				// offsets.
				searchPlace = text.toLowerCase().indexOf(
						findTerm.toLowerCase(), offset);
			}
			if (searchPlace > -1) {
				textPane.select(searchPlace, searchPlace + findTerm.length());
			}
			theContext.setFindTerm(findTerm);
			theContext.setCaseSensitive(caseSensitive);
			// The stored offset is where this search started, not where the match was found.
			theContext.setOffset(offset);
		}
	}

}
