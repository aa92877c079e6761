package com.garridex.calnero.monitor.processmonitor.statistics;

/**
 * Placeholder whose setters ignore their arguments.
 */
public class MakeupHistogram {

  public MakeupHistogram() {
  }

  public void setTimeUnit(String newTimeUnit) {

  }

  public void setHistogramColor(String newColor) {

  }

}
