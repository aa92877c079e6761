package com.garridex.calnero.monitor.resourcemanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.FakeHttp;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestEngineConfig;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Changing a password through ChangePasswordSer (changePassword.jsp's form), on TestDb's database. */
public class ChangePasswordSerTest {
    private static final String OLD = new BASE64Encoder().encodeBuffer("old".getBytes());

    @Before
    public void rows() throws Exception {
        TestEngineConfig.install();
        clean();
        WebData.exec("insert into t_usertable (userid, uname, username, userpassword) values (9211, 'web_p', 'web_p', ?)", OLD);
    }

    @After
    public void clean() throws Exception {
        WebData.exec("delete from t_usertable where userid = 9211");
    }

    private String change(String password, String confirmation) throws Exception {
        return change("old", password, confirmation);
    }

    private String change(String oldPassword, String password, String confirmation) throws Exception {
        FakeHttp http = new FakeHttp().param("username", "web_p").param("oldpassword", oldPassword).param("newpassword", password)
                .param("confirmpassword", confirmation);
        new ChangePasswordSer().doPost(http.request(), http.response());
        return http.text();
    }

    @Test
    public void passwordIsStoredEncoded() throws Exception {
        assertTrue(change("n3w", "n3w").contains("I18N.14"));
        assertEquals(new BASE64Encoder().encodeBuffer("n3w".getBytes()), WebData.value("select userpassword from t_usertable where userid = 9211"));
    }

    @Test
    public void differingConfirmationIsRefused() throws Exception {
        String answer = change("a1", "a2");
        assertTrue(answer, answer.contains("I18N.17") && !answer.contains("I18N.14"));
        assertEquals(OLD, WebData.value("select userpassword from t_usertable where userid = 9211"));
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        String answer = change("guess", "n3w", "n3w");
        assertTrue(answer, answer.contains("I18N.16") && !answer.contains("I18N.14"));
        assertEquals(OLD, WebData.value("select userpassword from t_usertable where userid = 9211"));
    }
}
