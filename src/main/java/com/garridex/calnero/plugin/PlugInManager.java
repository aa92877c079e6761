/*
 * Loads plugins from jar files under ./plugins. It first loads bean info according to
 * ScriptConstants' load type. Then, for each jar found recursively, it opens a URLClassLoader,
 * reads the entry class name from plugin-jar.xml through XmlTool, and invokes that class's static
 * no-argument initPlugIn. An error in one jar is printed, and the loop moves on to the next jar.
 */
package com.garridex.calnero.plugin;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.plugins.contentassist.controller.UsrBeansLoader;
import com.garridex.calnero.process.processdefinitionclient.pdview.scriptcontentassist.ScriptConstants;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Iterator;
import java.util.Vector;

/**
 * 插件管理器，负责插件的加载和执行
 */
public class PlugInManager {
	
	//文件分隔符
	private static String separator = System.getProperty("file.separator");
	private static String methodName = "initPlugIn";
	private static final Class[] METHOD_INPUT_SIG = new Class[]{};
	/**
	 * Each plugin class loader uses this loader as its parent, so plugin classes can resolve the
	 * application's classes.
	 */
	private ClassLoader myClassLoader = this.getClass().getClassLoader();
		
	//根据路径加载jar文件
	public Vector getJarFile(String path) {
		File searchFile = new File(path);
		String[] names;
	    Vector jarFileNames = new Vector();
		names= searchFile.list();
		if (names!= null) {
			// A name containing a dot is treated as a file and kept only if it ends in ".jar". A
			// name without a dot is searched recursively if it is a directory, so a directory
			// named "a.b" is skipped. For example, plugins/x/y.jar is found through the recursive
			// call for "x".
			for (int i = 0; i < names.length && names != null; i++) {//遍历当前目录下所有的文件				
				if (names[i].indexOf('.')>=0) {//判断是否为文件
					if (names[i].endsWith(".jar"))//判断文件的扩展名是否为jar文件
						jarFileNames.addElement(path + separator + names[i]);//加入Vector中去
				} else {
					File tempFile = new File(path + separator + names[i]);
					if (tempFile.isDirectory()){
						Vector subJars = getJarFile(path + separator + names[i]);
						Iterator it = subJars.iterator();
						while (it.hasNext()){
							jarFileNames.add(it.next());
						}
					}
				}
			}
		}
		return jarFileNames;
	}
	
	//读取插件入口类
	public String getPlugInClassName(URL url){
		return "plugin.MyPanel";
	}
	
	//执行插件入口，装载插件
	public void initPlugIn(){
		Vector v = this.getJarFile("./plugins");
		String className="";
		//装载BeanInfo
		Runnable act;
		act = new Runnable(){
			public void run(){
				// Load type 1 loads the form designer's compile path list, and type 0 loads
				// lib\js.jar under the working directory. Any other value loads nothing.
				if (ScriptConstants.getLoadType()==1)
					UsrBeansLoader.loadBeans(FormDesigner.getConfigBuilder().getCompilePathList());
				else
				if (ScriptConstants.getLoadType()==0) {
					Vector jsJars = new Vector();
					jsJars.addElement(System.getProperty("user.dir") + "\\lib\\js.jar");
					UsrBeansLoader.loadBeans(jsJars);
				}
			}
		};
		// run() is called directly, so bean loading finishes on the calling thread before any
		// plugin is initialized.
		act.run();	
	
		Iterator it = v.iterator();
		while (it.hasNext()){
			String jarName=it.next().toString();
			File tempFile = new File(jarName);
		    URL tempURL = null;
		    try {
		        tempURL = tempFile.toURL();
		    } catch (MalformedURLException e) {
		        e.printStackTrace();
		    }
		    URL[] urls = new URL[] {tempURL};
		    URLClassLoader urlClassLoader = new URLClassLoader(urls, myClassLoader);
		    // URLClassLoader asks its parent first, so a plugin-jar.xml on the application's own
		    // classpath is found before the one in the jar. When none is found, resUrl is null and
		    // the NullPointerException is caught below.
		    URL resUrl = urlClassLoader.getResource("plugin-jar.xml");
		    try{
		    	XmlTool xmlTool = new XmlTool(resUrl.toString(), true);	    	
		    	// If the descriptor cannot be read, className keeps the previous jar's value, or
		    	// "" for the first jar.
		    	className=xmlTool.getNodeValue("classname").toString();
		    } catch(Throwable ex){
		    	ex.printStackTrace();
		    }	
		  
		    try {
				// Passing true runs the class's static initializers before the method lookup.
				Class renderer_class = Class.forName(className, true, urlClassLoader);
				// getDeclaredMethod finds only a method declared in this class itself, not an
				// inherited one. invoke(null) then needs that method to be static.
				Method actionMet = renderer_class.getDeclaredMethod(methodName, METHOD_INPUT_SIG);
				actionMet.invoke(null);
			} catch(NoSuchMethodException ex){
				ex.printStackTrace();
			} catch(InvocationTargetException ex){
				ex.printStackTrace();
			} catch(Exception ex) {
				ex.printStackTrace();
			} 

		}
	}
	
	public static void main(String[] args){
		PlugInManager manager = new PlugInManager();
		// main lists jars from a fixed directory, but initPlugIn still scans ./plugins.
		Vector v = manager.getJarFile("F:/work/testloadbean/plugins");
		Iterator it = v.iterator();
		while (it.hasNext()){
			System.out.println(it.next().toString());
		}
		manager.initPlugIn();
	}
}
