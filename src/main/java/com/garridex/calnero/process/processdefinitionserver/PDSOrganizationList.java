/*
 * Answers a request for all organizations. It fetches the array from PDSAccessOrganizationDB,
 * wraps it in a PDSOrganizationListInfo and puts that in the response. A PDSException instead puts
 * a PDSErrorMessage in the response and prints a timestamped log line. No request parameters are
 * read.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Date;

/**
 * 
 * Management of Organization
 *  Organization List
 */
public class PDSOrganizationList extends PDSBaseQueryProcessing {
    
    protected void queryProcessing(HttpRequest request,HttpResponse response){
        String temp;
        PDSOrganizationListInfo theOItheOrgListInfo = new PDSOrganizationListInfo();
        try{
            PDSOrganizationInfo[] organizationList = new PDSAccessOrganizationDB().getOrganizationList();
            // The list info takes its iteration bound from the array length, or zero if the array
            // is null.
            theOItheOrgListInfo.setOrganizationList(organizationList);
            response.setTheObject(theOItheOrgListInfo);
        }
        catch(PDSException e){
            response.setTheObject(new PDSErrorMessage(
				I18NTools
						.getString(
								"com.garridex.calnero.process.processdefinitionserver",
								"I18N.77")));
            // The log line does not include the exception's own message.
            temp = new Date().toString() + " From:"
                    + "\n"
                    + "Error--"
                    + 
                    I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.3")
                    + "at com.garridex.calnero."
                    + "process.processdefinitionserver.PDSOrganizationList."
                    + "queryProcessing()";
            System.out.println(temp);
        	return;
        }
    }
}
