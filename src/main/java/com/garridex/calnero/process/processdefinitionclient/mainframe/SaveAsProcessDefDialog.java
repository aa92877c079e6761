/*
 * Shows a modal Swing dialog that saves the open workflow model under a new name and folder path
 * on the process-definition server. At construction it fetches the kind 0 process list, builds a
 * folder tree from each entry's path and pre-fills the name field from the current model.
 * Selecting a tree node writes a folder path into the path field, and changing the combo reloads
 * the tree and sets kind. Save validates the input, then doSave gives the model new ids, expands
 * it through a template into text, closes the old process, posts SAVEPROCESS and, only if that
 * succeeds, the file record, participants, applications and forms. Every server call posts a
 * HashMap whose COMMAND key names the operation through a new ServletConnection.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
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

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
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
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

public class SaveAsProcessDefDialog extends JDialog {
    /**
     * These two values serve both as the "kind" sent to the server and as indexes into data when
     * the combo selection is checked.
     */
    public static final int DIR_TEMP = 0;
    public static final int DIR_FORMAL = 1;
    /**
     * Set by refreshTree when the combo selection changes, and read by saveModel and
     * saveProcessFileInfo. It starts at DIR_TEMP to match the kind 0 list that jbInit loads.
     */
    public int kind = DIR_TEMP;

    /**
     * Combo entries. doSave and refreshTree compare the selected item with these elements by
     * reference, so the combo must hold these exact String objects.
     */
    private String[] data = {
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.362")
    };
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
     * Privilege entries from the most recently fetched list. isFilenameExist refills it on each
     * call.
     */
    private Object[] filenameArray = null;
    private Object[] fileViewArray = null;
    private FilenameView oldFileView = null;
    /**
     * Last list fetched from the server. initTree drains its cursor through
     * hasMoreObjects/nextObject, so it has to be fetched again before another tree is built.
     */
    private PDSProcessListInfo fileProperty = new PDSProcessListInfo();
    private JTree jTree1 = new JTree();
    private JLabel jLabel3 = new JLabel();
    private JTextField FilePathTextField = new JTextField();
    /**
     * Used to split server paths, to join node names into the path field and to normalise
     * getFilePath's result.
     */
    private String _SEPARATOR = "/"; //分隔符


    /**
     * Any exception from jbInit is printed and not thrown, so the dialog can still be returned
     * partly built. In that case pack is skipped.
     */
    public SaveAsProcessDefDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SaveAsProcessDefDialog() {
        this(null, "", true);
    }

    /**
     * Besides the layout, this contacts the server and reads the current model, so the connection
     * and Globals must be ready before the dialog is constructed.
     */
    private void jbInit() throws Exception {
        setModal(true);
        setTitle(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.199"));
        mainPanel.setLayout(gridBagLayout1);
        jLabel2.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.456"));
        cancleButton.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.42"));
        cancleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancleButton_actionPerformed(e);
            }
        });
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.457"));
        jLabel3.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.458"));
        FilePathTextField.setText("");
        saveButton.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.242"));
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
        jTree1.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener(){
          public void valueChanged(TreeSelectionEvent e){
            jTree1_valueChanged(e);
          }
        });
        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);
        mainPanel.add(jScrollPane2,
                      new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new Insets(10, 10, 10, 10), 0, 0));
        jScrollPane2.getViewport().add(jTree1, null);
        mainPanel.add(filenameTextField,
                      new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 10, 10), 0, 0));
        mainPanel.add(jLabel2,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(10, 10, 0, 4), 3, 0));
        mainPanel.add(comboBoxFileDir,
                      new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(9, 0, 0, 0), 0, 0));
        mainPanel.add(jLabel1,
                      new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 10, 1, 0), 0, 0));
        mainPanel.add(jLabel3,
                      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 11, 0, 0), 14, 4));
        mainPanel.add(FilePathTextField,
                      new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 0, 10), 0, 0));
        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
        buttonPanel.add(saveButton, null);
        buttonPanel.add(cancleButton, null);
        jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.
                SINGLE_TREE_SELECTION);
        // The model is cleared first, so no default JTree content shows if the list fetch below
        // throws and the constructor's catch ends setup.
        jTree1.setModel(null);

        // Loads list kind 0, consistent with kind's initial DIR_TEMP. fileProperty must be set
        // before initTree runs, because initTree reads it.
        fileProperty = (PDSProcessListInfo)this.GetProcessDefList(0);
        filenameArray = fileProperty.getProcessPrivilege();
        // The current name is the default. doSave applies whatever this field holds as the model's
        // new name.
        filenameTextField.setText(Globals.getModelManager().getCurModel().
                                  getModelHeader().getName());
        // Builds the tree from the list just fetched.
        jTree1.setModel(new DefaultTreeModel(initTree()));
        //设置结点显示方式
        jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
    }

    /**
     * Pops up the Save As dialog.
     *
     * @return the filename entered in the dialog
     */
    public String showSaveAsDialog() {
        // Centres the dialog. For example, on a 1920x1080 screen a 400x450 dialog is placed at
        // (760, 315).
        setSize(400, 450);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation( (d.width - getSize().width) / 2,
                    (d.height - getSize().height) / 2);

        // The dialog is modal, so this call blocks until save or cancel calls dispose. The field
        // keeps its text afterwards, so a cancelled dialog also returns the name typed in it.
        setVisible(true);

        return getFilename();
    }
    /**
     * 获取流程定义序列
     *
     * @param dir int
     * @return PDSReturnObject
     */
    private PDSReturnObject GetProcessDefList(int dir) {
        // dir is sent as the "kind" string. The method returns the server object on success and
        // null when the server reports failure. After an exception it returns whatever retObject
        // held, which is null if the response was never read. Callers cast the result and call
        // getProcessPrivilege at once.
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
            // On failure the server's object is cast to PDSErrorMessage, and its text only goes to
            // the console.
            if (retObject.isSuccess()) {
                return retObject;
            }
            else {
                System.out.println( ( (PDSErrorMessage) retObject).
                                   getErrorMessage());
                return null;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return retObject;
    }
    // "保存"按钮
    private void saveButton_actionPerformed(ActionEvent e) {
                 // Checks run in order: illegal name characters, illegal path characters, then a
                 // name already in either list. An empty name passes all three, because its loop
                 // never runs, and reaches the final branch. isFilenameExist makes two server
                 // calls and replaces fileProperty and filenameArray.
                 String filename = getFilename();
        String filePath = getFilePath();
        if (! isValidFilename(filename)) {
            JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.459"));
            return;
        }
        if (! isValidFilePath(filePath)) {
            JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.460"));
            return;
        }
        if (isFilenameExist(filename)) {
            JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.384") + "\"" + filename + "\"" + I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.461"));
            return;
        }

        // Only a non-empty trimmed name is saved. The dialog is disposed after doSave returns
        // whatever the outcome, because doSave reports nothing back.
        if (getFilename().length() > 0) {
            doSave();
            dispose();
        }
        else {
            // The user's answer to this dialog is not read, and the dialog stays open for another
            // try.
            JOptionPane.showConfirmDialog(Globals.getMainFrame(),I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.462"),I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.463"),JOptionPane.YES_NO_OPTION);
        }
    }
    //"取消"按钮
    private void cancleButton_actionPerformed(ActionEvent e) {
        dispose();
    }
    //选择目录
    private void comboBoxFileDir_actionPerformed(ActionEvent e) {
        // A new combo selection reloads the tree for that list and updates kind.
        refreshTree();
    }
    /**
     * Returns the selected filename.
     *
     * @return String
     */
    private String getFilename() {
        // The name is trimmed, so "  a.xml " becomes "a.xml". The same trimmed value is validated
        // and then applied in doSave.
        return filenameTextField.getText().trim();
    }
    //保存流程文件
    private void doSave() {
        // 0: 准备模板, 扩展文本
        String template_str = "/dtd/template_" + Locale.getDefault() + ".xml";
        Hashtable _templates = TemplateReader.readFile(template_str);

        OCLExpander _expander = new OCLExpander(_templates);
        //信息准备

        GMModel model = Globals.getModelManager().getCurModel();
        // The old name is captured before the rename, because closeModel must name the process as
        // the server knows it.
        String oldName = model.getModelHeader().getName();
        String modelName = getFilename();
        String filePath = getFilePath();
        ModelHeader header = model.getModelHeader();
        // New model and process ids keep the copy from colliding with the original's records on
        // the server.
        header.setId(header.getRandomId());
        // Only the first process is handled, so the model must contain at least one.
        WorkflowProcessModel process = (WorkflowProcessModel) model.getProcesses().get(0);
        process.setId(process.getRandomId());
        model.getModelHeader().setName(this.getFilename());
        // The selected item is compared by reference with data[DIR_TEMP]. Any other selection
        // marks the model formal.
        String strDirKind = (String)comboBoxFileDir.getSelectedItem();
        if(strDirKind == data[DIR_TEMP])
          model.setModelKind(DIR_TEMP);
        else
          model.setModelKind(DIR_FORMAL);
        // Read after setId so the new process id is what gets sent.
        String processName = process.getName();
        int processId = process.getId();

        PDSParticipantListInfo participantList = new
            PDSParticipantListInfo();

        // 旧参与人ID -> 新参与人ID
        HashMap pIdOldToNewMap = new HashMap();
        if (model.getParticipants() != null) {
            for (int i = 0; i < model.getParticipants().size(); ++i) {

                //产生一个随机数，防止同名冲突
                Random random = new Random();
                long seed = System.currentTimeMillis() +
                      (new Random(i)).nextInt();
                if (seed > Long.MAX_VALUE) {
                  seed -= Long.MAX_VALUE;
                }
                random.setSeed(seed);
                int newParticipantId = Math.abs(random.nextInt());

                // The old id is the map key, boxed as Integer, so the activity loop can look it up
                // by value.
                int oldParticipantId = ( (PDSParticipantInfo) model.
                                        getParticipants().get(i)).getParticipantID();
                pIdOldToNewMap.put(new Integer(oldParticipantId),new Integer(newParticipantId));

                ( (PDSParticipantInfo) model.getParticipants().get(i)).
                    setParticipantID(newParticipantId);
                participantList.addParticipant( (PDSParticipantInfo) model.
                                               getParticipants().get(i));
            }
        }

        // 活动引用的参与人ID也换成新ID
        for (int i = 0; i < process.getActivities().size(); i ++)
        {
            ActivityModel activity = (ActivityModel) process.getActivities().get(i);


            // Only activities with participant type 1 and one of the listed manual, group or
            // static types hold a participant id to remap. All other activities keep their value.
            if (activity.getParticipantType() == 1 &&
                (activity.getActivityType() == ActivityModel.ACTIVITY_GROUP ||
                 activity.getActivityType() == ActivityModel.ACTIVITY_MANUAL_EXPLICIT ||
                 activity.getActivityType() == ActivityModel.ACTIVITY_MANUAL_IMPLICIT ||
                 activity.getActivityType() == ActivityModel.ACTIVITY_STATIC ||
                 activity.getActivityType() == ActivityModel.ASYN_ACTIVITY_GROUP_PS ||
                 activity.getActivityType() == ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL ||
                 activity.getActivityType() == ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE))
            activity.setParticipant( (Integer)pIdOldToNewMap.get(new Integer(activity.getParticipant())) );
        }

        // 2:保存模型
        Writer fw = new StringWriter();
        // Expansion runs after every id and name change, so the text sent to the server carries
        // the new identity.
        _expander.expand(fw, model, "", "");
        String processInfo = fw.toString();

        String processType = process.getClassification();

        //先关闭模板，而不是保存后再关闭
        this.closeModel(oldName, processName);

        // saveModel has already shown any error. Returning here skips the other calls, while the
        // original process stays closed on the server.
        if(!saveModel(model, modelName, processName, processId, processInfo, processType, filePath)) {
            return;
        }



        // The remaining four calls only log their failures to the console, and none of them stops
        // the calls after it.
        this.saveProcessFileInfo(model, process, modelName, processName,
                                 processId, filePath);

        this.saveParticipant(modelName, processName, participantList);

        // 3.1 保存模型引用的应用程序
        this.saveUsedApp(model, modelName, processName);


        // 3.2 保存表单
        this.saveUsedForm(model, modelName, processName);

    }
    //关闭模板
    private void closeModel(String modelName, String processName) {
        // Failures are only printed and nothing is returned, so doSave carries on to the save
        // either way.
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
                System.out.println( ( (PDSErrorMessage) returnObject).
                                   getErrorMessage());
                return;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //保存模板
    private boolean saveModel(GMModel model, String modelName, String processName, int processId, String processInfo, String processType, String filePath) {
    	// success becomes true only when the server confirms. An exception leaves it false and
    	// shows the exception text, and a server failure shows the server's message.
    	boolean success = false;
        HashMap hm = new HashMap();
        String modelID = Integer.toString(model.getModelHeader().getId());
        String processID = Integer.toString(processId);
        hm.put("COMMAND", "SAVEPROCESS");
        hm.put("userID", Globals.getUserId());
        // kind comes from the combo through refreshTree, not from the model kind set in doSave.
        hm.put("kind", String.valueOf(kind));
        hm.put("modelID", modelID);
        hm.put("processID", processID);
        hm.put("processInfo", processInfo);
        hm.put("processType", processType);
        hm.put("modelName", modelName);
        hm.put("processName", processName);
        // Always "true" here, because this dialog saves the model as a new process.
        hm.put("newProcessFlag", "true");
        hm.put("filePath", filePath);
        PDSReturnObject returnObject = null;
        try {
            ServletConnection conn = new ServletConnection();
            conn.postData(hm);
            conn.executeCommand();
            returnObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();
            if (!returnObject.isSuccess()) {
            	String msg = ( (PDSErrorMessage) returnObject).
            	getErrorMessage();
            	JOptionPane.showMessageDialog(
                		Globals.getMainFrame(),
                		msg);
            	success = false;
            }
            else {
            	success = true;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(Globals.getMainFrame(), ex.toString());
        }
        return success;
    }
    //保存流程文件的信息pdsprocessfileinfo
    /**
     * 把当前流程的文件信息保存到服务器
     */
    public void saveProcessFileInfo(GMModel model,
                                     WorkflowProcessModel process,
                                     String modelName,
                                     String processName,
                                     int processId,
                                     String filePath) {

        // Builds the server record for the new file. It is marked open and checked out by the
        // current user.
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

        // Kind 0 gives state flag 0 and kind 1 gives 2. Any other kind value leaves the record's
        // default.
        if (kind == 0)
            processFileInfo.setStateFlag(0);
        else if (kind == 1) {
            processFileInfo.setStateFlag(2);
        }
        HashMap hm = new HashMap();

        hm.put("COMMAND", "SAVEPROCESSFILEINFO");
        // The record is serialised through PDCCommonUtil.getContent before posting.
        hm.put("processFileInfo", PDCCommonUtil.getContent(processFileInfo));
        PDSReturnObject returnObject = null;
        try {
            ServletConnection conn = new ServletConnection();
            conn.postData(hm);
            conn.executeCommand();
            returnObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();
            if (!returnObject.isSuccess()) {
                System.out.println( ( (PDSErrorMessage) returnObject).
                                   getErrorMessage());
                return;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //保存参与人participant
    private void saveParticipant(String modelName, String processName,
                                PDSParticipantListInfo participantList) {
        // Unlike the other calls, a failure here reads its message from the error object's
        // nextObject. Every error, including exceptions, only reaches the console.
        try {
            HashMap command = new HashMap();
            command.put("COMMAND", "SAVEPARTICIPANT");
            command.put("participantList", PDCCommonUtil.getContent(participantList));
            command.put("modelName", modelName);
            command.put("processName", processName);

            ServletConnection conn = new ServletConnection();
            conn.postData(command);
            conn.executeCommand();
            PDSReturnObject returnObject = (PDSReturnObject) conn.
                getHttpResponse().getTheObject();
            if (!returnObject.isSuccess()) {
                PDSErrorMessage error = (PDSErrorMessage) ( (PDSErrorMessage)
                    returnObject).nextObject();
                System.out.println(error.getErrorMessage());
            }
        } catch (Exception pe) {
            System.out.println(pe.getMessage());
        }
    }
    //保存应用application
    private void saveUsedApp(GMModel model, String modelName,
                             String processName) {
        // Sends the ids of the applications the model uses under the new model and process names.
        // Failures only reach the console.
        try {
            HashMap command = new HashMap();
            command.put("COMMAND", "USEDAPPLICATION");
            command.put("applicationList", PDCCommonUtil.getContent(model.
                getUsedAppId()));
            command.put("modelName", modelName);
            command.put("processName", processName);

            ServletConnection conn = new ServletConnection();
            conn.postData(command);
            conn.executeCommand();
            PDSReturnObject returnObject = (PDSReturnObject) conn.
                getHttpResponse().getTheObject();
            if (!returnObject.isSuccess()) {
                PDSErrorMessage error = (PDSErrorMessage) ( (PDSErrorMessage)
                    returnObject).nextObject();
                System.out.println(error.getErrorMessage());
            }
        }
        catch (Exception pe) {
            System.out.println(pe.getMessage());
        }
    }
    //保存表单
    private void saveUsedForm(GMModel model, String modelName,
                              String processName) {
        // Sends the ids of the forms the model uses, with the same error handling as saveUsedApp.
        try {
            HashMap command = new HashMap();
            command.put("COMMAND", "USEDFORM");
            command.put("formList", PDCCommonUtil.getContent(model.
                getUsedFormId()));
            command.put("modelName", modelName);
            command.put("processName", processName);

            ServletConnection conn = new ServletConnection();
            conn.postData(command);
            conn.executeCommand();
            PDSReturnObject returnObject = (PDSReturnObject) conn.
                getHttpResponse().getTheObject();
            if (!returnObject.isSuccess()) {
                PDSErrorMessage error = (PDSErrorMessage) ( (PDSErrorMessage)
                    returnObject).nextObject();
                System.out.println(error.getErrorMessage());
            }
        }
        catch (Exception pe) {
            System.out.println(pe.getMessage());
        }
    }
    /**
     * 判断文件名称中是否有非法字符，有非法字符返回false
     * @param filename String
     * @return boolean
     */
    private boolean isValidFilename(String filename) {
        // Rejects the name at the first illegal character. For example, "a/b.xml" fails at '/'. An
        // empty string returns true.
        for (int i = 0; i < filename.length(); i ++) {
            char c = filename.charAt(i);
            if (! isValidChar(c))
                return false;
        }
        return true;
    }
    /**
     * 判断一个字符是否合法，如果是非法字符返回false
     * @param c char
     * @return boolean
     */
    private boolean isValidChar(char c) {
        // Characters rejected in a name: backslash, slash, colon, asterisk, question mark, double
        // quote, angle brackets and pipe.
        String numberChar = "\\/:*?\"<>|";
        if (numberChar.indexOf(c) == -1)
            return true;
        return false;
    }
    /**
     * 判断一个字符串是否存于保存文件名（包含草稿和正式）的列表中，如果包含返回true
     * @param sName String
     * @return boolean
     */
    private boolean isFilenameExist(String sName) {
        // Each list is fetched fresh, so names added since the dialog opened are caught. Matching
        // is exact and case-sensitive on each entry's toString. When no match is found in list 0,
        // both fields are left holding list 1's data.
        fileProperty = (PDSProcessListInfo)GetProcessDefList(0);
        filenameArray = fileProperty.getProcessPrivilege();
        for (int i = 0; i < filenameArray.length; i ++) {
            if (filenameArray[i].toString().equals(sName))
                return true;
        }
        fileProperty = (PDSProcessListInfo)GetProcessDefList(1);
        filenameArray = fileProperty.getProcessPrivilege();
        for (int i = 0; i < filenameArray.length; i ++) {
            if (filenameArray[i].toString().equals(sName))
                return true;
        }
        return false;
    }
    /*****************************************************
          以下为树操作函数
     ******************************************************/
    DefaultMutableTreeNode initTree(){
      // The root node has id "D[-1]" and is named by the separator. Each remaining entry in
      // fileProperty adds its path beneath it.
      DefaultMutableTreeNode root = null;
      root = new DefaultMutableTreeNode((Object) new PDCIdAndName("D[-1]",_SEPARATOR));
      while(fileProperty.hasMoreObjects()){
        PDSProcessPrivilege processPrivilege = (PDSProcessPrivilege)fileProperty.nextObject();
        //处理文件路径字符串
        initFileTree(root,String.valueOf(processPrivilege.getProcID()),processPrivilege.getProcPath(),processPrivilege.getPrivilege());
      }
        return root;
    }
    /**
     * Inserts one entry's path recursively. If the first segment already names a child, the method
     * descends into it. Otherwise it creates a node: "D[id]" for a directory; for a file, "W[id]"
     * when writable or checkout-able, "R[id]" when read-only, "N[id]" when unusable. The remaining
     * segments are rejoined with a leading separator; for example, segments a, b, c.xml pass
     * "/b/c.xml" on. A segment counts as a file when ".xml" occurs after its first character, and
     * a lone last segment always gets a privilege id. A shared directory keeps the id of the first
     * entry that created it. With an unmatched privilege the node stays null and add throws
     * IllegalArgumentException. The catch prints that, and the entry is dropped.
     */
    void initFileTree(DefaultMutableTreeNode parentNode,String procID,String procPath,String privilege){
      DefaultMutableTreeNode subTreeNode = null;
    try{
      String[] procPathArray = StringUtil.split( procPath, _SEPARATOR);
      if(procPathArray.length>1){
        int i=0;
        // parentNode有指定路径的子结点，找到那个结点然后递归
        if( isGetNode( parentNode, procPathArray[ i ] ) ){
          String tempString = "";
          subTreeNode = getNodeByPath(parentNode,procPathArray[i]);
          for(i=1;i<procPathArray.length;++i){
            tempString+=(_SEPARATOR+procPathArray[i]);
          }
          initFileTree(subTreeNode,procID,tempString,privilege);
        }
        else{
          if((procPathArray[i].indexOf(".xml")>0)){  //文件
            if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE)||privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT)){
            subTreeNode = new DefaultMutableTreeNode((Object) new PDCIdAndName("W["+procID+"]",procPathArray[i]));
            }else{
              if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY)){
              subTreeNode = new DefaultMutableTreeNode((Object) new PDCIdAndName("R["+procID+"]",procPathArray[i]));
              }else{
                if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE)){
              	subTreeNode = new DefaultMutableTreeNode((Object) new PDCIdAndName("N["+procID+"]",procPathArray[i]));
                }
              }
            }
          }else{   //目录
             //对于目录，不需要描述权限
             subTreeNode = new DefaultMutableTreeNode((Object) new PDCIdAndName("D["+procID+"]",procPathArray[i]));
           }
           parentNode.add(subTreeNode);
           String tempString="";
           for(i=1;i<procPathArray.length;++i){
             tempString+=(_SEPARATOR+procPathArray[i]);
           }
           initFileTree(subTreeNode,procID,tempString,privilege);
        }
     }else{
        if ((privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE))||(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT))){
          subTreeNode = new DefaultMutableTreeNode((Object) new PDCIdAndName("W["+procID+"]",procPathArray[0]));
        }else{
          if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY)){
          subTreeNode = new DefaultMutableTreeNode((Object) new PDCIdAndName("R["+procID+"]",procPathArray[0]));
          }else{
               if (privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE)){
              	subTreeNode = new DefaultMutableTreeNode((Object) new PDCIdAndName("N["+procID+"]",procPathArray[0]));
                }
          }
        }
        parentNode.add(subTreeNode);
      }
    }catch(Exception e){
      System.out.println(e.getMessage());
    }
      return;
    }
    /**
     * Scans every child without stopping early. It returns true if any child's name equals the
     * segment.
     */
    boolean isGetNode(DefaultMutableTreeNode parentNode,String theFilePath){
      Enumeration enu = parentNode.children();
      PDCIdAndName idAndName;
      boolean flag = false;
      while(enu.hasMoreElements()){
        idAndName =(PDCIdAndName) ((DefaultMutableTreeNode)enu.nextElement()).getUserObject() ;
        if(idAndName.name.toString().equals(theFilePath)) flag = true;
      }
      return flag;
    }

    /**
     * Returns the first child whose name matches. initFileTree calls it only after isGetNode has
     * found a match, so null is not reached on that path.
     */
    DefaultMutableTreeNode getNodeByPath(DefaultMutableTreeNode parentNode,String theFilePath){
     int i,count;
     PDCIdAndName idAndName;
     count = parentNode.getChildCount();
     for(i=0;i<count;++i){
       idAndName =(PDCIdAndName) ((DefaultMutableTreeNode)parentNode.getChildAt(i)).getUserObject() ;
       if(idAndName.name.toString().equals(theFilePath))
         return (DefaultMutableTreeNode)parentNode.getChildAt(i);
     }
     return null;
    }

    /**
     * Refetches the selected list, rebuilds the tree and sets kind to match. A selection equal to
     * neither data element changes nothing.
     */
    void refreshTree(){
      String strDirKind = (String)comboBoxFileDir.getSelectedItem();
      if(strDirKind == data[DIR_TEMP]){
        fileProperty = (PDSProcessListInfo)GetProcessDefList(0);
        filenameArray = fileProperty.getProcessPrivilege();
        jTree1.setModel(new DefaultTreeModel(initTree()));
        jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
        kind = DIR_TEMP;
      } else
       if(strDirKind == data[DIR_FORMAL]){
         fileProperty = (PDSProcessListInfo)GetProcessDefList(1);
         filenameArray = fileProperty.getProcessPrivilege();
         jTree1.setModel(new DefaultTreeModel(initTree()));
         jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
         kind = DIR_FORMAL;
       }
    }

    /**
     * Builds the path from each node's string form, skipping the root and starting from the
     * separator. A leaf is treated as a file and left out. For root > a > b > c.xml, choosing
     * either c.xml or b gives "/a/b/". An empty directory is also a leaf, so its own name is left
     * out too.
     */
    void jTree1_valueChanged(TreeSelectionEvent e){
      String filePathStr=_SEPARATOR;
      try{
        if(jTree1.getLastSelectedPathComponent() != null){
          DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
          if(selectedNode.isLeaf()){
            TreeNode[] treeNode = selectedNode.getPath();
            for(int i=1;i<treeNode.length-1;++i){
              filePathStr+=treeNode[i];
              filePathStr+=_SEPARATOR;
            }
            this.FilePathTextField.setText(filePathStr);
          }
          else{
            TreeNode[] treeNode = selectedNode.getPath();
            for(int i=1;i<treeNode.length;++i){
              filePathStr+=treeNode[i];
              filePathStr+=_SEPARATOR;
            }
            this.FilePathTextField.setText(filePathStr);
          }
        }
      }catch(Exception ex){
        ex.printStackTrace();
      }
    }

    /**
     * Normalises the typed path so it starts and ends with the separator. For example, segments a
     * and b give "/a/b/", and no segments give "/". saveButton validates this result, not the raw
     * text.
     */
    private String getFilePath(){
      String filePathStr="";
      filePathStr=this.FilePathTextField.getText().trim();
      String[] procPathArray = StringUtil.split( filePathStr, _SEPARATOR);
      if(procPathArray.length>0){
        filePathStr="";
        for(int i=0;i<procPathArray.length;++i){
          filePathStr+=procPathArray[i]+_SEPARATOR;
        }
        filePathStr=_SEPARATOR+filePathStr;
      }
      else{
        filePathStr+=_SEPARATOR;
      }
      return filePathStr;
    }
    /**
    * 判断输入的路径字符串是否有非法字符
    */
    private boolean isValidFilePath(String filePath){
      // Slash is allowed here, unlike in names, because it separates folders. The first illegal
      // character ends the check.
      for(int i=0;i<filePath.length();++i){
        char c = filePath.charAt(i);
        if(!isValidPathChar(c)){
          return false;
        }
      }
      return true;
    }

    /**
    * 判断路径字符串中是否有非法字符
    */
    private boolean isValidPathChar(char c){
      // Characters rejected in a path: colon, asterisk, question mark, double quote, angle
      // brackets, pipe and backslash.
      String numberChar = ":*?\"<>|\\";
      if(numberChar.indexOf(c)==-1) return true;
      return false;
    }


}
