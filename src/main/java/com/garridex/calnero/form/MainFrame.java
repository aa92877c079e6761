/*
 * Builds and runs the form designer's main window. A static initializer sets Swing font and color
 * defaults. The constructor checks the Java version, shows a splash screen, lays out the toolbar,
 * split panes and status pane, registers those parts with FormDesigner, and starts plug-ins.
 * Window events drive the rest: closing asks to save or confirm before closing all files and
 * writing the config, activation reloads an updated active file, and deactivation records that
 * file's path.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.compile.CompileInfoPanel;
import com.garridex.calnero.form.compile.FormComplierImp;
import com.garridex.calnero.form.gui.bean.PropertySheetPanel;
import com.garridex.calnero.form.gui.beanload.BeansLoader;
import com.garridex.calnero.form.gui.beanload.FormBeanInfo;
import com.garridex.calnero.form.gui.controller.CmdContext;
import com.garridex.calnero.form.project.pmodel.ProjectManager;
import com.garridex.calnero.plugin.PlugInManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.scriptcontentassist.ScriptConstants;
import com.garridex.calnero.util.JavaVersionChecker;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.FontUIResource;

public class MainFrame extends JFrame
{
  protected SysMenuBar menuBar;
  protected SysToolBar toolBar = null;
  JPanel projectPanel = null;
  private StatePane statePane = new StatePane();
  private MessagePane messagePane = new MessagePane();
  /**
   * jsplitV places its two parts side by side (project panel left, jPanel1 right), and jsplitH
   * stacks jsplitV above the compile info panel; see jbInit.
   */
  JSplitPane jsplitV = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
  JSplitPane jsplitH = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
  BorderLayout borderLayout1 = new BorderLayout();
  private String currentProject;
  String currentFile;
  private ComponentPane componentPane;
  PropertySheetPanel propertySheetPanel = new PropertySheetPanel();
  PlugInManager plugInManager = new PlugInManager();
  JPanel jPanel1 = new JPanel();
  OpenedFileListPane openFilesPane = null;
  CardLayout cardLayout1 = new CardLayout();
  Border border1;
  ConfigBuilder configBuilder = new ConfigBuilder();
  CmdContext cmdContext = null;
  CompileInfoPanel compileInfoPanel = null;

  /**
   * Runs once when the class loads, before any frame is built, so components created afterwards
   * pick up these UIManager defaults. If any step throws, including the I18N lookups, the
   * exception is printed and the remaining defaults are skipped.
   */
  static
  {
    try {
      final Font font = new Font(I18NTools.getString("com.garridex.calnero.form","I18N.42"),
          Font.PLAIN, 12);
      final String[] defaults =
      {
        "Label", "CheckBox", "PopupMenu",
        "TextPane", "MenuItem", "CheckBoxMenuItem",
        "JRadioButtonMenuItem", "ComboBox", "Button", "Tree",
        "ScrollPane", "TabbedPane", "EditorPane",
        "TitledBorder", "Menu", "TextArea", "OptionPane", "MenuBar",
        "ToolBar", "ToggleButton", "ToolTip",
        "ProgressBar", "TableHeader", "Panel",
        "List", "ColorChooser", "PasswordField",
        "TextField", "Table", "Label", "Viewport",
        "RadioButtonMenuItem", "RadioButton"
      };

      for (int i = 0; i < defaults.length; i++)
      {
        // Builds keys such as "Label.font" and "Button.font", giving every listed component type
        // the same 12-point plain font.
        UIManager.put(defaults[i] + ".font", font);

      }

      UIManager.put("Label.foreground", Color.black);
      UIManager.put("Border.foreground", Color.black);
      UIManager.put("TitledBorder.titleColor", Color.black);
      UIManager.put("FileChooser.cancelButtonText", I18NTools.getString("com.garridex.calnero.form","I18N.0"));
      UIManager.put("OptionPane.cancelButtonText", I18NTools.getString("com.garridex.calnero.form","I18N.0"));
      UIManager.put("SplitPane.dividerSize", new Integer(6));
    } catch (Exception e)
    {
      e.printStackTrace();
    }

  }
  Border border2;

  // checks once a second whether the active file was updated and asks to reload it
  final Thread thread = new Thread()
  {
    public void run()
    {
      // Any exception from the check or the reload is swallowed, and the outer loop re-enters
      // polling, so polling continues for the thread's whole life.
      while (true)
      {
        try
        {
          while (true)
          {
            Thread.sleep(1000L);
            // && evaluates left to right, so the dialog appears only when at least one tab is open
            // and the active file reports an update. The reload runs only on a Yes answer.
            // currentFile is the path stored on the last window deactivation.
            if (openFilesPane.getTabCount() > 0 && openFilesPane.getActiveFilePane().isUpdate() &&
                JOptionPane.showConfirmDialog(null,
                    I18NTools.getString("com.garridex.calnero.form","I18N.43") + "\"" + currentFile +
                    "\"\n" + I18NTools.getString("com.garridex.calnero.form","I18N.44") + "?",
                    I18NTools.getString("com.garridex.calnero.form","I18N.45"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
            {
              openFilesPane.getActiveFilePane().updateFile();
            }
          }
        } catch (Exception ex)
        {
        }
      }
    }
  };

  public MainFrame() {
    this(false);
  }

  /**
   * The stand-alone flag is stored in FormDesigner first because both the version-failure path
   * here and window closing read it to choose between System.exit and dispose.
   */
  public MainFrame(boolean isStandAlone) {
    FormDesigner.setStandAlone(isStandAlone);
    if (JavaVersionChecker.requireVersion("1.4"))
    {
      SplashWindow w = new SplashWindow(I18NTools.getString("com.garridex.calnero.form",
          "I18N.jpg.splash"), null, 8000);
      try {
        jbInit();
        // the form designer's beans: the compile path, not the process designers' lib\js.jar
        ScriptConstants.setLoadType(1);
        plugInManager.initPlugIn();
        w.dispose();
      } catch (Exception ex)
      {
        ex.printStackTrace();
      }

    } else
    {
      // Reached only when JavaVersionChecker rejects 1.4. After the message, a stand-alone
      // designer exits the JVM, while an embedded one only disposes this frame.
      JOptionPane.showMessageDialog(null,
          "FormDesigner " + I18NTools.getString("com.garridex.calnero.form","I18N.46") + "JDK1" +
          ".4.1_02" +
          I18NTools.getString("com.garridex.calnero.form","I18N.47") + "\n" +
          I18NTools.getString("com.garridex.calnero.form","I18N.48") + "JDK" +
          I18NTools.getString("com.garridex.calnero.form","I18N.49") +
          ".", I18NTools.getString("com.garridex.calnero.form","I18N.50") +
          "JDK" + I18NTools.getString("com.garridex.calnero.form","I18N.49"),
          JOptionPane.
          INFORMATION_MESSAGE);

      if (FormDesigner.isStandAlone())
      {
        System.exit(0);
      } else
      {
        this.dispose();
      }
    }

  }

  /**
   * Creates and lays out the components, registers them with FormDesigner, and loads beans into
   * the Insert menu and component pane. It then resets the look and feel over the finished tree,
   * sizes the frame and shows it, so the frame is already visible when the constructor returns.
   */
  private void jbInit() throws Exception {
    ScriptConstants.setIsFormDesignerStarted(true);

    border2 = new MatteBorder(null);

    openFilesPane = new OpenedFileListPane();
    openFilesPane.setMinimumSize(new Dimension(0, 0));
    openFilesPane.setPreferredSize(new Dimension(0, 0));
    compileInfoPanel = new CompileInfoPanel();

    cmdContext = new CmdContext();
    HashMap actions = new HashMap();
    // Maps each default JTextPane editing action by its Action.NAME so cmdContext can find actions
    // by name; if two actions share a name, the later one wins.
    Action as[] = (new JTextPane()).getActions();

    for (int i = 0; i < as.length; i++)
    {
      Action tmp = as[i];
      actions.put(tmp.getValue(Action.NAME), tmp);
    }
    cmdContext.setActionsArray(actions);
    toolBar = new SysToolBar();
    toolBar.setPreferredSize(new Dimension(0, 25));

    // Enabling window events lets processWindowEvent below receive closing, activation and
    // deactivation events without a listener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
        Color.white, Color.white, new Color(134, 134, 134),
        new Color(93, 93, 93));
    this.setTitle(FormDesigner.APP_NAME);
    messagePane.setVisible(true);

    projectPanel = ProjectManager.createDefaultProjectPanel();
    menuBar = new SysMenuBar();
    this.setJMenuBar(menuBar);

    this.getContentPane().setLayout(new BorderLayout(0, 3));
    jsplitV.setBorder(border2);

    // Both dividers are 2 pixels wide. The starting positions are set further down: 200 px for the
    // project panel and 480 px for the top area.
    jsplitV.setDividerSize(2);
    jsplitV.setLastDividerLocation(800);
    jsplitV.setLeftComponent(projectPanel);
    jsplitV.setRightComponent(jPanel1);

    jsplitH.setMinimumSize(new Dimension(3, 3));
    jsplitH.setPreferredSize(new Dimension(3, 3));
    jsplitH.setDividerSize(2);
    jsplitH.setLastDividerLocation(750);
    jPanel1.setLayout(cardLayout1);
    projectPanel.setMinimumSize(new Dimension(0, 0));
    projectPanel.setPreferredSize(new Dimension(0, 0));
    statePane.setMinimumSize(new Dimension(0, 0));
    // jPanel1 uses a CardLayout holding the single card "openFilesPane", so that pane is the one
    // shown.
    jPanel1.add(openFilesPane, "openFilesPane");
    jPanel1.setOpaque(false);
    jsplitH.add(jsplitV, JSplitPane.TOP);
    jsplitH.add(compileInfoPanel, JSplitPane.BOTTOM);
    this.getContentPane().add(toolBar, BorderLayout.NORTH);
    this.getContentPane().add(jsplitH, BorderLayout.CENTER);
    this.getContentPane().add(statePane, BorderLayout.SOUTH);
    jsplitV.setDividerLocation(200);
    jsplitH.setDividerLocation(480);
    jsplitH.getBottomComponent().setVisible(true);
    // Ensures the USER_DIR/temp/classes folder exists, creating any missing parent folders too.
    File compliedDir = new File(FormDesigner.USER_DIR +
        FormDesigner.FILE_SEPARATOR + "temp" + FormDesigner.FILE_SEPARATOR +
        "classes");
    if (!compliedDir.exists())
    {
      try {
        compliedDir.mkdirs();
      } catch (Exception ex)
      {
      }

    }

    // The config file name carries the default locale, for example config_en_US.xml for Locale
    // en_US. A missing file is first created by ConfigBuilder, then parsed through a file: URL
    // under USER_DIR.
    File f = new File("config_" + Locale.getDefault() + ".xml");
    if (!f.exists())
    {
      ConfigBuilder.createConfigFile(f);
    }
    configBuilder.build("file:///" + FormDesigner.USER_DIR +
        FormDesigner.FILE_SEPARATOR + "config_" + Locale.getDefault() +
        ".xml");

    // Publishing these parts through FormDesigner's static setters lets other classes reach them;
    // processWindowEvent itself reads the open-file pane, config builder and frame back through
    // FormDesigner.
    FormDesigner.setSysMenuBar(menuBar);
    FormDesigner.setSysToolBar(toolBar);

    FormDesigner.setCmdContext(cmdContext);

    FormDesigner.setConfigBuilder(configBuilder);

    FormDesigner.setOpenedFileListPane(openFilesPane);
    FormDesigner.setMainFrame(this);
    FormDesigner.setPropertyPane(propertySheetPanel);

    // Beans are loaded once and shared by the Insert menu and the component pane; the Insert menu
    // starts disabled.
    FormBeanInfo[] pluginsInfo = BeansLoader.loadBeans();
    menuBar.initInsertMenu(pluginsInfo);
    menuBar.setMenuEnabled(FormDesigner.MENU_INSERT, false);

    componentPane = new ComponentPane(pluginsInfo);
    FormDesigner.setComponentPane(componentPane);
    FormDesigner.setCompiler(new FormComplierImp());
    this.setIconImage( (new ImageIcon(this.getClass().getClassLoader().
        getResource("imgs/FormDesigner.gif"))).getImage());
    // Sets an 8-point font under the key component.font, using the same I18N font name as the
    // static initializer.
    UIManager.put("component.font",
        new FontUIResource(I18NTools.getString("com.garridex.calnero.form","I18N.42"),Font.PLAIN,8));
    // updating the UI to apply the changed fonts
    try
    {
      // Setting the cross-platform look and feel and calling updateComponentTreeUI reinstalls
      // every component's UI from the current UIManager defaults. A failure here is ignored, and
      // the frame keeps its current look.
      UIManager.setLookAndFeel(UIManager.
          getCrossPlatformLookAndFeelClassName());
      SwingUtilities.updateComponentTreeUI(this);
    } catch (Exception ex)
    {
    }

    Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
    // Fills the screen width and leaves 25 pixels of height free; for example, a 1280x1024 screen
    // gives a 1280x999 frame.
    this.setSize(sd.width, sd.height - 25);
    show();

  }

  public StatePane getStatePane() {
    return statePane;
  }

  public JSplitPane getVerticalSplitPane() {
    return jsplitV;
  }

  public JSplitPane getHorizonalSplitPane() {
    return jsplitH;
  }

  /**
   * Overrides JFrame's handler without calling super, so the frame's default close operation and
   * registered window listeners do not run here. The window closes only when the user confirms
   * below.
   */
  protected void processWindowEvent(WindowEvent e) {

    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      try
      {
        // A null save list and an empty one both lead to the plain OK/Cancel confirm; only a
        // non-empty list opens the modal SaveDialog.
        if (FormDesigner.getOpenedFileListPane().getSaveFiles() != null)
        {
          if (FormDesigner.getOpenedFileListPane().getSaveFiles().length > 0)
          {

            SaveDialog saveDialog = new SaveDialog(FormDesigner.
                getMainFrame(),
                                                   I18NTools.getString("com.garridex.calnero.form","I18N.51"),
                                                   true);
            saveDialog.setLocationRelativeTo(FormDesigner.getMainFrame());
            saveDialog.show();
            // Cancelling the save dialog leaves the frame and its files open. On OK, the files are
            // closed and the config is written before the JVM exits or the frame is disposed.
            if (saveDialog.isOk())
            {

              FormDesigner.getOpenedFileListPane().closeAllFiles();
              FormDesigner.getConfigBuilder().updateConfig();
              if (FormDesigner.isStandAlone())
              {
                System.exit(0);
              } else
              {
                FormDesigner.getMainFrame().dispose();
              }
            }

          } else if (JOptionPane.showConfirmDialog(this,
                  I18NTools.getString("com.garridex.calnero.form","I18N.52"),
                  I18NTools.getString("com.garridex.calnero.form","I18N.54"), JOptionPane.OK_CANCEL_OPTION,
                  JOptionPane.QUESTION_MESSAGE) ==
                     JOptionPane.OK_OPTION)
          {
            FormDesigner.getOpenedFileListPane().closeAllFiles();
            configBuilder.updateConfig();
            if (FormDesigner.isStandAlone())
            {
              System.exit(0);
            } else
            {
              this.dispose();
            }
          }

        } else
        {
        if (JOptionPane.showConfirmDialog(this,
                                          I18NTools.getString("com.garridex.calnero.form","I18N.52"),
                                          I18NTools.getString("com.garridex.calnero.form","I18N.54"),
                                          JOptionPane.OK_CANCEL_OPTION,
                                          JOptionPane.QUESTION_MESSAGE) ==
            JOptionPane.OK_OPTION)
        {
          FormDesigner.getOpenedFileListPane().closeAllFiles();
          configBuilder.updateConfig();
          if (FormDesigner.isStandAlone())
          {
            System.exit(0);
          } else
          {
            this.dispose();
          }
        }
        }
      } catch (Exception ex)
      {

      }

    }
    else if( e.getID() == WindowEvent.WINDOW_ACTIVATED )
    {
    	// Each activation sets the load type back to 1, as the constructor does. It also reloads
    	// an updated active file without asking, unlike the polling thread.
    	ScriptConstants.setLoadType( 1 );
    	if (openFilesPane.getTabCount() > 0)
    		if ( openFilesPane.getActiveFilePane().isUpdate() )
    			openFilesPane.getActiveFilePane().updateFile();

    }
    else if ( e.getID() == WindowEvent.WINDOW_DEACTIVATED )
    {
        // Remembers the active file's path for the polling thread's reload prompt and clears its
        // new-open flag. Nothing is done when no tab is open or no pane is active.
        if( openFilesPane.getTabCount() > 0 && FormDesigner.getOpenedFileListPane().getActiveFilePane() != null )
        {
        	currentFile = FormDesigner.getOpenedFileListPane().getActiveFilePane().getFilePath();
        	FormDesigner.getOpenedFileListPane().getActiveFilePane().setNewOpen( false );
        }
    }
  }

  public CompileInfoPanel getCompileInfoPanel()
  {
    return compileInfoPanel;
  }

  public MessagePane getMessagePane()
  {
    return messagePane;
  }

 /**
   * Thread that loads the form beans; the result is available
   * through getBeansInfo() once it has run.
   */
  static class LoadBeanThread extends Thread {
    /**
     * Stays null until run() has finished. It is neither synchronized nor volatile, so a reader
     * should join the thread before calling getBeansInfo.
     */
    FormBeanInfo[] beans;
    private final MainFrame mainFrame;

    LoadBeanThread(MainFrame mainFrame) {
      this.mainFrame = mainFrame;
      this.beans = null;
    }

    public void run() {
      beans = BeansLoader.loadBeans();
    }

    public FormBeanInfo[] getBeansInfo() {
      return beans;
    }

  }

}
