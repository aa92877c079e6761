/*
 * Plain record of one database column: owning table, name, type, size, nullability and an optional
 * display label, built either from table metadata or from a label alone.
 */
package com.garridex.calnero.cuckoo;

public class DbField
{
	public  String tablename = null;//表名
	public  String name = null;//字段名
	public  String type = null;//类型
	public  String size = null;//大小
	public  String isnull = null;//是否允许为空
    public String label = null;//中文名
    
	public DbField(String tablename,String name,String type,String size,String isnull){
		this.tablename = tablename;
		this.name = name;
		this.type = type;
		this.size = size;
		this.isnull = isnull;
	}
	public DbField() {
	}
    
    public DbField(String label){
        this.label = label;
    }

	/**
	 * Null parts print as "null", e.g. for a label-only field.
	 */
	public String toString() {return this.name + "    "+this.type+"    "+this.isnull;}
}
