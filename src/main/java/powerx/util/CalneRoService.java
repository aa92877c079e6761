/*
 * Copies a stored workflow process into a new model with fresh random ids, registers that copy
 * with the process definition server, and returns it as XML together with a goal-to-process data
 * mapping. constructXmlStream loads the process, its header, activities, transitions and global
 * data through PlannerHelper's DAOs, then hands the assembled GMModel to doSave. doSave sends four
 * servlet commands in turn: process file info, participants, used applications and used forms.
 * Each sender builds a command map, posts it and checks the returned PDSReturnObject. Participant
 * rows are then moved to the copy's key, and the model is expanded through a locale-specific XML
 * template.
 */
package powerx.util;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.Participant_PDC;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.xml.OCLExpander;
import com.garridex.calnero.process.processdefinitionclient.xml.TemplateReader;
import com.garridex.calnero.process.processdefinitionclient.config.Configeration;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import powerx.basic.PowerConfig;
import powerx.kbentity.Goal;
import powerx.planner.PlannerHelper;

public class CalneRoService {

	 
	/**
	 * Returns a four-element array: new process id, process name, template-expanded XML, and the
	 * goal data mapping, which may itself be null. Returns null when processId is not positive,
	 * when the process or any of its activity, transition or data lists is missing, or when any
	 * step throws.
	 */
	public static String[] constructXmlStream(int goalId, int processId) {
		
		if (processId <= 0) {
			System.err.println("[CalneRoService]: constructXmlStream failure! processId <= 0 !");
			return null;
		}		
		
		try {
			ModelHeader modelHeader; 
			WorkflowProcessModel process;
			List<ActivityModel> acts;
			List<TransitionModel> trans;
			List<ModelGlobalData> data;
			
			process = PlannerHelper.processDao.getById(processId);
			
			if (process == null)
				return null;
			
			// A missing header causes a NullPointerException at the next line, which the catch
			// below turns into a null result.
			modelHeader = PlannerHelper.modelHeaderDao.getByProcessId(processId);		
			modelHeader.setName(process.getName());
			modelHeader.setGlobalDataType(ModelHeaderHelper.getGlobalDataTypes());
			modelHeader.setEventModel(ModelHeaderHelper.getEvents());
			 
			int newProcessId = Util.getRandomId();
			process.setId(newProcessId);
			// The old header id is captured before the header gets its new one, because the global
			// data and the participant key below must still be looked up under the stored ids.
			int oldmHeaderId = modelHeader.getId();
			int newmHeaderId = Util.getRandomId();
			modelHeader.setId(newmHeaderId);
			
			
			acts = PlannerHelper.activityDao.getByProcessId(processId);
			if (acts == null)
				return null;
			for (int i = 0; i<acts.size(); i++)
				process.addElement(acts.get(i));
			trans = PlannerHelper.transitionDao.getByProcessId(processId);
			if (trans == null)
				return null;
			for (int i = 0; i<trans.size(); i++)
				process.addElement(trans.get(i));
			// By the stored header: a goal's own data, which a solution holds in complete mode, keep
			// their goal's row and take only the solution's header id when it is saved.
			data = PlannerHelper.globalDataDao.getByModelHeaderId(oldmHeaderId);
			if (data == null)
				return null;
			for (int i = 0; i<data.size(); i++)
				process.addModelGlobalData(data.get(i));
			
			// Participant rows are keyed by the header id and process id joined as text, e.g.
			// header 12 and process 34 give "1234".
			String oldProcId = "" + oldmHeaderId + processId;
			String newProcId = "" + newmHeaderId + newProcessId;	
			
			GMModel gm = new GMModel();
			gm.setModelHeader(modelHeader);
			gm.addProcess(process);
			
			// Directory kind 1 makes saveProcessFileInfo send state flag 2, and the copy is saved
			// under the root path.
			doSave(gm, 1, "/");
			
			
			
			Util.println("[CalneRoService]: uploadParticipantList: oldProcId: " 
					+ oldProcId);
			Util.println("[CalneRoService]: uploadParticipantList: newProcId: " 
					+ newProcId);
			
			// Participants found under the old key are given the new key and written through the
			// server-side DAO, so they follow the copied process; a null list skips this step.
			List<Participant_PDC> ps = PlannerHelper.participantDao_client.getByProcId(oldProcId);
			if (ps != null){
				for (int i = 0; i<ps.size(); i++){
					Participant_PDC par = ps.get(i);
					Util.println("[CalneRoService]: uploadParticipantList: " + newProcId);
					par.setProcId(newProcId);		
					PlannerHelper.participantDao_server.saveOrUpdate(par);
				}
			}
			
			// The template file is chosen by the JVM default locale, e.g. en_US gives
			// /powerdtd/template_en_US.xml.
			String template_str = "/powerdtd/template_"+Locale.getDefault()+".xml";
			Hashtable _templates = TemplateReader.readFile(template_str);
			OCLExpander _expander = new OCLExpander(_templates);		
			Writer fw = new StringWriter();		
			_expander.expand(fw, gm, "", "");
			
			String processInfo = fw.toString();
			String[] result = new String[4];
			result[0] = "" + newProcessId;
			result[1] = process.getName();
			result[2] = processInfo;
			// Passes the data list of the stored header, so goal data are matched against the
			// process's own global data.
			result[3] = buildGoalProcessMapping(goalId, data);
			
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("[CalneRoService]: constructXmlStream failure!");
		}
		return null;
	}
	
