package com.garridex.calnero.powerprocess.processdefinitionclient.xml;

/**
 * Holds a macro name and its body text
 */

class MacroRecord {
    /**
     * Both fields are set only by the constructor and read directly within the package.
     */
    String name;
    String body;

    MacroRecord(String name, String body) {
        this.name= name;
        this.body= body;
    }
}
