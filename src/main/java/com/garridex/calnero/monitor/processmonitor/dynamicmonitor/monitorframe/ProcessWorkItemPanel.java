/*
 * Shows, in a modal dialog, the work items of the one activity view selected in the current
 * monitor diagram, and lets the user complete or reassign one of them. The field initializer for
 * relatedData calls getData while the object is being built. getData queries the ProcessMonitor
 * for live or history work items and turns each into ten display cells. It also sets the flags
 * NOW_INSTANCE, NO_WORK_ITEM and IF_CMPETITION, and jbInit later reads them to pick the table
 * headers, the buttons and the colouring. A mouse click stores the selected row's work item id in
 * workItemId, which the complete and reassign handlers parse and send back to the monitor.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import I18N.I18NTools;

import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.AbstractComponent;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionserver.PDSFormListInfo;
import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Modal dialog whose contents are fixed at construction. Its table data comes from the field
 * initializers, and its layout comes from jbInit, called by the no-argument constructor.
 */
public class ProcessWorkItemPanel extends JDialog {

    /**
     * Resource base name passed to every I18NTools.getString lookup in this class.
     */
    private static final String RES = "com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe";

    //定义对象
    JPanel panel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * getData sets these flags while the relatedData initializer runs, so they must stay declared
     * above relatedData. A field initializer placed after it would overwrite the value with false
     * before jbInit reads it.
     */
    boolean NOW_INSTANCE = false;
    boolean NO_WORK_ITEM = false;
    boolean IF_CMPETITION = false;
    /**
     * Id of the selected work item as text; an empty string means no row is selected, and both
     * action handlers check for that.
     */
    String workItemId = "";
    /**
     * Assigned in getData to the monitor connection it opened, and reused by the complete and
     * reassign handlers.
     */
    ProcessMonitor workItemController;
    /**
     * Name chosen in the reassignment dialog; the complete handler also passes it to
     * chooseNextActivity.
     */
    String performer = "";
    /**
     * Taken from index 10 of the activity object in getData and sent as the operator when
     * reassigning.
     */
    String operator = "";
    //重写数据库查询时用
    private static final String workItemFields = "workItem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name,activity_ins_id,activity_ins_name,type,created_time,participant,start_time,time_unit,time_limit,attachment_id,form_id,app_id,activity_list,completed_time,description,state,prestate";
    /**
     * State codes for initial and running work items; getWorkItem keeps only rows in these states.
     */
    public static final String WORKITEM_INITIAL = "1";
    public static final String WORKITEM_RUNNING = "2";
    /**
     * Type codes for hand and hand-competing work items, also used by the getWorkItem filter; they
     * compare against the type column, not the state column.
     */
    public static final String HAND_COMPETE_WORKITEM = "2";
    public static final String HAND_WORKITEM = "1";
    /**
     * Positions in a work item row, as laid out by workItemFields. AWAKE is the extra column added
     * by addAwakeToWorkItem.
     */
    public static final int CREATED_TIME = 9;
    public static final int TIME_UNIT = 12;
    public static final int TIME_LIMIT = 13;
    public static final int AWAKE = 22;

    /**
     * Static, so one value is shared by every dialog. When true, completing a type-4 activity
     * skips chooseNextActivity.
     */
    public static boolean NEXT_ACTIVITY = false;
    /**
     * Nine headers, one for each of display columns 0 to 8 built by getData; the tenth data column
     * (the id) has no header.
     */
    String[] columnHeader = {I18NTools.getString(RES, "I18N.221"), I18NTools.getString(RES, "I18N.222"),
                            I18NTools.getString(RES, "I18N.223"), I18NTools.getString(RES, "I18N.224"),
                            I18NTools.getString(RES, "I18N.111"), I18NTools.getString(RES, "I18N.2"),
                            I18NTools.getString(RES, "I18N.225"), I18NTools.getString(RES, "I18N.226"),
                            I18NTools.getString(RES, "I18N.227")};

    /**
     * Five headers for history items, matching the columns that jbInit shifts into places 0 to 4.
     * The time-limit header is left out.
     */
    String[] columnHeader1 = {I18NTools.getString(RES, "I18N.221"), I18NTools.getString(RES, "I18N.222"),
                            I18NTools.getString(RES, "I18N.224"), I18NTools.getString(RES, "I18N.111"),
                            I18NTools.getString(RES, "I18N.2")};

    public static void main(String[] args) {
        ProcessRelatedDataPanel processrelatetdatapanel = new ProcessRelatedDataPanel();
        processrelatetdatapanel.setVisible(true);
    }

    JTable jTable_Form = new JTable();
    /**
     * Runs getData during field initialization, before any constructor body. The work items are
     * therefore loaded and the flags set before jbInit runs.
     */
    Object[][] relatedData = getData();
    PDSFormListInfo formListInfo;
    String formName = "";

