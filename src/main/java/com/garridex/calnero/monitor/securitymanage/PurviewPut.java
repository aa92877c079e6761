/*
 * Links users to resources, and edits those links, from request arrays sent by a servlet page.
 * Errors are not thrown; the HttpServletResponse is redirected to error.jsp with the message, and
 * a display string is returned. purPut builds all insert statements first, then checks the first,
 * middle and last resources one by one for an existing row. It builds a message that lists any
 * duplicates and sets sign to "0" if it finds one. Only when sign stays empty does it delete
 * 'read' rows where needed and run the inserts. updaPurPut rewrites one link only if the new
 * combination does not already exist.
 */
package com.garridex.calnero.monitor.securitymanage;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodeling.ReadConfigInfo;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.util.Random;

import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

//用户与资源相关联
public class PurviewPut {
	/**
	 * Shared by all PurviewPut instances and separate from the generator pair in
	 * IdentificationAuthentication, so the two classes draw IDs from independent generators.
	 */
	private static Random random = new Random();
	private static Random randomHelper = new Random();

	// 用当前时间加随机偏移重新设置种子后生成非负随机ID
	public int getRandomId() {
		long currentTime = System.currentTimeMillis();
		// The random int offset keeps calls made in the same millisecond from sharing a seed.
		long seed = currentTime + randomHelper.nextInt();
		if (seed > Long.MAX_VALUE)
			seed -= Long.MAX_VALUE;
		random.setSeed(seed);
		return Math.abs(random.nextInt());
	}
	
	/**
	 * 用户与资源关联
	 * @param tj 数组(tj[0]、tj[1]、tj[2]:用户Id,用户类型,操作类型)
	 * @param zy 资源名称
	 * @param response 出错时重定向用
	 * @return String
	 */
	public String purPut(String[] tj,String[] zy, 
			HttpServletResponse response) {
		String info = "";
		boolean flag = false;
		String sign="";
		ReadConfigInfo pFile = new ReadConfigInfo();
		// One connection serves every check, delete and insert in this call.
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		String inpString = "";
		RmiQuery query = null;
		Object[][] object = null;
		
		// 把SQL脚本用insert放入sql中去。
		String[] sql = new String[zy.length];
		for(int i=0;i<zy.length;i++){
			String id = String.valueOf(this.getRandomId());
			sql[i] = "insert into T_USER_PURVIEW (ID,USERID,UCNO,RESENNAME,OPENNAME) values('"+id+"',"
			+Integer.parseInt(tj[0])+","+Integer.parseInt(tj[1])+",'"+StringTools.escapeSql(zy[i])+"','"+StringTools.escapeSql(tj[2])+"')"; 
		}

		ExecSql exec = null;
		try {
		    //检查第一个进行配置的资源与操作
			inpString = "select * from T_USER_PURVIEW where USERID="+Integer.parseInt(tj[0])+" and "
			+"UCNO="+Integer.parseInt(tj[1])+" and RESENNAME='"+StringTools.escapeSql(zy[0])+"' and OPENNAME='"+StringTools.escapeSql(tj[2])+"'";
			query = new RmiQuery(conn,inpString);
			flag = query.exeQuery();
			if(flag){
				object = query.getValue();
				if(object.length!=0){
					// For user type "3" the message shows the resource's RESCHNAME from
					// T_OPERATIONCLASS instead of its internal name.
					if(tj[1].equals("3")){
						inpString = "select RESCHNAME from T_OPERATIONCLASS where RESENNAME='"+StringTools.escapeSql(zy[0])+"'";
						query = new RmiQuery(conn,inpString);
						flag = query.exeQuery();
						if(flag){
							object = query.getValue();
							info = I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.39")+object[0][0]
								   +I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.16");
							sign = "0";
						}
						else if(!flag){
							String errormsg = query.getErrormsg();
							response.sendRedirect("error.jsp?error="+errormsg);
						}
					}
					else{
						info = I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.39")+zy[0]
							   +I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.16");
						sign = "0";
					}
				}
				else{
					// With no duplicate on the first resource, info holds only the I18N.39 prefix,
					// and later duplicates are appended after it.
					info = I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.39");
				}	
			}
			else if(!flag){
				String errormsg = query.getErrormsg();
				response.sendRedirect("error.jsp?error="+errormsg);
			}
			//若有两个以上资源则继续检查第一个与最后一个之间的资源
			for(int j=1;j<zy.length-1;j++){
				inpString = "select * from T_USER_PURVIEW where USERID="+Integer.parseInt(tj[0])+" and "
				+"UCNO="+Integer.parseInt(tj[1])+" and RESENNAME='"+StringTools.escapeSql(zy[j])+"' and OPENNAME='"+StringTools.escapeSql(tj[2])+"'";
				query = new RmiQuery(conn,inpString);
				flag = query.exeQuery();
				if(flag){
					object = query.getValue();
					if(object.length!=0){
						if(tj[1].equals("3")){
							inpString = "select RESCHNAME from T_OPERATIONCLASS where RESENNAME='"+StringTools.escapeSql(zy[j])+"'";
							query = new RmiQuery(conn,inpString);
							flag = query.exeQuery();
							if(flag){
								object = query.getValue();
								info = info+object[0][0]
									   +I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.16");
								sign = "0";
							}
							else if(!flag){
								String errormsg = query.getErrormsg();
								response.sendRedirect("error.jsp?error="+errormsg);
							}
						}
						else{
							info = info+zy[j]
								   +I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.16");
							sign = "0";
						}
					}
				}
				else if(!flag){
					String errormsg = query.getErrormsg();
					response.sendRedirect("error.jsp?error="+errormsg);
				}
			}
			//检查最后一个资源
			if(zy[0].equals(zy[zy.length-1])){
				info = info.substring(0,info.length()-1)+
				I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.40");
			}
			else{
				inpString = "select * from T_USER_PURVIEW where USERID="+Integer.parseInt(tj[0])+" and "
				+"UCNO="+Integer.parseInt(tj[1])+" and RESENNAME='"+StringTools.escapeSql(zy[zy.length-1])+"' and OPENNAME='"+StringTools.escapeSql(tj[2])+"'";
				query = new RmiQuery(conn,inpString);
				flag = query.exeQuery();
				if(flag){
					object = query.getValue();
					if(object.length!=0){
						if(tj[1].equals("3")){
							inpString = "select RESCHNAME from T_OPERATIONCLASS where RESENNAME='"+StringTools.escapeSql(zy[zy.length-1])+"'";
							query = new RmiQuery(conn,inpString);
							flag = query.exeQuery();
							if(flag){
								object = query.getValue();
								info = info+object[0][0]
									   +I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.40");
								sign = "0";
							}
							else if(!flag){
								String errormsg = query.getErrormsg();
								response.sendRedirect("error.jsp?error="+errormsg);
							}
						}
						else{
							// A duplicate last resource is appended with the I18N.40 ending and no
							// trailing-character trim.
							info = info+zy[zy.length-1]+I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.40");
							sign = "0";
						}
					}
					else{
						// When the last resource has no duplicate, the final character of the
						// accumulated text is dropped before I18N.40 is added.
						info = info.substring(0,info.length()-1)+I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.40");
					}
				}
				else if(!flag){
					String errormsg = query.getErrormsg();
					response.sendRedirect("error.jsp?error="+errormsg);
				}
			}
			// 权限都不存在时插入;用户类型为2且操作为update时,先删除对应资源的读权限
			if(sign.equals(""))
			{
			
				// Same rule as in IdentificationAuthentication.setPrivilege: granting update in
				// user type 2 removes the matching 'read' rows first.
				if(tj[1].equals("2") && tj[2].equals("update"))
				{
					String[] sql1 = new String[zy.length];
					
					for(int i=0;i<zy.length;i++){
				
						sql1[i] = "delete from T_USER_PURVIEW  where USERID="+Integer.parseInt(tj[0])+" and RESENNAME='"+StringTools.escapeSql(zy[i])+"' and OPENNAME='read' and UCNO=2"; 
							
					}
					
					ExecSql exec1 = null;
					exec1 = new ExecSql(conn,sql1);
					boolean flag2 = exec1.exeSql();
					if(!flag2){
						String errormsg = exec1.getErrormsg();
						response.sendRedirect("error.jsp?error="+errormsg);
					}
				}
			
				// execute the inserts
				exec = new ExecSql(conn,sql);
				
				boolean flag1 = exec.exeSql();
				if(flag1){
					// On success, the accumulated check text is replaced by the I18N.41 message.
					info = I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.41");
				}
				else if(!flag1){
					info = I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.42");
					String errormsg = exec.getErrormsg();
					response.sendRedirect("error.jsp?error="+errormsg);
				}
			}
		}
		catch (Exception e) {
			String errormsg = e.getMessage();
			// The nested try stops a failed redirect, for example on a response that is already
			// committed, from leaving the method.
			try{response.sendRedirect("error.jsp?error="+errormsg);}catch(Exception ee){ee.printStackTrace();}
		}
		return info;
	}	
	
