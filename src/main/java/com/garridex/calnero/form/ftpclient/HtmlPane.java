/*
 * Shows a local help page in a read-only, scrollable HTML pane and follows its links. Activating a
 * link sets a wait cursor and queues a PageLoader on the event thread. The loader loads the page,
 * keeps the old document and beeps if that fails, then requeues itself with a null URL so the
 * saved cursor comes back after painting.
 */
package com.garridex.calnero.form.ftpclient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

class HtmlPane extends JScrollPane implements HyperlinkListener {

	JEditorPane html;

	public HtmlPane() {
		try {
			String s = "file:" + (new File("./docs/index.htm")).getAbsolutePath();
			// The URL is built only so a malformed string throws before the pane exists; on any
			// caught exception html stays unassigned and the viewport stays empty.
			new URL(s);
			html = new JEditorPane(s);
			html.setBackground(new Color(238, 232, 170)); //paleGoldenrod
			html.setEditable(false);
			html.addHyperlinkListener(this);
			getViewport().add(html);
		} catch(MalformedURLException e) {
		} catch(IOException e) {
		}
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			linkActivated(e.getURL());
		} else if(e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
			html.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else if(e.getEventType() == HyperlinkEvent.EventType.EXITED) {
			html.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	protected void linkActivated(URL u) {
		// After an ENTERED event this is the hand cursor, which the loader restores once the new
		// page has painted.
		Cursor c     = html.getCursor();
		Cursor waitC = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		html.setCursor(waitC);
		SwingUtilities.invokeLater(new PageLoader(u, c));
	}

	class PageLoader implements Runnable {
		URL  url;
		Cursor cursor;

		PageLoader(URL u, Cursor c) {
			url = u;
			cursor = c;
		}

		public void run() {
			// The url is nulled in the finally block below, so this branch runs on the requeued
			// second pass.
			if(url == null) { // restore the original cursor
				html.setCursor(cursor);
				Component parent = html.getParent();
				parent.repaint();
			} else {         // load the page
				Document doc = html.getDocument();
				try {
					html.setPage(url);
				} catch(IOException ioe) {
					// Puts back the document captured before setPage, so a failed load keeps the
					// previous page on screen.
					html.setDocument(doc);
					getToolkit().beep();
				} finally {
					// schedule the cursor to revert after
					// the paint has happended.
					url = null;
					SwingUtilities.invokeLater(this);
				}
			}
		}
	}
}
