/*
 * Builds the editor's menu bar from fixed arrays of command objects, one array per menu, and turns
 * each command into a Swing menu item. The constructor runs jbInit, which labels the top-level
 * menus through setMenuText and then passes each array to addMenuItem. That helper returns a
 * component array kept parallel to its command array, so the public int constants index both.
 * jbInit then disables the save, XML and close items and the property commands, attaches
 * accelerators and mnemonics, and adds the seven menus to the bar. After construction,
 * modelNameChanged rewrites the Save, Save As and Close labels to quote the current model's name.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCAboutCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCActivityPropertyCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCAutoAddXPCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCCloseAllModelCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCCloseModelCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCCompleteModeCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCCopyCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCCutCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCDeleteCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCFNewPatternCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCFOpenCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCFSaveAllCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCFSaveAsCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCFSaveCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCFormToolCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCGoAfterLayerCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCGoBeforeLayerCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCGoParentLayerCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCHelpCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCInputXmlCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCLoadJarCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCLogOffCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCLogOnCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCModelPropertyCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCOutputXmlCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCPasteCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCPrintCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCProcessPropertyCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCProcessValidateCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCRedoCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCSaveGif;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCSearchCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCSelectAllCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCSeparatorCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCSetBKColorCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCSetFontCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCShowDragCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCShowGrid;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCShowLabelCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCSimpleModeCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCTransitionPropertyCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCUndoCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCXinpaixiangPropertyCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCZoomInCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCZoomOutCommand;

import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * The constructor builds the whole bar. Callers reach single entries through the public
 * ...MenuItem arrays with the constants below, casting to JMenuItem for anything beyond
 * JComponent.
 */
public class MainFrameMenuBar extends JMenuBar {

  /**
   * Positions in fileCommand and fileMenuItem, with separators counted. FILE_SAVE is 3 because
   * slot 0 is New Model, slot 1 a separator and slot 2 Open. The skipped values 6, 9 and 14 are
   * separator slots. A constant that jbInit or modelNameChanged casts to JMenuItem must point at a
   * non-separator slot, so adding or removing an entry in fileCommand means renumbering these.
   */
  public static final int FILE_NEWMODEL = 0;
  public static final int FILE_PATTERN = 1;
  public static final int FILE_OPEN = 2;
  /**
   * Save, Save As and Save All (3 to 5) and both close entries (7, 8) start disabled in jbInit.
   */
  public static final int FILE_SAVE = 3;
  public static final int FILE_SAVEAS = 4;
  public static final int FILE_SAVEALL = 5;
  public static final int FILE_CLOSE_MODEL = 7;
  public static final int FILE_CLOSE_ALLMODEL = 8;
  /**
   * Slots 10 to 13 hold export, import and print. jbInit disables only 11 and 12 at start, leaving
   * the GIF export and print entries enabled.
   */
  public static final int FILE_OUT_GIF = 10;
  public static final int FILE_OUT_XML = 11;
  public static final int FILE_IN_XML = 12;
  public static final int FILE_PRINT = 13;
  public static final int FILE_LOGON = 15;
  public static final int FILE_LOGOFF = 16;
  public static final int FILE_EXIT = 17;

  /**
   * Positions in editCommand and editMenuItem. Slots 2, 7 and 9 are separators, so EDIT_CUT is 3
   * and EDIT_SEARCH is 10, the last of eleven slots.
   */
  public static final int EDIT_UNDO = 0;
  public static final int EDIT_REDO = 1;
  public static final int EDIT_CUT = 3;
  public static final int EDIT_COPY = 4;
  public static final int EDIT_PASTE = 5;
  public static final int EDIT_DELETE = 6;
  public static final int EDIT_SELECTALL = 8;
  public static final int EDIT_SEARCH = 10;

  /**
   * Positions in viewCommand and viewMenuItem, with separators at 2, 6 and 11. The two
   * display-mode entries at 12 and 13 have no constant, and jbInit gives them no mnemonic.
   */
  public static final int VIEW_ZOOMIN = 0;
  public static final int VIEW_ZOOMOUT = 1;
  public static final int VIEW_PARENT = 3;
  public static final int VIEW_BEFORE = 4;
  public static final int VIEW_AFTER = 5;
  public static final int VIEW_GRID = 7;  
  public static final int VIEW_DRAG = 8;
  public static final int VIEW_LABEL = 9;
  public static final int VIEW_AUTOXP = 10;


