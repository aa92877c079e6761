/*
 * Holds a session identifier that is set once at construction and is only read afterwards.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.rmi.server.UID;

public class PDSSession {
	private String id;

	public PDSSession() {
		// UID values are unique only among those made on the same host.
		this.id= new UID().toString();
	}
	
	public String getId(){
		return this.id;
	}

}
