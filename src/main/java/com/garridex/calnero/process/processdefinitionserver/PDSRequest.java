/*
 * Wraps a parameter map for query handlers. The constructor writes the system property "host" into
 * the caller's map under "invoker address", which getRemoteAddr later returns.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.util.Map;

public class PDSRequest {
	private Map map;

	public PDSRequest(Map map) {
		this.map = map;
		map.put("invoker address", System.getProperty("host"));
	}
	
	public String getParameter(String parameterName) {
		return (String) map.get(parameterName);
	}

	public Object getParameterObject(String parameterName) {
		return map.get(parameterName);
	}

	public String getRemoteAddr() {
		return getParameter("invoker address");
	}
}
