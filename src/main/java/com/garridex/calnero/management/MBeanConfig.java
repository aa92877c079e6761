/*
 * Reads and writes values in one XML configuration file through ParserXML, reparsing the file on
 * each String-based call so every read sees its current contents. Writes go through a one-entry
 * map handed to ParserXML.modifyNode. The Element overloads read attributes straight from DOM
 * elements instead.
 */
package com.garridex.calnero.management;

import com.garridex.calnero.config.IntegerationDom;
import com.garridex.calnero.config.ParserXML;

import java.io.IOException;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class MBeanConfig {
	protected String configfile ="C:\\study\\myvss\\flowserver\\dbrmi.xml";//默认配置文件
	/**
	 * Scratch map for setAttribute: one entry is put, written and then cleared. If modifyNode
	 * throws, clear is skipped and the entry carries into the next write.
	 */
	private HashMap hm = new HashMap();
	private ParserXML parserXML;

	public MBeanConfig() {
		super();
	}

	/**
	 * A parse failure here does not stop construction; the String-based getters reparse and throw
	 * it later.
	 */
	public MBeanConfig(String configFile) {
		this.configfile = configFile;
		try
		{
			parserXML = new ParserXML(configfile);
		}
		catch (Exception ex)
		{
		}
	}

	public String getAttribute(String fatherNode, String selfNode) throws Exception
	{
		parserXML = new ParserXML(configfile);
		return parserXML.getElement(fatherNode, selfNode);
	}

	public String getAttribute(String grandFatherNode, String selfNode, String fatherNode) throws Exception
	{
		parserXML = new ParserXML(configfile);
		return parserXML.getElement(grandFatherNode, selfNode, fatherNode);
	}

	/**
	 * The result comes only from the given element; reparsing the file does not affect it.
	 */
	public String getAttribute(Element element, String selfNode)
	{
		try
		{
			parserXML = new ParserXML(configfile);
		}
		catch (IOException ex)
		{
		}
		catch (SAXException ex)
		{
		}
		return element.getAttribute(selfNode);
	}

	public String getAttribute(Element element, String indexNode,
							   String selfNode)
	{
		IntegerationDom integrationDom = SingletonVars.integrationDom;
		Element subElement =
				IntegerationDom.getSubComponentElement(element, indexNode);
		return subElement.getAttribute(selfNode);
	}

	public void setAttribute(String selfNode, String fatherNode,
							 String newValue) throws Exception
	{
		hm.put(selfNode, newValue);
		ParserXML parserXML = new ParserXML(configfile);
		parserXML.modifyNode(fatherNode, hm);
		hm.clear();
	}

	public void setAttribute(String selfNode, String grandFatherNode,
							 String fatherNode, String newValue) throws
			Exception
	{
		hm.put(selfNode, newValue);
		ParserXML parserXML = new ParserXML(configfile);
		parserXML.modifyNode(grandFatherNode, fatherNode, hm);
		hm.clear();
	}

	/**
	 * Saves the shared integration DOM; a failure is rethrown as an unchecked exception.
	 */
	public void setAttribute()
	{
		try
		{
			SingletonVars.integrationDom.save();
		}
		catch (Exception ex)
		{
			throw new IllegalStateException("Saving configuration failed", ex);
		}
	}

}
