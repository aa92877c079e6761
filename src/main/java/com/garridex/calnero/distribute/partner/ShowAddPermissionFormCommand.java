package com.garridex.calnero.distribute.partner;

import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.processDef.ProcessDefRep;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * ShowAddPermissionFormCommand is used to construct all resources which will be selected
 * further 
 * 
 *  
 */

public class ShowAddPermissionFormCommand implements Command{

	// http request and response
	private HttpServletRequest request;
	private HttpServletResponse response;

	// the target jsp page
	public String next = "addServerPermission.jsp";
	
	/**
	 * Constructor
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletReponse
	 */
	public ShowAddPermissionFormCommand(HttpServletRequest request,
			HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}
	
	// construct all resources by resource type
	private Object[] getResourcesByType(int resType) {
		// Only the process-definition type yields resources; any other type, or a failure while
		// loading, yields null, so the page must accept a null "resources".
		if (RemoteServerPermission.TYPE_PROCESSDEF == resType) {
			try {
				
				List list = PersistencerFactory.getInstance().createProcessDefPersistencer().getProcessDef();
				return (ProcessDefRep[]) list.toArray(new ProcessDefRep[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Execute the detail logic of ShowAddPermissionFormCommand
	 * 
	 * @return String the jsp page which will be returned to
	 * @throws Exception
	 */
	public String execute() throws Exception {
		// Process definitions are the default; a missing or non-numeric resourceType keeps the
		// default without any error.
		int type = RemoteServerPermission.TYPE_PROCESSDEF;
		String types = request.getParameter("resourceType");
		if(types!=null){
			try{
			type = Integer.parseInt(types);
			}catch(Exception e){}
		}
		
		request.setAttribute("resources",getResourcesByType(type));
		return next;
	}
}
