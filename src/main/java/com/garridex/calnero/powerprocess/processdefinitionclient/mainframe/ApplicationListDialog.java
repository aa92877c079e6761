/*
 * Shows the applications known to the process definition server in a read-only table and returns
 * the one the user picks. While building the widgets, jbInit sends an APPLICATIONLIST command
 * through the servlet connection. It adds one row per returned application, with that
 * application's parameter names joined by commas. OK copies the selected row's id, name and
 * parameter list into fields that the caller reads through the getters after the modal dialog
 * closes. setApplicationtype, called before showing, decides whether timer applications are
 * refused or required. After Cancel, or OK with no row selected, applicationId stays empty.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.monitor.resourcemanage.Application;
import com.garridex.calnero.process.processdefinitionserver.PDSApplicationInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSApplicationListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class ApplicationListDialog extends JDialog {

    private static final long serialVersionUID = 6024996592720826508L;
    JPanel panel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JButton jButton_Ok = new JButton();
    JButton jButton_Cancel = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    FlowLayout flowLayout1 = new FlowLayout();
    String[] columnHeader = {
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.7") + "ID",
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.96"),
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.97"),
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.98"),
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.99")};
    /**
     * Five columns in the order jbInit fills them: id, name, type, comma-joined parameter names
     * and function; no cell is editable, so the table serves only for selection.
     */
    DefaultTableModel applicationListModel = new DefaultTableModel(columnHeader, 0) {

        private static final long serialVersionUID = -986940268202136478L;

        public boolean isCellEditable(int row, int column) {

            return false;
        }
    };
    /**
     * These three stay empty until OK with a selected row copies that row's values.
     */
    String applicationId = "";
    String applicationName = "";
    String applicationParameter = "";
    /**
     * A value shorter than two characters, such as the empty default, refuses timer rows; a value
     * longer than two, such as "timer", accepts only timer rows; a two-character value applies
     * neither check.
     */
    String applicationType = "";
    ServletConnection conn;
    JTable jTable_Application = new JTable();

    /**
     * An exception while building the widgets or loading the list is printed, and the dialog is
     * still created; pack runs only when jbInit did not throw.
     */
    public ApplicationListDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);

        try {
            jbInit();
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public ApplicationListDialog() {
        this(null, "", false);
    }

    void jbInit() throws Exception {
        conn = new ServletConnection();

        panel1.setLayout(gridBagLayout1);
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.13"));
        jButton_Ok.setPreferredSize(new Dimension(73, 29));
        jButton_Ok.setMinimumSize(new Dimension(73, 29));
        jButton_Ok.setMaximumSize(new Dimension(73, 29));
        jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.41"));
        jButton_Ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOkActionPerformed(e);
            }
        });
        jButton_Cancel.setPreferredSize(new Dimension(73, 29));
        jButton_Cancel.setMinimumSize(new Dimension(73, 29));
        jButton_Cancel.setMaximumSize(new Dimension(73, 29));
        jButton_Cancel.setMargin(new Insets(0, 0, 0, 0));
        jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.42"));
        jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancelActionPerformed(e);
            }
        });
        jScrollPane1.setHorizontalScrollBarPolicy(31);
        jPanel1.setLayout(flowLayout1);
        jTable_Application.setModel(applicationListModel);
        this.getContentPane().add(panel1);
        panel1.add(jLabel1,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 5), 0, 0));
        panel1.add(jPanel1,
            new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 5), 0, 0));
        jPanel1.add(jButton_Ok, null);
        jPanel1.add(jButton_Cancel, null);
        panel1.add(jScrollPane1,
            new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 5), 0, 0));
        jScrollPane1.getViewport().add(jTable_Application, null);

        // The request is a map with COMMAND=APPLICATIONLIST that is posted and executed, and the
        // response object is cast to PDSReturnObject. Any exception is printed and leaves the
        // table with the rows added so far, possibly none.
        try {
            HashMap command = new HashMap();

            command.put("COMMAND", "APPLICATIONLIST");
            conn.postData(command);
            conn.executeCommand();

            PDSReturnObject result = (PDSReturnObject) conn.getHttpResponse()
                                                           .getTheObject();

            if (result.isSuccess()) {
                PDSApplicationInfo applicationInfo;
                String appParams = "";
                PDSApplicationListInfo applicationListInfo = (PDSApplicationListInfo) result;

                // Adds one table row per returned application, in the order the list yields them.
                while (applicationListInfo.hasMoreObjects() == true) {
                    applicationInfo = (PDSApplicationInfo) applicationListInfo.nextObject();

                    Application[] app = applicationInfo.getAppParams();

                    // Joins the parameter variable names with commas and no trailing comma: names
                    // x and y give "x,y", and an application without parameters gives "".
                    for (int i = 0; i < app.length; i++) {
                        appParams = appParams + app[i].getappVarName();

                        if (i != app.length - 1) {
                            appParams = appParams + ",";
                        }
                    }

                    Object[] application = new Object[5];

                    application[0] = String.valueOf(applicationInfo.getApplicationID());
                    application[1] = applicationInfo.getApplicationName();
                    application[2] = applicationInfo.getAppType();
                    application[3] = appParams;
                    application[4] = applicationInfo.getApplicationFunc();
                    applicationListModel.addRow(application);
                    // Reset so the next application's names are not appended to this one's.
                    appParams = "";
                }
            } else {
                // On failure the first error entry's message is printed and no rows are added.
                PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) result).nextObject();

                System.out.println(error.getErrorMessage());
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        // Single selection, since OK reads only getSelectedRow.
        jTable_Application.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Checks the selected row's type against applicationType before copying it. A refused row
     * shows a message and returns, keeping the dialog open so another row can be chosen. With no
     * row selected, the dialog closes and the fields keep their values.
     */
    void jButtonOkActionPerformed(ActionEvent e) {
        int selectedRow = jTable_Application.getSelectedRow();

        if (selectedRow >= 0) {
            // The type is compared after trimming and ignoring case, so " Timer " counts as timer.
            // For example, with applicationType "" a timer row is refused, and with "timer"
            // (length 5) any other type is refused.
            if ((applicationType.length() < 2) &&
                    applicationListModel.getValueAt(selectedRow, 2)
                                            .toString()
                                            .trim()
                                            .equalsIgnoreCase("timer")) {
                JOptionPane.showMessageDialog(null,
                    I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.100") + "timer" +
                    I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.101"),
                    I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.92"),
                    JOptionPane.INFORMATION_MESSAGE);

                return;
            } else if ((applicationType.length() > 2) &&
                    (applicationListModel.getValueAt(selectedRow, 2).toString()
                                             .trim()
                                             .equalsIgnoreCase("timer") == false)) {
                JOptionPane.showMessageDialog(null,
                    I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.81") +
                    "timer" +
                    I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.101"),
                    I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.92"),
                    JOptionPane.INFORMATION_MESSAGE);

                return;
            }

            // Copies id, name and the comma-joined parameter names from columns 0, 1 and 3; the
            // type and function columns are not returned.
            this.setApplicationId(applicationListModel.getValueAt(selectedRow,
                    0).toString());
            this.setApplicationName(applicationListModel.getValueAt(selectedRow,
                    1).toString());
            this.setApplicationParameter(applicationListModel.getValueAt(selectedRow,
                    3).toString());
        }

        dispose();
    }

    /**
     * Closes without touching the fields, so a freshly built dialog still reports an empty id.
     */
    void jButtonCancelActionPerformed(ActionEvent e) {
        dispose();
    }

    void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    String getApplicationId() {
        return applicationId;
    }

    void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    String getApplicationName() {
        return applicationName;
    }

    void setApplicationParameter(String applicationPara) {
        this.applicationParameter = applicationPara;
    }

    String getApplicationParameter() {
        return this.applicationParameter;
    }

    void setApplicationtype(String type) {
        this.applicationType = type;
    }
}
