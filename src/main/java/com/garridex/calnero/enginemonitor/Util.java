/*
 * Public, non-final static defaults for a config file path, an interval and a data limit.
 */
package com.garridex.calnero.enginemonitor;

public class Util {

  public static String DEFAULT_SERVER_CONFIG_FILE = "./workflowproperty.xml";

  public static int DEFAULT_INTERVAL = 3000;

  public static int MAX_DATA_NUM = 100000;

}
