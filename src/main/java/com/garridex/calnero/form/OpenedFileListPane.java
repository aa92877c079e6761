/*
 * Manages a tabbed list of open files: each tab holds a FilePane, and two parallel vectors keep
 * each file's path and short name at the same index as its tab. Opening a file adds a tab, or
 * reselects the tab if the path is already open. Every selection change runs tabChange, which
 * syncs the main frame title, the current file, and the enabled state of menus and toolbar buttons
 * to the selected pane. A shared right-click popup offers close, compile and save commands, and
 * clicking a tab's close icon closes the current file.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.controller.CloseCurrentFileAction;
import com.garridex.calnero.form.gui.controller.CompileAction;
import com.garridex.calnero.form.gui.controller.SaveAsFileAction;
import com.garridex.calnero.form.gui.controller.SaveFileAction;
import com.garridex.calnero.form.gui.controller.SaveServerAction;
import com.garridex.calnero.form.gui.view.AutoPositionJPopupMenu;
import com.garridex.calnero.form.gui.view.SourceCodeView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>Description: 界面面板代码</p>
 *
 */
public class OpenedFileListPane
    extends JTabbedPane
    implements MouseListener, ChangeListener
{
    // JTabbedPane maintains list of files opened
    static AutoPositionJPopupMenu popupMenu = new AutoPositionJPopupMenu();
    
    /**
     * Labels for the popup; each "-" entry becomes a separator, and each label is paired by index
     * with the action at the same position in popupCommand.
     */
    private String[] popupMenuItems = new String[]
    {
        I18NTools.getString("com.garridex.calnero.form", "I18N.90"), "-",
        I18NTools.getString("com.garridex.calnero.form", "I18N.91"), "-",
        I18NTools.getString("com.garridex.calnero.form", "I18N.92"),
        I18NTools.getString("com.garridex.calnero.form", "I18N.93") + "...",
        "-",
        I18NTools.getString("com.garridex.calnero.form", "I18N.94")
    };

    /**
     * Separator positions hold null, which keeps each action at the same index as its label and as
     * its item in menuItems.
     */
    private AbstractAction[] popupCommand = new AbstractAction[]
    {
        new CloseCurrentFileAction(),
        null,
        new CompileAction(),
        null,
        new SaveFileAction(),
        new SaveAsFileAction(),
        null,
        new SaveServerAction(),
    };
    /**
     * Filled by initMenu; index 2 is the compile item and index 7 the save-to-server item, and
     * separator slots stay null.
     */
    private JMenuItem[] menuItems = null;
    
    /**
     * Absolute paths of open files, in tab order, so a path's index here is its tab index; null
     * until the first file is opened and again after clearAll or closeAllFiles.
     */
    private Vector openFiles = null;
    /**
     * Short file names, kept parallel to openFiles index for index.
     */
    private Vector openFileNames = null;
    Border border1;
    /**
     * Reused buffer that getSaveFiles refills and getSaveFileNames reads, so the names reflect the
     * most recent getSaveFiles call.
     */
    private Vector saveFiles = new Vector();
    MainFrame parent;

    /**
     * Pane that was selected at the last tabChange; while it is non-null, a later tab change first
     * closes the data and parameter selection windows.
     */
    private FilePane oldFilePane = null;
    
    public OpenedFileListPane()
    {
        super();
        this.parent = FormDesigner.getMainFrame();
        try {
            // An exception thrown during setup is only printed, so the pane is still built,
            // possibly without its menu or listeners.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit()
        throws Exception
    {
        menuItems = initMenu(popupMenu, popupMenuItems, popupCommand);
        popupMenu.setAutoscrolls(true);
        border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
            new Color(0, 160, 255), new Color(0, 228, 255),
            new Color(28, 53, 80), new Color(40, 77, 115));
        
        // Item 7 is the save-to-server entry, which is disabled when the designer runs
        // stand-alone.
        if (FormDesigner.isStandAlone())
            menuItems[7].setEnabled(false);
        
        this.setOpaque(false);
        this.setEnabled(true);
        // The pane listens to itself: mouse clicks drive the popup and close icon, and selection
        // changes drive tabChange.
        this.addMouseListener(this);
        this.addChangeListener(this);
        this.setFocusable(false);
    }
    
    /**
     * addFilePane in OpenedFileListPane
     */
    public void addFilePane()
    {

    }

    /**
     * addFilePane in OpenedFileListPane
     *
     * @param filepath
     *            the file path to open
     */
    public void addFilePane(String filepath)
    {
        // A path that is already open is not added again, which keeps the paths in openFiles
        // unique and lets indexOf map a path to exactly one tab.
        if (!isFileOpened(filepath))
        {
            FilePane fp = new FilePane(filepath);
            fp.setFocusable(false);
            if (openFiles == null)
                openFiles = new Vector(1);
            if (openFileNames == null)
                openFileNames = new Vector(1);

            openFiles.add(filepath);
            openFileNames.add(getFileName(filepath));
            addTab(getFileName(filepath), fp, getFileTypeIcon(fp));
            FormDesigner.getMainFrame().setTitle(FormDesigner.APP_NAME + "-" + filepath);
            // The new pane must be selected before initSave, because initSave clears the modified
            // flag of whichever pane is active.
            setSelectedComponent(fp);
            initSave();
        } else
        {
            setSelectedIndex(this.getFileIndex(filepath));
        }
    }

    /**
     * addFilePane in OpenedFileListPane
     *
     * @param file
     *            the file to open
     */
    public void addFilePane(File file)
    {
        // The absolute path is the key, so this overload and the String overload share one tab per
        // absolute path.
        String filepath = file.getAbsolutePath();

        if (!isFileOpened(filepath))
        {
            if (openFiles == null)
                openFiles = new Vector(1);
            if (openFileNames == null)
                openFileNames = new Vector(1);

            FilePane fp = new FilePane(file);
            fp.setFocusable(false);
            openFiles.add(filepath);
            openFileNames.add(getFileName(filepath));
            addTab(getFileName(filepath), fp, getFileTypeIcon(fp));
            FormDesigner.getMainFrame().setTitle(FormDesigner.APP_NAME + "-" + filepath);
            setSelectedComponent(fp);
            initSave();
        } else
        {
            setSelectedIndex(this.getFileIndex(filepath));
        }
    }

    public FilePane getActiveFilePane()
    {
        // getSelectedComponent returns null when there are no tabs, so callers get null rather
        // than a pane.
        return (FilePane) getSelectedComponent();
    }

    /**
     * isFileOpened in OpenedFileListPane
     *
     * @param filepath
     *            String
     * @return boolean
     */
    private boolean isFileOpened(String filepath)
    {
        if (openFiles != null)
            return openFiles.contains(filepath);
        else
            return false;
    }

    public int getFileIndex(String filepath)
    {
        // Returns -1 for a path that is not open; openFiles must be non-null, which holds only
        // after a file has been opened since the last clear.
        return openFiles.indexOf(filepath);
    }

    /**
     * getFilePane in OpenedFileListPane
     *
     * @param filepath
     *            String
     * @return FilePane
     */
    public FilePane getFilePane(String filepath)
    {
        // Relies on openFiles and the tabs sharing indexes, so the vector index is also the tab
        // index.
        int index = openFiles.indexOf(filepath);

        if (index != -1)
            return (FilePane) getComponentAt(index);
        else
            return null;
    }

    /**
     * removeFilePane in OpenedFileListPane
     *
     * @param filepath
     *            String
     */
    public void removeFilePane(String filepath)
    {
        int index = openFiles.indexOf(filepath);

        if (index != -1)
        {
            // Both undo stacks (0 and 1) of the selected pane are cleared, from the design pane if
            // there is one, otherwise from the source pane.
            if (this.getActiveFilePane() != null)
            {
                if(this.getActiveFilePane().getDesignPane()!=null){
                    this.getActiveFilePane().getDesignPane().getUndoManager().clearAll(0);
                    this.getActiveFilePane().getDesignPane().getUndoManager().clearAll(1);
                }
                else if(this.getActiveFilePane().getSourcePane()!=null){
                    this.getActiveFilePane().getSourcePane().getUndoManager().clearAll(0);
                    this.getActiveFilePane().getSourcePane().getUndoManager().clearAll(1);
                }
            }
            // The name is removed by index and the path by value; because paths are unique, both
            // removals hit the same slot and the vectors stay aligned with the tabs.
            openFileNames.remove(index);
            openFiles.remove(filepath);
            remove(index);
            // Refreshes menus and title for whichever tab is selected after the removal, or for
            // the empty state.
            tabChange();
        }
    }

    /**
     * getOpenFiles in OpenedFileListPane
     *
     * @return Object[]
     */
    public Object[] getOpenFiles()
    {
        if (openFiles != null)
        {
            // An empty list and a never-opened list both yield null, so callers must check for
            // null instead of checking length.
            if (openFiles.size() > 0)
                return openFiles.toArray();
            else
                return null;
        } else
            return null;
    }

    /* ChangeListener Method */
    public void stateChanged(ChangeEvent e)
    {
        tabChange();
        
        if (this.getActiveFilePane() != null)
            this.getActiveFilePane().setFocusable(false);
        
        // A component that is not focusable cannot take focus, so the pane is made focusable just
        // long enough to pull focus away from the editor.
        this.setFocusable(true);
        this.requestFocus();
        this.setFocusable(false);
    }

    private String getFileName(String filepath)
    {
        // Cuts at the last platform separator; on a "/" system, "/a/b/page.jsp" gives "page.jsp",
        // and a path with no separator is returned whole.
        int index = filepath.lastIndexOf(System.getProperty("file.separator"));

        if (index != -1)
            return filepath.substring(index + 1, filepath.length());
        else
            return filepath;
    }

    /**
     * getOpenFileNames in OpenedFileListPane
     *
     * @return Object[]
     */
    public Object[] getOpenFileNames()
    {
        if (openFileNames != null)
        {
            if (openFileNames.size() > 0)
                return openFileNames.toArray();
            else
                return null;
        } else
            return null;
    }

    /**
     * getFileTypeIcon in OpenedFileListPane
     *
     * @param fp
     *            FilePane
     * @return ImageIcon
     */
    private ImageIcon getFileTypeIcon(FilePane fp)
    {
        ImageIcon icon = new ImageIcon();

        // The icon is chosen by pane content: a design pane gets the HTML image, a source pane the
        // Java image, and anything else the generic image, all loaded as classpath resources.
        if(fp.getDesignPane() != null){
            icon= new ImageIcon(getClass().getClassLoader().getResource(
                "imgs/html.gif"));            
        }
        else if(fp.getSourcePane() != null){
            icon= new ImageIcon(getClass().getClassLoader().getResource(
                "imgs/java.gif"));
        }
        else
            icon= new ImageIcon(getClass().getClassLoader().getResource(
                "imgs/imageIcon.gif")); 

        return icon;
    }

    /**
     * clearAll in OpenedFileListPane
     */
    public void clearAll()
    {
        this.removeAll();
        // Nulling the vectors makes isFileOpened return false for every path and has addFilePane
        // create fresh vectors.
        openFileNames = null;
        openFiles = null;
        FormDesigner.getSysMenuBar().fileNameChanged("");
    }

    /**
     * getSaveFiles in OpenedFileListPane
     *
     * @return Object[]
     */
    public Object[] getSaveFiles()
    {
        if (openFiles != null)
        {
            // Rebuilt on each call from the modified flag of each open pane; each path is mapped
            // back to its tab through getFileIndex.
            this.saveFiles.removeAllElements();
            for (int i = 0; i < openFiles.size(); i++)
            {
                if (((FilePane) this.getComponentAt(this.getFileIndex(
                    openFiles.get(i).toString()))).isModify())
                    saveFiles.add(openFiles.get(i));
            }
            return saveFiles.toArray();
        } else
            return null;
    }

    /**
     * getSaveFileNames in OpenedFileListPane
     *
     * @return Object[]
     */
    public Object[] getSaveFileNames()
    {
        // saveFiles is never null, so this returns an empty array, not null, when nothing was
        // collected.
        if (saveFiles != null)
        {
            Vector saveFileNames = new Vector();

            for (int i = 0; i < saveFiles.size(); i++)
            {
                saveFileNames.add(getFileName(saveFiles.get(i).toString()));
            }
            return saveFileNames.toArray();
        } else
            return null;
    }
    
    public void gotoLine(String filepath, int num)
    {
        // Opens the file, or selects it if already open, so the active pane is the target file
        // before the row is set.
        addFilePane(filepath);
        if (this.getActiveFilePane().getSourcePane() != null)
        {
            this.getActiveFilePane().setSelectedComponent(
                this.getActiveFilePane().getSourcePane());
            // A positive row number is set and highlighted in pink; zero or a negative number
            // resets to row 0 with a white highlight.
            if (num > 0)
            {
                ((SourceCodeView)this.getActiveFilePane().getSourcePane().getView())
                .setRow(num); 
                ((SourceCodeView)this.getActiveFilePane().getSourcePane().getView())
                .renderLine(Color.PINK); 
            } else
            {
                ((SourceCodeView)this.getActiveFilePane().getSourcePane().getView())
                .setRow(0);  
                ((SourceCodeView)this.getActiveFilePane().getSourcePane().getView())
                .renderLine(Color.WHITE); 
            }
        }
    }
    
    private void tabChange()
    {
        // Flags the tab change in the command context before any of the UI state below is updated.
        FormDesigner.getCmdContext().setIsFileTabChanged(true);
        
        if(oldFilePane!=null)
        {
            if(FormDesigner.getCmdContext().getDataSelectWindow()!=null)
            {
                FormDesigner.getCmdContext().getDataSelectWindow().dispose();
            }
            if(FormDesigner.getCmdContext().getParamSelectWindow()!=null)
            {
                FormDesigner.getCmdContext().getParamSelectWindow().dispose();
            }
        }
        
        FilePane fp = this.getActiveFilePane();
        oldFilePane = fp;
        
        if (fp != null)
        {
            // Records the file's current modification time on the pane; File.lastModified gives 0
            // when the file does not exist.
            fp.setOldFileModifier((new File(fp.getFilePath())).lastModified());

            // Publishes the active file's path as a system property so that code reading that key
            // sees the current file.
            System.setProperty("system.image.path.key", fp.getFilePath());

            if(fp.getDesignPane() != null){
                FormDesigner.MENU_FILE.getItem(20).setEnabled(true);                
            }
            else
                FormDesigner.MENU_FILE.getItem(20).setEnabled(false);

            FormDesigner.getSysToolBar().pasteButton.setEnabled(true);

            // Save and save-all follow only the newly selected pane's modified flag.
            FormDesigner.getSysToolBar().saveButton.setEnabled(fp.isModify());
            FormDesigner.getSysToolBar().saveallButton.setEnabled(fp.isModify());
            FormDesigner.setCurrentFile(fp.getAbsoutPath());
            
            FormDesigner.getMainFrame().setTitle(FormDesigner.APP_NAME + "-" +
                fp.getAbsoutPath());
            FormDesigner.getSysMenuBar().fileNameChanged(getFileName(fp.getAbsoutPath()));
            FormDesigner.MENU_EDIT.setEnabled(true);

            // File types are compared case-insensitively, so "HTML" and "html" both count as web
            // files.
            boolean isWebFile = fp.getFileType().equalsIgnoreCase("htm") ||
                                fp.getFileType().equalsIgnoreCase("html") ||
                                fp.getFileType().equalsIgnoreCase("asp") ||
                                fp.getFileType().equalsIgnoreCase("jsp");

            FormDesigner.MENU_TOOLS.getItem(5).setEnabled(isWebFile);
            FormDesigner.MENU_TOOLS.getItem(4).setEnabled(isWebFile);
            FormDesigner.MENU_TOOLS.getItem(6).setEnabled(isWebFile);

            // For a "jsp" file both flags are true, so the compile item is enabled and item 20 is
            // disabled; the final state of item 20 comes from this check, not from the design-pane
            // check above.
            boolean isCompilePlagIn = fp.getFileType().equalsIgnoreCase("jsp") ||
                                fp.getFileType().equalsIgnoreCase("java");
            FormDesigner.MENU_COMPILE.getItem(0).setEnabled(isCompilePlagIn);
            FormDesigner.MENU_FILE.getItem(20).setEnabled(!isCompilePlagIn);
            
            
            Component c = fp.getSelectedComponent();
            
            // Only editor panes get the per-tab hook; other selected components are skipped.
            if (c instanceof FileEditorPane)
                ((FileEditorPane) c).doActionWhenTabFile();
        } else
        {
            // With no tab selected, editing, search, format and insert menus are disabled and the
            // current file and title are cleared.
            FormDesigner.getSysMenuBar()
                .setMenuEnabled(FormDesigner.MENU_EDIT, false);
            FormDesigner.getSysMenuBar()
                 .setMenuEnabled(FormDesigner.MENU_SEARCH, false);
            FormDesigner.getSysMenuBar()
                 .setMenuEnabled(FormDesigner.MENU_FORMAT, false);
            FormDesigner.getSysMenuBar()
                 .setMenuEnabled(FormDesigner.MENU_INSERT, false);

            FormDesigner.getSysToolBar().findButton.setEnabled(false);
            FormDesigner.getSysToolBar().replaseButton.setEnabled(false);
            FormDesigner.getSysToolBar().copyButton.setEnabled(false);
            FormDesigner.getSysToolBar().cutButton.setEnabled(false);
            FormDesigner.getSysToolBar().pasteButton.setEnabled(false);
            FormDesigner.getSysToolBar().saveallButton.setEnabled(false);
            FormDesigner.getSysToolBar().saveButton.setEnabled(false);
            FormDesigner.getSysToolBar().undoButton.setEnabled(false);
            FormDesigner.getSysToolBar().redoButton.setEnabled(false);
            FormDesigner.MENU_VIEW.getItem(3).setEnabled(false);
            FormDesigner.setCurrentFile("");
            FormDesigner.getMainFrame().setTitle(FormDesigner.APP_NAME);
            FormDesigner.getSysMenuBar().fileNameChanged("");
            FormDesigner.MENU_TOOLS.getItem(5).setEnabled(false);
            FormDesigner.MENU_TOOLS.getItem(4).setEnabled(false);
            FormDesigner.MENU_TOOLS.getItem(6).setEnabled(false);
        }
    }

    private void initSave()
    {
        // Marks the active (just opened) pane as unmodified and disables single-file save for it.
        FormDesigner.getOpenedFileListPane().getActiveFilePane().setModify(false);
        FormDesigner.getSysToolBar().saveButton.setEnabled(false);
        FormDesigner.MENU_FILE.getItem(8).setEnabled(false);
        
        // "save all" stays enabled while any open tab still has unsaved changes
        boolean isModify=true;
        // The loop stops at the first modified tab with the flag true; it ends false only if no
        // tab is modified; with no tabs the loop never runs and the flag stays true.
        if (FormDesigner.getOpenedFileListPane().getTabCount() > 0) 
        {
            for (int i = 0; i < FormDesigner.getOpenedFileListPane().getTabCount(); i++)
            {
                if(((FilePane)FormDesigner.getOpenedFileListPane().getComponentAt(i)).isModify())
                {
                    isModify=true;
                    break;
                }
                isModify=false;
            }
        }
        
        if(!isModify)
        {
          FormDesigner.getSysToolBar().saveallButton.setEnabled(false);
          FormDesigner.MENU_FILE.getItem(10).setEnabled(false);
        }
    }
    

    public void closeAllFiles()
    { 

        // Resets the same state as clearAll.
        this.removeAll();
        openFileNames = null;
        openFiles = null;
        FormDesigner.getSysMenuBar().fileNameChanged("");

    }

    private JMenuItem[] initMenu(JPopupMenu pop, String[] menuStrList,
                                 AbstractAction[] action)
    {
        if (pop == null)
            pop = new JPopupMenu();

        JMenuItem[] jmenuitem = new JMenuItem[menuStrList.length];

        for (int i = 0; i < menuStrList.length; i++)
        {
            // Separators are matched by the literal "-" and leave their array slot null.
            if (menuStrList[i].equals("-"))
            {
                pop.addSeparator();
            } else
            {
                jmenuitem[i] = new JMenuItem(action[i]);
                jmenuitem[i].setText(menuStrList[i]);
                pop.add(jmenuitem[i]);
            }
        }
        
        return jmenuitem;
    }

    public void addTab(String title, Component component) {
        this.addTab(title, component, null);
    }

    /**
     * Adds the tab.
     * @param title the title for the tab
     * @param component the component for the tab
     * @param icon the icon for the tab
     */
    public void addTab(String title, Component component, Icon icon) {
        // Every tab icon is wrapped in a CloseTabIcon, which mouseClicked relies on when it casts
        // the tab icon.
        super.addTab(title, new CloseTabIcon(icon), component);
    }

    /*
     * MouseListener Method
     */   
    public void mouseClicked(MouseEvent e)
    {
        // tabForCoordinate returns a negative value when the click is not over any tab, and the
        // method returns without acting.
        int tabNumber = getUI().tabForCoordinate(FormDesigner.getOpenedFileListPane(), e.getX(), e.getY());
        
        if (tabNumber < 0) {
            return;
        }
        
        Rectangle rect = ((CloseTabIcon)getIconAt(tabNumber)).getBounds();
                
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0
            && OpenedFileListPane.popupMenu != null)
        {
            // The compile item is enabled only when the current file's extension is "jsp" in any
            // case; "page.JSP" gives "JSP" and enables it, and a name with no dot is compared
            // whole.
            if(FormDesigner.getCurrentFile().substring(FormDesigner.getCurrentFile().lastIndexOf(".")+1).equalsIgnoreCase("jsp"))
                menuItems[2].setEnabled(true);
            else
                menuItems[2].setEnabled(false);
            OpenedFileListPane.popupMenu.show(this, e.getX(), e.getY());
        }
        else if ((e.getModifiers() & (InputEvent.BUTTON1_MASK | InputEvent.BUTTON3_MASK | InputEvent.CTRL_MASK)) != 0
            && rect.contains(e.getX(), e.getY())) 
        {
            CloseCurrentFileAction action = new CloseCurrentFileAction();
            action.execute();
        }
    }
    
    public void mouseEntered(MouseEvent e)
    {
    }
    
    public void mouseExited(MouseEvent e)
    {
    }
    
    public void mousePressed(MouseEvent e)
    {
    }
    
    public void mouseReleased(MouseEvent e)
    {
    }
    
    /**
     * Mouse handler that shows the shared popup on a right button press, offset so that the menu
     * stays inside the main frame.
     */
    private static class PopupMenu
    extends MouseAdapter
    {
        private final OpenedFileListPane owner;
        
        private PopupMenu(OpenedFileListPane owner)
        {
            this.owner = owner;
        }
        
        public void mousePressed(MouseEvent e)
        {
            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0
                && OpenedFileListPane.popupMenu != null)
            {
                int x = e.getX();
                MainFrame frame = FormDesigner.getMainFrame();
                Dimension size = frame.getSize();
                Point point = frame.getLocationOnScreen();
                Insets insets = frame.getInsets();
                Point point2 = owner.getLocationOnScreen();
                Dimension size2 = OpenedFileListPane.popupMenu.getSize();
                
                // shift the popup left when it would run past the frame's right edge
                if (point2.x + x + size2.width > point.x + size.width - insets.right) {
                    x -= size2.width;
                }
                OpenedFileListPane.popupMenu.show(owner, x, e.getY());
            }
        }
    }
    
}
