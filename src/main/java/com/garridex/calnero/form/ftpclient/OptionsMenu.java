/*
 * Menu whose title and two item labels come from I18NTools lookups; choosing an item opens either
 * the HTTP proxy dialog or the HTTP download dialog, each owned by the FTP frame.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class OptionsMenu extends JMenu implements ActionListener
{
	protected FTP ftp=null;
	
	protected JMenuItem miProxy=null;
	protected JMenuItem miDownload=null;
	
	public OptionsMenu(FTP ftp)
	{
		super(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.12"));
		this.ftp=ftp;

		miProxy=new JMenuItem("HTTP "+I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.98"));
		miDownload=new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.99")+"HTTP"+I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.100"));
		
		miProxy.addActionListener(this);
		miDownload.addActionListener(this);
		
		// The download item is added first, so it appears above the proxy item even though it is
		// created second.
		add(miDownload);
		add(miProxy);
	}

	public void actionPerformed(ActionEvent evt)
	{
		if(evt.getSource()==miProxy)
			new HTTPProxyDlg(ftp);
		else if(evt.getSource()==miDownload)
			new HTTPDownloadDlg(ftp);
	}
}
