/*
 * Lets the user pick a goal from the t_kb_goal table and lists that goal's input and output data
 * items in a three-column table where only the third column can be edited. During construction,
 * jbInit reads goal ids and names through an RMI database URL built from the process-definition
 * server URL, fills the jselect combo box with the names, and lays out the components. Choosing a
 * name puts the matching id into the disabled text field and empties the table. The button then
 * uses that id to look up the goal's input and output data ids, resolves them to names, and fills
 * the table and the inMap/outMap name-to-id maps. openModel separately fetches a process
 * definition from the servlet and builds a GMModel from its XPDL text.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.process.processdefinitionclient.config.Configeration;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.xml.XPDLModelBuilder;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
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

public class DynProcessPanel 
    extends JPanel
{
  /**
   * Choices shown by jComboBox_ExecuteType.
   */
  String[] exeType = { "SYNCHRO", "ASYNCHRO" };
  /**
   * The first column's header joins the same two localized labels that the button handler writes
   * into each row, so a row shows whether it is an input or an output item.
   */
  String[] subProcessInParaHeader = {
      I18NTools.getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.83") + "/" +
      I18NTools.getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.84"), "目标形参名", "目标实参名"};
  //子流程ID
  String subProcessId = "0";
  //子流程模型
  GMModel model = null;
  //子流程的输入\输出参数
  DefaultTableModel subProcessInParaModel = new DefaultTableModel(
      subProcessInParaHeader, 0)
  {
    // Columns 0 and 1 are filled by the button handler and stay read-only, so only column 2 can be
    // edited; for example isCellEditable(r, 2) is true and isCellEditable(r, 0) is false.
    public boolean isCellEditable(int row, int column)
    {
      //只允许第三列参数单元格能够编辑
      if (column == 0 || column == 1)
      {
        return false;
      }
      else
      {
        return true;
      }
    }
  };
  //保存子流程输入参数名和Id
  HashMap inMap = new HashMap();
  //保存子流程输出参数名和Id
  HashMap outMap = new HashMap();

  /**
   * Holds the selected goal id rather than a name, and is disabled so only jselect sets it; the
   * button handler puts its text into the goal_id condition of its queries.
   */
  JTextField jTextField_SubProcessName = new JTextField();
  JButton jButton_SelectSubProcess = new JButton();
  GridBagLayout gridBagLayout215 = new GridBagLayout();
  JLabel jLabel4 = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel2 = new JLabel();
  JComboBox jComboBox_ExecuteType = new JComboBox(exeType);
  JPanel jPanel_SubProcess = new JPanel();
  JLabel jLabel3 = new JLabel();
  JTextField jTextField_SubProcessInFile = new JTextField();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  Border border1;
  JPanel jPanel2 = new JPanel();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  Border border2;
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTable jTable_SubProcessInPara = new JTable();
  /**
   * Starts as an empty combo box; jbInit replaces it when goals are found, before the listener is
   * attached and before it is laid out.
   */
  JComboBox jselect = new JComboBox();
  public DynProcessPanel()
  {
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Rows of (goal_id, name); it stays an empty array if the query throws.
   */
  Object[][] obj = new Object[0][0]; //t_kb_goal数据列表
  /**
   * goalObj and goalObjname are parallel arrays whose indexes match the jselect entries, which
   * jselect_actionPerformed relies on.
   */
  String[] goalObj = new String[0];
  String[] goalObjname = new String[0];
  private void jbInit() throws Exception
  {
	  try {
         
          String pdrmiUrl=Configeration.getRmiPDServer();
          String dbrmiUrl=pdrmiUrl.substring(0,pdrmiUrl.lastIndexOf("/"))+"/rmi";
          obj = DbTools.queryDb(dbrmiUrl,
                  "select goal_id ,name from t_kb_goal");
      }
      catch (Exception ex)
      {
          ex.printStackTrace();
      }
     // Column 1 is read as well as column 0, which matches the two columns the query selects.
     if (obj!=null&&obj.length>0&&obj[0].length>0)
      {
          goalObj = new String[obj.length];
          goalObjname = new String[obj.length];
          for (int i = 0; i < obj.length; i++)
          {
              goalObj[i] = obj[i][0].toString();
              goalObjname[i] = obj[i][1].toString();
          }
          // The combo box is rebuilt here, before addActionListener and the layout calls, so the
          // listener and the panel both use the filled combo box.
          jselect = new JComboBox(goalObjname);
      }
    border1 = BorderFactory.createEmptyBorder();
    border2 = BorderFactory.createEmptyBorder();
    jButton_SelectSubProcess.addActionListener(new
        java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_SelectSubProcess_actionPerformed(e);
      }
    });
    // Min, max and preferred sizes are all set to 120x25, which keeps the button at a fixed size
    // under GridBagLayout.
    jButton_SelectSubProcess.setMaximumSize(new Dimension(120, 25));
    jButton_SelectSubProcess.setMinimumSize(new Dimension(120, 25));
    jButton_SelectSubProcess.setPreferredSize(new Dimension(120, 25));
    jButton_SelectSubProcess.setText("设置目标参数...");
    jTextField_SubProcessName.setEnabled(false);
    jLabel4.setText("目标参数列表");
    jLabel2.setText("目标ID");
    jLabel3.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.490"));
    jPanel_SubProcess.setLayout(gridBagLayout2);
    jPanel2.setBorder(border1);
    jPanel2.setPreferredSize(new Dimension(400, 200));
    jPanel2.setLayout(gridBagLayout3);
    jPanel_SubProcess.setBorder(border2);

    this.setLayout(gridBagLayout4);
    jTable_SubProcessInPara.setModel(subProcessInParaModel);
    // Binds to whichever combo box jselect refers to after the query above.
    jselect.addActionListener(new java.awt.event.ActionListener()
                              {
      public void actionPerformed(ActionEvent e)
      {
        jselect_actionPerformed(e);
      }
    });
    jPanel_SubProcess.add(jTextField_SubProcessName,
                          new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 0, 0, 0), 0, 0));
    jPanel_SubProcess.add(jLabel4, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel_SubProcess, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 0, 0), 0, 0));
    jPanel_SubProcess.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    // Spans four grid columns in row 4 with weight 1.0 in both directions, so the parameter table
    // takes up any extra space.
    jPanel_SubProcess.add(jPanel2, new GridBagConstraints(0, 4, 4, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 0, 0, 0), 0, 0));
    jPanel2.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                     , GridBagConstraints.
                                                     CENTER,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(0, 0, 0, 0), 0,
                                                     0));
    jScrollPane1.getViewport().add(jTable_SubProcessInPara, null);
    // Placed in column 2 of row 1, between the id field in column 1 and the button in column 3.
    jPanel_SubProcess.add(jselect,
                          new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                                 ,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));
    jPanel_SubProcess.add(jButton_SelectSubProcess,
                          new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * 设置子流程参数对话框
   * @param e ActionEvent
   */
  void jButton_SelectSubProcess_actionPerformed(ActionEvent e)
  {
    // Rows are removed from the last index down so the indexes still to be removed stay valid.
    if (subProcessInParaModel.getRowCount() > 0)
      for (int i = subProcessInParaModel.getRowCount() - 1; i > -1; i--)
      {
        subProcessInParaModel.removeRow(i);
      }
    // Both start as empty arrays, so if a query throws, the loops below add nothing for that side.
    Object[][] processInArgsObj = new Object[0][0];
    Object[][] processOutArgsObj = new Object[0][0];
    try
    {
       String pdrmiUrl=Configeration.getRmiPDServer();
           String dbrmiUrl=pdrmiUrl.substring(0,pdrmiUrl.lastIndexOf("/"))+"/rmi";
        // If no goal has been chosen the field is empty, this query throws, and the catch below
        // leaves the table empty.
        Object[][] tempProcessInArgsObj = DbTools.queryDb(dbrmiUrl,
      "select input_data_uris from t_kb_goal where goal_id="+jTextField_SubProcessName.getText());
      Object[][] tempProcessOutArgsObj = DbTools.queryDb(dbrmiUrl,
          "select output_data_uris from t_kb_goal where goal_id="+jTextField_SubProcessName.getText());
      String input="";
      String output="";
      // The stored value is a comma-separated list of data ids. Re-joining it adds a trailing
      // comma: "3,7" becomes "3,7,", and substring drops that comma when building the IN clause.
      if (tempProcessInArgsObj!=null&&tempProcessInArgsObj.length>0&&tempProcessInArgsObj[0].length>0)
      {
          String[] processInArgsArray = tempProcessInArgsObj[0][0].toString().split(",");
       for (int i = 0; i < processInArgsArray.length; i++)
       {
            input+=processInArgsArray[i]+",";
       }
      }
      if (tempProcessOutArgsObj!=null&&tempProcessOutArgsObj.length>0&&tempProcessOutArgsObj[0].length>0)
      {
         String[] processOutArgsArray = tempProcessOutArgsObj[0][0].toString().split(",");
          for (int i = 0; i < processOutArgsArray.length; i++)
          {
               output+=processOutArgsArray[i]+",";
          }
      }
     // Only the input lookup checks for an empty list. When output is empty, substring(0, -1)
     // throws, which is caught below, so input rows still appear but no output rows do.
     if (input.length() > 0)
     processInArgsObj=DbTools.queryDb(dbrmiUrl,
    "select name,global_data_id  from t_kb_model_global_data where global_data_id in ("+input.substring(0,input.length()-1)+")");
     processOutArgsObj = DbTools.queryDb(dbrmiUrl,
         "select name ,global_data_id from t_kb_model_global_data where global_data_id in ("+output.substring(0,output.length()-1)+")");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    // Each input row is (input label, data name, empty actual value); inMap maps the name to its
    // global_data_id, and a repeated name replaces the earlier id.
    if (processInArgsObj != null&&processInArgsObj.length>0)
    {
      for (int i = 0; i < processInArgsObj.length; i++)
      {
        Object[] processInArgs =
            {
            I18NTools.getString(
            "com.garridex.calnero.process.processdefinitionclient.mainframe",
            "I18N.83"), processInArgsObj[i][0].toString(),
            ""};
        subProcessInParaModel.addRow(processInArgs);
        //目标参数
        inMap.put(processInArgsObj[i][0], processInArgsObj[i][1]);

      }
    }
    // Output rows are built the same way, under the output label, and are recorded in outMap.
    if (processOutArgsObj != null&&processOutArgsObj.length>0)
    {
      for (int i = 0; i < processOutArgsObj.length; i++)
      {
        Object[] processOutArgs =
            {
            I18NTools.getString(
            "com.garridex.calnero.process.processdefinitionclient.mainframe",
            "I18N.84"), processOutArgsObj[i][0].toString(),
            ""};
        subProcessInParaModel.addRow(processOutArgs);
        //目标参数
        outMap.put(processOutArgsObj[i][0], processOutArgsObj[i][1]);
      }
    }

  }

  /**
   * Posts an OPENPROCESS command to the servlet and parses the returned XPDL text. It returns null
   * after showing a dialog when the server reports failure or when any step throws.
   */
  GMModel openModel(String modelName, String processName)
  {
    HashMap hm = new HashMap();
    hm.put("COMMAND", "OPENPROCESS");
    hm.put("modelName", modelName);
    hm.put("processName", processName);
    // The request sends kind as the string "1".
    hm.put("kind", String.valueOf(1));
    hm.put("userID", Globals.getUserId());

    try
    {
      ServletConnection conn = new ServletConnection();
      conn.postData(hm);
      conn.executeCommand();
      PDSReturnObject processInfo = (PDSReturnObject) conn.getHttpResponse().
          getTheObject();
      // A failed reply is cast to PDSErrorMessage and its text is shown to the user.
      if (!processInfo.isSuccess())
      {
        String msg = ( (PDSErrorMessage) processInfo).getErrorMessage();
        JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
        return null;
      }
      String processFileContent = ( (PDSProcessInfo) processInfo).
          getProcessInfo();

      // The text is encoded in the charset its XML declaration names (UTF-8 when none is
      // named), so the builder reads the stream back in that same encoding.
      String enc = "UTF-8";
      // Only an encoding attribute inside an XML declaration at the very start (after optional
      // whitespace) is matched, in single or double quotes; for example <?xml version="1.0"
      // encoding="GBK"?> gives enc "GBK".
      Matcher m = Pattern.compile("^\\s*<\\?xml[^>]*encoding\\s*=\\s*[\"']([^\"']+)[\"']")
          .matcher(processFileContent);
      if (m.find())
        enc = m.group(1);
      // An unsupported charset name makes getBytes throw, and the catch below turns that into a
      // dialog and a null result.
      InputStream inStr = new ByteArrayInputStream(processFileContent.getBytes(enc));
      XPDLModelBuilder xmb = new XPDLModelBuilder();
      return xmb.build(inStr);
    }
    catch (Exception ex)
    {
      // Any exception, including a reply that is not a PDSProcessInfo, is shown with its message
      // and gives null.
      JOptionPane.showMessageDialog(Globals.getMainFrame(), ex.getMessage());
      return null;
    }
  }


  void jselect_actionPerformed(ActionEvent e)
  {

	  // Looks up the id at the same index as the chosen name in the parallel goalObj array.
	  jTextField_SubProcessName.setText(goalObj[jselect.getSelectedIndex()]);
	  // Clears rows left over from the previous goal; the table stays empty until the button is
	  // pressed again.
	  if (subProcessInParaModel.getRowCount() > 0) {
	        for (int i = subProcessInParaModel.getRowCount() - 1; i > -1; i--) {
	          subProcessInParaModel.removeRow(i);
	        }
	      }
  }
}
