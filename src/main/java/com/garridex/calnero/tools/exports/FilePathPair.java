/*
 * Pairs a file's full path with a relative path and derives the file name from the text after the
 * full path's last separator. toString formats one listing line: the relative path plus name,
 * padded to 40 characters, followed by the full path.
 */
package com.garridex.calnero.tools.exports;

import java.io.File;

public class FilePathPair {

	/**
	 * Padding used by toString to widen short entries to 40 characters.
	 */
	public static String SPACES = "                                                      ";
	private String fullpath;

	private String relativePath;

	private String filename;

	/**
	 * 获得文件的完整路径
	 */
	public String getFullPath() {
		return fullpath;
	}

	public String getRelativePath() {
		return relativePath;
	}

	public void setRelativePath(String path) {
		relativePath = path;
	}

	public String getFileName() {
		return filename;
	}

	public FilePathPair(String fullpath, String relativePath) {
		this.fullpath = fullpath;
		this.relativePath = relativePath;

		// If the path contains no separator, the whole path is used as the name.
		filename = fullpath;
		int index = filename.lastIndexOf(File.separatorChar);
		if (index >= 0) {
			filename = filename.substring(index + 1);
		}

	}

	public String toString() {
		String first = relativePath + filename;

		// For example, "lib/" plus "a.jar" is padded to 40 characters, followed by two spaces and
		// the full path. Entries of 40 characters or more are kept whole.
		if (first.length() < 40) {
			first = (first + SPACES).substring(0, 40);
		}

		return first + "  " + fullpath;
	}
}