  /**
   * The format menu has no separators, so these values are just the array order of formatCommand.
   */
  public static final int FORMAT_FONT = 0;
  public static final int FORMAT_BACKGROUND = 1;

  /**
   * Also used to index modelCommand directly, because jbInit disables these entries through their
   * commands rather than their items.
   */
  public static final int PROPERTY_MODEL = 0;
  public static final int PROPERTY_PROCESS = 1;
  public static final int PROPERTY_ACTIVITY = 2;
  public static final int PROPERTY_TRANSITION = 3;
  public static final int PROPERTY_XINPAI = 4;

  /**
   * Tool menu positions, 0 to 2, with no separators. TOOL_LOADJAR has to stay 2 to match the third
   * toolCommand entry.
   */
  public static final int TOOL_OPENFORM = 0; 
  public static final int TOOL_PROCESSCHECK = 1;  

  public static final int TOOL_LOADJAR = 2; 

  /**
   * Help menu positions, matching the two helpCommand entries in order.
   */
  public static final int HELP_HELP = 0;
  public static final int HELP_ABOUT = 1;


  private ProcessDefApplet theProcessDefApplet = null;

    /**
     * Top-level menus. setMenuText gives them labels and mnemonics, addMenuItem fills them, and
     * jbInit adds them to the bar in the same order as declared here.
     */
    private JMenu fileMenu = new JMenu();
    private JMenu editMenu = new JMenu();
    private JMenu viewMenu = new JMenu();
    private JMenu formatMenu = new JMenu();
    private JMenu modelMenu = new JMenu();
    private JMenu toolMenu = new JMenu();
    private JMenu helpMenu = new JMenu();
    JMenu test = new JMenu();
    JMenuItem create =new JMenuItem();
    private JMenu lookAndFeelMenu = new JMenu();
    ButtonGroup btnGroup = new ButtonGroup();


