/*
 * Imports one process definition from an XML file into the knowledge-base tables, doing all the
 * work inside the constructor. It parses the file with JDOM and removes any earlier import of the
 * same model header and process. It then saves, in order, the model header, its global data types,
 * header-level global data, events, process-level global data, the process row, process-level
 * actions, activities, actions nested in activities and transitions. Activity and transition Ids
 * are stored one lower than in the XML. The static maps pipeiHashMap and juzhenHashMap link each
 * stored activity Id to its zero-based position, so each transition can be marked in the static
 * matrix sub. Any exception is printed and ends the import, and rows already saved stay in the
 * tables.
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
 * The class keeps results only in static fields, so each construction overwrites filePath, Domain
 * and sub and adds entries to the three shared maps seen by every other user of the class.
 */
public class Xml2Database1 {

	/**
	 * Although static, this field is assigned through this in the constructor, so the most recent
	 * construction decides the path for the whole class.
	 */
	static String filePath = "e";// XML文件路径
	/**
	 * Domain is written on the process row and on every activity row, and a goal activity is
	 * linked only to a Goal whose domain equals this value exactly.
	 */
	static String Domain = "e";// 本体名称
	/**
	 * Maps a stored activity Id (XML Id minus one) to the activity's zero-based position in
	 * document order. Transitions use it to turn FromActivityId and ToActivityId into matrix
	 * indices. Nothing here clears it, so entries from earlier constructions stay, and a later
	 * activity with the same stored Id replaces the old position.
	 */
	public static HashMap<String, String> pipeiHashMap = new HashMap<String, String>();
	/**
	 * Reverse of pipeiHashMap, from position to stored Id: the third activity, with XML Id 7,
	 * gives "2" -> "6". It is never cleared here either.
	 */
	public static HashMap<String, String> juzhenHashMap = new HashMap<String, String>();
	/**
	 * Holds one edge per source activity, from stored from-Id to stored to-Id, built through
	 * juzhenHashMap. A second transition leaving the same activity replaces the first entry, so
	 * this map can hold fewer edges than sub.
	 */
	public static HashMap<String, String> juzhen1HashMap = new HashMap<String, String>();
	/**
	 * Square adjacency matrix sized by the number of Activity elements. Cell [from][to] holds
	 * Integer 1 where a transition joins those positions and Integer 0 elsewhere. Each
	 * construction replaces it.
	 */
	public static Object[][] sub;

