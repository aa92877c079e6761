/*
 * Removes a registered remote server. It reads the "server" request parameter as an alias and asks
 * the process monitor, reached through the configured enactment API, to delete the certificate
 * under that alias. Only then does it delete the stored server record and put the remaining
 * servers on the request for the registeredServers.jsp page.
 */
package com.garridex.calnero.distribute.partner;

import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.persistence.RemoteServerPersistencer;
import com.garridex.calnero.enactmentservice.exception.DistributeException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DeleteServerCommand implements Command {
	private HttpServletRequest request;
	private HttpServletResponse response;
	/**
	 * Public and mutable, and execute returns whatever this holds as the next page.
	 */
	public String next = "registeredServers.jsp";

	public DeleteServerCommand(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	/* (non-Javadoc)
	 * @see com.garridex.calnero.distribute.partner.Command#execute()
	 */
	public String execute() throws OperateException {
		// Null when the parameter is absent; the value is passed as is to both deletions.
		String serverAlias = this.request.getParameter("server");
		PersistencerFactory pFactory = PersistencerFactory.getInstance();
		RemoteServerPersistencer rServerPersistencer = pFactory.createRemoteServerPersistencer();

		String enactmentAPI = new ReadServletConfig().getProperty("Wfclient", "EnactmentAPI");
		ProcessMonitor pm = MonitorConnection.getProcessMonitor(enactmentAPI);
		try {
			pm.deleteCertificate(serverAlias);
		} catch (RemoteException e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			DistributeException de = new DistributeException();
			de.setExceptionID("DistributeException_2018");
			de.setHsExceptionParam(m);
			de.setRootCause(e);
			throw de;
		} catch (OperateException e) {
			throw e;
		}

		// Reached only after the certificate deletion succeeded, so any exception above leaves the
		// server record in place.
		rServerPersistencer.deleteServer(serverAlias);
		// Reloaded after the delete, so the page lists the servers as they now stand.
		RemoteServer[] servers = rServerPersistencer.getServers();

		this.request.setAttribute("servers", servers);
		return this.next;
	}
}
