package com.garridex.calnero.process.processdefinitionserver;

/**
 * <p>Title: Check the version of this enactment service</p>
 * <p>Description: Get the enactment service version numbers.</p>
 */
public class CheckVersionOfEnactment {
    private String versionName = "";

    public CheckVersionOfEnactment() {
        // Every instance reports "Simple"; no other code path here assigns versionName.
        versionName = "Simple"; // default
    }
    
    
    public String getVersionName() {
        return versionName;
    }
}
