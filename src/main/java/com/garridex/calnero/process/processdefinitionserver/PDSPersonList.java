/*
 * Answers a request for every person: it loads the whole list through PDSAccessOrganizationDB,
 * wraps it in a PDSPersonListInfo and stores that as the response object.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Date;

public class PDSPersonList extends PDSBaseQueryProcessing {

	protected void queryProcessing(HttpRequest request, HttpResponse response) {

		try {
			PDSAccessOrganizationDB qpdb = new PDSAccessOrganizationDB();

			PDSPersonInfo[] list = qpdb.getPersonList();

			PDSPersonListInfo listInfo = new PDSPersonListInfo();
			// setPersonsList also sets maxPosition to the array length, or 0 for a null array, so
			// the client's iteration matches the result.
			listInfo.setPersonsList(list);

			response.setTheObject(listInfo);

		} catch (PDSException e) {

			response.setTheObject(new PDSErrorMessage(
					I18NTools.getString("com.garridex.calnero.process."
							+ "processdefinitionserver", "I18N.79")));

			System.out.println(new Date().toString() + " From:"
					+ "\n"
					+ "Error--"
					+ I18NTools.getString(
							"com.garridex.calnero.process."
									+ "processdefinitionserver", "I18N.3")
					+ "at com.garridex." + "calnero.process."
					+ "processdefinitionserver.PDSPersonList."
					+ "queryProcessing()");

		}

	}
}
