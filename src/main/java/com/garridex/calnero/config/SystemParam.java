/*
 * Mutable holder of connection, login and path settings, kept as public string fields that callers
 * set directly after the empty constructor. Every field starts null except the two config file
 * paths and isChinese.
 */
package com.garridex.calnero.config;

import java.io.File;


public class SystemParam {
  public SystemParam() {

  }

  public String rmiServerIP=null;
  public String rmiServerPort=null;

  public String serverIP=null;
  public String serverPort=null;
  public String serverRmiIP=null;
  public String serverRmiPort=null;

  public String dbDriver=null;
  public String dbUrl=null;
  public String userName=null;
  public String userPassword=null;
  public String appServerIP = null;
  public String appServerPort = null;
  public String installDir = null;
  public String webDeployPath = null;
  public String webConfigFilePath = null;
  /**
   * Built with File.separator, so the separators match the host platform, such as backslashes on
   * Windows.
   */
  public String serverConfigFilePath = File.separator + "flowserver" + File.separator + "workflowproperty.xml";
  public String rmiConfigFilePath = File.separator + "flowserver" + File.separator + "dbrmi.xml";

  public String isChinese="yes";
}
