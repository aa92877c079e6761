/*
 * Builds an HTML table fragment that collects details for a given number of application
 * parameters. For each index from 1 to pNum it adds four labelled rows: an id input prefilled with
 * the index, then name, type and a note textarea. The row labels are built from localized strings
 * in this package's I18N bundle, with the index placed between them. If the count cannot be
 * parsed, the error is recorded and a redirect to the error page is attempted.
 */
package com.garridex.calnero.monitor.resourcemanage;

import I18N.I18NTools;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;

/**
  *  This servlet is change type for paraOut servlet output .
  */

public class ParameterOut extends HttpServlet{
	private HttpServletResponse response;
        
	// An object of the ReadConfigInfo.
	private ReadConfigInfo theReadConfigInfo=new ReadConfigInfo();
	/**
	 *	@param	pNum The parameter number.
	 * 
	 *	return String an HTML table with, for each parameter i, rows holding the inputs
	 *	pid<i>, pname<i>, ptype<i> and the textarea pnote<i>.
	*/
    	public String paraOut(String pNum){
    		String table="";
    		try{
    			// A null or non-numeric pNum throws here, so the method returns the empty string;
    			// zero or a negative count yields only the opening and closing table tags.
    			int paraNum=Integer.parseInt(pNum);
    			table="<table border=\"1\" bordercolordark='#000000' bordercolorlight='#DEE7D6' cellspacing='0' cellpadding='0' width=\"104%\">";
    			// Counting from 1 makes the field names run pid1, pname1, ptype1, pnote1, pid2 and
    			// so on; for example, pNum=2 produces eight rows.
    			for (int i=1;i<=paraNum;i++){
	    			table=table+"<tr>";
	    			table=table+"<th width=\"20%\" align=\"right\"><b>"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.26")+i+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.66")+"*</b></th>";
	    			table=table+"<td width=\"50%\"><input type=\"text\" name=\"pid"+i+"\" size=\"18\" value="+i+"></td>";
	    			table=table+"</tr>";
	    			table=table+"<tr>";
	    			table=table+"<th width=\"20%\" align=\"right\"><b>"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.26")+i+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.29")+"*</b></th>";
    				table=table+"<td width=\"89%\"><input type=\"text\" name=\"pname"+i+"\" size=\"18\"></td>";
    				table=table+"</tr>";	
    				table=table+"<tr>";
    				table=table+"<th width=\"20%\" align=\"right\"><b>"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.26")+i+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.59")+"</b></th>";
    				table=table+"<td width=\"89%\"><input type=\"text\" name=\"ptype"+i+"\" size=\"18\"></td>";
    				table=table+"</tr>";
    				table=table+"<tr>";
    				table=table+"<th width=\"20%\" align=\"right\">";
    				table=table+"<p align=\"right\"><b>"+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.26")+i+I18NTools.getString("com.garridex.calnero.monitor.resourcemanage","I18N.30")+"</b></th>";
    				table=table+"<td width=\"89%\"><textarea rows=\"7\" name=\"pnote"+i+"\" cols=\"89\"></textarea></td>";
    				table=table+"</tr>";
    			}
    			table=table+"</table>";
    		}catch(Exception e){
    		    try{                      
    		        // The exception message is stored on the config object before the redirect; if
    		        // the redirect itself fails, that failure is only printed.
    		        theReadConfigInfo.setErrorMessage(e.getMessage());
    		    	response.sendRedirect("errorpage.jsp");
    		    }catch(Exception e1){
    			e1.printStackTrace();                          
    		    }                        
    		}
    		return table;
    	}
}
