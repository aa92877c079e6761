/*
 * Copies the current selection of the design text pane or the source editor. When the pane holds
 * an `HTMLDocument` edited with `FDEditorKit`, both the plain selected text and an HTML rendering
 * of the selection go to the context's clipboard as one `BasicTransferable`. Otherwise Swing's
 * default copy action handles the event. `getSelection` finds the body element and passes the
 * selection range to `writeElement`, which walks the element tree recursively and writes only the
 * parts overlapping the range.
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

public class CopyAction extends AbstractCommand {
	@Override
	public void execute(ActionEvent e) {
		Context theContext = FormDesigner.getCmdContext();
		Clipboard c = theContext.getClipboard();
		JEditorPane editorPane;

		// The design pane uses the context's text pane, and any other mode uses its editor pane.
		if (theContext.isDesignPane()) {
			editorPane = theContext.getTextPane();
		} else {
			editorPane =  theContext.getEditorPane();
		}

		Document doc = editorPane.getDocument();
		if (doc instanceof HTMLDocument &&
				editorPane.getEditorKit() instanceof FDEditorKit) {
			String htmlData = this.getSelection((HTMLDocument) doc,
											(FDEditorKit) (editorPane.
					getEditorKit()),
											editorPane.getSelectionStart(),
											editorPane.getSelectionEnd());
			String plainData = editorPane.getSelectedText();
			c.setContents(new BasicTransferable(plainData, htmlData), null);

		} else {
			// Documents that are not HTML, or are HTML with another kit, fall back to the standard
			// copy action.
			new DefaultEditorKit.CopyAction().actionPerformed(e);
		}
	}

	private String getSelection(HTMLDocument doc, FDEditorKit kit, int start,
								int end) {

		Element body = Util.findElementDown("body",
											doc.getDefaultRootElement());
		// Either write exception is swallowed, leaving an empty string, so the result is then just
		// the two fragment markers.
		String s = "";
		try {
			s = writeElement(body, kit, start, end);
		} catch (IOException ex) {
		} catch (BadLocationException ex) {
		}
		// The fragment is wrapped in the StartFragment/EndFragment comment markers used by the
		// HTML clipboard format.
		return "\u003C!--StartFragment-->" + s +
			   "\u003C!--EndFragment-->";
	}

	private String writeElement(Element e, FDEditorKit kit, int start, int end) throws
			BadLocationException, IOException {

		// A leaf, or an element lying strictly inside the selection, is written directly for the
		// range start to end.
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
		// Children before the selection match no branch and are skipped, and so are children
		// starting at or after `end`. For example, with children p1 [0,10) and p2 [10,20) and
		// selection 5..15, p1 is recursed with 5..10 and p2 with 10..15.
		for (int i = 0; i < e.getElementCount(); i++) {
			Element child = e.getElement(i);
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
