/*
 * Builds a source-text editing tab: a SourceCodeView in a scroll pane with a line-number row
 * header, above a status row of four bordered labels. The view is handed three of those labels,
 * for row/column, modified state and insert mode. initPane builds the widgets. On activation,
 * doAction copies the design pane's text and selection into this view through the shared
 * DesignViewCaretPos object. Both activation methods then point the shared command context at this
 * view and set the menu, toolbar and undo/redo controls.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.controller.UndoManager;
import com.garridex.calnero.form.gui.view.JNumberLine;
import com.garridex.calnero.form.gui.view.SourceCodeView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class SourcePane extends FileEditorPane {
  /**
   * Localized tab title, looked up once when the class loads and returned by getPaneName.
   */
  public static final String PANE_NAME = I18NTools.getString("com.garridex.calnero.form", "I18N.108");

  BorderLayout borderLayout1 = new BorderLayout();

  JPanel jPanel1 = new JPanel();
  JLabel jLabelFileName = new JLabel();
  JLabel jLabelRowCol = new JLabel();
  JLabel jLabelModify = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  Border border1;
  Border border2;
  Border border3;
  SourceCodeView sourceCodeView = new SourceCodeView();
  JScrollPane jScrollPane = new JScrollPane();

  /**
   * Parent setup runs before the widgets are built; an exception from either is printed and
   * swallowed, and the file-name label is still set afterwards.
   */
  public void initPane(FilePane filePane) {
    try {
      super.initPane(filePane);
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // substring(1) drops the first character of the returned name; an empty name throws
    // StringIndexOutOfBoundsException here.
    jLabelFileName.setText(filePane.getFileName().substring(1));
  }

  private JLabel jLabelInsert = new JLabel();

  private void jbInit() throws Exception {
    // border4 is declared lower in the class, but as an instance field it can be assigned here
    // before jLabelInsert takes it.
    border4 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                               new Color(134, 134, 134));

    sourceCodeView.setPreferredSize(new Dimension(800, 60));
    // The view receives the row/column, modified and insert labels; this method only gives them
    // starting text and borders.
    sourceCodeView.setDisplayLabel(jLabelRowCol);
    sourceCodeView.setModifyLabel(jLabelModify);
    sourceCodeView.setInsertLabel(jLabelInsert);

    border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                               new Color(134, 134, 134));
    border2 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                               new Color(134, 134, 134));
    border3 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                               new Color(134, 134, 134));
    this.setLayout(borderLayout1);
    jLabelFileName.setBorder(border1);
    jLabelFileName.setText("");
    jLabelRowCol.setBorder(border2);
    // Starting text is two localized words each followed by :0, joined by a comma, e.g.
    // word1:0,word2:0.
    jLabelRowCol.setText(I18NTools.getString("com.garridex.calnero.form", "I18N.109") + ":0," +
                         I18NTools.getString("com.garridex.calnero.form", "I18N.110") + ":0");
    jLabelModify.setBorder(border3);
    jLabelModify.setText(" ");
    jPanel1.setLayout(gridBagLayout1);
    // The horizontal scrollbar shows even when every line fits; in the CENTER slot the scroll pane
    // is stretched to the space left over, whatever its small preferred size.
    jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.
                                             HORIZONTAL_SCROLLBAR_ALWAYS);
    jScrollPane.setAutoscrolls(true);
    jScrollPane.setPreferredSize(new Dimension(24, 24));
    jLabelInsert.setBorder(border4);
    jLabelInsert.setText(I18NTools.getString("com.garridex.calnero.form", "I18N.111"));

    jScrollPane.getViewport().add(sourceCodeView, null);
    // The line-number column is built on the same view and set as row header, so it scrolls
    // vertically with the viewport.
    JNumberLine rowView = new JNumberLine(sourceCodeView);
    rowView.setPreferredSize(99);
    jScrollPane.setRowHeaderView(rowView);

    this.add(jScrollPane, BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.SOUTH);
    // Columns 0 to 3 split spare width by weights 0.5, 0.2, 0.1 and 0.1: with 90 spare pixels the
    // name label gets 50, row/column 20, and the other two 10 each.
    jPanel1.add(jLabelFileName,
                new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
                                       , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jLabelRowCol,
                new GridBagConstraints(1, 0, 1, 1, 0.2, 0.0
                                       , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jLabelModify,
                new GridBagConstraints(2, 0, 1, 1, 0.1, 0.0
                                       , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jLabelInsert,
                new GridBagConstraints(3, 0, 1, 1, 0.1, 0.0
                                       , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 0, 0), 0, 0));
  }

  public JEditorPane getView() {
    return sourceCodeView;
  }

  private Border border4;
  /**
   * Undo history for this pane; the activation methods reach it through the active file pane, and
   * setUndoManager can replace it.
   */
  UndoManager sourcePaneUndoManager = new UndoManager();

  public String getPaneName() {
    return PANE_NAME;
  }

  /**
   * Activation path that also syncs from the design pane; doActionWhenTabFile does the same
   * without the text copy and caret restore.
   */
  public void doAction() {
    FormDesigner.getCmdContext().setEditorPane(sourceCodeView);
    FormDesigner.getCmdContext().setIsDesignPane(false);
    FileEditorPane fp;
    // With no design pane, no text is copied and the source positions already stored in
    // DesignViewCaretPos are used as they are.
    if ( (fp = filePane.getDesignPane()) != null) {

      int selEnd = fp.getView().getSelectionEnd();
      int selStart = fp.getView().getSelectionStart();

      // min and max guarantee startpos <= endpos whatever order the two getters return.
      int startpos = Math.min(selEnd, selStart);
      int endpos = Math.max(selEnd, selStart);

      DesignViewCaretPos.getDesignViewCarePos().setStartpos(startpos);
      DesignViewCaretPos.getDesignViewCarePos().setEndpos(endpos);
      // The text is replaced before the caret is placed, so the stored positions are checked
      // against the new document; setCaretPosition throws IllegalArgumentException past its end.
      sourceCodeView.setText(fp.getView().getText());
    }

    // Edit, Search, paste, find and replace take this isReadOnly result as their enabled state,
    // while Format, Insert and the fourth View item are disabled.
    boolean b = FormDesigner.getOpenedFileListPane().getActiveFilePane().isReadOnly();

    FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_EDIT, b);
    FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_SEARCH, b);
    FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_FORMAT, false);
    FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_INSERT, false);
    FormDesigner.getSysToolBar().pasteButton.setEnabled(b);

    FormDesigner.MENU_VIEW.getItem(3).setEnabled(false);
    FormDesigner.getSysToolBar().findButton.setEnabled(b);
    FormDesigner.getSysToolBar().replaseButton.setEnabled(b);

    sourceCodeView.requestFocus();

    int startpos = DesignViewCaretPos.getDesignViewCarePos().getSourceStartPos();
    int endpos = DesignViewCaretPos.getDesignViewCarePos().getSourceEndpos();
    // Equal positions place a bare caret, so 5 and 5 put it at 5; different ones select, so 5 and
    // 12 select characters 5 to 11.
    if (startpos == endpos) {
      sourceCodeView.setCaretPosition(startpos);
    }
    else {
      sourceCodeView.setSelectionStart(startpos);
      sourceCodeView.setSelectionEnd(endpos);
    }

    // Reset the undo history, or refresh the undo/redo controls when switching file tabs
    if (!FormDesigner.getCmdContext().getIsFileTab()) {
      // Clears with 0 and then 1 on the undo manager of the active file pane's source pane, which
      // need not be this instance.
      FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().
          getUndoManager().clearAll(0);
      FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().
          getUndoManager().clearAll(1);
    }
    else {

      // Edit menu items 0 and 1 follow the same canUndo and canRedo values as the toolbar buttons.
      boolean b1 = FormDesigner.getOpenedFileListPane().getActiveFilePane().
          getSourcePane().getUndoManager().canUndo();

      boolean b2 = FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().
          getUndoManager().canRedo();

      FormDesigner.getSysToolBar().undoButton.setEnabled(b1);
      FormDesigner.getSysToolBar().redoButton.setEnabled(b2);

      FormDesigner.MENU_EDIT.getItem(0).setEnabled(b1);
      FormDesigner.MENU_EDIT.getItem(1).setEnabled(b2);

    }

  }

  /**
   * Same context, menu, toolbar and undo handling as doAction, but no text is copied from the
   * design pane and the caret is not moved.
   */
  public void doActionWhenTabFile() {
    FormDesigner.getCmdContext().setEditorPane(sourceCodeView);
    FormDesigner.getCmdContext().setIsDesignPane(false);

    boolean b = FormDesigner.getOpenedFileListPane().getActiveFilePane().isReadOnly();

    FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_EDIT, b);
    FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_SEARCH, b);
    FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_FORMAT, false);
    FormDesigner.getSysMenuBar().setMenuEnabled(FormDesigner.MENU_INSERT, false);
    FormDesigner.getSysToolBar().pasteButton.setEnabled(b);

    FormDesigner.MENU_VIEW.getItem(3).setEnabled(false);

    FormDesigner.getSysToolBar().findButton.setEnabled(b);
    FormDesigner.getSysToolBar().replaseButton.setEnabled(b);

    sourceCodeView.requestFocus();

    // Reset the undo history, or refresh the undo/redo controls when switching file tabs
    if (!FormDesigner.getCmdContext().getIsFileTab()) {
      FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().
          getUndoManager().clearAll(0);
      FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().
          getUndoManager().clearAll(1);
    }
    else {
      boolean b1 = FormDesigner.getOpenedFileListPane().getActiveFilePane().
          getSourcePane().getUndoManager().canUndo();

      boolean b2 = FormDesigner.getOpenedFileListPane().getActiveFilePane().
          getSourcePane().getUndoManager().canRedo();

      FormDesigner.getSysToolBar().undoButton.setEnabled(b1);
      FormDesigner.getSysToolBar().redoButton.setEnabled(b2);

      FormDesigner.MENU_EDIT.getItem(0).setEnabled(b1);
      FormDesigner.MENU_EDIT.getItem(1).setEnabled(b2);

    }
  }

  public UndoManager getUndoManager() {
    return sourcePaneUndoManager;
  }

  public void setUndoManager(UndoManager undoManager) {
    this.sourcePaneUndoManager = undoManager;
  }
}
