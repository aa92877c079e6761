/*
 * Builds an HTML fragment that shows an application's variables, or the function or note text of
 * one application, attachment or form. viewdetails chooses a title and a single query from the
 * information kind ("vari", "func" or "note") and the table name, then runs the query over RMI. It
 * escapes every cell, wraps the rows in a title table followed by a content table, and returns
 * that markup. An empty result gives a message table instead. Failures are stored in
 * ReadConfigInfo before a redirect to errorpage.jsp, and the method returns whatever table text
 * was built by then.
 */
package com.garridex.calnero.monitor.resourcemanage;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

//显示一个SOLT的详细信息，属于流程变量，说明和功能

public class DetailsOut extends HttpServlet{
	private HttpServletResponse response;
	/**
	 * Supplies the RMI connection string and receives error messages before redirects.
	 */
	private ReadConfigInfo theReadConfigInfo = new ReadConfigInfo();

 /**
  * variable must parse as an integer; for "vari" it is the application id AID, otherwise the id of
  * the row in tableName. Any other information value leaves the query empty and the title blank.
  */
 public String viewdetails(String variable,String information,String tableName){
  String table = "";
  String inpString = "";
  String tName = tableName;
  Object[][] object = null;
  String formTitle = "";
  try{
   if(information.equals("vari")){
    formTitle = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.26");
    // An application can have many variable rows, each holding two columns, name and note, which
    // the "vari" layout below relies on.
    inpString = "select AVARIABLE,VNOTE from T_APPLICATIONVARIABLE where AID=" + Integer.parseInt(variable) + "";
   }   
   else if(information.equals("func")){
    formTitle = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.27");
    // Only T_APPLICATION, T_ATTACHMENT and T_FORM set a query; any other table name leaves
    // inpString empty.
    if(tName.equals("T_APPLICATION"))
				inpString = "select AFUNCTION from T_APPLICATION where AID=" + Integer.parseInt(variable) + "";
				if(tName.equals("T_ATTACHMENT"))
				inpString = "select ATTFUNCTION from T_ATTACHMENT where ATTID=" + Integer.parseInt(variable) + "";
				if(tName.equals("T_FORM"))
				inpString = "select FFUNCTION from T_FORM where FID=" + Integer.parseInt(variable) + "";
   }
   else if(information.equals("note")){
    formTitle = I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.28");
    if(tName.equals("T_APPLICATION"))
    inpString = "select ANOTE from T_APPLICATION where AID=" + Integer.parseInt(variable) + "";
    if(tName.equals("T_ATTACHMENT"))
    inpString = "select ATTNOTE from T_ATTACHMENT where ATTID=" + Integer.parseInt(variable) + "";
    if(tName.equals("T_FORM"))
    inpString = "select FNOTE from T_FORM where FID=" + Integer.parseInt(variable) + "";
   }
   }catch(Exception e){
    try{
		  theReadConfigInfo.setErrorMessage(e.getMessage());
		  response.sendRedirect("errorpage.jsp");
		 }catch(Exception e1){
   	  e1.printStackTrace();
		 }
  }  
  //执行操作
  RmiConnection conn = null;
  RmiQuery query = null;
  try{
   conn = new RmiConnection(theReadConfigInfo.readRmiConn());
		 query = new RmiQuery(conn,inpString);
		 boolean flag = query.exeQuery();
		 // On success object holds the result rows; on failure it stays null.
		 if(flag){
		 	 object = query.getValue();
		 }
		 else if(!flag){
		  theReadConfigInfo.setErrorMessage(query.getErrormsg());
		  response.sendRedirect("errorpage.jsp");
		 }
  }catch(Exception e){
   try{
		  theReadConfigInfo.setErrorMessage(e.getMessage());
		  response.sendRedirect("errorpage.jsp");
		 }catch(Exception e1){
   	  e1.printStackTrace();
		 }
  }
  //生成table内容
  try{
  	// When the query failed, object is null and this length check throws, so the catch below runs
  	// and an empty string is returned.
  	if(object.length!=0){
			for( int i = 0; i<object.length; i++){
			 // The inner loop uses the width of row 0 for every row.
			 for(int j = 0; j<object[0].length; j++){
			  if (object[i][j] == null){
			   // Null cells become a non-breaking-space entity, which is not escaped, so it stays
			   // markup.
			   object[i][j] = "&nbsp;";
			  }
			  else{
			   // Each other cell is replaced in place by StringTools.escapeHtml before it is put
			   // into the markup.
			   object[i][j] = StringTools.escapeHtml(object[i][j]);
			  }
			 }
			}
			// The first table holds only the title row; the content rows go into a second table.
			table = "<table border=\"1\" bordercolordark='#000000' bordercolorlight='#DEE7D6' cellspacing='0' cellpadding='0' width=\"96%\">";
			table = table + "<tr>";
			table = table + "<td width=\"100%\" class='userdifineth'>";
			table = table + "<p align=\"center\"><b>" + formTitle + "</b></td>"; 
  		table = table + "</tr>";
  		table = table + "</table>";
			table = table + "<table border=\"1\" bordercolordark='#000000' bordercolorlight='#DEE7D6' cellspacing='0' cellpadding='0' width=\"96%\" height=\"103\">";
			// Each variable gets two rows labelled with I18N.26, a 1-based index and then I18N.29
			// or I18N.30; for example, i = 2 is labelled with 3. Column 0 fills the first row and
			// column 1 the second.
			if(information.equals("vari")){ 	 	 	
			for (int i =0; i<object.length;i++){
			 table = table + "<tr>";
			 table = table + "<th width=\"14%\" align=\"center\" height=\"1\">";
			 table = table + "<p align=\"right\"><b>" + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.26") + (i+1) + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.29") + "</b></th>";
			 table = table + "<td width=\"78%\" align=\"left\" height=\"1\">";
			 table = table + "<p align=\"left\">" + object[i][0] + "</td>";
			 table = table + "</tr>";
			 table = table + "<tr>";
			 table = table + "<th width=\"14%\" align=\"center\" height=\"16\">";
			 table = table + "<p align=\"right\"><b>" + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.26") + (i+1) + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.30") + "</b></th>";
			 table = table + "<td width=\"78%\" align=\"left\" height=\"16\">" + object[i][1] + "</td>";
			 table = table + "</tr>";
			}
			}
			else{ 	 	 	
				 // For "func" and "note", only the first cell of the first row is shown.
				 table = table + "<tr>";
				 table = table + "<td width=\"100%\">";
				 table = table + "<p align=\"left\"><b>" + object[0][0] + "</b></td>";
				 table = table + "</tr>";
				}
 		 table = table + "</table>";
		}
   else{
    // An empty result gives a message table holding I18N.31.
    table = "<table>";
    table = table + "<tr>";
    table = table + "<td width=\"14%\" align=\"center\" height=\"1\" class='messagestyle'>";
    table = table + I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.31") + "</td>";
    table = table + "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</p>";
    table = table + "</tr>";
	  table = table + "</table>";
	} 		             
  }catch(Exception e){
   try{
		  theReadConfigInfo.setErrorMessage(e.getMessage());
		  response.sendRedirect("errorpage.jsp");
		 }catch(Exception e1){
   	  e1.printStackTrace();
		 }
  }
  return table;
 }
}
