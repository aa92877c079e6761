/*
 * Provides the visual design view for one open file. A top strip holds a component palette, and a
 * split pane puts the HTML design view on the left and a property sheet on the right. initPane
 * must run after construction to build this layout; it clones the shared component and property
 * panes so each design pane owns its own copies. doAction and doActionWhenTabFile hand the design
 * view to the command context and set toolbar, menu and palette enablement. That enablement comes
 * from the active file's read-only flag and from both its design and source undo managers. Both
 * then reload the document body into the view.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.PropertySheetPanel;
import com.garridex.calnero.form.gui.controller.UndoManager;
import com.garridex.calnero.form.gui.view.HTMLDesignView;
import com.garridex.calnero.form.html.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;

public class DesignPane
    extends FileEditorPane{  public static final String PANE_NAME =I18NTools.getString("com.garridex.calnero.form","I18N.35");
 HTMLDesignView htmlDesignView = new HTMLDesignView();
 BorderLayout borderLayout1 = new BorderLayout();
 JPanel jPanel1 = new JPanel();
 JSplitPane jVSplitPane = new JSplitPane();
 /**
  * The scroll pane wraps the design view from construction; jVSplitPane_propertyChange sizes the
  * view from this scroll pane's visible area.
  */
 JScrollPane jScrollPane1 = new JScrollPane(htmlDesignView);
 BorderLayout borderLayout2 = new BorderLayout();
 PropertySheetPanel propertySheetPanel = null;
 private ComponentPane componentPane = null;
 UndoManager designPaneUndoManager;
 /**
  * Points the command context at this design view before initPane has built any layout; doAction
  * repeats this each time the pane is shown.
  */
 public DesignPane() {
   FormDesigner.getCmdContext().setTextPane(htmlDesignView);
   this.designPaneUndoManager = new UndoManager();
 }

  /**
   * Any exception from the superclass setup or jbInit is caught and dropped, leaving the pane
   * partly built.
   */
  public void initPane(FilePane filePane) {
    try{
    super.initPane(filePane);
    jbInit();
    }catch(Exception exception) {
      };
   }

