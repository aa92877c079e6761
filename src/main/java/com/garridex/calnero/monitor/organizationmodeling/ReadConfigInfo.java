/*
 * Reads monitor settings through ReadServletConfig and returns them, and also builds a small HTML
 * error table and converts Chinese text encoding. Each read method creates a new ReadServletConfig
 * and stores the value in an instance field before returning it. If the read throws, the method
 * redirects the response to error.jsp with the exception message. It then returns whatever the
 * field already held, which is null on a fresh instance. The other classes in this package make a
 * new instance per call and pass readRmiConn's result straight to RmiConnection.
 */
package com.garridex.calnero.monitor.organizationmodeling;

import I18N.I18NTools;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.wfclient.util.ChineseEncodeTrans;

import javax.servlet.http.HttpServletResponse;

public class ReadConfigInfo {

	private String rmiAddress;
	private String serverPath;
	private String ipPort;
	private String userPassword;
	private String upLoadFileSize;

	/**
	 * Reads key "dbrmiconnect" from section "Enactmentservice". On failure it returns the field's
	 * earlier value, so callers that use a fresh instance get null and pass that on to
	 * RmiConnection.
	 */
	public String readRmiConn(HttpServletResponse response) {
		ReadServletConfig theReadServletConfig = new ReadServletConfig();
		try {
			rmiAddress = theReadServletConfig.getProperty("Enactmentservice",
					"dbrmiconnect");
		} catch (Exception e) {
			String errormsg = e.getMessage();
			try {
				// If the redirect itself fails, for example because the response is already
				// committed, only the stack trace is printed and the method still returns
				// normally.
				response.sendRedirect("error.jsp?error=" + errormsg);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}

		return rmiAddress;
	}

	public String readPassword(HttpServletResponse response) {
		ReadServletConfig theReadServletConfig = new ReadServletConfig();
		try {
			userPassword = theReadServletConfig
					.getProperty("Monitor", "userPassword");
		} catch (Exception e) {
			String errormsg = e.getMessage();
			try {
				response.sendRedirect("error.jsp?error=" + errormsg);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}

		return userPassword;
	}
	/**
	 * Returns the size exactly as the configuration stores it, as a String; no parsing or range
	 * check happens here.
	 */
	public String readUpLoadFileSize(HttpServletResponse response) {
      ReadServletConfig theReadServletConfig = new ReadServletConfig();
      try {
         upLoadFileSize = theReadServletConfig.getProperty(
               "Monitor", "upLoadFileSize");
      } catch (Exception e) {
         String errormsg = e.getMessage();
         try {
            response.sendRedirect("error.jsp?error=" + errormsg);
         } catch (Exception ee) {
            ee.printStackTrace();
         }
      }
      return upLoadFileSize;
	}	

	/**
	 * Builds one centered table row holding info followed by a button that runs history.back();
	 * the button label is the localized string I18N.41.
	 */
	public String errorPage(String info) {
		String table = "";
		table = "<table width=381 border=0 cellspacing=0 cellpadding=0 align=\"center\" height=\"1\">";
		table = table + "<tr height=15>";
		table = table
				+ "<td height=1 width=143 valign=\"middle\" align=\"center\">" + info 
				+"<input type=\"button\" value=\""+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.41")+"\" onClick='javascript:history.back()' name=\"zc\"></td>";

		table = table + "</tr>";
		table = table + "</table>";

		return table;
	}

	/**
	 * Creates a new ChineseEncodeTrans for each call and returns its conversion of s.
	 */
	public String stringChineseTrans(String s) {
		ChineseEncodeTrans trans = new ChineseEncodeTrans();
		s = trans.stringChineseTrans(s);
		return s;
	}
}
