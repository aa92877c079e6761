/*
 * Returns the persons who belong to both a given organization and a given role; both IDs come from
 * request parameters as strings and reach PDSAccessOrganizationDB unchanged.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

public class PDSPersonOfOrgAndRole extends PDSBaseQueryProcessing {

	@Override
	protected void queryProcessing(HttpRequest request, HttpResponse response) {

		String organizationID = getParamString("organizationID");
		String roleID = getParamString("roleID");

		try {

			PDSAccessOrganizationDB qpdb = new PDSAccessOrganizationDB();
			PDSPersonInfo[] list = qpdb.getPersonlistOfRoleAndOrganization(
					organizationID, roleID);

			PDSPersonListInfo listInfo = new PDSPersonListInfo();
			listInfo.setPersonsList(list);
			response.setTheObject(listInfo);
			// sendEnd runs only when the lookup succeeds; when a PDSException is thrown, the error
			// message is set as the response object but sendEnd is not called here.
			sendEnd();
		} catch (PDSException e) {

			response.setTheObject(new PDSErrorMessage(
					I18NTools.getString("com.garridex.calnero."
							+ "process.processdefinitionserver", "I18N.80")));

			System.out.println("Error--"
					+ I18NTools.getString("com.garridex.calnero."
							+ "process.processdefinitionserver", "I18N.3")
					+ "at com.garridex.calnero." + "process."
					+ "processdefinitionserver.PDSPersonList."
					+ "queryProcessing()");
		}

	}

}
