package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.distribute.persistence.dbrmi.DBRMIProcessDefPersistencer;
import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.securitymanage.IdentificationAuthentication;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Processing query DELETEPROCESS
 *
 */

public class PDSDeleteProcess extends PDSBaseQueryProcessing{
	
	/**
	 * Deletes a process definition together with its database records and files
	 */
	protected void queryProcessing(HttpRequest request,HttpResponse response){
		
		// procID is the model ID followed by the process ID as text; model 12 with process 3 gives
		// "123". It keys the application, form and participant records.
		String procID = "";
		boolean checkoutDel = false;//Yes,Delete the CheckOut file; No,Deletes the model file.
		int kind;
		Integer userID;
		
		try{
			// A missing or non-numeric kind or userID throws NumberFormatException, since parseInt
			// and the Integer constructor also throw it on null. The request is then answered with
			// an error before any lookup.
			kind = Integer.parseInt(getParamString("kind"));//Get the kind (TD or FD) of process from request
			userID = new Integer(getParamString("userID"));//Get userID from request
		}
		catch(NumberFormatException e){
			response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.8")));
			System.out.println("Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.16")+"at com.garridex.calnero."+"process.processdefinitionserver.PDSDeleteProcess.queryProcessing()"+e.getMessage());
			return;
		}
		String modelName = getParamString("modelName");//Model name
		String processName = getParamString("processName");//Process name
		String modelId = null; //Model id from process model
		
		/**
		 * Initiate a few necessary variables
		 */
		
		String path="";
		PDSUser user = (PDSUser)PDSGlobal.userHashMap.get(userID);
		
