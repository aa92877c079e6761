/*
 * Opens the form designer from the process diagram and, when the first selected component is an
 * activity with a form id, loads that form into it. execute reads the current diagram's selection,
 * stores the activity's form id in the field id, and builds one of two worker threads: a blank
 * designer when id is 0, or an open-with-form action otherwise. The thread is started only when
 * the Java version check passes; otherwise an information dialog is shown and nothing is opened.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.form.MainFrame;
import com.garridex.calnero.form.gui.controller.OpenMainFrameWithFileAction;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.util.JavaVersionChecker;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class PDCFormToolCommand extends PDCCommand {
	/**
	 * Zero means no form; it is reset at the start of each run.
	 */
	private int id = 0;
	public PDCFormToolCommand() {
		super();
	}

	public PDCFormToolCommand(String label) {
		super(label);
	}

	public PDCFormToolCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	/**
	 * 执行命令
	 */
	public void execute(){

		// The flash message is shown before any selection is read, so it appears even when no
		// designer is opened afterwards.
		MessageManager.showFlashMessage(I18NTools.getString(
		"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
		"I18N.20")+ "Form"+ I18NTools.getString(
		"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
		"I18N.21"));
		Diagram curEditor = Globals.getCurDiagram();
		AbstractComponent[] selectedElements = curEditor.getCurComponents();
		// Resetting here keeps a form id from an earlier run from leaking into a run whose
		// selection holds no activity.
		id = 0;
		if(selectedElements.length>0 && selectedElements[0] instanceof PDCActivityView){
			// Only an activity as the first selected component supplies a form id; any other kind
			// leaves the designer blank.
			PDCActivityView actView =(PDCActivityView)selectedElements[0];
			ActivityModel actModel = actView.getModel();
			// A form id of 0 from the model takes the same path as having no activity selected.
			id = actModel.getFormId();
		}
		Thread thread;
		// The anonymous threads read the field id when they run, not when they are built, so both
		// branches use whatever value the field holds at that moment.
		if(id == 0){
		thread = new Thread(){
						public void run(){
	
							// With no form to load, the designer frame is fetched and shown as is.
							MainFrame mainFrame = FormDesignerWrapper.getDesignerInstance();
							mainFrame.show();
						}
					};
		}else{
			thread = new Thread(){
				public void run(){

					// The returned frame is discarded; the call only ensures the designer instance
					// is obtained before the open action runs.
					FormDesignerWrapper.getDesignerInstance();
					OpenMainFrameWithFileAction action = new OpenMainFrameWithFileAction();
					action.setFormId(String.valueOf(id));
					// A null event is passed because the action takes its input from the form id
					// set on it, e.g. id 15 becomes the string "15".
					action.actionPerformed(null);
				}
			};
		}

		// When this check fails, the thread built above is never started and only the dialog below
		// is shown.
		if(JavaVersionChecker.requireVersion("1.4")) {
			thread.start();
		} else {
			JOptionPane.showMessageDialog(
					null,
					"FormDesigner " + I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
							"I18N.22") + "JDK1.4" + I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
							"I18N.23")+"\n"+I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
							"I18N.24") + "JDK" + I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.25")+ ".", I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
							"I18N.26")+"JDK" + I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.25"),JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
