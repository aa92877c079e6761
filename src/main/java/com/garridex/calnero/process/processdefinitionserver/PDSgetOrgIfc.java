/*
 * Looks up the organization-config element named by the "ifcName" parameter and returns its
 * trimmed text, or null if the element is absent, as the response object. Any failure sends a
 * localized error message and is logged.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.monitor.systemconfig.ParserXML;
import com.garridex.calnero.organization.OrgConfig;

import java.util.Date;

public class PDSgetOrgIfc extends PDSBaseQueryProcessing{

		ParserXML pxml = null;

		protected void queryProcessing(HttpRequest request, HttpResponse response) {

			String ifcName = getParamString("ifcName");

			try {
				// The ParserXML instance is fetched on first use and then kept for later calls on
				// this object.
				if(pxml==null)
					pxml = ParserXML.getInstance();

				String s = pxml.getElement(OrgConfig.ORG, ifcName);
				if(s!=null)
					s = s.trim();

				response.setTheObject(s);
			} catch (Exception e) {
				sendError(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.73")));
				e.printStackTrace();
				System.out.println((new Date()).toString() +
										" From:" +
										"at com.garridex.calnero." +
										"process.processdefinitionserver." +
										"PDSOrganizationList.queryProcessing()");
			}
		}
	}
