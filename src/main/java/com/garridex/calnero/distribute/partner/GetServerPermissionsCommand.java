/*
 * Looks up the permissions of one remote server, named by the "server" request parameter. It
 * places the resulting array on the request as "permissions" and returns serverPermissions.jsp as
 * the next path.
 */
package com.garridex.calnero.distribute.partner;

import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.persistence.RemoteServerPersistencer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetServerPermissionsCommand {
	private HttpServletRequest request;
	@SuppressWarnings("unused")
	private HttpServletResponse response;
	public String next;

	public GetServerPermissionsCommand(HttpServletRequest request,
			HttpServletResponse response) {
		next = "serverPermissions.jsp";
		this.request = request;
		this.response = response;
	}

	public String execute() throws Exception {
		// Passed through unchecked, so a missing parameter reaches getPermissionsOfServer as null.
		String serverAlias = request.getParameter("server");
		PersistencerFactory pFactory = PersistencerFactory.getInstance();
		RemoteServerPersistencer rServerPersistencer = pFactory
				.createRemoteServerPersistencer();
		// Despite its name, this variable holds the permission array.
		RemoteServerPermission[] serverPersistencer = rServerPersistencer
				.getPermissionsOfServer(serverAlias);
		request.setAttribute("permissions", serverPersistencer);
		return next;
	}
}
