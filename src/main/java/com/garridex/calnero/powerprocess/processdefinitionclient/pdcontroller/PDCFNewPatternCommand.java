/*
 * Starts a new pattern workspace. It closes the current model, builds a fresh tabbed editor in the
 * right side of the applet's horizontal split pane, and then creates a new model inside it. Static
 * fields hold the editor background colours, so the colour that was replaced stays available in
 * clrOld. The order of steps matters. If the close command reports m == 1, the method stops before
 * any UI is changed. The new PDCTabbedPane is registered with Globals before PDCFNewModelCommand
 * runs, so the first process pane lands in this workspace.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.PDCMainTab;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ProcessDefApplet;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCTabbedPane;
import com.fenrador.bpm.InformationSearch;
import com.fenrador.bpm.TabbedEditor;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class PDCFNewPatternCommand
        extends PDCCommand {
	
	/**
	 * Receives panel13's background colour each time execute() replaces it with clrNew.
	 */
	public static Color clrOld = null;

	public static JPanel firstpane = new JPanel();
	
	public int s = 0;

    /**
     * The RGB colour given to panel13 while a pattern workspace is open.
     */
    public static Color clrNew = new Color(156, 154, 206);

    public static PDCTabbedPane jTabbedPane9 = new PDCTabbedPane();

    public static PDCMainTab mainTab = new PDCMainTab(jTabbedPane9);

    public PDCFNewPatternCommand() {
        super();
    }

    public PDCFNewPatternCommand(String name) {
        super(name);
    }

    public PDCFNewPatternCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

	public void execute() {
					// Sets the user operation state to 1 and clears the search reference h before
					// anything else runs.
					Globals.setUserOperateState(1);
					InformationSearch.h = null;
					// A new workspace has no goal until its goal tab saves one (PDCFSaveCommand
					// attaches that goal's data to the solution).
					InformationSearch.goalid = 0;
			 		// The close command runs first. Its field m is read as the signal to abandon
			 		// the new workspace.
			 		PDCCloseModelCommand closemodel=new PDCCloseModelCommand();
			 		closemodel.execute();
			 		if (closemodel.m==1)
			 		{
			 			return;
			 		}
			 		// The flash message is a fixed string in the code, not taken from the I18N
			 		// bundle.
			 		MessageManager.showFlashMessage("新建一个模式");
						InformationSearch.eastPanel.setVisible(false);
					
				  	// A new right-hand panel wraps the tabbed editor and fills its centre through
				  	// BorderLayout.
				  	JPanel jPanel_Right = new JPanel();
				  	jPanel_Right.setLayout(new BorderLayout());
				  	jPanel_Right.setBorder(null);
				  	
				  	TabbedEditor tabbedEditor=new TabbedEditor();
				  	jPanel_Right.add(tabbedEditor.buildTabbedEditor(),BorderLayout.CENTER);
				  	
		    		tabbedEditor.panel13.setLayout(new BorderLayout());
		    		// These local panes, not the static fields with the same names, are the ones
		    		// placed in panel13 and registered with Globals.
		    		PDCTabbedPane jTabbedPane9 = new PDCTabbedPane();
		    		PDCMainTab mainTab = new PDCMainTab(jTabbedPane9);
		    		tabbedEditor.panel13.add(mainTab, java.awt.BorderLayout.CENTER); 
		    		// The background is saved before it is overwritten.
		    		clrOld = TabbedEditor.panel13.getBackground();
		    		TabbedEditor.panel13.setBackground(clrNew);
		    		jTabbedPane9.setBorder(null);
		    		mainTab.setBorder(null);
		    		jPanel_Right.setBorder(null);
		    		Globals.setTabbedPane(jTabbedPane9);
		    		// The applet's first pane is hidden, and the new panel is added under the
		    		// "right" constraint in its place.
		    		ProcessDefApplet.firstpane.setVisible(false);
		    		ProcessDefApplet.jSplitPane_Horizontal.add(jPanel_Right ,"right");
		    		jPanel_Right.setVisible(true);
		    		// This also runs PDCFNewProcessDefCommand, so the workspace opens with one
		    		// process.
		    		PDCFNewModelCommand newmodel = new PDCFNewModelCommand();
					newmodel.execute();	    		
		

	}
}
