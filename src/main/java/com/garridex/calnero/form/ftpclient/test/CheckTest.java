/*
 * Connects to a fixed FTP host, logs in and checks out a remote directory into a local one. An
 * error is printed only when login succeeds but the checkout reports failure; disconnect follows
 * unless connecting fails or an exception is thrown.
 */
package com.garridex.calnero.form.ftpclient.test;

import com.garridex.calnero.form.ftpclient.FTPConnection;

import java.io.IOException;
import java.net.UnknownHostException;

public class CheckTest {
	public static void main(String[] args) {
		FTPConnection conn = new FTPConnection();
		String host = "203.0.113.14";
		final String user = "system";
		final String password = "PASSWORD";

		try {
			if(!conn.connect(host)){
				System.out.println("connect fail");
				return;
			}
			// Short-circuit evaluation skips the checkout when login fails, and that failure
			// prints nothing.
			if(conn.login(user, password) && !conn.checkOutDirectory("/untitled4","c:\\untitled4"))
				System.err.println(" Error");
				
			conn.disconnect();

		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
