package com.garridex.calnero.process.processdefinitionclient.mainframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.VirtualGroupModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.Editor;
import com.garridex.calnero.process.processdefinitionclient.pdview.ModelManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The activity property panel as the designer opens it on the activity selected in the diagram:
 * a sub-process activity shows its process and arguments, and OK's save writes them back with the
 * pre- and post-scripts; an application's arguments are shown and saved the same way; an action
 * bound to an event is listed and removed there.
 */
public class ActivityPropertyPanelTest {
    private static final String BUNDLE = "com.garridex.calnero.process.processdefinitionclient.mainframe";

    /**
     * Keys and values alternate. An odd number of arguments throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private static HashMap map(String... keyValues) {
        HashMap m = new HashMap();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put(keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** A model with two global data, whose process holds the activity, selected in the diagram. */
    private static ActivityModel select(ActivityModel activity) {
        GMModel model = new GMModel(new ModelHeader(map("Id", "1", "Name", "orders")));
        model.getModelHeader().addModelGlobalData(new ModelGlobalData(map("Id", "7", "Name", "amount")));
        model.getModelHeader().addModelGlobalData(new ModelGlobalData(map("Id", "8", "Name", "result")));
        WorkflowProcessModel process = new WorkflowProcessModel(map("Id", "2", "Name", "Approve"));
        model.addProcess(process);
        ModelManager manager = new ModelManager();
        manager.addModel(model);
        // The panel takes no arguments, so the model and the current diagram are set in Globals
        // before it is built.
        Globals.setModelManager(manager);
        PDCProcessDiagram diagram = new PDCProcessDiagram(new Editor());
        Globals.setCurDiagram(diagram);
        diagram.setModel(process, null);
        process.addElement(activity);
        PDCActivityView view = new PDCActivityView();
        view.setModel(activity);
        // The selected view is the activity the panel opens on.
        diagram.setCurComponents(new AbstractComponent[] { view });
        return activity;
    }

    @Test
    public void subProcessActivityShowsAndSavesItsProcessArgumentsAndScripts() {
        // Arguments are stored as name=dataId: "sum=7" maps to global data "amount" and "ok=8" to
        // "result". Start type 2 shows as combo index 1.
        ActivityModel activity = select(new ActivityModel(map("Id", "3", "Name", "Check", "ActivityType", "9",
                "SubprocessId", "12", "SubprocessName", "Credit", "SubprocessFilename", "/credit",
                "SubprocessStartType", "2", "SubProcessInArgs", "sum=7", "SubProcessOutArgs", "ok=8")));
        ActivityPropertyPanel panel = new ActivityPropertyPanel();

        SubProcessPanel sub = panel.subProcessPanel;
        // The sub-process tab is present and is not the first tab.
        assertTrue(panel.jTabbedPane1.indexOfComponent(sub) > 0);
        assertNull("a local sub-process has no partner panel", panel.remoteSubProcessPanel);
        assertEquals("Credit", sub.jTextField_SubProcessName.getText());
        assertEquals(1, sub.jComboBox_ExecuteType.getSelectedIndex());
        // Row 1 is the out argument (label I18N.84), and its data id 8 is shown by name. The in
        // argument is row 0.
        assertEquals(I18NTools.getString(BUNDLE, "I18N.84"), sub.subProcessInParaModel.getValueAt(1, 0));
        assertEquals("ok", sub.subProcessInParaModel.getValueAt(1, 1));
        assertEquals("result", sub.subProcessInParaModel.getValueAt(1, 2));

        // Choosing "result" for the in argument changes its stored id from 7 to 8, which gives
        // "sum=8" below.
        sub.subProcessInParaModel.setValueAt("result", 0, 2);
        // Index 0 is saved as SUBPROCESS_START_SYNCHRO.
        sub.jComboBox_ExecuteType.setSelectedIndex(0);
        panel.jTextArea_PreScript.setText("var a = 1;");
        panel.jTextArea_PosScript.setText("var b = 2;");
        panel.save();
        assertEquals(12, activity.getSubprocessId());
        assertEquals(ActivityModel.SUBPROCESS_START_SYNCHRO, activity.getSubprocessStartType());
        assertEquals("sum=8", activity.getSubProcessInArgs());
        assertEquals("ok=8", activity.getSubProcessOutArgs());
        assertEquals("var a = 1;", activity.getPreScript());
        assertEquals("var b = 2;", activity.getPosScript());
    }

    /** The application's arguments are mapped to global data by name and stored by data id, as the engine reads them. */
    @Test
    public void applicationArgumentsAreShownAndSavedAsDataIds() {
        // "until=7" is shown as the data name "amount" and saved back as an id.
        ActivityModel activity = select(new ActivityModel(map("Id", "5", "Name", "wait", "ActivityType", "11",
                "AppId", "1", "AppName", "waituntil", "AppInArgs", "until=7")));
        ActivityPropertyPanel panel = new ActivityPropertyPanel();
        assertTrue(panel.activityExtendPanel.jRadioButton_Application.isSelected());
        assertEquals("until", panel.activityExtendPanel.appParaModel.getValueAt(0, 0));
        assertEquals("amount", panel.activityExtendPanel.appParaModel.getValueAt(0, 1));

        // Picking "result" saves data id 8.
        panel.activityExtendPanel.appParaModel.setValueAt("result", 0, 1);
        panel.save();
        assertEquals("until=8", activity.getAppInArgs());
    }

    @Test
    public void anActionBoundToAnEventIsListedAndRemoved() {
        // The action is added before the panel is built, so the table already lists it when it
        // opens.
        ActivityModel activity = new ActivityModel(map("Id", "4", "Name", "Review", "ActivityType", "4"));
        ActionModel mail = new ActionModel(map("Id", "31", "Name", "mail", "EventId", "13", "Script", "x();"));
        activity.addActionModel(mail);
        select(activity);
        ActivityPropertyPanel panel = new ActivityPropertyPanel();
        assertEquals("mail", panel.jTable_Action.getValueAt(0, 0));

        panel.jTable_Action.setRowSelectionInterval(0, 0);
        // The event's source decides which button acted. Removing drops the selected row from both
        // the table and the activity's action list.
        panel.actionButton_actionPerformed(new ActionEvent(panel.jButton_RemoveAction, 0, ""));
        assertEquals(0, panel.jTable_Action.getRowCount());
        assertEquals(0, activity.getActionModel().size());
    }

    /** A serial number typed as text is put back in the cell, and the group keeps its number. */
    @Test
    public void aVirtualGroupSerialNumberTypedAsTextIsPutBack() {
        ActivityModel activity = new ActivityModel(map("Id", "6", "Name", "Vote", "ActivityType", "14"));
        VirtualGroupModel board = new VirtualGroupModel();
        board.setName("board");
        board.setSerialNo(1);
        activity.addVirtualGroupModel(board);
        select(activity);
        ActivityPropertyPanel panel = new ActivityPropertyPanel();
        JTable table = panel.virtualGroupPanel.participantTable;

        table.setRowSelectionInterval(0, 0);
        // Column 4 holds the serial number. The typed "one" is not a number, so the cell reverts
        // to "1" and setSerialNo is not changed.
        table.editCellAt(0, 4);
        ((JTextField) table.getEditorComponent()).setText("one");
        table.getCellEditor().stopCellEditing();
        assertEquals("1", table.getValueAt(0, 4));
        assertEquals(1, board.getSerialNo());
    }
}