		if(user==null){
			response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.9")+"ID"));
			System.out.println("Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.9")+"ID"+" at com.garridex.calnero."+"process.processdefinitionserver.PDSDeleteProcess.queryProcessing()");
			return;
		}//If the userID is wrong,return.
		
		// Write rights are listed as "modelName|processName", so both names must match exactly.
		boolean writableAuth = user.getWritableList().contains(modelName+"|"+processName);
		PDSProcessFileInfo procFileInfo=null;
		
		int checkoutFlag,openFlag;
		String processType;
		
		try{
			PDSFileServiceDBManager fsDBM = new PDSFileServiceDBManager();
			procFileInfo = fsDBM.thePDSProcessExteriorAccess.getProcessInfo(modelName,processName);//Get the ProcessFileInfo
			checkoutFlag = procFileInfo.getCheckoutFlag();
			openFlag = procFileInfo.getOpenFlag();
			processType = procFileInfo.getProcessType();
			procID = String.valueOf(procFileInfo.getModelID())+String.valueOf(procFileInfo.getProcessID());
			modelId = String.valueOf(procFileInfo.getModelID());
			
			// Even a listed user may delete only while openFlag is 0.
			if(writableAuth&&openFlag==0)
			{
				writableAuth = true;
			}
			else
			{
				writableAuth = false;
			}
		}
		
		catch(PDSException e){
			response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.61")));
			System.out.println("Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.23")+"at com.garridex.calnero.process"+"processdefinitionserver.PDSDeleteProcess.queryProcessing()");
			return;
		}
		
		if(!writableAuth)//If the user has no authority to delete the process,return.
		{
			response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.24")));
			System.out.println("Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.25")+"at com.garridex."+"calnero.process"+"processdefinitionserver.PDSDeleteProcess.queryProcessing()");
			return;
		}
		
		/**
		 * get Path and whether CHECKOUT
		 */
		
		
		try
		{
			PDSList theList = new PDSList();
			// The stored path is looked up only after the rights check has passed.
			path = theList.getPath(modelName,processName);//Get the path of the process
		}
		
		catch(PDSException e){
			response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.62")));
			System.out.println("Error--"+e.getMessage());
			return;
		}
		
		if(kind==0){//TD process
			
			if(checkoutFlag==1)
			{//If the process has already beed CheckOut,then replace the path with PDSGlobal.tempDirectory\[modelName].xml
				// For a checked-out TD process, only the checked-out copy [modelName].xml in
				// tempDirectory is removed. The stored model file and its records stay.
				path = PDSGlobal.tempDirectory+File.separator+modelName+".xml";
				// The path is built from the request's modelName, so it is refused when it
				// resolves outside tempDirectory, for example through ".." or separators.
				if(!isInsideDirectory(PDSGlobal.tempDirectory, path))
				{
					response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.62")));
					System.out.println("Error--"+path+" at com.garridex.calnero.process"+"processdefinitionserver.PDSDeleteProcess.queryProcessing()");
					return;
				}
				checkoutDel = true;
			}
		}
		
		
		else if(kind==1&&checkoutFlag==1){//If the process is FD and has beed CHECKOUT,then the process can not be deleted.
			response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.26")+"CHECKOUT"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.27")+"CHECKIN"));
			System.out.println("Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.26")+"CHECKOUT"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.27")+"CHECKIN at com.garridex.calnero.process"+"processdefinitionserver.PDSDeleteProcess.queryProcessing()");
			return;
		}
		
		
		if(!checkoutDel)
		{
			/**
			 * Delete items on database 
			 */
			
			try
			{
				//Delete the table's records about ApplicationConnection 
				PDSAccessApplicationDB tAppDB = new PDSAccessApplicationDB();
				tAppDB.deleteConnection(procID);
				
				PDSAccessForm tAccForm = new PDSAccessForm();
				// Form usage counts are taken before deleteFormConnection runs. deleteForm gets
				// only the forms whose count was 0.
				Vector<String> form = tAccForm.getProcessUsedForm(procID);
				Vector<String> delForm = new Vector<String>();
				for(int i = 0;i < form.size();i++){
					int times = tAccForm.formUsedTimes(form.get(i));
					if(times == 0)
						delForm.add(form.get(i));
				}
				//Delete the table's records about FormConnection
				tAccForm.deleteFormConnection(procID);
				tAccForm.deleteForm(delForm);
				
				//Delete the table's records about Participant
				PDSParticipantDBManager tPDBM = new PDSParticipantDBManager();
				String processID = String.valueOf(procFileInfo.getModelID())+String.valueOf(procFileInfo.getProcessID());
				tPDBM.deleteParticipant(processID);
				
				//Delete the table's privilege about process
				try {
					IdentificationAuthentication iden = new IdentificationAuthentication();
					// The privilege key adds processType to the "modelName|processName" key used
					// for write rights.
					iden.delPrevilege(modelName+"|"+processName+"|"+processType);//Delete the process privilege in the table's record
				} catch (callException e) {
					response.setTheObject(new PDSErrorMessage("RMI"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.28")));
					System.out.println("Error--"+"CallException"+": at com.garridex.calnero.process.processdefinitionserver.PDSDeleteProcess.queryProcessing()");
					return;
				} catch (RemoteException e) {
					response.setTheObject(new PDSErrorMessage("RMI"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.28")));
					System.out.println("Error--"+"RemoteException"+": at com.garridex.calnero.process.processdefinitionserver.PDSDeleteProcess.queryProcessing()");
					return;
				}
				
				//Delete the table's records about FullProcess
				PDSFileServiceDBManager fsMan =new PDSFileServiceDBManager();
				fsMan.thePDSProcessInteriorAccess.deleteProcess(modelName,processName);//Delete the process from the table "processes"
				
			}
			catch(PDSException e){
				// Each earlier delete has already run. Returning here leaves those records
				// removed.
				response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.70")));
				System.out.println("Error--"+e.getMessage());
				return;
			}
			
		}//if(!checkoutDel)
		
		else{
			if(checkoutDel)//CheckOut file,just change the checkout_flag.
			{
				try{
				PDSProcessInteriorAccess fsMan =new PDSProcessInteriorAccess();
				// In the checkout case the only database change is resetting the checkout flag.
				fsMan.setCheckIn(modelName,processName);
				}
				catch(PDSException e){
					response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.69")));
					System.out.println("Error--"+e.getMessage());
					return;
				}
			}//if(checkoutDel)
		}//else
		
		//Delete the process declared in the host's files
		if(kind==0){//TD process
			
			//Delete the host's files
			PDSTDManagement tDM = new PDSTDManagement();
			// Host files are removed first, then the process definition, keyed by modelId rather
			// than procID.
			tDM.deleteProcess(path, processName);
			
			//Delete the processDefinition
			try {
				DBRMIProcessDefPersistencer pdPersistencer = new DBRMIProcessDefPersistencer();
				pdPersistencer.deleteProcessDef(modelId);
			} catch (Exception e) {
				response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.68")));
				System.out.println("Error--"+e.getMessage());
				return;
			}
			
		}else if(kind==1){//FD process
			//Delete the host's files
			PDSFDManagement pDM = new PDSFDManagement();
			pDM.deleteProcess(path, processName);
			
			//Delete the processDefinition
			try {
				DBRMIProcessDefPersistencer pdPersistencer = new DBRMIProcessDefPersistencer();
				pdPersistencer.deleteProcessDef(modelId);
			} catch (Exception e) {
				response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.68")));
				System.out.println("Error--"+e.getMessage());
				return;
			}
		}
		
		
			
		
		/**
		 * To write the log
		 */
		try{
			PDSWriteLog pW = new PDSWriteLog();
			// The user is fetched from userHashMap again by the same userID.
			pW.writeDeleteLog(((PDSUser)PDSGlobal.userHashMap.get(userID)).getUserName(), modelName, processName);
		}
		catch(PDSException e)
		{
			response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.63")));
			System.out.println("Error--"+e.getMessage());
			return;
		}
	
	// Success is reported only after every step, including the log entry, has finished.
	response.setTheObject(new PDSSuccessMessage("success processing query "+"DELETEPROCESS"));
	}
	
	/**
	 * Whether the file lies within the given directory
	 */
	private static boolean isInsideDirectory(String baseDir, String filePath){
		try{
			// Canonical forms resolve "..", "." and links, so the comparison works on real
			// locations.
			File base = new File(baseDir+File.separator).getCanonicalFile();
			// The walk starts at the file's parent. The file matches when the base is its direct
			// or higher ancestor, but the base path itself never matches.
			File parent = new File(filePath).getCanonicalFile().getParentFile();
			while(parent!=null){
				if(parent.equals(base)){
					return true;
				}
				parent = parent.getParentFile();
			}
		}
		catch(IOException e){
			// An unresolvable path counts as outside.
			return false;
		}
		return false;
	}
}
