package com.garridex.calnero.message.msg;


import java.io.Serializable;

/**
 * The head of an IM message: its type (XMLMessageParser.MSG_*), sender, receiver, time and serial number.
 */
public class MessageHeader implements Serializable {
	/**
	 * type selects how the message is handled; the replies built by MsgDeleteFile, MsgNewFile and
	 * MsgModifyUserInfo use 7. All fields start null or 0 until set.
	 */
	private int type;
	private String sender;
	private String receiver;
	private String time;
	private String serial;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

}
