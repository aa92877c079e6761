/*
 * Shared static state for a database wizard: connection settings, the ordered selected fields with
 * the SQL clauses built from them, and the original table fields. getTables derives the distinct
 * table names from the selected fields, and getLabelString joins the display labels of the
 * original fields.
 */
package com.garridex.calnero.cuckoo;

import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.LinkedList;
import java.util.Vector;

public class DatabaseOperationResults
{
    //connection
    public static String dbType = DatabaseList.ORACLE;
    public static String host = "localhost";
    public static String port = "8020";
    public static RmiConnection rconn = null;
    //sql
    public static LinkedList fieldsList = new LinkedList();//与labelsList不一样，这个是有选择有顺序地从数据库中取字段
    public static String sql = null;//产生的sql语句
    public static String where =null;
    public static String sort = null;
    public static String group = null;

    public static LinkedList labelsList = new LinkedList();//元素是DbField类型的对象,hold the original table field

    /**
     * Keeps first-seen order and skips null entries; e.g. fields from tables A, B, A give [A, B].
     */
    public static Vector getTables()
    {
        Vector tables = new Vector(20);
        for (int i = 0; i < fieldsList.size(); i++)
        {
            DbField field = (DbField)fieldsList.get(i);
            if (field != null)
            {
                String tableName = field.tablename;
                if (tables.contains(tableName))
                {
                    continue;
                }
                tables.add(tableName);
            }
        }

        return tables;
    }

    /**
     * Falls back to the field name when no label is set; a null entry adds no text but its comma
     * is still written, so [x, null] yields "x,".
     */
    public static String getLabelString()
    {
        if (labelsList.size() == 0)
        {
            return "";
        }
        String tmp = "";
        for (int i = 0; i < labelsList.size(); i++)
        {
            if (i> 0) tmp +=",";
            DbField d = (DbField)labelsList.get(i);
            if (d != null) {
                String comment = d.label;
                if (comment == null) comment = d.name;
                tmp +=comment;
            }
        }
        return tmp;
    }
}
