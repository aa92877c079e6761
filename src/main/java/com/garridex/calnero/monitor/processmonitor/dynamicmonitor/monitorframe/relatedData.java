/*
 * Empty public class with only a no-argument constructor, holding no state.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

public class relatedData {
  public relatedData() {
  }
}
