/*
 * Reads and edits the global data of the model that is current in the process designer's model
 * manager when the object is built. The constructor caches that model's handle, header and first
 * process in package-visible fields. Lookup methods return the data types, the data items, one
 * item by name, or the items whose ids are in the access list of the process or of one activity.
 * The add methods validate and register a new item, then append its id to the process access list
 * and, in the three-argument form, to an activity's list. With no model loaded, the getters and
 * delete methods return an empty list, null or false.
 */
package com.garridex.calnero.form.data;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GlobalDataType;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * <p>Description: 数据管理类</p>
 *  
 */
public class DataManager {
    /**
     * 从流程中获取数据
     */
    public final static int GETDATAFROM_PROCESS     = 0;
    /**
     * 从活动（任务）中获取数据
     */
    public final static int GETDATAFROM_ACTIVITY    = 1;
    
    /**
     * 数据管理类
     */
    public DataManager(){
        // 获取流程模型
        try {
            // Any null along this chain throws NullPointerException, which the catch swallows.
            // Fields assigned before the failure keep their values and the rest stay null, which
            // is why the methods below test them.
            modelHandle = Globals.getModelManager().getCurModel();
            modelHeader = modelHandle.getModelHeader();
            // Only the first process of the model is cached, and every process-level read or write
            // in this class goes through it.
            processModel = (WorkflowProcessModel)modelHandle.getProcesses().get(0);
        } catch (NullPointerException e) {
        }
    }
    /** 模型句柄*/
    GMModel modelHandle                                     = null;    
    /**
     * Null when the constructor found no current model; most public methods test it before use.
     */
    ModelHeader modelHeader                                 = null;
    WorkflowProcessModel processModel                       = null;
    
    /**
     * Holds the list the header returned at the latest call of getGlobalDataTypeList.
     */
    private ArrayList globalDataTypeList                    = null;
    /**
     * Rebuilt element by element from globalDataTypeList on every call of getGlobalDataTypeList.
     */
    private ArrayList historyGlobalDataTypeList             = null;
    
    /**
     * Set to the header's data list by getGlobalDataList.
     */
    private ArrayList globalDataList               = null;
    private ArrayList historyGlobalDataList            = null;
    
    /**
     * 获取全局数据类型列表
     * @return ArrayList returnList
     */
    public ArrayList getGlobalDataTypeList() {
        // With no model handle, a new empty list is returned, so callers can iterate without a
        // null check.
        if (modelHandle != null){
            globalDataTypeList = modelHeader.getGlobalDataType();
            // A fresh list is made on each call, so it reflects the types present at the latest
            // call only.
            historyGlobalDataTypeList = new ArrayList();
            for (int k = 0; k < globalDataTypeList.size(); k++) {
                GlobalDataType globalDataType = (GlobalDataType)globalDataTypeList.get(k);
                historyGlobalDataTypeList.add(globalDataType);
            }
            // The header's list is what the caller receives, not the rebuilt one.
            return globalDataTypeList;
        }
        return new ArrayList();
    }    
    
    /**
     * 获取全局数据列表
     * @return ArrayList returnList
     */
    public ArrayList getGlobalDataList() {
        if (modelHeader != null){
            globalDataList = modelHeader.getModelGlobalData();
            return globalDataList;
        }
        return new ArrayList();
    }
    
    /**
     * 根据流程或任务ID获取该流程或任务的数据表对象列表
     * @param id  流程或任务ID
     * @param dataSource      数据来源：活动或流程
     * @return ArrayList returnList
     */
    public ArrayList getFormDataList(int id, int dataSource) {
        // Starts empty, so an unmatched id, an unknown source value or no model all yield an empty
        // list rather than null.
        ArrayList dataList = new ArrayList();
        if (modelHeader != null){
            // 保存数据id
            int[] valArray = new int[0];

            // For the process source the id must equal the cached process's id. For example, id 5
            // against a process with id 3 leaves valArray empty and returns an empty list.
            if (dataSource == GETDATAFROM_PROCESS){
                // 获取流程
                if (processModel != null && processModel.getId() == id){
                    valArray = processModel.getAccessRestrictions();
                }
            }                
            else if (dataSource == GETDATAFROM_ACTIVITY){
                // 获取活动
                ActivityModel actModel = processModel.findActivityById(id);
                if (actModel != null){
                    valArray = actModel.getAccessRestrictions();
                }
            }
            // 显示数据
            for (int i = 0; i < valArray.length; i++) {                
                // Each id is resolved against the whole model, and the lookup result is added
                // without filtering, so the list keeps the order of the access ids.
                ModelGlobalData data = ModelGlobalData.findGlobalDataById(modelHandle, valArray[i]);                
                dataList.add(data);
            }
            return dataList;
        }
        return dataList;
    }
    
