/*
 * Signs byte arrays with the private key held by the key manager from DistributeController, and
 * verifies signatures against either a named principal's public key or, when no principal is
 * given, the certificate of each alias in turn. An instance fetches the key manager once in its
 * constructor and reuses it for every call, while getInstanse builds a fresh instance each time.
 * Signing and verifying use MD5WithRSA through java.security.Signature, with a new Signature
 * object per call, so instances keep no per-call state. Failures are wrapped with an exception ID,
 * the root cause and the original message under key "1".
 */
package com.garridex.calnero.distribute.security;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.distribute.exception.DigitalSignException;
import com.garridex.calnero.distribute.exception.KeyManagerException;
import com.garridex.calnero.distribute.partner.KeyManager;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class is responsible for making digital signing and checking signature
 * 
 */
public class DigitalSignner {

    /**
     * Key Manager
     */
    private KeyManager km = null;

    /**
     * Private, so instances come only from getInstanse; any failure reaching the key manager
     * becomes a KeyManagerException with ID 4501.
     */
    private DigitalSignner() throws KeyManagerException {

        try {
            km = DistributeController.instance().getKeyManager();
        }
        catch (Exception e) {
            HashMap m = new HashMap();
            m.put("1", e.getMessage());
            KeyManagerException kme = new KeyManagerException();
            kme.setExceptionID("DistributeException_4501");
            kme.setRootCause(e);
            kme.setHsExceptionParam(m);

            throw kme;
        }

    }

    /**
     * Builds a new signer on every call, so each call repeats the key manager lookup.
     */
    public static DigitalSignner getInstanse() throws KeyManagerException {

        return new DigitalSignner();
    }

    /**
     * signning of the data by private key
     */
    public byte[] sign(byte[] data) throws DigitalSignException {

        // An empty array is rejected with ID 4502 before any key access; a null array throws
        // NullPointerException here because length is read outside the try.
        if (data.length == 0) {
            DigitalSignException dse = new DigitalSignException();
            dse.setExceptionID("DistributeException_4502");
            throw dse;
        }

        try {
            // The private key is requested from the key manager on each call rather than kept in a
            // field.
            PrivateKey privateKey = km.getPrivateKey();
            // Any exception from algorithm lookup, key initialisation or signing lands in the
            // catch below and is rethrown with ID 4503.
            Signature signature = Signature.getInstance("MD5WithRSA");
            signature.initSign(privateKey);
            signature.update(data);

            byte[] signed = signature.sign();

            return signed;

        }
        catch (Exception e) {
            HashMap m = new HashMap();
            m.put("1", e.getMessage());
            DigitalSignException dse = new DigitalSignException();
            dse.setExceptionID("DistributeException_4503");
            dse.setRootCause(e);
            dse.setHsExceptionParam(m);

            throw dse;
        }

    }

    /**
     * signning of the data by private key
     */
    public void sign(SignWraper data) throws DigitalSignException {

        // Same steps as sign(byte[]), but the source comes from the wrapper and the signature is
        // stored back with setSigned instead of being returned.
        if (data.getSource().length == 0) {
            DigitalSignException dse = new DigitalSignException();
            dse.setExceptionID("DistributeException_4502");
            throw dse;
        }

        try {
            PrivateKey privateKey = km.getPrivateKey();
            Signature signature = Signature.getInstance("MD5WithRSA");
            signature.initSign(privateKey);
            signature.update(data.getSource());

            // The wrapper is only changed once signing succeeds; on failure its signed value stays
            // as it was.
            data.setSigned(signature.sign());

        }
        catch (Exception e) {
            HashMap m = new HashMap();
            m.put("1", e.getMessage());
            DigitalSignException dse = new DigitalSignException();
            dse.setExceptionID("DistributeException_4503");
            dse.setRootCause(e);
            dse.setHsExceptionParam(m);

            throw dse;
        }

    }

    /**
     * checking signature of the data
     */
    public boolean checkSign(SignWraper data) throws DigitalSignException, KeyManagerException {

        // Stays false unless a verification succeeds, so a signature that simply does not match
        // returns false rather than throwing.
        boolean result = false;
        // checking parameters
        if (data.getSigned() == null || data.getSource() == null) {
            // Both signature and source must be non-null, otherwise ID 4504; unlike sign, an empty
            // source is not rejected here.
            DigitalSignException dse = new DigitalSignException();
            dse.setExceptionID("DistributeException_4504");
            throw dse;
        }

        // signing by public key corresponding to assigned Principal
        if (data.getPrincipal() != null && data.getPrincipal().length() != 0) {

            // With a named principal only that principal's key is tried; lookup or verification
            // errors give ID 4505, a mismatch gives false.
            try {
                PublicKey publicKey = km.getPublicKey(data.getPrincipal());
                Signature signature = Signature.getInstance("MD5WithRSA");
                signature.initVerify(publicKey);
                signature.update(data.getSource());
                result = signature.verify(data.getSigned());
            }
            catch (Exception e) {

                HashMap m = new HashMap();
                m.put("1", e.getMessage());
                DigitalSignException dse = new DigitalSignException();
                dse.setExceptionID("DistributeException_4505");
                dse.setRootCause(e);
                dse.setHsExceptionParam(m);

                throw dse;
            }

        }
        else {

            // try to find public key form any principal
            Vector aliasList = km.getAliases();
            // Aliases are tried in list order and the first whose certificate key verifies the
            // data is written into the wrapper as its principal. Example: aliases a, b, c with
            // data signed under b: a fails, b succeeds, the principal becomes "b" and c is never
            // tried. If none match, the principal is left unset.
            String alias;

            for (int i = 0; i < aliasList.size(); i++) {

                alias = (String) aliasList.get(i);
                // Called outside the try, so exceptions from getCertificate are not wrapped by the
                // catch below.
                Certificate cert = km.getCertificate(alias);
                PublicKey publicKey = cert.getPublicKey();

                // An exception with any one alias ends the whole search with ID 4505 instead of
                // moving on to the next alias.
                try {

                    Signature signature = Signature.getInstance("MD5WithRSA");
                    signature.initVerify(publicKey);
                    signature.update(data.getSource());
                    if (signature.verify(data.getSigned())) {
                        result = true;
                        data.setPrincipal(alias);
                        break;
                    }
                }
                catch (Exception e) {
                    HashMap m = new HashMap();
                    m.put("1", e.getMessage());
                    DigitalSignException dse = new DigitalSignException();
                    dse.setExceptionID("DistributeException_4505");
                    dse.setRootCause(e);
                    dse.setHsExceptionParam(m);

                    throw dse;
                }

            }

        }
        return result;

    }

}
