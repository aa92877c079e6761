package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.util.ArrayList;

/**
 * This Class manages the Undos and Redos of the application
 *
 */
public class UndoManager
{

  private static UndoManager theUndoManager;

  //  This list stores the undo data
  private ArrayList uDataList = new ArrayList();

  //  This list stores the redo data
  private ArrayList rDataList = new ArrayList();

  //  The limit of how many undo/redo data to store at a time
  private int limit = 50;

  public UndoManager()
  {
    // The constructor reads FormDesigner's Edit menu and toolbar, so those must exist before any
    // UndoManager is created.
    updateUndoAndRedo();
  }

  //*************************
  //*undo
  //*************************
  /**
   * This method checks for the next undo data to perform. It returns undo data if
   * available or returns null if not.
   * @return UndoData
   */
  public UndoData getNextUData()
  {
    if(uDataList.size() < 1)
      return null;
    // Undo moves the entry onto the redo list, so a later redo can replay the same data; the redo
    // list is trimmed first so it stays within the limit.
    UndoData u = (UndoData)uDataList.remove(uDataList.size()-1);
    trimList(rDataList);
    rDataList.add(u);
    updateUndoAndRedo();
    return u;
  }

  /**
   * This method adds the next undo data to be remembered for undo
   * @param undoData UndoData
   */
  public void setNextUData(UndoData undoData)
  {
    // Trimming before the add keeps the list at no more than 50 entries: at 50 the oldest entry
    // (index 0) is dropped, then the new one goes on the end.
    trimList(uDataList);
    uDataList.add(undoData);
    updateUndoAndRedo();
  }

  //*************************
  //*redo
  //*************************
  /**
   * This method checks for the next redo data to perform. It checks if there is
   * redo data to perform and returns the data or returns null if no redo data is
   * available.
   * @return UndoData
   */
  public UndoData getNextRData()
  {
    if(rDataList.size() < 1)
      return null;
    // Redo moves the entry back onto the undo list, so the same data can be undone again.
    UndoData u = (UndoData)rDataList.remove(rDataList.size()-1);
    trimList(uDataList);
    uDataList.add(u);
    updateUndoAndRedo();
    return u;
  }

  /**
   * This method returns true if there is undo data available to perform, otherwise
   * it returns false.
   * @return boolean
   */
  public boolean canUndo()
  {
    if(uDataList.size() > 0)
      return true;
    return false;
  }

  /**
   * This method returns true if there is redo data available to perform, otherwise
   * it returns false.
   * @return boolean
   */
  public boolean canRedo()
  {
    if(rDataList.size() > 0)
      return true;
    return false;
  }

  //*************************
  //*list maintenence
  //*************************
  /**
   * This method checks to make sure the list isn't over it's set limit and if it
   * is it removes a piece.
   * @param l that is the list to trim
   */
  public void trimList(ArrayList l)
  {
    // Only one entry is removed per call, so this holds the limit only if every add goes through
    // trimList first.
    if(l.size() >= limit)
      l.remove(0);
  }

  /**
   * This method clears the last added entry on the list of index
   * @param index where 0 is the undo list and 1 is the redo list.
   */
  public void clear(int index)
  {
    // Index 0 means the undo list and 1 the redo list; any other value changes nothing but still
    // refreshes the GUI. Calling this on an empty list throws IndexOutOfBoundsException.
    if(index == 0)
      uDataList.remove(uDataList.size()-1);
    else
    if(index == 1)
      rDataList.remove(rDataList.size()-1);
    updateUndoAndRedo();
  }

  /**
   * This method clears the entire list of index
   * int index where 0 is the undo list and 1 is the redo list.
   */
  public void clearAll(int index)
  {
    // Removes from the front until empty; any index other than 0 or 1 leaves both lists unchanged.
    if(index == 0)
      while(!uDataList.isEmpty())
        uDataList.remove(0);
    else
    if(index == 1)
      while(!rDataList.isEmpty())
        rDataList.remove(0);
    updateUndoAndRedo();
  }

  /**
   * This method updates the gui to signify if the user can perform an undo and a redo.
   * This is achieved by showing undo and redo as active or inactive on the gui as a
   * visual cue to the user.
   */
  public void updateUndoAndRedo()
  {
    // Item 0 of the Edit menu is taken as Undo and item 1 as Redo, and each is kept in step with
    // its toolbar button.
    if(uDataList.size() > 0)
    {
      FormDesigner.MENU_EDIT.getItem(0).setEnabled(true);
      FormDesigner.getSysToolBar().getUndoButton().setEnabled(true);
    }
    else
    {
      FormDesigner.MENU_EDIT.getItem(0).setEnabled(false);
      FormDesigner.getSysToolBar().getUndoButton().setEnabled(false);
    }
    if(rDataList.size() > 0)
    {
      FormDesigner.MENU_EDIT.getItem(1).setEnabled(true);
      FormDesigner.getSysToolBar().getRedoButton().setEnabled(true);
    }
    else
    {
      FormDesigner.MENU_EDIT.getItem(1).setEnabled(false);
      FormDesigner.getSysToolBar().getRedoButton().setEnabled(false);
    }
  }

}
