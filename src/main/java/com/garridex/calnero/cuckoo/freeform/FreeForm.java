/*
 * Static state shared by the free-form generator: the list of FieldProperties, the query Result,
 * the Form, the generated JSP text, two flags and the queued SubmitField entries. The table model
 * and the page dialog read and write these fields directly, so their contents must be set before
 * those classes use them. getSubmitJspCode turns the queued entries into a JSP scriptlet. It sorts
 * them into insert and update groups, joins each group into array-initializer text, and emits
 * sqlBean setter calls for each group that is non-empty.
 */
package com.garridex.calnero.cuckoo.freeform;

import I18N.I18NTools;

import com.garridex.calnero.cuckoo.Result;

import java.util.LinkedList;
import java.util.Vector;

/**
 * 自由表单
 */
public class FreeForm {
  
  /**
   * Row i of MyTableModel and field i of the generated page both come from index i of this list.
   */
  public static  LinkedList fieldsList=new LinkedList(); //FieldProperties   
  public static  Result result=null;
  public static  String jspCode=null;
  public static  Form form=null;
  public static  boolean createJspHeaderCode=false;
  public static  boolean isInsert=true; // 表单用来插入 还是显示查出的内容
  /**
   * The capacity of 10 is only an initial size and does not limit how many entries can be queued.
   */
  public static  Vector submit=new Vector(10); // SubmitField

  public static String getSubmitJspCode() {
     int len=submit.size();
     // With no entries the result is "" and no scriptlet tags are written.
     if(len==0) return "";
     String jsp="<%\n";
     // 查询SubmitField中的插入命令 构成插入数组字符串
     String insertTabStr="";
     String updateTabStr="";
     String insertFieldsStr="";
     String updateFieldsStr="";
     String insertFieldsTypeStr="";
     String updateFieldsTypeStr="";
     String updateCondFieldsStr="";
     String updateCondFieldsTypeStr="";
     for(int i=0;i<len;i++) {
         SubmitField sf=(SubmitField)submit.get(i);
         // Any type other than "insert" goes to the update group, and a null type throws here.
         if(sf.type.equals("insert"))  {
             // A comma is added only once the table string is non-empty. Two inserts on tables A
             // and B with fields x and y give "A,B" and "{x},{y}". Type strings are joined without
             // braces.
             if(!insertTabStr.equals("")) {
               insertTabStr+=",";
               insertFieldsStr+=",";
               insertFieldsTypeStr+=",";
             }
            insertTabStr+=sf.table;
            insertFieldsStr+="{"+sf.fieldsStr+"}";
            insertFieldsTypeStr+=sf.fieldsTypeStr;
         }
         else {
             if(!updateTabStr.equals("")) {
               updateTabStr+=",";
               updateFieldsStr+=",";
               updateFieldsTypeStr+=",";
               updateCondFieldsStr+=",";
               updateCondFieldsTypeStr+=",";
             }
            updateTabStr+=sf.table;
            updateFieldsStr+="{"+sf.fieldsStr+"}";
            updateFieldsTypeStr+=sf.fieldsTypeStr;
            updateCondFieldsStr+="{"+sf.condFieldsStr+"}";
            updateCondFieldsTypeStr+=sf.condFieldsTypeStr;       
         }
     }
     
     if(!insertTabStr.equals("")) {
       jsp+="//"+I18NTools.getString("com.garridex.calnero.cuckoo.freeform","I18N.24")+"\n";
       jsp+="sqlBean.clear();\n";
       jsp+="String[] insertTableName={"+insertTabStr+"};\n";
       jsp+="sqlBean.setInsertTableNameMany(insertTableName);\n";
       jsp+="String[][] insertField={"+insertFieldsStr+"};\n";
       jsp+="sqlBean.setInsertFieldNameMany(insertField);\n";
       jsp+="String[] insertFieldType={"+insertFieldsTypeStr+"};\n";
       jsp+="sqlBean.setInsertFieldTypeMany(insertFieldType);\n";
       jsp+="\n";
     }   
     if(!updateTabStr.equals("")) {
       jsp+="//"+I18NTools.getString("com.garridex.calnero.cuckoo.freeform","I18N.25")+"\n";
       // sqlBean.clear() is emitted at most once, so the update setup does not wipe the insert
       // settings written just above it.
       if(insertTabStr.equals("")) {
         jsp+="sqlBean.clear();\n";
       }
       jsp+="String[] updateTableName={"+updateTabStr+"};\n";
       jsp+="sqlBean.setUpdateTableNameMany(updateTableName);\n";
       jsp+="String[][] updateTableFieldName={"+updateFieldsStr+"};\n";
       jsp+="sqlBean.setUpdateFieldNameMany(updateTableFieldName);\n";
       jsp+="String[] updateTableFieldType={"+updateFieldsTypeStr+"};\n";
       jsp+="sqlBean.setUpdateFieldTypeMany(updateTableFieldType);\n";
       jsp+="String[][] updateCondition={"+updateCondFieldsStr+"};\n";
       jsp+="sqlBean.setUpdateConditionFieldNameMany(updateCondition);\n";
       jsp+="String[] updateConditionType={"+updateCondFieldsTypeStr+"};\n";
       jsp+="sqlBean.setUpdateConditionFieldTypeMany(updateConditionType);\n";
       jsp+="\n";   
     }   
     jsp+="%>\n";
    return jsp;  
  }
}
