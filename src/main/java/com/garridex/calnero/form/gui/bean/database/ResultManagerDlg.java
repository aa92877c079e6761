/*
 * Lets the user pick database columns table by table and turns the pick into a string of quoted
 * names in braces. On construction it parses the incoming spec string into the shared
 * ResultSetDel.result.fieldsList, reads the table names over the connection from DbEnv into a
 * tree, and shows the first table's chosen columns. Clicks on the tree load a table's columns on
 * demand into allFields and into the tree. Add and Delete change both the visible column list and
 * fieldsList, and clicking the table list switches which table's columns are shown. OK writes
 * fieldsList back into returnSelect, grouped by ResultSetDel.result.getTables(); Cancel puts
 * initProperty there instead.
 */
package com.garridex.calnero.form.gui.bean.database;

import I18N.I18NTools;

import com.garridex.calnero.cuckoo.DbEnv;
import com.garridex.calnero.cuckoo.DbField;
import com.garridex.calnero.cuckoo.MyRmiConnection;
import com.garridex.calnero.cuckoo.rdbms.RDBMS;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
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
 * Dialog with a tree of tables and columns on the left and, on the right, the tables in use, the
 * chosen columns of one of them, and a details box for the column last clicked.
 */
public class ResultManagerDlg extends JDialog {
  JPanel panelField = new JPanel();
  TitledBorder titledBorder1;
  JLabel jLabel1 = new JLabel();
  JTree jTree1 = new JTree();
  JButton jButtonAdd = new JButton();
  JButton jButtonDelete = new JButton();
  JList jListSelectedColumn = new JList(new DefaultListModel());
  JLabel jLabel2 = new JLabel();

  /**
   * Metadata helper picked by showTables from the database type; it stays null without a
   * connection, and then both doLeaf methods do nothing.
   */
  RDBMS database= null;
  MyRmiConnection rc = null;
  /**
   * Set by clicks on the tree: "table.column" for a column node, null for the root or a table
   * node.
   */
  String selectedField=null;
  JTextArea jTextArea1 = new JTextArea();
  /**
   * Cache of column metadata keyed "table.column", filled by doLeaf; every lookup from a list
   * entry or a parsed name goes through it.
   */
  Hashtable allFields = new Hashtable(20);
  /**
   * Table last clicked in the table list.
   */
  String selectTable = "";
  /**
   * Table whose columns jListSelectedColumn currently shows; buttonAddAction rebuilds that list
   * only when the table being added differs from this one.
   */
  String oldSelectTable = "";
  /**
   * Result read after the dialog closes: OK sets it to the rebuilt spec string, Cancel to
   * initProperty.
   */
  public String returnSelect="";
  /**
   * Incoming spec string in the form {'T1','T2'}#{{'c1','c2'},{'c3'}}#{...}, parsed by
   * ParseInitProperty.
   */
  public String initProperty="";
  TitledBorder titledBorder2;
  TitledBorder titledBorder3;
  TitledBorder titledBorder4;
  JButton jButtonCancle = new JButton();
  JScrollPane jScrollPane6 = new JScrollPane();
  JScrollPane jScrollPane7 = new JScrollPane();
  JScrollPane jScrollPane4 = new JScrollPane();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JList jListTableName = new JList( new DefaultListModel());
  JButton jButtonOK = new JButton();

