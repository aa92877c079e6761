package com.garridex.calnero.form.html;

import java.util.Vector;

import javax.swing.text.AttributeSet;

/**
 * An image map (MAP) of the document: its name and the attributes of its AREA tags, kept by the
 * reader so a usemap reference ("#name") finds them.
 */
public class ExMap {

    private String name;

    private Vector areas = new Vector();

    public ExMap(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Null attribute sets are skipped.
     */
    public void addArea(AttributeSet as) {
        if (as != null) {
            areas.addElement(as);
        }
    }

    /**
     * Returns the live vector, so changes to it change this map.
     */
    public Vector getAreas() {
        return areas;
    }
}
