/*
 * Inserts a fixed table into the design. The model element takes the FixedTablePanel's width
 * string and table vector. The preview is a JTable over the same row vectors with blank column
 * headers and selection turned off. Its maximum width is the given percentage of the view width,
 * and its height is the table's preferred height.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FixedTableElement;
import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.view.ViewController;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

public class FixedTableAction extends ElementAction
{
	public FixedTableAction()
	{
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.66"));

		elementPanel = new FixedTablePanel();
	}

	public FixedTableAction(FixedTablePanel ftp)
	{
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.66"));
		elementPanel = ftp;
	}

	protected FormElement constructElement()
	{
		FormElement element
			= new FixedTableElement(
				  ((FixedTablePanel)elementPanel).getWidthString(),
				  ((FixedTablePanel)elementPanel).getTableVector()
			  );
		return element;
	}

	protected JComponent constructView()
	{
		Vector nameVector=new Vector();

		// The column count is read from the first row, so the table vector must hold at least one
		// row, each row being a Vector of cell values.
		int cols=((Vector)((FixedTablePanel)elementPanel).getTableVector().get(0)).size();
		for(int i=0;i<cols;i++){
			nameVector.add(new String(""));
		}
		JTable tab=new JTable(
					((FixedTablePanel)elementPanel).getTableVector(),
					nameVector);
		tab.setColumnSelectionAllowed(false);
		tab.setRowSelectionAllowed(false);
		tab.setCellSelectionEnabled(false);
		tab.setCellEditor(null);

		int width=((FixedTablePanel)elementPanel).getWidthInt();
		int height=tab.getPreferredSize().height;
		int vwid=ViewController.instance().getViewWidth();
		// Width is a percentage of the view: width 50 with a view 800 pixels wide caps the table
		// at 50*800/100 = 400 pixels; multiplying before dividing keeps integer precision.
		tab.setMaximumSize(new Dimension(width*vwid/100,height));
		tab.setBorder(new LineBorder(Color.black));

		return tab;
	}
}
