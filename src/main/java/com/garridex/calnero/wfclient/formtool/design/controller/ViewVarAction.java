/*
 * Shows the current process variables for reference. The constructor builds a three-row panel
 * once, pairing a label with a combo box for boolean, array and string variables. Each time the
 * action fires, it refills the three boxes from ProcessParameter and shows the panel in a plain
 * message dialog. The panel and boxes are reused across openings, so the refill must run before
 * the dialog is shown.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.run.ProcessParameter;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ViewVarAction extends AbstractAction
{
  JPanel panel = new JPanel();
  JComboBox bComboBox = new JComboBox();
  JComboBox aComboBox = new JComboBox();
  JComboBox sComboBox = new JComboBox();
  
  public ViewVarAction()
  {
    super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.192"));
    // GridLayout fills left to right, row by row, so adding the panels in the order 11, 12, 21,
    // 22, 31, 32 places each label beside its combo box.
    panel.setLayout(new GridLayout(3,2));
    JPanel panel11=new JPanel();
    JPanel panel12=new JPanel();
    JPanel panel21=new JPanel();
    JPanel panel22=new JPanel();
    JPanel panel31=new JPanel();
    JPanel panel32=new JPanel();
    panel11.setLayout(new FlowLayout(FlowLayout.CENTER));
    panel11.add(new JLabel(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.193")));
    panel21.setLayout(new FlowLayout(FlowLayout.CENTER));
    panel21.add(new JLabel(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.194")));
    panel31.setLayout(new FlowLayout(FlowLayout.CENTER));
    panel31.add(new JLabel(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.195")));
    panel12.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel12.add(bComboBox);
    panel22.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel22.add(aComboBox);
    panel32.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel32.add(sComboBox);
    panel.add(panel11);
    panel.add(panel12);
    panel.add(panel21);
    panel.add(panel22);
    panel.add(panel31);
    panel.add(panel32);
  }
  
  public void actionPerformed(ActionEvent event)
  {
    // Clearing first keeps entries from piling up when the dialog is opened again.
    bComboBox.removeAllItems();
    aComboBox.removeAllItems();
    sComboBox.removeAllItems();
    for(int i=0;i<ProcessParameter.getBooleanVars().length;i++)
    {
      bComboBox.addItem(ProcessParameter.getBooleanVars()[i]);
    }
    for(int i=0;i<ProcessParameter.getArrayVars().length;i++)
    {
      aComboBox.addItem(ProcessParameter.getArrayVars()[i]);
    }
    for(int i=0;i<ProcessParameter.getStringVars().length;i++)
    {
      sComboBox.addItem(ProcessParameter.getStringVars()[i]);
    }
    popupPanel();
  }
  
  private void popupPanel()
  {
    // The dialog is parented to the design frame and titled with the process description;
    // showMessageDialog blocks until the user closes it.
    JOptionPane.showMessageDialog(DesignFrame.getDesignFrame(),
                                  panel,
                                  ProcessParameter.processDescription,               
                                  JOptionPane.PLAIN_MESSAGE);
  }
}
