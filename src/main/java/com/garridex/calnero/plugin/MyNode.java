/*
 * Wraps one mutable W3C DOM node reference in a package-private holder.
 */
package com.garridex.calnero.plugin;

import org.w3c.dom.Node;

class MyNode {

    /**
     * Stays null until a caller assigns a node directly.
     */
    public Node node = null;

}
