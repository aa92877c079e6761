/*
 * Builds workflow process definitions either by parsing an XML model file or string, or by
 * rebuilding them from database tables, and puts each result into the shared ProcessDefList cache.
 * On the XML path, parse walks the DOM and the handle* methods turn each element into a name/value
 * map passed to ElementFactory.create. getProcess then takes the assembled ProcessDef from that
 * factory, and the definition is split for complex data, registered and copied. On the database
 * path, loadProcessFromDb calls one loader per part; each loader goes through setParameter and
 * loadEntity, which hand the SQL text over in the inpString field, or queries DbTools directly.
 * The fields defID, fileName and inpString, plus ElementFactory's static state, are shared between
 * calls, so ElementFactory.clearSelf must run before each parse. Both load paths finish with
 * expendDraw, setSynNode and addProcessDef.
 */
package com.garridex.calnero.enactmentservice.processdefload;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActionDef;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ComplexDataId;
import com.garridex.calnero.enactmentservice.model.EventDef;
import com.garridex.calnero.enactmentservice.model.NoteActivity;
import com.garridex.calnero.enactmentservice.model.ParticipantData;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessDefList;
import com.garridex.calnero.enactmentservice.model.ProcessModel;
import com.garridex.calnero.enactmentservice.model.RelevantDataDef;
import com.garridex.calnero.enactmentservice.model.RelevantDataType;
import com.garridex.calnero.enactmentservice.model.TransitionDef;
import com.garridex.calnero.enactmentservice.model.VirtualGroupDef;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.StringTransfer;
import com.garridex.calnero.util.dbrmi.OutputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;
import org.xml.sax.InputSource;

/** 
 * <p>Description: 进程定义装载、管理
 * </p>
 */
public class ProcessDefLoad implements ProcessDefLoadInterface
{
	private static Logger loggerIns = Logger.getLogger(ProcessDefLoad.class);

	/**
	 * Process definition id of the load in progress; set before parse(String) so a parse failure
	 * can be recorded against it in t_exception_data.
	 */
	private int defID;

	/**
	 * Full path of the model file, built in loadProcessFromFile from dir plus the caller's name;
	 * read by parse() and stored under the "fileName" key of every ModelHeader map.
	 */
	private String fileName;

	/**
	 * Supplies the entity type names that loaders pass to loadEntity and that setParameter
	 * compares to choose a table and query.
	 */
	private Entity entity;

	/**
	 * SQL text written by setParameter and read by loadEntity right after; loadEntity sets it back
	 * to null after every query, whether the query succeeds or fails.
	 */
	private String inpString;

	/**
	 * Model file directory from the "modelfiledir" property; prefixed to every file name and used
	 * as the containment base in isInsideModelDir.
	 */
	private String dir="";

	/**
	 * Holder for the object returned by getProcessDefLoad; stays null until the first call.
	 */
	static ProcessDefLoad Instance = null;

	/**
	 * Reads the model directory once, so a change to the property takes effect only for a newly
	 * built object.
	 */
	public ProcessDefLoad() throws OperateException
	{
		loggerIns.debug("初始化");
		entity = new Entity();
    PropertyService ps=PropertyService.getPropertyService();
    dir=ps.getProperty("modelfiledir");
    loggerIns.debug("modelfiledir="+dir);
	}

	/**
	 * 获得ProcessDefLoad实例
	 * 
	 * @return ProcessDefLoad
	 * @throws OperateException
	 */
	public static ProcessDefLoad getProcessDefLoad() throws OperateException
	{
		// The first call builds the object and later calls return that same object, so the fields
		// above are shared by every caller of this accessor.
		if (Instance == null)
		{
			Instance = new ProcessDefLoad();
		}
		return Instance;
	}

	/**
	 * loadProcessFromFile：从模型文件中装载模型，并将装载好的模型定义存储到模型定义池中
	 * 
	 * @param defId
	 * @param fileName
	 * @param flag
	 * @return ProcessDef
	 * @throws OperateException
	 */
	@Override
	public synchronized ProcessDef loadProcessFromFile(int defId, String fileName,
			int flag) throws OperateException
	{
		//1.遍历模型定义表
		//2.name和flag相同的话，就从数据库中加载模型定义
		//   否则的话，就执行自己序列化模型的过程
		loggerIns.debug("loadProcessFromFile defId=" + defId + " fileName=" + fileName
				+ " flag=" + flag);
		// If fileName has a separator after its first character, it is used as given. Otherwise
		// slashes are converted to the platform separator. For example, on Windows "a/b.xml" has
		// no backslash, so it becomes dir + "a\b.xml"; on Unix "a\b.xml" becomes dir + "a/b.xml".
		String separator=File.separator;
		ProcessDefList pDefList = ProcessDefList.getInstance();
		ProcessDef processDef = null;
		boolean find = false;
		int mId = 0;
		if(fileName.lastIndexOf(separator)>0){
		  this.fileName=dir + fileName;
		}else{
		  if(separator.equalsIgnoreCase("\\"))
		  this.fileName=dir + StringTransfer.replace(fileName,"/",separator);
		  else this.fileName=dir + StringTransfer.replace(fileName,"\\","/");
		}
		// Checks the resolved path before any file is opened, so a name such as "../x.xml" that
		// leaves dir raises ProcessDefLoadException and nothing is parsed.
		if (!isInsideModelDir(this.fileName))
		{
			ProcessDefLoadException pdle = new ProcessDefLoadException();
			pdle.setExceptionID("ProcessDefLoadException_0004");
			pdle.setCauseDate(new Date());
			throw pdle;
		}
		loggerIns.debug("fileName="+fileName);
		// A cache hit needs the same defId, a stored file name equal to dir plus the name exactly
		// as the caller passed it, and a modified value equal to flag; -1 never matches.
		for (int i = 0; i < pDefList.getProcessDefCount(); i++)
		{
			processDef = pDefList.getProcessDef(i);
			if (processDef.getProcessDefId() == defId
					&& processDef.getProcessModel().getFileName().equals(dir + fileName)
					&& processDef.getModified() == flag && processDef.getModified() != -1)
			{
				find = true;
				mId = processDef.getProcessModel().getMId();
				loggerIns.debug("从缓存中找到模型定义");
				break;
			}
		}

		// A hit rebuilds the definition from the database using the cached model's mId, rather
		// than reusing the cached ProcessDef object.
		if (find)
		{
			loggerIns.debug("从缓存中找到，调用loadProcessFromDb从数据库加载过程定义");
			processDef = this.loadProcessFromDb(mId, defId);
		}
		else
		{
			loggerIns.debug("没有从缓存中找到模型，准备从模型文件中解析并加载");
			// defID is set and the factory is cleared before parsing, because the handlers add
			// elements to ElementFactory and getProcess reads from that same factory afterwards.
			defID = defId;
			ElementFactory.clearSelf();
			loggerIns.debug("准备解析");
			this.parse();
			
			loggerIns.debug("解析完成");
			processDef = this.getProcess();
			// Storing flag as modified lets a later call with the same defId, file and flag find
			// this entry in the cache scan above.
			processDef.setModified(flag);
			loggerIns.debug("准备处理复杂数据类型、注册和拷贝定义");
			ComplexDataType complexDataDeal = new ComplexDataType();
			// Complex data is split before register, and copy runs last, so registration and
			// copying both see the split definition.
			complexDataDeal.splitData(processDef);
			this.register(processDef, flag);
			this.copy(processDef);
		}

		loggerIns.debug("开始展开内置块");
		// 展开内置块
		if (!processDef.expendDraw())
		{
			ProcessDefException pde = new ProcessDefException();
			pde.setExceptionID("ProcessDefException_0011");
			pde.setCauseDate(new Date());

			throw pde;
		}
		loggerIns.debug("开始设定同步区");
		processDef.setSynNode();

		loggerIns.debug("将当前模型定义加入到模型缓存中");
		// Only a definition that got past expendDraw and setSynNode is added to the cache.
		ProcessDefList.getInstance().addProcessDef(processDef);

		return processDef;
	}

