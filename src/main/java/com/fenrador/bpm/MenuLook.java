/*
 * Builds the menu bar from the File, Edit and View menu builders.
 */
package com.fenrador.bpm;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * 标题:菜单
 *
 * 描述:菜单
 *
 */

public class MenuLook {

    public JMenuBar buildMenu() {
        JMenuBar menuBar = new JMenuBar();
        menuBar.setOpaque(true);
        //FileMenu
        JMenu fileMenu = new FileMenu().bulidFileMenu();
        //EditMenu
        JMenu editMenu = new EditMenu().bulidEditMenu();
        //ViewMenu
        JMenu viewMenu = new ViewMenu().bulidEditMenu();

        // The order of these add calls sets the left-to-right order File, Edit, View on the bar.
        menuBar.add(fileMenu);
        menuBar.add(editMenu);
        menuBar.add(viewMenu);
        
        return menuBar;
    }
}
