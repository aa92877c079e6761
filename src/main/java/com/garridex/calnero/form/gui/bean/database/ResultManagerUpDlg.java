/*
 * Lets a user pick table columns and condition columns from a database schema, then encodes the
 * choice as a '#'-separated string in returnSelect. The constructor builds a fixed-position Swing
 * layout. When DbEnv.conn is set, it also loads the table tree through a database-specific RDBMS
 * object and restores an earlier choice from initProperty. Chosen fields live in the shared
 * ResultSetDel.result.fieldsList as DbField objects, looked up by "table.field" key in allFields;
 * the list widgets show one table's share of that state at a time. Tree clicks, the >> and <<
 * buttons and the table list keep widgets and shared lists in step, and OK or Cancel fill
 * returnSelect.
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
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ResultManagerUpDlg extends JDialog {

    TitledBorder titledBorder1;
    /**
     * Database-specific helper created by showTables from the connection's database type; both
     * doLeaf methods return at once while it is null, so no field can be loaded or restored until
     * showTables has run with a live connection.
     */
    RDBMS database=null;
    /**
     * Connection handle passed to every RDBMS call; showTables takes it from DbEnv.conn.
     */
    MyRmiConnection rc=null;

    /**
     * Set by tree clicks to "table.field" for a field node and cleared for the root or a table
     * node; buttonAddAction itself works from the tree selection.
     */
    String selectedField = null;
    /**
     * Cache of DbField objects keyed "table.field", filled by both doLeaf methods; the list
     * widgets hold only these key strings, and adding or reordering fetches the DbField objects
     * from here.
     */
    Hashtable allFields = new Hashtable(20);
    /**
     * Table that the column and condition lists were last switched to by a click in the table-name
     * list.
     */
    String selectTable="";
    /**
     * Table whose fields jListSelectedColumn currently shows; buttonAddAction clears and refills
     * the list when it adds from a different table, and both it and the table-list click update
     * this value.
     */
    String oldSelectTable="";
   
    /**
     * Result for the caller: empty until OK or Cancel, then either the encoded selection or the
     * initial property.
     */
    public   String returnSelect="";
    /**
     * Condition columns of all tables as "table.field" strings, in the order added; jListCondition
     * shows only the entries of the current table.
     */
    public Vector conditionColumnV=new Vector();
  
    /**
     * The "table.field" row last selected in the column list, which the condition >> button
     * copies; set to null by a table-list click or when the list is empty.
     */
    public String selectColumn = "";
    /**
     * The condition row last clicked, which the condition << button removes.
     */
    public String selectConditionColumn = "";

    //the initial property string, passed by constructor
    public String initProperty = "";

    TitledBorder titledBorder2;
    TitledBorder titledBorder3;
    TitledBorder titledBorder4;

    JButton jButtonCancle = new JButton();
    JButton jButtonOK = new JButton();
    JList jListCondition = new JList(new DefaultListModel());
    JButton jButtonConditionUp = new JButton();
    JButton jButtonConditionDown = new JButton();

    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane7 = new JScrollPane();
    JList jListSelectedColumn = new JList(new DefaultListModel());
    JScrollPane jScrollPane6 = new JScrollPane();
    JScrollPane jScrollPane4 = new JScrollPane();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel panelField = new JPanel();
    JList jListTableName = new JList(new DefaultListModel());
    JButton jButtonAdd = new JButton();
    JButton jButtonDelete = new JButton();
    JTextArea jTextArea1 = new JTextArea();
    JLabel jLabel9 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel1 = new JLabel();
    JTree jTree1 = new JTree();

    /**
     * Creates a new instance of this class
     */
    public ResultManagerUpDlg(Frame frame, String title, boolean modal, String initParm) {
        super(frame, title, modal);

        // Any exception from layout or loading is only printed, so the dialog is still constructed
        // with whatever was built before the failure.
        try {
            jbInit();
            this.pack();

            //init the class var "initProperty"
            initProperty = initParm;
            //show the tables only when a connection is available
            if (DbEnv.conn != null) {
                // Order matters: showTables creates database and rc, which setInitSelectColumn
                // needs through doLeaf, and it reads initProperty, which has just been set.
                this.showTables();
                this.setInitSelectColumn();
            } else {
                // Without a connection an error box is shown and no table can be picked;
                // returnSelect stays empty unless Cancel copies initProperty into it.
                JOptionPane.showMessageDialog(this,I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.62")+"RMI"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.63"),I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.64"),JOptionPane.ERROR_MESSAGE);

                // A JTree built with no arguments carries Swing's sample nodes, so its children
                // are removed and the root renamed to show an empty schema.
                DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
                jScrollPane6.getViewport().add(jTree1);
                root.removeAllChildren();
                root.setUserObject("Tables");
                model.reload();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Convenience form with no owner frame, an empty title and no modality; main sets modality,
     * size and position afterwards.
     */
    public ResultManagerUpDlg(String initParm) {
        this(null, "", false, initParm);
    }

    //init all the components for this class
    void jbInit() throws Exception {
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Group");
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Sort");
        titledBorder3 = new TitledBorder("");
        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Where");
        panelField.setFont(new java.awt.Font("SansSerif", 0, 12));
        panelField.setBounds(new Rectangle(0, 1, 585, 436));
        this.getContentPane().setLayout(null);
        jButtonCancle.setFont(new java.awt.Font("SansSerif", 0, 12));
        jButtonCancle.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.67"));
        jButtonCancle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancle_actionPerformed(e);
            }
        });
        jButtonCancle.setBounds(new Rectangle(461, 445, 100, 31));
        jButtonOK.setBounds(new Rectangle(378, 445, 73, 31));
        jButtonOK.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.70"));
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOK_actionPerformed(e);
            }
        });
        jButtonOK.setFont(new java.awt.Font("SansSerif", 0, 12));
        jListCondition.setFont(new java.awt.Font("SansSerif", 0, 12));
        jButtonConditionUp.setBounds(new Rectangle(137, 73, 53, 24));
        jButtonConditionUp.setText(">>");
        jButtonConditionUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonConditionUp_actionPerformed(e);
            }
        });
        jButtonConditionDown.setBounds(new Rectangle(137, 110, 54, 25));
        jButtonConditionDown.setText("<<");
        jButtonConditionDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonConditionDown_actionPerformed(e);
                ;
            }
        });
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setBounds(new Rectangle(257, 107, 315, 221));
        jPanel1.setLayout(null);
        jScrollPane7.setBounds(new Rectangle(3, 32, 130, 182));
        jListSelectedColumn.setFont(new java.awt.Font("SansSerif", 0, 12));
        jListSelectedColumn.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jListSelectedColumn_valueChanged(e);
            }
        });
        jScrollPane6.setPreferredSize(new Dimension(82, 68));
        jScrollPane6.setBounds(new Rectangle(10, 35, 176, 333));
        jScrollPane4.setBounds(new Rectangle(257, 25, 228, 72));
        jScrollPane1.setBounds(new Rectangle(196, 29, 114, 184));
        panelField.setLayout(null);
        panelField.setFont(new java.awt.Font("SansSerif", 0, 12));
        jListTableName.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jListTableName_valueChanged(e);
            }
        });
        jListTableName.setFont(new java.awt.Font("SansSerif", 0, 12));
        jButtonAdd.setText(">>");
        jButtonAdd.setBounds(new Rectangle(189, 151, 58, 28));
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        jButtonDelete.setText("<<");
        jButtonDelete.setBounds(new Rectangle(189, 194, 58, 28));
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonDelete_actionPerformed(e);
            }
        });
        // Read-only details box filled by setjTextArea1 and cleared on each column selection and
        // each delete.
        jTextArea1.setBackground(Color.pink);
        jTextArea1.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextArea1.setEditable(false);
        jTextArea1.setBounds(new Rectangle(258, 332, 311, 67));
        jLabel9.setBounds(new Rectangle(159, 7, 154, 18));
        jLabel9.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.75"));
        jLabel9.setFont(new java.awt.Font("SansSerif", 0, 12));
        jLabel8.setFont(new java.awt.Font("SansSerif", 0, 12));
        jLabel8.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.76"));
        jLabel8.setBounds(new Rectangle(4, 6, 164, 18));
        jLabel7.setFont(new java.awt.Font("SansSerif", 0, 12));
        jLabel7.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.68"));
        jLabel7.setBounds(new Rectangle(256, 7, 231, 18));
        jLabel2.setFont(new java.awt.Font("SansSerif", 0, 12));
        jLabel2.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.66"));
        jLabel2.setBounds(new Rectangle(159, 372, 96, 24));
        jLabel1.setFont(new java.awt.Font("SansSerif", 0, 12));
        jLabel1.setForeground(Color.red);
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.65"));
        jLabel1.setBounds(new Rectangle(8, 4, 244, 29));
        jTree1.setAutoscrolls(true);
        jTree1.setBorder(BorderFactory.createLoweredBevelBorder());
        jTree1.setToolTipText("");
        this.getContentPane().add(jButtonOK, null);
        this.getImage("../images/image1.gif");

        panelField.add(jLabel1, null);
        panelField.add(jScrollPane6, null);
        panelField.add(jLabel7, null);
        panelField.add(jTextArea1, null);
        panelField.add(jPanel1, null);
        jScrollPane6.add(jTree1, null);
        jPanel1.add(jScrollPane7, null);
        // The lists go into their scroll panes' viewports so they scroll when their rows overflow
        // the fixed rectangles.
        jScrollPane7.getViewport().add(jListSelectedColumn, null);
        jPanel1.add(jScrollPane1, null);
        jScrollPane1.getViewport().add(jListCondition, null);
        jPanel1.add(jLabel8, null);
        jPanel1.add(jButtonConditionUp, null);
        jPanel1.add(jButtonConditionDown, null);
        jPanel1.add(jLabel9, null);
        panelField.add(jScrollPane4, null);
        panelField.add(jButtonAdd, null);
        panelField.add(jButtonDelete, null);
        panelField.add(jLabel2, null);
        jScrollPane4.getViewport().add(jListTableName, null);
        this.getContentPane().add(jButtonCancle, null);
        this.getContentPane().add(panelField, null);
        this.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.71"));

        // The table list reacts to mouse clicks rather than selection changes; a click switches
        // the column and condition lists to the clicked table.
        jListTableName.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jListTableName_mouseClicked(e);
            }
        });

        // Condition rows are also tracked through mouse clicks, which set selectConditionColumn.
        jListCondition.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jListCondition_mouseClicked(e);
            }
        });
    }

    /**
     * Resolves the name relative to this class's package. A missing resource yields an empty
     * ImageIcon rather than null, so the tree renderer always gets an icon object.
     */
    private ImageIcon getImage(String name) {
        URL imageFile = ResultManagerUpDlg.class.getResource(name);

        if (imageFile == null) {
            return new ImageIcon();
        }

        Image image = Toolkit.getDefaultToolkit().createImage(imageFile);
        return new ImageIcon(image);
    }

    /**
     * show all the tables in db, displayed in JTree jTree1
     */
    private void showTables() {
        // With no connection handle no helper is created, so database stays null and field loading
        // does nothing.
        rc = DbEnv.conn.getConnection();
        if (rc == null) {
            return;
        }

        try {
            String db = DbEnv.conn.getDbType();
            //sets the database dependency codes, this class will do all the DB dependency thing
            String dbClassName = "com.garridex.calnero.cuckoo.rdbms.RDBMS" + db;

            // The database type is appended to a fixed class name and that class is instantiated
            // reflectively, so each supported type needs a matching RDBMS subclass with a public
            // no-argument constructor. An unknown type throws; the exception is printed and the
            // tree is left as jbInit built it.
            database = (RDBMS) Class.forName(dbClassName).newInstance();

            Vector tables = new Vector(20);
            Vector fields = new Vector(20);
            
            //get table vector
            String[][] results=database.getTables(rc);
            for (int i=0; i<results.length; i++) {
                tables.add(results[i][0]);
            }

            //do the clear function before show tables;
            jScrollPane6.getViewport().remove(jTree1);

            //create the root node
            DefaultMutableTreeNode top = new DefaultMutableTreeNode("Table");
            jTree1 = new JTree(top);
            jScrollPane6.getViewport().add(jTree1);
            DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
            DefaultTreeCellRenderer tcr = new DefaultTreeCellRenderer();
            tcr.setClosedIcon(this.getImage("../images/dir.gif"));
            tcr.setOpenIcon(this.getImage("../images/dir-open.gif"));
            tcr.setLeafIcon(this.getImage("../images/table.jpg"));

            //insert the table nodes 
            for (int i = 0; i < tables.size(); i++) {
                // Inserting through the model notifies the tree, and index i keeps the order that
                // getTables returned.
                model.insertNodeInto(new DefaultMutableTreeNode(tables.elementAt(i)), top, i);
            }

            jTree1.setCellRenderer(tcr);
            jTree1.setShowsRootHandles(true);
            // Row 0 is the root, so expanding it lists the table names while their field nodes
            // stay unloaded.
            jTree1.expandRow(0);
            // Client property read by the Metal look and feel to draw connecting lines between
            // nodes.
            jTree1.putClientProperty("JTree.lineStyle", "Angled");
            // single selections only
            jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            // A single press on a table node loads its fields the first time, since later presses
            // find children already there. A press on a field records "table.field". A double
            // press on a field adds it straight to the column list; a double press on the root or
            // a table does nothing beyond what its first press did.
            MouseListener ml = new MouseAdapter() {
                        public void mousePressed(MouseEvent e) {
                            int selRow = jTree1.getRowForLocation(e.getX(), e.getY());

                            TreePath selPath = jTree1.getPathForLocation(e.getX(), e.getY());

                            // getRowForLocation gives -1 for a press outside any node, so presses
                            // on empty space are ignored.
                            if (selRow != -1) {

                                if (e.getClickCount() == 1) {
                                    /*
                                      #when user click the node, we must load the subnodes
                                    */
                                    DefaultMutableTreeNode node = getSelectedNode();

                                    if (node.isRoot()) {
                                        selectedField = null;
                                        // disable() is the deprecated AWT form of
                                        // setEnabled(false). Clicking a table or a field enables
                                        // the button again.
                                        jButtonAdd.disable();
                                    } else {
                                        DefaultMutableTreeNode nod = (DefaultMutableTreeNode) node.getParent();

                                        if (nod.isRoot()) {
                                            selectedField = null;
                                            jButtonAdd.enable();

                                            if (node.getChildCount() == 0) {
                                                doLeaf(node);
                                            }
                                        } else {
                                            // Example: field node ID under table node ORDERS gives
                                            // selectedField "ORDERS.ID".
                                            selectedField = (String) nod.getUserObject() + "." +
                                                    (String) node.getUserObject();

                                            jButtonAdd.enable();
                                        }
                                    }
                                }

                                //double click the node, the field will be add to the selecteColumn list directly.
                                else if (e.getClickCount() == 2) {
                                    DefaultMutableTreeNode node = getSelectedNode();
                                    if (node.isRoot())
                                        return;
                                    DefaultMutableTreeNode nod = (DefaultMutableTreeNode) node.getParent();
                                    if (nod.isRoot())
                                        return;
                                    selectedField = (String) nod.getUserObject() + "." + (String) node.getUserObject();
                                    buttonAddAction();

                                }
                            }
                        }
                    };

            jTree1.addMouseListener(ml);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * loads the fields of every already selected table into the tree
     */
    private void expandTables() {
        // Runs at start-up so that tables named in the restored selection show their fields in the
        // tree; it works on the tree showTables has just built, whose table nodes have no children
        // yet.
        DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();

        int size = model.getChildCount(root);

        for (int i = 0; i < size; i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) model.getChild(root, i);

            // Each top-level node's name is checked against the shared table list; nodes not in it
            // stay without children until clicked.
            if (ResultSetDel.result.getTables().contains( (String) node.getUserObject())) {
                doLeaf(node);
            }
        }
    }

    /**
     * the user selected node
     */
    protected DefaultMutableTreeNode getSelectedNode() {
        // Gives null when nothing is selected; buttonAddAction checks for that before using the
        // node.
        TreePath selPath = jTree1.getSelectionPath();
        if (selPath != null) {
            return (DefaultMutableTreeNode) selPath.getLastPathComponent();
        }

        return null;
    }

    /**
     * sets the initialization property for this dialog
     */
    public void setInitProperty(String initProperty) {
        this.initProperty = initProperty;
    }

    /**
     * Removes every single quote by joining the pieces between them, so 'A','B' becomes A,B; an
     * empty or quotes-only input gives an empty string.
     */
    private String dropSingle(String parm) {
        String reval = "";

        StringTokenizer space = new StringTokenizer(parm, "'");
        while (space.hasMoreTokens()) {
            String tempString = space.nextToken();
            reval += tempString;
        }

        return reval;
    }

    /**
     * Removes every brace in two tokenizer passes, then drops one leading comma. This turns a
     * group split off at "}" back into a plain list: "{{a,b" gives a,b and ",{c" gives c.
     */
    private String dropBracket(String parm) {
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

        if (reval2.length() > 0) {
            if (reval2.substring(0, 1).equals(",")) {
                reval2 = reval2.substring(1, reval2.length());
            }
        }

        return reval2;
    }

    /**
     * Parses 'initProperty' (tables#fields#types#conditionFields) into the
     * selected fields list and the condition columns.
     */
    private void ParseInitProperty() {
        //use 'initProperty' to display the values in the 'fieldsList'
        int i = 0;
        int j = 0;
        int k = 0;
        String tables = "";
        String fields = "";
        String types = "";
        String conditionFields="";

        String field = "";

        // fieldsList is shared and emptied here, so it ends up holding only the restored
        // selection.
        ResultSetDel.result.fieldsList.clear();
        // initProperty itself is overwritten with its quote-free form, which is what Cancel later
        // hands back.
        initProperty = this.dropSingle(initProperty);

        // Only the first four '#' sections are read, in the order tables, fields per table, types
        // per table, condition fields per table; a fifth section, such as the condition types OK
        // writes, is skipped. StringTokenizer skips empty tokens, so an empty section between two
        // '#' shifts later sections down one slot.
        StringTokenizer space = new StringTokenizer(initProperty, "#");
        while (space.hasMoreTokens()) {
            String tmp1 = space.nextToken();
           
            if(i==0)
             tables=tmp1;
           
            if(i==1)
              fields=tmp1;
              
            if(i==2)
             types=tmp1; 
             
             if( i==3 )
             conditionFields=tmp1;
              
            i=i+1;
        }

        i = 0;
        j = 0;
        tables = dropBracket(tables);
        // Tables and field groups are matched by position. Example: with fields {{a,b},{c}} the
        // pieces split at "}" are "{{a,b" and ",{c". dropBracket turns them into a,b and c, so
        // table 0 gets a and b and table 1 gets c.
        StringTokenizer space1 = new StringTokenizer(tables, ",");
        while (space1.hasMoreTokens()) {
            String tableName = space1.nextToken();
            StringTokenizer space3 = new StringTokenizer(fields, "}");
            // The table's columns are loaded into allFields first because a restored field is kept
            // only when its "table.field" key is found there; a column the database no longer
            // reports is silently dropped.
            doLeaf(tableName);
            j = 0;
            while (space3.hasMoreTokens()) {
                field = space3.nextToken();
                field = dropBracket(field);
                if (j == i) {
                    StringTokenizer space4 = new StringTokenizer(field, ",");
                    while (space4.hasMoreTokens()) {
                        String fieldName = space4.nextToken();
                        if (allFields.get(tableName + "." + fieldName) != null) {
                            ResultSetDel.result.fieldsList.add((DbField) allFields.get(tableName + "." + fieldName));
                        }
                    }
                }
                j = j + 1;
            }

            //get the condition fields
            j = 0;
            // Condition groups use the same positional match, so {{a},{}} gives table 0 the
            // condition a and table 1 none, because dropBracket reduces ",{" to an empty string.
            StringTokenizer space2 = new StringTokenizer(conditionFields, "}");
            while (space2.hasMoreTokens()) {
                field = space2.nextToken();
                field = dropBracket(field);
                if (j == i) {
                    StringTokenizer space4 = new StringTokenizer(field, ",");
                    while (space4.hasMoreTokens()) {
                        String fieldName = space4.nextToken();
                        // Condition columns are checked against allFields only, not against the
                        // restored field list.
                        if (allFields.get(tableName + "." + fieldName) != null)
                          conditionColumnV.add(tableName + "." + fieldName);
                    }
                }
                j = j + 1;
            }


            i = i + 1;
           
        }
    }

    //display all selected fields in 'jListSelectedColumn' when initialize
    private void setInitSelectColumn() {
        String tableName="";
        int h=0;
        String selecConTable="";
        String selectConField="";
        
        // Parsing has to come first because it fills fieldsList and conditionColumnV, which
        // everything below reads.
        this.ParseInitProperty();

        // With no restored field nothing is listed and every table in the tree stays collapsed.
        if (ResultSetDel.result.fieldsList.size() > 0) {
            this.expandTables();
        
            DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
            DefaultListModel dm2 = (DefaultListModel) jListTableName.getModel();
            DefaultListModel dm3 = (DefaultListModel) jListCondition.getModel();
           
            //from field vector query fields belongs to the readly select table
                for (int i = 0; i < ResultSetDel.result.getTables().size(); i++) {
                    tableName = ResultSetDel.result.getTables().elementAt(i).toString();
                    dm2.addElement(tableName);
                    for (int j = 0; j < ResultSetDel.result.fieldsList.size(); j++) {
                        DbField d = (DbField) ResultSetDel.result.fieldsList.get(j);
                        if (tableName.equals(d.tablename)) {
                            if (i==0){
                              dm.addElement(d.tablename + "." + d.name);
                            }  
                          }
                    }
                    
                    for(int j = 0; j < conditionColumnV.size(); j++){
                      String tmpStr=conditionColumnV.get(j).toString();
                      // Each condition entry is split at '.' so its table part can be compared
                      // with the current table.
                      StringTokenizer space = new StringTokenizer(tmpStr, ".");
                      h=0;
                      while (space.hasMoreTokens()) {
                          String tempString = space.nextToken();
                          if(h==0)  
                           selecConTable=tempString;
                          if(h==1)
                           selectConField=tempString;    
                          h=h+1;
                      }
                      if (tableName.equals(selecConTable)) {
                         if (i==0)
                        dm3.addElement(selecConTable+"."+selectConField);
                       }
                    }
                }

        }
    }

    //load all fields of a table into 'allFields'
    private void doLeaf(String selectTable) {
        // Fills allFields only and leaves the tree untouched, so the fields of restored tables can
        // be resolved before any node is expanded. Each field costs one extra getComment call, and
        // its result becomes the label shown as the comment.
        if (database == null) {
            return;
        }

        String tablename = selectTable;

        // get all fields in the table.
        DbField[] fields = null;

        try {
            // Each result row describes one column with its name first; that name forms the
            // "table.field" key.
            String[][] results = this.database.getFields(rc, tablename);
            for (int n = 0; n < results.length; n++) {
            	DbField df = new DbField(tablename, results[n][0], results[n][1],results[n][2],results[n][3]);
                df.label = this.database.getComment(rc, tablename, results[n][0]);
                // A key that is already present is overwritten, so reloading a table replaces its
                // DbField objects in the cache.
                allFields.put(tablename + "." + results[n][0], df);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //display all fields of a performed table list in 'jTree1'
    private void doLeaf(DefaultMutableTreeNode node) {
        // Same loading as doLeaf(String), then one child node per column is appended in getFields
        // order. It is only called on a table node without children: the tree handler checks
        // getChildCount, and expandTables runs on a freshly built tree.
        if (database == null) {
            return;
        }

        String tablename = (String) node.getUserObject();
        DbField[] fields = null;

        try {
            String[][] results = this.database.getFields(rc, tablename);
            for (int n = 0; n < results.length; n++) {
                DbField df=new DbField(tablename, results[n][0], results[n][1],results[n][2],results[n][3]);
                //get comments of every field
                String comment=this.database.getComment(rc,tablename,results[n][0]);
                df.label = comment;
                allFields.put(tablename + "." + results[n][0], df);
            }

            // Nodes are added only after every field is cached, so a failure part-way leaves the
            // table node childless and the next click retries the load.
            DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
            for (int i = 0; i < results.length; i++) {
                model.insertNodeInto(new DefaultMutableTreeNode(results[i][0]), node, i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //add function for user selected field in jTree1,for displayed in 'jListSelectedColumn'
    private void buttonAddAction() {
        String selectTableName="";
        boolean alreadyAdd=false;

        // Works from the tree's current selection rather than selectedField; nothing happens when
        // nothing or the root is selected.
        DefaultMutableTreeNode node = this.getSelectedNode();
        if (node == null)
            return;
        if (node.isRoot())
            return;

        DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();

        //add table, fields
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
        // A table node adds all of its loaded field nodes and a field node adds just itself.
        // Either way, the column list is first switched to the table's already chosen fields when
        // it was showing another table.
        if (parentNode.isRoot()) {
            //add table
            DefaultMutableTreeNode fieldNode1 = (DefaultMutableTreeNode) node.getChildAt(0);
            selectTableName=(String) node.getUserObject();
                // Example: with the list showing ORDERS and a CUSTOMERS field selected, the list
                // is cleared and refilled with the CUSTOMERS fields already in fieldsList, then
                // the new field is appended.
                if (!oldSelectTable.equals(selectTableName)){
                    dm.removeAllElements();
                    for (int i = 0; i < ResultSetDel.result.fieldsList.size(); i++) {
                        DbField d = (DbField) ResultSetDel.result.fieldsList.get(i);
                        if (selectTableName.equals(d.tablename)) {
                            dm.addElement(d.tablename + "." + d.name);
                        }
                   }
            }    
             //fields
              int count = node.getChildCount();
              for (int i = 0; i < count; i++) {
                  DefaultMutableTreeNode fieldNode = (DefaultMutableTreeNode) node.getChildAt(i);
                  String s = (String) node.getUserObject() + "." + (String) fieldNode.getUserObject();
                  dm.addElement(s);
                  // Each field goes into both fieldsList and labelsList as the object cached in
                  // allFields. Nothing checks for an entry already present, so adding the same
                  // field twice lists it twice.
                  ResultSetDel.result.fieldsList.add(allFields.get(s));
                  ResultSetDel.result.labelsList.add(allFields.get(s));
              }
              
        } else {
            //fields, must must requires the parents is a table
            String s = (String) parentNode.getUserObject() + "." + (String) node.getUserObject();
            selectTableName=(String) parentNode.getUserObject();
            if (!oldSelectTable.equals(selectTableName)){
                   dm.removeAllElements();
                   for (int i = 0; i < ResultSetDel.result.fieldsList.size(); i++) {
                       DbField d = (DbField) ResultSetDel.result.fieldsList.get(i);
                       if (selectTableName.equals(d.tablename)) {
                           dm.addElement(d.tablename + "." + d.name);
                       }
                  }
            }
             dm.addElement(s);
            //need add other information(tableId etc) to make a fields;
            ResultSetDel.result.fieldsList.add(allFields.get(s));
            ResultSetDel.result.labelsList.add(allFields.get(s));
            
        }

        // The table joins the table-name list only when it is not already there, and it becomes
        // the table the column list shows.
        if (selectTableName.length()>0) {
            DefaultListModel dm2 = (DefaultListModel) jListTableName.getModel();
              for (int i = 0; i < dm2.getSize(); i++) {
                      if (selectTableName.equals(dm2.getElementAt(i).toString())){
                         alreadyAdd=true;
                      }     
               }
               if (!alreadyAdd){
                 dm2.addElement(selectTableName);
              }
            oldSelectTable=selectTableName;
        }
    }



    void jButtonAdd_actionPerformed(ActionEvent e) {
        this.buttonAddAction();
    }

    /**
     * Scans the whole list and keeps the last match, so with duplicates it returns the highest
     * index; -1 means no field has that "table.field" name.
     */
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
     * Deletes every selected row, one at a time. Removing a row from the model also removes it
     * from the list's selection, so the loop ends when no selected row is left.
     */
    void jButtonDelete_actionPerformed(ActionEvent e) {
        int i = 0;
        String selectedField="";
        String selectTable="";

        DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
        DefaultListModel dm2 = (DefaultListModel) jListTableName.getModel();
        DefaultListModel dm3 = (DefaultListModel) jListCondition.getModel();

        if (dm.getSize() == 0)
            return;

        while (jListSelectedColumn.getSelectedIndex() != -1) {
            int selectedIndex = jListSelectedColumn.getSelectedIndex();
            if (selectedIndex == -1)
                return;
            selectedField = (String)dm.getElementAt(selectedIndex);
            dm.removeElementAt(selectedIndex);
           //delete the deleted field from the condition column
             if (conditionColumnV.contains(selectedField)){
                 conditionColumnV.remove(selectedField);
                 dm3.removeElement(selectedField);
              }
            jTextArea1.setText("");
            // The visible row is matched to its entry in fieldsList by "table.name".
            ResultSetDel.result.fieldsList.remove(searchFieldsList(selectedField));
        }

        // Only the table part of the last deleted row is taken. If the column list is now empty,
        // that table leaves the table-name list; deleting the only row ORDERS.ID removes ORDERS.
        StringTokenizer space = new StringTokenizer(selectedField, ".");
          while (space.hasMoreTokens()) {
              String tempString = space.nextToken();
               if(i==0)
               selectTable=tempString;
               i=i+1;
           }
        
        if (dm.getSize()==0)
          dm2.removeElement(selectTable);  
    }

    /**
     * Moves the selected row up one place and repeats the move in fieldsList at the same index, so
     * list row i must match fieldsList entry i. Example: row 2 becomes row 1; fieldsList entry 2
     * is removed and the cached field is inserted at 1. The first row stays put.
     */
    void jButtonUp_actionPerformed(ActionEvent e) {
        DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();

        if (dm.getSize() == 0)
            return;

        int selectedIndex = jListSelectedColumn.getSelectedIndex();

        if (selectedIndex == -1)
            return;

        if (selectedIndex > 0) {
            String tmpElement = (String) dm.elementAt(selectedIndex);
            dm.removeElementAt(selectedIndex);
            dm.insertElementAt(tmpElement, selectedIndex - 1);
            jListSelectedColumn.setSelectedIndex(selectedIndex - 1);
            ResultSetDel.result.fieldsList.remove(selectedIndex);
            ResultSetDel.result.fieldsList.add(selectedIndex - 1, allFields.get(tmpElement));
        }
    }

    /**
     * Mirror of the up move: row i goes to i + 1 in both lists, and the last row stays put.
     */
    void jButtonDown_actionPerformed(ActionEvent e) {
        DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();

        if (dm.getSize() == 0)
            return;

        int selectedIndex = jListSelectedColumn.getSelectedIndex();

        if (selectedIndex == -1)
            return;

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
     * Shows the selected row's details and records it as selectColumn for the condition >> button.
     */
    void jListSelectedColumn_valueChanged(ListSelectionEvent e) {
        jTextArea1.setText("");
        // The first changed row index is also read as a fieldsList index; a null entry there ends
        // the update with the text area left empty.
        DbField f = (DbField) ResultSetDel.result.fieldsList.get(e.getFirstIndex());
        if (f == null)
            return;

        DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();

        // An empty list clears selectColumn, so the condition >> button adds nothing.
        if (dm.getSize() == 0) {
            selectColumn = null;
            return;
        }

        int selectedIndex = jListSelectedColumn.getSelectedIndex();

        if (selectedIndex == -1)
            return;

        String tmpElement = (String) dm.elementAt(selectedIndex);
        selectColumn = tmpElement;

        // The field is looked up again by its "table.field" name; the text "null" is shown when
        // fieldsList no longer holds it.
        DbField d = searchFieldsList(tmpElement);
        if (d == null) {
            jTextArea1.setText("null");
            return;
        }

        this.setjTextArea1(d);
    }

    /**
     * Builds three lines (name, comment label, type), each after a localized caption and ended by
     * a CR LF pair; a null label or type prints as empty.
     */
    private void setjTextArea1(DbField d) {
        String s = I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.72")+d.name + "\r\n";
        String tt = d.label;
        if (tt == null)
            tt = "";
        s = s + I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.73")+tt + "\r\n";
        tt = d.type;
        if (tt == null)
            tt = "";
        s = s +I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.74")+tt + "\r\n";

        jTextArea1.setText(s);
    }

    /**
     * Returns the first field whose "table.field" name matches, or null when none does. Null
     * entries are skipped; fieldsList can hold them when a name was missing from allFields at add
     * time.
     */
    private DbField searchFieldsList(String name) {
        for (int i = 0; i < ResultSetDel.result.fieldsList.size(); i++) {
            DbField d = (DbField) ResultSetDel.result.fieldsList.get(i);
            if (d != null) {
                if (name.equals(d.tablename + "." + d.name)) {
                    return d;
                }
            }
        }

        return null;
    }

    void jButtonCancel1_mouseClicked(MouseEvent e) {
        // hide() is the older form of setVisible(false); the dialog is hidden, not disposed.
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
     * Same search as searchFieldsList, but it also sets the matched field's label to v before
     * returning it.
     */
    private DbField searchFieldsListAndModify(String name, String v) {
        for (int i = 0; i < ResultSetDel.result.fieldsList.size(); i++) {
            DbField d = (DbField) ResultSetDel.result.fieldsList.get(i);
            if (d != null) {
                if (name.equals(d.tablename + "." + d.name)) {
                    d.label = v;

                    return d;
                }
            }
        }

        return null;
    }

    /**
     * Switches both lists to the clicked table. The column list is rebuilt from fieldsList, and
     * the condition list from conditionColumnV entries whose part before the first '.' names that
     * table. locationToIndex gives the nearest row, so a click below the last row picks the last
     * table; -1 comes only from an empty list.
     */
    void jListTableName_mouseClicked(MouseEvent e) {
        int i = 0;
        int j = 0;
        String selecConTable="";

        int index = jListTableName.locationToIndex(e.getPoint());
        String tmpVal="";
        if (index < 0)
            return;
           DefaultListModel dm2 = (DefaultListModel) jListTableName.getModel();
           selectTable= dm2.getElementAt(index).toString();
         
           DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
           DefaultListModel dmCon = (DefaultListModel) jListCondition.getModel();
           dmCon.removeAllElements();
           dm.removeAllElements();
     
           for (i = 0; i < ResultSetDel.result.fieldsList.size(); i++) {
                DbField d = (DbField) ResultSetDel.result.fieldsList.get(i);
                 if (selectTable.equals(d.tablename)) {
                   dm.addElement(d.tablename + "." + d.name);
                 }
            }
           //show the condition columns of the selected table
           for (i=0;i< conditionColumnV.size();i++){
           tmpVal=conditionColumnV.get(i).toString();
           StringTokenizer space = new StringTokenizer(tmpVal, ".");
           j=0;
            while (space.hasMoreTokens()) {
                  String tempString = space.nextToken();
                   if(j==0)
                  selecConTable=tempString;
                   j=j+1;
                }
             if (selectTable.equals(selecConTable)){
             dmCon.addElement(tmpVal);
            }       
          }
          
      // Both row selections are cleared because the lists were rebuilt. oldSelectTable is set so
      // the next add does not rebuild the column list again.
      selectConditionColumn=null;
      selectColumn=null;
      oldSelectTable=selectTable;
    }


    void jListCondition_mouseClicked(MouseEvent e) {
            // Reset first, so a click on an empty list leaves nothing for the << button to remove.
            selectConditionColumn=null;
            int index =jListCondition.locationToIndex(e.getPoint());
            if (index < 0)
                return;
            DefaultListModel dm2 = (DefaultListModel) jListCondition.getModel();
            selectConditionColumn=dm2.getElementAt(index).toString();

    }

    void jButtonCancle_actionPerformed(ActionEvent e) {
           // Cancel hands back initProperty. When a connection was present, ParseInitProperty has
           // already stripped its single quotes, so this is that quote-free form.
           returnSelect=initProperty;
           this.dispose();
    }

    /**
     * Encodes the selection as five '#'-joined sections: table names, column names per table, one
     * type letter per column, condition columns per table and their type letters. Example: T1 (a
     * VARCHAR, b NUMBER), T2 (c CHAR) and condition T1.a give
     * {'T1','T2'}#{{'a','b'},{'c'}}#{'sn','s'}#{{'a'},{}}#{'s',''}.
     */
    void jButtonOK_actionPerformed(ActionEvent e) {
        String tableName = "";
        String tables = "";
        String columns = "";
        String preColumns = "";
        String preColumnType = "";
        String columnType = "";
        String type = "s";
        String conditionColumn="";
        String conditionType="";
        DbField d = null;
        int h=0;
        int i=0;
        int jj=0;
        String selecConTable="";
        returnSelect = "";
          
        // Tables come from the shared result object, and within each table fields keep their
        // fieldsList order.
        for (i = 0; i < ResultSetDel.result.getTables().size(); i++) {
            tableName = ResultSetDel.result.getTables().elementAt(i).toString();
            preColumns = "";
            preColumnType = "";

            for (int j = 0; j < ResultSetDel.result.fieldsList.size(); j++) {
                d = (DbField) ResultSetDel.result.fieldsList.get(j);
                if (tableName.equals(d.tablename)) {
                    preColumns += "'" + d.name + "'" + ",";

                    // Only these five type names set the letter; any other type keeps the previous
                    // field's letter, which starts as "s", so NUMBER then DATE gives "nn".
                    if (d.type.equals("VARCHAR2") || d.type.equals("VARCHAR") || d.type.equals("CHAR")) {
                        type = "s";
                    }

                    if (d.type.equals("NUMBER") || d.type.equals("INTEGER")) {
                        type = "n";
                    }

                    preColumnType += type;
                }
            }

            // A table with chosen fields always gets at least one letter, so a nonempty type
            // string means there is a trailing comma to strip; a table with none gives {} and ''.
            if (preColumnType.length() > 0) {
                preColumns = preColumns.substring(0, preColumns.length() - 1);
            }

            if (i > 0) {
                columns += "," + "{" + preColumns + "}";
                columnType += "," + "'" + preColumnType + "'";
            } else {
                columns = "{" + preColumns + "}";
                columnType = "'" + preColumnType + "'";
            }

            // Every name is followed by a comma here; the last one is removed once all tables are
            // done.
            tables += "'" + tableName + "'" + ",";
        }
     
       // Condition columns are grouped per table in the same table order, so position i in every
       // section refers to the same table; ParseInitProperty relies on this when it reads the
       // string back.
       for (i = 0; i < ResultSetDel.result.getTables().size(); i++) {
            jj=0;
            preColumns = "";
            preColumnType = "";
            tableName=ResultSetDel.result.getTables().elementAt(i).toString();
           //get the condition fields
           for(int k = 0; k < conditionColumnV.size(); k++){
              String tmpStr=conditionColumnV.get(k).toString();
              StringTokenizer space = new StringTokenizer(tmpStr, ".");
              h=0;
              while (space.hasMoreTokens()) {
                 String tempString = space.nextToken();
                 if(h==0)
                 selecConTable=tempString;
                 h=h+1;
               }
               // Each condition is matched back to fieldsList by full name to get its type. A
               // condition whose field is not in fieldsList contributes nothing, and a field
               // listed twice contributes twice.
               if (tableName.equals(selecConTable)){
                   for (int j = 0; j < ResultSetDel.result.fieldsList.size(); j++) {
                        d = (DbField) ResultSetDel.result.fieldsList.get(j);
                         if (tmpStr.equals(d.tablename + "." + d.name)) {
                            preColumns += "'" + d.name + "'" + ",";

                            if (d.type.equals("VARCHAR2") || d.type.equals("VARCHAR") || d.type.equals("CHAR")) {
                                type = "s";
                            }

                            if (d.type.equals("NUMBER") || d.type.equals("INTEGER")) {
                                type = "n";
                            }
                            preColumnType += type;
                       }
                 }
              }
            }
             if (preColumns.length() > 0) {
              preColumns = preColumns.substring(0, preColumns.length() - 1);
          }

          if (i > 0) {
            conditionColumn += "," + "{" + preColumns + "}";
            conditionType += "," + "'" + preColumnType + "'";
            } else {
               conditionColumn = "{" + preColumns + "}";
               conditionType= "'" + preColumnType + "'";
             }
     }

       // With no table selected, returnSelect stays empty; otherwise every section gets one more
       // outer pair of braces.
       if (tables.length() > 0) {
            tables = tables.substring(0, tables.length() - 1);

            tables = "{" + tables + "}";
            columns = "{" + columns + "}";
            columnType = "{" + columnType + "}";
            conditionColumn="{" + conditionColumn + "}";
            conditionType="{" + conditionType + "}";
            returnSelect = tables + "#" + columns + "#" + columnType + "#"+conditionColumn+"#"+conditionType;
        }
       
       this.dispose();
    }

    /**
     * Standalone launch with an empty initial property; setModal(true) before show makes show
     * block until the dialog closes. Centering example: on a 1920x1080 screen the 597x509 dialog
     * is placed at (661, 285).
     */
    public static void main(String[] args) {
        ResultManagerUpDlg dlg = new ResultManagerUpDlg("");

        dlg.setModal(true);
        dlg.setSize(597, 509);

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        dlg.setLocation((d.width - dlg.getSize().width) / 2, (d.height - dlg.getSize().height) / 2);

        dlg.show();
    }

    void jListTableName_valueChanged(ListSelectionEvent e) {
  
    }

    /**
     * Copies the selected column into both the condition list and conditionColumnV; nothing stops
     * the same column from being added twice.
     */
    void jButtonConditionUp_actionPerformed(ActionEvent e) {
        if (selectColumn != null){
           DefaultListModel dm = (DefaultListModel) jListCondition.getModel();
           dm.addElement(selectColumn);
          
          conditionColumnV.addElement(selectColumn);
        }
    }

    /**
     * Removes the first matching entry from both the condition list and conditionColumnV, so the
     * two stay in step.
     */
    void jButtonConditionDown_actionPerformed(ActionEvent e) {
        if (selectConditionColumn != null){
           DefaultListModel dm = (DefaultListModel) jListCondition.getModel();
           dm.removeElement(selectConditionColumn);
           conditionColumnV.removeElement(selectConditionColumn);
        }   
     
    }
}
