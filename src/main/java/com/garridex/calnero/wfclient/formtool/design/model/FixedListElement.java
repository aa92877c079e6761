/*
 * Renders a select list from options fixed at design time, or from a value supplied when the page
 * runs. In the second mode the field name gets a "[]" suffix. The generated scriptlet reads that
 * field's data as one string, splits it on "||" and prints each piece as an escaped option.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

public class FixedListElement extends FormElement
{
  String name="";
  String size="";
  boolean multiple=false;
  boolean fixValue=true;
  /**
   * clone passes this same array reference, so the copy and the original share one options array.
   */
  String[] options;
  
  public FixedListElement(String name,String size,boolean multiple,boolean fixValue,String[] options)
  {
    this.name=name;
    this.size=size;
    this.multiple=multiple;
    this.fixValue=fixValue;
    this.options=options;
  }
  
  public Object clone()
  {
    FixedListElement e=new FixedListElement(name,size,multiple,fixValue,options);
    return e;
  }
  
  public String getName()
  {
    return name;
  }
  
  public String getSize()
  {
    return size;
  }
  
  public boolean isMultiple()
  {
    return multiple;
  }
  
  public boolean isFixValue()
  {
    return fixValue;
  }
  
  public String[] getOptions()
  {
    return options;
  }
  
  private static String htmlEscaped(String expression)
  {
    return "String.valueOf("+expression+").replace(\"&\",\"&amp;\").replace(\"<\",\"&lt;\").replace(\">\",\"&gt;\").replace(\"\\\"\",\"&quot;\").replace(\"'\",\"&#39;\")";
  }

  protected String constructSource()
  {
    final String SEPER="||";
    String source="";
    String optionList="";
    if(fixValue)
    {
      source="<select name=\""+name+"\"" + " size=\"" + size + "\"";
      if(multiple)
        source+=" multiple";
      source+=">\n";
      // Options are written without escaping, and a null options array fails at options.length.
      for(int i=0;i<options.length;i++)
      {
        optionList+="<option>"+options[i]+"</option>\n";
      }
    }
    else
    {
      source="<select name=\""+name+"[]"+"\"" + " size=\"" + size + "\"";
      if(multiple)
        source+=" multiple";
      source+=">\n";
      // Scriptlet variables are suffixed with the element name, so the name must form valid Java
      // identifiers, and lists with different names get distinct variables. ic_ marks the start of
      // the current piece and jc_ the next separator.
      optionList=new StringBuilder().append("<% String sc_").append(name).append("=formSupport.getData(\"").append(name).append("[]").append("\"); \n")
        .append("   int ic_").append(name).append("=0,jc_").append(name).append("=sc_").append(name).append(".indexOf(\"").append(SEPER).append("\"); \n")
        .append("   while(jc_").append(name).append("!=-1) \n")
        .append("   { \n")
        .append("     out.print(\"<option>\"); \n")
        .append("     out.print(").append(htmlEscaped("sc_"+name+".substring(ic_"+name+",jc_"+name+")")).append("); \n")
        .append("     ic_").append(name).append("=jc_").append(name).append("+").append(SEPER.length()).append("; \n")
        .append("     jc_").append(name).append("=sc_").append(name).append(".indexOf(\"").append(SEPER).append("\",ic_").append(name).append("); ").toString();
      optionList=optionList+" \n";
      optionList+="     out.print(\"</option>\"); \n";
      optionList+="   } \n";
      // Prints the piece after the last separator unless it is empty. Tracing "a||b||c": jc=1
      // prints "a" and sets ic=3, jc=4 prints "b" and sets ic=6, then jc=-1 ends the loop; ic 6
      // differs from length 7, so "c" is printed. A trailing "||" or an empty string adds no
      // option.
      optionList+="   if(ic_"+name+"!=sc_"+name+".length()) \n";
      optionList+="   { \n";
      optionList+="     out.print(\"<option>\"); \n";
      optionList+="     out.print("+htmlEscaped("sc_"+name+".substring(ic_"+name+")")+"); \n";
      optionList+="     out.print(\"</option>\"); \n";
      optionList+="   } \n";
      optionList+="%> \n";

    }
    source+=optionList;
    source+="</select>";
    return source;
  }
}
