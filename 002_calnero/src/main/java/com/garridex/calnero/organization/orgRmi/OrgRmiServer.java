package com.garridex.calnero.organization.orgRmi;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.OrgException;
import com.garridex.calnero.enactmentservice.util.PropertyService;

import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 按RMI服务的方式启动组织机构，建立服务
 */
public class OrgRmiServer {
	public OrgRmiServer() {
	
	}
	public void run() throws OperateException{
		try {
			// getPort falls back to 8020 when pdserverrmiport is missing or blank, so the bound
			// URL names the port the registry is on.
			String port = getPort();//本台主机的端口
			String url = getUrl();
			//实例化对象
			OrgRmiServerImp oriImpServer=new OrgRmiServerImp();
			//得到服务器端RMI服务的注册表的句柄，参数表示端口号。
			// getRegistry never returns null; list() is the first remote call and fails when no
			// registry listens on the port yet.
			try {
			  LocateRegistry.getRegistry(Integer.parseInt(port)).list();
			} catch (java.rmi.RemoteException re) {
			  LocateRegistry.createRegistry(Integer.parseInt(port));
			}
			//向服务器注册此服务端
			Naming.rebind(url,oriImpServer);
			Date date=new Date();
			// The "hh" pattern gives a 12-hour clock with no AM/PM marker, so 14:05 and 02:05 are
			// logged the same way.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			System.out.println("["+sdf.format(date)+"]  "+I18NTools.getString("com.garridex.calnero.organization","I18N.8"));	
		} catch (Exception e) {
			System.out.println(e.getMessage());
			//初始化异常类
			OrgException ie=new OrgException();
			ie.setExceptionID("OrgException_0003");//异常编号
			ie.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(ie);
			throw ie;
		}
	}
	public void startUp() throws OperateException{

		this.run();
	}
    /**
     * The URL is rebuilt from the current properties, so the unbind misses the binding if serverip
     * or pdserverrmiport changed after run.
     */
    public void shutdown() throws OperateException{
        try {
        	Naming.unbind(getUrl());
        } catch (Exception e) {
			//初始化异常类
			OrgException ie=new OrgException();
			ie.setExceptionID("OrgException_0003");//异常编号
			ie.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(ie);
			throw ie;
        }
	
}	
	/**
	 * 读取配置中的RMI端口号
	 * @return 端口号字符串
	 */
	private static String getPort() throws Exception{
		String port="";
		try {
			PropertyService service = PropertyService.getPropertyService();
			port = service.getProperty("pdserverrmiport");
		} catch (Exception e) {
			throw e;
		}
		//如果为空则取默认值
		if (port == null || port.trim().length() == 0)
			port = "8020";
		return port;
	}
	/**
	 * 读取rmi地址信息
	 * @return rmi的URL字符串
	 */
	private static String getUrl() throws Exception{
		String url = "";
		try {
			PropertyService service = PropertyService.getPropertyService();
			String ip = service.getProperty("serverip");
			String port=getPort();
			//得到远程服务器的句柄\字符串需要包括端口号://主机地址:端口号//名称。
			url = "rmi://" + ip + ":" + port + "/" +"orgrmi";
		} catch (Exception e) {
			throw e;
		}
		return url;
	}
	
}
