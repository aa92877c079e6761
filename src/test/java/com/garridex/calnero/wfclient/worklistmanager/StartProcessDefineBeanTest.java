package com.garridex.calnero.wfclient.worklistmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.api.web.ClientUserBean;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitorServiceTest;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestEngineConfig;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starting a process from the work list (startProcess.jsp): the definitions named by the user's
 * initialization rights (ClientUserBean's rights of user type 1, as client.jsp logs on), and the
 * listed definition created and started by its id on the real engine, reached through RMIManager.
 */
public class StartProcessDefineBeanTest {

    @Before
    public void rows() throws Exception {
        TestEngineConfig.startEngine();
        clean();
        WebData.exec("insert into t_usertable (userid, uname, username, userpassword) values (9701, 'web_sp', 'web_sp', ?)",
                new BASE64Encoder().encodeBuffer("pw".getBytes()));
        WebData.exec("insert into t_user_purview (id, userid, ucno, resenname, openname) values ('9701', 9701, '1', 'web_sp model|web_sp', 'initialization')");
        WebData.exec("insert into t_process_def_manage (process_id, process_name, model_id, model_name, formal_flag, process_mod_flag,"
                + " process_file_path) values (7301, 'web_sp', 1, 'web_sp model', 1, '0', ?)", ProcessMonitorServiceTest.MODEL);
    }

    @After
    public void clean() throws Exception {
        WebData.exec("delete from t_usertable where userid = 9701");
        WebData.exec("delete from t_user_purview where userid = 9701");
        WebData.exec("delete from t_process_def_manage where process_id = 7301");
    }

    @Test
    public void definitionOfTheUsersRightsIsListedAndStarted() throws Exception {
        ClientUserBean user = new ClientUserBean();
        user.setUserName("web_sp");
        user.setPassword("pw");
        user.setUserType("1");
        assertEquals("YES", user.logOn());
        ViewProcessDefineListBean list = new ViewProcessDefineListBean();
        list.setRight(user.getStrRight());
        Object[][] defs = list.getProcessDefineData();
        assertEquals(1, defs.length);
        assertEquals("web_sp", defs[0][0]);
        assertEquals(7301, defs[0][1]);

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
            String[] created = starter.creatProcess();
            assertNotNull(created);
            starter.setProcessInsID(created[0]);
            starter.startProcess();
            assertEquals("success", starter.startedMess);
            assertEquals("web_sp-1", WebData.value("select process_ins_name from t_process_ins where process_ins_id = ?", created[0]));
        } finally {
            RMIManager.getInstance().setMoniTorUrl(url);
            RMIManager.processMonitor = null;
        }
    }
}
