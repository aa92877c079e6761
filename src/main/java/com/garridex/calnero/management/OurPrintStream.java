/*
 * A PrintStream that copies every byte to both the wrapped output and a console stream while
 * counting the bytes written. When the count passes about 2 MB, it copies xsl/system.txt into a
 * timestamped file under xsl/log and reopens xsl/system.txt empty. This assumes the wrapped output
 * is writing to that same file.
 */
package com.garridex.calnero.management;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OurPrintStream extends PrintStream {
	public OurPrintStream(PrintStream ps,OutputStream out){
		super(out);
		console = ps;

	}
	PrintStream console = null;

	/**
	 * This is 2 MiB (2 × 1024 × 1024). A rotation happens on the first write that pushes sizeOut
	 * past it, so one large write can make a file exceed the limit.
	 */
	long  logFileSize = 2097152;
	long  sizeOut = 0;

	public void write(byte[] buf, int off, int len) {
		super.write(buf,off,len);
		console.write(buf,off,len);
		sizeOut = sizeOut + len;
		if(sizeOut > logFileSize)
		{
			sizeOut  = 0;
			saveLogFile();
		}
	}

	public void write(int b) {
		super.write(b);
		console.write(b);

		sizeOut ++;
		if(sizeOut > logFileSize)
		{
			sizeOut  = 0;
			saveLogFile();
		}
	}

	private void saveLogFile()
	{

		try
		{
			File f=new File("xsl/system.txt");
			FileInputStream fin=new FileInputStream(f);
			// The whole file is read in one go, using available() as the buffer size.
			byte[] buf=new byte[fin.available()];
			fin.read(buf);
			fin.close();

			File temp=new File("xsl/log");
			if(!temp.exists())
			{
				temp.mkdir();
			}

			SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd_HHmmss");
			File ff=new File("xsl/log/system"+sdf.format(new Date())+".txt");
			if(!ff.exists())
				ff.createNewFile();

			FileOutputStream fos=new FileOutputStream(ff);
			fos.write(buf);
			fos.flush();
			fos.close();

			// The protected field out is replaced. The new FileOutputStream truncates system.txt,
			// so later writes start a fresh file, while the console keeps receiving everything.
			out.close();
			out = new FileOutputStream("xsl/system.txt");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}


}
