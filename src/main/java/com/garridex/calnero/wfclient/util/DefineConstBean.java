/*
 * Declares three integer constants named for person, organization and role identifiers.
 */
package com.garridex.calnero.wfclient.util;

public class DefineConstBean {
  public final static int PERSON_ID = 2;
  public final static int ORG_ID = 3;
  public final static int ROLE_ID = 4;

  public DefineConstBean() {

  }
}
