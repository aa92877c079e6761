/*
 * Adds organizations, roles, users and role memberships over an RMI database link, and reports
 * whether any organization exists yet. Each public method opens its own RmiConnection from the
 * settings that readRmiConn returns. Read checks go through RmiQuery, and the inserts are then
 * handed to ExecSql together as one String array. New numeric IDs are made by reading the existing
 * IDs in descending order and adding one to the first. On a failed query or execution, or on an
 * exception, the method redirects the response to error.jsp with the message and still returns its
 * string.
 */
package com.garridex.calnero.monitor.organizationmodeling;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import javax.servlet.http.HttpServletResponse;

/**
 * 用于组织、员工、角色的添加于更新
 */

public class AddPut {

  public AddPut() {
  }
  /**
   * 转义输入中的单引号，用于拼接SQL字符串
   * @param values 输入信息
   * @return 转义后的信息
   */
  private static String[] escapeSql(String[] values) {
    if (values == null) {
      return null;
    }
    String[] escaped = new String[values.length];
    for (int i = 0; i < values.length; i++) {
      // Each single quote is doubled, so it's becomes it''s and stays inside one quoted SQL
      // literal. Null entries stay null. The caller gets a new array and the input array is left
      // unchanged.
      escaped[i] = values[i] == null ? null : values[i].replace("'", "''");
    }
    return escaped;
  }
 /**
  * 添加组织部门
  * @param tj 添加信息
  * @param response HttpServletResponse
  * @return 提示信息
  */
  public String AddOrgPut(String[] tj,HttpServletResponse response) {
    // Escaping must come before the SQL strings are built, because they splice tj values straight
    // into quoted literals.
    tj = escapeSql(tj);
    String info = "";
    String orgId = null;
    String orgId1= null;
    // Sorted descending so that row 0 holds the highest OID, which is the base for the new ID.
    String inpString = "select OID from T_ORGANIZATION order by OID desc";
    String inpString1 = "select * from T_ORGANIZATION where ONAME='"+tj[0]+"'";
    //读存取实例
    ReadConfigInfo pFile = new ReadConfigInfo();
    RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
    RmiQuery query=null;
    RmiQuery query1=null;
    Object[][] object=null;
    Object[][] object1=null;
    boolean flag=true;
    boolean flag1 =true;
    try {
      //取得管理模块查询的实例
      query1 = new RmiQuery(conn, inpString1);
      flag = query1.exeQuery();
      if(flag){
      	object1 = query1.getValue();
      	// Any matching row means the name is taken. The method then returns the duplicate message
      	// and inserts nothing.
      	if(object1.length!=0){//判断是否存在此部门名
      		info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.0");
      	}else{
		//取得管理模块查询的实例
		query = new RmiQuery(conn, inpString);
		flag1 = query.exeQuery();
		if(flag1){
     			object = query.getValue();

     			// An empty table gives ID 1; otherwise the highest ID plus one, so a highest OID
     			// of 7 gives 8. The OID is parsed as an int, so a non-numeric value throws and
     			// ends in the error redirect.
     			if(object.length==0){
     				orgId="1";
     			}else{
	  				orgId=String.valueOf(Integer.parseInt(String.valueOf(object[0][0]))+1);
	  			}
    				ExecSql exec=null;
  	  			String[] sql=new String[2];
  	  			//获取在组织部门中添加的sql语言
  	  			sql[0]="insert into T_ORGANIZATION (OID,ONAME,LEAD,OFUNCTION,TEL,FAX,OEMAIL,ONOTE) values("+Integer.parseInt(orgId)+",'"+tj[0]+"','"+tj[1]+"','"+tj[2]+"','"+tj[3]+"','"+tj[4]+"','"+tj[5]+"','"+tj[6]+"')";
  	  			// The second statement places the new organization under the parent whose ID is
  	  			// tj[7], with UPID as the parent and DOWNID as the child. A non-numeric tj[7]
  	  			// throws here and goes to the catch block.
  	  			sql[1]="insert into T_ORG_ORG (UPID,DOWNID) values("+Integer.parseInt(tj[7])+","+Integer.parseInt(orgId)+")";
  	  			//取得管理模块的实例
  	  			exec = new ExecSql(conn, sql);
  	  			//取得结果
  	  			boolean flag2 = exec.exeSql();
  	  			if (flag2) {
              			 info = I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.87");
    	  			}
    	  			// On failure, info holds the generic failure message and the response is also
    	  			// redirected, so the caller gets both.
    	  			if (!flag2) {
    	  				info = I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.2");
    			 	//取得错误信息
    			 	String errormsg = exec.getErrormsg();
    			 	response.sendRedirect("error.jsp?error="+errormsg);
                          	}
		}
		// Reached only when the name check passed but the ID query failed. query is non-null here
		// because flag1 changes only after query is created.
		if(!flag1){
			String errormsg = query.getErrormsg();
                    	response.sendRedirect("error.jsp?error="+errormsg);
		}
	  }
      }
      if(!flag){
      	String errormsg = query1.getErrormsg();
          	response.sendRedirect("error.jsp?error="+errormsg);
      }
    }
    catch (Exception e) {
      // Any exception ends here. If the redirect itself fails, for example because the response is
      // already committed, only the stack trace is printed and info is returned as it stands.
      String errormsg = e.getMessage();
    		try {
		 	response.sendRedirect("error.jsp?error="+errormsg);
    		}
	 	catch (Exception ee) {
      		ee.printStackTrace();
    		}
      }
  	  return info;
  }
 /**
  * 添加角色
  * @param tj 添加信息
  * @param response HttpServletResponse
  * @return 提示信息
  */
  public String AddRolePut(String[] tj,HttpServletResponse response) {
    tj = escapeSql(tj);
   	String info = "";
    String rolId = null;
    String inpString = "select RID from T_ROLE order by RID desc";
    // Role names get the same duplicate check as organization names. tj[0] is the name, tj[1] the
    // function and tj[2] the note.
    String inpString1 = "select * from T_ROLE where RNAME='"+tj[0]+"'";
    //读存取实例
    ReadConfigInfo pFile = new ReadConfigInfo();
    RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
    RmiQuery query=null;
    RmiQuery query1=null;
    Object[][] object = null;
    Object[][] object1 = null;
    boolean flag=true;
    boolean flag1=true;
    try {
    	query1 = new RmiQuery(conn, inpString1);
    	flag = query1.exeQuery();
    	if(flag){
    		object1 = query1.getValue();
    		if(object1.length!=0){//判断是否存在此角色名
      			info=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.3");
    		}else{
			//取得管理模块查询的实例
			query = new RmiQuery(conn, inpString);
			flag1 = query.exeQuery();
			if(flag1){
     				object = query.getValue();
     		 		if(object.length==0){
     					rolId="1";
     				}else{
     					// Same highest-plus-one rule as for organizations: a highest RID of 4
     					// gives 5, and no rows gives 1.
     					rolId=String.valueOf(Integer.parseInt(String.valueOf(object[0][0]))+1);
     				}
	  			String[] sql=new String[1];
	  			//获取添加角色的sql语言
	  			sql[0]="insert into T_ROLE (RID,RNAME,RFUNCTION,RNOTE) values("+Integer.parseInt(rolId)+",'"+tj[0]+"','"+tj[1]+"','"+tj[2]+"')";
	  			ExecSql exec = null;
	  			//取得管理模块的实例
	  			exec = new ExecSql(conn, sql);
	  			//取得结果
	  			boolean flag2 = exec.exeSql();
	  			if (flag2) {
	       			info = I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.1");
				}
	  			// A failed insert sets the failure message and redirects; a successful one returns
	  			// the success message.
	  			if (!flag2) {
		   			info = I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.2");
		   			//取得错误信息
				   	String errormsg = exec.getErrormsg();
				   	response.sendRedirect("error.jsp?error="+errormsg);
				}
		   }
		   if(!flag1){
		   	String errormsg = query.getErrormsg();
    			response.sendRedirect("error.jsp?error="+errormsg);
                	}
       	    }
	}
	if(!flag){
		String errormsg = query1.getErrormsg();
    		response.sendRedirect("error.jsp?error="+errormsg);
        }
     }catch (Exception e) {
      	String errormsg = e.getMessage();
    	try {
	 		response.sendRedirect("error.jsp?error="+errormsg);
    	}
	 	catch (Exception ee) {
      		ee.printStackTrace();
    	}
      }
  	  return info;
  }
 /**
  * 添加用户
  * @param tj 添加信息
  * @param response HttpServletResponse
  * @return 提示信息
  */
  public String AddUserPut(String[] tj,HttpServletResponse response){
    tj = escapeSql(tj);
    String usrId = "";
    String urId="";
    String[] sql=null;
    // Every user created with a login name gets this same fixed initial password, stored as the
    // string encodeBuffer returns.
    String password="8888";
    BASE64Encoder baseEncoder = new BASE64Encoder();
    byte[] bpassword = password.getBytes();
    String encrptKey=baseEncoder.encodeBuffer(bpassword);
    RmiQuery query=null;
    Object[][] object=null;

    String inpString = "select USERID from T_USERTABLE order by USERID desc";
    //读存取实例
    ReadConfigInfo pFile = new ReadConfigInfo();
    RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
  	try {
  		// Names are unique only within one organization: the display name tj[0] may exist
  		// elsewhere but not in organization tj[23]. A non-numeric tj[23] throws into the catch
  		// block.
  		String inpString1 ="select T_USERTABLE.UNAME from T_USERTABLE,T_ORG_USER where T_ORG_USER.OID="+Integer.parseInt(tj[23])+" and T_USERTABLE.USERID=T_ORG_USER.USERID and T_USERTABLE.UNAME='"+tj[0]+"'";
  		// Login names in tj[24] are checked against all users, not just one organization.
  		String inpString2 ="select USERID from T_USERTABLE where USERNAME='"+tj[24]+"'";
  	  	RmiQuery query1 = null;
  	  	RmiQuery query2 = null;
  	  	Object[][] object1 = null;
  	  	Object[][] object2 = null;
	  	boolean flag1=true;
	  	boolean flag2=true;
	  	boolean flag3=true;
	  	//取得管理模块查询用户的实例
	  	query1 = new RmiQuery(conn, inpString1);
                query2 = new RmiQuery(conn, inpString2);
                // Both checks run before either result is read. A failed login query is reported
                // only when the name check finds no clash.
                flag2 = query1.exeQuery();
                flag3 = query2.exeQuery();
	  	if(flag2){
	  		object1 = query1.getValue();
	  		if(object1.length!=0){//判断此部门中是否存在此人名
	  			urId=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.4");
	  		}else if(flag3) {
	  		        object2 = query2.getValue();
	  		        if(object2.length!=0) {//判断用户的登陆名是否存在
                                        // A duplicate returns a message in place of a user ID, and
                                        // nothing is inserted.
                                        urId=I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.5")+"("+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.6")+")"+I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.7");
	  		        } else {

	  			query = new RmiQuery(conn, inpString);
	  			flag1 = query.exeQuery();
	  			if(flag1){
     			  		object = query.getValue();
     		  			if(object.length==0){
     		  			  usrId="1";
     		  			}else{
	  		  		  	  usrId=String.valueOf(Integer.parseInt(String.valueOf(object[0][0]))+1);
	    		    	}
    	  		    	sql=new String[2];
    	  		    	//获取在组织部门中添加的sql语言
    	  		    	if(!tj[24].equals("")){
    	  		    	    	sql[0]="insert into T_USERTABLE (USERID,UNAME,USERNAME,USERPASSWORD,SEX,BIRTHDAY,AGE,NPLA,NATION,MARRY,HEALTH,EDU,BYSCHOOL,BYDATE,SUBJECT,ID,PHONE,MTEL,BP,EMAIL,ADDRESS,POSTCODE,COMDATE,TRANSDATE,BIO,UNOTE) values("+Integer.parseInt(usrId)+",'"+tj[0]+"','"+tj[24]+"','"+encrptKey+"','"+tj[1]+"','"+tj[2]+"','"+tj[3]+"','"+tj[4]+"','"+tj[5]+"','"+tj[6]+"','"+tj[7]+"','"+tj[8]+"','"+tj[9]+"','"+tj[10]+"','"+tj[11]+"','"+tj[12]+"','"+tj[13]+"','"+tj[14]+"','"+tj[15]+"','"+tj[16]+"','"+tj[17]+"','"+tj[18]+"','"+tj[19]+"','"+tj[20]+"','"+tj[21]+"','"+tj[22]+"')";
    	  		    	}else{
    	  		    	    	sql[0]="insert into T_USERTABLE (USERID,UNAME,SEX,BIRTHDAY,AGE,NPLA,NATION,MARRY,HEALTH,EDU,BYSCHOOL,BYDATE,SUBJECT,ID,PHONE,MTEL,BP,EMAIL,ADDRESS,POSTCODE,COMDATE,TRANSDATE,BIO,UNOTE) values("+Integer.parseInt(usrId)+",'"+tj[0]+"','"+tj[1]+"','"+tj[2]+"','"+tj[3]+"','"+tj[4]+"','"+tj[5]+"','"+tj[6]+"','"+tj[7]+"','"+tj[8]+"','"+tj[9]+"','"+tj[10]+"','"+tj[11]+"','"+tj[12]+"','"+tj[13]+"','"+tj[14]+"','"+tj[15]+"','"+tj[16]+"','"+tj[17]+"','"+tj[18]+"','"+tj[19]+"','"+tj[20]+"','"+tj[21]+"','"+tj[22]+"')";
    	  		    	}
    			    	// Links the new user to organization tj[23] in the same ExecSql call as
    			    	// the user row.
    			    	sql[1]="insert into T_ORG_USER (OID,USERID) values("+Integer.parseInt(tj[23])+","+Integer.parseInt(usrId)+")";
    			    	ExecSql exec = null;
    			    	//取得管理模块的实例
    			    	exec = new ExecSql(conn, sql);
    			    	//取得结果
    			    	boolean flag5 = exec.exeSql();
    			    	// Success returns the new ID, such as "12", instead of a message. Callers
    			    	// must tell an ID apart from a duplicate message or the empty string left
    			    	// after a failure.
    			    	if (flag5) {
    	       				urId=usrId;
    			    	}
    			    	if (!flag5) {
 			   			String errormsg = exec.getErrormsg();
			   			response.sendRedirect("error.jsp?error="+errormsg);
			    	}
	  	    	}
	  	    	if(!flag1){
    	  	    		String errormsg = query.getErrormsg();
      	  		    	response.sendRedirect("error.jsp?error="+errormsg);
    	  		}
	  	    }
	  	}else if(!flag3){
	  		String errormsg = query2.getErrormsg();
	  		response.sendRedirect("error.jsp?error="+errormsg);
	  	}
	  	}
	  	if(!flag2){
	  		String errormsg = query1.getErrormsg();
	  		response.sendRedirect("error.jsp?error="+errormsg);
	  	}
  	}catch (Exception e) {
      		String errormsg = e.getMessage();
    		try {
	 			response.sendRedirect("error.jsp?error="+errormsg);
    		}catch (Exception ee) {
      				ee.printStackTrace();
    		}
       }
       return urId;
  }
  /**
   * 判断是否已经创建根组织部门
   * @param response HttpServletResponse
   * @return 是否已经创建
   */
   public String OrgIf(HttpServletResponse response) {
    String info = "";
    String inpString = "select * from T_ORGANIZATION";
    //读存取实例
    ReadConfigInfo pFile = new ReadConfigInfo();
    RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
    RmiQuery query=null;
    Object[][] object = null;
    boolean flag = true;
    try {
    	//取得管理模块查询的实例
    	query = new RmiQuery(conn, inpString);
    	flag = query.exeQuery();
    	if(flag){
    		object = query.getValue();
    		// Returns "0" when there are no organizations and "1" otherwise. A failed query leaves
    		// "" and redirects.
    		if(object.length==0){
    			info="0";
    		}else{
    			info="1";
    		}
    	}
    	if(!flag){
    		String errormsg = query.getErrormsg();
    		response.sendRedirect("error.jsp?error="+errormsg);
        }
     }catch (Exception e) {
      	String errormsg = e.getMessage();
    	try {
	 		response.sendRedirect("error.jsp?error="+errormsg);
    	}catch (Exception ee) {
      		ee.printStackTrace();
    	}
      }
  	  return info;
  }
  /**
   * 添加根组织部门
   * @param tj 添加信息
   * @param response HttpServletResponse
   * @return 提示信息
   */
   public String AddRootOrgPut(String[] tj,HttpServletResponse response) {
     tj = escapeSql(tj);
     String info = "";
    //读存取实例
    ReadConfigInfo pFile = new ReadConfigInfo();
    RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
	ExecSql exec = null;
	// The root always gets OID 1 and no T_ORG_ORG row, so it has no parent. No existence check is
	// made here; OrgIf reports whether any organization already exists. Later organizations then
	// number from 2 under the highest-plus-one rule.
	String[] sql=new String[1];
	//获取在组织部门中添加的sql语言
	sql[0]="insert into T_ORGANIZATION (OID,ONAME,LEAD,OFUNCTION,TEL,FAX,OEMAIL,ONOTE) values(1,'"+tj[0]+"','"+tj[1]+"','"+tj[2]+"','"+tj[3]+"','"+tj[4]+"','"+tj[5]+"','"+tj[6]+"')";
	//取得管理模块的实例
	exec = new ExecSql(conn, sql);
	// Only execution is inside the try. Building the SQL above throws straight to the caller if tj
	// is null.
	try {
		//取得结果
		boolean flag = exec.exeSql();
		if (flag) {
	       			info = I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.96");
		}
		if (!flag) {
		   			info = I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.2");
		   			//取得错误信息
				   	String errormsg = exec.getErrormsg();
				   	response.sendRedirect("error.jsp?error="+errormsg);
		}
     }catch (Exception e) {
      	String errormsg = e.getMessage();
    	try {
	 		response.sendRedirect("error.jsp?error="+errormsg);
    	}
	 	catch (Exception ee) {
      		ee.printStackTrace();
    	}
      }
  	  return info;
  }
  /**
   * 添加角色下员工
   * @param rId 角色编号
   * @param uId 员工编号
   * @param response HttpServletResponse
   * @return 提示信息
   */
   public String userOfRoleAddPut(String rId,String[] uId,HttpServletResponse response) {
    String info = "";
    //读存取实例
    ReadConfigInfo pFile = new ReadConfigInfo();
    RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
	ExecSql exec = null;
	// One insert per user ID, all for role rId, sent as one array. The IDs are parsed as ints and
	// not escaped. Parsing happens before the try, so a non-numeric ID throws
	// NumberFormatException to the caller and does not redirect.
	String[] sql=new String[uId.length];
	for (int i=0;i<uId.length ;i++ )
	{
		sql[i]="insert into T_ROLE_USER (RID,USERID) values("+Integer.parseInt(rId)+","+Integer.parseInt(uId[i])+")";
	}
	//取得管理模块的实例
	exec = new ExecSql(conn, sql);
	try {
		//取得结果
		boolean flag = exec.exeSql();
		if (flag) {
	       			info = I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.85");
		}
		// On failure the generic message is returned and the response is redirected to error.jsp.
		if (!flag) {
		   			info = I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling","I18N.2");
		   			//取得错误信息
				   	String errormsg = exec.getErrormsg();
				   	response.sendRedirect("error.jsp?error="+errormsg);
		}
     }catch (Exception e) {
      	String errormsg = e.getMessage();
    	try {
	 		response.sendRedirect("error.jsp?error="+errormsg);
    	}
	 	catch (Exception ee) {
      		ee.printStackTrace();
    	}
      }
  	  return info;
  }
}
