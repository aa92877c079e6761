/*
 * Shows which organizations one user belongs to and lets a maintainer add or remove those
 * memberships. init stores the user id, name and the shared organization tree, then fills the list
 * from UserRmiOperation.getOrgByUserId through initlist. The add handler links the user to the
 * organization node currently selected in that tree. The delete handler removes the membership
 * chosen in the list. Both handlers rebuild the list from the server afterwards. init must run
 * before either button is used, because tree and id stay null until then.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodelingx.FrameContext;
import com.garridex.calnero.monitor.organizationmodelingx.UserRmiOperation;
import com.garridex.calnero.monitor.organizationmodelingx.comboBox.ListItem;
import com.garridex.calnero.monitor.organizationmodelingx.comboBox.ListRender;
import com.garridex.calnero.monitor.organizationmodelingx.tree.OrgUserTreeNode;
import com.garridex.calnero.monitor.organizationmodelingx.tree.UserObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class UserAtOrgPane extends JPanel {
    JPanel jPanel1 = new JPanel();
    JList orglist = new JList();
    TitledBorder titledBorder1;
    BorderLayout borderLayout1 = new BorderLayout();
    DefaultListModel listmodel = new DefaultListModel();
    JButton addButton = new JButton();
    JButton delButton = new JButton();

    /**
     * Set only by init; the tree is the caller's, and its selection picks the target organization
     * for add.
     */
    JTree tree;
    /**
     * Id and name of the user whose memberships are shown; both are kept until the next init call.
     */
    String id;
    String name;
    JLabel userLabel = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public UserAtOrgPane() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * UserManagerFrame calls this only when a user node is selected. So selecting an organization
     * afterwards keeps this user as the one that add links.
     */
    public void init(String id, String name, JTree tree) {
        this.tree = tree;
        this.id = id;
        this.name = name;
        userLabel.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.33") + name
                          + I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.34"));
        initlist(id);
    }

    /**
     * The list is cleared first, so a null result leaves it empty rather than showing the previous
     * user's rows. Each row needs non-null values in columns 0 and 1, since both are turned into
     * strings for the ListItem. For example, two rows become list entries 0 and 1.
     */
    private void initlist(String id) {
        listmodel.clear();

        Object result[][] = null;
        result = UserRmiOperation.getOrgByUserId(id);
        if (result == null)
            return;
        for (int i = 0; i < result.length; i++) {
            listmodel.add(i, new ListItem(result[i][0].toString(), result[i][1].toString()));
        }
    }

    /**
     * Builds a grid with three rows: the label spans both columns in row 0, the titled list panel
     * spans both columns in row 1, and add and delete sit in columns 0 and 1 of row 2.
     */
    private void jbInit() throws Exception {
        orglist.setModel(listmodel);
        orglist.setCellRenderer(new ListRender());
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
                                         I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.35"));
        this.setDebugGraphicsOptions(0);
        jPanel1.setBorder(titledBorder1);
        jPanel1.setLayout(borderLayout1);
        this.setLayout(gridBagLayout1);
        // Integer.MAX_VALUE in both directions, so the pane sets no upper size limit for its
        // container.
        this.setMaximumSize(new Dimension(2147483647, 2147483647));

        addButton.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.20"));
        addButton.addActionListener(new UserAtOrgPane_addButton_actionAdapter(this));
        delButton.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.22"));
        delButton.addActionListener(new UserAtOrgPane_delButton_actionAdapter(this));
        userLabel.setText("");
        // Weights of 1.0 give the list panel all extra space. The internal padding of 71 by 202
        // widens its minimum size beyond the list's own preferred size.
        this.add(jPanel1,
                 new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                                        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                        new Insets(0, 106, 0, 98), 71, 202));
        jPanel1.add(orglist, BorderLayout.CENTER);
        this.add(delButton,
                 new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                        new Insets(0, 13, 47, 38), 0, 0));
        this.add(addButton,
                 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                        new Insets(0, 118, 47, 0), 0, 0));
        this.add(userLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                   new Insets(22, 80, 0, 48), 159, 28));
    }

    /**
     * Does nothing without a tree selection, and the selected node must be an organization. The
     * organization id, this user's id and the name go to insertToOrg. Then the list is reloaded
     * and the organization node's structure is reported changed, so the tree redraws its children.
     */
    void addButton_actionPerformed(ActionEvent e) {

        TreePath lastPath = tree.getSelectionPath();
        if (lastPath == null)
            return;
        DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
        OrgUserTreeNode lastNode = (OrgUserTreeNode)lastPath.getLastPathComponent();
        UserObject userObject = (UserObject)lastNode.getUserObject();
        if (userObject.getIconType().equals("org")) {
            UserRmiOperation.insertToOrg(userObject.getId(), id, name);
            initlist(id);
            model.nodeStructureChanged(lastNode);
            tree.updateUI();
        } else {
            JOptionPane.showInternalMessageDialog(FrameContext.getContext().getUserManagerFrame()
                    , I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.36"), "",
                                                  JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Needs a selected list entry. The two-argument delUserById receives that entry's id plus this
     * user's id; then the list is reloaded from the server and the tree repainted.
     */
    void delButton_actionPerformed(ActionEvent e) {
        ListItem item = (ListItem) orglist.getSelectedValue();
        if (item == null)
            return;

        UserRmiOperation.delUserById(item.getId(), id);
        initlist(id);
        TreePath lastPath = tree.getSelectionPath();
        tree.updateUI();
    }

}
