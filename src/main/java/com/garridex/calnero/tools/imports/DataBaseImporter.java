package com.garridex.calnero.tools.imports;

import java.io.InputStream;

/**
 * Imports the rows of a pack's tables into the database.
 */
public interface DataBaseImporter {
	String[] getTableNames();

	/**
	 * Failures are reported through ImportException.
	 */
	boolean importTable(String tableName, InputStream in) throws ImportException;
}
