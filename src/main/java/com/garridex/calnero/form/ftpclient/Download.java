/*
 * Keeps the pending downloads as one serialized Vector in data/downloads.ftp, each entry naming a
 * site, remote path, local file, transfer type and progress. Every static method reads the whole
 * list with getAll, changes it in memory and rewrites the whole file, and they are synchronized on
 * the class so these cycles do not interleave within one JVM. Entries are matched by site, remote
 * path and absolute local path, and update puts a record's new progress back at its old position.
 */
package com.garridex.calnero.form.ftpclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class Download implements Serializable {
	protected static final File PATH = new File("./data/");
	protected static final File FILE = new File(PATH, "downloads.ftp");
	protected File localFile = null;
	protected String remoteFile = null;
	protected Site site = null;
	/**
	 * "I" is the FTP image type, so a record made with the no-argument constructor defaults to
	 * binary transfer.
	 */
	protected String transferType = "I";
	protected long bytesTransferred = 0;
	protected int noOfTimesResumed = 0;

	public Download() {
	}

	public Download(Site site, String remoteFile, File localFile,
			String transferType) {
		this.site = site;
		this.remoteFile = remoteFile;
		this.localFile = localFile;
		this.transferType = transferType;
	}

	public static synchronized Vector getAll() throws IOException {
		Vector all = new Vector();

		if (!((PATH.exists()) && (PATH.isDirectory()))) {
			PATH.mkdirs();
		}
		if (!((FILE.exists()) && (FILE.isFile()))) {
			FILE.createNewFile();
		}

		FileInputStream fin = null;
		ObjectInputStream in = null;
		try {
			fin = new FileInputStream(FILE);
			in = new ObjectInputStream(fin);
			if (fin.available() != 0) {
				all = (Vector) in.readObject();
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException ie) {
			}
		} catch (ClassNotFoundException cnfe) {
			// A list holding unknown classes is reported and an empty list returned.
			cnfe.printStackTrace();
		} catch (Throwable e) {
			// An empty file yields an empty list; an unreadable one is reported.
			if (FILE.length() != 0) {
				IOException ioe = new IOException("Cannot read " + FILE);
				ioe.initCause(e);
				throw ioe;
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (fin != null) {
				fin.close();
			}
			in = null;
			fin = null;
		}
		return all;
	}

	public static synchronized void save(Download d, int index)
			throws IOException {
		Vector all = getAll();
		// An index outside 0..size appends: with three entries, index 5 or -1 adds at the end, and
		// index 3 also places it last.
		if (((index < 0) || (index > all.size()))) {
			all.addElement(d);
		} else {
			all.insertElementAt(d, index);
		}
		FileOutputStream fout = null;
		ObjectOutputStream out = null;

		try {
			fout = new FileOutputStream(FILE);
			out = new ObjectOutputStream(fout);
			out.writeObject(all);
		} finally {
			if (out != null) {
				out.close();
			}
			if (fout != null) {
				fout.close();
			}
			out = null;
			fout = null;
		}
	}

	public static synchronized void save(Vector d) throws IOException {
		Vector all = getAll();
		for (int i = 0; i < d.size(); i++) {
			// Each element must be a Download, or the cast throws before anything is written.
			all.addElement((Download) d.elementAt(i));
		}
		FileOutputStream fout = null;
		ObjectOutputStream out = null;

		try {
			fout = new FileOutputStream(FILE);
			out = new ObjectOutputStream(fout);
			out.writeObject(all);
		} finally {
			if (out != null) {
				out.close();
			}
			if (fout != null) {
				fout.close();
			}
			out = null;
			fout = null;
		}
	}

	/**
	 * Only the first matching entry is removed; when none matches, the file is rewritten
	 * unchanged.
	 */
	public static synchronized void delete(Download d) throws IOException {
		Vector all = getAll();
		for (int i = 0; i < all.size(); i++) {
			Download d1 = (Download) all.elementAt(i);
			if (d1.equals(d)) {
				all.removeElementAt(i);
				break;
			}
		}

		FileOutputStream fout = null;
		ObjectOutputStream out = null;

		try {
			fout = new FileOutputStream(FILE);
			out = new ObjectOutputStream(fout);
			out.writeObject(all);
		} finally {
			if (out != null) {
				out.close();
			}
			if (fout != null) {
				fout.close();
			}
			out = null;
			fout = null;
		}
	}

	/**
	 * Overloads rather than overrides Object.equals, so it is picked only where the static type is
	 * Download, as in the loops here; Vector search methods would not use it.
	 */
	public boolean equals(Download d) {
		return ((site.equals(d.site))
				&& (remoteFile.equals(d.remoteFile)) && ((localFile
				.getAbsolutePath()).equals(d.localFile.getAbsolutePath())));
	}

	public Site getSite() {
		return site;
	}

	public String getRemoteFile() {
		return remoteFile;
	}

	public File getLocalFile() {
		return localFile;
	}

	public String getTransferType() {
		return transferType;
	}

	public long getBytesTransferred() {
		return bytesTransferred;
	}

	public int getNoOfTimesResumed() {
		return noOfTimesResumed;
	}

	public String toString() {
		return String
				.valueOf(String
						.valueOf((new StringBuffer("Download[Site=")).append(
								site).append(", ").append("RemoteFile=").append(
								remoteFile).append(", ").append("LocalFile=")
								.append(localFile).append("]")));
	}

	/**
	 * Finds this record's position, removes it, then saves this object back at the same index with
	 * the new byte count and one more resume when newAttempt is true; if no stored entry matches,
	 * nothing changes, not even this object's fields.
	 */
	public void update(long bytesTransferred, boolean newAttempt)
			throws IOException {
		Vector all = getAll();
		for (int i = 0; i < all.size(); i++) {
			Download d = (Download) all.elementAt(i);
			if (d.equals(this)) {
				delete(d);
				this.bytesTransferred = bytesTransferred;
				if (newAttempt) {
					noOfTimesResumed++;
				}
				save(this, i);
				break;
			}
		}
	}
}
