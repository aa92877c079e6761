package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets;

import static org.junit.Assert.assertTrue;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.NoteModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Editor;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.ModelManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCProcessDiagram;

import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * A note and an activity node on the PowerProcess designer's diagram of an open model.
 */
public class EditLabelTest {

    private static GMModel openModel() {
        GMModel model = new GMModel(new ModelHeader());
        ModelManager manager = new ModelManager();
        manager.addModel(model);
        manager.setCurModel(model);
        Globals.setModelManager(manager);
        Globals.setCurDiagram(new PDCProcessDiagram(new Editor()));
        return model;
    }

    /** A note of the model, as opened from its file, marks the model changed when it is moved. */
    @Test
    public void movingAnOpenedNoteChangesTheModel() {
        GMModel model = openModel();
        NoteModel note = new NoteModel();
        new EditLabel().setModel(note);
        model.setChanged(false);
        note.setXposition(120);
        assertTrue(model.isChanged());
    }

    /** An explicit manual activity (type 4), as an opened model may hold it, is drawn with its icon. */
    @Test
    public void anExplicitManualActivityIsDrawn() {
        openModel();
        new PDCActivityView(ActivityModel.ACTIVITY_MANUAL_EXPLICIT)
                .paint(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).getGraphics());
    }
}
