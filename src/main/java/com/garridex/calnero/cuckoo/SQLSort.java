/*
 * Holds one ORDER BY term, a field plus direction, rendered as text with a trailing space.
 */
package com.garridex.calnero.cuckoo;

public class SQLSort {
    public String field;
    public String ascORdesc;

    public SQLSort() {
    }
    public SQLSort(String s1,String s2){
        field=s1;
        ascORdesc=s2;
    }
    public String getJspCode() {
        return field + " " + ascORdesc + " ";
    }
}
