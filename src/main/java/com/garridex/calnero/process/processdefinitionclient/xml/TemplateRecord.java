package com.garridex.calnero.process.processdefinitionclient.xml;

/**
 * An internal class to store a particular template record. Template records
 * store the template key class, a guard expression and the body of
 * the template.
 */
public class TemplateRecord {
    Class    key;
    String   guard;
    String   body;

    /**
     * The key, guard and body are stored as given; a null guard or body is kept as null.
     */
    TemplateRecord(Class k, String g, String b) {
        key = k;
        guard = g;
        body = b;
    }
}
