/*
 * Builds the View menu with two items, Open Package Explorer and Open Knowledgebase Manager, with
 * mnemonics P and K and shortcuts Ctrl+P and Ctrl+K; no listeners are attached here, so choosing
 * them does nothing unless a caller adds one.
 */
package com.fenrador.bpm;

import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * 
 * Menu bar for View Menu in Application
 * 
 */
public class ViewMenu {

	public JMenu bulidEditMenu() {

		JMenu viewMenu = new JMenu("View");

		viewMenu.setIcon(new ImageIcon("E:/Workspaces/fenrador/Image/architecture/1.ico"));

		JMenuItem openPkgExplorer = new JMenuItem("Open Package Explorer",new ImageIcon(""));
		JMenuItem openKbManager = new JMenuItem("Open Knowledgebase Manager",new ImageIcon(""));

		openPkgExplorer.setMnemonic('P');

		openKbManager.setMnemonic('K');

		// The false argument makes the shortcut fire on key press rather than on release.
		openPkgExplorer.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
				KeyEvent.CTRL_MASK, false));

		openKbManager.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K,
				KeyEvent.CTRL_MASK, false));

		viewMenu.add(openPkgExplorer);

		viewMenu.add(openKbManager);

		return viewMenu;

	}

}
