/*
 * Abstract base for distributed messages: subclasses report a numeric type and convert themselves
 * to XML and back from a JDOM Element, while this class holds the message id and the process
 * instance and parent ids that place the message in a process.
 */
package com.garridex.calnero.distribute.message;

import com.garridex.calnero.distribute.exception.MessageException;

import org.jdom.Element;

/**
 * 消息的基类 
 *  
 */
public abstract class DistributeMessage {
	private String messageId;
	private String processInstanceId;
	private String parentProcessId;
	private String parentActivityId;
	
	/**
	 * 获取消息类型
	 */
	public abstract int getMessageType();
	/**
	 * 提供消息的字符串表示方式
	 */
	public abstract String getXmlRep() throws MessageException ;
	/**
	 * 解析后，对成员进行初始化
	 * @param root
	 */
	public abstract void setXmlRep(Element root);
		
	/**
	 * 设置messageId 
	 */
	public void setMessageId(String messageId) {
		// The value is stored as given, with no check, so null or repeated ids are accepted.
		this.messageId = messageId;
	}

	/**
	 * 获取messageId 
	 */
	public String getMessageId() {
		return messageId;
	}
	
	
	/**
	 * Like the other getters, this returns the stored field as is, with no default.
	 */
	public String getParentActivityId() {
		return parentActivityId;
	}
	
	/**
	 * 返回父流的id
	 */
	public String getParentProcessId() {
		return parentProcessId;
	}
	/**
	 * 提供流程实例id
	 * @return 流实例id
	 */
	public String getProcessInstanceId() {
		return processInstanceId;
	}	
}
