/*
 * Persists invoke and return messages as files under a configured directory. Messages live in an
 * `invoke` and a `return` subdirectory, each as an `<id>.msg` body and an `<id>.properties` file,
 * and invoke messages also get an empty `<id>.ack` marker once acknowledged. Only acknowledged
 * invoke messages are listed for processing, and listing in either direction removes invoke files
 * whose counterpart shows the exchange is done. Most methods are synchronized on the instance, and
 * `acknowledged` and `saveReturnMessage` notify a thread waiting on this object. `config` must run
 * first, because every path is built from `messageDir`.
 */
package com.garridex.calnero.message.connector;

import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.config.Configuration;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class DefaultPersistenceManager extends AbstractComponent
    implements
      PersistenceManager
{

  /**
   * Root of the message store, taken from the MessageDir configuration child. It is null until
   * `config` succeeds.
   */
  private String messageDir;

  /**
   * Each filter matches the text after a file name's last dot; `*` accepts any regular file.
   */
  private FileFilter msgFileter = new EXTFileFilter("msg");

  private FileFilter ackFileter = new EXTFileFilter("ack");

  private FileFilter allFileter = new EXTFileFilter("*");

  public DefaultPersistenceManager()
  {
    super();
  }

  /**
   * get next Id
   */
  public synchronized String getNextId()
  {
    // Millisecond time as the id, raised above the last id given out so that each id is distinct.
    long id = System.currentTimeMillis();
    // For example, if the clock reads 5000 twice in a row, the first call returns 5000 and the
    // second returns 5001.
    if (id <= lastId)
    {
      id = lastId + 1;
    }
    lastId = id;
    return "" + id;
  }

  /**
   * Last id handed out; read and written only inside the synchronized `getNextId`.
   */
  private long lastId = 0;

  public void config(Configuration config) throws ComponentException
  {
    try
    {
      // Any failure reading the value is logged, recorded through ExceptionManagement under
      // ComponentException_0001 and rethrown, so `super.config` is skipped.
      messageDir = config.getChild("MessageDir", false).getValue();
    }
    catch (Exception e)
    {
      getLogger().error(e.getMessage(), e);
      ComponentException oe = new ComponentException();
      oe.setExceptionID("ComponentException_0001");
      oe.setRootCause(e);
      ExceptionManagement.getInstance().saveToExpXML(oe);

      throw oe;
    }
    super.config(config);
  }

  /**
   * saveInvokeMessage
   */
  public synchronized void saveInvokeMessage(String id, String message,
      Properties properties) throws PersistenceException
  {
    File dir = new File(messageDir);
    OutputStream out = null;
    try
    {
      dir = new File(dir, "invoke");
      // The directory is created when it is missing, so saving the first message works on an empty
      // store.
      if (!dir.exists() && !dir.isDirectory())
      {
        dir.mkdirs();
      }
      // The properties are written before the body. The body is encoded with the platform default
      // charset, and the readers decode it the same way.
      File f = new File(dir, id + ".properties");
      out = new FileOutputStream(f);
      properties.store(out, "invoke message");
      out.close();
      f = new File(dir, id + ".msg");
      out = new FileOutputStream(f);
      out.write(message.getBytes());
      out.close();
    }
    catch (Exception ex)
    {
      throw new PersistenceException(ex);
    }
    finally
    {
      try
      {
        out.close();
      }
      catch (Exception ex2)
      {
      }

    }
  }

  /**
   * acknowledged
   */
  public synchronized void acknowledged(String id) throws PersistenceException
  {
    File dir = new File(messageDir);
    try
    {
      dir = new File(dir, "invoke");
      if (!dir.exists() && !dir.isDirectory())
      {
        dir.mkdirs();
      }
      // The empty `.ack` marker is what makes this id show up in `getInvokeMessageIds`.
      // `createNewFile` just returns false if the marker already exists.
      File f = new File(dir, id + ".ack");
      f.createNewFile();
      // Wakes one thread waiting on this object's monitor, such as a poller blocked in `wait` on
      // its persistence manager.
      this.notify();
    }
    catch (Exception ex)
    {
      throw new PersistenceException(ex);
    }
  }

  public synchronized void acknowledgedAll() throws PersistenceException
  {
    File dir = new File(messageDir);
    try
    {
      dir = new File(dir, "invoke");
      if (!dir.exists() && !dir.isDirectory())
      {
        dir.mkdirs();
      }
      // Acknowledges every invoke message that has a body file, whether or not it was acknowledged
      // before.
      File[] files = dir.listFiles(msgFileter);
      for (int i = 0; i < files.length; i++)
      {
        String fileName = files[i].getName();
        // Swaps the 3-letter extension, so "42.msg" becomes "42." plus "ack", giving "42.ack".
        fileName = fileName.substring(0, fileName.length() - 3) + "ack";
        File f = new File(dir, fileName);
        f.createNewFile();
      }
    }
    catch (Exception ex)
    {
      throw new PersistenceException(ex);
    }
  }

  /**
   * Ids of return message
   */
  public synchronized String[] getReturnMessageIds() throws PersistenceException
  {
    File dir = new File(messageDir);
    try
    {
      dir = new File(dir, "return");
      if (!dir.exists() && !dir.isDirectory())
      {
        dir.mkdirs();
      }
      // Ids are the return bodies present; an id without a `.msg` file is not listed even if its
      // `.properties` file exists.
      File[] files = dir.listFiles(msgFileter);
      String[] ids = new String[files.length];
      for (int i = 0; i < files.length; i++)
      {
        String fileName = files[i].getName();

        // Drops the 4-character ".msg", so "42.msg" gives "42".
        ids[i] = fileName.substring(0, fileName.length() - 4);

        File f = new File(messageDir, "invoke/" + ids[i] + ".ack");
        if (f.exists() && f.isFile())
        {// 如果请求消息已经被确认，删除
          // The id is still returned; only the invoke-side files go. Calling this synchronized
          // method from here re-enters the same monitor, which Java allows.
          deleteInvokeMessage(ids[i]);
        }
      }
      return ids;
    }
    catch (Exception ex)
    {
      throw new PersistenceException(ex);
    }
  }

  /**
   * Ids of invoke message
   */
  public synchronized String[] getInvokeMessageIds()
      throws PersistenceException
  {
    File dir = new File(messageDir);
    try
    {
      dir = new File(dir, "invoke");
      if (!dir.exists() && !dir.isDirectory())
      {
        dir.mkdirs();
      }
      // Listing `.ack` files rather than `.msg` files keeps unacknowledged messages out of the
      // result.
      File[] files = dir.listFiles(ackFileter);
      String[] ids = new String[files.length];
      for (int i = 0; i < files.length; i++)
      {
        String fileName = files[i].getName();
        ids[i] = fileName.substring(0, fileName.length() - 4);

        File f = new File(messageDir, "return/" + ids[i] + ".msg");
        if (f.exists() && f.isFile())
        {

          // 如果return消息已经存在，删除invoke消息，
          deleteInvokeMessage(ids[i]);
          // The array keeps its length (one slot per marker), so callers must skip null entries.
          ids[i] = null;
        }

      }

      return ids;
    }
    catch (Exception ex)
    {
      throw new PersistenceException(ex);
    }
  }

  /**
   * Return message by id
   */
  public synchronized String getReturnMessage(String id)
      throws PersistenceException
  {
    File dir = new File(messageDir);
    InputStream in = null;
    try
    {
      dir = new File(dir, "return");
      if (!dir.exists() && !dir.isDirectory())
      {
        dir.mkdirs();
      }
      File f = new File(dir, id + ".msg");
      if (f.exists() && f.isFile())
      {
        in = new FileInputStream(f);
        // The whole file is read into a buffer sized to its length and decoded with the default
        // charset.
        byte[] bytes = new byte[(int) f.length()];
        in.read(bytes);
        return new String(bytes);
      }
    }
    catch (Exception ex)
    {
      throw new PersistenceException(ex);
    }
    finally
    {
      try
      {
        in.close();
      }
      catch (Exception ex)
      {
      }
    }

    // Null means no return body exists for this id.
    return null;
  }

  /**
   * getInvokeMessage
   */
  public synchronized String getInvokeMessage(String id)
      throws PersistenceException
  {

    File dir = new File(messageDir);
    InputStream in = null;
    try
    {
      dir = new File(dir, "invoke");
      if (!dir.exists() && !dir.isDirectory())
      {
        dir.mkdirs();
      }

      File f = new File(dir, id + ".msg");
      if (f.exists() && f.isFile())
      {
        in = new FileInputStream(f);
        byte[] bytes = new byte[(int) f.length()];
        in.read(bytes);
        return new String(bytes);
      }
    }
    catch (Exception ex)
    {
      throw new PersistenceException(ex);
    }
    finally
    {
      try
      {
        in.close();
      }
      catch (Exception ex)
      {
      }
    }

    return null;
  }

  /**
   * deleteInvokeMessage
   */
  public synchronized void deleteInvokeMessage(String id)
      throws PersistenceException
  {
    File dir = new File(messageDir);
    InputStream in = null;
    try
    {
      dir = new File(dir, "invoke");
      if (!dir.exists() && !dir.isDirectory())
      {
        dir.mkdirs();
      }
      File f = new File(dir, id + ".msg");
      // `File.delete` returns false for a missing file instead of failing, so an id with only some
      // of its files present is still cleared.
      f.delete();
      f = new File(dir, id + ".properties");
      f.delete();
      f = new File(dir, id + ".ack");
      f.delete();
    }
    catch (Exception ex)
    {
      throw new PersistenceException(ex);
    }
  }

  /**
   * saveReturnMessage
   */
  public synchronized void saveReturnMessage(String id, String message,
      Properties properties) throws PersistenceException
  {
    File dir = new File(messageDir);
    OutputStream out = null;
    try
    {
      dir = new File(dir, "return");
      if (!dir.exists() && !dir.isDirectory())
      {
        dir.mkdirs();
      }
      File f = new File(dir, id + ".properties");
      out = new FileOutputStream(f);
      properties.store(out, "return message");
      out.close();
      f = new File(dir, id + ".msg");
      out = new FileOutputStream(f);
      out.write(message.getBytes());
      out.close();

      // Notifies after both files are written, so a woken waiter finds the complete return
      // message.
      this.notify();
    }
    catch (Exception ex)
    {
      throw new PersistenceException(ex);
    }
    finally
    {
      try
      {
        out.close();
      }
      catch (Exception ex2)
      {
      }

    }
  }

  /**
   * deleteReturnMessage
   */
  public synchronized void deleteReturnMessage(String id)
      throws PersistenceException
  {
    File dir = new File(messageDir);
    InputStream in = null;
    try
    {
      dir = new File(dir, "return");
      if (!dir.exists() && !dir.isDirectory())
      {
        dir.mkdirs();
      }
      File f = new File(dir, id + ".properties");
      f.delete();
      f = new File(dir, id + ".msg");
      f.delete();
    }
    catch (Exception ex)
    {
      throw new PersistenceException(ex);
    }
  }

  /**
   * Accepts regular files by extension. A null extension matches names without a dot, `*` matches
   * any file, and an empty extension matches names ending in a dot.
   */
  class EXTFileFilter implements FileFilter
  {
    private String ext;

    EXTFileFilter(String ext)
    {
      this.ext = ext;
    }

    public boolean accept(File file)
    {
      if (file.isDirectory()) return false;
      String fileName = file.getName();
      if (ext == null)
      {
        return fileName.indexOf('.') < 0;
      }
      if (ext.equals("*")) return true;

      // The extension is taken after the last dot, so "a.b.msg" matches "msg" but not "b.msg".
      int lindex = fileName.lastIndexOf('.');
      if (lindex < 0) return false;
      if (lindex == fileName.length() - 1) return ext.equals("");

      return ext.equals(fileName.substring(lindex + 1));
    }

  }

  /**
   * Reads the stored metadata of an invoke message. A missing `.properties` file makes
   * `FileInputStream` throw, and that surfaces as PersistenceException.
   */
  public Properties getInvokeMessageProperties(String id)
      throws PersistenceException
  {
    Properties p = new Properties();
    File dir = new File(messageDir);
    InputStream in = null;
    try
    {
      dir = new File(dir, "invoke");
      if (!dir.exists() && !dir.isDirectory())
      {
        dir.mkdirs();
      }
      in = new FileInputStream(new File(dir, id + ".properties"));
      p.load(in);
    }
    catch (Exception ex)
    {
      throw new PersistenceException(ex);
    }
    finally
    {
      try
      {
        in.close();
      }
      catch (Exception ex)
      {
      }
    }
    return p;
  }

  /**
   * Mirror of `getInvokeMessageProperties` for the `return` directory, with the same failure when
   * the file is absent.
   */
  public Properties getReturnMessageProperties(String id)
      throws PersistenceException
  {

    Properties p = new Properties();
    File dir = new File(messageDir);
    InputStream in = null;
    try
    {
      dir = new File(dir, "return");
      if (!dir.exists() && !dir.isDirectory())
      {
        dir.mkdirs();
      }
      in = new FileInputStream(new File(dir, id + ".properties"));
      p.load(in);
    }
    catch (Exception ex)
    {
      throw new PersistenceException(ex);
    }
    finally
    {
      try
      {
        in.close();
      }
      catch (Exception ex)
      {
      }
    }
    return p;
  }
}
