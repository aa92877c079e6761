/*
 * Describes a file upload control placed on a form and renders it as object and embed markup that
 * loads an upload applet from the form jar. The fixName flag decides which file name and variable
 * parameters the markup hands to that applet.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

import com.garridex.calnero.wfclient.formtool.run.Configeration;

public class UploadFileElement extends FormElement {
    /**
     * When true, the markup passes fileName with empty varName and workitemID parameters; when
     * false, it also passes varName and the current work item id.
     */
    boolean fixName = true;
    String fileName = "";
    String varName = "";

    public UploadFileElement(boolean fixName, String fileName, String varName) {
        this.fixName = fixName;
        this.fileName = fileName;
        this.varName = varName;
    }

    /**
     * Returns a new element built from the same three field values.
     */
    public Object clone() {
        UploadFileElement e = new UploadFileElement(fixName, fileName, varName);
        return e;
    }

    public boolean isFixName() {
        return fixName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getVarName() {
        return varName;
    }

    protected String constructSource() {
        // With fixName true, isFixName is 1 and varName and workitemID are empty; with it false,
        // isFixName is 0 and workitemID holds a JSP scriptlet that prints formSupport.getId() when
        // the page runs. The object tag's archive path follows Configeration.FORM_SUBDIR, while
        // the embed tag names its archive directly.
        return "<object classid=\"clsid:8AD9C840-044E-11D1-B3E9-00805F499D93\" width=\"360\" height=\"38\" name=\"UploadFileApplet\" codebase=\"http://java.sun.com/products/plugin/1.2/jinstall-12-win32.cab#Version=1,2,0,0\">\n"
        + "<param name=\"isFixName\" value=\"" + (fixName ? "1" : "0") + "\">" + "\n"
        + "<param name=\"fileName\" value=\"" + fileName + "\">" + "\n"
        + "<param name=\"varName\" value=\"" + (fixName ? "" : varName) + "\">" + "\n"
        + "<param name=\"workitemID\" value=\"" + (fixName ? "" : "<% out.print(formSupport.getId()); %>") + "\">" + "\n"
        + "<param name=\"code\" value=\"com.garridex.calnero.wfclient.formtool.execute.applet.UploadFileApplet.class\" >" + "\n"
        + "<param name=\"codebase\" value=\".\" >" + "\n"
        + "<param name=\"name\" value=\"CallProgramApplet\" >" + "\n"
        + "<param name=\"type\" value=\"application/x-java-applet;version=1.2\">" + "\n"
        + "<param name=\"archive\" value=\"" + Configeration.FORM_SUBDIR + "formtool.jar\">" + "\n"
        + "<comment>" + "\n"
        + "<embed type=\"application/x-java-applet;version=1.2\" "
        + "java_CODE=\"com.garridex.calnero.wfclient.formtool.execute.applet.UploadFileApplet.class\" "
        + "java_CODEBASE=\".\" "
        + "java_ARCHIVE =\"/calnero/client/form/formtool.jar\" "
        + "name=\"UploadFileApplet\" "
        + "width=\"360\" "
        + "height=\"38\" "
        + "pluginspage=\"http://java.sun.com/products/plugin/1.2/plugin-install.html\"><noembed>" + "\n"
        + "</comment>" + "\n"
        + "</noembed></embed>" + "\n"
        + "</object>";
    }


}
