/*
 * Parses XML text with dom4j into the public doc field, then writes a pretty-printed GB2312 copy
 * to 1.xml in the working directory, replacing any earlier file. Failures are only logged, so doc
 * stays null when parsing fails but is set when only the write fails.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.xmlparser;

import java.io.FileOutputStream;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

import powerx.util.Util;

/**
 * 格式化xml文件
 */
public class CheckXml {
	  public Document doc = null;
	  public CheckXml(String xmlText){
	    XMLWriter output = null;
	    OutputFormat format = OutputFormat.createPrettyPrint();
	    format.setEncoding("GB2312");
	   
	    try {	    
	      // 解析时不加载外部实体
	      SAXReader reader = new SAXReader();
	      // External general and parameter entities and external DTDs are switched off, so parsing
	      // does not load anything from outside the given text.
	      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	      reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	      doc = reader.read(new StringReader(xmlText));	     
	      String outputfilename="1.xml";
	      output = new XMLWriter(new FileOutputStream(outputfilename,false),format);
	      output.write(doc);
	      output.close();
	    }
	    catch (Exception ex) {
	    	Util.println("xml file  faily!");
	    }
	  }
}
