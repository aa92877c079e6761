/*
 * Generates a JSP fragment, wrapped in a flowbean element that names this class, which deletes
 * rows at request time. The fragment splits one '#'-separated parameter string into a table name,
 * a condition list and a field-type string, then hands them to a session-scoped SQLBean. The
 * parameter string lives in deleteParm, which is filled by the bean setter or by updateProperty
 * from an attribute set. createSource reads it at call time, so the property has to be set before
 * the source is generated.
 */
package com.garridex.calnero.form.gui.bean.database;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import java.awt.Image;

import javax.swing.text.AttributeSet;

public class DelSqlBeanComp extends AbstractBeanComponent {
    public DelSqlBeanComp() {
    }
    /**
     * Starts empty. Its text is pasted between double quotes into the generated scriptlet, where
     * it becomes a Java string literal. The generated code reads three entries of its split
     * result.
     */
    String deleteParm = "";
    /**
     * Appends, in order: the opening flowbean tag, session-scoped useBean declarations for sqlBean
     * and formUtil, a scriptlet, and the closing tag. With deleteParm set to A#B#C, the scriptlet
     * declares deleteParm = "A#B#C" and asks splitParam to cut it on '#'. Entries 0, 1 and 2 then
     * go to the table name, condition and field-type setters.
     */
    public String createSource(){
        StringBuffer sResult=new StringBuffer();
        String reResult2="<flowbean classname=\"com.garridex.calnero.form.gui.bean.database.DelSqlBeanComp\"";
        reResult2+=">\n";
        sResult.append(reResult2);
                sResult.append("<jsp:useBean id=\"sqlBean\" scope=\"session\" class=\"com.garridex.calnero.api.web.SQLBean\" />\n");
                sResult.append("<jsp:useBean id=\"formUtil\" scope=\"session\" class=\"com.garridex.calnero.util.form.FormUtil\" />\n");
                sResult.append("<%\n");
                sResult.append(" String deleteParm = \""+deleteParm+"\";\n");
                sResult.append(" String[] parm = formUtil.splitParam(deleteParm,\"#\");\n");
                sResult.append(" String deleteTableNameStr = parm[0];\n");
                sResult.append(" String deleteConditionStr = parm[1];\n");
                sResult.append(" String deleteTableFieldTypeStr = parm[2];\n");
                // sqlBean is shared by every page in the session, so clear is emitted ahead of the
                // setters and runs before they fill the bean.
                sResult.append(" sqlBean.clear();\n");
                // The single table name is wrapped in a one-element array because the setter takes
                // a String array.
                sResult.append(" String[] deleteTableName={deleteTableNameStr};\n");
                sResult.append(" sqlBean.setDeleteTableNameMany(deleteTableName);\n");
                // Emits a Java line comment built from localized text into the scriptlet; it has
                // no runtime effect.
                sResult.append(" //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.0")+"delete"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.1")+"where"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.2")+"("+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.3")+")("+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.4")+"where"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.5")+");\n");
                // getArray turns the condition text into a two-dimensional array for the condition
                // setter.
                sResult.append(" String[][] deleteCondition=formUtil.getArray(deleteConditionStr);\n");
                sResult.append(" sqlBean.setDeleteConditionFieldNameMany(deleteCondition);\n");
                sResult.append(" //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.0")+"delete"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.6")+"n"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.7")+"Number"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.8")+"s"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.7")+"Char"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.9")+";\n");
                sResult.append(" String[] deleteTableFieldType={deleteTableFieldTypeStr};\n");
                sResult.append(" sqlBean.setDeleteConditionFieldTypeMany(deleteTableFieldType);\n");
                sResult.append("%>\n");
        sResult.append("</flowbean>");
        return sResult.toString();
    }

    /**
     * The bean field changes only when the lowercase key "deleteparm" is present. A missing key
     * leaves the previous value in place.
     */
    public void updateProperty(AttributeSet params){
        if(params.getAttribute("deleteparm")!=null){
            deleteParm = params.getAttribute("deleteparm").toString();
        }
       }

    /**
     * The resource path starts with '/', so it resolves from the classpath root whichever class
     * looks it up. Toolkit.createImage may return the image before its pixels have loaded.
     */
    public Image getImage(){
     String image="/com/garridex/calnero/form/gui/bean/icons/deleteeditor.gif";
    java.net.URL imageFile = DisplayTableComponent.class.getResource(image);
    java.awt.Toolkit javaJIF = java.awt.Toolkit.getDefaultToolkit();
    java.awt.Image editImage = javaJIF.createImage(imageFile);
    return editImage;
  }

  /**
   * This accessor pair is the one named in DelSqlBeanCompBeanInfo's descriptor, so builder tools
   * edit deleteParm through it.
   */
  public String getDeleteParm() {
    return deleteParm;
  }

  public void setDeleteParm(String deleteParm) {
    this.deleteParm = deleteParm;
  }

}
