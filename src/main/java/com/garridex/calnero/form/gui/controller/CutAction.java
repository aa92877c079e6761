/*
 * Cuts the current selection from the design text pane or the source editor and records an undo
 * entry. The text and caret are captured before any change. For an `HTMLDocument` with
 * `FDEditorKit`, the selection is written to the context clipboard as plain text plus HTML,
 * removed from the document, and recorded with the design pane's undo manager. Any other document
 * goes through Swing's default cut action, and its undo entry goes to the source pane's undo
 * manager. `getSelection` and `writeElement` walk the element tree the same way as the copy
 * command. Unlike copy, the HTML is returned without fragment markers.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.FDEditorKit;
import com.garridex.calnero.form.html.Util;

import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;

public class CutAction
extends AbstractCommand {
	public CutAction() {
	}

	@Override
	public void execute(ActionEvent e) {
		Context theContext = FormDesigner.getCmdContext();
		Clipboard c = theContext.getClipboard();
		JEditorPane editorPane;

		if (theContext.isDesignPane()) {
			editorPane = theContext.getTextPane();
		} else {
			editorPane =  theContext.getEditorPane();
		}
		// The full text and caret are taken before cutting so the undo entry can restore the prior
		// state.
		String sText = editorPane.getText();
		int caretPos = editorPane.getCaretPosition();
		Document doc = editorPane.getDocument();
		if (doc instanceof HTMLDocument &&
				editorPane.getEditorKit() instanceof FDEditorKit) {
			String htmlData = this.getSelection((HTMLDocument) doc,
											(FDEditorKit) (editorPane.
					getEditorKit()),
											editorPane.getSelectionStart(),
											editorPane.getSelectionEnd());
			String plainData = editorPane.getSelectedText();
			// The clipboard is filled before the removal, because the HTML is produced from
			// document content still present.
			c.setContents(new BasicTransferable(plainData, htmlData), null);
			try {
				// The removal length is selection end minus start, so an empty selection removes
				// nothing.
				doc.remove(editorPane.getSelectionStart(),
						   editorPane.getSelectionEnd() -
						   editorPane.getSelectionStart());
			}
			catch (BadLocationException ex) {
				// A failed removal is only printed, and the undo entry below is still recorded.
				ex.printStackTrace();
			}

			    editorPane.getText();
				// The entry pairs the text before and after the cut with the caret before and
				// after it.
				UndoData uData = new UndoData(new String[] {sText,
										   editorPane.getText()},
											  new int[] {caretPos,
											  editorPane.getCaretPosition()});
				UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
				u.setNextUData(uData);
			    // After a previous "undo" action, `clearAll(1)` is called on the manager once the
			    // new entry is recorded.
			    if (theContext.getLastActionName().equalsIgnoreCase("undo")) {
				    u.clearAll(1);
			    }

		} else {
			// The standard cut action applies to the event's target, and the undo data is taken
			// from this pane's text afterwards.
			new DefaultEditorKit.CutAction().actionPerformed(e);
			editorPane.getText();
			UndoData uData = new UndoData(new String[] {sText,
										   editorPane.getText()},
										  new int[] {caretPos,
										  editorPane.getCaretPosition()});
			// This branch records undo with the source pane's manager, while the HTML branch uses
			// the design pane's.
			UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().getUndoManager();
			u.setNextUData(uData);
			if (theContext.getLastActionName().equalsIgnoreCase("undo")) {
				u.clearAll(1);
			}
		}
	}

	private String getSelection(HTMLDocument doc, FDEditorKit kit, int start,
								int end) {

		Element body = Util.findElementDown("body",
											doc.getDefaultRootElement());
		String s = "";
		try {
			s = writeElement(body, kit, start, end);
		} catch (IOException ex) {
		} catch (BadLocationException ex) {
		}
		return s;
	}

	private String writeElement(Element e, FDEditorKit kit, int start, int end) throws
			BadLocationException, IOException {

		// A leaf, or an element strictly enclosed by the selection, is written for the range start
		// to end.
		if ((start < e.getStartOffset() && end > e.getEndOffset()) ||
				e.isLeaf()) {
			StringWriter sw = new StringWriter();
			new FDEditorKit().write(sw,
									e.getDocument(), start, end - start, e,
									false);

			String s = sw.toString();
			return s;
		}
		String s = "";
		for (int i = 0; i < e.getElementCount(); i++) {
			Element child = e.getElement(i);
			// A child starting at or after `start` is either written whole, when the selection
			// reaches its end, or recursed up to `end`.
			if (start <= child.getStartOffset()) {
				if (end < child.getEndOffset() &&
					end > child.getStartOffset()) {
					s = s + writeElement(child, kit, child.getStartOffset(), end);
				} else if (end >= child.getEndOffset()) {
					StringWriter sw = new StringWriter();
					new FDEditorKit().write(sw,
											child.getDocument(),
											child.getStartOffset(),
											child.getEndOffset() - child.getStartOffset(),
											child,
											false);

					String str = sw.toString();
					s = s + str;
				}
			} else if (end >= child.getEndOffset() &&
					   start < child.getEndOffset()) {
				s = s + writeElement(child, kit, start, child.getEndOffset());
			} else if (end < child.getEndOffset()) {
				s = s + writeElement(child, kit, start, end);
			}
		}
		return s;
	}
}
