/*
 * Builds the File menu with New, Open, Save, Save as and Exit, giving them mnemonics and Ctrl
 * shortcuts. Only Exit has a listener; it ends the whole process. The other items appear but do
 * nothing when chosen.
 */
package com.fenrador.bpm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/***
 * 标题: 文件的菜单
 * 
 * 描述: 文件的菜单
 * 
 */

public class FileMenu {
    
	public JMenu bulidFileMenu() {
		JMenu fileMenu = new JMenu("File");
		// The icon comes from a fixed file path; if the file is absent, the menu simply shows no
		// icon.
		fileMenu.setIcon(new ImageIcon("E:/Workspaces/fenrador/Image/animal/05.ICO"));
        JMenuItem newFile = new JMenuItem("New", new ImageIcon(""));
        JMenuItem open = new JMenuItem("Open", new ImageIcon(""));
        JMenuItem save = new JMenuItem("Save", new ImageIcon(""));
        JMenuItem saveAs = new JMenuItem("Save as", new ImageIcon(""));
        JMenuItem print = new JMenuItem("Print", new ImageIcon(""));
        JMenuItem exit = new JMenuItem("Exit", new ImageIcon(""));
        
        // Each mnemonic is a letter from its item's label, selectable with the keyboard while the
        // menu is open.
        newFile.setMnemonic('N');
        open.setMnemonic('O');
        save.setMnemonic('S');
        saveAs.setMnemonic('A');
        print.setMnemonic('P');
        exit.setMnemonic('X');
        
        // Passing false makes these shortcuts trigger on key press, even when the menu is closed.
        newFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK, false));   
        open.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK, false));   
        save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK, false));   
        saveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK, false));   
        print.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK, false)); 
        // Exit uses Ctrl+Q so that it does not share Cut's Ctrl+X accelerator in the Edit menu.
        exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK, false)); 
        // System.exit(0) stops the JVM at once with status 0, closing every window without asking
        // to save first.
        exit.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){   
        		System.exit(0);   
            }   
        });
        
        // The order of these add calls is the top-to-bottom order of the menu, and the separator
        // sets Exit apart at the bottom.
        fileMenu.add(newFile);
        fileMenu.add(open);
        fileMenu.add(save);
        fileMenu.add(save);
        fileMenu.add(saveAs);
        fileMenu.addSeparator();
        fileMenu.add(exit);

        return fileMenu;
	}
}
