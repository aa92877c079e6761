package com.garridex.calnero.form.gui.view;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.ViewFactory;

/**
 * Editor kit of the source view for "text/java": plain documents shown through RobocodeView,
 * which colors keywords, strings and comments.
 */
public class RobocodeEditorKit extends DefaultEditorKit {

  public String getContentType() {
    return "text/java";
  }

  /**
   * Every call returns a new factory.
   */
  public ViewFactory getViewFactory() {
    return new RobocodeViewFactory();
  }
}
