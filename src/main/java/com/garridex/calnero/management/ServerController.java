/*
 * Implements the standard MBean that manages the enactment server's network settings and
 * lifecycle. The constructor reads workflowproperty.xml from the install directory into static
 * fields. Setters update a field and persist it through MBeanConfig. Changing the server IP or RMI
 * port also rebuilds the three RMI URLs and passes the IP and port to FlowConfigSet. start and
 * stop check the static started flags of Server and RmiServer before acting.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.server.Server;
import com.garridex.calnero.enactmentservice.server.ServerCommand;
import com.garridex.calnero.util.dbrmi.RmiServer;

public class ServerController implements ServerControllerMBean {

	private static String dbrmiurl =  "";
	private static int rmiport = 8020;
	private static String monitorrmiurl =  "";
	private static String serverip =  "";
	private static int serverport = 8010;
	private static String webIP =  "";
	private static int webPort = 9;
	private static String modelfiledir =  "";
	private static String formPath =  "";
	private static String helpPage =  "";
	private static String tempDirectory =  "";
	private static String formalDirectory =  "";
	private static String installDir;
	private static String serverConfigFilePath = "./workflowproperty.xml";
	private static MBeanConfig config;
	private static Server flowServer;
	private static ServerCommand serverCommand;
	String pdserverrmi =  "";
	private static int objectPoolMaxSize = 100;
	private static int threadCacheSize = 100;
	/**
	 * Obtained in the constructor after loadconfig; setRmiPort and setEnactmentServerip forward
	 * the IP and port to it.
	 */
	private static FlowConfigSet fcs=null; 
	public ServerController(String installDir) {
		this.installDir =  installDir;
		config = new MBeanConfig(installDir + serverConfigFilePath);

	    loadconfig();
	    fcs=FlowConfigSet.getInstance();
	}
	@Override
	public String getRmiUrlOfDbrmi() {
		return dbrmiurl;
	}

	/**
	 * Writes one URL under two keys, General/rmiServerIP and Enactmentservice/dbrmiconnect, so
	 * both entries hold the same value.
	 */
	public void setDbrmiUrl(String dbrmiurl) throws Exception {
		this.dbrmiurl = dbrmiurl;
		config.setAttribute("rmiServerIP", "General", dbrmiurl);
		config.setAttribute("dbrmiconnect", "Enactmentservice", dbrmiurl);
	}

	@Override
	public int getRmiPort() {
		return rmiport;
	}

	@Override
	public void setRmiPort(int rmiport) throws Exception {
		this.rmiport = rmiport;
		config.setAttribute("monitorrmiport", "Enactmentservice", String.valueOf(rmiport));
		config.setAttribute("pdserverrmiport", "Enactmentservice", String.valueOf(rmiport));
		this.setDbrmiUrl( "rmi://"+serverip+":"+this.rmiport+"/rmi");
		this.setMonitorrmiurl("rmi://"+serverip+":"+this.rmiport+"/monitorrmi");
		pdserverrmi="rmi://"+ serverip+":"+this.rmiport+"/pdserverrmi";
		config.setAttribute("pdserverrmiurl", "Enactmentservice", pdserverrmi);
		fcs.setAttribute(ServerController.serverip,this.rmiport);
	}
	@Override
	public String getRmiUrlOfMonitorrmi() {
		return monitorrmiurl;
	}

	@Override
	public String getRmiUrlOfPDServerrmi() {
		return pdserverrmi;
	}
	public void setMonitorrmiurl(String monitor) throws Exception {
		this.monitorrmiurl = monitor;
		config.setAttribute("monitorrmiurl", "Enactmentservice", monitor);
	}	
	@Override
	public String getEnactmentServerip() {
		return serverip;
	}

	/**
	 * Runs the same cascade as setRmiPort, using the new IP and the current rmiport; serverport
	 * takes no part in any URL.
	 */
	@Override
	public void setEnactmentServerip(String serverip) throws Exception {
		this.serverip = serverip;
		config.setAttribute("serverip", "Enactmentservice", serverip);
		this.setDbrmiUrl("rmi://"+this.serverip+":"+rmiport+"/rmi");
		this.setMonitorrmiurl("rmi://"+this.serverip+":"+rmiport+"/monitorrmi");
		pdserverrmi="rmi://"+ this.serverip+":"+rmiport+"/pdserverrmi";
		config.setAttribute("pdserverrmiurl", "Enactmentservice", pdserverrmi);
		fcs.setAttribute(this.serverip,this.rmiport);
	}


	@Override
	public int getEnactmentServerport() {
		return serverport;
	}

	/**
	 * Changes only serverport; the RMI URLs are built from rmiport and stay as they are.
	 */
	@Override
	public void setEnactmentServerport(int port) throws Exception {
		this.serverport = port;
		config.setAttribute("serverport", "Enactmentservice",
				String.valueOf(port));
	}
	
	/**
	 * Refuses when Server.started is set. It creates a new Server only when RmiServer.started is
	 * set and throws otherwise, so the RMI server has to be running first.
	 */
	@Override
	public void start() throws OperateException {
		if (com.garridex.calnero.enactmentservice.server.Server.started) {
			System.out.println("Server 已经启动，请先关闭后再启动！");
			throw new OperateException("Server 已经启动， 请先关闭后再启动！");
		} else if(com.garridex.calnero.util.dbrmi.RmiServer.started) {
			flowServer = new Server();
		} else {
			System.out.println("RmiServer 没有启动，请先启动RmiServer！");
			throw new OperateException("RmiServer 没有启动，请先启动RmiServer！");
		}
	}
	/**
	 * Sends the text command "stop" through ServerCommand only while Server.started is set;
	 * otherwise it throws OperateException.
	 */
	@Override
	public void stop() throws OperateException {
		if (com.garridex.calnero.enactmentservice.server.Server.started) {
			com.garridex.calnero.enactmentservice.server.ServerCommand.runCommand("stop");
		} else {
			throw new OperateException("FlowServer已经关闭，请先关闭后再启动！");
		}
	}
	/**
	 * One try block covers every read, so a missing or non-numeric value stops the load at that
	 * point and later fields keep their defaults. For example, a bad serverport leaves pdserverrmi
	 * empty and the pool and cache sizes at 100.
	 */
	private void loadconfig() {
		try {
			dbrmiurl = config.getAttribute("Enactmentservice", "dbrmiconnect");
			rmiport = Integer.parseInt(config.getAttribute(
					"Enactmentservice", "monitorrmiport"));
			monitorrmiurl = config.getAttribute("Enactmentservice",
					"monitorrmiurl");
			serverip = config.getAttribute("Enactmentservice", "serverip");
			serverport = Integer.parseInt(config.getAttribute("Enactmentservice", "serverport"));
			pdserverrmi = config.getAttribute("Enactmentservice", "pdserverrmiurl");
			objectPoolMaxSize = Integer.parseInt(config.getAttribute("Enactmentservice", "ObjectPoolMaxSize"));
			threadCacheSize = Integer.parseInt(config.getAttribute("Enactmentservice", "ThreadCacheSize"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Chooses between two localized texts according to Server.started; nothing is cached, so each
	 * read follows the current flag.
	 */
	@Override
	public String getServiceStatus() {
		if (Server.started) {
			return I18NTools.getString("com.garridex.calnero.management", "I18N.0",System.getProperty("cLang"));
		} else {
			return I18NTools.getString("com.garridex.calnero.management", "I18N.1",System.getProperty("cLang"));
		}
	}

	/**
	 * Both sizes are only stored and persisted here; nothing in this class applies them to a
	 * running server.
	 */
	@Override
	public void setObjectPoolMaxSize(int objectPoolMaxSize) throws Exception {
		this.objectPoolMaxSize = objectPoolMaxSize;
		config.setAttribute("ObjectPoolMaxSize", "Enactmentservice", String.valueOf(objectPoolMaxSize));
	}
	@Override
	public int getObjectPoolMaxSize() {
		return this.objectPoolMaxSize;
	}

	@Override
	public void setThreadCacheSize(int threadCacheSize) throws Exception {
		this.threadCacheSize = threadCacheSize;
		config.setAttribute("ThreadCacheSize", "Enactmentservice", String.valueOf(threadCacheSize));
	}
	@Override
	public int getThreadCacheSize() {
		return this.threadCacheSize;
	}
}
