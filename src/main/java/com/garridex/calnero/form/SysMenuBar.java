/*
 * Builds the designer's main menu bar by filling nine shared JMenu objects taken from FormDesigner
 * with items whose labels come from the I18N string tables and whose behaviour comes from parallel
 * arrays of actions. For each menu, initMenu reads one label array and one action array index by
 * index, so the int constants, the labels and the actions must stay aligned, and every separator
 * takes up a slot. After building the menus, the constructor sets shortcut keys and hides or
 * disables items. Afterwards, fileNameChanged and projectNameChanged relabel and enable the
 * file-dependent and project-dependent items whenever a caller reports a new name. Separately,
 * initInsertMenu can add bean components to the insert menu, grouped by type, and their clicks go
 * through actionPerformed to an InsertAction.
 */
package com.garridex.calnero.form;

import com.garridex.calnero.form.gui.beanload.FormBeanInfo;
import com.garridex.calnero.form.gui.controller.AboutAction;
import com.garridex.calnero.form.gui.controller.AlignCenterAction;
import com.garridex.calnero.form.gui.controller.AlignLeftAction;
import com.garridex.calnero.form.gui.controller.AlignRightAction;
import com.garridex.calnero.form.gui.controller.BoldAction;
import com.garridex.calnero.form.gui.controller.BreakAction;
import com.garridex.calnero.form.gui.controller.CloseCurrentFileAction;
import com.garridex.calnero.form.gui.controller.CloseFileAction;
import com.garridex.calnero.form.gui.controller.CloseProjectAction;
import com.garridex.calnero.form.gui.controller.CmdContext;
import com.garridex.calnero.form.gui.controller.CompileAction;
import com.garridex.calnero.form.gui.controller.CompileAllAction;
import com.garridex.calnero.form.gui.controller.CopyAction;
import com.garridex.calnero.form.gui.controller.CutAction;
import com.garridex.calnero.form.gui.controller.DbEnvironmentAction;
import com.garridex.calnero.form.gui.controller.DeleteAction;
import com.garridex.calnero.form.gui.controller.DisplayMessagePaneAction;
import com.garridex.calnero.form.gui.controller.DisplayProjectPaneAction;
import com.garridex.calnero.form.gui.controller.DisplayPropertyPaneAction;
import com.garridex.calnero.form.gui.controller.DisplayStatePaneAction;
import com.garridex.calnero.form.gui.controller.ExitAction;
import com.garridex.calnero.form.gui.controller.FindAgainAction;
import com.garridex.calnero.form.gui.controller.FontSetAction;
import com.garridex.calnero.form.gui.controller.GotoAction;
import com.garridex.calnero.form.gui.controller.HrAction;
import com.garridex.calnero.form.gui.controller.InsertAction;
import com.garridex.calnero.form.gui.controller.InsertImageAction;
import com.garridex.calnero.form.gui.controller.InsertTableAction;
import com.garridex.calnero.form.gui.controller.ItalicAction;
import com.garridex.calnero.form.gui.controller.LayoutAction;
import com.garridex.calnero.form.gui.controller.ListAutomationAction;
import com.garridex.calnero.form.gui.controller.NewFileAction;
import com.garridex.calnero.form.gui.controller.NewProjectAction;
import com.garridex.calnero.form.gui.controller.OpenByDreamWeaverAction;
import com.garridex.calnero.form.gui.controller.OpenByFrontPageAction;
import com.garridex.calnero.form.gui.controller.OpenByUltraEditAction;
import com.garridex.calnero.form.gui.controller.OpenFileAction;
import com.garridex.calnero.form.gui.controller.OpenProjectAction;
import com.garridex.calnero.form.gui.controller.OpenServerFileAction;
import com.garridex.calnero.form.gui.controller.OpenServerProjectAction;
import com.garridex.calnero.form.gui.controller.PasteAction;
import com.garridex.calnero.form.gui.controller.PreviewInExploreAction;
import com.garridex.calnero.form.gui.controller.ReDoAction;
import com.garridex.calnero.form.gui.controller.SaveAllAction;
import com.garridex.calnero.form.gui.controller.SaveAsFileAction;
import com.garridex.calnero.form.gui.controller.SaveFileAction;
import com.garridex.calnero.form.gui.controller.SaveProjectAction;
import com.garridex.calnero.form.gui.controller.SaveServerAction;
import com.garridex.calnero.form.gui.controller.SearchAction;
import com.garridex.calnero.form.gui.controller.SelectAllAction;
import com.garridex.calnero.form.gui.controller.SelectLineAction;
import com.garridex.calnero.form.gui.controller.SelectParagraphAction;
import com.garridex.calnero.form.gui.controller.SelectWordAction;
import com.garridex.calnero.form.gui.controller.ShowHelpAction;
import com.garridex.calnero.form.gui.controller.SystemConfigAction;
import com.garridex.calnero.form.gui.controller.UnDoAction;
import com.garridex.calnero.form.gui.controller.UnderLineAction;
import com.garridex.calnero.form.gui.controller.UrlAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.text.html.HTML;

