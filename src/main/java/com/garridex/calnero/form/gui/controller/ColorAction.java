/*
 * Command that applies the context's chosen foreground colour to the selection through
 * StyledEditorKit.ForegroundAction. It then stores the pane text before and after the change, with
 * the unchanged caret position, as the next undo entry of the active design pane.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JTextPane;
import javax.swing.text.StyledEditorKit;

/**
 * Command for change a text color 
 *
 */
public class ColorAction extends AbstractCommand
{
  public void execute(ActionEvent e)
  {
    try
    {
      Context theContext = FormDesigner.getCmdContext();
      JTextPane textPane = theContext.getTextPane();
      // The colour name is trimmed before use. A null name throws here, the exception is caught
      // and printed, and the colour is not changed.
      String colorName = theContext.getColorName().trim();
      Color color = theContext.getColor();
      int caretPos = textPane.getCaretPosition();
      String fText = textPane.getText();
      // ForegroundAction paints with the Color object and uses the name only as the action's name.
      // It acts on the editor it takes from the event.
      new StyledEditorKit.ForegroundAction(colorName, color).actionPerformed(e);
      String lText = textPane.getText();
      UndoData uData = new UndoData(new String[]{fText,lText},new int[]{caretPos,caretPos});
      UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
      u.setNextUData(uData);

      if(theContext.getLastActionName().equalsIgnoreCase("undo"))
      {
        u.clearAll(1);//clear the redo stack
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
