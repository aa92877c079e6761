/*
 * Loads one process definition from an XML file into the model tables through a set of DAOs, and
 * first removes any model already stored under the same model header id. The constructor parses
 * the file with JDOM and reads the Package/ModelHeader and Package/WorkflowProcess subtrees. It
 * then writes the header, global data types, global data, events, the process, process-level
 * actions, activities, nested actions and transitions, in that order. Each section copies child
 * element text into a string map keyed by element name and builds a model object from that map.
 * Activities and transitions get freshly generated ids, and three static maps shared by every
 * instance link XML activity ids to generated ids, and source to target activities, so that later
 * sections can rewrite their references.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.xmlparser;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.EventModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GlobalDataType;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TypeDef;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActionModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActivityModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.EventModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.GlobalDataTypeDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelHeaderDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.TransitionModelDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.WorkflowProcessModelDAO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import powerx.daoImpl.GoalDAO;
import powerx.kbentity.Goal;
import powerx.util.Util;

/**
 * All work happens in the constructor, which leaves its results in the database and in the three
 * static maps; the maps are never cleared, so entries from earlier imports stay unless a later
 * import reuses the same key.
 */
public class Xml2Database {
	static String filePath = "e";
	static String Domain = "e";
	/**
	 * 匹配
	 */
	public  static HashMap<String, String> pipeiHashMap = new HashMap<String, String>();
	/**
	 * 矩阵
	 */
	public  static HashMap<String, String> juzhenHashMap = new HashMap<String, String>();
	/**
	 * 矩阵
	 */
	public  static HashMap<String, String> juzhen1HashMap = new HashMap<String, String>();
	/**
	 * p is the XML file path and d is the domain stored on the process and on every activity. Both
	 * are written into static fields, so the most recent construction sets them for every
	 * instance. Any exception is printed and handed to the caller as an IOException. Rows already
	 * deleted or saved before a failure stay as they are.
	 */
	public Xml2Database(String p,String d) throws IOException{
		filePath = p;
		Domain = d;
		int processId;
		int modelheaderId;
		int goalId;
		int matchedGoalId = 0;
		// Each has* flag is an int used as a boolean: it is set to 1 while the header or process
		// children are scanned, and it decides whether the matching section below runs at all.
		int hasModelGlobalDataType = 0;
		int hasModelGlobalData = 0;
		int hasEvent = 0;
		int hasActivity = 0;
		int hasAction = 0;
		int hasTransition = 0;
		// Declared once for the whole import and changed only when an activity has an ActivityType
		// child, so an activity without one keeps the value left by the previous activity.
		int isGoalActivity = 0;
		// These counters are only printed at the end; vertexCount counts saved activities and
		// edgeCount counts saved transitions.
		int vertexCount = 0;//节点数
		int edgeCount = 0;//边数
		int activityCount = 0;


		try {
			SAXBuilder sAXBuilder = new SAXBuilder();
			// With external general and parameter entities and external DTD loading turned off,
			// the parser does not fetch files or URLs that the document names, and reads only the
			// given file.
			sAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sAXBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// A malformed document raises JDOMException, which the catch at the end rethrows as
			// IOException.
			Document doc = sAXBuilder.build(new File(filePath));
			Element root = doc.getRootElement();
			// getChild returns null when an element is absent, but a missing Package element makes
			// the chained call throw NullPointerException here, before anything is deleted.
			Element workflow = root.getChild("Package").getChild(
					"WorkflowProcess");
			// Processid1 holds the WorkflowProcess Id element, and its text is parsed as the
			// process id for the header row and for the header-level global data.
			Element Processid1 = root.getChild("Package").getChild(
					"WorkflowProcess").getChild("Id");
			root.getChild("Package")
					.getChild("WorkflowProcess").getChild("Activity")
					.getChild("Id");
			Element modelHeader = root.getChild("Package").getChild(
					"ModelHeader");
			// These child lists stay null when WorkflowProcess or ModelHeader is absent.
			List workflowTable = null;
			List modelheaderTable = null;
			if (workflow != null) {
				workflowTable = workflow.getChildren();
			}
			if (modelHeader != null) {
				modelheaderTable = modelHeader.getChildren();
			}

			// 将数据写入模型表
			System.out
					.println("*******向模型表写入数据******Write the information into the table:t_kb_model*******");
			HashMap<String, String> modelheaderHashMap = new HashMap<String, String>();
			// Every DAO is built from the same Util.rmiAddress, so all reads, deletes and saves
			// below go through one configured address.
			ModelHeaderDAO modelHeaderDAO = new ModelHeaderDAO(Util.rmiAddress);
			WorkflowProcessModelDAO workflowProcessDAO = new WorkflowProcessModelDAO(Util
					.rmiAddress);			
			
			GlobalDataTypeDAO modelGlobalDataTypeDAO = new GlobalDataTypeDAO(
					Util.rmiAddress);
			ModelGlobalDataDAO modelGlobalData2DAO = new ModelGlobalDataDAO(Util
					.rmiAddress);
			EventModelDAO modelEventDAO = new EventModelDAO(Util.rmiAddress);
			ActionModelDAO modelActionDAO = new ActionModelDAO(Util.rmiAddress);
			ActivityModelDAO modelActivityDAO = new ActivityModelDAO(Util
					.rmiAddress);
			TransitionModelDAO modelTransitionDAO = new TransitionModelDAO(Util
					.rmiAddress);
			new GoalDAO(Util.rmiAddress);
			// Both ids must be decimal integers. A missing ModelHeader, a missing Id element or
			// non-numeric text throws here and aborts the import before any row is deleted; for
			// example, a header Id of 12 gives modelheaderId 12.
			modelheaderId = Integer.parseInt(modelHeader.getChild("Id").getText());
			processId = Integer.parseInt(Processid1.getText());
			//删除已有模型
			if (modelHeaderDAO.getById(modelheaderId) != null) {
				modelHeaderDAO.delete(modelHeaderDAO.getById(modelheaderId));
				modelGlobalDataTypeDAO.delete(modelGlobalDataTypeDAO
						.getByModelHeaderId(modelheaderId));

				// Global data is deleted one row at a time so that goal-linked variables survive;
				// a null list is only logged.
				ArrayList<ModelGlobalData> modelGlobalData2s = modelGlobalData2DAO
						.getByModelHeaderId(modelheaderId);
				if (modelGlobalData2s != null) {
					for (int y = 0; y < modelGlobalData2s.size(); y++) {
						ModelGlobalData modelGlobalData2 = modelGlobalData2s
								.get(y);
						//如果不是目标的变量，才删除，否则不删除
						if(modelGlobalData2.getGoalId()==0 || modelGlobalData2.getGoalId()==-1){
							modelGlobalData2DAO.delete(modelGlobalData2);
						}
					}
				} else {
					Util.println("该模型流程定义没有全局变量");
				}

				modelEventDAO.delete(modelEventDAO
						.getByModelHeaderId(modelheaderId));
				// The process and its actions, activities and transitions are matched by the XML
				// process id, not by anything stored on the old header row.
				workflowProcessDAO.delete(workflowProcessDAO.getById(processId));				
				modelActionDAO.delete(modelActionDAO.getByProcessId(processId));
				modelActivityDAO.delete(modelActivityDAO
						.getByProcessId(processId));
				modelTransitionDAO.delete(modelTransitionDAO
						.getByProcessId(processId));
			}

			// This pass sets the section flags and collects the header's scalar fields. Event
			// children only set hasEvent, while GlobalDataType and ModelGlobalData children also
			// reach the else branch, where their names match no field and they are only logged.
			for (Iterator iter = modelheaderTable.iterator(); iter.hasNext()
					&& modelheaderTable != null;) {
				Element e = (Element) iter.next();

				
				if (e.getName().equals("GlobalDataType")) {
					hasModelGlobalDataType = 1;
				}
				if (e.getName().equals("ModelGlobalData")) {
					hasModelGlobalData = 1;
				}

				if (e.getName().equals("Event")) {
					hasEvent = 1;
				} else {
					System.out.println("ModelHeader column name:"
							+"        " + e.getName() +"             ModelHeader column value: "+"        "+ e.getText());
					// Only the listed names are copied. An element repeated under the header
					// overwrites the earlier value, and any other name is ignored.
					if (e.getName().equals("Id")) {
						modelheaderHashMap.put("Id", e.getText());

					}
					if (e.getName().equals("Name")) {
						modelheaderHashMap.put("Name", e.getText());
					}
					if (e.getName().equals("XPDLVersion")) {
						modelheaderHashMap.put("XPDLVersion", e.getText());
					}
					if (e.getName().equals("SourceVendor")) {
						modelheaderHashMap.put("SourceVendor", e.getText());
					}
					if (e.getName().equals("CreatedTime")) {
						modelheaderHashMap.put("CreatedTime", e.getText());
					}
					if (e.getName().equals("Description")) {
						modelheaderHashMap.put("Description", e.getText());
					}
					if (e.getName().equals("PriorityUnit")) {
						modelheaderHashMap.put("PriorityUnit", e.getText());
					}
					if (e.getName().equals("CostUnit")) {
						modelheaderHashMap.put("CostUnit", e.getText());
					}
					if (e.getName().equals("Author")) {
						modelheaderHashMap.put("Author", e.getText());
					}
					if (e.getName().equals("Version")) {
						modelheaderHashMap.put("Version", e.getText());
					}
					if (e.getName().equals("Codepage")) {
						modelheaderHashMap.put("Codepage", e.getText());
					}
					if (e.getName().equals("Countrykey")) {
						modelheaderHashMap.put("Countrykey", e.getText());
					}
					if (e.getName().equals("PublicationStatus")) {
						modelheaderHashMap.put("PublicationStatus", e.getText());
					}
					if (e.getName().equals("ConformanceClass")) {
						modelheaderHashMap.put("ConformanceClass", e.getText());
					}
				}
			}ModelHeader modelheaderModel=new ModelHeader(modelheaderHashMap);
				System.out.println("hello");
				// The header row records the process id from the WorkflowProcess Id element, which
				// links the two records.
				modelheaderModel.setProcessId(Integer.parseInt(Processid1.getText()));
				// The header is saved before the dependent rows below, and each of those rows
				// carries the same header id.
				modelHeaderDAO.save(modelheaderModel);
			
			//向全局变量类型表写入数据
			if (hasModelGlobalDataType == 1){
				// One TypeDef and one map serve every GlobalDataType element. Each saved type
				// therefore receives the same TypeDef instance, and a field absent from a later
				// element keeps the value from an earlier one.
				TypeDef td = new TypeDef();
			System.out
					.println("*******向全局变量类型表写入数据******Write the information into the table:t_kb_model_global_data_type*******");
			HashMap<String, String> GlobalDataTypeHashMap = new HashMap<String, String>();
			// Only GlobalDataType elements directly under ModelHeader are read.
			List Globaldatatypes = modelHeader.getChildren("GlobalDataType");
			for (Iterator iter = Globaldatatypes.iterator(); iter.hasNext();) {
				System.out.println("****************GlobalDataType***************");
				Element element = (Element) iter.next();
				List GlobaldatatypesAttributes = element
						.getChildren();

				for (Iterator iter1 = GlobaldatatypesAttributes.iterator(); iter1
						.hasNext();) {
					Element e = (Element) iter1.next();
					System.out.println("GlobalDataType column name:"
							+"        " + element.getName() +"             ModelHeader column value: "+"        "+ e.getText());

					if (e.getName().equals("Id")) {
						GlobalDataTypeHashMap.put("Id", e.getText());
					}
					if (e.getName().equals("Name")) {
						GlobalDataTypeHashMap.put("Name", e
								.getText());
					}
					if (e.getName().equals("Description")) {
						GlobalDataTypeHashMap.put("Description", e
								.getText());
					}
					if (e.getName().equals("TypeDef")) {
						 // This stores the text of the BaseType and VariableName children. A
						 // TypeDef element without either child throws here.
						 td.setBaseType(e.getChild("BaseType").getText());
						 td.setVariableName(e.getChild("VariableName").getText());
					}
				}GlobalDataType GlobalDataTypeModel=new GlobalDataType(GlobalDataTypeHashMap);
				// The header id is parsed again from the collected map instead of taken from
				// modelheaderId; both come from the header's Id element.
				GlobalDataTypeModel.setModelHeaderId(Integer.parseInt(modelheaderHashMap.get("Id")));
				GlobalDataTypeModel.addTypeDef(td);
				modelGlobalDataTypeDAO.save(GlobalDataTypeModel);
			}
			}

			//向全局变量表写入数据
			if (hasModelGlobalData == 1) {
				System.out
				.println("*******向全局变量表写入数据******Write the information into the table:t_kb_model_global_data*******");
			// This map is shared across all ModelGlobalData elements under the header, so a field
			// absent from one element keeps the previous element's value.
			HashMap<String, String> ModelGlobalDataHashMap = new HashMap<String, String>();
			List ModelGlobalDatas1 = modelHeader
					.getChildren("ModelGlobalData");

			for (Iterator iter = ModelGlobalDatas1.iterator(); iter.hasNext();) {
				System.out
						.println("****************ModelGlobalData***************");
				Element element = (Element) iter.next();

				List ModelGlobalDatas1Attributes = element
						.getChildren();

				for (Iterator iter1 = ModelGlobalDatas1Attributes.iterator(); iter1
						.hasNext();) {
					Element element1 = (Element) iter1.next();
					System.out
							.println("ModelGlobalData column name:"
									+ "        "+ element1.getName()
									+ "             ModelGlobalData column value: "
									+ "        "+ element1.getText());

					if (element1.getName().equals("Id")) {
						ModelGlobalDataHashMap.put("Id", element1.getText());
					}
					if (element1.getName().equals("Name")) {
						ModelGlobalDataHashMap.put("Name", element1
								.getText());
					}
					if (element1.getName().equals("Description")) {
						ModelGlobalDataHashMap.put("Description", element1
								.getText());
					}
					if (element1.getName().equals("DataTypeId")) {
						ModelGlobalDataHashMap.put("DataTypeId", element1
								.getText());
					}
					if (element1.getName().equals("DataLength")) {
						ModelGlobalDataHashMap.put("DataLength", element1
								.getText());
					}
					if (element1.getName().equals("InitValue")) {
						ModelGlobalDataHashMap.put("InitValue", element1
								.getText());
					}
				}ModelGlobalData modelGlobalData1Model=new ModelGlobalData(ModelGlobalDataHashMap);
				// Header-level global data is tied to both this header and the process id from the
				// WorkflowProcess Id element.
				modelGlobalData1Model.setModelHeaderId(Integer.parseInt(modelheaderHashMap.get("Id")));
				System.out.println(Integer.parseInt(Processid1.getText()));
				modelGlobalData1Model.setProcessId(Integer.parseInt(Processid1.getText()));
				// Imported variables are given goal id -1. The deletion step above removes rows
				// with goal id 0 or -1.
				modelGlobalData1Model.setGoalId(-1);
				// When a row with the same id already exists, such as a goal-linked row kept by
				// the deletion step, that stored row keeps all its fields, including its goal id,
				// and only its header id is set to this header. Otherwise the freshly built row is
				// saved.
				ModelGlobalData modelglobaldata=modelGlobalData2DAO.getById(modelGlobalData1Model.getId());
				if(modelglobaldata!=null){
					modelglobaldata.setModelHeaderId(Integer.parseInt(modelheaderHashMap.get("Id")));
					modelGlobalData2DAO.saveOrUpdate(modelglobaldata);
				}else{
					modelGlobalData2DAO.saveOrUpdate(modelGlobalData1Model);					
				}
				// The flag is cleared here, so the workflow-level global data section below runs
				// only if the process scan sets it again.
				hasModelGlobalData=0;
			}
			}
			//向事件表写入数据
			if (hasEvent == 1) {
				System.out
				.println("*******向事件表写入数据******Write the information into the table:t_kb_event_def*******");
			// One map serves every Event element, so a missing field carries over from the
			// previous event.
			HashMap<String, String> EventHashMap = new HashMap<String, String>();
			List Events = modelHeader.getChildren("Event");
			for (Iterator iter = Events.iterator(); iter.hasNext();) {
				System.out.println("****************Event***************");
				Element element = (Element) iter.next();
				List EventsAttributes = element.getChildren();
				for (Iterator iter1 = EventsAttributes.iterator(); iter1
						.hasNext();) {
					Element e = (Element) iter1.next();
					System.out.println("Event column name:"+"        "
							+ e.getName() +"             Event column value: "+"        "+ e.getText());
					if (e.getName().equals("Id")) {
						EventHashMap.put("Id", e.getText());
					}
					if (e.getName().equals("Name")) {
						EventHashMap.put("Name", e.getText());
					}
					if (e.getName().equals("Type")) {
						EventHashMap.put("Type", e.getText());
					}
					if (e.getName().equals("HaveOrNot")) {
						EventHashMap.put("HaveOrNot", e.getText());
					}
				}
				EventModel modelEvent = new EventModel(EventHashMap);
				// Events are listed under ModelHeader, so each one is stored with the header id
				// and no process id.
				int modelid=Integer.parseInt(modelheaderHashMap
						.get("Id"));
				modelEvent.setModelHeaderId(modelid);
				modelEventDAO.save(modelEvent);				
			}
			}

			// 向流程表写入数据
			System.out
					.println("*******向流程表写入数据******Write the information into the table:t_kb_process_def*******");
			HashMap<String, String> processHashMap = new HashMap<String, String>();
			// Scans the process children. Action, Activity and ModelGlobalData set their flags and
			// also fall into the else branch, where they match no field and are only logged;
			// Transition elements only set hasTransition.
			for (Iterator iter = workflowTable.iterator(); iter.hasNext()
					&& workflowTable != null;) {
				Element e = (Element) iter.next();
				if (e.getName().equals("ModelGlobalData")) {
					hasModelGlobalData = 1;
				}
				if (e.getName().equals("Action")) {
					hasAction = 1;
				}

				if (e.getName().equals("Activity")) {
					hasActivity = 1;
				}

				if (e.getName().equals("Transition")) {
					hasTransition = 1;
				} else {
					System.out.println("Process column name:"+"        "
							+ e.getName() +"             Process column value: "+"        "+ e.getText());

					if (e.getName().equals("Id")) {
						processHashMap.put("Id", e.getText());
					}

					if (e.getName().equals("Name")) {
						processHashMap.put("Name", e.getText());
					}

					if (e.getName().equals("Description")) {
						processHashMap.put("Description", e.getText());
					}

					if (e.getName().equals("Priority")) {
						processHashMap.put("Priority", e.getText());
					}

					if (e.getName().equals("CreatedTime")) {
						processHashMap.put("CreatedTime", e.getText());
					}

					if (e.getName().equals("TimeLimit")) {
						processHashMap.put("TimeLimit", e.getText());
					}

					if (e.getName().equals("ValidStartTime")) {
						processHashMap.put("ValidStartTime", e.getText());
					}

					if (e.getName().equals("ValidEndTime")) {
						processHashMap.put("ValidEndTime", e.getText());
					}

					if (e.getName().equals("Classification")) {
						processHashMap.put("Classification", e.getText());
					}

					if (e.getName().equals("TimeUnit")) {
						processHashMap.put("TimeUnit", e.getText());
					}

					if (e.getName().equals("Author")) {
						processHashMap.put("Author", e.getText());
					}

					if (e.getName().equals("Version")) {
						processHashMap.put("Version", e.getText());
					}

					if (e.getName().equals("Characterset")) {
						processHashMap.put("Characterset", e.getText());
					}

					if (e.getName().equals("Countrykey")) {
						processHashMap.put("Countrykey", e.getText());
					}

					if (e.getName().equals("PublicStatus")) {
						processHashMap.put("PublicStatus", e.getText());
					}

					if (e.getName().equals("AccessRestriction")) {
						processHashMap.put("AccessRestriction", e.getText());
					}

					if (e.getName().equals("ParticipantDbname")) {
						processHashMap.put("ParticipantDbname", e.getText());
					}

					if (e.getName().equals("CreateFormId")) {
						processHashMap.put("CreateFormId", e.getText());
					}

					if (e.getName().equals("CreateFormName")) {
						processHashMap.put("CreateFormName", e.getText());
					}

					if (e.getName().equals("FormInArgs")) {
						processHashMap.put("FormInArgs", e.getText());
					}

					if (e.getName().equals("FormOutArgs")) {
						processHashMap.put("FormOutArgs", e.getText());
					}

					if (e.getName().equals("ProcessInArgs")) {
						processHashMap.put("ProcessInArgs", e.getText());
					}

					if (e.getName().equals("ProcessOutArgs")) {
						processHashMap.put("ProcessOutArgs", e.getText());
					}
				}

			}
			//向全局变量表写入数据
			if (hasModelGlobalData == 1) {
			System.out
			.println("*******向全局变量表写入数据******Write the information into the table:t_kb_model_global_data*******");
			HashMap<String, String> ModelGlobalDataHashMap = new HashMap<String, String>();
			List ModelGlobalDatas = workflow.getChildren("ModelGlobalData");
			for (Iterator iter = ModelGlobalDatas.iterator(); iter.hasNext();) {
				System.out.println("****************Action***************");
				Element element = (Element) iter.next();

				List ModelGlobalDatasAttributes = element
						.getChildren();

				for (Iterator iter1 = ModelGlobalDatasAttributes.iterator(); iter1
						.hasNext();) {
					Element element1 = (Element) iter1.next();

					System.out.println("ModelGlobalData column name:"
							+"        " + element1.getName() +"             ModelHeader column value: "+"        "+ element1.getText());

					if (element1.getName().equals("Id")) {
						ModelGlobalDataHashMap.put("Id", element1.getText());
					}
					if (element1.getName().equals("Name")) {
						ModelGlobalDataHashMap.put("Name", element1
								.getText());
					}
					if (element1.getName().equals("Description")) {
						ModelGlobalDataHashMap.put("Description", element1
								.getText());
					}
					if (element1.getName().equals("DataTypeId")) {
						ModelGlobalDataHashMap.put("DataTypeId", element1
								.getText());
					}
					if (element1.getName().equals("DataLength")) {
						ModelGlobalDataHashMap.put("DataLength", element1
								.getText());
					}
					if (element1.getName().equals("InitValue")) {
						ModelGlobalDataHashMap.put("InitValue", element1
								.getText());
					}
				}ModelGlobalData modelglobaldata1Model=new ModelGlobalData(ModelGlobalDataHashMap);
				modelglobaldata1Model.setModelHeaderId(Integer.parseInt(modelheaderHashMap.get("Id")));
				// processHashMap's Id and Processid1 read the same WorkflowProcess Id element.
				modelglobaldata1Model.setProcessId(Integer.parseInt(processHashMap.get("Id")));
				modelglobaldata1Model.setGoalId(-1);			
				ModelGlobalData modelglobaldata=modelGlobalData2DAO.getById(modelglobaldata1Model.getId());
				if(modelglobaldata!=null){
					modelglobaldata.setModelHeaderId(Integer.parseInt(modelheaderHashMap.get("Id")));
					modelGlobalData2DAO.saveOrUpdate(modelglobaldata);
				}else{					
					modelGlobalData2DAO.saveOrUpdate(modelglobaldata1Model);	
				}
				hasModelGlobalData=0;
			}
			}
			// The process row is saved after its global data and before its actions and
			// activities; its domain is the constructor argument d.
			WorkflowProcessModel workflowProcessModel=new WorkflowProcessModel();
			workflowProcessModel.setAttributes(processHashMap);
			workflowProcessModel.setDomain(Domain);
			workflowProcessDAO.save(workflowProcessModel);	
			
			//向动作表写入数据
			if (hasAction == 1) {
			System.out
					.println("*******向动作表写入数据******Write the information into the table:t_kb_action_def*******");
			HashMap<String, String> ActionHashMap = new HashMap<String, String>();
			// Only Action elements directly under WorkflowProcess are handled here. They belong to
			// the process as a whole and are stored with activity id 0, while actions nested in
			// activities wait until activity ids exist.
			List Actions1 = workflow.getChildren("Action");
			for (Iterator iter = Actions1.iterator(); iter.hasNext();) {
				System.out.println("****************Action***************");
				Element element = (Element) iter.next();

				List Actions1Attributes = element.getChildren();

				for (Iterator iter1 = Actions1Attributes.iterator(); iter1
						.hasNext();) {
					Element element1 = (Element) iter1.next();

					System.out.println("Action column name:"
							+"        "+ element1.getName() +"             Action column value: "+"        "+ element1.getText());

					if (element1.getName().equals("Id")) {
						ActionHashMap.put("Id", element1.getText());
					}
					if (element1.getName().equals("Name")) {
						ActionHashMap.put("Name", element1.getText());
					}
					if (element1.getName().equals("Type")) {
						ActionHashMap.put("Type", element1.getText());
					}
					if (element1.getName().equals("Description")) {
						ActionHashMap.put("Description", element1.getText());
					}
					if (element1.getName().equals("EventId")) {
						ActionHashMap.put("EventId", element1.getText());
					}
					if (element1.getName().equals("Synchronized")) {
						ActionHashMap.put("Synchronized", element1.getText());
					}
					if (element1.getName().equals("Script")) {
						ActionHashMap.put("Script", element1.getText());
					}
				}
				ActionModel actionModel = new ActionModel(ActionHashMap);
				actionModel.setProcessId(Integer.parseInt(processHashMap
						.get("Id")));
				actionModel.setActivityId(0);
				modelActionDAO.save(actionModel);
				// Clearing the flag after each action means the nested-action section runs only if
				// the activity scan below finds an Action child.
				hasAction = 0;
			}
			}

			// 向活动表写入数据
			if (hasActivity == 1) {
			System.out
					.println("*******向活动表写入数据***Write the information into the table:t_kb_activity_def*******");
			// Each activity becomes one row. Its XML id is swapped for a generated id, and the
			// mapping is kept in the static maps.
			List activities = workflow.getChildren("Activity");
			HashMap<String, String> activityHashMap = new HashMap<String, String>();
			for (Iterator iter = activities.iterator(); iter.hasNext();) {
				// A new map for each activity means no field carries over from one activity to the
				// next, unlike the shared maps in the other sections.
				activityHashMap = new HashMap<String, String>();
				goalId=0;
				String goalname = null;
				String goaldescription = null;
				Element idElement = null;
				// activityCount only numbers the log banner.
				activityCount++;
				System.out.println("****************Activity" + activityCount
						+ "***************");
				Element element = (Element) iter.next();

				List activitiesAttributes = element.getChildren();

				for (Iterator iter1 = activitiesAttributes.iterator(); iter1
						.hasNext();) {
					Element element1 = (Element) iter1.next();
					// Reading stops at the first Action child. Fields after it in the activity are
					// not copied, and an Id placed after it is never seen; the nested actions
					// themselves are read in a later pass.
					if (element1.getName().equals("Action")) {
						hasAction = 1;
						break;
					}
					System.out.println("Process column name:"+"        "
							+ element1.getName() +"             Process column value: "+"        "+ element1.getText());

					// The XML id is not stored on the row. The activity gets a number from
					// Util.getRandomId, and idElement keeps the original text for the mapping
					// below.
					if (element1.getName().equals("Id")) {
						idElement = element1;
						activityHashMap.put("Id", Util.getRandomId()
								+ "");
						goalId = Integer.parseInt(activityHashMap.get("Id"));
					}
					if (element1.getName().equals("Name")) {
						activityHashMap.put("Name", element1.getText());
						goalname = element1.getText();
					}
					if (element1.getName().equals("Description")) {
						activityHashMap.put("Description", element1.getText());
						goaldescription = element1.getText();
					}
					if (element1.getName().equals("TimeLimit")) {
						activityHashMap.put("TimeLimit", element1.getText());
					}
					if (element1.getName().equals("TimeUnit")) {
						activityHashMap.put("TimeUnit", element1.getText());
					}
					if (element1.getName().equals("TimeLimitType")) {
						activityHashMap
								.put("TimeLimitType", element1.getText());
					}
					if (element1.getName().equals("OverTimeType")) {
						activityHashMap
								.put("OverTimeType", element1.getText());
					}
					if (element1.getName().equals("ReassignParticipantName")) {
						activityHashMap.put("ReassignParticipantName", element1
								.getText());
					}
					if (element1.getName().equals("ReassignParticipantId")) {
						activityHashMap.put("ReassignParticipantId", element1
								.getText());
					}
					if (element1.getName().equals("ReassignParticipantType")) {
						activityHashMap.put("ReassignParticipantType", element1
								.getText());
					}
					if (element1.getName().equals("Previous")) {
						activityHashMap.put("Previous", element1.getText());
					}
					if (element1.getName().equals("ConditionTransition")) {
						activityHashMap.put("ConditionTransition", element1
								.getText());
					}
					if (element1.getName().equals("NoConditionTransition")) {
						activityHashMap.put("NoConditionTransition", element1
								.getText());
					}

					if (element1.getName().equals("AccessRestriction")) {
						activityHashMap.put("AccessRestriction", element1
								.getText());
					}

					if (element1.getName().equals("BaseType")) {
						activityHashMap.put("BaseType", element1.getText());
					}

					// ActivityType must be an integer, or parseInt throws. The value 18 marks the
					// activity for the goal lookup below, and any other value clears the mark.
					if (element1.getName().equals("ActivityType")) {
						activityHashMap.put("ActivityType", element1.getText());
						isGoalActivity = 0;
						if(Integer.parseInt(element1.getText())==18){
							isGoalActivity = 1;
						}
						System.out.println(element1.getText());
						System.out.println(""+isGoalActivity);
					}

					if (element1.getName().equals("StartMode")) {
						activityHashMap.put("StartMode", element1.getText());
					}

					if (element1.getName().equals("Priority")) {
						activityHashMap.put("Priority", element1.getText());
					}

					if (element1.getName().equals("JoinType")) {
						activityHashMap.put("JoinType", element1.getText());
					}

					if (element1.getName().equals("SplitType")) {
						activityHashMap.put("SplitType", element1.getText());
					}

					if (element1.getName().equals("Participant")) {
						activityHashMap.put("Participant", element1.getText());
					}

					if (element1.getName().equals("ParticipantName")) {
						activityHashMap.put("ParticipantName", element1
								.getText());
					}

					if (element1.getName().equals("ParticipantType")) {
						activityHashMap.put("ParticipantType", element1
								.getText());
					}

					if (element1.getName().equals("FormId")) {
						activityHashMap.put("FormId", element1.getText());
					}

					if (element1.getName().equals("FormName")) {
						activityHashMap.put("FormName", element1.getText());
					}

					if (element1.getName().equals("FormType")) {
						activityHashMap.put("FormType", element1.getText());
					}

					if (element1.getName().equals("FormInArgs")) {
						activityHashMap.put("FormInArgs", element1.getText());
					}

					if (element1.getName().equals("FormOutArgs")) {
						activityHashMap.put("FormOutArgs", element1.getText());
					}

					if (element1.getName().equals("SubprocessFilename")) {
						activityHashMap.put("SubprocessFilename", element1
								.getText());
					}

					if (element1.getName().equals("SubprocessId")) {
						activityHashMap.put("SubprocessId", element1.getText());
					}

					if (element1.getName().equals("SubprocessName")) {
						activityHashMap.put("SubprocessName", element1
								.getText());
					}

					if (element1.getName().equals("SubprocessStartType")) {
						activityHashMap.put("SubprocessStartType", element1
								.getText());
					}

					if (element1.getName().equals("SubProcessInArgs")) {
						activityHashMap.put("SubProcessInArgs", element1
								.getText());
					}

					if (element1.getName().equals("SubProcessOutArgs")) {
						activityHashMap.put("SubProcessOutArgs", element1
								.getText());
					}

					if (element1.getName().equals("SubProcessRemoteServer")) {
						activityHashMap.put("SubProcessRemoteServer", element1
								.getText());
					}

					if (element1.getName().equals("AppId")) {
						activityHashMap.put("AppId", element1.getText());
					}

					if (element1.getName().equals("AppName")) {
						activityHashMap.put("AppName", element1.getText());
					}

					if (element1.getName().equals("AppInArgs")) {
						activityHashMap.put("AppInArgs", element1.getText());
					}

					if (element1.getName().equals("AppOutArgs")) {
						activityHashMap.put("AppOutArgs", element1.getText());
					}

					if (element1.getName().equals("Icon")) {
						activityHashMap.put("Icon", element1.getText());
					}

					if (element1.getName().equals("Xposition")) {
						activityHashMap.put("Xposition", element1.getText());
					}

					if (element1.getName().equals("Yposition")) {
						activityHashMap.put("Yposition", element1.getText());
					}

					if (element1.getName().equals("LabelFontName")) {
						activityHashMap
								.put("LabelFontName", element1.getText());
					}

					if (element1.getName().equals("LabelFontColor")) {
						activityHashMap.put("LabelFontColor", element1
								.getText());
					}

					if (element1.getName().equals("LabelFontSize")) {
						activityHashMap
								.put("LabelFontSize", element1.getText());
					}

					if (element1.getName().equals("IsOpaque")) {
						activityHashMap.put("IsOpaque", element1.getText());
					}

					if (element1.getName().equals("PreScript")) {
						activityHashMap.put("PreScript", element1.getText());
					}

					if (element1.getName().equals("PosScript")) {
						activityHashMap.put("PosScript", element1.getText());
					}
				}
				
				// If no Id comes before the first Action child, idElement is still null and this
				// line throws. Otherwise pipeiHashMap maps XML id to generated id, and
				// juzhenHashMap maps generated id back to XML id; for example, XML id A1 with
				// generated 5012 stores A1 to 5012 and 5012 to A1.
				pipeiHashMap.put(idElement.getText(),activityHashMap.get("Id"));
				//添加新矩阵
				juzhenHashMap.put(activityHashMap.get("Id"), idElement.getText());
				// The process id comes from processHashMap, so a process without an Id child makes
				// parseInt throw here.
				ActivityModel activityModel = new ActivityModel(activityHashMap);
				activityModel.setProcessId(Integer.parseInt(
						processHashMap.get("Id")));
				activityModel.setDomain(Domain);
				System.out.println(""+isGoalActivity);
				// For a marked activity, goals are fetched by the activity's Name, and the id of
				// each goal whose domain equals Domain is set in turn. When several match, the
				// last one in the list wins; when none match, setGoalId is not called. Unmarked
				// activities get goal id -1.
				if(isGoalActivity ==1){
					GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
					System.out.println(goalname);
					System.out.println(Domain);
					ArrayList<Goal> goallist = goalDAO.getByName(goalname);
					for(int u = 0; u<goallist.size(); u++){
						System.out.println(goallist.get(u).getDomain());
						if(goallist.get(u).getDomain().equals(Domain)){
							matchedGoalId = goallist.get(u).getId();
							System.out.println(matchedGoalId);
							activityModel.setGoalId(matchedGoalId);
						}
					}

				}else{
					activityModel.setGoalId(-1);
				}
				modelActivityDAO.save(activityModel);
				activityModel.getDomain();
				// Counts activities that reached the save call.
				vertexCount++;
			}

			// 向动作表写入数据
			if (hasAction == 1) {
			System.out
					.println("*******向动作表写入数据******Write the information into the table:t_kb_action_def*******");
			// One map serves every nested action in every activity, so a field missing from one
			// action keeps the previous action's value.
			HashMap<String, String> ActionHashMap = new HashMap<String, String>();
			// Actions are read from every Activity element, and each action is stored with the
			// generated id of the activity that contains it.
			for (Iterator actIter = workflow.getChildren("Activity").iterator(); actIter.hasNext();) {
			Element activityElement = (Element) actIter.next();
			List Actions = activityElement
					.getChildren("Action");

			for (Iterator iter = Actions.iterator(); iter.hasNext();) {
				System.out.println("****************Event***************");
				Element element = (Element) iter.next();

				List ActionsAttributes = element.getChildren();

				for (Iterator iter1 = ActionsAttributes.iterator(); iter1
						.hasNext();) {
					Element element1 = (Element) iter1.next();

					System.out.println("Action column name:"
							+"        "+ element1.getName() +"             Action column value: "+"        "+ element1.getText());

					if (element1.getName().equals("Id")) {
						ActionHashMap.put("Id", element1.getText());
					}
					if (element1.getName().equals("Name")) {
						ActionHashMap.put("Name", element1.getText());
					}
					if (element1.getName().equals("Type")) {
						ActionHashMap.put("Type", element1.getText());
					}
					if (element1.getName().equals("Description")) {
						ActionHashMap.put("Description", element1.getText());
					}
					if (element1.getName().equals("EventId")) {
						ActionHashMap.put("EventId", element1.getText());
					}
					if (element1.getName().equals("Synchronized")) {
						ActionHashMap.put("Synchronized", element1.getText());
					}
					if (element1.getName().equals("Script")) {
						ActionHashMap.put("Script", element1.getText());
					}

				}
				ActionModel actionModel = new ActionModel(ActionHashMap);
				actionModel.setProcessId(Integer.parseInt(processHashMap
						.get("Id")));
				// The action points at its activity's generated id, found in pipeiHashMap by the
				// activity's XML Id text. An activity without an Id child gives a null lookup, and
				// parseInt throws.
				actionModel.setActivityId(Integer.parseInt(pipeiHashMap
						.get(activityElement.getChildText("Id"))));
				modelActionDAO.save(actionModel);
			}
			}
			}

			// 向变迁表写入数据
			if (hasTransition == 1) {
			System.out
					.println("*******向变迁表写入数据******Write the information into the table:t_kb_transition_def*******");
			HashMap<String, String> transitionHashMap = new HashMap<String, String>();

			List Transitions = workflow.getChildren("Transition");

			// Each transition gets a new map and a generated id, and its endpoints are rewritten
			// to generated activity ids. After its children are read, juzhen1HashMap stores the
			// source XML id against the target XML id, going from generated id back to XML id
			// through juzhenHashMap. For example, A1 to B2 with generated ids 5012 and 5013 stores
			// A1 to B2. A source with several outgoing transitions keeps only the last target.
			for (Iterator iter = Transitions.iterator(); iter.hasNext();) {
				transitionHashMap = new HashMap<String, String>();
				System.out.println("****************Event***************");
				Element element = (Element) iter.next();

				List TransitionsAttributes = element.getChildren();

				for (Iterator iter1 = TransitionsAttributes.iterator(); iter1
						.hasNext();) {
					Element element1 = (Element) iter1.next();

					System.out.println("transition column name:"
							+"        "+ element1.getName() +"             transition column value: "+"        "+ element1.getText());
					// As with activities, the XML transition id is discarded and a new number from
					// Util.getRandomId is stored instead.
					if (element1.getName().equals("Id")) {
						transitionHashMap.put("Id", Util.getRandomId()
								+ "");
					}

					if (element1.getName().equals("Name")) {
						transitionHashMap.put("Name", element1.getText());

					}
					if (element1.getName().equals("Description")) {
						transitionHashMap.put("Description", element1
								.getText());
					}
					if (element1.getName().equals("Type")) {
						transitionHashMap.put("Type", element1.getText());
					}
					// An endpoint whose XML id matches no imported activity is stored as null in
					// the map, because pipeiHashMap has no entry for it.
					if (element1.getName().equals("FromActivityId")) {
						transitionHashMap.put("FromActivityId", pipeiHashMap.get(element1
								.getText()));
					}
					if (element1.getName().equals("ToActivityId")) {
						transitionHashMap.put("ToActivityId", pipeiHashMap.get(element1
								.getText()));
					}
					if (element1.getName().equals("Condition")) {
						transitionHashMap.put("Condition", element1.getText());
					}
					if (element1.getName().equals("ConditionParseType")) {
						transitionHashMap.put("ConditionParseType", element1
								.getText());
					}
					if (element1.getName().equals("InfluenceValue")) {
						transitionHashMap.put("InfluenceValue", element1
								.getText());
					}
					if (element1.getName().equals("Points")) {
						transitionHashMap.put("Points", element1.getText());
					}
					if (element1.getName().equals("LabelFontName")) {
						transitionHashMap.put("LabelFontName", element1
								.getText());
					}
					if (element1.getName().equals("LabelFontColor")) {
						transitionHashMap.put("LabelFontColor", element1
								.getText());
					}
					if (element1.getName().equals("LabelFontSize")) {
						transitionHashMap.put("LabelFontSize", element1
								.getText());
					}
					if (element1.getName().equals("IsOpaque")) {
						transitionHashMap.put("IsOpaque", element1.getText());
					}
				}
				//矩阵
				juzhen1HashMap.put(juzhenHashMap.get(transitionHashMap
						.get("FromActivityId")), juzhenHashMap.get(transitionHashMap
								.get("ToActivityId")));
				
				TransitionModel transitionModel = new TransitionModel(
						transitionHashMap);
				// No XML field supplies the background color, so every transition is stored with
				// -1.
				transitionModel.setLabelFontBGColor(-1);
				transitionModel.setProcessId(Integer.parseInt(processHashMap
						.get("Id")));
				modelTransitionDAO.save(transitionModel);
				// Counts transitions that reached the save call.
				edgeCount++;

			}

			}
			}

			// Both counts cover only rows saved during this call, not rows kept from earlier
			// imports.
			Util.println("共有顶点" + vertexCount);
			Util.println("共有边" + edgeCount);

		} catch (JDOMException err) {
			err.printStackTrace();
			throw new IOException(err);
		} catch (IOException ex) {
			ex.printStackTrace();
			// An IOException is rethrown as it is, so callers see the original exception rather
			// than a wrapper.
			throw ex;
		} catch (Exception ee) {
			ee.printStackTrace();
			throw new IOException(ee);
		}

	}

}