/**
 * Implements ActionListener only for the bean items built by initInsertMenu; every other item
 * carries its own AbstractAction.
 */
public class SysMenuBar extends JMenuBar implements ActionListener
{

  // file menu item list==============================
  public static final int FILE_NEWFILE = 0;
  /**
   * Indexes into filemenu. Each separator also takes an index, because JMenu counts separators
   * among its items, hence the + 2 steps. For example, FILE_OPENFILE is 1 + 2 = 3 because slot 2
   * of fileMenuItem is "-", and FILE_SAVE is 6 + 2 = 8 for the same reason.
   */
  public static final int FILE_NEWPROJECT = 1;
  public static final int FILE_OPENFILE = FILE_NEWPROJECT + 2;
  public static final int FILE_OPENSERVERFILE = FILE_OPENFILE + 1;
  public static final int FILE_OPENPROJECT = FILE_OPENSERVERFILE + 1;
  public static final int FILE_OPENSERVERPROJECT = FILE_OPENPROJECT + 1;
  public static final int FILE_SAVE = FILE_OPENSERVERPROJECT + 2;
  public static final int FILE_PROJECTSAVE = FILE_SAVE + 1;
  public static final int FILE_SAVEALL = FILE_PROJECTSAVE + 1;
  public static final int FILE_FILESAVEAS = FILE_SAVEALL + 2;
  public static final int FILE_SAVESERVER = FILE_FILESAVEAS + 2;
  public static final int FILE_CLOSE = FILE_SAVESERVER + 2;
  public static final int FILE_CLOSEALL = FILE_CLOSE + 1;
  public static final int FILE_PROJECTCLOSE = FILE_CLOSEALL + 1;
  /**
   * Resolves to 18 + 2 = 20, the I18N.121 label, which sits between two separators and before the
   * last item at slot 22.
   */
  public static final int FILE_PREVIEW = FILE_PROJECTCLOSE + 2;
  //==================================================

  // compile menu item list===========================
  public static final int COMPILE_FILE = 0;
  /**
   * The compile menu has no separators, so its indexes are plain positions.
   */
  public static final int COMPILE_FILEALL = 1;
  //==================================================

  //edit menu list===================================
  public static final int EDIT_UNDO = 0;
  public static final int EDIT_REDO = 1;
  /**
   * EDIT_CUT is 1 + 2 = 3 because slot 2 of editMenuItem is a separator; EDIT_SELECTALL is 6 + 2 =
   * 8 because slot 7 is one too.
   */
  public static final int EDIT_CUT = EDIT_REDO + 2;
  public static final int EDIT_COPY = EDIT_CUT + 1;
  public static final int EDIT_PASTE = EDIT_COPY + 1;
  public static final int EDIT_DELETE = EDIT_PASTE + 1;
  public static final int EDIT_SELECTALL = EDIT_DELETE + 2;
  public static final int EDIT_SPACE = EDIT_SELECTALL + 4;
  //==================================================

