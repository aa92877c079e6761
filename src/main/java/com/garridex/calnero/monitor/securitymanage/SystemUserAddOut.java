/*
 * Looks up a user's row in T_USERTABLE by numeric ID. One method returns the USERNAME column and
 * the other the UNAME column, each as the raw result grid. Both take the connection string from
 * ReadConfigInfo. On a failed query or exception they redirect to error.jsp and return null.
 */
package com.garridex.calnero.monitor.securitymanage;

import com.garridex.calnero.monitor.organizationmodeling.ReadConfigInfo;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServletResponse;

public class SystemUserAddOut {
	public Object[][] ifBe(String id, HttpServletResponse response) {
		Object[][] object = null;
		RmiQuery query = null;
		// Integer.parseInt runs outside the try, so a non-numeric id throws NumberFormatException
		// to the caller instead of redirecting.
		String inpString = "select USERNAME from T_USERTABLE where USERID="+Integer.parseInt(id)+"";
		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		try {
			query = new RmiQuery(conn,inpString);
			boolean flag = query.exeQuery();
			if(flag){
				object = query.getValue();
			}
			else if(!flag){
				String errormsg = query.getErrormsg();
				response.sendRedirect("error.jsp?error="+errormsg);
			}	
		}
		catch (Exception e) {
			String errormsg = e.getMessage();
			try{response.sendRedirect("error.jsp?error="+errormsg);}catch(Exception ee){ee.printStackTrace();}
		}
		// Null whenever the query failed or threw, so callers must check before indexing.
		return object;
	}
	
	public Object[][] addOut(String id, HttpServletResponse response) {
		Object[][] object = null;
		RmiQuery query = null;
		// Same flow as ifBe, but reads UNAME instead of USERNAME.
		String inpString = "select UNAME from T_USERTABLE where USERID="+Integer.parseInt(id)+"";
		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		try {
			query = new RmiQuery(conn,inpString);
			boolean flag = query.exeQuery();
			if(flag){
				object = query.getValue();
			}
			else if(!flag){
				String errormsg = query.getErrormsg();
				response.sendRedirect("error.jsp?error="+errormsg);
			}	
		}
		catch (Exception e) {
			String errormsg = e.getMessage();
			try{response.sendRedirect("error.jsp?error="+errormsg);}catch(Exception ee){ee.printStackTrace();}
		}
		return object;
	}
}
