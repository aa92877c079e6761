/*
 * Returns the persons of one role: the roleID request parameter goes as a string to
 * PDSAccessOrganizationDB, and the resulting array, wrapped in a PDSPersonListInfo, becomes the
 * response object.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Date;

/**
 * Description: This class returns the persons of a role to the client.
 * This class is extended from PDSBaseQueryProcessing, and overrides
 * queryProcessing().
 */
public class PDSPersonOfRole extends PDSBaseQueryProcessing {

	@Override
	protected void queryProcessing(HttpRequest request, HttpResponse response) {

		String roleID = getParamString("roleID");

		try {
			PDSAccessOrganizationDB qpdb = new PDSAccessOrganizationDB();
			PDSPersonInfo[] list = qpdb.getPersonlistOfRole(roleID);

			PDSPersonListInfo listInfo = new PDSPersonListInfo();
			listInfo.setPersonsList(list);
			response.setTheObject(listInfo);

		} catch (PDSException e) {

			// Only PDSException is handled: the client then gets a PDSErrorMessage with localised
			// text instead of a person list, and the note printed to standard output starts with
			// the current date.
			response.setTheObject(new PDSErrorMessage(
					I18NTools.getString("com.garridex.calnero."
							+ "process.processdefinitionserver", "I18N.82")));

			System.out.println(new Date().toString() + " From:"
					+ "\n"
					+ "Error--"
					+ I18NTools.getString("com.garridex.calnero."
							+ "process.processdefinitionserver", "I18N.3")
					+ "at com.garridex.calnero.process."
					+ "processdefinitionserver.PDSPersonList."
					+ "queryProcessing()");
		}

	}

}
