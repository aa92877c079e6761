/*
 * Handles user login, privilege lookup and changes to the T_USER_PURVIEW and T_USERTABLE tables.
 * Login and user-ID lookup go through reflection to the object that OrgConfig returns for the auth
 * interface key. Every database method reads the "Enactmentservice"/"dbrmiconnect" servlet
 * setting, opens its own RmiConnection and runs hand-built SQL through RmiQuery or ExecSql. The
 * only state shared between calls is the pair of static Random objects that getRandomId uses to
 * make row IDs. Database failures come back as callException with the query layer's message,
 * except in setPrivilege, which throws plain Exception.
 */
package com.garridex.calnero.monitor.securitymanage;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.organization.OrgConfig;
import com.garridex.calnero.organization.Tool;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Random;
import com.garridex.calnero.api.util.StringTools;

public class IdentificationAuthentication {
	/**
	 * Static, so every instance and thread shares it, and getRandomId reseeds it on every call.
	 */
	private static Random random = new Random();
	private static Random randomHelper = new Random();

	// 用当前时间加随机偏移重新设置种子后生成非负随机ID
	public int getRandomId() {
		long currentTime = System.currentTimeMillis();
		// Adding a random int offset to the current millis means two calls in the same millisecond
		// will usually still get different seeds.
		long seed = currentTime + randomHelper.nextInt();
		if (seed > Long.MAX_VALUE)
			seed -= Long.MAX_VALUE;
		random.setSeed(seed);
		// Math.abs turns a negative draw such as -5 into 5.
		return Math.abs(random.nextInt());
	}

	//身份验证
	public String authenticate(String userName, String password) throws Exception {
		// The auth implementation is chosen by configuration and its class is unknown here, so its
		// methods are found by name and parameter types at run time.
		Object authService = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC); 
		Class parmsType[] = {Class.forName("java.lang.String"), Class.forName("java.lang.String")};
		// getMethod only finds public methods; if none matches, NoSuchMethodException goes to the
		// caller.
		Method method = authService.getClass().getMethod("authenticate", parmsType);
		String[] parmsValue = new String[] {userName, password};
		// An exception thrown inside the target method arrives wrapped in
		// InvocationTargetException.
		Object returnValue = method.invoke(authService, parmsValue);
		// The target method must return a String or null, or this cast throws ClassCastException.
		return (String)returnValue;
	}
	
	//查询用户的权限
	public Object[][] getPrevilege(String userName, String userType) throws callException, RemoteException {
		int userId = 0;
		try{
			Object authService = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC); 
			Class parmsType[] = {Class.forName("java.lang.String")};
			Method method = authService.getClass().getMethod("getUserId", parmsType);
			String[] parmsValue = new String[] {userName};
			Object returnValue = method.invoke(authService, parmsValue);
			Integer userIdObj = (Integer)returnValue;
			userId = userIdObj.intValue();
		}catch(Exception ex) {
			throw new callException(Tool.getExceptionInfo(ex));
		}
		// userType goes through Integer.parseInt outside any try block, so a non-numeric type
		// throws NumberFormatException to the caller before any query runs.
		String inpString = "select distinct T_USER_PURVIEW.RESENNAME,T_USER_PURVIEW.OPENNAME from T_USER_PURVIEW "+
						   " where USERID="+userId+" and T_USER_PURVIEW.UCNO="+Integer.parseInt(userType)+"";
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		Object[][] object1 = null;
		try {
			
			// 从servlet配置文件中取rmi连接
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice","dbrmiconnect");
			
			conn = new RmiConnection(con);
			query = new RmiQuery(conn,inpString);
			boolean flag = query.exeQuery();
			if(flag){
				object1 = query.getValue();
				// The result has one extra leading row that holds the column names as a header, so
				// 3 data rows become a 4-row array with data at indexes 1 to 3.
				object = new Object[object1.length+1][2];
				object[0][0] = "RESENNAME";
				object[0][1] = "OPENNAME";
				String xq = "";
				int index = 0;
				for(int i=1;i<object1.length+1;i++){
					// For user type "2" each resource name is cut at its last "|", so "proc|7"
					// becomes "proc". A name with no "|" makes substring throw, and the catch
					// below turns that into a callException.
					if(userType.equals("2"))
					{
						xq = object1[i-1][0].toString();
						index = xq.lastIndexOf("|");
						xq = xq.substring(0,index);
						object[i][0] = xq;
						object[i][1] = object1[i-1][1];
					}
					else
					{
					    for(int j=0;j<2;j++){
					        object[i][j] = object1[i-1][j];
					    }
					}
				}
			}
			else if(!flag){
				String errormsg = query.getErrormsg();
				throw new callException(errormsg);
			}
		}
		catch (Exception e) {
			// This also catches the callException thrown just above and rethrows it with only its
			// message. On a normal return the array is never null.
			throw new callException(e.getMessage());
		}
		return object;
	}
	
	// 如果过程名称更新了,则同时更新用户资源表
	public String updateProcess(String oldProName, String newProName) throws callException, RemoteException {
		String info = "";
		String[] sql = new String[1];
		// Renames the resource in every privilege row that matches, for all users and every UCNO.
		sql[0] = "update T_USER_PURVIEW set RESENNAME ='"+StringTools.escapeSql(newProName)+"' where RESENNAME='"+StringTools.escapeSql(oldProName)+"'"; 

		ExecSql exec = null;
		try {
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice","dbrmiconnect");
			
			RmiConnection conn = new RmiConnection(con);
			exec = new ExecSql(conn,sql);
			boolean flag = exec.exeSql();
			if(!flag){
				info = "FALSE";
				String errormsg = exec.getErrormsg();
				throw new callException(errormsg);
			}
		}
		catch (Exception e) {
			throw new callException(e.getMessage());
		}
		// Reached only when the update succeeded; any failure leaves through callException, so the
		// caller only ever gets "OK".
		info = "OK";
		return info;
	}	
	
	//删除某一条用户权限信息
	public String delPrevilege(String resName) throws callException, RemoteException {
		String info = "";
		String[] sql = new String[1];
		// Deletes every privilege row for this resource name, whatever its user, UCNO or
		// operation.
		sql[0] = "delete from T_USER_PURVIEW where RESENNAME='"+StringTools.escapeSql(resName)+"'"; 

		ExecSql exec = null;
		try {
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice","dbrmiconnect");
			
			RmiConnection conn = new RmiConnection(con);
			exec = new ExecSql(conn,sql);
			boolean flag = exec.exeSql();
			if(!flag){
				info = "FALSE";
				String errormsg = exec.getErrormsg();
				throw new callException(errormsg);
			}
		}
		catch (Exception e) {
			throw new callException(e.getMessage());
		}
		info = "OK";
		return info;
	}
	
