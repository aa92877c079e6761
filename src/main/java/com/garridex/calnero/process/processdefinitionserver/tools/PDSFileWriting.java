package com.garridex.calnero.process.processdefinitionserver.tools;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionserver.PDSException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * <p>Title: PDSFileWriting</p>
 *
 * <p>Description: this class first judge if the directory exist,
 * if exists, move the file to the directory</p>
 *
 */

public class PDSFileWriting
{
  /**
   * Constructer
   */
  public PDSFileWriting()
  {
  }

  /**
   * Move the exist file to the destination
   *
   * @param sourceFile String
   * @param sourcePath String
   * @param targetPath String
   * @throws IOException
   */
  public void moveFile(String sourceFile, String sourcePath, String targetPath)
    throws IOException
  {
    File sFile = new File(sourcePath + File.separator + sourceFile);

    if (!sFile.exists())
    {
      throw new IOException(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionserver.tools",
        "I18N.0") + "! at com.garridex" +
                            ".calnero.process.processdefinitionserver.tools.PDSFileWriting" +
                            ".moveFile()");
    }

    String newName = targetPath + File.separator + sourceFile;
    // The folder is cut at the last "/", so newName must contain one; with none, lastIndexOf gives
    // -1 and substring throws. E.g. targetPath "/t" and sourceFile "m/p.xml" give folder "/t/m".
    File tFile = new File(newName.substring(0,newName.lastIndexOf("/")));

    if (tFile.exists())
    {
      // A plain file in the folder's place is deleted so mkdirs can make the folder.
      if (tFile.isFile())
      {
        tFile.delete();
      }

    }
    tFile.mkdirs();

    tFile = new File(newName);
    tFile.createNewFile();

    // The whole source is held in memory, and the target is overwritten from its start.
    byte[] b = Files.readAllBytes(sFile.toPath());

    FileOutputStream fos = new FileOutputStream(tFile);
    fos.write(b);
    fos.close();
    // The source is removed only after the copy is written and closed, so a failed write leaves it
    // in place.
    sFile.delete();

  }

  /**
   * Copy the exist file to the destination
   *
   * @param sourceFile String
   * @param sourcePath String
   * @param targetPath String
   * @throws IOException
   */
  public void copyFile(String sourceFile, String sourcePath, String targetPath) throws
    IOException
  {
    File sFile = new File(sourcePath + File.separator + sourceFile);

    if (!sFile.exists())
    {
      throw new IOException(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionserver.tools",
        "I18N.0") + "! at com.garridex" +
                            ".calnero.process.processdefinitionserver.tools.PDSFileWriting" +
                            ".copyFile()");
    }

    String newName = targetPath + File.separator + sourceFile;
    // Same folder rule as moveFile: newName must contain a "/".
    File tFile = new File(newName.substring(0,newName.lastIndexOf("/")));
    if (tFile.exists())
    {
      if (tFile.isFile())
      {
        tFile.delete();
      }

    }
    tFile.mkdirs();
    tFile = new File(newName);
    tFile.createNewFile();

    byte[] b = Files.readAllBytes(sFile.toPath());

    FileOutputStream fos = new FileOutputStream(tFile);
    fos.write(b);
    fos.close();

  }

  /**
   * Rename the file
   *
   * @param oldName String
   * @param newName String
   * @throws PDSException
   */
  public void renameFile(String oldName, String newName) throws PDSException
  {
    File file = new File(oldName);

    // Only the old name's existence is checked. Unlike the other two methods, this one throws
    // PDSException.
    if (!file.exists())
    {
      throw new PDSException(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionserver.tools",
        "I18N.0") + "! at com.garridex" +
                             ".calnero.process.processdefinitionserver.tools.PDSFileWriting" +
                             ".renameFile()");
    }

    File fileNew = new File(newName);
    file.renameTo(fileNew);

  }

}
