package com.garridex.calnero.form;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that accepts directories and the files whose extension is one of the
 * strings given to setFilterString, compared ignoring case.
 */
public class ExtendedFileFilter extends FileFilter {

    private String[] filters = new String[0];

    private String description = "";

    public void setFilterString(String[] filters) {
        // Null becomes an empty list, which then accepts directories only.
        this.filters = filters == null ? new String[0] : filters;
    }

    public String[] getFilterString() {
        return filters;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean accept(File f) {
        if (f == null) {
            return false;
        }
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName();
        // Only the text after the last dot counts: "a.tar.gz" gives "gz". Filter strings are
        // compared without a dot, so "txt" matches and ".txt" does not.
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String ext = name.substring(dot + 1);
        for (int i = 0; i < filters.length; i++) {
            if (ext.equalsIgnoreCase(filters[i])) {
                return true;
            }
        }
        return false;
    }
}
