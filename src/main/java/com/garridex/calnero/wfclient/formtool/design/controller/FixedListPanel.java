/*
 * Dialog panel for configuring a list element: a height from 1 to 10, multiple selection, the
 * variable the list binds to, and either fixed option strings typed into a one-column table or
 * values taken from a variable. Item listeners keep the controls consistent with each other.
 * Multi-select is enabled only for heights above 1. varComboBox lists array variables when values
 * come from a variable or multi-select is on, and string variables otherwise, both taken from
 * ProcessParameter. ListVector holds the typed options and ListM reads it directly, so each change
 * to it fires fireTableDataChanged. initInputArea() prepares a new element and
 * initInputArea(FixedListElement) loads an existing one.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FixedListElement;
import com.garridex.calnero.wfclient.formtool.run.ProcessParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

public class FixedListPanel extends AbstractPopupPanel implements FormPanelInterface
{
	BorderLayout borderLayout1 = new BorderLayout();
	GridLayout gridLayout1 = new GridLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	JPanel JPanel1 = new JPanel();
	JPanel JPanel2 = new JPanel();
	JPanel JPanel3 = new JPanel();
	JPanel jPanel1 = new JPanel();
	JPanel JPanel6 = new JPanel();
	JLabel heightLabel = new JLabel();
	JLabel varLabel = new JLabel();
	JLabel listLabel = new JLabel();
	JCheckBox multiCheckBox = new JCheckBox();
	JCheckBox fromvarCheckBox = new JCheckBox();
	JComboBox varComboBox = new JComboBox<String>();
	/**
	 * Index 0 is "1", so throughout the listeners a selected index above 0 means a height of at
	 * least 2.
	 */
	JComboBox heightComboBox = new JComboBox<String>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" });
	JScrollPane listPane = new JScrollPane();
	JTable JTable1 = new JTable();
	JButton addButton = new JButton();
	JButton removeButton = new JButton();
	/**
	 * Typed option strings, in entry order; the field is replaced on each init, and ListModel
	 * reads the field on every call rather than keeping its own reference.
	 */
	Vector ListVector = new Vector();
	ListModel ListM = new ListModel();

	public FixedListPanel()  { jbInit(); }

	public FixedListPanel(FixedListElement fle)
	{
		jbInit();
		initInputArea(fle);
	}

	private void jbInit()
	{
		setLayout(borderLayout1);
		// Both components are replaced before they are added to panels, so the combo starts filled
		// with string variables and the table is bound to ListM.
		varComboBox = new JComboBox<String>(ProcessParameter.getStringVars());
		JTable1 = new JTable(ListM);
		JPanel1.setLayout(gridLayout1);
		addButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { addButton_actionPerformed(e); } });
		removeButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { removeButton_actionPerformed(e); } });
		gridLayout1.setRows(2);
		gridLayout1.setColumns(1);
		jPanel1.setLayout(flowLayout1);
		JPanel3.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		fromvarCheckBox.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.58"));
		fromvarCheckBox.addItemListener(new ItemListener() { public void itemStateChanged(ItemEvent e) { fromvarCheckBox_itemStateChanged(e); } });
		heightComboBox.addItemListener(new ItemListener() { public void itemStateChanged(ItemEvent e) { heightComboBox_itemStateChanged(e); } });
		multiCheckBox.addItemListener(new ItemListener() { public void itemStateChanged(ItemEvent e) { multiCheckBox_itemStateChanged(e); } });

		// Starts disabled because the default height is 1.
		multiCheckBox.setEnabled(false);
		add(JPanel1,  BorderLayout.SOUTH);
		JPanel1.add(JPanel3, null);
		JPanel3.add(heightLabel, null);
		JPanel3.add(heightComboBox, null);
		JPanel3.add(multiCheckBox, null);
		heightLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.59"));
		multiCheckBox.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.60"));
		multiCheckBox.setActionCommand(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.60"));
		varLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.30"));
		JPanel1.add(jPanel1, null);
		jPanel1.add(varLabel, null);
		jPanel1.add(varComboBox, null);
		jPanel1.add(fromvarCheckBox, null);
		JPanel2.setLayout(new BorderLayout(0, 0));
		add(JPanel2,  BorderLayout.CENTER);
		JPanel2.add(listPane,  BorderLayout.CENTER);
		JTable1.setPreferredScrollableViewportSize(new Dimension(250, 200));
		listPane.getViewport().add(JTable1);
		JPanel6.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		JPanel2.add(JPanel6,  BorderLayout.SOUTH);
		addButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.40"));
		addButton.setActionCommand(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.40"));
		JPanel6.add(addButton);
		removeButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.61"));
		removeButton.setActionCommand(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.61"));
		JPanel6.add(removeButton);
		listLabel.setHorizontalAlignment(SwingConstants.CENTER);
		listLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.62"));
		JPanel2.add(listLabel,  BorderLayout.NORTH);
	}

	private void addButton_actionPerformed(ActionEvent e)
	{
		// A cancelled or blank entry is ignored; otherwise the text is stored as typed, untrimmed,
		// and the table is told to refresh.
		String var=JOptionPane.showInputDialog(
				this
				,I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.63")
				,I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.64")
				,JOptionPane.QUESTION_MESSAGE);
		if(var==null) return;
		if(var.trim().equals("")) return;

		ListVector.addElement(var);
		ListM.fireTableDataChanged();
	}

	private void removeButton_actionPerformed(ActionEvent e)
	{
		int row=JTable1.getSelectedRow();
		// getSelectedRow returns -1 when no row is selected, and then nothing is removed.
		if(row!=-1){
			ListVector.removeElementAt(row);
			ListM.fireTableDataChanged();
		}
	}

	private void fromvarCheckBox_itemStateChanged(ItemEvent e)
	{
		// Taking values from a variable disables item editing and switches the combo to array
		// variables, unless multi-select is on and the combo already lists array variables.
		if(fromvarCheckBox.isSelected()){
			addButton.setEnabled(false);
			removeButton.setEnabled(false);

			if(!multiCheckBox.isSelected()){
				varComboBox.removeAllItems();
				for(int i=0;i<ProcessParameter.getArrayVars().length;i++){
					varComboBox.addItem(ProcessParameter.getArrayVars()[i]);
				}
			}
		}else{
			addButton.setEnabled(true);
			removeButton.setEnabled(true);

			// Back to fixed values: for height 2 or more multi-select becomes available; for
			// height 1 it is cleared and disabled, and the combo returns to string variables.
			if(heightComboBox.getSelectedIndex()>0){

				multiCheckBox.setEnabled(true);

				if(!multiCheckBox.isSelected()){
					varComboBox.removeAllItems();
					for(int i=0;i<ProcessParameter.getStringVars().length;i++){
						varComboBox.addItem(ProcessParameter.getStringVars()[i]);
					}
				}

			}else{

				multiCheckBox.setSelected(false);
				multiCheckBox.setEnabled(false);
				varComboBox.removeAllItems();
				for(int i=0;i<ProcessParameter.getStringVars().length;i++){
					varComboBox.addItem(ProcessParameter.getStringVars()[i]);
				}
			}
		}
	}

	void heightComboBox_itemStateChanged(ItemEvent e)
	{
		// Swing fires this for both the deselected and the selected item; the handler reads only
		// the current state, so running twice gives the same result.
		if(heightComboBox.getSelectedIndex()>0){

			multiCheckBox.setEnabled(true);

		}else{
			multiCheckBox.setSelected(false);
			multiCheckBox.setEnabled(false);

			if(!fromvarCheckBox.isSelected()){
	  			varComboBox.removeAllItems();
	  			for(int i=0;i<ProcessParameter.getStringVars().length;i++){
	  				varComboBox.addItem(ProcessParameter.getStringVars()[i]);
	  			}
			}
		}
	}

	void multiCheckBox_itemStateChanged(ItemEvent e)
	{
		// Multi-select binds to an array variable, so the combo shows array variables when on and
		// string variables when off; when values come from a variable the combo already shows
		// array variables and is left alone.
		if(multiCheckBox.isSelected()){
			if(!fromvarCheckBox.isSelected()){
				varComboBox.removeAllItems();
				for(int i=0;i<ProcessParameter.getArrayVars().length;i++){
					varComboBox.addItem(ProcessParameter.getArrayVars()[i]);
				}
			}
		}else {
			if(!fromvarCheckBox.isSelected()){
				varComboBox.removeAllItems();
				for(int i=0;i<ProcessParameter.getStringVars().length;i++){
					varComboBox.addItem(ProcessParameter.getStringVars()[i]);
				}
			}
		}
	}

	// The panel can only be shown if there is a variable to bind the list to
	public boolean canPopup()
	{
		// Returns false when ProcessParameter has neither string nor array variables, which makes
		// ElementAction skip the dialog and insert nothing.
		if((ProcessParameter.getStringVars().length==0)&&(ProcessParameter.getArrayVars().length==0))
			return false;
		return true;
	}

	public String getHeightString()
	{
		return (String)heightComboBox.getSelectedItem();
	}

	public int getHeightInt()
	{
		return Integer.parseInt(getHeightString());
	}

	public boolean isMultiSelect()
	{
		return multiCheckBox.isSelected();
	}

	public String getVarName()
	{
		return (String)varComboBox.getSelectedItem();
	}

	public String[] getListItems()
	{
		// Never returns null; with no items the result is an empty array, which FixedListAction
		// checks for.
		if(ListVector.size()==0) return new String[0];

		String[] ListItem=new String[ListVector.size()];
		for(int i=0;i<ListItem.length;i++){
			ListItem[i]=(String)ListVector.elementAt(i);
		}

		return ListItem;
	}

	public boolean isFixValue()
	{
		return !fromvarCheckBox.isSelected();
	}

	public boolean isInputCorrect()
	{
		// Fixed values need at least one item, and a variable must be selected; getVarName is null
		// when the combo is empty or nothing is selected.
		if(ListVector.size()==0&&isFixValue()) return false;
		if(getVarName()==null) return false;

		return true;
	}

	public String getDescription()
	{
		return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.65");
	}

	public void initInputArea()
	{
		// Selecting index 0 sets height "1", and its listener disables multi-select.
		heightComboBox.setSelectedIndex(0);
		varComboBox.removeAllItems();
		for(int i=0;i<ProcessParameter.getStringVars().length;i++){
			varComboBox.addItem(ProcessParameter.getStringVars()[i]);
		}
		if(varComboBox.getItemCount()>0){
			varComboBox.setSelectedIndex(0);
		}else{
			// With no string variables the selection is cleared, so getVarName returns null.
			varComboBox.setSelectedIndex(-1);
		}
		multiCheckBox.setSelected(false);
		// Setting false and then true forces an item event even if the box was already checked, so
		// its listener disables item editing and fills the combo with array variables; a new
		// element therefore starts in "from variable" mode.
		fromvarCheckBox.setSelected(false);
		fromvarCheckBox.setSelected(true);
		ListVector=new Vector();
	}

	public void initInputArea(FixedListElement fle)
	{
		// Height is restored before multi-select so that the height listener, which clears
		// multi-select at height 1, cannot undo the restored flag.
		heightComboBox.setSelectedItem(fle.getSize());
		multiCheckBox.setSelected(fle.isMultiple());
		// For fixed values the stored options are copied into a new ListVector, and the combo is
		// filled with array or string variables to match the multi flag before the bound name is
		// selected.
		if(fle.isFixValue()){
			fromvarCheckBox.setSelected(false);
			ListVector=new Vector();
			for(int i=0;i<fle.getOptions().length;i++){
				ListVector.add(fle.getOptions()[i]);
			}

			if(fle.isMultiple()){
				varComboBox.removeAllItems();
				for(int i=0;i<ProcessParameter.getArrayVars().length;i++){
					varComboBox.addItem(ProcessParameter.getArrayVars()[i]);
				}

				varComboBox.setSelectedItem(fle.getName());

			}else{
				varComboBox.removeAllItems();
				for(int i=0;i<ProcessParameter.getStringVars().length;i++){
					varComboBox.addItem(ProcessParameter.getStringVars()[i]);
				}

				varComboBox.setSelectedItem(fle.getName());
			}

		}else{
			// Values from a variable always bind to an array variable, so the combo is refilled
			// with those before the name is selected.
			fromvarCheckBox.setSelected(true);

			varComboBox.removeAllItems();
			for(int i=0;i<ProcessParameter.getArrayVars().length;i++){
				varComboBox.addItem(ProcessParameter.getArrayVars()[i]);
			}

			varComboBox.setSelectedItem(fle.getName());
		}
	}

	/**
	 * Read-only one-column table view of ListVector; AbstractTableModel's defaults make cells
	 * non-editable and name the column.
	 */
	class ListModel extends AbstractTableModel
	{
		public int getRowCount() { return ListVector.size(); }

		public int getColumnCount() { return 1; }

		public Object getValueAt(int row, int column)
		{
			return ListVector.elementAt(row);
		}
	}
}
