/*
 * RMI form of the process-definition server. Its singleton, made by getInstance, runs the same
 * startup as the servlet: session manager, config, directories and closing open processes. run
 * binds the singleton in the RMI naming service at the "pdserverrmiurl" property, and shutdown
 * unbinds it. service dispatches each request by its COMMAND parameter through the registered
 * query table to a PDSBaseQueryProcessing handler. State is shared with the handlers through
 * PDSGlobal static fields.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.process.processdefinitionserver.manager.SessionManager;

import java.io.File;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class RmiPDServer extends UnicastRemoteObject implements RmiPDServerInf {

	static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	/**
	 * Default port, replaced in run by the "pdserverrmiport" property when that is non-blank.
	 */
	private static String m_port = "1099";
	private HashMap queries = (new PDSRegisterQuery()).getQuery();
	/**
	 * Set only by getInstance. run binds this field rather than this, so getInstance must have
	 * been called first.
	 */
	private static RmiPDServer rmiPDServerInstance = null;

	public RmiPDServer() throws RemoteException {
		PDSGlobal.sessionManager = new SessionManager();
		readConfigure();
		createDirectories(new File(PDSGlobal.tempDirectory));
		createDirectories(new File(PDSGlobal.formalDirectory));
		try
		{
			(new PDSProcessInteriorAccess()).closeAllProcess();
		}
		catch(PDSException e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	public void run() {
		try {
			String port = getPort();
			String rmi = getUrl();
			if ( port != null && port.trim().length() != 0 )
				m_port = port;
			// getRegistry only builds a stub without contacting the registry, and the result is
			// discarded. The binding target comes from the URL given to Naming.rebind.
			LocateRegistry.getRegistry(Integer.parseInt(m_port));
			// rebind replaces any object already bound under the same name.
			Naming.rebind(rmi, rmiPDServerInstance);
		}
		catch (Exception e) {
			// Binding errors are only printed, so a failed start does not reach the caller.
			System.out.println(e.getMessage());
		}
	}

	private void readConfigure() {
		ReadServletConfig rsConf = new ReadServletConfig();
		try {
			String tempPath = rsConf.getProperty("Process", "tempdirectory");
			String formalPath = rsConf.getProperty("Process", "formaldirectory");
			String sessionLivingMinute = rsConf.getProperty("Process",
					"sessionLivingMinute");
			if (tempPath.endsWith(File.separator)) {
				tempPath = tempPath.substring(0, tempPath.length()
						- File.separator.length());
			}
			if (formalPath.endsWith(File.separator)) {
				formalPath = formalPath.substring(0, formalPath.length()
						- File.separator.length());
			}
			PDSGlobal.tempDirectory = tempPath;
			PDSGlobal.formalDirectory = formalPath;
			try {
				PDSGlobal.sessionManager.setLivingSeconds(Integer
						.parseInt(sessionLivingMinute) * 60);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			PDSGlobal.rmiURL = rsConf.getProperty("Process", "dbrmiconnect");
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		if (PDSGlobal.userHashMap == null) {
			PDSGlobal.userHashMap = new HashMap();
		}
	}

	private void createDirectories(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			}
		} else {
			if (file.getParent() != null) {
				File parentDir = new File(file.getParent());
				createDirectories(parentDir);
			}
			file.mkdir();
		}
	}
	
	public HttpResponse service(HttpRequest httpRequest) {
		try
		{
			// The query table is rebuilt on every request rather than reusing the one made at
			// construction.
			this.queries = (new PDSRegisterQuery()).getQuery();
			HttpResponse httpResponse = new HttpResponse();
			String encodedCmdString = httpRequest.getParameter("COMMAND");
			try {
				if (encodedCmdString != null) {
					// The COMMAND value is the key into the table, and the mapped string names the
					// handler passed to lookUp. A command missing from the table passes null.
					PDSBaseQueryProcessing theBaseQueryProcesser = PDSBaseQueryProcessing.lookUp((String) queries.get(encodedCmdString));
					if (theBaseQueryProcesser != null) {
						theBaseQueryProcesser.doQueryProcessing(httpRequest, httpResponse);
					}
					else {
						System.out.println(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.59"));
					}
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			// Handler errors are printed and the possibly empty response is still returned. Null
			// comes back only if the outer block fails.
			return httpResponse;
		}
		catch(Exception e)
		{
			System.out.println(e.toString());
			return null;
		}
	}
	
	private static String getPort() throws Exception {
		String port = null;
		try {
			PropertyService ps = PropertyService.getPropertyService();
			port = ps.getProperty("pdserverrmiport");
			return port;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.toString());
		}
	}
	
	private static String getUrl() throws Exception {
		String url = "";
		try {
			PropertyService ps = PropertyService.getPropertyService();
			url = ps.getProperty("pdserverrmiurl");
			return url;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.toString());
		}
	}
	
	/**
	 * Constructor failures are rethrown as a plain Exception that carries only the message text.
	 */
	public static RmiPDServer getInstance() throws Exception{
		try {
			if(rmiPDServerInstance == null){
				rmiPDServerInstance = new RmiPDServer();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.toString());
		}
		return rmiPDServerInstance;
	}
	
	/**
	 * Uses the port recorded by the last run, or the default "1099" if run never replaced it.
	 */
	public void shutdown() throws Exception{
		try {
			String rmi = getUrl();
			LocateRegistry.getRegistry(Integer.parseInt(m_port));
			Naming.unbind(rmi);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} 
	}
	
	public String getVersionName() {
		CheckVersionOfEnactment versionOfEnactment = new CheckVersionOfEnactment();
		return versionOfEnactment.getVersionName();
	}
}
