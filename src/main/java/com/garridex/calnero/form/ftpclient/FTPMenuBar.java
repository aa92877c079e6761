package com.garridex.calnero.form.ftpclient;

import javax.swing.JMenuBar;

/**
 * MenuBar for the main FTP-Client-Window. Here is a branching off to all other Menus.
 * <br>
 * Following Menus are managed by FTPMenuBar :
 * <UL>
 *  <LI>Menu FTP : FTPMenu</LI>
 *  <LI>Menu Local System : LocalSystemMenu</LI>
 *  <LI>Menu Remote System : RemoteSystemMenu</LI>
 *  <LI>Menu View : ViewMenu</LI>
 *  <LI>Menu Options : OptionsMenu</LI>
 *  <LI>Menu Help : HelpMenu</LI>
 * </UL>
 */

public class FTPMenuBar extends JMenuBar
{
    protected FTPMenu           menuFTP           = null;
    protected LocalSystemMenu   localSystemMenu   = null;
    protected RemoteSystemMenu  remoteSystemMenu  = null;
    protected ViewMenu          viewMenu          = null;
    protected OptionsMenu       optionsMenu       = null;
    protected HelpMenu          helpMenu          = null;
    protected FTP               ftp               = null;

    /**
     * Constructs all submenus and adds the FTP, local system and
     * remote system menus to the bar.
     * @param ftpClient Access to main Window
     */

    public FTPMenuBar(FTP ftpClient)
    {
        // Every menu is built with the same main window. Only the FTP, local and remote menus are
        // added to the bar; View, Options and Help are constructed but never shown on it.
        ftp               = ftpClient;
        menuFTP           = new FTPMenu(ftp);
        localSystemMenu   = new LocalSystemMenu(ftp);
        remoteSystemMenu  = new RemoteSystemMenu(ftp);
        viewMenu          = new ViewMenu(ftp);
        optionsMenu       = new OptionsMenu(ftp);
        helpMenu          = new HelpMenu(ftp);
        // Fill the bar
        add(menuFTP);
        add(localSystemMenu);
        add(remoteSystemMenu);
        // Main window tracks mouse motion over the bar and all menus
        addMouseMotionListener(ftp);
        menuFTP.addMouseMotionListener(ftp);
        localSystemMenu.addMouseMotionListener(ftp);
        remoteSystemMenu.addMouseMotionListener(ftp);
        viewMenu.addMouseMotionListener(ftp);
        optionsMenu.addMouseMotionListener(ftp);
        helpMenu.addMouseMotionListener(ftp);
    }
}
