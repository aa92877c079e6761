/*
 * Holds a fixed version name, set to "Simple" by the constructor and returned as is.
 */
package com.garridex.calnero.tools.helper;

public class CheckVersion {

    private String versionName = "";
    public CheckVersion() {
        versionName="Simple";
    }
    public String getVersionName(){
        return versionName;
    }
}
