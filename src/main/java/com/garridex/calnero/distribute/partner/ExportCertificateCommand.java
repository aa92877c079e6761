/*
 * Sends this server's certificate as a file download. It fetches the encoded certificate under
 * alias "mykey" from the process monitor named by the configured enactment API, sets download
 * headers and writes the bytes straight to the response. It returns null instead of a page name,
 * because the body has already been written. The file name is the local host name plus ".cer", or
 * "Server.cer" when the host lookup fails.
 */
package com.garridex.calnero.distribute.partner;

import com.garridex.calnero.enactmentservice.exception.DistributeException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExportCertificateCommand implements Command {
	private HttpServletRequest request;
	private HttpServletResponse response;
	/**
	 * Static, so each construction overwrites the name shared by all instances.
	 */
	private static String savedFileName = null;

	public ExportCertificateCommand(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
		try {
			// For example, host "node1" gives the download name "node1.cer".
			savedFileName = InetAddress.getLocalHost().getHostName() + ".cer";
		} catch (Exception e) {
			savedFileName = "Server.cer";
		}
	}

	/* (non-Javadoc)
	 * @see com.garridex.calnero.distribute.partner.Command#execute()
	 */
	public String execute() throws OperateException {
		String enactmentAPI = new ReadServletConfig().getProperty("Wfclient", "EnactmentAPI");
		ProcessMonitor pm = MonitorConnection.getProcessMonitor(enactmentAPI);

		byte[] certificate;
		try {
			// A RemoteException gets the same exception ID, 2018, as the server deletion command.
			certificate = pm.exportCertificate("mykey");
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

		// Headers are set before the body is written, because once the response is committed they
		// no longer take effect.
		this.response.setContentType("application/x-download");
		this.response.setHeader("Content-Disposition", "attachment; filename=\"" + savedFileName + "\"");
		OutputStream outputStream = null;

		try {
			outputStream = this.response.getOutputStream();

			outputStream.write(certificate);
			outputStream.flush();
		} catch (IOException e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			DistributeException de = new DistributeException();
			de.setExceptionID("DistributeException_2019");
			de.setHsExceptionParam(m);
			de.setRootCause(e);
			throw de;
		} finally {
			// The stream is closed even when writing fails. A failure here throws
			// DistributeException_2020, which replaces any exception from the try block.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					HashMap m = new HashMap();
					m.put("1", e.getMessage());
					DistributeException de = new DistributeException();
					de.setExceptionID("DistributeException_2020");
					de.setHsExceptionParam(m);
					de.setRootCause(e);
					throw de;

				}
			}
		}
		// Null because the certificate bytes are already the whole response.
		return null;
	}
}
