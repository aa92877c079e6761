/*
 * Builds a window holding a 100x100 panel with one button, wrapped in a scroll pane whose vertical
 * bar always shows; closing the window exits the process.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.test;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class TestScrollFrame extends JFrame {

  JScrollPane scrollPane = null;
  JPanel panel = null;

  TestScrollFrame() {
	 this.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		  System.exit(0);
		}
	 });

	 panel = new JPanel();
	 JButton button = new JButton("test");
	 panel.add(button);
	 panel.setPreferredSize(new Dimension(100,100));
	 scrollPane = new JScrollPane(panel);

	 scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	 getContentPane().add(scrollPane,BorderLayout.CENTER);
	 // The same instance must get both mouse presses and drags, since the press stores the
	 // reference point that each drag reads.
	 buttonAction action = new buttonAction(panel,scrollPane);
	 button.addMouseMotionListener(action);
	 button.addMouseListener(action);
	 this.setSize(200,300);
   }
}
