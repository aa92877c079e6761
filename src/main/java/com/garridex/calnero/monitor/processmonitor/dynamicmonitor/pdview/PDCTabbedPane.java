package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ActivityModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.WorkflowProcessModel;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The tabs of the monitor's diagrams: one page per process, or per inline block of a process,
 * as in the process designer's tabbed pane. The selected page's diagram is the current diagram.
 */
public class PDCTabbedPane extends JTabbedPane implements ChangeListener {

	public PDCTabbedPane() {
		addChangeListener(this);
	}

	/**
	 * Shows the diagram of the process (or of its inline block am when am is not null) on a new
	 * page, or selects the page that already shows it.
	 */
	public void addProcessPane(WorkflowProcessModel wfpm, ActivityModel am) {
		for (int i = 0; i < getTabCount(); i++) {
			PDCProcessDiagram d = getProcessDiagram(i);
			if (d != null && d.getModel() == wfpm && d.getInlineModel() == am) {
				setSelectedIndex(i);
				return;
			}
		}
		PDCProcessDiagram pdcpd = new PDCProcessDiagram(new Editor());
		JScrollPane scrollPane = new JScrollPane(pdcpd);
		Globals.setMainScrollPane(scrollPane);
		// The diagram becomes current before it gets its model: its views are built against it.
		Globals.setCurDiagram(pdcpd);
		pdcpd.setModel(wfpm, am);
		addTab(am == null ? wfpm.getName() : wfpm.getName() + "-" + am.getName(), scrollPane);
		setSelectedComponent(scrollPane);
	}

	public PDCProcessDiagram getProcessDiagram(int pageIndex) {
		JScrollPane sp = (JScrollPane) getComponentAt(pageIndex);
		return (PDCProcessDiagram) sp.getViewport().getView();
	}

	public void stateChanged(ChangeEvent e) {
		int i = getSelectedIndex();
		if (i >= 0 && getProcessDiagram(i).getModel() != null) {
			Globals.setCurDiagram(getProcessDiagram(i));
			Globals.setMainScrollPane((JScrollPane) getComponentAt(i));
		}
	}
}
