/*
 * Modal wait dialog with a label and a cancel button. Cancel, or closing the window, calls stop on
 * the ReadRemoteProcessInfo passed through setReadThread, which must be set before either happens.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ShowWaitDialog extends JDialog{
    private ReadRemoteProcessInfo readThread;

    public ShowWaitDialog(JFrame parent){
        super (parent, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.480"),true);
        Container cp = this.getContentPane();
        Dimension dimensions = Toolkit.getDefaultToolkit().getScreenSize();
        int width  =dimensions.width/4;
        int height = 60;
        // The position is centred for a box a quarter of the screen wide and 60 high, not for the
        // 200 by 100 size set next: on a 1600 by 900 screen the width is 400, so left is 600 and
        // top is 420.
        int left = (dimensions.width - width)/2;
        int top   = (dimensions.height -height)/2;
        this.setSize(new Dimension(200,100));
        this.setLocation(left,top);
        cp.setLayout(new FlowLayout());
        cp.add(new JLabel(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.481")));
        JButton cancel = new JButton(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.42"));
        this.addWindowListener(new WindowAdapter(){
          public void windowClosing(WindowEvent e){
              // This only stops the reader; hiding comes from the dialog's default close
              // operation.
              readThread.stop();
          }
      });
        cancel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                readThread.stop();
                ShowWaitDialog.this.setVisible(false);
            }
        });
        cp.add(cancel);
    }

    public static void main(String[] args){

    }

    public void setReadThread(ReadRemoteProcessInfo readThread){
        this.readThread = readThread;
    }
}
