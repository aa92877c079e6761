/*
 * Drives the lifecycle of one process instance. It resolves a process definition from the
 * in-memory ProcessDefList, from database rows, or from a model file, then builds a ProcessIns
 * with a fresh serial id, registers it in ProcessInsList and processes its start node. Afterwards
 * it starts, suspends, resumes, terminates, completes or aborts that instance. The definition and
 * the instance are held in the public fields theProcessDef and theProcessIns, so a constructor,
 * init or a create method must set the instance before any lifecycle method reads it. Each state
 * change is first checked against a StateAllowed object, and when the server reports distribution
 * on, an event goes to DistributeController.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

import I18N.I18NTools;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.distribute.event.ProcessCompletedEvent;
import com.garridex.calnero.distribute.event.ProcessResumeEvent;
import com.garridex.calnero.distribute.event.ProcessSuspendEvent;
import com.garridex.calnero.distribute.event.ProcessTerminatedEvent;
import com.garridex.calnero.distribute.event.TerminateProcessEvent;
import com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol.ActivityControl;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.CommonParticipant;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowedFactory;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ScriptException;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessDefList;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.ProcessInsList;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.enactmentservice.model.RelevantDataDef;
import com.garridex.calnero.enactmentservice.processdefload.ProcessDefException;
import com.garridex.calnero.enactmentservice.processdefload.ProcessDefLoad;
import com.garridex.calnero.enactmentservice.processdefload.ProcessDefLoadInterface;
import com.garridex.calnero.enactmentservice.server.Server;
import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyException;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.SerialNo;
import com.garridex.calnero.enactmentservice.util.StringConvertor;
import com.garridex.calnero.enactmentservice.util.StringTransfer;
import com.garridex.calnero.management.log4j.LogConstant;
import com.garridex.calnero.metric.MetricDataPublisher;
import com.garridex.calnero.metric.MetricType;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import com.garridex.calnero.api.util.StringTools;

/**
 * 过程引擎的入口类，主要负责对过程的检查、创建、启动、挂起、重启、终止
 */
public class ProcessControl
{
    /**
     * Shared by all controllers; several methods test isInfoEnabled before they build log text, so
     * the string work is skipped when info logging is off.
     */
    private static Logger Log = Logger.getLogger(ProcessControl.class);

    /**
     * 过程实例创造人。
     */
    public String operator;
    public String globalPara;
    /**
     * 动态调用接口返回值
     */
    public String dvalue = null;
    public Boolean FFF = false;
    /**
     * Set to a single space by the no-argument constructor and placed between the key=value fields
     * of the creation log records written by subProcessCreate and dynProcessCreate.
     */
    private String columnSeperator;
    /**
     * Server singleton taken at construction; every lifecycle method asks its distributeCheck()
     * whether to forward an event to DistributeController.
     */
    public Server checker;

    /**
     * 过程模型。
     */
    public ProcessDef theProcessDef;

    /**
     * 状态检查。
     */
    private StateAllowed theStateAllowed = StateAllowedFactory.getProcessStateAllowed();

    /**
     * 过程实例。
     */
    public ProcessIns theProcessIns;

    /**
     * 过程引擎构造函数
     *
     * @throws com.garridex.calnero.enactmentservice.exception.OperateException
     */
    public ProcessControl() throws OperateException
    {
        // Both other constructors chain here through this(), so checker and columnSeperator are
        // set before any lifecycle method runs.
        checker = Server.getServer();
        // A new object's operator field is null, so this always leaves it as a single space; later
        // constructors and create methods overwrite it.
        if (operator == null)
            operator = " ";

        // The returned service is discarded here; the methods that need properties fetch it again
        // themselves.
        PropertyService.getPropertyService();
        columnSeperator = " ";

    }

    /**
     * 过程引擎构造函数
     *
     * @param id       int 过程实例的ID号
     * @param operator String 操作人
     * @throws com.garridex.calnero.enactmentservice.exception.OperateException
     */
    public ProcessControl(int id, String operator) throws OperateException
    {
        // Runs the no-argument constructor first, so checker is set, then replaces the placeholder
        // operator.
        this();

        // Null and empty operators both fall back to a single space, so operator is never null or
        // empty after this constructor.
        if (operator != null && operator.length() != 0)
            this.operator = operator;
        else
            this.operator = " ";

        // Only the instance is loaded; theProcessDef stays null on this path, which is why start
        // and complete reach the definition through theProcessIns.getProcessDef().
        initProcessIns(id);
    }

    /**
     * Lets an existing controller switch to another instance id: same operator rule as the
     * two-argument constructor, but the loaded instance is also returned so the caller can inspect
     * it.
     */
    public ProcessIns init(int id, String operator) throws OperateException
    {
        if (operator != null && operator.length() != 0)
            this.operator = operator;
        else
            this.operator = " ";

        return initProcessIns(id);
    }

    /**
     * 过程引擎构造函数
     *
     * @param processIns 过程实例对象
     * @throws com.garridex.calnero.enactmentservice.exception.OperateException
     */
    public ProcessControl(ProcessIns processIns) throws OperateException
    {
        this();

        // Wraps an instance already in hand; no lookup is made and the operator is reset to a
        // space, so actions through this controller are recorded with that placeholder.
        operator = " ";
        theProcessIns = processIns;
    }

    /**
     * 初始化过程实例
     *
     * @param id 过程实例的ID号
     * @return ProcessIns 过程实例对象
     * @throws OperateException
     */
    private ProcessIns initProcessIns(int id) throws OperateException
    {
        // Fetched through the shared QueryControl component; the result is stored in theProcessIns
        // as well as returned, so later calls on this controller act on it.
        QueryCommand queryCommand = QueryControl.getQueryControl();
        theProcessIns = queryCommand.getProcessIns(id);

        return theProcessIns;
    }