  //view menu list===================================
  public static final int VIEW_DISPLAYSTATE = 0;
  public static final int VIEW_DISPLAYMESSAGE = 1;
  public static final int VIEW_DISPLAYPROJECT = 2;
  /**
   * Slot 3 is the item the constructor hides.
   */
  public static final int VIEW_DISPLAYPROPERTY = 3;
  //==================================================

  //search menu list ================================
  public static final int SEARCH_FIND = 0;
  public static final int SEARCH_NEXT = 1;
  /**
   * Slot 2 is backed by a second SearchAction instance, not by a separate action class.
   */
  public static final int SEARCH_REPLACE = 2;
  //==================================================

  public static final int HELP_ABOUT = 0;

  /**
   * Index of the first insert item; it gets Shift+Enter in the constructor.
   */
  public static final int INSERT_BREAK = 0;

  /**
   * These start at 4 because slots 1 and 3 of toolsMenuItem are separators; the constructor
   * disables all three.
   */
  public static final int TOOL_OPENBYFRONTPAGE=4;
  public static final int TOOL_OPENBYDREAMWEAVER=5;
  public static final int TOOL_OPENBYULTRAEDIT=6;


  /**
   * These hold the same JMenu objects that FormDesigner exposes, so items built here appear
   * wherever those menus are used, and the constructor must clear them before refilling.
   */
  protected JMenu filemenu = FormDesigner.MENU_FILE;
  protected JMenu editmenu = FormDesigner.MENU_EDIT;
  protected JMenu searchmenu = FormDesigner.MENU_SEARCH;
  protected JMenu insertmenu = FormDesigner.MENU_INSERT;
  protected JMenu formatmenu = FormDesigner.MENU_FORMAT;
  protected JMenu viewmenu = FormDesigner.MENU_VIEW;
  protected JMenu toolsmenu = FormDesigner.MENU_TOOLS;
  protected JMenu compilemenu = FormDesigner.MENU_COMPILE;
  protected JMenu helpmenu = FormDesigner.MENU_HELP;


