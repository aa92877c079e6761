/*
 * Builds the Swing panel where the selected activity's participant, built-in or user-defined
 * function, form or application, and application parameter values are edited. The constructor
 * reads the activity type from the first selected diagram component, and jbInit lays out rows
 * whose presence depends on that type. It preselects the function choice from the stored activity
 * model and fills the user-defined list from a server request. Select buttons open modal dialogs
 * and copy the chosen ids, names and types into this panel's fields and into the parent
 * ActivityPropertyPanel's current activity model. The form and application radio buttons are
 * exclusive: choosing one wipes the other's id and text and switches which buttons work.
 * setParentPanel must be called before the participant or form select buttons, or the
 * clear-participant button, are used, because those handlers go through parentPanel.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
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

/**
 * This class is to set the attributes of an activity.
 */

public class ActivityExtendPanel extends JPanel {

	private static final long serialVersionUID = -8504837544373394311L;
	
	/**
	 * Passed, together with processName, to the participant dialog when it is opened; both are set
	 * only through setModelName and setProcessName.
	 */
	String modelName = "";

	String processName = "";

	/**
	 * Filled from the application dialog when a non-empty id comes back, and reset to "" when the
	 * form radio is chosen.
	 */
	String applicationId = "";

	String participantId = "";

	/**
	 * Starts at 1, the same value the clear-participant button writes back into the activity
	 * model.
	 */
	int participantType = 1;

	/**
	 * Handed to the form dialog as its starting selection, and reset to "" when the application
	 * radio is chosen.
	 */
	String formId = "";

	int formType = 0;

