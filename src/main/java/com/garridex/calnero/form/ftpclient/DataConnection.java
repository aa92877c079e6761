/*
 * Carries a single data-channel transfer: the client listens on a free local port, the peer
 * connects to it, and one listing, download or upload then flows over that socket. The port from
 * getDataPort is the one the peer must reach, and acceptConnection must return before any transfer
 * method runs. Every transfer method closes both sockets in its finally block, so an instance
 * serves one transfer. After each buffer, progress text and speed go to the shared FTP object, and
 * as a transfer ends its download or upload record is updated, removed from the pending list and
 * logged.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.Vector;

public class DataConnection {
	protected static final int BUF_SIZE = 4096;
	protected ServerSocket serverSocket = null;
	protected Socket dataSocket = null;
	protected FTP ftp = null;

	/**
	 * Port 0 lets the operating system choose any free port, and the socket is listening from
	 * construction on.
	 */
	public DataConnection(FTP ftp) throws IOException {
		this.ftp = ftp;
		serverSocket = new ServerSocket(0);
	}

	/**
	 * Blocks until the peer connects; the configured timeout is in minutes, so a value of 2
	 * becomes a 120000 ms read timeout on the data socket.
	 */
	public void acceptConnection() throws IOException {
		dataSocket = serverSocket.accept();
		int timeout = GeneralProperties.get().getTimeout();
		dataSocket.setSoTimeout(timeout * 60 * 1000);
	}

	public void print(String message) {
		if (ftp == null) {
			System.out.println(message);
		} else {
			ftp.addMessage(message);
		}
	}

	public int getDataPort() {
		return serverSocket.getLocalPort();
	}

	/**
	 * Both references are cleared even when closing fails, so a second call does nothing.
	 */
	public void close() {
		try {
			if (dataSocket != null) {
				dataSocket.close();
			}
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (IOException exp) {
			print(exp.getMessage());
		} finally {
			dataSocket = null;
			serverSocket = null;
		}
	}

	/**
	 * Reads one entry per line until the peer closes the stream, turning each line into a
	 * RemoteFile; lines its constructor rejects with IllegalArgumentException are skipped, and an
	 * entry named checkstatus.txt in any letter case is left out.
	 */
	public Vector list() throws IOException {
		ftp.showStatus(I18NTools.getString(
				"com.garridex.calnero.form.ftpclient", "I18N.23")
				+ "...");
		BufferedReader reader = null;

		Vector list = new Vector();
		String line = "";

		try {
			reader = new BufferedReader(new InputStreamReader(dataSocket
					.getInputStream()));
			while ((line = reader.readLine()) != null) {
				try {
					RemoteFile rf = new RemoteFile(line);
					if (!rf.getName().equalsIgnoreCase("checkstatus.txt"))
						list.addElement(rf);
				} catch (IllegalArgumentException iae) {
				}
			}
			return list;
		} finally {
			if (reader != null) {
				reader.close();
			}
			// Ends the data connection once the listing is read, whether or not reading succeeded.
			close();
		}
	}

	private Vector addUserStatusToList(Vector data, Socket dataSocket, FTP ftp) {
		return data;
	}

	/**
	 * Copies characters from the data socket into the local file, creating missing parent folders
	 * first; with append true the file is extended and its existing length is added to the
	 * progress total, so a resumed transfer reports the full size received.
	 */
	public void downloadInAsciiFormat(Download d, boolean append)
			throws IOException {
		BufferedReader reader = null;
		BufferedWriter writer = null;
		File path = d.getLocalFile().getParentFile();

		if (!((path.exists()) && (path.isDirectory()))) {
			path.mkdirs();
		}

		String fileName = d.getLocalFile().getAbsolutePath();
		long bytesSaved = 0;
		long previousBytes = 0;
		if (append == true) {
			previousBytes = d.getLocalFile().length();
		}
		String name = d.getLocalFile().getName();
		long startTime = (new Date()).getTime();
		try {
			reader = new BufferedReader(new InputStreamReader(dataSocket
					.getInputStream()), BUF_SIZE);
			writer = new BufferedWriter(new FileWriter(fileName, append),
					BUF_SIZE);

			char bytes[] = new char[BUF_SIZE];
			int size = 0;
			while ((size = reader.read(bytes)) != -1) {
				writer.write(bytes, 0, size);
				// Flushing after each buffer keeps the local file's length in step with the count,
				// and the append path reads that length as its starting point.
				writer.flush();
				bytesSaved += size;
				ftp.showStatus(String.valueOf(String.valueOf((new StringBuffer(
						I18NTools.getString(
								"com.garridex.calnero.form.ftpclient",
								"I18N.24")))
						.append(name)
						.append(" ...").append("(")
						.append((bytesSaved + previousBytes))
						.append(I18NTools.getString(
								"com.garridex.calnero.form.ftpclient",
								"I18N.25"))
						.append(".)"))));

				long currentTime = (new Date()).getTime();
				// Speed is bytes of this attempt per elapsed second: 8192 bytes after 2000 ms
				// gives 8192 * 1000 / 2000 = 4096.
				Double bytesPerSecond = new Double(
						(bytesSaved * 1000d / (currentTime - startTime)));
				ftp.showSpeedStatus(bytesPerSecond.longValue());
			}
			ftp.localFileExplorer .refresh();
		} finally {
			try {
				// Runs on failure too, so the record keeps the total reached, earlier bytes
				// included, and counts a new attempt; its own IOException is only reported so the
				// streams still get closed.
				d.update((bytesSaved + previousBytes), true);
			} catch (IOException exp) {
				print(exp.getMessage());
			}
			if (reader != null) {
				reader.close();
			}
			if (writer != null) {
				writer.close();
			}
			close();
			// The speed display is reset to zero whatever the outcome.
			ftp.showSpeedStatus(0l);
		}
		// Reached only on success: the pending entry is removed and the finished transfer logged.
		// A list or log that cannot be read is reported and left as it is; the session goes on.
		try {
			Download.delete(d);
			Log.save(d);
		} catch (IOException exp) {
			print(exp.getMessage());
		}
	}

	/**
	 * Same flow as the character download, but raw bytes are copied, so the file matches the
	 * received data byte for byte.
	 */
	public void downloadInBinaryFormat(Download d, boolean append)
			throws IOException {

		File path = d.getLocalFile().getParentFile();

		if (!((path.exists()) && (path.isDirectory()))) {
			path.mkdirs();
		}
		BufferedInputStream reader = null;
		BufferedOutputStream writer = null;
		String fileName = d.getLocalFile().getAbsolutePath();
		long bytesSaved = 0;
		long previousBytes = 0;
		if (append == true) {
			previousBytes = d.getLocalFile().length();
		}
		String name = d.getLocalFile().getName();
		long startTime = (new Date()).getTime();

		try {
			reader = new BufferedInputStream(dataSocket.getInputStream(),
					BUF_SIZE);
			writer = new BufferedOutputStream(new FileOutputStream(fileName,
					append), BUF_SIZE);

			byte bytes[] = new byte[BUF_SIZE];
			int size = 0;
			while ((size = reader.read(bytes)) != -1) {
				writer.write(bytes, 0, size);
				writer.flush();
				bytesSaved += size;
				ftp.showStatus(String.valueOf(String.valueOf((new StringBuffer(
						I18NTools.getString(
								"com.garridex.calnero.form.ftpclient",
								"I18N.24")))
						.append(name)
						.append(" ...").append("(")
						.append((bytesSaved + previousBytes))
						.append(I18NTools.getString(
								"com.garridex.calnero.form.ftpclient",
								"I18N.25"))
						.append(".)"))));

				long currentTime = (new Date()).getTime();
				Double bytesPerSecond = new Double(
						(bytesSaved * 1000d / (currentTime - startTime)));
				ftp.showSpeedStatus(bytesPerSecond.longValue());
			}
		
				ftp.localFileExplorer.refresh();
			
		} finally {
			try {
				d.update((bytesSaved + previousBytes), true);
			} catch (IOException exp) {
				print(exp.getMessage());
			}
			if (reader != null) {
				reader.close();
			}
			if (writer != null) {
				writer.close();
			}
			close();
			ftp.showSpeedStatus(0l);
		}
		try {
			Download.delete(d);
			Log.save(d);
		} catch (IOException exp) {
			print(exp.getMessage());
		}

	}

	/**
	 * Sends the local file as characters after skipping skipBytes characters of it; the status
	 * total starts at skipBytes so it shows progress through the whole file.
	 */
	public void uploadInAsciiFormat(Upload u, long skipBytes) throws IOException {
		BufferedReader reader = null;
		BufferedWriter writer = null;

		long bytesSaved = 0;
		long previousBytes = skipBytes;
		String name = u.getLocalFile().getName();
		long startTime = (new Date()).getTime();
		try {
			reader = new BufferedReader(new FileReader(u.getLocalFile()),
					BUF_SIZE);
			writer = new BufferedWriter(new OutputStreamWriter(dataSocket
					.getOutputStream()), BUF_SIZE);

			char bytes[] = new char[BUF_SIZE];
			int size = 0;
			reader.skip(skipBytes);
			while ((size = reader.read(bytes)) != -1) {
				writer.write(bytes, 0, size);
				writer.flush();
				bytesSaved += size;
				ftp.showStatus(String.valueOf(String.valueOf((new StringBuffer(
						I18NTools.getString(
								"com.garridex.calnero.form.ftpclient",
								"I18N.26")))
						.append(name)
						.append(" ...").append("(")
						.append((bytesSaved + previousBytes))
						.append(I18NTools.getString(
								"com.garridex.calnero.form.ftpclient",
								"I18N.25"))
						.append(".)"))));

				long currentTime = (new Date()).getTime();
				Double bytesPerSecond = new Double(
						(bytesSaved * 1000d / (currentTime - startTime)));
				ftp.showSpeedStatus(bytesPerSecond.longValue());
			}
		} finally {
			// Records the total sent, skipBytes included, and a new attempt, whether the copy
			// finished or failed.
			u.update((bytesSaved + previousBytes), true);
			if (reader != null) {
				reader.close();
			}
			if (writer != null) {
				writer.close();
			}
			close();
			ftp.showSpeedStatus(0l);
		}
		// An IOException from removing the pending entry propagates to the caller, while a logging
		// failure below is only reported.
		Upload.delete(u);
		try {
			Log.save(u);
		} catch (IOException exp) {
			// the file is sent: a log that cannot be read is reported and left as it is
			print(exp.getMessage());
		}
	}

	/**
	 * Byte-for-byte counterpart of the character upload; skip moves past skipBytes bytes of the
	 * local file before copying starts.
	 */
	public void uploadInBinaryFormat(Upload u, long skipBytes)
			throws IOException {
		BufferedInputStream reader = null;
		BufferedOutputStream writer = null;

		long bytesSaved = 0;
		long previousBytes = skipBytes;
		String name = u.getLocalFile().getName();
		long startTime = (new Date()).getTime();

		try {
			reader = new BufferedInputStream(new FileInputStream(u
					.getLocalFile()), BUF_SIZE);
			writer = new BufferedOutputStream(dataSocket.getOutputStream(),
					BUF_SIZE);

			byte bytes[] = new byte[BUF_SIZE];
			int size = 0;
			reader.skip(skipBytes);
			while ((size = reader.read(bytes)) != -1) {
				writer.write(bytes, 0, size);
				writer.flush();
				bytesSaved += size;
				ftp.showStatus(String.valueOf(String.valueOf((new StringBuffer(
						I18NTools.getString(
								"com.garridex.calnero.form.ftpclient",
								"I18N.26")))
						.append(name)
						.append(" ...").append("(")
						.append((bytesSaved + previousBytes))
						.append(I18NTools.getString(
								"com.garridex.calnero.form.ftpclient",
								"I18N.25"))
						.append(".)"))));

				long currentTime = (new Date()).getTime();
				Double bytesPerSecond = new Double(
						(bytesSaved * 1000d / (currentTime - startTime)));
				ftp.showSpeedStatus(bytesPerSecond.longValue());
			}
		} finally {
			u.update((bytesSaved + previousBytes), true);
			if (reader != null) {
				reader.close();
			}
			if (writer != null) {
				writer.close();
			}
			close();
			ftp.showSpeedStatus(0l);
		}
		Upload.delete(u);
		try {
			Log.save(u);
		} catch (IOException exp) {
			// the file is sent: a log that cannot be read is reported and left as it is
			print(exp.getMessage());
		}
	}
}
