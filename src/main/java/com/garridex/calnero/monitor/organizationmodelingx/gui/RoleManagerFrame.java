/*
 * Shows every role in a sortable table, with buttons to add, modify or delete a role. Each handler
 * calls RoleRmiOperation, then reloads the whole list with getOrleList and refreshes the table,
 * always with the same column names and sort setting. Add and modify open a RoleViewFrame, which
 * does not return from setVisible(true) until it is closed, and they act only when getCancel() is
 * false afterwards. Modify and delete need a selected row, and they use its first element as the
 * role id.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodelingx.FrameContext;
import com.garridex.calnero.monitor.organizationmodelingx.RoleRmiOperation;
import com.garridex.calnero.monitor.organizationmodelingx.table.SortTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RoleManagerFrame
    extends CustomedInternalFrame {
    JPanel controlPanel = new JPanel();
    SortTable roleTable;
    JButton addButton = new JButton();
    JButton delButton = new JButton();
    JButton moButton = new JButton();
    /**
     * Set before the constructor body runs, so the constructor can use the main frame's size for
     * placement; the cast throws ClassCastException if the context's main frame is not a
     * MainFrame.
     */
    MainFrame mainframe = (MainFrame) FrameContext.getContext().getMainFrame();

    public RoleManagerFrame() {
        super(I18NTools.getString(
                      "com.garridex.calnero.monitor.organizationmodelingx.gui",
                      "I18N.15"));
        this.setSize(400, 400);
        // Offsets the frame 300 px up and left of the main frame's centre; for example, a 1000x800
        // main frame gives (200, 100).
        this.setLocation(mainframe.getWidth() / 2 - 300,
                         mainframe.getHeight() / 2 - 300);
        try {
            // A failure in jbInit is only printed, so the constructor still goes on to build and
            // add the table.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Object[][] result = null;
        result = RoleRmiOperation.getOrleList();
        // Column names come from orleName and the sort setting from orgSort; every refresh below
        // passes the same pair, so the columns stay consistent.
        roleTable = new SortTable(result, RoleRmiOperation.orleName,
                                  RoleRmiOperation.orgSort);

        // Added without a constraint, so under the content pane's default BorderLayout it takes
        // the centre region.
        this.getContentPane().add(new JScrollPane(roleTable));

    }

    private void jbInit() throws Exception {
        addButton.setText(I18NTools.getString(
                "com.garridex.calnero.monitor.organizationmodelingx.gui",
                "I18N.20"));
        // Labels come from the gui I18N bundle, and each button gets its own inner listener class
        // defined below.
        addButton.addActionListener(new InsertAction());

        delButton.setText(I18NTools.getString(
                "com.garridex.calnero.monitor.organizationmodelingx.gui",
                "I18N.22"));
        delButton.addActionListener(new DelAction());

        moButton.setText(I18NTools.getString(
                "com.garridex.calnero.monitor.organizationmodelingx.gui",
                "I18N.23"));
        moButton.addActionListener(new UpdateAction());

        controlPanel.add(addButton, null);
        controlPanel.add(delButton, null);
        controlPanel.add(moButton, null);

        this.getContentPane().add(new JScrollPane(roleTable), BorderLayout.NORTH);
        this.getContentPane().add(controlPanel, BorderLayout.SOUTH);
    }

    class UpdateAction
        implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            String[] data = roleTable.getSelectedRowInfo();
            if (data == null) {
                JOptionPane.showInternalMessageDialog(RoleManagerFrame.this,
                        I18NTools.getString(
                                "com.garridex.calnero.monitor.organizationmodelingx.gui",
                                "I18N.27"), "",
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // Gives the dialog the selected row's values; setVisible(true) blocks until OK or
            // Cancel hides the dialog.
            RoleViewFrame modal = new RoleViewFrame(mainframe.getRootPane(),
                    mainframe.getJDestop(), data);
            modal.setVisible(true);

            if (modal.getCancel() == false) {
                String[] updateData = modal.getData();
                // Puts the original id back into slot 0 of the array the dialog returns, because
                // the update is keyed by that id.
                updateData[0] = data[0];
                RoleRmiOperation.UpdatetRole(updateData);

                Object[][] result = null;
                result = RoleRmiOperation.getOrleList();
                // Reloads the full list after the change, rather than patching the edited row.
                roleTable.refresh(result, RoleRmiOperation.orleName,
                                  RoleRmiOperation.orgSort);
            }

        }
    }


    class InsertAction
        implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Starts with eight null entries for the dialog's form to fill; slot 0 is sent to
            // InsertRole as the dialog returns it.
            String[] data = new String[8];
            RoleViewFrame modal = new RoleViewFrame(mainframe.getRootPane(),
                    mainframe.getJDestop(), data);

            modal.setVisible(true);

            if (modal.getCancel() == false) {
                String[] updateData = modal.getData();
                RoleRmiOperation.InsertRole(updateData);

                Object[][] result = null;
                result = RoleRmiOperation.getOrleList();
                roleTable.refresh(result, RoleRmiOperation.orleName, RoleRmiOperation.orgSort);
            }
        }
    }


    class DelAction
        implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            String[] data = roleTable.getSelectedRowInfo();
            if (data == null) {
                JOptionPane.showInternalMessageDialog(RoleManagerFrame.this,
                        I18NTools.getString(
                                "com.garridex.calnero.monitor.organizationmodelingx.gui",
                                "I18N.28"), "",
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // Deletes at once, with no confirmation, using the selected row's first column as the
            // role id.
            RoleRmiOperation.DelRoleById(data[0]);

            Object[][] result = null;
            result = RoleRmiOperation.getOrleList();
            roleTable.refresh(result, RoleRmiOperation.orleName, RoleRmiOperation.orgSort);

        }
    }

}
