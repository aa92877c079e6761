/*
 * Shows JavaHelp for the process client from a help set file under the working directory. execute
 * does nothing. The help is opened from actionPerformed, which builds the help set URL, creates a
 * broker and displays help using the event's source. Any exception along the way is caught and
 * reported in a message dialog over the main frame.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class PDCHelpCommand extends PDCCommand {
	public PDCHelpCommand() {
		super();
	}

	public PDCHelpCommand(String label) {
		super(label);
	}

	public PDCHelpCommand(String label, ImageIcon icon) {
		super(label, icon);
	}
	
	/**
	 * 执行命令
	 */
	public void execute(){
	
	
	}
	
	public void actionPerformed(ActionEvent ae) {
        try{
        	String filesepartor   = System.getProperty("file.separator");
        	String os_name = System.getProperty("os.name");
        	URL url = null;
        	// On a non-Windows system the last four characters of user.dir are cut off, e.g.
        	// "/opt/app/bin" becomes "/opt/app", giving "file:/opt/app/help/processhelp/help.hs".
        	if (!os_name.toLowerCase().startsWith("win")){
        	url = new URL("file:"+
					System.getProperty("user.dir").substring(0, System.getProperty("user.dir").length()-4)+
					filesepartor+"help"+filesepartor+"processhelp"+
					filesepartor+"help.hs");
        	}else{
				// On Windows the working directory is used whole, so the help folder is expected
				// directly inside it.
				url = new URL("file:"+
						System.getProperty("user.dir")+
						filesepartor+"help"+filesepartor+"processhelp"+
						filesepartor+"help.hs");
				}
           HelpSet hs = new HelpSet(null, url);
           hs.setTitle(I18NTools.getString(
        			"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
					"I18N.32"));
           HelpBroker hb = hs.createHelpBroker();
           // CSH.DisplayHelpFromSource picks what to show from the event's source component, so
           // the incoming event must be passed through.
           new CSH.DisplayHelpFromSource(hb).actionPerformed(ae);
         
        } catch (Exception ex){
        	// A user.dir shorter than four characters, a bad URL or a missing help set all end up
        	// here.
        	JOptionPane.showMessageDialog(Globals.getMainFrame(),
        		I18NTools.getString(
        			"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
					"I18N.33"));
        }
    }
}
