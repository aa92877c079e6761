package com.garridex.calnero.process.processdefinitionserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.garridex.calnero.process.processdefinitionserver.PDServerSupport.map;
import static com.garridex.calnero.process.processdefinitionserver.PDServerSupport.send;

import I18N.I18NTools;

import com.garridex.calnero.distribute.persistence.dbrmi.DBRMIProcessDefPersistencer;
import com.garridex.calnero.distribute.processDef.FormalParameter;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.VirtualGroupModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.xml.OCLExpander;
import com.garridex.calnero.process.processdefinitionclient.xml.TemplateReader;
import com.garridex.calnero.process.processdefinitionclient.xml.XPDLModelBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The process-definition server (RmiPDServer and its command handlers) as the designer uses it:
 * each request is the parameter map the designer's dialog or command sends, through the
 * designer's ServletConnection over RMI, against the test database.
 */
public class RmiPDServerTest {
    private static final String BUNDLE = "com.garridex.calnero.process.processdefinitionserver";
    private static File dir;

    @BeforeClass
    public static void startServer() throws Exception {
        dir = PDServerSupport.start();
        PDServerSupport.addUser(9301, "pd_designer", "secret");
    }

    /** Asserts success, naming the server's message otherwise. */
    private static void ok(PDSReturnObject r) {
        assertTrue(r instanceof PDSErrorMessage ? ((PDSErrorMessage) r).getErrorMessage() : "no answer",
                r != null && r.isSuccess());
    }

    private static String logOn() throws Exception {
        PDSReturnObject r = send("COMMAND", "LOGIN", "userName", "pd_designer", "password", "secret");
        return ((PDSString) r).getString();
    }

    /** The XPDL the designer writes for a process of two activities and a transition. */
    private static String xpdl(int modelId, String modelName, int processId, String processName) {
        GMModel model = new GMModel(new ModelHeader(map("Id", "" + modelId, "Name", modelName)));
        WorkflowProcessModel p = new WorkflowProcessModel(map("Id", "" + processId, "Name", processName,
                "Classification", "test"));
        p.addElement(new ActivityModel(map("Id", "1", "Name", "Start", "ActivityType", "1")));
        p.addElement(new ActivityModel(map("Id", "2", "Name", "Review", "ActivityType", "2")));
        p.addElement(new TransitionModel(map("Id", "3", "FromActivityId", "1", "ToActivityId", "2")));
        model.addProcess(p);
        StringWriter w = new StringWriter();
        new OCLExpander(TemplateReader.readFile("/dtd/template_en_US.xml")).expand(w, model, "", "");
        return w.toString();
    }

    /** SAVEPROCESS and SAVEPROCESSFILEINFO as SaveNewProcessDefDialog sends them. */
    private static PDSReturnObject saveNew(String user, int kind, int modelId, String modelName) throws Exception {
        PDSReturnObject r = send("COMMAND", "SAVEPROCESS", "userID", user, "kind", "" + kind,
                "modelID", "" + modelId, "processID", "" + (modelId + 1),
                "processInfo", xpdl(modelId, modelName, modelId + 1, "Approve"), "processType", "test",
                "modelName", modelName, "processName", "Approve", "newProcessFlag", "true", "filePath", "/");
        if (r.isSuccess()) {
            saveFileInfo(user, kind, modelId, modelName);
        }
        return r;
    }

    private static void saveFileInfo(String user, int kind, int modelId, String modelName) throws Exception {
        PDSProcessFileInfo info = new PDSProcessFileInfo();
        info.setCheckoutUser(user);
        info.setFormalFlag(kind);
        info.setModelID(modelId);
        info.setModelName(modelName);
        info.setOpenFlag(1);
        info.setProcessID(modelId + 1);
        info.setProcessName("Approve");
        info.setProcessType("test");
        info.setProcessPath("/");
        info.setStateFlag(kind == 0 ? 0 : 2);
        ok(send("COMMAND", "SAVEPROCESSFILEINFO", "processFileInfo",
                PDCCommonUtil.getContent(info)));
    }

    private static String privilegeOf(String user, int kind, String modelName) throws Exception {
        PDSProcessListInfo list = (PDSProcessListInfo) send("COMMAND", "OPENPROCESSLIST", "kind", "" + kind,
                "userID", user);
        PDSProcessPrivilege[] all = list.getProcessPrivilege();
        for (int i = 0; all != null && i < all.length; i++) {
            if (all[i].getModelName().equals(modelName)) {
                return all[i].getPrivilege();
            }
        }
        return null;
    }

    @Test
    public void logOnRefusesAWrongPasswordAndLogOffEndsTheSession() throws Exception {
        PDSReturnObject refused = send("COMMAND", "LOGIN", "userName", "pd_designer", "password", "wrong");
        assertFalse(refused.isSuccess());
        assertTrue(((PDSErrorMessage) refused).getErrorMessage().endsWith(I18NTools.getString(BUNDLE, "I18N.31")));

        String user = logOn();
        ok(send("COMMAND", "LOGOUT", "userID", user));
        assertFalse(send("COMMAND", "LOGOUT", "userID", user).isSuccess());
    }

