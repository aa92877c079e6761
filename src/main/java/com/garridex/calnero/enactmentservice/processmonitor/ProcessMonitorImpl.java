/*
 * Exposes the process engine to remote clients over RMI. Many public methods check their ids, log,
 * and forward the call to the static MonitorInterface scheduler. The process, activity,
 * transition, token box and engine objects that come back are flattened into String or Object
 * arrays so callers receive plain values. A second group of methods works on database tables
 * directly, through the RmiConnection opened by the constructor or through the static DbTools
 * helpers; this covers auto-start schedules, attachments, commission rules, dynamic virtual
 * groups, applications and forms. getInstance must run first, since it builds the single instance
 * and installs the scheduler; run then binds that instance under the configured URL and shutdown
 * unbinds it. Monitor images come from four helper objects that are built on first use, and each
 * is used while holding a lock on itself.
 */
package com.garridex.calnero.enactmentservice.processmonitor;

import I18N.I18NTools;

import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.distribute.message.GetProcessDefsMsg;
import com.garridex.calnero.distribute.partner.RemoteServer;
import com.garridex.calnero.distribute.partner.RemoteServerManager;
import com.garridex.calnero.distribute.processDef.ProcessDefRep;
import com.garridex.calnero.distribute.processDef.RemoteProcessDefManager;
import com.garridex.calnero.distribute.util.IdGenerator;
import com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol.ActivityOverTime;
import com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol.ParticipantTable;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.AutoStartProcess;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.MonitorInterface;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryCommand;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryControl;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.InputErrorException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.CommissionRule;
import com.garridex.calnero.enactmentservice.model.CommissionRulesInit;
import com.garridex.calnero.enactmentservice.model.EngineData;
import com.garridex.calnero.enactmentservice.model.NoteActivity;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.enactmentservice.model.TokenBoxIns;
import com.garridex.calnero.enactmentservice.model.TransitionDef;
import com.garridex.calnero.enactmentservice.model.TransitionIns;
import com.garridex.calnero.enactmentservice.resource.DynamicMonitorImpl;
import com.garridex.calnero.enactmentservice.resource.DynamicMonitorImplBycnc;
import com.garridex.calnero.enactmentservice.resource.DynamicMonitorImplCnc;
import com.garridex.calnero.enactmentservice.resource.DynamicMonitorInterface;
import com.garridex.calnero.enactmentservice.resource.DynamicMonitorNoTokenBoxImpl;
import com.garridex.calnero.enactmentservice.resourcelocate.ParsePerformer;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyException;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.StringConvertor;
import com.garridex.calnero.event.msneven.Msn;
import com.garridex.calnero.message.msg.MsgSyetem;
import com.garridex.calnero.message.util.IQMessage;
import com.garridex.calnero.organization.OrgConfig;
import com.garridex.calnero.organization.OrganizationTranslate;
import com.garridex.calnero.organization.Tool;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiDelete;
import com.garridex.calnero.util.dbrmi.RmiInsert;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.util.dbrmi.RmiUpdate;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.security.cert.Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import net.sf.jml.Email;

import org.apache.log4j.Logger;

/**
 * class name: ProcessMonitorImpl
 * Description:这个类实现了ProcessMonitor定义的所有远程方法.这些方法包括
 *             管理过程定义,控制过程实例,查询流程的执行状态以及修改流程的属性值.
 */
