/*
 * Renders a download link that opens in a new window. The target is either a file name fixed at
 * design time or a name read from a form variable when the page runs.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

import com.garridex.calnero.wfclient.formtool.run.Configeration;

public class DownloadFileElement extends FormElement
{
  boolean fixName=true;
  String fileName="";
  String varName="";
  
  public DownloadFileElement(boolean fixName,String fileName,String varName)
  {
    this.fixName=fixName;
    this.fileName=fileName;
    this.varName=varName;
  }
  
  public Object clone()
  {
    DownloadFileElement e=new DownloadFileElement(fixName,fileName,varName);
    return e;
  }

  public boolean isFixName()
  {
    return fixName;
  }
  
  public String getFileName()
  {
    return fileName;
  }
  
  public String getVarName()
  {
    return varName;
  }
  
  private static String htmlEscaped(String expression)
  {
    return "String.valueOf("+expression+").replace(\"&\",\"&amp;\").replace(\"<\",\"&lt;\").replace(\">\",\"&gt;\").replace(\"\\\"\",\"&quot;\").replace(\"'\",\"&#39;\")";
  }

  protected String constructSource()
  {
    String source=null;
    if(fixName)
    {
      // Fixed mode: fileName "a.pdf" gives an href of FORM_SUBDIR + "form_attachment/a.pdf" with
      // "a.pdf" as the link text.
      source="<a href=\""+Configeration.FORM_SUBDIR+"form_attachment/"+fileName+"\" target=\"_blank\">"+fileName+"</a>";
    }
    else
    {
      // Variable mode prints the escaped variable value twice, once in the href and once as the
      // link text; this href is relative and has no FORM_SUBDIR prefix.
      source="<a href=\"form_attachment/<% out.print("+htmlEscaped("formSupport.getData(\""+varName+"\")")+"); %>\" target=\"_blank\"><% out.print("+htmlEscaped("formSupport.getData(\""+varName+"\")")+"); %></a>";
    }
    return source;
  }
}