    /**
     * 创建过程实例（子过程不在此创建）
     *
     * @param processDefId   过程的定义的ID号
     * @param processFileName   过程的模型文件名称
     * @param processInsName 过程实例名称
     * @param description    过程描述
     * @param modifiedFlag   过程修改标志
     * @param operator       操作人
     * @return String[] 返回值
     * @throws com.garridex.calnero.enactmentservice.exception.OperateException
     */
    public String[] create(int processDefId, String processFileName, String processInsName, String description
        , int modifiedFlag, String operator) throws OperateException, PropertyException
    {
        // Returns three strings: the new instance id, the definition's form URL, and a query
        // string built from the relevant data named in formInArgs, or null when none of it has a
        // value.
        String[] returnValue;
        // A null operator becomes a space; unlike the constructor, an empty string is kept as it
        // is.
        if (null == operator)
            this.operator = " ";
        else
            this.operator = operator;

        // Reused for the entry line and both exit lines; setLength(0) clears it between uses so
        // earlier text does not leak into the next line.
        StringBuffer sbLogString = new StringBuffer(50);

        sbLogString.append("createProcess ").append("processDefId=").append(processDefId)
            .append(" processFileName=").append(processFileName).append(" modifiedFlag=")
            .append(modifiedFlag).append(" operator=").append(operator);
        Log.debug(sbLogString.toString());

        // model process instance
        autoCreate(processDefId, processFileName, processInsName, description, modifiedFlag);

        // 返回过程实例ID、表单URL、表单参数
        returnValue = new String[3];
        // theProcessIns and theProcessDef were both set by autoCreate, which must have finished
        // without an exception before these reads.
        returnValue[0] = Integer.toString(theProcessIns.getId());
        returnValue[1] = theProcessDef.getFormUrl();
        returnValue[2] = null;

        String formInArgs = theProcessDef.getFormInArgs();
        List relevantDataList = theProcessIns.getRelevantDataList();

        // Skipped when formInArgs is blank or the instance has no relevant data, which leaves
        // returnValue[2] null.
        if (formInArgs != null && formInArgs.trim().length() != 0 && relevantDataList.size() > 0)
        {
            // formInArgs is a comma list of data ids; each entry must parse as an int, or
            // Integer.parseInt below throws NumberFormatException.
            String[] inArgs = StringConvertor.stringToArray(formInArgs.trim(), ",", false);

            // For each listed id, every relevant data entry with that id and a non-empty value
            // adds name=value, and pairs after the first are joined with &. Example: formInArgs
            // "3,5", data 3 named amount holding 10 and data 5 empty gives amount=10.
            for (int i = 0; i < inArgs.length; i++)
                for (int j = 0; j < relevantDataList.size(); j++)
                {
                    RelevantData relevantData = (RelevantData) relevantDataList.get(j);
                    if (relevantData.getDataId() == Integer.parseInt(inArgs[i])
                        && relevantData.getDataValue() != null
                        && relevantData.getDataValue().length() > 0)
                        if (returnValue[2] == null)
                            returnValue[2] = relevantData.getRelevantDataDef().getName() + "="
                                + relevantData.getDataValue();
                        else
                            returnValue[2] += ("&" + relevantData.getRelevantDataDef().getName() + "="
                                + relevantData.getDataValue());
                }
        }

        // 退出函数记录日志
        if (Log.isInfoEnabled())
        {
            // Clears the entry text so each exit line is written on its own.
            sbLogString.setLength(0);
            sbLogString.append("returnValue ").append("processInsId=").append(returnValue[0])
                .append(" formUrl=").append(returnValue[1]);
            Log.debug(sbLogString.toString());

            sbLogString.setLength(0);
            sbLogString.append("createProcessFinish ").append("processDefId=").append(processDefId)
                .append(" processFileName=").append(processFileName).append(" modifiedFlag=")
                .append(modifiedFlag).append(" operator=").append(operator);
            Log.debug(sbLogString.toString());
        }

        return returnValue;
    }

    /**
     * Same return shape as create, but the definition comes from loadDynProcessFromFile with
     * ProcessConstant.ALWAYSLOADDEF instead of the cache and database lookups that autoCreate
     * makes; modifiedFlag is used only in log text, and the instance records the loaded
     * definition's own process def id.
     */
    public String[] dplanCreate(int processDefId, String processFile, String processInsName, String description
        , int modifiedFlag, String operator) throws OperateException, PropertyException
    {
        String[] returnValue;

        if (null == operator)
            this.operator = " ";
        else
            this.operator = operator;

        Log.debug("准备加载动态模型 processDefId=" + processDefId);
        ProcessDefLoadInterface pDefLoad = ProcessDefLoad.getProcessDefLoad();
        try
        {
            // Any load failure is printed and rethrown as an OperateException carrying only its
            // message; the cause is not attached.
            theProcessDef = pDefLoad.loadDynProcessFromFile(processDefId, processFile
                , ProcessConstant.ALWAYSLOADDEF);
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.getMessage());
        }
        //取出过程实例ID
        int processInsId = SerialNo.getSerialNo().getProcessInsIdSN();
        Log.debug("生成过程实例ID processInsId=" + processInsId + " processDefId=" + processDefId);
        theProcessIns = new ProcessIns(processInsId, processInsName, theProcessDef.getProcessModel()
            .getMId(), theProcessDef.getProcessDefId(), description);
        CommonParticipant.getParticipants(theProcessIns);
        Log.debug("将过程实例缓存到内存中 processInsId=" + processInsId);
        // Added to the shared in-memory list before the start node is processed below.
        ProcessInsList.getInstance().addProcessIns(theProcessIns);
        Log.debug("add complete");

        //解析过程定义的start节点
        new ArchiveStartActivity(theProcessDef, theProcessIns, operator);
        Log.debug("insert complete");

        // 返回过程实例ID、表单URL、表单参数
        returnValue = new String[3];
        returnValue[0] = Integer.toString(theProcessIns.getId());
        returnValue[1] = theProcessDef.getFormUrl();
        returnValue[2] = null;

        String formInArgs = theProcessDef.getFormInArgs();
        List relevantDataList = theProcessIns.getRelevantDataList();

        // Form parameters are assembled exactly as in create; see the worked example there.
        if (formInArgs != null && formInArgs.trim().length() != 0 && relevantDataList.size() > 0)
        {
            String[] inArgs = StringConvertor.stringToArray(formInArgs.trim(), ",", false);

            for (int i = 0; i < inArgs.length; i++)
                for (int j = 0; j < relevantDataList.size(); j++)
                {
                    RelevantData relevantData = (RelevantData) relevantDataList.get(j);
                    if (relevantData.getDataId() == Integer.parseInt(inArgs[i])
                        && relevantData.getDataValue() != null
                        && relevantData.getDataValue().length() > 0)
                        if (returnValue[2] == null)
                            returnValue[2] = relevantData.getRelevantDataDef().getName() + "="
                                + relevantData.getDataValue();
                        else
                            returnValue[2] += ("&" + relevantData.getRelevantDataDef().getName() + "="
                                + relevantData.getDataValue());
                }
        }

        // 退出函数记录日志
        Log.debug("returnValue processInsId=" + returnValue[0] + " formUrl=" + returnValue[1]);
        Log.debug("createProcessFinish processDefId=" + processDefId + " processFile=" + processFile
            + " modifiedFlag=" + modifiedFlag + " operator=" + operator);

