package com.garridex.calnero.monitor.organizationmodeling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.FakeHttp;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.monitor.organizationmodeling.tree.CSTreeBean;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.testsupport.TestEngineConfig;

import java.io.DataInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Adding an organization, a role and a user from the console pages (AddPut), and a user's photo (photoload.jsp's PhotoLoad, shown by orginfo.jsp's ScanDetails), on TestDb's database. */
public class AddPutTest {

    private final FakeHttp http = new FakeHttp();

    @Before
    public void settings() throws Exception {
        TestEngineConfig.install();
        // Also cleaned before each test, so rows left by an interrupted run cannot break the
        // uniqueness and count assertions.
        clean();
    }

    @After
    public void clean() throws Exception {
        // The link rows go first: their subselects still need the organizations and users that are
        // deleted next.
        WebData.exec("delete from t_org_org where downid in (select oid from t_organization where oname like 'web_t%')");
        WebData.exec("delete from t_org_user where userid in (select userid from t_usertable where uname like 'web_t%')");
        WebData.exec("delete from t_organization where oname like 'web_t%'");
        WebData.exec("delete from t_role where rname like 'web_t%'");
        WebData.exec("delete from t_usertable where uname like 'web_t%'");
    }

    /**
     * Pads the given leading fields with "" up to length n, e.g. tj(3, "web_t role", "approves")
     * gives {"web_t role", "approves", ""}; more than n values throw.
     */
    private static String[] tj(int n, String... first) {
        String[] t = new String[n];
        Arrays.fill(t, "");
        System.arraycopy(first, 0, t, 0, first.length);
        return t;
    }

    @Test
    public void organizationRoleAndUserAreAdded() throws Exception {
        // The last field, "0", is the parent organization; the link row checked below has upid 0.
        new AddPut().AddOrgPut(tj(8, "web_t org", "lead", "", "", "", "", "", "0"), http.response());
        String oid = WebData.value("select oid from t_organization where oname = 'web_t org'");
        assertNotNull(oid);
        assertEquals(oid, WebData.value("select downid from t_org_org where upid = 0 and downid = ?", oid));

        new AddPut().AddRolePut(tj(3, "web_t role", "approves"), http.response());
        assertNotNull(WebData.value("select rid from t_role where rname = 'web_t role'"));

        String[] user = tj(25, "web_t user");
        // Field 23 is the user's organization (checked in t_org_user) and field 24 the logon name
        // (the username column).
        user[23] = oid;
        user[24] = "web_t_logon";
        new AddPut().AddUserPut(user, http.response());
        String userId = WebData.value("select userid from t_usertable where uname = 'web_t user' and username = 'web_t_logon'");
        assertNotNull(userId);
        assertEquals(oid, WebData.value("select oid from t_org_user where userid = ?", userId));
        // A successful add redirects nowhere.
        assertEquals(null, http.redirect);
    }

    /** orgtree.jsp's session tree: its expand link opens on orgtree.jsp, and it is built again (reload) after orgadd.jsp adds one. */
    @Test
    public void treeLinksTheOrganizationsAddedAfterItWasBuilt() throws Exception {
        CSTreeBean tree = new CSTreeBean();
        tree.setTreePage("orgtree.jsp");
        tree.populateTree(http.response());
        new AddPut().AddOrgPut(tj(8, "web_t one", "", "", "", "", "", "", "0"), http.response());
        new AddPut().AddOrgPut(tj(8, "web_t two", "", "", "", "", "", "", "0"), http.response());
        // Without reload, the tree would keep what it built before the two organizations were
        // added.
        tree.setReload(true);
        tree.populateTree(http.response());
        // Group 1 is the oldopen value and group 2 the organization to open; only the first expand
        // link is followed.
        Matcher expand = Pattern.compile("href='orgtree.jsp\\?oldopen=([^&]*)&open=(\\d+)'").matcher(tree.renderHTML());
        assertTrue(expand.find());
        tree.setOldopen(expand.group(1));
        tree.setOpen(Integer.parseInt(expand.group(2)));
        String html = tree.renderHTML();
        for (String name : new String[] {"web_t one", "web_t two"})
            assertTrue(html, html.contains("orginfo.jsp?id=" + WebData.value("select oid from t_organization where oname = ?", name) + "' >" + name + "<"));
    }

    @Test
    public void secondOrganizationOfTheSameNameIsRefused() throws Exception {
        new AddPut().AddOrgPut(tj(8, "web_t twin", "", "", "", "", "", "", "0"), http.response());
        String answer = new AddPut().AddOrgPut(tj(8, "web_t twin", "", "", "", "", "", "", "0"), http.response());
        // I18N.0 is the answer key for a name already taken; the count shows no second row was
        // written.
        assertEquals("I18N.0", answer);
        assertEquals("1", WebData.value("select count(*) from t_organization where oname = 'web_t twin'"));
    }

    @Test
    public void photoIsStoredAsSent() throws Exception {
        // A fixed userid; clean() removes the row through its "web_t" name.
        WebData.exec("insert into t_usertable (userid, uname) values (9601, 'web_t photo')");
        byte[] gif = Files.readAllBytes(new File(TestDb.HOME, "webapps/ROOT/img/line.gif").toPath());
        HttpServletRequest post = http.multipart("photo", "me.gif", gif).request();
        PhotoLoad photo = new PhotoLoad();
        photo.initilized(new DataInputStream(post.getInputStream()), post.getContentLength(), post.getContentType(), http.response());
        assertEquals("I18N.91", photo.load("9601", http.response()));
        // BigInteger drops leading zero bytes, so the width 2 × length puts them back: bytes
        // {0x00, 0x1F} give "001F", as MariaDB's hex() writes them.
        assertEquals(String.format("%0" + gif.length * 2 + "X", new BigInteger(1, gif)),
                WebData.value("select hex(photo) from t_usertable where userid = 9601"));
        // orginfo.jsp shows the user with the photo as ScanDetails reads them
        assertEquals("web_t photo", new ScanDetails().userViewdetails("9601", http.response())[0][0]);
        // The photo must come back byte for byte as it was sent.
        assertArrayEquals(gif, (byte[]) new ScanDetails().photoViewdetails("9601", http.response())[0][0]);
    }
}
