/*
 * Answers a role-list query by reading all roles from the organization database and wrapping them
 * in a PDSRoleListInfo as the response. A PDSException is turned into a PDSErrorMessage response.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Date;

/**
 * 获取roles信息
 */
public class PDSRolesList extends PDSBaseQueryProcessing {

	@Override
	protected void queryProcessing(HttpRequest request, HttpResponse response) {
		try {
			PDSRoleInfo[] list = new PDSAccessOrganizationDB().getRolesList();
			PDSRoleListInfo listInfo = new PDSRoleListInfo();
			// A null array from the database gives maxPosition 0, so the client sees an empty list
			// instead of an error.
			listInfo.setRolesList(list);
			response.setTheObject(listInfo);
		} catch (PDSException e) {
			response.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.84")));
			System.out.println(new Date().toString() + " From:" + "\n"
					+ "Error--"
					+ I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.3") + "at com.garridex."
					+ "calnero.process.processdefinitionserver.PDSPersonList."
					+ "queryProcessing()");
		}

	}
}
