/*
 * Builds a Swing panel that edits the virtual groups of the activity held by an
 * ActivityPropertyPanel. The constructor copies each VirtualGroupModel from the activity's list
 * into a sorted five-column table filled from getName, getParticipantName, getCompletePercent,
 * getParticipantType and getSerialNo, and jbInit lays out an input form above it. The add, modify
 * and delete handlers change both the table model and the activity's group list. They link a row
 * to its model through the serial number in column 4, not the row position, and getPosFromList
 * resolves that link. Radio buttons write the group run mode back to the activity. A second pair
 * of radio buttons chooses between a built-in function index and a user-defined function whose
 * descriptions come from a servlet command.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.process.processdefinitionclient.common.TableSorter;
import com.garridex.calnero.process.processdefinitionclient.common.ValidateUtil;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.VirtualGroupModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionserver.PDSStringMap;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class VirtualGroupPanel extends JPanel{
	/**
	 * Editing state of the table at the previous property-change event;
	 * participantTable_propertyChange compares it with the current state to detect when a cell
	 * edit starts and ends.
	 */
	private boolean lastState = false;
	/**
	 * Serial number (column 4) captured when an edit starts, put back into the cell when the
	 * edited value is rejected, and used to find the edited model.
	 */
	private String oldValue = null;
	/**
	 * The model built by the most recent add; cleared only when the run-mode limit rejects the
	 * add.
	 */
	private VirtualGroupModel virtualGroupModel = null;
	/**
	 * Set to the participant field's text each time the selection dialog opens; being static, it
	 * is shared by every instance of the panel.
	 */
	private static String participantScript;                   
	String applicationId = "";
	/**
	 * Participant id and type of the form, filled by the selection dialog or by clicking a row,
	 * and copied into the model on add and modify; the type starts at 1 and is passed to the
	 * dialog as its initial type.
	 */
	String participantId = "";
	int participantType = 1;
JPanel jPanel1 = new JPanel();                                                 // 所有组成员
JPanel jPanel2 = new JPanel();                                                 // 基本信息
/**
 * Passed to the participant and variable dialogs; only setActivityPropertyPanel fills these, so
 * they stay empty if only the constructor runs.
 */
String modelName   = "";
String processName = "";


GridBagLayout gridBagLayout3 = new GridBagLayout();
GridLayout gridLayout1 = new GridLayout();


JLabel jLabel1 = new JLabel();
JTextField participant = new JTextField();
JButton selectParticipant = new JButton();
JButton resetParticipant = new JButton();
JLabel jLabel2 = new JLabel();
JTextField completePercentRatio = new JTextField();
JCheckBox variable = new JCheckBox();
JButton selVariable = new JButton();
JLabel jLabel3 = new JLabel();
JTextField virtualGroupName = new JTextField();


JButton modifyButton = new JButton();
JButton deleteButton = new JButton();
JScrollPane jScrollPane1 = new JScrollPane();
BorderLayout borderLayout1 = new BorderLayout();

/**
 * Five column headers; their order must match the dataList columns built in the constructor and
 * the Vector built in addButton_actionPerformed.
 */
String[] extitleName =
    {I18NTools.getString(
		"com.garridex.calnero.process.processdefinitionclient.mainframe",
		"I18N.vgPanel.01"),
	I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.vgPanel.02"),
	I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.vgPanel.03"),
	I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.vgPanel.04"),
	I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.vgPanel.05"),
	};
/**
 * Backing model of the table; the override in the constructor makes only column 4 (serial number)
 * editable.
 */
DefaultTableModel tableModel    = null;


/**
 * Wraps tableModel so the table shows a sorted view; view row indices can differ from model
 * indices, which is why deletion goes through modelIndex.
 */
