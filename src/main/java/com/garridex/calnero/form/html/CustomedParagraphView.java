/*
 * A paragraph view that, when it is detached from its parent, first detaches its whole subtree of
 * child views.
 */
package com.garridex.calnero.form.html;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.html.ParagraphView;

public class CustomedParagraphView extends ParagraphView {
	public CustomedParagraphView(Element elem) {
		super(elem);
	}

	public void setParent(View parent) {
		if (parent == null) {
			display(this);
			super.setParent(null);
		} else {
			super.setParent(parent);
		}
	}

	/**
	 * Walks the tree depth first, so each child's descendants lose their parent before the child
	 * itself does.
	 */
	public void display(View v) {
		for (int i = 0; i < v.getViewCount(); i++) {
			View vi = v.getView(i);
			if (vi != null) {
				display(vi);
				vi.setParent(null);
			}
		}
	}
}
