/*
 * Holds settings for the form tool as public static fields that start with compiled-in defaults
 * and can be replaced from configuration files. initAppletConfig reads client-side keys of the
 * "Wfclient" section through ReadAppletConfig built from the applet codebase. initServletConfig
 * reads server-side keys of that section through ReadServletConfig. Each key has its own try
 * block, so a read that throws puts only that field back to a fallback while the other keys still
 * load. The fields are shared by the whole process, so anything that reads them before the
 * matching init call sees the initial values.
 */
package com.garridex.calnero.wfclient.formtool.run;

import com.garridex.calnero.monitor.systemconfig.ReadAppletConfig;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

/**
 * <p>Title: System Implementation</p>
 *
 * <p>Description: This class reads configuration</p>
 *
 */

public class Configeration
{
  /**
   * Not final, so initServletConfig can overwrite PUBLISH_DIR and FORM_SUBDIR; the final
   * subdirectory constants below cannot change at run time.
   */
  public static String PUBLISH_DIR = "webapps/ROOT/";
  public static String FORM_SUBDIR = "form/";
  public static final String IMAGE_SUBDIR = "form_image/";
  public static final String MODEL_SUBDIR = "form_model/";
  public static final String VIEW_SUBDIR = "form_view/";
  public static final String FILE_SUBDIR = "form_attachment/";
  public static String FORMRUN_DIR = "/flow_server/enactmentservice/form/";
  public static final String IMAGE_SPER = "___";
  /**
   * Same text as the booleanEnd and arrayEnd markers in ProcessParameter, which keeps its own
   * copies, so editing one does not change the other.
   */
  public static final String BOOLEAN_SUFFIX = "||boolean";
  public static final String ARRAY_SUFFIX = "[]";
  public static final String ARRAY_SEPER = "||";
//  这里是设置rmi连接地址的
  public static String RMI_ADDRESS = "rmi://203.0.113.14:9999/rmi";
  //下面这个是推进引擎接口的rmi连接地址
  public static String ENACTMENTSERVICE_ADDRESS = "rmi://203.0.113.14:8888/monitorrmi";
  /**
   * When the key cannot be read, initAppletConfig falls back to a different literal than this
   * initial one, so the value after a failed read is not this one.
   */
  public static String SERVER_ADDRESS = "http://203.0.113.14/";

//  读取工作流applet的配置文件
  public static String ICON_SUBDIR = "calnero/client/form/iconimage/";
  public static String HELP_PAGE = "calnero/client/form/help.html";
  public static String SERVLET_PATH = "servlet/com.garridex.calnero.wfclient.formtool.execute.servlet.FormSupportServlet";
  public static String SQL_GETALLTABLE = "SELECT tname FROM tab";
  public static String PROCESSER_CLASS = "com.garridex.calnero.wfclient.formtool.execute.plugin.SimpleProcess";
  public static String LOCAL_TEMP = "c:\\windows\\temp";

//  为了读取正确的设置文件，调用的时候要带上codebase来初始化
  public static void initAppletConfig(String codeBase)
  {
    ReadAppletConfig rac = new ReadAppletConfig(codeBase);
    try{
      // The message prints only when getProperty returns without throwing; any Exception, not just
      // a missing key, sends control to the fallback.
      SERVER_ADDRESS = rac.getProperty("Wfclient", "server_address");
      System.out.println("read Configeration \"SERVER_ADDRESS\" in \"Wfclient\\applet\" : " + SERVER_ADDRESS);
    }catch(Exception e){
      SERVER_ADDRESS = "http://203.0.113.14:8080/";
    }
    try{
      ICON_SUBDIR = rac.getProperty("Wfclient", "icon_subdir");
      System.out.println("read Configeration \"ICON_SUBDIR\" in \"Wfclient\\applet\" : " + ICON_SUBDIR);
    }catch(Exception e){
      ICON_SUBDIR = "calnero/client/form/iconimage/";
    }
    try{
      HELP_PAGE = rac.getProperty("Wfclient", "help_page");
      System.out.println("read Configeration \"HELP_PAGE\" in \"Wfclient\\applet\" : " + HELP_PAGE);
    }catch(Exception e){
      HELP_PAGE = "calnero/client/form/help.html";
    }
    try{
      SERVLET_PATH = rac.getProperty("Wfclient", "servlet_path");
      System.out.println("read Configeration \"SERVLET_PATH\" in \"Wfclient\\applet\" : " + SERVLET_PATH);
    }catch(Exception e){
      SERVLET_PATH = "servlet/com.garridex.calnero.wfclient.formtool.execute.servlet.FormSupportServlet";
    }
    try{
      LOCAL_TEMP = rac.getProperty("Wfclient", "local_temp");
      System.out.println("read Configeration \"LOCAL_TEMP\" in \"Wfclient\\applet\" : " + LOCAL_TEMP);
    }catch(Exception e){
      LOCAL_TEMP = "c:\\windows\\temp";
    }
  }

//  读取工作流引擎的配置文件
  public static void initServletConfig()
  {
    ReadServletConfig rsc = new ReadServletConfig();
    try{
      PUBLISH_DIR = rsc.getProperty("Wfclient", "publish_dir");
    }catch(Exception e){
      PUBLISH_DIR = "webapps/ROOT/";
    }
    try{
      FORM_SUBDIR = rsc.getProperty("Wfclient", "form_subdir");
    }catch(Exception e){
      FORM_SUBDIR = "form/";
    }
    try{
      RMI_ADDRESS = rsc.getProperty("Wfclient", "rmi_address");
    }catch(Exception e){
      RMI_ADDRESS = "rmi://203.0.113.14:9999/rmi";
    }
    try{
      // Reads the key "EnactmentAPI"; ChooseCompetitiveWorkitem and ChooseNextActivityBeanJ look
      // up the same key themselves through ReadServletConfig instead of reading this field.
      ENACTMENTSERVICE_ADDRESS = rsc.getProperty("Wfclient", "EnactmentAPI");
    }catch(Exception e){
      ENACTMENTSERVICE_ADDRESS = "rmi://203.0.113.16:8888/monitorrmi";
    }
    try{
      SQL_GETALLTABLE = rsc.getProperty("Wfclient", "sql_getalltable");
    }catch(Exception e){
      SQL_GETALLTABLE = "SELECT tname FROM tab";
    }
    try{
      PROCESSER_CLASS = rsc.getProperty("Wfclient", "processer_class");
    }catch(Exception e){
      PROCESSER_CLASS = "com.garridex.calnero.wfclient.formtool.execute.plugin.SimpleProcess";
    }
  }
}
