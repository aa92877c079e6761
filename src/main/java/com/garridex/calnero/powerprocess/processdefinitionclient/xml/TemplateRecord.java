/*
 * Holds a Class key, a guard string and a body string, filled by the package-private constructor.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.xml;

/**
 * Holds a template key/guard/body item
 */
public class TemplateRecord {
    Class key;
    String guard;
    String body;

    TemplateRecord(Class key, String guard, String body) {
        this.key = key;
        this.guard = guard;
        this.body = body;
    }
}
