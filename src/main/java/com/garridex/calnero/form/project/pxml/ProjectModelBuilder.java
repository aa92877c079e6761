/*
 * Loads a project description XML into a Project model and keeps the parsed DOM in step with it
 * for later edits and saving. build parses the file through an XMLUtilities instance, copies
 * property elements into the project, derives the project name and work directory from the file
 * path, turns file elements into FileInfo entries, optionally scans the SourcePath folder for more
 * files, and then writes the file elements back from the project's list. The add and remove
 * methods edit that same DOM, and expand writes it to the project's output Writer, so they rely on
 * a document that build has parsed.
 */
package com.garridex.calnero.form.project.pxml;

import com.garridex.calnero.form.project.pmodel.FileInfo;
import com.garridex.calnero.form.project.pmodel.Project;
import com.garridex.calnero.form.project.pmodel.ProjectPropertyInfo;
import com.garridex.calnero.form.project.pmodel.ProjectResource;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * This class permit us to paraser the Project file of what
 */
public class ProjectModelBuilder {
    Project project;
    /**
     * Holds the parsed DOM internally; every add and remove call below edits that DOM.
     */
    XMLUtilities xmlUtil;
    /**
     * parseXML hands back the very Document it keeps, so edits made through xmlUtil show up here
     * and are what expand writes; null until a parse succeeds.
     */
    public Document document;


    public ProjectModelBuilder(Project project) {
        this.project = project;
        xmlUtil = new XMLUtilities();
        document = null;
    }


