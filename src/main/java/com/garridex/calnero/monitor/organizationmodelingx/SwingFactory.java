/*
 * Builds small Swing input widgets for the modeling forms: a plain text field, masked date and age
 * fields, and two lists with localized choices.
 */
package com.garridex.calnero.monitor.organizationmodelingx;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodelingx.comboBox.ExComboBox;

import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class SwingFactory {

    /**
     * get custom textField
     * @param text the initial text of the field
     * @return JTextField
     */
    public static JTextField getTextField(String text) {
        return new JTextField(text);
    }

    /**
     * Accepts only digits in the pattern ####-##-##, with '0' filling every position not yet
     * typed, so a blank field shows 0000-00-00.
     */
    public static JFormattedTextField getDate() {
        MaskFormatter mf = null;
        try {
            mf = new MaskFormatter("####-##-##");
        } catch (ParseException ex) {
        }
        mf.setPlaceholderCharacter('0');

        JFormattedTextField jtf = new JFormattedTextField(mf);
        jtf.setColumns(8);
        return jtf;
    }

    /**
     * Accepts at most two digits, so ages run from 00 to 99; no placeholder character is set.
     */
    public static JFormattedTextField getAge() {
        MaskFormatter mf = null;
        try {
            mf = new MaskFormatter("##");
        } catch (ParseException ex) {
        }
        JFormattedTextField jtf = new JFormattedTextField(mf);
        jtf.setColumns(8);
        return jtf;
    }

    /**
     * The leading blank entry lets a form show no choice; the other two entries come from
     * localized resources.
     */
    public static JComboBox getSexCombox() {
        String[] sex = {
                " ",
                I18NTools.getString(
                        "com.garridex.calnero.monitor.organizationmodelingx",
                        "I18N.19"),
                I18NTools.getString(
                        "com.garridex.calnero.monitor.organizationmodelingx",
                        "I18N.20")};
        JComboBox sexCombox = new ExComboBox(sex);

        return sexCombox;
    }

    /**
     * Same layout as getSexCombox: a blank first entry followed by two localized choices.
     */
    public static JComboBox getMarryCombox() {
        String[] sex = {
                " ",
                I18NTools.getString(
                        "com.garridex.calnero.monitor.organizationmodelingx",
                        "I18N.21"),
                I18NTools.getString(
                        "com.garridex.calnero.monitor.organizationmodelingx",
                        "I18N.22")};
        return new ExComboBox(sex);
    }

}
