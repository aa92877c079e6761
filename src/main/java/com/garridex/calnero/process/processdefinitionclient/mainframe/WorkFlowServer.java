/*
 * Holds the connection settings for one workflow server: an address, two port numbers, two RMI
 * connection strings and a distribute flag, each with a getter and a setter. The constructor
 * overloads differ only in which of these they fill, and any field a chosen overload does not set
 * keeps its Java default, 0 for the ports and null for the strings. toString returns just the
 * address, so lists and combo boxes that render this object display the address.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

/**
 * The class is to define a workflow server
 */
public class WorkFlowServer {
	
	private  String serverAddress;
	private int webport;
	private int resport;
	private  String dbRmiConnection;
	private String pdRmiConnection;
	private String distributeFlag;
	 
	 
	
	/**
	 * The armip argument is stored as the web port.
	 */
	public WorkFlowServer(String serverAddress,int armip,int resport,String dbRmiConnection,String pdRmiConnection){
		 this.serverAddress=serverAddress;
		 this.webport=armip;
		 this.resport=resport;
		 this.dbRmiConnection=dbRmiConnection;
		 this.pdRmiConnection=pdRmiConnection;
	}
	
	public WorkFlowServer(String serverAddress,int armip,int resport,String dbRmiConnection,String pdRmiConnection,String distributeFlag){
		 this.serverAddress=serverAddress;
		 this.webport=armip;
		 this.resport=resport;
		 this.dbRmiConnection=dbRmiConnection;
		 this.pdRmiConnection=pdRmiConnection;
		 this.distributeFlag=distributeFlag;
	}
	
	/**
	 * pdRmiConnection is not an argument here, so it stays null until setPDRmiConnection is
	 * called; distributeFlag stays null too.
	 */
	public WorkFlowServer(String serverAddress,int armip,int resport,String dbRmiConnection){
		 this.serverAddress=serverAddress;
		 this.webport=armip;
		 this.resport=resport;
		 this.dbRmiConnection=dbRmiConnection;
		 this.pdRmiConnection=pdRmiConnection;
	}
	
	/**
	 * Overloads without a web-port argument leave webport at 0; call setWebPort afterwards if it
	 * is needed.
	 */
	public WorkFlowServer(String serverAddress,int resport,String dbRmiConnection,String pdRmiConnection){
		 this.serverAddress=serverAddress;
		 this.resport=resport;
		 this.dbRmiConnection=dbRmiConnection;
		 this.pdRmiConnection=pdRmiConnection;
	}
	
	public WorkFlowServer(String serverAddress,int resport,String dbRmiConnection,String pdRmiConnection,String distributeFlag){
		 this.serverAddress=serverAddress;
		 this.resport=resport;
		 this.dbRmiConnection=dbRmiConnection;
		 this.pdRmiConnection=pdRmiConnection;
		 this.distributeFlag=distributeFlag;
	}
	
	public WorkFlowServer(String serverAddress,int resport,String dbRmiConnection){
		 this.serverAddress=serverAddress;
		 this.resport=resport;
		 this.dbRmiConnection=dbRmiConnection;
		 this.pdRmiConnection=pdRmiConnection;
	}
	
	
	public String getServerAddress(){
		return serverAddress;
	}

	public void setServerAddress(  String serverAddress){
		this.serverAddress=serverAddress;
	}
	
	public void setWebPort(  int webport){
		this.webport=webport;
	}
	
	public int getWebPort(){
		return webport;
	}
	

	public void setResPort(  int resport){
		this.resport=resport;
	}
	
	public int getResPort(){
		return resport;
	}
	
	public void setDBRmiConnection(  String dbRmiConnection){
		this.dbRmiConnection=dbRmiConnection;
	}
	
	public String getDBRmiConnection(){
		return dbRmiConnection;
	}

	/**
	 * Only the address is returned, so two servers with the same address print identically.
	 */
	public String toString(){
		return serverAddress;
	}

	 
	public void setPDRmiConnection(  String pdRmiConnection){
		 this.pdRmiConnection=pdRmiConnection;
	}
	
	
	 
	public String getPDRmiConnection(){
		 return pdRmiConnection;
	}
	
	public void setDistributeFlag(  String distributeFlag){
	 this.distributeFlag=distributeFlag;
	}
	
	 
	public String getDistributeFlag(){
	 return distributeFlag;
	}
	
	 
}
