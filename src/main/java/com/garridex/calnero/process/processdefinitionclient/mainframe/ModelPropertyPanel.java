/*
 * Edits a process model's header in a Swing panel that showDialog wraps in a modal dialog with
 * four tabs: general properties, user-defined data types, global data entries and the conformance
 * class. jbInit builds the widgets, wires their listeners and lays out the tabs. It then loads the
 * current model from Globals into the fields and tables and snapshots the header's type and data
 * lists. The type and data Add, Remove and Modify handlers change the ModelHeader at once, while
 * the general fields reach the header only when OK passes validation. Cancel removes every listed
 * type and data entry from the header and adds the snapshot entries back; the model-name check on
 * OK asks the server for process lists through ServletConnection.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GlobalDataType;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TypeDef;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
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

/**
 * Extends JPanel so that showDialog can place the whole panel in a dialog's content pane;
 * constructing it builds and loads the panel without showing anything.
 */
public class ModelPropertyPanel extends JPanel
{

	/**
	 * The model being edited, taken from Globals.getModelManager().getCurModel() in jbInit; every
	 * name and id lookup the handlers make (findDataTypeByName, findGlobalDataByName,
	 * isNamehasUsed) searches this model.
	 */
	GMModel modelHandle = null;
	/**
	 * Header of modelHandle. The type and data handlers change it at once, so their effect is in
	 * the model before OK; only the general-property fields wait for OK, and Cancel reverses list
	 * changes from the snapshots.
	 */
	ModelHeader modelHeader = null;

	/**
	 * The type list as returned by getGlobalDataType at load. Its first eight entries feed only
	 * the variable-type combo; later entries with an id above 8 also become rows of the type
	 * table.
	 */
	private ArrayList globalDataTypeList = null;
	/**
	 * Snapshot taken at load: a new list holding the same type objects, so later additions and
	 * removals on the header do not change it. Cancel adds back any of these that the header no
	 * longer contains.
	 */
	private ArrayList historyGlobalDataTypeList = null;

	/**
	 * The data list as returned by getModelGlobalData at load; each of its entries becomes one row
	 * of globalDataModel.
	 */
	private ArrayList globalDataList = null;

	/**
	 * Snapshot of the loaded data entries in a new list; Cancel re-adds each of them after taking
	 * every listed entry out of the header.
	 */
	private ArrayList historyGlobalDataList = null;


