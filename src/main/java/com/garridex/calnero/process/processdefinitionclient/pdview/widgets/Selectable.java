/*
 * Declares a selection contract: whether selecting is allowed, plus a settable selected flag.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.widgets;

public interface Selectable {
  boolean isSelectable();
  void setSelected(boolean b);
  boolean isSelected();
}
