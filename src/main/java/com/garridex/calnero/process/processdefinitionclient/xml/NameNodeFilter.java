package com.garridex.calnero.process.processdefinitionclient.xml;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * Simple filter that accepts or rejects nodes by their node name.
 */

public class NameNodeFilter  implements NodeFilter {
    String            fName;
    boolean            fMatch = true;

    public void setName(String name) { fName = name; }
    public String getName() { return fName; }

    public void setMatch(boolean match) { fMatch = match; }
    public boolean getMatch() { return fMatch; }

    /**
     * Names are compared case-sensitively, so a node whose name differs only in case counts as a
     * different name.
     */
    public short acceptNode (Node node) {
        // With no name set, every node is accepted
        if (fName != null && ((fMatch && !node.getNodeName().equals(fName)) ||
            (!fMatch && node.getNodeName().equals(fName))))
        {
            // Inside a tree walker, reject also hides the node's whole subtree, not just the node
            // itself.
            return NodeFilter.FILTER_REJECT;
        }
        return NodeFilter.FILTER_ACCEPT;
    }
}
