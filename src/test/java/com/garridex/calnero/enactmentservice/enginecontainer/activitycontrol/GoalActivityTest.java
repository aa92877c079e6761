package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenrador.bpm.InformationSearch;
import com.fenrador.bpm.simplepattern.service.GoalService;
import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCFSaveCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionserver.PDServerSupport;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.testsupport.TestEngineConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

import powerx.daoImpl.ContextEvaluatePolicyDAO;
import powerx.daoImpl.PatternDAO;
import powerx.kbentity.ContextEvaluatePolicy;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.planner.KbTestSupport;
import powerx.util.Util;

/**
 * A goal activity (type 18) of a process run by the engine's ProcessMonitor: it plans the goal
 * (DynamicWfPlanner on the knowledge base's patterns and policy), has the chosen solution built
 * (CalneRoService) and runs it as its sub process; the goal's input data go in, its output comes back.
 */
public class GoalActivityTest {
    private static ProcessMonitor client;
    private static Goal goal;

    @BeforeClass
    public static void knowledgeBase() throws Exception {
        Locale.setDefault(Locale.US);
        KbTestSupport.start();
        PDServerSupport.start();
        client = TestEngineConfig.startEngine();

        new ContextEvaluatePolicyDAO(Util.rmiAddress).save(
                new ContextEvaluatePolicy("GoalEquals", "value == expected", "<args/>", "equal values"));
        int goalId = GoalService.INSTANCE.insert("Deliver", "mail", "deliver a parcel");
        goal = GoalService.INSTANCE.getGoalDAO().getById(goalId);
        ModelGlobalData out = GoalService.INSTANCE.getModelGlobalDataDAO().getById(Integer.parseInt(goal.getOutputDataUris()));

        // the solution, as the designer saves it in complete mode for the goal of the knowledge-base
        // views: the save gives it that goal's data
        GMModel model = new GMModel(new ModelHeader());
        model.getModelHeader().setName("Courier");
        Globals.getModelManager().addModel(model);
        Globals.getModelManager().setCurModel(model);
        WorkflowProcessModel process = new WorkflowProcessModel("Courier");
        process.setId(9003);
        model.addProcess(process);
        InformationSearch.goalid = goalId;
        Method attach = PDCFSaveCommand.class.getDeclaredMethod("addExtraInfo2CurrentModelWorkflowProcess", int.class);
        attach.setAccessible(true);
        attach.invoke(new PDCFSaveCommand(), InformationSearch.goalid);
        process.setProcessOutArgs(String.valueOf(out.getId()));
        // start, token box, end; the end's script answers with the input it got
        ActivityModel begin = new ActivityModel(ActivityModel.ACTIVITY_BEGIN);
        begin.setId(9011);
        ActivityModel box = new ActivityModel(ActivityModel.ACTIVITY_XINPAIXIANG);
        box.setId(9012);
        ActivityModel end = new ActivityModel(ActivityModel.ACTIVITY_END);
        end.setId(9013);
        end.setPreScript("globalObj.setGlobalDataByName('output', 'delivered ' + globalObj.getGlobalDataByName('input'))");
        process.addElement(begin);
        process.addElement(box);
        process.addElement(end);
        TransitionModel t1 = new TransitionModel(begin, box);
        t1.setId(9021);
        TransitionModel t2 = new TransitionModel(box, end);
        t2.setId(9022);
        process.addElement(t1);
        process.addElement(t2);
        KbTestSupport.save(model, "mail");
        new PatternDAO(Util.rmiAddress).save(new Pattern("ByCourier", "mail", "", 1, goalId,
                "<Scenario><PositiveFactors><ScenarioTerm context=\"parcel\" operator=\"GoalEquals\" weight=\"1.0\""
                        + " expected=\"box\"/></PositiveFactors></Scenario>", 9003));
    }

    private static String activity(int id, String name, int type, String more) {
        return "<Activity><id>" + id + "</id><name>" + name + "</name><activitytype>" + type + "</activitytype><jointype>"
                + ProcessConstant.ASYNCJOIN + "</jointype><splittype>" + ProcessConstant.XORSPLIT + "</splittype>" + more
                + "</Activity>";
    }

    private static String transition(int id, int from, int to) {
        return "<Transition><id>" + id + "</id><fromActivityId>" + from + "</fromActivityId><toActivityId>" + to
                + "</toActivityId></Transition>";
    }

