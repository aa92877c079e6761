/*
 * Loads database and RMI settings once from LB_dbrmi.xml in the working directory and exposes them
 * as strings through a lazily created shared instance. The constructor parses the file with
 * Xerces, takes the first workflow element, then reads the text of named children of its database
 * and rmi elements. Every value stays a raw string, so callers such as PoolableDbConnectionFactory
 * and JConnectToDB parse numbers themselves. Any failure while loading becomes a
 * ReadConfigException with ID ReadConfigException_0001. A mutable MySQL flag is also kept here;
 * the connection factory sets it and reads it back when converting SQL.
 */
package com.garridex.calnero.lbcluster.config;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

import java.util.HashMap;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DBConfiguration {
	/**
	 * Shared instance; stays null until a construction succeeds, so a failed load is tried again
	 * on the next getInstance call.
	 */
	private static DBConfiguration dbc = null;
	private Document document = null;
	private Element root = null;//workflow element
	private Element database = null;
	private Element rmi = null;
	private int isMysql = 0;
	private String dbUserName,dbPassword,dbUrl,dbDriver,dbMaxcount,dbConncount,dbType,sybase,encode,pageencode,dbEncode;
	private String rmiPort,rmiDebug,rmiBind; 
	private DBConfiguration() throws ReadConfigException {
		try{
			DOMParser parser = new DOMParser();
		    parser.parse("LB_dbrmi.xml");
		    document = parser.getDocument();
		    // Only the first workflow element in the document is used; later ones are ignored.
		    root = (Element) document.getElementsByTagName("workflow").item(0);
		    database = XMLUtil.getChildElement(this.root,"database");
		    rmi = XMLUtil.getChildElement(this.root,"rmi");
		    dbUserName = XMLUtil.getChildText(this.database, "userName");
		    dbPassword = XMLUtil.getChildText(this.database, "password");
		    dbUrl = XMLUtil.getChildText(this.database, "url");
		    dbDriver = XMLUtil.getChildText(this.database, "driver");
		    dbMaxcount = XMLUtil.getChildText(this.database, "maxcount");
		    dbConncount = XMLUtil.getChildText(this.database, "conncount");
		    dbType = XMLUtil.getChildText(this.database, "db"); 
		    sybase = XMLUtil.getChildText(this.database, "sybase");
		    encode = XMLUtil.getChildText(this.database, "encode");
		    pageencode = XMLUtil.getChildText(this.database, "pageencode");
		    dbEncode = XMLUtil.getChildText(this.database, "dbencode");
		    rmiPort = XMLUtil.getChildText(this.rmi, "port");
		    rmiDebug = XMLUtil.getChildText(this.rmi, "debug");
		    rmiBind = XMLUtil.getChildText(this.rmi, "bind");
		    
		}catch (Exception e) {
			// Any exception, including parse and I/O errors, is wrapped; its message goes into the
			// parameter map under key "1" and the original is kept as root cause.
			HashMap m = new HashMap();
			m.put("1",e.getMessage());
			com.garridex.calnero.enactmentservice.exception.ReadConfigException rce = new com.garridex.calnero.enactmentservice.exception.ReadConfigException();
			rce.setExceptionID("ReadConfigException_0001");
			rce.setRootCause(e);
			rce.setHsExceptionParam(m);
			throw rce;
		}
	}
	public static DBConfiguration getInstance() throws ReadConfigException {
	    // The file is read on the first call only; later edits to it are not picked up by this
	    // class.
	    if (dbc == null) {
	    	dbc = new DBConfiguration();
	    }		
		return dbc;
	}
	public String getDBUserName(){
		return dbUserName;
	}
	
	public String getDBPassword(){
		return dbPassword;
	}
	
	public String getDBUrl(){
		return dbUrl;
	}
	
	public String getDBDriver(){
		return dbDriver;
	}
	
	public String getDBMaxcount(){
		return dbMaxcount;
	}
	
	public String getDBConncount(){
		return dbConncount;
	}
	
	public String getDBType(){
		return dbType;
	}	
	
	public String getSybase(){
		return sybase;
	}
	public String getEncode(){
		return encode;
	}
	
	public String getPageencode(){
		return pageencode;
	}
	public String getDBEncode(){
		return dbEncode;
	}
	
	public String getRMIPort(){
		return rmiPort;
	}
	
	public String getRMIDebug(){
		return rmiDebug;
	}	
	
	public String getRMIBind(){
		return rmiBind;
	}	
	/**
	 * Default 0; PoolableDbConnectionFactory.makeObject sets it to 1 when it opens a MySQL
	 * connection, and convertSql there then doubles backslashes.
	 */
	public void setMysqlFlag(int isMysqlStr)
	{
		isMysql = isMysqlStr;
	}
	public int getMysqlFlag()
	{
		return isMysql;
	}
	/**
	 * Prints the configured db type, a quick way to check that the file loads.
	 */
	public static void main(String[] args) throws ReadConfigException {
		System.out.println(DBConfiguration.getInstance().getDBType());

	}

}
