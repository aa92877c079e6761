/*
 * Plain holder for one workflow server's connection settings: an address, an HTTP port, a port
 * named resport, RMI connection strings for the database manager and the process manager, and a
 * distribute flag. The six constructors fill different subsets of these fields. Every field also
 * has a setter, so callers can complete an object after building it. toString returns only the
 * address, so a Swing list or combo box rendering these objects shows the address.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

public class WorkFlowServer {
    private String serverAddress;

    private int webport; // the http port of the workflow server

    private int resport;

    private String dbRmiConnection; // use to connect the database manager

    private String pdRmiConnection; // use to connect the process mgr

    private String distributeFlag;

    /**
     * Fills everything except distributeFlag, which stays null until setDistributeFlag is called.
     */
    public WorkFlowServer(String serverAdderss, int webpost, int resport, String dbRmiConnection, String pdRmiConnection) {
        this.serverAddress = serverAdderss;
        this.webport = webpost;
        this.resport = resport;
        this.dbRmiConnection = dbRmiConnection;
        this.pdRmiConnection = pdRmiConnection;
    }

    /**
     * The only constructor that sets every field.
     */
    public WorkFlowServer(String serverAdderss, int webpost, int resport, String dbRmiConnection, String pdRmiConnection, String distributeFlag) {
        this.serverAddress = serverAdderss;
        this.webport = webpost;
        this.resport = resport;
        this.dbRmiConnection = dbRmiConnection;
        this.pdRmiConnection = pdRmiConnection;
        this.distributeFlag = distributeFlag;
    }

    /**
     * No process-manager connection is passed, so pdRmiConnection ends up null, as does
     * distributeFlag. Use the setters to fill them.
     */
    public WorkFlowServer(String serverAdderss, int webpost, int resport, String dbRmiConnection) {
        this.serverAddress = serverAdderss;
        this.webport = webpost;
        this.resport = resport;
        this.dbRmiConnection = dbRmiConnection;
        this.pdRmiConnection = pdRmiConnection;
    }

    /**
     * Omits the web port, so getWebPort returns 0 until setWebPort is called. distributeFlag stays
     * null.
     */
    public WorkFlowServer(String serverAdderss, int resport, String dbRmiConnection, String pdRmiConnection) {
        this.serverAddress = serverAdderss;
        this.resport = resport;
        this.dbRmiConnection = dbRmiConnection;
        this.pdRmiConnection = pdRmiConnection;
    }

    /**
     * Sets every field except webport, which stays 0.
     */
    public WorkFlowServer(String serverAdderss, int resport, String dbRmiConnection, String pdRmiConnection, String distributeFlag) {
        this.serverAddress = serverAdderss;
        this.resport = resport;
        this.dbRmiConnection = dbRmiConnection;
        this.pdRmiConnection = pdRmiConnection;
        this.distributeFlag = distributeFlag;
    }

    /**
     * Sets only the address, resport and the database connection. webport is 0, and
     * pdRmiConnection and distributeFlag are both null.
     */
    public WorkFlowServer(String serverAdderss, int resport, String dbRmiConnection) {
        this.serverAddress = serverAdderss;
        this.resport = resport;
        this.dbRmiConnection = dbRmiConnection;
        this.pdRmiConnection = pdRmiConnection;
    }

    public String getServerAddress() {
        return this.serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setWebPort(int webport) {
        this.webport = webport;
    }

    public int getWebPort() {
        return this.webport;
    }

    public void setResPort(int resport) {
        this.resport = resport;
    }

    public int getResPort() {
        return this.resport;
    }

    public void setDBRmiConnection(String dbRmiConnection) {
        this.dbRmiConnection = dbRmiConnection;
    }

    public String getDBRmiConnection() {
        return this.dbRmiConnection;
    }

    /**
     * Returns the address alone, which is null if none was given.
     */
    public String toString() {
        return this.serverAddress;
    }

    public void setPDRmiConnection(String pdRmiConnection) {
        this.pdRmiConnection = pdRmiConnection;
    }

    public String getPDRmiConnection() {
        return this.pdRmiConnection;
    }

    public void setDistributeFlag(String distributeFlag) {
        this.distributeFlag = distributeFlag;
    }

    public String getDistributeFlag() {
        return this.distributeFlag;
    }
}
