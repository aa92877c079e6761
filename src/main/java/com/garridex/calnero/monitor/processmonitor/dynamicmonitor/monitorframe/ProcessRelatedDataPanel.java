/*
 * Shows a monitored process instance's relevant data in a modal table and can write edited values
 * back. When fields initialize, getData fetches rows from the process monitor and turns the type
 * codes into type names, giving relatedData and the first RelatedDataModel. A header click copies
 * the table's column 2 into relatedData, sorts that array in place and installs a new model built
 * from it. Row i of relatedData therefore keeps matching table row i. OK sends each row's column 2
 * value back with setRelevantData, keyed by the row's column 0.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.process.processdefinitionserver.PDSFormListInfo;
import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class ProcessRelatedDataPanel extends JDialog {
  JPanel panel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel1 = new JPanel();
  JButton jButton_Ok = new JButton();
  JButton jButton_Cancel = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  FlowLayout flowLayout1 = new FlowLayout();
  JTable jTable_Form = new JTable();
  /**
   * Direction of the next header sort: "UP" calls sortedByNameUp, anything else calls
   * sortedByNameDown, and each click flips it.
   */
  String INDEX = "UP";
  
  String[] columnHeader={I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.219"),I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.175"),I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.220")};
  /**
   * This must stay above formListModel: field initializers run in order, so this null runs before
   * getData fills the array, and placing it after would reset it.
   */
  Object[][] relatedData = null;

  DefaultTableModel formListModel = new RelatedDataModel(getData(),columnHeader);
  com.garridex.calnero.process.processdefinitionserver.PDSFormListInfo formListInfo;
  String formName = "";
  private ServletConnection con;
  String result="";
  /**
   * * @param args String[]
   * */
  public static void main(String[] args) {
	ProcessRelatedDataPanel processRelatedDataPanel1 = new
		ProcessRelatedDataPanel();
	processRelatedDataPanel1.setVisible(true);
  }

  public String getFormName() {

	return formName;
  }

  /**
   * * 默认的构造函数
   * */
  public ProcessRelatedDataPanel() {
	// Only this constructor builds the widgets through jbInit; the three-argument one creates an
	// empty dialog.
	this(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.25"), true);
	try {
	  jbInit();
	  pack();
	}
	catch (Exception exception) {
	  exception.printStackTrace();
	}
  }

  /**
   * *构造函数
   *  @param frame Frame
   *  @param title String
   *  @param modal boolean
   * */
  public ProcessRelatedDataPanel(Frame frame, String title, boolean modal) {
	super(frame, title, modal);
  }

  void jbInit() throws Exception {
	jTable_Form.setColumnSelectionAllowed(true);
	jTable_Form.setModel(formListModel);
	jTable_Form.setSelectionBackground(SystemColor.activeCaption);
	jTable_Form.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	/**
	 * 　实现表头的点击　排序功能
	*/
	jTable_Form.getTableHeader().addMouseListener(new MouseAdapter() {
	  public void mouseClicked(MouseEvent e) {
	  }
	  public void mousePressed(MouseEvent e) {
	  }
	  public void mouseReleased(MouseEvent e) {
		Point p =e.getPoint();
		int col = 0;
		col = jTable_Form.columnAtPoint(p);
		// Commits any open edit first, so the copy below reads the typed value.
		if(jTable_Form.getCellEditor()!=null){
		 jTable_Form.getCellEditor().stopCellEditing();
		}
		// The model keeps its own copy of the cells, so edits exist only there; copying them into
		// relatedData keeps them when the model is replaced.
		for(int i=0;i<jTable_Form.getRowCount();i++){
		  relatedData[i][2] = jTable_Form.getValueAt(i,2);
		}
		if(INDEX.equalsIgnoreCase("UP"))
		{
		  // The sort reorders relatedData itself, so later reads by row index in setNewColumnValue
		  // see the sorted order.
		  DefaultTableModel b = new RelatedDataModel(sortedByNameUp(relatedData, col),columnHeader);
		  jTable_Form.setModel(b);
		  jTable_Form.revalidate();  
		  INDEX = "DOWN";
		}else
		{ 
		  DefaultTableModel b = new RelatedDataModel(sortedByNameDown(relatedData, col),columnHeader);
		  jTable_Form.setModel(b);
		  jTable_Form.revalidate();
		  INDEX = "UP";
		}
	  }
	  public void mouseEntered(MouseEvent e) {
	  }
	  public void mouseExited(MouseEvent e) {
	  }
	});

	panel1.setLayout(gridBagLayout1);
	jButton_Ok.setPreferredSize(new Dimension(60, 29));

	jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.0"));
	jButton_Ok.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		jButton_Ok_actionPerformed(e);
	  }
	});
	jButton_Cancel.setPreferredSize(new Dimension(60, 29));
		jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.95"));
	jButton_Cancel.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		jButton_Cancel_actionPerformed(e);
	  }
	});

	jScrollPane1.setHorizontalScrollBarPolicy(31);
	jPanel1.setLayout(flowLayout1);
	getContentPane().add(panel1);
	panel1.add(jPanel1, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0
										   , GridBagConstraints.CENTER,
										   GridBagConstraints.HORIZONTAL,
										   new Insets(5, 0, 0, 5), 0, 0));
	jPanel1.add(jButton_Ok, null);
	jPanel1.add(jButton_Cancel, null);
	panel1.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5
										   , GridBagConstraints.CENTER,
										   GridBagConstraints.BOTH,
										   new Insets(9, 5, 0, 5), 0, 0));
	jScrollPane1.getViewport().add(jTable_Form, null);
  }

  void jButton_Ok_actionPerformed(ActionEvent e) {
	  

	// Stops editing so a value still in the editor reaches the model before it is sent.
	if(jTable_Form.getCellEditor()!=null){
	 jTable_Form.getCellEditor().stopCellEditing();
	}
	setNewColumnValue();
	dispose();
  }

  void jButton_Cancel_actionPerformed(ActionEvent e) {
	// Closes without sending anything, but edits stay in the model.
	dispose();
  }
  
  void setNewColumnValue(){
	Object[][] newValue = null;
	// Each row makes its own call, and a failure is swallowed, so one failing row does not stop
	// the others.
	for(int i=0;i<jTable_Form.getRowCount();i++)
	{
	  String ip =Globaldata.getEnactmentAPI();
	  try{
	   // The row key comes from relatedData but the value comes from the table; both follow the
	   // same row order because sorting rebuilds the model from relatedData.
	   MonitorConnection.getProcessMonitor(ip).setRelevantData(Globaldata.getMonitorProcessInsID(), relatedData[i][0].toString(), jTable_Form.getValueAt(i,2).toString());
	  }catch(Exception e)
	  { 
	  }
	}
  }
  /**
   * Called from a field initializer, so it runs before the constructor body and before jbInit.
   */
  private Object[][] getData() { 
	String ip =Globaldata.getEnactmentAPI();
	try{
	  relatedData = MonitorConnection.getProcessMonitor(ip).getRelevantData(Globaldata.getMonitorProcessInsID());
	}catch(Exception e)
	{ 
	}  
	// A failed or null fetch leaves an empty table instead of a null array.
	if(relatedData == null){
		relatedData = new Object[0][];
	}
	// 将类型代码转换为类型名称
	for(int i=0;i<relatedData.length;i++){
		if(relatedData[i][1].toString().trim().equalsIgnoreCase("1") ){
			relatedData[i][1]="short";
			}
			if(relatedData[i][1].toString().trim().equalsIgnoreCase("2") ){
			 relatedData[i][1]="int";
			}
			if(relatedData[i][1].toString().trim().equalsIgnoreCase("3") ){
			 relatedData[i][1]="long";
			}
			if(relatedData[i][1].toString().trim().equalsIgnoreCase("4") ){
			 relatedData[i][1]="string";
			}
			if(relatedData[i][1].toString().trim().equalsIgnoreCase("5") ){
			 relatedData[i][1]="char";
			}
			if(relatedData[i][1].toString().trim().equalsIgnoreCase("6") ){
			 relatedData[i][1]="float";
			}
			if(relatedData[i][1].toString().trim().equalsIgnoreCase("7") ){
			 relatedData[i][1]="double";
			}
			if(relatedData[i][1].toString().trim().equalsIgnoreCase("8") ){
			 relatedData[i][1]="boolean";
			}		
	}

	return relatedData;
  }
  /**
   * A selection-style pairwise sort on column 0 or 1; any other column returns the array
   * unchanged.
   */
  final Object[][] sortedByNameUp(Object[][] table,int col) {
	
	// This is the same array, not a copy, so the caller's relatedData is reordered.
	Object[][] r = table;
	if(col==1)
	{	for (int i = 0; i < r.length - 1; i++) {
	    for (int j = i + 1; j < r.length; j++) {
		  // The rows swap when the earlier key is smaller, so larger keys move forward. For
		  // "b","a","c": i=0 gives c,a,b, then i=1 gives c,b,a, which is descending.
		  if ( ((Comparable)r[i][1].toString()).compareTo(r[j][1]) <  0) {
			Object temp = r[i][1];
			r[i][1] = r[j][1];
			r[j][1] = temp;
			
			// All three cells are swapped so each row stays whole.
			Object temp1 = r[i][0];
			r[i][0] = r[j][0];
			r[j][0] = temp1;
			
			Object temp2 = r[i][2];
			r[i][2] = r[j][2];
			r[j][2] = temp2;
		  }
		}	
	} 
	}
	if(col==0)
	{	for (int i = 0; i < r.length - 1; i++) {
	    for (int j = i + 1; j < r.length; j++) {
		  if ( ((Comparable)r[i][0].toString()).compareTo(r[j][0]) < 0) {
			Object temp = r[i][0];
			r[i][0] = r[j][0];
			r[j][0] = temp;
			
			Object temp1 = r[i][1];
			r[i][1] = r[j][1];
			r[j][1] = temp1;
			
			Object temp2 = r[i][2];
			r[i][2] = r[j][2];
			r[j][2] = temp2;
		  }
		}	
	} 
	}
	return r;
  }
  /**
   * The mirror of sortedByNameUp with the opposite test, so it sorts ascending in place, and only
   * on column 0 or 1.
   */
  final Object[][] sortedByNameDown(Object[][] table,int col) {
	
	Object[][] r = table;
	if(col==1)
	{	for (int i = 0; i < r.length - 1; i++) {
	    for (int j = i + 1; j < r.length; j++) {
		  // The rows swap when the earlier key is larger: "b","a","c" becomes a,b,c.
		  if ( ((Comparable)r[i][1].toString()).compareTo(r[j][1]) > 0) {
			Object temp = r[i][1];
			r[i][1] = r[j][1];
			r[j][1] = temp;
			
			Object temp1 = r[i][0];
			r[i][0] = r[j][0];
			r[j][0] = temp1;
			
			Object temp2 = r[i][2];
			r[i][2] = r[j][2];
			r[j][2] = temp2;
		  }
		}	
	}
	}
	
	if(col==0)
	{	
	
	for (int i = 0; i < r.length - 1; i++) {
	    for (int j = i + 1; j < r.length; j++) {
		  if ( ((Comparable)r[i][0].toString()).compareTo(r[j][0]) > 0) {
			Object temp = r[i][0];
			r[i][0] = r[j][0];
			r[j][0] = temp;
			
			Object temp1 = r[i][1];
			r[i][1] = r[j][1];
			r[j][1] = temp1;
			
			Object temp2 = r[i][2];
			r[i][2] = r[j][2];
			r[j][2] = temp2;
		  }
		}	
	}
	}
	return r;
  }

  /**
   * The model of the initial table and of every sorted one: it allows value edits (column 2)
   * only when MenuDisplay.VarData_Amend is set.
   */
  static class RelatedDataModel extends DefaultTableModel
  {
	 RelatedDataModel(Object[][] data, Object[] columnNames) {
	    super(data, columnNames);
	  }

	 public boolean isCellEditable(int row, int column) {
	    if (column == 2&&MenuDisplay.VarData_Amend) {
	      return true;
	    }
	    else {
	      return false;
	    }
	  }
	}
}
