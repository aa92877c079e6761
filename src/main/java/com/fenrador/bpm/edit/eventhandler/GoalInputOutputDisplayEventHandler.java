/*
 * Builds and shows a modal, two-tab dialog that lists the input and output arguments of the goal
 * whose id is in InformationSearch.goalid. Each action event rebuilds the input tab, loads the
 * goal through GoalDAO, splits its comma-separated data id string, and looks each id up with
 * ModelGlobalDataDAO to make a table row of name, type name and description;
 * constructOutputTabPage then does the same for the outputs. The widgets, table models and row
 * vectors sit in public static fields, so the listeners attached here and the static
 * disableEdit/enableEdit can reach whichever instances were built last. When
 * Globals.getDisplayModeType() returns 1, the fields are made non-editable and the buttons
 * disabled.
 */
package com.fenrador.bpm.edit.eventhandler;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ProcessDefApplet;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.fenrador.bpm.InformationSearch;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import powerx.daoImpl.GoalDAO;
import powerx.kbentity.Goal;
import powerx.util.Util;

public class GoalInputOutputDisplayEventHandler implements ActionListener
{
	/**
	 * Created once per handler instance and reused on every opening; the third constructor
	 * argument makes it modal.
	 */
	JDialog dialog = new JDialog(ProcessDefApplet.frame, I18NTools
			.getString("com.fenrador.bpm", "I18N.112"), true);
	private JLabel argNameLabel = new JLabel(I18NTools.getString(
			"com.garridex.calnero.powerprocess."
					+ "processdefinitionclient.mainframe",
			"I18N.powerprocess.36"));
	private JLabel argTypeLabel = new JLabel(I18NTools.getString(
			"com.garridex.calnero.powerprocess."
					+ "processdefinitionclient.mainframe",
			"I18N.powerprocess.37"));
	private JLabel descriptionLabel = new JLabel(I18NTools.getString(
			"com.garridex.calnero.powerprocess."
					+ "processdefinitionclient.mainframe",
			"I18N.powerprocess.19"));

	private JLabel outputArgNameLabel = new JLabel(I18NTools.getString(
			"com.garridex.calnero.powerprocess."
					+ "processdefinitionclient.mainframe",
			"I18N.powerprocess.36"));
	private JLabel outputArgTypeLabel = new JLabel(I18NTools.getString(
			"com.garridex.calnero.powerprocess."
					+ "processdefinitionclient.mainframe",
			"I18N.powerprocess.37"));
	private JLabel outputDescriptionLabel = new JLabel(I18NTools.getString(
			"com.garridex.calnero.powerprocess."
					+ "processdefinitionclient.mainframe",
			"I18N.powerprocess.19"));
	/**
	 * Empty label placed in column 0 beside the button panel and the table, leaving that grid cell
	 * blank.
	 */
	private JLabel buttonLabel = new JLabel();

	/**
	 * Static and replaced on each opening, so outside code always sees the field of the dialog
	 * built most recently.
	 */
	public static JTextField argNameText;

	public static JComboBox argTypeComboBox;

	public static JComboBox outputArgTypeComboBox;

	public static JTextArea descriptionTextArea;

	public static Vector data;// 输入参数列表中的数据
	/**
	 * Header vector shared by the input and output tables; it is filled only once, guarded by
	 * flag.
	 */
	public static Vector columnNames = new Vector();
	public static JTable table = null;
	public static DefaultTableModel defaultModel = null;

	public static JTextField outputArgNameText;

	public static JTextArea outputArgDescriptionTextArea;

	public static Vector outputTableData;// 输出参数列表中的数据
	public static JTable outputTable = null;
	public static DefaultTableModel outputDefaultModel = null;

	/**
	 * Stays 0 until the three column headers are added, then becomes 1 for the rest of the run, so
	 * reopening the dialog does not append three more headers each time.
	 */
	public static int flag = 0;

	/**
	 * These initial buttons exist from class load; actionPerformed replaces them with new
	 * instances that have other labels, so disableEdit and enableEdit act on the latest set.
	 */
	public static JButton add_input = new JButton(I18NTools.getString(
			"com.fenrador.bpm", "I18N.47")), delete_input = new JButton(
			I18NTools.getString("com.fenrador.bpm", "I18N.48")), clear_input = new JButton(
			I18NTools.getString("com.fenrador.bpm", "I18N.2"));

