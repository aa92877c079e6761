/*
 * Asks for table settings through a dialog, builds an HTML table of empty cells from them and
 * inserts it at the caret, replacing any selection. Nothing is inserted unless rows and columns
 * are above zero and the width text is not empty. The text before and after is stored as one undo
 * step, and the caret ends one past the insert offset.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.FDEditorKit;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JTextPane;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class InsertTableAction extends AbstractCommand {	
	public void execute(ActionEvent ae) {
		//Insert table here...
		DialogFactory dFactory = new DialogFactory();
		TableDialog tDialog = (TableDialog) dFactory.getDialog(1, FormDesigner.getMainFrame());
		tDialog.setSize( 330, 250 );
		tDialog.setResizable( false );
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the fixed 330 by 250 dialog; on a 1920 by 1080 screen it lands at (795, 415).
		tDialog.setLocation( ( d.width - tDialog.getSize().width ) / 2, ( d.height - tDialog.getSize().height ) / 2 );
		tDialog.show();
		Context theContext = FormDesigner.getCmdContext();
		JTextPane textPane = theContext.getTextPane();
		HTMLDocument htmlDoc = (HTMLDocument)textPane.getDocument();
		FDEditorKit editorKit = (FDEditorKit)textPane.getEditorKit();
		String tWidth = tDialog.getTWidth();
		int tRow = tDialog.getRows();
		int tCol = tDialog.getCols();
		int tBorder = tDialog.getBorder();
		int tSpace = tDialog.getSpace();
		int tPad = tDialog.getPad();
		String style = tDialog.getStyle();
		if(tRow > 0 && tCol > 0 && tWidth.length() > 0){
			StringBuffer tableBody = new StringBuffer("<table ");

			// A negative border falls back to 1, while negative spacing or padding and an empty
			// alignment are left out of the tag.
			if (tBorder > -1) {
				tableBody.append( " border=\"" + tBorder + '"' );
			} else {
				tableBody.append( " border=\"1\"" );
			}
			if (tSpace > -1) {
				tableBody.append(" cellspacing=\"" + tSpace + '"');
			}
			if (tPad > -1) {
				tableBody.append(" cellpadding=\"" + tPad + '"');
			}
			if (style.length() > 0) {
				tableBody.append(" align=\"" + style + '"');
			}
			tableBody.append( "  width= \"" + tWidth + '"' );
			tableBody.append('>');
			for(int i = 0; i < tRow; i++) {
				tableBody.append("<tr>");
				for(int j = 0; j < tCol; j++) {
					tableBody.append("<td nowrap></td>");
				}
				tableBody.append("</tr>");
			}
			try{
				String fText = textPane.getText();
				int selectStart = textPane.getSelectionStart();
				int selectEnd = textPane.getSelectionEnd();
				int length = selectEnd - selectStart;
				// The selection is removed first, so the caret offset read next is where the table
				// goes.
				if (selectStart != selectEnd)
					htmlDoc.remove(selectStart, length);
				int caretPos = textPane.getCaretPosition();
				tableBody.append("</table>");

				editorKit.insertHTML_Ex(htmlDoc, caretPos, tableBody.toString(), 1, 0, HTML.Tag.TABLE);
				// If the paragraph left at the insert offset is an implied one of at most one
				// character, it is removed so no blank line stays beside the table.
				Element e = htmlDoc.getParagraphElement(caretPos);
				if(e.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.IMPLIED && e.getEndOffset() - e.getStartOffset() <= 1) {
					htmlDoc.remove(e.getStartOffset(), e.getEndOffset() - e.getStartOffset());
				}
				String lText = textPane.getText();
				// Undo offsets are the insert offset and one past it, matching the caret set
				// below.
				UndoData uData = new UndoData(new String[] {fText, lText}, new int[] {caretPos, caretPos + 1});	
				UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
				u.setNextUData(uData);			
				if(theContext.getLastActionName().equalsIgnoreCase("undo"))
					u.clearAll(1);
				textPane.setCaretPosition(caretPos + 1);
			} catch(Exception e) {
				e.printStackTrace();
			} 
		}
	}
}
