/*
 * Holds a branch of the server-side tree as a TreeObject of type Tree.NODE. It stores a display
 * name, an optional link, a numeric index, an id, a role flag, and a child Tree. Every constructor
 * starts the node closed with an empty child Tree. TreeBean uses the index to record and toggle
 * whether the node is open.
 */
package com.garridex.calnero.api.web;

/** Node on a tree<br>
 */
public class TreeNode extends TreeObject implements TreeInterface {
	
	private int id; //节点编号
	private String name; //节点名称
	private String link; //节点连接内容，任意字符串，为null时没有连接效果
	/**
	 * TreeBean decides openness from its own index set, not from this flag.
	 */
	private boolean visible; //是否可见，用于打开关闭节点
	private Tree children;
	/**
	 * TreeBean uses this as the openNodes key and as the open request parameter, so nodes that
	 * share an index open and close together.
	 */
	private int index; //在遍历树时可作为节点的唯一索引
	private boolean isRoleNode;
	
	public TreeNode(int index, String name){
        super(Tree.NODE);
        id = id;
		this.index=index;
		this.name=name;
		this.visible=false;
		this.children=new Tree();
	}
	
	public TreeNode(int index, String name, String link){
		super(Tree.NODE);
		this.index=index;
		this.name=name;
		this.link=link;
		this.visible=false;
		this.children=new Tree();
	}

    public TreeNode(int index, String name, String link, int id){
        super(Tree.NODE);
        this.index=index;
        this.name=name;
        this.link=link;
        this.visible=false;
        this.children=new Tree();
        this.id = id;
    }

    public TreeNode(int index, String name, String link, int id, boolean isRoleNode){
        super(Tree.NODE);
        this.index=index;
        this.name=name;
        this.link=link;
        this.visible=false;
        this.children=new Tree();
        this.id = id;
        this.isRoleNode = isRoleNode;
    }
	
	@Override
	public void addChild(TreeObject to){
		// Children go into the node's own Tree, which TreeBean walks when the node is open.
		children.addChild(to);
	}
	
	public int getIndex(){
		return index;
	}
	
	@Override
	public String getName(){
		return name;
	}
	
	public String getLink(){
		return link;
	}
	
	public Tree getChildren(){
		return children;
	}
	
	public boolean isVisible(){
		return visible;
	}
	//设置索引
	public void setIndex(int index){
		this.index=index;
	}
	
	//设置名字
	public void setName(String name){
		this.name=name;
	}
	
	//设置连接
	public void setLink(String link){
		this.link=link;
	}
	
	//设置可见性
	public void setVisible(boolean value){
		this.visible = value;
	}
	
	//反转当前状态
	public void toggleVisible(){
		this.visible = !this.visible;
	}

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
    
    public boolean isRoleNode() {
    	return isRoleNode;
    }
}
