/*
 * Lets the user edit the virtual-group entries of the activity held by an ActivityPropertyPanel,
 * with a form on top, a sortable table below, and buttons to add, modify and delete entries. Each
 * add, modify or delete is applied twice: once to the table's DefaultTableModel and once to the
 * ArrayList returned by curActivityModel.getVirtualGroupModel(). The two are tied together only by
 * the serial number in column 4, which getPosFromList maps back to a list index. Participant,
 * variable and function choices stay in fields and widgets until the add or modify handler copies
 * them into a VirtualGroupModel. User-defined functions are fetched from the server as a
 * key-to-description map each time they are needed, shown by description and stored by key.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.process.processdefinitionclient.common.TableSorter;
import com.garridex.calnero.process.processdefinitionclient.common.ValidateUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.VirtualGroupModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionserver.PDSStringMap;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * The panel keeps its ActivityPropertyPanel for its whole life. Nearly every handler reads
 * curActivityModel, curProcessModel or activityType through it, and the constructor dereferences
 * it at once.
 */
public class VirtualGroupPanel extends JPanel
{
  /**
   * Whether the table was editing at the previous property-change event;
   * participantTable_propertyChange compares it with isEditing() to spot the start and the end of
   * a cell edit.
   */
  private boolean lastState = false;
  /**
   * Serial-number text captured when a cell edit starts; it is used to restore the cell and to
   * find the model entry when the edit ends.
   */
  private String oldValue = null;
  /**
   * Entry being built by addButton_actionPerformed; it is replaced on each add and set to null
   * when the parallel-group limit rejects it.
   */
  private VirtualGroupModel virtualGroupModel = null;
  /**
   * Static, so shared by every instance; it takes the participant text just before the participant
   * dialog opens.
   */
  private static String participantScript;
  String applicationId = "";
  /**
   * Id of the participant last chosen in the dialog or loaded from a clicked row; add and modify
   * copy it into the model, and the reset button does not clear it.
   */
  String participantId = "";
  /**
   * Starts at 1 and is stored as a string in the model and in table column 3.
   */
  int participantType = 1;
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  /**
   * Copied from the ActivityPropertyPanel in setActivityPropertyPanel and passed to both selection
   * dialogs.
   */
  String modelName = "";
  String processName = "";
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridLayout gridLayout1 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JTextField participant = new JTextField();
  JButton selectParticipant = new JButton();
  JButton resetParticipant = new JButton();
  JLabel jLabel2 = new JLabel();
  JTextField completePercentRatio = new JTextField();
  JCheckBox variable = new JCheckBox();
  JButton selVariable = new JButton();
  JLabel jLabel3 = new JLabel();
  JTextField virtualGroupName = new JTextField();
  JButton modifyButton = new JButton();
  JButton deleteButton = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Five column headers; the constructor and addButton fill each row in the same order: group
   * name, participant name, completion percent, participant type, serial number.
   */
  String[] extitleName =
      {I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.01"),//$NON-NLS-1$ //$NON-NLS-2$
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.02"),//$NON-NLS-1$ //$NON-NLS-2$
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.03"),//$NON-NLS-1$ //$NON-NLS-2$
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.04"),//$NON-NLS-1$ //$NON-NLS-2$
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.05")};//$NON-NLS-1$ //$NON-NLS-2$
  /**
   * Holds the rows in insertion order; the JTable shows them through tableSorter, so view and
   * model row indexes may differ once the user sorts.
   */
  DefaultTableModel tableModel = null;
  TableSorter tableSorter = null;
  JTable participantTable = null;
  JButton addButton = new JButton();
  ActivityPropertyPanel activityPropertyPanel = null;
  JPanel jPanel3 = new JPanel();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JRadioButton serial = new JRadioButton();
  JRadioButton ps = new JRadioButton();
  JRadioButton simple = new JRadioButton();
  ButtonGroup buttonGroup2 = new ButtonGroup();
  JLabel jLabel_Percent = new JLabel("%");//$NON-NLS-1$

  /**
   * Eleven built-in function labels; the selected index is stored as the function index, with flag
   * "0" for index 0 and flag "1" for any other.
   */
  String[] functionType =
      {I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun0"),//$NON-NLS-1$ //$NON-NLS-2$
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun1"),//$NON-NLS-1$ //$NON-NLS-2$
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun2"),//$NON-NLS-1$ //$NON-NLS-2$
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun3"),//$NON-NLS-1$ //$NON-NLS-2$
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun4"),//$NON-NLS-1$ //$NON-NLS-2$
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun5"),//$NON-NLS-1$ //$NON-NLS-2$
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun6"),//$NON-NLS-1$ //$NON-NLS-2$
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun7"),//$NON-NLS-1$ //$NON-NLS-2$
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun8"),//$NON-NLS-1$ //$NON-NLS-2$
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun9"),//$NON-NLS-1$ //$NON-NLS-2$
                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fun10")};//$NON-NLS-1$ //$NON-NLS-2$
  int[] functionValue =
    {0,1,2,3,4,5,6,7,8,9,10};
  JComboBox jComboBox_function = new JComboBox(functionType);

  String UserDefFun = "";
  /**
   * Despite its name this is a radio button; with jLabel_function it forms buttonGroupOfUserFun,
   * so choosing one deselects the other and the change listeners enable the matching combo box.
   */
  JRadioButton jLabel_UserDefFun = new JRadioButton();
  JComboBox jComboBox_UserDefFun = new JComboBox();
  JRadioButton jLabel_function = new JRadioButton();
  ButtonGroup buttonGroupOfUserFun = new ButtonGroup();
  public VirtualGroupPanel(ActivityPropertyPanel activityPropertyPanel)
  {
    this.activityPropertyPanel = activityPropertyPanel;
    ArrayList list = this.activityPropertyPanel.curActivityModel.
        getVirtualGroupModel();
    int actType = activityPropertyPanel.curActivityModel.getActivityType();
    // Activity types 14, 15 and 16 preselect the simple, parallel and serial radios; any other
    // value leaves all three unselected.
    if (actType == 14)
    {
      simple.setSelected(true);
    }
    else if (actType == 15)
    {
      ps.setSelected(true);
    }
    else if (actType == 16)
    {
      serial.setSelected(true);
    }
    // One row per list entry in list order, so at start row i matches list index i; the serial
    // number becomes text because every cell holds a string.
    String[][] dataList = new String[list.size()][5];
    VirtualGroupModel vgModel = null;
    int len = list.size();
    for (int i = 0; i < len; i++)
    {
      vgModel = (VirtualGroupModel) list.get(i);
      dataList[i][0] = vgModel.getName();
      dataList[i][1] = vgModel.getParticipantName();
      dataList[i][2] = vgModel.getCompletePercent();
      dataList[i][3] = vgModel.getParticipantType();
      dataList[i][4] = String.valueOf(vgModel.getSerialNo());
    }
    // Only the serial-number column can be edited in place; participantTable_propertyChange checks
    // and applies that edit.
    this.tableModel = new DefaultTableModel(dataList, extitleName)
    {
        public boolean isCellEditable(int row, int column)
        {
          if (column == 4)
            return true;
          else
            return false;
        }
      };
    this.tableSorter = new TableSorter(this.tableModel);
    this.participantTable = new JTable(this.tableSorter);
    // jbInit needs participantTable already built because it attaches listeners to it; any
    // exception there is printed and construction continues.
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    this.tableSorter.setTableHeader(this.participantTable.getTableHeader());
  }

  /**
   * Lays out the form and the table, wires every listener, fills the user-defined function list
   * from the server and picks the initial function radio.
   */
  void jbInit() throws Exception
  {
    // Two rows and one column: jPanel2, the form, is added first and takes the top half; jPanel1,
    // the table, takes the bottom.
    this.setLayout(gridLayout1);
    GridBagConstraints gridBagConstraint = new GridBagConstraints();
    jPanel1.setLayout(borderLayout1);
    jPanel2.setLayout(gridBagLayout3);
    gridBagConstraint.gridx = 0;
    gridBagConstraint.gridy = 0;
    gridBagConstraint.gridy = gridBagConstraint.gridx + 1;
    gridLayout1.setColumns(1);
    gridLayout1.setRows(2);
    gridLayout1.setVgap(5);
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.06"));//$NON-NLS-1$ //$NON-NLS-2$
    selectParticipant.setActionCommand("selParticipant");//$NON-NLS-1$
    selectParticipant.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.07"));//$NON-NLS-1$ //$NON-NLS-2$
    selectParticipant.addActionListener(new
        VirtualGroupPanel_selectParticipant_actionAdapter(this));
    resetParticipant.setActionCommand("clearParticipant");//$NON-NLS-1$
    resetParticipant.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.08"));//$NON-NLS-1$ //$NON-NLS-2$
    resetParticipant.addActionListener(new
        VirtualGroupPanel_resetParticipant_actionAdapter(this));
    // Read-only; the text changes only through the dialog, a table click or the reset button.
    participant.setEditable(false);
    participant.setText("");//$NON-NLS-1$

    jLabel_function.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.function"));//$NON-NLS-1$ //$NON-NLS-2$
    jComboBox_function.setMinimumSize(new Dimension(35, 22));
    jComboBox_function.setPreferredSize(new Dimension(35, 22));
    jComboBox_function.setActionCommand("comboBoxChanged");//$NON-NLS-1$
    jComboBox_function.setSelectedIndex(0);
    jComboBox_function.addActionListener(new ActionListener()
                                        {
      public void actionPerformed(ActionEvent e)
      {
        jComboBox_function_actionPerformed(e);
      }
    });

    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.09"));//$NON-NLS-1$ //$NON-NLS-2$
    variable.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.10"));//$NON-NLS-1$ //$NON-NLS-2$
    selVariable.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.11"));//$NON-NLS-1$ //$NON-NLS-2$
    selVariable.addActionListener(new
        VirtualGroupPanel_selVariable_actionAdapter(this));
    completePercentRatio.setText("");//$NON-NLS-1$
    jLabel3.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.12"));//$NON-NLS-1$ //$NON-NLS-2$
    virtualGroupName.setText("");//$NON-NLS-1$
    modifyButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.13"));//$NON-NLS-1$ //$NON-NLS-2$
    modifyButton.addActionListener(new
                                   VirtualGroupPanel_modifyButton_actionAdapter(this));
    deleteButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.14"));//$NON-NLS-1$ //$NON-NLS-2$
    deleteButton.addActionListener(new
                                   VirtualGroupPanel_deleteButton_actionAdapter(this));
    addButton.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.15"));//$NON-NLS-1$ //$NON-NLS-2$
    addButton.addActionListener(new VirtualGroupPanel_addButton_actionAdapter(this));
    participantTable.addMouseListener(new
                                      VirtualGroupPanel_participantTable_mouseAdapter(this));
    participantTable.addPropertyChangeListener(new
        VirtualGroupPanel_participantTable_propertyChangeAdapter(this));
    serial.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.16"));//$NON-NLS-1$ //$NON-NLS-2$
    serial.addActionListener(new VirtualGroupPanel_serial_actionAdapter(this));
    ps.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.17"));//$NON-NLS-1$ //$NON-NLS-2$
    ps.addActionListener(new VirtualGroupPanel_ps_actionAdapter(this));
    simple.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.18"));//$NON-NLS-1$ //$NON-NLS-2$
    simple.addActionListener(new VirtualGroupPanel_simple_actionAdapter(this));

    this.add(jPanel2, null);
    jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                new Insets(0, 0, 0, 5), 0, 0));
    jPanel2.add(participant, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                    new Insets(0, 10, 0, 10), 30, 0));
    jPanel2.add(selectParticipant, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                          new Insets(0, 5, 0, 5), 0, 0));
    jPanel2.add(resetParticipant, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                         new Insets(0, 0, 0, 10), 0, 0));
    jPanel2.add(jLabel_function, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                        new Insets(0, 0, 0, 1), 0, 0));
    jPanel2.add(jComboBox_function, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                           new Insets(0, 10, 0, 10), 0, 0));


    jPanel2.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                ,GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                new Insets(0, 0, 0, 1), 0, 0));
    jPanel2.add(completePercentRatio, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                             new Insets(0, 10, 0, 10), 0, 0));
    jPanel2.add(jLabel_Percent, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                       new Insets(0, 0, 0, 0), 0, 0));

    jPanel2.add(variable, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                 new Insets(0, 5, 0, 5), 0, 0));
    jPanel2.add(selVariable, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                    new Insets(0, 5, 0, 5), 0, 0));
    // Adding jPanel1 here, after jPanel2, puts it in the second grid row; the remaining form
    // widgets still go into jPanel2.
    this.add(jPanel1, null);
    jPanel2.add(jLabel3, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                ,GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.add(virtualGroupName, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                         new Insets(0, 10, 0, 10), 0, 0));
    jPanel2.add(modifyButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                     new Insets(5, 22, 0, 6), 0, 0));
    jPanel2.add(deleteButton, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                     new Insets(5, 30, 0, 6), 0, 0));
    jPanel2.add(addButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                  new Insets(5, 31, 0, 16), 0, 0));
    jPanel2.add(jPanel3, new GridBagConstraints(0, 6, 4, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(simple, null);
    jPanel3.add(ps, null);
    jPanel3.add(serial, null);
    jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);
    jScrollPane1.getViewport().add(participantTable, null);

    // Grouping makes the three activity-type radios mutually exclusive.
    buttonGroup1.add(simple);
    buttonGroup1.add(ps);
    buttonGroup1.add(serial);

    this.jLabel_UserDefFun.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.userdeffunction"));//$NON-NLS-1$ //$NON-NLS-2$
    this.buttonGroupOfUserFun.add(jLabel_function);
    this.buttonGroupOfUserFun.add(jLabel_UserDefFun);
    this.jLabel_function.setEnabled(true);
    // Combo items are the map's descriptions in HashMap iteration order, with null values skipped;
    // if the server call fails, the map is empty and so is the combo.
    HashMap map = getMapOfUserDefFun();
    Iterator iter = map.entrySet().iterator();
    while (iter.hasNext())
    {
      Map.Entry entry = (Map.Entry) iter.next();
      if (entry.getValue() != null)
        jComboBox_UserDefFun.addItem((String) entry.getValue());
    }

    // Reads the model of the first component of the current diagram rather than curActivityModel,
    // and requires that component to be a PDCActivityView.
    AbstractComponent[] curComponent = Globals.getCurDiagram().getCurComponents();
    PDCActivityView curActivity = (PDCActivityView)curComponent[0];
    ActivityModel curActivityModel = curActivity.getModel();
    curActivityModel.getUserDefFun();
    // Compares strings by content, so this is true whenever both getters return an empty string.
    if("".equals(curActivityModel.getFunctionIndex()) &&"".equals(curActivityModel.getUserDefFun()))//$NON-NLS-1$ //$NON-NLS-2$
    {
      this.jLabel_UserDefFun.setSelected(false);
      this.jLabel_function.setSelected(true);
    }
    jComboBox_UserDefFun.setBounds(new Rectangle(29, 86, 314, 23));
    jPanel2.add(jLabel_UserDefFun,
                            new GridBagConstraints(3, 1, 1, 1, 0, 0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 7, 0));
    jPanel2.add(jComboBox_UserDefFun,
                            new GridBagConstraints(4, 1, 1, 1, 0, 0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 7, 0));
    // The change listeners are attached only after the initial radio selection above, so that
    // selection does not run the enable logic and both combos keep their default enabled state
    // until a radio changes.
    jLabel_UserDefFun.addChangeListener(new ChangeListener()
                                          {
      public void stateChanged(ChangeEvent e)
      {
        jLabel_UserDefFun_stateChanged(e);
      }
    });
    jLabel_function.addChangeListener(new ChangeListener()
                                    {
      public void stateChanged(ChangeEvent e)
      {
        jLabel_function_stateChanged(e);
      }
    });
  }


  /**
   *哈希表的返回值
   * @return HashMap
   */

  public HashMap getMapOfUserDefFun()
  {
    // Sends one COMMAND=GetUserDefFunDesc request on every call. The reply maps function keys,
    // which the add and modify handlers store, to descriptions, which the combo shows.
    HashMap hm = new HashMap();
    hm.put( "COMMAND", "GetUserDefFunDesc" );//$NON-NLS-1$ //$NON-NLS-2$
    HashMap returnMap = new HashMap();

    try
    {
      // 建立Servlet连接
      ServletConnection conn = new ServletConnection();
      conn.postData( hm );
      conn.executeCommand();
      // A null reply object yields an empty map rather than null; so does any exception, which is
      // only printed.
      if(conn.getHttpResponse().getTheObject()==null)
      {
        return returnMap;
      }
      // The reply is cast to PDSStringMap; a reply of another type throws ClassCastException,
      // which the catch below turns into the empty map.
      PDSStringMap returnObject
          = (PDSStringMap) conn.getHttpResponse().getTheObject();
      returnMap = returnObject.getReturnMap();
      return returnMap;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return returnMap;

  }


  /**
   * Runs on every change of the button's model state, such as rollover and press, but acts only
   * while the button is selected; the deselect case is left to jLabel_function_stateChanged.
   */
  void jLabel_UserDefFun_stateChanged(ChangeEvent e)
  {
    if (this.jLabel_UserDefFun.isSelected())
    {
      this.jComboBox_function.setEnabled(false);
      this.jComboBox_UserDefFun.setEnabled(true);
    }

  }

  /**
   * Mirror of jLabel_UserDefFun_stateChanged: while the built-in function radio is selected, only
   * the built-in combo stays enabled.
   */
  void jLabel_function_stateChanged(ChangeEvent e)
  {
    if (this.jLabel_function.isSelected())
    {
      this.jComboBox_UserDefFun.setEnabled(false);
      this.jComboBox_function.setEnabled(true);
    }

  }

  /**
   * Shows the panel alone in a 400 by 300 frame and exits the JVM when the window closes, passing
   * null as the ActivityPropertyPanel.
   */
  public static void main(String[] args)
  {
    JFrame frame = new JFrame();
    Container container = frame.getContentPane();
    VirtualGroupPanel virtualGroupPanel = new VirtualGroupPanel(null);
    container.add(virtualGroupPanel, java.awt.BorderLayout.CENTER);
    frame.addWindowListener(new WindowAdapter()
    {
        public void windowClosing(WindowEvent e)
        {
          System.exit(0);
        }
      });
    frame.setSize(400, 300);
    frame.setVisible(true);
  }

  /**
   * Loads the clicked row back into the form so it can be modified. Values come from
   * participantTable.getModel(), which is the sorter the table displays, so the selected view row
   * is used directly.
   */
  void participantTable_mouseClicked(MouseEvent e)
  {
    int selectRow = this.participantTable.getSelectedRow();
    TableModel tableModel = this.participantTable.getModel();
    String vgName = (String)tableModel.getValueAt(selectRow, 0);
    String parName = (String)tableModel.getValueAt(selectRow, 1);
    String percentRatio = (String)tableModel.getValueAt(selectRow, 2);
    String parType = (String)tableModel.getValueAt(selectRow, 3);
    String serialValue = (String)tableModel.getValueAt(selectRow, 4);
    // The list entry is found by serial number, not by row index, because sorting can reorder
    // rows.
    int pos = getPosFromList(Integer.parseInt(serialValue));
    ArrayList list = this.activityPropertyPanel.curActivityModel.
        getVirtualGroupModel();
    VirtualGroupModel vgModel = (VirtualGroupModel) list.get(pos);
    this.participantId = vgModel.getParticipantId();
    // Participant id and type come from the list entry, since the row holds only the type as text
    // and no id.
    this.participantType = Integer.parseInt(vgModel.getParticipantType());
    this.participant.setText(parName);
    // When ValidateUtil.isDigital rejects the percent text, the percent is taken to be a variable
    // name and the variable box is ticked; otherwise the box is cleared.
    boolean isDigital = ValidateUtil.isDigital(percentRatio);
    this.variable.isSelected();
    this.variable.setSelected(!isDigital);
    this.completePercentRatio.setText(percentRatio);
    this.virtualGroupName.setText(vgName);

    // Flags "0" and "1" mean a built-in function whose combo index is the stored function index,
    // which must parse as an integer from 0 to 10.
    if (vgModel.getFunctionFlag().equals("1")||vgModel.getFunctionFlag().equals("0"))//$NON-NLS-1$ //$NON-NLS-2$
    {
      this.jComboBox_function.setSelectedIndex(Integer.
                                                 parseInt(vgModel.getFunctionIndex()));
      this.jLabel_function.setSelected(true);
    }
    // Flag "2" means a user-defined function: its key is looked up in a freshly fetched map to
    // find the description to select. A description not in the combo leaves the combo's selection
    // unchanged, and any other flag leaves both radios as they were.
    if(vgModel.getFunctionFlag().equals("2"))//$NON-NLS-1$
    {
      HashMap returnMap = getMapOfUserDefFun();
      String descption = (String)returnMap.get(vgModel.getUserDefFun());
      this.jComboBox_UserDefFun.setSelectedItem(descption);
      this.jComboBox_function.setSelectedIndex(0);
      this.jLabel_UserDefFun.setSelected(true);
    }
  }

  /**
   * Handles in-place edits of the serial-number column. JTable fires property changes for many
   * reasons, so the method reacts only when isEditing() differs from lastState.
   */
  void participantTable_propertyChange(PropertyChangeEvent e)
  {
    String newValue = null;
    JTable table = (JTable) e.getSource();
    int editrow = table.getEditingRow();
    int editcol = table.getEditingColumn();
    boolean nowstate = table.isEditing();
    int selrow = table.getSelectedRow();
    // An edit has just started: remember the serial text of the selected row, always read from
    // column 4.
    if ( (!lastState) && (nowstate == true))
    {
      oldValue = (String) table.getValueAt(selrow, 4);
    }

    // An edit has just ended; editcol can only be the serial column because no other column is
    // editable.
    if ( (lastState == true) && (nowstate == false))
    {
      newValue = (String) table.getValueAt(editrow, editcol);
      // Input that does not parse as an integer, including empty text, is reverted to oldValue and
      // nothing else changes; lastState is updated before returning so the next edit is still
      // detected.
      try
      {
        Integer.parseInt(newValue);
      }
      catch (NumberFormatException ex)
      {
        table.setValueAt(oldValue, editrow, editcol);
        lastState = nowstate;
        return;
      }
      // The list entry is located by the old serial, before anything is overwritten.
      int pos = getPosFromList(Integer.parseInt(oldValue));

      System.out.println("目前为需要处理的状态");
      System.out.println("pos=" + pos);
      System.out.println("oldValue=" + oldValue);
      System.out.println("newValue=" + newValue);

      int rowCount = table.getRowCount();
      int value = 0;
      boolean find = false;
      // Rejects a serial already used by another row. Example: rows 1, 2 and 3; changing 2 to 3
      // hits the third row, shows a message and puts 2 back, while changing 2 to 5 finds no clash.
      for (int i = 0; i < rowCount; i++)
      {
        // Both values go through Integer.parseInt; a non-numeric newValue has already been put
        // back.
        value = Integer.parseInt( (String) table.getValueAt(i, 4));
        if ( (Integer.parseInt(newValue) == value) && (editrow != i))
        {
          JOptionPane.showMessageDialog(this, I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.28"));//$NON-NLS-1$ //$NON-NLS-2$
          ArrayList list = this.activityPropertyPanel.curActivityModel.
              getVirtualGroupModel();
          table.setValueAt(oldValue, editrow, editcol);
          find = true;
          break;
        }
      }

      // With no clash, the entry that had the old serial takes the new one, keeping getPosFromList
      // in step with the table; after a clash it is set back to the old serial.
      if (!find)
      {
        ArrayList list = this.activityPropertyPanel.curActivityModel.
            getVirtualGroupModel();
        VirtualGroupModel vgModel = (VirtualGroupModel) list.get(pos);
        vgModel.setSerialNo(Integer.parseInt(newValue));
      }
      else
      {
        ArrayList list = this.activityPropertyPanel.curActivityModel.
            getVirtualGroupModel();
        VirtualGroupModel vgModel = (VirtualGroupModel) list.get(pos);
        vgModel.setSerialNo(Integer.parseInt(oldValue));
      }
    }

    // Recorded on every event, so each start and each end of an edit is seen exactly once.
    lastState = nowstate;
  }

  /**
   * Validates the form, builds a new VirtualGroupModel from it and appends it to both the table
   * model and the activity's list, with a serial one above the largest already present.
   */
  void addButton_actionPerformed(ActionEvent e)
  {
    virtualGroupModel = new VirtualGroupModel();
    String pname = this.participant.getText();
    String pcpercent = this.completePercentRatio.getText();
    boolean checkOption = this.variable.isSelected();
    String pvgname = this.virtualGroupName.getText();

    // Serials are read from tableModel, so the maximum does not depend on the sort order of the
    // view.
    int rowcount = this.tableModel.getRowCount();
    int[] orders = new int[rowcount];
    int columns = this.tableModel.getColumnCount();
    for (int i = 0; i < rowcount; i++)
    {
      orders[i] = StringUtil.parseInt( (String) this.tableModel.getValueAt(i,
          columns - 1));
    }
    String getMsg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.31");//$NON-NLS-1$ //$NON-NLS-2$


    // Three percent checks follow, each showing the same message and aborting. A fixed percent
    // must pass ValidateUtil.isDigital, text containing a dot is refused even when marked as a
    // variable, and a non-empty fixed percent must lie between 0 and 100. So "150" fails the range
    // check and "12.5" is refused.
    if ( (!checkOption) && (!ValidateUtil.isDigital(pcpercent)))
    {
     //百分比
      JOptionPane.showMessageDialog(this,getMsg);
      return;
    }
    if ( (pcpercent + "").indexOf(".") != -1)//$NON-NLS-1$
    {
      JOptionPane.showMessageDialog(this,getMsg);
      return;
    }

    if ( (checkOption == false) && (!pcpercent.equals("")))//$NON-NLS-1$
    {
      if (Integer.parseInt(pcpercent) < 0 || Integer.parseInt(pcpercent) > 100)
      {
        JOptionPane.showMessageDialog(this,getMsg);
        return;
      }
    }

    //设置函数关系
    String functionIndex;
    // A built-in function gets flag "0" for combo index 0 and "1" for any other index; if neither
    // radio is selected, no function fields are set.
    if(jLabel_function.isSelected())
    {
      functionIndex = String.valueOf(this.jComboBox_function.getSelectedIndex());
      if(jComboBox_function.getSelectedIndex() == 0)
      {
        virtualGroupModel.setFunctionFlag("0");//$NON-NLS-1$
      }
      else
      {
        virtualGroupModel.setFunctionFlag("1");//$NON-NLS-1$
      }
      virtualGroupModel.setFunctionIndex(functionIndex);
    }
    else if(jLabel_UserDefFun.isSelected())
    {
      String description = (String)jComboBox_UserDefFun.getSelectedItem();
      String className = "";//$NON-NLS-1$
      // Maps the shown description back to its key by scanning a freshly fetched map. With
      // duplicate descriptions the last match in iteration order wins; with no match the stored
      // key is empty.
      HashMap resultMap = getMapOfUserDefFun();
      Iterator iter = resultMap.entrySet().iterator();
      while(iter.hasNext())
      {
        Map.Entry entry = (Map.Entry)iter.next();
        if(entry.getValue()!= null && entry.getValue().equals(description))
        {
          className = (String)entry.getKey();
        }
      }
      virtualGroupModel.setUserDefFun(className);
      virtualGroupModel.setFunctionFlag("2");//$NON-NLS-1$
      virtualGroupModel.setFunctionIndex("0");//$NON-NLS-1$
    }

    // The id is drawn from a Random seeded with the current time and passed through Math.abs.
    long l = System.currentTimeMillis();
    Random r = new Random(l);
    virtualGroupModel.setId(Math.abs(r.nextInt()));
    virtualGroupModel.setParticipantId(this.participantId);

    virtualGroupModel.setParticipantType(String.valueOf(this.participantType));
    virtualGroupModel.setParticipantName(pname);
    virtualGroupModel.setCompletePercent(pcpercent);

    // Percent type 1 marks a variable name in the percent field, 0 a fixed number.
    virtualGroupModel.setPercentType(checkOption ? 1 : 0);
    virtualGroupModel.setName(pvgname);
    // Example: serials 1, 3 and 2 give maxvalue 3, so the new entry gets 4; an empty table gives
    // serial 1.
    int maxvalue = 0;
    for (int i = 0; i < rowcount; i++)
    {
      if (maxvalue < orders[i])
        maxvalue = orders[i];
    }
    virtualGroupModel.setSerialNo(maxvalue + 1);
    int modelId = Globals.getModelManager().getCurModel().getModelHeader().
        getId();
    int processId = this.activityPropertyPanel.curProcessModel.getId();
    // The process id is the text of the two ids joined; model 12 and process 7 give "127".
    String procid = modelId + "" + processId;//$NON-NLS-1$
    virtualGroupModel.setProcId(procid);
    virtualGroupModel.setActivityDefId(this.activityPropertyPanel.
                                       curActivityModel.getId());

    // For the parallel type an add is refused once the largest serial is 2 or more, so with
    // serials 1 and 2 a third add fails and the half-built model is dropped.
    if (this.activityPropertyPanel.activityType == ActivityModel.ASYN_ACTIVITY_GROUP_PS &&
        maxvalue >= 2)
    {
      JOptionPane.showMessageDialog(this, I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.19"));//$NON-NLS-1$ //$NON-NLS-2$
      this.virtualGroupModel = null;
      return;
    }

    // 增加VM前须判断该VM是否已经在VGL中存在
    if (hasVgModelCreated(virtualGroupModel))
    {
      JOptionPane.showMessageDialog(this, I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.20"));//$NON-NLS-1$ //$NON-NLS-2$
      return;
    }

    // The row order matches extitleName, and the list entry is appended right after the table row
    // so both grow together.
    Vector vec = new Vector(columns);
    vec.add(pvgname);
    vec.add(pname);
    vec.add(pcpercent);
    vec.add(virtualGroupModel.getParticipantType());
    vec.add(String.valueOf(maxvalue + 1));
    this.tableModel.addRow(vec);
    ArrayList virtualGroupList = this.activityPropertyPanel.curActivityModel.
        getVirtualGroupModel();
    virtualGroupList.add(virtualGroupModel);
  }

  /**
   * hasVgModelCreated
   *
   * @param vgModel VirtualGroupModel
   * @return boolean
   */
  private boolean hasVgModelCreated(VirtualGroupModel vgModel)
  {
    // A duplicate needs both the same id and the same participant name; because the new id is
    // random, a match depends on two ids coinciding.
    ArrayList virtualGroupList = this.activityPropertyPanel.curActivityModel.
        getVirtualGroupModel();
    VirtualGroupModel tempVgModel = null;
    boolean isExists = false;
    for (int i = 0, size = virtualGroupList.size(); i < size; i++)
    {
      tempVgModel = (VirtualGroupModel) virtualGroupList.get(i);
      if ( (tempVgModel.getId() == vgModel.getId()) &&
          (tempVgModel.getParticipantName().equals(vgModel.getParticipantName())))
      {
        isExists = true;
        break;
      }
    }
    return isExists;
  }

  public ActivityPropertyPanel getActivityPropertyPanel()
  {
    return activityPropertyPanel;
  }

  /**
   * Besides replacing the panel reference, copies modelName and processName for the two selection
   * dialogs; until this is called they stay empty strings.
   */
  public void setActivityPropertyPanel(ActivityPropertyPanel
                                       activityPropertyPanel)
  {
    this.activityPropertyPanel = activityPropertyPanel;
    this.modelName = this.activityPropertyPanel.modelName;
    this.processName = this.activityPropertyPanel.processName;
  }

  /**
   * Clears only the displayed name; participantId and participantType keep their previous values.
   */
  void resetParticipant_actionPerformed(ActionEvent e)
  {
    this.participant.setText("");//$NON-NLS-1$
  }

  /**
   * Opens the modal participant dialog and copies the choice into the form. The dialog gets the
   * current participant type and the global data selected in the ActivityPropertyPanel, each
   * resolved by name in the current model.
   */
  void selectParticipant_actionPerformed(ActionEvent e)
  {
    participantScript = participant.getText();
    ParticipantListDialog participantListDialog = new ParticipantListDialog(
        Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.11"), true, modelName, processName);//$NON-NLS-1$ //$NON-NLS-2$

    participantListDialog.setSize(510, 400);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the dialog; on a 1280 by 1024 screen the 510 by 400 dialog lands at 385, 312.
    int x = (d.width - participantListDialog.getSize().width) / 2;
    int y = (d.height - participantListDialog.getSize().height) / 2;
    participantListDialog.setLocation(x, y);
    participantListDialog.setModal(true);
    participantListDialog.setParticipantType(
        	participantType);
//  设置当前选择的types
    ModelGlobalData[] globalData = new ModelGlobalData[activityPropertyPanel
        .jList_SelectedGlobalData.getModel().getSize()];
    GMModel modelHandle = Globals.getModelManager().getCurModel();
    for (int i = 0; i < activityPropertyPanel.jList_SelectedGlobalData.
         getModel().getSize(); i++)
    {
      globalData[i] = ModelGlobalData.findGlobalDataByName(modelHandle,
          activityPropertyPanel.jList_SelectedGlobalData.getModel().
          getElementAt(i).toString());
    }
participantListDialog.addRowGlobalData(globalData);
    // Participant type 6 opens the dialog on its third tab.
    if (participantListDialog.getParticipantType()==6)
      participantListDialog.jTabbedPane1.setSelectedIndex(2);
    // show() on a modal dialog blocks until it closes, so the reads below see the final choice.
    participantListDialog.show();
    // A non-empty id replaces the id, name and type. For type 6 the name and type are copied even
    // without an id, and participantId then keeps its old value.
    if (participantListDialog.getParticipantId().length() > 0)
    {
      this.participantId = participantListDialog.getParticipantId();
      this.participant.setText(participantListDialog.getParticipantName());
      this.participantType = participantListDialog.getParticipantType();
    }
    if (participantListDialog.getParticipantType()==6)
    {
      this.participant.setText(participantListDialog.getParticipantName());
      this.participantType = participantListDialog.getParticipantType();
    }
  }

  /**
   * After a yes/no confirmation, deletes every selected row from the table model and the matching
   * entry from the activity's list.
   */
  void deleteButton_actionPerformed(ActionEvent e)
  {
    int selrow = this.participantTable.getSelectedRow();
    int[] selrows = this.participantTable.getSelectedRows();
    if (selrows == null || (selrows != null && selrows.length == 0))
    {
      JOptionPane.showMessageDialog(this, I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.21"));//$NON-NLS-1$ //$NON-NLS-2$
      return;
    }
    int confirmFlag = JOptionPane.showConfirmDialog(this,
        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.22"),
        		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.27"),
        // 提示框标题
        JOptionPane.YES_NO_OPTION);
    if (confirmFlag == JOptionPane.YES_OPTION) // 确定删除
    {
      // Walks the selection from the highest index down, so removing a row does not shift the
      // indexes still to be processed.
      for (int i = selrows.length; i > 0; i--)
      {
        int rowcount = this.participantTable.getRowCount();

        // The serial number is read before removeRow, because afterwards the row is gone. Table
        // indexes are view indexes, while tableModel.removeRow takes model indexes, so the view
        // row is mapped to its model row by the table's sorter.
        String serialText = this.participantTable.getValueAt(selrows[i - 1], 4).toString();
        // The list position is found by serial before any removal, so it still points at this
        // row's entry.
        int pos = getPosFromList(Integer.parseInt(serialText));
        this.tableModel.removeRow(this.tableSorter.modelIndex(selrows[i - 1]));
        ArrayList list = this.activityPropertyPanel.curActivityModel.
            getVirtualGroupModel();
        list.remove(pos);
        this.tableModel.setRowCount(rowcount - 1);
      }
    }
    else
      return;

  }

  /**
   * Linear search for the first entry with the given serial. When none matches it returns 0, the
   * same as a match at index 0, so callers act on the first entry whenever the list is non-empty.
   */
  private int getPosFromList(int serialNo)
  {
    ArrayList list = this.activityPropertyPanel.curActivityModel.
        getVirtualGroupModel();
    VirtualGroupModel vgModel = null;
    int pos = 0;
    for (int i = 0, size = list.size(); i < size; i++)
    {
      vgModel = (VirtualGroupModel) list.get(i);
      if (vgModel.getSerialNo() == serialNo)
      {
        pos = i;
        break;
      }
    }
    return pos;
  }

  /**
   * Opens the modal variable dialog with the same global data as the participant dialog. A chosen
   * entry's name becomes the percent text and ticks the variable box, so add and modify then skip
   * the digit and range tests but still apply the dot test.
   */
  void selVariable_actionPerformed(ActionEvent e)
  {
    VariableSelDialog variableSelDialog = new VariableSelDialog(
        Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.11"), true, modelName, processName);//$NON-NLS-1$ //$NON-NLS-2$

    variableSelDialog.setSize(510, 400);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    int x = (d.width - variableSelDialog.getSize().width) / 2;
    int y = (d.height - variableSelDialog.getSize().height) / 2;
    variableSelDialog.setLocation(x, y);

    variableSelDialog.setModal(true);
    ModelGlobalData[] globalData = new ModelGlobalData[activityPropertyPanel
        .jList_SelectedGlobalData.getModel().getSize()];
    GMModel modelHandle = Globals.getModelManager().getCurModel();
    for (int i = 0; i < activityPropertyPanel.jList_SelectedGlobalData.
         getModel().getSize(); i++)
    {
      globalData[i] = ModelGlobalData.findGlobalDataByName(modelHandle,
          activityPropertyPanel.jList_SelectedGlobalData.getModel().
          getElementAt(i).toString());
    }
    variableSelDialog.addRowGlobalData(globalData);
    variableSelDialog.show();
    if (variableSelDialog.getParticipantId().length() > 0)
    {
      this.completePercentRatio.setText(variableSelDialog.getParticipantName());
      this.variable.setSelected(true);
    }

  }

  /**
   * Writes the form back into the selected row and into the list entry with that row's serial; the
   * row's participant-type and serial cells are left unchanged.
   */
  void modifyButton_actionPerformed(ActionEvent e)
  {
    int selrow = this.participantTable.getSelectedRow();
    if (selrow == -1)
    {
      JOptionPane.showMessageDialog(this, I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.21"));//$NON-NLS-1$ //$NON-NLS-2$
      return;
    }

    // The same three percent checks as in addButton_actionPerformed.
    String pcpercent = this.completePercentRatio.getText();
    boolean checkOption = this.variable.isSelected();
    String getMsg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.31");//$NON-NLS-1$ //$NON-NLS-2$
    if ( (!checkOption) && (!ValidateUtil.isDigital(pcpercent)))
    {
      JOptionPane.showMessageDialog(this,getMsg);
      return;
    }
    if ( (pcpercent + "").indexOf(".") != -1)//$NON-NLS-1$
    {
      JOptionPane.showMessageDialog(this,getMsg);
      return;
    }
    if ( (checkOption == false) && (!pcpercent.equals("")))//$NON-NLS-1$
    {
      if (Integer.parseInt(pcpercent) < 0 || Integer.parseInt(pcpercent) > 100)
      {
        JOptionPane.showMessageDialog(this,getMsg);
        return;
      }
    }
    this.tableModel.setValueAt(participant.getText(), selrow, 1);
    this.tableModel.setValueAt(completePercentRatio.getText(), selrow, 2);
    this.tableModel.setValueAt(virtualGroupName.getText(), selrow, 0);
    // The serial is read after the other cells are written; column 4 is not among them, so it
    // still identifies the entry.
    int pos = getPosFromList(Integer.parseInt(this.participantTable.getValueAt(
        selrow, 4).toString()));
    ArrayList list = this.activityPropertyPanel.curActivityModel.
        getVirtualGroupModel();
    VirtualGroupModel vgModel = (VirtualGroupModel) list.get(pos);

    // A built-in choice clears the user-defined key. A user-defined choice resolves its
    // description to a key as in addButton_actionPerformed and resets the function index to "0".
    if(jLabel_function.isSelected())
    {
      String functionIndex = String.valueOf(this.jComboBox_function.getSelectedIndex());
      if (jComboBox_function.getSelectedIndex() == 0)
      {
        vgModel.setFunctionFlag("0");//$NON-NLS-1$
        vgModel.setUserDefFun("");//$NON-NLS-1$
      }
      else
      {
        vgModel.setFunctionFlag("1");//$NON-NLS-1$
        vgModel.setUserDefFun("");//$NON-NLS-1$
      }
      vgModel.setFunctionIndex(functionIndex);

    }
    else if (jLabel_UserDefFun.isSelected())
    {
       String description = (String)jComboBox_UserDefFun.getSelectedItem();
       String className = "";//$NON-NLS-1$
       HashMap resultMap = getMapOfUserDefFun();
       Iterator iter = resultMap.entrySet().iterator();
       while(iter.hasNext())
       {
         Map.Entry entry = (Map.Entry)iter.next();
         if(entry.getValue()!= null && entry.getValue().equals(description))
         {
           className = (String)entry.getKey();
         }
       }
       vgModel.setUserDefFun(className);
       vgModel.setFunctionFlag("2");//$NON-NLS-1$
       vgModel.setFunctionIndex("0");//$NON-NLS-1$

    }

    // Participant id and type come from the fields last set by the dialog or by a row click, not
    // from the table.
    vgModel.setParticipantName(participant.getText());
    vgModel.setCompletePercent(this.completePercentRatio.getText());
    vgModel.setName(this.virtualGroupName.getText());
    vgModel.setParticipantType(String.valueOf(this.participantType));
    vgModel.setParticipantId(this.participantId);
    vgModel.setPercentType(this.variable.isSelected() == true ? 1 : 0);

  }

  /**
   * Writes the simple-group constant both to the activity model and to the ActivityPropertyPanel's
   * activityType, which addButton_actionPerformed reads for the parallel limit; nothing happens
   * unless the radio is selected.
   */
  void simple_actionPerformed(ActionEvent e)
  {
    if (this.simple.isSelected())
    {
      this.activityPropertyPanel.curActivityModel.setActivityType(ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE);
      this.activityPropertyPanel.activityType = ActivityModel.ASYN_ACTIVITY_GROUP_SIMPLE;
    }

  }

  /**
   * Same pattern for the parallel type; once set, addButton_actionPerformed refuses entries when
   * the largest serial is already 2 or more.
   */
  void ps_actionPerformed(ActionEvent e)
  {
    if (this.ps.isSelected())
    {
      this.activityPropertyPanel.curActivityModel.setActivityType(ActivityModel.ASYN_ACTIVITY_GROUP_PS);
      this.activityPropertyPanel.activityType = ActivityModel.ASYN_ACTIVITY_GROUP_PS;
    }

  }

  /**
   * Same pattern for the serial type, writing the model and the panel field together so both stay
   * in step.
   */
  void serial_actionPerformed(ActionEvent e)
  {
    if (this.serial.isSelected())
    {
      this.activityPropertyPanel.curActivityModel.setActivityType(ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL);
      this.activityPropertyPanel.activityType = ActivityModel.ASYN_ACTIVITY_GROUP_SERIAL;
    }

  }

void jComboBox_function_actionPerformed(ActionEvent e) {

}


}
