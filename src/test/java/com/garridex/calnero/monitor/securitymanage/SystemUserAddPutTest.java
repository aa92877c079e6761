package com.garridex.calnero.monitor.securitymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.FakeHttp;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.testsupport.TestEngineConfig;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Making a user a system user (log-on name, default password 8888), and linking a user to a resource once and listing the user's rights (purviewmanage.jsp's PurviewPut, CutPut), on TestDb's database. */
public class SystemUserAddPutTest {

    @Before
    public void rows() throws Exception {
        TestEngineConfig.install();
        // Cleaned first, so rows from an interrupted run cannot clash with userids 9201 and 9202.
        clean();
        WebData.exec("insert into t_usertable (userid, uname) values (9201, 'web_s one')");
        // 9202 already holds the log-on name web_s_taken, which takenNameIsRefused tries to give
        // to 9201.
        WebData.exec("insert into t_usertable (userid, uname, username) values (9202, 'web_s two', 'web_s_taken')");
    }

    @After
    public void clean() throws Exception {
        WebData.exec("delete from t_usertable where userid in (9201, 9202)");
        WebData.exec("delete from t_user_purview where userid in (9201, 9202)");
    }

    @Test
    public void systemUserGetsItsNameAndTheDefaultPassword() throws Exception {
        // The array is the new log-on name, then the userid.
        new SystemUserAddPut().addPut(new String[] {"web_s_new", "9201"}, new FakeHttp().response());
        assertEquals("web_s_new", WebData.value("select username from t_usertable where userid = 9201"));
        // The default 8888 is stored through the same encoder that ChangePasswordSer uses.
        assertEquals(new BASE64Encoder().encodeBuffer("8888".getBytes()), WebData.value("select userpassword from t_usertable where userid = 9201"));
    }

    @Test
    public void takenNameIsRefused() throws Exception {
        String answer = new SystemUserAddPut().addPut(new String[] {"web_s_taken", "9201"}, new FakeHttp().response());
        assertTrue(answer, answer.contains("I18N.46"));
        // A refused name leaves 9201 without a log-on name, as seeded.
        assertEquals(null, WebData.value("select username from t_usertable where userid = 9201"));
    }

    @Test
    public void userIsLinkedToTheResourceOnce() throws Exception {
        FakeHttp http = new FakeHttp();
        // The array is userid, right type and operation; the resources are passed separately.
        String[] link = {"9201", "1", "read"};
        assertEquals("I18N.41", new PurviewPut().purPut(link, new String[] {"web_s leave"}, http.response()));
        assertEquals("read", WebData.value("select openname from t_user_purview where userid = 9201 and resenname = 'web_s leave' and ucno = '1'"));
        // Linking the same user, type, operation and resource again must not add a second row.
        new PurviewPut().purPut(link, new String[] {"web_s leave"}, http.response());
        assertEquals("1", WebData.value("select count(*) from t_user_purview where userid = 9201"));
        // the list names the right's kind and operation from the schema's t_userclass and t_processopertype
        String list = new CutPut().userPurviewOut("9201", "1", http.response());
        assertTrue(list, list.contains(">web_s one<") && list.contains(">1<") && list.contains(">read<"));
        // Listing rights must write the page, not redirect the browser.
        assertEquals(null, http.redirect);
    }

    /** Giving one type-2 user the update right takes that user's read right on the resource, not another user's. */
    @Test
    public void updateRightKeepsOtherUsersReadRight() throws Exception {
        FakeHttp http = new FakeHttp();
        // 9202's read right is given first, so the later update right for 9201 on the same type-2
        // resource has another user's row it could wrongly take.
        new PurviewPut().purPut(new String[] {"9202", "2", "read"}, new String[] {"web_s doc"}, http.response());
        new PurviewPut().purPut(new String[] {"9201", "2", "update"}, new String[] {"web_s doc"}, http.response());
        assertEquals("read", WebData.value("select openname from t_user_purview where userid = 9202 and resenname = 'web_s doc'"));
    }

    /** purviewdelput.jsp hands the rows ticked in the list (their dj values) to userPurviewCutPut, which deletes just those. */
    @Test
    public void tickedRightsAreDeleted() throws Exception {
        FakeHttp http = new FakeHttp();
        // Two resources are linked, so deleting the one ticked row must leave exactly one.
        new PurviewPut().purPut(new String[] {"9201", "1", "read"}, new String[] {"web_s a|p", "web_s b|p"}, http.response());
        String list = new CutPut().userPurviewOut("9201", "1", http.response());
        // The list posts to purviewdelput.jsp, and the page must exist under the test home.
        assertTrue(list, list.contains("action='purviewdelput.jsp'") && new File(TestDb.HOME, "webapps/ROOT/purviewdelput.jsp").exists());
        // The first row's checkbox is named dj0. Its value is what the page posts on to
        // userPurviewCutPut.
        Matcher ticked = Pattern.compile("value='([^']*)' name='dj0'").matcher(list);
        assertTrue(ticked.find());
        assertTrue(new CutPut().userPurviewCutPut(new String[] {ticked.group(1)}, http.response()).contains("I18N.2"));
        assertEquals("1", WebData.value("select count(*) from t_user_purview where userid = 9201"));
    }
}
