/*
 * Loads a set of icons when constructed and exposes them as public instance fields; each new
 * instance loads its own copies. JSPTAG_IMAGEICON is built from an empty path instead of going
 * through getImage.
 */
package com.garridex.calnero.form.gui.view.widget;

import javax.swing.ImageIcon;

public class ViewResource
{
  public ImageIcon MISSING_IMAGEICON  = null;
  public ImageIcon JSPTAG_IMAGEICON   = new ImageIcon("");
  public ImageIcon APPLET_IMAGEICON   = null;
  public ImageIcon UNKNOWNTAG_IMAGEICON      = null;
  public ImageIcon SCRIPT_IMAGEICON   = null;
  public ImageIcon BOOKMARK_IMAGEICON = null;
  public ImageIcon PENDING_IMAGEICON  = null;

  public ViewResource() {
    //Image resource
    MISSING_IMAGEICON = getImage("imgs/ImageMissing.gif");
    APPLET_IMAGEICON = getImage("imgs/javaApplet.gif");
    PENDING_IMAGEICON = getImage("imgs/ImagePending.gif");
    UNKNOWNTAG_IMAGEICON = getImage("imgs/unknowntag.jpg");
    SCRIPT_IMAGEICON = getImage("imgs/script.gif");
    BOOKMARK_IMAGEICON = getImage("imgs/bookMark.jpg");

  }

  //If the image can't be found, It will create a new one
  private ImageIcon getImage(String img) {
    try {
      // A resource missing from the classpath yields a null URL, which makes this constructor
      // throw. The catch then treats the name as a file path relative to the working directory.
      return new ImageIcon(getClass().getClassLoader().getResource(img));
    }
    catch (Exception ex) {
      return new ImageIcon(img);
    }
  }
}
