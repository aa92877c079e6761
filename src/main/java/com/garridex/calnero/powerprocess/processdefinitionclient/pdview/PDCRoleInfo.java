/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

public class PDCRoleInfo {
}
