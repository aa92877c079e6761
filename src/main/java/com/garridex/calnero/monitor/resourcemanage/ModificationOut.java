/*
 * Builds the HTML edit form for one record of T_FORM, T_ATTACHMENT or T_APPLICATION. modifPageOut
 * first picks a query and four row labels by table name, then runs the query over an RMI
 * connection built from ReadConfigInfo, and finally concatenates the table rows from the first
 * result row. Each of these three stages has its own catch, which stores the message in
 * ReadConfigInfo and redirects to errorpage.jsp through the response given to setResponse. After
 * an error the method carries on to the next stage and still returns its two-element array.
 */
package com.garridex.calnero.monitor.resourcemanage;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

/**
  * This servlet is changed type for modification servlet output .
  */

public class ModificationOut extends HttpServlet{
	/**
	 * Null until setResponse is called. Without it, an error path's sendRedirect throws inside the
	 * nested try, and that exception is only printed.
	 */
	private HttpServletResponse response;
        
	// An object of the ReadConfigInfo.
	private ReadConfigInfo theReadConfigInfo=new ReadConfigInfo();

	/** The page's response, to which an error redirects. */
	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}
	
	/**The <code>modifPageOut</code> method builds the modification page output.
	 *
	 * @param tName The table name
	 * @param rName the record's id
	 * return String[] where element 0 is the number of application variables (T_APPLICATION only)
	          and element 1 is the HTML table of the record.
	 */

	public String[] modifPageOut(String tName,String rName){
		String item=tName;
		String table="";
		String inpString="";
		String inpString1=null;
		// Labels for the four form rows in order: the file input, the read-only name, the function
		// textarea and the note textarea.
		String[] fieldItem=new String[4];
		// Element 0 stays null unless the table is T_APPLICATION. Element 1 receives the HTML
		// table, or the empty string if building fails before the table starts.
		String[] returnValue=new String[2];
		String appVariNum = "0";
		try{
			// Only these three table names are recognised; for any other name inpString stays
			// empty and the labels stay null. Integer.parseInt limits the id to an integer, so
			// "12" yields "... where FID=12". A non-numeric id throws NumberFormatException, which
			// the catch below turns into a redirect.
			if (item.equals("T_FORM")){
			   inpString="select FNAME,FFUNCTION,FNOTE from T_FORM where FID="+Integer.parseInt(rName)+"";
			   // The form table's first label is the literal "FORM", not a localized string.
			   fieldItem[0]="FORM";
			   fieldItem[1]=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.75");
			   fieldItem[2]=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.27");
			   fieldItem[3]=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.28");
			}
			else if(item.equals("T_ATTACHMENT")){
			   inpString="select ATTNA,ATTFUNCTION,ATTNOTE from T_ATTACHMENT where ATTID="+Integer.parseInt(rName)+"";
			   fieldItem[0]=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.41");
			   fieldItem[1]=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.42");
			   fieldItem[2]=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.27");
			   fieldItem[3]=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.28");
			}
			else if(item.equals("T_APPLICATION")){
			   // Five columns are selected so the build stage can read the type at index 3 and the
			   // path at index 4.
			   inpString="select ANAME,AFUNCTION,ANOTE,ATYPE,APATH from T_APPLICATION where AID="+Integer.parseInt(rName)+"";
			   // Applications also need their variables; only the row count of this second query
			   // is used, as returnValue[0].
			   inpString1="select * from T_APPLICATIONVARIABLE where AID="+Integer.parseInt(rName)+"";
			   fieldItem[0]=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.57");
			   fieldItem[1]=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.43");
			   fieldItem[2]=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.27");
			   fieldItem[3]=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.28");
		 	}
		}catch (Exception e){
		    try{
			theReadConfigInfo.setErrorMessage(e.getMessage());
			response.sendRedirect("errorpage.jsp");				
		    }catch(Exception e1){
			e1.printStackTrace();                          
                    }                   
                }
		
		RmiConnection conn=null;
		RmiQuery query=null;
		boolean flag;
		Object[][] object=null;
		Object[][] object1=null;

		try{
			// Opens a new connection on every call, using the settings that ReadConfigInfo
			// supplies.
			conn=new RmiConnection(theReadConfigInfo.readRmiConn());
			query=new RmiQuery(conn,inpString);
			flag=query.exeQuery();
			if(flag){
			   // The result is indexed as rows by columns; the build stage reads only row 0.
			   object=query.getValue();
		        }
			else if(!flag){
			   // On a failed query, object stays null, so the build stage below also fails at
			   // object[0] and its catch runs as well.
			   theReadConfigInfo.setErrorMessage(query.getErrormsg());
			   response.sendRedirect("errorpage.jsp");
                        }
			// inpString1 is non-null only in the T_APPLICATION branch.
			if(inpString1!=null){
		           query=new RmiQuery(conn,inpString1);
			   flag=query.exeQuery();
	 		   if(flag){
			      object1=query.getValue();
			   }
			   else if(!flag){
			      theReadConfigInfo.setErrorMessage(query.getErrormsg());
			      response.sendRedirect("errorpage.jsp");
                           }
			}
		}catch (Exception e){
		    try{
		        theReadConfigInfo.setErrorMessage(e.getMessage());
			response.sendRedirect("errorpage.jsp");                                            
		    }catch(Exception e1){
			e1.printStackTrace();                              
                    }
                }
				
		// Because table is extended step by step, an exception partway through leaves the rows
		// built so far, and that partial HTML is what gets returned.
		try{		
			//replace null values in the first three columns of the result with a blank.
		        for(int i=0;i<3;i++){
			    if(object[0][i]==null){
			        object[0][i]=" ";
			    }
			}
			table="<table border=\"1\" bordercolordark='#000000' bordercolorlight='#DEE7D6' cellspacing='0' cellpadding='0' width=\"117%\" height=\"16\">";
    			table=table+"<tr>";
    			table=table+"<th width=\"13%\" align=\"center\" height=\"1\">";
    			table=table+"<p align=\"right\"><b>"+fieldItem[0]+"</b></th>";                                
    			table=table+"<td width=\"25%\" align=\"center\" height=\"1\">";
        		// The file input has no value from the record; the user picks a new file.
        		table=table+"<p align=\"left\"><input type=FILE name=\"fileName\"></td>";
        		table=table+"</tr>";
    			table=table+"<tr>";
	    		table=table+"<th width=\"29%\" align=\"right\"><b>"+fieldItem[1]+"*</b></th>";
		    	// The name is shown read-only and HTML-escaped, with "*" appended to its label.
		    	table=table+"<td width=\"85%\"><input type=\"text\" READONLY name=\"itemName\" size=\"18\" value=\""+StringTools.escapeHtml(object[0][0])+"\"></td>";
    			table=table+"</tr>";
    			
    			if(item.equals("T_APPLICATION")){
    			   // The trimmed type string decides which selector is shown and whether the
    			   // package field is prefilled.
    			   String tempAppType = object[0][3].toString().trim();

                           // Types other than timer or java show an empty package field. Only an
                           // exact "exe" preselects exe; any other value, for example "bat",
                           // preselects HTML.
                           if((!tempAppType.equals("timer"))&&(!tempAppType.equals("java"))){ 
    			       table=table+"<tr>";
    			       table=table+"<th width=\"29%\" align=\"right\"><b>"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.58")+"</b></font></th>";
    			       table=table+"<td width=\"85%\">";
			       if(tempAppType.equals("exe")){
    			           table=table+"<p align=\"left\">&nbsp;&nbsp;<select name=\"sItem\"><option selected value=\"exe\">exe"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option> " +
                                       "<option value=\"html\">HTML"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option>  " +
                                       "<option value=\"java\">java"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option> " +
                                      "<option value=\"timer\">Timer"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option></select>";				   			
    			       } else{
    			           // HTML is preselected here for every non-exe type that reaches this
    			           // branch.
    			           table=table+"<p align=\"left\">&nbsp;&nbsp;<select name=\"sItem\"><option value=\"exe\">exe"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option> " +
                                       "<option selected value=\"html\">HTML"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option>  " +
                                      "<option value=\"java\">java"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option> " +
                                      "<option value=\"timer\">Timer"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option></select>";   
    			       }
    			       table=table+"&nbsp;&nbsp;"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.60")+"."+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.61")+"</font>&nbsp;<input type=\"text\" name=\"packagename\" size=\"18\">&nbsp;<font class='messagestyle'>"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.62")+"Timer,java"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.63")+"</p>";
    			       table=table+"</td>";
    			       table=table+"</tr>";	
                           } else{
    			       table=table+"<tr>";
    			       table=table+"<th width=\"29%\" align=\"right\"><b>"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.58")+"</b></th>";
    			       table=table+"<td width=\"85%\">";
			       // "timer" preselects Timer; the only other type reaching this branch is "java",
			       // which preselects java.
			       if(tempAppType.equals("timer")){
    			           table=table+"<p align=\"left\">&nbsp;&nbsp;<select name=\"sItem\"><option value=\"exe\">exe"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option> " +
                                       "<option value=\"html\">HTML"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option> " +
                                      "<option value=\"java\">java"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option> " +
                                      "<option selected value=\"timer\">Timer"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option></select>";			       
    			       } else{
    			       table=table+"<p align=\"left\">&nbsp;&nbsp;<select name=\"sItem\"><option value=\"exe\">exe"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option> " +
                                       "<option value=\"html\">HTML"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option> " +
                                     "<option selected value=\"java\">java"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option> " +
                                     "<option value=\"timer\">Timer"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</option></select>";  			       
    			       }
    			       // APATH is escaped before being placed in the value attribute. A null APATH
    			       // is passed to escapeHtml unreplaced, because the earlier loop covers only
    			       // columns 0 to 2.
    			       table=table+"&nbsp;&nbsp;"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.60")+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.61")+"</font>&nbsp;<input type=\"text\" name=\"packagename\" value=\""+StringTools.escapeHtml(object[0][4])+"\" size=\"18\">&nbsp;<font class='messagestyle'>(*"+ I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.62")+"Timer,java"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.63")+")</p>";
    			       table=table+"</td>";
    			       table=table+"</tr>";                     	                                            
    			   }
    			   // The variable count is returned as a string; for example, three variable rows
    			   // give "3". If the variable query failed, object1 is null and this line throws
    			   // into the catch below.
    			   returnValue[0]=""+object1.length+"";
			}
    			table=table+"<tr>";
    			table=table+"<th width=\"29%\" align=\"right\"><b>"+fieldItem[2]+"</b></th>";
    			// The function text comes from column 1 and the note text from column 2; both are
    			// HTML-escaped inside their textareas.
    			table=table+"<td width=\"85%\"><textarea rows=\"7\" name=\"funcText\" cols=\"84\">"+StringTools.escapeHtml(object[0][1])+"</textarea></td>";
    			table=table+"</tr>";
    			table=table+"<tr>";
    			table=table+"<th width=\"29%\" align=\"right\"><b>"+fieldItem[3]+"</b></th>";
    			table=table+"<td width=\"85%\"><textarea rows=\"7\" name=\"noteText\" cols=\"84\">"+StringTools.escapeHtml(object[0][2])+"</textarea></td>";
    			table=table+"</tr>";
    			table=table+"</table>";
		}catch(Exception e){
		    try{    
		        // The redirect here can follow an earlier redirect from the query stage when the
		        // same failure affects both stages.
		        theReadConfigInfo.setErrorMessage(e.getMessage());
			response.sendRedirect("errorpage.jsp");                             
		    }catch(Exception e1){
			e1.printStackTrace();                            
                    }                  
                }
		// Set even after an error, so callers always get the table string, which may be empty or
		// partial.
		returnValue[1]=table;
		return returnValue;
	}
}
