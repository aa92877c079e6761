/*
 * Runs find or replace on the command context's editor pane, using options read from a centred
 * SearchDialog. In find mode the next match from the start point is selected, or a not-found
 * message is shown. In replace mode one match, or every match, is replaced. Afterwards one undo
 * step is queued covering the text from before to after all replacements. The find term and case
 * flag are stored back in the context, and SearchDialog prefills its find field from that term.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

public class SearchAction extends AbstractCommand {

  public void execute(ActionEvent e) {

    //create the find popup
    DialogFactory dFactory = new DialogFactory();
    SearchDialog fDialog = (SearchDialog) dFactory.getDialog(2, FormDesigner.getMainFrame());

    fDialog.setSize(400, 250);
    fDialog.setResizable(false);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the dialog: on a 1280x1024 screen a 400x250 dialog lands at (440, 387).
    fDialog.setLocation( (d.width - fDialog.getSize().width) / 2, (d.height -
        fDialog.getSize().height) / 2);
    fDialog.show();

    //grab the search term
    String findTerm = fDialog.getFindTerm();

    // SearchDialog only rejects an empty field, so a term of spaces gets this far and ends here,
    // before the editor or context is touched.
    if (findTerm == null || findTerm.trim().length() <= 0) {
      return;

    }
    //get the search parameters
    boolean caseSensitive = fDialog.getCaseSensitive();
    boolean top = fDialog.getTop();
    boolean isFind = fDialog.isFind();
    boolean isAll = fDialog.getReplaceAll();
    String replaceTerm = fDialog.getReplaceTerm();
    int offset;

    Context theContext = FormDesigner.getCmdContext();
    JEditorPane editorPane = theContext.getEditorPane();

    int caret = editorPane.getCaretPosition();

    // With top the search starts at offset 0; otherwise it starts at the caret, so matches before
    // the caret are not found.
    offset = top ? 0 : caret; //set start point depending on input

    String text = editorPane.getText();

    editorPane.requestFocus();

    int searchPlace;

    if (isFind) {
      // For a case-insensitive search both text and term are lowercased: text "Abc abc", term
      // "ABC", offset 1 gives 4.
      searchPlace = caseSensitive ?
          text.indexOf(findTerm, offset) :
          text.toLowerCase().indexOf(findTerm.toLowerCase(), offset);

      if (searchPlace > -1) { //found
        editorPane.select(searchPlace, searchPlace + findTerm.length());
      } else {

        JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                      I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.27"),
                                      I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"),
                                      JOptionPane.INFORMATION_MESSAGE);
      }

    } else {

      //original text
      String fText = editorPane.getText();
      boolean flag = true;
      // With replace-all the offset moves past each inserted text so that text is not searched
      // again. Text "aXa", find "a", replace "bb": the match at 0 gives "bbXa" and offset 2, the
      // match at 3 gives "bbXbb", then no match ends the loop.
      while (flag) {
        text = editorPane.getText();

        searchPlace = caseSensitive ?
            text.indexOf(findTerm, offset) :
            text.toLowerCase().indexOf(findTerm.toLowerCase(), offset);

        if (searchPlace > -1) { //found
          editorPane.select(searchPlace, searchPlace + findTerm.length());
          editorPane.replaceSelection(replaceTerm);
        } else {
          flag = false;
        }

        if (isAll) {
          //continue after the inserted text
          offset = searchPlace + replaceTerm.length();
        } else {
          flag = false;
        }
      }
      // 加入undo支持
      String lText = editorPane.getText(); //final all text

      // The whole replace, even replace-all, becomes one undo step from fText to lText, with the
      // original caret for both states.
      UndoData uData = new UndoData(new String[] {fText, lText},
                                    new int[] {caret, caret});
      UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().
          getSourcePane().getUndoManager();
      u.setNextUData(uData);
      if (theContext.getLastActionName().equalsIgnoreCase("undo")) {
        u.clearAll(1);
      }
    }

    //set the context search info
    theContext.setFindTerm(findTerm);
    // The find term stored just above prefills SearchDialog's find field the next time the dialog
    // is built.
    theContext.setCaseSensitive(caseSensitive);
  }

}
