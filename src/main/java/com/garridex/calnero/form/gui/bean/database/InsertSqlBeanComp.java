/*
 * Generates a JSP fragment, wrapped in a flowbean element naming this class, that inserts a row at
 * request time. The fragment splits one '#'-separated parameter string into a table name, a field
 * list and a field-type string, then passes them to a session-scoped SQLBean. The string is held
 * in insertParm, set by the bean setter or by updateProperty, and createSource reads it at call
 * time. getImage returns the icon shown in the editor.
 */
package com.garridex.calnero.form.gui.bean.database;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import java.awt.Image;

import javax.swing.text.AttributeSet;

public class InsertSqlBeanComp extends AbstractBeanComponent {
    public InsertSqlBeanComp() {
    }
    /**
     * Starts empty. It is copied between double quotes into the generated scriptlet as a Java
     * string literal, and the generated code reads three entries of its split result.
     */
    String insertParm = "";
    /**
     * Emits, in order: the flowbean opening tag, session-scoped useBean tags for sqlBean and
     * formUtil, a scriptlet, and the closing tag. With insertParm set to T#F#Y, splitParam is
     * asked to cut "T#F#Y" on '#'. Entries 0, 1 and 2 then feed the table-name, field and
     * field-type setters.
     */
    public String createSource(){
        StringBuffer sResult=new StringBuffer();
        String reResult2="<flowbean classname=\"com.garridex.calnero.form.gui.bean.database.InsertSqlBeanComp\"";
        reResult2+=">\n";
        sResult.append(reResult2);
                sResult.append("<jsp:useBean id=\"sqlBean\" scope=\"session\" class=\"com.garridex.calnero.api.web.SQLBean\" />\n");
                sResult.append("<jsp:useBean id=\"formUtil\" scope=\"session\" class=\"com.garridex.calnero.util.form.FormUtil\" />\n");
                sResult.append("<%\n");
                sResult.append(" String insertParm = \""+insertParm+"\";\n");
                sResult.append(" String[] parm = formUtil.splitParam(insertParm,\"#\");\n");
                sResult.append(" String insertTableNameStr = parm[0];\n");
                sResult.append(" String insertFieldStr = parm[1];\n");
                sResult.append(" String insertTableFieldTypeStr = parm[2];\n");
                // clear is emitted before the setters so the session-shared sqlBean is reset
                // before this page fills it.
                sResult.append(" sqlBean.clear();\n");
                // The table name becomes a one-element array because the setter accepts a String
                // array.
                sResult.append(" String[] insertTableName={insertTableNameStr};\n");
                sResult.append(" sqlBean.setInsertTableNameMany(insertTableName);\n");
                // These two appended lines are Java line comments built from localized text inside
                // the scriptlet, with no runtime effect.
                sResult.append(" //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.0")+"delete"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.1")+"where"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.2")+"("+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.3")+")("+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.4")+"where"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.5")+");\n");
                // getArray converts the field text into the two-dimensional array expected by
                // setInsertFieldNameMany.
                sResult.append(" String[][] insertField=formUtil.getArray(insertFieldStr);\n");
                sResult.append(" sqlBean.setInsertFieldNameMany(insertField);\n");
                sResult.append(" //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.0")+"delete"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.6")+"n"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.7")+"Number"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.8")+"s"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.7")+"Char"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.9")+";\n");
                // The type string is wrapped as a one-element array for the type setter.
                sResult.append(" String[] insertFieldType={insertTableFieldTypeStr};\n");
                sResult.append(" sqlBean.setInsertFieldTypeMany(insertFieldType);\n");
                sResult.append("%>\n");
        sResult.append("</flowbean>");
        return sResult.toString();
    }

    /**
     * The field changes only when the lowercase key "insertparm" is present; otherwise the
     * previous value stays.
     */
    public void updateProperty(AttributeSet params){
        if(params.getAttribute("insertparm")!=null){
            insertParm = params.getAttribute("insertparm").toString();
        }
       }

    /**
     * The leading '/' makes the lookup resolve from the classpath root regardless of the class
     * used. createImage may return before the image is fully loaded.
     */
    public Image getImage(){
     String image="/com/garridex/calnero/form/gui/bean/icons/inserteditor.gif";
    java.net.URL imageFile = DisplayTableComponent.class.getResource(image);
    java.awt.Toolkit javaJIF = java.awt.Toolkit.getDefaultToolkit();
    java.awt.Image editImage = javaJIF.createImage(imageFile);
    return editImage;
  }

  /**
   * This getter and setter pair is the one InsertSqlBeanCompBeanInfo binds to the insertParm
   * property.
   */
  public String getInsertParm() {
    return insertParm;
  }

  public void setInsertParm(String insertParm) {
    this.insertParm = insertParm;
  }

}