//	修改密码,不加密
	public String passwordNoencryptPut(String userName, String password) throws callException, RemoteException {
		
		String info = "";
		String[] sql = new String[1];
		// The password is stored exactly as given, with only SQL escaping applied.
		sql[0] = "update T_USERTABLE set USERPASSWORD ='"+StringTools.escapeSql(password)+"' where USERNAME='"+StringTools.escapeSql(userName)+"'"; 

		ExecSql exec = null;
		try {
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice","dbrmiconnect");
			
			RmiConnection conn = new RmiConnection(con);
			exec = new ExecSql(conn,sql);
			boolean flag = exec.exeSql();
			if(flag){
				info = "OK";
			}
			else if(!flag){
				info = "FALSE";
				String errormsg = exec.getErrormsg();
				throw new callException(errormsg);
			}
		}
		catch (Exception e) {
			throw new callException(e.getMessage());
		}
		return info;
	}
	
//	修改用户密码,有加密
	public String passwordEncryptPut(String userName, String password) throws callException, RemoteException {
		
		BASE64Encoder baseEncoder = new BASE64Encoder();
		
		// getBytes uses the platform default charset, so the stored text for non-ASCII passwords
		// depends on the JVM settings.
		byte[] bpassword = password.getBytes();
	   
		// The Base64 text from encodeBuffer is stored as the password value.
		String encrptKey = baseEncoder.encodeBuffer(bpassword);
        
		String info = "";
		String[] sql = new String[1];
		sql[0] = "update T_USERTABLE set USERPASSWORD ='"+encrptKey+"' where USERNAME='"+StringTools.escapeSql(userName)+"'"; 

		ExecSql exec = null;
		try {
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice","dbrmiconnect");
			
			RmiConnection conn = new RmiConnection(con);
			exec = new ExecSql(conn,sql);
			boolean flag = exec.exeSql();
			if(flag){
				info = "OK";
			}
			else if(!flag){
				info = "FALSE";
				String errormsg = exec.getErrormsg();
				throw new callException(errormsg);
			}
		}
		catch (Exception e) {
			throw new callException(e.getMessage());
		}
		return info;
	}
	
