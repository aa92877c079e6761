package com.garridex.calnero.monitor.processmonitor.logservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.testsupport.TestEngineConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Querying the engine's log of process-instance state changes (Process_insStateLog.jsp's bean), on TestDb's database. */
public class DataSeekBeanTest {

    @Before
    public void rows() throws Exception {
        TestEngineConfig.install();
        clean();
        // The old and new states 2 and 3 are expected back as the labels I18N.39 and I18N.40.
        WebData.exec("insert into t_chprocessinsstate (processdef_name, processins_name, oldstate, newstate, optime, operator, operate)"
                + " values ('web_l def', 'web_l ins', 2, 3, '2024-01-01 10:00:00', 'web_l op', 'suspend')");
    }

    @After
    public void clean() throws Exception {
        // The "web_l" prefix limits the delete to the row this test writes.
        WebData.exec("delete from t_chprocessinsstate where processins_name like 'web_l%'");
    }

    private String query(String condition) {
        DataSeekBean bean = new DataSeekBean();
        bean.settableName("t_chprocessinsstate");
        bean.setcondition(condition);
        return bean.tableOut();
    }

    @Test
    public void stateChangeIsListedWithItsStateNames() {
        String table = query("processins_name='web_l ins'");
        assertTrue(table, table.contains("web_l op") && table.contains("I18N.39") && table.contains("I18N.40"));
    }

    /** Each log page names its own table, one the bean knows (an unknown one fails the page); log.jspf takes none from the request. */
    @Test
    public void eachLogPageListsItsOwnTable() throws Exception {
        File root = new File(TestDb.HOME, "webapps/ROOT");
        // The text tableName") would mark the table name being read from the request, e.g.
        // getParameter("tableName").
        assertFalse(new String(Files.readAllBytes(new File(root, "WEB-INF/log.jspf").toPath()), "UTF-8").contains("tableName\")"));
        File[] pages = root.listFiles((d, n) -> n.endsWith("Log.jsp"));
        // The exact count makes the test fail whenever a log page is added or removed without
        // being checked here.
        assertEquals(11, pages.length);
        for (File page : pages) {
            Matcher m = Pattern.compile("logTable = \"(\\w+)\"").matcher(new String(Files.readAllBytes(page.toPath()), "UTF-8"));
            assertTrue(page.getName(), m.find());
            // getEngFieldName gives null for a table the bean does not know.
            assertNotNull(page.getName(), new FieldFind().getEngFieldName(m.group(1)));
        }
    }

    @Test
    public void noMatchGetsTheEmptyAnswer() {
        String table = query("processins_name='web_l none'");
        // I18N.0 is the answer for no matching rows.
        assertTrue(table, table.contains("I18N.0"));
        assertFalse(table, table.contains("web_l op"));
    }
}
