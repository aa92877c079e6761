/*
 * A Swing dialog that creates a new action for an event, or edits an existing one, on a process
 * model or an activity model. The constructor stores the event and calls jbInit, which loads the
 * predefined action names and scripts, wires the adapter listeners and lays out three panels.
 * Before Save, callers set the state, the target model and, for MODIFY_STATE, hisAction;
 * setInitValue fills the fields from an existing action. Save checks the name, then adds a new
 * ActionModel or updates hisAction in place, stores the result for getActionObj and closes. The
 * radio buttons, predefined combo and Import button all write into the shared static script
 * editor.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import com.garridex.calnero.process.processdefinitionclient.mainframe.TxtFileFilter;
import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.EventModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.ScriptComponents;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.scriptcontentassist.ScriptCodeEditor;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

@SuppressWarnings("serial")
public class ActionDefDialog extends JDialog {

	private static final long serialVersionUID = 7567973723706531929L;

	public static final int NEW_STATE = 0; //page current state

	public static final int MODIFY_STATE = 1;

	/**
	 * Chooses which branch of jButtonSaveActionPerformed runs; any value other than NEW_STATE or
	 * MODIFY_STATE makes Save just close the dialog.
	 */
	private int state = NEW_STATE;

	/**
	 * Event type 0 sends name checks and additions to curProcessModel, and type 1 sends them to
	 * curActivityModel; its id fills the read-only event id field.
	 */
	private EventModel eventObj;
	/**
	 * Result for callers through getActionObj; stays null until a Save gets past validation.
	 */
	private ActionModel action;
	/**
	 * In MODIFY_STATE, Save edits this instance in place and only accepts a name field that
	 * matches its name exactly.
	 */
	private ActionModel hisAction; // when modify current ActionDef

	private DefaultTableModel tableModel;

	private int hisIndex;
    // current ProcessDef
	WorkflowProcessModel curProcessModel = null;

	// current activityDef
	ActivityModel curActivityModel = null;

	/**
	 * Items of the exec type combo: index 0 maps to synchronized flag 0 and index 1 to flag 1,
	 * both in setInitValue and on Save.
	 */
	String[] synchronizedFlag = {
			""
					+ I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.synchronizedFlag") + "",
							"" + I18NTools.getString(
									"com.garridex.calnero.process.processdefinitionclient.mainframe",
									"I18N.asynchronizedFlag") + "" };

	/**
	 * Names shown in the predefined-action combo, loaded from ProcessDefApplet.configBuilder in
	 * jbInit.
	 */
	Vector preDefinedActionNameList = new Vector();

	/**
	 * Read by the combo's selected index, so it must keep the same order as the name list and be
	 * at least as long.
	 */
	Vector preDefinedActionScriptList = new Vector();

	DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();

	JPanel jPanel1 = new JPanel();

	JPanel jPanel2 = new JPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JLabel jLabel_ActionName = new JLabel();

	JLabel jLabel_ActionId = new JLabel();

	JLabel jLabel_Exec = new JLabel();

	JTextField jTextField_ActionName = new JTextField();

	JTextField jTextField_ActionId = new JTextField();

	JComboBox jComboBox_ExecType = new JComboBox(synchronizedFlag);

	JLabel jLabel_ActionDes = new JLabel();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	JPanel jPanel3 = new JPanel();

	JButton jButton_Cancel = new JButton();

	JButton jButton_Save = new JButton();

	JRadioButton jRadioButton_Script = new JRadioButton();

	JScrollPane jScrollPane1 = new JScrollPane();

	/**
	 * Static, so every dialog instance shares one editor, and other classes can reach it by class
	 * name; jbInit empties it for each new dialog.
	 */
	public static JTextArea jTextArea_Script = new ScriptCodeEditor();

	JRadioButton jRadioButton_DefinedAction = new JRadioButton();

	JButton jButton_Import = new JButton();

	JScrollPane jScrollPane2 = new JScrollPane();

	JTextArea jTextArea_Description = new JTextArea();

	JLabel jLabel_EventId = new JLabel();

	JTextField jTextField_EventId = new JTextField();

	JComboBox jComboBox_PreDefinedAction = new JComboBox();

	public ActionDefDialog() {
		this(null, "", false, null);
	}

	/**
	 * selectedEvent must be non-null because jbInit reads its id; any exception in jbInit is only
	 * printed, which leaves the rest of the setup undone.
	 */
	public ActionDefDialog(Frame owner, String title, boolean modal,
			EventModel selectedEvent) {
		super(owner, title, modal);
		eventObj = selectedEvent;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		System.out.println("in actiondefdialog jbInit");
		preDefinedActionNameList = ProcessDefApplet.configBuilder
				.getPreDefActionNameList();
		System.out
				.println("get predefinedactionNamelist=" + preDefinedActionNameList);
		preDefinedActionScriptList = ProcessDefApplet.configBuilder
				.getPreDefActionScriptList();
		System.out
				.println("get preDefinedActionScriptList=" + preDefinedActionScriptList);
		// The combo lists names in the order of preDefinedActionNameList, so a combo index is also
		// a valid index into the script list.
		for (int j = 0; j < preDefinedActionNameList.size(); j++) {
			comboBoxModel.addElement(preDefinedActionNameList.elementAt(j));
			System.out.println(j + "=" + preDefinedActionNameList.elementAt(j));
		}
		// Stays disabled until the predefined-action radio button is chosen.
		jComboBox_PreDefinedAction.setEnabled(false);
		jComboBox_PreDefinedAction.setModel(comboBoxModel);
		jComboBox_PreDefinedAction
		.addActionListener(new ActionDefDialogJComboBoxPreDefinedActionActionAdapter(
				this));

		jPanel1.setLayout(gridBagLayout1);
		jLabel_ActionName
		.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.actionName"));
		jLabel_ActionId
		.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.actionId"));
		jLabel_Exec
		.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.execType"));
		jLabel_ActionDes
		.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.actionDes"));
		jPanel2.setLayout(gridBagLayout2);
		jButton_Cancel
		.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.42"));
		jButton_Cancel
		.addActionListener(new ActionDefDialogJButtonCancelActionAdapter(
				this));
		jButton_Save
		.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.41"));
		jButton_Save
		.addActionListener(new ActionDefDialogJButtonSaveActionAdapter(
				this));
		// Set before the item listener is attached, so this initial selection does not run the
		// handler that clears the fields.
		jRadioButton_Script.setSelected(true);
		jRadioButton_Script
		.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.scriptAction"));
		jRadioButton_Script
		.addItemListener(new ActionDefDialogJRadioButtonScriptItemAdapter(
				this));
		jRadioButton_DefinedAction
		.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.preDefinedAction"));
		jRadioButton_DefinedAction
		.addItemListener(new ActionDefDialogJRadioButtonDefinedActionItemAdapter(
				this));
		// The group keeps the two radio buttons exclusive: choosing one deselects the other, and
		// both item listeners fire.
		ButtonGroup buttonGroup = new ButtonGroup();

		jButton_Import.addActionListener(new ActionDefDialogJButtonImportActionAdapter(this));
		buttonGroup.add(jRadioButton_Script);
		buttonGroup.add(jRadioButton_DefinedAction);

		// Empties the shared static editor, which may still hold text from an earlier dialog.
		jTextArea_Script.setText("");

		jButton_Import
		.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.import"));
		jLabel_EventId
		.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.eventId"));

		jTextField_EventId.setEditable(false);
		jTextField_EventId.setText(String.valueOf(eventObj.getId()));
		jTextField_EventId.setHorizontalAlignment(SwingConstants.CENTER);

		jTextField_ActionName.setText("");
		// Read-only; only setInitValue fills it, and Save never reads it.
		jTextField_ActionId.setEditable(false);
		jTextField_ActionId.setText("");
		jTextField_ActionId.setHorizontalAlignment(SwingConstants.CENTER);

		jTextArea_Description.setText("");
		jTextArea_Description.setRows(3);
		jComboBox_PreDefinedAction.setFont(new java.awt.Font("Dialog", 0, 12));
		// The combo also has an action listener, so one selection change runs both handlers.
		jComboBox_PreDefinedAction
		.addItemListener(new ActionDefDialogJComboBoxPreDefinedActionItemAdapter(
				this));
		// North panel: row 0 holds the name, id, exec type and event id labels, row 1 their
		// fields, and rows 2 and 3 the description label and area across four columns.
		this.getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);
		this.getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);
		jPanel1.add(jLabel_ActionId, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jLabel_Exec, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jTextField_ActionName, new GridBagConstraints(0, 1, 1, 1,
				1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 5), 0, 0));
		jPanel1.add(jLabel_ActionName, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jTextField_ActionId, new GridBagConstraints(1, 1, 1, 1,
				1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 5), 0, 0));
		jPanel1.add(jComboBox_ExecType, new GridBagConstraints(2, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 5), 0, 0));
		jPanel1.add(jLabel_ActionDes, new GridBagConstraints(0, 2, 4, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		this.getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);
		jPanel3.add(jButton_Save, null);
		jPanel3.add(jButton_Cancel, null);
		// Centre panel: the script radio and Import button in row 1, the script editor across two
		// columns in row 2, and the predefined radio and combo in row 3.
		jPanel2.add(jRadioButton_Script, new GridBagConstraints(0, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(jScrollPane1, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));
		jPanel2.add(jRadioButton_DefinedAction, new GridBagConstraints(0, 3, 1,
				1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jScrollPane1.getViewport().add(jTextArea_Script, null);
		jPanel2.add(jButton_Import, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		jPanel2.add(jComboBox_PreDefinedAction, new GridBagConstraints(1, 3, 1,
				1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jScrollPane2, new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));
		jPanel1.add(jLabel_EventId, new GridBagConstraints(3, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jTextField_EventId, new GridBagConstraints(3, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		jScrollPane2.getViewport().add(jTextArea_Description, null);
	}

	/**
	 * Defaults to NEW_STATE; set MODIFY_STATE before Save when editing, together with
	 * setHisAction.
	 */
	public void setState(int status) {
		state = status;
	}

	public int getState() {
		return state;
	}

	public ActionModel getActionObj() {
		return action;
	}

	/**
	 * Required before Save for event type 0, which uses it for the duplicate-name check and to
	 * receive the new action.
	 */
	public void setProcessModel(WorkflowProcessModel wpm) {
		curProcessModel = wpm;
	}

	public WorkflowProcessModel getProcessModel() {
		return curProcessModel;
	}

	/**
	 * Required before Save for event type 1, which uses it for the duplicate-name check and to
	 * receive the new action.
	 */
	public void setActivityModel(ActivityModel am) {
		curActivityModel = am;
	}

	public ActivityModel getActivityModel() {
		return curActivityModel;
	}

	/**
	 * Must be set before Save in MODIFY_STATE, which reads its name and writes its description,
	 * script and flag.
	 */
	public void setHisAction(ActionModel hisActionModel) {
		hisAction = hisActionModel;
	}

	public void setHisIndex(int index) {
		hisIndex = index;
	}

	public void setTableModel(DefaultTableModel dtm) {
		tableModel = dtm;
	}

	public void setInitValue(ActionModel act) {
		jTextField_ActionName.setText(act.getName());
		jTextField_ActionId.setText(String.valueOf(act.getId()));
		jTextArea_Description.setText(act.getDescription());
		// Any non-zero flag selects index 1; for example, flag 2 shows as the second item.
		if (act.getSynchronizedflag() == 0) {
			jComboBox_ExecType.setSelectedIndex(0);
		} else {
			jComboBox_ExecType.setSelectedIndex(1);
		}
		// If the script radio was not already selected, selecting it here runs
		// jRadioButtonScriptItemStateChanged, which clears the name and description that were just
		// set.
		if (act.getType() == 0) {
			jRadioButton_Script.setSelected(true);
		} else if (act.getType() == 0) {
			jRadioButton_DefinedAction.setSelected(true);
		}
		// Set after the radio selection, so the clearing handler cannot wipe the script.
		jTextArea_Script.setText(act.getScript());
	}

	/**
	 * Validates and stores the action, then closes the dialog. In NEW_STATE a blank, invalid or
	 * duplicate name keeps the dialog open, as does a changed name in MODIFY_STATE.
	 */
	void jButtonSaveActionPerformed(ActionEvent e) {
		// Computed from the trimmed name; for event types other than 0 or 1 it stays false.
		boolean nameUsed = false;
		if (eventObj.getType() == 0) {// on process
			nameUsed = ActionModel.isNamehasUsed(curProcessModel,
					jTextField_ActionName.getText().trim());
		} else if (eventObj.getType() == 1) {// on activity
			nameUsed = ActionModel.isNamehasUsed(curActivityModel,
					jTextField_ActionName.getText().trim());
		}
		if (state == NEW_STATE) {
			// The checks run in order: blank name, then invalid variable name, then duplicate
			// name; each one shows a message and keeps the dialog open.
			if (jTextField_ActionName.getText().trim().equalsIgnoreCase("")) {
				JOptionPane
				.showMessageDialog(
						this,
						""
								+ I18NTools
								.getString(
										"com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.actionNameNull") + "",
										""
												+ I18NTools.getString(
														"com.garridex.calnero.process.processdefinitionclient.mainframe",
														"I18N.error") + ""
														, 0);
				return;
			}
		}

		if (state == NEW_STATE) { // add a new action
			if (!PDCCommonUtil.isValidVariableName(jTextField_ActionName.
					getText().trim())) {
				JOptionPane
				.showMessageDialog(
						this,
						I18NTools
						.getString(
								"com.garridex.calnero.process.processdefinitionclient.mainframe",
								"I18N.vgPanel.29"));
				return;
			}
			ActionModel tmpAction = new ActionModel();
			if (!nameUsed) // set the current action's name value
			{

				// Stores the untrimmed text, although the checks used the trimmed form: " send "
				// is checked as "send" and stored as " send ".
				tmpAction.setName(jTextField_ActionName.getText());
				// The event id is copied as text from the read-only field, which jbInit filled
				// from eventObj.
				tmpAction.setEventId(jTextField_EventId.getText());
				tmpAction.setDescription(jTextArea_Description.getText());
				if (jComboBox_ExecType.getSelectedIndex() == 0) {
					tmpAction.setSynchronizedflag(0);
				} else if (jComboBox_ExecType.getSelectedIndex() == 1) {
					tmpAction.setSynchronizedflag(1);
				}
				tmpAction.setScript(jTextArea_Script.getText());
				// For event types other than 0 or 1, the new action is added to neither model but
				// is still returned through action.
				if (eventObj.getType() == 0) {// add to process
					curProcessModel.addActionModel(tmpAction); // add the
					// ActionModel
					// to Process
				} else if (eventObj.getType() == 1) {// add to
					// curActivityModel
					curActivityModel.addActionModel(tmpAction);
				}
				// set action to current action
				action = tmpAction;

			} else // else :the name exists,error !
			{
				JOptionPane
				.showConfirmDialog(
						this,
						I18NTools
						.getString(
								"com.garridex.calnero.process.processdefinitionclient.mainframe",
								"I18N.tip1"),
								I18NTools.getString(
										"com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.463"), JOptionPane.DEFAULT_OPTION,
										JOptionPane.ERROR_MESSAGE);
				return;
			}
		} else if (state == MODIFY_STATE) { // modify a old action

			// Exact, untrimmed comparison: a name of "a" against a field holding "a " is rejected.
			if (!hisAction.getName().equals(jTextField_ActionName.getText())) {
				JOptionPane
				.showConfirmDialog(
						this,
						I18NTools
						.getString(
								"com.garridex.calnero.process.processdefinitionclient.mainframe",
								"I18N.tip2"),
								I18NTools.getString(
										"com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.463"), JOptionPane.DEFAULT_OPTION,
										JOptionPane.ERROR_MESSAGE);
				return;
			} else {
				// The name and id stay unchanged; only the description, script and exec flag are
				// written back.
				hisAction.setDescription(jTextArea_Description.getText());
				hisAction.setScript(jTextArea_Script.getText());
				if (jComboBox_ExecType.getSelectedIndex() == 0) {
					hisAction.setSynchronizedflag(0);
				} else if (jComboBox_ExecType.getSelectedIndex() == 1) {
					hisAction.setSynchronizedflag(1);
				}
				action = hisAction;
			}

		}

		// Save and Cancel both close the ScriptComponents data-select window, if one is open,
		// before disposing this dialog.
		if (ScriptComponents.getDataSelectWindow() != null) {
			ScriptComponents.getDataSelectWindow().dispose();
		}
		dispose();
	}

	void jButtonCancelActionPerformed(ActionEvent e) {
		if (ScriptComponents.getDataSelectWindow() != null) {
			ScriptComponents.getDataSelectWindow().dispose();
		}
		dispose();

	}

	/**
	 * Starts a separate "java" process for the Rhino JavaScript debugger main class; the returned
	 * process is not waited on, and a launch IOException is only printed.
	 */
	void jButtonDebugActionPerformed(ActionEvent e) {
		try {
			Runtime runtime = Runtime.getRuntime();
			Process process = null;
			process = runtime
					.exec("java org.mozilla.javascript.tools.debugger.Main");
		} catch (IOException ie) {
			ie.printStackTrace();
		}

	}

	/**
	 * Handles only the mail-sending entry by copying its script; other names are handled by
	 * jComboBoxPreDefinedActionActionPerformed.
	 */
	void jComboBoxPreDefinedActionItemStateChanged(ItemEvent e) {
		int index = jComboBox_PreDefinedAction.getSelectedIndex();
		String name = (String) jComboBox_PreDefinedAction.getItemAt(index);
		// The same index reads both lists, so this needs a selected item and a script list in step
		// with the names.
		String action = (String) preDefinedActionScriptList.elementAt(index);
		if (name
				.equals(""
						+ I18NTools
						.getString(
								"com.garridex.calnero.process.processdefinitionclient.mainframe",
								"I18N.sendermail") + "")) {
			jTextArea_Script.setText(action);

		}

	}

	/**
	 * Enables the combo and applies the entry currently selected, so its script shows as soon as
	 * this mode is chosen.
	 */
	void jRadioButtonDefinedActionItemStateChanged(ItemEvent e) {
		if (jRadioButton_DefinedAction.isSelected()) {
			jComboBox_PreDefinedAction.setEnabled(true);
			jComboBoxPreDefinedActionItemStateChanged(e);

		}

	}

	/**
	 * Switching back to script mode empties the name, description and script fields.
	 */
	void jRadioButtonScriptItemStateChanged(ItemEvent e) {
		if (jRadioButton_Script.isSelected()) {
			jComboBox_PreDefinedAction.setEnabled(false);
			jTextField_ActionName.setText("");
			jTextArea_Description.setText("");
			jTextArea_Script.setText("");

		}

	}

	void jButtonImportActionPerformed(ActionEvent e) {
		String strContent = "";
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.addChoosableFileFilter(new TxtFileFilter());
		int res = fileChooser.showOpenDialog(this);
		if (res == JFileChooser.APPROVE_OPTION) {
			File selectedFile = fileChooser.getSelectedFile();
			// Try-with-resources closes the reader; bytes are decoded with the platform default
			// charset.
			try (BufferedReader reader = new BufferedReader(
						new InputStreamReader(new FileInputStream(
								selectedFile)))) {
				String line;
				while ((line = reader.readLine()) != null) {
					// readLine drops line endings and each line gets "\n" back, so a file holding
					// "a\r\nb" becomes "a\nb\n".
					strContent += line + "\n";
				}

			} catch (FileNotFoundException fe) {
				fe.printStackTrace();
			} catch (IOException ie) {
				ie.printStackTrace();
			}
			// Also runs after a read error, so the editor then gets whatever was read so far,
			// which may be empty.
			jTextArea_Script.setText(strContent);

		}

	}

	void jComboBoxPreDefinedActionActionPerformed(ActionEvent e) {
		int index = jComboBox_PreDefinedAction.getSelectedIndex();
		String name = (String) jComboBox_PreDefinedAction.getItemAt(index);
		String action = (String) preDefinedActionScriptList.elementAt(index);
		if (name.equalsIgnoreCase(""
				+ I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.sendmsnmessage") + "")) {
			// Cleared first, so an empty editor afterwards means the MSN dialog supplied no
			// address.
			jTextArea_Script.setText("");
			// the MSN dialog writes the entered address into the script area
			MSNInterface msn = new MSNInterface(this);
			msn.setBounds(400, 400, 260, 230);
			msn.setVisible(true);
			// Read right after setVisible, so the address is only picked up if that call returns
			// once the MSN dialog is finished.
			String msnAddress = jTextArea_Script.getText();
			if (!msnAddress.equalsIgnoreCase("")) {
				// For address "x@y" this gives two lines: the sender creation, then
				// sender.sendMessage("x@y", "hello");.
				String scriptCode = new StringBuilder()
					.append("var sender =" +
			"new Packages.com.garridex.calnero.event.msneven.MsnSendMessage();\n")
					.append("sender.sendMessage(\"")
					.append(msnAddress)
					.append("\"")
					.append(", ")
					.append("\"hello\");")
					.toString();
				jTextArea_Script.setText(scriptCode);
			}
		} else {
			// Every other entry copies its script from the parallel script list.
			jTextArea_Script.setText(action);

		}

	}
}
