/*
 * Lets a tree element accept a child TreeObject, which TreeNode does by appending it to its own
 * Tree.
 */
package com.garridex.frame.api.web;

import com.garridex.calnero.api.web.TreeObject;

/**
 * 接口类
 */
public interface TreeInterface {
  public abstract void addChild (TreeObject node);
}
