/*
 * Command that inserts an HTML line break at the caret of the context's text pane through the
 * designer's editor kit. It records the text before and after the insert for undo and moves the
 * caret one place past the break.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.FDEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.JTextPane;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * command for inserting break string
 *
 */
public class BreakAction extends AbstractCommand {

  public void execute(ActionEvent ae) {
    Context theContext = FormDesigner.getCmdContext();
    JTextPane textPane = theContext.getTextPane();
    int caretPos = textPane.getCaretPosition();
    HTMLDocument htmlDoc = (HTMLDocument) textPane.getDocument();
    FDEditorKit editorKit = (FDEditorKit) textPane.getEditorKit();
    try {
      String fText = textPane.getText();
      editorKit.insertHTML_Ex(htmlDoc, caretPos, "<BR>", 0, 0, HTML.Tag.BR);
      String lText = textPane.getText();
      // The pane is reloaded with its own serialized HTML, which rebuilds the document from text
      // that now contains the break.
      textPane.setText(lText);
      // The undo entry stores the caret before and after the insert, for example 40 and 41,
      // because the break takes one position.
      UndoData uData = new UndoData(new String[]{fText,lText},new int[]{caretPos,caretPos+1});
      UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
      u.setNextUData(uData);
      if(theContext.getLastActionName().equalsIgnoreCase("undo"))
      {
        u.clearAll(1);//clear the redo stack
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // This step is outside the try, so it runs whether or not the insert succeeded.
    textPane.setCaretPosition(caretPos + 1);
  }
}
