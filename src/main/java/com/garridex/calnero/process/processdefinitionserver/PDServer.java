/*
 * Servlet that prepares the process-definition server when it starts. On init it loads the command
 * table and creates the shared session manager. It then copies directory, session-lifetime and RMI
 * settings from the "Process" config section into PDSGlobal, makes sure the temp and formal
 * directories exist, and closes any open processes. Destroy closes the processes again before the
 * container discards the servlet.
 */
package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.process.processdefinitionserver.manager.SessionManager;
import com.garridex.calnero.util.encrypt.BASE64Decoder;

import java.io.File;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;

public class PDServer extends HttpServlet implements SingleThreadModel
{
	private static final String CONTENT_TYPE =
		"text/html; charset=GBK";

	private HashMap queries;
	BASE64Decoder decoder;

	public void init() throws ServletException
	{
		decoder = new BASE64Decoder();
		queries = (new PDSRegisterQuery()).getQuery();
		// The session manager must exist before readConfigure runs, because readConfigure sets its
		// living seconds.
		PDSGlobal.sessionManager = new SessionManager();

		// This must come before the directory calls, which read the paths it stores in PDSGlobal.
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

	private void readConfigure()
	{
		ReadServletConfig rsConf = new ReadServletConfig();

		try
		{
			String tempPath = rsConf.getProperty("Process","tempdirectory");
			String formalPath = rsConf.getProperty("Process","formaldirectory");
			String sessionLivingMinute = rsConf.getProperty("Process",
				"sessionLivingMinute");
			// Paths are kept without a trailing separator, so "/data/tmp/" is stored as
			// "/data/tmp".
			if (tempPath.endsWith(File.separator))
			{
				tempPath=tempPath.substring(0,
					tempPath.length()-File.separator.length());
			}
			if (formalPath.endsWith(File.separator))
			{
				formalPath=formalPath.substring(0,
					formalPath.length()-File.separator.length());
			}
			PDSGlobal.tempDirectory=tempPath;
			PDSGlobal.formalDirectory=formalPath;
			try
			{
				// The setting is in minutes and the manager takes seconds, so "30" gives 1800. A
				// non-numeric value is only printed and leaves the manager as it was.
				PDSGlobal.sessionManager.
					setLivingSeconds(Integer.parseInt(sessionLivingMinute)*60);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			PDSGlobal.rmiURL = rsConf.getProperty("Process","dbrmiconnect");
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		// An existing user map is kept, so a repeated init does not drop its entries.
		if (PDSGlobal.userHashMap==null)
		{
			PDSGlobal.userHashMap = new HashMap();
		}
	}

	protected void queryProcessing(HttpRequest request,HttpResponse response)
	{
	}

	/**
	 * Missing parents are created first by recursion, so each mkdir only adds one level. If the
	 * path exists as a plain file, that file is deleted but no directory is made in its place.
	 */
	private void createDirectories(File file)
	{
		if (file.exists())
		{
			if(file.isFile())
			{
				file.delete();
			}
		}
		else
		{
			if (file.getParent() != null)
			{
				File parentDir = new File(file.getParent());
				createDirectories(parentDir);
			}
			file.mkdir();
		}
	}

	public void destroy()
	{
		try
		{
			(new PDSProcessInteriorAccess()).closeAllProcess();
		}
		catch(PDSException e)
		{
			System.out.println(e.getMessage());
		}
		super.destroy();
	}

}
