package com.garridex.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
        WebData.exec("insert into t_modul (modul_id, name, order_id, xh, sfkj, url) values ('902', 'Web module', '1', 1, '1', '1')");
        // Hangs module 902 under module 1, which the menu opens.
        WebData.exec("insert into t_mod_mod (fun_upid, fun_downid) values ('1', '902')");
        String fun = "insert into t_function (defaultmark, funid, name, url, target, order_id, xh, sfkj) values (?, ?, ?, ?, 'rhs', '1', 1, '1')";
        WebData.exec(fun, "0", "9103", "Granted page", "webgranted.jsp");
        WebData.exec(fun, "0", "9104", "Withheld page", "webwithheld.jsp");
        // defaultmark "1" opens a page to every user, even unknown 9999; "0" needs a grant in
        // t_user_fun.
        WebData.exec(fun, "1", "9105", "Open page", "webopen.jsp");
        for (String f : new String[] {"9103", "9104", "9105"})
            WebData.exec("insert into t_mod_fun (modul_id, funid) values ('902', ?)", f);
        // Of the test's pages, user 9101 is granted only webgranted.jsp.
        WebData.exec("insert into t_user_fun (funid, userid) values ('9103', '9101')");
    }

    @After
    public void clean() throws Exception {
        WebData.exec("delete from t_usertable where userid = 9101");
        WebData.exec("delete from t_modul where modul_id = '902'");
        WebData.exec("delete from t_mod_mod where fun_downid = '902'");
        WebData.exec("delete from t_function where funid in ('9103', '9104', '9105')");
        WebData.exec("delete from t_mod_fun where modul_id = '902'");
        // 9102 is cleaned too: the shipped-functions test grants it every function.
        WebData.exec("delete from t_user_fun where userid in ('9101', '9102')");
    }

    private String[] logOn(String name, String password) {
        user u = new user();
        u.setConn(conn);
        return u.authenticate(name, u.closePassword(password));
    }

    @Test
    public void userLogsOnAndSeesTheMenusOfItsRights() {
        String[] r = logOn("webtester", "pw1");
        // Index 1 is "1" for an accepted password, 3 the user id, 4 the display name; 2 is passed
        // on to the menu.
        assertEquals("1", r[1]);
        assertEquals("9101", r[3]);
        assertEquals("Web Tester", r[4]);

        UserFuncationTree menus = new UserFuncationTree();
        menus.setConn(conn);
        menus.setTreePage("login.jsp");
        menus.buildTreeUserFuncation(null, r[3], r[2], TestDb.URL);
        // Opens module 902 under 1 so its functions are rendered.
        menus.setOldopen("1:902");
        menus.setOpen(902);
        String html = menus.renderHTML();
        assertTrue(html, html.contains("Granted page") && html.contains("Open page"));
        assertFalse(html, html.contains("Withheld page"));
    }

    /** The schema's menu (module 1, under which the test's module hangs): a function for each page that checks rights, granted as the README grants the first log-on. */
    @Test
    public void shippedFunctionsOpenEveryCheckedPageAndMakeTheMenu() throws Exception {
        WebData.exec("insert into t_user_fun (funid, userid) select funid, '9102' from t_function");
        UserFuncationTree menus = new UserFuncationTree();
        menus.setConn(conn);
        menus.setTreePage("login.jsp");
        menus.buildTreeUserFuncation(null, "9102", "0", TestDb.URL);
        menus.setOpen(1);
        String html = menus.renderHTML();
        JspCheck check = new JspCheck();
        check.setConn(conn);
        File root = new File(TestDb.HOME, "webapps/ROOT");
        List<String> pages = new ArrayList<String>();
        for (File page : root.listFiles())
            if (page.getName().endsWith(".jsp") && new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("/WEB-INF/check.jspf"))
                pages.add(page.getName());
        // Guards against a scan that finds no pages or the wrong directory and passes without
        // checking anything.
        assertTrue(pages.toString(), pages.size() > 30 && pages.contains("orginfo.jsp"));
        for (String page : pages) {
            assertTrue(page, check.jspCheck("9102", page));
            // 9101 holds only the test's grant, so every shipped checked page must need a grant
            // rather than be open by default.
            assertFalse(page, check.jspCheck("9101", page));
            assertTrue(page, html.contains("href='" + page + "'"));
        }
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefused() {
        String[] wrong = logOn("webtester", "pw2");
        // Index 0 tells whether the user exists, index 1 whether the password matched.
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
        // Text appended to the user id must not widen the check; a null user is refused.
        assertFalse(check.jspCheck("9101 or 1=1", "webwithheld.jsp"));
        assertFalse(check.jspCheck(null, "webgranted.jsp"));
    }
}
