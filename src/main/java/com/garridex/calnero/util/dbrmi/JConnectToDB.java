/*
 * Pools JDBC connections made by PoolableDbConnectionFactory, with the pool size read from the max
 * count in dbrmi.xml. Callers borrow a connection with getDBConnection and must hand each one back
 * with putDBConnection.
 */
package com.garridex.calnero.util.dbrmi;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.util.xml.PropertiesSClass;

import java.sql.Connection;

import org.apache.commons.pool.impl.GenericObjectPool;

public class JConnectToDB {
    private Connection conn = null;
    private int maxCount = 100;

    public GenericObjectPool dbConnectionPool = null;

    public JConnectToDB() throws NumberFormatException, ReadConfigException {

        PropertiesSClass pFile = PropertiesSClass.getInstance("dbrmi.xml");
        // A non-numeric max count throws NumberFormatException here, before the pool is created.
        maxCount = Integer.parseInt(pFile.getMaxCount());

        PoolableDbConnectionFactory poolableDbConnectionFactory = new PoolableDbConnectionFactory();
        // Allows up to maxCount active and maxCount idle connections. Borrowers wait with no time
        // limit when every connection is out. Each connection is validated on borrow and on
        // return, and no idle eviction runs.
        dbConnectionPool = new GenericObjectPool(poolableDbConnectionFactory,
                                                 maxCount,
                                                 GenericObjectPool.WHEN_EXHAUSTED_BLOCK, -1,
                                                 maxCount, true, true, -1,
                                                 3, -1, false);
    }


    public void putDBConnection(Connection conn) throws Exception {
        dbConnectionPool.returnObject(conn);
    }

    public Connection getDBConnection() throws Exception {
        return (Connection) dbConnectionPool.borrowObject();
    }

}