	/**
	 * Builds a comma-separated list of goalDataId=processDataId pairs. The goal's input and output
	 * data ids are merged into one list, each is loaded, and each is paired with the first process
	 * datum that isConformableData accepts; goal data with no match add no pair. Returns null for
	 * a non-positive goal id, null or empty process data, an unknown goal, a goal with no data
	 * ids, or any exception.
	 */
	private static String buildGoalProcessMapping(int goalId, List<ModelGlobalData> processData) {
		
		if (goalId <= 0 || processData == null) {
			System.err.println("[CalneRoService]: getGoalProcessMapping illegal input!");
			return null;
		}
		
		if (processData.size() <= 0) {
			return null;
		}
		
		try {
			Goal g = PlannerHelper.goalDao.getById(goalId);
			if (g == null) {
				System.err.println("[CalneRoService]: getGoalProcessMapping illegal goalId!");
				return null;
			}
			
			String gIn = g.getInputDataUris();
			String gOut = g.getOutputDataUris();
			String[] gInArray = null;
			String[] gOutArray = null;
			List<String> gArgsArray = new LinkedList<String>();
			
			if (gIn != null && gIn.trim().length() > 0)
				gInArray = gIn.split(",");
			if (gOut != null && gOut.trim().length() > 0)
				gOutArray = gOut.split(",");
			
			// Inputs and outputs are walked side by side: an id equal at the same position is
			// added once, otherwise both are added, and the leftovers of the longer list follow.
			// E.g. inputs "3,5" and outputs "3,7,9" give 3, 5, 7, 9. Equal ids at different
			// positions are added twice.
			if (gInArray != null && gOutArray != null) {
				int i = 0, j = 0;
				for (; i < gInArray.length && j < gOutArray.length; i++, j++) {
					String inItem = gInArray[i].trim();
					String outItem = gOutArray[j].trim();
					if (inItem.equals(outItem))
						gArgsArray.add(inItem);
					else {
						gArgsArray.add(inItem);
						gArgsArray.add(outItem);
					}
				}
				for (; i < gInArray.length; i++) {
					String item = gInArray[i].trim();
					gArgsArray.add(item);
				}
				for (; j < gOutArray.length; j++) {
					String item = gOutArray[j].trim();
					gArgsArray.add(item);
				}		
			}
			else if (gInArray != null && gOutArray == null) {
				for (int index = 0; index < gInArray.length; index++) {
					String item = gInArray[index].trim();
					gArgsArray.add(item);
				}
			}
			else if (gInArray == null && gOutArray != null) {
				for (int index = 0; index < gOutArray.length; index++) {
					String item = gOutArray[index].trim();
					gArgsArray.add(item);
				}
			}
			if (gArgsArray.size() <= 0)
				return null;
			
			List<ModelGlobalData> gData = new LinkedList<ModelGlobalData>();
			for (int i = 0; i < gArgsArray.size(); i++) {
				// Each id must parse as an int; a NumberFormatException falls to the catch and
				// yields null.
				int dataId = Integer.parseInt(gArgsArray.get(i));
				ModelGlobalData d = PlannerHelper.globalDataDao.getById(dataId);
				gData.add(d);
			}
			if (gData.size() <= 0)
				return null;
			
			StringBuffer mapStr = new StringBuffer();
			for (int i = 0; i < gData.size(); i++) {
				ModelGlobalData d1 = gData.get(i);
				// The break keeps only the first conformable process datum for each goal datum,
				// e.g. goal data 3 and 5 matched to process data 40 and 41 give "3=40,5=41".
				for (int k = 0; k < processData.size(); k++) {
					ModelGlobalData d2 = processData.get(k);
					if (!isConformableData(d1, d2))
						continue;
					else {
						String idMap = d1.getId()+"="+d2.getId();
						mapStr.append(idMap);
						if (i<gData.size()-1)
							mapStr.append(",");
						break;
					}
				}
			}
			
			return mapStr.toString();
		
		} catch (Exception e) {
			System.err.println("[CalneRoService]: getGoalProcessMapping failure!");
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Two data conform when name, data type id, initial value and goal id are all equal. A null
	 * d1, or a null name or initial value on d1, throws here, and the caller's catch turns that
	 * into a null mapping.
	 */
	private static boolean isConformableData(ModelGlobalData d1, ModelGlobalData d2) {
		if (!d1.getName().equals(d2.getName()))
			return false;
		if (d1.getDataTypeId() != d2.getDataTypeId())
			return false;
		if (!d1.getInitValue().equals(d2.getInitValue()))
			return false;
		if (d1.getGoalId() != d2.getGoalId())
			return false;
		return true;
	}
	
    /**
     * Registers the model's first process under user id "0", using the RMI server built from the
     * configured Server address, then sends its file info, participant list, used applications and
     * used forms in that order. Each sender catches and logs its own failures, so one failed
     * request does not stop the later ones and the success message still prints. Finally the model
     * is marked unchanged and no longer new.
     */
    private static void doSave(GMModel model,int dir_kind,String filePath) {
        String modelName = model.getModelHeader().getName();
        WorkflowProcessModel process = (WorkflowProcessModel)model.getProcesses().get(0);
        String processName = process.getName();
        int processId = process.getId();
        process.getClassification();
        // The global user id set here is read back by saveProcessFileInfo as the checkout user, so
        // it must be set first.
        Globals.setUserId("0");
        Configeration.setRmiPDServer("rmi://" + PowerConfig.getInstance().get("Server")+"/pdserverrmi");
        
        saveProcessFileInfo(model,process,modelName,processName,processId,filePath,dir_kind);
        
        PDSParticipantListInfo participantList = new PDSParticipantListInfo();
        // A null participant list is sent as an empty array. Each entry must be a
        // PDSParticipantInfo, or the cast throws out of doSave and constructXmlStream returns
        // null.
        ArrayList al = model.getParticipants();
        int tmpSize = 0;
        if (al != null)
        	tmpSize = al.size();
        PDSParticipantInfo[] partInfo = new PDSParticipantInfo[tmpSize];
        for (int i = 0; i < tmpSize; i++){
             partInfo[i] = (PDSParticipantInfo)al.get(i);
        }
         participantList.setParticipantList(partInfo);
         saveParticipant(modelName,processName,participantList);
       
         saveUsedApp(model,modelName,processName);
         
         saveUsedForm(model,modelName,processName);
         
         model.setChanged(false);
         model.setNewCreated(false);
         System.out.println("[CalneRoService]: doSave successfully!");
    }
    
    /**
     * Sends a SAVEPROCESSFILEINFO command with the checkout user, the model id and name, the
     * description, and the process id, name, type and path, with the open flag set to 0. Directory
     * kind 0 sets state flag 0 and kind 1 sets state flag 2; any other value skips the state flag.
     */
    private static void saveProcessFileInfo(GMModel model,WorkflowProcessModel process,
    		String modelName,String processName,int processId,String filePath,int dir_kind)
    {
     
       PDSProcessFileInfo processFileInfo = new PDSProcessFileInfo();
       processFileInfo.setCheckoutUser(new String(Globals.getUserId()));
       Util.println("/////////////////////// Globals.getUserId(): " + Globals.getUserId() + "//////////////////////////////////");
       processFileInfo.setFormalFlag(dir_kind);
       processFileInfo.setModelID(model.getModelHeader().getId());
       processFileInfo.setModelName(modelName);
       processFileInfo.setOpenFlag(0);
       processFileInfo.setProcessDesc(model.getModelHeader().getDescription());
       processFileInfo.setProcessID(processId);
       processFileInfo.setProcessName(processName);
       processFileInfo.setProcessType(process.getClassification());
       processFileInfo.setProcessPath(filePath);
       if (dir_kind == 0)
       {
         processFileInfo.setStateFlag(0);
       }
       else if (dir_kind == 1)
       {
         processFileInfo.setStateFlag(2);
       }
       HashMap hm = new HashMap();
       hm.put("COMMAND", "SAVEPROCESSFILEINFO");
       // Every command map in this class carries the command name under COMMAND, plus payloads
       // built by PDCCommonUtil.getContent.
       hm.put("processFileInfo",PDCCommonUtil.getContent(processFileInfo));
       PDSReturnObject returnObject = null;
       try
       {
         // The response is only read after postData and executeCommand have run in this order; a
         // failure is logged here and is not reported back to doSave.
         ServletConnection conn = new ServletConnection();
         conn.postData(hm);
         conn.executeCommand();
         returnObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();
         if (!returnObject.isSuccess())
         {
        	 	System.err.println("[CalneRoService]: saveProcessFileInfo failure!");
         }else
         {
        	 System.out.println("[CalneRoService]: saveProcessFileInfo successfully!");
         }
       }
       catch (Exception ex)
       {
    	   System.err.println("[CalneRoService]: saveProcessFileInfo failure!");
           ex.printStackTrace();
       }
    }

   /**
    * Sends the participant list with the model and process names as SAVEPARTICIPANT. When the
    * server reports failure, the returned object is cast to PDSErrorMessage and the message of its
    * next object is printed. No exception reaches the caller.
    */
   private static void saveParticipant(String modelName,String processName,PDSParticipantListInfo participantList)
   {
       try
       {
           HashMap command = new HashMap();
           command.put("COMMAND","SAVEPARTICIPANT");
           command.put("participantList",PDCCommonUtil.getContent(participantList));
           command.put("modelName",modelName);
           command.put("processName",processName);
           ServletConnection conn = new ServletConnection();
           conn.postData(command);
           conn.executeCommand();
           PDSReturnObject returnObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();
           if (!returnObject.isSuccess())
           {
               PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage)returnObject).nextObject();
               System.out.println(error.getErrorMessage());
           }
       }
       catch (Exception pe)
       {
           System.out.println(pe.getMessage());
       }
   }

