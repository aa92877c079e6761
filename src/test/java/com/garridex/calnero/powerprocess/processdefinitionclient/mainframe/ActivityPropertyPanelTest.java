package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenrador.bpm.simplepattern.service.GoalService;
import com.garridex.calnero.distribute.partner.RemoteServer;
import com.garridex.calnero.distribute.processDef.FormalParameter;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Editor;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.ModelManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;
import com.garridex.calnero.process.processdefinitionclient.xml.OCLExpander;
import com.garridex.calnero.process.processdefinitionclient.xml.TemplateReader;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSString;
import com.garridex.calnero.process.processdefinitionserver.PDServerSupport;

import java.io.StringWriter;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.Test;

import powerx.kbentity.Goal;
import powerx.planner.KbTestSupport;

/**
 * The powerprocess designer's property panel of a remote sub-process activity (type 13), opened
 * on a saved activity, as after reopening its model, while the server lists two partners: the
 * partner the activity names by its alias is selected, not the first one listed, and the saved in-
 * and out-arguments are shown.
 */
public class ActivityPropertyPanelTest {

    /** A model with the global data amt (7), whose process holds a new activity of the type, selected in the diagram. */
    private static ActivityModel select(int type) {
        GMModel model = new GMModel(new ModelHeader());
        ModelGlobalData amt = new ModelGlobalData();
        // Data id 7 is what the saved arguments "=7" refer to; the panel must show it by its name
        // amt.
        amt.setId(7);
        amt.setName("amt");
        model.getModelHeader().addModelGlobalData(amt);
        WorkflowProcessModel process = new WorkflowProcessModel("Approve");
        model.addProcess(process);
        ModelManager manager = new ModelManager();
        manager.addModel(model);
        // The panel reads the model and selection through the static Globals, so they must be set
        // before it is built. Each call to select replaces the previous test's state.
        Globals.setModelManager(manager);
        PDCProcessDiagram diagram = new PDCProcessDiagram(new Editor());
        Globals.setCurDiagram(diagram);
        diagram.setModel(process, null);
        ActivityModel activity = new ActivityModel(type);
        process.addElement(activity);
        PDCActivityView view = new PDCActivityView();
        view.setModel(activity);
        // The panel opens on the selected component, which is why the new activity's view is
        // selected.
        diagram.setCurComponents(new AbstractComponent[] { view });
        return activity;
    }

    @Test
    public void aRemoteSubProcessActivityShowsItsSavedPartnerAndArguments() throws Exception {
        PDServerSupport.start();
        // The first server listed carries a different alias than the one the activity names, so a
        // panel that selects the first entry fails.
        WebData.exec("insert into t_truestedserver (servername, alias, url, sender, serviceflag) values"
                + " ('Engine C', '127.0.0.10', 'jmp://127.0.0.1:1111', 'jmsHostSender', 0),"
                + " ('Engine B', '127.0.0.2', 'jmp://127.0.0.1:1111', 'jmsHostSender', 0)");
        ActivityModel activity = select(ActivityModel.ACTIVITY_REMOTEPROCESS);
        activity.setRemoteServer("127.0.0.2");
        activity.setSubprocessId(770002);
        activity.setSubprocessName("CreditCheck");
        activity.setSubProcessInArgs("amount=7");
        activity.setSubProcessOutArgs("verdict=7");

        ActivityPropertyPanel panel = new ActivityPropertyPanel();
        // Reached by position: the first child panel's second component. Reordering the panel's
        // layout breaks this lookup.
        JComboBox servers = (JComboBox) ((JPanel) panel.remoteSubProcessPanel.getComponent(0)).getComponent(1);
        assertEquals(2, servers.getItemCount());
        assertEquals("127.0.0.2", ((RemoteServer) servers.getSelectedItem()).getKeyAlias());
        JTable arguments = (JTable) ((JScrollPane) panel.remoteSubProcessPanel.getComponent(1)).getViewport().getView();
        // One row for the in-argument, one for the out-argument. Row 1 is "verdict=7": mode out,
        // name verdict, data amt.
        assertEquals(2, arguments.getRowCount());
        assertEquals(FormalParameter.MODE_NAMES[2], arguments.getValueAt(1, 0));
        assertEquals("verdict", arguments.getValueAt(1, 1));
        assertEquals("amt", arguments.getValueAt(1, 2));
    }

