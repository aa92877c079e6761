/*
 * Lets the user pick one participant reference and hands back an id, a display name and a numeric
 * type. jbInit builds three tabbed tables. The first table is filled at once, from the current
 * model's participant list or, for a saved model with no such list, from a PARTICIPANTLIST server
 * request. The global data table fills only when the caller passes data in, and the activity table
 * fills only when its radio button is picked. The OK handler turns the selection on the visible
 * tab into setter calls and closes the dialog. The radio listeners share the
 * lastExpressionSelected flag, and the name and script fields are static, so every instance shares
 * them.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.ScriptComponents;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.scriptcontentassist.ScriptCodeEditor;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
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
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * Modal picker for a participant reference. Tab 0 lists declared participants (type 1), tab 1
 * lists global data as person (2), org (3), role (4) or expression (5), and tab 2 offers the
 * starter (7) or another activity's participant (8). The caller reads the result back through the
 * getters after the dialog closes.
 */
public class ParticipantListDialog extends JDialog {
    /**
     * The first label gets "ID" appended. The three columns match the id, name and expression
     * values that jbInit puts in each participant row.
     */
    String[] columnHeader = { I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.5")
                            + "ID",
                            I18NTools.getString(
                                    "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.368"),
                            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                                                "I18N.369") };

    /**
     * Id, name and description columns, in the order addRowGlobalData fills each row.
     */
    String[] globalDataHeader = { I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.87")
                                + "ID",
                                  I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                                                      "I18N.106"),
                                  I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                                                      "I18N.320") };

    /**
     * Two columns only, because each activity row holds just the Id and Name attributes.
     */
    String[] activityListHeader = { I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.activity")
                                + "ID",
                                  I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                                                      "I18N.activityName")
                                  };

    /**
     * Set only through addRowGlobalData(ModelGlobalData[]). While it is null, the no-argument
     * rebuild returns early and tab 1 stays empty.
     */
    ModelGlobalData[] globalData = null;
    /**
     * True while the global data table holds expression rows (data type 4), false while it holds
     * data types 1 to 3. It starts false to match Person being preselected, and the radio handlers
     * use it to rebuild only when switching between the two filters.
     */
    boolean lastExpressionSelected = false;

    /**
     * Read-only, so the user can't edit cells; rows are only added or removed by code.
     */
    DefaultTableModel participantListModel = new DefaultTableModel(columnHeader, 0) {
        public boolean isCellEditable(int x, int y) {
            return false;
        }
    };

    DefaultTableModel globalDataListModel = new DefaultTableModel(globalDataHeader, 0) {
        public boolean isCellEditable(int x, int y) {
            return false;
        }
    };

    DefaultTableModel activityListModel = new DefaultTableModel(activityListHeader, 0) {
        public boolean isCellEditable(int x, int y) {
            return false;
        }
    };

    /**
     * Gets each participant name loaded in jbInit, in the same order as the rows of
     * participantListModel.
     */
    private Vector participantList = new Vector(10, 2);
    /**
     * The default "" and type 1 stay in effect if OK is pressed with no row selected, or if the
     * dialog is cancelled.
     */
    String participantId = "";
    /**
     * Static, so all instances share one value. A dialog closed without a choice still returns the
     * name an earlier dialog set, or null if none ever did.
     */
    static String participantName;
    /**
     * Also static. The dialog itself never writes these two; only their own accessors set and read
     * them.
     */
    static String scriptParticipantName;
    static int scriptParticipantType;
    /**
     * 1 means a declared participant. jTabbedPane1_stateChanged reads this to preselect a radio on
     * tab 1, so setting it before the dialog is shown restores an earlier choice.
     */
    int participantType = 1;

    /**
     * Created in jbInit. It stays null if its constructor throws, and the server lookup then fails
     * inside its own catch.
     */
    ServletConnection conn;
    /**
     * Sent as request parameters with the PARTICIPANTLIST command. Both stay empty when the
     * three-argument constructor is used.
     */
    String modelName = "";
    String processName = "";
    /**
     * Current model from the model manager. It stays null if that lookup throws
     * NullPointerException.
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
    JList jList1 = new JList(participantList);
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel6 = new JPanel();
    JButton jButton_ClearScript = new JButton();
    JPanel jPanel7 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane3 = new JScrollPane();
    /**
     * Declared as a JTextArea but built as a ScriptCodeEditor. The clear, copy, cut and paste
     * handlers and the tab 2 change all act on it.
     */
    JTextArea jTextArea1 = new ScriptCodeEditor();
    JLabel jLabel3 = new JLabel();
    JButton jButton_CheckScript = new JButton();
    JButton jButton_Copy = new JButton();
    JButton jButton_Cut = new JButton();
    JButton jButton_Paste = new JButton();

    /**
     * Widgets for tab 2: the starter-or-activity radio pair above the table of activities that can
     * be referenced.
     */
    JPanel jPanel_inner = new JPanel();
    JScrollPane jScrollPane_inner = new JScrollPane();
    JTable jTable_activity = new JTable();
    GridBagLayout gridBagLayout_inner = new GridBagLayout();
    JPanel jPanel_radio = new JPanel();
    TitledBorder titledBorder_radio;
    ButtonGroup buttonGroup_inner = new ButtonGroup();
    JRadioButton jRadioButton_starter = new JRadioButton();
    JRadioButton jRadioButton_activity = new JRadioButton();

    /**
     * Model and process names stay empty here. Any exception from jbInit or pack is only printed,
     * and the partly built dialog is still returned.
     */
    public ParticipantListDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);

        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The names are stored before jbInit runs, so the participant request made inside jbInit
     * carries them.
     */
    public ParticipantListDialog(Frame owner, String title, boolean modal, String modelName, String processName) {
        super(owner, title, modal);
        this.modelName = modelName;
        this.processName = processName;

        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Non-modal and ownerless; the model and process names are stored before jbInit runs inside
     * this(...), so any server lookup for participants uses them.
     */
    public ParticipantListDialog(String modelName, String processName) {
        this(null, "", false, modelName, processName);
    }

    /**
     * Order matters: the tabs are added as participants (0), global data (1), then inner
     * participant. No other tab is added here, so the inner tab takes index 2, where the OK
     * handler reads it.
     */
    void jbInit() throws Exception {
        try {

            // A failure is only printed, which leaves conn null for the request further down.
            conn = new ServletConnection();

        } catch (Exception e1) {
            System.out.println(e1.getMessage());
        }

        // border1 backs both titled borders: the radio panel on tab 1 and the one on tab 2.
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder1 = new TitledBorder(border1,
                                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.370"));
        this.setResizable(false);
        this.setTitle(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.11"));
        panel1.setLayout(gridBagLayout1);
        jPanel1.setLayout(flowLayout1);
        // All three sizes are pinned so FlowLayout keeps both buttons at 73 by 29.
        jButton_Cancel.setMaximumSize(new Dimension(73, 29));
        jButton_Cancel.setMinimumSize(new Dimension(73, 29));
        jButton_Cancel.setPreferredSize(new Dimension(73, 29));
        jButton_Cancel.setMargin(new Insets(0, 0, 0, 0));
        jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.42"));
        jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Cancel_actionPerformed(e);
            }
        });
        jButton_Ok.setMaximumSize(new Dimension(73, 29));
        jButton_Ok.setMinimumSize(new Dimension(73, 29));
        jButton_Ok.setPreferredSize(new Dimension(73, 29));
        jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.41"));
        jButton_Ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Ok_actionPerformed(e);
            }
        });
        jPanel2.setLayout(gridBagLayout2);
        // Selected before its listener is added, so no rebuild runs. This matches
        // lastExpressionSelected starting false.
        jRadioButton_Person.setSelected(true);
        jRadioButton_Person.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                                                        "I18N.371"));
        jRadioButton_Person.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                jRadioButton_Person_stateChanged(e);
            }
        });
        jRadioButton_Role.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                                                      "I18N.372"));
        jRadioButton_Role.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                jRadioButton_Role_stateChanged(e);
            }
        });
        jRadioButton_Org.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                                                     "I18N.373"));
        jRadioButton_Org.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                jRadioButton_Org_stateChanged(e);
            }
        });
        jRadioButton_Expression.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                                                            "I18N.374"));
        jRadioButton_Expression.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                jRadioButton_Expression_stateChanged(e);
            }
        });
        jPanel3.setBorder(titledBorder1);

        jTable_GlobalData.setModel(globalDataListModel);
        jTable_ParticipantList.setModel(participantListModel);

        // Registered before any tab is added. The handler only reacts to indexes 1 and 2.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                jTabbedPane1_stateChanged(e);
            }
        });
        // The tabs take the NORTH region and the OK/Cancel row sits below them in CENTER.
        this.getContentPane().add(jTabbedPane1, java.awt.BorderLayout.NORTH);
        jTabbedPane1.add(panel1,
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.375"));
        // Negative internal padding takes 54 by 190 pixels off the scroll pane's size in the
        // layout, so pack makes a smaller dialog. Fill BOTH still stretches the pane to its cell.
        panel1.add(jScrollPane1,
                   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                          new Insets(0, 0, 0, 0), -54, -190));
        jScrollPane1.getViewport().add(jTable_ParticipantList, null);
        jTabbedPane1.add(jPanel2,
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.376"));
        // Row 1 sits under the radio panel at row 0. The larger vertical cut of 260 leaves room
        // for that panel.
        jPanel2.add(jScrollPane2,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), -54, -260));
        jScrollPane2.getViewport().add(jTable_GlobalData, null);
        this.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
        jPanel1.add(jButton_Ok, null);
        jPanel1.add(jButton_Cancel, null);
        jPanel2.add(jPanel3,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jPanel3.add(jRadioButton_Person, null);
        jPanel3.add(jRadioButton_Role, null);
        jPanel3.add(jRadioButton_Org, null);
        jPanel3.add(jRadioButton_Expression, null);
//================fill the participant list Table
        try {

            // A missing model manager is swallowed here; modelHandle then stays null, no
            // participants are listed and no server lookup is made.
            this.modelHandle = Globals.getModelManager().getCurModel();
        } catch (NullPointerException e) {
        }

        // Only a null list, not an empty one, leads to the server fallback below. An empty list
        // just leaves the table empty.
        ArrayList participants = this.modelHandle == null ? null : this.modelHandle.getParticipants();

        if (participants != null) {
            if (participants.size() > 0) {
                // Each participant adds one table row (id as text, name, expression) and adds its
                // name to participantList, keeping both in the same order.
                for (int i = 0; i < participants.size(); i++) {
                    PDSParticipantInfo participantInfo = (PDSParticipantInfo) participants.get(i);
                    Object[] participant = new Object[3];
                    participant[0] = String.valueOf(participantInfo.getParticipantID());
                    participant[1] = participantInfo.getParticipantName();
                    participant[2] = participantInfo.getParticipantExpr();
                    participantListModel.addRow(participant);
                    participantList.addElement(participant[1]);
                }
            }
        } else if (this.modelHandle != null && !this.modelHandle.isNewCreated()) {
            // Runs only for a model that is not newly created but has no participant list. A map
            // with COMMAND, modelName and processName is posted and then executed. Any exception,
            // such as a null conn or a reply of another type, is printed and keeps the rows added
            // so far.
            try {

                HashMap command = new HashMap();
                command.put("COMMAND", "PARTICIPANTLIST");
                command.put("modelName", this.modelName);
                command.put("processName", this.processName);
                conn.postData(command);

                conn.executeCommand();

                // Read only after executeCommand, which fills the response.
                PDSReturnObject result = (PDSReturnObject) conn.getHttpResponse().getTheObject();

                if (result.isSuccess()) {

                    int i = 0;
                    // A successful reply is itself the list object. It is drained with
                    // hasMoreObjects and nextObject, and its rows are built the same way as in the
                    // model branch.
                    PDSParticipantListInfo participantListInfo = (PDSParticipantListInfo) result;

                    while (participantListInfo.hasMoreObjects()) {
                        PDSParticipantInfo participantInfo = (PDSParticipantInfo) participantListInfo.nextObject();
                        Object[] participant = new Object[3];
                        participant[0] = String.valueOf(participantInfo.getParticipantID());
                        participant[1] = participantInfo.getParticipantName();
                        participant[2] = participantInfo.getParticipantExpr();
                        participantListModel.addRow(participant);
                        participantList.addElement(participant[1]);
                    }
                } else {
                    // A failed reply is treated as an error container. Its first entry is printed
                    // and the table gets no rows.
                    PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) result).nextObject();
                    System.out.println(error.getErrorMessage());

                }

            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        // Grouping makes the four radios exclusive, so exactly one type applies when OK is
        // pressed.
        buttonGroup1.add(jRadioButton_Person);
        buttonGroup1.add(jRadioButton_Role);
        buttonGroup1.add(jRadioButton_Org);
        buttonGroup1.add(jRadioButton_Expression);
        // Single selection, so getSelectedRow identifies the one chosen row.
        jTable_ParticipantList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable_GlobalData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Added last, which gives this tab index 2, the index the OK handler and the tab listener
        // check.
        jTabbedPane1.add(jPanel_inner,
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.innerParticipant"));
        jPanel_inner.setLayout(gridBagLayout_inner);
        jPanel_inner.add(jPanel_radio,
                         new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                new Insets(0, 0, 0, 0), 0, 0));

        titledBorder_radio = new TitledBorder(border1,
                                              I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                                                                  "I18N.innerType"));
        jPanel_radio.setBorder(titledBorder_radio);
        // Starter is the default, so the activity table starts empty, and OK on tab 2 yields the
        // starter unless the user switches.
        jRadioButton_starter.setSelected(true);
        jRadioButton_starter.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                                                         "I18N.starter"));
        jRadioButton_starter.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                jRadioButton_starter_stateChanged(e);
            }
        });
        jRadioButton_activity.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                                                          "I18N.activityP"));
        jRadioButton_activity.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                jRadioButton_activity_stateChanged(e);
            }
        });
        jPanel_radio.add(jRadioButton_starter, null);
        jPanel_radio.add(jRadioButton_activity, null);
        buttonGroup_inner.add(jRadioButton_starter);
        buttonGroup_inner.add(jRadioButton_activity);

        jTable_activity.setModel(activityListModel);
        jTable_activity.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jPanel_inner.add(jScrollPane_inner,
                         new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                new Insets(0, 0, 0, 0), -54, -260));
        jScrollPane_inner.getViewport().add(jTable_activity, null);

    }

    /**
     * Reads the selection on the visible tab and stores id, name and type through the setters. If
     * that tab has no selected row, nothing is stored and the getters keep their earlier values.
     * In every case it closes the data select window, if one exists, and then the dialog.
     */
    void jButton_Ok_actionPerformed(ActionEvent e) {
        int selectedIndex = jTabbedPane1.getSelectedIndex();
        if (this.jTabbedPane1.getSelectedIndex() == 0) {
            int index = jTable_ParticipantList.getSelectedRow();
            if (index >= 0) {
                // Example: a selected row with id "3" stores id "3", that row's name and type 1.
                this.setParticipantId(participantListModel.getValueAt(index, 0).toString());
                this.setParticipantName(participantListModel.getValueAt(index, 1).toString());
                this.setParticipantType(1);
            }
        } else if (this.jTabbedPane1.getSelectedIndex() == 3) {

        } else if (this.jTabbedPane1.getSelectedIndex() == 2) {
            if (jRadioButton_starter.isSelected()) {
                // A fixed id "1", the localized starter label and type 7; no table row is needed.
                this.setParticipantId("1");
                this.setParticipantName(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                                                            "I18N.starter"));
                this.setParticipantType(7);
            }
            // These are separate ifs, but the radios are grouped, so at most one of the two
            // branches runs.
            if (jRadioButton_activity.isSelected()) {
                int index = jTable_activity.getSelectedRow();
                if (index >= 0) {
                    this.setParticipantId(activityListModel.getValueAt(index, 0).toString());
                    // The id is the activity's Id attribute from column 0, and a fixed suffix is
                    // appended to the name. Example: row "12" stores id "12" and type 8.
                    this.setParticipantName(activityListModel.getValueAt(index, 1).toString() + "参与者");
                    this.setParticipantType(8);
                }
            }
        } else {
            // Any other index, tab 1 in practice: the row gives the id and name, and the selected
            // radio gives the type. Example: row "7" with Org selected stores id "7" and type 3.
            int index = jTable_GlobalData.getSelectedRow();
            if (index >= 0) {
                this.setParticipantId(globalDataListModel.getValueAt(index, 0).toString());
                this.setParticipantName(globalDataListModel.getValueAt(index, 1).toString());

                if (this.jRadioButton_Person.isSelected()) {
                    this.setParticipantType(2);
                }
                if (this.jRadioButton_Org.isSelected()) {
                    this.setParticipantType(3);
                }
                if (this.jRadioButton_Role.isSelected()) {
                    this.setParticipantType(4);
                }
                if (this.jRadioButton_Expression.isSelected()) {
                    this.setParticipantType(5);
                }
            }
        }

        // Closed before the dialog so that window does not outlive it.
        if (ScriptComponents.getDataSelectWindow() != null) {
            ScriptComponents.getDataSelectWindow().dispose();
        }
        this.dispose();
    }

    /**
     * Cancel calls no setter, so the getters return what was stored before: the defaults, preset
     * values, or for the static fields a value from an earlier dialog.
     */
    void jButton_Cancel_actionPerformed(ActionEvent e) {
        if (ScriptComponents.getDataSelectWindow() != null) {
            ScriptComponents.getDataSelectWindow().dispose();
        }
        this.dispose();
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getParticipantId() {
        return this.participantId;
    }

    /**
     * Writes the static field through this, so every instance sees the new name.
     */
    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    /**
     * Also writes a static field shared by all instances.
     */
    public void setScriptParticipantName(String participantName) {
        this.scriptParticipantName = participantName;
    }

    public String getParticipantName() {
        return this.participantName;
    }

    public String getScriptParticipantName() {
        return this.scriptParticipantName;
    }

    /**
     * Besides being returned, this value drives the radio preselection in
     * jTabbedPane1_stateChanged when tab 1 is shown.
     */
    public void setParticipantType(int participantType) {
        this.participantType = participantType;
    }

    /**
     * Writes a static field, like the script name setter.
     */
    public void setScriptParticipantType(int participantType) {
        this.scriptParticipantType = participantType;
    }

    public int getParticipantType() {
        return this.participantType;
    }

    public int getScriptParticipantType() {
        return this.scriptParticipantType;
    }

    /**
     * Rebuilds the global data table from globalData, filtered by the current radio. Expression
     * shows only data type 4; any other radio shows data types 1, 2 and 3. Person, Org and Role
     * share the same rows and differ only in the type stored at OK. Example: data types [1, 4, 3]
     * show only the second item under Expression, and the first and third otherwise.
     */
    void addRowGlobalData() {
        if (globalData == null) {
            // A null array returns before clearing, so the previous rows stay.
            return;
        }
        // Removing row 0 until none are left clears the table; each removal shifts the remaining
        // rows up.
        while (globalDataListModel.getRowCount() > 0) {
            globalDataListModel.removeRow(0);
        }

        for (int i = 0; i < globalData.length; i++) {
            if (this.jRadioButton_Expression.isSelected()) {
                if (globalData[i].getDataTypeId() == 4) {
                    Object[] rowGlobalData = new Object[3];
                    rowGlobalData[0] = String.valueOf(globalData[i].getId());
                    rowGlobalData[1] = String.valueOf(globalData[i].getName());
                    rowGlobalData[2] = String.valueOf(globalData[i].getDescription());
                    globalDataListModel.addRow(rowGlobalData);
                }
            } else {
                if (globalData[i].getDataTypeId() == 1
                    || globalData[i].getDataTypeId() == 2
                    || globalData[i].getDataTypeId() == 3) {
                    Object[] rowGlobalData = new Object[3];
                    rowGlobalData[0] = String.valueOf(globalData[i].getId());
                    rowGlobalData[1] = String.valueOf(globalData[i].getName());
                    rowGlobalData[2] = String.valueOf(globalData[i].getDescription());
                    globalDataListModel.addRow(rowGlobalData);
                }
            }
        }
    }

    /**
     * The caller's way to supply tab 1's data. The table is rebuilt at once with the current
     * radio's filter, and tab 1 has no rows until this is called.
     */
    void addRowGlobalData(ModelGlobalData[] rowGlobalData) {
        this.globalData = rowGlobalData;
        addRowGlobalData();
    }

    /**
     * On entering tab 1, selects the radio matching participantType, so a preset type 2 to 5 shows
     * again; type 1 leaves the radios as they are. Selecting Expression this way fires its
     * listener, which rebuilds the rows. On entering tab 2, the script editor is cleared unless
     * the type is 6.
     */
    void jTabbedPane1_stateChanged(ChangeEvent e) {
        if (this.jTabbedPane1.getSelectedIndex() == 1) {
            if (this.participantType == 2) {
                this.jRadioButton_Person.setSelected(true);
            }
            if (this.participantType == 4) {
                this.jRadioButton_Role.setSelected(true);
            }
            if (this.participantType == 3) {
                this.jRadioButton_Org.setSelected(true);
            }
            if (this.participantType == 5) {
                this.jRadioButton_Expression.setSelected(true);
            }
        }
        if (this.jTabbedPane1.getSelectedIndex() == 2) {
            if (this.participantType != 6) {
                this.jTextArea1.setText("");
            }
        }
    }

    /**
     * Rebuilds only when leaving expression mode. Example: Expression sets the flag to true; Role
     * then rebuilds with types 1 to 3 and clears the flag; Org afterwards finds the flag false and
     * keeps the rows.
     */
    void jRadioButton_Org_stateChanged(ChangeEvent e) {
        if (this.jRadioButton_Org.isSelected() && this.lastExpressionSelected) {
            addRowGlobalData();
            lastExpressionSelected = false;
        }
    }

    /**
     * Same rule as Org: switching among Person, Org and Role needs no rebuild because they share
     * one filter.
     */
    void jRadioButton_Person_stateChanged(ChangeEvent e) {
        if (this.jRadioButton_Person.isSelected() && this.lastExpressionSelected) {
            addRowGlobalData();
            lastExpressionSelected = false;
        }
    }

    /**
     * Same rule as Org and Person; only a switch away from Expression rebuilds.
     */
    void jRadioButton_Role_stateChanged(ChangeEvent e) {
        if (this.jRadioButton_Role.isSelected() && this.lastExpressionSelected) {
            addRowGlobalData();
            lastExpressionSelected = false;
        }
    }

    /**
     * ChangeEvents fire on hover and press as well as on selection, so only a selected radio
     * counts, and the flag stops a rebuild each time.
     */
    void jRadioButton_Expression_stateChanged(ChangeEvent e) {
        if (this.jRadioButton_Expression.isSelected() && !this.lastExpressionSelected) {
            addRowGlobalData();
            lastExpressionSelected = true;
        }
    }

    /**
     * Picking the starter empties the activity table, since a starter choice needs no row.
     */
    void jRadioButton_starter_stateChanged(ChangeEvent e) {
        if (jRadioButton_starter.isSelected()) {
            while (activityListModel.getRowCount() > 0) {
                activityListModel.removeRow(0);
            }
        }
    }

    /**
     * Rebuilds the activity table from the current model's first process, listing every other
     * activity of type 4, 3, 10 or 7. It needs at least one process, and the current diagram's
     * first selected component must be a PDCActivityView; otherwise next() or the cast throws out
     * of the listener. Example: with the current Id "5", activities 3 (type 4), 5 (type 3) and 6
     * (type 1) list only 3.
     */
    void jRadioButton_activity_stateChanged(ChangeEvent e) {
        if (jRadioButton_activity.isSelected()) {
            while (activityListModel.getRowCount() > 0) {
                activityListModel.removeRow(0);
            }
            // Only the first process in the list is used; any later process is ignored.
            ArrayList processes = Globals.getModelManager().getCurModel().getProcesses();
            Iterator it = processes.listIterator();
            WorkflowProcessModel pdm = (WorkflowProcessModel) it.next();

            AbstractComponent[] curComponent = Globals.getCurDiagram().getCurComponents();
            // The first selected component is taken as the activity being edited, and its Id is
            // left out of the table.
            PDCActivityView curActivity = (PDCActivityView) curComponent[0];
            ActivityModel curActivityModel = curActivity.getModel();
            String curId = String.valueOf(curActivityModel.getAttribute().get("Id"));

            ArrayList activities = pdm.getAllActivitys();

            Iterator activityIt = activities.iterator();

            while (activityIt.hasNext()) {
                ActivityModel activity = (ActivityModel) activityIt.next();
                // The type comes back as an object and is unboxed from Integer before the
                // comparison.
                int type = ((Integer) activity.getActivityType()).intValue();
                String activityId = String.valueOf(activity.getAttribute().get("Id"));
                // only these activity types can be referenced, and never the current activity itself
                if (type == 4 || type == 3
                    || type == 10 || type == 7) {
                    if (!(curId.compareTo(activityId) == 0)) {
                        Object[] rowActivityData = new Object[2];
                        // Reads the same Id attribute as activityId, converted to text the same
                        // way.
                        rowActivityData[0] = String.valueOf(activity.getAttribute().get("Id"));
                        rowActivityData[1] = String.valueOf(activity.getAttribute().get("Name"));
                        activityListModel.addRow(rowActivityData);
                    }

                }
            }

        }
    }

    /**
     * Empties the script editor without touching the selected participant.
     */
    void jButton_ClearScript_actionPerformed(ActionEvent e) {
        this.jTextArea1.setText("");
    }

    /**
     * Standard text component clipboard actions act on the editor's current selection; paste
     * replaces the selection with the clipboard text.
     */
    void jButton_Copy_actionPerformed(ActionEvent e) {
        this.jTextArea1.copy();
    }

    void jButton_Cut_actionPerformed(ActionEvent e) {
        this.jTextArea1.cut();
    }

    void jButton_Paste_actionPerformed(ActionEvent e) {
        this.jTextArea1.paste();
    }
}
