package powerx.planner;

import com.garridex.calnero.testsupport.TestDb;

import powerx.basic.PowerConfig;

/**
 * Points the knowledge base (powerx.util.Util.rmiAddress, read once from PowerConfig's "Server")
 * at the shared test database server. Must run before Util is first loaded.
 */
public final class KbTestSupport {
    private KbTestSupport() {
    }

    public static String start() throws Exception {
        String url = TestDb.rmiUrl();
        PowerConfig.getInstance().add("Server", "127.0.0.1:" + TestDb.PORT);
        return url;
    }
}
