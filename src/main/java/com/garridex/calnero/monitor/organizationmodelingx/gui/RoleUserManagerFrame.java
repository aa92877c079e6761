/*
 * Splits the window into a lazily loaded role tree and a table of users. The tree hangs under a
 * root node with id "-1". Selecting a role loads that role's users into the table. Selecting a
 * user loads its parent role's users, unless that role is already shown, and then highlights the
 * user. Selecting the root loads all users. currentRoleNode records which role the table shows,
 * and the delete button removes the link between that role and the selected user. The add button
 * needs a non-root role selected; it lets the operator pick a user, stores the link, and then
 * reloads the node's children. After every change the node is re-explored and nodeStructureChanged
 * is fired so that the JTree redraws.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodelingx.FrameContext;
import com.garridex.calnero.monitor.organizationmodelingx.RoleRmiOperation;
import com.garridex.calnero.monitor.organizationmodelingx.UserRmiOperation;
import com.garridex.calnero.monitor.organizationmodelingx.table.SortTable;
import com.garridex.calnero.monitor.organizationmodelingx.tree.OrganizationTreeRender;
import com.garridex.calnero.monitor.organizationmodelingx.tree.RoleTreeNode;
import com.garridex.calnero.monitor.organizationmodelingx.tree.UserObject;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class RoleUserManagerFrame extends CustomedInternalFrame {
  MainFrame mainFrame;
  JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
  JTree tree;
  JPanel userpane = new JPanel();
  SortTable roleTable;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JTable jTable1 = new JTable();
  JButton addButton = new JButton();
  JButton delButton = new JButton();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  /**
   * Null until a role or user node is selected, and set back to null when the root is selected;
   * the delete handler works only on this node.
   */
  DefaultMutableTreeNode currentRoleNode = null;

  public RoleUserManagerFrame() {
    super(I18NTools.getString(
        "com.garridex.calnero.monitor.organizationmodelingx.gui",
        "I18N.14"));
    mainFrame = (MainFrame) FrameContext.getContext().getMainFrame();
    // Same centre-offset placement as the other manager frames: 300 px up and left of the main
    // frame's centre.
    this.setLocation(mainFrame.getWidth() / 2 - 300,
                     mainFrame.getHeight() / 2 - 300);
    this.setSize(700, 400);
    try {
      jbInit();

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // Any exception here is printed and swallowed, so a failed remote call leaves the frame only
    // partly built.
    try {

      // The tree has to exist before customedTree attaches its renderer and listeners to it.
      tree = new JTree(createRootNode());
      customedTree();

      Object[][] result = null;
      // The table starts with the full user list, which is the same content shown when the root is
      // selected.
      result = UserRmiOperation.getUserlist();
      roleTable = new SortTable(result, UserRmiOperation.UserMainInfoName,
                                UserRmiOperation.UserSort);

      userpane.setLayout(gridBagLayout2);
      addButton.setText(I18NTools.getString(
          "com.garridex.calnero.monitor.organizationmodelingx.gui",
          "I18N.29"));
      addButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          addButton_actionPerformed(e);
        }
      });
      delButton.setText(I18NTools.getString(
          "com.garridex.calnero.monitor.organizationmodelingx.gui",
          "I18N.22"));
      delButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          delButton_actionPerformed(e);
        }
      });

      // The table spans both columns of row 0 and takes all spare space through its 1.0 weights,
      // with 373x207 of internal padding; the buttons in row 1 keep their natural size.
      userpane.add(new JScrollPane(roleTable),
                   new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                                          , GridBagConstraints.CENTER,
                                          GridBagConstraints.BOTH,
                                          new Insets(18, 12, 0, 15), 373, 207));
      userpane.add(addButton,
                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.CENTER,
                                          GridBagConstraints.NONE,
                                          new Insets(25, 88, 25, 0), 0, 0));
      userpane.add(delButton,
                   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.CENTER,
                                          GridBagConstraints.NONE,
                                          new Insets(25, 32, 25, 116), 0, 0));

      splitPane.setOneTouchExpandable(true);
      splitPane.setLeftComponent(new JScrollPane(tree));
      splitPane.setRightComponent(userpane);
      // Gives the tree an initial width of 150 px; one-touch arrows let the operator collapse
      // either side.
      splitPane.setDividerLocation(150);

      this.getContentPane().add(splitPane, BorderLayout.CENTER);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

  }

  /**
   * Builds a root RoleTreeNode with id "-1" and type "role", and explores it at once so the first
   * level of roles appears before any expansion.
   */
  public DefaultTreeModel createRootNode() {
    Object[][] result = null;
    RoleTreeNode rootNode = new RoleTreeNode("-1",
                                             I18NTools.getString(
        "com.garridex.calnero.monitor.organizationmodelingx.gui",
        "I18N.30"), "role");
    rootNode.explore();
    return new DefaultTreeModel(rootNode);
  }

  public void customedTree() {
    tree.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setCellRenderer(new OrganizationTreeRender());
    // Collapsing does nothing, while each expansion drops the node's children and explores again,
    // so every expansion reloads from the source.
    tree.addTreeExpansionListener(new TreeExpansionListener() {
      public void treeCollapsed(TreeExpansionEvent e) {

      }

      public void treeExpanded(TreeExpansionEvent e) {
        TreePath path = e.getPath();
        RoleTreeNode node = (RoleTreeNode) path.getLastPathComponent();
        // Clearing first means that whatever explore adds replaces the earlier children instead of
        // joining them.
        node.removeAllChildren();
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();

        node.explore();
        // Tells the model that the whole subtree was rebuilt, so the JTree redraws the new
        // children.
        model.nodeStructureChanged(node);
      }
    });

    // 增加选择事件
    tree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent event) {
        TreePath path = tree.getSelectionPath();
        if (path == null) {
          // A cleared selection gives a null path, which is ignored.
          return;
        }
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.
            getLastPathComponent();
        DefaultMutableTreeNode upNode = (DefaultMutableTreeNode) selectedNode.
            getParent();
        // Each node's user object is cast to UserObject, and its icon type picks the branch; any
        // type other than "user" or "role" leaves the table unchanged.
        UserObject v = (UserObject) selectedNode.getUserObject();
        //如果选中的是用户节点，表中需要选中该用户的信息
        if (v.getIconType().equals("user")) {
          UserObject uv = (UserObject) upNode.getUserObject();
          // Reloads only when the parent role differs from the current one; for example, with role
          // "7" current, clicking another user under role "7" skips the remote call and only moves
          // the highlight.
          if (currentRoleNode == null ||
              !((UserObject) currentRoleNode.getUserObject()).getId().equals(
              uv.getId())) {
            Object[][] result = null;
            result = RoleRmiOperation.getUserofRoleInfo(uv.getId());
            roleTable.initTable(result, UserRmiOperation.UserMainInfoName,
                                UserRmiOperation.UserSort);
            currentRoleNode = upNode;
          }
          // Selects the table row by the user's id, not by row index.
          roleTable.setSelectedIndex(v.getId());
        }
        //如果选中的是角色，则表中应该显示该角色所对应的用户信息
        else if (v.getIconType().equals("role")) {
          if (!v.getId().equals("-1")) {
            Object[][] result = null;
            result = RoleRmiOperation.getUserofRoleInfo(v.getId());
            roleTable.initTable(result, UserRmiOperation.UserMainInfoName,
                                UserRmiOperation.UserSort);
            currentRoleNode = selectedNode;
          }
          else {
            Object[][] result = null;
            // The root stands for no particular role, so the table shows all users.
            result = UserRmiOperation.getUserlist();
            roleTable.initTable(result, UserRmiOperation.UserMainInfoName,
                                UserRmiOperation.UserSort);
            // With the root selected, no role is current, so a delete does nothing.
            currentRoleNode = null;
          }
        }

      }
    }
    );
  }

  void addButton_actionPerformed(ActionEvent e) {
    //出现选择用户的对话框
    TreePath path = tree.getSelectionPath();
    if (path == null) {
      JOptionPane.showInternalMessageDialog(this, I18NTools.getString(
          "com.garridex.calnero.monitor.organizationmodelingx.gui",
          "I18N.31"), "",
                                            JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.
        getLastPathComponent();

    //先看选中节点是个什么类型，检查其是不是属于角色节点
    UserObject v = (UserObject) selectedNode.getUserObject();
    // Users can be added only under a role node other than the root; the root, a user node or
    // no selection gives the same message.
    if (v.getIconType().equals("role") && !v.getId().equals("-1")) {
      OrgUserTreeWindow orw = new OrgUserTreeWindow(FrameContext.getContext().
                                                    getMainFrame().getRootPane()
                                                    ,
                                                    ( (MainFrame) FrameContext.
                                                     getContext().getMainFrame()).
                                                    getJDestop());
      orw.setVisible(true);
      if (!orw.isCancel()) {
        UserObject userObject = orw.getValue();
        // Stores the link between the selected role's id and the chosen user's id.
        UserRmiOperation.insertRoleofUser(v.getId(), userObject.getId());
        // A leaf role that now has a user gets a copy of its UserObject with the leaf flag set to
        // false, so the node stops reporting itself as a leaf.
        if (v.isIsLeaf()) { //如果原来是个叶子，则更新其为非叶子
          selectedNode.setUserObject(new UserObject(v.getName(), v.getId(), v.getIconType(),
                                           false));
        }

        Object[][] result = null;
        // Selecting this role node already made it currentRoleNode, so the table reload and later
        // deletes refer to the same role.
        result = RoleRmiOperation.getUserofRoleInfo(v.getId());
        roleTable.initTable(result, UserRmiOperation.UserMainInfoName,
                            UserRmiOperation.UserSort);

        //角色树应该刷新
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        // Rebuilds the node's children so the new user shows at once; the cast requires every tree
        // node to be a RoleTreeNode.
        selectedNode.removeAllChildren();
        ( (RoleTreeNode) selectedNode).explore();
        model.nodeStructureChanged(selectedNode);
      }
    }
    else {
      JOptionPane.showInternalMessageDialog(this, I18NTools.getString(
          "com.garridex.calnero.monitor.organizationmodelingx.gui",
          "I18N.31"), "",
                                            JOptionPane.INFORMATION_MESSAGE);
    }

  }

  void delButton_actionPerformed(ActionEvent e) {
    String[] selectrow = null;
    // The selected row's first column is used as the user id for the unlink call below.
    selectrow = roleTable.getSelectedRowInfo();
    // Nothing is deleted while no role is current, as before any tree selection.
    if (selectrow != null && currentRoleNode != null) { //删除角色与员工之间的关系数据
      UserRmiOperation.delRoleofUser( ( (UserObject) currentRoleNode.getUserObject()).
                                     getId(), selectrow[0]);

      //角色树应该刷新
      DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
      // Rebuilds the role node first so the removed user disappears from the tree, then reloads
      // the table.
      currentRoleNode.removeAllChildren();
      ( (RoleTreeNode) currentRoleNode).explore();
      model.nodeStructureChanged(currentRoleNode);

      // Clears the table selection before the table is refilled with the role's remaining users.
      roleTable.setSelectedNUll();
      Object[][] result = null;
      result = RoleRmiOperation.getUserofRoleInfo( ( (UserObject) currentRoleNode.
          getUserObject()).getId());
      roleTable.initTable(result, UserRmiOperation.UserMainInfoName,
                          UserRmiOperation.UserSort);
    }
  }

}
