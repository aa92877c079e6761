/*
 * Presents a dialog where the user picks database tables and columns over the shared connection in
 * DbEnv.conn, and encodes the choice as a string. When a connection exists, the constructor builds
 * the widgets, fills a tree with table names and replays the caller's initial selection through
 * ParseInitProperty. Column nodes load lazily through doLeaf, which also caches each column's
 * DbField in allFields under a "table.column" key. The chosen DbField objects live in the shared
 * ResultSetDel.result.fieldsList, which the add, delete, list-click and OK handlers all read and
 * change. OK writes the selection to returnSelect in the same "tables#columns#types" form the
 * dialog accepts, and Cancel hands back initProperty.
 */
package com.garridex.calnero.form.gui.bean.database;

import I18N.I18NTools;

import com.garridex.calnero.cuckoo.DbEnv;
import com.garridex.calnero.cuckoo.DbField;
import com.garridex.calnero.cuckoo.MyRmiConnection;
import com.garridex.calnero.cuckoo.rdbms.RDBMS;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Components sit on null layouts with absolute bounds, so moving or resizing a widget means
 * editing its Rectangle in jbInit by hand.
 */
public class ResultManagerInsDlg extends JDialog {
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel panelField = new JPanel();
  TitledBorder titledBorder1;
  JLabel jLabel1 = new JLabel();
  /**
   * showTables replaces this tree with a new JTree, and only that replacement gets the mouse
   * listener, so code should read this field each time rather than keep an earlier reference.
   */
  JTree jTree1 = new JTree();
  JButton jButtonAdd = new JButton();
  JButton jButtonDelete = new JButton();
  /**
   * Shows "table.column" entries for one table at a time: the table last added from, or the one
   * last clicked in jListTableName.
   */
  JList jListSelectedColumn = new JList(new DefaultListModel());
  JLabel jLabel2 = new JLabel();
  /**
   * Dialect object created by reflection in showTables. It stays null without a connection, and
   * then both doLeaf overloads return at once.
   */
  RDBMS database = null;
  MyRmiConnection rc = null;
  /**
   * The "table.column" name of the last single-clicked column node, or null after a click on a
   * table or the root.
   */
  String selectedField = null;
  JTextArea jTextArea1 = new JTextArea();
  /**
   * Cache of DbField objects keyed "table.column" and filled by doLeaf. buttonAddAction and
   * ParseInitProperty take their fields from here, so a table's columns must go through doLeaf
   * before they can be selected.
   */
  Hashtable allFields = new Hashtable(20);
  String selectTable = "";
  /**
   * Table whose columns jListSelectedColumn now shows. buttonAddAction clears and refills that
   * list only when it adds from a different table.
   */
  String oldSelectTable = "";
  /**
   * Read by the caller after the dialog closes. It holds the encoded selection after OK,
   * initProperty after Cancel, and stays empty if OK finds no tables.
   */
  public String returnSelect = "";
  /**
   * Incoming selection in the form tables#columns#types, for example
   * {'EMP'}#{{'ID','NAME'}}#{'ns'}.
   */
  public String initProperty = "";
  TitledBorder titledBorder2;
  TitledBorder titledBorder3;
  TitledBorder titledBorder4;
  JButton jButtonCancle = new JButton();
  JScrollPane jScrollPane6 = new JScrollPane();
  JScrollPane jScrollPane7 = new JScrollPane();
  JScrollPane jScrollPane4 = new JScrollPane();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  /**
   * Lists each table that has columns in the selection. Clicking one switches jListSelectedColumn
   * to that table's columns.
   */
  JList jListTableName = new JList(new DefaultListModel());
  JButton jButtonOK = new JButton();

