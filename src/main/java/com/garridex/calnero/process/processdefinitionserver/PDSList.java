package com.garridex.calnero.process.processdefinitionserver;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * 得到流程模型列表信息

 * 
 */
public class PDSList {

    /**
     *该字段用于访问数据库.
     * 
     */
    private PDSListViaDB lister;

    /**
     * 创建一个该类的实例
     * 
     */
    public PDSList() {
    	super();
	    // One lister is kept for the life of this object, while the lookups further down build a
	    // new manager on each call.
	    lister = new PDSListViaDB();
    }

    /**
     * 打开临时流程列表.
     * 
     * @throws PDSException if the step cannot be completed
     */
    public ArrayList openTempProcessList() throws PDSException {
		// The enumeration is drained into a new list, so the caller gets its own list and an empty
		// source gives an empty list.
		ArrayList resultList = new ArrayList();
        Enumeration tempEnu = lister.openTempProcessList();
		for( ; tempEnu.hasMoreElements() ; )
	          resultList.add(tempEnu.nextElement());
		return resultList;
    }

    /**
     * 打开正式流程模型.
     * 
     * @throws PDSException if the step cannot be completed
     */
    public ArrayList openFormalProcessList() throws PDSException { 
	    ArrayList resultList = new ArrayList();
	    Enumeration formalEnu = lister.openFormalProcessList();
	    for(; formalEnu.hasMoreElements();)
		    	resultList.add(formalEnu.nextElement());
        return resultList;
    } 

    /**
     * 获取流程相关信息.
     * 
     * @param modelName 模型的名字
     * @param processName 模型中流程的名字
     * @return 返回模型的相应信息
     * @throws PDSException if the step cannot be completed
     */
    public PDSProcessFileInfo getProcessInfo(String modelName, String processName) throws PDSException {
        // A new manager is built for each lookup, and it also creates the interior accessor even
        // though only the exterior one is used.
        return (new PDSFileServiceDBManager()).thePDSProcessExteriorAccess.getProcessInfo(modelName, processName);        
    }

    /**
     * 获取物理位置路径.
     * 
     * @param modelName 模型的名字
     * @param processName 模型中流程的名字
     * @return 返回模型的物理位置路径
     * @throws PDSException if the step cannot be completed
     */
    public String getPath(String modelName, String processName) throws PDSException{
        return (new PDSFileServiceDBManager()).thePDSProcessExteriorAccess.getPath(modelName, processName);        
    }
    
    /**
     * 获取相对路径名
     * 
     * @param sName 模型的名字
     * @param cName 模型中流程的名字
     * @throws PDSException if the step cannot be completed
     */
    public String getSubPath(String sName, String cName) throws PDSException{
        return (new PDSFileServiceDBManager()).thePDSProcessExteriorAccess.getSubPath(sName, cName);        
    }
}
