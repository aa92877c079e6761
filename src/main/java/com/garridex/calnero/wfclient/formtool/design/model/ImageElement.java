/*
 * Describes an image placed on a form and renders it as a tag whose source lies in the form_image
 * folder under Configeration.FORM_SUBDIR; unlike most elements, its fields can be changed after
 * construction.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

import com.garridex.calnero.wfclient.formtool.run.Configeration;

public class ImageElement
    extends FormElement {
  String fileName = "";
  /**
   * Kept for getters and setters only; constructSource builds the src from fileName alone.
   */
  String filePath = "";

  public ImageElement(String fileName, String filePath) {
    this.fileName = fileName;
    this.filePath = filePath;
  }

  public Object clone() {
    ImageElement e = new ImageElement(fileName, filePath);
    return e;
  }

  public String getFileName() {
    return this.fileName;
  }

  public void setFileName(String fName) {
    fileName = fName;
    return;
  }

  public String getFilePath() {
    return this.filePath;
  }

  public void setFilePath(String fPath) {
    filePath = fPath;
    return;
  }

  /**
   * Example: with fileName "logo.gif", the src becomes FORM_SUBDIR followed by
   * "form_image/logo.gif".
   */
  public String constructSource() {
    return 
        "<image border=\"0\" src=\"" + Configeration.FORM_SUBDIR +
        "form_image/" + fileName + "\">";
  }
}
