/*
 * Tree cell renderer that starts from the default look and then marks leaf nodes only: leaves
 * directly under the root get ResultSetDis.icon1 and one localized tooltip prefix, deeper leaves
 * get icon2 and another, each followed by the node's text. The root and branch nodes keep the
 * default rendering.
 */
package com.garridex.calnero.form.gui.bean.database.displaytable;

import I18N.I18NTools;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class MyCellRenderer
    extends DefaultTreeCellRenderer {
  public MyCellRenderer() {
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean sel, boolean expanded,
                                                boolean leaf, int row,
                                                boolean hasFocus) {

    super.getTreeCellRendererComponent(tree, value, sel, expanded,
                                       leaf, row, hasFocus);

    // The tree must hold DefaultMutableTreeNode values whose user objects are Strings, or these
    // casts fail.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

    if (node == null) {
      return this;
    }
    if (node.isRoot()) {
      return this;
    }

    String nodeInfo = (String) node.getUserObject();

    if (leaf) {
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
      if (parent == null) {
        return this;
      }
      if (parent.isRoot()) {
        this.setIcon(ResultSetDis.icon1);
        this.setToolTipText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.37") +nodeInfo);
      }
      else {
        this.setIcon(ResultSetDis.icon2);
        this.setToolTipText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable","I18N.26") +
                            nodeInfo);
      }

    }

    return this;
  }
}
