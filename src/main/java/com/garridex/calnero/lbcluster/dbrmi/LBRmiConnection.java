/*
 * Holds one shared RMI connection to the address in LB.xml's DbRMIForLb setting, created on the
 * first getInstance call; getLbRmiInterface returns the remote interface that connection obtained.
 */
package com.garridex.calnero.lbcluster.dbrmi;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.lbcluster.config.LBConfiguration;
import com.garridex.calnero.util.dbrmi.RmiInterface;

public class LBRmiConnection {

	private static LBRmiConnection lrc = null;
	/**
	 * The util.dbrmi RmiConnection, not the class of the same name in this package.
	 */
	private com.garridex.calnero.util.dbrmi.RmiConnection lbconn;
	public static LBRmiConnection getInstance() throws ReadConfigException {
		if (lrc == null)
			lrc = new LBRmiConnection ();
		return lrc;
	}
	
	private LBRmiConnection () throws ReadConfigException {
		String RmiUrl = LBConfiguration.getInstance().getDbRMIForLb();
		lbconn = new com.garridex.calnero.util.dbrmi.RmiConnection(RmiUrl);
	}
	
	public RmiInterface getLbRmiInterface()
	{
		return lbconn.getInterface(); 
	}
}
