/*
 * Reads, writes and deletes process definition files, encoding text with the charset named by the
 * I18N.language resource. saveProcess picks its target from the form of the path: a non-blank path
 * without ".xml" after its first character is a directory under the temp directory, a path with
 * "##" after its first character is an old/new pair for a rename, and anything else is used as
 * given.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class PDSTDManagement extends PDSDManagement {
	
	/**
	 * Captured from PDSGlobal.tempDirectory when the object is built; setTempPath reads it again.
	 */
	private String tPath=PDSGlobal.tempDirectory;

	/*
	 *寻找流程路径，调用读取方法
	 */
	public String openProcess(String path,
					String processName)
					throws IOException {
		File file = new File(path);

		// A missing path or a directory throws IOException before any read.
		if (!file.exists() || !file.isFile()) {
			throw new IOException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.29")+"!"); 			//缺少目录无法找到文件.
		}

		// The buffer is sized from file.length() cast to int and filled by one read call before
		// decoding.
		byte[] b = new byte[(int) file.length()];
		FileInputStream fis = new FileInputStream(file);

		fis.read(b);
		fis.close();
		return new String(b,I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.language"));
	}

	/*
	 * 删除流程
	 */
	public void deleteProcess(String path,String processName) {
		File file=new File(path);
		file.delete();
	}


	public void saveProcess(String path,  String modelName,
			String processName, String processInfo) throws IOException {
		File file;
		// indexOf(".xml")<=0 is true both when ".xml" is absent and when it starts the path.
		if ((path.trim().length() != 0)&&(path.indexOf(".xml")<=0)) {
			// A regular file at the directory's place is deleted so mkdirs can create the
			// directory there.
			file=new File(tPath+ File.separator+path);
			if (file.exists() && file.isFile()){
				file.delete();
			}
			file.mkdirs();
			// path is joined directly to modelName, so it must end with a separator for the file
			// to land inside it; e.g. temp /t, path m1/ and model m1 give /t/m1/m1.xml.
			String name=tPath + File.separator+path+ modelName+".xml";
			file=new File(name);
		} else if (path.indexOf("##")>0) {
			// Splits at the first "##", e.g. a\m1.xml##a\m2.xml gives a\m1.xml and a\m2.xml.
			String path_old=path.substring(0,path.indexOf("##"));
			String path_new=path.substring(path.indexOf("##")+2,path.length());
			File oldfile=new File(path_old);
			file=new File(path_new);
			if (oldfile.exists() && oldfile.isFile()){
				oldfile.delete();
			}
			String formalDir=PDSGlobal.formalDirectory;
			// File names are taken after the last backslash, and the copy in the formal directory
			// is renamed from the old name to the new one.
			String formal_old=path_old.substring(path_old.lastIndexOf("\\")+1);
			String formal_new=path_new.substring(path_new.lastIndexOf("\\")+1);
			File oldFormalFile=new File(formalDir + File.separator+formal_old);
			File newFormalFile=new File(formalDir + File.separator+formal_new);
			if (oldFormalFile.exists() && oldFormalFile.isFile()){
				oldFormalFile.renameTo(newFormalFile);
			}
		} else {

			file=new File(path);
		}

		// An existing file is deleted and a missing one created; the FileOutputStream then writes
		// the whole content either way.
		if (file.exists() && file.isFile()){
			file.delete();
		} else {
			file.createNewFile();
		}
	
		 byte[] b = processInfo.getBytes(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.language"));
		 FileOutputStream fos = new FileOutputStream(file);
		 fos.write(b);
		 fos.close();
	}

	/**
	 * Picks up a change to PDSGlobal.tempDirectory made after construction.
	 */
	public void setTempPath() {
		tPath = PDSGlobal.tempDirectory ;
	}

	protected String seekProcess(String path,String processName) {

		// Always returns an empty string.
		return "" ;
	}
	/**
	 * 全变英文是中文的问题。
	 */
	public static void main(String[] args) throws Exception{
		// Reads a file as GB2312, writes it back as GB2312, then writes the same text with Java's
		// "unicode" charset, which is UTF-16 with a byte-order mark.
		File f=new File("c:\\aaa.txt");
		byte[] b = new byte[(int) f.length()];
		FileInputStream fis = new FileInputStream(f);
		fis.read(b);
		fis.close();
		String processInfo = new String(b,"gb2312");
		System.out.print(processInfo);
		b = processInfo.getBytes("gb2312");
		FileOutputStream fos = new FileOutputStream(new File("c:\\bbb.txt"));
		fos.write(b);
		fos.close();

		Writer writer = new OutputStreamWriter(new FileOutputStream("\\\\share.example\\VSS\\"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.57")+"\\ccc.txt"), "unicode");
		writer.write(processInfo);
        writer.close();
	}
}
