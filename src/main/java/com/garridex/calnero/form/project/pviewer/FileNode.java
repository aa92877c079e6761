/*
 * Tree node holding either a String folder name, which allows children, or a FileInfo, which is
 * always a leaf; rename and delete are passed on only for a FileInfo.
 */
package com.garridex.calnero.form.project.pviewer;

import com.garridex.calnero.form.project.pmodel.FileInfo;

import javax.swing.tree.DefaultMutableTreeNode;

public class FileNode extends DefaultMutableTreeNode{

	public FileNode(FileInfo obj) {
		setUserObject(obj);
	}
	
	public FileNode(String str){
		setUserObject(str);
	}
	
	public boolean getAllowsChildren(){
		Object obj = getUserObject();
		if(obj instanceof String)
			return true;
		else
			return false;
	}
	
	public boolean isLeaf(){
		return !getAllowsChildren();
	}
	
	/**
	 * Folder nodes return false and change nothing; file nodes return whatever FileInfo reports.
	 */
	public boolean reNameFile(String str){
		Object obj = getUserObject();
		if(obj instanceof String)
			return false;
		FileInfo fileInfo = (FileInfo)obj;
		return fileInfo.reName(str);
	}
	
	public boolean deleteFile(){
		Object obj = getUserObject();
		if(obj instanceof String)
			return false;
		FileInfo fileInfo = (FileInfo)obj;
		return fileInfo.deleteFile();
	}
}