  public ResultManagerDlg(Frame frame, String title, boolean modal,String initParm) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
      initProperty=initParm;
      // The table list and the starting selection both need the connection, so neither is loaded
      // without it.
      if(DbEnv.conn!=null){
        showTables();
        setInitSelectColumn();
      }
      else{
        JOptionPane.showMessageDialog(this,
                                      I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.62")+"RMI" +
                                      I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.63"),
                                      I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.64"), JOptionPane.ERROR_MESSAGE);
        // A tree built with JTree() holds a sample model; its children are cleared so only an
        // empty root named Tables shows.
        DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
        root.removeAllChildren();
        root.setUserObject("Tables");
        model.reload();
      }
    }
    catch (Exception ex) {
      // Errors are only printed, so the dialog is still returned, possibly half filled.
      ex.printStackTrace();
    }
  }

  public ResultManagerDlg(String initParm) {
    // No owner, an empty title and not modal.
    this(null, "", false,initParm);
  }

 private void setInitSelectColumn(){
   String tableName = "";
   // Must run first: it refills fieldsList and loads allFields, and expandTables and the loops
   // below read both.
   ParseInitProperty();
   if(ResultSetDel.result.fieldsList.size()>0){
     expandTables();
     DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
     DefaultListModel dm2 = (DefaultListModel) jListTableName.getModel();
     // Every table from getTables goes into the table list, but only the columns of the first one
     // (i==0) fill the column list, as if that table were selected.
     for(int i=0;i<ResultSetDel.result.getTables().size();i++){
       tableName = ResultSetDel.result.getTables().elementAt(i).toString();
       dm2.addElement(tableName);
       for(int j=0;j<ResultSetDel.result.fieldsList.size();j++){
         DbField d = (DbField)ResultSetDel.result.fieldsList.get(j);
         if(tableName.equals(d.tablename)&&(i==0)) //the first tablename
          dm.addElement(d.tablename+"." + d.name);
       }
     }
   }
 }

 void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Group");
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Sort");
    titledBorder3 = new TitledBorder("");
    titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Where");
    // Null layouts here and on the content pane, so every component is placed only by its fixed
    // setBounds rectangle.
    panelField.setLayout(null);
    jLabel1.setFont(new java.awt.Font("SansSerif", 0, 12));
    jLabel1.setForeground(Color.red);
    jLabel1.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.65"));
    jLabel1.setBounds(new Rectangle(8, 4, 178, 29));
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
    jListSelectedColumn.setFont(new java.awt.Font("SansSerif", 0, 12));
    jListSelectedColumn.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        jListSelectedColumn_valueChanged(e);
      }
    });
    jLabel2.setFont(new java.awt.Font("SansSerif", 0, 12));
    jLabel2.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.66"));
    jLabel2.setBounds(new Rectangle(146, 370, 107, 27));
    jTextArea1.setBackground(Color.pink);
    jTextArea1.setBorder(BorderFactory.createLoweredBevelBorder());
    jTextArea1.setEditable(false);
    jTextArea1.setBounds(new Rectangle(258, 332, 239, 67));
    panelField.setFont(new java.awt.Font("SansSerif", 0, 12));
    panelField.setBounds(new Rectangle(0, 1, 585, 436));
    panelField.setFont(new java.awt.Font("SansSerif", 0, 12));
    jListTableName.addMouseListener(new MouseAdapter() {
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
    jButtonCancle.setFont(new java.awt.Font("SansSerif", 0, 12));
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
    jLabel7.setFont(new java.awt.Font("SansSerif", 0, 12));
    jLabel7.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.68"));
    jLabel7.setBounds(new Rectangle(256, 7, 240, 18));
    jLabel8.setFont(new java.awt.Font("SansSerif", 0, 12));
    jLabel8.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.69"));
    jLabel8.setBounds(new Rectangle(261, 140, 235, 18));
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
    jButtonOK.setFont(new java.awt.Font("SansSerif", 0, 12));
    jListTableName.setFont(new java.awt.Font("SansSerif", 0, 12));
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
    // Each list and the tree sit inside a scroll pane's viewport rather than directly on the
    // panel.
    jScrollPane4.getViewport().add(jListTableName, null);
    jScrollPane7.getViewport().add(jListSelectedColumn, null);
    jScrollPane6.getViewport().add(jTree1, null);
   getImage("../images/image1.gif");
    getContentPane().add(jButtonCancle, null);
   getContentPane().add(panelField, null);
   this.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.71"));
 }

 private ImageIcon getImage(String name)
  {
    // The name is resolved relative to this class's package; a missing file gives an empty icon
    // rather than null, so the result can go straight into the renderer.
    URL imageFile = ResultManagerDlg.class.getResource(name);
    if (imageFile == null) {
      // Failed to load image file
      return new ImageIcon();
    }
    Image editImage = Toolkit.getDefaultToolkit().createImage(imageFile);
    return new ImageIcon(editImage);
  }

  private void showTables(){
    // With no connection the method returns and leaves the tree as it is.
    rc = DbEnv.conn.getConnection();
    if(rc==null)
      return;
  try {
      String db = DbEnv.conn.getDbType();
      // The helper class name is the RDBMS class name plus the type string; that class has to
      // extend RDBMS and have a public no-argument constructor.
      String dbClassName = "com.garridex.calnero.cuckoo.rdbms.RDBMS" + db;
      database = (RDBMS) Class.forName(dbClassName).newInstance();
      Vector tables = new Vector(20);
      Vector fields = new Vector(20);
      // Only column 0 of each row, the table name, is kept.
      String results[][] = database.getTables(rc);
      for(int i=0;i < results.length; i++){
        tables.add(results[i][0]);
      }
      // The tree is replaced, not re-modelled; the new jTree1 is the one that every later method
      // and the listener below read.
      jScrollPane6.getViewport().remove(jTree1);
      DefaultMutableTreeNode top = new DefaultMutableTreeNode("Table");
      jTree1 = new JTree(top);
      jScrollPane6.getViewport().add(jTree1);

      DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
      DefaultTreeCellRenderer tcr = new DefaultTreeCellRenderer();
      tcr.setClosedIcon(getImage("../images/dir.gif"));
      tcr.setOpenIcon(getImage("../images/dir-open.gif"));
      tcr.setLeafIcon(getImage("../images/table.jpg"));
      for (int i = 0; i < tables.size(); i++) {
        model.insertNodeInto(new DefaultMutableTreeNode(tables.elementAt(i)),
                                  top, i);
      }
      jTree1.setCellRenderer(tcr);
      jTree1.setShowsRootHandles(true);
      // Row 0 is the root; expanding it shows the table names straight away.
      jTree1.expandRow(0);
      jTree1.putClientProperty("JTree.lineStyle", "Angled");
      jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      MouseListener ml = new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          int selRow = jTree1.getRowForLocation(e.getX(), e.getY());
          TreePath selPath = jTree1.getPathForLocation(e.getX(), e.getY());
          DefaultMutableTreeNode node, nod;
          // A row of -1 means the press hit no node, and then nothing happens.
          if (selRow != -1) {
            if (e.getClickCount() == 1) {
              node = getSelectedNode();
              if (node.isRoot()) {
                selectedField = null;
                jButtonAdd.disable();
              }
              else {
                nod = (DefaultMutableTreeNode) node.getParent();
                // A table node enables Add; its columns are loaded only while it has no children,
                // so repeated clicks do not add duplicate column nodes.
                if (nod.isRoot()) {
                  selectedField = null;
                  jButtonAdd.enable();
                  if (node.getChildCount() == 0)
                    doLeaf(node);
                }
                else{
                  // A column node: the key matches the allFields key, for example "EMP" and "ID"
                  // give "EMP.ID".
                  selectedField = (String)nod.getUserObject() + "." + (String) node.getUserObject();
                  jButtonAdd.enable();
                }
              }
            }
            else if (e.getClickCount() == 2) {
              node = getSelectedNode();
              if (node.isRoot())
                return;
              else{
                nod = (DefaultMutableTreeNode) node.getParent();
                if (nod.isRoot())
                  return;
                selectedField =  (String)nod.getUserObject() + "." + (String)node.getUserObject();
                buttonAddAction();
              }
            }
          }
        }
      };
      jTree1.addMouseListener(ml);
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Loads the columns of every tree table named in getTables, so those branches already have
   * children when the user first clicks them.
   */
  private void expandTables(){
    DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
    DefaultMutableTreeNode node;
    int size = model.getChildCount(root);
    for (int i = 0; i < size; i++) {
      node = (DefaultMutableTreeNode) model.getChild(root, i);
      // Tree nodes are matched to table names by comparing their user-object strings.
      if(ResultSetDel.result.getTables().contains((String) node.getUserObject())){
        doLeaf(node);
      }
    }
  }

  /**
   * Returns null when nothing in the tree is selected.
   */
  protected DefaultMutableTreeNode getSelectedNode() {
    TreePath selPath = jTree1.getSelectionPath();
    if (selPath != null) {
      return (DefaultMutableTreeNode) selPath.getLastPathComponent();
    }
    return null;
  }
  /**
   * Fills allFields only and creates no tree nodes; ParseInitProperty uses it so that parsed
   * "table.column" names can be looked up.
   */
  private void doLeaf(String selectTable){
    if (database == null) return;
    String tablename = selectTable;
    DbField[] fields = null;
    try{
      String[][] results = database.getFields(rc,tablename);
      for (int n = 0; n < results.length; n++) {
        // The key is the table name, a dot and column 0 of the result row; loading the same table
        // again overwrites the entries with new DbField objects.
        DbField df = new DbField(tablename,results[n][0],results[n][1],results[n][2],results[n][3]);
        df.label = database.getComment(rc,tablename,results[n][0]);
        allFields.put(tablename+"."+results[n][0],df);
      }
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Does the same as the String version, then hangs one child node per column under node, at
   * indexes 0 to n-1.
   */
  private void   doLeaf(DefaultMutableTreeNode node) {
    if (database == null) return;
    String tablename = (String) node.getUserObject();
    DbField[] fields = null;
    try {
      String[][] results = database.getFields(rc,tablename);
      for (int n = 0; n < results.length; n++) {
        DbField df = new DbField(tablename,results[n][0],results[n][1],results[n][2],results[n][3]);
        df.label = database.getComment(rc,tablename,results[n][0]);
        allFields.put(tablename+"."+results[n][0],df);
      }
        DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
        for (int i = 0; i < results.length; i++) {
          // Inserting through the model, rather than on the node itself, makes the tree repaint
          // the new children.
          model.insertNodeInto(new DefaultMutableTreeNode(results[i][0]),
                               node, i);
        }
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Adds the selected tree node to the selection: a table node adds all of its loaded columns, a
   * column node adds only itself.
   */
  private void buttonAddAction(){
    String s="";
    String selectTableName="";
    boolean alreadyAdd = false;
    DefaultMutableTreeNode fieldNode;
    DefaultMutableTreeNode fieldNode1;
    DbField d;
    DefaultMutableTreeNode node = getSelectedNode();
    if (node == null) return;
    if (node.isRoot())
      return;
    else{
      DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
      DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
      if(parentNode.isRoot()) {
        fieldNode1 = (DefaultMutableTreeNode) node.getChildAt(0);
        selectTableName = (String)node.getUserObject();
        // When the target table differs from the one on show, the column list is first rebuilt
        // from that table's fieldsList entries, so it only ever shows one table.
        if(!oldSelectTable.equals(selectTableName)){
          dm.removeAllElements();
          for(int i=0;i<ResultSetDel.result.fieldsList.size();i++){
            d=(DbField)ResultSetDel.result.fieldsList.get(i);
            if(selectTableName.equals(d.tablename))
              dm.addElement(d.tablename+"." + d.name);
          }
        }


        // Nothing checks for duplicates: adding table EMP with columns ID and NAME appends
        // "EMP.ID" and "EMP.NAME" and their DbFields, and adding EMP again appends them a second
        // time.
        int count = node.getChildCount();
        for (int i = 0; i < count; i++) {
          fieldNode = (DefaultMutableTreeNode) node.getChildAt(i);
          s = (String) node.getUserObject() + "." +
              (String) fieldNode.getUserObject();
          dm.addElement(s);
          ResultSetDel.result.fieldsList.add(allFields.get(s));
          // labelsList receives the same DbField objects that fieldsList does.
          ResultSetDel.result.labelsList.add(allFields.get(s));
        }
      }
      else {
        s = (String) parentNode.getUserObject() + "." +
            (String) node.getUserObject();
        selectTableName = (String)parentNode.getUserObject();
        if(!oldSelectTable.equals(selectTableName)){
          dm.removeAllElements();
          for(int i=0;i<ResultSetDel.result.fieldsList.size();i++){
            d=(DbField)ResultSetDel.result.fieldsList.get(i);
            if(selectTableName.equals(d.tablename))
              dm.addElement(d.tablename+"." + d.name);
          }
        }
        dm.addElement(s);
        ResultSetDel.result.fieldsList.add(allFields.get(s));
        ResultSetDel.result.labelsList.add(allFields.get(s));
      }
    }
    // The table name goes into the table list only once; oldSelectTable is then updated, so a
    // later add to the same table appends without a rebuild.
    if(selectTableName.length()>0){
      DefaultListModel dm2 = (DefaultListModel) jListTableName.getModel();
      for(int i=0;i<dm2.getSize();i++){
        if(selectTableName.equals(dm2.getElementAt(i).toString()))
          alreadyAdd = true;
      }
      if(!alreadyAdd)
        dm2.addElement(selectTableName);
      oldSelectTable = selectTableName;
    }

  }

  void jButtonAdd_actionPerformed(ActionEvent e) {
    buttonAddAction();
  }

  /**
   * Returns the index of the last match, or 0 when nothing matches, so 0 alone cannot tell "first"
   * from "absent".
   */
  private int getIndexFieldsList(String field){
    int i=0;
    int reval=0;
    DbField d;
    for(i=0;i<ResultSetDel.result.fieldsList.size();i++){
      d=(DbField)ResultSetDel.result.fieldsList.get(i);
      if(field.equals(d.tablename+"."+d.name))
        reval = i;
    }
    return reval;
  }
  /**
   * Deletes the selected rows of the column list together with their fieldsList entries.
   */
  void jButtonDelete_actionPerformed(ActionEvent e) {
    int i=0;
    String selectedField="";
    String selectTable ="";
    DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
    DefaultListModel dm2 = (DefaultListModel) jListTableName.getModel();
    if(dm.getSize()==0) return;
    // Removes every selected row one by one. Each removed entry is looked up by name in fieldsList
    // and that field is removed from it.
    while(jListSelectedColumn.getSelectedIndex()!=-1){
    int selectedIndex = jListSelectedColumn.getSelectedIndex();
    if (selectedIndex == -1) return;
    selectedField = (String) dm.getElementAt(selectedIndex);
    dm.removeElementAt(selectedIndex);
    jTextArea1.setText("");
    ResultSetDel.result.fieldsList.remove(searchFieldsList(selectedField));
    }
    // The table name is the text before the first dot of the last removed entry; for example
    // "EMP.ID" gives EMP.
    StringTokenizer space = new StringTokenizer(selectedField,".");
    i = 0;
    while (space.hasMoreTokens()) {
      String tempString = space.nextToken();
      if(i==0) selectTable = tempString;
      i++;
    }
    // The table leaves the table list only once its shown column list has become empty.
    if(dm.getSize()==0) dm2.removeElement(selectTable);

  }

  /**
   * Returns early when the table list is empty or no column row is selected, and row 0 cannot move
   * up.
   */
  void jButtonUp_actionPerformed(ActionEvent e) {
    DefaultListModel dm = (DefaultListModel) jListTableName.getModel();
    if(dm.getSize()==0) return;
    int selectedIndex = jListSelectedColumn.getSelectedIndex();
    if (selectedIndex == -1) return;
    if (selectedIndex > 0) {
      String tmpElement = (String) dm.elementAt(selectedIndex);
      dm.removeElementAt(selectedIndex);
      dm.insertElementAt(tmpElement, selectedIndex - 1);
      jListTableName.setSelectedIndex(selectedIndex - 1);
      ResultSetDel.result.fieldsList.remove(selectedIndex);
      ResultSetDel.result.fieldsList.add(selectedIndex - 1, allFields.get(tmpElement));

    }
  }

  /**
   * Swaps the selected column with the one below it and moves the fieldsList entry at the same
   * index, so the list rows and fieldsList must be in the same order.
   */
  void jButtonDown_actionPerformed(ActionEvent e) {
    DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
    if(dm.getSize()==0) return;
    int selectedIndex = jListSelectedColumn.getSelectedIndex();
    if (selectedIndex == -1) return;
    // The last row cannot move down.
    if (selectedIndex < dm.getSize() - 1) {
      String tmpElement = (String) dm.elementAt(selectedIndex);
      dm.removeElementAt(selectedIndex);
      dm.insertElementAt(tmpElement, selectedIndex + 1);
      jListSelectedColumn.setSelectedIndex(selectedIndex + 1);
      ResultSetDel.result.fieldsList.remove(selectedIndex);
      ResultSetDel.result.fieldsList.add(selectedIndex + 1, allFields.get(tmpElement));

    }
  }

  /**
   * Clears the details first so that stale text never stays; "null" is shown when the clicked
   * entry is no longer in fieldsList.
   */
  void jListSelectedColumn_mouseClicked(MouseEvent e) {
    jTextArea1.setText("");
    DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
    if(dm.getSize()==0) return;
    // locationToIndex returns the nearest row, and -1 only when the list is empty.
    int selectedIndex = jListSelectedColumn.locationToIndex(e.getPoint());
    if (selectedIndex == -1) return;
    String tmpElement = (String) dm.elementAt(selectedIndex);
    DbField d = searchFieldsList(tmpElement);
    if(d==null){
      jTextArea1.setText("null");
      return;
    }
    setjTextArea1(d);
  }

  void jListSelectedColumn_valueChanged(ListSelectionEvent e) {

  }

  /**
   * Builds three CRLF-ended lines of localized captions followed by the name, label and type; a
   * null label or type shows as empty.
   */
  private void setjTextArea1(DbField d){
    String s = I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.72") + d.name + "\r\n";
    String tt = d.label;
    if(tt==null) tt="";
    s += I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.73") + tt + "\r\n";
    tt = d.type;
    if(tt==null) tt="";
    s += I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.74") + tt + "\r\n";
    jTextArea1.setText(s);
  }

  /**
   * Returns the first non-null DbField whose "table.name" equals name, or null when there is none.
   */
  private DbField searchFieldsList(String name){
    DbField d;
    for(int i=0;i<ResultSetDel.result.fieldsList.size();i++){
      d = (DbField)ResultSetDel.result.fieldsList.get(i);
      if(d!=null)
        if(name.equals(d.tablename+"."+d.name))
        return d;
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

  public void setInitProperty(String initProperty) {
    this.initProperty = initProperty;
  }

 /**
  * Deletes every single quote by joining the pieces between them; for example "'A','B'" gives
  * "A,B".
  */
 private String dropSingle(String parm ){
   StringTokenizer space;
   String reval = "";
   space = new StringTokenizer(parm, "'");
   while (space.hasMoreTokens()) {
     String tempString = space.nextToken();
     reval += tempString;
   }
   return reval;
 }

 /**
  * Deletes every { and }, then one leading comma; for example ",{DNO" gives "DNO" and "{{ID,NAME"
  * gives "ID,NAME".
  */
 private String dropBracket(String parm ){
   StringTokenizer space;
   String reval = "";
   String reval2="";
   space = new StringTokenizer(parm, "{");
   while (space.hasMoreTokens()) {
     String tempString = space.nextToken();
     reval += tempString;
   }
   space = new StringTokenizer(reval, "}");
   while (space.hasMoreTokens()) {
     String tempString = space.nextToken();
     reval2 += tempString;
   }
   // Only one leading comma is removed, and an empty result is returned as "".
   if(reval2.length()>0)
    if(reval2.substring(0,1).equals(","))
      reval2= reval2.substring(1,reval2.length());
   return reval2;

 }

 /**
  * Example: "{'EMP','DEPT'}#{{'ID','NAME'},{'DNO'}}#..." loses its quotes, the tables become
  * "EMP,DEPT", the "}"-split groups become "ID,NAME" and "DNO", and fieldsList ends as EMP.ID,
  * EMP.NAME, DEPT.DNO.
  */
 public void ParseInitProperty(){
   int i=0,j=0,k=0;
   String tables = "";
   String fields = "";
   String types = "";
   String field="";
   String tableName="";
   // The shared selection is cleared first, so the parsed string replaces any earlier selection
   // instead of adding to it.
   ResultSetDel.result.fieldsList.clear();
   initProperty = dropSingle(initProperty);
   // Only the first three '#' parts are read; any part that is missing stays "".
   StringTokenizer space = new StringTokenizer(initProperty,"#");
   while(space.hasMoreTokens()){
     String tmp1 = space.nextToken();
     if(i==0) tables = tmp1;
     if(i==1) fields = tmp1;
     if(i==2) types = tmp1;
     i++;
   }
   i=0;j=0;
   tables = dropBracket(tables);
   space = new StringTokenizer(tables,",");
   while(space.hasMoreTokens()){
     tableName = space.nextToken();
     // The field groups are split again for each table, and only group j equal to table index i is
     // used, which pairs the i-th column group with the i-th table.
     StringTokenizer space2 = new StringTokenizer(fields,"}");
     // Loads the table's metadata so that allFields can check names; column names the database
     // does not report are skipped.
     doLeaf(tableName);
     j=0;
     while(space2.hasMoreTokens()){
       field = space2.nextToken();
       field = dropBracket(field);
       if(j==i){
        StringTokenizer space3 = new StringTokenizer(field,",");
        while(space3.hasMoreTokens()){
          String fieldName = space3.nextToken();
          if((DbField)allFields.get(tableName+"."+fieldName)!=null)
            ResultSetDel.result.fieldsList.add(allFields.get(tableName+"."+fieldName));
        }
       }
       j++;
     }
     i++;
   }
 }
   
 /**
  * Sets the label of the first matching DbField to v and returns that field, or returns null when
  * nothing matches.
  */
 private DbField searchFieldsListAndModify(String name,String v){
    DbField d;
    for(int i=0;i<ResultSetDel.result.fieldsList.size();i++){
      d = (DbField)ResultSetDel.result.fieldsList.get(i);
      if(d!=null)
        if(name.equals(d.tablename+"."+d.name)){
        d.label = v;
        return d;
        }
    }
    return null;
  }

  void jListTableName_valueChanged(ListSelectionEvent e) {

  }

  /**
   * Shows the columns of the clicked table by rebuilding the column list from fieldsList; a click
   * below the last row picks the nearest row.
   */
  void jListTableName_mouseClicked(MouseEvent e) {
    int index = jListTableName.locationToIndex(e.getPoint());
    if(index<0)return;
    DefaultListModel dm2 = (DefaultListModel) jListTableName.getModel();
    selectTable = dm2.getElementAt(index).toString();
    DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
    dm.removeAllElements();
    for(int i=0;i<ResultSetDel.result.fieldsList.size();i++){
      DbField d = (DbField)ResultSetDel.result.fieldsList.get(i);
      if(selectTable.equals(d.tablename))
        dm.addElement(d.tablename+"." + d.name);
    }
    // Marks this table as the one on show, so adding to it next does not rebuild the list again.
    oldSelectTable = selectTable;
  }

  void jButtonCancle_actionPerformed(ActionEvent e) {
    // After ParseInitProperty has run, initProperty no longer holds its single quotes.
    returnSelect = initProperty;
    this.dispose();
  }

  /**
   * Builds the spec string again: for example EMP with ID(NUMBER) and NAME(VARCHAR), and DEPT with
   * DNO(INT), give "{'EMP','DEPT'}#{{'ID','NAME'},{'DNO'}}#{'ns','n'}".
   */
  void jButtonOK_actionPerformed(ActionEvent e) {
    String tableName="";
    String tables = "";
    String columns = "";
    String preColumns = "";
    String preColumnType = "";
    String columnType = "";
    String type="s"; //s or n
    DbField d = null;
    returnSelect = "";
      //make tables
      for(int i=0;i<ResultSetDel.result.getTables().size();i++){
        tableName = ResultSetDel.result.getTables().elementAt(i).toString();
        preColumns = "";
        preColumnType = "";
        for(int j=0;j<ResultSetDel.result.fieldsList.size();j++){
          d=(DbField)ResultSetDel.result.fieldsList.get(j);
              if(tableName.equals(d.tablename)){
                preColumns += ("'" + d.name+"'" + ",");
                // Character types map to s and the listed numeric types to n; any other type
                // repeats the letter before it, and the first starts as s.
                if(d.type.equals("VARCHAR2")||d.type.equals("VARCHAR")||d.type.equals("CHAR"))
                  type = "s";
                if(d.type.equals("NUMBER")||d.type.equals("INTEGER")||d.type.equals("INT")||d.type.equals("SMALLINT"))
                  type = "n";
                preColumnType += type;
              }
        }
        // The trailing comma is dropped only when the table has columns; a table without any gives
        // an empty group {}.
        if(preColumnType.length()>0)
         preColumns = preColumns.substring(0,preColumns.length()-1); //drop end ","
        // Groups after the first are preceded by a comma, so the groups line up with the tables by
        // position.
        if(i>0)
          {
           columns += (",{" + preColumns + "}");  
           columnType += (",'"+preColumnType+"'");
          }
        else
         {columns += ("{" + preColumns + "}");
          columnType += ("'"+preColumnType+"'");
          }
        tables += ("'" + tableName+"'" + ",");
      }
      // When getTables is empty nothing is written, and returnSelect stays "".
      if(tables.length()>0){
        tables = tables.substring(0,tables.length()-1);
        tables = "{" + tables + "}";
        columns = "{" + columns + "}";
        columnType = "{" + columnType + "}";
        returnSelect = tables + "#" + columns + "#" + columnType;
      }
      this.dispose();   
  }
}
