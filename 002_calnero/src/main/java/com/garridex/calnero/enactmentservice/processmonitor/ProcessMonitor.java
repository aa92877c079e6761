/*
 * Declares the remote contract through which clients drive and inspect the enactment engine. It
 * covers listing process, activity and work item instances; creating and starting processes; and
 * moving activities and work items through suspend, resume, terminate and complete. It also covers
 * reading and writing relevant data, archiving, certificate handling, and registering applications
 * and forms. Clients obtain a stub from MonitorConnection.getProcessMonitor. Because the interface
 * extends Remote, non-remote arguments and results cross as serialized copies, so editing a
 * returned array on the client does not change server state. Several lifecycle calls return a
 * ReturnMessage whose receive methods then wait on a JMS queue for a follow-up text.
 */
package com.garridex.calnero.enactmentservice.processmonitor;

import com.garridex.calnero.distribute.partner.RemoteServer;
import com.garridex.calnero.distribute.processDef.ProcessDefRep;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.PropertyException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * RMI requires every method here to declare RemoteException or a supertype of it. The application
 * and form methods at the end meet that rule by declaring Exception, so their callers must handle
 * Exception rather than just OperateException and RemoteException.
 */
public interface ProcessMonitor extends Remote {

    /**
     * The filters are all Strings, unlike the int state codes in ProcessConstant. The untyped
     * Object[][] result has no column layout fixed by this type, so callers index it by the
     * implementation's convention.
     */
    public Object[][] getProcessInsList(String userId, String processName,
            String state) throws OperateException, RemoteException;

    public Object[][] getActivityInsList(String processInsId, String userId,
            String state) throws OperateException, RemoteException;

    /**
     * Instance ids here are Strings, whereas the lifecycle calls below take int ids, so a caller
     * holding one form must convert it to the other.
     */
    public Object[][] getVirtualGroupInsList(String processInsId,
            String activityInsId, String type)
            throws OperateException, RemoteException;

    public Object[][] getWorkItemList(String userId, String processName,
            String state) throws OperateException, RemoteException;

    public Object[][] getHWorkItemList(String userIdId, String activityName,
            String processInsId) throws OperateException, RemoteException;

    /**
     * beginTime and defaultInterval are passed as text and deadline as an int, so the
     * implementation fixes their format and unit. createSimulationProcess takes the same arguments
     * plus an int flag.
     */
    public String[] createProcess(int processDefId, String defaultOwner,
            String processName, String beginTime, int deadline,
            String defaultInterval)
            throws OperateException, RemoteException;

    public String[] createSimulationProcess(int processDefId,
            String defaultOwner, String processName,
            String beginTime, int deadline, String defaultInterval, int flag)
            throws OperateException, RemoteException;

    public int createProcessDef(int nodes, String ownerName, int flag)
            throws RemoteException, OperateException;

    /**
     * relevantDataValues is an untyped Object[][], and nothing in the signature constrains its
     * shape.
     */
    public void completeInstantiate(int processInsId,
            Object[][] relevantDataValues)
            throws OperateException, RemoteException;

    public void startProcess(int processInsId, String userId)
            throws OperateException, RemoteException;

    /**
     * The three process-level calls identify the caller by commissionId, while the activity and
     * work item variants take userId. Each returns a ReturnMessage the caller can use to wait for
     * a reply.
     */
    public ReturnMessage suspendProcess(int processInsId, String commissionId)
            throws OperateException, RemoteException;

    public ReturnMessage resumeProcess(int processInsId, String commissionId)
            throws OperateException, RemoteException;

    public ReturnMessage terminateProcess(int processInsId, String commissionId)
            throws OperateException, RemoteException;

    public ReturnMessage suspendActivity(int activityInsId, String userId)
            throws OperateException, RemoteException;

    public ReturnMessage resumeActivity(int activityInsId, String userId)
            throws OperateException, RemoteException;

    public ReturnMessage terminateActivity(int activityInsId, String userId)
            throws OperateException, RemoteException;

