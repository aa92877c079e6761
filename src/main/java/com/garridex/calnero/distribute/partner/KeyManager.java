package com.garridex.calnero.distribute.partner;

import com.garridex.calnero.distribute.exception.KeyManagerException;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class is used to manage certificates
 *
 */

public class KeyManager {

	private KeyStore keyStore = null;
	private String path = new String();
	private String storePassword = new String();

	/**
		initialize the KeyManager from the given key store
	*/

	public KeyManager(
		String ksPassword, //The KeyStore Password of this key store
		String storePath) //The KeyStore Path
		throws KeyManagerException {

		// After construction, keyStore, path and storePassword are set together, or else an
		// exception is thrown.
		init(ksPassword, storePath);
	}

	//init the keyStore
	private void init(String password, String storePath) throws KeyManagerException {
		java.io.File file = new java.io.File(storePath);
		if (file.exists()) {
			try {
				FileInputStream in = new FileInputStream(storePath);
				// Only JKS stores are read; a store of another type fails to load and ends in
				// error 2001.
				keyStore = KeyStore.getInstance("JKS");
				keyStore.load(in, password.toCharArray());
				// The stream stays open if load throws.
				in.close();
				// The path and password are kept so later saves rewrite the same file with the
				// same password.
				path = storePath;
				storePassword = password;
			} catch (Exception e) {
				HashMap m = new HashMap();
				m.put("1", e.getMessage());
				KeyManagerException kme = new KeyManagerException();
				kme.setExceptionID("DistributeException_2001");
				kme.setRootCause(e);
				kme.setHsExceptionParam(m);
				throw kme;
			}
		} else {
			KeyManagerException kme = new KeyManagerException();
			kme.setExceptionID("DistributeException_2002");
			throw kme;
		}
	}

	/**
		get all the alias from keyStore
		@return a vector filled with all alis which has been stored in keystore
	*/
	public Vector getAliases() throws KeyManagerException {
		Vector temp = new Vector();
		if (null != keyStore) {
			try {
				Enumeration e = keyStore.aliases();
				while (e.hasMoreElements()) {
					Object obj = e.nextElement();
					if (obj instanceof String) {
						String alias = (String) obj;
						// Empty aliases are skipped, so the result can be shorter than the store's
						// size.
						if (alias.equals("")) {
							continue;
						}
						temp.add(alias);
					}
				}
				return temp;
			} catch (Exception e) {
				HashMap m = new HashMap();
				m.put("1", e.getMessage());
				KeyManagerException kme = new KeyManagerException();
				kme.setExceptionID("DistributeException_2003");
				kme.setRootCause(e);
				kme.setHsExceptionParam(m);
				throw kme;
			}
		} else {
			KeyManagerException kme = new KeyManagerException();
			kme.setExceptionID("DistributeException_2004");
			throw kme;
		}
	}

	/**
		get a specific certificates (encoded) from store
		@return a array of bytes representing the certificate with this alis
	*/
	public byte[] exportCertificate(
		String alias) //The Alias of the Certificate
		throws KeyManagerException {
		try {
			Certificate c = keyStore.getCertificate(alias);
			// A missing alias makes getCertificate return null, which throws here and is reported
			// as error 2005.
			return c.getEncoded();
		} catch (Exception e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			KeyManagerException kme = new KeyManagerException();
			kme.setExceptionID("DistributeException_2005");
			kme.setRootCause(e);
			kme.setHsExceptionParam(m);
			throw kme;
		}
	}

	/**
		export the "mykey" certificate (encoded) from store
		@return a array of bytes representing the certificate
	*/
	public byte[] exportCertificate() throws KeyManagerException {
		try {
			Certificate c = keyStore.getCertificate("mykey");
			return c.getEncoded();
		} catch (Exception e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			KeyManagerException kme = new KeyManagerException();
			kme.setExceptionID("DistributeException_2005");
			kme.setRootCause(e);
			kme.setHsExceptionParam(m);
			throw kme;
		}
	}

	/**
		get a specific certificate(not encoded) from store
		@return a certificate with the specific alias
	*/
	public Certificate getCertificate(
		String alias) //Alias to be passed
		throws KeyManagerException {
		try {
			Certificate c = keyStore.getCertificate(alias);
			// Unlike exportCertificate, a missing alias returns null here instead of throwing.
			return c;
		} catch (Exception e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			KeyManagerException kme = new KeyManagerException();
			kme.setExceptionID("DistributeException_2006");
			kme.setRootCause(e);
			kme.setHsExceptionParam(m);
			throw kme;
		}
	}

