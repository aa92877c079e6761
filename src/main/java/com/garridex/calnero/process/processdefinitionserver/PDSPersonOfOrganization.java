/*
 * Returns the persons of one organization: the organizationID request parameter goes as a string
 * to PDSAccessOrganizationDB, and the array it returns is wrapped in a PDSPersonListInfo and set
 * as the response object.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Date;

/**
 * Description: This class returns the persons of an organization to the
 * client. This class is extended from PDSBaseQueryProcessing, and overrides
 * queryProcessing().
 */
public class PDSPersonOfOrganization extends PDSBaseQueryProcessing {

	@Override
	protected void queryProcessing(HttpRequest request, HttpResponse response) {

		String organizationID = getParamString("organizationID");

		try {

			PDSAccessOrganizationDB qpdb = new PDSAccessOrganizationDB();
			PDSPersonInfo[] list = qpdb.getPersonlistOfOrg(organizationID);

			PDSPersonListInfo listInfo = new PDSPersonListInfo();
			listInfo.setPersonsList(list);
			response.setTheObject(listInfo);

		} catch (PDSException e) {

			// On a PDSException the client receives a PDSErrorMessage with localised text in place
			// of a list, and a timestamped note goes to standard output; other exceptions are not
			// caught here.
			response.setTheObject(new PDSErrorMessage(
					I18NTools.getString("com.garridex.calnero.process."
							+ "processdefinitionserver", "I18N.81")));

			System.out.println(new Date().toString() + " From:"
					+ "\n"
					+ "Error--"
					+ I18NTools.getString(
							"com.garridex.calnero.process."
									+ "processdefinitionserver", "I18N.3")
					+ "at com.garridex." + "calnero."
					+ "process.processdefinitionserver." + "PDSPersonList."
					+ "queryProcessing()");

		}

	}

}
