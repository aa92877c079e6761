/*
 * Holds one tree node: its name, an optional link, an index that the tree bean uses as the key for
 * its open state, and a Tree of children that addChild appends to. The three constructors differ
 * only in whether a link and an id are set; each leaves the node not visible with an empty child
 * list.
 */
package com.garridex.calnero.form.gui.bean.support.tree;

import com.garridex.calnero.api.web.TreeObject;

public class TreeNode extends TreeObject implements TreeInterface
{
	private int id;
	private String name;
	private String link;
	private boolean visible;
	private Tree children;
	/**
	 * Toggle links and the bean's open table refer to a node by this value, not by id.
	 */
	private int index;
    
	public TreeNode(int index,String name)
    {
		super(Tree.NODE);
		this.index=index;
		this.name=name;
		this.visible=false;
		this.children=new Tree();
    }

	public TreeNode(int index,String name,String link)
    {
		super(Tree.NODE);
		this.index=index;
		this.name=name;
		this.link=link;
          	this.visible=false;
		this.children=new Tree();
	   }
		
	public TreeNode(int index,String name,String link,int id)
      {
		super(Tree.NODE);
		this.index=index;
		this.name=name;
		this.link=link;
		this.visible=false;
		this.children=new Tree();
		this.id=id;
       }
    
	public void addChild(TreeObject child)
    {
		children.addChild(child);
    }
	
	public int getIndex(){
    	return index;
    }

	public String getName()
    {
		return name;
     }

	public String getLink()
     {
	return link;
     }
	
	public Tree getChildren()
     {
	return children;
     }	

	public boolean isVisible()
     {
	return visible;
     }

	public void setIndex(int index)
     {
	this.index=index;
     }

	public void setName(String name)
     {
	this.name=name;
     }
    
	public void setLink(String link)
     {
	this.link=link;
     }

	public void setVisible(boolean value)
     {
	this.visible=value;
     }

	public void setId(int id)
     {
	this.id=id;
     }

	public int getId()
     { 
	return id;
     }
}
