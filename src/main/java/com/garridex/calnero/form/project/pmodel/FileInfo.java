/*
 * Describes one file in a project: its absolute path, its path relative to the project work
 * directory, its extension, and a package name derived from where it sits under the source path.
 * The `File` object is created lazily and cached. `reName` and `deleteFile` act on the disk and
 * then update or drop that cache. Two instances are equal when their paths match ignoring case.
 */
package com.garridex.calnero.form.project.pmodel;

import com.garridex.calnero.form.FormDesigner;

import java.io.File;

public class FileInfo {

	String path;
	File file;
	String fileType;
	String relativePath;
	Project project;
	String packageName;
	boolean isProjectSrc;//文件是否属于项目的src路径下
	//Server path of the file.
	private String serverPath = "";

	/**
	 * Passes isSrc as true, so a package name is computed.
	 */
	public FileInfo(String path, String serverPath, Project project) {
		this(path, serverPath, project, true);
	}

	public FileInfo(String path, String serverPath, Project project, boolean isSrc) {

		this.path = path;
		this.serverPath = serverPath;
		int workDirectoryLength = project.getWorkDirectory().length();
		// Cuts the work-directory prefix off the path, so the path must start with it. For
		// example, work directory "/w/" and path "/w/src/a/B.java" give "src/a/B.java".
		relativePath = path.substring(workDirectoryLength);
		this.project = project;
		fileType = setFileType(path);
		// Must be assigned before setPackageName runs, because that method reads isProjectSrc and
		// project.
		isProjectSrc = isSrc;
		packageName = setPackageName(path);
	}

	public File getFile() {

		// Builds the `File` on first use and reuses it afterwards.
		if (file == null) {
			file = new File(path);
		}
		return file;
	}

	public String getFileType() {
		return fileType;
	}

	public String getPath() {
		return path;
	}

	public boolean reName(String newName) {

		if (this.file == null)
			getFile();

		// With no separator, index stays 0 and the new path becomes the separator plus the new name.
		int index = 0;
		if (path.lastIndexOf(File.separator) > 0) {
			index = path.lastIndexOf(File.separator);
		}
		StringBuffer temp = new StringBuffer(path.substring(0, index));
		temp.append(File.separator).append(newName);
		File newFile = new File(temp.toString());

		// If the rename fails, path, file and fileType keep their old values.
		boolean result = file.renameTo(newFile);
		if (result) {
			this.path = temp.toString();
			this.file = newFile;
			fileType = setFileType(this.path);
		}
		return result;
	}

	public boolean deleteFile() {

		if (file == null)
			file = getFile();
		boolean result = file.delete();
		// Drops the cached `File`, so a later getFile builds a new one from path.
		file = null;
		return result;
	}

	private String setFileType(String path) {

		// Takes the text after the last dot in the whole path, so "/a/b.java" gives "java". A dot
		// at index 0 or no dot gives "".
		int index = path.lastIndexOf(".");
		if (index > 0)
			return (path.substring(index + 1));
		return "";
	}

	private String setPackageName(String path) {

		String seprator = FormDesigner.FILE_SEPARATOR;
		// The prefix is work directory + SourcePath property + separator. For "/w/" and "src" it
		// is "/w/src/".
		StringBuffer absolutePath = new StringBuffer(project.getWorkDirectory());

		absolutePath.append(project.getProperty(ProjectResource.NAME_SPATH));
		absolutePath.append(seprator);

		if (isProjectSrc) {
			// Example: path "/w/src/m/com/x/A.java" leaves "m/com/x/A.java". First separator is at
			// 1 and last at 7, so "com/x" becomes "com.x"; the first directory under the source
			// path is skipped.
			String tempPath = path.substring(absolutePath.length());
			int firstIndex = tempPath.indexOf(seprator);
			if (firstIndex > 0) {
				int lastIndex = tempPath.lastIndexOf(seprator);
				if (lastIndex != firstIndex) //同一级目录不存在java文件
					return tempPath.substring(firstIndex + 1, lastIndex).replace(File.separatorChar, '.');
			}
		}
		// Null when the file is not a source file or has fewer than two directory levels below the
		// source path.
		return null;
	}

	public String getPackageName() {
		return packageName;
	}

	public boolean isIsProjectSrc() {
		return isProjectSrc;
	}

	public boolean equals(Object object) {
		if (object instanceof FileInfo) {
			FileInfo f = (FileInfo) object;
			// Compares paths ignoring case.
			if (f.getPath().equalsIgnoreCase(path))
				return true;
		}
		return false;
	}

	public String toString() {
		// Returns the bare file name after the last separator.
		int lastIndex = 0;
		if (getPath().lastIndexOf(File.separator) > 0) {
			lastIndex = getPath().lastIndexOf(File.separator) + 1;
		}
		return getPath().substring(lastIndex);
	}

	public String getRelativePath() {
		return relativePath;
	}

	public void setRelativePath(String relativePath) {
		this.relativePath = relativePath;
	}

	public void setServerPath(String serverPath) {
		this.serverPath = serverPath;
	}

	public String getServerPath() {
		return serverPath;
	}
}
