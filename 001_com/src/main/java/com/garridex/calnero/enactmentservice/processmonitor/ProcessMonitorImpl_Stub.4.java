package com.garridex.calnero.enactmentservice.processmonitor;

import com.garridex.calnero.distribute.processDef.ProcessDefRep;

import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteStub;
import java.util.ArrayList;
import java.util.List;

/**
 * Remote stub for the process monitor service: forwards each monitor
 * operation to the server reference and unpacks the returned value.
 */
public final class ProcessMonitorImpl_Stub
    extends RemoteStub
    implements ProcessMonitor, Remote
{
    private static java.lang.reflect.Method $method_dynamicMonitorNew_34;
    private static java.lang.reflect.Method $method_dynamicMonitorNoTokenBox_35;
    private static java.lang.reflect.Method $method_dynamicMonitorNoTokenBoxByInline_36;
    private static java.lang.reflect.Method $method_exportCertificate_37;
    private static java.lang.reflect.Method $method_getActivityDefList_38;
    private static java.lang.reflect.Method $method_getActivityDefList_39;
    private static java.lang.reflect.Method $method_getActivityInsList_40;
    private static java.lang.reflect.Method $method_getActivityList_41;
    private static java.lang.reflect.Method $method_getActivityObject_42;
    private static java.lang.reflect.Method $method_getActivityPrevious_43;
    private static java.lang.reflect.Method $method_getAppParametersDataList_44;
    private static java.lang.reflect.Method $method_getApplicationData_45;
    private static java.lang.reflect.Method $method_getApplicationDataList_46;
    private static java.lang.reflect.Method $method_getAutoStartProcessTime_47;
    private static java.lang.reflect.Method $method_getEngineObject_48;
    private static java.lang.reflect.Method $method_getFormData_49;
    private static java.lang.reflect.Method $method_getFormDataList_50;
    private static java.lang.reflect.Method $method_getHWorkItemList_51;
    private static java.lang.reflect.Method $method_getJoinTransitionList_52;
    private static java.lang.reflect.Method $method_getMessage_53;
    private static java.lang.reflect.Method $method_getMultiIPAndID_54;
    private static java.lang.reflect.Method $method_getNextActivityIdAndName_55;
    private static java.lang.reflect.Method $method_getNextActivityList_56;
    private static java.lang.reflect.Method $method_getNextActivityParticipantId_57;
    private static java.lang.reflect.Method $method_getNoteActivityList_58;
    private static java.lang.reflect.Method $method_getOvertimeList_59;
    private static java.lang.reflect.Method $method_getPdsOnserver_60;
    private static java.lang.reflect.Method $method_getProcessDef_61;
    private static java.lang.reflect.Method $method_getProcessDefObject_62;
    private static java.lang.reflect.Method $method_getProcessInsList_63;
    private static java.lang.reflect.Method $method_getProcessInsObject_64;
    private static java.lang.reflect.Method $method_getProcessInsObjectByName_65;
    private static java.lang.reflect.Method $method_getProcessOvertimeList_66;
    private static java.lang.reflect.Method $method_getReleVantData_67;
    private static java.lang.reflect.Method $method_getRelevantData_68;
    private static java.lang.reflect.Method $method_getRelevantDataValue_69;

    //--------------------------------------------------
    // methods from ProcessMonitor:
    //--------------------------------------------------

    public byte[] dynamicMonitorNew(int arg1, java.lang.String arg2) throws com.garridex.calnero.enactmentservice.exception.OperateException,java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_dynamicMonitorNew_34,
                           new Object[] {new Integer(arg1), arg2},
                           3902305178201211830L);
            return ((byte[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public byte[] dynamicMonitorNoTokenBox(int arg1, java.lang.String arg2) throws com.garridex.calnero.enactmentservice.exception.OperateException,java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_dynamicMonitorNoTokenBox_35,
                           new Object[] {new Integer(arg1), arg2},
                           1134543287187866536L);
            return ((byte[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public byte[] dynamicMonitorNoTokenBoxByInline(int arg1, java.lang.String arg2, int arg3) throws com.garridex.calnero.enactmentservice.exception.OperateException,java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_dynamicMonitorNoTokenBoxByInline_36,
                           new Object[] {new Integer(arg1), arg2,
                                         new Integer(arg3)},
                           -7036941542351722814L);
            return ((byte[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public byte[] exportCertificate(java.lang.String arg1) throws com.garridex.calnero.enactmentservice.exception.OperateException,java.rmi.RemoteException {
        try {
            Object ret = ref.invoke(this, $method_exportCertificate_37,
                                    new Object[] {arg1},
                                    6523555258511939270L);
            return ((byte[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public List getActivityDefList(int arg1) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getActivityDefList_38,
                           new Object[] {new Integer(arg1)},
                           -676257457178567884L);
            return ((List) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public List getActivityDefList(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getActivityDefList_39,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           -1949824820334846330L);
            return ((List) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public Object[][] getActivityInsList(java.lang.String arg1,
                                         java.lang.String arg2,
                                         java.lang.String arg3) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getActivityInsList_40,
                           new Object[] {arg1, arg2, arg3},
                           5310184754989586344L);
            return ((Object[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public List getActivityList(int arg1) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getActivityList_41,
                           new Object[] {new Integer(arg1)},
                           -8499502004333901226L);
            return ((List) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[] getActivityObject(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getActivityObject_42,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           6408447726470904285L);
            return ((java.lang.String[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public int getActivityPrevious(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getActivityPrevious_43,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           -6284226032650065056L);
            return ((java.lang.Integer) ret).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[][] getAppParametersDataList(java.lang.String arg1) throws
        com.garridex.calnero.enactmentservice.exception.DBException,
        java.lang.Exception {
        Object ret = ref.invoke(this, $method_getAppParametersDataList_44,
                                new Object[] {arg1},
                                3730714906160872215L);
        return ((java.lang.String[][]) ret);
    }

    public String[] getApplicationData(java.lang.String arg1) throws
        com.garridex.calnero.enactmentservice.exception.DBException,
        java.lang.Exception {
        Object ret = ref.invoke(this, $method_getApplicationData_45,
                                new Object[] {arg1},
                                -6709281446563338263L);
        return ((java.lang.String[]) ret);
    }

    public String[][] getApplicationDataList(java.lang.String arg1) throws
        com.garridex.calnero.enactmentservice.exception.DBException,
        java.lang.Exception {
        Object ret = ref.invoke(this, $method_getApplicationDataList_46,
                                new Object[] {arg1},
                                -3663353869079474437L);
        return ((java.lang.String[][]) ret);
    }

    public Object[][] getAutoStartProcessTime(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getAutoStartProcessTime_47,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           -1931132830765787661L);
            return ((Object[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public List getEngineObject() throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getEngineObject_48, null,
                           -8549015139817612930L);
            return ((List) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[] getFormData(java.lang.String arg1) throws
        com.garridex.calnero.enactmentservice.exception.DBException,
        java.lang.Exception {
        Object ret = ref.invoke(this, $method_getFormData_49,
                                new Object[] {arg1},
                                -1356562193863606027L);
        return ((java.lang.String[]) ret);
    }

    public String[][] getFormDataList(java.lang.String arg1) throws
        com.garridex.calnero.enactmentservice.exception.DBException,
        java.lang.Exception {
        Object ret = ref.invoke(this, $method_getFormDataList_50,
                                new Object[] {arg1},
                                -5389273326206115234L);
        return ((java.lang.String[][]) ret);
    }

    public Object[][] getHWorkItemList(java.lang.String arg1,
                                       java.lang.String arg2,
                                       java.lang.String arg3) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getHWorkItemList_51,
                           new Object[] {arg1, arg2, arg3},
                           8900434958546167194L);
            return ((Object[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public List getJoinTransitionList(int arg1, int arg2, int arg3) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getJoinTransitionList_52,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2),
                                         new Integer(arg3)},
                           796406042938081763L);
            return ((List) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[] getMessage(java.lang.String arg1, boolean arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getMessage_53,
                           new Object[] {arg1,
                                         ((arg2) ? Boolean.TRUE : Boolean.FALSE)},
                           -2095675958505889321L);
            return ((java.lang.String[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[][] getMultiIPAndID(java.lang.String arg1,
                                      java.lang.String arg2,
                                      java.lang.String arg3) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getMultiIPAndID_54,
                           new Object[] {arg1, arg2, arg3},
                           5294769653047131605L);
            return ((java.lang.String[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[][] getNextActivityIdAndName(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getNextActivityIdAndName_55,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           3511076827972379092L);
            return ((java.lang.String[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public List getNextActivityList(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getNextActivityList_56,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           7805355799555189252L);
            return ((List) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public int[] getNextActivityParticipantId(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getNextActivityParticipantId_57,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           6061449249791772755L);
            return ((int[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public List getNoteActivityList(int arg1) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getNoteActivityList_58,
                           new Object[] {new Integer(arg1)},
                           -9216651106329537681L);
            return ((List) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public ArrayList getOvertimeList(java.lang.String arg1,
                                     java.lang.String arg2,
                                     java.lang.String arg3) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getOvertimeList_59,
                           new Object[] {arg1, arg2, arg3},
                           1851802377834835762L);
            return ((ArrayList) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public ProcessDefRep[] getPdsOnserver(java.lang.String arg1) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getPdsOnserver_60,
                           new Object[] {arg1},
                           -5070837160297874659L);
            return ((ProcessDefRep[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[] getProcessDef(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret = ref.invoke(this, $method_getProcessDef_61,
                                    new Object[] {new Integer(arg1),
                                                  new Integer(arg2)},
                                    -3752088383215560653L);
            return ((java.lang.String[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[] getProcessDefObject(int arg1) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getProcessDefObject_62,
                           new Object[] {new Integer(arg1)},
                           7091853701083368304L);
            return ((java.lang.String[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public Object[][] getProcessInsList(java.lang.String arg1,
                                        java.lang.String arg2,
                                        java.lang.String arg3) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getProcessInsList_63,
                           new Object[] {arg1, arg2, arg3},
                           8301746881610709738L);
            return ((Object[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[] getProcessInsObject(int arg1) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getProcessInsObject_64,
                           new Object[] {new Integer(arg1)},
                           -9039491587329293450L);
            return ((java.lang.String[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[][] getProcessInsObjectByName(java.lang.String arg1,
                                                java.lang.String arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getProcessInsObjectByName_65,
                           new Object[] {arg1, arg2},
                           -8639014212031222583L);
            return ((java.lang.String[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public ArrayList getProcessOvertimeList(java.lang.String arg1,
                                            java.lang.String arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getProcessOvertimeList_66,
                           new Object[] {arg1, arg2},
                           8720006236717465395L);
            return ((ArrayList) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public Object[][] getReleVantData(Object[][] arg1) throws com.garridex.calnero.enactmentservice.exception.OperateException,java.rmi.RemoteException {
        try {
            Object ret = ref.invoke(this, $method_getReleVantData_67,
                                    new Object[] {arg1},
                                    -5360672661260053365L);
            return ((Object[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public Object[][] getRelevantData(int arg1) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getRelevantData_68,
                           new Object[] {new Integer(arg1)},
                           1210126781981827154L);
            return ((Object[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String getRelevantDataValue(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            Object ret =
                ref.invoke(this, $method_getRelevantDataValue_69,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           6866356651158774632L);
            return ((java.lang.String) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

}
