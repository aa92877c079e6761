package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitorServiceTest;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.monitor.EngineDouble;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestEngineConfig;

import I18N.I18NTools;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * Controlling instances from the console: starting an instance of a definition
 * (inputprocessinsinfo.jsp's StartProcessDefineBean) and suspending, resuming and terminating it
 * (change_processInsState.jsp's bean) run on the real engine (TestEngineConfig.startEngine), with the
 * process model of ProcessMonitorServiceTest (no manual activity); the work-item actions
 * (change_workItemState.jsp's bean, OvertimeWorkitemCtrl) go to EngineDouble, which records them.
 */
public class EngineControlTest {

    private static String label(String key) {
        // The bean compares the action with these labels, so the tests send exactly what the
        // page's buttons show.
        return I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", key);
    }

    private static String process(int id, String action) {
        change_processInsStateBean bean = new change_processInsStateBean();
        bean.setProcess_InsId(String.valueOf(id));
        bean.setPerformer("admin");
        bean.setAction(action);
        return bean.changeState();
    }

    /** The state of the instance in the engine's process list, or -1 when not listed. */
    private static int state(ProcessMonitor engine, int id) throws Exception {
        // Every state from 1 to 7 is requested; column 2 holds the instance id and column 6 its
        // state.
        Object[][] rows = engine.getProcessInsList("", "1,2,3,4,5,6,7", "");
        for (int i = 0; i < rows.length; i++)
            if (String.valueOf(id).equals(String.valueOf(rows[i][2])))
                return Integer.parseInt(String.valueOf(rows[i][6]));
        return -1;
    }

    /** Operations travel as messages to the engine's consumers, so the state is awaited. */
    private static void awaitState(ProcessMonitor engine, int id, int expected) throws Exception {
        // Polls every 200 ms for up to 15 seconds; the final assertion reports the last state
        // seen.
        long end = System.currentTimeMillis() + 15000;
        while (state(engine, id) != expected && System.currentTimeMillis() < end)
            Thread.sleep(200);
        assertEquals(expected, state(engine, id));
    }

    /** An instance of the model, started and running. */
    private static int running(ProcessMonitor engine, int defId, String name) throws Exception {
        // Each test uses its own definition id (7101, 7102, 7103).
        int id = Integer.parseInt(engine.createProcess(defId, ProcessMonitorServiceTest.MODEL, name, "", 0, "admin")[0]);
        engine.startProcess(id, "admin");
        awaitState(engine, id, ProcessConstant.RUNNING);
        return id;
    }

    @Test
    public void definitionIsInstantiatedAndStarted() throws Exception {
        ProcessMonitor engine = TestEngineConfig.startEngine();
        // the definition's file in the formal directory (modelfiledir) and its path as the server stores it,
        // with the definition's id
        File file = new File(PropertyService.getPropertyService().getProperty("modelfiledir"), "web_s model.xml");
        file.getParentFile().mkdirs();
        // The model's process id is set to 7101 to match the process_id of the
        // t_process_def_manage row below.
        Files.write(file.toPath(), ProcessMonitorServiceTest.MODEL.replace("<WorkflowProcess><Id>1<", "<WorkflowProcess><Id>7101<")
                .getBytes("UTF-8"));
        // process_file_path is relative to modelfiledir, with a leading slash.
        WebData.exec("insert into t_process_def_manage (process_id, process_name, model_id, model_name, formal_flag, process_mod_flag,"
                + " process_file_path) values (7101, 'web_s', 1, 'web_s model', 1, '0', '/web_s model.xml')");
        // as the definition list (process_DefCtrl.jsp) posts it to inputprocessinsinfo.jsp: processDefName=model|process
        java.util.regex.Matcher chosen = java.util.regex.Pattern.compile("name=\"processDefName\" value=\"(web_s model)\\|(web_s)\"")
                .matcher(new process_DefCtrlBean().tableOut());
        assertTrue(chosen.find());
        StartProcessDefineBean starter = new StartProcessDefineBean();
        starter.setModelName(chosen.group(1));
        starter.setProcessDefName(chosen.group(2));
        starter.setProcessInsName("web_s-1");
        // A null description must be accepted.
        starter.setProcessInsDesc(null);
        starter.setOperatorName("admin");
        String[] created;
        try {
            created = starter.creatProcess();
        } finally {
            // the file, then the directories made for it while they are empty
            for (File f = file; f != null && f.delete(); f = f.getParentFile()) {
            }
        }
        assertEquals("", starter.getErrorMessage());
        starter.setProcessInsId(created[0]);
        starter.startProcess();
        assertEquals("", starter.getErrorMessage());
        awaitState(engine, Integer.parseInt(created[0]), ProcessConstant.RUNNING);
        // Terminated so the instance does not stay running in the shared engine.
        engine.terminateProcess(Integer.parseInt(created[0]), "admin");
    }

    @Test
    public void processInstanceIsSuspendedResumedAndTerminated() throws Exception {
        ProcessMonitor engine = TestEngineConfig.startEngine();
        int id = running(engine, 7102, "web_c-1");

        // An unknown action gets "" and the instance is left as it is.
        assertEquals("", process(id, "noSuchAction"));
        // I18N.20, I18N.21 and I18N.22 suspend, resume and terminate (see the states awaited);
        // I18N.31 is the success answer.
        assertEquals(label("I18N.31"), process(id, label("I18N.20")));
        awaitState(engine, id, ProcessConstant.SUSPENDED);
        assertEquals(label("I18N.31"), process(id, label("I18N.21")));
        awaitState(engine, id, ProcessConstant.RUNNING);
        assertEquals(label("I18N.31"), process(id, label("I18N.22")));
        awaitState(engine, id, ProcessConstant.TERMINITED);
        // the engine refuses to suspend a terminated instance, and the bean answers so
        String refused = process(id, label("I18N.20"));
        // A refusal starts with I18N.32 and carries the engine's exception name.
        assertTrue(refused, refused.startsWith(label("I18N.32")) && refused.contains("OperateException"));
    }

    /** The list pages call sortTypeOut, which loads the rows, before tableOut. */
    @Test
    public void instanceItsActivitiesAndItsWorkItemAreListed() throws Exception {
        ProcessMonitor engine = TestEngineConfig.startEngine();
        int id = running(engine, 7103, "web_list-1");
        // The engine writes the work item asynchronously; the loop waits up to 15 seconds, and the
        // list assertions below fail if it never appears.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && WebData.value("select workitem_id from t_workitem where process_ins_id = ?", id) == null; )
            Thread.sleep(200);
        process_InsStateCtrlBean processes = new process_InsStateCtrlBean();
        processes.setModelId(WebData.value("select model_id from t_model m, t_process_ins i where m.m_id = i.m_id and process_ins_id = ?", id));
        processes.setProcessDefId(WebData.value("select process_def_id from t_process_ins where process_ins_id = ?", id));
        processes.sortTypeOut();
        activity_InsStateCtrlBean activities = new activity_InsStateCtrlBean();
        activities.setProcessInsId(String.valueOf(id));
        activities.sortTypeOut();
        workItem_StateCtrlBean workItems = new workItem_StateCtrlBean();
        workItems.setProcessInsId(String.valueOf(id));
        workItems.sortTypeOut();
        // The lists are taken before terminating, which would change the states they show.
        String processList = processes.tableOut(), activityList = activities.tableOut(), workItemList = workItems.tableOut();
        engine.terminateProcess(id, "admin");
        assertTrue(processList, processList.contains("value=\"" + id + "\""));
        assertTrue(activityList, activityList.contains(">wait<"));
        assertTrue(workItemList, workItemList.contains(">web_list-1<") && workItemList.contains(">wait<"));
    }

    @Test
    public void workItemActionsReachTheEngine() throws Exception {
        EngineDouble.bind();
        // The key order sets the order of the calls expected below; I18N.38 ignores and I18N.41
        // reassigns.
        for (String key : new String[] {"I18N.20", "I18N.21", "I18N.22", "I18N.38", "I18N.41"}) {
            change_workItemStateBean bean = new change_workItemStateBean();
            // as workItem_StateCtrl.jsp's radio buttons send it: work item id|operator
            bean.setWorkItemId("7|alice");
            bean.setPerformer("admin");
            bean.setAction(label(key));
            bean.changeState();
        }
        // The calls must match exactly, in order, which works only because bind() cleared the
        // list.
        assertEquals(Arrays.asList("suspendWorkItem[7, admin]", "resumeWorkItem[7, admin]", "terminateWorkItem[7, admin]", "ignoreWorkItem[7, admin]",
                "reassignWorkItem[7, admin, alice]"), EngineDouble.calls);
    }

    @Test
    public void overtimeWorkItemIsReassigned() throws Exception {
        EngineDouble.bind();
        com.garridex.calnero.monitor.FakeHttp http = new com.garridex.calnero.monitor.FakeHttp().param("action", "Reassign")
                .param("workItemId", "8").param("delayTime", "0").param("Performer", "bob").param("Operator", "admin");
        new OvertimeWorkitemCtrl().ActionRequest(http.request());
        assertEquals(Arrays.asList("reassignWorkItem[8, bob, admin]"), EngineDouble.calls);
    }
}
