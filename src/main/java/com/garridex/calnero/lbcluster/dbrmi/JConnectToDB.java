/*
 * Builds a commons-pool GenericObjectPool of JDBC connections sized by the maxcount setting, with
 * PoolableDbConnectionFactory creating and checking each connection. Callers borrow one with
 * getDBConnection and must hand each back with putDBConnection.
 */
package com.garridex.calnero.lbcluster.dbrmi;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.lbcluster.config.DBConfiguration;

import java.io.IOException;
import java.sql.Connection;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.xml.sax.SAXException;

public class JConnectToDB {

	private int maxCount = 100;
	
	/**
	 *new for pool
	 */
	public GenericObjectPool dbConnectionPool = null;

	public JConnectToDB() throws NumberFormatException, ReadConfigException,SAXException, IOException {		
		
		DBConfiguration dbconfig = DBConfiguration.getInstance();
         
		// maxcount must be an integer string, otherwise NumberFormatException propagates.
		maxCount = Integer.parseInt(dbconfig.getDBMaxcount());
		
		PoolableDbConnectionFactory poolableDbConnectionFactory = new PoolableDbConnectionFactory();
		
		// In order: maxActive and maxIdle both maxCount, block when exhausted with no wait limit,
		// validate on borrow and on return, eviction runs disabled, 3 tests per run, no idle time
		// limit, no idle testing.
		dbConnectionPool = new GenericObjectPool(poolableDbConnectionFactory,maxCount,(byte)1, -1L, maxCount, true, true, -1L, 3, -1L, false);

	}
    
   public void putDBConnection(Connection conn) throws Exception
   { 
	   dbConnectionPool.returnObject(conn);	 
   }
   
   public Connection getDBConnection() throws Exception
   {
	   Connection con = (Connection)dbConnectionPool.borrowObject();
	   
	   return con;
   }
	
}
