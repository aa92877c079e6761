package com.garridex.calnero.process.processdefinitionclient.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.NoteModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.Participant;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.junit.Test;
import org.xml.sax.SAXException;

/**
 * The template engine that writes a designer model as XPDL (TemplateReader, OCLExpander and the
 * shipped /dtd/template_*.xml) and XPDLModelBuilder reading it back.
 */
public class OCLExpanderTest {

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

    private static String expand(String template, Object target) {
        StringWriter w = new StringWriter();
        // The template is read as a class path resource, and the expanded text is returned whole.
        new OCLExpander(TemplateReader.readFile(template)).expand(w, target, "", "");
        return w.toString();
    }

    /** A process of two activities, a transition and a note survives save and read-back. */
    @Test
    public void xpdlOfAModelReadsBackIntoTheSameModel() {
        GMModel model = new GMModel(new ModelHeader(map("Id", "7", "Name", "Orders")));
        WorkflowProcessModel process = new WorkflowProcessModel(map("Id", "3", "Name", "Approve",
                "Description", "a & <b> \"c\"", "TimeUnit", ActivityModel.HOUR));
        ActivityModel start = new ActivityModel(map("Id", "11", "Name", "Start", "ActivityType", "1",
                "Xposition", "40", "Yposition", "50", "PreScript", "x = 1;\ny = x < 2;"));
        ActivityModel check = new ActivityModel(map("Id", "12", "Name", "Check", "ActivityType", "2",
                "ParticipantName", "clerk", "Participant", "5", "ParticipantType", "2"));
        TransitionModel t = new TransitionModel(map("Id", "13", "Name", "go", "FromActivityId", "11",
                "ToActivityId", "12", "Condition", "amount > 100 && ok"));
        NoteModel note = new NoteModel();
        note.setAttribute(map("Id", "14", "Remark", "look", "Width", "80", "Height", "30"));
        process.addElement(start);
        process.addElement(check);
        process.addElement(t);
        process.addElement(note);
        process.addParticipantData(new Participant("clerk", 5, "role"));
        model.addProcess(process);

        String xpdl = expand("/dtd/template_en_US.xml", model);
        // getBytes uses the platform charset, which is enough here because all the text is ASCII.
        GMModel back = new XPDLModelBuilder().build(new ByteArrayInputStream(xpdl.getBytes()));

        assertEquals(7, back.getModelHeader().getId());
        assertEquals("Orders", back.getModelHeader().getName());
        WorkflowProcessModel p = (WorkflowProcessModel) back.getProcesses().get(0);
        assertEquals(3, p.getId());
        assertEquals("a & <b> \"c\"", p.getDescription());
        assertEquals(ActivityModel.HOUR, p.getTimeUnit());
        ArrayList activities = p.getActivities();
        assertEquals(2, activities.size());
        // Activities read back in the order they were added.
        ActivityModel a = (ActivityModel) activities.get(0);
        assertEquals("Start", a.getName());
        assertEquals(40, a.getXposition());
        assertEquals("x = 1;\ny = x < 2;", a.getPreScript());
        ActivityModel b = (ActivityModel) activities.get(1);
        assertEquals("clerk", b.getParticipantName());
        assertEquals(5, b.getParticipant());
        TransitionModel tb = (TransitionModel) p.getTransitions().get(0);
        assertEquals("amount > 100 && ok", tb.getCondition());
        // Source and target are resolved from ids 11 and 12 to the read-back activity objects
        // themselves.
        assertEquals(a, tb.getSource());
        assertEquals(b, tb.getTarget());
        assertEquals("look", ((NoteModel) p.getNotes().get(0)).getRemark());
        assertEquals("clerk", ((Participant) p.getParticipantData().get(0)).getName());
    }

