package com.garridex.calnero.distribute.partner;


import java.io.Serializable;

/**
 * A partner engine trusted by this one (t_truestedserver): the alias of its certificate in the keystore, its name, the url its messages go to, the sender kind and the service flag.
 */
public class RemoteServer implements Serializable {
	/**
	 * Also the label of last resort: toString falls back to this alias when name is null.
	 */
	private String keyAlias;
	private String name;
	private String url;
	private String sender;
	private int serviceflag;
	private String protocol;

	public String getKeyAlias() {
		return keyAlias;
	}

	public void setKeyAlias(String keyAlias) {
		this.keyAlias = keyAlias;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	/**
	 * A primitive int, so a server whose flag was never set reports 0.
	 */
	public int getServiceflag() {
		return serviceflag;
	}

	public void setServiceflag(int serviceflag) {
		this.serviceflag = serviceflag;
	}

	/**
	 * The protocol of the url, as the partner forms give it; not stored.
	 */
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/**
	 * The name shown in the lists of the designers.
	 */
	public String toString() {
		return name == null ? keyAlias : name;
	}
}
