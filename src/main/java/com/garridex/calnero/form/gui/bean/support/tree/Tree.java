/*
 * Named tree node that keeps TreeObject children in a Vector in the order they were added and
 * returns them by zero-based index.
 */
package com.garridex.calnero.form.gui.bean.support.tree;

import com.garridex.calnero.api.web.TreeObject;

import java.util.Vector;

public class Tree implements TreeInterface {
    public static int NODE = 0;
    public static int LEAF = 1;
    private Vector children;
    private String name;

    /**
     * Leaves the name null until setName is called.
     */
    public Tree() {
        children = new Vector();
    }

    public Tree(String name) {
        this.name = name;
        children = new Vector();

    }

    public String getName() {
        return name;
    }
    public void setName(String name){
        this.name=name;
    }

    // implements TreeInterface method
    public void addChild(TreeObject obj) {

        children.addElement(obj);
    }

    public TreeObject getChild(int pos) {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for a position outside 0 to
        // size() - 1.
        return (TreeObject) children.elementAt(pos);
    }

    public int size() {
        return this.children.size();

    }
}
