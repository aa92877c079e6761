package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Class that buffers and displays JFTPButtons<br>
 */

public class FTPToolBar extends JPanel implements ActionListener
{
	/**
	 * Must equal the length of both imgFiles and toolTips; the loop indexes all three arrays by
	 * position.
	 */
	protected final static    int    toolCount   = 9;
	/**
	 * Paths are relative to the working directory. The order here fixes which index
	 * actionPerformed dispatches to.
	 */
	protected                 String[] imgFiles = 
	{
		"./images/connect.gif",
		"./images/disconnect.gif",
		"./images/reconnect.gif",
		"./images/upload.gif",
		"./images/download.gif",
		"./images/folder.gif",
		"./images/change_dir.gif",
		"./images/delete.gif",
		"./images/help.gif"
	};
	protected                 String[] toolTips = 
	{
		I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.60"),
		I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.50"),
		I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.51"),
		I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.61"),
		I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.62"),
		I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.63"),
		I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.64"),
		I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.65"),
		I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.66")
	};
	protected                 JFTPButton[]  tools      = null;
	protected                 FTP      ftp        = null;

    /**
     * Constructors - allocates and aligns JFTPButtons and labels them with icons.
     * @param ftpClient Access to receive, set infos
     * @see com.garridex.calnero.form.ftpclient.JFTPButton
     */

    public FTPToolBar(FTP ftpClient)
    {
        // The true argument turns on double buffering for the panel.
        super(true);
        ftp=ftpClient;
        tools=new JFTPButton[toolCount];
        // With a null layout, every button is placed by hand through setBounds below.
        setLayout(null);
        int x=2;
        for(int i=0;i<toolCount;i++)
        {
            tools[i]=new JFTPButton(new ImageIcon(imgFiles[i]));
            tools[i].setToolTipText(toolTips[i]);
            tools[i].addActionListener(this);
            tools[i].addMouseMotionListener(ftpClient);
            add(tools[i]);
            // Each button is 30x30 with a 2-pixel gap: x = 2, 34, 66, and so on, so nine buttons
            // end at x = 288. getPreferredSize reports a width that covers all of them.
            tools[i].setBounds(x,2,30,30);
            x=x+32;
        }
        addMouseMotionListener(ftpClient);
    }

    /**
     * Returns preferred size.<br>
     * Overwritten method of JPanel (extends Component)
     */
	public Dimension getPreferredSize()
	{
		return new Dimension(2+toolCount*32,32);
	}

    /**
     * ActionListener event-method.<br>
     * Method reacts on toolbar-button press.
     * @param e Action-event
     */

    public void actionPerformed(ActionEvent e)
    {
        // Buttons are matched by array index, which must match the order of imgFiles and toolTips.
        if(e.getSource()==tools[0])
            ftp.connectionDlg.setVisible(true);
        else if(e.getSource()==tools[1])
            ftp.disconnect();
        else if(e.getSource()==tools[2])
            ftp.reconnect();
        else if(e.getSource()==tools[3])
            ftp.upload();
        else if(e.getSource()==tools[4])
            ftp.download();
        else if(e.getSource()==tools[5])
        {
            // In RemoteFileDlg, 2 is used for the folder button and 0 for change directory.
            // Neither dialog opens unless checkConnection succeeds.
            if(ftp.checkConnection()) new RemoteFileDlg(ftp, RemoteFileDlg.NEW_DIR);
        }
        else if(e.getSource()==tools[6])
        {
            if(ftp.checkConnection()) new RemoteFileDlg(ftp, RemoteFileDlg.CHANGE_DIR);
        }
        else if(e.getSource()==tools[7])
            ftp.deleteRemoteObjects();
        else if(e.getSource()==tools[8])
            ftp.getJMenuBar().getMenu(4).getItem(0).doClick();
    }

    /**
     * Enables/Disables disconnect-button.
     * @param b True to enable the button, false to disable it
     */

    public void enableDisconnectButton(boolean b)
    {
        tools[1].setEnabled(b);
    }
}
