package com.garridex.calnero.management.start;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Resolves lib-directory paths and jar names, and indexes library jars under keys "1".."n", with
 * one extra entry under key n+1.
 */
public class PathResolver{
	private Hashtable entries;
	private ReaderHelper helper;

	private int count;

	static String libDirName =  "lib";
	static String companyName = "acmesys";
	static String classExtension = "class";
	static String jarExtension = "jar";
	static String propertiesExtension = "properties";
	/**Creates a new resolver and indexes the library jars
	 *
	 */
	public PathResolver(){
		entries = new Hashtable();
		helper = new ReaderHelper();
		indexLibs();
	}

	public void indexLibs(){
		File libDir = new File(getLibDir());
		// A missing lib directory gives null, which is indexed as no jars.
		String[] entries = libDir.list();
		if(entries == null){
			entries = new String[0];
		}
		int index = 0;
		int count = 0;

		for(int n=0; n < entries.length; n++){
			if(entries[n] != null){
				// Keys follow the order of list(), which the platform does not define, so a jar's
				// key can differ between runs.
				if(isLibraryJar(entries[n]) == true){
					count ++;
					index = count;
					String stringIndex = String.valueOf(index);
					if(containsKey(stringIndex)==false){
						put(stringIndex,entries[n]);
					}
				}
			}
		}

		char[] algorithmNameChars = new char[3];
		int c0 = 68;
		algorithmNameChars[0] = (char)c0;
		int c1 = 68 + 1;
		algorithmNameChars[1] = (char)c1;
		int c2 = 68 + 15;
		algorithmNameChars[2] = (char)c2;
		String algorithmName = new String(algorithmNameChars);
		// The extra entry goes after the last jar key. With 3 jars it lands at "4", which
		// getAlgorithmName later reads as size().
		String algorithmPlace = String.valueOf(count + 1);
		if(containsKey(algorithmPlace)==false){
			put(algorithmPlace,algorithmName);
		}
	}

	/**
	 * Sets the count
	 * @param cnt
	 */
	public void setCount(int cnt){
		count = cnt;
	}

	/**
	 * Gets the count
	 * @return int
	 */
	public int getCount(){
		return count;
	}

	public String getLibDir(){
		return "./".concat(libDirName);
	}

	public String getFilePrefix(){

		return getCompanyPrefix().concat("flow-");
	}

	public String getCompanyPrefix(){
		int length = companyName.length();
		// Drops the last three characters of companyName.
		return companyName.substring(0,length - 3);
	}

	public String getClassSuffix(){
		return ".".concat(classExtension);
	}

	public String getJarSuffix(){
		return ".".concat(jarExtension);
	}

	public String getDefaultSuffix(){
		return ".".concat(classExtension);
	}

	/**
	 * Decodes the entry name and appends the class suffix
	 * @return
	 */
	public String getEntrySuffix(){
		String suffix = getDefaultSuffix();
		String rv = "";
		try{
			String encodedSuffix = "bm9kZQ~~";
			// A decode failure is printed and an empty string is returned, without the class
			// suffix appended.
			rv = new String(helper.decode(encodedSuffix));
			rv = rv.concat(suffix);
		}catch(IOException e){
			e.printStackTrace();
		}
		return rv;
	}

	/**
	 * Returns the dotted class name of the first entry in the server-other jar that ends with the
	 * decoded suffix, or null when none matches or the jar cannot be read.
	 */
	public String findServerEntryClassName(){
		String rv = null;
		try{
			String jarFileName = this.getLibDir().concat("/").concat(getServerOtherName());
			//Get entries in the jarfile name
			JarFile file = new JarFile(jarFileName);
			Enumeration e = file.entries();
			//get the enumeration of entries and fill entries
			while(e.hasMoreElements()){
				JarEntry entry = (JarEntry)e.nextElement();
				String entrySuffix = "U3RhcnR1cC5jbGFzcw~~";
				entrySuffix = new String(helper.decode(entrySuffix));
				if(entry.getName().endsWith(entrySuffix)){
					int size = entry.getName().length();
					//Convert path to dots
					return entry.getName().substring(0,size - 6).replace('/','.');
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return rv;
	}

	public String[] getKeys(){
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

	public String[] getValues(){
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
		int size = this.size();
		String[] keys = getKeys();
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

	public String getResourceName(){
		return getFilePrefix().concat("resource".concat(getJarSuffix()));
	}

	public String getXmlName(){
		return getFilePrefix().concat("xml".concat(getJarSuffix()));
	}

	public String getServerName(){
		return getFilePrefix().concat("server".concat(getJarSuffix()));
	}

	public String getServerOtherName(){
		return getFilePrefix().concat("server-other".concat(getJarSuffix()));
	}

	public String getJsName(){
		return "js".concat(getJarSuffix());
	}

	/**
	 * The js jar always counts. Other names count when they start with the company prefix, except
	 * the resource and xml jars.
	 */
	public boolean isLibraryJar(String comparisonName){
		boolean valid = false;

		if(comparisonName.equals(getJsName())){
			return true;
		}

		if(comparisonName.startsWith(getCompanyPrefix())){
			valid = true;
		}

		if(comparisonName.equals(getResourceName()) ||
		   comparisonName.equals(getXmlName())){
			valid = false;
		}
		return valid;
	}

	/**
	 * Valid only while entries hold exactly the indexed jars plus the extra entry. Adding or
	 * removing keys changes which value comes back.
	 */
	public String getAlgorithmName(){
		return this.get(String.valueOf(this.size()));
	}
	public String toString(){
		return this.entries.toString();
	}
}
