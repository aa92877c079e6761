/*
 * Element action for a mail-receive element. It builds a MailReceiveElement from the host, user
 * name and password in its MailReceivePanel. For the design view it makes a two-row, five-column
 * table with blank column names. Its first row holds five localised captions and its second row is
 * empty. Both constructors store a MailReceivePanel, which the casts below depend on.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.MailReceiveElement;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

public class MailReceiveAction extends ElementAction
{
    public MailReceiveAction()
    {
        super(I18NTools.getString(
	              "com.garridex.calnero.wfclient.formtool.design."+
		         "controller", "I18N.127"));		         
        elementPanel = new MailReceivePanel();
    }

    public MailReceiveAction(MailReceivePanel mrp)
    {
        super(I18NTools.getString(
	              "com.garridex.calnero.wfclient.formtool.design."+
		         "controller", "I18N.127"));		         
        elementPanel = mrp;
    }

    protected FormElement constructElement()
    {
    	// The values come from the panel's getters, so all three are already trimmed, and the
    	// password arrives as a plain String.
    	return new MailReceiveElement(
    	        ((MailReceivePanel)elementPanel).getHost(),
    	        ((MailReceivePanel)elementPanel).getUserName(),
    	        ((MailReceivePanel)elementPanel).getUserPassword());
    }

    protected JComponent constructView()
    {
    	// JTable(rowData, columnNames): two data rows, the five captions and then five empty
    	// cells, under five empty headers.
    	JTable tab = new JTable
    	(
    	     new String[][]
    	     {
    		    {
    		     I18NTools.getString(
	                   "com.garridex.calnero.wfclient.formtool.design."+
		              "controller", "I18N.128"), 
	             I18NTools.getString(
	                   "com.garridex.calnero.wfclient.formtool.design."+
		              "controller", "I18N.129"), 
	             I18NTools.getString(
	                   "com.garridex.calnero.wfclient.formtool.design."+
		              "controller", "I18N.130"), 
	             I18NTools.getString(
	                   "com.garridex.calnero.wfclient.formtool.design."+
		              "controller", "I18N.131"), 
	             I18NTools.getString(
	                   "com.garridex.calnero.wfclient.formtool.design."+
		              "controller", "I18N.132")
		        },
    		    {
    			 "",
    			 "",
    			 "",
    			 "",
    			 ""
    			}
    	      },
    	      new String[]
    	      {
    		   "",
    		   "",
    		   "",
    		   "",
    		   ""
    	      }
    	);

    	// A black line border outlines the table so the preview is visible on the form.
    	tab.setBorder(new LineBorder(Color.black));
    	// With row, column and cell selection all off, clicks in the preview do not highlight any
    	// cell.
    	tab.setColumnSelectionAllowed(false);
    	tab.setRowSelectionAllowed(false);
    	tab.setCellSelectionEnabled(false);
    	tab.setCellEditor(null);
    	return tab;
   }
}
