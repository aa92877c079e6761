/*
 * Carries a frame's source URL, name and size strings between FrameMouseListener and
 * FramePropertyDiag; SetPro sets all four strings in one call.
 */
package com.garridex.calnero.form.html;

public class FrameProperty {
    public FrameProperty() {

    }

    // initUrl, name, width, height
    public void SetPro(String i, String n, String w, String h) {
        initUrl = i;
        name = n;
        width = w;
        height = h;
    }

    public String initUrl;
    public String name;
    public String width;
    public String height;
    public int unitType;
    public static int Relative=0;
    public static int absolute=1;
    public static int pels=2;
    
}
