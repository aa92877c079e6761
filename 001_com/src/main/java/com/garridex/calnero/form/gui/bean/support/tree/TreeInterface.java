package com.garridex.calnero.form.gui.bean.support.tree;

public interface TreeInterface {
    public void addChild(TreeObject obj);
}
