/*
 * Opens a saved process definition picked in a dialog, builds a model from its XPDL text and shows
 * its first process. execute runs openRemoteFile and, only when that returns true, clears the
 * changed and new-created flags on the model manager's current model. openRemoteFile parses the
 * chosen content, registers the model, then asks the server for the participants of the model and
 * its first process before filling the tab pane and tree views. openLocalFile follows the same
 * register-and-display steps for a location the user types in.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.mainframe.OpenProcessDefDialog;
import com.garridex.calnero.process.processdefinitionclient.mainframe.ProcessInfoWrapper;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.xml.XPDLModelBuilder;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * <p>
 * Title: PDCFOpenCommand
 * </p>
 * <p>
 * Description: This class is used to open a model from local or remote.
 * </p>
 */

public class PDCFOpenCommand extends PDCCommand {
	/**
	 * Default Constructor.
	 */
	public PDCFOpenCommand() {

	}

	/**
	 * Constructor with certain command name.
	 * 
	 * @param commandName
	 *            Command Name.
	 */
	public PDCFOpenCommand(String commandName) {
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
	public PDCFOpenCommand(String commandName, ImageIcon icon) {
		super(commandName, icon);
	}

	/**
	 * Override execute method.
	 */
	public void execute() {
		// Show Flash Message.
		MessageManager.showFlashMessage(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
				"I18N.18"));

		// open file
		if (openRemoteFile()) {
			// Reached only after a model was opened, so a fresh load counts as unchanged and not
			// new; PDCFSaveCommand then updates it on the server instead of showing the save-new
			// dialog.
			Globals.getModelManager().getCurModel().setChanged(false);
			Globals.getModelManager().getCurModel().setNewCreated(false);
		}

	}

	/**
	 * Open the model from local.
	 */
	private boolean openLocalFile() {
		// Get file url and name.
		String url = JOptionPane.showInputDialog(Globals.getMainFrame(),
				I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
						"I18N.19"));
		// A null result means the input dialog was cancelled, so nothing is loaded and false is
		// returned.
		if (url != null) {
			XPDLModelBuilder xmb = new XPDLModelBuilder();
			GMModel gmm = xmb.build(url);
			Globals.getModelManager().addModel(gmm);
			// Takes the first process of the built model, so the model must hold at least one
			// process or this call throws.
			Globals.getTabbedPane().addProcessPane((WorkflowProcessModel) gmm.getProcesses().get(0),
					null);
			Globals.getApplet().getProcessTreeView().refresh(
					(WorkflowProcessModel) gmm.getProcesses().get(0));
			Globals.getApplet().getModelTreeView().refresh();
			return true;
		}
		return false;
	}

	/**
	 * User is choosing file.
	 */
	private boolean openRemoteFile() {
		// Modal dialog; a null wrapper means nothing was chosen and the method returns false at
		// once.
		OpenProcessDefDialog dlg = new OpenProcessDefDialog(Globals
				.getMainFrame(), "", true);
		ProcessInfoWrapper processInfoWrapper = dlg.showOpenDialog();
		if (processInfoWrapper == null) {
			return false;
		}

		// get datail info from server.
		if (processInfoWrapper.getProcessInfo() instanceof PDSProcessInfo) {
			// Only a PDSProcessInfo carries the definition text; any other info type skips loading
			// and returns false.
			String processFileContent = ((PDSProcessInfo) processInfoWrapper
					.getProcessInfo()).getProcessInfo();


			InputStream in = null;
            // The charset name is read from resource key I18N.language; if encoding fails, the
            // message is printed and in stays null when it reaches the builder.
            try
			{
				// encode the content with the charset named in the resources
				in = new ByteArrayInputStream(processFileContent.getBytes( I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller", "I18N.language") ));
            }
            catch(Exception ex)
            {
            	System.out.println("PDCFOpenCommand.class : " + ex.getMessage());
            }

			XPDLModelBuilder xmb = new XPDLModelBuilder();
			GMModel gmm = xmb.build(in);

			Globals.getModelManager().addModel(gmm);
			// The kind chosen in the dialog is kept on the model; PDCFSaveCommand sends it to the
			// server as "kind", and PDCFSaveAllCommand saves only models whose kind is 0.
			gmm.setModelKind(processInfoWrapper.getKind());
			

			//Import the process participants to workflow process model from db
			PDSParticipantListInfo participantList = new PDSParticipantListInfo();
			ArrayList participantListArray = new ArrayList();
			ModelHeader header = gmm.getModelHeader();
			String model = header.getName();
			// Participants are looked up by the model header name plus the first process's name,
			// so this needs a non-empty process list.
			WorkflowProcessModel curProcess = (WorkflowProcessModel) gmm.getProcesses().get(0);
			String process = curProcess.getName();
			// Any failure of the request, a cast or the server reply is printed and the model
			// keeps its current participants; the open still succeeds.
			try{
				ServletConnection conn=new ServletConnection();
				
				HashMap command=new HashMap();
				command.put("COMMAND","PARTICIPANTLIST");
	
				command.put("modelName", model);
				command.put("processName", process);
				conn.postData(command);
				conn.executeCommand();
				PDSReturnObject result = (PDSReturnObject)conn.getHttpResponse().getTheObject();
				if(result.isSuccess())
				{
					PDSParticipantInfo participantInfo=null;
					// On success the return object is itself the participant list, and
					// positionReset rewinds its cursor before iterating.
					participantList = (PDSParticipantListInfo) result;
					participantList.positionReset();
					while(participantList.hasMoreObjects())
					{
						participantInfo = (PDSParticipantInfo) participantList.nextObject();
						participantListArray.add(participantInfo);
					}
					gmm.setParticipants(participantListArray);
				}
				else
				{
					// On failure the return object is cast to an error message whose next object
					// holds the text that gets printed.
					PDSErrorMessage error = (PDSErrorMessage)((PDSErrorMessage)result).nextObject();
					System.out.println(error.getErrorMessage());
				}
				
			}
			catch(Exception exp){
				System.out.println(exp.getMessage());
			}
			
			
			// add new process pane.
			if (gmm.getProcesses().size() > 0) {
				Globals.getTabbedPane().addProcessPane(
						(WorkflowProcessModel) gmm.getProcesses().get(0), null);
				Globals.getApplet().getProcessTreeView().refresh(
						(WorkflowProcessModel) gmm.getProcesses().get(0));
			}

			Globals.getApplet().getModelTreeView().refresh();
			// Refreshes the menus so their state matches the newly opened model.
			Globals.getApplet().UpdateMenuUI();
			return true;
		}
		return false;

	}
}
