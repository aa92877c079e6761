/*
 * Builds a FlowOfficeComponent with sample settings, including file paths that contain backslashes
 * and downLoad set to false, and prints the fragment from createSource. This shows the path
 * escaping and the command line built without a DownLoad entry.
 */
package com.garridex.calnero.form.gui.bean.flowoffice;

public class TestCreateSource {
    public TestCreateSource() {
    }

    public static void main(String[] args) {
       FlowOfficeComponent component=new FlowOfficeComponent();
       component.setCustomParams("v1=10 v2=20 v3=30 v4=40 v5=50 v6=60");
       component.setDownLoad("false");
       component.setReadOnly("true");
       component.setSavedFileName("c:\\downloads\\test.doc");
       component.setSourceFileName("c:\\downloads\\test.doc");
       component.setTrackRevisions("false");
       component.setUserName("demouser");
       System.out.println(component.createSource());
    }

}