  //Construct the dialog
  public ResultManagerInsDlg(Frame frame, String title, boolean modal, String initParm) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
      // Set after jbInit and before setInitSelectColumn, because that method parses this string.
      initProperty = initParm;
      if (DbEnv.conn != null) {
        // showTables must run before setInitSelectColumn: it sets database and rc, which the
        // column loading during parsing needs, and it replaces jTree1, which expandTables then
        // fills.
        showTables();
        setInitSelectColumn();
      }
      else {

        JOptionPane.showMessageDialog(this, I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.62") + "RMI" +
                                      I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.63"),
                                      I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.64"),
                                      JOptionPane.ERROR_MESSAGE);

        // A no-argument JTree starts with sample nodes, so they are cleared here to leave an empty
        // root labelled "Tables".
        DefaultTreeModel model = (DefaultTreeModel)jTree1.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
        root.removeAllChildren();
        root.setUserObject("Tables");
        model.reload();

      }
    }
    catch (Exception ex) {
      // Any setup failure is only printed, and the dialog is still built, possibly with an empty
      // tree.
      ex.printStackTrace();
    }
  }

  //Construct the dialog
  public ResultManagerInsDlg(String initParm) {
    // Non-modal dialog with no owner frame and an empty title.
    this(null, "", false, initParm);
  }

  //Component initialization
  void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Group");
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Sort");
    titledBorder3 = new TitledBorder("");
    titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Where");
    // panelField and the content pane both use null layouts, so every child needs the explicit
    // setBounds calls.
    panelField.setLayout(null);
    jLabel1.setFont(new Font("SansSerif", 0, 12));
    jLabel1.setForeground(Color.red);
    jLabel1.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.65"));
    jLabel1.setBounds(new Rectangle(8, 4, 179, 29));
    jTree1.setAutoscrolls(true);
    jTree1.setBorder(BorderFactory.createLoweredBevelBorder());
    jTree1.setToolTipText("");
    jButtonAdd.setText(">>");
    jButtonAdd.setBounds(new Rectangle(191, 115, 58, 28));
    jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonAdd_actionPerformed(e);
      }
    });
    jButtonDelete.setText("<<");
    jButtonDelete.setBounds(new Rectangle(191, 158, 58, 28));
    jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDelete_actionPerformed(e);
      }
    });
    jListSelectedColumn.setFont(new Font("SansSerif", 0, 12));
    jListSelectedColumn.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        jListSelectedColumn_valueChanged(e);
      }
    });
    jLabel2.setFont(new Font("SansSerif", 0, 12));
    jLabel2.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.66"));
    jLabel2.setBounds(new Rectangle(156, 371, 98, 27));
    jTextArea1.setBackground(Color.pink);
    jTextArea1.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextArea1.setEditable(false);
    jTextArea1.setBounds(new Rectangle(258, 332, 239, 67));
    panelField.setFont(new Font("SansSerif", 0, 12));
    panelField.setBounds(new Rectangle(0, 1, 585, 436));
    panelField.setFont(new Font("SansSerif", 0, 12));
    jListTableName.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jListTableName_mouseClicked(e);
      }
    });
    jListSelectedColumn.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jListSelectedColumn_mouseClicked(e);
      }
    });
    getContentPane().setLayout(null);
    jButtonCancle.setFont(new Font("SansSerif", 0, 12));
    jButtonCancle.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.67"));
    jButtonCancle.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCancle_actionPerformed(e);
      }
    });
    jButtonCancle.setBounds(new Rectangle(461, 445, 96, 31));
    jScrollPane6.setPreferredSize(new Dimension(82, 68));
    jScrollPane6.setBounds(new Rectangle(10, 35, 176, 333));
    jScrollPane7.setBounds(new Rectangle(257, 164, 238, 160));
    jScrollPane4.setBounds(new Rectangle(256, 34, 240, 97));
    jLabel7.setFont(new Font("SansSerif", 0, 12));
    jLabel7.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.68"));
    jLabel7.setBounds(new Rectangle(256, 7, 240, 18));
    jLabel8.setFont(new Font("SansSerif", 0, 12));
    jLabel8.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.69"));
    jLabel8.setBounds(new Rectangle(261, 140, 172, 18));
    jListTableName.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        jListTableName_valueChanged(e);
      }
    });
    jButtonOK.setBounds(new Rectangle(378, 445, 73, 31));
    jButtonOK.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.70"));
    jButtonOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOK_actionPerformed(e);
      }
    });
    jButtonOK.setFont(new Font("SansSerif", 0, 12));
    jListTableName.setFont(new Font("SansSerif", 0, 12));
    panelField.add(jLabel1, null);
    panelField.add(jScrollPane6, null);
    panelField.add(jScrollPane7, null);
    panelField.add(jLabel7, null);
    panelField.add(jLabel8, null);
    panelField.add(jScrollPane4, null);
    panelField.add(jButtonAdd, null);
    panelField.add(jButtonDelete, null);
    panelField.add(jTextArea1, null);
    panelField.add(jLabel2, null);
    getContentPane().add(jButtonOK, null);
    // The lists and the tree go inside scroll-pane viewports. showTables later swaps the tree
    // shown in jScrollPane6's viewport.
    jScrollPane4.getViewport().add(jListTableName, null);
    jScrollPane7.getViewport().add(jListSelectedColumn, null);
    jScrollPane6.getViewport().add(jTree1, null);

    getImage("../images/image1.gif");

    getContentPane().add(jButtonCancle, null);
    getContentPane().add(panelField, null);
    setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.71"));
  }

  private ImageIcon getImage(String name) {
    ImageIcon image;
    // The name resolves relative to ResultManagerDlg's package. A missing image yields an empty
    // ImageIcon instead of null, so callers never get null.
    URL imageFile = ResultManagerDlg.class.getResource(name);
    if (imageFile == null)
      return new ImageIcon();

    java.awt.Image editImage = java.awt.Toolkit.getDefaultToolkit().createImage(imageFile);
    image = new ImageIcon(editImage);
    return image;
  }

  private void showTables() {
    rc = DbEnv.conn.getConnection();
    // Without a connection object the tree keeps its initial contents and database stays null.
    if (rc == null)
      return;
    try {
      String db = DbEnv.conn.getDbType();
      // The dialect class name is built by appending the connection's database type to the RDBMS
      // base name. An unknown type throws into the catch below and leaves database null.
      String dbClassName = "com.garridex.calnero.cuckoo.rdbms.RDBMS" + db;
      database = (RDBMS) Class.forName(dbClassName).newInstance();

      Vector tables = new Vector(20);
      Vector tableNames = new Vector(20);
      String[][] results = database.getTables(rc);
      for (int i = 0; i < results.length; i++) {
        // Only column 0 of each row, the table name, is used.
        tables.add(results[i][0]);
      }

      // The tree is rebuilt with a fresh root, so the listener added below sits on the tree that
      // is actually shown.
      this.jScrollPane6.getViewport().remove(jTree1);
      DefaultMutableTreeNode top = new DefaultMutableTreeNode("Table");
      jTree1 = new JTree(top);
      jScrollPane6.getViewport().add(jTree1);

      DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
      DefaultTreeCellRenderer tcr = new DefaultTreeCellRenderer();
      tcr.setClosedIcon(getImage("../images/dir.gif"));
      tcr.setOpenIcon(getImage("../images/dir-open.gif"));
      tcr.setLeafIcon(getImage("../images/table.jpg"));

      for (int i = 0; i < tables.size(); i++) {
        // Tables are inserted as childless nodes. Their column children come later from doLeaf.
        model.insertNodeInto(new DefaultMutableTreeNode(tables.elementAt(i)), top, i);
      }

      jTree1.setCellRenderer(tcr);
      // Expanding row 0, the root, shows the table names at once.
      jTree1.expandRow(0);

      jTree1.setShowsRootHandles(true);
      jTree1.putClientProperty("JTree.lineStyle", "Angled");
      jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      MouseListener ml = new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          // selRow is -1 when the press lands outside any row, and then the event is ignored.
          int selRow = jTree1.getRowForLocation(e.getX(), e.getY());
          TreePath selPath = jTree1.getPathForLocation(e.getX(), e.getY());
          if (selRow != -1) {

            if (e.getClickCount() == 1) {
              DefaultMutableTreeNode node = getSelectedNode();
              // The tree has three depths: the root, a table (whose parent is the root) and a
              // column (a grandchild of the root). Clicking the root disables Add, since there is
              // nothing to add.
              if ( (node.isRoot() == true)) {
                selectedField = null;
                jButtonAdd.disable();
              }
              else {
                DefaultMutableTreeNode nod = (DefaultMutableTreeNode) node.getParent();
                if ( (nod.isRoot() == true)) {
                  selectedField = null;
                  jButtonAdd.enable();
                  // Columns are fetched only on the first click on a table. Later clicks find
                  // children and skip doLeaf, so column nodes are not inserted twice.
                  if (node.getChildCount() == 0) { //初始列展开表。
                    doLeaf(node);
                  }

                }
                else {
                  // For example, column ID under table EMP gives "EMP.ID", the same key allFields
                  // uses.
                  selectedField = (String) nod.getUserObject() + "." + (String) node.getUserObject();
                  jButtonAdd.enable();
                }
              }

            }
            else if (e.getClickCount() == 2) { //双击TREE选项
              DefaultMutableTreeNode node = getSelectedNode();
              if ( (node.isRoot() == true)) {
                //do nothing
              }
              else { //双击
                DefaultMutableTreeNode nod = (DefaultMutableTreeNode) node.getParent();
                if ( (nod.isRoot() == true)) {
                  // a table node: nothing to add on double click
                }
                else {
                  selectedField = (String) nod.getUserObject() + "." + (String) node.getUserObject();
                  // buttonAddAction works from the tree selection, so it adds this same column
                  // node.
                  buttonAddAction();
                }
              }

            }

          }
        }
      };
      jTree1.addMouseListener(ml);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Loads column children for each root child whose name appears in
   * ResultSetDel.result.getTables(), so the tree shows the columns of the initially selected
   * tables. It does not check for existing children, so it belongs to startup, before any click
   * has loaded columns.
   */
  private void expandTables() {
    DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();

    int size = model.getChildCount(root);
    DefaultMutableTreeNode node;
    for (int i = 0; i < size; i++) {
      node = (DefaultMutableTreeNode) model.getChild(root, i);
      if (ResultSetDel.result.getTables().contains( (String) node.getUserObject()))
        doLeaf(node);
    }

  }

  /**
   * Returns the last node of the tree's selection path, or null when nothing is selected.
   */
  protected DefaultMutableTreeNode getSelectedNode() {
    TreePath selPath = jTree1.getSelectionPath();
    if (selPath != null)
      return (DefaultMutableTreeNode) selPath.getLastPathComponent();
    else
      return null;
  }

  public void setInitProperty(String initProperty) {
    this.initProperty = initProperty;
  }

  /**
   * Joins the pieces between apostrophes, so every apostrophe disappears. For example,
   * "{'EMP','DEPT'}" becomes "{EMP,DEPT}".
   */
  private String dropSingle(String parm) { //去掉’
    String reval = "";
    StringTokenizer space = new StringTokenizer(parm, "'");
    while (space.hasMoreTokens()) {
      String tempString = space.nextToken();
      reval += tempString;
    }
    return reval;
  }

  /**
   * Removes every brace, then at most one leading comma. For example, "{{ID,NAME" gives "ID,NAME",
   * and ",{DNO" gives ",DNO" and then "DNO".
   */
  private String dropBracket(String parm) { //去掉{ }
    String reval = "";
    String reval2 = "";
    StringTokenizer space = new StringTokenizer(parm, "{");
    while (space.hasMoreTokens()) {
      String tempString = space.nextToken();
      reval += tempString;
    }

    StringTokenizer space2 = new StringTokenizer(reval, "}");
    while (space2.hasMoreTokens()) {
      String tempString = space2.nextToken();
      reval2 += tempString;
    }

    // Splitting the column groups on "}" leaves a comma in front of every group after the first,
    // and this strips it.
    if (reval2.length() > 0) {
      if (reval2.substring(0, 1).equals(","))
        reval2 = reval2.substring(1, reval2.length());

    }

    return reval2;
  }

  /**
   * Clears the shared fieldsList and refills it with the DbField of each column named in
   * initProperty. It also overwrites initProperty with its apostrophe-free form. Names not found
   * in allFields are skipped silently.
   */
  public void ParseInitProperty() { // 模板
    int i = 0;
    int j = 0;
    int k = 0;
    String tables = "";
    String fields = "";
    String types = "";
    String field = "";
    ResultSetDel.result.fieldsList.clear();

    initProperty = dropSingle(initProperty);
    // Segments are counted only among non-empty ones, because StringTokenizer skips empty text
    // between delimiters. The first two segments, tables and columns, drive the rebuild.
    StringTokenizer space = new StringTokenizer(initProperty, "#");
    while (space.hasMoreTokens()) {
      String tmp1 = space.nextToken();
      if (i == 0) {
        tables = tmp1;
      }
      if (i == 1) {
        fields = tmp1;
      }
      if (i == 2) {
        types = tmp1;
      }
      i++;
    }
    i = 0;
    j = 0;
    tables = dropBracket(tables);
    // A table's position i pairs it with the i-th column group. For tables "EMP,DEPT" and columns
    // "{{ID,NAME},{DNO}}", splitting on "}" yields "{{ID,NAME" and ",{DNO", which clean to
    // "ID,NAME" for EMP and "DNO" for DEPT.
    space = new StringTokenizer(tables, ",");
    while (space.hasMoreTokens()) {
      String tableName = space.nextToken(); //得到表名
      // Restarted for each table and scanned up to the matching group, so the work grows with
      // tables times groups.
      StringTokenizer space2 = new StringTokenizer(fields, "}"); //取一个表中的字段
      // Fills allFields for this table without touching the tree, so the lookups below can resolve
      // "table.column" keys.
      doLeaf(tableName); //展开表中的字段列表
      j = 0;

      while (space2.hasMoreTokens()) {
        field = space2.nextToken();
        field = dropBracket(field);

        if (j == i) { //对应j字段
          StringTokenizer space3 = new StringTokenizer(field, ",");
          while (space3.hasMoreTokens()) {
            String fieldName = space3.nextToken();
            // Columns absent from the database are not in allFields, so they drop out of the
            // selection.
            if ( (DbField) allFields.get(tableName + "." + fieldName) != null)
              ResultSetDel.result.fieldsList.add( (DbField) allFields.get(tableName + "." + fieldName));

          }

        }
        j++;

      }
      i++;
    }

  }

  /**
   * Replays the parsed selection. The tree gets column children for the selected tables, the table
   * list gets every selected table, and the column list shows only the first table's columns (i ==
   * 0).
   */
  private void setInitSelectColumn() { // called by Construct
    String tableName = "";
    ParseInitProperty();
    // Nothing is shown when parsing found no known columns.
    if (ResultSetDel.result.fieldsList.size() > 0) {
      this.expandTables();
      DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
      DefaultListModel dm2 = (DefaultListModel) jListTableName.getModel();

      for (int i = 0; i < ResultSetDel.result.getTables().size(); i++) {
        tableName = ResultSetDel.result.getTables().elementAt(i).toString();
        dm2.addElement(tableName);
        for (int j = 0; j < ResultSetDel.result.fieldsList.size(); j++) {
          DbField d = (DbField) ResultSetDel.result.fieldsList.get(j);
          if (tableName.equals(d.tablename) && i == 0) {
            dm.addElement(d.tablename + "." + d.name);
          }
        }
      }
    }
  }

  /**
   * Caches each column of the named table in allFields, with the label taken from the column
   * comment. Index 0 of each row is the column name, and indexes 0 to 3 feed the DbField
   * constructor. Running it again replaces entries under the same keys. Errors are printed, and
   * any columns cached before the failure stay cached.
   */
  private void doLeaf(String selectTable) {
    if (database == null)
      return;
    String tablename = selectTable; //表名
    DbField fields[];
    try {
      String[][] results = database.getFields(rc, tablename);
      for (int n = 0; n < results.length; n++) {
        DbField df = new DbField(tablename, results[n][0], results[n][1], results[n][2],
                                 results[n][3]);
        df.label = database.getComment(rc, tablename, results[n][0]);
        allFields.put(tablename + "." + results[n][0], df);
      }

    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Does the same caching as the String overload, then inserts one child per column under the
   * table node, in the order the database returned them. The node must have no children yet, or
   * the columns appear twice.
   */
  private void doLeaf(DefaultMutableTreeNode node) {
    if (database == null)
      return;
    String tablename = (String) node.getUserObject(); //表名
    DbField fields[];
    try {
      String[][] results = database.getFields(rc, tablename);
      for (int n = 0; n < results.length; n++) {
        DbField df = new DbField(tablename, results[n][0], results[n][1], results[n][2],
                                 results[n][3]);
        df.label = database.getComment(rc, tablename, results[n][0]);
        allFields.put(tablename + "." + results[n][0], df);
      }

      DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();

      // insertNodeInto notifies the tree model, so the new children show without a reload.
      for (int i = 0; i < results.length; i++) {
        model.insertNodeInto(new DefaultMutableTreeNode(results[i][0]), node, i);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Adds the selected tree node to the selection: a table node adds all its loaded columns, and a
   * column node adds itself. Each added entry goes to both fieldsList and labelsList, and the
   * table joins jListTableName once.
   */
  private void buttonAddAction() {
    String selectTableName = "";
    boolean alreadyAdd = false;

    DefaultMutableTreeNode node = getSelectedNode();
    if (node == null)
      return;
    if (node.isRoot()) {
      return;
    }

    DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();

    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
    if (parentNode.isRoot()) { //表，全加入；
      DefaultMutableTreeNode fieldNode1 = (DefaultMutableTreeNode) node.getChildAt(0);
      selectTableName = (String) node.getUserObject();
      // Switching to a different table first clears the column list and refills it with that
      // table's columns already in fieldsList. This keeps the list to one table's columns.
      if (!oldSelectTable.equals(selectTableName)) {
        dm.removeAllElements();
        for (int i = 0; i < ResultSetDel.result.fieldsList.size(); i++) {
          DbField d = (DbField) ResultSetDel.result.fieldsList.get(i);
          if (selectTableName.equals(d.tablename)) {
            dm.addElement(d.tablename + "." + d.name);
          }
        }
      } //如果前一个表与后一个表不同，移去以前加入的字段。
      int count = node.getChildCount();
      for (int i = 0; i < count; i++) {
        DefaultMutableTreeNode fieldNode = (DefaultMutableTreeNode) node.getChildAt(i);
        String s = (String) node.getUserObject() + "." + (String) fieldNode.getUserObject();
        dm.addElement(s);
        ResultSetDel.result.fieldsList.add(allFields.get(s));
        ResultSetDel.result.labelsList.add(allFields.get(s));
      }
    }
    else {
      String s = (String) parentNode.getUserObject() + "." + (String) node.getUserObject();
      selectTableName = (String) parentNode.getUserObject();
      if (!oldSelectTable.equals(selectTableName)) {
        dm.removeAllElements();
        for (int i = 0; i < ResultSetDel.result.fieldsList.size(); i++) {
          DbField d = (DbField) ResultSetDel.result.fieldsList.get(i);
          if (selectTableName.equals(d.tablename)) {
            dm.addElement(d.tablename + "." + d.name);
          }
        }
      } //如果前一个表与后一个表不同，移去以前加入的字段。
      dm.addElement(s);
      ResultSetDel.result.fieldsList.add(allFields.get(s));
      ResultSetDel.result.labelsList.add(allFields.get(s));
    }
    // Adds the table to jListTableName only when it is absent, then records it as the table the
    // column list now shows.
    if (selectTableName.length() > 0) {
      DefaultListModel dm2 = (DefaultListModel) jListTableName.getModel();
      for (int i = 0; i < dm2.getSize(); i++) {
        if (selectTableName.equals(dm2.getElementAt(i).toString()))
          alreadyAdd = true;
      }
      if (!alreadyAdd)
        dm2.addElement(selectTableName);
      oldSelectTable = selectTableName;
    }
  }

  void jButtonAdd_actionPerformed(ActionEvent e) {
    buttonAddAction();
  }

  private int getIndexFieldsList(String field) {
    int i = 0;
    int reval = -1;
    for (i = 0; i < ResultSetDel.result.fieldsList.size(); i++) {
      DbField d = (DbField) ResultSetDel.result.fieldsList.get(i);
      if (field.equals(d.tablename + "." + d.name)) {
        reval = i;
      }
    }
    return reval;
  }

  /**
   * Removes every selected row one at a time; the matching field is removed from fieldsList by
   * its "table.column" name.
   */
  void jButtonDelete_actionPerformed(ActionEvent e) {

    int i = 0;
    // These locals shadow the fields of the same name, which stay unchanged.
    String selectedField = "";
    String selectTable = "";
    DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
    DefaultListModel dm2 = (DefaultListModel) jListTableName.getModel();
    int selectedIndex = 0;
    if (dm.getSize() == 0) {
      return;
    }

    // getSelectedIndex returns the lowest selected row. Removing that row drops it from the
    // selection and shifts the rest up, so the loop ends once every selected row is gone.
    while (jListSelectedColumn.getSelectedIndex() != -1) {
      selectedIndex = jListSelectedColumn.getSelectedIndex();
      if (selectedIndex == -1) {
        return;
      }
      else {
        selectedField = (String) dm.getElementAt(selectedIndex);
        dm.removeElementAt(selectedIndex);
        jTextArea1.setText("");
        ResultSetDel.result.fieldsList.remove(searchFieldsList(selectedField));
      }
    }

    // The table is the text before the first dot of the last removed entry; for example, "EMP.ID"
    // gives "EMP". Because the list shows one table's columns, an empty list means that table is
    // taken out of jListTableName.
    StringTokenizer space = new StringTokenizer(selectedField, ".");
    i = 0;
    while (space.hasMoreTokens()) {
      String tempString = space.nextToken();
      if (i == 0) {
        selectTable = tempString;
      }
      i++;
    }
    if (dm.getSize() == 0)
      dm2.removeElement(selectTable);

  } //删除

  void jButtonUp_actionPerformed(ActionEvent e) { //向前移
    DefaultListModel dm = (DefaultListModel) jListTableName.getModel();
    if (dm.getSize() == 0) {
      return;
    }
    int selectedIndex = jListSelectedColumn.getSelectedIndex();
    if (selectedIndex == -1) {
      return;
    }
    else {
      if (selectedIndex > 0) { //如果所选面板索引大于0
        String tmpElement = (String) dm.elementAt(selectedIndex);
        dm.removeElementAt(selectedIndex);
        dm.insertElementAt(tmpElement, selectedIndex - 1);
        jListTableName.setSelectedIndex(selectedIndex - 1);
        ResultSetDel.result.fieldsList.remove(selectedIndex);
        ResultSetDel.result.fieldsList.add(selectedIndex - 1, allFields.get(tmpElement));
      }
    }
  }

  void jButtonDown_actionPerformed(ActionEvent e) { //向后移
    DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
    if (dm.getSize() == 0) {
      return;
    }

    int selectedIndex = jListSelectedColumn.getSelectedIndex();
    if (selectedIndex == -1) {
      return;
    }
    else {
      if (selectedIndex < dm.getSize() - 1) {
        String tmpElement = (String) dm.elementAt(selectedIndex);
        dm.removeElementAt(selectedIndex);
        dm.insertElementAt(tmpElement, selectedIndex + 1);
        jListSelectedColumn.setSelectedIndex(selectedIndex + 1);
        ResultSetDel.result.fieldsList.remove(selectedIndex);
        ResultSetDel.result.fieldsList.add(selectedIndex + 1, allFields.get(tmpElement));
      }
    }
  }

  void jListSelectedColumn_mouseClicked(MouseEvent e) {
    jTextArea1.setText("");
    DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
    if (dm.getSize() == 0) {
      return;
    }
    // locationToIndex returns the nearest row, so a click below the last entry still picks that
    // entry.
    int selectedIndex = jListSelectedColumn.locationToIndex(e.getPoint());
    if (selectedIndex == -1) {
      return;
    }
    String tmpElement = null;
    tmpElement = (String) dm.elementAt(selectedIndex);

    DbField d = searchFieldsList(tmpElement);
    if (d == null) {
      // Shows "null" when the entry has no DbField in fieldsList.
      jTextArea1.setText("null");
      return;
    }

    setjTextArea1(d);
  }

  void jListSelectedColumn_valueChanged(ListSelectionEvent e) {

  }

  /**
   * Builds three CRLF-ended lines, each after its localized caption: the name, the label and the
   * type. A null label or type shows as blank.
   */
  private void setjTextArea1(DbField d) {
    String s = I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.72") +
        d.name + "\r\n";
    String tt = d.label;
    if (tt == null) {
      tt = "";
    }
    s = s + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.73") +
        tt + "\r\n";
    tt = d.type;
    if (tt == null) {
      tt = "";
    }
    s += I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.74") + tt +
        "\r\n";
    jTextArea1.setText(s);

  }

  /**
   * Returns the first non-null DbField whose "table.column" equals name, or null when none does.
   */
  private DbField searchFieldsList(String name) {
    for (int i = 0; i < ResultSetDel.result.fieldsList.size(); i++) {
      DbField d = (DbField) ResultSetDel.result.fieldsList.get(i);
      if (d != null && name.equals(d.tablename + "." + d.name)) {
        return d;
      }
    }
    return null;
  }

  void jButtonCancel1_mouseClicked(MouseEvent e) {
    hide();
  }

  void jButtonCancel1_mousePressed(MouseEvent e) {

  }

  void jButtonCancel1_mouseReleased(MouseEvent e) {

  }

  void jButtonCancel1_mouseEntered(MouseEvent e) {

  }

  void jButtonCancel1_mouseExited(MouseEvent e) {

  }

  private DbField searchFieldsListAndModify(String name, String v) {
    for (int i = 0; i < ResultSetDel.result.fieldsList.size(); i++) {
      DbField d = (DbField) ResultSetDel.result.fieldsList.get(i);
      if (d != null && name.equals(d.tablename + "." + d.name)) {
        d.label = v;
        return d;
      }
    }
    return null;
  }

  void jListTableName_valueChanged(ListSelectionEvent e) {

  }

  /**
   * Rebuilds the column list from fieldsList for the clicked table and sets oldSelectTable, so a
   * later add from that table appends instead of clearing. locationToIndex gives -1 only for an
   * empty list.
   */
  void jListTableName_mouseClicked(MouseEvent e) {
    int index = jListTableName.locationToIndex(e.getPoint());
    if (index < 0) {
      return;
    }
    else {
      DefaultListModel dm2 = (DefaultListModel) jListTableName.getModel();
      selectTable = dm2.getElementAt(index).toString();
      DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
      dm.removeAllElements();
      for (int i = 0; i < ResultSetDel.result.fieldsList.size(); i++) {
        DbField d = (DbField) ResultSetDel.result.fieldsList.get(i);
        if (selectTable.equals(d.tablename)) {
          dm.addElement(d.tablename + "." + d.name);
        }
      }
      oldSelectTable = selectTable;
    }
  }

  void jButtonCancle_actionPerformed(ActionEvent e) {
    // This is the starting string, which ParseInitProperty has already stripped of apostrophes if
    // a connection existed at construction.
    returnSelect = initProperty;
    dispose();
  }

  void jButtonOK_actionPerformed(ActionEvent e) { // 创建选择条件表达式
    String tableName = "";
    String tables = "";
    String columns = "";
    String preColumns = "";
    String preColumnType = "";
    String columnType = "";
    String type = "s";
    DbField d = null;
    returnSelect = "";
    // Tables come in the order given by ResultSetDel.result.getTables(), and each table's columns
    // keep their order in fieldsList.
    for (int i = 0; i < ResultSetDel.result.getTables().size(); i++) {
      tableName = ResultSetDel.result.getTables().elementAt(i).toString();
      preColumns = "";
      preColumnType = "";

      for (int j = 0; j < ResultSetDel.result.fieldsList.size(); j++) {
        d = (DbField) ResultSetDel.result.fieldsList.get(j);
        if (tableName.equals(d.tablename)) {
          preColumns += ("'" + d.name + "'" + ",");
          // Character types map to "s", and NUMBER and INTEGER map to "n". Any other type reuses
          // the previous column's letter, or "s" for the very first column, because type lives
          // outside both loops.
          if (d.type.equals("VARCHAR2") || d.type.equals("VARCHAR") || d.type.equals("CHAR")) {
            type = "s";
          }
          if (d.type.equals("NUMBER") || d.type.equals("INTEGER")) {
            type = "n";
          }

          preColumnType += type;
        }
      }
      // Drops the trailing comma only when the table contributed columns. A table with none yields
      // {} and an empty type string.
      if (preColumnType.length() > 0) {
        preColumns = preColumns.substring(0, preColumns.length() - 1);
      }
      // Worked example: EMP with ID NUMBER and NAME VARCHAR2, then DEPT with DNO INTEGER, gives
      // {'EMP','DEPT'}#{{'ID','NAME'},{'DNO'}}#{'ns','n'}. This is the form ParseInitProperty
      // reads back.
      if (i > 0) {
        columns = columns + ",{" + preColumns + "}";
        columnType = columnType + "," + "'" + preColumnType + "'";
      }
      else {
        columns = "{" + preColumns + "}";
        columnType = "'" + preColumnType + "'";
      }

      tables += "'" + tableName + "'" + ",";
    }
    // With no tables, returnSelect stays empty.
    if (tables.length() > 0) {
      tables = tables.substring(0, tables.length() - 1);
      tables = "{" + tables + "}";
      columns = "{" + columns + "}";
      columnType = "{" + columnType + "}";
      returnSelect = tables + "#" + columns + "#" + columnType;
    }
    dispose();
  }
}