private void jbInit() throws Exception {
   this.setLayout(borderLayout1);
   jPanel1.setLayout(borderLayout2);
   jPanel1.setPreferredSize(new Dimension(0, 55));
   // Cloning gives this pane its own palette; setComponentPane then makes that clone the one
   // FormDesigner hands out, so the most recently initialized design pane owns it.
   componentPane = (ComponentPane)FormDesigner.getComponentPane().clone();
   FormDesigner.setComponentPane(componentPane);
   // The property sheet clone is not registered here; doAction registers it with setPropertyPane
   // each time the pane is shown.
   propertySheetPanel = (PropertySheetPanel)FormDesigner.getPropertyPane().clone();
   jVSplitPane.addPropertyChangeListener(new
       java.beans.PropertyChangeListener() {
     public void propertyChange(PropertyChangeEvent e) {
       jVSplitPane_propertyChange(e);
     }
   });
   jPanel1.add(componentPane, BorderLayout.CENTER);
   this.add(jPanel1, BorderLayout.NORTH);
   this.add(jVSplitPane, BorderLayout.CENTER);
   jVSplitPane.add(jScrollPane1, "left");
   jVSplitPane.add(propertySheetPanel, "right");
   // The first 500 pixels go to the design view and the rest to the property sheet.
   jVSplitPane.setDividerLocation(500);
   // Undo and redo start disabled on the toolbar and in Edit menu items 0 and 1, which doAction
   // later sets from the undo managers.
   FormDesigner.getSysToolBar().getRedoButton().setEnabled(false);
   FormDesigner.getSysToolBar().getUndoButton().setEnabled(false);
   FormDesigner.MENU_EDIT.getItem(0).setEnabled(false);
   FormDesigner.MENU_EDIT.getItem(1).setEnabled(false);
   htmlDesignView.addmListener();
 }

 public JEditorPane getView(){
   return htmlDesignView;
 }

 public JSplitPane getVSplitPane(){
    return jVSplitPane;
  }
 public String getPaneName() {
   return  PANE_NAME;
 }
 /**
  * Runs when this pane becomes active and must follow initPane, since it uses componentPane and
  * propertySheetPanel.
  */
 public void doAction() {
   FormDesigner.getCmdContext().setTextPane(htmlDesignView);
   FormDesigner.getCmdContext().setIsDesignPane(true);

 ((HTMLDesignView)FormDesigner.getCmdContext().getTextPane()).setRectNull();
   ((HTMLDesignView)FormDesigner.getCmdContext().getTextPane()).setDrawBolckNull();
   // This one flag drives the Edit, Format and Insert menus, paste, the palette buttons and the
   // property table. Search, find and replace are set disabled here regardless.
   boolean isReadOnly = FormDesigner.getOpenedFileListPane().getActiveFilePane().
       isReadOnly();
   FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_EDIT, isReadOnly);
   FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_SEARCH, false);
   FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_FORMAT, isReadOnly);
   FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_INSERT, isReadOnly);

   // Undo is offered if either the design pane or the source pane of the active file can undo, so
   // both views' histories count; redo below works the same way.
   boolean isEnableUndoItem = FormDesigner.getOpenedFileListPane().getActiveFilePane().
       getDesignPane().getUndoManager().canUndo()
       || FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().
       getUndoManager().canUndo();

   boolean isEnableRedoItem = FormDesigner.getOpenedFileListPane().getActiveFilePane().
       getDesignPane().getUndoManager().canRedo()
       || FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().
       getUndoManager().canRedo();
   FormDesigner.getSysToolBar().undoButton.setEnabled(isEnableUndoItem);
   FormDesigner.getSysToolBar().redoButton.setEnabled(isEnableRedoItem);
   FormDesigner.MENU_EDIT.getItem(0).setEnabled(isEnableUndoItem);
   FormDesigner.MENU_EDIT.getItem(1).setEnabled(isEnableRedoItem);

   FormDesigner.getSysToolBar().pasteButton.setEnabled(isReadOnly);
  FormDesigner.MENU_VIEW.getItem(3).setEnabled(true);
   FormDesigner.getSysToolBar().findButton.setEnabled(false);
   FormDesigner.getSysToolBar().replaseButton.setEnabled(false);
   FormDesigner.setPropertyPane(propertySheetPanel);
   componentPane.setEnabled(isReadOnly);
   for (int k = 0; k < componentPane.normalToolBar.getComponentCount(); k++) {
         componentPane.normalToolBar.getComponentAtIndex(k).setEnabled(isReadOnly);

   }
   propertySheetPanel.setPropertySheetTableEnable(isReadOnly);

   HTMLDocument doc = (HTMLDocument)htmlDesignView.getDocument();
      htmlDesignView.requestFocus();
      // The caret moves to the body start before the body is reloaded; doActionWhenTabFile omits
      // this step and leaves the caret where it is.
      htmlDesignView.setCaretPosition(htmlDesignView.getBodyStartPos());
   Element body = Util.findElementDown("body",
                                       doc.getDefaultRootElement());

   // A document without a body element is left as is and nothing is loaded.
   if (body != null) {
     htmlDesignView.loadBody(body);

   }
 }
 /**
  * Same steps as doAction except that the caret is not moved to the body start.
  */
 public void doActionWhenTabFile() {
   FormDesigner.getCmdContext().setTextPane(htmlDesignView);
   FormDesigner.getCmdContext().setIsDesignPane(true);
   ( (HTMLDesignView)FormDesigner.getCmdContext().getTextPane()).setRectNull();
   ( (HTMLDesignView)FormDesigner.getCmdContext().getTextPane()).setDrawBolckNull();
   boolean isReadOnly = FormDesigner.getOpenedFileListPane().getActiveFilePane().
       isReadOnly();
   FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_EDIT, isReadOnly);
   FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_SEARCH, false);
   FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_FORMAT, isReadOnly);
   FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_INSERT, isReadOnly);

   boolean isEnableUndoItem = FormDesigner.getOpenedFileListPane().getActiveFilePane().
       getDesignPane().getUndoManager().canUndo()
       || FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().
       getUndoManager().canUndo();

   boolean isEnableRedoItem = FormDesigner.getOpenedFileListPane().getActiveFilePane().
       getDesignPane().getUndoManager().canRedo()
       || FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().
       getUndoManager().canRedo();
   FormDesigner.getSysToolBar().undoButton.setEnabled(isEnableUndoItem);
   FormDesigner.getSysToolBar().redoButton.setEnabled(isEnableRedoItem);
   FormDesigner.MENU_EDIT.getItem(0).setEnabled(isEnableUndoItem);
   FormDesigner.MENU_EDIT.getItem(1).setEnabled(isEnableRedoItem);

   FormDesigner.getSysToolBar().pasteButton.setEnabled(isReadOnly);
  FormDesigner.MENU_VIEW.getItem(3).setEnabled(true);
   FormDesigner.getSysToolBar().findButton.setEnabled(false);
   FormDesigner.getSysToolBar().replaseButton.setEnabled(false);
   FormDesigner.setPropertyPane(propertySheetPanel);
   componentPane.setEnabled(isReadOnly);
   for (int k = 0; k < componentPane.normalToolBar.getComponentCount(); k++) {
         componentPane.normalToolBar.getComponentAtIndex(k).setEnabled(isReadOnly);

   }
   propertySheetPanel.setPropertySheetTableEnable(isReadOnly);

   HTMLDocument doc = (HTMLDocument) htmlDesignView.getDocument();
   htmlDesignView.requestFocus();
   Element body = Util.findElementDown("body",
                                       doc.getDefaultRootElement());
   if (body != null) {
     htmlDesignView.loadBody(body);

   }
 }
 /**
  * Fires on any split pane property change, including divider moves, and sets the design view's
  * preferred size to the left side's visible area.
  */
 void jVSplitPane_propertyChange(PropertyChangeEvent e) {
   htmlDesignView.setPreferredSize(jScrollPane1.getVisibleRect().getSize());
 }

    public UndoManager getUndoManager()
    {
        return this.designPaneUndoManager;
    }

    /**
     * Replacing the manager changes what doAction reports for undo and redo on its next call; the
     * buttons are not updated now.
     */
    public void setUndoManager(UndoManager mng)
    {
        this. designPaneUndoManager = mng;
    }

}
