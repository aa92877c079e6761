package com.garridex.calnero.monitor.resourcemanage;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiInsert;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

/**
  * This servlet is change type for paraPut servlet input .
  */

public class ParameterPut extends HttpServlet{
	private HttpServletResponse response;
        
	// An object of the ReadConfigInfo.
	private ReadConfigInfo theReadConfigInfo=new ReadConfigInfo();

	/** The page's response, to which an error redirects. */
	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}
	/**The <code>parmPut</code> method for paraPut input.
	 * 
	 *	@param	varNum	The Application's parameter's number. 
	 *	@param	appId	The Application record's NO.in the database.
	 *      @param	vId	The Application parameter's NO.in the database. 
	 *	@param	vName	The Application parameter's name.
	 *	@param	vType	The Application parameter's data type.
	 *	@param	vNote	The Application parameter's note.
	 *
	 *	return String the success message, the failure message followed by the error information,
	 *	or a message that the fields could not be set.
	*/
    public String parmPut(int varNum,int appId,String vId[],String vName[],String vType[],String vNote[]){
    	String inpString="select * from T_APPLICATIONVARIABLE order by AVARIID DESC";
    	String returnValue="";
    	String [] colName=new String [5];
    	InputField[][] fields=new InputField[varNum][5];
    	RmiConnection conn=null;
    	RmiQuery query=null;
    	Object[][] object=null;
    	try{
    		colName[0]="AVARIID";
    		colName[1]="AID";
    		colName[2]="AVARIABLE";
    		colName[3]="VNOTE";
    		colName[4]="AVARITYPE";

		for (int i=0;i<varNum;i++){
		    for(int j=0;j<5;j++){
		        fields[i][j]=new InputField();
		    }		    
                }
    		
    		for(int i=0;i<varNum;i++){			
			fields[i][0].name="AVARIID";
			fields[i][0].value=""+Integer.parseInt(vId[i]) +"";			
			fields[i][1].name="AID";
			fields[i][1].value=new Integer(appId);
			fields[i][2].name="AVARIABLE";
			fields[i][2].value="'"+StringTools.escapeSql(vName[i])+"'";
			fields[i][3].name="VNOTE";
			fields[i][3].value="'"+StringTools.escapeSql(vNote[i])+"'";
			fields[i][4].name="AVARITYPE";
			fields[i][4].value="'"+StringTools.escapeSql(vType[i])+"'";			
		}
    	}catch(Exception e){
            try{      
                theReadConfigInfo.setErrorMessage(e.getMessage());
		response.sendRedirect("errorpage.jsp");                                                
            }catch(Exception e1){
                e1.printStackTrace();                                                    
            }                                                                
            return I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.69");
    	}

    	int flag=0;
	conn=null;
        RmiInsert insert=null;

        try{
            conn=new RmiConnection(theReadConfigInfo.readRmiConn());
    	    insert=new RmiInsert(conn,"T_APPLICATIONVARIABLE",flag,colName);
    	    boolean flag1=insert.setFields(fields);
	    System.out.println("flag1="+flag1);
    	    if(flag1){
    		boolean flag2=insert.exeInsert();
    	    	if(flag2){
    		    returnValue=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.67");
   	        }
    	    	else{
	    	    returnValue=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.68")+":"+insert.getErrormsg();
   	        }
    	    }
    	    else{
	        returnValue=I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.69");    
    	    }
    	}catch(Exception e){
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
