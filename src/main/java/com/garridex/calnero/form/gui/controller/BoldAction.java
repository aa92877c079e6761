/*
 * Command that toggles bold through Swing's StyledEditorKit.BoldAction. It then stores the pane's
 * HTML before and after the change, with the unchanged caret, as the next undo entry of the active
 * design pane.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.JTextPane;
import javax.swing.text.StyledEditorKit;

public class BoldAction extends AbstractCommand
{
  public void execute(ActionEvent e)
  {
    try
    {
      Context theContext = FormDesigner.getCmdContext();
      JTextPane textPane = theContext.getTextPane();
      int caret = textPane.getCaretPosition();
      String fText = textPane.getText();
      // The Swing action works on the editor it takes from the event, which may differ from the
      // context's text pane whose text is captured around this call.
      new StyledEditorKit.BoldAction().actionPerformed(e);
      String lText = textPane.getText();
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
      ex.printStackTrace();
    }
  }
}
