/*
 * Holds a serializable array of SQL statement strings, which getSqls returns exactly as passed in.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.Serializable;

public class SqlInput implements Serializable{

	private String sqls[] = null;
    
    public SqlInput(){
    }

    public SqlInput(String[] sqls){
    	this.sqls = sqls;
    }
    
    public String[] getSqls(){
    	return sqls;
    }

}
