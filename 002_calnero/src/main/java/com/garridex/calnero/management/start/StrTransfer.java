/*
 * Builds the file names used to find library jars and keeps a numbered list of the library files
 * found. The constructor runs scanLibFiles, which stores each matching file in ./lib under keys
 * "1", "2" and so on, then stores one more value under the next number, so getLastValue returns
 * that final entry. Jar names are built from a vendor prefix plus "flow-", and isLibFile uses
 * these names to decide which files count. findStartupClassName and getLocalPropertiesName pass
 * encoded strings through a StringDecoder, with null and an empty string as their respective
 * failure results.
 */
package com.garridex.calnero.management.start;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class StrTransfer{
    
    /**
     * the lib directory name
     */
    static String libDirName = "lib";

    /**
     * the vendor builder name
     */
    static String vendorName = "garridex";

    /**
     * default class suffix
     */
    static String classSuffix = "class";

    /**
     * default jar suffix
     */
    static String jarSuffix = "jar";


    /**
     * default properties suffix
     */
    static String propertiesSuffix = "properties";


    /**
     * Only stored and returned by setCounter and getCounter; nothing else here reads it.
     */
    private int counter;

    /**
     * caching file pair for some file names
     */
    private Hashtable table;
    
    private StringDecoder decoder;

    public StrTransfer(){
        table = new Hashtable();
        decoder = new StringDecoder();
        scanLibFiles();
    }

    /**
     * scan the file names in the library directory
     */
    public void scanLibFiles(){
        int count = 0;
        String libPath = getLibPath();
        String[] fileNames = new File(libPath).list();
        // A missing ./lib gives an empty list, so only the extra entry is stored, under key "1".
        if(fileNames == null){
            fileNames = new String[0];
        }

        for(int i = 0; i < fileNames.length; i++){
            if(fileNames[i] != null){
                if(isLibFile(fileNames[i])){
                    count++;
                    // Keys are numbered only for matching files, so with files a, x and b where
                    // only a and b match, a gets "1" and b gets "2".
                    String key = String.valueOf(count);
                    if(!containsKey(key)){
                        addEntry(key, fileNames[i]);
                    }
                }
            }
        }

        //an extra entry appended after the library files
        int base = 68;
        // Three characters from base, base + 1 and base + 15.
        char[] ch = {(char) base, (char) (base + 1), (char) (base + 15)};
        String value = new String(ch);
        // Stored one past the last library file, so with two library files it sits under "3", the
        // key count() then names for getLastValue.
        String valueKey = String.valueOf(count + 1);
        if(!containsKey(valueKey)){
            addEntry(valueKey, value);
        }
    }

    public void setCounter(int i){
        this.counter = i;
    }

    public int getCounter(){
        return counter;
    }

    /**
     * @return the path of the lib directory.
     */
    public String getLibPath(){

         // Relative to the process working directory, not to any jar or class location.
         return "./".concat(libDirName);
    }

    /** return a file name's flagged prefix.*/
    public String getFilePrefix(){
        // Yields "calnero-", which all flagged jar names below are built from.
        return getVendorPrefix().concat("flow-");
    }

    /**
     * Drops the last three characters of vendorName, so "garridex" (10 chars) becomes "synchro".
     */
    public String getVendorPrefix(){
        // "garridex" has 8 characters, so substring(0, 5) gives "garri"; a vendorName shorter than
        // 3 characters would throw here.
        int len = vendorName.length();
        return vendorName.substring(0,len - 3);
    }

    public String getClassSuffix(){
        return ".".concat(classSuffix);
    }

    public String getJarSuffix(){
        return ".".concat(jarSuffix);
    }

    public String getPropertiesSuffix(){
        return ".".concat(propertiesSuffix);
    }

    public String getLocalPropertiesName(){
        String file = getPropertiesSuffix();
        String name = "";
        // If decoding throws, name is still "" and is returned without the properties suffix.
        try{
            name = new String(decoder.decode("TG9jYWxTdHJpbmc~"));
            name = name.concat(file);
        }catch(IOException ie){
            ie.printStackTrace();
        }
        return name;
    }

    /**
     * @return the determined startup class of the server.
     */
    public String findStartupClassName(){
        String path;
        Enumeration e ;
        JarEntry j;
        String value;

        try{
            // Only the server-other jar, "calnero-server-other.jar", is searched for the
            // startup class.
            path = getLibPath().concat("/").concat(getServerOtherName());
            e = new JarFile(path).entries();
            while(e.hasMoreElements()){
                j = (JarEntry)e.nextElement();
                // The decoded match string is rebuilt for every entry examined.
                value = new String(decoder.decode("U3RhcnR1cC5jbGFzcw~~"));
                if(j.getName().endsWith(value)){
                    int pos = j.getName().length();
                    // The first matching entry wins: its last six characters are dropped and each
                    // '/' becomes '.', giving a dotted class name.
                    return j.getName().substring(0, pos - 6).replace('/','.');
                }
            }
        }
        catch (Exception e1){
            e1.printStackTrace();
        }
        // Null when the jar cannot be opened, decoding fails or no entry matches.
        return null;
    }

    public String[] getKeys(){
        if(isEmpty())
            return null;

        String[] keys = new String[count() ];
        int index = 0 ;
        Enumeration e = table.keys();
        while(e.hasMoreElements()){
            keys[index] = (String)e.nextElement();
            index++;
        }

        return keys;
    }

    /**
     * @param key key
     * @return class path file
     */
    public String getValue(String key ){
        if(isEmpty())
            return null;

        return (String)table.get(key);
    }

    public String[] getValues(){
        if(isEmpty())
            return null;
        String[] values = new String[count() ];
        int index = 0 ;
        Enumeration e = table.elements();
        while(e.hasMoreElements()){
            values[index] = (String)e.nextElement();
            index++;
        }

        return values;
    }


    /**
     * The first value stored for a key is kept; later values for the same key are ignored.
     */
    public void addEntry(String key,String value){
          if(containsKey(key)){
              return;
          }

          table.put(key,value);
    }

    public int count(){
        if(isEmpty())
            return 0 ;
        return table.size();
    }

    public boolean isEmpty(){
        if(table.size() == 0)
            return true;

        return false;
    }

    /**
     * The value argument is not consulted; the key alone decides removal.
     */
    public void removeEntry(String key,String value){

        if(isEmpty())
            return ;


        if(containsKey(key)){
            table.remove(key);
        }
    }

    public void removeKey(String key){
        if(isEmpty())
            return ;

        if(containsKey(key)){
            table.remove(key);
        }
    }

    public void clear(){
        int count = count();
        // The snapshot is taken before removing; when empty, keys is null and the return below
        // comes first.
        String[] keys = getKeys();

        if(isEmpty())
            return;

        for(int i = 0 ; i  <count ; i++ ){
            removeKey(keys[i]);
        }
    }

    public boolean containsValue(String value){
        if(isEmpty())
            return false;

        // Hashtable.contains searches values, here file names, not keys.
        return table.contains(value);
    }

    public boolean containsKey(String key){
        if(isEmpty())
            return false;

        return table.containsKey(key);
    }

    /** return a resource's jar file name. */
    public String getResourceName(){
        // "garriflow-resource.jar"; getXmlName, getServerName and getServerOtherName follow the
        // same pattern.
        return getFilePrefix().concat("resource".concat(getJarSuffix()));
    }

    /** return a xml's jar file name. */
    public String getXmlName(){
        return getFilePrefix().concat("xml".concat(getJarSuffix()));
    }

    /** return the server module's jar file name. */
    public String getServerName(){
        return  getFilePrefix().concat("server".concat(getJarSuffix()));
    }

    public String getServerOtherName(){
        return  getFilePrefix().concat("server-other".concat(getJarSuffix()));
    }

    /** return the js jar file name. */
    public String getJsName(){
        // Always "js.jar", without the vendor prefix.
        return "js".concat(getJarSuffix());
    }

    public boolean isLibFile(String str){
        boolean result = false;

        // Checked first, so "js.jar" is accepted even though it lacks the vendor prefix.
        if(str.equals(getJsName()))
            return true;

        // Only the prefix is checked, not the extension, so "garri-notes.txt" also counts as a
        // library file.
        if(str.startsWith(getVendorPrefix())){
            result = true;
        }


        // The resource and xml jars are excluded even though they carry the prefix; the
        // non-short-circuit '|' simply evaluates both comparisons.
        if(str.equals(getResourceName()) | str.equals(getXmlName())){
            result = false;
        }


        return result;
    }

    public String getLastValue(){
        // Returns the extra value from scanLibFiles, because its key equals the number of entries
        // when keys are contiguous from "1".
        return getValue(String.valueOf(count()));
    }

    public String toString(){
        return table.toString();
    }

    public static void main(String[] args){
        StrTransfer st = new StrTransfer();
        System.out.println(st.getFilePrefix());
        System.out.println(st.findStartupClassName());
        System.out.println(st.getLocalPropertiesName());
        System.out.println(st.getVendorPrefix());
        System.out.println(st.getLastValue());
    }
}
