/*
 * Round-trips two strings through BASE64Encoder and BASE64Decoder, printing each encoded form and
 * then its decoded text; any decode failure is printed as a stack trace.
 */
package com.garridex.calnero.util.encrypt;

public class TestEncoder {
	public static void main(String[] args){
		new TestEncoder();
		BASE64Encoder enc = new BASE64Encoder();
		BASE64Decoder dec = new BASE64Decoder();
		String m = "getAllTable?";
		String em=enc.encodeBuffer(m.getBytes());
		System.out.println(em);
		try{
			System.out.println(new String(dec.decodeBuffer(em)));
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		// Dropping the question mark makes this input 11 bytes instead of 12, so its length is no
		// longer a multiple of three.
		m = "getAllTable";
		em=enc.encodeBuffer(m.getBytes());
		System.out.println(em);
		try{
			System.out.println(new String(dec.decodeBuffer(em)));
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

}
