package com.garridex.calnero.enactmentservice.util;

import I18N.I18NTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

/**
 * This is a formatter to print some messages in the command
 * console during runtime of CalneRo server.
 */
public class PrintFormatter {
	/**
	 * Target line width used to pad the start message.
	 */
	final static int CONSOLE_WIDTH = 80;

	/**
	 * SimpleDateFormat is not thread-safe, and this instance is shared by every print method
	 * without locking.
	 */
	final static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * print the "Start Server..." message
	 */
	public static void printServerStartInfo(String info){
		Date date = new Date();
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append(formatter.format(date));
		sb.append("]  ");
		sb.append(info);//Start Server
		
		// The length is counted in bytes of the default charset, so multi-byte localized text
		// counts for more than one column.
		int len = sb.toString().getBytes().length;
		// Example: a 40-byte line gets 80 - 40 - 10 = 30 trailing spaces; if cnt is zero or
		// negative, nothing is added.
		int cnt = CONSOLE_WIDTH - len -10;
		for(int i=0; i<cnt; i++){
			sb.append(" ");
		}
		sb.append("");
		
		System.out.println(sb.toString());
	}
	
	/**
	 * print the server information
	 */
	public static void printServerInfo(){
		// Throws MissingResourceException if the CalneRoVersion bundle, or its version or time
		// key, is missing.
		ResourceBundle res = ResourceBundle.getBundle("CalneRoVersion");
		
		String server_info = 
				"Copyright (c) 1997-2011 "
			  	+ I18NTools.getString("com.garridex.calnero.enactmentservice.util","I18N.5")+".  All rights reserved.\n" 
			  	+ I18NTools.getString("com.garridex.calnero.enactmentservice.util","I18N.13") +" SynchroBPM Server "
			  	+ res.getString("version") 
			  	+ res.getString("time") 
			  	+ "\n";
		System.out.println(server_info);
	}
	
	/**
	 * print the "process instance is over" message
	 */
	public static void printProcessIsOver(int id){
		Date date = new Date();
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append(formatter.format(date));
		sb.append("]  ");
        sb.append(I18NTools.getString("com.garridex.calnero.enactmentservice.util","I18N.6") +"[ ");
		sb.append(id);// Process Instance Id
		sb.append(" ]  "+ I18NTools.getString("com.garridex.calnero.enactmentservice.util","I18N.7") +".");
		
		System.out.println(sb.toString());
	}
	
	/**
	 * print the "process instance is loading" message
	 */
	public static void printProcessLoading(int id){
		Date date = new Date();
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append(formatter.format(date));
		sb.append("]  ");
        sb.append(I18NTools.getString("com.garridex.calnero.enactmentservice.util","I18N.8") + "(loading process instance)  [ ");
		sb.append(id);// process instance id
		sb.append(" ]  ...");	
		
		System.out.println(sb.toString());
	}
	
	/**
	 * print the "process definition is loading" message
	 */
	public static void printProcessDefLoading(String mid, String pid){
		Date date = new Date();
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append(formatter.format(date));
		sb.append("]  ");
		sb.append(I18NTools.getString("com.garridex.calnero.enactmentservice.util","I18N.9") + "(loading process definition)  MID[ ");//process definition is loading
		sb.append(mid); //model id
		sb.append(" ] PID[ ");
		sb.append(pid);
		sb.append(" ]  ...");	
		
		System.out.println(sb.toString());
	}
}