    /**
     * Unlike suspendActivity, resumeActivity and terminateActivity just above, completeActivity
     * returns void, so it hands back no ReturnMessage to wait on.
     */
    public void completeActivity(int activityInsId, String userId)
            throws OperateException, RemoteException;

    /**
     * startActivity has three overloads: this one, one that also carries relevantDataValues, and a
     * Vector batch form. Only the Vector form returns void instead of a ReturnMessage.
     */
    public ReturnMessage startActivity(int processInsId, int activityDefId,
            int activityInsId, String userId)
            throws OperateException, RemoteException;

    public ReturnMessage startActivity(int processInsId, int activityDefId,
            int activityInsId, String userId, Object[][] relevantDataValues)
            throws OperateException, RemoteException;

    public void pickWorkItem(int workItemId, String userId)
            throws OperateException, RemoteException;

    public void unPickWorkItem(int workItemId, String userId)
            throws OperateException, RemoteException;

    public ReturnMessage startWorkItem(int workItemId, String userId)
            throws OperateException, RemoteException;

    /**
     * Takes no userId, unlike startWorkItem just above.
     */
    public void startAutoWorkItem(int workItemId) throws OperateException,
            RemoteException;

    public ReturnMessage suspendWorkItem(int workItemId, String userId)
            throws OperateException, RemoteException;

    public ReturnMessage resumeWorkItem(int workItemId, String userId)
            throws OperateException, RemoteException;

    public ReturnMessage terminateWorkItem(int workItemId, String userId)
            throws OperateException, RemoteException;

    /**
     * completeWorkItem has four overloads: with data values, with none, with data values plus an
     * int direction, and a Vector batch form. Only the Vector form returns void instead of a
     * ReturnMessage.
     */
    public ReturnMessage completeWorkItem(int workItemId, Object[][] relevantDataValues)
            throws OperateException, RemoteException;

    public ReturnMessage completeWorkItem(int workItemId)
    throws OperateException, RemoteException;

    public ReturnMessage completeWorkItem(int workItemId,
            Object[][] relevantDataValues, int direction)
            throws OperateException, RemoteException;

    public void ignoreWorkItem(int workItemId, String userId)
            throws OperateException, RemoteException;

    /**
     * Identifies the target by process and activity instance ids rather than by a work item id.
     */
    public void redoWorkItem(int processInsId, int activityInsId, String userId)
            throws OperateException, RemoteException;

    /**
     * A second overload further down takes an int[] of ids with the same from and to user Strings.
     */
    public void reassignWorkItem(int workItemId, String fromId, String toId)
            throws OperateException, RemoteException;

    /**
     * Both chooseNextActivity overloads start with (int, String) and differ only in the last
     * parameter, String[][] here and int[][] below. Passing a literal null as that argument
     * therefore fails to compile as ambiguous. The leading int is a work item id here and a
     * process instance id there.
     */
    public void chooseNextActivity(int workItemId, String fromUserId,
            String[][] nextActivityList)
            throws OperateException, RemoteException;

    public void chooseNextActivity(int processInsId,
            String fromUserId, int[][] toList)
            throws OperateException, RemoteException;

    public void retakeActivity(int processId, int activityId)
            throws RemoteException, OperateException;

    /**
     * The two previousActivity overloads differ by arity; the three-argument form adds a previous
     * process id.
     */
    public void previousActivity(int workItemId, int previousWorkItemId)
            throws RemoteException, OperateException;

    public void previousActivity(int workItemId, int previousProcessId,
            int previousWorkItemId)
            throws RemoteException, OperateException;

    public void setConditionTransition(int workItemId,
            int previousWorkItemId, int nextpevious)
            throws RemoteException, OperateException;

    public void setNoConditionTransition(int workItemId,
            int previousWorkItemId, int nextpevious)
            throws RemoteException, OperateException;

    /**
     * Returns a raw List, as do the other List methods in this interface, so the element type is
     * unchecked and callers must cast each element.
     */
    public List getNextActivityList(int workItemId,
            int nextPrevious) throws RemoteException, OperateException;

    public boolean isProcessInsEnd(int processId)
            throws RemoteException, OperateException;

