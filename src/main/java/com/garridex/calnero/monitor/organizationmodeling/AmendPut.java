/*
 * Saves edits to roles, organizations and users. Each method checks the new name for conflicts
 * with select queries before it runs any ExecSql update. Text values go into quoted SQL literals
 * through sqlText, and ids go in through Integer.parseInt. Each method returns a localized message
 * for the caller: a conflict message, a success message, or an update-failure message after a
 * redirect to error.jsp. Query failures and exceptions redirect to error.jsp the same way AmendOut
 * does.
 */
package com.garridex.calnero.monitor.organizationmodeling;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServletResponse;

/**
 * 修改页面的所有写入数据库操作
 */

public class AmendPut
{
	/**
	 * Doubles each single quote so the value can sit inside '...'. For example, O'Neil becomes
	 * O''Neil. A null value stays null, and Java concatenation then writes the text null into the
	 * literal.
	 */
	private static String sqlText(String value)
	{
		return value==null?null:value.replace("'","''");
	}

    //角色修改
	public String amendRolePut(String[] values,HttpServletResponse response)
	{
		String info="";
		// Expects values as [0] name, [1] function, [2] note, [3] RID. The conflict check looks
		// for another role, not this RID, that already has the new name. A non-numeric RID throws
		// before the try block.
		String inpString="select * from T_ROLE where RNAME='"
			+sqlText(values[0])+"' and RID!="+Integer.parseInt(values[3])+"";

		// 查询sql
		RmiQuery query=null;
		Object[][] rows=null;

		// 更新sql

		String[] sql=new String[1];

		// The update is built ahead of the check but runs only when no conflict is found.
		sql[0]="update T_ROLE set RNAME='"+sqlText(values[0])+"',RFUNCTION='"
			+sqlText(values[1])+"',RNOTE='"+sqlText(values[2])+"' "
			+"where RID="+Integer.parseInt(values[3])+"";

		ExecSql exec=null;

		ReadConfigInfo pFile=new ReadConfigInfo();

		RmiConnection	conn=new RmiConnection(
		                                       pFile.readRmiConn(response)
		                                       );
		try
		{
			boolean success1;

			query=new RmiQuery(conn,inpString);
			success1=query.exeQuery();

			if(success1){
				rows=query.getValue();

				// 判断重复
				if(rows.length!=0){
					info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.3")+"!";
				}else{
					exec=new ExecSql(conn,sql);
					boolean success=exec.exeSql();
					if(success){
						info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.9");
					}else{
						// The failure text is set before the redirect, so it is still returned
						// even though the response has been redirected.
						info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.10")+"!";
						String errormsg=exec.getErrormsg();
						response.sendRedirect("error.jsp?error="+errormsg);
					}
				}

			}else if(!success1){
				String errormsg=query.getErrormsg();
				response.sendRedirect("error.jsp?error="+errormsg);
			}
		}
		catch(Exception e)
		{
			String errormsg=e.getMessage();
			try
			{
				response.sendRedirect("error.jsp?error="+errormsg);
			}
			catch(Exception ee)
			{
				ee.printStackTrace();
			}
		}

		return info;
	}

