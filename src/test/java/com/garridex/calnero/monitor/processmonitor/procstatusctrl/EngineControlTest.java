package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import static org.junit.Assert.assertEquals;

import com.garridex.calnero.monitor.EngineDouble;

import I18N.I18NTools;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * Controlling instances from the console (the change_*State.jsp beans, OvertimeWorkitemCtrl): each
 * action reaches the engine's ProcessMonitor as the matching operation (EngineDouble records them).
 */
public class EngineControlTest {

    private static String label(String key) {
        return I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", key);
    }

    @Before
    public void engine() throws Exception {
        EngineDouble.bind();
    }

    private String process(String action) {
        change_processInsStateBean bean = new change_processInsStateBean();
        bean.setProcess_InsId("5");
        bean.setPerformer("admin");
        bean.setAction(action);
        return bean.changeState();
    }

    @Test
    public void processInstanceIsSuspendedResumedAndTerminated() {
        assertEquals(label("I18N.31"), process(label("I18N.20")));
        process(label("I18N.21"));
        process(label("I18N.22"));
        assertEquals(Arrays.asList("suspendProcess[5, admin]", "resumeProcess[5, admin]", "terminateProcess[5, admin]"), EngineDouble.calls);
    }

    @Test
    public void unknownActionReachesNothing() {
        assertEquals("", process("noSuchAction"));
        assertEquals(0, EngineDouble.calls.size());
    }

    @Test
    public void workItemActionsReachTheEngine() {
        for (String key : new String[] {"I18N.20", "I18N.21", "I18N.22", "I18N.38"}) {
            change_workItemStateBean bean = new change_workItemStateBean();
            bean.setWorkItemId("7");
            bean.setPerformer("admin");
            bean.setAction(label(key));
            bean.changeState();
        }
        assertEquals(Arrays.asList("suspendWorkItem[7, admin]", "resumeWorkItem[7, admin]", "terminateWorkItem[7, admin]", "ignoreWorkItem[7, admin]"),
                EngineDouble.calls);
    }

    @Test
    public void overtimeWorkItemIsReassigned() throws Exception {
        com.garridex.calnero.monitor.FakeHttp http = new com.garridex.calnero.monitor.FakeHttp().param("action", "Reassign")
                .param("workItemId", "8").param("delayTime", "0").param("Performer", "bob").param("Operator", "admin");
        new OvertimeWorkitemCtrl().ActionRequest(http.request());
        assertEquals(Arrays.asList("reassignWorkItem[8, bob, admin]"), EngineDouble.calls);
    }
}
