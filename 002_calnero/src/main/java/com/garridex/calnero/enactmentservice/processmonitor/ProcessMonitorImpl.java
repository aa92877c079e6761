/*
 * Exposes the workflow engine's monitoring and control operations to remote clients over Java RMI,
 * as one shared instance that getInstance creates and run binds under a configured URL. Most
 * operations check that ids are positive or arguments non-null, then hand the call to the static
 * scheduler, which holds the live process, activity and work-item state. Other operations read or
 * write database tables directly: auto-start tasks, attachments, commission rules, applications
 * and forms. A few delegate to distribution, certificate, organisation and messaging helpers. Read
 * operations flatten model objects into String or Object arrays whose positions are fixed, so
 * clients depend on that order. Callers must obtain the instance through getInstance before run,
 * because run binds the static instance rather than the object it is called on.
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
 * RMI server object: extending UnicastRemoteObject exports the instance as soon as the constructor
 * finishes, so it can accept remote calls before run binds it to a name.
 */
public class ProcessMonitorImpl extends UnicastRemoteObject
    implements ProcessMonitor
{

    /**
     * Builds the singleton. The scheduler is stored into a static field, and the database
     * connection and property service are prepared. Any failure during setup is reported as an
     * OperateException that carries only the original message, so the stack trace appears only on
     * standard error.
     */
    protected ProcessMonitorImpl(MonitorInterface Scheduler)
        throws RemoteException, OperateException
    {
        conn = null;
        dmInf = null;
        dmInf1 = null;
        dmInfcnc = null;
        dmc = null;
        // Scheduler is static even though it is assigned through this, so whichever instance was
        // constructed last decides the scheduler for every method.
        this.Scheduler = Scheduler;
        LoggerIns.debug("\u5F00\u59CB\u8C03\u7528protected ProcessMonitorImpl\u6784\u9020\u51FD\u6570");
        try
        {
            LoggerIns.debug("\u51C6\u5907\u83B7\u53D6DbRmi\u8FDE\u63A5");
            // This single RMI database connection is kept in conn and used by every method that
            // builds an RmiQuery, RmiInsert, RmiUpdate, RmiDelete or ExecSql; the DbTools-based
            // methods do not use it.
            conn = DbTools.getRmiConnection();
            LoggerIns.debug((new StringBuffer()).append("\u83B7\u53D6\u7684\u8FDE\u63A5\u4E3Aconn=").append(conn).toString());
            // The returned service is discarded; the call only makes the property service exist
            // before run and the getters rely on it, and it fails here rather than later if it
            // cannot be created.
            PropertyService.getPropertyService();
            columnSeperator = " ";
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // getMessage may be null, in which case the OperateException carries no text.
            throw new OperateException(e.getMessage());
        }
        LoggerIns.debug("protected ProcessMonitorImpl\u6784\u9020\u6210\u529F");
    }

    /**
     * Lazily creates the one shared instance. The Scheduler argument matters only on the first
     * call, when the instance is created; later calls return the existing instance and ignore the
     * argument. Constructor failures are rewrapped with toString, so the message includes the
     * class name of the original exception.
     */
    public static ProcessMonitorImpl getInstance(MonitorInterface Scheduler)
        throws OperateException
    {
        LoggerIns.debug("\u8C03\u7528getInstance\u83B7\u53D6\u5B9E\u4F8B");
        try
        {
            // PmInstance stays null if construction throws, so the next call tries again from
            // scratch.
            if(PmInstance == null)
            {
                LoggerIns.debug("\u7B2C\u4E00\u6B21\u8C03\u7528\u83B7\u53D6ProcessMonitorImpl\u5B9E\u4F8B");
                PmInstance = new ProcessMonitorImpl(Scheduler);
                LoggerIns.debug((new StringBuffer()).append("\u83B7\u5F97\u7684\u5B9E\u4F8B\u4E3A:").append(PmInstance).toString());
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.toString());
        }
        return PmInstance;
    }

    /**
     * Registers the shared instance in the RMI registry under the URL from the monitorrmiurl
     * property. Every exception, including a non-numeric port, is printed and swallowed, so a
     * failed registration leaves the server running but unreachable by name. Callers get no signal
     * of the failure.
     */
    public void run()
    {
        LoggerIns.debug("\u51C6\u5907\u6CE8\u518CProcessMonitor\u7684RMI\u670D\u52A1");
        try
        {
            String port = getPort();
            LoggerIns.debug((new StringBuffer()).append("port=").append(port).toString());
            String rmiUrl = getUrl();
            LoggerIns.debug((new StringBuffer()).append("rmiUrl=").append(rmiUrl).toString());
            // A missing or blank monitorrmiport property keeps the previous value of Mport, which
            // starts as 1088. A non-blank value replaces it for this call and for shutdown.
            if(port != null && port.trim().length() != 0)
                Mport = port;
            // getRegistry only builds a local stub and does not contact the registry. Its
            // practical effect here is that Integer.parseInt rejects a non-numeric port before the
            // bind is attempted.
            LocateRegistry.getRegistry(Integer.parseInt(Mport));
            // rebind replaces any object already bound under the same URL instead of failing, so
            // calling run twice is allowed.
            Naming.rebind(rmiUrl, PmInstance);
            LoggerIns.debug("\u7ED1\u5B9Armi\u670D\u52A1\u6210\u529F");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Removes the RMI binding made by run and resets LoginId. Unlike run, it lets every exception
     * reach the caller, for example NotBoundException when nothing is bound under the URL.
     */
    public void shutdown()
        throws Exception
    {
        LoggerIns.debug("\u51C6\u5907\u5173\u95EDProcessMonitorRmi\u670D\u52A1");
        String rmiUrl = getUrl();
        LoggerIns.debug((new StringBuffer()).append("rmi=").append(rmiUrl).toString());
        // Uses the port stored by the last run, or 1088 if run never changed it. A port edited in
        // the properties after run is therefore not picked up here.
        LocateRegistry.getRegistry(Integer.parseInt(Mport));
        Naming.unbind(rmiUrl);
        // LoginId is only reset here; the shown code never reads it.
        LoginId = 0;
        LoggerIns.debug("\u5378\u8F7DRmi\u6210\u529F");
    }

    /**
     * Reads the monitorrmiport property. Any failure of the property service becomes an
     * OperateException built from its toString.
     */
    private static String getPort()
        throws OperateException
    {
        Object value = null;
        try
        {
            return PropertyService.getPropertyService().getProperty("monitorrmiport");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.toString());
        }
    }

    /**
     * Reads the monitorrmiurl property, the name used both by run to bind and by shutdown to
     * unbind, so the two must see the same value.
     */
    private static String getUrl()
        throws OperateException
    {
        String value = "";
        try
        {
            return PropertyService.getPropertyService().getProperty("monitorrmiurl");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.toString());
        }
    }

    /**
     * Passes the filter straight to the scheduler without checking it; the meaning and format of
     * state and the time bounds are defined there.
     */
    public Object[][] getProcessInsList(String state, String startTime, String endTime)
        throws OperateException, RemoteException
    {
        return Scheduler.getProcessInsList(state, startTime, endTime);
    }

    /**
     * Private helper used by getProcessInsObjectByName. Any exception from the scheduler, even an
     * OperateException, is rewrapped as a new OperateException whose message is the original
     * toString.
     */
    private List getProcessInsListByName(String processName, String state)
        throws OperateException, RemoteException
    {
        List l = new ArrayList();
        try
        {
            return Scheduler.getProcessInsListByName(processName, state);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.toString());
        }
    }

    /**
     * Unvalidated pass-through to the scheduler, like getProcessInsList.
     */
    public Object[][] getActivityInsList(String state, String startTime, String endTime)
        throws OperateException, RemoteException
    {
        return Scheduler.getActivityInsList(state, startTime, endTime);
    }

    /**
     * Unvalidated pass-through to the scheduler.
     */
    public Object[][] getVirtualGroupInsList(String state, String startTime, String endTime)
        throws OperateException, RemoteException
    {
        return Scheduler.getVirtualGroupInsList(state, startTime, endTime);
    }

    /**
     * Unvalidated pass-through to the scheduler for the given operator and time range.
     */
    public Object[][] getWorkItemList(String operator, String startTime, String endTime)
        throws OperateException, RemoteException
    {
        return Scheduler.getWorkItemList(operator, startTime, endTime);
    }

    /**
     * Unvalidated pass-through to the scheduler for the given operator and time range.
     */
    public Object[][] getHWorkItemList(String operator, String startTime, String endTime)
        throws OperateException, RemoteException
    {
        return Scheduler.getHWorkItemList(operator, startTime, endTime);
    }

    /**
     * Creates a process instance from a definition id and returns the scheduler's String array,
     * whose element 0 must be the new instance id as a decimal string. Only processDefId is
     * checked; the other arguments reach the scheduler unchanged.
     */
    public String[] createProcess(int processDefId, String partnerId, String processInsName, String partnerPwd, int partnerRole, String partnerInfo)
        throws RemoteException, OperateException, PropertyException
    {
        if(processDefId <= 0)
        {
            // Every argument check in this class builds the same kind of error: code
            // InputErrorException_0001, the current time as cause date, and a map whose key "1"
            // names the rejected argument. The error code and key stay fixed while the argument
            // name changes.
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        String value[] = null;
        LoggerIns.debug("\u5F00\u59CB\u521B\u5EFA\u8FC7\u7A0B");
        // The message is built only when debug is on, so a normal run pays nothing for the
        // concatenation.
        if(LoggerIns.isDebugEnabled())
        {
            StringBuffer sb = new StringBuffer(20);
            sb.append("createProcess processDefId=").append(processDefId).append(" processFileName=").append(partnerId).append(" processInsName=").append(processInsName).append(" modifiedFlag=").append(partnerRole).append(" operator=").append(partnerInfo);
            LoggerIns.debug(sb);
        }
        value = Scheduler.createProcess(processDefId, partnerId, processInsName, partnerPwd, partnerRole, partnerInfo);
        LoggerIns.debug((new StringBuffer()).append("createFinish returnValue=").append(value).toString());
        // Parsing element 0 means a null or empty result array, or a non-numeric first element,
        // throws an unchecked exception after the scheduler has already created the instance.
        int processInsId = Integer.parseInt(value[0]);
        return value;
    }

    /**
     * Same checks and logging as createProcess, plus a transaction_timeout that is passed through.
     * The scheduler's Object array is returned without parsing, so an unusual first element does
     * not cause an exception here.
     */
    public String[] createSimulationProcess(int processDefId, String partnerId, String processInsName, String partnerPwd, int partnerRole, String partnerInfo, int transaction_timeout)
        throws RemoteException, OperateException, PropertyException
    {
        if(processDefId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        Object value[] = null;
        LoggerIns.debug("\u5F00\u59CB\u521B\u5EFA\u8FC7\u7A0B");
        if(LoggerIns.isDebugEnabled())
        {
            StringBuffer sb = new StringBuffer(20);
            sb.append("createProcess processDefId=").append(processDefId).append(" processFileName=").append(partnerId).append(" processInsName=").append(processInsName).append(" modifiedFlag=").append(partnerRole).append(" operator=").append(partnerInfo);
            LoggerIns.debug(sb);
        }
        return Scheduler.createSimulationProcess(processDefId, partnerId, processInsName, partnerPwd, partnerRole, partnerInfo, transaction_timeout);
    }

    /**
     * Rejects a non-positive processDefId, a null partnerId or a non-positive partnerRole, in that
     * order. It then asks the scheduler to create the definition and returns the int id the
     * scheduler assigns.
     */
    public int createProcessDef(int processDefId, String partnerId, int partnerRole)
        throws RemoteException, OperateException, PropertyException
    {
        if(processDefId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // A null check only: an empty string is accepted and forwarded.
        if(partnerId == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processFileName");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // Zero is rejected as well as negatives, so partnerRole must be at least 1.
        if(partnerRole <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "modifiedFlag");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        LoggerIns.debug((new StringBuffer()).append("createProcess processDefId").append(processDefId).append(" processFileName").append(partnerId).append(" modifiedFlag").append(partnerRole).toString());
        int mId = Scheduler.createProcessDef(processDefId, partnerId, partnerRole);
        LoggerIns.debug((new StringBuffer()).append("createProcessFinish processDefId").append(processDefId).append(" processFileName").append(partnerId).append(" modifiedFlag").append(partnerRole).append(" mId=").append(mId).toString());
        return mId;
    }

    /**
     * Hands the two-dimensional data array to the scheduler for the given instance. Only the
     * instance id is checked; a null array is forwarded as is.
     */
    public void completeInstantiate(int processInsId, Object partnerName[][])
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // Appending the array prints its identity form (type and hash), not its contents, so the
        // log does not show the data itself.
        LoggerIns.debug((new StringBuffer()).append("completeInitialization processInsId=").append(processInsId).append(" data").append(partnerName).toString());
        Scheduler.completeInstantiate(processInsId, partnerName);
        LoggerIns.debug((new StringBuffer()).append("completeInitializationFinish processInsId=").append(processInsId).append(" data").append(partnerName).toString());
    }

    /**
     * Starts an existing process instance through the scheduler, with partnerInfo logged and
     * passed on as the operator. It logs before and after, so a start entry without a finish entry
     * means the scheduler threw.
     */
    public void startProcess(int processInsId, String partnerInfo)
        throws RemoteException, OperateException, PropertyException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        LoggerIns.debug((new StringBuffer()).append("startProcess processInsId=").append(processInsId).append(" operator=").append(partnerInfo).toString());
        Scheduler.startProcess(processInsId, partnerInfo);
        LoggerIns.debug((new StringBuffer()).append("startProcessFinish processInsId=").append(processInsId).append(" operator=").append(partnerInfo).toString());
    }

    /**
     * Validated pass-through: a positive instance id is required, and the scheduler's
     * ReturnMessage is returned unchanged.
     */
    public ReturnMessage suspendProcess(int processInsId, String partnerInfo)
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return Scheduler.suspendProcess(processInsId, partnerInfo);
        }
    }

    /**
     * Validated pass-through to the scheduler's resume; the same id rule as suspendProcess
     * applies.
     */
    public ReturnMessage resumeProcess(int processInsId, String partnerInfo)
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return Scheduler.resumeProcess(processInsId, partnerInfo);
        }
    }

    /**
     * Validated pass-through to the scheduler's terminate for a process instance.
     */
    public ReturnMessage terminateProcess(int processInsId, String partnerInfo)
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return Scheduler.terminateProcess(processInsId, partnerInfo);
        }
    }

    /**
     * The argument is an activity instance id, reported as activityInsId when it is not positive;
     * the scheduler's ReturnMessage is returned unchanged.
     */
    public ReturnMessage suspendActivity(int activityId, String partnerInfo)
        throws RemoteException, OperateException
    {
        if(activityId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return Scheduler.suspendActivity(activityId, partnerInfo);
        }
    }

    /**
     * Validated pass-through to the scheduler's resume for an activity instance.
     */
    public ReturnMessage resumeActivity(int activityId, String partnerInfo)
        throws RemoteException, OperateException
    {
        if(activityId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return Scheduler.resumeActivity(activityId, partnerInfo);
        }
    }

    /**
     * Validated pass-through to the scheduler's terminate for an activity instance.
     */
    public ReturnMessage terminateActivity(int activityId, String partnerInfo)
        throws RemoteException, OperateException
    {
        if(activityId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return Scheduler.terminateActivity(activityId, partnerInfo);
        }
    }

    /**
     * Completes an activity instance through the scheduler and returns nothing, so callers learn
     * of failure only through an exception.
     */
    public void completeActivity(int activityId, String partnerInfo)
        throws RemoteException, OperateException
    {
        if(activityId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("completeActivity activityInsId=").append(activityId).append(" operator=").append(partnerInfo).toString());
            Scheduler.completeActivity(activityId, partnerInfo);
            LoggerIns.debug((new StringBuffer()).append("completeActivityFinish activityInsId=").append(activityId).append(" operator=").append(partnerInfo).toString());
            return;
        }
    }

    /**
     * Remote form without a data array: after checking the instance id and activity definition id,
     * it forwards null as the data to the scheduler's five-argument startActivity. partnerRole is
     * the flow id and is not checked.
     */
    public ReturnMessage startActivity(int processInsId, int partnerName, int partnerRole, String partnerInfo)
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(partnerName <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityDefid");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("startActivity processInsId=").append(processInsId).append(" activityDefid=").append(partnerName).append(" flowId=").append(partnerRole).append(" operator=").append(partnerInfo).toString());
            // Calls the scheduler directly rather than the five-argument method below, so the
            // checks are not run twice.
            return Scheduler.startActivity(processInsId, partnerName, partnerRole, partnerInfo, null);
        }
    }

    /**
     * Same checks as the four-argument form, but the caller's data array is forwarded. It declares
     * only OperateException, so it is not the RMI variant of the call.
     */
    public ReturnMessage startActivity(int processInsId, int partnerName, int partnerRole, String partnerInfo, Object partnerId[][])
        throws OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(partnerName <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("startActivity processInsId=").append(processInsId).append(" activityDefid=").append(partnerName).append(" flowId=").append(partnerRole).append(" operator=").append(partnerInfo).append(" data=").append(partnerId).toString());
            return Scheduler.startActivity(processInsId, partnerName, partnerRole, partnerInfo, partnerId);
        }
    }

    /**
     * Picks a work item for the operator given in partnerInfo; the id must be positive.
     */
    public void pickWorkItem(int partnerId, String partnerInfo)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("pickWorkItem workitemId=").append(partnerId).append(" operator=").append(partnerInfo).toString());
            Scheduler.pickWorkItem(partnerId, partnerInfo);
            LoggerIns.debug((new StringBuffer()).append("pickWorkItemFinish workitemId=").append(partnerId).append(" operator=").append(partnerInfo).toString());
            return;
        }
    }

    /**
     * Reverses pickWorkItem through the scheduler, with the same id rule.
     */
    public void unPickWorkItem(int partnerId, String partnerInfo)
        throws OperateException, RemoteException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("unpickWorkItem workitemId=").append(partnerId).append(" operator=").append(partnerInfo).toString());
            Scheduler.unPickWorkItem(partnerId, partnerInfo);
            LoggerIns.debug((new StringBuffer()).append("unpickWorkItemFinish workitemId=").append(partnerId).append(" operator=").append(partnerInfo).toString());
            return;
        }
    }

    /**
     * Starts a work item for an operator and returns the scheduler's ReturnMessage; no finish
     * entry is logged because the call returns directly.
     */
    public ReturnMessage startWorkItem(int partnerId, String partnerInfo)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("startWorkItem workitemId=").append(partnerId).append(" operator=").append(partnerInfo).toString());
            return Scheduler.startWorkItem(partnerId, partnerInfo);
        }
    }

    /**
     * Starts a work item with no operator argument. The id is the only input and must be positive.
     */
    public void startAutoWorkItem(int partnerId)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("startAutoWorkItem workitemId=").append(partnerId).toString());
            Scheduler.startAutoWorkItem(partnerId);
            LoggerIns.debug((new StringBuffer()).append("startAutoWorkItemFinish workitemId=").append(partnerId).toString());
            return;
        }
    }

    /**
     * Validated pass-through to the scheduler's suspend for a work item.
     */
    public ReturnMessage suspendWorkItem(int partnerId, String partnerInfo)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return Scheduler.suspendWorkItem(partnerId, partnerInfo);
        }
    }

    /**
     * Validated pass-through to the scheduler's resume for a work item.
     */
    public ReturnMessage resumeWorkItem(int partnerId, String partnerInfo)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return Scheduler.resumeWorkItem(partnerId, partnerInfo);
        }
    }

    /**
     * Validated pass-through to the scheduler's terminate for one work item; the Vector overload
     * further down handles batches.
     */
    public ReturnMessage terminateWorkItem(int partnerId, String partnerInfo)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return Scheduler.terminateWorkItem(partnerId, partnerInfo);
        }
    }

    /**
     * Completes a work item, optionally with data rows that the scheduler applies. This is the
     * form the other single-item overloads reduce to or mirror.
     */
    public ReturnMessage completeWorkItem(int partnerId, Object partnerName[][])
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("completeWorkItem workitemId=").append(partnerId).append(" data=").append(partnerName).toString());
            return Scheduler.completeWorkItem(partnerId, partnerName);
        }
    }

    /**
     * Convenience form for completing a work item with no data rows.
     */
    public ReturnMessage completeWorkItem(int partnerId)
        throws OperateException, RemoteException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("completeWorkItem workitemId=").append(partnerId).toString());
            // The cast to Object[][] selects the data overload instead of the three-argument one,
            // and that overload checks the id again before calling the scheduler.
            return completeWorkItem(partnerId, ((Object [][]) (null)));
        }
    }

    /**
     * Completes a work item while naming the activity definition. Both ids must be positive, and
     * the work-item check runs first, so a call with both invalid reports workitemId.
     */
    public ReturnMessage completeWorkItem(int partnerId, Object partnerName[][], int partnerRole)
        throws OperateException, RemoteException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(partnerRole <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("completeWorkItem workitemId=").append(partnerId).append(" data=").append(partnerName).append(" activityDefId").append(partnerRole).toString());
            return Scheduler.completeWorkItem(partnerId, partnerName, partnerRole);
        }
    }

    /**
     * Forwards to the scheduler's ignore for a work item; unlike its neighbours it logs only
     * before the call.
     */
    public void ignoreWorkItem(int partnerId, String partnerInfo)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("ignoreWorkItem workitemId=").append(partnerId).append(" operator=").append(partnerInfo).toString());
            Scheduler.ignoreWorkItem(partnerId, partnerInfo);
            return;
        }
    }

    /**
     * partnerName is logged as delayTime and partnerRole as operator; both are passed to the
     * scheduler unchecked and only the work item id is checked.
     */
    public void redoWorkItem(int partnerId, int partnerName, String partnerRole)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("redoWorkItem workitemId=").append(partnerId).append(" delayTime=").append(partnerName).append(" operator=").append(partnerRole).toString());
            Scheduler.redoWorkItem(partnerId, partnerName, partnerRole);
            LoggerIns.debug((new StringBuffer()).append("redoWorkItemFinish workitemId=").append(partnerId).append(" delayTime=").append(partnerName).append(" operator=").append(partnerRole).toString());
            return;
        }
    }

    /**
     * Reassigns one work item to the performer in partnerName. Both the id and the performer are
     * checked. The array overload near the end loops over this method.
     */
    public void reassignWorkItem(int partnerId, String partnerName, String partnerRole)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // Only null is rejected; an empty performer string reaches the scheduler.
        if(partnerName == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "performer");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("reassignWorkItem workitemId=").append(partnerId).append(" performer=").append(partnerName).append(" operator=").append(partnerRole).toString());
            Scheduler.reassignWorkItem(partnerId, partnerName, partnerRole);
            LoggerIns.debug((new StringBuffer()).append("reassignWorkItemFinish workitemId=").append(partnerId).append(" performer=").append(partnerName).append(" operator=").append(partnerRole).toString());
            return;
        }
    }

    /**
     * Sends the operator's choice of next activities as a String matrix to the scheduler. The int
     * overload below converts its input to this same form.
     */
    public void chooseNextActivity(int partnerId, String partnerName, String partnerRole[][])
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("chooseNextActivity workitemId=").append(partnerId).append(" operator=").append(partnerName).append(" data=").append(partnerRole).toString());
            Scheduler.chooseNextActivity(partnerId, partnerName, partnerRole);
            LoggerIns.debug((new StringBuffer()).append("chooseNextActivityFinish workitemId=").append(partnerId).append(" operator=").append(partnerName).append(" data=").append(partnerRole).toString());
            return;
        }
    }

    /**
     * Converts an int matrix into the String matrix the scheduler accepts and then forwards it. A
     * null or empty matrix is forwarded as null.
     */
    public void chooseNextActivity(int partnerId, String partnerName, int partnerRole[][])
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        String temp[][] = null;
        LoggerIns.debug((new StringBuffer()).append("chooseNextActivity workitemId=").append(partnerId).append(" operator=").append(partnerName).append(" data=").append(partnerRole).toString());
        // Guarding length before reading partnerRole[0] keeps an empty outer array from throwing;
        // an empty matrix and null both end up as null.
        if(partnerRole != null && partnerRole.length > 0)
        {
            // The width is taken from row 0 and every row is read to that width, so the matrix
            // must be rectangular. For example {{3,1},{5,2}} becomes {{"3","1"},{"5","2"}}, while
            // a shorter later row throws ArrayIndexOutOfBoundsException.
            temp = new String[partnerRole.length][partnerRole[0].length];
            for(int i = 0; i < partnerRole.length; i++)
            {
                for(int k = 0; k < partnerRole[0].length; k++)
                    temp[i][k] = String.valueOf(partnerRole[i][k]);

            }

        }
        // Calls the scheduler directly, not the String overload, so the id is not checked a second
        // time.
        Scheduler.chooseNextActivity(partnerId, partnerName, temp);
        LoggerIns.debug((new StringBuffer()).append("chooseNextActivityFinish workitemId=").append(partnerId).append(" operator=").append(partnerName).append(" data=").append(partnerRole).toString());
    }

    /**
     * partnerId is the activity instance id and partnerName the process instance id; both must be
     * positive before the scheduler retakes the activity.
     */
    public void retakeActivity(int partnerId, int partnerName)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(partnerName <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("retakeActivity activityInsId=").append(partnerId).append(" processInsId=").append(partnerName).toString());
            Scheduler.retakeActivity(partnerId, partnerName);
            LoggerIns.debug((new StringBuffer()).append("retakeActivityFinish activityInsId=").append(partnerId).append(" processInsId=").append(partnerName).toString());
            return;
        }
    }

    /**
     * Two-argument form: it checks both ids, then calls the three-argument form with flag 0, which
     * checks them again and calls the scheduler.
     */
    public void previousActivity(int partnerId, int partnerName)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(partnerName <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("previousActivity activityInsId=").append(partnerId).append(" processInsId=").append(partnerName).toString());
            // Goes through this class's own overload instead of the scheduler, so its checks and
            // log lines also run.
            previousActivity(partnerId, partnerName, 0);
            LoggerIns.debug((new StringBuffer()).append("previousActivityFinish activityInsId=").append(partnerId).append(" processInsId=").append(partnerName).toString());
            return;
        }
    }

    /**
     * Steps an activity instance back through the scheduler. The third value is logged as flag and
     * passed unchecked.
     */
    public void previousActivity(int partnerId, int partnerName, int partnerRole)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(partnerName <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("previousActivity activityInsId=").append(partnerId).append(" processInsId=").append(partnerName).append(" flag=").append(partnerRole).toString());
            Scheduler.previousActivity(partnerId, partnerName, partnerRole);
            LoggerIns.debug((new StringBuffer()).append("previousActivityFinish activityInsId=").append(partnerId).append(" processInsId=").append(partnerName).append(" flag=").append(partnerRole).toString());
            return;
        }
    }

    /**
     * Sets a conditional transition on an activity instance through the scheduler; only the first
     * two ids are checked.
     */
    public void setConditionTransition(int partnerId, int partnerName, int partnerRole)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(partnerName <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            Scheduler.setConditionTransition(partnerId, partnerName, partnerRole);
            return;
        }
    }

    /**
     * Counterpart of setConditionTransition for an unconditional transition, with the same checks.
     */
    public void setNoConditionTransition(int partnerId, int partnerName, int partnerRole)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(partnerName <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            Scheduler.setNoConditionTransition(partnerId, partnerName, partnerRole);
            return;
        }
    }

    /**
     * Returns the scheduler's list for an activity instance id and a process instance id, which
     * getNextActivityIdAndName treats as a list of ActivityDef objects.
     */
    public List getNextActivityList(int partnerId, int partnerName)
        throws RemoteException, OperateException
    {
        if(partnerId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(partnerName <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return Scheduler.getNextActivityList(partnerId, partnerName);
        }
    }

    /**
     * Answers from the t_process_ins table rather than from the scheduler's memory. One matching
     * row means the instance is in the completed state, no row means it is not, and more than one
     * row is treated as an error.
     */
    public boolean isProcessInsEnd(int processInsId)
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        Object value[][] = (Object[][])null;
        // The state filter is an IN list holding only ProcessConstant.COMPLETED, and the id is
        // appended as a number.
        String sql = (new StringBuffer()).append(" select * from t_process_ins where state in (").append(ProcessConstant.COMPLETED).append(")").append(" and process_ins_id = ").append(processInsId).toString();
        try
        {
            RmiQuery query = new RmiQuery(conn, sql);
            if(query.exeQuery())
            {
                value = query.getValue();
                // No row means either the instance is not completed or it does not exist; both
                // give false.
                if(value.length == 0)
                    return false;
                if(value.length == 1)
                    return true;
                // Because these throws are inside the try, the catch below wraps them again, so
                // the caller sees an OperateException whose message starts with the inner
                // exception's class name.
                throw new OperateException((new StringBuffer()).append("Error: ").append(I18NTools.getString("com.garridex.calnero.enactmentservice.processmonitor", "I18N.0")).toString());
            }
            throw new OperateException((new StringBuffer()).append("Error: ").append(query.getErrormsg()).append(" at com.garridex.calnero.enactmentservice.").append("processmonitor.ProcessMonitorImpl.").append("isProcessInsEnd()").toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Every failure, including the checks just above, arrives here and loses its original
            // type.
            throw new OperateException(e.toString());
        }
    }

    /**
     * Writes an operator action to the debug log only; when debug is off the call is a no-op. It
     * is synchronized, so concurrent remote calls write whole lines one at a time.
     */
    public synchronized void writeLog(String user, String operateDetail, String clientState, String time)
        throws RemoteException, OperateException
    {
        if(!LoggerIns.isDebugEnabled())
        {
            return;
        } else
        {
            StringBuffer sb = new StringBuffer(20);
            // The labels are filled in this order: subSystem from time, operate from user,
            // operator from operateDetail and op_time from clientState.
            sb.append("subSystem=").append(time).append(" operate=").append(user).append(" operator=").append(operateDetail).append(" op_time=").append(clientState);
            LoggerIns.debug(sb.toString());
            return;
        }
    }

    public static void setProcessScheduler(MonitorInterface scheduler)
    {
        MonitorInterface processScheduler = scheduler;
    }

    /**
     * Stores one auto-start task as a row of t_process_autostart_args and then asks
     * AutoStartProcess to reload. The arguments map in order to task_name, process_def_id, m_id,
     * process_file_name, process_ins_name, flag, description, operator, start_time, time_type and
     * time.
     */
    public void setAutoStartProcessTime(String processName, int processId, int version, String runUser, String streamTime, int rq, String creatUser, String runState, String processInstanceName,
            int minute, String minuteParameter)
        throws RemoteException, OperateException
    {
        if(processId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // Passed to RmiInsert unchanged; its meaning lies inside RmiInsert.
        int hasValue = 0;
        String tableName = "t_process_autostart_args";
        String ColumnName[] = {
            "task_name", "process_def_id", "m_id", "process_file_name", "process_ins_name", "flag", "description", "operator", "start_time", "time_type", 
            "time"
        };
        // One row of eleven fields, matching ColumnName in order; the loop below allocates each
        // InputField before it is filled.
        InputField fields[][] = new InputField[1][11];
        for(int i = 0; i < 11; i++)
            fields[0][i] = new InputField();

        fields[0][0].name = "task_name";
        // Text columns are wrapped in single quotes and numeric columns are appended bare. The
        // task name goes through escapeSql, so a name like O'Neil is stored as the literal
        // O''Neil.
        fields[0][0].value = (new StringBuffer()).append("'").append(escapeSql(processName)).append("'").toString();
        fields[0][1].name = "process_def_id";
        fields[0][1].value = (new StringBuffer()).append(processId).append("").toString();
        fields[0][2].name = "m_id";
        fields[0][2].value = (new StringBuffer()).append(version).append("").toString();
        fields[0][3].name = "process_file_name";
        // The remaining text values are placed between quotes as given, without escapeSql.
        fields[0][3].value = (new StringBuffer()).append("'").append(runUser).append("'").toString();
        fields[0][4].name = "process_ins_name";
        fields[0][4].value = (new StringBuffer()).append("'").append(streamTime).append("'").toString();
        fields[0][5].name = "flag";
        fields[0][5].value = (new StringBuffer()).append(rq).append("").toString();
        fields[0][6].name = "description";
        fields[0][6].value = (new StringBuffer()).append("'").append(creatUser).append("'").toString();
        fields[0][7].name = "operator";
        fields[0][7].value = (new StringBuffer()).append("'").append(runState).append("'").toString();
        fields[0][8].name = "start_time";
        fields[0][8].value = (new StringBuffer()).append("'").append(processInstanceName).append("'").toString();
        fields[0][9].name = "time_type";
        fields[0][9].value = (new StringBuffer()).append(minute).append("").toString();
        fields[0][10].name = "time";
        fields[0][10].value = (new StringBuffer()).append("'").append(minuteParameter).append("'").toString();
        try
        {
            // Both failure paths below throw inside the try, so the catch wraps them again with
            // toString before they reach the caller.
            RmiInsert insert = new RmiInsert(conn, tableName, hasValue, ColumnName);
            // setFields must succeed before exeInsert is attempted; on failure the message comes
            // from I18NTools instead of the insert object.
            if(!insert.setFields(fields))
                throw new OperateException((new StringBuffer()).append("Error: ").append(I18NTools.getString("com.garridex.calnero.enactmentservice.processmonitor", "I18N.1")).append("! ").append(" at com.").append("garridex.calnero.enactmentservice.").append("processmonitor.ProcessMonitorImpl.").append("setAutoStartProcessTime()").toString());
            if(!insert.exeInsert())
                throw new OperateException((new StringBuffer()).append("Error: ").append(insert.getErrormsg()).append(" at com.").append("garridex.calnero.enactmentservice.").append("processmonitor.ProcessMonitorImpl.").append("setAutoStartProcessTime()").toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.toString());
        }
        // Runs only after a successful insert, because every failure above throws first; the
        // auto-start schedule is reloaded from the table.
        restart();
    }

    /**
     * Reads the auto-start rows for one definition and model version. Columns come back in the
     * order written by setAutoStartProcessTime. An empty result is returned as whatever RmiQuery
     * gives, not as an error.
     */
    public Object[][] getAutoStartProcessTime(int processId, int version)
        throws RemoteException, OperateException
    {
        if(processId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // m_id is not checked, so a zero or negative version just matches no rows.
        String sql = (new StringBuffer()).append("select task_name,process_def_id,m_id,process_file_name,process_ins_name,flag,description,operator,start_time,time_type,time from t_process_autostart_args where process_def_id=").append(processId).append(" and m_id=").append(version).toString();
        Object value[][] = (Object[][])null;
        try
        {
            RmiQuery query = new RmiQuery(conn, sql);
            if(query.exeQuery())
                value = query.getValue();
            else
                throw new OperateException((new StringBuffer()).append("Error: ").append(query.getErrormsg()).append(" at com.").append("garridex.calnero.enactmentservice.").append("processmonitor.ProcessMonitorImpl.").append("getAutoStartProcessTime()").toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.toString());
        }
        return value;
    }

    /**
     * Rewrites every column of the auto-start rows whose task_name matches, then reloads the
     * schedule. The arguments after version map in order to process_file_name, process_ins_name,
     * flag, description, operator, start_time, time_type and time.
     */
    public void updateAutoStartProcessTime(String processName, int processId, int version, String publishState, String authorId, int collectiveAuthorId, String createdTime, String upgrade, String runState,
            int edition, String minuteParameter)
        throws RemoteException, OperateException
    {
        if(processId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        String sql = "t_process_autostart_args";
        // str holds the task_name match and str1 the comma-separated assignments; both are handed
        // to exeBatchUpdate together with the table name.
        String str = (new StringBuffer()).append(" task_name='").append(escapeSql(processName)).append("'").toString();
        // Numeric columns (process_def_id, m_id, flag, time_type) are appended bare and text
        // columns are quoted without escapeSql. For example, processId 12 and version 3 begin the
        // list with process_def_id=12,m_id=3.
        String str1 = (new StringBuffer()).append("process_def_id=").append(processId).append(",m_id=").append(version).append(",process_file_name='").append(publishState).append("',process_ins_name='").append(authorId).append("',flag=").append(collectiveAuthorId).append(",description='").append(createdTime).append("',operator='").append(upgrade).append("',start_time='").append(runState).append("',time_type=").append(edition).append(",time='").append(minuteParameter).append("'").toString();
        int b = 0;
        Object value[][] = (Object[][])null;
        try
        {
            // The int argument b is 0 and is passed to RmiUpdate unchanged.
            RmiUpdate update = new RmiUpdate(conn, sql, b);
            if(!update.exeBatchUpdate(str, str1))
                throw new OperateException((new StringBuffer()).append("Error: ").append(update.getErrormsg()).append(" at com.").append("garridex.calnero.enactmentservice.").append("processmonitor.ProcessMonitorImpl.").append("updateAutoStartProcessTime()").toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.toString());
        }
        // Reached only when the update succeeded, so a failed update leaves the running schedule
        // untouched.
        restart();
    }

    /**
     * Deletes every auto-start row whose task name matches and then reloads the schedule. A name
     * with no rows is not treated as an error unless exeBatchDelete reports one.
     */
    public void delAutoStartProcessTime(String processName)
        throws RemoteException, OperateException
    {
        if(processName == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "taskName");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        String sql = "t_process_autostart_args";
        // escapeSql doubles quotes and backslashes, so the match compares against the task name as
        // the caller gave it.
        String str = (new StringBuffer()).append("task_name='").append(escapeSql(processName)).append("'").toString();
        Object value[][] = (Object[][])null;
        try
        {
            RmiDelete del = new RmiDelete(conn, sql);
            if(!del.exeBatchDelete(str))
                throw new OperateException((new StringBuffer()).append("Error: ").append(del.getErrormsg()).append(" at com.").append("garridex.calnero.enactmentservice.").append("processmonitor.ProcessMonitorImpl.").append("delAutoStartProcessDef()").toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.toString());
        }
        // As in the other auto-start writers, the reload runs only after a successful delete.
        restart();
    }

    /**
     * Records an attachment for the process behind a work item. The work item's ids are read, a
     * new attachment id is taken as one more than the table's largest, the row is inserted, and
     * the id is stored as relevant data under attachmentName on the live instance.
     */
    public void upLoadAttachMent(int workItemId, String attachmentName, String attachmentUrl)
        throws RemoteException, OperateException
    {
        if(workItemId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workItemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        String sqlTemp = (new StringBuffer()).append("select m_id,process_def_id,process_ins_id from t_workitem where workitem_id=").append(workItemId).toString();
        String sql2 = "select max(attachment_id) from t_attachment_ins";
        String sql3[] = null;
        Object value[][] = (Object[][])null;
        Object workItem[] = null;
        String sql4 = null;
        int attachmentId = 0;
        try
        {
            RmiQuery query = new RmiQuery(conn, sqlTemp);
            if(query.exeQuery())
            {
                value = query.getValue();
                // Row 0 holds m_id, process_def_id and process_ins_id. An unknown work item gives
                // no row, so value[0] throws and the catch reports it as an OperateException.
                workItem = StringConvertor.convert("nnn", value[0], -1);
            } else
            {
                throw new OperateException((new StringBuffer()).append("Error: ").append(query.getErrormsg()).append(" at com.").append("garridex.calnero.enactmentservice.").append("processmonitor.ProcessMonitorImpl.").append("upLoadAttachMent()").toString());
            }
            query = new RmiQuery(conn, sql2);
            if(query.exeQuery())
            {
                value = query.getValue();
                // max returns a single null cell on an empty table, which is read as 0. For
                // example an empty table gives id 1, and a largest id of 41 gives 42.
                attachmentId = Integer.parseInt(value[0][0] != null ? value[0][0].toString() : "0");
            } else
            {
                throw new OperateException((new StringBuffer()).append("Error: ").append(query.getErrormsg()).append(" at com.").append("garridex.calnero.enactmentservice.").append("processmonitor.ProcessMonitorImpl.").append("upLoadAttachMent()").toString());
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.toString());
        }
        sql3 = new String[1];
        // The id is computed from the earlier read and used both for the row and for the relevant
        // data below, so both refer to the same attachment.
        int i = attachmentId + 1;
        // The row stores workItem[0] as m_id and workItem[1] as process_def_id from the first
        // query. The URL is placed between quotes without escapeSql.
        sql3[0] = (new StringBuffer()).append("insert into t_attachment_ins(attachment_id,m_id,process_def_id,attachment_url) values(").append(i).append(",").append(workItem[0]).append(",").append(workItem[1]).append(",'").append(attachmentUrl).append("')").toString();
        try
        {
            ExecSql excu = new ExecSql(conn, sql3);
            if(!excu.exeSql())
                throw new OperateException((new StringBuffer()).append("Error: ").append(excu.getErrormsg()).append(" at com.").append("garridex.calnero.enactmentservice.").append("processmonitor.ProcessMonitorImpl.").append("upLoadAttachMent()").toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.toString());
        }
        // workItem[2] is the process instance id. When the scheduler no longer holds that instance
        // the row is kept but no relevant data is set.
        ProcessIns processInstance = Scheduler.getProcessIns(Integer.parseInt(workItem[2].toString()));
        if(processInstance != null)
            processInstance.setRelevantData(attachmentName, Integer.toString(i));
    }

    /**
     * Removes a work item through the scheduler after checking that its id is positive; the id is
     * reported as id when rejected.
     */
    public void deleteWorkItem(int workItemId)
        throws RemoteException, OperateException
    {
        if(workItemId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "id");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            Scheduler.deleteWorkItem(workItemId);
            return;
        }
    }

    /**
     * Returns the scheduler's relevant data table for the instance. getReleVantData below reads
     * column 0 of each row as the entry's key.
     */
    public Object[][] getRelevantData(int processInsId)
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return Scheduler.getRelevantData(processInsId);
        }
    }

    /**
     * Looks up one relevant data value by numeric id through the scheduler.
     */
    public String getRelevantDataValue(int processInsId, int relevantDataId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return Scheduler.getRelevantDataValue(processInsId, relevantDataId);
        }
    }

    /**
     * Looks up a relevant data value by name and returns its data value.
     */
    public String getRelevantDataValue(int processInsId, String relevantDataName)
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            // Assumes the scheduler returns an object for the name; if it returns null,
            // getDataValue throws NullPointerException.
            return Scheduler.getRelevantData(processInsId, relevantDataName).getDataValue();
        }
    }

    /**
     * Replaces relevant data for an instance from a matrix of rows; setReleVantData builds these
     * matrices for many instances at once.
     */
    public void setRelevantData(int processInsId, Object releventData[][])
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            Scheduler.setRelevantData(processInsId, releventData);
            return;
        }
    }

    /**
     * Sets one relevant data entry, chosen by name, through the scheduler.
     */
    public void setRelevantData(int processInsId, String relevantDataName, String relevantDataValue)
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            Scheduler.setRelevantData(processInsId, relevantDataName, relevantDataValue);
            return;
        }
    }

    /**
     * Sets one relevant data entry, chosen by numeric id, through the scheduler.
     */
    public void setRelevantData(int processInsId, int relevantDataId, String relevantDataValue)
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            Scheduler.setRelevantData(processInsId, relevantDataId, relevantDataValue);
            return;
        }
    }

    /**
     * Both ids must be positive; the scheduler's int array of participant ids is returned
     * unchanged.
     */
    public int[] getNextActivityParticipantId(int processInsId, int activityInsId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(activityInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return Scheduler.getNextActivityParticipantId(processInsId, activityInsId);
        }
    }

    /**
     * Only the instance id is checked; processDefId is passed to the scheduler even when it is
     * zero or negative.
     */
    public void archiveProcess(int processInsId, int processDefId)
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            Scheduler.archiveProcess(processInsId, processDefId);
            return;
        }
    }

    /**
     * Archives every instance of one definition through the scheduler, with no check on the id.
     */
    public void archiveAllProcess(int processDefId)
        throws RemoteException, OperateException
    {
        Scheduler.archiveAllProcess(processDefId);
    }

    /**
     * Forwards a whole-system archive request to the scheduler.
     */
    public void archiveAllHProcess()
        throws RemoteException, OperateException
    {
        Scheduler.archiveAllHProcess();
    }

    public void clearlog()
        throws RemoteException, OperateException
    {
    }

    /**
     * Reloads the auto-start schedule. The three auto-start writers call it after each successful
     * change, and it is also callable remotely.
     */
    public void restart()
        throws RemoteException
    {
        AutoStartProcess.getInstance().restart();
    }

    /**
     * Renames a live process instance held by QueryControl rather than the scheduler. The
     * instance's lock is held while the name changes, so other code that locks the same instance
     * sees either the old name or the new one.
     */
    public void setProcessName(int processInsId, String processName)
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(processName == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsName");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // A missing instance gives null here, and synchronized(null) throws NullPointerException.
        QueryCommand queryControl = QueryControl.getQueryControl();
        ProcessIns pi = queryControl.getProcessIns(processInsId);
        // Locking on the instance object lets the change coordinate with other code that
        // synchronizes on the same ProcessIns.
        synchronized(pi)
        {
            pi.setName(processName);
        }
    }

    /**
     * Same locking path as setProcessName, but the description is not checked, so null may be
     * stored.
     */
    public void setProcessDescription(int processInsId, String processDescription)
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        QueryCommand queryControl = QueryControl.getQueryControl();
        ProcessIns pi = queryControl.getProcessIns(processInsId);
        synchronized(pi)
        {
            pi.setDescription(processDescription);
        }
    }

    /**
     * Sends a text message to a user through a MsgSyetem created for this call; topic and body go
     * through unchanged.
     */
    public void sendMessageToIQ(String toUser, String topic, String body)
        throws RemoteException, OperateException
    {
        MsgSyetem msgSyetem = new MsgSyetem();
        synchronized(msgSyetem)
        {
            msgSyetem.sendMessageToUser(toUser, topic, body);
        }
    }

    /**
     * First half of a two-step remote query: it sends a request for process definitions to the
     * named server and returns the message id. The caller then passes that id to getPdsOnserver to
     * collect the answer once the remote side has replied.
     */
    public String prepareGetPdsOnServer(String src)
        throws OperateException, RemoteException
    {
        GetProcessDefsMsg m = new GetProcessDefsMsg();
        // A fresh id from IdGenerator labels the request; the same id keys the reply stored by
        // RemoteProcessDefManager.
        m.setMessageId(IdGenerator.getInstance().getNextId());
        m.setServer(src);
        try
        {
            DistributeController.instance().sendMessage(m, null, null);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.getMessage());
        }
        // The id is returned even though the reply has not arrived yet; sending only queues or
        // delivers the request.
        return m.getMessageId();
    }

    /**
     * Second half of the two-step query: it returns whatever RemoteProcessDefManager holds for the
     * message id, which may not exist yet if called too early.
     */
    public ProcessDefRep[] getPdsOnserver(String messageId)
        throws OperateException, RemoteException
    {
        return RemoteProcessDefManager.getInstance().getReturnData(messageId);
    }

    /**
     * Registers a remote server with its certificate bytes. Any failure is reported as
     * RemoteException, not OperateException.
     */
    public void reisterServer(RemoteServer server, byte cert[])
        throws OperateException, RemoteException
    {
        try
        {
            RemoteServerManager.getInstance().registerServer(server, cert);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Only the message survives the conversion; the original exception is printed first.
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Exports the certificate stored under the alias, as bytes, from the distribution key manager.
     */
    public byte[] exportCertificate(String alias)
        throws OperateException, RemoteException
    {
        try
        {
            return DistributeController.instance().getKeyManager().exportCertificate(alias);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Deletes a certificate by alias. Failures become RemoteException without the stack trace
     * being printed.
     */
    public void deleteCertificate(String alias)
        throws OperateException, RemoteException
    {
        try
        {
            RemoteServerManager.getInstance().deleteCertificate(alias);
        }
        catch(Exception e)
        {
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Replaces the certificate stored under oldAlias with the given bytes; failures are reported
     * like deleteCertificate.
     */
    public void updateCertificate(String oldAlias, byte cert[])
        throws OperateException, RemoteException
    {
        try
        {
            RemoteServerManager.getInstance().updateCertificate(oldAlias, cert);
        }
        catch(Exception e)
        {
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Returns the trusted certificates kept by RemoteServerManager; any failure is printed and
     * turned into RemoteException.
     */
    public Certificate[] getTrustedCertificates()
        throws OperateException, RemoteException
    {
        Certificate certificates[] = null;
        try
        {
            return RemoteServerManager.getInstance().getTrustedCertificates();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Returns the distribution controller's sender table as is.
     */
    public String[] getSenderTable()
        throws OperateException, RemoteException
    {
        return DistributeController.instance().getSenderTable();
    }

    /**
     * Runs the caller's text as a query through DbTools and returns the raw rows. Only null text
     * is rejected, and failures become an OperateException carrying the original message.
     */
    public Object[][] getSql(String sqlTemp)
        throws OperateException, RemoteException
    {
        if(sqlTemp == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "sql");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        try
        {
            return DbTools.queryDb(sqlTemp);
        }
        catch(Exception e)
        {
            throw new OperateException(e.getMessage());
        }
    }

    /**
     * Turns the next-activity list into rows of [activity definition id, name]. For example two
     * reachable activities give a 2x2 array, and an empty list gives a zero-length array.
     */
    public String[][] getNextActivityIdAndName(int activityInsId, int processInsId)
        throws RemoteException, OperateException
    {
        if(activityInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // The ids are forwarded in the order getNextActivityList expects, activity instance first,
        // so that method checks them a second time.
        List l = getNextActivityList(activityInsId, processInsId);
        // Each row's two strings are filled below; the ActivityDef cast fails with
        // ClassCastException if the list holds anything else.
        String values[][] = new String[l.size()][2];
        for(int i = 0; i < l.size(); i++)
        {
            values[i][0] = String.valueOf(((ActivityDef)l.get(i)).getActivityDefId());
            values[i][1] = ((ActivityDef)l.get(i)).getName();
        }

        return values;
    }

    /**
     * Returns six strings per matching instance: name, id, start time, starter, state and
     * description. Neither argument is checked, and both go straight to getProcessInsListByName.
     */
    public String[][] getProcessInsObjectByName(String processInsName, String processDefName)
        throws OperateException, RemoteException
    {
        List list = getProcessInsListByName(processInsName, processDefName);
        // The row count follows the list size, so no match gives a zero-length array rather than
        // null.
        String temp[][] = new String[list.size()][6];
        for(int i = 0; i < list.size(); i++)
        {
            temp[i][0] = ((ProcessIns)list.get(i)).getName();
            temp[i][1] = String.valueOf(((ProcessIns)list.get(i)).getId());
            temp[i][2] = ((ProcessIns)list.get(i)).getStartTime();
            temp[i][3] = ((ProcessIns)list.get(i)).getStarter();
            temp[i][4] = String.valueOf(((ProcessIns)list.get(i)).getState());
            temp[i][5] = ((ProcessIns)list.get(i)).getDescription();
        }

        return temp;
    }

    /**
     * Returns seven strings for a live instance: name, id, start time, end time, starter, state
     * and description. It differs from the by-name rows by including the end time at index 3.
     */
    public String[] getProcessInsObject(int processInsId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        ProcessIns pi = Scheduler.getProcessIns(processInsId);
        // Always seven elements: if the scheduler has no such instance every element stays null
        // instead of an error being raised.
        String temp[] = new String[7];
        if(pi != null)
        {
            temp[0] = pi.getName();
            temp[1] = String.valueOf(pi.getId());
            temp[2] = pi.getStartTime();
            temp[3] = pi.getEndTime();
            temp[4] = pi.getStarter();
            temp[5] = String.valueOf(pi.getState());
            temp[6] = pi.getDescription();
        }
        return temp;
    }

    /**
     * Despite taking an instance id, it returns the definition that the scheduler resolves for
     * that instance, flattened into the same 19-element layout as getProcessDef below.
     */
    public String[] getProcessDefObject(int processInsId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // This one-argument scheduler call looks up the definition through the instance id.
        ProcessDef pd = Scheduler.getProcessDef(processInsId);
        // Layout: 0 author, 1 created time, 2 access restriction, 3 character set, 4 country code,
        // 5 form id, 6 form name, 7 description, 8 and 9 form in and out args, 10 priority, 11
        // publish status, 12 time limit, 13 time unit, 14 valid end, 15 valid start, 16 version,
        // 17 model id, 18 definition id. All stay null if no definition is found.
        String temp[] = new String[19];
        if(pd != null)
        {
            temp[0] = pd.getAuthor();
            temp[1] = pd.getCreatedTime();
            temp[2] = pd.getAccessRestriction();
            temp[3] = pd.getCharacterset();
            temp[4] = pd.getCountryCode();
            temp[5] = String.valueOf(pd.getCreateFormId());
            temp[6] = pd.getCreateFormName();
            temp[7] = pd.getDescription();
            temp[8] = pd.getFormInArgs();
            temp[9] = pd.getFormOutArgs();
            temp[10] = String.valueOf(pd.getPriority());
            temp[11] = pd.getPublishStatus();
            temp[12] = String.valueOf(pd.getTimeLimit());
            temp[13] = pd.getTimeUnit();
            temp[14] = pd.getValidEndTime();
            temp[15] = pd.getValidStartTime();
            temp[16] = pd.getVersion();
            temp[17] = String.valueOf(pd.getProcessModel().getMId());
            temp[18] = String.valueOf(pd.getProcessDefId());
        }
        return temp;
    }

    /**
     * Same 19-element layout as getProcessDefObject, but the definition is chosen directly by
     * definition id and model id. The model id is not checked.
     */
    public String[] getProcessDef(int processDefId, int mId)
        throws OperateException, RemoteException
    {
        if(processDefId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        ProcessDef pd = Scheduler.getProcessDef(processDefId, mId);
        String temp[] = new String[19];
        if(pd != null)
        {
            temp[0] = pd.getAuthor();
            temp[1] = pd.getCreatedTime();
            temp[2] = pd.getAccessRestriction();
            temp[3] = pd.getCharacterset();
            temp[4] = pd.getCountryCode();
            temp[5] = String.valueOf(pd.getCreateFormId());
            temp[6] = pd.getCreateFormName();
            temp[7] = pd.getDescription();
            temp[8] = pd.getFormInArgs();
            temp[9] = pd.getFormOutArgs();
            temp[10] = String.valueOf(pd.getPriority());
            temp[11] = pd.getPublishStatus();
            temp[12] = String.valueOf(pd.getTimeLimit());
            temp[13] = pd.getTimeUnit();
            temp[14] = pd.getValidEndTime();
            temp[15] = pd.getValidStartTime();
            temp[16] = pd.getVersion();
            temp[17] = String.valueOf(pd.getProcessModel().getMId());
            temp[18] = String.valueOf(pd.getProcessDefId());
        }
        return temp;
    }

    /**
     * Renders the live state of an instance through a DynamicMonitorImpl built on first use with
     * this object, and returns the bytes. A null result is only logged and is returned to the
     * caller.
     */
    public byte[] dynamicMonitor(int processInsId, String keyValue)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // Created lazily and then kept, so every later call shares the same renderer and its
        // state.
        if(dmInf == null)
            dmInf = new DynamicMonitorImpl(this);
        byte buf[] = null;
        // Holding the renderer's lock serializes renders that use dmInf, including those from
        // dynamicMonitorByInline.
        synchronized(dmInf)
        {
            buf = dmInf.dynamicMonitor(processInsId, keyValue);
        }
        if(buf == null)
            LoggerIns.debug("dynamicMonitor error ");
        return buf;
    }

    /**
     * Returns the previous-activity value stored on the definition of the given activity instance.
     */
    public int getActivityPrevious(int processInsId, int activityInsId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(activityInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            // Walks scheduler, activity instance, definition. A missing activity instance gives
            // null at the first step and a NullPointerException here.
            return Scheduler.getActivityIns(processInsId, activityInsId).getActivityDef().getPrevious();
        }
    }

    /**
     * Returns eleven strings for one activity instance: definition id, name, start, end, state,
     * previous state, flow id, competition flag, participant id, participant type, and at index 10
     * the definition's participant name.
     */
    public String[] getActivityObject(int processInsId, int activityInsId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(activityInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        ActivityIns ai = Scheduler.getActivityIns(processInsId, activityInsId);
        String temp[] = new String[11];
        temp[0] = String.valueOf(ai.getActivityDef().getActivityDefId());
        temp[1] = ai.getActivityDef().getName();
        temp[2] = ai.getStartTime();
        temp[3] = ai.getEndTime();
        temp[4] = String.valueOf(ai.getState());
        temp[5] = String.valueOf(ai.getPreState());
        temp[6] = String.valueOf(ai.getFlowId());
        temp[7] = String.valueOf(ai.getIsCompetition());
        temp[8] = String.valueOf(ai.getParticipantId());
        temp[9] = String.valueOf(ai.getParticipantType());
        // Index 10 here is the participant name, whereas getActivityList puts the activity
        // instance id at index 10, so the two row layouts differ only in that slot.
        temp[10] = ai.getActivityDef().getParticipantName();
        return temp;
    }

    /**
     * Lists every activity instance of a live process as eleven-element rows in the same order as
     * getActivityObject, except index 10, which holds the instance id.
     */
    public List getActivityList(int processInsId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // The scheduler must hold the process; otherwise getActivityInsList is called on null and
        // throws NullPointerException.
        List al = Scheduler.getProcessIns(processInsId).getActivityInsList();
        List list = new ArrayList();
        for(int i = 0; i < al.size(); i++)
        {
            ActivityIns ai = (ActivityIns)al.get(i);
            Object temp[] = new Object[11];
            temp[0] = String.valueOf(ai.getActivityDef().getActivityDefId());
            temp[1] = ai.getActivityDef().getName();
            temp[2] = ai.getStartTime();
            temp[3] = ai.getEndTime();
            temp[4] = String.valueOf(ai.getState());
            temp[5] = String.valueOf(ai.getPreState());
            temp[6] = String.valueOf(ai.getFlowId());
            temp[7] = String.valueOf(ai.getIsCompetition());
            temp[8] = String.valueOf(ai.getParticipantId());
            temp[9] = String.valueOf(ai.getParticipantType());
            // The instance id lets a client call getActivityObject or an activity operation on a
            // row it received.
            temp[10] = String.valueOf(ai.getId());
            list.add(temp);
        }

        return list;
    }

    /**
     * Flattens every activity definition of the process that the scheduler finds for this instance
     * id into 39-element rows. The next overload does the same for a definition chosen by
     * definition id and model id.
     */
    public List getActivityDefList(int processInsId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        List al = Scheduler.getProcessDef(processInsId).getActivityDefList();
        List list = new ArrayList();
        for(int i = 0; i < al.size(); i++)
        {
            // Layout: 0 id, 1 type, 2 to 5 application id, name, in and out args, 6 conditional
            // transition, 7 description, 8 to 11 form id, name, in and out args, 12 name, 13
            // unconditional transition, 14 overtime type, 15 to 17 participant, name and type, 18
            // previous, 19 to 22 time limit, limit type, unit and wait, 23 access restriction, 24
            // base type, 25 priority, 26 join and 27 split type, 28 definition id, 29 model id, 30
            // to 34 subprocess file, id, name, start type and in args, 35 static flag, 36 and 37 x
            // and y, 38 parent id.
            Object temp[] = new Object[39];
            ActivityDef activityDef = (ActivityDef)al.get(i);
            temp[0] = String.valueOf(activityDef.getActivityDefId());
            temp[1] = String.valueOf(activityDef.getActivityType());
            temp[2] = String.valueOf(activityDef.getAppId());
            temp[3] = activityDef.getAppName();
            temp[4] = activityDef.getAppInArgs();
            temp[5] = activityDef.getAppOutArgs();
            temp[6] = String.valueOf(activityDef.getConditionTransition());
            temp[7] = activityDef.getDescription();
            temp[8] = String.valueOf(activityDef.getFormId());
            temp[9] = activityDef.getFormName();
            temp[10] = activityDef.getFormInArgs();
            temp[11] = activityDef.getFormOutArgs();
            temp[12] = activityDef.getName();
            temp[13] = String.valueOf(activityDef.getNoConditionTransition());
            temp[14] = String.valueOf(activityDef.getOverTimeType());
            temp[15] = String.valueOf(activityDef.getParticipant());
            temp[16] = activityDef.getParticipantName();
            temp[17] = String.valueOf(activityDef.getParticipantType());
            temp[18] = String.valueOf(activityDef.getPrevious());
            temp[19] = String.valueOf(activityDef.getTimeLimit());
            temp[20] = String.valueOf(activityDef.getTimeLimitType());
            temp[21] = activityDef.getTimeUnit();
            temp[22] = String.valueOf(activityDef.getTimeWait());
            temp[23] = activityDef.getAccessRestriction();
            temp[24] = String.valueOf(activityDef.getBaseType());
            temp[25] = String.valueOf(activityDef.getPriority());
            temp[26] = String.valueOf(activityDef.getJoinType());
            temp[27] = String.valueOf(activityDef.getSplitType());
            temp[28] = String.valueOf(activityDef.getProcessDef().getProcessDefId());
            temp[29] = String.valueOf(activityDef.getProcessDef().getProcessModel().getMId());
            temp[30] = activityDef.getSubProcessFileName();
            temp[31] = String.valueOf(activityDef.getSubProcessId());
            temp[32] = activityDef.getSubprocessName();
            temp[33] = String.valueOf(activityDef.getSubProcessStartType());
            temp[34] = activityDef.getSubProcessInArgs();
            temp[35] = String.valueOf(activityDef.getIsStatic());
            temp[36] = String.valueOf(activityDef.getXPosition());
            temp[37] = String.valueOf(activityDef.getYPosition());
            temp[38] = String.valueOf(activityDef.getParentId());
            list.add(temp);
        }

        return list;
    }

    /**
     * Same 39-element rows as the instance-based overload, taken from the definition with this id
     * and model id. Only the definition id is checked.
     */
    public List getActivityDefList(int processDefId, int mId)
        throws OperateException, RemoteException
    {
        if(processDefId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        List al = Scheduler.getProcessDef(processDefId, mId).getActivityDefList();
        List list = new ArrayList();
        for(int i = 0; i < al.size(); i++)
        {
            Object temp[] = new Object[39];
            ActivityDef activityDef = (ActivityDef)al.get(i);
            temp[0] = String.valueOf(activityDef.getActivityDefId());
            temp[1] = String.valueOf(activityDef.getActivityType());
            temp[2] = String.valueOf(activityDef.getAppId());
            temp[3] = activityDef.getAppName();
            temp[4] = activityDef.getAppInArgs();
            temp[5] = activityDef.getAppOutArgs();
            temp[6] = String.valueOf(activityDef.getConditionTransition());
            temp[7] = activityDef.getDescription();
            temp[8] = String.valueOf(activityDef.getFormId());
            temp[9] = activityDef.getFormName();
            temp[10] = activityDef.getFormInArgs();
            temp[11] = activityDef.getFormOutArgs();
            temp[12] = activityDef.getName();
            temp[13] = String.valueOf(activityDef.getNoConditionTransition());
            temp[14] = String.valueOf(activityDef.getOverTimeType());
            temp[15] = String.valueOf(activityDef.getParticipant());
            temp[16] = activityDef.getParticipantName();
            temp[17] = String.valueOf(activityDef.getParticipantType());
            temp[18] = String.valueOf(activityDef.getPrevious());
            temp[19] = String.valueOf(activityDef.getTimeLimit());
            temp[20] = String.valueOf(activityDef.getTimeLimitType());
            temp[21] = activityDef.getTimeUnit();
            temp[22] = String.valueOf(activityDef.getTimeWait());
            temp[23] = activityDef.getAccessRestriction();
            temp[24] = String.valueOf(activityDef.getBaseType());
            temp[25] = String.valueOf(activityDef.getPriority());
            temp[26] = String.valueOf(activityDef.getJoinType());
            temp[27] = String.valueOf(activityDef.getSplitType());
            temp[28] = String.valueOf(activityDef.getProcessDef().getProcessDefId());
            temp[29] = String.valueOf(activityDef.getProcessDef().getProcessModel().getMId());
            temp[30] = activityDef.getSubProcessFileName();
            temp[31] = String.valueOf(activityDef.getSubProcessId());
            temp[32] = activityDef.getSubprocessName();
            temp[33] = String.valueOf(activityDef.getSubProcessStartType());
            temp[34] = activityDef.getSubProcessInArgs();
            temp[35] = String.valueOf(activityDef.getIsStatic());
            temp[36] = String.valueOf(activityDef.getXPosition());
            temp[37] = String.valueOf(activityDef.getYPosition());
            temp[38] = String.valueOf(activityDef.getParentId());
            list.add(temp);
        }

        return list;
    }

    /**
     * Lists the token boxes of a live instance as four strings each: the activity definition id,
     * the token box id, the process definition id and the model id.
     */
    public List getTokenBoxInsList(int processInsId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        List al = Scheduler.getProcessIns(processInsId).getTokenBoxInsList();
        List list = new ArrayList();
        for(int i = 0; i < al.size(); i++)
        {
            // Indices 2 and 3 are read through the token box's own process instance, so they
            // describe the instance that holds the token box.
            Object temp[] = new Object[4];
            TokenBoxIns about = (TokenBoxIns)al.get(i);
            temp[0] = String.valueOf(about.getActivityDef().getActivityDefId());
            temp[1] = String.valueOf(about.getId());
            temp[2] = String.valueOf(about.getProcessIns().getProcessDefId());
            temp[3] = String.valueOf(about.getProcessIns().getMid());
            list.add(temp);
        }

        return list;
    }

    /**
     * Lists the transition instances of a live process as three strings each: instance id, flow id
     * and the definition id of its transition.
     */
    public List getTransitionInsList(int processInsId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        List al = Scheduler.getProcessIns(processInsId).getTransitionInsList();
        List list = new ArrayList();
        for(int i = 0; i < al.size(); i++)
        {
            Object temp[] = new Object[3];
            TransitionIns about = (TransitionIns)al.get(i);
            temp[0] = String.valueOf(about.getId());
            temp[1] = String.valueOf(about.getFlowId());
            temp[2] = String.valueOf(about.getTransitionDef().getTransitionId());
            list.add(temp);
        }

        return list;
    }

    /**
     * Flattens the transition definitions of the process definition found for this instance id
     * into twelve-element rows. Three more methods below use the same layout.
     */
    public List getTransitionDefList(int processInsId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        List al = Scheduler.getProcessDef(processInsId).getTransitionDefList();
        List list = new ArrayList();
        for(int i = 0; i < al.size(); i++)
        {
            // Layout: 0 id, 1 name, 2 description, 3 condition, 4 and 5 parent ids of the source
            // and target activities, 6 and 7 source and target activity ids, 8 influence value, 9
            // line array, 10 and 11 types of the source and target activities.
            Object temp[] = new Object[12];
            TransitionDef about = (TransitionDef)al.get(i);
            temp[0] = String.valueOf(about.getTransitionId());
            temp[1] = about.getName();
            temp[2] = about.getDescription();
            temp[3] = about.getCondition();
            temp[4] = String.valueOf(about.getFromActivity().getParentId());
            temp[5] = String.valueOf(about.getToActivity().getParentId());
            temp[6] = String.valueOf(about.getFromActivityId());
            temp[7] = String.valueOf(about.getToActivityId());
            temp[8] = about.getInfluenceValue();
            temp[9] = about.getLineArray();
            temp[10] = String.valueOf(about.getFromActivity().getActivityType());
            temp[11] = String.valueOf(about.getToActivity().getActivityType());
            list.add(temp);
        }

        return list;
    }

    /**
     * Same twelve-element layout as the instance-based overload, for a definition chosen by
     * definition id and model id.
     */
    public List getTransitionDefList(int processDefId, int mId)
        throws OperateException, RemoteException
    {
        if(processDefId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        List al = Scheduler.getProcessDef(processDefId, mId).getTransitionDefList();
        List list = new ArrayList();
        for(int i = 0; i < al.size(); i++)
        {
            Object temp[] = new Object[12];
            TransitionDef about = (TransitionDef)al.get(i);
            temp[0] = String.valueOf(about.getTransitionId());
            temp[1] = about.getName();
            temp[2] = about.getDescription();
            temp[3] = about.getCondition();
            temp[4] = String.valueOf(about.getFromActivity().getParentId());
            temp[5] = String.valueOf(about.getToActivity().getParentId());
            temp[6] = String.valueOf(about.getFromActivityId());
            temp[7] = String.valueOf(about.getToActivityId());
            temp[8] = about.getInfluenceValue();
            temp[9] = about.getLineArray();
            temp[10] = String.valueOf(about.getFromActivity().getActivityType());
            temp[11] = String.valueOf(about.getToActivity().getActivityType());
            list.add(temp);
        }

        return list;
    }

    /**
     * Returns the join transitions of one activity definition, identified by activity id,
     * definition id and model id, in the twelve-element transition layout.
     */
    public List getJoinTransitionList(int activityDefId, int processDefId, int mId)
        throws OperateException, RemoteException
    {
        if(activityDefId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(processDefId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // If the scheduler finds no such activity definition, the chained call throws
        // NullPointerException.
        List al = Scheduler.getActivityDef(activityDefId, processDefId, mId).getJoinTransition();
        List list = new ArrayList();
        for(int i = 0; i < al.size(); i++)
        {
            Object temp[] = new Object[12];
            TransitionDef about = (TransitionDef)al.get(i);
            temp[0] = String.valueOf(about.getTransitionId());
            temp[1] = about.getName();
            temp[2] = about.getDescription();
            temp[3] = about.getCondition();
            temp[4] = String.valueOf(about.getFromActivity().getParentId());
            temp[5] = String.valueOf(about.getToActivity().getParentId());
            temp[6] = String.valueOf(about.getFromActivityId());
            temp[7] = String.valueOf(about.getToActivityId());
            temp[8] = about.getInfluenceValue();
            temp[9] = about.getLineArray();
            temp[10] = String.valueOf(about.getFromActivity().getActivityType());
            temp[11] = String.valueOf(about.getToActivity().getActivityType());
            list.add(temp);
        }

        return list;
    }

    /**
     * Counterpart of getJoinTransitionList for the activity's split transitions, with the same
     * checks and row layout.
     */
    public List getsplitTransitionList(int activityDefId, int processDefId, int mId)
        throws OperateException, RemoteException
    {
        if(activityDefId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(processDefId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        List al = Scheduler.getActivityDef(activityDefId, processDefId, mId).getSplitTransition();
        List list = new ArrayList();
        for(int i = 0; i < al.size(); i++)
        {
            Object temp[] = new Object[12];
            TransitionDef about = (TransitionDef)al.get(i);
            temp[0] = String.valueOf(about.getTransitionId());
            temp[1] = about.getName();
            temp[2] = about.getDescription();
            temp[3] = about.getCondition();
            temp[4] = String.valueOf(about.getFromActivity().getParentId());
            temp[5] = String.valueOf(about.getToActivity().getParentId());
            temp[6] = String.valueOf(about.getFromActivityId());
            temp[7] = String.valueOf(about.getToActivityId());
            temp[8] = about.getInfluenceValue();
            temp[9] = about.getLineArray();
            temp[10] = String.valueOf(about.getFromActivity().getActivityType());
            temp[11] = String.valueOf(about.getToActivity().getActivityType());
            list.add(temp);
        }

        return list;
    }

    /**
     * Reports one row of eight counters per engine: engine id, then running and suspended
     * processes, running and suspended activities, and running, suspended and initialized work
     * items.
     */
    public List getEngineObject()
        throws OperateException, RemoteException
    {
        List al = Scheduler.getEngineList();
        List list = new ArrayList();
        for(int i = 0; i < al.size(); i++)
        {
            Object temp[] = new Object[8];
            EngineData ed = (EngineData)al.get(i);
            temp[0] = String.valueOf(ed.getEngineID());
            temp[1] = String.valueOf(ed.getRunProcessCount());
            temp[2] = String.valueOf(ed.getSuspendProcessCount());
            temp[3] = String.valueOf(ed.getRunActivityCount());
            temp[4] = String.valueOf(ed.getSuspendActivityCount());
            temp[5] = String.valueOf(ed.getRunWorkItemCount());
            temp[6] = String.valueOf(ed.getSuspendWorkItemCount());
            temp[7] = String.valueOf(ed.getInitializeWorkItemCount());
            list.add(temp);
        }

        return list;
    }

    /**
     * Returns the subprocess in and out argument strings from the definition of one activity
     * instance, in that order.
     */
    public String[] getSubProcessActivityArgs(int processInsId, int activityInsId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(activityInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        ActivityIns ai = Scheduler.getActivityIns(processInsId, activityInsId);
        String temp[] = new String[2];
        temp[0] = ai.getActivityDef().getSubProcessInArgs();
        temp[1] = ai.getActivityDef().getSubProcessOutArgs();
        return temp;
    }

    /**
     * Resolves a participant id into an int array through the organisation layer's configured
     * ParsePerformer. The implementation is fetched from OrgConfig on every call.
     */
    public int[] parsePerformer(int id)
        throws OperateException, RemoteException
    {
        if(id <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "participantId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        ParsePerformer parse = null;
        ParsePerformer parsePerformer = null;
        try
        {
            // A failed lookup, a failed cast or an error inside parsePerformer ends up in the same
            // catch and is reported as OperateException with Tool's formatted details.
            parse = (ParsePerformer)OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
            parsePerformer = parse;
            return parsePerformer.parsePerformer(id);
        }
        catch(Exception e)
        {
            throw new OperateException(Tool.getExceptionInfo(e));
        }
    }

    /**
     * Resolves a participant name and type the same way. Only a null name is rejected, and it is
     * reported under the key id.
     */
    public int[] parsePerformer(String name, int type)
        throws OperateException, RemoteException
    {
        if(name == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "id");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        ParsePerformer parse = null;
        ParsePerformer parsePerformer = null;
        try
        {
            parse = (ParsePerformer)OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
            parsePerformer = parse;
            return parsePerformer.parsePerformer(name, type);
        }
        catch(Exception e)
        {
            throw new OperateException(Tool.getExceptionInfo(e));
        }
    }

    /**
     * True when the scheduler currently holds the instance; unlike isProcessInsEnd, it does not
     * consult the database.
     */
    public boolean hasProcessIns(int processInsId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        return Scheduler.getProcessIns(processInsId) != null;
    }

    /**
     * Reads messages for the given state through a new IQMessage. A null state gives null rather
     * than an error.
     */
    public String[] getMessage(String state, boolean isRead)
        throws OperateException, RemoteException
    {
        if(state != null)
            return (new IQMessage()).getMessageContent(state, isRead);
        else
            return null;
    }

    /**
     * Inline variant of dynamicMonitor: it shares the same renderer and lock and also passes
     * ifactor through.
     */
    public byte[] dynamicMonitorByInline(int processInsId, String keyValue, int ifactor)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(dmInf == null)
            dmInf = new DynamicMonitorImpl(this);
        byte buf[] = null;
        synchronized(dmInf)
        {
            buf = dmInf.dynamicMonitorByInline(processInsId, keyValue, ifactor);
        }
        if(buf == null)
            LoggerIns.debug("dynamicMonitor error ");
        return buf;
    }

    /**
     * Batch form of createProcess. Each element is an Object array of six strings: definition id,
     * partner id, instance name, password, role and info. It returns the scheduler's String arrays
     * in input order.
     */
    public Vector createProcess(Vector dataList)
        throws RemoteException, OperateException, PropertyException
    {
        if(dataList == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "v");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        int processDefId = 0;
        String partnerId = null;
        String processInsName = null;
        String partnerPwd = null;
        int partnerRole = 0;
        String partnerInfo = null;
        Vector v = new Vector();
        // Items are processed one by one without the single-call checks. If item 3 of 5 throws,
        // items 1 and 2 have already been created and nothing is returned for them.
        for(int i = 0; i < dataList.size(); i++)
        {
            processDefId = Integer.parseInt((String)((Object[])(Object[])dataList.get(i))[0]);
            partnerId = (String)((Object[])(Object[])dataList.get(i))[1];
            processInsName = (String)((Object[])(Object[])dataList.get(i))[2];
            partnerPwd = (String)((Object[])(Object[])dataList.get(i))[3];
            partnerRole = Integer.parseInt((String)((Object[])(Object[])dataList.get(i))[4]);
            partnerInfo = (String)((Object[])(Object[])dataList.get(i))[5];
            // For input [["12","p1","order","pw","1","x"]], the scheduler is called with 12 and
            // role 1, and the returned Vector holds its one String array.
            v.add(Scheduler.createProcess(processDefId, partnerId, processInsName, partnerPwd, partnerRole, partnerInfo));
        }

        return v;
    }

    /**
     * Batch start: each element is an Object array of the instance id as a string and the operator
     * info. Items are started in order, and the first failure stops the rest.
     */
    public void startProcess(Vector partnerId)
        throws RemoteException, OperateException
    {
        if(partnerId == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "v");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        int partnerName = 0;
        String partnerName1 = null;
        for(int i = 0; i < partnerId.size(); i++)
        {
            partnerName = Integer.parseInt((String)((Object[])(Object[])partnerId.get(i))[0]);
            partnerName1 = (String)((Object[])(Object[])partnerId.get(i))[1];
            Scheduler.startProcess(partnerName, partnerName1);
        }

    }

    /**
     * Batch activity start: each element holds instance id, activity definition id and flow id as
     * strings, then operator info. Each item goes to the scheduler with null data, and the ids are
     * not checked.
     */
    public void startActivity(Vector partnerName)
        throws RemoteException, OperateException
    {
        if(partnerName == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "v");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        int processInsId = 0;
        int data = 0;
        int flowId = 0;
        String partnerInfo = null;
        for(int i = 0; i < partnerName.size(); i++)
        {
            processInsId = Integer.parseInt((String)((Object[])(Object[])partnerName.get(i))[0]);
            data = Integer.parseInt((String)((Object[])(Object[])partnerName.get(i))[1]);
            flowId = Integer.parseInt((String)((Object[])(Object[])partnerName.get(i))[2]);
            partnerInfo = (String)((Object[])(Object[])partnerName.get(i))[3];
            Scheduler.startActivity(processInsId, data, flowId, partnerInfo, null);
        }

    }

    /**
     * Batch terminate: each element is an Object array of the work item id as a string and the
     * operator info. The scheduler's ReturnMessage for each item is discarded.
     */
    public void terminateWorkItem(Vector workitemId)
        throws RemoteException, OperateException
    {
        if(workitemId == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "v");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // The loop runs while holding the Vector's lock, so other code that synchronizes on the
        // same Vector cannot change it between size and get.
        synchronized(workitemId)
        {
            int partnerId = 0;
            String partnerId1 = null;
            for(int i = 0; i < workitemId.size(); i++)
            {
                partnerId = Integer.parseInt((String)((Object[])(Object[])workitemId.get(i))[0]);
                partnerId1 = (String)((Object[])(Object[])workitemId.get(i))[1];
                Scheduler.terminateWorkItem(partnerId, partnerId1);
            }

        }
    }

    /**
     * Batch complete: each element is an Object array of the work item id as a string and an
     * Object[][] of data, which may be null.
     */
    public void completeWorkItem(Vector workitemId)
        throws OperateException, RemoteException
    {
        if(workitemId == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "v");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        int workItemId = 0;
        Object partnerName[][] = (Object[][])null;
        for(int i = 0; i < workitemId.size(); i++)
        {
            workItemId = Integer.parseInt((String)((Object[])(Object[])workitemId.get(i))[0]);
            // The second element is cast straight to Object[][]; any other type there throws
            // ClassCastException and stops the batch.
            partnerName = (Object[][])(Object[][])((Object[])(Object[])workitemId.get(i))[1];
            Scheduler.completeWorkItem(workItemId, partnerName);
        }

    }

    /**
     * Filters the relevant data of several instances. Each input row is [process instance id,
     * Vector of keys], and each output row is [the same id, Vector of data rows whose column 0 is
     * one of those keys].
     */
    public Object[][] getReleVantData(Object releDataId[][])
        throws RemoteException, OperateException
    {
        // The output has exactly one row per input row and in the same order; an input with no
        // rows gives an empty result.
        Object list[][] = new Object[releDataId.length][2];
        for(int i = 0; i < releDataId.length; i++)
        {
            list[i][0] = releDataId[i][0];
            Vector v = (Vector)releDataId[i][1];
            Vector list1 = new Vector();
            // Goes through getRelevantData, so an id that is not positive fails the whole call
            // with the usual input error.
            Object value[][] = getRelevantData(Integer.parseInt(releDataId[i][0].toString()));
            if(value != null)
            {
                // For keys ["a","c"] and data rows [["a",1],["b",2],["c",3]], the first and third
                // rows are kept. Matching uses Vector.contains and thus equals.
                for(int j = 0; j < value.length; j++)
                    if(v.contains(value[j][0]))
                        list1.add(value[j]);

            }
            list[i][1] = list1;
        }

        return list;
    }

    /**
     * Writes relevant data for several instances. Each row is [process instance id, Vector of
     * Object arrays], and each Vector is turned into a matrix and passed to setRelevantData.
     */
    public void setReleVantData(Object ReleData[][])
        throws RemoteException, OperateException
    {
        for(int i = 0; i < ReleData.length; i++)
        {
            int processInsId = Integer.parseInt(ReleData[i][0].toString());
            Vector v = (Vector)ReleData[i][1];
            // The two-element inner arrays created here are replaced by the Vector's own arrays
            // below, so each row keeps the length the caller gave it.
            Object value[][] = new Object[v.size()][2];
            for(int j = 0; j < v.size(); j++)
                value[j] = (Object[])(Object[])v.get(j);

            setRelevantData(processInsId, value);
        }

    }

    /**
     * Completes a virtual group through the scheduler. Only the activity instance id is checked;
     * the process instance id and operator pass through.
     */
    public void completeVirtualGroup(int activityInsId, int processInsId, String operator)
        throws RemoteException, OperateException
    {
        if(activityInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activityInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            Scheduler.completeVirtualGroup(activityInsId, processInsId, operator);
            return;
        }
    }

    /**
     * Lists the note shapes of the definition behind an instance as six strings each: id, x, y,
     * width, height and remark.
     */
    public List getNoteActivityList(int processInsId)
        throws RemoteException, OperateException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        List al = Scheduler.getProcessDef(processInsId).getNoteActivityList();
        List list = new ArrayList();
        for(int i = 0; i < al.size(); i++)
        {
            NoteActivity about = (NoteActivity)al.get(i);
            Object temp[] = new Object[6];
            temp[0] = String.valueOf(about.getId());
            temp[1] = String.valueOf(about.getXposition());
            temp[2] = String.valueOf(about.getYposition());
            temp[3] = String.valueOf(about.getWidth());
            temp[4] = String.valueOf(about.getHeight());
            temp[5] = about.getRemark();
            list.add(temp);
        }

        return list;
    }

    /**
     * Counts the distinct relevant data ids stored for an instance. It returns 0 when the count
     * cell is missing, and reports database failures as OperateException.
     */
    private int checkReleventNum(int processInsId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        int num = 0;
        String sql = (new StringBuffer()).append("select count(distinct data_id) from t_relevant_data where process_ins_id=").append(processInsId).toString();
        Object value[][] = (Object[][])null;
        try
        {
            value = DbTools.queryDb(sql);
            if(value != null)
                if(value[0] != null)
                    if(value[0][0] != null)
                        num = Integer.parseInt(value[0][0].toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.toString());
        }
        return num;
    }

    /**
     * Counts activity definitions of selected types for the definition and model version used by
     * an instance. It first reads those two ids from t_process_ins, then counts in t_activity_def.
     */
    private int checkActivityNum(int processInsId)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        int num = 0;
        Object value[][] = (Object[][])null;
        int processDefId = 0;
        int mId = 0;
        String sql = (new StringBuffer()).append("select process_def_id,m_id from t_process_ins where process_ins_id=").append(processInsId).toString();
        try
        {
            value = DbTools.queryDb(sql);
            if(value != null)
            {
                if(value[0] != null)
                {
                    if(value[0][0] != null)
                    {
                        if(value[0][1] != null)
                        {
                            processDefId = Integer.parseInt(value[0][0].toString());
                            mId = Integer.parseInt(value[0][1].toString());
                        }
                    }
                }
            }
            // If the first query found no ids, processDefId and mId are still 0 and the count is
            // taken for those values.
            value = DbTools.queryDb((new StringBuffer()).append("select count(distinct activity_def_id) from t_activity_def where activity_type in (3,4,5,6,7,8,9,10,11,13) and process_def_id=").append(processDefId).append(" and m_id=").append(mId).toString());
            if(value != null)
            {
                if(value[0] != null)
                {
                    if(value[0][0] != null)
                        num = Integer.parseInt(value[0][0].toString());
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.toString());
        }
        return num;
    }

    /**
     * Counts the distinct instances in t_process_ins for one definition id; a missing count cell
     * gives 0.
     */
    private int checkProcessInsNum(int processDefId)
        throws OperateException, RemoteException
    {
        if(processDefId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        int num = 0;
        Object value[][] = (Object[][])null;
        try
        {
            value = DbTools.queryDb((new StringBuffer()).append("select count(distinct process_ins_id) from t_process_ins where process_def_id=").append(processDefId).toString());
            if(value != null)
                if(value[0] != null)
                    if(value[0][0] != null)
                        num = Integer.parseInt(value[0][0].toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new OperateException(e.toString());
        }
        return num;
    }

    /**
     * Returns the server chain around this server from t_main_sub as rows of [ip, id, port]: the
     * main servers above it, then itself, then the servers below. Any failure is printed, and the
     * array built so far (null if the query failed) is returned.
     */
    public String[][] getMultiIPAndID(String ip, String id, String port)
        throws OperateException, RemoteException
    {
        String front = "";
        String back = "";
        // Each chain entry has the form ip-id-port, and the pieces are split on '-' later, so none
        // of the three values may contain '-'.
        String self = (new StringBuffer()).append(ip).append("-").append(id).append("-").append(port).toString();
        Object value[][] = (Object[][])null;
        String ipAndId[][] = (String[][])null;
        try
        {
            value = getSql("select main_ip,main_id,mainwebport,sub_ip,sub_id,subwebport from t_main_sub");
            front = serchF(value, ip, id);
            back = serchZ(value, ip, id);
            // For front "hostA-1-80", self "hostB-2-81" and back "", the text is
            // hostA-1-80|hostB-2-81| and gives two rows. StringTokenizer skips empty pieces, so
            // leading, trailing or doubled bars add no rows.
            String temp = (new StringBuffer()).append(front).append("|").append(self).append("|").append(back).toString();
            // Counting tokens first sizes the result to one row per non-empty entry.
            StringTokenizer st1 = new StringTokenizer(temp, "|", false);
            ipAndId = new String[st1.countTokens()][3];
            for(int k = 0; st1.hasMoreTokens(); k++)
            {
                String temp1 = st1.nextToken();
                StringTokenizer st2 = new StringTokenizer(temp1, "-", false);
                int i = 0;
                // Each row has three slots; an entry that splits into more than three pieces
                // overruns the row, and the exception ends up in the catch below.
                while(st2.hasMoreTokens()) 
                {
                    ipAndId[k][i] = st2.nextToken();
                    i++;
                }
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return ipAndId;
    }

    // Builds the chain of main servers above the given sub server, outermost first.
    private String serchF(Object value[][], String ip, String id)
    {
        // Looks for the row whose sub columns (3 and 4) match this server. It then recurses on
        // that row's main server (columns 0 and 1), so the result lists the topmost server first
        // and the immediate parent last.
        String result = "";
        String temp = "";
        for(int i = 0; i < value.length; i++)
        {
            String sub_ip = value[i][3].toString();
            String sub_id = value[i][4].toString();
            // Only the first matching row counts, because of the break below; case is ignored when
            // comparing ip and id.
            if(sub_ip.equalsIgnoreCase(ip) && sub_id.equalsIgnoreCase(id))
            {
                temp = (new StringBuffer()).append(value[i][0].toString()).append("-").append(value[i][1].toString()).append("-").append(value[i][2].toString()).toString();
                // The recursion follows parent links with no record of visited servers, so the
                // table must not contain a cycle.
                String temp1 = serchF(value, value[i][0].toString(), value[i][1].toString());
                // At the top of the chain the recursion returns "", so the result always starts
                // with a bar; for example a parent P with no parent gives "|P-ip-P-id-port".
                result = (new StringBuffer()).append(temp1).append("|").append(temp).toString();
                break;
            }
        }

        return result;
    }

    // Builds the chain of sub servers below the given main server.
    private String serchZ(Object value[][], String ip, String id)
    {
        // Scans the rows whose columns 0 and 1 match the given server, keeping the data of the
        // qualifying row seen last. It then recurses on that row's columns 3 and 4, putting the
        // chain found for them after the current entry.
        String result = "";
        String temp = "";
        int max = 0;
        String main_ip = "";
        String main_id = "";
        for(int i = 0; i < value.length; i++)
        {
            String sub_ip = value[i][0].toString();
            String sub_id = value[i][1].toString();
            if(sub_ip.equalsIgnoreCase(ip) && sub_id.equalsIgnoreCase(id) && Integer.parseInt(value[i][5].toString()) > max)
            {
                max = Integer.parseInt(value[i][4].toString());
                main_ip = value[i][3].toString();
                main_id = value[i][4].toString();
                temp = (new StringBuffer()).append(main_ip).append("-").append(main_id).append("-").append(value[i][5].toString()).toString();
            }
        }

        // max stays 0 when no row qualifies, so the recursion stops and "" is returned.
        if(max > 0)
        {
            String temp1 = serchZ(value, main_ip, main_id);
            result = (new StringBuffer()).append(temp).append("|").append(temp1).toString();
        }
        return result;
    }

    /**
     * Requires non-null definition id and time bounds, then gets the overtime list from a new
     * ActivityOverTime.
     */
    public ArrayList getOvertimeList(String processDefId, String beginTime, String endTime)
        throws OperateException
    {
        if(processDefId == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "process_def_id");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(beginTime == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "beginTime");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(endTime == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "endTime");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return (new ActivityOverTime()).getOvertimeList(processDefId, beginTime, endTime);
        }
    }

    /**
     * Requires non-null time bounds, then gets the process-level overtime list from a new
     * ActivityOverTime.
     */
    public ArrayList getProcessOvertimeList(String beginTime, String endTime)
        throws OperateException
    {
        if(beginTime == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "beginTime");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(endTime == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "endTime");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            return (new ActivityOverTime()).getProcessOvertimeList(beginTime, endTime);
        }
    }

    /**
     * Adds a dynamic virtual-group row for an activity of a running instance and returns the
     * serial number it was given. The number is one more than the larger of the static group's
     * maximum and the instance's dynamic maximum.
     */
    public int addDynVirtualGuoup(int mId, int activitiyDefId, int processInsId, String virtualGroupID, String performer, String virtualGroupName, boolean delOldData)
        throws RemoteException, OperateException
    {
        if(activitiyDefId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "activitiyDefId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        QueryCommand qc = QueryControl.getQueryControl();
        ActivityDef ad = qc.getActivityDef(activitiyDefId, qc.getProcessDef(processInsId).getProcessDefId(), mId);
        // Activities of type 15 are refused with a localized error. The definition is found
        // through QueryControl, so an unknown instance or activity throws NullPointerException
        // here.
        if(ad.getActivityType() == 15)
            throw new OperateException((new StringBuffer()).append("Error: ").append(I18NTools.getString("com.garridex.calnero.enactmentservice.processmonitor", "I18N.9")).toString());
        // When delOldData is true, every dynamic group row of the instance is removed first; a
        // failed delete is printed and the insert still goes ahead.
        if(delOldData)
        {
            String diSql[] = {
                (new StringBuffer()).append("delete  from t_dynvirtualgroup_def where process_ins_id=").append(processInsId).toString()
            };
            try
            {
                DbTools.execSql(diSql);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        // The static maximum is taken per model and activity definition, while the dynamic maximum
        // is taken per instance.
        String vSql = (new StringBuffer()).append("select max(serial_no) from t_virtualgroup  where m_id=").append(mId).append(" and activity_def_id=").append(activitiyDefId).toString();
        int vNum = 0;
        Object vValue[][] = (Object[][])null;
        try
        {
            vValue = DbTools.queryDb(vSql);
            // Any query failure is printed, and the count stays 0.
            if(vValue[0][0] != null && vValue.length != 0)
                vNum = Integer.parseInt(vValue[0][0].toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // When delOldData removed the rows, this maximum comes back null and counts as 0.
        String dSql = (new StringBuffer()).append("select max(serial_no) from t_dynvirtualgroup_def  where process_ins_id=").append(processInsId).toString();
        int dNum = 0;
        Object dValue[][] = (Object[][])null;
        try
        {
            dValue = DbTools.queryDb(dSql);
            if(dValue[0][0] != null && dValue.length != 0)
                dNum = Integer.parseInt(dValue[0][0].toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        int serialNo = 0;
        // Examples: static 3 and dynamic 5 give 6, static 4 and dynamic 2 give 5, and no rows at
        // all give 1. Ties use the dynamic maximum, which gives the same value.
        if(vNum <= dNum)
            serialNo = dNum + 1;
        else
            serialNo = vNum + 1;
        // The row id is the absolute value of the first nextInt from a Random seeded with the
        // current time in milliseconds.
        long time = System.currentTimeMillis();
        Random random = new Random(time);
        int resultID = random.nextInt();
        resultID = Math.abs(resultID);
        // Values go in table column order: id, activity definition id, instance id, group id,
        // performer, serial number and group name. Text values are quoted as given.
        String insertSql[] = {
            (new StringBuffer()).append("insert into t_dynvirtualgroup_def values(").append(resultID).append(",").append(activitiyDefId).append(",").append(processInsId).append(",'").append(virtualGroupID).append("','").append(performer).append("',").append(serialNo).append(",'").append(virtualGroupName).append("')").toString()
        };
        try
        {
            DbTools.execSql(insertSql);
            Thread.sleep(5L);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // The serial number is returned even when the insert failed, since that failure is only
        // printed.
        return serialNo;
    }

    /**
     * Converts an id string of the given type into a long through the shared
     * OrganizationTranslate. Only null is rejected, and translation errors keep only their
     * message.
     */
    public long translateId(String id, int idType)
        throws OperateException, RemoteException
    {
        if(id == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "str");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        OrganizationTranslate ot = OrganizationTranslate.getOrganizationTranslate();
        long value = 0L;
        try
        {
            value = ot.translate(id, idType);
        }
        catch(Exception e)
        {
            throw new OperateException(e.getMessage());
        }
        return value;
    }

    /**
     * Reverse of translateId: it turns a long id and type back into a string. The id is not
     * checked.
     */
    public String unTranslateId(long id, int idType)
        throws OperateException, RemoteException
    {
        OrganizationTranslate ot = OrganizationTranslate.getOrganizationTranslate();
        String result = null;
        try
        {
            result = ot.unTranslate(id, idType);
        }
        catch(Exception e)
        {
            throw new OperateException(e.getMessage());
        }
        return result;
    }

    /**
     * Adds a commission rule for a participant and model, keeping the shared in-memory list and
     * the t_commisionrules table in step. It returns 1 only when a new row was inserted and 0 in
     * every other case, including errors. Dismissed users and null model or times are rejected
     * with exceptions.
     */
    public int addAutoCommissionRules(int participantId, int attoryneyId, String modelName, String startTime, String endTime, String reason)
        throws OperateException, RemoteException
    {
        if(ParticipantTable.containsDimissionUser(participantId))
            throw new OperateException((new StringBuffer()).append(I18NTools.getString("com.garridex.calnero.enactmentservice.model", "I18N.4")).append(" ID: ").append(participantId).toString());
        if(ParticipantTable.containsDimissionUser(attoryneyId))
            throw new OperateException((new StringBuffer()).append(I18NTools.getString("com.garridex.calnero.enactmentservice.model", "I18N.4")).append(" ID: ").append(attoryneyId).toString());
        if(modelName == null || startTime == null || endTime == null)
            throw new OperateException("\u6A21\u578B\u540D\u79F0\u3001\u5F00\u59CB\u65F6\u95F4\u6216\u8005\u7ED3\u675F\u65F6\u95F4\u4E0D\u80FD\u4E3A\u7A7A");
        // A reference to the static list shared with the other commission methods; changes here
        // are seen by them at once.
        ArrayList rules = CommissionRulesInit.commissionRules;
        int flag = 0;
        for(int i = 0; i < rules.size(); i++)
        {
            CommissionRule tempCommissionRule = (CommissionRule)rules.get(i);
            int tempID = tempCommissionRule.getParticipantId();
            String tempName = tempCommissionRule.getModelName();
            // Only rules for the same participant and model are compared, so each pair is expected
            // to have at most one rule.
            if(participantId != tempID || !tempName.equals(modelName))
                continue;
            int va = tempCommissionRule.getAttoryneyId();
            String vb = tempCommissionRule.getStartTime();
            String vc = tempCommissionRule.getEndTime();
            String vd = tempCommissionRule.getReason();
            flag = 1;
            // An identical rule returns 0 at once. A rule for the same pair that differs sets flag
            // and, after the loop, also returns 0 without changing anything, so changes must go
            // through modifyAutoCommissionRules.
            if(attoryneyId == va && startTime.equals(vb) && vc.equals(endTime) && vd.equals(reason))
                return 0;
        }

        // The database is consulted only when the in-memory list knows nothing about this
        // participant and model.
        if(flag == 0)
        {
            String select_sql = (new StringBuffer()).append("select ruleid,participantid,attorneyid,modelname,starttime,endtime,reason from t_commisionrules where  participantid=").append(participantId).append(" and modelname='").append(escapeSql(modelName)).append("'").append(" and isvalid=1").toString();
            Object value[][] = (Object[][])null;
            try
            {
                value = DbTools.queryDb(select_sql);
                // A valid row that was missing from memory is loaded into the list and 0 is
                // returned; the caller's new values are not applied.
                if(value != null && value.length != 0)
                {
                    int i1 = Integer.parseInt(value[0][0].toString());
                    int i2 = Integer.parseInt(value[0][2].toString());
                    String s_time = value[0][4].toString();
                    String e_time = value[0][5].toString();
                    String t_reason = value[0][6].toString();
                    CommissionRule rule = new CommissionRule(i1, participantId, i2, modelName, s_time, e_time, t_reason, "", "", 1);
                    rules.add(rule);
                    return 0;
                }
                // The rule id is the absolute value of a random int seeded with the current time.
                int time = 0;
                long l1 = System.currentTimeMillis();
                Random r = new Random(l1);
                time = r.nextInt();
                time = Math.abs(time);
                // Text values pass through escapeSql, and the new row is marked isvalid=1 so that
                // later lookups find it.
                String sql = (new StringBuffer()).append("insert into t_commisionrules(ruleid,participantid,attorneyid,modelname,starttime,endtime,reason,isvalid) values(").append(time).append(",").append(participantId).append(",").append(attoryneyId).append(",'").append(escapeSql(modelName)).append("','").append(escapeSql(startTime)).append("','").append(escapeSql(endTime)).append("','").append(escapeSql(reason)).append("',").append("1").append(")").toString();
                DbTools.execSql(new String[] {
                    sql
                });
                CommissionRule aa = new CommissionRule(time, participantId, attoryneyId, modelName, startTime, endTime, reason, "", "", 1);
                rules.add(aa);
                return 1;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                // Any failure, including a failed insert, is printed and reported as 0, the same
                // value as "nothing to do".
                return 0;
            }
        } else
        {
            return 0;
        }
    }

    /**
     * Changes the attorney, times and reason of an existing commission rule, in memory and in the
     * table. It returns 1 when something was changed and 0 when the rule was already identical, is
     * not found, or an error occurs. Unlike addAutoCommissionRules, it never creates a new rule.
     */
    public int modifyAutoCommissionRules(int partipantId, int attoryneyId, String modelName, String startTime, String endTime, String reason)
        throws RemoteException, OperateException
    {
        if(ParticipantTable.containsDimissionUser(partipantId))
            throw new OperateException((new StringBuffer()).append(I18NTools.getString("com.garridex.calnero.enactmentservice.model", "I18N.4")).append(" ID: ").append(partipantId).toString());
        if(ParticipantTable.containsDimissionUser(attoryneyId))
            throw new OperateException((new StringBuffer()).append(I18NTools.getString("com.garridex.calnero.enactmentservice.model", "I18N.4")).append(" ID: ").append(attoryneyId).toString());
        if(modelName == null || startTime == null || endTime == null)
            throw new OperateException("\u6A21\u578B\u540D\u79F0\u3001\u5F00\u59CB\u65F6\u95F4\u6216\u8005\u7ED3\u675F\u65F6\u95F4\u4E0D\u80FD\u4E3A\u7A7A");
        ArrayList rules = CommissionRulesInit.commissionRules;
        int flag = 0;
        for(int i = 0; i < rules.size(); i++)
        {
            CommissionRule tmp = (CommissionRule)rules.get(i);
            int tempPID = tmp.getParticipantId();
            String tempMN = tmp.getModelName();
            // The match key is participant and model, the same as in addAutoCommissionRules.
            if(partipantId != tempPID || !tempMN.equals(modelName))
                continue;
            int tmp_aid = tmp.getAttoryneyId();
            String tmp_st = tmp.getStartTime();
            String tmp_et = tmp.getEndTime();
            String tem_reason = tmp.getReason();
            flag = 1;
            // Identical values return 0 without touching the database.
            if(attoryneyId == tmp_aid && startTime.equals(tmp_st) && tmp_et.equals(endTime) && tem_reason.equals(reason))
                return 0;
            // The cached rule is changed before the database; if the update below fails, memory
            // keeps the new values and the table the old ones.
            tmp.setAttoryneyId(attoryneyId);
            tmp.setStartTime(startTime);
            tmp.setEndTime(endTime);
            tmp.setReason(reason);
            String update_sql = (new StringBuffer()).append("update t_commisionrules set attorneyid=").append(attoryneyId).append(",").append("starttime='").append(escapeSql(startTime)).append("'").append(",").append("endtime='").append(escapeSql(endTime)).append("'").append(",reason='").append(escapeSql(reason)).append("'").append(" where  participantid=").append(partipantId).append(" and modelname='").append(escapeSql(modelName)).append("'").toString();
            try
            {
                // A failure is only printed, and 1 is still returned.
                DbTools.execSql(new String[] {
                    update_sql
                });
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return 1;
        }

        // Not in memory: the valid row, if any, is read from the database.
        if(flag == 0)
        {
            String select_sql = (new StringBuffer()).append("select ruleid,participantid,attorneyid,modelname,starttime,endtime,reason from t_commisionrules where  participantid=").append(partipantId).append(" and modelname='").append(escapeSql(modelName)).append("'").append(" and isvalid=1").toString();
            Object value[][] = (Object[][])null;
            try
            {
                value = DbTools.queryDb(select_sql);
                // No valid row means there is nothing to modify, so 0 is returned.
                if(value == null || value.length == 0)
                    return 0;
                // When the stored row already equals the new values, it is cached and 0 is
                // returned. Comparing the reason requires a non-null stored reason.
                if(Integer.parseInt(value[0][2].toString()) == attoryneyId && value[0][4].toString().equals(startTime) && value[0][5].toString().equals(endTime) && value[0][6] != null && value[0][6].toString().equals(reason))
                {
                    int i1 = Integer.parseInt(value[0][0].toString());
                    int i2 = Integer.parseInt(value[0][2].toString());
                    String s_time = value[0][4].toString();
                    String e_time = value[0][5].toString();
                    String t_reason = value[0][6].toString();
                    CommissionRule aa = new CommissionRule(i1, partipantId, i2, modelName, s_time, e_time, t_reason, "", "", 1);
                    rules.add(aa);
                    return 0;
                }
                // The row is updated with the new values and a rule holding them, under the stored
                // rule id, is added to memory.
                String update_sql = (new StringBuffer()).append("update t_commisionrules set attorneyid=").append(attoryneyId).append(",").append("starttime='").append(escapeSql(startTime)).append("'").append(",").append("endtime='").append(escapeSql(endTime)).append("'").append(",reason='").append(escapeSql(reason)).append("'").append(" where  participantid=").append(partipantId).append(" and modelname='").append(escapeSql(modelName)).append("'").toString();
                DbTools.execSql(new String[] {
                    update_sql
                });
                CommissionRule aa = new CommissionRule(Integer.parseInt(value[0][0].toString()), partipantId, attoryneyId, modelName, startTime, endTime, reason, "", "", 1);
                rules.add(aa);
                return 1;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return 0;
            }
        } else
        {
            return 0;
        }
    }

    /**
     * Cancels the commission rule for a participant, attorney and model. The first matching rule
     * is removed from memory, then every matching table row is marked invalid with the reason and
     * the time. A failed update is only printed.
     */
    public void cancelAutoCommissionRules(int participantId, int attorneyId, String modelName, String cancelReason)
        throws OperateException, RemoteException
    {
        // The cancel time is written as text in the form year-month-day hour:minute:second of the
        // server's clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = formatter.format(new Date());
        ArrayList rules = CommissionRulesInit.commissionRules;
        // Breaking right after the removal keeps the loop from reading past an element that has
        // moved; only one cached rule is removed per call.
        for(int i = 0; i < rules.size(); i++)
        {
            CommissionRule tempCommissionRule = (CommissionRule)rules.get(i);
            int tempPID = tempCommissionRule.getParticipantId();
            int tempAID = tempCommissionRule.getAttoryneyId();
            String tempMN = tempCommissionRule.getModelName();
            if(tempPID == participantId && tempAID == attorneyId && tempMN.equals(modelName))
            {
                rules.remove(tempCommissionRule);
                break;
            }
        }

        // The update runs even when no cached rule matched, so a rule that is only in the table is
        // still cancelled there.
        String sql = (new StringBuffer()).append("update t_commisionrules set cancelreason='").append(escapeSql(cancelReason)).append("',").append("canceltime='").append(nowTime).append("'").append(",isvalid=0 where  participantid=").append(participantId).append(" and attorneyid=").append(attorneyId).append(" and modelname='").append(escapeSql(modelName)).append("'").toString();
        try
        {
            DbTools.execSql(new String[] {
                sql
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Signs for a work item through the scheduler after checking that the id is positive, with log
     * lines before and after.
     */
    public void signForWorkitem(int workItemId)
        throws OperateException, RemoteException
    {
        if(workItemId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            LoggerIns.debug((new StringBuffer()).append("signForWorkitem workitemId=").append(workItemId).toString());
            Scheduler.signForWorkitem(workItemId);
            LoggerIns.debug((new StringBuffer()).append("signForWorkitem finish workitemId=").append(workItemId).toString());
            return;
        }
    }

    /**
     * Copies a work item from one participant to the listed participants through the scheduler.
     * Only the work item id is checked.
     */
    public void copyWorkitem(int participantId, int participantRefIds[], int workItemId)
        throws OperateException, RemoteException
    {
        if(workItemId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        } else
        {
            // The array of target ids is appended as its identity form, so the log does not list
            // the targets.
            LoggerIns.debug((new StringBuffer()).append("copyWorkitem workitemId=").append(workItemId).append("participantFromId=").append(participantId).append("participantToId=").append(participantRefIds).toString());
            Scheduler.copyWorkitem(participantId, participantRefIds, workItemId);
            LoggerIns.debug((new StringBuffer()).append("copyWorkitem finish workitemId=").append(workItemId).append("participantFromId=").append(participantId).append("participantToId=").append(participantRefIds).toString());
            return;
        }
    }

    /**
     * Reassigns several work items to one performer by calling the single-item method for each id.
     * Each id gets that method's checks, and the first failure stops the loop after earlier items
     * have already moved.
     */
    public void reassignWorkItem(int workItemRefIds[], String performer, String changed)
        throws OperateException, RemoteException
    {
        if(workItemRefIds == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "workitemId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // An empty array passes the null check and does nothing.
        for(int i = 0; i < workItemRefIds.length; i++)
            reassignWorkItem(workItemRefIds[i], performer, changed);

    }

    /**
     * Inline render of an instance without token boxes. It shares its lazily created renderer and
     * lock with dynamicMonitorNoTokenBox.
     */
    public byte[] dynamicMonitorNoTokenBoxByInline(int processInsId, String keyValue, int ifactor)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        // dmInf1 is kept separate from dmInf, so these renders do not wait for the standard ones.
        if(dmInf1 == null)
            dmInf1 = new DynamicMonitorNoTokenBoxImpl(this);
        byte buf[] = null;
        synchronized(dmInf1)
        {
            buf = dmInf1.dynamicMonitorByInline(processInsId, keyValue, ifactor);
        }
        if(buf == null)
            LoggerIns.debug("dynamicMonitor error ");
        return buf;
    }

    /**
     * Non-inline render without token boxes, using the same renderer and lock as the method above.
     */
    public byte[] dynamicMonitorNoTokenBox(int processInsId, String keyValue)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(dmInf1 == null)
            dmInf1 = new DynamicMonitorNoTokenBoxImpl(this);
        byte buf[] = null;
        synchronized(dmInf1)
        {
            buf = dmInf1.dynamicMonitor(processInsId, keyValue);
        }
        if(buf == null)
            LoggerIns.debug("dynamicMonitor error ");
        return buf;
    }

    /**
     * Renders through a third renderer kept in dmInfcnc, which is shared only with
     * dynamicMonitorCncByInline.
     */
    public byte[] dynamicMonitorCnc(int processInsId, String keyValue)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(dmInfcnc == null)
            dmInfcnc = new DynamicMonitorImplBycnc(this);
        byte buf[] = null;
        synchronized(dmInfcnc)
        {
            buf = dmInfcnc.dynamicMonitor(processInsId, keyValue);
        }
        if(buf == null)
            LoggerIns.debug("dynamicMonitor error ");
        return buf;
    }

    /**
     * Inline form of dynamicMonitorCnc, with the same renderer, lock and null handling.
     */
    public byte[] dynamicMonitorCncByInline(int processInsId, String keyValue, int ifactor)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(dmInfcnc == null)
            dmInfcnc = new DynamicMonitorImplBycnc(this);
        byte buf[] = null;
        synchronized(dmInfcnc)
        {
            buf = dmInfcnc.dynamicMonitorByInline(processInsId, keyValue, ifactor);
        }
        if(buf == null)
            LoggerIns.debug("dynamicMonitor error ");
        return buf;
    }

    /**
     * Sends a text message to an MSN address through the shared Msn robot. Both arguments must be
     * non-null, and the robot must not report OFFLINE or UnKnown.
     */
    public void sendMsnMessage(String mail, String message)
        throws OperateException, RemoteException
    {
        if(mail == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "email");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(message == null)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "message");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        Msn msn = Msn.getMsn();
        String status = msn.getMsnStatus();
        // The status strings are compared exactly, so any other status, such as one spelled
        // differently, lets the send go ahead.
        if(status.equals("OFFLINE") || status.equals("UnKnown"))
            throw new OperateException("Msn robot is not online");
        String toMsn = mail;
        // Email.parseStr from the jml library turns the address into the form that sendMessage
        // accepts.
        msn.sendMessage(Email.parseStr(toMsn), message);
    }

    /**
     * Marks a participant as dismissed through ParticipantTable and returns its result. The
     * commission methods then reject that id through containsDimissionUser.
     */
    public boolean dimissionUser(int participantId)
        throws OperateException, RemoteException
    {
        return ParticipantTable.dimissionUser(participantId);
    }

    /**
     * Renders through a fourth renderer held in dmc. Unlike the other monitor methods, it catches
     * any exception from the renderer, logs it, and returns null instead of throwing.
     */
    public byte[] dynamicMonitorNew(int processInsId, String keyValue)
        throws OperateException, RemoteException
    {
        if(processInsId <= 0)
        {
            InputErrorException iex = new InputErrorException();
            iex.setExceptionID("InputErrorException_0001");
            iex.setCauseDate(new Date());
            HashMap hm = new HashMap();
            hm.put("1", "processInsId");
            iex.setHsExceptionParam(hm);
            throw iex;
        }
        if(dmc == null)
            dmc = new DynamicMonitorImplCnc(this);
        byte buf[] = null;
        synchronized(dmc)
        {
            // The try sits inside the lock, so the lock is released on both the normal and the
            // error path.
            try
            {
                buf = dmc.dynamicMonitor(processInsId, keyValue);
            }
            catch(Exception e)
            {
                LoggerIns.debug("dynamicMonitor error ");
                e.printStackTrace();
                // Returning from inside the synchronized block releases the lock; callers see null
                // for both a failed render and an empty one.
                return null;
            }
        }
        if(buf == null)
            LoggerIns.debug("dynamicMonitor error ");
        return buf;
    }

    /**
     * Lists registered applications with six columns: id, name, path, type, function and note. A
     * non-empty queryCondition is appended after where as given; null or empty lists every row.
     */
    public String[][] getApplicationDataList(String queryCondition)
        throws DBException, Exception
    {
        String str = "select aid,aname,apath,atype,afunction,anote from t_application ";
        // The condition text is used without any change, so the caller supplies its complete SQL
        // syntax.
        if(queryCondition != null && queryCondition.length() != 0)
        {
            String s1 = (new StringBuffer()).append(str).append(" where ").toString();
            str = (new StringBuffer()).append(s1).append(queryCondition).toString();
        }
        String result[][] = (String[][])null;
        try
        {
            // StringTools.convert turns the raw rows into strings before they are returned.
            result = StringTools.convert(DbTools.queryDb(str));
        }
        catch(DBException dbe)
        {
            throw dbe;
        }
        return result;
    }

    /**
     * Returns the first matching application row as six strings in the same column order as the
     * list method. No match makes all[0] throw ArrayIndexOutOfBoundsException, which reaches the
     * caller.
     */
    public String[] getApplicationData(String appid)
        throws DBException, Exception
    {
        Object all[][] = (Object[][])null;
        Object allRet[] = null;
        // appid is trimmed and appended as a number, so a null id throws NullPointerException
        // before any query.
        String str = (new StringBuffer()).append("select aid,aname,apath,atype,afunction,anote from t_application where aid=").append(appid.trim()).toString();
        try
        {
            all = DbTools.queryDb(str);
            // The row is copied cell by cell into a flat array so it can be passed to the
            // one-dimensional StringTools.convert.
            allRet = new Object[all[0].length];
            for(int i = 0; i < all[0].length; i++)
                allRet[i] = all[0][i];

        }
        catch(DBException dbe)
        {
            throw dbe;
        }
        catch(Exception e)
        {
            throw e;
        }
        String result[] = StringTools.convert(allRet);
        return result;
    }

    /**
     * Registers an application under the next free id. appData holds name, path, type, function
     * and note, in that order.
     */
    public void registerApp(String appData[])
        throws DBException, Exception
    {
        Object value[][] = (Object[][])null;
        int id = 0;
        String sql = "select max(aid) from t_application";
        try
        {
            value = DbTools.queryDb(sql);
            // No row or a null maximum gives id 1; otherwise the largest id plus one, so a largest
            // id of 7 gives 8.
            if(value == null || value.length == 0)
                id = 1;
            else
            if(value[0][0] == null)
                id = 1;
            else
                id = Integer.parseInt(value[0][0].toString()) + 1;
            String insertSql[] = new String[1];
            // All five text values pass through escapeSql, unlike in modifyApp.
            insertSql[0] = (new StringBuffer()).append("insert into t_application(aid,aname,apath,atype,afunction,anote) values(").append(id).append(",'").append(escapeSql(appData[0])).append("','").append(escapeSql(appData[1])).append("','").append(escapeSql(appData[2])).append("','").append(escapeSql(appData[3])).append("','").append(escapeSql(appData[4])).append("')").toString();
            DbTools.execSql(insertSql);
        }
        catch(DBException dbe)
        {
            throw dbe;
        }
    }

    /**
     * Replaces one application variable. sValue holds application id, variable id, name, type and
     * note. The delete and the insert go to execSql as one two-statement array.
     */
    public void registerAppParameters(String sValue[])
        throws DBException, Exception
    {
        try
        {
            // Deleting before inserting gives replace semantics: an existing variable with the
            // same ids is overwritten, and a new one is simply added.
            String deleteSql[] = new String[2];
            deleteSql[0] = (new StringBuffer()).append("delete from T_APPLICATIONVARIABLE where AID=").append(sValue[0]).append(" and AVARIID=").append(sValue[1]).toString();
            // The ids are appended bare and the text values are quoted as given.
            deleteSql[1] = (new StringBuffer()).append("insert into T_APPLICATIONVARIABLE(AID,AVARIID,AVARIABLE,AVARITYPE,VNOTE) values(").append(sValue[0]).append(",").append(sValue[1]).append(",'").append(sValue[2]).append("','").append(sValue[3]).append("','").append(sValue[4]).append("')").toString();
            DbTools.execSql(deleteSql);
        }
        catch(DBException dbe)
        {
            throw dbe;
        }
        catch(Exception e)
        {
            throw e;
        }
    }

    /**
     * Same statements as registerAppParameters, so modifying a variable is the same as registering
     * it again.
     */
    public void modifyAppParameters(String sValue[])
        throws DBException, Exception
    {
        try
        {
            String deleteSql[] = new String[2];
            deleteSql[0] = (new StringBuffer()).append("delete from T_APPLICATIONVARIABLE where AID=").append(sValue[0]).append(" and AVARIID=").append(sValue[1]).toString();
            deleteSql[1] = (new StringBuffer()).append("insert into T_APPLICATIONVARIABLE(AID,AVARIID,AVARIABLE,AVARITYPE,VNOTE) values(").append(sValue[0]).append(",").append(sValue[1]).append(",'").append(sValue[2]).append("','").append(sValue[3]).append("','").append(sValue[4]).append("')").toString();
            DbTools.execSql(deleteSql);
        }
        catch(DBException dbe)
        {
            throw dbe;
        }
        catch(Exception e)
        {
            throw e;
        }
    }

    /**
     * Deletes an application and all its variables. The variables are deleted first and the
     * application row second, in one two-statement array.
     */
    public void deleteApp(String appid)
        throws DBException, Exception
    {
        // Keeping this order removes the dependent T_APPLICATIONVARIABLE rows before their
        // T_APPLICATION row.
        String sql[] = new String[2];
        sql[0] = (new StringBuffer()).append("delete from T_APPLICATIONVARIABLE where AID=").append(appid).toString();
        sql[1] = (new StringBuffer()).append("delete from T_APPLICATION where AID=").append(appid).toString();
        try
        {
            DbTools.execSql(sql);
        }
        catch(DBException dbe)
        {
            throw dbe;
        }
    }

    /**
     * Deletes one variable, identified by application id and variable id.
     */
    public void deleteAppParameters(String pid, String pvid)
        throws DBException, Exception
    {
        String sql[] = new String[1];
        sql[0] = (new StringBuffer()).append("delete from T_APPLICATIONVARIABLE where AID=").append(pid).append(" and AVARIID=").append(pvid).toString();
        try
        {
            DbTools.execSql(sql);
        }
        catch(DBException dbe)
        {
            throw dbe;
        }
    }

    /**
     * Updates an application row. appData holds id, name, path, type, function and note, in that
     * order. The id is both set and used in the where clause, so the row keeps its id.
     */
    public void modifyApp(String appData[])
        throws DBException, Exception
    {
        String sql[] = new String[1];
        // Values are quoted as given here, without escapeSql.
        sql[0] = (new StringBuffer()).append("update t_application set aid=").append(appData[0]).append(",aname='").append(appData[1]).append("',apath='").append(appData[2]).append("',atype='").append(appData[3]).append("',afunction='").append(appData[4]).append("',anote='").append(appData[5]).append("' where aid=").append(appData[0]).toString();
        try
        {
            DbTools.execSql(sql);
        }
        catch(DBException dbe)
        {
            throw dbe;
        }
    }

    /**
     * Lists the variables of one application with five columns: application id, variable id, name,
     * type and note. The id is appended bare.
     */
    public String[][] getAppParametersDataList(String pid)
        throws DBException, Exception
    {
        String pValue[][] = (String[][])null;
        String sql = (new StringBuffer()).append("select AID,AVARIID,AVARIABLE,AVARITYPE,VNOTE from T_APPLICATIONVARIABLE where AID=").append(pid).toString();
        try
        {
            pValue = StringTools.convert(DbTools.queryDb(sql));
        }
        catch(DBException dbe)
        {
            throw dbe;
        }
        return pValue;
    }

    /**
     * Returns the first matching form as five strings: id, name, path, function and note. No match
     * throws ArrayIndexOutOfBoundsException, as in getApplicationData.
     */
    public String[] getFormData(String formId)
        throws DBException, Exception
    {
        Object all[][] = (Object[][])null;
        Object allRet[] = null;
        String str = (new StringBuffer()).append("select FID,FNAME,FPATH,FFUNCTION,FNOTE from T_FORM where FID=").append(formId.trim()).toString();
        try
        {
            all = DbTools.queryDb(str);
            allRet = new Object[all[0].length];
            for(int i = 0; i < all[0].length; i++)
                allRet[i] = all[0][i];

        }
        catch(DBException dbe)
        {
            throw dbe;
        }
        String result[] = StringTools.convert(allRet);
        return result;
    }

    /**
     * Lists forms, with an optional where condition appended as given, the same way as
     * getApplicationDataList.
     */
    public String[][] getFormDataList(String queryCondition)
        throws DBException, Exception
    {
        String str = "select FID,FNAME,FPATH,FFUNCTION,FNOTE from T_FORM";
        if(queryCondition != null && queryCondition.length() != 0)
        {
            String s1 = (new StringBuffer()).append(str).append(" where ").toString();
            str = (new StringBuffer()).append(s1).append(queryCondition).toString();
        }
        String result[][] = (String[][])null;
        try
        {
            result = StringTools.convert(DbTools.queryDb(str));
        }
        catch(DBException dbe)
        {
            throw dbe;
        }
        catch(Exception e)
        {
            throw e;
        }
        return result;
    }

    /**
     * Registers a form under the next free id. formData holds name, path, function and note, in
     * that order.
     */
    public void registerForm(String formData[])
        throws DBException, Exception
    {
        Object value[][] = (Object[][])null;
        int id = 0;
        String sql = "select max(FID) from T_FORM";
        try
        {
            value = DbTools.queryDb(sql);
            // An empty result or a null maximum gives id 1, and otherwise the largest FID plus
            // one.
            if(value.length == 0)
                id = 1;
            else
            if(value[0][0] == null)
                id = 1;
            else
                id = Integer.parseInt(value[0][0].toString()) + 1;
            String insertSql[] = new String[1];
            insertSql[0] = (new StringBuffer()).append("insert into T_FORM(FID,FNAME,FPATH,FFUNCTION,FNOTE) values(").append(id).append(",'").append(formData[0]).append("','").append(formData[1]).append("','").append(formData[2]).append("','").append(formData[3]).append("')").toString();
            DbTools.execSql(insertSql);
        }
        catch(DBException dbe)
        {
            throw dbe;
        }
    }

    /**
     * Deletes a form by its trimmed id; an id with no row deletes nothing.
     */
    public void deleteForm(String formId)
        throws DBException, Exception
    {
        String sql[] = new String[1];
        sql[0] = (new StringBuffer()).append("delete from T_FORM where FID=").append(formId.trim()).toString();
        try
        {
            DbTools.execSql(sql);
        }
        catch(DBException dbe)
        {
            throw dbe;
        }
    }

    /**
     * Updates a form row. formData holds id, name, path, function and note, in that order, and the
     * trimmed id selects the row.
     */
    public void modifyForm(String formData[])
        throws DBException, Exception
    {
        String sql[] = new String[1];
        sql[0] = (new StringBuffer()).append("update T_FORM set FID=").append(formData[0]).append(",FNAME='").append(formData[1]).append("',FPATH='").append(formData[2]).append("',FFUNCTION='").append(formData[3]).append("',FNOTE='").append(formData[4]).append("' where FID=").append(formData[0].trim()).toString();
        try
        {
            DbTools.execSql(sql);
        }
        catch(DBException dbe)
        {
            throw dbe;
        }
    }

    /**
     * Makes a value usable inside a single-quoted SQL literal. Backslashes are doubled first, then
     * single quotes, so O'Neil becomes O''Neil and a\b becomes a\\b. Null stays null and is
     * appended as the text null.
     */
    private static String escapeSql(String value)
    {
        return value != null ? value.replace("\\", "\\\\").replace("'", "''") : null;
    }

    /**
     * Default RMI port text, replaced by run when the monitorrmiport property is non-blank and
     * then read by shutdown.
     */
    private static String Mport = "1088";
    private static Logger LoggerIns;
    /**
     * Shared by all instances and set from the constructor argument; every delegating method in
     * this class calls through it.
     */
    private static MonitorInterface Scheduler;
    private static int LoginId = 0;
    /**
     * The singleton created by getInstance and bound by run.
     */
    private static ProcessMonitorImpl PmInstance = null;
    private String columnSeperator;
    /**
     * Set once in the constructor and shared by all the RmiQuery, RmiInsert, RmiUpdate, RmiDelete
     * and ExecSql calls in this class.
     */
    private RmiConnection conn;
    /**
     * Renderer created on first use by dynamicMonitor or dynamicMonitorByInline and kept from then
     * on; dmInf1, dmInfcnc and dmc below are handled the same way for their own method pairs.
     */
    private DynamicMonitorInterface dmInf;
    private DynamicMonitorNoTokenBoxImpl dmInf1;
    private DynamicMonitorImplBycnc dmInfcnc;
    private DynamicMonitorImplCnc dmc;

    /**
     * The logger is created when the class is initialized, before getInstance or the constructor
     * can run and write to it.
     */
    static 
    {
        LoggerIns = Logger.getLogger(ProcessMonitorImpl.class);
    }
}
