package com.garridex.calnero.management.start;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Loads classes from the registered jars before the system loader, decrypting entries of the
 * server jar.
 */
public class JarClassLoader
	extends ClassLoader{
	private PathResolver resolver;
	private ModuleRegistry registry;
	private Decryptor decryptor;
	private Hashtable cache;
	private String label;
	private String rootPath;
	private String classSuffix;

	public JarClassLoader(String rootPath) {
		resolver = new PathResolver();
		registry = new ModuleRegistry();
		decryptor = new Decryptor();
		classSuffix = resolver.getClassSuffix();
		this.rootPath = rootPath;
	}

	/**
	 * Checks this loader's cache, then the registered jars, then the system loader. Any failure,
	 * including a system-loader miss, is rethrown as ClassNotFoundException.
	 */
	public Class loadClass(String name, boolean resolve)
			throws ClassNotFoundException{
		Class clazz = null;

		try{
			//Try to find a loaded class; if it exists,
			//it is returned by default.
			clazz = findLoadedClass(name);
			if(clazz != null){
				return clazz;
			}
			//If it has not already been found, try
			//to find the class in the jar data.

			clazz = findJarClass(name);

			if(clazz == null){
				//If it has not already been found, try to find the
				//system class
				clazz = findSystemClass(name);
			}

			// Resolve the class if requested
			if(resolve && clazz != null){
				resolveClass(clazz);
			}

			return clazz;
		}catch(Exception e){
			throw new ClassNotFoundException(e.toString());
		}
	}

	/**
	 * Finds a class inside the jar registered for its package.
	 * @param name the name of the class to be found
	 * @return the class, or null if it was not found
	 */
	public Class findJarClass(String name)
	throws Exception{
		Class clazz = null;
		try{
			//Determine the package name used as registry key
			int lastDotIndex = name.lastIndexOf('.');
			if(lastDotIndex == -1){
				lastDotIndex = name.length();
			}

			String associatedFile = name.substring(0,lastDotIndex);

			//The jar file registered for the package
			String jarFilePath = registry.get(associatedFile);

			if(jarFilePath != null){
				JarFile file = new JarFile(jarFilePath);
				try{
				// Only the server jar holds encrypted classes
				String shouldDecrypt = resolver.getServerName();
				int shouldVal = 0;

				//Check to see if we should decrypt the file
				//and set the value accordingly
				String decryptPath = resolver.getLibDir().concat(new StringBuffer().append("/").append(shouldDecrypt).toString());
				if(jarFilePath.equals(decryptPath)){
					shouldVal = 1;
				}

				Enumeration e = file.entries();
				while(e.hasMoreElements()){
					JarEntry entry = (JarEntry)e.nextElement();
					String entryName = entry.getName();
					// Compare as a dot separated name
					String classEntry = entryName.replace('/','.');
					// The comparison ignores case, so entry names differing only in case can match
					// the same class.
					if(classEntry.equalsIgnoreCase((name + classSuffix))){
						// A size of -1, meaning unknown, makes defineJarClass fail on a negative
						// array length.
						int size = (int)entry.getSize();
						InputStream stream = file.getInputStream(entry);
						//define the class
						defineJarClass(stream,size,entryName,shouldVal);
						//Now try to find that
						//defined class...
						clazz = this.findLoadedClass(name);
						break;
					}
				}
				}finally{
					// Closing the jar also closes any entry stream opened from it
					file.close();
				}
			}

			//Clazz will be null or filled with a
			//reference to the defined class
			return clazz;
		}
		catch(Exception e){
			throw new ClassNotFoundException(e.toString());
		}
	}

	/**
	 * Map a class file name to a class
	 * @param stream the stream on which the class is stored
	 * @param size The size of the class
	 * @param className The name of the class entry, used for naming
	 * purposes.
	 * @param shouldVal 1 if the class bytes are encrypted
	 * @throws java.io.IOException
	 */
	public void defineJarClass(InputStream stream,
								long size,
								String className,
								int shouldVal)
								throws IOException{
		// Reads exactly size bytes. If EOF comes early, the remainder stays zero.
		byte[] rawClass = null;
		int arraySize = (int)size;
		rawClass = new byte[arraySize];
		byte[] decryptedClass = null;
		int read = 0;
		int classLength = className.length();

		//Read the entry fully
		while (rawClass.length - read > 0) {
			int n = stream.read(rawClass, read, rawClass.length - read);
			if (n == -1) {
				break;
			}
			read += n;
		}

		//Try to decrypt if possible
		try{
			if(rawClass == null){
				return;
			}
			decryptedClass = decryptor.decrypt(rawClass,shouldVal);
			// The slash index is taken from the entry path before conversion, and that index is
			// then applied to the dotted name. Both have the same length, so the offsets line up.
			int index = className.lastIndexOf('/');
			//Eliminate the .class identifier for the class,
			//and clean the string
			className = className.substring(0,classLength - 6).replace('/','.');
			//Only define classes not yet loaded by this loader
			if(this.findLoadedClass(className) == null){
				String packName = "";
				if(index != -1){
					//Extract and convert the package name
					packName = className.substring(0,index).replace('/','.');
				}

				if(this.getPackage(packName) == null){
					if(packName != null){
						// Fixed manifest attributes are given to every package this loader
						// defines.
						definePackage(packName,"j2sdk", "1.4", "sun", "j2sdk", "1.4","sun", null);
					}
				}

				this.defineClass(className, decryptedClass, 0, decryptedClass.length);
			}
		}
		catch(Exception e){
			// A class that cannot be defined is ignored
		}
	}
}
