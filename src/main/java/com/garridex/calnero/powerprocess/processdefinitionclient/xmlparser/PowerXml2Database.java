package com.garridex.calnero.powerprocess.processdefinitionclient.xmlparser;

import java.io.IOException;

/**
 * Imports a process-definition XML file chosen by the user (XML import) into the knowledge-base
 * tables. The file carries no domain, so the process is put in the designer's default domain, the
 * one a simple-mode save gives to its pattern, goal and task environment.
 */
public class PowerXml2Database extends Xml2Database {

	public static final String DEFAULT_DOMAIN = "普通领域";

	public PowerXml2Database(String filePath) throws IOException {
		super(filePath, DEFAULT_DOMAIN);
	}
}
