/*
 * Reads the raw bytes of entries from jars in the resolver's lib directory, and writes held bytes
 * either to one file or split across two. The read methods open each jar whose name starts with
 * the resolver's file prefix and read every entry whose name ends with the wanted suffix, so a
 * later match replaces earlier data. Errors are printed and skipped, so when nothing matches the
 * caller gets the untouched 1024-byte default buffer.
 */
package com.garridex.calnero.management.start;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarException;
import java.util.jar.JarFile;

public class JarBytes {
	
	private PathResolver resolver;
	/**
	 * Stays null until setData receives a non-null array, so getLength and toString throw
	 * NullPointerException before then.
	 */
	private byte[] data = null;
	private boolean written = false;	
	
	public JarBytes(){
		resolver = new PathResolver();
	}
	
	public byte[] readEntryFromLibs(String entryName){
		byte[] data = new byte[1024];
		File libDir = new File(resolver.getLibDir());
		String[] entries = libDir.list();
		String fullName = "";
		
		for(int index=0; index < entries.length; index++){
			if(entries[index] != null){
				if(entries[index].startsWith(resolver.getFilePrefix())){
					try{
						fullName = resolver.getLibDir().concat("/").concat(entries[index]);
						JarFile file =  new JarFile(fullName);
						Enumeration entryList = file.entries();
						while(entryList.hasMoreElements()){
							JarEntry e = (JarEntry)entryList.nextElement();
							if(e.getName().endsWith(getSuffix())){
								InputStream instr = file.getInputStream(e);
								// A single read() may return fewer bytes than the entry holds, and
								// it never fills more than the buffer's 1024 bytes.
								instr.read(data);
								if(data.length <= 0){
									throw(new IOException());
								}							
							}
						}
						
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
		return data;
	}
	
	public byte[] readEntryBytes(){
		getSuffix();
		byte[] data = new byte[1024];
		File libDir = new File(resolver.getLibDir());
		String[] entries = libDir.list();
		
		for(int index=0; index < entries.length; index++){
			if(entries[index] != null){
				if(entries[index].startsWith(resolver.getFilePrefix())){
					try{
						String fullName = resolver.getLibDir().concat("/").concat(entries[index]);
						JarFile file =  new JarFile(fullName);
						Enumeration entryList = file.entries();
						while(entryList.hasMoreElements()){
							JarEntry e = (JarEntry)entryList.nextElement();
							String name = e.getName();
							if(name.endsWith(getSuffix())){
								InputStream instr = file.getInputStream(e);
								// getSize() returns -1 when the size is unknown, and readFully
								// then throws on the negative array size; the catch prints that
								// error.
								long length = e.getSize();
								// readFully sizes the array to the entry, replacing the 1024-byte
								// default.
								data = readFully(instr,(int)length,name);
								instr.read(data);
								if(data.length <= 0){
									throw(new IOException());
								}							
							}
						}
						
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
		return data;
	}
	
	public byte[] readJarEntry(String jarFileName, String entryName) throws JarException {
		byte[] data = new byte[1024];
		try{
			//Get entries in the jarfile name
			JarFile file = new JarFile(jarFileName);
			Enumeration e = file.entries();
			//get the enumeration of entries and fill entries
			while(e.hasMoreElements()){
				JarEntry entry = (JarEntry)e.nextElement();
				// endsWith lets a bare file name match the same name in any folder, so "a.txt"
				// matches "x/y/a.txt".
				if(entry.getName().endsWith(entryName)){
					InputStream instr = file.getInputStream(entry);
					instr.read(data);
					if(data.length <= 0){
						throw(new IOException());
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}
	
	public String getSuffix(){
		return resolver.getEntrySuffix();
	}	
	
	public void setData(byte[] dat){
		if(dat != null){
			data = dat;
		}
	}
	
	public void writeData(String path, byte[] resetData) throws IOException {
		File aFile = new File(path);
		FileOutputStream reset =
			new FileOutputStream(aFile);
		reset.write(this.data);
		reset.close();
		written = true;		
	}
	
	public void writeSplitData(String firstPath,
								String secondPath,
								byte[] resetData)
								throws IOException{
		// Halves the held data length. With a held length of 7, arrayLength is 3: bytes 0–2 of
		// resetData go to the first file, bytes 3–5 to the second, and byte 6 is not written.
		int arrayLength = getLength() / 2;
		if(arrayLength != 0){
			byte[] first = new byte[arrayLength];
			byte[] second = new byte[arrayLength];
			for(int i=0; i < arrayLength; i++){
				first[i] = resetData[i];
				second[i] = resetData[arrayLength + i];
			}
			
			//Each file receives one half of the data
			FileOutputStream reset0 = new FileOutputStream(firstPath);
			reset0.write(first);				
			reset0.close();
			
			FileOutputStream reset1 = new FileOutputStream(secondPath);
			reset1.write(second);
			reset1.close();
			
			written = true;
		}		
	}
	
	public int getLength(){
		return data.length;
	}
	
	public boolean isWritten(){
		return written;
	}	
	
	public String toString(){
		return this.data.toString();
	}
	
	private static byte[] readFully(InputStream in,
									int size,
									String entryName)
									throws IOException {
		byte[] bytes = new byte[size];
		int read = 0;
		
		// Loops because a single read may return fewer bytes than requested. At end of stream it
		// stops, and any unfilled tail stays zero.
		while (bytes.length - read > 0) {
			int n = in.read(bytes, read, bytes.length - read);
			if (n == -1) {
				break;
			}
			read += n;
		}
		return bytes;
	}	
}
