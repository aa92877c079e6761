package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.mainframe.SaveNewProcessDefDialog;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.process.processdefinitionclient.xml.OCLExpander;
import com.garridex.calnero.process.processdefinitionclient.xml.TemplateReader;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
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

/**
 * <p>
 * Title: PDCFSaveCommand
 * </p>
 * <p>
 * Description: Save ProcessDefinition Model.
 * </p>
 */

public class PDCFSaveCommand extends PDCCommand {

	/**
	 * String and int forms of the same two directory values, 0 for temporary and 1 for formal.
	 */
	public static final String DIR_TEMP_STRING = "0";
	public static final String DIR_FORMAL_STRING = "1";
	public static final int DIR_TEMP_INT= 0;
	public static final int DIR_FORMAL_INT = 1;
	private int kind;
	private boolean saveFailed;
	/**
	 * Each server call replaces this connection, so it only holds the most recent request.
	 */
	private ServletConnection con;
	
	/**
	 * Default Constructor.
	 */
	public PDCFSaveCommand() {

	}

	/**
	 * Constructor with certain command name.
	 * 
	 * @param commandName
	 *            Command Name.
	 */
	public PDCFSaveCommand(String commandName) {
		super(commandName);
	}

	/**
	 * Constructor with certain command name and icon.
	 * 
	 * @param commandName
	 *            Command Name.
	 * @param icon
	 *            Icon.
	 */
	public PDCFSaveCommand(String commandName, ImageIcon icon) {
		super(commandName, icon);
	}

	/**
	 * Override execute method.
	 */
	public void execute() {

		// Show Flash Message.
		MessageManager.showFlashMessage(I18NTools.getString(
	            "com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.28"));

		PDCProcessDiagram pdcpd = (PDCProcessDiagram) Globals.getCurDiagram();
		// keep current scaling ratio.
		double ratio = pdcpd.getScaleRatio();
		// The diagram is reset to scale 1 before saving; the ratio is restored afterwards, for
		// example a ratio of 0.5 is undone by applying 2.
		pdcpd.setScale(1 / pdcpd.getScaleRatio());

		// When saving a new model this opens the save dialog, and the dialog's state is copied
		// into this command.
		saveFiletoServer(); // save to server
		// the user cancelled the save
		if(this.getExecuteState()==2){
			// On cancel the scale is not restored and the model stays marked changed.
			return;
		}
		if(saveFailed){
			pdcpd.setScale(ratio);
			return;
		}
		
		//change current model status.
		Globals.getModelManager().getCurModel().setChanged(false);

		// recover scaling ratio.
		pdcpd.setScale(ratio);
		// Marked unchanged both before and after the scale is restored, in case the rescale marks
		// the model changed.
		Globals.getModelManager().getCurModel().setChanged(false);
		// refresh tab page title.
		WorkflowProcessModel processModel = Globals
				.getCurDiagram().getModel();
		Globals.getTabbedPane().refreshTabbedPaneTitleText(processModel);
		// refresh model tree and process file panel.
		Globals.getApplet().getModelTreeView().refresh();
		Globals.getApplet().getProcessFilePanel().refreshTree();
	}

	/**
	 * User is choosing file where to save. action on local
	 */
	public void saveFiletoLocal() {
		// The template file is chosen by the default locale, for example
		// "/dtd/template_en_US.xml".
		String template_str = "/dtd/template_" + Locale.getDefault() + ".xml";
		Hashtable _templates = TemplateReader.readFile(template_str);
		OCLExpander _expander = new OCLExpander(_templates);

		// Get current model.
		try {
			GMModel m = Globals.getModelManager().getCurModel();
			JFileChooser fc = new JFileChooser();
			int result = fc.showSaveDialog(Globals.getApplet());
			// After user choose, determine the result.
			if (result == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				if (file != null) {
					// The writer is closed only when expansion succeeds; an exception leaves it
					// open.
					FileWriter fw = new FileWriter(file);
					// write xpdl to file
					_expander.expand(fw, m, "", "");
					fw.close(); // finish
				}
			}

		} catch (FileNotFoundException ignore) {
			System.out.println("got an FileNotFoundException");
		} catch (IOException ignore) {
			System.out.println("got an IOException");
			ignore.printStackTrace();
		}
	}

