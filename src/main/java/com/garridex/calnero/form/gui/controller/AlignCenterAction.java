/*
 * Command that centres the paragraphs covered by the selection in the context's text pane and
 * records the change for undo. It takes the pane's full HTML text before and after the change and
 * passes both, with the caret position, to the undo manager of the active design pane.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.ExtendedHTMLDocument;

import java.awt.event.ActionEvent;

import javax.swing.JTextPane;

public class AlignCenterAction extends AbstractCommand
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
      ExtendedHTMLDocument htmlDoc = (ExtendedHTMLDocument)textPane.getDocument();

      String fText = textPane.getText();

      // The length is the end minus the start. With no selection the two are equal, for example
      // start 12 and end 12, so the length is 0.
      htmlDoc.setAlinement(selectStart, selectEnd-selectStart, "center");

      String lText = textPane.getText();
      // The same caret value is stored for both states because alignment does not move any text.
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
      // A failure before setNextUData, such as a document that is not an ExtendedHTMLDocument, is
      // only printed and leaves no undo entry.
      ex.printStackTrace();
    }
  }
}
