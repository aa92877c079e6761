/*
 * Inserts the text held by the command context as content-assistant output at the caret of a
 * script editor. The editor is chosen by `ScriptConstants.getLoadType()`. Load type 1 uses the
 * context's editor pane and records a before/after undo entry with the source pane's undo manager.
 * Load type 0 uses the active script editor and records no undo. Any exception is printed and the
 * editor is left as far as the steps got.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.process.processdefinitionclient.pdview.ScriptComponents;
import com.garridex.calnero.process.processdefinitionclient.pdview.scriptcontentassist.ScriptConstants;

import javax.swing.JEditorPane;
import javax.swing.JTextArea;

public class ContentAssistantAction {

    public void execute() {

        try {
            Context theContext = FormDesigner.getCmdContext();
            // The two load types are tested separately, so a value other than 0 or 1 inserts
            // nothing.
            if (ScriptConstants.getLoadType() == 1) {
				JEditorPane editorPane = null;

				editorPane = theContext.getEditorPane();

				String content = theContext.getContentAssistant();
				int caret = editorPane.getCaretPosition();
				editorPane.getSelectionStart();
				editorPane.getSelectionEnd();

				String fText = editorPane.getText();
				// The text is split at the caret and rebuilt. For example, "abcdef" with caret 3
				// and content "XY" gives "abcXYdef", and the caret moves to 3 + 2 = 5.
				String tempText = fText.substring(0, caret) + content +
						fText.substring(caret);
				editorPane.setText(tempText);
				editorPane.setCaretPosition(caret + content.length());
				String lText = editorPane.getText();
				// The undo entry pairs the text before and after the insertion with the caret
				// positions before and after it.
				UndoData uData = new UndoData(new String[] {fText, lText},
											  new int[] {caret,
											  editorPane.getCaretPosition()});
				UndoManager u;
				u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().getUndoManager();
				u.setNextUData(uData);
				// When the previous action was named "undo", `clearAll(1)` is called on the
				// manager after this edit is recorded.
				if (theContext.getLastActionName().equalsIgnoreCase("undo")) {
					u.clearAll(1);
				}

			}
			if (ScriptConstants.getLoadType() == 0) {
				JTextArea editorPane = null;
				editorPane = ScriptComponents.getActiveScriptEditor();
				String content = theContext.getContentAssistant();
				int caret = editorPane.getCaretPosition();
				editorPane.getSelectionStart();
				editorPane.getSelectionEnd();

				String fText = editorPane.getText();
				String tempText = fText.substring(0, caret) + content +
						fText.substring(caret);
				editorPane.setText(tempText);
				// This branch moves the caret past the inserted text the same way but keeps no
				// undo data.
				editorPane.setCaretPosition(caret + content.length());

			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
