/*
 * Lets the user pick an application for an activity and bind each of its input parameters to a
 * named global data item of the current model. The Select button opens a modal
 * ApplicationListDialog, copies the chosen id and name, and fills the table with one row per
 * parameter name. The user then types a global data name into the second column of each row. OK
 * checks every row against the current model, encodes the bindings as name=id pairs joined by
 * commas into applicationParameter and sets isSelected before closing; Cancel clears isSelected.
 * setActivityType must be called before Select is pressed, because it decides whether the list
 * accepts only timer applications.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.config.Configeration;
import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class ApplicationExtendDialog extends JDialog {
    JPanel panel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JButton jButton_Ok = new JButton();
    JButton jButton_Cancel = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    FlowLayout flowLayout1 = new FlowLayout();
    String[] appParaHeader = {
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.1"),
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.2")};
    /**
     * Column 0 holds the parameter names copied from the chosen application and cannot be edited;
     * column 1 holds the global data name the user types for that parameter and is the only
     * editable column.
     */
    DefaultTableModel appParaModel = new DefaultTableModel(appParaHeader,
        0) {
        public boolean isCellEditable(int row, int column) {
            if (column == 0) {
                return false;
            } else {
                return true;
            }
        }
    };
    String applicationId = "";
    String applicationName = "";
    /**
     * Written only by a successful OK: comma-separated name=id pairs, where id is the id of the
     * global data named in column 1, for example "a=5,b=7".
     */
    String applicationParameter = "";
    String applicationType = "";
    /**
     * Compared with ActivityModel.ACTIVITY_TIMER when Select is pressed; any other value,
     * including the default 0, leaves the list dialog's type empty, so that dialog refuses timer
     * applications.
     */
    int activityType = 0;
    /**
     * True only after OK passed validation; construction and Cancel leave it false, so it tells a
     * confirmed dialog from a dismissed one.
     */
    boolean isSelected = false;
    ServletConnection con;
    JTable jTable_ApplicationInPara = new JTable();
    JTextField jTextField_AppName = new JTextField();
    JButton jButton_SelectApplication = new JButton();
    JButton jButton_ClearApplication = new JButton();

    /**
     * An exception while building the widgets is printed and swallowed, so the dialog is still
     * created; pack runs only when jbInit finished without throwing.
     */
    public ApplicationExtendDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);

        try {
            jbInit();
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public ApplicationExtendDialog() {
        this(null, "", false);
    }

    void jbInit() throws Exception {
        // A failed connection only prints its message and leaves con null; the widgets are still
        // built.
        try {
            con = new ServletConnection(Configeration.getPDServer());
        } catch (IOException e1) {
            System.out.println(e1.getMessage());
        }

        panel1.setLayout(gridBagLayout1);
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.4"));
        jButton_Ok.setPreferredSize(new Dimension(73, 29));
        jButton_Ok.setMaximumSize(new Dimension(73, 29));
        jButton_Ok.setMinimumSize(new Dimension(73, 29));
        jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.41"));
        jButton_Ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Ok_actionPerformed(e);
            }
        });
        jButton_Cancel.setPreferredSize(new Dimension(73, 29));
        jButton_Cancel.setMinimumSize(new Dimension(73, 29));
        jButton_Cancel.setMaximumSize(new Dimension(73, 29));
        jButton_Cancel.setMargin(new Insets(0, 0, 0, 0));
        jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.42"));
        jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Cancel_actionPerformed(e);
            }
        });
        jScrollPane1.setHorizontalScrollBarPolicy(31);
        jPanel1.setLayout(flowLayout1);
        jTable_ApplicationInPara.setModel(appParaModel);
        jButton_SelectApplication.setMaximumSize(new Dimension(103, 26));
        jButton_SelectApplication.setMinimumSize(new Dimension(103, 26));
        jButton_SelectApplication.setPreferredSize(new Dimension(103, 26));
        jButton_SelectApplication.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.7") +
            "...");
        jButton_SelectApplication.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_SelectApplication_actionPerformed(e);
            }
        });
        jButton_ClearApplication.setMaximumSize(new Dimension(70, 26));
        jButton_ClearApplication.setMinimumSize(new Dimension(70, 26));
        jButton_ClearApplication.setPreferredSize(new Dimension(70, 26));
        jButton_ClearApplication.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.9"));
        jButton_ClearApplication.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_ClearApplication_actionPerformed(e);
            }
        });
        jTextField_AppName.setText("");
        // Row 0 holds the label, the name field widened by an internal padding of 157 pixels,
        // Select in column 2 and Clear in column 3. Row 1 is the parameter table, which spans all
        // four columns and takes the spare space. Row 2 is the OK/Cancel panel.
        this.getContentPane().add(panel1);
        panel1.add(jLabel1,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        panel1.add(jPanel1,
            new GridBagConstraints(0, 2, 4, 1, 0.5, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 5), 0, 0));
        jPanel1.add(jButton_Ok, null);
        jPanel1.add(jButton_Cancel, null);
        panel1.add(jScrollPane1,
            new GridBagConstraints(0, 1, 4, 1, 0.5, 0.5,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 5), 0, 0));
        panel1.add(jTextField_AppName,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                157, 4));
        panel1.add(jButton_ClearApplication,
            new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 2), 1, -2));
        panel1.add(jButton_SelectApplication,
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(4, 0, 4, 0), 1, -2));
        jScrollPane1.getViewport().add(jTable_ApplicationInPara, null);
    }

    /**
     * Validates the bindings, then builds the parameter string and closes; when a row fails, the
     * dialog stays open and no field changes.
     */
    void jButton_Ok_actionPerformed(ActionEvent e) {
        // The current model is read once and used both to check each typed name and to fetch its
        // id.
        GMModel modelHandle = Globals.getModelManager().getCurModel();
        boolean isValid = true;

        // Every row must have a non-null, non-empty value in column 1 that names global data of the
        // current model; the first failing row shows an error, stops the check and keeps the dialog
        // open.
        if (appParaModel.getRowCount() > 0) {
            // Prints the chosen id and name to standard output before the rows are checked.
            System.out.println(getApplicationId());
            System.out.println(getApplicationName());

            for (int i = 0; i < appParaModel.getRowCount(); i++) {
                if (appParaModel.getValueAt(i, 1) == null) {
                    new JOptionPane(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.94"));
                    JOptionPane.showMessageDialog(this,
                        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.95"),
                        "", JOptionPane.ERROR_MESSAGE);
                    isValid = false;

                    break;
                } else {
                    if (appParaModel.getValueAt(i, 1).equals("") ||
                            ModelGlobalData.findGlobalDataByName(modelHandle,
                                appParaModel.getValueAt(i, 1).toString()) == null) {
                        new JOptionPane(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.94"));
                        JOptionPane.showMessageDialog(this,
                            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.95"),
                            "", JOptionPane.ERROR_MESSAGE);
                        isValid = false;

                        break;
                    }
                }
            }
        }

        // With zero rows this still runs: the string stays empty, isSelected becomes true and the
        // dialog closes.
        if (isValid) {
            String appInParameter = "";

            for (int i = 0; i < appParaModel.getRowCount(); i++) {
                // The first row starts the string. After it the string holds at least "=" and an
                // id, so its length exceeds 1 and every later row is appended after a comma. For
                // example, rows (a, G1) and (b, G2) whose global data ids are 5 and 7 give
                // "a=5,b=7".
                if (appInParameter.length() > 1) {
                    // findGlobalDataByName finds a match for each typed name, since names without
                    // one were rejected by the check above.
                    appInParameter = appInParameter + "," +
                        appParaModel.getValueAt(i, 0).toString() + "=" +
                        String.valueOf(ModelGlobalData.findGlobalDataByName(
                                modelHandle,
                                appParaModel.getValueAt(i, 1).toString()).getId());
                } else {
                    appInParameter = appParaModel.getValueAt(i, 0).toString() +
                        "=" +
                        String.valueOf(ModelGlobalData.findGlobalDataByName(
                                modelHandle,
                                appParaModel.getValueAt(i, 1).toString()).getId());
                }
            }

            this.setApplicationParameter(appInParameter);
            isSelected = true;
            dispose();
        }
    }

    /**
     * Leaves applicationId, applicationName and applicationParameter as they are; only isSelected
     * marks the dialog as dismissed.
     */
    void jButton_Cancel_actionPerformed(ActionEvent e) {
        isSelected = false;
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

    /**
     * Opens a modal list dialog and, when the user confirms an application there, replaces the
     * current selection and the parameter rows with it.
     */
    void jButton_SelectApplication_actionPerformed(ActionEvent e) {
        ApplicationListDialog applicationListDialog = new ApplicationListDialog(Globals.getMainFrame(),
                I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.13"),
                true);

        // activity type 11 only accepts timer applications
        if (this.activityType == ActivityModel.ACTIVITY_TIMER) {
            applicationListDialog.setApplicationtype("timer");
        }

        // Centers the 410 x 330 list on the screen; on a 1280 x 1024 screen its corner lands at
        // (435, 347).
        applicationListDialog.setSize(410, 330);

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        applicationListDialog.setLocation((d.width -
            applicationListDialog.getSize().width) / 2,
            (d.height - applicationListDialog.getSize().height) / 2);
        applicationListDialog.setModal(true);
        // show blocks until the modal list closes, so the getters below read what the user chose
        // there.
        applicationListDialog.show();

        StringTokenizer appPara;

        // An empty id means the list was cancelled or confirmed with no row selected; then the
        // current application and its rows stay unchanged.
        if (applicationListDialog.getApplicationId().length() > 0) {
            this.clearApplicationParameter();
            this.applicationId = applicationListDialog.getApplicationId();
            this.applicationName = applicationListDialog.getApplicationName();
            jTextField_AppName.setText(applicationListDialog.getApplicationName());

            String applicationParameter = applicationListDialog.getApplicationParameter()
                                                               .trim();

            // Each comma-separated name becomes a row with an empty binding; for example "x,y"
            // yields rows (x, "") and (y, ""), and StringTokenizer skips empty tokens, so "x,,y"
            // still gives two rows. The user must fill column 1 before OK accepts them.
            if (applicationParameter.length() > 0) {
                appPara = new StringTokenizer(applicationParameter, ",");

                while (appPara.hasMoreTokens()) {
                    Object[] processInArgs = { appPara.nextToken(), "" };

                    appParaModel.addRow(processInArgs);
                }
            }
        }
    }

    /**
     * Removes rows from the last index down, so the rows still to be removed keep their indexes;
     * an empty table is left as it is.
     */
    void clearApplicationParameter() {
        if (appParaModel.getRowCount() > 0) {
            for (int i = appParaModel.getRowCount() - 1; i > -1; i--) {
                appParaModel.removeRow(i);
            }
        }
    }

    /**
     * Clears the shown name, the parameter rows, applicationId and applicationName.
     */
    void jButton_ClearApplication_actionPerformed(ActionEvent e) {
        this.applicationId = "";
        this.applicationName = "";
        jTextField_AppName.setText("");
        this.clearApplicationParameter();
    }

    /**
     * Takes effect on the list only if called before the Select button is pressed.
     */
    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }
}
