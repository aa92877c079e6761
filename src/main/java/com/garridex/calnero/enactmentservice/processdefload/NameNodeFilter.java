package com.garridex.calnero.enactmentservice.processdefload;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * A simple NodeFilter that filters only elements with a
 * given tag name, or all elements if no name given.
 */

public class NameNodeFilter implements NodeFilter {
    /** filter name */
    String fName;
    /** match */
    boolean fMatch = true;

    /** Set the name to find. */
    public void setName(String name) {
        fName = name;
    }

    /** Get the name to find. */
    public String getName() {
        return fName;
    }

    /** Set the match/reject behavior. */
    public void setMatch(boolean match) {
        fMatch = match;
    }

    /** Get the match/reject behavior. */
    public boolean getMatch() {
        return fMatch;
    }

    /** Accept node. */
    public short acceptNode(Node n) {
        // With no name set every node is accepted; otherwise match mode rejects other names and
        // reject mode rejects the given name. FILTER_REJECT also skips the node's children in a
        // TreeWalker.
        if (fName != null && ((fMatch && !n.getNodeName().equals(fName))
                || (!fMatch && n.getNodeName().equals(fName)))) {
            return FILTER_REJECT;
        }
        return FILTER_ACCEPT;
    }
}