   /**
    * Collects the distinct non-zero application ids used by the first process's activities, in
    * activity order, and returns an empty vector when the model has no processes.
    */
   private static Vector getUsedAppId(GMModel model)
   {
       Vector appIdArray = new Vector();
       ArrayList al = model.getProcesses();
       if (al == null)
           return appIdArray;
       if (al.size() == 0)
           return appIdArray;
       WorkflowProcessModel wfpm = (WorkflowProcessModel)model.getProcesses().get(0);
       ArrayList actArray = wfpm.getAllActivitys();
       for (int i = 0; i < actArray.size(); i++)
       {
           ActivityModel actModel = (ActivityModel)actArray.get(i);
           int appId = actModel.getAppId();
           if (appId != 0)
            if (!isContainsInArray(appIdArray,appId))
                appIdArray.add(new Integer(appId));
            // This check runs for every activity, not only those with an application id. Overtime
            // type 2 also adds the reassign participant id, parsed as an int, to the same list. A
            // non-numeric value throws, and saveUsedApp's catch then skips the whole request.
            if (actModel.getOverTimeType() == 2)
            {
              appId = Integer.parseInt(actModel.getReassignParticipantId());
              if (appId != 0)
                if (!isContainsInArray(appIdArray,appId))
                   appIdArray.add(new Integer(appId));
            }
       }
       return appIdArray;
   }

