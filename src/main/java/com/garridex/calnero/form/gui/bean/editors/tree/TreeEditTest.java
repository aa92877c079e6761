/*
 * Starts the program by building a TreeEditFrame and making the window visible.
 */
package com.garridex.calnero.form.gui.bean.editors.tree;

import javax.swing.JFrame;

public class TreeEditTest
{
        public static void main(String[] args)
        {
                JFrame frame = new TreeEditFrame();
                frame.show();
        }
}
