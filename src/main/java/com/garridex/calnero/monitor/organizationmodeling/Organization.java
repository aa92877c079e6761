/*
 * Reads organizations, roles and users over an RMI database link and returns each result as an
 * Object[][] table. Each public method builds one SQL text, opens a new RmiConnection from the
 * "dbrmiconnect" entry of the "Enactmentservice" config section, runs it through RmiQuery and, in
 * most methods, copies the rows under a first row of column names. The class has no fields, so
 * calls share no state and may come in any order. When exeQuery reports failure, the method throws
 * callException with the query's error text, and exceptions raised inside each try are rethrown as
 * callException carrying only their message. Users link to organizations through T_ORG_USER and to
 * roles through T_ROLE_USER, and the organization tree is held in T_ORG_ORG as UPID/DOWNID pairs.
 */
package com.garridex.calnero.monitor.organizationmodeling;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.rmi.RemoteException;
import com.garridex.calnero.api.util.StringTools;

/**
 * RMI主机提供的机构操作API 
 */
public class Organization {

	/**
	 * 返回所有机构信息的二维数组,第一行为列名
	 * @return all organization information list
	 * @throws callException 
	 * @throws RemoteException 
	 */
	public Object[][] getOrganizationList() throws callException, RemoteException
	{
		// The column order in this select fixes the order of the header names written below; rows
		// come back unfiltered and in whatever order the database returns them.
		String inpString = "select OID,ONAME,OFUNCTION from T_ORGANIZATION";
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] values = (Object[][])null;//select all organization information list
		Object[][] result = (Object[][])null;//response

