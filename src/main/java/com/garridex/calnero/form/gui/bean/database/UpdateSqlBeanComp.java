/*
 * Generates the JSP flowbean text for a form component that sets up a session SQLBean for a
 * database update, driven by one updateParm string. updateProperty or setUpdateParm fills that
 * field. createSource then writes the field's value into a scriptlet. The scriptlet splits the
 * value on '#' and passes the pieces to sqlBean in order: table, fields, field types, conditions,
 * condition types. getImage supplies the component's icon.
 */
package com.garridex.calnero.form.gui.bean.database;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.text.AttributeSet;

public class UpdateSqlBeanComp extends AbstractBeanComponent {

    /**
     * Starts empty and changes only through updateProperty or setUpdateParm, so createSource emits
     * whatever value was assigned last.
     */
    String updateParm = "";

    public UpdateSqlBeanComp() {
    }

    /**
     * Builds the flowbean source text. The generated scriptlet declares its own updateParm set to
     * the field value here.
     */
    public String createSource() {
        StringBuffer sResult = new StringBuffer();
        String header = "<flowbean classname=\"com.garridex.calnero.form.gui.bean.database.UpdateSqlBeanComp\"";
        header += ">\n";
        sResult.append(header);
        sResult.append(
                "<jsp:useBean id=\"sqlBean\" scope=\"session\" class=\"com.garridex.calnero.api.web.SQLBean\" />\n");
        sResult.append(
                "<jsp:useBean id=\"formUtil\" scope=\"session\" class=\"com.garridex.calnero.util.form.FormUtil\" />\n");
        sResult.append("<%\n");
        // The current field value is placed between double quotes as a Java string literal, so the
        // generated page keeps the value as it was when createSource ran, not any later change.
        sResult.append(" String updateParm = \"" + updateParm + "\";\n");
        // The generated code then reads parm[0] through parm[4], so the descriptor must split into
        // at least five pieces; for a value shaped A#B#C#D#E, A is the table, B the fields, C the
        // field types, D the conditions and E the condition types.
        sResult.append(" String[] parm = formUtil.splitParam(updateParm,\"#\");\n");
        sResult.append(" String updateTableNameStr = parm[0];\n");
        sResult.append(" String updateFieldStr = parm[1];\n");
        sResult.append(" String updateTableFieldTypeStr = parm[2];\n");
        sResult.append(" String updateConditionStr = parm[3];\n");
        sResult.append(" String updateConditionTypeStr = parm[4];\n");
        // sqlBean is declared with session scope, so it is cleared before the new update settings
        // are applied.
        sResult.append(" sqlBean.clear();\n");
        // The table name and both type strings are each wrapped in a one-element array. The field
        // and condition strings go through getArray to become two-dimensional arrays.
        sResult.append(" String[] updateTableName={updateTableNameStr};\n");
        sResult.append(" sqlBean.setUpdateTableNameMany(updateTableName);\n");
        // Emits a localized comment line into the scriptlet, built from resource strings placed
        // around literal keywords; it does nothing when the page runs.
        sResult.append(" //" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.0") +
                "update" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.1") +
                "where" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.2") +
                "(" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.3") + ")(" +
                I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.4") +
                "where" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.5") + ");\n");
        sResult.append(" String[][] updateField=formUtil.getArray(updateFieldStr);\n");
        sResult.append(" sqlBean.setUpdateFieldNameMany(updateField);\n");
        sResult.append(" //" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.0") +
                "update" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.6") + "n" +
                I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.7") +
                "Number" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.8") +
                "s" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.7") +
                "Char" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.9") + ";\n");
        sResult.append(" String[] updateFieldType={updateTableFieldTypeStr};\n");
        sResult.append(" sqlBean.setUpdateFieldTypeMany(updateFieldType);\n");
        sResult.append(" String[][] updateCondition=formUtil.getArray(updateConditionStr);\n");
        sResult.append(" sqlBean.setUpdateConditionFieldNameMany(updateCondition);\n");
        sResult.append(" String[] updateConditionType={updateConditionTypeStr};\n");
        sResult.append(" sqlBean.setUpdateConditionFieldTypeMany(updateConditionType);\n");
        sResult.append("%>\n");
        sResult.append("</flowbean>");
        String result = sResult.toString();
        return result;
    }

    /**
     * The attribute key is lowercase "updateparm". When the attribute is absent, the previous
     * updateParm stays unchanged.
     */
    public void updateProperty(AttributeSet params) {
        if (params.getAttribute("updateparm") != null) {
            updateParm = params.getAttribute("updateparm").toString();
        }
    }

    public Image getImage() {
        String image = "/com/garridex/calnero/form/gui/bean/icons/updateeditor.gif";
        // The absolute resource path is resolved through DisplayTableComponent's class, not this
        // one; getResource returns null if no such resource exists.
        URL imageFile = DisplayTableComponent.class.getResource(image);
        return Toolkit.getDefaultToolkit().createImage(imageFile);
    }

    public String getUpdateParm() {
        return updateParm;
    }

    public void setUpdateParm(String updateParm) {
        this.updateParm = updateParm;
    }
}
