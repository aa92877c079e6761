package com.garridex.calnero.form.compile;

/**
 * One compiler message: the file, its line, the text, and the key used to find the line in the
 * JSP source.
 */
public class Error {

    private String fileName;

    /**
     * Row of the message in fileName; 0 until set, since the field is a plain int.
     */
    private int row;

    private String description;

    /**
     * Holds whatever text the caller gives; this class never derives it from row or description.
     */
    private String errorKey;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getErrorKey() {
        return errorKey;
    }

    public void setErrorKey(String errorKey) {
        this.errorKey = errorKey;
    }
}
