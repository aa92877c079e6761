/*
 * Loads the JavaHelp help set from help/formhelp/help.hs under a directory derived from the
 * working directory, and shows it for the triggering event. The help set gets a localized title,
 * and a context-sensitive help listener built on its broker does the display. A wait cursor covers
 * the loading, and any exception instead shows a localized message dialog.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
* Shows help by launching help.
*
*/
public class ShowHelpAction extends AbstractAction{
        /**
         * Fired when the command is performed.
         */
            public void actionPerformed(ActionEvent ae){
                FormDesigner.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));


        		try{
                    String filesepartor = System.getProperty("file.separator");
                    String osName = System.getProperty("os.name");
                    URL url = null;
                    // On systems whose name does not start with win, the last four characters of
                    // user.dir are dropped before the help path is appended; for example
                    // /opt/app/bin becomes /opt/app. A user.dir shorter than four characters
                    // throws here and ends in the error message.
                    if (!osName.toLowerCase().startsWith("win")) {
                        url = new URL("file:" + System.getProperty("user.dir").substring(0, System.getProperty("user.dir").length()-4) + filesepartor + "help"+ filesepartor + "formhelp" + filesepartor +"help.hs");
                    }else {
                        url = new URL("file:"+ System.getProperty("user.dir") + filesepartor + "help"+ filesepartor + "formhelp" + filesepartor +"help.hs");
                    }

        				HelpSet hs = new HelpSet(null,url);
        				hs.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.126"));
        				HelpBroker hb =hs.createHelpBroker();
        				// CSH.DisplayHelpFromSource uses the event's source to choose what help to
        				// show, so the original event is passed through.
        				ActionListener helpListener =new CSH.DisplayHelpFromSource(hb);
        				helpListener.actionPerformed(ae);
        			}catch(Exception e){
        				JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.127"));
        			}
                    // This line runs after both the success path and the caught-exception path, so
                    // the default cursor comes back either way.
                    FormDesigner.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));


            }

            public void execute() {
          }

    }
