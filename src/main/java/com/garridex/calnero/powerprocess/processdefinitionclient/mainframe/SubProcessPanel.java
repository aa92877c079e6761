/*
 * Edits the sub-process settings of one process activity: the sub-process id, name and file, a
 * synchronous or asynchronous start type, and a table that maps the sub-process's parameters to
 * global data of the enclosing model. updateView fills the widgets from an ActivityModel, and
 * updateModel writes them back. In between, the select button can replace the choice through
 * SubProcessListDialog. It then fetches the chosen process from the server through openModel and
 * rebuilds the table from that process's in and out arguments. The fields subProcessId and model
 * carry the choice from updateView or the select button to updateModel, which uses model to turn
 * parameter names into data ids.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.xml.XPDLModelBuilder;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessPrivilege;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class SubProcessPanel extends JPanel {
  /**
   * Combo box entries: index 0 is synchronous and index 1 is asynchronous. updateModel stores
   * index + 1, so the activity gets start type 1 or 2.
   */
  String [] exeType = {"SYNCHRO","ASYNCHRO"};
  /**
   * Table columns: 0 is the direction, where the header joins the in and out labels with "/"; 1 is
   * the sub-process parameter; 2 is the global data of the enclosing model that the parameter maps
   * to.
   */
  String [] subProcessInParaHeader = { I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.83") + "/" + 
 	                               I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.84"), 
  	                           I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.441"),  
 	                           I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.442")                           
  };
  /**
   * Kept as text; updateModel turns it into the activity's numeric id with StringUtil.parseInt.
   */
  String  subProcessId = "";
  /**
   * Model of the sub-process, loaded by the select button or by updateView, or null when none is
   * loaded; while it is null, parameter names are written and shown exactly as they stand in the
   * table.
   */
  GMModel model = null;
  /**
   * Only the third column can be edited, so the user can change the global data name but not the
   * direction or the parameter.
   */
  DefaultTableModel subProcessInParaModel = new DefaultTableModel(subProcessInParaHeader,0 ){
    public boolean isCellEditable(int row,int column){
      if (column == 0 || column == 1)
        return false;			
      else 
        return true;
    }  
  };
  JTextField jTextField_SubProcessName = new JTextField();
  JButton jButton_SelectSubProcess = new JButton();
  GridBagLayout gridBagLayout215 = new GridBagLayout();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel1 = new JLabel();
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
  JButton jButton_ClearSubProcess = new JButton();
  /**
   * If jbInit throws, the stack trace is printed and the panel stays partly built.
   */
  public SubProcessPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Grid of jPanel_SubProcess: row 0 has the start-type label and combo (the combo spans 3
   * columns), row 1 has the name field with the select and clear buttons, row 2 has the file
   * field, row 3 has jLabel4, and row 4 has the argument table spanning all 4 columns.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder();
    border2 = BorderFactory.createEmptyBorder();
    jButton_SelectSubProcess.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_SelectSubProcess_actionPerformed(e);
      }
    });
    jButton_SelectSubProcess.setMaximumSize(new Dimension(120, 25));
    jButton_SelectSubProcess.setMinimumSize(new Dimension(120, 25));
    jButton_SelectSubProcess.setPreferredSize(new Dimension(120, 25));
    jButton_SelectSubProcess.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.486")+"...");
    // Name and file are read-only, so they change only through the select dialog, the clear button
    // or updateView.
    jTextField_SubProcessName.setEnabled(false);
    jLabel4.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.487"));
    jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.488"));
    jLabel2.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.489"));
    jLabel3.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.490"));
    jTextField_SubProcessInFile.setEnabled(false);
    jPanel_SubProcess.setLayout(gridBagLayout2);
    jPanel2.setBorder(border1);
    jPanel2.setPreferredSize(new Dimension(400,200));
    jPanel2.setLayout(gridBagLayout3);
    jPanel_SubProcess.setBorder(border2);
    this.setLayout(gridBagLayout4);
    jTable_SubProcessInPara.setModel(subProcessInParaModel);
    jButton_ClearSubProcess.setMaximumSize(new Dimension(70, 25));
    jButton_ClearSubProcess.setMinimumSize(new Dimension(70, 25));
    jButton_ClearSubProcess.setPreferredSize(new Dimension(70, 25));
    jButton_ClearSubProcess.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.491"));
    jButton_ClearSubProcess.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.9"));
    jButton_ClearSubProcess.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_ClearSubProcess_actionPerformed(e);
      }
    });
    jPanel_SubProcess.add(jComboBox_ExecuteType, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jPanel_SubProcess.add(jTextField_SubProcessName, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jPanel_SubProcess.add(jLabel4, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel_SubProcess, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
    jPanel_SubProcess.add(jTextField_SubProcessInFile, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jPanel_SubProcess.add(jButton_SelectSubProcess, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel_SubProcess.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel_SubProcess.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jPanel_SubProcess.add(jPanel2, new GridBagConstraints(0, 4, 4, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
    jPanel2.add(jScrollPane1,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jScrollPane1.getViewport().add(jTable_SubProcessInPara, null);
    jPanel_SubProcess.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel_SubProcess.add(jButton_ClearSubProcess, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  }
  /**
   * Opens the list of processes, and if one is chosen replaces the id, name, file and child model
   * and refills the table from that process's declared arguments.
   */
  void jButton_SelectSubProcess_actionPerformed(ActionEvent e) {
  	SubProcessListDialog subProcessListDialog = new SubProcessListDialog(Globals.getMainFrame(), 
  			I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.492"), true);
    subProcessListDialog.setSize(410, 330);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the 410x330 dialog; on a 1920x1080 screen it goes to (1920-410)/2 = 755,
    // (1080-330)/2 = 375.
    subProcessListDialog.setLocation((d.width - subProcessListDialog.getSize().width) / 2,
                                   (d.height - subProcessListDialog.getSize().height) / 2);
    subProcessListDialog.setModal(true);
    // show blocks until the modal dialog closes, so the getters below read the user's final
    // choice.
    subProcessListDialog.show();
    // An empty id means nothing was chosen, and the panel keeps its previous state.
    if (subProcessListDialog.getProcessId().length() > 0) {
      if (subProcessInParaModel.getRowCount() > 0) {
        // Rows are removed from the last one down, so each index is still valid when it is
        // removed.
        for (int i = subProcessInParaModel.getRowCount() - 1; i > -1; i--) {
          subProcessInParaModel.removeRow(i);
        }
      }
      subProcessId = subProcessListDialog.getProcessId();
      jTextField_SubProcessName.setText(subProcessListDialog.getProcessName());
      String modelName = subProcessListDialog.getModelName();
      jTextField_SubProcessInFile.setText(subProcessListDialog.getProcessPath());
      String processName = subProcessListDialog.getProcessName();
      // Kept in the field so that updateModel can write parameters by their id in this model.
      model = openModel(modelName, processName);
      if (model != null){
        // Only the first process of the fetched model supplies the argument lists.
        WorkflowProcessModel wfpm = (WorkflowProcessModel)model.getProcesses().get(0);
        String [] processInArgsArray = wfpm.getProcessInArgsArray();
        if (processInArgsArray != null ){
          for(int i = 0;i < processInArgsArray.length;i++){
            // In arguments come first, then out arguments; the third column starts empty for the
            // user to fill with a global data name.
            Object [] processInArgs = new Object[]{I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.83"),
      		                                          processInArgsArray[i],
      		                                          ""
              };        
            subProcessInParaModel.addRow(processInArgs);
          }
        }
        String [] processOutArgsArray = wfpm.getProcessOutArgsArray();
        if (processOutArgsArray != null ){
          for(int i = 0;i < processOutArgsArray.length;i++){
            Object [] processOutArgs = new Object[]{I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.84"),
      		                                          processOutArgsArray[i],
      		                                          ""
              };        
            subProcessInParaModel.addRow(processOutArgs);
          }
        }
      }
    }  	
  }
  /**
   * Posts an OPENPROCESS request with kind "1" and the current user id. A failed reply is read as
   * PDSErrorMessage and its text is shown in a dialog; a successful reply holds the process file
   * text, which is parsed by XPDLModelBuilder. Any exception also shows its message, and every
   * failure returns null.
   */
  GMModel openModel( String modelName, String processName){
    HashMap hm = new HashMap();
    hm.put("COMMAND", "OPENPROCESS");
    hm.put("modelName", modelName);
    hm.put("processName", processName);
    hm.put("kind", String.valueOf(1));
    hm.put("userID", Globals.getUserId());
    try {
      ServletConnection conn = new ServletConnection();
      conn.postData(hm);
      conn.executeCommand();
      PDSReturnObject processInfo = (PDSReturnObject)conn.getHttpResponse().getTheObject();
      if(!processInfo.isSuccess()){
        String msg = ( (PDSErrorMessage) processInfo).getErrorMessage();
        JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
        return null;
      }
      else {
        String processFileContent = ( (PDSProcessInfo) processInfo).getProcessInfo();
        // The text is encoded in the charset its XML declaration names (UTF-8 when none is
        // named), so the builder reads the stream back in that same encoding.
        String enc = "UTF-8";
        // Matches only a declaration at the very start of the text after optional whitespace; for
        // <?xml version="1.0" encoding="ISO-8859-1"?> the group is ISO-8859-1. An encoding name
        // the JVM does not support makes getBytes throw, which ends in the catch block.
        Matcher m = Pattern.compile("^\\s*<\\?xml[^>]*encoding\\s*=\\s*[\"']([^\"']+)[\"']")
            .matcher(processFileContent);
        if (m.find())
          enc = m.group(1);
        InputStream inStr = new ByteArrayInputStream(processFileContent.getBytes(enc));
        XPDLModelBuilder xmb = new XPDLModelBuilder();
        return xmb.build(inStr);
      }
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(Globals.getMainFrame(), ex.getMessage() );
      return null;
    }
  }
  /** Opens the model of the process listed under the given id, as the select button's list names it. */
  GMModel openModel(String processId) {
    HashMap hm = new HashMap();
    hm.put("COMMAND", "OPENPROCESSLIST");
    hm.put("kind", String.valueOf(1));
    hm.put("userID", Globals.getUserId());
    try {
      ServletConnection conn = new ServletConnection();
      conn.postData(hm);
      conn.executeCommand();
      PDSProcessListInfo list = (PDSProcessListInfo) conn.getHttpResponse().getTheObject();
      while (list.hasMoreObjects()) {
        PDSProcessPrivilege proc = (PDSProcessPrivilege) list.nextObject();
        if (processId.equals(proc.getProcID())
            && !PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE.equals(proc.getPrivilege())) {
          return openModel(proc.getModelName(), proc.getProcessName());
        }
      }
    }
    catch (Exception ex) {
      System.out.println(ex.getMessage());
    }
    return null;
  }
  void jButton_ClearSubProcess_actionPerformed(ActionEvent e) {
    // updateModel later parses this to sub-process id 0.
    subProcessId = "0";
    jTextField_SubProcessName.setText("");
    jTextField_SubProcessInFile.setText("");
    if (subProcessInParaModel.getRowCount() > 0) {
      for (int i = subProcessInParaModel.getRowCount() - 1; i > -1; i--) {
        subProcessInParaModel.removeRow(i);
      }
    }
  }

  /**
   * Shows the activity's sub-process: id, name, file, start type (1 synchronous, 2
   * asynchronous) and one row per argument "parameter=global data id", in arguments first,
   * with the global data's name in the third column.
   */
  public void updateView(ActivityModel am, GMModel gmd) {
    subProcessId = String.valueOf(am.getSubprocessId());
    jTextField_SubProcessName.setText(am.getSubprocessName());
    jTextField_SubProcessInFile.setText(am.getSubprocessFilename());
    // Only the asynchronous constant selects index 1; any other start type shows as synchronous.
    jComboBox_ExecuteType.setSelectedIndex(am.getSubprocessStartType()
        == ActivityModel.SUBPROCESS_START_ASYNCHRO ? 1 : 0);
    String[] modes = { "I18N.83", "I18N.84" };
    String[] args = { am.getSubProcessInArgs(), am.getSubProcessOutArgs() };
    // the child's model names its data, which the arguments hold by id
    model = (args[0] + args[1]).length() > 0 ? openModel(String.valueOf(am.getSubprocessId())) : null;
    // Setting the row count to 0 drops every row before the table is refilled.
    subProcessInParaModel.setRowCount(0);
    for (int k = 0; k < 2; k++) {
      // Each argument string is a comma list of "parameter=data" id pairs; index k = 0 holds the
      // in arguments and k = 1 the out arguments, and the direction label follows k.
      String[] pairs = StringUtil.split(args[k], ',');
      for (int i = 0; i < pairs.length; i++) {
        int eq = pairs[i].indexOf('=');
        // For the pair "3=12", eq is 1: id 12 is looked up in the enclosing model gmd and id 3 in
        // the child model. The row shows the child data's name, or "3" when it is not found, and
        // the name of data 12, or "" when it is not found.
        ModelGlobalData data = ModelGlobalData.findGlobalDataById(gmd,
            StringUtil.parseInt(pairs[i].substring(eq + 1)));
        ModelGlobalData arg = model == null ? null : ModelGlobalData.findGlobalDataById(model,
            StringUtil.parseInt(pairs[i].substring(0, eq)));
        subProcessInParaModel.addRow(new Object[] {
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                modes[k]), arg == null ? pairs[i].substring(0, eq) : arg.getName(),
            data == null ? "" : data.getName() });
      }
    }
  }

  /**
   * Writes the sub-process back to the activity as updateView reads it; a row whose third
   * column names no global data is left out of the arguments. An argument of a sub-process chosen
   * here (model) is written as its data id, the key the engine maps by.
   */
  public void updateModel(ActivityModel am, GMModel gmd) {
    // The id comes from the field, not from a text widget, so it reflects the last select, clear
    // or updateView.
    am.setSubprocessId(StringUtil.parseInt(subProcessId));
    am.setSubprocessName(jTextField_SubProcessName.getText());
    am.setSubprocessFilename(jTextField_SubProcessInFile.getText());
    am.setSubprocessStartType(jComboBox_ExecuteType.getSelectedIndex() + 1);
    StringBuffer[] args = { new StringBuffer(), new StringBuffer() };
    for (int i = 0; i < subProcessInParaModel.getRowCount(); i++) {
      // The third column holds the name as typed; null is treated as "".
      Object name = subProcessInParaModel.getValueAt(i, 2);
      ModelGlobalData data = ModelGlobalData.findGlobalDataByName(gmd,
          name == null ? "" : name.toString());
      // A row goes to the in list only when its first column equals the in label; any other value
      // goes to the out list.
      StringBuffer b = args[subProcessInParaModel.getValueAt(i, 0).equals(
          I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
              "I18N.83")) ? 0 : 1];
      Object key = subProcessInParaModel.getValueAt(i, 1);
      // The parameter name is looked up in the child model. When it is found, its id is written;
      // otherwise the cell text is written as it stands.
      ModelGlobalData arg = model == null ? null : ModelGlobalData.findGlobalDataByName(model, key.toString());
      if (data != null) {
        // For the in rows ("amount", "total") and ("rate", "factor"), with child ids 3 and 4 and
        // parent ids 12 and 15, the in list becomes "3=12,4=15"; the comma goes only between
        // entries.
        b.append(b.length() > 0 ? "," : "").append(arg == null ? key : String.valueOf(arg.getId()))
            .append('=').append(data.getId());
      }
    }
    am.setSubProcessInArgs(args[0].toString());
    am.setSubProcessOutArgs(args[1].toString());
  }
}
