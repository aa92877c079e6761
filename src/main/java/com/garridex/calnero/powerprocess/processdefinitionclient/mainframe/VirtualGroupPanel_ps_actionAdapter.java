/*
 * Action listener that guards VirtualGroupPanel.ps_actionPerformed by checking the size of the
 * current activity's virtual group model list first.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;

class VirtualGroupPanel_ps_actionAdapter implements ActionListener {
	VirtualGroupPanel adaptee;

	VirtualGroupPanel_ps_actionAdapter(VirtualGroupPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		ArrayList al = adaptee.getActivityPropertyPanel().curActivityModel.getVirtualGroupModel();
		// More than two entries blocks the action. For example, a list of size 2 passes through,
		// while size 3 shows a localized message over the activity property panel and returns.
		if (al.size()>2) {
			JOptionPane.showMessageDialog(adaptee.getActivityPropertyPanel(),I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.vgPanel.26") );
			return;
		}
		adaptee.ps_actionPerformed(e);
	}
}
