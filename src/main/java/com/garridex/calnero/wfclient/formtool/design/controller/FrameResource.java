/*
 * Builds the form designer's menu bar and two toolbars from one static table that maps command
 * names to actions, so a menu item and a toolbar button for the same command share one action
 * object and with it the enabled state. The constructor fills that table, and the static lookups
 * return null for any name until a FrameResource has been created, so getMenuBar, getEditToolBar
 * and getElementToolBar must run after construction. Toolbar buttons load their icons from URLs on
 * the configured server and drop their text. Each button also gets a mouse listener that swaps
 * borders for hover and press feedback. The press state lives in static fields, so all buttons on
 * every toolbar share it.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class FrameResource
{
    /**
     * Maps a command name to its action, or for "cansave" to a checkbox menu item. It is static so
     * getAction works without an instance. Each new FrameResource puts fresh objects under the
     * same keys, so menus built earlier keep the older objects. The raw HashMap means every lookup
     * needs a cast.
     */
    static HashMap actionSet = new HashMap();
    /**
     * True from a mouse press on any toolbar button until the release, so mouseEntered can stop
     * other buttons from showing the hover border while the mouse is held down.
     */
    static boolean pressedStatus = false;
    /**
     * The button where the current press began, so that re-entering it while the mouse is still
     * held shows the pressed border again rather than the hover border.
     */
    static JButton pressedButton = null;

    /**
     * A 2-pixel line in the default panel color makes idle buttons look borderless. Its 2-pixel
     * insets match those of the bevel borders, so swapping borders never shifts the layout.
     */
    Border plainBorder = new LineBorder((new JPanel()).getBackground(), 2);
    /**
     * With a LOWERED bevel the top and left edges take the shadow color (light gray here) and the
     * bottom and right take the highlight (dark gray), so the hover border reads as raised.
     */
    Border activeBorder = new BevelBorder(BevelBorder.LOWERED,
        Color.darkGray, Color.lightGray);
    /**
     * The same bevel type as activeBorder with the two colors swapped, so the pressed border reads
     * as sunken.
     */
    Border pressedBorder = new BevelBorder(BevelBorder.LOWERED,
        Color.lightGray, Color.darkGray);

    /**
     * Creating an instance is what fills the static table, so build one before calling any of the
     * static lookups.
     */
    public FrameResource()
    {
        prepareAction();
    }

    /**
     * The keys put here must match the names later requested by getMenuBar and the toolbar
     * builders. The method is protected, so a subclass can override it to register a different set
     * of actions under these keys.
     */
    protected void prepareAction()
    {
        actionSet.put("new", new NewAction());
        actionSet.put("open", new OpenAction());
        actionSet.put("save", new SaveAction());
        actionSet.put("exit", new ExitAction());

        actionSet.put("page", new PageAction());
        actionSet.put("font", new FontAction());
        // One StyleKit instance supplies all three alignment actions, in place of action classes
        // of their own.
        StyleKit sk = new StyleKit();
        actionSet.put("left", sk.getLeftAlignAction());
        actionSet.put("center", sk.getCenterAlignAction());
        actionSet.put("right", sk.getRightAlignAction());

        actionSet.put("checkbox", new CheckBoxAction());
        actionSet.put("radiobutton", new RadioButtonAction());
        actionSet.put("textfield", new TextFieldAction());
        actionSet.put("textarea", new TextAreaAction());
        actionSet.put("datadisplay", new DataDisplayAction());
        actionSet.put("fixedlist", new FixedListAction());
        actionSet.put("queriedlist", new QueriedListAction());

        actionSet.put("line", new LineAction());
        actionSet.put("image", new ImageAction());
        actionSet.put("hyperlink", new HyperlinkAction());
        actionSet.put("callprogram", new CallProgramAction());
        actionSet.put("fixedtable", new FixedTableAction());
        actionSet.put("queriedtable", new QueriedTableAction());
        actionSet.put("dbupdate", new DbUpdateAction());

        actionSet.put("uploadfile", new UploadFileAction());
        actionSet.put("downloadfile", new DownloadFileAction());
        actionSet.put("sendmail", new MailSendAction());
        actionSet.put("receivemail", new MailReceiveAction());

        actionSet.put("report", new ReportAction());
        actionSet.put("viewvar", new ViewVarAction());

        actionSet.put("help", new HelpAction());
        actionSet.put("about", new AboutAction());

        // This is the only entry that is not an action. It is read back with getCheckBoxMenuItem,
        // and getMenuBar adds it to a menu as a component.
        actionSet.put("cansave", new CanSaveMenuItem());
    }

    /**
     * Returns null for an unknown name, and throws ClassCastException if the entry under that name
     * is not an AbstractAction.
     */
    public static AbstractAction getAction(String name)
    {
        return (AbstractAction) actionSet.get(name);
    }

    /**
     * Returns null for an unknown name, and throws ClassCastException if the entry under that name
     * is not a JCheckBoxMenuItem.
     */
    public static JCheckBoxMenuItem getCheckBoxMenuItem(String name)
    {
        return (JCheckBoxMenuItem) actionSet.get(name);
    }

    /**
     * Builds a new bar on each call, but every item in it wraps the shared actions. Each title is
     * a localized string with its mnemonic letter appended, for example "(F)" next to
     * setMnemonic('f'), so that Alt+F opens the File menu.
     */
    public JMenuBar getMenuBar()
    {
        JMenuBar jMenuBar = new JMenuBar();

        JMenu fileMenu = new JMenu(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.85")+"(F)");
        fileMenu.setMnemonic('f');
        fileMenu.add(getAction("new"));
        fileMenu.add(getAction("open"));
        fileMenu.add(getAction("save"));
        fileMenu.add(getAction("exit"));
        jMenuBar.add(fileMenu);

        JMenu formatMenu = new JMenu(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.86")+"(S)");
        formatMenu.setMnemonic('s');
        formatMenu.add(getAction("page"));
        formatMenu.add(getAction("font"));
        // This nested submenu has no mnemonic, so it can be reached only by navigating through the
        // format menu.
        JMenu alignMenu = new JMenu(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.87"));
        alignMenu.add(getAction("left"));
        alignMenu.add(getAction("center"));
        alignMenu.add(getAction("right"));
        formatMenu.add(alignMenu);
        jMenuBar.add(formatMenu);

        JMenu formelementMenu = new JMenu(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.88")+"(M)");
        formelementMenu.setMnemonic('m');
        formelementMenu.add(getAction("checkbox"));
        formelementMenu.add(getAction("radiobutton"));
        formelementMenu.add(getAction("textfield"));
        formelementMenu.add(getAction("textarea"));
        formelementMenu.add(getAction("datadisplay"));
        formelementMenu.add(getAction("fixedlist"));
        formelementMenu.add(getAction("queriedlist"));
        jMenuBar.add(formelementMenu);

        JMenu htmlelementMenu = new JMenu(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.89")+"(H)");
        htmlelementMenu.setMnemonic('h');
        htmlelementMenu.add(getAction("line"));
        htmlelementMenu.add(getAction("image"));
        htmlelementMenu.add(getAction("hyperlink"));
        htmlelementMenu.add(getAction("callprogram"));
        htmlelementMenu.add(getAction("fixedtable"));
        htmlelementMenu.add(getAction("queriedtable"));
        htmlelementMenu.add(getAction("dbupdate"));
        jMenuBar.add(htmlelementMenu);

        JMenu transportelementMenu = new JMenu(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.90")+"(T)");
        transportelementMenu.setMnemonic('t');
        transportelementMenu.add(getAction("uploadfile"));
        transportelementMenu.add(getAction("downloadfile"));
        transportelementMenu.add(getAction("sendmail"));
        transportelementMenu.add(getAction("receivemail"));
        jMenuBar.add(transportelementMenu);

        JMenu otherMenu = new JMenu(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.91")+"(O)");
        otherMenu.setMnemonic('o');
        // Added as a ready-made component rather than an action, so every menu bar built uses the
        // same menu item instance.
        otherMenu.add(getCheckBoxMenuItem("cansave"));
        otherMenu.add(getAction("viewvar"));
        jMenuBar.add(otherMenu);

        JMenu aboutMenu = new JMenu(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.0")+"(A)");
        aboutMenu.setMnemonic('a');
        aboutMenu.add(getAction("help"));
        aboutMenu.add(getAction("about"));
        jMenuBar.add(aboutMenu);

        // These shortcuts are bound on the bar with WHEN_IN_FOCUSED_WINDOW, so Ctrl+N, Ctrl+O and
        // Ctrl+S fire whichever component in the window has focus, as long as this bar is in that
        // window.
        jMenuBar.registerKeyboardAction(getAction("new"),KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK),JComponent.WHEN_IN_FOCUSED_WINDOW);
        jMenuBar.registerKeyboardAction(getAction("open"),KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK),JComponent.WHEN_IN_FOCUSED_WINDOW);
        jMenuBar.registerKeyboardAction(getAction("save"),KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK),JComponent.WHEN_IN_FOCUSED_WINDOW);
        return jMenuBar;
    }

    /**
     * Builds the toolbar for the file, alignment, page, font and about commands. Each icon URL is
     * the concatenation SERVER_ADDRESS + ICON_SUBDIR + file name, for example ending in "new.gif".
     * If that string is not a valid URL, the whole method throws MalformedURLException and no
     * toolbar is returned.
     */
    public JToolBar getEditToolBar() throws MalformedURLException
    {
        JToolBar jToolBar = new JToolBar();
        // Replaces the toolbar's default layout with a left-aligned flow that has a 2-pixel
        // horizontal gap and no vertical gap. Turning floating off keeps the bar docked.
        jToolBar.setLayout(new FlowLayout(FlowLayout.LEFT,2,0));
        jToolBar.setFloatable(false);
        jToolBar.setBorder(new ToolBarBorder());

        // JToolBar.add(Action) creates a JButton bound to the action, so this cast holds. The
        // button shows the action's name until the styling loop below clears its text.
        JButton b = (JButton) jToolBar.add(getAction("new"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "new.gif")));
        // The tooltip is two localized strings joined by the literal "Form".
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.92") + "Form" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.85"));
        b = (JButton) jToolBar.add(getAction("open"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "open.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.93"));
        b = (JButton) jToolBar.add(getAction("save"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "save.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.94"));

        // Separators are not JButtons, so the styling loop below leaves them alone.
        jToolBar.add(new ToolBarSeparator());

        b = (JButton) jToolBar.add(getAction("left"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "left.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.95"));
        b = (JButton) jToolBar.add(getAction("center"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "center.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.96"));
        b = (JButton) jToolBar.add(getAction("right"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "right.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.97"));

        jToolBar.add(new ToolBarSeparator());
        b = (JButton) jToolBar.add(getAction("page"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "page.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.98"));
        b = (JButton) jToolBar.add(getAction("font"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "font.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.73"));

        jToolBar.add(new ToolBarSeparator());
        b = (JButton) jToolBar.add(getAction("about"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "about.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.0") + "Form" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.99"));

        // Styles every button once they are all in place: the text is cleared so only the icon
        // shows, focus on click is turned off so a click does not take focus from the component
        // that has it, margins are set to zero, and the mouse listener is attached before the
        // plain border is set.
        for (int i = 0; i < jToolBar.getComponents().length; i++)
        {
            if (jToolBar.getComponentAtIndex(i) instanceof JButton)
            {
                b = (JButton) jToolBar.getComponentAtIndex(i);
                b.setText(null);
                b.setRequestFocusEnabled(false);
                b.setMargin(new Insets(0,0,0,0));
                // The listener is created before the next line runs, so the border it records is
                // the button's default border, not plainBorder.
                b.addMouseListener(new ToolBarButtonMouseListener(b));
                b.setBorder(plainBorder);
            }
        }

        return jToolBar;
    }

    /**
     * Builds the toolbar of insertable elements in the same way as getEditToolBar. The
     * "callprogram" and "dbupdate" commands appear only in the menu, not here.
     */
    public JToolBar getElementToolBar() throws MalformedURLException
    {
        JToolBar jToolBar = new JToolBar();
        jToolBar.setLayout(new FlowLayout(FlowLayout.LEFT,2,0));
        jToolBar.setFloatable(false);
        jToolBar.setBorder(new ToolBarBorder());

        JButton b = (JButton) jToolBar.add(getAction("checkbox"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "checkbox.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.31"));
        b = (JButton) jToolBar.add(getAction("radiobutton"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "radiobutton.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.100"));
        b = (JButton) jToolBar.add(getAction("textfield"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "textfield.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.101"));
        b = (JButton) jToolBar.add(getAction("textarea"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "textarea.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.102"));
        b = (JButton) jToolBar.add(getAction("datadisplay"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "datadisplay.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.103"));
        b = (JButton) jToolBar.add(getAction("fixedlist"));
        // The icon name does not follow the key here: the "fixedlist" action uses "list.gif".
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "list.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.104"));
        b = (JButton) jToolBar.add(getAction("queriedlist"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "queriedlist.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.105"));

        jToolBar.add(new ToolBarSeparator());

        b = (JButton) jToolBar.add(getAction("line"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "line.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.106"));
        b = (JButton) jToolBar.add(getAction("image"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "image.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.107"));
        b = (JButton) jToolBar.add(getAction("hyperlink"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "hyperlink.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.108"));
        b = (JButton) jToolBar.add(getAction("fixedtable"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "fixedtable.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.72"));
        b = (JButton) jToolBar.add(getAction("queriedtable"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "queriedtable.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.109"));

        jToolBar.add(new ToolBarSeparator());
        b = (JButton) jToolBar.add(getAction("uploadfile"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "uploadfile.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.110"));
        b = (JButton) jToolBar.add(getAction("downloadfile"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "downloadfile.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.54"));
        b = (JButton) jToolBar.add(getAction("sendmail"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "sendmail.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.111"));
        b = (JButton) jToolBar.add(getAction("receivemail"));
        b.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "receivemail.gif")));
        b.setToolTipText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.112"));

        // This styling loop is the same as the one in getEditToolBar. Change both together so the
        // two toolbars keep the same look and behavior.
        for (int i = 0; i < jToolBar.getComponents().length; i++)
        {
            if (jToolBar.getComponentAtIndex(i) instanceof JButton)
            {
                b = (JButton) jToolBar.getComponentAtIndex(i);
                b.setText(null);
                b.setRequestFocusEnabled(false);
                b.setMargin(new Insets(0,0,0,0));
                b.addMouseListener(new ToolBarButtonMouseListener(b));
                b.setBorder(plainBorder);
            }
        }
        return jToolBar;
    }

    /**
     * Draws an etched rule along the bottom of the toolbar: a gray row at height-2 and a white row
     * at height-1. For a height of 30 those are rows 28 and 29. Only 1 bottom pixel is reserved as
     * inset, so the gray row falls inside the content area.
     */
    class ToolBarBorder implements Border
    {
        public void paintBorder(Component comp, Graphics g, int x, int y, int width, int height)
        {
            g.setColor(Color.gray);
            g.drawLine(0,height-2,width,height-2);
            g.setColor(Color.white);
            g.drawLine(0,height-1,width,height-1);
        }

        public Insets getBorderInsets(Component comp)
        {
            return new Insets(0,0,1,0);
        }

        public boolean isBorderOpaque()
        {
            // Returning false tells Swing that the border does not paint its whole area, so the
            // background behind it is painted as well.
            return false;
        }
    }

    /**
     * Gives hover and press feedback by swapping the outer class's borders, but only while the
     * button's action is enabled. Release and exit always go back to plainBorder.
     */
    class ToolBarButtonMouseListener implements MouseListener
    {
        JButton button;
        /**
         * Holds the border the button had when the listener was built, before the toolbar builders
         * apply plainBorder.
         */
        Border oldBorder;

        public ToolBarButtonMouseListener(JButton b)
        {
            button = b;
            oldBorder = button.getBorder();
        }

        public void mouseClicked(MouseEvent e)
        {
        }

        public void mousePressed(MouseEvent e)
        {
            // The shared press state is recorded even when the action is disabled, so a press on a
            // disabled button also suppresses hover borders on other buttons until the release.
            pressedStatus = true;
            pressedButton = button;
            // Assumes the button has an Action, as every button made by JToolBar.add(Action) does;
            // a button without one would throw NullPointerException here.
            if(button.getAction().isEnabled())
                button.setBorder(pressedBorder);
        }

        public void mouseReleased(MouseEvent e)
        {
            // Swing sends the release to the button where the press began, even when the mouse is
            // released over another button, so the shared state is always cleared here.
            pressedStatus = false;
            pressedButton = null;
            button.setBorder(plainBorder);
        }

        public void mouseEntered(MouseEvent e)
        {
            // Trace of the cases: with no press in progress, the button gets the raised hover
            // border; if a press began on this button and the mouse left and returned, it gets the
            // pressed border again; if the press began on another button, it keeps its plain
            // border.
            if(button.getAction().isEnabled())
            {
                if(!pressedStatus)
                    button.setBorder(activeBorder);
                else if(button.equals(pressedButton))
                    button.setBorder(pressedBorder);
            }
        }

        public void mouseExited(MouseEvent e)
        {
            // Leaving the button always restores the plain border, so dragging off a held button
            // makes it look released.
            button.setBorder(plainBorder);
        }
    }

}
