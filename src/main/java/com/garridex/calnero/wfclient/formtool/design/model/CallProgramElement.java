/*
 * Produces the fixed HTML that embeds the call-program applet in a generated form page. It uses an
 * object tag with an embed tag inside as the fallback. The element carries no settings, so clone
 * simply returns a new instance.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

import com.garridex.calnero.wfclient.formtool.run.Configeration;

public class CallProgramElement extends FormElement
{
  public Object clone()
  {
    CallProgramElement e=new CallProgramElement();
    return e;
  }

  protected String constructSource()
  {
    // The only varying part is the embed archive path, built from Configeration.FORM_SUBDIR plus
    // formtool.jar; the object tag names its archive by a fixed path. Both tags request a 150 by
    // 34 area and load the same applet class.
    return new StringBuilder().append("<object classid=\"clsid:8AD9C840-044E-11D1-B3E9-00805F499D93\" width=\"150\" height=\"34\" name=\"CallProgramApplet\" codebase=\"http://java.sun.com/products/plugin/1.2/jinstall-12-win32.cab#Version=1,2,0,0\">\n")
      .append("<param name=\"code\" value=\"com.garridex.calnero.wfclient.formtool.execute.applet.CallProgramApplet.class\" >\n").append("<param name=\"codebase\" value=\".\" >\n")
      .append("<param name=\"name\" value=\"CallProgramApplet\" >\n")
      .append("<param name=\"type\" value=\"application/x-java-applet;version=1.2\">\n")
      .append("<param name=\"archive\" value=\"/calnero/client/form/formtool.jar\">\n")
      .append("<comment>\n")
      .append("<embed type=\"application/x-java-applet;version=1.2\" java_CODE=\"com.garridex.calnero.wfclient.formtool.execute.applet.CallProgramApplet.class\" java_CODEBASE=\".\" java_ARCHIVE =\"")
      .append(Configeration.FORM_SUBDIR).append("formtool.jar\" ")
      .append("name=\"CallProgramApplet\" ")
      .append("width=\"150\" ")
      .append("height=\"34\" ")

      .append("pluginspage=\"http://java.sun.com/products/plugin/1.2/plugin-install.html\"><noembed>").append("\n")
      .append("</comment>").append("\n")
      .append("</noembed></embed>").append("\n")
      .append("</object>").toString();
  }
}
