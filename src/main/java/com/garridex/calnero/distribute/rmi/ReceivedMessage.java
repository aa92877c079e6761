package com.garridex.calnero.distribute.rmi;


import java.io.Serializable;

/**
 * A start request received from a partner and kept (t_received_message) until its process completes and the response goes back.
 */
public class ReceivedMessage implements Serializable {
	/**
	 * A primitive int, so a message not yet bound to a process instance holds 0 rather than null.
	 */
	private int processInstanceId;
	private String messageId;
	private String content;

	public int getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(int processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
