package com.garridex.calnero.hacluster;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 *  tool collections for HA.
 */
 public class Tool
 {

  /**
   * get the stack trace of an exception as text.
   *
   * @param e exception
   * @return the stack trace, cut off before the first "mx4j" occurrence
   */
  public static String getExceptionInfo(Exception e)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintWriter writer = new PrintWriter(out);
    e.printStackTrace(writer);
    writer.flush();
    String full = out.toString();
    // Everything from the first "mx4j" frame on is dropped, keeping the log text short while the
    // frames above it stay.
    int i = full.indexOf("mx4j");
    if(i != -1)
    {
      full = full.substring(0, i) + "...";
    }
    return full;
  }

  /**
   * copy a directory from on path to another
   * @param srcDirectory source directory
   * @param destDirectory target directory
   */
  protected static void copyDirectory(File srcDirectory, File destDirectory) throws Exception
  {
    String seperator = File.separator;

    if(!destDirectory.exists())
    {
      boolean b =  destDirectory.mkdirs();
      // If the target cannot be created, the copy silently does nothing.
      if(!b) return;
    }

    if(srcDirectory.isFile())
    {//means now have to copy a file
      // A single file lands inside the destination directory under its own name.
      copyFile(srcDirectory, new File(destDirectory.getPath() + seperator + srcDirectory.getName()));

    }
    else if(srcDirectory.isDirectory())
    {//means now have to copy a directory
      File[] files = srcDirectory.listFiles();
      for(int i = 0; i < files.length; i++)
      {
        // Each child is copied into destDirectory/srcName, so the tree is rebuilt one level under
        // the destination.
        copyDirectory(files[i], new File(destDirectory.getPath() + seperator + srcDirectory.getName()));
      }
    }
  }

  /**
   * copy a file from on path to another
   * @param src source file
   * @param dest target file
   */
  protected static void copyFile(File src, File dest) throws Exception {
    FileInputStream fin = new FileInputStream(src);
    // The buffer is sized from available() and filled by a single read, so the whole file is
    // expected to come in one call.
    byte[] buf = new byte[fin.available()];
    fin.read(buf);
    fin.close();
    // Deletes any old target first so the new file fully replaces it.
    if(dest.exists()) dest.delete();
    FileOutputStream fos = new FileOutputStream(dest);
    fos.write(buf);
    fos.flush();
    fos.close();
  }
  
  /**
   * for test
   */
  public static void main(String[] args) throws Exception{
    File srcFile = new File("C:\\CalneRo2.1_Server\\flowserver\\");
    File desFile = new File("C:\\share\\test");
  }
}
