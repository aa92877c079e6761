/*
 * Saves a process definition sent by the web designer. It reads kind and userID, finds the caller
 * in PDSGlobal.userHashMap, then takes one of two paths chosen by newProcessFlag. For an existing
 * process it requires the old model|process key to be checked out to the caller, rewrites the XML
 * through PDSTDManagement and updates the database row and privileges through updateProcessInfo.
 * On a rename it also rekeys the caller's current list and every user's read-only and writable
 * lists. For a new process it writes the file, registers it with the caller, grants an update
 * privilege and writes a creation log; after either file write the XML is persisted by
 * DBRMIProcessDefPersistencer before success is reported.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.distribute.persistence.dbrmi.DBRMIProcessDefPersistencer;
import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.securitymanage.IdentificationAuthentication;
import com.garridex.calnero.organization.OrgConfig;
import com.garridex.calnero.organization.Tool;
import com.garridex.calnero.process.processdefinitionserver.tools.ReplaceSubString;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Request parameters are read with getParamString rather than from the request argument, and each
 * outcome is handed back by setting an object on the response.
 */
public class PDSSaveProcessFromWebDesigner extends PDSBaseQueryProcessing {

	protected void queryProcessing(HttpRequest request, HttpResponse response) {

		int kind=0;
		Integer userID=null;
		boolean isSave=false;

		try {
			// Integer.parseInt and new Integer both throw NumberFormatException for a missing
			// (null) or non-numeric value, so either bad parameter ends the request here before
			// any state is touched.
			kind=Integer.parseInt(this.getParamString("kind"));
			userID=new Integer(this.getParamString("userID"));
		} catch (NumberFormatException e) {
			response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.8")));
			System.out.println(new java.util.Date().toString()+" From:"+"Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.16")+"at com.garridex.calnero."
			//			转换成int格式的错误
			+"process.processdefinitionserver.PDSSaveProcessFromWebDesigner.queryProcessing()"+e.getMessage());
			return ;
		}
		
		String modelID=this.getParamString("modelID");
		String processID=this.getParamString("processID");
		String modelName=this.getParamString("modelName");
		String processName=this.getParamString("processName");
		String processType=this.getParamString("processType");
		String processInfo=this.getParamString("processInfo");
		
		String oldProcessName=this.getParamString("oldProcessName");
		String oldModelName=this.getParamString("oldModelName");
		// Blank or absent old names default to the new ones, so a plain save compares equal below
		// and skips the rename steps; e.g. modelName "m1" with no oldModelName gives oldModelName
		// "m1".
		if(null==oldModelName || "".equals(oldModelName.trim())){
			oldModelName=modelName;
		}
		if(null==oldProcessName || "".equals(oldProcessName.trim())){
			oldProcessName=processName;
		}
		// Boolean.valueOf yields true only for "true" in any letter case; a missing or other value
		// selects the existing-process branch.
		boolean newFlag=Boolean.valueOf(this.getParamString("newProcessFlag")).booleanValue();

