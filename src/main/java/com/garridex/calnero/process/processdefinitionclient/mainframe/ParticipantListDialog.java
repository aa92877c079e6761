/*
 * Lets the user choose a workflow participant from a dialog with four tabs. The tabs hold a table
 * of the model's declared participants, a table of caller-supplied global data filtered by a
 * person/role/org/expression radio group, a free-text participant script, and inner participants
 * (the process starter or another activity). jbInit builds every component and wires each button,
 * tab and radio to its handler. It also loads participant rows from the current diagram's model
 * or, when that gives none, from the server. The radio handlers refill the global-data and
 * activity tables as selections change, and OK copies whichever tab is showing into participantId,
 * participantName and participantType before disposing the dialog. Callers read the result through
 * the getters after it closes; participantName is static, so every instance shares it.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.Participant;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.ScriptComponents;
import com.garridex.calnero.process.processdefinitionclient.pdview.scriptcontentassist.ScriptCodeEditor;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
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
 * The result lives in three fields (id, name, type code) that stay at their previous values
 * whenever OK finds nothing selected.
 */
public class ParticipantListDialog extends JDialog {
  /**
   * The first column of each header joins a localized label with the literal "ID". Field
   * initializers run in textual order, so these arrays exist before the table models below are
   * built from them.
   */
  String[] columnHeader = {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.5") + "ID", I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.368"), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.369")};
  String[] globalDataHeader = {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.87") + "ID", I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.106"), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.320")};
  String[] activityListHeader = {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.activity") + "ID", I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.activityName")};

  /**
   * Stays null until addRowGlobalData(ModelGlobalData[]) supplies it; while it is null,
   * addRowGlobalData() returns without touching the table.
   */
  ModelGlobalData[] globalData = null;
  /**
   * True while the global-data table holds the expression-filtered rows. It starts false because
   * the person radio starts selected.
   */
  boolean lastExpressionSelected = false;

  /**
   * Returning false here makes every cell read-only, so the id and name that OK reads back from a
   * row cannot be edited in place.
   */
  DefaultTableModel participantListModel = new DefaultTableModel(columnHeader, 0) {
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    };
  DefaultTableModel globalDataListModel = new DefaultTableModel(globalDataHeader, 0) {
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    };
  DefaultTableModel activityListModel = new DefaultTableModel(activityListHeader, 0) {
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    };

  /**
   * Gets each participant name in the same order as the table rows; jList1 on the script tab is
   * built over it.
   */
  private Vector participantList = new Vector(10, 2);
  String participantId = "";
  /**
   * Static: jbInit seeds it from the current participant script, so constructing any instance
   * overwrites the name a previous instance chose.
   */
  static String participantName;
  /**
   * Static and shared by all instances; it changes only through setScriptParticipantName.
   */
  static String scriptParticipantName;
  static int scriptParticipantType;
  /**
   * Type code, defaulting to 1, the code OK assigns for a participant-list row. OK sets 1 through
   * 8 by tab and radio, and jTabbedPane1_stateChanged reads it to restore the matching radio or
   * keep the script text.
   */
  int participantType = 1;

  /**
   * Created in jbInit. If creation throws, conn stays null and only the message is printed.
   */
  ServletConnection conn;
  /**
   * Sent with the PARTICIPANTLIST request; the five-argument constructor sets it before jbInit,
   * and it is empty otherwise.
   */
  String modelName = "";
  String processName = "";
  /**
   * Current model or null; a null or newly created model suppresses the server fetch.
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
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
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
   * A ScriptCodeEditor held as a JTextArea. The script tab's text, its clear/copy/cut/paste
   * buttons and OK on tab 2 all go through this one component.
   */
  JTextArea jTextArea1 = new ScriptCodeEditor();
  JLabel jLabel3 = new JLabel();
  JButton jButton_CheckScript = new JButton();
  JButton jButton_Copy = new JButton();
  JButton jButton_Cut = new JButton();
  JButton jButton_Paste = new JButton();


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
   * An exception from jbInit or pack is printed and not rethrown, so the caller still receives the
   * dialog.
   */
  public ParticipantListDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Stores modelName and processName before jbInit so the PARTICIPANTLIST request built there
   * carries them.
   */
  public ParticipantListDialog(Frame frame, String title, boolean modal, String modelName, String processName) {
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

  /**
   * Passes a null owner and an empty title, and makes the dialog modeless. modelName and
   * processName are assigned before jbInit, so a server fetch made during construction sends them.
   */
  public ParticipantListDialog(String modelName, String processName) {
    this(null, "", false, modelName, processName);
  }


  /**
   * Tabs are added in the order participant list (index 0), global data (1), script (2) and inner
   * participants (3, added near the end). OK and the tab-change handler switch on these indices,
   * so reordering the add calls changes what each branch reads.
   */
  void jbInit() throws Exception {
    try {
      // A failed connection only prints its message; a later fetch then fails inside its own try
      // and is printed as well.
      conn = new ServletConnection();
    }
    catch (Exception e1) {
      System.out.println(e1.getMessage());
    }
    border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(border1, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.370"));
    setResizable(false);
    setTitle(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.11"));
    panel1.setLayout(gridBagLayout1);
    jPanel1.setLayout(flowLayout1);
    jButton_Cancel.setMaximumSize(new Dimension(73, 29));
    jButton_Cancel.setMinimumSize(new Dimension(73, 29));
    jButton_Cancel.setPreferredSize(new Dimension(73, 29));
    jButton_Cancel.setMargin(new Insets(0, 0, 0, 0));
    jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.42"));
    jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Cancel_actionPerformed(e);
      }
    });
    jButton_Ok.setMaximumSize(new Dimension(73, 29));
    jButton_Ok.setMinimumSize(new Dimension(73, 29));
    jButton_Ok.setPreferredSize(new Dimension(73, 29));
    jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.41"));
    jButton_Ok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Ok_actionPerformed(e);
      }
    });
    jPanel2.setLayout(gridBagLayout2);
    // Person starts selected, matching lastExpressionSelected's false start. The listener is
    // attached after setSelected, so it does not fire here.
    jRadioButton_Person.setSelected(true);
    jRadioButton_Person.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.371"));
    jRadioButton_Person.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton_Person_stateChanged(e);
      }
    });
    jRadioButton_Role.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.372"));
    jRadioButton_Role.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton_Role_stateChanged(e);
      }
    });
    jRadioButton_Org.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.373"));
    jRadioButton_Org.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton_Org_stateChanged(e);
      }
    });
    jRadioButton_Expression.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.374"));
    jRadioButton_Expression.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton_Expression_stateChanged(e);
      }
    });
    jPanel3.setBorder(titledBorder1);
    jTable_GlobalData.setModel(globalDataListModel);
    jTable_ParticipantList.setModel(participantListModel);
    jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jTabbedPane1_stateChanged(e);
      }
    });
    jPanel4.setLayout(borderLayout1);
    jPanel5.setLayout(gridBagLayout4);
    jPanel5.setBorder(BorderFactory.createEtchedBorder());
    jLabel1.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.11"));
    jButton_ClearScript.setMaximumSize(new Dimension(35, 9));
    jButton_ClearScript.setMinimumSize(new Dimension(35, 9));
    jButton_ClearScript.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.clearScript"));
    jButton_ClearScript.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_ClearScript_actionPerformed(e);
      }
    });
    jPanel7.setLayout(borderLayout2);
    // The script text and the static participantName both start from ActivityExtendPanel's current
    // participant script.
    jTextArea1.setText(ActivityExtendPanel.getParticipantScript());
    setParticipantName(ActivityExtendPanel.getParticipantScript());
    jLabel3.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.scriptDef"));
    jPanel1.setMinimumSize(new Dimension(133, 30));
    jPanel1.setPreferredSize(new Dimension(133, 30));
    jTabbedPane1.setMinimumSize(new Dimension(380, 70));
    jTabbedPane1.setPreferredSize(new Dimension(405, 340));
    jButton_CheckScript.setMaximumSize(new Dimension(35, 9));
    jButton_CheckScript.setActionCommand("");
    jButton_CheckScript.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.checkScript"));
    jButton_Copy.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.210"));
    jButton_Copy.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Copy_actionPerformed(e);
      }
    });
    jButton_Cut.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.209"));
    jButton_Cut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Cut_actionPerformed(e);
      }
    });
    jButton_Paste.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.211"));
    jButton_Paste.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Paste_actionPerformed(e);
      }
    });
    this.getContentPane().add(jTabbedPane1, BorderLayout.NORTH);
    jTabbedPane1.add(panel1, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.375"));
    // Negative ipadx and ipady of -54 and -190 subtract from the scroll pane's preferred width and
    // height.
    panel1.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                    , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), -54, -190));
    jScrollPane1.getViewport().add(jTable_ParticipantList, null);
    jTabbedPane1.add(jPanel2, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.376"));
    jPanel2.add(jScrollPane2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                     , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), -54, -260));
    jScrollPane2.getViewport().add(jTable_GlobalData, null);
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jButton_Ok, null);
    jPanel1.add(jButton_Cancel, null);
    jPanel2.add(jPanel3, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(jRadioButton_Person, null);
    jPanel3.add(jRadioButton_Role, null);
    jPanel3.add(jRadioButton_Org, null);
    jPanel3.add(jRadioButton_Expression, null);
    jTabbedPane1.add(jPanel4, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.participantScript"));
    jPanel4.add(jPanel5, BorderLayout.WEST);

    // jList1 sits under jLabel1 in the west panel of the script tab.
    jPanel5.add(jList1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                               , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel5.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(jButton_CheckScript, null);
    jPanel6.add(jButton_ClearScript, null);
    jPanel6.add(jButton_Copy, null);
    jPanel6.add(jButton_Cut, null);
    jPanel6.add(jButton_Paste, null);
    jPanel4.add(jPanel7, BorderLayout.CENTER);
    jPanel7.add(jScrollPane3, BorderLayout.CENTER);
    jPanel7.add(jLabel3, BorderLayout.NORTH);
    jScrollPane3.getViewport().add(jTextArea1, null);
    // If there is no current model, modelHandle stays null and no server fetch is made.
    try {
      modelHandle = Globals.getModelManager().getCurModel();
    } catch (NullPointerException npe) {
      // no current model; modelHandle stays null
    }

    // The diagram's model is tried first. A non-null list, even an empty one, is used as is and
    // skips the server; only a null list leads to the fetch below.
    ArrayList participants = Globals.getCurDiagram().getModel().
        getParticipantData();

    if (participants != null) {
      if (participants.size() > 0) {
        for (int i = 0; i < participants.size(); i++) {
          Participant participantInfo = (Participant) participants.get(i);
          Object[] participant = new Object[3];
          // Row layout is id as a string, then name, then expression, matching columnHeader; OK
          // reads column 0 as the id and column 1 as the name.
          participant[0] = String.valueOf(participantInfo.getId());
          participant[1] = participantInfo.getName();
          participant[2] = participantInfo.getExpression();
          participantListModel.addRow(participant);
          participantList.addElement(participant[1]);
        }
      }
    } else if (modelHandle != null && !modelHandle.isNewCreated()) { 
      // The request is a map with COMMAND=PARTICIPANTLIST plus modelName and processName. It is
      // posted, then executed, and the response object is read only afterward.
      try {
        HashMap command = new HashMap();
        command.put("COMMAND", "PARTICIPANTLIST");
        command.put("modelName", modelName);
        command.put("processName", processName);
        conn.postData(command);
        conn.executeCommand();
        PDSReturnObject result = (PDSReturnObject) conn.getHttpResponse().getTheObject();
        if (result.isSuccess()) {
          int i = 0;
          // On success the result is walked as a PDSParticipantListInfo, and each entry becomes a
          // table row and a list name, the same way as local participants.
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
        }
        else {
          // On failure the first error object's message is printed and no rows are added.
          PDSErrorMessage error = (PDSErrorMessage) ((PDSErrorMessage) result).nextObject();
          System.out.println(error.getErrorMessage());
        }

      } catch (Exception e) {
        // Any exception is printed and ends loading; rows added before it stay in the table.
        System.out.println(e.getMessage());
      }
    }

    // The radios are grouped after their initial selection is set. From here on the group keeps
    // exactly one of the four selected.
    buttonGroup1.add(jRadioButton_Person);
    buttonGroup1.add(jRadioButton_Role);
    buttonGroup1.add(jRadioButton_Org);
    buttonGroup1.add(jRadioButton_Expression);
    jTable_ParticipantList.setSelectionMode(ListSelectionModel.
                                            SINGLE_SELECTION);
    jTable_GlobalData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Added fourth, so it sits at index 3 as OK expects.
    jTabbedPane1.add(jPanel_inner, I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.innerParticipant"));
    jPanel_inner.setLayout(gridBagLayout_inner);
    jPanel_inner.add(jPanel_radio, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    titledBorder_radio = new TitledBorder(border1,I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.innerType"));
    jPanel_radio.setBorder(titledBorder_radio);
    // Starter starts selected, so the activity table stays empty until the activity radio is
    // chosen.
    jRadioButton_starter.setSelected(true);
    jRadioButton_starter.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.starter"));
    jRadioButton_starter.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton_starter_stateChanged(e);
      }
    });
    jRadioButton_activity.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.activityP"));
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
    jPanel_inner.add(jScrollPane_inner, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                               , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), -54, -260));
    jScrollPane_inner.getViewport().add(jTable_activity, null);


  }

  /**
   * Reads the selection from the visible tab. On tab 0, tab 1 or the activity choice of tab 3 with
   * no row selected, the previous id, name and type are kept. In every case the dialog and any
   * open data-select window are then disposed.
   */
  void jButton_Ok_actionPerformed(ActionEvent e) {
    int selectedRow;
    jTabbedPane1.getSelectedIndex();
    if (jTabbedPane1.getSelectedIndex() == 0) {
      selectedRow = jTable_ParticipantList.getSelectedRow();
      if (selectedRow >= 0) {
        setParticipantId(participantListModel.getValueAt(selectedRow, 0).toString());
        setParticipantName(participantListModel.getValueAt(selectedRow, 1).toString());
        setParticipantType(1);
      }
    }
    else if (jTabbedPane1.getSelectedIndex() == 2) {
      // The script tab always confirms: an empty script yields an empty name with id "0" and type
      // 6.
      setParticipantId("0");
      setParticipantName(jTextArea1.getText().trim());
      setParticipantType(6);
    }
    else if (jTabbedPane1.getSelectedIndex() == 3) { //内部参与者
      // The two checks are separate ifs, but the button group lets only one radio be selected, so
      // only one branch runs.
      if (jRadioButton_starter.isSelected()) {
        setParticipantId("1");
        setParticipantName( I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.starter"));
        setParticipantType(7); //启动者

      }
      if (jRadioButton_activity.isSelected()) {
        selectedRow = jTable_activity.getSelectedRow();
        if (selectedRow >= 0) {
          setParticipantId(activityListModel.getValueAt(selectedRow, 0).toString());
          // The name is the activity name plus a fixed suffix, and the id is the activity's Id
          // from column 0.
          setParticipantName(activityListModel.getValueAt(selectedRow, 1).toString() +"参与者");
          setParticipantType(8); //活动
        }
      }
    }
    else {
      // The remaining index is the global-data tab. Id and name come from the row and the type
      // from the radio: person 2, org 3, role 4, expression 5. Example: the row with id 12 under
      // the role radio gives id "12" and type 4.
      selectedRow = jTable_GlobalData.getSelectedRow();
      if (selectedRow >= 0) {
        setParticipantId(globalDataListModel.getValueAt(selectedRow, 0).toString());
        setParticipantName(globalDataListModel.getValueAt(selectedRow, 1).toString());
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
    // The data-select window from ScriptComponents is closed, if one is open, before this dialog
    // is disposed.
    if(ScriptComponents.getDataSelectWindow()!=null)
      ScriptComponents.getDataSelectWindow().dispose();
    dispose();
  }

  /**
   * Leaves id, name and type untouched, so the getters return what was there before; for the
   * static name, that is whatever the last instance set.
   */
  void jButton_Cancel_actionPerformed(ActionEvent e) {
    if(ScriptComponents.getDataSelectWindow()!=null)
      ScriptComponents.getDataSelectWindow().dispose();
    dispose();

  }

  public void setParticipantId(String participantId) {
    this.participantId = participantId;
  }

  public String getParticipantId() {
    return participantId;
  }

  /**
   * Writes the static field, so the value is shared across instances.
   */
  public void setParticipantName(String participantName) {
    ParticipantListDialog.participantName = participantName;
  }
  
  public void setScriptParticipantName(String participantName) {
	    scriptParticipantName = participantName;
	  }

  public String getParticipantName() {
    return participantName;
  }
  public String getScriptParticipantName() {
      return scriptParticipantName;
    }

  public void setParticipantType(int type) {
    this.participantType = type;
  }
  
  public void setScriptParticipantType(int type) {
	    scriptParticipantType = type;
	  }

  public int getParticipantType() {
    return this.participantType;
  }
  public int getScriptParticipantType() {
      return scriptParticipantType;
    }


  /**
   * Rebuilds the global-data table from globalData. It clears every row, then keeps entries by
   * data type id: only 4 when the expression radio is selected, and 1, 2 or 3 otherwise. Example:
   * type ids {1, 4, 2} give two rows under person, role or org and one row under expression. Name
   * and description pass through String.valueOf, so a null shows as "null".
   */
  void addRowGlobalData() {
    if (globalData == null) {
      return;
    }

    // Always removes row 0, because the remaining rows shift up after each removal.
    while (globalDataListModel.getRowCount() > 0) {
      globalDataListModel.removeRow(0);
    }
    for (int i = 0; i < globalData.length; i++) {
      if (jRadioButton_Expression.isSelected()) {
        if (globalData[i].getDataTypeId() == 4) { //表达式字符类型
          Object[] rowGlobalData = new Object[3];
          rowGlobalData[0] = String.valueOf(globalData[i].getId());
          rowGlobalData[1] = String.valueOf(globalData[i].getName());
          rowGlobalData[2] = String.valueOf(globalData[i].getDescription());
          globalDataListModel.addRow(rowGlobalData);
        }
      }
      else {
        if (globalData[i].getDataTypeId() == 1 ||
            globalData[i].getDataTypeId() == 2 ||
            globalData[i].getDataTypeId() == 3) { //人员类型、角色类型、组织关系类型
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
   * Stores the array for later radio-driven rebuilds and fills the table now with the current
   * filter.
   */
  void addRowGlobalData(ModelGlobalData[] rowGlobalData) {
    globalData = rowGlobalData;
    addRowGlobalData();
  }

  /**
   * Runs on every tab switch. Entering tab 1 selects the radio matching participantType; the radio
   * handlers then rebuild the table if that crosses the expression boundary. Entering tab 2 clears
   * the script unless the type is 6, so a script confirmed earlier survives, but text left after
   * another tab's choice is dropped.
   */
  void jTabbedPane1_stateChanged(ChangeEvent e) {
    if (jTabbedPane1.getSelectedIndex() == 1) {
      if (participantType == 2) {
        jRadioButton_Person.setSelected(true);
      }
      if (participantType == 4) {
        jRadioButton_Role.setSelected(true);
      }
      if (participantType == 3) {
        jRadioButton_Org.setSelected(true);
      }
      if (participantType == 5) {
        jRadioButton_Expression.setSelected(true);
      }
    }
    if (jTabbedPane1.getSelectedIndex() == 2) {
      if (participantType != 6) {
        jTextArea1.setText("");
      }
    }

  }

  /**
   * lastExpressionSelected records whether the expression filter is in effect. The table is
   * rebuilt only when moving between expression and non-expression, because person, role and org
   * all show the same rows. stateChanged fires on many state changes, for example rollover and
   * press, not only on selection, so only a selected radio counts and the flag also stops
   * repeated rebuilds.
   */
  void jRadioButton_Org_stateChanged(ChangeEvent e) {
    if (jRadioButton_Org.isSelected() && lastExpressionSelected) {
      addRowGlobalData();
      lastExpressionSelected = false;
    }
  }

  void jRadioButton_Person_stateChanged(ChangeEvent e) {
    if (jRadioButton_Person.isSelected() && lastExpressionSelected) {
      addRowGlobalData();
      lastExpressionSelected = false;
    }
  }

  void jRadioButton_Role_stateChanged(ChangeEvent e) {
    if (jRadioButton_Role.isSelected() && lastExpressionSelected) {
      addRowGlobalData();
      lastExpressionSelected = false;
    }
  }

  /**
   * The counterpart of the other three handlers: it rebuilds only on the move into expression,
   * then sets the flag so later events on the same selection do nothing.
   */
  void jRadioButton_Expression_stateChanged(ChangeEvent e) {
    if (jRadioButton_Expression.isSelected() && !lastExpressionSelected) {
      addRowGlobalData();
      lastExpressionSelected = true;
    }
  }

//内部参与者选择
  void jRadioButton_starter_stateChanged(ChangeEvent e) {
    // The starter needs no activity, so selecting it empties the activity table.
    if (jRadioButton_starter.isSelected()) {
          while (activityListModel.getRowCount() > 0) {
            activityListModel.removeRow(0);
          }
        }
      }


  /**
   * Fills the activity table with candidate activities from the current model's first process,
   * leaving out the activity selected in the diagram.
   */
  void jRadioButton_activity_stateChanged(ChangeEvent e) {
    if (jRadioButton_activity.isSelected()) {
      while (activityListModel.getRowCount() > 0) {
        activityListModel.removeRow(0);
      }
      // Requires a current model with at least one process; only the first process is searched.
      ArrayList processes = Globals.getModelManager().getCurModel().
          getProcesses();
      Iterator it = processes.listIterator();
      WorkflowProcessModel pdm = (WorkflowProcessModel) it.next();
      // Requires the diagram's first current component to be a PDCActivityView; its Id identifies
      // the activity being edited.
      AbstractComponent[] curComponent = Globals.getCurDiagram().getCurComponents();
      PDCActivityView curActivity = (PDCActivityView) curComponent[0];
      ActivityModel curActivityModel = curActivity.getModel();
      // Ids come from the attribute map through String.valueOf on both sides, so the comparison is
      // between strings.
      String curId = String.valueOf(curActivityModel.getAttribute().get("Id"));
      ArrayList activities = pdm.getAllActivitys();
      Iterator activityIt = activities.iterator();
      while (activityIt.hasNext()) {
        ActivityModel activity = (ActivityModel) activityIt.next();
        int type = activity.getActivityType();
        String activityId = String.valueOf(activity.getAttribute().get("Id"));
        // Example: with current Id "5" and activities 3 (type 4), 5 (type 3) and 8 (type 1), only
        // activity 3 becomes a row.
        if ( (type == 4 || type == 3 || type == 10 || type == 7)&& curId.compareTo(activityId) != 0) { //半静态块、接收消息、非阻塞式活动、发送消息
          Object[] rowActivityData = new Object[2];
          rowActivityData[0] = String.valueOf(activity.getAttribute().get("Id"));
          rowActivityData[1] = String.valueOf(activity.getAttribute().get("Name"));
          activityListModel.addRow(rowActivityData);
        }
      }
    }
  }

  void jButton_ClearScript_actionPerformed(ActionEvent e) {
    jTextArea1.setText("");
  }

  /**
   * copy, cut and paste act on the text area's selection through the system clipboard, as
   * JTextComponent provides.
   */
  void jButton_Copy_actionPerformed(ActionEvent e) {
    jTextArea1.copy();
  }

  void jButton_Cut_actionPerformed(ActionEvent e) {
    jTextArea1.cut();
  }

  void jButton_Paste_actionPerformed(ActionEvent e) {
    jTextArea1.paste();
  }
}
