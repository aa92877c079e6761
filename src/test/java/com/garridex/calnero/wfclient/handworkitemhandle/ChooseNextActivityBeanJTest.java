package com.garridex.calnero.wfclient.handworkitemhandle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;

/** Choosing the next activity and its participant (ChooseNextActivity.jsp's bean): how the page's choices reach the engine. */
public class ChooseNextActivityBeanJTest {

    /**
     * Copies into a fresh raw ArrayList, the row type transformList reads: activity id, then
     * participant id, then participant kind.
     */
    private static ArrayList row(String... v) {
        return new ArrayList(Arrays.asList(v));
    }

    @Test
    public void offeredActivitiesAreReadFromTheWorkItemsList() {
        ChooseNextActivityBeanJ bean = new ChooseNextActivityBeanJ();
        // Entries are separated by ",," and each is "id||name", so this string offers activity 3
        // as Review and activity 4 as Approve.
        bean.setNextActivityList("3||Review,,4||Approve");
        Hashtable offered = bean.parseNextAcitvityList();
        assertEquals(2, offered.size());
        assertEquals("Review", offered.get("3"));
        assertEquals("Approve", offered.get("4"));
    }

    @Test
    public void participantKindsAreCodedForTheEngine() {
        ArrayList chosen = new ArrayList();
        chosen.add(row("3", "17", "person"));
        chosen.add(row("4", "5", "organization"));
        chosen.add(row("5", "8", "role"));
        // Kinds are coded person 2, organization 3 and role 4, in the third place of each row.
        int[][] sent = new ChooseNextActivityBeanJ().transformList(chosen);
        assertArrayEquals(new int[] {3, 17, 2}, sent[0]);
        assertArrayEquals(new int[] {4, 5, 3}, sent[1]);
        assertArrayEquals(new int[] {5, 8, 4}, sent[2]);
    }

    @Test
    public void activityWithoutParticipantIsSentWithNone() {
        ArrayList chosen = new ArrayList();
        chosen.add(row("3"));
        // A row holding only the activity id goes out as participant 0 with kind 2.
        assertArrayEquals(new int[] {3, 0, 2}, new ChooseNextActivityBeanJ().transformListNoPerson(chosen)[0]);
        // An empty choice gives null, not an empty array.
        assertNull(new ChooseNextActivityBeanJ().transformList(new ArrayList()));
    }
}
