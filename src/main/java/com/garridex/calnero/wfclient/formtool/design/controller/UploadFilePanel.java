/*
 * Builds the upload settings panel, which offers a choice between a fixed file name typed into a
 * text field and a name taken from a string process variable picked in a combo box. The two radio
 * buttons share a ButtonGroup, so one is selected at a time, and each button's change listener
 * enables only its own input. initInputArea() resets the panel to a blank fixed-name state, and
 * initInputArea(UploadFileElement) loads an existing element. The getters read back the current
 * choice when an element is built.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.UploadFileElement;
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

public class UploadFilePanel extends AbstractPopupPanel implements FormPanelInterface
{
  JTextField nameTextField = new JTextField();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  JRadioButton fromvarRadioButton = new JRadioButton();
  JComboBox varComboBox = new JComboBox();
  JRadioButton fixnameRadioButton = new JRadioButton();
  ButtonGroup buttonGroup1 = new ButtonGroup();

  public UploadFilePanel()
  {
    super();
    jbInit();
  }
  
  public UploadFilePanel(UploadFileElement ufe)
  {
    super();
    jbInit();
    initInputArea(ufe);
  }

  /**
   * Lays out a two-row grid: row one holds the fixed-name radio button and text field, and row two
   * holds the variable radio button and combo box. Fixed name starts selected and the combo starts
   * disabled, matching that default.
   */
  private void jbInit()
  {
    this.setLayout(gridLayout1);
    buttonGroup1.add(fromvarRadioButton);
    buttonGroup1.add(fixnameRadioButton);
    nameTextField.setColumns(15);
    gridLayout1.setRows(2);
    gridLayout1.setColumns(1);
    jPanel1.setLayout(flowLayout1);
    jPanel2.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    fromvarRadioButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.190"));
    fromvarRadioButton.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        fromvarRadioButton_stateChanged(e);
      }
    });
    fixnameRadioButton.setToolTipText("");
    fixnameRadioButton.setSelected(true);
    fixnameRadioButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.191"));
    fixnameRadioButton.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        fixnameRadioButton_stateChanged(e);
      }
    });
    varComboBox.setEnabled(false);
    this.add(jPanel2, null);
    jPanel2.add(fixnameRadioButton, null);
    jPanel2.add(nameTextField, null);
    this.add(jPanel1, null);
    jPanel1.add(fromvarRadioButton, null);
    jPanel1.add(varComboBox, null);
  }


  /**
   * Runs on every model change of the button, including rollover and arming, but only the selected
   * flag matters, so repeated calls just reapply the same enabled state.
   */
  void fixnameRadioButton_stateChanged(ChangeEvent e)
  {
    if (fixnameRadioButton.isSelected())
      nameTextField.setEnabled(true);
    else
      nameTextField.setEnabled(false);
  }

  void fromvarRadioButton_stateChanged(ChangeEvent e)
  {
    if (fromvarRadioButton.isSelected())
      varComboBox.setEnabled(true);
    else
      varComboBox.setEnabled(false);
  }

  /**
   * Trims surrounding whitespace, so "  a.txt " yields "a.txt"; the text is returned even when the
   * variable option is chosen.
   */
  public String getFileName()
  {
    return nameTextField.getText().trim();  
  }
  
  /**
   * Returns null while nothing is selected, as after initInputArea() until the user picks a
   * variable.
   */
  public String getVarName()
  {
    return (String)varComboBox.getSelectedItem();
  }
  
  public boolean isFixName()
  {
    return fixnameRadioButton.isSelected();
  }
  
 /**
  * Implementation of interface FormPanelInterface
  * @return always true
  */
  public boolean isInputCorrect()
  {
    // always correct
    return true;
  }
 
  public String getDescription()
  {
    return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.110");
  }
 
  /**
   * Resets to fixed-name mode with an empty name and refills the combo from the current string
   * variables.
   */
  public void initInputArea()
  {
    fixnameRadioButton.setSelected(true);
    nameTextField.setEnabled(true);
    nameTextField.setText("");
    varComboBox.removeAllItems();
    for(int i=0;i<ProcessParameter.getStringVars().length;i++)
    {
      varComboBox.addItem(ProcessParameter.getStringVars()[i]);
    }
    // Adding to an empty combo selects the first item, so the selection is cleared here to start
    // with none.
    varComboBox.setSelectedIndex(-1);
    varComboBox.setEnabled(false);
  }
 /**
  *
  * @param ufe UploadFileElement
  */
  public void initInputArea(UploadFileElement ufe)
  {
    // Refills the list the same way as initInputArea(), so it matches the variables current at
    // load time rather than at construction.
    varComboBox.removeAllItems();
    for(int i=0;i<ProcessParameter.getStringVars().length;i++)
    {
      varComboBox.addItem(ProcessParameter.getStringVars()[i]);
    }
    // Only the input for the stored mode receives a value: in fixed mode the combo keeps the first
    // item that adding selected, and in variable mode the text field keeps its previous text.
    if(ufe.isFixName())
    {
      fixnameRadioButton.setSelected(true);
      nameTextField.setEnabled(true);
      nameTextField.setText(ufe.getFileName());
      varComboBox.setEnabled(false);
    }
    else
    {
      fromvarRadioButton.setSelected(true);
      varComboBox.setEnabled(true);
      varComboBox.setSelectedItem(ufe.getVarName());
      nameTextField.setEnabled(false);
    }
  }

}
