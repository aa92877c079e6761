/*
 * Generates a JSP fragment that shows a database table as a grid of text inputs under a header row
 * of column names. In modify mode it queries the rows matching modifyCondition and pre-fills one
 * input row per result row. Otherwise it runs a query that matches nothing, using only the column
 * metadata, and emits recordNumber empty rows. In both modes each input's name encodes the table,
 * row and column.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

public class DbUpdateElement extends FormElement
{
  String tableName="";
  /**
   * True selects the layout for existing rows, and false selects the layout for empty rows.
   */
  boolean modify=true;
  String modifyCondition="";
  /**
   * Kept as text because it is pasted verbatim into the generated loop bound; it must be an
   * integer literal such as "3", or the generated page will not compile.
   */
  String recordNumber="1";

  public DbUpdateElement(String tableName,boolean modify,String modifyCondition,String recordNumber)
  {
    this.tableName=tableName;
    this.modify=modify;
    this.modifyCondition=modifyCondition;
    this.recordNumber=recordNumber;
  }
  
  public Object clone()
  {
    DbUpdateElement e=new DbUpdateElement(tableName,modify,modifyCondition,recordNumber);
    return e;
  }
  
  public String getTableName()
  {
    return tableName;  
  }
  
  public boolean isModify()
  {
    return modify;  
  }
  
  public String getModifyCondition()
  {
    return modifyCondition;  
  }
  
  public String getRecordNumber()
  {
    return recordNumber;  
  }
  
  /**
   * Returns Java source to be spliced into generated code. When the page runs, the expression's
   * value goes through String.valueOf, and &, <, >, double quotes and single quotes are replaced
   * by entities, & first so the later entities stay intact.
   */
  private static String htmlEscaped(String expression)
  {
    return "String.valueOf("+expression+").replace(\"&\",\"&amp;\").replace(\"<\",\"&lt;\").replace(\">\",\"&gt;\").replace(\"\\\"\",\"&quot;\").replace(\"'\",\"&#39;\")";
  }

  protected String constructSource()
  {
    String SQL="";
    String source="";
    if(modify)
    {
      // An empty condition drops the where clause; table "emp" with condition "dept=5" gives
      // "select * from emp where dept=5". The SQL sits inside a Java string literal in the output,
      // so it must not contain an unescaped double quote.
      SQL="select * from "+tableName+(modifyCondition.equals("")?"":(" where "+modifyCondition));
      // The header loop prints one shaded cell per column name. Then each result row ja and column
      // ka gets an input named $$$DbUpdate$$$<table>$$$ja$$$ka, for example
      // $$$DbUpdate$$$emp$$$0$$$2 for the first row and third column, with an escaped value and a
      // width taken from the column size.
      source=new StringBuilder().append("<table border=\"1\" cellpadding=\"0\" cellspacing=\"0\">\n")
      .append("<% dbSupport.exeQuery(\"").append(SQL).append("\"); \n")
      .append("   dbSupport.addOldResult(\"").append(tableName).append("\"); \n")
      .append("   out.println(\"<tr>\"); \n")
      .append("   for(int ia=0;ia<dbSupport.getResultColumnCount();ia++) \n")
      .append("   { \n")
      .append("     out.print(\"<td bgcolor=\\\"#808000\\\" style=\\\"border-style: solid; border-width: 1\\\">\"); \n")
      .append("     out.print(dbSupport.getResultColumnName(ia)); \n")
      .append("     out.println(\"</td>\"); \n")
      .append("   } \n")
      .append("   out.println(\"</tr>\"); \n")
      .append("   for(int ja=0;ja<dbSupport.getResultCount();ja++) \n")
      .append("   { \n")
      .append("     out.println(\"<tr>\"); \n")
      .append("     for(int ka=0;ka<dbSupport.getResultColumnCount();ka++) \n")
      .append("     { \n")
      .append("       out.print(\"<td>\"); \n")
      .append("       out.print(\"<input type=\\\"text\\\"\"); \n")
      .append("       out.print(\" name=\\\"$$$DbUpdate$$$").append(tableName).append("$$$\"+String.valueOf(ja)+\"$$$\"+String.valueOf(ka)+\"\\\"\"); \n")
      .append("       out.print(\" value=\\\"\"+").append(htmlEscaped("dbSupport.getResult(ja,ka)")).append("+\"\\\"\"); \n")
      .append("       out.print(\" size=\\\"\"+dbSupport.getResultColumnSize(ka)+\"\\\"\"); \n")
      .append("       out.print(\" style=\\\"border-style: solid; border-width: 1\\\">\"); \n")
      .append("       out.println(\"</td>\"); \n")
      .append("     } \n")
      .append("     out.println(\"</tr>\"); \n")
      .append("   } \n")
      .append("%> \n")
      .append("</table>").toString();
    }
    else
    {
      // The condition where 1=2 returns no rows but still supplies the column names and sizes used
      // for the header and the input widths.
      SQL="select * from "+tableName+" where 1=2";
      // Produces the same markup as the modify branch, but the row count comes from recordNumber
      // and every input starts empty; recordNumber "2" gives two blank rows.
      source=new StringBuilder().append("<table border=\"1\" cellpadding=\"0\" cellspacing=\"0\">\n")
      .append("<% dbSupport.exeQuery(\"").append(SQL).append("\"); \n")
      .append("   dbSupport.addOldResult(\"").append(tableName).append("\"); \n")
      .append("   out.println(\"<tr>\"); \n")
      .append("   for(int ib=0;ib<dbSupport.getResultColumnCount();ib++) \n")
      .append("   { \n")
      .append("     out.print(\"<td bgcolor=\\\"#808000\\\" style=\\\"border-style: solid; border-width: 1\\\">\"); \n")
      .append("     out.print(dbSupport.getResultColumnName(ib)); \n")
      .append("     out.println(\"</td>\"); \n")
      .append("   } \n")
      .append("   out.println(\"</tr>\"); \n")
      .append("   for(int jb=0;jb<").append(String.valueOf(recordNumber)).append(";jb++) \n")
      .append("   { \n")
      .append("     out.println(\"<tr>\"); \n")
      .append("     for(int kb=0;kb<dbSupport.getResultColumnCount();kb++) \n")
      .append("     { \n")
      .append("       out.print(\"<td>\"); \n")
      .append("       out.print(\"<input type=\\\"text\\\"\"); \n")
      .append("       out.print(\" name=\\\"$$$DbUpdate$$$").append(tableName).append("$$$\"+String.valueOf(jb)+\"$$$\"+String.valueOf(kb)+\"\\\"\"); \n")
      .append("       out.print(\" value=\\\"\\\"\"); \n")
      .append("       out.print(\" size=\\\"\"+dbSupport.getResultColumnSize(kb)+\"\\\"\"); \n")
      .append("       out.print(\" style=\\\"border-style: solid; border-width: 1\\\">\"); \n")
      .append("       out.println(\"</td>\"); \n")
      .append("     } \n")
      .append("     out.println(\"</tr>\"); \n")
      .append("   } \n")
      .append("%> \n")
      .append("</table>").toString();
    }
    return source;
  }
}