	/**
		save a trustedCertificate into keyStore
	*/
	public void importTrustedCertificate(
		String alias, //specify the alias to save to
		byte[] certificate) //The Certificates
		throws KeyManagerException {
		try {
			// An alias already present is left unchanged and nothing is saved, with no error
			// raised.
			if (keyStore.containsAlias(alias) == false) {
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				Certificate newCert = cf.generateCertificate(new ByteArrayInputStream(certificate));

				keyStore.setCertificateEntry(alias, newCert);
				// Each import is written to disk at once with the stored password.
				saveKeyStore(storePassword);
			}
		} catch (Exception e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			KeyManagerException kme = new KeyManagerException();
			kme.setExceptionID("DistributeException_2007");
			kme.setRootCause(e);
			kme.setHsExceptionParam(m);
			throw kme;
		}
	}

	/*
	   get private key from keyStore
	*	@return Private Key
		*	@throws KeyManagerException KeyManagerException
	 */
	public PrivateKey getPrivateKey() throws KeyManagerException {
		try {
			// The key password is taken to be the same as the store password.
			return (PrivateKey) keyStore.getKey("mykey", storePassword.toCharArray());
		} catch (Exception e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			KeyManagerException kme = new KeyManagerException();
			kme.setExceptionID("DistributeException_2008");
			kme.setRootCause(e);
			kme.setHsExceptionParam(m);
			throw kme;
		}
	}

	/**
		get a public key from keyStore
		@param alias used to identify the required public key
		@return Public Key
		@throws KeyManagerException KeyManagerException
	*/
	public PublicKey getPublicKey(
		String alias) //Alias used to represent the Public key
		throws KeyManagerException {
		try {
			Certificate cert = keyStore.getCertificate(alias);
			// A missing alias throws here and is reported as error 2009.
			return cert.getPublicKey();
		} catch (Exception e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			KeyManagerException kme = new KeyManagerException();
			kme.setExceptionID("DistributeException_2009");
			kme.setRootCause(e);
			kme.setHsExceptionParam(m);
			throw kme;
		}
	}

	/**
	   get the Trusted Certificates from keyStore
		@return the certificates of all aliases, or null if there are none
		@throws KeyManagerException KeyManagerException
	*/
	public Certificate[] getTrustedCertificates() throws KeyManagerException {
		java.security.cert.Certificate[] certs = null;
		Vector aliasList = this.getAliases();
		int aliasCount = aliasList.size();
		// With no aliases the array stays null, and the loop body never runs, so null is returned.
		if (aliasCount > 0) {
			certs = new Certificate[aliasCount];
		}

		try {
			// Array slots follow the order of getAliases; an alias removed in the meantime leaves
			// a null slot.
			for (int i = 0; i < aliasList.size(); i++) {
				String alias = (String) aliasList.get(i);
				Certificate certificate = keyStore.getCertificate(alias);
				certs[i] = certificate;
			}
		} catch (KeyStoreException e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			KeyManagerException kme = new KeyManagerException();
			kme.setExceptionID("DistributeException_2010");
			kme.setRootCause(e);
			kme.setHsExceptionParam(m);
			throw kme;
		}
		return certs;
	}

	/*
	 * delete a trusted Alias
	 * @param alias the alias to delete
	 * @throws KeyManagerException
	 */
	public void deleteAlias(String alias) throws KeyManagerException {
		try {
			if (keyStore.containsAlias(alias))
				keyStore.deleteEntry(alias);
		} catch (Exception e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			KeyManagerException kme = new KeyManagerException();
			kme.setExceptionID("DistributeException_2023");
			kme.setRootCause(e);
			kme.setHsExceptionParam(m);
			throw kme;
		}
		// The store is saved even when the alias was absent.
		this.saveKeyStore(storePassword);
	}

	/*
	   Store the keystore to local path
		@param <b>String password<b> the KeyStore password
	*/

	public void saveKeyStore(String password) throws KeyManagerException {
		FileOutputStream fo = null;
		try {
			// Opening the stream truncates the file first, so a failing store can leave it empty.
			fo = new FileOutputStream(path);
			keyStore.store(fo, password.toCharArray());
		} catch (Exception e) {
			HashMap m = new HashMap();
			m.put("1", e.getMessage());
			KeyManagerException kme = new KeyManagerException();
			kme.setExceptionID("DistributeException_2011");
			kme.setRootCause(e);
			kme.setHsExceptionParam(m);
			throw kme;
		} finally {
			try {
				// A close failure is only printed, so a save that stored its data still counts as
				// successful.
				if (fo != null)
					fo.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
