package com.garridex.calnero.form.gui.view;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * This Class creates RobocodeView objects for the elements of a document
 */
public class RobocodeViewFactory implements ViewFactory
{

  /**
   * This method creates an object of the RobocodeView class
   * @return a new RobocodeView for the element
   */
  public View create(Element elem)
  {
    // Each element of the document gets its own RobocodeView.
    return new RobocodeView(elem);
  }

}
