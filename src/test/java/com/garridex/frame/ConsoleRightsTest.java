package com.garridex.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The portal's log-on (user.authenticate, as login.jsp calls it), the function menu built from the
 * user's rights (UserFuncationTree) and the page permission check (JspCheck), on TestDb's database.
 */
public class ConsoleRightsTest {

    private RmiConnection conn;

    @Before
    public void rows() throws Exception {
        conn = TestDb.connection();
        clean();
        WebData.exec("insert into t_usertable (userid, uname, username, userpassword) values (9101, 'Web Tester', 'webtester', ?)",
                new user().closePassword("pw1"));
        WebData.exec("insert into t_modul (modul_id, name, order_id, xh, sfkj, url) values ('1', 'Root', '0', 0, '1', '1')");
        WebData.exec("insert into t_modul (modul_id, name, order_id, xh, sfkj, url) values ('902', 'Web module', '1', 1, '1', '1')");
        WebData.exec("insert into t_mod_mod (fun_upid, fun_downid) values ('1', '902')");
        String fun = "insert into t_function (defaultmark, funid, name, url, target, order_id, xh, sfkj) values (?, ?, ?, ?, 'rhs', '1', 1, '1')";
        WebData.exec(fun, "0", "9103", "Granted page", "webgranted.jsp");
        WebData.exec(fun, "0", "9104", "Withheld page", "webwithheld.jsp");
        WebData.exec(fun, "1", "9105", "Open page", "webopen.jsp");
        for (String f : new String[] {"9103", "9104", "9105"})
            WebData.exec("insert into t_mod_fun (modul_id, funid) values ('902', ?)", f);
        WebData.exec("insert into t_user_fun (funid, userid) values ('9103', '9101')");
    }

    @After
    public void clean() throws Exception {
        WebData.exec("delete from t_usertable where userid = 9101");
        WebData.exec("delete from t_modul where modul_id in ('1', '902')");
        WebData.exec("delete from t_mod_mod where fun_downid = '902'");
        WebData.exec("delete from t_function where funid in ('9103', '9104', '9105')");
        WebData.exec("delete from t_mod_fun where modul_id = '902'");
        WebData.exec("delete from t_user_fun where userid = '9101'");
    }

    private String[] logOn(String name, String password) {
        user u = new user();
        u.setConn(conn);
        return u.authenticate(name, u.closePassword(password));
    }

    @Test
    public void userLogsOnAndSeesTheMenusOfItsRights() {
        String[] r = logOn("webtester", "pw1");
        assertEquals("1", r[1]);
        assertEquals("9101", r[3]);
        assertEquals("Web Tester", r[4]);

        UserFuncationTree menus = new UserFuncationTree();
        menus.setConn(conn);
        menus.setTreePage("login.jsp");
        menus.buildTreeUserFuncation(null, r[3], r[2], TestDb.URL);
        menus.setOldopen("1:902");
        menus.setOpen(902);
        String html = menus.renderHTML();
        assertTrue(html, html.contains("Granted page") && html.contains("Open page"));
        assertFalse(html, html.contains("Withheld page"));
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefused() {
        String[] wrong = logOn("webtester", "pw2");
        assertEquals("1", wrong[0]);
        assertEquals("0", wrong[1]);
        String[] unknown = logOn("nobody", "pw1");
        assertEquals("0", unknown[0]);
        assertEquals("0", unknown[1]);
    }

    @Test
    public void pageCheckFollowsTheRights() {
        JspCheck check = new JspCheck();
        check.setConn(conn);
        assertTrue(check.jspCheck("9101", "webgranted.jsp"));
        assertFalse(check.jspCheck("9101", "webwithheld.jsp"));
        assertTrue(check.jspCheck("9999", "webopen.jsp"));
        assertFalse(check.jspCheck("9101", "webunknown.jsp"));
        assertFalse(check.jspCheck("9101 or 1=1", "webwithheld.jsp"));
        assertFalse(check.jspCheck(null, "webgranted.jsp"));
    }
}
