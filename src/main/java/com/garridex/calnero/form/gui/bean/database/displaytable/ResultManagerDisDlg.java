/*
 * Builds a modal Swing dialog that edits a query definition held in the static
 * ResultSetDis.result: which table columns to show and with which labels, plus where conditions,
 * sort order and grouping. On open it loads the table list through an RDBMS helper chosen by the
 * connection's database type. It then parses the initial property string, of the form sql#labels,
 * into the result's field, where, sort and group lists. Most handlers change a Swing list model
 * together with the matching result list, and removals use the same index in both, so the two must
 * stay in step. OK writes sql#labels#types into returnSelect and Cancel restores the initial
 * string; both only hide the dialog, so the caller can read returnSelect afterwards.
 */
package com.garridex.calnero.form.gui.bean.database.displaytable;

import I18N.I18NTools;

import com.garridex.calnero.cuckoo.DbEnv;
import com.garridex.calnero.cuckoo.DbField;
import com.garridex.calnero.cuckoo.MyRmiConnection;
import com.garridex.calnero.cuckoo.SQLSort;
import com.garridex.calnero.cuckoo.SQLWhere;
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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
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
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ResultManagerDisDlg extends JDialog {
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JPanel panelField = new JPanel();
	TitledBorder titledBorder1;
	JLabel jLabel1 = new JLabel();	
	JTree jTree1 = new JTree();
	JButton jButtonAdd = new JButton();
	JButton jButtonDelete = new JButton();
	/**
	 * Rows are table.field strings kept index-for-index with ResultSetDis.result.fieldsList, which
	 * the delete, up, down and selection handlers depend on.
	 */
	JList jListSelectedColumn = new JList(new DefaultListModel());
	JLabel jLabel2 = new JLabel();
	JTextField jTextFieldLabel = new JTextField();
	JButton jButtonUp = new JButton();
	JButton jButtonDown = new JButton();

	/**
	 * Set by showTables from the connection's database type; while it is null both doLeaf methods
	 * return without loading any fields.
	 */
	RDBMS database = null;	
	/**
	 * Connection passed to every RDBMS call; showTables takes it from DbEnv.conn.
	 */
	MyRmiConnection rc = null;


	String selectedField = null; //previous selected field in Tree

	/**
	 * Read-only summary of the selected column, rebuilt by setjTextArea1 and cleared when columns
	 * are deleted or reselected.
	 */
	JTextArea jTextArea1 = new JTextArea();

	//all table and their fields
	Hashtable allFields = new Hashtable(20);

	//it is what returns to database so include sql where and order by statement
	public String returnSelect = "";

	//it is the Property of ResultSetDis bean
	public String initProperty = "";

	JPanel jPanelWhere = new JPanel();
	TitledBorder titledBorder2;

	//Where
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JComboBox jFields1 = new JComboBox();
	JComboBox jop1 = new JComboBox();
	JButton jAdd1 = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	JList jListWhere = new JList(new DefaultListModel());
	JComboBox jFields2 = new JComboBox();
	JComboBox jFields3 = new JComboBox();
	JComboBox jop2 = new JComboBox();
	JButton jDel1 = new JButton();
	JScrollPane jScrollPane2 = new JScrollPane();
	JList jListSort = new JList(new DefaultListModel());
	JScrollPane jScrollPane3 = new JScrollPane();
	JList jListGroup = new JList(new DefaultListModel());

	JButton jAdd2 = new JButton();
	JButton jDel2 = new JButton();
	JButton jAdd3 = new JButton();
	JButton jDel3 = new JButton();
	TitledBorder titledBorder3;
	TitledBorder titledBorder4;
	JComboBox jop3 = new JComboBox();
	JButton jButtonCancel = new JButton();
	JComboBox jComboBoxValueType = new JComboBox();
	JScrollPane jScrollPane6 = new JScrollPane();
	JScrollPane jScrollPane7 = new JScrollPane();

	private JComboBox jComboBox1 = new JComboBox();
	private JButton jModify = new JButton();
	JButton jButtonOk = new JButton();

	String[] oprationWord = { "=", ">", "<", "like", ">=", "<=", "is null",
		"is not null" };
	String[] andOr = { "AND", "OR" };

	String requestKey = "[request";
	String sessionKey = "[session";


	/**
	 * Order matters here: initProperty must be set before setInitSelectColumn parses it, and
	 * showTables must run first so that database and rc exist when parsing loads field
	 * definitions. With no connection only an error dialog is shown and the dialog stays empty.
	 */
	public ResultManagerDisDlg(Frame frame, String title, boolean modal, String initParm) {
		super(frame, title, modal);
		try {
			jbInit();
			this.pack();
			initComboBox();
			initProperty = initParm;
			// Paths resolve relative to this class's package; a missing file yields an empty icon
			// rather than null, see getImage.
			ImageIcon iconUp = getImage("../../images/up.gif");
			ImageIcon iconDown = getImage("../../images/down.gif");
			
			jButtonUp.setIcon(iconUp);
			jButtonDown.setIcon(iconDown);
			if (DbEnv.conn != null) {
			    showTables();
			    setInitSelectColumn();

			    // After parsing, fieldsList holds only fields found in allFields; their tables are
			    // expanded in the tree and each field is listed as table.field in the same order
			    // as fieldsList.
			    if (ResultSetDis.result.fieldsList.size() > 0) {
				expandTables();
				DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
				for (int i = 0; i < ResultSetDis.result.fieldsList.size(); i++) {
				    DbField d = (DbField) ResultSetDis.result.fieldsList.get(i);
				    dm.addElement(d.tablename + "." + d.name);
				}
			    }
			} else {
				JOptionPane.showMessageDialog(this,
				    I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.19")+"RMI"+ I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.20"),
				    I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.21"),
				    JOptionPane.ERROR_MESSAGE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Passes no owner, an empty title and modal false, but jbInit calls setModal(true), so the
	 * dialog is still modal.
	 */
	public ResultManagerDisDlg(String initParm) {
	    this(null, "", false, initParm);
	}

	/**
	 * Must be invoked after showTables()
	 */
	private void setInitSelectColumn() {
	    String tableName = "";
	    // ParseInitProperty resolves field names through doLeaf(String), which does nothing until
	    // showTables has set database.
	    ParseInitProperty();
	    if (ResultSetDis.result.fieldsList.size() > 0) {
	    }
	}

	/**
	 * Lays out both tabs with null layouts and fixed bounds, wires every button and list to its
	 * handler method and sets the title. It runs before the constructor stores initProperty, so it
	 * cannot use that string.
	 */
	void jbInit() throws Exception {
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
		    Color.white, new Color(148, 145, 140)), "Group");
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(
		    Color.white, new Color(148, 145, 140)), "Sort");
		titledBorder3 = new TitledBorder("");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(
		    Color.white, new Color(148, 145, 140)), "Where");
		panelField.setLayout(null);
		jLabel1.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		jLabel1.setForeground(Color.red);
		jLabel1.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.22"));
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
		jListSelectedColumn.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		jListSelectedColumn.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				jListSelectedColumn_valueChanged(e);
			}
		});
		jLabel2.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		jLabel2.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.23"));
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
		jPanelWhere.setToolTipText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.24"));
		jPanelWhere.setLayout(null);
		jTabbedPane1.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		jTabbedPane1.setBounds(new Rectangle(0, 1, 585, 436));
		panelField.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		jTextFieldLabel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jTextFieldLabel_actionPerformed(e);
			}
		});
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
		jAdd1.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.5"));
		jAdd1.setBounds(new Rectangle(247, 82, 62, 24));
		jAdd1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jAdd1_mouseClicked(e);
			}
		});
		jDel1.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		jDel1.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.6"));
		jDel1.setBounds(new Rectangle(388, 82, 62, 24));
		jDel1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jDel1_mouseClicked(e);
			}
		});
		jAdd2.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		jAdd2.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.5"));
		jAdd2.setBounds(new Rectangle(139, 54, 62, 24));
		jAdd2.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jAdd2_mouseClicked(e);
			}
		});
		jDel2.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		jDel2.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.6"));
		jDel2.setBounds(new Rectangle(204, 54, 62, 24));
		jDel2.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jDel2_mouseClicked(e);
			}
		});
		jAdd3.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		jAdd3.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.5"));
		jAdd3.setBounds(new Rectangle(13, 50, 62, 24));
		jAdd3.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jAdd3_mouseClicked(e);
			}
		});
		jDel3.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		jDel3.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.6"));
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
		this.getContentPane().setLayout(null);
		jButtonCancel.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		jButtonCancel.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.9"));
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jButtonCancel.setBounds(new Rectangle(495, 440, 89, 31));
		jComboBoxValueType.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		jComboBoxValueType.setBounds(new Rectangle(16, 52, 119, 25));
		jTextFieldLabel.setBounds(new Rectangle(296, 220, 190, 26));
		jScrollPane2.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane2.setBounds(new Rectangle(15, 86, 226, 78));
		jScrollPane3.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane3.setBounds(new Rectangle(9, 83, 232, 81));
		jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane1.setBounds(new Rectangle(17, 108, 489, 94));
		jScrollPane6.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane6.setPreferredSize(new Dimension(82, 68));
		jScrollPane6.setBounds(new Rectangle(10, 35, 176, 333));
		jScrollPane7.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane7.setBounds(new Rectangle(256, 25, 240, 188));
		// Forces modality whatever the constructor's modal argument was.
		this.setModal(true);
		jComboBox1.setEditable(true);
		jComboBox1.setBounds(new Rectangle(139, 52, 326, 25));
		jListWhere.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				jListWhere_valueChanged(e);
			}
		});
		jModify.setBounds(new Rectangle(318, 82, 62, 24));
		jModify.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.25"));
		jModify
			.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jModify_actionPerformed(e);
				}
			});
		jModify.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		jButtonOk.setBounds(new Rectangle(409, 440, 73, 31));
		jButtonOk.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.7"));
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonOk.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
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
		this.getContentPane().add(jTabbedPane1, null);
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

		ImageIcon ic = getImage("../../images/image10.gif");
		jTabbedPane1.addTab("panelField", ic, panelField,
		    I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.27"));
		jTabbedPane1.addTab("jPanelWhere", ic, jPanelWhere,
		    I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.24"));
		// Selecting the second tab, index 1, rebuilds its combo boxes and lists from
		// ResultSetDis.result, so column changes made on the first tab show up there.
		jTabbedPane1.getModel().addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				SingleSelectionModel model = (SingleSelectionModel)e.getSource();
				if (model.getSelectedIndex() == 1) {
					repaintWhereTab();
				} else if (model.getSelectedIndex() == 2) {

				}
			}
		});
		this.getContentPane().add(jButtonCancel, null);
		this.getContentPane().add(jButtonOk, null);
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
		jScrollPane1.getViewport().add(jListWhere, null);

		this.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.27"));
	}

	/**
	 * Looks the name up as a class-path resource relative to this class; a missing resource
	 * returns an empty ImageIcon, so callers can set the icon without a null check.
	 */
	private ImageIcon getImage(String name) {

	       URL imageFile=ResultManagerDisDlg .class.getResource(name);
	       if(imageFile == null) {
	    	   return new ImageIcon();
	       }
	       java.awt.Image editImage =
	        java.awt.Toolkit.getDefaultToolkit().createImage(imageFile);
		    return new ImageIcon(editImage);
	}



	/**
	 * Builds the table tree: the root "Table" gets one child per table from database.getTables.
	 * Field nodes are added lazily by doLeaf, either when a table is clicked or through
	 * expandTables. Exceptions are only printed.
	 */
	private void showTables() {
	    rc = DbEnv.conn.getConnection();
	    if (rc == null) {
		return;
	    }
	    try {
		String db = DbEnv.conn.getDbType();

		// The helper class name is the RDBMS class name with the database type appended, so type X
		// loads com.garridex.calnero.cuckoo.rdbms.RDBMSX by reflection; an unknown type throws, is
		// caught below and leaves database null.
		String dbClassName = "com.garridex.calnero.cuckoo.rdbms.RDBMS" + db;

		database = (RDBMS) Class.forName(dbClassName).newInstance();

		Vector tables = new Vector(20);
		Vector tableName = new Vector(20);

		String results[][] = database.getTables(rc);
		for (int i = 0; i < results.length; i++) {
		    // Only the first column of each row is used, as the table name.
		    tables.add(results[i][0]);
		}

		// A new JTree replaces the old one instead of reusing its model, so the old tree is taken
		// out of the scroll pane and the new one put in; jTree1 then refers to the new tree for
		// every later method.
		jScrollPane6.getViewport().remove(jTree1);
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("Table");
		jTree1 = new JTree(top);

		// Registers the new tree with the shared tooltip manager so tooltips can be shown for it.
		ToolTipManager.sharedInstance().registerComponent(jTree1);

		jScrollPane6.getViewport().add(jTree1);

		DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();

		ResultSetDis.icon1 = getImage("../../images/table.jpg");
		ResultSetDis.icon2 = getImage("../../images/dbfield.gif");
		MyCellRenderer tcr = new MyCellRenderer();

		tcr.setClosedIcon(getImage("../../images/dir.gif"));
		tcr.setOpenIcon(getImage("../../images/dir-open.gif"));


		for (int i = 0; i < tables.size(); i++) {
		    model.insertNodeInto(new DefaultMutableTreeNode(tables.elementAt(i)), top, i);
		}

		jTree1.setCellRenderer(tcr);
		jTree1.setShowsRootHandles(true);

		// Expands the root so the table nodes are visible at once.
		jTree1.expandRow(0);
		jTree1.putClientProperty("JTree.lineStyle", "Angled");

		TreeSelectionModel model1 = jTree1.getSelectionModel();
		model1.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// On a single click, the root clears selectedField and disables Add. A table enables Add
		// and loads its fields if it has no child nodes yet. A field records table.field in
		// selectedField. A double click on a field adds it straight to the selected columns, to
		// fieldsList and to labelsList.
		MouseListener ml = new MouseAdapter() {
		    public void mousePressed(MouseEvent e) {
			int selRow = jTree1.getRowForLocation(e.getX(), e.getY());
			TreePath selPath = jTree1.getPathForLocation(e.getX(), e.getY());
			// getRowForLocation returns -1 when the press is not on a row, so presses on empty
			// tree area are ignored.
			if (selRow != -1) {
			    if (e.getClickCount() == 1) {
				//single click
				DefaultMutableTreeNode node = getSelectedNode();

				if (node != null) {
				    if (node.isRoot()) {
					selectedField = null;
					ResultManagerDisDlg.this.jButtonAdd.disable();
					jTextFieldLabel.setText("");
				    } else {
					DefaultMutableTreeNode nod = (DefaultMutableTreeNode) node.getParent();
					if (nod.isRoot()) {
					    selectedField = null;
					    ResultManagerDisDlg.this.jButtonAdd.enable();
					    // A table that already has child nodes is not queried again; only a
					    // childless one has its fields fetched and inserted.
					    if (node.getChildCount() == 0) {
						doLeaf(node);
					    }
					} else {
					    selectedField = (String) nod.getUserObject() + "." + (String) node.getUserObject();
					    ResultManagerDisDlg.this.jButtonAdd.enable();
					    jTextFieldLabel.setText("");
					}
				    }
				}
			    } else if (e.getClickCount() == 2) {
				//double click
				DefaultMutableTreeNode node = getSelectedNode();

				if (!node.isRoot()) {
				    DefaultMutableTreeNode nod = (DefaultMutableTreeNode) node.getParent();
				    if (!nod.isRoot()) {
					selectedField = (String) nod.getUserObject() + "." + (String) node.getUserObject();
					DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
					dm.addElement(selectedField);
					// The DbField is looked up by the same table.field key that doLeaf used, and
					// the same object goes into both fieldsList and labelsList.
					ResultSetDis.result.fieldsList.add(allFields.get(selectedField));
					ResultSetDis.result.labelsList.add(allFields.get(selectedField));
				    }
				}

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
	 * expand leaf for tables in ResultSetDis.result
	 */
	private void expandTables() {
	    // Loads field nodes for every root child whose name appears in
	    // ResultSetDis.result.getTables(); it reads jTree1, so it only works after showTables has
	    // replaced the tree.
	    DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
	    DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
	    int size = model.getChildCount(root);

	    for (int i = 0; i < size; i++) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) model.getChild(root, i);
		if (ResultSetDis.result.getTables().contains((String) node.getUserObject())) {
		    doLeaf(node);
		}
	    }
	}

	/**
	 * Returns the last node of the current selection path, or null when nothing is selected; the
	 * tree uses single selection, so there is at most one.
	 */
	protected DefaultMutableTreeNode getSelectedNode() {
		TreePath selPath = jTree1.getSelectionPath();
		if (selPath != null) {
			return (DefaultMutableTreeNode) selPath.getLastPathComponent();
		}
		return null;
	}

	/**
	 * Fills allFields for one table without touching the tree, which lets ParseInitProperty
	 * resolve field names before any node is expanded. Each row becomes a DbField built from its
	 * first four columns, keyed table.field, with its label taken from database.getComment.
	 * Loading the same table again replaces the entries under those keys.
	 */
	private void doLeaf(String selectTable) {
		if (database == null) {
			return;
		}

	    String tablename = selectTable;
	    DbField[] fields = null;

	    try {
		String results[][] = database.getFields(rc, tablename);
		for (int n = 0; n < results.length; n++) {
		    DbField df = new DbField(tablename, results[n][0], results[n][1], results[n][2],
				results[n][3]);
			df.label = database.getComment(rc,tablename,results[n][0]);
			allFields.put(tablename + "." + results[n][0], df);
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}

	/**
	 * Only stores the string; ParseInitProperty must run again for the result lists to reflect it.
	 */
	public void setInitProperty(String initProperty) {
		this.initProperty = initProperty;
	}

	/**
	 * parse Initial Property to create ResultSetDis
	 */
	public void ParseInitProperty() {

		// Splits initProperty on # into an SQL statement and a comma-separated label list. It cuts
		// the SQL at lower-case keywords into column, table, where, order-by and group-by parts
		// and rebuilds all five result lists from them. Example: "select a.x,a.y from a where a.x
		// = 1 order by a.x ASC#X,Y" gives fields "a.x,a.y", tables "a", where "a.x = 1" and sort
		// "a.x ASC", with labels X and Y.
		int i = 0;
		int j = 0;
		int k = 0;
		String strSql = "";
		String strComment = "";
		String strComm = "";

		String sql_where = "";
		String sql_session = "";
		String sql_request = "";
		String sql_sort = "";
		String sql_group = "";
		String tmp = "";
		String str_tmp = "";
		String tables = "";
		String fields = "";
		String types = "";
		String field = "";
		String fieldName = "";

		int pos_where = 0;
		int pos_sort = 0;
		int pos_select = 0;
		int pos_from = 0;
		int pos_group = 0;
		int pos = 0;
		String singleTableName = "";

		// The lists are cleared first, so a string too short to parse leaves the result empty
		// instead of holding an earlier query.
		ResultSetDis.result.fieldsList.clear();
		ResultSetDis.result.whereList.clear();
		ResultSetDis.result.sortList.clear();
		ResultSetDis.result.labelsList.clear();
		ResultSetDis.result.groupList.clear();

		// Strings under four characters are treated as no query.
		if (initProperty.length() < 4) {
			return;
		}

		// StringTokenizer skips empty parts, so it is the order of the non-empty tokens, not the #
		// positions, that decides which part is the SQL; parts after the second are ignored.
		StringTokenizer space = new StringTokenizer(initProperty, "#");
		while (space.hasMoreTokens()) {
			String tmp1 = space.nextToken();

			if (i == 0) {
				strSql = tmp1;
			}
			if (i == 1) {
				strComment = tmp1;
			}
			i++;
		}

		i = 0;
		j = 0;

		String orderKey = "order by";
		String groupKey = "group by";

	// indexOf is case-sensitive and finds the first occurrence, so the keywords must be lower case
	// and must not appear earlier inside a name or value. Order by is expected before group by,
	// because the sort text is cut off at the group position.
	pos_select = strSql.indexOf("select");
	pos_from = strSql.indexOf("from");
	pos_where = strSql.indexOf("where");
	pos_sort = strSql.indexOf(orderKey);
	pos_group = strSql.indexOf(groupKey);

	// Adding 6 and 4 skips the words select and from themselves, leaving the column list between
	// them.
	if( pos_select >=0 && pos_from>0){
		str_tmp = strSql.substring(pos_select+6,pos_from);
		fields = str_tmp.trim();
	}

	// With a where clause the tables end at where, and the where text runs up to order by, up to
	// group by when there is no order by, or else to the end.
	if( pos_where >0){
		str_tmp = strSql.substring(pos_from+4,pos_where);
		sql_where = strSql.substring(pos_where+5).trim();
		tables = str_tmp.trim();

		if( pos_sort >0 && pos_group >0){
			sql_where = strSql.substring(pos_where+5,pos_sort).trim();
			sql_sort = strSql.substring(pos_sort+orderKey.length(),pos_group).trim();
			sql_group = strSql.substring(pos_group+groupKey.length()).trim();
		}else if(pos_sort>0){
			sql_where = strSql.substring(pos_where+5,pos_sort);
			sql_sort = strSql.substring(pos_sort+orderKey.length()).trim();
		}else if(pos_group>0){
			sql_where = strSql.substring(pos_where+5,pos_group);
			sql_group = strSql.substring(pos_group+groupKey.length()).trim();
		}
	}else{
		// Without where, the table list ends at order by or group by when present, else runs to
		// the end of the string.
		if( pos_sort >0 && pos_group >0){
			str_tmp = strSql.substring(pos_from+4,pos_sort);
			tables = str_tmp.trim();
			sql_sort = strSql.substring(pos_sort+orderKey.length(),pos_group).trim();
			sql_group = strSql.substring(pos_group+groupKey.length()).trim();
		}else if(pos_sort>0){
			str_tmp = strSql.substring(pos_from+4,pos_sort);
			tables = str_tmp.trim();
			sql_sort = strSql.substring(pos_sort+orderKey.length()).trim();
		}else if(pos_group>0){
			str_tmp = strSql.substring(pos_from+4,pos_group);
			tables = str_tmp.trim();
			sql_group = strSql.substring(pos_group+groupKey.length()).trim();
		}else{
			str_tmp = strSql.substring(pos_from+4);
			tables = str_tmp.trim();
		}
	}

		// Labels are consumed one per selected field. With more than one table the same field
		// list is walked again for each table, and the labels are walked again with it.
		space = new StringTokenizer(tables, ",");
		while (space.hasMoreTokens()) {
			String tableName = space.nextToken();
			StringTokenizer space3 = new StringTokenizer(strComment, ",");

			StringTokenizer space2 = new StringTokenizer(fields, ",");

		    //create ResultSetDis.result.fieldsList attribute
		    doLeaf(tableName);
		    // Each field takes the next label token, so the label list needs at least as many
		    // entries as the field list or nextToken throws NoSuchElementException.
		    while (space2.hasMoreTokens()) {
				field = space2.nextToken();
				strComm = space3.nextToken();

				// A qualified field such as b.y switches tableName to its prefix b for this lookup
				// and every later one, and that value is what singleTableName gets; an unqualified
				// field is looked up under the current tableName.
				pos = field.indexOf(".");
		if(pos > 0){
		    tableName = field.substring(0,pos);
		    fieldName = field.substring(pos+1);
		}else{
		    fieldName = field;
		}

				// Only fields present in allFields are added, and one already in fieldsList is
				// skipped, so walking the list again for another table adds nothing twice; the
				// matching label is then written onto that DbField.
				if ((DbField) allFields.get(tableName+"."+fieldName) != null
		&& !ResultSetDis.result.fieldsList.contains( (DbField) allFields.get(tableName+"."+fieldName)) ) {

				    ResultSetDis.result.fieldsList.add( (DbField) allFields.get(tableName+"."+fieldName));
					searchFieldsListAndModify(tableName+"."+fieldName,strComm);
				}
			}
			// This last value qualifies unqualified sort and group fields below, so with several
			// tables they are all attributed to it.
			singleTableName = tableName;
		}

		if (sql_where.length() > 1) {
		    parseWhere(sql_where);
		}
		if (sql_sort.length() > 1) {
		    parseSort(singleTableName,sql_sort);
		}
		if (sql_group.length() > 1) {
		    parseGroup(singleTableName,sql_group);
		}

	}

	/**
	 * Splits the where text at each " AND" and " OR" (upper case, with a leading space), then
	 * splits every segment at each operator it contains into field, operator and value. Each match
	 * adds an SQLWhere carrying the connector that follows its segment, or AND for the last.
	 * Example: "a.x = 1 AND a.y like '%z%'" gives a.x = 1 with AND, then a.y like '%z%' with AND.
	 */
	private void parseWhere(String sql_Where){
		int pos1 = 0;
		int pos2 = 0;
		int i = 0;

        Vector vKey = new Vector();
        Vector vValue = new Vector();

		int[] pos = null;

		Hashtable hashAndOr = new Hashtable();
		// Each search starts one past the previous hit; the first starts at index 1, so a
		// connector can only be found after some leading text.
		while(pos1 >= 0){
			pos1 = sql_Where.indexOf(" AND",pos1+1);
			if(pos1 >0)
				hashAndOr.put( new Integer(pos1),"AND" );
		}

		while(pos2 >= 0){
			pos2 = sql_Where.indexOf(" OR",pos2+1);
			if(pos2 >0)
				hashAndOr.put(new Integer(pos2),"OR");
		}

		// Hashtable keys come back in no defined order, so the positions are copied out and
		// selection-sorted ascending below.
		Enumeration e = hashAndOr.keys();
		pos = new int[hashAndOr.size() ];

		i = 0;
		while(e.hasMoreElements()) {
			Integer poskey = (Integer) e.nextElement();

			pos[i] = poskey.intValue();
			i++;
		}
		//sort int[]
		for(i =0 ; i < pos.length -1 ; i++){
			int min = i;
			for( int j = i+1;j<pos.length; j++){
				if(pos[j] < pos[min]){
					min = j;
				}
			}
			int t = pos[min];
			pos[min] = pos[i];
			pos[i] = t;
		}

		String tmp_where = "";
		String andOr = "";


		String[] oprationWord = { " = ", " > ", " < ", " like ", " >= ", " <= ", " <> ", " is null",
		" is not null" };
		String requestKey = "[request_param_";
		String sessionKey = "[session_param_";

		String fieldName = "";
		String op = "";
		String value = "";
		String valueType = I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.29");

		String nextRelation = "AND";

		int request_pos = 0;
		int session_pos = 0;
		int j = 0;
		// Runs pos.length + 1 times, once per segment: before the first connector, between
		// connectors, and after the last.
		for( i = 0;i<=pos.length ; i++){

			if( i == 0){
				if( pos.length == 0){
					tmp_where = sql_Where.trim();
				}else{
					// Here i is 0, so this takes the text from the start up to the first
					// connector.
					tmp_where = sql_Where.substring(i,pos[i]).trim();
				}
			}else if(i <= pos.length -1){
				andOr =(String) hashAndOr.get( new Integer(pos[i -1]) );
				// The +1 skips the space before the word: for " AND" at index 7, andOr.length() is
				// 3, so the next segment starts at 7 + 3 + 1 = 11, just after the D.
				pos1 = pos[i -1]+andOr.length() + 1;

				tmp_where = sql_Where.substring(pos1,pos[i]).trim();

			}else if(i == pos.length){
				andOr =(String) hashAndOr.get( new Integer(pos[i -1]) );
				pos1 = pos[i -1]+andOr.length() + 1;
				tmp_where = sql_Where.substring(pos1).trim();
			}

			// Operators are matched with surrounding spaces, so " >= " is not taken for " > " and
			// " is not null" does not contain " is null". Every operator found adds its own entry,
			// and op keeps its spaces as matched.
			for (int opIndex = 0; opIndex < oprationWord.length; opIndex++) {
				pos1 = tmp_where.indexOf(oprationWord[opIndex]);

				// A position above 0 requires some field name before the operator.
				if (pos1 > 0) {
					fieldName = tmp_where.substring(0,pos1).trim();

					op = oprationWord[opIndex];

					value = tmp_where.substring(pos1+op.length()).trim();
					valueType = I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.29");


					session_pos = value.indexOf(sessionKey);
					request_pos = value.indexOf(requestKey);

					// A value such as [session_param_name] keeps the text between the key and the
					// last character, here name, and valueType becomes the Session text; the
					// request key below works the same way.
					if (session_pos >= 0) {

						value = value.substring(session_pos + sessionKey.length(),
							value.length() - 1);
						valueType = "Session" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.30");

					}

					if (request_pos >= 0) {

						value = value.substring(request_pos + requestKey.length(),
								value.length() - 1);
						valueType = "Request" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.31");
					}
					// j equals i, so this picks the connector that ends the current segment; the
					// last segment gets AND.
					if(pos.length == 0){
						nextRelation = "AND";
					}else if(j <= pos.length -1){
						nextRelation =(String) hashAndOr.get( new Integer(pos[j]) );
					}else if(j == pos.length){
						nextRelation = "AND";
					}
					SQLWhere sw = new SQLWhere(fieldName,op,valueType,value,nextRelation);
					ResultSetDis.result.whereList.add(sw);
				}
			}
			j++;

		}

	}
	/**
	 * Each comma-separated item is split on spaces into a field and a direction, and a field
	 * without a dot gets tableName and a dot in front. op is not reset between items, so an item
	 * with no direction reuses the previous one, or empty for the first. Example: "x ASC, a.y"
	 * with table t gives t.x ASC and a.y ASC.
	 */
	private void parseSort(String tableName,String sql_Sort){
		String selectTable = tableName;
		String fieldName = "";
		String op = "";
		int i = 0;
		StringTokenizer space = new StringTokenizer(sql_Sort, ",");
		while (space.hasMoreTokens()) {
			String tempString = space.nextToken().trim();
			StringTokenizer space2 = new StringTokenizer(tempString, " ");

			i = 0;
			while (space2.hasMoreTokens()) {
				String tmp = space2.nextToken().trim();
				if (i == 0) {
					fieldName = tmp;
					if(fieldName.indexOf(".") < 0){
						fieldName = selectTable + "." + fieldName;
					}

				}
				if( i == 1){
					op = tmp;
				}
				i++;
			}

			SQLSort ss = new SQLSort(fieldName,op);
			ResultSetDis.result.sortList.add(ss);
		}
	}
	/**
	 * Adds each trimmed comma-separated name to groupList, prefixing tableName and a dot when it
	 * has none, so "x, b.y" with table t gives t.x and b.y.
	 */
	private void parseGroup(String tableName,String sql_Group){
		String selectTable = tableName;
		String fieldName = "";
		String op = "";
		int i = 0;
		StringTokenizer space = new StringTokenizer(sql_Group, ",");
		while (space.hasMoreTokens()) {
			String tempString = space.nextToken().trim();

			if(tempString.indexOf(".") < 0){
				fieldName = selectTable + "." + tempString;
			}else{
				fieldName = tempString;
			}


			ResultSetDis.result.groupList.add(fieldName);
		}
	}

	/**
	 * Loads the node's table into allFields like doLeaf(String) and also appends one child node
	 * per field, in the order the rows come back; calling it twice on one node would add the
	 * fields twice.
	 */
	private void doLeaf(DefaultMutableTreeNode node) {
		if (database == null) {
			return;
		}
	    String tablename = (String) node.getUserObject();
	    DbField[] fields = null;

	    try {
		String results[][] = database.getFields(rc, tablename);
		for (int n = 0; n < results.length; n++) {
		    DbField df = new DbField(tablename, results[n][0], results[n][1], results[n][2],
				results[n][3]);
			df.label = database.getComment(rc,tablename,results[n][0]);
			allFields.put(tablename + "." + results[n][0], df);
		}
		// insertNodeInto goes through the model, so the tree is notified and shows the new
		// children.
		DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
		for (int i = 0; i < results.length; i++) {
		    model.insertNodeInto(new DefaultMutableTreeNode(results[i][0]), node, i);
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}

	/**
	 * On a table node every already-loaded child field is added, so a table whose fields were
	 * never loaded adds nothing; on a field node only that field is added. Each entry goes to the
	 * display list, fieldsList and labelsList, with the DbField looked up by its table.field key.
	 */
	void jButtonAdd_actionPerformed(ActionEvent e) {
		DefaultMutableTreeNode node = getSelectedNode();

		if (node == null) {
			return;
		}
		if (node.isRoot()) {
			return;
		}
		DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
		if (parentNode.isRoot()) {
			int count = node.getChildCount();
			for (int i = 0; i < count; i++) {
				DefaultMutableTreeNode fieldNode = (DefaultMutableTreeNode) node.getChildAt(i);
				String s = (String) node.getUserObject() + "." +
					(String) fieldNode.getUserObject();
				dm.addElement(s);

				ResultSetDis.result.fieldsList.add(allFields.get(s));
				ResultSetDis.result.labelsList.add(allFields.get(s));
			}
		} else {
			String s = (String) parentNode.getUserObject() + "." +
				(String) node.getUserObject();
			dm.addElement(s);

		    ResultSetDis.result.fieldsList.add(allFields.get(s));
		    ResultSetDis.result.labelsList.add(allFields.get(s));
		}
	}

	/**
	 * Removes selected rows one at a time until nothing is selected, each time removing the
	 * fieldsList entry at the same index; labelsList is not changed.
	 */
	void jButtonDelete_actionPerformed(ActionEvent e) {
		DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
		if (dm.getSize() == 0) {
			return;
		}
		// The index is read again after each removal because the remaining rows shift down.
		while (jListSelectedColumn.getSelectedIndex() != -1) {
			int selectedIndex = jListSelectedColumn.getSelectedIndex();
			if (selectedIndex == -1) {
				return;
			}
			dm.removeElementAt(selectedIndex);
			jTextFieldLabel.setText("");
			jTextArea1.setText("");
			ResultSetDis.result.fieldsList.remove(selectedIndex);
		}
	}

	/**
	 * Moves the selected row up one place in both the display list and fieldsList, keeping them
	 * aligned; the first row does not move. The fieldsList entry is put back by looking its
	 * display text up in allFields.
	 */
	void jButtonUp_actionPerformed(ActionEvent e) {
		DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
		if (dm.getSize() == 0) {
			return;
		}
		int selectedIndex = jListSelectedColumn.getSelectedIndex();
		if (selectedIndex == -1) {
			return;
		}
		if (selectedIndex > 0) {
			String tmpElement = (String) dm.elementAt(selectedIndex);
			dm.removeElementAt(selectedIndex);
			dm.insertElementAt(tmpElement, selectedIndex - 1);
			jListSelectedColumn.setSelectedIndex(selectedIndex - 1);

			
			// Removing at selectedIndex and inserting at selectedIndex - 1 is the swap: for
			// [a,b,c] with b selected, b is removed and put back at 0, giving [b,a,c].
			ResultSetDis.result.fieldsList.remove(selectedIndex);
			ResultSetDis.result.fieldsList.add(selectedIndex -1 , allFields.get(tmpElement) );
		}

	}

	/**
	 * Mirror of the up move: the last row does not move, and for [a,b,c] with b selected the
	 * result is [a,c,b].
	 */
	void jButtonDown_actionPerformed(ActionEvent e) {
		DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
		if (dm.getSize() == 0) {
			return;
		}
		int selectedIndex = jListSelectedColumn.getSelectedIndex();
		if (selectedIndex == -1) {
			return;
		}
		if (selectedIndex < dm.getSize() - 1) {
			String tmpElement = (String) dm.elementAt(selectedIndex);
			dm.removeElementAt(selectedIndex);
			dm.insertElementAt(tmpElement, selectedIndex + 1);
			jListSelectedColumn.setSelectedIndex(selectedIndex + 1);

			ResultSetDis.result.fieldsList.remove(selectedIndex);
			ResultSetDis.result.fieldsList.add(selectedIndex + 1,allFields.get(tmpElement));
		}
	}

	/**
	 * e.getFirstIndex() is the start of the changed range, so it is only used for the null check;
	 * the details shown come from a second lookup by the selected row's text.
	 */
	void jListSelectedColumn_valueChanged(ListSelectionEvent e) {
	    jTextArea1.setText("");
	    DbField f = (DbField)ResultSetDis.result.fieldsList.get(e.getFirstIndex());
		if (f==null) return; //the field entry may be null
	    DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
	    if (dm.getSize() == 0) {
		return;
	    }
	    int selectedIndex = jListSelectedColumn.getSelectedIndex();
	    if (selectedIndex == -1) {
		return;
	    }
	    String tmpElement = (String) dm.elementAt(selectedIndex);
	    DbField d = searchFieldsList(tmpElement);
	    if (d == null) {
		jTextArea1.setText("null");
		return;
	    } else {
		setjTextArea1(d);
	    }
	}

	/**
	 * Builds one line each for name, label, type, size and nullability, with CRLF endings and
	 * localized captions, and copies the label into the edit field so it can be changed there; a
	 * null label, type or nullability shows as empty.
	 */
	private void setjTextArea1(DbField d) {
	    String s = I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.32")+ d.name + "\r\n";

	    String tt = d.label;
	    if (tt == null) {
		    tt = "";
	    }

	    s += I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.33")+ tt + "\r\n";
	    jTextFieldLabel.setText(tt);

	    tt = d.type;
	    if (tt == null) {
		tt = "";
	    }
	    s += I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.34")+ tt + "\r\n";

	    s += I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.35")+ d.size + "\r\n";

	    tt = d.isnull;
	    if (tt == null) {
		tt = "";
	    }
	    s += "Null"+ I18NTools.getString("com.garridex.calnero.form.gui.bean.database.displaytable", "I18N.36")+ tt + "\r\n";

	    jTextArea1.setText(s);
	}

	/**
	 * Linear search by table.field text; null entries are skipped, the first match wins, and null
	 * is returned when none matches.
	 */
	private DbField searchFieldsList(String name) {
	    for (int i = 0; i < ResultSetDis.result.fieldsList.size(); i++) {
		DbField d = (DbField) ResultSetDis.result.fieldsList.get(i);
		if (d == null) {
		    continue;
		}
		if (name.equals(d.tablename + "." + d.name)) {
		    return d;
		}
	    }
	    return null;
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
	 * Offers the three value sources defined by SQLWhere for a where condition.
	 */
	private void initComboBox() {
		jComboBoxValueType.addItem(SQLWhere.VALUE);
		jComboBoxValueType.addItem(SQLWhere.REQUEST);
		jComboBoxValueType.addItem(SQLWhere.SESSION);
	}

	/**
	 * Runs when Enter is pressed in the label field and makes the typed text the label of the
	 * selected column's DbField. fieldsList holds the same objects as allFields, so the new label
	 * is seen through both.
	 */
	void jTextFieldLabel_actionPerformed(ActionEvent e) {
		String v = jTextFieldLabel.getText();
		if( v == null){
			v = "";
		}
		DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();
		if (dm.getSize() == 0) {
			return;
		}
		int selectedIndex = jListSelectedColumn.getSelectedIndex();
		if (selectedIndex == -1) {
			return;
		}
		String tmpElement = (String) dm.elementAt(selectedIndex);
		DbField d = searchFieldsListAndModify(tmpElement,v);
		if (d == null) {
		    jTextArea1.setText("null");
		    return;
		} else {
		    setjTextArea1(d);
		}
	}

	/**
	 * Sets the label on the first fieldsList entry whose table.field matches and returns it, or
	 * null if none matches; both the label field and the initial-label parsing use it.
	 */
	private DbField searchFieldsListAndModify(String name,String v){
		for(int i = 0 ; i < ResultSetDis.result.fieldsList.size(); i++){
			DbField d = (DbField)ResultSetDis.result.fieldsList.get(i);

			if( d!= null){
				if(name.equals(d.tablename +"."+d.name)){
					d.label = v;
					return d;
				}
			}

		}
		return null;
	}
	/**
	 * Rebuilds the second tab from the current state and returns early with no fields selected,
	 * leaving earlier contents. The where field and value boxes get every field node of each used
	 * table, while the sort and group boxes get only the selected columns. The three lists are
	 * reloaded from whereList, sortList and groupList after result.filter().
	 */
	void repaintWhereTab() {

		if ( ResultSetDis.result.fieldsList.size() == 0){
			return;
		}

		String s = "";
		jFields1.removeAllItems();

		jComboBox1.removeAllItems();
		// The value box begins and ends with an empty entry so a blank value can be chosen.
		jComboBox1.addItem("");

		Vector tables = ResultSetDis.result.getTables();
		DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();

		for (int i = 0; i < tables.size(); i++) {
			String tablename = (String) tables.get(i);
			DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
			for(int rootChild = 0; rootChild< root.getChildCount();rootChild++){
				 DefaultMutableTreeNode n = (DefaultMutableTreeNode)root.getChildAt(rootChild);

				if( n!= null){
					s = (String)n.getUserObject();

					if(s!= null && s.equals(tablename)){
						for(int j = 0;j<n.getChildCount();j++){
							DefaultMutableTreeNode f = (DefaultMutableTreeNode)n.getChildAt(j);
							if( f != null){
								String tmp = (String)f.getUserObject();
								jFields1.addItem(s+"."+tmp);
								jComboBox1.addItem(s+"."+tmp);
							}
						}
					}
				}
			}
		}
		jComboBox1.addItem("");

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
		jop3.addItem("AND");
		jop3.addItem("OR");

		jFields2.removeAllItems();
		jFields3.removeAllItems();
		jop2.removeAllItems();
		DefaultListModel dm = (DefaultListModel) jListSelectedColumn.getModel();

		for(int i = 0;i<dm.size();i++){
			jFields2.addItem( (String)dm.elementAt(i));
			jFields3.addItem( (String)dm.elementAt(i));
		}
		jop2.addItem("ASC");
		jop2.addItem("DESC");

		ResultSetDis.result.filter();

		//list Where
		DefaultListModel listwhere = (DefaultListModel) jListWhere.getModel();
		listwhere.removeAllElements();
		for(int i = 0 ;i<ResultSetDis.result.whereList.size();i++){
			SQLWhere sw =(SQLWhere) ResultSetDis.result.whereList.get(i);
			listwhere.addElement(sw.getListString());
		}

		//list sort
		DefaultListModel listsort = (DefaultListModel) jListSort.getModel();
		listsort.removeAllElements();
		for(int i = 0 ;i<ResultSetDis.result.sortList.size();i++){
			SQLSort ss =(SQLSort) ResultSetDis.result.sortList.get(i);
			String tmp = ss.field +" "+ss.ascORdesc;
			listsort.addElement(tmp);
		}

		//list group
		DefaultListModel listgroup = (DefaultListModel) jListGroup.getModel();
		listgroup.removeAllElements();
		for(int i = 0 ;i<ResultSetDis.result.groupList.size();i++){
			String group =(String) ResultSetDis.result.groupList.get(i);
			listgroup.addElement(group);
		}
	}

	/**
	 * Builds a condition from the field, operator, value, value source and AND/OR editors, and
	 * adds it only when its list text is not shown yet, so jListWhere and whereList grow together.
	 */
	void jAdd1_mouseClicked(MouseEvent e) {
		String s = (String) jFields1.getSelectedItem();
		String op = (String) jop1.getSelectedItem();
		String value = (String) jComboBox1.getSelectedItem();
		if( value == null) value = "";
		String valueType = (String) jComboBoxValueType.getSelectedItem();

		SQLWhere sw = new SQLWhere(s,op,valueType,value,(String)jop3.getSelectedItem() );
		String tmp =sw.getListString();
		DefaultListModel dm = (DefaultListModel) jListWhere.getModel();

		if (!dm.contains(tmp)) {
			dm.addElement(tmp);
			ResultSetDis.result.whereList.add(sw);
		}

	}

	/**
	 * Removes the same index from the display list and whereList, which relies on both being in
	 * the same order.
	 */
	void jDel1_mouseClicked(MouseEvent e) {
		DefaultListModel dm = (DefaultListModel) jListWhere.getModel();
		int ind = jListWhere.getSelectedIndex();
		if (ind != -1) {
			dm.removeElementAt(ind);
			ResultSetDis.result.whereList.remove(ind);
		}
	}

	/**
	 * Sort entries show as field and direction, such as t.x DESC, and that text is what stops
	 * duplicates.
	 */
	void jAdd2_mouseClicked(MouseEvent e) {
		String s = (String) jFields2.getSelectedItem();
		String op = (String) jop2.getSelectedItem();
		String tmp = s + " " + op;
		DefaultListModel dm = (DefaultListModel) jListSort.getModel();
		if (!dm.contains(tmp)) {
			dm.addElement(tmp);
			SQLSort ss = new SQLSort(s,op);
		    ResultSetDis.result.sortList.add(ss);
		}
	}

	void jDel2_mouseClicked(MouseEvent e) {
		DefaultListModel dm = (DefaultListModel) jListSort.getModel();
		int ind = jListSort.getSelectedIndex();
		if (ind != -1) {
			dm.removeElementAt(ind);
		    ResultSetDis.result.sortList.remove(ind);
		}
	}

	/**
	 * Group entries are the field name alone; a name already listed is not added again.
	 */
	void jAdd3_mouseClicked(MouseEvent e) {
		String s = (String) jFields3.getSelectedItem();

		String tmp = s;
		DefaultListModel dm = (DefaultListModel) jListGroup.getModel();
		if (!dm.contains(tmp)) {
			dm.addElement(tmp);
		    ResultSetDis.result.groupList.add(tmp);
		}
	}

	void jDel3_mouseClicked(MouseEvent e) {
		DefaultListModel dm = (DefaultListModel) jListGroup.getModel();
		int ind = jListGroup.getSelectedIndex();
		if (ind != -1) {
			dm.removeElementAt(ind);
		    ResultSetDis.result.groupList.remove(ind);
		}
	}

	void jButtonCancel_mouseClicked(MouseEvent e) {

		this.dispose();
	}

	/**
	 * is null and is not null take no value, so the value source is reset to a plain value, the
	 * value emptied, and both editors disabled until another operator is chosen.
	 */
	void jop1_actionPerformed(ActionEvent e) {
		String s = (String)jop1.getSelectedItem();
		if( s== null) return;
		if( s.equals("is null") || s.equals("is not null") ){
			jComboBoxValueType.setEnabled(false);
			jComboBoxValueType.setSelectedItem(SQLWhere.VALUE);
			jComboBox1.setSelectedItem("");
			jComboBox1.setEnabled(false);
		}else{
			jComboBoxValueType.setEnabled(true);
			jComboBox1.setEnabled(true);
		}
	}

	/**
	 * Finds the condition whose list text equals the selected row and loads its parts back into
	 * the editors, so it can be changed and saved with Modify.
	 */
	void jListWhere_valueChanged(ListSelectionEvent e) {
		String s  = (String)jListWhere.getSelectedValue();

		if(s == null) return;
		if( s.equals("")) return;
		SQLWhere where = null;
		for( int i = 0;i<ResultSetDis.result.whereList.size();i++){
			SQLWhere wh = (SQLWhere)ResultSetDis.result.whereList.get(i);
			if( wh.getListString().equals(s)){
				where = wh;
				break;
			}
		}

		if( where!= null){
			jFields1.setSelectedItem(where.field);
			jop1.setSelectedItem(where.op);
			jComboBoxValueType.setSelectedItem(where.valueType);
			jComboBox1.setSelectedItem(where.value);
			jop3.setSelectedItem(where.andOr);
		}

	}

	/**
	 * Replaces the selected condition in place with one built from the editors, at the same index
	 * in both the list and whereList, then reselects it.
	 */
	void jModify_actionPerformed(ActionEvent e) {
		if( jListWhere.getSelectedIndex() == -1) return;

		String s = (String) jFields1.getSelectedItem();
		String op = (String) jop1.getSelectedItem();
		String value = (String) jComboBox1.getSelectedItem();
		if (value == null) value = "";
		String valueType = (String) jComboBoxValueType.getSelectedItem();

		DefaultListModel dm = (DefaultListModel) jListWhere.getModel();
		SQLWhere sw = new SQLWhere(s, op, valueType, value, (String) jop3.getSelectedItem());
		String tmp = sw.getListString();

		int ind = jListWhere.getSelectedIndex();
		dm.removeElementAt(ind);
		ResultSetDis.result.whereList.remove(ind);
		dm.insertElementAt(tmp,ind);
		ResultSetDis.result.whereList.add(ind,sw);
		jListWhere.setSelectedIndex(ind);

	}

	/**
	 * Builds returnSelect as sql#labels#types: the SQL comes from result.getSql() after filter(),
	 * and labels are the fields' labels joined by commas, where a null label becomes the text
	 * null. Each type is s for VARCHAR2, VARCHAR or CHAR and n for NUMBER or INTEGER. Example:
	 * fields typed VARCHAR and NUMBER labelled Name and Age end with #Name,Age#s,n.
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
	    String strVal = "";
	    String fieldLable = "";
	    String fieldName = "";
	    String fieldType = "";
	    // type is declared outside the loop, so a column of any other type repeats the previous
	    // column's code, or s for the first.
	    String type = "s";
	    ResultSetDis.result.filter();

	    for (int i = 0; i < ResultSetDis.result.fieldsList.size(); i++) {
		DbField dd = (DbField) ResultSetDis.result.fieldsList.get(i);
		fieldLable += dd.label + ",";
		if (dd.type.equals("VARCHAR2") || dd.type.equals("VARCHAR") ||
		    dd.type.equals("CHAR")) {
		    type = "s";
		}
		if (dd.type.equals("NUMBER") || dd.type.equals("INTEGER")) {
		    type = "n";
		}
		fieldType += type + ",";
	    }
	        fieldName = ResultSetDis.result.getSql();

	    // Drops the trailing comma; with no fields both parts stay empty.
	    if (fieldLable.length() > 0) {
		fieldLable = fieldLable.substring(0, fieldLable.length() - 1);
	    }
	    if (fieldType.length() > 0) {
		fieldType = fieldType.substring(0, fieldType.length() - 1);
	    }
	    strVal = fieldName + "#" + fieldLable + "#" + fieldType;
	    returnSelect = strVal;
	    // hide keeps the dialog object alive, so the caller can still read returnSelect.
	    hide();
	}

	/**
	 * Cancel hands back the unchanged initial string; the result lists keep whatever edits were
	 * made.
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
	    returnSelect = initProperty;
	    ResultSetDis.result.filter();
	    hide();
	}


}
