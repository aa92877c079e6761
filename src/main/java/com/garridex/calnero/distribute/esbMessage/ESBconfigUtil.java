/*
 * Reads the MQ settings from config/distribute.xml once, in the constructor, and exposes them
 * through plain getters and setters. The JNDI provider URL and the ReceiveDestination come from
 * the first Senders/Sender element, and the URL is split into a host and a port for
 * ESBMessageSender.initialize.
 */
package com.garridex.calnero.distribute.esbMessage;

import java.io.File;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * MQ配置信息
 *
 */
public class ESBconfigUtil {

	public String mqAddr;
	public String mqUrl;
	public int  mqPort;
	public String esbDestination;
	
	public ESBconfigUtil() {
		
		SAXBuilder builder = new SAXBuilder();
		// 禁止解析外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// The path is relative to the working directory and uses the platform's separator.
		String separator = System.getProperty("file.separator");
		Document doc = null;
		try {
			doc = builder.build(new File("config" + separator + "distribute.xml"));
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    mqAddr = doc.getRootElement().getChild("Senders").getChild("Sender").getChild("Jndi").getAttributeValue("java.naming.provider.url");
		esbDestination=doc.getRootElement().getChild("Senders").getChild("Sender").getChildText("ReceiveDestination");
		mqUrl = mqAddr.split(":")[1].replaceFirst("//", "");
		mqPort = Integer.parseInt(mqAddr.split(":")[2]);
	}
	
	
	
	public String getEsbDestination() {
		return esbDestination;
	}



	public void setEsbDestination(String esbDestination) {
		this.esbDestination = esbDestination;
	}



	public String getMqAddr() {
		return mqAddr;
	}

	public void setMqAddr(String mqAddr) {
		this.mqAddr = mqAddr;
	}

	public int getMqPort() {
		return mqPort;
	}

	public void setMqPort(int mqPort) {
		this.mqPort = mqPort;
	}

	public String getMqUrl() {
		return mqUrl;
	}

	public void setMqUrl(String mqUrl) {
		this.mqUrl = mqUrl;
	}

	public static void main(String[] args) {
		new ESBconfigUtil();
	}

}
