/*
 * Shows one button that lets the user pick an executable from the local file system and start it.
 * The click handler opens a file chooser with an exe filter and asks for confirmation, showing the
 * chosen full path. Only when the user answers yes does it pass the path to exeProgram, which
 * starts the process and shows any IOException in a message dialog. The look and feel is set to
 * the platform's in a static block, and again in init after jbInit has built the panel and button.
 */
package com.garridex.calnero.wfclient.formtool.execute.applet;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.controller.ExampleFileFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * <p>A window for running the executable program stored in client PC. This
 * window can be integrated in the running form of the process instance.</p>
 *
 */
public class CallProgramApplet extends JApplet {
    boolean isStandalone = false;
    JPanel jPanel1 = new JPanel();
    JButton jButton1 = new JButton();

    //Construct the applet
    public CallProgramApplet() {
    }
    //Initialize the applet
    public void init() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
        }
    }
    //Component initialization
    private void jbInit() throws Exception {
        this.getContentPane().setBackground(UIManager.getColor("window"));
        this.setSize(new Dimension(151, 37));
        jButton1.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.0"));
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        // With zero insets the button label can use the whole of the small 151 by 37 applet area.
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jPanel1.setBackground(UIManager.getColor("window"));
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jButton1, null);

    }
    //Get Applet information
    public String getAppletInfo() {
        return I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.1");
    }

    static {
        // This runs once when the class loads, before the instance field initializers create
        // jPanel1 and jButton1, so those components are built under the system look and feel.
        try {
            //Set look and feel to the system standard
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e) {}
    }

    void jButton1_actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        String filename;
        String filepath;
        ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("exe");
        filter.setDescription(I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet","I18N.2"));
        chooser.addChoosableFileFilter(filter);
        // showOpenDialog blocks until the dialog closes. Any result other than APPROVE_OPTION,
        // such as cancel or error, ends the handler without running anything.
        int returnVal = chooser.showOpenDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            filename = chooser.getSelectedFile().getName();
            filepath = chooser.getSelectedFile().getPath();
            // showConfirmDialog returns 0 (YES_OPTION) only when the user clicks Yes. No gives 1
            // and closing the dialog gives -1, so in those cases the program is not started.
            if (filepath!=null && filename!=null)
               if (0 == JOptionPane.showConfirmDialog(this,
                  I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.3")+filepath,
                  I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.4"),
                  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE))
                  this.exeProgram(filepath);
        }
    }

    /**
     * Starts the process and returns without waiting for it; the Process object is discarded, so
     * its exit code is never checked.
     */
    public void exeProgram(String filepath) {

        try {
           // pass the path as a single argument so paths with spaces are not split
           Runtime.getRuntime().exec(new String[] {filepath});
        } catch(IOException ioe) {
              JOptionPane.showMessageDialog(this, ioe.getMessage(),
              I18NTools.getString("com.garridex.calnero.wfclient.formtool.execute.applet", "I18N.5"), JOptionPane.PLAIN_MESSAGE);
        }

    }
}
