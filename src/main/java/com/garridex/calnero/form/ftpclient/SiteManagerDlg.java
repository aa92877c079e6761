/*
 * Shows the stored sites in a modal dialog and lets the user add, edit, remove or connect to one.
 * loadSites fills the list from Site.getAll and is called again after every add, edit or remove,
 * so the list mirrors the file. Connecting by button, Enter or double click hands the chosen Site
 * to the owning FTP window and disposes the dialog. Buttons, keys and mouse clicks all route
 * through this one object's actionPerformed, keyPressed and mouseClicked.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;

public class SiteManagerDlg extends JDialog implements ActionListener, MouseListener, KeyListener
  {
  protected FTP ftp=null;
  protected Site site=null;
  protected JList listSites=null;
  protected JFTPButton butAdd=null;
  protected JFTPButton butProperties=null;
  protected JFTPButton butRemove=null;
  protected JFTPButton butConnect=null;
  protected JFTPButton butClose=null;

  public SiteManagerDlg(FTP ftp)
    {
    // The final true makes the dialog modal.
    super(ftp,"Favourites",true);

    this.ftp=ftp;

    // Overriding getInsets pads the content 20 pixels on every side around the border layout.
    setContentPane(new JPanel()
      {
      public Insets getInsets()
        {
        return new Insets(20,20,20,20);
        }
      });

    getContentPane().setLayout(new BorderLayout(20,5));

    JLabel labSites=new JLabel("FTP"+I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.131"));

    // loadSites returns an empty Vector when the read fails, so the dialog still opens, with an
    // empty list.
    listSites=new JList(loadSites());

    listSites.setBorder(new LineBorder(getForeground()));

    JScrollPane listScroller=new JScrollPane(listSites,
    												  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
    												  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    listSites.setCellRenderer(new SiteCellRenderer());
    // Single selection lets each action read exactly one Site from getSelectedValue.
    listSites.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listSites.addMouseListener(this);

    JPanel rightPanel=new JPanel(true);

    // Five rows, one per button, with 20 pixels between them.
    rightPanel.setLayout(new GridLayout(5,1,0,20));

    butAdd=new JFTPButton("New Site");
    butProperties=new JFTPButton("Properties");
    butRemove=new JFTPButton("Remove");

    rightPanel.add(butAdd);
    rightPanel.add(butProperties);
    rightPanel.add(butRemove);

    butAdd.addActionListener(this);
    butProperties.addActionListener(this);
    butRemove.addActionListener(this);

    butConnect=new JFTPButton("Connect");
    butClose=new JFTPButton("Close");

    rightPanel.add(butConnect);
    rightPanel.add(butClose);

    butConnect.addActionListener(this);
    butClose.addActionListener(this);

    getContentPane().add("North",labSites);
    getContentPane().add("Center",listScroller);
    getContentPane().add("East",rightPanel);

    getRootPane().setDefaultButton(butConnect);

    butConnect.setMnemonic('C');
    butAdd.setMnemonic('N');
    butProperties.setMnemonic('P');
    butRemove.setMnemonic('R');

    // Listening on both the dialog and the list makes Enter and Escape work wherever the focus
    // sits.
    addKeyListener(this);
    listSites.addKeyListener(this);

    setBounds(getPreferredBounds());
    setResizable(false);
    // Because the dialog is modal, this call blocks, and the constructor returns only after the
    // dialog closes.
    setVisible(true);
    }

  public void actionPerformed(ActionEvent evt)
    {
    if (evt.getSource()==butAdd)
      {
      new NewSiteDlg(ftp,new Site(),1);

      // The list is reread after the NewSiteDlg constructor returns, so whatever was stored by
      // then appears.
      listSites.setListData(loadSites());
      }
    else if (evt.getSource()==butProperties)
      {
      if (listSites.getSelectedValue()==null)
        {
        new MsgBox(ftp,I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.0"),
                        I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.132")+". ");
        return;
        }

      Site site=(Site)listSites.getSelectedValue();

      new NewSiteDlg(ftp,site,2);

      listSites.setListData(loadSites());
      }
    else if (evt.getSource()==butRemove)
      {
      if (listSites.getSelectedValue()==null)
        {
        new MsgBox(ftp,I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.0"),
                        I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.133")+". ");
        return;
        }

      Site site=(Site)listSites.getSelectedValue();

      try
        {
        // Site.remove matches by name ignoring case, so the first stored entry with that name is
        // removed.
        Site.remove(site.getName());
        }
      catch (IOException exp)
        {
        new MsgBox(ftp,I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.0"),
                        I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.134")+". "+
                        I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.7")+". ");

        // Returns without reloading, so the list stays as it was.
        return;
        }

      listSites.setListData(loadSites());
      }
    else if (evt.getSource()==butConnect)
      {
      connectButtonPressed();
      }
    else if (evt.getSource()==butClose)
      {
      dispose();
      System.gc();
      }
    }

  public void connectButtonPressed()
    {
    if (listSites.getSelectedValue()==null)
      {
      new MsgBox(ftp,I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.0"),
                      I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.135")+". ");
      return;
      }

    Site site=(Site)listSites.getSelectedValue();

    // ftp.connect runs before dispose, so the dialog stays on screen until that call returns.
    ftp.connect(site);

    dispose();
    System.gc();
    }

  public Vector loadSites()
    {
    Vector all=new Vector();

    try
      {
      all=Site.getAll();
      }
    catch (IOException exp)
      {
      new MsgBox(ftp,I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.0"),
                      I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.136")+". "+
                      I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.137")+
                     								": "+exp.getMessage());
      }

    return all;
    }

  public Rectangle getPreferredBounds()
    {
    Dimension screen=getToolkit().getScreenSize();
    Dimension frame=new Dimension(350,300);

    // Centres a fixed 350 by 300 window; on a 1024 by 768 screen it sits at x 337, y 234.
    return new Rectangle((screen.width - frame.width)/2,
    					 						  (screen.height- frame.height)/2,
    					 						  frame.width,frame.height);
    }

  public int getDefaultCloseOperation()
    {
    return javax.swing.WindowConstants.DISPOSE_ON_CLOSE;
    }

  public void mousePressed(MouseEvent evt)
    {
    }

  public void mouseReleased(MouseEvent evt)
    {
    }

  public void mouseClicked(MouseEvent evt)
    {
    // A double click connects directly, without the empty-selection message that the Connect
    // button shows.
    if (evt.getSource()==listSites && evt.getClickCount()==2)
      {
      int index=listSites.locationToIndex(evt.getPoint());

      // locationToIndex gives -1 for an empty list; on a non-empty list, a click below the last
      // row maps to the nearest cell, so that site connects.
      if (index<0)
        return;

      Site site=(Site)listSites.getModel().getElementAt(index);

      if (site!=null)
        {
        ftp.connect(site);

        dispose();
        System.gc();
        }
      }
    }

  public void mouseEntered(MouseEvent evt)
    {
    }

  public void mouseExited(MouseEvent evt)
    {
    }

  public void keyPressed(KeyEvent evt)
    {
    if (evt.getKeyCode()==KeyEvent.VK_ENTER)
      {
      // doClick sends the key through actionPerformed exactly as a button press would.
      butConnect.doClick();
      }
    else if (evt.getKeyCode()==KeyEvent.VK_ESCAPE)
      {
      butClose.doClick();
      }
    }

  public void keyTyped(KeyEvent evt)
    {
    }

  public void keyReleased(KeyEvent evt)
    {
    }
  }
