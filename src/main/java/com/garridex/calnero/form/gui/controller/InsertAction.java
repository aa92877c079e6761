/*
 * Inserts the bean chosen in the shared command context at the caret of the context's text pane.
 * execute loads the named class through BeansLoader.loader and instantiates it as a BeanInterface.
 * For the table display component it first shows a property dialog, and stops if that dialog
 * leaves bModify false. It then replaces any selection, hands the bean to FDEditorKit.insertBean,
 * and records the text from before and after the insert in the active design pane's undo manager.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.bean.BeanInterface;
import com.garridex.calnero.form.gui.bean.BeanPropertyDilog;
import com.garridex.calnero.form.gui.beanload.BeansLoader;
import com.garridex.calnero.form.html.FDEditorKit;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * InsertAction inserts the selected bean component at the caret position.
 * 
 */
public class InsertAction extends AbstractCommand{
	public void execute(ActionEvent ae){
		Context theContext=FormDesigner.getCmdContext();
	    JTextPane textPane = theContext.getTextPane();
	    HTMLDocument htmlDoc = (HTMLDocument) textPane.getDocument();
	    String componentName = theContext.getComponentName();
	    int caretPos = textPane.getCaretPosition();
	    FDEditorKit editorKit = (FDEditorKit) textPane.getEditorKit();
	    try{
	    	// The second argument true runs the class's static initialisers. The class must have a
	    	// no-argument constructor and implement BeanInterface, otherwise the exception is
	    	// caught at the end and nothing is inserted.
	    	Class c=Class.forName(componentName,true, BeansLoader.loader);
	    	BeanInterface bean=(BeanInterface)c.newInstance();
	        if (bean.getComponent() != null ||bean.getImage() != null) {
	        	// the table display component is configured in a property dialog before insertion
	        	if(componentName.equalsIgnoreCase("com.garridex.calnero.form.gui.bean.database.DisplayTableComponent")){
	                BeanPropertyDilog beanDialog=new BeanPropertyDilog(FormDesigner.getMainFrame(),theContext.getComponentCName(),true,bean);
	                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	                // The position is computed from the dialog's size before setSize(350, 400)
	                // runs, so the centring follows that earlier size.
	                beanDialog.setLocation((d.width - beanDialog.getSize().width) / 2, (d.height - beanDialog.getSize().height) / 2);
	                beanDialog.setSize(350, 400);
	                beanDialog.show();
	 
	                // Leaving here before any document change means no undo entry is recorded for
	                // the cancelled insert.
	                if(!beanDialog.bModify)
	                	return;
	        	}
	        }
	        // The text is taken before the selection is removed, so undoing the insert restores
	        // the selected text too.
	        String fText = textPane.getText();
	        // replace the current selection
	        int start = textPane.getSelectionStart();
	        int end = textPane.getSelectionEnd();
	        if (start != end) {
	            htmlDoc.remove(start,end-start);
	            // For example, with a selection of 10..15, five characters are removed and the
	            // bean goes in at offset 10.
	            caretPos=start;
	        }
	    	editorKit.insertBean(htmlDoc,componentName,caretPos,bean);
		    String lText = textPane.getText();
		    // Each undo entry pairs the full text before and after the insert with the caret range
		    // caretPos..caretPos+1.
		    UndoData uData = new UndoData(new String[] {fText, lText}, new int[] {caretPos, caretPos + 1});
		    UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
		    u.setNextUData(uData);
		    if (theContext.getLastActionName().equalsIgnoreCase("undo")) {
		    	u.clearAll(1);
		    }
	    }catch(Exception e){
	    	// Any failure, whether class loading, the cast or a bad document location, is printed,
	    	// and the undo entry is skipped.
	    	e.printStackTrace();
	    }
	}
	

	/**
	 * Returns true if the caret lies inside a TD element.
	 * @param caret int
	 * @param htmlDoc HTMLDocument
	 * @return boolean
	 */
	private boolean CheckPosition(int caret,HTMLDocument htmlDoc) {
		HTML.Tag tag=HTML.Tag.TD;
		Element elem = htmlDoc.getDefaultRootElement();
		Element lastMatch = null;
	    int cpos = caret;
	    // The walk descends from the root, each time into the child that holds the offset, and
	    // remembers the last TD element passed. A leaf has no children, so getElement returns null
	    // there and the loop ends.
	    while (elem != null) {
	    	AttributeSet attributesSet=elem.getAttributes();
	    	if(attributesSet.getAttribute(StyleConstants.NameAttribute)==tag){
	    		lastMatch=elem;
	    	}
	    	int index = elem.getElementIndex(cpos);
	        elem = elem.getElement(index);
	    }
	    if(lastMatch!=null)
	    	return true;
	    else
	    	return false;
	}

}
