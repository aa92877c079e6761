/*
 * Defines classes from jars found in the lib directory, passing each class file through
 * Decrypt.decipher before defineClass. loadClass first checks already-loaded classes, then tries
 * selfFind, and falls back to the system loader only when selfFind returns null. selfFind asks the
 * FileQuery for a jar keyed by the class's package, finds the matching entry, and hands its bytes
 * to process. The StrTransfer instance supplies the ".class" suffix and the server jar path that
 * chooses the decipher flag.
 */
package com.garridex.calnero.management.start;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SynchroLoader extends ClassLoader {
    private String ctype;
    private String baseDir;
    private Hashtable hashKey;
    private String algorithm;
    
    private StrTransfer st=new StrTransfer();
    private FileQuery fq=new FileQuery();
    private Decrypt decrypt=new Decrypt();
    
    public SynchroLoader(String baseDir){
    	ctype=st.getType();
        this.baseDir = baseDir;
    }

    /**
     * Classes found through selfFind take precedence over the system class path. Any exception,
     * including one from findSystemClass, is rethrown as a new ClassNotFoundException that carries
     * only the original's text.
     */
    public Class loadClass(String name, boolean resolve) throws ClassNotFoundException{
        
    	Class clasz=null;
    	try{
            clasz = findLoadedClass(name); 
            if(clasz != null) return clasz;
          
    		clasz=selfFind(name);
    		if(clasz==null)
    			clasz = findSystemClass(name);
          
            if(resolve && clasz != null) 
            	resolveClass(clasz);
    	}catch(Exception ie){
			throw new ClassNotFoundException(ie.toString());
    	}
        return clasz;
    }  
    
    public Class selfFind(String name)throws Exception{
        Class clasz=null;
        int index=name.lastIndexOf('.');
        // The lookup key is the package part of the name: "a.b.C" looks up "a.b", and a name with
        // no dot uses the whole name.
        if(index==-1)index=name.length();
		String search=name.substring(0,index);
		String temfile=fq.getValue(search);
        try{
	    	if(temfile!=null){
	    		JarFile jarFile = new JarFile(temfile);
	    		try{
	    		
	    		String temp=st.getServerJar();
	    		temp=st.getLib().concat("/"+temp);
	    		// Flag is 1 only when the jar is lib/calnero-server.jar, and it is passed to
	    		// decipher to select its mode.
	    		int flag=temfile.equals(temp)?1:0;
	    		
	    		Enumeration enumer=jarFile.entries();
	    		JarEntry entry; 
	    		String relataclass;
	    		String className;
				
	    		while(enumer.hasMoreElements()) { 
	    		    entry = (JarEntry)enumer.nextElement();
	    		    
	    		    relataclass = entry.getName();
	    		    className = relataclass.replace('/', '.');
					// Entry "a/b/C.class" becomes "a.b.C.class" and matches name "a.b.C" plus
					// ctype, ignoring case.
					if(className.equalsIgnoreCase(name+ctype)){
						// The array size comes from the entry's recorded size.
						int relatesize=(int)entry.getSize();
						InputStream relateinput=jarFile.getInputStream(entry);
					        
						process(relateinput,relatesize,relataclass, flag);
						// process returns nothing, so the class is fetched back from the loader;
						// if process failed quietly this is null and loadClass falls back to the
						// system loader.
						clasz = findLoadedClass(name);
						break;
					}
			    } 
	    		}finally{
	    			// Closing the jar also closes any entry stream opened from it
	    			jarFile.close();
	    		}
	    	}
        }catch(Exception ie){
			throw new ClassNotFoundException(ie.toString());
    	}
    	
        return clasz;
    }  

	public void process(InputStream input, long size, String name, int flag)
		throws IOException {	
		Class declass=null;
		int len=(int)size;
		byte[] data = new byte[len];
		int strlen=name.length();
		int bytesRead = 0;
		// Reads until the array is full or the stream ends; a short stream leaves the remaining
		// bytes zero.
		for (int offset = 0; len - offset > 0; offset += bytesRead) {		
		   bytesRead = input.read(data, offset, len - offset);
		   if (bytesRead == -1)break;
		}
		try{
			if(data==null)return;
			data=decrypt.decipher(data, flag);
			// The position is taken on the slash path, but since replace keeps the length it is
			// also the last dot in the converted name: "a/b/C.class" gives position 3, name
			// "a.b.C", and package "a.b".
			int position=name.lastIndexOf('/');
			// Removes the six-character ".class" suffix.
			name=name.substring(0,strlen-6);
			name=name.replace('/', '.');
			declass=findLoadedClass(name);
			if(declass==null){
			    int idx =name.lastIndexOf('.');
			    String packagename="";
			    if(position != -1) {
			   		packagename = name.substring(0, position);
			   		packagename = packagename.replace('/', '.');
			    }
			    Package depace=null;	  
			    
			    depace = getPackage(packagename);
			    // A package is defined only once per loader; getPackage also finds packages that
			    // parent loaders already know.
			    if(depace == null && packagename!=null){ 
				   depace=definePackage(packagename , "j2sdk", "1.4", 
				   	 	"sun" , "j2sdk", "1.4", "sun", null);
			    }
		
			    declass = defineClass(name, data, 0, data.length);

			}
		}catch(Exception ex){
			
		}
    }
}
