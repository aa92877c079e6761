package com.garridex.calnero.form.ftpclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 *Keeps the pending downloads and uploads in log files.
 */
public class Log implements Serializable{
	/**
	 * The paths are relative to the process working directory, so the log location changes with
	 * the folder the program is started from.
	 */
	protected final static File PATH=new File("./logs/");
	protected final static File DOWNLOADS_FILE=new File(PATH, "downloads.log");
	protected final static File UPLOADS_FILE=new File(PATH, "uploads.log");
	
	/**
	 *Get all the pending downloads.
	 */
	public static synchronized Vector getAllDownloads() throws IOException{		
		// Stays empty when the file is empty, so callers get an empty Vector; a file that cannot
		// be read raises an IOException.
		Vector v=new Vector();
		
		//If the "/logs" directory does not exists, create it.
		if(!PATH.exists() || !PATH.isDirectory())
			PATH.mkdirs();
		
		//If the file "downloads.log" does not exist, then create an empty log file.
		if(!DOWNLOADS_FILE.exists() || !DOWNLOADS_FILE.isFile())
			DOWNLOADS_FILE.createNewFile();
		
		//Read the file and return the vector 
		FileInputStream fin=null;
		ObjectInputStream in=null;
		
		try{
			fin=new FileInputStream(DOWNLOADS_FILE);
			in=new ObjectInputStream(fin);
			// A file that was just created is 0 bytes long; this check skips readObject so the
			// empty file reads as no entries.
			if(fin.available() != 0){
				//If the file is not empty...
				v=(Vector)in.readObject();//Read the vector
			}
			
			// Adds a half-second pause to every call, including each save and delete, because they
			// all read through this method.
			try{Thread.sleep(500);}catch(InterruptedException ie){}
		}catch(ClassNotFoundException cnfe){cnfe.printStackTrace(); //Should never occur...
		}catch(Throwable e){
			//An empty log has no stream header and reads as no entries; any other failure is reported
			if(DOWNLOADS_FILE.length() != 0)
				throw (IOException)new IOException("Cannot read "+DOWNLOADS_FILE).initCause(e);
		}finally{
			if(in != null)
				in.close();
			if(fin != null)
				fin.close();
			in=null;
			fin=null;
		}
		
		// When the file is empty, v is still the empty Vector from the start.
		return v;
	}
	
	/**
	 *Add the Download to the download log file.
	 */
	public static synchronized void save(Download d) throws IOException{
		//Add the download instance to the Vector
		Vector v=getAllDownloads();
		// save reads the full list, appends one entry and rewrites the whole file, so the method
		// lock is what stops two updates from losing each other's changes.
		v.addElement(d);
		
		//Write the Vector to the file
		FileOutputStream fout=null;
		ObjectOutputStream out=null;
		
		try{
			// The stream truncates the file when it opens, so a failure during writeObject can
			// leave the log empty or cut short.
			fout=new FileOutputStream(DOWNLOADS_FILE);
			out=new ObjectOutputStream(fout);
			out.writeObject(v);
		}finally{
			if(out != null)
				out.close();
			if(fout != null)
				fout.close();
			out=null;
			fout=null;
		}
	}
	
	/**
	 *Delete the Download from the download log file.
	 */
	public static synchronized void delete(Download d) throws IOException{
		//Delete the download instance from the Vector
		Vector v=getAllDownloads();
		for(int i=0; i<v.size();i++){
			Download d1=(Download)v.elementAt(i);
			// Matching relies on Download.equals, and only the first match is removed, so each
			// call removes at most one duplicate.
			if(d1.equals(d)){
				v.removeElementAt(i);
				break;
			}
		}
		
		//Write the Vector to the file		
		FileOutputStream fout=null;
		ObjectOutputStream out=null;
		
		try{
			fout=new FileOutputStream(DOWNLOADS_FILE);
			out=new ObjectOutputStream(fout);
			out.writeObject(v);
		}finally{
			if(out != null)
				out.close();
			if(fout != null)
				fout.close();
			out=null;
			fout=null;
		}
	}
	
	/**
	 *Get all the pending uploads.
	 */
	public static synchronized Vector getAllUploads() throws IOException{		
		Vector v=new Vector();
		
		//If the "/logs" directory does not exists, create it.
		if(!PATH.exists() || !PATH.isDirectory())
			PATH.mkdirs();
		
		//If the file "uploads.log" does not exist, then create an empty log file.
		if(!UPLOADS_FILE.exists() || !UPLOADS_FILE.isFile())
			UPLOADS_FILE.createNewFile();
		
		//Read the file and return the vector 
		FileInputStream fin=null;
		ObjectInputStream in=null;
		
		try{
			fin=new FileInputStream(UPLOADS_FILE);
			in=new ObjectInputStream(fin);
			// Unlike getAllDownloads, this read has no half-second pause.
			if(fin.available() != 0)	//If the file is not empty...
				v=(Vector)in.readObject();	//Read the vector
			
		}catch(ClassNotFoundException cnfe){cnfe.printStackTrace(); //Should never occur...
		}catch(Throwable e){
			//An empty log has no stream header and reads as no entries; any other failure is reported
			if(UPLOADS_FILE.length() != 0)
				throw (IOException)new IOException("Cannot read "+UPLOADS_FILE).initCause(e);
		}finally{
			if(in != null)
				in.close();
			if(fin != null)
				fin.close();
			in=null;
			fin=null;
		}
		
		return v;
	}
	
	/**
	 *Add the Upload to the upload log file.
	 */
	public static synchronized void save(Upload d) throws IOException{
		//Add the uploads instance to the Vector
		Vector v=getAllUploads();
		v.addElement(d);
		
		//Write the Vector to the file
		FileOutputStream fout=null;
		ObjectOutputStream out=null;
		
		try{
			fout=new FileOutputStream(UPLOADS_FILE);
			out=new ObjectOutputStream(fout);
			out.writeObject(v);
		}finally{
			if(out != null)
				out.close();
			if(fout != null)
				fout.close();
			out=null;
			fout=null;
		}
	}
	
	/**
	 *Delete the Uploads from the upload log file.
	 */
	public static synchronized void delete(Upload d) throws IOException{
		//Delete the upload instance from the Vector
		Vector v=getAllUploads();
		// Matching relies on Upload.equals, and the loop stops after the first match.
		for(int i=0; i<v.size();i++){
			Upload d1=(Upload)v.elementAt(i);
			if(d1.equals(d)){
				v.removeElementAt(i);
				break;
			}
		}
		
		//Write the Vector to the file		
		FileOutputStream fout=null;
		ObjectOutputStream out=null;
		
		try{
			fout=new FileOutputStream(UPLOADS_FILE);
			out=new ObjectOutputStream(fout);
			out.writeObject(v);
		}finally{
			if(out != null)
				out.close();
			if(fout != null)
				fout.close();
			out=null;
			fout=null;
		}
	}
}
