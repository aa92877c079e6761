/*
 * Menu action that opens a modal applet insertion dialog, 500 by 400, whose title is "java" joined
 * to a localized string.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * InsertAppletAction實現在編輯區插入java小程序
 * 
 */
public class InsertAppletAction extends  AbstractAction {
	public void actionPerformed(ActionEvent ae){
		this.execute();
	}

    public void execute(){
    	InsertAppletDialog insertAppletDialog=new InsertAppletDialog(FormDesigner.getMainFrame(),"java"+I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.46"),true);
    	insertAppletDialog.setSize(500,400);
    	insertAppletDialog.show();
    }

}
