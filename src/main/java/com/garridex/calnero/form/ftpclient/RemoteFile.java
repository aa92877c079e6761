/*
 * Parses one line of an FTP directory listing into a sortable, serializable record holding name,
 * size, date text, permissions and a directory flag. The constructor splits the line on spaces. It
 * treats the line as Unix format if there are at least nine fields and the line starts with a
 * file-type letter, and otherwise as DOS format if there are at least four fields. It throws
 * IllegalArgumentException for anything shorter. Ordering and equality both compare names
 * case-insensitively. The user and check flag are not parsed; callers set them.
 */
package com.garridex.calnero.form.ftpclient;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class RemoteFile implements Serializable, Comparable {

    /**
     * Both parse branches set name, lastModified and permissions, so a constructed object never
     * has them null; user starts as an empty string.
     */
    protected String name = null, lastModified = null, permissions = null, user = "";
    protected boolean isDirectory = false, check = false;
    protected long size = 0;

    public RemoteFile(String unixString) throws IllegalArgumentException {

        // Parse the String passed.
        Vector v = new Vector();
        // The tokenizer skips repeated spaces, so fields are counted by position, with no empty
        // tokens.
        StringTokenizer tk = new StringTokenizer(unixString, " ");
        while( tk.hasMoreTokens() ) {
            String token = tk.nextToken();
            if( token.trim().length() != 0 )
                v.addElement( token.trim() );
        }

        if (v.size() >= 9 &&
            (unixString.startsWith("-") || unixString.startsWith("d") ||
             unixString.startsWith("c") || unixString.startsWith("l") ||
             unixString.startsWith("p") || unixString.startsWith("b")) )
        {
            // all ok, have to parse the string and turn it into a usable object.
            permissions = (String) v.elementAt(0);
            if( permissions.toUpperCase().startsWith("D") )
                isDirectory = true;
            // Unix example: "-rw-r--r-- 1 u g 1024 M D T my file.txt" gives size 1024,
            // lastModified "M D T" and name "my file.txt". A non-numeric size field throws
            // NumberFormatException.
            size = new Long((String) v.elementAt(4)).longValue();
            lastModified = ((String) v.elementAt(5)) + " " + ((String) v.elementAt(6)) + " " + ((String) v.elementAt(7));
            name = "";
            // Fields from the ninth on are rejoined with single spaces, so runs of spaces inside a
            // name collapse to one.
            for (int i = 8; i < v.size(); i++) {
                name += (String) v.elementAt(i);
                if (i + 1 < v.size())
                    name += " ";
            }
        } else if (v.size() >= 4)
        {
            // Otherwise the listing is treated as DOS format: date, time, <DIR> or size, name.
            permissions = " ";
            // A third field of <DIR>, in any case, marks a directory of size 0; otherwise that
            // field must parse as a long.
            if( ((String) v.elementAt(2)).toUpperCase().equals("<DIR>") ) {
                isDirectory = true;
                size = 0;
            }
            else
                size = new Long((String) v.elementAt(2)).longValue();
            lastModified = ((String) v.elementAt(0)) + " " + ((String) v.elementAt(1));
            name = "";
            for (int i = 3; i < v.size(); i++) {
                name += (String) v.elementAt(i);
                if (i + 1 < v.size())
                    name += " ";
            }
        } else
            throw new IllegalArgumentException("Could not convert the String into RemoteFile Object.");
    }

    public String getName() {
        return this.name;
    }

    public String getPermissions() {
        return this.permissions;
    }

    public String getLastModified() {
        return this.lastModified;
    }

    public long getSize() {
        return this.size;
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String s) {
        user = s;
    }

    public boolean isChecked() {
        return this.check;
    }

    public void setCheck(boolean b){
        check = b;
    }

    public boolean isDirectory() {
        return this.isDirectory;
    }

    public boolean isFile() {
        return !this.isDirectory;
    }

    @Override
	public int compareTo(Object obj) {
        // Orders names case-insensitively, so "abc" sorts before "Abd". A non-RemoteFile argument
        // throws ClassCastException.
        RemoteFile rf = (RemoteFile) obj;
        String name2 = rf.getName();

        return this.name.toUpperCase().compareTo(name2.toUpperCase());
    }

    @Override
	public boolean equals(Object obj) {
        // Two entries whose names differ only in case are equal, which matches compareTo.
        RemoteFile rf = (RemoteFile) obj;
        String name2 = rf.getName();

        return this.name.toUpperCase().equals(name2.toUpperCase());
    }


}
