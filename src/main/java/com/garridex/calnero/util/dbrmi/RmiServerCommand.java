/*
 * Stops a running server from outside its JVM. It reads the RMI URL from dbrmi.xml, looks up the
 * remote interface through RmiConnection and calls its stop.
 */
package com.garridex.calnero.util.dbrmi;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.util.xml.PropertiesSClass;

public class RmiServerCommand {

  //Construct
  public RmiServerCommand(){
  }

  /**
   * main, stops the RMI server named in dbrmi.xml
   * @return void
   * @throws ReadConfigException
   */
  public static void main(String args[]) throws ReadConfigException{
    new RmiServerCommand();
    PropertiesSClass pFile = PropertiesSClass.getInstance("dbrmi.xml");
    String rmi = pFile.getRmiRConn();
    RmiConnection conn = new RmiConnection(rmi);
    RmiInterface face = conn.getInterface();
    try{
      System.out.println("RMI Server is stoped.");
      // Any exception from the remote call is discarded, and the message above is printed before
      // stop is attempted.
      face.stop();
    }catch(Exception e){
    }
  }
}
