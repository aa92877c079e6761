/*
 * A Swing panel for listing, adding, editing and deleting the global data variables of the current
 * model, either for the model's first process or, when an activity is given, for that activity.
 * The constructor builds the layout and then calls init, which loads the current model and its
 * header, fills the type combo box and asks the DataManager for the variable list. Selecting a
 * table row copies that variable into the form fields. The add and edit buttons read those fields
 * and then rebuild the table from the DataManager. The two check boxes are kept mutually
 * exclusive, and together they decide whether a new variable is stored at model or process level.
 */
package com.garridex.calnero.form.data;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GlobalDataType;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Panel that also listens to its own table's selection model, so that choosing a row loads the
 * variable into the form above the table.
 */
public class GlobalDataPanel extends JPanel implements ListSelectionListener{
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel varNameLbl = new JLabel();
  JTextField varNameTxt = new JTextField();
  JLabel varTypeLbl = new JLabel();
  JLabel varLenLbl = new JLabel();
  JTextField varLenTxt = new JTextField();
  JLabel varInitValLbl = new JLabel();
  JTextField varInitValTxt = new JTextField();
  JLabel varDescLbl = new JLabel();
  JScrollPane varDescScrollPane = new JScrollPane();
  JTextArea varDescTxt = new JTextArea();
  JPanel buttonPanel = new JPanel();
  /**
   * When null, the panel works on the first process of the current model; otherwise it lists and
   * adds data for this activity.
   */
  ActivityModel actModel =null;
  JButton editBtn = new JButton();
  JButton deleteBtn = new JButton();
  JButton addBtn = new JButton();
  JLabel varListLbl = new JLabel();
  JScrollPane varTableScrollPane = new JScrollPane();
  /**
   * The localized headers double as column identifiers, and jbInit looks columns up by these same
   * objects when setting widths.
   */
  Object[] globalDataColHeader =
    new Object[] {I18NTools.getString("com.garridex.calnero.form.data","I18N.0"),
  		I18NTools.getString("com.garridex.calnero.form.data","I18N.5"),
  		I18NTools.getString("com.garridex.calnero.form.data","I18N.6"),
  		I18NTools.getString("com.garridex.calnero.form.data","I18N.7"),
  		I18NTools.getString("com.garridex.calnero.form.data","I18N.8")};
  /**
   * Starts with zero rows; fillTableWithData appends one row per variable, and refreshTable
   * empties it again.
   */
  DefaultTableModel globalDataModel = new DefaultTableModel(globalDataColHeader, 0);
  JTable varListTbl = new JTable();
  JComboBox varTypecbo = new JComboBox();
  /**
   * Set in init from the model manager's current model and used by every name and type lookup
   * afterwards.
   */
  GMModel modelHandle = null;
  ModelHeader modelHeader = null;
  private ArrayList globalDataTypeList = null;
  /**
   * Copy of the header's type list as it was when fillDataType ran.
   */
  private ArrayList historyGlobalDataTypeList = null;
  private ArrayList globalDataList = null;
  private ArrayList historyGlobalDataList = null;
  JCheckBox addToModelCkb = new JCheckBox();
  JCheckBox addToProcessCkb = new JCheckBox();
  /**
   * Each panel has its own DataManager, and all list, add, lookup and delete calls go through it.
   */
  DataManager dataManager= new DataManager();

