package com.garridex.calnero.form.gui.beanload;

import com.garridex.calnero.form.FormDesigner;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;

public class  BeansLoader {
   
   /**
    * Shared across calls: every loadBeans() call clears this Vector and then appends to it, so a
    * call returns only the beans it found.
    */
   private static Vector beans = new Vector();
   private static ImageIcon defaultBeanIcon = new ImageIcon("imgs\\defaultBean.gif");
   public static ClassLoader loader;
   
   public BeansLoader() {
      
   }
   
   static Class beanLoaderClass ;
   
   /**
    * Builds one class loader over every jar found under the working directory's "jars" folder,
    * then registers the beans of each jar. Returns the beans in jar-path order; an empty array if
    * no jars exist.
    */
   public static FormBeanInfo[] loadBeans() {
      
      //** jar包
      beans.removeAllElements();
      Vector jarNames = getJarNames();
      
      URL[] urls = new URL[jarNames.size()];
      
      for( int i=0 ; i < jarNames.size(); i++) {
         String name = (String)jarNames.elementAt(i);
         URL tempURL = null;
         
         try {
            // A jar whose URL cannot be built leaves a null entry in the URL array rather than
            // shortening it.
            tempURL = new File(name).toURL();
         } catch (MalformedURLException e) {
            e.printStackTrace();
         }
         urls[i] = tempURL; 
      }
      
      // Bootstrap the ClassLoaders
      Class loaderClass = beanLoaderClass ;
      // The class is looked up once and cached, so later calls reuse the same parent class loader.
      if (loaderClass == null){
         try {
            loaderClass = Class.forName("com.garridex.calnero.form.gui.beanload.BeansLoader");
         } catch (ClassNotFoundException e) {
            
            throw new NoClassDefFoundError( e.getMessage());
         }
         beanLoaderClass = loaderClass;
      }
      
      ClassLoader myClassLoader =  loaderClass.getClassLoader();
      // Replaced on every call; the bean loader's parent is the loader of this class, so classes
      // already visible to the designer resolve through it.
      loader = new BeanClassLoader( urls, myClassLoader);
      
      for( int i=0 ; i < jarNames.size(); i++) {
         String name =(String)jarNames.elementAt(i); 
         try {
            addBeansInJar(name);
         }
         // Catch *all* load failure errors (including NoClassDefFoundError)
         catch (Throwable ex) {
            System.err.println( name + ": jar load failed: " + ex);
         }
      }
      
      FormBeanInfo[] returnValues = new FormBeanInfo[ beans.size()];
      beans.copyInto(returnValues);
      return returnValues;
   }
   
   /* Reads the jar directory and retrieves the possible beans to display
    * on the palette.
    */
   private static Vector getJarNames() {

      Vector result = new Vector();

      File tempFile = new File(System.getProperty("user.dir"));
      File file = new File(tempFile,"jars");  

      String path = null ;

      try {
         path = file.getCanonicalPath() ;
      } catch( IOException e) {
         e.printStackTrace();
      }

      // If the canonical path fails, path stays null and getJar receives it as is.
      getJar( path , result );


      // bubble-sort the jar paths.
      for( int gap = result.size()-2; gap >= 0; gap--) {
         for( int i=0; i <= gap; i++) {
            String s1 = (String)result.elementAt( i);
            String s2 = (String)result.elementAt( i+1);

            if ( s1.compareTo( s2) > 0) {

               Object tmp = result.elementAt(i);
               result.setElementAt( result.elementAt(i+1), i);
               result.setElementAt( tmp, i+1);
            }
         }
      }

      return result;
   }
   
