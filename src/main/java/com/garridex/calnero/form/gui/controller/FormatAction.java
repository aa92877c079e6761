/*
 * Applies the paragraph tag held in the command context to every paragraph the selection touches,
 * then records an undo entry from full-text snapshots taken before and after. With no selection it
 * shows an error dialog and changes nothing. A nested HTMLTextAction sets a character-level
 * attribute keyed by a given tag.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class FormatAction
    extends AbstractCommand {
  public void execute(ActionEvent e) {
    Context theContext = FormDesigner.getCmdContext();
    JTextPane textPane = theContext.getTextPane();
    String selText = textPane.getSelectedText();

    //if there is no selected text then show an error
    if (selText == null || selText.length() == 0) {
      JOptionPane.showMessageDialog(textPane, I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.44"), I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Casting assumes the pane holds an HTMLDocument.
    HTMLDocument htmlDoc = (HTMLDocument) textPane.getDocument();
    HTML.Tag htmlTag = theContext.getStyle();
    int selectEnd = textPane.getSelectionEnd();
    int selectStart = textPane.getSelectionStart();

    String fText = textPane.getText();

    MutableAttributeSet attr = new SimpleAttributeSet();
    attr.addAttribute(StyleConstants.NameAttribute, htmlTag);
    // A NameAttribute set to the tag changes the element type of the paragraphs. Passing false
    // merges this attribute instead of replacing the paragraphs' other attributes.
    htmlDoc.setParagraphAttributes(selectStart, selectEnd - selectStart, attr, false);

    String lText = textPane.getText();

    UndoData uData = new UndoData(new String[] {fText, lText}, new int[] {selectStart, selectStart});
    UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
    u.setNextUData(uData);
    // Right after an undo, clearAll(1) is called on the manager once the new entry is set.
    if (theContext.getLastActionName().equalsIgnoreCase("undo"))
      u.clearAll(1);

  }

  /**
   * Adds the given tag as a character attribute with an empty attribute set over the editor's
   * selection.
   */
  class _FormatAction
      extends HTMLEditorKit.HTMLTextAction {
    private HTML.Tag htmlTag;

    public _FormatAction(HTML.Tag htmlTag) {
      super(htmlTag.toString());
      this.htmlTag = htmlTag;
    }

    public void actionPerformed(ActionEvent e) {
      JEditorPane editor = getEditor(e);
      if (editor != null) {
        HTMLEditorKit kit = getHTMLEditorKit(editor);
        MutableAttributeSet sas = kit.getInputAttributes();
        editor.getText();
        sas = new SimpleAttributeSet();
        sas.addAttribute(htmlTag, new SimpleAttributeSet());
        setCharacterAttributes(editor, sas, false);
      }
      else {
        // Without an editor from the event, it only signals the look-and-feel's error feedback.
        UIManager.getLookAndFeel().provideErrorFeedback(editor);
      }
    }
  }
}
