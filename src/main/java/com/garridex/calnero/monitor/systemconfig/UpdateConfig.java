/*
 * Takes a submitted configuration form, passes its fields to WriteConfig and writes a localized
 * success or failure message as the HTML response. doGet resets the per-request fields, keeps the
 * parameters that checkProperty accepts in keys, then Execute picks the node-scoped or system-wide
 * ModifyProperties call. Request state is held in instance fields shared by every request, and
 * doGet is synchronized so requests run one at a time and one request's parameters cannot mix into
 * another's.
 */
package com.garridex.calnero.monitor.systemconfig;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
*This Servlet is used to modify the configuration file
*/
public class UpdateConfig extends HttpServlet
{
  /**
   * Maps each accepted parameter name to its value, for ModifyProperties.
   */
  private HashMap keys=new HashMap();
  /**
   * Set only when a parameter named systemName is seen; systemname holds the raw request value.
   */
  String systemName="";
  String systemname="";
  String systemNodeName="";
  private String name;
  private String value;

  private String result="";
  private String errorMessage="";

  public String getErrorMessage()
  {
    return errorMessage;
  }

  public synchronized void doGet(HttpServletRequest req,HttpServletResponse resp)
        throws ServletException,IOException
    {
    resp.setContentType("text/html");

    ServletOutputStream o=resp.getOutputStream();
    PrintWriter out=new PrintWriter(o);

        // Reset here so keys and the system name from an earlier request don't carry over.
        keys=new HashMap();
        systemName="";
        systemname=req.getParameter("systemName");
        systemNodeName=req.getParameter("systemNodeName");

        Enumeration elements =req.getParameterNames();
        while (elements.hasMoreElements())
        {
           // name and value are stored in fields because checkProperty reads name from there.
           name = elements.nextElement().toString();
           value = req.getParameter(name);
           if (checkProperty()) keys.put(name, value);
        }

        // The message from Execute is the whole response body.
        out.println(Execute());
        out.flush();
    }

  /**
   * Returns false for the button parameters B1, B4, B5 and B6, and for systemName, whose value is
   * copied into systemName instead. For example, systemName=X and port=1 give keys {port=1} and
   * systemName X.
   */
  private boolean checkProperty()
  {
    if (name.equals("B1")|| name.equals("B4") || name.equals("B5") || name.equals("B6"))
            return false;
    else if (name.equals("systemName"))
         {
            this.systemName=systemname;
            return false;
         }
         else return true;
  }

  public String Execute()
  {
    System.out.println(systemName);
    System.out.println(systemNodeName);
    WriteConfig updateConfig=new WriteConfig();
    // A systemNodeName parameter selects the node-scoped update; its failure message (I18N.82)
    // differs from the system-wide one (I18N.83).
    if (systemNodeName!= null)
    {
      if (updateConfig.ModifyProperties(systemName,systemNodeName,keys)) //modifyNode() in ParserXML.java
      {
        result= I18N.I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.81");
      }
      else
      {
        result= I18N.I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.82");
      }
    }

    else
    if (updateConfig.ModifyProperties(systemName,keys)) //modifyNode() in ParserXML.java
    {
      result= I18N.I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.81");
    }
    else
    {
      result= I18N.I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.83");
    }

    return result;
  }
}