   private static void getJar( String path , Vector jarFiles) {
      
      String separator = FormDesigner.FILE_SEPARATOR ;
      
      File searchFile = new File( path);
      
         // nothing to search if the path does not exist
      if( !searchFile.exists())
             return;
      
         // only directories are searched, sub-directories recursively
      if( !searchFile.isDirectory() )
            return;
      
      File dFile ;
      
      String[] names = searchFile.list();
               
      for( int i=0 ; i < names.length ; i++) {
         // Names without a dot are treated as possible sub-directories; only exact ".jar" or
         // ".JAR" endings count, so a mixed case like ".Jar" is skipped.
         if( names[i].indexOf('.') >= 0) {
            if(names[i].endsWith(".jar")) 
               jarFiles.addElement(path+separator+names[i]);
            else if (names[i].endsWith(".JAR")) 
               jarFiles.addElement(path+separator+names[i]);
         } else {
            dFile = new File(path+separator+names[i]);
            if( dFile.isDirectory())
               getJar( path+separator+names[i], jarFiles);
         }
      }

   }  


/*
 *  scans a jar file for beans.
 */
private static void addBeansInJar( String jarFile) throws IOException {

   JarLoader jl = new JarLoader( jarFile);

   JarInfo ji = jl.loadJar();


   if (ji == null) {
      System.err.println( "JAR file " + jarFile + " did not load properly!");
      System.err.println( "Check for error messages possibly regarding");
      System.err.println( "problems defining classes" );
      return;
   }

   // Only a warning; the jar still counts as loaded with nothing added.
   if( ji.getCount() == 0) {
      System.err.println( "Jar file " + jarFile + " didn't have any beans!");
   }

   for( int i=0; i < ji.getCount(); i++) {
      String beanName = ji.getName(i);
      BeanInfo bi = ji.getBeanInfo( i);

      // Entries without a BeanInfo are skipped silently.
      if ( bi != null) {
         doAction( ji, bi, beanName);
      }
   }
}



/**
 * Builds one palette entry from a bean's BeanInfo plus its manifest attributes and appends it to
 * the shared bean list.
 */
private static void doAction( JarInfo ji, BeanInfo bi, 
      String beanName){

      String beanDisplayName = null ;
      String beanToolTip     = null ;
      Image img = null;
      FormBeanInfo thisBean = new FormBeanInfo();
      

      BeanDescriptor bd = bi.getBeanDescriptor();
      Class beanClass = bd.getBeanClass();

      String defaultName = beanName;
      // "a.b.Button" gives default name "Button"; a name with no dot is used whole.
      int ix = beanName.lastIndexOf('.');
      if (ix >= 0){
            defaultName = beanName.substring(ix + 1);
      }

      if( beanName.equals( beanClass.getName())) {

            // we have the simple name and we try to fill this out by
            // using the bean info if available.

            if ((beanDisplayName = bd.getDisplayName()) == null){
                   beanDisplayName = defaultName;
            }

            if ((beanToolTip = bd.getShortDescription()) == null) {
                   beanToolTip = defaultName;
            }

            img = bi.getIcon(BeanInfo.ICON_COLOR_16x16);
      } else {
            // Something's wrong.. the bean info class is returning a BeanDescriptor
            // for a different bean than what we found in the manifest... don't
            // pay any attention to the bean info or BeanDescriptor in this case.
            // use the defaultName for the bean name, display name, and tool tip,
            // and use the default bean image
            //
            beanDisplayName = defaultName;
            beanToolTip = beanDisplayName;
            img = null;
      }

      MessageHeader m = ji.getManifestData( beanName);

      Vector dependsOn = new Vector() ;

      // Collects every Depends-On value in the manifest section in order; none gives an empty
      // Vector.
      for( String v = m.findValue( "Depends-On"); v != null; 
            v = m.findNextValue( "Depends-On", v))
      {
            dependsOn.addElement( v);
      }

      // Missing or non-"true" values (case-insensitive) give false.
      boolean designTimeOnly = Boolean.parseBoolean( 
            m.findValue( "Design-Time-Only"));

      String beanType = m.findValue( "Bean-Type");

      // The class name from the descriptor is stored even when the mismatch branch ignored the
      // rest of the descriptor.
      thisBean.setBeanName(beanClass.getName());
      thisBean.setDependsOn(dependsOn);
      thisBean.setDesignTimeOnly(designTimeOnly);
      thisBean.setBeanType(beanType);
      if( img != null) {
         thisBean.setBeanIcon(new ImageIcon(img));
      } else {
         thisBean.setBeanIcon(defaultBeanIcon);
      }

      thisBean.setBeanDisplayName( beanDisplayName);
      thisBean.setBeanToolTip( beanToolTip);
      
      
      beans.addElement(thisBean);
      
      
      
       }


}
