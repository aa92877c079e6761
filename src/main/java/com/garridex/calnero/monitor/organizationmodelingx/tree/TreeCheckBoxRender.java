/*
 * Tree renderer that shows each node's label and type icon followed by a check box. The renderer's
 * own label goes into a panel with a 5-pixel strut and the check box, and that panel is what every
 * cell paints.
 */
package com.garridex.calnero.monitor.organizationmodelingx.tree;

import com.garridex.calnero.monitor.organizationmodelingx.ImageFactory;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class TreeCheckBoxRender extends DefaultTreeCellRenderer {

    protected JCheckBox checkBox;
    private Component strut;
    private JPanel panel;

    public TreeCheckBoxRender() {
        super();
        checkBox = new JCheckBox("");
        strut = Box.createHorizontalStrut(5);
        panel = new JPanel();
        // The check box and panel are not opaque, so the tree's background shows through them.
        checkBox.setOpaque(false);
        panel.setOpaque(false);
        // Zero gaps in the flow layout leave the strut as the only space between the label and the
        // check box.
        panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panel.add(this);
        panel.add(strut);
        panel.add(checkBox);
    }

    /**
     * All rows share this one check box, and the render method never changes its state, so each
     * row shows whatever state was last set on it.
     */
    public JCheckBox getCheckBox() {
        return checkBox;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean isLeaf,
            int row, boolean hasFoc) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, isLeaf, row, hasFoc);
        Object uobj = ((DefaultMutableTreeNode) value).getUserObject();
        if (uobj instanceof UserObject) {
            UserObject uo = (UserObject) uobj;
            if (uo.iconType.equals("org")) {
                setIcon(ImageFactory.getInstance().getIcon(3));
            } else if (uo.iconType.equals("person")) {
                setIcon(ImageFactory.getInstance().getIcon(4));
            } else if (uo.iconType.equals("role")) {
                setIcon(ImageFactory.getInstance().getIcon(5));
            }
        }
        return panel;
    }

}
