/*
 * Modal Swing dialog that lets the user pick a name and a folder path, then saves the current
 * workflow model to the process-definition server as a new process. On construction it fetches the
 * temporary process list over a ServletConnection and turns each entry's path into a tree of
 * folder and file nodes. Selecting a node writes its folder path into the path field. The save
 * button checks the name and path characters and looks the name up in both the temporary and
 * formal lists. It then posts the expanded model text, followed by file info, participants, used
 * applications and used forms. The fields fileProperty, filenameArray and kind are shared by the
 * tree-building, name-check and save steps, and executeState records how the dialog ended for the
 * caller of showSaveNewDialog.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import com.garridex.calnero.process.processdefinitionclient.mainframe.FilenameView;
import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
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

/**
 * The dialog is modal, so showSaveNewDialog blocks until a save succeeds, the user cancels or the
 * window is closed.
 */
public class SaveNewProcessDefDialog extends JDialog
{
    /**
     * DIR_TEMP and DIR_FORMAL serve both as the kind code sent to the server and as indices into
     * data.
     */
    public static final int DIR_TEMP=0;
    public static final int DIR_FORMAL=1;
    private int dirType = DIR_TEMP;
    /**
     * kind starts at temporary and changes only in refreshTree; saveModel sends it as the kind
     * parameter and saveProcessFileInfo derives the formal flag and state flag from it.
     */
    public int kind=0;   //0=temp, 1=formal

