/*
 * A branch in a tree: a TreeObject of kind Tree.NODE that owns its own Tree of children. It also
 * carries a display name, an index, an optional link and target, an id and a role marker. Every
 * constructor starts the node hidden and with a new empty child Tree. addChild appends to that
 * Tree, and getChildren returns the same object, so changes made through it affect this node.
 */
package com.garridex.frame.api.web;

import com.garridex.calnero.api.web.Tree;
import com.garridex.calnero.api.web.TreeObject;

/**
 * 树枝类
 */
public class TreeNode extends TreeObject implements TreeInterface {
  private int id;
  private String name;
  // 树枝所执行的页面路径
  private String href;
  // 存放页面执行后显示的页面
  private String target;
  /**
   * Starts false in every constructor; setVisible and toggleVisible change it afterwards.
   */
  private boolean visible;
  private Tree children;
  // 表明是否为角色的节点
  private boolean isRoleNode;
  private int index;
  /**
   * 带两个参数的构造函数
   * @param name：树枝的名字
   */
  public TreeNode(int index, String name) {
    super (Tree.NODE);
    this.id = id;
    this.index = index;
    this.name = name;
    this.visible = false;
    children = new Tree();
  }
  /**
   * 带四个参数的构造函数
   * @param name：树枝的名字
   * @param href：树枝所执行的页面路径
   * @param target：存放页面执行后显示的页面
   */
  public TreeNode(int index, String name, String href, String target) {
    // href and target may stay null with the shorter constructor; here id stays 0 unless setId is
    // called later.
    super (Tree.NODE);
    this.index = index;
    this.name = name;
    this.href = href;
    this.target = target;
    this.visible = false;
    children = new Tree();
  }
  /**
   * 带五个参数的构造函数
   * @param name：树枝的名字
   * @param href：树枝所执行的页面路径
   * @param target：存放页面执行后显示的页面
   * @param id：树枝的id
   */
  public TreeNode(int index, String name, String href, String target, int id) {
    super (Tree.NODE);
    this.index = index;
    this.name = name;
    this.href = href;
    this.target = target;
    this.visible = false;
    children = new Tree();
    this.id = id;
  }
  /**
   * 带六个参数的构造函数
   * @param name：树枝的名字
   * @param href：树枝所执行的页面路径
   * @param target：存放页面执行后显示的页面
   * @param id：树枝的id
   * @param isRoleNode:判断是否为角色树枝
   */
  public TreeNode(int index, String name, String href, String target, int id,
                  boolean isRoleNode) {
    // The only way to mark a role node: there is no setter, so isRoleNode is false for nodes built
    // by the other constructors.
    super (Tree.NODE);
    this.index = index;
    this.name = name;
    this.href = href;
    this.target = target;
    this.visible = false;
    children = new Tree();
    this.id = id;
    this.isRoleNode = isRoleNode;
  }

  /**
   * Delegates to the child Tree, so ordering and duplicate handling follow Tree.
   */
  public void addChild (TreeObject node) {
    children.addChild(node);
  }
  public int getIndex() {
    return index;
  }
  public String getName() {
    return name;
  }
  public Tree getChildren() {
    return children;
  }
  public boolean isVisible() {
    return visible;
  }
  public void setIndex(int index) {
    this.index = index;
  }
  public void setName(String name) {
    this.name = name;
  }
  public void setVisible(boolean value) {
    visible = value;
  }
  /**
   * Flips the current flag; for example, the first call after construction turns false into true.
   */
  public void toggleVisible() {
    visible = !visible;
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
  public String getTarget() {
    return target;
  }
  public void setTarget(String target) {
    this.target = target;
  }
  public String getHref() {
    return href;
  }
  public void setHref(String href) {
    this.href = href;
  }
}
