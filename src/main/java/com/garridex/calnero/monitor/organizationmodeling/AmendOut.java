/*
 * Loads the stored data that the role, organization and user edit pages show, and builds the HTML
 * fragments for those pages. Each method opens its own RmiConnection from ReadConfigInfo, runs one
 * or two RmiQuery selects and either returns the raw result rows or turns them into table rows or
 * option elements. Ids are put into the SQL through Integer.parseInt. On a failed query or an
 * exception, the method redirects the response to error.jsp with the message and returns what it
 * has so far, which is null or "" when nothing was read.
 */
package com.garridex.calnero.monitor.organizationmodeling;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

/**
 * 修改页面的所有检出数据
 */

public class AmendOut
{

    //角色修改数据检出
	public Object[][] amendRolePageOut(String id,HttpServletResponse response)
	{
		// The parse happens outside the try block, so a non-numeric id throws
		// NumberFormatException to the caller and no redirect is made.
		String inpString="select RNAME,RFUNCTION,RNOTE from T_ROLE where RID="
			+Integer.parseInt(id)+"";

		RmiQuery query=null;
		Object[][] rows=null;

		ReadConfigInfo pFile=new ReadConfigInfo();

		RmiConnection	conn=new RmiConnection(
		                                       pFile.readRmiConn(response)
		                                       );
		try
		{
			query=new RmiQuery(conn,inpString);

			boolean success=query.exeQuery();

			// On success the caller gets the query result as it stands, with columns in the select
			// order RNAME, RFUNCTION, RNOTE. On failure rows stays null.
			if(success){
				rows=query.getValue();
			}else if(!success){
				String errormsg=query.getErrormsg();
				response.sendRedirect("error.jsp?error="+errormsg);
			}
		}
		catch(Exception e)
		{
			// Any exception ends up here, including one thrown by the first redirect. The redirect
			// is tried once more, and if that also fails only a stack trace is printed.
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
		return rows;
	}

    //组修改数据检出
	public Object[][] amendOrgPageOut(String id,HttpServletResponse response)
	{
		String inpString="select ONAME,LEAD,OFUNCTION,TEL,FAX,OEMAIL,ONOTE "
			+"from T_ORGANIZATION where OID="+Integer.parseInt(id)+"";
		// Looks up the parent organization's name through the T_ORG_ORG link in which this
		// organization is the DOWNID.
		String inpString1="select T_ORGANIZATION.ONAME "
			+"from T_ORG_ORG,T_ORGANIZATION where T_ORG_ORG.DOWNID="
			+Integer.parseInt(id)+" and T_ORGANIZATION.OID=T_ORG_ORG.UPID";
		RmiQuery query=null;
		Object[][] rows=null;

		Object[][] rows1=null;
		RmiQuery query1=null;
		Object[][] rows2=null;

		ReadConfigInfo pFile=new ReadConfigInfo();

		RmiConnection	conn=new RmiConnection(
		                                       pFile.readRmiConn(response)
		                                       );
		try
		{
			query=new RmiQuery(conn,inpString);
			query1=new RmiQuery(conn,inpString1);

			// Both queries run before either result is checked, so a failure in the first one does
			// not stop the second.
			boolean success=query.exeQuery();
			boolean success1=query1.exeQuery();

			if(success){
				rows1=query.getValue();
			}else if(!success){
				String errormsg=query.getErrormsg();
				response.sendRedirect("error.jsp?error="+errormsg);
			}

			if(success1){
				rows2=query1.getValue();
			}else if(!success1){
				String errormsg=query1.getErrormsg();
				response.sendRedirect("error.jsp?error="+errormsg);
			}

			// Merges the two results into one 8-slot row. Slots 0–6 take the seven columns of the
			// first organization row, and slot 7 takes the first parent name. If the organization
			// query found no row or failed, reading rows1[0] throws, the catch redirects, and the
			// returned array is this new one with every slot still null.
			rows=new Object[1][8];
			for(int j=0;j<7;j++){
				rows[0][j]=rows1[0][j];
			}
			if(rows2.length!=0){
				rows[0][7]=rows2[0][0];
			}else{
				// With no parent link, slot 7 is "" rather than null.
				rows[0][7]="";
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
		return rows;
	}

    //人员修改数据检出
	public Object[][] amendUserPageOut(String id,HttpServletResponse response)
	{
		// Selects 24 columns, so USERNAME ends up at index 23 of the returned row.
		// AmendPut.amendUserPut uses a different index layout.
		String inpString="select UNAME,SEX,BIRTHDAY,AGE,NPLA,NATION,"
			+"MARRY,HEALTH,EDU,BYSCHOOL,BYDATE,SUBJECT,ID,"
			+"PHONE,MTEL,BP,EMAIL,ADDRESS,POSTCODE,"
			+"COMDATE,TRANSDATE,BIO,UNOTE,USERNAME from T_USERTABLE "
			+"where USERID="+Integer.parseInt(id)+"";

		RmiQuery query=null;
		Object[][] rows=null;

		ReadConfigInfo pFile=new ReadConfigInfo();

		RmiConnection	conn=new RmiConnection(
		                                       pFile.readRmiConn(response)
		                                       );
		try
		{
			query=new RmiQuery(conn,inpString);

			boolean success=query.exeQuery();

			if(success){
				rows=query.getValue();
			}else if(!success){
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
		return rows;
	}

    //人员所属组列表
	public String orgOfUser(String id,HttpServletResponse response)
	{
		String info="";

		// DISTINCT means a user linked to the same organization more than once gets one row.
		String inpString="select DISTINCT T_ORGANIZATION.OID,"
			+"T_ORGANIZATION.ONAME from T_ORG_USER,T_ORGANIZATION "
			+"where T_ORG_USER.USERID="+Integer.parseInt(id)
			+" and T_ORGANIZATION.OID=T_ORG_USER.OID";

		RmiQuery query=null;
		Object[][] rows=null;

		ReadConfigInfo pFile=new ReadConfigInfo();

		RmiConnection	conn=new RmiConnection(
		                                       pFile.readRmiConn(response)
		                                       );
		try
		{
			query=new RmiQuery(conn,inpString);
			boolean success=query.exeQuery();

			if(success){
				rows=query.getValue();
				if(rows.length!=0){

					for( int i=0; i < rows.length; i++ ){
						info +="<tr>";
						info +="<td width='12%'>";
						// The radio value is "<OID>|org". The suffix tells these entries apart
						// from the "|role" values that roleOfUser writes under the same radio name
						// 'dj'.
						info +="<p align='center'><input type='radio' value='"+rows[i][0]+"|org"
							+"' name='dj' onclick='clickRadio()'></td>";
						info +="<td width='88%'>"+StringTools.escapeHtml(rows[i][1])+"</td></tr>";
					}

				}else{
					// When no rows are found, one placeholder row is returned, with the same
					// localized text in both cells.
					info="<tr><td width='12%'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.8")+"</td>";
					info +="<td width='88%'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.8")+"</td></tr>";
				}
			}else if(!success){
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

	public String roleOfUser(String id,HttpServletResponse response)
	{
		String info="";

		String inpString="select DISTINCT T_ROLE.RID,T_ROLE.RNAME from "
			+"T_ROLE_USER,T_ROLE where T_ROLE_USER.USERID="
			+Integer.parseInt(id)+" and T_ROLE.RID=T_ROLE_USER.RID";

		RmiQuery query=null;
		Object[][] rows=null;

		ReadConfigInfo pFile=new ReadConfigInfo();

		RmiConnection	conn=new RmiConnection(
		                                       pFile.readRmiConn(response)
		                                       );
		try
		{
			query=new RmiQuery(conn,inpString);
			boolean success=query.exeQuery();

			if(success){
				rows=query.getValue();
				// Same layout as orgOfUser, but each value carries "|role" and the role name is
				// inserted without escapeHtml.
				if(rows.length!=0){

					for( int i=0; i < rows.length; i++ ){
						info +="<tr>";
						info +="<td width='12%'>";
						info +="<p align='center'><input type='radio' value='"+rows[i][0]+"|role"// 加角色标志
							+"' name='dj' onclick='clickRadio()'></td>";
						info +="<td width='88%'>"+rows[i][1]+"</td></tr>";
					}
				}else{
					info="<tr><td width='12%'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.8")+"</td>";
					info +="<td width='88%'>"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.8")+"</td></tr>";

				}
			}else if(!success){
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

    //未属于该角色的人员列表
	public String userOut(String rId,HttpServletResponse response)
	{
		String info="";
		Object[][] rows=null;
		RmiQuery query=null;

		// Lists users that have no T_ROLE_USER link to this role, and always leaves out USERID 0.
		String inpString="select distinct USERID,UNAME from "
			+"T_USERTABLE where USERID not in(select USERID "
			+"from T_ROLE_USER where RID="+Integer.parseInt(rId)
			+") and USERID <> 0";

		ReadConfigInfo pFile=new ReadConfigInfo();

		RmiConnection	conn=new RmiConnection(
		                                       pFile.readRmiConn(response)
		                                       );

		try
		{
			query=new RmiQuery(conn,inpString);

			boolean success=query.exeQuery();

			if(success){
				rows=query.getValue();
				// Unlike the table builders there is no placeholder here, so an empty result gives
				// "".
				for( int i=0; i < rows.length; i++ )
				{
					info+="<option value='"+rows[i][0]+"'>"+StringTools.escapeHtml(rows[i][1])+"</option>";
				}
			}else if(!success){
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
}
