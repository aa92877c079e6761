/*
 * Launches the form designer from the process editor. execute reads the form id of the first
 * selected element when that element is an activity. It then builds a thread that either shows the
 * designer instance (id 0) or opens that form through OpenMainFrameWithFileAction. The thread is
 * started only when JavaVersionChecker accepts version 1.4; otherwise a localized message dialog
 * mentioning JDK1.4 is shown and the thread never runs. The id field carries the chosen form id
 * from execute into the thread.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.form.MainFrame;
import com.garridex.calnero.form.gui.controller.OpenMainFrameWithFileAction;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.util.JavaVersionChecker;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class PDCFormToolCommand extends PDCCommand {

    /**
     * Kept as a field so the anonymous thread can read it; it is reset to 0 at the start of each run.
     */
    private int id = 0;

    public PDCFormToolCommand() {
    }

    public PDCFormToolCommand(String label) {
        super(label);
    }

    public PDCFormToolCommand(String label, ImageIcon icon) {
        super(label, icon);
    }

    public void execute() {
        MessageManager.showFlashMessage(I18NTools.getString(
        		"com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
        		"I18N.20") + "Form" 
        		+ I18NTools.getString(
        				"com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
        				"I18N.21"));

        Thread thread=null;

        Diagram curEditor = Globals.getCurDiagram();
        // The selection comes from the current diagram; an empty selection leaves id at 0.
        AbstractComponent[] selectedElements = curEditor.getCurComponents();

        // take the form id bound to the first selected activity
        id = 0;
        if(selectedElements.length > 0 && selectedElements[0] instanceof PDCActivityView)
        {
            // Only an activity as the first selected element supplies a form id; any other
            // component type leaves the designer blank.
            PDCActivityView actView = (PDCActivityView)selectedElements[0];
            ActivityModel actModel=actView.getModel();
            id = actModel.getFormId();
        }

        // An id of 0 covers both a first selection that is not an activity and an activity whose
        // form id is 0; in either case the designer is only shown.
        if (id == 0)
        {
            // The designer runs on its own thread, so execute returns to its caller without
            // waiting for the designer to open.
            thread=new Thread()
            {
                public void run(){
                    MainFrame mainFrame = FormDesignerWrapper.getDesignerInstance();
                    mainFrame.show();
                }
            };
        }
        else
        {
            thread=new Thread()
            {
                public void run(){
                    // getDesignerInstance is called before the open action runs, and its return
                    // value is not kept. The form id is passed as a string, for example id 42
                    // becomes "42", and actionPerformed gets a null event.
                    FormDesignerWrapper.getDesignerInstance();
                    OpenMainFrameWithFileAction open = new OpenMainFrameWithFileAction();
                    open.setFormId(String.valueOf(id));
                    open.actionPerformed(null);
                }
            };      	
        }


        // Both threads are built either way, but start is called only when requireVersion("1.4")
        // returns true.
        if (JavaVersionChecker.requireVersion("1.4"))
        {
            thread.start();
        }
        else
        {
            // The message and the title are assembled from several bundle strings with the fixed
            // text FormDesigner, JDK1.4 and JDK inserted between them, and no parent frame is
            // given.
            JOptionPane.showMessageDialog(null, "FormDesigner "
            		+ I18NTools.getString(
            				"com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
            				"I18N.22") + "JDK1.4" 
            				+ I18NTools.getString(
            						"com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
            						"I18N.23") + "\n" 
            						+ I18NTools.getString(
                    						"com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
                    						"I18N.24") + "JDK" 
                    						+ I18NTools.getString(
                    								"com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
                    								"I18N.25") 
                    								+ ".",
                    								I18NTools.getString(
                                    						"com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
                                    						"I18N.26") + "JDK" 
                                    						+ I18NTools.getString(
                                            						"com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
                                            						"I18N.25"),
                                            						JOptionPane.INFORMATION_MESSAGE);
        }

    }

}
