package com.garridex.calnero.monitor.organizationmodelingx.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter that shows directories and files whose extension matches one of the given
 * lowercase extensions.
 */
public class MutableFilter extends FileFilter {

	private String[] acceptableExtensions;

	private String descriptor;

	/**
	 * Extensions must be lowercase and given without the dot, since accept compares exactly
	 * against them.
	 */
	public MutableFilter(String[] extensions, String ftype) {
		this.acceptableExtensions = extensions;
		// Builds a description such as "Image File (*.gif, *.jpg, *.bmp)".
		StringBuffer sb = new StringBuffer(ftype + " (");
		for (int i = 0; i < acceptableExtensions.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append("*." + acceptableExtensions[i]);
		}
		sb.append(")");
		descriptor = sb.toString();
	}

	public boolean accept(File file) {
		// Directories always pass so the user can still move between folders.
		if (file.isDirectory()) {
			return true;
		}
		String filename = file.getName();
		// e.g. Photo.JPG gives jpg; a name without a dot is compared whole.
		String extension = filename.substring(filename.lastIndexOf(".") + 1).toLowerCase();
		for (int i = 0; i < acceptableExtensions.length; i++) {
			if (extension.equals(acceptableExtensions[i])) {
				return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return descriptor;
	}
}
