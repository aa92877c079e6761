/*
 * Lists the process definitions stored as .xml files in two directories, a temporary one and a
 * formal one, whose paths are copied from PDSGlobal when the object is built. Each open method
 * scans its directory and keeps only regular files ending in ".xml". It returns their names,
 * without that suffix, as an Enumeration of Strings. Later changes to the PDSGlobal paths are seen
 * only after the setters are called again.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class PDSListViaDirectory {
    private String tempDirectory;
    private String formalDirectory;

    public PDSListViaDirectory() {
        setFormalDirectory();
        setTempDirectory();
    }

    /**
     * Returns base names from the temporary directory, in the order that File.list reports them.
     */
    public Enumeration openTempProcessList() {
        Vector v = new Vector();
        File td = new File(tempDirectory);
        if (!td.exists()) {
            System.out.println("file not exists");
        }
        String[] tempList = td.list();
        for (int i = 0; i < tempList.length; i++) {
            String tempfilename = tempList[i];

            // The isFile check drops subdirectories even when their names end in ".xml".
            if (new File(tempDirectory + File.separator + tempfilename).isFile()
                && tempfilename.endsWith(".xml")) {
                // Strips the 4-character ".xml" suffix, so "order.xml" is returned as "order".
                v.add(tempfilename.substring(0, tempfilename.length() - 4));
            }
        }
        return v.elements();
    }

    /**
     * Does the same scan as openTempProcessList, but over the formal directory.
     */
    public Enumeration openFormalProcessList() {
        Vector v = new Vector();
        String[] formalList = new File(formalDirectory).list();
        for (int i = 0; i < formalList.length; i++) {
            String formafilename = formalList[i];
            if (new File(formalDirectory + File.separator + formafilename).isFile()
                && formafilename.endsWith(".xml")) {
                v.add(formafilename.substring(0, formafilename.length() - 4));
            }
        }
        return v.elements();
    }

    /**
     * Takes no argument and reads the current global value, so calling it again picks up a changed
     * PDSGlobal.tempDirectory.
     */
    public void setTempDirectory() {
        this.tempDirectory = PDSGlobal.tempDirectory;
    }

    public void setFormalDirectory() {
        this.formalDirectory = PDSGlobal.formalDirectory;
    }

}
