/*
 * Base Swing file filter that accepts only directories and gives subclasses a lowercase file
 * suffix.
 */
package com.garridex.calnero.form.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

abstract class SuffixAwareFilter extends FileFilter{

	public SuffixAwareFilter() {
		super();
	}
	
	public String getSuffix(File file) {
		String suffix = null;
		String name = file.getPath();
		// Searches the whole path: a.FPX gives fpx, a. gives null, and a path whose only dot is
		// its first character gives null.
		int i = name.lastIndexOf('.');
		if (i > 0) {
			if ((i < name.length() - 1)) {
				suffix = name.substring(i + 1).toLowerCase();
			}
		}
		return suffix;
	}

	public boolean accept(File f) {
		return f.isDirectory();
	}

}