    //组修改
	public String amendOrgPut(String[] values,HttpServletResponse response)
	{
		String info="";

		// Expects values as [0] new name, [1] parent organization name, [2..7] LEAD through ONOTE,
		// [8] OID. This query resolves the parent's name to its OID.
		String inpString="select OID from T_ORGANIZATION where ONAME='"
			+sqlText(values[1])+"'";
		String inpString1="select * from T_ORGANIZATION where ONAME='"
			+sqlText(values[0])+"' and OID!="+Integer.parseInt(values[8])+"";
		// 查询sql
		RmiQuery query=null;
		RmiQuery query1=null;

		Object[][] rows=null;
		Object[][] rows1=null;

		// 更新sql
		String[] sql=new String[2];
		ExecSql exec=null;

		ReadConfigInfo pFile=new ReadConfigInfo();

		RmiConnection	conn=new RmiConnection(
		                                       pFile.readRmiConn(response)
		                                       );
		try
		{
			boolean success1;

			// The duplicate-name check runs first, and the parent lookup happens only when the
			// name is free.
			query1=new RmiQuery(conn,inpString1);
			success1=query1.exeQuery();

			if(success1){
				rows1=query1.getValue();

				// 判断重复
				if(rows1.length!=0){
					info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.0")+"!";
				}else{
					query=new RmiQuery(conn,inpString);
					boolean success=query.exeQuery();

					if(success){
						rows=query.getValue();
					}else if(!success){
						String errormsg=query.getErrormsg();
						response.sendRedirect("error.jsp?error="+errormsg);
					}

					sql[0]="update T_ORGANIZATION set ONAME='"+sqlText(values[0])+"',LEAD='"
						+sqlText(values[2])+"',OFUNCTION='"+sqlText(values[3])+"',TEL='"
						+sqlText(values[4])+"',FAX='"+sqlText(values[5])+"',OEMAIL='"
						+sqlText(values[6])+"',ONOTE='"+sqlText(values[7])+"' "
						+"where OID="+Integer.parseInt(values[8])+"";

					// Takes the OID from the first parent match. If no organization has that name,
					// rows[0] throws and the catch redirects before either update runs. If the
					// lookup failed, rows is null and the same path is taken.
					sql[1]="update T_ORG_ORG set UPID="
						+Integer.parseInt(rows[0][0].toString())+" where DOWNID="
						+Integer.parseInt(values[8])+"";

					// Both updates go to one ExecSql call, so the organization's fields and its
					// parent link are sent together.
					exec=new ExecSql(conn,sql);
					boolean success2=exec.exeSql();
					if(success2){
						info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.89")+"!";
					}else{
						info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.10")+"!";
						String errormsg=exec.getErrormsg();
						response.sendRedirect("error.jsp?error="+errormsg);
					}
				}
			}else if(!success1){
				String errormsg=query1.getErrormsg();
				response.sendRedirect("error.jsp?error="+errormsg);
			}

		}
		catch(Exception e)
		{
			String errormsg=e.getMessage();
			try
			{
				response.sendRedirect("error.jsp?error="+errormsg);
			}
			catch(Exception ee)
			{
				ee.printStackTrace();
			}
		}

		return info;
	}

    //人员修改
	public String amendUserPut(String[] values,HttpServletResponse response)
	{
		String message="";

		// 更新sql
		String[] sql=new String[1];

		// Expects at least 26 values: [0] UNAME, [1..22] SEX through UNOTE in update order, [23]
		// USERID, [24] OID of the organization used for the name check, [25] USERNAME.
		sql[0]="update T_USERTABLE set UNAME='"+sqlText(values[0])+"',USERNAME='"
			+sqlText(values[25])+"',SEX='"+sqlText(values[1])+"',BIRTHDAY='"
			+sqlText(values[2])+"',AGE='"+sqlText(values[3])+"',NPLA='"+sqlText(values[4])
			+"',NATION='"+sqlText(values[5])+"',MARRY='"+sqlText(values[6])+"',HEALTH='"
			+sqlText(values[7])+"',EDU='"+sqlText(values[8])+"',BYSCHOOL='"+sqlText(values[9])
			+"',BYDATE='"+sqlText(values[10])+"',SUBJECT='"+sqlText(values[11])+"',ID='"
			+sqlText(values[12])+"',PHONE='"+sqlText(values[13])+"',MTEL='"+sqlText(values[14])
			+"',BP='"+sqlText(values[15])+"',EMAIL='"+sqlText(values[16])+"',ADDRESS='"
			+sqlText(values[17])+"',POSTCODE='"+sqlText(values[18])+"',COMDATE='"+sqlText(values[19])
			+"',TRANSDATE='"+sqlText(values[20])+"',BIO='"+sqlText(values[21])+"',UNOTE='"
			+sqlText(values[22])+"' where USERID="+Integer.parseInt(values[23])+"";

		ExecSql exec=null;

		ReadConfigInfo pFile=new ReadConfigInfo();

		RmiConnection	conn=new RmiConnection(
		                                       pFile.readRmiConn(response)
		                                       );
		try
		{
			// The display-name conflict is checked only among members of organization values[24],
			// excluding this user.
			String inpString1="select T_USERTABLE.UNAME from T_USERTABLE,T_ORG_USER "
			+"where T_ORG_USER.OID="+Integer.parseInt(values[24])
			+" and T_USERTABLE.USERID=T_ORG_USER.USERID "
			+"and T_USERTABLE.UNAME='"+sqlText(values[0])
			+"' and T_USERTABLE.USERID<>"
			+Integer.parseInt(values[23])+"";
		// The login-name conflict is checked across all users except this one.
		String inpString2="select USERID from T_USERTABLE "
			+"where USERNAME='"+sqlText(values[25])
			+"' and USERID<>"+Integer.parseInt(values[23])+"";

		RmiQuery query1=null;
		Object[][] rows1=null;

		query1=new RmiQuery(conn,inpString1);

		RmiQuery query2=null;
		Object[][] rows2=null;

		query2=new RmiQuery(conn,inpString2);

		boolean success2=query1.exeQuery();
		boolean success3=query2.exeQuery();

		// A failed lookup leaves its rows null. The length test below then throws, and the catch
		// redirects without the query's own error text.
		if(success2){
			rows1=query1.getValue();
		}

		if(success3){
			rows2=query2.getValue();
		}

		// A display-name conflict is reported ahead of a login-name conflict, and in either case
		// no update runs.
		if(rows1.length!=0){
			message=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.4");
		}else if(rows2.length!=0){
			message=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.5")+"("+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.6")+")"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.7");
		}else{

			exec=new ExecSql(conn,sql);

			boolean success=exec.exeSql();
			if(success){
				// The success message starts with the literal "OK". On update failure message
				// stays "" and the response is redirected.
				message="OK"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.11");
			}else{
				String errormsg=exec.getErrormsg();
				response.sendRedirect("error.jsp?error="+errormsg);
			}
		}
		}
		catch(Exception e)
		{
			String errormsg=e.getMessage();
			try
			{
				response.sendRedirect("error.jsp?error="+errormsg);
			}
			catch(Exception ee)
			{
				ee.printStackTrace();
			}
		}
		return message;
	}

