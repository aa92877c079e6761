package com.garridex.calnero.process.processdefinitionclient.resource;

import javax.swing.ImageIcon;

/**
 * Icons are addressed by integer index, not by name.
 */
public interface ImageResource{

  /**
  * Returns the icon stored at the given index.
  */
  public ImageIcon getIcon(int imageIndex);

}
