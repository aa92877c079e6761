/*
 * A one-row popup form for picking an image file: a label, a text field and a button that opens a
 * file chooser. An approved choice stores the file's name and full path, which getImageName and
 * getImagePath return, and the text field shows only the name. Validation reads only the text
 * field. The stored name and path change only through the chooser, not through typing or either
 * initInputArea.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.ImageElement;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

//图象面板
public class ImagePanel extends AbstractPopupPanel
{
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel sourceLabel = new JLabel();
    JTextField sourceTextField = new JTextField();
    JButton chooseButton = new JButton();
    /**
     * Both start empty and are set only when a chooser selection is approved; initInputArea does
     * not reset them.
     */
    String filePath = "";
    String fileName = "";

    public ImagePanel()
    {
        jbInit();
    }

    /**
     * Layout first, then the element's file name replaces the empty text field.
     */
    public ImagePanel(ImageElement ie)
    {
        jbInit();
        initInputArea(ie);
    }

    void jbInit()
    {
        this.setLayout(flowLayout1);
        sourceLabel.setText(I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.120"));
        chooseButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                chooseButton_actionPerformed(e);
            }
        });
        this.add(sourceLabel);
        sourceTextField.setColumns(15);
        this.add(sourceTextField);
        chooseButton.setText(I18NTools.getString(
                "com.garridex.calnero.wfclient.formtool.design."+
                "controller", "I18N.121"));
        this.add(chooseButton);
    }

    /**
     * Opens a chooser limited to jpg and gif files and stores the selection.
     */
    void chooseButton_actionPerformed(ActionEvent e)
    {
        JFileChooser chooser = new JFileChooser();
        //过滤文件类型
        ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("jpg");
        filter.addExtension("gif");
        filter.setDescription("JPG & GIF Images");
        chooser.setFileFilter(filter);
        // The dialog is parented to this panel; cancel or error leaves the previous name, path and
        // text unchanged.
        int returnVal = chooser.showOpenDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION)
        {
            //文件名称
            fileName = chooser.getSelectedFile().getName();
            //文件路径
            filePath = chooser.getSelectedFile().getPath();
            if(filePath!=null && fileName!=null)
                sourceTextField.setText(fileName);
        }
    }

    public String getImageName()
    {
        return fileName;
    }

    public String getImagePath()
    {
        return filePath;

    }

    /**
     * Whitespace-only text counts as empty and is rejected.
     */
    public boolean isInputCorrect()
    {
        if(sourceTextField.getText().trim().equals(""))
            return false;
        else
            return true;
    }

    public String getDescription()
    {
        return I18NTools.getString(
            "com.garridex.calnero.wfclient.formtool.design."+
            "controller", "I18N.107");
    }

    public void initInputArea()
    {
        sourceTextField.setText("");
    }

    /**
     * Only the visible name is restored from the element; fileName and filePath keep their current
     * values until a file is chosen again.
     */
    public void initInputArea(ImageElement ie)
    {
        sourceTextField.setText(ie.getFileName());
    }
}
