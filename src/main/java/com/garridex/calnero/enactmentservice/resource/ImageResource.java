package com.garridex.calnero.enactmentservice.resource;

import java.awt.Image;

/**
 * It is a interface that provide some methods to obtain the icon image for
 * drawing the activity in the process definition panel and instance panel.
 */
public interface ImageResource {

  /**
   * Returns the icon for an activity type, presumably one of the ACTIVITY_ codes in
   * MonitorGlobals.
   */
  Image getIcon(int type);
}
