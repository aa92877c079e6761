package com.garridex.calnero.formregister.file;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle to associate icons with various file extensions.
 * 
 */

public class SmartFileIcons extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // The empty-string key maps to the fallback icon used when no extension matches.
        return contents;  // values are names of resources...
    }

    private Object[][] contents={
                {"","default.gif"},

     };
}
