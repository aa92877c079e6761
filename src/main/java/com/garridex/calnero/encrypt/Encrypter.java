package com.garridex.calnero.encrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Encrypter {
	private SecretKey key;
	private Cipher cipher;

	public Encrypter(SecretKey key) throws GeneralSecurityException,
			IOException {
		this.key = key;
		String algorithm = "DES";
		SecureRandom sr = new SecureRandom();
		// CREATE AN ENCRYPTER
		System.err.println("[EncryptStart: creating cipher]");
		cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, key, sr);
	}

	public static void main(String[] args) throws Exception {
		String keyFilename = args[0];
		
		// READ SECRET KEY AND PREPARE THE CIPHER
		byte[] rawKey = readfile(keyFilename);
		DESKeySpec dks = new DESKeySpec(rawKey);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey key = keyFactory.generateSecret(dks);
		Encrypter Ec = new Encrypter(key);

		//This is the JAR file to be encrypted
		String Jarname = ".\\lib\\synchroflow-server.jar";
		JarFile jarFile;

		// Open the to-be-encrypted JAR file
		jarFile = new JarFile(Jarname);
		Hashtable htSizes = new Hashtable();

		// Check Class Files for Encryption Process
		String suffix = ".class";
		String name = "";
		System.err.println("[EncryptStart: encrypt calnero-server.jar...]");
		// Enumerate the contents of the JAR file
		for (Enumeration enu = jarFile.entries(); enu.hasMoreElements();) {
			JarEntry entry = (JarEntry) enu.nextElement();
			htSizes.put(entry.getName(), new Integer((int) entry.getSize()));

			name = entry.getName();
			InputStream input = jarFile.getInputStream(entry);

			// Encrypt .class files, copy other files unencrypted and skip META-INF
			if (name.endsWith(suffix)) {
				int size = (int) entry.getSize();
				byte[] data = Ec.getData(input, size, name);
				Ec.process(data, Ec, name);
			} else {
				if (!name.startsWith("META-INF")) {
					int size = (int) entry.getSize();
					byte[] data = Ec.getData(input, size, name);
					Ec.createFile(name, data);
				}
			}
		}
	}

	public void process(byte[] data, Encrypter Ec, String name)
			throws IOException {
		byte[] encryptedClassData;
		try {
			if (data != null) {
				encryptedClassData = cipher.doFinal(data);
				Ec.createFile(name, encryptedClassData);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Generates the data for the input stream
	public byte[] getData(InputStream input, int size, String name)
			throws IOException {
		int i, m;
		int len = size;
		byte[] data = new byte[len];
		i = m = 0;

		do {
			i += m;
		} while (((len - i) > 0) && (((m = input.read(data, i, (len - i))) != -1)));

		return data;
	}

	// Generates the file in the path
	public void createFile(String name, byte[] data) throws IOException {
		String fileName = name;
		fileName = fileName.replace('/', '\\');

		// Create each parent directory of the path
		int position = fileName.indexOf('\\');
		while ((position != -1)) {
			String str1 = fileName.substring(0, position);
			String str2 = fileName.substring(position + 1, name.length());
			position = str2.indexOf('\\');
			if (position != -1) {
				position = position + str1.length();
				position++;
			}
			File dir = new File(str1);
			if ((!dir.exists()) && (!dir.mkdir()))
				System.out.println("ERROR making dir!!");
		}

		File file = new File(fileName);
		if (!file.isDirectory()) {
			FileOutputStream fout = new FileOutputStream(file);
			fout.write(data);
			fout.close();
		}
	}
	
	// Read the whole file
	public static byte[] readfile(String filename) throws IOException {
		File file = new File(filename);
		long len = file.length();
		byte[] data = new byte[(int) len];
		FileInputStream fin = new FileInputStream(file);
		int r = fin.read(data);
		if (r != len)
			throw new IOException("Only read " + r + " of " + len + " for "
					+ file);

		fin.close();
		return data;
	}
}