    /**
     * Delegating to the three-argument constructor runs all field initializers, including getData,
     * before jbInit. If jbInit throws, the exception is printed and pack is skipped.
     */
    public ProcessWorkItemPanel() {
        this(Globals.getMainFrame(), I18NTools.getString(RES, "I18N.228"), true);
        try {
            jbInit();
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Sets only the owner, title and modality. Field initializers still run, but jbInit is not
     * called, so nothing is added to the content pane.
     */
    public ProcessWorkItemPanel(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
    }

    private Border border1;
    private ServletConnection con;
    private JButton jButton_Cancel = new JButton();
    private JButton jButton_Ok = new JButton();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JButton jButton2_Redirection = new JButton();
    private JButton jButton1_complete = new JButton();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private GridBagLayout gridBagLayout3 = new GridBagLayout();

    /**
     * Builds the table model, the mouse listeners and the buttons from the flags that getData
     * left. Its choices all depend on NOW_INSTANCE, NO_WORK_ITEM, IF_CMPETITION and the
     * MenuDisplay switches.
     */
    void jbInit() throws Exception {
        border1 = BorderFactory.createBevelBorder(1, Color.white, Color.white, new Color(103, 101, 98), new Color(148, 145, 140));

        // For history items, the cells are moved left over the time-limit cell. A row [name,
        // created, limit, completed, state, participant, ...] starts with name, created,
        // completed, state, participant. arr is the same array as relatedData, so the rows change
        // in place, and column 9, the id, stays where it was.
        if (NOW_INSTANCE == false) {
            Object arr[][] = relatedData;
            for (int i = 0; i < relatedData.length; i++) {
                arr[i][2] = relatedData[i][3];
                arr[i][3] = relatedData[i][4];
                arr[i][4] = relatedData[i][5];
            }

            // Read-only model. DefaultTableModel trims each row to the header count, so the id in
            // column 9 is never shown, while relatedData still holds it.
            DefaultTableModel dtm = new DefaultTableModel(arr, columnHeader1) {
                                    @Override 	public boolean isCellEditable(int i, int j) {
                                                            return false;
                                                        }
                                };
            jTable_Form.setModel(dtm);
        } else {
            DefaultTableModel dtm = new DefaultTableModel(relatedData, columnHeader) {
                                    @Override 	public boolean isCellEditable(int i, int j) {
                                                            return false;
                                                        }
                                };
            jTable_Form.setModel(dtm);

        }

        jTable_Form.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        jTable_Form.getColorModel();

        // A release on the scroll pane outside the table clears the selection state, so the
        // handlers then report that no item is chosen.
        jScrollPane1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent mouseevent) {
                jTable_Form.setRowSelectionAllowed(false);
                workItemId = "";
            }
        });
        // CREATED_TIME is 9, and here it selects column 9 of relatedData, which is the work item
        // id filled in by getData. It does not hold a creation time.
        jTable_Form.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent mouseevent) {
                jTable_Form.setRowSelectionAllowed(true);

                Point point = mouseevent.getPoint();
                int i = jTable_Form.rowAtPoint(point);
                int j = jTable_Form.columnAtPoint(point);
                workItemId = relatedData[i][CREATED_TIME].toString();
            }
        });

        panel1.setLayout(gridBagLayout1);
        jScrollPane1.setViewportBorder(BorderFactory.createLoweredBevelBorder());
        // The preferred sizes keep the buttons at a fixed 60 or 70 by 29 pixels in the GridBag
        // rows.
        jButton_Cancel.setPreferredSize(new Dimension(60, 29));
        jButton_Cancel.setText(I18NTools.getString(RES, "I18N.95"));
        jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                                jButton_Cancel_actionPerformed(e);
                                            }
                        });

        jButton_Ok.setPreferredSize(new Dimension(60, 29));
        jButton_Ok.setText(I18NTools.getString(RES, "I18N.0"));
        // The OK button runs the same dispose handler as Cancel.
        jButton_Ok.addActionListener(new java.awt.event.ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                            jButton_Cancel_actionPerformed(e);
                                        }
                        });

        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(gridBagLayout2);
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setLayout(gridBagLayout3);
        jButton2_Redirection.setMaximumSize(new Dimension(70, 29));
        jButton2_Redirection.setMinimumSize(new Dimension(70, 29));
        jButton2_Redirection.setPreferredSize(new Dimension(70, 29));
        jButton2_Redirection.setMnemonic('0');

        jButton2_Redirection.setText(I18NTools.getString(RES, "I18N.217"));
        jButton2_Redirection.addActionListener(new java.awt.event.ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                                    jButton2_Redirection_actionPerformed(e);
                                                }
                            });
        jButton1_complete.setAlignmentY((float) 0.7);

        jButton1_complete.setMaximumSize(new Dimension(60, 29));
        jButton1_complete.setMinimumSize(new Dimension(60, 29));
        jButton1_complete.setPreferredSize(new Dimension(60, 29));
        jButton1_complete.setText(I18NTools.getString(RES, "I18N.11"));
        jButton1_complete.addActionListener(new java.awt.event.ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                            jButton1_complete_actionPerformed(e);
                                        }
                        });
        // ipady 326 adds 326 pixels to the scroll pane's minimum height, so the table area stays
        // tall inside the GridBag.
        panel1.add(jScrollPane1,
                   new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, GridBagConstraints.NORTH,
                                          GridBagConstraints.BOTH, new Insets(1, 2, 1, 2), 0, 326));

        jScrollPane1.getViewport().add(jTable_Form, null);

        // Complete appears only when there are work items, no row was marked competing, and the
        // MenuDisplay switch allows it.
        if (NO_WORK_ITEM == false) {
            if (IF_CMPETITION == false) {
                if (MenuDisplay.WorkItem_complete) {
                        jPanel2.add(jButton1_complete,
                                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                        GridBagConstraints.BOTH, new Insets(2, 74, 0, 0), 0, 0));
                }
            }
        }
        // Reassign depends only on its MenuDisplay switch. Its handler guards against missing
        // items or a missing selection itself.
        if (MenuDisplay.WorkItem_reassign) {
                jPanel2.add(jButton2_Redirection,
                         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE, new Insets(2, 73, 0, 0), 0, 0));
        }
        jPanel2.add(jButton_Cancel,
                    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH, new Insets(2, 73, 0, 68), 0, 0));

        jPanel3.add(jButton_Ok,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

        // The live view gets the complete/reassign/cancel bar; the history view gets only the OK
        // bar.
        if (NOW_INSTANCE == true) {
            panel1.add(jPanel2,
                       new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 3, 3, 3), 179, 0));
        } else {
            panel1.add(jPanel3,
                       new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 3, 3, 3), 179, 0));
        }

        this.getContentPane().add(panel1, BorderLayout.CENTER);

        // Colouring looks up columns by the full header names, so it only runs with the
        // nine-column live model.
        if (NOW_INSTANCE == true && NO_WORK_ITEM == false) {
            rendering();
        }
    }

    /**
     * Sends completion for the selected work item. If there are no items, it reports that and
     * closes; with no selection, it asks for one and stays open. Parse or remote errors are
     * printed and the dialog remains.
     */
    void jButton1_complete_actionPerformed(ActionEvent e) //判定是否完成任务
    {
        try {
            if (NO_WORK_ITEM == true) {
                 JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                        "<html>" + I18NTools.getString(RES, "I18N.229") + "</html>",
                                              I18NTools.getString(RES, "I18N.35"),
                                              JOptionPane.PLAIN_MESSAGE);
                dispose();
            } else if (workItemId.equals("")) {
                 JOptionPane.showMessageDialog(Globals.getMainFrame(),
                               "<html>" + I18NTools.getString(RES, "I18N.230") + "</html>",
                                             I18NTools.getString(RES, "I18N.35"),
                                             JOptionPane.PLAIN_MESSAGE);
            } else {
                // Reads the activity type from the first selected diagram component; type 4 may
                // need a next-activity choice before completion.
                if ((((PDCActivityView) Globals.getCurDiagram().getCurComponents()[0]).getModel().
                                getActivityType()) == 4) {
                    if (NEXT_ACTIVITY == true) {
                        workItemController.completeWorkItem(Integer.parseInt(workItemId));
                         JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                   "<html>" + I18NTools.getString(RES, "I18N.231") + "</html>",
                                                 I18NTools.getString(RES, "I18N.35"),
                                                 JOptionPane.PLAIN_MESSAGE);
                        dispose();
                    } else { //判定下一活动
                        // chooseNextActivity receives a null array and the current performer,
                        // which is empty unless a reassignment in this dialog set it.
                        String nextActivity[][] = null;
                        workItemController.chooseNextActivity(Integer.parseInt(workItemId), performer, nextActivity);
                        workItemController.completeWorkItem(Integer.parseInt(workItemId));
                         JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                       "<html>" + I18NTools.getString(RES, "I18N.232") + "</html>",
                                                 I18NTools.getString(RES, "I18N.35"),
                                                 JOptionPane.PLAIN_MESSAGE);
                        dispose();
                    }
                } else {
                    workItemController.completeWorkItem(Integer.parseInt(workItemId));
                     JOptionPane.showMessageDialog(Globals.getMainFrame(),
                               "<html>" + I18NTools.getString(RES, "I18N.231") + "</html>",
                                             I18NTools.getString(RES, "I18N.35"),
                                             JOptionPane.PLAIN_MESSAGE);
                    dispose();
                }
            }
        } catch (Exception exception) {

                 exception.printStackTrace();
        }

    }

    /**
     * Reassigns the selected work item to the participant picked in a ProcessRedirectionPanel. It
     * uses the same guards as completion, but the dialog stays open after success.
     */
    void jButton2_Redirection_actionPerformed(ActionEvent e) //工作项再分配
    {
        try {
            if (NO_WORK_ITEM == true) {
                JOptionPane.showMessageDialog(Globals.getMainFrame(),
                               "<html>" + I18NTools.getString(RES, "I18N.229") + "</html>",
                                             I18NTools.getString(RES, "I18N.35"),
                                             JOptionPane.PLAIN_MESSAGE);
                dispose();
            } else if (workItemId.equals("")) {
                JOptionPane.showMessageDialog(Globals.getMainFrame(),
                               "<html>" + I18NTools.getString(RES, "I18N.230") + "</html>",
                                             I18NTools.getString(RES, "I18N.35"),
                                             JOptionPane.PLAIN_MESSAGE);
            } else {
                              // The chosen name is returned through the CanYuZhe object's name
                              // field, which is read after the modal dialog closes.
                              CanYuZhe canyuzhe = new CanYuZhe();
                              JDialog processReditPanel = new ProcessRedirectionPanel(canyuzhe);
                              processReditPanel.setSize(420, 320);
                              processReditPanel.setModal(true);
                Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
                // Centres the dialog. On a 1920 by 1080 screen, the 420 by 320 dialog goes to
                // (750, 380).
                processReditPanel.setLocation ((scrSize.width - processReditPanel.getSize().width)/2,  (scrSize.height - processReditPanel.getSize().height)/2);
                              // A modal show blocks until the redirection dialog closes, so the
                              // name is read only after the user has chosen.
                              processReditPanel.show();
                              performer = canyuzhe.name;
                // An empty name means nothing was chosen, and no reassignment is sent.
                if (!performer.equals("")) {
                    workItemController.reassignWorkItem(Integer.parseInt(workItemId), performer, operator);
                    JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                    "<html>" + I18NTools.getString(RES, "I18N.233") + "</html>",
                                                  I18NTools.getString(RES, "I18N.35"),
                                                  JOptionPane.PLAIN_MESSAGE);
                }
            }
        } catch (Exception exception) {

                exception.printStackTrace();
        }
    }

    void jButton_Cancel_actionPerformed(ActionEvent e) {
         dispose();
    }

    /* 返回所需要的数据项放入Object[][]
     */
    private Object[][] getData() {

        // Returns null when the diagram selection is not exactly one PDCActivityView. Otherwise it
        // returns one ten-cell row per listed work item: 0 name, 1 created, 2 limit text, 3
        // completed, 4 state, 5 participant, 6 awake, 7 competing, 8 overdue, 9 id.
        Object data[][] = null;
        Object historyData[][] = null;
        Object allWorkItemData[][] = null;
        String sEnactmentServletLocalURL = Globaldata.getEnactmentAPI();
        int iProcessID = Globaldata.getMonitorProcessInsID();
        AbstractComponent aabstractcomponent[] = Globals.getCurDiagram().getCurComponents();

        if (aabstractcomponent.length != 1) {
            return (data);
        } else if (!(aabstractcomponent[0] instanceof PDCActivityView)) {
            return (data);
        } else {
           PDCActivityView pdcactivityview = (PDCActivityView) aabstractcomponent[0];

            try {
                // Opens the monitor connection and keeps it in workItemController for the action
                // handlers.
                ProcessMonitor pm = MonitorConnection.getProcessMonitor(sEnactmentServletLocalURL);
                workItemController = pm;

                String[] activityObjects = pm.getActivityObject(Globaldata.getMonitorProcessInsID(),
                                                                pdcactivityview.getModel().getactivity_Ins_id());
                operator = activityObjects[10];
                // The activity name is escaped with StringTools.escapeSql before it goes into the
                // quoted literal; the process id is an int.
                String sWhereCond = "activityInsName = '" + StringTools.escapeSql(activityObjects[1]) +
                                    "' and processInsId = " + iProcessID;

                // Activity states 4, 5, 6 and 8 are read from the history work item list; any
                // other state reads the live list.
                if ((((PDCActivityView) aabstractcomponent[0]).getModel().
                                getactivity_Ins_State() == 4) ||
                    (((PDCActivityView) aabstractcomponent[0]).getModel().
                                getactivity_Ins_State() == 5) ||
                (((PDCActivityView) aabstractcomponent[0]).getModel().
                                getactivity_Ins_State() == 6) ||
                (((PDCActivityView) aabstractcomponent[0]).getModel().
                                getactivity_Ins_State() == 8)) {  //判定活动/工作项状态
                    data = pm.getHWorkItemList(sWhereCond, "", "workItemId");
                    // Sets the flag once for each row, so it becomes true only if the history list
                    // has at least one row.
                    for (int j = 0; j < data.length; j++) {
                        NOW_INSTANCE = true;
                    }
                } else {
                    data = pm.getWorkItemList(sWhereCond, "", "workItemId");
                    NOW_INSTANCE = false;
                }

                // One row is reserved for every listed item, even when its lookup later returns
                // null. Such rows stay filled with nulls.
                allWorkItemData = new Object[data.length][10];
                int nullRows = 0;

                for (int p = 0; p < data.length; p++) {
                    String[] m;
                   if ((((PDCActivityView) aabstractcomponent[0]).getModel().
                                getactivity_Ins_State() == 4) ||
                    (((PDCActivityView) aabstractcomponent[0]).getModel().
                                getactivity_Ins_State() == 5) ||
                (((PDCActivityView) aabstractcomponent[0]).getModel().
                                getactivity_Ins_State() == 6)||
                (((PDCActivityView) aabstractcomponent[0]).getModel().
                                getactivity_Ins_State() == 8)){ //判定是否历史工作项
                        // History rows come from t_workItem_his and have 22 cells and no awake
                        // column. After this, NOW_INSTANCE ends true only for a live activity with
                        // at least one listed item.
                        m = this.getHistoryWorkItem(Integer.parseInt(data[p][3].toString()), "0"); //得到变换截至时间变量为参数的所有工作项的数据
                        NOW_INSTANCE = false;
                    } else {
                       allWorkItemData[p][9] = data[p][3].toString();
                       m = this.getWorkItem(Integer.parseInt(data[p][3].toString()), "0"); //得到变换截至时间变量为参数的所有工作项的数据
                       NOW_INSTANCE = true;
                    }
                    // Column 3 of a list row holds the work item id, and it is parsed again for
                    // the awake lookup.
                    int Wid = Integer.parseInt(data[p][3].toString());

                    if (m == null) {
                        // A null lookup, which for live items means the item is no longer in an
                        // initial or running hand state, is counted; the dialog has no work items
                        // only when every lookup is null.
                        nullRows++;
                    } else {
                        // Each display cell is written when the loop index reaches its source
                        // column. A history row has only 22 cells, so index AWAKE is never reached
                        // and cell 6 stays null.
                        for (int j = 0; j < m.length; j++) {
                            if (j == 7) {
                                    allWorkItemData[p][0] = m[7]; //添加工作项名称
                            }
                            if (j == CREATED_TIME) {  //添加创建时间
                                    allWorkItemData[p][1] = m[CREATED_TIME];
                            }

                            // Appends a localized unit word to the limit. For example, limit "3"
                            // with unit "day" becomes "3" followed by the I18N.236 text; an
                            // unmatched unit leaves the cell null.
                            if (j == TIME_LIMIT) {
                                if (m[TIME_UNIT].toString().compareToIgnoreCase("year") ==
                                                0) {
                                    allWorkItemData[p][2] = m[TIME_LIMIT] + I18NTools.getString(RES, "I18N.234");
                                }
                                if (m[TIME_UNIT].toString().trim().
                                                compareToIgnoreCase("month") == 0) {
                                    allWorkItemData[p][2] = m[TIME_LIMIT] + I18NTools.getString(RES, "I18N.235");
                                }
                                if (m[TIME_UNIT].toString().trim().
                                                compareToIgnoreCase("day") == 0) {
                                    allWorkItemData[p][2] = m[TIME_LIMIT] + I18NTools.getString(RES, "I18N.236");
                                }
                                if (m[TIME_UNIT].toString().trim().
                                                compareToIgnoreCase("week") == 0) {
                                    allWorkItemData[p][2] = m[TIME_LIMIT] + I18NTools.getString(RES, "I18N.237");
                                }
                                if (m[TIME_UNIT].toString().trim().
                                                compareToIgnoreCase("hour") == 0) {
                                    allWorkItemData[p][2] = m[TIME_LIMIT] + I18NTools.getString(RES, "I18N.238");
                                }
                                if (m[TIME_UNIT].toString().trim().
                                                compareToIgnoreCase("minute") == 0) {
                                    allWorkItemData[p][2] = m[TIME_LIMIT] + I18NTools.getString(RES, "I18N.239");
                                }
                                if (m[TIME_UNIT].toString().trim().
                                                compareToIgnoreCase("second") == 0) {
                                    allWorkItemData[p][2] = m[TIME_LIMIT] + I18NTools.getString(RES, "I18N.240");
                                }
                            }
                            if (j == 18) {
                                    allWorkItemData[p][3] = m[18]; //工作项完成时间
                            }
                            if (j == 20) {
                                // Eight state labels; a state value from 1 to 8 selects index
                                // state minus 1, so state 3 shows the I18N.10 text.
                                Object[] depIDs = {I18NTools.getString(RES, "I18N.8"),
                                                   I18NTools.getString(RES, "I18N.9"),
                                                   I18NTools.getString(RES, "I18N.10"),
                                                   I18NTools.getString(RES, "I18N.11"),
                                                   I18NTools.getString(RES, "I18N.12"),
                                                   I18NTools.getString(RES, "I18N.13"),
                                                   I18NTools.getString(RES, "I18N.14"),
                                                   I18NTools.getString(RES, "I18N.15")};
                                    allWorkItemData[p][4] = depIDs[Integer.
                                                    parseInt(m[20].
                                                                                               toString()) -
                                                    1];
                            }
                            if (j == 10) {
                                // Looks up the participant in the user table; index 1 of the
                                // returned row is the UNAME column.
                                String userdata[] = this.getUserData(m[10]);
                                    allWorkItemData[p][5] = userdata[1];

                            }
                            if (j == AWAKE) {
                                // This triggers a second query for the same work item with
                                // proportion 0.5 of the time limit, so a live item is marked
                                // awakened once half its limit has passed since creation.
                                if (this.isAwakeWorkItem(Wid, "0.5")) {
                                    allWorkItemData[p][6] = I18NTools.getString(RES, "I18N.241");
                                } else {
                                    allWorkItemData[p][6] = I18NTools.getString(RES, "I18N.242");
                                }
                            }

                            if (j == 7) {
                                // The competing mark comes from column 7 of the list row, not from
                                // m. An even value labels the row and sets IF_CMPETITION, which
                                // hides the complete button.
                                if ((Integer.parseInt(data[p][7].toString()) % 2) == 0) {
                                    allWorkItemData[p][7] = I18NTools.getString(RES, "I18N.241");
                                    IF_CMPETITION = true;
                                } else {
                                    allWorkItemData[p][7] =
                                                    I18NTools.getString(RES, "I18N.242");
                                }
                            }

                            // Compares the deadline with the current time. The cell gets the
                            // I18N.241 text when isOverTime returns "true", and the I18N.242 text
                            // otherwise, including when it returns an empty string after a parse
                            // failure.
                            if (j == TIME_LIMIT) {
                                Date datetime = new Date();
                                if (isOverTime(m[CREATED_TIME].toString(), m[TIME_UNIT].toString(),
                                                                           m[TIME_LIMIT].toString(),
                                                                           datetime) == ("true")) {
                                    allWorkItemData[p][8] = I18NTools.getString(RES, "I18N.241");
                                } else {
                                    allWorkItemData[p][8] = I18NTools.getString(RES, "I18N.242");
                                }
                            }

                            if (j == 0) {
                                allWorkItemData[p][9] = data[p][3].toString();
                            }
                        }
                    }
                }
                // True only when there was at least one row and every lookup was null. For
                // example, 3 rows with 3 nulls give true, and 0 rows give false.
                NO_WORK_ITEM = nullRows > 0 && nullRows == data.length;
                return allWorkItemData;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return (allWorkItemData);
    }


    /**
     * Returns "true" when the work item's deadline is at or before date. It returns "false" when
     * the deadline is still ahead or the limit is "0", and an empty string if parsing fails.
     */
    private String isOverTime(String createdTime, String timeUnit,
                              String timeLimit, Date date) {
        String Str = "";
        long lSec = (long) 1000;
        long lMin = (long) (1000 * 60);
        long lHour = (long) (1000 * 3600);
        long lDay = (long) (1000 * 3600 * 24);
        long lWeek = (long) (1000 * 3600 * 24 * 7);
        long lLimit = 0;

        //用毫秒表示工作项的时限
        if (timeUnit.equalsIgnoreCase("Second")) {
            lLimit = lSec * Long.parseLong(timeLimit);
        } else if (timeUnit.equalsIgnoreCase("Minute")) {
            lLimit = lMin * Long.parseLong(timeLimit);
        } else if (timeUnit.equalsIgnoreCase("Hour")) {
            lLimit = lHour * Long.parseLong(timeLimit);
        } else if (timeUnit.equalsIgnoreCase("Day")) {
            lLimit = lDay * Long.parseLong(timeLimit);
        } else if (timeUnit.equalsIgnoreCase("Week")) {
            lLimit = lWeek * Long.parseLong(timeLimit);
        } else if (timeUnit.equalsIgnoreCase("Month") || timeUnit.equalsIgnoreCase("Year")) {
            lLimit = 0; // measured on the calendar once the created time is known
        } else {
                    System.out.print(I18NTools.getString(RES, "I18N.243") + timeUnit + I18NTools.getString(RES, "I18N.244") + "!");
        }

        try {
            // The proportion is fixed at 1 here, so the full limit is used.
            double dLimit = lLimit * Double.parseDouble("1"); //按比例折算时限
            //取得工作项执行时间
            int Year = Integer.parseInt(createdTime.substring(0, 4));
            int Month = Integer.parseInt(createdTime.substring(5, 7));
            int Day = Integer.parseInt(createdTime.substring(8, 10));
            int Hour = Integer.parseInt(createdTime.substring(11, 13));
            int Minute = Integer.parseInt(createdTime.substring(14, 16));
            int Second = Integer.parseInt(createdTime.substring(17, 19));
            //得到当前截止时间
            //给日历设置时间，WorkItem的时间用毫秒表示
            Calendar cal = Calendar.getInstance();
            // clear zeroes the milliseconds and any field not set below, so the result depends
            // only on the parsed text.
            cal.clear();
            // Calendar months are zero-based, hence the minus 1.
            cal.set(Year, Month - 1, Day, Hour, Minute, Second);
            // Month and year limits are measured on the calendar from the created time.
            if (timeUnit.equalsIgnoreCase("Month") || timeUnit.equalsIgnoreCase("Year")) {
                dLimit = calendarLimit(cal, timeUnit, timeLimit);
            }
            // The offset is added as a long, so limits past about 24.8 days keep their length.
            cal.setTimeInMillis(cal.getTimeInMillis() + (long) dLimit);

            // A zero limit means no deadline, so the item is never overdue.
            if (timeLimit.trim().equals("0")) {
                Str = "false";
            } else if (cal.getTime().getTime() - date.getTime() > 0) {
                Str = "false";
            } else {
                Str = "true";
            }
        } catch (Exception exception) {
                    System.out.print(exception.getMessage());
        }
        return (Str);
    }


    /*
    * 根据状态条件显示表格的相应栏的前景色和背景色
    */
    void rendering() {
        // Colours columns by header name, so it needs the nine-header model. The renderer is
        // installed on the whole column, so once any row matches, its colours apply to every row
        // of that column.
        for (int i = 0; i < relatedData.length; i++) {
            if (I18NTools.getString(RES, "I18N.241").equals(relatedData[i][6])) {
                        // Header I18N.225 titles column 6, the awake column; it gets a green
                        // background and blue text.
                        TableColumn groupColumn = jTable_Form.getColumn(I18NTools.getString(RES, "I18N.225"));
                        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                        renderer.setBackground(Color.green);
                renderer.getTableCellRendererComponent(jTable_Form,relatedData,false,false,i,7).setForeground(Color.blue);
                        groupColumn.setCellRenderer(renderer);
            }
            if (I18NTools.getString(RES, "I18N.241").equals(relatedData[i][8])) {
                                // Header I18N.227 titles column 8, the overdue column; it gets a
                                // red background and white text.
                                TableColumn groupColumn = jTable_Form.getColumn(I18NTools.getString(RES, "I18N.227"));
                                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                                renderer.setBackground(Color.red);
                                groupColumn.setCellRenderer(renderer);

                renderer.getTableCellRendererComponent(jTable_Form,relatedData,false,false,i,8).setForeground(Color.white);
            }
        }
    }

    /**
     * Returns the first live row of a hand or hand-competing work item in the initial or running
     * state, with an awake flag appended at index AWAKE. It returns null when no such row exists
     * or the query fails.
     */
    public String[] getWorkItem(int workItemId, String propotionOfTime) {
        Object data[][] = null;
        String sDynamic[][] = null;
        String AwakeingWI[] = (String[]) null;
        // Items in any other state or type are excluded here, so for them getData's lookup returns
        // null and the row counts as empty.
        String sWhereCond = "(state=" + WORKITEM_INITIAL +
                            " or state=" +
                            WORKITEM_RUNNING + ") and (type=" +
                            HAND_WORKITEM + " or type=" +
                            HAND_COMPETE_WORKITEM + ") and ";
        sWhereCond += "workItem_id" + " = " + workItemId;
        String sTable = "t_workItem";
        String selectSql = "select " + workItemFields + "  from " + sTable + "   where " +
                           sWhereCond;
        String statement = selectSql;
        String EnactmentServletLocalURL = Globaldata.getEnactmentAPI();

        try {
            ProcessMonitor pm = MonitorConnection.getProcessMonitor(
                    EnactmentServletLocalURL);
            data = pm.getSql(statement);
            // No rows leaves the result null, which callers treat as "no current work item".
            if (data == null || data.length <= 0) {
            } else {
                sDynamic = StringTools.convert(data);
                // The awake flag is computed for every returned row, but only the first row is
                // kept.
                AwakeingWI = this.addAwakeToWorkItem(sDynamic, propotionOfTime)[0];
            }
            return (AwakeingWI);
        } catch (Exception exception) {
                    System.out.print(exception.toString());
        }
        return (AwakeingWI);
    }

    /**
     * Copies every row and adds one cell at the end holding isAwake's result. The input must have
     * at least one row because the width is taken from row 0.
     */
    private String[][] addAwakeToWorkItem(String[][] indata,
                                          String propotionOfTime) {
        String[][] outdata = (String[][]) null;
        outdata = new String[indata.length][indata[0].length + 1];

        //判定当前时间
        Date datetime = new Date();
        for (int i = 0; i < indata.length; i++) {
            for (int j = 0; j < indata[0].length; j++) { //复制原有表
                outdata[i][j] = indata[i][j];
            }
            //得到最后一列即是否唤醒列
            outdata[i][indata[0].length] = isAwake(indata[i][CREATED_TIME],
                                                 indata[i][TIME_UNIT],
                                                 indata[i][TIME_LIMIT],
                                                 datetime, propotionOfTime);
        }
        return (outdata);
    }

    /**
     * Like isOverTime, but the limit is multiplied by propotionOfTime, and a zero limit is not
     * special-cased. "true" means that share of the limit has passed since creation.
     */
    private String isAwake(String createdTime, String timeUnit, String timeLimit,
                           Date date, String propotionOfTime) {
        String Str = "";
        long lSec = (long) 1000;
        long lMin = (long) (1000 * 60);
        long lHour = (long) (1000 * 3600);
        long lDay = (long) (1000 * 3600 * 24);
        long lWeek = (long) (1000 * 3600 * 24 * 7);
        long lLimit = 0;

        //用毫秒表示工作项的时限
        if (timeUnit.equalsIgnoreCase("Second")) {
            lLimit = lSec * Long.parseLong(timeLimit);
        } else if (timeUnit.equalsIgnoreCase("Minute")) {
            lLimit = lMin * Long.parseLong(timeLimit);
        } else if (timeUnit.equalsIgnoreCase("Hour")) {
            lLimit = lHour * Long.parseLong(timeLimit);
        } else if (timeUnit.equalsIgnoreCase("Day")) {
            lLimit = lDay * Long.parseLong(timeLimit);
        } else if (timeUnit.equalsIgnoreCase("Week")) {
            lLimit = lWeek * Long.parseLong(timeLimit);
        } else if (timeUnit.equalsIgnoreCase("Month") || timeUnit.equalsIgnoreCase("Year")) {
            lLimit = 0; // measured on the calendar once the created time is known
        } else {
                    System.out.print(I18NTools.getString(RES, "I18N.243") + timeUnit + I18NTools.getString(RES, "I18N.244") + "!");
        }
        try {
            // For example, 4 Day with proportion "0.5" gives 345,600,000 × 0.5 = 172,800,000 ms,
            // which is two days after creation.
            double dLimit = lLimit * Double.parseDouble(propotionOfTime); //按比例折算时限
            //取得工作项执行时间
            int Year = Integer.parseInt(createdTime.substring(0, 4));
            int Month = Integer.parseInt(createdTime.substring(5, 7));
            int Day = Integer.parseInt(createdTime.substring(8, 10));
            int Hour = Integer.parseInt(createdTime.substring(11, 13));
            int Minute = Integer.parseInt(createdTime.substring(14, 16));
            int Second = Integer.parseInt(createdTime.substring(17, 19));
            //得到当前截止时间
            //给日历设置时间，WorkItem的时间用毫秒表示
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(Year, Month - 1, Day, Hour, Minute, Second);
            if (timeUnit.equalsIgnoreCase("Month") || timeUnit.equalsIgnoreCase("Year")) {
                // Month and year limits are scaled the same way after their calendar length is
                // known.
                dLimit = calendarLimit(cal, timeUnit, timeLimit) * Double.parseDouble(propotionOfTime);
            }
            cal.setTimeInMillis(cal.getTimeInMillis() + (long) dLimit);
            // The awake point counts as reached when it equals now or is past; with a zero limit
            // that is any time at or after creation.
            if (cal.getTime().getTime() - date.getTime() > 0) {
                Str = "false";
            } else {
                Str = "true";
            }
        } catch (Exception exception) {
                    System.out.print(exception.getMessage());
        }
        return (Str);
    }

    /**
     * Fetches the first T_USERTABLE row for userId and returns its cells as strings; index 1 is
     * UNAME. Query errors are printed.
     */
    public String[] getUserData(String userId) {
        Object indata[][] = null;
        Object outdata[] = null;

        String EnactmentServletLocalURL = Globaldata.getEnactmentAPI();

        try {
            String selectUser =
                            "select USERID,UNAME,SEX,BIRTHDAY,AGE,NPLA,NATION,MARRY,HEALTH,EDU,BYSCHOOL,BYDATE,SUBJECT,ID,PHONE," +
                            "MTEL,BP,EMAIL,ADDRESS,POSTCODE,COMDATE,TRANSDATE,BIO,UNOTE" +
                            " from T_USERTABLE where USERID=" + numericLiteral(userId);
            ProcessMonitor pm = MonitorConnection.getProcessMonitor(
                    EnactmentServletLocalURL);
            indata = pm.getSql(selectUser);
            // Only the first matching row is used. With no row, indexing throws and the exception
            // is printed.
            outdata = new Object[indata[0].length];
            for (int j = 0; j < indata[0].length; j++) {
                outdata[j] = indata[0][j];
            }
        } catch (Exception exception) {
                    System.out.print(exception.getMessage());
        }
       return (StringTools.convert(outdata));
    }

    /**
     * Measures month and year limits on the calendar, so the actual month lengths count. One month
     * from a day in a 31-day month adds 31 days' worth of milliseconds.
     */
    private static long calendarLimit(Calendar start, String timeUnit, String timeLimit) {
        Calendar end = (Calendar) start.clone();
        end.add(timeUnit.equalsIgnoreCase("Year") ? Calendar.YEAR : Calendar.MONTH,
                Integer.parseInt(timeLimit));
        return end.getTimeInMillis() - start.getTimeInMillis();
    }

    /**
     * Throws NumberFormatException when the trimmed text is not a whole number, and returns the
     * trimmed text otherwise, so only digits and an optional sign reach the SQL.
     */
    private static String numericLiteral(String value) {
        String trimmed = value.trim();
        Long.parseLong(trimmed);
        return trimmed;
    }

    /**
     * 工作项是否被唤醒
     * @param workItemId int
     * @param propotionOfTime String
     */
    public boolean isAwakeWorkItem(int workItemId, String propotionOfTime) {
        // Only live items can match, since it goes through getWorkItem's state and type filter;
        // any other case prints a notice and gives false.
        boolean Aw = false;
        String m[] = getWorkItem(workItemId, propotionOfTime);
        if (m == null || m.length == 0) {
                    System.out.print(I18NTools.getString(RES, "I18N.245") + "!");
                    return (Aw);
        }
        // AWAKE is the index of the flag that addAwakeToWorkItem appended.
        if (m[AWAKE].equals("true")) {
            Aw = true;
        }
        return (Aw);
    }


    /**
     * Returns the first row from the history table with this id, with no state filter and no awake
     * column, so it has 22 cells. It returns null when nothing matches or the query fails.
     */
    public String[] getHistoryWorkItem(int workItemId, String propotionOfTime) {
        Object data[][] = null;
        String sDynamic[][] = null;
        String AwakeingWI[] = (String[]) null;
        String sWhereCond = "workItem_id" + " = " + workItemId;
        String sTable = "t_workItem_his";
        String selectSql = "select  workItem_id,m_id ,process_def_id , process_def_name ,  process_ins_id , process_ins_name , activity_ins_id,activity_ins_name,type,created_time,participant, start_time,time_unit,time_limit,attachment_id,form_id,app_id,activity_list,completed_time,description,state,prestate from " + sTable + "   where " +
                           sWhereCond;

        String statement = selectSql;
        String EnactmentServletLocalURL = Globaldata.getEnactmentAPI();

        try {
            ProcessMonitor pm = MonitorConnection.getProcessMonitor(
                    EnactmentServletLocalURL);
            data = pm.getSql(statement);
            if (data == null || data.length <= 0) {
            } else {
              sDynamic = StringTools.convert(data);
              // Cells follow the same order as workItemFields, so the index constants apply to
              // history rows as well.
              AwakeingWI = sDynamic[0];
            }
            return (AwakeingWI);
        } catch (Exception exception) {
                    System.out.print(exception.toString());
        }
        return (AwakeingWI);
    }
}
