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

import com.garridex.calnero.process.processdefinitionclient.xml.OCLExpander;
import com.garridex.calnero.process.processdefinitionclient.xml.TemplateReader;
import com.garridex.calnero.process.processdefinitionserver.PDSString;
import com.garridex.calnero.process.processdefinitionserver.PDServerSupport;

import java.io.StringWriter;
import java.util.HashMap;

import org.junit.Test;

/**
 * A child process's own arguments: ticked in the process property panel as the designer opens it on
 * the current diagram, saved as its global data ids; a parent's sub-process panel that has chosen
 * the child lists them and maps each by the child's data id, the key the engine passes data by.
 */
public class ProcessPropertyPanelTest {
    private static final String BUNDLE = "com.garridex.calnero.process.processdefinitionclient.mainframe";

    /**
     * Two global data get ids firstId and firstId+1, and one process gets id 2 and the model's
     * name. For example, model("Credit", 7, ...) gives amount=7 and result=8.
     */
    private static GMModel model(String name, int firstId, String first, String second) {
        GMModel model = new GMModel(new ModelHeader(map("Id", "1", "Name", name)));
        model.getModelHeader().addModelGlobalData(new ModelGlobalData(map("Id", "" + firstId, "Name", first)));
        model.getModelHeader().addModelGlobalData(new ModelGlobalData(map("Id", "" + (firstId + 1), "Name", second)));
        model.addProcess(new WorkflowProcessModel(map("Id", "2", "Name", name)));
        return model;
    }

    /**
     * Keys and values alternate. An odd number of arguments throws on the last key.
     */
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
        // The panel reads its process from the current diagram, so the diagram is set before the
        // panel is built.
        diagram.setModel(process, null);

        ProcessPropertyPanel panel = new ProcessPropertyPanel();
        // Rows follow the global data order, so row 1 is the second datum, "result".
        assertEquals("result", panel.argumentModel.getValueAt(1, 0));
        // Column 1 ticks an in argument and column 2 an out argument. They are saved as the data
        // ids "7" and "8".
        panel.argumentModel.setValueAt(Boolean.TRUE, 0, 1);
        panel.argumentModel.setValueAt(Boolean.TRUE, 1, 2);
        panel.save();
        assertEquals("7", process.getProcessInArgs());
        assertEquals("8", process.getProcessOutArgs());

        // the parent's panel after the child was chosen (its select button lists the child's arguments so)
        SubProcessPanel sub = new SubProcessPanel();
        sub.model = child;
        // These rows are built by hand the way the select button fills them: direction label, the
        // child's argument id, the parent's data name.
        sub.subProcessInParaModel.addRow(new Object[] { I18NTools.getString(BUNDLE, "I18N.83"),
                process.getProcessInArgsArray()[0], "total" });
        sub.subProcessInParaModel.addRow(new Object[] { I18NTools.getString(BUNDLE, "I18N.84"),
                process.getProcessOutArgsArray()[0], "verdict" });
        ActivityModel activity = new ActivityModel(map("Id", "3", "Name", "Check", "ActivityType", "9"));
        // In the parent, "total" is 21 and "verdict" is 22. Each pair is saved as
        // childId=parentId.
        sub.updateModel(activity, model("Order", 21, "total", "verdict"));
        assertEquals("7=21", activity.getSubProcessInArgs());
        assertEquals("8=22", activity.getSubProcessOutArgs());
    }

    /** A parent reopened: its sub-process panel shows the child's arguments by name and saves them as ids again. */
    @Test
    public void aReopenedParentShowsTheChildsArgumentNames() throws Exception {
        PDServerSupport.start();
        PDServerSupport.addUser(9341, "sub_designer", "pw");
        // The LOGIN reply is the user id that the later server commands are sent with.
        String user = ((PDSString) PDServerSupport.send("COMMAND", "LOGIN", "userName", "sub_designer", "password", "pw"))
                .getString();
        Globals.setUserId(user);
        GMModel child = model("sub_credit", 9371, "amount", "result");
        WorkflowProcessModel process = (WorkflowProcessModel) child.getProcesses().get(0);
        // 9371 is the child's "amount". This is the in argument the reopened parent must show by
        // name.
        process.setProcessInArgs("9371");
        StringWriter xpdl = new StringWriter();
        new OCLExpander(TemplateReader.readFile("/dtd/template_en_US.xml")).expand(xpdl, child, "", "");
        // saved and checked in: a formal definition, listed to the select button
        PDServerSupport.send("COMMAND", "SAVEPROCESS", "userID", user, "kind", "1", "modelID", "1", "processID", "9302",
                "processInfo", xpdl.toString(), "processType", "test", "modelName", "sub_credit",
                "processName", "sub_credit", "newProcessFlag", "true", "filePath", "/");
        com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo info =
                new com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo();
        // The process id 9302 matches SubprocessId at 360. That id is how updateView finds the
        // saved child on the server.
        info.setFormalFlag(1);
        info.setModelID(1);
        info.setModelName("sub_credit");
        info.setProcessID(9302);
        info.setProcessName("sub_credit");
        info.setProcessPath("/");
        PDServerSupport.send("COMMAND", "SAVEPROCESSFILEINFO", "processFileInfo",
                com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil.getContent(info));

        GMModel parent = model("Order", 21, "total", "verdict");
        // "9371=21" maps the child's "amount" to the parent's "total".
        ActivityModel activity = new ActivityModel(map("Id", "3", "Name", "Check", "ActivityType", "9",
                "SubprocessId", "9302", "SubprocessName", "sub_credit", "SubProcessInArgs", "9371=21"));
        SubProcessPanel sub = new SubProcessPanel();
        // The child's ids are turned back into names from the definition saved above, and the
        // parent's ids from the parent model.
        sub.updateView(activity, parent);
        assertEquals("amount", sub.subProcessInParaModel.getValueAt(0, 1));
        assertEquals("total", sub.subProcessInParaModel.getValueAt(0, 2));
        // Retargeting the row to "verdict" saves the parent's id 22 while keeping the child's
        // 9371.
        sub.subProcessInParaModel.setValueAt("verdict", 0, 2);
        sub.updateModel(activity, parent);
        assertEquals("9371=22", activity.getSubProcessInArgs());
    }
}
