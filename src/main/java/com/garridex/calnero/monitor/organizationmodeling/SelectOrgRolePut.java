/*
 * Links a user to an organization or role chosen by name. It looks up the id for the name in tj[0]
 * and checks the link table for an existing row for user id tj[1]. It inserts a row only when none
 * exists. The result is a localized message: nothing selected, already linked, added, or failed
 * with the ExecSql error text. Query failures redirect to error.jsp instead and leave the returned
 * string empty.
 */
package com.garridex.calnero.monitor.organizationmodeling;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

public class SelectOrgRolePut {
	
	/**
	 * tj[0] is an organization name and tj[1] a user id. A tj[0] equal to the localized I18N.42
	 * text means nothing was chosen, so no query runs and I18N.43 is returned.
	 */
	public String seleOrgPut(String tj[],HttpServletResponse response){
		String info="";
		String orgId=null;

		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn =
			new RmiConnection(pFile.readRmiConn(response));
		ExecSql exec = null;
		
		try{
			if(!tj[0].equals(I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.42"))){
				// The name is escaped with escapeSql and matched as a quoted string literal.
				String inpString = "select OID from T_ORGANIZATION where ONAME='"+StringTools.escapeSql(tj[0])+"'";
				RmiQuery query = null;
				Object[][] object = (Object[][]) null;
					query = new RmiQuery(conn, inpString);
					boolean flag = query.exeQuery();
					
				// The user's name is fetched because the duplicate check below matches on UNAME as
				// well as USERID; here USERID is compared as a quoted string.
				String inpString2 = "select UNAME from T_USERTABLE where USERID='"+StringTools.escapeSql(tj[1])+"'";
					RmiQuery query2 = null;
					Object[][] object2=(Object[][]) null;
					query2=new RmiQuery(conn,inpString2);
					boolean flag3=query2.exeQuery();
					if(flag3)
					{
						object2=query2.getValue();
					}
					else
					{
						String errormsg=query2.getErrormsg();
						response.sendRedirect(
									"error.jsp?error="
									+ errormsg);
					  }
					if (flag) {
						object = query.getValue();
						// Only the first row's OID is used, converted through String.valueOf and
						// then parsed back to int below.
						orgId = String.valueOf(object[0][0]);
						// The duplicate check matches the USERID as well as the user name, so only
						// this user already in the organization counts as linked.
						String inpString1 = "select T_USERTABLE.UNAME from T_USERTABLE,T_ORG_USER"
										+ " where T_ORG_USER.OID="+Integer.parseInt(orgId)+""
										+ " and T_USERTABLE.USERID=T_ORG_USER.USERID"
										+ " and T_ORG_USER.USERID="+Integer.parseInt(tj[1])+""
										+ " and T_USERTABLE.UNAME='"+StringTools.escapeSql(String.valueOf(object2[0][0]))+"'";
						RmiQuery query1 = null;
						Object[][] object1 = (Object[][]) null;
							query1 = new RmiQuery(conn, inpString1);
							boolean flag1 = query1.exeQuery();
							if (flag1) {
								object1 = query1.getValue();
								// Any returned row means the user is already in this organization,
								// and I18N.93 is returned without inserting.
								if (object1.length!=0) {
									info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.93");
									}
								else {
									String[]sql=new String[1];
									// parseInt of tj[1] fails in the check above if the id is
									// not numeric. Check and insert are separate statements with
									// no transaction, so concurrent calls can both insert.
									sql[0] = "insert into T_ORG_USER (OID,USERID) values("+Integer.parseInt(orgId)+","+Integer.parseInt(tj[1])+")";
									// Unlike query failures, a failed insert does not redirect.
									// The ExecSql error text is appended to I18N.2 and returned as
									// the message, while success returns I18N.94.
									exec = new ExecSql(conn, sql);
									boolean flag2 = exec.exeSql();
									if (flag2) {
										info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.94");
										} else if (!flag2) {
											String errormsg = exec.getErrormsg();
											info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.2")+errormsg;
										}
								}
							} else if (!flag1) {
								String errormsg = query1.getErrormsg();
								response.sendRedirect("error.jsp?error=" + errormsg);
							}
					} else if (!flag) {
						String errormsg = query.getErrormsg();
						response.sendRedirect("error.jsp?error=" + errormsg);
					}
			}else{
				// Reached only when tj[0] equals the I18N.42 placeholder.
				info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.43");
			}
		}catch(Exception e) {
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
	 * Same flow as seleOrgPut for roles, but the duplicate check matches only RID and USERID in
	 * T_ROLE_USER, with no user-name lookup. It returns I18N.44 when already linked, I18N.92 when
	 * added and I18N.45 for the I18N.42 placeholder.
	 */
	public String seleRolePut(String tj[],HttpServletResponse response){
		String info="";
		String rolId=null;

		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn =
			new RmiConnection(pFile.readRmiConn(response));
		ExecSql exec = null;
		
		try{
			if(!tj[0].equals(I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.42"))){
				String inpString = "select RID from T_ROLE where RNAME='"+StringTools.escapeSql(tj[0])+"'";
				RmiQuery query = null;
				Object[][] object = (Object[][]) null;
					query = new RmiQuery(conn, inpString);
					boolean flag = query.exeQuery();
					
					if (flag) {
						object = query.getValue();
						rolId = String.valueOf(object[0][0]);
						// Both ids are parsed as int inside the try, so a non-numeric tj[1] throws
						// NumberFormatException, which the catch turns into a redirect.
						String inpString1 = "select * from T_ROLE_USER where RID="+Integer.parseInt(rolId)+" and USERID="+Integer.parseInt(tj[1])+"";
						RmiQuery query1 = null;
						Object[][] object1 = (Object[][]) null;
							query1 = new RmiQuery(conn, inpString1);
							boolean flag1 = query1.exeQuery();
							if (flag1) {
								object1 = query1.getValue();
								if (object1.length!=0) {
									info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.44");
									}
								else {
									String[]sql=new String[1];
									
									// A one-element statement array is handed to ExecSql, and its
									// error text is returned with I18N.2, as in seleOrgPut.
									sql[0] = "insert into T_ROLE_USER (RID,USERID) values("+Integer.parseInt(rolId)+","+Integer.parseInt(tj[1])+")";
									
									exec = new ExecSql(conn, sql);
									boolean flag2 = exec.exeSql();
									if (flag2) {
										info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.92");
										} else if (!flag2) {
											String errormsg = exec.getErrormsg();
											info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.2")+errormsg;
										}
								}
							} else if (!flag1) {
								String errormsg = query1.getErrormsg();
								response.sendRedirect("error.jsp?error=" + errormsg);
							}
					} else if (!flag) {
						String errormsg = query.getErrormsg();
						response.sendRedirect("error.jsp?error=" + errormsg);
					}
			}else{
				info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.45");
			}
		}catch(Exception e) {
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
