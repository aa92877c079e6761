package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * describe method for accessing FD(Formal process definition)
 * 
 */
public class PDSFDManagement extends PDSDManagement {
	
	/**
	 * Directory for files saved by model name, read when the object is built. setFormalPath reads
	 * it again after PDSGlobal.formalDirectory changes.
	 */
	private String fPath = PDSGlobal.formalDirectory;//stores the value of fPath;
	
	/**
	 * This method stands for opening the process.
	 * @param path - the path of the process
	 * @param processName - the name of the process
	 * @exception IOException This exception stands for the error occurred in I/O processing(Here mainly refers to Files)
	 * to go through the file named path,and turn the contents of the file into String(assuming the contents of the 
	 * file have only one type encoding)
	 */
	@Override
	public String openProcess(String path, String processName)
			throws IOException {

		String processInfo = "";
		File file =null;
		FileInputStream fis=null;

		file = new File(path);
		if(file.exists()&&file.isFile())//judging whether the file exists or not
		{
			// The whole file goes into one buffer sized from its length, which is cast to int.
			byte[] b=new byte[(int)file.length()];
			fis=new FileInputStream(file);
			fis.read(b);
			fis.close();
			// The charset name comes from I18N.language, the same key saveProcess uses, so saved
			// files read back with the same encoding.
			processInfo = new String(b,I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.language"));
		}
		else
		{
			// A missing path, or a path naming a directory, throws IOException with message
			// I18N.29.
			throw new IOException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.29")+"!");
		}
		
		return processInfo;
	}
	
	/**
	 * This method stands for saving the process
	 * @param path - the path of the process
	 * @param modelName - the name of the model
	 * @param processName - the name of the process
	 * @param processInfo - the content of the process
	 * @exception IOException This exception stands for the error occurred in I/O processing(Here mainly refers to Files)
	 * First confirm a File according to parameters,then turn the String processInfo into a byte array using the configured 
	 * I18N charset,and then to write the byte array into the File
	 */
	@Override
	public void saveProcess(String path, String modelName, String processName,
			String processInfo) throws IOException {
		
		 File file = null;
		// A null path throws NullPointerException here.
		if(path.trim().length() != 0)// if destination is not empty
		{		
			file = new File(path);

			
			// An existing file at path is deleted and written again. Any other path is ignored,
			// and the file goes to fPath/modelName.xml; for example, modelName "order" gives fPath
			// + separator + "order.xml".
			if (file.exists() && file.isFile()){ // if exist, then delete
				file.delete();
				}
				else{ 
					String name = fPath+File.separator+modelName+".xml";
						file = new File(name);
					}
		}
		else{ // if empty, then to confirm a new name
			String name = fPath+File.separator+modelName+".xml";
			file = new File(name);
		}
		
		// createNewFile returns false for a file that already exists. The stream below overwrites
		// it in either case.
		file.createNewFile();//new a empty file at the chosen location
		
		byte[] b = processInfo.getBytes(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.language"));
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(b);//fill the file with the parameterized parameter "String processInfo"
		fos.close();
	}
	
	/**
	 * This method stands for deleting the process
	 * @param path - the path of the process
	 * @param processName - the name of the process
	 * to find a file according to the path,and then delete the file named path
	 */
	@Override
	public void deleteProcess(String path, String processName) {

		File file = new File(path);
		// The result of delete is not checked, so a missing file is silently ignored.
		file.delete();//delete the file named path
	}
	
	/**
	 * to set the parameter fPath with the value of parameter "String formalDirectory" in PDSGlobal class
	 */
	public void setFormalPath(){
		this.fPath = PDSGlobal.formalDirectory;
	}
	
	@Override
	protected String seekProcess(String path, String procName) {
		// Always answers an empty string.
		return "";
	}

}
