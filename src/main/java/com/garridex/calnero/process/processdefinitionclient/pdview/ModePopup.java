/*
 * Handles mouse presses on the process diagram while this mode is active. A plain left
 * double-click opens the matching properties command, and a popup trigger or right press opens a
 * context menu. mousePressed reads the selection from the diagram that Globals marks as current.
 * It picks one of five label arrays by selection size and, for a single item, by view type, and
 * initPopupMenu maps each label to a command object. getPointInContainer converts the click
 * position so the menu can be shown on the diagram. Both constructors register the instance as the
 * current mode in Globals.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.AutoPositionJPopupMenu;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCActivityPropertyCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCBringBottomCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCBringTopCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCCopyCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCCutCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCDeleteCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCPasteCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCProcessPropertyCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCSetBKColorCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCSetFontCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCTransitionPropertyCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCXinpaixiangPropertyCommand;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

public class ModePopup extends Mode {

    /**
     * Registers this instance as the global mode first, then binds to whatever editor Globals
     * holds at that moment.
     */
    public ModePopup() {
        Globals.setMode(this);
        setEditor(Globals.getEditor());
    }

    /**
     * Does the same registration as the no-argument form, but binds to the given editor instead of
     * the one in Globals.
     */
    public ModePopup(Editor ed) {
        Globals.setMode(this);
        setEditor(ed);
    }

    @Override
    public boolean canExit() {
        return false;
    }

    @Override
    public void mousePressed(MouseEvent me) {

        // The selection comes from the current diagram, not from the event source, so a press on
        // any component acts on what that diagram has selected.
        Diagram curEditor = Globals.getCurDiagram();

        AbstractComponent[] selectedControl =
               curEditor.getCurComponents();

        // Exact equality with BUTTON1_MASK means the left button with no modifier key held,
        // together with a click count of two. Consuming the event below does not return, so the
        // popup test still runs on the same event.
        if ((me.getModifiers() == InputEvent.BUTTON1_MASK) && me.getClickCount()==2) {
            executePropertyCommand(selectedControl);
            me.consume();
        }


        // isPopupTrigger covers platforms whose trigger fires on press, and the exact BUTTON3_MASK
        // test also accepts a bare right press with no modifiers.
        if (me.isPopupTrigger() || me.getModifiers() == InputEvent.BUTTON3_MASK) {
            int x = me.getX();
            int y = me.getY();

            // If exactly one item is selected but it is neither an activity view nor a transition
            // view, no branch below replaces this empty menu, and that is what gets shown.
            AutoPositionJPopupMenu popup = new AutoPositionJPopupMenu();

            if (selectedControl.length == 0) {
                popup = initPopupMenu(nonSelectPopupMenu);
                // The paste item is appended after the two entries with no selection, and only
                // when Globals holds a non-null, non-empty clipboard array.
                if(Globals.getClipboard() != null && Globals.getClipboard().length > 0){
                    popup.add(new PDCPasteCommand(I18NTools.getString(
                            "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.15")));
                }
            }
            else if (selectedControl.length == 1) {
                if (selectedControl[0] instanceof PDCActivityView) {
                	// activity type 12 has its own menu
                	if(((PDCActivityView) selectedControl[0]).getModel()
                            .getActivityType() != ActivityModel.ACTIVITY_XINPAIXIANG){
                		popup = initPopupMenu(activityPopupMenu);
                    } else {
                        popup = initPopupMenu(xinPaiXiangPopupMenu);
                    }
                }
                else if (selectedControl[0] instanceof PDCTransitionView) {
                    popup = initPopupMenu(transitionPopupMenu);
                }
            }
            else {
               popup = initPopupMenu(multiSelectPopupMenu);
            }

            Point pt = null;
            // Events from a widget carry coordinates relative to that widget, so they are shifted
            // into its container. Other sources are taken as already being in diagram coordinates.
            if (me.getComponent() instanceof AbstractComponent) {
                pt = getPointInContainer(me.getComponent(), me.getPoint());
            }
            else {
                pt = me.getPoint();
            }
            // The menu is anchored to the current diagram, so pt must be in that diagram's space
            // for the menu to appear under the pointer.
            popup.show(Globals.getCurDiagram(), pt.x, pt.y);
            me.consume();
        }
    }

    /**
     * Converts a point relative to c into its parent's space by adding c's location, going up one
     * level only. For example, a widget at (100, 50) clicked at (10, 5) yields (110, 55).
     */
    public Point getPointInContainer(Component c, Point pt)
    {
       int x = c.getLocation().x + pt.x ;
       int y = c.getLocation().y + pt.y ;

       int xd, yd;
       if(Globals.getRunMode() == 1){
           xd = Globals.getMainScrollpane().getHorizontalScrollBar().getValue();
           yd = Globals.getMainScrollpane().getVerticalScrollBar().getValue();
       }

       int frameHeight = Globals.getMainFrame().getHeight();
       int frameWidth = Globals.getMainFrame().getWidth();

       return new Point(x,y);
    }

    /**
     * Matches each label against the same I18NTools lookups the label arrays were filled from, so
     * a match holds only while each key returns identical text. A match adds a new command
     * carrying that label, "-" becomes a separator, and an unmatched label is dropped silently.
     * For example, transitionPopupMenu's four entries give two items, a separator, then one item.
     */
    private AutoPositionJPopupMenu initPopupMenu(String[] popupMenuItem){

        AutoPositionJPopupMenu popup = new AutoPositionJPopupMenu();

        for (int i = 0; i < popupMenuItem.length; i++) {
            if (popupMenuItem[i].equals("-")) {
                popup.addSeparator();
            }
            else if (popupMenuItem[i].equals(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.14"))) {
                // The key I18N.14, which pairs with PDCSetBKColorCommand, appears only in
                // nonSelectPopupMenu.
                popup.add(new PDCSetBKColorCommand(I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.14")));

            }
            else if (popupMenuItem[i].equals(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.4"))) {
                // The key I18N.4 is in every menu that has a selection and absent when nothing is
                // selected.
                popup.add(new PDCSetFontCommand(I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.4")));
            }
            else if (popupMenuItem[i].equals(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.5"))) {
                // The keys I18N.5 and I18N.6 appear only in the two single-activity menus.
                popup.add(new PDCBringTopCommand(I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.5")));
            }
            else if (popupMenuItem[i].equals(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.6"))) {
                popup.add(new PDCBringBottomCommand(I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.6")));
            }
            else if (popupMenuItem[i].equals(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.7"))) {
                // The keys I18N.7 and I18N.8 appear for a single activity and for a
                // multi-selection, but not for a lone transition.
                popup.add(new PDCCutCommand(I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.7")));
            }
            else if (popupMenuItem[i].equals(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.8"))) {
                popup.add(new PDCCopyCommand(I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.8")));
            }
            else if (popupMenuItem[i].equals(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.9"))) {
                popup.add(new PDCDeleteCommand(I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.9")));
            }
            else if (popupMenuItem[i].equals(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.10"))) {
                // Each of the last four keys maps to one properties command and appears only in
                // the menu for its own selection kind.
                popup.add(new PDCActivityPropertyCommand(I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.10")));
            }
            else if (popupMenuItem[i].equals(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.11"))) {
                popup.add(new PDCTransitionPropertyCommand(I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.11")));
            }
            else if (popupMenuItem[i].equals(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.12"))) {
                popup.add(new PDCXinpaixiangPropertyCommand(I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.12")));
            }
            else if (popupMenuItem[i].equals(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.13"))) {
                popup.add(new PDCProcessPropertyCommand(I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.13")));
            }
        }

        return popup;
    }

    /**
     * Picks the properties command from the selection's size and type. Nothing selected opens
     * process properties, and one transition opens transition properties. One activity opens the
     * activity command or PDCXinpaixiangPropertyCommand depending on its type. Two or more items
     * do nothing. Each command is built with no arguments and executed at once, so no target is
     * passed from here.
     */
    private void executePropertyCommand(AbstractComponent[] selectedControl){
        if(selectedControl.length == 1){
            if (selectedControl[0] instanceof PDCActivityView) {
                PDCActivityView pdcav = (PDCActivityView) selectedControl[0];
                // activity type 8 has no property dialog
                if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK) {
                    return ;
                }
                if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG) {
                    (new PDCXinpaixiangPropertyCommand()).execute();
                } else {
                    (new PDCActivityPropertyCommand()).execute();
                }
            }
            else if (selectedControl[0] instanceof PDCTransitionView){
                PDCTransitionView pdctv = (PDCTransitionView) selectedControl[0];
                (new PDCTransitionPropertyCommand()).execute();
            }
        }
        // Checked after the single-item block. Both conditions can never hold for one array, so at
        // most one command runs.
        if(selectedControl.length == 0){
            (new PDCProcessPropertyCommand()).execute();
        }
    }

    /**
     * Field initializers run before each constructor body, so these labels are looked up once per
     * instance, when it is created, and not on each press.
     */
    private String[] activityPopupMenu
    = {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.4"),
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.5"),
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.6"),
        "-",
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.7"),
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.8"),
        "-",
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.9"),
        "-",
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.10")};

    /**
     * Transitions get only font, delete and their own properties entry.
     */
    private String[] transitionPopupMenu
    = {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.4"),
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.9"),
        "-",
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.11")};

    /**
     * Same as activityPopupMenu except for the final key, I18N.12 instead of I18N.10.
     */
    private String[] xinPaiXiangPopupMenu
    = {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.4"),
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.5"),
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.6"),
        "-",
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.7"),
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.8"),
        "-",
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.9"),
        "-",
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.12")};

    /**
     * Has no properties entry, which matches executePropertyCommand doing nothing for several
     * items.
     */
    private String[] multiSelectPopupMenu
    = {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.4"),
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.7"),
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.8"),
        "-",
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.9")};

    /**
     * Used when nothing is selected, and mousePressed may append a paste item after these two
     * entries.
     */
    private String[] nonSelectPopupMenu
    = {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.13"),
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.14")};
}
