/*
 * Builds HTML option lists of organization names and role names for a select element, read over an
 * RmiConnection to the address from ReadConfigInfo. Each name is passed through
 * StringTools.escapeHtml. A failed query or an exception redirects to error.jsp. The method then
 * returns the text built so far: empty on a failed query, partial if the exception came mid-loop.
 */
package com.garridex.calnero.monitor.organizationmodeling;

import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

public class SelectOrgRoleOut {

	/**
	 * Leaves out the name equal to org, so the current organization is not offered. The comparison
	 * is exact and case-sensitive on the first column's toString. Example: names A, B, C with org
	 * "B" give "<option>A</option><option>C</option>".
	 */
	public String SelectOrgOut( String org, HttpServletResponse response) {
		String info = "";
		String inpString = "select ONAME from T_ORGANIZATION";

		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn =
			new RmiConnection(pFile.readRmiConn(response));
		RmiQuery query = null;
		Object[][] object = (Object[][]) null;
		try {
			query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				for (int i = 0; i < object.length; i++) {
					if (!object[i][0].toString().equals(org))
						info = info + "<option>" + StringTools.escapeHtml(object[i][0]) + "</option>";
					else
						info = info + "";
				}
			} else if (!flag) {
				String errormsg = query.getErrormsg();
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
		} catch (Exception e) {
			String errormsg = e.getMessage();
			try {
				response.sendRedirect("error.jsp?error=" + errormsg);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		return info;
	}
	/**
	 * Lists every role name with no exclusion, in the order the query returns them.
	 */
	public String SelectRoleOut(HttpServletResponse response) {
		String info = "";
		String inpString = "select RNAME from T_ROLE";

		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn =
			new RmiConnection(pFile.readRmiConn(response));
		RmiQuery query = null;
		Object[][] object = (Object[][]) null;
		try {
			query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				for (int i = 0; i < object.length; i++) {
					info = info + "<option>" + StringTools.escapeHtml(object[i][0]) + "</option>";
				}
			} else if (!flag) {
				String errormsg = query.getErrormsg();
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
		} catch (Exception e) {
			String errormsg = e.getMessage();
			try {
				response.sendRedirect("error.jsp?error=" + errormsg);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		return info;
		

	}
}
