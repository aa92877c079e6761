/*
 * Contract to run an application from a type-string array and report whether it finished.
 */
package com.garridex.calnero.wfclient.autoworkitemhandle;

public interface AppFather {
  //正在执行应用程序
  public void doing(String[] appTypeArray);
  //应用程序运行结束
  public boolean ifAppFinished();

}
