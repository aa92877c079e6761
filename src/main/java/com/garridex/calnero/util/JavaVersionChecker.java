/*
 * Reports whether the running Java specification version is at least the requested version,
 * comparing the dot-separated parts as numbers.
 */
package com.garridex.calnero.util;

public class JavaVersionChecker {

	private static String version = System.getProperty("java.specification.version");

    public static boolean requireVersion(String ver) {
    	// Compared number by number, so "17" is above "9" and "1.10" above "1.5".
    	String[] have = version.split("\\."), need = ver.split("\\.");
    	for (int i = 0; i < need.length; i++) {
    		// A part that the running version lacks counts as 0, so running "17" meets "17.0" but
    		// not "17.1".
    		int h = i < have.length ? Integer.parseInt(have[i]) : 0;
    		int n = Integer.parseInt(need[i]);
    		if (h != n) return h > n;
    	}
    	return true;
    }
}
