/*
 * A public class with no fields, constructors or methods.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

public class PDCOragnizationInfo {
}
