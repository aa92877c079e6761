/*
 * Property editor offering a fixed choice between the tags "POST" and "GET".
 */
package com.garridex.calnero.form.gui.bean.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

public class FormEditor extends BeanEditor
{
    private static String[] tagStrings={"POST","GET"};
    public String[] getTags()
    {
      return tagStrings;
    }
}
