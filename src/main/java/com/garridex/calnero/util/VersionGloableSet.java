package com.garridex.calnero.util;

/**
 * These limits are public, static and non-final, so any code may change them for the whole JVM.
 */
public class VersionGloableSet {

  // The max num of relevent instances
  public static int  releventMaxNum = 20;

  // The max num of process instances.
  public static int  proInsMaxNum = 10;

  // The max num of Activity instances
  public static int  activityMaxNum = 20;
  
  // MaxActive
  public static int maxActive = 100;
  
  // cache size
  public static int cacheSize = 100;
  
  // max process instance count
  public static int maxProcessInsCount=50;
  
}
