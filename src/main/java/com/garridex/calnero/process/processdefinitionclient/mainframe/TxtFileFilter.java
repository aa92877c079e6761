package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for the script files that ActionDefDialog imports: directories and *.txt.
 */
public class TxtFileFilter extends FileFilter {
    public boolean accept(File f) {
        // Directories are accepted so the user can browse. The test ignores case, so "a.TXT" also
        // matches.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".txt");
    }

    public String getDescription() {
        return "*.txt";
    }
}
