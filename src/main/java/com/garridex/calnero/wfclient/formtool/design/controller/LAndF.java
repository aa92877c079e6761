/*
 * Switches Swing to the platform's system look and feel and refreshes the given component tree to
 * use it; the constructor does all the work. Any failure is shown in a message dialog over that
 * component, and the tree is then not refreshed.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class LAndF
{
    public LAndF(Component c)
    {
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            // Only c and its children get new UI delegates; other open windows are not refreshed
            // here.
            SwingUtilities.updateComponentTreeUI(c);
        }
        catch(UnsupportedLookAndFeelException e1)
        {
            JOptionPane.showMessageDialog(c, e1.getMessage());
        }
        catch(IllegalAccessException e2)
        {
            JOptionPane.showMessageDialog(c, e2.getMessage()); 
        }
        catch(InstantiationException e3)
        {
            JOptionPane.showMessageDialog(c, e3.getMessage()); 
        }
        catch(ClassNotFoundException e4)
        {
            JOptionPane.showMessageDialog(c, e4.getMessage()); 
        }
    }
}
