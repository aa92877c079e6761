/*
 * Shows a modal dialog for picking the participant to reassign, and keeps the chosen id, name and
 * type code for the caller to read through the getters. The first tab lists participants from the
 * current model, or from the server when the model has none and was not newly created; rows whose
 * expression contains an uppercase U or R are skipped. The second tab lists global data that a
 * caller supplies through addRowGlobalData, filtered by whichever radio button is selected. The OK
 * handler copies the selected row of the visible tab into the result fields and closes the dialog;
 * Cancel closes it and leaves them unchanged.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

public class ReassignParticipantListDialog extends JDialog {
    /**
     * Column order must match the three-element rows built in jbInit: id, name, then the
     * participant expression.
     */
    String[] columnHeader = {
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.5") + "ID",
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.368"),
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.369")
        };
    /**
     * Column order must match the two-element rows built in addRowGlobalData: id, then name.
     */
    String[] globalDataHeader = {
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.87") + "ID",
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.106")
        };
    /**
     * Stays null until a caller passes an array to addRowGlobalData(ModelGlobalData[]), so the
     * second tab is empty until then.
     */
    ModelGlobalData[] globalData = null;
    /**
     * Records which filter last filled the global data table (true means the data type 4 filter),
     * so repeated change events from the same button do not rebuild the table again.
     */
    boolean lastExpressionSelected = false;
    /**
     * Cells are read-only, so a row can only be selected and its values go unchanged into the
     * result fields.
     */
    DefaultTableModel participantListModel = new DefaultTableModel(columnHeader,
        0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    DefaultTableModel globalDataListModel = new DefaultTableModel(
            globalDataHeader, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    /**
     * The result fields keep these defaults (empty id and name, type 1) when the dialog is
     * cancelled or OK is pressed with no row selected.
     */
    String participantId = "";
    String participantName = "";
    /**
     * The OK handler writes 1 for the first tab and 2 to 5 from the radio buttons, and the tab
     * change handler reads it back to preselect a radio button.
     */
    int participantType = 1; //1 participant, 2 user, 3 group, 4 role, 5 expression
    /**
     * Used only for the server fetch in jbInit; it stays null if its constructor throws.
     */
    ServletConnection conn;
    String modelName = "";
    String processName = "";
    /**
     * The current model from the global model manager, which supplies the participant list and the
     * new-model flag.
     */
    GMModel modelHandle = null;
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel panel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel1 = new JPanel();
    JButton jButton_Cancel = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jButton_Ok = new JButton();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JScrollPane jScrollPane2 = new JScrollPane();
    JTable jTable_GlobalData = new JTable();
    JPanel jPanel3 = new JPanel();
    JRadioButton jRadioButton_Person = new JRadioButton();
    JRadioButton jRadioButton_Role = new JRadioButton();
    JRadioButton jRadioButton_Org = new JRadioButton();
    JRadioButton jRadioButton_Expression = new JRadioButton();
    Border border1;
    TitledBorder titledBorder1;
    ButtonGroup buttonGroup1 = new ButtonGroup();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTable jTable_ParticipantList = new JTable();

    /**
     * Any exception from jbInit is only printed, so the dialog can come back partly built; the
     * model and process names stay empty strings.
     */
    public ReassignParticipantListDialog(Frame frame, String title,
        boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The names are stored before jbInit runs because jbInit posts them when it fetches
     * participants from the server.
     */
    public ReassignParticipantListDialog(Frame frame, String title,
        boolean modal, String modelName, String processName) {
        super(frame, title, modal);
        this.modelName = modelName;
        this.processName = processName;
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ReassignParticipantListDialog(String modelName, String processName) {
        // The delegated constructor sets modelName and processName before jbInit, so any server
        // fetch it makes posts these names.
        this(null, "", false, modelName, processName);
    }

    /**
     * Builds the widgets and loads the participant table once; the global data table is filled
     * later through addRowGlobalData.
     */
    void jbInit() throws Exception {
        try {
            // A failure here is only printed, so construction goes on without a connection.
            conn = new ServletConnection();
        } catch (Exception e1) {
            System.out.println(e1.getMessage());
        }        
        border1 = BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140));
        titledBorder1 = new TitledBorder(border1, I18NTools.getString(
                    "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                    "I18N.370"));
        // The dialog is made modal whatever flag the constructor got, so a caller's
        // setVisible(true) blocks until dispose runs.
        this.setModal(true);
        this.setResizable(false);
        this.setTitle(I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.11"));
        panel1.setLayout(gridBagLayout1);

        jPanel1.setLayout(flowLayout1);
        jButton_Cancel.setMaximumSize(new Dimension(73, 29));
        jButton_Cancel.setMinimumSize(new Dimension(73, 29));
        jButton_Cancel.setPreferredSize(new Dimension(73, 29));
        jButton_Cancel.setMargin(new Insets(0, 0, 0, 0));
        jButton_Cancel.setText(I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.42"));
        jButton_Cancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton_Cancel_actionPerformed(e);
                }
            });
        jButton_Ok.setMaximumSize(new Dimension(73, 29));
        jButton_Ok.setMinimumSize(new Dimension(73, 29));
        jButton_Ok.setPreferredSize(new Dimension(73, 29));
        jButton_Ok.setText(I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.41"));
        jButton_Ok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton_Ok_actionPerformed(e);
                }
            });
        jPanel2.setLayout(gridBagLayout2);
        // Person starts selected and the other three buttons start disabled, so a user can only
        // choose Person on the second tab.
        jRadioButton_Person.setSelected(true);
        jRadioButton_Person.setText(I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.371"));
        jRadioButton_Person.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    jRadioButton_Person_stateChanged(e);
                }
            });
        jRadioButton_Role.setText(I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.372"));
        jRadioButton_Role.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    jRadioButton_Role_stateChanged(e);
                }
            });
        jRadioButton_Role.setEnabled(false);
        jRadioButton_Org.setText(I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.373"));
        jRadioButton_Org.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    jRadioButton_Org_stateChanged(e);
                }
            });
        jRadioButton_Org.setEnabled(false);
        jRadioButton_Expression.setText(I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.374"));
        jRadioButton_Expression.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    jRadioButton_Expression_stateChanged(e);
                }
            });
        jRadioButton_Expression.setEnabled(false);
        jPanel3.setBorder(titledBorder1);
        jTable_GlobalData.setModel(globalDataListModel);
        jTable_ParticipantList.setModel(participantListModel);
        jTabbedPane1.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    jTabbedPane1_stateChanged(e);
                }
            });
        this.getContentPane().add(jTabbedPane1, BorderLayout.NORTH);
        jTabbedPane1.add(panel1,
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.375"));
        // Negative internal padding makes the scroll pane smaller than the table's preferred size;
        // the second tab uses -260 for the same purpose.
        panel1.add(jScrollPane1,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), -54, -190));
        jScrollPane1.getViewport().add(jTable_ParticipantList, null);
        jTabbedPane1.add(jPanel2,
            I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.376"));
        jPanel2.add(jScrollPane2,
            new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), -54, -260));
        jScrollPane2.getViewport().add(jTable_GlobalData, null);
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jButton_Ok, null);
        jPanel1.add(jButton_Cancel, null);
        jPanel2.add(jPanel3,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        jPanel3.add(jRadioButton_Person, null);
        jPanel3.add(jRadioButton_Role, null);
        jPanel3.add(jRadioButton_Org, null);
        jPanel3.add(jRadioButton_Expression, null);

        // A NullPointerException from the model manager is swallowed, leaving modelHandle null.
        try {
            modelHandle = Globals.getModelManager().getCurModel();
        } catch (NullPointerException e) {
        }

        ArrayList participants = modelHandle.getParticipants();

        // Participants held in the model take priority; the server is asked only when the model
        // has none and was not newly created.
        if (null != participants && participants.size() > 0) {
            for (int i = 0; i < participants.size(); i++) {
                PDSParticipantInfo participantInfo = (PDSParticipantInfo) participants.get(i);
                // Participants whose expression contains an uppercase U or R are left out; the
                // same test is used for the server rows below.
                if ((participantInfo.getParticipantExpr().indexOf("U") < 0) &&
                        (participantInfo.getParticipantExpr().indexOf("R") < 0)) {
                    Object[] participant = new Object[3];
                    participant[0] = String.valueOf(participantInfo.getParticipantID());
                    participant[1] = participantInfo.getParticipantName();
                    participant[2] = participantInfo.getParticipantExpr();
                    participantListModel.addRow(participant);
                }
            }
        } else if (!modelHandle.isNewCreated()) {
            // fetch the participant list from the server
            try {
                // The command map names the PARTICIPANTLIST request and scopes it with the model
                // and process names stored by the constructor.
                HashMap command = new HashMap();
                command.put("COMMAND", "PARTICIPANTLIST");
                command.put("modelName", modelName);
                command.put("processName", processName);
                conn.postData(command);
                conn.executeCommand();

                // The response object is cast to the shared return type first, and isSuccess
                // decides which concrete subtype it is cast to next.
                PDSReturnObject result = (PDSReturnObject) conn.getHttpResponse()
                                                               .getTheObject();

                // On success, rows are appended in the order the server's iterator returns them.
                if (result.isSuccess()) {
                    PDSParticipantListInfo participantListInfo = (PDSParticipantListInfo) result;
                    while (participantListInfo.hasMoreObjects()) {
                        PDSParticipantInfo participantInfo = (PDSParticipantInfo) participantListInfo.nextObject();
                        if ((participantInfo.getParticipantExpr().indexOf("U") < 0) &&
                                (participantInfo.getParticipantExpr().indexOf("R") < 0)) {
                            Object[] participant = new Object[3];
                            participant[0] = String.valueOf(participantInfo.getParticipantID());
                            participant[1] = participantInfo.getParticipantName();
                            participant[2] = participantInfo.getParticipantExpr();
                            participantListModel.addRow(participant);
                        }
                    }
                } else {
                    // On failure only the first error message is read and printed; the table stays
                    // empty.
                    PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) result).nextObject();
                    System.out.println(error.getErrorMessage());
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

        // The buttons are grouped only after the table is loaded; once grouped, selecting one
        // clears the others, which the type mapping in the OK handler relies on.
        buttonGroup1.add(jRadioButton_Person);
        buttonGroup1.add(jRadioButton_Role);
        buttonGroup1.add(jRadioButton_Org);
        buttonGroup1.add(jRadioButton_Expression);
        // Single selection lets the OK handler read exactly one row through getSelectedRow.
        jTable_ParticipantList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable_GlobalData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Reads from the table on the visible tab; for example, selecting row 2 on the first tab with
     * id "7" and name "Ann" sets id "7", name "Ann", type 1.
     */
    void jButton_Ok_actionPerformed(ActionEvent e) {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            int selectedRow = jTable_ParticipantList.getSelectedRow();
            // A result of -1 means nothing is selected, so the result fields keep their earlier
            // values but the dialog still closes.
            if (selectedRow >= 0) {
                setParticipantId(participantListModel.getValueAt(selectedRow, 0)
                                                     .toString());
                setParticipantName(participantListModel.getValueAt(selectedRow,
                        1).toString());
                setParticipantType(1);
            }
        } else {
            int selectedRow = jTable_GlobalData.getSelectedRow();
            if (selectedRow >= 0) {
                setParticipantId(globalDataListModel.getValueAt(selectedRow, 0)
                                                    .toString());
                setParticipantName(globalDataListModel.getValueAt(selectedRow,
                        1).toString());
                // Each button has its own check, but inside the group only one is selected, so one
                // type code is written.
                if (jRadioButton_Person.isSelected()) {
                    setParticipantType(2);
                }

                if (jRadioButton_Org.isSelected()) {
                    setParticipantType(3);
                }

                if (jRadioButton_Role.isSelected()) {
                    setParticipantType(4);
                }

                if (jRadioButton_Expression.isSelected()) {
                    setParticipantType(5);
                }
            }
        }

        // Disposing ends the modal wait, so the caller reads the getters only after this.
        dispose();
    }

    /**
     * Closes without touching the result fields, so the getters return the defaults or whatever
     * was set before.
     */
    void jButton_Cancel_actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * Public setters let a caller preset the result; the tab change handler uses the preset type
     * to choose a radio button.
     */
    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantType(int type) {
        participantType = type;
    }

    public int getParticipantType() {
        return participantType;
    }

    /**
     * Rebuilds the global data table from globalData, keeping only data type 4 when Expression is
     * selected and types 1 to 3 otherwise. For example, type ids [1, 4, 3] give rows 0 and 2
     * normally and only row 1 under Expression.
     */
    void addRowGlobalData() {
        if (globalData == null) {
            return;
        }

        // The rows are removed first so each rebuild replaces the table contents instead of adding
        // to them.
        while (globalDataListModel.getRowCount() > 0) {
            globalDataListModel.removeRow(0);
        }

        for (int i = 0; i < this.globalData.length; i++) {
            if (jRadioButton_Expression.isSelected()) {
                if (globalData[i].getDataTypeId() == 4) {
                    Object[] rowGlobalData = new Object[2];
                    // Ids and names are turned into strings so the OK handler can call toString on
                    // them.
                    rowGlobalData[0] = String.valueOf(globalData[i].getId());
                    rowGlobalData[1] = String.valueOf(globalData[i].getName());
                    globalDataListModel.addRow(rowGlobalData);
                }
            } else if ((globalData[i].getDataTypeId() == 1) ||
                    (globalData[i].getDataTypeId() == 2) ||
                    (globalData[i].getDataTypeId() == 3)) {
                Object[] rowGlobalData = new Object[2];
                rowGlobalData[0] = String.valueOf(globalData[i].getId());
                rowGlobalData[1] = String.valueOf(globalData[i].getName());
                globalDataListModel.addRow(rowGlobalData);
            }
        }
    }

    /**
     * Stores the array for later rebuilds by the radio button handlers, then fills the table with
     * the current filter.
     */
    void addRowGlobalData(ModelGlobalData[] rowGlobalData) {
        globalData = rowGlobalData;
        addRowGlobalData();
    }

    /**
     * When the second tab opens, the radio button matching the current type code is selected; type
     * 1 selects none. Selecting a button fires its change listener, which can rebuild the table.
     */
    void jTabbedPane1_stateChanged(ChangeEvent e) {
        if (jTabbedPane1.getSelectedIndex() == 1) {
            if (this.participantType == 2) {
                jRadioButton_Person.setSelected(true);
            }

            if (this.participantType == 4) {
                jRadioButton_Role.setSelected(true);
            }

            if (this.participantType == 3) {
                jRadioButton_Org.setSelected(true);
            }

            if (this.participantType == 5) {
                jRadioButton_Expression.setSelected(true);
            }
        }
    }

    /**
     * Rebuilds only when the last fill used the Expression filter, so the table moves back to
     * types 1 to 3 once.
     */
    void jRadioButton_Org_stateChanged(ChangeEvent e) {
        if (lastExpressionSelected == true) {
            addRowGlobalData();
            lastExpressionSelected = false;
        }
    }

    /**
     * Same rule as the Org handler: rebuild only when leaving the Expression filter.
     */
    void jRadioButton_Person_stateChanged(ChangeEvent e) {
        if (lastExpressionSelected == true) {
            addRowGlobalData();
            lastExpressionSelected = false;
        }
    }

    /**
     * Same rule as the Org handler: rebuild only when leaving the Expression filter.
     */
    void jRadioButton_Role_stateChanged(ChangeEvent e) {
        if (lastExpressionSelected == true) {
            addRowGlobalData();
            lastExpressionSelected = false;
        }
    }

    /**
     * Rebuilds only when the last fill used the type 1 to 3 filter; the rebuild checks isSelected,
     * so the filter follows the button's state at that moment.
     */
    void jRadioButton_Expression_stateChanged(ChangeEvent e) {
        if (lastExpressionSelected == false) {
            addRowGlobalData();
            lastExpressionSelected = true;
        }
    }
}
