/*
 * Holds one form project's state: its property table, the list of FileInfo entries, the absolute
 * paths of files open in editor tabs, the Swing tree shown for it, and a ProjectModelBuilder that
 * keeps the project XML file. Most edits follow one order: change the file on disk or on the
 * server, update the tree model, make sure the builder has a document (writing an empty <project>
 * skeleton and building it if not), update the builder's entry, swap the FileInfo in the list,
 * then rewrite the XML through projectToXML. The check-in and check-out methods read host and
 * login from Globals, ask the user for a server path with RemoteFileDialog, and move files over an
 * FTPConnection; check-ins also register uploaded files through Form over the RMI connection.
 * createTree must run before the tree-editing methods, because they use treeModel.
 */
package com.garridex.calnero.form.project.pmodel;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.compile.CompileInfoPanel;
import com.garridex.calnero.form.compile.FormCompilerInterface;
import com.garridex.calnero.form.compile.FormComplierImp;
import com.garridex.calnero.form.ftpclient.FTPConnection;
import com.garridex.calnero.form.ftpclient.RemoteFileDialog;
import com.garridex.calnero.form.project.pviewer.FileNode;
import com.garridex.calnero.form.project.pviewer.ProjectAdapter;
import com.garridex.calnero.form.project.pviewer.ProjectPanel;
import com.garridex.calnero.form.project.pviewer.ProjectTreeCellRenderer;
import com.garridex.calnero.form.project.pxml.ProjectModelBuilder;
import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.resourcemanage.Form;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class Project {

	// 用于保存工程配置信息
	Hashtable projectInfo;

	// 该工程所包含文件
	Vector files;

	// 该工程所打开文件
	Vector openedFiles;

	// 该工程的名称
	String projectName;

	// 工程文件的名称
	String projectXmlName;

	// 用于输出工程的xml文件
	OutputStreamWriter out;

	// 工程文件的路径
	String workDirectory;

	// 自当前所选节点以上的节点路径
	String currentDirectory;
	
	/**
	 * Keeps the project XML document; the methods below call build() on it whenever isActive() is
	 * false, before asking it to add, remove or rename entries.
	 */
	private ProjectModelBuilder builder;

	/**
	 * Set by createTree and replaced each time it runs; null until the first call.
	 */
	private JTree tree;

	/**
	 * Model of tree, used by addFile, deleteFile, removeFile and reNameFile, which throw a
	 * NullPointerException if createTree has not run yet.
	 */
	private DefaultTreeModel treeModel;
	
	/**
	 * Package name of the most recent file added through addFile that reported one; files without
	 * a package leave it unchanged.
	 */
	private String currentPackage;

	// 服务器上工程根目录
	String serverPath = "";
	//用于存放check in out 文件夹的File列表
	Vector putFiles = new Vector();
	
	/**
	 * Only the property table, file list and builder are created here; openedFiles stays null
	 * until a file is opened, and the tree stays null until createTree is called.
	 */
	public Project() {
		projectInfo = new Hashtable();
		files = new Vector();
		// The builder gets a reference to this project, so later builds can read from and fill in
		// this object.
		builder = new ProjectModelBuilder(this);
	}

	/**
	 * 增加工程信息
	 * @param type 工程信息类型
	 * @param info 工程信息
	 */
	public void addProperty(ProjectPropertyInfo type, String info) {
		// Stores straight into the in-memory table, keyed by the ProjectPropertyInfo itself;
		// projectToXML copies the table into the builder only when it has to build a new document.
		projectInfo.put(type, info);
	}

	/**
	 * Unlike the overload above, this writes to the builder's XML document and leaves projectInfo
	 * unchanged, so getProperty does not see the value.
	 */
	public void addProperty(String type, String info) {
		builder.addProperty(type, info);
	}
	
	/**
	 * Removes the entry from the builder's document only; any matching value in projectInfo stays.
	 */
	public void removeProperty(String type, String info) {
		builder.removeProperty(type, info);
	}
	
	/**
	 * 获得所有工程配置信息
	 * @return
	 */
	public Hashtable getProperties() {
		// Returns the live table, so changes made by callers affect later lookups and the
		// properties written by projectToXML.
		return projectInfo;
	}

	/**
	 * 获得某一工程配置信息
	 * @param type 工程信息类型
	 * @return 工程配置信息值
	 */
	public String getProperty(String type) {
		// Looks the type up in the "sys" group, e.g. getProperty("SourcePath") reads the key
		// ("sys", "SourcePath").
		return getProperty("sys",type);
	}

	public String getProperty(String group, String type) {
		// A fresh key is built per call, so a stored value is found only when ProjectPropertyInfo
		// treats two objects with the same group and type as equal Hashtable keys; a missing key
		// yields null.
		ProjectPropertyInfo projectProperty = new ProjectPropertyInfo(group, type);
		return (String) projectInfo.get(projectProperty);
	}
	
	/**
	 * 获得与该工程所有文件
	 * @return 该工程所有文件
	 */
	public Vector getFiles() {
		// Returns the live Vector of FileInfo objects; checkInProject iterates this same object,
		// which is why it defers its own list changes until after its loop.
		return files;
	}

	public Vector getOpenedFiles() {
		// Holds absolute path strings, and is null until the first file is opened or
		// setOpenedFiles is called.
		return openedFiles;
	}
	
	public void setOpenedFiles(Vector openedFiles) {
		this.openedFiles = openedFiles;
	}
	
	/**
	 * 获得工程名称
	 * @return 工程名称
	 */
	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/**
	 * 获得工程目录
	 * @return 工程目录
	 */
	public String getWorkDirectory() {
		return workDirectory;
	}

	public void setWorkDirectory(String workDirectory) {
		this.workDirectory = workDirectory;
	}

	public String getProjectXmlName() {
		return projectXmlName;
	}

	public void setProjectXmlName(String projectXmlName) {
		this.projectXmlName = projectXmlName;
	}

	/**
	 * 返回当前文件默认保存路径，结果 = 工程目录 + 根目录 + 分隔符 + 按文件类型划分的子目录
	 * @return String 文件保存路径
	 */
	public String getCurrentPath(String fileType) {

		String separator = FormDesigner.FILE_SEPARATOR;

		// The work directory is appended with no separator after it, so it must end with one (or
		// SourcePath must start with one); a null workDirectory throws, and a missing SourcePath
		// appends the text "null". Example: "C:\p\" with SourcePath "src", separator "\" and type
		// "JSP" gives "C:\p\src\web\".
		StringBuffer filePath = new StringBuffer(workDirectory);
		//加入根目录 
		filePath.append(this.getProperty("SourcePath"));
		filePath.append(separator);
		// 这里可以根据文件类型返回对应的目录下
		if (fileType.equalsIgnoreCase("java")) {
			
			filePath.append("java").append(separator);
			
		} else if (fileType.equalsIgnoreCase("asp")
				|| fileType.equalsIgnoreCase("jsp")
				|| fileType.equalsIgnoreCase("html")
				|| fileType.equalsIgnoreCase("htm")
				|| fileType.equalsIgnoreCase("xml")) {

			// Page and XML types share the web folder.
			filePath.append("web").append(separator);
			
		} else if (fileType.equalsIgnoreCase("jpg")
				|| fileType.equalsIgnoreCase("gif")
				|| fileType.equalsIgnoreCase("bmp")) {

			// Image types go to the same web folder as pages, not to a folder of their own.
			filePath.append("web").append(separator);
			
		} else {
			
			// Any other extension, including an empty string, goes to the other folder.
			filePath.append("other").append(separator);
			
		}
		return filePath.toString();

	}
	
	/**
	 * Overwrites the project XML file with an empty <project> root so the builder has a valid
	 * document to parse; callers run it just before builder.build when the builder is not active.
	 */
	private void writeDefaultXML() throws IOException {
		// getOut opens a fresh writer on projectXmlName, truncating the existing file.
		if (out == null) {
			out = getOut();
		}
		// PrintWriter adds no buffer of its own here; the text reaches out, and closing out below
		// flushes it to the file.
		PrintWriter pw = new PrintWriter(out,true);
		pw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n");
		pw.write("<project>\n");
		pw.write("</project>\n");
		
		out.close();
		// Clearing the field makes the next call open a new writer, since the closed one cannot be
		// reused.
		out = null;
	}
	
	/**
	 * 使用该方法加入一个文件到工程中来
	 * @param filePath 文件路径
	 * @param isProjectSrc 是否为工程源文件
	 */
	public void addFile(String filePath, boolean isProjectSrc) {
		// The new FileInfo starts with an empty server path; a later check-in or check-out sets
		// it.
		FileInfo file = new FileInfo(filePath, "", this, isProjectSrc);
		// addFileInfo skips the add when an equal FileInfo is already listed, but the tree and XML
		// steps below still run.
		addFileInfo(file);
		//更新Tree Model
		FileNode root = (FileNode) treeModel.getRoot();
		// Adds the file's node under the current root, so treeModel must already exist from
		// createTree.
		ProjectAdapter.addFileToTree(file, root);
		
		//更新xml GUI
		if (!builder.isActive()) {
			StringBuffer buf = new StringBuffer("file:///");
			buf.append(projectXmlName);
			//更新xml文件
			try {
				// The skeleton must be on disk before build reads it; an IOException is only
				// printed and build still runs.
				writeDefaultXML();
			} catch (IOException e) {
				e.printStackTrace();
			}
			builder.build(buf.toString(),projectXmlName);
		}
		// Records the file in the XML by its relative path and its still-empty server path.
		builder.addFile(file.getRelativePath(), file.getServerPath());
		
		String temp = null;
		// Only a non-null package name replaces currentPackage.
		if((temp = file.getPackageName()) != null)
			this.currentPackage = temp;
	}

	/**
	 * 使用该方法加入一个文件到工程中来
	 * @param filePath 文件路径
	 */
	public void addFile(String filePath) {
		// Adds the file as a project source file.
		addFile(filePath,true);
	}
	
	/**
	 * 将已构建到FileInfo结点加入到工程中来，已存在则不再加入
	 * @param file 文件结点
	 */
	public void addFileInfo(FileInfo file) {
		// Duplicates are detected with Vector.contains, i.e. by FileInfo.equals.
		if (!files.contains(file)) {
			files.addElement(file);
		}
	}

	/**
	 * 删除一个文件FileNode文件
	 * @param fileNode
	 * @return true or false
	 */
	public boolean deleteFile(FileNode fileNode) {
		// The file is deleted from disk first; if that fails nothing else changes and false is
		// returned.
		boolean b = fileNode.deleteFile();
		String fileName = null;
		if (b) {
			// The path is read before the node leaves the tree so the open-tab cleanup below can
			// use it.
			fileName = ((FileInfo) fileNode.getUserObject()).getPath();
			// These model calls notify listeners of the removal; the whole tree is rebuilt at the
			// end anyway.
			treeModel.removeNodeFromParent(fileNode);
			treeModel.nodeChanged(fileNode);
			treeModel.nodeStructureChanged(fileNode);
			// Same build-if-inactive step as addFile, so builder.removeFile has a document to
			// edit.
			if (!builder.isActive()) {
				StringBuffer buf = new StringBuffer("file:///");
				buf.append(projectXmlName);
				//更新xml文件
				try {
					writeDefaultXML();
				} catch (IOException e) {
					e.printStackTrace();
				}
				builder.build(buf.toString(),projectXmlName);
			}
			
			builder.removeFile(((FileInfo)fileNode.getUserObject()).getRelativePath(),
					((FileInfo)fileNode.getUserObject()).getServerPath());
			// removeElement matches with equals, so the FileInfo stored on this node is dropped
			// from the project list.
			files.removeElement((FileInfo) fileNode.getUserObject());
			
			//去除在tab栏中打开这个文件
			if(isOpenedFile(new File(fileName).getAbsolutePath())){
				// openedFiles holds absolute paths, hence the conversion; the tab pane is given
				// the path as stored in FileInfo.
				openedFiles.remove(new File(fileName).getAbsolutePath());
				FormDesigner.getOpenedFileListPane().removeFilePane(fileName);
				ProjectManager.listOpenedFiles(this);
			}
			
			//更新xml文件
			projectToXML();
			
			// A new JTree and treeModel are built from the updated file list and handed to the
			// project panel, so any reference to the old model is out of date after this.
			this.createTree();
			((ProjectPanel)FormDesigner.getProjectPane()).setProjectTree(this.getProjectTree(),this,false);
		}
		// True only when the disk delete succeeded.
		return b;
	}

	public void removeFile(FileNode fileNode) {
		// Follows the same steps as deleteFile, including deleting the file on disk through
		// fileNode.deleteFile, but reports no result; when the delete fails nothing else happens.
		boolean b = fileNode.deleteFile();
		if (b) {
			treeModel.removeNodeFromParent(fileNode);
			treeModel.nodeChanged(fileNode);
			treeModel.nodeStructureChanged(fileNode);
			
			String fileName = ((FileInfo) fileNode.getUserObject()).getPath();
			
			if (!builder.isActive()) {
				StringBuffer buf = new StringBuffer("file:///");
				buf.append(projectXmlName);
				//更新xml文件
				try {
					writeDefaultXML();
				} catch (IOException e) {
					e.printStackTrace();
				}
				builder.build(buf.toString(),projectXmlName);
			}
			
			builder.removeFile(((FileInfo)fileNode.getUserObject()).getRelativePath(),
					((FileInfo)fileNode.getUserObject()).getServerPath());
			files.removeElement((FileInfo) fileNode.getUserObject());
			
			//去除在tab栏中打开这个文件
			if(isOpenedFile(new File(fileName).getAbsolutePath())){
				openedFiles.remove(new File(fileName).getAbsolutePath());
				FormDesigner.getOpenedFileListPane().removeFilePane(fileName);
				ProjectManager.listOpenedFiles(this);
			}
			
			//更新xml文件
			projectToXML();
			
			// Rebuilds and reinstalls the tree as deleteFile does.
			this.createTree();
			((ProjectPanel)FormDesigner.getProjectPane()).setProjectTree(this.getProjectTree(),this,false);
		}
	}
	
	/**
	 * check out 原文件 只读打开
	 * @param fileNode
	 */
	public void onlyReadOpenFile(FileNode fileNode){
		String host = "";
		String username = "";
		String password = "";
		String checkOutFileName = "";
		// The connection details from Globals are used both for the browse dialog and for the FTP
		// session below.
		host = Globals.getHost();
		username = Globals.getUsername();
		password = Globals.getPassword();
		String serverPath ="";
		String localPath = ((FileInfo)fileNode.getUserObject()).getFile().getPath();
		String fileType = ((FileInfo)fileNode.getUserObject()).getFileType();
		String servpath = ((FileInfo)fileNode.getUserObject()).getServerPath();
		String[] filter ;
		// Each branch builds the same four filter entries; only their order changes, so the entry
		// matching the file type comes first and unrecognised types start with the all-files
		// entry.
		if(fileType.equalsIgnoreCase("JSP")||fileType.equalsIgnoreCase("ASP")||fileType.equalsIgnoreCase("HTML")||fileType.equalsIgnoreCase("HTM")) {
			filter = new String[]{"*.htm,*.html,*.jsp,*.asp("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.0")+")","*.java(Java"+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1")+")","*.fpx("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.2")+")","*.*("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.3")+")"};
		}else if (fileType.equalsIgnoreCase("JAVA")) {
			filter = new String[]{"*.java(Java"+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1")+")","*.htm,*.html,*.jsp,*.asp("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.0")+")","*.fpx("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.2")+")","*.*("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.3")+")"};			
		}else {
			filter = new String[]{"*.*("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.3")+")","*.htm,*.html,*.jsp,*.asp("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.0")+")","*.java(Java"+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1")+")","*.fpx("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.2")+")"};
		}
		
		// With no recorded server path the dialog starts from the local file name; otherwise the
		// recorded path is split at its last slash, e.g. "/forms/a.jsp" gives name "a.jsp" and
		// directory "/forms". A non-empty server path must contain a slash, or substring(0, -1)
		// throws.
		if(servpath.equals("")) serverPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(), host, username, password,((FileInfo)fileNode.getUserObject()).getFile().getName(), filter, 1);
		else serverPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(), host, username, password, servpath.substring(servpath.lastIndexOf("/")+1),servpath.substring(0, servpath.lastIndexOf("/")), filter, 1);
		// An empty result means the dialog was cancelled, and nothing is downloaded.
		if(!serverPath.equals("")){
			checkOutFileName = serverPath;
		
		File localFile = new File(localPath);
		FTPConnection conn = new FTPConnection();
		conn.setFtpConnectionListener(new FTPConnection.DefaultFtpListener());
		try {
			// A failed login skips the download without a message but still disconnects; a failed
			// connect shows a message instead.
			if (conn.connect(host) == true) {
				if (conn.login(username, password) == true) {
					// The remote file overwrites the local copy at the FileInfo's path.
					boolean b = conn.downloadFile(checkOutFileName, localPath);
					if (b) {
						// Marking the local file read-only makes this a view-only checkout; unlike
						// checkOutFile, conn.checkOut is not called.
						localFile.setReadOnly();
						
						// Only these types are opened in a tab and have their records updated;
						// other downloads just stay read-only on disk.
						if(fileType.equalsIgnoreCase("JAVA")||fileType.equalsIgnoreCase("JSP")||fileType.equalsIgnoreCase("XML")||fileType.equalsIgnoreCase("ASP")||fileType.equalsIgnoreCase("HTML")||fileType.equalsIgnoreCase("HTM")||fileType.equalsIgnoreCase("GIF")||fileType.equalsIgnoreCase("JPG")||fileType.equalsIgnoreCase("JPEG"))
						{
							FormDesigner.getOpenedFileListPane().addFilePane(
									localPath);
							if (openedFiles == null) {
								openedFiles = new Vector();
							}
							// Unlike openFile, this adds the path without checking whether it is
							// already listed.
							openedFiles.addElement(localFile.getAbsolutePath());
							ProjectManager.listOpenedFiles(this);
							
							// The builder entry is replaced so the XML records the server path the
							// user picked.
							builder.removeFile(((FileInfo) fileNode.getUserObject()).getRelativePath(),
									((FileInfo) fileNode.getUserObject()).getServerPath());
							builder.addFile(((FileInfo) fileNode.getUserObject()).getRelativePath(),checkOutFileName);
							// The list entry is swapped for a new FileInfo carrying the server
							// path, and the node's own FileInfo is updated as well, so both hold
							// the same server path.
							files.removeElement((FileInfo) fileNode.getUserObject());
							this.addFileInfo(new FileInfo(localPath, checkOutFileName, this, true));
							((FileInfo)fileNode.getUserObject()).setServerPath(checkOutFileName);
							
							//更新xml文件
							this.projectToXML();
						}
					} else {
						JOptionPane
								.showMessageDialog(
										FormDesigner.getMainFrame(),
										I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1") + "CHECK OUT"
												+ I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.4"),
										I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
					}

				}
				conn.disconnect();
			} else {
				JOptionPane
						.showMessageDialog(FormDesigner.getMainFrame(),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.6"),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
	}
	
	/**
	 * 打开该文件
	 * @param fileNode 需要打开的文节点
	 */
	public void openFile(FileNode fileNode) {
		// The tab pane gets the File itself, while openedFiles records its absolute path.
		FileInfo file = (FileInfo) fileNode.getUserObject();
		File targetFile = file.getFile();
		// 在Tab输出文件
		FormDesigner.getOpenedFileListPane().addFilePane(targetFile);
		// 加入到已打开的文件列表中
		Vector v;
		// Creates the open-file list on first use.
		if ((v = getOpenedFiles()) == null) {
			v = new Vector();
			setOpenedFiles(v);
		}
		// Skips a path already listed, so reopening a file does not list it twice.
		if (!v.contains(targetFile.getAbsolutePath()))
			v.addElement(targetFile.getAbsolutePath());
		// 列出所有打开的文件
		ProjectManager.listOpenedFiles(this);
	}

	/**
	 * 对文件重命名
	 * @param fileNode 节点
	 * @param name 重命名的新名字
	 * @return
	 */
	public boolean reNameFile(FileNode fileNode, String name) {
		// The root is fetched so nodeChanged can repaint from the top after the rename.
		FileNode root = (FileNode) treeModel.getRoot();
		//旧的文件名 得到的没有规格化
		String oldPath = ((FileInfo)fileNode.getUserObject()).getPath();
		// fileNode.reNameFile changes the path held by the node's FileInfo, which is why oldPath
		// is read before this call and newPath after it.
		boolean b = fileNode.reNameFile(name);
		if (b) {
			treeModel.nodeChanged(root);
			String newPath = ((FileInfo)fileNode.getUserObject()).getPath();
			//更新xml文件
			if (!builder.isActive()) {
				StringBuffer buf = new StringBuffer("file:///");
				buf.append(projectXmlName);
				try {
					this.writeDefaultXML();
				} catch (IOException e) {
					e.printStackTrace();
				}
				builder.build(buf.toString(),projectXmlName);
			}
			
			// The builder finds the entry by the old path and rewrites it with the new one,
			// keeping the server path.
			builder.reNameFile(oldPath,newPath,
					((FileInfo)fileNode.getUserObject()).getServerPath());
			// Removing and re-adding the same FileInfo moves it to the end of the list; its fields
			// already hold the new name.
			files.removeElement((FileInfo) fileNode.getUserObject());
			this.addFileInfo((FileInfo) fileNode.getUserObject());
			//重命名文件 如果这个文件已经打开了 需要处理一下打开状态
			//直接用格式化后的FILE路径 取的是绝对路径
			if(isOpenedFile(new File(oldPath).getAbsolutePath())){
				//从OpenedFiles中移除原文件结点
				openedFiles.remove(new File(oldPath).getAbsolutePath());
				//从打开的文件列表中移除原文件 
				FormDesigner.getOpenedFileListPane().removeFilePane(oldPath);
				//如果文件类型是java/jsp/xml/asp/html/htm/gif/jpg/jpeg
				//如果是这些类型的文件应该添加到已打开的文件列表中
				String suffix = "";
				// The extension is the text after the last dot, e.g. "C:\p\src\web\b.JSP" gives
				// "JSP"; a path with no dot (index -1) or whose only dot is its first character
				// leaves suffix empty, so the file is not reopened.
				int index = newPath.lastIndexOf(".");
				if(index>0){
					suffix = newPath.substring(index+1);
					//如果重命名的是这几种文件才自动将它加入到打开文件的面板
					if(suffix.equalsIgnoreCase("JAVA")||suffix.equalsIgnoreCase("JSP")||suffix.equalsIgnoreCase("XML")||suffix.equalsIgnoreCase("ASP")||suffix.equalsIgnoreCase("HTML")||suffix.equalsIgnoreCase("HTM")||suffix.equalsIgnoreCase("GIF")||suffix.equalsIgnoreCase("JPG")||suffix.equalsIgnoreCase("JPEG"))
					{
						// The renamed file is listed and reopened under its new absolute path only
						// for these types; other types just lose their tab.
						openedFiles.add(new File(newPath).getAbsolutePath());
						FormDesigner.getOpenedFileListPane().addFilePane(newPath);
					}
				}
				// The open-file list is refreshed whether or not the file was reopened.
				ProjectManager.listOpenedFiles(this);
			}
		}
		// Reports whether the node accepted the new name; on false nothing else changes.
		return b;
	}

	/**
	 * Opens a writer on projectXmlName in the platform default encoding, replacing the file's
	 * contents; on FileNotFoundException it prints the trace and returns null.
	 */
	public OutputStreamWriter getOut() {

		OutputStreamWriter out = null;
		try {
			out = new OutputStreamWriter(new FileOutputStream(projectXmlName));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		return out;

	}

	/**
	 * 工程从XML到对象
	 * @param uri 
	 * @param xmlName
	 */
	public void XMLToProject(String uri,String xmlName){
		
		 // Parsing is delegated to the builder, which holds a reference to this project from the
		 // constructor.
		 builder.build(uri,xmlName);
	}
	
	/**
	 * 工程从对象到XML
	 */
	public void projectToXML(){
		
		// When the builder has no document, a skeleton file is written and parsed, then the
		// in-memory properties are copied in; an already active builder keeps its own document and
		// projectInfo is not added again.
		if(!builder.isActive()) {
			StringBuffer buf = new StringBuffer("file:///");
			buf.append(projectXmlName);
			try {
				this.writeDefaultXML();
			} catch (IOException e) {
				e.printStackTrace();
			}
			builder.build(buf.toString(),projectXmlName);
			builder.addProperties(projectInfo);
		}
		
		// Runs in both cases, after the builder has been given a document.
		builder.expand();
		
	}

	/**
	 * 构造一颗树
	 */
	public void createTree() {
		// ProjectAdapter builds the whole tree from this project's files; each call discards the
		// previous tree and model.
		tree = ProjectAdapter.projectToTree(this);
		// The cast requires the adapter's tree to use a DefaultTreeModel, otherwise a
		// ClassCastException is thrown.
		treeModel = (DefaultTreeModel) tree.getModel();
		// A JTree shows cell tooltips only once registered with the ToolTipManager, so tooltips
		// from the renderer appear only after this call.
		ToolTipManager.sharedInstance().registerComponent(tree);
		ProjectTreeCellRenderer cellRenderer = new ProjectTreeCellRenderer();
		tree.setCellRenderer(cellRenderer);
	}

	/**
	 * 获得工程树
	 * @return
	 */
	public JTree getProjectTree() {
		return tree;
	}

	/**
	 * 获得树组件
	 * @return
	 */
	public DefaultTreeModel getProjectTreeModel() {

		return treeModel;
	}

	/**
	 * 判断该文件是否已打开
	 * @param file
	 * @return boolean
	 */
	public boolean isOpenedFile(String file) {
		// Matches with String.equals, so callers must pass the same absolute path form that
		// openFile stores; a null list means nothing is open.
		if (openedFiles != null && openedFiles.contains(file))
			return true;
		return false;
	}

	
	/**
	 * 编译当前的文件
	 * @param fileNode
	 */
	public void compileFile(FileNode fileNode) {
		boolean msge_displayed = false;
		// 文件编译的路径需要加入classpath
		Vector classpathVector = FormDesigner.getConfigBuilder()
				.getCompilePathList();

		// Each classpath entry is followed by a semicolon, e.g. ["lib/a.jar", "classes"] gives
		// "lib/a.jar;classes;"; an empty list gives an empty classpath.
		StringBuffer classpath = new StringBuffer();

		for (int i = 0; i < classpathVector.size(); i++) {

			classpath.append(classpathVector.get(i)).append(";");

		}

		// get output path
		StringBuffer buf = new StringBuffer(workDirectory);
		// The output directory is workDirectory followed directly by the OutPath property.
		buf.append(this.getProperty("OutPath"));
		String outPath = buf.toString();
		File projectOutPath = new File(outPath);
		// When the output directory is missing it is created and the method ends without
		// compiling; compilation happens only when the directory already existed.
		if(!projectOutPath.exists()) {
			projectOutPath.mkdirs();
		}
		else {
			// A new compiler is made per call, so no settings carry over between compiles.
			FormCompilerInterface compiler = new FormComplierImp();

			// 设置编译错误面板
			CompileInfoPanel compileErrorJPanel = FormDesigner.getMainFrame()
					.getCompileInfoPanel();

			// 显示编译错误面板
			msge_displayed = true;
			// The compile panel is shown before compiling so the error list set at the end is
			// visible.
			compileErrorJPanel.setVisible(msge_displayed);

			// 设置菜单和工具栏的选中状态
			JMenu viewMenu = FormDesigner.MENU_VIEW;
			FormDesigner.getSysMenuBar();
			((JCheckBoxMenuItem) viewMenu.getItem(1)).setState(msge_displayed);
			FormDesigner.getSysToolBar().displayMessageButton
			.setSelected(msge_displayed);

			// 调整窗口分格线
			int height = FormDesigner.getMainFrame().getHeight();
			// With the panel shown, the divider goes back to the location stored in FormDesigner.
			if (msge_displayed) {
				FormDesigner.getMainFrame().getHorizonalSplitPane()
						.setDividerLocation(
								FormDesigner.getHSplitPaneLocation());
			} else {
				FormDesigner.setHSplitPaneLocation(FormDesigner.getMainFrame()
						.getHorizonalSplitPane().getDividerLocation());
				FormDesigner.getMainFrame().getHorizonalSplitPane()
						.setDividerLocation(height - 100);
			}
			
			// 调整编译错误窗口可见状态
			FormDesigner.getMainFrame().getHorizonalSplitPane()
					.getBottomComponent().setVisible(msge_displayed);

			FormDesigner.getMainFrame().getHorizonalSplitPane().setEnabled(
					msge_displayed);

			// All settings are applied before compile(): the classpath, a temp working folder
			// under the user.dir directory, the resolved output directory and the source encoding
			// from the I18N resource.
			compiler.setClasspath(classpath.toString());

			compiler.setCompilerPath(System.getProperty("user.dir")
					+ File.separator + "temp" + File.separator);

			compiler.setOutputDir(ProjectManager.resolveName(outPath));

			compiler.setEncoding(I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.charset"));

			// Only the selected node's file path is compiled.
			compiler.compile(new String[] { ((FileInfo) fileNode
					.getUserObject()).getPath() });

			// The compiler's error list is handed to the panel after compile returns.
			compileErrorJPanel.setErrorList(compiler.getCompileErrorList());
		}

	}
	
	/**
	 * 从服务器check out文件
	 * @param fileNode
	 */
	public void checkOutFile(FileNode fileNode){
		// Uses the same dialog and FTP flow as onlyReadOpenFile, but the downloaded file stays
		// writable, the server is told through conn.checkOut, no tab is opened and records are
		// updated for every file type.
		String host = "";
		String username = "";
		String password = "";
		String checkOutFileName = "";
		host = Globals.getHost();
		username = Globals.getUsername();
		password = Globals.getPassword();
		String serverPath ="";
		String localPath = ((FileInfo)fileNode.getUserObject()).getFile().getPath();
		String servpath = ((FileInfo)fileNode.getUserObject()).getServerPath();
		String fileType = ((FileInfo)fileNode.getUserObject()).getFileType();
		String[] filter;
		if(fileType.equalsIgnoreCase("JSP")||fileType.equalsIgnoreCase("ASP")||fileType.equalsIgnoreCase("HTML")||fileType.equalsIgnoreCase("HTM")) {
			filter = new String[]{"*.htm,*.html,*.jsp,*.asp("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.0")+")","*.java(Java"+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1")+")","*.fpx("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.2")+")","*.*("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.3")+")"};
		}else if (fileType.equalsIgnoreCase("JAVA")) {
			filter = new String[]{"*.java(Java"+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1")+")","*.htm,*.html,*.jsp,*.asp("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.0")+")","*.fpx("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.2")+")","*.*("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.3")+")"};
		}else {
			filter = new String[]{"*.*("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.3")+")","*.htm,*.html,*.jsp,*.asp("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.0")+")","*.java(Java"+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1")+")","*.fpx("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.2")+")"};
		}
		
		// The dialog's start point is chosen as in onlyReadOpenFile, with the same slash
		// requirement on a non-empty server path.
		if(servpath.equals("")) serverPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(), host, username, password,((FileInfo)fileNode.getUserObject()).getFile().getName(), filter, 1);
		else serverPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(), host, username, password, servpath.substring(servpath.lastIndexOf("/")+1),servpath.substring(0, servpath.lastIndexOf("/")), filter, 1);
		if(!serverPath.equals("")){
			checkOutFileName = serverPath;
		
		FTPConnection conn = new FTPConnection();
		conn.setFtpConnectionListener(new FTPConnection.DefaultFtpListener());
		try {
			if (conn.connect(host) == true) {
				if (conn.login(username, password) == true) {
					// The download must succeed before conn.checkOut is called and before any
					// record changes.
					boolean b = conn.downloadFile(checkOutFileName, localPath);
					if (b) {
						conn.checkOut(checkOutFileName);
						
						// The XML entry, the project list and the node's FileInfo all move to the
						// chosen server path, then the XML is rewritten.
						builder.removeFile(((FileInfo) fileNode.getUserObject()).getRelativePath(),
								((FileInfo) fileNode.getUserObject()).getServerPath());
						builder.addFile(((FileInfo) fileNode.getUserObject()).getRelativePath(),checkOutFileName);
						files.removeElement((FileInfo) fileNode.getUserObject());
						this.addFileInfo(new FileInfo(localPath, checkOutFileName, this, true));
						((FileInfo)fileNode.getUserObject()).setServerPath(checkOutFileName);
						
						//更新xml文件
						this.projectToXML();
					} else {
						JOptionPane
								.showMessageDialog(
										FormDesigner.getMainFrame(),
										I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1") + "CHECK OUT"
												+ I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.4"),
										I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
					}

				}
				conn.disconnect();
			} else {
				JOptionPane
						.showMessageDialog(FormDesigner.getMainFrame(),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.6"),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		}
	}
	
	/**
	 * check in文件 放到服务器上
	 * @param fileNode
	 */
	public void checkInFile(FileNode fileNode){
		String host = "";
		String username = "";
		String password = "";
		String checkInFileName = "";
		host = Globals.getHost();
		username = Globals.getUsername();
		password = Globals.getPassword();
		String localPath = ((FileInfo)fileNode.getUserObject()).getFile().getPath();
		String servpath = ((FileInfo)fileNode.getUserObject()).getServerPath();
		String fileType = ((FileInfo)fileNode.getUserObject()).getFileType();
		String[] filter;
		String serverPath ="";
		if(fileType.equalsIgnoreCase("JSP")||fileType.equalsIgnoreCase("ASP")||fileType.equalsIgnoreCase("HTML")||fileType.equalsIgnoreCase("HTM")) {
			filter = new String[]{"*.htm,*.html,*.jsp,*.asp("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.0")+")","*.java(Java"+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1")+")","*.fpx("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.2")+")","*.*("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.3")+")"};
		}else if (fileType.equalsIgnoreCase("JAVA")) {
			filter = new String[]{"*.java(Java"+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1")+")","*.htm,*.html,*.jsp,*.asp("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.0")+")","*.fpx("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.2")+")","*.*("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.3")+")"};
		}else {
			filter = new String[]{"*.*("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.3")+")","*.htm,*.html,*.jsp,*.asp("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.0")+")","*.java(Java"+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1")+")","*.fpx("+I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.2")+")"};
		}
		
		if(servpath.equals("")) serverPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(), host, username, password,((FileInfo)fileNode.getUserObject()).getFile().getName(), filter, 1);
		else serverPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(), host, username, password, servpath.substring(servpath.lastIndexOf("/")+1),servpath.substring(0, servpath.lastIndexOf("/")), filter, 1);
		
		// Cancelling the dialog (empty result) skips both saving and uploading.
		if(!serverPath.equals("")){
			//在check in时,如果打开了的文件已修改了的话,先保存一下再check in到服务器上
			if(FormDesigner.getOpenedFileListPane().getTabCount()>0){
				// A modified editor tab for this file is saved first, so the upload sends what the
				// user sees rather than the last saved copy.
				if(FormDesigner.getOpenedFileListPane().getFilePane(localPath)!=null){
					if(FormDesigner.getOpenedFileListPane().getFilePane(localPath).isModify()){
						FormDesigner.getOpenedFileListPane().getFilePane(localPath).saveDoc();
						FormDesigner.getOpenedFileListPane().getFilePane(localPath).setModify(false);
					}
				}
			}
			checkInFileName = serverPath;			
			// The server file name is the text after the last slash, e.g. "/forms/a.jsp" gives
			// "a.jsp"; it is used for the Form registration below.
			String fileName = serverPath.substring(serverPath.lastIndexOf("/")+1);
			
		FTPConnection conn = new FTPConnection();
		conn.setFtpConnectionListener(new FTPConnection.DefaultFtpListener());
		try {
			if (conn.connect(host) == true) {
				if (conn.login(username, password) == true) {
					// The local file is uploaded to the chosen server path before conn.checkIn
					// marks it.
					boolean b = conn.uploadFile(checkInFileName, localPath);
					if (b) {
						conn.checkIn(checkInFileName);
						
						builder.removeFile(((FileInfo) fileNode.getUserObject()).getRelativePath(),
								((FileInfo) fileNode.getUserObject()).getServerPath());
						builder.addFile(((FileInfo) fileNode.getUserObject()).getRelativePath(),checkInFileName);
						files.removeElement((FileInfo) fileNode.getUserObject());
						this.addFileInfo(new FileInfo(localPath, checkInFileName, this, true));
						((FileInfo)fileNode.getUserObject()).setServerPath(checkInFileName);
						
						//更新xml文件
						this.projectToXML(); 
						
						// After the records are saved, the form is registered through Form over
						// the RMI connection from Globals, with the server path minus its first
						// character, e.g. "/forms/a.jsp" becomes "forms/a.jsp".
						Form temp = new Form(Globals.getRmiConnection());
						temp.formPut(fileName, checkInFileName.substring(1), "");
					} else {
						JOptionPane
								.showMessageDialog(
										FormDesigner.getMainFrame(),
										I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1") + "CHECK IN"
												+ I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.4"),
										I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
					}

				}
				conn.disconnect();
			} else {
				JOptionPane
						.showMessageDialog(FormDesigner.getMainFrame(),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.6"),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (callException e) {
			e.printStackTrace();
		}
		}
	}
	
	/**
	 * check out 工程 生成工程文件夹
	 */
	public void checkOutProject(){
		String host = "";
		String username = "";
		String password = "";
		String checkOutFileName = "";
		host = Globals.getHost();
		username = Globals.getUsername();
		password = Globals.getPassword();
		String serverPath = "";
		// The whole server directory is checked out into the project's source folder,
		// workDirectory followed by SourcePath.
		String localPath = this.getWorkDirectory()+this.getProperty("SourcePath");
		// Without a stored server path the directory dialog (mode 0, no filter) starts at "/";
		// otherwise it starts at the stored project directory.
		if(this.serverPath.equals("")) serverPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(), host, username, password,"/","/",null, 0);
		else serverPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(), host, username, password, this.serverPath,this.serverPath,null, 0);
		// An empty result means the dialog was cancelled.
		if(!serverPath.equals("")){			
			checkOutFileName = serverPath;
		
		FTPConnection conn = new FTPConnection();
		conn.setFtpConnectionListener(new FTPConnection.DefaultFtpListener());
		try {
			if (conn.connect(host) == true) {
				if (conn.login(username, password) == true) {
					// checkOutDirectory copies the server directory into localPath; the project
					// XML is replaced only when it reports success.
					boolean b = conn.checkOutDirectory(checkOutFileName, localPath);
					if (b) {
						// Only the top level of the source folder is scanned, not its subfolders.
						File[] files = new File(localPath).listFiles();
						for(int i =0;i<files.length;i++){
							if(files[i].isFile()){
								String fileName = files[i].getName();
								// The test uses everything after the first dot, so "demo.fpx"
								// matches but "demo.v1.fpx" (giving "v1.fpx") does not; a name
								// with no dot is compared whole.
								fileName = fileName.substring(fileName.indexOf(".")+1);
								if(fileName.equals("fpx")){
									// A matching file overwrites the local project XML and is
									// removed from the source folder; with several matches the
									// last one copied wins.
									this.copyFile(files[i], new File(this.getProjectXmlName()));
									files[i].delete();
								}
							}
						}
						// The project is then reloaded from the new XML through the builder.
						this.XMLToProject("file:///"+this.getProjectXmlName(), this.getProjectXmlName());
					} else {
						JOptionPane
								.showMessageDialog(
										FormDesigner.getMainFrame(),
										I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1") + "CHECK OUT"
												+ I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.4"),
										I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
					}

				}
				conn.disconnect();
			} else {
				JOptionPane
						.showMessageDialog(FormDesigner.getMainFrame(),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.6"),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		}
	}
	
	/**
	 * check in工程 
	 * 把本地工程文件及工程配置文件上传到服务器上
	 */
	public void checkInProject(){
		String host = "";
		String username = "";
		String password = "";
		String checkInFileName = "";
		host = Globals.getHost();
		username = Globals.getUsername();
		password = Globals.getPassword();
		String serverPath = "";
		// This is the live files Vector, not a copy, so it must not be changed inside the upload
		// loop.
		Vector checkInFiles = this.getFiles();
		Vector checkInFilesOld = new Vector();
		Vector checkInFilesNew = new Vector();
		String relPath = "";
		
		// The dialog result gets a trailing slash, so a cancel (empty string) becomes "/", which
		// the next test treats as cancelled.
		if(this.serverPath.equals("")) serverPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(), host, username, password,"/","/",null, 0)+"/";
		else serverPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(), host, username, password, this.serverPath,this.serverPath,null, 0)+"/";
		if(!serverPath.equals("/")){
		
		FTPConnection conn = new FTPConnection();
		conn.setFtpConnectionListener(new FTPConnection.DefaultFtpListener());
		try {
			if (conn.connect(host) == true) {
				if (conn.login(username, password) == true) {
					// A negative size from getFileSize is taken to mean the chosen directory does
					// not exist on the server, and nothing is uploaded.
					long flag = conn.getFileSize(serverPath);
					if(flag<0) {
						JOptionPane
						.showMessageDialog(
								FormDesigner.getMainFrame(),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.7"),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
					}
					else {
					for(int i=0;i<checkInFiles.size();i++){
						
						// The part under the source folder is cut off by length: workDirectory,
						// SourcePath and one separator. Example: work directory "C:\p\" (5 chars),
						// SourcePath "src" (3), file "C:\p\src\web\a.jsp" skips 9 chars, giving
						// "web/a.jsp" after the slash swap.
						relPath = ((FileInfo)checkInFiles.get(i)).getPath().substring(this.getWorkDirectory().length()+
								this.getProperty("SourcePath").length()+1).replace('\\', '/');
						// With serverPath "/forms/" the example gives "/forms/web/a.jsp".
						checkInFileName = serverPath+relPath;
						
						// If the parent directory is missing on the server it is created relative
						// to serverPath, e.g. "web" for the example above.
						if(conn.getFileSize(checkInFileName.substring(0, checkInFileName.lastIndexOf("/")))<0){
							conn.changeDirectory(serverPath);
							conn.makeDirectory(relPath.substring(0, relPath.lastIndexOf("/")));
						}
						
						// Files listed in the project but missing on disk are skipped without a
						// message.
						if(((FileInfo)checkInFiles.get(i)).getFile().exists()){
							
						boolean b = conn.uploadFile(checkInFileName, ((FileInfo)checkInFiles.get(i)).getFile().getPath());
						
						if (b) {
							conn.checkIn(checkInFileName);
							// Successful uploads are paired by index in the old and new vectors;
							// the list swap is applied after the loop.
							checkInFilesOld.addElement((FileInfo) checkInFiles.get(i));
							
							checkInFilesNew.addElement(new FileInfo(((FileInfo)checkInFiles.get(i)).getFile().getPath(), checkInFileName, 
									this, true));
							builder.removeFile(((FileInfo)checkInFiles.get(i)).getRelativePath(),
									((FileInfo)checkInFiles.get(i)).getServerPath());
							builder.addFile(((FileInfo)checkInFiles.get(i)).getRelativePath(), checkInFileName);
							
							((FileInfo)checkInFiles.get(i)).setServerPath(checkInFileName);
							
							// Each uploaded file is also registered through Form, with the server
							// path minus its first character.
							Form temp = new Form(Globals.getRmiConnection());
							temp.formPut(((FileInfo)checkInFiles.get(i)).getFile().getName(), checkInFileName.substring(1), "");
						} else {
							JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
											I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1")+((FileInfo)checkInFiles.get(i)).getFile().getName()+"CHECK IN"
													+ I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.4"),
											I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
						}
						}
					}
					
					// 只替换已成功上传的文件
					int tempSize = checkInFilesOld.size();
					// This runs after the loop because checkInFiles is the same Vector as files,
					// and removing from it while iterating would shift the indexes.
					for(int i=0;i<tempSize;i++){
						files.removeElement((FileInfo) checkInFilesOld.get(i));
						this.addFileInfo((FileInfo) checkInFilesNew.get(i));
					}
					
					//将工程配置文件上传到服务器的目录下
					builder.removeProjectFile(this.serverPath);
					// The builder's project-file entry moves from the old stored directory to the
					// new one without its trailing slash, e.g. "/forms/" becomes "/forms", which
					// also becomes the stored serverPath.
					builder.addProjectFile(serverPath.substring(0,serverPath.lastIndexOf("/")));
					this.serverPath = serverPath.substring(0,serverPath.lastIndexOf("/"));
					
					// The XML is rewritten before uploading so the server copy already holds the
					// new server paths.
					this.projectToXML();
					String tempName = this.getProjectXmlName();
					// The project XML is uploaded under its own name, taken after the last
					// separator of the local path, into the chosen server directory.
					String projectXMLFile = serverPath+tempName.substring(tempName.lastIndexOf(File.separator)+1);
					// The project XML is uploaded last and marked with checkIn only when the
					// upload succeeded.
					boolean b = conn.uploadFile(projectXMLFile, tempName);
					if(b) {
						conn.checkIn(projectXMLFile);						
					}else {
						JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
										I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1")+tempName.substring(tempName.lastIndexOf(File.separator)+1)+"CHECK IN"
												+ I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.4"),
										I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);												
					}
				}
				}
				conn.disconnect();
			} else {
				JOptionPane
						.showMessageDialog(FormDesigner.getMainFrame(),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.6"),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (callException e) {
			
			e.printStackTrace();
		}
		}
	}
	
	/**
	 * check out 文件夹，并生成文件夹
	 * @param fileNode
	 */
	public void checkOutFolder(FileNode fileNode){
		String host = "";
		String username = "";
		String password = "";
		String checkOutFileName = "";
		host = Globals.getHost();
		username = Globals.getUsername();
		password = Globals.getPassword();
		String serverPath = "";
		String projectPath = this.getWorkDirectory();
		String localPath = "";
		String localFile = "";
		Vector checkOutFilesOld = new Vector();
		Vector checkOutFilesNew = new Vector();
		
		// This builds the folder's path from the tree, skipping the root node. For example, root >
		// forms > sub gives "/forms/sub".
		for (int n = 1; n < fileNode.getPath().length; n++) {
			localFile+=File.separator + fileNode.getPath()[n].toString();
		}
		
		// The dialog starts at "/" each time; the stored project serverPath is not used here.
		serverPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(), host, username, password,"/","/",null, 0);
		if(!serverPath.equals("")){
		// putFiles is reset and refilled with the project files under the selected folder before
		// any transfer.
		this.setPutFiles();
		this.getLocalFiles(fileNode,localFile);
			
		checkOutFileName = serverPath;
		// The server directory is checked out into the matching local folder, e.g. "C:\p\" + "src"
		// + "\forms".
		localPath = projectPath+this.getProperty("SourcePath") + localFile;
		FTPConnection conn = new FTPConnection();
		conn.setFtpConnectionListener(new FTPConnection.DefaultFtpListener());
		try {
			if (conn.connect(host) == true) {
				if (conn.login(username, password) == true) {
					boolean b = conn.checkOutDirectory(checkOutFileName, localPath);
					if (b) {						
						String relPath = "";
						for(int i=0;i<putFiles.size();i++){
						// Each file's server path is the chosen directory plus the part of its
						// relative path after SourcePath and the folder path, so the relative path
						// must begin with those. Example: relative path "src\forms\sub\a.jsp",
						// SourcePath "src", folder "\forms", server "/remote" gives
						// "/remote/sub/a.jsp".
						relPath = checkOutFileName + ((FileInfo)putFiles.get(i)).getRelativePath().substring(this.getProperty("SourcePath").length()+localFile.length()).replace('\\', '/');									
						checkOutFilesOld.addElement((FileInfo) putFiles.get(i));
						checkOutFilesNew.addElement(new FileInfo(((FileInfo)putFiles.get(i)).getFile().getPath(), relPath, 
									this, true));
						// Server paths are recorded for every collected file after the directory
						// checkout returns true.
						builder.removeFile(((FileInfo)putFiles.get(i)).getRelativePath(),((FileInfo)putFiles.get(i)).getServerPath());
						builder.addFile(((FileInfo)putFiles.get(i)).getRelativePath(),relPath);
						((FileInfo)putFiles.get(i)).setServerPath(relPath);
						}
						// As in checkInProject, the list swap happens after the loop, pairing old
						// and new entries by index.
						int tempSize = checkOutFilesOld.size();
						for(int i=0;i<tempSize;i++){
							files.removeElement((FileInfo) checkOutFilesOld.get(i));
							this.addFileInfo((FileInfo) checkOutFilesNew.get(i));
						}
						
						//更新xml文件
						this.projectToXML(); 
						
					} else {
						JOptionPane
								.showMessageDialog(
										FormDesigner.getMainFrame(),
										I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1") + "CHECK OUT"
												+ I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.4"),
										I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
					}

				}
				conn.disconnect();
			} else {
				JOptionPane
						.showMessageDialog(FormDesigner.getMainFrame(),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.6"),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		}
	}
	
	/**
	 * check in 文件夹 
	 * 先保存已修改的打开文件，必要时在服务器上生成文件夹，再把本地文件上传到服务器
	 * @param fileNode
	 */
	public void checkInFolder(FileNode fileNode){
		String host = "";
		String username = "";
		String password = "";
		String checkInFileName = "";
		host = Globals.getHost();
		username = Globals.getUsername();
		password = Globals.getPassword();
		String serverPath = "";
		String localFile = "";
		Vector checkInFilesOld = new Vector();
		Vector checkInFilesNew = new Vector();
		String relPath = "";
		
		// Builds the folder path from the tree the same way checkOutFolder does, skipping the
		// root.
		for (int n = 1; n < fileNode.getPath().length; n++) {
			localFile+=File.separator + fileNode.getPath()[n].toString();
		}
		
		serverPath = RemoteFileDialog.showDialog(FormDesigner.getMainFrame(), host, username, password,"/","/",null, 0);
		
		if(!serverPath.equals("")){
			// Collects the project files under the folder into putFiles before connecting.
			this.setPutFiles();
			this.getLocalFiles(fileNode,localFile);
			
		FTPConnection conn = new FTPConnection();
		conn.setFtpConnectionListener(new FTPConnection.DefaultFtpListener());
		try {
			if (conn.connect(host) == true) {
				if (conn.login(username, password) == true) {
					// A negative size means the chosen server directory is missing; the user is
					// told and nothing is uploaded.
					long flag = conn.getFileSize(serverPath);
					if(flag<0) {
						JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
										I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.7"),
										I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
					}
					else {
					for(int i=0;i<putFiles.size();i++){
						
						//如果打开了的文件已修改了的话,先保存一下再check in到服务器上
						if(FormDesigner.getOpenedFileListPane().getTabCount()>0){
							// Modified open tabs are saved before each file's upload, as in
							// checkInFile.
							if(FormDesigner.getOpenedFileListPane().getFilePane(((FileInfo)putFiles.get(i)).getFile().getPath())!=null){
								if(FormDesigner.getOpenedFileListPane().getFilePane(((FileInfo)putFiles.get(i)).getFile().getPath()).isModify()){
									FormDesigner.getOpenedFileListPane().getFilePane(((FileInfo)putFiles.get(i)).getFile().getPath()).saveDoc();
									FormDesigner.getOpenedFileListPane().getFilePane(((FileInfo)putFiles.get(i)).getFile().getPath()).setModify(false);
								}
							}
						}
						
						// The server-side relative path is the text after the first occurrence of
						// the folder path in the file path, with slashes swapped. Example:
						// "C:\p\src\forms\sub\a.jsp" with folder "\forms" gives "/sub/a.jsp", and
						// server "/remote" then gives "/remote/sub/a.jsp".
						relPath = ((FileInfo)putFiles.get(i)).getFile().getPath().substring(((FileInfo)putFiles.get(i)).getFile().getPath().indexOf(localFile)+localFile.length()).replace('\\', '/');
						checkInFileName = serverPath+relPath;
						
						// When the parent is missing, the directory is made relative to serverPath
						// from relPath without its leading slash, e.g. "sub".
						if(conn.getFileSize(checkInFileName.substring(0,checkInFileName.lastIndexOf("/")))<0){
							conn.changeDirectory(serverPath);
							conn.makeDirectory(relPath.substring(1, relPath.lastIndexOf("/")));
						}
						
						// Files missing on disk are skipped without a message.
						if(((FileInfo)putFiles.get(i)).getFile().exists()){
						
						boolean b = conn.uploadFile(checkInFileName, ((FileInfo)putFiles.get(i)).getFile().getPath());						

						if (b) {
							conn.checkIn(checkInFileName);
							checkInFilesOld.addElement((FileInfo) putFiles.get(i));
							checkInFilesNew.addElement( new FileInfo(((FileInfo)putFiles.get(i)).getFile().getPath(), checkInFileName,
									this, true));
							builder.removeFile(((FileInfo)putFiles.get(i)).getRelativePath(),
									((FileInfo)putFiles.get(i)).getServerPath());
							builder.addFile(((FileInfo)putFiles.get(i)).getRelativePath(),checkInFileName);
							((FileInfo)putFiles.get(i)).setServerPath(checkInFileName);
							
							Form temp = new Form(Globals.getRmiConnection());
							// Each uploaded file is registered through Form, as in checkInFile.
							temp.formPut(((FileInfo)putFiles.get(i)).getFile().getName(), checkInFileName.substring(1), "");
						} else {
							JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
											I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.1")+((FileInfo)putFiles.get(i)).getFile().getName()+"CHECK IN"
													+ I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.4"),
											I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
						}
					}
					}
					
					// 只替换已成功上传的文件
					int tempSize = checkInFilesOld.size();
					// The old and new entries line up by index because both vectors gain one
					// element per successful upload.
					for(int i=0;i<tempSize;i++){
						files.removeElement((FileInfo) checkInFilesOld.get(i));
						this.addFileInfo((FileInfo) checkInFilesNew.get(i));
					}
					//更新xml文件
					this.projectToXML(); 
				}
				}
				conn.disconnect();
			} else {
				JOptionPane
						.showMessageDialog(FormDesigner.getMainFrame(),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.6"),
								I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.5"), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (callException e) {
			
			e.printStackTrace();
		}
		}
	}
	
	/**
	 * Returns null until addFile sees a file with a package name.
	 */
	public String getCurrentPackage() {
		return this.currentPackage;
	}
	
	/**
	 * 获取子目录下的所有文件
	 * @param treeNode
	 * @param localFile
	 */
	public void getLocalFiles(TreeNode treeNode,String localFile){
		// Walks the subtree under treeNode and appends to putFiles each project file whose path
		// contains localFile and whose name equals a leaf's label; callers reset putFiles with
		// setPutFiles first.
		Vector tempFiles = this.getFiles();
		boolean flag = false;
	
		for (int i = 0; i < treeNode.getChildCount(); i++) {
			
			// A leaf's label is compared with the file name of every project file whose path
			// contains localFile.
			if (treeNode.getChildAt(i).isLeaf()) {
				for(int j=0;j<tempFiles.size();j++){
					if((((FileInfo)tempFiles.get(j)).getFile().getPath())
							.indexOf(localFile)!=-1){
						if(((FileInfo)tempFiles.get(j)).getFile().getName().equals(treeNode.getChildAt(i).toString()))
						{
							// A candidate already in putFiles, compared by file path, is not added
							// again; the flag is reset after each check.
							for(int m=0;m<putFiles.size();m++){
								if(((FileInfo)putFiles.get(m)).getFile().getPath().equals(((FileInfo)tempFiles.get(j)).getFile().getPath()))
									{flag = true;}
							}
							if(flag==false) putFiles.addElement(tempFiles.get(j));
							else flag = false;
						}						
					}
				}

			}
			// Folder children are searched recursively with the same localFile, so matches at any
			// depth end up in the one putFiles list.
			if (!treeNode.getChildAt(i).isLeaf()) {
				getLocalFiles(treeNode.getChildAt(i),localFile);
			}
		}
		
	}
	
	public void setPutFiles(){
		// Replaces the list rather than clearing it, so a Vector obtained earlier from getPutFiles
		// keeps its old content.
		putFiles = new Vector();
	}
	
	public Vector getPutFiles(){
		 return putFiles;
	}
	
	public void setServerPath(String serverPath){
		 // Sets the server directory used as the start point of the project dialogs and replaced
		 // by checkInProject.
		 this.serverPath = serverPath;
	}
	
	/**
	 * 将一个源文件拷贝到目标文件中去
	 * @param fromFile
	 * @param toFile
	 * @throws IOException
	 */
	private void copyFile(File fromFile, File toFile) throws IOException {
        // Copies fromFile's bytes into toFile, replacing its content.
        FileInputStream in = new FileInputStream(fromFile);		
		// Missing parent directories of the target are created; toFile must have a parent path,
		// since getParentFile() returns null otherwise.
		if(!toFile.getParentFile().exists()) toFile.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(toFile);
		// With a one-byte buffer each read returns at most one byte, so write(buff) always writes
		// exactly the byte just read.
		byte[] buff = new byte[1];
		int ioflag = 0;
		while(true){
			
			ioflag = in.read(buff);
			// read returns -1 at the end of the stream, which ends the loop.
			if(ioflag==-1) break;
			out.write(buff);
			}
		in.close();	
		out.close();
		}
}
