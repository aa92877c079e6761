/*
 * Backs a workflow form page: construction loads configuration, opens a form registry and an RMI
 * process monitor, and optionally creates a data-processing plugin named in configuration. A
 * caller first passes the workflow data map to setCommonData, which runs it through the plugin and
 * records whether the form completes a work item or a process instantiation, along with the
 * matching IDs. getData and the ID getters then read that state. submitCommonData later sends user
 * input, again through the plugin, to the process monitor using those IDs, while saveCommonData
 * keeps a temporary copy for work items. Other methods register or delete form JSPs, read and
 * write files, attach uploads to a work item and list generated forms.
 */
package com.garridex.calnero.wfclient.formtool.execute.bean;

import I18N.I18NTools;

import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.api.util.ReadPropertyConfig;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.resourcemanage.Form;
import com.garridex.calnero.wfclient.formtool.execute.plugin.WorkflowCommonDataProcess;
import com.garridex.calnero.wfclient.formtool.run.Configeration;
import com.garridex.calnero.wfclient.util.AboutTemporarySave;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 该类用于实现与流程引擎有关的操作，以及与客户端有关的操作（表单管理、文件读写）。
 * 工作流数据在用户输入前后可以交给一个实现WorkflowCommonDataProcess接口的处理类处理，
 * 该处理类的类名由构造函数从Configeration中得到并实例化。
 */
public class FormSupportBean
{

    /**
     * Replaced wholesale by setCommonData; until then it is empty, so getData returns "" for every
     * name.
     */
    HashMap commonData = new HashMap(); // 保存工作流数据,由setCommonData赋值

    /**
     * Stays 0 when the data carries no workItemId entry.
     */
    int workItemId = 0;// 工作项ID

    int processInsId = 0;// 流程ID

    /**
     * Starts true, so a bean used before setCommonData submits as a work item with ID 0.
     */
    boolean forWorkitem = true; // 该标志定义是本Form是Workitem运行的还是Instantiate运行的

    /**
     * Null when the configured class can't be loaded or doesn't implement the interface; every use
     * checks for null and then passes data through unchanged.
     */
    WorkflowCommonDataProcess processer = null;// 在用户输入前后处理工作流数据的处理类

    AboutTemporarySave aboutTempSave;

    Form formManage;// 表单管理类

    /**
     * If the lookup throws, this is null, and the calls in submitCommonData and saveAttachment
     * then throw inside their try blocks, so the first returns false and the second only prints an
     * error.
     */
    ProcessMonitor processMonitor;// 流程监控的RMI连接

    public FormSupportBean()
    {
        ReadPropertyConfig.getInstance();
        Configeration.initServletConfig();
        if (formManage == null)
        {
            formManage = new Form();
        }
        if (processMonitor == null)
        {
            try
            {
                processMonitor = RMIManager.getInstance().getPmRmiConnection();
            }
            catch (Exception e)
            {
                processMonitor = null;
            }
        }
        try
        {
            // Creates the plugin by reflection through its no-argument constructor; any failure
            // leaves processer null instead of failing construction.
            Object op = Class.forName(Configeration.PROCESSER_CLASS).newInstance();
            // An object of another type is discarded, so a wrong class name turns processing off
            // rather than raising an error.
            if (op instanceof WorkflowCommonDataProcess)
            {
                processer = (WorkflowCommonDataProcess) op;
            }
            else
                processer = null;
        }
        catch (Exception e1)
        {
            processer = null;
        }
        aboutTempSave = new AboutTemporarySave();
    };

    /**
     * Runs the incoming data through the plugin before storing it, so getData sees processed
     * values. ID entries must be decimal strings, or Integer.parseInt throws NumberFormatException
     * out of this method.
     */
    public void setCommonData(HashMap oldData)
    {
        if (processer != null)
            commonData = processer.processBeforeUserInput(oldData);
        else
            commonData = oldData;
        
        //默认执行的类型为workitem
        String typeString=(String)commonData.get("type");
        if(typeString==null)
        {
            typeString="workitem";
        }
        if (typeString.equals(""))
        {
            typeString="workitem";
        }
        
        if (typeString.equalsIgnoreCase("workitem"))
        {
            forWorkitem = true;
            String idString;
            // Absent IDs become 0 rather than an error.
            idString = (String) commonData.get("workItemId");
            if (idString == null)
            {
                this.workItemId = 0;
            }
            else
                workItemId = Integer.parseInt(idString);
            idString = (String) commonData.get("processInsId");
            if (idString == null)
            {
                this.processInsId = 0;
            }
            else
                processInsId = Integer.parseInt(idString);
        }
        else
            forWorkitem = false;
        
        // processInsId is read in either mode, so for a work item it is parsed a second time with
        // the same result; in instance mode this is the only place it is set.
        String idString = (String) commonData.get("processInsId");
        if (idString == null)
        {
            this.processInsId = 0;
        }
        else
            processInsId = Integer.parseInt(idString);
    };