  /**
   * Any exception thrown while building the panel is only printed, so construction never fails,
   * but the panel may be left half built.
   */
  public GlobalDataPanel(ActivityModel actModel) {
    try {
    	this.actModel = actModel;
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    varNameLbl.setText(I18NTools.getString("com.garridex.calnero.form.data","I18N.0"));
    setLayout(gridBagLayout1);
    varTypeLbl.setText(I18NTools.getString("com.garridex.calnero.form.data","I18N.5"));
    varLenLbl.setText(I18NTools.getString("com.garridex.calnero.form.data","I18N.6"));
    varInitValLbl.setText(I18NTools.getString("com.garridex.calnero.form.data","I18N.9"));
    varDescLbl.setText(I18NTools.getString("com.garridex.calnero.form.data","I18N.10"));
    editBtn.setText(I18NTools.getString("com.garridex.calnero.form.data","I18N.11") + "(M)");
    // An empty length is accepted. A non-integer entry such as "1a" is cleared and rejected, which
    // makes Swing keep focus in the field, while "12" passes. This is what lets the add and edit
    // handlers call parseInt on a non-empty length.
    varLenTxt.setInputVerifier(new InputVerifier() {
      public boolean verify(JComponent input) {
        boolean returnValue = true;
        JTextField textField = (JTextField) input;
        String content = textField.getText();
        if (content.length() != 0) {
          try {
            Integer.parseInt(textField.getText());
          } catch (NumberFormatException e) {
            textField.setText("");
            returnValue = false;
          }
        }
        return returnValue;
      }
    });
    // Each button and check box forwards to a private handler below, so its behaviour can be
    // changed without touching the layout code.
    editBtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        editBtn_actionPerformed(e);
      }
    });
    editBtn.setMnemonic('M');
    deleteBtn.setText(I18NTools.getString("com.garridex.calnero.form.data","I18N.12") + "(D)");
    deleteBtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteBtn_actionPerformed(e);
      }
    });
    deleteBtn.setMnemonic('D');
    addBtn.setText(I18NTools.getString("com.garridex.calnero.form.data","I18N.13") + "(A)");
    addBtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addBtn_actionPerformed(e);
      }
    });
    addBtn.setMnemonic('A');
    varListLbl.setText(I18NTools.getString("com.garridex.calnero.form.data","I18N.14"));
    varListTbl.setModel(globalDataModel);
    varDescScrollPane.setVerticalScrollBarPolicy(JScrollPane.
                                                 VERTICAL_SCROLLBAR_ALWAYS);
    varTableScrollPane.setVerticalScrollBarPolicy(JScrollPane.
        VERTICAL_SCROLLBAR_ALWAYS);
    // A tiny preferred width lets the grid bag's horizontal weight, not the item text, decide how
    // wide the combo box is.
    varTypecbo.setMinimumSize(new Dimension(4, 22));
    varTypecbo.setPreferredSize(new Dimension(4, 22));
    addToModelCkb.setText(I18NTools.getString("com.garridex.calnero.form.data","I18N.15"));
    addToModelCkb.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        addToModelCkb_actionPerformed(e);
      }
    });
    // The process-level box starts checked, so getAddMode returns false until the user chooses
    // model level.
    addToProcessCkb.setSelected(true);
    addToProcessCkb.setText(I18NTools.getString("com.garridex.calnero.form.data","I18N.16"));
    addToProcessCkb.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        addToProcessCkb_actionPerformed(e);
      }
    });
    // Grid layout: row 0 holds name and type, row 1 length and initial value, rows 2–3 the
    // description, row 4 the two check boxes, row 5 the buttons, row 6 the list label and row 7
    // the table.
    this.add(varNameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(10, 10, 5, 5), 0, 0));
    this.add(varNameTxt, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(10, 5, 5, 5), 0, 0));
    this.add(varTypeLbl, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(10, 10, 5, 5), 0, 0));
    this.add(varLenLbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(5, 10, 5, 5), 0, 0));
    this.add(varLenTxt, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(5, 5, 5, 5), 0, 0));
    this.add(varInitValLbl, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(5, 10, 5, 5), 0,
                                                   0));
    this.add(varInitValTxt, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(5, 5, 5, 10), 0,
                                                   0));
    this.add(varDescLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 10, 5, 5), 0, 0));
    // The description area gets vertical weight 0.5 and the table gets 1.0, so extra height is
    // split one part to the description and two parts to the table.
    this.add(varDescScrollPane, new GridBagConstraints(1, 3, 3, 1, 1.0, 0.5,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(5, 5, 0, 10), 0, 0));
    this.add(buttonPanel, new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(addBtn, null);
    buttonPanel.add(deleteBtn, null);
    buttonPanel.add(editBtn, null);
    this.add(varListLbl, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 10, 5, 5), 0, 0));
    this.add(varTableScrollPane, new GridBagConstraints(0, 7, 4, 1, 0.0, 1.0,
        GridBagConstraints.SOUTH,
        GridBagConstraints.BOTH,
        new Insets(5, 10, 10, 10),
        0, 0));
    this.add(varTypecbo, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(10, 5, 5, 10), 0, 0));
    this.add(addToModelCkb, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    this.add(addToProcessCkb,
             new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE,
                                    new Insets(0, 0, 0, 0), 0, 0));
    varTableScrollPane.getViewport().add(varListTbl, null);
    varDescScrollPane.getViewport().add(varDescTxt, null);
    varTableScrollPane.getViewport().setBackground(Color.white);
    varDescScrollPane.getViewport().setBackground(Color.white);
    // With auto resize off, the preferred widths below stay as set and a wide table scrolls
    // sideways instead of squeezing its columns.
    varListTbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    varListTbl.getColumn(globalDataColHeader[0]).setPreferredWidth(200);
    varListTbl.getColumn(globalDataColHeader[1]).setPreferredWidth(100);
    varListTbl.getColumn(globalDataColHeader[2]).setPreferredWidth(100);
    varListTbl.getColumn(globalDataColHeader[3]).setPreferredWidth(100);
    varListTbl.getColumn(globalDataColHeader[4]).setPreferredWidth(100);
    // DefaultTableModel reports Object.class for every column, so these five calls all register
    // under the same key. Each call replaces the previous renderer, which leaves one
    // DataCellRenderer drawing every cell.
    varListTbl.setDefaultRenderer(globalDataModel.getColumnClass(0),
                                  new DataCellRenderer());
    varListTbl.setDefaultRenderer(globalDataModel.getColumnClass(1),
                                  new DataCellRenderer());
    varListTbl.setDefaultRenderer(globalDataModel.getColumnClass(2),
                                  new DataCellRenderer());
    varListTbl.setDefaultRenderer(globalDataModel.getColumnClass(3),
                                  new DataCellRenderer());
    varListTbl.setDefaultRenderer(globalDataModel.getColumnClass(4),
                                  new DataCellRenderer());
    // Selection events go to valueChanged, which reloads the form from the chosen row.
    varListTbl.getSelectionModel().addListSelectionListener(this);
    // init must run last, because fillTable adds rows to the model that was attached to the table
    // above.
    this.init();
    
  }

  /**
   * 显示用户界面（使用类中的变量）
   */
  public static void showDialog(Frame parent, String title,ActivityModel actModel) {
	  
	  // 新建对话框
	  JDialog dlg = new JDialog(parent, title);
	  
	  //定义编辑面板
	  GlobalDataPanel dataPanel = new GlobalDataPanel(actModel);
	  //获取当前模型
	  GMModel gmm = Globals.getModelManager().getCurModel();

	  WorkflowProcessModel wfpm = (WorkflowProcessModel) gmm.getProcesses().
    	get(0);
	  
	  // 模式对话框
	  dlg.setModal(true);

	  // 将面板加入对话框
	  dlg.getContentPane().add(dataPanel);

	  // 对话框属性
	  dlg.setSize(300, 400);
	  // Centres the dialog on the screen. On a 1920×1080 screen the 300×400 dialog is placed at
	  // (810, 340).
	  Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	  dlg.setLocation( (d.width - dlg.getSize().width) / 2, (d.height -
      	dlg.getSize().height) / 2);
	  // The dialog is modal, so this call blocks until the user closes it.
	  dlg.setVisible(true);
  }
  
  /**
   * A NullPointerException while fetching the model or its header is printed and swallowed.
   * Filling then continues with whatever was assigned before the failure.
   */
  private void init() {
    try {
      modelHandle = Globals.getModelManager().getCurModel();
      modelHeader = modelHandle.getModelHeader();
    }
    catch (NullPointerException e) {
      e.printStackTrace();
    }
    this.fillDataType();
    this.fillTable();
  }

  /**
   * Data is always requested at level 1, keyed by the activity id when an activity is set and
   * otherwise by the first process's id.
   */
  private void fillTable() {
    //先把记录模型内部全局变量的表格填满。
    WorkflowProcessModel processModel = (WorkflowProcessModel) modelHandle.
        getProcesses().get(0);
    ArrayList globalDataList = null;
    if(actModel ==null){
   	  globalDataList = dataManager.getFormDataList(processModel.getId(),1);
    }else{
   	  //如果actModel不为空，则列出该活动的数据
   	  globalDataList = dataManager.getFormDataList(actModel.getId(), 1);
    }
    if (globalDataList != null) {
      // The source column shows the process name even when the rows come from an activity.
      fillTableWithData(globalDataList, processModel.getName());
    }

  }

  /**
   * Turns each ModelGlobalData into a five-cell row: name, type name resolved from the type id
   * through the model, length boxed as Integer, initial value, and the given source label.
   */
  private void fillTableWithData(ArrayList globalDataList, String src){
  	    if (globalDataList != null) {

  	      for (int j = 0; j < globalDataList.size(); j++) {
  	        ModelGlobalData globalData = (ModelGlobalData) globalDataList.get(j);

  	        Object[] concreateGlobalData = new Object[5];
  	        concreateGlobalData[0] = globalData.getName();
  	        concreateGlobalData[1] = GlobalDataType.findDataTypeById(modelHandle,
  	            globalData.
  	            getDataTypeId()).getName();
  	        concreateGlobalData[2] = new Integer(globalData.getDataLength());
  	        concreateGlobalData[3] = globalData.getInitValue();
  	        concreateGlobalData[4] = src;

  	        globalDataModel.addRow(concreateGlobalData);
  	      }
  	    }
  	  }
  /**
   * This method is only used in dealing with modelhandle.
   */
  private void fillDataType() {
    //填充变量类型下拉框，并记录变更之前的类型列表。
    if (modelHandle != null) {
      // The header's type list feeds both the snapshot copy and the combo box.
      globalDataTypeList = modelHeader.getGlobalDataType();
      historyGlobalDataTypeList = new ArrayList();
      for (int k = 0; k < globalDataTypeList.size(); k++) {
        GlobalDataType globalDataType = (GlobalDataType) globalDataTypeList.get(
            k);
        historyGlobalDataTypeList.add(globalDataType);
      }

      if (globalDataTypeList != null) {
        // Only the first eight entries of the type list are added, in list order. updateStatus
        // depends on this order, because it maps type id n to combo index n−1.
        for (int i = 0; i < 8; i++) {
          GlobalDataType globalDataType = (GlobalDataType) globalDataTypeList.get(
              i);
          varTypecbo.addItem(globalDataType.getName());
        }
      }
    }
  }

  /**
   * Adds a variable only when the trimmed name is non-empty, is a valid variable name and is not
   * already used in the model. An empty name does nothing, and the other two failures each show a
   * message and leave the form as typed.
   */
  private void addBtn_actionPerformed(ActionEvent e) {
    if (varNameTxt.getText().trim().length() > 0) {
      if (PDCCommonUtil.isValidVariableName(varNameTxt.getText().trim())) {
        ModelGlobalData newGlobalData = new ModelGlobalData();
        if (!ModelGlobalData.isNamehasUsed(modelHandle, varNameTxt.getText().trim())) {
        	// The id is written back with the same value the new object already holds.
        	String dataId=String.valueOf(newGlobalData.getId());
        	newGlobalData.setId(Integer.parseInt(dataId));
        	newGlobalData.setName(varNameTxt.getText().trim());

          // The type id is found by looking up the combo box's selected name in the model, so the
          // combo box entries must match type names exactly.
          newGlobalData.setDataTypeId(GlobalDataType.findDataTypeByName(
              modelHandle, varTypecbo.getSelectedItem().toString()).getId());
          // A blank length or initial value is left unset on the new object rather than set to
          // zero or to an empty string.
          if (varLenTxt.getText().trim().length() > 0) {
            newGlobalData.setDataLength(Integer.parseInt(varLenTxt.getText().
                trim()));
          }
          if (varInitValTxt.getText().trim().length() > 0) {
            newGlobalData.setInitValue(varInitValTxt.getText().trim());
          }
          newGlobalData.setDescription(varDescTxt.getText());

          // Each new variable is handed to the data manager once, with true for model level and
          // false for process level as the checkbox selects. With no activity the call omits it.
          if(actModel != null) {
         	dataManager.addModelGlobalData(newGlobalData, getAddMode(), actModel);
          }else{
         	dataManager.addModelGlobalData(newGlobalData, getAddMode());
          }
          // Rebuilding the table from the DataManager shows the new variable in the place and form
          // the manager reports it.
          refreshTable();
          
          // The form is cleared and the type is reset to the first entry, ready for the next
          // variable.
          varNameTxt.setText("");
          varTypecbo.setSelectedIndex(0);
          varLenTxt.setText("");
          varInitValTxt.setText("");
          varDescTxt.setText("");
        }
        else {
          JOptionPane.showMessageDialog(null,
                                        I18NTools.getString("com.garridex.calnero.form.data","I18N.0") + varNameTxt.getText() +
                                        I18NTools.getString("com.garridex.calnero.form.data","I18N.17"), I18NTools.getString("com.garridex.calnero.form.data","I18N.18"),
                                        JOptionPane.INFORMATION_MESSAGE);
        }
      }
      else {
        JOptionPane.showMessageDialog(null,
                                      I18NTools.getString("com.garridex.calnero.form.data","I18N.19"), I18NTools.getString("com.garridex.calnero.form.data","I18N.20"),
                                      JOptionPane.INFORMATION_MESSAGE);
      }
    }
  }

  /**
   * Rows are removed from the last index down, so each index is still valid when it is removed.
   * With three rows, indices 2, 1 and 0 are removed in that order.
   */
  private void refreshTable() {
    for (int rowIndex = globalDataModel.getRowCount() - 1; rowIndex >= 0;
         rowIndex--) {
      globalDataModel.removeRow(rowIndex);
    }
    fillTable();
  }

  /**
   * Removes the selected row from the table first, then looks up the variable by the name read
   * from that row and deletes it by name through the DataManager. The table is not rebuilt here.
   */
  private void deleteBtn_actionPerformed(ActionEvent e) {
	  
	//选中行的变量名
    int selectedRowIdx = varListTbl.getSelectedRow();
    if (selectedRowIdx < 0) {
      return;
    }
    // The name is read before the row is removed, since the row's cells are gone afterwards.
    String varName = (String)varListTbl.getValueAt(selectedRowIdx, 0);
    if (selectedRowIdx >= 0) {
      globalDataModel.removeRow(selectedRowIdx);
    }
    //删除对应的全局变量
    ModelGlobalData globalData = dataManager.getGlobalData(varName);
    dataManager.deleteGlobalData(globalData.getName());
  }
  
  /**
   * With no row selected, getSelectedRow returns −1 and nothing happens. Otherwise the
   * DataManager's object for the row's name is edited.
   */
  private void editBtn_actionPerformed(ActionEvent e) {
    int selectedRow = varListTbl.getSelectedRow();
    
    String valName =null;
    if (selectedRow >= 0) {
      valName = (String)globalDataModel.getValueAt(selectedRow, 0);
      ModelGlobalData mgd = dataManager.getGlobalData(valName);
      
      updateDate(mgd);
    }
  }

  /**
   * Applies the form fields directly to the given object. The old values are kept first, so a name
   * clash can roll the changes back.
   */
  private void updateDate(ModelGlobalData mgd){
  
    String hisName = mgd.getName();
    int id = mgd.getId();
    int hisDataLength = mgd.getDataLength();
    String hisInitValue = mgd.getInitValue();
    String hisDescription = mgd.getDescription();
    int hisDataTypeId = mgd.getDataTypeId();
    // The clash test runs before any mutation and compares the typed name with the old name, so
    // keeping the name is never a clash. Renaming "a" to "a" gives false, while renaming "a" to
    // "b" when "b" exists gives true.
    boolean nameUsed = !varNameTxt.getText().trim().equals(hisName)
        && ModelGlobalData.isNamehasUsed(modelHandle, varNameTxt.getText().trim());
    
    // When the name field is blank, none of the fields are copied to the object, but the form is
    // still cleared and the table rebuilt below.
    if(varNameTxt.getText().trim().length()>0){
      if (!PDCCommonUtil.isValidVariableName(varNameTxt.getText().trim())) {
          JOptionPane.showMessageDialog(null,I18NTools.getString("com.garridex.calnero.form.data","I18N.19"),I18NTools.getString("com.garridex.calnero.form.data","I18N.20"),JOptionPane.INFORMATION_MESSAGE);
          return;
      }
      // The edited object is changed in place before the duplicate-name result is acted on below,
      // so a rejected edit relies on the restore block to undo it.
      mgd.setName(varNameTxt.getText().trim());
      // The type id is resolved from the selected combo box name, just as when adding.
      mgd.setDataTypeId(GlobalDataType.findDataTypeByName(modelHandle,varTypecbo.getSelectedItem().toString()).getId());
      if(varLenTxt.getText().trim().length() > 0){
         mgd.setDataLength(Integer.parseInt(varLenTxt.getText().trim()));
      }
      if(varInitValTxt.getText().trim().length()>0){
      mgd.setInitValue(varInitValTxt.getText().trim());
      }
      mgd.setDescription(varDescTxt.getText());
      }
      
      // The name check runs even when the name field is empty, and when it fires the name, length,
      // initial value, description and data type id are restored.
      if(nameUsed){
        JOptionPane.showMessageDialog(null, I18NTools.getString("com.garridex.calnero.form.data","I18N.0")+varNameTxt.getText()+I18NTools.getString("com.garridex.calnero.form.data","I18N.17"), I18NTools.getString("com.garridex.calnero.form.data","I18N.18"),JOptionPane.INFORMATION_MESSAGE);
        mgd.setName(hisName);
        mgd.setDataLength(hisDataLength);
        mgd.setInitValue(hisInitValue);
        mgd.setDescription(hisDescription);
        mgd.setDataTypeId(hisDataTypeId);
      }

      // The form is cleared and the table rebuilt whether the edit was kept or rolled back.
      varNameTxt.setText("");
      varTypecbo.setSelectedIndex(0);
      varLenTxt.setText("");
      varInitValTxt.setText("");
      varDescTxt.setText("");
      this.refreshTable();

  }
  
  /**
   * Ticking one box unticks the other and unticking it ticks the other, so exactly one of the two
   * boxes is selected after any click.
   */
  private void addToModelCkb_actionPerformed(ActionEvent e) {
    if (this.addToModelCkb.isSelected())
      this.addToProcessCkb.setSelected(false);
    else
      this.addToProcessCkb.setSelected(true);
  }

  private void addToProcessCkb_actionPerformed(ActionEvent e) {
    if (this.addToProcessCkb.isSelected())
      this.addToModelCkb.setSelected(false);
    else
    {

      this.addToModelCkb.setSelected(true);
    }

  }

  /**
   * true means the new variable goes to the model level and false means the process level.
   * addBtn_actionPerformed passes this value straight to the DataManager.
   */
  private boolean getAddMode(){
    if(this.addToModelCkb.isSelected())
      return true;
    else
      return false;
  }

	/**
	 * Called for every selection change, including the intermediate events of a drag. Each call
	 * simply reloads the form, so repeated calls are harmless.
	 */
	public void valueChanged(ListSelectionEvent evt) {
		updateStatus();
	}
	
	/**
	 * Looks the row's name up in the current model, not in the DataManager. If no variable with
	 * that name is found, the form is left unchanged.
	 */
	private void updateStatus(){
		    int selectedRowIdx = varListTbl.getSelectedRow();
		    // A cleared selection, for example after a row is deleted, returns here without
		    // touching the form.
		    if(selectedRowIdx < 0)
		    	return;
		    String varName = (String)varListTbl.getValueAt(selectedRowIdx, 0);
		    ModelGlobalData globalData = ModelGlobalData.findGlobalDataByName(modelHandle, varName);
		    
		    if(globalData != null) {
		    	varNameTxt.setText(globalData.getName());
		    	// Type ids are mapped to combo box positions by subtracting one: type id 3 selects
		    	// index 2, the third name added by fillDataType.
		    	varTypecbo.setSelectedIndex(globalData.getDataTypeId()-1);
		    	// A length that was never set shows as its stored int value, such as "0", rather
		    	// than as an empty field.
		    	varLenTxt.setText(String.valueOf(globalData.getDataLength()));
		    	varInitValTxt.setText(globalData.getInitValue());
		    	varDescTxt.setText(globalData.getDescription());
		    }		
	}
}
