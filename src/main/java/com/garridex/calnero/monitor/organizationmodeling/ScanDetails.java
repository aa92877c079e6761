/*
 * Fetches detail columns for an organization, a role or a user by numeric id and returns the
 * query's Object[][] rows. Each method builds a SELECT and opens an RmiConnection to the address
 * from ReadConfigInfo.readRmiConn. It then runs the query through RmiQuery. All four share one
 * error path: a failed query, or an exception inside the try, redirects to error.jsp with the
 * message, and the method returns null.
 */
package com.garridex.calnero.monitor.organizationmodeling;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServletResponse;

public class ScanDetails {
	
	/**
	 * xx[0] is the organization id and xx[1] a localized label. A label equal to I18N.17 selects
	 * OFUNCTION, and one equal to I18N.20 selects ONOTE. If neither matches, info stays empty and
	 * the statement has no column between select and from.
	 */
	public Object[][] orgViewdetails(String[]xx, HttpServletResponse response) {
		String info="";
		if(xx[1].equals(I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.17"))){
			info="OFUNCTION";
		}
		if(xx[1].equals(I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.20"))){
			info="ONOTE";
		}
		
		Object [][] object=(Object[][])null;
		RmiQuery query=null;
		// Integer.parseInt runs before the try block, so a non-numeric id throws
		// NumberFormatException to the caller instead of redirecting.
		String inpString="select "+info+" from T_ORGANIZATION where OID="+Integer.parseInt(xx[0])+"";
		ReadConfigInfo pFile=new ReadConfigInfo();
		// A configuration failure inside readRmiConn has already redirected, and its null address
		// is still handed to RmiConnection here.
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));		
		try{
			query=new RmiQuery(conn,inpString);
			boolean flag = query.exeQuery();
			if (flag){
				object=query.getValue();
			}else if(!flag){
				String errormsg = query.getErrormsg();
				response.sendRedirect(
					"error.jsp?error="
				 + errormsg);
								
			}
		}catch(Exception e){
			String errormsg=e.getMessage();
			try {
				response.sendRedirect(
					"error.jsp?error="
					+ errormsg);
			}catch(Exception ee) {
				ee.printStackTrace();
			}
		}
		
		return object;		
	}
	
	/**
	 * Same label mapping as orgViewdetails, but I18N.17 selects RFUNCTION and I18N.20 selects
	 * RNOTE, read from T_ROLE by RID.
	 */
	public Object[][] roleViewdetails(String[]xx, HttpServletResponse response) {
		String info="";
		if(xx[1].equals(I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.17"))){
			info="RFUNCTION";
		}
		if(xx[1].equals(I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.20"))){
			info="RNOTE";
		}
		Object [][] object=(Object[][])null;
		RmiQuery query=null;
		// As in orgViewdetails, parseInt here is outside the try, so a bad id propagates as an
		// exception.
		String inpString="select "+info+" from T_ROLE where RID="+Integer.parseInt(xx[0])+"";
		ReadConfigInfo pFile=new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		try{
			query=new RmiQuery(conn,inpString);
			boolean flag = query.exeQuery();
			if (flag){
				object=query.getValue();
			}else if(!flag){
				String errormsg = query.getErrormsg();
				response.sendRedirect(
					"error.jsp?error="
				 + errormsg);				
			}
		}catch(Exception e){
			String errormsg=e.getMessage();
			try {
				response.sendRedirect(
					"error.jsp?error="
					+ errormsg);
			}catch(Exception ee) {
				ee.printStackTrace();
			}
		}	
		return object;
	}
	
	/**
	 * xx is the user id alone. The order of the select list fixes each value's index in a returned
	 * row: UNAME is at [0][0], ID at [0][12] and PHOTO at [0][23], 24 columns in all.
	 */
	public Object[][] userViewdetails(String xx, HttpServletResponse response) {
		Object [][] object=(Object[][])null;
		RmiQuery query=null;
		
		String inpString="select UNAME,SEX,BIRTHDAY,AGE,NPLA,NATION,MARRY,HEALTH,EDU,BYSCHOOL,BYDATE,SUBJECT,ID,PHONE,MTEL,BP,EMAIL,ADDRESS,POSTCODE,COMDATE,TRANSDATE,BIO,UNOTE,PHOTO from T_USERTABLE where USERID="+Integer.parseInt(xx)+"";
		
		ReadConfigInfo pFile=new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));		
		try{
			query=new RmiQuery(conn,inpString);
			boolean flag = query.exeQuery();
			if (flag){
				object=query.getValue();
			}else if(!flag){
				String errormsg = query.getErrormsg();
				response.sendRedirect(
					"error.jsp?error="
				 + errormsg);
								
			}
		}catch(Exception e){
			String errormsg=e.getMessage();
			try {
				response.sendRedirect(
					"error.jsp?error="
					+ errormsg);
			}catch(Exception ee) {
				ee.printStackTrace();
			}
		}
		
		return object;		
	}
	
	/**
	 * Reads only the PHOTO column, so for a matching user the value sits at [0][0]; the same
	 * column is also the last one returned by userViewdetails.
	 */
	public Object[][] photoViewdetails(String xx, HttpServletResponse response) {
		Object [][] object=(Object[][])null;
		RmiQuery query=null;
		
		String inpString="select PHOTO from T_USERTABLE where USERID="+Integer.parseInt(xx)+"";
		
		ReadConfigInfo pFile=new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));		
		try{
			query=new RmiQuery(conn,inpString);
			boolean flag = query.exeQuery();
			if (flag){
				object=query.getValue();
			}else if(!flag){
				String errormsg = query.getErrormsg();
				response.sendRedirect(
					"error.jsp?error="
				 + errormsg);
								
			}
		}catch(Exception e){
			String errormsg=e.getMessage();
			try {
				response.sendRedirect(
					"error.jsp?error="
					+ errormsg);
			}catch(Exception ee) {
				ee.printStackTrace();
			}
		}
		
		return object;		
	}
}
