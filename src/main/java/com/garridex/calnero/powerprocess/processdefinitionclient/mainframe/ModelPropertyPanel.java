/*
 * Edits the header of the current process model in a modal dialog with four tabs: common header
 * fields, user-defined global data types with their member variables, global data entries, and the
 * conformance class. jbInit builds the widgets and fills them from the ModelHeader of the model
 * the model manager reports as current. It also snapshots the header's type and data lists into
 * history lists. The type and data tab buttons write into that header at once. Ok validates the
 * common fields, checks the name against the server's process lists and copies the fields in,
 * while Cancel removes the table entries from the header and re-adds the snapshot. showDialog must
 * run first, because Ok and Cancel dispose the dialog it creates.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GlobalDataType;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TypeDef;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

/******************************************************************************
 * ClassName: ModelPropertyPanel
 * Description: The dialog used for get global data tpye and global data
 *
 */
public class ModelPropertyPanel extends JPanel {

  /**
   * Current model, fetched in jbInit. The lookup helpers on GlobalDataType and ModelGlobalData are
   * called with it to turn names into objects and ids into names, and Ok hands it back to the
   * model manager as the current model.
   */
  GMModel modelHandle = null;
  /**
   * Header of the current model. The add, remove and modify handlers, Ok and Cancel all change
   * this object directly rather than a copy held by the panel, so type and data edits are live in
   * the model as soon as their buttons are pressed.
   */
  ModelHeader modelHeader = null;
  /**
   * List returned by the header when the panel was built. Its first eight entries feed the member
   * type combo without appearing in the type table; later entries can appear in both.
   */
  private ArrayList globalDataTypeList = null;
  /**
   * Snapshot taken in jbInit. It holds references to the same GlobalDataType objects, not copies,
   * so Cancel can restore which types the header contains but not changes made to a type object's
   * own fields.
   */
  private ArrayList historyGlobalDataTypeList = null;
  /**
   * Global data list returned by the header when the panel was built; each entry becomes a row of
   * the global data table.
   */
  private ArrayList globalDataList = null;
  /**
   * Snapshot of the global data entries at load time, holding the same objects as the header list;
   * Cancel re-adds them after taking out every name shown in the table.
   */
  private ArrayList historyGlobalDataList = null;
  /**
   * Display names for the character set combo. There are 20, one for each codepage in charSet, and
   * the two arrays are linked purely by position: Ok turns a selection at index 4 into charSet[4],
   * "big5". Adding or removing a name in one array without the other shifts every later mapping.
   * The country and countryCode arrays, 21 entries each, are paired the same way.
   */
  String charSetName[] = {
                         I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.262"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.263"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.264") +
      "(wansung)",
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.265") +
      "(UTF-8)",
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.266") +
      "(Big5)",
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.267") +
      "(GB2312)",
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.268") +
      "(ISO 8859-1)",
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.269") +
      "/" + I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.270"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.271") +
      "(EUC)",
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.271") +
      "(JIS)",
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.271") +
      "(Shift-JIS)",
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.272"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.273"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.274"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.275") +
      "(KOI-8R)",
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.276"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.277"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.278"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.279"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.279") +
      "(ISO 8859-2)"
  };

  //this is charSet's list, in the same order as charSetName
  String charSet[] = {"windows-1256",
                     "windows-1257",
                     "ks_c_5601-1987",
                     "utf-8",
                     "big5",
                     "gb2312",
                     "iso8859-1",
                     "windows-1252",
                     "euc-jp",
                     "iso-2022-jp",
                     "shift_jis",
                     "windows-1251",
                     "windows-874",
                     "windows-1254",
                     "koi8-r",
                     "windows-1255",
                     "windows-1253",
                     "windows-1258",
                     "windows-1250",
                     "iso-8859-2"};

  //this is Country's List
  String country[] = {
                     I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.280"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.281"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.282"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.283"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.284"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.285"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.286"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.287"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.288"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.289"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.290"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.291"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.292"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.293"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.294"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.295"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.296"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.297"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.298"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.299"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.269")
  };

  //this is CountryCode's List
  String countryCode[] = {
                         "AT", "BE", "CA", "CN", "DK", "FI", "DE",
                         "GB", "GR", "IE", "IT", "JP", "KR", "NL",
                         "NO", "PT", "ES", "SE", "CH", "TR", "US"
  };

  //this is PubState List.
  String pubState[] = {
                      "UNDER_REVISION", "RELEASED", "UNDER_TEST"
  };
  //this is Blocked List
  String coherence[] = {
                       "NON-BLOCKED", "LOOP-BLOCKED", "FULL-BLOCKED"
  };

  //the base data type list
  String baseType[] = {
                      "String", "char", "short", "int", "long",
                      "float", "double", "boolean"};

  //this is the dataType table's Column Header
  Object dataTypeColHeader[] = {
                               I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
      "I18N.164"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
      "I18N.159")
  };

  //this is the globalDataType table's Column Header
  Object globalDataTypeColHeader[] = {
                                     I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
      "I18N.300"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
      "I18N.159") + "ID"
  };

  //this is the globalData table's Column Header
  Object globalDataColHeader[] = {
                                 I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
      "I18N.301"),
      I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
      "I18N.87") + "ID"
  };

  /**
   * Header name captured at load. The rename command sends it, joined to processName with '|', as
   * the old name.
   */
  private String modelName = "";
  /**
   * Name of the current diagram's model, read in jbInit. It forms the second half of both names in
   * the rename command, and the rename handler compares the dialog's result against it.
   */
  private String processName = "";
  /**
   * Connection created in jbInit for the rename command. If its construction throws, the message
   * is printed and this stays null; the process list lookups open their own connections instead.
   */
  private ServletConnection conn;
  /**
   * Scratch state for isFilenameExist, overwritten by each of its two server lookups.
   */
  private PDSProcessListInfo fileProperty = new PDSProcessListInfo();
  private Object[] filenameArray = null;

  /**
   * Member variables of the type being edited, as rows of [variable name, type name]. Cells are
   * read-only, so rows change through the add, remove and row-click handlers, and nothing reaches
   * the header until a type is added or modified.
   */
  DefaultTableModel dataTypeModel = new
      DefaultTableModel(dataTypeColHeader, 0) {
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  /**
   * Rows of [type name, id as text] for user-defined types. Cancel and the remove, modify and
   * row-click handlers read the name in column 0 to find the GlobalDataType in the model.
   */
  DefaultTableModel globalDataTypeModel = new
      DefaultTableModel(globalDataTypeColHeader, 0) {
            public boolean isCellEditable(int row, int column) {
              return false;
            }
          };
  /**
   * Rows of [global data name, id as text]. Column 0 is the key that findGlobalDataByName uses
   * when a row is clicked, removed, modified or reverted.
   */
  DefaultTableModel globalDataModel = new
      DefaultTableModel(globalDataColHeader, 0) {
            public boolean isCellEditable(int row, int column) {
              return false;
            }
          };
  DefaultTableModel globalDataDetailModel = new DefaultTableModel(0, 7);

  /**
   * Modal dialog created by showDialog. Ok and Cancel dispose it, so the panel has to be shown
   * through showDialog before either button can be handled.
   */
  JDialog dialog = null;
  String title = I18NTools.getString(
      "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
      "I18N.225");
  BorderLayout borderLayout1 = new BorderLayout();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
  JButton jButton_Ok = new JButton();
  JButton jButton_Cancel = new JButton();
  JPanel JPanel_CommonInformation = new JPanel();
  JPanel jPanel3 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JTextField jTextField_ModelName = new LengthLimitTextField(40);
  JTextField jTextField_WPDLVersion = new LengthLimitTextField(20);
  JTextField jTextField_SourceVendor = new JTextField();
  JLabel jLabel13 = new JLabel();
  JTextField jTextField_CreateSecond = new JTextField();
  JLabel jLabel12 = new JLabel();
  JTextField jTextField_CreateMiniute = new JTextField();
  JLabel jLabel11 = new JLabel();
  JTextField jTextField_CreateHour = new JTextField();
  JLabel jLabel10 = new JLabel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel jLabel9 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JTextField jTextField_CreateDay = new JTextField();
  JPanel jPanel4 = new JPanel();
  JTextField jTextField_CreateMonth = new JTextField();
  JTextField jTextField_CreateYear = new JTextField();
  JPanel jPanel5 = new JPanel();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel14 = new JLabel();
  JLabel jLabel15 = new JLabel();
  JTextField jTextField_Author = new LengthLimitTextField(10);
  JTextField jTextField_Version = new LengthLimitTextField(10);
  JComboBox jComboBox_CharSetName = new JComboBox(charSetName);
  JComboBox jComboBox_Country = new JComboBox(country);
  JPanel jPanel6 = new JPanel();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  JLabel jLabel16 = new JLabel();
  JLabel jLabel17 = new JLabel();
  JLabel jLabel18 = new JLabel();
  JComboBox jComboBox_PublishStatus = new JComboBox(pubState);
  JTextField jTextField_PriorityUnit = new LengthLimitTextField(20);
  JTextField jTextField_CostUnit = new LengthLimitTextField(10);
  GridBagLayout gridBagLayout5 = new GridBagLayout();
  JLabel jLabel19 = new JLabel();
  JPanel jPanel7 = new JPanel();
  GridBagLayout gridBagLayout6 = new GridBagLayout();
  JPanel jPanel_GlobalDataType = new JPanel();
  GridBagLayout gridBagLayout7 = new GridBagLayout();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel11 = new JPanel();
  GridBagLayout gridBagLayout8 = new GridBagLayout();
  GridBagLayout gridBagLayout9 = new GridBagLayout();
  JButton jButton_RemoveGlobalDataType = new JButton();
  JButton jButton_AddGloblaDataType = new JButton();
  JLabel jLabel21 = new JLabel();
  JLabel jLabel22 = new JLabel();
  JPanel jPanel12 = new JPanel();
  GridBagLayout gridBagLayout10 = new GridBagLayout();
  JLabel jLabel23 = new JLabel();
  JLabel jLabel24 = new JLabel();
  JTextField jTextField_GlobalDataType = new LengthLimitTextField(40);
  JTextField jTextField_GlobalDataTypeId = new JTextField();
  JLabel jLabel25 = new JLabel();
  JPanel jPanel13 = new JPanel();
  GridBagLayout gridBagLayout11 = new GridBagLayout();
  JLabel jLabel26 = new JLabel();
  JLabel jLabel27 = new JLabel();
  /**
   * Type choices for member variables: the first eight entries of the header's type list, then
   * user-defined types. The add, remove and modify type handlers append or drop names here, and
   * selecting the global data tab copies this list into that tab's type combo.
   */
  JComboBox jComboBox_DataType = new JComboBox();
  JTextField jTextField_VariantName = new LengthLimitTextField(40);
  JButton jButton_AddDataType = new JButton();
  JButton jButton_RemoveDataType = new JButton();
  JLabel jLabel28 = new JLabel();
  JPanel jPanel_GlobalData = new JPanel();
  GridBagLayout gridBagLayout12 = new GridBagLayout();
  JPanel jPanel15 = new JPanel();
  JPanel jPanel16 = new JPanel();
  JPanel jPanel17 = new JPanel();
  GridBagLayout gridBagLayout13 = new GridBagLayout();
  /**
   * Type choice for a global data entry. It is rebuilt from jComboBox_DataType when the global
   * data tab is selected, and its item listener treats positions above 7 as user-defined types.
   */
  JComboBox jComboBox_GlobalDataType = new JComboBox();
  JPanel jPanel23 = new JPanel();
  JLabel jLabel44 = new JLabel();
  JLabel jLabel43 = new JLabel();
  JLabel jLabel42 = new JLabel();
  JLabel jLabel41 = new JLabel();
  JTextField jTextField_GlobalDataId = new JTextField();
  JTextField jTextField_GlobalDataInitValue = new JTextField();
  GridBagLayout gridBagLayout16 = new GridBagLayout();
  JTextField jTextField_GlobalDataLength = new NumberTextField(5);
  JLabel jLabel49 = new JLabel();
  JTextField jTextField_GlobalDataName = new LengthLimitTextField(40);
  JLabel jLabel50 = new JLabel();
  JButton jButton_AddGlobalData = new JButton();
  JButton jButton_RemoveGlobalData = new JButton();
  GridBagLayout gridBagLayout14 = new GridBagLayout();
  JLabel jLabel29 = new JLabel();
  JPanel jPanel_Blocked = new JPanel();
  JPanel jPanel19 = new JPanel();
  GridBagLayout gridBagLayout15 = new GridBagLayout();
  JLabel jLabel30 = new JLabel();
  JComboBox jComboBox_Blocked = new JComboBox(coherence);
  GridBagLayout gridBagLayout17 = new GridBagLayout();
  GridBagLayout gridBagLayout18 = new GridBagLayout();
  GridBagLayout gridBagLayout19 = new GridBagLayout();
  JPanel jPanel20 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea jTextArea_ModelDescr = new JTextArea();
  JScrollPane jScrollPane2 = new JScrollPane();
  JScrollPane jScrollPane3 = new JScrollPane();
  JTextArea jTextArea_GlobalDataTypeDescr = new JTextArea();
  JScrollPane jScrollPane4 = new JScrollPane();
  JScrollPane jScrollPane5 = new JScrollPane();
  JTextArea jTextArea_GlobalDataDescr = new JTextArea();

  JScrollPane jScrollPane6 = new JScrollPane();
  JTable jTable_GlobalDataType = new JTable();
  JTable jTable_GlobalData = new JTable();
  JTable jTable_DataType = new JTable();
  /**
   * Hidden combo holding the raw country codes. jbInit selects the header's code here and copies
   * the resulting index to the visible country combo.
   */
  JComboBox jComboBox_CountryCode = new JComboBox(countryCode);
  /**
   * Hidden combo holding the raw codepages, used the same way for the visible character set combo.
   */
  JComboBox jComboBox_CharSet = new JComboBox(charSet);
  JButton jButton_ClearGlobalData = new JButton();
  JButton jButton_ClearGlobalDataType = new JButton();

  Border border1;
  TitledBorder titledBorder1;
  JButton jButton_ModifyGlobalData = new JButton();
  private JLabel jLabel2 = new JLabel();
  private JTextField jTextField_ModelId = new JTextField();
  private JButton jButton_ModifyGlobalDataType = new JButton();

  /**
   * Builds the panel. An exception from jbInit is printed and swallowed, which can leave the panel
   * partly laid out and not filled from the header.
   */
  public ModelPropertyPanel() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Creates, wires and lays out the widgets, then loads the current model's header into them. The
   * load at the end depends on the model manager having a current model and on the hidden code
   * combos having been filled by their constructors.
   */
  void jbInit() throws Exception {
    // A failed connection is only reported on the console. The panel still opens, and conn is
    // needed only by the rename handler.
    try {
      conn = new ServletConnection();
    }
    catch (Exception ie) {
      System.out.println(ie.getMessage());
    }

    // Etched border in white and a grey shade, titled with a localized string; it frames the
    // creation-time row.
    border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(border1, I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
        "I18N.302"));
    // Single selection keeps getSelectedRow pointing at one type, which the remove, modify and
    // row-click handlers rely on.
    jTable_GlobalDataType.setModel(globalDataTypeModel);
    jTable_GlobalDataType.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    this.setLayout(borderLayout1);
    jButton_Ok.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.41"));
    jButton_Ok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Ok_actionPerformed(e);
      }
    });
    jButton_Cancel.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.42"));
    jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Cancel_actionPerformed(e);
      }
    });
    JPanel_CommonInformation.setLayout(gridBagLayout5);
    jPanel3.setLayout(gridBagLayout1);
    // Starred labels sit above the model name, XPDL version and source vendor fields, which Ok
    // rejects when blank after trimming.
    jLabel1.setText("*" +
                    I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.303"));

    jLabel3.setText("*WPDL" +
                    I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.304"));
    jLabel4.setText("*" +
                    I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.305"));
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jLabel13.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.306"));
    jLabel12.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.33"));
    jLabel11.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.32"));
    jLabel10.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.31"));
    jLabel9.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.29"));
    jLabel8.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.28"));
    jPanel4.setLayout(gridBagLayout2);
    jPanel4.setBorder(titledBorder1);
    jPanel5.setBorder(BorderFactory.createEtchedBorder());
    jPanel5.setLayout(gridBagLayout3);

    // The starred author and version labels also mark fields that Ok requires to be non-blank.
    jLabel6.setText("*" +
                    I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.307"));

    jLabel7.setText("*" +
                    I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.308"));
    jLabel14.setToolTipText("");
    jLabel14.setText("*" +
                     I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.309"));
    jLabel15.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.310"));
    jPanel6.setBorder(BorderFactory.createEtchedBorder());
    jPanel6.setLayout(gridBagLayout4);
    jLabel16.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.311"));
    jLabel17.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.312"));
    jLabel18.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.313"));
    jLabel19.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.314"));
    jPanel7.setBorder(BorderFactory.createEtchedBorder());
    jPanel7.setLayout(gridBagLayout6);
    jPanel_GlobalDataType.setLayout(gridBagLayout7);
    jPanel9.setLayout(gridBagLayout8);
    jPanel10.setLayout(gridBagLayout17);
    jPanel11.setLayout(gridBagLayout9);
    // The type tab's side buttons share a fixed 70x25 size, set as preferred, minimum and maximum,
    // so the grid cannot stretch or squeeze them.
    jButton_RemoveGlobalDataType.setPreferredSize(new Dimension(70, 25));
    jButton_RemoveGlobalDataType.setMinimumSize(new Dimension(70, 25));
    jButton_RemoveGlobalDataType.setMaximumSize(new Dimension(70, 25));
    jButton_RemoveGlobalDataType.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.315"));
    jButton_RemoveGlobalDataType.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.117"));
    jButton_RemoveGlobalDataType.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_RemoveGlobalDataType_actionPerformed(e);
      }
    });
    jButton_AddGloblaDataType.setPreferredSize(new Dimension(70, 25));
    jButton_AddGloblaDataType.setMinimumSize(new Dimension(70, 25));
    jButton_AddGloblaDataType.setMaximumSize(new Dimension(70, 25));
    jButton_AddGloblaDataType.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.316"));
    jButton_AddGloblaDataType.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.170"));
    jButton_AddGloblaDataType.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_AddGloblaDataType_actionPerformed(e);
      }
    });
    jLabel21.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.168"));
    jLabel22.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.317"));
    jPanel12.setBorder(BorderFactory.createEtchedBorder());
    jPanel12.setLayout(gridBagLayout10);
    jLabel23.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.160"));
    jLabel24.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.159") +
                     "ID");

    jLabel25.setText("*" +
                     I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.162"));
    jPanel13.setBorder(BorderFactory.createEtchedBorder());
    jPanel13.setLayout(gridBagLayout11);
    jLabel26.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.318"));
    jLabel27.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.164"));
    jButton_AddDataType.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.169"));
    jButton_AddDataType.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.170"));
    jButton_AddDataType.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton_AddDataType_actionPerformed(e);
      }
    });
    jButton_RemoveDataType.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.319"));
    jButton_RemoveDataType.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.117"));
    jButton_RemoveDataType.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton_RemoveDataType_actionPerformed(e);
      }
    });
    jLabel28.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.165"));
    jPanel_GlobalData.setLayout(gridBagLayout12);
    jPanel15.setLayout(gridBagLayout13);
    jPanel23.setLayout(gridBagLayout16);
    jLabel44.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.320"));
    jLabel43.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.107"));
    jLabel42.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.87") +
                     "ID");
    jLabel41.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.106"));
    jLabel49.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.321"));
    jLabel50.setToolTipText("");
    jLabel50.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.322"));
    jPanel16.setLayout(gridBagLayout18);
    jButton_AddGlobalData.setPreferredSize(new Dimension(70, 25));
    jButton_AddGlobalData.setMinimumSize(new Dimension(70, 25));
    jButton_AddGlobalData.setMaximumSize(new Dimension(70, 25));
    jButton_AddGlobalData.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.323"));
    jButton_AddGlobalData.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.170"));
    jButton_AddGlobalData.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_AddGlobalData_actionPerformed(e);
      }
    });
    jButton_RemoveGlobalData.setPreferredSize(new Dimension(70, 25));
    jButton_RemoveGlobalData.setMinimumSize(new Dimension(70, 25));
    jButton_RemoveGlobalData.setMaximumSize(new Dimension(70, 25));
    jButton_RemoveGlobalData.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.324"));
    jButton_RemoveGlobalData.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.117"));
    jButton_RemoveGlobalData.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton_RemoveGlobalData_actionPerformed(e);
      }
    });
    jPanel23.setBorder(BorderFactory.createEtchedBorder());
    jPanel17.setLayout(gridBagLayout14);
    jLabel29.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.519"));
    jPanel17.setBorder(BorderFactory.createEtchedBorder());
    jPanel_Blocked.setLayout(gridBagLayout19);
    jPanel19.setLayout(gridBagLayout15);
    jLabel30.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.325"));
    jTextArea_ModelDescr.setBorder(null);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setBorder(null);
    // Until the header is loaded further down, the creation fields show the date and time taken
    // from this Calendar.
    Calendar rightNow = Calendar.getInstance();

    // Creation fields are display-only; Ok writes none of them back into the header.
    jTextField_CreateYear.setEditable(false);
    jTextField_CreateMonth.setEditable(false);
    jTextField_CreateDay.setEditable(false);
    jTextField_CreateHour.setEditable(false);
    jTextField_CreateMiniute.setEditable(false);
    jTextField_CreateSecond.setEditable(false);

    jTextField_CreateYear.setText(String.valueOf(rightNow.get(rightNow.YEAR)));
    jTextField_CreateMonth.setText("10");
    jTextField_CreateDay.setText(String.valueOf(rightNow.get(rightNow.DATE)));
    jTextField_CreateHour.setText(String.valueOf(rightNow.get(rightNow.HOUR_OF_DAY)));
    jTextField_CreateMiniute.setText(String.valueOf(rightNow.get(rightNow.MINUTE)));
    jTextField_CreateSecond.setText(String.valueOf(rightNow.get(rightNow.SECOND)));

    jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    // The country-code combo stays invisible; it exists so jbInit can turn a stored code into a
    // list index.
    jComboBox_CountryCode.setVisible(false);
    jTable_GlobalDataType.setToolTipText("");
    // A click loads the selected type into the editor fields and the member table. Selection is
    // updated on mouse press, so by the time the click event arrives getSelectedRow already
    // reports the clicked row.
    jTable_GlobalDataType.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jTable_GlobalDataType_mousePressed(e);
      }
    });
    // The member table uses single selection too, so the remove button and a row click act on one
    // row.
    jTable_DataType.setModel(dataTypeModel);
    jTable_DataType.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jTable_DataType.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jTable_DataType_mousePressed(e);
      }
    });
    // Clicking a global data row loads that entry into the editor on the left of its tab.
    jTable_GlobalData.setModel(globalDataModel);
    jTable_GlobalData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jTable_GlobalData.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jTable_GlobalData_mousePressed(e);
      }
    });
    // Switching tabs rebuilds the global data type combo when the global data tab is selected,
    // picking up types added or removed on the type tab.
    jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jTabbedPane1_stateChanged(e);
      }
    });
    // Id fields are filled from the objects' getId values, not typed by the user.
    jTextField_GlobalDataId.setEditable(false);
    jTextField_GlobalDataTypeId.setEditable(false);
    // Changing the global data type enables, or clears and disables, the length and initial value
    // fields.
    jComboBox_GlobalDataType.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jComboBox_GlobalDataType_itemStateChanged(e);
      }
    });
    // Length starts disabled and non-editable; the item listener enables it and makes it editable
    // when a type at position 0 to 7 is chosen.
    jTextField_GlobalDataLength.setEnabled(false);
    jTextField_GlobalDataLength.setEditable(false);
    // Clear buttons reset the editors without touching the tables or the header.
    jButton_ClearGlobalData.setPreferredSize(new Dimension(70, 25));
    jButton_ClearGlobalData.setMinimumSize(new Dimension(70, 25));
    jButton_ClearGlobalData.setMaximumSize(new Dimension(70, 25));
    jButton_ClearGlobalData.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.326"));
    jButton_ClearGlobalData.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.9"));
    jButton_ClearGlobalData.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_ClearGlobalData_actionPerformed(e);
      }
    });
    jButton_ClearGlobalDataType.setPreferredSize(new Dimension(70, 25));
    jButton_ClearGlobalDataType.setMinimumSize(new Dimension(70, 25));
    jButton_ClearGlobalDataType.setMaximumSize(new Dimension(70, 25));
    jButton_ClearGlobalDataType.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.327"));
    jButton_ClearGlobalDataType.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.9"));
    jButton_ClearGlobalDataType.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_ClearGlobalDataType_actionPerformed(e);
      }
    });
    // Starting selections: index 5 pairs with charSet[5], "gb2312", and index 3 with
    // countryCode[3], "CN". jbInit replaces them when a header is loaded.
    jComboBox_CharSetName.setSelectedIndex(5);
    jComboBox_Country.setSelectedIndex(3);
    // Fallback texts. jbInit uses the same author and version fallbacks when the header leaves
    // them null; for a null vendor it uses a different text.
    jTextField_Author.setText("NoName");
    // Tooltips on the three name fields, whose contents go through
    // PDCCommonUtil.isValidVariableName in the add and modify handlers.
    jTextField_GlobalDataType.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.328") +
                                             "[]");
    jTextField_VariantName.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.329") +
                                          "[]");
    jTextField_GlobalDataName.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.330") +
                                             "[]");
    jTextField_Version.setText("1.0");
    jTextField_SourceVendor.setText("NoName");
    jTextField_WPDLVersion.setText("1.0");
    jButton_ModifyGlobalData.setPreferredSize(new Dimension(70, 25));
    jButton_ModifyGlobalData.setMinimumSize(new Dimension(70, 25));
    jButton_ModifyGlobalData.setMaximumSize(new Dimension(70, 25));
    jButton_ModifyGlobalData.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.174"));
    jButton_ModifyGlobalData.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_ModifyGlobalData_actionPerformed(e);
      }
    });
    // Model id label; the id field beside it is read-only and filled from the header.
    jLabel2.setText("*" +
                    I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.235") +
                    "ID");
    jTextField_ModelId.setEditable(false);
    jButton_ModifyGlobalDataType.setPreferredSize(new Dimension(70, 25));
    jButton_ModifyGlobalDataType.setMinimumSize(new Dimension(70, 25));
    jButton_ModifyGlobalDataType.setMaximumSize(new Dimension(70, 25));
    jButton_ModifyGlobalDataType.setText(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.174"));
    jButton_ModifyGlobalDataType.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_ModifyGlobalDataType_actionPerformed(e);
      }
    });
    // Grid of jPanel3: the id label and field sit on row 0, the name label on row 2 with the name
    // field spanning two columns on row 3, and the version and vendor labels on row 4 with their
    // fields on row 5.
    jPanel3.add(jLabel2, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 5, 5, 5), 0, 0));
    jPanel3.add(jLabel1, new GridBagConstraints(2, 2, 1, 1, 0.4, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 5, 5, 5), 0, 0));
    jPanel3.add(jLabel3, new GridBagConstraints(2, 4, 1, 1, 0.2, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 5, 5, 0), 0, 0));
    jPanel3.add(jLabel4, new GridBagConstraints(3, 4, 1, 1, 0.4, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(0, 5, 5, 5), 0, 0));
    jPanel3.add(jTextField_ModelName, new GridBagConstraints(2, 3, 2, 1, 1.0, 0.0
                                                             ,
                                                             GridBagConstraints.
                                                             CENTER,
                                                             GridBagConstraints.
                                                             HORIZONTAL,
                                                             new Insets(0, 5, 5,
        5), 0, 0));
    jPanel3.add(jTextField_WPDLVersion, new GridBagConstraints(2, 5, 1, 1, 0.2, 0.0
                                                               ,
                                                               GridBagConstraints.
                                                               CENTER,
                                                               GridBagConstraints.
                                                               HORIZONTAL,
                                                               new Insets(0, 5, 5,
        5), 0, 0));
    jPanel3.add(jTextField_SourceVendor, new GridBagConstraints(3, 5, 1, 1, 0.4, 0.0
                                                                ,
                                                                GridBagConstraints.
                                                                CENTER,
                                                                GridBagConstraints.
                                                                HORIZONTAL,
                                                                new Insets(0, 5, 5,
        5), 0, 0));
    jPanel3.add(jTextField_ModelId, new GridBagConstraints(3, 0, 1, 1, 0.4, 0.0
                                                           ,
                                                           GridBagConstraints.
                                                           WEST,
                                                           GridBagConstraints.
                                                           HORIZONTAL,
                                                           new Insets(5, 5, 5, 5),
        0, 0));
    // Common tab column: jPanel3 at row 0, creation time at row 2, author, version, character set
    // and country at row 3, publication status and units at row 4, and the description label and
    // area at rows 5 and 6. Only the description row has vertical weight, so it takes the extra
    // height.
    JPanel_CommonInformation.add(jPanel6, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                                                                 ,
                                                                 GridBagConstraints.
                                                                 CENTER,
                                                                 GridBagConstraints.
                                                                 HORIZONTAL,
                                                                 new Insets(0, 5,
        5, 5), 0, 0));
    // Creation time row: six fields in the even columns with their unit labels in the odd columns
    // between them, year at column 0 and second at column 10.
    jPanel4.add(jTextField_CreateYear, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
                                                              ,
                                                              GridBagConstraints.
                                                              CENTER,
                                                              GridBagConstraints.
                                                              HORIZONTAL,
                                                              new Insets(5, 5, 5,
        0), 0, 0));
    jPanel4.add(jLabel8, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jTextField_CreateMonth, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
                                                               ,
                                                               GridBagConstraints.
                                                               CENTER,
                                                               GridBagConstraints.
                                                               HORIZONTAL,
                                                               new Insets(5, 5, 5,
        0), 0, 0));
    jPanel4.add(jLabel9, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jTextField_CreateDay, new GridBagConstraints(4, 0, 1, 1, 0.5, 0.0
                                                             ,
                                                             GridBagConstraints.
                                                             CENTER,
                                                             GridBagConstraints.
                                                             HORIZONTAL,
                                                             new Insets(5, 5, 5,
        0), 0, 0));
    jPanel4.add(jLabel10, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jTextField_CreateHour, new GridBagConstraints(6, 0, 1, 1, 0.5, 0.0
                                                              ,
                                                              GridBagConstraints.
                                                              CENTER,
                                                              GridBagConstraints.
                                                              HORIZONTAL,
                                                              new Insets(5, 5, 5,
        0), 0, 0));
    jPanel4.add(jLabel11, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jTextField_CreateMiniute, new GridBagConstraints(8, 0, 1, 1, 0.5, 0.0
                                                                 ,
                                                                 GridBagConstraints.
                                                                 CENTER,
                                                                 GridBagConstraints.
                                                                 HORIZONTAL,
                                                                 new Insets(5, 5,
        5, 0), 0, 0));
    jPanel4.add(jLabel12, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jTextField_CreateSecond, new GridBagConstraints(10, 0, 1, 1, 0.5, 0.0
                                                                , GridBagConstraints.
                                                                CENTER,
                                                                GridBagConstraints.
                                                                HORIZONTAL,
                                                                new Insets(5, 5, 5,
        0), 0, 0));
    jPanel4.add(jLabel13, new GridBagConstraints(11, 0, 1, 1, 0.0, 0.0
                                                 ,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));
    JPanel_CommonInformation.add(jLabel19, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                                                                  ,
                                                                  GridBagConstraints.
                                                                  WEST,
                                                                  GridBagConstraints.
                                                                  NONE,
                                                                  new Insets(0, 5,
        5, 5), 0, 0));
    JPanel_CommonInformation.add(jPanel7, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
                                                                 ,
                                                                 GridBagConstraints.
                                                                 CENTER,
                                                                 GridBagConstraints.
                                                                 BOTH,
                                                                 new Insets(0, 5,
        5, 5), 0, 0));
    jPanel7.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                     , GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(0, 0, 0, 0), 0,
                                                     0));
    jScrollPane1.getViewport().add(jTextArea_ModelDescr, null);

    // jPanel5 puts labels on row 0 and fields on row 1. The ipadx of -30 on the two combos lowers
    // their minimum width by 30 pixels, which lets the row narrow below the width of the longest
    // localized names.
    jPanel5.add(jLabel6, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 5, 5, 5), 37, 0));
    jPanel5.add(jLabel7, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 5, 5, 5), 0, 0));
    jPanel5.add(jLabel14, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 5, 5), 0, 0));
    jPanel5.add(jLabel15, new GridBagConstraints(3, 0, 1, 1, 0.5, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 5, 5), 0, 0));
    jPanel5.add(jTextField_Author, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
                                                          ,
                                                          GridBagConstraints.
                                                          CENTER,
                                                          GridBagConstraints.
                                                          HORIZONTAL,
                                                          new Insets(0, 5, 5,
        0), 10, 0));
    jPanel5.add(jTextField_Version, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
                                                           ,
                                                           GridBagConstraints.
                                                           CENTER,
                                                           GridBagConstraints.
                                                           HORIZONTAL,
                                                           new Insets(0, 5, 5,
        0), 0, 0));
    jPanel5.add(jComboBox_CharSetName, new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 0), -30, 0));
    jPanel5.add(jComboBox_Country, new GridBagConstraints(3, 1, 1, 1, 0.5, 0.0
                                                          ,
                                                          GridBagConstraints.
                                                          CENTER,
                                                          GridBagConstraints.
                                                          HORIZONTAL,
                                                          new Insets(0, 5, 0, 0),
        -30, 0));
    JPanel_CommonInformation.add(jPanel3, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                                 ,
                                                                 GridBagConstraints.
                                                                 CENTER,
                                                                 GridBagConstraints.
                                                                 HORIZONTAL,
                                                                 new Insets(5, 5,
        0, 5), 0, 0));
    JPanel_CommonInformation.add(jPanel5, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                                                                 ,
                                                                 GridBagConstraints.
                                                                 CENTER,
                                                                 GridBagConstraints.
                                                                 HORIZONTAL,
                                                                 new Insets(5, 5,
        5, 5), 0, 0));
    jPanel6.add(jLabel16, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 5, 5), 0, 0));
    jPanel6.add(jLabel17, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 5, 5), 0, 0));
    jPanel6.add(jLabel18, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 5, 5), 0, 0));
    // The publication status combo gets an ipadx of -70, lowering its minimum width by 70 pixels
    // in the same way.
    jPanel6.add(jComboBox_PublishStatus, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
                                                                , GridBagConstraints.
                                                                CENTER,
                                                                GridBagConstraints.
                                                                HORIZONTAL,
                                                                new Insets(0, 5, 5,
        0), -70, 0));
    jPanel6.add(jTextField_PriorityUnit, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
                                                                , GridBagConstraints.
                                                                CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 5, 0), 0, 0));
    jPanel6.add(jTextField_CostUnit, new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0
                                                            , GridBagConstraints.
                                                            CENTER,
                                                            GridBagConstraints.
                                                            HORIZONTAL,
                                                            new Insets(0, 5, 5, 0),
        0, 0));
    JPanel_CommonInformation.add(jPanel4, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                                                 ,
                                                                 GridBagConstraints.
                                                                 CENTER,
                                                                 GridBagConstraints.
                                                                 HORIZONTAL,
                                                                 new Insets(0, 5,
        0, 5), 0, 0));
    // Left column of the type tab: a heading, then jPanel12 holding the name and id fields, the
    // nested member editor jPanel13 and the description area.
    jPanel9.add(jLabel21, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 0, 5), 0, 0));
    jPanel9.add(jPanel12, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                 , GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(5, 5, 0, 5), 0, 0));
    jPanel12.add(jLabel23, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 5, 5), 0, 0));
    jPanel12.add(jLabel24, new GridBagConstraints(1, 0, 2, 1, 0.5, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 5, 5), 20, 0));
    jPanel12.add(jTextField_GlobalDataType, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 0), 0, 0));
    jPanel12.add(jLabel25, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 5, 5), 0, 0));
    jPanel12.add(jTextField_GlobalDataTypeId, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 5), 0, 0));
    jPanel12.add(jPanel13, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.5
                                                  , GridBagConstraints.CENTER,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(0, 5, 0, 5), 0, 0));
    // Member editor layout: name field and type combo on row 1, add and remove buttons on row 2,
    // and the member table across both columns on row 3.
    jPanel13.add(jButton_AddDataType, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                             , GridBagConstraints.
                                                             CENTER,
                                                             GridBagConstraints.
                                                             NONE,
                                                             new Insets(5, 0, 5,
        0), 0, 0));
    jPanel13.add(jButton_RemoveDataType, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                                , GridBagConstraints.
                                                                CENTER,
                                                                GridBagConstraints.
                                                                NONE,
                                                                new Insets(5, 0, 5,
        5), 0, 0));
    jPanel13.add(jScrollPane2, new GridBagConstraints(0, 3, 2, 1, 0.5, 0.5
                                                      , GridBagConstraints.CENTER,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(0, 5, 5, 5), 0,
                                                      0));
    jPanel13.add(jLabel26, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 5, 5, 5), 0, 0));
    jPanel13.add(jLabel27, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 5, 5), 20, 0));
    jPanel13.add(jComboBox_DataType, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 0), -70, 0));
    jPanel13.add(jTextField_VariantName, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 5), 20, 0));
    jPanel12.add(jLabel28, new GridBagConstraints(0, 4, 1, 1, 0.5, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 5, 5), 0, 0));
    jPanel12.add(jScrollPane3, new GridBagConstraints(0, 5, 2, 1, 0.5, 0.5
                                                      , GridBagConstraints.CENTER,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(0, 5, 5, 5), 0,
                                                      0));
    jScrollPane3.getViewport().add(jTextArea_GlobalDataTypeDescr, null);
    jScrollPane2.getViewport().add(jTable_DataType, null);

    // Button column of the type tab, top to bottom: add, remove, modify (two grid rows tall, with
    // an ipady of -1), clear.
    jPanel10.add(jButton_AddGloblaDataType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                                   ,
                                                                   GridBagConstraints.
                                                                   CENTER,
                                                                   GridBagConstraints.
                                                                   NONE,
                                                                   new Insets(5, 5,
        0, 5), 0, 0));
    jPanel10.add(jButton_RemoveGlobalDataType, new GridBagConstraints(0, 1, 1, 1, 0.0,
        0.0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(0, 5, 5, 5), 0, 0));
    jPanel10.add(jButton_ModifyGlobalDataType, new GridBagConstraints(0, 2, 1, 2, 0.0,
        0.0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, -1));
    jPanel10.add(jButton_ClearGlobalDataType, new GridBagConstraints(0, 4, 1, 1, 0.0,
        0.0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    // Type tab columns: editor at 0, buttons at 1 with no horizontal weight, and the type table at
    // 2 with 100 extra pixels of minimum width.
    jPanel_GlobalDataType.add(jPanel11, new GridBagConstraints(2, 0, 1, 1, 0.5, 1.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 100, 0));
    jPanel_GlobalDataType.add(jPanel10, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.VERTICAL,
        new Insets(0, 0, 0, 0), 0, 0));
    jPanel11.add(jLabel22, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 5, 5), 0, 0));
    jPanel11.add(jScrollPane4, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5
                                                      , GridBagConstraints.CENTER,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(0, 5, 5, 5), 0,
                                                      0));
    jPanel_GlobalDataType.add(jPanel9, new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0
                                                              ,
                                                              GridBagConstraints.
                                                              CENTER,
                                                              GridBagConstraints.
                                                              BOTH,
                                                              new Insets(0, 0, 0,
        0), 0, 0));
    jScrollPane4.getViewport().add(jTable_GlobalDataType, null);
    // Tab order matters: common is index 0, types 1, global data 2, conformance 3, and
    // jTabbedPane1_stateChanged tests for index 2.
    jTabbedPane1.add(JPanel_CommonInformation, I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.86"));
    jTabbedPane1.add(jPanel_GlobalDataType, I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.107"));
    // Global data editor: name, id and type on rows 0 and 1, length and initial value labels on
    // row 2 with their fields on row 3, and the description on rows 4 and 5 across all three
    // columns.
    jPanel23.add(jLabel41, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
                                                  , GridBagConstraints.CENTER,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(5, 5, 5, 5), 12, 0));
    jPanel23.add(jLabel42, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
                                                  , GridBagConstraints.CENTER,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(5, 5, 5, 5), 12, 0));
    jPanel23.add(jLabel43, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
                                                  , GridBagConstraints.CENTER,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(5, 5, 5, 5), 0, 0));
    jPanel23.add(jTextField_GlobalDataName, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 5), 12, 0));
    jPanel23.add(jTextField_GlobalDataId, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 5), 12, 0));
    jPanel23.add(jComboBox_GlobalDataType, new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 5), 30, 0));
    jPanel23.add(jLabel44, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
                                                  , GridBagConstraints.CENTER,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(5, 5, 5, 5), 0, 0));
    jPanel23.add(jLabel49, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 5, 5), 0, 0));
    jPanel23.add(jTextField_GlobalDataLength, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 5), 0, 0));
    jPanel23.add(jLabel50, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 5, 5), 0, 0));
    jPanel23.add(jTextField_GlobalDataInitValue, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 5), 0, 0));
    jPanel23.add(jScrollPane5, new GridBagConstraints(0, 5, 3, 1, 0.5, 0.5
                                                      , GridBagConstraints.CENTER,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(0, 5, 5, 5), 0,
                                                      0));
    jScrollPane5.getViewport().add(jTextArea_GlobalDataDescr, null);

    // The global data tab mirrors the type tab: editor at column 0, buttons at 1, table at 2.
    jPanel_GlobalData.add(jPanel17, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 100, 0));
    jPanel16.add(jButton_AddGlobalData, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 5), 0, 0));
    jPanel16.add(jButton_RemoveGlobalData, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(0, 5, 0, 5), 0, 0));
    // Clear is added first but sits at grid row 3, below modify at row 2.
    jPanel16.add(jButton_ClearGlobalData, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    jPanel16.add(jButton_ModifyGlobalData, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    jTabbedPane1.add(jPanel_GlobalData, I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.87"));
    jPanel_GlobalData.add(jPanel15, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
    jPanel15.add(jPanel23, new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0
                                                  , GridBagConstraints.SOUTHEAST,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(0, 0, 0, 0), 0, 0));
    jPanel17.add(jLabel29, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 5, 5), 0, 0));
    jPanel17.add(jScrollPane6, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5
                                                      , GridBagConstraints.CENTER,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(0, 5, 5, 5), 0,
                                                      0));
    jScrollPane6.getViewport().add(jTable_GlobalData, null);
    jPanel_GlobalData.add(jPanel16, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.VERTICAL,
        new Insets(0, 0, 0, 0), 0, 0));
    jPanel19.add(jLabel30, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 5, 5), 0, 0));
    jPanel19.add(jComboBox_Blocked, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    // Conformance tab: the label and the coherence combo on row 0, and an empty panel on row 1
    // that takes the spare height.
    jTabbedPane1.add(jPanel_Blocked, I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.331"));
    jPanel_Blocked.add(jPanel20, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.VERTICAL,
        new Insets(0, 0, 0, 0), 0, 0));
    jPanel_Blocked.add(jPanel19, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
    // Bottom bar with Ok and Cancel; the tabbed pane fills the centre.
    this.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton_Ok, null);
    jPanel1.add(jButton_Cancel, null);
    this.add(jTabbedPane1, BorderLayout.CENTER);
    //hidden combo boxes that map the selected names to their codes
    jPanel1.add(jComboBox_CountryCode, null);
    jPanel1.add(jComboBox_CharSet, null);
    jComboBox_CharSet.setVisible(false);
    // A NullPointerException from the model lookup is caught and ignored, leaving modelHandle
    // null.
    try {
      modelHandle = Globals.getModelManager().getCurModel();
    }
    catch (NullPointerException ex) {

    }
    // A model of kind 0 is marked changed as soon as the panel is built; any other kind starts
    // unchanged, and a successful rename marks it changed later.
    if (modelHandle.getModelKind() == 0) {
      modelHandle.setChanged(true);
    }
    else {
      modelHandle.setChanged(false);
    }

    modelHeader = modelHandle.getModelHeader();
    // Fields are filled from the header when both model and header exist; otherwise the starting
    // values set above remain.
    if (modelHandle != null && modelHeader != null) {
      this.modelName = modelHeader.getName();
      // processName comes from the current diagram's model, looked up separately from modelHandle.
      processName = Globals.getCurDiagram().getModel().getName();
      jTextField_ModelId.setText(String.valueOf(modelHeader.getId()));
      jTextField_ModelName.setText(modelHeader.getName());
      jTextField_WPDLVersion.setText(modelHeader.getXPDLVersion());
      jTextField_SourceVendor.setText(modelHeader.getSourceVendor() == null ?
                                      "SampleVendor" :
                                      modelHeader.getSourceVendor());
      jTextField_Author.setText(modelHeader.getAuthor() == null ? "NoName" :
                                modelHeader.getAuthor());
      jTextField_Version.setText(modelHeader.getVersion() == null ? "1.0" :
                                 modelHeader.getVersion());
      // Codepage to index: selecting "big5" in the hidden combo gives index 4, and the visible
      // combo then shows charSetName[4]. A non-editable JComboBox keeps its current selection when
      // asked for an item it lacks, so an unknown codepage leaves the hidden combo on its first
      // entry and the visible one at index 0.
      jComboBox_CharSet.setSelectedItem(modelHeader.getCodepage());
      jComboBox_CharSetName.setSelectedIndex(jComboBox_CharSet.getSelectedIndex());
      // Same mapping for the country: a stored key of "JP" selects index 11, and the visible combo
      // shows country[11].
      jComboBox_CountryCode.setSelectedItem(modelHeader.getCountrykey());
      jComboBox_Country.setSelectedIndex(jComboBox_CountryCode.getSelectedIndex());
      // Publication status and conformance class are picked by their stored strings; a value
      // missing from pubState or coherence leaves the combo on its first entry.
      jComboBox_PublishStatus.setSelectedItem(modelHeader.
                                              getPublicationStatus());
      jTextField_PriorityUnit.setText(modelHeader.getPriorityUnit());
      jTextField_CostUnit.setText(modelHeader.getCostUnit());
      jTextArea_ModelDescr.setText(modelHeader.getDescription());
      jComboBox_Blocked.setSelectedItem(modelHeader.getConformanceClass());

      // The created time is read as milliseconds since the epoch and broken into local date and
      // time fields.
      java.util.Date createTime = new java.util.Date(modelHeader.
          getCreatedTime());
      java.util.Calendar createDate = java.util.Calendar.getInstance();
      createDate.setTime(createTime);
      jTextField_CreateYear.setText(String.valueOf(createDate.get(createDate.
          YEAR)));
      // Calendar.MONTH counts from zero, so March, stored as 2, is shown as 3.
      jTextField_CreateMonth.setText(String.valueOf(createDate.get(createDate.
          MONTH) + 1));
      jTextField_CreateDay.setText(String.valueOf(createDate.get(createDate.
          DAY_OF_MONTH)));
      jTextField_CreateHour.setText(String.valueOf(createDate.get(createDate.
          HOUR_OF_DAY)));
      jTextField_CreateMiniute.setText(String.valueOf(createDate.get(createDate.
          MINUTE)));
      jTextField_CreateSecond.setText(String.valueOf(createDate.get(createDate.
          SECOND)));

      // History copy for Cancel: the loop adds the same objects, in the same order, to a fresh
      // list.
      this.globalDataTypeList = modelHeader.getGlobalDataType();
      this.historyGlobalDataTypeList = new ArrayList();
      for (int k = 0; k < globalDataTypeList.size(); k++) {
        GlobalDataType globalDataType1 = (GlobalDataType) globalDataTypeList.
            get(k);
        historyGlobalDataTypeList.add(globalDataType1);
      }
      // The first eight entries go into the member type combo but not into the table; later
      // entries reach both when their id is above 8. A list of ten with ids 9 and 12 at positions
      // 8 and 9 adds rows "9" and "12", while an entry at position 8 or later with an id of 8 or
      // less is left out of both.
      if (globalDataTypeList != null) {
        for (int i = 0; i < 8; i++) {
          GlobalDataType globalDataType = (GlobalDataType) globalDataTypeList.
              get(i);
          jComboBox_DataType.addItem(globalDataType.getName());
        }
        for (int i = 8; i < globalDataTypeList.size(); i++) {

          GlobalDataType globalDataType = (GlobalDataType) globalDataTypeList.
              get(i);
          Object concreateGlobalDataType[] = new Object[2];
          concreateGlobalDataType[0] = globalDataType.getName();
          concreateGlobalDataType[1] = String.valueOf(globalDataType.getId());
          if (globalDataType.getId() > 8) {
            jComboBox_DataType.addItem(concreateGlobalDataType[0]);
            globalDataTypeModel.addRow(concreateGlobalDataType);
          }
        }
      }
      // Each global data entry goes into the history list and into the table as [name, id text]; a
      // null list leaves both empty.
      this.globalDataList = modelHeader.getModelGlobalData();
      this.historyGlobalDataList = new ArrayList();
      if (this.globalDataList != null) {
        for (int j = 0; j < globalDataList.size(); j++) {
          ModelGlobalData globalData = (ModelGlobalData) globalDataList.get(j);
          historyGlobalDataList.add(globalData);
          Object concreateGlobalData[] = new Object[2];
          concreateGlobalData[0] = globalData.getName();
          concreateGlobalData[1] = String.valueOf(globalData.getId());
          globalDataModel.addRow(concreateGlobalData);
        }
      }
    }
  }

  //confirm the data as input
  void jButton_Ok_actionPerformed(ActionEvent e) {
    // Every failed check appends one line to this buffer. If any line was added, the lines are
    // shown together and the dialog stays open with the user's input intact; the header is written
    // and the dialog closed only when the buffer is empty.
    StringBuffer errorMessage = new StringBuffer();

    String modelName = this.jTextField_ModelName.getText();
    // A name of spaces counts as blank, since the check trims first.
    if (jTextField_ModelName.getText().trim().length() == 0) {
      errorMessage.append(I18NTools.getString(
          "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.332") +
                          "\n");
    }
    else {
      // A name already listed on the server is rejected unless it equals the header's current
      // name. With a header named "Orders", keeping "Orders" passes even though the server lists
      // it, while changing to an existing "Billing" adds an error.
      GMModel model = Globals.getModelManager().getCurModel();
      boolean isModelNameExist = isFilenameExist(modelName);
      if ( (isModelNameExist &&
            !model.getModelHeader().getName().equals(jTextField_ModelName.getText().
                                                     trim()))) {
        errorMessage.append(I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.modelNameExist") + "\n");
      }

    }
    // '|' and '@' are refused anywhere in the name; '|' is also the separator the rename command
    // puts between model and process names.
    if (jTextField_ModelName.getText().indexOf("|") != -1 ||
        this.jTextField_ModelName.getText().indexOf("@") != -1) {
      errorMessage.append(I18NTools.getString(
          "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.333") +
                          "|,@" +
                          I18NTools.getString(
          "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.334") +
                          "\n");
    }

    // The XPDL version, vendor, author and version fields are checked only for being blank after
    // trimming.
    if (jTextField_WPDLVersion.getText().trim().length() == 0) {
      errorMessage.append("WPDL" +
                          I18NTools.getString(
          "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.335") +
                          "\n");
    }
    if (this.jTextField_SourceVendor.getText().trim().length() == 0) {
      errorMessage.append(I18NTools.getString(
          "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.336") +
                          "\n");
    }
    if (jTextField_Author.getText().trim().length() == 0) {
      errorMessage.append(I18NTools.getString(
          "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.337") +
                          "\n");
    }
    if (jTextField_Version.getText().trim().length() == 0) {
      errorMessage.append(I18NTools.getString(
          "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.338") +
                          "\n");
    }
    // The collected lines appear in one information dialog owned by the main frame.
    if (errorMessage.length() > 0) {
      JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                    errorMessage,
                                    I18NTools.getString(
          "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
          "I18N.77"), JOptionPane.INFORMATION_MESSAGE);
    }
    else {
      // Text fields are stored trimmed; the description is stored as typed.
      modelHeader.setAuthor(jTextField_Author.getText().trim());
      modelHeader.setName(jTextField_ModelName.getText().trim());
      modelHeader.setXPDLVersion(jTextField_WPDLVersion.getText().trim());
      modelHeader.setSourceVendor(jTextField_SourceVendor.getText().trim());
      modelHeader.setVersion(jTextField_Version.getText().trim());
      // The codepage and country key are looked up from the parallel arrays by the visible combo's
      // index. If the combo has no selection, the header keeps its loaded value.
      if (jComboBox_CharSetName.getSelectedIndex() >= 0) {
        modelHeader.setCodepage(charSet[jComboBox_CharSetName.getSelectedIndex()]);
      }
      if (jComboBox_Country.getSelectedIndex() >= 0) {
        modelHeader.setCountrykey(countryCode[jComboBox_Country.
                                  getSelectedIndex()]);
      }
      // Publication status and conformance class are stored as the strings of the selected combo
      // items.
      modelHeader.setPublicationStatus(jComboBox_PublishStatus.getSelectedItem().
                                       toString());
      modelHeader.setCostUnit(jTextField_CostUnit.getText().trim());
      modelHeader.setPriorityUnit(jTextField_PriorityUnit.getText().trim());
      modelHeader.setDescription(jTextArea_ModelDescr.getText());
      modelHeader.setConformanceClass(jComboBox_Blocked.getSelectedItem().
                                      toString());
      // Type and data tab edits are already in the header at this point; this hands the edited
      // header back to the model and the model back to the model manager as the current one.
      modelHandle.setModelHeader(modelHeader);
      Globals.getModelManager().setCurModel(modelHandle);
      this.dialog.dispose();
    }
  }
  //Cancel button
  void jButton_Cancel_actionPerformed(ActionEvent e) {
    // Cancel undoes type and data edits in two steps per list: take out every entry named in the
    // table, then put back the history snapshot. With types A and B loaded, if the user adds C and
    // removes B, the table holds A and C; both are removed, then A and B are re-added because the
    // header lacks them, leaving C gone and B restored. Common-tab fields need no undo, because
    // only Ok writes them.
    String selectedGlobalDataTypeName;
    String selectedGlobalDataName;
    //revert the GlobalDataType list
    if (globalDataTypeModel.getRowCount() > 0) {
      for (int row = 0; row < globalDataTypeModel.getRowCount(); row++) {
        selectedGlobalDataTypeName = globalDataTypeModel.getValueAt(row, 0).
            toString();
        GlobalDataType selectedGlobalDataType =
            GlobalDataType.findDataTypeByName(this.modelHandle,
                                              selectedGlobalDataTypeName);
        // Rows loaded from the header and rows added during this session are handled alike: each
        // name is resolved to its object and removed from the header.
        modelHeader.removeGlobalDataType(selectedGlobalDataType);
      }
    }
    // A history type the header still holds is skipped by the contains check, so it is not added
    // twice.
    if (this.historyGlobalDataTypeList != null) {
      for (int i = 0; i < historyGlobalDataTypeList.size(); i++) {
        GlobalDataType globalDataType = (GlobalDataType) historyGlobalDataTypeList.
            get(i);
        if (!modelHeader.getGlobalDataType().contains(globalDataType)) {
          modelHeader.addGlobalDataType(globalDataType);
        }
      }
    }

    //revert the GlobalData list.
    if (globalDataModel.getRowCount() > 0) {
      for (int row = 0; row < globalDataModel.getRowCount(); row++) {
        // The same removal is done for global data, resolving each table name to its
        // ModelGlobalData object.
        selectedGlobalDataName = globalDataModel.getValueAt(row, 0).toString();
        ModelGlobalData selectedGlobalData = ModelGlobalData.findGlobalDataByName(
            this.modelHandle, selectedGlobalDataName);
        modelHeader.removeModelGlobalData(selectedGlobalData);
      }
    }
    // Global data is re-added without a contains check. Loaded entries still shown in the table
    // were just removed, and entries deleted with the remove button were already gone from the
    // header.
    if (this.historyGlobalDataList != null) {
      for (int j = 0; j < this.historyGlobalDataList.size(); j++) {
        ModelGlobalData globalData = (ModelGlobalData) historyGlobalDataList.
            get(j);
        modelHeader.addModelGlobalData(globalData);
      }
    }

    // Closing here leaves the common-tab fields unwritten, which discards them.
    this.dialog.dispose();
  }
  //When click the jButton_AddDataType button ,will excute this method.
  void jButton_AddDataType_actionPerformed(ActionEvent e) {
    // Adds a [variable name, type] row to the member table of the type being edited; nothing goes
    // to the header yet. A blank name is ignored without a message, an invalid name gets one
    // message, and a name that PDCCommonUtil.isContain reports as already in the table gets
    // another.
    if (jTextField_VariantName.getText().trim().length() > 0) {
      if (PDCCommonUtil.isValidVariableName(jTextField_VariantName.getText().
                                            trim())) {
        if (PDCCommonUtil.isContain(this.dataTypeModel,
                                    jTextField_VariantName.getText().trim())) {
          JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                        I18NTools.getString(
              "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
              "I18N.164") + jTextField_VariantName.getText() +
                                        I18NTools.getString(
              "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
              "I18N.183"),
                                        I18NTools.getString(
              "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
              "I18N.184"), JOptionPane.INFORMATION_MESSAGE);
        }
        else {
          // Column 1 holds the combo's selected type name, which the add and modify type handlers
          // later turn into an id.
          Object dataType[] = new Object[2];
          dataType[0] = jTextField_VariantName.getText().trim();
          dataType[1] = jComboBox_DataType.getSelectedItem();
          dataTypeModel.addRow(dataType);
          // The name field is cleared for the next member; the type choice stays as it was.
          jTextField_VariantName.setText("");
        }
      }
      else {
        JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.185"),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.186"),
                                      JOptionPane.INFORMATION_MESSAGE);
      }
    }
  }
  /**
   * Removes the selected member row; with no selection getSelectedRow is -1 and nothing happens.
   */
  void jButton_RemoveDataType_actionPerformed(ActionEvent e) {
    int selectedRow = jTable_DataType.getSelectedRow();
    if (selectedRow >= 0) {
      dataTypeModel.removeRow(selectedRow);
    }
  }

  /**
   * Creates a user-defined type from the editor, with its name, description and one TypeDef per
   * member row. A blank name or an empty member table does nothing. An invalid name and a name
   * already used in the model each get their own message, and both checks come before anything is
   * added.
   */
  void jButton_AddGloblaDataType_actionPerformed(ActionEvent e) {
    if (jTextField_GlobalDataType.getText().trim().length() > 0 &&
        dataTypeModel.getRowCount() > 0) {
      if (PDCCommonUtil.isValidVariableName(jTextField_GlobalDataType.getText().
                                            trim())) {
        // The new GlobalDataType is built before the name check, and its getId value is what the
        // id field and the table row show.
        GlobalDataType newGlobalDataType = new GlobalDataType();
        if (!GlobalDataType.isNamehasUsed(this.modelHandle,
                                          this.jTextField_GlobalDataType.
                                          getText().trim())) {
        jTextField_GlobalDataTypeId.setText(String.valueOf(
            newGlobalDataType.getId()));

        Object globalDataType[] = new Object[2];
        globalDataType[0] = jTextField_GlobalDataType.getText().trim();
        globalDataType[1] = jTextField_GlobalDataTypeId.getText().trim();
        // Row and member-type combo entry are added together, so the new type can already be
        // chosen as a member type of the next type.
        globalDataTypeModel.addRow(globalDataType);
        newGlobalDataType.setName(jTextField_GlobalDataType.getText().trim());
        newGlobalDataType.setDescription(jTextArea_GlobalDataTypeDescr.getText());
        jComboBox_DataType.addItem(jTextField_GlobalDataType.getText().trim());
        if (globalDataTypeModel.getRowCount() > 0) {
          for (int i = 0; i < dataTypeModel.getRowCount(); i++) {
            TypeDef newTypeDef = new TypeDef();
            newTypeDef.setVariableName(dataTypeModel.getValueAt(i, 0).toString());
            // A member's base type is stored as the id, as text, of the type named in its row. Row
            // ("count", "int") stores the id of the "int" type with the base-type flag true; row
            // ("home", "Address") with Address at id 9 stores "9" with the flag false.
            newTypeDef.setBaseType(String.valueOf(GlobalDataType.
                findDataTypeByName(modelHandle,
                                   dataTypeModel.getValueAt(i, 1).toString()).
                                             getId()));
            if (isBaseType(dataTypeModel.getValueAt(i, 1).toString())) {
              newTypeDef.setIsBaseType(true);
            }
            else {
              newTypeDef.setIsBaseType(false);
            }
            newGlobalDataType.addTypeDef(newTypeDef);
          }
        }
        // The type enters the header here, not at Ok, which is why Cancel has to remove it again.
        modelHeader.addGlobalDataType(newGlobalDataType);
        jTextField_GlobalDataType.setText("");
        jTextField_GlobalDataTypeId.setText("");
        jTextField_VariantName.setText("");
        jTextArea_GlobalDataTypeDescr.setText("");
        // Rows are removed from the last index down, so each index is still valid when its row is
        // removed.
        for (int i = dataTypeModel.getRowCount() - 1; i > -1; i--) {
          dataTypeModel.removeRow(i);
        }
      }
      else {
        // Reached when the model already uses the name; the message includes the typed name.
        JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.176") + jTextField_GlobalDataType.getText() +
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.177"),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.178"),
                                      JOptionPane.INFORMATION_MESSAGE);
      }
    }
    else {
    // Reached when the name fails PDCCommonUtil.isValidVariableName.
    JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                  I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
        "I18N.179"),
                                  I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
        "I18N.180"),
                                  JOptionPane.INFORMATION_MESSAGE);
    }
  }
  }
  /**
   * Deletes the selected user type from the header, the table and the member type combo, unless
   * isUsed reports it in use, in which case a message is shown and nothing changes. The global
   * data type combo is not touched here; it is rebuilt when the global data tab is next selected.
   */
  void jButton_RemoveGlobalDataType_actionPerformed(ActionEvent e) {
    int selectedRow = jTable_GlobalDataType.getSelectedRow();
    if (selectedRow >= 0) {
      String selectedGlobalDataTypeName = globalDataTypeModel.getValueAt(
          selectedRow, 0).toString();
      GlobalDataType selectedGlobalDataType =
          GlobalDataType.findDataTypeByName(this.modelHandle,
                                            selectedGlobalDataTypeName);
      if (!selectedGlobalDataType.isUsed()) {
        // The header removal goes by the name in table column 0, the same name used for the lookup
        // above.
        modelHeader.remodeGlobalDataType(this.jTable_GlobalDataType.getValueAt(
            selectedRow, 0).toString());
        globalDataTypeModel.removeRow(selectedRow);
        // The combo entry is removed by name, so its position in the combo does not matter.
        jComboBox_DataType.removeItem(selectedGlobalDataTypeName);
        jTextField_GlobalDataType.setText("");
        jTextField_GlobalDataTypeId.setText("");
        jTextField_VariantName.setText("");
        jTextArea_GlobalDataTypeDescr.setText("");
        for (int i = dataTypeModel.getRowCount() - 1; i > -1; i--) {
          dataTypeModel.removeRow(i);
        }
      }
      else {
        JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.107") + selectedGlobalDataTypeName +
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.181"),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.182"),
                                      JOptionPane.INFORMATION_MESSAGE);
      }
    }
  }
  /**
   * Adds a global data entry built from the editor to the header and the table. A blank name does
   * nothing, and an invalid name and a name the model already uses each get a message. A non-empty
   * initial value must pass PDCCommonUtil.isValidGlobalDataInitValue for the selected type name
   * before anything is stored.
   */
  void jButton_AddGlobalData_actionPerformed(ActionEvent e) {
    if (jTextField_GlobalDataName.getText().trim().length() > 0) {
      if (PDCCommonUtil.isValidVariableName(jTextField_GlobalDataName.getText().
                                            trim())) {
        ModelGlobalData newGlobalData = new ModelGlobalData();
        if (!ModelGlobalData.isNamehasUsed(this.modelHandle,
                                           jTextField_GlobalDataName.getText().
                                           trim())) {
        // The id shown comes from the new entry's getId. It is set before the initial value check,
        // so a rejected value leaves the id in the field.
        jTextField_GlobalDataId.setText(String.valueOf(newGlobalData.getId()));
        // A blank initial value skips the check and leaves the entry's initial value unset.
        if (jTextField_GlobalDataInitValue.getText().trim().length() > 0) {
          //check GlobalDataInitValue
          if (!PDCCommonUtil.isValidGlobalDataInitValue(
              jTextField_GlobalDataInitValue.getText().trim(),
              jComboBox_GlobalDataType.getSelectedItem().toString())) {
            JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                          I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.340"),
                                          I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.341"),
                                          JOptionPane.INFORMATION_MESSAGE);
            jTextField_GlobalDataInitValue.setFocusable(true);
            jTextField_GlobalDataInitValue.requestFocus();
            // Returning here leaves the header, the table and the other fields untouched, with
            // focus on the rejected value.
            return;
          }
          newGlobalData.setInitValue(jTextField_GlobalDataInitValue.getText().
                                     trim());
        }
        Object globalData[] = new Object[2];
        globalData[0] = jTextField_GlobalDataName.getText().trim();
        globalData[1] = jTextField_GlobalDataId.getText().trim();
        globalDataModel.addRow(globalData);
        newGlobalData.setId(newGlobalData.getId());
        newGlobalData.setName(jTextField_GlobalDataName.getText().trim());
        // The selected type name is resolved to its id in the model; the entry stores the id, not
        // the name.
        newGlobalData.setDataTypeId(GlobalDataType.findDataTypeByName(
            this.modelHandle, jComboBox_GlobalDataType.getSelectedItem().
            toString()).getId());
        // A blank length stores nothing; otherwise the text is parsed as an int, so "255" becomes
        // 255.
        if (jTextField_GlobalDataLength.getText().trim().length() > 0) {
          newGlobalData.setDataLength(Integer.parseInt(
              jTextField_GlobalDataLength.getText().trim()));
        }
        newGlobalData.setDescription(jTextArea_GlobalDataDescr.getText());
        // The entry enters the header now, and Cancel takes it out again through its table row.
        modelHeader.addModelGlobalData(newGlobalData);
        jTextField_GlobalDataName.setText("");
        jTextField_GlobalDataId.setText("");
        // Moving the combo back to index 0, a base type, also re-enables the length and initial
        // value fields through the item listener whenever the selection actually changes.
        jComboBox_GlobalDataType.setSelectedIndex(0);
        jTextField_GlobalDataLength.setText("");
        jTextField_GlobalDataInitValue.setText("");
        jTextArea_GlobalDataDescr.setText("");
      }
      else {
        JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.106") + jTextField_GlobalDataName.getText() +
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.342"),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.343"),
                                      JOptionPane.INFORMATION_MESSAGE);
      }
      }
      else {
      // Reached when the name fails PDCCommonUtil.isValidVariableName.
      JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                    I18NTools.getString(
          "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
          "I18N.344"),
                                    I18NTools.getString(
          "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
          "I18N.345"),
                                    JOptionPane.INFORMATION_MESSAGE);
      }
    }
  }

  /**
   * Removes the selected entry from the header and the table unless isUsed reports it in use; the
   * editor is cleared afterwards.
   */
  void jButton_RemoveGlobalData_actionPerformed(ActionEvent e) {
    int selectedRow = this.jTable_GlobalData.getSelectedRow();
    if (selectedRow >= 0) {
      String selectedGlobalDataName = globalDataModel.getValueAt(selectedRow, 0).
          toString();
      ModelGlobalData selectedGlobalData = ModelGlobalData.
          findGlobalDataByName(this.modelHandle, selectedGlobalDataName);
      if (!selectedGlobalData.isUsed()) {
        // The header removal passes the name from table column 0; Cancel's revert passes the
        // resolved object instead.
        modelHeader.removeModelGlobalData(this.jTable_GlobalData.getValueAt(
            selectedRow, 0).toString());
        globalDataModel.removeRow(selectedRow);
        jTextField_GlobalDataName.setText("");
        jTextField_GlobalDataId.setText("");
        jComboBox_GlobalDataType.setSelectedIndex(0);
        jTextField_GlobalDataLength.setText("");
        jTextField_GlobalDataInitValue.setText("");
        jTextArea_GlobalDataDescr.setText("");
      }
      else {
        JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.87") + selectedGlobalDataName +
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.346"),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.347"),
                                      JOptionPane.INFORMATION_MESSAGE);
      }
    }
  }

  /**
   * Index 2 is the global data tab. Its type combo is refilled from the member type combo in the
   * same order, so positions 0 to 7 stay the base types. removeAllItems and the first addItem
   * change the selection, which runs the length and initial value toggle.
   */
  void jTabbedPane1_stateChanged(ChangeEvent e) {
    int selectedPageIndex = jTabbedPane1.getSelectedIndex();
    if (selectedPageIndex == 2) {
      jComboBox_GlobalDataType.removeAllItems();
      for (int j = 0; j < this.jComboBox_DataType.getItemCount(); j++) {
        jComboBox_GlobalDataType.addItem(jComboBox_DataType.getItemAt(j));
      }
    }
  }
  /**
   * Loads the clicked type into the editor and replaces the member table with its TypeDefs. A
   * TypeDef's base type is an id as text, so "9" is parsed and looked up to show that type's name,
   * such as "Address". A null TypeDef list leaves the member table as it was.
   */
  void jTable_GlobalDataType_mousePressed(MouseEvent e) {
    int selectedRow = jTable_GlobalDataType.getSelectedRow();
    if (selectedRow >= 0) {
      String selectedGlobalDataTypeName = this.globalDataTypeModel.getValueAt(
          selectedRow, 0).toString();
      GlobalDataType selectGlobalDataType = GlobalDataType.
          findDataTypeByName(this.modelHandle, selectedGlobalDataTypeName);
      jTextField_GlobalDataType.setText(selectGlobalDataType.getName());
      jTextField_GlobalDataTypeId.setText(String.valueOf(selectGlobalDataType.
          getId()));
      jTextArea_GlobalDataTypeDescr.setText(selectGlobalDataType.
                                            getDescription());
      ArrayList baseDataType = selectGlobalDataType.getTypeDef();
      if (baseDataType != null) {
        for (int i = dataTypeModel.getRowCount() - 1; i > -1; i--) {
          dataTypeModel.removeRow(i);
        }
        for (int j = 0; j < baseDataType.size(); j++) {
          TypeDef typeDef = (TypeDef) baseDataType.get(j);
          Object dataType[] = new Object[2];
          dataType[0] = typeDef.getVariableName();
          dataType[1] =
              GlobalDataType.findDataTypeById(this.modelHandle,
                                              Integer.parseInt(typeDef.
                                                               getBaseType())).
              getName();
          dataTypeModel.addRow(dataType);
        }
      }
    }
  }
  /**
   * Loads the clicked entry into the editor. The type is selected before the initial value is
   * written, because selecting a user type fires the item listener, which clears the initial
   * value; writing the value first would lose it. The length field is not filled here.
   */
  void jTable_GlobalData_mousePressed(MouseEvent e) {
    int selectedRow = this.jTable_GlobalData.getSelectedRow();
    if (selectedRow >= 0) {
      String selectedGlobalDataName = this.jTable_GlobalData.getValueAt(
          selectedRow, 0).toString();
      ModelGlobalData selectGlobalData =
          ModelGlobalData.findGlobalDataByName(this.modelHandle,
                                               selectedGlobalDataName);
      jTextField_GlobalDataName.setText(selectGlobalData.getName());
      jTextField_GlobalDataId.setText(String.valueOf(selectGlobalData.getId()));
      jComboBox_GlobalDataType.setSelectedItem(GlobalDataType.findDataTypeById(
          this.modelHandle, selectGlobalData.getDataTypeId()).getName());
      jTextField_GlobalDataInitValue.setText(selectGlobalData.getInitValue());
      jTextArea_GlobalDataDescr.setText(selectGlobalData.getDescription());
    }
  }
  /**
   * Copies the clicked member row back into the variable name field and the type combo.
   */
  void jTable_DataType_mousePressed(MouseEvent e) {
    int selectedRow = this.jTable_DataType.getSelectedRow();
    if (selectedRow >= 0) {
      jTextField_VariantName.setText(this.jTable_DataType.getValueAt(
          selectedRow, 0).toString());
      jComboBox_DataType.setSelectedItem(this.jTable_DataType.getValueAt(
          selectedRow, 1));
    }
  }
  /**
   * Index 3 enables both fields, while index 8, the first user type, clears and disables them. The
   * enable branch also makes length editable, since jbInit made it read-only. The listener runs
   * for both the deselect and the select event of one change, and both runs end in the same state.
   */
  void jComboBox_GlobalDataType_itemStateChanged(ItemEvent e) {
    //the length and initial value can't be edited for user-defined data types (after the 8 base types)
    if (jComboBox_GlobalDataType.getSelectedIndex() > 7) {
      jTextField_GlobalDataLength.setText("");
      jTextField_GlobalDataInitValue.setText("");
      jTextField_GlobalDataLength.setEnabled(false);
      jTextField_GlobalDataInitValue.setEnabled(false);
    }
    else {
      jTextField_GlobalDataLength.setEnabled(true);
      jTextField_GlobalDataLength.setEditable(true);
      jTextField_GlobalDataInitValue.setEnabled(true);
    }
  }

  /**this is show the dialog to verify global data and global data type
   * @param parent Component
   */
  public void showDialog(Component parent) {
    // Uses the parent itself when it is a Frame, otherwise its nearest Frame ancestor; with none,
    // the dialog gets no owner.
    Frame frame = parent instanceof Frame ? (Frame) parent : (Frame)
        SwingUtilities.getAncestorOfClass(Frame.class,
                                          parent);
    // The dialog is modal, so showDialog does not return until Ok or Cancel disposes it.
    dialog = new JDialog(frame, title, true);
    Container contentPane = dialog.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(this, BorderLayout.CENTER);
    dialog.setSize(550, 500);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Centred on screen: on a 1280x1024 display the corner lands at (1280-550)/2 = 365 and
    // (1024-500)/2 = 262.
    dialog.setLocation( (d.width - dialog.getSize().width) / 2,
                       (d.height - dialog.getSize().height) / 2);
    try {
      // UIManager.setLookAndFeel changes the look and feel for the whole application, and the tree
      // update applies it to this dialog at once. A failure is printed and the dialog opens with
      // the current look.
      UIManager.setLookAndFeel(UIManager.
                               getCrossPlatformLookAndFeelClassName());
      SwingUtilities.updateComponentTreeUI(dialog);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    dialog.show();
  }

  /**
   * Resets the global data editor; the header and the table are untouched.
   */
  void jButton_ClearGlobalData_actionPerformed(ActionEvent e) {
    jTextField_GlobalDataName.setText("");
    jTextField_GlobalDataId.setText("");
    jComboBox_GlobalDataType.setSelectedIndex(0);
    jTextField_GlobalDataLength.setText("");
    jTextField_GlobalDataInitValue.setText("");
    jTextArea_GlobalDataDescr.setText("");
  }
  /**
   * Resets the type editor and empties its member table from the bottom row up; nothing in the
   * header changes.
   */
  void jButton_ClearGlobalDataType_actionPerformed(ActionEvent e) {
    jTextField_GlobalDataType.setText("");
    jTextField_GlobalDataTypeId.setText("");
    jTextField_VariantName.setText("");
    jTextArea_GlobalDataTypeDescr.setText("");
    for (int i = dataTypeModel.getRowCount() - 1; i > -1; i--) {
      dataTypeModel.removeRow(i);
    }

  }
  /**
   * Asks for a new model name in a ModifyNameDlg and applies it. For a model the handle reports as
   * newly created, the name field just takes the new text. Otherwise a RENAMEMODEL command goes to
   * the server with both names joined to processName by '|', for example "Orders|Main" to
   * "Sales|Main". The header itself is renamed later, when Ok copies the name field into it.
   */
  void jButton_ModifyModelName_actionPerformed(ActionEvent e) {
    ModifyNameDlg modifyDlg = new ModifyNameDlg(Globals.getMainFrame(),
                                                I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
        "I18N.348"), true);
    modifyDlg.setSize(310, 130);
    // The rename dialog is 310x130 and centred on the screen the same way as the main dialog.
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    modifyDlg.setLocation( (d.width - modifyDlg.getSize().width) / 2,
                          (d.height - modifyDlg.getSize().height) / 2);
    modifyDlg.setModal(true);
    modifyDlg.setModifyTip(true);
    modifyDlg.setOldName(modelName);
    modifyDlg.show();

    // A null result, or one equal to processName, leaves everything as it is.
    if (modifyDlg.getModifyName() != null &&
        !modifyDlg.getModifyName().equals(processName)) {
      if (modelHandle.isNewCreated()) {
        jTextField_ModelName.setText(modifyDlg.getModifyName());
      }
      else {
        try {
          HashMap command = new HashMap();
          command.put("COMMAND", "RENAMEMODEL");
          command.put("userID", Globals.getUserId());
          command.put("oldName", modelName + "|" + processName);
          command.put("newName", modifyDlg.getModifyName() + "|" + processName);
          conn.postData(command);
          conn.executeCommand();
          PDSReturnObject result = (PDSReturnObject) conn.getHttpResponse().
              getTheObject();
          // The name field changes and the model is marked changed only when the server reports
          // success.
          if (result.isSuccess()) {
            jTextField_ModelName.setText(modifyDlg.getModifyName());
            modelHandle.setChanged(true);
          }
          else {
            // On failure the result is treated as a PDSErrorMessage, and its nextObject supplies
            // the text shown to the user and printed.
            PDSErrorMessage error = (PDSErrorMessage) ( (PDSErrorMessage)
                result).nextObject();
            JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                          I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.349") + "\n" + error.getErrorMessage(),
                                          I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.350"), JOptionPane.ERROR_MESSAGE);
            System.out.println(error.getErrorMessage());
          }
        }
        catch (Exception ex) {
          // An exception anywhere in the exchange is printed, and the name field keeps its old
          // text.
          System.out.println(ex.getMessage());
        }
      }
    }
  }

  /**
   * Case-sensitive match against the eight baseType names: "int" matches, "Int" and "Integer" do
   * not. The result sets TypeDef.setIsBaseType in the add and modify type handlers.
   */
  private boolean isBaseType(String myDataType) {
    for (int i = 0; i < baseType.length; i++) {
      if (myDataType.equals(baseType[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Updates the selected global data entry in place: initial value, description and type id.
   * Renaming is refused, because the name field must still equal the selected row's name or a
   * message is shown. Unlike add, the initial value is checked even when blank, and the length is
   * not written.
   */
  void jButton_ModifyGlobalData_actionPerformed(ActionEvent e) {
    int selectedRow = this.jTable_GlobalData.getSelectedRow();
    if (selectedRow < 0) {
      return;
    }
    String selectedGlobalDataName = globalDataModel.getValueAt(selectedRow, 0).
        toString();
    if (!this.jTextField_GlobalDataName.getText().trim().equals(
        selectedGlobalDataName)) {
      JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                    I18NTools.getString(
          "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
          "I18N.351"),
                                    I18NTools.getString(
          "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
          "I18N.351"),
                                    JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    if (selectedRow >= 0) {
      ModelGlobalData selectedGlobalData = ModelGlobalData.
          findGlobalDataByName(this.modelHandle, selectedGlobalDataName);
      // The initial value is checked against the type currently chosen in the combo, so switching
      // the type and keeping an old value can fail here.
      if (!PDCCommonUtil.isValidGlobalDataInitValue(jTextField_GlobalDataInitValue.
          getText().trim(), jComboBox_GlobalDataType.
          getSelectedItem().toString())) {
        JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.340"),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.341"),
                                      JOptionPane.INFORMATION_MESSAGE);
        jTextField_GlobalDataInitValue.setFocusable(true);
        jTextField_GlobalDataInitValue.requestFocus();
        return;
      }
      if (!PDCCommonUtil.isValidVariableName(jTextField_GlobalDataName.getText().
                                             trim())) {
        JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.352"),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.353"),
                                      JOptionPane.INFORMATION_MESSAGE);
        jTextField_GlobalDataName.setFocusable(true);
        jTextField_GlobalDataName.requestFocus();
        return;
      }
      // The table row is left as it is, since its name column cannot change here.
      selectedGlobalData.setInitValue(jTextField_GlobalDataInitValue.getText());
      selectedGlobalData.setDescription(jTextArea_GlobalDataDescr.getText());
      selectedGlobalData.setDataTypeId(GlobalDataType.findDataTypeByName(
          this.modelHandle, jComboBox_GlobalDataType.getSelectedItem().
          toString()).getId());
    }

  }
  /**
   * Replaces the selected user type with a newly built GlobalDataType rather than editing it, so
   * the type gets a fresh object with whatever id getId reports. Types in use are refused, and so
   * is a new name already taken; keeping the same name passes. A blank name or an empty member
   * table does nothing, and an invalid name gets a message.
   */
  void jButton_ModifyGlobalDataType_actionPerformed(ActionEvent e) {

    int row = jTable_GlobalDataType.getSelectedRow();
    if (row >= 0 && row < jTable_GlobalDataType.getRowCount()) {
      String selectedGlobalDataTypeName = this.globalDataTypeModel.
          getValueAt(row, 0).toString();
      GlobalDataType selectedGlobalDataType =
          GlobalDataType.findDataTypeByName(this.modelHandle,
                                            selectedGlobalDataTypeName);
      if (selectedGlobalDataType.isUsed()) {
        JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.107") + selectedGlobalDataTypeName +
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.181"),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.182"),
                                      JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      // The duplicate check is skipped when the name is unchanged, since the old type would
      // otherwise match itself.
      if (!jTextField_GlobalDataType.getText().trim().equals(selectedGlobalDataTypeName) &&
          GlobalDataType.isNamehasUsed(this.modelHandle,
                                       jTextField_GlobalDataType.getText().trim())) {
        JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.176") + jTextField_GlobalDataType.getText() +
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.177"),
                                      I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
            "I18N.178"),
                                      JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      if (jTextField_GlobalDataType.getText().trim().length() > 0 &&
          dataTypeModel.getRowCount() > 0) {
        if (PDCCommonUtil.isValidVariableName(jTextField_GlobalDataType.
                                              getText().trim())) {
          // Editing "Address" removes it from the header and the member type combo, inserts the
          // new row at the same table index and appends the name at the end of the combo, so the
          // combo order can differ from the table order.
          GlobalDataType newGlobalDataType = new GlobalDataType();
          jTextField_GlobalDataTypeId.setText(String.valueOf(newGlobalDataType.
              getId()));

          Object globalDataType[] = new Object[2];
          globalDataType[0] = jTextField_GlobalDataType.getText().trim();
          globalDataType[1] = jTextField_GlobalDataTypeId.getText().trim();
          // The old type leaves the header by name, matching the name read from the table.
          modelHeader.remodeGlobalDataType(jTable_GlobalDataType.getValueAt(row,
              0).toString());
          globalDataTypeModel.removeRow(row);
          jComboBox_DataType.removeItem(selectedGlobalDataTypeName);
          globalDataTypeModel.insertRow(row, globalDataType);
          newGlobalDataType.setName(jTextField_GlobalDataType.getText().trim());
          newGlobalDataType.setDescription(jTextArea_GlobalDataTypeDescr.
                                           getText());
          jComboBox_DataType.addItem(jTextField_GlobalDataType.getText().trim());
          if (globalDataTypeModel.getRowCount() > 0) {
            for (int i = 0; i < dataTypeModel.getRowCount(); i++) {
              TypeDef newTypeDef = new TypeDef();
              newTypeDef.setVariableName(dataTypeModel.getValueAt(i, 0).
                                         toString());
              // Member rows are converted the same way as in the add handler: type name to id
              // text, plus the base-type flag.
              newTypeDef.setBaseType(String.valueOf(GlobalDataType.
                  findDataTypeByName(modelHandle,
                                     dataTypeModel.getValueAt(i, 1).toString()).
                  getId()));
              if (isBaseType(dataTypeModel.getValueAt(i, 1).toString())) {
                newTypeDef.setIsBaseType(true);
              }
              else {
                newTypeDef.setIsBaseType(false);
              }
              newGlobalDataType.addTypeDef(newTypeDef);
            }
          }
          // Like add, the replacement goes into the header at once, and Cancel's revert reaches it
          // through the name now shown in the table.
          modelHeader.addGlobalDataType(newGlobalDataType);
          jTextField_GlobalDataType.setText("");
          jTextField_GlobalDataTypeId.setText("");
          jTextField_VariantName.setText("");
          jTextArea_GlobalDataTypeDescr.setText("");
          for (int i = dataTypeModel.getRowCount() - 1; i > -1; i--) {
            dataTypeModel.removeRow(i);
          }
        }
        else {
          JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                        I18NTools.getString(
              "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
              "I18N.179"),
                                        I18NTools.getString(
              "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
              "I18N.180"),
                                        JOptionPane.INFORMATION_MESSAGE);
        }
      }
    }

  }

  /**
   * Checks both process list kinds, 0 and 1, for an exact name match. A kind whose call returns
   * null is passed over.
   */
  private boolean isFilenameExist(String sName) {
    // Each lookup replaces fileProperty and filenameArray. Entries are compared through toString
    // with case-sensitive equals, so "orders" does not match "Orders".
    fileProperty = (PDSProcessListInfo) GetProcessDefList(0);
    filenameArray = fileProperty == null ? new Object[0] : fileProperty.getProcessPrivilege();
    for (int i = 0; i < filenameArray.length; i++) {
      if (filenameArray[i].toString().equals(sName)) {
        return true;
      }
    }

    fileProperty = (PDSProcessListInfo) GetProcessDefList(1);
    filenameArray = fileProperty == null ? new Object[0] : fileProperty.getProcessPrivilege();
    for (int i = 0; i < filenameArray.length; i++) {
      if (filenameArray[i].toString().equals(sName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Asks the server for the process list of one kind with an OPENPROCESSLIST command carrying the
   * kind as text and the user id. It opens its own ServletConnection rather than using conn. A
   * reply that reports failure prints its error text and yields null; an exception prints the
   * trace and returns whatever retObject held, which is null if the reply had not been read yet.
   */
  private PDSReturnObject GetProcessDefList(int dir) {
    // The kind goes into the command as text, so 1 is sent as "1".
    String strDirKind = new Integer(dir).toString();

    HashMap hm = new HashMap();
    hm.put("COMMAND", "OPENPROCESSLIST");
    hm.put("kind", strDirKind);
    hm.put("userID", Globals.getUserId());

    PDSReturnObject retObject = null;
    try {
      ServletConnection conn = new ServletConnection();
      conn.postData(hm);
      conn.executeCommand();
      retObject = (PDSReturnObject) conn.getHttpResponse().getTheObject();
      // Success returns the reply object itself, which isFilenameExist casts to PDSProcessListInfo
      // to read the names.
      if (retObject.isSuccess()) {
        return retObject;
      }
      else {
        System.out.println( ( (PDSErrorMessage) retObject).getErrorMessage());
        return null;
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return retObject;
    }
  }
}
