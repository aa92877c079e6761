/*
 * Holds the application's shared objects and settings in static fields reachable from anywhere,
 * such as the main frame, the opened-file list, the tool bar, the command context, the menus and
 * split positions. Each setter stores the reference as given and each getter returns it, with no
 * checks, so an object reads as null until some caller has set it. FilePane depends on several of
 * them: its constructors set the current file, tab switches use the command context and the
 * opened-file list, and edits toggle File menu items and tool bar buttons.
 */
package com.garridex.calnero.form;

import com.garridex.calnero.form.compile.FormCompilerInterface;
import com.garridex.calnero.form.gui.bean.PropertySheetPanel;
import com.garridex.calnero.form.gui.controller.CmdContext;
import com.garridex.calnero.form.html.BeanView;
import com.garridex.calnero.plugin.PlugInManager;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JPanel;

public class FormDesigner
{
    private static MainFrame mainFrame = null;
    private static OpenedFileListPane openedFileListPane = null;
    private static ComponentPane componentPane = null;
    private static PropertySheetPanel propertyPane = null;
    private static SysMenuBar sysMenuBar = null;
    private static SysToolBar sysToolBar = null;
    private static String currentProject = null;
    private static String currentFile = null;
    private static JPanel projectPane = null;
    private static ConfigBuilder configBuilder = null;
    private static PlugInManager plugInManager = null;

    /**
     * Created empty when the class loads, so these references are non-null from the start;
     * FilePane.handleDocumentChange looks up items 8 and 10 of MENU_FILE by position.
     */
    public static JMenu MENU_FILE = new JMenu();
    public static JMenu MENU_EDIT = new JMenu();
    public static JMenu MENU_SEARCH = new JMenu();
    public static JMenu MENU_INSERT = new JMenu();
    public static JMenu MENU_FORMAT = new JMenu();
    public static JMenu MENU_VIEW = new JMenu();
    public static JMenu MENU_TOOLS = new JMenu();
    public static JMenu MENU_COMPILE = new JMenu();
    public static JMenu MENU_HELP = new JMenu();

    public static String APP_NAME = "FormDesigner";

    /**
     * Read once at class load; a later change to the system property is not seen here.
     */
    public static final String USER_DIR = System.getProperty("user.dir");
    /**
     * For example / on Unix-like systems and \ on Windows.
     */
    public static final String FILE_SEPARATOR = System.getProperty("file.separator");

    /**
     * Public as well as behind getCmdContext; FilePane.stateChanged dereferences it without a null
     * check, so it must be set before any tab switch.
     */
    public static CmdContext cmdContext = null;
    private static Vector openProjects;
    private static BeanView selectedView;
    private static FormCompilerInterface compiler;
    private static boolean standAlone;
    private static Hashtable projects;
    private static String defaultCreateDir = "";
    private static String version = System.getProperty("java.specification.version");
    /**
     * Starts at the working directory until setOpenDir replaces it.
     */
    private static String openDir = USER_DIR;
    /**
     * The horizontal position starts at 400; the vertical and property positions start at 0 until
     * set.
     */
    private static int hSplitPaneLocation = 400;
    private static int vSplitPaneLocation;
    private static int propertySplitPaneLocation;
    private static Component selectedBean;

    /**
     * All state is static, so an instance carries nothing of its own.
     */
    public FormDesigner()
    {
    }

    public static ComponentPane getComponentPane()
    {
        return componentPane;
    }

    public static MainFrame getMainFrame()
    {
        return mainFrame;
    }

    /**
     * FilePane.stateChanged reaches the active file pane's design undo manager through this, so it
     * must be set before a switch to a design tab records undo.
     */
    public static OpenedFileListPane getOpenedFileListPane()
    {
        return openedFileListPane;
    }

    public static PropertySheetPanel getPropertyPane()
    {
        return propertyPane;
    }

    public static void setComponentPane(ComponentPane newComponentPane)
    {
        componentPane = newComponentPane;
    }

    public static void setMainFrame(MainFrame newMainFrame)
    {
        mainFrame = newMainFrame;
    }

    public static void setOpenedFileListPane(OpenedFileListPane newOpenedFileListPane)
    {
        openedFileListPane = newOpenedFileListPane;
    }

    public static void setPropertyPane(PropertySheetPanel newPropertyPane)
    {
        propertyPane = newPropertyPane;
    }