    public void writeLog(String userId, String type,
            String activityId, String message)
            throws RemoteException, OperateException;

    /**
     * setAutoStartProcessTime and updateAutoStartProcessTime take identical parameter lists with
     * type as a String. getAutoStartProcessTime takes type as an int, and delAutoStartProcessTime
     * takes a single String id.
     */
    public void setAutoStartProcessTime(String doTime, int interval,
                                        int processId, String type,
                                        String mes, int comId,
                                        String remain, String endTime,
                                        String commisionId, int state,
                                        String processName)
            throws RemoteException, OperateException;

    public Object[][] getAutoStartProcessTime(int processId, int type)
            throws RemoteException, OperateException;

    public void updateAutoStartProcessTime(String doTime,
            int interval, int processId,
            String type, String mes,
            int comId,
            String remain,
            String endTime,
            String commisionId,
            int state,
            String processName)

            throws RemoteException, OperateException;

    public void delAutoStartProcessTime(String id)
            throws RemoteException, OperateException;

    /**
     * Only the server and local path Strings travel in this call; no file content appears in the
     * signature.
     */
    public void upLoadAttachMent(int workItemId, String serverPath,
            String localPath)
            throws RemoteException, OperateException;

    public void deleteWorkItem(int workItemId)
            throws RemoteException, OperateException;

    /**
     * Relevant data can be read whole as an Object[][] or one value at a time by int id or by
     * String name. setRelevantData writes it back the same three ways, and single values are read
     * and written as Strings.
     */
    public Object[][] getRelevantData(int processInsId)
            throws RemoteException, OperateException;

    public String getRelevantDataValue(int processInsId, int relevantDataId)
            throws OperateException, RemoteException;

    public String getRelevantDataValue(int processInsId, String relevantDataName)
            throws OperateException, RemoteException;

    public void setRelevantData(int processInsId, Object[][] list)
            throws RemoteException, OperateException;

    public void setRelevantData(int processInsId, String dataName, String value)
            throws RemoteException, OperateException;

    public void setRelevantData(int processInsId, int dataId, String value)
            throws RemoteException, OperateException;

    /**
     * archiveProcess names one instance id and an int type, archiveAllProcess takes only the int
     * type, and archiveAllHProcess takes nothing.
     */
    public void archiveProcess(int processInstanceId, int type)
            throws RemoteException, OperateException;

    public void archiveAllProcess(int type)
            throws RemoteException, OperateException;

    public void archiveAllHProcess()
            throws RemoteException, OperateException;

    public void clearlog()
            throws RemoteException, OperateException;

    public void restart()
            throws RemoteException, OperateException;

    public void setProcessName(int processInstanceId,
            String name)
            throws RemoteException, OperateException;

    public void setProcessDescription(int processInstanceId, String description)
            throws RemoteException, OperateException;

    public void sendMessageToIQ(String senderId, String receiverId,
            String message)
            throws RemoteException, OperateException;

    public int[] getNextActivityParticipantId(int processId, int activityId)
            throws OperateException, RemoteException;

    public String prepareGetPdsOnServer(String url) throws OperateException,
            RemoteException;

    /**
     * For this array to cross RMI, ProcessDefRep must be Serializable or a remote type.
     */
    public ProcessDefRep[] getPdsOnserver(String url) throws OperateException,
            RemoteException;

    public void reisterServer(RemoteServer server, byte[] b)
            throws OperateException, RemoteException;

    /**
     * Certificates leave as a byte[] from exportCertificate and arrive as a byte[] with an alias
     * through updateCertificate. getTrustedCertificates returns java.security.cert.Certificate
     * objects, which are Serializable and so cross RMI as copies.
     */
    public byte[] exportCertificate(String command)
            throws OperateException, RemoteException;


    public void deleteCertificate(String alias) throws OperateException,
            RemoteException;

    public void updateCertificate(String alias, byte[] b)
            throws OperateException, RemoteException;

    public Certificate[] getTrustedCertificates() throws OperateException,
            RemoteException;

