/*
 * Loads the registered remote servers through the persistencer and exposes them to the view as the
 * request attribute "servers". It returns the path registeredServers.jsp, and no request
 * parameters are read.
 */
package com.garridex.calnero.distribute.partner;

import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.persistence.RemoteServerPersistencer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetRegisteredServersCommand {
	private HttpServletRequest request;
	@SuppressWarnings("unused")
	private HttpServletResponse response;
	public String next;

	public GetRegisteredServersCommand(HttpServletRequest request,
			HttpServletResponse response) {
		next = "registeredServers.jsp";
		this.request = request;
		this.response = response;
	}

	public String execute() throws Exception {
		PersistencerFactory pFactory = PersistencerFactory.getInstance();
		RemoteServerPersistencer rServerPersistencer = pFactory
				.createRemoteServerPersistencer();
		RemoteServer[] servers = rServerPersistencer.getServers();
		// Stored on the request itself, so the array is visible only for this request's lifetime.
		request.setAttribute("servers", servers);
		return next;
	}
}
