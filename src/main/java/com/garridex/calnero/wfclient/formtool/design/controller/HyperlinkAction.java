/*
 * Designer action for hyperlink elements, labelled with a localized string. It reads the link name
 * and address from a HyperlinkPanel, builds the model element from both values, and builds a
 * HyperlinkLabel view that shows only the name.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.HyperlinkElement;

import javax.swing.JComponent;

public class HyperlinkAction extends ElementAction
{
    public HyperlinkAction()
    {
        super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.114"));
        elementPanel = new HyperlinkPanel();
    }

    /**
     * Takes a panel from the caller, so the action reads from a panel set up elsewhere instead of
     * creating its own.
     */
    public HyperlinkAction(HyperlinkPanel hp)
    {
        super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.114"));
        elementPanel = hp;
    }

    protected FormElement constructElement()
    {
        // The casts hold because both constructors store a HyperlinkPanel in elementPanel.
        return new HyperlinkElement(((HyperlinkPanel)elementPanel).getLinkName(),
            ((HyperlinkPanel)elementPanel).getLinkAddress());
    }

    protected JComponent constructView()
    {
        HyperlinkLabel label = new HyperlinkLabel(((HyperlinkPanel)elementPanel).getLinkName());
        return label;
    }
}
