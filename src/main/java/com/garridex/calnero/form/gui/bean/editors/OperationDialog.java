/*
 * Modal dialog editing a list of two-column rows, held as two-element Vectors in ListVector and
 * shown in a JTable through the inner ListModel. Add asks an AddOperationDialog for a pair, and
 * Remove drops the selected row. OK encodes the rows as "first,second" items joined by ";" into
 * operationValue, then disposes. setListVector parses such a string back into rows. Cancel leaves
 * operationValue as it was.
 */
package com.garridex.calnero.form.gui.bean.editors;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * 
 * @see OperationPanel
 */

public class OperationDialog extends JDialog
{
	BorderLayout borderLayout1=new BorderLayout();
	GridLayout gridLayout1=new GridLayout();
	FlowLayout flowLayout2=new FlowLayout();
	JPanel JPanel=new JPanel();
	JPanel JPanel1=new JPanel();
	JPanel JPanel2=new JPanel();
	JPanel JPanel3=new JPanel();
	JPanel JPanel6=new JPanel();
	JPanel JPanel7 = new JPanel();
	JLabel listLabel=new JLabel();
	JScrollPane listPane=new JScrollPane();
	JTable JTable1=new JTable();
	JButton addButton=new JButton();
	JButton removeButton=new JButton();
	JButton jButton_Ok = new JButton();
	JButton jButton_Cancel = new JButton();

	/**
	 * Each element is a Vector of two Strings. ListModel reads this field on every call, so
	 * replacing it in setListVector is picked up once a data-changed event fires.
	 */
	Vector ListVector=new Vector();
	ListModel ListM=new ListModel();

