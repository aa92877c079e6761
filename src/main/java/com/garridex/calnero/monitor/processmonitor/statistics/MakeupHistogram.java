package com.garridex.calnero.monitor.processmonitor.statistics;

/**
 * Holds the time unit ("0", "1", ... as HistogramOut reads it) and the fill colour ("#rrggbb")
 * chosen for a histogram.
 */
public class MakeupHistogram {

  private String timeUnit = "";
  private String histogramColor = "";

  public MakeupHistogram() {
  }

  public void setTimeUnit(String newTimeUnit) {
    timeUnit = newTimeUnit;
  }

  public void setHistogramColor(String newColor) {
    histogramColor = newColor;
  }

  public String getTimeUnit() {
    return timeUnit;
  }

  public String getHistogramColor() {
    return histogramColor;
  }

}
