/*
 * A three-row popup form for a horizontal line. The first row holds the width, with percent or
 * pixel units. The second holds the height, picked from 1 to 6 pixels. The third holds the colour
 * and a shadow checkbox. Defaults are width 100 in percent, height 3, the first colour and no
 * shadow. LineAction reads the getters below to build both the element and its preview.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.LineElement;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class LinePanel extends AbstractPopupPanel
{
    GridLayout gridLayout1 = new GridLayout();
    JPanel JPanel1 = new JPanel();
    JPanel JPanel2 = new JPanel();
    JPanel JPanel4 = new JPanel();
    JLabel widthLabel = new JLabel();
    JLabel heightLabel = new JLabel();
    JLabel pixelLabel = new JLabel();
    JLabel colorLabel = new JLabel();
    NumberTextField widthTextField = new NumberTextField(3);
    JRadioButton percentRadioButton = new JRadioButton();
    JRadioButton pixelRadioButton = new JRadioButton();
    /**
     * The combo is built from colorIcon, and its selected index is used directly to index
     * colorString and colorValue, so the three arrays must line up entry for entry.
     */
    JComboBox colorComboBox = new JComboBox(colorIcon);
    /**
     * Heights are stored as the strings "1" to "6"; getHeightString returns the selected one and
     * getHeightInt parses it.
     */
    JComboBox heightComboBox = new JComboBox(new String[]{"1","2","3","4","5","6"});
    JCheckBox shadowCheckBox = new JCheckBox();

    public LinePanel()
    {
        jbInit();
    }

    public LinePanel(LineElement le)
    {
        jbInit();
        initInputArea(le);
    }

    void jbInit()
    {
        // Grouping the two radio buttons makes percent and pixel mutually exclusive.
        ButtonGroup bg1 = new ButtonGroup();
        widthTextField.setText("100");
        bg1.add(percentRadioButton);
        bg1.add(pixelRadioButton);
        ButtonGroup bg2 = new ButtonGroup();
        gridLayout1.setRows(3);
        gridLayout1.setColumns(1);
        this.setLayout(gridLayout1);
        JPanel1.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
        this.add(JPanel1);
        widthLabel.setText(I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.123"));
        JPanel1.add(widthLabel);
        JPanel1.add(widthTextField);
        percentRadioButton.setSelected(true);
        percentRadioButton.setText(I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.124"));
        JPanel1.add(percentRadioButton);
        pixelRadioButton.setText(I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.125"));
        JPanel1.add(pixelRadioButton);
        JPanel2.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
        this.add(JPanel2);
        heightLabel.setText(I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.59"));
        JPanel2.add(heightLabel);
        // Index 2 selects "3", the default height.
        heightComboBox.setSelectedIndex(2);
        JPanel2.add(heightComboBox, null);
        // The same text key as the pixel radio button, shown here as the unit after the height.
        pixelLabel.setText(I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.125"));
        JPanel2.add(pixelLabel);
        JPanel4.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
        this.add(JPanel4);
        colorLabel.setText(I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.81"));
        JPanel4.add(colorLabel);
        JPanel4.add(colorComboBox);
        shadowCheckBox.setText(I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.126"));
        JPanel4.add(shadowCheckBox);
    }

    public String getWidthString()
    {
        return widthTextField.getText().trim();
    }

    public int getWidthInt()
    {
        // Integer.parseInt throws NumberFormatException on blank or non-numeric width text, so
        // this should follow a passing isInputCorrect.
        return Integer.parseInt(getWidthString());
    }

    public boolean isPercent()
    {
        return percentRadioButton.isSelected();
    }

    public String getHeightString()
    {
        return (String)heightComboBox.getSelectedItem();
    }

    public int getHeightInt()
    {
        return Integer.parseInt(getHeightString());
    }

    public String getLineColorString()
    {
        return colorString[colorComboBox.getSelectedIndex()];
    }

    public Color getLineColor()
    {
        return colorValue[colorComboBox.getSelectedIndex()];
    }

    public boolean isShadow()
    {
        return shadowCheckBox.isSelected();
    }

    /**
     * Only the width is checked, and only for being blank after trimming.
     */
    public boolean isInputCorrect()
    {
        if(getWidthString().equals(""))
            return false;
        else
            return true;
    }

    public String getDescription()
    {
        return I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.106");
    }

    /**
     * Restores the same defaults that jbInit sets, and also resets the colour to the first entry
     * and clears the shadow.
     */
    public void initInputArea()
    {
        widthTextField.setText("100");
        percentRadioButton.setSelected(true);
        heightComboBox.setSelectedIndex(2);
        colorComboBox.setSelectedIndex(0);
        shadowCheckBox.setSelected(false);
    }

    public void initInputArea(LineElement le)
    {
        widthTextField.setText(le.getWidth());
        if(le.isPercent())
            percentRadioButton.setSelected(true);
        else
            pixelRadioButton.setSelected(true);
        // The combo is not editable, so a size outside "1" to "6" is ignored and the previous
        // height stays selected.
        heightComboBox.setSelectedItem(le.getSize());
        // Colour strings are matched exactly and case-sensitively; with no match the current
        // colour selection is kept.
        for(int i = 0; i<colorString.length; i++)
        {
            if(colorString[i].equals(le.getColor()))
            {
                colorComboBox.setSelectedIndex(i);
                break;
            }
        }

        shadowCheckBox.setSelected(le.isShade());
    }
}
