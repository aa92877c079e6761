/*
 * Resolves the class names configured for the organization module's pluggable parts and can
 * instantiate them. getIfc first looks the key up under the "Organization" system through
 * ReadServletConfig; when that gives null or throws, it sends a GET_ORG_IFC_NAME command with the
 * key through a ServletConnection and returns the reply. getClientIfc does only the remote lookup,
 * and instanceIfc loads the resolved class by reflection and calls its no-argument constructor.
 * The ServletConnection is made on first remote use and kept in a static field shared by all
 * calls.
 */
package com.garridex.calnero.organization;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.util.HashMap;

public class OrgConfig {
      /**
       * Keys passed to getIfc and looked up under the ORG system.
       */
      public static String ORG_IFC_TREEMODEL = "floworg.javax.swing.tree.TreeModel";
      public static String ORG_IFC_TREECELLRENDERER = "floworg.javax.swing.tree.TreeCellRenderer";
      public static String ORG_IFC_TREEMOUSE = "floworg.java.awt.event.MouseAdapter";
      public static String ORG_IFC_ADDBUTTON = "floworg.java.awt.event.ActionListener";
      public static String ORG_IFC_PARSE = "floworg.com.garridex.calnero.enactmentservice.resourcelocate.ParsePerformer";
      public static String ORG_IFC_AUTHIFC = "floworg.com.garridex.calnero.api.organization.AuthIfc";
      public static String ORG = "Organization";
      public static String ORG_USER_DEF_FUNCTION = "floworg.com.garridex.calnero.api.organization.userDefFun";
      /**
       * Created on first remote lookup and reused by getIfc and getClientIfc.
       */
      private static ServletConnection Con = null;
      /**
       * Any exception inside is printed and null is returned, so the declared exceptions do not
       * leave this method.
       */
      public static String getIfc(String ifcName) throws java.io.IOException,org.xml.sax.SAXException{
            try{
                  boolean serverSide = true;
                  try{
                        ReadServletConfig rsf = new ReadServletConfig();
                        synchronized(rsf){
                              String clsName = rsf.getProperty(ORG,ifcName);
                              // A non-null local value is trimmed and returned, and the servlet is
                              // not contacted.
                              if(clsName!=null) return clsName.trim();
                        }
                        // not configured locally: ask the servlet instead
                        serverSide = false;
                  }catch(Exception e){
                        e.printStackTrace();
                        serverSide = false;
                  }
                  if(!serverSide){
                        if(Con == null) Con = new ServletConnection();
                        HashMap personCommand = new HashMap();
                        personCommand.put("COMMAND","GET_ORG_IFC_NAME");
                        personCommand.put("ifcName",ifcName);
                        // The command map must be posted before executeCommand, and the reply is
                        // read only after it.
                        Con.postData(personCommand);
                        Con.executeCommand();
                        // The reply object must be a String; anything else throws, is caught
                        // below, and gives null.
                        String result = (String)Con.getHttpResponse().getTheObject();
                        if(result !=null)
                              return result;
                        return null;
                  }
            }catch(Exception e2){
                  e2.printStackTrace();
            }
            return null;
      }

      public static Object instanceIfc(String ifcName) throws org.xml.sax.SAXException,java.io.IOException,java.lang.ClassNotFoundException,java.lang.InstantiationException,java.lang.IllegalAccessException{
            String clsName = "";

            // If no class name is found, getIfc returns null and Class.forName throws
            // NullPointerException.
            clsName = getIfc(ifcName);
            Class c = Class.forName(clsName);
            // The class needs an accessible no-argument constructor.
            Object o = c.newInstance();
            if(o instanceof javax.swing.tree.TreeModel){
                  return (javax.swing.tree.TreeModel)o;
            }
            return o;
      }
      /**
       * Unlike getIfc, this skips the local lookup, catches nothing and does not trim the reply.
       */
      public static String getClientIfc(String ifcName) throws java.io.IOException,org.xml.sax.SAXException{
            if(Con == null) Con = new ServletConnection();
            HashMap personCommand = new HashMap();
            personCommand.put("COMMAND","GET_ORG_IFC_NAME");
            personCommand.put("ifcName",ifcName);
            Con.postData(personCommand);
            Con.executeCommand();
            String result = (String)Con.getHttpResponse().getTheObject();
            if(result !=null)
                  return result;
            return null;
      }


      public static void main(String[] args) throws Exception
      {
            // Prints the add-button listener's class name; a null result makes trim throw.
            String ss = getIfc(ORG_IFC_ADDBUTTON);
            System.out.println(ss.trim());
      }
}
