package com.garridex.calnero.monitor.resourcemanage;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiUpdate;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

/**
  *This servlet is change type for modification servlet input .
  */

public class ModificationPut extends HttpServlet{
	private HttpServletResponse response;
        
	// An object of the ReadConfigInfo.
	private ReadConfigInfo theReadConfigInfo=new ReadConfigInfo();

	/**The <code>modiPut</code> method for modiPut input.
	 * 
	 * @param	idInfo the NO. of this record.
	 * @param	tName	The table name.
	 * @param	name	The name of the record.
	 * @param	func	The function of the record.
	 * @param	note	The note of the record.
	 * @param	type	The application type.
	 * @param	packName	The package name for timer and java applications.
	 * return String the success message, or the failure message followed by the error information.
      */

	public String modiPut(String idInfo,String tName,String name,String func,String note,String type,String packName){
	    // Updates name, function and note of one row, plus type and path for T_APPLICATION, with
	    // one update call per column.
	    String tableName=tName;
	    String[] colName=new String[6];
	    String returnValue="";
	    String appSeverPath = theReadConfigInfo.readSerPath("T_APPLICATION");
	    try{				
		if (tName.equals("T_FORM")){
		    colName[0]="FID";
		    colName[1]="FNAME";
		    colName[2]="FFUNCTION";
		    colName[3]="FNOTE";
		}
		else if(tName.equals("T_APPLICATION")){
		    colName[0]="AID";
		    colName[1]="ANAME";
		    colName[2]="AFUNCTION";
		    colName[3]="ANOTE";
		    colName[4]="ATYPE";
		    colName[5]="APATH";
		}
		else if(tName.equals("T_ATTACHMENT")){
		    colName[0]="ATTID";
		    colName[1]="ATTNA";
		    colName[2]="ATTFUNCTION";
		    colName[3]="ATTNOTE";
		}		
	    }catch(Exception e){
                try{
	            theReadConfigInfo.setErrorMessage(e.getMessage());
		    response.sendRedirect("errorpage.jsp");                                                           
                }catch(Exception e1){
                    e1.printStackTrace();                                                                
                }                                                                            
	    }

	    // Only an integer id reaches the condition. A non-numeric idInfo throws out of this
	    // method.
	    String conditionString=colName[0]+"="+Integer.parseInt(idInfo)+"";
	    String[] setString=new String[5];
	    // setString[i] assigns colName[i+1]. For T_FORM and T_ATTACHMENT only the first three are
	    // sent, so entries built from the unset colName[4] and colName[5] are never used.
	    setString[0]=colName[1]+"='"+StringTools.escapeSql(name)+"'";
	    setString[1]=colName[2]+"='"+StringTools.escapeSql(func)+"'";
	    setString[2]=colName[3]+"='"+StringTools.escapeSql(note)+"'";
	    setString[3]=colName[4]+"='"+StringTools.escapeSql(type)+"'";
	    int appNum = 4;
	    // type must be non-null for every table, since this test runs outside any try.
	    if((type.equals("timer"))||(type.equals("java"))){
	        // With no package name only four columns are updated and APATH is left as it is.
	        if(packName != null){
	           setString[4]=colName[5]+"='"+StringTools.escapeSql(packName)+"'";
	           appNum=5;
	        }	    
	    }
            else{
	        // A path with no dot after position 0 gets the record name appended: "/apps/" and
	        // "calc" give "/apps/calc". A path such as "/apps/run.exe" is kept as it is.
	        setString[4]=colName[5]+"='"+StringTools.escapeSql(appSeverPath.indexOf(".") <= 0 ? appSeverPath + name : appSeverPath)+"'";
	        appNum=5;	    
	    }
	    int flag=0;
	    RmiConnection conn=null;
	    RmiUpdate update=null;
	    try{
	    	conn=new RmiConnection(theReadConfigInfo.readRmiConn());
	    	update=new RmiUpdate(conn,tableName,flag);
			boolean upflag=false;
			int updateCount = 0;
			if(tableName.equals("T_APPLICATION"))
			    updateCount=appNum;
			else
			    updateCount=3;
			// Each column is a separate update. On a failure the loop stops, and columns already
			// written stay written.
			for(int i=0;i<updateCount;i++){
			    upflag=update.exeBatchUpdate(conditionString,setString[i]);
			    if(upflag)
			        returnValue=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.64")+"!";
			    else{
			        returnValue=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.65")+"!:"+update.getErrormsg();
			        break;
			    }
			}
	    }catch(Exception e){
	    	returnValue=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.65")+"!:"+e.getMessage();
	    	try{
                    theReadConfigInfo.setErrorMessage(e.getMessage());
                    response.sendRedirect("errorpage.jsp");                                                           
                }catch(Exception e1){
                    e1.printStackTrace();                                                                
                }                                                                            
	    }
	    return returnValue;
	}
}
