package com.garridex.calnero.form.compile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Compiling a form's JSP (Jasper's JspC, then the JDK compiler), as the designer's compile command
 * does; errors are mapped back to the JSP line.
 */
public class FormCompilerTest {

    /** The jar (or directory) a class comes from. */
    private static String where(Class c) throws Exception {
        // Going through the URI decodes escapes such as %20, so paths containing spaces come out
        // usable.
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    private static FormComplierImp compiler(File dir) throws Exception {
        FormComplierImp c = new FormComplierImp();
        // what a generated JSP servlet needs, listed as the designer's configuration does (';')
        c.setClasspath(where(javax.servlet.Servlet.class) + ";" + where(javax.servlet.jsp.JspFactory.class) + ";"
                + where(javax.el.ExpressionFactory.class) + ";" + where(org.apache.jasper.runtime.HttpJspBase.class));
        c.setCompilerPath(dir.getPath() + "\\temp");
        c.setOutputDir(new File(dir, "classes").getPath());
        c.setEncoding("UTF-8");
        return c;
    }

    @Test
    public void aGoodJspCompilesToAClass() throws Exception {
        File dir = Files.createTempDirectory("jspc").toFile();
        File jsp = new File(dir, "order.jsp");
        Files.write(jsp.toPath(), ("<%@ page contentType=\"text/html; charset=UTF-8\" %>\n"
                + "<html><body><% int x = 1; %><%= x %></body></html>\n").getBytes("UTF-8"));
        FormComplierImp c = compiler(dir);
        c.compile(new String[] {jsp.getPath()});
        // Jasper places generated servlets in package org.apache.jsp and names order.jsp's class
        // order_jsp.
        assertEquals(0, c.getCompileErrorList().getLength());
        assertTrue(new File(dir, "classes/org/apache/jsp/order_jsp.class").isFile());
    }

    @Test
    public void aFormCompilesWithTheFirstRunSettings() throws Exception {
        File dir = Files.createTempDirectory("jspc").toFile();
        File conf = new File(dir, "config_en_US.xml");
        // The first-run configuration file is written and then read back, giving the compile path
        // the designer would use.
        com.garridex.calnero.form.ConfigBuilder.createConfigFile(conf);
        com.garridex.calnero.form.ConfigBuilder config = new com.garridex.calnero.form.ConfigBuilder();
        config.build(conf.getPath());
        StringBuffer path = new StringBuffer();
        for (int i = 0; i < config.getCompilePathList().size(); i++)
            path.append(config.getCompilePathList().get(i)).append(";");   // as CompileAction joins it
        File jsp = new File(dir, "up.jsp");
        Files.write(jsp.toPath(), ("<%@ page import=\"com.garridex.calnero.form.gui.bean.support.data.UploadFileSupport\" %>\n"
                + "<html><body><%= new UploadFileSupport().getServletInfo() %><%= request.getContextPath() %></body></html>\n").getBytes("UTF-8"));
        FormComplierImp c = compiler(dir);
        // This replaces the servlet jars set by compiler() with the configured path alone.
        c.setClasspath(path.toString());
        c.compile(new String[] {jsp.getPath()});
        assertEquals(0, c.getCompileErrorList().getLength());
        assertTrue(new File(dir, "classes/org/apache/jsp/up_jsp.class").isFile());
    }

    @Test
    public void anErrorIsReportedOnItsJspLine() throws Exception {
        File dir = Files.createTempDirectory("jspc").toFile();
        File jsp = new File(dir, "bad.jsp");
        // The bad statement sits on the third JSP line, so row 3 shows the error is mapped back
        // from the generated Java.
        Files.write(jsp.toPath(), ("<html><body>\n\n<% int x = \"a\"; %>\n</body></html>\n").getBytes("UTF-8"));
        FormComplierImp c = compiler(dir);
        c.compile(new String[] {jsp.getPath()});
        ErrorList errors = c.getCompileErrorList();
        assertEquals(1, errors.getLength());
        assertEquals(jsp.getPath(), errors.getError(0).getFileName());
        assertEquals(3, errors.getError(0).getRow());
    }

    @Test
    public void compileAllReportsTheErrorOfAFileAfterACleanOne() throws Exception {
        File dir = Files.createTempDirectory("jspc").toFile();
        File good = new File(dir, "good.jsp");
        Files.write(good.toPath(), "<html><body><% int x = 1; %></body></html>\n".getBytes("UTF-8"));
        File bad = new File(dir, "bad.jsp");
        Files.write(bad.toPath(), "<html><body><% int x = ; %></body></html>\n".getBytes("UTF-8"));
        FormComplierImp c = compiler(dir);
        c.compile(new String[] {good.getPath(), bad.getPath()});   // as CompileAllAction, in project order
        assertEquals(1, c.getCompileErrorList().getLength());
        assertEquals(bad.getPath(), c.getCompileErrorList().getError(0).getFileName());
    }

    @Test
    public void aJspSyntaxErrorIsListedAndCompileAllGoesOn() throws Exception {
        File dir = Files.createTempDirectory("jspc").toFile();
        File bad = new File(dir, "open.jsp");
        Files.write(bad.toPath(), "<html><body>\n<% int y = 1;\n</body></html>\n".getBytes("UTF-8"));
        File good = new File(dir, "after.jsp");
        Files.write(good.toPath(), "<html><body><% int x = 1; %></body></html>\n".getBytes("UTF-8"));
        FormComplierImp c = compiler(dir);
        c.compile(new String[] {bad.getPath(), good.getPath()});
        assertEquals(1, c.getCompileErrorList().getLength());
        assertEquals(bad.getPath(), c.getCompileErrorList().getError(0).getFileName());
        assertEquals(2, c.getCompileErrorList().getError(0).getRow());
        assertTrue(new File(dir, "classes/org/apache/jsp/after_jsp.class").isFile());
    }

    @Test
    public void aJspErrorWithoutALocationOrInAFolderWithABracketIsListedAndCompileAllGoesOn() throws Exception {
        // The folder name holds spaces, parentheses and a comma, which the error parsing must
        // survive.
        File dir = new File(Files.createTempDirectory("jspc").toFile(), "my forms (2), b");
        dir.mkdirs();
        File taglib = new File(dir, "taglib.jsp");
        Files.write(taglib.toPath(), "<%@ taglib uri=\"http://nosuch\" prefix=\"x\" %>\n".getBytes("UTF-8"));
        File encoding = new File(dir, "encoding.jsp");
        Files.write(encoding.toPath(), "<%@ page pageEncoding=\"NOPE\" %>\n".getBytes("UTF-8"));
        File open = new File(dir, "open.jsp");
        Files.write(open.toPath(), "<html><body>\n<% int y = 1;\n</body></html>\n".getBytes("UTF-8"));
        File good = new File(dir, "after.jsp");
        Files.write(good.toPath(), "<html><body><% int x = 1; %></body></html>\n".getBytes("UTF-8"));
        FormComplierImp c = compiler(dir);
        c.compile(new String[] {taglib.getPath(), encoding.getPath(), open.getPath(), good.getPath()});
        ErrorList errors = c.getCompileErrorList();
        // Three errors are expected: the unknown taglib and the bad encoding carry no location
        // (row 0), and the unclosed tag is on row 2. The description keeps "<" escaped as &lt;.
        assertEquals(3, errors.getLength());
        assertEquals(taglib.getPath(), errors.getError(0).getFileName());
        assertEquals(0, errors.getError(0).getRow());
        assertEquals(0, errors.getError(1).getRow());
        assertEquals("Unsupported encoding: NOPE", errors.getError(1).getDescription().trim());
        assertEquals(2, errors.getError(2).getRow());
        assertEquals("Unterminated &lt;% tag", errors.getError(2).getDescription().trim());
        assertTrue(new File(dir, "classes/org/apache/jsp/after_jsp.class").isFile());
    }

    @Test
    public void aFileOfAnotherKindIsRefused() throws Exception {
        File dir = Files.createTempDirectory("jspc").toFile();
        FormComplierImp c = compiler(dir);
        // A name not ending in .jsp, which does not even exist, yields exactly one error.
        c.compile(new String[] {new File(dir, "a.txt").getPath()});
        assertEquals(1, c.getCompileErrorList().getLength());
    }
}
