/*
 * Builds the application's Swing menu bar from fixed arrays of PDCCommand actions, one array per
 * top-level menu. The constructor runs jbInit, which sets the localized menu titles and turns each
 * command array into menu entries through addMenuItem. It then uses the public index constants to
 * reach particular entries and set their accelerators, mnemonics and starting disabled state.
 * addMenuItem returns a JComponent array that runs parallel to its command array, so one index
 * constant picks the same slot in both. modelNameChanged later relabels three File entries, so it
 * relies on those arrays already having been built.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCAboutCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCActivityPropertyCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCAutoAddXPCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCCloseAllModelCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCCloseModelCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCCopyCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCCutCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCDeleteCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCFImportCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCFNewModelCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCFOpenCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCFSaveAllCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCFSaveAsCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCFSaveCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCFormToolCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCGoAfterLayerCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCGoBeforeLayerCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCGoParentLayerCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCHelpCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCLoadJarCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCLogOffCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCLogOnCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCModelPropertyCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCPasteCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCPrintCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCProcessPropertyCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCProcessValidateCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCRedoCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCSaveGif;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCSearchCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCSelectAllCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCSeparatorCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCSetBKColorCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCSetFontCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCShowDragCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCShowGrid;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCShowLabelCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCTransitionPropertyCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCUndoCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCXinpaixiangPropertyCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCZoomInCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCZoomOutCommand;

import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The index constants below and the public item arrays together let a caller reach one entry, for
 * example fileMenuItem[FILE_SAVE]. The item arrays stay null until jbInit has filled them.
 */
