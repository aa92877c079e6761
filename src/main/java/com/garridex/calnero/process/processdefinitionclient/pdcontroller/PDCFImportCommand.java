/*
 * Imports an XPDL model file chosen by the user. The file is parsed into a GMModel, written out as
 * text through a template chosen by locale, and posted to the server as an IMPORTPROCESS command
 * together with the model's first process. If that post succeeds, four more posts store the
 * process file record, the participants, the used applications and the used forms, in that order.
 * Failures in those four posts are only printed to the console. The model is then added to the
 * model manager, the process opens in a new tab, and the trees, the file panel and the menus are
 * refreshed.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.xml.OCLExpander;
import com.garridex.calnero.process.processdefinitionclient.xml.TemplateReader;
import com.garridex.calnero.process.processdefinitionclient.xml.XPDLModelBuilder;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 *	Class Name: PDCFImportCommand
 *
 *	Description: 导入外部定义的模型文件
 *  
 */

public class PDCFImportCommand extends PDCCommand {	
	
    /**
     * The formal flag for the saved file record; it starts at 0, execute never sets it, and
     * saveProcessFileInfo maps it to a state flag.
     */
    public int kind = 0;

	/**
	 * 功能：构造函数
	 */
	public PDCFImportCommand() {
		super();
	} 
	
	/**
	 * 功能：构造函数
	 * @param name 命令说明
	 */
	public PDCFImportCommand(String name) {
		super(name);
	}

	/**
	 * 功能：构造函数
	 * @param name 命令说明
	 * @param icon 命令按钮标识
	 */
	public PDCFImportCommand(String name, ImageIcon icon) {
		super(name, icon);
	}

