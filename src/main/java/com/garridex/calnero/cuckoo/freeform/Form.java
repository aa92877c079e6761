/*
 * Holds the name, method and action of one HTML form and writes the text around the form body.
 * getJspCode1 gives the opening form tag and goes before the fields. getJspCode2 gives the centred
 * submit and reset buttons plus the closing tag and goes after them.
 */
package com.garridex.calnero.cuckoo.freeform;

import I18N.I18NTools;

/**
 * 表单属性
 */
public  class Form {

  /////////////类变量  
  String name="form1";
  String method="post";
  String action="";   
   
   public Form(String n,String m,String a) {
     name=n;method=m;action=a;       
   }
   
   /////////////////////////get / set
   protected String getName() { return name;}
   protected String getMethod() { return method;}
   protected String getAction(){ return action;}
   protected void setName(String n) {name=n;}
   protected void setMethod(String m) {method=m;}
   protected void setAction(String a) {action=a;} 
   
   /////////////例程
   protected String getJspCode1() {
      // Null values are replaced by "" in the fields themselves, so later getters also return ""
      // instead of null.
      if(name==null) name="";
      if(method==null) method="";
      if(action==null) action="";      
      // For ("form1","post","/x.jsp") this gives ` <form name="form1" method="post"
      // action="/x.jsp">` and a newline.
      return " <form name=\""+name+"\" method=\""+method+"\" action=\""+action+"\">\n";
   }
   protected String getJspCode2() {
     // Button captions come from the I18N bundle under keys I18N.22 and I18N.23, so they follow
     // the current locale.
     return "  <div align=\"center\"><input type=\"Submit\" name=\"Submit\" value=\""+I18NTools.getString("com.garridex.calnero.cuckoo.freeform","I18N.22")+"\"> \n"+
            "<input type=\"reset\" name=\"Reset\" value=\""+I18NTools.getString("com.garridex.calnero.cuckoo.freeform","I18N.23")+"\">\n"+
            "</div></form>\n";  
   }
}