	/**
	 * Column titles for the application parameter table; rows are later built as a parameter token
	 * in column 0 and an empty value in column 1.
	 */
	String[] appParaHeader = {
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.1"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.2") };
	int activityType = 0;

	/**
	 * Static, so it is shared by every instance; each press of the participant select button
	 * overwrites it with the current participant text before the dialog opens.
	 */
	private static String participantScript;

	/**
	 * Static like participantScript; each press of the form select button overwrites it with the
	 * current form text before the form dialog is built.
	 */
	private static String formScript;

	/**
	 * Holds the most recently constructed panel; getCurObject hands it out to code without a
	 * reference to this instance.
	 */
	private static Object curObj;

	ActivityPropertyPanel parentPanel = null;

	/**
	 * Backs jTable_ApplicationInPara and starts with no rows; rows are added only by the
	 * application select handler and removed only by clearApplicationParameter.
	 */
	DefaultTableModel appParaModel = new DefaultTableModel(appParaHeader, 0) {

		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			// The parameter name in column 0 stays read-only, while every other column, the value,
			// can be typed into.
			if (column == 0) {
				return false;
			} else {
				return true;
			}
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

	String functionType[] = {
			I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun0"),
			I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun1"),
			I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun2"),
			I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun3"),
			I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun4"),
			I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun5"),
			I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun6"),
			I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun7"),
			I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun8"),
			I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun9"),
			I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun10") };

	/**
	 * Holds the same numbers as the combo indexes, so entry i of functionType pairs with value i.
	 */
	int[] functionValue = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };

	/**
	 * Its selected index is matched against the stored function index of the activity, which
	 * jbInit parses and passes to setSelectedIndex.
	 */
	JComboBox<String> jComboBox_function = new JComboBox<String>(functionType);

	ButtonGroup buttonGroupOfUserFun = new ButtonGroup();

	/**
	 * Plain value holder, reached only through getUserDefFun and setUserDefFun.
	 */
	String UserDefFun = "";

	JRadioButton jLabel_UserDefFun = new JRadioButton();

	JComboBox<String> jComboBox_UserDefFun = new JComboBox<String>();

	/**
	 * Constructor
	 */
	public ActivityExtendPanel() {
		// Precondition: the current diagram's first selected component must be a PDCActivityView,
		// or this cast throws before any component is built.
		activityType = ((PDCActivityView) (Globals.getCurDiagram()
				.getCurComponents()[0])).getModel().getActivityType();
		curObj = this;
		try {
			// Any exception thrown while building, including a bad stored function index, is
			// printed here, so the panel is kept with only the components added before the
			// failure.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize the GUI.
	 * 
	 * @exception Exception
	 *                when initialize failed.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jPanel_Extend.setLayout(gridBagLayout2);
		jLabel4.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
				"I18N.3"));
		jPanel2.setPreferredSize(new Dimension(400, 200));
		jPanel2.setLayout(gridBagLayout3);
		jTextField_AppName.setEnabled(false);
		jTextField_AppName.setPreferredSize(new Dimension(140, 25));
		jRadioButton_Form
				.setText(I18NTools
						.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.518"));

		// A ChangeListener fires on rollover, press and arm as well as selection, so each handler
		// checks isSelected and may repeat the same resets several times.
		jRadioButton_Form.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jRadioButtonFormStateChanged(e);
			}
		});
		jRadioButton_Application.setText(I18NTools.getString(
				"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.4"));

		jRadioButton_Application.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jRadioButtonApplicationStateChanged(e);
			}
		});
		jTextField_Form.setRows(1);
		jTextField_Form.setPreferredSize(new Dimension(140, 25));
		jTextField_Form.setEditable(false);
		jButton_SelectParticipant.setEnabled(false);
		jButton_SelectParticipant.setPreferredSize(new Dimension(115, 25));
		jButton_SelectParticipant.setText(I18NTools.getString(
				"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.5")
				+ "...");

		jButton_SelectParticipant.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSelectParticipantActionPerformed(e);
			}
		});
		jButton_SelectForm.setEnabled(false);
		jButton_SelectForm.setMaximumSize(new Dimension(115, 25));
		jButton_SelectForm.setMinimumSize(new Dimension(115, 25));
		jButton_SelectForm.setPreferredSize(new Dimension(115, 25));
		jButton_SelectForm.setText(I18NTools.getString(
				"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.518")
				+ I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.6")
				+ "...");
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
		jButton_SelectApplication.setText(I18NTools.getString(
				"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.7")
				+ "...");
		jButton_SelectApplication.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonSelectApplicationActionPerformed(e);
			}
		});
		jLabel_Participant.setText(I18NTools.getString(
				"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.5"));
		jTable_ApplicationInPara.setModel(appParaModel);
		jButton_ClearParticipant.setEnabled(false);
		jButton_ClearParticipant.setMaximumSize(new Dimension(70, 25));
		jButton_ClearParticipant.setMinimumSize(new Dimension(70, 25));
		jButton_ClearParticipant.setPreferredSize(new Dimension(70, 25));
		jButton_ClearParticipant
				.setToolTipText(I18NTools.getString(
						"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.8"));
		jButton_ClearParticipant.setActionCommand("jButton_ClearParticipant");
		jButton_ClearParticipant.setText(I18NTools.getString(
				"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.9"));
		jButton_ClearParticipant.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonClearParticipantActionPerformed(e);
			}
		});
		jButton_ClearForm.setEnabled(false);
		jButton_ClearForm.setMaximumSize(new Dimension(70, 25));
		jButton_ClearForm.setMinimumSize(new Dimension(70, 25));
		jButton_ClearForm.setPreferredSize(new Dimension(70, 25));

		jButton_ClearForm.setToolTipText(I18NTools.getString(
				"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.9")
				+ "FORM");

		jButton_ClearForm.setActionCommand("jButton_ClearForm");
		jButton_ClearForm.setText(I18NTools.getString(
				"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.9"));
		jButton_ClearForm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonClearFormActionPerformed(e);
			}
		});
		jButton_ClearApplication.setEnabled(false);
		jButton_ClearApplication.setMaximumSize(new Dimension(70, 25));
		jButton_ClearApplication.setMinimumSize(new Dimension(70, 25));
		jButton_ClearApplication.setPreferredSize(new Dimension(70, 25));
		jButton_ClearApplication
				.setToolTipText(I18NTools.getString(
						"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.10"));
		jButton_ClearApplication.setActionCommand("jButton_ClearApp");
		jButton_ClearApplication.setText(I18NTools.getString(
				"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.9"));
		jButton_ClearApplication.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonClearApplicationActionPerformed(e);
			}
		});

		jComboBox_UserDefFun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jComboBoxUserDefFunActionPerformed(e);
			}
		});
		jLabel_UserDefFun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jLabelUserDefFunActionPerformed(e);
			}
		});
		// These change listeners are registered before the radios are preselected further down, so
		// setSelected there fires them and gives the two combos their first enabled state.
		jLabel_UserDefFun.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				jLabelUserDefFunStateChanged(e);
			}
		});
		
		jLabel_function.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				jLabelFunctionStateChanged(e);
			}
		});
		
		// jPanel_Extend is a grid: column 0 holds labels or radios, 1 the text field or combo, 2
		// the select button, 3 the clear button; rows 0 to 3 are participant, function, form and
		// application, row 4 the table label and row 5 the table.
		jPanel_Extend.add(jLabel4, new GridBagConstraints(0, 4, 5, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		jPanel_Extend.add(jPanel2, new GridBagConstraints(0, 5, 6, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		jScrollPane1.getViewport().add(jTable_ApplicationInPara, null);
		jPanel_Extend.add(jTextField_AppName, new GridBagConstraints(1, 3, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Extend.add(new JScrollPane(jTextField_Form),
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
						0, 0));

		// The three asynchronous group types get no participant field or label, so row 0 is left
		// empty for them.
		if (activityType != ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE
				&& activityType != ActivityModel.ASYN_ACTIVITY_GROUP_PS
				&& activityType != ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL) {
			jPanel_Extend.add(new JScrollPane(jTextField_Participant),
					new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL,
							new Insets(0, 0, 0, 0), 0, 0));

			jPanel_Extend.add(jLabel_Participant, new GridBagConstraints(0, 0,
					1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		} // end if
		jPanel_Extend.add(jRadioButton_Form, new GridBagConstraints(0, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Extend.add(jRadioButton_Application, new GridBagConstraints(0,
				3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// The same three types also skip the participant buttons and the whole built-in function
		// row.
		if (activityType != ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE
				&& activityType != ActivityModel.ASYN_ACTIVITY_GROUP_PS
				&& activityType != ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL) {
			jPanel_Extend.add(jButton_ClearParticipant,
					new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
							0));
			jPanel_Extend.add(jButton_SelectParticipant,
					new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.NORTH,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
							0));
			jButton_SelectParticipant.setFocusable(false);

			jLabel_function
					.setText(I18NTools.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.function"));
			jPanel_Extend.add(jLabel_function, new GridBagConstraints(0, 1, 1,
					1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			jComboBox_function.setMinimumSize(new Dimension(35, 22));
			jComboBox_function.setPreferredSize(new Dimension(35, 22));
			jComboBox_function.setActionCommand("comboBoxChanged");
			jComboBox_function.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jComboBoxFunctionActionPerformed(e);
				}
			});
			HashMap hash = new HashMap();
			GMModel model = Globals.getModelManager().getCurModel();

			ArrayList processes = model.getProcesses();
			Iterator it = processes.listIterator();
			WorkflowProcessModel pdm = (WorkflowProcessModel) (it.next());
			String modelID = Integer.toString(model.getModelHeader().getId());
			String processID = String.valueOf(pdm.getId());
			String procId = modelID + processID;
			AbstractComponent[] curComponent = Globals.getCurDiagram()
					.getCurComponents();
			PDCActivityView pdcActivityView = (PDCActivityView) curComponent[0];
			ActivityModel actDefLive = pdcActivityView.getModel();
			String actID = String.valueOf(actDefLive.getId());
			// An absent or empty stored index counts as 0. For example "3" selects the fourth
			// entry and the function radio, while "-1" selects the user-defined radio instead; a
			// non-numeric string or an index of 11 or more throws and ends jbInit.
			int funIndex = 0;
			if (actDefLive.getFunctionIndex() != null
					&& !actDefLive.getFunctionIndex().equals("")) {
				funIndex = Integer.parseInt(actDefLive.getFunctionIndex());
			}
			// Selecting a radio here fires the listeners registered above, which enable one
			// function combo and disable the other.
			if (funIndex >= 0) {
				jComboBox_function.setSelectedIndex(funIndex);
				jLabel_function.setSelected(true);
			} else {
				jLabel_UserDefFun.setSelected(true);
			}

			jPanel_Extend.add(jComboBox_function, new GridBagConstraints(1, 1,
					1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		} // end if
		jPanel_Extend.add(jButton_ClearForm, new GridBagConstraints(3, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Extend.add(jButton_ClearApplication, new GridBagConstraints(3, 3,
				1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Extend.add(jButton_SelectForm, new GridBagConstraints(2, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Extend.add(jButton_SelectApplication,
				new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));

		this.add(jPanel_Extend, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		buttonGroup1.add(jRadioButton_Form);
		buttonGroup1.add(jRadioButton_Application);

		// User-defined function choice, only for the remaining activity types
		if (activityType != ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE && activityType != ActivityModel.ASYN_ACTIVITY_GROUP_PS && activityType != ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL
				&& activityType != ActivityModel.ACTIVITY_BEGIN && activityType != ActivityModel.ACTIVITY_END
				&& activityType != ActivityModel.ACTIVITY_AUTO && activityType != ActivityModel.ACTIVITY_TIMER
				&& activityType != ActivityModel.ACTIVITY_ROUTER && activityType != ActivityModel.ACTIVITY_INLINEBLOCK
				&& activityType != ActivityModel.ACTIVITY_EXCEPTION) {
			// Only in this branch do the two function radios join one ButtonGroup, so only here
			// does selecting one deselect the other.
			jLabel_UserDefFun
					.setText(I18NTools.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.530"));
			buttonGroupOfUserFun.add(jLabel_function);
			buttonGroupOfUserFun.add(jLabel_UserDefFun);
			jLabel_function.setEnabled(true);
			// The returned map is keyed by class name with descriptions as values; only non-null
			// descriptions are shown, in the map's iteration order.
			HashMap returnMap = getMapOfUserDefFun();
			Iterator iter = returnMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				if (entry.getValue() != null) {
					jComboBox_UserDefFun.addItem((String) entry.getValue());
				}
			}

			// The GridBagLayout of jPanel_Extend sets the combo's final bounds when it lays out
			// the panel.
			jComboBox_UserDefFun.setBounds(new Rectangle(29, 86, 314, 23));
			// The activity model is read again from the first selected component, the same
			// component the constructor used.
			AbstractComponent[] curComponent = Globals.getCurDiagram()
					.getCurComponents();
			PDCActivityView pdcActivityView = (PDCActivityView) curComponent[0];
			ActivityModel actDefLive = pdcActivityView.getModel();
			String userDefClassName = actDefLive.getUserDefFun();
			// A missing function index or class name counts as empty. When
			// both are empty, the built-in function radio wins.
			if ((actDefLive.getFunctionIndex() == null || actDefLive.getFunctionIndex().equals(""))
					&& (userDefClassName == null || userDefClassName.equals(""))) {
				jLabel_UserDefFun.setSelected(false);
				jLabel_function.setSelected(true);
			}

			// A null or empty class name is skipped. A stored class name that has no description in the map makes
			// setSelectedItem(null), and the radio is still switched to user-defined.
			if (userDefClassName != null && !userDefClassName.equals("")) {
				// Asks the server a second time for the same class-to-description map, then looks
				// up the stored class name to get the text to show.
				HashMap returnMap1 = getMapOfUserDefFun();
				String descption = (String) returnMap1.get(userDefClassName);
				jComboBox_UserDefFun.setSelectedItem(descption);
				jLabel_UserDefFun.setSelected(true);
			}
			// The user-defined radio and combo share row 1 with the built-in function radio and
			// combo, in columns 2 and 3.
			jPanel_Extend.add(jLabel_UserDefFun, new GridBagConstraints(2, 1, 1,
					1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 7, 0));

			jPanel_Extend.add(jComboBox_UserDefFun, new GridBagConstraints(3, 1,
					1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 7, 0));

		}
	} // end method jbInit

	/**
	 * Posts a "GetUserDefFunDesc" command through ServletConnection and returns the server's map
	 * of user-defined function class names to descriptions. A null response object or any
	 * exception yields an empty map, so callers simply get an empty list. Each call makes a new
	 * request.
	 */
	public HashMap getMapOfUserDefFun() {
		HashMap hm = new HashMap();
		hm.put("COMMAND", "GetUserDefFunDesc");
		HashMap returnMap = new HashMap();
		try {
			ServletConnection conn = new ServletConnection();
			conn.postData(hm);
			conn.executeCommand();
			if (conn.getHttpResponse().getTheObject() == null) {
				return returnMap;
			}
			PDSStringMap returnObject = (PDSStringMap) conn.getHttpResponse()
					.getTheObject();
			// The response object is cast to PDSStringMap; any other type throws
			// ClassCastException, which the catch below turns into an empty result.
			returnMap = returnObject.getReturnMap();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnMap;
	}

	/**
	 * Handle the event of jRadioButton_Form state changed. if selected, active
	 * the jButton_SelectForm and jButton_ClearForm, then clear the contents in
	 * field jTextField_AppName and disable jButton_ClearApplication and
	 * jButton_SelectApplication
	 * 
	 * @param e
	 */
	void jRadioButtonFormStateChanged(ChangeEvent e) {
		// Only the selected state acts: application id, name and parameter rows are dropped, and
		// the form buttons take over from the application buttons.
		if (jRadioButton_Form.isSelected()) {
			applicationId = "";
			jTextField_AppName.setText("");
			clearApplicationParameter();
			jButton_SelectApplication.setEnabled(false);
			jButton_ClearApplication.setEnabled(false);
			jButton_SelectForm.setEnabled(true);
			jButton_ClearForm.setEnabled(true);
		}
	}

	/**
	 * Handle the event of jRadioButton_Application state changed. if selected,
	 * clear the contents in field jTextField_Form, active
	 * jButton_SelectApplication and jButton_ClearApplication and disable the
	 * form buttons
	 * 
	 * @param e
	 */
	void jRadioButtonApplicationStateChanged(ChangeEvent e) {
		// Unlike the form case, the parameter table is left as it is; only the form id and text
		// are dropped before the buttons are swapped.
		if (jRadioButton_Application.isSelected()) {
			formId = "";
			jTextField_Form.setText("");
			jButton_SelectApplication.setEnabled(true);
			jButton_ClearApplication.setEnabled(true);
			jButton_SelectForm.setEnabled(false);
			jButton_ClearForm.setEnabled(false);
		}

	}

	void jButtonSelectParticipantActionPerformed(ActionEvent e) {
		// Snapshot of the text before the dialog runs, readable from getParticipantScript while
		// the dialog is open.
		participantScript = jTextField_Participant.getText();
		ParticipantListDialog participantListDialog = new ParticipantListDialog(
				Globals.getMainFrame(), I18NTools
						.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.11"),
				true, modelName, processName);

		participantListDialog.setSize(510, 400);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on screen; on a 1920x1080 screen a 510x400 dialog lands at (705,
		// 340).
		participantListDialog.setLocation((d.width - participantListDialog
				.getSize().width) / 2, (d.height - participantListDialog
				.getSize().height) / 2);
		participantListDialog.setModal(true);

		// The dialog starts from the participant type held in the parent's current activity model,
		// not from this panel's participantType field.
		participantListDialog
				.setParticipantType(parentPanel.curActivityModel
						.getParticipantType());

		// Builds one ModelGlobalData per name listed in the parent's selected global data list, in
		// list order, looking each up by name in the current model.
		ModelGlobalData[] globalData = new ModelGlobalData[parentPanel.jList_SelectedGlobalData
				.getModel().getSize()];
		GMModel modelHandle = Globals.getModelManager().getCurModel();
		for (int i = 0; i < parentPanel.jList_SelectedGlobalData.getModel()
				.getSize(); i++) {
			globalData[i] = ModelGlobalData.findGlobalDataByName(modelHandle,
					parentPanel.jList_SelectedGlobalData.getModel()
							.getElementAt(i).toString());
		}
		participantListDialog.addRowGlobalData(globalData);
		// For participant type 6 the dialog opens on its third tab (index 2).
		if (participantListDialog.getParticipantType() == 6) {
			participantListDialog.jTabbedPane1.setSelectedIndex(2);
		}
		// show blocks here until the modal dialog closes, so the getters below read what the user
		// left in it.
		participantListDialog.show();

		// An empty participant id means nothing new was chosen, and the panel keeps its previous
		// id, name and type.
		if (participantListDialog.getParticipantId().length() > 0) {
			participantId = participantListDialog.getParticipantId();
			jTextField_Participant.setText(participantListDialog
					.getParticipantName());
			participantType = participantListDialog.getParticipantType();
		}
		// Type 6 takes the dialog's name and type even when the id is empty.
		if (participantListDialog.getParticipantType() == 6) {
			jTextField_Participant.setText(participantListDialog
					.getParticipantName());
			participantType = participantListDialog.getParticipantType();
		}
		// The field's current value is written back whether or not the dialog changed it.
		parentPanel.curActivityModel.setParticipantType(participantType);

	} // end method jButtonSelectParticipantActionPerformed(ActionEvent e)

	void jButtonSelectFormActionPerformed(ActionEvent e) {
		String formPath = "";
		// Passes only the part after the last '/' of the shown form text: "a/b/c.jsp" gives
		// "c.jsp"; empty text gives "".
		if (!jTextField_Form.getText().equals("")) {
			String formNameArray[] = StringUtil.split(jTextField_Form.getText()
					.trim(), '/');
			formPath = formNameArray[formNameArray.length - 1].toString();
		}
		// Static setting on the dialog class, made before the instance is constructed.
		FormJspDialog.setChoice(1);
		formScript = jTextField_Form.getText();
		FormJspDialog formJspDialog = new FormJspDialog(
				Globals.getMainFrame(), "Form"
						+ I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
								"I18N.12"), true, formId, formPath);
		formJspDialog.setFormType(parentPanel.curActivityModel.getFormType());

		formJspDialog.setSize(500, 405);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		formJspDialog.setLocation((d.width - formJspDialog.getSize().width) / 2,
				(d.height - formJspDialog.getSize().height) / 2);
		formJspDialog.setModal(true);
		// Form type 1 opens the dialog on its second tab (index 1).
		if (formJspDialog.getFormType() == 1) {
			formJspDialog.jTabbedPane1.setSelectedIndex(1);
		}
		formJspDialog.show();
		// As with participants, an empty returned id leaves formId and the shown name unchanged.
		if (formJspDialog.getFormID().length() > 0) {
			formId = formJspDialog.getFormID();
			jTextField_Form.setText(formJspDialog.getFormName());

		}
		// The dialog's form type is copied to both the parent's activity model and this panel even
		// when no form was chosen.
		parentPanel.curActivityModel.setFormType(formJspDialog.getFormType());
		formType = formJspDialog.getFormType();
	}

	void jButtonSelectApplicationActionPerformed(ActionEvent e) {
		ApplicationListDialog applicationListDialog = new ApplicationListDialog(
				Globals.getMainFrame(), I18NTools
				.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.13"),
				true);
		// Timer activities get the dialog's "timer" application type; every other type leaves it
		// as the dialog sets it.
		if (activityType == ActivityModel.ACTIVITY_TIMER) {
			applicationListDialog.setApplicationtype("timer");
		}
		applicationListDialog.setSize(410, 330);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		applicationListDialog.setLocation(
				(d.width - applicationListDialog.getSize().width) / 2,
				(d.height - applicationListDialog.getSize().height) / 2);
		applicationListDialog.setModal(true);
		applicationListDialog.show();

		if (applicationListDialog.getApplicationId().length() > 0) {
			// Old rows are removed first, so choosing a second application replaces the parameter
			// list instead of appending to it.
			clearApplicationParameter();
			applicationId = applicationListDialog.getApplicationId();
			jTextField_AppName.setText(applicationListDialog
					.getApplicationName());

			String applicationParameter = applicationListDialog
					.getApplicationParameter().trim();
			if (applicationParameter.length() > 0) {
				// StringTokenizer drops empty tokens and keeps spaces: "a,,b" gives rows "a" and
				// "b", while "a, b" gives "a" and " b"; each row starts with an empty value.
				StringTokenizer appPara = new StringTokenizer(
						applicationParameter, ",");
				while (appPara.hasMoreTokens()) {
					Object[] processInArgs = { appPara.nextToken(), "" };
					appParaModel.addRow(processInArgs);
				}
			} // end if
		} // end if
	} // end method jButtonSelectApplicationActionPerformed
	
	
	
	/**
	 * API which can be used to enable / disable the activity components
	 * 
	 * @param enable
	 */
	void setAvtivityEnable(boolean enable) {
		// Covers the participant controls and both radios; the form and application select and
		// clear buttons keep their own enabled state.
		jLabel_Participant.setEnabled(enable);
		jRadioButton_Application.setEnabled(enable);
		jRadioButton_Form.setEnabled(enable);
		jButton_SelectParticipant.setEnabled(enable);
		jButton_ClearParticipant.setEnabled(enable);
	} 
	
	
	/**
	 * API to set modelname of this activitypanel
	 * 
	 * @param modelName
	 */
	void setModelName(String modelName) {
		this.modelName = modelName;
	}

	/**
	 * API to set process name of this activitypanel
	 * 
	 * @param processName
	 */
	void setProcessName(String processName) {
		this.processName = processName;
	}

	/**
	 * API to set activitytype.
	 * 
	 * @param type
	 */
	void setActivityType(int type) {
		// Changes only the stored number; the rows that jbInit already laid out for the
		// constructor's type stay as they are.
		this.activityType = type;
	}

	void jButtonClearParticipantActionPerformed(ActionEvent e) {
		// Clears the shown name and resets the model's participant type to 1; participantId and
		// this panel's participantType field keep their values.
		jTextField_Participant.setText("");
		parentPanel.curActivityModel.setParticipantType(1);
	}

	void jButtonClearFormActionPerformed(ActionEvent e) {
		// Only the shown text is emptied; formId and formType keep their values.
		jTextField_Form.setText("");
	}

	void jButtonClearApplicationActionPerformed(ActionEvent e) {

		// Empties the name and the parameter rows; applicationId keeps its value.
		jTextField_AppName.setText("");
		clearApplicationParameter();
	}

	void clearApplicationParameter() {
		if (appParaModel.getRowCount() > 0) {
			// Removes from the last row to the first so each index is still valid when it is used:
			// three rows are removed as 2, 1, then 0.
			for (int i = appParaModel.getRowCount() - 1; i > -1; i--) {
				appParaModel.removeRow(i);
			}
		}
	}

	void jComboBoxFunctionActionPerformed(ActionEvent e) {
	}

	/**
	 * Set the parent panel of this instance.
	 */
	void setParentPanel(ActivityPropertyPanel activityPanel) {
		// Must run before the participant or form select handlers, or the clear-participant
		// handler, since they all dereference parentPanel.curActivityModel.
		parentPanel = activityPanel;
	}

	/**
	 * API to set the participant type.
	 * 
	 * @param participantType
	 *            participant type
	 */
	void setParticipantType(int participantType) {
		this.participantType = participantType;
	}

	void setFormType(int newType) {
		this.formType = newType;
	}

	public int getFormType() {
		return this.formType;
	}

	/**
	 * Returns the participant text captured at the latest participant select press on any
	 * instance, or null if none has happened.
	 */
	public static String getParticipantScript() {
		return participantScript;
	}

	/**
	 * Returns the form text captured at the latest form select press on any instance, or null if
	 * none has happened.
	 */
	public static String getFormScript() {
		return formScript;
	}

	/**
	 * Returns the panel created last; null until the first panel is constructed.
	 */
	public static Object getCurObject() {
		return curObj;
	}

	public void setFormId(String id) {
		formId = id;
	}

	public void setParticipantId(String id) {
		participantId = id;
	}

	public String getUserDefFun() {
		return UserDefFun;
	}

	public void setUserDefFun(String UserDefFun) {
		this.UserDefFun = UserDefFun;
	}
	
	void jComboBoxUserDefFunActionPerformed(ActionEvent e) {
	}
	
	void jLabelUserDefFunActionPerformed(ActionEvent e) {
	}
	
	void jLabelUserDefFunStateChanged(ChangeEvent e) {
		// Only the selected state acts, enabling the user-defined combo and disabling the built-in
		// one; jLabelFunctionStateChanged does the reverse.
		if(jLabel_UserDefFun.isSelected()){
			jComboBox_function.setEnabled(false);
			jComboBox_UserDefFun.setEnabled(true);
		}
	}
	
	void jLabelFunctionStateChanged(ChangeEvent e) {
		// Mirror of jLabelUserDefFunStateChanged, so whichever function radio is selected last
		// decides which combo is enabled.
		if(jLabel_function.isSelected()){
			jComboBox_UserDefFun.setEnabled(false);
			jComboBox_function.setEnabled(true);
		}
	}
	
}
