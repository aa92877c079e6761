/*
 * Holds the host, port and database type for an RMI database endpoint, builds the RMI URL from
 * host and port, and carries an optional MyRmiConnection whose presence alone counts as being
 * connected.
 */
package com.garridex.calnero.cuckoo;

public class  ConnectionParam
{

	private String host = "localhost";
	private String port = "8020";
	private String dbType = DatabaseList.ORACLE;
	private MyRmiConnection conn = null;
	
	public ConnectionParam(String host, String port , String dbType) {
		this.host = host;
		this.port = port;
		this.dbType = dbType;
	}

	public String getConnStr() {
		return "rmi://"+host+":"+port+"/rmi";
	}
	public String getHost() {
		return host;
	}
	public String getPort() {
		return port;
	}
	public String getDbType() {
		return dbType;
	}
	public void setHost(String h) {
		host = h;
	}
	public void setPort(String p) {
		port = p;
	}
	public void setdbType(String d) {
		dbType = d;
	}
	public MyRmiConnection getConnection() {
		return conn;
	}
	public void setConn(MyRmiConnection c) {
		conn = c;
	}

	public boolean isConnected(){
		return conn != null;
	}
}