    /**
     * 根据全局数据变量名获取全局数据对象
     * @param varName 变量名称
     * @return ModelGlobalData modelGlobalData
     */
    public ModelGlobalData getGlobalData(String varName){
        // The name lookup is done over the whole model; null here means no model is loaded.
        if (modelHeader != null){
            return  ModelGlobalData.findGlobalDataByName(modelHandle, varName);
        }
        return null;
    }
    
    /**
     * 添加一个数据
     * @param data ModelGlobalData 数据
     * @param addToModel           是否加入模型
     * @param am ActivityModel 活动类
     * @return boolean isSuccess
     */
    public boolean addModelGlobalData(ModelGlobalData data, boolean addToModel, ActivityModel am) {
    	// The name is trimmed before both checks, so " amount " is validated and tested for
    	// clashes as "amount".
    	String dataName = data.getName().trim();
        // Rejects names that are not valid variable names or that are already used in the model.
        // On rejection, a message shows the trimmed name between two localized fragments, and
        // nothing in the model is changed.
        if (!PDCCommonUtil.isValidVariableName(dataName) ||
                ModelGlobalData.isNamehasUsed(modelHandle, dataName))
        {
            JOptionPane.showMessageDialog(null, I18NTools.getString("com.garridex.calnero.form.data", "I18N.0")+dataName+I18NTools.getString("com.garridex.calnero.form.data", "I18N.1"), I18NTools.getString("com.garridex.calnero.form.data", "I18N.2"), JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        // addToModel picks where the item is stored: the model header when true, the cached
        // process when false.
        if (addToModel)
            modelHeader.addModelGlobalData(data);
        else
            processModel.addModelGlobalData(data);
         
        // 限制该数据只对添加此数据的活动有效
        setProcessAccessRestriction(data.getId());
        // After the process list, the same id goes into the given activity's list; am must be
        // non-null because its id is read here.
        setActivityAccessRestriction(data.getId(), am.getId());
        
        return true;
    }

    /**
     * 添加一个数据
     * @param data ModelGlobalData 数据
     * @param addToModel           是否加入模型
     * @return boolean isSuccess
     */
    public boolean addModelGlobalData(ModelGlobalData data, boolean addToModel) {
        // Same validation and message as the three-argument form, but access is granted at process
        // level only.
        String dataName = data.getName().trim();
        if (!PDCCommonUtil.isValidVariableName(dataName) ||
                ModelGlobalData.isNamehasUsed(modelHandle, dataName))
        {
            JOptionPane.showMessageDialog(null, I18NTools.getString("com.garridex.calnero.form.data", "I18N.0")+dataName+I18NTools.getString("com.garridex.calnero.form.data", "I18N.1"), I18NTools.getString("com.garridex.calnero.form.data", "I18N.2"), JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        if (addToModel)
            modelHeader.addModelGlobalData(data);
        else
        	processModel.addModelGlobalData(data);
         
        // Only the process access list receives the new id; no activity list is touched.
        setProcessAccessRestriction(data.getId());
        
        return true;
    }

    
    /**
     * 对流程设置数据可获取性
     * @param dataId
     */
    private void setProcessAccessRestriction(int dataId){
        // Appends dataId to the process access text only when the id array does not already hold
        // it, so two calls with id 7 add it once.
        int[]           accessArray;
        boolean         hasfind;
        StringBuffer    accessList;
        
        accessArray = processModel.getAccessRestrictions();

        hasfind = false;
        // Stops at the first match, since one hit is enough to skip the append.
        for (int i = 0; i < accessArray.length; i++){
            if (accessArray[i] == dataId){
                hasfind = true;
                break;
            }
        }            
        if (hasfind == false){
            accessList = new StringBuffer(processModel.getAccessRestriction());
            // Adds a comma and the id to the existing text. For example, "3" with id 7 becomes
            // "3,7".
            accessList = accessList.append(",").append(String.valueOf(dataId));                
            processModel.setAccessRestriction(accessList.toString());
        }
    }
    
    /**
     * 对活动设置数据可获取性
     * @param dataId
     * @param activityId
     */
    private void setActivityAccessRestriction(int dataId, int activityId){
        // Finds the activity with activityId by a linear scan, then appends dataId to its access
        // text if the id is not yet present.
        ArrayList       al;
        ActivityModel am = null;
        
        al = processModel.getAllActivitys();

        // The bound comes from getActivityCount while the elements come from getAllActivitys, so
        // both must describe the same activities.
        for (int i = 0; i < processModel.getActivityCount(); i++){
            am = (ActivityModel)al.get(i);
            if (activityId == am.getId()){
                break;
            }
        }
        // After the break, am is the activity whose id matched.
        int[] accessArray = am.getAccessRestrictions();
            
        boolean hasfind = false;
        // Scans the whole array without breaking; the outcome equals stopping at the first match.
        for (int i = 0; i < accessArray.length; i++){
            if (accessArray[i] == dataId){
                hasfind = true;
            }
        }
        if (hasfind == false){
            StringBuffer accessList = new StringBuffer(am.getAccessRestriction());
            // Same comma-and-id append as for the process, e.g. "2" with id 9 becomes "2,9".
            accessList = accessList.append(",").append(String.valueOf(dataId));                
            am.setAccessRestriction(accessList.toString());
        }
    }
    
    /**
     * 根据变量名删除数据
     * @param dataName           数据名称
     * @return boolean isSuccess 是否删除成功
     */
    public boolean deleteGlobalData(String dataName){
        // Removes by name from both the header and the process, since an added item may have been
        // stored in either place.
        if (modelHeader != null){
            modelHeader.removeModelGlobalData(dataName);
            processModel.removeModelGlobalData(dataName);
            return true;
        }
        return false;
    }    
    
    /**
     * 根据变量ID删除数据
     * @param dataId             数据ID
     * @return boolean isSuccess 是否删除成功
     */
    public boolean deleteGlobalData(int dataId){
    	if (modelHeader != null){
    		// The id form removes from the header only.
    		modelHeader.removeModelGlobalData(dataId);
            return true;
        }
        return false;
    }    
    
    /**
     * 更新数据
     * @param dataName
     * @param newData
     * @return boolean isSuccess 是否修改成功
     */
    public boolean updateGlobalData(String dataName, ModelGlobalData newData){
        ModelGlobalData data;
        
        // Copies just the initial value, data length and description onto the existing item found
        // by name. Its name and other fields are left as they were, and true is returned once the
        // copy finishes.
        data = ModelGlobalData.findGlobalDataByName(modelHandle, dataName);
        data.setInitValue(newData.getInitValue());
        data.setDataLength(newData.getDataLength());
        data.setDescription(newData.getDescription());
        return true;    
    }
    
    public void printDataList() {
        // Prints each data name to standard output, one per line; with no model the list is empty
        // and nothing is printed.
        ArrayList  dataList = this.getGlobalDataList();
        if (dataList == null)
            return;
        
        for (int i = 0; i < dataList.size(); i++) {
        	ModelGlobalData data = (ModelGlobalData)dataList.get(i);
            System.out.println(data.getName());
        }
    }
    
    /**
     * 为Form定义全局全局数据
     */
    public static void showGlobalDataDlg(){
    	// Opens the global data panel over the form designer's main frame, titled with two
    	// localized fragments around "Form", passing null as the last argument.
    	GlobalDataPanel.showDialog(FormDesigner.getMainFrame(), I18NTools.getString("com.garridex.calnero.form.data", "I18N.3") + "Form" + I18NTools.getString("com.garridex.calnero.form.data", "I18N.4"), null);    	
    }
    
    
    
    /**
     * 为Form定义局部全局数据（暂无实现）
     */
    public static void showActivityDlg(){
    }     
}
