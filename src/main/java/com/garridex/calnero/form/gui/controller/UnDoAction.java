/*
 * Restores the design text pane or the source editor to the earlier text of the next undo entry
 * from that pane's undo manager, and puts the caret back where it was.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.JTextPane;

/**
 * Undo the last action
 */
public class UnDoAction extends AbstractCommand
{
    	
	/**
	 * Constructor for UnDoAction.
	 */
	public UnDoAction() {
		setEnabled(false);
	}
    
	/* (non-Javadoc)
	 * @see com.garridex.calnero.form.gui.controller.AbstractCommand#execute(java.awt.event.ActionEvent)
	 */
	public void execute( ActionEvent e ) {
		Context theContext = FormDesigner.getCmdContext(); 
		// Recorded so that TextColorAction and UnderLineAction can react to an edit that follows
		// an undo.
		theContext.setLastActionName("undo");
		UndoManager um;
		if (theContext.isDesignPane())
		  um = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
	    else
		  um = FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().getUndoManager();
		UndoData ud = um.getNextUData();
		
		// With no entry, updateUndoAndRedo is called and nothing is restored.
		if(ud == null){
          um.updateUndoAndRedo();
		  return;
		}
		String[] source = ud.getSource();
		int[] pos       = ud.getPos();   

		try{
     		if (theContext.isDesignPane())
            {
			  JTextPane textPane = theContext.getTextPane();
			  // Text is set before the caret so the position is checked against the restored text;
			  // any exception here is caught and ignored.
			  textPane.setText(source[0]);
			  textPane.requestFocus();
			  textPane.setCaretPosition(pos[0]);
		    }
			else
			{
			  JEditorPane editorPane = theContext.getEditorPane();
			  editorPane.setText(source[0]);
			  editorPane.requestFocus();
			  editorPane.setCaretPosition(pos[0]);
			}
		}catch(Exception ex) {}
	}
	
}