  /**
   * jbInit fills this with one component per fileCommand entry: a separator slot holds a
   * JMenuSeparator, any other slot a menu item. modelNameChanged relabels slots 3, 4 and 7. For a
   * model named Order, Save becomes the I18N.238 text followed by "Order" in quotes. Save As
   * becomes quoted "Order", then the I18N.239 text and three dots. Close becomes the I18N.240 text
   * and the quoted name. A null name shows as "null". The array is null until jbInit reaches the
   * file menu.
   */
  public JComponent fileMenuItem[];
  /**
   * The order of this array fixes the FILE_ constants used by
   * modelNameChanged. The labels are looked up once, when the field is initialized.
   */
  private PDCCommand fileCommand[] = {
    // -- File Menu --
    new PDCFNewPatternCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.196")),   // New Model
    new PDCSeparatorCommand(),
    new PDCFOpenCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.197")), // Open Model
    new PDCFSaveCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.198")),     // Save Model
    new PDCFSaveAsCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.199")),    // Save Model As
    new PDCFSaveAllCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.200")),    // Save All
    new PDCSeparatorCommand(),
    new PDCCloseModelCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.201")),      // Close This Model
    new PDCCloseAllModelCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.202")), // Close All Model
    new PDCSeparatorCommand(),
    new PDCSaveGif(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.exportfiletogif")),       // Output to Gif 
    new PDCOutputXmlCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.exportfiletoxml")),
    new PDCInputXmlCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.importxmltofile")),  // Import from Xml 
    new PDCPrintCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.204")),      // Print
    new PDCSeparatorCommand(),
    new PDCLogOnCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.205")),       // Log On
    new PDCLogOffCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.206")),      // Log Off
   
  };

  /**
   * Edit-menu components, parallel to editCommand. The letter in parentheses on each label matches
   * the mnemonic jbInit sets on that item, e.g. "(U)" with 'U' for Undo.
   */
  public JComponent editMenuItem[];
  /**
   * The order here must agree with the EDIT_ constants. The separators at 2, 7 and 9 are what make
   * those values non-contiguous.
   */
  private PDCCommand editCommand[] = {
    // -- Edit Menu --
    new PDCUndoCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.207")+"(U)"),        // Undo
    new PDCRedoCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.208")+"(R)"),       // Redo
    new PDCSeparatorCommand(),
    new PDCCutCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.209")+"(T)"),         // Cut
    new PDCCopyCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.210")+"(C)"),        // Copy
    new PDCPasteCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.211")+"(P)"),       // Paste
    new PDCDeleteCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.117")+"(D)"),      // Delete
    new PDCSeparatorCommand(),
    new PDCSelectAllCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.212")+"(A)"),   // Select All
    new PDCSeparatorCommand(),
    new PDCSearchCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.213")+"(S)")       // Search
  };

  /**
   * View-menu components, parallel to viewCommand and indexed by the VIEW_ constants.
   */
  public JComponent viewMenuItem[];
  /**
   * Labels are fetched once, when the field is initialized. Only the two mode entries at the end
   * lack a parenthesized letter.
   */
  private PDCCommand viewCommand[] = {
    // -- View Menu --
    new PDCZoomInCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.214")+"(I)"),     // Zoom In
    new PDCZoomOutCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.215")+"(O)"),    // Zoom Out
    new PDCSeparatorCommand(),
    new PDCGoParentLayerCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.216")+"(P)"),         // Parent Layer
    new PDCGoBeforeLayerCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.217")+"(B)"),      // Before Layer
    new PDCGoAfterLayerCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.218")+"(A)"),        // After Layer
    new PDCSeparatorCommand(),
    new PDCShowGrid(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.219")+"(G)"),         // Show grid
    new PDCShowDragCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.220")+"(D)"),         // ShowDrag
    new PDCShowLabelCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.221")+"(L)"),         // ShowLable
    new PDCAutoAddXPCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.222")+"(X)"),         // AutoAddLine
    new PDCSeparatorCommand(),
     new PDCSimpleModeCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.viewmodel.0")),         // simplemode
     new PDCCompleteModeCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.viewmodel.1"))         // completemode
  };

  /**
   * Format-menu components, parallel to formatCommand.
   */
  public JComponent formatMenuItem[];
  /**
   * Two entries and no separators, so FORMAT_FONT and FORMAT_BACKGROUND are simply 0 and 1.
   */
  private PDCCommand formatCommand[] = {
    // -- Format Menu --
    new PDCSetFontCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.223")+"(F)"),   // Font
    new PDCSetBKColorCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.224")+"(B)") // BackGround Color
  };

  /**
   * Model-menu components, parallel to modelCommand and indexed by the PROPERTY_ constants.
   */
  public JComponent modelMenuItem[];
  /**
   * These five commands start disabled. jbInit calls setEnabled(false) on the commands, and the
   * items built from them follow each command's enabled state, so re-enabling a command re-enables
   * its menu entry.
   */
  private PDCCommand modelCommand[] = {
    // -- Model Menu --
    new PDCModelPropertyCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.225")+"(M)"),  // Model Property
    new PDCProcessPropertyCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.226")+"(P)"),  // Process Property
    new PDCActivityPropertyCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.85")+"(A)"),  // Activity Property
    new PDCTransitionPropertyCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.227")+"(T)"),  // Transition Property
    new PDCXinpaixiangPropertyCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.228")+"(X)")   // Xinpaixiang Property
  };

  /**
   * Tool-menu components, parallel to toolCommand.
   */
  public JComponent toolMenuItem[];
  /**
   * The Load Jar label is a literal string, not an I18NTools lookup, so it does not vary with the
   * resource bundle.
   */
  private PDCCommand toolCommand[] = {
    new PDCFormToolCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.515")+"(F)"),   // Form Tool
    new PDCProcessValidateCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.230")+"(C)"),   // Process Validate
    new PDCLoadJarCommand("装入Jar...")
  };

  /**
   * Help-menu components, parallel to helpCommand.
   */
  public JComponent helpMenuItem[];
  /**
   * Two entries in HELP_HELP, HELP_ABOUT order.
   */
  private PDCCommand helpCommand[] = {
    // -- Help Menu --
    new PDCHelpCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.514")+"(H)"),    // Help
    new PDCAboutCommand(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.0")+"(A)")      // About
  };

//-------------constructor------------------------
  public MainFrameMenuBar() {

    // jbInit does all construction. If any step throws, the bar keeps whatever menus and items
    // were already built, and item arrays not yet assigned stay null.
    try {
      jbInit();
    }
    catch(Exception ex) {
      // Only this fixed message goes to standard output. The exception itself is neither printed
      // nor rethrown.
      System.out.println("MainFrameMenuBar init is error!");
    }

  }


  /**
   * Touches only JMenu objects; item labels come from the commands and are not refreshed here.
   * Each label ends in the letter used as its mnemonic, e.g. the I18N.520 text plus "(F)" with
   * mnemonic 'F' for the file menu.
   */
  public void setMenuText() {
    fileMenu.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.520")+"(F)");
    fileMenu.setMnemonic('F');
    editMenu.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.232")+"(E)");
    editMenu.setMnemonic('E');
    viewMenu.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.233")+"(V)");
    viewMenu.setMnemonic('V');
    formatMenu.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.234")+"(R)");
    formatMenu.setMnemonic('R');
    modelMenu.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.235")+"(M)");
    modelMenu.setMnemonic('M');
    toolMenu.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.236")+"(T)");
    toolMenu.setMnemonic('T');
    helpMenu.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.231")+"(H)");
    helpMenu.setMnemonic('H');
    lookAndFeelMenu.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.237"));
    test.setMnemonic('W');
    test.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.237"));

  }

  // 模板名改变时，file菜单中的Save "the model"，"the model" Save As
  // ...和Close "the model"的名称也要做相应改变。
  public void modelNameChanged(String modelName){
        ( (JMenuItem)fileMenuItem[FILE_SAVE]).setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.238")+"\""+modelName+"\"");
        ( (JMenuItem)fileMenuItem[FILE_SAVEAS]).setText("\""+modelName+"\""+I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.239")+"...");
        ( (JMenuItem)fileMenuItem[FILE_CLOSE_MODEL]).setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.240")+"\""+modelName+"\"");
  }


// creates the JMenuItems for each item of a menu
  private JComponent[] addMenuItem(JMenu menu, PDCCommand [] command) {
      // Sized to command.length so that item[i] always belongs to command[i]. This one-to-one
      // indexing is what lets the menu constants address both arrays.
      JComponent item [] = new JComponent[command.length];

      // A fresh group for each call, so radio items are mutually exclusive only within the menu
      // being built, never across menus. The group is created even when the menu has no radio
      // items.
      ButtonGroup group = new ButtonGroup();
      for (int i = 0; i < command.length; i++) {
          // The separator test comes first, so a command that reports itself as a separator gets a
          // JMenuSeparator and is never wrapped as an item.
          if (command[i].isSeparator()) {
              JMenuSeparator separator = new JMenuSeparator();
              menu.add(separator);
              item[i] = separator;
          }
          else {
              // A check item takes its initial tick from getState, which is read only here, when
              // the item is created.
              if (command[i].isCheckItem()) {
                  JCheckBoxMenuItem menuitem = new JCheckBoxMenuItem(command[i]);
                  menuitem.setState(command[i].getState());
                  // JMenu.add(JMenuItem) returns the item it was given, so the stored component is
                  // the check box itself.
                  item[i] = menu.add(menuitem);
              }
              else {
                  if (command[i].isRadioItem()) {
                      // The command is passed as the item's Action, so its name and enabled state
                      // come from the command.
                      JRadioButtonMenuItem menuitem = new JRadioButtonMenuItem(command[i]);
                      // Selection is set before the item joins the group. ButtonGroup.add keeps
                      // the first selected button it sees and deselects later ones, so if two
                      // radio commands report true, the earlier one in the array stays selected.
                      menuitem.setSelected(command[i].getState());
                      item[i] = menu.add(menuitem);
                      group.add(menuitem);
                  }
                  else
                      item[i] = menu.add(command[i]);
              }

          }
      }

      // Entries at separator slots are JMenuSeparators, so callers cast to JMenuItem only at
      // non-separator indices.
      return item;
  }



  // init
  // set Commands for menuitems.

  private void jbInit() throws Exception {
    // Writes a single dot, with no newline, to standard output before any menu is built.
    System.out.print(".");
    // setMenuText sets only text and mnemonics on the JMenu objects, so it does not depend on the
    // menus being filled first.
    setMenuText();

      // file menu
      fileMenuItem = addMenuItem(fileMenu, fileCommand);

      // disabled initially
        ( (JMenuItem)fileMenuItem[MainFrameMenuBar.FILE_SAVE]).
          setEnabled(false);
        ( (JMenuItem)fileMenuItem[MainFrameMenuBar.FILE_SAVEAS]).
          setEnabled(false);
        ( (JMenuItem)fileMenuItem[MainFrameMenuBar.FILE_SAVEALL]).
        setEnabled(false);
        ( (JMenuItem)fileMenuItem[MainFrameMenuBar.FILE_OUT_XML]).
        setEnabled(false);
        ( (JMenuItem)fileMenuItem[MainFrameMenuBar.FILE_IN_XML]).
        setEnabled(false);
        ( (JMenuItem) fileMenuItem[MainFrameMenuBar.FILE_CLOSE_MODEL]).
          setEnabled(false);
        ( (JMenuItem) fileMenuItem[MainFrameMenuBar.FILE_CLOSE_ALLMODEL]).
          setEnabled(false);
        // The file items above are disabled on the JMenuItem itself, but the property entries are
        // disabled through their commands. This runs before modelMenuItem is built, and the items
        // created later from these commands start disabled because an Action-backed item copies
        // the action's enabled state.
        this.modelCommand[MainFrameMenuBar.PROPERTY_MODEL].setEnabled(false);
        this.modelCommand[MainFrameMenuBar.PROPERTY_PROCESS].setEnabled(false);
        this.modelCommand[MainFrameMenuBar.PROPERTY_ACTIVITY].setEnabled(false);
        this.modelCommand[MainFrameMenuBar.PROPERTY_TRANSITION].setEnabled(false);
        this.modelCommand[MainFrameMenuBar.PROPERTY_XINPAI].setEnabled(false);




      // edit menu
      this.editMenuItem    = addMenuItem(editMenu, editCommand);
      ( (JMenuItem) editMenuItem[EDIT_UNDO]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,KeyEvent.CTRL_MASK));
      ( (JMenuItem) editMenuItem[EDIT_UNDO]).setMnemonic('U');
      ( (JMenuItem) editMenuItem[EDIT_REDO]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));    
      ( (JMenuItem) editMenuItem[EDIT_REDO]).setMnemonic('R');    
      ( (JMenuItem) editMenuItem[EDIT_CUT]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,KeyEvent.CTRL_MASK));          
      ( (JMenuItem) editMenuItem[EDIT_CUT]).setMnemonic('T');          
      ( (JMenuItem) editMenuItem[EDIT_COPY]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,KeyEvent.CTRL_MASK));      
      ( (JMenuItem) editMenuItem[EDIT_COPY]).setMnemonic('C');      
      ( (JMenuItem) editMenuItem[EDIT_PASTE]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,KeyEvent.CTRL_MASK));      
      ( (JMenuItem) editMenuItem[EDIT_PASTE]).setMnemonic('P');      
      ( (JMenuItem) editMenuItem[EDIT_DELETE]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0));      
      ( (JMenuItem) editMenuItem[EDIT_DELETE]).setMnemonic('D');      
      ( (JMenuItem) editMenuItem[EDIT_SELECTALL]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,KeyEvent.CTRL_MASK));      
      ( (JMenuItem) editMenuItem[EDIT_SELECTALL]).setMnemonic('A');
      ( (JMenuItem) editMenuItem[EDIT_SEARCH]).setAccelerator(KeyStroke.getKeyStroke("F3"));
      ( (JMenuItem) editMenuItem[EDIT_SEARCH]).setMnemonic('S');

      ( (JMenuItem) fileMenuItem[MainFrameMenuBar.FILE_NEWMODEL]).setAccelerator(          
              KeyStroke.getKeyStroke(
                  java.awt.event.KeyEvent.VK_N,
                  java.awt.event.InputEvent.CTRL_MASK
                  ));

      ( (JMenuItem) fileMenuItem[MainFrameMenuBar.FILE_NEWMODEL]).setMnemonic('N');     
      
      ( (JMenuItem) fileMenuItem[MainFrameMenuBar.FILE_SAVE]).setAccelerator(          
              KeyStroke.getKeyStroke(
                  java.awt.event.KeyEvent.VK_S,
                  java.awt.event.InputEvent.CTRL_MASK
                  ));           
      ( (JMenuItem) fileMenuItem[MainFrameMenuBar.FILE_SAVE]).setMnemonic('S'); 
      
      ( (JMenuItem) fileMenuItem[MainFrameMenuBar.FILE_CLOSE_MODEL]).setAccelerator(          
              KeyStroke.getKeyStroke(
                  java.awt.event.KeyEvent.VK_F4,
                  java.awt.event.InputEvent.CTRL_MASK
                  ));  
      ( (JMenuItem) fileMenuItem[MainFrameMenuBar.FILE_CLOSE_MODEL]).setMnemonic('c'); 
      
      ( (JMenuItem) fileMenuItem[MainFrameMenuBar.FILE_CLOSE_ALLMODEL]).setAccelerator(          
              KeyStroke.getKeyStroke(
                  java.awt.event.KeyEvent.VK_F4,
                  java.awt.event.InputEvent.CTRL_MASK
                  | java.awt.event.InputEvent.SHIFT_MASK
                  ));
      ( (JMenuItem) fileMenuItem[MainFrameMenuBar.FILE_CLOSE_ALLMODEL]).setMnemonic('o') ; 

      ( (JMenuItem) fileMenuItem[MainFrameMenuBar.FILE_OPEN]).setAccelerator(          
              KeyStroke.getKeyStroke(
                  java.awt.event.KeyEvent.VK_O,
                  java.awt.event.InputEvent.CTRL_MASK
                  ));     
      ( (JMenuItem) fileMenuItem[MainFrameMenuBar.FILE_OPEN]).setMnemonic('e') ; 
      
   // toolitem
      this.toolMenuItem = addMenuItem(toolMenu,this. toolCommand);
      ( (JMenuItem) toolMenuItem[MainFrameMenuBar.TOOL_PROCESSCHECK]).setAccelerator(
                  KeyStroke.getKeyStroke("F9"));
              ( (JMenuItem) toolMenuItem[MainFrameMenuBar.TOOL_PROCESSCHECK]).setMnemonic('p')        ;

    // view menu
    this.viewMenuItem    = addMenuItem(viewMenu, viewCommand);
      ( (JMenuItem) viewMenuItem[this.VIEW_ZOOMIN]).setMnemonic('i');
      ( (JMenuItem) viewMenuItem[this.VIEW_ZOOMOUT]).setMnemonic('o');
      ( (JMenuItem) viewMenuItem[this.VIEW_PARENT]).setMnemonic('p');
      ( (JMenuItem) viewMenuItem[this.VIEW_BEFORE]).setMnemonic('b');
      ( (JMenuItem) viewMenuItem[this.VIEW_AFTER]).setMnemonic('a');
      ( (JMenuItem) viewMenuItem[this.VIEW_GRID]).setMnemonic('g');
      ( (JMenuItem) viewMenuItem[this.VIEW_DRAG]).setMnemonic('d');
      ( (JMenuItem) viewMenuItem[this.VIEW_LABEL]).setMnemonic('l');
      ( (JMenuItem) viewMenuItem[this.VIEW_AUTOXP]).setMnemonic('x');
    // format menuitems
    this.formatMenuItem  = addMenuItem(formatMenu, formatCommand);
      ( (JMenuItem) formatMenuItem[this.FORMAT_FONT]).setMnemonic('f');
      ( (JMenuItem) formatMenuItem[this.FORMAT_BACKGROUND]).setMnemonic('b');


      // model menuitems
      this.modelMenuItem   = addMenuItem(modelMenu, modelCommand);
       ( (JMenuItem) modelMenuItem[this.PROPERTY_MODEL]).setMnemonic('m');
       ( (JMenuItem) modelMenuItem[this.PROPERTY_PROCESS]).setMnemonic('p');
       ( (JMenuItem) modelMenuItem[this.PROPERTY_ACTIVITY]).setMnemonic('a');
       ( (JMenuItem) modelMenuItem[this.PROPERTY_TRANSITION]).setMnemonic('t');
       ( (JMenuItem) modelMenuItem[this.PROPERTY_XINPAI]).setMnemonic('x');






    // The help items are built here, and helpMenu is the last of the menus added below.
    this.helpMenuItem    = addMenuItem(helpMenu, helpCommand);
   ( (JMenuItem) toolMenuItem[this.TOOL_OPENFORM]).setMnemonic('f');
   ( (JMenuItem) toolMenuItem[this.TOOL_PROCESSCHECK]).setMnemonic('c');
   ( (JMenuItem) toolMenuItem[this.TOOL_LOADJAR]).setMnemonic('l');

    ( (JMenuItem)helpMenuItem[this.HELP_HELP]).setMnemonic('h');
    ( (JMenuItem)helpMenuItem[this.HELP_ABOUT]).setMnemonic('a');


   // The order of these add calls sets the left-to-right order on the bar: File, Edit, View,
   // Format, Model, Tool, Help. This holds regardless of the order in which jbInit filled the
   // menus above, where the tool menu was built before view.
   this.add(fileMenu);
    this.add(editMenu);

    this.add(viewMenu);
    this.add(formatMenu);
    this.add(modelMenu);
    this.add(toolMenu);
    this.add(helpMenu);


  }

}
