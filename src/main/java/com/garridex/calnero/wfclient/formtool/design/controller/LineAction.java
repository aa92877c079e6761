/*
 * Element action for horizontal lines. It builds a LineElement from the LinePanel's percent flag,
 * shadow flag, width, height and colour string. It also builds a coloured JPanel preview sized
 * from the same inputs. Both constructors store a LinePanel, which the casts rely on.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.LineElement;
import com.garridex.calnero.wfclient.formtool.design.view.ViewController;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class LineAction extends ElementAction
{
    public LineAction()
    {
        super(I18NTools.getString(
	              "com.garridex.calnero.wfclient.formtool.design."+
		         "controller", "I18N.122"));		         
        elementPanel = new LinePanel();
    }

    public LineAction(LinePanel lp)
    {
        super(I18NTools.getString(
	              "com.garridex.calnero.wfclient.formtool.design."+
		         "controller", "I18N.122"));		         
        elementPanel = lp;
    }

    protected FormElement constructElement()
    {
    	return new LineElement(((LinePanel)elementPanel).isPercent(), 
    	        ((LinePanel)elementPanel).isShadow(),
    		    ((LinePanel)elementPanel).getWidthString(),
    		    ((LinePanel)elementPanel).getHeightString(),
    		    ((LinePanel)elementPanel).getLineColorString());
    }

    protected JComponent constructView()
    {
        // Both values are parsed from the panel's text; a width that is not an integer makes
        // getWidthInt throw NumberFormatException.
        int width = ((LinePanel)elementPanel).getWidthInt();
        int height = ((LinePanel)elementPanel).getHeightInt();
        // A percent width is scaled against the view width minus 20: with a view 520 wide, 50
        // gives 50*500/100 = 250 and anything over 100 gives 500. Multiplying before dividing
        // avoids integer truncation.
        if(((LinePanel)elementPanel).isPercent())
        {
            if(width>100)
                width = ViewController.instance().getViewWidth()-20;
            else
                width = width*(ViewController.instance().getViewWidth()-20)/100;
        }
        // The preview doubles the height, so a 3-pixel line shows 6 pixels tall; pixel widths are
        // used as they are.
        height*=2;
        Color c = ((LinePanel)elementPanel).getLineColor();
        JPanel linePanel = new JPanel();
        linePanel.setBackground(c);
        // Minimum and maximum are fixed to the same size so that layouts honouring them keep the
        // bar at exactly width by height.
        linePanel.setMaximumSize(new Dimension(width, height));
        linePanel.setMinimumSize(new Dimension(width, height));
        return linePanel;
    }
}
