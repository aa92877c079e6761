/*
 * Reads display settings and an RMI connection string from the servlet configuration via
 * ReadServletConfig and returns them as plain strings.
 */
package com.garridex.calnero.monitor.processmonitor.logservices;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

public class ReadConfigInfo {
	/**
	 * Index order is set only by these assignments, e.g. pageInfo[3] is formTitleBgColor, and
	 * callers read values by position. An exception stops the sequence: entries read before it
	 * keep their values, the rest stay null, and the error is only printed.
	 */
	public String[] readPageInfo(){
		String[] pageInfo = new String[20];		
		try {
			ReadServletConfig theReadServletConfig = new ReadServletConfig();
			pageInfo[0] = theReadServletConfig.getProperty("Monitor", "mainPageBgColor");
			pageInfo[1]= theReadServletConfig.getProperty("Monitor", "PageBgPicture");
			pageInfo[2] = theReadServletConfig.getProperty("Monitor", "formTitleFont");
			pageInfo[3] = theReadServletConfig.getProperty("Monitor", "formTitleBgColor");
			pageInfo[4] = theReadServletConfig.getProperty("Monitor", "formTitleFontSize");
			pageInfo[5] = theReadServletConfig.getProperty("Monitor", "formColumnBgColor");
			pageInfo[6] = theReadServletConfig.getProperty("Monitor", "formColumnFont");
			pageInfo[7] = theReadServletConfig.getProperty("Monitor", "formColumnFontSize");
			pageInfo[8] = theReadServletConfig.getProperty("Monitor", "formCtrlBgColor");
			pageInfo[9] = theReadServletConfig.getProperty("Monitor", "formInfoBgColor");
			pageInfo[10] = theReadServletConfig.getProperty("Monitor", "formInfoFont");
			pageInfo[11] = theReadServletConfig.getProperty("Monitor", "formInfoFontSize");
			pageInfo[12] = theReadServletConfig.getProperty("Monitor", "formLinkerPreColor");
			pageInfo[13] = theReadServletConfig.getProperty("Monitor", "formLinkerSubColor");
			pageInfo[14] = theReadServletConfig.getProperty("Monitor", "pageInfoFont");
			pageInfo[15] = theReadServletConfig.getProperty("Monitor", "pageInfoFontSize");
			pageInfo[16] = theReadServletConfig.getProperty("Monitor", "pageInfoFontColor");
			pageInfo[17] = theReadServletConfig.getProperty("Monitor", "pageCtrlBgColor");
			pageInfo[18] = theReadServletConfig.getProperty("Monitor", "pageLinkerPreColor");
			pageInfo[19] = theReadServletConfig.getProperty("Monitor", "pageLinkerSubColor");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}		
		return pageInfo;		
	}

	/**
	 * Reads dbrmiconnect from the Enactmentservice section, not the Monitor section that QueryList
	 * reads. Returns null if ReadServletConfig throws, after printing the message.
	 */
	public String readRmiConn(){
		String rmiAddress = null;		
		try {
			ReadServletConfig theReadServletConfig = new ReadServletConfig();
			rmiAddress=theReadServletConfig.getProperty("Enactmentservice", "dbrmiconnect");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}    
		return rmiAddress;
	}
}
