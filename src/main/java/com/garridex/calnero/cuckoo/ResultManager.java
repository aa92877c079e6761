/*
 * Swing dialog for building a database query whose choices live in the static ResultSet.result
 * object. The first tab shows a tree of tables loaded through an RDBMS helper picked by database
 * type. Columns are fetched lazily, cached in allFields under "table.column" keys, and moved into
 * the selected-column list, which must stay index-aligned with result.fieldsList and
 * result.labelsList. The second tab edits the where, sort and group lists, each shown in a JList
 * kept index-aligned with its result list and refilled from result whenever the tab is opened. The
 * third tab shows result.createSource(), and the bottom button calls result.filter() before
 * disposing.
 */
package com.garridex.calnero.cuckoo;

import I18N.I18NTools;

import com.garridex.calnero.cuckoo.rdbms.RDBMS;
import com.garridex.calnero.form.FormDesigner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SingleSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Every handler writes to ResultSet.result at once rather than on close, so edits remain in the
 * shared object however the dialog is left.
 */
public class ResultManager extends JDialog {
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel panelField = new JPanel();
    TitledBorder titledBorder1;
    JLabel jLabel1 = new JLabel();
    JTree jTree1 = new JTree();
    JButton jButtonAdd = new JButton();
    JButton jButtonDelete = new JButton();
    /**
     * Holds "table.column" strings, where entry i must describe the same field as
     * ResultSet.result.fieldsList and labelsList entry i, because delete, up and down apply one
     * list index to all three.
     */
    JList jListSelectedColumn = new JList(new DefaultListModel());
    JLabel jLabel2 = new JLabel();
    JTextField jTextFieldLabel = new JTextField();
    JButton jButtonUp = new JButton();
    JButton jButtonDown = new JButton();
    /**
     * Database-specific helper created by reflection in showTables; it stays null when no
     * connection is available, and doLeaf then returns without loading columns.
     */
    RDBMS database = null;
    /**
     * Connection handle passed to every RDBMS call; showTables returns early when DbEnv.conn
     * yields null.
     */
    MyRmiConnection rc = null;
    /**
     * Set to "table.column" when a column node is clicked, and to null when the root or a table
     * node is clicked.
     */
    String selectedField = null;
    JTextArea jTextArea1 = new JTextArea();
    /**
     * allFields maps "table.column" keys to DbField objects built by doLeaf, so list text can be
     * turned back into field objects by add, up and down; jPanelWhere on the same line is the
     * second tab's panel.
     */
    Hashtable allFields = new Hashtable(20);    JPanel jPanelWhere = new JPanel();
    JPanel jPanelSql = new JPanel();
    JTextArea jTextAreaSql = new JTextArea();
    TitledBorder titledBorder2;
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    /**
     * Editable column chooser for where conditions, filled by repaintWhereTab with every loaded
     * column of the tables in use.
     */
    JComboBox jFields1 = new JComboBox();
    /**
     * Operator chooser for where conditions; jop1_actionPerformed enables or disables the value
     * inputs depending on the chosen text.
     */
    JComboBox jop1 = new JComboBox();
    JButton jAdd1 = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Entry i is the getListString() text of ResultSet.result.whereList entry i; jDel1 and jModify
     * rely on that alignment.
     */
    JList jListWhere = new JList(new DefaultListModel());
    JComboBox jFields2 = new JComboBox();
    JComboBox jFields3 = new JComboBox();
    JComboBox jop2 = new JComboBox();
    JButton jDel1 = new JButton();
    JScrollPane jScrollPane2 = new JScrollPane();
    /**
     * Entry i is "field asc|desc" for ResultSet.result.sortList entry i, in the same format jAdd2
     * builds, so the duplicate check matches after a refill.
     */
    JList jListSort = new JList(new DefaultListModel());
    JScrollPane jScrollPane3 = new JScrollPane();
    /**
     * Entry i is the same column string as ResultSet.result.groupList entry i.
     */
    JList jListGroup = new JList(new DefaultListModel());
    JButton jAdd2 = new JButton();
    JButton jDel2 = new JButton();
    JButton jAdd3 = new JButton();
    JButton jDel3 = new JButton();
    TitledBorder titledBorder3;
    TitledBorder titledBorder4;
    /**
     * Chooser for the "and" or "or" joining a where condition to the others.
     */
    JComboBox jop3 = new JComboBox();
    JButton jButton1 = new JButton();
    /**
     * Chooses how a condition's value is to be taken, from the four SQLWhere constants added by
     * initComboBox.
     */
    JComboBox jComboBoxValueType = new JComboBox();
    JScrollPane jScrollPane5 = new JScrollPane();
    JScrollPane jScrollPane6 = new JScrollPane();
    JScrollPane jScrollPane7 = new JScrollPane();
    /**
     * Editable value box for where conditions; repaintWhereTab fills it with a blank entry
     * followed by column names, and typed text is also accepted.
     */
    private JComboBox jComboBox1 = new JComboBox();
    private JButton jModify = new JButton();

