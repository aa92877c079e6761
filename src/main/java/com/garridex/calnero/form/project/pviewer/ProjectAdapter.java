/*
 * Builds and extends a JTree of a project's source files grouped by package. projectToTree stores
 * the project, a new ProjectTreeView and its DefaultTreeModel in static fields, then passes each
 * project file to addFileToTree, which turns the file path into a dotted package name and finds or
 * creates a folder for its first segment. Deeper segments are kept as dotted folder names, which
 * findChild matches by shared leading segments, splitting folders when needed. All insertions go
 * through the model, and the static fields must be set by projectToTree before any file is added.
 */
package com.garridex.calnero.form.project.pviewer;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.project.pmodel.FileInfo;
import com.garridex.calnero.form.project.pmodel.Project;

import java.util.StringTokenizer;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

public class ProjectAdapter {

	/**
	 * Scratch insertion indexes shared by addFileToTree and findChild; each search resets them
	 * before use.
	 */
	private static int     iFolder  = -1;
    private static int     iFile    = -1;
    /**
     * Set by projectToTree and read by addFileToTree and findChild, so projectToTree must run
     * first.
     */
    private static Project project;
    private static DefaultTreeModel model;
    private static JTree   tree;
    
    public static JTree projectToTree(Project pro) {
		
        project = pro;
		tree    = new ProjectTreeView(project);
		model   = (DefaultTreeModel) tree.getModel();
		
		FileNode node =  (FileNode)model.getRoot();
		// Initial files are added one by one under the root, using the same placement rules as
		// files added later.
		for(int i = 0; i < project.getFiles().size(); i++){
			addFileToTree((FileInfo)project.getFiles().elementAt(i),(FileNode)model.getRoot());
		}
		return tree;
	}
    
    /**
	 * Put the new file to the tree
	 * @param fileInfo
	 * @param root
	 */
	public static void addFileToTree(FileInfo fileInfo, FileNode root  ){
		String packageName = null;
		String path = fileInfo.getPath();
		// Example: work directory /w/, SourcePath src and separator / give the prefix /w/src/, so
		// /w/src/a/b/C.java becomes a/b/C and then a.b.C once separators become dots.
		StringBuffer sb = new StringBuffer(project.getWorkDirectory());
		sb.append(project.getProperty("SourcePath")).append(FormDesigner.FILE_SEPARATOR);
		path = path.substring(sb.length());
		
		int i;
		// Only a dot after the first character counts as an extension, so a leading dot is kept.
		if((i = path.lastIndexOf('.')) > 0){
			path = path.substring(0,i);
		}
		path = path.replace(java.io.File.separatorChar,'.');
		
		StringTokenizer st = new StringTokenizer(path, ".");
		FileNode parent = root;
		boolean flag = false;
		// Each pass through the loop body ends in a return, so only the first token, the top-level
		// package, is handled here.
		while(st.hasMoreTokens())
		{
		  iFolder = -1;
		  String token = st.nextToken();
		  // For a.b.C and token a this leaves b.C, so packageName becomes b; for a.C it leaves C
		  // and packageName stays null, meaning the file sits directly in the top package.
		  path = token.length() < path.length() ? path.substring(token.length()+1) : "";
		  if((i = path.lastIndexOf('.')) > 0){
			    packageName = path.substring(0,i);
			}
		  
		  // new package
		  boolean hasIt = false;
		  // A case-insensitive name match descends into that folder; otherwise iFolder ends one
		  // past the last folder whose name sorts below the token.
		  for(i = 0; i < model.getChildCount(parent); i++)
		  {
			FileNode node = (FileNode) model.getChild(parent, i);
			if(node.getAllowsChildren())
			{  
				   String object = (String) node.getUserObject();
				   if(token.equalsIgnoreCase(object)){
					    hasIt = true;
					    parent = node;
					    iFolder = i;
					    flag = true;
					    break;
				   }
				  
				   if(object.compareTo(token) < 0){
					   iFolder = i+1;
				   }
			}
		   }
		   // No matching folder was found, so the token becomes a new folder, and any deeper
		   // packages become one node named with the whole dotted packageName.
		   if((i == 0 && !hasIt) || iFolder == -1 || !flag){// put new package and file in it
			   FileNode node = new FileNode(token);
			   if(iFolder == -1){
			    	model.insertNodeInto(node, parent, 0);
			    }else{
			    	model.insertNodeInto(node, parent, iFolder);
			    }
			   tree.expandPath(tree.getPathForRow(node.getLevel()));
			   
			   if(packageName == null)// new file in new package
			   {
					FileNode child = new FileNode(fileInfo);
					model.insertNodeInto(child,node, 0);
					tree.expandPath(tree.getPathForRow(child.getLevel()));
			   }else{// new sub package and new file
				   FileNode child = new FileNode(packageName);
				   model.insertNodeInto(child, node, 0);
				   tree.expandPath(tree.getPathForRow(child.getLevel()));
				   
				   node = child;
				   child = new FileNode(fileInfo);
			       model.insertNodeInto(child,node, 0);
				   tree.expandPath(tree.getPathForRow(child.getLevel()));
			   }
			   
			   return;
		   }
		   // The top folder exists: the file either goes straight into it or findChild places it
		   // under the remaining dotted package.
		   if((iFolder != -1 && hasIt) || (i == 0 && hasIt)){
			   if(packageName == null){// put new file in it
				   
				   iFile = -1;
				   // Folders and lower-sorting files push iFile forward, so new files land after
				   // all folders and in path order; an equal path, ignoring case, means the file
				   // is already shown and nothing is added.
				   for(i = 0; i < model.getChildCount(parent); i++)
				   {
						FileNode node = (FileNode) model.getChild(parent, i);
						if(node.isLeaf()){
							String tempString = ((FileInfo)node.getUserObject()).getPath();
							if(tempString.equalsIgnoreCase(fileInfo.getPath())){
								return;
							}
							if(tempString.compareTo(fileInfo.getPath()) < 0){
								iFile = i+1;
							}
						}else{
							iFile = i+1;
						}
				   
				   }
				   
				   FileNode child = new FileNode(fileInfo); 
				   // i is 0 only when the folder has no children.
				   if( i==0 || iFile == -1)
				   {
				       model.insertNodeInto(child,parent, 0);
				       tree.expandPath(tree.getPathForRow(child.getLevel()));
				   }else{
				       model.insertNodeInto(child,parent, iFile);
				       tree.expandPath(tree.getPathForRow(child.getLevel()));
				       
				   }
				   return;
				   
			   }else{// has sub package
				  
				  findChild(parent, packageName, fileInfo);
				  return;
				 
			   }   
		    }
		    return;
		}
	}
	
