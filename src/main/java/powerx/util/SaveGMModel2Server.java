/*
 * Sends process models to a process-definition server through a fixed series of servlet requests.
 * After one simulated login, saveInTemp and saveInFormal call doSave for each model. doSave
 * expands the model into definition text and posts SAVEPROCESS, then SAVEPROCESSFILEINFO,
 * SAVEPARTICIPANT, USEDAPPLICATION and USEDFORM; saveInFormal then adds a CHECKIN request. Only
 * the first process of each model is read. The static saveFailed flag links the steps: doSave
 * clears it, the request helpers set it on a failed answer or an exception, and the callers read
 * it after each doSave.
 */
package powerx.util;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.xml.OCLExpander;
import com.garridex.calnero.process.processdefinitionclient.xml.TemplateReader;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * SaveGMModel2Server类完成GMModel模型的数据向服务器的持久化工作<br>
 * 该类中所有的WorkflowProcessModel对象都只有一个元素，即List中的一个实体
 *
 */
public class SaveGMModel2Server
{
    /**
     * Storage area code, sent as the "kind" request parameter and as the file info's formal flag;
     * saveProcessFileInfo turns 0 into state flag 0 and 1 into state flag 2.
     */
    private static int kind_temp = 0;//表示临时区
    private static int kind_formal = 1;//表示正式区
    // Set when a request of the current doSave does not succeed.
    private static boolean saveFailed = false;

    /**
     * 将模型保存到工作空间（临时）
     * @param models
     * @param filePath
     */
    public static void saveInTemp(List<GMModel> models, String filePath)
    {
        // When the simulated login fails, nothing is saved and this method prints nothing. Models
        // are saved one at a time; a failed model gets no success message and the loop moves on,
        // so one failure does not stop the rest.
        if (LoginSimulation.loginSimulation())
        {
            for (int i = 0; i < models.size(); i++)
            {
                GMModel model = models.get(i);
                // The path is normalised by getFilePath before it is sent, while the success
                // message shows the caller's raw path.
                doSave(model, kind_temp, getFilePath(filePath));
                if (saveFailed)
                {
                    continue;
                }
                System.out.println("[SaveGMModel2Server]: saveInTemp successfully!"
                        + "FilePath: " + filePath);
            }
        }
    }

    /**
     * 将模型保存到正式区
     * @param models
     * @param filePath
     */
    public static void saveInFormal(List<GMModel> models, String filePath)
    {
        // The null check covers only the list and the path; the failure message below is printed
        // for those cases and not when the login fails.
        if (models != null && filePath != null)
        {
            if (LoginSimulation.loginSimulation())
            {
                for (int i = 0; i < models.size(); i++)
                {
                    GMModel model = models.get(i);
                    // The model is saved to the temporary area and the check-in moves it to the
                    // formal one; it runs only after doSave succeeded.
                    doSave(model, kind_temp, getFilePath(filePath));
                    if (saveFailed)
                    {
                        continue;
                    }
                    // The check-in result is neither returned nor recorded in saveFailed, so the
                    // success message below is printed whatever the server answered to CHECKIN.
                    checkModelInOrOut("CHECKIN", model);
                    System.out.println("[SaveGMModel2Server]: saveInFormal successfully!"
                            + "FilePath: " + filePath);
                }
            }
        }
        else
        {
            System.err.println("[SaveGMModel2Server]: saveInFormal failure!");
        }
    }