    /**
     * Builds the widgets, sizes them with pack, fills the value-type box and sets arrow icons,
     * then loads tables only when DbEnv.conn exists.
     */
    public ResultManager(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
            initComboBox();
            ImageIcon iconUp=getImage("images/up.gif");
            ImageIcon iconDown=getImage("images/down.gif");
            jButtonUp.setIcon(iconUp);
            jButtonDown.setIcon(iconDown);
            if (DbEnv.conn != null) {
                showTables();
                // Restores a selection already present in ResultSet.result: expandTables first
                // loads the columns of those tables into allFields, then the list is refilled in
                // fieldsList order so indices stay aligned.
                if (ResultSet.result.fieldsList.size() > 0) {
                    expandTables();
                    DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
                    for (int i = 0; i < ResultSet.result.fieldsList.size(); i++) {
                        DbField d = (DbField) ResultSet.result.fieldsList.get(i);
                        // Built as tablename.name, the same form used for allFields keys and
                        // matched by searchFieldsList.
                        dm.addElement(d.tablename + "." + d.name);
                    }
                }
            } else {
              // Without a connection an error box is shown and the tree stays empty, though the
              // dialog is still built.
              JOptionPane.showMessageDialog(this,
                  I18NTools.getString(
                  "com.garridex.calnero.cuckoo",
                  "I18N.0") + "RMI" +
                  I18NTools.getString(
                  "com.garridex.calnero.cuckoo",
                  "I18N.17"),
                  I18NTools.getString(
                  "com.garridex.calnero.cuckoo",
                  "I18N.12"),
                                        JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            // Failures are only printed, leaving the dialog in whatever state construction had
            // reached.
            ex.printStackTrace();
        }
    }

    /**
     * Opens over the form designer's main frame with an empty title.
     */
    public ResultManager() {
        this(FormDesigner.getMainFrame(), "", false);
    }

    public ResultManager(Result r) {
        // Builds the dialog with no owner frame and an empty title.
        this(null,"",false);
    }    void jbInit() throws Exception {
        // Lays out every widget with absolute bounds on null layouts; the "GROUP" border goes on
        // jPanel3 (group controls), "SORT" on jPanel2 (sort controls) and "WHERE" on jPanel1
        // (condition controls).
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
                white, new Color(148, 145, 140)), "GROUP");
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
                white, new Color(148, 145, 140)), "SORT");
        titledBorder3 = new TitledBorder("");
        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
                white, new Color(148, 145, 140)), "WHERE");
        panelField.setLayout(null);
        jLabel1.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jLabel1.setForeground(Color.red);
        jLabel1.setText(I18NTools.getString(
            "com.garridex.calnero.cuckoo",
            "I18N.18"));
        jLabel1.setBounds(new Rectangle(8, 4, 448, 29));
        jTree1.setAutoscrolls(true);
        jTree1.setToolTipText("");
        jButtonAdd.setText(">>");
        jButtonAdd.setBounds(new Rectangle(191, 69, 58, 28));
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        jButtonDelete.setText("<<");
        jButtonDelete.setBounds(new Rectangle(191, 112, 58, 28));
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonDelete_actionPerformed(e);
            }
        });
        jListSelectedColumn.setFont(new java.awt.Font("SansSerif", Font.PLAIN,
                12));
        jListSelectedColumn.addListSelectionListener(new
            javax.swing.event.ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jListSelectedColumn_valueChanged(e);
            }
        });
        jLabel2.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jLabel2.setText(I18NTools.getString(
            "com.garridex.calnero.cuckoo",
            "I18N.19"));
        jLabel2.setBounds(new Rectangle(257, 221, 78, 27));
        jButtonUp.setBounds(new Rectangle(500, 62, 46, 30));
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonUp_actionPerformed(e);
            }
        });
        jButtonDown.setBounds(new Rectangle(499, 101, 48, 30));
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonDown_actionPerformed(e);
            }
        });
        jTextArea1.setBackground(Color.pink);
        jTextArea1.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextArea1.setEditable(false);
        jTextArea1.setBounds(new Rectangle(258, 266, 239, 97));
        jPanelWhere.setToolTipText(I18NTools.getString(
            "com.garridex.calnero.cuckoo",
            "I18N.20"));
        jPanelWhere.setLayout(null);
        jTabbedPane1.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jTabbedPane1.setBounds(new Rectangle(0, 1, 585, 436));
        panelField.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jTextFieldLabel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jTextFieldLabel_actionPerformed(e);
            }
        });
        jTextAreaSql.setBackground(SystemColor.info);
        jTextAreaSql.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 12));
        jTextAreaSql.setAlignmentX((float) 1.5);
        jTextAreaSql.setAlignmentY((float) 1.5);
        jTextAreaSql.setBorder(null);
        jTextAreaSql.setToolTipText("");
        jPanelSql.setLayout(null);
        jPanel1.setBorder(titledBorder4);
        jPanel1.setBounds(new Rectangle(5, 2, 568, 218));
        jPanel1.setLayout(null);
        jPanel2.setBorder(titledBorder2);
        jPanel2.setBounds(new Rectangle(7, 223, 273, 172));
        jPanel2.setLayout(null);
        jPanel3.setBorder(titledBorder1);
        jPanel3.setBounds(new Rectangle(289, 223, 275, 172));
        jPanel3.setLayout(null);
        jAdd1.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jAdd1.setText(I18NTools.getString(
            "com.garridex.calnero.cuckoo",
            "I18N.21"));
        jAdd1.setBounds(new Rectangle(247, 82, 62, 24));
        jAdd1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jAdd1_mouseClicked(e);
            }
        });
        jDel1.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jDel1.setText(I18NTools.getString(
            "com.garridex.calnero.cuckoo",
            "I18N.22"));
        jDel1.setBounds(new Rectangle(388, 82, 62, 24));
        jDel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jDel1_mouseClicked(e);
            }
        });
        jAdd2.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jAdd2.setText(I18NTools.getString(
            "com.garridex.calnero.cuckoo",
            "I18N.21"));
        jAdd2.setBounds(new Rectangle(139, 54, 62, 24));
        jAdd2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jAdd2_mouseClicked(e);
            }
        });
        jDel2.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jDel2.setText(I18NTools.getString(
            "com.garridex.calnero.cuckoo",
            "I18N.22"));
        jDel2.setBounds(new Rectangle(204, 54, 62, 24));
        jDel2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jDel2_mouseClicked(e);
            }
        });
        jAdd3.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jAdd3.setText(I18NTools.getString(
            "com.garridex.calnero.cuckoo",
            "I18N.21"));
        jAdd3.setBounds(new Rectangle(13, 50, 62, 24));
        jAdd3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jAdd3_mouseClicked(e);
            }
        });
        jDel3.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jDel3.setText(I18NTools.getString(
            "com.garridex.calnero.cuckoo",
            "I18N.22"));
        jDel3.setBounds(new Rectangle(78, 50, 62, 24));
        jDel3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jDel3_mouseClicked(e);
            }
        });
        jop1.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jop1.setEditable(true);
        jop1.setBounds(new Rectangle(348, 22, 117, 25));
        jop1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jop1_actionPerformed(e);
            }
        });
        jop2.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jop2.setBounds(new Rectangle(15, 54, 117, 25));
        jFields1.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jFields1.setEditable(true);
        jFields1.setBounds(new Rectangle(16, 22, 324, 25));
        jFields2.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jFields2.setBounds(new Rectangle(15, 22, 253, 25));
        jFields3.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jFields3.setBounds(new Rectangle(10, 22, 230, 25));
        jop3.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jop3.setEditable(true);
        jop3.setBounds(new Rectangle(16, 81, 83, 25));
        getContentPane().setLayout(null);
        jButton1.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jButton1.setText(I18NTools.getString(
            "com.garridex.calnero.cuckoo",
            "I18N.23"));
        jButton1.setBounds(new Rectangle(461, 445, 100, 31));
        jButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jButton1_mouseClicked(e);
            }
        });
        jComboBoxValueType.setFont(new java.awt.Font("SansSerif", Font.PLAIN,
                                                     12));
        jComboBoxValueType.setBounds(new Rectangle(16, 52, 119, 25));
        jTextFieldLabel.setBounds(new Rectangle(296, 220, 190, 26));
        jScrollPane2.setBorder(BorderFactory.createLoweredBevelBorder());
        jScrollPane2.setBounds(new Rectangle(15, 86, 226, 78));
        jScrollPane3.setBorder(BorderFactory.createLoweredBevelBorder());
        jScrollPane3.setBounds(new Rectangle(9, 83, 232, 81));
        jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
        jScrollPane1.setBounds(new Rectangle(17, 108, 489, 94));
    jScrollPane5.setBorder(BorderFactory.createLoweredBevelBorder());
    jScrollPane5.setBounds(new Rectangle(9, 33, 561, 339));
    jScrollPane6.setBorder(BorderFactory.createLoweredBevelBorder());
    jScrollPane6.setPreferredSize(new Dimension(82, 68));
    jScrollPane6.setBounds(new Rectangle(10, 35, 176, 333));
        jScrollPane7.setBorder(BorderFactory.createLoweredBevelBorder());
        jScrollPane7.setBounds(new Rectangle(256, 25, 240, 188));
        // Makes the dialog modal whatever flag was passed to the constructor.
        this.setModal(true);
        jComboBox1.setEditable(true);
        jComboBox1.setBounds(new Rectangle(139, 52, 326, 25));
        jListWhere.addListSelectionListener(new
            javax.swing.event.ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jListWhere_valueChanged(e);
            }
        });
        jModify.setBounds(new Rectangle(318, 82, 62, 24));
        jModify.setText(I18NTools.getString(
            "com.garridex.calnero.cuckoo",
            "I18N.24"));
        jModify.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jModify_actionPerformed(e);
            }
        });
        jModify.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        jPanel3.add(jDel3, null);
    jPanel3.add(jAdd3, null);
    jPanel3.add(jFields3, null);
    jPanel3.add(jScrollPane3, null);
        jScrollPane3.getViewport().add(jListGroup, null);
    jPanelWhere.add(jPanel2, null);
    jPanel2.add(jScrollPane2, null);
    jPanel2.add(jop2, null);
    jPanel2.add(jAdd2, null);
    jPanel2.add(jDel2, null);
    jPanel2.add(jFields2, null);
    jPanelWhere.add(jPanel3, null);
        jScrollPane2.getViewport().add(jListSort, null);
    getContentPane().add(jTabbedPane1, null);
    panelField.add(jButtonDelete, null);
    panelField.add(jButtonAdd, null);
    panelField.add(jButtonDown, null);
    panelField.add(jButtonUp, null);
    panelField.add(jLabel2, null);
    panelField.add(jTextFieldLabel, null);
        panelField.add(jLabel1, null);
        panelField.add(jTextArea1, null);
        panelField.add(jScrollPane6, null);
    panelField.add(jScrollPane7, null);
        jScrollPane7.getViewport().add(jListSelectedColumn, null);
        jScrollPane6.getViewport().add(jTree1, null);
        // The same icon is used for all three tabs; getImage returns an empty icon if the resource
        // is absent.
        ImageIcon ic= getImage("images/image10.gif");
        jTabbedPane1.addTab(I18NTools.getString("com.garridex.calnero.cuckoo",
            "I18N.25"),ic,panelField,I18NTools.getString(
            "com.garridex.calnero.cuckoo",
            "I18N.26"));
        jTabbedPane1.addTab(I18NTools.getString("com.garridex.calnero.cuckoo",
            "I18N.27"),ic,jPanelWhere,I18NTools.getString(
            "com.garridex.calnero.cuckoo",
            "I18N.20"));
      // Tab indices follow the addTab order below: 0 is the field tab, 1 the where tab and 2 the
      // SQL tab.
      jTabbedPane1.getModel().addChangeListener(new
          javax.swing.event.ChangeListener() {
          public void stateChanged(ChangeEvent e) {
              SingleSelectionModel model = (SingleSelectionModel) e.getSource();
              if (model.getSelectedIndex() == 1) {
                  // Refills the where tab each time it is shown, so columns added on the field tab
                  // become choosable there.
                  repaintWhereTab();
              } else if (model.getSelectedIndex() == 2) {
                  // The SQL text is regenerated from ResultSet.result on each visit; anything
                  // typed into the area is not read back by this class.
                  jTextAreaSql.setText(
                      ResultSet.result.createSource());
              }
          }
      });
      jPanelSql.add(jScrollPane5, null);
      jScrollPane5.getViewport().add(jTextAreaSql, null);
      getContentPane().add(jButton1, null);
      jPanelWhere.add(jPanel1, null);
      jPanel1.add(jScrollPane1, null);
      jPanel1.add(jFields1, null);
      jPanel1.add(jop1, null);
      jPanel1.add(jComboBoxValueType, null);
      jPanel1.add(jComboBox1, null);
      jPanel1.add(jop3, null);
      jPanel1.add(jAdd1, null);
      jPanel1.add(jDel1, null);
      jPanel1.add(jModify, null);
      jTabbedPane1.addTab(I18NTools.getString("com.garridex.calnero.cuckoo",
          "I18N.28"),ic,jPanelSql,"SQL");
        jScrollPane1.getViewport().add(jListWhere, null);
        this.setTitle(I18NTools.getString(
            "com.garridex.calnero.cuckoo",
            "I18N.26"));
    }
    /**
     * Resolves the image relative to this class's package through the class loader.
     */
    private ImageIcon getImage(String name){
                 URL imageFile = (ResultManager.class).getResource(name);
                 // A missing resource yields an empty ImageIcon, so a button simply shows no icon
                 // instead of failing.
                 if (imageFile == null) return new ImageIcon();
                 Image editImage = Toolkit.getDefaultToolkit ().createImage (imageFile);
                 return new ImageIcon(editImage);
    }

    //show all the tables of the current database in the tree
    private void showTables() {

        // Loads table names into a freshly built tree and installs the click handling that selects
        // tables and columns.
        rc = DbEnv.conn.getConnection();
        if(rc==null) return;

      try {
          String db = DbEnv.conn.getDbType();
          // The helper class name is the RDBMS prefix plus the reported database type; for example
          // a type of "Oracle" would load RDBMSOracle, which must have a no-argument constructor
          // and implement RDBMS.
          String dbClassName = "com.garridex.calnero.cuckoo.rdbms.RDBMS" + db;
          database = (RDBMS) Class.forName(dbClassName).newInstance();
          Vector tables = new Vector(20);
          Vector vw = new Vector(20);

          String[][] results = null;
          // Only column 0 of each returned row is used, as the table name.
          results = database.getTables(rc);

	      for (int i=0; i<results.length; i++)
	      {
                tables.add( results[i][0]);
	      }
              // The tree created in jbInit is swapped out of the viewport for a new one rooted at
              // "Table", and the jTree1 field now refers to the new tree.
              jScrollPane6.getViewport().remove(jTree1);
              DefaultMutableTreeNode top = new DefaultMutableTreeNode("Table");
              jTree1=new JTree(top);
              // JTree shows per-cell tooltips only after being registered with the shared
              // ToolTipManager.
              javax.swing.ToolTipManager.sharedInstance().registerComponent(jTree1);
              jScrollPane6.getViewport().add(jTree1);
              DefaultTreeModel model=(DefaultTreeModel)(jTree1.getModel());

              MyCellRenderer tcr = new MyCellRenderer();
              tcr.setClosedIcon(getImage("images/dir.gif"));
              tcr.setOpenIcon(getImage("images/dir-open.gif"));
              for(int i=0;i<tables.size();i++)
                  model.insertNodeInto(new DefaultMutableTreeNode(tables.elementAt(i)),top,i);
              jTree1.setCellRenderer(tcr);
              jTree1.setShowsRootHandles(true);
              // Expanding row 0, the root, makes the table names visible at once.
              jTree1.expandRow(0);
              jTree1.putClientProperty("JTree.lineStyle", "Angled");
              jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

              // Tree depth decides the action: the root clears the state, a table node (child of
              // root) loads its columns, and a column node (grandchild) becomes selectedField.
              MouseListener ml = new MouseAdapter() {
                 public void mousePressed(MouseEvent e) {
                       int selRow = jTree1.getRowForLocation(e.getX(), e.getY());
                       TreePath selPath = jTree1.getPathForLocation(e.getX(), e.getY());
                       // Clicks that land on no row are ignored.
                       if(selRow != -1) {
                           if(e.getClickCount() == 1) {
                               // The node is taken from the tree's current selection rather than
                               // from the clicked location.
                               DefaultMutableTreeNode node =getSelectedNode();
                               if(node!=null){
                                 if(node.isRoot())
                                 {
                                   selectedField=null;
                                   jButtonAdd.disable();
                                   jTextFieldLabel.setText("");
                                 }
                                 else
                                 {
                                   DefaultMutableTreeNode nod=(DefaultMutableTreeNode)node.getParent();
                                   if(nod.isRoot())
                                   {
                                     selectedField=null;
                                     jButtonAdd.enable();
                                     // Columns are fetched only the first time a table is clicked;
                                     // once it has children, further clicks do not query the
                                     // database again.
                                     if(node.getChildCount()==0)
                                        doLeaf(node);
                                   }
                                   else
                                   {
                                   	// A column node's text is joined with its table's text, giving
                                   	// a key such as "emp.id" that matches allFields.
                                   	selectedField=(String)nod.getUserObject()+"."+(String)node.getUserObject();
                                   	jButtonAdd.enable();
                                   	jTextFieldLabel.setText("");
                                   }
                                 }
                               }
                          }
                           else if(e.getClickCount() == 2) {
                             // A double-click on a column appends it to the list and to both
                             // result lists in one step; the root and table nodes are ignored
                             // here.
                             DefaultMutableTreeNode node =getSelectedNode();
                             if(node.isRoot())return;
                             DefaultMutableTreeNode nod=(DefaultMutableTreeNode)node.getParent();
                             if(nod.isRoot())return;
                             selectedField=(String)nod.getUserObject()+"."+(String)node.getUserObject();
                             DefaultListModel dm=(DefaultListModel)jListSelectedColumn.getModel();
                             dm.addElement(selectedField);
                             // The same DbField from allFields is appended to both fieldsList and
                             // labelsList so the three lists grow together.
                             ResultSet.result.fieldsList.add(allFields.get(selectedField));
                             ResultSet.result.labelsList.add(allFields.get(selectedField));
                             return;
                           }
                      }
            }
		};

		jTree1.addMouseListener(ml);

      }catch (Exception e) {
		e.printStackTrace();
      }
	}
   /**
    * Loads columns for each top-level table that ResultSet.result already uses, so allFields holds
    * those fields before the list is restored.
    */
   private void expandTables(){
       DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
       DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot(); //get the root
       int size=model.getChildCount(root);
       for(int i=0;i<size;i++){
           DefaultMutableTreeNode node = (DefaultMutableTreeNode) model.getChild(root, i);
           if(ResultSet.result.getTables().contains((String)node.getUserObject()))
               doLeaf(node);
       }
   }
   /**
    * Returns the last node of the tree's selection path, or null when nothing is selected.
    */
   protected DefaultMutableTreeNode getSelectedNode() {
	TreePath selPath = jTree1.getSelectionPath();
	if(selPath != null)
	   return (DefaultMutableTreeNode) (selPath.getLastPathComponent());
	else
	   return null;
   }
   //do when selected a table.
   private void doLeaf(DefaultMutableTreeNode node){

     // Fetches a table's columns, caches a DbField for each in allFields and adds them as children
     // of the table node.
     if(database==null)return;
     String tablename=(String)node.getUserObject();
     DbField[] fields = null;
     String[][] results = null;
     try {

        results = database.getFields(rc,tablename);
        for(int n=0; n<results.length; n++) {
            // The first four columns of each row feed the DbField constructor; column 0 is the
            // column name, reused as key and node text.
            DbField df=new DbField(tablename,results[n][0],results[n][1],results[n][2],results[n][3]);
            // One extra getComment call per column supplies the field's label.
            df.label=database.getComment(rc,tablename,results[n][0]);
            // An existing entry with the same key is replaced by the newly built DbField.
            allFields.put(tablename+"."+results[n][0],df);
        }

        //show all fields of the table under its node
        DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
        for(int i=0;i<results.length;i++)
            model.insertNodeInto(new DefaultMutableTreeNode(results[i][0]),node,i);
      } catch (Exception e) {
        e.printStackTrace();
      }
   }
	/**
	 * On a table node, every already loaded column is appended; on a column node, just that
	 * column. No check for an entry already present is made, so pressing twice adds the column
	 * twice.
	 */
	void jButtonAdd_actionPerformed(ActionEvent e) {
    DefaultMutableTreeNode node =getSelectedNode();
    if(node==null)return;
    if(node.isRoot())return;
    DefaultListModel dm=(DefaultListModel)jListSelectedColumn.getModel();

    DefaultMutableTreeNode nod =(DefaultMutableTreeNode)node.getParent();
    if(nod.isRoot())
    {
      // A table whose columns were never loaded has no children, so nothing is added for it.
      int count=node.getChildCount();
      for(int i=0;i<count;i++)
      {
        DefaultMutableTreeNode dnode=(DefaultMutableTreeNode)node.getChildAt(i);
        String s=(String)node.getUserObject()+"."+(String)dnode.getUserObject();
        dm.addElement(s);
        ResultSet.result.fieldsList.add((DbField)allFields.get(s));
        ResultSet.result.labelsList.add((DbField)allFields.get(s));
      }
    }
    else
    {
        String s=(String)nod.getUserObject()+"."+(String)node.getUserObject();
        dm.addElement(s);
        ResultSet.result.fieldsList.add((DbField)allFields.get(s));
        ResultSet.result.labelsList.add((DbField)allFields.get(s));
    }
  }

	/**
	 * Removes every selected row. getSelectedIndex returns the lowest selected index, and JList
	 * shifts the remaining selection down after each removal; with rows 1 and 3 selected, row 1
	 * goes first, the old row 3 is then selected at index 2 and removed next.
	 */
	void jButtonDelete_actionPerformed(ActionEvent e) {
    DefaultListModel dm=(DefaultListModel)jListSelectedColumn.getModel();
    if(dm.getSize()==0)return;
    while(jListSelectedColumn.getSelectedIndex()!=-1){
       int selectedIndex=jListSelectedColumn.getSelectedIndex();
        if(selectedIndex==-1)return;
        dm.removeElementAt(selectedIndex);
        jTextFieldLabel.setText("");
        jTextArea1.setText("");
        // The same index is removed from both result lists so they stay aligned with the visible
        // list.
        ResultSet.result.fieldsList.remove(selectedIndex);
        ResultSet.result.labelsList.remove(selectedIndex);
    }
	}

	/**
	 * Swaps the selected row with the one above: with [a, b, c] and c selected, c is removed from
	 * index 2 and reinserted at 1, giving [a, c, b], and the selection follows it.
	 */
	void jButtonUp_actionPerformed(ActionEvent e) {
    DefaultListModel dm=(DefaultListModel)jListSelectedColumn.getModel();
    if(dm.getSize()==0)return;
    int selectedIndex=jListSelectedColumn.getSelectedIndex();
    if(selectedIndex==-1)return;
    if(selectedIndex>0){
     String tmpElement=(String)dm.elementAt(selectedIndex);
     dm.removeElementAt(selectedIndex);
     dm.insertElementAt(tmpElement,selectedIndex-1);
     jListSelectedColumn.setSelectedIndex(selectedIndex-1);
     // fieldsList and labelsList are reordered together, so the two lists stay in step.
     ResultSet.result.fieldsList.remove(selectedIndex);
     ResultSet.result.labelsList.remove(selectedIndex);
     // The entries put back are looked up in allFields by the moved text rather than taken from
     // the removed slots.
     ResultSet.result.labelsList.add(selectedIndex-1,(DbField)allFields.get(tmpElement));
     ResultSet.result.fieldsList.add(selectedIndex-1,(DbField)allFields.get(tmpElement));
    }
  }

	/**
	 * Mirror of the up action; the last row cannot move further down, so index size-1 is left
	 * alone.
	 */
	void jButtonDown_actionPerformed(ActionEvent e) {
    DefaultListModel dm=(DefaultListModel)jListSelectedColumn.getModel();
    if(dm.getSize()==0)return;
    int selectedIndex=jListSelectedColumn.getSelectedIndex();
    if(selectedIndex==-1)return;
    if(selectedIndex<dm.getSize()-1){
     String tmpElement=(String)dm.elementAt(selectedIndex);
     dm.removeElementAt(selectedIndex);
     dm.insertElementAt(tmpElement,selectedIndex+1);
     jListSelectedColumn.setSelectedIndex(selectedIndex+1);
     ResultSet.result.fieldsList.remove(selectedIndex);
     ResultSet.result.fieldsList.add(selectedIndex+1,(DbField)allFields.get(tmpElement));
     ResultSet.result.labelsList.remove(selectedIndex);
     ResultSet.result.labelsList.add(selectedIndex+1,(DbField)allFields.get(tmpElement));
    }
  }

	/**
	 * Shows the details of the selected column and copies its label into the label field for
	 * editing.
	 */
	void jListSelectedColumn_valueChanged(ListSelectionEvent e) {
    jTextArea1.setText("");
    DbField f=(DbField)ResultSet.result.fieldsList.get(e.getFirstIndex());
    if(f==null) return;

    DefaultListModel dm=(DefaultListModel)jListSelectedColumn.getModel();
    if(dm.getSize()==0)return;
    int selectedIndex=jListSelectedColumn.getSelectedIndex();
    if(selectedIndex==-1)return;
    String tmpElement=(String)dm.elementAt(selectedIndex);
    // The DbField is found by its "table.column" text, taking the first match in fieldsList.
    DbField d=searchFieldsList(tmpElement);
    if(d==null){
      jTextArea1.setText("null");
      return;
    }

	setjTextArea1(d);

  }
  /**
   * Builds five CRLF-separated lines (name, label, type, size, null flag) with localized captions,
   * showing null text values as empty.
   */
  private void setjTextArea1(DbField d){
      String s=I18NTools.getString("com.garridex.calnero.cuckoo",
          "I18N.29") +d.name+"\r\n";
      String tt=d.label;
      if(tt==null)tt="";
      s+=I18NTools.getString("com.garridex.calnero.cuckoo",
           "I18N.30") +tt+"\r\n";
      // Side effect: the label field always mirrors the field whose details are shown.
      jTextFieldLabel.setText(tt);
      tt=d.type;
      if(tt==null)tt="";
      s+=I18NTools.getString("com.garridex.calnero.cuckoo",
           "I18N.31") +tt+"\r\n";
      s+=I18NTools.getString("com.garridex.calnero.cuckoo",
           "I18N.32")+d.size+"\r\n";
      tt=d.isnull;
      if(tt==null)tt="";
      s+= "Null"+I18NTools.getString("com.garridex.calnero.cuckoo",
           "I18N.33") +tt+"\r\n";
      jTextArea1.setText(s);
  }

  /**
   * Linear search of fieldsList for the first non-null DbField whose tablename.name equals the
   * given text, e.g. "emp.id" matches tablename "emp" and name "id"; returns null if none match.
   */
  private DbField searchFieldsList(String name){
    for(int i=0;i<ResultSet.result.fieldsList.size();i++){
      DbField d=(DbField)ResultSet.result.fieldsList.get(i);
      if(d==null) continue;
      if(name.equals(d.tablename+"."+d.name)) {
		return d;
      }
    }
    return null;
  }
    void jButtonCancel1_mouseClicked(MouseEvent e) {
        this.hide();
    }

    void jButtonCancel1_mousePressed(MouseEvent e) {

    }

    void jButtonCancel1_mouseReleased(MouseEvent e) {

    }

    void jButtonCancel1_mouseEntered(MouseEvent e) {

    }

    void jButtonCancel1_mouseExited(MouseEvent e) {

    }
  /**
   * Offers the four value kinds defined by SQLWhere, in this order.
   */
  private void initComboBox(){
    jComboBoxValueType.addItem(SQLWhere.VALUE);
    jComboBoxValueType.addItem(SQLWhere.VAR);
	jComboBoxValueType.addItem(SQLWhere.REQUEST);
	jComboBoxValueType.addItem(SQLWhere.SESSION);
  }

	/**
	 * Pressing Enter in the label field stores the typed text as the label of the selected
	 * column's DbField, then redisplays its details.
	 */
	void jTextFieldLabel_actionPerformed(ActionEvent e) {
    String v=jTextFieldLabel.getText();
    if(v==null)v="";
 	DefaultListModel dm=(DefaultListModel)jListSelectedColumn.getModel();
    if(dm.getSize()==0)return;
    int selectedIndex=jListSelectedColumn.getSelectedIndex();
    if(selectedIndex==-1)return;
    String tmpElement=(String)dm.elementAt(selectedIndex);
    DbField d=searchFieldsListAndModify(tmpElement,v);
    if(d==null){
      jTextArea1.setText("null");
      return;
    }

	setjTextArea1(d);

  }

  /**
   * Same search as searchFieldsList, but also sets the matched DbField's label to v before
   * returning it; only the first match is changed.
   */
  private DbField searchFieldsListAndModify(String name,String v){
    for(int i=0;i<ResultSet.result.fieldsList.size();i++){
      DbField d=(DbField)ResultSet.result.fieldsList.get(i);
      if(d==null) continue;
      if(name.equals(d.tablename+"."+d.name)) {
        d.label=v;
		return d;
      }
    }
    return null;
  }




	/**
	 * Refills every where-tab control from the tree and from ResultSet.result, discarding whatever
	 * the combos held before.
	 */
	void repaintWhereTab() {
      // With no selected columns the method returns at once and the controls keep their previous
      // contents.
      if (ResultSet.result.fieldsList.size() == 0) return;
      jFields1.removeAllItems();
      jComboBox1.removeAllItems();
      // The blank first entry lets the value box start empty, which jop1_actionPerformed also
      // selects for null tests.
      jComboBox1.addItem("");
      Vector tables = ResultSet.result.getTables();
      DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();


	  // For each table in use, the matching top-level tree node is found by name and its loaded
	  // column nodes become choices; columns never loaded by doLeaf cannot be chosen here.
	  for (int i = 0; i < tables.size(); i++) {
		  String tablename = (String) tables.get(i);
		  DefaultMutableTreeNode root=(DefaultMutableTreeNode)model.getRoot();
		  for(int a=0;a<root.getChildCount();a++){
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) root.getChildAt(a);
			if (n == null) continue;
            String s = (String) n.getUserObject();
            if (s == null) continue;
		    if(s.equals(tablename)){
                for (int j = 0; j < n.getChildCount(); j++) {
		    		DefaultMutableTreeNode f = (DefaultMutableTreeNode) n.getChildAt(j);
		    		if (f == null) continue;
                    String tmp = (String) f.getUserObject();
                    //add to the field combo boxes of the where tab
                    jFields1.addItem(s + "." + tmp);
                    jComboBox1.addItem(s + "." + tmp);
		    	}
		    }
          }
      }
        // Operator texts are plain strings; "is null" and "is not null" must match the literals
        // checked in jop1_actionPerformed.
        jop1.removeAllItems();
	    jop1.addItem("=");
	    jop1.addItem(">");
	    jop1.addItem("<");
	    jop1.addItem("like");
	    jop1.addItem(">=");
	    jop1.addItem("<=");
	    jop1.addItem("<>");
	    jop1.addItem("is null");
	    jop1.addItem("is not null");

	    jop3.removeAllItems();
	    jop3.addItem("and");
	    jop3.addItem("or");

        jFields2.removeAllItems();
        jFields3.removeAllItems();

        jop2.removeAllItems();
        //fill jFields2,jFields3
              DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
              // Sort and group choices come only from the selected-column list, unlike the
              // condition field choices.
              for (int i = 0; i < dm.size(); i++) {
                  jFields2.addItem((String)dm.elementAt(i));
                  jFields3.addItem((String)dm.elementAt(i));
              }
        jop2.addItem("asc");
        jop2.addItem("desc");
        //fill the listWhere
        ResultSet.result.filter();
        DefaultListModel listwhere = (DefaultListModel) jListWhere.getModel();
		listwhere.removeAllElements();
		// Rebuilt in whereList order so list index i and whereList index i refer to the same
		// condition.
		for (int i = 0; i < ResultSet.result.whereList.size(); i++) {
            SQLWhere sw = (SQLWhere) ResultSet.result.whereList.get(i);
            listwhere.addElement(sw.getListString());
		}
		//fill the listSort
		DefaultListModel listsort= (DefaultListModel) jListSort.getModel();
		listsort.removeAllElements();
        for (int i = 0; i < ResultSet.result.sortList.size(); i++) {
            SQLSort ss = (SQLSort) ResultSet.result.sortList.get(i);
            String tmp = ss.field + " " + ss.ascORdesc;
            listsort.addElement(tmp);
        }
		//fill the listGroup
		DefaultListModel listgroup= (DefaultListModel) jListGroup.getModel();
		listgroup.removeAllElements();
        for (int i = 0; i < ResultSet.result.groupList.size(); i++) {
            String group = (String) ResultSet.result.groupList.get(i);
            listgroup.addElement(group);
		}
	}
	/**
	 * Builds a condition from the five editor controls, with a null value turned into an empty
	 * string.
	 */
	void jAdd1_mouseClicked(MouseEvent e) {
         String s = (String) jFields1.getSelectedItem();
         String op = (String) jop1.getSelectedItem();
         String value=(String)jComboBox1.getSelectedItem();
         if(value==null)value="";
         String valueType=(String)jComboBoxValueType.getSelectedItem();
         SQLWhere sw = new SQLWhere(s,op,valueType,value,(String)jop3.getSelectedItem());
         String tmp = sw.getListString();
         DefaultListModel dm = (DefaultListModel) jListWhere.getModel();
         // Duplicates are detected by display text; the condition is appended to the visible list
         // and whereList together so their indices stay aligned.
         if (!dm.contains(tmp)) {
             dm.addElement(tmp);
             ResultSet.result.whereList.add(sw);
         }
	}

	/**
	 * Removes the selected condition from the visible list and the same index from whereList;
	 * nothing happens without a selection.
	 */
	void jDel1_mouseClicked(MouseEvent e) {
         DefaultListModel dm = (DefaultListModel) jListWhere.getModel();
         int ind=jListWhere.getSelectedIndex();
         if (ind == -1) return;
         dm.removeElementAt(ind);
         ResultSet.result.whereList.remove(ind);
	}

	/**
	 * Adds a sort entry such as "emp.name desc" unless that exact text is already listed, keeping
	 * jListSort and sortList aligned.
	 */
	void jAdd2_mouseClicked(MouseEvent e) {
         String s=(String)jFields2.getSelectedItem();
         String op = (String) jop2.getSelectedItem();
         String tmp=s+" "+op;
         DefaultListModel dm = (DefaultListModel) jListSort.getModel();
         if (!dm.contains(tmp)) {
		  dm.addElement(tmp);
		  SQLSort ss=new SQLSort(s,op);
		  ResultSet.result.sortList.add(ss);
         }

	}

	/**
	 * Removes the selected sort entry and the same index from sortList.
	 */
	void jDel2_mouseClicked(MouseEvent e) {
		 DefaultListModel dm = (DefaultListModel) jListSort.getModel();
         int ind=jListSort.getSelectedIndex();
         if (ind == -1) return;
         dm.removeElementAt(ind);
         ResultSet.result.sortList.remove(ind);
	}

	/**
	 * Adds the chosen column to the group list unless already present, keeping jListGroup and
	 * groupList aligned.
	 */
	void jAdd3_mouseClicked(MouseEvent e) {
	 String s=(String)jFields3.getSelectedItem();
	 String tmp=s ;
         DefaultListModel dm = (DefaultListModel) jListGroup.getModel();
         if (!dm.contains(tmp)) {
		  dm.addElement(tmp);
		  ResultSet.result.groupList.add(tmp);
         }
	}

	/**
	 * Removes the selected group entry and the same index from groupList.
	 */
	void jDel3_mouseClicked(MouseEvent e) {
         DefaultListModel dm = (DefaultListModel) jListGroup.getModel();
         int ind=jListGroup.getSelectedIndex();
         if (ind == -1) return;
         dm.removeElementAt(ind);
         ResultSet.result.groupList.remove(ind);
    }

	/**
	 * Runs filter() on the shared result, then disposes the dialog.
	 */
	void jButton1_mouseClicked(MouseEvent e) {
          ResultSet.result.filter();
		  dispose();
    }

	/**
	 * Null tests take no value, so for "is null" and "is not null" the value inputs are reset to
	 * VALUE and blank and then disabled; any other operator re-enables them.
	 */
	void jop1_actionPerformed(ActionEvent e) {
		String s = (String) jop1.getSelectedItem();
        if(s==null)return;
		if(!s.equals("is null") && !s.equals("is not null")){
         jComboBoxValueType.setEnabled(true);
         jComboBox1.setEnabled(true);
		}else{
		 jComboBoxValueType.setEnabled(false);
		 jComboBoxValueType.setSelectedItem(SQLWhere.VALUE);
		 jComboBox1.setSelectedItem("");
		 jComboBox1.setEnabled(false);
		}
	}

	/**
	 * Loads the selected condition back into the editor controls so it can be changed with the
	 * modify button; the first whereList entry with the same display text is used.
	 */
	void jListWhere_valueChanged(ListSelectionEvent e) {
         String s=(String)jListWhere.getSelectedValue();
	     if(s==null)return;
	     if(s.equals("")) return;
	     SQLWhere where=null;
         for(int i=0;i<ResultSet.result.whereList.size();i++){
           SQLWhere wh=(SQLWhere)ResultSet.result.whereList.get(i);
           if(wh.getListString().equals(s)){
			where=wh;
			break;
           }
	     }
	     if(where!=null){
           jFields1.setSelectedItem(where.field);
           // The operator is set before the value controls because setting jop1 fires
           // jop1_actionPerformed, which may reset and disable them; the stored value type and
           // value are then applied.
           jop1.setSelectedItem(where.op);
           jComboBoxValueType.setSelectedItem(where.valueType);
           jComboBox1.setSelectedItem(where.value);
		   jop3.setSelectedItem(where.andOr);
	     }

	}

	/**
	 * Replaces the selected condition with one built from the editor controls, keeping its
	 * position in both the visible list and whereList; unlike jAdd1, it does not check for an
	 * equal condition elsewhere.
	 */
	void jModify_actionPerformed(ActionEvent e) {
        if(jListWhere.getSelectedIndex()==-1)return;
        String s=(String)jFields1.getSelectedItem();
        String op=(String)jop1.getSelectedItem();
        String value=(String)jComboBox1.getSelectedItem();
        if(value==null)value="";
        String valueType=(String)jComboBoxValueType.getSelectedItem();

        DefaultListModel dm=(DefaultListModel)jListWhere.getModel();
        SQLWhere sw = new SQLWhere(s,op,valueType,value,(String)jop3.getSelectedItem());
        String tmp=sw.getListString();
        int ind=jListWhere.getSelectedIndex();
        // Removing and inserting at the same index in both lists keeps them aligned.
        dm.removeElementAt(ind);
        ResultSet.result.whereList.remove(ind);
        dm.insertElementAt(tmp,ind);
        ResultSet.result.whereList.add(ind,sw);
        // Reselecting the row fires jListWhere_valueChanged, which reloads the editors from the
        // stored condition.
        jListWhere.setSelectedIndex(ind);
	}
 }
