/*
 * Builds the Edit menu with six items: five standard editing commands, each with a mnemonic and a
 * Ctrl shortcut, and a knowledge base entry. Only the knowledge base item has a listener attached.
 * It swaps a new tabbed editor into the shared east panel.
 */
package com.fenrador.bpm;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/***
 * 标题: 编辑的菜单
 * 
 * 描述: 编辑的菜单
 * 
 */

public class EditMenu {
    
	public JMenu bulidEditMenu() {
		JMenu editMenu = new JMenu("Edit");	
		// The menu icon is read from a fixed file path; if that file is missing, the menu shows no
		// icon and no error is raised.
		editMenu.setIcon(new ImageIcon("E:/Workspaces/fenrador/Image/cartoon/002.ico"));
        JMenuItem cut = new JMenuItem("Cut", new ImageIcon(""));
        JMenuItem copy = new JMenuItem("Copy", new ImageIcon(""));
        JMenuItem paste = new JMenuItem("Paste", new ImageIcon(""));
        JMenuItem selectAll = new JMenuItem("Select all", new ImageIcon(""));
        JMenuItem find = new JMenuItem("Find", new ImageIcon(""));
        JMenuItem createKnowledgeBase = new JMenuItem("Create Knowledgebase", new ImageIcon(""));
        // This item gets no mnemonic or accelerator, so it can only be chosen by clicking or by
        // arrow-key navigation.
        createKnowledgeBase.addActionListener(new KnowledgeBaseCreatingWorkSpace());
        
        // Each mnemonic names a letter in its item's label, which Swing underlines and lets the
        // user pick with the keyboard while the menu is open.
        cut.setMnemonic('T');
        copy.setMnemonic('C');
        paste.setMnemonic('S');
        selectAll.setMnemonic('L');
        find.setMnemonic('F');
        
        // The false argument makes each shortcut fire on key press rather than on release, and it
        // fires without opening the menu.
        cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK, false));   
        copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK, false));   
        paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK, false));   
        selectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK, false));   
        find.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK, false)); 
        
        editMenu.add(cut);
        editMenu.add(copy);
        editMenu.add(paste);
        editMenu.add(selectAll);
        editMenu.add(find);
        editMenu.add(createKnowledgeBase);
        return editMenu;
	}
}
