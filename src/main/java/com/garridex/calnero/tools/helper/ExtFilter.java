package com.garridex.calnero.tools.helper;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter for one extension: shows directories and files ending in "." + ext.
 */
public class ExtFilter extends FileFilter {

	private final String ext;

	private final String description;

	public ExtFilter(String ext, String description) {
		// Lowercased once, so "xml" accepts "A.XML"; directories are accepted so the user can
		// navigate.
		this.ext = ext.toLowerCase();
		this.description = description;
	}

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + ext);
	}

	public String getDescription() {
		return description;
	}
}
