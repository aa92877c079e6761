package com.garridex.calnero.process.processdefinitionclient.xml;

/**
 * An internal class used to store a macro name and its body.
 */
class MacroRecord {
    String name;
    String body;

    /**
     * Stores both values as given, with no copying or null checks.
     */
    MacroRecord(String n, String b) {
        name = n;
        body = b;
    }
}