    /**
     * Missing names map to "" so a page can print the result directly; stored values must be
     * Strings or the cast throws ClassCastException.
     */
    public String getData(String dataName)
    {
        String s = (String) commonData.get(dataName);
        if (s == null)
            return "";
        else
            return s;
    };

    public String getWorkItemId()
    {
        return String.valueOf(workItemId);
    };

    public String getProcessInsId()
    {
        return String.valueOf(processInsId);
    };

    /**
     * 用于定义该表单为工作项执行的还是流程实例执行的。
     * 
     * @return true：工作项执行；false：流程实例执行
     */

    public boolean isForWorkitem()
    {
        return forWorkitem;
    };

    public String getWorkitemDescription()
    {
        return I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.1");
    };

    /**
     * Returns true only if the remote completion call returns without throwing; any exception is
     * printed and gives false.
     */
    public boolean submitCommonData(HashMap commonParams)
    {
        HashMap newData = new HashMap();
        if (processer != null)
        {
            newData = processer.processAfterUserInput(commonParams);
        }
        else
        {
            newData = commonParams;
        }
        try
        {
            if (this.forWorkitem)
            {
                System.out.println("forWorkitem");
                processMonitor.completeWorkItem(workItemId, hashmapToarray(newData));
            }
            else
            {
                // With no plugin, newData is the caller's own commonParams map, so the caller's
                // map gains this entry too.
                newData.put("processInsId", String.valueOf(processInsId));
                System.out.println(this.processInsId);
                processMonitor.completeInstantiate(processInsId, hashmapToarray(newData));
            }
            return true;
        }
        catch (Exception e)
        {
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.2") + "!");
            e.printStackTrace();
        }
        return false;
    };

    /**
     * Builds rows of {key, value}: keys are collected first, then each value is looked up by its
     * key, so row order follows the map's iteration order, e.g. {a=1} becomes [[a, 1]]. Each value
     * is cast to String for printing, so values must be Strings.
     */
    private Object[][] hashmapToarray(HashMap hm)
    {
        Iterator iterator = hm.keySet().iterator();
        Object[][] datas = new Object[hm.size()][2];
        int i = 0;
        while (iterator.hasNext())
        {
            datas[i++][0] = iterator.next();
        }
        for (i = 0; i < hm.size(); ++i)
        {
            datas[i][1] = hm.get(datas[i][0]);
            System.out.println((String) datas[i][1]);
        }
        return datas;
    }

    /**
     * Only work items keep temporary results; in instance mode nothing is stored and true is
     * returned.
     */
    public boolean saveCommonData(HashMap commonParams)
    {
        if (this.forWorkitem)
            return aboutTempSave.saveTemporyResult(workItemId, commonParams);
        else
            return true;
    };

