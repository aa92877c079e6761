/*
 * Sends FTP control commands as CRLF-terminated lines over the control socket and echoes each one
 * to the session's message log, or to standard output when no FTP object is given, with any PASS
 * argument masked.
 */
package com.garridex.calnero.form.ftpclient;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;

public class ControlWriter {
	protected BufferedWriter writer = null;
	protected FTP ftp = null;

	public ControlWriter(Socket controlSocket) throws IOException {
		this(controlSocket, null);
	}

	public ControlWriter(Socket controlSocket, FTP ftp) throws IOException {
		if (ftp != null) {
			this.ftp = ftp;
		}
		writer = new BufferedWriter(new OutputStreamWriter(controlSocket
				.getOutputStream()));
	}

	public void print(String message) {
		if (ftp != null) {
			ftp.addMessage(message);
		} else {
			System.out.println(message);
		}
	}

	public void sendLine(String command) throws IOException {
		if (writer == null) {
			throw new IOException(
					"Could not send the command. The Writer Object is NULL.");
		}
		writer.write(command + "\r\n");
		writer.flush();

		// The text after the first space becomes as many asterisks, so "PASS secret" echoes as
		// "PASS ******"; with no space, the whole command's length is used.
		if (command.toUpperCase().startsWith("PASS")) {
			int passwordLength = command
					.substring(command.indexOf(" ") + 1).length();
			String password = "";
			while (passwordLength != 0) {
				password += "*";
				passwordLength--;
			}
			print("<COMMAND> PASS " + password);
		} else {
			print("<COMMAND> " + command);
		}
	}

	public void close() {
		try {
			if (writer != null) {
				writer.close();
			}
		} catch (IOException exp) {
			print(exp.getMessage());
		} finally {
			writer = null;
		}
	}
}