public class MainFrameMenuBar
    extends JMenuBar {

  /***************************标示文件菜单的位置****************************/
  public final static int FILE_NEWMODEL = 0;
  /**
   * File positions are slots in fileCommand and fileMenuItem, and separator entries are counted as
   * slots. Adding or removing any entry in fileCommand therefore shifts every later slot, and
   * these values have to move with it.
   */
  public final static int FILE_IMPORT = 2;
  public final static int FILE_OPEN = 3;
  public final static int FILE_SAVE = 4;
  public final static int FILE_SAVEAS = 5;
  public final static int FILE_SAVEALL = 6;
  /**
   * The value 8 follows Save at 4, Save As at 5, Save All at 6 and the separator at slot 7.
   */
  public final static int FILE_CLOSE_MODEL = 8;
  public final static int FILE_CLOSE_ALLMODEL = 9;
  /**
   * The image-export entry sits at 11, after the separator in slot 10; Print follows directly at
   * 12.
   */
  public final static int FILE_OUT_GIF = 11;
  public final static int FILE_PRINT = 12;
  /**
   * The log-on entry comes after the separator in slot 13 of fileCommand.
   */
  public final static int FILE_LOGON = 14;
  public final static int FILE_LOGOFF = 15;
  public final static int FILE_EXIT = 16;


  /***************************标示编辑菜单的位置****************************/
  public final static int EDIT_UNDO = 0;
  public final static int EDIT_REDO = 1;
  /**
   * Cut is at 3 because slot 2 of editCommand holds the separator that follows Undo and Redo.
   */
  public final static int EDIT_CUT = 3;
  public final static int EDIT_COPY = 4;
  public final static int EDIT_PASTE = 5;
  public final static int EDIT_DELETE = 6;
  /**
   * Slot 7 is the separator between Delete and Select All.
   */
  public final static int EDIT_SELECTALL = 8;
  /**
   * Search is the last entry, at 10, after the separator in slot 9. editCommand holds 11 entries
   * in all.
   */
  public final static int EDIT_SEARCH = 10;

  /****************************标示显示菜单的位置****************************/
  public final static int VIEW_ZOOMIN = 0;
  public final static int VIEW_ZOOMOUT = 1;
  /**
   * Slot 2 of viewCommand is a separator, so the three layer-navigation entries occupy 3, 4 and 5.
   */
  public final static int VIEW_PARENT = 3;
  public final static int VIEW_BEFORE = 4;
  public final static int VIEW_AFTER = 5;
  /**
   * Slot 6 is another separator. The four display-toggle entries from 7 to 10 close the View menu.
   */
  public final static int VIEW_GRID = 7;
  public final static int VIEW_DRAG = 8;
  public final static int VIEW_LABEL = 9;
  public final static int VIEW_AUTOXP = 10;

  /***************************标示格式菜单的位置****************************/
  public final static int FORMAT_FONT = 0;
  public final static int FORMAT_BACKGROUND = 1;

  /***************************标示属性菜单的位置****************************/
  public final static int PROPERTY_MODEL = 0;
  /**
   * The PROPERTY_ values index both modelCommand and modelMenuItem. jbInit first applies them to
   * modelCommand, before modelMenuItem has been built.
   */
  public final static int PROPERTY_PROCESS = 1;
  public final static int PROPERTY_ACTIVITY = 2;
  public final static int PROPERTY_TRANSITION = 3;
  public final static int PROPERTY_XINPAI = 4;

  /***************************标示应用菜单的位置****************************/
  public final static int TOOL_OPENFORM = 0;
  /**
   * toolCommand contains no separators, so tool positions are simply the order of its entries.
   */
  public final static int TOOL_PROCESSCHECK = 1;

  //装入Jar包
  public final static int TOOL_LOADJAR = 2;

  /***************************标示关于菜单的位置****************************/
  public final static int HELP_HELP = 0;
  /**
   * Help has two entries and no separator, so its positions are 0 and 1.
   */
  public final static int HELP_ABOUT = 1;

  /*******************************主框架********************************/
  private ProcessDefApplet theProcessDefApplet = null;

  /*******************************主菜单********************************/
  private JMenu fileMenu = new JMenu();
  private JMenu editMenu = new JMenu();
  private JMenu viewMenu = new JMenu();
  private JMenu formatMenu = new JMenu();
  private JMenu modelMenu = new JMenu();
  private JMenu toolMenu = new JMenu();
  private JMenu helpMenu = new JMenu();
  private JMenu lookAndFeelMenu = new JMenu();
  ButtonGroup btnGroup = new ButtonGroup();

  /**
   * Runs parallel to fileCommand. It is filled by jbInit and is null until then. Each slot holds
   * either the separator component or the menu item Swing built for that command.
   */
  public JComponent[] fileMenuItem;
  /**
   * Field initializers run before the constructor body, so these commands already exist when
   * jbInit runs. Labels come from I18NTools lookups keyed by this package name, except the import
   * entry: its text is a literal, so it stays the same in every locale. Each PDCSeparatorCommand
   * takes a slot of its own and becomes a separator in the menu.
   */
  private PDCCommand[] fileCommand = new PDCCommand[] {
      new
      PDCFNewModelCommand(I18NTools.
                          getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.196")),
      new PDCFImportCommand("导入外部模型"), new PDCSeparatorCommand(),

      new PDCFOpenCommand(I18NTools
                          .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.197")),
      new PDCFSaveCommand(I18NTools
                          .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.198")),
      new PDCFSaveAsCommand(I18NTools
                            .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.199")),
      new PDCFSaveAllCommand(I18NTools
                             .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.200")), new PDCSeparatorCommand(),
      new PDCCloseModelCommand(I18NTools
                               .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.201")),
      new PDCCloseAllModelCommand(I18NTools
                                  .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.202")), new PDCSeparatorCommand(),
      new PDCSaveGif(I18NTools
                     .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.exportfiletogif")),

      new PDCPrintCommand(I18NTools
                          .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.204")), new PDCSeparatorCommand(),
      new PDCLogOnCommand(I18NTools
                          .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.205")),
      new PDCLogOffCommand(I18NTools
                           .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.206"))};
  /**
   * Filled by jbInit, which gives every non-separator edit entry both a keyboard accelerator and a
   * mnemonic.
   */
  public JComponent[] editMenuItem;
  /**
   * Each label gets a bracketed letter suffix, such as "(U)" for Undo. The mnemonic that jbInit
   * sets on that entry uses the same letter, so the key is visible in the label whatever the
   * translated text says.
   */
  private PDCCommand[] editCommand = {
      new PDCUndoCommand(I18NTools
                         .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.207") + "(U)"),
      new PDCRedoCommand(I18NTools
                         .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.208") + "(R)"),
      new PDCSeparatorCommand(),
      new PDCCutCommand(I18NTools
                        .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.209") + "(T)"),
      new PDCCopyCommand(I18NTools
                         .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.210") + "(C)"),
      new PDCPasteCommand(I18NTools
                          .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.211") + "(P)"),
      new PDCDeleteCommand(I18NTools
                           .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.117") + "(D)"),
      new PDCSeparatorCommand(),
      new PDCSelectAllCommand(I18NTools
                              .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.212") + "(A)"),
      new PDCSeparatorCommand(),
      new PDCSearchCommand(I18NTools
                           .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.213") + "(S)")
  };
  /**
   * Filled by jbInit; view entries receive mnemonics only, with no accelerators.
   */
  public JComponent[] viewMenuItem;
  /**
   * Suffix letters match the lowercase mnemonics set later in jbInit, for example "(I)" and 'i'
   * for zoom in. setMnemonic(char) maps a to z onto the same key codes as A to Z, so the case
   * difference does not matter.
   */
  private PDCCommand[] viewCommand = {
      new PDCZoomInCommand(I18NTools
                           .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.214") + "(I)"),
      new PDCZoomOutCommand(I18NTools
                            .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.215") + "(O)"),
      new PDCSeparatorCommand(),
      new PDCGoParentLayerCommand(I18NTools
                                  .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.216") + "(P)"),
      new PDCGoBeforeLayerCommand(I18NTools
                                  .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.217") + "(B)"),
      new PDCGoAfterLayerCommand(I18NTools
                                 .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.218") + "(A)"),
      new PDCSeparatorCommand(),
      new PDCShowGrid(I18NTools
                      .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.219") + "(G)"),
      new PDCShowDragCommand(I18NTools
                             .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.220") + "(D)"),
      new PDCShowLabelCommand(I18NTools
                              .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.221") + "(L)"),
      new PDCAutoAddXPCommand(I18NTools
                              .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.222") + "(X)")
  };
  public JComponent[] formatMenuItem;
  /**
   * Two entries with no separator, so FORMAT_FONT and FORMAT_BACKGROUND are simply 0 and 1.
   */
  private PDCCommand[] formatCommand = {
      new PDCSetFontCommand(I18NTools
                            .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.223") + "(F)"),
      new PDCSetBKColorCommand(I18NTools
                               .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.224") + "(B)")};
  public JComponent[] modelMenuItem;
  /**
   * jbInit disables all five property commands before their items are built, so the Model menu
   * starts with every entry greyed out. The items are created from these Action objects, so
   * enabling a command later also enables its item.
   */
  private PDCCommand[] modelCommand =
      {
      new PDCModelPropertyCommand(I18NTools
                                  .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.225") + "(M)"),
      new PDCProcessPropertyCommand(I18NTools
                                    .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.226") + "(P)"),
      new PDCActivityPropertyCommand(I18NTools
                                     .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.85") + "(A)"),
      new PDCTransitionPropertyCommand(I18NTools
                                       .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.227") + "(T)"), new PDCXinpaixiangPropertyCommand(I18NTools
      .getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                 "I18N.228") + "(X)")
  };

  public JComponent[] toolMenuItem;
  /**
   * The Jar-loading entry uses literal text rather than an I18N lookup, and it has no bracketed
   * suffix letter. jbInit still assigns it mnemonic 'l'.
   */
  private PDCCommand[] toolCommand = {
      new PDCFormToolCommand(I18NTools
                             .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.515") + "(F)"),
      new PDCProcessValidateCommand(I18NTools
                                    .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.230") + "(C)")
      ,
      new PDCLoadJarCommand("装入Jar...")
  };
  public JComponent[] helpMenuItem;
  /**
   * The "(H)" and "(A)" suffixes match the mnemonics 'h' and 'a' that jbInit assigns to these two
   * entries.
   */
  private PDCCommand[] helpCommand = {
      new PDCHelpCommand(I18NTools
                         .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.514") + "(H)"),
      new PDCAboutCommand(I18NTools
                          .getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.0") + "(A)")};

  /**
   * Every command object already exists here, so jbInit only builds Swing components from them. If
   * jbInit throws, the only trace is a console line. The bar then keeps whatever menus and item
   * arrays were set before the failure, and later calls such as modelNameChanged depend on how far
   * it got.
   */
  public MainFrameMenuBar() {
    try {
      jbInit();
    } catch (Exception ex) {
      System.out.println("MainFrameMenuBar init is error!");
    }
  }

  /**
   * 为菜单显示设置标签和热键
   */
  public void setMenuText() {
    // Each title is the looked-up text plus the mnemonic letter in brackets, and setMnemonic binds
    // Alt plus that letter to open the menu. Swing underlines the first occurrence of the letter
    // in the title, ignoring case, and that occurrence can fall inside the translated text before
    // the bracket.
    fileMenu.setText(I18NTools
                     .getString(
    "com.garridex.calnero.process.processdefinitionclient.mainframe",
    "I18N.520") + "(F)");
    fileMenu.setMnemonic('F');

    editMenu.setText(I18NTools
                     .getString(
    "com.garridex.calnero.process.processdefinitionclient.mainframe",
    "I18N.232") + "(E)");
    editMenu.setMnemonic('E');

    viewMenu.setText(I18NTools
                     .getString(
    "com.garridex.calnero.process.processdefinitionclient.mainframe",
    "I18N.233") + "(V)");
    viewMenu.setMnemonic('V');

    formatMenu.setText(I18NTools
                       .getString(
    "com.garridex.calnero.process.processdefinitionclient.mainframe",
    "I18N.234") + "(R)");
    formatMenu.setMnemonic('R');

    modelMenu.setText(I18NTools
                      .getString(
    "com.garridex.calnero.process.processdefinitionclient.mainframe",
    "I18N.235") + "(M)");
    modelMenu.setMnemonic('M');

    toolMenu.setText(I18NTools
                     .getString(
    "com.garridex.calnero.process.processdefinitionclient.mainframe",
    "I18N.236") + "(T)");
    toolMenu.setMnemonic('T');

    helpMenu.setText(I18NTools.
                     getString(
    "com.garridex.calnero.process.processdefinitionclient.mainframe",
    "I18N.231") + "(H)");
    helpMenu.setMnemonic('H');

    lookAndFeelMenu.setText(I18NTools
                            .getString(
    "com.garridex.calnero.process.processdefinitionclient.mainframe",
    "I18N.237"));
  }

  /**
   * Relabels Save, Save As and Close so they name the current model. For modelName order, Save
   * reads the I18N.238 text followed by "order" in quotes, while Save As puts the quoted name
   * first and ends with "...". The name is concatenated as given, so null appears as the word
   * null. Enabled state and accelerators are left unchanged. The method casts slots 4, 5 and 8 of
   * fileMenuItem to JMenuItem, so jbInit must have finished first; before that, fileMenuItem is
   * null and the call fails with a NullPointerException.
   */
  public void modelNameChanged(String modelName) {
    ( (JMenuItem) fileMenuItem[FILE_SAVE]).setText(
        I18NTools
        .getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.238")
        + "\"" + modelName + "\"");
    ( (JMenuItem) fileMenuItem[FILE_SAVEAS]).setText(
        "\"" +
        modelName +
        "\"" +
        I18NTools
        .getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.239") + "...");
    ( (JMenuItem) fileMenuItem[FILE_CLOSE_MODEL]).setText(
        I18NTools
        .getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.240")
        + "\"" + modelName + "\"");

  }

  /**
   * Walks the commands in order and appends one entry per command, so the menu order and the
   * returned array order both match the command array order. An empty command array adds nothing
   * and returns an empty array.
   */
  private JComponent[] addMenuItem(JMenu menu, PDCCommand[] command) {
    JComponent[] item = new JComponent[command.length];
    for (int i = 0; i < command.length; i++) {
      // The separator flag is tested first, so a command that reports both separator and
      // check-item becomes a separator.
      if (command[i].isSeparator()) {
        JMenuSeparator separator = new JMenuSeparator();
        menu.add(separator);
        item[i] = separator;
      }
      else if (command[i].isCheckItem()) {
        // Built explicitly because JMenu.add(Action) would create a plain JMenuItem. The tick is
        // seeded from getState, and menu.add returns the same component, which is the one the
        // array keeps.
        JCheckBoxMenuItem menuitem = new JCheckBoxMenuItem(command[i]);
        menuitem.setState(command[i].getState());
        item[i] = menu.add(menuitem);
      }
      else {
        // JMenu.add(Action) creates a JMenuItem bound to the command, so its text and enabled
        // state follow the command. The returned item is stored so jbInit can attach accelerators
        // and mnemonics to it.
        item[i] = menu.add(command[i]);
      }
    }
    return item;
  }

  /**
   * Order matters here. An item array exists only after addMenuItem has run for its menu, so each
   * block of accelerator and mnemonic calls comes after that call. Menus are attached to the bar
   * last.
   */
  private void jbInit() throws Exception {
    System.out.print(".");
    setMenuText();
    // Save, Save As, Save All and both Close entries start disabled on the components themselves,
    // not on their commands. Their accelerators and mnemonics are assigned further down, after the
    // Edit block: Ctrl+N, Ctrl+O, Ctrl+S, Ctrl+F4, and Ctrl+Shift+F4 for closing all.
    fileMenuItem = addMenuItem(fileMenu, fileCommand);
    ( (JMenuItem) fileMenuItem[FILE_SAVE]).setEnabled(false);
    ( (JMenuItem) fileMenuItem[FILE_SAVEAS]).setEnabled(false);
    ( (JMenuItem) fileMenuItem[FILE_SAVEALL]).setEnabled(false);
    ( (JMenuItem) fileMenuItem[FILE_CLOSE_MODEL]).setEnabled(false);
    ( (JMenuItem) fileMenuItem[FILE_CLOSE_ALLMODEL]).setEnabled(false);
    // Model entries are disabled through their commands instead, before modelMenuItem exists. The
    // items built later from these Action objects pick up the disabled state.
    modelCommand[PROPERTY_MODEL].setEnabled(false);
    modelCommand[PROPERTY_PROCESS].setEnabled(false);
    modelCommand[PROPERTY_ACTIVITY].setEnabled(false);
    modelCommand[PROPERTY_TRANSITION].setEnabled(false);
    modelCommand[PROPERTY_XINPAI].setEnabled(false);

    // Modifier masks are combined by addition: CTRL_MASK is 2 and SHIFT_MASK is 1, so Redo's
    // modifiers are 3, giving Ctrl+Shift+Z beside Undo's Ctrl+Z. Delete uses modifiers 0, meaning
    // the bare key. Search uses the stroke parsed from "F3", also with no modifiers.
    editMenuItem = addMenuItem(editMenu, editCommand);
    ( (JMenuItem) editMenuItem[EDIT_UNDO]).setAccelerator(KeyStroke.
        getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK));
    ( (JMenuItem) editMenuItem[EDIT_UNDO]).setMnemonic('U');
    ( (JMenuItem) editMenuItem[EDIT_REDO]).setAccelerator(KeyStroke.
        getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK));
    ( (JMenuItem) editMenuItem[EDIT_REDO]).setMnemonic('R');
    ( (JMenuItem) editMenuItem[EDIT_CUT]).setAccelerator(KeyStroke.
        getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK));
    ( (JMenuItem) editMenuItem[EDIT_CUT]).setMnemonic('T');
    ( (JMenuItem) editMenuItem[EDIT_COPY]).setAccelerator(KeyStroke.
        getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
    ( (JMenuItem) editMenuItem[EDIT_COPY]).setMnemonic('C');
    ( (JMenuItem) editMenuItem[EDIT_PASTE]).setAccelerator(KeyStroke.
        getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
    ( (JMenuItem) editMenuItem[EDIT_PASTE]).setMnemonic('P');
    ( (JMenuItem) editMenuItem[EDIT_DELETE]).setAccelerator(KeyStroke.
        getKeyStroke(KeyEvent.VK_DELETE, 0));
    ( (JMenuItem) editMenuItem[EDIT_DELETE]).setMnemonic('D');
    ( (JMenuItem) editMenuItem[EDIT_SELECTALL]).setAccelerator(KeyStroke.
        getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));
    ( (JMenuItem) editMenuItem[EDIT_SELECTALL]).setMnemonic('A');
    ( (JMenuItem) editMenuItem[EDIT_SEARCH]).setAccelerator(KeyStroke.
        getKeyStroke("F3"));
    ( (JMenuItem) editMenuItem[EDIT_SEARCH]).setMnemonic('S');

    ( (JMenuItem) fileMenuItem[FILE_NEWMODEL]).setAccelerator(KeyStroke.
        getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK));
    ( (JMenuItem) fileMenuItem[FILE_NEWMODEL]).setMnemonic('N');
    ( (JMenuItem) fileMenuItem[FILE_SAVE]).setAccelerator(KeyStroke.
        getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
    ( (JMenuItem) fileMenuItem[FILE_SAVE]).setMnemonic('S');
    ( (JMenuItem) fileMenuItem[FILE_CLOSE_MODEL]).setAccelerator(KeyStroke.
        getKeyStroke(KeyEvent.VK_F4, KeyEvent.CTRL_MASK));
    ( (JMenuItem) fileMenuItem[FILE_CLOSE_MODEL]).setMnemonic('c');
    ( (JMenuItem) fileMenuItem[FILE_CLOSE_ALLMODEL]).setAccelerator(KeyStroke.
        getKeyStroke(KeyEvent.VK_F4, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK));
    ( (JMenuItem) fileMenuItem[FILE_CLOSE_ALLMODEL]).setMnemonic('o');
    ( (JMenuItem) fileMenuItem[FILE_OPEN]).setAccelerator(KeyStroke.
        getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK));
    ( (JMenuItem) fileMenuItem[FILE_OPEN]).setMnemonic('e');

    // Process check first gets F9 and mnemonic 'p'. The setMnemonic('c') call further down
    // replaces 'p', so 'c', which matches the label's "(C)" suffix, is the mnemonic that remains.
    toolMenuItem = addMenuItem(toolMenu, toolCommand);
    ( (JMenuItem) toolMenuItem[TOOL_PROCESSCHECK]).setAccelerator(KeyStroke.
        getKeyStroke("F9"));
    ( (JMenuItem) toolMenuItem[TOOL_PROCESSCHECK]).setMnemonic('p');

    // The model commands are already disabled at this point, so modelMenuItem starts out with
    // disabled items.
    viewMenuItem = addMenuItem(viewMenu, viewCommand);
    formatMenuItem = addMenuItem(formatMenu, formatCommand);
    modelMenuItem = addMenuItem(modelMenu, modelCommand);
    helpMenuItem = addMenuItem(helpMenu, helpCommand);

    ( (JMenuItem) viewMenuItem[VIEW_ZOOMIN]).setMnemonic('i');
    ( (JMenuItem) viewMenuItem[VIEW_ZOOMOUT]).setMnemonic('o');
    ( (JMenuItem) viewMenuItem[VIEW_PARENT]).setMnemonic('p');
    ( (JMenuItem) viewMenuItem[VIEW_BEFORE]).setMnemonic('b');
    ( (JMenuItem) viewMenuItem[VIEW_AFTER]).setMnemonic('a');
    ( (JMenuItem) viewMenuItem[VIEW_GRID]).setMnemonic('g');
    ( (JMenuItem) viewMenuItem[VIEW_DRAG]).setMnemonic('d');
    ( (JMenuItem) viewMenuItem[VIEW_LABEL]).setMnemonic('l');
    ( (JMenuItem) viewMenuItem[VIEW_AUTOXP]).setMnemonic('x');

    ( (JMenuItem) formatMenuItem[FORMAT_FONT]).setMnemonic('f');
    ( (JMenuItem) formatMenuItem[FORMAT_BACKGROUND]).setMnemonic('b');

    ( (JMenuItem) modelMenuItem[PROPERTY_MODEL]).setMnemonic('m');
    ( (JMenuItem) modelMenuItem[PROPERTY_PROCESS]).setMnemonic('p');
    ( (JMenuItem) modelMenuItem[PROPERTY_ACTIVITY]).setMnemonic('a');
    ( (JMenuItem) modelMenuItem[PROPERTY_TRANSITION]).setMnemonic('t');
    ( (JMenuItem) modelMenuItem[PROPERTY_XINPAI]).setMnemonic('x');

    ( (JMenuItem) toolMenuItem[TOOL_OPENFORM]).setMnemonic('f');
    ( (JMenuItem) toolMenuItem[TOOL_PROCESSCHECK]).setMnemonic('c');
    ( (JMenuItem) toolMenuItem[TOOL_LOADJAR]).setMnemonic('l');

    ( (JMenuItem) helpMenuItem[HELP_HELP]).setMnemonic('h');
    ( (JMenuItem) helpMenuItem[HELP_ABOUT]).setMnemonic('a');

    // JMenuBar lays menus out left to right in the order they are added: File, Edit, View, Format,
    // Model, Tool, Help.
    add(fileMenu);
    add(editMenu);
    add(viewMenu);
    add(formatMenu);
    add(modelMenu);
    add(toolMenu);
    add(helpMenu);

  }

}
