/*
 * Answers the root-organization query with a one-element PDSOrganizationListInfo that holds the
 * database's root organization. If the database returns null, the response object is set to null
 * rather than an error message. A PDSException yields a PDSErrorMessage.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Date;

/**
 * 在Organization树形视图中显示组织结构树
 */
public class PDSRootOrganization extends PDSBaseQueryProcessing {

	@Override
	protected void queryProcessing(HttpRequest request, HttpResponse response) {

		PDSOrganizationInfo[] rootOrg = new PDSOrganizationInfo[1];
		rootOrg[0] = new PDSOrganizationInfo();
		PDSOrganizationListInfo listInfo = null;		

		try {
			// A new PDSAccessOrganizationDB is queried twice, once for this check and once for the
			// value stored below, so the root is read from the database two times.
			if (new PDSAccessOrganizationDB().getRootOrganization()!= null)
			{
				listInfo = new PDSOrganizationListInfo();
				rootOrg[0] = new PDSAccessOrganizationDB().getRootOrganization();
				listInfo.setOrganizationList(rootOrg);
			}
			// listInfo is still null when no root was found, and that null is what the client
			// receives.
			response.setTheObject(listInfo);
		} catch (PDSException e) {
			response.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.86")));
			System.out.println(new Date().toString() + " From:" + "\n"
					+ "Error--"
					+ I18NTools.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.3") + "at com.garridex."
					+ "calnero.process.processdefinitionserver.PDSOrganizationList."
					+ "queryProcessing()");
		}

	}
}
