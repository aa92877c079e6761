/*
 * Internal frame for managing users: a lazily loaded tree of organizations and users on the left,
 * and three tabs on the right. Tab 0 is the user detail form, tab 1 the user's organizations and
 * tab 2 the user's roles. Both tree selection and tab switches push the selected user into the
 * visible tab; tabs 1 and 2 refuse to open without a user node and fall back to tab 0. The form's
 * buttons share lastPath, lastNode and currentState: Add or Edit records the node and mode, and
 * Save later applies an insert or an update based on them.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodelingx.FrameContext;
import com.garridex.calnero.monitor.organizationmodelingx.UserRmiOperation;
import com.garridex.calnero.monitor.organizationmodelingx.tree.OrgUserTreeNode;
import com.garridex.calnero.monitor.organizationmodelingx.tree.OrganizationTreeRender;
import com.garridex.calnero.monitor.organizationmodelingx.tree.UserObject;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class UserManagerFrame extends CustomedInternalFrame {
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT); //包括左边的树和右边的内容面板
    JPanel textPane = new JPanel();
    JTree tree; //组织树
    /**
     * Shared with the form's inner action classes; Add, Edit and Delete overwrite it.
     */
    TreePath lastPath; //最后被选中的树节点路径
    /**
     * The node that Save acts on: the organization chosen by Add, or the user chosen by Edit.
     */
    OrgUserTreeNode lastNode;
    UserRolePane userRolePane = new UserRolePane();
    UserDataPane up;
    UserAtOrgPane userAtOrgPane = new UserAtOrgPane();
    JTabbedPane tabbedPane = new JTabbedPane();

    public UserManagerFrame() {
        super(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
                                  "I18N.17"));
        // Position is centred on the main frame with fixed offsets; a 1200 by 800 main frame puts
        // this frame at (100, 100).
        setSize(850, 600);
        this.setLocation( ( (MainFrame)FrameContext.getContext().getMainFrame()).getWidth() / 2 -
                         500,
                         ( (MainFrame)FrameContext.getContext().getMainFrame()).getHeight() / 2 -
                         300);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered after jbInit so tree and the tabs already exist when it fires. Tab indices
        // follow the order in which jbInit adds the tabs.
        tabbedPane.addChangeListener(new ChangeListener() { //当选项被点击时初始化首先判断点击的是哪个选项
            public void stateChanged(ChangeEvent e) {
                int i = tabbedPane.getSelectedIndex(); //判断点击的是哪个选项
                if (i == 1) { //与某用户相关的组织单元
                    TreePath lastPath = tree.getSelectionPath();
                    if (lastPath == null) {
                        // Switching back to tab 0 fires this listener again with index 0, which
                        // matches no branch and returns.
                        tabbedPane.setSelectedIndex(0); //如果没有选择一个用户则不能显示为相关的组织单元
                        return;
                    }
                    DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
                    OrgUserTreeNode lastNode = (OrgUserTreeNode)lastPath.getLastPathComponent();
                    UserObject userObject = (UserObject)lastNode.getUserObject();
                    // Only user nodes can be shown here; for any other node the tab is reset and a
                    // message is shown inside this frame.
                    if (userObject.getIconType().equals("user")) {
                        userAtOrgPane.init(userObject.getId(), userObject.getName(), tree);
                    } else {
                        tabbedPane.setSelectedIndex(0);
                        JOptionPane.showInternalMessageDialog(
                                UserManagerFrame.this
                                , I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.37"),
                                "", JOptionPane.INFORMATION_MESSAGE);
                    }
                } //与某用户相关的角色
                else if (i == 2) {
                    TreePath lastPath = tree.getSelectionPath();
                    if (lastPath == null) {
                        tabbedPane.setSelectedIndex(0); //如果没有选择一个用户则不能显示相关的角色
                        return;
                    }
                    DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
                    OrgUserTreeNode lastNode = (OrgUserTreeNode)lastPath.getLastPathComponent();
                    UserObject userObject = (UserObject)lastNode.getUserObject();
                    // Same rule as tab 1, applied to the role pane.
                    if (userObject.getIconType().equals("user")) {
                        userRolePane.init(userObject.getId(), userObject.getName(), tree);
                    } else {
                        tabbedPane.setSelectedIndex(0);
                        JOptionPane.showInternalMessageDialog(
                                UserManagerFrame.this
                                , I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.38"),
                                "", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        });
    }

    private void jbInit() throws Exception {
// 创建节点
        tree = new JTree(createRootNode());
        customedTree();
        splitPane.setOneTouchExpandable(true);
        splitPane.setLeftComponent(new JScrollPane(tree)); //布置树到左边
        // Twenty-five null fields give an empty form; the same size is used wherever the form is
        // cleared.
        String data[] = new String[25];
        up = new UserDataPane(data, UserRmiOperation.UserName,
                              UserRmiOperation.displayedComponent);
        // The form stays read-only until Add or Edit enables it.
        up.setCompEnable(false);
        tabbedPane.add(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.39"),
                       new JScrollPane(up));
        tabbedPane.add(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.40"), new JScrollPane(userAtOrgPane));
        tabbedPane.add(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.41"),
                       userRolePane);
        splitPane.setRightComponent(tabbedPane); //布置面板到右边
        splitPane.setDividerLocation(200);
        getContentPane().add(splitPane, BorderLayout.CENTER);
    }

    //==============Customize some attributes of the tree
    public void customedTree() {

        // Single selection guarantees that getSelectionPath names the one node every handler acts
        // on.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new OrganizationTreeRender());

        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeCollapsed(TreeExpansionEvent event) {
            }
            // Every expansion discards the node's children and loads them again with explore, so
            // the tree reflects the server each time. Collapsing keeps the children until the next
            // expansion.
            public void treeExpanded(TreeExpansionEvent event) {
                TreePath path = event.getPath();
                OrgUserTreeNode node = (OrgUserTreeNode)path.getLastPathComponent();
                node.removeAllChildren();
                DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
                node.explore();
                // Tells the model the subtree was replaced so the view does not show stale rows.
                model.nodeStructureChanged(node);
            }
        });

        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent event) {
                TreePath path = tree.getSelectionPath();
                // A null path occurs when the selection is cleared.
                if (path == null)
                    return;

                DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                                              path.getLastPathComponent();
                DefaultMutableTreeNode upnode = (DefaultMutableTreeNode)node.
                        getParent();
                UserObject userObject = (UserObject)node.getUserObject();
                if (userObject.getIconType().equals("user")) {
                    // Only the visible tab is refreshed. The other tabs are reloaded when they are
                    // opened, through the change listener.
                    switch (tabbedPane.getSelectedIndex()) {
                    case 0:
                        //得到该用户的信息
                        Object result[][] = null;
                        result = UserRmiOperation.getUserInfoById(userObject.
                                getId());
                        // A null or empty result leaves the form showing what it showed before.
                        if ( (result == null) || (result.length == 0))
                            break;
                        // Only the first row is used, and null cells become empty strings; for
                        // example, {"7", null, "x"} becomes {"7", "", "x"}.
                        String row[] = new String[result[0].length];
                        for (int i = 0; i < result[0].length; i++) {
                            if (result[0][i] != null) {
                                row[i] = result[0][i].toString();
                            } else {
                                row[i] = "";
                            }
                        }
                        up.setData(row);
                        up.setCompEnable(false);
                        break;
                    case 1:
                        /** 用户的组织机构 */
                        userAtOrgPane.init(userObject.getId(),
                                           userObject.getName(), tree);
                        break;
                    case 2:
                        /** 用户的角色 */
                        userRolePane.init(userObject.getId(), userObject.getName(),
                                          tree);
                        break;
                    }
                } else {
                    // Selecting an organization clears the form but leaves tabs 1 and 2 holding
                    // the last user, so that user can be added to this organization.
                    String row[] = new String[25];
                    up.setData(row);
                }
            }
        });
    }

    //========================Create the root node of the tree=================
    public DefaultTreeModel createRootNode() {
        Object[][] result = null;
        // The root is an organization node with id "-1". explore loads its first level before the
        // model is built.
        OrgUserTreeNode rootNode = new OrgUserTreeNode("-1", I18NTools.getString(
                "com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.19"),
                                                                                "org");

        rootNode.explore();
        return new DefaultTreeModel(rootNode);
    }

    //==================data panel==========
    public class UserDataPane extends DataPaneWithPanel {
        /**
         * -1 means idle, 1 adding a user and 2 editing one; Save reads the value and resets it to
         * -1.
         */
        private int currentState = -1;

        public UserDataPane(String data[], String name[], JComponent comp[]) {
            super(data, name, comp);
        }

        /**
         * Each call builds a new panel with the four buttons wired to new action instances, placed
         * along the bottom edge.
         */
        public JPanel getPanel() {
            JPanel pane = new JPanel();
            JButton addButton = new JButton();
            JButton delButton = new JButton();
            JButton saveButton = new JButton();
            JButton editButton = new JButton();
            JPanel buttonPane = new JPanel();
            addButton.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.20"));
            saveButton.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.21"));
            delButton.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.22"));
            editButton.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.23"));
            buttonPane.add(addButton, null);
            buttonPane.add(delButton, null);
            buttonPane.add(editButton, null);
            buttonPane.add(saveButton, null);
            addButton.addActionListener(new AddAction());
            saveButton.addActionListener(new SaveAction());
            editButton.addActionListener(new EditAction());
            delButton.addActionListener(new DelAction());
            pane.setLayout(new BorderLayout());
            pane.add(buttonPane, BorderLayout.SOUTH);
            return pane;
        }

        ////////////////////Inner Class/////////////////////////////////
        class AddAction implements ActionListener {
            public void actionPerformed(ActionEvent e) {

                lastPath = tree.getSelectionPath();
                if (lastPath == null)
                    return;
                DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
                lastNode = (OrgUserTreeNode)lastPath.getLastPathComponent();
                UserObject userObject = (UserObject)lastNode.getUserObject();
                // A new user must be created under an organization, so user nodes are rejected
                // here.
                if (userObject.getIconType().equals("user")) {
                    JOptionPane.showInternalMessageDialog(UserManagerFrame.this
                            , I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.42"), "",
                                                          JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                // Shows a blank, editable form; the organization kept in lastNode becomes the
                // parent Save inserts under.
                String data[] = new String[25];
                UserDataPane.this.setData(data);
                UserDataPane.this.setCompEnable(true);
                lastPath = tree.getSelectionPath();
                if (lastPath == null) {
                    return;
                }
                currentState = 1;
            }
        }

        class EditAction implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                lastPath = tree.getSelectionPath();
                if (lastPath == null)
                    return;
                lastNode = (OrgUserTreeNode)lastPath.getLastPathComponent();
                UserObject userObject = (UserObject)lastNode.getUserObject();
                // Only an existing user can be edited; the form keeps the values already loaded
                // and simply becomes editable.
                if (userObject.getIconType().equals("org")) {
                    JOptionPane.showInternalMessageDialog(UserManagerFrame.this
                            , I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.43"), "",
                                                          JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                UserDataPane.this.setCompEnable(true);
                lastPath = tree.getSelectionPath();
                if (lastPath == null) {
                    return;
                }
                currentState = 2;
            }
        }

        class SaveAction implements ActionListener {
            public void actionPerformed(ActionEvent e) {

                // Nothing to save before Add, Edit or Delete has recorded a node.
                if (lastNode == null)
                    return;
                DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
                UserObject userObject = (UserObject)lastNode.getUserObject();

                String insertPos = userObject.getId().toString();
                String values[] = UserDataPane.this.getData();

                // The form is locked even when no Add or Edit is pending and the method returns
                // below.
                UserDataPane.this.setCompEnable(false);
                if (currentState == 1) { //添加操作
                    //将员工信息更新至数据库
                    UserRmiOperation.insertUser(values, insertPos);
                    //添加新结点
                    lastNode.removeAllChildren();
                    // The organization's children are reloaded so the new user appears.
                    lastNode.explore();
                    // When the organization's user object reports isIsLeaf, it is replaced by a
                    // copy with the same name, id and icon type but false as the last argument.
                    if (userObject.isIsLeaf())
                        lastNode.setUserObject(new UserObject(userObject.getName(),
                                userObject.getId(), userObject.getIconType(), false));
                    model.nodeStructureChanged(lastNode);

                } else if (currentState == 2) { //编辑操作
                    OrgUserTreeNode orgNode = (OrgUserTreeNode)lastNode.getParent();
                    UserObject orgUserObject = (UserObject)orgNode.getUserObject();
                    // The first field is overwritten with the selected user's id, so the update
                    // targets that user whatever the form holds there. The parent organization's
                    // id is passed with it.
                    values[0] = userObject.getId();
                    UserRmiOperation.updateUser(values, orgUserObject.getId());
                    model.nodeStructureChanged(orgNode);
                } else {
                    return;
                }
                // Back to idle, so a second Save does nothing until Add or Edit runs again.
                currentState = -1;
                model.nodeStructureChanged(lastNode);
                tree.updateUI();
            }
        }

        class DelAction implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                lastPath = tree.getSelectionPath();
                if (lastPath == null) {
                    return;
                }

                lastNode = (OrgUserTreeNode)lastPath.getLastPathComponent();
                UserObject userObject = (UserObject)lastNode.getUserObject();
                // Only user nodes can be deleted here. The single-argument delUserById is used,
                // then the form is cleared and the node is taken out of the tree.
                if (userObject.getIconType().equals("user")) {
                    UserRmiOperation.delUserById(userObject.getId());
                    String values[] = new String[25];
                    up.setData(values);
                    lastNode.removeFromParent();
                    currentState = -1;
                    DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
                    model.nodeStructureChanged(lastNode.getParent());
                    tree.updateUI();
                } else {
                    JOptionPane.showInternalMessageDialog(UserManagerFrame.this,
                            I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.44"),
                                                          "",
                                                          JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }
}
