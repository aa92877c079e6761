/*
 * Holds the form designer's modal dialog as one shared instance: toolbars stack at the top, and a
 * tab pane with its tabs at the bottom holds the views. The first call to instance(parent) builds
 * the dialog, and later calls return the same object. setHTMLView and setSourceView each wrap a
 * view in a scrolling tab with an icon loaded from the server. setCurrentView selects tabs by
 * fixed index, so the HTML view must be added before the source view.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.view.AbstractView;
import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

public class DesignFrame extends JDialog
{
    /**
     * Set at the end of the constructor, so instance(parent) builds the dialog only once.
     */
    static boolean instanced = false;
    static DesignFrame frm;
    int toolbarNUM = 0;
    JPanel barPanel = new JPanel();
    JTabbedPane tabPane = new JTabbedPane(JTabbedPane.BOTTOM);

    private DesignFrame(Frame parent)
    {
        super(parent, true);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(barPanel, BorderLayout.NORTH);
        getContentPane().add(tabPane, BorderLayout.CENTER);
        tabPane.setRequestFocusEnabled(false);

        setCenter();
        setTitle("Form" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.49"));
        new LAndF(this);
        instanced = true;
    }

    /**
     * The parent is used only on the first call; later calls return the existing dialog whatever
     * frame is passed.
     */
    public static DesignFrame instance(Frame parent)
    {
        if(!instanced)
        {
            frm = new DesignFrame(parent);
        }
        return frm;
    }

    /**
     * Both this and getDesignFrame return null until instance(parent) has run once.
     */
    public static DesignFrame instance()
    {
        return frm;
    }

    public static DesignFrame getDesignFrame()
    {
        return frm;
    }

    /**
     * The grid's row count grows by one on each call, so every toolbar gets its own full-width
     * row, one below another.
     */
    public void addToolBar(JToolBar toolbar)
    {
        barPanel.setLayout(new GridLayout(++toolbarNUM, 1));
        barPanel.add(toolbar);
    }

    public void setMenuBar(JMenuBar menubar)
    {
        setJMenuBar(menubar);
    }

    /**
     * The scroll pane is the tab's component, so its index finds the tab for the icon; a malformed
     * icon address leaves the tab without an icon.
     */
    public void setSourceView(AbstractView view)
    {
        JPanel viewPanel = new JPanel();
        viewPanel.setLayout(new BorderLayout());
        viewPanel.add(view, BorderLayout.CENTER);

        JScrollPane jsp = new JScrollPane(viewPanel);
        jsp.setAutoscrolls(true);

        tabPane.add(view.getTitle(), jsp);

        try
        {
            tabPane.setIconAt(tabPane.indexOfComponent(jsp),
                              new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR +
                "codeview.gif")));
        }
        catch (MalformedURLException e)
        {
        }
        new LAndF(view);
        view.requestFocus();
    }

    /**
     * Look and feel is applied to the view and the side panel before the view is placed in its
     * tab.
     */
    public void setHTMLView(AbstractView view, JPanel sPanel)
    {
        new LAndF(view);
        new LAndF(sPanel);

        JPanel viewPanel = new JPanel();
        viewPanel.setLayout(new BorderLayout());
        viewPanel.add(view, BorderLayout.CENTER);
        JScrollPane jsp = new JScrollPane(viewPanel);
        jsp.setAutoscrolls(true);
        tabPane.add(view.getTitle(), jsp);
        try
        {
            tabPane.setIconAt(tabPane.indexOfComponent(jsp),
                              new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR +
                "designview.gif")));
        }
        catch (MalformedURLException e)
        {
        }
        view.requestFocus();
    }

    /**
     * Index 0 is the first tab added and index 1 the second, so this depends on setHTMLView being
     * called before setSourceView; other strings change nothing.
     */
    public void setCurrentView(String s)
    {
        if (s.equalsIgnoreCase("html"))
        {
            tabPane.setSelectedIndex(0);
        }
        if (s.equalsIgnoreCase("source"))
        {
            tabPane.setSelectedIndex(1);
        }
    }

    /**
     * Sizes the dialog to 80 percent of the screen and centres it; on 1920x1080 it becomes
     * 1536x864 placed at (192, 108).
     */
    private void setCenter()
    {
        Dimension screenD = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension d = new Dimension( (int) (screenD.width * 0.8), (int) (screenD.height * 0.8));
        setBounds( (( (int) screenD.getWidth()) - d.width) / 2,
                  ( ( (int) screenD.getHeight()) - d.height) / 2, d.width, d.height);
    }

}