	/**
	 * Display labels for the charset combo, matched to charSet by position: label i stands for
	 * code charSet[i]. Both arrays hold twenty entries and must keep the same order, because
	 * jbInit turns a stored code into a label index and OK turns the index back into a code.
	 */
	String[] charSetName =
		{
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.262"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.263"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.264") + "(wansung)",
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.265") + "(UTF-8)",
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.266") + "(Big5)",
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.267") + "(GB2312)",
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.268") + "(ISO 8859-1)",
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.269") + "/" + I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.270"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.271") + "(EUC)",
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.271") + "(JIS)",
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.271") + "(Shift-JIS)",
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.272"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.273"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.274"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.275") + "(KOI-8R)",
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.276"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.277"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.278"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.279"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.279") + "(ISO 8859-2)"
		};

	/**
	 * Codepage values written to the header by index. With the default selection of index 5 set in
	 * jbInit, an untouched combo saves "gb2312"; choosing label 3 saves "utf-8".
	 */
	String[] charSet =
		{
			"windows-1256",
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
			"iso-8859-2"
		};

	/**
	 * Display labels for the country combo, matched to countryCode by position; both arrays hold
	 * twenty-one entries, so their order must stay aligned.
	 */
	String[] country =
		{
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.280"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.281"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.282"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.283"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.284"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.285"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.286"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.287"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.288"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.289"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.290"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.291"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.292"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.293"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.294"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.295"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.296"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.297"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.298"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.299"),
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.269")
		};

	/**
	 * Country keys written to the header by index: label index 11 saves "JP", and the default
	 * index 3 set in jbInit saves "CN".
	 */
	String[] countryCode =
		{
			"AT",
			"BE",
			"CA",
			"CN",
			"DK",
			"FI",
			"DE",
			"GB",
			"GR",
			"IE",
			"IT",
			"JP",
			"KR",
			"NL",
			"NO",
			"PT",
			"ES",
			"SE",
			"CH",
			"TR",
			"US"
		};

	/**
	 * Publication status values, used both as combo items and as the stored text. On load
	 * setSelectedItem picks the matching string; a stored value not in this list leaves the first
	 * item selected, and OK then saves that first item.
	 */
	String[] pubState =
		{ "UNDER_REVISION", "RELEASED", "UNDER_TEST" };

	/**
	 * Conformance class values shown on the last tab; the selected string is saved unchanged by
	 * OK, and loading matches the stored string the same way as for pubState.
	 */
	String[] coherence =
		{ "NON-BLOCKED", "LOOP-BLOCKED", "FULL-BLOCKED" };

	/**
	 * Names isBaseType treats as built-in. The comparison is exact and case-sensitive, so a type
	 * named "Int" counts as not built-in.
	 */
	String[] baseType = { "String", "char", "short", "int", "long", "float", "double", "boolean" };

	/**
	 * Columns of the working variable table: column 0 is the variable name and column 1 the type
	 * name, which the type Add and Modify handlers turn into a TypeDef.
	 */
	Object[] dataTypeColHeader =
		{
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.164"),I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.159")};

	/**
	 * Columns of the type table: name in column 0 and id text in column 1. Handlers look types up
	 * by the column-0 name, so the name is what ties a row to its header entry.
	 */
	Object[] globalDataTypeColHeader =
		{
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.300"),I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.159")+"ID"};

	/**
	 * Columns of the data table: name in column 0 and id text in column 1; rows are matched to
	 * header entries by name.
	 */
	Object[] globalDataColHeader =
		{
			I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.301"),I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.87")+"ID"};

	/**
	 * Model and process names captured at load and read only by
	 * jButton_ModifyModelName_actionPerformed to build the rename command; typing in the name
	 * field does not update them.
	 */
	private String modelName = "";
	private String processName = "";

	/**
	 * Connection created in jbInit for the rename command. If construction throws, the message is
	 * printed and the field stays null; isFilenameExist does not use it, since GetProcessDefList
	 * opens its own connection.
	 */
	private ServletConnection conn;

	/**
	 * Scratch state for isFilenameExist, overwritten on each of its two server queries.
	 */
	private PDSProcessListInfo fileProperty = new PDSProcessListInfo();
	private Object[] filenameArray = null;


	/**
	 * Working list of variables for the type in the editor. Cells are read-only, so rows change
	 * only through the add, remove and clear buttons or when a type row is clicked; a successful
	 * type Add or Modify empties it.
	 */
	DefaultTableModel dataTypeModel = new DefaultTableModel(dataTypeColHeader, 0)
	{
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};

	/**
	 * Rows for user-defined types only. The eight entries loaded first never appear here, which
	 * keeps them out of Remove, Modify and Cancel's removal loop.
	 */
	DefaultTableModel globalDataTypeModel = new DefaultTableModel(globalDataTypeColHeader, 0)
	{
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};

	/**
	 * Rows for global data entries, one per entry in the header; cells are read-only and change
	 * only through the buttons.
	 */
	DefaultTableModel globalDataModel = new DefaultTableModel(globalDataColHeader, 0)
	{
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};

	DefaultTableModel globalDataDetailModel = new DefaultTableModel(0, 7);

	/**
	 * Set by showDialog. The OK and Cancel handlers call dispose on it, so the panel has to be
	 * shown through showDialog before those buttons are used.
	 */
	JDialog dialog = null;
	String title =
		I18NTools.getString(
			"com.garridex.calnero.process.processdefinitionclient.mainframe",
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
	/**
	 * The six creation-time fields are made read-only in jbInit and filled from the current time,
	 * then from the header's created time when a header loads.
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
	 * Type names a variable may use. jbInit loads the eight built-in names first and then the user
	 * types; Add appends, Remove and Modify take names out. It is the source copied into
	 * jComboBox_GlobalDataType, so its order decides the index test in
	 * jComboBox_GlobalDataType_itemStateChanged.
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
	 * Type choices for a global data entry. It stays empty until the data tab (index 2) is first
	 * selected and is rebuilt from jComboBox_DataType each time that tab is selected.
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
	/**
	 * Data length text; Add parses it with Integer.parseInt only when it is not blank, and Modify
	 * never reads it.
	 */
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
     * Hidden combos holding charSet and countryCode. jbInit selects a stored code in them and
     * copies the resulting index to the visible label combos, which turns a code into its label.
     */
    JComboBox jComboBox_CountryCode = new JComboBox(countryCode);
    JComboBox jComboBox_CharSet = new JComboBox(charSet);
	JButton jButton_ClearGlobalData = new JButton();
	JButton jButton_ClearGlobalDataType = new JButton();
	/**
	 * Etched border built in jbInit and wrapped by titledBorder1 around the creation-time panel
	 * jPanel4.
	 */
	Border border1;
	TitledBorder titledBorder1;
	JButton jButton_ModifyGlobalData = new JButton();
	private JLabel jLabel2 = new JLabel();
  private JTextField jTextField_ModelId = new JTextField();
  private JButton jButton_ModifyGlobalDataType = new JButton();

	/**
	 * Any exception from jbInit is printed and swallowed, so a failed load still yields a panel,
	 * possibly with fields left at their defaults.
	 */
	public ModelPropertyPanel()
	{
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
	 * Runs in three stages: sets texts, listeners and defaults; lays out the four tabs; then loads
	 * the current model into the fields, tables and snapshots. Defaults from the first stage
	 * (author, version, vendor, charset, country, creation time) stay visible only where the load
	 * stage does not overwrite them.
	 */
	void jbInit() throws Exception
	{
		try
		{
			// A failed connection does not stop construction; only the rename handler depends on
			// conn.
			conn = new ServletConnection();
		} catch (Exception ie) { System.out.println(ie.getMessage()); }

		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder1 = new TitledBorder(border1,I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.302"));
	    // Single selection on all three tables keeps getSelectedRow pointing at the one row the
	    // handlers act on.
	    jTable_GlobalDataType.setModel(globalDataTypeModel);
        jTable_GlobalDataType.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setLayout(borderLayout1);
		jButton_Ok.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.41"));
		jButton_Ok.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_Ok_actionPerformed(e);
			}
		});
		jButton_Cancel.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.42"));
		jButton_Cancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_Cancel_actionPerformed(e);
			}
		});
		JPanel_CommonInformation.setLayout(gridBagLayout5);
		jPanel3.setLayout(gridBagLayout1);
		// The leading * is part of the label text; jLabel1, jLabel3 and jLabel4 sit above the
		// model name, WPDL version and source vendor, which OK refuses when blank.
		jLabel1.setText("*"+I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.303"));
		jLabel3.setText("*WPDL"+I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.304"));
		jLabel4.setText("*"+I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.305"));
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jLabel13.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.306"));
		jLabel12.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.33"));
		jLabel11.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.32"));
		jLabel10.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.31"));
		jLabel9.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.29"));
		jLabel8.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.28"));

		jPanel4.setLayout(gridBagLayout2);
		jPanel4.setBorder(titledBorder1);
		jPanel5.setBorder(BorderFactory.createEtchedBorder());
		jPanel5.setLayout(gridBagLayout3);
		jLabel6.setText("*"+I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.307"));
		jLabel7.setText("*"+I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.308"));

		jLabel14.setToolTipText("");
		jLabel14.setText("*"+I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.309"));
		jLabel15.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.310"));
		jPanel6.setBorder(BorderFactory.createEtchedBorder());
		jPanel6.setLayout(gridBagLayout4);
		jLabel16.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.311"));
		jLabel17.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.312"));
		jLabel18.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.313"));
		jLabel19.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.314"));
		jPanel7.setBorder(BorderFactory.createEtchedBorder());
		jPanel7.setLayout(gridBagLayout6);
		jPanel_GlobalDataType.setLayout(gridBagLayout7);
		jPanel9.setLayout(gridBagLayout8);
		jPanel10.setLayout(gridBagLayout17);
		jPanel11.setLayout(gridBagLayout9);
		jButton_RemoveGlobalDataType.setPreferredSize(new Dimension(70, 25));
		jButton_RemoveGlobalDataType.setMinimumSize(new Dimension(70, 25));
		jButton_RemoveGlobalDataType.setMaximumSize(new Dimension(70, 25));

		jButton_RemoveGlobalDataType.setToolTipText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.315"));
		jButton_RemoveGlobalDataType.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.117"));
		jButton_RemoveGlobalDataType.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_RemoveGlobalDataType_actionPerformed(e);
			}
		});
		jButton_AddGloblaDataType.setPreferredSize(new Dimension(70, 25));
		jButton_AddGloblaDataType.setMinimumSize(new Dimension(70, 25));
		jButton_AddGloblaDataType.setMaximumSize(new Dimension(70, 25));
		jButton_AddGloblaDataType.setToolTipText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.316"));
		jButton_AddGloblaDataType.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.170"));
		jButton_AddGloblaDataType.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_AddGloblaDataType_actionPerformed(e);
			}
		});
		jLabel21.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.168"));
		jLabel22.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.317"));
		jPanel12.setBorder(BorderFactory.createEtchedBorder());
		jPanel12.setLayout(gridBagLayout10);
		jLabel23.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.160"));
		jLabel24.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.159")+"ID");
        
        jLabel25.setText("*"+I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.162"));

		jPanel13.setBorder(BorderFactory.createEtchedBorder());
		jPanel13.setLayout(gridBagLayout11);
		jLabel26.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.318"));
		jLabel27.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.164"));
		jButton_AddDataType.setToolTipText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.169"));
		jButton_AddDataType.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.170"));
		jButton_AddDataType.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_AddDataType_actionPerformed(e);
			}
		});
		jButton_RemoveDataType.setToolTipText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.319"));
		jButton_RemoveDataType.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.117"));
		jButton_RemoveDataType.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_RemoveDataType_actionPerformed(e);
			}
		});
		jLabel28.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.165"));
		jPanel_GlobalData.setLayout(gridBagLayout12);
		jPanel15.setLayout(gridBagLayout13);

		jPanel23.setLayout(gridBagLayout16);
		jLabel44.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.320"));
		jLabel43.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.107"));
		jLabel42.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.87")+"ID");
		jLabel41.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.106"));
		jLabel49.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.321"));

		jLabel50.setToolTipText("");
		jLabel50.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.322"));
		jPanel16.setLayout(gridBagLayout18);
		jButton_AddGlobalData.setPreferredSize(new Dimension(70, 25));
		jButton_AddGlobalData.setMinimumSize(new Dimension(70, 25));
		jButton_AddGlobalData.setMaximumSize(new Dimension(70, 25));
		jButton_AddGlobalData.setToolTipText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.323"));
		jButton_AddGlobalData.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.170"));
		jButton_AddGlobalData.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_AddGlobalData_actionPerformed(e);
			}
		});
		jButton_RemoveGlobalData.setPreferredSize(new Dimension(70, 25));
		jButton_RemoveGlobalData.setMinimumSize(new Dimension(70, 25));
		jButton_RemoveGlobalData.setMaximumSize(new Dimension(70, 25));
		jButton_RemoveGlobalData.setToolTipText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.324"));
		jButton_RemoveGlobalData.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.117"));
		jButton_RemoveGlobalData.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_RemoveGlobalData_actionPerformed(e);
			}
		});
		jPanel23.setBorder(BorderFactory.createEtchedBorder());
		jPanel17.setLayout(gridBagLayout14);
		jLabel29.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.519"));
		jPanel17.setBorder(BorderFactory.createEtchedBorder());
		jPanel_Blocked.setLayout(gridBagLayout19);
		jPanel19.setLayout(gridBagLayout15);
		jLabel30.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.325"));
		jTextArea_ModelDescr.setBorder(null);
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setBorder(null);
        // The creation-time fields are read-only and get current-time defaults here; when a header
        // is loaded, the block near the end of jbInit replaces all six from getCreatedTime.
        java.util.Calendar rightNow = java.util.Calendar.getInstance();
        this.jTextField_CreateYear.setEditable(false);
        this.jTextField_CreateMonth.setEditable(false);
        this.jTextField_CreateDay.setEditable(false);
        this.jTextField_CreateHour.setEditable(false);
        this.jTextField_CreateMiniute.setEditable(false);
        this.jTextField_CreateSecond.setEditable(false);

        this.jTextField_CreateYear.setText(String.valueOf(rightNow.get(rightNow.YEAR)));
        this.jTextField_CreateMonth.setText("10");
        this.jTextField_CreateDay.setText(String.valueOf(rightNow.get(rightNow.DAY_OF_MONTH)));
        this.jTextField_CreateHour.setText(String.valueOf(rightNow.get(rightNow.HOUR_OF_DAY)));
        this.jTextField_CreateMiniute.setText(String.valueOf(rightNow.get(rightNow.MINUTE)));
        this.jTextField_CreateSecond.setText(String.valueOf(rightNow.get(rightNow.SECOND)));
		jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // The code combo stays hidden; it serves only as a lookup from stored country key to list
        // index, as jComboBox_CharSet does for codepages.
        jComboBox_CountryCode.setVisible(false);
		jTable_GlobalDataType.setToolTipText("");
		// The listeners use mouseClicked although the handlers are named mousePressed. JTable
		// updates its selection on press, so by the click event getSelectedRow already gives the
		// clicked row.
		jTable_GlobalDataType.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				jTable_GlobalDataType_mousePressed(e);
			}
		});
		jTable_DataType.setModel(dataTypeModel);
		jTable_DataType.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable_DataType.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				jTable_DataType_mousePressed(e);
			}
		});
		jTable_GlobalData.setModel(globalDataModel);
		jTable_GlobalData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable_GlobalData.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				jTable_GlobalData_mousePressed(e);
			}
		});
		// Selecting a tab lets jTabbedPane1_stateChanged rebuild the data tab's type combo, so
		// types added or removed on the type tab show up there.
		jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				jTabbedPane1_stateChanged(e);
			}
		});
		// Id fields are read-only; they show ids taken from existing objects or from a newly built
		// one.
		jTextField_GlobalDataId.setEditable(false);
		jTextField_GlobalDataTypeId.setEditable(false);
		// Fires on every selection change of the data type combo, including the changes caused by
		// removeAllItems and addItem when the data tab is refilled.
		jComboBox_GlobalDataType.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				jComboBox_GlobalDataType_itemStateChanged(e);
			}
		});
		// The length field starts disabled and not editable. Selecting a built-in type re-enables
		// it and makes it editable.
		jTextField_GlobalDataLength.setEnabled(false);
		jTextField_GlobalDataLength.setEditable(false);
		jButton_ClearGlobalData.setPreferredSize(new Dimension(70, 25));
		jButton_ClearGlobalData.setMinimumSize(new Dimension(70, 25));
		jButton_ClearGlobalData.setMaximumSize(new Dimension(70, 25));

		jButton_ClearGlobalData.setToolTipText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.326"));
		jButton_ClearGlobalData.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.9"));
		jButton_ClearGlobalData.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_ClearGlobalData_actionPerformed(e);
			}
		});
		jButton_ClearGlobalDataType.setPreferredSize(new Dimension(70, 25));
		jButton_ClearGlobalDataType.setMinimumSize(new Dimension(70, 25));
		jButton_ClearGlobalDataType.setMaximumSize(new Dimension(70, 25));

		jButton_ClearGlobalDataType.setToolTipText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.327"));

		jButton_ClearGlobalDataType.setText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.9"));
		jButton_ClearGlobalDataType.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_ClearGlobalDataType_actionPerformed(e);
			}
		});
        // Defaults for a model without a header: label index 5 and country index 3, which OK would
        // save as "gb2312" and "CN". The load stage replaces these selections when a header
        // exists.
        jComboBox_CharSetName.setSelectedIndex(5);
        jComboBox_Country.setSelectedIndex(3);
        jTextField_Author.setText("NoName");

		jTextField_GlobalDataType.setToolTipText(I18NTools.getString(
			"com.garridex.calnero.process.processdefinitionclient.mainframe",
			"I18N.328")+"[]");

		jTextField_VariantName.setToolTipText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.329")+"[]");

		jTextField_GlobalDataName.setToolTipText(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.330")+"[]");
		// Default texts that the load stage replaces from the header; for vendor and version it
		// falls back to fixed texts when the header value is null, while the WPDL version is
		// copied as it is.
		jTextField_Version.setText("1.0");
		jTextField_SourceVendor.setText("NoName");
		jTextField_WPDLVersion.setText("1.0");

		jButton_ModifyGlobalData.setPreferredSize(new Dimension(70, 25));
		jButton_ModifyGlobalData.setMinimumSize(new Dimension(70, 25));
		jButton_ModifyGlobalData.setMaximumSize(new Dimension(70, 25));
		jButton_ModifyGlobalData.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
		"I18N.174"));
		jButton_ModifyGlobalData.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton_ModifyGlobalData_actionPerformed(e);
			}
		});

		jLabel2.setText("*"+I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
		"I18N.235")+"ID");
		jTextField_ModelId.setEditable(false);
    jButton_ModifyGlobalDataType.setPreferredSize(new Dimension(70, 25));
    jButton_ModifyGlobalDataType.setMinimumSize(new Dimension(70, 25));
    jButton_ModifyGlobalDataType.setMaximumSize(new Dimension(70, 25));
    jButton_ModifyGlobalDataType.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
    "I18N.174"));
    jButton_ModifyGlobalDataType.addActionListener(new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            jButton_ModifyGlobalDataType_actionPerformed(e);
          }
        });
        // jPanel3 puts the read-only model id in row 0, the name across columns 2 and 3 in rows 2
        // and 3, and the WPDL version with the source vendor in rows 4 and 5. Grid columns 0 and 1
        // hold nothing and take no space.
        jPanel3.add(jLabel2,                  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel3.add(jLabel1,                  new GridBagConstraints(2, 2, 1, 1, 0.4, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));

		jPanel3.add(jLabel3,                  new GridBagConstraints(2, 4, 1, 1, 0.2, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		jPanel3.add(jLabel4,                  new GridBagConstraints(3, 4, 1, 1, 0.4, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));

		jPanel3.add(jTextField_ModelName,                                    new GridBagConstraints(2, 3, 2, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		jPanel3.add(jTextField_WPDLVersion,                                 new GridBagConstraints(2, 5, 1, 1, 0.2, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		jPanel3.add(jTextField_SourceVendor,                                new GridBagConstraints(3, 5, 1, 1, 0.4, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    jPanel3.add(jTextField_ModelId,                    new GridBagConstraints(3, 0, 1, 1, 0.4, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        // The general tab stacks jPanel3 (row 0), the creation time jPanel4 (row 2), jPanel5 (row
        // 3), jPanel6 (row 4), the description label (row 5) and the description jPanel7 (row 6).
        // Only row 6 has weighty 1.0, so extra height goes to the description.
        JPanel_CommonInformation.add(jPanel6,                                                                   new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		jPanel4.add(jTextField_CreateYear,                                                                  new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
		jPanel4.add(jLabel8,                                                                  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel4.add(jTextField_CreateMonth,                                                                  new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
		jPanel4.add(jLabel9,                                                                  new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel4.add(jTextField_CreateDay,                                                                  new GridBagConstraints(4, 0, 1, 1, 0.5, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
		jPanel4.add(jLabel10,                                                                  new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel4.add(jTextField_CreateHour,                                                                  new GridBagConstraints(6, 0, 1, 1, 0.5, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
		jPanel4.add(jLabel11,                                                                   new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel4.add(jTextField_CreateMiniute,                                                                   new GridBagConstraints(8, 0, 1, 1, 0.5, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
		jPanel4.add(jLabel12,                                                                  new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel4.add(jTextField_CreateSecond,                                                                  new GridBagConstraints(10, 0, 1, 1, 0.5, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
		jPanel4.add(jLabel13,                                                                   new GridBagConstraints(11, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		JPanel_CommonInformation.add(jLabel19,                                                 new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
		JPanel_CommonInformation.add(jPanel7,                                new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
        jPanel7.add(jScrollPane1,                                                           new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jScrollPane1.getViewport().add(jTextArea_ModelDescr, null);
		jPanel5.add(jLabel6,                                                                  new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 37, 0));
		jPanel5.add(jLabel7,                                         new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel5.add(jLabel14,                                    new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel5.add(jLabel15,                                new GridBagConstraints(3, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel5.add(jTextField_Author,                               new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 10, 0));
		jPanel5.add(jTextField_Version,                               new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		// ipadx -30 subtracts 30 pixels from each combo's preferred width; with HORIZONTAL fill
		// the combos still stretch to their column.
		jPanel5.add(jComboBox_CharSetName,                       new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), -30, 0));
		jPanel5.add(jComboBox_Country,                           new GridBagConstraints(3, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), -30, 0));
		JPanel_CommonInformation.add(jPanel3, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		JPanel_CommonInformation.add(jPanel5,                 new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		jPanel6.add(jLabel16,                              new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel6.add(jLabel17,                            new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel6.add(jLabel18,                         new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel6.add(jComboBox_PublishStatus,                            new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), -70, 0));
		jPanel6.add(jTextField_PriorityUnit,                            new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		jPanel6.add(jTextField_CostUnit,                           new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		JPanel_CommonInformation.add(jPanel4,                               new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		jPanel9.add(jLabel21,                             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		// jPanel9 is the type editor: name and id fields, the variable sub-panel jPanel13 with its
		// own Add and Remove, and the description area.
		jPanel9.add(jPanel12,                            new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,  new Insets(5, 5, 0, 5), 0, 0));
		jPanel12.add(jLabel23,                        new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel12.add(jLabel24,                        new GridBagConstraints(1, 0, 2, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 20, 0));
		jPanel12.add(jTextField_GlobalDataType,                                         new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		jPanel12.add(jLabel25,                        new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel12.add(jTextField_GlobalDataTypeId,                                         new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		jPanel12.add(jPanel13,                   new GridBagConstraints(0, 3, 2, 1, 1.0, 0.5
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
		jPanel13.add(jButton_AddDataType,             new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		jPanel13.add(jButton_RemoveDataType,              new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
        jPanel13.add(jScrollPane2,  new GridBagConstraints(0, 3, 2, 1, 0.5, 0.5
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
		jPanel13.add(jLabel26,           new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
		jPanel13.add(jLabel27,                           new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 20, 0));
		jPanel13.add(jComboBox_DataType,                                              new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), -70, 0));
		jPanel13.add(jTextField_VariantName,                                              new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0));
		jPanel12.add(jLabel28,                   new GridBagConstraints(0, 4, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel12.add(jScrollPane3,                                           new GridBagConstraints(0, 5, 2, 1, 0.5, 0.5
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
		jScrollPane3.getViewport().add(jTextArea_GlobalDataTypeDescr, null);
		jScrollPane2.getViewport().add(jTable_DataType, null);
		jPanel10.add(jButton_AddGloblaDataType,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		jPanel10.add(jButton_RemoveGlobalDataType,             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    // Modify spans grid rows 2 and 3, so Clear sits at row 4 below it in the button column.
    jPanel10.add(jButton_ModifyGlobalDataType,             new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, -1));
		jPanel10.add(jButton_ClearGlobalDataType,             new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The type tab has three columns: the editor jPanel9 at x 0, the buttons jPanel10 at x 1
		// and the table panel jPanel11 at x 2 with 100 pixels of extra width.
		jPanel_GlobalDataType.add(jPanel11,             new GridBagConstraints(2, 0, 1, 1, 0.5, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 100, 0));
		jPanel_GlobalDataType.add(jPanel10,                                          new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel11.add(jLabel22,         new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel11.add(jScrollPane4,                  new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
		jPanel_GlobalDataType.add(jPanel9,                        new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jScrollPane4.getViewport().add(jTable_GlobalDataType, null);
		// Tabs are added in the order general, types, data, conformance, giving indexes 0 to 3.
		// jTabbedPane1_stateChanged tests for index 2, so inserting a tab before the data tab
		// would make the refill run on the wrong tab.
		jTabbedPane1.add(JPanel_CommonInformation, I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.86"));
		jTabbedPane1.add(jPanel_GlobalDataType, I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.107"));
        jPanel23.add(jLabel41,         new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 12, 0));
        jPanel23.add(jLabel42,         new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 12, 0));
        jPanel23.add(jLabel43,         new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		jPanel23.add(jTextField_GlobalDataName,                                      new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 12, 0));
        jPanel23.add(jTextField_GlobalDataId,                                              new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 12, 0));
		jPanel23.add(jComboBox_GlobalDataType,                              new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 30, 0));
		jPanel23.add(jLabel44,    new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		jPanel23.add(jLabel49,                  new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel23.add(jTextField_GlobalDataLength,                                                new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		jPanel23.add(jLabel50,                 new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel23.add(jTextField_GlobalDataInitValue,                                               new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		jPanel23.add(jScrollPane5,                   new GridBagConstraints(0, 5, 3, 1, 0.5, 0.5
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
		jScrollPane5.getViewport().add(jTextArea_GlobalDataDescr, null);
		// The data tab mirrors the type tab: editor jPanel15 at x 0, buttons jPanel16 at x 1 and
		// table jPanel17 at x 2.
		jPanel_GlobalData.add(jPanel17,                            new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 100, 0));
		jPanel16.add(jButton_AddGlobalData,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		jPanel16.add(jButton_RemoveGlobalData,           new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		jPanel16.add(jButton_ClearGlobalData,          new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Modify is added after Clear but placed at gridy 2, so the column reads Add, Remove,
		// Modify, Clear.
		jPanel16.add(jButton_ModifyGlobalData,          new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jTabbedPane1.add(jPanel_GlobalData, I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.87"));
		jPanel_GlobalData.add(jPanel15,                       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel15.add(jPanel23,                            new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel17.add(jLabel29,                        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel17.add(jScrollPane6,                                     new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
		jScrollPane6.getViewport().add(jTable_GlobalData, null);
		jPanel_GlobalData.add(jPanel16,                             new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel19.add(jLabel30,                              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel19.add(jComboBox_Blocked,                                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jTabbedPane1.add(jPanel_Blocked, I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.331"));
		jPanel_Blocked.add(jPanel20,       new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel_Blocked.add(jPanel19,              new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		this.add(jPanel1,  BorderLayout.SOUTH);
		jPanel1.add(jButton_Ok, null);
		jPanel1.add(jButton_Cancel, null);
		this.add(jTabbedPane1,  BorderLayout.CENTER);
		jPanel1.add(jComboBox_CountryCode, null);
		jPanel1.add(jComboBox_CharSet, null);
		jComboBox_CharSet.setVisible(false);

		try
		{
			// A NullPointerException raised while getting the current model is caught, and
			// modelHandle then stays null.
			modelHandle = Globals.getModelManager().getCurModel();
		}
		catch(NullPointerException ne)
		{

		}
        // Model kind 0 marks the model as changed from the moment the panel loads; any other kind
        // starts unchanged.
        if(modelHandle.getModelKind()==0) modelHandle.setChanged(true);
		else modelHandle.setChanged(false);
		modelHeader = modelHandle.getModelHeader();
		if(modelHandle != null && modelHeader != null)
		{

			modelName = modelHeader.getName();
			// processName is the name of the model behind the current diagram; the rename command
			// uses it as the second half of both names.
			processName = Globals.getCurDiagram().getModel().getName();
            jTextField_ModelId.setText(String.valueOf(modelHeader.getId()));
            jTextField_ModelName.setText(modelHeader.getName());
			jTextField_WPDLVersion.setText(modelHeader.getXPDLVersion());
			// Null vendor, author and version fall back to fixed defaults, so these fields, which
			// OK checks for blanks, start filled.
			jTextField_SourceVendor.setText((modelHeader.getSourceVendor()==null?"ExampleVendor":modelHeader.getSourceVendor()));
			jTextField_Author.setText((modelHeader.getAuthor()==null?"NoName":modelHeader.getAuthor()));
			jTextField_Version.setText((modelHeader.getVersion()==null?"1.0":modelHeader.getVersion()));
			// A stored code maps to a label by position: selecting "utf-8" in the hidden combo
			// gives index 3, which selects label 3. The match is exact, so an unlisted code such
			// as "UTF-8" leaves the hidden combo on index 0 and the visible combo shows the first
			// label.
			jComboBox_CharSet.setSelectedItem(modelHeader.getCodepage());
            jComboBox_CharSetName.setSelectedIndex(jComboBox_CharSet.getSelectedIndex());
			// The country key goes through the same lookup; "JP" gives index 11 in both combos.
			jComboBox_CountryCode.setSelectedItem(modelHeader.getCountrykey());
			jComboBox_Country.setSelectedIndex(jComboBox_CountryCode.getSelectedIndex());
			jComboBox_PublishStatus.setSelectedItem(modelHeader.getPublicationStatus());
			jTextField_PriorityUnit.setText(modelHeader.getPriorityUnit());
			jTextField_CostUnit.setText(modelHeader.getCostUnit());
			jTextArea_ModelDescr.setText(modelHeader.getDescription());
			jComboBox_Blocked.setSelectedItem(modelHeader.getConformanceClass());

			// getCreatedTime is passed to java.util.Date as milliseconds since the epoch.
			// Calendar.MONTH counts from 0, hence the +1: a January date shows "1".
			java.util.Date createTime = new java.util.Date(modelHeader.getCreatedTime());
			java.util.Calendar createDate = java.util.Calendar.getInstance();
			createDate.setTime(createTime);
			jTextField_CreateYear.setText(String.valueOf(createDate.get(createDate.YEAR)));
			jTextField_CreateMonth.setText(String.valueOf(createDate.get(createDate.MONTH)+1));
			jTextField_CreateDay.setText(String.valueOf(createDate.get(createDate.DAY_OF_MONTH)));
			jTextField_CreateHour.setText(String.valueOf(createDate.get(createDate.HOUR_OF_DAY)));
			jTextField_CreateMiniute.setText(String.valueOf(createDate.get(createDate.MINUTE)));
			jTextField_CreateSecond.setText(String.valueOf(createDate.get(createDate.SECOND)));

			globalDataTypeList = modelHeader.getGlobalDataType();
			historyGlobalDataTypeList = new ArrayList();
			// Copies the loaded type references into a new list before any edit, giving Cancel a
			// list that later header changes do not touch.
			for(int k=0; k<globalDataTypeList.size(); k++)
			{
				GlobalDataType globalDataType = (GlobalDataType)globalDataTypeList.get(k);
				historyGlobalDataTypeList.add(globalDataType);
			}
			if(globalDataTypeList != null)
			{
				// The first eight entries go only into the variable-type combo, fixing them at
				// combo indexes 0 to 7, which the data tab treats as built-in. The list has to
				// hold at least eight entries, or get throws IndexOutOfBoundsException.
				for(int i=0; i<8; i++)
				{
					GlobalDataType globalDataType = (GlobalDataType)globalDataTypeList.get(i);
					jComboBox_DataType.addItem(globalDataType.getName());
				}
				for(int i=8; i<globalDataTypeList.size(); i++)
				{
					GlobalDataType globalDataType = (GlobalDataType)globalDataTypeList.get(i);
					Object[] concreateGlobalDataType =
					{
						globalDataType.getName(),String.valueOf(globalDataType.getId())
					};
					// From index 8 on, only ids above 8 are listed: an entry with id 12 becomes
					// the row (name, "12") and a combo item, while an entry there with id 8 or
					// less is left out of both.
					if(globalDataType.getId()>8)
					{
						jComboBox_DataType.addItem(concreateGlobalDataType[0]);
						globalDataTypeModel.addRow(concreateGlobalDataType);
					}
				}
			}

			globalDataList = modelHeader.getModelGlobalData();
			historyGlobalDataList = new ArrayList();
			// Every data entry is listed and snapshotted, unlike types, with its id shown as text
			// in column 1.
			if(globalDataList != null)
			{
				for(int j=0; j<globalDataList.size(); j++)
				{
					ModelGlobalData globalData = (ModelGlobalData)globalDataList.get(j);
					historyGlobalDataList.add(globalData);
					Object[] concreateGlobalData =
					{
						globalData.getName(),String.valueOf(globalData.getId())
					};
					globalDataModel.addRow(concreateGlobalData);
				}
			}
		}
	}
	/**
	 * Validates the general fields, collecting one line per failed check, and shows them together
	 * while the dialog stays open. With no errors it writes each general field into the header,
	 * hands the model back to the model manager and closes the dialog; type and data changes are
	 * already in the header and are not touched here.
	 */
	void jButton_Ok_actionPerformed(ActionEvent e)
	{
		StringBuffer errorMessage = new StringBuffer();
		// This local shadows the modelName field and keeps the untrimmed text, which is what
		// isFilenameExist compares.
		String modelName = jTextField_ModelName.getText();
		if(jTextField_ModelName.getText().trim().length() == 0){
			errorMessage.append(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.332")+"\n");
		}
		else
		{
			GMModel model = Globals.getModelManager().getCurModel();
			// A name already on the server is refused unless it equals the header's current name
			// after trimming, so saving a model under its own name passes. isFilenameExist runs
			// first, so every OK with a non-blank name makes two server requests.
			if(isFilenameExist(modelName) && !model.getModelHeader().getName().equals(jTextField_ModelName.getText().trim())){
				errorMessage.append(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.modelNameExist")+"\n");
			}
		}
        // | and @ are refused in the name; | is also the separator the rename command puts between
        // model and process name.
        if(jTextField_ModelName.getText().indexOf("|")!=-1 ||
           jTextField_ModelName.getText().indexOf("@")!=-1){
			errorMessage.append(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.333")+"|,@"+I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.334")+"\n");
		}
		// The remaining required fields are checked after trimming, so a field holding only spaces
		// counts as blank.
		if(jTextField_WPDLVersion.getText().trim().length() == 0)
		{
			errorMessage.append("WPDL"+I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.335")+"\n");
		}
		if(jTextField_SourceVendor.getText().trim().length() == 0)
		{
			errorMessage.append(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.336")+"\n");
		}
		if(jTextField_Author.getText().trim().length() == 0)
		{
			errorMessage.append(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.337")+"\n");
		}
		if(jTextField_Version.getText().trim().length() == 0)
		{
			errorMessage.append(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.338")+"\n");
		}
		if(errorMessage.length()>0)
		{
			// The StringBuffer is passed as the message, and its text shows one error per line.
			JOptionPane.showMessageDialog(Globals.getMainFrame(),errorMessage,I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.77"),JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			// Text fields are saved trimmed, while the description is saved as typed.
			modelHeader.setAuthor(jTextField_Author.getText().trim());
			modelHeader.setName(jTextField_ModelName.getText().trim());
			modelHeader.setXPDLVersion(jTextField_WPDLVersion.getText().trim());
			modelHeader.setSourceVendor(jTextField_SourceVendor.getText().trim());
			modelHeader.setVersion(jTextField_Version.getText().trim());
			// The codepage and country are saved by index from the parallel arrays, not from the
			// visible combo text. With no selection the header keeps its loaded value.
			if(jComboBox_CharSetName.getSelectedIndex()>=0)
				modelHeader.setCodepage(charSet[jComboBox_CharSetName.getSelectedIndex()]);
			if(jComboBox_Country.getSelectedIndex()>=0)
				modelHeader.setCountrykey(countryCode[jComboBox_Country.getSelectedIndex()]);
			// Publication status and conformance class are saved as the selected strings from
			// pubState and coherence.
			modelHeader.setPublicationStatus(jComboBox_PublishStatus.getSelectedItem().toString());
			modelHeader.setCostUnit(jTextField_CostUnit.getText().trim());
			modelHeader.setPriorityUnit(jTextField_PriorityUnit.getText().trim());
			modelHeader.setDescription(jTextArea_ModelDescr.getText());
			modelHeader.setConformanceClass(jComboBox_Blocked.getSelectedItem().toString());
			// The edited header goes back on the model and the model back on the manager before
			// the dialog closes; the dialog is disposed only on this path.
			modelHandle.setModelHeader(modelHeader);
			Globals.getModelManager().setCurModel(modelHandle);
			dialog.dispose();
		}
	}

	/**
	 * Reverts which types and data the header holds to the snapshots taken at load. It first
	 * removes every entry listed in the tables, whether loaded or added during the session, then
	 * adds snapshot entries back, so types taken out by Remove or replaced by Modify return.
	 * General-field edits are never written.
	 */
	void jButton_Cancel_actionPerformed(ActionEvent e)
	{
		if(globalDataTypeModel.getRowCount()>0)
		{
			for(int row=0; row<globalDataTypeModel.getRowCount(); row++)
			{
				// Each row is resolved by name against the model, and the object the lookup
				// returns is what removeGlobalDataType takes out of the header.
				String selectedGlobalDataTypeName = globalDataTypeModel.getValueAt(row,0).toString();
				GlobalDataType selectedGlobalDataType = GlobalDataType.findDataTypeByName(modelHandle,selectedGlobalDataTypeName);
				modelHeader.removeGlobalDataType(selectedGlobalDataType);
			}
		}
		if(historyGlobalDataTypeList!=null)
		{
			for(int i=0; i<historyGlobalDataTypeList.size(); i++)
			{
				GlobalDataType globalDataType = (GlobalDataType)historyGlobalDataTypeList.get(i);
				// The contains test keeps the built-in and unlisted types, which stay in the
				// header throughout, from being added a second time.
				if(!modelHeader.getGlobalDataType().contains(globalDataType))
					modelHeader.addGlobalDataType(globalDataType);
			}
		}
		if(globalDataModel.getRowCount()>0)
		{
			for(int row=0; row<globalDataModel.getRowCount(); row++)
			{
				String selectedGlobalDataName = globalDataModel.getValueAt(row,0).toString();
				ModelGlobalData selectedGlobalData = ModelGlobalData.findGlobalDataByName(modelHandle,selectedGlobalDataName);
				modelHeader.removeModelGlobalData(selectedGlobalData);
			}
		}
		// No contains test is made for data: the loop above, together with earlier Remove clicks,
		// has taken every loaded entry out of the header, so each snapshot entry is added once.
		if(historyGlobalDataList!=null)
		{
			for(int j=0; j<historyGlobalDataList.size(); j++)
			{
				ModelGlobalData globalData = (ModelGlobalData)historyGlobalDataList.get(j);
				modelHeader.addModelGlobalData(globalData);
			}
		}
		// Closes without touching the general fields in the header, so edits on the general tab
		// are dropped.
		dialog.dispose();
	}
	/**
	 * Adds one variable (name, type) to the working table only; the header is untouched until the
	 * type is added or modified. A blank name does nothing, and an invalid name or one already in
	 * the table shows a message. The type column holds the combo's selected name.
	 */
	void jButton_AddDataType_actionPerformed(ActionEvent e)
	{
		if(jTextField_VariantName.getText().trim().length()>0)
		{
			if(PDCCommonUtil.isValidVariableName(jTextField_VariantName.getText().trim()))
			{
				if(!PDCCommonUtil.isContain(dataTypeModel,jTextField_VariantName.getText().trim()))
				{
					Object[] dataType =
					{
						jTextField_VariantName.getText().trim(),jComboBox_DataType.getSelectedItem()
					};
					dataTypeModel.addRow(dataType);
					// Only the name field is cleared; the type choice stays for the next variable.
					jTextField_VariantName.setText("");
				}
				else
				{
					JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.164")+jTextField_VariantName.getText()+
					     I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.183"),I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.184"),JOptionPane.INFORMATION_MESSAGE);
				}
			}
			else {
				JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.185"),I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.186"),JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
	/**
	 * Removes the selected variable from the working table only; with no selection nothing
	 * happens.
	 */
	void jButton_RemoveDataType_actionPerformed(ActionEvent e)
	{
		int selectedRow = jTable_DataType.getSelectedRow();
		if(selectedRow>=0)
		{
			dataTypeModel.removeRow(selectedRow);
		}
	}
	/**
	 * Adds a user type built from the editor. It needs a non-blank name and at least one variable
	 * row, otherwise it does nothing; an invalid name or one the model already uses shows a
	 * message and adds nothing. On success the type goes into the table, the variable-type combo
	 * and the header, and the editor is cleared.
	 */
	void jButton_AddGloblaDataType_actionPerformed(ActionEvent e)
	{
		if(jTextField_GlobalDataType.getText().trim().length()>0&&dataTypeModel.getRowCount()>0)
		{
			if(PDCCommonUtil.isValidVariableName(jTextField_GlobalDataType.getText().trim()))
			{
				// The new object is built before the name check, and its id, read just below, is
				// the one shown and stored; on a refused name the object is dropped.
				GlobalDataType newGlobalDataType = new GlobalDataType();
				if(!GlobalDataType.isNamehasUsed(modelHandle,jTextField_GlobalDataType.getText().trim())){
					jTextField_GlobalDataTypeId.setText(String.valueOf(newGlobalDataType.getId()));
					Object[] globalDataType =
					{
						jTextField_GlobalDataType.getText().trim(),jTextField_GlobalDataTypeId.getText().trim()
					};
					globalDataTypeModel.addRow(globalDataType);
					newGlobalDataType.setName(jTextField_GlobalDataType.getText().trim());
					newGlobalDataType.setDescription(jTextArea_GlobalDataTypeDescr.getText());
					// The new name becomes a variable-type choice, so later types can use this
					// type for their variables.
					jComboBox_DataType.addItem(jTextField_GlobalDataType.getText().trim());
					if(globalDataTypeModel.getRowCount()>0)
					{
						for(int i=0; i<dataTypeModel.getRowCount(); i++)
						{
							TypeDef newTypeDef = new TypeDef();
							newTypeDef.setVariableName(dataTypeModel.getValueAt(i,0).toString());
							// Each variable's type name is turned into that type's id, stored as
							// text: if the type named "int" has id 4, the base type is "4".
							// isBaseType sets the flag by name, so "int" gives true and a user
							// type name gives false.
							newTypeDef.setBaseType(String.valueOf(GlobalDataType.findDataTypeByName(modelHandle,dataTypeModel.getValueAt(i,1).toString()).getId()));
							if(isBaseType(dataTypeModel.getValueAt(i,1).toString())) newTypeDef.setIsBaseType(true);
							else newTypeDef.setIsBaseType(false);
							newGlobalDataType.addTypeDef(newTypeDef);
						}
					}
					modelHeader.addGlobalDataType(newGlobalDataType);
					jTextField_GlobalDataType.setText("");
					jTextField_GlobalDataTypeId.setText("");
					jTextField_VariantName.setText("");
					jTextArea_GlobalDataTypeDescr.setText("");
					// Rows are removed from the last index down so each removal leaves the indexes
					// still to visit unchanged; the other handlers empty the working table the
					// same way.
					for(int i=dataTypeModel.getRowCount()-1; i>-1; i--)
					{
						dataTypeModel.removeRow(i);
					}
				}
				else{
					JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.176")+jTextField_GlobalDataType.getText()+
					     I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.177"),I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.178"),JOptionPane.INFORMATION_MESSAGE);
				}
			}
			else{
				JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.179"),I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.180"),JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
	/**
	 * Removes the selected user type from the header, the table and the variable-type combo,
	 * unless isUsed reports it in use, in which case a message is shown and nothing changes. The
	 * data tab's combo catches up the next time that tab is selected.
	 */
	void jButton_RemoveGlobalDataType_actionPerformed(ActionEvent e)
	{
		int selectedRow = jTable_GlobalDataType.getSelectedRow();
		if(selectedRow>=0)
		{
			String selectedGlobalDataTypeName = globalDataTypeModel.getValueAt(selectedRow,0).toString();
			GlobalDataType selectedGlobalDataType = GlobalDataType.findDataTypeByName(modelHandle,selectedGlobalDataTypeName);
			if(!selectedGlobalDataType.isUsed())
			{
				// The name is read through the view row; the table has no row sorter set, so it is
				// the same name read from globalDataTypeModel above.
				modelHeader.remodeGlobalDataType(jTable_GlobalDataType.getValueAt(selectedRow,0).toString());
				globalDataTypeModel.removeRow(selectedRow);
				jComboBox_DataType.removeItem(selectedGlobalDataTypeName);
				jTextField_GlobalDataType.setText("");
				jTextField_GlobalDataTypeId.setText("");
				jTextField_VariantName.setText("");
				jTextArea_GlobalDataTypeDescr.setText("");
				for(int i=dataTypeModel.getRowCount()-1; i>-1; i--)
				{
					dataTypeModel.removeRow(i);
				}
			}
			else {
				JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.107")+selectedGlobalDataTypeName+
					     I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.181"),I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.182"),JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
	/**
	 * Adds a global data entry from the editor. Checks run in order: blank name (ignored), invalid
	 * name, name already used in the model, then a non-blank initial value against the selected
	 * type; each failure after the first shows a message and adds nothing. On success the row and
	 * the header entry are added and the editor is reset.
	 */
	void jButton_AddGlobalData_actionPerformed(ActionEvent e)
	{
		if(jTextField_GlobalDataName.getText().trim().length()>0)
		{
			if(PDCCommonUtil.isValidVariableName(jTextField_GlobalDataName.getText().trim()))
			{
				ModelGlobalData newGlobalData = new ModelGlobalData();
				if(!ModelGlobalData.isNamehasUsed(modelHandle, jTextField_GlobalDataName.getText().trim()))
				{
					// The new entry's id is shown before the initial value check, so a refused
					// value leaves that id visible in the field.
					jTextField_GlobalDataId.setText(String.valueOf(newGlobalData.getId()));
					if(jTextField_GlobalDataInitValue.getText().trim().length()>0)
					{
						// The type name comes from jComboBox_GlobalDataType, which is refilled
						// whenever the data tab is selected, so it holds a selection while this
						// tab's button is visible.
						if(!PDCCommonUtil.isValidGlobalDataInitValue(jTextField_GlobalDataInitValue.getText().trim(),jComboBox_GlobalDataType.getSelectedItem().toString()))
						{
							JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
								"com.garridex.calnero.process.processdefinitionclient.mainframe",
								"I18N.340"),I18NTools.getString(
									"com.garridex.calnero.process.processdefinitionclient.mainframe",
									"I18N.341"),JOptionPane.INFORMATION_MESSAGE);
							// Focus goes back to the value field, and the handler returns before
							// any row or header entry is created.
							jTextField_GlobalDataInitValue.setFocusable(true);
							jTextField_GlobalDataInitValue.requestFocus();
							return;
						}
						else newGlobalData.setInitValue(jTextField_GlobalDataInitValue.getText().trim());
					}
					Object[] globalData =
					{
						jTextField_GlobalDataName.getText().trim(),jTextField_GlobalDataId.getText().trim()
					};
					globalDataModel.addRow(globalData);
					newGlobalData.setId(newGlobalData.getId());
					newGlobalData.setName(jTextField_GlobalDataName.getText().trim());
					// The entry stores the selected type's id, not its name, found by name in the
					// model.
					newGlobalData.setDataTypeId(GlobalDataType.findDataTypeByName(modelHandle,jComboBox_GlobalDataType.getSelectedItem().toString()).getId());
					// A blank length leaves the entry's length unset; otherwise the text is parsed
					// with Integer.parseInt.
					if(jTextField_GlobalDataLength.getText().trim().length()>0)
					{
						newGlobalData.setDataLength(Integer.parseInt(jTextField_GlobalDataLength.getText().trim()));
					}
					newGlobalData.setDescription(jTextArea_GlobalDataDescr.getText());
					modelHeader.addModelGlobalData(newGlobalData);
					jTextField_GlobalDataName.setText("");
					jTextField_GlobalDataId.setText("");
					// Resetting to index 0 fires the type combo listener, which re-enables the
					// length and value fields for the first built-in type.
					jComboBox_GlobalDataType.setSelectedIndex(0);
					jTextField_GlobalDataLength.setText("");
					jTextField_GlobalDataInitValue.setText("");
					jTextArea_GlobalDataDescr.setText("");
				}
				else{
					JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.106")+jTextField_GlobalDataName.getText()+
					     I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.342"),I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.343"),JOptionPane.INFORMATION_MESSAGE);
				}
			}
			else{
				JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.344"),I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.345"),JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
	/**
	 * Removes the selected data entry from the header and the table and resets the editor, unless
	 * isUsed reports it in use, in which case only a message is shown.
	 */
	void jButton_RemoveGlobalData_actionPerformed(ActionEvent e)
	{
		int selectedRow = jTable_GlobalData.getSelectedRow();
		if(selectedRow>=0)
		{
			String selectedGlobalDataName = globalDataModel.getValueAt(selectedRow,0).toString();
			ModelGlobalData selectedGlobalData = ModelGlobalData.findGlobalDataByName(modelHandle,selectedGlobalDataName);
			if(!selectedGlobalData.isUsed())
			{
				modelHeader.removeModelGlobalData(jTable_GlobalData.getValueAt(selectedRow,0).toString());
				globalDataModel.removeRow(selectedRow);
				jTextField_GlobalDataName.setText("");
				jTextField_GlobalDataId.setText("");
				jComboBox_GlobalDataType.setSelectedIndex(0);
				jTextField_GlobalDataLength.setText("");
				jTextField_GlobalDataInitValue.setText("");
				jTextArea_GlobalDataDescr.setText("");
			}
			else {
				JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.87")+selectedGlobalDataName+
					     I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.346"),I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.347"),JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
	/**
	 * When the data tab (index 2) is selected, its type combo is rebuilt as a copy of
	 * jComboBox_DataType in the same order. The eight built-in names therefore stay at indexes 0
	 * to 7 with user types after them, which the index test in
	 * jComboBox_GlobalDataType_itemStateChanged relies on.
	 */
	void jTabbedPane1_stateChanged(ChangeEvent e)
	{
		int selectedPageIndex = jTabbedPane1.getSelectedIndex();
		if(selectedPageIndex == 2)
		{
			// Emptying and refilling fires the item listener; the first addItem selects index 0,
			// so the length and value fields end up enabled.
			jComboBox_GlobalDataType.removeAllItems();
			for(int j=0; j<jComboBox_DataType.getItemCount(); j++)
			{
				jComboBox_GlobalDataType.addItem(jComboBox_DataType.getItemAt(j));
			}
		}
	}
	/**
	 * Loads the clicked type into the editor and rebuilds the working variable table from its
	 * TypeDefs. Stored base types are id text, so each is parsed and looked up by id to show a
	 * name: "4" becomes the name of the type with id 4. A null TypeDef list leaves the working
	 * table as it was.
	 */
	void jTable_GlobalDataType_mousePressed(MouseEvent e)
	{
		int selectedRow = jTable_GlobalDataType.getSelectedRow();
		if(selectedRow>=0)
		{
			String selectedGlobalDataTypeName = globalDataTypeModel.getValueAt(selectedRow,0).toString();
			GlobalDataType selectGlobalDataType = GlobalDataType.findDataTypeByName(modelHandle,selectedGlobalDataTypeName);
			jTextField_GlobalDataType.setText(selectGlobalDataType.getName());
			jTextField_GlobalDataTypeId.setText(String.valueOf(selectGlobalDataType.getId()));
			jTextArea_GlobalDataTypeDescr.setText(selectGlobalDataType.getDescription());
			ArrayList baseDataType = selectGlobalDataType.getTypeDef();
			if(baseDataType!=null)
			{
				for(int i=dataTypeModel.getRowCount()-1; i>-1; i--)
				{
					dataTypeModel.removeRow(i);
				}
				for(int j=0; j<baseDataType.size(); j++)
				{
					TypeDef typeDef = (TypeDef)baseDataType.get(j);
					Object[] dataType =
					{
						typeDef.getVariableName(),GlobalDataType.findDataTypeById(modelHandle,Integer.parseInt(typeDef.getBaseType())).getName()
					};
					dataTypeModel.addRow(dataType);
				}
			}
		}
	}
	/**
	 * Loads the clicked data entry into the editor. The type combo is set before the value text,
	 * so when the listener clears and disables fields for a user type, the loaded value is written
	 * afterwards and kept; the length field is not filled here.
	 */
	void jTable_GlobalData_mousePressed(MouseEvent e)
	{
		int selectedRow = jTable_GlobalData.getSelectedRow();
		if(selectedRow>=0)
		{
			String selectedGlobalDataName = jTable_GlobalData.getValueAt(selectedRow,0).toString();
			ModelGlobalData selectGlobalData = ModelGlobalData.findGlobalDataByName(modelHandle,selectedGlobalDataName);
			jTextField_GlobalDataName.setText(selectGlobalData.getName());
			jTextField_GlobalDataId.setText(String.valueOf(selectGlobalData.getId()));
			jComboBox_GlobalDataType.setSelectedItem(GlobalDataType.findDataTypeById(modelHandle,selectGlobalData.getDataTypeId()).getName());
			jTextField_GlobalDataInitValue.setText(selectGlobalData.getInitValue());
			jTextArea_GlobalDataDescr.setText(selectGlobalData.getDescription());
		}
	}
	/**
	 * Copies the clicked variable back into the name field and type combo. A later Add does not
	 * update this row; it makes a new one and refuses a name already in the table.
	 */
	void jTable_DataType_mousePressed(MouseEvent e)
	{
		int selectedRow = jTable_DataType.getSelectedRow();
		if(selectedRow>=0)
		{
			jTextField_VariantName.setText(jTable_DataType.getValueAt(selectedRow,0).toString());
			jComboBox_DataType.setSelectedItem(jTable_DataType.getValueAt(selectedRow,1));
		}
	}
	/**
	 * Indexes 0 to 7 are the built-in types, as jTabbedPane1_stateChanged keeps them first. A user
	 * type clears and disables length and initial value; a built-in type, or index -1 while the
	 * combo is emptied, enables both and makes length editable. One change calls this for both the
	 * deselected and the selected event, and both read the current selection, so the result is the
	 * same.
	 */
	void jComboBox_GlobalDataType_itemStateChanged(ItemEvent e)
	{
		if(jComboBox_GlobalDataType.getSelectedIndex()>7)
		{
			jTextField_GlobalDataLength.setText("");
			jTextField_GlobalDataInitValue.setText("");
			jTextField_GlobalDataLength.setEnabled(false);
			jTextField_GlobalDataInitValue.setEnabled(false);
		}
		else
		{
			jTextField_GlobalDataLength.setEnabled(true);
			jTextField_GlobalDataLength.setEditable(true);
			jTextField_GlobalDataInitValue.setEnabled(true);
		}
	}
	/**
	 * Wraps the panel in a modal dialog of 550 by 500 pixels centred on the screen, and blocks in
	 * show until OK or Cancel disposes it.
	 */
	public void showDialog(java.awt.Component parent)
	{
		// The owner is parent if it is a Frame, otherwise its nearest Frame ancestor; with none,
		// JDialog receives a null owner and Swing uses its shared hidden owner frame.
		Frame frame =
			parent instanceof Frame
				? (Frame) parent
				: (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
		dialog = new JDialog(frame, title, true);
		Container contentPane = dialog.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(this, BorderLayout.CENTER);
		dialog.setSize(550,500);
		// Centring uses the screen size: on a 1920 by 1080 screen the dialog's corner lands at
		// (685, 290).
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		dialog.setLocation(
			(d.width - dialog.getSize().width) / 2,
			(d.height - dialog.getSize().height) / 2);
		try
		{
			// setLookAndFeel changes the look and feel for the whole application, not only this
			// dialog; updateComponentTreeUI then applies it to the dialog's components. A failure
			// is printed and the dialog opens with the current look.
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
			SwingUtilities.updateComponentTreeUI(dialog);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		dialog.show();
	}
	/**
	 * Clears the data editor without touching the table or the header; selecting index 0
	 * re-enables length and value through the combo listener.
	 */
	void jButton_ClearGlobalData_actionPerformed(ActionEvent e)
	{
		jTextField_GlobalDataName.setText("");
		jTextField_GlobalDataId.setText("");
		jComboBox_GlobalDataType.setSelectedIndex(0);
		jTextField_GlobalDataLength.setText("");
		jTextField_GlobalDataInitValue.setText("");
		jTextArea_GlobalDataDescr.setText("");
	}
	/**
	 * Clears the type editor and the working variable table; the header and the type table are
	 * unchanged.
	 */
	void jButton_ClearGlobalDataType_actionPerformed(ActionEvent e)
	{
		jTextField_GlobalDataType.setText("");
		jTextField_GlobalDataTypeId.setText("");
		jTextField_VariantName.setText("");
		jTextArea_GlobalDataTypeDescr.setText("");
		for(int i=dataTypeModel.getRowCount()-1; i>-1; i--)
		{
			dataTypeModel.removeRow(i);
		}
	}
	/**
	 * Asks for a new model name through ModifyNameDlg and applies it to the name field. For a
	 * newly created model only the field changes; otherwise a RENAMEMODEL command goes to the
	 * server first and the field changes only if it succeeds. The header name itself is written
	 * later by OK.
	 */
	void jButton_ModifyModelName_actionPerformed(ActionEvent e)
	{
		ModifyNameDlg modifyDlg = new ModifyNameDlg(Globals.getMainFrame(), I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.348"), true);
		modifyDlg.setSize(310, 130);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		modifyDlg.setLocation((d.width - modifyDlg.getSize().width) / 2,(d.height - modifyDlg.getSize().height) / 2);
        modifyDlg.setModal(true);
		modifyDlg.setModifyTip(true);
		modifyDlg.setOldName(modelName);
		modifyDlg.show();
        // A null name from the dialog, or one equal to processName, leaves everything unchanged.
        if(modifyDlg.getModifyName()!=null)
		{
			if(!modifyDlg.getModifyName().equals(processName))
			{
				if(modelHandle.isNewCreated()) jTextField_ModelName.setText(modifyDlg.getModifyName());
                else
				{
					try
					{
						HashMap command = new HashMap();
						command.put("COMMAND","RENAMEMODEL");
						command.put("userID", Globals.getUserId());
						// Names are sent as "model|process" pairs: renaming model A of process P
						// to B sends oldName "A|P" and newName "B|P".
						command.put("oldName",modelName+"|"+processName);
						command.put("newName",modifyDlg.getModifyName()+"|"+processName);
						conn.postData(command);
						conn.executeCommand();
						PDSReturnObject result = (PDSReturnObject)conn.getHttpResponse().getTheObject();
						if(result.isSuccess())
						{
							jTextField_ModelName.setText(modifyDlg.getModifyName());
							// A successful server rename marks the model changed, since the field
							// text now differs from what was loaded.
							modelHandle.setChanged(true);
						}
						else {
							// On failure the result is read as a PDSErrorMessage, and the object
							// nextObject returns supplies the text shown to the user.
							PDSErrorMessage error = (PDSErrorMessage)((PDSErrorMessage)result).nextObject();
							JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
								"com.garridex.calnero.process.processdefinitionclient.mainframe",
								"I18N.349")+"\n"+error.getErrorMessage(),I18NTools.getString(
									"com.garridex.calnero.process.processdefinitionclient.mainframe",
									"I18N.350"),JOptionPane.ERROR_MESSAGE);
							System.out.println(error.getErrorMessage());
						}
					}
					catch(Exception ex)
					{
						// Any exception in the exchange is printed, and the name field keeps its
						// old text.
						System.out.println(ex.getMessage());
					}
				}
			}
		}
	}
	/**
	 * Linear search of the eight baseType names with exact, case-sensitive equals; the type Add
	 * and Modify handlers use it to set each TypeDef's built-in flag.
	 */
	private boolean isBaseType(String myDataType)
	{
		for(int i=0; i<baseType.length; i++)
		{
			if(myDataType.equals(baseType[i])) return true;
		}
		return false;
	}
	/**
	 * Updates the selected data entry in place with the initial value, description and type from
	 * the editor. Renaming is refused: if the name field differs from the selected row's name, a
	 * message is shown and nothing changes. The table row stays as it is, since name and id do not
	 * change, and the length field is not saved.
	 */
	void jButton_ModifyGlobalData_actionPerformed(ActionEvent e)
	{
		int selectedRow = jTable_GlobalData.getSelectedRow();
		if(selectedRow<0) return;
		String selectedGlobalDataName = globalDataModel.getValueAt(selectedRow,0).toString();
		if(!jTextField_GlobalDataName.getText().trim().equals(selectedGlobalDataName))
		{
			JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.mainframe",
				"I18N.351"),I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.351"),JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if(selectedRow>=0)
		{
			ModelGlobalData selectedGlobalData = ModelGlobalData.findGlobalDataByName(modelHandle,selectedGlobalDataName);
			// The initial value is checked even when blank, whereas Add skips the check for a
			// blank value; the outcome for a blank value depends on PDCCommonUtil.
			if(!PDCCommonUtil.isValidGlobalDataInitValue(jTextField_GlobalDataInitValue.getText().trim(),jComboBox_GlobalDataType.getSelectedItem().toString()))
			{
				JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.340"),I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.341"),JOptionPane.INFORMATION_MESSAGE);
				jTextField_GlobalDataInitValue.setFocusable(true);
				jTextField_GlobalDataInitValue.requestFocus();
				return;
			}
			// The name check runs after the value check, on a name already known to equal the
			// selected row's name.
			if(!PDCCommonUtil.isValidVariableName(jTextField_GlobalDataName.getText().trim()))
			{
				JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.352"),I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.353"),JOptionPane.INFORMATION_MESSAGE);
				jTextField_GlobalDataName.setFocusable(true);
				jTextField_GlobalDataName.requestFocus();
				return;
			}
			// The value is saved untrimmed here, while Add saves it trimmed.
			selectedGlobalData.setInitValue(jTextField_GlobalDataInitValue.getText());
			selectedGlobalData.setDescription(jTextArea_GlobalDataDescr.getText());
			selectedGlobalData.setDataTypeId(GlobalDataType.findDataTypeByName(modelHandle,jComboBox_GlobalDataType.getSelectedItem().toString()).getId());
		}
	}
  /**
   * Modifies a type by replacement. The old type is removed from the header and the combos, then a
   * new object with a new id is built from the fields and added. The table row keeps its position.
   * A type in use is not modified, as objects that refer to its id would be left dangling.
   */
  void jButton_ModifyGlobalDataType_actionPerformed(ActionEvent e)
  {
    int row = jTable_GlobalDataType.getSelectedRow();
    // No selection (-1) or a row outside the table returns at once.
    if(row<0 || row>=jTable_GlobalDataType.getRowCount()) return;
		String selectedGlobalDataTypeName = globalDataTypeModel.getValueAt(row,0).toString();
		// The in-use test runs on the current name before any other check, so a type in use is
		// refused even when the editor holds a valid new name.
		if(GlobalDataType.findDataTypeByName(modelHandle,selectedGlobalDataTypeName).isUsed())
		{
			JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.107")+selectedGlobalDataTypeName+
				     I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.181"),I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.182"),JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The name lookup runs only when the name changed, so keeping the type's own name is not
		// reported as taken.
		if(!jTextField_GlobalDataType.getText().trim().equals(selectedGlobalDataTypeName)
			&& GlobalDataType.isNamehasUsed(modelHandle,jTextField_GlobalDataType.getText().trim()))
		{
			JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.176")+jTextField_GlobalDataType.getText()+
				     I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.177"),I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.178"),JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// As with Add, nothing happens without a name and at least one variable row, and a new name
		// that another type already has is refused.
		if(jTextField_GlobalDataType.getText().trim().length()>0&&dataTypeModel.getRowCount()>0)
		{
			if(PDCCommonUtil.isValidVariableName(jTextField_GlobalDataType.getText().trim()))
			{
				GlobalDataType newGlobalDataType = new GlobalDataType();
				// The id field shows the new object's id while the replacement row is built, and
				// is cleared afterwards.
				jTextField_GlobalDataTypeId.setText(String.valueOf(newGlobalDataType.getId()));
				Object[] globalDataType =
				{
					jTextField_GlobalDataType.getText().trim(),jTextField_GlobalDataTypeId.getText().trim()
				};
				// The name is read through the view row, which matches selectedGlobalDataTypeName
				// because the table has no row sorter; the combo loses the old name before the new
				// one is appended.
				modelHeader.remodeGlobalDataType(jTable_GlobalDataType.getValueAt(row,0).toString());
				globalDataTypeModel.removeRow(row);
				jComboBox_DataType.removeItem(selectedGlobalDataTypeName);
				globalDataTypeModel.insertRow(row,globalDataType);
				newGlobalDataType.setName(jTextField_GlobalDataType.getText().trim());
				newGlobalDataType.setDescription(jTextArea_GlobalDataTypeDescr.getText());
				// The new name is appended at the end of the variable-type combo, so it stays
				// after the built-in names at index 8 or above.
				jComboBox_DataType.addItem(jTextField_GlobalDataType.getText().trim());
				if(globalDataTypeModel.getRowCount()>0)
				{
					for(int i=0; i<dataTypeModel.getRowCount(); i++)
					{
						TypeDef newTypeDef = new TypeDef();
						newTypeDef.setVariableName(dataTypeModel.getValueAt(i,0).toString());
						// Variables become TypeDefs the same way as in Add: the type name turns
						// into that type's id text, and isBaseType sets the built-in flag.
						newTypeDef.setBaseType(String.valueOf(GlobalDataType.findDataTypeByName(modelHandle,dataTypeModel.getValueAt(i,1).toString()).getId()));
						if(isBaseType(dataTypeModel.getValueAt(i,1).toString())) newTypeDef.setIsBaseType(true);
						else newTypeDef.setIsBaseType(false);
						newGlobalDataType.addTypeDef(newTypeDef);
					}
				}
				modelHeader.addGlobalDataType(newGlobalDataType);
				jTextField_GlobalDataType.setText("");
				jTextField_GlobalDataTypeId.setText("");
				jTextField_VariantName.setText("");
				jTextArea_GlobalDataTypeDescr.setText("");
				for(int i=dataTypeModel.getRowCount()-1; i>-1; i--)
				{
					dataTypeModel.removeRow(i);
				}
			}
			else{
				JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.179"),I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.180"),JOptionPane.INFORMATION_MESSAGE);
			}
		}
  }
	/**
	 * Asks the server for the process list of kind 0 and then of kind 1, and returns true at the
	 * first entry whose text equals sName exactly. A null result for a kind skips that kind; false
	 * means neither list had an exact match.
	 */
	private boolean isFilenameExist(String sName)
	{
		fileProperty = (PDSProcessListInfo)GetProcessDefList(0);
		if(fileProperty != null)
		{
			// Each entry from getProcessPrivilege is compared through toString with case-sensitive
			// equals, so "Order" and "order" count as different names.
			filenameArray = fileProperty.getProcessPrivilege();
			for(int i = 0; i < filenameArray.length; i++)
			{
				if(filenameArray[i].toString().equals(sName)) return true;
			}
		}
		fileProperty = (PDSProcessListInfo)GetProcessDefList(1);
		if(fileProperty != null)
		{
			filenameArray = fileProperty.getProcessPrivilege();
			for(int i = 0; i < filenameArray.length; i++)
			{
				if(filenameArray[i].toString().equals(sName)) return true;
			}
		}
		return false;
	}
	/**
	 * Sends one OPENPROCESSLIST request for the given list kind. A successful result is returned;
	 * an unsuccessful one prints its error message and returns null. On an exception the trace is
	 * printed and retObject is returned, which is still null if the response was never read.
	 */
	private PDSReturnObject GetProcessDefList(int dir)
	{
		// The kind goes into the request as text: 0 becomes "0" and 1 becomes "1".
		String strDirKind = new Integer(dir).toString();
		HashMap hm = new HashMap();
		hm.put("COMMAND","OPENPROCESSLIST");
		hm.put("kind",strDirKind);
		hm.put("userID", Globals.getUserId());
		PDSReturnObject retObject = null;
		try
		{
			// Each request uses a new local connection, separate from the conn field.
			ServletConnection conn = new ServletConnection();
			conn.postData(hm);
			conn.executeCommand();
			retObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();
			if(retObject.isSuccess())
			{
				return retObject;
			}
			else
			{
				System.out.println(((PDSErrorMessage)retObject).getErrorMessage());
				return null;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return retObject;
		}
	}

}