		try
		{
			ReadServletConfig pFile = new ReadServletConfig();
			// The connection string is read from configuration again on every call and is never
			// cached, so a change to the setting takes effect on the next call.
			String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);  
			query = new RmiQuery( conn, inpString );
			// A false result means the query failed, and getErrormsg then supplies the message for
			// the callException in the else branch.
			boolean flag = query.exeQuery();
			if(flag)
			{
				values = query.getValue();

				// One extra row holds the header. For example, 4 fetched rows give a 5 x 3 array
				// whose row 0 is OID/ONAME/OFUNCTION, and an empty fetch gives a 1 x 3 array with
				// only the header.
				result = new Object[values.length + 1][3];
				result[0][0] = "OID";
				result[0][1] = "ONAME";
				result[0][2] = "OFUNCTION";
				// Result row i takes fetched row i-1, so data starts at index 1, and only the
				// first three columns are copied.
				for(int i=1;i<(values.length + 1);i++)
				{
					for(int j=0;j<3;j++)
					{
						result[i][j] = values[i-1][j];
					}
				}
			}
			else{
				if(!flag)
				{
					String errormsg = query.getErrormsg();
					throw new callException(errormsg);
				}
			}
			return result;
		}
		catch(Exception e)
		{
			// Only the message survives this rethrow; the original exception's type and cause are
			// not attached.
			throw new callException(e.getMessage());
		}
	}

	/**
	 * 返回所有角色信息的二维数组,第一行为列名
	 * @return all role information list
	 * @throws callException 
	 * @throws RemoteException 
	 */
	public Object[][] getRoleList() throws callException, RemoteException
	{
		// Sorted by RNAME, so the first data row (index 1) holds the role name that the database
		// orders first.
		String inpString = "select RID,RNAME from T_ROLE order by RNAME";
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] values = (Object[][])null;//select all role information list
		Object[][] result = (Object[][])null;//response

		try
		{
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);  
			query = new RmiQuery( conn, inpString );
			boolean flag = query.exeQuery();
			if(flag)
			{
				values = query.getValue();

				// Same layout as the organization list, with two columns: header row RID/RNAME,
				// then one row per role.
				result = new Object[values.length + 1][2];
				result[0][0] = "RID";
				result[0][1] = "RNAME";
				for(int i=1;i<values.length + 1;i++)
				{
					for(int j=0;j<2;j++)
					{
						result[i][j] = values[i-1][j];
					}
				}
			}
			else{
				if(!flag)
				{
					String errormsg = query.getErrormsg();
					throw new callException(errormsg);
				}
			}
			return result;
		}
		catch(Exception e)
		{
			throw new callException(e.getMessage());
		}
	} 

	/**
	 * 返回所有用户信息的二维数组,第一行为列名
	 * @return all user information list
	 * @throws callException 
	 * @throws RemoteException 
	 */
	public Object[][] getUserList() throws callException, RemoteException
	{
		// Skips the user with USERID 0 and any user without a USERNAME, so the list can be shorter
		// than T_USERTABLE.
		String inpString = "select USERID,UNAME,USERNAME from T_USERTABLE where USERID<>0 and USERNAME is not null";
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] values = (Object[][])null;//select all user informaton list
		Object[][] result = (Object[][])null;//response

		try
		{		
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);  
			query = new RmiQuery( conn, inpString );
			boolean flag = query.exeQuery();
			if(flag)
			{
				values = query.getValue();

				result = new Object[values.length + 1][3];
				result[0][0] = "USERID";
				result[0][1] = "UNAME";
				result[0][2] = "USERNAME";
				for(int i=1;i<values.length + 1;i++)
				{
					for(int j=0;j<3;j++)
					{
						result[i][j] = values[i-1][j];
					}
				}
			}
			else{
				if(!flag)
				{
					String errormsg = query.getErrormsg();
					throw new callException(errormsg);
				}
			}

		}
		catch(Exception e)
		{
			throw new callException(e.getMessage());
		}
		return result;
	} 

	/**
	 * get user id by name
	 * @param userName
	 * @return UserId
	 * @throws callException 
	 * @throws RemoteException 
	 */
	public String getUserId(String userName) throws callException, RemoteException
	{
		// Stays "" when the first cell of the result is null, so callers receive an empty string
		// rather than null in that case.
		String uName = "";
		// Matches on the USERNAME column and returns USERID; the name is passed through
		// StringTools.escapeSql before it is placed inside the quotes.
		String inpString = "select USERID from T_USERTABLE where USERNAME='"+StringTools.escapeSql(userName)+"'";
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] values = (Object[][])null;//select all user informaton list

		try
		{		
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);  
			query = new RmiQuery( conn, inpString );
			boolean flag = query.exeQuery();
			if(flag)
			{
				values = query.getValue();

				// Only the first row is read, so if several rows share the name, the one the
				// database returns first decides the id.
				if(values[0][0]!=null)
				{
					uName = values[0][0].toString();
				}
			}
			else{
				if(!flag)
				{
					String errormsg = query.getErrormsg();
					throw new callException(errormsg);
				}
			}

		}
		catch(Exception e)
		{
			throw new callException(e.getMessage());
		}
		return uName;
	} 

	/**
	 * 返回某个机构的所有人员的id和姓名
	 * @param organizationId
	 * @return list of user information included in the organization
	 * @throws callException 
	 * @throws RemoteException 
	 */
	public Object[][] userListInOrganization(String organizationId) throws callException, RemoteException
	{
		// Integer.parseInt runs before the try, so only a number reaches the SQL text, and a
		// non-numeric id throws NumberFormatException to the caller unwrapped and before any
		// connection opens.
		String inpString ="select distinct T_USERTABLE.USERID,T_USERTABLE.UNAME from " +
		"T_ORGANIZATION,T_ORG_USER,T_USERTABLE where T_ORGANIZATION.OID=" +
		Integer.parseInt(organizationId)+" and " +
				"T_ORG_USER.OID=T_ORGANIZATION.OID" +
				" and T_USERTABLE.USERID=T_ORG_USER.USERID and T_USERTABLE.USERNAME is not null";

		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] values = (Object[][])null;//select all user informaton list included in the organization
		Object[][] result = (Object[][])null;//response

		try
		{
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);  
			query = new RmiQuery( conn, inpString );
			boolean flag = query.exeQuery();
			if(flag)
			{
				values = query.getValue();

				// DISTINCT in the query keeps a user linked to the organization more than once to
				// a single row; the array is header USERID/UNAME plus one row per user.
				result = new Object[values.length + 1][2];
				result[0][0] = "USERID";
				result[0][1] = "UNAME";
				for(int i=1;i<values.length + 1;i++)
				{
					for(int j=0;j<2;j++)
					{
						result[i][j] = values[i-1][j];
					}
				}
			}
			else{
				if(!flag)
				{
					String errormsg = query.getErrormsg();
					throw new callException(errormsg);
				}
			}
			return result;
		}
		catch(Exception e)
		{
			throw new callException(e.getMessage());
		}
	} 

	/**
	 * 返回某种角色下 所有人员的id和姓名
	 * @param roleId
	 * @return list of user information included in the role
	 * @throws callException 
	 * @throws RemoteException 
	 */
	public Object[][] userListInRole(String roleId) throws callException, RemoteException
	{
		// Mirrors userListInOrganization but joins through T_ROLE_USER; the roleId is parsed
		// outside the try with the same NumberFormatException behaviour.
		String inpString ="select distinct T_USERTABLE.USERID,T_USERTABLE.UNAME from " +
		"T_ROLE,T_ROLE_USER,T_USERTABLE where T_ROLE.RID=" +
		Integer.parseInt(roleId)+" and " +
				"T_ROLE_USER.RID=T_ROLE.RID" +
				" and T_USERTABLE.USERID=T_ROLE_USER.USERID and T_USERTABLE.USERNAME is not null";

		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] values = (Object[][])null;//select all user informaton list included in the role
		Object[][] result = (Object[][])null;//response

		try
		{
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);  
			query = new RmiQuery( conn, inpString );
			boolean flag = query.exeQuery();
			if(flag)
			{
				values = query.getValue();

				result = new Object[values.length + 1][2];
				result[0][0] = "USERID";
				result[0][1] = "UNAME";
				for(int i=1;i<values.length + 1;i++)
				{
					for(int j=0;j<2;j++)
					{
						result[i][j] = values[i-1][j];
					}
				}
			}
			else{
				if(!flag)
				{
					String errormsg = query.getErrormsg();
					throw new callException(errormsg);
				}
			}
			return result;
		}
		catch(Exception e)
		{
			throw new callException(e.getMessage());
		}
	} 

	/**
	 * 通过 userID 返回用户自己下的所有role
	 * @param userId
	 * @return User's role list
	 * @throws callException 
	 * @throws RemoteException 
	 */
	public Object[][] roleOfUser(String userId) throws callException, RemoteException
	{
		// Unlike the user lists, this join does not filter on USERNAME; it returns every distinct
		// role linked to the numeric userId.
		String inpString = "select DISTINCT T_ROLE.RID,T_ROLE.RNAME from " +
		"T_ROLE_USER,T_ROLE where T_ROLE_USER.USERID="+Integer.parseInt(userId)+
		" and " +
		"T_ROLE.RID=T_ROLE_USER.RID";

		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] values = (Object[][])null;//select User's role list
		Object[][] result = (Object[][])null;//response

		try
		{
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);  
			query = new RmiQuery( conn, inpString );
			boolean flag = query.exeQuery();
			if(flag)
			{
				values = query.getValue();

				result = new Object[values.length + 1][2];
				result[0][0] = "RID";
				result[0][1] = "RNAME";
				for(int i=1;i<values.length + 1;i++)
				{
					for(int j=0;j<2;j++)
					{
						result[i][j] = values[i-1][j];
					}
				}
			}
			else{
				if(!flag)
				{
					String errormsg = query.getErrormsg();
					throw new callException(errormsg);
				}
			}
			return result;
		}
		catch(Exception e)
		{
			throw new callException(e.getMessage());
		}
	} 
	
	
	/**
	 * 通过 机构和role 返回该机构下的所有 role 为该role的用户
	 * @param organizationId
	 * @param roleId
	 * @return User List
	 * @throws callException 
	 * @throws RemoteException 
	 */
	public Object[][] userListInOrRo(String organizationId, String roleId) throws callException, RemoteException
	{
		// A user appears only with a T_ORG_USER row for this organization and a T_ROLE_USER row
		// for this role; for example, a user in the organization but holding another role is left
		// out.
		String inpString = "select distinct T_USERTABLE.USERID,T_USERTABLE.UNAME from " +
		"T_ORGANIZATION,T_ROLE,T_ORG_USER,T_ROLE_USER,T_USERTABLE" +
		" where T_ORGANIZATION.OID=" +Integer.parseInt(organizationId)+" and " +
				"T_ROLE.RID="+ Integer.parseInt(roleId)+" " +
				"and T_ORG_USER.OID=T_ORGANIZATION.OID and T_ROLE_USER.RID=T_ROLE.RID " +
				"and T_USERTABLE.USERID=T_ORG_USER.USERID and T_USERTABLE.USERID=T_ROLE_USER.USERID " +
				"and T_USERTABLE.USERNAME is not null";

		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] values = (Object[][])null;//user list
		Object[][] result = (Object[][])null;//response

		try
		{
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);  
			query = new RmiQuery( conn, inpString );
			boolean flag = query.exeQuery();
			if(flag)
			{
				values = query.getValue();

				// Header row USERID/UNAME, then one row per matching user; with no match the array
				// holds only the header.
				result = new Object[values.length + 1][2];
				result[0][0] = "USERID";
				result[0][1] = "UNAME";
				for(int i=1;i<values.length + 1;i++)
				{
					for(int j=0;j<2;j++)
					{
						result[i][j] = values[i-1][j];
					}
				}
			}
			else{
				if(!flag)
				{
					String errormsg = query.getErrormsg();
					throw new callException(errormsg);
				}
			}

		}
		catch(Exception e)
		{
			throw new callException(e.getMessage());
		}
		return result;
	} 
	
	/**
	 * Returns the two-dimensional array list for all sub-organization, the first line is the column name
	 * @param organizationId
	 * @return list of organization information included in the organization(sub-organization list)
	 * @throws callException 
	 * @throws RemoteException 
	 */
	public Object[][] orgListInOrganization(String organizationId) throws callException, RemoteException
	{
		// Selects only direct children, the rows whose UPID is the given id, so grandchildren are
		// not included.
		String inpString = "select distinct T_ORGANIZATION.OID,T_ORGANIZATION.ONAME,T_ORGANIZATION.OFUNCTION from T_ORGANIZATION,T_ORG_ORG " +
		"where T_ORG_ORG.UPID="+ Integer.parseInt(organizationId)+" " +
				"and T_ORGANIZATION.OID=T_ORG_ORG.DOWNID";
		
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] values = (Object[][])null;  // sub-organization list
		Object[][] result = (Object[][])null;  // response

		try
		{
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);  
			query = new RmiQuery( conn, inpString );
			boolean flag = query.exeQuery();
			if(flag)
			{
				values = query.getValue();

				// Same three-column layout as getOrganizationList, so callers can treat both
				// arrays the same way.
				result = new Object[values.length + 1][3];
				result[0][0] = "OID";
				result[0][1] = "ONAME";
				result[0][2] = "OFUNCTION";
				for(int i=1;i<(values.length + 1);i++)
				{
					for(int j=0;j<3;j++)
					{
						result[i][j] = values[i-1][j];
					}
				}
			}
			else{
				if(!flag)
				{
					String errormsg = query.getErrormsg();
					throw new callException(errormsg);
				}
			}

			return result;
		}
		catch(Exception e)
		{
			throw new callException(e.getMessage());
		}
	} 

	/**
	 * Returns the root organization infomation
	 * @return two-dimensional array list
	 * @throws callException 
	 * @throws RemoteException 
	 */
	public Object[][] getRootOrg() throws callException, RemoteException
	{
		// The upward walk always starts from organization 1, whatever the caller needs.
		String id = "1";
		String nam = "";
		String fun = "";
		Object [][]upRows = (Object [][])null;//格式：[[UPID]]
		Object [][]orgRows = (Object [][])null;//格式：[[ONAME,OFUNCTION]]
		Object [][]result = (Object [][])null;
		RmiQuery query = null;
		RmiQuery query1 = null;
		RmiQuery query2 = null;
		//查找上级机构id。
		String inpString1 = "select UPID from T_ORG_ORG where DOWNID="+Integer.parseInt(id)+"";
		// The connection opened in the first try is reused by every later query; if that try
		// throws, the method exits, so later code never runs with a null connection.
		RmiConnection conn = null;
		try
		{
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			query1 = new RmiQuery( conn, inpString1 );
			boolean flag1 = query1.exeQuery();
			if(flag1)
			{
				upRows = query1.getValue();
				// Only the first parent row is followed, so an organization with several UPID rows
				// climbs through whichever row comes first.
				if(upRows.length!=0)
					id =  String.valueOf(upRows[0][0]);
			}else
			{
				if(!flag1)
				{
					String errormsg = query1.getErrormsg();
					throw new callException(errormsg);
				}
			}
		}catch(Exception e)
		{
			throw new callException(e.getMessage());
		}
		/*
		 * 循环分析如果upRows为空，则找到上级根机构
		 */
		while(upRows.length != 0)
		{

			try
			{
				// Each pass climbs one level. For example, with 1 under 5 and 5 under 2, the first
				// query sets id to 5, this query sets it to 2, the next finds no row for DOWNID 2
				// and the loop ends with id "2".
				String inpString = "select UPID from T_ORG_ORG where DOWNID="+Integer.parseInt(id)+"";
				query= new RmiQuery( conn, inpString);
				boolean flag = query.exeQuery();
				if(flag)
				{
					upRows = query.getValue();
					// With no parent row, id keeps its last value and the empty upRows stops the
					// loop, so id ends as the topmost organization reached.
					if(upRows.length!=0)
						id =  String.valueOf(upRows[0][0]);
				}else
				{
					if(!flag)
					{
						String errormsg = query.getErrormsg();
						throw new callException(errormsg);
					}
				}
			}catch(Exception e)
			{
				throw new callException(e.getMessage());
			}
		}
		//////查找到根机构的ID
		try
		{
			// id is built with String.valueOf on the fetched UPID and parsed back here, so a
			// non-integer value throws inside this try and surfaces as callException.
			String inpString2 = "select ONAME,OFUNCTION from T_ORGANIZATION where OID="
				+Integer.parseInt(id)+"";
			//根据根机构ID查找到根机构的信息。
			query2= new RmiQuery( conn, inpString2);
			boolean flag2 = query2.exeQuery();
			if(flag2)
			{
				orgRows = query2.getValue();
				// If no organization row has the root id, result stays null and the method returns
				// null rather than a header-only array.
				if(orgRows.length!=0)
				{
					nam = String.valueOf(orgRows[0][0]);
					fun = String.valueOf(orgRows[0][1]);
					result = new Object[2][3];
					result[0][0] = "OID";
					result[0][1] = "ONAME";
					result[0][2] = "OFUNCTION";
					// The OID here is the String id, not the database value, and name and function
					// go through String.valueOf, so a null column becomes "null".
					result[1][0] = id ;
					result[1][1] = nam;
					result[1][2] = fun;
				}
			}else
			{
				if(!flag2)
				{
					String errormsg = query2.getErrormsg();
					throw new callException(errormsg);
				}
			}
			return result;
		}catch(Exception e)
		{
			throw new callException(e.getMessage());
		}



	}
	/**
	 * select all user list in role and in organization
	 * @param rName
	 * @param uName
	 * @return user list 
	 */
	public Object[][] getUserInRoleInOrg(String uName, String rName) throws callException, RemoteException
	{
		// First step: collect the organization ids that the user with this USERNAME belongs to;
		// the name is escaped before quoting.
		String inpString = "select distinct T_ORG_USER.OID from T_USERTABLE,T_ORG_USER "+
		"where T_USERTABLE.USERNAME='"+StringTools.escapeSql(uName)+"' and T_ORG_USER.USERID=T_USERTABLE.USERID";


		RmiConnection conn = null;
		RmiQuery query = null;
		Object [][]rows = (Object [][])null;

		try
		{
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);  
			query = new RmiQuery( conn, inpString );
			boolean flag = query.exeQuery();
			if(flag)
			{
				rows = query.getValue();
				// A user in no organization returns this empty array at once, with no header row
				// and without running the role query.
				if(rows.length == 0)
				{
					return rows;
				}
				// Builds the IN list, for example rows [[3],[7]] give "3,7"; each id goes through
				// Integer.parseInt, so only integers enter the SQL.
				StringBuilder oids = new StringBuilder();
				for(int i=0;i<rows.length;i++)
				{
					if(i>0)
						oids.append(",");
					oids.append(Integer.parseInt(rows[i][0].toString()));
				}
				// The role is matched by RNAME, not id, and any user in any of the collected
				// organizations who holds that role is returned.
				String inpString1 = "select distinct T_USERTABLE.USERID,T_USERTABLE.UNAME from "+
				"T_USERTABLE,T_ROLE,T_ROLE_USER,T_ORG_USER "+
				"where T_ORG_USER.OID in ("+oids+") and T_USERTABLE.USERID=T_ORG_USER.USERID"+
				" and T_ROLE.RNAME='"+StringTools.escapeSql(rName)+"' and T_ROLE_USER.RID=T_ROLE.RID"+
				" and T_ROLE_USER.USERID=T_USERTABLE.USERID";

				// The second query reuses the same connection and the query variable, so the error
				// branch below reads this query's message.
				query = new RmiQuery(conn, inpString1);
				boolean flag1 = query.exeQuery();
				if(flag1)
				{
					rows = query.getValue();
				}
				else
				{
					if(!flag1)
					{
						String errormsg = query.getErrormsg();
						throw new callException(errormsg);
					}
				}
			}
			else
			{
				if(!flag)
				{
					String errormsg = query.getErrormsg();
					throw new callException(errormsg);
				}
			}
			// Unlike the other list methods, this array has no header row: column 0 is USERID and
			// column 1 is UNAME.
			return rows;

		}
		catch(Exception e)

		{
			throw new callException(e.getMessage());
		}
	}




}
