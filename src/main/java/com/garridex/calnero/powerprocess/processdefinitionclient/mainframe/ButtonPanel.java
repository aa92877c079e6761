package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * A button with mouse over highlight.
 *
 */
public class ButtonPanel
    extends JComponent {

  public final static int BUTTON_SIZE = 25;
  public final static int BORDER_LOWERED = -1;
  public final static int BORDER_NONE = 0;
  public final static int BORDER_RAISED = 1;

  public ImageIcon icon;
  public ImageIcon defaultIcon;
  public ImageIcon disabledIcon;
  public boolean disabledIconSet = false;
  public int state = BORDER_NONE;
  public boolean enabled = true;
  public Action action;

  protected ActionListener actionListener = null;

  private boolean locked = false;
  private boolean selected = false;

  private ButtonPanelGroup group;
  private boolean mouseExited = true;

  /**
   * Constuctor.
   */

  public ButtonPanel() {
    jbInit();
  }

  /**
   * Constuctor takes icon as parameter.
   * @param icon the icon to display.
   */

  public ButtonPanel(ImageIcon icon) {
    jbInit();
    setIcon(icon);
  }

  /**
   * Constuctor takes Action as parameter.
   * @param a the Action .
   */

  public ButtonPanel(Action a) {
    jbInit();

    setAction(a);
  }

  private void jbInit() {
    setMinimumSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));
    setPreferredSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));

    addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        this_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e) {
        this_mouseExited(e);
      }

      public void mousePressed(MouseEvent e) {
        this_mousePressed(e);
      }

      public void mouseReleased(MouseEvent e) {
        this_mouseReleased(e);
      }
    });
  }

  /**
   * Sets the state of the button.
   * @param state The state of the button - constants of this class
   */

  public void setButtonState(int state) {
    this.state = state;
    repaint();
  }

  /**
   * Gets the state of the button.
   * @return The state of the button - constants of this class
   */

  public int getButtonState() {
    return state;
  }

  /**
   * Sets the ButtonPanelGroup that controls this button.
   * @param grp the ButtonPanelGroup that controls this button.
   */

  public void setGroup(ButtonPanelGroup grp) {
    group = grp;
  }

  /**
   * Method called to renders the state of the button.
   * @param g The graphic context.
   */

  public void paint(Graphics g) {
    super.paint(g);

    Dimension size = getSize();

    if (isEnabled()) {

      if (state == BORDER_LOWERED) {

        g.setColor(UIManager.getColor("Separator.highlight"));
        // Coordinates are hard-coded for BUTTON_SIZE 25, so the last pixel is 24. Changing
        // BUTTON_SIZE needs these lines changed too.
        g.drawLine(0, 24, 24, 24);
        g.drawLine(24, 0, 24, 24);

        g.setColor(UIManager.getColor("Separator.shadow"));
        g.drawLine(0, 0, 24, 0);
        g.drawLine(0, 0, 0, 24);

        // A locked, lowered button also gets a light fill inside the border, marking it as held
        // down.
        if (this.isLocked()) {
          g.setColor(new Color(235, 235, 235));
          g.fillRect(1, 1, 23, 23);
        }

      }
      else if (state == BORDER_RAISED) {

        g.setColor(UIManager.getColor("Separator.shadow"));
        g.drawLine(0, 24, 24, 24);
        g.drawLine(24, 0, 24, 24);

        g.setColor(UIManager.getColor("Separator.highlight"));
        g.drawLine(0, 0, 24, 0);
        g.drawLine(0, 0, 0, 24);
      }
      else if (state == BORDER_NONE) {

      }
    }
    if (icon != null) {
      g.drawImage(icon.getImage(), 4, 4, 16, 16, null);
    }

  }

  public void setIcon(ImageIcon icon) {
    this.icon = icon;
    this.defaultIcon = icon;
  }

  public ImageIcon getDisabledIcon() {

    // The gray image is built lazily, only once, from the default icon. After that it is cached
    // through disabledIconSet.
    if ( (disabledIconSet == false) && (disabledIcon == null) &&
        (defaultIcon != null) && (defaultIcon instanceof ImageIcon)) {

      Image grayImage = GrayFilter.createDisabledImage(defaultIcon.getImage());
      disabledIcon = new ImageIcon(grayImage);
      disabledIconSet = true;
    }

    return disabledIcon;
  }

  public ImageIcon getDefaultIcon() {
    return defaultIcon;
  }

  /**
   * The enabled flag is stored separately and isEnabled() reads it. Disabling swaps in the gray
   * icon, and enabling restores the default icon.
   */
  public void setEnabled(boolean flag) {
    super.setEnabled(flag);
    enabled = flag;

    if (isEnabled()) {
      icon = getDefaultIcon();
    }
    else {
      icon = getDisabledIcon();
    }
    repaint();
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isLocked() {
    return locked;
  }

  public void setLocked(boolean flag) {
    locked = flag;
  }

  /**
   * Selection is derived from the border state, not from the selected field. Any code that lowers
   * the border therefore counts as selected.
   */
  public boolean isSelected() {
    if (getButtonState() == BORDER_LOWERED) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Sets the selected state.
   * Also sets its button to its BORDER_LOWERED state if selected otherwise to BORDER_NONE.
   * @param flag the selected state.
   */

  public void setSelected(boolean flag) {
    selected = flag;
    if (flag == true) {
      setButtonState(BORDER_LOWERED);
      if (group != null) {
        group.setSelected(this, true);
      }
    }
    else {
      setButtonState(BORDER_NONE);
      if (group != null) {
        group.setSelected(this, false);
      }
    }
  }

  /**
   * Gets the Action object this button is tied to (null if not tied to an action).
   *
   * @return the Action
   */

  public Action getAction() {
    return action;
  }

  /**
   * The action is attached only when it differs from the current one. This avoids registering the
   * same listener twice.
   */
  private void setAction(Action a) {
    if (action == null || !action.equals(a)) {
      action = a;
      if (action != null) {
        addActionListener(action);

        configurePropertiesFromAction(action);
      }
      revalidate();
      repaint();
    }
  }

  protected void configurePropertiesFromAction(Action a) {
    // Throws ClassCastException if the action's SMALL_ICON is an Icon that is not an ImageIcon.
    setIcon( (ImageIcon) (a != null ? a.getValue(Action.SMALL_ICON) : null));
    setEnabled(a != null ? a.isEnabled() : true);
    setToolTipText(a != null ? (String) a.getValue(Action.SHORT_DESCRIPTION) :
                   null);
  }

  public static void main(String[] args) {

    JFrame frame = new JFrame();

    frame.setSize(400, 300);
    frame.getContentPane().add(new ButtonPanel());

    frame.setVisible(true);
  }

  void this_mouseEntered(MouseEvent e) {
    if (isEnabled()) {
      // A locked button that is already lowered keeps its lowered look on hover. Otherwise
      // hovering raises it.
      if ( (this.isLocked() == true) && (getButtonState() == BORDER_LOWERED)) {
        setButtonState(BORDER_LOWERED);
      }
      else {
        setButtonState(BORDER_RAISED);
      }
    }
    else {
      setButtonState(BORDER_NONE);
    }

    mouseExited = false;
  }

  void this_mouseExited(MouseEvent e) {
    if (isEnabled() && (isLocked() == false)) {
      setButtonState(BORDER_NONE);
    }
    if (isEnabled() && (isLocked() == true) && (getButtonState() == BORDER_RAISED)) {
      setButtonState(BORDER_NONE);
    }

    mouseExited = true;
  }

  void this_mousePressed(MouseEvent e) {
    if (isEnabled() && !isLocked()) {
      setButtonState(BORDER_LOWERED);
      if (group != null) {
        group.setSelected(this, true);
      }
    }
    // In a locked button a press always ends lowered. LOWERED first goes to RAISED and then passes
    // the second test back to LOWERED.
    if (isEnabled() && isLocked()) {
      if (getButtonState() == BORDER_LOWERED) {
        setButtonState(BORDER_RAISED);
      }
      if (getButtonState() == BORDER_RAISED || getButtonState() == BORDER_NONE) {
        setButtonState(BORDER_LOWERED);
      }
      if (group != null) {
        group.setSelected(this, true);
      }
    }
  }

  void this_mouseReleased(MouseEvent e) {
    if (isEnabled()) {

      // The action fires only if the pointer is still inside the button when released. Releasing
      // outside cancels the click.
      if (!mouseExited) {
        // Notify all listeners
        fireActionPerformed();
      }
      // Unlocked buttons return to raised after a release. Locked buttons stay in the state the
      // press left them in.
      if (isLocked() == false) {
        setButtonState(BORDER_RAISED);
      }
    }
    else {
      setButtonState(BORDER_NONE);
    }
  }

  /**
   * Notify all listeners that have registered.
   */

  protected void fireActionPerformed() {

    Object[] listeners = listenerList.getListenerList();
    ActionEvent e = null;

    // Listeners are stored as class and listener pairs, walked last to first. One event is created
    // lazily and shared by all listeners.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ActionListener.class) {
        if (e == null) {
          e = new ActionEvent(this,
                              ActionEvent.ACTION_PERFORMED, "");
        }
        ( (ActionListener) listeners[i + 1]).actionPerformed(e);
      }
    }
  }

  /**
   * Adds the specified action listener to receive action events from this button
   *
   * @param l ActionListener the action listener
   */
  public void addActionListener(ActionListener l) {
    listenerList.add(ActionListener.class, l);
  }

  /**
   * Removes the specified action listener so it no longer receives action events from this button.
   * @param l ActionListener the action listener.
   */
  public void removeActionListener(ActionListener l) {
    // Removing the bound Action detaches the action entirely.
    if ( (l != null) && (getAction() == l)) {
      listenerList.remove(ActionListener.class, l);
      setAction(null);
    }
    else {
      listenerList.remove(ActionListener.class, l);
    }
  }
}
