/*
 * Builds a read-only Swing panel that shows one process instance and fills it once, during
 * construction. The constructor stores the owning frame and calls jbInit. jbInit lays out a tabbed
 * pane whose single added tab scrolls a grid of disabled fields. Then, only when the global
 * current diagram has a model, it asks a ProcessMonitor for the instance whose ID Globaldata
 * holds. The returned string array supplies the name, a numeric state turned into a localized
 * label, the values shown as start and end time, and a user key that getUserName resolves with a
 * second query on the same kind of connection. The OK button disposes the frame passed to the
 * constructor.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.GMModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ModelHeader;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * All widgets are created by field initializers before the constructor body runs, so jbInit only
 * configures, places and fills objects that already exist.
 */
public class ProcessExamplePanel extends JPanel
{
  /**
   * Set in jbInit from the global current diagram; the panel uses it only as a null test that
   * decides whether any process data is fetched at all.
   */
  WorkflowProcessModel curProcessModel = null;
  private String modelName = "";
  private String processName = "";
  GMModel modelHandle=null;
  ModelHeader modelHeader=null;

  private ServletConnection con;


  /**
   * The frame made here is replaced in the constructor by the caller's frame;
   * jButton_Ok_actionPerformed disposes whichever frame this field holds, so the panel should be
   * given the frame it is shown in.
   */
  JFrame thisFrame = new JFrame();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JButton jButton_Ok = new JButton();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel_CommonInfo = new JPanel();
  GridBagLayout gridBagLayout20 = new GridBagLayout();
  JPanel jPanel31 = new JPanel();
  GridBagLayout gridBagLayout21 = new GridBagLayout();

  GridBagLayout gridBagLayout27 = new GridBagLayout();
  Border border1;
  TitledBorder titledBorder1;
  Border border2;
  TitledBorder titledBorder2;
  Border border3;
  TitledBorder titledBorder3;

  JPanel jPanel2 = new JPanel();
  GridBagLayout gridBagLayout32 = new GridBagLayout();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel17 = new JPanel();
  GridBagLayout gridBagLayout40 = new GridBagLayout();
  GridBagLayout gridBagLayout41 = new GridBagLayout();
  JLabel jLabel2112 = new JLabel();
  JLabel jLabel2113 = new JLabel();
  JTextField jTextField_ParticipantName = new JTextField();
  JTextField jTextField_ParticipantId = new JTextField();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTextArea jTextArea_PaticipentExpression = new JTextArea();
  JScrollPane jScrollPane3 = new JScrollPane();
  JPanel jPanel4 = new JPanel();
  JTextField jTextField_ProcessType = new JTextField();
  JLabel jLabel24 = new JLabel();

  JLabel jLabel23 = new JLabel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel jLabel21 = new JLabel();
  JLabel jLabel20 = new JLabel();
  GridBagLayout gridBagLayout11 = new GridBagLayout();

  JPanel jPanel15 = new JPanel();
  JPanel jPanel_Priority = new JPanel();
  GridBagLayout gridBagLayout31 = new GridBagLayout();
  JLabel jLabel310 = new JLabel();
  JTextField start_Person = new JTextField();
  Border border4;
  Border border5;
  Border border6;
  Border border7;
  JList jList_Participant = new JList();
  JList jList_ProcessInPara = new JList();
  JList jList_ProcessOutPara = new JList();
  JTextArea jTextArea_Expression = new JTextArea();
  JLabel jLabel7 = new JLabel();
  JTextField valid_EndTime = new JTextField();
  JTextField valid_StartTime = new JTextField();
  JTextField process_CurrentState = new JTextField();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField_ProcessName = new JTextField();

  //Construct the panel
  public ProcessExamplePanel(JFrame frame)
  {
    thisFrame = frame;
    // Any exception thrown out of jbInit, such as a state value that is not an integer, is printed
    // here and construction still completes, leaving the panel with whatever was set before the
    // failure.
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  //Component initialization
  void jbInit() throws Exception
  {
    // Four identical etched borders with a mid-grey shadow; of these, border7 is later set on
    // jPanel2.
    border4 = BorderFactory.createEtchedBorder(
        Color.white, new Color(134, 134, 134));
    border5 = BorderFactory.createEtchedBorder(
        Color.white, new Color(134, 134, 134));
    border6 = BorderFactory.createEtchedBorder(
        Color.white, new Color(134, 134, 134));
    border7 = BorderFactory.createEtchedBorder(
        Color.white, new Color(134, 134, 134));
    this.setLayout(borderLayout1);
    // The adapter is built with this panel as its target.
    jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
      "I18N.0"));
    jButton_Ok.addActionListener(new ProcessExamplePanel_jButton_Ok_actionAdapter(this));
    jPanel_CommonInfo.setLayout(gridBagLayout27);
    jPanel31.setLayout(gridBagLayout21);
    jPanel31.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(gridBagLayout32);