  /**
   * Read in order by initMenu: "-" becomes a separator and every other string becomes an item's
   * text, so this order must match fileCommand slot for slot. The labels at slots 8, 9, 12, 14 and
   * 16 are later overwritten by fileNameChanged and projectNameChanged.
   */
  private String[] fileMenuItem =
      {
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.55") + "...",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.69") + "...",
      "-",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.95") + "...",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.112") + "...",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.113") + "...",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.114") + "...",
      "-",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.115"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.116"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.117"),
      "-",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.118") + "...",
      "-",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.94"),
      "-",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.119"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.119") + "...",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.120"),
      "-",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.121"),
      "-",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.122")};

  /**
   * Matches editCommand slot for slot; separators at slots 2 and 7 account for the + 2 steps in
   * the EDIT_ constants.
   */
  private String[] editMenuItem =
      {
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.123"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.124"),
      "-",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.125"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.126"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.127"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.101"),
      "-",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.128"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.129"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.130"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.131")};

  /**
   * The first label uses key I18N.132, the same key setMenuText uses for the search menu title.
   */
  private String[] searchMenuItem =
      {I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.132") + "...",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.133"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.134") + "...",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.135") + "..."};

  /**
   * Matches insertCommand; none of these is a separator, so positions equal item indexes.
   */
  private String[] insertMenuItem =
      {I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.136"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.137"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.138") + "...",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.139"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.31")
  };

  /**
   * Separators at slots 4, 8 and 12 line up with the null entries in formatCommand.
   */
  private String[] formatMenuItem =
      {I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.140"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.141"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.142"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.15"),
      "-",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.16"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.18"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.17"),
      "-",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.143"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.144"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.145"),
      "-",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.146"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.147")};


  /**
   * Every label starts with "*", so initMenu turns each into a check box item that starts checked,
   * with the star removed from its text.
   */
  private String[] viewMenuItem =
      {"*" + I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.148"),
      "*" + I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.149"),
      "*" + I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.150"),
      "*" + I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.151")
  };

  /**
   * Each of the last three labels puts a fixed editor name in front of the I18N.155 text.
   */
  private String[] toolsMenuItem =
      {I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.152"),
      "-",
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.153"),
      "-",
      "FrontPage" + I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.155"),
      "DreamWeaver" + I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.155"),
      "UltraEdit" + I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.155")};

  private String[] compileMenuItem =
      {I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.91"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.156")};
  /**
   * The first label is the help title text with "FormDesigner" in front.
   */
  private String[] helpMenuItem =
      {"FormDesigner" + I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.157"),
      I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.158")};

  /**
   * Captured once at construction; actionPerformed fetches the context again from FormDesigner
   * instead of reading this field.
   */
  private CmdContext cmdContext = FormDesigner.getCmdContext();

  /**
   * Matched to fileMenuItem by index. Each null sits under a "-" label and is never read, because
   * initMenu handles separators before it touches the action array. Field initializers run before
   * the constructor body, so every action object already exists when initMenu runs.
   */
  private AbstractAction[] fileCommand =
  {
      new NewFileAction(),
      new NewProjectAction(),
      null,
      new OpenFileAction(),
      new OpenServerFileAction(),
      new OpenProjectAction(),
      new OpenServerProjectAction(),
      null,
      new SaveFileAction(),
      new SaveProjectAction(),
      new SaveAllAction(),
      null,
      new SaveAsFileAction(),
      null,
      new SaveServerAction(),
      null,
      new CloseCurrentFileAction(),

      new CloseFileAction(),
      new CloseProjectAction(),
      null,
      new PreviewInExploreAction(),
      null,
      new ExitAction()
  };

  /**
   * One action per check box label in viewMenuItem.
   */
  private AbstractAction[] viewCommand =
  {
      new DisplayStatePaneAction(), new DisplayMessagePaneAction(), new DisplayProjectPaneAction(),
      new DisplayPropertyPaneAction()
  };

  /**
   * The nulls at slots 1 and 3 sit under the separators in toolsMenuItem.
   */
  private AbstractAction[] toolsCommand =
  {
      new DbEnvironmentAction(),
      null,
      new SystemConfigAction(),
      null,
      new OpenByFrontPageAction(),
      new OpenByDreamWeaverAction(),
      new OpenByUltraEditAction()


  };

  /**
   * Slot 0 is ShowHelpAction; the constructor binds F1 to that slot.
   */
  private AbstractAction[] helpCommand =
  {
      new ShowHelpAction(),
      new AboutAction()};

  private AbstractAction[] compileCommand =
  {
      new CompileAction(), new CompileAllAction()};

  /**
   * Slots 0 and 2 are separate SearchAction instances, so the find item and the replace item run
   * the same action class.
   */
  private AbstractAction[] searchCommand = {
      new SearchAction(),
      new FindAgainAction(),
      new SearchAction(), //replace
      new GotoAction()};

  /**
   * Nulls at slots 2 and 7 match the separators in editMenuItem.
   */
  private AbstractAction[] editCommand =
  {
      new UnDoAction(),
      new ReDoAction(),
      null,
      new CutAction(),
      new CopyAction(),
      new PasteAction(),
      new DeleteAction(),
      null,
      new SelectAllAction(),
      new SelectParagraphAction(),
      new SelectLineAction(),
      new SelectWordAction()};

  /**
   * Five actions for five labels, with no separators.
   */
  private AbstractAction[] insertCommand =
  {
      new BreakAction(),
      new HrAction(),
      new InsertImageAction(),
      new UrlAction(),
      new InsertTableAction()
  };

  /**
   * ListAutomationAction and LayoutAction each take a Swing HTML.Tag, so one class serves several
   * items. UL is used twice, once for a list action and once for a layout action.
   */
  private AbstractAction[] formatCommand =
  {
      new FontSetAction(),
      new BoldAction(),
      new ItalicAction(),
      new UnderLineAction(),
      null,
      new AlignLeftAction(),
      new AlignCenterAction(),
      new AlignRightAction(),
      null,
      new ListAutomationAction(HTML.Tag.UL),
      new ListAutomationAction(HTML.Tag.OL),
      new LayoutAction(HTML.Tag.UL),
      null,
      new LayoutAction(HTML.Tag.BLOCKQUOTE),
      new LayoutAction(HTML.Tag.PRE)
  };
  //constructor====================
  public SysMenuBar()
  {
    // Titles and mnemonics apply to the menus themselves, so they do not depend on the items built
    // below.
    setMenuText();
    // to create all menus and before that to clear all menu
    filemenu.removeAll();
    // Each shared menu, like filemenu above, is emptied so that building another SysMenuBar does
    // not append a second copy of every item.
    editmenu.removeAll();
    searchmenu.removeAll();
    insertmenu.removeAll();
    formatmenu.removeAll();
    viewmenu.removeAll();
    toolsmenu.removeAll();
    compilemenu.removeAll();
    helpmenu.removeAll();

    // Items exist only after initMenu, so each menu's accelerators, visibility and enabled state
    // are set right after its own initMenu call, using the index constants.
    initMenu(filemenu, fileMenuItem, fileCommand);
    filemenu.getItem(FILE_NEWFILE).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK));
    filemenu.getItem(FILE_OPENFILE).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK));
    filemenu.getItem(FILE_SAVE).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
    // The server open-project, save and open-file items are shown only when FormDesigner is not
    // running stand-alone.
    filemenu.getItem(FILE_OPENSERVERPROJECT).setVisible(!FormDesigner.isStandAlone());
    filemenu.getItem(FILE_SAVESERVER).setVisible(!FormDesigner.isStandAlone());
    filemenu.getItem(FILE_OPENSERVERFILE).setVisible(!FormDesigner.isStandAlone());

    initMenu(editmenu, editMenuItem, editCommand);
    editmenu.getItem(EDIT_UNDO).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK));
    editmenu.getItem(EDIT_UNDO).setMnemonic('U');

    // Redo takes the undo key with Shift added, Ctrl+Shift+Z.
    editmenu.getItem(EDIT_REDO).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
    editmenu.getItem(EDIT_REDO).setMnemonic('R');

    editmenu.getItem(EDIT_CUT).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK));
    editmenu.getItem(EDIT_CUT).setMnemonic('T');

    editmenu.getItem(EDIT_COPY).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
    editmenu.getItem(EDIT_COPY).setMnemonic('C');

    editmenu.getItem(EDIT_PASTE).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
    editmenu.getItem(EDIT_PASTE).setMnemonic('P');

    editmenu.getItem(EDIT_SELECTALL).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));

    initMenu(searchmenu, searchMenuItem, searchCommand);
    searchmenu.getItem(SEARCH_FIND).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK));
    // F3 works with no modifier key.
    searchmenu.getItem(SEARCH_NEXT).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
    searchmenu.getItem(SEARCH_REPLACE).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));

    initMenu(insertmenu, insertMenuItem, insertCommand);
    initMenu(formatmenu, formatMenuItem, formatCommand);
    initMenu(viewmenu, viewMenuItem, viewCommand);
    // The property pane item is built and keeps its action but is not shown.
    viewmenu.getItem(VIEW_DISPLAYPROPERTY).setVisible(false);
    initMenu(toolsmenu, toolsMenuItem, toolsCommand);
    toolsmenu.getItem(TOOL_OPENBYDREAMWEAVER).setEnabled(false);
    toolsmenu.getItem(TOOL_OPENBYFRONTPAGE).setEnabled(false);
    toolsmenu.getItem(TOOL_OPENBYULTRAEDIT).setEnabled(false);
    initMenu(compilemenu, compileMenuItem, compileCommand);
    // Compile-all starts disabled; projectNameChanged enables it again when it receives a
    // non-blank project name.
    compilemenu.getItem(COMPILE_FILEALL).setEnabled(false);
    initMenu(helpmenu, helpMenuItem, helpCommand);
    // F1 lands on help slot 0, the item backed by ShowHelpAction.
    helpmenu.getItem(HELP_ABOUT).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    insertmenu.getItem(INSERT_BREAK).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,KeyEvent.SHIFT_MASK));

    // These four menus start with every item disabled. setMenuEnabled is public, so code outside
    // this class can switch them back on.
    setMenuEnabled(editmenu, false);
    setMenuEnabled(searchmenu, false);
    setMenuEnabled(insertmenu, false);
    setMenuEnabled(formatmenu, false);
    // An empty name sends both name handlers into their blank case, so labels get no quotes and
    // the file and project items start disabled.
    fileNameChanged("");
    filemenu.getItem(FILE_PREVIEW).setEnabled(false);
    projectNameChanged("");
    // to add all menus to menu bar
    add(filemenu);
    // The order of the add calls is the left-to-right order of the menus on the bar.
    add(editmenu);
    add(searchmenu);
    add(insertmenu);
    add(formatmenu);
    add(viewmenu);
    add(toolsmenu);
    add(compilemenu);
    add(helpmenu);
  }


  /**
   * Each title gets its mnemonic letter appended in parentheses; for example, the file title ends
   * in "(F)" and Alt+F opens it. The compile title uses key I18N.91, the same text as the first
   * compile item.
   */
  private void setMenuText()
  {
    filemenu.setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.33") + "(F)");
    filemenu.setMnemonic('F');
    editmenu.setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.159") + "(E)");
    editmenu.setMnemonic('E');
    searchmenu.setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.132") + "(S)");
    searchmenu.setMnemonic('S');
    insertmenu.setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.111") + "(I)");
    insertmenu.setMnemonic('I');
    formatmenu.setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.160") + "(O)");
    formatmenu.setMnemonic('O');
    viewmenu.setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.161") + "(W)");
    viewmenu.setMnemonic('W');
    toolsmenu.setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.162") + "(T)");
    toolsmenu.setMnemonic('T');
    compilemenu.setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.91") + "(C)");
    compilemenu.setMnemonic('C');
    helpmenu.setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.157") + "(H)");
    helpmenu.setMnemonic('H');
  }

  // "-" adds a separator, a leading "\" a submenu, a leading "*" a check box item
  private void initMenu(JMenu menu, String[] menuItems, AbstractAction[] actions)
  {
    if (menu == null)
    {
      menu = new JMenu();
    }
    // The submenu branch below advances i itself, so the loop index is shared with it.
    for (int i = 0; i < menuItems.length; i++)
    {
      // A separator uses one slot in the label array, the action array and the menu, which is what
      // the + 2 steps in the index constants rely on.
      if (menuItems[i].equals("-"))
      {
        menu.addSeparator();
        continue;
      }
      else
      {
        // The text after the backslash is split on commas: the first token becomes the submenu
        // title and each later token becomes a child item.
        if (menuItems[i].startsWith("\\"))
        {
          StringTokenizer menuTokenizer = new StringTokenizer(menuItems[i].substring(1), ",");
          JMenu submenu = new JMenu(menuTokenizer.nextToken());
          while (menuTokenizer.hasMoreTokens())
          {
            // Each child takes the action at the current index and then moves i on, and the loop's
            // own increment skips one more slot. For example, "\\T,A,B" at slot 3 binds A to
            // actions[3] and B to actions[4], leaves i at 5, and the next label read is slot 6.
            // The menu gains only one item for those three slots, so any index constant after a
            // submenu would no longer match array positions.
            JMenuItem menuItem = new JMenuItem(actions[i]);
            menuItem.setText(menuTokenizer.nextToken());
            submenu.add(menuItem);
            i++;
          }
          menu.add(submenu);
        }
        else if (menuItems[i].startsWith("*"))
        {
          // The check box takes its behaviour from the action and its text from the label, and
          // starts checked.
          JCheckBoxMenuItem jcheckBoxMenu = new JCheckBoxMenuItem(actions[i]);
          jcheckBoxMenu.setText(menuItems[i].substring(1));
          jcheckBoxMenu.setState(true);
          menu.add(jcheckBoxMenu);
        }
        else
        {
          // setText replaces the action's name on this item, so the text shown always comes from
          // the label arrays.
          JMenuItem newItem = new JMenuItem(actions[i]);
          newItem.setText(menuItems[i]);
          menu.add(newItem);
        }
      }
    }

  }


  private void initReopenMenu(JMenu reopenMenu, String[] reopenItems)
  {}
  //insert component list in menu, grouped by bean type
  void initInsertMenu(FormBeanInfo[] beans)
  {
    // With a null array, nothing is added.
    if (beans != null)
    {
      // One submenu per distinct bean type; menuItem is sized to the bean count.
      JMenu[] comMenus = new JMenu[getBeanType(beans).size()];
      JMenuItem[] menuItem = new JMenuItem[beans.length];
      // getBeanType rebuilds its list on every call, and its first-appearance order sets the order
      // of the submenus.
      for (int i = 0; i < getBeanType(beans).size(); i++)
      {
        comMenus[i] = new JMenu(getBeanType(beans).get(i).toString());
        // Every pass builds a fresh item for every bean but keeps only the beans whose type
        // matches this pass, so each bean lands in exactly one submenu. For example, types A, B, A
        // put beans 0 and 2 under A and bean 1 under B.
        for (int j = 0; j < beans.length; j++)
        {
          menuItem[j] = new JMenuItem();
          menuItem[j].setText(beans[j].getBeanDisplayName());
          // The bean name travels as the action command and is read back in actionPerformed.
          menuItem[j].setActionCommand(beans[j].getBeanName());
          menuItem[j].addActionListener(this);
          String beanType = beans[j].getBeanType();
          // A null or blank type falls back to the same I18N.32 label that getBeanType uses; if
          // the two fallbacks differed, the bean would match no submenu.
          if (beanType == null)
          {
            beanType = I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.32");
          }
          else if (beanType.trim().length() == 0)
          {
            beanType = I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.32");
          }
          if (beanType.equals(getBeanType(beans).get(i).toString()))
          {
            comMenus[i].add(menuItem[j]);
          }
        }
        // Each group is appended after the existing insert items, with a separator in front.
        insertmenu.addSeparator();
        insertmenu.add(comMenus[i]);
      }
    }
  }

  public void fileNameChanged(String fileName)
  {
    // fileName must not be null, since trim is called on it. "a.html" gives a label like prefix +
    // "\"a.html\"" + suffix; a blank name adds no quotes.
    String quote = (fileName.trim().length() == 0) ? "" : "\"";
    filemenu.getItem(FILE_SAVE).setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.172") + quote
        + fileName + quote + I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.115"));
    filemenu.getItem(FILE_FILESAVEAS).setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.172") + quote + fileName
                                              + quote +
                                              I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.118") + "...");
    filemenu.getItem(FILE_SAVESERVER).setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.163") + quote + fileName
                                              + quote +
                                              I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.164"));

    // The close label adds two keys, I18N.1190 and I18N.119, after the quoted name.
    filemenu.getItem(FILE_CLOSE).setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.172") + quote +
                                         fileName + quote +
                                         I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.1190") +
                                         I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.119"));
    compilemenu.getItem(COMPILE_FILE).setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.165") + quote +
                                              fileName + quote);
    // A blank name disables every item in setFileMenuEnable; any other name enables them.
    setFileMenuEnable(!(fileName.trim().length() == 0));

  }

  public void projectNameChanged(String projectName)
  {
    // Same quoting rule as fileNameChanged: quotes are added only around a non-blank name, and
    // null is not accepted.
    String quote = (projectName.trim().length() == 0) ? "" : "\"";
    filemenu.getItem(FILE_PROJECTSAVE).setText(I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.116") +
                                               quote + projectName + quote +
                                               I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.173"));

    // Only the project save item is relabelled, but all three project items follow the blank or
    // non-blank result.
    setProjectMenuEnable(!(projectName.trim().length() == 0));
  }

  /**
   * Save-all, close-all, preview and compile-file follow the file name here, not the project name.
   */
  private void setFileMenuEnable(boolean enabled)
  {
    filemenu.getItem(FILE_SAVE).setEnabled(enabled);
    filemenu.getItem(FILE_SAVEALL).setEnabled(enabled);
    filemenu.getItem(FILE_FILESAVEAS).setEnabled(enabled);
    filemenu.getItem(FILE_SAVESERVER).setEnabled(enabled);
    filemenu.getItem(FILE_CLOSE).setEnabled(enabled);
    filemenu.getItem(FILE_CLOSEALL).setEnabled(enabled);
    filemenu.getItem(FILE_PREVIEW).setEnabled(enabled);
    compilemenu.getItem(COMPILE_FILE).setEnabled(enabled);
  }

  /**
   * Compile-all is tied to the project here, so a non-blank project name enables it even though
   * the constructor disabled it.
   */
  private void setProjectMenuEnable(boolean enabled)
  {
    filemenu.getItem(FILE_PROJECTSAVE).setEnabled(enabled);
    filemenu.getItem(FILE_PROJECTCLOSE).setEnabled(enabled);
    compilemenu.getItem(COMPILE_FILEALL).setEnabled(enabled);
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // Only bean items from initInsertMenu register this listener. The bean name from the action
    // command is stored in the command context first, and then the same event is passed to a new
    // InsertAction.
    FormDesigner.getCmdContext().setComponentName(e.getActionCommand());
    (new InsertAction()).actionPerformed(e);
  }

/**
 * Collects distinct bean types in first-appearance order, skips null array entries, and maps a
 * null or blank type to the I18N.32 label. For example, types "A", null, "A", " " give ["A",
 * I18N.32 text].
 */
private Vector getBeanType(FormBeanInfo[] beans)
  {
    Vector beanTypes = new Vector();
    if (beans != null)
    {
      for (int i = 0; i < beans.length; i++)
      {
        if (beans[i] != null)
        {
          String beanType = beans[i].getBeanType();
          if (beanType == null)
          {
            beanType = I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.32");
          }
          else if (beanType.trim().length() == 0)
          {
            beanType = I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.32");
          }
          // contains compares by equals, so "A" and "A " count as two different types.
          if (!beanTypes.contains(beanType))
          {
            beanTypes.add(beanType);
          }
        }
      }
    }
    return beanTypes;
  }

  /**
   * A null menu is ignored.
   */
  public void setMenuEnabled(JMenu menu, boolean enabled)
  {
    if (menu != null)
    {
      for (int i = 0; i < menu.getItemCount(); i++)
      {
        // Swing's JMenu.getItem returns null for separator slots, so this check skips them while
        // getItemCount still counts them.
        if (menu.getItem(i) != null)
        {
          menu.getItem(i).setEnabled(enabled);
        }
      }
    }
  }

  /**
   * Returns a menu item that opens the JavaHelp set, or null if any step throws.
   */
  private JMenuItem startJavaHelp()
  {
    JMenuItem mi = null;
    try
    {
      try
      {
        // The help set is read from help/help.hs under FormDesigner.USER_DIR, through a file URL.
        URL url = new URL("file:/" + FormDesigner.USER_DIR + "/help/help.hs");
        HelpSet hs = new HelpSet(null, url);
        hs.setTitle("FormDesigner"+I18N.I18NTools.getString("com.garridex.calnero.form","I18N.157"));
        HelpBroker hb = hs.createHelpBroker();
        mi = new JMenuItem("FormDesigner"+I18N.I18NTools.getString("com.garridex.calnero.form", "I18N.157"));
        // CSH.DisplayHelpFromSource shows the broker's help when the item is clicked.
        mi.addActionListener(new     CSH.DisplayHelpFromSource(hb));
        return   mi;
      }
      catch (Exception ee)
      {
        // For an Exception, a message dialog is shown over the main frame and mi stays null; other
        // Throwables are caught without any message.
        JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                      I18N.I18NTools.getString("com.garridex.calnero.form","I18N.166"));
      }
    }
  catch(Throwable t) {
  }
  return mi;
 }

}
