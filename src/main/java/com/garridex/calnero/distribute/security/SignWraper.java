/*
 * Holds the source and signed bytes of one signing or verification step with the signer's
 * principal; the arrays are stored and returned as given.
 */
package com.garridex.calnero.distribute.security;

/**
 *
 * <p>Description: 为签名和验证签名的过程提供一个封装</p>
 *
 */

public class SignWraper {
  private byte[] source ;
  private byte[] signed;
  /**
   * Starts as an empty string, so getPrincipal returns non-null until setPrincipal is called.
   */
  private String principal = new String();

  public SignWraper() {
  }

  public byte[] getSource() {
    return source;
  }
  public void setSource(byte[] sourceData) {
    source = sourceData;
  }
  public byte[] getSigned() {
    return signed;
  }
  public void setSigned(byte[] signedData) {
    signed = signedData;
  }
  public String getPrincipal() {
    return principal;
  }
  public void setPrincipal(String p) {
    principal = p;
  }

  //test
  public static void main(String[] args) {
    SignWraper signWraper1 = new SignWraper();
  }
}
