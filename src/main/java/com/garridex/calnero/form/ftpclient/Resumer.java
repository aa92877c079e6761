package com.garridex.calnero.form.ftpclient;

import java.io.IOException;
import java.util.Vector;

/**
 * The thread that manages resuming of pending downloads and uploads.
 * 
 */
public class Resumer extends Thread {
	/**
	 * These flags are written by this thread and read by others without synchronization.
	 */
	protected boolean isRunning = false, isSleeping = false;
	protected FTP ftp = null;

	public Resumer(FTP ftp) {
		this.ftp = ftp;

		// The thread starts as soon as it is constructed, so the FTP object must already be usable
		// by the time run reaches its first check.
		start();
	}

	/**
	 * Prints a message. Output is currently disabled.
	 * @param msg the message.
	 */
	public void print(String msg) {
	}

	/**
	 * Makes the thread to sleep for a the supllied timeMillis.
	 * @param timeMillis the time to sleep in millis.
	 */
	public void waitFor(long timeMillis) {
		isSleeping = true;
		try {
			// An interrupt just ends the sleep early, and the loop then carries on as usual.
			Thread.sleep(timeMillis);
		} catch (InterruptedException exp) {
		}
		isSleeping = false;
	}

	/**
	 * Returns true if the thread is sleeping.
	 * @return true if the thread is sleeping.
	 */
	public boolean isSleeping() {
		return (isSleeping);
	}

	/**
	 * Returns true if the thread is running.
	 * @return true if the thread is running.
	 */
	public boolean isRunning() {
		return isRunning;
	}

	/**
	 * Runs the thread.
	 */
	public void run() {
		// An initial one-minute delay comes before the first scan, and later checks run every two
		// minutes.
		waitFor(1000 * 60);
		while (true) {
			// Both lists begin empty, so an IOException from either getAll leads to the idle wait
			// instead of a failure.
			Vector allDownloads = new Vector(), allUploads = new Vector();

			try {
				allDownloads = Download.getAll();
				print(allDownloads.size() + " Pending downloads found.");

				allUploads = Upload.getAll();
				print(allUploads.size() + " Pending Uploads found.");
			} catch (IOException exp) {
				print(exp.getMessage());
			}

			// Nothing pending: wait and check again.
			if (allDownloads.size() == 0 && allUploads.size() == 0) {
				waitFor(1000 * 120);
				continue;
			}

			boolean canInitiate = true;
			// Check the connection.
			if (ftp.controlConnection != null && ftp.controlConnection.isClosed() == false) {
				canInitiate = false;

				print("Can not resume the pending down loads. The connection is busy. will try later..");
				waitFor(1000 * 120);
				continue;
			}

			if (canInitiate) {
				// See if there are any downloads.
				if (allDownloads.size() > 0) {
					print("Resuming the pending downloads. The connection is Free.");
					// The field is cleared before connect so that it holds the new connection.
					// Only the first pending item starts, and downloads go before uploads; the
					// rest come on later passes.
					ftp.controlConnection = null;

					// Get the first download.
					Download download = (Download) allDownloads.elementAt(0);

					// Connect and resume.
					ftp.connect(download.getSite());
					ftp.controlConnection.addToCommandQueue("RESUME");
				} else if (allUploads.size() > 0) {
					print("Resuming the pending Uploads. The connection is Free.");
					ftp.controlConnection = null;

					// Get the first upload.
					Upload upload = (Upload) allUploads.elementAt(0);

					// Connect and resume.
					ftp.connect(upload.getSite());
					ftp.controlConnection.addToCommandQueue("RESUME");
				}
			}

			waitFor(1000 * 120);
		}
	}
}
