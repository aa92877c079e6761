/*
 * The base component for form widgets. It keeps a selected flag that paintFocus turns into red
 * corner brackets and that gates a right-click undo/redo/cut/copy/paste popup. When the widget is
 * registered as a focus listener, focusGained and focusLost set and clear that flag and repaint.
 * The constructor builds the popup, makes the component focusable and sets a 12-point SansSerif
 * font. Border and opacity are kept in fields of this class, and paintFocus is left for subclasses
 * to call, since Widget does not call it itself.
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
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class Widget extends JComponent implements FocusListener
{
  /**
   * Set true by the constructor and read back through hasBorder(); nothing in this class draws it.
   */
  private boolean hasBorder;
  /**
   * Backs the overriding isOpaque/setOpaque, so Swing's opacity checks read this field rather than
   * JComponent's own property; it starts true.
   */
  private boolean isOpaque;
  private boolean isSelected  = false;
  private Color   selectedColor = new Color(255, 0, 0);
  private Dimension minimumSize;
  private Dimension maximumSize;
  private Dimension preferredSize;
  /**
   * A fixed horizontal offset of 2 pixels, exposed to subclasses through getHOffset.
   */
  private int hOffset = 2;

  //popup menu
  private static final int POPMENU_UNDO  = 0;
  /**
   * These indexes match positions in popupMenuItems; index 2 is the separator.
   */
  private static final int POPMENU_REDO  = 1;
  private static final int POPMENU_CUT   = 3;
  private static final int POPMENU_COPY  = 4;
  private static final int POPMENU_PASTE = 5;
  private AutoPositionJPopupMenu popMenu = new AutoPositionJPopupMenu();
  /**
   * Filled by the constructor, after every field initializer has run.
   */
  private JMenuItem[] menuItems = null;

  // for the popmenu
  private String[] popupMenuItems =
      {I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.27"),
       I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.34"), "-",
       I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.35"),
       I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.36"),
       I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.37")};
  /**
   * Parallel to popupMenuItems; the null at index 2 lines up with the "-" separator.
   */
  private AbstractAction[] popupCommand = {
      new UnDoAction(), new ReDoAction(), null,
      new CutAction(), new CopyAction(),
      new PasteAction(),
  };

  public Widget() {
    super();

    // In the constructor body, the popup arrays and popMenu are already initialized, so initMenu
    // can safely index them.
    menuItems = initMenu(popMenu, popupMenuItems, popupCommand);

    hasBorder = true;
    isOpaque = true;
    // Lets the component take keyboard focus, which drives the focus callbacks below.
    this.setFocusable(true);
    this.setFont(new Font("SansSerif", Font.PLAIN, 12));

    addMouseListener(
        new MouseAdapter() {
          public void mouseReleased(MouseEvent me) {
            // A set BUTTON3_MASK bit marks a right-button release; the popup opens only while the
            // widget is selected.
            if ( (me.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
              if (isSelected) {
                popMenu.show(Widget.this, me.getX(), me.getY());
              }
            }
          }
        }
        );
  }

  public void setBorder(boolean flag) {
    hasBorder = flag;
  }

  public boolean hasBorder() {
    return hasBorder;
  }

  /**
   * Only stores the flag; it is not passed on to JComponent's setOpaque.
   */
  public void setOpaque(boolean flag) {
    isOpaque = flag;
  }

  public boolean isOpaque() {
    return isOpaque;
  }

  protected void paintFocus(Graphics g, int h, int w) {
    // Draws a 6-pixel L at each corner. For h=40, the bottom-left vertical covers rows 33 to 38 in
    // column 0, and the horizontal covers row 39 from x 0 to 5.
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

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  /**
   * Always reports true, so the legacy focus-traversal check never excludes this widget.
   */
  public boolean isFocusTraversable() {
      return true;
  }

  /**
   * Clearing selection and repainting removes the corner brackets once focus moves elsewhere.
   */
  public void focusLost(FocusEvent fe) {
    setSelected(false);
    repaint();
  }

  public void focusGained(FocusEvent fe) {
    setSelected(true);
    repaint();
  }

  //auto adapte the size of components' preference
  public Dimension getPreferredSize()
  {
    // Returns the stored size when one is present; otherwise it falls back to Swing's computed
    // preferred size.
    if (preferredSize != null) {
      return preferredSize;
    }
    return super.getPreferredSize();
  }

  public Dimension getMinimumSize() {
    // Tying the minimum to the preferred size keeps layouts from shrinking the widget below it.
    return getPreferredSize();
  }

  public Dimension getMaximumSize() {
    // A stored maximum wins; otherwise Swing's default maximum applies.
    if (maximumSize != null) {
      return maximumSize;
    }
    return super.getMaximumSize();
  } ;

  protected int getHOffset() {
    return hOffset;
  } ;

  private JMenuItem[] initMenu(JPopupMenu menu,
                               String[] menuItems, AbstractAction[] actions) {
    if (menu == null) {
      menu = new JPopupMenu();
    }

    JMenuItem[] popMenus = new JMenuItem[menuItems.length];

    for (int i = 0; i < menuItems.length; i++) {
      // A "-" entry adds a separator and leaves a null array slot, so the array indexes stay
      // aligned with the POPMENU constants.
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

    // Redo is Ctrl+Shift+Z; the masks are distinct bits, so adding them equals OR-ing them.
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