    /** An activity holding activities and a transition (a block) keeps them nested. */
    @Test
    public void nestedActivitiesStayInsideTheirBlock() {
        GMModel model = new GMModel(new ModelHeader(map("Id", "1", "Name", "M")));
        WorkflowProcessModel process = new WorkflowProcessModel(map("Id", "2", "Name", "P"));
        ActivityModel block = new ActivityModel(map("Id", "20", "Name", "Block", "ActivityType", "8"));
        block.addElement(new ActivityModel(map("Id", "21", "Name", "Inner")));
        // This transition runs from the inner activity to itself and belongs to the block, not the
        // process.
        block.addElement(new TransitionModel(map("Id", "22", "FromActivityId", "21", "ToActivityId", "21")));
        process.addElement(block);
        model.addProcess(process);

        GMModel back = new XPDLModelBuilder().build(new ByteArrayInputStream(
                expand("/dtd/template_en_US.xml", model).getBytes()));

        WorkflowProcessModel p = (WorkflowProcessModel) back.getProcesses().get(0);
        // Only the block is listed at process level; its inner activity stays nested.
        assertEquals(1, p.getActivities().size());
        ActivityModel b = (ActivityModel) p.getActivities().get(0);
        assertEquals("Inner", ((ActivityModel) b.getActivities().get(0)).getName());
        assertEquals(1, b.getTransitions().size());
    }

    /** XPDL cut short (a file not written to its end) reaches the caller as its parse error. */
    @Test
    public void truncatedXpdlGivesItsParseError() {
        GMModel model = new GMModel(new ModelHeader(map("Id", "1", "Name", "M")));
        model.addProcess(new WorkflowProcessModel(map("Id", "2", "Name", "P")));
        String xpdl = expand("/dtd/template_en_US.xml", model);
        try {
            new XPDLModelBuilder().build(new ByteArrayInputStream(
                    xpdl.substring(0, xpdl.length() / 2).getBytes()));
            fail("a truncated XPDL was read as a model");
        } catch (RuntimeException e) {
            // The message carries the caught exception, so a wrong cause shows in the failure.
            assertTrue(String.valueOf(e), e.getCause() instanceof SAXException);
        }
    }

    /** The first template whose guard holds is used; an unguarded or failing one comes after. */
    @Test
    public void guardsChooseTheTemplate() {
        // The name "boss" picks the Boss template, any other name falls to the P template, which
        // escapes "<", and an empty name writes nothing.
        assertEquals("<Boss>all</Boss>\n", expand("/process/branches_template.xml",
                new Participant("boss", 1, "all")));
        assertEquals("<P>\n  <Id>2</Id>\n  <Name>ann</Name>\n  x &lt; y\n</P>\n",
                expand("/process/branches_template.xml", new Participant("ann", 2, "x < y")));
        assertEquals("", expand("/process/branches_template.xml", new Participant("", 3, "e")));
    }

    /** Collections expand element by element, through their template or as text. */
    @Test
    public void collectionsExpandEachElementWithTheTagsIndent() {
        WorkflowProcessModel process = new WorkflowProcessModel(map("Name", "a\"b"));
        process.addParticipantData(new Participant("boss", 1, "e1"));
        process.addParticipantData(new Participant("ann", 2, "e2"));
        // Each element is indented by its enclosing tag, two spaces per level, and the quote in
        // the attribute becomes &quot;.
        assertEquals("<Process name=\"a&quot;b\">\n  <Boss>e1</Boss>\n  <P>\n    <Id>2</Id>\n"
                + "    <Name>ann</Name>\n    e2\n  </P>\n</Process>\n",
                expand("/process/branches_template.xml", process));
        HashMap list = new HashMap();
        list.put("items", java.util.Arrays.asList("a", "b&c"));
        // Plain strings in a collection are written as escaped text, one per line.
        assertEquals("<List>\n  a\n  b&amp;c\n</List>\n", expand("/process/branches_template.xml", list));
    }

    /** A template file that is not on the class path gives no templates and no output. */
    @Test
    public void missingTemplateFileExpandsToNothing() {
        Hashtable templates = TemplateReader.readFile("/dtd/template_xx_XX.xml");
        // A resource missing from the class path gives an empty table, not an exception.
        assertTrue(templates.isEmpty());
        StringWriter w = new StringWriter();
        // An empty table writes nothing, even for a model.
        new OCLExpander(templates).expand(w, new GMModel(), "", "");
        assertEquals("", w.toString());
    }
}