	public static JButton add_output = new JButton(I18NTools.getString(
			"com.fenrador.bpm", "I18N.47")), delete_output = new JButton(
			I18NTools.getString("com.fenrador.bpm", "I18N.48")), clear_output = new JButton(
			I18NTools.getString("com.fenrador.bpm", "I18N.2"));

	public void actionPerformed(ActionEvent e)
	{
		// A new row vector on each event keeps rows from an earlier opening out of the new table.
		data = new Vector();

		argNameText = new JTextField(45);
		// Display mode 1 puts the dialog in view-only form: the name field can't be edited and,
		// further down, the buttons are disabled.
		if (Globals.getDisplayModeType() == 1)
		{
			argNameText.setEditable(false);
		}

		descriptionTextArea = new JTextArea(5, 45);
		Container dialogPane = dialog.getContentPane();

		// 对于输入参数来说：
		JPanel inputPanel = new JPanel();

		// 对于输出参数来说：
		JPanel outputPanel = new JPanel();

		// Tabs go along the left edge: the input panel is first, the output panel second.
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.LEFT);
		tabbedPane.addTab(I18NTools.getString(
				"com.garridex.calnero.powerprocess."
						+ "processdefinitionclient.mainframe",
				"I18N.powerprocess.34"), inputPanel);
		tabbedPane.addTab(I18NTools.getString(
				"com.garridex.calnero.powerprocess."
						+ "processdefinitionclient.mainframe",
				"I18N.powerprocess.35"), outputPanel);

		// Must run before the combo box is added to the grid below, because it creates
		// argTypeComboBox.
		constructInputTypeComboBox();
		inputPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(2, 2, 2, 2);

		// Grid layout: column 0 holds labels, column 1 holds the fields, rows 1 to 5 from top to
		// bottom.
		constraints.gridx = 0;
		constraints.gridy = 1;
		inputPanel.add(argNameLabel, constraints);
		constraints.gridx = 1;
		inputPanel.add(argNameText, constraints);

		constraints.gridx = 0;
		constraints.gridy = 2;
		inputPanel.add(argTypeLabel, constraints);
		constraints.gridx = 1;
		inputPanel.add(argTypeComboBox, constraints);

		constraints.gridx = 0;
		constraints.gridy = 3;
		inputPanel.add(descriptionLabel, constraints);
		constraints.gridx = 1;
		inputPanel.add(new JScrollPane(descriptionTextArea), constraints);

		JPanel buttonPanel = new JPanel();
		// New buttons on every opening, each given its own new listener below, so listeners do not
		// stack on one button across openings.
		add_input = new JButton(I18NTools.getString(
				"com.garridex.calnero.powerprocess."
						+ "processdefinitionclient.mainframe",
				"I18N.powerprocess.38"));
		delete_input = new JButton(I18NTools.getString(
				"com.garridex.calnero.powerprocess."
						+ "processdefinitionclient.mainframe",
				"I18N.powerprocess.39"));
		clear_input = new JButton(I18NTools.getString(
				"com.garridex.calnero.powerprocess."
						+ "processdefinitionclient.mainframe",
				"I18N.powerprocess.28"));
		
		if (Globals.getDisplayModeType() == 1)
		{
			add_input.setEnabled(false);
			delete_input.setEnabled(false);
			clear_input.setEnabled(false);
		}

		buttonPanel.add(add_input);
		buttonPanel.add(delete_input);
		buttonPanel.add(clear_input);
		add_input
				.addActionListener(new GoalInputDisplayButtonEventHandler());
		delete_input
				.addActionListener(new GoalInputDisplayButtonEventHandler());
		clear_input
				.addActionListener(new GoalInputDisplayButtonEventHandler());

		constraints.gridx = 0;
		constraints.gridy = 4;
		inputPanel.add(buttonLabel, constraints);
		constraints.gridx = 1;
		inputPanel.add(buttonPanel, constraints);