	/**
	 * Save the current model to the server.
	 */
	public void saveFiletoServer() {
		saveFailed = false;
		// The XPDL text is expanded even when nothing changed, before it is known whether an
		// upload is needed.
		String template_str = "/dtd/template_" + Locale.getDefault() + ".xml";
		Hashtable _templates = TemplateReader.readFile(template_str);
		OCLExpander _expander = new OCLExpander(_templates);

		// Get current model.
		GMModel m = Globals.getModelManager().getCurModel();

		// Get details of work process
		
		// get model name
		String modelName = m.getModelHeader().getName();
		
		// get process name
		WorkflowProcessModel process = (WorkflowProcessModel) m.getProcesses()
				.get(0);
		String processName = process.getName();

		// The process id, like the name, comes from the first process only; the model must hold at
		// least one.
		int processID = process.getId();
		boolean isChanged = m.isChanged();
		boolean isNew = m.isNewCreated();

		PDSParticipantListInfo participantList = new PDSParticipantListInfo();
		// Stored in a field because saveModel sends it as the "kind" parameter.
		this.kind = m.getModelKind();
		
		Writer fw = new StringWriter();
		_expander.expand(fw, m, "", "");
		String processInfo = fw.toString();
		// process type
		String processType = process.getClassification();

		// There are some changes in the processdef, so must upload the
		// processdef
		if (isChanged) {
			// if the process definition has been saved before or not
			if (isNew ) {
				// A new model is handed entirely to the save dialog, and the participant,
				// application and form saves below are skipped.
				SaveNewProcessDefDialog dlg = new SaveNewProcessDefDialog(
				Globals.getMainFrame(), "", true);
				dlg.showSaveNewDialog();
				// The caller reads this state; 2 means the user cancelled.
				this.executeState = dlg.getExecuteState();
				return;
			}
			else{
				if(!saveModel(m, modelName, processName, processID, processInfo, processType)){
					// If the server rejects the model, nothing else is saved and the model stays
					// marked changed.
					saveFailed = true;
					return;
				}
			}

                        // get participants, from db if the model has none
                        ArrayList al = m.getParticipants();
                        // A model with no participant list gets one from the server; an empty list
                        // from there still leads to an empty save.
                        if (al == null) {
                            al = getParticipantsFromDB(modelName, processName);
                        }

			// if there are participants
			if (al != null) {
				PDSParticipantInfo[] partInfo = new PDSParticipantInfo[al
						.size()];
				for (int i = 0; i < al.size(); i++) {
					// transfer the participants to PDSParticipantInfo
					partInfo[i] = new PDSParticipantInfo();
					// The freshly created object is replaced right away, so each element must
					// already be a PDSParticipantInfo.
					partInfo[i] = (PDSParticipantInfo) al.get(i);
				}
				participantList.setParticipantList(partInfo);

				// save the participants into the db
				saveParticipant(modelName, processName, participantList);
			}

			// save the application id into db
			saveUsedApp(m, modelName, processName);

			// save the formid into db
			saveUsedForm(m, modelName, processName);

			// update the model to not changed
		    if (!saveFailed) {
		        m.setChanged(false);
		    }
		}
	}

	/**
	 * save or update the model file into db.
	 * @param m
	 * @param modelName
	 * @param processName
	 * @param processId
	 * @param processInfo
	 * @param processType 
	 * @return true if the server saved the model
	 */
	private boolean saveModel(GMModel m, String modelName, String processName, int processId, String processInfo, String processType) {
		boolean success = false;
		// The upload always sends "newProcessFlag" as false, since new models go through the save
		// dialog instead.
		String filePath = "";

		HashMap hm = new HashMap();

		String modelID = Integer.toString(m.getModelHeader().getId());
		String processID = Integer.toString(processId);

		hm.put("COMMAND", "SAVEPROCESS");
		hm.put("userID", Globals.getUserId());
		
		hm.put("kind", String.valueOf(this.kind));
		hm.put("modelID", modelID);
		hm.put("processID", processID);
		hm.put("processInfo", processInfo);
		hm.put("processType", processType);

		hm.put("modelName", modelName);
		hm.put("processName", processName);

		hm.put("newProcessFlag", "false");

		PDSReturnObject returnObject = null;

		try {
			con = new ServletConnection();
			con.postData(hm);
			con.executeCommand();
			returnObject = (PDSReturnObject) con.getHttpResponse().getTheObject();

		    if(!returnObject.isSuccess()){
		        String msg = ((PDSErrorMessage)returnObject).getErrorMessage();
		        JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
		        success = false;
		    }
		    else {
				success = true;
		    }
		} catch (Exception ex) {
			// A connection or cast failure is only printed and reported as false, like a rejected
			// save.
			ex.printStackTrace();
		}
		return success;
	}


	
	/**
	 * Failures are printed and mark the save as failed, so the model stays marked changed.
	 */
	private void saveParticipant(String modelName, String processName, PDSParticipantListInfo participantList){
		try{
			HashMap command = new HashMap();
			command.put("COMMAND", "SAVEPARTICIPANT");
			command.put("participantList", PDCCommonUtil.getContent(participantList));
			command.put("modelName", modelName);
			command.put("processName", processName);
			con = new ServletConnection();
			con.postData(command);
			con.executeCommand();
			PDSReturnObject returnObject = (PDSReturnObject)con.getHttpResponse().getTheObject();
			if(!returnObject.isSuccess()){
				saveFailed = true;
				PDSErrorMessage error = (PDSErrorMessage)((PDSErrorMessage)returnObject).nextObject();
				System.out.println(error.getErrorMessage());
			}
		}
		catch(Exception pe){
			saveFailed = true;
			System.out.println(pe.getMessage());
		}
	}

