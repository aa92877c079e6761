/*
 * Inserts a list element into the design. The model element is built from the FixedListPanel's
 * variable name, height, multi-select flag, fixed-value flag and entered items. A preview Swing
 * component is also built for the design view. The second constructor reuses a panel it is given
 * instead of creating a fresh one.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FixedListElement;
import com.garridex.calnero.wfclient.formtool.design.model.FormElement;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class FixedListAction extends ElementAction
{
	public FixedListAction()
	{
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.56"));
		elementPanel = new FixedListPanel();
	}

	public FixedListAction(FixedListPanel flp)
	{
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller",
		"I18N.56"));
		elementPanel = flp;
	}

	protected FormElement constructElement()
	{
		FormElement element
			= new FixedListElement(
				  ((FixedListPanel)elementPanel).getVarName(),
				  ((FixedListPanel)elementPanel).getHeightString(),
				  ((FixedListPanel)elementPanel).isMultiSelect(),
				  ((FixedListPanel)elementPanel).isFixValue(),
				  ((FixedListPanel)elementPanel).getListItems()
			  );
		return element;
	}

	protected JComponent constructView()
	{
		JComponent list;
		// Four cases: a height above 1 gives a JList showing that many rows, and height 1 gives a
		// JComboBox; fixed values show the entered items, while values taken from a variable show
		// the variable name. For example, fixed values with height "3" give a three-row JList of
		// the items. The height strings come from the panel's "1".."10" choices, so parseInt
		// succeeds.
		if(((FixedListPanel)elementPanel).isFixValue()){
			if(Integer
				  .parseInt(((FixedListPanel)elementPanel).getHeightString())> 1){
				String[] items=((FixedListPanel)elementPanel).getListItems();
				// An empty item list is replaced by a single localized entry so the preview is
				// never an empty list.
				if(items.length==0)
					items = new String[] { I18NTools.getString(
							"com.garridex.calnero.wfclient.formtool.design.controller",
							"I18N.57") };
				final JList tmp=new JList<String>(items);
				tmp.setVisibleRowCount(Integer.parseInt(((FixedListPanel)elementPanel).getHeightString()));
				// Capping the maximum size at the preferred size keeps the layout from stretching
				// the preview.
				tmp.setMaximumSize(tmp.getPreferredSize());
				// The preview uses single selection whatever the multi-select flag says; the flag
				// is carried only by the model element.
				tmp.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				list=tmp;
			}else{
				String[] items=((FixedListPanel)elementPanel).getListItems();
				if(items.length==0)
					items = new String[] { I18NTools.getString(
							"com.garridex.calnero.wfclient.formtool.design.controller",
							"I18N.57") };
				final JComboBox tmp=new JComboBox<String>(items);
				tmp.setMaximumSize(tmp.getPreferredSize());
				list=tmp;
			}
		}else{
			if(Integer
				  .parseInt(((FixedListPanel)elementPanel).getHeightString())> 1){
				// Values come from a variable at run time, so the preview shows its name with "[
				// ]" appended, for example "colors[ ]".
				final JList tmp=new JList<String>(new String[] {
							   ((FixedListPanel)elementPanel).getVarName()+"[ ]"
						   });
				tmp.setVisibleRowCount(Integer.parseInt(((FixedListPanel)elementPanel).getHeightString()));
				tmp.setMaximumSize(tmp.getPreferredSize());
				tmp.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				list=tmp;
			}else{
				final JComboBox tmp=new JComboBox<String>(new String[] {
							   ((FixedListPanel)elementPanel).getVarName()+"[ ]"
						   });
				tmp.setMaximumSize(tmp.getPreferredSize());
				list=tmp;
			}
		}
		return list;
	}
}