TableSorter tableSorter           = null;
JTable participantTable = null;
JButton addButton = new JButton();
ActivityPropertyPanel activityPropertyPanel = null;
JPanel jPanel3 = new JPanel();
ButtonGroup buttonGroup1 = new ButtonGroup();
JRadioButton serial = new JRadioButton();
JRadioButton ps = new JRadioButton();
JRadioButton simple = new JRadioButton();
ButtonGroup buttonGroup2 = new ButtonGroup();
JLabel jLabel_Percent = new JLabel("%");
String[] functionType={I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.fun0"),
					   I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.fun1"),
					   I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.fun2"),
                       I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.fun3"),
                 	   I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.fun4"),
                       I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.fun5"),
                       I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.fun6"),
                       I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.fun7"),
                       I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.fun8"),
                       I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.fun9"),
                       I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.fun10")};
int[] functionValue= {0,1,2,3,4,5,6,7,8,9,10};
/**
 * Its selected index is stored as the group's functionIndex string; index 0 is saved with function
 * flag "0", any other index with flag "1".
 */
JComboBox jComboBox_function = new JComboBox(functionType);
String UserDefFun = "";
/**
 * This radio button and jLabel_function are joined in buttonGroupOfUserFun, so selecting one
 * deselects the other, and each enables only its own combo box.
 */
JRadioButton jLabel_UserDefFun = new JRadioButton();
JComboBox jComboBox_UserDefFun = new JComboBox();
JRadioButton jLabel_function = new JRadioButton();
ButtonGroup buttonGroupOfUserFun = new ButtonGroup();           
    /**
     * Reads the group list and activity type from activityPropertyPanel.curActivityModel, so the
     * argument must be non-null and must hold a current activity model.
     */
    public VirtualGroupPanel(ActivityPropertyPanel activityPropertyPanel) {

this.activityPropertyPanel = activityPropertyPanel;
ArrayList list = activityPropertyPanel.curActivityModel.getVirtualGroupModel();
		int actType = activityPropertyPanel.curActivityModel.getActivityType();
        	// Activity types 14, 15 and 16 preselect the simple, ps and serial radio buttons; any
        	// other type leaves all three unselected.
        	if(actType == 14){
			simple.setSelected(true);
		}else if(actType == 15){
			ps.setSelected(true);
		}else if(actType == 16){
			serial.setSelected(true);
		}
                // One row per model, with the serial number turned into a String because every
                // cell is later read back with a String cast.
                String dataList[][] = new String[list.size()][5];
                VirtualGroupModel vgModel = null;
                int len = list.size();
		for(int i = 0;i<len;i++){
                     vgModel= (VirtualGroupModel)list.get(i);
                     dataList[i][0] =vgModel.getName();
                     dataList[i][1] =vgModel.getParticipantName();
                     dataList[i][2] =vgModel.getCompletePercent();
                     dataList[i][3] =vgModel.getParticipantType();
                     dataList[i][4] =String.valueOf(vgModel.getSerialNo());
               }


       // Column 4 is the only editable cell; edits to it are checked and copied into the model in
       // participantTable_propertyChange.
       tableModel = new DefaultTableModel(dataList,extitleName){
		     public boolean isCellEditable(int row, int column){
			 if(column == 4)
			 	return true;
			 else
				return false;

			}

       	};

       tableSorter = new TableSorter(tableModel);
       participantTable = new JTable(tableSorter);


        // Any exception from jbInit is printed and ignored, so the panel can be shown with part of
        // its layout missing.
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
	 // Attaches the sorter to the table header once the table exists, so header clicks sort the
	 // view.
	 tableSorter.setTableHeader(participantTable.getTableHeader());
    }

   /**
    * Lays out a two-row grid with the form panel on top and the scrolling table below. The form
    * rows are: 0 participant, 1 function choice, 2 percentage and variable, 3 group name, 4 add,
    * modify and delete buttons, 6 run-mode radios.
    */
   void jbInit() throws Exception {
       this.setLayout(gridLayout1);
       GridBagConstraints gridBagConstraint = new GridBagConstraints();
       jPanel1.setLayout(borderLayout1);
       jPanel2.setLayout(gridBagLayout3);
       gridBagConstraint.gridx = 0;
       gridBagConstraint.gridy = 0;
       gridBagConstraint.gridy = gridBagConstraint.gridx +1;
       gridLayout1.setColumns(1);
       gridLayout1.setRows(2);
       gridLayout1.setVgap(5);
       jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
       jLabel1.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
      	 												 "I18N.vgPanel.06"));
       selectParticipant.setActionCommand("selParticipant");
       selectParticipant.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
     	 												 "I18N.vgPanel.07"));
       selectParticipant.addActionListener(new VirtualGroupPanel_selectParticipant_actionAdapter(this));
       resetParticipant.setActionCommand("clearParticipant");
       resetParticipant.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
     	 												 "I18N.vgPanel.08"));
       resetParticipant.addActionListener(new VirtualGroupPanel_resetParticipant_actionAdapter(this));
       participant.setEditable(false);
       participant.setText("");
       jLabel_function.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
			 												 "I18N.function"));
       jComboBox_function.setMinimumSize(new Dimension(35,22));
       jComboBox_function.setPreferredSize(new Dimension(35,22));
       jComboBox_function.setActionCommand("comboBoxChanged");
       jComboBox_function.setSelectedIndex(0);
       // Forwards combo changes to jComboBox_function_actionPerformed, which does nothing; the
       // index is only read when adding or modifying.
       jComboBox_function.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent e){
       	jComboBox_function_actionPerformed(e);
       }
       });

       jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
       jLabel2.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
     	 												 "I18N.vgPanel.09"));
       variable.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
     	 												 "I18N.vgPanel.10"));
       selVariable.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
     	 												 "I18N.vgPanel.11"));
       selVariable.addActionListener(new VirtualGroupPanel_selVariable_actionAdapter(this));
       completePercentRatio.setText("");
       jLabel3.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
     	 												 "I18N.vgPanel.12"));
       virtualGroupName.setText("");

       modifyButton.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
     	 												 "I18N.vgPanel.13"));
       modifyButton.addActionListener(new VirtualGroupPanel_modifyButton_actionAdapter(this));
       deleteButton.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
     	 												 "I18N.vgPanel.14"));
       deleteButton.addActionListener(new VirtualGroupPanel_deleteButton_actionAdapter(this));
       addButton.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
     	 												 "I18N.vgPanel.15"));
       addButton.addActionListener(new VirtualGroupPanel_addButton_actionAdapter(this));
       participantTable.addMouseListener(new VirtualGroupPanel_participantTable_mouseAdapter(this));
       participantTable.addPropertyChangeListener(new VirtualGroupPanel_participantTable_propertyChangeAdapter(this));
       serial.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
         "I18N.vgPanel.16"));
       serial.addActionListener(new VirtualGroupPanel_serial_actionAdapter(this));
       ps.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
         "I18N.vgPanel.17"));
       ps.addActionListener(new VirtualGroupPanel_ps_actionAdapter(this));
       simple.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
         "I18N.vgPanel.18"));
       simple.addActionListener(new VirtualGroupPanel_simple_actionAdapter(this));
       this.add(jPanel2, null);
       jPanel2.add(jLabel1,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
       jPanel2.add(participant,   new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 30, 0));
       jPanel2.add(selectParticipant,  new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
       jPanel2.add(resetParticipant,  new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));

       jPanel2.add(jLabel_function,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 0, 0));
       jPanel2.add(jComboBox_function,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
       jPanel2.add(jLabel2,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 0, 0));
       jPanel2.add(completePercentRatio,  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
       jPanel2.add(jLabel_Percent, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
       jPanel2.add(variable,   new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
       jPanel2.add(selVariable,  new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
       this.add(jPanel1, null);
       jPanel2.add(jLabel3,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
       jPanel2.add(virtualGroupName,   new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
       jPanel2.add(modifyButton,  new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 22, 0, 6), 0, 0));
       jPanel2.add(deleteButton,  new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 30, 0, 6), 0, 0));
       jPanel2.add(addButton,   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 31, 0, 16), 0, 0));
       jPanel2.add(jPanel3,  new GridBagConstraints(0, 6, 4, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
       jPanel3.add(simple, null);
       jPanel3.add(ps, null);
       jPanel3.add(serial, null);
       jPanel1.add(jScrollPane1, BorderLayout.CENTER);
       jScrollPane1.getViewport().add(participantTable, null);
       buttonGroup1.add(simple);
       buttonGroup1.add(ps);
       buttonGroup1.add(serial);
       jLabel_UserDefFun.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
			 "I18N.userdeffunction"));
	   buttonGroupOfUserFun.add(jLabel_function);
	   buttonGroupOfUserFun.add(jLabel_UserDefFun);
	   jLabel_function.setEnabled(true);
	   // Fills the user-defined function combo with the map's values (descriptions), skipping null
	   // values; the matching key is found again later by comparing descriptions.
	   HashMap map = getMapOfUserDefFun();
	   Set resultSet = map.entrySet();
	   Iterator iter = resultSet.iterator();
	   while(iter.hasNext()){
		   Map.Entry entry=(Map.Entry)iter.next();
		   if(entry.getValue()!=null){
			    String description = (String)entry.getValue();
				jComboBox_UserDefFun.addItem(description);
		    }
	    }	
	   // Assumes the first selected component of the current diagram is a PDCActivityView and
	   // takes its model to decide the initial radio button.
	   AbstractComponent[] curComponent = Globals.getCurDiagram().getCurComponents();
       PDCActivityView curActivity = (PDCActivityView)curComponent[0];
       ActivityModel curActivityModel = curActivity.getModel(); 
       curActivityModel.getUserDefFun();
	   // These strings are compared by content, so any empty string counts as equal. When neither
	   // radio button is selected, both combo boxes
	   // stay enabled.
	   if("".equals(curActivityModel.getFunctionIndex()) && 
		  "".equals(curActivityModel.getUserDefFun())){
		  jLabel_UserDefFun.setSelected(false);
		  // This selection happens before the change listeners below are added, so it does not
		  // disable either combo box; both stay enabled until the user toggles a radio button.
		  jLabel_function.setSelected(true);
	    }  
	  jComboBox_UserDefFun.setBounds(new Rectangle(29, 86, 314, 23));
	  jPanel2.add(jLabel_UserDefFun,  new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, 
	   			   					 GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 7, 0));
	  jPanel2.add(jComboBox_UserDefFun,  new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, 
	   			   						GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 7, 0));
	  // Each listener enables the combo box of its own radio button and disables the other one.
	  jLabel_UserDefFun.addChangeListener(new ChangeListener(){
		     public void stateChanged(ChangeEvent e){
		          jLabel_UserDefFun_stateChanged(e);
			    }
	   });
	 jLabel_function.addChangeListener(new ChangeListener() {
		    public void stateChanged(ChangeEvent e) {
			      jLabel_function_stateChanged(e);
		        }
		    });
     }


