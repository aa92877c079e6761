package com.fenrador.bpm.search.eventhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrador.bpm.simplepattern.service.GoalService;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ActionModelDAO;

import com.garridex.calnero.testsupport.TestDb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import powerx.planner.KbTestSupport;
import powerx.util.Util;

/**
 * A stored solution opened from the pattern tree: shown with its own process actions, also without
 * the designer applet (the knowledge-base tool FenraDorStart), and, saved again as the designer saves
 * it, keeping its stored data.
 */
public class PatternTreeHandler4AllTest {

    private static Set<Integer> storedData(int modelHeaderId) throws Exception {
        Set<Integer> ids = new TreeSet<Integer>();
        for (ModelGlobalData data : GoalService.INSTANCE.getModelGlobalDataDAO().getByModelHeaderId(modelHeaderId)) {
            ids.add(data.getId());
        }
        return ids;
    }

    @Test
    public void aStoredSolutionIsShownAndSavedAgainWithItsOwnData() throws Exception {
        Locale.setDefault(Locale.US);
        KbTestSupport.start();
        GMModel model = new GMModel(new ModelHeader());
        Globals.getModelManager().addModel(model);
        Globals.getModelManager().setCurModel(model);
        WorkflowProcessModel process = new WorkflowProcessModel("Courier");
        process.setId(9003);
        ActivityModel begin = new ActivityModel(ActivityModel.ACTIVITY_BEGIN);
        begin.setId(9011);
        ActivityModel end = new ActivityModel(ActivityModel.ACTIVITY_END);
        end.setId(9013);
        process.addElement(begin);
        process.addElement(end);
        model.addProcess(process);
        KbTestSupport.save(model, "mail");
        Set<Integer> stored = storedData(model.getModelHeader().getId());
        // a process action of this process and one of another
        for (int processId : new int[] { 9003, 9004 }) {
            ActionModel action = new ActionModel();
            action.setName("notify" + processId);
            action.setProcessId(processId);
            action.setActivityId(0);
            new ActionModelDAO(Util.rmiAddress).save(action);
        }

        new PatternTreeHandler4All().datatoxml(9003);
        assertEquals(9003, Globals.getCurDiagram().getModel().getId());
        Set<String> actions = new TreeSet<String>();
        for (Object action : Globals.getCurDiagram().getModel().getActionModel()) {
            actions.add(((ActionModel) action).getName());
        }
        assertTrue(actions.toString(), actions.contains("notify9003") && !actions.contains("notify9004"));

        KbTestSupport.save(Globals.getModelManager().getCurModel(), "mail");
        assertEquals(stored, storedData(model.getModelHeader().getId()));
    }

    /** A solution saved again after one of its data was edited stores the edited value. */
    @Test
    public void aSolutionSavedAgainStoresItsEditedData() throws Exception {
        Locale.setDefault(Locale.US);
        KbTestSupport.start();
        GMModel model = new GMModel(new ModelHeader());
        Globals.getModelManager().addModel(model);
        Globals.getModelManager().setCurModel(model);
        WorkflowProcessModel process = new WorkflowProcessModel("Courier");
        process.setId(9007);
        ActivityModel begin = new ActivityModel(ActivityModel.ACTIVITY_BEGIN);
        begin.setId(9031);
        ActivityModel end = new ActivityModel(ActivityModel.ACTIVITY_END);
        end.setId(9033);
        process.addElement(begin);
        process.addElement(end);
        model.addProcess(process);
        KbTestSupport.save(model, "mail");

        ModelGlobalData data = (ModelGlobalData) process.getModelGlobalData().get(0);
        data.setInitValue("parcel");
        Globals.getModelManager().addModel(model);
        Globals.getModelManager().setCurModel(model);
        KbTestSupport.save(model, "mail");
        assertEquals("parcel", GoalService.INSTANCE.getModelGlobalDataDAO().getById(data.getId()).getInitValue());
    }

    /** A stored solution whose model header row is gone is still shown. */
    @Test
    public void aStoredSolutionWithoutModelHeaderIsShown() throws Exception {
        Locale.setDefault(Locale.US);
        KbTestSupport.start();
        GMModel model = new GMModel(new ModelHeader());
        Globals.getModelManager().addModel(model);
        Globals.getModelManager().setCurModel(model);
        WorkflowProcessModel process = new WorkflowProcessModel("Courier");
        process.setId(9005);
        ActivityModel begin = new ActivityModel(ActivityModel.ACTIVITY_BEGIN);
        begin.setId(9021);
        ActivityModel end = new ActivityModel(ActivityModel.ACTIVITY_END);
        end.setId(9023);
        process.addElement(begin);
        process.addElement(end);
        model.addProcess(process);
        KbTestSupport.save(model, "mail");
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/" + TestDb.DB, "root", "");
             PreparedStatement s = c.prepareStatement("DELETE FROM t_kb_model WHERE process_def_id = ?")) {
            s.setString(1, "9005");
            s.executeUpdate();
        }

        new PatternTreeHandler4All().datatoxml(9005);
        assertEquals(9005, Globals.getCurDiagram().getModel().getId());
    }
}
