/*
 * Reads the EnactmentAPI setting from the "Wfclient" config section and gets a process monitor for
 * it. It then asks the monitor to prepare fetching process definitions from the server named by
 * the "Server" parameter, and returns the resulting message id wrapped in a DeaultPDSResult.
 */
package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

public class PrepareGetPdsOnServer extends PDSBaseQueryProcessing {
	protected void queryProcessing(HttpRequest request, HttpResponse response){
		String server = getParamString("Server");
		try {
			new ReadServletConfig();
			String enactmentAPI = (new ReadServletConfig())
					.getProperty("Wfclient", "EnactmentAPI");
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(enactmentAPI);
			String messageId = pm.prepareGetPdsOnServer(server);
			response.setTheObject(new DeaultPDSResult(messageId));
		} catch (Exception e) {
			// Failures are rethrown unchecked, with the server name and the original cause, rather
			// than sent as a PDS error.
			throw new RuntimeException("prepareGetPdsOnServer failed for server " + server, e);
		}
	}

}
