/*
 * One-shot result wrapping a single object. The first nextObject call returns it and sets read,
 * later calls return null, hasMoreObjects is true only until then, and isSuccess is always true.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

/**
 * Class <code>DeaultPDSResult</code> is mainly for the implementation
 * of Interface <code>PDSResultSet</code>
 */
public class DeaultPDSResult implements Serializable,PDSResultSet {

  private Object obj;

  boolean read = false;

  public DeaultPDSResult(Object obj) {
    this.obj = obj;
  }

  public Object nextObject() {
    if(read)
      return null;
    read = true;
    return obj;
  }

  public boolean isSuccess() {
    return true;
  }

  public boolean hasMoreObjects() {
    return !read;
  }
}
