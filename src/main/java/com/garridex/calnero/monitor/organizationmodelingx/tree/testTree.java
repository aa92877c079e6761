/*
 * Test frame that shows the organisation tree with the check-box renderer. The root is
 * organisation "1" and is explored once when the model is built. Each later expansion reloads the
 * expanded node's children from the server.
 */
package com.garridex.calnero.monitor.organizationmodelingx.tree;

import com.garridex.calnero.monitor.organizationmodelingx.OrganizationRmiOperation;

import java.awt.HeadlessException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeModel;

public class testTree extends JFrame {

    JTree tree;

    public testTree() throws HeadlessException {
        super();
        tree = new JTree(createRootNode());
        tree.setCellRenderer(new TreeCheckBoxRender());
        tree.addTreeExpansionListener(new TreeExpansionListener() {

            public void treeCollapsed(TreeExpansionEvent arg0) {
            }

            public void treeExpanded(TreeExpansionEvent arg0) {
                // All nodes in this tree are built as OrganizationTreeNode, so this cast matches
                // them.
                OrganizationTreeNode node = (OrganizationTreeNode) arg0.getPath()
                        .getLastPathComponent();
                // Old children are removed before explore, which only appends, so expanding a node
                // twice does not duplicate its children.
                node.removeAllChildren();
                DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
                node.explore();
                // Tells the model that this subtree was replaced, so the JTree reads the new
                // children again.
                model.nodeStructureChanged(node);
            }
        });
        getContentPane().add(new JScrollPane(tree));
    }

    public static void main(String[] args) throws HeadlessException {
        new testTree().show();

    }

    public DefaultTreeModel createRootNode() {

        Object result[][] = null;
        result = OrganizationRmiOperation.getOrgNameById("1");
        // When the lookup gives null or no rows, the method returns null instead of a model.
        if (result != null && result.length != 0) {
            String nm = result[0][0].toString();
            OrganizationTreeNode node = new OrganizationTreeNode("1", nm, "org");
            node.explore();
            return new DefaultTreeModel(node);
        }
        return null;

    }
}
