/*
 * Edits a tree of named nodes, each with a link, that is stored as one flat string, inside a modal
 * dialog. The constructor parses the string into tempArray rows of index, name, link and code,
 * rebuilds MyNode objects from codes that add two digits per level, and shows them in a JTree.
 * Buttons and the Delete key change the tree through the DefaultTreeModel and set isEdit. Saving
 * walks the tree breadth-first, renumbers and re-encodes every node into tempArray, turns it back
 * into a string, and pushes that into the owning TreePanel's text field and property editor. tn,
 * encodeArray and tempArray are 100-slot arrays shared by loading and saving.
 */
package com.garridex.calnero.form.gui.bean.editors.tree;

import I18N.I18NTools;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Acts as the listener for every button and for tree selection, so actionPerformed picks its
 * action from the event source.
 */
class TreeEditor extends JDialog implements ActionListener, TreeSelectionListener {

  //定义
  private TreeNode root;
  private DefaultTreeModel model;
  private JTree tree;
  private JButton addSiblingButton;
  private JButton addChildButton;
  private JButton deleteButton;
  private JButton saveButton;
  private JButton cancelButton;
  private JButton updateButton;

  /**
   * Set by every add, delete and update and cleared on save; while true, cancel and window close
   * ask whether to keep the changes.
   */
  boolean isEdit = false;
  /**
   * Tree string; starts as the constructor argument and is replaced by the re-encoded tree on
   * save.
   */
  public String value = null;

  /**
   * Nodes indexed in breadth-first order, filled that way by addNodeToTree when loading and by
   * saveToArray when saving, so saveJTree finds each child's node at the same index as its array
   * row.
   */
  public MyNode[] tn = new MyNode[100]; //树可容纳的节点数为100个
  /**
   * Code of the node at the same tn index; addNodeToTree reads it to pick the next parent to
   * expand, and a null entry ends that walk.
   */
  private String[] encodeArray = new String[100];
  /**
   * One row per node holding index, name, link and code in columns 0 to 3; row 0 is the root, with
   * an empty code.
   */
  private String[][] tempArray = new String[100][4];

  /**
   * Node total from the last saveToArray, which bounds the encoding loop in saveJTree.
   */
  int index;
  /**
   * Row count from the last getLen call, then adjusted by adds and deletes; checked against 100
   * before adding.
   */
  int nodeCount;

  TreePanel treePanel;
  JScrollPane scrollPane;
  JPanel panel = new JPanel();
  JPanel panelEdit = new JPanel();
  JTextField txtName = new JTextField();
  JTextField txtLink = new JTextField();
  JLabel labName = new JLabel();
  JLabel labLink = new JLabel();

