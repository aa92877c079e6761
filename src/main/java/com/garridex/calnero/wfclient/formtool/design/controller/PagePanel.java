/*
 * Provides the dialog content for page settings: a three-row form for the page title, a background
 * image chosen through a file chooser, and a background color picked from a combo box. The
 * constructor fills the widgets from the values passed in and preselects the matching color. The
 * getters read the widget state when the dialog closes. The image name and path are held in fields
 * that start from the model controller's values and are replaced only when a file is picked. The
 * color index selects from the inherited colorValue and colorString arrays in parallel.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PagePanel
    extends AbstractPopupPanel
{
    GridLayout gridLayout1 = new GridLayout();
    JPanel JPanel1 = new JPanel();
    JPanel JPanel3 = new JPanel();
    JPanel JPanel4 = new JPanel();
    JLabel titleLabel = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel imageLabel = new JLabel();
    JLabel colorLabel = new JLabel();
    JTextField titleTextField = new JTextField();
    JTextField imageTextField = new JTextField();
    JButton imageButton = new JButton();
    /**
     * The items are the inherited colorIcon entries, and the selected index is also used to look
     * up colorValue and colorString.
     */
    JComboBox colorComboBox = new JComboBox(colorIcon);
    /**
     * Seeded from the model so that keeping the current image without browsing still returns its
     * name and path; imageButton_actionPerformed replaces both.
     */
    String fileName = mController.getBackgroundImageName();
    String filePath = mController.getBackgroundImagePath();
    //the back color of textPane namely the background of the HTML Editor
    public final Color defaultBkColor = new Color(255, 255, 255);

    public PagePanel(String title, String bkImage, Color bkColor)
    {
        jbInit();
        titleTextField.setText(title);
        imageTextField.setText(bkImage);
        // Index 0 is never compared; it only serves as the fallback selection.
        int i = 1;
        // The search starts at index 1; if nothing matches, i ends at colorValue.length.
        for(i = 1; i < colorValue.length; i++)
        {
            // Color.equals compares the packed RGB value, so an equal color matches even if it is
            // a different object.
            if(colorValue[i].equals(bkColor))
            {
                break;
            }
        }
        // A match at index 2, or no match at all, is shown as index 0.
        if(i == 2 || i == colorValue.length)
        {
            // Example: with eight colors and no match, the loop stops at i = 8, and index 0 is
            // selected.
            i = 0;
        }
        colorComboBox.setSelectedIndex(i);
    }

    /**
     * Lays out three left-aligned FlowLayout rows in a 3-by-1 grid: title, background image with
     * its browse button, and background color. The order of the add calls sets the order of the
     * rows.
     */
    void jbInit()
    {
        colorLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.151"));//$NON-NLS-1$ $NON-NLS-2$
        gridLayout1.setRows(3);
        gridLayout1.setColumns(1);
        this.setLayout(gridLayout1);
        ButtonGroup bg = new ButtonGroup();
        imageButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                imageButton_actionPerformed(e);
            }
        });
        jLabel2.setText("           "); //$NON-NLS-1$
        imageLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.152"));//$NON-NLS-1$ $NON-NLS-2$
        JPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.add(JPanel1, null);
        titleLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.137"));//$NON-NLS-1$ $NON-NLS-2$
        JPanel1.add(titleLabel, null);
        titleTextField.setColumns(25);
        JPanel1.add(titleTextField,null);
        JPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.add(JPanel3);
        JPanel3.add(imageLabel, null);
        imageTextField.setColumns(15);
        JPanel3.add(imageTextField);
        imageButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.121"));//$NON-NLS-1$ $NON-NLS-2$
        // With a zero margin, the browse button is only as large as its text.
        imageButton.setMargin(new Insets(0, 0, 0, 0));
        JPanel3.add(imageButton);
        JPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.add(JPanel4);
        JPanel4.add(colorLabel, null);
        JPanel4.add(colorComboBox);
        JPanel4.add(jLabel2, null);
    }

    /**
     * Opens a chooser with a jpg/gif filter. On approval it stores both the file name and the full
     * path, but shows only the name in the text field. On cancel the earlier values are kept.
     */
    void imageButton_actionPerformed(ActionEvent e)
    {
        JFileChooser chooser = new JFileChooser();
        ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("jpg"); //$NON-NLS-1$
        filter.addExtension("gif"); //$NON-NLS-1$
        filter.setDescription(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.117"));//$NON-NLS-1$ $NON-NLS-2$
        chooser.addChoosableFileFilter(filter);
        int returnVal = chooser.showOpenDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION)
        {
            fileName = chooser.getSelectedFile().getName();
            filePath = chooser.getSelectedFile().getPath();
            if(filePath != null && fileName != null)
            {
                imageTextField.setText(fileName);
            }

        }
    }

    public String getPageTitle()
    {
        return titleTextField.getText().trim();
    }

    /**
     * Clearing the text field removes the image. Any other text returns the stored fileName, not
     * what is typed in the field.
     */
    public String getBackImageName()
    {
        if(imageTextField.getText().trim().equals(""))
        {
            return "";
        }
        return fileName;
    }

    /**
     * Follows the same rule as getBackImageName: an empty field gives "", and otherwise the stored
     * path from the chooser or the model is returned.
     */
    public String getBackImagePath()
    {
        if(imageTextField.getText().trim().equals(""))
        {
            return "";
        }
        return filePath;
    }

    /**
     * PageAction treats an empty string here as the default background.
     */
    public String getBackColorString()
    {
        return colorString[colorComboBox.getSelectedIndex()];
    }

    public Color getBackColor()
    {
        return colorValue[colorComboBox.getSelectedIndex()];
    }

    /**
     * Every combination of inputs is accepted.
     */
    public boolean isInputCorrect()
    {
        return true;
    }

    public String getDescription()
    {
        return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.98");//$NON-NLS-1$ $NON-NLS-2$
    }

    /**
     * Nothing to reset here; the constructor sets all widgets.
     */
    public void initInputArea()
    {

    }

}
