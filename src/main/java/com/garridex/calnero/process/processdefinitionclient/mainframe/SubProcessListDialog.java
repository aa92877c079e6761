/*
 * Loads the process list from the server while the dialog is built and shows it in a read-only,
 * single-selection table. The OPENPROCESSLIST command goes through ServletConnection, and each
 * returned process whose privilege differs from one localized value becomes a row of model name,
 * ID, name and path. OK copies the selected row into four string fields and disposes the dialog;
 * Cancel just disposes it. Callers read the values through the getters afterwards, and they stay
 * empty strings if nothing was chosen. Server or connection failures are only printed, so the
 * dialog still opens, possibly with an empty table.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessPrivilege;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class SubProcessListDialog extends JDialog {
    JPanel panel1 = new JPanel();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    JLabel jLabel1 = new JLabel();

    JPanel jPanel1 = new JPanel();

    JButton jButton_Ok = new JButton();

    JButton jButton_Cancel = new JButton();

    JScrollPane jScrollPane1 = new JScrollPane();

    FlowLayout flowLayout1 = new FlowLayout();

    JTable jTable_process = new JTable();

    /**
     * Column order fixes the row layout: indices 0 to 3 here match the subProcess array and the
     * columns OK reads back.
     */
    String[] columnHeader = {
            I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.482"),
            I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.435") + "ID",
            I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.436"),
            I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.483")
        };

    /**
     * Starts with zero rows; isCellEditable returning false keeps users from changing the values
     * OK copies out.
     */
    DefaultTableModel processListModel = new DefaultTableModel(columnHeader,
            0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

    /**
     * Empty-string defaults are what the getters return after Cancel or an OK with no selection.
     */
    String modelName = "";

    String processId = "";

    String processName = "";

    String processPath = "";

    /**
     * Stays null if the constructor below throws; the list request then fails with a
     * NullPointerException that the outer catch prints, leaving the table empty.
     */
    ServletConnection conn;

    /**
     * Creates a new SubProcessListDialog object.
     *
     * @param frame owner frame
     * @param title dialog title
     * @param modal whether the dialog is modal
     */
    public SubProcessListDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);

        try {
            jbInit();
            // pack runs after jbInit so the window is sized from the GridBag preferred sizes; an
            // exception from jbInit skips it.
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a new SubProcessListDialog object.
     */
    public SubProcessListDialog() {
        // No owner, empty title and non-modal.
        this(null, "", false);
    }

    void jbInit() throws Exception {
        try {
            conn = new ServletConnection();
        } catch (Exception e1) {
            System.out.println(e1.getMessage());
        }

        jTable_process.setModel(processListModel);
        jTable_process.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.panel1.setLayout(gridBagLayout1);
        this.jLabel1.setText(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.484"));
        this.jButton_Ok.setPreferredSize(new Dimension(73, 29));
        this.jButton_Ok.setMaximumSize(new Dimension(73, 29));
        this.jButton_Ok.setMinimumSize(new Dimension(73, 29));
        this.jButton_Ok.setText(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.41"));
        this.jButton_Ok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton_Ok_actionPerformed(e);
                }
            });
        this.jButton_Cancel.setPreferredSize(new Dimension(73, 29));
        this.jButton_Cancel.setMinimumSize(new Dimension(73, 29));
        this.jButton_Cancel.setMaximumSize(new Dimension(73, 29));
        this.jButton_Cancel.setMargin(new Insets(0, 0, 0, 0));
        this.jButton_Cancel.setText(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.42"));
        this.jButton_Cancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton_Cancel_actionPerformed(e);
                }
            });
        this.jPanel1.setLayout(flowLayout1);
        this.getContentPane().add(panel1);
        // Grid rows are label (0), table scroll pane (1) and button panel (2); only the scroll
        // pane has vertical weight and fills both ways, so it takes any extra height.
        this.panel1.add(jLabel1,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        this.panel1.add(jPanel1,
            new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        jPanel1.add(jButton_Ok, null);
        jPanel1.add(jButton_Cancel, null);
        panel1.add(jScrollPane1,
            new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        jScrollPane1.getViewport().add(jTable_process, null);

        //从服务器读取流程列表
        try {
            // Request map: COMMAND selects the server operation, userID comes from Globals, and
            // kind is sent as the string "1".
            HashMap command = new HashMap();
            command.put("COMMAND", "OPENPROCESSLIST");
            command.put("userID", Globals.getUserId()); //用户代码
            command.put("kind", String.valueOf(1));

            // postData must come before executeCommand; the response object is read only after the
            // command has run.
            conn.postData(command);
            conn.executeCommand();

            PDSReturnObject result = (PDSReturnObject) conn.getHttpResponse()
                                                           .getTheObject();

            if (result.isSuccess()) {
                // On success the same return object is the list, walked with hasMoreObjects and
                // nextObject.
                PDSProcessListInfo procListInfo = (PDSProcessListInfo) result;

                while (procListInfo.hasMoreObjects()) {
                    PDSProcessPrivilege procInfo = (PDSProcessPrivilege) procListInfo.nextObject();

                    // Rows whose privilege string equals the localized value I18N.485 are left
                    // out; all others are added.
                    if (!procInfo.getPrivilege().equals(
                                I18NTools.getString(
                                    "com.garridex.calnero.process.processdefinitionclient.mainframe",
                                    "I18N.485"))) {

                        Object[] subProcess = new Object[4];
                        subProcess[0] = procInfo.getModelName();
                        // The ID is stored as a String, so OK's toString returns the same text
                        // that is shown.
                        subProcess[1] = String.valueOf(procInfo.getProcID());
                        subProcess[2] = procInfo.getProcessName();
                        subProcess[3] = procInfo.getProcPath();
                        processListModel.addRow(subProcess);
                    }
                }
            } else { // 错误处理，读内容
                // Prints only the first error message; a failed cast here is caught below like any
                // other exception.
                PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) result).nextObject();
                System.out.println(error.getErrorMessage());
            }
        } catch (Exception e) {
            // Failures are only printed; rows added before the failure remain in the table.
            System.out.println(e.getMessage());
        }
    }

    void jButton_Ok_actionPerformed(ActionEvent e) {
        // With no row sorter set, the view row index equals the model row index used below; it is
        // -1 when nothing is selected.
        int selectedRow = jTable_process.getSelectedRow();

        // Without a selection the four fields keep their current values, but the dialog still
        // closes.
        if (selectedRow >= 0) {
            setModelName(this.processListModel.getValueAt(selectedRow, 0)
                             .toString());
            setProcessId(this.processListModel.getValueAt(selectedRow, 1)
                             .toString());
            setProcessName(this.processListModel.getValueAt(selectedRow, 2)
                               .toString());
            setProcessPath(this.processListModel.getValueAt(selectedRow, 3)
                               .toString());
        }

        dispose();
    }

    void jButton_Cancel_actionPerformed(ActionEvent e) {
        // Leaves the four fields as they are, so callers see empty strings unless a setter changed
        // them.
        dispose();
    }

    public void setModelName(String name) {
        modelName = name;
    }

    public String getModelName() {
        return modelName;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessPath(String processPath) {
        this.processPath = processPath;
    }

    public String getProcessPath() {
        return processPath;
    }
}
