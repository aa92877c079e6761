package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.AbstractComponent;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCActivityView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The definition of the selected mailbox (xinpaixiang) activity, shown read-only in the monitor: the attributes of the selected
 * element's model under the names the model stores them by. OK closes the owning frame.
 */
public class MonitorXinPaiXiangPropertyPanel extends JPanel {

	private final JFrame thisFrame;

	public MonitorXinPaiXiangPropertyPanel(JFrame frame) {
		thisFrame = frame;
		setLayout(new BorderLayout());
		AbstractComponent[] selected = Globals.getCurDiagram().getCurComponents();
		java.util.Map attributes = null;
		// The element must be a single PDCActivityView. Anything else leaves attributes null,
		// which gives an empty table.
		if (selected.length == 1 && selected[0] instanceof PDCActivityView) {
			attributes = ((PDCActivityView) selected[0]).getModel().getAttribute();
		}
		add(ProcessPropertyPanel.attributeTable(attributes), BorderLayout.CENTER);
		JButton ok = new JButton(I18NTools.getString(
				"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.0"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disposes the constructor's frame, so the caller must pass the frame containing
				// this panel.
				thisFrame.dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		add(buttons, BorderLayout.SOUTH);
	}
}
