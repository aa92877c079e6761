/*
 * Repeats the last search from the current caret using the term and case flag saved in the command
 * context. It either selects the next match or shows a not-found message.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

public class FindAgainAction extends AbstractCommand {

	public void execute(ActionEvent e) {
		Context theContext = FormDesigner.getCmdContext();
		JEditorPane editorPane = theContext.getEditorPane();
		String findTerm = theContext.getFindTerm();
		boolean caseSensitive = theContext.getCaseSensitive();
		int searchPlace = 0;
		// After a previous match is selected the caret sits at its end, so this search continues
		// past that match instead of finding it again.
		int offset = editorPane.getCaretPosition();
		if (caseSensitive) {
			searchPlace = editorPane.getText().indexOf(findTerm, offset);
		} else {
			searchPlace = editorPane.getText().toLowerCase().indexOf(
					findTerm.toLowerCase(), offset);
		}
		if (searchPlace > -1) {
			editorPane.select(searchPlace, searchPlace + findTerm.length());
		} else {
			JOptionPane
					.showMessageDialog(
							FormDesigner.getMainFrame(),
							I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.27"),
							I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"),
							JOptionPane.INFORMATION_MESSAGE);
		}
	}

}
