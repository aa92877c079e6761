/*
 * Looks up the organization service's remote stub in an RMI registry by URL. Every failure reaches
 * the caller as an RmiConnectionException stamped with an ID and the current time, including an
 * empty or null URL.
 */
package com.garridex.calnero.organization.orgRmi;

import com.garridex.calnero.enactmentservice.exception.InputErrorException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.RmiConnectionException;

import java.rmi.Naming;
import java.util.Date;

public class OrgConnection {
	/**
	 * 获取服务端接口
	 * @param rmiUrl RMI连接所需的URL
	 * @throws OperateException
	 * @return OrgRmiServerInf Returns the orgInterface.
	 */
	public static OrgRmiServerInf getOrganization(String rmiUrl)
			throws OperateException {
		OrgRmiServerInf orgInterface = null;
		
		try {
			// The InputErrorException thrown here is caught by the handler below, so callers only
			// ever see RmiConnectionException_0001. A null URL fails on this line with a
			// NullPointerException and ends the same way.
			if (rmiUrl.equals("")){// URL为空
				InputErrorException iee = new InputErrorException();
				iee.setExceptionID("InputErrorException_0001");
				iee.setCauseDate(new Date());
				throw iee;
			}

			// The cast fails if the object bound under this name does not implement
			// OrgRmiServerInf, and that is reported the same way.
			orgInterface = (OrgRmiServerInf) Naming.lookup(rmiUrl);
			return orgInterface;
		} catch (Exception e) {
			// RMI连接异常
			RmiConnectionException rce = new RmiConnectionException();
			rce.setExceptionID("RmiConnectionException_0001");
			rce.setCauseDate(new Date());
			throw rce;
		}
	}
}
