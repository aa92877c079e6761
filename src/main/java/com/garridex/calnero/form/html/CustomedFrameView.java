package com.garridex.calnero.form.html;

import com.garridex.calnero.form.gui.view.HTMLDesignView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * View of a FRAME: a read-only pane showing the page named by SRC (resolved against the
 * document base), framed by a border. Mouse actions on it resize the frameset and open the
 * frame's properties (FrameMouseListener).
 */
public class CustomedFrameView extends ComponentView {

	private JEditorPane pane;

	public CustomedFrameView(Element elem) {
		super(elem);
	}

	/**
	 * Each call builds a new pane and replaces the field.
	 */
	protected Component createComponent() {
		pane = new JEditorPane();
		pane.setEditable(false);
		pane.setBorder(BorderFactory.createLineBorder(Color.gray));
		// An unlimited maximum, with getMaximumSpan below, lets the frameset stretch the frame to
		// any span it allots.
		pane.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		pane.setMinimumSize(new Dimension(10, 10));
		pane.setPreferredSize(new Dimension(100, 100));
		Object src = getElement().getAttributes().getAttribute(HTML.Attribute.SRC);
		if (src != null) {
			try {
				URL base = getElement().getDocument() instanceof HTMLDocument
						? ((HTMLDocument) getElement().getDocument()).getBase() : null;
				// A relative SRC needs the document base. A bad URL or failed load shows the SRC
				// text instead.
				URL page = base != null ? new URL(base, src.toString()) : new URL(src.toString());
				pane.setPage(page);
			} catch (Exception e) {
				pane.setText(src.toString());
			}
		}
		View parent = getParent();
		// Resizing and properties are wired only when the view has a parent and the host is an
		// HTMLDesignView.
		if (parent != null && getContainer() instanceof HTMLDesignView) {
			FrameMouseListener l = new FrameMouseListener(this, pane, (HTMLDesignView) getContainer());
			pane.addMouseListener(l);
			pane.addMouseMotionListener(l);
		}
		return pane;
	}

	public float getMaximumSpan(int axis) {
		return Integer.MAX_VALUE;
	}
}