    /**
     * A goal activity named like a goal lists the goal's input and output: OK gives it the goal
     * and maps both by the goal's data ids to the process's data, as the engine reads them, and
     * reopening shows the mapping.
     */
    @Test
    public void aGoalActivityIsGivenItsGoalAndData() throws Exception {
        KbTestSupport.start();
        // insert returns the goal's id; the goal is fetched again to read its data URIs.
        Goal goal = GoalService.INSTANCE.getGoalDAO().getById(GoalService.INSTANCE.insert("Ship"));
        ActivityModel activity = select(ActivityModel.ACTIVITY_GOAL);
        activity.setName("Ship");
        ActivityPropertyPanel panel = new ActivityPropertyPanel();
        // Row 0 is the goal's input and row 1 its output. Column 2 picks the process data, saved
        // as id 7.
        PatternProcessPanel.subProcessInParaModel.setValueAt("amt", 0, 2);
        PatternProcessPanel.subProcessInParaModel.setValueAt("amt", 1, 2);
        panel.save();
        assertEquals(goal.getId(), activity.getGoalId());
        // Input comes first, then output, both in SubProcessInArgs and comma-separated, e.g.
        // "in=7,out=7".
        assertEquals(goal.getInputDataUris() + "=7," + goal.getOutputDataUris() + "=7", activity.getSubProcessInArgs());
        // The row model is static, so a new panel reloads it from the activity's saved arguments.
        new ActivityPropertyPanel();
        assertEquals("amt", PatternProcessPanel.subProcessInParaModel.getValueAt(1, 2));
    }

    /** A goal with output data only (no input, as the goal screen saves it) lists its output, mapped by its own id. */
    @Test
    public void aGoalWithOutputOnlyListsAndMapsItsOutput() throws Exception {
        KbTestSupport.start();
        Goal goal = GoalService.INSTANCE.getGoalDAO().getById(GoalService.INSTANCE.insert("Stamp"));
        // An empty input, as the goal screen saves it, must yield no row and no leading comma.
        goal.setInputDataUris("");
        GoalService.INSTANCE.getGoalDAO().saveOrUpdate(goal);
        ActivityModel activity = select(ActivityModel.ACTIVITY_GOAL);
        activity.setName("Stamp");
        ActivityPropertyPanel panel = new ActivityPropertyPanel();
        assertEquals(1, PatternProcessPanel.subProcessInParaModel.getRowCount());
        PatternProcessPanel.subProcessInParaModel.setValueAt("amt", 0, 2);
        panel.save();
        assertEquals(goal.getOutputDataUris() + "=7", activity.getSubProcessInArgs());
        new ActivityPropertyPanel();
        assertEquals("amt", PatternProcessPanel.subProcessInParaModel.getValueAt(0, 2));
    }

    /** Copying a transition selected before its two activities joins its copy to the copies of those activities. */
    @Test
    public void aCopiedTransitionJoinsTheCopiesOfItsActivities() {
        select(ActivityModel.ACTIVITY_TIMER);
        PDCActivityView from = new PDCActivityView(1);
        PDCActivityView to = new PDCActivityView(1);
        // The transition is put on the clipboard before its two activities.
        Globals.setClipboard(new AbstractComponent[] { new PDCTransitionView(from, to), from, to });
        AbstractComponent[] copy = Globals.getClipboard();
        // The clipboard holds the activities first and the transition last. The copy's source and
        // target must be the copied activities, not the originals.
        assertSame(copy[0], ((PDCTransitionView) copy[2]).getSource());
        assertSame(copy[1], ((PDCTransitionView) copy[2]).getTarget());
    }

