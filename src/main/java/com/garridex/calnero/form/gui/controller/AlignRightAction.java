/*
 * Command that right-aligns the paragraphs covered by the selection in the context's text pane and
 * records the change for undo. It takes the pane's full HTML text before and after the change and
 * passes both, with the caret position, to the undo manager of the active design pane.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.ExtendedHTMLDocument;

import java.awt.event.ActionEvent;

import javax.swing.JTextPane;

public class AlignRightAction extends AbstractCommand
{
  public void execute(ActionEvent e)
  {
    try
    {
      Context theContext = FormDesigner.getCmdContext();
      JTextPane textPane = theContext.getTextPane();
      int caret = textPane.getCaretPosition();
      int selectStart = textPane.getSelectionStart();
      int selectEnd = textPane.getSelectionEnd();
      // The bounds are put in order so that the length passed on is never negative. For example,
      // start 20 and end 8 become start 8 and end 20, giving a length of 12.
      if(selectEnd<selectStart){
        int temp = selectStart;
        selectStart = selectEnd;
        selectEnd = temp;
      }
      ExtendedHTMLDocument htmlDoc = (ExtendedHTMLDocument)textPane.getDocument();

      String fText = textPane.getText();

      htmlDoc.setAlinement(selectStart, selectEnd-selectStart, "right");

      String lText = textPane.getText();
      // Both states share the caret value because alignment does not move any text.
      UndoData uData = new UndoData(new String[]{fText,lText},new int[]{caret,caret});
      UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
      u.setNextUData(uData);

      if(theContext.getLastActionName().equalsIgnoreCase("undo"))
      {
        u.clearAll(1);//clear the redo stack
      }
    }
    catch (Exception ex)
    {
      // Errors are printed, and an error before setNextUData leaves no undo entry.
      ex.printStackTrace();
    }
  }
}