	/**
	 * loadDynProcessFromFile：从动态模型文件(String)中装载模型，并将装载好的模型定义存储到模型定义池中
	 * 
	 * @param defId
	 * @param file
	 * @param flag
	 * @return ProcessDef
	 * @throws OperateException
	 */
	@Override
	public synchronized ProcessDef loadDynProcessFromFile(int defId, String file,
			int flag) throws OperateException
	{
		// Unlike loadProcessFromFile, there is no cache scan and no path handling: the argument is
		// XML text, and it is always parsed.
		loggerIns.debug("loadProcessFromFile defId=" + defId + " flag=" + flag);
		String separator=File.separator;
		ProcessDefList.getInstance();
		ProcessDef processDef = null;
		boolean find = false;
		int mId = 0;
		loggerIns.debug("没有从缓存中找到模型，准备从模型文件中解析并加载");
		defID = defId;
		ElementFactory.clearSelf();
		loggerIns.debug("准备解析");
		this.parse(file);
		loggerIns.debug("解析完成");
		processDef = this.getProcess();
		processDef.setModified(flag);
		loggerIns.debug("准备处理复杂数据类型、注册和拷贝定义");
		ComplexDataType complexDataDeal = new ComplexDataType();
		complexDataDeal.splitData(processDef);
		this.register(processDef, flag);
		// 将流程的参与者复制到参与者定义表中
	    String m_id = String.valueOf(processDef.getProcessModel().getMId()).trim();
	    String model_Id = String.valueOf(processDef.getProcessModel().getModelId()).trim();
	    String processDef_id = String.valueOf(processDef.getProcessDefId()).trim();
	    String procID = model_Id+processDef_id;
	    String sqlPaticimant ="SELECT PROCID,PARTICIPANT_ID,PARTICIPANT_NAME,PARTICIPANT_EXPRESSION,PARTICIPANT_EXPRESSION_CN FROM T_PARTICIPANT WHERE PROCID = '"+procID+"' ";
			Object[][] dbPaticipants = DbTools.queryDb(sqlPaticimant);
			for (int i = 0; i < dbPaticipants.length; i++) { 
				String paticipant_id = String.valueOf(dbPaticipants[i][1]);
				// Single quotes in the copied text columns are doubled so that the values can sit
				// inside the quoted SQL literals built below.
				String paticipant_name = String.valueOf(dbPaticipants[i][2]).replace("'", "''");
				String paticipant_expression = String.valueOf(dbPaticipants[i][3]).replace("'", "''");
				String paticipant_expression_cn = String.valueOf(dbPaticipants[i][4]).replace("'", "''");
				// insert into paticipant_def
				String[] paticipantDefSql = { "insert into T_PARTICIPANT_DEF(m_id,process_def_id,PARTICIPANT_ID,PARTICIPANT_NAME,PARTICIPANT_EXPRESSION,PARTICIPANT_EXPRESSION_CN)" +
						" values("+ m_id.toString().trim() + ","+ processDef_id+ ","+ paticipant_id + ",'"+ paticipant_name +"','"+ paticipant_expression + "'"+
						",'"+ paticipant_expression_cn +"')" };
				DbTools.execSql(paticipantDefSql);
			}
			// Reads the rows just inserted back and attaches them as participant definitions.
			// Column 0 must parse as an int, and columns 1 to 3 are passed as name, expression and
			// Chinese expression.
			Object[][] value = DbTools.queryDb("select PARTICIPANT_ID,PARTICIPANT_NAME,PARTICIPANT_EXPRESSION,PARTICIPANT_EXPRESSION_CN  from T_PARTICIPANT_DEF where m_id = '"
					+ m_id + "' and process_def_id = '" + processDef_id + "'");
			if (value != null) {
				List participantDataList =new ArrayList(value.length);
				for (int i = 0; i < value.length; i++) {
					ParticipantData participantData = new ParticipantData(Integer.parseInt(value[i][0].toString()), Integer
							.parseInt(m_id), Integer.parseInt(processDef_id), value[i][1]
							.toString(), value[i][2].toString(), value[i][3].toString());
					participantDataList.add(participantData);
				}

				processDef.addParticipantDataDef(participantDataList);
				
			}
		// Here copy runs after the participants are attached, so the copied definition already
		// carries them.
		this.copy(processDef);

		loggerIns.debug("开始展开内置块");
		// 展开内置块
		if (!processDef.expendDraw())
		{
			// Built-in block errors on this path raise a plain OperateException with a fixed
			// message, not the ProcessDefException used for file loads.
			throw new OperateException("Error:定义中的内置块有错误! at com.garridex.calnero.enactmentservice.enginecontainer.processschduler.ProcessControl.defLoad()");
		}
		loggerIns.debug("开始设定同步区");
		processDef.setSynNode();

		loggerIns.debug("将当前模型定义加入到模型缓存中");
		ProcessDefList.getInstance().addProcessDef(processDef);

		return processDef;
	}

	/**
	 * 解析文件处理方法，内部调用
	 * 
	 * @return void
	 * @throws OperateException
	 */
	private void parse() throws OperateException
	{
		loggerIns.debug("开始解析模型文件");
		// Each call uses a new Xerces DOMParser. The three features turn off external general
		// entities, external parameter entities and external DTD loading, so only the file's own
		// content is read.
		DOMParser parser = new DOMParser();
		Document document = null;

		try
		{
			// 不解析外部实体和外部DTD
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		    // The file is opened from the full path built and checked in loadProcessFromFile, so
		    // fileName must be set before this call.
		    InputStream in = new FileInputStream(fileName);
			parser.parse(new InputSource(in));
		}
		catch (Exception e)
		{
			// Any failure while setting features, opening or parsing the file is rethrown as
			// ProcessDefLoadException with the original exception as its root cause.
			ProcessDefLoadException pdle = new ProcessDefLoadException();
			pdle.setExceptionID("ProcessDefLoadException_0004");
			HashMap hm = new HashMap();
			hm.put("1", fileName);
			hm.put("2", e.getMessage());
			pdle.setCauseDate(new Date());
			pdle.setRootCause(e);
			throw pdle;
		}

		document = parser.getDocument();
		DocumentTraversal dt = (DocumentTraversal) document;
		NameNodeFilter nnf = new NameNodeFilter();
		// The walker visits every node type that NameNodeFilter lets through, in document order.
		// Only nodes named ModelHeader or WorkflowProcess are handed to a handler, and all other
		// nodes are stepped over.
		TreeWalker tw = dt.createTreeWalker(document, NodeFilter.SHOW_ALL, nnf, false);
		Node node = tw.nextNode();
		while (node != null)
		{
			if (node.getNodeName().equals("ModelHeader"))
			{
				this.handleModelHeader(node);
			}
			else if (node.getNodeName().equals("WorkflowProcess"))
			{
				this.handleWorkflowProcess(node);
			}
			node = tw.nextNode();
		}
		loggerIns.debug("解析模型文件结束");
	}

