/*
 * Holds the string names used as tag or key names for a form configuration, grouped as editor and
 * browser paths, open, recent and current projects, recent files, compile and default project path
 * lists, and template entries.
 */
package com.garridex.calnero.form;

/**
 * Interface fields are implicitly public static final, so implementing classes can use these names
 * unqualified.
 */
public interface ConfigResource {
    final String NAME_ROOTTAG = "formconfig";
    final String NAME_IEPATH = "iepath";
    final String NAME_FRONTPAGEPATH = "frontpagepath";
    final String NAME_DREAMWEAVERPATH = "dreamweaverpath";
    final String NAME_ULTRAEDITPATH = "ultraeditpath";
    
    final String NAME_OPENPROJECTS = "openprojects";
    final String NAME_RECENTPROJECTS = "recentprojects";
    final String NAME_CURRENTPROJECT = "currentproject";
    final String NAME_PROJECT = "project";
    
    final String NAME_RECENTFILES = "recentfiles";
    final String NAME_FILE = "file";
    
    final String NAME_COMPILEPATHLIST = "compilePathList";
    /**
     * Lookups match this exact string value, not the constant's name.
     */
    final String NAME_DEFAULTPROJECTPATHLIST = "defatltProjectPathList";
    final String NAME_COMPILEPATH = "path";
    
    final String NAME_TEMPLATELIST = "templateList";
    final String NAME_TEMPLATEFILE = "templateFile";
    final String NAME_TEMPLATENAME = "templateName";
    final String NAME_TEMPLATETYPE = "templateType";
    final String NAME_TEMPLATECONTENT = "templateContent";
    final String NAME_TEMPLATETOOLTIP = "templateToolTip";
    final String NAME_TEMPLATEICON = "templateIcon";
}
