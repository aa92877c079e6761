/*
 * Pastes clipboard content into the active pane and records an undo step. Panes whose document is
 * not an HTMLDocument edited by FDEditorKit use Swing's default paste; otherwise HTML clipboard
 * data is cut down to its marked fragment and inserted through insertString. In both branches the
 * text and caret/selection start captured before the paste, plus the text after it, go into
 * UndoData for the matching pane's UndoManager, and one redo entry is cleared when the previous
 * action was an undo.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.ExtendedHTMLDocument;
import com.garridex.calnero.form.html.FDEditorKit;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class PasteAction extends AbstractCommand {
	public void execute(ActionEvent e) {
		Context theContext = FormDesigner.getCmdContext();
		JEditorPane editorPane;
		if (theContext.isDesignPane()) {
			editorPane = theContext.getTextPane();
		} else {
			editorPane = theContext.getEditorPane();
		}

		// Snapshot taken before any change; it becomes source[0] of the UndoData so undo can
		// restore it together with caretPos and start.
		String sText = editorPane.getText();
		int caretPos = editorPane.getCaretPosition();
		int start = editorPane.getSelectionStart();

		Document doc = editorPane.getDocument();

		if (!(doc instanceof HTMLDocument) || !(editorPane.getEditorKit() instanceof FDEditorKit)) {
			// 直接调用原有粘贴事件
			new DefaultEditorKit.PasteAction().actionPerformed(e);
			// 创建撤销对象UnDoData
			editorPane.getText();
			UndoData uData = new UndoData(new String[] { sText, editorPane.getText() },
					new int[] { caretPos, start });
			// 获得撤销管理器类
			UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().getUndoManager();
			// 将创建的UnDoData 赋给管理器的下个撤销操作
			u.setNextUData(uData);
			// 清除最近的重做操作；
			if (theContext.getLastActionName().equalsIgnoreCase("undo")) {
				u.clearAll(1);
			}
		} else {
			Clipboard c = theContext.getClipboard();
			Transferable clipData = c.getContents(this);
			String s = "";
			// An empty clipboard skips both the paste and the undo record.
			if (clipData != null) {
				DataFlavor htmldf = null;
				try {
					htmldf = new DataFlavor("text/html;class=java.lang.String");
				} catch (ClassNotFoundException ex2) {
					ex2.printStackTrace();
				}
				if (clipData.isDataFlavorSupported(htmldf)) { // 如果剪切板内容为HTML
					try {
						s = (String) clipData.getTransferData(htmldf);
						// Clipboard HTML may wrap the copied part in StartFragment/EndFragment
						// markers; only the text between them is kept, falling back to the
						// string's start or end when a marker is absent, so
						// "<html><!--StartFragment--><b>x</b><!--EndFragment--></html>" becomes
						// "<b>x</b>".
						int seartFragmentPos = s.indexOf("<!--StartFragment-->");
						int endFragmentPos = s.indexOf("<!--EndFragment-->");
						int startPos = (seartFragmentPos == -1) ? 0 : seartFragmentPos
								+ "<!--StartFragment-->".length();
						int ednPos = endFragmentPos == -1 ? s.length() : endFragmentPos;
						s = s.substring(startPos, ednPos);
						insertString((ExtendedHTMLDocument) doc, ((FDEditorKit) editorPane.getEditorKit()), s,
								editorPane.getSelectionStart(), editorPane.getSelectionEnd());
					} catch (IOException ex) {
						ex.printStackTrace();
					} catch (UnsupportedFlavorException ex) {
						ex.printStackTrace();
					}
				} else {
					new DefaultEditorKit.PasteAction().actionPerformed(e);
				}
				// 创建撤销对象UnDoData
				editorPane.getText();
				UndoData uData = new UndoData(new String[] { sText, editorPane.getText() }, new int[] { caretPos,
						start });
				// 获得撤销管理器类
				UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane()
						.getUndoManager();
				// 将创建的UnDoData 赋给管理器的下个撤销操作
				u.setNextUData(uData);
				// 清除最近的重做操作；
				if (theContext.getLastActionName().equalsIgnoreCase("undo")) {
					u.clearAll(1);
				}
			}
		}
	}

	/**
	 * Replaces the selection [start, end) with HTML s: the selection is removed first, ignoring a
	 * bad offset, then "<input>" is prepended and the result passed with HTML.Tag.INPUT to
	 * insertHTML_Ex, after which one character at start is removed; if the paragraph at start is
	 * then an implied one of length at most one, it is removed as well.
	 */
	private void insertString(ExtendedHTMLDocument doc, FDEditorKit kit, String s, int start, int end) {
		if (start < end) {
			try {
				doc.remove(start, end - start);
			} catch (BadLocationException ex1) {
			}
		}
		s = "<input>" + s;
		try {
			kit.insertHTML_Ex(doc, start, s, 0, 0, HTML.Tag.INPUT);
			doc.remove(start, 1);
			Element e = doc.getParagraphElement(start);
			if (e.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.IMPLIED
					&& (e.getEndOffset() - e.getStartOffset() <= 1)) {
				doc.remove(e.getStartOffset(), e.getEndOffset() - e.getStartOffset());
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (BadLocationException ex) {
			ex.printStackTrace();
		}
	}
}
