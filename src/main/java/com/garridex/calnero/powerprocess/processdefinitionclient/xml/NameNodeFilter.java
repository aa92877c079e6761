package com.garridex.calnero.powerprocess.processdefinitionclient.xml;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * This class implements the NodeFilter interface. It
 * provides a filter that rejects any node that doesn't
 * have the desired name.
 */
public class NameNodeFilter implements NodeFilter {

    /**
     * The name to accept or reject.
     */
    String fName;

    /**
     * Whether to invert the sense of the match.
     */
    boolean fMatch = true;

    // Public methods

    /**
     * Sets the name to accept or reject. A null value means match
     * everything.
     */
    public void setName(String name) {
        fName = name;
    } // setName(String)

    /**
     * Returns the name to accept or reject.
     */
    public String getName() {
        return fName;
    } // getName():String

    /**
     * Sets whether the test should be inverted. In other words, reject
     * the name and accept any other node in the tree.
     */
    public void setMatch(boolean match) {
        fMatch = match;
    } // setMatch(boolean)

    /**
     * Returns true if the filter tests for the desired name or false
     * if the filter tests for any other name.
     */
    public boolean getMatch() {
        return fMatch;
    } // getMatch():boolean

    // NodeFilter methods

    /**
     * Implements NodeFilter.acceptNode
     */
    @Override
    public short acceptNode(Node node) {
        // A null name accepts every node, so the default filter used by XPDLModelBuilder walks the
        // whole tree. With fMatch false, nodes whose name differs are accepted.
        if ((fName == null)
                || (fMatch && node.getNodeName().equals(fName))
                || ((!fMatch) && (!node.getNodeName().equals(fName)))) {
            return NodeFilter.FILTER_ACCEPT;
        } // accept
        else {
            // FILTER_REJECT also skips the node's children, so a TreeWalker never descends below a
            // rejected node.
            return NodeFilter.FILTER_REJECT;
        } // reject
    } // acceptNode(Node):short

} // class NameNodeFilter
