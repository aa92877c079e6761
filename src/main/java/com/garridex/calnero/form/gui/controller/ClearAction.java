/*
 * Command that replaces the selected text with its own plain characters, typed with input
 * attributes that carry an unknown tag with an empty name. It then reloads the pane and empties
 * both the undo and redo history instead of recording an undo entry.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.FDEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.JTextPane;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

/**
 * command for clearing text
 *
 */
public class ClearAction extends AbstractCommand {

  public void execute(ActionEvent e) {
    Context theContext = FormDesigner.getCmdContext();
    JTextPane textPane = theContext.getTextPane();
    String selText = textPane.getSelectedText();
    // With no selection there is nothing to replace, so the method returns before it touches the
    // editor kit or the history.
    if (selText == null || selText.length() == 0) {
      return;
    }
    FDEditorKit editorKit = (FDEditorKit) textPane.getEditorKit();
    SimpleAttributeSet sasTag = new SimpleAttributeSet();
    SimpleAttributeSet sasAttr = new SimpleAttributeSet();
    sasTag.addAttribute(new HTML.UnknownTag(""), sasAttr );
    MutableAttributeSet masAttribs = editorKit.getInputAttributes();
    // The unknown-tag attribute is merged into the kit's input attributes, which apply to the text
    // inserted next.
    masAttribs.addAttributes(sasTag);
    ActionEvent actionEvent = new ActionEvent(textPane, 0, selText);
    // InsertContentAction writes the event's command string, which is the selected text here, over
    // the selection of the editor named as the event source.
    new DefaultEditorKit.InsertContentAction().actionPerformed(actionEvent);
    // Setting the text from its own HTML rebuilds the document model after the replacement.
    textPane.setText(textPane.getText());
    textPane.repaint();
    //Clear last action
    UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
    // This change stores no undo data, so both histories are emptied here.
    u.clearAll(0);//clearing undoManager
    u.clearAll(1);//clearing redoManager
  }
}