	private void saveUsedApp(GMModel gmm, String modelName, String processName){
		try{
			HashMap command = new HashMap();		
			command.put("COMMAND", "USEDAPPLICATION");
			command.put("applicationList", PDCCommonUtil.getContent(gmm.getUsedAppId()));
			command.put("modelName", modelName);
			command.put("processName", processName);
			con = new ServletConnection();
			con.postData(command);
			con.executeCommand();
			PDSReturnObject returnObject = (PDSReturnObject)con.getHttpResponse().getTheObject();
			if(!returnObject.isSuccess()){
				saveFailed = true;
				PDSErrorMessage error = (PDSErrorMessage)((PDSErrorMessage)returnObject).nextObject();
				System.out.println(error.getErrorMessage());
			}
		}
		catch(Exception pe){
			saveFailed = true;
			System.out.println(pe.getMessage());
		}
	}
	private void saveUsedForm(GMModel gmm, String modelName, String processName){
		try{
			HashMap command=new HashMap();
			command.put("COMMAND", "USEDFORM");
			command.put("formList", PDCCommonUtil.getContent(gmm.getUsedFormId()));
			command.put("modelName", modelName);
			command.put("processName", processName);
			con = new ServletConnection();
			con.postData(command);

			con.executeCommand();
			PDSReturnObject returnObject = (PDSReturnObject)con.getHttpResponse().getTheObject();

			if(!returnObject.isSuccess()){
				saveFailed = true;
				PDSErrorMessage error = (PDSErrorMessage)((PDSErrorMessage)returnObject).nextObject();
				System.out.println(error.getErrorMessage());
			}
		}
		catch(Exception pe){
			saveFailed = true;
			System.out.println(pe.getMessage());
		}
	}//end usedForm

	/**
	 * Get the participants from db of the processdef
	 * @param modelName
	 * @param processName
	 * @return ArrayList : contain the information of participants 
	 */

	private ArrayList getParticipantsFromDB(String modelName, String processName){
		// Returns an empty list, never null, on a server error or exception, so the caller always
		// saves a participant list.
		ArrayList participantListArray = new ArrayList();
		try{

			HashMap command=new HashMap();
			command.put("COMMAND","PARTICIPANTLIST");

			command.put("modelName", modelName);
			command.put("processName", processName);
			con = new ServletConnection();
			con.postData(command);
			con.executeCommand();

			PDSReturnObject result = (PDSReturnObject)con.getHttpResponse().getTheObject();
			if(result.isSuccess())
			{
				PDSParticipantListInfo participantList = (PDSParticipantListInfo) result;
				PDSParticipantInfo participantInfo=null;
				participantList.positionReset();
				while(participantList.hasMoreObjects())
				{
					participantInfo = (PDSParticipantInfo) participantList.nextObject();
					participantListArray.add(participantInfo);
				}
			}
			else
			{
				PDSErrorMessage error = (PDSErrorMessage)((PDSErrorMessage)result).nextObject();
				System.out.println(error.getErrorMessage());
			}
		}
		catch(Exception e){
			System.out.println(e.getMessage());
		}
		return participantListArray;
	}
}
