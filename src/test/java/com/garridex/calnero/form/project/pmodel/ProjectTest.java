package com.garridex.calnero.form.project.pmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.tree.TreeModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/**
 * A form project on this system's paths: opened from its .fpx as the designer opens it, its source folder
 * read into the tree, a new form added and the .fpx written back.
 */
public class ProjectTest {

    @Test
    public void aProjectOpensWithItsFormsAndTakesANewOne() throws Exception {
        File dir = Files.createTempDirectory("proj1").toFile();
        File fpx = new File(dir, "proj1.fpx");
        // SourcePath is relative to the .fpx's directory. OutPath is given but never checked here.
        Files.write(fpx.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project>\n"
                + "  <property category=\"sys\" name=\"SourcePath\" value=\"src\" />\n"
                + "  <property category=\"sys\" name=\"OutPath\" value=\"classes\" />\n</project>\n").getBytes("UTF-8"));
        new File(dir, "src/web").mkdirs();
        Files.write(new File(dir, "src/web/a.jsp").toPath(), "<html></html>".getBytes("UTF-8"));

        Project project = new Project();
        // as ProjectManager.openProject does
        project.XMLToProject("file:///" + fpx.getPath(), fpx.getPath());
        // createTree reads src into the tree, and projectToXML writes the .fpx back.
        project.createTree();
        project.projectToXML();
        assertEquals("proj1.fpx", project.getProjectName());
        // The work directory is the .fpx's directory, with a trailing separator.
        assertEquals(dir.getPath() + File.separator, project.getWorkDirectory());

        File b = new File(dir, "src/web/b.jsp");
        Files.write(b.toPath(), "<html></html>".getBytes("UTF-8"));
        project.addFile(b.getPath(), true);
        project.projectToXML();

        TreeModel tree = project.getProjectTreeModel();
        // The source folder's subfolders are the root's children, and "web" is the only one here.
        Object web = tree.getChild(tree.getRoot(), 0);
        assertEquals("web", web.toString());
        // Sorted, so the check does not depend on the order of the tree's children.
        Set<String> forms = new TreeSet<String>();
        for (int i = 0; i < tree.getChildCount(web); i++)
            forms.add(tree.getChild(web, i).toString());
        assertEquals("[a.jsp, b.jsp]", forms.toString());
        String saved = new String(Files.readAllBytes(fpx.toPath()), "UTF-8");
        // Forms are recorded relative to the project directory, with '/' separators.
        assertTrue(saved, saved.contains("path=\"src/web/a.jsp\"") && saved.contains("path=\"src/web/b.jsp\""));
    }

    @Test
    public void aFormWithAnAmpersandInItsNameIsSavedAsWellFormedXml() throws Exception {
        File dir = Files.createTempDirectory("proj2").toFile();
        File fpx = new File(dir, "proj2.fpx");
        Files.write(fpx.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project>\n"
                + "  <property category=\"sys\" name=\"SourcePath\" value=\"src\" />\n</project>\n").getBytes("UTF-8"));
        new File(dir, "src/web").mkdirs();
        // An '&' must be escaped in the attribute, or parsing the saved .fpx fails.
        Files.write(new File(dir, "src/web/R&D.jsp").toPath(), "<html></html>".getBytes("UTF-8"));

        Project project = new Project();
        project.XMLToProject("file:///" + fpx.getPath(), fpx.getPath());
        project.createTree();
        project.projectToXML();

        org.w3c.dom.NodeList files = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fpx)
                .getElementsByTagName("file");
        assertEquals(1, files.getLength());
        // The parsed attribute gives back the file's name unchanged.
        assertEquals("src/web/R&D.jsp", ((org.w3c.dom.Element) files.item(0)).getAttribute("path"));
    }
}
