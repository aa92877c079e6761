/*
 * Checked exception for the process definition server whose text lives in its own field, not in
 * the Exception base, and is returned unchanged by both getMessage and toString.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

/**
 * 流程定义服务器的异常.
 * 
 */
public class PDSException extends Exception implements Serializable {
	private static final long serialVersionUID = -7459722179761081006L;
	// 错误信息
    private String error;

    /**
     * 默认的构造函数.
     * 
     */
    public PDSException() {
        // With no text given, getMessage and toString both return null.
        error = null;
    }

    /**
     * 创建一个该类对象,传入一实例具体错误信息.
     * 
     * @param s 要传入的错误信息
     */
    public PDSException(String s) {
        this.error = s;
    }

    /**
     * 得到错误信息
     *
     * @return 返回错误信息
     */
    public String getMessage() {
        return this.error;
    }

    /**
     * 将出错信息转成字符串格式
     *
     * @return 返回转成字符串格式的出错信息
     */
    public String toString() {
        return this.error;
    }
}
