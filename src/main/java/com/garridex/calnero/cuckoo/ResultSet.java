/*
 * Keeps static, process-wide state: one shared working Result, and a Hashtable of Results keyed by
 * query name with a default name counted from its size.
 */
package com.garridex.calnero.cuckoo;

import java.util.Hashtable;

public class ResultSet {

    public static Result result = new Result();

    public static Hashtable results = new Hashtable(20);

    public ResultSet() {
    }

    public static Result result(String queryName) {
        return (Result) results.get(queryName);
    }

    public static String getNextResultName() {
        int n = results.size() + 1;
        return "result" + n;
    }
}
