package com.garridex.calnero.process.processdefinitionserver;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
* 注册RMI接口的类，所有基于RMI方式的组件都必须实现此接口
* 
*/
public interface RmiPDServerInf extends Remote {
	/**
	 * 实现HttpRequest和HttpResponse的传值
	 * @param request
	 * @throws RemoteException
	 */
	public HttpResponse service(HttpRequest request) throws RemoteException;
	
	/**
	 * 返回引擎版本名称
	 */
	public String getVersionName() throws RemoteException;
}
