/*
 * Loads a fixed set of connection and cluster settings from the classpath resource flowconf.xml
 * into one shared instance, created when the class is initialised. The private constructor
 * registers a Digester rule per XML path and then parses the file, so every setter is called by
 * the parser before getInstance can return. If the file is absent or fails to parse, the error is
 * only printed and the affected getters return null, so callers must handle missing values.
 */
package com.garridex.calnero.api.util;

import java.io.InputStream;

import org.apache.commons.digester.Digester;
import org.apache.log4j.Logger;

public class ReadPropertyConfig {
    private String dbrmi;
    private String monitorrimi;
    private String orgrmiurl;
    private String haclusterName;
    private String broadcastPort;
    private String sleepTime;
    private String pdServerUrl;

    
    public String getPdServerUrl() {
        return pdServerUrl;
    }
    
    public void setPdServerUrl(String pdServerUrl) {
        this.pdServerUrl = pdServerUrl;
    }

    /**
     * Built eagerly during class initialisation, so the XML is read once, on first use of the
     * class.
     */
    private static final ReadPropertyConfig instance = new ReadPropertyConfig();
    private static Logger Log = Logger.getLogger(ReadPropertyConfig.class);

    public static ReadPropertyConfig getInstance(){
            return instance;
    }

    private ReadPropertyConfig(){

    Digester digester = new Digester();
        // Pushing this instance makes it the Digester stack top, so each call rule below invokes
        // its setter on this object rather than on a new one.
        digester.push(this);

        // A parameter count of 0 makes Digester pass the element's body text as the single String
        // argument, e.g. the text inside <dbrmiurl> becomes the argument to setDbrmi.
        digester.addCallMethod("flowConfig/rmiUrl/dbrmiurl",
                "setDbrmi",0);
        digester.addCallMethod("flowConfig/rmiUrl/monitorrmiurl",
                "setMonitorrimi",0);
        digester.addCallMethod("flowConfig/rmiUrl/orgrmiurl",
                "setOrgrmiurl",0);
        digester.addCallMethod("flowConfig/rmiUrl/pdrmiurl",
		        "setPdServerUrl",0);
        digester.addCallMethod("flowConfig/haclusterName",
                "setHaclusterName",0);
        digester.addCallMethod("flowConfig/BroadcastPort",
                "setBroadcastPort",0);
        digester.addCallMethod("flowConfig/SleepTime",
                "setSleepTime",0);

        InputStream is = null;
        try{
                System.out.println(this.getClass().getResource(""));
                is = this.getClass().getClassLoader().getResourceAsStream("flowconf.xml");
                // A missing resource gives null rather than an exception, so it is checked
                // explicitly.
                if(is!= null)
                    digester.parse(is);
                else
                    System.out.println("read flowconf.xml error ");
        }catch(Exception exp){
                exp.printStackTrace();
        }finally{
                try{
                        if(is != null)
                            is.close();
                }catch(Exception e){
                        Log.warn("exception");
                }
        }
}

    public String getDbrmi() {
        return dbrmi;
    }

    public void setDbrmi(String dbrmi) {
        this.dbrmi = dbrmi;
    }

    public String getMonitorrimi() {
        return monitorrimi;
    }

    public void setMonitorrimi(String monitorrimi) {
        this.monitorrimi = monitorrimi;
    }

    public String getOrgrmiurl() {
        return orgrmiurl;
    }

    public void setOrgrmiurl(String orgrmiurl) {
        this.orgrmiurl = orgrmiurl;
    }

    public String getHaclusterName() {
		return haclusterName;
	}

	public void setHaclusterName(String haclusterName) {
		this.haclusterName = haclusterName;
	}

	public String getBroadcastPort() {
		return broadcastPort;
	}

	public void setBroadcastPort(String broadcastPort) {
		this.broadcastPort = broadcastPort;
	}

	public String getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(String sleepTime) {
		this.sleepTime = sleepTime;
	}

	/**
	 * Prints five of the parsed values to check that flowconf.xml is found and mapped.
	 */
	public static void main(String args[]){
        ReadPropertyConfig instance = ReadPropertyConfig.getInstance();
        System.out.println(instance.getDbrmi());
        System.out.println(instance.getHaclusterName());
        System.out.println(instance.getBroadcastPort());
        System.out.println(instance.getSleepTime());
        System.out.println(instance.getPdServerUrl());
    }
}
