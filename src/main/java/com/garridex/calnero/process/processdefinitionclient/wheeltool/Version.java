/*
 * Holds constant release number, name and description strings for the wheel scrolling tool.
 */
package com.garridex.calnero.process.processdefinitionclient.wheeltool;

public class Version {
    public static final String REL = "0.90";
    public static final String NAME = "jbWheel";
    public static final String DESCR = "WheelMouse scrolling support for JBuilder";
}