        return returnValue;
    }

    //创建仿真用例的过程模型
    public String[] createSimulationProcess(int processDefId, String processFileName, String processInsName
        , String description, int modifiedFlag, String operator, int simulationCaseId) throws OperateException, PropertyException
    {
         // Runs the normal create path, then tags the new instance row with the simulation case;
         // r[0] is the instance id that create returned.
         String [] r =    create(processDefId, processFileName, processInsName, description,
                modifiedFlag, operator);
         int processInsId = Integer.parseInt(r[0]);
         // Both values are ints, so only digits are spliced into this update statement.
         String sql[] = {"update t_process_ins set simulation_case_id = " + simulationCaseId + " where process_ins_id = " + processInsId};
         DbTools.execSql(sql);
        return r;
    }

    /**
     * 将过程模型加到内存中
     *
     * @param processDefId
     * @param processFileName
     * @param modifiedFlag
     * @return
     * @throws OperateException
     */
    public int createDef(int processDefId, String processFileName, int modifiedFlag)
        throws OperateException, PropertyException
    {

        // Resolves a definition without creating an instance and returns its model id: first a
        // cache match on definition id, full model path and modified flag, then a database row,
        // then the model file.
        ProcessDefList pDefList = ProcessDefList.getInstance();
        ProcessDef processDef = null;
        boolean find = false;
        String dir = "";
        PropertyService ps = PropertyService.getPropertyService();
        dir = ps.getProperty("modelfiledir");
        String fileName = processFileName;
        // The path is the configured modelfiledir followed by the relative name with its
        // separators turned into the platform's. Example on a Unix host: dir "/opt/models/" and
        // "a\b.xml" give "/opt/models/a/b.xml".
        if (File.separator.equalsIgnoreCase("\\"))
        {
            fileName = dir + StringTransfer.replace(fileName, "/", "\\");
        } else
            fileName = dir + StringTransfer.replace(fileName, "\\", "/");
        // A cache hit needs all three values to match; the cached file name is compared against
        // the dir-prefixed path built above, not the relative name.
        for (int i = 0; i < pDefList.getProcessDefCount(); i++)
        {
            processDef = pDefList.getProcessDef(i);
            if (processDef.getProcessDefId() == processDefId && processDef.getProcessModel().getFileName()
                .equals(fileName) && processDef.getModified() == modifiedFlag)
            {
                find = true;
                theProcessDef = processDef;
                break;
            }

        }

        if (!find)
        {
            // This query matches on the relative file name as passed, not on the dir-prefixed path
            // used for the cache comparison.
            Object[][] tempObject = DbTools
                .queryDb("select a.m_id,a.process_def_id,a.modified from t_process_def a,t_model b  " + "where a.m_id=b.m_id and b.file_name='" + StringTools.escapeSql(processFileName) + "' and a.process_def_id="
                    + processDefId + " and a.modified=" + modifiedFlag);

            // No row sends the load to the model file; otherwise the first row's m_id and
            // process_def_id drive a database load, which also caches the result.
            if (tempObject == null || tempObject.length == 0)
            {
                defLoad(processDefId, processFileName, modifiedFlag);
            } else if (tempObject.length > 0)
            {
                defLoad(Integer.parseInt(tempObject[0][0].toString()), Integer.parseInt(tempObject[0][1]
                    .toString()));
            }
        }
        // Returns the model id of whichever definition was found or loaded by the three paths
        // above.
        return theProcessDef.getProcessModel().getMId();
    }

    /**
     * 自动创建过程
     *
     * @param processDefId   过程定义ID
     * @param processFileName 流程模型路径
     * @param processInsName 过程实例名
     * @param description    描述
     * @param modifiedFlag   修改标志
     * @throws com.garridex.calnero.enactmentservice.exception.OperateException
     */
    public void autoCreate(int processDefId, String processFileName, String processInsName, String description,
        int modifiedFlag) throws OperateException, PropertyException
    {
        // Used by create: resolves theProcessDef, builds and caches a new ProcessIns, then
        // processes the start node. Unlike createDef, the cache is skipped when modifiedFlag
        // equals ALWAYSLOADDEF, and in that case the file is loaded even when a database row
        // exists.
        ProcessDefList pDefList = ProcessDefList.getInstance();
        ProcessDef processDef = null;
        boolean find = false;
        Log.debug("autoCreate processDefId=" + processDefId + " processFileName=" + processFileName + " modifiedFlag=" + modifiedFlag);

        String dir = "";
        PropertyService ps = PropertyService.getPropertyService();
        dir = ps.getProperty("modelfiledir");
        Log.debug("modelfiledir=" + dir);

        String fileName = processFileName;
        if (File.separator.equalsIgnoreCase("\\"))
        {
            fileName = dir + StringTransfer.replace(fileName, "/", "\\");
        } else
            fileName = dir + StringTransfer.replace(fileName, "\\", "/");
        Log.debug("fileName=" + fileName);

        // With ALWAYSLOADDEF the loop never runs and find stays false, so control always reaches
        // the lookup below.
        if (modifiedFlag != ProcessConstant.ALWAYSLOADDEF)
        {
            for (int i = 0; i < pDefList.getProcessDefCount(); i++)
            {
                processDef = pDefList.getProcessDef(i);
                if (processDef.getProcessDefId() == processDefId
                    && processDef.getProcessModel().getFileName().equals(fileName)
                    && processDef.getModified() == modifiedFlag)
                {
                    find = true;
                    theProcessDef = processDef;
                    Log.debug("在内存中找到制定的过程定义");
                    break;
                }
            }
        }

        if (!find)
        {
            Log.debug("在内存中没有找到,准备到数据库中去查找 processDefId=" + processDefId);
            // Here the query uses the dir-prefixed fileName, the same path the cache comparison
            // used.
            Object[][] tempObject = DbTools
                .queryDb("select a.m_id,a.process_def_id,a.modified from t_process_def a,t_model b  " + "where a.m_id=b.m_id and b.file_name='" + StringTools.escapeSql(fileName) + "' and a.process_def_id="
                    + processDefId + " and a.modified=" + modifiedFlag);

            // The query still runs for ALWAYSLOADDEF, but its result is ignored in that case and
            // the model file is loaded.
            if (tempObject == null || tempObject.length == 0 || modifiedFlag == ProcessConstant.ALWAYSLOADDEF)
            {
                Log.debug("在数据库中没有找到,准备从模型文件中加载模型 processDefId=" + processDefId);
                defLoad(processDefId, processFileName, modifiedFlag);
            } else if (tempObject.length > 0)
            {
                // Only the first matching row is used when several rows share id, file and flag.
                Log.debug("在数据库中找到过程定义,进行加载 mId=" + tempObject[0][0] + " processDefId=" + tempObject[0][1]);
                defLoad(Integer.parseInt(tempObject[0][0].toString()), Integer.parseInt(tempObject[0][1]
                    .toString()));
            }
        }
        //取出过程实例ID
        int processInsId = SerialNo.getSerialNo().getProcessInsIdSN();
        Log.debug("生成过程实例ID processInsId=" + processInsId + " processDefId=" + processDefId);
        // The instance keeps the processDefId argument, while its model id comes from the resolved
        // definition.
        theProcessIns = new ProcessIns(processInsId, processInsName, theProcessDef.getProcessModel()
            .getMId(), processDefId, description);
        CommonParticipant.getParticipants(theProcessIns);
        Log.debug("将过程实例缓存到内存中 processInsId=" + processInsId);
        ProcessInsList.getInstance().addProcessIns(theProcessIns);
        Log.debug("add complete");

        //解析过程定义的start节点
        new ArchiveStartActivity(theProcessDef, theProcessIns, operator);
        Log.debug("insert complete");

        if (!Log.isInfoEnabled())
            return;
    }

    /**
     * 子过程的创建
     *
     * @param processDefId      路由块过程定义
     * @param processFileName    路由块模型路径
     * @param processDefName    路由块名
     * @param parentProcessInsId 路由块节点申请到的路由块过程实例ID
     * @param parentActivityInsId
     * @throws OperateException
     */
    public void subProcessCreate(int processDefId, String processFileName, String processDefName
        , int parentProcessInsId, int parentActivityInsId) throws OperateException
    {
        // Creates a child instance for a parent's activity; it is cached but not started here, and
        // participants are not resolved. The definition is resolved first, and that call needs a
        // t_process_def_manage row for this file and id.
        defLoadSubprocess(processDefId, processFileName);

        String processInsName = "";

        QueryCommand queryCommand = QueryControl.getQueryControl();
        // The parent instance must exist; it is read only so its name can be reused as the child's
        // name.
        ProcessIns processIns = queryCommand.getProcessIns(parentProcessInsId);
        processInsName = processIns.getName();

        int processInsId = SerialNo.getSerialNo().getProcessInsIdSN();

        // Child instances get a null description; the model id comes from the definition resolved
        // above.
        theProcessIns = new ProcessIns(processInsId, processInsName, theProcessDef.getProcessModel()
            .getMId(), processDefId, null);
        // complete, terminate and abort read these two links later to find the parent instance and
        // the parent activity that waits on this child.
        theProcessIns.setParentActivityID(parentActivityInsId);
        theProcessIns.setParentProcessID(parentProcessInsId);
        ProcessInsList.getInstance().addProcessIns(theProcessIns);

        // The creation log record is built only when info logging is on.
        if (!Log.isInfoEnabled())
            return;

        // 日志记录过程实例开始创建
        StringBuffer sbLogString = new StringBuffer(50);
        // Fields are written as key=value pairs in a fixed order, separated by columnSeperator, a
        // single space.
        sbLogString.append("LogType=").append(LogConstant.CREATEPROCESSINSLOG).append(columnSeperator);
        sbLogString.append("processInsId=").append(processInsId).append(columnSeperator);
        sbLogString.append("processInsName=").append(theProcessIns.getName()).append(columnSeperator);
        sbLogString.append("processDefId=").append(theProcessDef.getProcessDefId()).append(columnSeperator);
        sbLogString.append("processDefName=").append(theProcessDef.getName()).append(columnSeperator);
        sbLogString.append("operation=").append("Create").append(columnSeperator);
        sbLogString.append("operator=").append(operator);
        Log.info(sbLogString.toString());
    }

    /**
     * 子过程的创建
     *
     * @param processDefId      路由块过程定义
     * @param processFileName    路由块模型路径
     * @param processDefName    路由块名
     * @param parentProcessInsId 路由块节点申请到的路由块过程实例ID
     * @param parentActivityInsId
     * @throws OperateException
     */
    public void dynProcessCreate(int processDefId, String processFileName, String processDefName
        , int parentProcessInsId, int parentActivityInsId) throws OperateException
    {
        // Like subProcessCreate, but the child's definition comes straight from the model file
        // through loadDynProcessFromFile, and its name is a localized prefix joined to
        // processDefName with a colon.
        Log.debug("准备加载动态模型 processDefId=" + processDefId);
        ProcessDefLoadInterface pDefLoad = ProcessDefLoad.getProcessDefLoad();
        //取出过程实例名称
        String processInsName = "";
        try
        {
            theProcessDef = pDefLoad.loadDynProcessFromFile(processDefId, processFileName
                , ProcessConstant.ALWAYSLOADDEF);
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.getMessage());
        }

        try
        {
            // A failure in the message lookup is wrapped like a load failure; String.valueOf turns
            // a null message into the text null.
            processInsName = String.valueOf(I18NTools
                .getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler"
                    , "I18N.70"))
                + ":" + processDefName;
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.getMessage());
        }

        //取出过程实例ID
        int processInsId = SerialNo.getSerialNo().getProcessInsIdSN();
        theProcessIns = new ProcessIns(processInsId, processInsName, theProcessDef.getProcessModel()
            .getMId(), processDefId, null);
        theProcessIns.setParentActivityID(parentActivityInsId);
        theProcessIns.setParentProcessID(parentProcessInsId);

        ProcessInsList.getInstance().addProcessIns(theProcessIns);

        if (!Log.isInfoEnabled())
            return;

        // 日志记录过程实例开始创建
        StringBuffer sbLogString = new StringBuffer(50);
        sbLogString.append("LogType=").append(LogConstant.CREATEPROCESSINSLOG).append(columnSeperator);
        sbLogString.append("processInsId=").append(processInsId).append(columnSeperator);
        sbLogString.append("processInsName=").append(theProcessIns.getName()).append(columnSeperator);
        sbLogString.append("processDefId=").append(theProcessDef.getProcessDefId()).append(columnSeperator);
        sbLogString.append("processDefName=").append(theProcessDef.getName()).append(columnSeperator);
        sbLogString.append("operation=").append("Create").append(columnSeperator);
        sbLogString.append("operator=").append(operator);
        Log.info(sbLogString.toString());
    }

    /**
     * 创建过程实例
     *
     * @param processDefId   过程的定义的ID号
     * @param processFile   过程的模型文件名称
     * @param processInsName 过程实例名称
     * @param description    过程描述
     * @param modifiedFlag   过程修改标志
     * @param operator       操作人
     * @throws com.garridex.calnero.enactmentservice.exception.OperateException
     */
    public void goalCreate(int processDefId, String processFile, String processInsName, String description
        , int modifiedFlag, String operator) throws OperateException, PropertyException
    {
        // Same steps as dplanCreate without building a return value; here the instance records the
        // processDefId argument rather than the loaded definition's id.
        if (null == operator)
            this.operator = " ";
        else
            this.operator = operator;

        Log.debug("准备加载动态模型 processDefId=" + processDefId);
        ProcessDefLoadInterface pDefLoad = ProcessDefLoad.getProcessDefLoad();
        try
        {
            theProcessDef = pDefLoad.loadDynProcessFromFile(processDefId, processFile
                , ProcessConstant.ALWAYSLOADDEF);
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.getMessage());
        }
        //取出过程实例ID
        int processInsId = SerialNo.getSerialNo().getProcessInsIdSN();
        Log.debug("生成过程实例ID processInsId=" + processInsId + " processDefId=" + processDefId);
        theProcessIns = new ProcessIns(processInsId, processInsName, theProcessDef.getProcessModel()
            .getMId(), processDefId, description);
        CommonParticipant.getParticipants(theProcessIns);
        Log.debug("将过程实例缓存到内存中 processInsId=" + processInsId);
        ProcessInsList.getInstance().addProcessIns(theProcessIns);
        Log.debug("add complete");

        //解析过程定义的start节点
        new ArchiveStartActivity(theProcessDef, theProcessIns, operator);
        Log.debug("insert complete");
    }

    /**
     * 启动过程实例。
     *
     * @throws com.garridex.calnero.enactmentservice.exception.OperateException
     *
     */
    public void start() throws OperateException
    {
        // Refuses unless the current state allows starting; the exception carries the instance id
        // under key "1" as its only parameter.
        if (!theStateAllowed.canStart(theProcessIns.getState()))
        {
            OperateException oe = new OperateException();
            oe.setExceptionID("OperateException_0007");
            oe.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", theProcessIns.getId() + "");
            oe.setHsExceptionParam(hm);
            throw oe;
        }
        // Records the move to RUNNING together with the previous state, the operator and the
        // system time before the start activity is created and run.
        theProcessIns.setProcessInfo(theProcessIns.getState(), ProcessConstant.RUNNING, operator
            , DateTime.getSystemDateTime());
        startActivity();

    }

    /**
     * 通过动态调用接口启动过程实例。
     *
     * @param data [][] 动态调用接口
     * @throws com.garridex.calnero.enactmentservice.exception.OperateException
     *
     */
    public void autoStart(Object data[][]) throws OperateException
    {
        // Relevant data is applied before the state check in start, so it stays set even when
        // start then throws.
        theProcessIns.setRelevantData(data);
        if (operator == null)
            operator = " ";
        start();
    }

    /**
     * 启动路由块过程实例。
     *
     * @throws com.garridex.calnero.enactmentservice.exception.OperateException
     *
     */
    public void startSubProcess(HashMap data) throws OperateException
    {
        // Keys of data are data ids whose toString must parse as an int. Values are looked up by
        // the id's decimal string, so keys must be Strings such as "4" for their values to be
        // found. Example: {"4": 12} sets relevant data 4 to "12"; a key mapped to null clears that
        // entry.
        List relevantDataList = theProcessIns.getRelevantDataList();
        if (data != null && data.size() > 0 && relevantDataList.size() > 0)
        {
            Set s = data.keySet();
            Iterator it = s.iterator();
            while (it.hasNext())
            {
                int dataId = Integer.parseInt(it.next().toString());
                for (int i = 0; i < relevantDataList.size(); i++)
                {
                    RelevantData relevantData = (RelevantData) relevantDataList.get(i);
                    if (relevantData.getDataId() == dataId)
                    {
                        String dataValue = null;
                        if (data.get(Integer.toString(dataId)) != null)
                            dataValue = data.get(Integer.toString(dataId)).toString();
                        relevantData.setDataValue(dataValue);
                    }
                }
            }
        }

        // The constructors leave operator at least a space, so this normally takes the else branch
        // and uses the parent's starter; the query must return a row for that indexing to succeed.
        int parentPrcessID = theProcessIns.getParentPrcessID();

        Object tempObject[][] = DbTools
            .queryDb("select a.starter from t_process_ins  a  where process_ins_id=" + parentPrcessID);

        if (operator == null || operator.length() == 0)
            operator = " ";
        else
            operator = tempObject[0][0].toString();
        start();
    }

    //设置过程实例的相关数据
    public void completeInstantiate(Object[][] data)
        throws OperateException
    {
        // Any failure from setRelevantData is wrapped with the instance id and the original
        // exception as root cause; the state is not touched.
        try
        {
            theProcessIns.setRelevantData(data);
        } catch (Exception e)
        {
            OperateException oe = new OperateException();
            oe.setExceptionID("OperateException_0009");
            oe.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", theProcessIns.getId() + "");
            oe.setHsExceptionParam(hm);
            oe.setRootCause(e);
            throw oe;
        }
    }

    /**
     * 挂起过程实例。
     *
     * @throws com.garridex.calnero.enactmentservice.exception.OperateException
     *
     */
    public void suspend() throws OperateException
    {
        if (!theStateAllowed.canSuspend(theProcessIns.getState()))
        {
            OperateException oe = new OperateException();
            oe.setExceptionID("OperateException_0007");
            oe.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", theProcessIns.getId() + "");
            oe.setHsExceptionParam(hm);
            throw oe;
        }
        try
        {
            // Saves the current state as the previous state while switching to SUSPENDED; resume
            // later restores that saved state.
            theProcessIns.setStateAndPstate(ProcessConstant.SUSPENDED, theProcessIns.getState());
        } catch (Exception e)
        {
            OperateException oe = new OperateException();
            oe.setExceptionID("OperateException_0010");
            oe.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", theProcessIns.getId() + "");
            oe.setHsExceptionParam(hm);
            oe.setRootCause(e);
            throw oe;
        }
        try
        {
            // Distribution errors only produce a warning; the suspension already written stays in
            // place.
            if (checker.distributeCheck())
            {
                DistributeController distributeController = DistributeController.instance();
                distributeController.onEvent(new ProcessSuspendEvent(theProcessIns.getId() + ""));
            }
        } catch (Exception e)
        { // only warn here
            Log.warn("this exception in suspend");
        }
    }

    /**
     * 恢复挂起的过程实例。
     *
     * @throws com.garridex.calnero.enactmentservice.exception.OperateException
     *
     */
    public void resume() throws OperateException
    {
        if (!theStateAllowed.canResume(theProcessIns.getState()))
        {
            OperateException oe = new OperateException();
            oe.setExceptionID("OperateException_0011");
            oe.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", theProcessIns.getId() + "");
            oe.setHsExceptionParam(hm);
            throw oe;
        }
        try
        {
            // Restores the state saved at suspension and records SUSPENDED as the new previous
            // state. Example: RUNNING becomes SUSPENDED with previous RUNNING, then RUNNING again
            // with previous SUSPENDED.
            theProcessIns.setStateAndPstate(theProcessIns.getPreState(), ProcessConstant.SUSPENDED);
        } catch (Exception e)
        {
            OperateException oe = new OperateException();
            oe.setExceptionID("OperateException_0012");
            oe.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", theProcessIns.getId() + "");
            oe.setHsExceptionParam(hm);
            oe.setRootCause(e);
            throw oe;
        }
        try
        {
            if (checker.distributeCheck())
            {
                DistributeController distributeController = DistributeController.instance();
                distributeController.onEvent(new ProcessResumeEvent(theProcessIns.getId() + ""));
            }
        } catch (Exception e)
        { // only warn here.
            Log.warn("this exception in resume()");
        }
    }

    /**
     * 终止过程实例。
     *
     * @throws OperateException
     */
    public void terminate() throws OperateException
    {
        if (!theStateAllowed.canSuspend(theProcessIns.getState()))
        {
            OperateException oe = new OperateException();
            oe.setExceptionID("OperateException_0013");
            oe.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", theProcessIns.getId() + "");
            oe.setHsExceptionParam(hm);
            throw oe;
        }

        // Moves to TERMINITED and saves the old state, stamps the end time, then for a child
        // instance aborts the parent activity that spawned it as the system user.
        theProcessIns.setStateAndPstate(ProcessConstant.TERMINITED, theProcessIns.getState());

        theProcessIns.setEndTime(DateTime.getSystemDateTime());

        QueryCommand queryCommand = QueryControl.getQueryControl();
        ProcessIns processIns = null;
        // Parent handling runs only when the parent id is positive and the lookup returns an
        // instance; otherwise processIns stays null.
        if (theProcessIns.getParentPrcessID() > 0)
            processIns = queryCommand.getProcessIns(theProcessIns.getParentPrcessID());

        if (processIns != null)
        {
            ActivityIns activityIns = queryCommand.getActivityIns(theProcessIns.getParentPrcessID(), theProcessIns
                .getParentActivityID());
            ActivityControl activityControl = new ActivityControl(activityIns, "system");
            activityControl.abort();

            try
            {
                if (checker.distributeCheck())
                {
                    DistributeController distributeController = DistributeController.instance();
                    // This event carries the parent's id and is separate from the
                    // ProcessTerminatedEvent for this instance sent at the end; its failures are
                    // only printed.
                    distributeController.onEvent(new TerminateProcessEvent(processIns.getId() + ""));
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        PropertyService ps = null;
        ps = PropertyService.getPropertyService();
        // processclear must hold an integer; it is parsed outside the try, so a non-numeric value
        // surfaces as NumberFormatException after the state has already changed. A value of 1
        // removes the instance through clear().
        int processClear = Integer.parseInt(ps.getProperty("processclear"));

        try
        {
            if (processClear == 1)
                clear();
        } catch (Exception e)
        {
            // Clearing failures become OperateException_0014 without the root cause attached.
            OperateException oe = new OperateException();
            oe.setExceptionID("OperateException_0014");
            oe.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", theProcessIns.getId() + "");
            oe.setHsExceptionParam(hm);
            throw oe;
        }
        try
        {
            if (checker.distributeCheck())
            {
                DistributeController distributeController = DistributeController.instance();
                distributeController.onEvent(new ProcessTerminatedEvent(theProcessIns.getId() + ""));
            }
        } catch (Exception e)
        {
            Log.warn("this exception in terminate()");
        }
    }

    /**
     * 正常完成过程实例。
     *
     * @throws com.garridex.calnero.enactmentservice.exception.OperateException
     * @throws com.garridex.calnero.enactmentservice.exception.ScriptException
     *
     */
    public void complete() throws OperateException, ScriptException
    {
        // A controller without an instance returns quietly instead of throwing.
        if (theProcessIns == null)
        {
            return;
        }
        // Everything below runs while holding the instance's monitor; locking is raised first and
        // cleared only on the child-instance path.
        synchronized (theProcessIns)
        {
            theProcessIns.locking = true;
            if (!theStateAllowed.canComplete(theProcessIns.getState()))
            {
                OperateException oe = new OperateException();
                oe.setExceptionID("OperateException_0015");
                oe.setCauseDate(new Date());
                HashMap hm = new HashMap();
                hm.put("1", theProcessIns.getId() + "");
                oe.setHsExceptionParam(hm);
                throw oe;
            }

            // As with the other end states, the previous state is saved and the end time stamped.
            theProcessIns.setStateAndPstate(ProcessConstant.COMPLETED, theProcessIns.getState());
            theProcessIns.setEndTime(DateTime.getSystemDateTime());

            QueryCommand queryCommand = QueryControl.getQueryControl();
            ProcessIns processIns = null;
            if (theProcessIns.getParentPrcessID() > 0)
                processIns = queryCommand.getProcessIns(theProcessIns.getParentPrcessID());

            // Top-level path, where no parent was found: optionally publish metrics, scan the
            // model's global data, write a marker into relevant data, then wake one thread waiting
            // on the instance.
            if (processIns == null)
            {
                PropertyService ps = PropertyService.getPropertyService();
                String metric = ps.getProperty("metric");
                // Boolean.valueOf is true only for the text "true", in any case; a missing
                // property gives false and skips publishing.
                if (Boolean.valueOf(metric))
                {
                    MetricDataPublisher mdp = new MetricDataPublisher(MetricType.PROCESSINS, theProcessIns);
                    mdp.publish();
                }

                //同步外部参数
                int processdefid = theProcessIns.getProcessDefId();
                // Each t_model_global_data row is a data id and a name; rows named OuterPara take
                // the value of the relevant data entry with that id, and every data_id must parse
                // as an int.
                String sql = "select data_id, name from t_model_global_data where process_def_id=" + processdefid;
                Object[][] obj = null;
                obj = DbTools.queryDb(sql);
                String key = null, value = null, dataName, valueKey;
                RelevantData relevantData = null;
                List relevantDataList = theProcessIns.getRelevantDataList();
                int did;
                String outerparastr = null;
                // Rows are scanned in query order, so a later OuterPara match overwrites an
                // earlier one.
                for (int i = 0; i <= obj.length - 1; i++)
                {

                    key = obj[i][0].toString();
                    dataName = obj[i][1].toString();
                    valueKey = key;
                    int n;
                    int keyDataId = Integer.parseInt(valueKey);
                    if (dataName.equals("OuterPara"))
                    {
                        for (n = 0; n <= relevantDataList.size() - 1; n++)
                        {
                            relevantData = (RelevantData) relevantDataList.get(n);
                            did = relevantData.getDataId();
                            if (did == keyDataId)
                            {
                                outerparastr = relevantData.getDataValue();
                                break;
                            }
                        }
                    }
                }

                Document doc = null;
                String nodevalue = "";

                //获取模型全局变量
                // Index 7 is written only where the list has it.
                if (relevantDataList.size() > 7)
                {
                    relevantData = (RelevantData) relevantDataList.get(0);
                    dvalue = relevantData.getDataValue();
                    // dvalue becomes the last entry's value between ### markers; for example, a
                    // last value of ok gives ###ok###, which is printed, written into the entry at
                    // index 7, and left in the public dvalue field.
                    relevantData = (RelevantData) relevantDataList.get(relevantDataList.size() - 1);
                    dvalue = "###" + relevantData.getDataValue() + "###";
                    System.out.println(dvalue);

                    relevantData = (RelevantData) relevantDataList.get(7);
                    relevantData.setDataValue(dvalue);
                }

                // The monitor is already held by the outer block, so this nested block simply
                // re-enters it; notify wakes a single waiter after condition is set.
                synchronized (theProcessIns)
                {
                    theProcessIns.condition = true;
                    theProcessIns.notify();
                }
            }

            // Child path: build name/value pairs of the child's outputs for the parent, apply
            // them, complete the parent activity that waits on this child, then clear locking and
            // wake all waiters.
            if (processIns != null)
            {
                ActivityIns activityIns = queryCommand.getActivityIns(theProcessIns.getParentPrcessID(), theProcessIns
                    .getParentActivityID());

                List parentRelevantDataDefList = processIns.getProcessDef().getRelevantDataDefList();
                Object[][] data = null;
                int k = 0;

                // For a SUBPROCESSACTIVITY node, outputs are mapped only when its start type is
                // SYNCHRONIZATION; otherwise data stays null.
                if (activityIns.getActivityDef().getActivityType() == ProcessConstant.SUBPROCESSACTIVITY)
                {
                    if (activityIns.getActivityDef().getSubProcessStartType() == ProcessConstant
                        .SYNCHRONIZATION)
                    {
                        // subProcessOutArgs is a comma list of childDataId=parentDataId pairs, and
                        // a pair is used when its child id occurs in the outArgs text. Example:
                        // pairs "2=7" and outArgs "2", parent data 7 named total, child data 2
                        // holding 50 gives row {total, 50}.
                        String outArgs = theProcessIns.getProcessDef().getOutArgs();
                        String subProcessArgs = activityIns.getActivityDef().getSubProcessOutArgs();

                        if (outArgs != null && outArgs.length() > 0)
                        {
                            String[] formalParm = StringConvertor.stringToArray(subProcessArgs, ",", false);
                            int dataId, separator;
                            String key, putName, putValue;

                            if (formalParm != null)
                            {
                                List relevantDataList = theProcessIns.getRelevantDataList();
                                RelevantDataDef relevantDataDef;
                                theProcessIns.getProcessDef().getRelevantDataDefList();
                                int m, j;
                                // Rows are sized by the child's relevant data count; k counts the
                                // filled rows and the remaining rows stay null.
                                data = new Object[relevantDataList.size()][2];
                                for (int i = 0; i < formalParm.length; i++)
                                {
                                    // Each entry must contain '='; without it indexOf gives -1 and
                                    // substring throws.
                                    separator = formalParm[i].indexOf('=');
                                    key = formalParm[i].substring(0, separator);
                                    if (outArgs.indexOf(key) >= 0)
                                    {
                                        dataId = Integer.parseInt(formalParm[i].substring(separator + 1));
                                        putName = null;
                                        // putName stays null when the parent definition has no
                                        // data with that id.
                                        for (m = 0; m < parentRelevantDataDefList.size(); m++)
                                        {
                                            relevantDataDef = (RelevantDataDef) parentRelevantDataDefList
                                                .get(m);
                                            if (dataId == relevantDataDef.getDataId())
                                            {
                                                putName = relevantDataDef.getName();
                                                break;
                                            }
                                        }
                                        putValue = null;
                                        for (j = 0; j < relevantDataList.size(); j++)
                                        {
                                            RelevantData relevantData = (RelevantData) relevantDataList.get(j);
                                            if (relevantData.getDataId() == Integer.parseInt(key))
                                            {
                                                putValue = relevantData.getDataValue();
                                                break;
                                            }
                                        }
                                        data[k][0] = putName;
                                        data[k][1] = putValue;
                                        k++;
                                    }
                                }
                            }
                        }
                    }
                } else if (activityIns.getActivityDef().getActivityType() == 18)
                {
                    String outArgs = theProcessIns.getProcessDef().getOutArgs();
                    String subProcessArgs = "";
                    // Query errors are printed and leave subProcessArgs as the empty string.
                    try
                    {
                        Object[][] obj = DbTools
                            .queryDb("select args from t_activity_ins where activity_ins_id=" + activityIns.getId());
                        if (obj != null && obj.length > 0 && obj[0] != null && obj[0].length > 0 && obj[0][0] != null)
                        {
                            subProcessArgs = obj[0][0].toString();
                        }

                    } catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                    if (outArgs != null && outArgs.length() > 0)
                    {
                        String[] formalParm = StringConvertor.stringToArray(subProcessArgs, ",", false);
                        int dataId, separator;
                        String key, putName, putValue;

                        if (formalParm != null)
                        {
                            List relevantDataList = theProcessIns.getRelevantDataList();
                            RelevantDataDef relevantDataDef;
                            theProcessIns.getProcessDef().getRelevantDataDefList();
                            int m, j;
                            data = new Object[relevantDataList.size()][2];
                            for (int i = 0; i < formalParm.length; i++)
                            {
                                separator = formalParm[i].indexOf('=');
                                key = formalParm[i].substring(0, separator);
                                if (outArgs.indexOf(key) >= 0)
                                {
                                    dataId = Integer.parseInt(formalParm[i].substring(separator + 1));
                                    putName = null;
                                    for (m = 0; m < parentRelevantDataDefList.size(); m++)
                                    {
                                        relevantDataDef = (RelevantDataDef) parentRelevantDataDefList.get(m);
                                        if (dataId == relevantDataDef.getDataId())
                                        {
                                            putName = relevantDataDef.getName();
                                            break;
                                        }
                                    }
                                    putValue = null;
                                    for (j = 0; j < relevantDataList.size(); j++)
                                    {
                                        RelevantData relevantData = (RelevantData) relevantDataList.get(j);
                                        if (relevantData.getDataId() == Integer.parseInt(key))
                                        {
                                            putValue = relevantData.getDataValue();
                                            break;
                                        }
                                    }
                                    data[k][0] = putName;
                                    data[k][1] = putValue;
                                    k++;
                                }
                            }
                        }
                    }
                }
                // Applied to the parent even when no mapping branch ran and data is still null.
                processIns.setRelevantData(data);

                // The parent activity is completed only if it is still RUNNING or INITIALIZATION;
                // in any other state it is left as it is.
                if (activityIns.getState() == ProcessConstant.RUNNING
                    || activityIns.getState() == ProcessConstant.INITIALIZATION)
                {
                    ActivityControl activityControl = new ActivityControl(activityIns, null);
                    activityControl.complete(true);
                }

                // notifyAll is legal here because the enclosing synchronized block holds the
                // instance's monitor.
                theProcessIns.locking = false;
                theProcessIns.notifyAll();
            }

            // A sub process that a partner engine created has no local parent; its completion is
            // reported to the partner here.
            try
            {
                // Reached on both the top-level and the child path, after the state change;
                // distribution failures only log a warning.
                if (checker.distributeCheck())
                {
                    DistributeController distributeController = DistributeController.instance();
                    distributeController.onEvent(new ProcessCompletedEvent(theProcessIns.getId() + ""));
                }
            } catch (Exception e)
            { // only warn here.
                Log.warn("this exception in complete()");
            }
        }
    }

    /**
     * 异常终止过程实例。
     *
     * @throws com.garridex.calnero.enactmentservice.exception.OperateException
     *
     */
    public void abort() throws OperateException
    {
        if (!theStateAllowed.canAbort(theProcessIns.getState()))
        {
            OperateException oe = new OperateException();
            oe.setExceptionID("OperateException_0016");
            oe.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", theProcessIns.getId() + "");
            oe.setHsExceptionParam(hm);
            throw oe;
        }

        // Same flow as terminate with ABORTED as the end state and its own exception ids, but no
        // TerminateProcessEvent is sent for the parent; only a ProcessTerminatedEvent for this
        // instance goes out.
        theProcessIns.setStateAndPstate(ProcessConstant.ABORTED, theProcessIns.getState());

        theProcessIns.setEndTime(DateTime.getSystemDateTime());

        QueryCommand queryCommand = QueryControl.getQueryControl();
        ProcessIns processIns = null;
        if (theProcessIns.getParentPrcessID() > 0)
            processIns = queryCommand.getProcessIns(theProcessIns.getParentPrcessID());

        if (processIns != null)
        {
            ActivityIns activityIns = queryCommand.getActivityIns(theProcessIns.getParentPrcessID(), theProcessIns
                .getParentActivityID());
            // The parent activity that waits on this child is aborted as the system user.
            ActivityControl activityControl = new ActivityControl(activityIns, "system");
            activityControl.abort();
        }

        PropertyService ps = null;
        ps = PropertyService.getPropertyService();
        int processClear = Integer.parseInt(ps.getProperty("processclear"));
        try
        {
            if (processClear == 1)
                clear();
        } catch (Exception e)
        {
            OperateException oe = new OperateException();
            oe.setExceptionID("OperateException_0017");
            oe.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", theProcessIns.getId() + "");
            oe.setHsExceptionParam(hm);
            throw oe;
        }
        try
        {
            if (checker.distributeCheck())
            {
                DistributeController distributeController = DistributeController.instance();
                distributeController.onEvent(new ProcessTerminatedEvent(theProcessIns.getId() + ""));
            }
        } catch (Exception e)
        { // only warn here.
            Log.warn("this exception in abort()");
        }
    }

    /**
     * 加载过程定义文件
     */
    private void defLoad(int processDefId, String fileName, int modifiedFlag) throws OperateException
    {
        // Loads straight from the model file; unlike the database overload, this method itself
        // does not call expendDraw or setSynNode or add the result to ProcessDefList.
        Log.debug("准备从文件中加载模型 processDefId=" + processDefId + " fileName=" + fileName + " modifiedFlag=" + modifiedFlag);
        ProcessDefLoadInterface pDefLoad = ProcessDefLoad.getProcessDefLoad();
        theProcessDef = pDefLoad.loadProcessFromFile(processDefId, fileName, modifiedFlag);
    }

    /**
     * 从数据库加载过程定义
     */
    private void defLoad(int mId, int processDefId) throws OperateException
    {
        ProcessDefLoadInterface pDefLoad = ProcessDefLoad.getProcessDefLoad();
        // The database load must pass expendDraw, or ProcessDefException_0011 is thrown before the
        // definition is cached. Only a definition that passes and has setSynNode applied is added
        // to ProcessDefList, where later cache lookups find it.
        theProcessDef = pDefLoad.loadProcessFromDb(mId, processDefId);

        if (!theProcessDef.expendDraw())
        {
            ProcessDefException pde = new ProcessDefException();
            pde.setExceptionID("ProcessDefException_0011");
            pde.setCauseDate(new Date());
            throw pde;
        }
        theProcessDef.setSynNode();
        ProcessDefList.getInstance().addProcessDef(theProcessDef);
    }

    /**
     * 过程清理
     */
    public void clear() throws OperateException
    {
        PropertyService ps = null;

        ps = PropertyService.getPropertyService();
        // clear rechecks processclear itself, so a direct call does nothing unless the property is
        // 1, even though terminate and abort also check it before calling.
        int processClear = Integer.parseInt(ps.getProperty("processclear"));
        // 如果不删除，则直接返回
        if (processClear != 1)
            return;

        // ClearProcess carries out the removal for this controller's current instance.
        ClearProcess clearProcess = new ClearProcess(theProcessIns);
        clearProcess.clear();
    }

    /**
     * 创建并启动过程的开始节点
     */
    private void startActivity() throws OperateException
    {
        // Creates the first activity instance from the definition's start node with a fresh
        // activity id; a sync start node also draws a flow id using the process instance id, and
        // any other node uses flow 0.
        ActivityDef aDef = theProcessIns.getProcessDef().getStartActivity();
        int newActivityInsId = SerialNo.getSerialNo().getActivityInsIdSN();
        int flowId = 0;
        if (aDef.isSynNode())
            flowId = SerialNo.getSerialNo().getFlowId(theProcessIns.getId());

        ActivityIns aIns = new ActivityIns(newActivityInsId, flowId, aDef, theProcessIns);
        // Added to the instance before ActivityControl.start runs, so the activity is already
        // attached when it begins.
        theProcessIns.addActivityIns(aIns);

        ActivityControl aControl = new ActivityControl(aIns, null);
        aControl.start();
    }

    public ProcessDef getProcessDef()
    {
        return theProcessDef;
    }

    public ProcessIns getProcessIns()
    {
        return theProcessIns;
    }

    public void defLoadSubprocess(int processDefId, String processFileName) throws OperateException
    {
        // The initial 1 is always replaced by the manage table's process_mod_flag; the query must
        // return a row, or the indexing below throws.
        int modifiedFlag = 1;

        String sqlString = "select a.model_id,a.process_id,a.process_mod_flag from t_process_def_manage a  where a.process_file_path='"
            + StringTools.escapeSql(processFileName) + "' and a.process_id=" + processDefId;

        Object tempObject1[][] = DbTools.queryDb(sqlString);

        modifiedFlag = Integer.parseInt(tempObject1[0][2].toString());

        ProcessDefList pDefList = ProcessDefList.getInstance();
        ProcessDef processDef = null;
        boolean find = false;
        String dir = "";
        PropertyService ps = PropertyService.getPropertyService();
        dir = ps.getProperty("modelfiledir");
        String fileName = processFileName;
        if (File.separator.equalsIgnoreCase("\\"))
        {
            fileName = dir + StringTransfer.replace(fileName, "/", "\\");
        } else
            fileName = dir + StringTransfer.replace(fileName, "\\", "/");
        for (int i = 0; i < pDefList.getProcessDefCount(); i++)
        {
            processDef = pDefList.getProcessDef(i);
            if (processDef.getProcessDefId() == processDefId && processDef.getProcessModel().getFileName()
                .equals(fileName) && processDef.getModified() == modifiedFlag)
            {
                find = true;
                theProcessDef = processDef;
                break;
            }

        }

        if (!find)
        {
            // This database lookup matches on definition id and flag only, not on the file name,
            // while the cache check above still compares the full path.
            Object[][] tempObject = DbTools
                .queryDb("select a.m_id,a.process_def_id,a.modified from t_process_def a,t_model b  "
                    + "where a.m_id=b.m_id  and a.process_def_id=" + processDefId + " and a.modified="
                    + modifiedFlag);

            if (tempObject == null || tempObject.length == 0)
            {
                defLoad(processDefId, processFileName, modifiedFlag);
            } else if (tempObject.length > 0)
            {

                // The first row's m_id and process_def_id drive a database load that also adds the
                // definition to ProcessDefList.
                defLoad(Integer.parseInt(tempObject[0][0].toString()), Integer.parseInt(tempObject[0][1]
                    .toString()));
            }
        }

    }
}
