/*
 * Wraps the selected text in a block chosen by the constructor's tag, then adds a P paragraph
 * after it. UL gives a one-item list, BLOCKQUOTE a blockquote and any other tag a pre block. The
 * selection is replaced by the escaped text inside that markup and then reselected. The before and
 * after text is stored as one undo step.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.FDEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.JTextPane;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class LayoutAction extends AbstractCommand {
	private HTML.Tag baseTag;

	public LayoutAction(HTML.Tag tag) {
		this.baseTag = tag;
	}

	public void execute(ActionEvent e) {

		String selText = "";

		try {

			Context theContext = FormDesigner.getCmdContext();
			JTextPane textPane = theContext.getTextPane();
			int caretPos = textPane.getCaretPosition();
			HTMLDocument htmlDoc = (HTMLDocument) textPane.getDocument();
			selText = textPane.getSelectedText();
			String fText = textPane.getText();
			int textLength = -1;
			// With no selection getSelectedText gives null and the command does nothing.
			if (selText == null)
				return;
			textLength = selText.length();
			
						
			String sListType = "";
			StringBuffer sbNew = new StringBuffer();
			if (baseTag == HTML.Tag.UL) {
				sbNew.append("<ul><li>" + StringTools.escapeHtml(selText) + "</li></ul>");
			} else {
				if (baseTag == HTML.Tag.BLOCKQUOTE)
					sListType = "blockquote";
				else {
					sListType = "pre";
				}
				sbNew.append("<" + sListType + ">" + StringTools.escapeHtml(selText) + "</" + sListType
						+ ">");
			}
			
			// The insert offset is the selection start, read before replaceSelection collapses it.
			int caretOffset = textPane.getSelectionStart();
			textPane.replaceSelection("");
			new FDEditorKit().insertHTML_Ex(htmlDoc, caretOffset, sbNew
					.toString(), 0, 0, baseTag);
			textPane.select(caretOffset,caretOffset+textLength);

			//Insert a <p> after the inserted block

			int pos = (caretOffset + textLength + 1);
			// The newline goes one past the end of the wrapped text, and the paragraph after it is
			// renamed P, merged into its attributes rather than replacing them. Example: selection
			// start 10 and length 5 put the newline at 16 and the P paragraph from 17 to its end.
			htmlDoc.insertString(pos, "\n", textPane.getInputAttributes());
			pos++;

			Element element = htmlDoc.getParagraphElement(pos);
			int end = element.getEndOffset();
			MutableAttributeSet attr = new SimpleAttributeSet();
			attr.addAttribute(StyleConstants.NameAttribute, HTML.Tag.P);
			htmlDoc.setParagraphAttributes(pos, end - pos, attr, false);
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
