/*
 * Indexes which jar supplies each package found among the library jars and configured paths,
 * mapping each package name (dotted) to the path of the first jar that supplied it. The
 * constructor creates a StrTransfer, which scans the library directory as it is built, and then
 * calls loadLibraries. loadLibraries loads every library jar from that directory and then the jars
 * listed under two PropertyParse keys, passing each through loadJar into the shared entries table.
 * Because addEntry never replaces a key, the first jar that supplies a package wins, and later
 * reloads add only new packages.
 */
package com.garridex.calnero.management.start;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.xml.sax.SAXException;

/**Use this class to query classes in the environment
 */

public class FileQuery{
    
     public static String organizationKey = "Organization";
     public static String thirdOrgPathKey = "thirdOrgPath";
     public static final String autoAppPathKey = "AutoApplicationPath";
     public static final String enactmentServiceKey = "Enactmentservice";
     /**
      * Package name to jar path; keys and values are both Strings.
      */
     private Hashtable entries;
     /**
      * Supplies the library directory, the file filter and the class suffix; its constructor scans
      * the directory once more.
      */
     private StrTransfer transfer ;
    

    public FileQuery(){
        entries =  new Hashtable();
        transfer  =new StrTransfer();
        loadLibraries();
    }
    
    /**
     * load code in the libray
     *
     */
    public void loadLibraries(){
        // list() returns null when ./lib is missing or is not a directory, and the loop condition
        // then skips it.
        String[] fileNames = new File(transfer.getLibPath()).list();
        for(int i = 0 ; fileNames != null && i <fileNames.length ; i++ ){
            if(fileNames[i] !=null)
            if(transfer.isLibFile(fileNames[i])){
                loadJar(transfer.getLibPath().concat("/").concat(fileNames[i]));
            }
        }
        // Configured jars load after the library directory, so a package already found in ./lib
        // keeps its library jar.
        loadOrgPaths();
        loadAutoAppPaths();
    }
    
    /**
     * load class of one JAR file
     *
     */
    public void loadJar(String jarPath){
        try{
            JarFile jarFile = new JarFile(jarPath);
            Enumeration e = jarFile.entries();
            while(e.hasMoreElements()){
                JarEntry j = (JarEntry)e.nextElement();
                String jarName = j.getName();
                // Only entries ending in ".class" count; resources and directory entries are
                // ignored.
                if(jarName.endsWith(transfer.getClassSuffix())){
                    int pos = jarName.lastIndexOf('/');
                    // With no '/', the class is in the default package: "Foo.class" cuts at the
                    // last '.' and is stored as "Foo".
                    if(pos == -1){
                        pos = jarName.lastIndexOf(".");
                    }
                    if(pos == -1)
                        continue;
                    // For example, "com/x/y/A.class" cuts at its last '/' to "com/x/y", which the
                    // next line turns into "com.x.y".
                    jarName = jarName.substring(0,pos); // keep the package path
                    jarName = jarName.replace('/','.');
                    if(!containsKey(jarName)){
                        addEntry(jarName,jarPath);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * load classes of the third-parties code 
     *
     */
    public void loadAutoAppPaths(){
        Object paths = null;
        String spear = ";" ;
        File[] jarFiles = null;
        StringTokenizer st = null;
        
        try{
         
            paths = getAutoAppPath();
            if(paths !=null){
                if(!paths.equals("")){
                    // The value is a ';'-separated list of jar paths, each passed whole to
                    // loadJar; "a.jar;;b.jar" loads two jars, since empty tokens are dropped.
                    st = new StringTokenizer((String)paths,spear);
                    while(st.hasMoreTokens()){
                        loadJar(st.nextToken());
                    }
                }
            }
        }catch(java.lang.Exception ce){
            ce.printStackTrace();
        }
        
    }
    
    /**
     * load classes of the third-parties code 
     *
     */
    public void loadOrgPaths(){
        String spear = ";" ;
    
        Object paths = null;
        StringTokenizer st = null;
        
        try{
            
            // getOrgPath returns null, never throwing, when the property is absent or reading it
            // fails, so nothing loads in either case.
            paths = getOrgPath();
            
            if(paths !=null){
            
                if(!paths.equals("")){
                    st = new StringTokenizer((String)paths,spear);
                    while(st.hasMoreTokens()){
                        loadJar(st.nextToken());
                    }
                }
                
            }
                
        }catch(Exception e){
            e.printStackTrace();
        }
        
    }
    
    public static String getOrgPath() throws IOException,SAXException{
        String orgPath = null;
        int result=1;
         
        try{
              // Reads thirdOrgPath under the Organization key; the value is trimmed, so
              // surrounding spaces do not become part of the first or last path.
              orgPath = new PropertyParse().getProperty(organizationKey,thirdOrgPathKey);
              if(orgPath != null){
                  return orgPath.trim();
              }
        }catch(Exception e){
            // Any exception reading the property ends in a null return.
            result = 0 ;
        }
        return null;
    }
    
    public static String getAutoAppPath() throws IOException,SAXException{
        String orgPath = null;
        int result = 1;
        try{
            // Reads AutoApplicationPath under the Enactmentservice key, with the same trim and
            // null rules as getOrgPath.
            orgPath = new PropertyParse().getProperty(enactmentServiceKey, autoAppPathKey);
            if(orgPath != null){
                return orgPath.trim();
            }
        }catch(Exception e){
           result =0 ;
        }
        return null;
    }
    
    /**
     * Returns null, not an empty array, when nothing is indexed, and the order follows Hashtable
     * enumeration rather than insertion.
     */
    public String[] getKeys(){
        if(isEmpty())
            return null;
        
        String[] keys = new String[count() ];
        int index = 0 ;
        Enumeration e = entries.keys();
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
        
        return (String)entries.get(key);
    }
    
    public String[] getValues(){
        if(isEmpty())
            return null;
        String[] values = new String[count() ];
        int index = 0 ;
        Enumeration e = entries.elements();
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
       
          entries.put(key,value);
    }
    
    public int count(){
        if(isEmpty())
            return 0 ;
        return entries.size();
    }
    
    public boolean isEmpty(){
        if(entries.size() == 0)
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
            entries.remove(key);
        }
    }
    
    public void removeKey(String key){
        if(isEmpty())
            return ;
        
        if(containsKey(key)){
            entries.remove(key);
        }
    }
    
    public void clear(){
        // The count and the key array are taken before removing, so the loop walks a fixed
        // snapshot; when empty, keys is null and the return below comes first.
        int count = count();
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
        
        // Hashtable.contains searches values, here jar paths, not keys.
        return entries.contains(value);
    }
    
    public boolean containsKey(String key){
        if(isEmpty())
            return false;
        
        return entries.containsKey(key);
    }
    
    public String toString(){
        return entries.toString();
    }
    
    public static void main(String[] args){
          System.out.println("test ....");
          
          try{
              System.out.println("orgpath : "+getOrgPath());
              FileQuery fq =new  FileQuery();
              // The constructor has already loaded these paths, so these calls add only packages
              // not yet indexed.
              fq.loadOrgPaths();
              System.out.println("autuAppPath:" + getAutoAppPath());
              fq.loadAutoAppPaths();
          }catch(Exception e){
              e.printStackTrace();
          }
    }
    
    
}
