package com.garridex.calnero.form;

/**
 * One template of config_&lt;locale&gt;.xml as offered by the new-file panel.
 */
public class TemplateFile {

    /**
     * Plain holder: every field stays null until its setter is called, and the setters accept
     * null.
     */
    private String fileName;

    private String fileType;

    private String toolTip;

    private String templateContent;

    /**
     * The icon is kept as a string, not as a loaded image.
     */
    private String icon;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getToolTip() {
        return toolTip;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
