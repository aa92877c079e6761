/*
 * A JLabel with a selected flag. While the flag is set, it draws red corner brackets over its
 * normal painting, and releasing the right mouse button over it opens an undo/redo/cut/copy/paste
 * popup. The popup and its items are built once by initMenu while the fields are initialized. Only
 * the no-argument and Icon constructors register the mouse listener. Other code sets the selected
 * state through setSelected.
 */
package com.garridex.calnero.form.gui.view.widget;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.controller.CopyAction;
import com.garridex.calnero.form.gui.controller.CutAction;
import com.garridex.calnero.form.gui.controller.PasteAction;
import com.garridex.calnero.form.gui.controller.ReDoAction;
import com.garridex.calnero.form.gui.controller.UnDoAction;
import com.garridex.calnero.form.gui.view.AutoPositionJPopupMenu;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class SelectedLabel extends JLabel
{
  /**
   * Gates both the corner-bracket painting in paintFocus and the popup in the mouse listeners.
   */
  private boolean isSelected  = false;
  private Color selectedColor = new Color(255, 0, 0);

  //popup menu
  private static final int POPMENU_UNDO  = 0;
  /**
   * These indexes match positions in popupMenuItems; index 2 is the "-" separator, so cut, copy
   * and paste start at 3.
   */
  private static final int POPMENU_REDO  = 1;
  private static final int POPMENU_CUT   = 3;
  private static final int POPMENU_COPY  = 4;
  private static final int POPMENU_PASTE = 5;

  // for the popmenu
  private String[] popupMenuItems =
    {I18NTools.getString("com.garridex.calnero.form.gui.view.widget",
                         "I18N.27"),
     I18NTools.getString("com.garridex.calnero.form.gui.view.widget",
                         "I18N.34"), "-",
     I18NTools.getString("com.garridex.calnero.form.gui.view.widget",
                         "I18N.35"),
     I18NTools.getString("com.garridex.calnero.form.gui.view.widget",
                         "I18N.36"),
     I18NTools.getString("com.garridex.calnero.form.gui.view.widget",
                         "I18N.37")};
  /**
   * Parallel to popupMenuItems: entry i is the action for label i, and the null at index 2 lines
   * up with the separator, which gets no item.
   */
  private AbstractAction[] popupCommand = {
      new UnDoAction(), new ReDoAction(), null, new CutAction(),
      new CopyAction(), new PasteAction(), };

  private AutoPositionJPopupMenu popMenu   = new AutoPositionJPopupMenu();
  /**
   * Field initializers run in textual order, so this call sees popMenu, popupMenuItems and
   * popupCommand already set; declaring it above them would pass nulls.
   */
  private JMenuItem[]            menuItems = initMenu(popMenu, popupMenuItems,
      popupCommand);

  public SelectedLabel() {
    super();

    addMouseListener(
        new MouseAdapter() {
      public void mouseReleased(MouseEvent me) {
        // A set BUTTON3_MASK bit marks a right-button release.
        if ( (me.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
          if (isSelected) {
            // Opens the popup at the click point, in this label's coordinates.
            popMenu.show(SelectedLabel.this, me.getX(), me.getY());
          }
        }
      }
    }
    );

  }

  public SelectedLabel(Icon image) {
    super(image);

    addMouseListener(
        new MouseAdapter() {
      public void mouseReleased(MouseEvent me) {
        if ( (me.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
          if (isSelected) {
            popMenu.show(SelectedLabel.this, me.getX(), me.getY());
          }
        }
      }
    }
    );

  }

  /**
   * This and the later constructors add no mouse listener, so labels built with them never show
   * the popup.
   */
  public SelectedLabel(Icon image, int horizontalAlignment) {
    super(image, horizontalAlignment);
  }

  public SelectedLabel(String text, Icon icon, int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
  }

  public SelectedLabel(String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
  }

  public SelectedLabel(String text) {
    super(text);
  }

  /**
   * get the select flag
   * @return boolean, true if the label is selected, otherwise false
   */
  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  protected void paintFocus(Graphics g, int h, int w) {
    // Draws a 6-pixel, 1-pixel-thick L at each corner. For w=100, h=40, the top-right horizontal
    // covers x 93 to 98 on row 0, and the vertical is column 99 over rows 0 to 5.
    if (isSelected) {
      g.setColor(selectedColor);
      //top_left
      g.fillRect(0, 0, 6, 1);
      g.fillRect(0, 0, 1, 6);
      //bottom_left
      g.fillRect(0, h - 6 - 1, 1, 6);
      g.fillRect(0, h - 1, 6, 1);
      //top_right
      g.fillRect(w - 6 - 1, 0, 6, 1);
      g.fillRect(w - 1, 0, 1, 6);
      //bottom_right
      g.fillRect(w - 1, h - 1 - 6, 1, 6);
      g.fillRect(w - 6 - 1, h - 1, 6, 1);
    }
  }

  public void paint(Graphics g) {
    super.paint(g);
    // Runs after super.paint so the brackets sit on top of the label's text and icon.
    paintFocus(g, getSize().height, getSize().width);
  }

  private JMenuItem[] initMenu(JPopupMenu menu,
                               String[] menuItems, AbstractAction[] actions) {
    if (menu == null) {
      menu = new JPopupMenu();
    }

    JMenuItem[] popMenus = new JMenuItem[menuItems.length];

    for (int i = 0; i < menuItems.length; i++) {
      // A "-" entry becomes a separator and leaves a null slot in the array, which keeps the array
      // indexes aligned with the label indexes.
      if (menuItems[i].equals("-")) {
        menu.addSeparator();
      }
      else {
        popMenus[i] = new JMenuItem(actions[i]);
        // Replaces the action's own name with the localized label.
        popMenus[i].setText(menuItems[i]);
        menu.add(popMenus[i]);
      }
    }

    // create the shortkey and hotkey
    popMenus[POPMENU_UNDO].setAccelerator(KeyStroke.getKeyStroke('Z',
        InputEvent.CTRL_MASK));
    popMenus[POPMENU_UNDO].setMnemonic('U');

    // Redo is Ctrl+Shift+Z; the two masks are distinct bits, so adding them equals OR-ing them.
    popMenus[POPMENU_REDO].setAccelerator(KeyStroke.getKeyStroke('Z',
        InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK));
    popMenus[POPMENU_REDO].setMnemonic('R');

    popMenus[POPMENU_CUT].setAccelerator(KeyStroke.getKeyStroke('X',
        InputEvent.CTRL_MASK));
    popMenus[POPMENU_CUT].setMnemonic('T');

    popMenus[POPMENU_COPY].setAccelerator(KeyStroke.getKeyStroke('C',
        InputEvent.CTRL_MASK));
    popMenus[POPMENU_COPY].setMnemonic('C');

    popMenus[POPMENU_PASTE].setAccelerator(KeyStroke.getKeyStroke('V',
        InputEvent.CTRL_MASK));
    popMenus[POPMENU_PASTE].setMnemonic('P');

    // The returned array has a null at index 2 for the separator.
    return popMenus;
  }

}
