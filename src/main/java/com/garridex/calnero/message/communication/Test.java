/*
 * Entry point that only constructs an OrganizationScanner and then returns.
 */
package com.garridex.calnero.message.communication;

public class Test {
    public Test() {
    }

    public static void main(String[] args) {
    	new OrganizationScanner();
    }
}
