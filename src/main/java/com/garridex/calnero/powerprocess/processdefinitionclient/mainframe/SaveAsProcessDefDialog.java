/*
 * Shows a modal dialog that saves the current process model under a new name and folder by sending
 * a series of commands to the process definition server. It first fetches a listing of existing
 * process definitions and turns each entry's path into a tree; picking a node fills the folder
 * field. On save it checks the name and path, rejects names already listed in either directory
 * kind, gives the model, its first process and its participants new random ids, and expands the
 * model to XML through a locale-specific template. It then sends close, save, file-info,
 * participant, application and form commands, and stops after the save command if that fails. The
 * fields `kind`, `fileProperty` and `filenameArray` are shared by the listing, tree-building and
 * name-check steps, so each listing call replaces what the next tree build will read.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import com.garridex.calnero.process.processdefinitionclient.mainframe.FilenameView;
import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.xml.OCLExpander;
import com.garridex.calnero.process.processdefinitionclient.xml.TemplateReader;
import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessPrivilege;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

public class SaveAsProcessDefDialog extends JDialog {
	/**
	 * Directory kinds sent as the "kind" parameter of the OPENPROCESSLIST request.
	 */
	public static final int DIR_TEMP = 0;
	public static final int DIR_FORMAL = 1;

	/**
	 * Directory kind chosen for the save: 0 or 1, set by `refreshTree`. It starts at 0 to match
	 * the temporary listing loaded in `jbInit`. It is sent with SAVEPROCESS, stored as the formal
	 * flag and used to choose the state flag.
	 */
	public int kind = 0;

	/**
	 * Combo items. `doSave` and `refreshTree` compare the selected item with `data[0]` using `==`.
	 * This works because the combo box returns the same String objects it was built from.
	 */
	private String[] data = { I18NTools
			.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.362") };

	private JPanel mainPanel = new JPanel();

	private JComboBox comboBoxFileDir = new JComboBox(data);

	private JTextField filenameTextField = new JTextField();

	private JScrollPane jScrollPane2 = new JScrollPane();

	private JLabel jLabel2 = new JLabel();

	private JButton cancleButton = new JButton();

	private JLabel jLabel1 = new JLabel();

	private JButton saveButton = new JButton();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private JPanel buttonPanel = new JPanel();

	/**
	 * Privilege entries from the most recent listing call; every call to `GetProcessDefList` in
	 * this class is followed by a refresh of this array.
	 */
	private Object[] filenameArray = null;

	private Object[] fileViewArray = null;

	private FilenameView oldFileView = null;

	/**
	 * Result of the most recent listing call. `initTree` reads its entries through
	 * `hasMoreObjects`/`nextObject`, so it must hold a freshly fetched listing before each tree
	 * build.
	 */
	private PDSProcessListInfo fileProperty = new PDSProcessListInfo();

	private JTree jTree1 = new JTree();

	private JLabel jLabel3 = new JLabel();

	private JTextField FilePathTextField = new JTextField();

	/**
	 * Used both to split server paths into tree levels and to rebuild paths from tree nodes and
	 * the path field.
	 */
	private String _SEPARATOR = "/";

	/**
	 * Builds the controls and loads the first listing over the network. Any exception is printed,
	 * and the dialog is still created, possibly half-built.
	 */
	public SaveAsProcessDefDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public SaveAsProcessDefDialog() {
		this(null, "", true);
	}

	/**
	 * Grid rows are: 0 for the directory combo, 2 for the tree, 3 for the file name and 4 for the
	 * folder path. The method ends with a listing request for the temporary directory, pre-fills
	 * the name with the current model's name and builds the tree from that listing.
	 */
	private void jbInit() throws Exception {
		this.setModal(true);
		this.setTitle(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.199"));
		mainPanel.setLayout(gridBagLayout1);
		jLabel2.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.456"));
		cancleButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.42"));
		cancleButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancleButton_actionPerformed(e);
			}
		});
		jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.457"));
		jLabel3.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.458"));
		FilePathTextField.setText("");
		saveButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.242"));
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveButton_actionPerformed(e);
			}
		});
		comboBoxFileDir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxFileDir_actionPerformed(e);
			}
		});
		jTree1.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				jTree1_valueChanged(e);
			}
		});
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		mainPanel.add(jScrollPane2, new GridBagConstraints(0, 2, 2, 1, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		jScrollPane2.getViewport().add(jTree1, null);
		mainPanel.add(filenameTextField, new GridBagConstraints(1, 3, 3, 1,
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 10, 10), 0, 0));
		mainPanel.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 4), 3, 0));
		mainPanel.add(comboBoxFileDir, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(9, 0, 0, 0), 0, 0));
		mainPanel.add(jLabel1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, 1, 0), 0, 0));
		mainPanel.add(jLabel3, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 11, 0, 0), 14, 4));
		mainPanel.add(FilePathTextField, new GridBagConstraints(1, 4, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(saveButton, null);
		buttonPanel.add(cancleButton, null);

		jTree1.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		// A JTree built with no arguments shows Swing's sample nodes; clearing the model removes
		// them before the real tree is ready.
		jTree1.setModel(null);
		// The listing must be loaded before `initTree`, which reads `fileProperty`.
		fileProperty = (PDSProcessListInfo) GetProcessDefList(DIR_TEMP);
		filenameArray = fileProperty.getProcessPrivilege();
		filenameTextField.setText(Globals.getModelManager().getCurModel()
				.getModelHeader().getName());
		jTree1.setModel(new DefaultTreeModel(initTree()));
		jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
	}

	/**
	 * Because the dialog is modal, `setVisible(true)` blocks until `dispose`. The trimmed name
	 * field is returned whether the user saved or cancelled. Centering example: on a 1920x1080
	 * screen, a 400x450 dialog is placed at (760, 315).
	 */
	public String showSaveAsDialog() {
		setSize(400, 450);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((d.width - getSize().width) / 2,
				(d.height - getSize().height) / 2);
		setVisible(true);
		return getFilename();
	}

	/**
	 * Posts OPENPROCESSLIST with the kind as a decimal string and the user id. A success response
	 * is returned as-is. A failure response has its message printed, and the method returns null.
	 * If an exception occurs, the method returns whatever response was read before it, which is
	 * null if the exception came before the response.
	 */
	private PDSReturnObject GetProcessDefList(int dir) {
		String strDirKind = new Integer(dir).toString();
		HashMap hm = new HashMap();
		hm.put("COMMAND", "OPENPROCESSLIST");
		hm.put("kind", strDirKind);
		hm.put("userID", Globals.getUserId());
		PDSReturnObject retObject = null;
		try {
			ServletConnection conn = new ServletConnection();
			conn.postData(hm);
			conn.executeCommand();
			retObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();
			if (retObject.isSuccess()) {
				return retObject;
			} else {
				System.out.println(((PDSErrorMessage) retObject)
						.getErrorMessage());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return retObject;
		}
		return null;
	}

	/**
	 * Checks run in this order: illegal characters in the name, illegal characters in the path, a
	 * name already present in either listing, then an empty name. Each failure shows a message and
	 * leaves the dialog open. An empty name passes the character check, because the loop never
	 * runs, so it is caught by the length test below. The dialog is disposed after `doSave`
	 * returns, even if the server rejected the save.
	 */
	private void saveButton_actionPerformed(ActionEvent e) {
		String filename = getFilename();
		String filePath = getFilePath();
		if (!isValidFilename(filename)) {
			JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.459"));
			return;
		}
		if (!isValidFilePath(filePath)) {
			JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.460"));
			return;
		}
		if (isFilenameExist(filename)) {
			JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.384")
					+ "\"" + filename + "\"" + I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.461"));
			return;
		}
		if (getFilename().length() > 0) {
			doSave();
			dispose();
		} else {
			// The empty-name branch uses a confirm dialog whose second string is the title.
			JOptionPane
					.showConfirmDialog(Globals.getMainFrame(),
							I18NTools
									.getString(
											"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
											"I18N.462"),
							I18NTools
									.getString(
											"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
											"I18N.463"), JOptionPane.OK_OPTION);
		}
	}

	private void cancleButton_actionPerformed(ActionEvent e) {
		dispose();
	}

	/**
	 * Rebuilds the tree from the listing for the newly selected directory and updates `kind`.
	 */
	private void comboBoxFileDir_actionPerformed(ActionEvent e) {
		refreshTree();
	}

	private String getFilename() {
		return filenameTextField.getText().trim();
	}

	/**
	 * The template path includes the default locale's string form; for example, locale `en_US`
	 * gives "/powerdtd/template_en_US.xml". The old model name is captured before the rename
	 * because `closeModel` must use the name under which the model is currently open.
	 */
	private void doSave() {

		String template_str = "/powerdtd/template_" + Locale.getDefault()
				+ ".xml";
		Hashtable _templates = TemplateReader.readFile(template_str);

		OCLExpander _expander = new OCLExpander(_templates);

		GMModel model = Globals.getModelManager().getCurModel();

		String oldName = model.getModelHeader().getName();
		String modelName = getFilename();
		String filePath = getFilePath();
		ModelHeader header = model.getModelHeader();
		// New header and process ids are assigned before expansion, so the XML text and the
		// modelID/processID parameters of SAVEPROCESS carry the same new ids.
		header.setId(header.getRandomId());

		WorkflowProcessModel process = (WorkflowProcessModel) model
				.getProcesses().get(0);
		process.setId(process.getRandomId());

		// The model is renamed before expansion, so the generated XML contains the new name.
		model.getModelHeader().setName(getFilename());

		// Model kind is 0 when the first combo item is selected and 1 otherwise.
		String strDirKind = (String) comboBoxFileDir.getSelectedItem();
		if (strDirKind == data[0]) {
			model.setModelKind(0);
		} else {
			model.setModelKind(1);
		}

		String processName = process.getName();

		// This value is read after `setId`, so it is the new process id.
		int processId = process.getId();

		// Give every participant a fresh id and remember the old-to-new mapping
		PDSParticipantListInfo participantList = new PDSParticipantListInfo();
		// Maps each old participant id to its new id. If two participants share an old id, the
		// later entry wins, and activities pointing at that id get the last new id.
		HashMap pIdOldToNewMap = new HashMap();
		if (model.getParticipants() != null) {
			for (int i = 0; i < model.getParticipants().size(); i++) {
				Random random = new Random();
				// Each participant gets its own Random, seeded with the current millis plus the
				// first int from `Random(i)`. Participants renumbered within the same millisecond
				// therefore still get different seeds, as long as those first ints differ.
				long seed = System.currentTimeMillis() + (new Random(i)).nextInt();
				if (seed > Long.MAX_VALUE) {
					seed -= Long.MAX_VALUE;
				}

				random.setSeed(seed);
				int newParticipantId = Math.abs(random.nextInt());
				int oldParticipantId = ((PDSParticipantInfo) model
						.getParticipants().get(i)).getParticipantID();
				pIdOldToNewMap.put(new Integer(oldParticipantId), new Integer(
						newParticipantId));
				((PDSParticipantInfo) model.getParticipants().get(i))
						.setParticipantID(newParticipantId);
				participantList.addParticipant((PDSParticipantInfo) model
						.getParticipants().get(i));
			}
		}

		// Point task activities with a participant at the renumbered ids
		for (int i = 0; i < process.getActivities().size(); i++) {
			ActivityModel activity = (ActivityModel) process.getActivities()
					.get(i);
			// Only participant type 1 with one of the listed activity types is remapped. For
			// these, the map must contain the activity's current participant id; all other
			// activities keep their participant value.
			if (activity.getParticipantType() == 1) {
				if (activity.getActivityType() == ActivityModel.ACTIVITY_GROUP
						|| activity.getActivityType() == ActivityModel.ACTIVITY_MANUAL_EXPLICIT
						|| activity.getActivityType() == ActivityModel.ACTIVITY_MANUAL_IMPLICIT
						|| activity.getActivityType() == ActivityModel.ACTIVITY_STATIC
						|| activity.getActivityType() == ActivityModel.ASYN_ACTIVITY_GROUP_PS
						|| activity.getActivityType() == ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL
						|| activity.getActivityType() == ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE) {
					activity
							.setParticipant(((Integer) (pIdOldToNewMap
									.get(new Integer(activity.getParticipant()))))
									.intValue());
				}
			}
		}

		// The XML is expanded into memory and sent as the processInfo parameter; nothing is
		// written to a local file.
		Writer fw = new StringWriter();
		_expander.expand(fw, model, "", "");
		String processInfo = fw.toString();
		String processType = process.getClassification();

		// The close is sent under the old name before saving. If `saveModel` fails, the file-info,
		// participant, application and form commands are all skipped, but the close has already
		// been sent.
		this.closeModel(oldName, processName);
		if (!this.saveModel(model, modelName, processName, processId,
				processInfo, processType, filePath)) {
			return;
		}
		saveProcessFileInfo(model, process, modelName, processName, processId,
				filePath);
		saveParticipant(modelName, processName, participantList);
		saveUsedApp(model, modelName, processName);
		saveUsedForm(model, modelName, processName);
	}

	/**
	 * Asks the server to close the model/process pair under the given names. Failures and
	 * exceptions are only printed, and the caller is not told about them.
	 */
	private void closeModel(String modelName, String processName) {
		HashMap hm = new HashMap();
		hm.put("COMMAND", "CLOSEPROCESS");
		hm.put("userID", Globals.getUserId());
		hm.put("modelName", modelName);
		hm.put("processName", processName);
		PDSReturnObject returnObject = null;
		try {
			ServletConnection conn = new ServletConnection();
			conn.postData(hm);
			conn.executeCommand();
			returnObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();
			if (!returnObject.isSuccess()) {
				System.out.println(((PDSErrorMessage) returnObject)
						.getErrorMessage());
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends the expanded XML with `newProcessFlag` "true". The "kind" parameter comes from the
	 * field, not from the model kind set in `doSave`. The method returns true only for a success
	 * response; a server error message or exception text is shown to the user.
	 */
	private boolean saveModel(GMModel model, String modelName,
			String processName, int processId, String processInfo,
			String processType, String filePath) {
		boolean success = false;
		HashMap hm = new HashMap();
		String modelID = Integer.toString(model.getModelHeader()
				.getId());
		String processID = Integer.toString(processId);
		hm.put("COMMAND", "SAVEPROCESS");
		hm.put("userID", Globals.getUserId());
		hm.put("kind", String.valueOf(kind));
		hm.put("modelID", modelID);
		hm.put("processID", processID);
		hm.put("processInfo", processInfo);
		hm.put("processType", processType);
		hm.put("modelName", modelName);
		hm.put("processName", processName);
		hm.put("newProcessFlag", "true");
		hm.put("filePath", filePath);
		PDSReturnObject returnObject = null;
		try {
			ServletConnection conn = new ServletConnection();
			conn.postData(hm);
			conn.executeCommand();
			returnObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();
			if (!returnObject.isSuccess()) {

				String msg = ((PDSErrorMessage) returnObject).getErrorMessage();
				JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);

				success = false;

			} else {
				success = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(Globals.getMainFrame(), ex.toString());
		}
		return success;
	}

	/**
	 * Records the saved process for the current user as checked out (`checkoutUser` set to them)
	 * with open flag 1. The state flag is 0 for kind 0 and 2 for kind 1; any other kind leaves the
	 * state flag unset. The record is serialised with `PDCCommonUtil.getContent` before posting.
	 */
	public void saveProcessFileInfo(GMModel model, WorkflowProcessModel process,
			String modelName, String processName, int processId,
			String filePath) {
		PDSProcessFileInfo processFileInfo = new PDSProcessFileInfo();
		processFileInfo.setCheckoutUser(new String(Globals.getUserId()));
		processFileInfo.setFormalFlag(kind);
		processFileInfo.setModelID(model.getModelHeader().getId());
		processFileInfo.setModelName(modelName);
		processFileInfo.setOpenFlag(1);
		processFileInfo.setProcessDesc(model.getModelHeader().getDescription());
		processFileInfo.setProcessID(processId);
		processFileInfo.setProcessName(processName);
		processFileInfo.setProcessPath(modelName);
		processFileInfo.setProcessType(process.getClassification());
		processFileInfo.setProcessPath(filePath);
		if (kind == 0)
			processFileInfo
					.setStateFlag(0);
		else if (kind == 1)
			processFileInfo
					.setStateFlag(2);

		HashMap hm = new HashMap();
		hm.put("COMMAND", "SAVEPROCESSFILEINFO");
		hm.put("processFileInfo", PDCCommonUtil.getContent(processFileInfo));
		PDSReturnObject returnObject = null;
		try {
			ServletConnection conn = new ServletConnection();
			conn.postData(hm);
			conn.executeCommand();
			returnObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();
			if (!returnObject.isSuccess()) {
				System.out.println(((PDSErrorMessage) returnObject)
						.getErrorMessage());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends the renumbered participants for the new model/process names. On failure it prints the
	 * message of the object chained after the returned error, not the returned error itself.
	 * Exceptions print only their message.
	 */
	private void saveParticipant(String modelName, String processName,
			PDSParticipantListInfo participantList) {
		try {
			HashMap command = new HashMap();
			command.put("COMMAND", "SAVEPARTICIPANT");
			command.put("participantList", PDCCommonUtil
					.getContent(participantList));
			command.put("modelName", modelName);
			command.put("processName", processName);
			ServletConnection conn = new ServletConnection();
			conn.postData(command);
			conn.executeCommand();
			PDSReturnObject returnObject = (PDSReturnObject) conn
					.getHttpResponse().getTheObject();
			if (!returnObject.isSuccess()) {
				PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) returnObject)
						.nextObject();
				System.out.println(error.getErrorMessage());
			}
		} catch (Exception pe) {
			System.out.println(pe.getMessage());
		}
	}

	/**
	 * Same request shape as `saveParticipant`, sending the model's used application ids under the
	 * USEDAPPLICATION command.
	 */
	private void saveUsedApp(GMModel model, String modelName, String processName) {
		try {
			HashMap command = new HashMap();
			command.put("COMMAND", "USEDAPPLICATION");

			command.put("applicationList", PDCCommonUtil.getContent(model
					.getUsedAppId()));
			command.put("modelName", modelName);
			command.put("processName", processName);
			ServletConnection conn = new ServletConnection();

			conn.postData(command);
			conn.executeCommand();
			PDSReturnObject returnObject = (PDSReturnObject) conn
					.getHttpResponse().getTheObject();
			if (!returnObject.isSuccess()) {
				PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) returnObject)
						.nextObject();
				System.out.println(error.getErrorMessage());
			}
		} catch (Exception pe) {
			System.out.println(pe.getMessage());
		}
	}

	/**
	 * Same request shape, sending the model's used form ids under the USEDFORM command.
	 */
	private void saveUsedForm(GMModel model, String modelName, String processName) {
		try {
			HashMap command = new HashMap();
			command.put("COMMAND", "USEDFORM");
			command.put("formList", PDCCommonUtil.getContent(model
					.getUsedFormId()));
			command.put("modelName", modelName);
			command.put("processName", processName);
			ServletConnection conn = new ServletConnection();
			conn.postData(command);
			conn.executeCommand();
			PDSReturnObject returnObject = (PDSReturnObject) conn
					.getHttpResponse().getTheObject();
			if (!returnObject.isSuccess()) {
				PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) returnObject)
						.nextObject();
				System.out.println(error.getErrorMessage());
			}
		} catch (Exception pe) {
			System.out.println(pe.getMessage());
		}
	}

	/**
	 * Returns false if any character is one of \ / : * ? " < > |. An empty string returns true.
	 */
	private boolean isValidFilename(String filename) {
		char c;
		for (int i = 0; i < filename.length(); i++) {
			c = filename.charAt(i);
			if (!isValidChar(c)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * For example, "a/b" is rejected because '/' is in the list, and "order_1" is accepted.
	 */
	private boolean isValidChar(char c) {
		String numberChar = "\\/:*?\"<>|";
		if (numberChar.indexOf(c) == -1)
			return true;
		else
			return false;
	}

	/**
	 * Fetches fresh temporary and formal listings and compares each entry's string form with the
	 * name exactly, case-sensitively. As a side effect, `fileProperty` and `filenameArray` are
	 * left holding the last listing fetched: the temporary one if the name was found there,
	 * otherwise the formal one.
	 */
	private boolean isFilenameExist(String sName) {
		fileProperty = (PDSProcessListInfo) GetProcessDefList(DIR_TEMP);
		filenameArray = fileProperty.getProcessPrivilege();
		for (int i = 0; i < filenameArray.length; i++) {
			if (filenameArray[i].toString().equals(sName)) {
				return true;
			}
		}
		fileProperty = (PDSProcessListInfo) GetProcessDefList(DIR_FORMAL);
		filenameArray = fileProperty.getProcessPrivilege();
		for (int i = 0; i < filenameArray.length; i++) {
			if (filenameArray[i].toString().equals(sName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The root node is named by the separator with id "D[-1]". Entries are read through the
	 * listing's cursor, so each call advances it, and a second build without refetching adds
	 * nothing more.
	 */
	DefaultMutableTreeNode initTree() {
		DefaultMutableTreeNode root = null;
		root = new DefaultMutableTreeNode(
				new PDCIdAndName("D[-1]", _SEPARATOR));
		while (fileProperty.hasMoreObjects()) {
			PDSProcessPrivilege processPrivilege = (PDSProcessPrivilege) (fileProperty
					.nextObject());
			initFileTree(root,String.valueOf(processPrivilege.getProcID()),
					processPrivilege.getProcPath(), processPrivilege
							.getPrivilege());
		}
		return root;
	}

	/**
	 * Builds one tree level per recursive call. When the path has several segments, the first
	 * segment is reused if a child with that name exists, otherwise it is created. The remaining
	 * segments are rejoined with a leading separator and passed down. For example, segments
	 * "sales","order.xml" create or reuse "sales", then recurse on "/order.xml". Any exception is
	 * printed, and that entry is dropped from the tree.
	 */
	void initFileTree(DefaultMutableTreeNode parentNode, String procID,
			String procPath, String privilege) {
		DefaultMutableTreeNode subTreeNode = null;
		try {
			String[] procPathArray = StringUtil.split(procPath, _SEPARATOR);
			if (procPathArray.length > 1) {
				int i = 0;
				if (isGetNode(parentNode, procPathArray[i])) {
					String tempString = "";
					subTreeNode = getNodeByPath(parentNode, procPathArray[i]);
					for (i = 1; i < procPathArray.length; i++) {
						tempString += _SEPARATOR + procPathArray[i];
					}
					initFileTree(subTreeNode, procID, tempString, privilege);
				} else {
					// A segment is treated as a folder when ".xml" is absent or at index 0; the
					// folder is tagged "D[" + id + "]" with the id of the process that first
					// created it.
					if (procPathArray[i].indexOf(".xml") <= 0) {
						subTreeNode = new DefaultMutableTreeNode(
								new PDCIdAndName("D[" + procID + "]",
										procPathArray[i]));

					} else {
						// File leaves are tagged by privilege: W for writable or can-check-out, R
						// for read-only, N for cannot-use.
						if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE)
								|| privilege
										.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT)) {
							subTreeNode = new DefaultMutableTreeNode(
									new PDCIdAndName("W[" + procID + "]",
											procPathArray[i]));
						} else if (privilege
								.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY)) {
							subTreeNode = new DefaultMutableTreeNode(
									new PDCIdAndName("R[" + procID + "]",
											procPathArray[i]));
						} else if (privilege
								.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE)) {
							subTreeNode = new DefaultMutableTreeNode(
									new PDCIdAndName("N[" + procID + "]",
											procPathArray[i]));
						}
					}
					parentNode.add(subTreeNode);
					String tempString = "";
					for (i = 1; i < procPathArray.length; i++) {
						tempString += _SEPARATOR + procPathArray[i];
					}
					initFileTree(subTreeNode, procID, tempString, privilege);
				}
			} else {
				// A single remaining segment always becomes a privilege-tagged leaf, whether or
				// not it ends in ".xml".
				if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE)
						|| privilege
								.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT)) {
					subTreeNode = new DefaultMutableTreeNode(
							new PDCIdAndName("W[" + procID + "]",
									procPathArray[0]));
				} else if (privilege
						.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY)) {
					subTreeNode = new DefaultMutableTreeNode(
							new PDCIdAndName("R[" + procID + "]",
									procPathArray[0]));
				} else if (privilege
						.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE)) {
					subTreeNode = new DefaultMutableTreeNode(
							new PDCIdAndName("N[" + procID + "]",
									procPathArray[0]));
				}
				parentNode.add(subTreeNode);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Scans every child and compares the string form of its `name` with the segment; true if any
	 * child matches.
	 */
	boolean isGetNode(DefaultMutableTreeNode parentNode, String theFilePath) {
		Enumeration enu = parentNode.children();
		boolean flag = false;
		while (enu.hasMoreElements()) {
			PDCIdAndName aa = (PDCIdAndName) ((DefaultMutableTreeNode) enu
					.nextElement()).getUserObject();
			if (aa.name.toString().equals(theFilePath)) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Returns the first child whose name matches, or null; callers reach this only after
	 * `isGetNode` has returned true.
	 */
	DefaultMutableTreeNode getNodeByPath(DefaultMutableTreeNode parentNode,
			String theFilePath) {
		int count = parentNode.getChildCount();
		for (int i = 0; i < count; i++) {
			PDCIdAndName aa = (PDCIdAndName) ((DefaultMutableTreeNode) parentNode
					.getChildAt(i)).getUserObject();
			if (aa.name.toString().equals(theFilePath)) {
				return (DefaultMutableTreeNode) parentNode.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Reloads the listing for the selected directory, rebuilds the tree and sets `kind` to 0 or 1
	 * to match. The renderer is set again together with the new model.
	 */
	void refreshTree() {
		String strDirKind = (String) comboBoxFileDir.getSelectedItem();
		if (strDirKind == data[0]) {
			fileProperty = (PDSProcessListInfo) GetProcessDefList(DIR_TEMP);
			filenameArray = fileProperty.getProcessPrivilege();
			jTree1.setModel(new DefaultTreeModel(initTree()));
			jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
			kind = 0;
		} else if (strDirKind == data[1]) {
			fileProperty = (PDSProcessListInfo) GetProcessDefList(DIR_FORMAL);
			filenameArray = fileProperty.getProcessPrivilege();
			jTree1.setModel(new DefaultTreeModel(initTree()));
			jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
			kind = 1;
		}
	}

	/**
	 * Builds a path from each node's string form, skipping the root at index 0. A leaf counts as a
	 * file, so only its parent folders are used. For example, selecting root>sales>q1>order.xml
	 * gives "/sales/q1/", and selecting the folder q1 gives the same. An empty folder is also a
	 * leaf, so selecting it gives its parent's path.
	 */
	void jTree1_valueChanged(TreeSelectionEvent e) {
		String filePathStr = _SEPARATOR;
		try {
			if (jTree1.getLastSelectedPathComponent() != null) {
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) jTree1
						.getLastSelectedPathComponent();
				if (selectedNode.isLeaf()) {
					// A leaf is a file: the path stops at its parent folder
					TreeNode[] treeNode = selectedNode.getPath();
					for (int i = 1; i < treeNode.length - 1; i++) {
						filePathStr = filePathStr + treeNode[i];
						filePathStr = filePathStr + _SEPARATOR;
					}
					FilePathTextField.setText(filePathStr);
				} else {
					TreeNode[] treeNode = selectedNode.getPath();
					for (int i = 1; i < treeNode.length; i++) {
						filePathStr = filePathStr + treeNode[i];
						filePathStr = filePathStr + _SEPARATOR;
					}
					FilePathTextField.setText(filePathStr);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Normalises the typed path to start and end with the separator; for example, "sales/q1"
	 * splits into "sales","q1" and becomes "/sales/q1/". If the split returns no parts, the result
	 * is "/".
	 */
	private String getFilePath() {
		String filePathStr = "";
		filePathStr = FilePathTextField.getText().trim();
		String[] procPathArray = StringUtil.split(filePathStr, _SEPARATOR);
		if (procPathArray.length > 0) {
			filePathStr = "";
			for (int i = 0; i < procPathArray.length; i++) {
				filePathStr += procPathArray[i];
				filePathStr += _SEPARATOR;
			}
			filePathStr = _SEPARATOR + filePathStr;
		} else {
			filePathStr += _SEPARATOR;
		}
		return filePathStr;
	}

	/**
	 * Same as the file-name check but allows '/', so folder separators are accepted; it is applied
	 * to the already-normalised path.
	 */
	private boolean isValidFilePath(String filePath) {
		char c;
		for (int i = 0; i < filePath.length(); i++) {
			c = filePath.charAt(i);
			if (!isValidPathChar(c)) {
				return false;
			}
		}
		return true;
	}

	private boolean isValidPathChar(char c) {
		String numberChar = ":*?\"<>|\\";
		if (numberChar.indexOf(c) == -1)
			return true;
		else
			return false;
	}

}