	/**
	 * 解析文件处理方法，内部调用
	 * 
	 * @return void
	 * @throws OperateException
	 */
	private void parse(String file) throws OperateException
	{
		loggerIns.debug("开始解析模型文件");
		Document document = null;

		InputStream inputStream = null;
		try
		{
			DOMParser parser = new DOMParser();
			// 不解析外部实体和外部DTD
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			inputStream = new ByteArrayInputStream(file.getBytes());
			// The XML text goes to the parser through a StringReader, so its characters are read
			// directly.
			parser.parse(new InputSource(new StringReader(file)));
			document = parser.getDocument();
			// The walk runs inside the try block here, so handler errors are also caught below,
			// unlike in parse().
			DocumentTraversal dt = (DocumentTraversal) document;
			NameNodeFilter nnf = new NameNodeFilter();
			TreeWalker tw = dt.createTreeWalker(document, NodeFilter.SHOW_ALL, nnf,
					false);
			Node node = tw.nextNode();
			while (node != null)
			{
				if (node.getNodeName().equals("ModelHeader"))
				{
					this.handleModelHeader(node);
				}
				else if (node.getNodeName().equals("WorkflowProcess"))
				{
					this.handleWorkflowProcess(node);
				}
				node = tw.nextNode();
			}
		}
		catch (Exception e)
		{
			// The failure text is saved in t_exception_data under defID. Messages of at least
			// seven characters lose their first seven characters: an eight-character message keeps
			// only its last character, and a five-character one is kept whole. Quotes are doubled
			// for the SQL literal.
			String[] sql = new String[1];
			String msg = e.getMessage() == null ? "" : e.getMessage();
			msg = msg.length() >= 7 ? msg.substring(7) : msg;
			sql[0] = "insert into t_exception_data(process_def_id,context) values("
					+ defID + ",'" + msg.replace("'", "''") + "')";
			DbTools.execSql(sql);
			e.printStackTrace();
			// After the failure is recorded, the caller still receives ProcessDefLoadException
			// with the original exception as root cause.
			ProcessDefLoadException pdle = new ProcessDefLoadException();
			pdle.setExceptionID("ProcessDefLoadException_0004");
			HashMap hm = new HashMap();
			hm.put("1", file);
			hm.put("2", e.getMessage());
			pdle.setCauseDate(new Date());
			pdle.setRootCause(e);
			throw pdle;
		}
		loggerIns.debug("解析模型文件结束");
	}

	/**
	 * loadProcessFromDb：从数据库中装载过程定义，并将装载好的模型定义存储到模型定义池中
	 * 
	 * @param mIndex
	 * @param processDefId
	 * @return ProcessDef
	 * @throws OperateException
	 */
	@Override
	public synchronized ProcessDef loadProcessFromDb(int mIndex, int processDefId)
			throws OperateException
	{
		loggerIns.debug("开始调用 loadProcessFromDb 从数据库加载过程定义 mid=" + mIndex
				+ " processDefId=" + processDefId);
		// With no t_process_def row for mIndex and processDefId, loadProcess returns null and so
		// does this method, with no other table queried.
		ProcessDef process = this.loadProcess(mIndex, processDefId);
		loggerIns.debug("流程定义加载完成");

		if (process != null)
		{
			// The model row supplies the ProcessModel, including the model id that loadActivity
			// needs further down.
			ProcessModel model = this.loadModel(mIndex, processDefId);
			loggerIns.debug("模型加载完成");

			if (model != null)
			{
				process.setProcessModel(model);
				loggerIns.debug("关联过程和模型");
			}

			// The data type and data queries filter only on m_id, so every row of the model is
			// attached, whatever its process_def_id.
			RelevantDataType[] dataTypeArray = this.loadWfDataType(mIndex,
					processDefId);
			loggerIns.debug("加载相关数据类型");

			if (dataTypeArray != null && dataTypeArray.length != 0)
			{
				process.addRelevantDataType(Arrays.asList(dataTypeArray));
				loggerIns.debug("给过程定义关联相关数据类型");
			}

			RelevantDataDef[] dataArray = this.loadWfData(mIndex, processDefId);
			loggerIns.debug("加载相关数据");

			if (dataArray != null && dataArray.length != 0)
			{
				process.addRelevantDataDef(Arrays.asList(dataArray));
				loggerIns.debug("给过程定义关联相关数据定义");
			}
			// 加载参与者信息
			ParticipantData[] participantArray = this.loadParticipantData(mIndex,
					processDefId);
			if (participantArray != null && participantArray.length != 0)
			{
				process.addParticipantDataDef(Arrays.asList(participantArray));
				loggerIns.debug("给过程定义关联参与者数据定义");
			}

			EventDef[] eventArray = this.loadEvent(mIndex, processDefId);
			loggerIns.debug("加载事件定义");

			if (eventArray != null && eventArray.length != 0)
			{
				process.addEventDefList(Arrays.asList(eventArray));
				loggerIns.debug("给过程定义关联事件定义");
			}

			// 过程级动作的活动定义ID为0
			ActionDef[] actionArrayOfProc = this.loadAction(mIndex, processDefId, 0);
			loggerIns.debug("加载事件动作");

			if (actionArrayOfProc != null && actionArrayOfProc.length != 0)
			{
				process.addActionDef(Arrays.asList(actionArrayOfProc));
				loggerIns.debug("给过程关联动作定义");
			}
			// Activities are attached before the loop below, because the loop walks
			// process.getActivityDefList() to load each activity's actions.
			ActivityDef[] actArray = this.loadActivity(mIndex, model.getModelId(),
					processDefId);
			loggerIns.debug("加载活动定义");

			if (actArray != null && actArray.length != 0)
			{
				process.addActivityDef(Arrays.asList(actArray));
				loggerIns.debug("给过程关联活动定义");
			}
			//加载每个活动的动作
			int acts = process.getActivityDefList().size();
			for (int i = 0; i < acts; i++)
			{
				ActivityDef tmpActivity = (ActivityDef) process.getActivityDefList()
						.get(i);
				int activityDefId = tmpActivity.getActivityDefId();
				// 活动级动作的过程定义ID为0
				ActionDef[] actionArrayOfActivity = this.loadAction(mIndex, 0,
						activityDefId);
				tmpActivity.addActionDef(Arrays.asList(actionArrayOfActivity));
			}

			/*加载注释活动*/
			NoteActivity[] na = this.loadNoteActivity(mIndex, processDefId);
			loggerIns.debug("加载注释活动");
			if (na != null && na.length != 0)
			{
				process.addNoteActivity(Arrays.asList(na));
				loggerIns.debug("给过程关联注释活动");
			}

			TransitionDef[] tranArray = this.loadTransition(mIndex, processDefId);
			if (tranArray != null && tranArray.length != 0)
			{
				process.addTransitionDef(Arrays.asList(tranArray));
			}
			ComplexDataId[] complexDataIdArray = this.loadComplexDataId(mIndex,
					processDefId);
			if (complexDataIdArray != null && complexDataIdArray.length != 0)
			{
				process.addComplexDataIdList(Arrays.asList(complexDataIdArray));
			}

			// Back-references to the process are set after all lists are attached, on each complex
			// data id, activity and transition object that was loaded.
			if (complexDataIdArray != null)
			{
				for (int i = 0; i < complexDataIdArray.length; i++)
				{
					complexDataIdArray[i].setProcessDef(process);
				}
			}
			if (actArray != null)
			{
				for (int i = 0; i < actArray.length; i++)
				{
					actArray[i].setProcessDef(process);
				}
			}
			if (tranArray != null)
			{
				for (int i = 0; i < tranArray.length; i++)
				{
					tranArray[i].setProcessDef(process);
				}
			}
			return process;
		}
		return null;
	}

	private String locateProcess()
	{
		return "locateProcess";
	}

