/*
 * Keeps FTP site entries (display name, host, port, login, firewall and anonymous flags) and
 * stores the whole list as one serialized Vector in data/sites.ser. Every static operation rereads
 * the file with getAll, changes that Vector in memory and rewrites the file with save, so no
 * caller holds a live cache. The static methods are synchronized on the class, so within one JVM
 * only one read-modify-write runs at a time. isDuplicate guards add and modify, and equals picks
 * the entry that modify replaces.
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

public class Site implements Serializable
  {
  /**
   * Relative to the working directory, so the file's location depends on where the program is
   * started.
   */
  protected static final File DIR=new File("./data/");
  protected static final File FILE=new File(DIR,"sites.ser");

  protected String name=null;
  protected String host=null;
  protected int port=0;
  protected String user=null;
  protected String password=null;
  protected boolean useFirewall=false;
  protected boolean anonymous=false;

  public Site()
    {
    // Empty strings rather than nulls keep equals, isDuplicate and the name lookups from
    // dereferencing null; 21 is the standard FTP control port.
    this("","",21,"","",false,false);
    }

  public Site(String host,int port,String user,String password,boolean useFirewall)
    {
    // The host doubles as the display name, and the site is never anonymous.
    this(host,host,port,user,password,useFirewall,false);
    }

  public Site(String name, String host, int port, String user, String password, boolean useFirewall, boolean anonymous)
    {
    this.name=name;
    this.host=host;
    this.port=port;
    this.user=user;
    this.password=password;
    this.useFirewall=useFirewall;
    this.anonymous=anonymous;
    }

  public String getName()
    {
    return name;
    }

  public String getHost()
    {
    return host;
    }

  public int getPort()
    {
    return port;
    }

  public String getUser()
    {
    return user;
    }

  public String getPassword()
    {
    return password;
    }

  public boolean useFirewall()
    {
    return useFirewall;
    }

  public boolean isAnonymous()
    {
    return anonymous;
    }

  /**
   * Compares name, host, user and password ignoring case, and port exactly; the firewall and
   * anonymous flags take no part, so two sites differing only in those compare equal.
   */
  public boolean equals(Site site)
    {
    return (site.name.equalsIgnoreCase(name) &&
    			 site.host.equalsIgnoreCase(host) &&
    			 site.port==port &&
    			 site.user.equalsIgnoreCase(user) &&
    			 site.password.equalsIgnoreCase(password));
    }

  public String toString()
    {
    return (new StringBuffer("Site[Name=").append(name).append(", ").
    															 append("Host=").append(host).append(", ").
    															 append("Port=").append(port).append(", ").
    															 append("User=").append(user).append(", ").
    															 append("Password=").append(password).append(", ").
    															 append("Use Firewall=").append(useFirewall).append("]")).toString();
    }

  public synchronized static Vector getAll() throws java.io.IOException
    {
    Vector all=new Vector();

    // Creating the directory and an empty file up front means the read below can fail only on
    // content, not on a missing path.
    if (!DIR.exists() || !DIR.isDirectory())
      DIR.mkdirs();

    if (!FILE.exists() || !FILE.isFile())
      FILE.createNewFile();

    FileInputStream fin=null;
    ObjectInputStream in=null;

    try
      {
      fin=new FileInputStream(FILE);
      // ObjectInputStream reads the stream header in its constructor, so on a zero-length file
      // this throws EOFException and control lands in the Throwable handler.
      in=new ObjectInputStream(fin);

      // Bytes left after the header mean a stored Vector; a header-only file leaves the empty
      // list.
      if (fin.available()!=0)
        all=(Vector)in.readObject();

      try
        {
        // The half-second pause happens while the class lock is held, so concurrent callers wait
        // as well.
        Thread.sleep(500);
        }
      catch (InterruptedException ie)
        {
        }
      }
    catch (ClassNotFoundException cnfe)
      {
      System.out.println("The Software is corrupted. Please reinstall the software. ");
      }
    catch (Throwable e)
      {
      // an empty file yields an empty list
      if (FILE.length()!=0)
        {
        // Only a non-empty file that cannot be read reaches here, and the original failure is kept
        // as the cause.
        IOException ioe=new IOException("Unable to read stored sites");
        ioe.initCause(e);
        throw ioe;
        }
      }
    finally
      {
      if (fin!=null)
        fin.close();

      if (in!=null)
        in.close();
      }

    return all;
    }

  public synchronized static void save(Vector all) throws java.io.IOException
    {
    if (!DIR.exists() || !DIR.isDirectory())
      DIR.mkdirs();

    if (!FILE.exists() || !FILE.isFile())
      FILE.createNewFile();

    FileOutputStream fout=null;
    ObjectOutputStream out=null;

    try
      {
      // FileOutputStream truncates, so afterwards the file holds exactly the given Vector.
      fout=new FileOutputStream(FILE);
      out=new ObjectOutputStream(fout);

      out.writeObject(all);
      }
    finally
      {
      if (fout!=null)
        fout.close();

      if (out!=null)
        out.close();
      }
    }

  /**
   * Returns the first entry whose name matches ignoring case, or null when none does.
   */
  public synchronized static Site getSite(String name) throws java.io.IOException
    {
    Vector all=getAll();

    for(int i=0;i<all.size();i++)
      {
      Site site=(Site)all.elementAt(i);

      if (site.name.equalsIgnoreCase(name))
        return site;
      }

    return null;
    }

  public synchronized static void add(Site site)
  throws DuplicateSiteException, java.io.IOException
    {
    Vector all=getAll();

    for(int i=0; i<all.size(); i++)
      {
      Site oldSite=(Site)all.elementAt(i);

      // Every stored entry is checked before appending, so a rejected site leaves the file
      // untouched.
      if (oldSite.isDuplicate(site))
        throw new DuplicateSiteException();
      }

    all.addElement(site);
    save(all);
    }

  public synchronized static void remove(String name)
  throws java.io.IOException
    {
    Vector all=getAll();

    for(int i=0; i<all.size(); i++)
      {
      Site oldSite=(Site)all.elementAt(i);

      // Only the first match is removed; the file is rewritten even when no name matched.
      if (oldSite.name.equalsIgnoreCase(name))
        {
        all.removeElementAt(i);
        break;
        }
      }

    save(all);
    }

  public synchronized static void modify(Site oldSite,Site newSite)
  throws DuplicateSiteException, java.io.IOException
    {
    Vector all=getAll();

    for(int i=0; i<all.size(); i++)
      {
      Site site=(Site)all.elementAt(i);

      // A clash with the entry being edited is allowed, so saving a site under its own name does
      // not conflict with itself.
      if (newSite.isDuplicate(site) && !oldSite.equals(site))
        throw new DuplicateSiteException();
      }

    for(int i=0; i<all.size(); i++)
      {
      Site site=(Site)all.elementAt(i);

      if (site.equals(oldSite))
        {
        all.removeElementAt(i);
        // Replacing at the same index keeps the list order; if no entry equals oldSite, the list
        // is saved unchanged.
        all.insertElementAt(newSite,i);
        break;
        }
      }

    save(all);
    }

  /**
   * Two entries clash when their names match ignoring case, or when host and user match ignoring
   * case and the firewall flag is the same. Port and password are ignored, so the same host and
   * user on ports 21 and 2121 still clash.
   */
  public boolean isDuplicate(Site site)
    {
    if (site.name.equalsIgnoreCase(name))
      return true;

    return (site.host.equalsIgnoreCase(host) &&
    	     site.user.equalsIgnoreCase(user) &&
    	     site.useFirewall==useFirewall);
    }
  }
