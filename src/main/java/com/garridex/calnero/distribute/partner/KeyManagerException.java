/*
 * A DistributeException subtype, built with no message or with one passed up to the superclass.
 */
package com.garridex.calnero.distribute.partner;

import com.garridex.calnero.distribute.exception.DistributeException;

public class KeyManagerException
    extends DistributeException {
  public KeyManagerException() {
  }

  public KeyManagerException(String msg) {
    super(msg);
  }
}