	String operationValue = "";
	/**
	 * 构造方法
	 */
	public OperationDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			jbInit();
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * 构造方法
	 */
	public OperationDialog()
	{
		this(FormDesigner.getMainFrame(), I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.37"), false);
	}
	/**
	 * 初始化组件
	 * @exception Exception
	 */
	private void jbInit() throws Exception
	{

		JPanel.setLayout(borderLayout1);
		// Replaces the table created at field initialization so that the table uses ListM as its
		// model.
		JTable1=new JTable(ListM);
		JPanel1.setLayout(gridLayout1);
		addButton.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent e)
							{
								addButton_actionPerformed(e);
							}
						});
		removeButton.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent e)
							{
								removeButton_actionPerformed(e);	
							}
						});
		jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.2"));
		jButton_Ok.addActionListener(new ActionListener()
										{
											public void actionPerformed(ActionEvent e)
											{
												jButton_Ok_actionPerformed(e);
											}
										});
		jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.1"));
		jButton_Cancel.addActionListener(new ActionListener()
										 {
											 public void actionPerformed(ActionEvent e)
											 {
												 jButton_Cancel_actionPerformed(e);
											 }
										 });

		gridLayout1.setRows(2);
		gridLayout1.setColumns(1);
		JPanel3.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		getContentPane().add(JPanel, BorderLayout.CENTER);
		JPanel.add(JPanel1, BorderLayout.SOUTH);
		JPanel1.add(JPanel3);
		JPanel2.setLayout(new BorderLayout(0,0));
		JPanel.add(JPanel2, BorderLayout.CENTER);
		JPanel2.add(listPane, BorderLayout.CENTER);
		JTable1.setPreferredScrollableViewportSize(new Dimension(250, 200));
		listPane.getViewport().add(JTable1);
		 
		JPanel6.setLayout(new FlowLayout(1,5,5));
		JPanel2.add(JPanel6,BorderLayout.SOUTH);
		addButton.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.21"));
		addButton.setActionCommand(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.21"));
		JPanel6.add(addButton);
		removeButton.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.23"));
		removeButton.setActionCommand(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.23"));
		JPanel6.add(removeButton);
		listLabel.setHorizontalAlignment(SwingConstants.CENTER);
		listLabel.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.38"));
		JPanel2.add(listLabel,BorderLayout.NORTH);
		JPanel.add(JPanel7, BorderLayout.SOUTH);
		JPanel7.add(jButton_Ok, null);
		JPanel7.add(jButton_Cancel, null);
	}
	/**
  	 * 当用户选中add按钮时，处理的方法
  	 * 向表格中添加一行
  	 * @param e 事件
  	 */
	private void addButton_actionPerformed(ActionEvent e)
	{
		// The add dialog is made modal, so show blocks until it closes; getAddValue then gives
		// null or a pair.
		AddOperationDialog addOperationDialog=new AddOperationDialog(FormDesigner.getMainFrame());
		addOperationDialog.setModal(true);
		addOperationDialog.show();
		String[] var=addOperationDialog.getAddValue();
		Vector rowData=new Vector();
		// A null result, or a pair whose parts are both blank, adds no row. A pair with only one
		// blank part is kept as entered, untrimmed.
		if(var==null)
			return;
		if(var[0].trim().equals("")&&var[1].trim().equals(""))
			return;
		rowData.addElement(var[0]);
		rowData.addElement(var[1]);
		ListVector.addElement(rowData);
		// Notifies the table so it repaints with the new row.
		ListM.fireTableDataChanged();
	}
	/**
  	 * 当用户选中remove按钮时，处理的方法
  	 * 删除表格中选中的行
  	 * @param e 事件
  	 */
	private void removeButton_actionPerformed(ActionEvent e)
	{
		// -1 means no row is selected, so nothing is removed.
		int row=JTable1.getSelectedRow();
		if(row!=-1)
		{
			ListVector.removeElementAt(row);
			ListM.fireTableDataChanged();
		}

	}
	/**
  	 * 得到表格中各行组成的字符串
  	 * @return String[] 字符串列表
  	 */
	public String[] getListItems()
	{
		// Rows become "first,second", or just "first" when the second part is empty; rows
		// ["a","b"] and ["c",""] give "a,b" and "c".
		if(ListVector.size()==0)
			return new String[0];
		String[]ListItem=new String[ListVector.size()];
		for(int i=0;i<ListItem.length;i++)
		{
			if(!((String)((Vector)ListVector.elementAt(i)).elementAt(1)).equals(""))
				ListItem[i]=(String)((Vector)ListVector.elementAt(i)).elementAt(0)+","+(String)((Vector)ListVector.elementAt(i)).elementAt(1);
			else
				ListItem[i]=(String)((Vector)ListVector.elementAt(i)).elementAt(0);
		}
		return ListItem;
	}
	/**
	 * 得到描述信息
	 * @return String 描述信息
	 */
	public String getDescription()
	{
		return I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.37");
	}
	/**
  	 * 当用户选中确定按钮时，处理的方法
	 * @param e 事件
	 */
	void jButton_Ok_actionPerformed(ActionEvent e)
	{
		Object[] data = null;
		String value = "";
		data = getListItems();
		// Items are joined with ";" and no trailing separator, so the example above becomes
		// "a,b;c". No rows give an empty string.
		if (data.length == 1)
		{
			value = data[0].toString();
		}
		else if (data.length > 1) {
			for (int i = 0; i < data.length - 1; i++)
				value += data[i] + ";";
			value += data[data.length - 1];
		}
		setOperationValue(value);
		dispose();
	}
	/**
  	 * 当用户选中取消按钮时，处理的方法
	 * @param e 事件
	 */
	void jButton_Cancel_actionPerformed(ActionEvent e)
	{
		dispose();
	}
	/**
	 * 得到处理后的值,在事件处理的方法中，需要用到
	 * @return String 处理好的值
	 */
	String getOperationValue()
	{
		return operationValue;
	}
	/**
	 * 设置处理过的值，在事件处理的方法中，需要用到
	 * @return 无
	 */
	void setOperationValue(String operationValue)
	{
		this.operationValue=operationValue;
	}
	/**
	 * 把以";"分隔的值解析为表格中的各行
	 * @return 无
	 */
	void setListVector(String operationValue)
	{
		// Parses a ";"-separated string into rows, replacing any existing rows; each part is split
		// on "," into the first and second column. operationValue must not be null.
		int index=0;
		String ListData="";
		String[] aa=new String[2];
		ListVector=new Vector();
		Vector Listda=null;
		if(!operationValue.equals(""))
		{
			// Each pass takes the text before the next ";" and cuts it off. The pass that finds no
			// ";" takes the rest and ends the loop. For example, "a,b;c" yields rows ["a","b"] and
			// ["c",""].
			while(index!=-1)
			{
				Listda=new Vector();
				index=operationValue.indexOf(";");
				if(index!=-1)
				{
					ListData = operationValue.substring(0,index);
					aa=ListData.split(",");
					// A part with more than one comma keeps only its first two fields, so "a,b,c"
					// becomes ["a","b"]. A part such as "a," splits to just "a" and gets an empty
					// second column.
					if(aa.length!=1)
					{
						Listda.addElement(aa[0]);
						Listda.addElement(aa[1]);
					}
					else
					{
						Listda.addElement(aa[0]);
						Listda.addElement("");
					}
					ListVector.addElement(Listda);
					ListM.fireTableDataChanged();
					operationValue = operationValue.substring(index+1);
				}
				else
				{
					aa=operationValue.split(",");
					if(aa.length!=1)
					{
						Listda.addElement(aa[0]);
						Listda.addElement(aa[1]);
					}
					else
					{
						Listda.addElement(aa[0]);
						Listda.addElement("");
					}
					ListVector.addElement(Listda);
					ListM.fireTableDataChanged();
				}
			}
		}

	}
	class ListModel extends AbstractTableModel
	{
			/**
			 * Header texts. getColumnName indexes this array, so columnIndex must be 0 or 1.
			 */
			protected final String[] COLUMNNAMES=
			{
					I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.39"),
					I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.40")
			};
			public int getRowCount()
			{
				return ListVector.size();
			}
			public int getColumnCount()
			{
				return 2;
			}
			public String getColumnName(int columnIndex)
			{
				return COLUMNNAMES[columnIndex];
			}
			/**
			 * Row and column index straight into ListVector, so each row must hold two elements.
			 */
			public Object getValueAt(int row,int column)
			{
				return ((Vector)ListVector.elementAt(row)).elementAt(column);
			}

	}
}
