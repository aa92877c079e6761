/*
 * One pageList history entry for PDCTabbedPane: a process model and the inline element shown,
 * which is null for a top-level page.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

class PageModel {
public WorkflowProcessModel wfpm;
public ElementModel em;

    PageModel(WorkflowProcessModel pwfpm,ElementModel pem){
    wfpm=pwfpm;
    em=pem;
    }
}
