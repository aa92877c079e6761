/*
 * Shows a modal organization-tree picker inside a transparent glass pane that it installs on the
 * given root pane, where empty mouse listeners block clicks to the window behind it.
 * setVisible(true) does not return until OK or Cancel hides the frame: on the event dispatch
 * thread it pumps the event queue itself, and on other threads it waits for a notify. After that,
 * callers read isCancel and getValue. Tree nodes are loaded lazily and reloaded every time they
 * are expanded.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodelingx.tree.OrganizationTreeNode;
import com.garridex.calnero.monitor.organizationmodelingx.tree.OrganizationTreeRender;
import com.garridex.calnero.monitor.organizationmodelingx.tree.UserObject;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MenuComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class OrgTreeWindow extends JInternalFrame {
    JTree             tree;
    final JPanel      glass = new JPanel();
    BorderLayout      borderLayout = new BorderLayout();
    JPanel            buttonPanel = new JPanel();
    JButton           okButton = new JButton();
    JButton           cancelButton = new JButton();
    /**
     * Starts true, so a dialog that ends without a successful OK reads as cancelled.
     */
    boolean           cancel = true;
    UserObject value;

    public OrgTreeWindow(JRootPane jrp, Component component) {
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // Removing the north pane drops the internal frame's title bar.
        ui.setNorthPane(null);
        // Equal minimum, maximum and preferred sizes keep the frame at 400x400 inside the glass
        // pane's layout.
        this.setMaximumSize(new Dimension(400, 400));
        this.setMinimumSize(new Dimension(400, 400));
        this.setPreferredSize(new Dimension(400, 400));
        this.setLocation(300, 300);
        glass.setOpaque(false);
        // empty listeners make the glass pane swallow mouse input behind the dialog
        MouseInputAdapter blocker = new MouseInputAdapter() {
        };
        glass.addMouseListener(blocker);
        glass.addMouseMotionListener(blocker);
        component.validate();
        try {
            // A veto is ignored; the frame simply stays unselected.
            this.setSelected(true);
        } catch (PropertyVetoException pve) {
        }
        final GridBagLayout gridbag = new GridBagLayout();
        glass.setLayout(gridbag);
        // Zero weights and NONE fill center the frame at its preferred size in the single grid
        // cell.
        final GridBagConstraints gbc = new GridBagConstraints(0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0),
            0,
            0);
        final GridBagConstraints finalGbc = gbc;
        glass.add(this, finalGbc);
        // This replaces any glass pane the root pane already had.
        jrp.setGlassPane(glass);
        glass.setVisible(true);
        try {
            // Failures are swallowed here; jbInit already falls back to an empty tree if the model
            // cannot be built.
            jbInit();
        } catch (Exception e) {
        }
    }

    public void setVisible(boolean value) {
        // The frame must be visible before startModal runs, because its loops run only while
        // isVisible() is true.
        super.setVisible(value);
        if (value) {
            startModal();
        } else {
            stopModal();
        }
    }

    private synchronized void startModal() {
        try {
            // The dispatch thread cannot block, since it must deliver the OK and Cancel clicks. It
            // dispatches queued events itself until the frame is hidden, and getNextEvent blocks
            // until an event arrives.
            if (SwingUtilities.isEventDispatchThread()) {
                EventQueue theQueue = getToolkit().getSystemEventQueue();
                while (this.isVisible()) {
                    AWTEvent event = theQueue.getNextEvent();
                    Object source = event.getSource();
                    // ActiveEvents, such as runnables posted to the queue, dispatch themselves.
                    if (event instanceof ActiveEvent) {
                        ((ActiveEvent) event).dispatch();
                    } else if (source instanceof Component) {
                        ((Component) source).dispatchEvent(event);
                    } else if (source instanceof MenuComponent) {
                        ((MenuComponent) source).dispatchEvent(event);
                    } else {
                        System.err.println("Unable to dispatch: " + event);
                    }
                }
            } else {
                // Other threads sleep on this object's monitor, and stopModal's notifyAll wakes
                // them to recheck visibility.
                while (this.isVisible()) {
                    wait();
                }
            }
        } catch (InterruptedException ignored) {
        }
    }

    private synchronized void stopModal() {
        notifyAll();
    }

    public void customedTree() {
        // Single selection lets OK read exactly one path.
        tree.getSelectionModel().setSelectionMode(
            TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new OrganizationTreeRender());
        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeCollapsed(TreeExpansionEvent treeexpansionevent) {
            }

            public void treeExpanded(TreeExpansionEvent treeexpansionevent) {
                OrganizationTreeNode tmpNode = (OrganizationTreeNode) treeexpansionevent
                    .getPath().getLastPathComponent();
                // Every expansion throws away the node's cached children and rebuilds them with
                // explore. nodeStructureChanged then tells the tree to redraw that subtree.
                tmpNode.removeAllChildren();
                DefaultTreeModel dfModel = (DefaultTreeModel) tree.getModel();
                tmpNode.explore();
                dfModel.nodeStructureChanged(tmpNode);
            }
        });
    }

    public DefaultTreeModel createRootNode() {
        Object[][] output = null;
        // The root is created with id "-1" and explored at once, so its first level exists before
        // the tree is shown.
        OrganizationTreeNode root = new OrganizationTreeNode(
            "-1",
            I18NTools.getString(
                "com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.19"), "org");
        root.explore();
        return new DefaultTreeModel(root);
    }

    private void jbInit() throws Exception {
        try {
            tree = new JTree(createRootNode());
        } catch (Exception e) {
            e.printStackTrace();
            // If the model cannot be built, the dialog still opens, with an empty tree.
            tree = new JTree(new DefaultTreeModel(null));
        }
        customedTree();
        okButton.setText(I18NTools.getString(
            "com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.10"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        cancelButton.setText(I18NTools.getString(
            "com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.11"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        getContentPane().setLayout(borderLayout);
        // With no constraint, the scrolled tree goes in the BorderLayout center and the buttons go
        // below it.
        getContentPane().add(new JScrollPane(tree));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    void okButton_actionPerformed(ActionEvent e) {
        TreePath selPath = tree.getSelectionPath();
        // OK with nothing selected does nothing, and the dialog stays open.
        if (selPath == null) {
            return;
        }
        DefaultMutableTreeNode nodes[] = new DefaultMutableTreeNode[1];
        nodes[0] = (DefaultMutableTreeNode) selPath.getLastPathComponent();
        // This cast assumes every node's user object is a UserObject; a node with none leaves the
        // result cancelled.
        value = (UserObject) nodes[0].getUserObject();
        if (value != null) {
            cancel = false;
        } else {
            cancel = true;
        }
        stopModal();
        // Hiding the frame ends the pump loop in startModal, and hiding the glass pane lets input
        // reach the window again.
        setVisible(false);
        this.glass.setVisible(false);
    }

    void cancelButton_actionPerformed(ActionEvent e) {
        cancel = true;
        stopModal();
        setVisible(false);
        this.glass.setVisible(false);
    }

    /**
     * True unless OK was pressed on a node that has a user object.
     */
    public boolean isCancel() {
        return cancel;
    }

    /**
     * Null if OK never picked a node.
     */
    public UserObject getValue() {
        return value;
    }
}
