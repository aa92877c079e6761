/*
 * Bundles one exterior-access object and one interior-access object as public fields, so callers
 * create a manager and reach each process query through the field that holds it.
 */
package com.garridex.calnero.process.processdefinitionserver;

/**
 * 流程定义文件服务数据库管理类.
 * 封装了对PDSProcessExteriorAccess和PDSProcessInteriorAccess的访问。
 * 
 */
public class PDSFileServiceDBManager{

    /**
     * 方法listProcess()和方法getProcessInfo()都在这类中访问.
     * 
     */
    public PDSProcessExteriorAccess thePDSProcessExteriorAccess;
    /**
     * 方法deleteProcess()、listCheckedOutProcess()等在这里面
     */   
    public PDSProcessInteriorAccess thePDSProcessInteriorAccess;   
    /**
     * 创建一个实例.
     * 
     */
    public PDSFileServiceDBManager() {
        super();
        // Each manager builds fresh access objects, so nothing is shared between managers.
        thePDSProcessExteriorAccess = new PDSProcessExteriorAccess();
        thePDSProcessInteriorAccess = new PDSProcessInteriorAccess();

    }

}
