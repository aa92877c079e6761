/*
 * Mutable message record holding an id, a type code, a state code, string content and two integer
 * instance ids, plus constant codes and two mode strings; behaviour is accessors only.
 */
package com.garridex.calnero.distribute.rmi;

public class DistributeMessage {
	/**
	 * Type codes reuse 0 to 2 of the state codes below, so an int's meaning depends on which field
	 * holds it.
	 */
	public static final int REQUEST = 0;
	public static final int RESPONSE = 1;
	public static final int ACK = 2;
	public static final int SENDING = 0;
	public static final int HANDLING = 1;
	public static final int WAINTING_FOR_RESPONSE = 2;
	public static final int WAINTING_FOR_ACK = 3;
	public static String MODE_SYNCH = "synch";
	public static String MODE_ASYNCH = "asynch";
	private int state;
	private String messageId;
	private int messageType;
	private String content;
	private int activityInstanceId;
	
	private int processInstanceId;

	/**
	 * The two instance ids are not set here and stay 0 until their setters run.
	 */
	public DistributeMessage(String messageId, int messageType, String content,
			int state) {
		this.messageId = messageId;
		this.messageType = messageType;
		this.content = content;
		this.state = state;
	}

	/**
	 * Leaves strings null and ints 0, which reads as REQUEST type and SENDING state.
	 */
	public DistributeMessage() {

	}

	public String getContent() {
		return content;
	}

	public String getMessageId() {
		return messageId;
	}

	public int getMessageType() {
		return messageType;
	}

	public int getState() {
		return state;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setActivityInstanceId(int activityInstanceId) {
		this.activityInstanceId = activityInstanceId;
	}

	public int getActivityInstanceId() {
		return activityInstanceId;
	}

	public int getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(int processInstanceId) {
		this.processInstanceId = processInstanceId;
	}
}
