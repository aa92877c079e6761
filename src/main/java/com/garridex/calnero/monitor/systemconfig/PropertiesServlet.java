/*
 * Answers a GET request from the shared ParserXML configuration, writing plain text lines. With
 * systemType and propertyName it prints that property's value from the Applet element under
 * systemType; with only systemType it prints the names of the properties there; with no systemType
 * it writes nothing.
 */
package com.garridex.calnero.monitor.systemconfig;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PropertiesServlet extends HttpServlet{
     public void doGet(HttpServletRequest request, HttpServletResponse response) throws
               ServletException, IOException{

          PrintWriter out = response.getWriter();

          String elementValue = "";
          String nodeName = "";
          String elementName = "";
          HashMap nameList = new HashMap();

          String propertyName = "";
          String propertyValue = "";

          // The same shared instance and tree are used by all requests.
          ParserXML parserXML = ParserXML.getInstance();

          nodeName = request.getParameter("systemType");
          elementName = request.getParameter("propertyName");

          //根据系统/指定服务名称查找指定属性值
          if(nodeName!=null && elementName!=null){
               try{
                    // Prints "" when no Applet child matches, and the text "null" when no Applet
                    // element exists, since getElement then returns null.
                    elementValue = parserXML.getElement(nodeName,elementName,"Applet");
                    out.println(elementValue);
               } catch(ReadConfigException e){
                    // The message is a bundle prefix followed by the exception's toString.
                    out.println(I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.4") + e);
               }
          }

          //根据系统/指定服务名称查找所有属性名称列表
          if(nodeName!= null && elementName==null){
               try{
                    // Keys are the child element names of the first Applet element under the first
                    // systemType element.
                    nameList = parserXML.getNodeNames(nodeName,"Applet");

                    Set proList = nameList.keySet();
                    Object[] listKeys = proList.toArray();
                    for(int i=0;i<listKeys.length;i++){
                         propertyName = listKeys[i].toString();
                         propertyValue = nameList.get(propertyName).toString();
                         // Only names are printed, in HashMap key order rather than file order;
                         // the value read just above is not written.
                         out.println(propertyName);

                    }
               } catch(ReadConfigException e){
                    out.println(I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.4") + e);
               }
          }

     }
}
