/*
 * Finds key bytes stored as entries inside jar files. The no-argument getKeys scans library jars
 * whose names start with StrTransfer's full suffix. It reads every entry whose name ends with the
 * configured key file name into an array sized to that entry. A later match replaces an earlier
 * one, and a zeroed 1024-byte buffer is returned when nothing matches. setKeys(byte[]) stores the
 * key used by the file-writing setKeys overloads, getKeylength and toString, so it must be called
 * before them.
 */
package com.garridex.calnero.management.start;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarException;
import java.util.jar.JarFile;

public class FindKey {

	/**
	 * Set only by setKeys(byte[]); the getKeys methods return their bytes without storing them
	 * here.
	 */
	private byte[] key;

	/**
	 * Becomes true after either file-writing setKeys overload and is never reset.
	 */
	private boolean modified;

	private StrTransfer st = new StrTransfer();

	public FindKey() {
		modified = false;
	}

	public byte[] getKeys(String filename) {
		// The returned array is always this 1024-byte buffer. One read may fill only part of it,
		// and unread positions keep zeros or bytes from an earlier match.
		byte[] data = new byte[1024];
		File directoryfile = new File(st.getLib());
		String[] pathlist = directoryfile.list();
		for (int i = 0; i < pathlist.length; i++) {
			if (pathlist[i] != null && pathlist[i].startsWith(st.getFullSuffix())) {
				try {
					String jar = st.getLib().concat("/");
					jar = jar.concat(pathlist[i]);
					JarFile jarFile = new JarFile(jar);
					Enumeration enu = jarFile.entries();
					while (enu.hasMoreElements()) {
						JarEntry entry = (JarEntry) enu.nextElement();
						String keyFile = entry.getName();
						if (keyFile.endsWith(getFilename())) {
							InputStream keyinput = jarFile.getInputStream(entry);
							keyinput.read(data);
							if (data.length <= 0) {
								throw new IOException();
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return data;
	}

	public byte[] getKeys() {
		getFilename();
		byte[] data = new byte[1024];
		File directoryfile = new File(st.getLib());
		String[] pathlist = directoryfile.list();
		for (int i = 0; i < pathlist.length; i++) {
			if (pathlist[i] != null && pathlist[i].startsWith(st.getFullSuffix())) {
				try {
					String jar = st.getLib().concat("/");
					jar = jar.concat(pathlist[i]);
					JarFile jarFile = new JarFile(jar);
					Enumeration enu = jarFile.entries();
					while (enu.hasMoreElements()) {
						JarEntry entry = (JarEntry) enu.nextElement();
						String keyFile = entry.getName();
						if (keyFile.endsWith(getFilename())) {
							InputStream keyinput = jarFile.getInputStream(entry);
							// When the jar records no size, getSize is -1 and the array allocation
							// throws. The error is printed and the rest of that jar is skipped.
							data = getData(keyinput, (int) entry.getSize(), keyFile);
							keyinput.read(data);
							if (data.length <= 0) {
								throw new IOException();
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return data;
	}

	/** reads the entry ending with filename from the given jar. */
	public byte[] getKeys(String jarfile, String filename) throws JarException {
		// Every matching entry is read into this same buffer, so a later match overwrites its
		// start. Failures are printed, and the buffer is returned as it stands.
		byte[] data = new byte[1024];
		try {
			JarFile jarFile = new JarFile(jarfile);
			Enumeration enu = jarFile.entries();
			while (enu.hasMoreElements()) {
				JarEntry entry = (JarEntry) enu.nextElement();
				String keyFile = entry.getName();
				if (keyFile.endsWith(filename)) {
					InputStream keyinput = jarFile.getInputStream(entry);
					keyinput.read(data);
					if (data.length <= 0) {
						throw new IOException();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return data;
	}

	public String getFilename() {
		String filename = st.getKeyfile();
		return filename;
	}

	/**
	 * A null argument keeps the previous key. The array is stored by reference.
	 */
	public void setKeys(byte[] data) {
		if (data != null) {
			key = data;
		}
	}

	/**
	 * Writes the stored key to the named file, replacing its contents, then marks the object
	 * modified.
	 */
	public void setKeys(String filename, byte[] data) throws IOException {
		File file = new File(filename);
		FileOutputStream fout = new FileOutputStream(file);
		fout.write(key);
		fout.close();
		modified = true;
	}

	public void setKeys(String firfile, String secfile, byte[] data) throws IOException {
		// Half of the stored key's length decides how much of data is split. A key of 8 bytes
		// sends data[0..3] to the first file and data[4..7] to the second, so data needs at least
		// twice that many bytes. A key of 1 byte gives size 0 and writes nothing.
		int size = getKeylength() / 2;
		if (size == 0) {
			return;
		} else {
			byte[] data1 = new byte[size];
			byte[] data2 = new byte[size];
			for (int i = 0; i < size; i++) {
				data1[i] = data[i];
				data2[i] = data[size + i];
			}
			// first half
			FileOutputStream fout1 = new FileOutputStream(firfile);
			fout1.write(data1);
			fout1.close();
			// second half
			FileOutputStream fout2 = new FileOutputStream(secfile);
			fout2.write(data2);
			fout2.close();
			modified = true;
		}
	}

	public int getKeylength() {
		// Throws NullPointerException if setKeys(byte[]) was never called.
		return key.length;
	}

	public boolean isModified() {
		return modified;
	}

	public String toString() {
		// An array's toString gives its type and identity hash, not its contents.
		return key.toString();
	}

	/**
	 * Repeats reads until size bytes arrive or the stream ends. With size 10, reads of 6 and then
	 * 4 fill the array, while 6 followed by end-of-stream leaves the last 4 bytes zero. Size 0
	 * returns an empty array without reading.
	 */
	private static byte[] getData(final InputStream input, int size, String name) throws IOException {
		int len = size;
		byte[] data = new byte[len];
		int m = 0;
		for (int offset = 0; len - offset > 0; offset += m) {
			m = input.read(data, offset, len - offset);
			if (m == -1) {
				break;
			}
		}
		return data;
	}
}
