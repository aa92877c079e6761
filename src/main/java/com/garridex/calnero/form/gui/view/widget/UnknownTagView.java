/*
 * An abstract Widget whose paint draws nothing and whose getPreferedSize returns null.
 */
package com.garridex.calnero.form.gui.view.widget;

import java.awt.Dimension;
import java.awt.Graphics;

public abstract class UnknownTagView extends Widget
{

  public void paint(Graphics g)
  {

  }

  public Dimension getPreferedSize()
  {
    return null;
  }

  public UnknownTagView()
  {
  }
}