    @Test
    public void savedProcessIsRenamedListedOpenedClosedAndDeleted() throws Exception {
        String user = logOn();
        ok(saveNew(user, 0, 9400, "pd_orders"));
        assertFalse("a second new process of that name is refused", saveNew(user, 0, 9410, "pd_orders").isSuccess());
        assertEquals("open, so listed read-only", PDSProcessPrivilege.PRIVILIEGE_READONLY,
                privilegeOf(user, 0, "pd_orders"));
        assertFalse("an open process cannot be logged off", send("COMMAND", "LOGOUT", "userID", user).isSuccess());

        ok(send("COMMAND", "RENAMEMODEL", "userID", user, "oldName", "pd_orders|Approve",
                "newName", "pd_orders2|Approve"));
        assertEquals(null, privilegeOf(user, 0, "pd_orders"));
        ok(send("COMMAND", "CLOSEPROCESS", "userID", user, "modelName", "pd_orders2", "processName", "Approve"));
        assertEquals(PDSProcessPrivilege.PRIVILIEGE_WRITABLE, privilegeOf(user, 0, "pd_orders2"));

        PDSReturnObject answer = send("COMMAND", "OPENPROCESS", "modelName", "pd_orders2",
                "processName", "Approve", "kind", "0", "userID", user);
        ok(answer);
        PDSProcessInfo opened = (PDSProcessInfo) answer;
        assertFalse(opened.isReadOnly());
        GMModel back = new XPDLModelBuilder().build(new ByteArrayInputStream(opened.getProcessInfo().getBytes("UTF-8")));
        WorkflowProcessModel p = (WorkflowProcessModel) back.getProcesses().get(0);
        assertEquals(2, p.getActivities().size());
        assertEquals("Review", ((TransitionModel) p.getTransitions().get(0)).getTarget().getName());
        ok(send("COMMAND", "CLOSEPROCESS", "userID", user, "modelName", "pd_orders2", "processName", "Approve"));

        send("COMMAND", "DELETEPROCESS", "modelName", "pd_orders2", "processName", "Approve", "kind", "0",
                "userID", user);
        assertEquals(null, privilegeOf(user, 0, "pd_orders2"));
        assertEquals("the right (model|process|type) renamed and deleted with it", null,
                WebData.value("select resenname from t_user_purview where resenname like 'pd_orders%'"));
        ok(send("COMMAND", "LOGOUT", "userID", user));
    }

    @Test
    public void formalProcessIsCheckedOutOnceAndCheckedIn() throws Exception {
        String user = logOn();
        ok(saveNew(user, 1, 9500, "pd_formal"));
        send("COMMAND", "CLOSEPROCESS", "userID", user, "modelName", "pd_formal", "processName", "Approve");

        ok(send("COMMAND", "CHECKOUT", "userID", user, "modelName", "pd_formal",
                "processName", "Approve"));
        assertFalse("already checked out", send("COMMAND", "CHECKOUT", "userID", user,
                "modelName", "pd_formal", "processName", "Approve").isSuccess());
        ok(send("COMMAND", "CHECKIN", "userID", user, "modelName", "pd_formal",
                "processName", "Approve"));
        ok(send("COMMAND", "CHECKOUT", "userID", user, "modelName", "pd_formal",
                "processName", "Approve"));
        send("COMMAND", "CHECKIN", "userID", user, "modelName", "pd_formal", "processName", "Approve");
    }

    /**
     * A definition saved as the designer saves it, its data on the model header and its own
     * arguments ticked by data id on the process, is listed with those arguments (id, name, mode)
     * as a partner serves it to the remote sub-process panel of another engine's designer.
     */
    @Test
    public void savedProcessIsListedWithItsOwnArguments() throws Exception {
        GMModel model = new GMModel(new ModelHeader(map("Id", "9800", "Name", "pd_partner")));
        model.getModelHeader().addModelGlobalData(new ModelGlobalData(map("Id", "9871", "Name", "amount", "DataTypeId", "4")));
        model.getModelHeader().addModelGlobalData(new ModelGlobalData(map("Id", "9872", "Name", "result", "DataTypeId", "4")));
        model.getModelHeader().addModelGlobalData(new ModelGlobalData(map("Id", "9873", "Name", "note", "DataTypeId", "4")));
        WorkflowProcessModel p = new WorkflowProcessModel(map("Id", "9801", "Name", "Approve", "ProcessInArgs", "9871",
                "ProcessOutArgs", "9872"));
        p.addElement(new ActivityModel(map("Id", "1", "Name", "Start", "ActivityType", "1")));
        model.addProcess(p);
        StringWriter w = new StringWriter();
        new OCLExpander(TemplateReader.readFile("/dtd/template_en_US.xml")).expand(w, model, "", "");
        ok(send("COMMAND", "SAVEPROCESS", "userID", logOn(), "kind", "0", "modelID", "9800", "processID", "9801",
                "processInfo", w.toString(), "processType", "test", "modelName", "pd_partner", "processName", "Approve",
                "newProcessFlag", "true", "filePath", "/"));

        FormalParameter[] args = new DBRMIProcessDefPersistencer().getProcessDef("9801").getFormalParameters();
        HashMap modes = new HashMap();
        for (int i = 0; i < args.length; i++) {
            modes.put(args[i].getId() + " " + args[i].getName(), Integer.valueOf(args[i].getMode()));
        }
        assertEquals(map("9871 amount", Integer.valueOf(1), "9872 result", Integer.valueOf(2)), modes);
    }

