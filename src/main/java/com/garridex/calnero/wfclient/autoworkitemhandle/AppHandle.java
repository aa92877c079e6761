/*
 * Holds an application's ID, numeric type and path, visible to subclasses and to code in the same
 * package.
 */
package com.garridex.calnero.wfclient.autoworkitemhandle;

public class AppHandle {

  protected String appID; //应用ID
  protected Integer appType; //应用类型
  protected String appPath; //应用所在路径

  public void doApp() {
    //根据不同的应用进行应外处理
  }
}
