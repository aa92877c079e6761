/*
 * Publishes the rows of the t_distribute_host table as one readable string attribute named
 * TrustHost, whose localized description also serves as the MBean's own description.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.util.DbTools;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

public class DistributedHostListMBean extends AbstractDynamicMBean {

 
    public DistributedHostListMBean() {
       
    }

 
    public String getTrustHost() {
		String result = "";
		try{
			Object[][] obj = DbTools.queryDb("select ip,port,webport,team,description from t_distribute_host order by team");
			
			
			if (obj!=null && obj.length>0 && obj[0].length>0){
				for (int i=0;i<obj.length;i++) {
					for (int j=0;j<obj[i].length;j++) {
						// Each column value is preceded by a comma and each row ends with a bar,
						// giving ,ip,port,webport,team,description| per host, ordered by team.
						result += "," + obj[i][j];
					}
	
					result += "|";
				}
			}
		}catch(Exception ex){
			// A failed query is only printed, so the caller receives whatever was built before the
			// failure, possibly an empty string.
			ex.printStackTrace();
		}
		
        return result;

    }

  

    protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
        return new MBeanAttributeInfo[] {
            new MBeanAttributeInfo("TrustHost",
                                   "java.lang.String", I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.5",System.getProperty("cLang")), true,
                                   true, false),
        };

    }

    protected String getMBeanDescription() {
        return I18NTools.getString("com.garridex.calnero.management","I18N.distirbute.5",System.getProperty("cLang"));
    }


}
