/*
 * Renders a static HTML table from a Vector of row Vectors, with the width given as a percentage.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

import java.util.Vector;

public class FixedTableElement extends FormElement
{
  String width="";
  Vector tableVector; // rows, each a Vector of cell strings
  
  public FixedTableElement(String width,Vector tableVector)
  {
    this.width=width;
    this.tableVector=tableVector;
  }
  
  public Object clone()
  {
    // The clone receives the same tableVector, so row edits made through either object affect
    // both.
    FixedTableElement e=new FixedTableElement(width,tableVector);
    return e;
  }
  
  public String getWidth()
  {
    return width;
  }
  
  public Vector getTableVector()
  {
    return tableVector;
  }
  
  /**
   * Cells are written as-is; width "80" with one row ["a","b"] gives a table of width 80% holding
   * <tr><td>a</td><td>b</td></tr>. Each row must be a Vector of Strings, or the casts fail.
   */
  protected String constructSource()
  {
    String source="<table cellspacing=\"0\" cellpadding=\"0\" border=\"1\" width=\""+width+"%\">\n";
    for(int i=0;i<tableVector.size();i++)
    {
      String rowSource="<tr>\n";
      Vector rowVector=(Vector)tableVector.get(i);
      for(int j=0;j<rowVector.size();j++)
      {
        rowSource=rowSource+"<td>"+(String)rowVector.get(j)+"</td>\n";
      }
      rowSource=rowSource+"</tr>\n";
      source=source+rowSource;
    }
    source=source+"</table>";
    return source;
  }
}
