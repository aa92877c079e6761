/*
 * Builds the extended settings section of an activity's property editor: the participant, a
 * built-in or user-defined function, a form or an application, and a table of the application's
 * input parameters. The constructor reads the type of the first selected component in the current
 * diagram and uses that type to decide which rows are laid out. The select buttons open modal
 * dialogs. When a dialog closes, the chosen ids and names are copied into this panel's fields, and
 * the participant or form type is written to the parent panel's activity model. The form and
 * application radio buttons exclude each other, and choosing one clears the other's value. Static
 * fields hold the last script text passed to a dialog and the most recently constructed panel.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionserver.PDSStringMap;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

public class ActivityExtendPanel extends JPanel {
	private static final long serialVersionUID = -8504837544373394311L;
	/**
	 * Name values passed to the participant dialog; they stay empty unless setModelName and
	 * setProcessName are called first.
	 */
	String modelName = "";
	String processName = "";
	String applicationId = "";
	String participantId = "";
	/**
	 * Starts at 1, the same value the clear-participant handler writes to the activity model.
	 */
	int participantType = 1;
    String formId = "";
	/**
	 * Stays 0 until the form dialog returns a type or setFormType is called.
	 */
	int formType = 0;
	/**
	 * Column headers for the parameter table. Column 0 receives parameter names parsed from the
	 * chosen application, and column 1 holds a value that starts empty.
	 */
	String appParaHeader[] = new String[] { I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.1"),
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.2") };
	int activityType=0;
	/**
	 * These are static, so every instance shares them, and each dialog opening or construction
	 * overwrites the value left by the previous one.
	 */
	private static String participantScript;
	private static String formScript;
	private static Object curObj;
	ActivityPropertyPanel parentPanel = null;
	/**
	 * Only column 1 is editable, so the parsed parameter names in column 0 cannot be changed from
	 * the table.
	 */
	DefaultTableModel appParaModel = new DefaultTableModel(appParaHeader, 0) {
		private static final long serialVersionUID = 1L;

		public boolean isCellEditable(int row, int column) {
			if (column == 0) {
				return false;
			} else
				return true;
		}
	};
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JPanel jPanel_Extend = new JPanel();
	JLabel jLabel4 = new JLabel();
	JPanel jPanel2 = new JPanel();
	JTextField jTextField_AppName = new JTextField();
	JRadioButton jRadioButton_Form = new JRadioButton();
	JRadioButton jRadioButton_Application = new JRadioButton();
	/**
	 * One-row, read-only text areas used as display fields, each wrapped in a scroll pane when it
	 * is added to the layout.
	 */
	JTextArea jTextField_Form = new JTextArea();
	JButton jButton_SelectParticipant = new JButton();
	JButton jButton_SelectForm = new JButton();
	JTextArea jTextField_Participant = new JTextArea();
	JButton jButton_SelectApplication = new JButton();
	JLabel jLabel_Participant = new JLabel();
	ButtonGroup buttonGroup1 = new ButtonGroup();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTable jTable_ApplicationInPara = new JTable();
	JButton jButton_ClearParticipant = new JButton();
	JButton jButton_ClearForm = new JButton();
	JButton jButton_ClearApplication = new JButton();
	JRadioButton jLabel_function = new JRadioButton();
	/**
	 * Built-in function labels; a label's position in this array is the index that the combo box
	 * selects.
	 */
	String[] functionType = new String[] {
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.fun0"),
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.fun1"),
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.fun2"),
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.fun3"),
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.fun4"),
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.fun5"),
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.fun6"),
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.fun7"),
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.fun8"),
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.fun9"),
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.fun10") };
	/**
	 * Parallel to functionType, with each entry equal to its own position.
	 */
	int[] functionValue = new int[] { 0,1,2,3,4,5,6,7,8,9,10};
	/**
	 * The selected index matches the function index read from the activity model during
	 * construction.
	 */
	JComboBox jComboBox_function = new JComboBox(functionType);
	ButtonGroup buttonGroupOfUserFun  =  new ButtonGroup ();   
    String UserDefFun="";     
    JRadioButton jLabel_UserDefFun = new JRadioButton();   
    JComboBox jComboBox_UserDefFun = new JComboBox(); 

	/**
	 * Precondition: the current diagram must have at least one selected component, and the first
	 * one must be a PDCActivityView. The type lookup runs outside the try block, so a failure here
	 * aborts construction. curObj is set before layout so getCurObject returns this panel even if
	 * jbInit fails partway.
	 */
	public ActivityExtendPanel() {
		activityType=((PDCActivityView) (Globals.getCurDiagram().getCurComponents())[0]).getModel().getActivityType();
		curObj = this;
		try {
			// Any exception thrown during layout is printed and swallowed, which leaves a partly
			// built panel.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates and places all widgets. Every select and clear button starts disabled. The form and
	 * application buttons are enabled by the radio-button handlers, and the participant buttons by
	 * setAvtivityEnable.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jPanel_Extend.setLayout(gridBagLayout2);
		
		jLabel4.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.3"));
		jPanel2.setPreferredSize(new Dimension(400, 200));
		jPanel2.setLayout(gridBagLayout3);
		jTextField_AppName.setEnabled(false);
		jTextField_AppName.setPreferredSize(new Dimension(140, 25));
		jRadioButton_Form.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.518"));
		// A ChangeListener fires on arm, press and rollover as well as on selection, so the
		// handler re-checks isSelected before acting.
		jRadioButton_Form.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jRadioButtonFormStateChanged(e);
			}
		});
		jRadioButton_Application.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.4"));
		jRadioButton_Application.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jRadioButtonApplicationStateChanged(e);
			}
		});
		jTextField_Form.setRows(1);
		jTextField_Form.setPreferredSize(new Dimension(140, 25));
		jTextField_Form.setEditable(false);
		
		// This button is not enabled by any radio state; only setAvtivityEnable turns it on.
		jButton_SelectParticipant.setEnabled(false);
		jButton_SelectParticipant.setPreferredSize(new Dimension(115, 25));
		jButton_SelectParticipant.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.5") + "...");
		jButton_SelectParticipant.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSelectParticipantActionPerformed(e);
			}
		});
		jButton_SelectForm.setEnabled(false);
		jButton_SelectForm.setMaximumSize(new Dimension(115, 25));
		jButton_SelectForm.setMinimumSize(new Dimension(115, 25));
		jButton_SelectForm.setPreferredSize(new Dimension(115, 25));
		jButton_SelectForm.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.518") +I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.6") + "...");
		jButton_SelectForm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSelectFormActionPerformed(e);
			}
		});
		jTextField_Participant.setPreferredSize(new Dimension(140, 25));
		jTextField_Participant.setRows(1);

		jTextField_Participant.setEditable(false);
		jButton_SelectApplication.setEnabled(false);
		jButton_SelectApplication.setMaximumSize(new Dimension(115, 25));
		jButton_SelectApplication.setMinimumSize(new Dimension(115, 25));
		jButton_SelectApplication.setPreferredSize(new Dimension(115, 25));
		jButton_SelectApplication.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.7") + "...");
		jButton_SelectApplication.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSelectApplicationActionPerformed(e);
			}
		});
		jLabel_Participant.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.5"));

		jTable_ApplicationInPara.setModel(appParaModel);
		jButton_ClearParticipant.setEnabled(false);
		jButton_ClearParticipant.setMaximumSize(new Dimension(70, 25));
		jButton_ClearParticipant.setMinimumSize(new Dimension(70, 25));
		jButton_ClearParticipant.setPreferredSize(new Dimension(70, 25));
		jButton_ClearParticipant.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.8"));
		// The action command is not consulted, because the listener below calls the handler
		// directly.
		jButton_ClearParticipant.setActionCommand("jButton_ClearParticipant");
		jButton_ClearParticipant.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.9"));
		jButton_ClearParticipant.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonClearParticipantActionPerformed(e);
			}
		});
		jButton_ClearForm.setEnabled(false);
		jButton_ClearForm.setMaximumSize(new Dimension(70, 25));
		jButton_ClearForm.setMinimumSize(new Dimension(70, 25));
		jButton_ClearForm.setPreferredSize(new Dimension(70, 25));
		jButton_ClearForm.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.9")+"FORM");
		jButton_ClearForm.setActionCommand("jButton_ClearForm");
		jButton_ClearForm.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.9"));
		jButton_ClearForm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonClearFormActionPerformed(e);
			}
		});
		jButton_ClearApplication.setEnabled(false);
		jButton_ClearApplication.setMaximumSize(new Dimension(70, 25));
		jButton_ClearApplication.setMinimumSize(new Dimension(70, 25));
		jButton_ClearApplication.setPreferredSize(new Dimension(70, 25));
		jButton_ClearApplication.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.10"));
		jButton_ClearApplication.setActionCommand("jButton_ClearApp");
		jButton_ClearApplication.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.9"));
		jButton_ClearApplication.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonClearApplicationActionPerformed(e);
			}
		});
		jComboBox_UserDefFun.addActionListener(new ActionListener(){
  			 public void actionPerformed(ActionEvent e) {
  				jComboBoxUserDefFunActionPerformed(e);
           }
  		});
	     jLabel_UserDefFun.addActionListener(new ActionListener(){
	 			 public void actionPerformed(ActionEvent e) {
	 				jLabelUserDefFunActionPerformed(e);
	          }
	 		});
		// The user-defined function radio needs both an action listener and a change listener. The
		// change listener swaps which combo box is enabled.
		jLabel_UserDefFun.addChangeListener(new ChangeListener(){   
   		    public void stateChanged(ChangeEvent e)
			{
   		    	jLabelUserDefFunStateChanged(e);
			}
		});
		jLabel_function.addChangeListener(new ChangeListener(){   
   		    public void stateChanged(ChangeEvent e)
			{
   		    	jLabelFunctionStateChanged(e);
			}
		});
		// Grid layout by row: 0 participant, 1 function choice, 2 form, 3 application, 4 parameter
		// label, 5 parameter table. By column: 0 label or radio, 1 value field, 2 select button, 3
		// clear button.
		jPanel_Extend.add(jLabel4, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		// The parameter table row gets all extra space in both directions, and its inner panel
		// asks for 400 by 200.
		jPanel_Extend.add(jPanel2, new GridBagConstraints(0, 5, 6, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,
						0, 0, 0), 0, 0));
		jPanel2.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,
						0, 0, 0), 0, 0));
		jScrollPane1.getViewport().add(jTable_ApplicationInPara, null);
		jPanel_Extend.add(jTextField_AppName, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Extend.add(new JScrollPane(jTextField_Form), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		// 如果activitytype不满足下面条件，才显示
		if(activityType!=ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE&&activityType!=ActivityModel.ASYN_ACTIVITY_GROUP_PS&&activityType!=ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL){
			// For group activity types the participant widgets are still created and wired but
			// never added to the panel, so the user cannot see or use them.
			jPanel_Extend.add(new JScrollPane(jTextField_Participant), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0), 0, 0));
			jPanel_Extend.add(jLabel_Participant, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));
		}
		jPanel_Extend.add(jRadioButton_Form, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Extend.add(jRadioButton_Application, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		if(activityType!=ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE&&activityType!=ActivityModel.ASYN_ACTIVITY_GROUP_PS&&activityType!=ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL){
			jPanel_Extend.add(jButton_ClearParticipant, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));
			jPanel_Extend.add(jButton_SelectParticipant, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTH, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));
			// Keeps keyboard focus off the participant select button.
			jButton_SelectParticipant.setFocusable(false);
			jLabel_function.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.function"));
			jPanel_Extend.add(jLabel_function, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));
			jComboBox_function.setMinimumSize(new Dimension(35, 22));
			jComboBox_function.setPreferredSize(new Dimension(35, 22));
			jComboBox_function.setActionCommand("comboBoxChanged");
			jComboBox_function.addActionListener (new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jComboBoxFunctionActionPerformed(e);
				}
			});
			HashMap map= new HashMap();
			// Reads the current model and its first process. Calling next() assumes the model has
			// at least one process; with none, it throws and construction stops at the catch in
			// the constructor.
			GMModel model = Globals.getModelManager().getCurModel();
			ArrayList processes = model.getProcesses();
			Iterator it = processes.listIterator();
			WorkflowProcessModel pdm = (WorkflowProcessModel)it.next();
			String	modelID=Integer.toString(model.getModelHeader().getId());
			String	processID = String.valueOf(pdm.getId());
			String procId=modelID+processID;
			// The current activity is fetched again here, on the same precondition as in the
			// constructor.
			AbstractComponent[] curComponent = Globals.getCurDiagram().getCurComponents();
			PDCActivityView curActivity = (PDCActivityView)curComponent[0];
			ActivityModel curActivityModel = curActivity.getModel(); 
			String acitvityID = String.valueOf(curActivityModel.getId());
			
			// A null or empty function index gives 0, which selects the first built-in function.
			// For example, "3" selects index 3 and the function radio. A negative value such as
			// "-1" selects the user-defined radio and leaves the combo at its default. Text that
			// is not a number throws NumberFormatException, and an index above 10 makes
			// setSelectedIndex throw; either one ends layout early through the constructor's
			// catch.
			int funIndex=0;
			if (curActivityModel.getFunctionIndex()!=null&&!curActivityModel.getFunctionIndex().equals(""))
				  funIndex = Integer.parseInt(curActivityModel.getFunctionIndex());
			if(funIndex>=0){
				jComboBox_function.setSelectedIndex(funIndex);
				jLabel_function.setSelected(true);
			}
			else
			{
		    	// Selecting this radio fires its change listener, which disables the built-in
		    	// function combo.
		    	jLabel_UserDefFun.setSelected(true);
			}	
			// The function combo takes the row's extra horizontal width (weightx 1.0), next to its
			// radio in column 0.
			jPanel_Extend.add(jComboBox_function,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0), 0, 0));
			
		}
		
		jPanel_Extend.add(jButton_ClearForm, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Extend.add(jButton_ClearApplication, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Extend.add(jButton_SelectForm, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Extend.add(jButton_SelectApplication, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(jPanel_Extend, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,
						0, 0, 0), 0, 0));
		// Grouping makes selecting one radio deselect the other, which in turn triggers the
		// clearing logic in each state handler.
		buttonGroup1.add(jRadioButton_Form);
		buttonGroup1.add(jRadioButton_Application);
		
		if(activityType == ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE||activityType == ActivityModel.ASYN_ACTIVITY_GROUP_PS||activityType == ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL
				||activityType==ActivityModel.ACTIVITY_BEGIN
				||activityType==ActivityModel.ACTIVITY_END
				||activityType==ActivityModel.ACTIVITY_AUTO
				||activityType==ActivityModel.ACTIVITY_TIMER
				||activityType==ActivityModel.ACTIVITY_ROUTER
				||activityType==ActivityModel.ACTIVITY_INLINEBLOCK
				||activityType==ActivityModel.ACTIVITY_EXCEPTION)
		{
			//这些活动类型不显示 userDefFun
		}else{
			
			
			jLabel_UserDefFun.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.530"));
			// The two function radios are grouped only for activity types that reach this branch;
			// for other types they are not mutually exclusive.
			buttonGroupOfUserFun.add(jLabel_function);
			buttonGroupOfUserFun.add(jLabel_UserDefFun);
			jLabel_function.setEnabled(true);
			// Asks the server for user-defined functions, as a map from class name to description.
			// Only the non-null descriptions become combo items. Their order follows HashMap
			// iteration, so it is not fixed.
			HashMap map = getMapOfUserDefFun();
			Iterator iter = map.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry entry = (Map.Entry)iter.next();
				if(entry.getValue() != null){
					jComboBox_UserDefFun.addItem((String)entry.getValue());   
				}
			}   
			
			jComboBox_UserDefFun.setBounds(new Rectangle(29,86,314,23));    

			AbstractComponent[] curComponent = Globals.getCurDiagram().getCurComponents();
			PDCActivityView curActivity = (PDCActivityView)curComponent[0];
			ActivityModel curActivityModel = curActivity.getModel(); 
			// The stored class name, which is used below to find its description for display.
			String userDefClassName=curActivityModel.getUserDefFun();
				//函数和userDefFun都未设置时，默认选中函数
				if((curActivityModel.getFunctionIndex() == null || curActivityModel.getFunctionIndex().equals("")) && (userDefClassName == null || userDefClassName.equals(""))){
			    	jLabel_UserDefFun.setSelected(false);
			    	jLabel_function.setSelected(true);
				}
			
			// This runs after the function-index logic, so a stored user-defined function
			// overrides the radio choice made there. The description is fetched through a second
			// server round trip and selected in the combo by value.
			if(userDefClassName !=null&&!userDefClassName.equals("")){
				HashMap returnMap =  getMapOfUserDefFun();
				String descption = (String)returnMap.get(userDefClassName);
				jComboBox_UserDefFun.setSelectedItem(descption);
				jLabel_UserDefFun.setSelected(true);
			}
			

			// Both user-defined function widgets sit in row 1, columns 2 and 3, with 7 pixels of
			// extra internal width.
			jPanel_Extend.add(jLabel_UserDefFun,new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 7, 0));
			jPanel_Extend.add(jComboBox_UserDefFun,new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 7, 0));
}
	}
	/**
	 * Sends the GetUserDefFunDesc command through a ServletConnection and returns the server's
	 * string map. If the response object is null, or any exception is thrown (and printed), an
	 * empty map is returned instead, so callers never receive null from this method.
	 */
	public HashMap getMapOfUserDefFun(){
		HashMap hm = new HashMap();
		hm.put("COMMAND", "GetUserDefFunDesc");
        HashMap returnMap = new HashMap();
		try{
			ServletConnection conn = new ServletConnection();
			conn.postData(hm);
			conn.executeCommand();
			
		    if (conn.getHttpResponse().getTheObject() == null)
				return returnMap;
		    PDSStringMap returnObject = (PDSStringMap) conn.getHttpResponse().getTheObject();
		    returnMap = returnObject.getReturnMap();
		    return returnMap;
		}catch(Exception ex){
			ex.printStackTrace();
			return returnMap ;
		}
	
	}
	
	/**
	 * When form mode is chosen, the application id, name and parameter rows are dropped, and only
	 * the form buttons are enabled. Any formId that is already set is kept.
	 */
	void jRadioButtonFormStateChanged(ChangeEvent e) {
		if (jRadioButton_Form.isSelected()) {
			this.applicationId = "";
			jTextField_AppName.setText("");
			clearApplicationParameter();
			jButton_SelectApplication.setEnabled(false);
			jButton_ClearApplication.setEnabled(false);
			jButton_SelectForm.setEnabled(true);
			jButton_ClearForm.setEnabled(true);
		}
	}

	/**
	 * When application mode is chosen, the form id and text are cleared. The parameter table is
	 * left as it is, because it belongs to the application.
	 */
	void jRadioButtonApplicationStateChanged(ChangeEvent e) {
		if (jRadioButton_Application.isSelected()) {
			this.formId= "";
			jTextField_Form.setText("");
			jButton_SelectApplication.setEnabled(true);
			jButton_ClearApplication.setEnabled(true);
			jButton_SelectForm.setEnabled(false);
			jButton_ClearForm.setEnabled(false);
		}
	}

	/**
	 * Saves the current participant text in the static field before the dialog opens, so
	 * getParticipantScript returns it while the modal dialog is showing. parentPanel must have
	 * been set, since it supplies the participant type and the selected global data.
	 */
	void jButtonSelectParticipantActionPerformed(ActionEvent e) {
		participantScript=jTextField_Participant.getText();
		ParticipantListDialog participantListDialog = new ParticipantListDialog(
				Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.11"), true, modelName, processName);
		participantListDialog.setSize(510, 400);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		participantListDialog.setLocation((d.width - participantListDialog
				.getSize().width) / 2,
				(d.height - participantListDialog.getSize().height) / 2);
		participantListDialog.setModal(true);
		participantListDialog.setParticipantType(parentPanel.curActivityModel
				.getParticipantType());

		
		// Resolves each name in the parent's selected global data list to a ModelGlobalData
		// object, keeping the list order, for the dialog's global data rows.
		ModelGlobalData[] globalData = new ModelGlobalData[parentPanel.jList_SelectedGlobalData
				.getModel().getSize()];
		GMModel modelHandle = Globals.getModelManager().getCurModel();
		for (int i = 0; i < parentPanel.jList_SelectedGlobalData.getModel()
				.getSize(); i++) {
			globalData[i] = ModelGlobalData.findGlobalDataByName(modelHandle,
					parentPanel.jList_SelectedGlobalData.getModel().getElementAt(
							i).toString());
		}
		participantListDialog.addRowGlobalData(globalData);
		// For participant type 6 the dialog opens on its third tab.
		if (participantListDialog.getParticipantType() == 6) {
			participantListDialog.jTabbedPane1.setSelectedIndex(2);
		}

		// show() blocks until the modal dialog closes, so the reads below see the user's final
		// choice.
		participantListDialog.show();
		// An empty id means nothing was chosen, and the panel's values are kept. Type 6 copies the
		// name and type even when the id is empty.
		if (participantListDialog.getParticipantId().length() > 0) {
			this.participantId = participantListDialog.getParticipantId();
			jTextField_Participant.setText(participantListDialog
					.getParticipantName());
			this.participantType = participantListDialog.getParticipantType();
		}
		if (participantListDialog.getParticipantType() == 6) {
			jTextField_Participant.setText(participantListDialog
					.getParticipantName());
			this.participantType = participantListDialog.getParticipantType();
		}
		// This runs on every close. If nothing was chosen, the panel's current participantType is
		// written back unchanged.
		parentPanel.curActivityModel.setParticipantType(participantType);
	}

	/**
	 * Passes the dialog the last path segment of the displayed form text; for example,
	 * "forms/order/edit.jsp" gives "edit.jsp". Empty text gives an empty path.
	 */
	void jButtonSelectFormActionPerformed(ActionEvent e) {
		String formPath="";
		if(!jTextField_Form.getText().equals(""))
		{
			String[] formNameArray =  StringUtil.split(jTextField_Form.getText().trim(), '/');
			formPath=formNameArray[formNameArray.length-1].toString();
		}
		
		// The static choice is set before the dialog is constructed, and the current text is saved
		// for getFormScript.
		FormJspDialog.setChoice(1);
		formScript=jTextField_Form.getText();
		FormJspDialog formJspDialog = new FormJspDialog(Globals.getMainFrame(),
				"Form"+I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.12"), true, formId,formPath);
		formJspDialog.setFormType(parentPanel.curActivityModel.getFormType());
		formJspDialog.setSize(500, 405);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		formJspDialog
				.setLocation((d.width - formJspDialog.getSize().width) / 2,
						(d.height - formJspDialog.getSize().height) / 2);
		formJspDialog.setModal(true);
		// Form type 1 opens the dialog on its second tab.
		if (formJspDialog.getFormType() == 1)
			formJspDialog.jTabbedPane1.setSelectedIndex(1);
		formJspDialog.show();
		// The id and name are copied only when the dialog returns a non-empty id. The form type
		// below is copied to both the model and this panel on every close.
		if (formJspDialog.getFormID().length() > 0) {
			this.formId = formJspDialog.getFormID();
			jTextField_Form.setText(formJspDialog.getFormName());
		}
		parentPanel.curActivityModel.setFormType(formJspDialog.getFormType());
		this.formType = formJspDialog.getFormType();
	}

	/**
	 * For timer activities the dialog is limited to the "timer" application type. The activity
	 * type comes from the constructor unless setActivityType has changed it since.
	 */
	void jButtonSelectApplicationActionPerformed(ActionEvent e) {
		ApplicationListDialog applicationListDialog = new ApplicationListDialog(
				Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.13"), true);
		if (activityType == ActivityModel.ACTIVITY_TIMER)
			applicationListDialog.setApplicationtype("timer");
		applicationListDialog.setSize(410, 330);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		applicationListDialog.setLocation((d.width - applicationListDialog
				.getSize().width) / 2,
				(d.height - applicationListDialog.getSize().height) / 2);
		applicationListDialog.setModal(true);
		applicationListDialog.show();
		// After a non-empty choice, old parameter rows are removed first, so the table lists only
		// the new application's parameters.
		if (applicationListDialog.getApplicationId().length() > 0) {
			this.clearApplicationParameter();
			this.applicationId = applicationListDialog.getApplicationId();
			jTextField_AppName.setText(applicationListDialog.getApplicationName());
			String applicationParameter = applicationListDialog.getApplicationParameter().trim();
			if (applicationParameter.length() > 0) {
				// Each comma-separated token becomes a row with an empty value. For example, "a,b"
				// gives rows (a, "") and (b, ""). StringTokenizer skips empty tokens, so "a,,b"
				// also gives two rows. Tokens are not trimmed, so "a, b" gives " b".
				StringTokenizer appPara = new StringTokenizer(applicationParameter, ",");
				while (appPara.hasMoreTokens()) {
					Object processInArgs[] = new Object[] { appPara.nextToken(), "" };
					appParaModel.addRow(processInArgs);
				}
			}
		}
	}

	/**
	 * Toggles the participant controls and both mode radios. The form and application select and
	 * clear buttons are left to follow the radio state.
	 */
	void setAvtivityEnable(boolean enable) {
		jLabel_Participant.setEnabled(enable);
		jRadioButton_Application.setEnabled(enable);
		jRadioButton_Form.setEnabled(enable);
		jButton_SelectParticipant.setEnabled(enable);
		jButton_ClearParticipant.setEnabled(enable);
	}

	void setModelName(String modelName) {
		this.modelName = modelName;
	}

	void setProcessName(String processName) {
		this.processName = processName;
	}

	/**
	 * Only the field changes; a layout already built from the constructor's type is not redone.
	 */
	void setActivityType(int type) {
		activityType = type;
	}

	/**
	 * Resets the displayed name and sets the model's participant type to 1. The panel's own
	 * participantId and participantType are not touched.
	 */
	void jButtonClearParticipantActionPerformed(ActionEvent e) {
		jTextField_Participant.setText("");
		parentPanel.curActivityModel.setParticipantType(1);
	}

	/**
	 * Only the displayed text is cleared here.
	 */
	void jButtonClearFormActionPerformed(ActionEvent e) {
		jTextField_Form.setText("");
	}

	/**
	 * Empties the name field and every parameter row.
	 */
	void jButtonClearApplicationActionPerformed(ActionEvent e) {
		jTextField_AppName.setText("");
		this.clearApplicationParameter();
	}

	/**
	 * Rows are removed from last to first, so removing one never shifts the index of a row still
	 * to be removed.
	 */
	void clearApplicationParameter() {
		if (appParaModel.getRowCount() > 0) {
			for (int i = appParaModel.getRowCount() - 1; i > -1; i--) {
				appParaModel.removeRow(i);
			}
		}
	}
	
	void jComboBoxFunctionActionPerformed(ActionEvent e){
		
	}
	
	/**
	 * Must be called before the participant or form select buttons, or the participant clear
	 * button, are used, because those handlers go through parentPanel's activity model.
	 */
	void setParentPanel(ActivityPropertyPanel activityPanel) {
		parentPanel = activityPanel;
	}

	void setParticipantType(int type) {
		this.participantType = type;
	}

	void setFormType(int t ) {
		this.formType = t;
	}
	
	public int getFormType(){
		return formType;
	}
	/**
	 * Returns the participant text saved when any instance last opened the participant dialog.
	 */
	public static String getParticipantScript(){
		return participantScript;
	}
	/**
	 * Returns the form text saved when any instance last opened the form dialog.
	 */
	public static String getFormScript(){
		return formScript;
	}
	/**
	 * Returns the most recently constructed panel, shared by all instances.
	 */
	public static Object getCurObject(){
		return curObj;
	}
	public void setFormId(String f_id){
		this.formId = f_id;
	}
	public void setParticipantId(String p_id){
		this.participantId = p_id;
	}
    public String getUserDefFun(){
    	return UserDefFun;
    }
    public void setUserDefFun(String UserDefFun){
		this.UserDefFun =UserDefFun;
	}
    void jComboBoxUserDefFunActionPerformed(ActionEvent e){
		
	}
     void jLabelUserDefFunActionPerformed(ActionEvent e){
		
	}
     /**
      * Acts only when the radio becomes selected. Deselection is handled by the other radio's
      * handler, because the two share a button group.
      */
     void jLabelUserDefFunStateChanged(ChangeEvent e){
    	if (jLabel_UserDefFun.isSelected()) {
			jComboBox_function.setEnabled(false);
			jComboBox_UserDefFun.setEnabled(true);
		}
     }
     /**
      * Mirrors the user-defined handler: selecting the function radio enables the built-in combo
      * and disables the user-defined one.
      */
     void jLabelFunctionStateChanged(ChangeEvent e){
    	if (jLabel_function.isSelected()) {
    		jComboBox_UserDefFun.setEnabled(false);
    		jComboBox_function.setEnabled(true);
		}
     }

}
