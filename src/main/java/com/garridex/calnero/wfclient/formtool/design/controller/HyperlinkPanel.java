/*
 * A two-row popup form for a hyperlink, with the address field on the top row and the display-name
 * field below it. Each row is its own left-aligned FlowLayout panel stacked by a one-column
 * GridLayout. The form is filled either with defaults for a new link or from an existing
 * HyperlinkElement. Callers read back the trimmed address and name, and a blank name is replaced
 * by the address. isInputCorrect accepts any address that is not blank.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.HyperlinkElement;
import com.garridex.calnero.wfclient.formtool.design.view.ViewController;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class HyperlinkPanel extends AbstractPopupPanel
{
    GridLayout gridLayout1 = new GridLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    JLabel linkLabel = new JLabel();
    JLabel nameLabel = new JLabel();
    JTextField linkTextField = new JTextField();
    JTextField nameTextField = new JTextField();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();

    public HyperlinkPanel()
    {
        jbInit();
    }

    public HyperlinkPanel(HyperlinkElement he)
    {
        jbInit();
        initInputArea(he);
    }

    void jbInit()
    {
        this.setLayout(gridLayout1);
        linkLabel.setText(I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.115"));
        gridLayout1.setRows(2);
        gridLayout1.setColumns(1);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        nameLabel.setText(I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.116"));
        jPanel2.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        nameTextField.setColumns(16);
        this.add(jPanel1, null);
        jPanel1.add(linkLabel, null);
        jPanel1.add(linkTextField, null);
        this.add(jPanel2, null);
        jPanel2.add(nameLabel, null);
        jPanel2.add(nameTextField, null);
        linkTextField.setColumns(20);
        // Both fields start with the scheme prefix; the no-argument initInputArea later replaces
        // the name with the selection or an empty string.
        linkTextField.setText("http://");
        nameTextField.setText("http://");
    }

    public String getLinkAddress()
    {
        return linkTextField.getText().trim();
    }

    public String getLinkName()
    {
        if(nameTextField.getText().trim().equals(""))
            return getLinkAddress();
        else
            return nameTextField.getText().trim();
    }

    public boolean isInputCorrect()
    {
        if(linkTextField.getText().trim().equals(""))
            return false;
        else
            return true;
    }

    public String getDescription()
    {
        return I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.108");
    }

    /**
     * Resets for a new link; selected text in the HTML view becomes the default name, otherwise
     * the name is left empty so it falls back to the address.
     */
    public void initInputArea()
    {
        linkTextField.setText("http://");
        String str = ViewController.instance().getHTMLView().getSelectedText();
        if(str!=null)
            nameTextField.setText(str);
        else
            nameTextField.setText("");
    }

    public void initInputArea(HyperlinkElement he)
    {
        // The element's values go into the fields untrimmed; a blank stored name still reads back
        // as the address through getLinkName.
        linkTextField.setText(he.getLinkAddress());
        nameTextField.setText(he.getLinkName());
    }
}
