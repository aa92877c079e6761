package com.garridex.calnero.management.start;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.xml.sax.SAXException;

/**
 * Maps each package name to the first jar path that holds a class in that package. Scanning starts
 * in the constructor.
 */
public class ModuleRegistry {
	public static String organizationKey = "Organization";
	public static String thirdOrgPathKey = "thirdOrgPath";
	public static final String autoApplicationPathKey = "AutoApplicationPath";
	public static final String enactmentServiceKey = "Enactmentservice";

	private Hashtable entries = new Hashtable();
	private PathResolver resolver = new PathResolver();

	public ModuleRegistry(){
		scanLibs();
	}

	/**
	 * Order gives precedence: lib jars first, then third-org paths, then auto-application paths. A
	 * package already mapped keeps its earlier jar.
	 */
	public void scanLibs(){
		File libDir = new File(resolver.getLibDir());
		// A missing lib directory makes list() return null, which is read as no jars.
		String[] entries = libDir.list();
		String fullName = "";
		for(int index=0; entries != null && index < entries.length; index++){
			if(entries[index] != null){
				//If it is a library jar, begin processing.
				if(resolver.isLibraryJar(entries[index])){
					fullName = resolver.getLibDir().concat("/").concat(entries[index]);
					this.registerJar(fullName);
				}
			}
		}

		registerThirdOrgPaths();

		registerAutoApplicationPaths();
	}

	public void registerJar(String jarName){
		try{
			JarFile file = new JarFile(jarName);
			Enumeration jarContents = file.entries();

			while(jarContents.hasMoreElements()) {
				JarEntry e = (JarEntry)jarContents.nextElement();
				String fullClassName = e.getName();
				if(fullClassName.endsWith(resolver.getClassSuffix())){
					//Determine the index of the dot/file separator
					int index = fullClassName.lastIndexOf('/');
					if(index == -1){
						index = fullClassName.lastIndexOf(".");
					}
					//Skip names without any separator
					if(index == -1){
						continue;
					}

					String className =
						fullClassName.substring(0,index).replace
							('/', '.');
					// The first registration wins, so a duplicate package in a later jar is
					// ignored.
					if(!this.containsKey(className)){
						this.put(className,jarName);
					}

				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void registerAutoApplicationPaths() {
		String delimiter = ";";
		StringTokenizer stringTokenizer = null;
		String thirdOrgPaths = null;

		try{
			thirdOrgPaths=readAutoApplicationPath();

			// register auto application paths
			if(thirdOrgPaths!=null&&!thirdOrgPaths.equals("")){
				stringTokenizer = new StringTokenizer(thirdOrgPaths,delimiter);
				while(stringTokenizer.hasMoreTokens()){
					registerJar(stringTokenizer.nextToken());
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void registerThirdOrgPaths() {
		StringTokenizer stringTokenizer = null;
		String delimiter = ";";
		String thirdOrgPaths = null;

		try{
			thirdOrgPaths=readThirdOrgPath();

			// register third org path
			if(thirdOrgPaths!=null&&!thirdOrgPaths.equals("")){
				stringTokenizer = new StringTokenizer(thirdOrgPaths,delimiter);
				while(stringTokenizer.hasMoreTokens()){
					registerJar(stringTokenizer.nextToken());
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns the trimmed Organization/thirdOrgPath property, or null when it is absent or parsing
	 * fails. The declared exceptions are never thrown.
	 */
	public static String readThirdOrgPath() throws IOException,SAXException{
		boolean result=true;
		String thirdOrgPath;

		try{
			PropertyParse propertyParse = new PropertyParse();
			thirdOrgPath = propertyParse.findValue(organizationKey,thirdOrgPathKey);

			if(thirdOrgPath!=null){
				return thirdOrgPath.trim();
			}
		}catch(Exception e){
			result=false;
		}
		return null;
	}

	/**
	 * Same as readThirdOrgPath, but for the Enactmentservice/AutoApplicationPath property.
	 */
	public static String readAutoApplicationPath() throws IOException,SAXException{
		boolean result=true;
		String autoApplicationPaths;

		try{
			PropertyParse propertyParse = new PropertyParse();
			autoApplicationPaths = propertyParse.findValue(enactmentServiceKey,
						autoApplicationPathKey);

			if(autoApplicationPaths!=null){
				return autoApplicationPaths.trim();
			}
		}catch(Exception e){
			result=false;
		}
		return null;
	}

	/**
	 * Returns the current list of the keys
	 * in this collection
	 * @return String[]
	 */
	public String[] keys(){
		if(this.isEmpty()){
			return null;
		}
		//Obtain an array of the keys in the
		//enumeration
		String[] keys = new String[this.size()];
		int index = 0;
		Enumeration allKeys = this.entries.keys();
		while(allKeys.hasMoreElements()){
			keys[index] = (String)allKeys.nextElement();
			index ++;
		}
		return keys;
	}

	/**
	 * Gets an entry from this jar file collection
	 * with a key.
	 * @param key
	 * @return String
	 */
	public String get(String key){
		if(isEmpty()){
			return null;
		}
		return (String)this.entries.get(key);
	}

	/**
	 * Returns all the values present in this collection
	 * @return String[]
	 */
	public String[] values(){
		if(this.isEmpty()){
			return null;
		}
		//Obtain an array of all the values in the
		//enumeration
		String[] values = new String[this.size()];
		int index = 0;
		Enumeration allValues = this.entries.elements();
		while(allValues.hasMoreElements()){
			values[index] = (String)allValues.nextElement();
			index ++;
		}
		return values;
	}

	/**
	 * Adds an entry to this jar file collection.
	 * This collection is not designed to hold
	 * entry duplicates
	 * @param key
	 * @param value
	 */
	public void put(String key, String value){
		if(!this.containsKey(key)){
			this.entries.put(key, value);
		}
	}

	/**
	 * Gets the number of the entries in the collection.
	 * @return int
	 */
	public int size(){
		if(isEmpty()){
			return 0;
		}
		return this.entries.size();
	}

	/**
	 * Returns true if the collection is empty,
	 * false otherwise
	 * @return boolean
	 */
	public boolean isEmpty(){
		if(this.entries.size() == 0){
			return true;
		}
		return false;
	}

	/**
	 * Removes an entry from this collection.
	 * @param key
	 */
	public void removeEntry(String key, String value){
		if(!isEmpty()){
			if(this.containsKey(key)){
				this.entries.remove(key);
			}
		}
	}

	/**
	 * Removes an entry from this collection.
	 * @param key
	 */
	public void remove(String key){
		if(!isEmpty()){
			if(this.containsKey(key)){
				this.entries.remove(key);
			}
		}
	}
	/**
	 * Clears the contents of this collection.
	 *
	 */
	public void clear(){
		// Keys are copied before any removal so that the loop is not driven by a shrinking table.
		int size = this.size();
		String[] keys = keys();
		if(!this.isEmpty()){
			for(int n = 0; n < size; n++){
				this.remove(keys[n]);
			}
		}
	}

	public boolean containsValue(String filePath){
		if(this.isEmpty()){
			return false;
		}
		return this.entries.contains(filePath);
	}

	public boolean containsKey(String content){
		if(this.isEmpty()){
			return false;
		}
		return this.entries.containsKey(content);
	}

	public String toString(){
		return this.entries.toString();
	}
}
