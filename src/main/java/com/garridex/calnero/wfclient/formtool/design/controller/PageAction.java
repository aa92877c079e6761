/*
 * Opens the page-settings dialog and applies its result to the page. The model and view
 * controllers are fetched once, in the constructor. Each run builds a PagePanel from the model's
 * current title, background image name and background color. After OK, it writes the edited values
 * back to the model and applies the background color to the view, with a caret color chosen to
 * stay visible on it.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.ModelController;
import com.garridex.calnero.wfclient.formtool.design.view.ViewController;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.text.TextAction;

public class PageAction
    extends TextAction
{
    ModelController mc;
    ViewController vc;

    public PageAction()
    {
        super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.98"));//$NON-NLS-1$ $NON-NLS-2$
        mc = ModelController.instance();
        vc = ViewController.instance();
    }

    public void actionPerformed(ActionEvent e)
    {
        PagePanel mess = new PagePanel(mc.getTitle(),mc.getBackgroundImageName(),mc.getBackgroundColor());
        // Cancel or closing the dialog leaves the model and view untouched.
        if(popupPanel(mess))
        {
            mc.setTitle(mess.getPageTitle());

            mc.setBackgroundImage(mess.getBackImageName(),mess.getBackImagePath());
            // An empty color string marks the default entry: the model stores white, the view gets
            // the panel's white default, and the caret is black.
            if(mess.getBackColorString().equals(""))
            {
                mc.setBackgroundColorString("");
                mc.setBackgroundColor(Color.white);
                vc.setBackgroundColor(mess.defaultBkColor);
                vc.getHTMLView().setCaretColor(Color.black);
            }
            else
            {
                mc.setBackgroundColorString(mess.getBackColorString());
                mc.setBackgroundColor(mess.getBackColor());
                vc.setBackgroundColor(mess.getBackColor());
                // The caret gets the inverse of the background so it stays visible, e.g.
                // background (255, 255, 0) gives a caret of (0, 0, 255).
                vc.getHTMLView().setCaretColor(reverseColor(mess.getBackColor()));
            }
        }
    }

    private boolean popupPanel(PagePanel message)
    {
        // OK_OPTION and YES_OPTION share the value 0, so comparing with YES_OPTION detects the OK
        // button.
        if(JOptionPane.showConfirmDialog(DesignFrame.getDesignFrame(),
            message,
            I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.98"),//$NON-NLS-1$ $NON-NLS-2$
            JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.PLAIN_MESSAGE) == JOptionPane.YES_OPTION)//$NON-NLS-1$
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private Color reverseColor(Color c)
    {
        return new Color(255 - c.getRed(), 255 - c.getGreen(), 255 - c.getBlue());
    }

}