    //根组修改
	public String amendRootOrgPut(String[] values,HttpServletResponse response)
	{
		String info="";

		// Expects values as [0] name, [1..6] LEAD through ONOTE, [7] OID. Only the name is checked
		// for duplicates, and no T_ORG_ORG parent link is updated.
		String inpString1="select * from T_ORGANIZATION where ONAME='"
			+sqlText(values[0])+"' and OID!="+Integer.parseInt(values[7])+"";

		// 查询sql
		RmiQuery query1=null;
		Object[][] rows1=null;

		ReadConfigInfo pFile=new ReadConfigInfo();

		RmiConnection	conn=new RmiConnection(
		                                       pFile.readRmiConn(response)
		                                       );
		try
		{
			boolean success1;

			query1=new RmiQuery(conn,inpString1);
			success1=query1.exeQuery();

			if(success1){
				rows1=query1.getValue();

				// 判断重复
				if(rows1.length!=0){
					info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.0")+"!";
				}else{
					// 更新sql
					String[] sql=new String[1];

					sql[0]="update T_ORGANIZATION set ONAME='"+sqlText(values[0])+"',LEAD='"
						+sqlText(values[1])+"',OFUNCTION='"+sqlText(values[2])+"',TEL='"
						+sqlText(values[3])+"',FAX='"+sqlText(values[4])+"',OEMAIL='"+sqlText(values[5])
						+"',ONOTE='"+sqlText(values[6])+"' "
						+"where OID="+Integer.parseInt(values[7])+"";
					ExecSql exec=null;

					exec=new ExecSql(conn,sql);

					boolean success=exec.exeSql();
					if(success){
						info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.9")+"!";
					}else{
						info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.10")+"!";
						String errormsg=exec.getErrormsg();
						response.sendRedirect("error.jsp?error="+errormsg);
					}
				}
			}else if(!success1){
				String errormsg=query1.getErrormsg();
				response.sendRedirect("error.jsp?error="+errormsg);
			}

		}
		catch(Exception e)
		{
			String errormsg=e.getMessage();
			try
			{
				response.sendRedirect("error.jsp?error="+errormsg);
			}
			catch(Exception ee)
			{
				ee.printStackTrace();
			}
		}
		return info;
	}
}