    jPanel17.setLayout(gridBagLayout40);
    jPanel9.setLayout(gridBagLayout41);
    jLabel2112.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
      "I18N.1"));
    jLabel2113.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
      "I18N.2") +"ID");
    jTextArea_PaticipentExpression.setBorder(BorderFactory.createEtchedBorder());
    jTextArea_PaticipentExpression.setPreferredSize(new Dimension(40, 72));
    jTextArea_PaticipentExpression.setRows(3);
    // With the horizontal scroll bar off, content of jPanel4 wider than the viewport is clipped
    // rather than scrolled sideways.
    jScrollPane3.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane3.setAutoscrolls(true);
    // Display fields are disabled so the values filled in further down cannot be edited by the
    // user.
    jTextField_ProcessType.setEnabled(false);
    jTextField_ProcessType.setText("");
    jPanel4.setLayout(gridBagLayout2);
    jLabel21.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
      "I18N.186"));
    jLabel20.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
      "I18N.187"));
    jPanel15.setLayout(gridBagLayout11);
    jPanel_Priority.setLayout(gridBagLayout31);
    jPanel_Priority.setBorder(BorderFactory.createEtchedBorder());
    jLabel310.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
      "I18N.188"));
    start_Person.setEnabled(false);
    // Placeholder shown when no model is present; otherwise it is replaced by getUserName's
    // result, which may be an empty string.
    start_Person.setText("System");
    jPanel2.setBorder(border7);
    jTextArea_Expression.setRows(4);
    jTextArea_Expression.setEnabled(false);
    jTextArea_Expression.setBorder(BorderFactory.createEtchedBorder());
    jTextArea_Expression.setEditable(false);
    Calendar calendar1 = Calendar.getInstance();
    jLabel7.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
      "I18N.189"));
    jTextField_ParticipantId.setEditable(false);
    valid_EndTime.setEnabled(false);
    valid_StartTime.setEnabled(false);
    process_CurrentState.setEnabled(false);
    // Integer.MAX_VALUE in both directions removes any upper size bound for this field.
    process_CurrentState.setMaximumSize(new Dimension(2147483647, 2147483647));
    jTextField_ParticipantName.setEnabled(false);
    jTextField_ParticipantName.setEditable(false);
    jList_Participant.setEnabled(false);
    jTabbedPane1.setFont(new Font("Serif", 0, 12));
    jLabel1.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
      "I18N.190"));
    jTextField_ProcessName.setEnabled(false);
    jTextField_ProcessName.setText("");
    // The tabbed pane fills the centre and jPanel1 sits along the bottom edge.
    this.add(jTabbedPane1, BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton_Ok, null);
    // jPanel15 spans rows 0 and 1 of jPanel4 and stretches horizontally; the internal padding of
    // 50 adds to its height.
    jPanel4.add(jPanel15, new GridBagConstraints(0, 0, 1, 2, 1.0, 0.0
                                                 , GridBagConstraints.SOUTH,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 5, 0, 5), 0, 50));
    // A Swing component has one parent, so adding jButton_Ok to jPanel4 here takes it out of
    // jPanel1; the button ends up in row 3 of jPanel4, under the priority panel inside the
    // scrolled tab, and jPanel1 is left empty.
    jPanel4.add(jButton_Ok, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.SOUTH,
                                                   GridBagConstraints.NONE,
                                                   new Insets(0, 0, 0, 0), 0,
                                                   0));
    // Row 2 of jPanel4 with 16 pixels above; the negative internal padding of -45 makes the
    // priority panel shorter than its preferred height.
    jPanel4.add(jPanel_Priority,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(16, 0, 0, 0), 0, -45));
    // jPanel15 is a five-row grid: row 0 jLabel1 with the process name, row 1 jLabel7 with the
    // current state, row 2 jLabel20 with the start time, row 3 jLabel21 with the end time, row 4
    // jLabel310 with the start person; labels sit in column 0 and fields start at column 1 or 2.
    jPanel15.add(jLabel21, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 4, 5), 0, 7));
    // jLabel20 spans columns 0 and 1, which is why valid_StartTime in this row starts at column 2
    // rather than 1.
    jPanel15.add(jLabel20, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 5, 1, 0), 0, 7));
    jPanel15.add(jLabel7, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(1, 5, 3, 5), 0, 8));
    jPanel15.add(valid_EndTime, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    jPanel15.add(process_CurrentState,
                 new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 0, 0, 0), 0, 0));
    jPanel15.add(valid_StartTime, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    // Anchored east with a 19-pixel left inset; start_Person starts at column 2, leaving column 1
    // of this row empty.
    jPanel15.add(jLabel310, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.EAST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(3, 19, 6, 1), 4,
                                                   0));
    jPanel15.add(start_Person, new GridBagConstraints(2, 4, 2, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 5, 0), 0, 0));
    jPanel15.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));
    jPanel15.add(jTextField_ProcessName,
                 new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 0, 0, 0), 0, 0));
    // The only tab added; its content is jScrollPane3, whose viewport holds jPanel4.
    jTabbedPane1.add(jPanel_CommonInfo,
                     I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
                                         "I18N.7"));
    jPanel_CommonInfo.add(jScrollPane3, new GridBagConstraints(0, 0, 1, 1, 1.0,
        1.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    jScrollPane3.getViewport().add(jPanel4, null);
    // jPanel2 gets jPanel17, with the participant name and ID labels over their fields, in row 0,
    // and jPanel9, holding the scrolled expression area, in row 2 with full stretch.
    jPanel2.add(jPanel9, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(0, 0, 0, 0), 0, 0));
    jPanel9.add(jScrollPane2,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 0, 0));
    // The expression area was made disabled and non-editable above, so it only displays text; its
    // four rows set its preferred height in the scroll pane.
    jScrollPane2.getViewport().add(jTextArea_Expression, null);
    jPanel2.add(jPanel17, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 0, 0, 0), 0, 0));
    jPanel17.add(jLabel2112,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 0, 0, 0), 0, 0));
    jPanel17.add(jLabel2113,
                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 0, 0, 0), 0, 0));
    jPanel17.add(jTextField_ParticipantName,
                 new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 0, 0, 0), 0, 0));
    jPanel17.add(jTextField_ParticipantId,
                 new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 0, 0, 0), 0, 0));


    // Globals must already hold a current diagram; a null model skips all remote calls and leaves
    // the placeholder values in place.
    curProcessModel = Globals.getCurDiagram().getModel();


    if(curProcessModel != null)
    {
      // The enactment API string picks which ProcessMonitor connection is used, and the instance
      // ID comes from the same global data.
      String enactmentAPI = Globaldata.getEnactmentAPI();
      String [] processIn=null;
      try
      {
        ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
        processIn = controller.getProcessInsObject(Globaldata.getMonitorProcessInsID());

      }
      catch (Exception e)
      {
          System.out.println(e.getMessage());
      }
      // processIn is read by position: 0 the name, 5 the numeric state, 2 and 3 the values shown
      // as start and end time, and 4 the user key passed to getUserName.
      jTextField_ProcessName.setText(processIn[0]);

       // Codes 1 to 6 map in order to keys I18N.8 to I18N.13, so "4" gives I18N.11; any other
       // integer leaves the state field empty, and a non-integer throws NumberFormatException,
       // which ends jbInit and is printed by the constructor.
       int state = Integer.parseInt(processIn[5]);
       String sta="";
       if(state==1){sta = I18NTools.getString(
            "com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
            "I18N.8");
             }
       else if(state==2){sta = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
             "I18N.9");
       }
       else if(state==3){sta = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
        "I18N.10");
       }
       else if(state==4){sta = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
        "I18N.11");
       }
       else if(state==5){sta = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
        "I18N.12");
       }
       else if(state==6){sta = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
        "I18N.13");
       }
       process_CurrentState.setText(sta);
       valid_StartTime.setText(processIn[2]);
      valid_EndTime.setText(processIn[3]);
      // Makes a second remote query; start_Person shows an empty string when no name comes back
      // for the key.
      start_Person.setText(getUserName(processIn[4]));
    }


  }

  /**
   * Opens the panel in its own 500 by 440 frame; the panel still reads the global diagram and
   * monitor data, so what it shows depends on that state.
   */
  public static void main(String[] args)
  {
    JFrame frame = new JFrame(I18NTools.getString(
        "com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
        "I18N.24"));
    frame.getContentPane().add(new ProcessExamplePanel(frame));
    frame.setSize(500, 440);
    frame.show();
  }

  void jButton_Ok_actionPerformed(ActionEvent e)
  {

    // Disposes the frame given to the constructor, which closes the whole window and not only this
    // panel.
    thisFrame.dispose();
  }

  void jButton_Help_actionPerformed(ActionEvent e)
  {

  }

  void jScrollBar_StartYear_adjustmentValueChanged(AdjustmentEvent e)
  {

  }

  void jScrollBar_EndYear_adjustmentValueChanged(AdjustmentEvent e)
  {

  }

  void jButton_AddVariable_actionPerformed(ActionEvent e)
  {

  }

  void jButton_RemoveVariable_actionPerformed(ActionEvent e)
  {

  }

  /**
   * Like the other add and remove handlers here, this is what the matching
   * ProcessExamplePanelNew_..._actionAdapter calls, passing its ActionEvent on unchanged.
   */
  void jButton_AddGlobalDataType_actionPerformed(ActionEvent e)
  {

  }

  void jButton_RemoveGlobalDataType_actionPerformed(ActionEvent e)
  {

  }

  void jTable_GlobalDataType_mousePressed(MouseEvent e)
  {

  }

  void jButton_AddGlobalData_actionPerformed(ActionEvent e)
  {
  }

  void jButton_RemoveGlobalData_actionPerformed(ActionEvent e)
  {

  }

  void jButton_AddAllAllowGlobalData_actionPerformed(ActionEvent e)
  {

  }

  void jButton_RemoveAllowGlobalData_actionPerformed(ActionEvent e)
  {

  }

  void jButton_AddAllowGlobalData_actionPerformed(ActionEvent e)
  {

  }

  void jButton_RemoveAllAllowGlobalData_actionPerformed(ActionEvent e)
  {

  }

  void jButton_AddInPara_actionPerformed(ActionEvent e)
  {

  }

  void jButton_RemoveInPara_actionPerformed(ActionEvent e)
  {

  }

  void jButton_AddAllInPara_actionPerformed(ActionEvent e)
  {

  }

  void jButton_RemoveAllInPara_actionPerformed(ActionEvent e)
  {

  }

  void jButton_AddOutPara_actionPerformed(ActionEvent e)
  {

  }

  void jButton_RemoveOutPara_actionPerformed(ActionEvent e)
  {

  }

  void jButton_AddAllOutPara_actionPerformed(ActionEvent e)
  {

  }

  void jButton_RemoveAllOutPara_actionPerformed(ActionEvent e)
  {

  }


  void jTabbedPane1_stateChanged(ChangeEvent e)
  {

    jTabbedPane1.getSelectedIndex();
  }

  /**
   * An inner, non-static class, so each instance is bound to an enclosing ProcessExamplePanel.
   */
  class SliderListener implements ChangeListener
  {

    public void stateChanged(ChangeEvent changeEvt)
    {

    }
  }


  void start_Person_actionPerformed(ActionEvent e)
  {

  }

  void process_CurrentState_actionPerformed(ActionEvent e)
  {

  }

  /**
   * Looks up a name for a user key with one SQL query through the ProcessMonitor and returns the
   * first column of the first row, or an empty string when that cell is null, the result has no
   * rows, or any exception is thrown inside the try.
   */
  public String getUserName(String username) {
    Object [][] object = null;
    Object returnObject = null;
    // username must be non-null, because trim runs before the try and a null would throw out of
    // this method; surrounding spaces are removed, so " ann " is matched as ann.
    String uname = "";
    // quotes are doubled so the name cannot break out of the SQL literal
    String inpString = "select UNAME from T_USERTABLE where USERNAME='" +
        username.trim().replace("'", "''") + "'";
    String enactmentAPI = Globaldata.getEnactmentAPI();
    try {
      ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
      object = controller.getSql(inpString);
      // Only the first row and column are used; an empty result throws
      // ArrayIndexOutOfBoundsException, which is caught below, so the method returns the empty
      // string.
      returnObject = object[0][0];
      if (returnObject != null) {
        uname = returnObject.toString();
      }
    } catch (Exception e) {
      // Failures are only printed, so callers cannot tell a failed query from a user without a
      // stored name.
      System.out.println(e.getMessage());
    }
    return uname;
  }
}
