package com.garridex.calnero.wfclient.worklistmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.garridex.calnero.process.processdefinitionserver.PDServerSupport.map;
import static com.garridex.calnero.process.processdefinitionserver.PDServerSupport.send;

import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.api.web.ClientUserBean;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.xml.OCLExpander;
import com.garridex.calnero.process.processdefinitionclient.xml.TemplateReader;
import com.garridex.calnero.process.processdefinitionserver.PDServerSupport;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSString;
import com.garridex.calnero.testsupport.TestEngineConfig;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.io.StringWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starting a process from the work list (startProcess.jsp): the definitions named by the user's
 * initialization rights (ClientUserBean's rights of user type 1, as client.jsp logs on), and the
 * listed definition, saved to the formal directory by the process-definition server as the designer
 * saves it (its file name in process_file_path), created and started by its id on the real engine,
 * reached through RMIManager.
 */
public class StartProcessDefineBeanTest {

    @Before
    public void rows() throws Exception {
        // The process-definition server and the real engine must run before the rows are written
        // and the definition is saved.
        PDServerSupport.start();
        TestEngineConfig.startEngine();
        clean();
        // The password is stored BASE64-encoded, the form ClientUserBean.logOn checks "pw"
        // against.
        WebData.exec("insert into t_usertable (userid, uname, username, userpassword) values (9701, 'web_sp', 'web_sp', ?)",
                new BASE64Encoder().encodeBuffer("pw".getBytes()));
        // ucno '1' matches user type 1; resenname names the definition as model name|process name,
        // and openname makes it an initialization right.
        WebData.exec("insert into t_user_purview (id, userid, ucno, resenname, openname) values ('9701', 9701, '1', 'web_sp model|web_sp', 'initialization')");
        // the designer's new formal definition, a start, the token box it draws and an end: SAVEPROCESS
        // and SAVEPROCESSFILEINFO as SaveNewProcessDefDialog sends them
        GMModel model = new GMModel(new ModelHeader(map("Id", "7300", "Name", "web_sp model")));
        WorkflowProcessModel p = new WorkflowProcessModel(map("Id", "7301", "Name", "web_sp", "Classification", "test"));
        p.addElement(new ActivityModel(map("Id", "1", "Name", "Start", "ActivityType", "1")));
        p.addElement(new ActivityModel(map("Id", "2", "Name", "", "ActivityType", "12")));
        p.addElement(new ActivityModel(map("Id", "3", "Name", "End", "ActivityType", "2")));
        // Transition ids and their from/to ids must match the activity ids above, start to token
        // box to end.
        p.addElement(new TransitionModel(map("Id", "4", "FromActivityId", "1", "ToActivityId", "2")));
        p.addElement(new TransitionModel(map("Id", "5", "FromActivityId", "2", "ToActivityId", "3")));
        model.addProcess(p);
        StringWriter xpdl = new StringWriter();
        // The designer's XPDL, expanded from the en_US template, is sent below as processInfo.
        new OCLExpander(TemplateReader.readFile("/dtd/template_en_US.xml")).expand(xpdl, model, "", "");
        // LOGIN answers the user id that the following commands carry.
        String user = ((PDSString) send("COMMAND", "LOGIN", "userName", "web_sp", "password", "pw")).getString();
        assertEquals(true, send("COMMAND", "SAVEPROCESS", "userID", user, "kind", "1", "modelID", "7300", "processID", "7301",
                "processInfo", xpdl.toString(), "processType", "test", "modelName", "web_sp model", "processName", "web_sp",
                "newProcessFlag", "true", "filePath", "/").isSuccess());
        PDSProcessFileInfo info = new PDSProcessFileInfo();
        info.setCheckoutUser(user);
        // FormalFlag 1 keeps the definition in the formal directory; with ProcessPath "/" its file
        // becomes "/web_sp model.xml", checked below.
        info.setFormalFlag(1);
        info.setModelID(7300);
        info.setModelName("web_sp model");
        info.setProcessID(7301);
        info.setProcessName("web_sp");
        info.setProcessType("test");
        info.setProcessPath("/");
        info.setStateFlag(2);
        assertEquals(true, send("COMMAND", "SAVEPROCESSFILEINFO", "processFileInfo", PDCCommonUtil.getContent(info)).isSuccess());
        // Ends the designer's session as the designer would; these answers are not checked.
        send("COMMAND", "CLOSEPROCESS", "userID", user, "modelName", "web_sp model", "processName", "web_sp");
        send("COMMAND", "LOGOUT", "userID", user);
    }

    @After
    public void clean() throws Exception {
        WebData.exec("delete from t_usertable where userid = 9701");
        WebData.exec("delete from t_user_purview where userid = 9701");
        WebData.exec("delete from t_process_def_manage where process_id = 7301");
        // processid is a string column in this table.
        WebData.exec("delete from t_processdefrep where processid = '7301'");
    }

    @Test
    public void definitionOfTheUsersRightsIsListedAndStarted() throws Exception {
        ClientUserBean user = new ClientUserBean();
        user.setUserName("web_sp");
        user.setPassword("pw");
        // User type 1 selects the rights of that type, the ones inserted with ucno '1'.
        user.setUserType("1");
        assertEquals("YES", user.logOn());
        ViewProcessDefineListBean list = new ViewProcessDefineListBean();
        list.setRight(user.getStrRight());
        Object[][] defs = list.getProcessDefineData();
        // Each row holds the process name at 0, its id as an Integer at 1 and the model name at 3.
        assertEquals(1, defs.length);
        assertEquals("web_sp", defs[0][0]);
        assertEquals(7301, defs[0][1]);

        // Saves the monitor URL and nulls the cached monitor so the starter reaches the real
        // engine; finally restores both for later tests.
        String url = RMIManager.getInstance().getMoniTorUrl();
        RMIManager.getInstance().setMoniTorUrl(PropertyService.getPropertyService().getProperty("monitorrmiurl"));
        RMIManager.processMonitor = null;
        try {
            StartProcessDefineBean starter = new StartProcessDefineBean();
            starter.setOperatorName("web_sp");
            starter.setModelName((String) defs[0][3]);
            starter.setProcessDefName((String) defs[0][0]);
            starter.setProcessDefID(((Integer) defs[0][1]).intValue());
            starter.setProcessInsName("web_sp-1");
            // creatProcess answers the new instance id at index 0.
            String[] created = starter.creatProcess();
            assertNotNull(created);
            starter.setProcessInsID(created[0]);
            starter.startProcess();
            assertEquals("success", starter.startedMess);
            assertEquals("/web_sp model.xml", WebData.value("select process_file_path from t_process_def_manage where process_id = 7301"));
            assertEquals("web_sp-1", WebData.value("select process_ins_name from t_process_ins where process_ins_id = ?", created[0]));
            String state = "select state from t_process_ins where process_ins_id = ?";
            // The engine runs the instance on its own; polls up to 50 times 200 ms, 10 seconds,
            // for state 4.
            for (int i = 0; i < 50 && !"4".equals(WebData.value(state, created[0])); i++) {
                Thread.sleep(200);
            }
            assertEquals("4", WebData.value(state, created[0]));
        } finally {
            RMIManager.getInstance().setMoniTorUrl(url);
            RMIManager.processMonitor = null;
        }
    }
}
