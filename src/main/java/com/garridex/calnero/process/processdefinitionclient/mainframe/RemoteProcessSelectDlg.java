/*
 * Shows a modal dialog listing an array of process definitions in a read-only, single-selection
 * table and reports which one the user picked. OK sets the ok flag and hides the dialog, and
 * Cancel only hides it. After setVisible returns, getSelectedPD maps the selected row back to the
 * array entry, or gives null.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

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

public class RemoteProcessSelectDlg
    extends JDialog {
  private DefaultTableModel model;
  private ProcessDefRep[] pds;
  private boolean ok = false;

  /**
   * Walks up the component's ancestors to the nearest Frame, returning null when there is none.
   */
  public static Frame getFrame(Component c) {
    return (Frame) SwingUtilities.
        getAncestorOfClass(Frame.class, c);
  }

  private JButton okButton;
  private JButton cancelButton;
  private JTable pdTable;

  /**
   * Returns null if the user cancelled, closed the window or selected nothing. The index maps
   * straight into pds because rows were added in array order and no row sorter is installed.
   */
  public ProcessDefRep getSelectedPD() {
    if (ok) {
      int index = pdTable.getSelectedRow();
      if (index > -1) {
        return pds[index];
      }
    }
    return null;
  }

  public RemoteProcessSelectDlg(Component p, ProcessDefRep[] aPds) {
    // Being modal, setVisible(true) blocks until a button hides the dialog; hiding rather than
    // disposing keeps the table readable afterwards.
    super(RemoteProcessSelectDlg.getFrame(p),true);
    pds = aPds;
    this.setTitle(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.434"));
    // The content pane must be built before installListener, because building it creates the
    // buttons that the listeners attach to.
    setContentPane(createContentPane());
    installListener();
    pack();
    // Passing null centres the dialog on the screen.
    this.setLocationRelativeTo(null);
  }

  private JPanel createContentPane() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.add(createPDPane());
    panel.add(createButtonPane());
    return panel;
  }

  private JPanel createButtonPane() {
    JPanel panel = new JPanel();
    okButton = new JButton(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.41"));
    panel.add(okButton);
    cancelButton = new JButton(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.42"));
    panel.add(cancelButton);
    return panel;
  }

  private JComponent createPDPane() {
    String[] columnNames = {
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.435") +
        "Id",
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.436"),
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                            "I18N.437")};
    model = new DefaultTableModel(columnNames, 0) {
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    };

    // Row i holds pds[i]'s id, name and description.
    for (int i = 0; i < pds.length; i++) {
      model.addRow(new Object[] {
                   pds[i].getId(), pds[i].getName(), pds[i].getDescription()});
    }
    pdTable = new JTable(model);
    pdTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    return new JScrollPane(pdTable);
  }

  private void installListener() {
    //ok
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The flag is set before hiding, so a caller returning from the modal setVisible already
        // sees it.
        ok = true;
        RemoteProcessSelectDlg.this.setVisible(false);
      }
    });

    //cancel
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        RemoteProcessSelectDlg.this.setVisible(false);
      }
    });
  }
}
