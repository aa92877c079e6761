/*
 * One popup menu entry: a null label makes a separator, sub-entries make a submenu, and otherwise
 * mUrl and mTarget drive the action.
 */
package com.garridex.calnero.applets;

import java.util.Vector;

/**
 *     Holds one node popup item.
 *
 */
class TreeNodePopup {

	public TreeNodePopup() {

	}

	public void addSub(TreeNodePopup sub) {
		if (mSubMenus == null) {
			mSubMenus = new Vector();
		}

		mSubMenus.addElement(sub);
	}

	String mLabel = null;
	String mUrl = null;
	String mTarget = null;
	Vector mSubMenus = null;
}
