/*
 * Turns the selected lines into an ordered or unordered HTML list, or inserts an empty one-item
 * list at the caret when nothing is selected. An OL tag gives ol and any other tag ul. The text
 * before and after is stored as one undo step using the caret offset from before the change, and
 * any exception is printed.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.FDEditorKit;

import java.awt.event.ActionEvent;
import java.util.StringTokenizer;

import javax.swing.JTextPane;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class ListAutomationAction extends AbstractCommand {
	private HTML.Tag baseTag;

	public ListAutomationAction(HTML.Tag listType) {
		this.baseTag = listType;
	}

	public void execute(ActionEvent e) {
	
		String selText = "";

		try {
			Context theContext = FormDesigner.getCmdContext();
			JTextPane textPane = theContext.getTextPane();
			HTMLDocument htmlDoc = (HTMLDocument) textPane.getDocument();
			selText = textPane.getSelectedText();
			int caretPos = textPane.getCaretPosition();
			String fText = textPane.getText();
			int textLength = -1;
			if(selText != null)
				textLength = selText.length();
			if (selText != null && textLength >= 1) {

				String sListType = "";
				int indexOfValue;
				if (baseTag == HTML.Tag.OL)
					sListType = "ol";
				else
					sListType = "ul";

				int iStart = textPane.getSelectionStart();
				int iEnd = textPane.getSelectionEnd();
				// The text is read again from the document between the selection bounds.
				selText = htmlDoc.getText(iStart, (iEnd - iStart));
				StringBuffer sbNew = new StringBuffer();

				String sToken = "";
				// Lines split on carriage return when the text has any, otherwise on newline;
				// StringTokenizer skips empty tokens, so blank lines give no items, and
				// "a\nb\n\nc" becomes three items.
				indexOfValue = selText.indexOf("\r");
				if (indexOfValue > -1)
					sToken = "\r";
				else
					sToken = "\n";

				StringTokenizer stTokenizer = new StringTokenizer(selText,
						sToken);
				sbNew.append("<" + sListType + ">");
				while (stTokenizer.hasMoreTokens()) {
					sbNew.append("<li>");
					// Each line is HTML-escaped before it becomes the item's text.
					sbNew.append(StringTools.escapeHtml(stTokenizer.nextToken()));
					sbNew.append("</li>");
				}
				sbNew.append("</" + sListType + ">");
				// The selection is removed before the list goes in at its start, and the caret is
				// left at that start.
				htmlDoc.remove(iStart, (iEnd - iStart));
				new FDEditorKit().insertHTML_Ex(htmlDoc,
						iStart, sbNew.toString(), 0, 0, baseTag);
				textPane.setCaretPosition(iStart);
			} else {
				StringBuffer sbNew = new StringBuffer();

				String sListType = "";

				if (baseTag == HTML.Tag.OL)
					sListType = "ol";
				else
					sListType = "ul";

				// Without a selection the list has a single empty item, and the caret is put back
				// at the insert offset.
				sbNew.append("<" + sListType + "><li>" + "</li>" + "</"
						+ sListType + ">");
				int caretPosition = textPane.getCaretPosition();

				new FDEditorKit()
						.insertHTML_Ex(htmlDoc, caretPosition, sbNew
								.toString(), 0, 0,
								sListType.equals("ol") ? HTML.Tag.OL
										: HTML.Tag.UL);

				textPane.setCaretPosition(caretPosition);
			}
			String lText = textPane.getText();
			UndoData uData = new UndoData(new String[] {fText, lText}, new int[] {caretPos, caretPos});	
			UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
			u.setNextUData(uData);			
			if(theContext.getLastActionName().equalsIgnoreCase("undo"))
				u.clearAll(1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