    public String[] getSenderTable() throws OperateException,
            RemoteException;

    public Object[][] getSql(String sql)
            throws OperateException, RemoteException;

    public String[][] getNextActivityIdAndName(int processId, int activityId)
            throws RemoteException, OperateException;

    public String[][] getProcessInsObjectByName(String processName,
            String state)
            throws OperateException, RemoteException;

    public String[] getProcessInsObject(int propId)
            throws OperateException, RemoteException;

    public int getActivityPrevious(int propId, int actid)
            throws OperateException, RemoteException;

    public String[] getActivityObject(int propid, int aciid)
            throws OperateException, RemoteException;

    public List getActivityList(int processid)
            throws OperateException, RemoteException;

    public List getActivityDefList(int propid)
            throws OperateException, RemoteException;

    public List getActivityDefList(int propid, int actid)
            throws OperateException, RemoteException;

    public List getTokenBoxInsList(int processId) throws OperateException,
            RemoteException;

    public List getTransitionInsList(int processId)
            throws OperateException, RemoteException;

    public List getTransitionDefList(int propId)
            throws OperateException, RemoteException;

    public List getTransitionDefList(int propid, int actid)
            throws OperateException, RemoteException;

    public String[] getProcessDefObject(int propId)
            throws OperateException, RemoteException;

    public String[] getProcessDef(int propid, int prpver)
            throws OperateException, RemoteException;

    public List getJoinTransitionList(int processid, int actid,
            int jointype)
            throws OperateException, RemoteException;

    public List getsplitTransitionList(int activityid, int actsplitid,
            int transitionsplittype)
            throws OperateException, RemoteException;

    public List getEngineObject() throws OperateException,
            RemoteException;

    /**
     * dynamicMonitor and its six relatives below all return a byte[] whose format this interface
     * does not fix. The ByInline forms put a rootProcessInsId ahead of userId and processInsId.
     * This first form takes a name where all the others take userId.
     */
    public byte[] dynamicMonitor(int processInsId, String name)
            throws OperateException, RemoteException;

    public String[] getSubProcessActivityArgs(int processId, int activityId)
            throws OperateException, RemoteException;

    /**
     * Both parsePerformer overloads return an int[]; one starts from a process id, the other from
     * a performer String plus an activity id.
     */
    public int[] parsePerformer(int processId)
            throws OperateException, RemoteException;

    public int[] parsePerformer(String performer, int activityId)
            throws OperateException, RemoteException;

    public boolean hasProcessIns(int processInsId) throws OperateException,
            RemoteException;

    public String[] getMessage(String iqname, boolean flag) throws OperateException,
            RemoteException;

    public byte[] dynamicMonitorByInline(int rootProcessInsId, String userId, int processInsId) throws OperateException,
            RemoteException;

    /**
     * The Vector forms of createProcess, startProcess, startActivity, terminateWorkItem and
     * completeWorkItem take raw Vectors. The element types and order they expect are therefore a
     * runtime contract with the implementation. Only startProcess(Vector) also declares
     * PropertyException.
     */
    public Vector createProcess(Vector vector)
            throws OperateException, RemoteException;

    public void startProcess(Vector vector)
            throws RemoteException, OperateException, PropertyException;

    public void startActivity(Vector vector)
            throws RemoteException, OperateException;

    public void terminateWorkItem(Vector vWorkItemId)
            throws OperateException, RemoteException;

    public void completeWorkItem(Vector paras)
            throws OperateException, RemoteException;

    /**
     * getReleVantData and setReleVantData differ from getRelevantData and setRelevantData only in
     * letter case, which Java treats as distinct names. They take a single Object[][] with no
     * separate process instance id.
     */
    public Object[][] getReleVantData(Object[][] array)
            throws RemoteException, OperateException;

    public void setReleVantData(Object[][] array)
            throws RemoteException, OperateException;

    /**
     * The work item id is a String here, although the other work item methods take it as an int.
     */
    public void completeVirtualGroup(int grouId, int actId, String workItemId)
            throws RemoteException, OperateException;