public class ProcessMonitorImpl extends UnicastRemoteObject implements
		ProcessMonitor {
	/**
	 * 系统默认的日志
	 */
	private static Logger LoggerIns = Logger
			.getLogger(ProcessMonitorImpl.class);

	/**
	 * 系统默认的RMI端口
	 */
	private static String Mport = "1088";

	/**
	 * 一个流程调度器实例
	 */
	private static MonitorInterface Scheduler;

	private static int LoginId = 0;

	/**
	 * 一个流程监控器实例
	 */
	private static ProcessMonitorImpl PmInstance = null;

	/**
	 * Opened once in the constructor and reused by every RmiQuery, RmiInsert, RmiUpdate, RmiDelete
	 * and ExecSql built in this class; the DbTools.queryDb and DbTools.execSql calls are made
	 * without passing it.
	 */
	private RmiConnection conn = null;

	private RmiQuery query = null;

	private RmiInsert insert = null;

	private String columnSeperator;

	/**
	 * Built on first use by dynamicMonitor or dynamicMonitorByInline, with this monitor as its
	 * argument; both methods render while holding this object's lock, so their calls run one at a
	 * time.
	 */
	private DynamicMonitorInterface dmInf = null;

	/**
	 * Shared the same way by dynamicMonitorNoTokenBox and dynamicMonitorNoTokenBoxByInline, which
	 * create it on first use and lock on it while rendering.
	 */
	private DynamicMonitorNoTokenBoxImpl dmInf1 = null;

	/**
	 * Shared by dynamicMonitorCnc and dynamicMonitorCncByInline, created on first use and locked
	 * while an image is built.
	 */
	private DynamicMonitorImplBycnc dmInfcnc = null;

	/**
	 * Used only by dynamicMonitorNew and created on its first call.
	 */
	private DynamicMonitorImplCnc dmc = null;

	/**
	 * 构造一个ProcessMonitorImpl对象,需要指定一个MonitorInterface对象
	 *
	 * @param Scheduler
	 *            一个MonitorInterface对象
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于监控器操作引发的异常
	 */
	protected ProcessMonitorImpl(MonitorInterface Scheduler)
			throws RemoteException, OperateException {
		// The scheduler is held in a static field, so every method talks to the scheduler given
		// here. Because getInstance constructs only once, that is the scheduler passed to its
		// first call.
		ProcessMonitorImpl.Scheduler = Scheduler;
		LoggerIns.debug("开始调用protected ProcessMonitorImpl构造函数");
		try {
			LoggerIns.debug("准备获取DbRmi连接");
			// If DbTools throws, or the property service below cannot load, the catch turns the
			// failure into an OperateException with the original message, and no instance is
			// produced.
			conn = DbTools.getRmiConnection();
			LoggerIns.debug("获取的连接为conn=" + conn);
			// Its result is discarded. Calling it here means a property-loading failure fails the
			// constructor, instead of surfacing later in run, getPort or getUrl.
			PropertyService.getPropertyService();
			columnSeperator = " ";
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
		LoggerIns.debug("protected ProcessMonitorImpl构造成功");
	}

	/**
	 * 获取一个ProcessMonitorImpl对象,需要指定一个MonitorInterface对象
	 *
	 * @param Scheduler
	 *            一个MonitorInterface对象
	 * @return ProcessMonitorImpl对象
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	public static ProcessMonitorImpl getInstance(MonitorInterface Scheduler)
			throws OperateException {
		LoggerIns.debug("调用getInstance获取实例");
		try {
			// Lazy single instance: once PmInstance is set, later calls return it and ignore their
			// Scheduler argument, so the scheduler cannot be swapped through this method.
			if (PmInstance == null) {
				LoggerIns.debug("第一次调用获取ProcessMonitorImpl实例");
				PmInstance = new ProcessMonitorImpl(Scheduler);
				LoggerIns.debug("获得的实例为:" + PmInstance);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including the constructor's own OperateException, is wrapped again
			// using toString, so the message starts with the inner exception's class name.
			throw new OperateException(e.toString());
		}
		return PmInstance;
	}

	/**
	 * 用于注册PorcessMonitor的RMI服务
	 */
	public void run() {
		LoggerIns.debug("准备注册ProcessMonitor的RMI服务");
		try {
			// Both values are read from the property service on every call, the port under
			// monitorrmiport and the URL under monitorrmiurl.
			String port = getPort();
			LoggerIns.debug("port=" + port);
			String rmi = getUrl();
			LoggerIns.debug("rmiUrl=" + rmi);
			// A missing or blank port leaves Mport unchanged. That is 1088 until a configured port
			// has been stored once, and shutdown reuses whatever value is stored.
			if (port != null && port.trim().length() != 0) {
				Mport = port; // 读取监控器RMI端口
			}

			// getRegistry only builds a local reference to a registry on that port and does not
			// contact it; the reference is not kept, and Naming.rebind locates the registry from
			// the host and port in the URL. A non-numeric port makes parseInt throw, which lands
			// in the catch below.
			LocateRegistry.getRegistry(Integer.parseInt(Mport));
			// rebind replaces whatever is bound under the name, so calling run a second time
			// rebinds the same instance without error.
			Naming.rebind(rmi, PmInstance);
			LoggerIns.debug("绑定rmi服务成功");
		} catch (Exception e) {
			// Failures are printed and swallowed, so a caller of run gets no signal that binding
			// did not happen.
			e.printStackTrace();
		}
	}

	/**
	 * 用于卸载PorcessMonitor的RMI服务
	 */
	public void shutdown() throws Exception {
		LoggerIns.debug("准备关闭ProcessMonitorRmi服务");
		String rmi = null;
		// The URL is read again rather than remembered, so it must still equal the value run bound
		// under; if the property changed in between, a different name is unbound.
		rmi = getUrl(); // 读取监控器RMI服务地址
		LoggerIns.debug("rmi=" + rmi);
		LocateRegistry.getRegistry(Integer.parseInt(Mport));
		// unbind throws NotBoundException when nothing is bound under the name. That failure and
		// any other propagate, because this method declares Exception.
		Naming.unbind(rmi);
		LoginId = 0;
		LoggerIns.debug("卸载Rmi成功");
	}

	/*
	 * 从属性文件,取得监控器RMI服务端口号
	 */
	private static String getPort() throws OperateException {
		// Whatever the property service returns for monitorrmiport is passed on unchecked; run
		// treats null and blank alike and keeps the previous port.
		String port = null;
		try {
			PropertyService ps = PropertyService.getPropertyService();
			port = ps.getProperty("monitorrmiport");
			return port;
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}
	}

	private static String getWebPort() throws OperateException {
		String webPort = "";
		try {
			PropertyService ps = PropertyService.getPropertyService();
			webPort = ps.getProperty("WebPort");
			return webPort;
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}
	}

	/*
	 * 从属性文件,取得监控器RMI服务地址
	 */
	private static String getUrl() throws OperateException {
		// Both run and shutdown read this value, so bind and unbind use one name as long as the
		// property does not change between them.
		String url = "";
		try {
			PropertyService ps = PropertyService.getPropertyService();
			url = ps.getProperty("monitorrmiurl");
			return url;
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}
	}

	/*
	 * 将SQL文本值中的反斜杠和单引号转义
	 */
	private static String sqlText(String s) {
		// Doubles every backslash and every single quote so the value can sit between single
		// quotes in the SQL built below; for example a\b'c becomes a\\b''c. A null passes through
		// as null, and string concatenation then writes it as the four letters null between the
		// quotes.
		return s == null ? null : s.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * 根据指定WHERE条件获取符合条件的过程实例集合
	 *
	 * @param condition
	 *            查询的WHERE条件(约束条件)
	 * @param groupby
	 *            查询的GROUP BY条件(分组条件)
	 * @param orderby
	 *            查询的ORDER BY条件(排序条件)
	 * @return 符合条件的流程实例集合
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于过程定义引发的异常
	 */
	@Override
	public Object[][] getProcessInsList(String condition, String groupby,
			String orderby) throws OperateException, RemoteException {
		// Pure pass-through: the condition, groupby and orderby strings reach the scheduler
		// unchanged, with no id check and no logging. The activity, virtual group and work item
		// lists below follow the same pattern.
		return Scheduler.getProcessInsList(condition, groupby, orderby);
	}

	/**
	 * Called only by getProcessInsObjectByName. The empty list assigned first is replaced by the
	 * scheduler's result unless the call throws, and every failure is wrapped into
	 * OperateException using the inner toString.
	 */
	private List getProcessInsListByName(String processDefName, String modelName)
			throws OperateException, RemoteException {
		List pIns = new ArrayList();
		try {
			pIns = Scheduler.getProcessInsListByName(processDefName, modelName);
			return pIns;
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}
	}

	/**
	 * 根据指定WHERE条件获取符合条件的活动实例集合
	 *
	 * @param condition
	 *            查询的WHERE条件(约束条件)
	 * @param groupby
	 *            查询的GROUP BY条件(分组条件)
	 * @param orderby
	 *            查询的ORDER BY条件(排序条件)
	 * @return 符合条件的活动实例集合
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public Object[][] getActivityInsList(String condition, String groupby,
			String orderby) throws OperateException, RemoteException {
		return Scheduler.getActivityInsList(condition, groupby, orderby);
	}

	/**
	 * 根据指定WHERE条件获取符合条件的虚拟组实例集合
	 *
	 * @param condition
	 *            查询的WHERE条件(约束条件)
	 * @param groupby
	 *            查询的GROUP BY条件(分组条件)
	 * @param orderby
	 *            查询的ORDER BY条件(排序条件)
	 * @return 符合条件的虚拟组实例集合
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于过程定义引发的异常
	 */
	@Override
	public Object[][] getVirtualGroupInsList(String condition, String groupby,
			String orderby) throws OperateException, RemoteException {
		return Scheduler.getVirtualGroupInsList(condition, groupby, orderby);
	}

	/**
	 * 根据指定WHERE条件获取符合条件的工作项实例集合
	 *
	 * @param condition
	 *            查询的WHERE条件(约束条件)
	 * @param groupby
	 *            查询的GROUP BY条件(分组条件)
	 * @param orderby
	 *            查询的ORDER BY条件(排序条件)
	 * @return 符合条件的工作项实例集合
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public Object[][] getWorkItemList(String condition, String groupby,
			String orderby) throws OperateException, RemoteException {
		return Scheduler.getWorkItemList(condition, groupby, orderby);
	}

	/**
	 * 获取符合条件的历史表中的工作项实例集合
	 *
	 * @param condition
	 * @param groupby
	 * @param orderby
	 * @return 符合条件的历史表中的工作项实例集合
	 * @throws OperateException
	 *             由于操作引发的异常
	 * @throws RemoteException
	 *             由于远程调用引发的异常
	 */
	@Override
	public Object[][] getHWorkItemList(String condition, String groupby,
			String orderby) throws OperateException, RemoteException {

		// Same pass-through as getWorkItemList, but the scheduler is asked for work items from the
		// history table.
		return Scheduler.getHWorkItemList(condition, groupby, orderby);
	}

	/**
	 * 根据不同的过程定义ID和过程定义名称创建一个过程实例
	 *
	 * @param processDefId
	 *            过程定义ID
	 * @param processFileName
	 *            过程定义名称
	 * @param processInsName
	 *            创建的过程实例的名称
	 * @param processInsDec
	 *            过程实例的一些备注说明
	 * @param modifiedFlag
	 *            修改标志
	 * @param operator
	 *            操作人员
	 * @return 创建过程实例是否成功
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 * @exception PropertyException
	 *                由于过程属性对象引发的异常
	 */
	@Override
	public String[] createProcess(int processDefId, String processFileName,
			String processInsName, String processInsDec, int modifiedFlag,
			String operator) throws java.rmi.RemoteException, OperateException,
			PropertyException {
		// A nonpositive definition id is rejected before logging or any scheduler call. The
		// InputErrorException carries code InputErrorException_0001, the current time, and the
		// parameter name under key "1". Every argument guard in this class builds its exception
		// this way; only the name differs.
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// processFileName must not be null, since it is trimmed below before any other check.
		// Leading whitespace is ignored when the branch is chosen, so text such as "  <model"
		// still takes the text branch.
		String[] s = null;
		LoggerIns.debug("开始创建过程");
		// The log text is assembled only when debug logging is on, so the StringBuffer work is
		// skipped in normal operation.
		if (LoggerIns.isDebugEnabled()) {
			StringBuffer logsb = new StringBuffer(20);
			logsb.append("createProcess processDefId=").append(processDefId)
					.append(" processFileName=").append(processFileName)
					.append(" processInsName=").append(processInsName)
					.append(" modifiedFlag=").append(modifiedFlag / 2).append(
							" operator=").append(operator);
			LoggerIns.debug(logsb);
		}
		// Model text is parsed as it is given; a definition's file name as the process-definition
		// server stores it (process_file_path, under modelfiledir) is loaded from its file.
		if (processFileName.trim().startsWith("<"))
			s = Scheduler.dplanProcessCreate(processDefId, processFileName,
					processInsName, processInsDec, modifiedFlag, operator);
		else
			s = Scheduler.createProcess(processDefId, processFileName,
					processInsName, processInsDec, modifiedFlag, operator);
		// After logging, the first returned element must parse as an integer; otherwise an
		// unchecked NumberFormatException reaches the caller instead of the array. A null or empty
		// result also fails at that step.
		LoggerIns.debug("createFinish returnValue=" + s);
		// 校验返回的第一个元素是否为数字
		Integer.parseInt(s[0]);
		return s;
	}

	/**
	 * 根据不同的过程定义ID和过程定义名称创建一个过程实例
	 *
	 * @param processDefId
	 *            过程定义ID
	 * @param processFile
	 *            过程定义文件名
	 * @param processInsName
	 *            创建的过程实例的名称
	 * @param processInsDec
	 *            过程实例的一些备注说明
	 * @param modifiedFlag
	 *            修改标志
	 * @param operator
	 *            操作人员
	 * @return 创建过程实例是否成功
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 * @exception PropertyException
	 *                由于过程属性对象引发的异常
	 */
	@Override
	public String[] dplanProcessCreate(int processDefId, String processFile,
			String processInsName, String processInsDec, int modifiedFlag,
			String operator) throws java.rmi.RemoteException, OperateException,
			PropertyException {
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		String[] s = null;
		LoggerIns.debug("开始创建过程");
		if (LoggerIns.isDebugEnabled()) {
			StringBuffer logsb = new StringBuffer(20);
			logsb.append("createProcess processDefId=").append(processDefId)
					.append(" processFile=").append(processFile).append(
							" processInsName=").append(processInsName).append(
							" modifiedFlag=").append(modifiedFlag).append(
							" operator=").append(operator);
			LoggerIns.debug(logsb);
		}
		// Unlike createProcess, the content of processFile is not inspected; every call takes the
		// scheduler's dplanProcessCreate path.
		s = Scheduler.dplanProcessCreate(processDefId, processFile,
				processInsName, processInsDec, modifiedFlag, operator);
		LoggerIns.debug("createFinish returnValue=" + s);
		Integer.parseInt(s[0]);

		return s;
	}

	/**
	 * 根据不同的过程定义ID和过程定义名称创建一个过程实例
	 *
	 * @param processDefId
	 *            过程定义ID
	 * @param processFileName
	 *            过程定义名称
	 * @param processInsName
	 *            创建的过程实例的名称
	 * @param processInsDec
	 *            过程实例的一些备注说明
	 * @param modifiedFlag
	 *            修改标志
	 * @param operator
	 *            操作人员
	 * @return 创建过程实例是否成功
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 * @exception PropertyException
	 *                由于过程属性对象引发的异常
	 */
	@Override
	public String[] createSimulationProcess(int processDefId,
			String processFileName, String processInsName,
			String processInsDec, int modifiedFlag, String operator,
			int simulationCaseId) throws java.rmi.RemoteException,
			OperateException, PropertyException {
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		String[] s = null;
		LoggerIns.debug("开始创建过程");
		if (LoggerIns.isDebugEnabled()) {
			StringBuffer logsb = new StringBuffer(20);
			logsb.append("createProcess processDefId=").append(processDefId)
					.append(" processFileName=").append(processFileName)
					.append(" processInsName=").append(processInsName).append(
							" modifiedFlag=").append(modifiedFlag).append(
							" operator=").append(operator);
			LoggerIns.debug(logsb);
		}
		// The result is returned without the numeric check of the first element that the other
		// create methods make, and simulationCaseId is forwarded without validation or logging.
		s = Scheduler.createSimulationProcess(processDefId, processFileName,
				processInsName, processInsDec, modifiedFlag, operator,
				simulationCaseId);

		return s;
	}

	/**
	 * 根据过程定义ID和过程文件名创建过程定义
	 *
	 * @return 创建的模型ID
	 */
	@Override
	public int createProcessDef(int processDefId, String processFileName,
			int modifiedFlag) throws java.rmi.RemoteException, OperateException,
			PropertyException {
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// The file name is checked only for null here; an empty string passes.
		if (processFileName == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processFileName");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// modifiedFlag must be positive for this method, while the create methods accept any
		// value.
		if (modifiedFlag <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "modifiedFlag");
			iee.setHsExceptionParam(hm);
			throw iee;
		}

		LoggerIns.debug("createProcess processDefId" + processDefId
				+ " processFileName" + processFileName + " modifiedFlag"
				+ modifiedFlag);
		// The model id the scheduler returns is logged and handed back unchanged.
		int mId = Scheduler.createProcessDef(processDefId, processFileName,
				modifiedFlag);
		LoggerIns.debug("createProcessFinish processDefId" + processDefId
				+ " processFileName" + processFileName + " modifiedFlag"
				+ modifiedFlag + " mId=" + mId);
		return mId;
	}

	/**
	 * 根据不同的过程定义ID建立数据,过程实例之前的交叉对应表,以便该过程实例能正常启动.
	 *
	 * @param processInsId
	 *            过程实例ID
	 * @param data
	 *            表示从过程实例和过程定义中选择的一些数据
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public void completeInstantiate(int processInsId, Object[][] data)
			throws java.rmi.RemoteException, OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("completeInitialization processInsId=" + processInsId
				+ " data" + data);
		// data is forwarded as given, and a null array is not rejected here.
		Scheduler.completeInstantiate(processInsId, data);
		LoggerIns.debug("completeInitializationFinish processInsId="
				+ processInsId + " data" + data);
	}

	/**
	 * 启动一个存储在持久数据库内的过程实例，该过程实例处于待开始状态
	 *
	 * @param processInsId
	 *            过程实例ID
	 * @param operator
	 *            操作者
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于过程属性对象引发的异常
	 * @exception PropertyException
	 *                由于过程属性对象引发的异常
	 */
	@Override
	public void startProcess(int processInsId, String operator)
			throws java.rmi.RemoteException, OperateException,
			PropertyException {
		// Starts an instance that is already stored. The id check runs before logging, so a
		// rejected call leaves no log entry.
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("startProcess processInsId=" + processInsId
				+ " operator=" + operator);
		Scheduler.startProcess(processInsId, operator);
		LoggerIns.debug("startProcessFinish processInsId=" + processInsId
				+ " operator=" + operator);
	}

	@Override
	public String[] createProcess4Invoke(int processDefId,
			String processFileName, String processInsName,
			String processInsDec, int modifiedFlag, String operator,
			String globalPara) throws java.rmi.RemoteException,
			OperateException, PropertyException {
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		String[] s = null;
		LoggerIns.debug("开始创建过程");
		if (LoggerIns.isDebugEnabled()) {
			StringBuffer logsb = new StringBuffer(20);
			logsb.append("createProcess processDefId=").append(processDefId)
					.append(" processFileName=").append(processFileName)
					.append(" processInsName=").append(processInsName).append(
							" modifiedFlag=").append(modifiedFlag / 2).append(
							" operator=").append(operator).append(
							" globalPara=").append(globalPara);
			LoggerIns.debug(logsb);
		}
		// Always calls the seven-argument dplanProcessCreate, which also receives globalPara; the
		// branch on a leading < that createProcess makes is not taken here.
		s = Scheduler.dplanProcessCreate(processDefId, processFileName,
				processInsName, processInsDec, modifiedFlag, operator,
				globalPara);
		LoggerIns.debug("createFinish returnValue=" + s);
		Integer.parseInt(s[0]);
		return s;
	}

	@Override
	public void startProcess4Invoke(int processInsId, String operator,
			String globalPara) throws java.rmi.RemoteException,
			OperateException, PropertyException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("startProcess processInsId=" + processInsId
				+ " operator=" + operator);
		// globalPara is passed along but left out of both log messages.
		Scheduler.startProcess4Invoke(processInsId, operator, globalPara);
		LoggerIns.debug("startProcessFinish processInsId=" + processInsId
				+ " operator=" + operator);

	}

	/**
	 * 挂起过程实例
	 *
	 * @param processInsId
	 *            过程实例ID
	 * @param operator
	 *            操作者
	 * @return 一个ReturnMessage对象，表示该操作的一些信息
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public ReturnMessage suspendProcess(int processInsId, String operator)
			throws java.rmi.RemoteException, OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Suspend, resume and terminate of a process each take the instance id and operator and
		// return the scheduler's ReturnMessage unchanged, with no logging around the call.
		return Scheduler.suspendProcess(processInsId, operator);
	}

	/**
	 * 恢复被挂起的过程实例
	 *
	 * @param processInsId
	 *            过程实例ID
	 * @param operator
	 *            操作者
	 * @return 一个ReturnMessage对象，表示该操作的一些信息
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public ReturnMessage resumeProcess(int processInsId, String operator)
			throws java.rmi.RemoteException, OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		return Scheduler.resumeProcess(processInsId, operator);
	}

	/**
	 * 终止过程实例
	 *
	 * @param processInsId
	 *            过程实例ID
	 * @param operator
	 *            操作者
	 * @return 一个ReturnMessage对象，表示该操作的一些信息
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public ReturnMessage terminateProcess(int processInsId, String operator)
			throws java.rmi.RemoteException, OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		return Scheduler.terminateProcess(processInsId, operator);
	}

	/**
	 * 暂停过程实例中的活动实例
	 *
	 * @param activityInsId
	 *            活动实例ID
	 * @param operator
	 *            操作者
	 * @return 一个ReturnMessage对象，表示该操作的一些信息
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public ReturnMessage suspendActivity(int activityInsId, String operator)
			throws java.rmi.RemoteException, OperateException {
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// The activity operations take an activity instance id, not a definition id, and return
		// the scheduler's ReturnMessage as is.
		return Scheduler.suspendActivity(activityInsId, operator);
	}

	/**
	 * 恢复被暂停的过程实例中的活动实例
	 *
	 * @param activityInsId
	 *            活动实例ID
	 * @param operator
	 *            操作者
	 * @return 一个ReturnMessage对象，表示该操作的一些信息
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public ReturnMessage resumeActivity(int activityInsId, String operator)
			throws java.rmi.RemoteException, OperateException {
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		return Scheduler.resumeActivity(activityInsId, operator);
	}

	/**
	 * 终止活动实例
	 *
	 * @param activityInsId
	 *            活动实例ID
	 * @param operator
	 *            操作者
	 * @return 一个ReturnMessage对象，表示该操作的一些信息
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public ReturnMessage terminateActivity(int activityInsId, String operator)
			throws java.rmi.RemoteException, OperateException {
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		return Scheduler.terminateActivity(activityInsId, operator);
	}

	/**
	 * 完成某个需要远程调用资源的活动节点
	 *
	 * @param activityInsId
	 *            活动节点号
	 * @param operator
	 *            操作人员
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public void completeActivity(int activityInsId, String operator)
			throws java.rmi.RemoteException, OperateException {
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("completeActivity activityInsId=" + activityInsId
				+ " operator=" + operator);
		// Log entries bracket the call, so a start entry without a matching finish entry shows
		// that the scheduler threw.
		Scheduler.completeActivity(activityInsId, operator);
		LoggerIns.debug("completeActivityFinish activityInsId=" + activityInsId
				+ " operator=" + operator);
	}

	/**
	 * 启动一个等待状态或者是开始状态的活动
	 *
	 * @param processInsId
	 *            过程实例ID
	 * @param activityDefid
	 *            活动定义ID
	 * @param flowId
	 * @param operator
	 *            操作人员
	 * @return 表示操作的一些信息
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public ReturnMessage startActivity(int processInsId, int activityDefid,
			int flowId, String operator) throws java.rmi.RemoteException,
			OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (activityDefid <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityDefid");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("startActivity processInsId=" + processInsId
				+ " activityDefid=" + activityDefid + " flowId=" + flowId
				+ " operator=" + operator);
		// Forwards null data, the same call the five-argument overload makes when it is given
		// null; the cast selects the Object[][] parameter type for the null.
		return Scheduler.startActivity(processInsId, activityDefid, flowId,
				operator, (Object[][]) null);
	}

	/**
	 * 启动一个等待状态或者是开始状态的活动
	 *
	 * @param processInsId
	 *            过程实例ID
	 * @param activityDefId
	 *            活动定义ID
	 * @param flowId
	 * @param operator
	 *            操作人员
	 * @param data
	 *            表示暂时需要用到的一些数据
	 * @return 一个ReturnMessage对象，表示该操作的一些信息
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public ReturnMessage startActivity(int processInsId, int activityDefId,
			int flowId, String operator, Object[][] data)
			throws OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (activityDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("startActivity processInsId=" + processInsId
				+ " activityDefid=" + activityDefId + " flowId=" + flowId
				+ " operator=" + operator + " data=" + data);
		// data is forwarded unchanged and may be null. This overload declares only
		// OperateException, while the four-argument one also declares RemoteException.
		return Scheduler.startActivity(processInsId, activityDefId, flowId,
				operator, data);
	}

	/**
	 * 描述：将工作项挑选到某人的待领取工作项列表中
	 *
	 * @param workitemId
	 *            待挑选的工作项号
	 * @param operator
	 *            挑选该工作项到的用户
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public void pickWorkItem(int workitemId, String operator)
			throws java.rmi.RemoteException, OperateException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("pickWorkItem workitemId=" + workitemId + " operator="
				+ operator);
		Scheduler.pickWorkItem(workitemId, operator);
		LoggerIns.debug("pickWorkItemFinish workitemId=" + workitemId
				+ " operator=" + operator);
	}

	/**
	 * 描述：将工作项从某人所签所有者的待领取工作项列表中移除，恢复到待领取工作项列表中
	 *
	 * @param workitemId
	 *            待移除的工作项号
	 * @param operator
	 *            拥有该工作项的用户
	 * @exception OperateException
	 *                由于操作引发的异常
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 */
	@Override
	public void unPickWorkItem(int workitemId, String operator)
			throws OperateException, java.rmi.RemoteException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("unpickWorkItem workitemId=" + workitemId + " operator="
				+ operator);
		// operator is the current holder whose claim is undone; it is forwarded unchecked.
		Scheduler.unPickWorkItem(workitemId, operator);
		LoggerIns.debug("unpickWorkItemFinish workitemId=" + workitemId
				+ " operator=" + operator);
	}

	/**
	 * 启动一个工作项，该工作项开始被运行
	 *
	 * @param workitemId
	 *            工作项ID
	 * @param operator
	 *            操作者
	 * @return 一个ReturnMessage对象，表示该操作的一些信息
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public ReturnMessage startWorkItem(int workitemId, String operator)
			throws java.rmi.RemoteException, OperateException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("startWorkItem workitemId=" + workitemId + " operator="
				+ operator);
		// Only the start of the call is logged; the ReturnMessage goes back to the caller without
		// a finish entry.
		return Scheduler.startWorkItem(workitemId, operator);
	}

	/**
	 * 启动一个已形成的自动工作项
	 *
	 * @param workitemId
	 *            工作项ID
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public void startAutoWorkItem(int workitemId)
			throws java.rmi.RemoteException, OperateException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("startAutoWorkItem workitemId=" + workitemId);
		// No operator is involved; the scheduler starts the work item from its id alone.
		Scheduler.startAutoWorkItem(workitemId);
		LoggerIns.debug("startAutoWorkItemFinish workitemId=" + workitemId);
	}

	/**
	 * 挂起一个工作项
	 *
	 * @param workitemId
	 *            工作项ID
	 * @param operator
	 *            操作者
	 * @return 一个ReturnMessage对象，表示该操作的一些信息
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public ReturnMessage suspendWorkItem(int workitemId, String operator)
			throws java.rmi.RemoteException, OperateException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		return Scheduler.suspendWorkItem(workitemId, operator);
	}

	/**
	 * 恢复一个被挂起的工作项
	 *
	 * @param workitemId
	 *            工作项ID
	 * @param operator
	 *            操作者
	 * @return 一个ReturnMessage对象，表示该操作的一些信息
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public ReturnMessage resumeWorkItem(int workitemId, String operator)
			throws java.rmi.RemoteException, OperateException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		return Scheduler.resumeWorkItem(workitemId, operator);
	}

	/**
	 * 结束一个工作项
	 *
	 * @param workitemId
	 *            工作项ID
	 * @param operator
	 *            操作者
	 * @return 一个ReturnMessage对象，表示该操作的一些信息
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public ReturnMessage terminateWorkItem(int workitemId, String operator)
			throws java.rmi.RemoteException, OperateException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Returns the scheduler's ReturnMessage. The batch terminateWorkItem(Vector) calls the
		// scheduler directly and does not collect these messages.
		return Scheduler.terminateWorkItem(workitemId, operator);
	}

	/**
	 * 通知流程调度器某个工作项已经完成
	 *
	 * @param workitemId
	 *            工作项ID
	 * @param data
	 *            表示需要修改的一些数据
	 * @exception OperateException
	 *                由于操作引发的异常
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 */
	@Override
	public ReturnMessage completeWorkItem(int workitemId, Object[][] data)
			throws java.rmi.RemoteException, OperateException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("completeWorkItem workitemId=" + workitemId + " data="
				+ data);
		// data may be null; the one-argument overload relies on that by passing null.
		return Scheduler.completeWorkItem(workitemId, data);
	}

	/**
	 * 通知流程调度器某个工作项已经完成
	 *
	 * @param workitemId
	 *            工作项ID
	 * @exception OperateException
	 *                由于操作引发的异常
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 */
	@Override
	public ReturnMessage completeWorkItem(int workitemId)
			throws OperateException, java.rmi.RemoteException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("completeWorkItem workitemId=" + workitemId);
		// Delegates to the two-argument overload, which checks the id again and writes a second
		// log entry for the same work item.
		return completeWorkItem(workitemId, (Object[][]) null);
	}

	/**
	 * {module:工作项管理模块} 通知流程调度器某个工作项已经完成
	 *
	 * @param workitemId
	 *            int 工作项ID
	 * @param data
	 *            Object[][] 表示需要修改的一些数据
	 * @param activityDefId
	 *            int 流程定义中的活动定义ID
	 * @return ReturnMessage 一个ReturnMessage对象，表示该操作的一些信息
	 * @throws OperateException
	 * @throws RemoteException
	 */
	@Override
	public ReturnMessage completeWorkItem(int workitemId, Object[][] data,
			int activityDefId) throws OperateException, java.rmi.RemoteException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Here the activity definition id must also be positive, and both ids go to the
		// three-argument scheduler call.
		if (activityDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("completeWorkItem workitemId=" + workitemId + " data="
				+ data + " activityDefId" + activityDefId);
		return Scheduler.completeWorkItem(workitemId, data, activityDefId);
	}

	/**
	 * 忽略一个工作项，表示该工作项不再需要继续运行了
	 *
	 * @param workitemId
	 *            工作项ID
	 * @param operator
	 *            操作者
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public void ignoreWorkItem(int workitemId, String operator)
			throws java.rmi.RemoteException, OperateException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("ignoreWorkItem workitemId=" + workitemId + " operator="
				+ operator);
		// Only the start is logged; a successful ignore leaves no finish entry.
		Scheduler.ignoreWorkItem(workitemId, operator);
	}

	/**
	 * 重做一个已经运行完成的工作项
	 *
	 * @param workitemId
	 *            工作项ID
	 * @param delayTime
	 *            表示等待时间
	 * @param operator
	 *            操作者
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public void redoWorkItem(int workitemId, int delayTime, String operator)
			throws java.rmi.RemoteException, OperateException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("redoWorkItem workitemId=" + workitemId + " delayTime="
				+ delayTime + " operator=" + operator);
		// delayTime is not checked, so zero or negative values are forwarded as given.
		Scheduler.redoWorkItem(workitemId, delayTime, operator);
		LoggerIns.debug("redoWorkItemFinish workitemId=" + workitemId
				+ " delayTime=" + delayTime + " operator=" + operator);
	}

	/**
	 * 描述：将工作项从原先拥有者的待领取工作项列表中移除，添加到接收人的待领取工作项列表中
	 *
	 * @param workitemId
	 *            待移交的工作项号
	 * @param performer
	 *            接收工作项的接收人
	 * @param operator
	 *            原工作项拥有者
	 * @exception OperateException
	 *                由于操作引发的异常
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 */
	@Override
	public void reassignWorkItem(int workitemId, String performer,
			String operator) throws java.rmi.RemoteException, OperateException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// performer must be non-null, but operator may be null, and an empty performer string
		// passes.
		if (performer == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "performer");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("reassignWorkItem workitemId=" + workitemId
				+ " performer=" + performer + " operator=" + operator);
		Scheduler.reassignWorkItem(workitemId, performer, operator);
		LoggerIns.debug("reassignWorkItemFinish workitemId=" + workitemId
				+ " performer=" + performer + " operator=" + operator);
	}

	/**
	 * {module:工作项管理模块}
	 * 描述：通知求解结果给流程监控器，以便其产生处理的活动实例
	 *
	 * @param workitemId
	 *            int 待结束的工作项号
	 * @param operator
	 *            String 该工作项的所有者
	 * @param data
	 *            String[][] 求解结果
	 * @throws RemoteException
	 *             由于远程调用引发的异常
	 * @throws OperateException
	 *             由于操作引发的异常
	 */
	@Override
	public void chooseNextActivity(int workitemId, String operator,
			String[][] data) throws java.rmi.RemoteException, OperateException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("chooseNextActivity workitemId=" + workitemId
				+ " operator=" + operator + " data=" + data);
		// The String[][] is forwarded without copying and without any check of its shape.
		Scheduler.chooseNextActivity(workitemId, operator, data);
		LoggerIns.debug("chooseNextActivityFinish workitemId=" + workitemId
				+ " operator=" + operator + " data=" + data);
	}

	/**
	 * 描述：将整数形式的求解结果转换为字符串后通知流程监控器
	 *
	 * @param workitemId
	 *            待结束的工作项号
	 * @param operator
	 *            该工作项的所有者
	 * @param data
	 *            求解结果
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public void chooseNextActivity(int workitemId, String operator, int[][] data)
			throws java.rmi.RemoteException, OperateException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		String tempdata[][] = null;

		LoggerIns.debug("chooseNextActivity workitemId=" + workitemId
				+ " operator=" + operator + " data=" + data);

		// Null or empty input leaves tempdata null, so the scheduler receives null rather than an
		// empty array.
		if (data != null && data.length > 0) {
			// The row width comes from the first row: longer rows lose their extra entries, and
			// shorter rows throw ArrayIndexOutOfBoundsException. For example, {{3,1},{5,0}}
			// becomes {{"3","1"},{"5","0"}}.
			tempdata = new String[data.length][data[0].length];
			for (int i = 0; i < data.length; i++)// 表示数组元素的个数
			{
				for (int j = 0; j < data[0].length; j++)// 表示数组每个元素的分量
				{
					tempdata[i][j] = String.valueOf(data[i][j]);
				}
			}
		}

		Scheduler.chooseNextActivity(workitemId, operator, tempdata);
		LoggerIns.debug("chooseNextActivityFinish workitemId=" + workitemId
				+ " operator=" + operator + " data=" + data);
	}

	/**
	 * {module:控制流控制模块} 描述：通知流程状态改迁模块加工需要执行的活动实例
	 *
	 * @param activityInsId
	 *            int 待执行的活动实例ID
	 * @param processInsId
	 *            int 待执行的活动实例所属的过程实例ID
	 * @throws RemoteException
	 *             由于远程调用引发的异常
	 * @throws OperateException
	 *             由于操作引发的异常
	 */
	@Override
	public void retakeActivity(int activityInsId, int processInsId)
			throws java.rmi.RemoteException, OperateException {
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("retakeActivity activityInsId=" + activityInsId
				+ " processInsId=" + processInsId);
		// Both ids must be positive; the scheduler receives them in the order activity, then
		// process.
		Scheduler.retakeActivity(activityInsId, processInsId);
		LoggerIns.debug("retakeActivityFinish activityInsId=" + activityInsId
				+ " processInsId=" + processInsId);
	}

	/**
	 * {module:工作项管理模块} 描述：回退到前一个活动
	 *
	 * @param activityInsId
	 *            int 待回退的活动实例ID
	 * @param processInsId
	 *            int 待回退的活动实例所属的过程实例ID
	 * @throws RemoteException
	 *             由于远程调用引发的异常
	 * @throws OperateException
	 *             由于操作引发的异常
	 */
	@Override
	public void previousActivity(int activityInsId, int processInsId)
			throws java.rmi.RemoteException, OperateException {
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("previousActivity activityInsId=" + activityInsId
				+ " processInsId=" + processInsId);
		// Delegates with flag 0, so the two-argument form equals the three-argument form with flag
		// 0. Both ids are checked again there, and a second pair of log entries is written.
		previousActivity(activityInsId, processInsId, 0);
		LoggerIns.debug("previousActivityFinish activityInsId=" + activityInsId
				+ " processInsId=" + processInsId);
	}

	/**
	 * {module:工作项管理模块} 描述：回退到该活动的前一个活动
	 *
	 * @param activityInsId
	 *            int 待回退的活动实例ID
	 * @param processInsId
	 *            int 待回退的活动实例所属的过程实例ID
	 * @param flag
	 *            int 回退方式标志
	 * @throws RemoteException
	 *             由于远程调用引发的异常
	 * @throws OperateException
	 *             由于操作引发的异常
	 */
	@Override
	public void previousActivity(int activityInsId, int processInsId, int flag)
			throws java.rmi.RemoteException, OperateException {
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("previousActivity activityInsId=" + activityInsId
				+ " processInsId=" + processInsId + " flag=" + flag);
		Scheduler.previousActivity(activityInsId, processInsId, flag);
		LoggerIns.debug("previousActivityFinish activityInsId=" + activityInsId
				+ " processInsId=" + processInsId + " flag=" + flag);
	}

	/**
	 * {module:工作项管理模块} 描述：冲销判断节点的运行结果
	 *
	 * @param activityInsId
	 *            int 待冲销的判断结点活动实例标识
	 * @param processInsId
	 *            int 该判断结点所属的流程实例
	 * @param flag
	 *            int 若flag=0，则从冲销的判断结点继续向下执行流程 若flag=1，则从冲销的判断结点重做该判断结点
	 * @throws RemoteException
	 *             由于远程调用引发的异常
	 * @throws OperateException
	 *             由于操作引发的异常
	 */
	@Override
	public void setConditionTransition(int activityInsId, int processInsId,
			int flag) throws java.rmi.RemoteException, OperateException {
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// flag is not range-checked; any int reaches the scheduler unchanged.
		Scheduler.setConditionTransition(activityInsId, processInsId, flag);
	}

	/**
	 * {module:工作项管理模块}
	 * 描述：冲销非判断节点的运行结果，通知流程状态改迁模块加工需要执行的来源活动实例
	 *
	 * @param activityInsId
	 *            int 待冲销的活动实例标识
	 * @param processInsId
	 *            int 该活动结点所属的流程实例
	 * @param flag
	 *            int 若flag=0，则从冲销的活动结点继续向下执行流程 若flag=1，则从冲销的活动结点重做该活动结点
	 * @throws RemoteException
	 *             由于远程调用引发的异常
	 * @throws OperateException
	 *             由于操作引发的异常
	 */
	@Override
	public void setNoConditionTransition(int activityInsId, int processInsId,
			int flag) throws java.rmi.RemoteException, OperateException {
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		Scheduler.setNoConditionTransition(activityInsId, processInsId, flag);
	}

	@Override
	public List getNextActivityList(int activityInsId, int processInsId)
			throws java.rmi.RemoteException, OperateException {
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// The list holds ActivityDef objects; getNextActivityIdAndName relies on that when it
		// casts each element.
		return Scheduler.getNextActivityList(activityInsId, processInsId);
	}

	@Override
	public boolean isProcessInsEnd(int processInsId)
			throws java.rmi.RemoteException, OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		Object[][] object = (Object[][]) null;
		// A row matches only when its state equals ProcessConstant.COMPLETED; the id is an already
		// checked positive int appended directly to the SQL text.
		String inpString = new StringBuilder().append(
				" select * from t_process_ins where state in (").append(
				ProcessConstant.COMPLETED).append(")").append(
				" and process_ins_id = ").append(processInsId).toString();
		try {
			// A new RmiQuery over the shared connection is built on every call.
			RmiQuery query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();
			if (!flag) {
				throw new OperateException(new StringBuilder().append("Error: ")
						.append(query.getErrormsg()).append(
								" at com.garridex.calnero.enactmentservice.")
						.append("processmonitor.ProcessMonitorImpl.isProcessInsEnd()")
						.toString());
			}
			object = query.getValue();
			// No matching row means the instance is either not completed or absent, and both cases
			// return false. Exactly one row returns true, and more than one is reported as an
			// error with the I18N.0 message.
			if (object.length == 0) {
				return false;
			}
			if (object.length != 1) {
				throw new OperateException("Error: "
						+ I18NTools.getString("com.garridex.calnero.enactmentservice.processmonitor",
								"I18N.0"));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// The OperateExceptions thrown above are caught here too and wrapped again, so their
			// text arrives prefixed with the inner exception's class name.
			throw new OperateException(e.toString());
		}
	}

	@Override
	public synchronized void writeLog(String operate, String operator,
			String op_time, String subSystem)
			throws java.rmi.RemoteException, OperateException {
		// Nothing is stored: the entry goes only to the debug log, and the call returns at once
		// when debug is off. synchronized makes concurrent callers write one at a time.
		if (!LoggerIns.isDebugEnabled()) {
			return;
		}
		StringBuffer sbLog = new StringBuffer(20);
		sbLog.append("subSystem=").append(subSystem)
				.append(" operate=").append(operate)
				.append(" operator=").append(operator)
				.append(" op_time=").append(op_time);
		LoggerIns.debug(sbLog.toString());
	}

	public static void setProcessScheduler(MonitorInterface Scheduler) {
	}

	/**
	 * 设置流程定时启动,向t_process_autostart_args插入一条记录
	 */
	@Override
	public void setAutoStartProcessTime(String taskName, int processDefId,
			int modelId, String processFileName, String processInsName,
			int modifiedFlag, String processInsDescription, String operator,
			String startTime, int timeType, String time)
			throws java.rmi.RemoteException, OperateException {
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		int flag = 0;
		// Inserts exactly one row. Numeric arguments go in unquoted, and text arguments are quoted
		// after sqlText, so a null text argument becomes the quoted word null.
		String tableName = "t_process_autostart_args";
		// The column names here and the InputField names below must stay in the same order, eleven
		// of each; both arrays are sized 11 by hand.
		String[] colName = new String[11];

		colName[0] = "task_name";
		colName[1] = "process_def_id";
		colName[2] = "m_id";
		colName[3] = "process_file_name";
		colName[4] = "process_ins_name";
		colName[5] = "flag";
		colName[6] = "description";
		colName[7] = "operator";
		colName[8] = "start_time";
		colName[9] = "time_type";
		colName[10] = "time";

		InputField[][] fields = new InputField[1][11];
		for (int j = 0; j < 11; j++) {
			fields[0][j] = new InputField();
		}
		fields[0][0].name = "task_name";
		fields[0][0].value = "'" + sqlText(taskName) + "'";
		fields[0][1].name = "process_def_id";
		fields[0][1].value = processDefId + "";
		fields[0][2].name = "m_id";
		fields[0][2].value = modelId + "";
		fields[0][3].name = "process_file_name";
		fields[0][3].value = "'" + sqlText(processFileName) + "'";
		fields[0][4].name = "process_ins_name";
		fields[0][4].value = "'" + sqlText(processInsName) + "'";
		fields[0][5].name = "flag";
		fields[0][5].value = modifiedFlag + "";
		fields[0][6].name = "description";
		fields[0][6].value = "'" + sqlText(processInsDescription) + "'";
		fields[0][7].name = "operator";
		fields[0][7].value = "'" + sqlText(operator) + "'";
		fields[0][8].name = "start_time";
		fields[0][8].value = "'" + sqlText(startTime) + "'";
		fields[0][9].name = "time_type";
		fields[0][9].value = timeType + "";
		fields[0][10].name = "time";
		fields[0][10].value = "'" + sqlText(time) + "'";

		try {
			RmiInsert insert = new RmiInsert(conn, tableName, flag, colName);
			// If setFields returns false, the error uses the I18N.1 message; if exeInsert returns
			// false, the error uses the insert's own error text.
			boolean flag1 = insert.setFields(fields);
			if (flag1) {
				boolean flag2 = insert.exeInsert();
				if (!flag2) {
					throw new OperateException(new StringBuilder().append("Error: ")
							.append(insert.getErrormsg()).append(" at com.")
							.append(
									"garridex.calnero.enactmentservice.")
							.append("processmonitor.ProcessMonitorImpl.")
							.append("setAutoStartProcessTime()").toString());
				}
			} else {
				throw new OperateException(new StringBuilder().append("Error: ")
						.append(
								I18NTools
										.getString(
												"com.garridex.calnero.enactmentservice.processmonitor",
												"I18N.1")).append("! ").append(
								" at com.").append(
								"garridex.calnero.enactmentservice.")
						.append("processmonitor.ProcessMonitorImpl.").append(
								"setAutoStartProcessTime()").toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, including the OperateExceptions thrown just above, is printed and
			// wrapped again using toString, and restart is then not reached.
			throw new OperateException(e.toString());
		}
		// Runs only after a successful insert, so the auto-start component is restarted once for
		// each stored change.
		restart();
	}


	/**
	 * 在t_process_autostart_args表中按过程定义ID和模型ID获取定时启动相关记录
	 *
	 * @return Object[][] 记录
	 */
	@Override
	public Object[][] getAutoStartProcessTime(int processDefId, int modelId)
			throws java.rmi.RemoteException, OperateException {
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// modelId is not validated. The selected columns come back in the same order
		// setAutoStartProcessTime writes them, task_name first and time last.
		String inpString = "select task_name,process_def_id,m_id,process_file_name,process_ins_name,flag,description,operator,start_time,time_type,time from t_process_autostart_args where process_def_id="
				+ processDefId + " and m_id=" + modelId;
		Object[][] object = (Object[][]) null;
		try {
			RmiQuery query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
			} else {
				throw new OperateException(new StringBuilder().append("Error: ")
						.append(query.getErrormsg()).append(" at com.")
						.append("garridex.calnero.enactmentservice.")
						.append("processmonitor.ProcessMonitorImpl.").append(
								"getAutoStartProcessTime()").toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}
		return (object);
	}

	/**
	 * 根据taskname更新定时表中相关记录
	 */
	@Override
	public void updateAutoStartProcessTime(String taskName, int processDefId,
			int modelId, String processFileName, String processInsName,
			int modifiedFlag, String processInsDescription, String operator,
			String startTime, int timeType, String time)
			throws java.rmi.RemoteException, OperateException {
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		String tableName = "t_process_autostart_args";
		// Rows are matched by task_name alone. process_def_id and m_id are among the values
		// written, so an update can move a task to another definition, and every row that shares
		// the name is changed.
		String condition = " task_name='" + sqlText(taskName) + "'";
		String setString = "process_def_id=" + processDefId + ",m_id="
				+ modelId + ",process_file_name='" + sqlText(processFileName)
				+ "',process_ins_name='" + sqlText(processInsName) + "',flag="
				+ modifiedFlag + ",description='" + sqlText(processInsDescription)
				+ "',operator='" + sqlText(operator) + "',start_time='" + sqlText(startTime)
				+ "',time_type=" + timeType + ",time='" + sqlText(time) + "'";

		int flag = 0;
		boolean upflag;
		RmiUpdate update = null;
		try {
			update = new RmiUpdate(conn, tableName, flag);
			// exeBatchUpdate receives the condition without the WHERE keyword and the SET list as
			// one string; a false result becomes an OperateException with the update's error text.
			upflag = update.exeBatchUpdate(condition, setString);
			if (!upflag) {
				throw new OperateException(new StringBuilder().append("Error: ")
						.append(update.getErrormsg()).append(" at com.")
						.append("garridex.calnero.enactmentservice.")
						.append("processmonitor.ProcessMonitorImpl.").append(
								"updateAutoStartProcessTime()").toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}
		restart();
	}

	/**
	 * 根据任务名删除定时启动记录
	 */
	@Override
	public void delAutoStartProcessTime(String taskName)
			throws java.rmi.RemoteException, OperateException {
		// Only null is rejected; an empty name reaches the delete as task_name=''.
		if (taskName == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "taskName");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		String tableName = "t_process_autostart_args";
		// The condition removes every row with this task name, not just one.
		String condition = "task_name='" + sqlText(taskName) + "'";
		boolean flag;
		RmiDelete delete = null;
		try {
			// The delete uses the shared connection; a false result becomes an OperateException,
			// and the restart below is then skipped.
			delete = new RmiDelete(conn, tableName);
			flag = delete.exeBatchDelete(condition);
			if (!flag) {
				throw new OperateException(new StringBuilder().append("Error: ")
						.append(delete.getErrormsg()).append(" at com.")
						.append("garridex.calnero.enactmentservice.")
						.append("processmonitor.ProcessMonitorImpl.").append(
								"delAutoStartProcessDef()").toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}

		// The restart follows a successful delete, as in the insert and update methods.
		restart();
	}

	@Override
	public void upLoadAttachMent(int workItemId, String relevantDataName,
			String attachMentUrl) throws java.rmi.RemoteException,
			OperateException {
		if (workItemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workItemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// 根据工作项ID得到模型ID、过程定义ID和过程实例ID
		String sql1 = "select m_id,process_def_id,process_ins_id from t_workitem where workitem_id="
				+ workItemId;
		String sql2 = "select max(attachment_id) from t_attachment_ins";
		Object[][] object = (Object[][]) null;
		Object[] result = null;
		ExecSql exec = null;
		int count = 0;
		try {
			// The first query returns m_id, process_def_id and process_ins_id for the work item,
			// in that order; the insert and the relevant-data step below read result by these
			// positions.
			RmiQuery query = new RmiQuery(conn, sql1);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				// Only the first row is used. If no work item matches, object[0] throws and the
				// catch turns that into an OperateException before anything is inserted.
				result = StringConvertor.convert("nnn",object[0],-1);
			} else {
				throw new OperateException(
						new StringBuilder().append("Error: ").append(
								query.getErrormsg()).append(" at com.").append(
								"garridex.calnero.enactmentservice.")
								.append("processmonitor.ProcessMonitorImpl.")
								.append("upLoadAttachMent()").toString());
			}
			query = new RmiQuery(conn, sql2);
			flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
			} else {
				throw new OperateException(
						new StringBuilder().append("Error: ").append(
								query.getErrormsg()).append(" at com.").append(
								"garridex.calnero.enactmentservice.")
								.append("processmonitor.ProcessMonitorImpl.")
								.append("upLoadAttachMent()").toString());
			}
			// The new attachment id is one more than the current maximum. On an empty table max
			// returns null, which is treated as 0, so the first attachment gets id 1; with a
			// maximum of 41 the new id is 42.
			count = Integer.parseInt((object[0][0] == null ? "0"
					: object[0][0].toString()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}
		// 将附件数据插入到附件实例表中
		String[] sqlIn = new String[1];
		int id = count + 1;
		// m_id and process_def_id go in unquoted, as the first query returned them; only the URL
		// is quoted after sqlText.
		sqlIn[0] = "insert into t_attachment_ins(attachment_id,m_id,process_def_id,attachment_url) values("
				+ id + "," + result[0] + ","+ result[1]+",'" + sqlText(attachMentUrl) + "')";

		try {
			// ExecSql runs the single insert over the shared connection. A false result is
			// reported with its error text and stops the method before the relevant data is
			// touched.
			exec = new ExecSql(conn, sqlIn);
			boolean flag2 = exec.exeSql();
			if (!flag2) {
				throw new OperateException(
						new StringBuilder().append("Error: ").append(
								exec.getErrormsg()).append(" at com.").append(
								"garridex.calnero.enactmentservice.")
								.append("processmonitor.ProcessMonitorImpl.")
								.append("upLoadAttachMent()").toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}
		// 将附件ID写入过程实例的流程变量
		ProcessIns pIns = Scheduler.getProcessIns(Integer.parseInt(result[2].toString()));
		// The instance id comes from the third column of the first query. If the scheduler returns
		// no instance, the attachment row stays inserted but no variable is set; otherwise the
		// named variable receives the new id as text, for example "42".
		if (pIns != null)
			pIns.setRelevantData(relevantDataName, Integer.toString(id));
	}

	/**
	 * 根据ID删除工作项
	 *
	 * @param id
	 *            工作项ID
	 */
	@Override
	public void deleteWorkItem(int id) throws java.rmi.RemoteException,
			OperateException {
		if (id <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "id");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Only the id check happens here; the removal itself is done by the scheduler.
		Scheduler.deleteWorkItem(id);
	}

	@Override
	public Object[][] getRelevantData(int processInsId)
			throws java.rmi.RemoteException, OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		return Scheduler.getRelevantData(processInsId);
	}

	@Override
	public String getRelevantDataValue(int processInsId, int relevantDataId)
			throws OperateException, java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// The id-based lookup returns the scheduler's string directly, while the name-based
		// overload unwraps a RelevantData.
		return Scheduler.getRelevantDataValue(processInsId, relevantDataId);
	}

	@Override
	public String getRelevantDataValue(int processInsId,
			String relevantDataName) throws java.rmi.RemoteException,
			OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// The returned RelevantData is dereferenced at once, so the named variable must exist in
		// that instance; its value is returned as getDataValue gives it.
		RelevantData relevantData = Scheduler.getRelevantData(processInsId,
				relevantDataName);
		return relevantData.getDataValue();
	}

	@Override
	public void setRelevantData(int processInsId, Object[][] data)
			throws java.rmi.RemoteException, OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// data goes to the scheduler as is; setReleVantData builds this array from Vectors before
		// calling here.
		Scheduler.setRelevantData(processInsId, data);
	}

	@Override
	public void setRelevantData(int processInsId, String relevantDataName,
			String relevantDataValue) throws java.rmi.RemoteException,
			OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Setting a value by name, by id, or as a whole array uses three separate scheduler calls;
		// in each case only the instance id is checked here.
		Scheduler.setRelevantData(processInsId, relevantDataName,
				relevantDataValue);
	}

	@Override
	public void setRelevantData(int processInsId, int relevantDataId,
			String relevantDataValue) throws java.rmi.RemoteException,
			OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		Scheduler.setRelevantData(processInsId, relevantDataId,
				relevantDataValue);
	}

	@Override
	public int[] getNextActivityParticipantId(int processInsId, int activityInsId)
			throws OperateException, java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Both ids must be positive; the participant ids come straight from the scheduler.
		return Scheduler.getNextActivityParticipantId(processInsId,
				activityInsId);
	}

	@Override
	public void archiveProcess(int processInsId, int flag)
			throws java.rmi.RemoteException, OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// flag is forwarded without a check.
		Scheduler.archiveProcess(processInsId, flag);
	}

	/**
	 * 将全局流程、活动实例归档
	 *
	 * @param flag
	 *            =1 归档元模型 flag=0 不归档元模型 {module:工作项管理模块}
	 */
	@Override
	public void archiveAllProcess(int flag) throws java.rmi.RemoteException,
			OperateException {
		// No argument is checked; flag goes to the scheduler as given.
		Scheduler.archiveAllProcess(flag);
	}

	/**
	 * 将全局历史流程归档 {module:工作项管理模块}
	 */
	@Override
	public void archiveAllHProcess() throws java.rmi.RemoteException,
			OperateException {
		Scheduler.archiveAllHProcess();
	}

	@Override
	public void clearlog() throws java.rmi.RemoteException, OperateException {
	}

	@Override
	public void restart() throws java.rmi.RemoteException {

		// Called by the three auto-start edit methods after each successful change, and also
		// callable remotely on its own.
		AutoStartProcess autoStartProcess = AutoStartProcess.getInstance();
		autoStartProcess.restart();
	}

	@Override
	public void setProcessName(int processInsId, String processInsName)
			throws java.rmi.RemoteException, OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (processInsName == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsName");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// The instance comes from QueryControl rather than the scheduler. The name is set while
		// holding the instance's own lock, so the change does not interleave with other code
		// synchronized on the same ProcessIns.
		QueryCommand queryCommand = QueryControl.getQueryControl();
		ProcessIns processIns = queryCommand.getProcessIns(processInsId);
		synchronized (processIns) {
			processIns.setName(processInsName);
		}
	}

	/**
	 * 设置过程实例的描述
	 *
	 * @param processInsId
	 * @param processInsDescription
	 * @throws OperateException
	 */
	@Override
	public void setProcessDescription(int processInsId,
			String processInsDescription) throws java.rmi.RemoteException,
			OperateException {
		// Only the id is checked; a null description is passed to setDescription.
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		QueryCommand queryCommand = QueryControl.getQueryControl();
		ProcessIns processIns = queryCommand.getProcessIns(processInsId);
		synchronized (processIns) {
			processIns.setDescription(processInsDescription);
		}
	}

	@Override
	public void sendMessageToIQ(String sender, String receiverUserName,
			String msg) throws java.rmi.RemoteException, OperateException {
		// A new MsgSyetem is created for each call, and sender, receiver and text are passed on
		// unchecked.
		MsgSyetem msgSystem = new MsgSyetem();
		synchronized (msgSystem) {
			msgSystem.sendMessageToUser(sender, receiverUserName, msg);
		}

	}

	/**
	 * 向指定的服务器发送获取流程定义的请求.
	 *
	 * @param server
	 *            代表指定的服务器
	 * @return 请求消息的ID
	 */
	@Override
	public String prepareGetPdsOnServer(String server)
			throws OperateException, java.rmi.RemoteException {
		System.out.println("server" + server);
		// Each request takes the next id from IdGenerator, and that id is returned; replies are
		// read later by server name through getPdsOnserver.
		GetProcessDefsMsg message = new GetProcessDefsMsg();
		message.setMessageId(IdGenerator.getInstance().getNextId());
		message.setServer(server);
		try {
			// Both null arguments are passed as given; any failure becomes an OperateException
			// carrying only the inner message.
			DistributeController.instance().sendMessage(message, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
		return message.getMessageId();
	}

	/**
	 * 获得指定的目标服务器上的流程定义.
	 *
	 * @param server
	 *            代表指定的目标服务器
	 * @return 指定的目标服务器上所有的流程定义的信息.
	 */
	@Override
	public ProcessDefRep[] getPdsOnserver(String server) throws OperateException, java.rmi.RemoteException {
		// Returns whatever the remote definition manager holds for this server; no request is sent
		// from here.
		return RemoteProcessDefManager.getInstance().getReturnData(server);
	}

	@Override
	public void reisterServer(RemoteServer server, byte[] certificate)
			throws OperateException, java.rmi.RemoteException {
		try {
			// Failures here surface as RemoteException with the inner message, not as
			// OperateException.
			RemoteServerManager.getInstance().registerServer(server,
					certificate);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * 返回当前服务器上的证书.
	 *
	 * @param serverAlias
	 *            服务器别名
	 * @return 返回当前服务器上的证书.
	 */
	@Override
	public byte[] exportCertificate(String serverAlias) throws OperateException,
			java.rmi.RemoteException {
		try {
			return DistributeController.instance().getKeyManager()
					.exportCertificate(serverAlias);

		} catch (Exception e) {
			e.printStackTrace();
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * 从信任的证书库中删除指定的别名的证书.
	 *
	 * @param serverAlias
	 *            代表某个服务器的别名.
	 */
	@Override
	public void deleteCertificate(String serverAlias) throws OperateException,
			java.rmi.RemoteException {
		try {
			// Unlike registration, export and listing, failures here and in updateCertificate are
			// rethrown without being printed first.
			RemoteServerManager.getInstance().deleteCertificate(serverAlias);
		} catch (Exception e) {
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * 在信任的证书库中添加一个证书，参数分别是服务器的别名和新的证书对象
	 */
	@Override
	public void updateCertificate(String serverAlias, byte[] certificate)
			throws OperateException, java.rmi.RemoteException {
		try {
			RemoteServerManager.getInstance().updateCertificate(serverAlias,
					certificate);
		} catch (Exception e) {
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * 返回信任的证书库中保存的所有的证书
	 */
	@Override
	public Certificate[] getTrustedCertificates() throws OperateException,
			java.rmi.RemoteException {
		Certificate[] certificates = null;
		try {
			certificates = RemoteServerManager.getInstance()
					.getTrustedCertificates();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RemoteException(e.getMessage());
		}
		return certificates;
	}

	@Override
	public String[] getSenderTable() throws OperateException,
			java.rmi.RemoteException {
		return DistributeController.instance().getSenderTable();
	}

	/**
	 * 根据SQL语句对数据库进行访问
	 */
	@Override
	public Object[][] getSql(String sql) throws OperateException,
			java.rmi.RemoteException {
		if (sql == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "sql");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		try {
			// The caller's text runs as given through DbTools.queryDb. Only null is rejected, and
			// any failure comes back as an OperateException with just the inner message.
			return DbTools.queryDb(sql);
		} catch (Exception e) {
			throw new OperateException(e.getMessage());
		}
	}

	/**
	 * get nextactivity
	 *
	 * @param activityInsId
	 *            int
	 * @param processInsId
	 *            int
	 * @return String[][]
	 * @throws RemoteException
	 * @throws OperateException
	 */
	@Override
	public String[][] getNextActivityIdAndName(int activityInsId,
			int processInsId) throws java.rmi.RemoteException, OperateException {
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Each ActivityDef becomes a row of id and name, for example {"12", "Approve"}; an empty
		// list gives a zero-row array. The id checks run again inside getNextActivityList.
		List l = this.getNextActivityList(activityInsId, processInsId);

		String o[][] = new String[l.size()][2];

		for (int i = 0; i < l.size(); i++) {
			o[i][0] = String.valueOf(((ActivityDef) l.get(i)).getActivityDefId());
			o[i][1] = ((ActivityDef) l.get(i)).getName();
		}

		return o;
	}

	/**
	 * 获得一组ProcessIns.
	 *
	 * @param processDefName
	 *            String
	 * @param modelName
	 *            String
	 * @return String[][]
	 * @throws RemoteException
	 * @throws OperateException
	 */
	@Override
	public String[][] getProcessInsObjectByName(String processDefName, String modelName)
			throws OperateException, java.rmi.RemoteException {
		// No argument checks: both names go to the scheduler, and failures arrive already wrapped
		// by getProcessInsListByName.
		List l = getProcessInsListByName(processDefName, modelName);
		// Six columns: name, id, start time, starter, state and description. There is no end-time
		// column, unlike getProcessInsObject, so description sits at index 5 here and at index 6
		// there.
		String o[][] = new String[l.size()][6];
		for (int i = 0; i < l.size(); i++) {
			o[i][0] = ((ProcessIns) l.get(i)).getName();
			o[i][1] = String.valueOf(((ProcessIns) l.get(i)).getId());
			o[i][2] = ((ProcessIns) l.get(i)).getStartTime();
			o[i][3] = ((ProcessIns) l.get(i)).getStarter();
			o[i][4] = String.valueOf(((ProcessIns) l.get(i)).getState());
			o[i][5] = ((ProcessIns) l.get(i)).getDescription();
		}
		return o;
	}

	/**
	 * 获得一个ProcessIns.
	 *
	 * @param processInsId
	 *            int
	 * @return ProcessIns
	 * @throws RemoteException
	 * @throws OperateException
	 */
	@Override
	public String[] getProcessInsObject(int processInsId)
			throws OperateException, java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		ProcessIns pIns = Scheduler.getProcessIns(processInsId);
		// Seven slots: name, id, start, end, starter, state and description. If the scheduler has
		// no such instance, the array comes back full of nulls rather than failing; hasProcessIns
		// is the direct existence test.
		String[] obj = new String[7];
		if (pIns != null) {
			obj[0] = pIns.getName();
			obj[1] = String.valueOf(pIns.getId());
			obj[2] = pIns.getStartTime();
			obj[3] = pIns.getEndTime();
			obj[4] = pIns.getStarter();
			obj[5] = String.valueOf(pIns.getState());
			obj[6] = pIns.getDescription();
		}
		return obj;
	}

	/**
	 * 获得ProcessDef.
	 *
	 * @param processInsId
	 *            int
	 * @return ProcessDef
	 * @throws RemoteException
	 * @throws OperateException
	 */
	@Override
	public String[] getProcessDefObject(int processInsId)
			throws OperateException, java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// The definition is looked up from the instance id; the parameter is an instance id
		// despite the method name.
		ProcessDef pDef = Scheduler.getProcessDef(processInsId);
		// Nineteen slots, with index 17 holding the model id and index 18 the definition id. A
		// missing definition yields all nulls. getProcessDef fills the same layout.
		String[] obj = new String[19];
		if (pDef != null) {
			obj[0] = pDef.getAuthor();
			obj[1] = pDef.getCreatedTime();
			obj[2] = pDef.getAccessRestriction();
			obj[3] = pDef.getCharacterset();
			obj[4] = pDef.getCountryCode();
			obj[5] = String.valueOf(pDef.getCreateFormId());
			obj[6] = pDef.getCreateFormName();
			obj[7] = pDef.getDescription();
			obj[8] = pDef.getFormInArgs();
			obj[9] = pDef.getFormOutArgs();
			obj[10] = String.valueOf(pDef.getPriority());
			obj[11] = pDef.getPublishStatus();
			obj[12] = String.valueOf(pDef.getTimeLimit());
			obj[13] = pDef.getTimeUnit();
			obj[14] = pDef.getValidEndTime();
			obj[15] = pDef.getValidStartTime();
			obj[16] = pDef.getVersion();
			obj[17] = String.valueOf(pDef.getProcessModel().getMId());
			obj[18] = String.valueOf(pDef.getProcessDefId());
		}
		return obj;
	}

	/**
	 * @param processDefId
	 *            int
	 * @param mId
	 *            int
	 * @return String[]
	 * @throws OperateException
	 * @throws RemoteException
	 */
	@Override
	public String[] getProcessDef(int processDefId, int mId)
			throws OperateException, java.rmi.RemoteException {
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Looked up by definition id and model id, and mId is not validated. The layout matches
		// getProcessDefObject slot for slot.
		ProcessDef pDef = Scheduler.getProcessDef(processDefId, mId);
		String[] obj = new String[19];
		if (pDef != null) {
			obj[0] = pDef.getAuthor();
			obj[1] = pDef.getCreatedTime();
			obj[2] = pDef.getAccessRestriction();
			obj[3] = pDef.getCharacterset();
			obj[4] = pDef.getCountryCode();
			obj[5] = String.valueOf(pDef.getCreateFormId());
			obj[6] = pDef.getCreateFormName();
			obj[7] = pDef.getDescription();
			obj[8] = pDef.getFormInArgs();
			obj[9] = pDef.getFormOutArgs();
			obj[10] = String.valueOf(pDef.getPriority());
			obj[11] = pDef.getPublishStatus();
			obj[12] = String.valueOf(pDef.getTimeLimit());
			obj[13] = pDef.getTimeUnit();
			obj[14] = pDef.getValidEndTime();
			obj[15] = pDef.getValidStartTime();
			obj[16] = pDef.getVersion();
			obj[17] = String.valueOf(pDef.getProcessModel().getMId());
			obj[18] = String.valueOf(pDef.getProcessDefId());
		}
		return obj;
	}

	/**
	 * 动态监控流程实例
	 *
	 * @param processInsId
	 *            流程实例ID
	 * @return 返回的字节数组
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于过程定义引发的异常
	 */
	@Override
	public byte[] dynamicMonitor(int processInsId, String userName)
			throws OperateException, java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Created on first use; dynamicMonitorByInline shares the same helper.
		if (dmInf == null)
			dmInf = new DynamicMonitorImpl(this);
		// Holding the helper's lock makes image builds run one at a time across both methods that
		// use it. A null image is logged and returned as null, not turned into an exception.
		synchronized (dmInf) {
			byte[] imageByte = null;
			imageByte = dmInf.dynamicMonitor(processInsId, userName);
			if (imageByte != null) {
				return imageByte;
			}
			LoggerIns.debug("dynamicMonitor error ");
			return null;
		}
	}

	/**
	 * 获取流程实例中某个活动实例所对应活动定义的previous值
	 *
	 * @param processInsId
	 *            流程实例ID
	 * @param activityInsId
	 *            活动实例ID
	 * @return 活动定义的previous值
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于过程定义引发的异常
	 */
	@Override
	public int getActivityPrevious(int processInsId, int activityInsId)
			throws OperateException, java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// The scheduler's activity instance and its definition are dereferenced directly, so both
		// must exist for this pair of ids.
		return Scheduler.getActivityIns(processInsId, activityInsId).getActivityDef().getPrevious();
	}

	/**
	 * 获取流程实例中某个活动实例的信息
	 *
	 * @param processInsId
	 *            流程实例ID
	 * @param activityInsId
	 *            活动实例ID
	 * @return 该活动实例的信息
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于过程定义引发的异常
	 */
	@Override
	public String[] getActivityObject(int processInsId, int activityInsId)
			throws OperateException, java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		ActivityIns aIns = Scheduler.getActivityIns(processInsId, activityInsId);
		// Eleven slots taken from the instance and its definition. The last slot is the
		// participant name from the definition, whereas getActivityList puts the instance id
		// there.
		String[] obj = new String[11];
		obj[0] = String.valueOf(aIns.getActivityDef().getActivityDefId());
		obj[1] = aIns.getActivityDef().getName();
		obj[2] = aIns.getStartTime();
		obj[3] = aIns.getEndTime();
		obj[4] = String.valueOf(aIns.getState());
		obj[5] = String.valueOf(aIns.getPreState());
		obj[6] = String.valueOf(aIns.getFlowId());
		obj[7] = String.valueOf(aIns.getIsCompetition());
		obj[8] = String.valueOf(aIns.getParticipantId());
		obj[9] = String.valueOf(aIns.getParticipantType());
		obj[10] = aIns.getActivityDef().getParticipantName();
		return obj;
	}

	/**
	 * 根据流程实例ID获取流程实例的所有活动实例
	 *
	 * @param processInsId
	 *            流程实例ID
	 * @return 该流程的所有活动实例
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于过程定义引发的异常
	 */
	@Override
	public List getActivityList(int processInsId) throws OperateException,
			java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Works on the instance the scheduler holds; each row is a new Object[11], so the caller
		// receives values rather than the ActivityIns objects.
		List tempActivityInsList = Scheduler.getProcessIns(processInsId).getActivityInsList();
		List activityInsList = new ArrayList();
		for (int i = 0; i < tempActivityInsList.size(); i++) {
			ActivityIns aIns = (ActivityIns) tempActivityInsList.get(i);
			Object[] obj = new Object[11];
			obj[0] = String.valueOf(aIns.getActivityDef().getActivityDefId());
			obj[1] = aIns.getActivityDef().getName();
			obj[2] = aIns.getStartTime();
			obj[3] = aIns.getEndTime();
			obj[4] = String.valueOf(aIns.getState());
			obj[5] = String.valueOf(aIns.getPreState());
			obj[6] = String.valueOf(aIns.getFlowId());
			obj[7] = String.valueOf(aIns.getIsCompetition());
			obj[8] = String.valueOf(aIns.getParticipantId());
			obj[9] = String.valueOf(aIns.getParticipantType());
			// Index 10 carries the activity instance id, so a caller can address that instance
			// later; getActivityObject uses this slot for the participant name instead.
			obj[10] = String.valueOf(aIns.getId());
			activityInsList.add(obj);
		}
		return activityInsList;
	}

	@Override
	public List getActivityDefList(int processInsId) throws OperateException,
			java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// The definition is found from the instance id, so the result lists every activity of the
		// instance's definition, not only those that have run.
		List aDefList = Scheduler.getProcessDef(processInsId).getActivityDefList();
		List activityDefList = new ArrayList();
		for (int i = 0; i < aDefList.size(); i++) {
			// Thirty-nine columns per activity: indices 28 and 29 hold the definition and model
			// ids, 36 and 37 the X and Y positions, and 38 the parent id. The (processDefId, mId)
			// overload writes the same layout, so a change here has to be mirrored there.
			Object[] obj = new Object[39];
			ActivityDef aDef = (ActivityDef) aDefList.get(i);
			obj[0] = String.valueOf(aDef.getActivityDefId());
			obj[1] = String.valueOf(aDef.getActivityType());
			obj[2] = String.valueOf(aDef.getAppId());
			obj[3] = aDef.getAppName();
			obj[4] = aDef.getAppInArgs();
			obj[5] = aDef.getAppOutArgs();
			obj[6] = String.valueOf(aDef.getConditionTransition());
			obj[7] = aDef.getDescription();
			obj[8] = String.valueOf(aDef.getFormId());
			obj[9] = aDef.getFormName();
			obj[10] = aDef.getFormInArgs();
			obj[11] = aDef.getFormOutArgs();
			obj[12] = aDef.getName();
			obj[13] = String.valueOf(aDef.getNoConditionTransition());
			obj[14] = String.valueOf(aDef.getOverTimeType());
			obj[15] = String.valueOf(aDef.getParticipant());
			obj[16] = aDef.getParticipantName();
			obj[17] = String.valueOf(aDef.getParticipantType());
			obj[18] = String.valueOf(aDef.getPrevious());
			obj[19] = String.valueOf(aDef.getTimeLimit());
			obj[20] = String.valueOf(aDef.getTimeLimitType());
			obj[21] = aDef.getTimeUnit();
			obj[22] = String.valueOf(aDef.getTimeWait());
			obj[23] = aDef.getAccessRestriction();
			obj[24] = String.valueOf(aDef.getBaseType());
			obj[25] = String.valueOf(aDef.getPriority());
			obj[26] = String.valueOf(aDef.getJoinType());
			obj[27] = String.valueOf(aDef.getSplitType());
			obj[28] = String.valueOf(aDef.getProcessDef().getProcessDefId());
			obj[29] = String.valueOf(aDef.getProcessDef().getProcessModel().getMId());
			obj[30] = aDef.getSubProcessFileName();
			obj[31] = String.valueOf(aDef.getSubProcessId());
			obj[32] = aDef.getSubprocessName();
			obj[33] = String.valueOf(aDef.getSubProcessStartType());
			obj[34] = aDef.getSubProcessInArgs();
			obj[35] = String.valueOf(aDef.getIsStatic());
			obj[36] = String.valueOf(aDef.getXPosition());
			obj[37] = String.valueOf(aDef.getYPosition());
			obj[38] = String.valueOf(aDef.getParentId());

			activityDefList.add(obj);
		}
		return activityDefList;
	}

	@Override
	public List getActivityDefList(int processDefId, int mId)
			throws OperateException, java.rmi.RemoteException {
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Same layout as the instance-based overload, but the definition is fetched by definition
		// and model id, and mId is not validated.
		List aDefList = Scheduler.getProcessDef(processDefId, mId).getActivityDefList();
		List activityDefList = new ArrayList();
		for (int i = 0; i < aDefList.size(); i++) {
			Object[] obj = new Object[39];
			ActivityDef aDef = (ActivityDef) aDefList.get(i);
			obj[0] = String.valueOf(aDef.getActivityDefId());
			obj[1] = String.valueOf(aDef.getActivityType());
			obj[2] = String.valueOf(aDef.getAppId());
			obj[3] = aDef.getAppName();
			obj[4] = aDef.getAppInArgs();
			obj[5] = aDef.getAppOutArgs();
			obj[6] = String.valueOf(aDef.getConditionTransition());
			obj[7] = aDef.getDescription();
			obj[8] = String.valueOf(aDef.getFormId());
			obj[9] = aDef.getFormName();
			obj[10] = aDef.getFormInArgs();
			obj[11] = aDef.getFormOutArgs();
			obj[12] = aDef.getName();
			obj[13] = String.valueOf(aDef.getNoConditionTransition());
			obj[14] = String.valueOf(aDef.getOverTimeType());
			obj[15] = String.valueOf(aDef.getParticipant());
			obj[16] = aDef.getParticipantName();
			obj[17] = String.valueOf(aDef.getParticipantType());
			obj[18] = String.valueOf(aDef.getPrevious());
			obj[19] = String.valueOf(aDef.getTimeLimit());
			obj[20] = String.valueOf(aDef.getTimeLimitType());
			obj[21] = aDef.getTimeUnit();
			obj[22] = String.valueOf(aDef.getTimeWait());
			obj[23] = aDef.getAccessRestriction();
			obj[24] = String.valueOf(aDef.getBaseType());
			obj[25] = String.valueOf(aDef.getPriority());
			obj[26] = String.valueOf(aDef.getJoinType());
			obj[27] = String.valueOf(aDef.getSplitType());
			obj[28] = String.valueOf(aDef.getProcessDef().getProcessDefId());
			obj[29] = String.valueOf(aDef.getProcessDef().getProcessModel().getMId());
			obj[30] = aDef.getSubProcessFileName();
			obj[31] = String.valueOf(aDef.getSubProcessId());
			obj[32] = aDef.getSubprocessName();
			obj[33] = String.valueOf(aDef.getSubProcessStartType());
			obj[34] = aDef.getSubProcessInArgs();
			obj[35] = String.valueOf(aDef.getIsStatic());
			obj[36] = String.valueOf(aDef.getXPosition());
			obj[37] = String.valueOf(aDef.getYPosition());
			obj[38] = String.valueOf(aDef.getParentId());

			activityDefList.add(obj);
		}
		return activityDefList;
	}

	/**
	 * 根据流程实例ID获取流程实例的所有令牌框实例
	 *
	 * @param processInsId
	 *            流程实例ID
	 * @return 该流程的所有令牌框实例
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于过程定义引发的异常
	 */
	@Override
	public List getTokenBoxInsList(int processInsId) throws OperateException,
			java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		List tempTokenBoxInsList = Scheduler.getProcessIns(processInsId).getTokenBoxInsList();
		List tokenBoxInsList = new ArrayList();
		for (int i = 0; i < tempTokenBoxInsList.size(); i++) {
			// Four columns: activity definition id, token box id, and the definition id and model
			// id of the owning instance.
			Object[] obj = new Object[4];
			TokenBoxIns tIns = (TokenBoxIns) tempTokenBoxInsList.get(i);
			obj[0] = String.valueOf(tIns.getActivityDef().getActivityDefId());
			obj[1] = String.valueOf(tIns.getId());
			obj[2] = String.valueOf(tIns.getProcessIns().getProcessDefId());
			obj[3] = String.valueOf(tIns.getProcessIns().getMid());

			tokenBoxInsList.add(obj);
		}
		return tokenBoxInsList;
	}

	/**
	 * 根据流程实例ID获取流程实例的所有迁移实例
	 *
	 * @param processInsId
	 *            流程实例ID
	 * @return 该流程的所有迁移实例
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于过程定义引发的异常
	 */
	@Override
	public List getTransitionInsList(int processInsId)
			throws OperateException, java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		List tempTransitionInsList = Scheduler.getProcessIns(processInsId).getTransitionInsList();
		List transitionInsList = new ArrayList();
		for (int i = 0; i < tempTransitionInsList.size(); i++) {
			// Three columns: transition instance id, flow id, and the id of its transition
			// definition.
			Object[] obj = new Object[3];
			TransitionIns tIns = (TransitionIns) tempTransitionInsList.get(i);
			obj[0] = String.valueOf(tIns.getId());
			obj[1] = String.valueOf(tIns.getFlowId());
			obj[2] = String.valueOf(tIns.getTransitionDef().getTransitionId());

			transitionInsList.add(obj);
		}
		return transitionInsList;
	}

	/**
	 * 根据流程实例ID获取流程实例的所有迁移定义
	 *
	 * @param processInsId
	 *            流程实例ID
	 * @return 该流程的所有迁移定义
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于过程定义引发的异常
	 */
	@Override
	public List getTransitionDefList(int processInsId)
			throws OperateException, java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		List tempTransitiondefList = Scheduler.getProcessDef(processInsId).getTransitionDefList();
		List transitiondefList = new ArrayList();
		for (int i = 0; i < tempTransitiondefList.size(); i++) {
			// Twelve columns, shared with the join and split lists: id, name, description,
			// condition, the parent ids of the source and target activities, the source and target
			// ids, influence value, the getLineArray value, and the source and target activity
			// types.
			Object[] obj = new Object[12];
			TransitionDef tDef = (TransitionDef) tempTransitiondefList.get(i);
			obj[0] = String.valueOf(tDef.getTransitionId());
			obj[1] = tDef.getName();
			obj[2] = tDef.getDescription();
			obj[3] = tDef.getCondition();
			obj[4] = String.valueOf(tDef.getFromActivity().getParentId());
			obj[5] = String.valueOf(tDef.getToActivity().getParentId());
			obj[6] = String.valueOf(tDef.getFromActivityId());
			obj[7] = String.valueOf(tDef.getToActivityId());
			obj[8] = tDef.getInfluenceValue();
			obj[9] = tDef.getLineArray();
			obj[10] = String.valueOf(tDef.getFromActivity().getActivityType());
			obj[11] = String.valueOf(tDef.getToActivity().getActivityType());
			transitiondefList.add(obj);
		}
		return transitiondefList;
	}

	/**
	 * 根据流程定义ID获取流程定义的所有迁移定义
	 *
	 * @param processDefId
	 *            流程定义ID
	 * @return 该流程的所有迁移定义
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于过程定义引发的异常
	 */
	@Override
	public List getTransitionDefList(int processDefId, int mId)
			throws OperateException, java.rmi.RemoteException {
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Same twelve-column layout, fetched by definition and model id; mId is not validated.
		List tempTransitiondefList = Scheduler.getProcessDef(processDefId, mId).getTransitionDefList();
		List transitiondefList = new ArrayList();
		for (int i = 0; i < tempTransitiondefList.size(); i++) {
			Object[] obj = new Object[12];
			TransitionDef tDef = (TransitionDef) tempTransitiondefList.get(i);
			obj[0] = String.valueOf(tDef.getTransitionId());
			obj[1] = tDef.getName();
			obj[2] = tDef.getDescription();
			obj[3] = tDef.getCondition();
			obj[4] = String.valueOf(tDef.getFromActivity().getParentId());
			obj[5] = String.valueOf(tDef.getToActivity().getParentId());
			obj[6] = String.valueOf(tDef.getFromActivityId());
			obj[7] = String.valueOf(tDef.getToActivityId());
			obj[8] = tDef.getInfluenceValue();
			obj[9] = tDef.getLineArray();
			obj[10] = String.valueOf(tDef.getFromActivity().getActivityType());
			obj[11] = String.valueOf(tDef.getToActivity().getActivityType());
			transitiondefList.add(obj);
		}
		return transitiondefList;
	}

	/**
	 * 获取活动的汇合迁移
	 *
	 * @param activityDefId
	 *            活动定义ID
	 * @param processDefId
	 *            过程定义ID
	 * @return 该活动的所有的汇合迁移
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于过程定义引发的异常
	 */
	@Override
	public List getJoinTransitionList(int activityDefId, int processDefId, int mId) throws OperateException,
			java.rmi.RemoteException {
		if (activityDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// mId is not validated. The activity is looked up by activity definition id, process
		// definition id and model id, and its join transitions are flattened into the shared
		// twelve-column layout.
		ActivityDef aDef = Scheduler.getActivityDef(activityDefId, processDefId, mId);
		List tempTransitionDef = aDef.getJoinTransition();
		List transitionDefList = new ArrayList();
		for (int i = 0; i < tempTransitionDef.size(); i++) {
			Object[] obj = new Object[12];
			TransitionDef tDef = (TransitionDef) tempTransitionDef.get(i);
			obj[0] = String.valueOf(tDef.getTransitionId());
			obj[1] = tDef.getName();
			obj[2] = tDef.getDescription();
			obj[3] = tDef.getCondition();
			obj[4] = String.valueOf(tDef.getFromActivity().getParentId());
			obj[5] = String.valueOf(tDef.getToActivity().getParentId());
			obj[6] = String.valueOf(tDef.getFromActivityId());
			obj[7] = String.valueOf(tDef.getToActivityId());
			obj[8] = tDef.getInfluenceValue();
			obj[9] = tDef.getLineArray();
			obj[10] = String.valueOf(tDef.getFromActivity().getActivityType());
			obj[11] = String.valueOf(tDef.getToActivity().getActivityType());
			transitionDefList.add(obj);
		}
		return transitionDefList;
	}

	/**
	 * 获取活动的分离迁移
	 *
	 * @param activityDefId
	 *            活动定义ID
	 * @param processDefId
	 *            过程定义ID
	 * @return 该活动的所有的分离迁移
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于过程定义引发的异常
	 */
	@Override
	public List getsplitTransitionList(int activityDefId, int processDefId, int mId) throws OperateException,
			java.rmi.RemoteException {
		if (activityDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Same as the join list, but reads the activity's split transitions.
		ActivityDef aDef = Scheduler.getActivityDef(activityDefId, processDefId, mId);
		List tempTransitionDef = aDef.getSplitTransition();
		List transitionDefList = new ArrayList();
		for (int i = 0; i < tempTransitionDef.size(); i++) {
			Object[] obj = new Object[12];
			TransitionDef tDef = (TransitionDef) tempTransitionDef.get(i);
			obj[0] = String.valueOf(tDef.getTransitionId());
			obj[1] = tDef.getName();
			obj[2] = tDef.getDescription();
			obj[3] = tDef.getCondition();
			obj[4] = String.valueOf(tDef.getFromActivity().getParentId());
			obj[5] = String.valueOf(tDef.getToActivity().getParentId());
			obj[6] = String.valueOf(tDef.getFromActivityId());
			obj[7] = String.valueOf(tDef.getToActivityId());
			obj[8] = tDef.getInfluenceValue();
			obj[9] = tDef.getLineArray();
			obj[10] = String.valueOf(tDef.getFromActivity().getActivityType());
			obj[11] = String.valueOf(tDef.getToActivity().getActivityType());
			transitionDefList.add(obj);
		}
		return transitionDefList;
	}

	/**
	 * 获取当前主机上的引擎信息
	 *
	 * @return 一个List对象，表示引擎信息
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public List getEngineObject() throws OperateException,
			java.rmi.RemoteException {
		// One row of eight strings per engine: the engine id, then the running and suspended
		// counts of processes, activities and work items, then the count of initialized work
		// items.
		List tempEngineList = Scheduler.getEngineList();
		List engineList = new ArrayList();
		for (int i = 0; i < tempEngineList.size(); i++) {
			Object[] obj = new Object[8];
			EngineData eData = (EngineData) tempEngineList.get(i);
			obj[0] = String.valueOf(eData.getEngineID());
			obj[1] = String.valueOf(eData.getRunProcessCount());
			obj[2] = String.valueOf(eData.getSuspendProcessCount());
			obj[3] = String.valueOf(eData.getRunActivityCount());
			obj[4] = String.valueOf(eData.getSuspendActivityCount());
			obj[5] = String.valueOf(eData.getRunWorkItemCount());
			obj[6] = String.valueOf(eData.getSuspendWorkItemCount());
			obj[7] = String.valueOf(eData.getInitializeWorkItemCount());
			engineList.add(obj);
		}
		return engineList;
	}

	/**
	 * according to the processInsId, activityInsId to get the
	 * activityIns argument
	 *
	 * @param processInsId
	 * @param activityInsId
	 * @return String[2]
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于过程定义引发的异常
	 */
	@Override
	public String[] getSubProcessActivityArgs(int processInsId, int activityInsId)
			throws OperateException, java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		ActivityIns aIns = Scheduler.getActivityIns(processInsId, activityInsId);
		// Two slots, the sub-process input arguments and then the output arguments, both read from
		// the activity's definition rather than from the instance.
		String[] obj = new String[2];
		obj[0] = aIns.getActivityDef().getSubProcessInArgs();
		obj[1] = aIns.getActivityDef().getSubProcessOutArgs();
		return obj;
	}

	@Override
	public int[] parsePerformer(int participantId) throws OperateException,
			java.rmi.RemoteException {
		if (participantId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "participantId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		ParsePerformer tool = null;
		int[] result = null;
		try {
			// The organization layer supplies the implementation. A failure to create it, a failed
			// cast to ParsePerformer, and an error while parsing all come back as one
			// OperateException built by Tool.getExceptionInfo.
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
			tool = (ParsePerformer) o;
			result = tool.parsePerformer(participantId);
			return result;
		} catch (Exception ex) {
			throw new OperateException(Tool.getExceptionInfo(ex));
		}
	}

	public int[] parsePerformer(int participantId, int processInsId)
			throws OperateException, java.rmi.RemoteException {
		if (participantId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "participantId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		ParsePerformer tool = null;
		int[] result = null;
		// processInsId is not checked. The instance is fetched before the try, so a scheduler
		// failure at this step is not wrapped like the errors below, and the instance is handed to
		// the parser even when it is null.
		ProcessIns pIns = Scheduler.getProcessIns(processInsId);
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
			tool = (ParsePerformer) o;
			result = tool.parsePerformer(participantId, pIns);
			return result;
		} catch (Exception ex) {
			throw new OperateException(Tool.getExceptionInfo(ex));
		}
	}

	@Override
	public int[] parsePerformer(String id, int type) throws OperateException,
			java.rmi.RemoteException {
		// Only null is rejected; type is forwarded unchecked.
		if (id == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "id");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		ParsePerformer tool = null;
		int[] result = null;
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
			tool = (ParsePerformer) o;
			result = tool.parsePerformer(id, type);
			return result;
		} catch (Exception ex) {
			throw new OperateException(Tool.getExceptionInfo(ex));
		}

	}

	@Override
	public boolean hasProcessIns(int processInsId) throws OperateException,
			java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// An instance exists when the scheduler returns a non-null ProcessIns for the id.
		ProcessIns pIns = Scheduler.getProcessIns(processInsId);
		return pIns != null;
	}

	/**
	 * 接收IQ的远程调用
	 *
	 * @param userName
	 *            表示用户名
	 * @return String[] 消息内容
	 * @exception RemoteException
	 *                由于远程调用引发的异常
	 * @exception OperateException
	 *                由于操作引发的异常
	 */
	@Override
	public String[] getMessage(String userName, boolean flag)
			throws OperateException, java.rmi.RemoteException {
		// A null user name gives null instead of an exception; otherwise a new IQMessage reads the
		// content, and flag is passed through.
		if (userName != null) {
			IQMessage iqtest = new IQMessage();
			String result[] = iqtest.getMessageContent(userName, flag);

			return result;

		}
		return null;
	}

	@Override
	public byte[] dynamicMonitorByInline(int processInsId, String userName, int parentID) throws OperateException,
			java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Shares dmInf, and with it the lock, with dynamicMonitor.
		if (dmInf == null)
			dmInf = new DynamicMonitorImpl(this);
		synchronized (dmInf) {
			byte[] imageByte = null;
			imageByte = dmInf.dynamicMonitorByInline(processInsId, userName, parentID);
			if (imageByte != null) {
				return imageByte;
			}
			LoggerIns.debug("dynamicMonitor error ");
			return null;
		}
	}

	/**
	 * v中的每个元素为一个Object[]，依次存放String形式的processDefId,
	 * processFileName,processInsName,processInsDec,String形式的
	 * modifiedFlag,operator。
	 */
	@Override
	public Vector createProcess(Vector v) throws java.rmi.RemoteException,
			OperateException, PropertyException {
		// Each element is an Object[] of six values: the definition id and the modified flag as
		// numeric strings, and the other four as strings. Unlike the single createProcess, ids are
		// not range-checked, the leading < case is not tested, and the first element of each
		// result is not parsed.
		if (v == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "v");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		int processDefId = 0;
		String processFileName = null;
		String processInsName = null;
		String processInsDec = null;
		int modifiedFlag = 0;
		String operator = null;
		Vector return_v = new Vector();
		String[] s = null;
		// Elements are handled in order, and results are added in the same order. A failure part
		// way stops the loop and propagates; instances already created stay, and their results are
		// not returned.
		for (int i = 0; i < v.size(); i++) {
			processDefId = Integer
					.parseInt((String) ((Object[]) v.get(i))[0]);
			processFileName = (String) ((Object[]) v.get(i))[1];
			processInsName = (String) ((Object[]) v.get(i))[2];
			processInsDec = (String) ((Object[]) v.get(i))[3];
			modifiedFlag = Integer
					.parseInt((String) ((Object[]) v.get(i))[4]);
			operator = (String) ((Object[]) v.get(i))[5];
			s = Scheduler.createProcess(processDefId, processFileName,
					processInsName, processInsDec, modifiedFlag, operator);
			return_v.add(s);
		}
		return return_v;
	}

	/**
	 * v中的每个元素为一个Object[]，依次存放String形式的processInsId和operator。
	 */
	@Override
	public void startProcess(Vector v) throws java.rmi.RemoteException,
			OperateException {

		if (v == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "v");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		int processInsId = 0;
		String operator = null;
		// Each element holds the instance id as a numeric string, then the operator. Ids are not
		// range-checked, and a failure stops the loop with the earlier instances already started.
		for (int i = 0; i < v.size(); i++) {
			processInsId = Integer
					.parseInt((String) ((Object[]) v.get(i))[0]);
			operator = (String) ((Object[]) v.get(i))[1];
			Scheduler.startProcess(processInsId, operator);
		}
	}

	/**
	 * v中的每个元素为一个Object[]，依次存放String形式的processInsId,
	 * activityDefid,flowId以及operator。
	 */
	@Override
	public void startActivity(Vector v) throws java.rmi.RemoteException,
			OperateException {
		if (v == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "v");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		int processInsId = 0;
		int activityDefid = 0;
		int flowId = 0;
		String operator = null;
		// Element layout: instance id, activity definition id and flow id as numeric strings, then
		// the operator; each activity is started with null data.
		for (int i = 0; i < v.size(); i++) {
			processInsId = Integer
					.parseInt((String) ((Object[]) v.get(i))[0]);
			activityDefid = Integer
					.parseInt((String) ((Object[]) v.get(i))[1]);
			flowId = Integer
					.parseInt((String) ((Object[]) v.get(i))[2]);
			operator = (String) ((Object[]) v.get(i))[3];
			Scheduler.startActivity(processInsId, activityDefid, flowId,
					operator, (Object[][]) null);
		}
	}

	/**
	 * v中的每个元素为一个Object[]，依次存放String形式的workitemId和operator。
	 */
	@Override
	public void terminateWorkItem(Vector v) throws java.rmi.RemoteException,
			OperateException {
		if (v == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "v");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// The loop runs while holding the Vector's monitor. Vector's own methods synchronize on
		// that same monitor, so other threads cannot change its contents until every work item has
		// been handled.
		synchronized (v) {
			int workitemId = 0;
			String operator = null;
			for (int i = 0; i < v.size(); i++) {
				workitemId = Integer
						.parseInt((String) ((Object[]) v
								.get(i))[0]);
				operator = (String) ((Object[]) v.get(i))[1];
				Scheduler.terminateWorkItem(workitemId, operator);
			}
		}
	}

	/**
	 * v中的每个元素为一个Object[]，依次存放String形式的workitemId和Object[][] data。
	 */
	@Override
	public void completeWorkItem(Vector v) throws OperateException,
			java.rmi.RemoteException {
		if (v == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "v");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		int workitemId = 0;
		Object[][] data = null;
		for (int i = 0; i < v.size(); i++) {
			workitemId = Integer
					.parseInt((String) ((Object[]) v.get(i))[0]);
			// The second slot must be an Object[][] or null; it is cast directly and handed to the
			// scheduler.
			data = (Object[][]) ((Object[]) v.get(i))[1];
			Scheduler.completeWorkItem(workitemId, data);
		}
	}

	/**
	 * relevantArray中的每个元素为一个Object[2]，每个Object[2]的第一个元素为String
	 * processInsId,第二个元素为该流程所需数据名称的vector.
	 *
	 * @param relevantArray
	 *            流程实例ID及数据名称集合

	 * @return 数据集合的对象的二维数组。
	 */
	@Override
	public Object[][] getReleVantData(Object[][] relevantArray)
			throws java.rmi.RemoteException, OperateException {
		// One output row per input row: the instance id as given, then a Vector holding the
		// variable rows whose names were requested.
		Object[][] value = new Object[relevantArray.length][2];
		for (int i = 0; i < relevantArray.length; i++) {
			value[i][0] = relevantArray[i][0];
			Vector v = (Vector) relevantArray[i][1];
			Vector tempV = new Vector();
			// Goes through this class's getRelevantData, so a nonpositive id throws. The id slot
			// may hold any object whose toString is an integer.
			Object[][] o = getRelevantData(Integer
					.parseInt(relevantArray[i][0].toString()));
			if (o != null) {
				for (int j = 0; j < o.length; j++) {
					// A variable row is kept when its first column equals one of the requested
					// names. For example, asking for ["amount"] when the instance has rows for
					// amount and owner yields a Vector holding only the amount row.
					if (v.contains(o[j][0])) {
						tempV.add(o[j]);
					}
				}
			}
			value[i][1] = tempV;
		}
		return value;
	}

	/**
	 * relevantDataArray中的每个元素为一个Object[2]，每个Object[2]的第一个元素为String
	 * processInsid,第二个元素为该流程的数据集合的vector.
	 *
	 * @param relevantDataArray
	 *            流程实例ID及数据集合

	 */
	@Override
	public void setReleVantData(Object[][] relevantDataArray)
			throws java.rmi.RemoteException, OperateException {
		for (int i = 0; i < relevantDataArray.length; i++) {
			int processInsid = Integer.parseInt(relevantDataArray[i][0]
					.toString());
			Vector v = (Vector) relevantDataArray[i][1];
			// Each Vector element must be an Object[]. The preallocated rows are replaced by those
			// arrays before the batch goes to setRelevantData for that instance.
			Object[][] vlaue = new Object[v.size()][2];
			for (int j = 0; j < v.size(); j++) {
				vlaue[j] = (Object[]) v.get(j);
			}

			// Instances are updated one at a time in input order; a failure stops the rest and
			// leaves the earlier instances updated.
			setRelevantData(processInsid, vlaue);
		}
	}

	@Override
	public void completeVirtualGroup(int activityInsId, int vgInsId,
			String operator) throws java.rmi.RemoteException, OperateException {

		if (activityInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Only the activity instance id is checked; vgInsId and operator go through unchecked.
		Scheduler.completeVirtualGroup(activityInsId, vgInsId, operator);
	}

	@Override
	public List getNoteActivityList(int processInsId)
			throws java.rmi.RemoteException, OperateException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		List noteActivityList = Scheduler.getProcessDef(processInsId).getNoteActivityList();
		List naList = new ArrayList();
		for (int i = 0; i < noteActivityList.size(); i++) {
			NoteActivity na = (NoteActivity) noteActivityList.get(i);
			// Six columns: id, X, Y, width, height and remark, each except the remark converted to
			// a string.
			Object[] obj = new Object[6];
			obj[0] = String.valueOf(na.getId());
			obj[1] = String.valueOf(na.getXposition());
			obj[2] = String.valueOf(na.getYposition());
			obj[3] = String.valueOf(na.getWidth());
			obj[4] = String.valueOf(na.getHeight());
			obj[5] = na.getRemark();
			naList.add(obj);
		}
		return naList;
	}

	/**
	 * regaining the number of relevent data
	 *
	 * @param processInsId
	 *            int
	 * @return int
	 * @throws RemoteException
	 * @throws OperateException
	 */
	private int checkReleventNum(int processInsId) throws OperateException,
			java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		int rnum = 0;

		String sqlStr = "select count(distinct data_id) from t_relevant_data where process_ins_id="
				+ processInsId;
		Object[][] result = (Object[][]) null;
		try {
			result = DbTools.queryDb(sqlStr);
			if (result != null && result[0] != null && result[0][0] != null) {
				rnum = Integer.parseInt(result[0][0].toString());
			}
			return rnum;
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}
	}

	/**
	 * regaining the number of activity of the process instance
	 *
	 * @return int
	 * @throws RemoteException
	 * @throws OperateException
	 */
	private int checkActivityNum(int processInsId) throws OperateException,
			java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		int activityNum = 0;
		Object[][] result = (Object[][]) null;
		int processDefId = 0;
		int mId = 0;
		String sqlDefStr = "select process_def_id,m_id from t_process_ins where process_ins_id="
				+ processInsId;
		try {
			result = DbTools.queryDb(sqlDefStr);
			if (result != null && result[0] != null && result[0][0] != null
					&& result[0][1] != null) {
				processDefId = Integer.parseInt(result[0][0].toString());
				mId = Integer.parseInt(result[0][1].toString());
			}
			String sqlStr = "select count(distinct activity_def_id) from t_activity_def where activity_type in " +
					"(3,4,5,6,7,8,9,10,11,13) and process_def_id="
					+ processDefId + " and m_id=" + mId;
			result = DbTools.queryDb(sqlStr);
			if (result != null && result[0] != null && result[0][0] != null) {
				activityNum = Integer.parseInt(result[0][0].toString());
			}
			return activityNum;
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}
	}

	/**
	 * get the number of processIns in DB
	 *
	 * @param processDefId
	 *            int
	 * @return int
	 * @throws OperateException
	 * @throws RemoteException
	 */
	private int checkProcessInsNum(int processDefId) throws OperateException,
			java.rmi.RemoteException {
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		int num = 0;

		Object[][] result = (Object[][]) null;
		try {
			String sqlStr = "select count(distinct process_ins_id) from t_process_ins where process_def_id="
					+ processDefId;
			result = DbTools.queryDb(sqlStr);
			if (result != null && result[0] != null && result[0][0] != null) {
				num = Integer.parseInt(result[0][0].toString());
			}
			return num;
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}
	}

	@Override
	public String[][] getMultiIPAndID(String localIP, String localProcessInsId,
			String localWebPort) throws OperateException,
			java.rmi.RemoteException {
		String result[][] = null;

		try {
			// Reads the whole main/sub table. Column indices 0 to 2 are the main IP, id and web
			// port; 3 to 5 are the sub IP, id and web port.
			Object[][] obj = this.getSql("select main_ip,main_id,mainwebport,sub_ip,sub_id,subwebport from t_main_sub");
			String s = localIP +"-"+ localProcessInsId + "-" + localWebPort;
			// The chain is ancestors, then this node, then descendants, joined by |. With rows
			// A-1-80 to B-2-81 and B-2-81 to C-3-82, and B-2-81 as the local node, temp is
			// |A-1-80|B-2-81|C-3-82|; the tokenizer drops empty tokens, giving three rows.
			String temp = this.serchF(obj, localIP, localProcessInsId) + "|" +
					s + "|" + this.serchZ(obj, localIP, localProcessInsId);
			StringTokenizer tokenizer = new StringTokenizer(temp, "|", false);
			// Each token splits on - into IP, id and port, so no value may contain - or |; any
			// piece beyond the third column overflows the three-column row.
			result = new String[tokenizer.countTokens()][3];
			int k = 0;
			while (tokenizer.hasMoreTokens()) {
				String temp1 = tokenizer.nextToken();
				StringTokenizer tokenizer1 = new StringTokenizer(temp1, "-",
						false);
				int i = 0;
				while (tokenizer1.hasMoreTokens()) {
					result[k][i] = tokenizer1.nextToken();
					i++;
				}
				k++;
			}

		} catch (Exception ex) {
			// Failures are only printed. The method then returns what was built so far, or null if
			// the failure came before the array was allocated.
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Walks upward: it finds the first row whose sub IP and sub id match, records that row's main
	 * node, and recurses on it, so ancestors are listed from the top down, each preceded by |.
	 * Despite their names, tempid holds the sub IP and tempip the sub id. The links must not form
	 * a cycle, or the recursion does not end.
	 */
	private String serchF(Object[][] obj, String localIP,
			String localProcessInsId) {
		String resultF = "";
		for (int i = 0; i < obj.length; i++) {
			String tempid = obj[i][3].toString();
			String tempip = obj[i][4].toString();
			if (tempid.equalsIgnoreCase(localIP) &&
					tempip.equalsIgnoreCase(localProcessInsId)) {
				String s = obj[i][0].toString() + "-" + obj[i][1].toString() +
						"-" + obj[i][2].toString();
				resultF = this.serchF(obj, obj[i][0].toString(),
									  obj[i][1].toString()) +
						"|" + s;
				break;
			}
		}
		return resultF;
	}

	/**
	 * Walks downward: among the rows whose main IP and id match, it keeps the one with the largest
	 * numeric sub id and recurses on that child, so only one branch is followed at each level. Sub
	 * ids must parse as integers, and a node whose children all have ids of zero or less ends the
	 * chain.
	 */
	private String serchZ(Object[][] obj, String localIP,
						  String localProcessInsId) {
		String resultZ = "";
		String s = "";
		String subIp = "";
		String subId = "";
		int tempSubId = 0;
		for (int i = 0; i < obj.length; i++) {
			String tempid = obj[i][0].toString();
			String tempip = obj[i][1].toString();
			if (tempid.equalsIgnoreCase(localIP) &&
				tempip.equalsIgnoreCase(localProcessInsId)) {
				// With child ids 3 and 7 under the same parent, the row with 7 wins and is the
				// only one followed.
				if (Integer.parseInt(obj[i][4].toString()) > tempSubId) {
					tempSubId = Integer.parseInt(obj[i][4].toString());
					subIp = obj[i][3].toString();
					subId = obj[i][4].toString();
					s = subIp + "-" + subId + "-" + obj[i][5].toString();
				}
			}
		}
		if (tempSubId > 0) {
			resultZ = s + "|" +
				this.serchZ(obj, subIp, subId);
		}
		return resultZ;
	}

	/**
	 * 获得超时节点的ID---get the ID of Overtime.
	 *
	 * @param process_def_id
	 *            String
	 * @return ArrayList
	 * @throws OperateException
	 */
	@Override
	public ArrayList getOvertimeList(String process_def_id, String beginTime,
			String endTime) throws OperateException {
		if (process_def_id == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "process_def_id");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (beginTime == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "beginTime");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (endTime == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "endTime");
			iee.setHsExceptionParam(hm);
			throw iee;
		}

		// A new ActivityOverTime is made for each call, and the three strings reach it unchanged
		// once they are known to be non-null.
		ActivityOverTime avt = new ActivityOverTime();
		return avt.getOvertimeList(process_def_id, beginTime, endTime);
	}

	/**
	 * 获得超时的流程实例--get the overtime process_ins_id
	 *
	 * @param beginTime
	 *            String
	 * @param endTime
	 *            String
	 * @return ArrayList
	 * @throws OperateException
	 */
	@Override
	public ArrayList getProcessOvertimeList(String beginTime, String endTime)
			throws OperateException {
		if (beginTime == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "beginTime");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (endTime == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "endTime");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		ActivityOverTime avt = new ActivityOverTime();
		return avt.getProcessOvertimeList(beginTime, endTime);
	}

	/**
	 * 添加动态的虚拟组定义情况：参数：模块、出错的节点、出错的流程实例、虚拟组名称、参与者表达式、具体执行者的分配方式
	 *
	 * @param m_id
	 *            int
	 * @param activitiyDefId
	 *            int
	 * @param processInsId
	 *            int
	 * @param virtualGroupName
	 *            String
	 * @param participantExpression
	 *            String
	 * @param percentOf
	 *            String
	 * @param flag
	 *            boolean
	 * @return int
	 * @throws RemoteException
	 * @throws OperateException
	 */
	@Override
	public int addDynVirtualGuoup(int m_id, int activitiyDefId,
			int processInsId, String virtualGroupName,
			String participantExpression, String percentOf, boolean flag)
			throws java.rmi.RemoteException, OperateException {
		if (activitiyDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activitiyDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}

		// The definition is found from the instance through QueryControl. The activity is then
		// resolved with that definition's id and the given m_id, which is not validated.
		QueryCommand queryCommand = QueryControl.getQueryControl();
		ProcessDef processDef = queryCommand.getProcessDef(processInsId);
		int pfId = processDef.getProcessDefId();
		ActivityDef activityDef = queryCommand.getActivityDef(activitiyDefId,
				pfId, m_id);
		// Activities of type 15 are refused with the I18N.9 message before anything is written.
		if (activityDef.getActivityType() == 15) {
			throw new OperateException("Error: "
					+ I18NTools.getString("com.garridex.calnero.enactmentservice.processmonitor",
							"I18N.9"));
		}
		// When flag is false, every dynamic group already stored for this instance is deleted
		// first. A failed delete is only printed, and the insert still goes ahead.
		if (flag == false) {
			String[] delDynVirtualGroupSql = {"delete  from t_dynvirtualgroup_def where process_ins_id="
					+ processInsId};
			try {
				DbTools.execSql(delDynVirtualGroupSql);
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
		// The new serial number must be above both the static groups of this model and activity
		// and the dynamic groups of this instance.
		String selectMaxSerialNoOfVirtul =
				"select max(serial_no) from t_virtualgroup  where m_id=" + m_id
						+ " and activity_def_id=" + activitiyDefId;
		int maxSerialNoOfVirtual = 0;
		try {
			Object[][] object = DbTools.queryDb(selectMaxSerialNoOfVirtul);
			// A null maximum, meaning no rows, leaves the value at 0; a failed query is printed
			// and also leaves 0.
			if (!(object[0][0] == null || object.length == 0)) {
				maxSerialNoOfVirtual = Integer.parseInt(object[0][0].toString());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		String selectMaxSerialNoOfDynVirtul =
				"select max(serial_no) from t_dynvirtualgroup_def  where process_ins_id="
						+ processInsId;
		int maxSerialNoOfDynVirtual = 0;
		try {
			Object[][] object = DbTools.queryDb(selectMaxSerialNoOfDynVirtul);
			if (!(object[0][0] == null || object.length == 0)) {
				maxSerialNoOfDynVirtual = Integer.parseInt(object[0][0].toString());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The result is one past the larger maximum: static 3 and dynamic 5 give 6, static 4 and
		// dynamic 2 give 5, and equal maxima of 3 give 4.
		int insertNo = maxSerialNoOfVirtual <= maxSerialNoOfDynVirtual ?
					   maxSerialNoOfDynVirtual + 1 : maxSerialNoOfVirtual + 1;
		// The group id is the absolute value of the first int drawn from a Random seeded with the
		// current time in milliseconds.
		long l = System.currentTimeMillis();
		Random r = new Random(l);
		int dynVirtualGroupId = Math.abs(r.nextInt());
		// Values go in by position, in the table's column order: group id, activity definition id,
		// instance id, name, participant expression, serial number and percentOf.
		String[] insertDynVirtual = {"insert into t_dynvirtualgroup_def values" +
									"(" + dynVirtualGroupId +
									"," + activitiyDefId +
									"," + processInsId +
									",'" + virtualGroupName +
									"'," + "'" +
									participantExpression +
									"'," + insertNo + "," +
									"'" + percentOf + "'" +
									")"};

		try {
			DbTools.execSql(insertDynVirtual);
			Thread.sleep(5);
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		// The serial number is returned even when the insert failed, since that failure is only
		// printed.
		return insertNo;
	}

	@Override
	public long translateId(String str, int translateType)
			throws OperateException, java.rmi.RemoteException {
		if (str == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "str");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// The translation singleton does the work, and its failures become OperateException with
		// only the inner message. str must be non-null; translateType is passed unchecked.
		OrganizationTranslate trans = OrganizationTranslate
				.getOrganizationTranslate();
		long transId = 0L;
		try {
			transId = trans.translate(str, translateType);
			return transId;
		} catch (Exception ex) {
			throw new OperateException(ex.getMessage());
		}
	}

	@Override
	public String unTranslateId(long str, int translateType)
			throws OperateException, java.rmi.RemoteException {
		// The same pattern in reverse, with no argument check.
		OrganizationTranslate trans = OrganizationTranslate
				.getOrganizationTranslate();
		String transId = null;
		try {
			transId = trans.unTranslate(str, translateType);
			return transId;
		} catch (Exception ex) {
			throw new OperateException(ex.getMessage());
		}
	}

	/**
	 * 添加自动委托规则
	 *
	 * @return 新增规则时返回1，否则返回0
	 */
	@Override
	public int addAutoCommissionRules(int participantId, int attorneyId,
			String modelName, String startTime, String endTime, String reason)
			throws OperateException, java.rmi.RemoteException {
		// The participant and the attorney are both checked against ParticipantTable first; if
		// either is listed, the call fails with the I18N.4 message followed by that id.
		if (ParticipantTable.containsDimissionUser(participantId)) {
			throw new OperateException(I18NTools.getString(
					"com.garridex.calnero.enactmentservice.model",
					"I18N.4") + " ID: " + participantId);
		}
		if (ParticipantTable.containsDimissionUser(attorneyId)) {
			throw new OperateException(I18NTools.getString(
					"com.garridex.calnero.enactmentservice.model",
					"I18N.4") + " ID: " + attorneyId);
		}
		// modelName, startTime and endTime must all be non-null, or the call falls through to the
		// final throw; reason may be null.
		if (modelName != null && startTime != null && endTime != null) {
			// The rule cache is a shared static list. This method reads it and appends to it, and
			// modifyAutoCommissionRules and cancelAutoCommissionRules change the same list.
			ArrayList commissionRules = CommissionRulesInit.commissionRules;
			boolean find = false;
			// Any cached rule for the same participant and model sets find, and the method then
			// returns 0 whether or not the values match. Adding never replaces an existing rule;
			// modifyAutoCommissionRules does that.
			for (int i = 0; i < commissionRules.size(); i++) {
				CommissionRule rule = (CommissionRule) commissionRules.get(i);
				int participantID = rule.getParticipantId();
				String modelame = rule.getModelName();
				if (participantId == participantID && modelame.equals(modelName)) {
					int attorneyID = rule.getAttoryneyId();
					String starttime = rule.getStartTime();
					String endtime = rule.getEndTime();
					String rea = rule.getReason();
					find = true;
					if (attorneyId == attorneyID && startTime.equals(starttime)
							&& endtime.equals(endTime) && rea.equals(reason)) {
						return 0;
					}
				}
			}
			if (!find) {
				// Only valid rows (isvalid=1) are considered; the participant id is appended as a
				// number and the model name is escaped.
				String selectSql = "select ruleid,participantid,attorneyid,modelname,starttime,endtime,reason from t_commisionrules where  participantid="
						+ participantId + " and modelname='" + sqlText(modelName)
						+ "' and isvalid=1";
				Object[][] object = (Object[][]) null;
				try {
					object = DbTools.queryDb(selectSql);
					// 数据库中已有有效规则时只加载到缓存
					if (object != null && object.length != 0) {
						// The cached copy is built from the row's own values, not from the
						// arguments, so the values passed to this call are not kept.
						int ruleID = Integer.parseInt(object[0][0].toString());
						int weitoId = Integer.parseInt(object[0][2].toString());
						String starttime = object[0][4].toString();
						String endtime = object[0][5].toString();
						String reas = object[0][6].toString();
						CommissionRule commissionRule = new CommissionRule(
								ruleID, participantId, weitoId, modelName,
								starttime, endtime, reas, "", "", 1);
						commissionRules.add(commissionRule);
						return 0;
					}
					int ruleId = 0;
					long l = System.currentTimeMillis();
					Random r = new Random(l);
					// The new rule id is the absolute value of the first int drawn from a Random
					// seeded with the current time.
					ruleId = Math.abs(r.nextInt());
					String[] insertSql = {new StringBuilder()
							.append("insert into t_commisionrules(ruleid,participantid,attorneyid,modelname,starttime,endtime,reason,isvalid) values(")
							.append(ruleId).append(",").append(participantId)
							.append(",").append(attorneyId).append(",'")
							.append(sqlText(modelName)).append("','").append(sqlText(startTime))
							.append("','").append(sqlText(endTime)).append("','")
							.append(sqlText(reason)).append("',").append("1)")
							.toString()};
					// The row is stored as valid and the same values are then cached; 1 is
					// returned only when both steps ran.
					DbTools.execSql(insertSql);
					CommissionRule commissionRule = new CommissionRule(ruleId,
							participantId, attorneyId, modelName, startTime,
							endTime, reason, "", "", 1);
					commissionRules.add(commissionRule);
					return 1;
				} catch (Exception ex) {
					// Any failure is printed and gives 0, so a return of 0 can mean either that
					// the rule already existed or that the insert failed.
					ex.printStackTrace();
					return 0;
				}
			}
			return 0;
		}
		throw new OperateException("\u6a21\u578b\u540d\u79f0\u3001\u5f00\u59cb\u65f6\u95f4\u6216\u8005\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a");
	}

	/**
	 * 修改自动委托规则
	 *
	 * @return 修改了规则时返回1，否则返回0
	 */
	@Override
	public int modifyAutoCommissionRules(int participantId, int attorneyId,
			String modelName, String startTime, String endTime, String reason)
			throws java.rmi.RemoteException, OperateException {
		if (ParticipantTable.containsDimissionUser(participantId)) {
			throw new OperateException(I18NTools.getString(
					"com.garridex.calnero.enactmentservice.model",
					"I18N.4") + " ID: " + participantId);
		}
		if (ParticipantTable.containsDimissionUser(attorneyId)) {
			throw new OperateException(I18NTools.getString(
					"com.garridex.calnero.enactmentservice.model",
					"I18N.4") + " ID: " + attorneyId);
		}
		// The same argument rules apply as in addAutoCommissionRules.
		if (modelName != null && startTime != null && endTime != null) {
			ArrayList commissionRules = CommissionRulesInit.commissionRules;
			boolean find = false;
			for (int i = 0; i < commissionRules.size(); i++) {
				CommissionRule rule = (CommissionRule) commissionRules.get(i);
				int participantID = rule.getParticipantId();
				String modelame = rule.getModelName();
				// The first cached rule for this participant and model is the one changed; if its
				// values are identical to the arguments, 0 is returned and nothing is written.
				if (participantId == participantID && modelame.equals(modelName)) {
					int attorneyID = rule.getAttoryneyId();
					String starttime = rule.getStartTime();
					String endtime = rule.getEndTime();
					String rea = rule.getReason();
					find = true;
					if (attorneyId == attorneyID && startTime.equals(starttime)
							&& endtime.equals(endTime) && rea.equals(reason)) {
						return 0;
					}
					// The cache is changed in place before the table, and 1 is returned even if
					// the update statement fails, because that failure is only printed.
					rule.setAttoryneyId(attorneyId);
					rule.setStartTime(startTime);
					rule.setEndTime(endTime);
					rule.setReason(reason);
					// The update matches every row for the participant and model, whether valid or
					// not.
					String[] updateSql = {new StringBuilder().append(
							"update t_commisionrules set attorneyid=").append(
							attorneyId).append(",starttime='").append(sqlText(startTime))
							.append("'").append(",endtime='").append(sqlText(endTime))
							.append("'").append(",reason='").append(sqlText(reason))
							.append("'").append(" where  participantid=")
							.append(participantId).append(" and modelname='")
							.append(sqlText(modelName)).append("'").toString()};
					try {
						DbTools.execSql(updateSql);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return 1;
				}
			}
			if (!find) {
				// When the cache has no rule, a valid row must exist in the table; if there is
				// none, 0 is returned and nothing is written.
				String selectSql = "select ruleid,participantid,attorneyid,modelname,starttime,endtime,reason from t_commisionrules where  participantid="
						+ participantId + " and modelname='" + modelName
						+ "' and isvalid=1";
				Object[][] object = (Object[][]) null;
				try {
					object = DbTools.queryDb(selectSql);
					if (object == null || object.length == 0) {
						return 0;
					}
					// 数据库中的规则与新规则相同时只加载到缓存
					if (Integer.parseInt(object[0][2].toString()) == attorneyId
							&& object[0][4].toString().equals(startTime)
							&& object[0][5].toString().equals(endTime)
							&& object[0][6] != null
							&& object[0][6].toString().equals(reason)) {
						int ruleID = Integer.parseInt(object[0][0].toString());
						int weitoId = Integer.parseInt(object[0][2].toString());
						String starttime = object[0][4].toString();
						String endtime = object[0][5].toString();
						String reas = object[0][6].toString();
						CommissionRule commissionRule = new CommissionRule(
								ruleID, participantId, weitoId, modelName,
								starttime, endtime, reas, "", "", 1);
						commissionRules.add(commissionRule);
						return 0;
					}
					String[] updateSql = {new StringBuilder().append(
							"update t_commisionrules set attorneyid=").append(
							attorneyId).append(",starttime='").append(sqlText(startTime))
							.append("'").append(",endtime='").append(sqlText(endTime))
							.append("'").append(",reason='").append(sqlText(reason))
							.append("'").append(" where  participantid=")
							.append(participantId).append(" and modelname='")
							.append(sqlText(modelName)).append("'").toString()};
					// The table is updated, and a new cache entry is made from the row's rule id
					// and the new values; 1 is returned.
					DbTools.execSql(updateSql);
					CommissionRule commissionRule = new CommissionRule(Integer
							.parseInt(object[0][0].toString()), participantId,
							attorneyId, modelName, startTime, endTime, reason,
							"", "", 1);
					commissionRules.add(commissionRule);
					return 1;
				} catch (Exception ex) {
					// As in addAutoCommissionRules, any failure is printed and becomes 0.
					ex.printStackTrace();
					return 0;
				}
			}
			return 0;
		}
		throw new OperateException("\u6a21\u578b\u540d\u79f0\u3001\u5f00\u59cb\u65f6\u95f4\u6216\u8005\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a");
	}

	/**
	 * 取消自动委托规则
	 */
	@Override
	public void cancelAutoCommissionRules(int participantId, int attorneyId,
			String modelName, String cancelReason) throws OperateException,
			java.rmi.RemoteException {
		// The cancel time is the local time formatted as year-month-day hours:minutes:seconds and
		// written as text into canceltime.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nowTime = df.format(new Date());
		ArrayList commissionRules = CommissionRulesInit.commissionRules;
		// Only the first cached rule matching participant, attorney and model is removed, and the
		// break ends the loop right after the list shrinks.
		for (int i = 0; i < commissionRules.size(); i++) {
			CommissionRule rule = (CommissionRule) commissionRules.get(i);
			int participantID = rule.getParticipantId();
			int attorney = rule.getAttoryneyId();
			String modelame = rule.getModelName();
			if (participantID == participantId && attorney == attorneyId
					&& modelame.equals(modelName)) {
				commissionRules.remove(rule);
				break;
			}
		}
		// Every matching row, valid or not, receives the reason and the time and is marked
		// invalid. A failure is only printed, and the caller is not told whether any rule existed.
		String[] updateSql = {new StringBuilder().append(
				"update t_commisionrules set cancelreason='").append(
				sqlText(cancelReason)).append("',canceltime='").append(nowTime).append(
				"'").append(",isvalid=0 where  participantid=").append(
				participantId).append(" and attorneyid=").append(attorneyId)
				.append(" and modelname='").append(sqlText(modelName)).append("'")
				.toString()};
		try {
			DbTools.execSql(updateSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void signForWorkitem(int workitemId) throws OperateException,
			java.rmi.RemoteException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("signForWorkitem workitemId=" + workitemId);
		Scheduler.signForWorkitem(workitemId);
		LoggerIns.debug("signForWorkitem finish workitemId=" + workitemId);
	}

	@Override
	public void copyWorkitem(int participantFromId, int[] participantToId,
			int workitemId) throws OperateException, java.rmi.RemoteException {
		if (workitemId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		LoggerIns.debug("copyWorkitem workitemId=" + workitemId
				+ "participantFromId=" + participantFromId
				+ "participantToId=" + participantToId);
		// The target ids are forwarded unchecked; the log shows the array reference, not its
		// contents.
		Scheduler.copyWorkitem(participantFromId, participantToId, workitemId);
		LoggerIns.debug("copyWorkitem finish workitemId=" + workitemId
				+ "participantFromId=" + participantFromId
				+ "participantToId=" + participantToId);
	}

	@Override
	public void reassignWorkItem(int[] workitemId, String performer,
			String operator) throws OperateException, java.rmi.RemoteException {
		if (workitemId == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Each id goes through the single-item overload, so each one is checked and logged. The
		// first bad id stops the loop and leaves the earlier work items reassigned.
		for (int i = 0; i < workitemId.length; i++) {
			reassignWorkItem(workitemId[i], performer, operator);
		}
	}

	@Override
	public byte[] dynamicMonitorNoTokenBoxByInline(int processInsId,
			String userName, int parentID) throws OperateException,
			java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Shared with dynamicMonitorNoTokenBox; created on first use and locked while rendering.
		if (dmInf1 == null)
			dmInf1 = new DynamicMonitorNoTokenBoxImpl(this);
		synchronized (dmInf1) {
			byte[] imageByte = dmInf1.dynamicMonitorByInline(processInsId,
					userName, parentID);
			if (imageByte != null) {
				return imageByte;
			}
			LoggerIns.debug("dynamicMonitor error ");
			return null;
		}
	}

	@Override
	public byte[] dynamicMonitorNoTokenBox(int processInsId, String userName)
			throws OperateException, java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (dmInf1 == null)
			dmInf1 = new DynamicMonitorNoTokenBoxImpl(this);
		synchronized (dmInf1) {
			byte[] imageByte = dmInf1.dynamicMonitor(processInsId, userName);
			if (imageByte != null) {
				return imageByte;
			}
			LoggerIns.debug("dynamicMonitor error ");
			return null;
		}
	}

	@Override
	public byte[] dynamicMonitorCnc(int processInsId, String userName)
			throws OperateException, java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Created on first use and shared with dynamicMonitorCncByInline, so both render one at a
		// time under its lock.
		if (dmInfcnc == null)
			dmInfcnc = new DynamicMonitorImplBycnc(this);
		synchronized (dmInfcnc) {
			byte[] imageByte = dmInfcnc.dynamicMonitor(processInsId, userName);
			if (imageByte != null) {
				return imageByte;
			}
			LoggerIns.debug("dynamicMonitor error ");
			return null;
		}
	}

	@Override
	public byte[] dynamicMonitorCncByInline(int processInsId, String userName,
			int parentID) throws OperateException, java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (dmInfcnc == null)
			dmInfcnc = new DynamicMonitorImplBycnc(this);
		synchronized (dmInfcnc) {
			byte[] imageByte = dmInfcnc.dynamicMonitorByInline(processInsId,
					userName, parentID);
			if (imageByte != null) {
				return imageByte;
			}
			LoggerIns.debug("dynamicMonitor error ");
			return null;
		}
	}

	@Override
	public void sendMsnMessage(String email, String message)
			throws OperateException, java.rmi.RemoteException {
		if (email == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "email");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (message == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "message");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		Msn msn = Msn.getMsn();
		// The robot's status string decides: any value other than OFFLINE and UnKnown counts as
		// online and the message is sent, while those two make the call fail.
		String getState = msn.getMsnStatus();
		if (!getState.equals("OFFLINE") && !getState.equals("UnKnown")) {
			// Email.parseStr turns the address text into the library's Email type before the
			// message is sent.
			msn.sendMessage(Email.parseStr(email), message);
			return;
		}
		throw new OperateException("Msn robot is not online");
	}

	@Override
	public boolean dimissionUser(int userId) throws OperateException,
			java.rmi.RemoteException {
		// No id check; the boolean comes straight from ParticipantTable.
		return ParticipantTable.dimissionUser(userId);
	}

	@Override
	public byte[] dynamicMonitorNew(int processInsId, String userName)
			throws OperateException, java.rmi.RemoteException {
		if (processInsId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processInsId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (dmc == null)
			dmc = new DynamicMonitorImplCnc(this);
		synchronized (dmc) {
			// Only this variant catches exceptions from its helper: any failure is printed and
			// turned into a null result instead of reaching the caller.
			try {
				byte[] imageByte = dmc.dynamicMonitor(processInsId, userName);
				if (imageByte != null) {
					return imageByte;
				}
				LoggerIns.debug("dynamicMonitor error ");
				return null;
			} catch (Exception e) {
				LoggerIns.debug("dynamicMonitor error ");
				e.printStackTrace();
				return null;
			}
		}
	}

	@Override
	public String[][] getApplicationDataList(String condition)
			throws DBException, Exception {
		String inpString = "select aid,aname,apath,atype,afunction,anote from t_application ";
		// condition is appended as raw SQL after WHERE, and null or empty lists the whole table;
		// StringTools.convert turns the rows into String[][].
		if (condition != null && condition.length() != 0) {
			inpString = inpString + " where ";
			inpString = inpString + condition;
		}
		try {
			return StringTools.convert(DbTools.queryDb(inpString));
		} catch (DBException e) {
			throw e;
		}
	}

	@Override
	public String[] getApplicationData(String appId) throws DBException,
			Exception {
		Object[][] object = (Object[][]) null;
		Object[] returnObject = null;
		// appId must be non-null; it is trimmed and placed in the SQL without quotes.
		String inpString = "select aid,aname,apath,atype,afunction,anote from t_application where aid="
				+ appId.trim();
		try {
			object = DbTools.queryDb(inpString);
			// Only the first row is copied; when no row matches, object[0] throws and that
			// exception propagates unchanged.
			returnObject = new Object[object[0].length];
			for (int i = 0; i < object[0].length; i++) {
				returnObject[i] = object[0][i];
			}
		} catch (DBException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
		return StringTools.convert(returnObject);
	}

	@Override
	public void registerApp(String[] appData) throws DBException, Exception {
		Object[][] object = (Object[][]) null;
		int applicationId = 0;
		// The new id is one past the current maximum: no rows or a null maximum give 1, and a
		// maximum of 7 gives 8.
		String inpString = "select max(aid) from t_application";
		try {
			object = DbTools.queryDb(inpString);
			if (object != null && object.length != 0) {
				if (object[0][0] == null) {
					applicationId = 1;
				} else {
					applicationId = Integer.parseInt(object[0][0].toString()) + 1;
				}
			} else {
				applicationId = 1;
			}
			String[] sql = new String[1];
			// appData holds five text values in the order name, path, type, function and note; the
			// id is not part of it.
			sql[0] = "insert into t_application(aid,aname,apath,atype,afunction,anote) values("
					+ applicationId + ",'" + sqlText(appData[0]) + "','" + sqlText(appData[1])
					+ "','" + sqlText(appData[2]) + "','" + sqlText(appData[3]) + "','"
					+ sqlText(appData[4]) + "')";
			DbTools.execSql(sql);
		} catch (DBException e) {
			throw e;
		}
	}

	@Override
	public void registerAppParameters(String[] paramData) throws DBException,
			Exception {
		try {
			// Deletes any existing row for this application and variable id, then inserts the new
			// one, both in a single execSql call. paramData[0] and [1] go in unquoted, and [2] to
			// [4] are quoted after sqlText.
			String[] sql = new String[2];
			sql[0] = "delete from T_APPLICATIONVARIABLE where AID="
					+ paramData[0] + " and AVARIID=" + paramData[1];
			sql[1] = "insert into T_APPLICATIONVARIABLE(AID,AVARIID,AVARIABLE,AVARITYPE,VNOTE) values("
					+ paramData[0] + "," + paramData[1] + ",'" + sqlText(paramData[2])
					+ "','" + sqlText(paramData[3]) + "','" + sqlText(paramData[4]) + "')";
			DbTools.execSql(sql);
		} catch (DBException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	@Override
	public void modifyAppParameters(String[] paramData) throws DBException,
			Exception {
		try {
			// Builds the same two statements as registerAppParameters, so both methods replace the
			// row for the given ids or insert it if absent.
			String[] sql = new String[2];
			sql[0] = "delete from T_APPLICATIONVARIABLE where AID="
					+ paramData[0] + " and AVARIID=" + paramData[1];
			sql[1] = "insert into T_APPLICATIONVARIABLE(AID,AVARIID,AVARIABLE,AVARITYPE,VNOTE) values("
					+ paramData[0] + "," + paramData[1] + ",'" + sqlText(paramData[2])
					+ "','" + sqlText(paramData[3]) + "','" + sqlText(paramData[4]) + "')";
			DbTools.execSql(sql);
		} catch (DBException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	@Override
	public void deleteApp(String appId) throws DBException, Exception {
		// The variable rows are removed before the application row, both in one execSql call;
		// appId is placed unquoted and is not trimmed.
		String[] sql = new String[2];
		sql[0] = "delete from T_APPLICATIONVARIABLE where AID=" + appId;
		sql[1] = "delete from T_APPLICATION where AID=" + appId;
		try {
			DbTools.execSql(sql);
		} catch (DBException e) {
			throw e;
		}
	}

	@Override
	public void deleteAppParameters(String appId, String avarId)
			throws DBException, Exception {
		String[] sql = new String[1];
		// Removes the one application and variable pair; both ids go in unquoted.
		sql[0] = "delete from T_APPLICATIONVARIABLE where AID=" + appId
				+ " and AVARIID=" + avarId;
		try {
			DbTools.execSql(sql);
		} catch (DBException e) {
			throw e;
		}
	}

	@Override
	public void modifyApp(String[] appData) throws DBException, Exception {
		String[] sql = new String[1];
		// appData[0] is both the new id and the matched id, so the id never changes. [1] to [5]
		// are name, path, type, function and note, each one position later than in registerApp.
		sql[0] = "update t_application set aid=" + appData[0] + ",aname='"
				+ sqlText(appData[1]) + "',apath='" + sqlText(appData[2]) + "',atype='"
				+ sqlText(appData[3]) + "',afunction='" + sqlText(appData[4]) + "',anote='"
				+ sqlText(appData[5]) + "' where aid=" + appData[0];
		try {
			DbTools.execSql(sql);
		} catch (DBException e) {
			throw e;
		}
	}

	@Override
	public String[][] getAppParametersDataList(String appId)
			throws DBException, Exception {
		// appId is placed unquoted, and all parameter rows of the application come back as
		// strings.
		String inpString = "select AID,AVARIID,AVARIABLE,AVARITYPE,VNOTE from T_APPLICATIONVARIABLE where AID="
				+ appId;
		try {
			return StringTools.convert(DbTools.queryDb(inpString));
		} catch (DBException e) {
			throw e;
		}
	}

	@Override
	public String[] getFormData(String formId) throws DBException, Exception {
		Object[][] object = (Object[][]) null;
		Object[] returnObject = null;
		// Copies the first row in the same way as getApplicationData, so a missing form makes
		// object[0] throw.
		String inpString = "select FID,FNAME,FPATH,FFUNCTION,FNOTE from T_FORM where FID="
				+ formId.trim();
		try {
			object = DbTools.queryDb(inpString);
			returnObject = new Object[object[0].length];
			for (int i = 0; i < object[0].length; i++) {
				returnObject[i] = object[0][i];
			}
		} catch (DBException e) {
			throw e;
		}
		return StringTools.convert(returnObject);
	}

	@Override
	public String[][] getFormDataList(String condition) throws DBException,
			Exception {
		String inpString = "select FID,FNAME,FPATH,FFUNCTION,FNOTE from T_FORM";
		// condition is raw SQL after WHERE, as for applications; null or empty lists every form.
		if (condition != null && condition.length() != 0) {
			inpString = inpString + " where ";
			inpString = inpString + condition;
		}
		try {
			return StringTools.convert(DbTools.queryDb(inpString));
		} catch (DBException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	@Override
	public void registerForm(String[] formData) throws DBException, Exception {
		Object[][] object = (Object[][]) null;
		int formId = 0;
		// The next form id is computed as for applications: an empty table or a null maximum gives
		// 1, otherwise the maximum plus one. formData holds name, path, function and note.
		String inpString = "select max(FID) from T_FORM";
		try {
			object = DbTools.queryDb(inpString);
			if (object.length == 0) {
				formId = 1;
			} else if (object[0][0] == null) {
				formId = 1;
			} else {
				formId = Integer.parseInt(object[0][0].toString()) + 1;
			}
			String[] sql = new String[1];
			sql[0] = "insert into T_FORM(FID,FNAME,FPATH,FFUNCTION,FNOTE) values("
					+ formId + ",'" + sqlText(formData[0]) + "','" + sqlText(formData[1])
					+ "','" + sqlText(formData[2]) + "','" + sqlText(formData[3]) + "')";
			DbTools.execSql(sql);
		} catch (DBException e) {
			throw e;
		}
	}

	@Override
	public void deleteForm(String formId) throws DBException, Exception {
		String[] sql = new String[1];
		// formId must be non-null; it is trimmed and placed without quotes.
		sql[0] = "delete from T_FORM where FID=" + formId.trim();
		try {
			DbTools.execSql(sql);
		} catch (DBException e) {
			throw e;
		}
	}

	@Override
	public void modifyForm(String[] formData) throws DBException, Exception {
		String[] sql = new String[1];
		// formData[0] is both the new id and the matched id; [1] to [4] are name, path, function
		// and note.
		sql[0] = "update T_FORM set FID=" + formData[0] + ",FNAME='"
				+ sqlText(formData[1]) + "',FPATH='" + sqlText(formData[2]) + "',FFUNCTION='"
				+ sqlText(formData[3]) + "',FNOTE='" + sqlText(formData[4]) + "' where FID="
				+ formData[0].trim();
		try {
			DbTools.execSql(sql);
		} catch (DBException e) {
			throw e;
		}
	}

	public int getWorkitemOvertime(int workitemId) throws OperateException,
			java.rmi.RemoteException {
		// No id check; a new ActivityOverTime answers for the work item.
		ActivityOverTime avt = new ActivityOverTime();
		return avt.getWorkitemOvertime(workitemId);
	}

}
