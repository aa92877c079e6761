/*
 * Gives the management interface localized descriptions for the logging MBean's attributes,
 * operations and operation parameters. Each text is looked up through I18NTools in this package's
 * bundle, using the language held in the cLang system property at the time of the call. Some texts
 * join two lookups with literal words such as "SMTP" or "SynchroIQ". Names this class does not
 * know are either returned unchanged or handed to the adapter's defaults.
 */
package com.garridex.calnero.hacluster;

import I18N.I18NTools;

import mx4j.MBeanDescriptionAdapter;

import java.lang.reflect.Method;

public class LogMBeanDescription extends MBeanDescriptionAdapter
{
    @Override
    public String getMBeanDescription()
    {
    	// The language is read on every call, so changing cLang at runtime changes the texts that
    	// follow.
    	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.109",System.getProperty("cLang"));
    }
    
    @Override
    public String getAttributeDescription(String attribute)
    {
        // A null name yields null rather than a lookup.
        if (null == attribute)
        {
            return null;
        }
        else if (attribute.equals("Log00_Level"))
        {
            return I18NTools.getString("com.garridex.calnero.hacluster","I18N.110",System.getProperty("cLang"));
        }
        else if (attribute.equals("Log01_ConsoleFormat"))
        {
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.111",System.getProperty("cLang"));
        }
        else if (attribute.equals("Log02_File"))
        {
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.112",System.getProperty("cLang"));
        }
        else if (attribute.equals("Log03_FileFormat"))
        {
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.113",System.getProperty("cLang"));
        }
        else if (attribute.equals("Log04_FileSize"))
        {
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.114",System.getProperty("cLang"));
        }
        else if (attribute.equals("Log05_MaxBakFileNum"))
        {
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.115",System.getProperty("cLang"));
        }
        else if (attribute.equals("Mail00_Notif"))
        {
        	// Builds the text from two bundle entries with "(Email)" between them. The entry
        	// I18N.117 is also reused for SynchroIQ00_Notif.
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.116",System.getProperty("cLang")) + "(Email)" + I18NTools.getString("com.garridex.calnero.hacluster","I18N.117",System.getProperty("cLang"));
        }
        else if (attribute.equals("Mail01_ServerHost"))
        {
        	return "SMTP" + I18NTools.getString("com.garridex.calnero.hacluster","I18N.118",System.getProperty("cLang"));
        }
        else if (attribute.equals("Mail02_ServerPort"))
        {
        	return "SMTP" + I18NTools.getString("com.garridex.calnero.hacluster","I18N.119",System.getProperty("cLang"));
        }
        else if (attribute.equals("Mail03_To"))
        {
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.120",System.getProperty("cLang"));
        }
        else if (attribute.equals("Mail04_CC"))
        {
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.121",System.getProperty("cLang"));
        }
        else if (attribute.equals("Mail05_BCC"))
        {
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.122",System.getProperty("cLang"));
        }
        else if (attribute.equals("Mail06_ServerUserName"))
        {
        	return "SMTP" + I18NTools.getString("com.garridex.calnero.hacluster","I18N.123",System.getProperty("cLang")); 
        }
        else if (attribute.equals("Mail07_ServerPassword"))
        {
        	return "SMTP" + I18NTools.getString("com.garridex.calnero.hacluster","I18N.124",System.getProperty("cLang"));
        }
        else if (attribute.equals("Mail08_Subject"))
        {
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.125",System.getProperty("cLang"));
        }
        else if (attribute.equals("Mail09_Content"))
        {
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.126",System.getProperty("cLang"));
        }
        else if (attribute.equals("SynchroIQ00_Notif"))
        {
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.127",System.getProperty("cLang")) + "SynchroIQ" + I18NTools.getString("com.garridex.calnero.hacluster","I18N.117",System.getProperty("cLang"));
        }
        else if (attribute.equals("SynchroIQ01_Num"))
        {
        	return "SynchroIQ" + I18NTools.getString("com.garridex.calnero.hacluster","I18N.128",System.getProperty("cLang"));
        }
        else if (attribute.equals("SynchroIQ02_Content"))
        {
        	return "SynchroIQ" + I18NTools.getString("com.garridex.calnero.hacluster","I18N.129",System.getProperty("cLang"));
        }
        // An unknown attribute name is returned as its own description, so a new attribute shows
        // its raw name until a branch is added for it.
        return attribute;
    }
    
    @Override
    public String getOperationDescription(Method operation) {
        if (null == operation)
        {
            return null;
        }
        
        String name = operation.getName();
        
        // Operations are matched by name only, so every overload of sendMail gets the same
        // description.
        if  (name.equals("sendSynchroIQ"))
        {
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.130",System.getProperty("cLang"))+"SynchroIQ"+I18NTools.getString("com.garridex.calnero.hacluster","I18N.131",System.getProperty("cLang"));
        }
        else if  (name.equals("sendMail"))
        {
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.132",System.getProperty("cLang"));
        }
        // Any other operation falls back to the adapter's default description.
        return super.getOperationDescription(operation);
    }
    
    @Override
    public String getOperationParameterName(Method operation, int paramIndex) {
        if (null == operation)
        {
            return null;
        }

        String name = operation.getName();

        // sendMail(String) has one parameter, which is named here. Other indexes go to the
        // adapter.
        if  (name.equals("sendMail") && paramIndex==0)
        {
        	return "mailContent";
        }
        else if  (name.equals("sendSynchroIQ"))
        {
            // sendSynchroIQ is named for indexes 0 and 1. Any other index falls through to the
            // adapter.
            if (paramIndex == 0) 
            {            
            	return "SynchroIQNum";
            }
            else if (paramIndex == 1) 
            {
            	return "SynchroIQContent";
            }
        }
       
        return super.getOperationParameterName(operation, paramIndex);
    }

    @Override
    public String getOperationParameterDescription(Method operation, int paramIndex) {
        if (null == operation)
        {
        return null;
        }
    
        String name = operation.getName();

        if  (name.equals("sendMail") && paramIndex==0)
        {
        	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.133",System.getProperty("cLang"));
        }
        else if  (name.equals("sendSynchroIQ"))
        {
            if (paramIndex == 0) 
            {             	
            	// Joins two bundle entries around the literal "IQ".
            	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.134",System.getProperty("cLang"))+"IQ"+I18NTools.getString("com.garridex.calnero.hacluster","I18N.135",System.getProperty("cLang"));
            }
            else if (paramIndex == 1) 
            {
            	// Reuses the same entry as the SynchroIQ02_Content attribute description.
            	return I18NTools.getString("com.garridex.calnero.hacluster","I18N.129",System.getProperty("cLang"));
            }
           
        }
        
        // Operations and indexes not matched above get the adapter's default parameter
        // description.
        return super.getOperationParameterDescription(operation, paramIndex);
  
    }
}
