package com.garridex.calnero.process.processdefinitionclient.mainframe;

import static org.junit.Assert.assertEquals;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.Editor;
import com.garridex.calnero.process.processdefinitionclient.pdview.ModelManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCProcessDiagram;

import java.util.HashMap;

import org.junit.Test;

/**
 * A child process's own arguments: ticked in the process property panel as the designer opens it on
 * the current diagram, saved as its global data ids; a parent's sub-process panel that has chosen
 * the child lists them and maps each by the child's data id, the key the engine passes data by.
 */
public class ProcessPropertyPanelTest {
    private static final String BUNDLE = "com.garridex.calnero.process.processdefinitionclient.mainframe";

    private static GMModel model(String name, int firstId, String first, String second) {
        GMModel model = new GMModel(new ModelHeader(map("Id", "1", "Name", name)));
        model.getModelHeader().addModelGlobalData(new ModelGlobalData(map("Id", "" + firstId, "Name", first)));
        model.getModelHeader().addModelGlobalData(new ModelGlobalData(map("Id", "" + (firstId + 1), "Name", second)));
        model.addProcess(new WorkflowProcessModel(map("Id", "2", "Name", name)));
        return model;
    }

    private static HashMap map(String... keyValues) {
        HashMap m = new HashMap();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put(keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    @Test
    public void argumentsTickedForTheChildAreMappedByItsDataIdsInTheParent() {
        GMModel child = model("Credit", 7, "amount", "result");
        WorkflowProcessModel process = (WorkflowProcessModel) child.getProcesses().get(0);
        ModelManager manager = new ModelManager();
        manager.addModel(child);
        Globals.setModelManager(manager);
        PDCProcessDiagram diagram = new PDCProcessDiagram(new Editor());
        Globals.setCurDiagram(diagram);
        diagram.setModel(process, null);

        ProcessPropertyPanel panel = new ProcessPropertyPanel();
        assertEquals("result", panel.argumentModel.getValueAt(1, 0));
        panel.argumentModel.setValueAt(Boolean.TRUE, 0, 1);
        panel.argumentModel.setValueAt(Boolean.TRUE, 1, 2);
        panel.save();
        assertEquals("7", process.getProcessInArgs());
        assertEquals("8", process.getProcessOutArgs());

        // the parent's panel after the child was chosen (its select button lists the child's arguments so)
        SubProcessPanel sub = new SubProcessPanel();
        sub.model = child;
        sub.subProcessInParaModel.addRow(new Object[] { I18NTools.getString(BUNDLE, "I18N.83"),
                process.getProcessInArgsArray()[0], "total" });
        sub.subProcessInParaModel.addRow(new Object[] { I18NTools.getString(BUNDLE, "I18N.84"),
                process.getProcessOutArgsArray()[0], "verdict" });
        ActivityModel activity = new ActivityModel(map("Id", "3", "Name", "Check", "ActivityType", "9"));
        sub.updateModel(activity, model("Order", 21, "total", "verdict"));
        assertEquals("7=21", activity.getSubProcessInArgs());
        assertEquals("8=22", activity.getSubProcessOutArgs());
    }
}