/**
 * Posts COMMAND=GetUserDefFunDesc through a new ServletConnection and returns the PDSStringMap's
 * map. Callers treat its keys as class names and its values as descriptions. A null response
 * object or any exception yields an empty map, so callers see no functions instead of an error.
 * Each call makes a fresh request, and the constructor, the row click, add and modify all call it.
 */
public HashMap getMapOfUserDefFun(){
	HashMap hm = new HashMap();
	hm.put("COMMAND","GetUserDefFunDesc");
	HashMap returnMap = new HashMap();
	try{
		ServletConnection conn = new ServletConnection();
		conn.postData(hm);
		conn.executeCommand();
		if(conn.getHttpResponse().getTheObject()==null)
			return returnMap;
		PDSStringMap returnObject = (PDSStringMap)conn.getHttpResponse().getTheObject();
		returnMap = returnObject.getReturnMap();
		return returnMap; 
	}catch(Exception ex){
		ex.printStackTrace();
		return returnMap;
	}
}

/**
 * Only reacts when this button becomes selected; the deselect event does nothing because the other
 * button's listener handles the new selection.
 */
void jLabel_UserDefFun_stateChanged(ChangeEvent e){
  	if(jLabel_UserDefFun.isSelected()){
  		jComboBox_function.setEnabled(false);
  		jComboBox_UserDefFun.setEnabled(true);
  	}
}

