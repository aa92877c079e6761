/*
 * Builds a panel whose table lists the goal data of the activity selected in the current diagram
 * and lets the user name, in the third column, the process data each one maps to. Construction
 * runs con(), which clears the activity's subprocess settings, finds the goal whose name equals
 * the activity name through RMI DAOs, and adds one row per input data id and then one per output
 * data id; the button re-runs the same steps. updateView and updateModel translate between those
 * rows and the activity's SubProcessInArgs string, and both depend on the goal, input and output
 * fields that con() set. The table model and most Swing components are static, so every instance
 * shares and re-parents the same widgets.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.xml.XPDLModelBuilder;
import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

import powerx.daoImpl.GoalDAO;
import powerx.kbentity.Goal;
import powerx.util.Util;

public class PatternProcessPanel extends JPanel{
    /**
     * Choices for the execution-type combo box.
     */
    String[] exeType = {"SYNCHRO","ASYNCHRO"};
    Vector data = new Vector();
    Vector columnNames = new Vector();
    /**
     * Column headers: two localized labels joined by a slash for the input/output column, then the
     * goal formal parameter name and the goal actual parameter name.
     */
    public static String[] subProcessInParaHeader = {I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.83")+"/"+I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.84"),"目标形参名称","目标实参名称"};
    String subProcessId = "";
    GMModel model = null;

    /**
     * One static model shared by every panel instance, so rows from a previous activity stay until
     * con() or the button removes them; only the third column, the mapped process data name, is
     * editable.
     */
    public static DefaultTableModel subProcessInParaModel = new DefaultTableModel(subProcessInParaHeader,
        0) {
    public boolean isCellEditable(int row,int column) {
      if (column==0 || column==1)
          return false;
      else
          return true;
  }
    };

    /**
     * Goal data id lists as comma-separated text and the goal they came from; con() sets all
     * three, they stay null on a new panel when no goal is found, and updateView and updateModel
     * index rows by them.
     */
    String input;
    String output;
    Goal goal;

    public static JTextField jTextField_SubProcessName = new JTextField();
    public static JButton jButton_SelectSubProcess = new JButton();
    public static GridBagLayout gridBagLayout215 = new GridBagLayout();
    public static JLabel jLabel4 = new JLabel();
    public static JLabel jLabel1 = new JLabel();
    public static GridBagLayout gridBagLayout1 = new GridBagLayout();
    public static JLabel jLabel2 = new JLabel();
    JComboBox jComboBox_ExecuteType = new JComboBox(exeType);
    public static JPanel jPanel_SubProcess = new JPanel();
    public static JLabel jLabel3 = new JLabel();
    public static JTextField jTextField_SubProcessInFile = new JTextField();
    public static GridBagLayout gridBagLayout2 = new GridBagLayout();
    Border border1;
    public static JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    Border border2;
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    public static JScrollPane jScrollPane1 = new JScrollPane();
    public static JTable jTable_SubProcessInPara = new JTable();
    public static JButton jButton_ClearSubProcess = new JButton("设置目标参数映射");
    /**
     * Kept static so that building another panel first detaches the handler an earlier panel
     * attached to the shared button, leaving one handler per click.
     */
    private static ActionListener clearSubProcessListener;

    /**
     * An exception from jbInit, including one thrown by con() before its try block, is only
     * printed, and the layout steps after it are skipped.
     */
    public PatternProcessPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
      // con() runs before the table is attached so the shared model already holds the current
      // activity's rows.
      con();
      border1 = BorderFactory.createEmptyBorder();
      border2 = BorderFactory.createEmptyBorder();
      jButton_SelectSubProcess.setMaximumSize(new Dimension(120,25));
      jButton_SelectSubProcess.setMinimumSize(new Dimension(120,25));
      jButton_SelectSubProcess.setPreferredSize(new Dimension(120,25));
      jTextField_SubProcessName.setEnabled(false);
      jLabel4.setText("目标参数映射");
      jTextField_SubProcessInFile.setEnabled(false);
      jPanel_SubProcess.setLayout(gridBagLayout2);
      jPanel2.setBorder(border1);
      jPanel2.setPreferredSize(new Dimension(400,200));
      jPanel2.setLayout(gridBagLayout3);
      jPanel_SubProcess.setBorder(border2);
      this.setLayout(gridBagLayout4);
      jTable_SubProcessInPara.setModel(subProcessInParaModel);
      jTable_SubProcessInPara.revalidate();
      if (clearSubProcessListener != null)
          jButton_ClearSubProcess.removeActionListener(clearSubProcessListener);
      clearSubProcessListener = new
              java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              jButton_ClearSubProcess_actionPerformed(e);
          }
      };
      jButton_ClearSubProcess.addActionListener(clearSubProcessListener);
      /**
       * 子流程参数部分
       */
      jPanel_SubProcess.add(jButton_ClearSubProcess,
                              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 0, 0, 0), 0, 0));
      // Because these components are static, adding them here removes them from any panel built
      // earlier, as a Swing component has only one parent.
      this.add(jPanel_SubProcess,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(5, 5, 0, 0), 0, 0));
      // The button sits at grid row 0 and the table panel at row 2 spanning four columns, while
      // the sub panel takes all spare space of this panel.
      jPanel_SubProcess.add(jPanel2, new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0
              , GridBagConstraints.CENTER,
              GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
      jPanel2.add(jScrollPane1,
                  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.BOTH,
                                         new Insets(0, 0, 0,
                                                    0), 0, 0));
      jScrollPane1.getViewport().add(jTable_SubProcessInPara, null);

  }

  /**
   * Shows the message in an information dialog over the main frame with the default option set and
   * a fixed title.
   */
  private void showConfirmDialog(String message)
    {
        int optionType=JOptionPane.DEFAULT_OPTION;
        int messageType=JOptionPane.INFORMATION_MESSAGE;
        String title="Message Dialog";
        int result=JOptionPane.showConfirmDialog(Globals.getMainFrame(),message,title,optionType,messageType);
        switch (result)
        {
        case JOptionPane.YES_OPTION:
        case JOptionPane.CLOSED_OPTION:
        }
    }

  /**
   * Resets the shared table and the selected activity's subprocess settings, then fills one row
   * per goal data id. An activity whose name matches no goal leaves the table empty; a goal list
   * with no entries throws at get(0), which is caught and printed with the table left empty and
   * the goal fields unchanged.
   */
  void con()
  {
      if(subProcessInParaModel.getRowCount()>0)
      {
          // Rows are removed from the last index down so each removal leaves the lower indexes
          // valid.
          for(int i=subProcessInParaModel.getRowCount()-1;i>-1;i--)
              subProcessInParaModel.removeRow(i);
      }
      // Uses the first selected component; with none selected, or a first one that is not an
      // activity view, this throws outside the try and aborts panel construction.
      AbstractComponent[] curComponent = Globals.getCurDiagram().
                                         getCurComponents();
      PDCActivityView curActivity = (PDCActivityView) curComponent[0];
      ActivityModel curActivityModel = curActivity.getModel();
      // Clears the subprocess link: id 0 (so subProcessId becomes "0"), no name, start type 1 and
      // no file name; the two disabled text fields are blanked to match.
      curActivityModel.setSubprocessId(0);
      subProcessId = String.valueOf(curActivityModel.getSubprocessId());
      curActivityModel.setSubprocessName(null);
      curActivityModel.setSubprocessStartType(1);
      jTextField_SubProcessName.setText(curActivityModel.getSubprocessName());
      curActivityModel.setSubprocessFilename(null);
      jTextField_SubProcessInFile.setText(null);
      try{
        GoalDAO goalDAO=new GoalDAO(Util.rmiAddress);
        ModelGlobalDataDAO modelglobaldataDAO=new ModelGlobalDataDAO(Util.rmiAddress);
        System.out.println("@@@@@@@@@@@@@@@"+curActivityModel.getName());
        // Goals are looked up by the activity's name and the first match is used.
        ArrayList<Goal> goalList=goalDAO.getByName(curActivityModel.getName());
        if(goalList!=null){
        goal=goalList.get(0);
        input=goal.getInputDataUris();
        System.out.println("@@@@@@@@@@@@@@@"+input);
        output=goal.getOutputDataUris();
        System.out.println("@@@@@@@@@@@@@@@"+output);
        // Data URIs are comma-separated integer ids, e.g. "3,7" gives two rows; empty ids (a goal
        // without input or output) are skipped, non-numeric text throws NumberFormatException and
        // stops filling, leaving the rows added so far.
        String [] processInArgsArray=StringUtil.split(input, ',');//目标形参
        String [] processOutArgsArray=StringUtil.split(output, ',');
        if (processInArgsArray != null) {
            for (int i = 0; i < processInArgsArray.length; i++) {
              // The id is parsed once just to print it, so a non-numeric id fails here before any
              // row is built for it.
              System.out.println(Integer.parseInt(processInArgsArray[i]));
              // Each row holds the localized input label, the name of the global data with that
              // id, and an empty mapping cell for the user; a null result from getById makes
              // getName throw, which ends filling through the catch.
              Object[] processInArgs = {
                  I18NTools.getString(
                          "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                          "I18N.83"),
                          modelglobaldataDAO.getById(Integer.parseInt(processInArgsArray[i])).getName(), ""};
              subProcessInParaModel.addRow(processInArgs);
              System.out.println("@@@@@@@@@@@@@@@起作用了");
            }
        }
        // Output rows follow all input rows, so row order equals the input-then-output id order
        // that updateView and updateModel rebuild.
        if (processOutArgsArray != null) {
          for (int i = 0; i < processOutArgsArray.length; i++) {
            Object[] processOutArgs = {I18NTools.getString(
                                      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                                      "I18N.84"),
                                      modelglobaldataDAO.getById(Integer.parseInt(processOutArgsArray[i])).getName(), ""};
                              subProcessInParaModel.addRow(processOutArgs);
                              System.out.println("@@@@@@@@@@@@@@@起作用了");
                  }
          }
        }

        jTable_SubProcessInPara.setModel(subProcessInParaModel);
        jTable_SubProcessInPara.revalidate();
      }catch (Exception f) {
          f.printStackTrace();
      }
  }

  /**
   * Runs the same reset-and-reload steps as con() when the button is pressed, so any mapping names
   * typed into the third column are discarded. Here a failure before the try reaches the event
   * dispatch thread instead of the constructor.
   */
  void jButton_ClearSubProcess_actionPerformed(ActionEvent e) {
      if(subProcessInParaModel.getRowCount()>0)
      {
          for(int i=subProcessInParaModel.getRowCount()-1;i>-1;i--)
              subProcessInParaModel.removeRow(i);
      }
      AbstractComponent[] curComponent = Globals.getCurDiagram().
                                         getCurComponents();
      PDCActivityView curActivity = (PDCActivityView) curComponent[0];
      ActivityModel curActivityModel = curActivity.getModel();
      curActivityModel.setSubprocessId(0);
      subProcessId = String.valueOf(curActivityModel.getSubprocessId());
      curActivityModel.setSubprocessName(null);
      curActivityModel.setSubprocessStartType(1);
      jTextField_SubProcessName.setText(curActivityModel.getSubprocessName());
      curActivityModel.setSubprocessFilename(null);
      jTextField_SubProcessInFile.setText(null);
      try{
        GoalDAO goalDAO=new GoalDAO(Util.rmiAddress);
        ModelGlobalDataDAO modelglobaldataDAO=new ModelGlobalDataDAO(Util.rmiAddress);
        System.out.println("@@@@@@@@@@@@@@@"+curActivityModel.getName());
        ArrayList<Goal> goalList=goalDAO.getByName(curActivityModel.getName());
        if(goalList!=null){
        goal=goalList.get(0);
        input=goal.getInputDataUris();
        System.out.println("@@@@@@@@@@@@@@@"+input);
        output=goal.getOutputDataUris();
        System.out.println("@@@@@@@@@@@@@@@"+output);
        String [] processInArgsArray=StringUtil.split(input, ',');//目标形参
        String [] processOutArgsArray=StringUtil.split(output, ',');
        if (processInArgsArray != null) {
            for (int i = 0; i < processInArgsArray.length; i++) {
              System.out.println(Integer.parseInt(processInArgsArray[i]));
              Object[] processInArgs = {
                  I18NTools.getString(
                          "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                          "I18N.83"),
                          modelglobaldataDAO.getById(Integer.parseInt(processInArgsArray[i])).getName(), ""};
              subProcessInParaModel.addRow(processInArgs);
              System.out.println("@@@@@@@@@@@@@@@起作用了");
            }
        }
        if (processOutArgsArray != null) {
          for (int i = 0; i < processOutArgsArray.length; i++) {
            Object[] processOutArgs = {I18NTools.getString(
                                      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                                      "I18N.84"),
                                      modelglobaldataDAO.getById(Integer.parseInt(processOutArgsArray[i])).getName(), ""};
                              subProcessInParaModel.addRow(processOutArgs);
                              System.out.println("@@@@@@@@@@@@@@@起作用了");
                  }
          }
        }

        jTable_SubProcessInPara.setModel(subProcessInParaModel);
        jTable_SubProcessInPara.revalidate();
      }catch (Exception f) {
          f.printStackTrace();
      }
  }
  /**
   * Shows the activity's mapping: a goal data row's third column names the process data that
   * SubProcessInArgs pairs with it as goal data id=process data id.
   */
  public void updateView(ActivityModel am, GMModel gmd) {
      // Row i matches ids[i], since the rows were added in this same input-then-output order.
      // Example: input "3,7", output "9" and SubProcessInArgs "7=12" put the name of global data
      // 12 in row 1. Testing for the prefix "7=" keeps id 7 from matching a pair such as "71=5";
      // when several pairs share one id the last one wins, and an unknown data id leaves the cell
      // blank.
      String[] ids = StringUtil.split(input + "," + output, ',');
      String[] pairs = StringUtil.split(am.getSubProcessInArgs(), ',');
      for (int i = 0; i < subProcessInParaModel.getRowCount(); i++) {
          for (int j = 0; j < pairs.length; j++) {
              if (pairs[j].startsWith(ids[i] + "=")) {
                  ModelGlobalData data = ModelGlobalData.findGlobalDataById(gmd,
                          StringUtil.parseInt(pairs[j].substring(ids[i].length() + 1)));
                  subProcessInParaModel.setValueAt(data == null ? "" : data.getName(), i, 2);
              }
          }
      }
  }

  /**
   * Gives the activity the goal's id and, in SubProcessInArgs, a goal data id=process data id
   * pair for each row (inputs and outputs, as the engine's goal activity reads them) whose third
   * column names the model's global data.
   */
  public void updateModel(ActivityModel am, GMModel gmd) {
      // Goal id 0 is stored when con() found no goal.
      am.setGoalId(goal == null ? 0 : goal.getId());
      String[] ids = StringUtil.split(input + "," + output, ',');
      StringBuffer args = new StringBuffer();
      // Rows for which no global data is found by the cell's name are left out of the string.
      // Example: rows for ids 3, 7 and 9 with names "", "amount" and "" where amount has id 12
      // produce "7=12"; the old argument string is replaced, not merged.
      for (int i = 0; i < subProcessInParaModel.getRowCount(); i++) {
          Object name = subProcessInParaModel.getValueAt(i, 2);
          ModelGlobalData data = ModelGlobalData.findGlobalDataByName(gmd,
                  name == null ? "" : name.toString());
          if (data != null) {
              args.append(args.length() > 0 ? "," : "").append(ids[i]).append('=').append(data.getId());
          }
      }
      am.setSubProcessInArgs(args.toString());
  }

  /**
   * Asks the process definition server to open a process (kind 1) for the current user and builds
   * a model from the XPDL text it returns. A failure reply shows its server message and returns
   * null; any exception, including an unsupported charset name, is shown in a dialog and also
   * gives null.
   */
  GMModel openModel(String modelName,String processName){
      HashMap hm = new HashMap();
      hm.put("COMMAND","OPENPROCESS");
      hm.put("modelName",modelName);
      hm.put("processName",processName);
      hm.put("kind",String.valueOf(1));
      hm.put("userID",Globals.getUserId());
      try {
          ServletConnection conn = new ServletConnection();
          conn.postData(hm);
          conn.executeCommand();

          PDSReturnObject processInfo = (PDSReturnObject) conn.getHttpResponse().
                                        getTheObject();
          if (processInfo.isSuccess() == false) { //打开失败
              String msg = ( (PDSErrorMessage) processInfo).getErrorMessage();
              JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
              return null;
          }
          //成功，将服务器上取来的流程信息转换成流程模型
          String processFileContent = ( (PDSProcessInfo) processInfo).
                                      getProcessInfo();
          // The text is encoded in the charset its XML declaration names (UTF-8 when none is
          // named), so the builder reads the stream back in that same encoding.
          String enc = "UTF-8";
          // The pattern only matches a declaration at the start of the text; for example <?xml
          // version="1.0" encoding="GBK"?> yields GBK.
          Matcher m = Pattern.compile("^\\s*<\\?xml[^>]*encoding\\s*=\\s*[\"']([^\"']+)[\"']")
                  .matcher(processFileContent);
          if (m.find())
              enc = m.group(1);
          InputStream inStr = new ByteArrayInputStream(processFileContent.
                  getBytes(enc));
          XPDLModelBuilder xmb = new XPDLModelBuilder();
          return xmb.build(inStr);
      } catch (Exception ex) {
          JOptionPane.showMessageDialog(Globals.getMainFrame(), ex.getMessage());
          return null;
      }
  }

}
