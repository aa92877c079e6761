package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.QueriedTableElement;
import com.garridex.calnero.wfclient.formtool.design.view.ViewController;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

/**
 * A form editing action class for query table. This action can cause a
 * popup panel {@link QueriedTablePanel} to appear for user input.
 * 
 */
public class QueriedTableAction extends ElementAction {
	/**
	 * Constructs a new action
	 */
	public QueriedTableAction() {
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.162"));
		elementPanel = new QueriedTablePanel();
	}
	
	/**
	 * Constructs a new action with a popup panel.
	 * @param qtp	the form panel which contains all the materials that user
	 * 				need to input
	 */
	public QueriedTableAction(QueriedTablePanel qtp) {
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.162"));
		elementPanel = qtp;
	}
	
	/**
	 * Constructs a form element based on the user's input in the popup 
	 * panel.
	 * @see ImageAction#constructElement()
	 */
	protected FormElement constructElement() {
		return new QueriedTableElement(
				((QueriedTablePanel)elementPanel).getWidthString(), 
				((QueriedTablePanel)elementPanel).getSQL());
	}
	
	/**
	 * Constructs the element's view based on the user's input in the 
	 * popup panel.
	 * @see ImageAction#constructView()
	 */
	protected JComponent constructView() {
		// The preview is a two-row, three-column table with blank headers; the SQL text sits in
		// the top-left cell only as a placeholder for the query result.
		JTable tab = new JTable(
				new String[][]{{((QueriedTablePanel)elementPanel).getSQL(),
					"",
					""}, {"","",""}}, new String[] {"","",""});
		tab.setColumnSelectionAllowed(false);
		tab.setRowSelectionAllowed(false);
		tab.setCellSelectionEnabled(false);
		tab.setCellEditor(null);
		// Height comes from the table's own preferred size so the preview always shows exactly the
		// two placeholder rows.
		int height = tab.getPreferredSize().height;
		// Width is a percentage of the view width, e.g. 50 with a 600-pixel view gives a maximum
		// width of 300; a non-numeric width makes getWidthInt throw NumberFormatException.
		int width = ((QueriedTablePanel)elementPanel).getWidthInt();
		tab.setMaximumSize(new Dimension(
				width*ViewController.instance().getViewWidth()/100,
				height));
		tab.setBorder(new LineBorder(Color.black));
		return tab;
	}
}
