/*
 * Answers a query for the roles of one person. The personID parameter is passed to the
 * organization database as a string, and the result is wrapped in a PDSRoleListInfo. A
 * PDSException becomes a PDSErrorMessage response.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

/**
 * 根据person获取相关role
 */
public class PDSRolesOfPerson extends PDSBaseQueryProcessing {

	@Override
	protected void queryProcessing(HttpRequest request, HttpResponse response) {
		String personID = getParamString("personID");
		
		try {
			// personID is not parsed or checked here, so any string reaches the database call
			// unchanged.
			PDSRoleInfo[] list = new PDSAccessOrganizationDB().getRoleOfPerson(personID);
			PDSRoleListInfo listInfo = new PDSRoleListInfo();
			listInfo.setRolesList(list);
			response.setTheObject(listInfo);
		} catch (PDSException e) {
			response.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.85")));
			System.out.println("Error--"
					+ I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.3") + "at com.garridex."
					+ "calnero.process.processdefinitionserver.PDSPersonList."
					+ "queryProcessing()");
		}

	}
}
