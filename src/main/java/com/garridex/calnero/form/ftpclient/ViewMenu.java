/*
 * Builds the View menu, whose items construct PendingDownloadsDlg, PendingUploadsDlg or LogWindow
 * for the owning FTP window, or call refresh on both of its file explorers. actionPerformed tells
 * the four items apart by event source.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class ViewMenu extends JMenu implements ActionListener
  {
  protected JMenuItem miPendingDownloads=null;
  protected JMenuItem miPendingUploads=null;
  protected JMenuItem miCompletedTransfers=null;
  protected JMenuItem miRefresh=null;
  /**
   * The owning window: each constructed window receives it, and Refresh reaches its two explorer
   * fields through it.
   */
  protected FTP ftp=null;

  public ViewMenu(FTP ftp)
    {
    super(I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.143"));

    this.ftp=ftp;

    miPendingDownloads=new JMenuItem("Pending Downloads");
    miPendingUploads=new JMenuItem("Pending Uploads");
    miCompletedTransfers=new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.144"));
    miRefresh=new JMenuItem(I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.94"));

    miPendingDownloads.addActionListener(this);
    miPendingUploads.addActionListener(this);
    miCompletedTransfers.addActionListener(this);
    miRefresh.addActionListener(this);

    setMnemonic('V');
    miPendingDownloads.setMnemonic('D');
    miPendingUploads.setMnemonic('U');
    miCompletedTransfers.setMnemonic('C');
    miRefresh.setMnemonic('h');

    add(miPendingDownloads);
    add(miPendingUploads);
    add(miCompletedTransfers);
    add(miRefresh);
    }

  public void actionPerformed(ActionEvent evt)
    {
    if (evt.getSource()==miPendingDownloads)
      {
      // A new object is built on every choice, and none is kept in a field.
      new PendingDownloadsDlg(ftp);
      }
    else if (evt.getSource()==miPendingUploads)
      {
      new PendingUploadsDlg(ftp);
      }
    else if (evt.getSource()==miCompletedTransfers)
      {
      new LogWindow(ftp);
      }
    else if (evt.getSource()==miRefresh)
      {
      // Refreshes the local explorer first and then the remote one, through fields read directly
      // from ftp.
      ftp.localFileExplorer.refresh();
      ftp.remoteFileExplorer.refresh();
      }
    }
  }
