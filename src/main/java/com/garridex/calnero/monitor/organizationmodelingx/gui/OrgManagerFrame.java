/*
 * Internal frame for browsing and editing the organization hierarchy: a lazily loaded tree on the
 * left and an editable form on the right, both backed by OrganizationRmiOperation calls. Selecting
 * a node loads its record by id into the form and shows its parent's name, and expanding a node
 * reloads its children from the server. The inner OrgDataPane adds Add, Edit, Save, Delete and
 * Choose-parent buttons that share lastNode, lastPath and currentState. Add or Edit must run first
 * to set the target node and mode; Save then inserts or updates and refreshes the tree. The root
 * node carries the id "-1".
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodelingx.FrameContext;
import com.garridex.calnero.monitor.organizationmodelingx.OrganizationRmiOperation;
import com.garridex.calnero.monitor.organizationmodelingx.tree.OrganizationTreeNode;
import com.garridex.calnero.monitor.organizationmodelingx.tree.OrganizationTreeRender;
import com.garridex.calnero.monitor.organizationmodelingx.tree.UserObject;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class OrgManagerFrame
    extends CustomedInternalFrame {

  JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

  JTree tree;

  OrgDataPane dp;

  OrganizationTreeNode lastNode;

  TreePath lastPath;

  /**
   * Resolved when the frame is constructed, so MainFrame.main must already have registered the
   * main frame in FrameContext.
   */
  MainFrame mainframe = (MainFrame) FrameContext.getContext().getMainFrame();

  public OrgManagerFrame() {
    super(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
                              "I18N.16"));
    this.setSize(700, 500);

    // Places the 700x500 frame relative to the main frame's center; on a 1920x1080 screen this
    // gives x = 960 - 300 = 660 and y = 540 - 300 = 240.
    this.setLocation(mainframe.getWidth() / 2 -
                     300,
                     mainframe.getHeight() / 2 - 300);

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void jbInit() throws Exception {

    tree = new JTree(createRootNode());
    customedTree();

    splitPane.setOneTouchExpandable(true);
    splitPane.setLeftComponent(new JScrollPane(tree));
    splitPane.setDividerLocation(200);
    // The form starts with 15 empty fields and stays read-only until Add or Edit enables it.
    String[] data = new String[15];
    dp = new OrgDataPane(data, OrganizationRmiOperation.orgName,
                         OrganizationRmiOperation.displayedComponent);
    splitPane.setRightComponent(new JScrollPane(dp));

    dp.setCompEnable(false);

    getContentPane().add(splitPane, "Center");

  }

  public void customedTree() {
    this.tree.getSelectionModel().
        setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    this.tree.setCellRenderer(new OrganizationTreeRender());
    tree.addTreeExpansionListener(new TreeExpansionListener() {

      public void treeCollapsed(TreeExpansionEvent e) {
      }

      public void treeExpanded(TreeExpansionEvent e) {

        TreePath path = e.getPath();

        OrganizationTreeNode node = (
            OrganizationTreeNode)
                                    path.getLastPathComponent();

        // children are reloaded on every expansion
        node.removeAllChildren();
        DefaultTreeModel model = (DefaultTreeModel) OrgManagerFrame.this.tree.
            getModel();
        node.explore();
        // Without this notification the JTree would keep showing the removed children;
        // nodeStructureChanged makes it rebuild the subtree below node.
        model.nodeStructureChanged(node);
      }
    });
    tree.addTreeSelectionListener(new TreeSelectionListener() {

      public void valueChanged(TreeSelectionEvent event) {
        TreePath path = OrgManagerFrame.this.tree.getSelectionPath();

        // The listener also fires when the selection is cleared, and then there is no path to
        // read.
        if (path == null) {
          return;
        }

        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
            path.getLastPathComponent();

        DefaultMutableTreeNode upNode = (
            DefaultMutableTreeNode)
                                        selectedNode.getParent();
        // The parent field shows the parent's name but stays empty when the parent is the root
        // "-1"; selecting the root itself clears the whole form.
        if (upNode != null) {
          UserObject uv = (UserObject) upNode.getUserObject();

          if (!"-1".equals(uv.getId().trim())) {
            dp.setText(uv.getName());
          }
          else {

            dp.setText("");
          }
        }
        else {
          dp.setData(new String[15]);
          dp.setText("");
        }
        UserObject v = (UserObject) selectedNode.getUserObject();

        // The root has no record on the server, so nothing is fetched for it.
        if (v.getId().equals("-1")) {
          return;
        }

        Object[][] result = (
            Object[][])
                            null;

        // Only the first row of the result is used; each cell becomes a string and null cells
        // become empty strings, e.g. {"7", null, "Sales"} becomes {"7", "", "Sales"}.
        result =
            OrganizationRmiOperation.getOrgById(v.getId());

        String[] re = new String[result[0].length];
        for (int i = 0; i < result[0].length; i++) {
          if (result[0][i] != null) {
            re[i] = result[0][i].toString();
          }
          else {
            re[i] = "";
          }
        }
        dp.setData(re);
        // Showing a record always leaves the form read-only.
        dp.setCompEnable(false);
      }
    });

  }

  public DefaultTreeModel createRootNode() {
    Object[][] result = (
        Object[][])
                        null;

    // The root is a placeholder with id "-1" and type "org"; explore loads its first level of
    // children before the model is built.
    OrganizationTreeNode rootNode = new OrganizationTreeNode("-1",
        I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
                            "I18N.19"), "org");
    rootNode.explore();
    return new DefaultTreeModel(rootNode);

  }

  /**
   * Form pane whose buttons drive the add, edit, save and delete cycle against the enclosing
   * frame's tree.
   */
  public class OrgDataPane
      extends DataPaneWithPanel {
    // 1 = adding a new organization, 2 = editing the selected one
    private int currentState = -1;
    JPanel comboPane;
    JButton ChooseButton;
    JTextField aboveOrgText;
    /**
     * Parent organization picked with the Choose button; Edit resets it to null, and getId hands
     * its id to Save.
     */
    UserObject userObject = null;

    public OrgDataPane(String[] data, String[] name, JComponent[] comp) {
      super(data, name, comp);
    }

    /**
     * Builds the extra panel: a parent-organization row at the top with a read-only text field and
     * a Choose button, and the four action buttons at the bottom.
     */
    public JPanel getPanel() {

      JPanel pane = new JPanel();
      JButton addButton = new JButton();
      JButton delButton = new JButton();
      JButton saveButton = new JButton();
      JButton editButton = new JButton();

      JPanel buttonPane = new JPanel();
      ChooseButton = new JButton();
      aboveOrgText = new JTextField(10);
      addButton.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
          "I18N.20"));
      saveButton.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
          "I18N.21"));
      delButton.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
          "I18N.22"));
      editButton.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
          "I18N.23"));

      buttonPane.add(addButton, null);
      buttonPane.add(delButton, null);
      buttonPane.add(editButton, null);
      buttonPane.add(saveButton, null);

      addButton.addActionListener(new AddAction());
      saveButton.addActionListener(new SaveAction());
      editButton.addActionListener(new EditAction());
      delButton.addActionListener(new DelAction());

      comboPane = new JPanel();
      ChooseButton.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
          "I18N.0"));
      // The parent name is set only by code and never typed by the user.
      aboveOrgText.setEnabled(false);
      aboveOrgText.setText("");
      comboPane.add(new JLabel(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
          "I18N.24")));
      comboPane.add(aboveOrgText, null);
      comboPane.add(ChooseButton, null);
      ChooseButton.addActionListener(new chooseAction());
      pane.setLayout(new BorderLayout());
      pane.add(buttonPane, BorderLayout.SOUTH);
      pane.add(comboPane,BorderLayout.NORTH);
      return pane;
    }

    public void setText(String item) {
      aboveOrgText.setText(item);
    }

    public void setCompEnable(boolean t) {
      super.setCompEnable(t);
      // Choose follows the form's enabled state; Add then disables it again with setChooseEnable,
      // because a new organization's parent is fixed to the selected node.
      ChooseButton.setEnabled(t);
    }

    public void setChooseEnable(boolean t) {
      ChooseButton.setEnabled(t);
    }

    public String getId() {
      if (userObject != null) {
        return userObject.getId();
      }
      else {
        return null;
      }
    }

    public void setUserObject(UserObject u) {
      this.userObject = u;
    }

    class chooseAction
        implements ActionListener {

      public void actionPerformed(ActionEvent e) {
        OrgTreeWindow orw = new OrgTreeWindow(mainframe.getRootPane(),
                                              mainframe.getJDestop());
        orw.setVisible(true);
        // Nothing changes when the window is cancelled.
        if (!orw.isCancel()) {
          UserObject tu = orw.getValue();

          // lastNode is the node being worked on, set by Add or Edit, so this action relies on one
          // of them having run first.
          UserObject se = (
              UserObject)
                          lastNode.getUserObject();

          // an organization cannot be its own parent
          if (tu.getId().equals(se.getId())) {
            JOptionPane.showInternalMessageDialog(OrgManagerFrame.this,
                                                  I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
                "I18N.25"),
                "", JOptionPane.INFORMATION_MESSAGE);
          }
          else {
            userObject = tu;
            aboveOrgText.setText(userObject.getName());
          }
        }
      }
    }

    class AddAction
        implements ActionListener {

      public void actionPerformed(ActionEvent e) {

        // Nothing is added while no node is selected.
        lastPath = OrgManagerFrame.this.tree.
            getSelectionPath();
        if (lastPath == null) {
          return;
        }
        // Clears the form to 8 blank fields for the new organization.
        setData(new String[8]);
        setCompEnable(true);
        setChooseEnable(false);

        // The selected node becomes the parent of the organization to be added, and its name fills
        // the parent field.
        lastNode = (OrganizationTreeNode)
                   lastPath.
                   getLastPathComponent();

        UserObject v = (
            UserObject)
                       lastNode.
                       getUserObject();
        dp.setText(v.getName());
        currentState = 1;
      }
    }

    class EditAction
        implements ActionListener {

      public void actionPerformed(ActionEvent e) {

        setCompEnable(true);

        lastPath = OrgManagerFrame.this.tree.
            getSelectionPath();
        if (lastPath == null) {
          return;
        }

        // In edit mode lastNode is the organization itself; its current parent's name is shown,
        // and userObject is cleared so Save sends no new parent unless Choose picks one.
        lastNode = (OrganizationTreeNode)
                   lastPath.getLastPathComponent();

        DefaultMutableTreeNode upNode = (
            DefaultMutableTreeNode)
                                        lastNode.getParent();
        if (upNode != null) {
          UserObject uv = (
              UserObject)
                          upNode.
                          getUserObject();
          dp.setText(uv.getName());
        }
        else {
          dp.setText("");
        }
        dp.setUserObject(null);

        currentState = 2;

      }
    }

    class SaveAction
        implements ActionListener {

      public void actionPerformed(ActionEvent e) {
        if (lastNode == null) {
          return;
        }
        UserObject v = (
            UserObject)
                       lastNode.
                       getUserObject();
        // In add mode this id is the parent to insert under; in edit mode it is the id of the
        // record being updated.
        String insertPos = v.getId().toString();
        String[] tj = getData();
        // The form becomes read-only as soon as its values are read, whatever the mode.
        setCompEnable(false);

        DefaultTreeModel model = (DefaultTreeModel) OrgManagerFrame.this.
            tree.getModel();
        if (currentState == 1) {
          currentState = -1;
          // The root's "-1" id is sent as null rather than as "-1".
          if (insertPos.equals("-1")) {
            OrganizationRmiOperation.insertOrg(tj, null);
          }
          else {
            OrganizationRmiOperation.insertOrg(tj, insertPos);
          }
          // The parent's children are reloaded so the new organization appears, and its user
          // object is replaced by a copy built with false as the last argument before the model is
          // told the subtree changed.
          lastNode.removeAllChildren();
          lastNode.explore();
          UserObject v2 = new UserObject(v.getName(), v.getId(), v.getIconType(),
                                         false);
          lastNode.setUserObject(v2);
          model.nodeStructureChanged(lastNode);

        }
        else if (currentState == 2) {
          // The record id goes into the first form field, so updateOrg receives it with the edited
          // values; the second argument is the chosen parent id, or null when none was picked.
          tj[0] = v.getId();

          dp.getId();
          if (dp.getId() != null) {
            OrganizationRmiOperation.updateOrg(tj, dp.getId());
          }
          else {
            OrganizationRmiOperation.updateOrg(tj, null);
          }
          model.nodeStructureChanged(lastNode);
        }
        else {
          // With no Add or Edit pending (state -1), Save does nothing beyond locking the form.
          return;
        }

      }
    }

    class DelAction
        implements ActionListener {

      public void actionPerformed(ActionEvent e) {

        lastPath = OrgManagerFrame.this.tree.
            getSelectionPath();
        if (lastPath == null) {
          return;
        }
        dp.setData(new String[15]);
        dp.setText("");
        lastNode = (OrganizationTreeNode)
                   lastPath.
                   getLastPathComponent();
        UserObject v = (
            UserObject)
                       lastNode.
                       getUserObject();

        // The record is deleted on the server before its node is detached from the tree.
        OrganizationRmiOperation.delOrgById(v.getId());

        lastNode.removeFromParent();

        DefaultTreeModel model = (DefaultTreeModel) OrgManagerFrame.this.
            tree.getModel();

        model.nodeStructureChanged(lastNode.getParent());
        // updateUI makes the tree repaint after the node is gone.
        tree.updateUI();
      }
    }
  }

}
