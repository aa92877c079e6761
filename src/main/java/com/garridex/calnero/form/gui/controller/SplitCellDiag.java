/*
 * Modal dialog that asks whether a cell is split by rows or by columns, and into how many parts.
 * The constructor builds and packs the controls once. showDiag shows the dialog and waits until a
 * button hides it. Only if OK was pressed does it write the chosen direction and count into the
 * caller's SplitCellInfo, and it returns whether that happened.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * <p>
 * Title:拆分单元格
 * </p>
 * <p>
 * Description:拆分单元格
 * </p>
 */
public class SplitCellDiag extends JDialog implements ActionListener
{
  /**
   * Set by actionPerformed and true only after OK. Cancel or closing the window leaves it false,
   * because showDiag clears it before each showing.
   */
  boolean ok=false;
  JButton cancelButton;
  JButton okButton;
  /**
   * Integer model that starts at 2 and is limited to 2 through 100 in steps of 1, so a split
   * always asks for at least two parts.
   */
  private SpinnerNumberModel spinModel=new SpinnerNumberModel(2, 2, 100, 1);
  ButtonGroup buttonGrop;
  JRadioButton row;
  JRadioButton col;
  JSpinner splitnum;
  public SplitCellDiag(Frame frame)
  {
    super(frame,I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.133"),true);
    try
    {
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public boolean showDiag(SplitCellInfo c)
  {
    // Reset first so that an OK from an earlier showing cannot carry over into this one.
    ok=false;
    setLocation(300,300);
    setResizable(false);
    setModal(true);
    // The dialog is modal, so this call blocks until actionPerformed hides the dialog or the user
    // closes it.
    show();

    if(ok)
    {
      // row and col share one ButtonGroup and row starts selected, so exactly one branch applies:
      // row gives isSplitRow true, col gives false.
      if(row.isSelected()==true)
        c.isSplitRow=true;
      if(col.isSelected()==true)
        c.isSplitRow=false;
      // The model holds Integers, so the cast holds. A spinner showing 3, for example, sets
      // splitNum to 3, always within 2 to 100.
      c.splitNum=((Integer)splitnum.getValue()).intValue();
    }
    return ok;
  }

  private void jbInit() throws Exception
  {
    Font currentfont=new Font("Dialog",Font.PLAIN,12);
    row=new JRadioButton(I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.134"),true);
    row.setFont(currentfont);
    col=new JRadioButton(I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.135"),false);
    col.setFont(currentfont);
    buttonGrop=new ButtonGroup();
    buttonGrop.add(row);
    buttonGrop.add(col);

    JLabel splitLabel=new JLabel(I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.136")+":");
    splitLabel.setFont(currentfont);
    JLabel typeLabel=new JLabel(I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.137")+":");
    typeLabel.setFont(currentfont);
    splitnum=new JSpinner(spinModel);
    okButton=new JButton(I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.37"));
    okButton.setFont(currentfont);
    okButton.addActionListener(this);
    cancelButton=new JButton(I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.36"));
    cancelButton.setFont(currentfont);
    cancelButton.addActionListener(this);
    Container cp=getContentPane();
    cp.setLayout(new GridBagLayout());
    // Grid rows: 0 holds splitLabel and row, 1 holds col, 2 holds typeLabel and the spinner, 3
    // holds OK and Cancel. Negative ipad values shrink components below their preferred size.
    cp.add(splitLabel  ,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 21, 2, 1), 0, -2));
    cp.add(typeLabel  ,       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 22, 2, 1), 0, 0));
    cp.add(splitnum  ,       new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 2, 2, 26), -12, -8));
    cp.add(row,       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST , GridBagConstraints.NONE, new Insets(7, 2, 0, 38), 0, -10));
    cp.add(okButton,       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(7, 13, 6, 10), 0, -2));
    cp.add(cancelButton,       new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(7,10, 7, 13), 0, -2));
    cp.add(col,       new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.CENTER , GridBagConstraints.NONE, new Insets(0, 3, 0, 35), 0, -9));
  }
  /**
   * Both buttons route here. Each one hides the dialog, which ends the modal wait in showDiag, and
   * records in ok which button was pressed.
   */
  public void actionPerformed(ActionEvent e)
  {

    if(e.getSource()==cancelButton)
    {
      this.setVisible(false);
      ok=false;
    }
    else if(e.getSource()==okButton)
    {
      this.setVisible(false);
      ok=true;
    }
  }

}
