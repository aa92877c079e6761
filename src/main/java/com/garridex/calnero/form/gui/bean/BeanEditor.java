/*
 * Property editor that holds a reference to the cell editor wrapping it, so its custom component
 * can reach that cell editor.
 */
package com.garridex.calnero.form.gui.bean;

import java.beans.PropertyEditorSupport;

public class BeanEditor extends PropertyEditorSupport
{

    PropertySheetEditor editor;

    public BeanEditor()
    {
    }

    public void setListener(PropertySheetEditor propertysheeteditor)
    {
        editor = propertysheeteditor;
    }

    public PropertySheetEditor getListener()
    {
        return editor;
    }
}
