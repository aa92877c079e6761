/*
 * Reads, writes and deletes process definition files on disk for the web designer, as the
 * file-based side of PDSDManagement. openProcess and saveProcess decode and encode text with the
 * same charset name, looked up under the I18N.language key, so a saved definition reads back
 * unchanged. saveProcess picks its target file from the form of its path argument. The tPath field
 * decides where folder-style paths land, and setTempPath can switch it from the formal to the temp
 * directory.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * <p>Title: JOSP_calneRo</p>
 * <p>Description:
 *  包含 open , delete , save的具体实现
 * </p>
 */
public class PDSTDWebDesignerManagement extends PDSDManagement {
    //得是可以写的目录  设成formal目录
    private String tPath = PDSGlobal.formalDirectory;

    public PDSTDWebDesignerManagement() {
    }

    public String openProcess(String path, String processName) throws IOException{
        //要求path一定要有文件名
        String processInfo;
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            // The whole file goes into one buffer sized from its length and is decoded in one
            // step; a missing path or a directory raises IOException with a localized message
            // instead.
            byte[] b = new byte[(int) file.length()];
            FileInputStream fis = new FileInputStream(file);
            fis.read(b);
            fis.close();
            processInfo = new String(b,I18NTools.getString("com.garridex.calnero.process.processdefinitionserver",
                                                           "I18N.language"));
        } else {
            throw new IOException(I18NTools.
                                  getString("com.garridex.calnero.process.processdefinitionserver", "I18N.29") + "!");
        }
        return processInfo;
    }

    public void deleteProcess(String path, String processName){
        //要求path一定要有文件名
        File file = new File(path);
        file.delete();
    }

    public void saveProcess(String path, String modelName, String processName, String processInfo) throws IOException{

        File file ;
        // A non-blank path with no ".xml" after its first character is taken as a folder under
        // tPath. The target is tPath + separator + path + modelName + ".xml", with nothing added
        // between path and modelName, so path needs a trailing separator: "a/b/" with "m" gives
        // tPath/a/b/m.xml.
        if (path.trim().length() != 0 && path.indexOf(".xml") <= 0) {
            //得到一个根据content_path建立的文件夹
            file = new File(tPath + File.separator + path);
            // A plain file with the folder's name would make mkdirs fail, so it is removed first.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            file.mkdirs();
            //得到一个file文件
            String name = tPath + File.separator + path + modelName + ".xml";

            file = new File(name);
        } else if (path.indexOf("##") > 0) {
            //path的格式为 旧路径##新路径
            String path_old = path.substring(0, path.indexOf("##"));
            // This branch is reached only for a blank path or one holding ".xml", and "##" must
            // come after position 0; the old file is removed and the write goes to the new path.
            String path_new = path.substring(path.indexOf("##") + 2, path.length());
            File oldfile = new File(path_old);
            file = new File(path_new);
            if (oldfile.exists() && oldfile.isFile()) {
                oldfile.delete();
            }
            String formalDir = PDSGlobal.formalDirectory;
            // Only the part after the last backslash names the copy in the formal directory, so
            // "d:\x\a.xml##d:\x\b.xml" renames formal/a.xml to formal/b.xml; this step always uses
            // the formal directory, whatever tPath holds.
            String formal_old = path_old.substring(path_old.lastIndexOf("\\") + 1);
            String formal_new = path_new.substring(path_new.lastIndexOf("\\") + 1);
            File oldFormalFile = new File(formalDir + File.separator + formal_old);
            File newFormalFile = new File(formalDir + File.separator + formal_new);
            if (oldFormalFile.exists() && oldFormalFile.isFile()) {
                oldFormalFile.renameTo(newFormalFile);
            }
        } else {

            file = new File(path);
        }
        // An existing file is deleted and a missing one is created; either way, the
        // FileOutputStream below writes the file anew with only the new bytes.
        if (file.exists() && file.isFile()) {
            file.delete();
        } else {
            file.createNewFile();
        }
        byte[] b = processInfo.getBytes(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver",
                                                            "I18N.language"));
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(b);
        fos.close();
    }



  public void setTempPath(){
      // Only folder-style saves in saveProcess read tPath, so rename-style and direct-path saves
      // are not moved by this.
      tPath = PDSGlobal.tempDirectory;
  }

    protected String seekProcess(String path, String processName) {
        return "";
    }


    /**
     * Stand-alone routine: reads a GB2312 text file, prints it, writes the same bytes to a second
     * file, then writes the text again with the "unicode" charset to a path built from a localized
     * string.
     */
    public static void main(String[] args) throws Exception{

        File f = new File("c:\\aaa.txt");
        byte[] b = new byte[(int) f.length()];
        FileInputStream fis = new FileInputStream(f);
        fis.read(b);
        fis.close();
        String s = new String(b,"gb2312");
        System.out.print(s);
        b = s.getBytes("gb2312");
        FileOutputStream fos = new FileOutputStream(new File("c:\\bbb.txt"));
        fos.write(b);
        fos.close();
        Writer writer = new OutputStreamWriter(new FileOutputStream("\\\\share.example\\VSS\\"+I18NTools.
                                                getString("com.garridex.calnero.process.processdefinitionserver",
                                                         "I18N.57")+"\\ccc.txt"), "unicode");
        writer.write(s);
        writer.close();
    }
}
