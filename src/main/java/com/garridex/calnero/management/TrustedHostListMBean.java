/*
 * Dynamic MBean that exposes one string attribute, TrustHost, described through localised text.
 * getTrustHost, matching that attribute name, reads trusted server names from one table, then
 * returns the matching host rows from a second table, sorted by team. The bean description is
 * prefixed with the server IP read at construction.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.monitor.systemconfig.ParserXML;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

public class TrustedHostListMBean extends AbstractDynamicMBean {

	/**
	 * Left empty if reading the serverip setting fails.
	 */
	private String localHost="";
	public TrustedHostListMBean() {
		try{
			ParserXML parserXML = ParserXML.getInstance();
			
			localHost = parserXML.getElement("Enactmentservice","serverip");
		}catch (Exception ex) {
			ex.printStackTrace();
	    }
	}

	public String getTrustHost() {

		String result="";
		
		try{
			// Example: names h1 and h2 give ",'h1','h2'", trimmed to "'h1','h2'" for the IN list.
			// Each returned row becomes its columns each preceded by a comma and then a "|", such
			// as ",ip,port,webport,team,desc|". Any failure or empty query yields "".
			Object obj[][] = DbTools.queryDb("select servername from t_truestedserver");
			if ((obj != null) && (obj.length > 0) && (obj[0].length > 0)){
				String host="";
				for(int k=0;k<obj.length;k++){
					host +=",'"+obj[k][0]+"'";
				}
				host = host.substring(1);
				obj = DbTools.queryDb("select ip,port,webport,team,description from t_distribute_host where ip in ("+host+") order by team");
				if ((obj != null) && (obj.length > 0) && (obj[0].length > 0))
				{
					for(int i=0;i<obj.length;i++){
						for(int j=0;j<obj[i].length;j++){
							result +=","+obj[i][j];
						}
						result +="|";
					}
				} 
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}

	@Override
	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		// The flags mark TrustHost as readable and writable and not an is-style getter.
		return new MBeanAttributeInfo[] { 
				new MBeanAttributeInfo("TrustHost", "java.lang.String",
						I18NTools.getString("com.garridex.calnero.management", "I18N.distirbute.9",System.getProperty("cLang")),
						true, true, false) 
						};
	}

	@Override
	protected String getMBeanDescription() {
		return localHost+"-"+I18NTools.getString("com.garridex.calnero.management", "I18N.distirbute.10",System.getProperty("cLang"));
	}	
}
