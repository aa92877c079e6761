/*
 * Declares an empty public class; only its implicit no-argument constructor exists.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

public class PDCRoleView 
{ 
}