    /**
     * Appends ".jsp" to the base name, e.g. "leave" becomes "leave.jsp", and returns the
     * registry's reply or, on any exception, a localised error text.
     */
    public String deleteForm(String fileName)
    {
        String formURL = fileName + ".jsp";
        try
        {
            return formManage.formDelOne(formURL);
        }
        catch (Exception e)
        {
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.3") + "form" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.4"));
            e.printStackTrace();
            return I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.5") + "form" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.6");
        }
    };

    /**
     * 在表单管理中登记表单
     * 
     * @param fileName
     * @param fileDesc
     * @return 表单管理的返回值，失败时为"-1"
     */
    public String saveForm(String fileName, String fileDesc)
    {
        // The registry receives the bare name and the ".jsp" URL as separate arguments.
        String formURL = fileName + ".jsp";
        try
        {
            return formManage.formPut(fileName, formURL, fileDesc);
        }
        catch (Exception e)
        {
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.7") + "form" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.4"));
            e.printStackTrace();
            return "-1";
        }
    };

    /**
     * Creates or truncates the file at the given path and writes the whole array; errors reach the
     * caller as IOException.
     */
    public void saveFile(String fileName, byte[] fileContent) throws IOException
    {
        File file = new File(fileName);
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(fileContent);
        fos.close();
    };

    /**
     * 将form_attachment目录下的附件登记到工作项的变量上
     * 
     * @param fileName
     * @param varName
     * @param workitemID
     */
    public void saveAttachment(String fileName, String varName, int workitemID)
    {
        // The stored reference is a relative path, e.g. "a.doc" becomes "form_attachment/a.doc";
        // failures are only printed, so callers get no result to check.
        String fileURL = "form_attachment/" + fileName;
        try
        {
            processMonitor.upLoadAttachMent(workitemID, varName, fileURL);
        }
        catch (Exception e)
        {
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.bean", "I18N.8"));
            e.printStackTrace();
        }
    };

    /**
     * A missing file gives null rather than an exception; the buffer is sized from file.length(),
     * so the file must fit in an int-sized array.
     */
    public byte[] getFileContent(String fileName) throws IOException
    {
        File file = new File(fileName);
        if (file.exists())
        {
            byte[] b = new byte[(int) file.length()];
            FileInputStream fis = new FileInputStream(file);
            try
            {
                fis.read(b);
            }
            finally
            {
                fis.close();
            }
            return b;
        }
        else
            return null;
    };

    /**
     * A form counts as present only if all three published parts are regular files: the JSP in the
     * form subdirectory, the .model under form_model/ and the .view under form_view/; the first
     * missing part returns false.
     */
    public boolean existFile(String fileName)
    {
        File file = new File(Configeration.PUBLISH_DIR + Configeration.FORM_SUBDIR + fileName + ".jsp");
        if (file == null)
            return false;
        if (!file.exists())
            return false;
        if (!file.isFile())
            return false;
        file = new File(Configeration.PUBLISH_DIR + Configeration.FORM_SUBDIR + "form_model/" + fileName + ".model");
        if (file == null)
            return false;
        if (!file.exists())
            return false;
        if (!file.isFile())
            return false;
        file = new File(Configeration.PUBLISH_DIR + Configeration.FORM_SUBDIR + "form_view/" + fileName + ".view");
        if (file == null)
            return false;
        if (!file.exists())
            return false;
        if (!file.isFile())
            return false;
        return true;
    }

    /**
     * Returns the base names of .jsp files in the form directory whose first line equals the
     * generator marker, ignoring case.
     */
    public String[] getExistFiles() throws IOException
    {
        final String FormString = "<!-- FormTool generated JSP Source -->";
        File tFile = new File(Configeration.PUBLISH_DIR + Configeration.FORM_SUBDIR + "temp_of_form");
        String path = tFile.getAbsolutePath();
        String name = tFile.getName();
        // Derives the form directory by building a path to a child named temp_of_form and cutting
        // off that name, keeping the trailing separator, e.g. /pub/forms/temp_of_form gives
        // /pub/forms/.
        String aPath = path.substring(0, path.indexOf(name));
        File pFile = new File(aPath);
        File formFiles[] = pFile.listFiles(new FileFilter()
        {
            public boolean accept(File pathname)
            {
                if (pathname.getName().toLowerCase().endsWith(".jsp"))
                {
                    String line = "";
                    try
                    {
                        // Only the first line is read; a file that can't be read is left out
                        // rather than failing the whole listing.
                        RandomAccessFile raf = new RandomAccessFile(pathname, "r");
                        try
                        {
                            line = raf.readLine();
                        }
                        finally
                        {
                            raf.close();
                        }
                    }
                    catch (IOException e)
                    {
                        return false;
                    }
                    // An empty file gives a null line, which equalsIgnoreCase rejects.
                    if (FormString.equalsIgnoreCase(line)) // 找到表单的jsp文件
                        return true;
                    else
                        return false;
                }
                else
                    return false;
            }
        });
        // listFiles returns null when the directory is missing or can't be read; that case gives
        // an empty array.
        if (formFiles == null)
            return new String[0];
        String fName[] = new String[formFiles.length];
        for (int i = 0; i < fName.length; ++i)
        {
           // Cuts the name at the first ".jsp", e.g. "order.jsp" becomes "order".
           fName[i] = formFiles[i].getName().substring(0, formFiles[i].getName().indexOf(".jsp"));
        }
        return fName;
    }
}
