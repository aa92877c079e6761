/*
 * Shows a read-only, scrolling log of status lines, seeded with a heading, and keeps the newest
 * line in view as addMessage appends.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class StatusWindow extends JScrollPane
  {
  protected JTextArea statusPane=null;

  public StatusWindow()
    {
    statusPane=new JTextArea(I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.95")+
                             "-"+I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.138")+"1.0\n"+
                             I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.139")+
                             ": "+I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.140")+"\n"+
                             I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.141")+"http://www.ftpvendor.example"+
                             I18NTools.getString("com.garridex.calnero.form.ftpclient","I18N.142")+"\n\n\n");

    statusPane.setEditable(false);
    statusPane.setWrapStyleWord(true);

    setViewportView(statusPane);
    }

  public void addMessage(String message)
    {
    statusPane.append(message+"\n");
    // Setting the view position to the text area's height scrolls to the bottom, so the line just
    // appended stays visible.
    getViewport().setViewPosition(new Point(0,statusPane.getHeight()));
    }

  public Dimension getPreferredSize()
    {
    // A fixed preferred size of 300 by 75 pixels, whatever the content.
    return new Dimension(300,75);
    }
  }
