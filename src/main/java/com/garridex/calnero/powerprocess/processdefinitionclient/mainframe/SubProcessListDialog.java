/*
 * Asks the process definition server for the current user's process list and lets the user pick
 * one entry as a subprocess. jbInit posts an OPENPROCESSLIST command through a ServletConnection
 * and reads the returned list. Each entry whose privilege text differs from the I18N.485 string
 * goes into a read-only, single-selection table. OK copies the selected row's four columns into
 * modelName, processId, processName and processPath and disposes, and callers read them through
 * the getters afterwards.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessPrivilege;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class SubProcessListDialog extends JDialog {
    JPanel panel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JButton jButton_Ok = new JButton();
    JButton jButton_Cancel = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    FlowLayout flowLayout1 = new FlowLayout();
    JTable jTable_process = new JTable();
    /**
     * The header order must match the row arrays built in jbInit: model name, process ID, process
     * name, path.
     */
    String[] columnHeader ={
      I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.482"),
      I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.435") + "ID",
      I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.436"),
      I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.483")
    };

  /**
   * Must stay after columnHeader, because field initializers run in declaration order and the
   * headers have to be filled when this model is built. Cells are never editable, so OK reads
   * exactly what the server returned.
   */
  DefaultTableModel processListModel = new DefaultTableModel(columnHeader,0){
      public boolean isCellEditable(int row,int column){
          return false;
      }
  };

    /**
     * These stay empty strings until OK copies a selected row, so an empty value tells the caller
     * nothing was chosen.
     */
    String modelName = "";
    String processId = "";
    String processName = "";
    String processPath = "";
    /**
     * Null if its construction fails in jbInit; the later request then throws inside its try, and
     * the table stays empty.
     */
    ServletConnection conn ;

    public SubProcessListDialog(Frame frame, String title, boolean modal) {
        // pack sizes the dialog to the GridBag preferred sizes after jbInit has filled the table;
        // exceptions from either are only printed.
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public SubProcessListDialog() {
        // No owner, empty title, non-modal.
        this(null, "", false);
    }

    void jbInit() throws Exception {
        try{
            conn = new ServletConnection();
        }catch(Exception e1){
           System.out.println(e1.getMessage());
        }
        jTable_process.setModel(processListModel);
        jTable_process.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        panel1.setLayout(gridBagLayout1);
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.484"));
        jButton_Ok.setPreferredSize(new Dimension(73, 29));
        jButton_Ok.setMaximumSize(new Dimension(73, 29));
        jButton_Ok.setMinimumSize(new Dimension(73, 29));
        jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.41"));
        jButton_Ok.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton_Ok_actionPerformed(e);
            }
        });
        jButton_Cancel.setPreferredSize(new Dimension(73, 29));
        jButton_Cancel.setMinimumSize(new Dimension(73, 29));
        jButton_Cancel.setMaximumSize(new Dimension(73, 29));
        jButton_Cancel.setMargin(new Insets(0, 0, 0, 0));
        jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.42"));
        jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton_Cancel_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        getContentPane().add(panel1);
        // Grid rows: the label at 0, the scrollable table at 1 taking all extra space, and the
        // buttons at 2 stretching only horizontally.
        panel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        panel1.add(jPanel1, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        jPanel1.add(jButton_Ok, null);
        jPanel1.add(jButton_Cancel, null);
        panel1.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        jScrollPane1.getViewport().add(jTable_process, null);

        try{
          HashMap command = new HashMap();
          command.put("COMMAND","OPENPROCESSLIST");
          command.put("userID",Globals.getUserId());
          // kind is sent as the string "1".
          command.put("kind",String.valueOf(1));
          conn.postData(command);
          conn.executeCommand();
          // Per the casts below, the reply is a PDSProcessListInfo on success and a
          // PDSErrorMessage otherwise; either way, failures are only printed.
          PDSReturnObject result = (PDSReturnObject)conn.getHttpResponse().getTheObject();
          if(result.isSuccess()){
              PDSProcessListInfo procListInfo = (PDSProcessListInfo)result;
              while(procListInfo.hasMoreObjects()){
                      PDSProcessPrivilege procInfo = (PDSProcessPrivilege)procListInfo.nextObject();
                      // The comparison uses the localized I18N.485 string, so whether an entry is
                      // filtered out depends on the privilege text matching that string exactly.
                      if(!procInfo.getPrivilege().equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.485"))){
                          Object[] subProcess = new Object[4];
                          subProcess[0] = procInfo.getModelName();
                          // The numeric ID is stored as text, so getProcessId returns a string
                          // such as "42".
                          subProcess[1] = String.valueOf(procInfo.getProcID());
                          subProcess[2] = procInfo.getProcessName();
                          subProcess[3] = procInfo.getProcPath();
                          processListModel.addRow(subProcess);
                      }
              }
          }else{
              PDSErrorMessage error = (PDSErrorMessage)((PDSErrorMessage)result).nextObject();
              System.out.println(error.getErrorMessage());
          }
      }catch(Exception e){
          System.out.println(e.getMessage());
      }
    }

    void jButton_Ok_actionPerformed(ActionEvent e) {
        int selectedRow = jTable_process.getSelectedRow();
        // getSelectedRow is -1 when nothing is selected; the fields then keep their previous
        // values and the dialog still closes.
        if(selectedRow>=0){
            setModelName(processListModel.getValueAt(selectedRow ,0).toString());
            setProcessId(processListModel.getValueAt(selectedRow,1).toString());
            setProcessName(processListModel.getValueAt(selectedRow,2).toString());
            setProcessPath(processListModel.getValueAt(selectedRow,3).toString());
        }
        this.dispose();
    }

    void jButton_Cancel_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    public void setModelName(String name){
        this.modelName = name;
    }

    public String getModelName(){
        return this.modelName;
    }

    public void setProcessId(String processId){
        this.processId = processId;
    }

    public String getProcessId(){
        return this.processId;
    }

    public void setProcessName(String processName){
        this.processName = processName;
    }

    public String getProcessName(){
        return this.processName;
    }

    public void setProcessPath(String processPath){
        this.processPath = processPath;
    }

    public String getProcessPath(){
        return this.processPath;
    }
}
