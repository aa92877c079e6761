package com.garridex.calnero.enactmentservice.processmonitor;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.PropertyException;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteStub;
import java.util.Vector;

public final class ProcessMonitorImpl_Stub
    extends RemoteStub
    implements ProcessMonitor, Remote
{
    private static Method $method_sendMsnMessage_108;
    private static Method $method_setAutoStartProcessTime_109;
    private static Method $method_setConditionTransition_110;
    private static Method $method_setNoConditionTransition_111;
    private static Method $method_setProcessDescription_112;
    private static Method $method_setProcessName_113;
    private static Method $method_setReleVantData_114;
    private static Method $method_setRelevantData_115;
    private static Method $method_setRelevantData_116;
    private static Method $method_setRelevantData_117;
    private static Method $method_signForWorkitem_118;
    private static Method $method_startActivity_119;
    private static Method $method_startActivity_120;
    private static Method $method_startActivity_121;
    private static Method $method_startAutoWorkItem_122;
    private static Method $method_startProcess_123;
    private static Method $method_startProcess_124;
    private static Method $method_startProcess4Invoke_125;
    private static Method $method_startWorkItem_126;
    private static Method $method_suspendActivity_127;
    private static Method $method_suspendProcess_128;
    private static Method $method_suspendWorkItem_129;
    private static Method $method_terminateActivity_130;
    private static Method $method_terminateProcess_131;
    private static Method $method_terminateWorkItem_132;
    private static Method $method_terminateWorkItem_133;
    private static Method $method_translateId_134;
    private static Method $method_unPickWorkItem_135;
    private static Method $method_unTranslateId_136;
    private static Method $method_upLoadAttachMent_137;
    private static Method $method_updateAutoStartProcessTime_138;
    private static Method $method_updateCertificate_139;
    private static Method $method_writeLog_140;

    public void sendMsnMessage(String address, String message)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_sendMsnMessage_108, new Object[] {
                address, message
            }
, 7718500519728170870L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void setAutoStartProcessTime(String processKey, int startMode, int interval, String startDate, String startTime, int count, String endDate, String endTime, 
            String userId, int flag, String remark)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_setAutoStartProcessTime_109, new Object[] {
                processKey, new Integer(startMode), new Integer(interval), startDate, startTime, new Integer(count), endDate, endTime, 
                userId, new Integer(flag), remark
            }
, -6413360478641026515L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void setConditionTransition(int processId, int fromActivityId, int toActivityId)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_setConditionTransition_110, new Object[] {
                new Integer(processId), new Integer(fromActivityId), new Integer(toActivityId)
            }
, 1405965943248167538L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void setNoConditionTransition(int processId, int fromActivityId, int toActivityId)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_setNoConditionTransition_111, new Object[] {
                new Integer(processId), new Integer(fromActivityId), new Integer(toActivityId)
            }
, 2695554931266316219L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void setProcessDescription(int processId, String description)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_setProcessDescription_112, new Object[] {
                new Integer(processId), description
            }
, -50062731012524818L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void setProcessName(int processId, String name)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_setProcessName_113, new Object[] {
                new Integer(processId), name
            }
, 5906708529832919774L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void setReleVantData(Object data[][])
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_setReleVantData_114, new Object[] {
                data
            }
, -1157701144502219294L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void setRelevantData(int processId, int dataId, String value)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_setRelevantData_115, new Object[] {
                new Integer(processId), new Integer(dataId), value
            }
, 3160193459082447818L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void setRelevantData(int processId, String dataName, String value)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_setRelevantData_116, new Object[] {
                new Integer(processId), dataName, value
            }
, 4033344917265401405L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void setRelevantData(int processId, Object data[][])
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_setRelevantData_117, new Object[] {
                new Integer(processId), data
            }
, 848863312525100724L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void signForWorkitem(int workItemId)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_signForWorkitem_118, new Object[] {
                new Integer(workItemId)
            }
, 6338056359411862843L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public ReturnMessage startActivity(int processId, int activityId, int nextActivityId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            Object result = super.ref.invoke(this, $method_startActivity_119, new Object[] {
                new Integer(processId), new Integer(activityId), new Integer(nextActivityId), userId
            }
, -2414521978502700850L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public ReturnMessage startActivity(int processId, int activityId, int nextActivityId, String userId, Object data[][])
        throws OperateException, RemoteException
    {
        try
        {
            Object result = super.ref.invoke(this, $method_startActivity_120, new Object[] {
                new Integer(processId), new Integer(activityId), new Integer(nextActivityId), userId, data
            }
, 1433418293699915195L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void startActivity(Vector requests)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_startActivity_121, new Object[] {
                requests
            }
, 2970463402137547072L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void startAutoWorkItem(int workItemId)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_startAutoWorkItem_122, new Object[] {
                new Integer(workItemId)
            }
, -1439938438014151227L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void startProcess(int processId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_startProcess_123, new Object[] {
                new Integer(processId), userId
            }
, 5734446015243475350L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void startProcess(Vector requests)
        throws OperateException, PropertyException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_startProcess_124, new Object[] {
                requests
            }
, -3046878835448889962L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void startProcess4Invoke(int processId, String userId, String invoker)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_startProcess4Invoke_125, new Object[] {
                new Integer(processId), userId, invoker
            }
, 1721836914384850835L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public ReturnMessage startWorkItem(int workItemId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            Object result = super.ref.invoke(this, $method_startWorkItem_126, new Object[] {
                new Integer(workItemId), userId
            }
, -1457549760127200667L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public ReturnMessage suspendActivity(int activityId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            Object result = super.ref.invoke(this, $method_suspendActivity_127, new Object[] {
                new Integer(activityId), userId
            }
, 6383716060204047727L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public ReturnMessage suspendProcess(int processId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            Object result = super.ref.invoke(this, $method_suspendProcess_128, new Object[] {
                new Integer(processId), userId
            }
, -2472958414346240208L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public ReturnMessage suspendWorkItem(int workItemId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            Object result = super.ref.invoke(this, $method_suspendWorkItem_129, new Object[] {
                new Integer(workItemId), userId
            }
, 4499851189836905463L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public ReturnMessage terminateActivity(int activityId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            Object result = super.ref.invoke(this, $method_terminateActivity_130, new Object[] {
                new Integer(activityId), userId
            }
, 6525684671421689761L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public ReturnMessage terminateProcess(int processId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            Object result = super.ref.invoke(this, $method_terminateProcess_131, new Object[] {
                new Integer(processId), userId
            }
, 3244201930143591935L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public ReturnMessage terminateWorkItem(int workItemId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            Object result = super.ref.invoke(this, $method_terminateWorkItem_132, new Object[] {
                new Integer(workItemId), userId
            }
, 1301859626636515264L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void terminateWorkItem(Vector workItems)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_terminateWorkItem_133, new Object[] {
                workItems
            }
, -8828177855115695184L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public long translateId(String id, int type)
        throws OperateException, RemoteException
    {
        try
        {
            Object result = super.ref.invoke(this, $method_translateId_134, new Object[] {
                id, new Integer(type)
            }
, -865220846325841994L);
            return ((Long)result).longValue();
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void unPickWorkItem(int workItemId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_unPickWorkItem_135, new Object[] {
                new Integer(workItemId), userId
            }
, -4368164528071414060L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public String unTranslateId(long id, int type)
        throws OperateException, RemoteException
    {
        try
        {
            Object result = super.ref.invoke(this, $method_unTranslateId_136, new Object[] {
                new Long(id), new Integer(type)
            }
, -1791487050435375401L);
            return (String)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void upLoadAttachMent(int workItemId, String fileName, String path)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_upLoadAttachMent_137, new Object[] {
                new Integer(workItemId), fileName, path
            }
, -5161526108346072766L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void updateAutoStartProcessTime(String processKey, int startMode, int interval, String startDate, String startTime, int count, String endDate, String endTime, 
            String userId, int flag, String remark)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_updateAutoStartProcessTime_138, new Object[] {
                processKey, new Integer(startMode), new Integer(interval), startDate, startTime, new Integer(count), endDate, endTime, 
                userId, new Integer(flag), remark
            }
, -363893117822470583L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void updateCertificate(String name, byte certificate[])
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_updateCertificate_139, new Object[] {
                name, certificate
            }
, 1625702541277915949L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void writeLog(String level, String source, String userId, String message)
        throws OperateException, RemoteException
    {
        try
        {
            super.ref.invoke(this, $method_writeLog_140, new Object[] {
                level, source, userId, message
            }
, 4786221709279918066L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
}
