package com.garridex.calnero.install;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The installer's create, export and import actions against the shared test server, the address
 * set as the address dialog sets it. The actions read data/create.dat and data/table.dat from the
 * working directory (written here, the shipped ones put back after); the file dialogs are left out
 * (no screen in the tests).
 */
public class InstallerActionsTest {
    /**
     * Relative to the working directory, where the actions look for it.
     */
    private final File data = new File("data");
    private boolean madeData;
    private final Map<String, byte[]> kept = new HashMap<String, byte[]>();
    private RmiConnection con;

    @Before
    public void setUp() throws Exception {
        TransferResource.dbRMI = TestDb.rmiUrl();
        con = new RmiConnection(TransferResource.dbRMI);
        // True only when this test created the directory. Only then are the directory and
        // error.log removed in tearDown.
        madeData = data.mkdir();
    }

    @After
    public void tearDown() throws Exception {
        // Each file written is put back as it was, or deleted if it did not exist before.
        for (Map.Entry<String, byte[]> e : kept.entrySet()) {
            File f = new File(data, e.getKey());
            if (e.getValue() != null) {
                Files.write(f.toPath(), e.getValue());
            } else {
                f.delete();
            }
        }
        if (madeData) {
            new File(data, "error.log").delete();
            data.delete();
        }
    }

    private void write(String name, List<String> lines) throws Exception {
        File f = new File(data, name);
        // Only the first content is kept, so a second write in the same test cannot replace the
        // saved original.
        if (!kept.containsKey(name)) {
            kept.put(name, f.exists() ? Files.readAllBytes(f.toPath()) : null);
        }
        Files.write(new File(data, name).toPath(), lines, StandardCharsets.UTF_8);
    }

    private Object[][] rows(String sql) throws Exception {
        RmiQuery q = new RmiQuery(con, sql);
        assertTrue(q.exeQuery());
        return q.getValue();
    }

    @Test
    public void createRunsEachStatementOfCreateDat() throws Exception {
        List<String> lines = new ArrayList<String>();
        lines.add("-- two tables of the shipped schema");
        for (String l : Files.readAllLines(new File(TestDb.HOME, "data/create.dat").toPath(), StandardCharsets.UTF_8)) {
            if (l.startsWith("CREATE TABLE t_proc_att ") || l.startsWith("CREATE TABLE t_proc_form ")) {
                lines.add(l);
            }
        }
        write("create.dat", lines);
        // t_proc_form is dropped so its CREATE has work to do. t_proc_att is left in place so its
        // CREATE fails.
        assertTrue(new ExecSql(con, new String[]{"drop table t_proc_form"}).exeSql());

        CreateAction create = new CreateAction(null);
        TransferResource.sqls = create.prepareSQLS();
        // The "--" line is not a statement: three lines give two statements.
        assertEquals(2, TransferResource.sqls.length);
        // t_proc_att exists already: its statement fails, the next one still runs
        create.executeAction();
        assertEquals(0, rows("select * from t_proc_form").length);
    }

    /** The shipped table.dat: every table the export writes (t_distribute_id's column is maxvalue) comes back. */
    @Test
    public void exportedTablesImportBack() throws Exception {
        // A doubled quote in a name and a null column check that the exported statements quote
        // text and keep nulls.
        assertTrue(new ExecSql(con, new String[]{"delete from t_proc_app",
            "insert into t_proc_app(procid,aid,appusetimes) values('P1','O''Neil',3)",
            "insert into t_proc_app(procid,aid,appusetimes) values('P2',null,1)"}).exeSql());
        List<String> tables = Files.readAllLines(new File(TestDb.HOME, "data/table.dat").toPath(), StandardCharsets.UTF_8);
        write("table.dat", tables);

        // Exported before the tables are emptied; these statements are what the import runs.
        String[] sqls = new ExportAction(null).prepareSQLS();
        List<String> empty = new ArrayList<String>();
        for (String t : tables) {
            empty.add("delete from " + t);
        }
        assertTrue(new ExecSql(con, empty.toArray(new String[0])).exeSql());
        // Confirms the delete emptied t_distribute_id, so the one row checked at the end comes
        // from the import.
        assertEquals(0, rows("select * from t_distribute_id").length);
        TransferResource.sqls = sqls;
        new ImportAction(null).executeAction();

        // Exporting again after the import gives the same statements, so the round trip lost
        // nothing.
        assertArrayEquals(sqls, new ExportAction(null).prepareSQLS());
        Object[][] v = rows("select procid, aid, appusetimes from t_proc_app order by procid");
        // Values come back as strings, including the number 3.
        assertArrayEquals(new Object[]{"P1", "O'Neil", "3"}, v[0]);
        assertArrayEquals(new Object[]{"P2", null, "1"}, v[1]);
        assertEquals(1, rows("select * from t_distribute_id").length);
    }
}