    @Test
    public void locallySavedXpdlIsImportedAsANewProcess() throws Exception {
        String user = logOn();
        File local = new File(dir, "pd_imported.xml");
        FileWriter fw = new FileWriter(local);
        fw.write(xpdl(9600, "pd_imported", 9601, "Approve"));
        fw.close();
        GMModel model = new XPDLModelBuilder().build("file:///" + local.getPath());
        StringWriter w = new StringWriter();
        new OCLExpander(TemplateReader.readFile("/dtd/template_en_US.xml")).expand(w, model, "", "");

        Object[] request = { "COMMAND", "IMPORTPROCESS", "userID", user, "kind", "0", "processInfo", w.toString(),
                "processType", "test", "modelName", model.getModelHeader().getName(),
                "processName", "Approve", "filePath", "/" };
        ok(send(request));
        saveFileInfo(user, 0, 9600, "pd_imported");
        assertNotNull(privilegeOf(user, 0, "pd_imported"));
        assertFalse("importing the same process again is refused", send(request).isSuccess());
    }

    @Test
    public void participantsComeFromTheOrganizationAndAreKeptPerProcess() throws Exception {
        PDSPersonInfo[] persons = ((PDSPersonListInfo) send("COMMAND", "PERSONLIST")).getPersonsList();
        boolean found = false;
        for (int i = 0; i < persons.length; i++) {
            found |= persons[i].getPersonName().equals("pd_designer");
        }
        assertTrue(found);
        ok(send("COMMAND", "ROLESLIST"));
        assertTrue(send("COMMAND", "ORGANIZATIONLIST") instanceof PDSOrganizationListInfo);

        String user = logOn();
        ok(saveNew(user, 0, 9700, "pd_people"));
        PDSParticipantInfo clerk = new PDSParticipantInfo();
        clerk.setParticipantID(9301);
        clerk.setParticipantName("pd_designer");
        clerk.setParticipantExpr("U9301");
        PDSParticipantListInfo list = new PDSParticipantListInfo();
        list.setParticipantList(new PDSParticipantInfo[] { clerk });
        ok(send("COMMAND", "SAVEPARTICIPANT", "modelName", "pd_people", "processName", "Approve",
                "participantList", PDCCommonUtil.getContent(list)));
        PDSParticipantListInfo back = (PDSParticipantListInfo) send("COMMAND", "PARTICIPANTLIST",
                "modelName", "pd_people", "processName", "Approve");
        assertEquals("pd_designer", back.getParticipantById(9301).getParticipantName());
    }

    /** AddVirtualGroupDef stores an activity's virtual groups, each with its participant function. */
    @Test
    public void virtualGroupIsStoredWithItsParticipantFunction() throws Exception {
        VirtualGroupModel group = new VirtualGroupModel(map("Id", "9911", "Name", "reviewers", "ParticipantId", "U9301",
                "ParticipantName", "pd_designer", "ParticipantType", "0", "SerialNo", "1", "CompletePercent", "100",
                "PercentType", "0"));
        group.setProcId("9901");
        group.setActivityDefId(2);
        group.setParticipantFun(3);
        ArrayList groups = new ArrayList();
        groups.add(group);
        ServletConnection conn = new ServletConnection();
        conn.postData(map("COMMAND", "AddVirtualGroupDef", "vgDefList", groups));
        conn.executeCommand();
        assertEquals(Boolean.TRUE, conn.getHttpResponse().getTheObject());
        assertEquals("reviewers", WebData.value("select virtual_group_name from t_virtualgroup where proc_id='9901'"));
        assertEquals("3", WebData.value(
                "select functionvalue from t_activity_extparticipant where procid='9901' and virtual_group_id='9911'"));
    }

    /** SAVEEXTENDPARTICIPANT answers with its outcome: a saved function reads back, a failed save is an error. */
    @Test
    public void anExtendedParticipantIsSavedOrItsFailureAnswered() throws Exception {
        ok(send("COMMAND", "SAVEEXTENDPARTICIPANT", "ProcId", "9902", "ActivityDefID", "2", "FunctionValue", "5"));
        assertEquals("5", ((PDSString) send("COMMAND", "GETEXTENDPARTICIPANT", "ProcId", "9902",
                "ActivityDefID", "2")).getString());
        String tooLong = String.format("%300s", "").replace(' ', '9');
        assertFalse(send("COMMAND", "SAVEEXTENDPARTICIPANT", "ProcId", tooLong, "ActivityDefID", "2",
                "FunctionValue", "5").isSuccess());
    }
}