	/**
	 * 功能：执行命令
	 */
	@Override
	public void execute () {
		 // This message and the dialog texts below are fixed strings and are not looked up through
		 // I18NTools.
		 MessageManager.showFlashMessage("导入一个外部定义的模型文件");
		
		/** 选择文件 */
    	File file = selectModelFile();
    	// selectModelFile returns null when the dialog is cancelled or closed, so this error also
    	// shows on a plain cancel.
    	if (null == file)
    	{
    	    JOptionPane.showMessageDialog(Globals.getMainFrame(),
    					"Error-没有选导入的模型文件");
            return;  		
    	} 
        
        /**模型导入*/
    	XPDLModelBuilder xmb = new XPDLModelBuilder();
    	GMModel model = xmb.build("file:///" + file.getPath());
    	// Only the process at index 0 is imported and registered, so the parsed model must contain
    	// at least one process.
    	WorkflowProcessModel process = (WorkflowProcessModel) model.getProcesses().get(0);
    	
		// The template name includes the default locale's string form; for example, zh_CN gives
		// /dtd/template_zh_CN.xml.
		String template = "/dtd/template_" + Locale.getDefault() + ".xml";
		Hashtable _templates = TemplateReader.readFile(template);
    	
		OCLExpander _expander =new OCLExpander(_templates);
		Writer fw = new StringWriter(); 
		// The whole model, not only the first process, is expanded into the string that is sent as
		// processInfo.
		_expander.expand(fw, model,"",""); 
		
       String processInfo =  fw.toString();
       HashMap hm = new HashMap();
       hm.put("COMMAND", "IMPORTPROCESS");
       hm.put("userID", Globals.getUserId());
       hm.put("kind", String.valueOf(model.getModelKind()));
       hm.put("processInfo", processInfo);
       hm.put("processType", process.getClassification()); 
       hm.put("modelName", model.getModelHeader().getName());
       hm.put("processName", process.getName());
       // The root path "/" is also passed to saveProcessFileInfo below.
       hm.put("filePath","/");
       
       ServletConnection con = null;
	   PDSReturnObject returnObject = null;
	   // An IOException is printed and leaves returnObject null, which the check below treats as a
	   // failed import.
	   try
	   {
	    	con = new ServletConnection();
	        con.postData(hm);
	        con.executeCommand();
	        returnObject = (PDSReturnObject)con.getHttpResponse().getTheObject();
	    }
	    catch(IOException e)
	    {
	    	e.printStackTrace();
	    }
       
       if ((null == returnObject) || (!returnObject.isSuccess()))
       {
     	  // When there is no response, a fixed message is shown; otherwise the failed return
     	  // object is cast to PDSErrorMessage to get its text.
     	  String errorMessage = (null == returnObject) ? "Error-模型导入失败"
     			  : ((PDSErrorMessage)returnObject).getErrorMessage();
		  JOptionPane.showMessageDialog(Globals.getMainFrame(),
												errorMessage);
     	  return;   	          	  
      }
       
       // A null participant list gives an empty array; each entry is cast to PDSParticipantInfo.
       PDSParticipantListInfo participantList = new PDSParticipantListInfo();
       ArrayList participants = model.getParticipants();
       int tmpSize = 0;
		if (participants != null)
		{
			tmpSize = participants.size();
		}
		PDSParticipantInfo[] partInfo = new PDSParticipantInfo[tmpSize];
		for (int i = 0; i < tmpSize; i++)
		{
			partInfo[i] = (PDSParticipantInfo) participants.get(i);
		}
		participantList.setParticipantList(partInfo);
       
		// These saves run only after the import succeeded. Each one catches its own exceptions, so
		// a failed save does not stop the model from opening.
		saveProcessFileInfo(model, process, model.getModelHeader().getName(), process.getName(),
				  				process.getId(), "/");	
        saveParticipant(model.getModelHeader().getName(), process.getName(), participantList);
        saveUsedApp(model, model.getModelHeader().getName(), process.getName());
        saveUsedForm(model, model.getModelHeader().getName(), process.getName());
		
        // The flags are first reset on the parsed model, then set again through getCurModel after
        // addModel.
        model.setChanged(false);
        model.setNewCreated(false);  
        Globals.getModelManager().addModel(model);
        Globals.getModelManager().getCurModel().setChanged(true);
        Globals.getModelManager().getCurModel().setNewCreated(false);
        // The process is added to the current model before its tab is opened and the trees are
        // refreshed.
        Globals.getModelManager().getCurModel().addProcess(process);
        Globals.getTabbedPane().addProcessPane(process, null);
        Globals.getApplet().getProcessTreeView().refresh(process);       
		Globals.getApplet().getModelTreeView().refresh(); 		
		Globals.getApplet().getProcessFilePanel().refreshTree();
  		Globals.getApplet().UpdateMenuUI();        
	} 
	
	
    /**
     * 功能：选择XPDL文件
     */
    private File selectModelFile() {
    	File file = null;
    	JFileChooser fileChooser = new JFileChooser();
    	fileChooser.setDialogTitle("选择外部定义的模型文件");
    	// The filter accepts directories and names that end in .xml in any letter case.
    	fileChooser.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {				
				String fname = f.getName().toLowerCase();
				return (fname.endsWith(".xml") || f.isDirectory());
			}
			@Override
			public String getDescription() {
					return "XML文件";
			}
		});
		// The open dialog is parented on the applet rather than the main frame.
		int result = fileChooser.showOpenDialog(Globals.getApplet());
		if (result == JFileChooser.APPROVE_OPTION) {
			file = fileChooser.getSelectedFile();
		}
		return file;
    } 
    
	/**
	 * Builds the server's file record for the imported process, with the current user as the
	 * checkout user and the open flag set to 1, and posts it as a SAVEPROCESSFILEINFO command.
	 */
	public void saveProcessFileInfo(GMModel model, WorkflowProcessModel process,
									  String modelName, String processName,
                                      int processId, String filePath)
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
		// kind 0 stores state flag 0, kind 1 stores state flag 2, and any other value leaves the
		// state flag unset.
		if (kind == 0)
		{
			processFileInfo.setStateFlag(0);
		}
		else if (kind == 1)
		{
			processFileInfo.setStateFlag(2);
		}
		
		HashMap hm = new HashMap();
    	hm.put("COMMAND", "SAVEPROCESSFILEINFO");
    	// The record is sent in the serialized form made by PDCCommonUtil.getContent.
    	hm.put("processFileInfo", PDCCommonUtil.getContent(processFileInfo));
    						
    	PDSReturnObject returnObject = null;
    	try
    	{
    		ServletConnection conn = new ServletConnection();
            conn.postData(hm);      
            conn.executeCommand();           
            returnObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();
            // A failure is only printed to standard output, and any exception is caught and
            // printed, so the caller never learns of it.
            if (!returnObject.isSuccess())
            {
            	System.out.println(((PDSErrorMessage)returnObject).getErrorMessage());
            }
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
	}    
    
    /**
     * Posts a SAVEPARTICIPANT command with the serialized participant list, keyed by model name
     * and process name.
     */
    private void saveParticipant(String modelName, String processName,
								PDSParticipantListInfo participantList)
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
			PDSReturnObject returnObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();
			if (!returnObject.isSuccess())
			{
				// On failure, the message printed comes from the object returned by nextObject,
				// not from the returned error itself as in saveProcessFileInfo.
				PDSErrorMessage error = (PDSErrorMessage)((PDSErrorMessage) returnObject).nextObject();
				System.out.println(error.getErrorMessage()); 
			}
		}
		catch (Exception pe)
		{
			System.out.println(pe.getMessage());
		}
	}   
    
     /**
      * Follows the same request pattern as saveParticipant, sending the model's used application
      * ids as applicationList under the USEDAPPLICATION command.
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
			PDSReturnObject returnObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();
			if (!returnObject.isSuccess())
			{
				PDSErrorMessage error = (PDSErrorMessage)((PDSErrorMessage) returnObject).nextObject();
				System.out.println(error.getErrorMessage()); 
			}
		}
		catch (Exception pe)
		{
			System.out.println(pe.getMessage());
		}
	}      
	
	/**
	 * Follows the same request pattern as saveParticipant, sending the model's used form ids as
	 * formList under the USEDFORM command.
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
			PDSReturnObject returnObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();
			if (!returnObject.isSuccess())
			{
				PDSErrorMessage error = (PDSErrorMessage)((PDSErrorMessage) returnObject).nextObject();
				System.out.println(error.getErrorMessage()); 
			}
		}
		catch (Exception pe)
		{
			System.out.println(pe.getMessage());
		}
	} 
	  
}
