package com.garridex.calnero.form;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleConstants;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Shows the element structure of the document of a text component as a tree: each node is an
 * element with its name and offsets.
 */
public class ElementTreePanel extends JPanel {

    private JTree tree;

    public ElementTreePanel(JTextComponent editor) {
        super(new BorderLayout());
        Element[] roots = editor.getDocument().getRootElements();
        // The root node shows the document class. Each root element of the document becomes a
        // child.
        DefaultMutableTreeNode top = new DefaultMutableTreeNode(editor.getDocument().getClass().getName());
        for (int i = 0; i < roots.length; i++) {
            top.add(build(roots[i]));
        }
        // Built once. Later edits to the document do not show in the tree.
        tree = new JTree(top);
        JScrollPane scroll = new JScrollPane(tree);
        scroll.setPreferredSize(new Dimension(300, 400));
        add(scroll, BorderLayout.CENTER);
    }

    /**
     * Recurses through child elements, so tree depth follows element nesting. The label prefers
     * the NameAttribute over getName, e.g. "paragraph [0, 12]".
     */
    private DefaultMutableTreeNode build(Element e) {
        AttributeSet a = e.getAttributes();
        Object name = a.getAttribute(StyleConstants.NameAttribute);
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(
                (name != null ? name.toString() : e.getName()) + " [" + e.getStartOffset() + ", " + e.getEndOffset() + "]");
        for (int i = 0; i < e.getElementCount(); i++) {
            node.add(build(e.getElement(i)));
        }
        return node;
    }

    public JTree getTree() {
        return tree;
    }
}
