/*
 * Holds client settings as static state shared by every caller: the server address, values derived
 * from it, and display options for the diagram. setServer must run before readConfigFromServer,
 * which builds a ReadAppletConfig on that address, reads seven Process properties and stores them
 * through the setters. getPDServer and getImagePath recompute their results from server on each
 * call.
 */
package com.garridex.calnero.process.processdefinitionclient.config;

import com.garridex.calnero.monitor.systemconfig.ReadAppletConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

public class Configeration
{
	/**
	 * Empty until setServer; with the empty default, getPDServer returns the empty string and
	 * getImagePath gives just images/.
	 */
	private static String server = "";
	private static String rmiPDServer = "";
	private static String pdServer = "http://203.0.113.10:8080/servlet/com.garridex.calnero.process.processdefinitionserver.PDServer";
	private static String imagePath = "http://203.0.113.10:8080/images/";
	/**
	 * Default look-and-feel class, replaced on every readConfigFromServer call, by null if that
	 * property read fails.
	 */
	private static String lookAndFeel = "javax.swing.plaf.metal.MetalLookAndFeel";
	
	/**
	 * These four stay null until set; the two flags are kept as strings and interpreted by
	 * isShowGrid and isSmoothMove.
	 */
	private static String activityPicPath;
	private static String isSmoothMove;
	private static String isShowGrid;
	private static String diagramBackground;

	private static String helpPage;

	public static void setServer(String server)
	{
		Configeration.server = server;
		
	}
	
	public static String getServer()
	{		
		return Configeration.server;
		
	}
	
	/**
	 * Rebuilds the servlet address from the host and port of server, always over http. A malformed
	 * server, or none, is returned as it is, so a connection made with it fails as a malformed URL.
	 */
	public static String getPDServer()
	{
		URL url = null;
		String lnport = "";
		String http="http://";
		try {
			url = new URL(server);
			if (url.getPort()>0) {
				lnport = ":"+Integer.toString(url.getPort());
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return server;
		}
		return http+url.getHost()+lnport+"/servlet/com.garridex.calnero.process.processdefinitionserver.PDServer";
	}
	
	public static void setRmiPDServer(String rmiPDServer)
	{
		Configeration.rmiPDServer = rmiPDServer;
		
	}
	
	public static String getRmiPDServer()
	{
		return Configeration.rmiPDServer;	
	}

	public static void setImagePath(String path)
	{
		// Stores server plus path; a null path from a failed read is appended as the text null.
		imagePath = Configeration.getServer() + path;
	}
	
	public static String getImagePath()
	{
		return Configeration.server + "images/";
	}
	
	public static String getActivityPicPath()
	{
		return activityPicPath;
	}
	
	public static void setActivityPicPath(String path)
	{
		activityPicPath = path;
	}
	
	public static String getDiagramBackground()
	{
		return diagramBackground;
	}
	
	public static void setDiagramBackground(String path)
	{
		diagramBackground = path;
	}
	
	/**
	 * Anything other than "1", including a value never set, counts as false.
	 */
	public static boolean isShowGrid(){
		if("1".equals(isShowGrid)){
		  return true;
		}
		else if("0".equals(isShowGrid)){
			return false;
		}else
		  return false;
	}
	
	public static void setIsShowGrid(String ShowGrid)
	{
		isShowGrid = ShowGrid;
	}
	
	/**
	 * Same rule as isShowGrid: only "1" means true, and null counts as false.
	 */
	public static boolean isSmoothMove(){
		if ("1".equals(isSmoothMove)) {
			return true;
		} else if ("0".equals(isSmoothMove)) {
			return false;
		} else {
			return false;
		}
	}
	
	public static void setIsSmoothMove(String smoothmove)
	{
		isSmoothMove = smoothmove;
	}
	
	public static String getLookAndFeel()
	{
		return lookAndFeel;
	}
	
	public static void setLookAndFeel(String laf)
	{
		lookAndFeel = laf;
	}
	
	
	
	public static String getHelpPage() {
		return helpPage;
	}
	
	public static void setHelpPage(String helpPage) {
		Configeration.helpPage = helpPage;
	}
	
	/**
	 * The reader is built outside any try, so an exception from its constructor reaches the
	 * caller; each property read has its own try, so one failure leaves only that value null.
	 */
	public static void readConfigFromServer()
	{
		System.out.println(new Date() + "Configeration.readConfigFromServer() : " + getServer());
		ReadAppletConfig rac = new ReadAppletConfig(getServer());
		String iPath = null;
		String apPath = null;
		String background = null;
		String grid = null;
		String smoveMethod = null;
		String laf = null;
		String hPage = null;
		
		try{
			iPath = rac.getProperty("Process", "imagePath");
		}
		catch(Exception e){
			System.out.println("Read imagePath form Config file Error.");
		}
		
		try{
			apPath = rac.getProperty("Process", "activityPicPath");
		}
		catch(Exception e){
			System.out.println("Read activityPicPath form Config file Error.");
		}
		try{
			laf = rac.getProperty("Process", "lookAndFeel");
		}
		catch(Exception e){
			System.out.println("Read lookAndFeel form Config file Error.");
		}
		try{
			smoveMethod = rac.getProperty("Process","smoothMove");
		}
		catch(Exception e){
			System.out.println("Read smoothMove form Config file Error.");
		}
		try{
			grid = rac.getProperty("Process", "showGrid");
		}
		catch(Exception e){
			System.out.println("Read showGrid form Config file Error.");
		}
		try{
			background = rac.getProperty("Process", "diagramBackground");
		}
		catch(Exception e){
			System.out.println("Read diagramBackground form Config file Error.");
		}
		try{
			hPage = rac.getProperty("Process", "helpPage");
		}
		catch(Exception e){
			System.out.println("Read helpPage form Config file Error.");
		}
				
		//调试用打印
		System.out.println("Read configeration form server:");
		// This value is recomputed from server here, not read from the configuration.
		System.out.println("PDServer: " + Configeration.getPDServer());
		System.out.println("Imagepath: " + iPath);
		System.out.println("ActivityPicPath: " + apPath);
		System.out.println("DiagramBackground: " + background);
		System.out.println("helpPage: " + hPage);
		System.out.println("IsShowGrid: " + grid);
		System.out.println("IsSmoothMove: " + smoveMethod);
		System.out.println("LookAndFeel: " + laf);
		
		//配置客户端参数。
		setImagePath(iPath);
		// These setters, like setImagePath above, run unconditionally, so a property that failed
		// to read replaces the earlier value with null, including the look-and-feel default and
		// the two flags, which then read as false.
		setActivityPicPath(apPath);
		setDiagramBackground(background);
		setIsShowGrid(grid);
		setIsSmoothMove(smoveMethod);
		setLookAndFeel(laf);
		setHelpPage(hPage);
	}
	
	public static void main(String arg[])
	{
	}
}
