/*
 * Menu action that opens the help page in a new browser window through the applet context. The
 * address is the configured server address joined with the help page path. If that string is not a
 * valid URL, a message dialog over the design frame shows the exception text.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class HelpAction extends AbstractAction
{
    public HelpAction()
    {
        super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.113"));
    }

    public void actionPerformed(ActionEvent event)
    {
        try
        {
            // The "_blank" target asks the browser for a new window, which leaves the applet's own
            // page in place.
            Globals.getApplet().getAppletContext().showDocument(new URL(Configeration.SERVER_ADDRESS+Configeration.HELP_PAGE),"_blank");
        }
        catch(MalformedURLException e)
        {
            JOptionPane.showMessageDialog(DesignFrame.getDesignFrame(),"MalformedURLException: "+e.getMessage());
        }
    }
}
