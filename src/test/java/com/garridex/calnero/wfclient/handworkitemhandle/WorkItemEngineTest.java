package com.garridex.calnero.wfclient.handworkitemhandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.EngineDouble;
import com.garridex.calnero.monitor.WebData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * The work list's hand-overs to the engine (reassign.jsp, ChooseNextActivity.jsp): what reaches
 * ProcessMonitor (EngineDouble: work items stop the unlicensed engine), and what a bad work item id does.
 */
public class WorkItemEngineTest {

    @Before
    public void engine() throws Exception {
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
        assertEquals(Arrays.asList("reassignWorkItem[12, bob, alice]"), EngineDouble.calls);
    }

    /** reassign.jsp and ChooseNextActivity.jsp offer the users (id, name) found through the configured authentication class. */
    @Test
    public void usersAreOfferedAsPersons() throws Exception {
        WebData.exec("delete from t_usertable where userid = 9501");
        WebData.exec("insert into t_usertable (userid, uname, username) values (9501, 'Web P', 'web_p')");
        try {
            String[][] persons = new ChooseReassignPerson().getAllPerson();
            String[] chosen = null;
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
        assertEquals(Arrays.asList("chooseNextActivity[12, alice, [[3, 17, 2]]]"), EngineDouble.calls);
    }
}
