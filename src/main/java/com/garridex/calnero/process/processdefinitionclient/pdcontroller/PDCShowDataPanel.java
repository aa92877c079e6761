/*
 * Shows a data panel for the first component selected in the current diagram. It flashes a message
 * built from two localized pieces around the word Form. It shows nothing if no diagram is open,
 * nothing is selected, or the first selected item is not an activity view. Otherwise it opens a
 * modal 400 by 450 dialog, centred on the screen, that holds a GlobalDataPanel built from that
 * activity's model.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.form.data.GlobalDataPanel;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class PDCShowDataPanel extends PDCCommand {

	public PDCShowDataPanel() {
		super();
	}

	public PDCShowDataPanel(String label) {
		super(label);
	}

	public PDCShowDataPanel(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
		MessageManager.showFlashMessage(
				I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.20")
				+"Form"+
				I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.21")
		);
		// The command returns quietly when no diagram is open.
		Diagram curEditor = Globals.getCurDiagram();
		if (curEditor == null)
			return;

		AbstractComponent[] selectedElements = curEditor.getCurComponents();

		// Only the first selected element is checked, so a valid activity later in the selection
		// is ignored when the first item is something else.
		if (selectedElements == null || selectedElements.length == 0 || 
				!(selectedElements[0] instanceof PDCActivityView))
			return;

		PDCActivityView actView = (PDCActivityView)selectedElements[0];
		ActivityModel actModel = actView.getModel();
		
		actModel.getName();

		//Create the dialog
		JDialog dlg = new JDialog(Globals.getMainFrame(), true);
		dlg.setSize(400, 450);

		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centring example: on a 1920 by 1080 screen the 400 by 450 dialog is placed at (760,
        // 315).
        dlg.setLocation (
                (d.width - dlg.getSize().width) / 2,
                (d.height - dlg.getSize().height) / 2
        );

		dlg.getContentPane().add(new GlobalDataPanel(actModel));

		dlg.setVisible(true);
	}
}
