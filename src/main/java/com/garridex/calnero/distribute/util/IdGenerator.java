/*
 * Produces identifiers in two ways: getNextId builds an in-memory string from the clock and a
 * rolling counter, while getMaxArchiveId and getMaxPermissionId read a stored maximum from the
 * t_distribute_id table over an RMI database connection, add one and write it back. Each instance
 * builds its connection from the "Process"/"dbrmiconnect" configuration entry, and getInstance
 * constructs a new instance on every call. The counter is static and shared by all instances, and
 * both database methods lock on the class so their read-then-write steps do not interleave within
 * one JVM.
 */
package com.garridex.calnero.distribute.util;

import com.garridex.calnero.distribute.exception.PersistenceException;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.DistributeException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.util.dbrmi.RmiUpdate;

/**
 * This class is responsible for generating all ids.
 * 
 */

public class IdGenerator {

    /**
     * Used by both database methods; set once in the constructor.
     */
    RmiConnection rmiConn = null;

    private IdGenerator() throws ReadConfigException {
        ReadServletConfig readConf = new ReadServletConfig();
        String url = readConf.getProperty("Process", "dbrmiconnect");
        rmiConn = new RmiConnection(url);
    }

    /**
     * Shared across instances and public, so other code can change it; getNextId keeps it between
     * 1 and 9999.
     */
    public static int count = 1;

    public static IdGenerator getInstance() throws ReadConfigException {

        return new IdGenerator();
    }

    public String getNextId() {

        // The clock is read before the lock and only its second half is kept. Example:
        // "1234567890123" has length 13, substring(6) gives "7890123", and with count 5 the id is
        // "7890123_5" and count becomes 6.
        String s = String.valueOf(System.currentTimeMillis());
        synchronized (IdGenerator.class) {
            s = s.substring(s.length() / 2) + "_" + count++;

            // After "_9999" is produced count is 10000, so it is reset and the next id ends in
            // "_1".
            if (count > 9999) {
                count = 1;
            }
        }
        return s;
    }

    /**
     * Returns the stored 'archieve' maximum plus one and saves it; the instance lock alone would
     * not stop two instances reading the same value, the class lock does.
     */
    public synchronized int getMaxArchiveId() throws DBException, DistributeException {
        synchronized (IdGenerator.class) {

        int MaxId = 0;

        // The row is matched by name exactly as written here, 'archieve'.
        String sqls = "SELECT  t_distribute_id.maxvalue FROM t_distribute_id where  name='archieve'"; // to
                                                                                      // select
                                                                                      // maxvalue

        RmiQuery rmiQuery = new RmiQuery(rmiConn, sqls);
        try {
            rmiQuery.exeQuery();
        }
        catch (DBException e) {
            throw e;
        }
        Object[][] result = rmiQuery.getValue();
        int rowCount = result.length;
        // Exactly one row is required; none or several give a PersistenceException with ID 4901.
        // Example: stored 41 gives 42, which is written back and returned.
        if (rowCount == 1) {
            // A non-numeric stored value throws NumberFormatException, which is not wrapped.
            MaxId = Integer.parseInt(result[0][0].toString());
            MaxId += 1;

        }
        else {
            PersistenceException pe = new PersistenceException();
            pe.setExceptionID("DistributeException_4901");
            throw pe;
        }

        // update table t_distribute_id
        String upcon = "name='archieve'";
        String rr = "t_distribute_id.maxvalue=" + MaxId;
        // The new maximum is concatenated into the update text and applied to rows matching the
        // name condition.
        RmiUpdate rmiupdate = new RmiUpdate(rmiConn, "t_distribute_id", 0);
        try {

            rmiupdate.exeBatchUpdate(upcon, rr);
        }
        catch (DBException e) {
            throw e;
        }

        return MaxId;
        }
    }

    /**
     * Same read-increment-write sequence on the 'permission' row; it shares the class lock with
     * getMaxArchiveId, so archive and permission requests also wait for each other.
     */
    public synchronized int getMaxPermissionId() throws DBException, DistributeException {
        synchronized (IdGenerator.class) {

        int MaxId = 0;

        String sqls = "SELECT  t_distribute_id.maxvalue FROM t_distribute_id where  name='permission'"; // to
                                                                                        // select
                                                                                        // maxvalue
        RmiQuery rmiQuery = new RmiQuery(rmiConn, sqls);
        try {
            rmiQuery.exeQuery();
        }
        catch (DBException e) {
            throw e;
        }
        Object[][] result = rmiQuery.getValue();
        int rowCount = result.length;
        if (rowCount == 1) {
            MaxId = Integer.parseInt(result[0][0].toString());
            MaxId += 1;

        }
        else {
            PersistenceException pe = new PersistenceException();
            pe.setExceptionID("DistributeException_4901");
            throw pe;
        }

        // update table t_distribute_id
        String upcon = "name='permission'";
        String rr = "t_distribute_id.maxvalue=" + MaxId;
        RmiUpdate rmiupdate = new RmiUpdate(rmiConn, "t_distribute_id", 0);
        try {

            rmiupdate.exeBatchUpdate(upcon, rr);
        }
        catch (DBException e) {
            throw e;
        }

        return MaxId;
        }
    }

}
