package com.garridex.calnero.util;

public class JavaVersionChecker {

	private static String version = System.getProperty("java.specification.version");

    public static boolean requireVersion(String ver) {
    	// Plain string comparison, so "1.10" sorts before "1.5" and "9" sorts above "17".
    	return version.compareTo(ver) >= 0;
    }
}
