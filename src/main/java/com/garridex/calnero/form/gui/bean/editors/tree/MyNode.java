/*
 * Swing tree node that carries a link string and an encode path besides its display object; the
 * shorter constructors leave those fields null.
 */
package com.garridex.calnero.form.gui.bean.editors.tree;

import javax.swing.tree.DefaultMutableTreeNode;

public class MyNode extends DefaultMutableTreeNode {

	public String link;
	public String encode;

	public MyNode(Object object,String link,String encode){
		super(object);
		this.link=link;
		this.encode=encode;
	}

	public MyNode(Object object,String link){
		super(object);
		this.link=link;
	}

	public MyNode(Object object){
		super(object);
	}

}