   /**
    * Sends the ids from getUsedAppId as USEDAPPLICATION with the model and process names, handling
    * a failed reply the same way saveParticipant does.
    */
   private static void saveUsedApp(GMModel model,String modelName,String processName)
   {
       try
       {
           HashMap command = new HashMap();
           command.put("COMMAND","USEDAPPLICATION");
           command.put("applicationList",PDCCommonUtil.getContent(getUsedAppId(model)));
           command.put("modelName",modelName);
           command.put("processName",processName);
           ServletConnection conn = new ServletConnection();
           conn.postData(command);
           conn.executeCommand();
           PDSReturnObject returnObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();
           if (!returnObject.isSuccess())
           {
               PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage)returnObject).nextObject();
               System.out.println(error.getErrorMessage());
           }
       }
       catch (Exception pe)
       {
           System.out.println(pe.getMessage());
       }
   }

   /**
    * Collects the distinct non-zero form ids of the first process: its create form first, then
    * each activity's form in order. E.g. create form 7 and activity forms 7, 0, 9 give [7, 9].
    */
   public static Vector getUsedFormId(GMModel model)
   {
       Vector formidArray = new Vector();
       ArrayList al = model.getProcesses();
       if (al == null)
           return formidArray;
       if (al.size() == 0)
           return formidArray;
       WorkflowProcessModel wfpm = (WorkflowProcessModel)model.getProcesses().get(0);
       ArrayList actArray = wfpm.getAllActivitys();
       int formId = wfpm.getCreateFormId();
       if (formId != 0)
        if (!isContainsInArray(formidArray,formId))
            formidArray.add(new Integer(formId));
       for (int i = 0; i < actArray.size(); i++)
       {
           ActivityModel actModel = (ActivityModel)actArray.get(i);
           formId = actModel.getFormId();
           if (formId != 0)
            if (!isContainsInArray(formidArray,formId))
               formidArray.add(new Integer(formId));
              
       }
       return formidArray;
   }

   /**
    * Sends the ids from getUsedFormId as USEDFORM, with the same failure handling as
    * saveParticipant.
    */
   private static void saveUsedForm(GMModel model,String modelName,String processName)
   {
       try
       {
           HashMap command = new HashMap();
           command.put("COMMAND","USEDFORM");
           command.put("formList",PDCCommonUtil.getContent(getUsedFormId(model)));
           command.put("modelName",modelName);
           command.put("processName",processName);
           ServletConnection conn = new ServletConnection();
           conn.postData(command);
           conn.executeCommand();
           PDSReturnObject returnObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();
           if (!returnObject.isSuccess())
           {
               PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage)returnObject).nextObject();
               System.out.println(error.getErrorMessage());
           }
       }
       catch (Exception pe)
       {
           System.out.println(pe.getMessage());
       }
   }

   /**
    * Linear scan that keeps the id vectors free of duplicates; every element must be an Integer or
    * the cast throws.
    */
   private static boolean isContainsInArray(Vector v,int formid)
   {
       for (int i = 0; i < v.size(); i++)
       {
           int id = ((Integer)v.get(i)).intValue();
           if (id == formid)
               return true;
       }
       return false;
   }

}
