/*
 * Keeps a set of ButtonPanel objects in which at most one is tracked as selected, like a radio
 * group. Adding a panel links it back to this group through setGroup. When setSelected marks a
 * different panel, the group records it and tells the previous panel to deselect.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.util.Enumeration;
import java.util.Vector;

public class ButtonPanelGroup {
  protected Vector buttons = new Vector();
  ButtonPanel selection = null;

  public ButtonPanelGroup() {
  }

  /**
   * Adding the buttons to the group
   * @param b ButtonPanel
   */
  public void add(ButtonPanel b) {
    if (b == null) {
      return;
    }
    buttons.addElement(b);

    // Only the first pre-selected panel added becomes the selection; later pre-selected panels are
    // not tracked.
    if (selection == null && b.isSelected()) {
      selection = b;
    }

    b.setGroup(this);
  }

  /**
   * Removes button b from group
   * @param b ButtonPanel
   */
  public void remove(ButtonPanel b) {
    if (b == null) {
      return;
    }
    buttons.removeElement(b);
    if (b == selection) {
      selection = null;
    }
    b.setGroup(null);
  }

  public Enumeration getElements() {
    return buttons.elements();
  }

  public ButtonPanel getSelection() {
    return selection;
  }

  public void setSelected(ButtonPanel b, boolean selected) {
    // Passing false changes nothing, so only remove clears the selection.
    if (selected) {

      if (b != selection) {
        ButtonPanel old = selection;
        // The new selection is recorded before the old panel is told to deselect.
        selection = b;
        if (old != null) {
          old.setSelected(false);
        }

      }
    }
  }

  public boolean isSelected(ButtonPanel b) {
    return (b == selection);
  }

  public int getButtonCount() {
    if (buttons == null) {
      return 0;
    }
    return buttons.size();
  }

}
