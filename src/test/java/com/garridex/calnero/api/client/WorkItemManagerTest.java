package com.garridex.calnero.api.client;

import static org.junit.Assert.assertEquals;

import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A user's work list through the client API (the README's example), on TestDb's database: the
 * engine writes '' as the time unit of a work item whose activity names none, and such an item is
 * listed with the others.
 */
public class WorkItemManagerTest {

    @Before
    public void rows() throws Exception {
        // Cleared first in case an earlier run left rows for participant 9801.
        clean();
        String item = "insert into t_workitem (workitem_id, process_def_name, process_ins_name, activity_ins_name, type, created_time,"
                + " participant, time_unit, time_limit, form_id, app_id, state) values (?, 'web_wi def', 'web_wi', ?, 1, ?, 9801, ?, ?, 0, 0, 1)";
        // The first item has an empty time unit and limit 0; the second has "Day", limit 1 and a
        // far-future creation time.
        WebData.exec(item, 9801, "approve", "2024-01-01 10:00:00", "", 0);
        WebData.exec(item, 9802, "check", "2999-01-01 10:00:00", "Day", 1);
    }

    @After
    public void clean() throws Exception {
        WebData.exec("delete from t_workitem where participant = 9801");
    }

    @Test
    public void itemWithoutTimeUnitIsListed() throws Exception {
        String[][] items = WorkItemManager.getInstance(TestDb.rmiUrl()).getUserWorkItem("9801", "1");
        assertEquals(2, items.length);
        // The items are expected in the order they were inserted.
        assertEquals("approve", items[0][WorkItemManager.ACTIVITY_INS_NAME]);
        assertEquals("check", items[1][WorkItemManager.ACTIVITY_INS_NAME]);
        assertEquals("false", items[1][items[1].length - 1]);
    }
}
