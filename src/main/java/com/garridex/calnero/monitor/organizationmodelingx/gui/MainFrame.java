/*
 * Builds the application's full-screen main window: a desktop pane that hosts internal frames, and
 * one menu whose items each open a manager frame. A static initializer sets shared fonts and
 * colors in UIManager before any component is built. main creates the frame and registers it in
 * FrameContext, where other frames read it to size and place themselves. Every menu action first
 * hides all open internal frames with closeFrame, then adds a newly created frame to the desktop,
 * so only the newest one is visible.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodelingx.FrameContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

public class MainFrame
    extends JFrame {

  static {
    try {
      // Runs once at class load, before the constructor builds any component, so every component
      // type listed below picks up this single 12-point plain font; values put through UIManager
      // take precedence over the look-and-feel defaults installed later in jbInit.
      Font yaheiBold12 = new Font(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
                                                      "I18N.2"), Font.PLAIN, 12);

      String[] uiDefaultsElement = {"Label", "CheckBox",
          "PopupMenu", "TextPane", "MenuItem",
          "CheckBoxMenuItem", "JRadioButtonMenuItem",
          "ComboBox", "Button", "Tree",
          "ScrollPane", "TabbedPane", "EditorPane",
          "TitledBorder",
          "Menu", "TextArea", "OptionPane",
          "MenuBar", "ToolBar", "ToggleButton",
          "ToolTip", "ProgressBar", "TableHeader",
          "Panel", "List", "ColorChooser",
          "PasswordField", "TextField", "Table",
          "Label", "Viewport", "RadioButtonMenuItem",
          "RadioButton",};
      for (int i = 0; i < uiDefaultsElement.length; i++) {
        UIManager.put(uiDefaultsElement[i] + ".font", yaheiBold12);
      }

      UIManager.put("Label.foreground", Color.black);
      UIManager.put("Border.foreground", Color.black);
      UIManager.put("TitledBorder.titleColor", Color.black);
    }
    catch (Exception e) {
      // A failure here only loses the custom fonts and colors; the window still opens with the
      // defaults.
      e.printStackTrace();
    }
  }

  JDesktopPane desktop;

  JMenuBar menubar = new JMenuBar();

  JMenu menu = new JMenu();

  JMenuItem logonItem = new JMenuItem();

  JMenuItem roleItem = new JMenuItem();

  JMenuItem roleUserItem = new JMenuItem();

  JMenuItem orgItem = new JMenuItem();

  JMenuItem UserItem = new JMenuItem();

  JMenu helpmenu = new JMenu();

  JInternalFrame userManagerFrame;

  JInternalFrame orgManagerFrame;

  JInternalFrame roleusermanager;

  JInternalFrame rolemanager;

  JInternalFrame logOnFrame;

  public MainFrame() {
    setTitle(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.12"));
    // The window is sized to the whole screen, and OrgManagerFrame places itself using this width
    // and height.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    setSize(screenSize.width, screenSize.height);
    desktop = new JDesktopPane();
    // The desktop becomes the content pane, so internal frames added by the menu actions are laid
    // out inside it and closeFrame can list them.
    setContentPane(desktop);
    try {
      this.jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    MainFrame frame = new MainFrame();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // Registered before show, and so before any menu action can run, because OrgManagerFrame reads
    // the main frame from FrameContext in its field initializer.
    FrameContext.getContext().setMainFrame(frame);
    frame.show();
  }

  /**
   * Hides every internal frame on the desktop.
   */
  public void closeFrame() {
    // Frames are only hidden, not removed, so each menu click leaves its earlier frames in the
    // desktop's frame list.
    JInternalFrame[] frames = desktop.getAllFrames();
    for (int i = 0; i < frames.length; i++) {
      frames[i].setVisible(false);
    }

  }

  private void jbInit() throws Exception {
    try {
      // Switches to the cross-platform look and feel; on failure the error is printed and the
      // default look stays.
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    this.logonItem.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
                                               "I18N.13"));
    this.menu.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
                                          "I18N.12"));
    this.roleUserItem.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
        "I18N.14"));
    this.roleItem.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
                                              "I18N.15"));
    this.orgItem.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
                                             "I18N.16"));
    this.UserItem.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
                                              "I18N.17"));
    this.helpmenu.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui",
        "I18N.18"));

    this.roleItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Each item follows the same order: hide the current frames, construct a new frame, add it
        // to the desktop, then show it.
        closeFrame();

        JInternalFrame rolemanager = new RoleManagerFrame();
        desktop.add(rolemanager);
        rolemanager.show();

      }
    });

    this.roleUserItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        closeFrame();

        roleusermanager = new RoleUserManagerFrame();
        desktop.add(roleusermanager);
        roleusermanager.show();

      }
    });

    this.orgItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        closeFrame();
        orgManagerFrame = new OrgManagerFrame();
        desktop.add(orgManagerFrame);
        orgManagerFrame.show();
      }
    });

    this.UserItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        closeFrame();
        userManagerFrame = new UserManagerFrame();
        desktop.add(userManagerFrame);
        userManagerFrame.show();

        // The user manager is also published in FrameContext so that other code can reach the
        // instance that is currently open.
        FrameContext.getContext().setUserManagerFrame( (UserManagerFrame)
            userManagerFrame);
      }
    });

    this.logonItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        closeFrame();
        logOnFrame = new LogOnFrame();
        desktop.add(logOnFrame);
        logOnFrame.show();
      }
    });

    menubar.add(this.menu);
    // The help menu gets no items.
    menubar.add(helpmenu);

    this.menu.add(logonItem);
    this.menu.add(roleItem);
    this.menu.add(roleUserItem);
    this.menu.add(orgItem);

    this.menu.add(UserItem);

    setJMenuBar(menubar);

  }

  /**
   * Passed to OrgTreeWindow by OrgManagerFrame's choose action, together with the root pane.
   */
  public JDesktopPane getJDestop() {
    return desktop;
  }

}
