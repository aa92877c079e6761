/*
 * String names for the four supported database types, used as dbType values.
 */
package com.garridex.calnero.cuckoo;

public class DatabaseList
{
	public static String ORACLE = "Oracle";
	public static String SQLSERVER = "SQLServer";
	public static String SYBASE = "Sybase";
    public static String MYSQL = "MySQL";
}
