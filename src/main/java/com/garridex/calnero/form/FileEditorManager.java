/*
 * Maps a file extension to the ordered list of editor pane class names that FilePane turns into
 * tabs, starting from a fixed table filled when the class loads. Lookups lowercase the extension
 * and fall back to a default list. The type checks compare which list instance an extension
 * resolves to, not what the list contains.
 */
package com.garridex.calnero.form;

import java.util.HashMap;
import java.util.Vector;

public class FileEditorManager
{
    /**
     * Keys are lowercase extensions and values are Vectors of class names in tab order. The keys
     * jsp, asp, html and htm share one Vector, and the four image types share another.
     */
    static HashMap editors = new HashMap();
    static Vector javaEditors = new Vector(3, 3);
    static Vector webEditors = new Vector(3, 3);
    static Vector imageEditors = new Vector(3, 3);
    /**
     * Kept out of the map; an unknown extension such as txt gets this list, which gives a single
     * source tab.
     */
    static Vector defaultEditors = new Vector(3, 3);

    static
    {
        javaEditors.addElement("com.garridex.calnero.form.SourcePane");
        webEditors.addElement("com.garridex.calnero.form.DesignPane");
        webEditors.addElement("com.garridex.calnero.form.SourcePane");
        imageEditors.addElement("com.garridex.calnero.form.ImageViewPane");
        defaultEditors.addElement("com.garridex.calnero.form.SourcePane");
        editors.put("java", javaEditors);
        editors.put("jsp", webEditors);
        editors.put("asp", webEditors);
        editors.put("html", webEditors);
        editors.put("htm", webEditors);
        editors.put("bmp", imageEditors);
        editors.put("gif", imageEditors);
        editors.put("jpg", imageEditors);
        editors.put("jpeg", imageEditors);
    }

    public static synchronized void registerEditor(String type, String editorClassName)
    {
        type = type.toLowerCase();
        Vector newEditors;

        if (editors.get(type) == null)
        {
            // A new type always starts with the source pane, so that tab comes first and
            // hasSourcePane returns true for it.
            newEditors = new Vector(3, 3);
            newEditors.addElement("com.garridex.calnero.form.SourcePane");
        }
        else
        {
            newEditors = (Vector) editors.get(type);
        }

        // For a type already in the map this appends to the shared list, so an editor registered
        // for htm also appears for html, jsp and asp.
        newEditors.addElement(editorClassName);
        editors.put(type, newEditors);
    }


    public static synchronized Vector getEditorPanes(String type)
    {
        type = type.toLowerCase();

        Vector editorPanes = (Vector) editors.get(type);

        if (editorPanes == null) // use default editor
            editorPanes = defaultEditors;

        return editorPanes;
    }

    public static boolean hasSourcePane(String type)
    {
        type = type.toLowerCase();

        Vector editorPanes = getEditorPanes(type);

        if (editorPanes == imageEditors)
            return false;

        return true;
    }

    public static boolean isWebPane(String type)
    {
        type = type.toLowerCase();

        Vector editorPanes = getEditorPanes(type);

        if (editorPanes == webEditors)
            return true;

        return false;
    }

    public static boolean isImagePane(String type)
    {
        type = type.toLowerCase();

        Vector editorPanes = getEditorPanes(type);

        if (editorPanes == imageEditors)
            return true;

        return false;
    }
}
