/*
 * Turns an HTTP request into a stored remote-server permission. It parses the numeric resource
 * type and permission code, copies the server and resource ID strings as given, and passes the
 * built permission to the persistencer obtained from the factory. It then returns the fixed path
 * that shows server permissions.
 */
package com.garridex.calnero.distribute.partner;

import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.persistence.RemoteServerPersistencer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AddServerPermissionCommand {
	private HttpServletRequest request;
	private HttpServletResponse response;
	/**
	 * Public, and set once in the constructor; execute returns it unchanged.
	 */
	public String next;

	public AddServerPermissionCommand(HttpServletRequest request, HttpServletResponse response) {
		next = "RegisterServer?action=showServerPermissions";
		this.request = request;
		this.response = response;
	}

	public String execute() throws Exception {
		PersistencerFactory pFactory = PersistencerFactory.getInstance();
		RemoteServerPersistencer rServerPersistencer = pFactory.createRemoteServerPersistencer();
		
		int resourceType = 0;
	    String resourceTypeStr = request.getParameter("resourceType");
	    try {
	    	// Integer.parseInt fails on null, empty or non-numeric text such as "abc", so a
	    	// missing parameter surfaces as this generic message rather than a
	    	// NumberFormatException.
	    	resourceType = Integer.parseInt(resourceTypeStr);
	    } catch (Exception e) {
	    	throw new Exception("ResourceType Required");
	    }
	    
		String server = request.getParameter("server");
	    String resourceId = request.getParameter("resourceID");
	    
	    int permissionCode = 0;
	    String permissionCodeStr = request.getParameter("permissionCode");
	    try {
	    	permissionCode = Integer.parseInt(permissionCodeStr);
	    } catch (Exception e) {
	    	throw new Exception("Permission Code Required");
	    }
	    RemoteServerPermission permission = new RemoteServerPermission();
	    permission.setKeyAlias(server);
	    permission.setResourceType(resourceType);
	    permission.setResourceId(resourceId);
	    permission.setAction(permissionCode);
	    rServerPersistencer.addServerPermission(server, permission);
		
	    return next;
	}
}
