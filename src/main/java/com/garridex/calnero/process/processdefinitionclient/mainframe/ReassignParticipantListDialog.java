/*
 * Shows a modal dialog for choosing a participant, either from the current model's participant
 * list or from global data variables, and keeps the choice for the caller. jbInit builds two tabs
 * and fills the participant table. It uses the current model's participants, or a PARTICIPANTLIST
 * server request when the model has none and is not newly created. The global data tab stays empty
 * until a caller passes an array to addRowGlobalData; the radio buttons then filter its rows by
 * data type, and lastExpressionSelected records which filter is shown. OK stores an id, a name and
 * a numeric type, which callers read through the getters after the dialog is disposed.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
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

public class ReassignParticipantListDialog
    extends JDialog {
  /**
   * Rows added to the participant table are ID, name and expression, in that order; the first
   * header gets "ID" appended to its localized text.
   */
  String columnHeader[] = {
      I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.5") +
      "ID",
      I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.368"),
      I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.369")};
  String globalDataHeader[] = {
      I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.87") +
      "ID",
      I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.106")};

  /**
   * Stays null until addRowGlobalData(ModelGlobalData[]) is called, and while null the no-argument
   * rebuild returns without touching the table.
   */
  ModelGlobalData[] globalData = null;
  /**
   * True while the global data table holds the type 4 rows; the radio listeners compare against it
   * so they reload only when switching between the expression filter and the others.
   */
  boolean lastExpressionSelected = false;

  /**
   * Overriding isCellEditable to return false makes both tables read-only, so rows change only
   * through addRow and removeRow.
   */
  DefaultTableModel participantListModel = new DefaultTableModel(
      columnHeader, 0) {
    public boolean isCellEditable(int rowIndex,
                                  int colIndex) {
      return false;
    }
  };
  DefaultTableModel globalDataListModel = new DefaultTableModel(
      globalDataHeader, 0) {
    public boolean isCellEditable(int rowIndex,
                                  int colIndex) {
      return false;
    }
  };

  /**
   * These three hold the result; if the user cancels or presses OK with no row selected they keep
   * their earlier values, initially "", "" and 1.
   */
  String participantId = "";
  String participantName = "";
  int participantType = 1;

  /**
   * Left null if the ServletConnection constructor throws in jbInit.
   */
  ServletConnection conn;
  /**
   * Sent with the PARTICIPANTLIST request; the first constructor leaves both as "".
   */
  String modelName = "";
  String processName = "";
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

  //Construct the dialog
  public ReassignParticipantListDialog(Frame parent, String title,
                                       boolean modal) {
    super(parent, title, modal);
    try {
      // jbInit runs before pack so pack sizes the finished components; any exception is only
      // printed, and the dialog is still constructed.
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public ReassignParticipantListDialog(Frame parent, String title,
                                       boolean modal, String modelName,
                                       String processName) {
    super(parent, title, modal);
    this.modelName = modelName;
    this.processName = processName;
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The frame-based constructor assigns modelName and processName before jbInit, so the
   * PARTICIPANTLIST request built there sends them.
   */
  public ReassignParticipantListDialog(String modelName, String processName) {
    this(null, "", false, modelName, processName);
  }

  //Component initialization
  void jbInit() throws Exception {
    // A failed connection is only printed and construction continues.
    try {
      conn = new ServletConnection();
    }
    catch (Exception ex) {
      System.out.println(ex.getMessage());
    }
    border1 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(border1,
                                     I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.370"));
    // Forces the dialog modal whatever modal argument reached the constructor, so the two-string
    // constructor's false still yields a modal dialog.
    this.setModal(true);
    this.setResizable(false);
    this.setTitle(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                                      "I18N.11"));
    panel1.setLayout(gridBagLayout1);
    jPanel1.setLayout(flowLayout1);
    // Both buttons get a fixed 73 by 29 size; Cancel also gets zero margins so its text fits.
    jButton_Cancel.setMaximumSize(new Dimension(73, 29));
    jButton_Cancel.setMinimumSize(new Dimension(73, 29));
    jButton_Cancel.setPreferredSize(new Dimension(73, 29));
    jButton_Cancel.setMargin(new Insets(0, 0, 0, 0));
    jButton_Cancel.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.42"));
    jButton_Cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Cancel_actionPerformed(e);
      }
    });
    jButton_Ok.setMaximumSize(new Dimension(73, 29));
    jButton_Ok.setMinimumSize(new Dimension(73, 29));
    jButton_Ok.setPreferredSize(new Dimension(73, 29));
    jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                                           "I18N.41"));
    jButton_Ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Ok_actionPerformed(e);
      }
    });
    jPanel2.setLayout(gridBagLayout2);
    // Person starts selected, and the other three buttons are disabled below, so the user can
    // click only Person; the tab listener can still select the others by code.
    jRadioButton_Person.setSelected(true);
    jRadioButton_Person.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.371"));
    jRadioButton_Person.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton_Person_stateChanged(e);
      }
    });
    jRadioButton_Role.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.372"));
    jRadioButton_Role.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton_Role_stateChanged(e);
      }
    });
    jRadioButton_Role.setEnabled(false);
    jRadioButton_Org.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.373"));
    jRadioButton_Org.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButton_Org_stateChanged(e);
      }
    });
    jRadioButton_Org.setEnabled(false);
    jRadioButton_Expression.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.374"));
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
    getContentPane().add(jTabbedPane1, BorderLayout.NORTH);
    jTabbedPane1.add(panel1,
                     I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                                         "I18N.375"));
    // The negative internal padding shrinks the scroll pane's minimum size below its content's, by
    // 54 pixels across and 190 down; the global data pane uses 260 down.
    panel1.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0,
                                                    1.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(0, 0, 0, 0),
                                                    -54, -190));
    jScrollPane1.getViewport().add(jTable_ParticipantList, null);
    jTabbedPane1.add(jPanel2,
                     I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                                         "I18N.376"));
    // The global data table sits in grid row 1, under the radio panel added to row 0 further down.
    jPanel2.add(jScrollPane2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(0, 0, 0, 0),
                                                     -54, -260));
    jScrollPane2.getViewport().add(jTable_GlobalData, null);
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jButton_Ok, null);
    jPanel1.add(jButton_Cancel, null);
    jPanel2.add(jPanel3,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(jRadioButton_Person, null);
    jPanel3.add(jRadioButton_Role, null);
    jPanel3.add(jRadioButton_Org, null);
    jPanel3.add(jRadioButton_Expression, null);

    // A NullPointerException while fetching the current model is swallowed, leaving modelHandle
    // null.
    try {
      modelHandle = Globals.getModelManager().getCurModel();
    }
    catch (NullPointerException ep) {
    }

    // Local participants take precedence, and the server is asked only when the model has none and
    // is not newly created; a new empty model gets an empty table.
    ArrayList participants = modelHandle.getParticipants();
    if (participants.size() > 0) {
      for (int i = 0; i < participants.size(); i++) {
        PDSParticipantInfo pi = (PDSParticipantInfo) participants.get(i);
        // The test is a case-sensitive substring search, so an expression with a capital U or R
        // anywhere in it is skipped, not only at the start.
        if (pi.getParticipantExpr().indexOf("U") < 0 &&
            pi.getParticipantExpr().indexOf("R") < 0 //remove the auxiliary items, such as U1, R1.
            ) {
          Object[] participant = new Object[3];
          // The ID is stored as a String, so the OK handler's toString gives the same text back.
          participant[0] = String.valueOf(pi.getParticipantID());
          participant[1] = pi.getParticipantName();
          participant[2] = pi.getParticipantExpr();
          participantListModel.addRow(participant);
        }
      }
    }
    else if (!modelHandle.isNewCreated()) {
      try {
        HashMap command = new HashMap();
        command.put("COMMAND", "PARTICIPANTLIST");
        command.put("modelName", modelName);
        command.put("processName", processName);
        // The command map is posted first, then executed, and only after that is the response
        // object read.
        conn.postData(command);
        conn.executeCommand();
        PDSReturnObject returnObject = (PDSReturnObject) conn.
            getHttpResponse().
            getTheObject();
        // On success the reply is iterated as a participant list and filtered like the local list.
        // On failure the first error message is printed and the table stays empty, and any
        // exception, including a failed cast, is only printed.
        if (returnObject.isSuccess()) {
          PDSParticipantListInfo pli = (PDSParticipantListInfo) returnObject;
          while (pli.hasMoreObjects()) {
            PDSParticipantInfo pi = (PDSParticipantInfo) pli.nextObject();
            if (pi.getParticipantExpr().indexOf("U") < 0 &&
                pi.getParticipantExpr().indexOf("R") < 0 //remove the auxiliary items, such as U1, R1.
                ) {
              Object[] participant = new Object[3];
              participant[0] = String.valueOf(pi.getParticipantID());
              participant[1] = pi.getParticipantName();
              participant[2] = pi.getParticipantExpr();
              participantListModel.addRow(participant);
            }
          }
        }
        else {
          PDSErrorMessage errorMessageObject = (PDSErrorMessage)
              ( (PDSErrorMessage) returnObject).nextObject();
          System.out.println(errorMessageObject.getErrorMessage());
        }
      }
      catch (Exception ep) {
        System.out.println(ep.getMessage());
      }
    }

    // Grouping makes the four buttons mutually exclusive, so selecting one deselects the previous
    // one and both fire stateChanged.
    buttonGroup1.add(jRadioButton_Person);
    buttonGroup1.add(jRadioButton_Role);
    buttonGroup1.add(jRadioButton_Org);
    buttonGroup1.add(jRadioButton_Expression);
    // Single selection lets getSelectedRow name the one chosen row in each table.
    jTable_ParticipantList.setSelectionMode(ListSelectionModel.
                                            SINGLE_SELECTION);
    jTable_GlobalData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  void jButton_Ok_actionPerformed(ActionEvent e) {
    // Tab 0 always gives type 1. On the global data tab Person gives 2, Org 3, Role 4 and
    // Expression 5, and since the group allows one selection at most one of the four
    // setParticipantType calls runs.
    if (jTabbedPane1.getSelectedIndex() == 0) {
      int selectedRow = jTable_ParticipantList.getSelectedRow();
      if (selectedRow >= 0) {
        setParticipantId(participantListModel.getValueAt(selectedRow, 0).
                         toString());
        setParticipantName(participantListModel.getValueAt(selectedRow, 1).
                           toString());
        setParticipantType(1);
      }
    }
    else {
      // select from global data variables
      int selectedRow = jTable_GlobalData.getSelectedRow();
      if (selectedRow >= 0) {
        setParticipantId(globalDataListModel.getValueAt(selectedRow, 0).
                         toString());
        setParticipantName(globalDataListModel.getValueAt(selectedRow, 1).
                           toString());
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
    // The dialog is disposed whether or not a row was selected, so the caller sees the earlier
    // values when nothing was picked.
    this.dispose();

  }

  void jButton_Cancel_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  public void setParticipantId(String aParticipantId) {
    this.participantId = aParticipantId;
  }

  public String getParticipantId() {
    return participantId;
  }

  public void setParticipantName(String aParticipantName) {
    participantName = aParticipantName;
  }

  public String getParticipantName() {
    return participantName;
  }

  /**
   * Type codes are 1 for the participant tab and 2 to 5 for global data chosen under Person, Org,
   * Role and Expression.
   */
  public void setParticipantType(int aParticipantType) {
    participantType = aParticipantType;
  }

  public int getParticipantType() {
    return participantType;
  }

  /**
   * Rebuilds the global data table from the stored array using the current radio filter. For
   * example, data with type ids 1, 4 and 3 shows only the second entry under Expression and the
   * first and third under any other button.
   */
  void addRowGlobalData() {
    if (globalData == null) {
      return;
    }

    // clear current records
    while (globalDataListModel.getRowCount() > 0) {
      globalDataListModel.removeRow(0);
    }

    for (int i = 0; i < globalData.length; i++) {
      // Ids other than 1 to 4 never appear under any filter.
      if (jRadioButton_Expression.isSelected()) {
        // expression mode: only data type 4
        if (globalData[i].getDataTypeId() == 4) {
          Object[] rowGlobalData = new Object[2];
          rowGlobalData[0] = String.valueOf(globalData[i].getId());
          rowGlobalData[1] = String.valueOf(globalData[i].getName());
          globalDataListModel.addRow(rowGlobalData);
        }
      }
      else { // other modes: data types 1, 2 and 3
        if (globalData[i].getDataTypeId() == 1 ||
            globalData[i].getDataTypeId() == 2 ||
            globalData[i].getDataTypeId() == 3
            ) {
          Object[] rowGlobalData = new Object[2];
          rowGlobalData[0] = String.valueOf(globalData[i].getId());
          rowGlobalData[1] = String.valueOf(globalData[i].getName());
          globalDataListModel.addRow(rowGlobalData);
        }
      }
    }
  }

  /**
   * Stores the array reference and rebuilds immediately under whichever radio button is currently
   * selected.
   */
  void addRowGlobalData(ModelGlobalData[] aGlobalData) {
    globalData = aGlobalData;
    addRowGlobalData();
  }

  void jTabbedPane1_stateChanged(ChangeEvent e) {
    // On entering the global data tab, the radio matching the stored participantType is selected
    // so an earlier choice is restored; type 1 leaves the buttons as they are. Selecting a button
    // here fires its listener and can reload the rows.
    if (jTabbedPane1.getSelectedIndex() == 1) {
      // select from global data variables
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
  }

  /**
   * Person, Org and Role all show types 1 to 3, so a reload is needed only when leaving the
   * expression filter. The flag also stops repeated reloads, since a radio's change listener fires
   * on every model change such as rollover or press.
   */
  void jRadioButton_Org_stateChanged(ChangeEvent e) {
    if (lastExpressionSelected) {
      addRowGlobalData();
      // The flag flips even when globalData is null and nothing was loaded; a later
      // addRowGlobalData(array) then filters by the current selection directly.
      lastExpressionSelected = false;
    }
  }

  void jRadioButton_Person_stateChanged(ChangeEvent e) {
    if (lastExpressionSelected) {
      addRowGlobalData();
      lastExpressionSelected = false;
    }
  }

  void jRadioButton_Role_stateChanged(ChangeEvent e) {
    if (lastExpressionSelected) {
      addRowGlobalData();
      lastExpressionSelected = false;
    }
  }

  void jRadioButton_Expression_stateChanged(ChangeEvent e) {
    // Entering the expression filter reloads to show only type 4 rows.
    if (!lastExpressionSelected) {
      addRowGlobalData();
      lastExpressionSelected = true;
    }
  }

}
