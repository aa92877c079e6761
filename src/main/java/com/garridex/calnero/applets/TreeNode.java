/*
 * In-memory node of the applet's tree. It holds a label, URL, image, font, child nodes, popup
 * entries, and flags for expanded and selected. getOpenIds walks the tree depth-first and collects
 * the id of every expanded node, which is the URL or, when the URL is null, the label.
 */
package com.garridex.calnero.applets;

import java.awt.Font;
import java.awt.Image;
import java.util.Vector;

/**
 *     The in-memory implementation of each node.
 * 
 */
class TreeNode {

	public TreeNode() {

	}

	public void addChild(TreeNode child) {
		if (mChildren == null) {
			mChildren = new Vector();
		}

		mChildren.addElement(child);

		// Children of a virtual node stay at its level; for example, under a virtual node at level
		// 2 they get level 2, otherwise level 3.
		if( !mIsVirtual )
			child.mLevel = mLevel + 1;
		else
			child.mLevel = mLevel;
	}
	public void addPopup(TreeNodePopup pop){
		if(mPopups == null)
			mPopups = new Vector();
		mPopups.addElement(pop);
	}

	public String getId() {
		if (mUrl != null)
			return mUrl;
		else
			return mLabel;
	}

	public void getOpenIds(Vector v) {
		if (mIsExpanded)
			v.addElement(getId());

		if (hasChildren()) {
			for (int i = 0; i < mChildren.size(); i++) {
				TreeNode node = (TreeNode) mChildren.elementAt(i);
				
				node.getOpenIds(v);
			}
		}
	}

	public boolean hasChildren() {
		return (mChildren != null) && (mChildren.size() > 0);
	}
	boolean mIsVirtual = false;

	Image mImage = null;

	String mLabel;

	Font mFont;

	String mUrl;

	Vector mChildren = null;
	Vector mPopups = null;
	String mTarget = null;

	int mLevel = -1;

	boolean mIsExpanded = false;

	boolean mIsSelected = false;

	boolean mIsChoosable = false;
}
