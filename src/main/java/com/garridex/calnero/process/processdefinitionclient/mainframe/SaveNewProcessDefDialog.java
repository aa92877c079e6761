/*
 * Dialog for saving the current workflow model as a new process definition on the server. On
 * construction it fetches the user's temporary process list, builds a folder tree from it and
 * prefills the name field from the current model. Choosing a tree node fills the path field, and
 * the combo box reloads the tree and sets kind. Save validates the name and path, checks the name
 * against both the temporary and formal lists, then doSave posts a chain of servlet commands. The
 * outcome is left in executeState: 0 saved, 1 refused by the server, 2 cancelled or closed.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.xml.OCLExpander;
import com.garridex.calnero.process.processdefinitionclient.xml.TemplateReader;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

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

public class SaveNewProcessDefDialog extends JDialog {
	/**
	 * Directory codes; each is sent as the server's "kind" parameter and also indexes data for the
	 * combo box entries.
	 */
	public static final int DIR_TEMP = 0;
	public static final int DIR_FORMAL = 1;

	private int dirType = DIR_TEMP;
	/**
	 * Directory kind of the save target, set by refreshTree and sent by saveModel and
	 * saveProcessFileInfo; isFilenameExist ignores it and checks both kinds.
	 */
	public int kind = 0;

	private String[] data= {
			                I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.362")};

	/**
	 * Current process list from the server; initTree consumes it as a cursor through
	 * hasMoreObjects/nextObject, and isFilenameExist overwrites it.
	 */
	private PDSProcessListInfo fileProperty = new PDSProcessListInfo();

	private JPanel mainPanel = new JPanel();
	private JComboBox comboBoxFileDir = new JComboBox(data);
	private JTextField filenameTextField = new JTextField();
	private JScrollPane jScrollPane2 = new JScrollPane();
	JTree jTree1 = new JTree();
	private JLabel jLabel2 = new JLabel();
	private JButton cancleButton = new JButton();
	private JLabel jLabel1 = new JLabel();
	private JButton saveButton = new JButton();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JPanel buttonPanel = new JPanel();
	/**
	 * Stays -256 until a save attempt or cancel changes it; a save that throws before the server
	 * answers leaves it unchanged.
	 */
	protected int executeState = -256;
	public int getExecuteState()
	{
		return executeState;
	}

	private Object[] filenameArray = null;
	private Object[] fileViewArray = null;
	private FilenameView oldFileView = null;

	private JLabel jLabel3 = new JLabel();
	JTextField FilePathTextField = new JTextField();

	private String _SEPARATOR = "/";

	public SaveNewProcessDefDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);

		// If jbInit throws, the trace is printed and pack is skipped, so the dialog may open
		// partly built.
		try {
			jbInit();
			pack();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public SaveNewProcessDefDialog() {
		this(null, "", true);
	}
	public SaveNewProcessDefDialog(String modelName) {
		this(null, "", true);
		// Runs after jbInit, so it replaces the name jbInit took from the current model.
		filenameTextField.setText(modelName);
	}

	private void jbInit() throws Exception {
		setModal(true);

		// Closing the window counts as cancel (executeState 2) rather than leaving the initial
		// value.
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				this_windowClosing(e);
			}
		});

		setTitle(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.464"));
		mainPanel.setLayout(gridBagLayout1);
		getContentPane().setLayout(borderLayout1);
		jLabel2.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.465"));
		cancleButton.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.42"));
		cancleButton.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						cancleButton_actionPerformed(e);
					}
				});
		jLabel1.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.466"));
		saveButton.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.242"));
		saveButton.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						saveButton_actionPerformed(e);
					}
				});
		comboBoxFileDir.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						comboBoxFileDir_actionPerformed(e);
					}
				});
		filenameTextField.setEditable(true);
		jLabel3.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.458"));
		FilePathTextField.setText("");
		jTree1.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				jTree1_valueChanged(e);
			}
		});
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		mainPanel.add(jScrollPane2, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 9, 6, 8), 0, 0));
		jScrollPane2.getViewport().add(jTree1, null);
		jTree1.setEditable(false);
		mainPanel.add(filenameTextField, new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 10), 0, 0));
		mainPanel.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
		mainPanel.add(comboBoxFileDir, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 9), 0, 0));
		mainPanel.add(jLabel1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 0), 0, 0));
		mainPanel.add(jLabel3, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 14, 0));
		mainPanel.add(FilePathTextField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(saveButton, null);
		buttonPanel.add(cancleButton, null);

		jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// Clears the default sample model JTree is created with, so the tree stays empty if the
		// list fetch below fails.
		jTree1.setModel(null);
		fileProperty = (PDSProcessListInfo) GetProcessDefList(DIR_TEMP);
		// On a failed fetch the tree, renderer and prefilled name are all skipped.
		if (fileProperty == null)
			return;

		filenameArray = fileProperty.getProcessPrivilege();
		jTree1.setModel(new DefaultTreeModel(initTree()));
		jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());

		filenameTextField.setText(Globals.getModelManager().getCurModel().getModelHeader().getName());
	}
	/**
	 * setVisible blocks until dispose because the dialog is modal, so the returned name is read
	 * after the user has finished; it is returned even on cancel, so callers must check
	 * getExecuteState.
	 */
	public String showSaveNewDialog() {
		setSize(400, 450);
       Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
       setLocation((d.width - getSize().width) / 2, (d.height - getSize().height) / 2);
		setVisible(true);
		return getFilename();
	}
	/**
	 * Posts OPENPROCESSLIST for the given directory kind and user; returns the reply on success,
	 * or null after printing the server's error message.
	 */
	private PDSReturnObject GetProcessDefList(int dir) {
		// For example, DIR_FORMAL is sent as "1".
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
			if (retObject.isSuccess())
				return retObject;
			else {
				System.out.println(((PDSErrorMessage)retObject).getErrorMessage());
				return null;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached only after an exception; retObject is then null unless the response had already
		// been read.
		return retObject;
	}
	private void saveButton_actionPerformed(ActionEvent e) {
		String filename = getFilename();
		String filePath = getFilePath();

		// Checks run in this order and each stops at the first failure: name characters, path
		// characters, duplicate name, then empty name, so an empty name still costs two list
		// requests before it is rejected.
		if (!isValidFilename(filename)) {
			JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.459"));
			return;
		}
		if (!isValidFilePath(filePath)) {
			JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.460"));
			return;
		}

		if (isFilenameExist(filename)) {
			JOptionPane.showMessageDialog(Globals.getMainFrame(),
										  I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.467"));
			return;
		}

		String fn = getFilename(); if (fn.length() > 0) {
			// The header name is set before saving and is not restored if the save fails.
			Globals.getModelManager().getCurModel().getModelHeader().setName(fn);
			doSave();
			// A refused or failed save keeps the dialog open so the user can change the name or
			// path.
			if (executeState != 0)
				return;
			dispose();
		}
		else {
			   JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.468"));
		}
	}
	private void cancleButton_actionPerformed(ActionEvent e) {
		executeState = 2;
		dispose();
	}
	private void comboBoxFileDir_actionPerformed(ActionEvent e) {
		refreshTree();
	}
	private String getFilename() {
		return filenameTextField.getText().trim();
	}

	private void doSave() {
		// Template resource is chosen by the JVM default locale; for en_US the path is
		// "/dtd/template_en_US.xml".
		String template_str = "/dtd/template_"+ Locale.getDefault() +".xml";
		Hashtable _templates = TemplateReader.readFile(template_str);
		OCLExpander _expander = new OCLExpander(_templates);

		GMModel model = Globals.getModelManager().getCurModel();
		String modelName = getFilename();
		String filePath = getFilePath();

		model.getModelHeader();

		// Only the first process of the model is saved.
		WorkflowProcessModel process = (WorkflowProcessModel) model.getProcesses().get(0);

		model.getModelHeader().setName(getFilename());

		String processName = process.getName();

		int processId = process.getId();

		PDSParticipantListInfo participantList = new PDSParticipantListInfo();
		ArrayList al = model.getParticipants();
		int tmpSize = 0;
		// A null participant list becomes an empty array rather than a failure.
		if(al != null) tmpSize = al.size();
		PDSParticipantInfo[] partInfo = new PDSParticipantInfo[tmpSize];
		for(int i = 0; i < tmpSize; i++) {
			partInfo[i] = (PDSParticipantInfo) al.get(i);
		}
		participantList.setParticipantList(partInfo);

		Writer fw = new StringWriter();
		// The expander renders the whole model through the templates into this in-memory writer,
		// and the resulting text is sent as processInfo.
		_expander.expand(fw, model, "", "");
		String processInfo = fw.toString();

		String processType = process.getClassification();

		// Only a successful SAVEPROCESS goes on to the follow-up requests; their failures are only
		// printed and do not change executeState.
		if(!saveModel(model, modelName, processName, processId, processInfo, processType, filePath))
			return;
		saveProcessFileInfo(model, process, modelName, processName, processId, filePath);
		saveParticipant(modelName, processName, participantList);
		saveUsedApp(model, modelName, processName);
		saveUsedForm(model, modelName, processName);

		// Flags are cleared only after all requests have been sent, whatever their individual
		// results.
		model.setChanged(false);
		model.setNewCreated(false);
	}

	/**
	 * Posts SAVEPROCESS with newProcessFlag "true"; returns true and sets executeState 0 on
	 * success, shows the duplicate-name message and sets 1 on refusal, and on an exception returns
	 * false with executeState left as it was.
	 */
	private boolean saveModel(GMModel model, String modelName, String processName, int processId, String processInfo, String processType, String filePath) {
		boolean success = false;
		HashMap hm = new HashMap();
		String modelID = Integer.toString(model.getModelHeader().getId());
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

			if(!returnObject.isSuccess()) {
				JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.467"));
				success = false;
				executeState = 1;
			} else {
				success = true;
				executeState = 0;
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return success;
	}
	/**
	 * Sends a SAVEPROCESSFILEINFO record that marks the process as open and checked out by the
	 * current user in the chosen directory kind.
	 */
	public void saveProcessFileInfo(GMModel model, WorkflowProcessModel process, String modelName, String processName, int processId, String filePath) {
		PDSProcessFileInfo processFileInfo = new PDSProcessFileInfo();
		processFileInfo.setCheckoutUser(new String(Globals.getUserId()));
		processFileInfo.setFormalFlag(kind);
		processFileInfo.setModelID(model.getModelHeader().getId());
		processFileInfo.setModelName(modelName);
		processFileInfo.setOpenFlag(1);
		processFileInfo.setProcessDesc(model.getModelHeader().getDescription());
		processFileInfo.setProcessID(processId);
		processFileInfo.setProcessName(processName);
		processFileInfo.setProcessType(process.getClassification());
		processFileInfo.setProcessPath(filePath);
		// kind 0 gives state flag 0 and kind 1 gives 2; any other kind leaves the flag unset here.
		if (kind == 0)
			processFileInfo.setStateFlag(0);
		else if (kind == 1)
			processFileInfo.setStateFlag(2);

		HashMap hm = new HashMap();
		hm.put("COMMAND", "SAVEPROCESSFILEINFO");
		hm.put("processFileInfo", PDCCommonUtil.getContent(processFileInfo));

		PDSReturnObject returnObject = null;
		try {
			ServletConnection conn = new ServletConnection();
			conn.postData(hm);
			conn.executeCommand();
			returnObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();

			if(!returnObject.isSuccess()) {
				System.out.println(((PDSErrorMessage)returnObject).getErrorMessage());
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Posts SAVEPROCESSPARTICIPANT-style SAVEPARTICIPANT with the participant list for this model
	 * and process; on refusal it prints the message of the next object chained to the error reply.
	 */
	private void saveParticipant(String modelName, String processName, PDSParticipantListInfo participantList) {
		try {
			HashMap command = new HashMap();
			command.put("COMMAND", "SAVEPARTICIPANT");
			command.put("participantList",PDCCommonUtil.getContent(participantList));
			command.put("modelName", modelName);
			command.put("processName", processName);

			ServletConnection conn = new ServletConnection();
			conn.postData(command);
			conn.executeCommand();
			PDSReturnObject returnObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();

			if(!returnObject.isSuccess()) {
				PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage)returnObject).nextObject();
				System.out.println(error.getErrorMessage());
			}
		} catch(Exception pe) {System.out.println(pe.getMessage());}
	}
	/**
	 * Same request pattern as saveParticipant, sending the model's used application ids under
	 * USEDAPPLICATION.
	 */
	private void saveUsedApp(GMModel model, String modelName, String processName) {
		try {
			HashMap command = new HashMap();
			command.put("COMMAND", "USEDAPPLICATION");
			command.put("applicationList", PDCCommonUtil.getContent(model.getUsedAppId()));
			command.put("modelName", modelName);
			command.put("processName", processName);

			ServletConnection conn = new ServletConnection();
			conn.postData(command);
			conn.executeCommand();
			PDSReturnObject returnObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();

			if(!returnObject.isSuccess()) {
				PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage)returnObject).nextObject();
				System.out.println(error.getErrorMessage());
			}
		} catch(Exception pe) {System.out.println(pe.getMessage());}
	}
	/**
	 * Same request pattern, sending the model's used form ids under USEDFORM.
	 */
	private void saveUsedForm(GMModel model, String modelName, String processName) {
		try {
			HashMap command = new HashMap();
			command.put("COMMAND", "USEDFORM");
			command.put("formList", PDCCommonUtil.getContent(model.getUsedFormId()));
			command.put("modelName", modelName);
			command.put("processName", processName);

			ServletConnection conn = new ServletConnection();
			conn.postData(command);
			conn.executeCommand();
			PDSReturnObject returnObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();

			if(!returnObject.isSuccess()) {
				PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage)returnObject).nextObject();
				System.out.println(error.getErrorMessage());
			}
		} catch(Exception pe) {System.out.println(pe.getMessage());}
	}

	/**
	 * True when no character is rejected by isValidChar; an empty name passes here and is caught
	 * later in saveButton_actionPerformed.
	 */
	private boolean isValidFilename(String filename)
	{
		for (int i = 0; i < filename.length(); i++) {
			char c = filename.charAt(i);
			if (!isValidChar(c))
				return false;
		}
		return true;
	}

	private boolean isValidChar(char c) {
		// Rejects backslash, slash, colon, asterisk, question mark, double quote, angle brackets
		// and bar.
		String numberChar = "\\/:*?\"<>|";
		if (numberChar.indexOf(c) == -1) {
			return true;

		}
		return false;
	}
	/**
	 * Checks the temporary list first, then the formal list, comparing each entry's string form
	 * with exact, case-sensitive equality.
	 */
	private boolean isFilenameExist(String sName) {
		fileProperty = (PDSProcessListInfo) GetProcessDefList(DIR_TEMP);
		// A failed list fetch counts as a clash, so saving is refused rather than risking an
		// overwrite.
		if (fileProperty == null)
			return true;
		// Replaces the shared filenameArray and fileProperty; after a full check they hold the
		// formal list.
		filenameArray = fileProperty.getProcessPrivilege();

		for(int i = 0; i < filenameArray.length; i++) {
			if(filenameArray[i].toString().equals(sName))
				return true;
		}

		fileProperty = (PDSProcessListInfo) GetProcessDefList(DIR_FORMAL);
		if (fileProperty == null)
			return true;
		filenameArray = fileProperty.getProcessPrivilege();

		for(int i = 0; i < filenameArray.length; i++) {
			if(filenameArray[i].toString().equals(sName))
				return true;
		}

		return false;
	}

	DefaultMutableTreeNode initTree() {
		DefaultMutableTreeNode root = null;
		// Root has id "D[-1]" and the separator as its name; each process entry is then added
		// below it along its path.
		root = new DefaultMutableTreeNode(new PDCIdAndName( "D[-1]", _SEPARATOR));
		while (fileProperty.hasMoreObjects()) {
			PDSProcessPrivilege processPrivilege = (PDSProcessPrivilege) fileProperty.nextObject();

			initFileTree(root, String.valueOf(processPrivilege.getProcID()), processPrivilege.getProcPath(), processPrivilege.getPrivilege());
		}
		return root;
	}
	// Node ids are prefixed D (directory), W (writable), R (read-only) or N (not usable)
	void initFileTree(DefaultMutableTreeNode parentNode, String procID, String procPath, String privilege){
		// One call places one path segment and recurses on the rest, so entries with a shared
		// prefix reuse existing directory nodes.
		DefaultMutableTreeNode subTreeNode = null;
		try {
			// The catch below swallows failures of this entry only, so initTree goes on with the
			// remaining entries.
			String[] procPathArray = StringUtil.split(procPath, _SEPARATOR);

			if (procPathArray.length > 1) {
				int i = 0;

				// An existing child with the same name is reused and only the remaining segments
				// are passed on.
				if (isGetNode(parentNode, procPathArray[i])) {
					String tempString = "";
					subTreeNode = getNodeByPath(parentNode, procPathArray[i]);

					for(i = 1; i < procPathArray.length; i++) {
						// The remainder is rejoined with a leading separator; segments a, b and
						// x.xml give "/b/x.xml".
						tempString = tempString + _SEPARATOR + procPathArray[i];
					}
					initFileTree(subTreeNode, procID, tempString, privilege);
				} else {
					// A segment counts as a directory unless ".xml" occurs after its first
					// character, so a name starting with ".xml" is a directory too.
					if (procPathArray[i].indexOf(".xml")<=0) {
						// A new directory node carries the procID of the entry that first created
						// it.
						subTreeNode = new DefaultMutableTreeNode( new PDCIdAndName( "D[" + procID + "]", procPathArray[i]));
					}
					else {
						// Writable and can-checkout entries share the W prefix.
						if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE)||privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT))
							subTreeNode = new DefaultMutableTreeNode( new PDCIdAndName( "W[" + procID + "]", procPathArray[i]));
						else if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY))
							subTreeNode = new DefaultMutableTreeNode( new PDCIdAndName( "R[" + procID + "]", procPathArray[i]));
						else if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE))
							subTreeNode = new DefaultMutableTreeNode( new PDCIdAndName( "N[" + procID + "]", procPathArray[i]));
					}
					parentNode.add(subTreeNode);

					String tempString = "";
					for(i = 1; i < procPathArray.length; i++) {
						tempString = tempString + _SEPARATOR + procPathArray[i];
					}

					initFileTree(subTreeNode, procID, tempString, privilege);
				}
			} else {
				// Single remaining segment is the leaf for this entry; a privilege matching none
				// of the four leaves subTreeNode null and the add below fails into the catch.
				if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE)||privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT))
					subTreeNode = new DefaultMutableTreeNode( new PDCIdAndName( "W[" + procID + "]", procPathArray[0]));
				else if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY))
					subTreeNode = new DefaultMutableTreeNode( new PDCIdAndName( "R[" + procID + "]", procPathArray[0]));
				else if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE))
					subTreeNode = new DefaultMutableTreeNode( new PDCIdAndName( "N[" + procID + "]", procPathArray[0]));

				parentNode.add(subTreeNode);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Scans all children without stopping at a match; used to gate getNodeByPath so that call
	 * never returns null there.
	 */
	boolean isGetNode(DefaultMutableTreeNode parentNode, String theFilePath) {
		java.util.Enumeration enu = parentNode.children();
		PDCIdAndName aa = null;
		boolean flag = false;
		while (enu.hasMoreElements()) {
			aa = (PDCIdAndName) ((DefaultMutableTreeNode) enu.nextElement()).getUserObject();
			if (aa.name.toString().equals(theFilePath)) {
				flag = true;
			}
		}
		return flag;
	}
	/**
	 * Returns the first child whose name matches, or null if none does.
	 */
	DefaultMutableTreeNode getNodeByPath(DefaultMutableTreeNode parentNode, String theFilePath) {
		int count = parentNode.getChildCount();
		PDCIdAndName aa = null;
		for(int i =0; i<count; i++)
		{
			aa = (PDCIdAndName) ((DefaultMutableTreeNode) parentNode.getChildAt(i)).getUserObject();
			if (aa.name.toString().equals(theFilePath)) {
				return (DefaultMutableTreeNode) parentNode.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Reloads the list for the selected combo entry, rebuilds the tree and records the kind used
	 * by the save requests.
	 */
	void refreshTree() {
		String strDirKind = (String) comboBoxFileDir.getSelectedItem();

		if(strDirKind==data[DIR_TEMP]) {
			fileProperty = (PDSProcessListInfo) GetProcessDefList(DIR_TEMP);
			filenameArray = fileProperty.getProcessPrivilege();
			jTree1.setModel(new DefaultTreeModel(initTree()));
			jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
			kind = DIR_TEMP;
		}
		else if(strDirKind==data[DIR_FORMAL]) {
			fileProperty = (PDSProcessListInfo) GetProcessDefList(DIR_FORMAL);
			filenameArray = fileProperty.getProcessPrivilege();
			jTree1.setModel(new DefaultTreeModel(initTree()));
			jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
			kind = DIR_FORMAL;
		}
	}
	/**
	 * Builds the folder path from the root's children down to the selection, each followed by the
	 * separator; a selected leaf is left out because it is a file.
	 */
	void jTree1_valueChanged(TreeSelectionEvent e) {
		String filePathStr = _SEPARATOR;
		try {
			if(jTree1.getLastSelectedPathComponent()!=null) {

				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
				// A directory with no children is also a leaf, so selecting an empty folder gives
				// its parent's path.
				if (selectedNode.isLeaf()) {
					TreeNode[] treeNode = selectedNode.getPath();
					for(int i=1;i<(treeNode.length-1);i++) {
						// Uses each node's string form; selecting x.xml under proj, or proj
						// itself, gives "/proj/".
						filePathStr = filePathStr + treeNode[i];
						filePathStr = filePathStr + _SEPARATOR;
					}
					FilePathTextField.setText(filePathStr);
				}
				else {
					TreeNode[] treeNode = selectedNode.getPath();
					for(int i=1;i<treeNode.length;i++) {
						filePathStr = filePathStr + treeNode[i];
						filePathStr = filePathStr + _SEPARATOR;
					}
					FilePathTextField.setText(filePathStr);
				}

			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Normalises the path field to start and end with the separator; "a/b" becomes "/a/b/".
	 */
	private String getFilePath() {
	String filePathStr = "";
	filePathStr= FilePathTextField.getText().trim();

	String[] procPathArray = StringUtil.split(filePathStr, _SEPARATOR);
	if (procPathArray.length > 0) {
		filePathStr = "";
		for(int i=0; i<procPathArray.length; i++) {
			filePathStr = filePathStr + procPathArray[i] +_SEPARATOR;
		}
		filePathStr = _SEPARATOR + filePathStr;
	} else
		filePathStr = filePathStr + _SEPARATOR;

	return filePathStr;
}

 /**
  * Same scan as isValidFilename but with isValidPathChar, which allows the slash so nested folders
  * pass.
  */
 private boolean isValidFilePath(String filePath)
 {
	 for (int i = 0; i < filePath.length(); i++) {
		 char c = filePath.charAt(i);
		 if (!isValidPathChar(c))
			 return false;
	 }
	 return true;
 }
 private boolean isValidPathChar(char c) {
	 // Rejects colon, asterisk, question mark, double quote, angle brackets, bar and backslash.
	 String numberChar = ":*?\"<>|\\";
	 if (numberChar.indexOf(c) == -1) {
		 return true;

	 }
	 return false;
 }

	void this_windowClosing(WindowEvent e) {
		// Same result as the cancel button.
		executeState = 2;
		dispose();
	}
}
