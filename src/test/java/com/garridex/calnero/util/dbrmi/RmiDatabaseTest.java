package com.garridex.calnero.util.dbrmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.testsupport.TestDb;

import java.rmi.Naming;

import org.junit.Before;
import org.junit.Test;

/** The database service over RMI against MariaDB (shared server from TestDb). */
public class RmiDatabaseTest {
    private RmiConnection con;

    @Before
    public void setUp() throws Exception {
        con = TestDb.connection();
        assertTrue(new ExecSql(con, new String[]{"delete from t_proc_app"}).exeSql());
    }

    private Object[][] rows(String sql) throws DBException {
        RmiQuery q = new RmiQuery(con, sql);
        assertTrue(q.exeQuery());
        return q.getValue();
    }

    private static InputField field(String name, Object value) {
        InputField f = new InputField();
        f.name = name;
        f.value = value;
        return f;
    }

    @Test
    public void insertQueryUpdateDelete() throws Exception {
        RmiInsert ins = new RmiInsert(con, "T_PROC_APP", 0, new String[]{"procID", "aid", "appusetimes"});
        ins.setFields(new InputField[][]{{field("procID", "'P1'"), field("aid", "'A1'"), field("appusetimes", Integer.valueOf(1))}});
        assertTrue(ins.exeInsert());

        Object[][] v = rows("select procID, aid, appusetimes from T_PROC_APP where procID='P1'");
        assertEquals(1, v.length);
        assertEquals("P1", v[0][0]);
        assertEquals("A1", v[0][1]);
        assertEquals("1", v[0][2]);

        assertTrue(new RmiUpdate(con, "T_PROC_APP").exeBatchUpdate("procID='P1'", "appusetimes=appusetimes+1"));
        assertEquals("2", rows("select appusetimes from t_proc_app where procid='P1'")[0][0]);

        assertTrue(new RmiDelete(con, "T_PROC_APP").exeBatchDelete("procID='P1'"));
        assertEquals(0, rows("select * from t_proc_app").length);
    }

    @Test
    public void execSqlRunsSeveralStatementsInOneCall() throws Exception {
        assertTrue(new ExecSql(con, new String[]{
            "insert into t_proc_app(procid,aid,appusetimes) values('P2','A1',1)",
            "",
            "insert into t_proc_app(procid,aid,appusetimes) values('P2','A2',1)",
            "update t_proc_app set appusetimes=5 where aid='A2'"}).exeSql());
        Object[][] v = rows("select aid, appusetimes from t_proc_app where procid='P2' order by aid");
        assertEquals(2, v.length);
        assertEquals("1", v[0][1]);
        assertEquals("5", v[1][1]);
    }

    @Test
    public void wrongOrEmptySqlComesBackAsDBException() throws Exception {
        String[] bad = {"select nosuchcolumn from t_proc_app", ""};
        for (String sql : bad) {
            try {
                new RmiQuery(con, sql).exeQuery();
                fail("no error for [" + sql + "]");
            } catch (DBException e) {
                assertEquals("DBException_0001", e.getExceptionID());
            }
        }
        try {
            new ExecSql(con, new String[]{"insert into t_no_such_table values(1)"}).exeSql();
            fail("no error for a missing table");
        } catch (DBException e) {
            assertEquals("DBException_0001", e.getExceptionID());
        }
        // the server keeps serving after the errors
        assertEquals(0, rows("select * from t_proc_app").length);
    }

    @Test
    public void aConnectionWhoseLookupFailedGivesDBException() throws Exception {
        RmiConnection none = new RmiConnection("rmi://127.0.0.1:" + TestDb.PORT + "/nosuchname");
        try {
            new ExecSql(none, new String[]{"delete from t_proc_app"}).exeSql();
            fail("no error for a connection without its interface");
        } catch (DBException e) {
            assertEquals("DBException_0005", e.getExceptionID());
        }
        try {
            new RmiDelete(none, "T_PROC_APP").exeBatchDelete("procID='P1'");
            fail("no error for a connection without its interface");
        } catch (DBException e) {
            assertEquals("DBException_0005", e.getExceptionID());
        }
    }

    @Test
    public void aFailedCallLeavesNoneOfItsStatements() throws Exception {
        try {
            new ExecSql(con, new String[]{"insert into t_proc_app(procid,aid,appusetimes) values('P3','A1',1)",
                "insert into t_no_such_table values(1)"}).exeSql();
            fail("no error for a missing table");
        } catch (DBException e) {
            assertEquals("DBException_0001", e.getExceptionID());
        }
        // the next calls on the pooled connection commit nothing of it
        assertTrue(new ExecSql(con, new String[]{"insert into t_proc_app(procid,aid,appusetimes) values('P4','A1',1)"}).exeSql());
        assertEquals(0, rows("select * from t_proc_app where procid='P3'").length);
    }

    @Test
    public void anUpdateWithMoreKeyRowsThanValueRowsIsNotReportedAsDone() throws Exception {
        RmiUpdate up = new RmiUpdate(con, "T_PROC_APP", new String[]{"procID", "aid", "appusetimes"});
        assertFalse(up.exeUpdate(new InputField[][]{{field("procID", "'P5'")}, {field("procID", "'P6'")}},
                new InputField[][]{{field("appusetimes", Integer.valueOf(7))}}));
    }

    @Test
    public void stopCommandUnbindsTheServer() throws Exception {
        TestDb.rmiUrl();
        RmiServerCommand.main(new String[0]);
        assertFalse(RmiServer.started);
        try {
            Naming.lookup(TestDb.URL);
            fail("still bound after the stop command");
        } catch (java.rmi.NotBoundException | java.rmi.RemoteException e) {
            // stopped
        }
        // the shared server comes back for the other tests
        con = TestDb.connection();
        assertEquals(0, rows("select * from t_proc_app").length);
    }
}
