package com.garridex.calnero.monitor.resourcemanage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.FakeHttp;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestEngineConfig;

import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The resource console, on TestDb's database: registering an application and a form (register.jsp's RegisterPut) and
 * listing them (InfoTableOut); changing a resource with its file (modification.jsp: ModificationOut, FileUpload, ModificationPut), deleting
 * one (delete.jsp: CheckUTimes, DelPut), and an application's variables (paraout.jsp, amendpara.jsp, detail.jsp).
 */
public class RegisterPutTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void settings() throws Exception {
        TestEngineConfig.install();
        clean();
    }

    @After
    public void clean() throws Exception {
        WebData.exec("delete from t_applicationvariable where aid in (select aid from t_application where aname like 'web_r%')");
        WebData.exec("delete from t_application where aname like 'web_r%'");
        WebData.exec("delete from t_attachment where attna like 'web_r%'");
        WebData.exec("delete from t_proc_app where procid = '9501'");
        WebData.exec("delete from t_form where fname like 'web_r%'");
    }

    @Test
    public void applicationAndFormAreRegisteredAndListed() throws Exception {
        new RegisterPut().regPut("T_APPLICATION", "web_r app", "calc", "note", "exe", "0", "calc.exe");
        assertEquals("calc", WebData.value("select afunction from t_application where aname = 'web_r app'"));
        // the engine (CopyFile, ProcessMonitorImpl) runs the application's apath
        assertEquals("calc.exe", WebData.value("select apath from t_application where aname = 'web_r app'"));
        new RegisterPut().regPut("T_FORM", "web_r form", "leave", "note", "", "0", "leave.jsp");
        assertEquals("leave", WebData.value("select ffunction from t_form where fname = 'web_r form'"));

        String list = new InfoTableOut().tableOut("T_FORM", "1");
        assertTrue(list, list.contains("web_r form"));
    }

    private static String register(String table, String name, String variables) throws Exception {
        new RegisterPut().regPut(table, name, "adds", "n", "exe", variables, "calc.exe");
        return table.equals("T_ATTACHMENT") ? WebData.value("select attid from t_attachment where attna = ?", name)
                : WebData.value("select aid from t_application where aname = ?", name);
    }

    @Test
    public void changedAttachmentGetsItsTextsAndItsFileAsSent() throws Exception {
        String id = register("T_ATTACHMENT", "web_r guide", "0");
        String page = new ModificationOut().modifPageOut("T_ATTACHMENT", id)[1];
        assertTrue(page, page.contains("name=\"fileName\"") && page.contains("name=\"itemName\" size=\"18\" value=\"web_r guide\"")
                && page.contains("name=\"funcText\" cols=\"84\">adds<") && page.contains("name=\"noteText\""));
        byte[] file = {'M', 'Z', 0, (byte) 0xFF, '\r', '\n'};
        HttpServletRequest post = new FakeHttp().multipart("fileName", "guide.txt", file,
                "itemName", "web_r guide", "funcText", "read me", "noteText", "a2").request();
        FileUpload form = new FileUpload();
        form.initilized(new DataInputStream(post.getInputStream()), post.getContentLength(), post.getContentType());
        form.setAll(form.getFormData("itemName"), "1000", dir.getRoot().getPath() + File.separator, true);
        assertEquals("I18N.33!", form.upLoad());
        assertArrayEquals(file, Files.readAllBytes(new File(dir.getRoot(), "web_r guide").toPath()));

        assertEquals("I18N.64!", new ModificationPut().modiPut(id, "T_ATTACHMENT", form.getFormData("itemName"),
                form.getFormData("funcText"), form.getFormData("noteText"), "", null));
        assertEquals("read me", WebData.value("select attfunction from t_attachment where attid = ?", id));
    }

    /** modification.jsp uploads the chosen file as the item's name to applicationPath; APATH, which the engine runs, names it. */
    @Test
    public void changedApplicationRunsItsFile() throws Exception {
        String id = register("T_APPLICATION", "web_r stamp", "0");
        new ModificationPut().modiPut(id, "T_APPLICATION", "web_r stamp", "f", "n", "exe", "");
        assertEquals(new ReadConfigInfo().readSerPath("T_APPLICATION") + "web_r stamp",
                WebData.value("select apath from t_application where aid = ?", id));
    }

    @Test
    public void applicationInUseStaysAndIsDeletedOnceUnused() throws Exception {
        String id = register("T_APPLICATION", "web_r calc", "0");
        WebData.exec("insert into t_proc_app (aid, appusetimes, procid) values (?, 1, '9501')", id);
        assertEquals(1, new CheckUTimes().checkUTimes(id, "T_APPLICATION"));
        WebData.exec("delete from t_proc_app where procid = '9501'");
        assertEquals(0, new CheckUTimes().checkUTimes(id, "T_APPLICATION"));
        assertTrue(new DelPut().delePut(id, "T_APPLICATION", null).startsWith("I18N.19"));
        assertNull(WebData.value("select aid from t_application where aid = ?", id));
    }

    @Test
    public void applicationVariablesAreRegisteredChangedAndShown() throws Exception {
        String id = register("T_APPLICATION", "web_r calc", "2");
        assertEquals("I18N.67", new ParameterPut().parmPut(2, Integer.parseInt(id), new String[] {"1", "2"},
                new String[] {"amount", "rate"}, new String[] {"int", "float"}, new String[] {"sum", "r"}));
        assertEquals("I18N.0", new AmendParametePut().amparPut(id, new String[] {"1"}, new String[] {"total"},
                new String[] {"int"}, new String[] {"sum"}));
        String details = new DetailsOut().viewdetails(id, "vari", "T_APPLICATION");
        assertTrue(details, details.contains("total") && !details.contains("rate"));
    }

    /** A page whose input fails sends the browser to its error page. */
    @Test
    public void failuresGoToTheErrorPage() throws Exception {
        FakeHttp amend = new FakeHttp(), typo = new FakeHttp(), change = new FakeHttp(), list = new FakeHttp(),
                registration = new FakeHttp(), variables = new FakeHttp();
        AmendParametePut put = new AmendParametePut();
        put.setResponse(amend.response());
        String longName = new String(new char[300]).replace('\0', 'v');  // longer than the column takes
        put.amparPut("9999", new String[] {"1"}, new String[] {longName}, new String[] {"int"}, new String[] {""});
        put = new AmendParametePut();
        put.setResponse(typo.response());
        put.amparPut("9999", new String[] {"one"}, new String[] {"total"}, new String[] {"int"}, new String[] {""});
        ModificationOut page = new ModificationOut();
        page.setResponse(change.response());
        page.modifPageOut("T_FORM", "first");
        InfoTableOut table = new InfoTableOut();
        table.setResponse(list.response());
        table.tableOut("T_FORM", "last");
        RegisterPut register = new RegisterPut();
        register.setResponse(registration.response());
        register.regPut("T_ICON", "web_r icon", "", "", "", "0", "icon.gif");
        ParameterPut parameters = new ParameterPut();
        parameters.setResponse(variables.response());
        parameters.parmPut(1, 9999, new String[] {"one"}, new String[] {"total"}, new String[] {"int"}, new String[] {""});
        assertEquals("errorpage.jsp", amend.redirect);
        assertEquals("errorpage.jsp", typo.redirect);
        assertEquals("errorpage.jsp", change.redirect);
        assertEquals("errorpage.jsp", list.redirect);
        assertEquals("errorpage.jsp", registration.redirect);
        assertEquals("errorpage.jsp", variables.redirect);
    }
}
