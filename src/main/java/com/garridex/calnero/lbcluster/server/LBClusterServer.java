/*
 * Starts the cluster server's services in a fixed order. Console output is mirrored into an
 * appended log file, and the database RMI service is started and awaited. The message service runs
 * only when configured; then the strategy service is created and passed to the process-monitor and
 * organization services. One instance lives in a static field, created on the first getInstance
 * call. If the database service is not up within the wait, start prints a notice and returns
 * without starting any later service.
 */
package com.garridex.calnero.lbcluster.server;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.PrintFormatter;
import com.garridex.calnero.lbcluster.config.LBConfiguration;
import com.garridex.calnero.lbcluster.dbrmi.RmiServer;
import com.garridex.calnero.lbcluster.organization.LBOrgRmiServerImp;
import com.garridex.calnero.lbcluster.processmonitor.ProcessMonitorImpl;
import com.garridex.calnero.lbcluster.service.LBMessageService;
import com.garridex.calnero.lbcluster.service.StrategyService;
import com.garridex.calnero.management.OurPrintStream;
import com.garridex.calnero.synchromq.ES;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

public class LBClusterServer {
	/**
	 * 集群server
	 */
	private static LBClusterServer cs = null;

	/**
	 * 消息服务
	 */
	private LBMessageService ms = null;
	/**
	 * 策略服务
	 */
	private StrategyService ss = null;
	/**
	 * 流程监控
	 */
	private ProcessMonitorImpl pmi = null;
	/**
	 * 组织单位服务
	 */
	private LBOrgRmiServerImp org;
	/**
	 * 消息队列
	 */
	private ES EsIns = null;

	private LBClusterServer() {
	}

	public static LBClusterServer getInstance() {
		if (cs == null) {
			cs = new LBClusterServer();
		}

		return cs;
	}

	public static void main(String[] args) throws OperateException,
			RemoteException {
		LBClusterServer.getInstance().start();
	}

	/**
	 * 启动集群Server
	 * 
	 * @throws OperateException
	 * @throws RemoteException
	 */
	public void start() throws OperateException, RemoteException {
		
			// Kept before System.setOut replaces it, so the combined stream can be built on the
			// real console alongside the file.
			PrintStream console = System.out;
			FileOutputStream fos = null;
			try {
				// 生成日志文件夹
			    File   temp = new  File("xsl"); 
			    // FileOutputStream does not create missing parent directories, so without this the
			    // open below would throw FileNotFoundException.
			    if(!temp.exists()){
			    	temp.mkdir();
			    }
	      	    fos = new FileOutputStream("xsl/system.txt",true);
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			}
			// If the file could not be opened, output stays on the console and startup goes on.
			if (fos != null) {
				OurPrintStream  ps = new OurPrintStream(console, fos);
				 System.setOut(ps);
				 System.setErr(ps); 
			}
			
		
		// 数据库rmi服务
		boolean started = startDbService();
		// Nothing after this point starts when the database service failed to come up.
		if (!started) {
			PrintFormatter.printServerStartInfo(I18NTools.getString(
					"com.garridex.calnero.lbcluster.server", "I18N.1"));
			return;
		} else {
			PrintFormatter.printServerStartInfo(I18NTools.getString(
					"com.garridex.calnero.lbcluster.server", "I18N.2"));
		}
		// 消息服务器
		if (LBConfiguration.getInstance().getSynchronizeDatamethodMQ().trim()
				.equals("true")) {
			// Reached only when the configured value, trimmed, equals "true" exactly; any other
			// value, such as "TRUE", skips the message service.
			startMessageService();
			PrintFormatter.printServerStartInfo(I18NTools.getString(
					"com.garridex.calnero.lbcluster.server", "I18N.3"));	
		}
		// 策略服务
		startStrategyService();
		// startStrategyService just set ss; both services below receive it, so that step has to
		// stay ahead of them.
		PrintFormatter.printServerStartInfo(I18NTools.getString(
				"com.garridex.calnero.lbcluster.server", "I18N.4"));
		// 流程监控
		startPMService(ss);
		PrintFormatter.printServerStartInfo(I18NTools.getString(
				"com.garridex.calnero.lbcluster.server", "I18N.5"));
		// 组织单位服务
		startORGService(ss);
		PrintFormatter.printServerStartInfo(I18NTools.getString(
				"com.garridex.calnero.lbcluster.server", "I18N.6"));
		PrintFormatter.printServerStartInfo(I18NTools.getString(
				"com.garridex.calnero.lbcluster.server", "I18N.7"));

	}

	/**
	 * 启动组织单位服务ORG
	 */
	private void startORGService(StrategyService ss) throws RemoteException,
			OperateException {

		org = LBOrgRmiServerImp.getInstance(ss);
		org.run();
	}

	/**
	 * 启动消息服务
	 */
	private void startMessageService() {
		EsIns = new ES("LB_synchromq_config.xml", "log4j.properties", false);
		EsIns.setDbrmiConfigFile("LB_dbrmi.xml");
		EsIns.start();
		ms = LBMessageService.getMessageObject();
		// run() starts the per-node consumer threads; giving it its own thread keeps start from
		// waiting on it.
		new Thread(ms).start();
	}

	/**
	 * 启动策略器
	 */
	private void startStrategyService() throws OperateException {

		ss = StrategyService.getInstance();
	}

	/**
	 * 启动Rmi服务
	 * 
	 * @throws DBException
	 */
	private boolean startDbService() throws DBException {

		RmiServer.main(null);
		// Polls RmiServer.started every 500 ms: the checks at 0, 500, ... 20000 ms all stay in the
		// loop, and the one at about 20500 ms breaks, so the wait is about 20.5 s at most.
		int wAITTIME = 20000;
		long begin = System.currentTimeMillis();
		for (;;) {
			if (RmiServer.started) {
				break;
			}
			long thisTime = System.currentTimeMillis();
			long span = thisTime - begin;
			if (span > wAITTIME) {
				break;
			}
			try {
				Thread.sleep(500);
			} catch (Exception k) {
			}

		}
		// The flag is read once more, so a start that completes during the last sleep still
		// counts.
		return RmiServer.started;
	}

	/**
	 * 启动流程监控
	 * 
	 * @throws OperateException
	 * @throws RemoteException
	 * 
	 */
	private void startPMService(StrategyService ss) throws OperateException,
			RemoteException {

		pmi = ProcessMonitorImpl.getInstance(ss);
		pmi.run();

	}

}
