/*
 * Holds the shared names and defaults for project settings: the property keys for source, backup
 * and output paths, their default folder names, the root folder for new projects and the
 * "untitled" name prefix. defaultInfo collects those defaults.
 */
package com.garridex.calnero.form.project.pmodel;

import com.garridex.calnero.form.FormDesigner;

import java.util.Hashtable;

public class ProjectResource {

	public static final String OPENED_FILES = "Opened_Files";
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");
	public static final String PROTOCOL_HEAD = "file:///";
	public static final String XML_FILE_SUFFIX = ".fpx";
	public static final String OUTPUT_ENCODING = "UTF-8";
	public static final String CATEGORY = "category";
	public static final String NAME_SPATH = "SourcePath";
	public static final String NAME_BPATH = "BackupPath";
	public static final String NAME_OPATH = "OutPath";
	public static final String NAME_ROOTPATH = "RootPath";
	public static final String NAME_PROJECTNAME = "ProjectName";
	public static final String DEFAULT_VAL_SPATH = "src"; 
	public static final String DEFAULT_VAL_BPATH = "bak"; 
	public static final String DEFAULT_VAL_OPATH = "classes"; 
	/**
	 * Folder under the user directory that is searched for free "untitledN" names.
	 */
	public static final String DEFAULT_VAL_ROOTPATH = FormDesigner.USER_DIR + FILE_SEPARATOR + "formProject"; 
	public static final String PREFIX_UNTITLED = "untitled"; 

	/**
	 * Mutable and package-visible. ProjectManager copies it before adding ProjectName.
	 */
	static Hashtable defaultInfo = new Hashtable();
	static {
		defaultInfo.put(NAME_SPATH, DEFAULT_VAL_SPATH);
		defaultInfo.put(NAME_BPATH, DEFAULT_VAL_BPATH);
		defaultInfo.put(NAME_OPATH, DEFAULT_VAL_OPATH);
		defaultInfo.put(NAME_ROOTPATH, DEFAULT_VAL_ROOTPATH);
	}

}
