/*
 * Reads values from the servlet configuration by handing each request to the shared ParserXML
 * instance, which every method fetches through getInstance on each call. Each method makes one
 * lookup, returns the parser's result as is and passes any ReadConfigException on to the caller.
 * Overloads that take systemNodeName send that node name to the parser as well, so the lookup
 * includes it.
 */
package com.garridex.calnero.monitor.systemconfig;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

import java.util.ArrayList;
import java.util.HashMap;

/**
*This class used to get information on the config file for servlet.
*It returns String, HashMap,and ArrayList
*how to use it:
*  ReadServletConfig p=new ReadServletConfig();
*  String v=p.getProperty("param","RMIPort");
*/
public class ReadServletConfig
{
  /**
   * Returns the value of propertyName in the systemType section, as found by the parser's
   * getElement.
   */
  public String getProperty(String systemType,String propertyName) throws ReadConfigException
  {
    ParserXML parserXML=ParserXML.getInstance();
    String elementValue=" ";
    elementValue=parserXML.getElement(systemType,propertyName);
    return elementValue;
  }

  /**
   * Same as the two-argument form, but systemNodeName is also passed to the parser.
   */
  public String getProperty(String nodeName,String elementName,String systemNodeName) throws ReadConfigException
  {
    ParserXML parserXML=ParserXML.getInstance();
    String elementValue=" ";
    elementValue=parserXML.getElement(nodeName,elementName,systemNodeName);
    return elementValue;
  }

  /**
   * Returns the map built by the parser's getNodeNames for systemType.
   */
  public HashMap getProperties(String systemType) throws ReadConfigException
  {
      HashMap nameList=new HashMap();
      ParserXML parserXML=ParserXML.getInstance();
      nameList=parserXML.getNodeNames(systemType);
      return nameList;
  }

  public HashMap getProperties(String systemType,String systemNodeName) throws ReadConfigException
  {
      HashMap nameList=new HashMap();
      ParserXML parserXML=ParserXML.getInstance();
      nameList=parserXML.getNodeNames(systemType,systemNodeName);
      return nameList;
  }
  
  /**
   * Returns the map built by the parser's getElementType for this property.
   */
  public HashMap getProptertyType(String systemType,String propertyName) throws ReadConfigException
  {
    HashMap propertyList=new HashMap();
    ParserXML parserXML=ParserXML.getInstance();
    propertyList=parserXML.getElementType(systemType,propertyName);
    return propertyList;
  }

    public HashMap getProptertyType(String systemType,String propertyName,String systemNodeName) throws ReadConfigException
  {
    HashMap propertyList=new HashMap();
    ParserXML parserXML=ParserXML.getInstance();
    propertyList=parserXML.getElementType(systemType,propertyName,systemNodeName);
    return propertyList;
  }

  /**
   * Returns the list built by the parser's getNodeValues for propertyName.
   */
  public ArrayList getPropertyValues(String systemType,String propertyName) throws ReadConfigException
  {
    ArrayList list=new ArrayList();
    ParserXML parserXML=ParserXML.getInstance();
    list=parserXML.getNodeValues(propertyName);
    return list;
  }
}
