package com.garridex.calnero.encrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

public class  MakeFile{
	String directoryfile;
	String jarFile;
	int index;	

	//  set the path of the class directory and the jar .
	public MakeFile(){
		index=0;
		directoryfile="com";
		jarFile="calnero-server.jar";
	}
	public MakeFile(String dirPath){
		if (dirPath!=null){
			dirPath="./".concat(dirPath);
			index=dirPath.length()+1;
			directoryfile=dirPath.concat("/com");
		}
		else {
			directoryfile="./".concat("/com");
			index=3;
		}
		jarFile="./lib/calnero-server.jar";
	}

	public MakeFile(String dirPath,String jarPath){
		if (dirPath!=null){
			dirPath="./".concat(dirPath);
			index=dirPath.length()+1;
			directoryfile=dirPath.concat("/com");
		}
		else {
			directoryfile="./".concat("/com");
			index=3;
		}
		if (jarPath!=null)				
		{
			jarPath="./".concat(jarPath);
			jarFile=jarPath.concat("/calnero-server.jar");
		}
		else
			jarFile="calnero-server.jar";
	}


	public void makeJarFile(){
		try {
			FileOutputStream out=new FileOutputStream(jarFile);
			JarOutputStream jarOut=new JarOutputStream(out);
			fileOperate(jarOut,null,directoryfile.trim());
			jarOut.close();
			out.close();		
		}
		catch (IOException  e) {
			System.out.println(e);
		}
	}

	public void dirOperate(JarOutputStream jarOut,String currentPath,String fileName){
		String path=currentPath.concat(fileName);
		File tempFile=new File(path);
		String[] temp=tempFile.list();

		if (temp.length<=0){
			try {
				String entryPath=path.concat("/");
				if (!entryPath.startsWith("com"))
					entryPath=entryPath.substring(index,entryPath.length());

				JarEntry dirEntry=new JarEntry(entryPath);
				jarOut.putNextEntry(dirEntry);
			} 
			catch (Exception  ex){
				System.out.println(ex);
			}                                                                    
		}
		else{
			for(int j=0;j<temp.length;j++){
				fileOperate(jarOut,path,temp[j].trim());
			}
		}
	}

	public void fileOperate(JarOutputStream jarOut,String currentPath,String fileName){
		if (currentPath==null){
			currentPath=new String();
		}
		else {
			currentPath=currentPath.concat("/");
		}                           
		String path=currentPath.concat(fileName);

		File tempFile=new File(path);
		if (tempFile.isDirectory()){
			dirOperate(jarOut,currentPath,fileName);
		}
		else{
			try{
				FileInputStream in=new FileInputStream(path);                              
				String entryPath=path;                                      
				if (!entryPath.startsWith("com"))
					entryPath=entryPath.substring(index,entryPath.length());
				JarEntry entry=new JarEntry(entryPath);
				jarOut.putNextEntry(entry);
				byte[] buffer=new byte[512];
				int nNumber;
				while((nNumber=in.read(buffer))!=-1){
					jarOut.write(buffer,0,nNumber);
				}
				in.close();
			}
			catch (Exception ex){
				System.out.println(ex);
			}
		}
	}

	public static void main(String[] args) {
		System.out.println("Create calnero-server.jar file:");

		
		int size=args.length;
		switch(size){
		case 0: {
			MakeFile  mf=new MakeFile();
			mf.makeJarFile();
			break;
		}
		case 1: {
			MakeFile mf=new MakeFile(args[0]);
			mf.makeJarFile();
			break;
		}
		case 2:{
			MakeFile mf=new MakeFile(args[0],args[1]);
			mf.makeJarFile();
			break;
		}
		default:{
			System.out.println("Error args input !");
		}
		}
		
	}

}
