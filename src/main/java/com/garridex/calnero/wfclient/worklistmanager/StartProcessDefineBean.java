/*
 * Holds the parameters for creating and starting a workflow process instance, filled in through
 * the setters, and drives the remote process monitor in two separate steps. creatProcess looks up
 * the definition's file info by model name and definition name, asks the monitor to create an
 * instance, and records "success", "error" or "exception" in createdMess. startProcess starts the
 * instance whose ID was given to setProcessInsID and records the outcome in startedMess.
 * creatProcess never sets processInsID, so the caller must pass the new instance's ID in before
 * calling startProcess. encodeReturnProcessFormArgs URL-encodes the value part of each name=value
 * pair in an "&"-joined string.
 */
package com.garridex.calnero.wfclient.worklistmanager;

import I18N.I18NTools;

import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.api.util.ReadPropertyConfig;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.process.processdefinitionserver.PDSException;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessExteriorAccess;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;

import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.StringTokenizer;

/**
 * <p>Description: 封装定义流程启动参数的类</p>
 */

public class StartProcessDefineBean {
    private String operatorName; //启动流程操作者ID
    private String processInsName; //欲启动流程的别名
    /**
     * Only setProcessInsID assigns this, and startProcess sends it to the monitor as the instance
     * to start.
     */
    private int processInsID; //欲启动流程的实例ID
    private String processInsDesc; //欲启动流程的描述
    private String modelName; //欲启动流程的定义实例的模型名称
    private int processDefID; //欲启动流程的定义实例ID
    private String processDefName; //欲启动流程的定义实例的名称
    /**
     * Public with no getter, so callers read it directly; creatProcess leaves it as "success",
     * "error" or "exception".
     */
    public String createdMess; //创建流程实例操作结果的信息
    public String startedMess; //启动流程实例操作结果的信息