		// userHashMap is keyed by Integer user IDs; a userID that parses but has no entry is
		// rejected here.
		PDSUser user=(PDSUser)(PDSGlobal.userHashMap.get(userID));
		if (user==null){
			response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.9")+ "ID"));
			System.out.println("Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.9")+ "ID at com.garridex.calnero."
			+"process.processdefinitionserver.PDSSaveProcess.queryProcessing()");
			//	   用户不存在的错误
			return;
		}

		if (!newFlag){
			   //	   oldModelName ==> modelName        oldProcessName==>processName
			if(!modelName.equalsIgnoreCase(oldModelName)){
				// A model rename is refused when processExist, which matches on the model name,
				// already finds the target model.
				if(this.processExist(modelName, processName)==true){
					response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.49")));
					//		this processExist!
					System.out.println(
					"Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.50")+"at com.garridex."
					+"calnero."+"process.processdefinitionserver.PDSSaveProcess.queryProcessing()");
					return;
				}
			}
			
			//判断该流程是否被检出
			HashMap hm=user.getCurrentList();
			// Saving an existing process requires its old key, in the form model|process, to be in
			// this user's current list; without it nothing is written.
			if (!hm.containsKey(oldModelName+"|"+oldProcessName)){
				response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.20")));
				System.out.println("Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.21")+"at com.garridex.calnero."
				+"process.processdefinitionserver.PDSSaveProcess.queryProcessing()");//			文件没有检出的错误
				return;
			}

			//判断用户是否有写的权限
			boolean canWrite=true;
			if (canWrite==false) {
				response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.44")));
				System.out.println("Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.45")+"at com."
						+"garridex.calnero.process.processdefinitionserver."+"PDSSaveProcess.queryProcessing()");			
				//			用户对文件没有写权限
				return;
			}

			//执行保存功能
			try {
				// The stored path is used unless the process appears in the checked-out list, in
				// which case its copy under the temp directory is written instead.
				String path=new PDSList().getPath(oldModelName,oldProcessName);
				Vector vector=new PDSFileServiceDBManager().thePDSProcessInteriorAccess.listCheckedOutProcess();
				if(vector.contains(oldModelName+"|"+oldProcessName))
					path=PDSGlobal.tempDirectory +File.separator+new PDSList().getSubPath(oldModelName,oldProcessName);
				// On a model rename the path becomes old##new, which PDSTDManagement.saveProcess
				// splits; replaceAll treats oldModelName as a regular expression and replaces
				// every match, e.g. tmp/m1/p.xml with m1 renamed to m2 gives
				// tmp/m1/p.xml##tmp/m2/p.xml.
				if(!modelName.equalsIgnoreCase(oldModelName)){
					path=path+"##"+path.replaceAll(oldModelName,modelName);
				}
				new com.garridex.calnero.process.processdefinitionserver.PDSTDManagement().saveProcess(path,modelName, processName,processInfo);
				// Set only after the file is written, so the database persistence at the end runs
				// for this save.
				isSave=true;
				// updateProcessInfo sets its own error object; returning here leaves the file
				// already rewritten but skips the list renames, persistence and success message.
				if (!updateProcessInfo(modelID,processID,modelName,processName, processType)) return;
				// equalsIgnoreCase means a change of letter case alone is not treated as a rename,
				// so the list keys stay as they were.
				if (!(modelName.equalsIgnoreCase(oldModelName) && processName.equalsIgnoreCase(oldProcessName))){
					String oldName=oldModelName+"|"+oldProcessName;
					String newName=modelName+"|"+processName;
					// The old entry's Boolean checkout flag is carried to the new key before the
					// old key is dropped.
					hm.put(newName,(Boolean)hm.get(oldName));
					hm.remove(oldName);
//				通知其他用户
					ArrayList al=new ArrayList();
					// Each logged-in user's read-only and writable lists get the old key swapped
					// for the new one; the loop reuses userID and user, which this branch does not
					// read again.
					Iterator iterator=PDSGlobal.userHashMap.keySet().iterator();
					while(iterator.hasNext()){
						userID =(Integer)(iterator.next());
						user=(PDSUser)PDSGlobal.userHashMap.get(userID);
						al = user.getReadOnlyList();
						if (al.contains(oldName)){
							al.add(newName);
							al.remove(oldName);
						}
						al = user.getWritableList();
						if (al.contains(oldName)){
							al.add(newName);
							al.remove(oldName);
						}
					}
				}
			} catch (PDSException e1) {
				response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.88")));
				System.out.println(e1.getMessage());
				return;
			}
			catch (IOException e) {
				response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.88")));
				System.out.println("Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.7")+": "
				+"at com.garridex."+"calnero.process.processdefinitionserver.PDSSaveProcess."+"queryProcessing()"+e.getMessage());// 保存流程出现异常
				return;
			}
		} else {
			// A new process is refused when processExist finds its model name already listed.
			if(this.processExist(modelName, processName)){
				response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.49")));
				System.out.println("Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.50")+"at com.garridex."+"calnero."+"process.processdefinitionserver.PDSSaveProcess.queryProcessing()");
				return;
			}else {
				try {
					String filePath=this.getParamString("filePath");
					
					// The client-supplied filePath goes straight to PDSTDWebDesignerManagement;
					// isSave is set only if that write succeeds.
					new PDSTDWebDesignerManagement().saveProcess(filePath, modelName, processName, processInfo);
					isSave=true;
				} catch (IOException e) {
					response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.88")));
					System.out.println("Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.7")+": "
					//							流程保存时出错!
					+"at com.garridex."+"calnero.process.processdefinitionserver.PDSSaveProcess."+"queryProcessing()"+e.getMessage());
					return;
				}
				((PDSUser)PDSGlobal.userHashMap.get(userID)).getWritableList().add(modelName+"|"+processName);
				((PDSUser)PDSGlobal.userHashMap.get(userID)).addProcessToList(modelName+"|"+processName, true);
				// By here the creator holds the new key in its writable list and, through
				// addProcessToList with true, in its current list; its user name is needed to look
				// up the organization user id.
				String userName=((PDSUser)PDSGlobal.userHashMap.get(userID)).getUserName();
				// Privileges are keyed by model|process|type, e.g. m1|p1|t1, the same form
				// updateProcessInfo renames and the log-failure rollback deletes.
				String modelProcName=modelName+"|"+processName+"|"+processType;
				try {
					//	增添组织模块，权限
					IdentificationAuthentication iden=new IdentificationAuthentication();
					String[] res = new String[1];
					res[0]=modelProcName;
					int userId=0;
					try {                //获得用户id
					    // getUserId(String) is found by reflection on the instance OrgConfig
					    // returns and its result cast to Integer; any failure, including a null
					    // result, is wrapped in callException and handled by the outer catch.
					    Object authIfc=OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
						Class[] parmsType={java.lang.Class.forName("java.lang.String")};
						Method method=authIfc.getClass().getMethod("getUserId",parmsType);
						String[] parmsValue={userName};
						Object returnValue=method.invoke(authIfc,parmsValue);
						Integer returnedId=(Integer)returnValue;
						userId=returnedId.intValue();
					} catch (Exception ex) {
						throw new callException(Tool.getExceptionInfo(ex));
					}
					// Grants the creator update rights on the one-element resource array.
					iden.setPrivilege(userId, 2, res, "update");
				} catch (Exception e) {
					// Failing here returns after the file was written and the user lists updated,
					// but before the creation log and database persistence.
					response.setTheObject(new PDSErrorMessage("RMI"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.53")));
					//							RMI调用失败!
					System.out.println("Error--RMI"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.0")+"at com.garridex."+"calnero.process"+	"processdefinitionserver.PDSSaveProcess.queryProcessing()"+e.getMessage());
					return;
				}
			}

			try {
				// Runs only for new processes, since the existing-process branch never enters this
				// block.
				new PDSWriteLog().writeCreateLog(((PDSUser)(PDSGlobal.userHashMap.get(userID))).getUserName(),modelName,processName);
			} catch (PDSException e) {
				response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.63")));
				//				文件创建日志写入失败!
				System.out.println("Error--"+e.getMessage());
				// If the creation log cannot be written, the privilege just granted is removed by
				// the same model|process|type key; a failed removal replaces the error message on
				// the response.
				try{
					IdentificationAuthentication iden=new IdentificationAuthentication();
					iden.delPrevilege(modelName + "|" + processName + "|" + processType);
				}catch(Exception e1){
					response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.89")));
					System.out.println("Error--"+e.getMessage());
				}
				return;
			}
		}
		//将流程定义信息存入数据库
		if (isSave) {
			try {
				DBRMIProcessDefPersistencer pdPersistencer=new DBRMIProcessDefPersistencer();
				// getBytes without a charset uses the platform default, whereas the file writers
				// encode with the charset named by the I18N.language resource.
				ByteArrayInputStream in=new ByteArrayInputStream(processInfo.getBytes());
				pdPersistencer.buildModelInfo(in);
				pdPersistencer.saveProcessDef();				
			} catch (Exception e) {
				response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.88")));
				e.printStackTrace();
				return;
			}
		}
		// Reached only when no step above returned early.
		response.setTheObject(new PDSSuccessMessage("success processing query SAVEPROCESS"));
		return ;
	}

	//判断是否同名流程
	protected boolean processExist(String modelName,String processName){
		// Returns true when modelName appears in the model-name list fetched with argument 1 or,
		// failing that, in the one fetched with argument 0.
		PDSProcessExteriorAccess lister=new PDSProcessExteriorAccess();
		Vector list=null;
		try {
			list=lister.listModelName(1);
		} catch (PDSException e) {
			//			access database error!
			this.sendError(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.90")));
			System.out.println("Error--"+e.getMessage());
		}
		if (list.contains(modelName)) {
			return true;
		}
		try {
			list=lister.listModelName(0);
		} catch (PDSException e){
			this.sendError(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.90")));
			//			access database error!
			System.out.println("Error--"+e.getMessage());
		}
		if (list.contains(modelName)) {
			return true;
		} else {
			return false;
		}
	}
	
	//更新流程定义信息
	private boolean updateProcessInfo(String modelID,String processID,String modelName,
									 String processName,String processType){
		// Loads the stored row by modelID and processID, overwrites its model name, process name,
		// type and file path columns, then renames the privilege resource; returns false once an
		// error is set on res.
		try {
			PDSFileServiceDBManager fsDBM =new PDSFileServiceDBManager();
			PDSProcessFileInfo procFileInfo = fsDBM.thePDSProcessExteriorAccess.getProcessInfoByID(modelID,processID);
			String oldModelName = procFileInfo.getModelName();
			String oldProcessName = procFileInfo.getProcessName();
			String oldProcessType = procFileInfo.getProcessType();
			// procID is the two IDs joined as text, e.g. model 3 and process 12 give "312", and is
			// passed to each updateInfo call.
			String procID = String.valueOf(procFileInfo.getModelID())+
								String.valueOf(procFileInfo.getProcessID());
			String oldFilePath = procFileInfo.getProcessPath();
			String oldName=oldModelName + "|" + oldProcessName + "|"+oldProcessType;
			String newName=modelName + "|" + processName+"|" + processType;
			
			PDSProcessInteriorAccess procInterAccess = new PDSProcessInteriorAccess();
			ReplaceSubString replaceStr = new ReplaceSubString();
			// The stored file path has the old model name replaced with the new one through
			// ReplaceSubString.
			String filePath = replaceStr.replace(oldFilePath,oldModelName,modelName);
			procInterAccess.updateInfo("model_name",modelName,procID);
			procInterAccess.updateInfo("process_name",processName,procID);
			procInterAccess.updateInfo("process_type",processType,procID);
			procInterAccess.updateInfo("process_file_path",filePath,procID);
			// The old privilege key is built from the database row, not from the request, so it
			// matches what was stored before this save.
			new IdentificationAuthentication().updateProcess(oldName,newName);
			return true;
		} catch (PDSException e1) {
			res.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.54")));
			//			database access error!流程信息更新操作失败
			System.out.println("Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.55")+"at com."
			+"garridex.calnero.process.processdefinitionserver."
			+"PDSSaveProcess.updateProcessType()");
			return false;
		}catch (Exception e2) {
			res.setTheObject(new PDSErrorMessage("RMI"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.28")));
			//			RMI调用失败!
			System.out.println("Error--RMI"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.56")+"at com."
			+"garridex.calnero.process.processdefinitionserver."
			+"PDSSaveProcess.updateProcessType()");
			return false;
		}
	}
}
