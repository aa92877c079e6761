/*
 * Answers a request for the sub-organizations of the organization named by the organizationID
 * parameter. The array from PDSAccessOrganizationDB is wrapped in a PDSOrganizationListInfo and
 * set on the response; a PDSException sets an error message instead and logs to standard output.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

public class PDSSubOrgOfOrganization extends PDSBaseQueryProcessing
{

	protected void queryProcessing(HttpRequest request,HttpResponse response)
	{
		// Passed on as read, with no check for a null or blank value here.
		String organizationID=getParamString("organizationID");
		PDSOrganizationListInfo orgList=new PDSOrganizationListInfo();
		try{
			PDSAccessOrganizationDB accOrg=new PDSAccessOrganizationDB();
			PDSOrganizationInfo[] list=accOrg.getSubOrgOfOrganization(organizationID);
			orgList.setOrganizationList(list);
			response.setTheObject(orgList);
		} catch(PDSException e) {
		    response.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.92")));
			System.out.println(new java.util.Date().toString()+" From:"+"\n"+"Error--"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.3")+"at com.garridex.calnero."
				+"process.processdefinitionserver.PDSSubOrgOfOrganization.queryProcessing()");
		//	数据库access出错!
		}
		
	}

}
