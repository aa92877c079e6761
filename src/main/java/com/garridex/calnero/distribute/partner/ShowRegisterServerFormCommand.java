package com.garridex.calnero.distribute.partner;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The ShowRegisterServerFormCommand class prepares an empty remote server
 * for the form used to register an outer partner server.
 * 
 *  
 */
public class ShowRegisterServerFormCommand implements Command{

	
	// http request and response
	private HttpServletRequest request;
	private HttpServletResponse response;

	// the target jsp page
	public String next = "registerServer.jsp";

	/**
	 * Constructor
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletReponse
	 */
	public ShowRegisterServerFormCommand(HttpServletRequest request,
			HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}
	
	/**
	 * Execute the detail logic of ShowRegisterServerFormCommand
	 * 
	 * @return String the jsp page which will be returned to
	 * @throws Exception
	 */
	public String execute() throws Exception {

		// Every text field is set to an empty string rather than left null, so the register form
		// shows blank inputs; serviceflag keeps its default.
		RemoteServer remoteServer = new RemoteServer();
		remoteServer.setKeyAlias("");
		remoteServer.setName("");
		remoteServer.setProtocol("");
		remoteServer.setUrl("");
		remoteServer.setSender("");
		request.setAttribute("server", remoteServer);

		return next;
	}
}