  public TreeEditor(Frame frame, String title, boolean modal, String value) {
    super(frame, title, modal);
    this.value = value;
    setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.0"));
    setSize(600, 460);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        windowClose(evt);
      }
    });

    // A null, empty or malformed string gives a tree with one default root; otherwise the rows
    // parsed into tempArray are rebuilt into nodes.
    if (!stringToArray(this.value)) {
      tn[0] = new MyNode(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.1"), "", "");
      root = tn[0];
    }
    else if (stringToArray(this.value)) {
      root = arrayToJtree(tempArray);
    }

    model = new DefaultTreeModel(root);
    tree = new JTree(model);
    tree.addTreeSelectionListener(this);

    // The tree and scroll pane must exist before jbInit, which adds a key listener to the tree and
    // places the scroll pane.
    scrollPane = new JScrollPane(tree);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setTreePanel(TreePanel treePanel) {
    this.treePanel = treePanel;
  }

  public TreePanel getTreePanel() {
    return treePanel;
  }

  //主要属性值如此拼成:inde=1,name=tt,link=yy,code=00,
  // A percent sign or comma in a name or link is written as %25 or %2C.
  private String arrayToString(String[][] treeArray) {
    // Writes the first getLen rows as four key=value fields, each followed by a comma, so every
    // node gives exactly four tokens. Escaping % before the comma keeps a literal comma from
    // splitting a field. Example: root A with one child B coded 00 gives
    // inde=0,name=A,link=,code=,inde=1,name=B,link=,code=00,
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < getLen(); i++) {
      sb.append("inde=" + treeArray[i][0] + ",");
      sb.append("name=" + treeArray[i][1].replace("%", "%25").replace(",", "%2C") + ",");
      sb.append("link=" + treeArray[i][2].replace("%", "%25").replace(",", "%2C") + ",");
      sb.append("code=" + treeArray[i][3] + ",");
    }
    return sb.toString();
  }

  //相反，解析字符串值并存入tempArray
  private boolean stringToArray(String value) {
    // Null or empty input, or a token count not divisible by four, returns false and leaves
    // tempArray untouched; true means rows 0 to count/4-1 were overwritten.
    if (value == null || value.equals("")) return false;
    StringTokenizer st = new StringTokenizer(value, ",");
    int strNum = st.countTokens();
    if (strNum % 4 != 0) return false;
    String strTemp = "";
    for (int i = 0; i < strNum / 4; i++) {
      for (int j = 0; j < 4; j++) {
        strTemp = st.nextToken();
        // Each key prefix (inde=, name=, link=, code=) is five characters, so a five-character
        // token is a key with an empty value.
        if (strTemp.length() == 5) strTemp = "";
        else strTemp = strTemp.substring(5, strTemp.length());
        // Undoes the escaping applied in arrayToString.
        tempArray[i][j] = strTemp.replace("%2C", ",").replace("%25", "%"); //存入tempArray中去
      }
    }
    return true;
  }

  final void windowClose(WindowEvent evt) {
    // Same save-or-discard flow as the cancel button: with unsaved edits the user is asked, and
    // yes re-encodes the tree and writes it back before closing.
    if (isEdit) {
      int intReturn = JOptionPane.showConfirmDialog(null,
                                                    I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.2"),
                                                    I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.0"),
                                                    JOptionPane.YES_NO_OPTION,
                                                    JOptionPane.WARNING_MESSAGE);
      if (intReturn == JOptionPane.YES_OPTION) {
        saveJTree();
        value = arrayToString(tempArray);
        // setTreePanel must have been called before the dialog closes with changes.
        this.treePanel.jTextField.setText(this.value);
        treePanel.editor.setValue(this.value);

        System.out.println(value);

        isEdit = false;
        dispose();
      }
      else {
        dispose();
      }
    }
    else {
      dispose();
    }
  }

  //从一个数组创建一棵树
  private TreeNode arrayToJtree(String[][] treeArray) {
    // Row 0 becomes the root; its children are then found by code length in addNodeToTree.
    tn[0] = new MyNode(treeArray[0][1], treeArray[0][2], "");
    addNodeToTree(0, 0, "");
    return tn[0];
  }

  //把数组tempArray中的各个节点添加到树中
  private void addNodeToTree(int parentNodeIndex, int nodeIndex, String parentNodeCode) {
    // Expands one parent per call, in tn order. Each row whose code is exactly two characters
    // longer than the parent's and starts with it becomes a child in the next free tn slot.
    // Example: codes 00, 01 and 0000 under the root give tn[1]=00 and tn[2]=01 on the first call
    // and tn[3]=0000 when parent 1 is expanded; the walk stops at index 4, where encodeArray is
    // null.
    int newNodeIndex = nodeIndex;
    for (int k = 0; k < getLen(); k++) {
      // The root row's empty code never matches, since a child code is always at least two
      // characters longer than an empty one.
      if (tempArray[k][3].length() == parentNodeCode.length() + 2) {
        if (parentNodeCode.length() == 0 || parentNodeCode.equals(tempArray[k][3].substring(0, parentNodeCode.length()))) {
          tn[newNodeIndex + 1] = new MyNode(tempArray[k][1], tempArray[k][2], tempArray[k][3]);
          tn[parentNodeIndex].add(tn[newNodeIndex + 1]);
          encodeArray[newNodeIndex + 1] = tempArray[k][3];
          newNodeIndex++;
          // nodeIndex carries the last used slot into the recursive call, so later parents append
          // after it.
          nodeIndex = newNodeIndex;
        }
      }
    }
    // Taking the next tn index visits parents in the same breadth-first order in which the
    // children were appended.
    parentNodeIndex++;
    if (encodeArray[parentNodeIndex] != null) {
      addNodeToTree(parentNodeIndex, nodeIndex, encodeArray[parentNodeIndex]);
    }
  }

  //打印tempArray中的内容
  private void printArray() {
    // Debug dump of tempArray rows 0 through getLen, one value per line.
    for (int i = 0; i <= getLen(); i++) {
      System.out.println("///////////////////////////////////////////");
      for (int j = 0; j < 4; j++) {
        System.out.println("------------------------------------------");
        System.out.println(tempArray[i][j]);
      }
    }
    System.out.println("///////////////////////////////////////////");
  }

  //按广度优先顺序把树中的节点存入tn数组
  private void saveToArray() {
    // index ends as the node count, with tn holding the root first and then each level from left
    // to right.
    index = 0;
    tn[0] = (MyNode) model.getRoot();
    for (java.util.Enumeration e = tn[0].breadthFirstEnumeration(); e.hasMoreElements();)
      tn[index++] = (MyNode) e.nextElement();
  }

  //将1位数字转为2位字符,如7==>"07";而2位数字则不用转，如:10==>"10"
  private String intToString(int intInput) {
    // Pads a sibling position to two digits: 7 gives 07, 10 gives 10, and 100 or more gives null.
    String strReturn = "";
    if (String.valueOf(intInput).length() == 1) {
      strReturn = "0" + String.valueOf(intInput);
    }
    else if (String.valueOf(intInput).length() == 2) {
      strReturn = String.valueOf(intInput);
    }
    else {
      return null;
    }
    return strReturn;
  }

  //重新对树的内容进行编码并存入tempArray
  private void saveJTree() {
    //先清空原有数组的内容
    if (tempArray.length > 0) {
      // Blanks the old rows first, so that if the tree shrank, leftover rows past the new count no
      // longer count in getLen and are not written out.
      for (int i = 0; i < getLen(); i++) {
        for (int j = 0; j < tempArray[0].length; j++) {
          tempArray[i][j] = "";
        }
      }
    }

    saveToArray();
    // Root row: index 0 and an empty code, which is the prefix of every child code.
    tempArray[0][0] = "0";
    tempArray[0][1] = tn[0].getUserObject().toString();
    tempArray[0][2] = tn[0].link;
    tempArray[0][3] = "";
    tn[0].encode = tempArray[0][3];

    int k = 0;
    int i;
    // Each parent, in breadth-first order, gives its children consecutive rows k+1. Breadth-first
    // order lists children in exactly this sequence, so tn[k+1] is that same child, and a parent's
    // encode is always set before its children are reached. Example: root with children A and B,
    // and C under A, gives A=00, B=01 and C=0000.
    for (i = 0; i < index; i++) {
      int j = 0;
      //检查树中一个节点是否有孩子，如果有则循环处理；否则将该节点编码，转入下一个节点处理
      for (java.util.Enumeration e = tn[i].children(); e.hasMoreElements(); ) {
        MyNode child = (MyNode) e.nextElement();
        tempArray[k + 1][0] = String.valueOf(k + 1);
        tempArray[k + 1][1] = child.getUserObject().toString();
        tempArray[k + 1][2] = child.link;
        // j restarts at 0 for each parent, so sibling codes run 00, 01, 02 after the parent's
        // code.
        tempArray[k + 1][3] = tn[i].encode + intToString(j);
        tn[k + 1].encode = tempArray[k + 1][3];
        j++; //同一层中，第二个就是j+1,依次类推
        k++; //数组树中有多少个节点就会转换到多少个数组行当中
      }
    }
  }

  private int getLen() {
    // Returns the highest row whose index column is neither null nor the empty literal, plus one;
    // blank rows below it still count, and every call resets nodeCount.
    int len = 0;
    for (int i = 0; i < tempArray.length; i++) {
      if (tempArray[i][0] != null && tempArray[i][0] != "") {
        len = i + 1;
      }
    }
    nodeCount = len; //得到原有节点的个数
    return len;
  }

  //重载接口，各按钮事件的触发
  public void actionPerformed(ActionEvent e) {
    // Save re-encodes the tree and hands the string to the panel's text field and to the property
    // editor before closing.
    if (e.getSource().equals(saveButton)) {
      saveJTree();
      value = arrayToString(tempArray);
      this.treePanel.jTextField.setText(this.value);
      treePanel.editor.setValue(this.value);
      isEdit = false;
      dispose();
    }
    if (e.getSource().equals(cancelButton)) {
      // Cancel prompts only when there are unsaved edits; answering yes saves exactly as the save
      // button does.
      if (isEdit) {
        int intReturn = JOptionPane.showConfirmDialog(null,
            I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.2"),
            I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.0"),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE);
        if (intReturn == JOptionPane.YES_OPTION) {
          saveJTree();
          value = arrayToString(tempArray);
          this.treePanel.jTextField.setText(this.value);
          treePanel.editor.setValue(this.value);
          System.out.println(value);
          isEdit = false;
          dispose();
        }
        else {
          dispose();
        }
      }
      else {
        dispose();
      }
    }

    // The remaining buttons act on the selected node; with no selection they do nothing.
    MyNode node = (MyNode) tree.getLastSelectedPathComponent();
    if (node == null) return;
    //去掉select的节点
    if (e.getSource().equals(deleteButton) && node.getParent() != null) {
      model.removeNodeFromParent(node);
      isEdit = true;
      nodeCount--;
      return;
    }
    if (node == null) {
      return;
    }

    //用文本框的内容更新所选节点的名称和链接
    if (e.getSource().equals(updateButton)) {
      // An empty name is rejected with a warning before the node is changed.
      if (txtName.getText().equals("") || txtName.getText() == null) {
        JOptionPane.showMessageDialog(null,
                                      I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.3"),
                                      I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.4"),
                                      JOptionPane.WARNING_MESSAGE);
        return;
      }
      node.setUserObject(txtName.getText());
      node.link = txtLink.getText();
      // reload makes the tree repaint the changed label.
      model.reload(node);
      isEdit = true;
      return;
    }

    // The new node is built from both text fields before the add button is identified.
    MyNode newNode = new MyNode(txtName.getText());
    newNode.link = txtLink.getText();

    if (e.getSource().equals(addSiblingButton)) {
      // The 100 limit matches the tn and tempArray sizes, which saving fills with one slot per
      // node.
      if (nodeCount >= 100) {
        JOptionPane.showMessageDialog(null,
                                      I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.5"),
                                      I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.4"),
                                      JOptionPane.WARNING_MESSAGE);
        return;
      }

      MyNode parent = (MyNode) node.getParent();
      // The root has no parent, so adding a sibling to it does nothing.
      if (parent != null) {
        if (txtName.getText().equals("") || txtName.getText() == null) {
          JOptionPane.showMessageDialog(null,
                                        I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.3"),
                                        I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.4"),
                                        JOptionPane.WARNING_MESSAGE);
          return;
        }

        int selectedIndex = parent.getIndex(node);
        // Inserted directly after the selected node among its siblings.
        model.insertNodeInto(newNode, parent, selectedIndex + 1);
        isEdit = true;
        nodeCount++;
      }
    }
    else if (e.getSource().equals(addChildButton)) {
      if (nodeCount >= 100) {
        JOptionPane.showMessageDialog(null,
                                      I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.5"),
                                      I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.4"),
                                      JOptionPane.WARNING_MESSAGE);
        return;
      }

      if (txtName.getText().equals("") || txtName.getText() == null) {
        JOptionPane.showMessageDialog(null,
                                      I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.3"),
                                      I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.4"),
                                      JOptionPane.WARNING_MESSAGE);
        return;
      }

      // Appended as the last child of the selected node.
      model.insertNodeInto(newNode, node, node.getChildCount());
      isEdit = true;
      nodeCount++;
    }

    // Scrolls so the newly inserted node is visible.
    TreeNode[] nodes = model.getPathToRoot(newNode);
    TreePath path = new TreePath(nodes);
    tree.scrollPathToVisible(path);
  }

  /**
   * Lays out the dialog with absolute bounds: the tree on the left, the name and link fields at
   * top right, the four edit buttons below them, and save and cancel at the bottom.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(null);
    addSiblingButton = new JButton(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.6"));
    addSiblingButton.addActionListener(this);
    addChildButton = new JButton(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.7"));
    addChildButton.addActionListener(this);
    deleteButton = new JButton(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.8"));
    deleteButton.addActionListener(this);
    saveButton = new JButton(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.9"));
    saveButton.addActionListener(this);
    cancelButton = new JButton(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.10"));
    cancelButton.addActionListener(this);
    updateButton = new JButton(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.11"));
    updateButton.addActionListener(this);
    panelEdit.setLayout(null);
    labName.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.12"));
    labName.setBounds(new Rectangle(6, 0, 102, 33));
    labLink.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.13"));
    labLink.setBounds(new Rectangle(6, 79, 102, 33));
    // The window listener added in the constructor handles the unsaved-changes prompt on close.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    txtName.setActionCommand("txtName");
    txtName.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        txtName_focusLost(e);
      }
    });
    txtLink.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        txtLink_focusLost(e);
      }
    });
    tree.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        tree_keyPressed(e);
      }
    });
    panel.setBorder(BorderFactory.createEtchedBorder());
    panel.setBounds(new Rectangle(315, 212, 274, 134));
    panel.setLayout(null);
    scrollPane.setBounds(new Rectangle(10, 13, 302, 333));
    panelEdit.setBorder(BorderFactory.createEtchedBorder());
    panelEdit.setBounds(new Rectangle(315, 13, 274, 179));
    deleteButton.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.14"));
    saveButton.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.15"));
    cancelButton.setBounds(new Rectangle(302, 372, 87, 29));
    cancelButton.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.10"));
    updateButton.setBounds(new Rectangle(145, 83, 123, 29));
    updateButton.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.tree", "I18N.11"));
    panel.add(addSiblingButton, null);
    panel.add(deleteButton, null);
    panel.add(addChildButton, null);
    panel.add(updateButton, null);
    this.getContentPane().add(panelEdit, null);
    saveButton.setBounds(new Rectangle(184, 372, 87, 29));
    deleteButton.setBounds(new Rectangle(5, 83, 136, 29));
    addChildButton.setBounds(new Rectangle(145, 30, 123, 29));
    addSiblingButton.setBounds(new Rectangle(5, 30, 136, 29));
    txtLink.setBounds(new Rectangle(6, 117, 261, 22));
    txtName.setBounds(new Rectangle(6, 30, 262, 22));
    panelEdit.add(labName, null);
    panelEdit.add(txtName, null);
    panelEdit.add(labLink, null);
    panelEdit.add(txtLink, null);
    this.getContentPane().add(panel, null);
    this.getContentPane().add(cancelButton, null);
    this.getContentPane().add(saveButton, null);
    this.getContentPane().add(scrollPane, null);
  }

  //接口方法，单击jtree中的一个节点，读取其名称和显示
  public void valueChanged(TreeSelectionEvent e) {
    // A null lead path, as when the selection is cleared, leaves the text fields as they are.
    TreePath path = e.getNewLeadSelectionPath();
    if (path == null) return;
    MyNode node = (MyNode) path.getLastPathComponent();
    // Copies the selected node's name and link into the fields that update and both add buttons
    // then read.
    String nodeName = node.getUserObject().toString();
    String nodeLink = node.link;
    txtName.setText(nodeName);
    txtLink.setText(nodeLink);
    tree.setSelectionPath(e.getNewLeadSelectionPath());
  }

  void txtName_focusLost(FocusEvent e) {
  }

  void txtLink_focusLost(FocusEvent e) {
  }

  void tree_keyPressed(KeyEvent e) {
    // The Delete key removes the selected node like the delete button, but never the root.
    if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      MyNode node = (MyNode) tree.getLastSelectedPathComponent();
      if (node == null) return;
      //je ne supprime pas la racine
      if (node.getParent() == null) return;
      model.removeNodeFromParent(node);
      isEdit = true;
      nodeCount--;
    }
  }
}
