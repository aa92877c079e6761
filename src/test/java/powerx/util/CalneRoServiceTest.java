package powerx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.process.processdefinitionserver.PDServerSupport;
import com.garridex.calnero.testsupport.TestDb;

import java.io.IOException;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import powerx.planner.KbTestSupport;

/**
 * A solution process saved into the knowledge base as the designer saves it (its XML through the
 * /powerdtd template, then Xml2Database) and handed out by CalneRoService.constructXmlStream: a
 * copy under new ids, uploaded to the process-definition server, as process XML.
 */
public class CalneRoServiceTest {
    private static final int PROCESS_ID = 7003;
    private static Locale locale;

    @BeforeClass
    public static void saveSolution() throws Exception {
        locale = Locale.getDefault();
        // the service reads the template of the default locale
        Locale.setDefault(Locale.US);
        KbTestSupport.start();
        PDServerSupport.start();

        GMModel model = new GMModel(new ModelHeader());
        model.getModelHeader().setName("Shipping");
        Globals.getModelManager().addModel(model);
        Globals.getModelManager().setCurModel(model);
        WorkflowProcessModel process = new WorkflowProcessModel("ShipByTruck");
        process.setId(PROCESS_ID);
        ActivityModel start = new ActivityModel(1);
        start.setId(7011);
        start.setName("Start");
        ActivityModel load = new ActivityModel(3);
        load.setId(7012);
        load.setName("LoadTruck");
        ActivityModel end = new ActivityModel(2);
        end.setId(7013);
        end.setName("End");
        TransitionModel t1 = new TransitionModel(start, load);
        t1.setId(7021);
        TransitionModel t2 = new TransitionModel(load, end);
        t2.setId(7022);
        process.addElement(start);
        process.addElement(load);
        process.addElement(end);
        process.addElement(t1);
        process.addElement(t2);
        model.addProcess(process);

        KbTestSupport.save(model, "freight");
    }

    @AfterClass
    public static void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** The job: the stored solution comes back as the XML of a copy with a new process id, uploaded. */
    @Test
    public void constructXmlStreamReturnsTheProcessXmlOfACopy() throws Exception {
        String[] result = CalneRoService.constructXmlStream(0, PROCESS_ID);
        assertEquals(4, result.length);
        assertFalse(String.valueOf(PROCESS_ID).equals(result[0]));
        assertEquals("ShipByTruck", result[1]);
        assertTrue(result[2].contains("<Id>" + result[0] + "</Id>"));
        assertTrue(result[2].contains("<Name>LoadTruck</Name>"));
        assertEquals(2, result[2].split("<Transition>").length - 1);
        assertNull(result[3]);
        // the copy is registered with the process-definition server
        Object[][] rows = DbTools.queryDb(TestDb.connection(),
                "select process_name from t_process_def_manage where process_id='" + result[0] + "'");
        assertEquals("ShipByTruck", rows[0][0]);
    }

    /** A solution the knowledge base cannot take, a process without activities, fails its save. */
    @Test(expected = IOException.class)
    public void aSolutionWithoutActivitiesFailsItsSave() throws Exception {
        GMModel model = new GMModel(new ModelHeader());
        model.getModelHeader().setName("Empty");
        Globals.getModelManager().addModel(model);
        Globals.getModelManager().setCurModel(model);
        WorkflowProcessModel process = new WorkflowProcessModel("Nothing");
        process.setId(PROCESS_ID + 2);
        model.addProcess(process);
        KbTestSupport.save(model, "freight");
    }

    /** No process id, or one the knowledge base does not hold, gives no XML. */
    @Test
    public void constructXmlStreamGivesNullWithoutASolution() {
        assertNull(CalneRoService.constructXmlStream(0, 0));
        assertNull(CalneRoService.constructXmlStream(0, PROCESS_ID + 1));
    }
}
