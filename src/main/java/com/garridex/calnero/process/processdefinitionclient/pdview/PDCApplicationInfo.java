/*
 * Public class that declares no fields, constructors or methods.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

public class PDCApplicationInfo {
}
