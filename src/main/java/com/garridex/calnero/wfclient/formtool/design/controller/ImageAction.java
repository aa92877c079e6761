/*
 * Element action for images. It builds an ImageElement from the file name and path held by its
 * ImagePanel and makes a preview component for the design view. The preview shows the image when
 * the path names an existing file. Otherwise it shows a text label with the path between two
 * localised strings. The panel is either supplied or created fresh, and both constructors store an
 * ImagePanel, which is what the casts below depend on.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.ImageElement;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class ImageAction extends ElementAction
{
    public ImageAction()
    {
        super(I18NTools.getString(
	              "com.garridex.calnero.wfclient.formtool.design."+
		         "controller", "I18N.117"));		         
        elementPanel = new ImagePanel();
    }

    public ImageAction(ImagePanel ip)
    {
        super(I18NTools.getString(
                    "com.garridex.calnero.wfclient.formtool.design."+
                    "controller", "I18N.117"));        
        elementPanel = ip;
    }

    protected FormElement constructElement()
    {
    	return new ImageElement(((ImagePanel)elementPanel).getImageName(),
    		((ImagePanel)elementPanel).getImagePath());
    }

    protected JComponent constructView()
    {
    	// url stays null when the file does not exist or cannot be turned into a URL; an empty
    	// path also ends up here, because File("").exists() is false.
    	URL url;
    	try
    	{
    	    File tFile = new File(((ImagePanel)elementPanel).getImagePath());
    	    if(tFile.exists())
    	        url = tFile.toURL();
    	    else
        	    url = null;
    	}
    	catch(MalformedURLException e) 
        {
    	    url = null;
    	}

    	if (url != null) 
    	{
    	    ImageIcon tImageIcon = new ImageIcon(url);
    	    JLabel label = new JLabel(tImageIcon);
    	    return label;
    	}
    	else
    	{
    	    // Fallback preview: the path shown between two localised texts, so an unusable file is
    	    // still visible in the form.
    	    return new JLabel(I18NTools.getString(
    	    	"com.garridex.calnero.wfclient.formtool.design.controller",
    	    	"I18N.118")+
    	        ((ImagePanel)elementPanel).getImagePath()+
    	        I18NTools.getString(
    	    	"com.garridex.calnero.wfclient.formtool.design.controller",
    	    	"I18N.119"));
    	}
    }   	
}
