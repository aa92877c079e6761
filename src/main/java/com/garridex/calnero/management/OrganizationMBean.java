/*
 * Exposes the parser and auth interface settings from the ORG section of the workflow property XML
 * as two read-write string attributes of a dynamic MBean. The constructor opens the config and
 * caches both values once. Getters return the cached fields. Setters write to the config first and
 * then update the cache.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.organization.OrgConfig;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

public class OrganizationMBean  extends AbstractDynamicMBean  {
		/**
		 * The install directory is concatenated with this path as is, so installDir should not end
		 * in a separator; for example "C:\\x" gives "C:\\x/workflowproperty.xml".
		 */
		String serverConfigFilePath = "/workflowproperty.xml";
		MBeanConfig config = null;

		String  parser ;
		String  auth;

		public OrganizationMBean(String installDir)
		throws Exception {
			config = new MBeanConfig(installDir + serverConfigFilePath);
			loadconfig();
		}

		/**
		 * Each value is trimmed only when present, so a missing entry stays null and its getter
		 * returns null.
		 */
		void loadconfig()
		throws Exception {
			auth =config.getAttribute(OrgConfig.ORG, OrgConfig.ORG_IFC_AUTHIFC);
			parser =config.getAttribute(OrgConfig.ORG, OrgConfig.ORG_IFC_PARSE);
			if(auth != null )
			  auth = auth.trim();
			if(parser != null )
			parser =parser.trim();
		}

		 /**
		  * Each attribute name must match a get/set pair below, such as ParsePerformer with
		  * getParsePerformer. The flags mark each attribute readable, writable and not an
		  * is-getter. The descriptions are looked up for the language in the cLang system
		  * property.
		  */
		 protected MBeanAttributeInfo [] createMBeanAttributeInfo ()
	    {
	    	return new MBeanAttributeInfo [] {
	    	new MBeanAttributeInfo ("ParsePerformer", "java.lang.String", I18NTools.getString("com.garridex.calnero.management", "I18N.98",System.getProperty("cLang")), true, true, false),
	    	new MBeanAttributeInfo ("AuthIfc", "java.lang.String", I18NTools.getString("com.garridex.calnero.management", "I18N.99",System.getProperty("cLang")), true, true, false)
		};
	    }
	    
	    protected String getMBeanDescription ()
	    {
	    	 return I18NTools.getString("com.garridex.calnero.management", "I18N.100",System.getProperty("cLang"));
	    }
	    
		
        public String getParsePerformer()throws Exception 
		{
			return parser;
		
		}
		public void setParsePerformer(String parserifc) 
		throws Exception{
		
			// The config is written before the cache, so if the write throws, getParsePerformer
			// still returns the old value.
			config.setAttribute(OrgConfig.ORG_IFC_PARSE, OrgConfig.ORG, parserifc);
			parser = parserifc;
		}
		
        public String getAuthIfc() throws Exception
		{
			return auth;
			
		}
		public void setAuthIfc(String authifc) 
		throws Exception{
			// The config is written before the cache, so a failed write leaves the cached auth
			// value unchanged.
			config.setAttribute(OrgConfig.ORG_IFC_AUTHIFC, OrgConfig.ORG, authifc);
			auth = authifc;
		}

}