    /**
     * Build a model of main project
     * @param projectFileName     Project file's name
     * @param fileName            Full path of the project file
     */
    public void build(String projectFileName, String fileName) {
        Vector properties = null;
        Vector files = null;
        Vector projectServer = null;

        try {
            // Any exception from here on is printed by the catch below and skips every later step.
            document = xmlUtil.parseXML(projectFileName);
            // Each call returns one Hashtable of attribute name to value per matching element
            // anywhere in the document, or null when there is none.
            properties = xmlUtil.getAttributes("property");
            files = xmlUtil.getAttributes("file");
            projectServer = xmlUtil.getAttributes("profile");
            if (projectServer != null) {
                // Only the first profile element's serverpath is used.
                project.setServerPath((String) ((Hashtable) projectServer.elementAt(0)).get("serverpath"));
            }

            // Besides filling the project, this removes each parsed file element from the DOM, so
            // the loop below can write them all back at once.
            buildProperties(properties, fileName, files);

            // Writes a file element for every FileInfo now in the project, both those read from
            // the file and those found by the folder scan; addFile inserts each at the head of the
            // root, so the elements come out in reverse list order, e.g. list A, B gives B before
            // A.
            Vector v = project.getFiles();
            if (v != null) {
                for (int i = 0; i < v.size(); i++) {
                    FileInfo fileInfo = (FileInfo) v.elementAt(i);
                    addFile(fileInfo.getRelativePath(),
                            fileInfo.getServerPath());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * build project properties
     * @param properties      Properties vector
     * @param fileName        Full path of the project file
     * @param files           list of files in File tag
     */
    private void buildProperties(Vector properties, String fileName, Vector files) {
        // Nothing here runs when the document has no property element, so the project name, work
        // directory and files are then left unset.
        if (properties != null) {
            for (int i = 0; i < properties.size(); i++) {
                Hashtable property = (Hashtable) properties.elementAt(i);
                String category = (String) property.get("category");
                String propName = (String) property.get("name");
                String propValue = (String) property.get("value");

                ProjectPropertyInfo propertyInfo = new ProjectPropertyInfo(category, propName);
                project.addProperty(propertyInfo, propValue);

            }

            // The name after the last separator, so a path like "/proj/a.xml" gives "a.xml".
            String projectName = fileName.substring(fileName.lastIndexOf(File.separator) + 1);
            // getParentFile returns null for a name with no parent directory, and toString would
            // then throw.
            String rootPath = (new File(fileName)).getParentFile().toString();
            StringBuffer temp = new StringBuffer(rootPath);
            // Example: "/proj/a.xml" gives rootPath "/proj", workDirectory "/proj" followed by
            // FILE_SEPARATOR, and projectXmlName that same string followed by "a.xml".
            temp.append(com.garridex.calnero.form.project.pmodel.ProjectResource.FILE_SEPARATOR);
            String workDirectory = temp.toString();
            temp.append(projectName);
            String projectXmlName = temp.toString();

            project.setProjectName(projectName);
            project.setWorkDirectory(workDirectory);
            project.setProjectXmlName(projectXmlName);

            // Read after the loop above has added the parsed properties.
            String sPath = project.getProperty("SourcePath");
            // Must follow setWorkDirectory, because buildFiles prefixes each relative path with
            // the work directory.
            buildFiles(files);
            if (sPath != null) {
                // The scanned root is the work directory joined directly with SourcePath, and
                // first = true limits the top level to four named subfolders.
                buildFloder(project.getWorkDirectory() + project.getProperty("SourcePath"), true);
            }
        }
    }

    /*
            add the accepted files found under the folder to the project
     */
    private void buildFloder(String strFloder, boolean first) {

        String strOne = "";
        File file = new File(strFloder);
        // A path that is neither an existing file nor a listable directory adds nothing, since
        // list returns null for it.
        if (file.isFile()) {
            if (isAppointedFile(file)) {
                // Scanned files get an empty server path; contains relies on FileInfo equality to
                // skip one already in the list.
                FileInfo fileInfo = new FileInfo(strFloder, "", project);
                if (!project.getFiles().contains(fileInfo)) {
                    project.addFileInfo(fileInfo);
                }
            }
        } else { //is floder
            String[] strAll = file.list();
            if (strAll != null) {
                for (int i = 0; i <= strAll.length - 1; i++) {
                    strOne = strFloder + File.separator + strAll[i];
                    // Example: under SourcePath "src", "src/java/A.java" and "src/Web/x.jsp" are
                    // reached but "src/lib/B.java" is not; below the top level every entry is
                    // walked.
                    if (first) {
                        if (strAll[i].equalsIgnoreCase("web") || strAll[i].equalsIgnoreCase("java") ||
                                strAll[i].equalsIgnoreCase("image") || strAll[i].equalsIgnoreCase("other")) {
                            buildFloder(strOne, false);

                        } else {
                            // Skips a top-level entry whose name is not one of the four accepted
                            // names and goes on with the entries listed after it.
                            continue;
                        }
                    } else {
                        buildFloder(strOne, false);
                    }
                }
            }

        }

    }
    /*
    whether the file has one of the accepted extensions.
    */

    protected boolean isAppointedFile(File currentFile) {
        // Matches case-insensitively on the text after the last dot: "Page.JSP" passes,
        // "notes.txt" and "Makefile" fail, and ".java" passes since its extension is "java".
        String[] AppointedName = {"java", "asp", "jsp",
                "html", "htm", "jpg",
                "gif", "bmp", "xml"
        };
        String temp = currentFile.getName();

        for (int i = 0; i < AppointedName.length; i++) {
            if ((temp.lastIndexOf(".")) >= 0) {
                String temp1 = temp.substring(temp.lastIndexOf(".") + 1);
                if (temp1.equalsIgnoreCase(AppointedName[i]))
                    return true;
            }
        }
        return false;
    }

    /**
     * build project files
     * @param files           list of files in File tag
     */
    private void buildFiles(Vector files) {
        if (files != null) {
            Hashtable file;
            for (int i = 0; i < files.size(); i++) {
                file = (Hashtable) files.elementAt(i);
                //full file path in local  path+workdirctory
                String rePath = (String) file.get("path");
                String serverPath = (String) file.get("serverpath");
                // Example: path attribute "java/A.java" with work directory "/proj/" is stored as
                // "/proj/java/A.java".
                FileInfo fileInfo = new FileInfo(project.getWorkDirectory() + rePath
                        , serverPath
                        , project);
                project.addFileInfo(fileInfo);
                // Hashtable.put rejects null, so a file element lacking path or serverpath throws
                // here and build's catch ends the build. The removal matches only elements with
                // exactly these two attributes, so one with extra attributes stays in the DOM.
                this.removeFile(rePath, serverPath);

            }
        }
    }

    /**
     * True when the last build's parse succeeded, since a failed parse sets document to null.
     */
    public boolean isActive() {
        if (document == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Keys must be ProjectPropertyInfo and values String; each pair becomes a property element at
     * the head of the root, in Hashtable enumeration order.
     */
    public void addProperties(Hashtable properties) {
        Enumeration e = properties.keys();
        while (e.hasMoreElements()) {
            ProjectPropertyInfo key = (ProjectPropertyInfo) e.nextElement();
            String value = (String) properties.get(key);

            addProperty(key, value);
        }
    }

    public void addProperty(ProjectPropertyInfo key, String value) {
        Hashtable h = new Hashtable();
        h.put("category", key.getCategory());
        h.put("name", key.getPropertyName());
        h.put("value", value);

        try {
            xmlUtil.addAttribute("property", h, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored under category "sys", the same category removeProperty matches on.
     */
    public void addProperty(String name, String value) {
        Hashtable h = new Hashtable();
        h.put("category", "sys");
        h.put("name", name);
        h.put("value", value);
        try {
            xmlUtil.addAttribute("property", h, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every property element whose category, name and value match (values
     * case-insensitively) and that has no other attribute.
     */
    public void removeProperty(String name, String value) {
        Hashtable h = new Hashtable();
        h.put("category", "sys");
        h.put("name", name);
        h.put("value", value);
        try {
            xmlUtil.removeNodeWithProperties("property", h);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addFiles(Vector files) {
        for (int i = 0; i < files.size(); i++) {
            FileInfo fileInfo = (FileInfo) files.elementAt(i);
            addFile(fileInfo.getRelativePath(), fileInfo.getServerPath());
        }
    }

    /**
     * Inserted at the head of the root element; a null fileName or serverPath throws from
     * Hashtable.put before the try is reached.
     */
    public void addFile(String fileName, String serverPath) {
        Hashtable h = new Hashtable();
        h.put("path", fileName);
        h.put("serverpath", serverPath);

        try {
            xmlUtil.addAttribute("file", h, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every file element with exactly these two attributes, values compared
     * case-insensitively.
     */
    public void removeFile(String fileName, String serverPath) {
        Hashtable h = new Hashtable();
        h.put("path", fileName);
        h.put("serverpath", serverPath);

        try {
            xmlUtil.removeNodeWithProperties("file", h);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a profile element; build reads the serverpath of the first one into the project.
     */
    public void addProjectFile(String serverPath) {
        Hashtable h = new Hashtable();
        h.put("serverpath", serverPath);

        try {
            xmlUtil.addAttribute("profile", h, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeProjectFile(String serverPath) {
        Hashtable h = new Hashtable();
        h.put("serverpath", serverPath);

        try {
            xmlUtil.removeNodeWithProperties("profile", h);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both names must begin with the work directory, since only its length is cut off: with work
     * directory "/proj/", "/proj/java/A.java" becomes "java/A.java". The project is then saved
     * through projectToXML.
     */
    public void reNameFile(String oldName, String newName, String serverPath) {
        ProjectModelBuilder.this.removeFile(oldName.substring(project.getWorkDirectory().length()), serverPath);
        ProjectModelBuilder.this.addFile(newName.substring(project.getWorkDirectory().length()), serverPath);
        project.projectToXML();
    }

    /**
     * Expand file in OutputStream
     */
    public void expand() {
        // A null Writer skips saving; otherwise the Writer is closed once the tree is written, and
        // an IOException is only printed.
        Writer writer = project.getOut();
        try {
            if (writer == null)
                return;
            xmlUtil.saveDOMTree(document, writer);
            writer.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

}
