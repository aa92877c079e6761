/*
 * Keeps up to ten component groups in static slots 0 to 9, shared across the application.
 * createGroup fills or replaces a slot, and showGroup displays a non-empty one.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;

public abstract class GroupMannager {
	private static GroupData[] groups = new GroupData[10];

	public GroupMannager() {
	}

	public static void createGroup(AbstractComponent[] comps, WorkflowProcessModel wfpm, ActivityModel inline, int i) {
		// An index outside 0 to 9, or a null or empty array, leaves every slot unchanged.
		if(i >= 0 && i < 10) {
			if(comps == null || comps.length == 0)
				return;
			GroupData gd = new GroupData(comps, wfpm, inline, i);
			if(groups[i] != null)
				groups[i] = null;
			groups[i] = gd;
		}
	}

	public static void showGroup(int i) {
		// There is no bounds check here, so i must be within 0 to 9.
		if(groups[i] != null && !groups[i].isEmpty()) {
			groups[i].showGroup();
		}
	}
}
