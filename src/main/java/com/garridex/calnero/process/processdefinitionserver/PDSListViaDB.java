package com.garridex.calnero.process.processdefinitionserver;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 流程列表包括两种,
 * (1).临时流程列表(既包括临时流程,也包括已签出的流程);
 * (2).正式流程列表
 * 
 */
public class PDSListViaDB{

    /**
     * 把所有临时流程列表和所有已签出的流程列表连接在一起
     * @return 返回连接后的流程列表的枚举
     * @throws PDSException if the step cannot be completed
     */
	public Enumeration openTempProcessList() throws PDSException {

     // Temp processes come first and checked-out processes are appended after them. Entries found
     // in both lists are not merged.
     return concatEnumerationAndVector(
              new PDSFileServiceDBManager().thePDSProcessExteriorAccess.listProcess(PDSGlobal.KIND_TEMP),
              new PDSFileServiceDBManager().thePDSProcessInteriorAccess.listCheckedOutProcess());
     }

    /**
     * 得到所有的正式流程列表
     * 
     * @return 所有的正式流程列表的枚举类型
     * @throws PDSException if the step cannot be completed
     */
	public Enumeration openFormalProcessList() throws PDSException {
		return new PDSFileServiceDBManager().thePDSProcessExteriorAccess.listProcess(PDSGlobal.KIND_FORMAL);         
    }

    /**
     * 连接列表和向量.
     * 
     * @param enumeration Enumeration
     * @param vector Vector
     * @return 返回一个把向量拆成枚举类型的连接列表和向量
     */
    private Enumeration concatEnumerationAndVector(
            Enumeration enumeration,
            Vector vector) {
        // Everything is copied into a new Vector, so the result keeps the enumeration's order
        // followed by the vector's order. A null argument throws a NullPointerException before
        // anything is returned.
        Vector newVector = new Vector();
        for (; enumeration.hasMoreElements();)
            newVector.add(enumeration.nextElement());
        for (int i = 0; i < vector.size(); i++)
            newVector.add(vector.get(i));
        return newVector.elements();        
    }

}