    private static String data(int id, String name, String value) {
        return "<ModelGlobalData><Id>" + id + "</Id><name>" + name + "</name><datatypeid>" + ProcessConstant.STRINGTYPE
                + "</datatypeid><datalength>20</datalength><initvalue>" + value + "</initvalue><scope>0</scope></ModelGlobalData>";
    }

    /** Starts an order whose goal activity plans the goal with the given arguments. */
    private static int order(int goalId, String args, String name) throws Exception {
        String model = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Model><ModelHeader><Id>1</Id><Name>order</Name>"
                + data(51, "parcel", "box") + data(52, "receipt", "none") + "</ModelHeader>"
                + "<WorkflowProcess><Id>1</Id><Name>order</Name><Priority>0</Priority>"
                + activity(1, "start", ProcessConstant.STARTACTIVITY, "")
                + activity(2, "Deliver", 18, "<GoalId>" + goalId + "</GoalId><subprocessStartType>"
                        + ProcessConstant.SYNCHRONIZATION + "</subprocessStartType><subprocessInArgs>" + args
                        + "</subprocessInArgs>")
                + activity(3, "end", ProcessConstant.ENDACTIVITY, "") + activity(10, "box1", ProcessConstant.TOKENBOX, "")
                + activity(11, "box2", ProcessConstant.TOKENBOX, "") + transition(1, 1, 10) + transition(2, 10, 2)
                + transition(3, 2, 11) + transition(4, 11, 3)
                + "</WorkflowProcess></Model>";
        int id = Integer.parseInt(client.createProcess(9101, model, name, "", 0, "admin")[0]);
        client.startProcess(id, "admin");
        return id;
    }

    /** The job: the planned sub process gets the goal's input and hands its output back to the main process. */
    @Test
    public void goalActivityPassesItsDataInAndOut() throws Exception {
        int id = order(goal.getId(), goal.getInputDataUris() + "=51," + goal.getOutputDataUris() + "=52", "order-1");
        long until = System.currentTimeMillis() + 15000;
        while (!"delivered box".equals(client.getRelevantDataValue(id, "receipt")) && System.currentTimeMillis() < until) {
            Thread.sleep(200);
        }
        // the sub process answered with the parcel it was given
        assertEquals("delivered box", client.getRelevantDataValue(id, "receipt"));
    }

    /**
     * A solution that holds none of its goal's data gives an empty mapping, read as none: the order
     * completes without a caught exception.
     */
    @Test
    public void aSolutionWithoutTheGoalsDataGivesNoMapping() throws Exception {
        int otherId = GoalService.INSTANCE.insert("Return", "mail", "return a parcel");
        Goal other = GoalService.INSTANCE.getGoalDAO().getById(otherId);
        new PatternDAO(Util.rmiAddress).save(new Pattern("BackByCourier", "mail", "", 1, otherId,
                "<Scenario><PositiveFactors><ScenarioTerm context=\"parcel\" operator=\"GoalEquals\" weight=\"1.0\""
                        + " expected=\"box\"/></PositiveFactors></Scenario>", 9003));
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        System.setErr(new PrintStream(trace, true));
        String sql = "select state from t_process_ins where process_ins_id=";
        try {
            int id = order(otherId, other.getInputDataUris() + "=51", "order-2");
            sql += id;
            long until = System.currentTimeMillis() + 15000;
            while (!"4".equals(String.valueOf(DbTools.queryDb(TestDb.connection(), sql)[0][0]))
                    && System.currentTimeMillis() < until) {
                Thread.sleep(200);
            }
        } finally {
            System.setErr(err);
        }
        assertEquals("4", String.valueOf(DbTools.queryDb(TestDb.connection(), sql)[0][0]));
        assertFalse(trace.toString(), trace.toString().contains("ArrayIndexOutOfBoundsException"));
    }

    /** A goal without a solution cannot be planned: the start fails instead of running no sub process. */
    @Test(expected = OperateException.class)
    public void aGoalWithoutASolutionFailsTheStart() throws Exception {
        Goal collect = GoalService.INSTANCE.getGoalDAO().getById(GoalService.INSTANCE.insert("Collect", "mail", "collect a parcel"));
        order(collect.getId(), collect.getInputDataUris() + "=51", "order-3");
    }
}