//	用户与资源相关联
	public String purviewPut(String userName, String resName) throws callException, RemoteException {
		
		String info = "";
		String userId = "";
		// Resolves the user name to its USERID first, because the privilege row is keyed by ID.
		String inpString = "select USERID from T_USERTABLE where USERNAME='"+StringTools.escapeSql(userName)+"'";
		RmiQuery query = null;
		Object[][] object = null;
		ExecSql exec = null;
		try {
			
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice","dbrmiconnect");
			
			RmiConnection conn = new RmiConnection(con);
			query = new RmiQuery(conn,inpString);
			boolean flag = query.exeQuery();
			if(flag){
				object = query.getValue();
				// Takes the first matching row. An unknown user name means no row, so the indexing
				// throws and the catch turns it into a callException.
				userId = String.valueOf(object[0][0]);
				
				String id = String.valueOf(this.getRandomId());
				String[] sql = new String[1];
				// The UCNO is fixed at 2 and the operation at 'update', so this method can only
				// grant update rights in subsystem 2.
				sql[0] = "insert into T_USER_PURVIEW (ID,USERID,UCNO,RESENNAME,OPENNAME) values('"+id+"',"+Integer.parseInt(userId)+",2,'"+StringTools.escapeSql(resName)+"','update')"; 

				// Reuses the same connection as the lookup.
				exec = new ExecSql(conn,sql);
				boolean flag1 = exec.exeSql();
				if(flag1){
					info = "OK";
				}
				else if(!flag1){
					info = "FALSE";
					String errormsg = exec.getErrormsg();
					throw new callException(errormsg);
				}
			}
			else if(!flag){
				String errormsg = query.getErrormsg();
				throw new callException(errormsg);
			}		
		}
		catch (Exception e) {
			String errormsg = e.getMessage();
			throw new callException(errormsg);
		}
		return info;
	}	
	
	/**
	 * 设置User的权限
	 * 
	 * @param userId 用户ID
	 * @param subSystem 权限子系统类型(UCNO)
	 * @param resources 相关权限名
	 * @param operation 操作名称，如update
	 * @throws Exception 权限已存在或数据库操作失败时
	 */
	public void setPrivilege(int userId, int subSystem, String[] resources, String operation) throws Exception {
		//首先判断该用户在相应的权限表中是否存在当前权限，如果存在，那么应该抛出异常，否则应该执行insert操作，将指定权限插入到数据库的相应的权限表中去。
		ReadServletConfig pFile = new ReadServletConfig();
		String con = pFile.getProperty("Enactmentservice","dbrmiconnect");
		
		RmiConnection conn = new RmiConnection(con);
		// Every resource is checked before anything is written, so one existing row aborts the
		// call before any delete or insert.
		for (int j=0; j<resources.length; j++) {
			String inpString = "select * from T_USER_PURVIEW where USERID="+userId+
			   " and UCNO="+subSystem+" and RESENNAME='"+StringTools.escapeSql(resources[j])+"' and OPENNAME='"+StringTools.escapeSql(operation)+"'";
			RmiQuery query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();
			if (flag) {
				Object[][] object = query.getValue();
				if (object.length != 0) {
					// The message is built from localized pieces with the user, subsystem,
					// resource and operation placed between them.
					String msg = I18NTools.getString("com.garridex.calnero.organization", "I18N.1") + userId 
						+ I18NTools.getString("com.garridex.calnero.organization", "I18N.2") + subSystem
						+ I18NTools.getString("com.garridex.calnero.organization", "I18N.3") + "'" + resources[j] + "'"
						+ I18NTools.getString("com.garridex.calnero.organization", "I18N.4") + operation
						+ I18NTools.getString("com.garridex.calnero.organization", "I18N.5");
					throw new Exception(msg);
				}
			} else if (!flag) {
				String errormsg = query.getErrormsg();
				throw new Exception(errormsg);
			}			
		}
		
		// For subsystem 2, granting 'update' first removes the 'read' rows for the same resources,
		// so after this call those resources hold the update row and no read row.
		if(subSystem == 2 && operation.equals("update")) // delete read Purview
		{
			// One delete statement per resource, all run in a single ExecSql call.
			String[] sql1 = new String[resources.length];		
			for(int i=0;i<resources.length;i++) {
				sql1[i] = "delete from T_USER_PURVIEW  where USERID="+userId+" and RESENNAME='"+StringTools.escapeSql(resources[i])+"' and OPENNAME='read' and UCNO=2"; 							
			}
			
			ExecSql exec1 = null;
			exec1 = new ExecSql(conn,sql1);

			boolean flag2 = exec1.exeSql();
			if(!flag2){
				String errormsg = exec1.getErrormsg();
				throw new Exception(errormsg);
			}
		}
		// insert the new privileges
		String[] sql = new String[resources.length];		
		for(int i=0;i<resources.length;i++) {
			// Each row gets its own random ID from getRandomId.
			String id = String.valueOf(this.getRandomId());
			sql[i] = "insert into T_USER_PURVIEW (id,USERID,UCNO,RESENNAME,OPENNAME) values('"+id+"'," +
					 userId+","+subSystem+",'"+StringTools.escapeSql(resources[i])+"','"+StringTools.escapeSql(operation)+"')"; 							
		}
		
		ExecSql exec = new ExecSql(conn,sql);
		boolean flag1 = exec.exeSql();
		if(!flag1){
			String info = I18NTools.getString("com.garridex.calnero.organization", "I18N.6");
			String errormsg = exec.getErrormsg();
			// The localized I18N.6 text is placed in front of the database error.
			throw new Exception(info + errormsg);
		}	
	}
}
