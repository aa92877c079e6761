/*
 * Decrypts class bytes with a cipher built once at construction. PathResolver supplies the
 * algorithm name, and JarBytes reads the key bytes from a library jar entry. decrypt applies the
 * cipher only when its flag asks for it.
 */
package com.garridex.calnero.management.start;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Decryptor {
    private String algorithm;
    private SecretKey key;
    private Hashtable cache;
    private String label;
    private PathResolver resolver;
    private Cipher cipher;
    private JarBytes jarBytes;	
	
    /**
     * jarBytes must be assigned before init runs, because init reads the key through it.
     */
    public Decryptor(){
        resolver = new PathResolver();
        jarBytes = new JarBytes();
        init();
    }
    
    public void init(){
        try{
            PathResolver resolver = new PathResolver();        
            algorithm = resolver.getAlgorithmName();
            byte[] myKey = jarBytes.readEntryBytes();
            // DESKeySpec uses the first eight bytes of the array and throws if fewer than eight
            // are present.
            DESKeySpec keySpec = new DESKeySpec(myKey);        
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
            this.key = keyFactory.generateSecret(keySpec);
            SecureRandom rand = new SecureRandom();             
            cipher = Cipher.getInstance(algorithm);
            // Any failure in these steps is only printed, so cipher may stay null or
            // uninitialised.
            cipher.init(Cipher.DECRYPT_MODE,key,rand);                    
        }catch(Exception e){
            e.printStackTrace();
        }        
    }
    
    public byte[] decrypt(byte[] bytes, int crypt)
        throws IOException{
        
        try{
            // Only a flag of 1 decrypts. Any other value, or a doFinal that throws, returns the
            // given array unchanged.
            if(crypt == 1){
            	bytes = cipher.doFinal(bytes);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return bytes;
    }
}
