package com.garridex.calnero.wfclient.handworkitemhandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.api.bean.WorkitemBean;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.monitor.EngineDouble;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.wfclient.worklistmanager.WorkList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

/**
 * The work list's hand-overs to the engine (reassign.jsp, ChooseNextActivity.jsp, completeWorkitem.jsp): what reaches
 * ProcessMonitor (EngineDouble: work items stop the unlicensed engine), and what a bad work item id does.
 */
public class WorkItemEngineTest {

    @Before
    public void engine() throws Exception {
        // Every test compares EngineDouble.calls whole, so after bind it must hold only the calls
        // of that test.
        EngineDouble.bind();
    }

    private Reassign reassign(String workitemId) {
        Reassign r = new Reassign();
        r.setUserName("alice");
        r.setWorkitemID(workitemId);
        r.setTargetPerson("bob");
        r.handleReassignWorkitem();
        return r;
    }

    @Test
    public void workItemIsReassigned() {
        assertTrue(reassign("12").isSucceed());
        // The engine gets the work item id, then the target person, then the user who hands it
        // over.
        assertEquals(Arrays.asList("reassignWorkItem[12, bob, alice]"), EngineDouble.calls);
    }

    /** reassign.jsp and ChooseNextActivity.jsp offer the users (id, name) found through the configured authentication class. */
    @Test
    public void usersAreOfferedAsPersons() throws Exception {
        // Deletes first in case a failed run left the row behind.
        WebData.exec("delete from t_usertable where userid = 9501");
        WebData.exec("insert into t_usertable (userid, uname, username) values (9501, 'Web P', 'web_p')");
        try {
            String[][] persons = new ChooseReassignPerson().getAllPerson();
            String[] chosen = null;
            // Other users may be in the table, so the row is searched by user name; each row is
            // id, then user name.
            for (int i = 0; persons != null && i < persons.length; i++)
                if ("web_p".equals(persons[i][1]))
                    chosen = persons[i];
            assertEquals(Arrays.asList("9501", "web_p"), Arrays.asList(chosen));
        } finally {
            WebData.exec("delete from t_usertable where userid = 9501");
        }
    }

    @Test
    public void badWorkItemIdIsNotReassigned() {
        // A non-numeric id fails before any engine call is made.
        assertFalse(reassign("twelve").isSucceed());
        assertEquals(0, EngineDouble.calls.size());
    }

    @Test
    public void chosenNextActivityAndParticipantReachTheEngine() {
        ChooseNextActivityBeanJ bean = new ChooseNextActivityBeanJ();
        bean.setUsername("alice");
        bean.setWorkitemID("12");
        ArrayList row = new ArrayList(Arrays.asList("3", "17", "person"));
        ArrayList chosen = new ArrayList();
        chosen.add(row);
        bean.setFinal(chosen);
        bean.submitResult();
        // The chosen row reaches the engine coded as transformList codes it: person becomes 2.
        assertEquals(Arrays.asList("chooseNextActivity[12, alice, [[3, 17, 2]]]"), EngineDouble.calls);
    }

    /** openWorkitem.jsp takes the work list's activity_list, which completeWorkitem.jsp hands on to ChooseNextActivity.jsp. */
    @Test
    public void nextActivitiesOfTheWorkListAreOfferedByTheChooser() throws Exception {
        WebData.exec("delete from t_usertable where userid = 9421");
        WebData.exec("delete from t_workitem where workitem_id = 9422");
        WebData.exec("insert into t_usertable (userid, uname, username) values (9421, 'Web N', 'web_n')");
        // activity_list is stored as '1', yet the chooser offers two activities: the work list
        // asks the engine with the activity and process instance ids, as the recorded call shows.
        WebData.exec("insert into t_workitem (workitem_id, activity_ins_id, process_ins_id, participant, type, state, activity_list)"
                + " values (9422, 9423, 9424, 9421, 1, 1, '1')");
        try {
            WorkList list = new WorkList();
            list.setUsername("web_n");
            String[][] rows = list.getWorkItemData();
            ChooseNextActivityBeanJ chooser = new ChooseNextActivityBeanJ();
            // The column is found by its head name, not by a fixed position.
            chooser.setNextActivityList(rows[0][Arrays.asList(list.getTableHead()).indexOf("activity_list")]);
            Hashtable offered = chooser.parseNextAcitvityList();
            assertEquals(2, offered.size());
            assertEquals("Approve", offered.get("4"));
            assertEquals(Arrays.asList("getNextActivityIdAndName[9423, 9424]"), EngineDouble.calls);
        } finally {
            WebData.exec("delete from t_usertable where userid = 9421");
            WebData.exec("delete from t_workitem where workitem_id = 9422");
        }
    }

    /** client.jsp shows each work item's awokeAttribute column: whether the item's time limit has passed. */
    @Test
    public void workListShowsAnOverdueWorkItemAsAwoke() throws Exception {
        WebData.exec("delete from t_usertable where userid = 9431");
        WebData.exec("delete from t_workitem where workitem_id = 9432");
        WebData.exec("insert into t_usertable (userid, uname, username) values (9431, 'Web O', 'web_o')");
        // created_time lies far in the past and the limit is one day, so the item is overdue
        // whenever the test runs.
        WebData.exec("insert into t_workitem (workitem_id, activity_ins_id, process_ins_id, participant, type, state, created_time,"
                + " time_limit, time_unit) values (9432, 9433, 9434, 9431, 1, 1, '2005-03-07 14:30:15', 1, 'Day')");
        try {
            WorkList list = new WorkList();
            list.setUsername("web_o");
            String[][] rows = list.getWorkItemData();
            assertEquals("true", rows[0][Arrays.asList(list.getTableHead()).indexOf("awokeAttribute")]);
        } finally {
            WebData.exec("delete from t_usertable where userid = 9431");
            WebData.exec("delete from t_workitem where workitem_id = 9432");
        }
    }

    @Test
    public void workItemIsCompleted() throws Exception {
        // Deleting first removes a row left by a run that failed before the final delete.
        WebData.exec("delete from t_workitem where workitem_id = 9411");
        WebData.exec("insert into t_workitem (workitem_id, activity_ins_id, process_ins_id, process_def_id, m_id, app_id, form_id,"
                + " participant, time_limit, time_unit, type, state) values (9411, 9412, 9413, 9414, 0, 0, 0, 9415, 0, 'Day', 0, 1)");
        // Points RMIManager at the test database and the configured monitor; nulling the cached
        // connection and monitor makes WorkitemBean connect with these URLs instead of reusing
        // earlier ones.
        RMIManager.getInstance().setDbRmiUrl(TestDb.URL);
        RMIManager.getInstance().setMoniTorUrl(PropertyService.getPropertyService().getProperty("monitorrmiurl"));
        RMIManager.rmiConnection = null;
        RMIManager.processMonitor = null;
        WorkitemBean workitem = new WorkitemBean();
        workitem.setWorkitemId(9411);
        workitem.init();
        // An empty string means the completion went through; no arguments are passed.
        assertEquals("", workitem.complete(new String[0][]));
        // Only the last recorded call is checked, so calls made before complete don't matter.
        assertEquals("completeWorkItem[9411, []]", EngineDouble.calls.get(EngineDouble.calls.size() - 1));
        assertEquals(9413, workitem.getProcessInsId());
        WebData.exec("delete from t_workitem where workitem_id = 9411");
    }
}
