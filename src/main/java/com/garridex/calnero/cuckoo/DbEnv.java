/*
 * Holds the one set of connection parameters for the whole editor, null until assigned.
 */
package com.garridex.calnero.cuckoo;

public class DbEnv
{
	 public static ConnectionParam conn = null;//为整个编辑器提供唯一的数据库连接
}
