package com.garridex.calnero.form.ftpclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Stores all firewall information (host, port, user, password etc.) for transferring files<br>
 * through firewall systems.
 * @see com.garridex.calnero.form.ftpclient.FirewallDlg
 */

public class Firewall
implements Serializable
{
    /**
     * Both paths are relative to the working directory, so save and load use the same file only if
     * it stays the same.
     */
    public static final File DIR = new File("./data/");
    public static final File FILE = new File(DIR, "firewall.dat");
    /**
     * DEFAULT_TYPE is the same as USER_AT_SITE. The field default of 0 matches neither type until
     * a constructor assigns one.
     */
    public static final int USER_AT_SITE = 1, OPEN_SITE = 2, DEFAULT_TYPE = USER_AT_SITE;
    protected String        host                  = null;
    protected int           port                  = 0;
    protected String        user                  = null;
    protected String        password              = null;
    protected boolean       requiresAuthentication= false;
    protected int           type                  = 0;

    /**
     * Default constructor - calls other specialized constructor with default values.<br>
     * Default firewall type is USER_AT_SITE.
     */
    public Firewall()
    {
        // The defaults are an empty host, user and password, port 21, and no authentication.
        this("", 21, "", "", false, USER_AT_SITE);
    }

    /**
     * Constructor - assigns all class variables with given values.
     * @param host The desired firewall host name this Firewall object points to
     * @param port Default port when choosing this firewall to connect
     * @param user User name to login to firewall
     * @param password User password to login to firewall
     * @param requiresAuthentication Specifies if a user name/password is needed to send FTP commands through firewall
     * @param type Firewall type - can be USER_AT_SITE or OPEN_SITE
     */
    public  Firewall(String host, int port, String user, String password, boolean requiresAuthentication, int type)
    {
        this.host                   = host;
        this.port                   = port;
        this.user                   = user;
        this.password               = password;
        this.requiresAuthentication = requiresAuthentication;
        this.type                   = type;
    }

    /**
     * Serializes the given firewall to FILE, creating the data directory and file if needed.
     * @param firewall Firewall to store
     * @exception java.io.IOException If occurs while storing firewall
     */
    public static synchronized void save(Firewall firewall) 
    throws IOException
    {
        // The directory and file are created up front. Opening the output stream would then
        // truncate any existing content.
        if (!DIR.exists() || !DIR.isDirectory()) DIR.mkdirs();
        if (!FILE.exists() || !FILE.isFile()) FILE.createNewFile();
        FileOutputStream fos=null;
        ObjectOutputStream oos=null;
        try
        {
            fos=new FileOutputStream(FILE);
            oos=new ObjectOutputStream(fos);
            oos.writeObject(firewall);
        } finally
        {
            // The object stream is closed before the file stream it wraps.
            if (oos!=null) oos.close();
            if (fos!=null) fos.close();
            oos=null;
            fos=null;
        }
    }

    /**
     * Loads the firewall stored in FILE. If the file is empty or cannot be read,
     * a default Firewall is returned.
     * @return Firewall loaded off disk
     * @exception java.io.IOException If occurs while loading firewall
     */
    public static synchronized Firewall getFirewall() 
    throws IOException
    {
        Firewall firewall=new Firewall();
        FileInputStream fis=null;
        ObjectInputStream ois=null;
        if (!DIR.exists() || !DIR.isDirectory()) DIR.mkdirs();
        if (!FILE.exists() || !FILE.isFile()) FILE.createNewFile();
        try
        {
            fis=new FileInputStream(FILE);
            // On an empty file this constructor throws because it can't read a stream header, so
            // the catch below returns the default Firewall.
            ois=new ObjectInputStream(fis);
            if (fis.available()!=0)
                try
                {
                    firewall=(Firewall)ois.readObject();
                } catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
            try
            {
                // Every successful open pauses for half a second while the class lock is held.
                Thread.sleep(500);
            } catch (InterruptedException e)
            {
            } 
        } catch (Throwable e)
        {
            // unreadable or empty file: keep the default firewall
        }
        if (ois!=null) ois.close();
        if (fis!=null) fis.close();
        ois=null;
        fis=null;
        return firewall;
    }

    /**
     * Returns the host of this Firewall.
     * @return Host corresponding to this Firewall
     * @see com.garridex.calnero.form.ftpclient.Firewall#getPort()
     */
    public String getHost()
    {
        return host;
    }

    /**
     * Returns the port of this Firewall.
     * @return Port corresponding to this Firewall
     * @see com.garridex.calnero.form.ftpclient.Firewall#getHost()
     */
    public int getPort()
    {
        return port;
    }

    /**
     * Returns the user name/ID for this Firewall.
     * @return User name of this Firewall
     * @see com.garridex.calnero.form.ftpclient.Firewall#getPassword()
     * @see com.garridex.calnero.form.ftpclient.Firewall#requiresAuthentication()
     */
    public String getUser()
    {
        return user;
    }

    /**
     * Returns the user password for this Firewall.
     * @return User password of this Firewall
     * @see com.garridex.calnero.form.ftpclient.Firewall#getUser()
     * @see com.garridex.calnero.form.ftpclient.Firewall#requiresAuthentication()
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * Returns true if a user name/password is required<br>
     * to authenticate on this server, otherwise false.
     * @return Is authentication required
     * @see com.garridex.calnero.form.ftpclient.Firewall#getUser()
     * @see com.garridex.calnero.form.ftpclient.Firewall#getPassword()
     */
    public boolean requiresAuthentication()
    {
        return requiresAuthentication;
    }

    /**
     * Returns the Firewall Type.
     * @return type Firewall-Type (USER_AT_SITE or OPEN_SITE)
     */
    public int getType()
    {
        return type;
    }

    /**
     * Compares this Firewall with given firewall. Returns true if host, port, user,
     * password and authentication flag are equal.
     * @param firewall Firewall to compare with this Firewall
     * @return True if both Firewalls are equal, otherwise false.
     */
    public boolean equals(Firewall firewall)
    {
        return  host.equals(firewall.host) &&
                port==firewall.port &&
                user.equals(firewall.user) &&
                password.equals(firewall.password) &&
                requiresAuthentication==firewall.requiresAuthentication;
    }

    /**
     * Returns Firewall as String (Readable information of this firewall).
     * @return Firewall-information as String
     */
    public String toString()
    {
        // The password is included in the returned text as plain text.
        return "Firewall[" +
            "Host=" + host + ", " +
            "Port=" + port + ", " +
            "User=" + user + ", " +
            "Password=" + password + ", " +
            "Requires Authentication=" + requiresAuthentication + ", " +
            "Type=" + type + "]";
    }
}