	/**
	 * With dir null or empty, any path is accepted. Otherwise both paths are made canonical, which
	 * resolves ".." and symbolic links, and the target must start with the base plus a separator.
	 * For example, base "/models" accepts "/models/a.xml" but rejects "/models2/a.xml". An
	 * IOException counts as outside.
	 */
	private boolean isInsideModelDir(String path)
	{
		if (dir == null || dir.length() == 0)
		{
			return true;
		}
		try
		{
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Puts the table name into tableName[0] and the SELECT into the inpString field. Assigning to
	 * the parameter alone would not reach loadEntity, because Java passes the reference by value.
	 * An entity type that matches no branch leaves tableName[0] null and the field unchanged.
	 * Column order in each SELECT fixes the array indexes that the matching load method reads.
	 */
	private void setParameter(String[] tableName, String inpString, String entityType,
			int mIndex, int processDefId)
	{
		if (entityType.equalsIgnoreCase(entity.getRoot()))
		/*
		 * 模型
		 */
		{
			// Sixteen columns, read by loadModel at positions 0 to 15; m_id and model_id come
			// first and are parsed as ints.
			tableName[0] = "t_model";
			inpString = "select m_id,model_id,name,wpdl_version,source_vendor,"
					+ "created_time,description,priority_unit,cost_unit,author,"
					+ "version,characterset,country_code,publish_status,blocked,file_name"
					+ " from " + tableName[0] + " where m_id=" + mIndex;
			this.inpString = inpString;
		}
		else if (entityType.equalsIgnoreCase(entity.getElement(0)))
		/*
		 * 相关数据类型
		 */
		{
			tableName[0] = "t_model_global_data_type";
			inpString = "select data_type_id,process_def_id,m_id,name,description,type_def"
					+ " from "
					+ tableName[0]
					+ " where m_id="
					+ mIndex;
			this.inpString = inpString;
		}
		else if (entityType.equalsIgnoreCase(entity.getElement(1)))
		/*
		 * 相关数据
		 */
		{
			tableName[0] = "t_model_global_data";
			// data_type_id is the ninth column, index 8, which loadWfData sets through
			// setDataTypeId rather than passing to the constructor.
			inpString = "select data_id,name,process_def_id,m_id,description,data_length,init_value,scope,data_type_id"
					+ " from " + tableName[0] + " where m_id=" + mIndex;
			this.inpString = inpString;
		}
		else if (entityType.equalsIgnoreCase(entity.getElement(2)))
		/*
		 * 过程定义
		 */
		{
			tableName[0] = "t_process_def";
			// modified is index 22 and create_form_name is index 23; loadProcess passes index 23
			// to the constructor and sets index 22 separately.
			inpString = "select process_def_id,name,description,priority,created_time,"
					+ "time_limit,valid_starttime,valid_endtime,classification,time_unit,"
					+ "author,version,characterset,country_code,publish_status,"
					+ "access_restriction,participant_dbname,create_form_id,form_in_args,form_out_args,"
					+ "in_args,out_args,modified,create_form_name"
					+ " from "
					+ tableName[0]
					+ " where m_id="
					+ mIndex
					+ " and process_def_id="
					+ processDefId;
			this.inpString = inpString;
		}
		else if (entityType.equalsIgnoreCase(entity.getElement(3)))
		/*
		 * 活动定义
		 */
		{
			tableName[0] = "t_activity_def";
			// Fifty-five columns; loadActivity passes indexes 0 to 54 in this order, so a new
			// column must be added here and in that constructor call together.
			inpString = "select activity_def_id,name,description,time_limit,over_time_type,time_limit_type,"
					+ "time_wait,reassign_participant_name,reassign_participant_id,reassign_participant_type,time_unit,"
					+ "previous,access_restriction,basetype,activity_type,start_mode,"
					+ "priority,join_type,split_type,participant,participant_type,"
					+ "form_id,form_type,form_in_args,form_out_args,subprocess_file_name,"
					+ "subprocess_id,subprocess_start_type,subprocess_in_args,subprocess_out_args,app_id,app_in_args,"
					+ "app_out_args,is_static,parent_activity_def_id,x_position,y_position,"
					+ "app_name,subprocess_name,participant_name,"
					+ "form_name,label_font_name,label_font_color,label_font_size,label_font_bgcolor,"
					+ "is_opaque,condition_transition,no_condition_transition,subProcess_remote_server,preScript,"
					+ "posScript,userDefFun,functionFlag,functionIndex,goalId" +
					" from " + tableName[0] + " where m_id=" + mIndex
					+ " and process_def_id=" + processDefId;
			this.inpString = inpString;
		}
		else if (entityType.equalsIgnoreCase(entity.getElement(4)))
		/*
		 * 转移定义
		 */
		{
			tableName[0] = "t_transition_def";
			// Seventeen columns; loadTransition parses indexes 0, 3, 4, 5, 7, 10 and 11 as ints
			// and passes the rest as strings.
			inpString = "select transition_id,name,description,type,from_activity_id,"
					+ "to_activity_id,tcondition,conditionParseType,influence_value,line_array,"
					+ "color,width,label_font_name,label_font_color,label_font_size,"
					+ "label_font_bgcolor,is_opaque"
					+ " from "
					+ tableName[0]
					+ " where m_id=" + mIndex + " and process_def_id=" + processDefId;
			this.inpString = inpString;
		}
		else if (entityType.equalsIgnoreCase(entity.getElement(5)))
		/*
		 * 形式参数名称
		 */
		{
			tableName[0] = "t_process_formal_param";
			inpString = "select name,type,in_out"
					+ " from "
					+ tableName[0]
					+ " where m_id=" + mIndex + " and process_def_id=" + processDefId;
			this.inpString = inpString;
		}
		else if (entityType.equalsIgnoreCase(entity.getElement(9)))
		/*
		 * 形式参与者
		 */
		{
			tableName[0] = "t_paticipant_def";
			inpString =
					"select PARTICIPANT_ID,PARTICIPANT_NAME,PARTICIPANT_EXPRESSION,PARTICIPANT_EXPRESSION_CN"
					+ " from "
					+ tableName[0]
					+ " where m_id=" + mIndex + " and process_def_id=" + processDefId;
			this.inpString = inpString;
		}

	}

	/**
	 * RmiQuery receives the inpString field that setParameter has just set, not the value passed
	 * as an argument. If exeQuery reports failure, ProcessDefLoadException is thrown with the
	 * query's error message. An empty result set returns null, which is how every caller detects
	 * that no rows exist.
	 */
	private String[][] loadEntity(int mIndex, int processDefId, String entityType)
			throws OperateException
	{
		loggerIns.debug("从数据库中加载过程定义 mId=" + mIndex + " processDefId=" + processDefId);
		RmiConnection conn = DbTools.getRmiConnection();
		RmiQuery query = null;
		OutputField[] oField = null;
		Object[][] oObject = null;
		String[] tableName = new String[1];

		this.setParameter(tableName, inpString, entityType, mIndex, processDefId);
		loggerIns.debug("定位查询表 tableName=" + tableName[0] + "，组装sql语句");
		query = new RmiQuery(conn, inpString, tableName);
		boolean flag = query.exeQuery();

		String[][] afterConvert = null;
		if (flag)
		{
			oObject = query.getValue();
			if (oObject.length != 0)
			{
				// The width of the result comes from the first row. DefLoadTool.convert turns each
				// raw row into strings, using the table name to decide how.
				afterConvert = new String[oObject.length][oObject[0].length];
				//RMI查询返回的值，Object[][]类型的，为了便于转换处理，再组装成String[][]
				String[] temp = null;
				for (int i = 0; i < oObject.length; i++)
				{
					temp = DefLoadTool.convert(tableName[0], oObject[i]);
					//取得temp字符串，代表一个记录集，记录集进行处理和赋值
					for (int j = 0; j < oObject[i].length; j++)
					{
						afterConvert[i][j] = temp[j];
					}
				}
			}
			inpString = null;
			return afterConvert;
		}
		else
		{
			//error have happened
			inpString = null;
			ProcessDefLoadException pdle = new ProcessDefLoadException();
			pdle.setExceptionID("ProcessDefLoadException_0005");
			pdle.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", query.getErrormsg());
			pdle.setHsExceptionParam(hm);
			throw pdle;
		}
	}

	private ProcessModel loadModel(int mIndex, int processDefId)
			throws OperateException
	{
		// Only the first row is used; the t_model query filters on m_id alone.
		String entityType = entity.getRoot();
		String[][] afterConvert = this.loadEntity(mIndex, processDefId, entityType);

		if (afterConvert != null)
		{
			// 只取第一条记录
			String[] value = new String[afterConvert[0].length];
			for (int i = 0; i < value.length; i++)
			{
				value[i] = afterConvert[0][i];
			}
			int mId = Integer.parseInt(value[0]);
			int modelId = Integer.parseInt(value[1]);
			return new ProcessModel(mId, modelId, value[2], value[3],
					value[4], value[5], value[6], value[7], value[8], value[9],
					value[10], value[11], value[12], value[13], value[14], value[15]);
		}
		else
		{
			return null;
		}
	}

	private ProcessDef loadProcess(int mIndex, int processDefId)
			throws OperateException
	{
		loggerIns.debug("调用 loadProcess 从数据库中加载过程定义 mId=" + mIndex
				+ " processDefId=" + processDefId);
		// Only the first row is used. value[3], value[5] and value[17] (priority, time_limit,
		// create_form_id) must parse as ints, or a NumberFormatException ends the load.
		String entityType = entity.getElement(2);
		String[][] afterConvert = this.loadEntity(mIndex, processDefId, entityType);

		if (afterConvert != null)
		{
			// 只取第一条记录
			String[] value = new String[afterConvert[0].length];
			for (int i = 0; i < value.length; i++)
			{
				value[i] = afterConvert[0][i];
			}
			ProcessDef process = new ProcessDef(Integer.parseInt(value[0]), value[1],
					value[2], Integer.parseInt(value[3]), value[4], Integer
							.parseInt(value[5]), value[6], value[7], value[8], value[9],
					value[10], value[11], value[12], value[13], value[14], value[15],
					value[16], Integer.parseInt(value[17]), value[18], value[19],
					value[20], value[21], value[23]);
			process.setModified(Integer.parseInt(value[22].toString()));
			return process;
		}
		else
		{
			return null;
		}
	}

	private ActivityDef[] loadActivity(int mIndex, int modelId, int processDefId)
			throws OperateException
	{
		loggerIns.debug("从数据库中加载活动定义");
		String entityType = entity.getElement(3);
		VirtualGroupDef virtualGroupDef = null;
		String[][] value = this.loadEntity(mIndex, processDefId, entityType);
		if (value != null)
		{
			// One ActivityDef per row. Every column that the constructor takes as int must hold
			// digits, including the position and transition counters.
			ActivityDef[] actArray = new ActivityDef[value.length];
			for (int i = 0; i < value.length; i++)
			{
				ActivityDef activity = new ActivityDef(Integer.parseInt(value[i][0]), // ID
						value[i][1], // NAME
						value[i][2], // DESCRIPTON
						Integer.parseInt(value[i][3]), // TIME_LIMIT
						Integer.parseInt(value[i][4]), // OVER_TIME_TYPE
						Integer.parseInt(value[i][5]), // TIME_LIMIT_TYPE
						Integer.parseInt(value[i][6]), // TIME_WAIT
						value[i][7], // REASSIGN_PARTICIPANT_NAME
						Integer.parseInt(value[i][8]),
						// REASSIGN_PARTICIPANT_ID
						Integer.parseInt(value[i][9]),
						// REASSIGN_PARTICIPANT_TYPE,

						value[i][10], // TIME_UNIT
						Integer.parseInt(value[i][11]), // PREVIOUS
						value[i][12], // ACCESS_RESTRICTION
						Integer.parseInt(value[i][13]), // BASETYPE
						Integer.parseInt(value[i][14]), // ACTIVITY_TYPE
						Integer.parseInt(value[i][15]), // START_MODE
						Integer.parseInt(value[i][16]), // PRIORITY
						Integer.parseInt(value[i][17]), // JOIN_TYPE
						Integer.parseInt(value[i][18]), // SPLIT_TYPE
						value[i][19], // PARTICIPANT
						value[i][20], // PARTICIPANT_TYPE
						Integer.parseInt(value[i][21]), // FORM_ID
						Integer.parseInt(value[i][22]), // FORM_TYPE
						value[i][23], // FORM_IN_ARGS
						value[i][24], // FORM_OUT_ARGS
						value[i][25], // SUBFLOW_FILE
						Integer.parseInt(value[i][26]), // SUBFLOW_ID
						Integer.parseInt(value[i][27]), // SUBFLOW_START_TYPE
						value[i][28], // SUBFLOW_IN_ARGS
						value[i][29], // SUBFLOW_OUT_ARGS
						Integer.parseInt(value[i][30]), // APP_ID
						value[i][31], // APP_IN_ARGS
						value[i][32], // APP_OUT_ARGS
						Integer.parseInt(value[i][33]), // IS_STATIC
						Integer.parseInt(value[i][34]), // parent_activity_def_id
						Integer.parseInt(value[i][35]), // x_position
						Integer.parseInt(value[i][36]), // Y_POSITION
						value[i][37], // app_name
						value[i][38], // subprocess_name
						value[i][39], // participant_name
						value[i][40], // form_name
						value[i][41], // label_font_name
						value[i][42], // label_font_color
						value[i][43], // label_font_size
						value[i][44], // label_font_bgcolor
						value[i][45], // is_opaque
						Integer.parseInt(value[i][46]), // condition_transition
						Integer.parseInt(value[i][47]), // no_condition_transition
						value[i][48], // subProcess_remote_server
						value[i][49], value[i][50], value[i][51], value[i][52], value[i][53],
						value[i][54]); // goalId

				actArray[i] = activity;
				loggerIns.debug("准备给自动活动加载虚拟组定义 activityType="
						+ activity.getActivityType());
				// Virtual groups are loaded only for activity types 14, 15 and 16. Each group gets
				// a link back to its activity and is added to it in serial_no order.
				if (activity.getActivityType() == 14
						|| activity.getActivityType() == 15
						|| activity.getActivityType() == 16) // 只有这些活动类型才加载虚拟组定义
				{
					loggerIns.debug("@@@@@@@@@@@@@@@@activity.getUserDefFun()"
							+ activity.getUserDefFun());
					loggerIns.debug("@@@@@@@@@@@@@@@@activity.getFunctionFlag()"
							+ activity.getFunctionFlag());
					loggerIns.debug("@@@@@@@@@@@@@@@@activity.getFunctionIndex()"
							+ activity.getFunctionIndex());
					int activityDefId = activity.getActivityDefId();
					VirtualGroupDef[] virturalGroupDefArray = this.loadVirtualGroupDef(
							mIndex, processDefId, activityDefId);

					loggerIns.debug("加载该活动对应的虚拟组定义，并设定活动组与虚拟组的关联关系__size"
							+ virturalGroupDefArray.length);
					for (int j = 0; j < virturalGroupDefArray.length; j++)
					{
						VirtualGroupDef virturalGroupDef = virturalGroupDefArray[j];
						virturalGroupDefArray[j].setActivityDef(activity);
						activity.addVirtualGroupDef(virturalGroupDefArray[j]);
					}

				}
			}
			return actArray;
		}
		else
		{
			return null;
		}
	}

	private TransitionDef[] loadTransition(int mIndex, int processDefId)
			throws OperateException
	{
		String entityType = entity.getElement(4);
		String[][] value = this.loadEntity(mIndex, processDefId, entityType);
		if (value != null)
		{
			// One TransitionDef per row, in the order the query returns them; the query has no
			// ORDER BY.
			TransitionDef[] tranArray = new TransitionDef[value.length];
			for (int i = 0; i < tranArray.length; i++)
			{
				TransitionDef transition = new TransitionDef(Integer
						.parseInt(value[i][0]), value[i][1], value[i][2], Integer
						.parseInt(value[i][3]), Integer.parseInt(value[i][4]), Integer
						.parseInt(value[i][5]), value[i][6], Integer
						.parseInt(value[i][7]), value[i][8], value[i][9], Integer
						.parseInt(value[i][10]), Integer.parseInt(value[i][11]),
						value[i][12], value[i][13], value[i][14], value[i][15],
						value[i][16]);
				tranArray[i] = transition;
			}
			return tranArray;
		}
		else
		{
			return null;
		}
	}

	private RelevantDataType[] loadWfDataType(int mIndex, int processDefId)
			throws OperateException
	{
		String type = entity.getElement(0);
		String[][] value = this.loadEntity(mIndex, processDefId, type);
		if (value != null)
		{
			// The first three columns (data_type_id, process_def_id, m_id) must parse as ints;
			// name, description and type_def are passed as text.
			RelevantDataType[] typeArray = new RelevantDataType[value.length];
			for (int i = 0; i < value.length; i++)
			{
				RelevantDataType dataType = new RelevantDataType(Integer
						.parseInt(value[i][0]), Integer.parseInt(value[i][1]), Integer
						.parseInt(value[i][2]), value[i][3], value[i][4], value[i][5]);
				typeArray[i] = dataType;
			}
			return typeArray;
		}
		else
		{
			return null;
		}
	}

	private RelevantDataDef[] loadWfData(int mIndex, int processDefId)
			throws OperateException
	{
		String type = entity.getElement(1);
		String[][] value = this.loadEntity(mIndex, processDefId, type);
		if (value != null)
		{
			RelevantDataDef[] dataArray = new RelevantDataDef[value.length];
			for (int i = 0; i < value.length; i++)
			{
				// Columns 0, 2, 3, 5 and 7 are parsed as ints: data_id, process_def_id, m_id,
				// data_length and scope.
				RelevantDataDef data = new RelevantDataDef(Integer
						.parseInt(value[i][0]), value[i][1], Integer
						.parseInt(value[i][2]), Integer.parseInt(value[i][3]),
						value[i][4], Integer.parseInt(value[i][5]), value[i][6],
						Integer.parseInt(value[i][7]));
				data.setDataTypeId(Integer.parseInt(value[i][8]));
				dataArray[i] = data;
			}
			return dataArray;
		}
		else
		{
			return null;
		}
	}

	// 加载参与者数据信息 begin
	private ParticipantData[] loadParticipantData(int mIndex, int processDefId)
			throws OperateException
	{
		// Queries T_PARTICIPANT_DEF directly through DbTools instead of setParameter. m_id and
		// process_def_id for each object come from the arguments, not from the row.
		Object[][] value = DbTools
				.queryDb("select PARTICIPANT_ID,PARTICIPANT_NAME,PARTICIPANT_EXPRESSION,PARTICIPANT_EXPRESSION_CN  from T_PARTICIPANT_DEF where m_id="
						+ mIndex + " and process_def_id=" + processDefId);
		if (value != null)
		{
			ParticipantData[] participantDataArray = new ParticipantData[value.length];
			for (int i = 0; i < value.length; i++)
			{
				ParticipantData participantData = new ParticipantData(Integer
						.parseInt(value[i][0].toString()), mIndex, processDefId, value[i][1]
						.toString(), value[i][2].toString(), value[i][3].toString());

				participantDataArray[i] = participantData;
			}
			return participantDataArray;
		}
		else
			return null;

	}

	// 加载参与者数据信息 end

	// 加载复杂数据标识信息
	private ComplexDataId[] loadComplexDataId(int mIndex, int processDefId)
			throws OperateException
	{
		// Each row pairs a parent data id with a child data id; loadProcessFromDb later links
		// every pair back to the process.
		Object[][] value = DbTools
				.queryDb("select parent_data_id,data_id from t_complex_data_id where m_id="
						+ mIndex + " and process_def_id=" + processDefId);
		if (value != null)
		{
			ComplexDataId[] complexDataIdArray = new ComplexDataId[value.length];
			for (int i = 0; i < value.length; i++)
			{
				ComplexDataId complexDataId = new ComplexDataId(Integer.parseInt(value[i][0]
						.toString()), Integer.parseInt(value[i][1].toString()));

				complexDataIdArray[i] = complexDataId;
			}
			return complexDataIdArray;
		}
		else
			return null;

	}

	/**
	 * 加载事件数据
	 * 
	 * @param mIndex
	 * @param processDefId
	 * @return EventDef[]
	 * @throws OperateException
	 */
	private EventDef[] loadEvent(int mIndex, int processDefId) throws OperateException
	{
		// The filter uses process_def_id=0 whatever processDefId is, so the events returned are
		// those stored for the model as a whole.
		Object[][] value = DbTools.queryDb("select event_id,m_id,process_def_id,"
				+ "name,type,HaveOrNot from t_event_def where m_id=" + mIndex
				+ " and process_def_id=0");
		if (value != null)
		{
			EventDef[] eventArray = new EventDef[value.length];
			for (int i = 0; i < value.length; i++)
			{
				EventDef event = new EventDef(Integer.parseInt(value[i][0].toString()),
				// EventID
						Integer.parseInt(value[i][1].toString()),
						// mIndex
						Integer.parseInt(value[i][2].toString()),
						// ProcessDefID
						value[i][3].toString(), Integer.parseInt(value[i][4].toString()), // type
						value[i][5].toString() // HaveOrNot
				);

				eventArray[i] = event;
			}
			return eventArray;
		}
		else
			return null;
	}

	/**
	 * 加载动作数据
	 *  
	 */
	private ActionDef[] loadAction(int mIndex, int processDefId, int activityDefId)
			throws OperateException
	{
		loggerIns.debug("从数据库中加载动作定义");
		// Exactly one of processDefId and activityDefId is non-zero in the calls from
		// loadProcessFromDb, which is what separates process-level actions from activity-level
		// ones.
		Object[][] value = DbTools
				.queryDb("select action_id,m_id,process_def_id,activity_def_id,"
						+ "name,description,type,event_id_list,synchronizedflag,script"
						+ " from t_action_def where m_id=" + mIndex
						+ " and process_def_id=" + processDefId + " and activity_def_id="
						+ activityDefId);
		if (value != null)
		{
			ActionDef[] actionArray = new ActionDef[value.length];
			for (int i = 0; i < value.length; i++)
			{
				ActionDef action = new ActionDef(Integer.parseInt(value[i][0].toString()),
				// ActionID
						Integer.parseInt(value[i][1].toString()),
						// mIndex
						Integer.parseInt(value[i][2].toString()),
						// ProcessDefID
						Integer.parseInt(value[i][3].toString()),
						// ActDefID
						value[i][4].toString(),
						// Name
						value[i][5] == null ? "" : value[i][5].toString(),
						// Description
						Integer.parseInt(value[i][6].toString()),
						// Type
						value[i][7].toString(),
						// eidList
						Integer.parseInt(value[i][8].toString()),
						// synchronizedflag
						value[i][9].toString() // script
				);

				actionArray[i] = action;
			}
			return actionArray;
		}
		else
			return null;
	}

	private VirtualGroupDef[] loadVirtualGroupDef(int m_id, int processDefId,
			int activityDefId) throws OperateException
	{
		loggerIns.debug("从数据库加载虚拟组定义");
		// 只取当前活动定义的所有的虚拟组
		String sqlQuery = "select m_id,proc_id,activity_def_id,virtual_group_id,"
				+ "virtual_group_name,participant_id,participant_name,serial_no,"
				+ "complete_percent,percent_type,participant_type,functionflag,functionindex,userdeffun"
				+ " from t_virtualgroup where proc_id='" + processDefId
				+ "' and activity_def_id=" + activityDefId + " and m_id=" + m_id
				+ " order by serial_no asc";

		Object[][] value = DbTools.queryDb(sqlQuery);
		if (value != null)
		{
			VirtualGroupDef[] virtualGroupDef = new VirtualGroupDef[value.length];
			for (int i = 0; i < value.length; i++)
			{
				// The constructor order differs from the SELECT: virtual_group_id, index 3, comes
				// first, and participant_type, index 10, comes before participant_name, index 6.
				VirtualGroupDef virtualGroup = new VirtualGroupDef(Integer
						.parseInt(value[i][3].toString()),//virtual_group_id
						Integer.parseInt(value[i][0].toString()),//m_id
						Integer.parseInt(value[i][1].toString()),//proc_id
						Integer.parseInt(value[i][2].toString()),//activity_def_id
						value[i][4].toString(),//virtual_group_name
						value[i][5].toString(),//participant_id
						value[i][10].toString(),//participant_type
						value[i][6].toString(),//participant_name
						Integer.parseInt(value[i][7].toString()),//serial_no
						value[i][8].toString(),//complete_percent
						Integer.parseInt(value[i][9].toString()),//percent_type
						value[i][11].toString(),//functionflag
						value[i][12].toString(),//functionindex
						value[i][13].toString()//userdeffun
						);
				virtualGroupDef[i] = virtualGroup;
			}
			return virtualGroupDef;
		}
		else
			return null;
	}

	private NoteActivity[] loadNoteActivity(int mIndex, int processDefId)
			throws OperateException
	{
		loggerIns.debug("从数据库中加载动作定义");
		Object[][] value = DbTools
				.queryDb("select id,m_id,process_def_id,Xposition,Yposition,Width,Height,Remark"
						+ " from t_note_activity where m_id=" + mIndex
						+ " and process_def_id=" + processDefId);
		if (value != null)
		{
			NoteActivity[] naArray = new NoteActivity[value.length];
			for (int i = 0; i < value.length; i++)
			{
				// m_id and process_def_id, indexes 1 and 2, are selected but not passed; only id,
				// position, size and remark are stored.
				NoteActivity na = new NoteActivity(Integer.parseInt(value[i][0].toString()),//id
						Integer.parseInt(value[i][3].toString()),//Xposition
						Integer.parseInt(value[i][4].toString()),//Yposition
						Integer.parseInt(value[i][5].toString()),//Width
						Integer.parseInt(value[i][6].toString()),//Height
						value[i][7].toString());//Remark
				naArray[i] = na;
			}
			return naArray;
		}
		else
			return null;
	}

	//=========================
	private void handleModelHeader(Node n) throws OperateException
	{
		loggerIns.debug("开始处理模型文件头 handleModelHeader");
		NodeList nl = n.getChildNodes();
		String value = "";
		String currentType = "ModelHeader";
		HashMap current = new HashMap(); //现在的Type
		for (int i = 0; i < nl.getLength(); i++)
		{
			Node temp = nl.item(i);
			if (temp.getNodeName().equalsIgnoreCase("GlobalDataType"))
			{
				if (current.size() != 0)
				{
					current.put("fileName", fileName);
					ElementFactory.create(currentType, current);
					current.clear();
				}
				loggerIns.debug("解析相关数据类型");

				this.handleRelevantDataType(temp);
			}
			else if (temp.getNodeName().equalsIgnoreCase("ModelGlobalData"))
			{
				if (current.size() != 0)
				{
					current.put("fileName", fileName);
					ElementFactory.create(currentType, current);
					current.clear();
				}
				loggerIns.debug("解析相关数据");

				this.handleRelevantData(temp);
			}
			else if (temp.getNodeName().equalsIgnoreCase("ParticipantData"))
			{
				if (current.size() != 0)
				{
					current.put("fileName", fileName);
					ElementFactory.create(currentType, current);
					current.clear();
				}
				loggerIns.debug("解析参与者数据");

				this.handleParticipantData(temp);
			}
			else if (temp.getNodeName().equalsIgnoreCase("Event"))
			{
				if (current.size() != 0)
				{
					current.put("fileName", fileName);
					ElementFactory.create(currentType, current);
					current.clear();
				}
				loggerIns.debug("解析事件定义");

				this.handleEvent(temp);
			}
			else
			{
				NodeList nlChild = temp.getChildNodes();
				for (int j = 0; j < nlChild.getLength(); j++)
				{
					Node child = nlChild.item(j);
					value = child.getNodeValue().trim();
				}
				// Only element nodes are stored, so whitespace text between elements is skipped.
				// An element with empty text is stored here as "", whereas handleFinal leaves it
				// out.
				if (temp.getNodeType() == Node.ELEMENT_NODE && value != null)
				{
					current.put(temp.getNodeName(), value);
					//每次都清空
					value = "";
				}
			}
		}
		// Flushes header fields that come after the last nested section, or all of them when there
		// is no section.
		if (current.size() != 0)
		{
			current.put("fileName", fileName);
			ElementFactory.create(currentType, current);
			current.clear();
		}
	}

	/**
	 * Handles an element without nested sections: each child element becomes a map entry holding
	 * its trimmed last text value, and empty values are left out. ElementFactory.create is called
	 * exactly once, even when the map is empty.
	 */
	private void handleFinal(Node n, String type) throws OperateException
	{
		NodeList nl = n.getChildNodes();
		String value = "";
		String currentType = type;
		HashMap current = new HashMap(); //现在的Type
		for (int i = 0; i < nl.getLength(); i++)
		{
			Node temp = nl.item(i);
			NodeList nlChild = temp.getChildNodes();
			for (int j = 0; j < nlChild.getLength(); j++)
			{
				Node child = nlChild.item(j);
				value = child.getNodeValue().trim();
			}
			if (temp.getNodeType() == Node.ELEMENT_NODE && value != null
					&& value.length() != 0)
			{
				current.put(temp.getNodeName(), value);
				//每次都清空
				value = "";
			}
		}
		ElementFactory.create(currentType, current);
	}

	/**
	 * Follows the same pattern as handleModelHeader: the pending process fields are flushed before
	 * each Activity, Transition, GlobalDataType, ModelGlobalData, ParticipantData, Action or
	 * NoteActivity child is handled. No fileName entry is added here.
	 */
	private void handleWorkflowProcess(Node n) throws OperateException
	{
		loggerIns.debug("处理过程定义 handleWorkflowProcess");
		NodeList nl = n.getChildNodes();
		String value = "";
		String currentType = "WorkflowProcess";
		HashMap current = new HashMap(); //现在的Type
		for (int i = 0; i < nl.getLength(); i++)
		{
			Node temp = nl.item(i);
			if (temp.getNodeName().equalsIgnoreCase("Activity"))
			{
				if (current.size() != 0)
				{
					ElementFactory.create(currentType, current);
					current.clear();
				}
				loggerIns.debug("解析活动节点");

				this.handleActivity(temp);
			}
			else if (temp.getNodeName().equalsIgnoreCase("Transition"))
			{
				if (current.size() != 0)
				{
					ElementFactory.create(currentType, current);
					current.clear();
				}
				loggerIns.debug("解析转移线节点");

				this.handleTransition(temp);
			}
			else if (temp.getNodeName().equalsIgnoreCase("GlobalDataType"))
			{
				if (current.size() != 0)
				{
					ElementFactory.create(currentType, current);
					current.clear();
				}
				loggerIns.debug("解析相关数据类型");

				this.handleRelevantDataType(temp);
			}
			else if (temp.getNodeName().equalsIgnoreCase("ModelGlobalData"))
			{
				if (current.size() != 0)
				{
					ElementFactory.create(currentType, current);
					current.clear();
				}
				loggerIns.debug("解析相关数据");

				this.handleRelevantData(temp);
			}
			else if (temp.getNodeName().equalsIgnoreCase("ParticipantData"))
			{
				if (current.size() != 0)
				{
					ElementFactory.create(currentType, current);
					current.clear();
				}
				loggerIns.debug("解析参与者数据");

				this.handleParticipantData(temp);
			}
			else if (temp.getNodeName().equalsIgnoreCase("Action"))
			{
				if (current.size() != 0)
				{
					ElementFactory.create(currentType, current);
					current.clear();
				}
				loggerIns.debug("解析动作");

				this.handleAction(temp);
			}
			// 注释活动的解析
			else if (temp.getNodeName().equalsIgnoreCase("NoteActivity"))
			{
				if (current.size() != 0)
				{
					ElementFactory.create(currentType, current);
					current.clear();
				}
				loggerIns.debug("解析注释活动");

				this.handleNoteActivity(temp);
			}
			else
			{
				NodeList nlChild = temp.getChildNodes();
				for (int j = 0; j < nlChild.getLength(); j++)
				{
					Node child = nlChild.item(j);
					value = child.getNodeValue().trim();
				}
				if (temp.getNodeType() == Node.ELEMENT_NODE && value.length() != 0
						&& value != null)
				{
					current.put(temp.getNodeName(), value);
					//每次都清空
					value = "";
				}
			}
		}
		if (current.size() != 0)
		{
			ElementFactory.create(currentType, current);
		}
	}

	/**
	 * Recurses for nested Activity children. Because the pending fields are flushed before every
	 * nested element, an activity whose own fields follow a nested element is split into two
	 * create calls, so the order of children in the XML matters.
	 */
	private void handleActivity(Node n) throws OperateException
	{
		loggerIns.debug("解析活动");
		NodeList nl = n.getChildNodes();
		HashMap current = new HashMap(); //Activity的状态
		String currentType = "Activity";
		String value = "";
		for (int i = 0; i < nl.getLength(); i++)
		{
			Node temp = nl.item(i);
			if (temp.getNodeName().equalsIgnoreCase("Activity"))
			{
				if (current.size() != 0)
				{
					ElementFactory.create(currentType, current);
					current.clear();
				}
				this.handleActivity(temp);
			}
			else if (temp.getNodeName().equalsIgnoreCase("Transition"))
			{
				if (current.size() != 0)
				{
					ElementFactory.create(currentType, current);
					current.clear();
				}
				this.handleTransition(temp);
			}
			else if (temp.getNodeName().equalsIgnoreCase("Action"))
			{
				if (current.size() != 0)
				{
					ElementFactory.create(currentType, current);
					current.clear();
				}
				this.handleAction(temp);
			}
			else if (temp.getNodeName().equalsIgnoreCase("VirtualGroup"))
			{
				if (current.size() != 0)
				{
					ElementFactory.create(currentType, current);
					current.clear();
				}
				this.handleVirtualGroup(temp);
			}

			else
			{
				NodeList nlChild = temp.getChildNodes();
				for (int j = 0; j < nlChild.getLength(); j++)
				{
					Node child = nlChild.item(j);
					value = child.getNodeValue().trim();
				}
				if (temp.getNodeType() == Node.ELEMENT_NODE && value.length() != 0
						&& value != null)
				{
					current.put(temp.getNodeName(), value);
					//每次都清空
					value = "";
				}
			}
		}
		if (current.size() != 0)
		{
			ElementFactory.create(currentType, current);
		}
	}

	private void handleTransition(Node n) throws OperateException
	{
		String type = "Transition";
		this.handleFinal(n, type);
	}

	private void handleRelevantData(Node n) throws OperateException
	{
		String type = "ModelGlobalData";
		this.handleFinal(n, type);
	}

	// 处理ParticipantData
	private void handleParticipantData(Node n) throws OperateException
	{
		String type = "ParticipantData";
		this.handleFinal(n, type);
	}

	// 处理ParticipantData end
	private void handleRelevantDataType(Node n) throws OperateException
	{
		String value = "";
		String currentType = "GlobalDataType";
		HashMap current = new HashMap(); //现在的Type
		NodeList nl = n.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
		{
			Node temp = nl.item(i);
			if (temp.getNodeName().equalsIgnoreCase("TypeDef"))
			{
				this.disposeTypeDef(current, temp);
			}
			else
			{
				NodeList nlChild = temp.getChildNodes();
				for (int j = 0; j < nlChild.getLength(); j++)
				{
					Node child = nlChild.item(j);
					value = child.getNodeValue();
				}
				if (temp.getNodeType() == Node.ELEMENT_NODE && value != null
						&& value.length() != 0)
				{
					current.put(temp.getNodeName(), value);
					//每次都清空
					value = "";
				}
			}
		}
		ElementFactory.create(currentType, current);
	}

	private void handleEvent(Node n) throws OperateException
	{
		String type = "Event";
		this.handleFinal(n, type);
	}

	private void handleAction(Node n) throws OperateException
	{
		String type = "Action";
		this.handleFinal(n, type);
	}

	private void handleVirtualGroup(Node n) throws OperateException
	{
		String type = "VirtualGroup";
		this.handleFinal(n, type);
	}

	private void handleNoteActivity(Node n) throws OperateException
	{
		String type = "NoteActivity";
		this.handleFinal(n, type);
	}

	// 将TypeDef子节点拼成"类型 变量名,类型 变量名"的形式
	private void disposeTypeDef(HashMap current, Node n)
	{
		NodeList nl = n.getChildNodes();
		String s = "";
		String value = "";
		String key = "TypeDef";
		for (int i = 0; i < nl.getLength(); i++)
		{
			Node temp = nl.item(i);
			NodeList nlChild = temp.getChildNodes();
			for (int j = 0; j < nlChild.getLength(); j++)
			{
				Node child = nlChild.item(j);
				value = child.getNodeValue().trim();
			}
			if (temp.getNodeName().equalsIgnoreCase("BaseType"))
			{
				s = s + value + " ";
			}
			else if (temp.getNodeName().equalsIgnoreCase("VariableName"))
			{
				s = s + value + ",";
			}
			value = "";
		}
		String oldValue = (String) current.get(key);
		String newValue = "";
		if (oldValue != null)
		{
			newValue = oldValue + "," + s.substring(0, s.length() - 1);
		}
		else
		{
			newValue = s.substring(0, s.length() - 1);
		}
		current.put(key, newValue);
	}

	private void register(ProcessDef p, int flag) throws OperateException
	{
		// A new Register is built on each call, carrying the same flag that was stored as the
		// definition's modified value.
		Register r = new Register(flag);
		r.doRegister(p);
	}

	private void copy(ProcessDef p) throws OperateException
	{
		CopyFile.copy(p);
	}

	private ProcessDef getProcess()
	{
		// Returns the process that the handlers assembled in ElementFactory, so it is valid only
		// after a parse that followed clearSelf.
		return ElementFactory.getProcess();
	}

}