		try
		{
			// Remote lookup; a null goal or a remote failure throws into the catch below, and the
			// dialog is then not shown.
			GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
			Goal goal = goalDAO.getById(InformationSearch.goalid);
			System.out.println("======================================"
					+ InformationSearch.goalid);

			// Expected to hold data ids joined by commas, e.g. "3,7" gives two rows, one for id 3
			// and one for id 7.
			String inarg = (goal.getInputDataUris());
			System.out.println(I18NTools.getString("com.fenrador.bpm", "I18N.113")
					+ inarg);
			// Runs only on the first opening in a run; afterwards the headers are already in the
			// shared vector.
			if (flag == 0)
			{
				columnNames.add(I18NTools.getString(
						"com.garridex.calnero.powerprocess."
								+ "processdefinitionclient.mainframe",
						"I18N.powerprocess.36"));
				columnNames.add(I18NTools.getString(
						"com.garridex.calnero.powerprocess."
								+ "processdefinitionclient.mainframe",
						"I18N.powerprocess.37"));
				columnNames.add(I18NTools.getString(
						"com.garridex.calnero.powerprocess."
								+ "processdefinitionclient.mainframe",
						"I18N.powerprocess.19"));
				flag = 1;
			}
			// The model keeps the data vector itself, so rows added to data further down show up
			// in this table without going through the model.
			defaultModel = new DefaultTableModel(data, columnNames);
			table = new JTable(defaultModel);
			table.setPreferredScrollableViewportSize(new Dimension(260, 100));
			JScrollPane scrollPane = new JScrollPane(table);
			table.revalidate();

			// A null or empty string leaves the table with no rows; each piece of a non-empty
			// string must parse as an int, or parseInt throws and the dialog is not shown.
			if (inarg != null && !inarg.equals(""))
			{
				String[] inargs = inarg.split(",");
				ModelGlobalDataDAO modelGlobalDataDAO = new ModelGlobalDataDAO(
						Util.rmiAddress);
				for (int i = 0; i < inargs.length; i++)
				{
					ModelGlobalData modelGlobalData = modelGlobalDataDAO.getById(Integer
							.parseInt(inargs[i]));
					Vector newRow = new Vector();
					newRow.add(modelGlobalData.getName());
					// The numeric type id becomes a name, e.g. 2 becomes "int".
					newRow.add(getDataType(modelGlobalData.getDataTypeId()));
					newRow.add(modelGlobalData.getDescription());
					data.add(newRow);
					// Revalidates after each row so the table layout takes the rows that were put
					// straight into data.
					table.revalidate();
				}
			}

			constraints.gridx = 0;
			constraints.gridy = 5;
			inputPanel.add(buttonLabel, constraints);
			constraints.gridx = 1;
			inputPanel.add(scrollPane, constraints);

			// Called only after the input tab is fully built; if the input part throws, the output
			// tab and the dialog are skipped.
			constructOutputTabPage(outputPanel);
			// The dialog is reused, so its old tabbed pane is removed before the new one is added;
			// without this, content from earlier openings would remain.
			dialogPane.removeAll();
			dialogPane.validate();
			dialogPane.add(tabbedPane);
			dialog.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					dialog.dispose();
				}
			});
			// Fixed placement at x 200, y 150 with a size of 600 by 500, set on each opening.
			Rectangle rectangle = new Rectangle(200, 150, 600, 500);
			dialog.setBounds(rectangle);
			// On a modal dialog this call blocks the event handler until the user closes the
			// dialog.
			dialog.show();
		}
		catch (java.lang.Exception f)
		{
			// Any failure above only prints a stack trace; nothing is reported to the user.
			f.printStackTrace();
		}
	}

	/**
	 * Fills the given panel with the output-argument layout, using the same grid as the input tab,
	 * and sets the static output widgets and model.
	 */
	private void constructOutputTabPage(Container ouputPanel)
	{
		outputArgNameText = new JTextField(45);
		if(Globals.getDisplayModeType() == 1)
		{
			outputArgNameText.setEditable(false);
		}
		// A new vector on each call, for the same reason as the input rows.
		outputTableData = new Vector();
		outputArgDescriptionTextArea = new JTextArea(5, 45);
		if(Globals.getDisplayModeType() == 1)
		{
			outputArgDescriptionTextArea.setEditable(false);
		}

		// Creates outputArgTypeComboBox, which must exist before it is added in row 2.
		constructOutputTypeComboBox();
		ouputPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(2, 2, 2, 2);

		constraints.gridx = 0;
		constraints.gridy = 1;
		ouputPanel.add(outputArgNameLabel, constraints);
		constraints.gridx = 1;
		ouputPanel.add(outputArgNameText, constraints);

		constraints.gridx = 0;
		constraints.gridy = 2;
		ouputPanel.add(outputArgTypeLabel, constraints);
		constraints.gridx = 1;
		ouputPanel.add(outputArgTypeComboBox, constraints);

		constraints.gridx = 0;
		constraints.gridy = 3;
		ouputPanel.add(outputDescriptionLabel, constraints);
		constraints.gridx = 1;
		ouputPanel.add(new JScrollPane(outputArgDescriptionTextArea),
				constraints);

		JPanel buttonPanel = new JPanel();
		add_output = new JButton(I18NTools.getString(
				"com.garridex.calnero.powerprocess."
						+ "processdefinitionclient.mainframe",
				"I18N.powerprocess.38"));
		delete_output = new JButton(I18NTools.getString(
				"com.garridex.calnero.powerprocess."
						+ "processdefinitionclient.mainframe",
				"I18N.powerprocess.39"));
		clear_output = new JButton(I18NTools.getString(
				"com.garridex.calnero.powerprocess."
						+ "processdefinitionclient.mainframe",
				"I18N.powerprocess.28"));
		if (Globals.getDisplayModeType() == 1)
		{
			add_output.setEnabled(false);
			delete_output.setEnabled(false);
			clear_output.setEnabled(false);
		}
		buttonPanel.add(add_output);
		buttonPanel.add(delete_output);
		buttonPanel.add(clear_output);

		add_output
				.addActionListener(new GoalOutputDisplayButtonEventHandler());
		delete_output
				.addActionListener(new GoalOutputDisplayButtonEventHandler());
		clear_output
				.addActionListener(new GoalOutputDisplayButtonEventHandler());

		constraints.gridx = 0;
		constraints.gridy = 4;
		ouputPanel.add(buttonLabel, constraints);
		constraints.gridx = 1;
		ouputPanel.add(buttonPanel, constraints);

		try
		{
			// The goal is fetched a second time rather than passed in from actionPerformed.
			GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
			Goal goal = goalDAO.getById(InformationSearch.goalid);

			String outarg = (goal.getOutputDataUris());
			System.out.println(I18NTools.getString("com.fenrador.bpm", "I18N.114")
					+ outarg);
			// In the shown call order flag is already 1 here, so this branch is skipped and the
			// output table uses the headers added for the input table.
			if (flag == 0)
			{
				columnNames.add(I18NTools.getString(
						"com.garridex.calnero.powerprocess."
								+ "processdefinitionclient.mainframe",
						"I18N.powerprocess.36"));
				columnNames.add(I18NTools.getString(
						"com.garridex.calnero.powerprocess."
								+ "processdefinitionclient.mainframe",
						"I18N.powerprocess.37"));
				columnNames.add(I18NTools.getString(
						"com.garridex.calnero.powerprocess."
								+ "processdefinitionclient.mainframe",
						"I18N.powerprocess.19"));
				flag = 1;
			}
			// Shares columnNames with the input table; both tables show the same three headers.
			outputDefaultModel = new DefaultTableModel(outputTableData,
					columnNames);
			outputTable = new JTable(outputDefaultModel);
			outputTable.setPreferredScrollableViewportSize(new Dimension(260,
					100));
			JScrollPane scrollPane = new JScrollPane(outputTable);
			outputTable.revalidate();

			// Trims before testing, so a whitespace-only string also leaves the output table
			// empty.
			if (outarg != null && !outarg.trim().equals(""))
			{
				String[] outargs = outarg.split(",");
				ModelGlobalDataDAO modelGlobalDataDAO = new ModelGlobalDataDAO(
						Util.rmiAddress);
				for (int i = 0; i < outargs.length; i++)
				{
					ModelGlobalData modelGlobalData = modelGlobalDataDAO.getById(Integer
							.parseInt(outargs[i]));
					Vector newRow = new Vector();
					newRow.add(modelGlobalData.getName());
					newRow.add(getDataType(modelGlobalData.getDataTypeId()));
					newRow.add(modelGlobalData.getDescription());
					outputTableData.add(newRow);
					// Same direct row add as the input table, followed by a revalidate.
					outputTable.revalidate();
				}
			}
			constraints.gridx = 0;
			constraints.gridy = 5;
			ouputPanel.add(buttonLabel, constraints);
			constraints.gridx = 1;
			ouputPanel.add(scrollPane, constraints);
		}
		catch (Exception e)
		{
			// The exception is caught here, so actionPerformed still shows the dialog, with the
			// output tab possibly only partly built.
			e.printStackTrace();
		}
	}

	private void constructInputTypeComboBox()
	{// 输入参数类型
		// Each combo box gets its own new vector, so the two boxes do not share a list.
		Vector argsTypeVector = constructArgsTypeVector();
		argTypeComboBox = new JComboBox(argsTypeVector);
		if(Globals.getDisplayModeType() == 1)
		{
			argTypeComboBox.setEnabled(false);
		}
		// Attaches a new item listener to the new combo box on every opening.
		argTypeComboBox
				.addItemListener(new GoalInputDisplayButtonEventHandler());
	}

	private void constructOutputTypeComboBox()
	{// 输出参数类型
		Vector argsTypeVector = constructArgsTypeVector();
		outputArgTypeComboBox = new JComboBox(argsTypeVector);
		if (Globals.getDisplayModeType() == 1)
		{
			outputArgTypeComboBox.setEnabled(false);
		}
		// Output counterpart: the same type list, disabled in display mode 1.
		outputArgTypeComboBox
				.addItemListener(new GoalOutputDisplayButtonEventHandler());
	}

	/**
	 * Index 0 is a blank entry; indices 1 to 8 match the type ids handled by getDataType, e.g.
	 * index 4 and type id 4 both give "String".
	 */
	private Vector constructArgsTypeVector()
	{
		Vector v = new Vector();
		v.add("                                      ");
		v.add("short");
		v.add("int");
		v.add("long");
		v.add("String");
		v.add("char");
		v.add("float");
		v.add("double");
		v.add("boolean");
		return v;
	}

	/**
	 * Maps type ids 1 to 8 to type names in the same order as the combo list; 0, negative values
	 * and values above 8 fall through to the last branch.
	 */
	private String getDataType(int typeid)
	{
		if (typeid == 1)
			return "short";
		else if (typeid == 2)
			return "int";
		else if (typeid == 3)
			return "long";
		else if (typeid == 4)
			return "String";
		else if (typeid == 5)
			return "char";
		else if (typeid == 6)
			return "float";
		else if (typeid == 7)
			return "double";
		else if (typeid == 8)
			return "boolean";
		else
			return "unknow";
	}

	/**
	 * The text fields and combo boxes stay null until the first dialog is built, hence the null
	 * checks; only widgets that already exist are changed.
	 */
	public static void disableEdit()
	{
		// The input description area is included here, although actionPerformed itself leaves it
		// editable in display mode 1.
		if (argNameText != null)
			argNameText.setEditable(false);
		if (argTypeComboBox != null)
			argTypeComboBox.setEnabled(false);
		if (outputArgTypeComboBox != null)
			outputArgTypeComboBox.setEnabled(false);
		if (descriptionTextArea != null)
			descriptionTextArea.setEditable(false);
		if (outputArgNameText != null)
			outputArgNameText.setEditable(false);
		if (outputArgDescriptionTextArea != null)
			outputArgDescriptionTextArea.setEditable(false);

		// The buttons are set at class load, so before the first opening these calls act on the
		// initial buttons, which actionPerformed later replaces.
		if (add_input != null)
			add_input.setEnabled(false);
		if (delete_input != null)
			delete_input.setEnabled(false);
		if (clear_input != null)
			clear_input.setEnabled(false);

		if (add_output != null)
			add_output.setEnabled(false);
		if (delete_output != null)
			delete_output.setEnabled(false);
		if (clear_output != null)
			clear_output.setEnabled(false);
	}

	/**
	 * Mirrors disableEdit with no check of the display mode, so it re-enables the widgets even
	 * when the mode is 1.
	 */
	public static void enableEdit()
	{
		// The same null checks apply: fields not yet built are skipped.
		if (argNameText != null)
			argNameText.setEditable(true);
		if (argTypeComboBox != null)
			argTypeComboBox.setEnabled(true);
		if (outputArgTypeComboBox != null)
			outputArgTypeComboBox.setEnabled(true);
		if (descriptionTextArea != null)
			descriptionTextArea.setEditable(true);
		if (outputArgNameText != null)
			outputArgNameText.setEditable(true);
		if (outputArgDescriptionTextArea != null)
			outputArgDescriptionTextArea.setEditable(true);

		if (add_input != null)
			add_input.setEnabled(true);
		if (delete_input != null)
			delete_input.setEnabled(true);
		if (clear_input != null)
			clear_input.setEnabled(true);

		if (add_output != null)
			add_output.setEnabled(true);
		if (delete_output != null)
			delete_output.setEnabled(true);
		if (clear_output != null)
			clear_output.setEnabled(true);
	}
}