/**
 * Mirror of jLabel_UserDefFun_stateChanged for the built-in function combo box.
 */
void jLabel_function_stateChanged(ChangeEvent e){
	if(jLabel_function.isSelected()){
		jComboBox_UserDefFun.setEnabled(false);
		jComboBox_function.setEnabled(true);
    }
}  
    public static void main(String[] args) {
         JFrame frame = new JFrame();
         Container container = frame.getContentPane();
         VirtualGroupPanel virtualGroupPanel = new VirtualGroupPanel(null);
         container.add(virtualGroupPanel,BorderLayout.CENTER);
         frame.addWindowListener(
         	new WindowAdapter(){
         		public void windowClosing(WindowEvent e){
         			System.exit(0);
         		}
         	}
         );

         frame.setSize(400,300);
         frame.setVisible(true);
    }

    /**
     * Copies the clicked row back into the form. The row's model is found by the serial number in
     * column 4, not by row position, and participantId and participantType come from that model
     * instead of from the table.
     */
    void participantTable_mouseClicked(MouseEvent e)
    {

		int selectRow = participantTable.getSelectedRow();
		TableModel tableModel = participantTable.getModel();
                String vgName= (String)tableModel.getValueAt(selectRow,0);
                String parName =(String)tableModel.getValueAt(selectRow,1);
                String percentRatio = (String)tableModel.getValueAt(selectRow,2);
                String parType=(String)tableModel.getValueAt(selectRow,3);
                String serialValue=(String)tableModel.getValueAt(selectRow,4);
                int pos = getPosFromList(Integer.parseInt(serialValue));
                ArrayList list =activityPropertyPanel.curActivityModel.getVirtualGroupModel();
                VirtualGroupModel vgModel=(VirtualGroupModel)list.get(pos);
                participantId = vgModel.getParticipantId();
                participantType=Integer.parseInt(vgModel.getParticipantType());
                participant.setText(parName);
                // A percentage that is not all digits is treated as a variable name, so the
                // variable box is checked; for example "50" unchecks it and "rate" checks it.
                boolean checkOption = ValidateUtil.isDigital(percentRatio);
                 variable.isSelected();
		variable.setSelected(!checkOption);
		completePercentRatio.setText(percentRatio);
                virtualGroupName.setText(vgName);
                // Flags "0" and "1" mean a built-in function, so the stored index selects the
                // function combo entry. Flag "2" means a user-defined function: the stored class
                // name is looked up in the servlet map to select its description, and the built-in
                // combo is reset to index 0.
                if(vgModel.getFunctionFlag().equals("1")||vgModel.getFunctionFlag().equals("0")){
                    jComboBox_function.setSelectedIndex(Integer.parseInt(vgModel.getFunctionIndex()));
			jLabel_function.setSelected(true);
	   	    } 
	   	if(vgModel.getFunctionFlag().equals("2")){
		    HashMap returnMap = getMapOfUserDefFun();
		    String descption = (String)returnMap.get(vgModel.getUserDefFun());
		    jComboBox_UserDefFun.setSelectedItem(descption);
		    jComboBox_function.setSelectedIndex(0);
		    jLabel_UserDefFun.setSelected(true);
	     }


    }

    /**
     * Detects the start and end of a column 4 edit by comparing isEditing with lastState. At the
     * start it saves the cell's value. At the end it rejects non-integer values and values already
     * used by another row, and otherwise writes the new serial into the model. For example, with
     * serials 1, 2 and 3, changing 2 to 3 shows a message and restores "2", while changing 2 to 5
     * sets that model's serial to 5.
     */
    void participantTable_propertyChange(PropertyChangeEvent e)
    {
	   String newValue = null;

	   JTable table = (JTable)e.getSource();
	   int editrow = table.getEditingRow();
	   int editcol = table.getEditingColumn();
	   boolean nowstate = table.isEditing();
	   int selrow = table.getSelectedRow();
	   // Transition from not editing to editing: remember the selected row's serial before the
	   // user types.
	   if(lastState==false&&nowstate==true){
	  oldValue= (String)table.getValueAt(selrow,4);

	   }

	   // Transition from editing to not editing: the edited value is now in the cell and can be
	   // checked.
	   if(lastState ==true&&nowstate ==false){


	       newValue = (String)table.getValueAt(editrow,editcol);
	       try{
	           Integer.parseInt(newValue);
	       }catch(NumberFormatException ex){
	           table.setValueAt(oldValue,editrow,editcol);
	           // lastState must be updated before this early return, or the next event would again
	           // be taken as the end of an edit.
	           lastState = nowstate;
	           return;
	       }
        	   // The position is looked up by the old serial before any model changes, because the
        	   // model still holds the old value.
        	   int pos = getPosFromList(Integer.parseInt(oldValue)) ;
                   System.out.println("目前为需要处理的状态");
        	  System.out.println("pos="+pos);
       		 System.out.println("oldValue="+oldValue);
       		System.out.println("newValue="+newValue);
       	  	int rowCount = table.getRowCount();
       	   	boolean find = false;

              for(int i = 0;i<rowCount;i++){
       	  		// Every cell in column 4 must parse as an integer, or this loop throws
       	  		// NumberFormatException; a non-numeric newValue has already been put back.
       	  		int value = Integer.parseInt(((String)(table.getValueAt(i,4))));
              	// Compares against every other row; the edited row itself is skipped so that
              	// keeping the same value is not reported as a duplicate.
              	if(Integer.parseInt(newValue)==value&&editrow!=i)
              	{

                   		JOptionPane.showMessageDialog(this,I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                                                                                       "I18N.vgPanel.28"));
              		  activityPropertyPanel.curActivityModel.getVirtualGroupModel();
                      		table.setValueAt(oldValue,editrow,editcol);
       	   		find  = true;
                   		break ;
              	}
	   		}

       	// With no clash the model takes the new serial; after a clash it keeps the old one,
       	// matching the restored cell.
       	if(find ==false) {
       	   ArrayList list =activityPropertyPanel.curActivityModel.getVirtualGroupModel();
          	VirtualGroupModel vgModel=(VirtualGroupModel)list.get(pos);
       		vgModel.setSerialNo(Integer.parseInt(newValue));
       	  }else {
           ArrayList list =activityPropertyPanel.curActivityModel.getVirtualGroupModel();
         	  VirtualGroupModel vgModel=(VirtualGroupModel)list.get(pos);
          	vgModel.setSerialNo(Integer.parseInt(oldValue));
        	  }
	   }

	   // Stores the current state so the next event can tell whether an edit began or ended.
	   lastState = nowstate;
    }

    /**
     * Builds a new group from the form: it checks the percentage, records the function choice,
     * gives the group a random id and the next serial number, checks the run-mode limit and
     * duplicate names, then appends a table row and adds the model to the activity's list.
     */
    void addButton_actionPerformed(ActionEvent e)
    {

	virtualGroupModel  = new VirtualGroupModel();
	String pname = participant.getText();                       //组成员名称
	String pcpercent= completePercentRatio.getText();         //完成率
	boolean checkOption = variable.isSelected();           //是否用变量表示
	String pvgname= virtualGroupName.getText();           // 组名称
	int rowcount=tableModel.getRowCount();
	int orders[] = new int[rowcount];
	int columns = tableModel.getColumnCount();
	// Reads the last column (serial number) of every row; the largest value decides the new
	// group's serial.
	for(int i=0;i<rowcount;i++){
		orders[i] = StringUtil.parseInt((String)tableModel.getValueAt(i,columns-1));
	}
	String getMsg = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.vgPanel.31");
	// Unless the variable box is checked, the percentage must pass isDigital, and the range check
	// below is skipped for an empty string; for example "50" passes and "150" fails.
	if(((!checkOption)&&!ValidateUtil.isDigital(pcpercent))){
		JOptionPane.showMessageDialog(this,getMsg);
		return ;
	}
	// This dot check runs even when the variable box is checked, so "12.5" and a variable name
	// containing a dot are both refused.
	if((pcpercent+"").indexOf(".")!=-1){
		JOptionPane.showMessageDialog(this,getMsg);
		return ;
	}
	if(!checkOption&&!(pcpercent.equals(""))&&
		(Integer.parseInt(pcpercent)<0||Integer.parseInt(pcpercent)>100)){
		JOptionPane.showMessageDialog(this,getMsg);
		return ;

	}
		// Built-in choice: index 0 gives flag "0", any other index gives flag "1", and the index
		// is stored as text. If neither radio button is selected, no function fields are set.
		if (jLabel_function.isSelected()) {
			String functionIndex = String.valueOf(jComboBox_function.getSelectedIndex());
			if (jComboBox_function.getSelectedIndex() == 0) {
				virtualGroupModel.setFunctionFlag("0");
					} else {
				virtualGroupModel.setFunctionFlag("1");
			}
			virtualGroupModel.setFunctionIndex(functionIndex);
		}else if (jLabel_UserDefFun.isSelected()) {
			String description = (String) jComboBox_UserDefFun.getSelectedItem();
			String className = "";
			HashMap resultMap = getMapOfUserDefFun();
			Set resultSet = resultMap.entrySet();
			Iterator iter = resultSet.iterator();
			// Reverse lookup from description to class name; if several keys share the description
			// the last one seen wins, and className stays "" when none matches.
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				if((entry.getValue() != null) && (entry.getValue().equals(description))){
					className = (String) entry.getKey();
				}
			}  
			virtualGroupModel.setUserDefFun(className);
			virtualGroupModel.setFunctionFlag("2");
			virtualGroupModel.setFunctionIndex("0");
		}
    // The id comes from a Random seeded with the current time; hasVgModelCreated compares this id.
    long l = System.currentTimeMillis();
    Random r = new Random(l);
    virtualGroupModel.setId(Math.abs(r.nextInt()));
	virtualGroupModel.setParticipantId(participantId);
	virtualGroupModel.setParticipantType(String.valueOf(participantType));
	virtualGroupModel.setParticipantName(pname);
	virtualGroupModel.setCompletePercent(pcpercent);
	virtualGroupModel.setPercentType((checkOption? 1 : 0));
	virtualGroupModel.setName(pvgname);
	// The new serial is one above the largest existing serial, so an empty table gives 1 and
	// serials 1, 4 and 2 give 5.
	int maxvalue =0;
	for(int i=0;i<rowcount;i++){
	if(maxvalue<orders[i])
		maxvalue=orders[i];
	}
    virtualGroupModel.setSerialNo(maxvalue + 1);
	// 设置虚拟组所属流程标识

	int modelId=Globals.getModelManager().getCurModel().getModelHeader().getId();
	int processId = activityPropertyPanel.curProcessModel.getId();
	String procid = modelId+""+processId;

	virtualGroupModel.setProcId(procid);
	// 设置虚拟组所属活动标识
	virtualGroupModel.setActivityDefId(activityPropertyPanel.curActivityModel.getId());

	// In PS mode the add is refused once the largest existing serial is 2 or more; for example
	// serials 1 and 2 give maxvalue 2 and block a third group.
	if((activityPropertyPanel.activityType ==ActivityModel.ASYN_ACTIVITY_GROUP_PS)&&
	   (maxvalue >=2)) {
		  JOptionPane.showMessageDialog(this,I18NTools.getString(
										"com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.vgPanel.19"));
		virtualGroupModel = null;
		return ;
	 }

	   //判断虚拟组是否重复
	  if(hasVgModelCreated(virtualGroupModel)){
	  	JOptionPane.showMessageDialog(this,I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
			  																"I18N.vgPanel.20"));

		return;
	 }
	  // Group names must be unique within the activity; an equal name stops the add before
	  // anything is changed.
	  ArrayList virtualGroupList = activityPropertyPanel.curActivityModel.getVirtualGroupModel();
	  if(virtualGroupList.size()>=1){ //如果vgModel的队列中没有元素，就不用比较虚拟组的名字是否相同了
	  	for(int f = 0;f<virtualGroupList.size();f++){
	  		VirtualGroupModel vgModel=(VirtualGroupModel)virtualGroupList.get(f);
	  		if(pvgname.equals(vgModel.getName())){
	  		    JOptionPane.showMessageDialog(this,I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
																			     "I18N.vgPanel.32"));
				return;
			}
		}
	  }

        	// Values go in the order of extitleName, and the serial is stored as a String like
        	// every other cell. The row and the model are added last, so a rejected add changes
        	// neither.
        	Vector vec = new Vector(columns);
        	vec.add(pvgname);
        	vec.add(pname);
        	vec.add(pcpercent);
        	vec.add(virtualGroupModel.getParticipantType());
	    vec.add(String.valueOf(maxvalue + 1));
        	tableModel.addRow(vec);
        	virtualGroupList.add(virtualGroupModel);

    }
  /**
   * Returns true as soon as a model in the activity's list has the same id and the same
   * participant name as vgModel, and false for an empty list.
   */
  private boolean hasVgModelCreated(VirtualGroupModel vgModel){
	  	ArrayList virtualGroupList =
		activityPropertyPanel.curActivityModel.getVirtualGroupModel();
		VirtualGroupModel tempVgModel = null;
	  	boolean isExists = false;
		int size = virtualGroupList.size();
		for(int i=0;i<size;i++){
			tempVgModel = (VirtualGroupModel)virtualGroupList.get(i);
			if((tempVgModel.getId() == vgModel.getId() )&&
			   (tempVgModel.getParticipantName().equals(vgModel.getParticipantName()))){
				isExists = true;
				break;
			}
		 }
		return isExists;

     }
    public ActivityPropertyPanel getActivityPropertyPanel() {
        return activityPropertyPanel;
    }


    /**
     * Besides storing the panel, this copies the model and process names that the participant and
     * variable dialogs receive.
     */
    public void setActivityPropertyPanel(ActivityPropertyPanel activityPropertyPanel) {
        this.activityPropertyPanel = activityPropertyPanel;
	modelName = this.activityPropertyPanel.modelName;
	processName = this.activityPropertyPanel.processName;
    }

   /**
    * Clears only the displayed name; participantId and participantType keep their values and are
    * still saved by add and modify.
    */
   void resetParticipant_actionPerformed(ActionEvent e) {
       participant.setText("");
  }

  /**
   * Opens a modal, centered participant dialog seeded with the current participant type and with
   * the activity's selected global data, which is resolved by name through findGlobalDataByName.
   * After the dialog closes, a non-empty participant id updates the id, name and type. Type 6
   * updates the name and type even when the id is empty.
   */
  void selectParticipant_actionPerformed(ActionEvent e) {
      participantScript = participant.getText();
      ParticipantListDialog participantListDialog = new ParticipantListDialog(
        Globals.getMainFrame(),I18NTools.getString(
									 "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.11"),true,modelName,processName);
      participantListDialog.setSize(510, 400);
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      participantListDialog.setLocation(
		(d.width - participantListDialog.getSize().width) / 2,
		(d.height - participantListDialog.getSize().height) / 2);
	  // Because the dialog is modal, show() blocks until it closes, so the results read below are
	  // the user's final choice.
	  participantListDialog.setModal(true);
	  participantListDialog.setParticipantType(participantType);
	  //加入当前活动已选的全局数据
	  ModelGlobalData[] globalData = 
	  	new ModelGlobalData[activityPropertyPanel.jList_SelectedGlobalData.getModel().getSize()];
	  GMModel modelHandle = Globals.getModelManager().getCurModel();
	  for (int i = 0; i < activityPropertyPanel.jList_SelectedGlobalData.getModel().getSize(); i++) {
		globalData[i] = ModelGlobalData.findGlobalDataByName(
		  modelHandle, activityPropertyPanel.jList_SelectedGlobalData.getModel().getElementAt(i).toString());
	  }
	  participantListDialog.addRowGlobalData(globalData);

      // For participant type 6 the dialog opens on its third tab.
      if(participantListDialog.getParticipantType()==6) //如果权限类型是采用脚本方式的
	{
		participantListDialog.jTabbedPane1.setSelectedIndex(2);

	}
	participantListDialog.show();
       //id长度大于0表示已选择了参与者

	 if (participantListDialog.getParticipantId().length() > 0) {

		 participantId = participantListDialog.getParticipantId();

	    participant.setText(participantListDialog.getParticipantName());

		participantType = participantListDialog.getParticipantType();
	 }
	if(participantListDialog.getParticipantType()==6) {// 脚本方式的参与者
	    participant.setText(participantListDialog.getParticipantName());
	    participantType  =participantListDialog.getParticipantType();
               }

    }

    /**
     * Deletes all selected rows after a yes/no confirmation; a confirm result of 0 is the yes
     * answer. Each row's model is found by its serial number and removed from the activity's list
     * together with the table row.
     */
    void deleteButton_actionPerformed(ActionEvent e) {
    	participantTable.getSelectedRow();
    	int  selrows []= participantTable.getSelectedRows();
	int confirmFlag;
	if(selrows == null || selrows.length == 0) {
		JOptionPane.showMessageDialog(this,I18NTools.getString(
										"com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.vgPanel.21"));
		return ;
	}

	confirmFlag = JOptionPane.showConfirmDialog(this,I18NTools.getString(
										"com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.vgPanel.22"),
										I18NTools.getString(
											"com.garridex.calnero.process.processdefinitionclient.mainframe",
											"I18N.vgPanel.27")
											,JOptionPane.YES_NO_OPTION);
 	if(confirmFlag == 0){
 		// Walks the selection from the last index to the first, so removing a row does not shift
 		// the view indices of rows still to be removed.
 		for(int i = selrows.length;i>0;i--){
 			int rowcount = participantTable.getRowCount();
			// The serial is read before the row is removed, because the list position is found by
			// serial and the list order can differ from the sorted table order.
			String serialText = (participantTable.getValueAt(selrows[i - 1],4)).toString();
			int pos = getPosFromList(Integer.parseInt(serialText));
			// The selected index is a view index of the sorter, so modelIndex maps it to the row
			// in tableModel before removal.
			tableModel.removeRow(tableSorter.modelIndex(selrows[i-1]));
                        ArrayList list =activityPropertyPanel.curActivityModel.getVirtualGroupModel();
                        list.remove(pos);
 			tableModel.setRowCount(rowcount-1);
 			}
	 
 		}



    }
   /**
    * Linear search for the first model whose serial number equals serialNo. It returns 0 both for
    * a match at index 0 and when nothing matches, so a serial missing from the list makes callers
    * act on the first model.
    */
   private int getPosFromList(int serialNo){
   	   ArrayList list =activityPropertyPanel.curActivityModel.getVirtualGroupModel();
	   VirtualGroupModel vgModel=null;
	   int pos = 0;
	   int size = list.size();
	   for(int i=0;i<size;i++){
	   	vgModel = (VirtualGroupModel)list.get(i);
		if(vgModel.getSerialNo()==serialNo)
		{
			pos=i;
			break;
	    }
    }
   
	return pos;
    }

    /**
     * Opens the same kind of modal dialog to pick a variable. If one is chosen, its name goes into
     * the percentage field and the variable box is checked, so add and modify skip the numeric
     * percentage checks.
     */
    void selVariable_actionPerformed(ActionEvent e) {
       VariableSelDialog variableSelDialog = new VariableSelDialog(
        Globals.getMainFrame(),I18NTools.getString(
									 "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.11"),true,modelName,processName);
      variableSelDialog.setSize(510, 400);
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      variableSelDialog.setLocation(
		(d.width - variableSelDialog.getSize().width) / 2,
		(d.height - variableSelDialog.getSize().height) / 2);
	  variableSelDialog.setModal(true);
	  //加入当前活动已选的全局数据
	  ModelGlobalData[] globalData = 
	  	new ModelGlobalData[activityPropertyPanel.jList_SelectedGlobalData.getModel().getSize()];
	  GMModel modelHandle = Globals.getModelManager().getCurModel();
	  for (int i = 0; i < activityPropertyPanel.jList_SelectedGlobalData.getModel().getSize(); i++) {
		globalData[i] = ModelGlobalData.findGlobalDataByName(
		  modelHandle, activityPropertyPanel.jList_SelectedGlobalData.getModel().getElementAt(i).toString());
	  }
	  variableSelDialog.addRowGlobalData(globalData);

	variableSelDialog.show();
   
       //id长度大于0表示已选择了变量

       if (variableSelDialog.getParticipantId().length() > 0) {

	    completePercentRatio.setText(variableSelDialog.getParticipantName());
	    variable.setSelected(true);
  	       }

    }

    /**
     * Applies the form to the selected row and its model. It repeats the percentage checks of
     * addButton_actionPerformed, checks the name against other groups only when it changed, writes
     * columns 0 to 2 of the row, then updates the model found by the row's serial number.
     */
    void modifyButton_actionPerformed(ActionEvent e) {
    	int selrow = participantTable.getSelectedRow();
	System.out.println("aaaaaaaaaa="+selrow);
    	if(selrow == -1) {
		JOptionPane.showMessageDialog(this,I18NTools.getString(
										"com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.vgPanel.21"));
		return ;
	}
	 String pcpercent= completePercentRatio.getText();         //完成率
	boolean checkOption = variable.isSelected();           //是否用变量表示
	String getMsg = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.vgPanel.31");
	if(((!checkOption)&&!ValidateUtil.isDigital(pcpercent))){
		JOptionPane.showMessageDialog(this,getMsg);
		return ;
	}
	if((pcpercent+"").indexOf(".")!=-1){
		JOptionPane.showMessageDialog(this,getMsg);
		return ;
	}
	if(!checkOption&&!(pcpercent.equals(""))&&
		(Integer.parseInt(pcpercent)<0||Integer.parseInt(pcpercent)>100)){
		JOptionPane.showMessageDialog(this,getMsg);
		return ;

	}
	ArrayList virtualGroupList = activityPropertyPanel.curActivityModel.getVirtualGroupModel();  
	String vgName=(String)participantTable.getValueAt(selrow,0);
	// Renaming "A" to "B" is refused when another group is already called "B"; keeping the name
	// "A" skips the loop, so a group never clashes with itself.
	if(!vgName.equals(virtualGroupName.getText())){  //如果虚拟组名字改变了
	  for(int m=0;m<virtualGroupList.size();m++){
                VirtualGroupModel vgModel = (VirtualGroupModel)virtualGroupList.get(m);
	        if(virtualGroupName.getText().equals(vgModel.getName())){
		    JOptionPane.showMessageDialog(this,I18NTools.getString(
  		          "com.garridex.calnero.process.processdefinitionclient.mainframe",
		         "I18N.vgPanel.32"));
		  return;
		}
	  }
	}
    	participantTable.setValueAt(participant.getText(),selrow,1);
    	participantTable.setValueAt(completePercentRatio.getText(),selrow,2);
    	participantTable.setValueAt(virtualGroupName.getText(),selrow,0);
	// The serial in column 4 is read after the other cells are written; this works because only
	// columns 0 to 2 were changed.
	int pos = getPosFromList(Integer.parseInt((participantTable.getValueAt(selrow,4)).toString()));
        ArrayList list =activityPropertyPanel.curActivityModel.getVirtualGroupModel();
        VirtualGroupModel vgModel=(VirtualGroupModel)list.get(pos);
        // Unlike add, choosing a built-in function also clears any user-defined class name left on
        // the model. If neither radio button is selected, the function fields stay as they were.
        if (jLabel_function.isSelected()) {
			String functionIndex = String.valueOf(jComboBox_function.
					getSelectedIndex());
			if (jComboBox_function.getSelectedIndex() == 0) {
					vgModel.setFunctionFlag("0");
					vgModel.setUserDefFun("");
					} else {
					vgModel.setFunctionFlag("1");
					vgModel.setUserDefFun("");
					}
			vgModel.setFunctionIndex(functionIndex);
            } else if (jLabel_UserDefFun.isSelected()) {
			String description = (String) jComboBox_UserDefFun.
					getSelectedItem();
			String className = "";
			HashMap resultMap = getMapOfUserDefFun();
			Set resultSet = resultMap.entrySet();
			Iterator iter = resultSet.iterator();
			while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			if ( (entry.getValue() != null)&& (entry.getValue().equals(description))) {
			className = (String) entry.getKey();
					}
					} 
			vgModel.setUserDefFun(className);
		    vgModel.setFunctionFlag("2");
		    vgModel.setFunctionIndex("0");
		}
	vgModel.setParticipantName(participant.getText());
	vgModel.setCompletePercent(completePercentRatio.getText());
    vgModel.setName(virtualGroupName.getText());
    vgModel.setParticipantType(String.valueOf(participantType));
	vgModel.setParticipantId(participantId);
    // Percent type 1 marks the percentage as a variable name and 0 as a literal number, the same
    // rule add uses.
    vgModel.setPercentType( (variable.isSelected()) ? 1 : 0);

    }

    /**
     * Each run-mode handler writes the chosen type to both the activity model and
     * activityPropertyPanel.activityType; addButton_actionPerformed reads the latter for its
     * PS-mode limit.
     */
    void simple_actionPerformed(ActionEvent e) {
		if(simple.isSelected()){
			activityPropertyPanel.curActivityModel.setActivityType(ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE);  		 //并发
			activityPropertyPanel.activityType = ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE;
		}
    }

    /**
     * The PS mode chosen here limits how many groups addButton_actionPerformed accepts.
     */
    void ps_actionPerformed(ActionEvent e) {
		if(ps.isSelected()){
			activityPropertyPanel.curActivityModel.setActivityType(ActivityModel.ASYN_ACTIVITY_GROUP_PS);			//竞争
			activityPropertyPanel.activityType = ActivityModel.ASYN_ACTIVITY_GROUP_PS;
		}
    }

    /**
     * Acts only on selection, since the button group fires an action only for the button the user
     * clicked.
     */
    void serial_actionPerformed(ActionEvent e) {
		if(serial.isSelected()){
			activityPropertyPanel.curActivityModel.setActivityType(ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL);  //串行
			activityPropertyPanel.activityType = ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL;
		}
    }
    void jComboBox_function_actionPerformed(ActionEvent e) {
		
    }
}
