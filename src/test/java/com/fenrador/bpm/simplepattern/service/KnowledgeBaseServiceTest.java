package com.fenrador.bpm.simplepattern.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.planner.KbTestSupport;

/**
 * The knowledge base as the pattern tool keeps it: goals with their input and output data,
 * patterns, found by name and by "*" (all), deleted; and the user's display mode.
 */
public class KnowledgeBaseServiceTest {

    @BeforeClass
    public static void start() throws Exception {
        KbTestSupport.start();
    }

    /** The job: create a goal and a pattern for it, find them by name and in the full list, delete them. */
    @Test
    public void goalsAndPatternsAreCreatedFoundAndDeleted() throws Exception {
        // insert returns the new goal's id.
        int goalId = GoalService.INSTANCE.insert("Deliver", "mail", "deliver a parcel");
        ArrayList<Goal> goals = GoalService.INSTANCE.getGoalDAO().getByName("Deliver");
        assertEquals(1, goals.size());
        Goal goal = goals.get(0);
        assertEquals(goalId, goal.getId());
        assertEquals("mail", goal.getDomain());
        // the goal's default input and output data are stored and linked to it
        assertEquals(goalId, GoalService.INSTANCE.getModelGlobalDataDAO()
                .getById(Integer.parseInt(goal.getInputDataUris())).getGoalId());
        assertTrue(GoalService.INSTANCE.ifExistSameName("Deliver"));

        String scenario = "<Scenario><PositiveFactors/></Scenario>";
        // Category 2 and solution id 77 are asserted back below.
        PatternService.INSTANCE.insert("ByBike", "mail", "", 2, goalId, scenario, 77);
        Pattern pattern = PatternService.INSTANCE.getPatternDAO().getByName("ByBike").get(0);
        // The scenario text is stored and returned unchanged.
        assertEquals(scenario, pattern.getScenario());
        assertEquals(77, pattern.getSolutionId());
        assertEquals(2, pattern.getCategory());
        // At least one, since the shared database may hold other patterns.
        assertTrue(PatternService.INSTANCE.getPatternDAO().getAllItem().size() >= 1);
        assertTrue(PatternService.INSTANCE.ifExistSameName("ByBike"));

        assertTrue(PatternService.INSTANCE.delete("ByBike"));
        // getByName gives null, not an empty list, when nothing matches.
        assertNull(PatternService.INSTANCE.getPatternDAO().getByName("ByBike"));
        // a name with no pattern (a category node of the tree) is refused without a caught exception
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        System.setErr(new PrintStream(trace));
        try {
            assertFalse(PatternService.INSTANCE.delete("ByBike"));
        } finally {
            System.setErr(err);
        }
        assertEquals("", trace.toString());
        assertTrue(GoalService.INSTANCE.delete("Deliver"));
        assertNull(GoalService.INSTANCE.getGoalDAO().getByName("Deliver"));
    }

    /** A new user gets the simple mode (1) and keeps the mode set last; no user id, no record. */
    @Test
    public void displayModeIsKeptPerUser() {
        // Ids 4711 and 4712 have no stored mode. A new user reads 1, and setMode returns the user
        // id.
        assertEquals(1, UserPreferService.INSTANCE.getMode(4711));
        assertEquals(4711, UserPreferService.INSTANCE.setMode(4711, 0));
        assertEquals(0, UserPreferService.INSTANCE.getMode(4711));
        assertEquals(1, UserPreferService.INSTANCE.getMode(4712));
        // A user id of -1 gets -1 back, and nothing is stored for it.
        assertEquals(-1, UserPreferService.INSTANCE.setMode(-1, 0));
        assertEquals(1, UserPreferService.INSTANCE.getMode(-1));
    }
}
