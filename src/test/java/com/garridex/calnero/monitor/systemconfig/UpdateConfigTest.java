package com.garridex.calnero.monitor.systemconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.FakeHttp;
import com.garridex.calnero.testsupport.TestEngineConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Editing workflowproperty.xml from the web (UpdateConfig) and serving applet settings
 * (PropertiesServlet), on the test copy of workflowproperty.xml (TestEngineConfig); the setting is put back
 * afterwards.
 */
public class UpdateConfigTest {

    /**
     * Relative to the working directory. This is the test copy that TestEngineConfig.install puts
     * in place.
     */
    private final File file = new File("workflowproperty.xml");
    private byte[] original;
    private String width;

    @Before
    public void keep() throws Exception {
        TestEngineConfig.install();
        // install() runs first, so this keeps the test copy. The whole file is kept because
        // settings added by the add tests are not undone by saving a width.
        original = Files.readAllBytes(file.toPath());
        width = new ReadServletConfig().getProperty("Monitor", "width");
    }

    @After
    public void restore() throws Exception {
        // The width is saved back through UpdateConfig first. The raw write comes last, so the
        // file ends byte for byte as keep() read it, whatever the save wrote.
        save(new FakeHttp().param("systemName", "Monitor").param("width", width).param("B1", "Save"));
        Files.write(file.toPath(), original);
    }

    private String save(FakeHttp http) throws Exception {
        new UpdateConfig().doGet(http.request(), http.response());
        return http.text();
    }

    @Test
    public void savesTheSubmittedSettingAndAnswers() throws Exception {
        // Appending "1" changes the value while keeping it readable, e.g. "600" becomes "6001".
        String answer = save(new FakeHttp().param("systemName", "Monitor").param("width", width + "1").param("B1", "Save"));
        assertTrue(answer, answer.contains("I18N.81"));
        assertEquals(width + "1", new ReadServletConfig().getProperty("Monitor", "width"));
        // Checks the file itself as element text, not only what ReadServletConfig returns.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(">" + width + "1<"));
    }

    /** config.jsp?systemName=Servlet edits the file's own Servlet section, not the pack wizards' nested Process/Servlet. */
    @Test
    public void topLevelServletSectionIsShownAndSavedBesideTheNestedOnes() throws Exception {
        ConfigManage section = new ConfigManage();
        section.setSystemName("Servlet");
        String table = section.tableOut();
        // awokePercent belongs only to the top-level Servlet section and tempdirectory only to
        // Process/Servlet, which is how the two are told apart.
        assertTrue(table, table.contains("name=\"awokePercent\"") && !table.contains("tempdirectory"));
        String percent = new ReadServletConfig().getProperty("Servlet", "awokePercent");
        // The finally block puts awokePercent back through UpdateConfig even when an assertion
        // fails.
        try {
            save(new FakeHttp().param("systemName", "Servlet").param("awokePercent", percent + "1").param("B1", "Save"));
            assertEquals(percent + "1", new ReadServletConfig().getProperty("Servlet", "awokePercent"));
            assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(">" + percent + "1</awokePercent>"));
        } finally {
            save(new FakeHttp().param("systemName", "Servlet").param("awokePercent", percent).param("B1", "Save"));
        }
        section.setSystemName("Process");
        section.setSystemNodeName("Servlet");
        table = section.tableOut();
        assertTrue(table, table.contains("name=\"tempdirectory\"") && !table.contains("awokePercent"));
    }

    @Test
    public void unknownSectionIsRefusedAndNothingIsWritten() throws Exception {
        String answer = save(new FakeHttp().param("systemName", "NoSuchSection").param("width", "1").param("B1", "Save"));
        assertTrue(answer, answer.contains("I18N.83"));
        // The Monitor width must be unchanged after a refused save.
        assertEquals(width, new ReadServletConfig().getProperty("Monitor", "width"));
    }

    /** config.jsp shows a section (its Applet node a row of its own) and the node; addProperty.jsp sends no node as "null". */
    @Test
    public void sectionAndItsAppletNodeAreShownAndASettingIsAdded() throws Exception {
        ConfigManage section = new ConfigManage();
        section.setSystemName("Monitor");
        String table = section.tableOut();
        assertEquals("", section.getErrorMessage());
        assertTrue(table, table.contains("name=\"width\"") && table.contains("Applet:"));
        section.setSystemNodeName("Applet");
        table = section.tableOut();
        assertTrue(table, table.contains("name=\"TimeInterval\""));

        AddPropertyBean add = new AddPropertyBean();
        add.setSystemName("Monitor");
        // "null" is the string addProperty.jsp sends when no node is chosen.
        add.setSystemNodeName("null");
        add.setPropertyName("webAdded");
        add.setPropertyValue("12");
        add.setName("webAdded");
        add.setType("1");
        add.addResult();
        assertEquals("", add.getErrorMessage());
        assertEquals("12", new ReadServletConfig().getProperty("Monitor", "webAdded"));
    }

    /** addProperty.jsp?systemName=Servlet adds to the file's own Servlet section, which config.jsp shows, not to Process/Servlet. */
    @Test
    public void settingAddedToTheServletSectionIsShownThere() throws Exception {
        AddPropertyBean add = new AddPropertyBean();
        add.setSystemName("Servlet");
        add.setSystemNodeName("null");
        add.setPropertyName("hwProbe");
        add.setPropertyValue("33");
        add.setName("hwProbe");
        add.setType("1");
        add.addResult();
        ConfigManage section = new ConfigManage();
        section.setSystemName("Servlet");
        assertTrue(section.tableOut().contains("name=\"hwProbe\""));
        section.setSystemName("Process");
        section.setSystemNodeName("Servlet");
        // The added setting must not also show up in the nested Process/Servlet section.
        assertTrue(!section.tableOut().contains("hwProbe"));
    }

    /** addProperty.jsp with a node that the section lacks writes nothing, not into another section's node of that name. */
    @Test
    public void settingForANodeTheSectionLacksIsRefused() throws Exception {
        AddPropertyBean add = new AddPropertyBean();
        // Organization has no Applet node while Monitor does, so a match by node name alone would
        // write into Monitor's.
        add.setSystemName("Organization");
        add.setSystemNodeName("Applet");
        add.setPropertyName("hwLost");
        add.setPropertyValue("1");
        add.setName("hwLost");
        add.setType("1");
        assertTrue(add.addResult().contains("I18N.18"));
        // The name must appear nowhere in the file, in any section.
        assertTrue(!new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("hwLost"));
    }

    @Test
    public void appletSettingIsServed() throws Exception {
        FakeHttp http = new FakeHttp().param("systemType", "Wfclient").param("propertyName", "server_address");
        new PropertiesServlet().doGet(http.request(), http.response());
        assertEquals("http://127.0.0.1:8080/", http.text().trim());
    }
}
