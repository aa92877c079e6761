package com.garridex.calnero.form.html;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.html.BlockView;

/**
 * Block view of the designer. Like CustomedParagraphView, it detaches its whole subtree when it
 * is removed, so the component views below it drop their components.
 */
public class CustomedBlockView extends BlockView {

	public CustomedBlockView(Element elem, int axis) {
		super(elem, axis);
	}

	/**
	 * The subtree is detached before this view leaves its parent. Each child's own children are
	 * detached before the child's setParent(null).
	 */
	public void setParent(View parent) {
		if (parent == null) {
			detach(this);
		}
		super.setParent(parent);
	}

	private void detach(View v) {
		for (int i = 0; i < v.getViewCount(); i++) {
			View vi = v.getView(i);
			if (vi != null) {
				detach(vi);
				vi.setParent(null);
			}
		}
	}
}
