/*
 * Shows a popup panel that chooses a download file's name either as fixed text or from one of the
 * process's string variables. Two radio buttons share a group, and each button's change listener
 * enables its own input when it is selected and disables it otherwise. The variable list is filled
 * from ProcessParameter.getStringVars when the panel is built and again on every initInputArea, so
 * variables added later also appear. Action code reads the choice back through isFixName,
 * getFileName and getVarName.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.DownloadFileElement;
import com.garridex.calnero.wfclient.formtool.run.ProcessParameter;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DownloadFilePanel extends AbstractPopupPanel implements FormPanelInterface
{
    JPanel JPanel2 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JTextField nameTextField = new JTextField();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JRadioButton fromvarRadioButton = new JRadioButton();
    JRadioButton fixnameRadioButton = new JRadioButton();
    JComboBox varComboBox = new JComboBox();
    ButtonGroup buttonGroup1 = new ButtonGroup();

    public DownloadFilePanel()
    {
        jbInit();
    }

    public DownloadFilePanel(DownloadFileElement dfe)
    {
        jbInit();
        initInputArea(dfe);
    }

    /**
     * The radio buttons are grouped in the local group bg, which makes them exclude each other.
     */
    private void jbInit()
    {
        this.setLayout(gridLayout1);
        ButtonGroup bg = new ButtonGroup();
        bg.add(fromvarRadioButton);
        bg.add(fixnameRadioButton);
        JPanel2.setLayout(flowLayout2);
        nameTextField.setColumns(15);
        gridLayout1.setRows(2);
        gridLayout1.setColumns(1);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        fromvarRadioButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.51"));
        fromvarRadioButton.addChangeListener(new
            ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                fromvarRadioButton_stateChanged(e);
            }
        }
        );
        // Selected after its listener is attached, so the listener runs and leaves the name field
        // enabled.
        fixnameRadioButton.setSelected(true);
        fixnameRadioButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.52"));
        fixnameRadioButton.addChangeListener(new
            ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                fixnameRadioButton_stateChanged(e);
            }
        }
        );
        // The combo box is rebuilt here from the current string variables and starts disabled,
        // matching the fixed-name default.
        varComboBox = new JComboBox(ProcessParameter.getStringVars());
        varComboBox.setEnabled(false);
        this.add(jPanel1, null);
        jPanel1.add(fixnameRadioButton, null);
        jPanel1.add(nameTextField, null);
        this.add(JPanel2);
        JPanel2.add(fromvarRadioButton, null);
        JPanel2.add(varComboBox, null);
    }

    /**
     * A change event also fires on rollover and press, so this check repeats harmlessly and only
     * the selection state decides.
     */
    void fromvarRadioButton_stateChanged(ChangeEvent e)
    {
        if (fromvarRadioButton.isSelected())
        {
            varComboBox.setEnabled(true);
        }
        else
        {
            varComboBox.setEnabled(false);
        }
    }

    void fixnameRadioButton_stateChanged(ChangeEvent e)
    {
        if (fixnameRadioButton.isSelected())
        {
            nameTextField.setEnabled(true);
        }
        else
        {
            nameTextField.setEnabled(false);
        }
    }

    /**
     * A blank or whitespace-only name returns a localized default instead, so the result is never
     * empty.
     */
    public String getFileName()
    {
        String s = nameTextField.getText().trim();
        if (s.equals(""))
        {
            return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.53");
        }
        else
        {
            return s;
        }
    }

    /**
     * Returns null when nothing is selected, as after initInputArea().
     */
    public String getVarName()
    {
        return (String) varComboBox.getSelectedItem();
    }

    public boolean isFixName()
    {
        return fixnameRadioButton.isSelected();
    }

    public boolean isInputCorrect()
    {
        // Accepts any input, because getFileName substitutes a default for a blank name.
        return true;
    }

    public String getDescription()
    {
        return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.54");
    }

    /**
     * Refills the list from the current variables and resets to fixed-name mode with an empty
     * name.
     */
    public void initInputArea()
    {
        fixnameRadioButton.setSelected(true);
        nameTextField.setEnabled(true);
        nameTextField.setText("");
        varComboBox.removeAllItems();
        for (int i = 0; i < ProcessParameter.getStringVars().length; i++)
        {
            varComboBox.addItem(ProcessParameter.getStringVars()[i]);
        }
        // Adding to an empty combo box model selects the first item, so the selection is cleared
        // here to leave no variable chosen.
        varComboBox.setSelectedIndex( -1);
        varComboBox.setEnabled(false);
    }

    /**
     * The enable calls repeat what the radio listeners do, so the fields match the mode even if no
     * change event fires.
     */
    public void initInputArea(DownloadFileElement dfe)
    {
        varComboBox.removeAllItems();
        for (int i = 0; i < ProcessParameter.getStringVars().length; i++)
        {
            varComboBox.addItem(ProcessParameter.getStringVars()[i]);
        }
        if(dfe.isFixName())
        {
            fixnameRadioButton.setSelected(true);
            nameTextField.setEnabled(true);
            nameTextField.setText(dfe.getFileName());
            varComboBox.setEnabled(false);
        }
        else
        {
            fromvarRadioButton.setSelected(true);
            varComboBox.setEnabled(true);
            varComboBox.setSelectedItem(dfe.getVarName());
            nameTextField.setEnabled(false);
        }
    }

}
