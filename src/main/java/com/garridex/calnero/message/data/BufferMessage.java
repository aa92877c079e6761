package com.garridex.calnero.message.data;


import java.io.Serializable;

/**
 * A message kept for a user who is off line (t_buffermessage), sent on the next log-on.
 */
public class BufferMessage implements Serializable {
	private String userid;
	/**
	 * Not stored in t_buffermessage. putBufferMessage uses it only to decide whether to store the
	 * message, and messages read back leave it 0.
	 */
	private int type;
	private String content;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
