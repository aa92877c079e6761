/*
 * Holds the settings of a checkbox form field and renders them as an HTML input, with an optional
 * label bound to it by id.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

public class CheckBoxElement extends FormElement
{
  String name="";
  String id="";
  boolean checked=false;
  String text="";
  
  public CheckBoxElement(String name,String id,boolean checked,String text)
  {
    this.name=name;
    this.id=id;
    this.checked=checked;
    this.text=text;
  }
  
  public Object clone()
  {
    CheckBoxElement e=new CheckBoxElement(name,id,checked,text);
    return e;
  }
  
  public String getName()
  {
    return name;
  }
  
  public String getId()
  {
    return id;
  }
  
  public boolean isChecked()
  {
    return checked;
  }
  
  public void setChecked(boolean check)
  {
    checked=check;
  }
  
  public String getText()
  {
    return text;
  }
  
  /**
   * Example: name "agree", id "c1", checked and text "Yes" give <input type="checkbox"
   * value="true" name="agree" id="c1" checked><label for="c1">Yes</label>. An empty text drops the
   * label, and text must not be null because equals is called on it.
   */
  protected String constructSource()
  {
    String source="<input type=\"checkbox\" value=\"true\"";
    source=source+" name=\""+name+"\"";
    source=source+" id=\""+id+"\"";
    if(checked)
      source=source+" checked";
    source=source+">";
    if(!text.equals(""))
      source=source+"<label for=\""+id+"\">"+text+"</label>";
    return source;
  }
}
