/*
 * Inserts a horizontal rule at the caret through the editor kit's insert action. It records the
 * text before and after as one undo entry, with the caret moving from caretPos to caretPos + 1.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.FDEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.JTextPane;
import javax.swing.text.html.HTMLDocument;

public class HrAction
    extends AbstractCommand {
  public void execute(ActionEvent ae) {
    //retrieve data from the underlying views
    Context theContext = FormDesigner.getCmdContext();
    JTextPane textPane = theContext.getTextPane();
    int caretPos = textPane.getCaretPosition();
    HTMLDocument htmlDoc = (HTMLDocument) textPane.getDocument();
    FDEditorKit editorKit = (FDEditorKit) textPane.getEditorKit();
    try {

      // Snapshots bracket the insert action so that undo can restore the text before the rule.
      String fText = textPane.getText();
      new FDEditorKit.InsertHRAction().actionPerformed(ae);
      String lText = textPane.getText();

      UndoData uData = new UndoData(new String[] {fText, lText}, new int[] {caretPos, caretPos + 1});
      UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
      u.setNextUData(uData);
      // Right after an undo, clearAll(1) is called on the manager once the new entry is set.
      if (theContext.getLastActionName().equalsIgnoreCase("undo"))
        u.clearAll(1);
    }
    catch (Exception e) {
      // A failed insert is only printed; the caret is still moved one position forward below.
      e.printStackTrace();
    }
    //bring the caret position to the point immediately after the
    //horizontal rule has been inserted
    textPane.setCaretPosition(caretPos + 1);

  }

}