    /**
     * 检入或检出GMModel模型
     * @param cmd
     * @param gm
     */
    private static void checkModelInOrOut(String cmd, GMModel gm)
    {
        // Identifies the model on the server by model name, first process name and current user
        // id, the same names the save requests send.
        String model = gm.getModelHeader().getName();
        String process = ((WorkflowProcessModel) gm.getProcesses().get(0)).getName();

        HashMap hm = new HashMap();
        hm.put("COMMAND", cmd);
        hm.put("modelName", model);
        hm.put("processName", process);
        hm.put("userID", Globals.getUserId());

        PDSReturnObject msgObject = null;

        try
        {
            ServletConnection conn = new ServletConnection();
            conn.postData(hm);
            conn.executeCommand();

            msgObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();

            // An answer that is not a success is cast to PDSErrorMessage and its text printed,
            // while connection exceptions print a stack trace; in both cases the outcome stays
            // inside this method.
            if (msgObject.isSuccess())
            {
                return;
            }
            System.err.println(((PDSErrorMessage) msgObject).getErrorMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    //从路径中获取流程文件的路径
    private static String getFilePath(String inputPath)
    {
        // Rebuilds the path as a rooted directory ending in "/": if the split gives the pieces
        // proc and sub, the loop yields "proc/sub/" and the prefix makes "/proc/sub/". If the
        // split yields no pieces, the trimmed input just gets "/" appended, and a null input fails
        // at trim.
        String filePathStr = "";
        filePathStr = inputPath.trim();
        String[] procPathArray = StringUtil.split(filePathStr, "/");
        if (procPathArray.length > 0)
        {
            filePathStr = "";
            for (int i = 0; i < procPathArray.length; i++)
            {
                filePathStr = filePathStr + procPathArray[i] + "/";
            }
            filePathStr = "/" + filePathStr;
        }
        else
        {
            filePathStr = filePathStr + "/";
        }
        return filePathStr;
    }

    //将模型存入临时区或者正式区
    private static void doSave(GMModel model, int dir_kind, String filePath)
    {
        // The flag is reset here so that a failure left by the previous model does not mark this
        // one as failed; the helpers below only ever set it to true.
        saveFailed = false;
        //模板
        String template_str = "/dtd/template_" + Locale.getDefault() + ".xml";
        Hashtable _templates = TemplateReader.readFile(template_str);
        OCLExpander _expander = new OCLExpander(_templates);

        //模型名称
        String modelName = model.getModelHeader().getName();
        //流程名称
        WorkflowProcessModel process = (WorkflowProcessModel) model.getProcesses().get(0);
        String processName = process.getName();
        //流程ID
        int processId = process.getId();

        Writer fw = new StringWriter();
        //获取流程定义字符串
        _expander.expand(fw, model, "", "");
        String processInfo = fw.toString();
        //获取进程类型
        String processType = process.getClassification();

        //storeModelProcess（存储流程信息,需要获取登录用户ID，模型名称，流程名称，流程信息，流程类型）
        if (!saveModel(model, modelName, processName, processId, processInfo,
                processType, filePath, dir_kind))
        {//保存模型信息
            // saveModel reports failure only through its return value, so the flag is set here.
            // Returning at once means no file info, participants, applications or forms are sent
            // for a process the server did not accept.
            saveFailed = true;
            System.err.println("[SaveGMModel2Server]: doSave failure!");
            return;
        }

        //storeProcessFileInfo（存储流程文件信息）
        saveProcessFileInfo(model, process, modelName, processName, processId,
                filePath, dir_kind);

        //保存参与者
        PDSParticipantListInfo participantList = new PDSParticipantListInfo();
        // Participants are taken straight from the model's list and cast to PDSParticipantInfo; a
        // null list is sent as an empty array rather than skipped.
        ArrayList al = model.getParticipants();
        int tmpSize = 0;
        if (al != null)
        {
            tmpSize = al.size();
        }
        PDSParticipantInfo[] partInfo = new PDSParticipantInfo[tmpSize];
        for (int i = 0; i < tmpSize; i++)
        {
            partInfo[i] = (PDSParticipantInfo) al.get(i);
        }
        participantList.setParticipantList(partInfo);
        saveParticipant(modelName, processName, participantList);

        //保存应用程序
        saveUsedApp(model, modelName, processName);
        //保存过程界面
        saveUsedForm(model, modelName, processName);
        // The file info, participant, application and form requests all run even after one of them
        // fails, so this one check covers all four.
        if (saveFailed)
        {
            System.err.println("[SaveGMModel2Server]: doSave failure!");
            return;
        }
        //修改model的修改标志位为false
        model.setChanged(false);
        // The flags are cleared only when every request above succeeded.
        model.setNewCreated(false);
        System.out.println("[SaveGMModel2Server]: doSave successfully!");
    }

    //storeModelProcess
    private static boolean saveModel(GMModel model, String modelName,
            String processName, int processId, String processInfo,
            String processType, String filePath, int dir_kind)
    {
        // Returns true only when the server answers success; an unsuccessful answer and an
        // exception both leave false, and this method never sets saveFailed. The message for an
        // unsuccessful answer names an existing model file as the cause without reading the
        // server's reply.
        boolean success = false;

        HashMap hm = new HashMap();
        // Numeric ids are sent as strings, and newProcessFlag is always "true" here.
        String modelID = Integer.toString(model.getModelHeader().getId());
        String processID = Integer.toString(processId);
        hm.put("COMMAND", "SAVEPROCESS");
        hm.put("userID", Globals.getUserId());
        hm.put("kind", String.valueOf(dir_kind));
        hm.put("modelID", modelID);
        hm.put("processID", processID);
        hm.put("processInfo", processInfo);
        hm.put("processType", processType);
        hm.put("modelName", modelName);
        hm.put("processName", processName);
        hm.put("newProcessFlag", "true");
        hm.put("filePath", filePath);

        PDSReturnObject returnObject = null;
        try
        {
            ServletConnection conn = new ServletConnection();
            conn.postData(hm);
            conn.executeCommand();

            returnObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();

            if (returnObject.isSuccess() == false)
            {
                success = false;
                System.err.println("[SaveGMModel2Server]: 模型文件已存在，请修改文件名");
            }
            else
            {
                success = true;
                System.out.println("[SaveGMModel2Server]: saveModel successfully!");
            }
        }
        catch (Exception ex)
        {
            System.err.println("[SaveGMModel2Server]: saveModel failure!");
            ex.printStackTrace();
        }
        return success;
    }

    //storeProcessFileInfo
    private static void saveProcessFileInfo(GMModel model, WorkflowProcessModel process,
            String modelName, String processName, int processId, String filePath,
            int dir_kind)
    {
        // The checkout user is the current user id and the open flag is 0; the whole object is
        // serialised with PDCCommonUtil.getContent into a single request parameter.
        PDSProcessFileInfo processFileInfo = new PDSProcessFileInfo();
        processFileInfo.setCheckoutUser(new String(Globals.getUserId()));
        processFileInfo.setFormalFlag(dir_kind);
        processFileInfo.setModelID(model.getModelHeader().getId());
        processFileInfo.setModelName(modelName);
        processFileInfo.setOpenFlag(0);
        processFileInfo.setProcessDesc(model.getModelHeader().getDescription());
        processFileInfo.setProcessID(processId);
        processFileInfo.setProcessName(processName);
        processFileInfo.setProcessType(process.getClassification());
        processFileInfo.setProcessPath(filePath);
        //StateFlag 流程的状态标志：临时区为0，正式区为2
        if (dir_kind == 0)
        {
            processFileInfo.setStateFlag(0);
        }
        else if (dir_kind == 1)
        {
            processFileInfo.setStateFlag(2);
        }

        // A dir_kind other than 0 or 1 leaves the state flag unset by this method.
        HashMap hm = new HashMap();
        hm.put("COMMAND", "SAVEPROCESSFILEINFO");
        hm.put("processFileInfo", PDCCommonUtil.getContent(processFileInfo));

        PDSReturnObject returnObject = null;

        try
        {
            ServletConnection conn = new ServletConnection();
            conn.postData(hm);
            conn.executeCommand();

            returnObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();

            // Both an unsuccessful answer and an exception set saveFailed, so doSave still sends
            // the remaining requests and reports the failure at its final check.
            if (returnObject.isSuccess() == false)
            {
                saveFailed = true;
                System.err.println("[SaveGMModel2Server]: saveProcessFileInfo failure!");
            }
            else
            {
                System.out.println("[SaveGMModel2Server]: saveProcessFileInfo successfully!");
            }
        }
        catch (Exception ex)
        {
            saveFailed = true;
            System.err.println("[SaveGMModel2Server]: saveProcessFileInfo failure!");
            ex.printStackTrace();
        }
    }

    //saveParticipant
    private static void saveParticipant(String modelName, String processName, PDSParticipantListInfo participantList)
    {
        // The participant list goes as one serialised parameter; on an unsuccessful answer the
        // return object is cast to PDSErrorMessage and the message of its next object is printed.
        try
        {
            HashMap command = new HashMap();
            command.put("COMMAND", "SAVEPARTICIPANT");
            command.put("participantList", PDCCommonUtil.getContent(participantList));
            command.put("modelName", modelName);
            command.put("processName", processName);

            ServletConnection conn = new ServletConnection();
            conn.postData(command);
            conn.executeCommand();

            PDSReturnObject returnObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();

            if (returnObject.isSuccess() == false)
            {
                saveFailed = true;
                PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) returnObject).nextObject();
                System.out.println(error.getErrorMessage());
            }

        }
        catch (Exception pe)
        {
            saveFailed = true;
            System.out.println(pe.getMessage());
        }
    }

    //获取流程模型中使用的第三方应用程序
    private static Vector getUsedAppId(GMModel model)
    {
        // Collects each distinct non-zero application id used by the activities of the first
        // process, in order of first appearance; a model with a null or empty process list gives
        // an empty Vector.
        Vector appIdArray = new Vector();
        ArrayList al = model.getProcesses();
        if (al == null)
        {
            return appIdArray;
        }
        if (al.size() == 0)
        {
            return appIdArray;
        }

        //取第一个，实际上只有一个
        WorkflowProcessModel wfpm = (WorkflowProcessModel) model.getProcesses().get(0);
        ArrayList actArray = wfpm.getAllActivitys();
        for (int i = 0; i < actArray.size(); i++)
        {
            ActivityModel actModel = (ActivityModel) actArray.get(i);

            int appId = actModel.getAppId();
            if (appId != 0)
            {
                //去掉重复数据
                if (!isContainsInArray(appIdArray, appId))
                {
                    appIdArray.add(new Integer(appId));
                }
            }

            // Example: activities with AppId 3, 0 and 3, plus one with AppId 0, overtime type 2
            // and reassign id "7", give [3, 7]. A reassign id that is not a number makes parseInt
            // throw, and since saveUsedApp calls this inside its try block, that ends up setting
            // saveFailed.
            if (actModel.getOverTimeType() == 2)
            {//超时处理方式为2时，第三方应用程序的ID存放在ReassignParticipantId中
                appId = Integer.parseInt(actModel.getReassignParticipantId());
                if (appId != 0)
                {
                    if (!isContainsInArray(appIdArray, appId))
                    {
                        appIdArray.add(new Integer(appId));
                    }
                }
            }
        }

        return appIdArray;
    }

    //saveUsedApp
    private static void saveUsedApp(GMModel model, String modelName,
            String processName)
    {
        try
        {
            // The id list is built while the command map is filled, so any exception from
            // getUsedAppId is caught below in the same way as a connection failure.
            HashMap command = new HashMap();
            command.put("COMMAND", "USEDAPPLICATION");
            command.put("applicationList", PDCCommonUtil.getContent(getUsedAppId(model)));
            command.put("modelName", modelName);
            command.put("processName", processName);

            ServletConnection conn = new ServletConnection();
            conn.postData(command);
            conn.executeCommand();

            PDSReturnObject returnObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();

            if (returnObject.isSuccess() == false)
            {
                saveFailed = true;
                PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) returnObject).nextObject();
                System.out.println(error.getErrorMessage());
            }

        }
        catch (Exception pe)
        {
            saveFailed = true;
            System.out.println(pe.getMessage());
        }
    }

    //获取流程模型中使用的过程界面
    public static Vector getUsedFormId(GMModel model)
    {
        // The process's create form id is added first, then each activity's form id, skipping
        // zeros and repeats; e.g. create form 5 and activity forms 0, 8, 5 give [5, 8].
        Vector formidArray = new Vector();
        ArrayList al = model.getProcesses();
        if (al == null)
        {
            return formidArray;
        }
        if (al.size() == 0)
        {
            return formidArray;
        }
        //取第一个，实际上只有一个
        WorkflowProcessModel wfpm = (WorkflowProcessModel) model.getProcesses().get(0);
        ArrayList actArray = wfpm.getAllActivitys();

        //获取流程的创建窗体
        int formId = wfpm.getCreateFormId();
        if (formId != 0)
        {
            if (!isContainsInArray(formidArray, formId))
            {
                formidArray.add(new Integer(formId));
            }
        }

        for (int i = 0; i < actArray.size(); i++)
        {
            ActivityModel actModel = (ActivityModel) actArray.get(i);

            formId = actModel.getFormId();
            if (formId != 0)
            {
                //去掉重复数据
                if (!isContainsInArray(formidArray, formId))
                {
                    formidArray.add(new Integer(formId));
                }
            }
        }
        return formidArray;
    }

    //saveUsedForm
    private static void saveUsedForm(GMModel model, String modelName,
            String processName)
    {
        try
        {
            // Sends the ids from getUsedFormId as one serialised parameter; failures are handled
            // as in saveUsedApp and set saveFailed.
            HashMap command = new HashMap();
            command.put("COMMAND", "USEDFORM");
            command.put("formList", PDCCommonUtil.getContent(getUsedFormId(model)));
            command.put("modelName", modelName);
            command.put("processName", processName);

            ServletConnection conn = new ServletConnection();
            conn.postData(command);
            conn.executeCommand();

            PDSReturnObject returnObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();

            if (returnObject.isSuccess() == false)
            {
                saveFailed = true;
                PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) returnObject).nextObject();
                System.out.println(error.getErrorMessage());
            }

        }
        catch (Exception pe)
        {
            saveFailed = true;
            System.out.println(pe.getMessage());
        }
    }

    /**
     * Linear scan used for both application and form ids; each element must be an Integer, which
     * holds because both collectors add only Integer values. An empty Vector gives false.
     */
    private static boolean isContainsInArray(Vector v, int formid)
    {
        int id;
        for (int i = 0; i < v.size(); i++)
        {
            id = ((Integer) v.get(i)).intValue();
            if (id == formid)
            {
                return true;
            }
        }
        return false;
    }
}
