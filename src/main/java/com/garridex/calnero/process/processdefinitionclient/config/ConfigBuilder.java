/*
 * Loads an XML configuration through XMLUtilities, keeps several lists of element text in Vectors,
 * and writes later changes both to those lists and to the parsed tree. build must run first: it
 * records the location, parses it and fills the opened-process, compile-path and predefined-action
 * lists, which stay null until then. Each setter or add/remove method changes a Vector and then
 * the matching nodes. updateConfig writes the serialized document over the config file.
 * createConfigFile writes a default skeleton for a new file.
 */
package com.garridex.calnero.process.processdefinitionclient.config;

import I18N.I18NTools;

import com.garridex.calnero.form.project.pxml.XMLUtilities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ConfigBuilder
{
	private static final String NAME_OPENPROCESS = "openprocesses";
	private static final String NAME_PROC = "procDef";
	private static final String NAME_COMPILEPATHLIST = "compilePathList";
	private static final String NAME_COMPILEPATH = "path";
	public static final String NAME_DEFAULTPROCPATHLIST ="defatltProcPathList";
	private static final String NAME_DEFINEDACTION = "PreDefinedAction";
	private static final String ACTION_NAME = "Name";
	private static final String ACTION_SCRIPT = "Script";
	
    /**
     * Tree returned by parseXML in build; getContent serializes it, so it is null until build
     * succeeds.
     */
    Document document = null;

    /**
     * getNodeValues, addNode and removeNodes are called without the document, so build's parseXML
     * on this same instance must come first.
     */
    XMLUtilities xmlUtil = null;
    Vector openedProcDefs;
    Vector compilePathList;
    /**
     * Location exactly as passed to build; updateConfig strips its first seven characters to get
     * the file path.
     */
    String confFileName = null;    
    /**
     * build does not fill this, so getDefaultProcPathList returns null until
     * setDefaultProjectPathList runs.
     */
    Vector defaultProcPathList;
    
    Vector preDefinedActionNameList;
    Vector preDefinedActionScriptList;
    
    public ConfigBuilder() {
        xmlUtil = new XMLUtilities();
    }

    /**
     * Any failure is printed and swallowed; fields assigned before it keep their new values and
     * the rest keep their old ones, which are null on a first call.
     */
    public void build(String configFolder) {
    	confFileName = configFolder;
    	try {
    		document = xmlUtil.parseXML(configFolder);
    		
    		openedProcDefs = xmlUtil.getNodeValues(NAME_OPENPROCESS,NAME_PROC);
    		compilePathList = xmlUtil.getNodeValues(NAME_COMPILEPATHLIST,NAME_COMPILEPATH);
    		
    		 // Names and scripts are read into two separate lists, and nothing here checks that
    		 // their sizes match.
    		 preDefinedActionNameList = xmlUtil.getNodeValues(NAME_DEFINEDACTION,ACTION_NAME);
    		 preDefinedActionScriptList = xmlUtil.getNodeValues(NAME_DEFINEDACTION,ACTION_SCRIPT);
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }

	/**
	 * Needs build first, else openedProcDefs is null. The Vector changes before the XML node, so
	 * if addNode throws, the cached list already holds the name; duplicates are not checked.
	 */
	public void addOpenedProject(String projectName) throws SAXException, IOException {
		openedProcDefs.addElement(projectName);
		xmlUtil.addNode(NAME_OPENPROCESS,NAME_PROC,projectName);		
	}
	
	/**
	 * Vector.remove drops only the first equal entry, and the Vector again changes before the XML
	 * node.
	 */
	public void removeOpenedProject(String projectName) throws SAXException, IOException {
		openedProcDefs.remove(projectName);
		xmlUtil.removeNode(NAME_OPENPROCESS,NAME_PROC,projectName);		
	}
	
	/**
	 * Returns the stored Vector itself, so changes made through it do not reach the XML tree.
	 */
	public Vector getOpenedProcDefs() {
		return openedProcDefs;
	}
	
    public Vector getCompilePathList() {
        return compilePathList;
    }
    
    public Vector getDefaultProcPathList() {
    		return defaultProcPathList;
    }
    
    public Vector getPreDefActionNameList() {
    		return preDefinedActionNameList;
    }
    
    public Vector getPreDefActionScriptList(){
    		return preDefinedActionScriptList;
    }
    
    /**
     * On IOException the error is printed and whatever was written so far, possibly nothing, is
     * returned.
     */
    private String getContent() {
		StringWriter strWtr = new StringWriter();
		PrintWriter prtWtr = new PrintWriter(strWtr);
		try {
			xmlUtil.saveDOMTree(document, prtWtr);
		} catch (IOException e) {			
		    e.printStackTrace();
		}
		return strWtr.toString();
	}
    
    /**
     * Keeps the caller's Vector itself, then removes the path nodes under compilePathList and adds
     * one per element in order. A null list or a non-String element throws inside the try, leaving
     * the field replaced while the XML holds only the paths added before the failure.
     */
    public void setCompilePathList(Vector compilePathList) {
    	    this.compilePathList = compilePathList;
    	    try{
    	    	xmlUtil.removeNodes(NAME_COMPILEPATHLIST,NAME_COMPILEPATH);
    	    	for(int i=0;i<compilePathList.size();i++){
    	    		xmlUtil.addNode(NAME_COMPILEPATHLIST,NAME_COMPILEPATH,(String)compilePathList.elementAt(i));
    	    	}
    	    }catch(Exception e){
    	    	e.printStackTrace();
    	    }
    }
    
    /**
     * Same rewrite under defatltProcPathList, reusing the path element name; errors are printed
     * only as their message.
     */
    public void setDefaultProjectPathList(Vector pathList) {
    		this.defaultProcPathList = pathList;    	    
    	    try{    	    	
    	    	xmlUtil.removeNodes(NAME_DEFAULTPROCPATHLIST,NAME_COMPILEPATH);
    	    	for(int i=0;i<this.defaultProcPathList.size();i++){
    	    		xmlUtil.addNode(NAME_DEFAULTPROCPATHLIST,NAME_COMPILEPATH,(String)this.defaultProcPathList.elementAt(i));
    	    	}
    	    }catch(Exception e){
    	    	System.out.println(e.toString());
    	    }
    	}
    
    /**
     * Same rewrite for opened processes, but any failure is swallowed with no output.
     */
    public void setOpenedProjects(Vector openProcdefs) {
		this.openedProcDefs = openProcdefs;
		try {
			xmlUtil.removeNodes(NAME_OPENPROCESS,NAME_PROC);
			for(int i=0;i<openedProcDefs.size();i++){
				xmlUtil.addNode(NAME_OPENPROCESS,NAME_PROC,(String)openedProcDefs.elementAt(i));
			}
		} catch(Exception e) {}
	}
    
    /**
     * Rewrites only the Name children under PreDefinedAction and leaves the Script children as
     * they are, so keeping names and scripts in step is up to the caller.
     */
    public void setPreDefActionNameList(Vector actionName) {
			preDefinedActionNameList = actionName;
			try {
				xmlUtil.removeNodes(NAME_DEFINEDACTION,ACTION_NAME);
				for(int i=0;i<preDefinedActionNameList.size();i++){
					xmlUtil.addNode(NAME_DEFINEDACTION,ACTION_NAME,(String)preDefinedActionNameList.elementAt(i));
				}
			} catch(Exception e) {}
		}
    public void setPreDefActionScriptList(Vector actionScript) {
			preDefinedActionScriptList = actionScript;
			try {
				xmlUtil.removeNodes(NAME_DEFINEDACTION,ACTION_SCRIPT);
				for(int i=0;i<preDefinedActionScriptList.size();i++){
					xmlUtil.addNode(NAME_DEFINEDACTION,ACTION_SCRIPT,(String)preDefinedActionScriptList.elementAt(i));
				}
			} catch(Exception e) {}
		}
    /**
     * update configfile.
     */
    public void updateConfig() {
		    // A null location, or one shorter than seven characters, throws at substring before
		    // the file is opened; the error is only printed.
		    try {			    
		    	// drop the 7-character URL scheme prefix of the config location
		    	File configfile = new File(confFileName.substring(7));			    
				// FileWriter truncates any existing file and writes in the platform default
				// encoding.
				FileWriter fWtr = new FileWriter(configfile);
				fWtr.write(getContent());
				fWtr.flush();
				fWtr.close();
		    } catch(Exception e) {
		    	e.printStackTrace();
		    }
			
	}
    
    /**
     * Static, so it needs no build; it replaces any existing file and swallows every error
     * silently. The declared encoding comes from an I18N resource. Each compile path is user.dir
     * plus the separator plus a literal lib\ path, so user.dir /opt/app on Unix gives
     * /opt/app/lib\js.jar. The path text sits on its own line between the tags, so it carries the
     * surrounding line breaks and spaces.
     */
    public static void createConfigFile(File fileName) {
    	try {
    		FileWriter fWtr = new FileWriter(fileName);
			StringBuffer sBuf = new StringBuffer();
			sBuf.append("<?xml version='1.0' encoding='" + I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.charset") + "'?>\n");
			sBuf.append("<JarConfig>\n");
			sBuf.append("  <openProcesses>\n");
			sBuf.append("  </openProcesses>\n");
			sBuf.append("  <compilePathList>\n");
			sBuf.append("    <path>\n");
			sBuf.append(System.getProperty("user.dir") + System.getProperty("file.separator") + "lib\\js.jar\n");
			sBuf.append("    </path>\n");
			sBuf.append("    <path>\n");
			sBuf.append(System.getProperty("user.dir") + System.getProperty("file.separator") + "lib\\jasper.jar\n");
			sBuf.append("    </path>\n");        
			sBuf.append("  </compilePathList>\n");
			sBuf.append("  <defatltProcPathList>\n");
			sBuf.append("  </defatltProcPathList>\n");
			
			// Builds one predefined action, whose Name and Script build reads back into the two
			// action lists.
			sBuf.append("  <PreDefinedAction>\n");
			sBuf.append("    <Name>\n");				
			sBuf.append("发送邮件\n");
			sBuf.append("    </Name>\n");
			sBuf.append("    <Script>\n");
			sBuf.append("发送邮件代码片断\n");
			sBuf.append("    </Script>\n");
			sBuf.append("  </PreDefinedAction>\n");
			
			sBuf.append("</JarConfig>\n");
			
			fWtr.write(sBuf.toString());
			fWtr.flush();
			fWtr.close();
    	}  catch(Exception e) {
    		
    	}
    }

	
}
