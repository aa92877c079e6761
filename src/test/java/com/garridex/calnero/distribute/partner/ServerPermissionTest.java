package com.garridex.calnero.distribute.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.FakeHttp;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.testsupport.TestEngineConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A partner's permission on a resource, given from the partner pages (partner.jspf) through
 * RegisterServerServlet, on TestDb's database: the command forwards to the servlet's
 * RegisterServer name, which web.xml maps to the servlet, and that lists the server's permissions.
 */
public class ServerPermissionTest {

    @Before
    public void clean() throws Exception {
        // Runs before each test and again after it, deleting only rows with this test's alias.
        TestEngineConfig.install();
        WebData.exec("delete from t_serverpermission where alias = 'web_partner'");
    }

    @After
    public void after() throws Exception {
        clean();
    }

    private static FakeHttp serve(FakeHttp http) throws Exception {
        new RegisterServerServlet().service(http.request(), http.response());
        return http;
    }

    @Test
    public void permissionIsAddedAndListed() throws Exception {
        FakeHttp add = serve(new FakeHttp().param("action", "addServerPermission").param("server", "web_partner")
                .param("resourceType", "1").param("resourceID", "7401").param("permissionCode", "2"));
        assertEquals("7401", WebData.value("select resourceid from t_serverpermission where alias = 'web_partner'"));
        String webXml = new String(Files.readAllBytes(new File(TestDb.HOME, "webapps/ROOT/WEB-INF/web.xml").toPath()), "UTF-8");
        // The forward is a servlet name, then '?' and the query. The part before '?' must be
        // mapped in web.xml.
        String next = add.forward.substring(0, add.forward.indexOf('?'));
        // Needs servlet-name and url-pattern next to each other with no whitespace, as web.xml is
        // laid out.
        assertTrue(webXml.contains("<servlet-name>RegisterServerServlet</servlet-name><url-pattern>/servlet/" + next + "</url-pattern>"));

        // 7 is the length of "action=", so "RegisterServer?action=x" gives x. This holds only when
        // action is the last parameter.
        FakeHttp list = serve(new FakeHttp().param("action", add.forward.substring(add.forward.indexOf("action=") + 7)).param("server", "web_partner"));
        assertEquals("serverPermissions.jsp", list.forward);
        RemoteServerPermission[] permissions = (RemoteServerPermission[]) list.attributes.get("permissions");
        assertEquals(1, permissions.length);
        assertEquals("7401", permissions[0].getResourceId());
    }
}
