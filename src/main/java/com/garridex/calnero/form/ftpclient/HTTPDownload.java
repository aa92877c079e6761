/*
 * Holds the settings of one HTTP download: host, port, remote path, local target file and a proxy
 * flag, set by a constructor and read through getters.
 */
package com.garridex.calnero.form.ftpclient;

import java.io.File;
import java.io.Serializable;

public class HTTPDownload implements Serializable {
	protected String	host;
	protected int		port;
	protected String	remoteFile;
	protected boolean	useProxy;
	protected File		localFile;

	/**
	 * Defaults to port 80, an empty host and remote path, no proxy and a null local file.
	 */
	public HTTPDownload(){
		this("", 80, "", null, false);
	}

	public HTTPDownload(String host, int port, String remoteFile, File localFile, boolean useProxy) {
		this.host		= host;
		this.port		= port;
		this.remoteFile	= remoteFile;
		this.localFile	= localFile;
		this.useProxy	= useProxy;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getRemoteFile() {
		return remoteFile;
	}

	public File getLocalFile() {
		return localFile;
	}

	public boolean useProxy(){
		return useProxy;
	}
}
