/*
 * Applies a foreground color picked in a color dialog to the current text and records the design
 * pane's text before and after the change as one undo entry.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JColorChooser;
import javax.swing.JTextPane;
import javax.swing.text.StyledEditorKit;

/**
 * Sets the color of the selected text
 */
public class TextColorAction extends AbstractCommand
{
	/* (non-Javadoc)
	 * @see com.garridex.calnero.form.gui.controller.AbstractCommand#execute(java.awt.event.ActionEvent)
	 */
	public void execute( ActionEvent e )
	{
      try {
		Context theContext = FormDesigner.getCmdContext();
        JTextPane textPane = theContext.getTextPane();
		JColorChooser chooser = new JColorChooser();
		Color color = JColorChooser.showDialog(FormDesigner.getMainFrame(),I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.155"),new Color(0, 0, 0));
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		chooser.setLocation((d.width - chooser.getSize().width) / 2,(d.height - chooser.getSize().height) / 2);
		int caretPos = textPane.getCaretPosition();
		String fText = textPane.getText();
        // The StyledEditorKit action finds its editor from the event, so the before and after
        // snapshots describe the change only when that editor is the context's text pane.
        new StyledEditorKit.ForegroundAction("",color).actionPerformed(e);
        String lText = textPane.getText();
		UndoData uData = new UndoData(new String[]{fText,lText},new int[]{caretPos,caretPos});
		UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
		u.setNextUData(uData);
        // When the previous command was an undo, which UnDoAction records by naming itself "undo",
        // the manager gets clearAll(1) after the new entry is stored.
        if (theContext.getLastActionName().equalsIgnoreCase("undo")){
		  u.clearAll(1);
		}
      }catch(Exception ex){ex.printStackTrace();}
	}
}
