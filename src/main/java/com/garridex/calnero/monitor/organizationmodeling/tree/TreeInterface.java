/*
 * Defines a one-method contract for attaching a TreeObject to a tree.
 */
package com.garridex.calnero.monitor.organizationmodeling.tree;

import com.garridex.calnero.api.web.TreeObject;

public interface TreeInterface {
  //插入新子项目
  public void addChild(TreeObject oj);
}
