/*
 * Remembers a numbered set of diagram components together with the process model and inline
 * activity that own them. showGroup reopens that tab page and makes the stored components the
 * current selection, centred in view. removeComponent shrinks the set, and when it empties, the
 * group clears its references and reports itself empty.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;

import java.util.ArrayList;

public class GroupData {
	/**
	 * With an empty array nothing is set: bEmpty stays true, the fields stay null and no message
	 * appears. Otherwise a flash message shows the group number i between two localized strings.
	 */
	public GroupData(AbstractComponent[] comps, WorkflowProcessModel wfpmm, ActivityModel inline, int i) {
		if(comps.length > 0) {
			bEmpty = false;
			MessageManager.showFlashMessage(
				I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.187") +
				i + I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.188"));
			id = i;
			wfpm = wfpmm;
			inlineModel = inline;
			list = new ArrayList();

			// The components are copied into a list, so later changes to the caller's array do not
			// affect the group.
			for(int j = 0; j < comps.length; j++)
				list.add(comps[j]);
		}
	}

	public void showGroup() {
		if(!bEmpty) {
			// The page is activated first, and its index is then looked up with the same model
			// pair to reach its diagram.
			Globals.getTabbedPane().activateTabbedPanePage(wfpm, inlineModel);
			PDCProcessDiagram pdcpd =
				Globals.getTabbedPane().getProcessDiagram(Globals.getTabbedPane().getPageIndex(wfpm, inlineModel));
			AbstractComponent[] comps = new AbstractComponent[list.size()];

			for(int i = 0; i < list.size(); i++)
				comps[i] = (AbstractComponent)list.get(i);

			pdcpd.setCurComponents(comps);
			pdcpd.setSelectedComponentAtCenter();
			Globals.getApplet().UpdateMenuUI();
		}
	}

	public void removeComponent(AbstractComponent comp) {
		list.remove(comp);
		// Once the last component is removed, isEmpty turns true, so GroupMannager.showGroup skips
		// this group.
		if(list.size() <= 0) {
			bEmpty = true;
			wfpm = null;
			inlineModel = null;
			list = null;
		}
	}

	public boolean isEmpty() {
		return bEmpty;
	}

	private WorkflowProcessModel wfpm = null;
	private ActivityModel inlineModel = null;
	private ArrayList list = null;
	private int id;
	private boolean bEmpty = true;
}