    /**
     * Items of the directory combo box; refreshTree compares the selected item with these entries
     * by reference, which matches because the combo box hands back the same String objects it was
     * built from.
     */
    private String[] data = {I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.362")};
    /**
     * Current process list from the server; initTree reads its entries through hasMoreObjects and
     * nextObject, and isFilenameExist and refreshTree replace it with a freshly fetched list.
     */
    private PDSProcessListInfo fileProperty=new PDSProcessListInfo();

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
	 * Stays -256 until a save attempt or close: 0 after the server accepts the save, 1 after it
	 * rejects it, 2 after cancel or window close; an exception during the save request leaves the
	 * value unchanged.
	 */
	protected int executeState=-256;
	public int getExecuteState()
	{
		return executeState;
	}
    
    /**
     * Privilege entries of the last fetched list; isFilenameExist compares each entry's string
     * form with the requested name.
     */
    private Object[] filenameArray = null;
    private Object[] fileViewArray = null;


    private FilenameView oldFileView = null;

    private JLabel jLabel3 = new JLabel();
    JTextField FilePathTextField = new JTextField();
    /**
     * Separator used to split server paths, join tree paths and build the path field text.
     */
    private String _SEPARATOR = "/";

    /**
     * Any exception from jbInit or pack is only printed, so the dialog can still be shown partly
     * built.
     */
    public SaveNewProcessDefDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public SaveNewProcessDefDialog()
    {
        this(null, "", true);
    }

    /**
     * The given name replaces the current-model name that jbInit put into the filename field.
     */
    public SaveNewProcessDefDialog(String modelName)
    {
        this(null, "", true);
        filenameTextField.setText(modelName);
    }

    private void jbInit() throws Exception
    {
        // Forced modal whatever the modal argument says; showSaveNewDialog relies on this to read
        // the filename only after the dialog closes.
        this.setModal(true);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            this_windowClosing(e);
          }
        });        
        this.setTitle(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.464"));
        mainPanel.setLayout(gridBagLayout1);
        this.getContentPane().setLayout(borderLayout1);
        jLabel2.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.465"));
        cancleButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.42"));
        cancleButton.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    cancleButton_actionPerformed(e);
                }
            }
        );
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.466"));
        saveButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.242"));
        saveButton.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    saveButton_actionPerformed(e);
                }
            }
        );
        comboBoxFileDir.addActionListener(
		    new java.awt.event.ActionListener()
		    {
		        public void actionPerformed(ActionEvent e)
		        {
		            comboBoxFileDir_actionPerformed(e);
		        }
		    }
        );

        filenameTextField.setEditable(true);
        jLabel3.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.458"));
        FilePathTextField.setText("");
        jTree1.addTreeSelectionListener(
           new javax.swing.event.TreeSelectionListener()
           {
               public void valueChanged(javax.swing.event.TreeSelectionEvent e)
               {
                   jTree1_valueChanged(e);
               }
           }
        );
        
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        // Grid rows: 0 holds the directory label and combo box, 2 the scrollable tree, 3 the
        // filename label and field, 4 the path label and field; only the tree takes extra vertical
        // space.
        mainPanel.add(jScrollPane2, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 9, 6, 8), 0, 0));
        jScrollPane2.getViewport().add(jTree1, null);
        jTree1.setEditable(false);
        mainPanel.add(filenameTextField, new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 10), 0, 0));
        mainPanel.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
        mainPanel.add(comboBoxFileDir, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 9), 0, 0));
        mainPanel.add(jLabel1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 10, 0), 0, 0));
        mainPanel.add(jLabel3, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 14, 0));
        mainPanel.add(FilePathTextField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(saveButton, null);
        buttonPanel.add(cancleButton, null);
        jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Clearing the model first means that when the list fetch below fails, the tree stays
        // empty and the filename field is left as it was.
        jTree1.setModel(null);
        fileProperty = (PDSProcessListInfo)GetProcessDefList(DIR_TEMP);
        if (fileProperty == null)
            return;
        filenameArray = fileProperty.getProcessPrivilege();
        // initTree consumes the entries of fileProperty, so it has to run after the list has been
        // fetched.
        jTree1.setModel(new DefaultTreeModel(initTree()));
        jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
        filenameTextField.setText(Globals.getModelManager().getCurModel().getModelHeader().getName());
    }

    /**
     * Sizes the dialog to 400 by 450 and centers it; on a 1920 by 1080 screen the location is
     * (760, 315). setVisible returns only after the modal dialog is disposed. The trimmed filename
     * is returned even after a cancel, so callers tell the outcome apart with getExecuteState.
     */
    public String showSaveNewDialog()
    {
        setSize(400,450);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((d.width - getSize().width) / 2,
                    (d.height - getSize().height) / 2);
        setVisible(true);
        return getFilename();
    }


    /**
     * Posts an OPENPROCESSLIST command for the given directory kind and the current user and
     * returns the server's reply. A reply that reports failure has its error message printed and
     * yields null. An exception is printed and yields whatever reply was read before it, or null.
     */
    private PDSReturnObject GetProcessDefList(int dir)
    {
        // For example, DIR_FORMAL becomes the string 1.
        String strDirKind = (new Integer(dir)).toString();
        HashMap hm = new HashMap();
        hm.put("COMMAND", "OPENPROCESSLIST");
        hm.put("kind", strDirKind);
        hm.put("userID", Globals.getUserId());
        PDSReturnObject retObject = null;
        try
        {
            ServletConnection conn = new ServletConnection();
            conn.postData(hm);
            conn.executeCommand();
            retObject = (PDSReturnObject)(conn.getHttpResponse().getTheObject());
            if (retObject.isSuccess())
            {
                return retObject;
            }
            else
            {
                System.out.println(((PDSErrorMessage)retObject).getErrorMessage());
                return null;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return retObject;
        }
    }
    

    /**
     * Checks run in this order: forbidden name characters, forbidden path characters, name already
     * present in the temporary or formal list, then empty name. Each failure shows a message and
     * returns, leaving the dialog open.
     */
    private void saveButton_actionPerformed(ActionEvent e)
    {
        String filename = getFilename();
        String filePath = getFilePath();
        if (!isValidFilename(filename)) {
            JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.459"));
            return;
        }
        if (!isValidFilePath(filePath)) {
            JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.460"));
            return;
        }
        // This check fetches both lists from the server again; a failed fetch counts as an
        // existing name and blocks the save.
        if (isFilenameExist(filename)) {
            JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.467"));
            return;
        }

        String fn=getFilename();

        // An empty name passes the character checks, since their loops have nothing to test, and
        // is rejected in the else branch here.
        if(fn.length()>0)
        {
        	// The model header takes the new name before saving and keeps it even if the save then
        	// fails.
        	Globals.getModelManager().getCurModel().getModelHeader().setName(fn);
        	
        	doSave();

            // doSave leaves executeState at 0 only when the server accepted the main save request;
            // any other value keeps the dialog open for another try.
            if(this.executeState!=0)
            {
                return;
            }

            dispose();
        }
        else
        {
            JOptionPane.showMessageDialog(Globals.getMainFrame(),
            	I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.468"));
            return;
        }
    }

    private void cancleButton_actionPerformed(ActionEvent e)
    {
        // 2 marks a cancel; closing the window sets the same value.
        executeState = 2;
        dispose();
    }

  private void comboBoxFileDir_actionPerformed(ActionEvent e)
  {
    refreshTree();
  }

  private String getFilename()
  {
    return filenameTextField.getText().trim();
  }


/**
 * Saves the current model in a fixed order: the main SAVEPROCESS request first, then, only if it
 * succeeded, file info, participants, used applications and used forms. Failures of those later
 * requests are only printed, and the model is then marked unchanged and no longer new regardless.
 */
private void doSave()
{
	// The template file depends on the default locale; with locale en_US the path is
	// /powerdtd/template_en_US.xml.
	String template_str = "/powerdtd/template_" + Locale.getDefault() + ".xml";
        Hashtable _templates = TemplateReader.readFile(template_str);
        OCLExpander _expander = new OCLExpander(_templates);

    GMModel model = Globals.getModelManager().getCurModel();
    String modelName = getFilename();
    String filePath = getFilePath();

    model.getModelHeader();
    // Only the first process of the model supplies the name, id and classification sent to the
    // server.
    WorkflowProcessModel process = (WorkflowProcessModel)(model.getProcesses().get(0));
    model.getModelHeader().setName(getFilename());
    
    String processName = process.getName();
    int processId = process.getId();
    

    PDSParticipantListInfo participantList = new PDSParticipantListInfo();
    ArrayList al = model.getParticipants();
    int tmpSize = 0;
    // A null participant list yields an empty array; otherwise each element must be a
    // PDSParticipantInfo or the cast throws.
    if(al!=null)
    	tmpSize = al.size();
    PDSParticipantInfo[] partInfo = new PDSParticipantInfo[tmpSize];
    for(int i=0;i<tmpSize;i++)
    {
    	PDSParticipantInfo pi = (PDSParticipantInfo)al.get(i);
    	partInfo[i] = pi;
    }
    participantList.setParticipantList(partInfo);
    

    Writer fw = new StringWriter();
            
    // The expander renders the model with the loaded templates into a StringWriter, and that text
    // is sent as processInfo.
    _expander.expand(fw, model, "", "");
    String processInfo = fw.toString();

    String processType = process.getClassification();
    // When the main save fails, the follow-up requests are skipped and the model's changed and new
    // flags stay as they were.
    if (!saveModel(model, modelName, processName, processId, processInfo, processType, filePath))
    		return;
    

    saveProcessFileInfo(model, process, modelName, processName, processId, filePath);
    saveParticipant(modelName, processName, participantList);
    saveUsedApp(model, modelName, processName);
    saveUsedForm(model, modelName, processName);
    model.setChanged(false);
    model.setNewCreated(false);
}

/**
 * Posts one SAVEPROCESS request with the user, kind, ids, names, type, path and expanded model
 * text, with newProcessFlag always true. On success it returns true and sets executeState to 0. A
 * rejected reply shows the name-exists message and sets executeState to 1. An exception is only
 * printed and returns false with executeState unchanged.
 */
private boolean saveModel(GMModel model, String modelName, String processName, int processId, String processInfo, String processType, String filePath)
{
	boolean success=false;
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
        try
        {
            ServletConnection conn = new ServletConnection();
            conn.postData(hm);
            conn.executeCommand();
            returnObject = (PDSReturnObject)(conn.getHttpResponse().getTheObject());
            if (!returnObject.isSuccess())
            {
                JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.467"));
                success=false;
                executeState = 1;
            }else{
        		success = true;
        		executeState = 0;
        	}
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return success;
}

/**
 * Builds a PDSProcessFileInfo for the saved process with the current user as checkout user and the
 * open flag set to 1, and posts it as SAVEPROCESSFILEINFO; a rejected reply or an exception is
 * only printed.
 */
public void saveProcessFileInfo(GMModel model, WorkflowProcessModel process, String modelName, String processName, int processId, String filePath)
{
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

    // The state flag follows kind: 0 for temporary, 2 for formal; any other kind leaves the state
    // flag unset here.
    if(kind==0)
    		processFileInfo.setStateFlag(0);
    else if(kind==1)
    		processFileInfo.setStateFlag(2);
    		
	HashMap hm = new HashMap();
        hm.put("COMMAND", "SAVEPROCESSFILEINFO");
        hm.put("processFileInfo", PDCCommonUtil.getContent(processFileInfo));

        PDSReturnObject returnObject = null;
        try
        {
            ServletConnection conn = new ServletConnection();
            conn.postData(hm);
            conn.executeCommand();
            returnObject = (PDSReturnObject)(conn.getHttpResponse().getTheObject());
            if (!returnObject.isSuccess())
            {
            		System.out.println(((PDSErrorMessage)returnObject).getErrorMessage());
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
}

/**
 * Sends the participant array built in doSave; on a rejected reply the printed message comes from
 * the error's next object, not from the reply itself.
 */
private void saveParticipant(String modelName, String processName, PDSParticipantListInfo participantList)
{
        try
        {
            HashMap command = new HashMap();
            command.put("COMMAND", "SAVEPARTICIPANT");
            command.put("participantList", PDCCommonUtil.getContent(participantList));
            command.put("modelName", modelName);
            command.put("processName", processName);
            ServletConnection conn = new ServletConnection();
            conn.postData(command);
            conn.executeCommand();
            PDSReturnObject returnObject = (PDSReturnObject)(conn.getHttpResponse().getTheObject());
            if (!returnObject.isSuccess())
            {
            	PDSErrorMessage error = (PDSErrorMessage)(((PDSErrorMessage)returnObject).nextObject());
            	System.out.println(error.getErrorMessage());
            }
        }
        catch (Exception pe)
        {
            System.out.println(pe.getMessage());
        }
}

/**
 * Same request pattern as saveParticipant, sending the model's used application ids under
 * USEDAPPLICATION.
 */
private void saveUsedApp(GMModel model, String modelName, String processName)
{
        try
        {
            HashMap command = new HashMap();
            command.put("COMMAND", "USEDAPPLICATION");
            command.put("applicationList", PDCCommonUtil.getContent(model.getUsedAppId()));
            command.put("modelName", modelName);
            command.put("processName", processName);
            ServletConnection conn = new ServletConnection();
            conn.postData(command);
            conn.executeCommand();
            PDSReturnObject returnObject = (PDSReturnObject)(conn.getHttpResponse().getTheObject());
            if (!returnObject.isSuccess())
            {
            	PDSErrorMessage error = (PDSErrorMessage)(((PDSErrorMessage)returnObject).nextObject());
            	System.out.println(error.getErrorMessage());
            }            	
        }
        catch (Exception pe)
        {
            System.out.println(pe.getMessage());
         }
}

/**
 * Same request pattern as saveParticipant, sending the model's used form ids under USEDFORM.
 */
private void saveUsedForm(GMModel model, String modelName, String processName)
{
        try
        {
            HashMap command = new HashMap();
            command.put("COMMAND", "USEDFORM");
            command.put("formList", PDCCommonUtil.getContent(model.getUsedFormId()));
            command.put("modelName", modelName);
            command.put("processName", processName);
            ServletConnection conn = new ServletConnection();
            conn.postData(command);
            conn.executeCommand();
            PDSReturnObject returnObject = (PDSReturnObject)(conn.getHttpResponse().getTheObject());
            if (!returnObject.isSuccess())
            {
            	PDSErrorMessage error = (PDSErrorMessage)(((PDSErrorMessage)returnObject).nextObject());
            	System.out.println(error.getErrorMessage());
            }            	
        } 
        catch (Exception pe)
        {
            System.out.println(pe.getMessage());
        }
}

/**
 * Returns false as soon as a character is one that isValidChar rejects; an empty name returns
 * true.
 */
private boolean isValidFilename(String filename)
  {
    for (int i = 0; i < filename.length(); i++)
    {
      char c = filename.charAt(i);
      if (!isValidChar(c))
        return false;
    }
    return true;
  }

  private boolean isValidChar(char c)
  {
    // Rejected name characters: backslash, forward slash, colon, asterisk, question mark, double
    // quote, both angle brackets and the vertical bar.
    String numberChar = "\\/:*?\"<>|";
    if(numberChar.indexOf(c)==-1)
        return true;
    else
        return false;
  }

  /**
   * Looks first in the temporary list and then in the formal list for an entry whose string form
   * equals sName exactly, case included. If either fetch fails, the name is treated as taken. As a
   * side effect, fileProperty and filenameArray end up holding the last list fetched, which is the
   * formal one when the name was not found in the temporary list.
   */
  private boolean isFilenameExist(String sName)
  {
      fileProperty = (PDSProcessListInfo)GetProcessDefList(DIR_TEMP);
      if (fileProperty == null)
          return true;
      filenameArray = fileProperty.getProcessPrivilege();
      for (int i = 0; i < filenameArray.length; i++)
      {
          if(filenameArray[i].toString().equals(sName))
          {
              return true;
          }
      }
      fileProperty = (PDSProcessListInfo)GetProcessDefList(DIR_FORMAL);
      if (fileProperty == null)
          return true;
      filenameArray = fileProperty.getProcessPrivilege();
      for (int i = 0; i < filenameArray.length; i++)
      {
          if(filenameArray[i].toString().equals(sName))
          {
              return true;
          }
      }
      return false;
  }

  /**
   * Builds a fresh tree from every entry left in fileProperty, passing each entry's id, path and
   * privilege to initFileTree; the root's user object carries the id D[-1] and the separator as
   * its name.
   */
  DefaultMutableTreeNode initTree()                         //init  the  tree
  {
    DefaultMutableTreeNode root=null;

      root=new DefaultMutableTreeNode(new PDCIdAndName("D[-1]",_SEPARATOR));
      while(fileProperty.hasMoreObjects())
      {
          PDSProcessPrivilege processPrivilege=(PDSProcessPrivilege)fileProperty.nextObject();
          initFileTree(root,String.valueOf(processPrivilege.getProcID()),processPrivilege.getProcPath(),processPrivilege.getPrivilege());

      }

    return root;
  }

  /**
   * Adds one entry's path under parentNode one segment at a time: it reuses or creates the node
   * for the first segment, then recurses with the rest of the path until a single segment is left.
   * Folder nodes get a D id holding the procID of the entry that first created them. File nodes
   * get W for writable or can-check-out, R for read-only and N for cannot-use. The last segment is
   * never matched against existing children, so a repeated path adds a second file node.
   */
  void initFileTree(DefaultMutableTreeNode parentNode,String procID,String procPath,String privilege)
	{
      DefaultMutableTreeNode subTreeNode=null;
      try
      {
          // For a path that splits into a, b and c.xml, this call handles a and recurses with the
          // rest rebuilt as /b/c.xml.
          String[] procPathArray=StringUtil.split(procPath,_SEPARATOR);
          if(procPathArray.length>1) //more than one path segment left, not only the filename
          {
               int i=0;   //the index of the filepath folder name。
               if(isGetNode(parentNode,procPathArray[i]))  //a child node for this folder already exists
               {
                  String tempString="";
                  subTreeNode=getNodeByPath(parentNode,procPathArray[i]);
                  //rebuild the rest of the path for the recursive call
                  for(i=1;i<procPathArray.length;i++)
                  {
                      tempString=tempString+_SEPARATOR+procPathArray[i];
                  }
                  initFileTree(subTreeNode,procID,tempString,privilege);

              }
              else     // not  find,then create the subTreeNode
              {
                  // A first segment counts as a folder unless .xml occurs after its first
                  // character, so a segment that starts with .xml is also made a folder node.
                  if( procPathArray[i].indexOf(".xml")<=0) //a folder node
                  {
                      subTreeNode=new DefaultMutableTreeNode(new PDCIdAndName("D["+procID+"]",procPathArray[i]));
                  }
                   else  // it is a  filename
                   {
                      // When the privilege matches none of the three cases, subTreeNode stays
                      // null; the add below then throws IllegalArgumentException, which the catch
                      // prints, and the rest of this path is dropped.
                      if ((privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE))||(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT)))
                       {
                           subTreeNode=new DefaultMutableTreeNode(new PDCIdAndName("W["+procID+"]",procPathArray[i]));
                       }
                       else if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY))
                       {
                           subTreeNode=new DefaultMutableTreeNode(new PDCIdAndName("R["+procID+"]",procPathArray[i]));
                       }
                       else if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE))
                       {
                           subTreeNode=new DefaultMutableTreeNode(new PDCIdAndName("N["+procID+"]",procPathArray[i]));
                       }

                   }
                 parentNode.add(subTreeNode);
                 String tempString="";
                  //rebuild the rest of the path for the recursive call
                   for(i=1;i<procPathArray.length;i++)
                   {
                      tempString=tempString+_SEPARATOR+procPathArray[i];
                   }
                 initFileTree(subTreeNode,procID,tempString,privilege);

              }
          }
          else   //only the last path segment is left
          {

                   // The single remaining segment always becomes a privilege-tagged node, whether
                   // or not it ends in .xml.
                   if ((privilege.equals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE))||(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT)))
                   {
                       subTreeNode=new DefaultMutableTreeNode(new PDCIdAndName("W["+procID+"]",procPathArray[0]));
                   }
                   else if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_READONLY))
                   {
                       subTreeNode=new DefaultMutableTreeNode(new PDCIdAndName("R["+procID+"]",procPathArray[0]));
                   }
                   else if(privilege.equals(PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE))
                   {
                       subTreeNode=new DefaultMutableTreeNode(new PDCIdAndName("N["+procID+"]",procPathArray[0]));
                   }

                   // As above, an unmatched privilege leaves subTreeNode null, so this add throws
                   // and the catch skips the entry.
                   parentNode.add(subTreeNode);
          }
      }catch(Exception e)
      {
          System.out.println(e.getMessage());
      }

  }
 /**
  * Reports whether any child's name equals theFilePath; it scans every child without stopping at
  * the first match.
  */
 boolean isGetNode(DefaultMutableTreeNode parentNode,String theFilePath)
  {
     Enumeration enu=parentNode.children();
     boolean flag=false;
     while (enu.hasMoreElements())   //walk all child nodes of the parent
     {
        PDCIdAndName aa=(PDCIdAndName)((DefaultMutableTreeNode)enu.nextElement()).getUserObject();
        if (aa.name.toString().equals(theFilePath))
        {
            flag=true;
        }
     }

     return flag;
  }

 /**
  * Returns the first child whose name equals theFilePath, or null when none does; initFileTree
  * calls it only after isGetNode found a match.
  */
 DefaultMutableTreeNode getNodeByPath(DefaultMutableTreeNode parentNode,String theFilePath)
  {
    int count = parentNode.getChildCount();
    for (int i = 0; i < count; i++)
    {
      PDCIdAndName aa = (PDCIdAndName) ( (DefaultMutableTreeNode) parentNode.
                                       getChildAt(i)).getUserObject();
      if (aa.name.toString().equals(theFilePath))
      {
        return (DefaultMutableTreeNode) parentNode.getChildAt(i);
      }
    }

    return null;
  }

  /**
   * Fetches the list again for the selected combo box entry, rebuilds the tree and sets kind,
   * which then decides the kind and flags sent by the save requests. A selected item identical to
   * neither entry changes nothing.
   */
  void refreshTree()
  {
      String strDirKind = (String)comboBoxFileDir.getSelectedItem();
      if (strDirKind == data[DIR_TEMP])
      {
          fileProperty = (PDSProcessListInfo) GetProcessDefList(DIR_TEMP);
          filenameArray = fileProperty.getProcessPrivilege();
          jTree1.setModel(new DefaultTreeModel(initTree()));
          jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
          kind=DIR_TEMP;
      }else if(strDirKind == data[DIR_FORMAL])
      {
          fileProperty = (PDSProcessListInfo) GetProcessDefList(DIR_FORMAL);
          filenameArray = fileProperty.getProcessPrivilege();
          jTree1.setModel(new DefaultTreeModel(initTree()));
          jTree1.setCellRenderer(new ProcessTreeViewCellRenderer());
          kind=DIR_FORMAL;
      }
  }

    /**
     * Writes the folder path of the selection into the path field: the separator, then the string
     * form of each node below the root, each followed by the separator. With nodes whose string
     * forms are a and b under the root, selecting the leaf c.xml under b gives /a/b/, and
     * selecting folder b gives the same text.
     */
    void jTree1_valueChanged(TreeSelectionEvent e)
  {
      String filePathStr=_SEPARATOR;
      try
      {
          if(jTree1.getLastSelectedPathComponent()!=null)
          {
              DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
          // A folder with no children is also a leaf, so selecting it yields its parent's path;
          // selecting the root always yields just the separator.
          if (selectedNode.isLeaf())
          {
          TreeNode[] treeNode=selectedNode.getPath();
          for(int i=1;i<treeNode.length-1;i++)
          {
              filePathStr=filePathStr+treeNode[i];
              filePathStr=filePathStr+_SEPARATOR;
          }
              FilePathTextField.setText(filePathStr);
          }
          else
          {
          TreeNode[] treeNode=selectedNode.getPath();
          for(int i=1;i<treeNode.length;i++)
          {
              filePathStr=filePathStr+treeNode[i];
              filePathStr=filePathStr+_SEPARATOR;
          }
              FilePathTextField.setText(filePathStr);
          }
          }

      }catch(Exception ex)
      {
          ex.printStackTrace();
      }
  }
  /**
   * Normalizes the path field text so it starts and ends with the separator: text that splits into
   * a and b becomes /a/b/. When the split yields no parts, one separator is appended to the
   * trimmed text.
   */
  private String getFilePath()
  {
    String filePathStr="";
    filePathStr=FilePathTextField.getText().trim();
          String[] procPathArray=StringUtil.split(filePathStr,_SEPARATOR);
          if(procPathArray.length>0)
          {
              filePathStr="";
              for(int i=0;i<procPathArray.length;i++)
              {
                  filePathStr=filePathStr+procPathArray[i]+_SEPARATOR;
              }
              filePathStr=_SEPARATOR+filePathStr;
          }
          else
          {
              filePathStr=filePathStr+_SEPARATOR;
          }
    return filePathStr;
  }
  /**
   * Same character scan as isValidFilename but using isValidPathChar, so forward slashes are
   * allowed here as folder separators; saveButton applies it to the path after getFilePath has
   * normalized it.
   */
  private boolean isValidFilePath(String filePath)
  {
    for (int i = 0; i < filePath.length(); i++)
    {
      char c = filePath.charAt(i);
      if (!isValidPathChar(c))
        return false;
    }
    return true;
  }

  private boolean isValidPathChar(char c)
  {
    // Same set as for names minus the forward slash.
    String numberChar = ":*?\"<>|\\";  //set the error value of  the filepath.
    if(numberChar.indexOf(c)==-1)
        return true;
    else
        return false;
  }

  /**
   * Closing the window counts as a cancel, setting executeState to 2 before disposing.
   */
  void this_windowClosing(WindowEvent e)
  {
    executeState = 2;
    dispose();
  }
}