    /** Reopened, a timer activity shows its application and argument by data name, and saves it by data id again. */
    @Test
    public void anApplicationActivityShowsAndSavesItsArguments() {
        ActivityModel activity = select(ActivityModel.ACTIVITY_TIMER);
        activity.setAppId(1);
        activity.setAppInArgs("until=7");
        ActivityPropertyPanel panel = new ActivityPropertyPanel();
        assertTrue(panel.activityExtendPanel.jRadioButton_Application.isSelected());
        // The argument saved as "until=7" is shown by data name, through data id 7.
        assertEquals("amt", panel.activityExtendPanel.appParaModel.getValueAt(0, 1));
        panel.save();
        // Saving unchanged writes the data id back, not the shown name.
        assertEquals("until=7", activity.getAppInArgs());
    }

    /**
     * A sub-process activity reopened on a child saved and checked in from the process designer: its argument, held by
     * the child's data id (the key the engine maps by), is shown by the child's data name, and OK saves the id again.
     */
    @Test
    public void aSubProcessActivityShowsTheChildsArgumentByNameAndSavesItsId() throws Exception {
        PDServerSupport.start();
        PDServerSupport.addUser(9351, "pp_designer", "pw");
        // The id LOGIN returns is the userID that SAVEPROCESS needs.
        String user = ((PDSString) PDServerSupport.send("COMMAND", "LOGIN", "userName", "pp_designer", "password", "pw"))
                .getString();
        Globals.setUserId(user);
        // Fully qualified because these model classes share simple names with the imported
        // powerprocess ones.
        com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel child =
                new com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel(
                        new com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader(
                                PDServerSupport.map("Id", "1", "Name", "pp_child")));
        // Data id 9381 is the key in the activity's "9381=7"; amount is its shown name.
        child.getModelHeader().addModelGlobalData(new com.garridex.calnero.process.processdefinitionclient.pdmodel
                .ModelGlobalData(PDServerSupport.map("Id", "9381", "Name", "amount")));
        com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel process =
                new com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel(
                        PDServerSupport.map("Id", "2", "Name", "pp_child"));
        child.addProcess(process);
        process.setProcessInArgs("9381");
        // the process designer writes its activities' GoalId empty
        process.addElement(new com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel(
                PDServerSupport.map("Id", "1", "Name", "start", "ActivityType", "1")));
        StringWriter xpdl = new StringWriter();
        new OCLExpander(TemplateReader.readFile("/dtd/template_en_US.xml")).expand(xpdl, child, "", "");
        // Process id 9352 must match the file info below and the activity's subprocess id.
        PDServerSupport.send("COMMAND", "SAVEPROCESS", "userID", user, "kind", "1", "modelID", "1", "processID", "9352",
                "processInfo", xpdl.toString(), "processType", "test", "modelName", "pp_child",
                "processName", "pp_child", "newProcessFlag", "true", "filePath", "/");
        PDSProcessFileInfo info = new PDSProcessFileInfo();
        info.setFormalFlag(1);
        info.setModelID(1);
        info.setModelName("pp_child");
        info.setProcessID(9352);
        info.setProcessName("pp_child");
        info.setProcessPath("/");
        PDServerSupport.send("COMMAND", "SAVEPROCESSFILEINFO", "processFileInfo",
                com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil.getContent(info));

        ActivityModel activity = select(ActivityModel.ACTIVITY_SUBFLOW);
        activity.setSubprocessId(9352);
        activity.setSubProcessInArgs("9381=7");
        ActivityPropertyPanel panel = new ActivityPropertyPanel();
        // Column 1 is the child's data name and column 2 the parent's data mapped to it.
        assertEquals("amount", panel.subProcessPanel.subProcessInParaModel.getValueAt(0, 1));
        assertEquals("amt", panel.subProcessPanel.subProcessInParaModel.getValueAt(0, 2));
        panel.save();
        assertEquals("9381=7", activity.getSubProcessInArgs());
    }

    @Test
    public void aCopiedSubProcessActivityKeepsItsSubProcessFile() {
        ActivityModel activity = select(ActivityModel.ACTIVITY_SUBFLOW);
        activity.setSubprocessFilename("child.xml");
        // The clone must carry the sub-process file name along.
        assertEquals("child.xml", ((ActivityModel) activity.clone()).getSubprocessFilename());
    }
}