	/**
	 * Compare two String str1 and str2
	 * Find out the common part from the begining of two String
	 * reStr1 = common part of str1
	 * reStr2 = common part of str2
	 * @param str1
	 * @param str2
	 * @param reStr1 
	 * @param reStr2
	 */
	private static void compareString(String str1, String str2, StringBuffer reStr1, StringBuffer reStr2){
		 
		// Example: b.c.x and B.d give b. and B.; each buffer keeps its own string's case and every
		// matched segment ends with a dot, which findChild counts when measuring lengths.
		StringTokenizer st1 = new StringTokenizer(str1, ".");
		StringTokenizer st2 = new StringTokenizer(str2, ".");
		
		while(st1.hasMoreTokens()){
			String t1 = st1.nextToken();
			if(st2.hasMoreTokens()){
				String t2 = st2.nextToken();
				if(t1.equalsIgnoreCase(t2)){
					reStr1.append(t1).append(".");
					reStr2.append(t2).append(".");
				}else
					break;
			}else{
				break;
			}
		}
   }
	 
	/**
	 * Compare the subtree with String str and put FileInfo fileInfo
	 * @param parent current folder
	 * @param str   package String
	 * @param fileInfo
	 */
	private static void findChild(FileNode parent, String str, FileInfo fileInfo){
		
		//find equals or common prefix in the sub folders
		String reStr1 = null;
		String reStr2 = null;
		StringBuffer sb1 = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		iFolder = -1;
		// For each folder, the leading segments it shares with str decide the case: partial
		// overlap splits that folder, full overlap of its name descends or stores the file, and no
		// overlap only moves iFolder.
		for(int i = 0; i < model.getChildCount(parent); i++)
		{
			FileNode node = (FileNode) model.getChild(parent, i);
			if(node.getAllowsChildren())
			{  
			   String object = (String) node.getUserObject();
			   // common prefix
			   compareString(object,str, sb1, sb2); 
			   if(sb1.toString().length() == 0){
				   reStr1 = null;
			   }else{
				   reStr1 = sb1.toString();
			   }
			   if(sb2.toString().length() == 0){
				   reStr2 = null;
			   }else{
			       reStr2 = sb2.toString();
			   }
			  
			   if(reStr1 != null){//common prefix exist
			     String endString = null;
			     // The prefix carries a trailing dot, so for folder b the prefix b. is longer than
			     // the name and counts as equal; for b.c the remainder is c.
			     if(reStr1.length() >= object.length()){//equal
				   endString = null;
			     }else{
				   endString = object.substring(reStr1.length());
			     }
			       
			     if(endString != null)// has the rest part of string
			     {   // reStr1 is the prefix of object and the rest part is endString
			    	 
			    	 // new package node
			    	 String beginString = reStr1.substring(0, reStr1.length()-1);
				     FileNode node1 = new FileNode(beginString);
			    	 model.insertNodeInto(node1,parent, i);
					 tree.expandPath(tree.getPathForRow(node1.getLevel()));
					
				     model.removeNodeFromParent(node);
				     node.setUserObject(endString);
				     model.insertNodeInto(node,node1, 0);
				     tree.expandPath(tree.getPathForRow(node.getLevel()));
				     if(reStr2 != null){
				    	 // reStr2 is the Package name
					     String tempString;
					     if(reStr2.length() >= str.length()){
						     tempString = null;
					     }else{
					   	     tempString = str.substring(reStr2.length());
					     }
					     // Example: folder b.c and str b.d give node b holding c, and d goes to
					     // index 1 because it sorts after c; a name sorting before c would go to
					     // index 0.
					     if(tempString != null){
						    if(tempString.compareTo(endString) < 0){
						    	 node = new FileNode(tempString);
							     model.insertNodeInto(node,node1, 0);
							     tree.expandPath(tree.getPathForRow(node.getLevel()));
							     node1 = new FileNode(fileInfo);
							     model.insertNodeInto(node1,node, 0);
							     tree.expandPath(tree.getPathForRow(node1.getLevel()));
							     return;
						     }
						     else{
						    	 node = new FileNode(tempString);
							     model.insertNodeInto(node,node1, 1);
							     tree.expandPath(tree.getPathForRow(node.getLevel()));
							     node1 = new FileNode(fileInfo);
							     model.insertNodeInto(node1,node, 0);
							     tree.expandPath(tree.getPathForRow(node1.getLevel()));
							     return;
						     }
					   }else{
						   // str equals the shared part, so the file is appended after the moved
						   // folder inside the new node.
						   FileNode tempNode = new FileNode(fileInfo);
						   int count = model.getChildCount(node1);
						   model.insertNodeInto(tempNode,node1, count);
					       tree.expandPath(tree.getPathForRow(tempNode.getLevel()));
						   return;
					   }
				   }else{
					   FileNode tempNode = new FileNode(fileInfo);
					   int count = model.getChildCount(parent);
					   model.insertNodeInto(tempNode,parent, count);
				       tree.expandPath(tree.getPathForRow(tempNode.getLevel()));
					   return;
				   }
			     }
			     else// str has the rest part of string
			     {
				     String tempString;
				     // The folder name is fully covered by str; any leftover segments are resolved
				     // recursively inside that folder.
				     if(reStr2.length() >= str.length()){
					     tempString = null;
				     }else{
				   	     tempString = str.substring(reStr2.length());
				     }
				     if(tempString != null){
					       findChild(node,tempString,fileInfo);
					       return;
				     }
				     else{
					      // put file in this folder
					      iFile = -1;
					      // Here folders do not move iFile; only files sorting below the new path
					      // do, and a duplicate path, ignoring case, adds nothing.
					      FileNode node1 = node;
					      for(i = 0; i < model.getChildCount(node1); i++)
						  {
							 node = (FileNode) model.getChild(node1, i);
							 if(node.isLeaf()){
								String str1 = ((FileInfo)node.getUserObject()).getPath();
								if(str1.equalsIgnoreCase(fileInfo.getPath())){
									return;
								}
								if(str1.compareTo(fileInfo.getPath()) < 0){
								    iFile = i+1;
								}
							 }
						  }
						  if(iFile == -1)// first file
						  {
							  node = new FileNode(fileInfo);
							  model.insertNodeInto(node,node1, 0);
						      tree.expandPath(tree.getPathForRow(node.getLevel()));
						  }else{
							  node = new FileNode(fileInfo); 
							  model.insertNodeInto(node,node1, iFile);
							  tree.expandPath(tree.getPathForRow(node.getLevel()));
						  }
						  return;
					   }
				    }
			    }else{
			    	// No shared leading segment, so only the insertion point after the last
			    	// lower-sorting folder is tracked.
			    	if(object.compareTo(str) < 0){
			    		iFolder = i+1;
			    	}
			    }
			 }
		}
		 
		  // create str new folder
	      if( iFolder == -1)// the new folder is put in the first
		  {   
			 FileNode node = new FileNode(str);
	         model.insertNodeInto(node,parent, 0);
	         tree.expandPath(tree.getPathForRow(node.getLevel()));
	         FileNode node1 = new FileNode(fileInfo);
	         model.insertNodeInto(node1,node, 0);
	         tree.expandPath(tree.getPathForRow(node1.getLevel()));
		  }else {// the new folder is not put in the first
			  FileNode node = new FileNode(str); 
		      model.insertNodeInto(node,parent, iFolder);
		      tree.expandPath(tree.getPathForRow(node.getLevel()));
		      FileNode node1 = new FileNode(fileInfo);
		      model.insertNodeInto(node1,node, 0);
		      tree.expandPath(tree.getPathForRow(node1.getLevel()));
		  }
	 }
}
