/*
 * Publishes an OrgRmiServerImp in an RMI registry under a URL built from the serverip and
 * pdserverrmiport properties. It creates a registry on that port when none answers. shutdown
 * rebuilds the same URL and unbinds it. Failures in either step are saved through
 * ExceptionManagement and rethrown as OrgException_0003 with the original cause attached.
 */
package com.garridex.calnero.organization.orgRmi;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.OrgException;
import com.garridex.calnero.enactmentservice.util.PropertyService;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrgRmiServer {
	/**
	* 创建并注册组织服务
	* @throws OperateException
	*/
	public void run() throws OperateException {
		try {
			// getPort gives the default port when the property is missing or blank, and the URL
			// names the same port.
			String rmiport = getPort();
			String rmi = getUrl();
			
			OrgRmiServerImp orgRmi = new OrgRmiServerImp();
			
			// A non-numeric port property makes parseInt throw a NumberFormatException, which ends
			// in the OrgException below.
			Registry reg = LocateRegistry.getRegistry(Integer.parseInt(rmiport));
			
			// getRegistry只返回引用，不检查注册表是否存在
			try {
				// list() is a real remote call. A RemoteException means nothing answers on the
				// port, so a registry is created inside this JVM.
				reg.list();
			} catch (RemoteException re) { // 注册端口
				reg = LocateRegistry.createRegistry(Integer.parseInt(rmiport));
			}
			    
			// rebind replaces whatever is already bound under the name, so a second run does not
			// fail on a duplicate binding.
			Naming.rebind(rmi, orgRmi);			
			Date date = new Date();
			// The "hh" pattern is a 12-hour clock without an AM/PM marker.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss");
			
			System.out.println("[" + formatter.format(date) + "]  " + I18NTools.getString("com.garridex.calnero.organization", "I18N.8"));
		} catch (Exception e) {
			System.out.println(e.getMessage());
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0003");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		}
	}
	
	/**
	* 调用run()
	*/
	public void startUp() throws OperateException {
		this.run();
	}

	/**
	* shutdown 
	* @throws OperateException
	*/
	public void shutdown() throws OperateException {
		// The URL is rebuilt from the current properties, so it matches the bound name only if
		// serverip and the port have not changed since run. Unbinding a name that is not bound
		// throws, and that also becomes an OrgException.
		try {			
			String rmi = getUrl();
			Naming.unbind(rmi);
		} catch (Exception ex) {
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0003");
			oe.setRootCause(ex);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		}
	}
	
	/**
	 * 获取端口号
	 */
	private static String getPort() throws Exception {
		String port = null;
		try {
			PropertyService ps = PropertyService.getPropertyService();
			port = ps.getProperty("pdserverrmiport");
		} catch (Exception e) {
			throw e;
		}
		// A missing or blank property falls back to 8020; a value with spaces around it is
		// returned untrimmed.
		if ((port == null) || port.trim().length() == 0)
			port = "8020";
		return port;
	}
	
	/**
	 * 获取URL
	 */
	private static String getUrl() throws Exception {
		String url = "";
		try {
			PropertyService ps = PropertyService.getPropertyService();
			String serverIp=ps.getProperty("serverip");
			String port = getPort();
			url = "rmi://" + serverIp + ":" + port + "/orgrmi";
		} catch (Exception e) {
			throw e;
		}

		return url;
	}
}