    public static JPanel getProjectPane()
    {
        return projectPane;
    }

    public static void setProjectPane(JPanel newProjectPane)
    {
        projectPane = newProjectPane;
    }

    public static String getCurrentFile()
    {
        return currentFile;
    }

    /**
     * Each FilePane constructor calls this with its path before building tabs, overwriting the
     * previous value.
     */
    public static void setCurrentFile(String newCurrentFile)
    {
        currentFile = newCurrentFile;
    }

    public static String getCurrentProject()
    {
        return currentProject;
    }

    public static void setCurrentProject(String newCurrentProject)
    {
        currentProject = newCurrentProject;
    }

    public static ConfigBuilder getConfigBuilder()
    {
        return configBuilder;
    }

    public static void setConfigBuilder(ConfigBuilder newConfigBuilder)
    {
        configBuilder = newConfigBuilder;
    }

    public static PlugInManager getPlugInManager()
    {
        return plugInManager;
    }

    public static void setPlugInManager(PlugInManager newPlugInManager)
    {
        plugInManager = newPlugInManager;
    }

    public static CmdContext getCmdContext()
    {
        return cmdContext;
    }

    public static void setCmdContext(CmdContext newCmdContext)
    {
        cmdContext = newCmdContext;
    }

    /**
     * Stores the caller's Vector itself, so later changes to that Vector show through
     * getOpenProjects.
     */
    public static void setOpenProjects(Vector newOpenProjects)
    {
        openProjects = newOpenProjects;
    }

    public static Vector getOpenProjects()
    {
        return openProjects;
    }

    public static SysMenuBar getSysMenuBar()
    {
        return sysMenuBar;
    }

    public static void setSysMenuBar(SysMenuBar newSysMenuBar)
    {
        sysMenuBar = newSysMenuBar;
    }

    /**
     * FilePane.handleDocumentChange enables saveButton and saveallButton on the tool bar returned
     * here.
     */
    public static SysToolBar getSysToolBar()
    {
        return sysToolBar;
    }

    public static void setSysToolBar(SysToolBar newSysToolBar)
    {
        sysToolBar = newSysToolBar;
    }

    public static BeanView getSelectedView()
    {
        return selectedView;
    }

    public static void setSelectedView(BeanView newSelectedView)
    {
        selectedView = newSelectedView;
    }

    public static FormCompilerInterface getCompiler()
    {
        return compiler;
    }

    public static void setCompiler(FormCompilerInterface newCompiler)
    {
        compiler = newCompiler;
    }

    public static void setStandAlone(boolean newStandAlone)
    {
        standAlone = newStandAlone;
    }

    public static boolean isStandAlone()
    {
        return standAlone;
    }

    /**
     * Hashtable rejects null keys and values; the table is stored by reference, like the other
     * setters.
     */
    public static void setProjects(Hashtable newProjects)
    {
        projects = newProjects;
    }

    public static Hashtable getProjects()
    {
        return projects;
    }

    public static void setDefaultCreateDir(String newDefaultCreateDir)
    {
        defaultCreateDir = newDefaultCreateDir;
    }

    public static String getDefaultCreateDir()
    {
        return defaultCreateDir;
    }

    public static void setOpenDir(String newOpenDir)
    {
        openDir = newOpenDir;
    }

    public static String getOpenDir()
    {
        return openDir;
    }

    public static void setHSplitPaneLocation(int newHSplitPaneLocation)
    {
        hSplitPaneLocation = newHSplitPaneLocation;
    }

    public static int getHSplitPaneLocation()
    {
        return hSplitPaneLocation;
    }

    public static void setVSplitPaneLocation(int newVSplitPaneLocation)
    {
        vSplitPaneLocation = newVSplitPaneLocation;
    }

    public static int getVSplitPaneLocation()
    {
        return vSplitPaneLocation;
    }

    public static void setPropertySplitPaneLocation(int newPropertySplitPaneLocation)
    {
        propertySplitPaneLocation = newPropertySplitPaneLocation;
    }

    public static int getPropertySplitPaneLocation()
    {
        return propertySplitPaneLocation;
    }

    public static void setSelectedBean(Component newSelectedBean)
    {
        selectedBean = newSelectedBean;
    }

    public static Component getSelectedBean()
    {
        return selectedBean;
    }
}
