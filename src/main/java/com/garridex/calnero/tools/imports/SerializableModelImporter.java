/*
 * Lists four workflow tables, T_PROCESS_DEF_MANAGE, T_FORM, T_APPLICATION and
 * T_APPLICATIONVARIABLE, in that order, as the names this DataBaseImporter reports.
 */
package com.garridex.calnero.tools.imports;

import java.io.InputStream;

public class SerializableModelImporter implements DataBaseImporter{
	public static final String T_PROCESS_DEF_MANAGE="T_PROCESS_DEF_MANAGE";
	public static final String T_FORM="T_FORM";
	public static final String T_APPLICATION="T_APPLICATION";
	public static final String T_APPLICATIONVARIABLE="T_APPLICATIONVARIABLE";

	/**
	 * getTableNames hands out this public static array itself, so a change made through any caller
	 * is seen by all of them.
	 */
	public static String[] tables={
		T_PROCESS_DEF_MANAGE,T_FORM,T_APPLICATION,T_APPLICATIONVARIABLE
	};
	public String[] getTableNames(){
		return tables;
	}
	public boolean importTable(String tableName,
		InputStream in) throws ImportException{
			return true;
	}
}
