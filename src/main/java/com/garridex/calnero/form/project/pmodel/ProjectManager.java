/*
 * Keeps static, shared state for every open project: a table keyed by each project's XML file
 * path, the ordered list of those paths, the one project panel, and the current project's key.
 * Creating, opening, closing and refreshing a project update this state and then push it to
 * `FormDesigner`. When the current project changes, shiftCurrentProject saves the old project's
 * open-file list to a "<xml path>.local" properties file. It then loads the new project's list
 * into the opened-file pane. createProject, closeProject, refreshProject and setCurrentProject use
 * projectPanel without a null check, so createDefaultProjectPanel must run first.
 */
package com.garridex.calnero.form.project.pmodel;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.NewProjectDialog;
import com.garridex.calnero.form.SaveDialog;
import com.garridex.calnero.form.project.pviewer.ProjectPanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ProjectManager {

	/**
	 * Maps a project XML file path to its `Project`. openedProjectNames holds the same keys in
	 * opening order.
	 */
	public static Hashtable openedProjects = new Hashtable();
	public static Vector openedProjectNames;
	public static ProjectPanel projectPanel;
	/**
	 * Key into openedProjects for the active project, or null.
	 */
	public static String currentProjectName;

	public static Project getProjectByName(String name) {
		return (Project) openedProjects.get(name);
	}

	public static JPanel createDefaultProjectPanel() {

		// On the first call, reopens the stored projects before the panel exists. openProject
		// therefore skips the panel update during that restore.
		if (projectPanel == null) {
			setOpenedProjects();
			projectPanel = new ProjectPanel();
		}
		currentProjectName = FormDesigner.getCurrentProject();
		if (currentProjectName != null) {
			Project activeProject = (Project) openedProjects.get(currentProjectName);
			// Skipped if the current name is not among the opened projects.
			if (activeProject != null)
				projectPanel.setProjectTree(activeProject.getProjectTree(), activeProject);
		}
		return projectPanel;
	}

	public static void newProject() {

		// Prefills the dialog with the default paths and the next free "untitledN" name.
		Hashtable info = getDefaultProjectInfo();
		JDialog dialog = new NewProjectDialog(FormDesigner.getMainFrame(), info);
		dialog.show();
	}

	/**
	 * fileName is the full path of the project file. info must hold the BackupPath, OutPath and
	 * SourcePath values.
	 */
	public static void createProject(Hashtable info, String fileName) {

		Project newProject = new Project();

		ProjectPropertyInfo propInfo = new ProjectPropertyInfo(ProjectResource.NAME_BPATH);
		newProject.addProperty(propInfo, (String) info.get(ProjectResource.NAME_BPATH));

		propInfo = new ProjectPropertyInfo(ProjectResource.NAME_OPATH);
		newProject.addProperty(propInfo, (String) info.get(ProjectResource.NAME_OPATH));

		propInfo = new ProjectPropertyInfo(ProjectResource.NAME_SPATH);
		newProject.addProperty(propInfo, (String) info.get(ProjectResource.NAME_SPATH));

		// For fileName "/r/untitled3/untitled3", projectName is "untitled3" and projectPath is
		// "/r/untitled3".
		String projectName = fileName.substring(fileName.lastIndexOf(File.separator) + 1);
		String projectPath = new File(fileName).getParentFile().toString();
		StringBuffer temp = new StringBuffer(projectPath);
		temp.append(ProjectResource.FILE_SEPARATOR);
		// The work directory is the parent's absolute path with a trailing separator appended.
		String workDirectory = new File(temp.toString()).getAbsolutePath() + File.separator;
		File tempFile = new File(workDirectory);
		// `File.delete` removes a directory only if it is empty. mkdirs then makes sure the
		// directory and its parents exist.
		if (tempFile.exists())
			tempFile.delete();
		tempFile.mkdirs();

		temp.append(projectName);
		// This absolute path is the key stored in openedProjects and openedProjectNames.
		String projectName_fpx = new File(temp.toString()).getAbsolutePath();
		newProject.setProjectXmlName(projectName_fpx);
		newProject.setProjectName(projectName);
		newProject.setWorkDirectory(workDirectory);
		newProject.projectToXML();
		newProject.createTree();

		if (openedProjectNames == null)
			openedProjectNames = new Vector();

		openedProjectNames.addElement(projectName_fpx);
		openedProjects.put(projectName_fpx, newProject);
		// Saves the previous project's open files and loads the new project's files into the pane.
		if (currentProjectName != null) {
			shiftCurrentProject((Project) openedProjects.get(currentProjectName), newProject);
		} else {
			shiftCurrentProject(null, newProject);
		}

		projectPanel.changeOpenedProject(null, projectName_fpx);
		currentProjectName = newProject.getProjectXmlName();
		FormDesigner.setProjectPane(projectPanel);
		FormDesigner.setOpenProjects(openedProjectNames);
		FormDesigner.setProjects(openedProjects);
	}

	public static void openProject(String selectedFile) {

		Project newProject = new Project();
		newProject.XMLToProject("file:///" + selectedFile, selectedFile);
		newProject.createTree();
		newProject.projectToXML();

		if (openedProjectNames == null)
			openedProjectNames = new Vector();

		openedProjectNames.addElement(newProject.getProjectXmlName());
		openedProjects.put(newProject.getProjectXmlName(), newProject);

		if (currentProjectName != null) {
			shiftCurrentProject((Project) openedProjects.get(currentProjectName), newProject);
		} else {
			shiftCurrentProject(null, newProject);
		}

		// Null while setOpenedProjects restores projects, before the panel is built.
		if (projectPanel != null)
			projectPanel.changeOpenedProject(null, newProject.getProjectXmlName());
		currentProjectName = newProject.getProjectXmlName();
		// The menu receives the path relative to the project's work directory.
		FormDesigner.getSysMenuBar().projectNameChanged(selectedFile.substring(newProject.getWorkDirectory().length()));
		FormDesigner.setCurrentProject(selectedFile);
		FormDesigner.setProjectPane(projectPanel);
		FormDesigner.setOpenProjects(openedProjectNames);
		FormDesigner.setProjects(openedProjects);
	}

	public static void closeProject(String projectName) {

		SaveDialog saveDlg = null;
		// If files are unsaved, the user is asked first. Cancelling aborts the whole close, and
		// confirming clears the opened-file pane.
		if (FormDesigner.getOpenedFileListPane().getSaveFiles() != null && FormDesigner.getOpenedFileListPane().getSaveFiles().length > 0) {
			saveDlg = new SaveDialog(FormDesigner.getMainFrame(), I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.8"), true);
			saveDlg.setLocationRelativeTo(FormDesigner.getMainFrame());
			saveDlg.show();

			if (!saveDlg.isOk())
				return;
			else {
				FormDesigner.getOpenedFileListPane().clearAll();
			}
		}

		Project newCurrentProject = null;
		Project oldCurrentProject = (Project) openedProjects.get(projectName);
		// Writes the closing project's XML before it is removed from the tables.
		if (oldCurrentProject != null)
			oldCurrentProject.projectToXML();
		openedProjects.remove(projectName);
		openedProjectNames.remove(projectName);

		// The most recently opened remaining project becomes current.
		if (openedProjectNames.size() != 0)
			newCurrentProject = (Project) openedProjects.get(openedProjectNames.elementAt(openedProjectNames.size() - 1));

		shiftCurrentProject(oldCurrentProject, newCurrentProject);

		if (newCurrentProject != null) {
			projectPanel.changeOpenedProject(projectName, newCurrentProject.getProjectXmlName());
			// Unlike openProject, this passes the full XML path to the menu.
			FormDesigner.getSysMenuBar().projectNameChanged(newCurrentProject.getProjectXmlName());
			FormDesigner.setCurrentProject(newCurrentProject.getProjectXmlName());
		} else {
			projectPanel.changeOpenedProject(projectName, null);
			FormDesigner.getSysMenuBar().projectNameChanged("");
			FormDesigner.setCurrentProject("");
		}

		FormDesigner.setProjectPane(projectPanel);
		FormDesigner.setOpenProjects(openedProjectNames);
		FormDesigner.setProjects(openedProjects);
	}

	public static void refreshProject(String projectName) {

		// projectName must be the XML path key. The project is saved, re-read from that same file,
		// saved again, and its tree rebuilt.
		Project currentProject = (Project) openedProjects.get(projectName);
		if (currentProject != null) {
			currentProject.projectToXML();
			currentProject.XMLToProject("file:///" + projectName, projectName);
			currentProject.projectToXML();
			currentProject.createTree();
			projectPanel.setProjectTree(currentProject.getProjectTree(), currentProject, false);
		}
	}

	public static void setCurrentProject(Project project) {

		// Only switches the tree and the current name; the opened-file pane is not touched.
		if (project == null) {
			projectPanel.setProjectTree(null, null, false);
			FormDesigner.setCurrentProject(null);
			currentProjectName = null;
		} else {
			projectPanel.setProjectTree(project.getProjectTree(), project, false);
			FormDesigner.setCurrentProject(project.getProjectXmlName());
			currentProjectName = project.getProjectXmlName();
		}
	}

	public static Hashtable getDefaultProjectInfo() {

		String rootPath = ProjectResource.DEFAULT_VAL_ROOTPATH;
		String projectName = null;
		File rootDirectory = new File(rootPath);
		// Works on a copy so that adding ProjectName does not change ProjectResource.defaultInfo.
		Hashtable defaultInfo = cloneHashtable(ProjectResource.defaultInfo);

		if (rootDirectory.exists()) {
			String[] files = rootDirectory.list(new FilenameFilter() {
				public boolean accept(File dir, String name) {

					// Accepts "untitled" followed only by digits. The length check (more than 8,
					// the prefix length) requires at least one digit.
					if (name.startsWith(ProjectResource.PREFIX_UNTITLED) && name.length() > 8) {
						String last = name.substring("untitled".length());
						for (int i = 0; i < last.length(); i++)
							if (!Character.isDigit(last.charAt(i)))
								return false;
						return true;
					} else
						return false;
				}

			});

			// find the first "untitledN" not yet present in the root directory
			int i;
			// Tries N = 1, 2, … and stops at the first "untitledN" not in the list. With n
			// matches, some N from 1 to n+1 must be free. Example: {untitled1, untitled2,
			// untitled5} gives untitled3, and {untitled1, untitled2} ends the loop at 3.
			for (i = 1; i < files.length + 1; i++) {
				int j;
				for (j = 0; j < files.length && !files[j].equals(ProjectResource.PREFIX_UNTITLED + i); j++) {
				}
				if (j == files.length)
					break;
			}

			projectName = ProjectResource.PREFIX_UNTITLED + i;
		} else {
			// mkdir creates only the last directory level.
			rootDirectory.mkdir();
			projectName = ProjectResource.PREFIX_UNTITLED + 1;
		}

		defaultInfo.put(ProjectResource.NAME_PROJECTNAME, projectName);
		return defaultInfo;
	}

	/**
	 * Shallow copy; keys and values are cast to String.
	 */
	private static Hashtable cloneHashtable(Hashtable original) {

		Hashtable cloned = new Hashtable();
		Enumeration keys = original.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = (String) original.get(key);
			cloned.put(key, value);
		}
		return cloned;
	}

	private static void setOpenedProjects() {

		openedProjectNames = FormDesigner.getOpenProjects();
		if (openedProjectNames != null) {
			// The vector is reset because each openProject call appends its name again. Without
			// the reset, every name would appear twice.
			Vector storedNames = new Vector(openedProjectNames);
			openedProjectNames = new Vector();
			for (int i = 0; i < storedNames.size(); i++) {

				openProject((String) storedNames.elementAt(i));
			}
		} else {
			openedProjectNames = new Vector();
		}
	}

	/**
	 * Writes the project's open files to "<xml path>.local" as Opened_Files[i] = relative path.
	 */
	public static void listOpenedFiles(Project project) {

		StringBuffer projectName_localFile = new StringBuffer(project.getProjectXmlName());
		String fileName = projectName_localFile.append(".local").toString();
		Vector openedFiles = project.getOpenedFiles();

		if (openedFiles != null) {
			PropertyProperties ps = new PropertyProperties();
			for (int i = 0; i < openedFiles.size(); i++) {

				// FileInfo is used only to strip the work-directory prefix. Backslashes are
				// doubled so that `Properties.load` reads them back as single ones.
				ps.setProperty("Opened_Files[" + i + "]", resolveName(new FileInfo((String) openedFiles.elementAt(i), "", project).getRelativePath()));
			}
			PrintStream printStream = null;
			try {
				printStream = new PrintStream(new FileOutputStream(fileName));
			} catch (Exception e) {
				JOptionPane.showMessageDialog(FormDesigner.getMainFrame(), I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.9") + "\n" + I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.10"), I18NTools.getString("com.garridex.calnero.form.project.pmodel", "I18N.11"), JOptionPane.ERROR_MESSAGE);

				FormDesigner.getOpenedFileListPane().clearAll();
				return;
			}
			// Uses the subclass's list, which writes each entry in full as key=value.
			ps.list(printStream);
			printStream.close();
		}
	}

	/**
	 * Reads "<xml path>.local", if present, and appends each stored path with the work directory
	 * prefixed to the project's open-file vector. The vector is created if missing.
	 */
	private static void loadOpenedFiles(Project project) {

		StringBuffer projectName_localFile = new StringBuffer(project.getProjectXmlName());
		String fileName = projectName_localFile.append(".local").toString();
		File loadFile = new File(fileName);

		if (loadFile.exists()) {

			FileInputStream fis = null;
			int n = 0;
			try {
				fis = new FileInputStream(loadFile);
				PropertyProperties ps = new PropertyProperties();
				ps.load(fis);
				Enumeration keys = ps.propertyNames();
				Vector v = null;
				if ((v = project.getOpenedFiles()) == null) {
					v = new Vector();
					project.setOpenedFiles(v);
				}
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					// `Properties.load` reads bytes as ISO 8859-1. Turning the characters back
					// into those bytes and decoding with the default charset recovers text that
					// PrintStream wrote in the default charset.
					String fullPathName = project.getWorkDirectory() + new String((ps.getProperty(key)).getBytes("ISO8859-1"));
					n = 0;
					for (int i = 0; i < v.size(); i++) { //防止额外打开同一个文件
						if (fullPathName.equals(v.get(i))) {
							n++;
						}
					}
					// Adds the path only when no existing entry equals it.
					if (n == 0)
						v.addElement(fullPathName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Doubles every backslash separator, for example "src\a\B.java" becomes "src\\a\\B.java".
	 * Empty tokens are skipped, so leading, trailing or repeated backslashes collapse or vanish.
	 * Names without backslashes are returned unchanged.
	 */
	public static String resolveName(String name) {

		StringTokenizer st = new StringTokenizer(name, "\\");
		StringBuffer tempPath = new StringBuffer();
		while (st.hasMoreTokens()) {
			tempPath.append(st.nextToken());
			if (st.hasMoreTokens()) {
				tempPath.append("\\\\");
			}
		}
		return tempPath.toString();

	}

	/**
	 * Either argument may be null: null old skips saving, and null new leaves the pane empty.
	 */
	public static void shiftCurrentProject(Project oldCurrentProject, Project newCurrentProject) {

		//对就项目切换
		if (oldCurrentProject != null) {
			listOpenedFiles(oldCurrentProject);
			FormDesigner.getOpenedFileListPane().clearAll();
		}

	   /*清楚了旧项目的打开文件列表，下面就是通过新项目来初始化打开文件列表，
	   新项目会将本地配置文件中的文件名与序列化在成员中列出的打开文件合并进行操作*/
		if (newCurrentProject != null) {
			loadOpenedFiles(newCurrentProject);
			Vector openedFiles = newCurrentProject.getOpenedFiles();
			if (openedFiles != null) {
				for (int i = 0; i < openedFiles.size(); i++) {
					String filePath = (String) openedFiles.elementAt(i);
					// Opens a pane for each path in the new project's merged list.
					FormDesigner.getOpenedFileListPane().addFilePane(filePath);
				}
			}
		}

	}

	/**
	 * Removes the absolute form of path from the current project's open files and rewrites its
	 * .local file. Nothing happens when there is no current project.
	 */
	public static void changOpenedFiles(String path) {

		if (FormDesigner.getCurrentProject() == null || FormDesigner.getCurrentProject().equals("")) {
			return;
		}

		File f = new File(path);
		Project project = (Project) (FormDesigner.getProjects().get(FormDesigner.getCurrentProject()));
		Vector v;

		if (project != null && (v = project.getOpenedFiles()) != null) {
			v.removeElement(f.getAbsolutePath());
			listOpenedFiles(project);
		}
	}

	/**
	 * `Properties` whose list methods print each entry in full as key=value. The inherited
	 * `Properties.list` prints a header line and shortens values longer than 40 characters.
	 */
	static class PropertyProperties extends Properties {

		private synchronized void enumerate(Hashtable h) {

			// Copies only this table's own keys; defaults are not included.
			for (Enumeration e = keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				h.put(key, get(key));
			}
		}

		public void list(PrintStream out) {

			Hashtable h = new Hashtable();
			enumerate(h);
			for (Enumeration e = h.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				String val = (String) h.get(key);
				out.println(key + "=" + val);
			}
		}

		/**
		 * Same output as the PrintStream variant, for a PrintWriter.
		 */
		public void list(PrintWriter out) {

			Hashtable h = new Hashtable();
			enumerate(h);
			for (Enumeration e = h.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				String val = (String) h.get(key);
				out.println(key + "=" + val);
			}
		}
	}

}