    public List getNoteActivityList(int activityId)
            throws RemoteException, OperateException;

    public String[][] getMultiIPAndID(String participantId,
            String participantType,String tableId)
            throws RemoteException, OperateException;

    public ArrayList getOvertimeList(String user,
            String processName,String state)
            throws RemoteException, OperateException;

    public ArrayList getProcessOvertimeList(String processInsId,
            String userId)
            throws RemoteException, OperateException;

    public int addDynVirtualGuoup(int activityId, int groupId, int type,
                                  String flow, String participant,
                                  String ordinate,
                                  boolean modifiable)
            throws RemoteException, OperateException;

    public long translateId(String id, int idType)
            throws RemoteException, OperateException;

    public String unTranslateId(long id, int idType)
            throws RemoteException, OperateException;

    /**
     * addAutoCommissionRules takes principalId before clientId, while modifyAutoCommissionRules
     * and cancelAutoCommissionRules take clientId before principalId. All of these are Strings, so
     * the compiler will not catch a swapped pair.
     */
    public int addAutoCommissionRules(int processDefId,
                                      int condition,
                                      String principalId,
                                      String clientId,
                                      String startTime,
                                      String endTime)
            throws RemoteException, OperateException;

    public int modifyAutoCommissionRules(int index,
                                         int condition,
                                         String clientId,
                                         String principalId,
                                         String startTime,
                                         String endTime)
            throws RemoteException, OperateException;

    public void signForWorkitem(int workItemId)
            throws RemoteException, OperateException;

    public void copyWorkitem(int workItemId, int[] array, int type)
            throws RemoteException, OperateException;

    public void reassignWorkItem(int[] arrayPrevious,
                                 String fromUserId,
                                 String toUserId)
            throws OperateException, RemoteException;

    public void cancelAutoCommissionRules(int processDefId,
                                          int condition,
                                          String clientId,
                                          String principalId)
            throws OperateException, RemoteException;

    public byte[] dynamicMonitorNoTokenBoxByInline(int rootProcessInsId,
            String userId, int processInsId)
            throws OperateException, RemoteException;

    public byte[] dynamicMonitorNoTokenBox(int processInsId,
            String userId)
            throws OperateException, RemoteException;

    public byte[] dynamicMonitorCncByInline(int rootProcessInsId,
                                            String userId,
                                            int processInsId)
            throws OperateException, RemoteException;

    public byte[] dynamicMonitorCnc(int processInsId,
                                    String userId)
            throws OperateException, RemoteException;

    public void sendMsnMessage(String fromUserId,
                               String toUserId)
            throws RemoteException, OperateException;

    /**
     * userId is an int here, while most other methods take user ids as Strings.
     */
    public boolean dimissionUser(int userId)
            throws RemoteException, OperateException;

    public byte[] dynamicMonitorNew(int processInsId,
                                    String userId)
            throws OperateException, RemoteException;

    /**
     * The application and form registry methods pass records as String[] values and filters as a
     * String condition, and they return lists as String[][]. Nothing in the signatures fixes which
     * array position holds which field.
     */
    public String[][] getApplicationDataList(String condition)
            throws DBException, Exception;

    public String[] getApplicationData(String id)
            throws DBException, Exception;

    public void registerApp(String[] values)
            throws DBException, Exception;

    public void registerAppParameters(String[] values)
            throws DBException, Exception;

    public void modifyAppParameters(String[] values)
            throws DBException, Exception;

    public void deleteApp(String id)
            throws DBException, Exception;

    public void deleteAppParameters(String appId,
                                    String id)
            throws DBException, Exception;

    public void modifyApp(String[] values)
            throws DBException, Exception;

    public String[][] getAppParametersDataList(String condition)
            throws DBException, Exception;

    public String[] getFormData(String id)
            throws DBException, Exception;

    public String[][] getFormDataList(String condition)
            throws DBException, Exception;

    public void registerForm(String[] values)
            throws DBException, Exception;

    public void deleteForm(String id)
            throws DBException, Exception;

    public void modifyForm(String[] values)
            throws DBException, Exception;
}
