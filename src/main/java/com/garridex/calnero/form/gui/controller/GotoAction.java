/*
 * Asks for a row number and moves the source view's cursor to it.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.view.SourceCodeView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class GotoAction
    extends AbstractAction {

  public void actionPerformed(ActionEvent e) {
    try {
      // The prompt defaults to "1". On cancel the result is null, so parseInt throws. That
      // exception, a non-numeric entry or an editor that is not a SourceCodeView all land in the
      // empty catch, leaving the view unmoved.
      String lineNum = (String) JOptionPane.showInputDialog(FormDesigner.getMainFrame(),
          I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.45"),
          I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.165"),
          JOptionPane.QUESTION_MESSAGE, null, null, "1");

      ( (SourceCodeView) FormDesigner.getCmdContext().getEditorPane()).
          setRow(Integer.parseInt(lineNum));
    }
    catch (Exception ex) {

    }
  }
}