    //创建指定流程实例，返回该流程实例的ID
    public String[] creatProcess() {
        PDSProcessExteriorAccess pea = new PDSProcessExteriorAccess();
        String enactmentAPI = "";
        try {
            ReadPropertyConfig confg = ReadPropertyConfig.getInstance();
            ReadServletConfig config = new ReadServletConfig();
            enactmentAPI = confg.getMonitorrimi();

            // A null result means no definition matches the model and definition names, and the
            // method returns null with createdMess set to "error".
            PDSProcessFileInfo pfi = pea.getProcessInfo(this.modelName, this.processDefName);
            if (pfi == null) {
                System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager",
                        "I18N.0") +
                        ":  PDSProcessFileInfo" +
                        I18NTools.getString(
                                "com.garridex.calnero.wfclient.worklistmanager", "I18N.1") +
                        "at " +
                        "com.synchfobit.calnero.wfclient.worklistmanager." +
                        "StartProcessDefineBean.creatProcess()." +
                        "");
                this.createdMess = "error";
                return null;
            }
            // The connection comes from the RMIManager singleton, and a null connection takes the
            // same "error" path as a missing definition.
            ProcessMonitor pm = RMIManager.getInstance().
                    getPmRmiConnection();
            if (pm == null) {
                System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager",
                        "I18N.0") +
                        ":  ProcessMonitor" +
                        I18NTools.getString(
                                "com.garridex.calnero.wfclient.worklistmanager", "I18N.1") +
                        "at " +
                        "com.synchfobit.calnero.wfclient.worklistmanager." +
                        "StartProcessDefineBean.creatProcess()." +
                        "");
                this.createdMess = "error";
                return null;
            }

            // The stored path and modification flag of the definition are sent together with the
            // definition ID, instance name, description and operator.
            String processFilePath = pfi.getProcessPath();
            int modifiedFlag = pfi.getProcessModFlag();
            String[] result = pm.createProcess(this.processDefID,
                                               processFilePath, this.
                                               processInsName,
                                               this.processInsDesc,
                                               modifiedFlag,
                                               this.operatorName);
            this.createdMess = "success";
            // The array comes straight from the monitor, and only this path returns non-null, so
            // callers should test for null or check createdMess first.
            return result;
        } catch (RemoteException ex) {
            System.out.println("ERROR1 --- " + ex.getMessage() +
                               " at com.synchfobit.calnero." +
                               "wfclient.worklistmanager.StartProcessDefineBean.creatProcess(). ");
            this.createdMess = "exception";
            return null;
        } catch (PDSException pdse) {
            System.out.println("ERROR2 --- " + pdse.getMessage() +
                               " at com.synchfobit.calnero." +
                               "wfclient.worklistmanager.StartProcessDefineBean.creatProcess(). ");
            this.createdMess = "exception";
            return null;
        } catch (OperateException ex) {
            ex.printStackTrace();
            System.out.println("ERROR3 --- " + ex +
                               " at com.synchfobit.calnero." +
                               "wfclient.worklistmanager.StartProcessDefineBean.creatProcess(). ");
            this.createdMess = "exception";
            return null;
        } catch (Exception ex) {
            System.out.println("ERROR4 --- " + ex.getMessage() +
                               " at com.synchfobit.calnero." +
                               "wfclient.worklistmanager.StartProcessDefineBean.creatProcess(). ");
            this.createdMess = "exception";
            return null;
        }
    }



    //获得启动流程的操作者姓名
    public String getoperatorName() {
        return operatorName;
    }

    //获取欲启动流程实例的ID
    public int getProcessInsID() {
        return this.processInsID;
    }

    //启动流程实例
    public void startProcess() {
        PDSProcessExteriorAccess pea = new PDSProcessExteriorAccess();
        ReadPropertyConfig confg = ReadPropertyConfig.getInstance();
        ReadServletConfig config = new ReadServletConfig();
        String enactmentAPI = "";
        try {
            enactmentAPI = confg.getMonitorrimi();
            // Unlike creatProcess, no definition lookup happens here, and only the instance ID and
            // operator are sent.
            ProcessMonitor pm = RMIManager.getInstance().
                    getPmRmiConnection();
            if (pm == null) {
                System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.0") +
                                   ":  ProcessMonitor" +
                                   I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.1") +
                                   "at " +
                                   "com.synchfobit.calnero.wfclient.worklistmanager." +
                                   "StartProcessDefineBean.creatProcess()." + "");
                this.startedMess = "error";
                return;
            }

            pm.startProcess(this.processInsID, this.operatorName);
            this.startedMess = "success";
            return;
        } catch (RemoteException ex) {
            System.out.println("ERROR1 --- " + ex.getMessage() +
                               " at com.synchfobit.calnero." +
                               "wfclient.worklistmanager.StartProcessDefineBean.startProcess(). ");
            this.startedMess = "exception";
            return;
        } catch (OperateException ex) {
            System.out.println("ERROR2 --- " + ex.getMessage() +
                               " at com.synchfobit.calnero." +
                               "wfclient.worklistmanager.StartProcessDefineBean.startProcess(). ");
            this.startedMess = "exception";
            return;
        } catch (Exception ex) {
            this.startedMess = "exception";
            return;
        }
    }

    //设置启动流程的操作者姓名
    public void setOperatorName(String in) {
        operatorName = in;
    }

    //设置流程实例名称
    public void setProcessInsName(String in) {
        this.processInsName = in;
    }

    //设置流程实例的ID
    public void setProcessInsID(String in) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text such as
        // "12a", and this setter does not catch it.
        this.processInsID = Integer.parseInt(in);
    }

    //设置欲启动流程实例的定义实例的模型名称
    public void setModelName(String in) {
        this.modelName = in;
    }

    //设置欲启动流程的描述
    public void setProcessInsDesc(String in) {
        this.processInsDesc = in;
    }

    //设置欲启动流程的定义实例的名称
    public void setProcessDefName(String in) {
        this.processDefName = in;
    }

    //设置欲启动流程的定义实例ID
    public void setProcessDefID(int in) {
        this.processDefID = in;
    }

    //encode要提交的弹出页面变量
    public String encodeReturnProcessFormArgs(String args) {
        String subStr = "";
        String resultStr = "";
        // A null input gives null, while an empty string gives "" because the tokenizer returns no
        // tokens.
        if (args == null) {
            return null;
        }

        // StringTokenizer skips empty tokens, so "a=1&&b=2" is rebuilt as "a=1&b=2".
        StringTokenizer st = new StringTokenizer(args, "&");
        int i = 0;
        while (st.hasMoreTokens()) {
            subStr = st.nextToken().toString();
            // Only the first pair goes in without a leading "&", so "a=x y&b=1" becomes
            // "a=x+y&b=1".
            if (i == 0) {
                resultStr = resultStr + replaceEncode(subStr);
            }
            else {
                resultStr = resultStr + "&" + replaceEncode(subStr);
            }
            i++;
        }
        return resultStr;
    }

    //对"名称=值"中的值部分进行URL编码
    public String replaceEncode(String subStr) {
        String newStr1 = "";
        String newStr2 = "";
        String newStr3 = "";
        // Only the first "=" splits the pair, so "a=b=c" keeps "a" as the name and encodes "b=c"
        // to "b%3Dc"; a pair with no "=" gives -1 here, and the substring call then throws
        // StringIndexOutOfBoundsException.
        int sp = subStr.indexOf("=");
        newStr1 = subStr.substring(0, sp);
        // This substring starts just after the "=". For "a=x y" it is "x y", and the result is
        // "a=" + encode("x y").
        newStr2 = subStr.substring(sp + 1, subStr.length());
        // The single-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into "+".
        newStr3 = newStr1 + "=" + URLEncoder.encode(newStr2);
        return newStr3;
    }
}
