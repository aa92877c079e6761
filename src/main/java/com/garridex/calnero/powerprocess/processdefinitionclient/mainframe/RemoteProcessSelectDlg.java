/*
 * Shows a modal dialog listing process definitions in a read-only, single-selection table with OK
 * and Cancel buttons. Both buttons only hide the dialog; OK also sets a flag, so getSelectedPD
 * returns the entry behind the selected row after OK, and null after Cancel or when no row is
 * selected. Rows are added in array order, so a row index is also an index into the array.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.distribute.processDef.ProcessDefRep;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class RemoteProcessSelectDlg extends JDialog
{
  private DefaultTableModel model;
  private ProcessDefRep[] pds;
  private boolean ok = false;
  private JButton okButton;
  private JButton cancelButton;
  private JTable pdTable;

  /**
   * Finds the nearest Frame that contains the component, or null if there is none, to use as the
   * dialog's owner.
   */
  public static Frame getFrame(Component c)
  {
    return (Frame)SwingUtilities.getAncestorOfClass(Frame.class, c);
  }

  /**
   * Row index maps straight to pds because rows are added in array order and the table has no
   * sorter; for example, selecting row 1 returns pds[1].
   */
  public ProcessDefRep getSelectedPD()
  {
    if (ok)
    {
      int index = pdTable.getSelectedRow();
      if(index >-1)
        return pds[index];
    }
    return null;
  }

  /**
   * The content pane must be built before installListener, because the buttons are created there;
   * pack then sizes the dialog and a null argument centres it on the screen.
   */
  public RemoteProcessSelectDlg(Component p, ProcessDefRep[] pds)
  {
    super(getFrame(p), true);
    this.pds = pds;
    setTitle(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.434"));
    setContentPane(createContentPane());
    installListener();
    pack();
    this.setLocationRelativeTo(null);
  }

  private JPanel createContentPane()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.add(createPDPane());
    panel.add(createButtonPane());
    return panel;
  }

  private JPanel createButtonPane()
  {
    JPanel panel = new JPanel();
    okButton = new JButton(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.41"));
    panel.add(okButton);
    cancelButton = new JButton(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.42"));
    panel.add(cancelButton);
    return panel;
  }

  private JComponent createPDPane()
  {
    String[] columnNames = {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.435") + "Id",
			    I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.436"),
			    I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.437")};
    model = new DefaultTableModel(columnNames, 0)
    {
      public boolean isCellEditable(int row, int column)
      {
        return false;
      }
    };
    // Each array entry becomes one row with its id, name and description.
    for(int i=0;i<pds.length;i++)
    {
      model.addRow(new Object[]{
                   pds[i].getId(),
                   pds[i].getName(),
                   pds[i].getDescription()
                   });
    }
    pdTable = new JTable(model);
    pdTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    return new JScrollPane(pdTable);
  }

  private void installListener()
  {
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The flag is set before the dialog is hidden, because hiding ends the modal wait and the
        // caller then calls getSelectedPD.
        ok = true;
        RemoteProcessSelectDlg.this.setVisible(false);
      }
    });
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Cancel leaves ok false, so getSelectedPD returns null.
        RemoteProcessSelectDlg.this.setVisible(false);
      }
    });
  }
}
