/*
 * Modal list dialog for choosing one or more data names, taken from the first column of
 * FormDataBean's form data plus a trailing blank entry. A caller seeds it with a ";"-separated
 * string through setCorrelativeDataValue and setListValue, shows it, and reads
 * getCorrelativeDataValue after it closes. The OK handler joins the selected entries with ";",
 * stores them in correlativeDataValue and disposes. Cancel only disposes, so the seeded value
 * survives.
 */
package com.garridex.calnero.form.gui.bean.editors;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.bean.support.database.FormDataBean;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The dialog for editor-BeanInfo.
 * 
 * @see CorrelativeDataNameListPanel,CorrelativeDataNameListEditor
 */

public class CorrelativeDataNameListDialog extends JDialog
{
	//初始化各种组件
	JPanel jPanel = new JPanel();
	JPanel jPanel1 = new JPanel();
	JScrollPane jScrollPane = new JScrollPane();
	GridBagLayout gridBagLayout = new GridBagLayout();
	JLabel jLabel = new JLabel();
	JList jList = new JList();
	JButton jButton_Ok = new JButton();
	JButton jButton_Cancel = new JButton();
	FormDataBean formData=new FormDataBean();
	String correlativeDataValue="";
	/**
	 * Field initializers run before the constructor body, so the form data is read once when the
	 * dialog is created, in time for jbInit to use it.
	 */
	String[][] globalDataList=formData.getFormData();
	/**
	 * List contents built in jbInit. setListValue compares against the list model, which holds
	 * these same entries, so it can only run after construction.
	 */
	String[] data;

	/**
	 * 构造方法
	 */
	public CorrelativeDataNameListDialog(Frame frame, String title, boolean modal)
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
	public CorrelativeDataNameListDialog()
	{
		this(FormDesigner.getMainFrame(), I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.19"), false);
	}
	/**
	 * 初始化组件
	 * @exception Exception
	 */
	private void jbInit() throws Exception
	{
		if(globalDataList!=null)
		{
			// One extra slot holds the blank entry. With three rows of form data the list shows
			// four entries, the last being a single space.
			data = new String[globalDataList.length + 1];
			for (int i = 0; i < globalDataList.length; i++)
				data[i] = globalDataList[i][0];
			data[globalDataList.length] = " ";//特别为"无"选项准备的
		}
		else
		{
			// With no form data the list holds only one empty string.
			data = new String[1];
			data[0] = "";
		}
		jPanel.setLayout(gridBagLayout);
		jLabel.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.20"));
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
		getContentPane().add(jPanel, BorderLayout.CENTER);
		jPanel.add(jScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
													   , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 99, 148));
		jScrollPane.getViewport().add(jList, null);
		jList.setListData(data);
		jPanel.add(jLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
												  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		jPanel.add(jLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
												  , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		jPanel.add(jPanel1, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
												   , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jButton_Ok, null);
		jPanel1.add(jButton_Cancel, null);
	}
	/**
	 * 当用户选中确定按钮时，处理的方法
	 * @param e 事件
	 */
	void jButton_Ok_actionPerformed(ActionEvent e)
	{
		Object[] data = null;
		String value = "";
		// Selected values come back in increasing index order, not in the order they were clicked.
		data = jList.getSelectedValues();
		// No selection gives an empty value. Selecting "a" and "c" gives "a;c", and selecting only
		// the blank entry gives a single space.
		if (data.length == 1)
		{
			value = data[0].toString();
		}
		else if (data.length > 1) {
			for (int i = 0; i < data.length - 1; i++)
				value += data[i] + ";";
			value += data[data.length - 1];
		}
		setCorrelativeDataValue(value);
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
	String getCorrelativeDataValue()
	{
		return correlativeDataValue;
	}
	/**
	 * 设置处理过的值，在事件处理的方法中，需要用到
	 * @return 无
	 */
	void setCorrelativeDataValue(String correlativeDataValue)
	{
		this.correlativeDataValue=correlativeDataValue;
	}
	/**
	 * 初始化时，设置列表中各项选中的值
	 * @return 无
	 */
	void setListValue(String correlativeDataValue)
	{
		// Parses the string in two passes: the first counts the ";"-separated parts, the second
		// cuts them out. correlativeDataValue must not be null. An empty string selects nothing
		// and leaves the current selection as it is.
		String ListValue=correlativeDataValue;
		int index=0;
		int i=0;
		String[] ListData=null;
		if(!correlativeDataValue.equals(""))
		{
			// Counting trace for "a;b;c": ListValue becomes "b;c", then "c". On the third pass
			// indexOf returns -1, substring(0) leaves "c", and the loop ends. i ends at 3, one per
			// part.
			while(index!=-1)
			{
				index=ListValue.indexOf(";");
				ListValue=ListValue.substring(index+1);
				i++;
			}
			ListData=new String[i];
			// The first i-1 parts each end at a ";", and the remainder becomes the last part. For
			// example, "a;;b" gives "a", "" and "b".
			for(int j=0;j<i-1;j++)
			{
				index=correlativeDataValue.indexOf(";");
				ListData[j]=correlativeDataValue.substring(0,index);
				correlativeDataValue=correlativeDataValue.substring(index+1);
			}
			ListData[i-1]=correlativeDataValue;
			// A part that matches no list item leaves its slot at -1, so nothing is selected for
			// it; the last matching index wins if names repeat.
			int[] dataIndex=new int[ListData.length];
			for(int n=0;n<ListData.length;n++)
			{
				dataIndex[n]=-1;
				for(int y=0;y<data.length;y++)
				{
					if(ListData[n].equals(jList.getModel().getElementAt(y)))
					{
						dataIndex[n]=y;
					}
				}
			}
			jList.setSelectedIndices(dataIndex);
		}
	}
}
