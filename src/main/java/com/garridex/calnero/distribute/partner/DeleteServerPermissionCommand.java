/*
 * Removes a stored remote-server permission described by request parameters. Resource type and
 * permission code must parse as integers, while the server alias and resource ID are copied as
 * given, possibly null. After deleteServerPermission it returns the path that shows server
 * permissions.
 */
package com.garridex.calnero.distribute.partner;

import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.persistence.RemoteServerPersistencer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DeleteServerPermissionCommand {
	private HttpServletRequest request;
	@SuppressWarnings("unused")
	private HttpServletResponse response;
	public String next;

	public DeleteServerPermissionCommand(HttpServletRequest request,
			HttpServletResponse response) {
		next = "RegisterServer?action=showServerPermissions";
		this.request = request;
		this.response = response;
	}

	public String execute() throws Exception {
		PersistencerFactory pFactory = PersistencerFactory.getInstance();
		RemoteServerPersistencer rServerPersistencer = pFactory.createRemoteServerPersistencer();
		
		int resourceType = 0;
	    // Resource type is checked before the permission code, so when both are missing the caller
	    // sees "ResourceType Required".
	    String resourceTypeStr = request.getParameter("resourceType");
	    try {
	    	resourceType = Integer.parseInt(resourceTypeStr);
	    } catch (Exception e) {
	    	throw new Exception("ResourceType Required");
	    }
	    
		String server = request.getParameter("server");
	    String resourceId = request.getParameter("resourceId");
	    
	    int permissionCode = 0;
	    String permissionCodeStr = request.getParameter("permissionCode");
	    try {
	    	permissionCode = Integer.parseInt(permissionCodeStr);
	    } catch (Exception e) {
	    	// The parse failure's cause is not kept on the new exception.
	    	throw new Exception("Permission Code Required");
	    }
	    RemoteServerPermission permission = new RemoteServerPermission();
	    permission.setKeyAlias(server);
	    permission.setResourceType(resourceType);
	    permission.setResourceId(resourceId);
	    permission.setAction(permissionCode);
	    // Only the permission object is passed, and the server appears in it solely as its key
	    // alias.
	    rServerPersistencer.deleteServerPermission(permission);
		
	    return next;
	}
}
