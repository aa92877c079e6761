/*
 * Keeps the list of file extensions treated as ASCII, persisted as one serialized Vector in
 * ./data/ascii.dat. getAll returns eight built-in extensions when the file is empty or unreadable,
 * and otherwise returns the Vector that was stored. add and remove read through getAll, change the
 * list, and rewrite the whole file. Every public method is static synchronized, so reads and
 * rewrites share the class lock and never interleave within one JVM.
 */
package com.garridex.calnero.form.ftpclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class AsciiExtensions implements Serializable {

    /**
     * Relative to the working directory, so the data file moves with the directory the program is
     * started from.
     */
    protected  static final File DIR = new File("./data/");
    protected  static final File FILE = new File(DIR, "ascii.dat");

    /**
     * The protected constructor leaves only the static methods for outside callers.
     */
    protected AsciiExtensions() {
    }

    public static synchronized Vector getAll() throws IOException {
        Vector all = new Vector();

        // add a some common ascii type extensions
        all.addElement("TXT");
        all.addElement("BAT");
        all.addElement("C");
        all.addElement("CPP");
        all.addElement("CGI");
        all.addElement("PL");
        all.addElement("HTML");
        all.addElement("HTM");


        // Creating the directory and an empty file up front lets the first read reach the stream
        // constructor. On an empty file the ObjectInputStream constructor throws, which lands in
        // the fallback below.
        if (DIR.exists() == false || DIR.isDirectory() == false) {
            DIR.mkdirs();
        }

        if (FILE.exists() == false || FILE.isFile() == false) {
            FILE.createNewFile();
        }
        FileInputStream fin = null;
        ObjectInputStream in = null;
        try {
            fin = new FileInputStream(FILE);
            in = new ObjectInputStream(fin);
            if ( fin.available() != 0) {
                try {
                    // A stored Vector replaces the defaults entirely rather than adding to them.
                    // After the first add, the file therefore holds the eight defaults plus the
                    // new entry.
                    all = (Vector) in.readObject();
                }
                catch (ClassNotFoundException cnfe) {
                    cnfe.printStackTrace();
                }
            }
            try {
                // Pauses half a second while holding the class lock, which delays every caller,
                // including add, remove and contains, since each of them calls getAll.
                Thread.sleep(500);
            }
            catch (InterruptedException ie) {}

        }
        catch (Throwable e) {
            // unreadable or empty file: fall back to the defaults
            if (in != null) in.close();
            if (fin != null) fin.close();
            in = null;
            fin = null;
            return (all);
        }
        if (in != null) in.close();
        if (fin != null) fin.close();
        in = null;
        fin = null;
        return (all);
    }//end of getAll()





    /**
     * Appends without checking for duplicates, so adding "TXT" stores a second "TXT" after the
     * default one.
     */
    public static synchronized void add(String ext) throws IOException {
        Vector all = getAll();
        all.addElement(ext);

        FileOutputStream fout = null;
        ObjectOutputStream out = null;
        try {
            fout = new FileOutputStream(FILE);
            out = new ObjectOutputStream(fout);
            out.writeObject(all);
        }
        finally {
            if (out != null) out.close();
            if (fout != null) fout.close();
            out = null;
            fout = null;
        }
    }//end of add()




    public static synchronized void remove(String ext) throws IOException {
        Vector all = getAll();
        // Removes only the first case-sensitive match. The file is rewritten even when nothing
        // matched, which also saves the defaults to disk.
        for (int i = 0; i < all.size(); i++) {
            if (ext.equals( (String) all.elementAt(i)) == true) {
                all.removeElementAt(i);
                break;
            }
        }
        FileOutputStream fout = null;
        ObjectOutputStream out = null;
        try {
            fout = new FileOutputStream(FILE);
            out = new ObjectOutputStream(fout);
            out.writeObject(all);
        }
        finally {
            if (out != null) out.close();
            if (fout != null) fout.close();
            out = null;
            fout = null;
        }
    }//end of remove


    public static synchronized boolean contains(String ext) throws IOException {
        Vector all = getAll();
        boolean contains = false;
        for (int i = 0; i < all.size(); i++) {
            // The comparison ignores case, so "txt" matches the default "TXT", unlike remove,
            // which needs the exact case.
            if (ext.equalsIgnoreCase( (String) all.elementAt(i))) {
                contains = true;
                break;
            }//end of if...
        }//end of for()
        return (contains);
    }//end of contains



}//end of AsciiExtensions
