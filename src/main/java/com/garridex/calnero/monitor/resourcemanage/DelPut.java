/*
 * Deletes one row of an application, form, attachment or application-variable table through the
 * RMI database layer, then removes the file that row names on the server. delePut builds a lookup
 * query and up to two delete statements from the table name and numeric id. It runs the lookup to
 * fetch the stored file name, runs the deletes with ExecSql, and deletes the file only when the
 * result equals the localized success text. Errors are stored in ReadConfigInfo before a redirect
 * to errorpage.jsp, and the method returns a localized status string.
 */
package com.garridex.calnero.monitor.resourcemanage;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.io.File;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;

//删除一个表数据

public class DelPut extends HttpServlet {
	
	private HttpServletResponse response;
	/**
	 * Supplies the RMI connection string for both steps and holds the error message shown after
	 * each redirect.
	 */
	private ReadConfigInfo theReadConfigInfo = new ReadConfigInfo();
	/**
	 * idItem and appId must parse as integers because parseInt puts them into the SQL as numbers.
	 * Any table name other than the four handled leaves the lookup query empty and both delete
	 * slots null.
	 */
	public String delePut(String idItem,String tName,String appId){
	  String tableName = tName;
	  String itemName = "";
	  // Slot 0 holds the main delete and slot 1 an optional second delete or null; ExecSql
	  // receives the whole array.
	  String[] sql = new String[2];
	  String inpString = "";
	  String returnvalue = "";
	  String testvalue = null;
		try{
		 if(tableName.equals("T_APPLICATION")){
		 	// ANAME is later appended to the server directory to find the file to remove.
		 	inpString = "select ANAME from T_APPLICATION where AID=" + Integer.parseInt(idItem) + "";
		 	sql[0] = "delete from T_APPLICATION where AID=" + Integer.parseInt(idItem) +"";
		 	// Deleting an application also deletes all of its variables in the same ExecSql call.
		 	sql[1] = "delete from T_APPLICATIONVARIABLE where AID=" + Integer.parseInt(idItem) +"";
		 }
		 if(tableName.equals("T_FORM")){
		 	inpString = "select FPATH from T_FORM where FID=" + Integer.parseInt(idItem) + "";
		 	sql[0] = "delete from T_FORM where FID=" + Integer.parseInt(idItem) +"";
		 	sql[1] = null;
		 }
		 if(tableName.equals("T_ATTACHMENT")){
		 		inpString = "select ATTNA from T_ATTACHMENT where ATTID=" + Integer.parseInt(idItem) + "";
		 		sql[0] = "delete from T_ATTACHMENT where ATTID=" + Integer.parseInt(idItem) +"";
		 		sql[1] = null;
		 }
		 if(tableName.equals("T_APPLICATIONVARIABLE")){
		  // Only column 0 of the result is read, and variable rows never reach the file-deletion
		  // branch.
		  inpString = "select * from T_APPLICATIONVARIABLE where AVARIID=" + Integer.parseInt(idItem) + "";
		  // The delete also requires the owning AID, so a variable id belonging to another
		  // application matches no row.
		  sql[0] = "delete from T_APPLICATIONVARIABLE where AVARIID=" + Integer.parseInt(idItem) +" and AID=" + Integer.parseInt(appId)+"";
		  sql[1] = null;
		 }
		}catch(Exception e){
			try{
		   theReadConfigInfo.setErrorMessage(e.getMessage());
		   response.sendRedirect("errorpage.jsp");
		  }catch(Exception e1){
		   e1.printStackTrace();
		  }
		}
		//取相对路径进行删除
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		try{
		 conn = new RmiConnection(theReadConfigInfo.readRmiConn());
		 query = new RmiQuery(conn,inpString);
		 boolean flag = query.exeQuery();
		 if(flag){
		  object = query.getValue();
		  // Only row 0, column 0 is used; an empty result throws inside this try, and the catch
		  // below returns the empty string.
		  itemName = object[0][0].toString();
		 }
		 else if(!flag){
		  theReadConfigInfo.setErrorMessage(query.getErrormsg());
		  response.sendRedirect("errorpage.jsp");
		  return returnvalue;
		 }
		}catch(Exception e){
		  try{
		   theReadConfigInfo.setErrorMessage(e.getMessage());
		   response.sendRedirect("errorpage.jsp");
		  }catch(Exception e1){
		   e1.printStackTrace();
		  }
		  return returnvalue;
		}
		//采用执行操作库
		conn = null;
		ExecSql exec = null;
		try{
		 // A new connection is opened for the delete step.
		 conn = new RmiConnection(theReadConfigInfo.readRmiConn());
		 exec = new ExecSql(conn,sql);
		 boolean flag2 = exec.exeSql();
		 System.out.println("flag2=" + flag2);
		 if(flag2){
		 	// The file step below recognizes success only by comparing against this exact I18N.19
		 	// text.
		 	returnvalue = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.19");
		 }else if(tableName.equals("T_APPLICATIONVARIABLE")){
		 	returnvalue = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.20") + exec.getErrormsg();
		 }else{
		 	returnvalue = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.21") + ":" + exec.getErrormsg();
		 }
		}catch(Exception e){
			try{
		   theReadConfigInfo.setErrorMessage(e.getMessage());
		   response.sendRedirect("errorpage.jsp");
		  }catch(Exception e1){
		   e1.printStackTrace();
		  }
		}
		//从服务器中删除实体文件
	 try{
		 // The file is removed only after the database delete succeeded.
		 if(returnvalue.equals(I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.19"))){
		  // This local ReadConfigInfo shadows the field for the path lookups below.
		  ReadConfigInfo theReadConfigInfo = new ReadConfigInfo();
		  String delFormSerPath = theReadConfigInfo.readCommonMethod("Wfclient","publish_dir") + theReadConfigInfo.readCommonMethod("Wfclient","form_subdir") ;
		  String delSerPath = theReadConfigInfo.readSerPath(tableName);
		  String delFileMessage = "";
		  if(!tableName.equals("T_APPLICATIONVARIABLE")){
		   // The stored name is appended directly to the per-table directory from readSerPath; for
		   // example, "/srv/forms/" plus "a.htm" gives "/srv/forms/a.htm".
		   File delFile = new File(delSerPath + itemName);
		   boolean flag3 = delFile.delete();
			  if(flag3)
			   delFileMessage = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.22") + "!";
			  else
			   delFileMessage = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.23") + "!";
			  // The file result is appended to the database success text.
			  returnvalue = returnvalue + delFileMessage;
		  }
		  else if(tableName.equals("T_APPLICATIONVARIABLE"))
			  returnvalue = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.24");
		} 
	 }catch(Exception e){
			// Any failure in the file step replaces the whole message with I18N.25 plus the
			// exception text.
			returnvalue = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.25") + e.getMessage();
		}
		return returnvalue;
	 }		
}
