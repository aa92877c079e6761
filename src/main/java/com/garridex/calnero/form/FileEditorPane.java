/*
 * Abstract base for editor tabs: initPane binds the owning FilePane, subclasses give a pane name,
 * and doAction turns off the edit-related menus.
 */
package com.garridex.calnero.form;

import javax.swing.JEditorPane;
import javax.swing.JPanel;

public abstract class FileEditorPane extends JPanel {
  FilePane filePane;

  public void initPane(FilePane filePane) {
    this.filePane = filePane;
  }

  public abstract String getPaneName();

  /**
   * Defaults to null, so callers must handle panes without a text view.
   */
  public JEditorPane getView() {

    return null;
  }

  public void doAction() {
    FormDesigner.MENU_EDIT.setEnabled(false);
    FormDesigner.MENU_SEARCH.setEnabled(false);
    FormDesigner.MENU_FORMAT.setEnabled(false);
    FormDesigner.MENU_INSERT.setEnabled(false);
    // Only the fourth View item is disabled; the other View items keep their state.
    FormDesigner.MENU_VIEW.getItem(3).setEnabled(false);
  }

  public void doActionWhenTabFile(){
  }

}
