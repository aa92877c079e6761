/*
 * Shows a tabbed Swing form for viewing and editing the header of the current process model, which
 * it fetches from the model manager in Globals while the form is built. jbInit lays out four tabs:
 * general information, global data types, global data, and the blocked setting. It wires the
 * buttons, tables and tab changes to the handler methods, then copies the header's fields and its
 * two lists into the text fields, combo boxes and table models. The global data type and global
 * data tables mirror the header's lists row for row, so the add, remove and selection handlers
 * index both by the same row number. Only the OK handler writes the general fields back to the
 * header and returns the model to the manager before disposing the host frame.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.GMModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.GlobalDataType;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ModelGlobalData;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ModelHeader;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.TypeDef;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * <p>显示模型属性的画面</p>
 * <p>file: ModelPropertyPanel.java</p>
 *
 */
public class ModelPropertyPanel extends JPanel
{
  //模型对象
  GMModel modelHandle = null;
  //模型头对象
  ModelHeader modelHeader = null;
  //全局数据类型对象列表
  private ArrayList globalDataTypeList = null;
  //全局数据对象列表
  private ArrayList globalDataList = null;
  //字符集（下拉列表框）
  String[] charSetName =
	{I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.50"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.51"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.52") + "(wansung)",
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.53") + "(UTF-8)",
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.54") + "(Big5)",
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.55") + "(GB2312)",
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.56") + "(ISO 8859-1)",
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.57") + "/" +
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.58"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.59") + "(EUC)",
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.59") + "(JIS)",
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.59") + "(Shift-JIS)",
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.60"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.61"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.62"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.63") + "(KOI-8R)",
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.64"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.65"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.66"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.67"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.67") + "(ISO 8859-2)"
    };
  //字符集(Java使用的字符集)
  String[] charSet =
	{"windows-1256", "windows-1257", "ks_c_5601-1987",
    "utf-8", "big5", "gb2312", "iso8859-1", "windows-1252", "euc-jp",
    "iso-2022-jp", "shift_jis", "windows-1251", "windows-874",
    "windows-1254", "koi8-r", "windows-1255", "windows-1253",
    "windows-1258", "windows-1250", "iso-8859-2"};
  //国家（下拉列表框）
  String[] country =
	 {I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.68"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.69"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.70"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.71"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.72"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.73"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.74"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.75"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.76"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.77"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.78"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.79"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.80"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.81"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.82"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.83"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.84"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.85"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.86"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.87"),
      I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.57")
    };
  //国家代码
  String[] countryCode =
			                {"AT", "BE", "CA", "CN", "DK", "FI", "DE", "GB",
                      "GR", "IE", "IT", "JP", "KR", "NL", "NO", "PT",
                      "ES", "SE", "CH", "TR", "US"};
  //发表状态
	String[] pubState = {"UNDER_REVISION", "RELEASED", "UNDER_TEST"};
  //连贯性
	String[] coherence = {"NON-BLOCKED", "LOOP-BLOCKED", "FULL-BLOCKED"};
  //扩展属性
	String[] extAtt =
			              {I18NTools.getString(
			                "com.garridex.calnero.monitor.processmonitor."
			                + "dynamicmonitor.monitorframe",
			                "I18N.88"),
			               I18NTools.getString(
			                "com.garridex.calnero.monitor.processmonitor."
			                + "dynamicmonitor.monitorframe",
			                "I18N.89")};
  //基本数据类型
	String[] dataType =
	{"short", "int", "long", "String", "char", "float", "double", "boolean"};
	//数据类型表格头
  Object[] dataTypeColHeader =
      {I18NTools.getString(
       "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
       + "monitorframe",
       "I18N.90"), I18NTools.getString(
       "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
       + "monitorframe",
       "I18N.91")};
  //全局数据类型表格头
  Object[] globalDataTypeColHeader =
      {I18NTools.getString(
       "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
       + "monitorframe",
       "I18N.92"), I18NTools.getString(
       "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
       + "monitorframe",
       "I18N.91") + "ID"};
  //全局数据表格头
  Object[] globalDataColHeader =
      {I18NTools.getString(
       "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
       + "monitorframe",
       "I18N.93"), I18NTools.getString(
       "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
       + "monitorframe",
       "I18N.94") + "ID"};
  //数据类型表格模板对象
  DefaultTableModel dataTypeModel =
      new DefaultTableModel(dataTypeColHeader, 0);
  //全局数据类型表格模板对象
  DefaultTableModel globalDataTypeModel =
      new DefaultTableModel(globalDataTypeColHeader, 0);
  //全局数据表格模板对象
  DefaultTableModel globalDataModel =
      new DefaultTableModel(globalDataColHeader, 0);
  //全局数据详细表格模板对象
  DefaultTableModel globalDataDetailModel =
      new DefaultTableModel(0, 7);
  //图形窗口
  JFrame thisFrame =new JFrame();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Tab indices follow the order in which jbInit adds the panels: general information at 0, global
   * data types at 1, global data at 2 and the blocked setting at 3. jTabbedPane1_stateChanged
   * depends on index 2 being the global data tab.
   */
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
  JButton jButton_Ok = new JButton();
  JButton jButton_Cancel = new JButton();
  JButton jButton_Help = new JButton();
  JPanel JPanel_CommonInformation = new JPanel();
  JPanel jPanel3 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  /**
   * Model name. The OK handler rejects the form while this is blank after trimming, and otherwise
   * stores the trimmed text as the header's name.
   */
  JTextField jTextField_ModelName = new JTextField();
  JTextField jTextField_WPDLVersion = new JTextField();
  JTextField jTextField_SourceVendor = new JTextField();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel13 = new JLabel();
  /**
   * The six creation time fields are read-only. jbInit first fills them from the current clock,
   * then overwrites them from the header's creation time when a model is loaded.
   */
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
  JTextField jTextField_Author = new JTextField();
  JTextField jTextField_Version = new JTextField();
  /**
   * Shows the display names of the character sets. Each index matches the same index in charSet
   * and in the hidden jComboBox_CharSet, and all three hold 20 entries, so an index chosen here
   * becomes a code by a plain array lookup.
   */
  JComboBox jComboBox_CharSetName = new JComboBox(charSetName);
  /**
   * Shows the country names. Each index matches the same index in countryCode and in the hidden
   * jComboBox_CountryCode, and all three hold 21 entries, so the OK handler turns the chosen index
   * straight into a country key.
   */
  JComboBox jComboBox_Country = new JComboBox(country);
  JPanel jPanel6 = new JPanel();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  JLabel jLabel16 = new JLabel();
  JLabel jLabel17 = new JLabel();
  JLabel jLabel18 = new JLabel();
  /**
   * Offers the three publication state strings. The OK handler writes the selected string to the
   * header unchanged, and jbInit selects the header's stored string by value.
   */
  JComboBox jComboBox_PublishStatus = new JComboBox(pubState);
  JTextField jTextField_PriorityUnit = new JTextField();
  JTextField jTextField_CostUnit = new JTextField();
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
  /**
   * Name of the global data type being added or shown. The add handler requires it to be non-blank
   * after trimming and copies the trimmed text into both the new table row and the new type.
   */
  JTextField jTextField_GlobalDataType = new JTextField();
  /**
   * Read-only. It only shows the id reported by a newly created GlobalDataType or by the type
   * loaded from a pressed row, and it is cleared after each add.
   */
  JTextField jTextField_GlobalDataTypeId = new JTextField();
  JLabel jLabel25 = new JLabel();
  JPanel jPanel13 = new JPanel();
  GridBagLayout gridBagLayout11 = new GridBagLayout();
  JLabel jLabel26 = new JLabel();
  JLabel jLabel27 = new JLabel();
  /**
   * Lists the eight base type names used for the members of a global data type. The global data
   * tab copies these names, in this order, into jComboBox_GlobalDataType as its first eight items.
   */
  JComboBox jComboBox_DataType = new JComboBox(dataType);
  /**
   * Variable name of a member row. It is filled by pressing a row of the member table and cleared
   * after a global data type is added.
   */
  JTextField jTextField_VariantName = new JTextField();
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
   * Starts with only the eight base type names. Each switch to the global data tab rebuilds it as
   * those names followed by every global data type name. Its selected index is what a new global
   * data entry stores as its data type id.
   */
  JComboBox jComboBox_GlobalDataType = new JComboBox(dataType);
  JPanel jPanel23 = new JPanel();
  JLabel jLabel44 = new JLabel();
  JLabel jLabel43 = new JLabel();
  JLabel jLabel42 = new JLabel();
  JLabel jLabel41 = new JLabel();
  /**
   * Read-only. It only shows the id of a newly created global data entry or of the entry loaded
   * from a pressed row.
   */
  JTextField jTextField_GlobalDataId = new JTextField();
  /**
   * Stored exactly as typed, without trimming, as the entry's initial value.
   */
  JTextField jTextField_GlobalDataInitValue = new JTextField();
  GridBagLayout gridBagLayout16 = new GridBagLayout();
  /**
   * The add handler parses this with Integer.parseInt, so it must hold a whole number whenever
   * global data is added.
   */
  JTextField jTextField_GlobalDataLength = new JTextField();
  JLabel jLabel49 = new JLabel();
  JTextField jTextField_GlobalDataName = new JTextField();
  JLabel jLabel50 = new JLabel();
  JButton jButton_AddGlobalData = new JButton();
  JButton jButton_RemoveGlobalData = new JButton();
  GridBagLayout gridBagLayout14 = new GridBagLayout();
  JLabel jLabel29 = new JLabel();
  JPanel jPanel_Blocked = new JPanel();
  JPanel jPanel19 = new JPanel();
  GridBagLayout gridBagLayout15 = new GridBagLayout();
  JLabel jLabel30 = new JLabel();
  /**
   * Offers the three conformance strings. jbInit selects the header's stored conformance class by
   * value, and the OK handler writes the chosen string back unchanged.
   */
  JComboBox jComboBox_Blocked = new JComboBox(coherence);
  GridBagLayout gridBagLayout17 = new GridBagLayout();
  GridBagLayout gridBagLayout18 = new GridBagLayout();
  GridBagLayout gridBagLayout19 = new GridBagLayout();
  JPanel jPanel20 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Model description. The OK handler stores it untrimmed, unlike the text fields.
   */
  JTextArea jTextArea_ModelDescr = new JTextArea();
  JLabel jLabel20 = new JLabel();
  /**
   * The add global data handler resets this to its first entry after each new entry.
   */
  JComboBox jComboBox_ExtendProperty = new JComboBox(extAtt);
  JScrollPane jScrollPane2 = new JScrollPane();
  JScrollPane jScrollPane3 = new JScrollPane();
  JTextArea jTextArea_GlobalDataTypeDescr = new JTextArea();
  JScrollPane jScrollPane4 = new JScrollPane();
  JScrollPane jScrollPane5 = new JScrollPane();
  JTextArea jTextArea_GlobalDataDescr = new JTextArea();
  JScrollPane jScrollPane6 = new JScrollPane();
  /**
   * Each row holds a global data type's name and its id as a string, in the same order as the
   * header's global data type list. The remove and selection handlers rely on that order.
   */
  JTable jTable_GlobalDataType = new JTable();
  /**
   * Each row holds a global data entry's name and its id as a string, in the same order as the
   * header's global data list, which the remove and selection handlers use by index.
   */
  JTable jTable_GlobalData = new JTable();
  /**
   * Member table. Column 0 holds the variable name and column 1 the base type. The add global data
   * type handler reads both columns to build one TypeDef per row.
   */
  JTable jTable_DataType = new JTable();
  /**
   * Hidden combo holding the country codes in countryCode order. jbInit selects the header's key
   * here by value and copies the resulting index to the visible country list.
   */
  JComboBox jComboBox_CountryCode = new JComboBox(countryCode);
  /**
   * Hidden combo holding the Java charset codes in charSet order. jbInit selects the header's code
   * page here by value and copies the resulting index to the visible charset names.
   */
  JComboBox jComboBox_CharSet = new JComboBox(charSet);

  /**
   * Keeps the host frame so that OK and Cancel can dispose it, then builds the form. Any exception
   * from jbInit is printed and swallowed, so the panel can be left partly built instead of the
   * constructor failing.
   */
  public ModelPropertyPanel(JFrame frame)
  {
    thisFrame = frame;

    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the whole form in one pass. It sets texts from the I18N bundle, registers listeners,
   * places every component with grid bag constraints and adds the four tabs. Last, if a current
   * model with a header exists, it copies that header into the widgets and fills both tables from
   * the header's lists.
   */
  void jbInit() throws Exception
  {
    setLayout(borderLayout1);
    jButton_Ok.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe",
      "I18N.0"));
    // Each button, table and tab listener only forwards its event to a named handler method of
    // this class, so the behaviour lives in those methods.
    jButton_Ok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_Ok_actionPerformed(e);
      }
    });
    jButton_Cancel.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe",
      "I18N.95"));
    jButton_Cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_Cancel_actionPerformed(e);
      }
    });
    jButton_Help.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.96"));
    jButton_Help.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton_Help_actionPerformed(e);
      }
    });
    JPanel_CommonInformation.setLayout(gridBagLayout5);
    jPanel3.setLayout(gridBagLayout1);
    // An asterisk precedes the labels above model name, WPDL version and source vendor in the top
    // row. These three are among the fields the OK handler rejects when blank.
    jLabel1.setText("*" + I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.97"));
    jLabel3.setText("*WPDL" + I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.98"));
    jLabel4.setText("*" + I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.99"));
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jLabel5.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.100"));
    jLabel13.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.101"));
    jLabel12.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.102"));
    jLabel11.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.103"));
    jLabel10.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.104"));
    jLabel9.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.105"));
    jLabel8.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.106"));
    jPanel4.setLayout(gridBagLayout2);
    jPanel4.setBorder(BorderFactory.createEtchedBorder());
    jPanel5.setBorder(BorderFactory.createEtchedBorder());
    jPanel5.setLayout(gridBagLayout3);
    // Author and version in this row are also starred, and the OK handler checks both for blank
    // text before saving.
    jLabel6.setText("*" + I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.107"));
    jLabel7.setText("*" + I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.108"));
    jLabel14.setToolTipText("");
    jLabel14.setText("*" + I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.109"));
    jLabel15.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.110"));
    jPanel6.setBorder(BorderFactory.createEtchedBorder());
    jPanel6.setLayout(gridBagLayout4);
    jLabel16.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.111"));
    jLabel17.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.112"));
    jLabel18.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.113"));
    jLabel19.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.114"));
    jPanel7.setBorder(BorderFactory.createEtchedBorder());
    jPanel7.setLayout(gridBagLayout6);
    jPanel_GlobalDataType.setLayout(gridBagLayout7);
    jPanel9.setLayout(gridBagLayout8);
    jPanel10.setLayout(gridBagLayout17);
    jPanel11.setLayout(gridBagLayout9);
    jButton_RemoveGlobalDataType.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.115"));
    jButton_RemoveGlobalDataType.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jButton_RemoveGlobalDataType_actionPerformed(e);
        }
      });
    jButton_AddGloblaDataType.setText(
      I18NTools.getString(
				"com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
				+ "monitorframe", "I18N.116"));
    jButton_AddGloblaDataType.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jButton_AddGloblaDataType_actionPerformed(e);
        }
      });
    jLabel21.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.117"));
    jLabel22.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.118"));
    jPanel12.setBorder(BorderFactory.createEtchedBorder());
    jPanel12.setLayout(gridBagLayout10);
    jLabel23.setText(
      I18NTools.getString(
        "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
        + "monitorframe", "I18N.92"));
    jLabel24.setText(
      I18NTools.getString(
        "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
        + "monitorframe",
        "I18N.91") + "ID");
    jLabel25.setText("*" + I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.119"));
    jPanel13.setBorder(BorderFactory.createEtchedBorder());
    jPanel13.setLayout(gridBagLayout11);
    jLabel26.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.120"));
    jLabel27.setText(
      I18NTools.getString(
        "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
        + "monitorframe", "I18N.90"));
    jButton_AddDataType.setText(
      I18NTools.getString(
				"com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
				+ "monitorframe", "I18N.116"));
    jButton_AddDataType.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jButton_AddDataType_actionPerformed(e);
        }
      });
    jButton_RemoveDataType.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.115"));
    jButton_RemoveDataType.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jButton_RemoveDataType_actionPerformed(e);
        }
      });
    jLabel28.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.121"));
    jPanel_GlobalData.setLayout(gridBagLayout12);
    jPanel15.setLayout(gridBagLayout13);
    jPanel23.setLayout(gridBagLayout16);
    jLabel44.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.122"));
    jLabel43.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.123"));
    jLabel42.setText(
      I18NTools.getString(
        "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
        + "monitorframe",
        "I18N.94") + "ID");
    jLabel41.setText(
      I18NTools.getString(
        "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
        + "monitorframe", "I18N.93"));
    jLabel49.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.124"));
    jLabel50.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.125"));
    jPanel16.setLayout(gridBagLayout18);
    jButton_AddGlobalData.setText(
      I18NTools.getString(
				"com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
				+ "monitorframe", "I18N.116"));
    jButton_AddGlobalData.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jButton_AddGlobalData_actionPerformed(e);
        }
      });
    jButton_RemoveGlobalData.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.115"));
    jButton_RemoveGlobalData.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          jButton_RemoveGlobalData_actionPerformed(e);
        }
      });
    jPanel23.setBorder(BorderFactory.createEtchedBorder());
    jPanel17.setLayout(gridBagLayout14);
    jLabel29.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.126"));
    jPanel17.setBorder(BorderFactory.createEtchedBorder());
    jPanel_Blocked.setLayout(gridBagLayout19);
    jPanel19.setLayout(gridBagLayout15);
    jLabel30.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.127"));
    jTextArea_ModelDescr.setBorder(null);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.
                                              HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setBorder(null);
    jLabel20.setText(I18NTools.getString(
      "com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
      + "monitorframe", "I18N.128"));
    // The creation time fields are read-only and are first filled from the current clock, so a
    // form opened without a loaded model still shows a time. Calendar.MONTH counts from 0, hence
    // the +1: March gives 2 and is shown as 3.
    jTextField_CreateYear.setEditable(false);
    Calendar rightNow = Calendar.getInstance();
    jTextField_CreateMonth.setEditable(false);
    jTextField_CreateDay.setEditable(false);
    jTextField_CreateHour.setEditable(false);
    jTextField_CreateMiniute.setEditable(false);
    jTextField_CreateSecond.setEditable(false);
    jTextField_CreateYear.setText(String.valueOf(
      rightNow.get(Calendar.YEAR)));
    jTextField_CreateMonth.setText(String.valueOf(
      rightNow.get(Calendar.MONTH) + 1));
    jTextField_CreateDay.setText(String.valueOf(
      rightNow.get(Calendar.DAY_OF_MONTH)));
    jTextField_CreateHour.setText(String.valueOf(rightNow.
      get(Calendar.HOUR_OF_DAY)));
    jTextField_CreateMiniute.setText(String.valueOf(
      rightNow.get(Calendar.MINUTE)));
    jTextField_CreateSecond.setText(String.valueOf(
      rightNow.get(Calendar.SECOND)));
    jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.
                                              HORIZONTAL_SCROLLBAR_NEVER);
    // The country code combo serves only as a lookup table. It stays hidden, and selecting a code
    // in it by value yields the index used for the visible country list.
    jComboBox_CountryCode.setVisible(false);
    jTable_GlobalDataType.setToolTipText("");
    // Each table gets its shared model here. The mouse-press listeners below load the pressed row
    // into the matching editing fields.
    jTable_GlobalDataType.setModel(globalDataTypeModel);
    jTable_GlobalDataType.addMouseListener(new MouseAdapter()
      {
        public void mousePressed(MouseEvent e)
        {
          jTable_GlobalDataType_mousePressed(e);
        }
      });
    jTable_DataType.setModel(dataTypeModel);
    jTable_DataType.addMouseListener(new MouseAdapter()
      {
        public void mousePressed(MouseEvent e)
        {
          jTable_DataType_mousePressed(e);
        }
      });
    jTable_GlobalData.setModel(globalDataModel);
    jTable_GlobalData.addMouseListener(new MouseAdapter()
      {
        public void mousePressed(MouseEvent e)
        {
          jTable_GlobalData_mousePressed(e);
        }
      });
    // Tab changes rebuild the data type choices of the global data tab, so that tab lists global
    // data types added since the form opened.
    jTabbedPane1.addChangeListener(new ChangeListener()
      {
        public void stateChanged(ChangeEvent e)
        {
          jTabbedPane1_stateChanged(e);
        }
      });
    // Ids come only from newly created model objects or from the selected entry, so both id fields
    // are read-only.
    jTextField_GlobalDataId.setEditable(false);
    jTextField_GlobalDataTypeId.setEditable(false);
    // Top row: labels sit at grid row 0 and their text fields at row 1, in columns 0, 2 and 3 with
    // weights 0.4, 0.2 and 0.4. Most of the extra width therefore goes to model name and source
    // vendor.
    jPanel3.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.4, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel3.add(jLabel3, new GridBagConstraints(2, 0, 1, 1, 0.2, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel3.add(jLabel4, new GridBagConstraints(3, 0, 1, 1, 0.4, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel3.add(jTextField_ModelName, new GridBagConstraints(0, 1, 1, 1, 0.4,
            0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 5, 5), 0, 0));
    jPanel3.add(jTextField_WPDLVersion, new GridBagConstraints(2, 1, 1, 1, 0.2,
            0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 5, 5), 0, 0));
    jPanel3.add(jTextField_SourceVendor, new GridBagConstraints(3, 1, 1, 1,
            0.4, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 5, 5), 0, 0));
    // The general information tab stacks its parts by grid row: the name row at 0, jLabel5 at 1,
    // the creation time fields at 2, author, version, charset and country at 3, and the unit
    // fields at 4. jLabel19 sits at 6 and the description area at 7. Only the description area has
    // vertical weight, so it takes the spare height.
    JPanel_CommonInformation.add(jPanel6, new GridBagConstraints(0, 4, 1, 1,
            1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 5, 5), 0, 0));
    // Creation time is a single row of six fields, each followed by a label, in the even columns 0
    // to 10 with weight 0.5. The fields share the width evenly while the labels keep their natural
    // size.
    jPanel4.add(jTextField_CreateYear, new GridBagConstraints(0, 0, 1, 1, 0.5,
            0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 0), 0, 0));
    jPanel4.add(jLabel8, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jTextField_CreateMonth, new GridBagConstraints(2, 0, 1, 1, 0.5,
            0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 0), 0, 0));
    jPanel4.add(jLabel9, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jTextField_CreateDay, new GridBagConstraints(4, 0, 1, 1, 0.5,
            0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 0), 0, 0));
    jPanel4.add(jLabel10, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jTextField_CreateHour, new GridBagConstraints(6, 0, 1, 1, 0.5,
            0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 0), 0, 0));
    jPanel4.add(jLabel11, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jTextField_CreateMiniute, new GridBagConstraints(8, 0, 1, 1,
            0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 0), 0, 0));
    jPanel4.add(jLabel12, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jTextField_CreateSecond, new GridBagConstraints(10, 0, 1, 1,
            0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 0), 0, 0));
    jPanel4.add(jLabel13, new GridBagConstraints(11, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
    JPanel_CommonInformation.add(jLabel19, new GridBagConstraints(0, 6, 1, 1,
            1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 5, 5, 5), 0, 0));
    JPanel_CommonInformation.add(jPanel7, new GridBagConstraints(0, 7, 1, 1,
            1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 5, 5, 5), 0, 0));
    jPanel7.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
    jScrollPane1.getViewport().add(jTextArea_ModelDescr, null);
    jPanel5.add(jLabel6, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 37, 0));
    jPanel5.add(jLabel7, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel5.add(jLabel14, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel5.add(jLabel15, new GridBagConstraints(3, 0, 1, 1, 0.5, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel5.add(jTextField_Author, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 5, 0), 10, 0));
    jPanel5.add(jTextField_Version, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 5, 0), 0, 0));
    // An internal padding of -30 shrinks each combo's width by 30 pixels, so it fits the grid
    // column alongside the text fields. The publish status combo below uses -70 for the same
    // effect.
    jPanel5.add(jComboBox_CharSetName, new GridBagConstraints(2, 1, 1, 1, 0.5
            , 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 0), -30, 0));
    jPanel5.add(jComboBox_Country, new GridBagConstraints(3, 1, 1, 1, 0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 0), -30, 0));
    JPanel_CommonInformation.add(jPanel3, new GridBagConstraints(0, 0, 1, 1,
            1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 5), 0, 0));
    JPanel_CommonInformation.add(jPanel5, new GridBagConstraints(0, 3, 1, 1,
            1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel6.add(jLabel16, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel6.add(jLabel17, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel6.add(jLabel18, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel6.add(jComboBox_PublishStatus, new GridBagConstraints(0, 1, 1, 1, 0.5
            , 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 5, 0), -70, 0));
    jPanel6.add(jTextField_PriorityUnit, new GridBagConstraints(1, 1, 1, 1, 0.5
            , 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 5, 0), 0, 0));
    jPanel6.add(jTextField_CostUnit, new GridBagConstraints(2, 1, 1, 1, 0.5,
            0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 5, 0), 0, 0));
    JPanel_CommonInformation.add(jLabel5, new GridBagConstraints(0, 1, 1, 1,
            1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    JPanel_CommonInformation.add(jPanel4, new GridBagConstraints(0, 2, 1, 1,
            1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5), 0, 0));
    jPanel9.add(jLabel21, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 5), 0, 0));
    jPanel9.add(jPanel12, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(5, 5, 0, 5), 0, 0));
    jPanel12.add(jLabel23, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel12.add(jLabel24, new GridBagConstraints(1, 0, 2, 1, 0.5, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 20, 0));
    jPanel12.add(jTextField_GlobalDataType, new GridBagConstraints(0, 1, 1, 1,
            0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 0), 0, 0));
    jPanel12.add(jLabel25, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel12.add(jTextField_GlobalDataTypeId, new GridBagConstraints(1, 1, 1, 1,
            0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5), 0, 0));
    // Member editor inside the global data type form. Variable name and base type sit at row 1,
    // the add and remove buttons at row 2, and the member table spans both columns at row 3.
    jPanel12.add(jPanel13, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.5
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 5, 0, 5), 0, 0));
    jPanel13.add(jButton_AddDataType, new GridBagConstraints(0, 2, 1, 1, 0.0
            , 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5
            , 0), 0, 0));
    jPanel13.add(jButton_RemoveDataType, new GridBagConstraints(1, 2, 1, 1, 0.0
            , 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(5, 0, 5, 5), 0, 0));
    jPanel13.add(jScrollPane2, new GridBagConstraints(0, 3, 2, 1, 0.5, 0.5
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 5, 5, 5), 0, 0));
    jPanel13.add(jLabel26, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 5, 5, 5), 0, 0));
    jPanel13.add(jLabel27, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 20, 0));
    jPanel13.add(jComboBox_DataType, new GridBagConstraints(1, 1, 1, 1, 0.5,
            0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 0), -70, 0));
    jPanel13.add(jTextField_VariantName, new GridBagConstraints(0, 1, 1, 1, 0.5
            , 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5), 20, 0));
    jPanel12.add(jLabel28, new GridBagConstraints(0, 4, 1, 1, 0.5, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel12.add(jScrollPane3, new GridBagConstraints(0, 5, 2, 1, 0.5, 0.5
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 5, 5, 5), 0, 0));
    jScrollPane3.getViewport().add(jTextArea_GlobalDataTypeDescr, null);
    jScrollPane2.getViewport().add(jTable_DataType, null);
    jPanel10.add(jButton_AddGloblaDataType, new GridBagConstraints(0, 0, 1, 1,
            0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 5), 0, 0));
    jPanel10.add(jButton_RemoveGlobalDataType, new GridBagConstraints(0, 1, 1,
            1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 5, 5, 5), 0, 0));
    // The global data type tab has three columns. The editing form is at column 0, the add and
    // remove buttons are at column 1 with no horizontal weight, and the table is at column 2 with
    // 100 pixels of extra width.
    jPanel_GlobalDataType.add(jPanel11, new GridBagConstraints(2, 0, 1, 1, 0.5,
            1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 100, 0));
    jPanel_GlobalDataType.add(jPanel10, new GridBagConstraints(1, 0, 1, 1, 0.0,
            1.0
            , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
            new Insets(0, 0, 0, 0), 0, 0));
    jPanel11.add(jLabel22, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel11.add(jScrollPane4, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 5, 5, 5), 0, 0));
    jPanel_GlobalDataType.add(jPanel9, new GridBagConstraints(0, 0, 1, 1, 0.5,
            1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
    jScrollPane4.getViewport().add(jTable_GlobalDataType, null);
    jTabbedPane1.add(JPanel_CommonInformation,
                     I18NTools.getString(
												"com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
												+ "monitorframe", "I18N.129"));
    jTabbedPane1.add(jPanel_GlobalDataType,
                     I18NTools.getString(
												"com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
												+ "monitorframe", "I18N.123"));
    // Global data form grid: name, id and type labels at row 0 with their fields at row 1, length
    // and initial value at rows 2 and 3, the description pane across row 5, and jLabel20 with the
    // extended property combo at row 7.
    jPanel23.add(jLabel41, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 12, 0));
    jPanel23.add(jLabel42, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 12, 0));
    jPanel23.add(jLabel43, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel23.add(jTextField_GlobalDataName, new GridBagConstraints(0, 1, 1, 1,
            0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5), 12, 0));
    jPanel23.add(jTextField_GlobalDataId, new GridBagConstraints(1, 1, 1, 1,
            0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5), 12, 0));
    jPanel23.add(jComboBox_GlobalDataType, new GridBagConstraints(2, 1, 1, 1,
            0.5, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5), 30, 0));
    jPanel23.add(jLabel44, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel23.add(jLabel49, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel23.add(jTextField_GlobalDataLength, new GridBagConstraints(0, 3, 2, 1,
            1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5), 0, 0));
    jPanel23.add(jLabel50, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel23.add(jTextField_GlobalDataInitValue, new GridBagConstraints(2, 3, 1,
            1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5), 0, 0));
    jPanel23.add(jLabel20, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
    jPanel23.add(jComboBox_ExtendProperty, new GridBagConstraints(2, 7, 1, 1,
            1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 0, 5, 5), -30, 0));
    jPanel23.add(jScrollPane5, new GridBagConstraints(0, 5, 3, 1, 0.5, 0.5
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 5, 5, 5), 0, 0));
    // The global data tab mirrors the global data type tab: the form at column 0, the button
    // column at column 1 and the table at column 2 with 100 pixels of extra width.
    jPanel_GlobalData.add(jPanel17, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(5, 5, 5, 5), 100, 0));
    jScrollPane5.getViewport().add(jTextArea_GlobalDataDescr, null);
    jPanel16.add(jButton_AddGlobalData, new GridBagConstraints(0, 0, 1, 1, 0.0
            , 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0
            , 5), 0, 0));
    jPanel16.add(jButton_RemoveGlobalData, new GridBagConstraints(0, 1, 1, 1,
            0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 5, 5, 5), 0, 0));
    jTabbedPane1.add(jPanel_GlobalData,
                     I18NTools.getString(
												"com.garridex.calnero.monitor.processmonitor.dynamicmonitor."
												+ "monitorframe", "I18N.94"));
    jPanel_GlobalData.add(jPanel15, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel15.add(jPanel23, new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0
            , GridBagConstraints.SOUTHEAST, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
    jPanel17.add(jLabel29, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel17.add(jScrollPane6, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 5, 5, 5), 0, 0));
    jScrollPane6.getViewport().add(jTable_GlobalData, null);
    jPanel_GlobalData.add(jPanel16, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
            new Insets(0, 0, 0, 0), 0, 0));
    jPanel19.add(jLabel30, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));
    jPanel19.add(jComboBox_Blocked, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
    // Added last, so the blocked setting tab has index 3.
    jTabbedPane1.add(jPanel_Blocked,
                     I18NTools.getString(
                       "com.garridex.calnero.monitor.processmonitor."
                       + "dynamicmonitor.monitorframe",
                       "I18N.130"));
    // jPanel20 is added with vertical weight and no children, so it takes the spare height and
    // keeps the conformance row at the top of the tab.
    jPanel_Blocked.add(jPanel20, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
            new Insets(0, 0, 0, 0), 0, 0));
    jPanel_Blocked.add(jPanel19, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(5, 5, 5, 5), 0, 0));
    // The button bar sits at the bottom of the panel. The two lookup combos are also placed in it
    // but are hidden with setVisible(false).
    add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton_Ok, null);
    jPanel1.add(jButton_Cancel, null);
    jPanel1.add(jButton_Help, null);
    add(jTabbedPane1, BorderLayout.CENTER);
    jPanel1.add(jComboBox_CountryCode, null);
    jPanel1.add(jComboBox_CharSet, null);
    jComboBox_CharSet.setVisible(false);

    // A missing model manager shows up here as a NullPointerException. Catching it leaves
    // modelHandle null, so the form opens with empty fields and the current time.
    try {
      modelHandle = Globals.getModelManager().getCurModel();
    }
    catch (NullPointerException ex) {
    }
    // Everything below runs only when both the model and its header exist. Otherwise both tables
    // stay empty and modelHeader stays null.
    modelHeader = (modelHandle != null) ? modelHandle.getModelHeader() : null;

    if (modelHandle != null && modelHeader != null) {
      jTextField_ModelName.setText(modelHeader.getName());
      jTextField_WPDLVersion.setText(modelHeader.getXPDLVersion());
      jTextField_SourceVendor.setText(modelHeader.getSourceVendor());
      jTextField_Author.setText(modelHeader.getAuthor());
      jTextField_Version.setText(modelHeader.getVersion());
      // Maps the stored code page to a display name. The hidden combo holds the codes in charSet
      // order, so its index picks the matching entry of charSetName: "utf-8" selects index 3 and
      // shows the fourth name. A code absent from the list leaves the hidden combo on its earlier
      // selection, which is the first entry on a new form.
      jComboBox_CharSet.setSelectedItem(modelHeader.getCodepage());
      jComboBox_CharSetName.setSelectedIndex(jComboBox_CharSet.
                                             getSelectedIndex());
      // The same lookup is used for the country. The stored key "JP" is at index 11 of
      // countryCode, so the twelfth country name is shown.
      jComboBox_CountryCode.setSelectedItem(modelHeader.getCountrykey());
      jComboBox_Country.setSelectedIndex(jComboBox_CountryCode.
                                         getSelectedIndex());
      // Publication status and conformance class are matched by their stored strings. A value
      // outside pubState or coherence leaves the combo on its current choice.
      jComboBox_PublishStatus.setSelectedItem(modelHeader.
                                              getPublicationStatus());
      jTextField_PriorityUnit.setText(modelHeader.getPriorityUnit());
      jTextField_CostUnit.setText(modelHeader.getCostUnit());
      jTextArea_ModelDescr.setText(modelHeader.getDescription());
      jComboBox_Blocked.setSelectedItem(modelHeader.getConformanceClass());

      // The header's creation time goes through Date as a millisecond count and Calendar splits it
      // into local year, month, day, hour, minute and second. These values replace the
      // current-clock values set earlier.
      Date createTime = new Date(modelHeader.getCreatedTime());
      Calendar createDate = Calendar.getInstance();
      createDate.setTime(createTime);
      jTextField_CreateYear.setText(String.valueOf(createDate.get(Calendar.YEAR)));
      jTextField_CreateMonth.setText(String.valueOf(createDate.
        get(Calendar.MONTH) + 1));
      jTextField_CreateDay.setText(String.valueOf(createDate.get(Calendar.
        DAY_OF_MONTH)));
      jTextField_CreateHour.setText(String.valueOf(createDate.get(Calendar.
        HOUR_OF_DAY)));
      jTextField_CreateMiniute.setText(String.valueOf(createDate.
        get(Calendar.
            MINUTE)));
      jTextField_CreateSecond.setText(String.valueOf(createDate.get(Calendar.
        SECOND)));
      // Table rows are appended in list order with the id as a string, which keeps row i of the
      // table matched to entry i of the header's list for later removes and selections. A null
      // list leaves the table empty.
      globalDataTypeList = modelHeader.getGlobalDataType();
      if (globalDataTypeList != null) {
        for (int i = 0; i < globalDataTypeList.size(); i++) {
          GlobalDataType globalDataType =
              (GlobalDataType) globalDataTypeList.get(i);
          Object[] concreateGlobalDataType = new Object[2];
          concreateGlobalDataType[0] = globalDataType.getName();
          concreateGlobalDataType[1] = String.valueOf(globalDataType.getId());
          globalDataTypeModel.addRow(concreateGlobalDataType);
        }
      }
      // Global data rows are filled the same way and in list order, which the global data remove
      // and selection handlers rely on.
      globalDataList = modelHeader.getModelGlobalData();
      if (globalDataList != null) {
        for (int j = 0; j < globalDataList.size(); j++) {
          ModelGlobalData globalData = (ModelGlobalData) globalDataList.get(j);
          Object[] concreateGlobalData = new Object[2];
          concreateGlobalData[0] = globalData.getName();
          concreateGlobalData[1] = String.valueOf(globalData.getId());
          globalDataModel.addRow(concreateGlobalData);
        }
      }
    }
  }

  /**
   * Runs the panel on its own in a 400 by 480 frame. The frame is passed in so that OK and Cancel
   * can close it.
   */
  public static void main(String[] args)
  {
    JFrame frame = new JFrame(I18NTools.getString(
			"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
			"I18N.131"));
    frame.getContentPane().add(new ModelPropertyPanel(frame));
    frame.setSize(400, 480);
    frame.show();
  }

  /**
   * Collects one line per blank required field into a single message and, if there is any, shows
   * it in a dialog while leaving this form open. Otherwise it copies the fields into the header,
   * hands the model back to the manager and closes the frame. The save path depends on jbInit
   * having loaded a header.
   */
  void jButton_Ok_actionPerformed(ActionEvent e)
  {
    StringBuffer errorMessage = new StringBuffer();

    // A field holding only spaces counts as blank, because the text is trimmed before its length
    // is checked.
    if (jTextField_ModelName.getText().trim().length() == 0)
    {
      errorMessage.append(I18NTools.getString(
				"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
				"I18N.132") + "\n");
    }
    if (jTextField_WPDLVersion.getText().trim().length() == 0)
    {
      errorMessage.append("WPDL" + I18NTools.getString(
				"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
				"I18N.133") + "\n");
    }
    if (jTextField_SourceVendor.getText().trim().length() == 0)
    {
      errorMessage.append(I18NTools.getString(
				"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
				"I18N.134") + "\n");
    }
    if (jTextField_Author.getText().trim().length() == 0)
    {
      errorMessage.append(I18NTools.getString(
				"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
				"I18N.135") + "\n");
    }
    if (jTextField_Version.getText().trim().length() == 0)
    {
      errorMessage.append(I18NTools.getString(
				"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
				"I18N.136") + "\n");
    }
    // The trailer is appended only after at least one check failed: a blank author and a blank
    // version give two lines plus the trailer. The dialog is parented to the main frame from
    // Globals, not to thisFrame.
    if (errorMessage.length() > 0)
    {
      errorMessage.append(I18NTools.getString(
				"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
				"I18N.137"));
      JOptionPane.showMessageDialog(Globals.getMainFrame(), errorMessage,
                                    I18NTools.getString(
													"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
													"I18N.138"), JOptionPane.INFORMATION_MESSAGE);
    }
    else
    {
      // Text fields are stored trimmed. The description further down is stored as typed.
      modelHeader.setName(jTextField_ModelName.getText().trim());
      modelHeader.setXPDLVersion(jTextField_WPDLVersion.getText().trim());
      modelHeader.setSourceVendor(jTextField_SourceVendor.getText().trim());
      modelHeader.setAuthor(jTextField_Author.getText().trim());
      modelHeader.setVersion(jTextField_Version.getText().trim());
      // Display choices are turned back into codes through the parallel arrays: index 3 of the
      // charset names stores "utf-8", and index 11 of the countries stores "JP".
      modelHeader.setCodepage(charSet[jComboBox_CharSetName.
                              getSelectedIndex()]);
      modelHeader.setCountrykey(countryCode[jComboBox_Country.
                                getSelectedIndex()]);
      // The chosen combo string itself is written, for example RELEASED for the status or
      // LOOP-BLOCKED for the conformance class.
      modelHeader.setPublicationStatus(
          jComboBox_PublishStatus.getSelectedItem().toString());
      modelHeader.setCostUnit(jTextField_CostUnit.getText().trim());
      modelHeader.setPriorityUnit(jTextField_PriorityUnit.getText().trim());
      modelHeader.setDescription(jTextArea_ModelDescr.getText());
      modelHeader.setConformanceClass(
          jComboBox_Blocked.getSelectedItem().toString());
      // Setting the header back on the model, and the model back on the manager as the current
      // model, happens before the frame is disposed.
      modelHandle.setModelHeader(modelHeader);

      Globals.getModelManager().setCurModel(modelHandle);
      thisFrame.dispose();
    }
  }

  /**
   * Closes the host frame without copying the general fields to the header. The add and remove
   * buttons of the other tabs have already changed the header's lists when they were clicked.
   */
  void jButton_Cancel_actionPerformed(ActionEvent e)
  {
    thisFrame.dispose();
  }

  void jButton_AddDataType_actionPerformed(ActionEvent e)
  {
    if (jTextField_VariantName.getText().trim().length() > 0)
    {
    }
  }

  /**
   * Removes the selected member row from the member table only. Members reach the header only when
   * the add global data type handler reads this table.
   */
  void jButton_RemoveDataType_actionPerformed(ActionEvent e)
  {
    int selectedRow = jTable_DataType.getSelectedRow();
    if (selectedRow >= 0)
    {
      dataTypeModel.removeRow(selectedRow);
    }
  }

  /**
   * Needs a loaded header and a non-blank type name. It creates a GlobalDataType, shows its id and
   * appends a table row with the trimmed name and that id. It builds one TypeDef per member row
   * and adds the type to the header, then clears the form and the member table. Adding the row and
   * the header entry together is what the index-based handlers depend on.
   */
  void jButton_AddGloblaDataType_actionPerformed(ActionEvent e)
  {
    if (modelHeader != null
        && jTextField_GlobalDataType.getText().trim().length() > 0)
    {
      GlobalDataType newGlobalDataType = new GlobalDataType();
      // The id text is set first because the row's second column is read back from this field.
      jTextField_GlobalDataTypeId.setText(String.valueOf(newGlobalDataType.getId()));
      Object[] globalDataType = new Object[2];
      globalDataType[0] = jTextField_GlobalDataType.getText().trim();
      globalDataType[1] = jTextField_GlobalDataTypeId.getText().trim();
      globalDataTypeModel.addRow(globalDataType);
      newGlobalDataType.setName(jTextField_GlobalDataType.getText().trim());
      newGlobalDataType.setDescription(jTextArea_GlobalDataTypeDescr.getText());
      if (globalDataTypeModel.getRowCount() > 0)
      {
        for (int i = 0; i < dataTypeModel.getRowCount(); i++)
        {
          TypeDef newTypeDef = new TypeDef();
          // Each member row becomes one TypeDef: a row of (count, int) gives the variable name
          // count and the base type int.
          newTypeDef.setVariableName(dataTypeModel.getValueAt(i,
                  0).toString());
          newTypeDef.setBaseType(dataTypeModel.getValueAt(i,
                  1).toString());
          newGlobalDataType.addTypeDef(newTypeDef);
        }
      }
      modelHeader.addGlobalDataType(newGlobalDataType);
      jTextField_GlobalDataType.setText("");
      jTextField_GlobalDataTypeId.setText("");
      jTextField_VariantName.setText("");
      jTextArea_GlobalDataTypeDescr.setText("");
      // Removes rows from last to first so that every removeRow index is still valid. With three
      // rows it removes 2, then 1, then 0.
      for (int i = dataTypeModel.getRowCount() - 1; i > -1; i--)
      {
        dataTypeModel.removeRow(i);
      }
    }
  }

  /**
   * Removes the same index from the table and from the header's global data type list. This stays
   * correct only while both hold the types in the same order.
   */
  void jButton_RemoveGlobalDataType_actionPerformed(ActionEvent e)
  {
    int selectedRow = jTable_GlobalDataType.getSelectedRow();
    if (selectedRow >= 0)
    {
      globalDataTypeModel.removeRow(selectedRow);
      modelHeader.getGlobalDataType().remove(selectedRow);
    }
  }

  /**
   * Needs only a non-blank name. The length is parsed before any row or header entry is added, so
   * a blank or non-numeric length makes parseInt throw and nothing is added. The data type id is
   * the type combo's selected index: 0 to 7 for base types, and 8 upward for global data types in
   * table order.
   */
  void jButton_AddGlobalData_actionPerformed(ActionEvent e)
  {
    if (jTextField_GlobalDataName.getText().trim().length() > 0)
    {
      ModelGlobalData newGlobalData = new ModelGlobalData();
      // The id shown in the form and put in the row comes from the newly created entry itself.
      jTextField_GlobalDataId.setText(String.valueOf(newGlobalData.getId()));
      Object[] globalData = new Object[2];
      globalData[0] = jTextField_GlobalDataName.getText().trim();
      globalData[1] = jTextField_GlobalDataId.getText().trim();
      newGlobalData.setId(newGlobalData.getId());
      newGlobalData.setName(jTextField_GlobalDataName.getText().trim());
      newGlobalData.setDataTypeId(jComboBox_GlobalDataType.
                                  getSelectedIndex());
      newGlobalData.setDataLength(Integer.parseInt(
          jTextField_GlobalDataLength.getText().trim()));
      newGlobalData.setDescription(jTextArea_GlobalDataDescr.getText());
      newGlobalData.setInitValue(jTextField_GlobalDataInitValue.getText());
      // Appending to the end of the header list matches the table row appended with it.
      globalDataModel.addRow(globalData);
      modelHeader.addModelGlobalData(newGlobalData);
      jTextField_GlobalDataName.setText("");
      jTextField_GlobalDataId.setText("");
      // Resets the form for the next entry. Index 0 always exists, since the type combo always
      // holds the eight base names and the extended property combo holds two entries.
      jComboBox_GlobalDataType.setSelectedIndex(0);
      jTextField_GlobalDataLength.setText("");
      jTextField_GlobalDataInitValue.setText("");
      jTextArea_GlobalDataDescr.setText("");
      jComboBox_ExtendProperty.setSelectedIndex(0);
    }
  }

  /**
   * Removes the selected row and passes the same index to removeModelGlobalData, keeping table
   * rows and header entries aligned.
   */
  void jButton_RemoveGlobalData_actionPerformed(ActionEvent e)
  {
    int selectedRow = jTable_GlobalData.getSelectedRow();
    if (selectedRow >= 0)
    {
      globalDataModel.removeRow(selectedRow);
      modelHeader.removeModelGlobalData(selectedRow);
    }
  }

  void jButton_Help_actionPerformed(ActionEvent e)
  {

  }

  /**
   * Acts only when the global data tab (index 2) is shown. It rebuilds the type combo as the eight
   * base type names followed by each name in column 0 of the global data type table. With types A
   * and B the combo holds 10 entries, and B at index 9 is the id a new entry stores when B is
   * chosen.
   */
  void jTabbedPane1_stateChanged(ChangeEvent e)
  {
    int selectedPageIndex = jTabbedPane1.getSelectedIndex();
    if (selectedPageIndex == 2)
    {
      // Clearing first keeps repeated tab switches from adding the names more than once.
      jComboBox_GlobalDataType.removeAllItems();
      for (int j = 0; j < jComboBox_DataType.getItemCount(); j++)
      {
        jComboBox_GlobalDataType.addItem(jComboBox_DataType.
                                         getItemAt(j));
      }

      // Type names are read from the table rather than the header, so their order follows the
      // table rows.
      for (int i = 0; i < globalDataTypeModel.getRowCount(); i++)
      {
        jComboBox_GlobalDataType.addItem(globalDataTypeModel.
            getValueAt(i, 0));
      }
    }
  }

  /**
   * Loads the header's type at the pressed row's index into the form: its name, id, description
   * and members. If the type has no member list, the member table keeps the rows it already
   * showed.
   */
  void jTable_GlobalDataType_mousePressed(MouseEvent e)
  {
    int selectedRow = jTable_GlobalDataType.getSelectedRow();
    if (selectedRow >= 0)
    {
      GlobalDataType selectGlobalDataType = (GlobalDataType) modelHeader.
          getGlobalDataType().get(selectedRow);
      jTextField_GlobalDataType.setText(selectGlobalDataType.getName());
      jTextField_GlobalDataTypeId.setText(String.valueOf(
          selectGlobalDataType.getId()));
      jTextArea_GlobalDataTypeDescr.setText(selectGlobalDataType.getDescription());
      ArrayList baseDataType = selectGlobalDataType.getTypeDef();
      if (baseDataType != null)
      {
        // Clears the old members from last to first before loading the new ones, so the indices
        // stay valid.
        for (int i = dataTypeModel.getRowCount() - 1; i > -1; i--)
        {
          dataTypeModel.removeRow(i);
        }
        for (int j = 0; j < baseDataType.size(); j++)
        {
          TypeDef typeDef = (TypeDef) baseDataType.get(j);
          Object[] dataType = new Object[2];
          dataType[0] = typeDef.getVariableName();
          dataType[1] = typeDef.getBaseType();
          dataTypeModel.addRow(dataType);
        }
      }
    }
  }

  /**
   * Loads the header entry at the pressed row into the global data form. The stored type id is
   * used as a combo index only when it is below the current item count. With 9 items (0 to 8), an
   * id of 9 is skipped and the current selection stays.
   */
  void jTable_GlobalData_mousePressed(MouseEvent e)
  {
    int selectedRow = jTable_GlobalData.getSelectedRow();
    if (selectedRow >= 0)
    {
      ModelGlobalData selectGlobalData = (ModelGlobalData) modelHeader.
          getModelGlobalData().get(selectedRow);
      jTextField_GlobalDataName.setText(selectGlobalData.getName());
      jTextField_GlobalDataId.setText(String.valueOf(
          selectGlobalData.getId()));
      if (selectGlobalData.getDataTypeId() < jComboBox_GlobalDataType.getItemCount())
      {
        jComboBox_GlobalDataType.setSelectedIndex(
            selectGlobalData.getDataTypeId());
      }
      // The length is shown as a decimal string, so the add handler can parse it back.
      jTextField_GlobalDataLength.setText(String.valueOf(
          selectGlobalData.getDataLength()));
      jTextField_GlobalDataInitValue.setText(selectGlobalData.getInitValue());
      jTextArea_GlobalDataDescr.setText(selectGlobalData.getDescription());
    }
  }

  /**
   * Copies the pressed member row into the member editor. The base type is selected by its string,
   * so a value not among the eight base names leaves the combo unchanged.
   */
  void jTable_DataType_mousePressed(MouseEvent e)
  {
    int selectedRow = jTable_DataType.getSelectedRow();
    if (selectedRow >= 0)
    {
      jTextField_VariantName.setText(jTable_DataType.getValueAt(selectedRow,
        0).toString());
      jComboBox_DataType.setSelectedItem(jTable_DataType.getValueAt(selectedRow,
          1));
    }
  }

}
