package com.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.ProcessScheduler;
import com.garridex.calnero.enactmentservice.server.ProcessMonitorStart;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionserver.PDServerSupport;
import com.garridex.calnero.testsupport.TestEngineConfig;

import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.planner.KbTestSupport;
import powerx.util.Util;

/**
 * The launcher that starts a process instance for a goal named on its command line: goal -> first
 * pattern -> solution -> process XML (CalneRoService) -> the engine's ProcessMonitor at the server of
 * powerconf.properties (here TestDb's registry, where the monitor and the PD server are bound).
 */
public class TransTicketPatternParasTest {
    private static Locale locale;
    private static ProcessMonitorStart monitor;

    @BeforeClass
    public static void start() throws Exception {
        // The default locale is kept so that stop can restore it; the tests run under Locale.US.
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        // The knowledge base, the PD server and the engine services come up before the monitor is
        // created and run.
        KbTestSupport.start();
        PDServerSupport.start();
        TestEngineConfig.startServices();
        monitor = ProcessMonitorStart.getInstance(new ProcessScheduler());
        monitor.run();

        // two goals, each served by a pattern whose solution is saved into the knowledge base as the
        // designer saves it: start, a timer activity, end (a manual activity would stop at the licence)
        saveSolution("Tickets", 8003, "wait");
        saveSolution("Seats", 8503, "reserve");
        saveGoalAndPattern("BookTicket", "Ticket", 8003);
        saveGoalAndPattern("BookSeat", "Seat", 8503);
    }

    /**
     * Element ids are derived from the process id: begin id+8, timer id+9, end id+10, transitions
     * id+18 and id+19. For 8003 that is 8011, 8012, 8013, 8021 and 8022. The 500 between the two
     * solutions keeps their ids apart.
     */
    private static void saveSolution(String modelName, int id, String activity) throws Exception {
        GMModel model = new GMModel(new ModelHeader());
        model.getModelHeader().setName(modelName);
        // The model is registered and made current, as the designer has it when saving.
        Globals.getModelManager().addModel(model);
        Globals.getModelManager().setCurModel(model);
        WorkflowProcessModel process = new WorkflowProcessModel(modelName);
        process.setId(id);
        ActivityModel begin = new ActivityModel(ActivityModel.ACTIVITY_BEGIN);
        begin.setId(id + 8);
        ActivityModel wait = new ActivityModel(ActivityModel.ACTIVITY_TIMER);
        wait.setId(id + 9);
        wait.setName(activity);
        ActivityModel end = new ActivityModel(ActivityModel.ACTIVITY_END);
        end.setId(id + 10);
        process.addElement(begin);
        process.addElement(wait);
        process.addElement(end);
        TransitionModel t1 = new TransitionModel(begin, wait);
        t1.setId(id + 18);
        TransitionModel t2 = new TransitionModel(wait, end);
        t2.setId(id + 19);
        process.addElement(t1);
        process.addElement(t2);
        model.addProcess(process);
        KbTestSupport.save(model, "travel");
    }

    private static void saveGoalAndPattern(String goalName, String patternName, int solutionId) throws Exception {
        Goal goal = new Goal(goalName, "travel", "");
        new GoalDAO(Util.rmiAddress).save(goal);
        // Category 1 with an empty PositiveFactors scenario. solutionId ties the pattern to the
        // saved process.
        new PatternDAO(Util.rmiAddress).save(new Pattern(patternName, "travel", "", 1, goal.getId(),
                "<Scenario><PositiveFactors/></Scenario>", solutionId));
    }

    @AfterClass
    public static void stop() throws Exception {
        // The monitor is null if start failed before creating it.
        if (monitor != null) {
            monitor.shutdown();
        }
        if (locale != null) {
            Locale.setDefault(locale);
        }
    }

    /** The job: each goal named on the command line gets a started instance of its own pattern's solution. */
    @Test
    public void startsAnInstanceForTheNamedGoal() throws Exception {
        // The first argument is "0"; the second names the goal.
        TransTicketPatternParas.main(new String[] { "0", "BookTicket" });
        assertEquals(8003, TransTicketPatternParas.PROCESS_NO);
        assertTrue(TransTicketPatternParas.PROCESS_XML.contains("<Name>wait</Name>"));
        // the second solution of the knowledge base keeps its own default data, so it is built too
        TransTicketPatternParas.PROCESS_XML = "";
        TransTicketPatternParas.main(new String[] { "0", "BookSeat" });
        assertEquals(8503, TransTicketPatternParas.PROCESS_NO);
        assertTrue(TransTicketPatternParas.PROCESS_XML.contains("<Name>reserve</Name>"));
        // One instance per goal, so two rows over the listed states.
        Object[][] rows = TransTicketPatternParas.pm.getProcessInsList("", "1,2,3,4,5,6,7", "");
        assertEquals(2, rows.length);
    }

    /** A goal that no pattern serves, or no such goal, starts nothing: the launcher prints the error and returns. */
    @Test
    public void startsNothingForAGoalWithoutPattern() throws Exception {
        new GoalDAO(Util.rmiAddress).save(new Goal("NoPatternGoal", "travel", ""));
        // Reset because the other test may have left 8503 here. An unchanged 0 then shows that
        // neither call started a process.
        TransTicketPatternParas.PROCESS_NO = 0;
        TransTicketPatternParas.main(new String[] { "0", "NoPatternGoal" });
        TransTicketPatternParas.main(new String[] { "0", "NoSuchGoal" });
        assertEquals(0, TransTicketPatternParas.PROCESS_NO);
    }
}
