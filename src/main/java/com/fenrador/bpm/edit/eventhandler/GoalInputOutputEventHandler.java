/*
 * Builds and shows a modal dialog with two tabs: one for a goal activity's input parameters and
 * one for its output parameters. Each tab has a name field, a type combo box, a description area,
 * add/delete/clear buttons and a table of rows. Almost every component and both row Vectors are
 * static, so they outlive the dialog. Rows, typed text and button enabled state therefore carry
 * over between openings, and the button handlers read and change them directly. Each
 * actionPerformed call rebuilds both tabs, combo boxes, buttons and table models around those
 * shared Vectors. disableEdit and enableEdit switch the shared components between read-only and
 * editable, and may run before the dialog was ever opened.
 */
package com.fenrador.bpm.edit.eventhandler;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ProcessDefApplet;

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

public class GoalInputOutputEventHandler implements ActionListener{

	/**
	 * Modal dialog owned by the applet frame, one per handler instance; it is reused on every open
	 * because its content pane is cleared and rebuilt each time.
	 */
	JDialog dialog   = new JDialog(ProcessDefApplet.frame,"设置目标的输入输出参数",true);
	
	//构造目标活动输入参数页JLabel
	private JLabel argNameLabel = new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.36"));
	private JLabel argTypeLabel = new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.37"));
	private JLabel descriptionLabel = new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.19"));
	
