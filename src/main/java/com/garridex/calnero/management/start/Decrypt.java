/*
 * Builds one decrypting Cipher when the object is constructed. The algorithm name comes from
 * StrTransfer, the raw key bytes come from FindKey.getKeys, and the key is made through a
 * SecretKeyFactory. decipher then either decrypts a whole byte array in one call or passes it
 * through unchanged. Failures in init are only printed, so a failed init leaves the cipher
 * unusable.
 */
package com.garridex.calnero.management.start;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Decrypt {
	private SecretKey key;

	private Cipher cipher;

	private String baseDir;

	private Hashtable hashKey;

	private String algorithm;

	private StrTransfer st = new StrTransfer();

	/**
	 * Supplies the raw key bytes that init turns into the secret key.
	 */
	private FindKey fk = new FindKey();

	public Decrypt() {
		init();
	}

	public void init() {
		try {
			StrTransfer st = new StrTransfer();
			algorithm = st.getAlgorithm();
			byte[] rawKey = fk.getKeys();
			// DESKeySpec uses the first 8 bytes of the key material and throws if fewer are given.
			DESKeySpec dks = new DESKeySpec(rawKey);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
			SecretKey key = keyFactory.generateSecret(dks);
			this.key = key;
			SecureRandom sr = new SecureRandom();
			// The same algorithm string names both the key factory and the cipher transformation,
			// so it must be valid for both.
			cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.DECRYPT_MODE, this.key, sr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * flag=1: decrypt, otherwise the data is returned unchanged
	 */
	public byte[] decipher(byte[] data, int flag) throws IOException {
		// If doFinal throws, for example on a wrong key or bad padding, the trace is printed and
		// the original bytes are returned, just as when flag is not 1.
		try {
			if (flag == 1) {
				byte[] decryptedData = null;
				decryptedData = cipher.doFinal(data);
				data = decryptedData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
}
