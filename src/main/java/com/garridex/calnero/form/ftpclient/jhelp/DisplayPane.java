/*
 * Shows help pages in a read-only HTML editor, with a header label and back/forward history. Each
 * new page, whether opened by display or by an activated hyperlink, is appended to the history and
 * becomes the current index. goBack and goForward only move the index and reload that entry. Loads
 * are queued on the Swing event thread behind a wait cursor, and a second queued pass restores the
 * cursor.
 */
package com.garridex.calnero.form.ftpclient.jhelp;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

class DisplayPane extends JPanel implements HyperlinkListener {

	protected JEditorPane html;
	protected JHelp help = null;
	/**
	 * URLs in visit order, indexed by currentPageIndex. New visits append even after going back:
	 * with [A,B,C] at index 0, following link D gives [A,B,C,D] at index 3.
	 */
	protected Vector history = null;
	protected int currentPageIndex = 0;
	protected JLabel labHeader = null;

	public DisplayPane(URL target, JHelp help) {
		setLayout(new BorderLayout(0, 5));
		this.help = help;
		history = new Vector();
		html = new JEditorPane();
		html.setEditable(false);
		html.addHyperlinkListener(this);
		JScrollPane scroller = new JScrollPane(html, 20, 30);
		labHeader = new JLabel("   ");
		labHeader.setFont(new Font("Arial", 1, 18));
		add("North", labHeader);
		add("Center", scroller);
		display(target);
	}

	public void display(URL target) {
		linkActivated(target);
		history.addElement(target);
		currentPageIndex = history.size() - 1;
	}

	public void goBack() {
		// The index is decremented first and then clamped, so at index 0 it stays 0 and only the
		// status bar changes.
		--currentPageIndex;
		if (currentPageIndex < 0) {
			currentPageIndex = 0;
			help.setStatus("Reached the first document.");
			return;
		}
		URL url = (URL) history.elementAt(currentPageIndex);
		labHeader.setText("  ");
		linkActivated(url);
	}

	public void goForward() {
		++currentPageIndex;
		if (currentPageIndex > history.size() - 1) {
			currentPageIndex = history.size() - 1;
			help.setStatus("Reached the last document.");
			return;
		}
		URL url = (URL) history.elementAt(currentPageIndex);
		labHeader.setText("  ");
		linkActivated(url);
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED) {
			linkActivated(e.getURL());
			history.addElement(e.getURL());
			currentPageIndex = history.size() - 1;
			labHeader.setText("   ");
		}
	}

	protected void linkActivated(URL u) {
		Cursor c = html.getCursor();
		Cursor waitCursor = Cursor.getPredefinedCursor(3);
		html.setCursor(waitCursor);
		javax.swing.SwingUtilities.invokeLater(new PageLoader(u, c));
	}

	public void setHeader(String header) {
		labHeader.setText(header);
	}

	class PageLoader implements Runnable {

		URL url;
		Cursor cursor;

		PageLoader(URL u, Cursor c) {
			url = u;
			cursor = c;
		}

		@Override
		public void run() {
			if (url == null) {
				html.setCursor(cursor);
				Container parent = html.getParent();
				parent.repaint();
			} else {
				Document doc = html.getDocument();
				try {
					html.setPage(url);
				} catch (IOException ioe) {
					System.out.println(ioe.getMessage());
					// On a failed load the previous document is put back, so the old page stays in
					// view.
					html.setDocument(doc);
					getToolkit().beep();
				} finally {
					// Clearing url and requeuing makes the next run take the null branch, which
					// restores the saved cursor whether or not the load failed.
					url = null;
					SwingUtilities.invokeLater(this);
				}
			}
		}
	}
}