	// 构造方法
	public Xml2Database1(String FilePath, String domain) {

		// Assigning through this writes the static fields, so earlier instances see the new path
		// and domain as well.
		this.filePath = FilePath;
		this.Domain = domain;
		// The Activity count is declared outside the try so the print loop after the catch blocks
		// can read it. It stays 0 if parsing fails before the count, and that loop then does
		// nothing.
		int a = 0;// 顶点数
		try {// 抛出异常，捕获异常

			// 定义变量，用于标记节点是否存在
			int hasGlobalDataType = 0;
			// Each has* flag is 0 or 1 and decides whether a table section below runs.
			// hasModelGlobalData and hasAction are reset to 0 inside their write loops so a later
			// scan can set them again for a different level of the XML.
			int hasModelGlobalData = 0;
			int hasEvent = 0;
			int hasAction = 0;
			int hasActivity = 0;
			int hasTransition = 0;
			// goalFlag is declared outside the activity loop and changes only when an ActivityType
			// child is read. An activity with no ActivityType therefore keeps the value left by
			// the activity before it.
			int goalFlag = 0;
			// activityNum is both the count of saved activities and the next position handed to
			// pipeiHashMap. transitionNum counts transitions whose matrix cell was set.
			int activityNum = 0;
			int transitionNum = 0;
			// Keeps the Id of the most recent goal matched by name and domain. It is not reset
			// between activities.
			int goalid = 0;
			// 利用SAXBuilder类读取XML文件，不解析外部实体
			SAXBuilder sb = new SAXBuilder();
			// Turning off external general and parameter entities keeps the parser from loading
			// content referenced outside the file while building the document.
			sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Malformed XML raises JDOMException and an unreadable file raises IOException. Both
			// reach the catch blocks before anything is deleted or written.
			Document doc = sb.build(new File(filePath));
			Element root = doc.getRootElement();// 得到整个XML文档的根节点

			// 获取WorkflowProcess节点
			Element workflowProcess = root.getChild("Package")
					.getChild("WorkflowProcess");

			// The text of this Id must be an integer. It is parsed to find old rows to delete and
			// again to set the process Id on the saved model header.
			Element processId = root.getChild("Package")
					.getChild("WorkflowProcess").getChild("Id");

			// The result is discarded, but the chained getChild calls throw a NullPointerException
			// when WorkflowProcess has no Activity child, because JDOM returns null for a missing
			// child. The generic catch prints it, so at least one Activity is needed before any
			// database work starts.
			root.getChild("Package")
					.getChild("WorkflowProcess").getChild("Activity")
					.getChild("Id");
			// 获取ModelHeader节点
			Element ModelHeader = root.getChild("Package").getChild(
					"ModelHeader");
			List processTable = null;

			List modelheaderTable = null;

			// processTable receives every child of WorkflowProcess in document order. It is
			// scanned later for both the process columns and the section flags.
			if (workflowProcess != null)
				processTable = workflowProcess.getChildren();
			if (ModelHeader != null)
				modelheaderTable = ModelHeader.getChildren();

			// Only direct Activity children of WorkflowProcess are counted. The activity section
			// saves the same list in the same order, so activityNum ends equal to a and every
			// stored position is a valid index into sub.
			List activities = workflowProcess.getChildren("Activity");
			// 获取迭代器
			Iterator iit = activities.iterator();
			while (iit.hasNext()) {
				iit.next();
				a++;
			}
			// Cells are filled with Integer 0 instead of being left null, so cells without a
			// transition read and print as 0.
			sub = new Object[a][a];

			for (int i = 0; i < a; i++) {
				for (int j = 0; j < a; j++) {
					sub[i][j] = 0;
				}
			}
			// Prints the zeroed matrix on one line with no row breaks. The filled matrix is
			// printed again after the try block.
			for (int i = 0; i < a; i++) {
				for (int j = 0; j < a; j++) {
					System.out.print(sub[i][j] + " ");
				}
			}
			// *******向模型表写入数据*****************************************

			System.out
					.println("*******向模型表写入数据******Write the information into the table:t_kb_model*******");
			// Collects the header columns by element name. Its "Id" entry later supplies the model
			// header Id of every data type, global data and event row, so that value must parse as
			// an integer.
			HashMap<String, String> modelheaderHashMap = new HashMap<String, String>();

			// 利用DAO类向t_kb_model表中写入数据
			ModelHeaderDAO modelheaderDAO = new ModelHeaderDAO(Util.rmiAddress);
			// Each DAO is built from Util.rmiAddress. All of them are created before the delete
			// step, because the delete step needs every table's DAO.
			WorkflowProcessModelDAO processModelDAO = new WorkflowProcessModelDAO(
					Util.rmiAddress);
			GlobalDataTypeDAO globaldatatypeDAO = new GlobalDataTypeDAO(
					Util.rmiAddress);
			ModelGlobalDataDAO modelglobaldataDAO = new ModelGlobalDataDAO(
					Util.rmiAddress);
			EventModelDAO eventModelDAO = new EventModelDAO(Util.rmiAddress);
			ActionModelDAO actionModelDAO = new ActionModelDAO(Util.rmiAddress);
			ActivityModelDAO activityModelDAO = new ActivityModelDAO(
					Util.rmiAddress);
			TransitionModelDAO transitionModelDAO = new TransitionModelDAO(
					Util.rmiAddress);
			// This GoalDAO is not stored. Each goal activity creates its own GoalDAO for the
			// lookup.
			new GoalDAO(Util.rmiAddress);

			// The header Id and the process Id must both parse as integers. A
			// NumberFormatException here is printed by the generic catch, and nothing is deleted
			// or written.
			int DelModelHeaderId = Integer.parseInt(ModelHeader.getChild("Id")
					.getText());
			int DelProcessId = Integer.parseInt(processId.getText());

			// 实现重复导入
			if (modelheaderDAO.getById(DelModelHeaderId) != null) {
				// This is the re-import step: when a header with this Id already exists, the rows
				// tied to that header Id and to the process Id are deleted before new rows are
				// saved. The check looks only at the header Id, so a stored process whose header
				// Id is absent is not deleted here.
				modelheaderDAO.delete(modelheaderDAO
						.getById(DelModelHeaderId));
				globaldatatypeDAO.delete(globaldatatypeDAO
						.getByModelHeaderId(DelModelHeaderId));
				modelglobaldataDAO.delete(modelglobaldataDAO
						.getByModelHeaderId(DelModelHeaderId));
				eventModelDAO.delete(eventModelDAO
						.getByModelHeaderId(DelModelHeaderId));

				// Process-scoped rows are found by the Id under WorkflowProcess in the new file,
				// not by any process Id recorded on the old header.
				processModelDAO.delete(processModelDAO.getById(DelProcessId));
				actionModelDAO.delete(actionModelDAO
						.getByProcessId(DelProcessId));
				activityModelDAO.delete(activityModelDAO
						.getByProcessId(DelProcessId));
				transitionModelDAO.delete(transitionModelDAO
						.getByProcessId(DelProcessId));
			}
			// 遍历ModelHeader节点的所有子节点
			Iterator iter = modelheaderTable.iterator();

			// Scans the header's children once to set the section flags and copy known columns.
			// Event children are skipped by continue. GlobalDataType and ModelGlobalData children
			// fall through, are printed and match no column name.
			while (iter.hasNext() && modelheaderTable != null) {
				Element modelheader = (Element) iter.next();

				if (modelheader.getName().equals("GlobalDataType")) {
					hasGlobalDataType = 1;
				}
				if (modelheader.getName().equals("ModelGlobalData")) {
					hasModelGlobalData = 1;
				}
				if (modelheader.getName().equals("Event")) {
					hasEvent = 1;
					continue;
				}
				System.out.println("ModelHeader column name:        "
						+ modelheader.getName()
						+ "             ModelHeader column value:         "
						+ modelheader.getText());
				// Only the names tested below become columns. Other children are printed and
				// dropped, and a repeated name keeps its last value.
				if (modelheader.getName().equals("Id")) {
					modelheaderHashMap.put("Id", modelheader.getText());
				}
				if (modelheader.getName().equals("Name")) {
					modelheaderHashMap.put("Name", modelheader.getText());
				}
				if (modelheader.getName().equals("XPDLVersion")) {
					modelheaderHashMap.put("XPDLVersion",
							modelheader.getText());
				}
				if (modelheader.getName().equals("SourceVendor")) {
					modelheaderHashMap.put("SourceVendor",
							modelheader.getText());
				}
				if (modelheader.getName().equals("CreatedTime")) {
					modelheaderHashMap.put("CreatedTime",
							modelheader.getText());
				}
				if (modelheader.getName().equals("Description")) {
					modelheaderHashMap.put("Description",
							modelheader.getText());
				}
				if (modelheader.getName().equals("PriorityUnit")) {
					modelheaderHashMap.put("PriorityUnit",
							modelheader.getText());
				}
				if (modelheader.getName().equals("CostUnit")) {
					modelheaderHashMap.put("CostUnit", modelheader.getText());
				}
				if (modelheader.getName().equals("Author")) {
					modelheaderHashMap.put("Author", modelheader.getText());
				}
				if (modelheader.getName().equals("Version")) {
					modelheaderHashMap.put("Version", modelheader.getText());
				}
				if (modelheader.getName().equals("Codepage")) {
					modelheaderHashMap.put("Codepage", modelheader.getText());
				}
				if (modelheader.getName().equals("Countrykey")) {
					modelheaderHashMap.put("Countrykey", modelheader.getText());
				}
				if (modelheader.getName().equals("PublicationStatus")) {
					modelheaderHashMap.put("PublicationStatus",
							modelheader.getText());
				}
				if (modelheader.getName().equals("ConformanceClass")) {
					modelheaderHashMap.put("ConformanceClass",
							modelheader.getText());
				}
			}

			// 将模型头表封装成对象ModelHeaderModel，modelheaderHashMap读取的数据
			ModelHeader modelheaderModel = new ModelHeader(modelheaderHashMap);
			System.out.println("hello");
			// 向t_kb_model表中添加流程节点处的ID
			modelheaderModel.setProcessId(Integer.parseInt(processId.getText()));
			// The header row is saved before any data type, global data or event row. Those rows
			// reference it only through the Id taken from modelheaderHashMap.
			modelheaderDAO.save(modelheaderModel);

			// *********向GlobalDataType表写入数据***********************************//
			if (hasGlobalDataType == 1) {

				// 创建类型变量
				TypeDef td = new TypeDef();

				System.out
						.println("*******向全局变量类型表写入数据******Write the information into the table:t_kb_model_global_data_type*******");
				// One map serves every GlobalDataType element and is not cleared, so each element
				// overwrites only the keys it contains. An element with no Description keeps the
				// previous element's value. Likewise, the single TypeDef td is refilled from each
				// TypeDef child, and that same instance is passed to every saved data type.
				HashMap<String, String> GlobalDataTypeHashMap = new HashMap<String, String>();
				// 获取ModelHeader下Global_Data_Type节点的所有子节点
				List Globaldatatypes = ModelHeader
						.getChildren("GlobalDataType");
				// 获取迭代器，遍历XML文件的globaldatatype节点
				Iterator it1 = Globaldatatypes.iterator();

				// Each GlobalDataType element under ModelHeader becomes one saved row carrying the
				// model header Id.
				while (it1.hasNext()) {
					System.out.println("****************GlobalDataType***************");
					// 取下一个globaldatatype元素
					Element globaldatatype = (Element) it1.next();
					// 获取globaldatatype子节点
					List GlobaldatatypesAttributes = globaldatatype
							.getChildren();
					// 获取globaldatatype子节点的迭代器
					Iterator iterator = GlobaldatatypesAttributes.iterator();
					while (iterator.hasNext()) {
						Element globaldatatypeAttribute = (Element) iterator
								.next();
						System.out
								.println("GlobalDataType column name:        "
										+ globaldatatype.getName()
										+ "             ModelHeader column value:         "
										+ globaldatatypeAttribute.getText());

						if (globaldatatypeAttribute.getName().equals("Id")) {
							GlobalDataTypeHashMap.put("Id",
									globaldatatypeAttribute.getText());
						}

						if (globaldatatypeAttribute.getName().equals("Name")) {
							GlobalDataTypeHashMap.put("Name",
									globaldatatypeAttribute.getText());
						}
						if (globaldatatypeAttribute.getName().equals(
								"Description")) {
							GlobalDataTypeHashMap.put("Description",
									globaldatatypeAttribute.getText());
						}
						// A TypeDef child must contain BaseType and VariableName. If either is
						// missing, getChild returns null and getText throws, which ends the import
						// at this point.
						if (globaldatatypeAttribute.getName().equals("TypeDef")) {
							td.setBaseType(globaldatatypeAttribute
									.getChild("BaseType").getText());
							td.setVariableName(globaldatatypeAttribute
									.getChild("VariableName").getText());
						}
					}
					// 将全局变量类型表封装成对象GlobalDataTypeModel，GlobalDataTypeHashMap读取的数据

					GlobalDataType GlobalDataTypeModel = new GlobalDataType(
							GlobalDataTypeHashMap);

					// 向全局变量类型ID处添加模型ID值
					GlobalDataTypeModel.setModelHeaderId(Integer
							.parseInt(modelheaderHashMap.get("Id")));

					// 将HashMap中存放的数据td赋给对象
					GlobalDataTypeModel.addTypeDef(td);
					// 将GlobalDataTypeModel对象写到表里
					globaldatatypeDAO.save(GlobalDataTypeModel);
				}
			}

			// **********向全局变量表写入数据************************************//
			if (hasModelGlobalData == 1) {
				// 全局变量t_kb_model_global_data
				System.out
						.println("*******向全局变量表写入数据******Write the information into the table:t_kb_model_global_data*******");
				// Header-level global data also reuses one map across elements without clearing
				// it. Each row is saved with the model header Id and process Id 0.
				HashMap<String, String> ModelGlobalDataHashMap = new HashMap<String, String>();

				// 获取ModelHeader节点下ModelGlobalData节点的所有子节点
				List ModelGlobalDatas1 = ModelHeader
						.getChildren("ModelGlobalData");
				// 获取迭代器，遍历XML文件的ModelGlobalData节点
				Iterator iterator = ModelGlobalDatas1.iterator();

				while (iterator.hasNext()) {
					System.out.println("****************ModelGlobalData***************");
					// 取下一个ModelGlobalData元素
					Element ModelGlobalData = (Element) iterator.next();
					// 获取ModelGlobalData子节点
					List ModelGlobalDatas1Attributes = ModelGlobalData
							.getChildren();
					// 获取ModelGlobalData子节点的迭代器
					Iterator it2 = ModelGlobalDatas1Attributes.iterator();
					while (it2.hasNext()) {
						Element ModelGlobalDataAttribute = (Element) it2.next();
						System.out
								.println("ModelGlobalData column name:        "
										+ ModelGlobalDataAttribute.getName()
										+ "             ModelGlobalData column value:         "
										+ ModelGlobalDataAttribute.getText());
						if (ModelGlobalDataAttribute.getName().equals("Id")) {
							ModelGlobalDataHashMap.put("Id",
									ModelGlobalDataAttribute.getText());
						}

						if (ModelGlobalDataAttribute.getName().equals("Name")) {
							ModelGlobalDataHashMap.put("Name",
									ModelGlobalDataAttribute.getText());
						}
						if (ModelGlobalDataAttribute.getName().equals(
								"Description")) {
							ModelGlobalDataHashMap.put("Description",
									ModelGlobalDataAttribute.getText());
						}
						if (ModelGlobalDataAttribute.getName().equals(
								"DataTypeId")) {
							ModelGlobalDataHashMap.put("DataTypeId",
									ModelGlobalDataAttribute.getText());
						}
						if (ModelGlobalDataAttribute.getName().equals(
								"DataLength")) {
							ModelGlobalDataHashMap.put("DataLength",
									ModelGlobalDataAttribute.getText());
						}
						if (ModelGlobalDataAttribute.getName().equals(
								"InitValue")) {
							ModelGlobalDataHashMap.put("InitValue",
									ModelGlobalDataAttribute.getText());
						}
					}
					// 将模型头全局变量封装成对象ModelGlobalDataHashMap，将HashMap中存放的数据赋给对象
					ModelGlobalData modelglobaldataModel = new ModelGlobalData(
							ModelGlobalDataHashMap);
					// 向model_global_data ID处添加模型ID值
					modelglobaldataModel.setModelHeaderId(Integer
							.parseInt(modelheaderHashMap.get("Id")));
					// This only prints the process Id. The row gets process Id 0 on the next line,
					// while global data found under WorkflowProcess is saved later with the real
					// process Id.
					System.out
							.println(Integer.parseInt(processId.getText()));
					modelglobaldataModel.setProcessId(0);
					// 将modelglobaldataModel对象写到表里

					modelglobaldataDAO.save(modelglobaldataModel);

					// Resetting inside the loop leaves the flag at 0 after this section. The
					// process-level global data section then runs only if the WorkflowProcess scan
					// sets the flag again.
					hasModelGlobalData = 0;
				}
			}

			// *****向事件表写入数据***************************************************//
			if (hasEvent == 1) {
				// t_kb_event_def
				System.out
						.println("*******向事件表写入数据******Write the information into the table:t_kb_event_def*******");
				// One map serves all Event elements and is not cleared between them. Each event
				// row takes its model header Id from modelheaderHashMap.
				HashMap<String, String> EventHashMap = new HashMap<String, String>();

				// 获取ModelHeader节点下的所有Event节点
				List Events = ModelHeader.getChildren("Event");
				// 获取迭代器
				Iterator it4 = Events.iterator();

				while (it4.hasNext()) {
					System.out.println("****************Event***************");
					Element event = (Element) it4.next();
					List EventsAttributes = event.getChildren();
					Iterator iterator = EventsAttributes.iterator();

					while (iterator.hasNext()) {
						Element eventAttribute = (Element) iterator.next();
						System.out.println("Event column name:        "
								+ eventAttribute.getName()
								+ "             Event column value:         "
								+ eventAttribute.getText());

						if (eventAttribute.getName().equals("Id")) {
							EventHashMap.put("Id", eventAttribute.getText());
						}

						if (eventAttribute.getName().equals("Name")) {
							EventHashMap.put("Name", eventAttribute.getText());
						}
						if (eventAttribute.getName().equals("Type")) {
							EventHashMap.put("Type", eventAttribute.getText());
						}
						if (eventAttribute.getName().equals("HaveOrNot")) {
							EventHashMap.put("HaveOrNot",
									eventAttribute.getText());
						}

					}

					// 将事件变量表实例化为对象eventModel
					EventModel eventModel = new EventModel(EventHashMap);

					// 向事件ID处添加模型ID值

					int modelid = 0;

					// The header Id is parsed again from the map for each event. A missing "Id"
					// key would pass null to parseInt and throw.
					modelid = Integer.parseInt(modelheaderHashMap.get("Id"));

					eventModel.setModelHeaderId(modelid);

					// 将事件对象写到表里
					eventModelDAO.save(eventModel);
				}
			}

			// *******向流程表写入数据******************************************//
			System.out
					.println("*******向流程表写入数据******Write the information into the table:t_kb_process_def*******");
			// processHashMap collects the process columns. Its "Id" becomes the process Id of
			// every process-level global data, action, activity and transition row, so it must
			// parse as an integer.
			HashMap<String, String> processHashMap = new HashMap<String, String>();
			// 获取WorkflowProcess节点下的的所有子节点
			Iterator it = processTable.iterator();
			// Scans the WorkflowProcess children once to set the flags for process-level global
			// data, actions, activities and transitions. Only Transition children are skipped by
			// continue. Other section elements are printed and match no column.
			while (it.hasNext() && processTable != null) {
				Element process = (Element) it.next();

				if (process.getName().equals("ModelGlobalData")) {
					hasModelGlobalData = 1;
				}

				if (process.getName().equals("Action")) {
					hasAction = 1;
				}
				if (process.getName().equals("Activity")) {
					hasActivity = 1;
				}
				if (process.getName().equals("Transition")) {
					hasTransition = 1;
					continue;
				}
				System.out.println("Process column name:        "
						+ process.getName()
						+ "             Process column value:         "
						+ process.getText());

				if (process.getName().equals("Id")) {
					processHashMap.put("Id", process.getText());
				}
				if (process.getName().equals("Name")) {
					processHashMap.put("Name", process.getText());
				}
				if (process.getName().equals("Description")) {
					processHashMap.put("Description", process.getText());
				}
				if (process.getName().equals("Priority")) {
					processHashMap.put("Priority", process.getText());
				}
				if (process.getName().equals("CreatedTime")) {
					processHashMap.put("CreatedTime", process.getText());
				}
				if (process.getName().equals("TimeLimit")) {
					processHashMap.put("TimeLimit", process.getText());
				}
				if (process.getName().equals("ValidStartTime")) {
					processHashMap.put("ValidStartTime", process.getText());
				}
				if (process.getName().equals("ValidEndTime")) {
					processHashMap.put("ValidEndTime", process.getText());
				}
				if (process.getName().equals("Classification")) {
					processHashMap.put("Classification", process.getText());
				}
				if (process.getName().equals("TimeUnit")) {
					processHashMap.put("TimeUnit", process.getText());
				}
				if (process.getName().equals("Author")) {
					processHashMap.put("Author", process.getText());
				}
				if (process.getName().equals("Version")) {
					processHashMap.put("Version", process.getText());
				}
				if (process.getName().equals("Characterset")) {
					processHashMap.put("Characterset", process.getText());
				}
				if (process.getName().equals("Countrykey")) {
					processHashMap.put("Countrykey", process.getText());
				}
				if (process.getName().equals("PublicStatus")) {
					processHashMap.put("PublicStatus", process.getText());
				}
				if (process.getName().equals("AccessRestriction")) {
					processHashMap.put("AccessRestriction", process.getText());
				}
				if (process.getName().equals("ParticipantDbname")) {
					processHashMap.put("ParticipantDbname", process.getText());
				}
				if (process.getName().equals("CreateFormId")) {
					processHashMap.put("CreateFormId", process.getText());
				}
				if (process.getName().equals("CreateFormName")) {
					processHashMap.put("CreateFormName", process.getText());
				}
				if (process.getName().equals("FormInArgs")) {
					processHashMap.put("FormInArgs", process.getText());
				}
				if (process.getName().equals("FormOutArgs")) {
					processHashMap.put("FormOutArgs", process.getText());
				}
				if (process.getName().equals("ProcessInArgs")) {
					processHashMap.put("ProcessInArgs", process.getText());
				}
				if (process.getName().equals("ProcessOutArgs")) {
					processHashMap.put("ProcessOutArgs", process.getText());
				}

			}

			// **********向全局变量表写入数据************************************//
			if (hasModelGlobalData == 1) {
				// 全局变量t_kb_model_global_data
				System.out
						.println("*******向全局变量表写入数据******Write the information into the table:t_kb_model_global_data*******");
				// Process-level global data rows carry both the model header Id and the process
				// Id. As before, one map is shared by all elements without clearing.
				HashMap<String, String> ModelGlobalDataHashMap = new HashMap<String, String>();

				// 获取WorkflowProcess节点下的所有ModelGlobalData节点
				List ModelGlobalDatas = workflowProcess
						.getChildren("ModelGlobalData");
				// 获取迭代器
				Iterator it3 = ModelGlobalDatas.iterator();

				while (it3.hasNext()) {
					System.out.println("****************Action***************");
					Element ModelGlobalData = (Element) it3.next();
					List ModelGlobalDatasAttributes = ModelGlobalData
							.getChildren();
					Iterator iterator = ModelGlobalDatasAttributes.iterator();

					while (iterator.hasNext()) {
						Element ModelGlobalDataAttribute = (Element) iterator
								.next();
						System.out
								.println("ModelGlobalData column name:        "
										+ ModelGlobalDataAttribute.getName()
										+ "             ModelHeader column value:         "
										+ ModelGlobalDataAttribute.getText());
						if (ModelGlobalDataAttribute.getName().equals("Id")) {
							ModelGlobalDataHashMap.put("Id",
									ModelGlobalDataAttribute.getText());
						}

						if (ModelGlobalDataAttribute.getName().equals("Name")) {
							ModelGlobalDataHashMap.put("Name",
									ModelGlobalDataAttribute.getText());
						}
						if (ModelGlobalDataAttribute.getName().equals(
								"Description")) {
							ModelGlobalDataHashMap.put("Description",
									ModelGlobalDataAttribute.getText());
						}
						if (ModelGlobalDataAttribute.getName().equals(
								"DataTypeId")) {
							ModelGlobalDataHashMap.put("DataTypeId",
									ModelGlobalDataAttribute.getText());
						}
						if (ModelGlobalDataAttribute.getName().equals(
								"DataLength")) {
							ModelGlobalDataHashMap.put("DataLength",
									ModelGlobalDataAttribute.getText());
						}
						if (ModelGlobalDataAttribute.getName().equals(
								"InitValue")) {
							ModelGlobalDataHashMap.put("InitValue",
									ModelGlobalDataAttribute.getText());
						}
					}
					// 将模型头全局变量封装成对象ModelGlobalDataHashMap，将HashMap中存放的数据赋给对象
					ModelGlobalData modelglobaldata1Model = new ModelGlobalData(
							ModelGlobalDataHashMap);
					// 添加模型ID和流程ID
					modelglobaldata1Model.setModelHeaderId(Integer
							.parseInt(modelheaderHashMap.get("Id")));
					// Requires an Id child directly under WorkflowProcess. Without one,
					// processHashMap.get returns null and parseInt throws before this row is
					// saved.
					modelglobaldata1Model.setProcessId(Integer
							.parseInt(processHashMap.get("Id")));

					// 将modelglobaldata1Model对象写到表里
					modelglobaldataDAO.save(modelglobaldata1Model);

					// Clearing the flag does not stop the loop; every process-level
					// ModelGlobalData element is still saved.
					hasModelGlobalData = 0;
				}
			}

			// 向流程列表写入数据
			WorkflowProcessModel workflowProcessModel = new WorkflowProcessModel();
			// The process row is saved after its global data rows and before any action, activity
			// or transition row that carries its Id.
			workflowProcessModel.setAttributes(processHashMap);
			// The domain given to the constructor is stored on the process row, and the same value
			// is stored on each activity row.
			workflowProcessModel.setDomain(Domain);
			processModelDAO.save(workflowProcessModel);

			// *****向动作表写入数据*************************************************//
			if (hasAction == 1) {
				// t_kb_action_Def;
				System.out
						.println("*******向动作表写入数据******Write the information into the table:t_kb_action_def*******");
				// Process-level actions share one map that is not cleared, so an action missing a
				// child keeps the previous action's value for that key.
				HashMap<String, String> ActionHashMap = new HashMap<String, String>();

				// 获取WorkflowProcess节点下的所有Action节点
				List Actions1 = workflowProcess.getChildren("Action");
				// 获取迭代器

				Iterator it6 = Actions1.iterator();

				// Reads only Action elements placed directly under WorkflowProcess. Each one gets
				// activity Id 0, and actions nested in activities are saved after the activities.
				while (it6.hasNext()) {
					System.out.println("****************Action***************");
					Element action = (Element) it6.next();
					List Actions1Attributes = action.getChildren();
					Iterator iterator = Actions1Attributes.iterator();
					while (iterator.hasNext()) {
						Element actionAttribute = (Element) iterator.next();
						System.out.println("Action column name:        "
								+ actionAttribute.getName()
								+ "             Action column value:         "
								+ actionAttribute.getText());

						if (actionAttribute.getName().equals("Id")) {
							ActionHashMap.put("Id", actionAttribute.getText());
						}
						if (actionAttribute.getName().equals("Name")) {
							ActionHashMap
									.put("Name", actionAttribute.getText());
						}
						if (actionAttribute.getName().equals("Type")) {
							ActionHashMap
									.put("Type", actionAttribute.getText());
						}
						if (actionAttribute.getName().equals("Description")) {
							ActionHashMap.put("Description",
									actionAttribute.getText());
						}
						if (actionAttribute.getName().equals("EventId")) {
							ActionHashMap.put("EventId",
									actionAttribute.getText());
						}
						if (actionAttribute.getName().equals("Synchronized")) {
							ActionHashMap.put("Synchronized",
									actionAttribute.getText());
						}
						if (actionAttribute.getName().equals("Script")) {
							ActionHashMap.put("Script",
									actionAttribute.getText());
						}
					}

					// 将动作表映射为对象ActionModel
					ActionModel actionModel = new ActionModel(ActionHashMap);

					// 向动作列ID处添加流程ID值
					actionModel.setProcessId(Integer.parseInt(processHashMap
							.get("Id")));

					// 流程级动作没有所属活动，活动ID置0
					actionModel.setActivityId(0);

					// 将actionModel对象写到t_kb_action_def表里
					actionModelDAO.save(actionModel);

					// Leaves hasAction at 0 after the process-level actions. The nested action
					// section then runs only if some activity contains an Action child.
					hasAction = 0;
				}
			}
			// ******向活动表写入数据********************************************//
			if (hasActivity == 1) {
				// t_kb_activity_Def;
				System.out
						.println("*******向活动表写入数据***Write the information into the table:t_kb_activity_def*******");
				// This is the same Activity list that was counted at the start, so document order
				// gives positions 0 to a-1.
				List activities2 = workflowProcess.getChildren("Activity");
				// One map is reused by all activities and is cleared before each activity is read.
				HashMap<String, String> activityHashMap = new HashMap<String, String>();

				// 获取迭代器
				Iterator it5 = activities2.iterator();
				// i numbers the activities for the log only, starting at 1.
				int i = 0;
				int sign;
				while (it5.hasNext()) {
					// goalName starts as null for each activity and becomes the lookup key for
					// goals. An activity with no Name therefore searches with null.
					int goalId = 0;
					String goalName = null;
					String goalDescription = null;

					i++;
					System.out.println("****************Activity" + i
							+ "***************");
					Element activity = (Element) it5.next();
					activityHashMap.clear();
					Element activity1 = null;
					List activitiesAttributes = activity.getChildren();
					Iterator iterator = activitiesAttributes.iterator();

					while (iterator.hasNext()) {
						Element activityAttribute = (Element) iterator.next();
						// Reading stops at the first Action child, so every column element must
						// come before any Action; columns placed after it are not read. Setting
						// hasAction makes the nested action section run once all activities are
						// saved.
						if (activityAttribute.getName().equals("Action")) {
							hasAction = 1;
							break;
						}
						System.out.println("Process column name:        "
								+ activityAttribute.getName()
								+ "             Process column value:         "
								+ activityAttribute.getText());

						// Ids are stored one lower than in the XML: Id 5 is stored as "4". A
						// non-numeric Id throws here and ends the import.
						if (activityAttribute.getName().equals("Id")) {
							activity1 = activityAttribute;
							String temp = String.valueOf(Integer
									.parseInt(activityAttribute.getText()) - 1);
							activityHashMap.put("Id", temp);
							goalId = Integer.parseInt(activityHashMap.get("Id"));

						}
						if (activityAttribute.getName().equals("Name")) {
							activityHashMap.put("Name",
									activityAttribute.getText());
							// The Name is both a column and the key for the goal lookup after the
							// scan.
							goalName = activityAttribute.getText();

						}
						if (activityAttribute.getName().equals("Description")) {
							activityHashMap.put("Description",
									activityAttribute.getText());
							goalDescription = activityAttribute.getText();

						}
						if (activityAttribute.getName().equals("TimeLimit")) {
							activityHashMap.put("TimeLimit",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("TimeUnit")) {
							activityHashMap.put("TimeUnit",
									activityAttribute.getText());
						}
						if (activityAttribute.getName()
								.equals("TimeLimitType")) {
							activityHashMap.put("TimeLimitType",
									activityAttribute.getText());
						}
						if (activityAttribute.getName()
								.equals("OverTimeType")) {
							activityHashMap.put("OverTimeType",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals(
								"ReassignParticipantName")) {
							activityHashMap.put("ReassignParticipantName",
									activityAttribute.getText());
						}

						if (activityAttribute.getName().equals(
								"ReassignParticipantId")) {
							activityHashMap.put("ReassignParticipantId",
									activityAttribute.getText());
						}

						if (activityAttribute.getName().equals(
								"ReassignParticipantType")) {
							activityHashMap.put("ReassignParticipantType",
									activityAttribute.getText());
						}

						if (activityAttribute.getName().equals("Previous")) {
							activityHashMap.put("Previous",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals(
								"ConditionTransition")) {
							activityHashMap.put("ConditionTransition",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals(
								"NoConditionTransition")) {
							activityHashMap.put("NoConditionTransition",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals(
								"AccessRestriction")) {
							activityHashMap.put("AccessRestriction",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("BaseType")) {
							activityHashMap.put("BaseType",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("ActivityType")) {
							activityHashMap.put("ActivityType",
									activityAttribute.getText());
							// ActivityType must parse as an integer. The value 18 sets goalFlag so
							// the activity is looked up among the goals, and any other value
							// clears it.
							sign = Integer.parseInt(activityAttribute.getText());
							goalFlag = 0;
							if (sign == 18) {
								goalFlag = 1;
							}

							System.out.println(activityAttribute.getText());
							System.out.println(goalFlag + "");
						}
						if (activityAttribute.getName().equals("StartMode")) {
							activityHashMap.put("StartMode",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("Priority")) {
							activityHashMap.put("Priority",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("JoinType")) {
							activityHashMap.put("JoinType",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("SplitType")) {
							activityHashMap.put("SplitType",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("Participant")) {
							activityHashMap.put("Participant",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals(
								"ParticipantName")) {
							activityHashMap.put("ParticipantName",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals(
								"ParticipantType")) {
							activityHashMap.put("ParticipantType",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("FormId")) {
							activityHashMap.put("FormId",
									activityAttribute.getText());
						}

						if (activityAttribute.getName().equals("FormName")) {
							activityHashMap.put("FormName",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("FormType")) {
							activityHashMap.put("FormType",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("FormInArgs")) {
							activityHashMap.put("FormInArgs",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("FormOutArgs")) {
							activityHashMap.put("FormOutArgs",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals(
								"SubprocessFilename")) {
							activityHashMap.put("SubprocessFilename",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("SubprocessId")) {
							activityHashMap.put("SubprocessId",
									activityAttribute.getText());
						}
						if (activityAttribute.getName()
								.equals("SubprocessName")) {
							activityHashMap.put("SubprocessName",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals(
								"SubprocessStartType")) {
							activityHashMap.put("SubprocessStartType",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals(
								"SubProcessInArgs")) {
							activityHashMap.put("SubProcessInArgs",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals(
								"SubProcessOutArgs")) {
							activityHashMap.put("SubProcessOutArgs",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals(
								"SubProcessRemoteServer")) {
							activityHashMap.put("SubProcessRemoteServer",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("AppId")) {
							activityHashMap.put("AppId",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("AppName")) {
							activityHashMap.put("AppName",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("AppInArgs")) {
							activityHashMap.put("AppInArgs",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("AppOutArgs")) {
							activityHashMap.put("AppOutArgs",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("Icon")) {
							activityHashMap.put("Icon",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("Xposition")) {
							activityHashMap.put("Xposition",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("Yposition")) {
							activityHashMap.put("Yposition",
									activityAttribute.getText());
						}
						if (activityAttribute.getName()
								.equals("LabelFontName")) {
							activityHashMap.put("LabelFontName",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals(
								"LabelFontColor")) {
							activityHashMap.put("LabelFontColor",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("LabelFontSize")) {
							activityHashMap.put("LabelFontSize",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("IsOpaque")) {
							activityHashMap.put("IsOpaque",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("PreScript")) {
							activityHashMap.put("PreScript",
									activityAttribute.getText());
						}
						if (activityAttribute.getName().equals("PosScript")) {
							activityHashMap.put("PosScript",
									activityAttribute.getText());
						}
					}

					// Records the position before saving: the third activity with XML Id 7 puts
					// "6" -> "2" into pipeiHashMap and "2" -> "6" into juzhenHashMap. An activity
					// without an Id puts a null key into pipeiHashMap.
					pipeiHashMap.put(activityHashMap.get("Id"),
							String.valueOf(activityNum));
					juzhenHashMap.put(String.valueOf(activityNum),
							activityHashMap.get("Id"));
					// 将活动表中数据映射为实体类ActivityModel
					ActivityModel activityModel = new ActivityModel(
							activityHashMap);
					// Activity rows carry the process Id and the domain but not the model header
					// Id.
					activityModel.setProcessId(Integer.parseInt(processHashMap
							.get("Id")));
					activityModel.setDomain(Domain);

					System.out.println(goalFlag + "");

					// For a goal activity, every Goal with this name is fetched, and the last one
					// whose domain equals Domain supplies the goal Id. If none matches, setGoalId
					// is not called for this activity.
					if (goalFlag == 1) {
						GoalDAO goalDao = new GoalDAO(Util.rmiAddress);

						// 使用目标名找到同一本体下的目标ID
						System.out.println(goalName);
						System.out.println(Domain);
						ArrayList<Goal> goallist = goalDao.getByName(goalName);
						for (int c = 0; c < goallist.size(); c++) {
							System.out.println(goallist.get(c).getDomain());
							// String.equals makes the domain match exact and case-sensitive, so a
							// domain that differs only in case does not link the goal.
							if (goallist.get(c).getDomain().equals(Domain)) {
								goalid = goallist.get(c).getId();
								System.out.println(goalid);
								activityModel.setGoalId(goalid);
							}
						}
					} else {
						// Every activity whose last-read ActivityType is not 18 is saved with goal
						// Id -1.
						activityModel.setGoalId(-1);
					}
					activityModelDAO.save(activityModel);
					activityModel.getDomain();
					// Incremented only after a successful save, so positions run 0, 1, 2 in
					// document order and match the indices recorded in pipeiHashMap.
					activityNum++;
				}

				// Set when any activity contains an Action. The actions of every Activity element
				// are read, and each is linked to the stored Id of the activity that contains it.
				if (hasAction == 1) {
					// t_kb_action_Def;
					System.out
							.println("*******向动作表写入数据******Write the information into the table:t_kb_action_def*******");
					// One map serves all nested actions without clearing, so a missing child keeps
					// the value from the action read before it.
					HashMap<String, String> ActionHashMap = new HashMap<String, String>();

					// 获取所有Activity节点下的所有Action节点
					List Actions = new ArrayList();
					// Gathers the Action children of every activity, in activity order, before any
					// of them is saved.
					Iterator itAct = activities2.iterator();
					while (itAct.hasNext()) {
						Actions.addAll(((Element) itAct.next())
								.getChildren("Action"));
					}
					// 获取迭代器
					Iterator it7 = Actions.iterator();
					// Each nested action takes its activity Id from its parent Activity's Id minus
					// one, which matches the Id stored for that activity: an action inside the
					// Activity with Id 5 gets activity Id 4.
					while (it7.hasNext()) {
						System.out.println("****************Event***************");
						Element action = (Element) it7.next();
						List ActionsAttributes = action.getChildren();
						Iterator iterator = ActionsAttributes.iterator();

						while (iterator.hasNext()) {
							Element actionAttribute = (Element) iterator.next();
							System.out.println("Action column name:        "
									+ actionAttribute.getName()
									+ "             Action column value:         "
									+ actionAttribute.getText());

							if (actionAttribute.getName().equals("Id")) {
								ActionHashMap.put("Id",
										actionAttribute.getText());
							}
							if (actionAttribute.getName().equals("Name")) {
								ActionHashMap.put("Name",
										actionAttribute.getText());
							}
							if (actionAttribute.getName().equals("Type")) {
								ActionHashMap.put("Type",
										actionAttribute.getText());
							}
							if (actionAttribute.getName().equals("Description")) {
								ActionHashMap.put("Description",
										actionAttribute.getText());
							}
							if (actionAttribute.getName().equals("EventId")) {
								ActionHashMap.put("EventId",
										actionAttribute.getText());
							}
							if (actionAttribute.getName().equals(
									"Synchronized")) {
								ActionHashMap.put("Synchronized",
										actionAttribute.getText());
							}
							if (actionAttribute.getName().equals("Script")) {
								ActionHashMap.put("Script",
										actionAttribute.getText());
							}
						}
						// 将动作表映射为对象ActionModel
						ActionModel actionModel = new ActionModel(
								ActionHashMap);

						// 向动作列ID处添加流程ID值
						actionModel.setProcessId(Integer
								.parseInt(processHashMap.get("Id")));

						// 添加活动ID
						actionModel.setActivityId(Integer.parseInt(action
								.getParentElement().getChildText("Id")) - 1);

						// 将actionModel对象写到t_kb_action_def表里
						actionModelDAO.save(actionModel);
					}
				}

				// ******向变迁表写入数据********************************************//

				if (hasTransition == 1) {

					// t_kb_transition_Def;
					System.out
							.println("*******向变迁表写入数据******Write the information into the table:t_kb_transition_def*******");
					// The transition section sits inside the activity section, so transitions are
					// written only when WorkflowProcess has Activity children. The map is cleared
					// for each transition.
					HashMap<String, String> TransitionHashMap = new HashMap<String, String>();

					// 获取WorkflowProcess节点下的所有Transition节点
					List Transitions = workflowProcess
							.getChildren("Transition");
					// 获取迭代器
					Iterator it8 = Transitions.iterator();
					while (it8.hasNext()) {
						System.out.println("****************Event***************");
						Element transition = (Element) it8.next();
						TransitionHashMap.clear();
						List TransitionsAttributes = transition.getChildren();
						Iterator iterator = TransitionsAttributes.iterator();

						while (iterator.hasNext()) {
							Element transitionAttribute = (Element) iterator
									.next();
							System.out
									.println("transition column name:        "
											+ transitionAttribute.getName()
											+ "             transition column value:         "
											+ transitionAttribute.getText());

							// Transition Ids are stored one lower as well: Id 3 becomes "2".
							if (transitionAttribute.getName().equals("Id")) {
								String temp = String
										.valueOf(Integer
												.parseInt(transitionAttribute
														.getText()) - 1);
								TransitionHashMap.put("Id", temp);
							}
							if (transitionAttribute.getName().equals("Name")) {
								TransitionHashMap.put("Name",
										transitionAttribute.getText());
							}
							if (transitionAttribute.getName().equals(
									"Description")) {
								TransitionHashMap.put("Description",
										transitionAttribute.getText());
							}
							if (transitionAttribute.getName().equals("Type")) {
								TransitionHashMap.put("Type",
										transitionAttribute.getText());
							}
							// The raw FromActivityId text is looked up in pipeiHashMap, whose keys
							// are already reduced by one. A value of 4 therefore finds the
							// activity with XML Id 5 and stores its position, such as "0". A value
							// with no match stores null.
							if (transitionAttribute.getName().equals(
									"FromActivityId")) {
								TransitionHashMap.put("FromActivityId",
										pipeiHashMap.get(transitionAttribute
												.getText()));
							}
							// ToActivityId is turned into a position the same way, so both ends of
							// the edge become indices into sub.
							if (transitionAttribute.getName().equals(
									"ToActivityId")) {
								TransitionHashMap.put("ToActivityId",
										pipeiHashMap.get(transitionAttribute
												.getText()));
							}
							if (transitionAttribute.getName().equals(
									"Condition")) {
								TransitionHashMap.put("Condition",
										transitionAttribute.getText());
							}
							if (transitionAttribute.getName().equals(
									"ConditionParseType")) {
								TransitionHashMap.put("ConditionParseType",
										transitionAttribute.getText());
							}
							if (transitionAttribute.getName().equals(
									"InfluenceValue")) {
								TransitionHashMap.put("InfluenceValue",
										transitionAttribute.getText());
							}
							if (transitionAttribute.getName().equals("Points")) {
								TransitionHashMap.put("Points",
										transitionAttribute.getText());
							}
							if (transitionAttribute.getName().equals(
									"LabelFontName")) {
								TransitionHashMap.put("LabelFontName",
										transitionAttribute.getText());
							}
							if (transitionAttribute.getName().equals(
									"LabelFontColor")) {
								TransitionHashMap.put("LabelFontColor",
										transitionAttribute.getText());
							}
							if (transitionAttribute.getName().equals(
									"LabelFontSize")) {
								TransitionHashMap.put("LabelFontSize",
										transitionAttribute.getText());
							}
							if (transitionAttribute.getName().equals("IsOpaque")) {
								TransitionHashMap.put("IsOpaque",
										transitionAttribute.getText());
							}
						}

						// 记录边的起点与终点
						juzhen1HashMap
								.put(juzhenHashMap.get(TransitionHashMap
										.get("FromActivityId")), juzhenHashMap
										.get(TransitionHashMap
												.get("ToActivityId")));

						// 将转换表中数据映射为实体类TransitionModel
						TransitionModel transitionModel = new TransitionModel(
								TransitionHashMap);
						// Every imported transition gets label background color -1.
						transitionModel.setLabelFontBGColor(-1);

						// 向变迁中添加流程ID值
						transitionModel.setProcessId(Integer
								.parseInt(processHashMap.get("Id")));
						// 将transitionModel对象写到t_kb_transition_def表里
						transitionModelDAO.save(transitionModel);

						// 二维数组里面写东西
						sub[Integer.parseInt(TransitionHashMap
								.get("FromActivityId"))][Integer
								.parseInt(TransitionHashMap
										.get("ToActivityId"))] = 1;

						// Reached only after the row is saved and the matrix cell is set. With
						// activities at positions 0 and 1 and a transition from the first to the
						// second, sub[0][1] becomes 1. A null position makes parseInt throw before
						// this, when the transition row has already been saved.
						transitionNum++;
					}
				}
			}

			// These are this import's counts. Both stay 0 when WorkflowProcess has no Activity
			// children.
			Util.println("共有顶点" + activityNum);
			Util.println("共有边" + transitionNum);
			// Built with activityNum as the vertex count, activityNum + transitionNum and
			// transitionNum. The new object is not stored.
			new AdjacencyWDigraph(activityNum,
					activityNum + transitionNum, transitionNum);

		} catch (JDOMException e) { // 处理抛出异常
			// Each failure is only printed. The constructor then returns normally, and rows saved
			// before the failure remain.
			e.printStackTrace();
		} catch (IOException g) {
			g.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// a is nonzero only when this call allocated sub, so the loop reads only this import's
		// matrix, with one call per cell.
		for (int i = 0; i < a; i++) {
			for (int j = 0; j < a; j++) {
				Util.println(sub[i][j] + "  ");
			}
		}

	}
}
