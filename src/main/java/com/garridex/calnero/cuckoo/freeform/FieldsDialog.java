/*
 * Edits how each field in FreeForm.fieldsList is shown: a table lists the fields, and edits to a
 * row's label or initial value are written straight back to the FieldProperties at the same index.
 * Picking a view kind in column 2 goes through jtable_change to showTheRightPanel, which reveals
 * one of two editors. One editor handles size, length and readonly settings. The other handles
 * drop-down or list-box options, taken either from a Result's columns or from a hand-entered
 * name/value table. The two save handlers build a fresh view from those controls and replace the
 * row's view, choosing the kind by matching the editor's label text. Construction must run jbInit,
 * then pack, then myinit, because myinit installs the real table models and the listeners that
 * drive all of this.
 */
package com.garridex.calnero.cuckoo.freeform;

import I18N.I18NTools;

import com.garridex.calnero.cuckoo.Result;
import com.garridex.calnero.cuckoo.ResultSet;
import com.garridex.calnero.cuckoo.ResultSetManager;
import com.garridex.calnero.cuckoo.freeform.fieldview.DropDown;
import com.garridex.calnero.cuckoo.freeform.fieldview.FieldView;
import com.garridex.calnero.cuckoo.freeform.fieldview.Hidden;
import com.garridex.calnero.cuckoo.freeform.fieldview.ListBox;
import com.garridex.calnero.cuckoo.freeform.fieldview.MultiText;
import com.garridex.calnero.cuckoo.freeform.fieldview.NoShow;
import com.garridex.calnero.cuckoo.freeform.fieldview.Password;
import com.garridex.calnero.cuckoo.freeform.fieldview.TableLabel;
import com.garridex.calnero.cuckoo.freeform.fieldview.Text;
import com.garridex.calnero.form.FormDesigner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Layout is absolute (null layouts with fixed bounds), so every control's position comes from the
 * setBounds calls in jbInit and showTheRightPanel.
 */
public class FieldsDialog extends JDialog {

	  JPanel panel1 = new JPanel();
	  /**
	   * Placeholder table; myinit replaces it with one backed by MyTableModel, whose rows are read
	   * as indexes into FreeForm.fieldsList and whose column 2 holds FieldView objects.
	   */
	  JTable jTable1 = new JTable();
	  JScrollPane jScrollPane1 = new JScrollPane();
	  JLabel jLabel1 = new JLabel();
	  JButton jButtonClose1 = new JButton();
	  JButton jButtonClose2 = new JButton();
	  JButton jButtonClose3 = new JButton();
	  /**
	   * Detail area holding both editors; hidden until a column-2 edit calls showTheRightPanel,
	   * and hidden again whenever the column selection leaves column 2.
	   */
	  JPanel jPanel1 = new JPanel();
	  TitledBorder titledBorder1;
	  JLabel jLabelSize = new JLabel();
	  JTextField jTextFieldSize = new JTextField();
	  JLabel jLabelLength = new JLabel();
	  JTextField jTextFieldLength = new JTextField();
	  /**
	   * Its text, the view name plus a localized suffix, is what jButtonSave1 matches to decide
	   * which view kind to build.
	   */
	  JLabel jLabelViewName = new JLabel();
	  JPanel jPanelView2 = new JPanel();
	  TitledBorder titledBorder2;
	  JRadioButton jRadioButton1 = new JRadioButton();
	  JRadioButton jRadioButton2 = new JRadioButton();
	  /**
	   * Holds Result objects from ResultSet.results; changing its selection refills jComboBox2 and
	   * jComboBox3 with that result's field names.
	   */
	  JComboBox jComboBox1 = new JComboBox();
	  JLabel jLabel6 = new JLabel();
	  JComboBox jComboBox2 = new JComboBox(); //name
	  JLabel jLabel7 = new JLabel();  //value
	  JComboBox jComboBox3 = new JComboBox();
	  JScrollPane jScrollPane2 = new JScrollPane();
	  JTable jTable2 = new JTable();
	  /**
	   * Plays the same role as jLabelViewName for the option editor: jButtonSave2 reads its text
	   * to tell DropDown from ListBox.
	   */
	  JLabel jLabel5 = new JLabel();
	  /**
	   * Name/value rows for hand-entered options; clearJTable3 swaps in a new instance, so
	   * handlers fetch jTable3 and its model afresh each time instead of keeping references.
	   */
	  JTable jTable3 = new JTable();
	  JButton jButton2 = new JButton();
	  JButton jButton3 = new JButton();
	  /**
	   * Editor for views with size, length and readonly settings; showTheRightPanel gives it the
	   * same bounds as jPanelView2, so only one of the two shows at a time.
	   */
	  JPanel jPanelView1 = new JPanel();
	  TitledBorder titledBorder3;
	  TitledBorder titledBorder4;
	  JButton jButtonSave2 = new JButton();
	  JButton jButtonSave1 = new JButton();
	  TitledBorder titledBorder5;
	  private JCheckBox jCheckBox1 = new JCheckBox();
	  /**
	   * When ticked at save time in jButtonSave1, forces readonly on every text, multi-text and
	   * password field in the list.
	   */
	  JCheckBox jCheckBox2 = new JCheckBox();

	  /**
	   * Builds the widgets in jbInit, sizes the dialog with pack, then runs myinit; an exception
	   * from jbInit is only printed, and myinit still runs.
	   */
	  public FieldsDialog(Frame frame, String title, boolean modal) {
	    super(frame, title, modal);
	    try {
	      jbInit();
	      pack();
	    }
	    catch (Exception ex) {
	      ex.printStackTrace();
	    }
	    myinit();
	  }


