package com.garridex.calnero.process.processdefinitionclient.mainframe;

/**
 * Sets up the menus of the main frame.
 *
 */
public interface MenuController {
  /**
   * Applies the visible and enabled state of every menu item in the main frame.
   */
  public void setupMenu();

}
