/*
 * Static access to configuration values: getProperty reads through the shared ParserXML instance
 * or through a ReadAppletConfig built from an applet code base. Three getters keep their value in
 * a static field after the first non-null read. Also re-encodes strings at byte level and formats
 * the current time.
 */
package com.garridex.calnero.api.web;

import com.garridex.calnero.monitor.systemconfig.ParserXML;
import com.garridex.calnero.monitor.systemconfig.ReadAppletConfig;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PropertyServiceBean { 
static  ParserXML parserXML = ParserXML.getInstance();
static String dbRmiUrl = null;
static String enactmentApiUrl = null;
static String stringCode = null;


/**
 * Protected, so instances can only be made from this package or subclasses; every other member is
 * static.
 */
protected PropertyServiceBean()
{
    super();
}

/**
 * 从属性配置文件中得到某个系统类型的属性值
 */
public  static String getProperty(String systemType, String propertyName)
                            throws Exception
{
    return parserXML.getElement(systemType, propertyName);
}

/**
 * 从属性配置文件中得到某个系统类型的属性值
 */
public  static String getProperty(String appletCodeBase,String systemType, String propertyName)
                            throws Exception
{
    ReadAppletConfig readAppletConfig = new ReadAppletConfig(appletCodeBase);
    return readAppletConfig.getProperty(systemType, propertyName);
}

/**
 * The lookup repeats on each call for as long as it returns null.
 */
public static String getDbRmiUrl() throws Exception {
      if (dbRmiUrl == null)
          dbRmiUrl = getProperty("General", "rmiServerIP");
      return dbRmiUrl;
}

public static String getEnactmentApiUrl() throws Exception {
      if (enactmentApiUrl == null)
          enactmentApiUrl = getProperty("Wfclient", "EnactmentAPI");
      return enactmentApiUrl;
}
public static String getStringCode() throws Exception {
      if (stringCode == null)
          stringCode = getProperty("General", "StringCode");
      return stringCode;
}

/**
 * When ifChineseTransform equals "yes" in any case, the characters are encoded in oldEncode and
 * the bytes decoded as newEncode, defaulting to ISO8859_1 and gb2312 when a setting is null. Text
 * whose characters are GB2312 bytes read as ISO8859_1 thus comes back as the intended Chinese
 * characters; otherwise the input is returned unchanged.
 */
public static String stringChineseTrans(String chineseStr) throws Exception{
  String oldEncode = "";
  String newEncode ="";
  String ifChineseTransform ="";
  String willTransStr = chineseStr;
  try
  {
     ReadServletConfig readServlet = new ReadServletConfig();
     oldEncode = readServlet.getProperty("General", "oldEncode");
     newEncode = readServlet.getProperty("General", "newEncode");
     ifChineseTransform = readServlet.getProperty("General", "ifChineseTransform");
  }
  catch(Exception e)
  {
     // A failure reading any of the three settings is printed and rethrown, so no conversion takes
     // place.
     System.out.println("Read ConfigFile error!");
     throw e;
  }
  if(ifChineseTransform.equalsIgnoreCase("yes"))
  {
     String newStr = null;
     if(oldEncode ==null)
        oldEncode = "ISO8859_1";
     if(newEncode==null)
        newEncode = "gb2312";
     willTransStr = new String(willTransStr.getBytes(oldEncode),newEncode);
  }
  return willTransStr;
}
public static String getSystemDateTime(){
     // Formats the current time in the JVM default time zone on a 24-hour clock.
     SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
     return temp.format(new Date()).toString();

}
}