	/**
	 * 修改用户与资源关联
	 * @param tj  数组
	 * 		(tj[0]:用户Id; tj[1]、tj[3]、tj[4]:原来的用户类型,资源名称,操作类型)
	 * 		(tj[2]、tj[5]、tj[6]:修改后的用户类型,资源名称,操作类型)
	 * @param response 出错时重定向用
	 * @return String
	 */
	public String updaPurPut(String[] tj, HttpServletResponse response) {
		String info = "";
		boolean flag = false;
		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		// Checks whether the target combination of user, new type, new resource and new operation
		// is already stored.
		String inpString = "select * from T_USER_PURVIEW where USERID="+Integer.parseInt(tj[0])+" and "
		                   +"UCNO="+Integer.parseInt(tj[2])+" and RESENNAME='"+StringTools.escapeSql(tj[5])+"' and OPENNAME='"+StringTools.escapeSql(tj[6])+"'";
		RmiQuery query = null;
		Object[][] object = null;
		String[] sql = new String[1];
		// Matches rows by the old type, resource and operation for this user, and rewrites every
		// such row.
		sql[0] = "update T_USER_PURVIEW set UCNO="+Integer.parseInt(tj[2])+",RESENNAME='"+StringTools.escapeSql(tj[5])+"',OPENNAME='"+StringTools.escapeSql(tj[6])+"' where USERID="+Integer.parseInt(tj[0])+" and UCNO="+Integer.parseInt(tj[1])+" and RESENNAME='"+StringTools.escapeSql(tj[3])+"' and OPENNAME='"+StringTools.escapeSql(tj[4])+"'"; 
		ExecSql exec = null;
		try {
			//检索修改后的记录是否已存在
			query = new RmiQuery(conn,inpString);
			flag = query.exeQuery();
			if(flag){
				object = query.getValue();
				if(object.length!=0){
					// If the target already exists, no write happens and only the I18N.43 message
					// with "!" is returned.
					info = I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.43")+"!";
				}
				else{
					//若修改后的记录不存在则执行update
					exec = new ExecSql(conn,sql);
					boolean flag1 = exec.exeSql();
					if(flag1){
						info = I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.44");
					}
					else if(!flag1){
						info = I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.45");
						String errormsg = exec.getErrormsg();
						response.sendRedirect("error.jsp?error="+errormsg);
					}
				}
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
		return info;
	}	
}
