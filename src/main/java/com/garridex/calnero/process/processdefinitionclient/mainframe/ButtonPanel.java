/*
 * A hand-painted 25x25 toolbar button. Mouse handlers move the state field between BORDER_NONE,
 * BORDER_RAISED and BORDER_LOWERED, and paint draws a matching bevel plus the icon. Releasing the
 * mouse while the pointer is still over it sends one ActionEvent to each registered
 * ActionListener. A locked button acts as a sticky toggle that stays lowered, and pressing or
 * selecting reports to an optional ButtonPanelGroup; enabling swaps the drawn icon between the
 * default one and a grayed copy.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class ButtonPanel extends JComponent {
    public static final int BUTTON_SIZE = 25;
    public static final int BORDER_LOWERED = -1;
    public static final int BORDER_NONE = 0;
    public static final int BORDER_RAISED = 1;
    /**
     * Icon actually drawn: the default icon when enabled, the grayed one when disabled.
     */
    public ImageIcon icon;
    public ImageIcon defaultIcon;
    public ImageIcon disabledIcon;
    /**
     * Set once the gray icon has been built, so getDisabledIcon filters the image only on its
     * first call.
     */
    public boolean disabledIconSet = false;
    public int state = BORDER_NONE;
    /**
     * Kept alongside the component's own flag; isEnabled is overridden to return this field.
     */
    public boolean enabled = true;
    public Action action;
    protected ActionListener actionListener = null;
    private boolean locked = false;
    /**
     * Written by setSelected only; isSelected reads the border state instead.
     */
    private boolean selected = false;
    private ButtonPanelGroup group;
    /**
     * True until the pointer enters and again after it leaves; starting true means a release with
     * no prior enter fires nothing.
     */
    private boolean mouseExited = true;

    public ButtonPanel() {
        jbInit();
    }

    public ButtonPanel(ImageIcon icon) {
        jbInit();
        setIcon(icon);
    }

    public ButtonPanel(Action a) {
        jbInit();
        setAction(a);
    }

    private void jbInit() {
        this.setMinimumSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));
        this.setPreferredSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));
        this.addMouseListener(new java.awt.event.MouseAdapter() {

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

    public void setButtonState(int state) {
        this.state = state;
        repaint();
    }

    public int getButtonState() {
        return state;
    }

    public void setGroup(ButtonPanelGroup group) {
        this.group = group;
    }

    public void paint(Graphics g) {
        super.paint(g);
        Dimension dim = this.getSize();
        if (isEnabled()) {
            if (state == BORDER_LOWERED) {
                g.setColor(UIManager.getColor("Separator.highlight"));
                // Lowered bevel: highlight on the bottom and right edges, shadow on top and left;
                // the raised branch swaps the two colors.
                g.drawLine(0, (BUTTON_SIZE - 1), (BUTTON_SIZE - 1),
                           (BUTTON_SIZE - 1));
                g.drawLine((BUTTON_SIZE - 1), 0, (BUTTON_SIZE - 1),
                           (BUTTON_SIZE - 1));
                g.setColor(UIManager.getColor("Separator.shadow"));
                g.drawLine(0, 0, (BUTTON_SIZE - 1), 0);
                g.drawLine(0, 0, 0, (BUTTON_SIZE - 1));
                if (isLocked()) {
                    g.setColor(new Color(235, 235, 235));
                    // Filled after the lines and before the icon, so a locked, lowered button gets
                    // a light interior while keeping its border and icon.
                    g.fillRect(1, 1, (BUTTON_SIZE - 2), (BUTTON_SIZE - 2));
                }
            }
            else if (state == BORDER_RAISED) {
                g.setColor(UIManager.getColor("Separator.shadow"));
                g.drawLine(0, (BUTTON_SIZE - 1), (BUTTON_SIZE - 1),
                           (BUTTON_SIZE - 1));
                g.drawLine((BUTTON_SIZE - 1), 0, (BUTTON_SIZE - 1),
                           (BUTTON_SIZE - 1));
                g.setColor(UIManager.getColor("Separator.highlight"));
                g.drawLine(0, 0, (BUTTON_SIZE - 1), 0);
                g.drawLine(0, 0, 0, (BUTTON_SIZE - 1));
            }
            else if (state == BORDER_NONE) {
            }
        }
        if (icon != null) {
            // The icon is scaled to 16x16 (BUTTON_SIZE - 9) at offset 4, whatever its own size.
            g.drawImage(icon.getImage(), 4, 4, BUTTON_SIZE - 9, BUTTON_SIZE - 9, null);
        }

    }

    public void setIcon(ImageIcon icon) {
        this.icon = icon;
        defaultIcon = icon;
    }

    public ImageIcon getDisabledIcon() {
        // Builds the gray icon from the default icon on first need and caches it; with no default
        // icon it returns null and nothing is drawn.
        if (!disabledIconSet && disabledIcon == null &&
            defaultIcon != null && defaultIcon instanceof ImageIcon) {
            Image grayImage = GrayFilter.createDisabledImage(
                defaultIcon.getImage());
            disabledIcon = new ImageIcon(grayImage);
                disabledIconSet = true;
        }
        return disabledIcon;
    }

    public ImageIcon getDefaultIcon() {
        return defaultIcon;
    }

    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
        enabled = flag;
        if (isEnabled()) {
            icon = getDefaultIcon();
        }
        else{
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
        this.locked = flag;
    }

    /**
     * Reports selection from the drawn state, so any lowered button counts as selected, for
     * example one held down by a press.
     */
    public boolean isSelected() {
        if(getButtonState() == BORDER_LOWERED)
            return true;
        else
            return false;
    }

    /**
     * Calls group.setSelected without a null check, so setGroup must have been called first.
     */
    public void setSelected(boolean flag) {
        selected = flag;
        if(selected==true){
            setButtonState(BORDER_LOWERED);
            group.setSelected(this, true);
        }
        else{
            setButtonState(BORDER_NONE);
            group.setSelected(this, false);
        }
    }

    public Action getAction() {
        return action;
    }

    /**
     * Re-setting the same action does nothing; a new non-null action is registered as a listener
     * and its icon, enabled flag and tooltip are copied. setAction(null) only clears the field,
     * leaving icon and tooltip as they were.
     */
    private void setAction(Action a) {
        if ( (action == null) || (!action.equals(a))) {
            action = a;
            if (action != null) {
                addActionListener(action);
                configurePropertiesFromAction(action);
            }

            this.revalidate();
            this.repaint();
        }
    }

    protected void configurePropertiesFromAction(Action a) {
        // The cast requires the action's SMALL_ICON to be an ImageIcon or null.
        setIcon( (ImageIcon) (a != null ? a.getValue(Action.SMALL_ICON) : null));
        setEnabled(a != null ? a.isEnabled() : true);
        setToolTipText( (a != null ?
                         (String) a.getValue(Action.SHORT_DESCRIPTION) : null));
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setSize(400, 300);
        frame.getContentPane().add(
            new ButtonPanel());
        frame.setVisible(true);
    }

    void this_mouseEntered(MouseEvent e) {
        if (isEnabled() == true) {
            // A locked button already lowered keeps its lowered look on hover; any other enabled
            // button is raised.
            if (isLocked() == true && getButtonState() == BORDER_LOWERED) {
                setButtonState(BORDER_LOWERED);
            }
            else {
                this.setButtonState(BORDER_RAISED);
            }
        }
        else {
            this.setButtonState(BORDER_NONE);
        }
        mouseExited = false;
    }

    void this_mouseExited(MouseEvent e) {
        if (isEnabled() == true && isLocked() == false) {
            this.setButtonState(BORDER_NONE);
        }
        // Locked and lowered is left alone, so a locked toggle stays down after the pointer
        // leaves.
        if (isEnabled() == true && isLocked() == true &&
            getButtonState() == BORDER_RAISED) {
            this.setButtonState(BORDER_NONE);
        }
        mouseExited = true;
    }

    void this_mousePressed(MouseEvent e) {
        if (isEnabled() == true && isLocked() == false) {
            this.setButtonState(BORDER_LOWERED);
            if(group != null)
                group.setSelected(this, true);
        }
        // Traced: LOWERED becomes RAISED, then the next test sees RAISED and sets LOWERED, so a
        // press on a locked enabled button always ends LOWERED.
        if (isEnabled() == true && isLocked() == true) {
            if (getButtonState() == BORDER_LOWERED) {
                setButtonState(BORDER_RAISED);
            }
            if (getButtonState() == BORDER_RAISED || getButtonState() == BORDER_NONE) {
                setButtonState(BORDER_LOWERED);
            }
            if(group != null)
                group.setSelected(this, true);
          }
    }

    void this_mouseReleased(MouseEvent e) {
        if (isEnabled() == true) {
            // Fires only if the pointer has not left since entering, so dragging off the button
            // before release sends no event.
            if(mouseExited == false){
                fireActionPerformed();
            }
            // Locked buttons keep the state set by the press; unlocked ones return to raised.
            if (isLocked() == false) {
                this.setButtonState(BORDER_RAISED);
            }
        }
        else {
            this.setButtonState(BORDER_NONE);
        }
    }

    // fire action
    protected void fireActionPerformed() {
        Object[] listeners = listenerList.getListenerList();
        ActionEvent e = null;
        // The list holds class/listener pairs, walked from the last pair, so the most recently
        // added listener runs first; one event with an empty command is shared by all.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                if (e == null) {
                    e = new ActionEvent(this,
                        ActionEvent.ACTION_PERFORMED,
                        "");
                }
                ( (ActionListener) listeners[i + 1]).actionPerformed(e);
            }
        }
    }

    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        // Removing the installed Action takes it out of the listener list and clears it.
        if ( (l != null) && (getAction() == l)) {
            listenerList.remove(ActionListener.class, l);
            setAction(null);
        }
        else {
            listenerList.remove(ActionListener.class, l);
        }
    }
}
