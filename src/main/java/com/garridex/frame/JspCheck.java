/*
 * Answers permission questions from the function tables, and any query failure or null argument
 * yields false. objectRightCheckByName grants access when any row links the user, the named object
 * and the named function. jspCheck first finds a function whose URL contains the page name. If
 * that function's defaultmark is "1", the page is open to everyone; otherwise the URLs of the
 * user's assigned functions are searched for the name.
 */
package com.garridex.frame;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.api.util.StringTools;

public class JspCheck {

	private RmiConnection conn;
	public void setConn(RmiConnection Connection)
	{
		this.conn=Connection;
	}
	public boolean objectRightCheckByName(String userId,String objectName,String jspName)
	{
		String sql="select a.userid from T_USER_FUN_object a,t_object b,t_function c where " 
		+"a.userid="+userId
		+" and a.objectid=b.id and c.funid=a.funid and c.name='"+StringTools.escapeSql(jspName)
		+"' and b.name='"+StringTools.escapeSql(objectName)
		+"'";
		if(objectName==null||userId==null)
			return false;
		// userId is placed unquoted in the SQL, so only numeric ids are accepted
		if(!isNumericId(userId))
			return false;
		Object[][]object=null;
		try{
			object=DbTools.queryDb(conn,sql);
		}
		catch(Exception e)
		{
			System.out.println(e.toString());
			return false;
		}
		// Any matching row grants the right.
		if(object!=null&&object.length>=1)
					return true;
		else
			return false;
		
	}
	
	public boolean jspCheck(String userId,String jspName)
	{if(jspName==null||userId==null)
		return false;
		Object[][]object=null;
		String sqlString;
		String sql;
		// Matches by substring, and only the first returned row's defaultmark decides.
		sqlString="select  defaultmark from t_function where url like '%"+StringTools.escapeSql(jspName)+"%'";
	    try
	    {
	    	object=DbTools.queryDb(conn,sqlString);
	    }
	    catch(Exception e)
	    {
	    	System.out.println(e.toString());
	    	return false;
	    }
	      
		if(object!=null&&object.length>=1)
		{
			if(object[0][0].equals("1"))
			{
				return true;
			}
			else
			{
				// userId is placed unquoted in the SQL, so only numeric ids are accepted
				if(!isNumericId(userId))
					return false;
				sql="select a.funid,b.name,b.url from T_USER_FUN a,T_FUNCTION b where a.userid="
					+userId
					+" and a.funid=b.funid"
					;
			    try
			    {
			    	object=DbTools.queryDb(conn,sql);
			    }
			    catch(Exception e)
			    {
			    	System.out.println(e.toString());
			    	return false;
			    }
				if(object!=null&&object.length>=1)
				{
					int i=0;
					while(i<object.length)
					{
					       // The "start" prefix lets indexOf(...)>0 match a name found anywhere in
					       // the URL, including at its very beginning. For example, URL "/a/b.jsp"
					       // with jspName "/a" gives index 5. An empty jspName gives 0, so it
					       // matches nothing.
					       String tempJspName="start"+object[i][2].toString();
					       if(tempJspName.indexOf(jspName)>0)
					    	   {
					    	     return true;
					    	   }
					       i=i+1;
					}
					return false;
				}
				else
					return false;
			}
		}
		else			
			return false;
	}
	private static boolean isNumericId(String value)
	{
		// Accepts an optional leading minus followed by digits, rejecting "" and "12a".
		return value.matches("-?\\d+");
	}
}
