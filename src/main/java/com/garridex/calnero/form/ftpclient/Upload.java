/*
 * Records pending uploads (site, remote path, local file, transfer type, progress and resume
 * count) in data/uploads.ftp as one serialized Vector. Each static method rereads the file through
 * getAll, edits the Vector and rewrites the file, and all of them are synchronized on the class.
 * update writes an entry's progress to storage by deleting the entry and reinserting it at its old
 * position. delete and update find entries with equals.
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

public class Upload implements Serializable
  {
  protected static final File PATH=new File("./data/");
  protected static final File FILE=new File(PATH,"uploads.ftp");

  protected File localFile=null;
  protected String remoteFile=null;
  protected Site site=null;
  /**
   * "I" is the FTP image (binary) transfer type code.
   */
  protected String transferType="I";
  protected long bytesTransferred=0;
  /**
   * update increases this by one each time it is called with newAttempt set.
   */
  protected int noOfTimesResumed=0;

  public Upload()
    {
    }

  public Upload(Site site,String remoteFile,File localFile,String transferType)
    {
    this.site=site;
    this.remoteFile=remoteFile;
    this.localFile=localFile;
    this.transferType=transferType;
    }

  public synchronized static Vector getAll() throws java.io.IOException
    {
    Vector all=new Vector();

    if (!PATH.exists() || !PATH.isDirectory())
      PATH.mkdirs();

    if (!FILE.exists() || !FILE.isFile())
      FILE.createNewFile();

    FileInputStream fin=null;
    ObjectInputStream in=null;

    try
      {
      fin=new FileInputStream(FILE);
      in=new ObjectInputStream(fin);

      // Bytes left after the header mean a stored Vector; otherwise the empty list is kept.
      if (fin.available()!=0)
        all=(Vector)in.readObject();

      try
        {
        Thread.sleep(500);
        }
      catch (InterruptedException ie)
        {
        }
      }
    catch (ClassNotFoundException cnfe)
      {
      cnfe.printStackTrace();
      }
    catch (Throwable e)
      {
      // an empty or unreadable file yields whatever has been read so far
      }
    finally
      {
      if (in!=null)
        in.close();

      if (fin!=null)
        fin.close();

      in=null;
      fin=null;
      }

    return all;
    }
  /**
   * Inserts at index when it lies from 0 to size, otherwise appends; with three stored entries,
   * index 3 appends at the end, and so do -1 and 5.
   */
  public synchronized static void save(Upload upload,int index) throws java.io.IOException
    {
    Vector all=getAll();

    if (index>=0 && index<=all.size())
      all.insertElementAt(upload,index);
    else
      all.addElement(upload);

    FileOutputStream fout=null;
    ObjectOutputStream out=null;

    try
      {
      fout=new FileOutputStream(FILE);
      out=new ObjectOutputStream(fout);

      out.writeObject(all);
      }
    finally
      {
      if (out!=null)
        out.close();

      if (fout!=null)
        fout.close();

      out=null;
      fout=null;
      }
    }

  /**
   * Appends the given uploads to what is already stored instead of replacing it, so an entry that
   * is already stored is added a second time.
   */
  public synchronized static void save(Vector uploads) throws java.io.IOException
    {
    Vector all=getAll();

    for(int i=0;i<uploads.size();i++)
      {
      all.addElement((Upload)uploads.elementAt(i));
      }

    FileOutputStream fout=null;
    ObjectOutputStream out=null;

    try
      {
      fout=new FileOutputStream(FILE);
      out=new ObjectOutputStream(fout);

      out.writeObject(all);
      }
    finally
      {
      if (out!=null)
        out.close();

      if (fout!=null)
        fout.close();

      out=null;
      fout=null;
      }
    }

  public synchronized static void delete(Upload upload) throws java.io.IOException
    {
    Vector all=getAll();

    for(int i=0;i<all.size();i++)
      {
      Upload current=(Upload)all.elementAt(i);

      // Only the first equal entry is removed; if none matches, the file is rewritten unchanged.
      if (current.equals(upload))
        {
        all.removeElementAt(i);
        break;
        }
      }

    FileOutputStream fout=null;
    ObjectOutputStream out=null;

    try
      {
      fout=new FileOutputStream(FILE);
      out=new ObjectOutputStream(fout);

      out.writeObject(all);
      }
    finally
      {
      if (out!=null)
        out.close();

      if (fout!=null)
        fout.close();

      out=null;
      fout=null;
      }
    }

  /**
   * Matches on Site.equals, the exact remote path and the absolute local path; transfer type and
   * progress take no part, so an entry still matches itself after update changes its counts.
   */
  public boolean equals(Upload other)
    {
    return (site.equals(other.site) &&
    			 remoteFile.equals(other.remoteFile) &&
    			 localFile.getAbsolutePath().equals(other.localFile.getAbsolutePath()));
    }

  public Site getSite()
    {
    return site;
    }

  public String getRemoteFile()
    {
    return remoteFile;
    }

  public File getLocalFile()
    {
    return localFile;
    }

  public String getTransferType()
    {
    return transferType;
    }

  public long getBytesTransferred()
    {
    return bytesTransferred;
    }

  public int getNoOfTimesResumed()
    {
    return noOfTimesResumed;
    }

  public String toString()
    {
    return (new StringBuffer("Upload[Site=").append(site).append(", ")
    													  .append("RemoteFile=").append(remoteFile).append(", ")
    													  .append("LocalFile=").append(localFile)
    													  .append("]")).toString();
    }

  public void update(long bytesTransferred,boolean newAttempt) throws java.io.IOException
    {
    Vector all=getAll();

    for(int i=0;i<all.size();i++)
      {
      Upload existing=(Upload)all.elementAt(i);

      if (existing.equals(this))
        {
        // delete rereads and rewrites the file, then save rereads it and puts this object back at
        // i, so the entry keeps its place: an entry at index 2 of 5 returns to index 2.
        delete(existing);

        // The fields change only after a stored match is found; with no match nothing is written
        // and this object keeps its old values.
        this.bytesTransferred=bytesTransferred;

        if (newAttempt)
          noOfTimesResumed++;

        save(this,i);
        break;
        }
      }
    }
  }
