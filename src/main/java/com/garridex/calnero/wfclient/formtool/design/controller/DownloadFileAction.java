/*
 * Turns the settings in a DownloadFilePanel into a download-file form element and its preview.
 * constructElement copies the fixed-name flag, the file name and the variable name into the
 * element. constructView shows a hyperlink label with the fixed file name or with the variable
 * name, depending on that flag.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.DownloadFileElement;
import com.garridex.calnero.wfclient.formtool.design.model.FormElement;

import javax.swing.JComponent;

public class DownloadFileAction extends ElementAction
{
    public DownloadFileAction()
    {
        super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.50"));
        // elementPanel is inherited; both constructors store a DownloadFilePanel in it, which the
        // casts below rely on.
        elementPanel = new DownloadFilePanel();
    }

    public DownloadFileAction(DownloadFilePanel dfp)
    {
        super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.50"));
        elementPanel = dfp;
    }

    protected FormElement constructElement()
    {
        return new DownloadFileElement(((DownloadFilePanel)elementPanel).isFixName(),
                                       ((DownloadFilePanel)elementPanel).getFileName(),
                                      ((DownloadFilePanel)elementPanel).getVarName());
    }

    /**
     * In fixed-name mode a blank name shows the default text from getFileName; in variable mode
     * the label text is null if no variable is selected.
     */
    protected JComponent constructView()
    {
        HyperlinkLabel label;
        if(((DownloadFilePanel)elementPanel).isFixName())
            label = new HyperlinkLabel(((DownloadFilePanel)elementPanel).getFileName());
        else
            label = new HyperlinkLabel(((DownloadFilePanel)elementPanel).getVarName());
        return label;
    }
}
