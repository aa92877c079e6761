/*
 * Declares two callbacks, one taking a command string and one taking a response string, both able
 * to throw IOException.
 */
package com.garridex.calnero.form.ftpserver.ftp;

import java.io.IOException;

public interface SpyConnectionInterface {

	public void request(String command) throws IOException;

	public void response(String response) throws IOException;

}
