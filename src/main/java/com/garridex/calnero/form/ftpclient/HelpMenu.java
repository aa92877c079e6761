/*
 * Help menu for the main FTP frame with a contents item and an about item, both handled by this
 * menu as their action listener. About opens a new AboutDlg each time. Contents builds a JHelp
 * window on first use from a fixed list of topic titles and local HTML paths. Later selections
 * only make that same window visible again, so the window's state persists between openings.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import com.garridex.calnero.form.ftpclient.jhelp.Content;
import com.garridex.calnero.form.ftpclient.jhelp.JHelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class HelpMenu extends JMenu implements ActionListener {
    protected JMenuItem miIndex = null;
    protected JMenuItem miAbout = null;
    protected FTP ftp = null;
    /**
     * Stays null until the first contents request succeeds, and is reused after that.
     */
    protected JHelp help = null;

    public HelpMenu(FTP ftp) {
        super(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.66"));
        this.ftp = ftp;

        miIndex = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.67"));
        miAbout = new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.68"));
        miIndex.addActionListener(this);
        miAbout.addActionListener(this);

        // The mnemonics are fixed letters, set independently of the translated titles that come
        // from the I18N bundle.
        setMnemonic('H');
        miIndex.setMnemonic('C');
        miAbout.setMnemonic('A');

        // Key code 72 with modifier 2 is Ctrl+H in java.awt.event terms, so Ctrl+H opens the
        // contents directly from the keyboard.
        miIndex.setAccelerator(KeyStroke.getKeyStroke(72, 2));

        add(miIndex);
        add(miAbout);
    }

    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == miAbout) {
            new AboutDlg(ftp);
        } else if (evt.getSource() == miIndex) {
            // If the window has not been built yet, showHelpWindow creates and shows it and the
            // method returns. A MalformedURLException is only printed, which leaves help null, so
            // the next selection tries to build the window again.
            if (help == null) {
                try {
                    showHelpWindow();
                    return;
                } catch (MalformedURLException exp) {
                    System.out.println(exp.getMessage());
                    return;
                }
            }
            help.setVisible(true);
        }
    }

    /**
     * Topics are added in a fixed order, each pairing a title with a path relative to the working
     * directory. The Vector and the index page path are handed to JHelp, whose window takes the
     * frame's icon and is shown at once.
     */
    protected void showHelpWindow() throws MalformedURLException {
        Content c = null;
        Vector contents = new Vector();

        c = new Content("Introduction", "./docs/index.htm");
        contents.addElement(c);
        c = new Content("Main Interface", "./docs/main_interface.htm");
        contents.addElement(c);
        c = new Content("Connecting to a Remote System", "./docs/connect.htm");
        contents.addElement(c);
        c = new Content("Browsing the remote directories", "./docs/browse_remote.htm");
        contents.addElement(c);
        c = new Content("Downloading file(s) from remote system", "./docs/download.htm");
        contents.addElement(c);
        c = new Content("Creating a new directory in the remote system", "./docs/new_remote.htm");
        contents.addElement(c);
        c = new Content("Renaming a file/directory in the remote system", "./docs/rename_remote.htm");
        contents.addElement(c);
        c = new Content("Deleting file(s)/directory(ies) from the remote system", "./docs/delete_remote.htm");
        contents.addElement(c);
        c = new Content("Changing the File permissions", "./docs/change_permissions.htm");
        contents.addElement(c);
        c = new Content("Browsing the local directories", "./docs/browse_local.htm");
        contents.addElement(c);
        c = new Content("Uploading file(s) to remote system", "./docs/upload.htm");
        contents.addElement(c);
        c = new Content("Creating a new directory/file in the local system", "./docs/new_local.htm");
        contents.addElement(c);
        c = new Content("Renaming a file/directory in the local system", "./docs/rename_local.htm");
        contents.addElement(c);
        c = new Content("Deleting file(s)/directory(ies) from the local system", "./docs/delete_local.htm");
        contents.addElement(c);
        c = new Content("Setting up the general options ", "./docs/general_options.htm");
        contents.addElement(c);
        c = new Content("Bookmarking your Favourite FTP sites  ", "./docs/favourites.htm");
        contents.addElement(c);
        c = new Content("Configuring the proxy server settings", "./docs/proxyserver.htm");
        contents.addElement(c);
        c = new Content("Transfer Types in FTP", "./docs/transfer_types.htm");
        contents.addElement(c);
        c = new Content("Disconnecting from the remote system", "./docs/disconnect.htm");
        contents.addElement(c);
        c = new Content("Resuming file transfers", "./docs/resuming.htm");
        contents.addElement(c);

        // The window title is the translated I18N.14 string with "- Help" appended, and the start
        // page is the same index page as the first topic.
        help = new JHelp(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.14") + "- Help", contents, "./docs/index.htm");
        help.setIconImage(ftp.getIconImage());
        help.setVisible(true);
    }
}