	//构造目标活动输出参数页JLabel
    private JLabel outputArgNameLabel = new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.36"));
    private JLabel outputArgTypeLabel = new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.37"));
    private JLabel outputDescriptionLabel = new JLabel(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.19"));
    
	/**
	 * Empty spacer used in column 0 of the button row and the table row on both tabs; Swing moves
	 * a component that is added again, so it ends up only in the last place it was added.
	 */
	private JLabel buttonLabel = new JLabel();
    
    //输入参数组件页
    public static JTextField argNameText = new JTextField(45);
    /**
     * Assigned anew by constructInputTypeComboBox on each open, so it is null until the dialog has
     * been shown once, which is why disableEdit and enableEdit check it.
     */
    public static JComboBox argTypeComboBox;
    public static JComboBox outputArgTypeComboBox;
    public static JTextArea descriptionTextArea = new JTextArea(5, 45);
    /**
     * Input rows, each a Vector of name, type and description; DefaultTableModel keeps and
     * displays this same Vector, so rows added or removed here show in the table, and the output
     * handler also reads it to compare types.
     */
    public static Vector data = new Vector();
    /**
     * Header Vector shared by the input and output table models; it is filled only once, guarded
     * by tag.
     */
    public static Vector columnNames = new Vector();
    //用于记录输入的list
	public static JTable table = null;
    public static DefaultTableModel defaultModel = null;
    /**
     * Set once the three headers are in columnNames, so reopening the dialog or building the
     * output tab does not append them a second time.
     */
    public static boolean tag = false;
    
    //输出参数组件页
    public static JTextField outputArgNameText = new JTextField(45);
    public static JTextArea outputArgDescriptionTextArea = new JTextArea(5, 45);
	/**
	 * These initial buttons are replaced on every open; only their enabled state is copied to the
	 * replacements.
	 */
	public static JButton add_input = new JButton(I18NTools.getString("com.fenrador.bpm", "I18N.47"));
	public static JButton delete_input = new JButton(I18NTools.getString("com.fenrador.bpm", "I18N.48"));
	public static JButton clear_input = new JButton(I18NTools.getString("com.fenrador.bpm", "I18N.2"));
	
	public static JButton add_output = new JButton(I18NTools.getString("com.fenrador.bpm", "I18N.47"));
	public static JButton delete_output = new JButton(I18NTools.getString("com.fenrador.bpm", "I18N.48"));
	public static JButton clear_output = new JButton(I18NTools.getString("com.fenrador.bpm", "I18N.2"));
	
	
	//设置输出Table Vector
	public static Vector outputTableData =new Vector();
	public static JTable outputTable = null;
	public static DefaultTableModel outputDefaultModel = null;
	
	/* (非 Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Builds both tabs afresh, with tab titles on the left side of the pane, then shows the
		// dialog; because it is modal, show() returns only after the dialog is closed.
		Container dialogPane = dialog.getContentPane();
		JPanel inputPanel = new JPanel();
		JPanel outputPanel = new JPanel();
		// 设置目标活动编辑框属性Panel的选项卡面板
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.LEFT);
		tabbedPane.addTab(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.34"), inputPanel);
		tabbedPane.addTab(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.35"), outputPanel);
		//--------------------构造输入页--------------------------	
		
		//构造目标活动输入参数页下拉列表（输入参数）类型JComboBox
		constructInputTypeComboBox();
		
	    inputPanel.setLayout(new GridBagLayout());  
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(2, 2, 2, 2);
	
		// Labels go in column 0 and their components in column 1, on rows 1 to 5; row 0 is left
		// empty.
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
		// The old buttons' enabled state is read before they are replaced, so an earlier
		// disableEdit call still holds for the new buttons.
		boolean inputButtonsEnabled = add_input.isEnabled();
		add_input = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.38"));	
		delete_input = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.39"));
		clear_input = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.28"));
		add_input.setEnabled(inputButtonsEnabled);
		delete_input.setEnabled(inputButtonsEnabled);
		clear_input.setEnabled(inputButtonsEnabled);
		buttonPanel.add(add_input);
		buttonPanel.add(delete_input);
		buttonPanel.add(clear_input);
		// Each button gets its own handler instance; all of them act on the static fields of this
		// class.
		add_input.addActionListener(new GoalInputButtonEventHandler());
		delete_input.addActionListener(new GoalInputButtonEventHandler());
		clear_input.addActionListener(new GoalInputButtonEventHandler());
		
		constraints.gridx = 0;
		constraints.gridy = 4;
		inputPanel.add(buttonLabel, constraints);
	
		constraints.gridx = 1;
		inputPanel.add(buttonPanel, constraints);
		
    	if(tag==false){
    		columnNames.add("名称");
    		columnNames.add("类型");
    		columnNames.add("描述");
    		tag=true;
    	}
                
    	// A new model is built on each open over the persistent data and columnNames Vectors, so
    	// rows added in earlier sessions reappear.
    	defaultModel = new DefaultTableModel(data,columnNames);
        table = new JTable(defaultModel);
        table.setPreferredScrollableViewportSize(new Dimension(260, 100));
        JScrollPane listPane = new JScrollPane(table);
        table.revalidate();	
        
        constraints.gridx = 0;
		constraints.gridy = 5;
		inputPanel.add(buttonLabel, constraints);
	
		constraints.gridx = 1;
		inputPanel.add(listPane, constraints);
        //--------------------构造输出页--------------------------
        //将对话框面板设为目标活动输入参数和输出参数的选项卡面板
        constructOutputTabPage(outputPanel);
        
		// Removing the old tabbed pane first stops repeated openings from stacking a second one
		// into the content pane.
		dialogPane.removeAll();
		dialogPane.validate();
		dialogPane.add(tabbedPane);

		// A listener is added on every open, and each one disposes the dialog when its window is
		// closed.
		dialog.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				 dialog.dispose();
			}
		});
		// Places the dialog at screen position 200,150 with a size of 600 by 500.
		Rectangle d = new Rectangle(200, 150, 600, 500);
		dialog.setBounds(d);
		dialog.show();
	}
	
	/**
	 * 构造目标活动编辑框输出参数页面
	 */                                                                        
	private void constructOutputTabPage(Container ouputPanel){
		//构造目标活动输出参数页下拉列表（输出参数）类型JComboBox
		constructOutputTypeComboBox();
		
		//outputPanel Layout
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
		  ouputPanel.add(outputDescriptionLabel,constraints);
		
		  constraints.gridx = 1;
		  ouputPanel.add(new JScrollPane(outputArgDescriptionTextArea), constraints);
		
		  JPanel buttonPanel = new JPanel();
		  // Carries the enabled state over in the same way as the input tab. JButton uses its text
		  // as its action command, so these labels from keys 38, 39 and 28 are exactly what
		  // GoalOutputButtonEventHandler compares against to tell add, delete and clear apart.
		  boolean outputButtonsEnabled = add_output.isEnabled();
		  add_output = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.38"));
		  delete_output = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.39"));
		  clear_output = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.powerprocess.28"));
		  add_output.setEnabled(outputButtonsEnabled);
		  delete_output.setEnabled(outputButtonsEnabled);
		  clear_output.setEnabled(outputButtonsEnabled);
		  buttonPanel.add(add_output);
		  buttonPanel.add(delete_output);
		  buttonPanel.add(clear_output);
		  add_output.addActionListener(new GoalOutputButtonEventHandler());
		  delete_output.addActionListener(new GoalOutputButtonEventHandler());
		  clear_output.addActionListener(new GoalOutputButtonEventHandler());
		
		  constraints.gridx = 0;
		  constraints.gridy = 4;
		  ouputPanel.add(buttonLabel, constraints);
		
		  constraints.gridx = 1;
		  ouputPanel.add(buttonPanel, constraints); 	
    	// Usually already true here because actionPerformed filled the headers first; the check
    	// keeps them from being added twice.
    	if(tag==false){
    		columnNames.add("名称");
    		columnNames.add("类型");
    		columnNames.add("描述");
    		tag=true;
    	}
		//output list pane panel
		outputDefaultModel = new DefaultTableModel(outputTableData,columnNames);
		// The model keeps outputTableData itself, so rows the output handler puts into that Vector
		// appear in this table.
		outputTable = new JTable(outputDefaultModel);
		outputTable.setPreferredScrollableViewportSize(new Dimension(260, 100));
		JScrollPane outputListPane = new JScrollPane(outputTable);
		outputTable.revalidate();
		constraints.gridx = 0;
		constraints.gridy = 5;
		ouputPanel.add(buttonLabel,constraints);
		
		constraints.gridx = 1;
		ouputPanel.add(outputListPane,constraints);						

	}	
	
	/*
	 * 构造目标活动输入参数页下拉列表（输入参数）类型JComboBox
	 */
	private void constructInputTypeComboBox(){
		  // When Globals reports display mode 1, the new combo box is disabled at creation;
		  // otherwise it starts enabled, even if disableEdit was called before.
		  Vector argsTypeVector = constructArgsTypeVector();
		  argTypeComboBox = new JComboBox(argsTypeVector);
		  if(Globals.getDisplayModeType() == 1){
			  argTypeComboBox.setEnabled(false);
		  }  
		  argTypeComboBox.addItemListener(new GoalInputButtonEventHandler());		
   }   
	
	
	/*
	 * 构造目标活动输出参数页下拉列表（输出参数）类型JComboBox
	 */
	private void constructOutputTypeComboBox(){
		  Vector argsTypeVector = constructArgsTypeVector();
		  outputArgTypeComboBox = new JComboBox(argsTypeVector);
		  if(Globals.getDisplayModeType() == 1){
			  outputArgTypeComboBox.setEnabled(false);
		  }  
		  // The output handler stores each selected item in its static argsType, which its add
		  // action reads later; this listener is a separate instance from the button handlers, so
		  // the value is shared only through that static field.
		  outputArgTypeComboBox.addItemListener(new GoalOutputButtonEventHandler());
	}	
	
	/***
	 * 构造参数类型矢量
	 * @return
	 */
	private Vector constructArgsTypeVector(){
		// Nine entries: a blank first entry that is selected by default, then eight Java type
		// names; the output handler trims the blank entry to an empty string and rejects it.
		Vector vector = new Vector();
		 vector.add("                                      ");
		 vector.add("short");
		 vector.add("int");
		 vector.add("long");
		 vector.add("String");
		 vector.add("char");
		 vector.add("float");
		 vector.add("double");
		 vector.add("boolean");
		return vector;
	}
	
	/**
	 * 不可编辑 
	 */	
	
	public static void disableEdit(){  
		// The null checks cover calls made before the first open, when the combo boxes are still
		// unset. Buttons disabled here stay disabled after reopening because their state is
		// copied; combo boxes are recreated enabled unless the display mode is 1.
		if(argNameText != null) 
			argNameText.setEditable(false);
		if(argTypeComboBox !=null)
			argTypeComboBox.setEnabled(false);
		if(outputArgTypeComboBox != null)
			outputArgTypeComboBox.setEnabled(false);
		if(descriptionTextArea != null)
		    descriptionTextArea.setEditable(false);
		if(outputArgNameText != null )
			outputArgNameText.setEditable(false);
		if(outputArgDescriptionTextArea != null)
			outputArgDescriptionTextArea.setEditable(false);
		if(add_input != null)
			add_input.setEnabled(false);
		if(delete_input != null)
			delete_input.setEnabled(false);
		if(clear_input != null)
			clear_input.setEnabled(false);
		if(add_output != null)
			add_output.setEnabled(false);
		if(delete_output != null)
			delete_output.setEnabled(false);
		if(clear_output != null)
			clear_output.setEnabled(false);
	}
	
	/**
	 * 可编辑
	 */
	public static void enableEdit(){
		// Mirror of disableEdit; it turns the combo boxes back on regardless of the display mode.
		if(argNameText != null) 
			argNameText.setEditable(true);
		if(argTypeComboBox !=null) 
			argTypeComboBox.setEnabled(true);
		if(outputArgTypeComboBox != null )
			outputArgTypeComboBox.setEnabled(true);
		if(descriptionTextArea != null)
			descriptionTextArea.setEditable(true);
		if(outputArgNameText != null )
			outputArgNameText.setEditable(true);
		if(outputArgDescriptionTextArea != null )
			outputArgDescriptionTextArea.setEditable(true);
		if(add_input != null)
			add_input.setEnabled(true);
		if(delete_input != null)
			delete_input.setEnabled(true);
		if(clear_input != null)
			clear_input.setEnabled(true);
		if(add_output != null)
			add_output.setEnabled(true);
		if(delete_output != null)
			delete_output.setEnabled(true);
		if(clear_output != null)
			clear_output.setEnabled(true);
	}
	
}
