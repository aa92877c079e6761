/*
 * Keeps one shared instance holding references to the main window and the user manager window,
 * reached through getContext; each getter returns null until its setter has run.
 */
package com.garridex.calnero.monitor.organizationmodelingx;

import com.garridex.calnero.monitor.organizationmodelingx.gui.UserManagerFrame;

import javax.swing.JFrame;

/**
 *
 * contain a MainFrame
 * and a userManagerFrame
 */
public class FrameContext
{
    private JFrame mainFrame;
    private UserManagerFrame userManagerFrame;
    
    public static FrameContext context = null;
    
    public JFrame getMainFrame()
    {
        return mainFrame;
    }
    
    public void setMainFrame(JFrame mainFrame)
    {
        this.mainFrame = mainFrame;
    }

    public static FrameContext getContext()
    {
        // Builds the instance on the first call; later calls return that same object unless the
        // public field is reassigned.
        if ( context == null )
        {
            context = new FrameContext();
        }
        return context;
    }
    
    public UserManagerFrame getUserManagerFrame() {
		return userManagerFrame;
	}

	public void setUserManagerFrame(UserManagerFrame userManagerFrame) {
		this.userManagerFrame = userManagerFrame;
	}
    
    
}
