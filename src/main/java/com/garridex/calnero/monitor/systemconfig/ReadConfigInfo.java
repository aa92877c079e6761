package com.garridex.calnero.monitor.systemconfig;

/**
*This class is used to get information from method getProperty in ReadServletConfig.java
*in order to read the RMI connection setting of the configuration file
*/

public class ReadConfigInfo
{
  public ReadConfigInfo()
  {

  }

  /**
   * Returns null when the lookup throws; the exception's message is printed to standard output and
   * not rethrown.
   */
  public String  readRmiConn(){
    String rmiAddress = null;
    try{
      ReadServletConfig theReadServletConfig;
      theReadServletConfig = new ReadServletConfig();
      rmiAddress= theReadServletConfig.getProperty("Enactmentservice","dbrmiconnect");

    } catch (Exception e){
      System.out.println(e.getMessage());
    }
    return  rmiAddress;
  }
}
