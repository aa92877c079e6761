/*
 * Contract for types that accept TreeObject children, as Tree does.
 */
package com.garridex.calnero.form.gui.bean.support.tree;

import com.garridex.calnero.api.web.TreeObject;

public interface TreeInterface {
    public void addChild(TreeObject obj);
}
