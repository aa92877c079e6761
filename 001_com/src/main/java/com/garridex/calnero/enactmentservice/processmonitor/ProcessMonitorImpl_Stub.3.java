package com.garridex.calnero.enactmentservice.processmonitor;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;

import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.util.Vector;

public final class ProcessMonitorImpl_Stub
    extends java.rmi.server.RemoteStub
    implements ProcessMonitor, java.rmi.Remote
{
    private static java.lang.reflect.Method $method_addAutoCommissionRules_0;
    private static java.lang.reflect.Method $method_addDynVirtualGuoup_1;
    private static java.lang.reflect.Method $method_archiveAllHProcess_2;
    private static java.lang.reflect.Method $method_archiveAllProcess_3;
    private static java.lang.reflect.Method $method_archiveProcess_4;
    private static java.lang.reflect.Method $method_cancelAutoCommissionRules_5;
    private static java.lang.reflect.Method $method_chooseNextActivity_6;
    private static java.lang.reflect.Method $method_chooseNextActivity_7;
    private static java.lang.reflect.Method $method_clearlog_8;
    private static java.lang.reflect.Method $method_completeActivity_9;
    private static java.lang.reflect.Method $method_completeInstantiate_10;
    private static java.lang.reflect.Method $method_completeVirtualGroup_11;
    private static java.lang.reflect.Method $method_completeWorkItem_12;
    private static java.lang.reflect.Method $method_completeWorkItem_13;
    private static java.lang.reflect.Method $method_completeWorkItem_14;
    private static java.lang.reflect.Method $method_completeWorkItem_15;
    private static java.lang.reflect.Method $method_copyWorkitem_16;
    private static java.lang.reflect.Method $method_createProcess_17;
    private static java.lang.reflect.Method $method_createProcess_18;
    private static java.lang.reflect.Method $method_createProcess4Invoke_19;
    private static java.lang.reflect.Method $method_createProcessDef_20;
    private static java.lang.reflect.Method $method_createSimulationProcess_21;
    private static java.lang.reflect.Method $method_delAutoStartProcessTime_22;
    private static java.lang.reflect.Method $method_deleteApp_23;
    private static java.lang.reflect.Method $method_deleteAppParameters_24;
    private static java.lang.reflect.Method $method_deleteCertificate_25;
    private static java.lang.reflect.Method $method_deleteForm_26;
    private static java.lang.reflect.Method $method_deleteWorkItem_27;
    private static java.lang.reflect.Method $method_dimissionUser_28;
    private static java.lang.reflect.Method $method_dplanProcessCreate_29;
    private static java.lang.reflect.Method $method_dynamicMonitor_30;
    private static java.lang.reflect.Method $method_dynamicMonitorByInline_31;
    private static java.lang.reflect.Method $method_dynamicMonitorCnc_32;
    private static java.lang.reflect.Method $method_dynamicMonitorCncByInline_33;

    public ProcessMonitorImpl_Stub(RemoteRef ref) {
        super(ref);
    }

    public int addAutoCommissionRules(int arg0, int arg1, String arg2, String arg3, String arg4, String arg5)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_addAutoCommissionRules_0, new Object[]{new Integer(arg0), new Integer(arg1), arg2, arg3, arg4, arg5}, -8351427146111754062L);
            return ((Integer) result).intValue();
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public int addDynVirtualGuoup(int arg0, int arg1, int arg2, String arg3, String arg4, String arg5, boolean arg6)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_addDynVirtualGuoup_1, new Object[]{new Integer(arg0), new Integer(arg1), new Integer(arg2), arg3, arg4, arg5, (arg6 ? Boolean.TRUE : Boolean.FALSE)}, -4800193492092278412L);
            return ((Integer) result).intValue();
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void archiveAllHProcess()
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_archiveAllHProcess_2, null, -8244858527066096546L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void archiveAllProcess(int arg0)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_archiveAllProcess_3, new Object[]{new Integer(arg0)}, -7835797834591485889L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void archiveProcess(int arg0, int arg1)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_archiveProcess_4, new Object[]{new Integer(arg0), new Integer(arg1)}, 3625038025446006131L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void cancelAutoCommissionRules(int arg0, int arg1, String arg2, String arg3)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_cancelAutoCommissionRules_5, new Object[]{new Integer(arg0), new Integer(arg1), arg2, arg3}, 2470563330343358422L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void chooseNextActivity(int arg0, String arg1, int[][] arg2)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_chooseNextActivity_6, new Object[]{new Integer(arg0), arg1, arg2}, -1777168897541616168L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void chooseNextActivity(int arg0, String arg1, String[][] arg2)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_chooseNextActivity_7, new Object[]{new Integer(arg0), arg1, arg2}, -8643111854735030576L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    static Class class$(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void clearlog()
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_clearlog_8, null, 4906250648266663657L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void completeActivity(int arg0, String arg1)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_completeActivity_9, new Object[]{new Integer(arg0), arg1}, 4679820178842104831L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void completeInstantiate(int arg0, Object[][] arg1)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_completeInstantiate_10, new Object[]{new Integer(arg0), arg1}, 1894217107056895649L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void completeVirtualGroup(int arg0, int arg1, String arg2)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_completeVirtualGroup_11, new Object[]{new Integer(arg0), new Integer(arg1), arg2}, -3205972647941335836L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public ReturnMessage completeWorkItem(int arg0)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_completeWorkItem_12, new Object[]{new Integer(arg0)}, -6881260265635311170L);
            return ((ReturnMessage) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public ReturnMessage completeWorkItem(int arg0, Object[][] arg1)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_completeWorkItem_13, new Object[]{new Integer(arg0), arg1}, 9167914915377999324L);
            return ((ReturnMessage) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public ReturnMessage completeWorkItem(int arg0, Object[][] arg1, int arg2)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_completeWorkItem_14, new Object[]{new Integer(arg0), arg1, new Integer(arg2)}, 4663448440767232139L);
            return ((ReturnMessage) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void completeWorkItem(Vector arg0)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_completeWorkItem_15, new Object[]{arg0}, -2767906908427452274L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void copyWorkitem(int arg0, int[] arg1, int arg2)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_copyWorkitem_16, new Object[]{new Integer(arg0), arg1, new Integer(arg2)}, -2504476753502207271L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[] createProcess(int arg0, String arg1, String arg2, String arg3, int arg4, String arg5)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_createProcess_17, new Object[]{new Integer(arg0), arg1, arg2, arg3, new Integer(arg4), arg5}, -7945487382370633047L);
            return ((String[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public Vector createProcess(Vector arg0)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_createProcess_18, new Object[]{arg0}, 2897024955707120932L);
            return ((Vector) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[] createProcess4Invoke(int arg0, String arg1, String arg2, String arg3, int arg4, String arg5, String arg6)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_createProcess4Invoke_19, new Object[]{new Integer(arg0), arg1, arg2, arg3, new Integer(arg4), arg5, arg6}, -6250747447858688649L);
            return ((String[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public int createProcessDef(int arg0, String arg1, int arg2)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_createProcessDef_20, new Object[]{new Integer(arg0), arg1, new Integer(arg2)}, -2377974184571420669L);
            return ((Integer) result).intValue();
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[] createSimulationProcess(int arg0, String arg1, String arg2, String arg3, int arg4, String arg5, int arg6)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_createSimulationProcess_21, new Object[]{new Integer(arg0), arg1, arg2, arg3, new Integer(arg4), arg5, new Integer(arg6)}, 3688749110068348780L);
            return ((String[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void delAutoStartProcessTime(String arg0)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_delAutoStartProcessTime_22, new Object[]{arg0}, -7081952444215287749L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void deleteApp(String arg0)
        throws DBException, Exception {
        ref.invoke(this, $method_deleteApp_23, new Object[]{arg0}, 3627314807546857651L);
    }

    public void deleteAppParameters(String arg0, String arg1)
        throws DBException, Exception {
        ref.invoke(this, $method_deleteAppParameters_24, new Object[]{arg0, arg1}, -868088487304591764L);
    }

    public void deleteCertificate(String arg0)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_deleteCertificate_25, new Object[]{arg0}, 7820434417910121863L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void deleteForm(String arg0)
        throws DBException, Exception {
        ref.invoke(this, $method_deleteForm_26, new Object[]{arg0}, 5010254321508901181L);
    }

    public void deleteWorkItem(int arg0)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_deleteWorkItem_27, new Object[]{new Integer(arg0)}, -372691578375963936L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public boolean dimissionUser(int arg0)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_dimissionUser_28, new Object[]{new Integer(arg0)}, 3353691184490755537L);
            return ((Boolean) result).booleanValue();
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[] dplanProcessCreate(int arg0, String arg1, String arg2, String arg3, int arg4, String arg5)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_dplanProcessCreate_29, new Object[]{new Integer(arg0), arg1, arg2, arg3, new Integer(arg4), arg5}, 1345698083715201382L);
            return ((String[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public byte[] dynamicMonitor(int arg0, String arg1)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_dynamicMonitor_30, new Object[]{new Integer(arg0), arg1}, -4192602192351404904L);
            return ((byte[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public byte[] dynamicMonitorByInline(int arg0, String arg1, int arg2)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_dynamicMonitorByInline_31, new Object[]{new Integer(arg0), arg1, new Integer(arg2)}, 1805497848217795526L);
            return ((byte[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public byte[] dynamicMonitorCnc(int arg0, String arg1)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_dynamicMonitorCnc_32, new Object[]{new Integer(arg0), arg1}, 7375968745820253430L);
            return ((byte[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public byte[] dynamicMonitorCncByInline(int arg0, String arg1, int arg2)
        throws OperateException, RemoteException {
        try {
            Object result = ref.invoke(this, $method_dynamicMonitorCncByInline_33, new Object[]{new Integer(arg0), arg1, new Integer(arg2)}, 4290872304295497878L);
            return ((byte[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

}
