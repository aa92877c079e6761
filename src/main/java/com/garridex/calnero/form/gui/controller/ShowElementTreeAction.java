/*
 * Opens a separate window showing the element tree of the active file's design view.
 * actionPerformed delegates to execute, which shows the window only when there is both an active
 * file pane and a design pane.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.DesignPane;
import com.garridex.calnero.form.ElementTreePanel;
import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

public class ShowElementTreeAction extends AbstractAction {
        /**
         * Fired when the command is performed.
         */
            public void actionPerformed(ActionEvent ae){
                execute();
            }
           public void execute () {
                     try {
                         // The frame is created before the checks, so when there is no active pane
                         // or design pane it is simply never shown.
                         JFrame elementTreeFrame=new JFrame();
                         Container fContentPane=elementTreeFrame.getContentPane();
                         fContentPane.setLayout(new BorderLayout());
                         if(FormDesigner.getOpenedFileListPane().getActiveFilePane() != null) {
                             DesignPane designPane=FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane();
                             if (designPane != null) {
                                 ElementTreePanel elementTreePanel=new ElementTreePanel(designPane.getView());
                                 fContentPane.add(elementTreePanel);
                                 elementTreeFrame.pack();
                                 // pack sizes the frame to the tree panel's preferred size before
                                 // it is displayed.
                                 elementTreeFrame.show();
                             }
                         }
                     } catch (Exception ex) {
                         // Any failure while building the panel is only printed, and no window
                         // appears.
                         ex.printStackTrace();
                     }
            }
        }