	  /**
	   * Opens non-modal over FormDesigner's main frame with an empty title, which jbInit then
	   * replaces with a localized one.
	   */
	  public FieldsDialog() {
	    this(FormDesigner.getMainFrame(), "", false);
	  }
	  /**
	   * Creates borders, texts, fixed bounds and listeners, then nests the controls: panel1 in the
	   * content pane, jPanel1 inside panel1, and both editors inside jPanel1. myinit later
	   * replaces jTable1 and jTable3, so settings applied to them here don't carry over.
	   */
	  void jbInit() throws Exception {
	    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
	        white, new Color(148, 145, 140)), I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.0"));
	    titledBorder2 = new TitledBorder("");
	    titledBorder3 = new TitledBorder("");
	    titledBorder4 = new TitledBorder("");
	    titledBorder5 = new TitledBorder("");
	    panel1.setLayout(null);
	    jLabel1.setForeground(Color.red);
	    jLabel1.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.1")+ "JSP" + I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.2"));
	    jLabel1.setBounds(new Rectangle(15, 4, 199, 37));
	    jButtonClose1.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.3"));
	    jButtonClose1.setBounds(new Rectangle(372, 409, 78, 29));
	    // Handlers are attached as mouse listeners, so each one runs on a mouse click on its
	    // button, not on keyboard activation.
	    jButtonClose1.addMouseListener(new FieldsDialog_jButtonClose1_mouseAdapter(this));
	    jButtonClose2.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.4"));
	    jButtonClose2.setBounds(new Rectangle(458, 409, 78, 29));
	    jButtonClose2.addMouseListener(new FieldsDialog_jButtonClose2_mouseAdapter(this));
	    jButtonClose3.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.5"));
	    jButtonClose3.addMouseListener(new FieldsDialog_jButtonClose3_mouseAdapter(this));
	    panel1.setBounds(new Rectangle(1, 1, 712, 451));
	    this.setTitle(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.6"));
	    this.getContentPane().setLayout(null);
	    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
	    jTable1.setRowHeight(18);
	    jTable1.setRowMargin(2);
	    jTable1.setSelectionBackground(UIManager.getColor("ToolTip.background"));
	    jPanel1.setBorder(titledBorder1);
	    jPanel1.setBounds(new Rectangle(12, 216, 691, 187));
	    jPanel1.setLayout(null);
	    jLabelSize.setText("size");
	    jLabelSize.setBounds(new Rectangle(15, 31, 62, 18));
	    jLabelLength.setText("maxlength");
	    jLabelLength.setBounds(new Rectangle(12, 62, 57, 18));
	    jLabelViewName.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.7"));
	    jLabelViewName.setBounds(new Rectangle(3, 5, 307, 25));
	    jPanelView2.setBorder(titledBorder5);
	    jPanelView2.setToolTipText("");
	    jPanelView2.setBounds(new Rectangle(337, 21, 346, 148));
	    jPanelView2.setLayout(null);
	    jRadioButton1.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.8"));
	    jRadioButton1.setBounds(new Rectangle(8, 35, 61, 26));
	    jRadioButton1.addChangeListener(new FieldsDialog_jRadioButton1_changeAdapter(this));
	    jRadioButton2.setToolTipText("");
	    jRadioButton2.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.9"));
	    jRadioButton2.setBounds(new Rectangle(328, 32, 61, 26));
	    jRadioButton2.addChangeListener(new FieldsDialog_jRadioButton2_changeAdapter(this));
	    jLabel6.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.10"));
	    jLabel6.setBounds(new Rectangle(24, 75, 63, 18));
	    jLabel7.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.11"));
	    jLabel7.setBounds(new Rectangle(26, 112, 63, 18));
	    jLabel5.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.12"));
	    jLabel5.setBounds(new Rectangle(6, 7, 121, 18));
	    jScrollPane1.setBounds(new Rectangle(11, 40, 689, 163));
	    jTextFieldLength.setBounds(new Rectangle(78, 62, 78, 22));
	    jTextFieldSize.setBounds(new Rectangle(77, 30, 79, 22));
	    jComboBox3.setBounds(new Rectangle(76, 114, 221, 22));
	    jComboBox2.setBounds(new Rectangle(76, 73, 221, 22));
	    jScrollPane2.setBounds(new Rectangle(344, 58, 208, 79));
	    jComboBox1.setBounds(new Rectangle(76, 37, 135, 22));
	    // The + and - buttons start disabled; the radio handlers enable them only while manual
	    // entry (jRadioButton2) is selected.
	    jButton2.setEnabled(false);
	    jButton2.setFont(new java.awt.Font("SansSerif", 1, 14));
	    jButton2.setText("+");
	    jButton2.setBounds(new Rectangle(404, 32, 46, 20));
	    jButton2.addMouseListener(new FieldsDialog_jButton2_mouseAdapter(this));
	    jButton3.setBounds(new Rectangle(453, 32, 46, 20));
	    jButton3.addMouseListener(new FieldsDialog_jButton3_mouseAdapter(this));
	    jButton3.setText("-");
	    jButton3.setEnabled(false);
	    jButton3.setFont(new java.awt.Font("SansSerif", 1, 14));
	    jPanelView1.setBorder(titledBorder4);
	    jPanelView1.setBounds(new Rectangle(14, 22, 318, 149));
	    jPanelView1.setLayout(null);
	    jButtonSave2.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.13"));
	    jButtonSave2.setBounds(new Rectangle(563, 106, 59, 29));
	  	jButtonSave2.addMouseListener(new FieldsDialog_jButtonSave2_mouseAdapter(this));
	    jButtonSave1.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.13"));
	    jButtonSave1.setBounds(new Rectangle(184, 65, 59, 29));
	     jButtonSave1.addMouseListener(new FieldsDialog_jButtonSave1_mouseAdapter(this));
	    jTable3.setEnabled(false);
	    jCheckBox1.setHorizontalTextPosition(SwingConstants.LEFT);
	    jCheckBox1.setText("readonly     ");
	    jCheckBox1.setBounds(new Rectangle(12, 91, 98, 26));
	    jCheckBox2.setBounds(new Rectangle(13, 117, 185, 26));
	    jCheckBox2.setText(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.14")+"readonly");
	    jCheckBox2.setActionCommand(I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.15"));
	    jCheckBox2.setHorizontalTextPosition(SwingConstants.LEFT);
	    panel1.add(jButtonClose2, null);
	    panel1.add(jButtonClose3, null);
	    panel1.add(jButtonClose1, null);
	    panel1.add(jScrollPane1, null);
	    panel1.add(jLabel1, null);

	    panel1.add(jPanel1, null);
	    jScrollPane1.getViewport().add(jTable1, null);
	    jPanelView2.add(jRadioButton1, null);
	    jPanelView2.add(jComboBox1, null);
	    jPanelView2.add(jLabel5, null);
	    jPanel1.add(jPanelView1, null);
	    jPanelView1.add(jLabelSize, null);
	    jPanelView1.add(jTextFieldSize, null);
	    jPanelView1.add(jButtonSave1, null);
	    jPanelView1.add(jLabelLength, null);
	    jPanelView1.add(jTextFieldLength, null);
	    jPanelView1.add(jCheckBox1, null);
	    jPanelView1.add(jLabelViewName, null);
	    jPanelView1.add(jCheckBox2, null);
	    jPanel1.add(jPanelView2, null);
	    this.getContentPane().add(panel1, null);
	    jPanelView2.add(jButton2, null);
	    jPanelView2.add(jButton3, null);
	    jPanelView2.add(jScrollPane2, null);
	    jPanelView2.add(jButtonSave2, null);
	    jPanelView2.add(jComboBox3, null);
	    jPanelView2.add(jLabel7, null);
	    jPanelView2.add(jComboBox2, null);
	    jPanelView2.add(jLabel6, null);
	    jPanelView2.add(jRadioButton2, null);
	    jScrollPane2.getViewport().add(jTable3, null);
	  }
	  /**
	   * Runs after jbInit and pack. Selecting jRadioButton1 here fires the change listeners added
	   * in jbInit, so the result combos start enabled and the manual-entry buttons start disabled.
	   */
	  void myinit(){

	  ButtonGroup group = new ButtonGroup();
	 group.add(jRadioButton1);
	group.add(jRadioButton2);
	jRadioButton1.setSelected(true);

	jComboBox1.removeAllItems();
	Hashtable allResults = ResultSet.results;

	// Hashtable order is unspecified, so the combo order, and which result becomes item 0, does
	// not follow insertion order.
	Enumeration objs = allResults.elements();
	while(objs.hasMoreElements()){
		     Result r =(Result)objs.nextElement();
		     jComboBox1.addItem(r);
	}

	// ResultSet.results must hold at least one entry: the first item seeds the name and value
	// combos and is dereferenced without a check.
	Result r0 = (Result)jComboBox1.getItemAt(0);
	Vector v0 = r0.getTableFieldName();
	 jComboBox2.removeAllItems();
	 jComboBox3.removeAllItems();

	for(int i=0; i<v0.size(); i++){
		jComboBox2.addItem((String)v0.get(i));
		jComboBox3.addItem((String)v0.get(i));
	}
	// Added after the initial fill, so filling jComboBox1 above does not trigger it. From here on,
	// every selection change replaces both field-name lists, including the programmatic selections
	// made in jtable_change.
	jComboBox1.addActionListener(
	   new ActionListener(){
	      public void actionPerformed(ActionEvent e){
	             JComboBox cb = (JComboBox)e.getSource();
	             Result rlt = (Result)cb.getSelectedItem();
	             Vector v = rlt.getTableFieldName();
	             jComboBox2.removeAllItems();
	             jComboBox3.removeAllItems();
	             for(int i=0; i<v.size(); i++){
	            	 jComboBox2.addItem((String)v.get(i));
	            	 jComboBox3.addItem((String)v.get(i));
	            }
	      }
	   }
	 );

	//table3
	jScrollPane2.getViewport().remove(jTable3);
	// tableModel backs the manual name/value rows; this replaces the jTable3 that jbInit placed in
	// the viewport.
	tableModel tm = new tableModel();
	jTable3 = new JTable(tm);
	jScrollPane2.getViewport().add(jTable3, null);

	//table1
	jScrollPane1.getViewport().remove(jTable1);
	// A new JTable is built around MyTableModel and put into the viewport in place of the old one.
	MyTableModel mymodel = new MyTableModel();
	jTable1 = new JTable(mymodel);
	jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
	jTable1.setCellSelectionEnabled(true);
	jTable1.setRowSelectionAllowed(true);
	jTable1.setRowHeight(25);
	jTable1.setRowMargin(2);
	jScrollPane1.getViewport().add(jTable1, null);
	// Column 2 is edited through a combo of FieldView instances, one per kind. DefaultCellEditor
	// hands the chosen instance to the table as the cell value, which jtable_change reads back
	// from the model.
	TableColumn viewColumn = jTable1.getColumnModel().getColumn(2);
	JComboBox comboBox = new JComboBox();
	 ComboBoxRenderer rend = new ComboBoxRenderer();

	 // These combo entries are single shared instances; when the view kind changes, jtable_change
	 // fills the editor from whichever instance was picked.
	 comboBox.addItem(new Text());
	 comboBox.addItem(new TableLabel());
	 comboBox.addItem(new Password());
	 comboBox.addItem(new MultiText());
	 comboBox.addItem(new DropDown());
	 comboBox.addItem(new ListBox());
	 comboBox.addItem(new Hidden());
	 comboBox.addItem(new NoShow());

	 comboBox.setRenderer(rend);
	 viewColumn.setCellEditor(new DefaultCellEditor(comboBox));
	 // The detail area stays hidden until a column-2 edit reveals it.
	 jPanel1.setVisible(false);

	 jTable1.setColumnSelectionAllowed(true);
	 ListSelectionModel colSM = jTable1.getColumnModel().getSelectionModel();
	 // Ties the detail area to column 2: it is hidden during a selection drag, when no column is
	 // selected, or when the lowest selected column isn't 2. Nothing here shows it; only
	 // showTheRightPanel does.
	 colSM.addListSelectionListener(
		    new ListSelectionListener(){
		    	 public void valueChanged(ListSelectionEvent e){
		    		 if(e.getValueIsAdjusting())
		    			 jPanel1.setVisible(false);

		    		 ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		    		 if(!lsm.isSelectionEmpty()){
		    			int selectedCol = lsm.getMinSelectionIndex();
		    			if(selectedCol!=2)
		    				jPanel1.setVisible(false);
		    		 }
		    		 else
		    			 jPanel1.setVisible(false);
		    	 }
		    });

	  MyTableModel my = (MyTableModel)jTable1.getModel();
	  // Every model change, whatever its column, is handled by jtable_change.
	  my.addTableModelListener(
		  new TableModelListener(){
		    	  public void tableChanged(TableModelEvent e){
		    		  jtable_change(e);
		    	  }
		    }
        );


	  }

	/**
	 * Maps a changed cell back to FreeForm.fieldsList by row index: column 0 renames the field,
	 * column 3 sets its initial value, and column 2 opens the matching editor. For column 2, if
	 * the chosen view's name differs from the stored one, the editor is filled from the picked
	 * combo instance; otherwise from the stored view, so saved settings reappear. Only TABLELABEL,
	 * HIDDEN and NOSHOW are written to the field at once; other kinds change only when a save
	 * button is pressed.
	 */
	void jtable_change(TableModelEvent e){

		MyTableModel my = (MyTableModel)jTable1.getModel();
		// Only the first row of the event is handled, so a change spanning several rows updates
		// just one field.
		int row = e.getFirstRow();

		int column = e.getColumn();

		// Table row and list index must line up. The entry is fetched before the column is
		// checked, for every change.
		FieldProperties d = (FieldProperties)FreeForm.fieldsList.get(row);

		if(column==2){
	    	   FieldView viewInCombo = (FieldView)my.getValueAt(row, column);
	    	   FieldView viewInList = d.view;
	    	   if(viewInCombo.getName()!=viewInList.getName()){
	    		   showTheRightPanel(viewInCombo.getName());
	    		   if(viewInCombo.getName().equals(FieldView.TEXT)){
	    			   Text t = (Text)viewInCombo;
	    			   jTextFieldSize.setText(String.valueOf(t.size));
	    			   jTextFieldLength.setText(String.valueOf(t.maxlength));
	    			   jCheckBox1.setSelected(t.readonly);
	    		   }
	    		   else if(viewInCombo.getName().equals(FieldView.PASSWORD)){
	    			   Password t = (Password)viewInCombo;
	    			   jTextFieldSize.setText(String.valueOf(t.size));
	    			   jTextFieldLength.setText(String.valueOf(t.maxlength));
	    		   }
	    		   else if(viewInCombo.getName().equals(FieldView.MULTITEXT)){
	    			   MultiText t = (MultiText)viewInCombo;
	    			   jTextFieldSize.setText(String.valueOf(t.rows));
	    			   jTextFieldLength.setText(String.valueOf(t.cols));
	    			   jCheckBox1.setSelected(t.readonly);
	    		   }
	    		   else if(viewInCombo.getName().equals(FieldView.TABLELABEL)){
	    			   // These kinds have no settings to edit, so a new instance replaces the
	    			   // field's view at once; the panel shown for them hides the size inputs and
	    			   // the save button.
	    			   TableLabel t = new TableLabel();
	    			   d.view = t;
	    		   }
	    		   else if(viewInCombo.getName().equals(FieldView.HIDDEN)){
	    			   Hidden t = new Hidden();
	    			   d.view = t;
	    		   }
	    		   else if(viewInCombo.getName().equals(FieldView.NOSHOW)){
	    			   NoShow t = new NoShow();
	    			   d.view = t;
	    		   }
	    		   else if(viewInCombo.getName().equals(FieldView.DROPDOWN)){
	    			   DropDown list = (DropDown)viewInCombo;
	    			   // Result-backed options: selecting the result first refills the name and
	    			   // value combos through jComboBox1's listener, so the name and value
	    			   // selections must come after it or they would be wiped.
	    			   if(list.fromResult){
	    				   clearJTable3();
	    				   if(list.result!=null){
		    			       jRadioButton1.setSelected(true);
		    			       jComboBox1.setSelectedItem(list.result);
		    			       jComboBox2.setSelectedItem(list.name);
		    			       jComboBox3.setSelectedItem(list.value);
	    				   }
	    			   }
	    			   else{
	    				   // Manual options: each nameArray entry pairs with the valueArray entry
	    				   // at the same index, so valueArray must be at least as long. A null
	    				   // nameArray ends the whole method here, leaving an empty table.
	    				   jRadioButton2.setSelected(true);
	    				   clearJTable3();
	    				   tableModel tm = (tableModel)jTable3.getModel();
	    				   if(list.nameArray==null)
	    					   return;
	    				   // E.g. nameArray {"a","b"} with valueArray {"1","2"} gives two rows,
	    				   // a|1 and b|2.
	    				   for(int i = 0; i<list.nameArray.length; i++){
	    					   String[] data = new String[2];
	    					   data[0] = list.nameArray[i];
	    					   data[1] = list.valueArray[i];
	    					   tm.addRow(data);
	    				   }
	    			   }
	    		   }
	    		   else if(viewInCombo.getName().equals(FieldView.LISTBOX)){
	    			   ListBox list = (ListBox)viewInCombo;

	    			   if(list.fromResult){
	    				   clearJTable3();
	    				   if(list.result!=null){
		    			       jRadioButton1.setSelected(true);
		    			       jComboBox1.setSelectedItem(list.result);
		    			       jComboBox2.setSelectedItem(list.name);
		    			       jComboBox3.setSelectedItem(list.value);
	    				   }
	    			   }
	    			   else{
	    				   jRadioButton2.setSelected(true);
	    				   clearJTable3();
	    				   tableModel tm = (tableModel)jTable3.getModel();
	    				   if(list.nameArray==null)
	    					   return;
	    				   for(int i = 0; i<list.nameArray.length; i++){
	    					   String[] data = new String[2];
	    					   data[0] = list.nameArray[i];
	    					   data[1] = list.valueArray[i];
	    					   tm.addRow(data);
	    				   }
	    			   }
	    		   }
	    	   }
	    	   else{
	    		   // Same kind as stored: values come from the stored view (viewInList), which
	    		   // must be of the class its name implies for the casts below to succeed.
	    		   showTheRightPanel(viewInCombo.getName());
	    		   if(viewInCombo.getName().equals(FieldView.TEXT)){
	    			   Text t = (Text)viewInList;
	    			   jTextFieldSize.setText(String.valueOf(t.size));
	    			   jTextFieldLength.setText(String.valueOf(t.maxlength));
	    			   jCheckBox1.setSelected(t.readonly);
	    		   }
	    		   else if(viewInCombo.getName().equals(FieldView.PASSWORD)){
	    			   Password t = (Password)viewInList;
	    			   jTextFieldSize.setText(String.valueOf(t.size));
	    			   jTextFieldLength.setText(String.valueOf(t.maxlength));
	    		   }
	    		   else if(viewInCombo.getName().equals(FieldView.MULTITEXT)){
	    			   MultiText t = (MultiText)viewInList;
	    			   jTextFieldSize.setText(String.valueOf(t.rows));
	    			   jTextFieldLength.setText(String.valueOf(t.cols));
	    			   jCheckBox1.setSelected(t.readonly);
	    		   }
	    		   else if(viewInCombo.getName().equals(FieldView.DROPDOWN)){
	    			   DropDown list = (DropDown)viewInList;

	    			   // Same reload as in the changed-kind branch, but using the options already
	    			   // saved on the field.
	    			   if(list.fromResult){
	    				   clearJTable3();
	    				   if(list.result!=null){
		    			       jRadioButton1.setSelected(true);
		    			       jComboBox1.setSelectedItem(list.result);
		    			       jComboBox2.setSelectedItem(list.name);
		    			       jComboBox3.setSelectedItem(list.value);
	    				   }
	    			   }
	    			   else{
	    				   jRadioButton2.setSelected(true);
	    				   clearJTable3();
	    				   tableModel tm = (tableModel)jTable3.getModel();
	    				   if(list.nameArray==null)
	    					   return;
	    				   for(int i = 0; i<list.nameArray.length; i++){
	    					   String[] data = new String[2];
	    					   data[0] = list.nameArray[i];
	    					   data[1] = list.valueArray[i];
	    					   tm.addRow(data);
	    				   }
	    			   }
	    		   }
	    		   else if(viewInCombo.getName().equals(FieldView.LISTBOX)){
	    			   ListBox list = (ListBox)viewInList;

	    			   // The list-box reload mirrors the drop-down one above, with the same
	    			   // ordering and null-array rules.
	    			   if(list.fromResult){
	    				   clearJTable3();
	    				   if(list.result!=null){
		    			       jRadioButton1.setSelected(true);
		    			       jComboBox1.setSelectedItem(list.result);
		    			       jComboBox2.setSelectedItem(list.name);
		    			       jComboBox3.setSelectedItem(list.value);
	    				   }
	    			   }
	    			   else{
	    				   jRadioButton2.setSelected(true);
	    				   clearJTable3();
	    				   tableModel tm = (tableModel)jTable3.getModel();
	    				   if(list.nameArray==null)
	    					   return;
	    				   for(int i = 0; i<list.nameArray.length; i++){
	    					   String[] data = new String[2];
	    					   data[0] = list.nameArray[i];
	    					   data[1] = list.valueArray[i];
	    					   tm.addRow(data);
	    				   }
	    			   }
	    		   }
	    	   }
	       }
	       else if(column==3){
	    	   // Column 3 is the field's initial value, stored exactly as the table holds it.
	    	   String s = (String)jTable1.getValueAt(row, column);
	    	   d.initValue = s;
	       }
	       else if(column==0){
	    	   String s = (String)jTable1.getValueAt(row, column);
	    	   // Column 0 is the label, applied through setLabel rather than a direct field write.
	    	   d.setLabel(s);
	       }

	}

	/**
	 * Clears by swapping in a new JTable with an empty model rather than removing rows, so earlier
	 * references to jTable3 or its model no longer reach the visible table.
	 */
	private void clearJTable3(){
		jScrollPane2.getViewport().remove(jTable3);
	    tableModel tm = new tableModel();
	    jTable3 = new JTable(tm);
	    jScrollPane2.getViewport().add(jTable3, null);
	}

	/**
	 * Shows jPanel1 and one editor for a known view name, resizes that editor to fill the area,
	 * and writes the name plus a localized suffix into its title label, which the save handlers
	 * later match on. A null name does nothing; an unknown name only makes jPanel1 visible.
	 */
	void showTheRightPanel(String viewName){
	      if(viewName==null)
	    	  return;

	      if(!jPanel1.isVisible()){
	    	  jPanel1.setVisible(true);
	      }
	      if(viewName.equals(FieldView.DROPDOWN) || viewName.equals(FieldView.LISTBOX)){
	    	  jPanelView1.setVisible(false);
	    	  jPanelView2.setVisible(true);

	    	  // Both editors get the same bounds, 649x148 at (14,21), so the one shown covers the
	    	  // whole detail area.
	    	  jPanelView2.setBounds(new Rectangle(14,21, 649,148));
	    	  jPanelView2.setBorder(null);
	    	  jLabel5.setText(viewName+I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.16"));

	      }
	      else if(viewName.equals(FieldView.HIDDEN)||viewName.equals(FieldView.MULTITEXT)
	 	    		   ||viewName.equals(FieldView.NOSHOW)||viewName.equals(FieldView.PASSWORD)
	 	    		   ||viewName.equals(FieldView.TABLELABEL)||viewName.equals(FieldView.TEXT)){

	    	  jPanelView2.setVisible(false);
	    	  jPanelView1.setVisible(true);

	    	  jPanelView1.setBounds(new Rectangle(14, 21, 649, 148));
	    	  jPanelView1.setBorder(null);
	    	  jLabelViewName.setText(viewName+I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.16"));
	    	  // These kinds have no size, length or readonly setting, so their inputs and save
	    	  // button are hidden.
	    	  if(viewName.equals(FieldView.HIDDEN)||viewName.equals(FieldView.NOSHOW)||viewName.equals(FieldView.TABLELABEL)){
	    	     jLabelSize.setVisible(false);
		    	 jLabelLength.setVisible(false);
		    	 jTextFieldSize.setVisible(false);
		    	 jTextFieldLength.setVisible(false);
		    	 jCheckBox1.setVisible(false);
		    	 jButtonSave1.setVisible(false);
	    	  }
	    	  else{
	    	     jLabelSize.setVisible(true);
		    	 jLabelLength.setVisible(true);
		    	 jTextFieldSize.setVisible(true);
		    	 jTextFieldLength.setVisible(true);
		    	 jCheckBox1.setVisible(true);
		    	 jButtonSave1.setVisible(true);
		    	 // MultiText reuses the same two inputs for rows and cols; jtable_change and
		    	 // jButtonSave1 map them the same way.
		    	 if(viewName.equals(FieldView.MULTITEXT)){
		    		 jLabelSize.setText("rows");
		    	     jLabelLength.setText("cols");
		    	 }
		    	 else{
		    		 jLabelSize.setText("size");
		    	     jLabelLength.setText("maxlength");
		    	 }
	    	  }
	      }
	 }

	/**
	 * Closes without opening another dialog; edits already written to the field list stay in
	 * place.
	 */
	void jButtonClose3_mouseClicked(MouseEvent e) {
		this.dispose();
	}

	/**
	 * Centres a window on the screen, clamping its size to the screen first so the origin is never
	 * negative. E.g. a 577x426 window on a 1280x800 screen goes to ((1280-577)/2, (800-426)/2) =
	 * (351, 187) with integer division.
	 */
	void setLocation(JDialog window) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = window.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		window.setLocation( (screenSize.width - frameSize.width) / 2,
							(screenSize.height - frameSize.height) / 2);
	}

	/**
	 * Closes this dialog and opens the result set manager, sized 577x426 and centred, in its
	 * place.
	 */
	void jButtonClose1_mouseClicked(MouseEvent e) {
		this.dispose();

		ResultSetManager rm = new ResultSetManager();
			   rm.setBounds(new Rectangle(0,0,577,426));
		setLocation(rm);
		rm.show();
	}
    /**
     * Saves the option editor into the selected field. With jRadioButton1 it builds a view bound
     * to the chosen result and its name and value columns; otherwise it builds one from jTable3's
     * rows. The kind comes from jLabel5's text; if the text matches neither kind, the field is
     * left as it was, but the editor still hides.
     */
    void jButtonSave2_mouseClicked(MouseEvent e){
    	// Uses jTable1's selected row; with no selection the save does nothing.
    	int row = jTable1.getSelectedRow();
    	if(row==-1)
    	  return;
    	FieldProperties d = (FieldProperties)FreeForm.fieldsList.get(row);
    	if(jRadioButton1.isSelected()){
    		Result r = (Result)jComboBox1.getSelectedItem();
    		String name = (String)jComboBox2.getSelectedItem();
    		String value = (String)jComboBox3.getSelectedItem();
    		if(jLabel5.getText().equals(FieldView.DROPDOWN+I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.16"))){

    			DropDown dd = new DropDown();
    			dd.result = r;
    			dd.name = name;
    			dd.value = value;
    			dd.fromResult = true;
    			d.view = dd;


    		}
    		else if(jLabel5.getText().equals(FieldView.LISTBOX+I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.16"))){

    			ListBox dd = new ListBox();
    			dd.result = r;
    			dd.name = name;
    			dd.value = value;
    			dd.fromResult = true;
    			d.view = dd;

    		}
    	}
    	else{
    		// Manual mode needs at least one row; with zero rows it shows an error and keeps the
    		// current view.
    		if(jTable3.getRowCount()==0){
    			 JOptionPane.showMessageDialog(this,I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.17"),
				            I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.18"), JOptionPane.ERROR_MESSAGE);
				        return;
    		}
    		// Both arrays keep one slot per table row, and rows with a blank name stay null in
    		// both rather than being compacted. E.g. rows a|1, (blank)|x and b|2 give nameArray
    		// {"a", null, "b"} and valueArray {"1", null, "2"}.
    		String[] narry = new String[jTable3.getRowCount()];
    		String[] varry = new String[jTable3.getRowCount()];
    		tableModel tm = (tableModel)jTable3.getModel();
    		for(int i=0; i<jTable3.getRowCount(); i++){
    			String s1 = (String)tm.getValueAt(i, 0);
    			String s2 = (String)tm.getValueAt(i, 1);
    			// A null name cell, as reloaded from a skipped row, counts as blank. Rows added via
    			// the + button start as "", not null.
    			if(s1==null || s1.trim().equals(""))
    				continue;
    			else{
    			    narry[i] = s1;
    			    varry[i] = s2;
    			}
    		}
    		if(jLabel5.getText().equals(FieldView.DROPDOWN+I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.16"))){

    			DropDown dd = new DropDown();
    			dd.nameArray = narry;
    			dd.valueArray = varry;
    			dd.fromResult = false;
    			d.view = dd;

    		}
    		else if(jLabel5.getText().equals(FieldView.LISTBOX+I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.16"))){

    			ListBox dd = new ListBox();

    			dd.nameArray = narry;
    			dd.valueArray = varry;
    			dd.fromResult = false;
    			d.view = dd;

    		}
    	}
    	// Only the option editor hides; jPanel1 itself stays visible.
    	jPanelView2.setVisible(false);
    }

	/**
	 * Saves the size, length and readonly inputs into the selected field as a new Text, Password
	 * or MultiText, chosen by jLabelViewName's text. Password takes no readonly setting from
	 * jCheckBox1.
	 */
	void jButtonSave1_mouseClicked(MouseEvent e){
		   int row = jTable1.getSelectedRow();
		   if(row==-1)
		     return;

		   FieldProperties d = (FieldProperties)FreeForm.fieldsList.get(row);

		   int sizeValue;
		   int lengthValue;
		   // Both inputs must hold integers; an empty or non-numeric entry shows an error and
		   // returns before anything changes, including the all-readonly step below.
		   try{
			   String tmp = jTextFieldSize.getText();
			   String tmp2 = jTextFieldLength.getText();
		       sizeValue = Integer.parseInt(tmp);
		       lengthValue = Integer.parseInt(tmp2);
		   }catch(NumberFormatException nfe){
	 		      JOptionPane.showMessageDialog(this,I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.19"),
	 			            I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.18"), JOptionPane.ERROR_MESSAGE);
	 		        return;
	 	      }


		   if(jLabelViewName.getText().equals(FieldView.TEXT+I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.16"))){
			   Text view = new Text();
			   view.size = sizeValue;
			   view.maxlength = lengthValue;
			   view.readonly = jCheckBox1.isSelected();
			   d.view = view;
		   }
		   else if(jLabelViewName.getText().equals(FieldView.PASSWORD+I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.16"))){
			   Password view = new Password();
			   view.size = sizeValue;
			   view.maxlength = lengthValue;
			   d.view = view;
		   }
		   else if(jLabelViewName.getText().equals(FieldView.MULTITEXT+I18NTools.getString("com.garridex.calnero.cuckoo.freeform", "I18N.16"))){
			   MultiText view = new MultiText();
			   view.rows = sizeValue;
			   view.cols = lengthValue;
			   view.readonly = jCheckBox1.isSelected();
			   d.view = view;
		   }
		   jPanelView1.setVisible(false);
		   // This step only sets readonly; unticking the box never clears it on other fields.
		   // Every entry in the list must have a non-null view, since getName is called on each.
		   if(jCheckBox2.isSelected()){
                LinkedList list = FreeForm.fieldsList;
			    for(int i=0; i<list.size(); i++){
			    	FieldProperties dd = (FieldProperties)FreeForm.fieldsList.get(i);
			    	if(dd.view.getName().equals(FieldView.TEXT)){
			    		Text t = (Text)dd.view;
			    		t.readonly = true;
			    	}
			    	else if(dd.view.getName().equals(FieldView.MULTITEXT)){
			    		MultiText t = (MultiText)dd.view;
			    		t.readonly = true;
			    	}
			    	else if(dd.view.getName().equals(FieldView.PASSWORD)){
			    		Password t = (Password)dd.view;
			    		t.readonly = true;
			    	}
			     }
		   }
	    }

	/**
	 * Appends to whichever model jTable3 currently has, which after clearJTable3 is the new empty
	 * one.
	 */
	void jButton2_mouseClicked(MouseEvent e){
		 tableModel tm = (tableModel)jTable3.getModel();
		 String[] data={"",""};
		 tm.addRow(data);
    }

	/**
	 * Removes the selected option row; with no selection nothing happens.
	 */
	void jButton3_mouseClicked(MouseEvent e){
	    int row = jTable3.getSelectedRow();
		if(row==-1)
			return;
		tableModel tm = (tableModel)jTable3.getModel();
		tm.removeRow(row);
   }

	/**
	 * Result mode enables the combos and disables the manual table with its + and - buttons.
	 * ChangeListener also fires on rollover and press, so the state is recomputed from isSelected
	 * rather than toggled.
	 */
	void jRadioButton1_stateChanged(ChangeEvent e){
		boolean selected = jRadioButton1.isSelected();
		jComboBox1.setEnabled(selected);
		jComboBox2.setEnabled(selected);
		jComboBox3.setEnabled(selected);
		jButton2.setEnabled(!selected);
		jButton3.setEnabled(!selected);
		jTable3.setEnabled(!selected);
	 }
	/**
	 * Mirrors jRadioButton1_stateChanged; because the group keeps one button selected, both
	 * handlers settle on the same enabled state.
	 */
	void jRadioButton2_stateChanged(ChangeEvent e){
		 boolean selected = jRadioButton2.isSelected();
		 jComboBox1.setEnabled(!selected);
		 jComboBox2.setEnabled(!selected);
		 jComboBox3.setEnabled(!selected);
		 jButton2.setEnabled(selected);
		 jButton3.setEnabled(selected);
		 jTable3.setEnabled(selected);
	}
	/**
	 * Sizes the submit dialog to 716x471 and centres it before showing it, so it appears in place
	 * after this dialog is disposed.
	 */
	void jButtonClose2_mouseClicked(MouseEvent e) {
	   SubmitDialog psd = new SubmitDialog();
                psd.setBounds(new Rectangle(1, 1, 716, 471));
       setLocation(psd);
       this.dispose();
       psd.show();
    }
}

/**
 * Forwards a mouse click on jButtonClose2 to the dialog's handler; like the adapters below, it
 * keeps only the dialog reference.
 */
class FieldsDialog_jButtonClose2_mouseAdapter extends java.awt.event.MouseAdapter {
    FieldsDialog adaptee;

    FieldsDialog_jButtonClose2_mouseAdapter(FieldsDialog adaptee) {
      this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
      adaptee.jButtonClose2_mouseClicked(e);
    }
}

/**
 * Forwards clicks on jButtonClose1, which swaps this dialog for the result set manager.
 */
class FieldsDialog_jButtonClose1_mouseAdapter extends java.awt.event.MouseAdapter {
    FieldsDialog adaptee;

    FieldsDialog_jButtonClose1_mouseAdapter(FieldsDialog adaptee) {
      this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
      adaptee.jButtonClose1_mouseClicked(e);
    }
}
/**
 * Forwards clicks on the size/length save button to jButtonSave1_mouseClicked.
 */
class FieldsDialog_jButtonSave1_mouseAdapter extends java.awt.event.MouseAdapter {
    FieldsDialog adaptee;

    FieldsDialog_jButtonSave1_mouseAdapter(FieldsDialog adaptee) {
      this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
      adaptee.jButtonSave1_mouseClicked(e);
    }
}
/**
 * Forwards clicks on the option save button to jButtonSave2_mouseClicked.
 */
class FieldsDialog_jButtonSave2_mouseAdapter extends java.awt.event.MouseAdapter {
    FieldsDialog adaptee;

    FieldsDialog_jButtonSave2_mouseAdapter(FieldsDialog adaptee) {
      this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
      adaptee.jButtonSave2_mouseClicked(e);
    }
}
/**
 * Forwards clicks on the + button, which appends an empty option row.
 */
class FieldsDialog_jButton2_mouseAdapter extends java.awt.event.MouseAdapter {
    FieldsDialog adaptee;

    FieldsDialog_jButton2_mouseAdapter(FieldsDialog adaptee) {
      this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
      adaptee.jButton2_mouseClicked(e);
    }
}
/**
 * Forwards clicks on the - button, which removes the selected option row.
 */
class FieldsDialog_jButton3_mouseAdapter extends java.awt.event.MouseAdapter {
    FieldsDialog adaptee;

    FieldsDialog_jButton3_mouseAdapter(FieldsDialog adaptee) {
      this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
      adaptee.jButton3_mouseClicked(e);
    }
}
/**
 * Forwards every change event of jRadioButton1, not only changes in selection.
 */
class FieldsDialog_jRadioButton1_changeAdapter implements javax.swing.event.ChangeListener {
    FieldsDialog adaptee;

    FieldsDialog_jRadioButton1_changeAdapter(FieldsDialog adaptee) {
      this.adaptee = adaptee;
    }
    public void stateChanged(ChangeEvent e) {
      adaptee.jRadioButton1_stateChanged(e);
    }
}

/**
 * Forwards every change event of jRadioButton2 in the same way.
 */
class FieldsDialog_jRadioButton2_changeAdapter implements javax.swing.event.ChangeListener {
    FieldsDialog adaptee;

    FieldsDialog_jRadioButton2_changeAdapter(FieldsDialog adaptee) {
      this.adaptee = adaptee;
    }
    public void stateChanged(ChangeEvent e) {
      adaptee.jRadioButton2_stateChanged(e);
    }
}
/**
 * Forwards clicks on the close-only button.
 */
class FieldsDialog_jButtonClose3_mouseAdapter extends java.awt.event.MouseAdapter {
    FieldsDialog adaptee;

    FieldsDialog_jButtonClose3_mouseAdapter(FieldsDialog adaptee) {
      this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
      adaptee.jButtonClose3_mouseClicked(e);
    }
}
