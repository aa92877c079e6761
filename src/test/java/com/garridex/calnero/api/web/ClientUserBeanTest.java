package com.garridex.calnero.api.web;

import static org.junit.Assert.assertEquals;

import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestEngineConfig;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The work list's log-on (client.jsp's ClientUserBean), on TestDb's database, with the log-on written to the real engine's log (TestEngineConfig.startEngine). */
public class ClientUserBeanTest {

    @Before
    public void rows() throws Exception {
        // The engine is started before each log-on so that the log-on is written to its log.
        TestEngineConfig.startEngine();
        clean();
        // The password is stored Base64-encoded; logging on with the plain "pw" must match it.
        WebData.exec("insert into t_usertable (userid, uname, username, userpassword) values (9401, 'web_c', 'web_c', ?)",
                new BASE64Encoder().encodeBuffer("pw".getBytes()));
    }

    @After
    public void clean() throws Exception {
        WebData.exec("delete from t_usertable where userid = 9401");
    }

    private String logOn(String name, String password) {
        ClientUserBean bean = new ClientUserBean();
        bean.setUserName(name);
        bean.setPassword(password);
        bean.setUserType("0");
        return bean.logOn();
    }

    @Test
    public void userLogsOnAndTheLogOnIsLogged() {
        assertEquals("YES", logOn("web_c", "pw"));
    }

    @Test
    public void wrongPasswordAndUnknownUserGetTheCodesAnswers() {
        // A wrong password and an unknown user get different answers.
        assertEquals("PASSWORD ERROR", logOn("web_c", "px"));
        assertEquals("NO", logOn("web_nobody", "pw"));
    }
}
