package com.garridex.calnero.enactmentservice.server;

import static org.junit.Assert.assertEquals;

import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.process.processdefinitionclient.mainframe.ServerBrowser;
import com.garridex.calnero.testsupport.TestEngineConfig;

import org.junit.Test;

/**
 * The server's announcement on the LAN (multicast 224.0.0.0:1234, which needs multicast on the
 * interface): Server starts the broadcast and sets the distribution flag after it, as here after
 * the first announcements have gone out; the designers' server browser, asking for this server's
 * address, then learns that it distributes.
 */
public class BroadcastTest {

    @Test
    public void theDistributionFlagSetAfterTheStartIsAnnounced() throws Exception {
        TestEngineConfig.startServices();
        BroadcastStart broadcast = BroadcastStart.getInstance();
        broadcast.startUp();
        try {
            // The wait lets the first announcements go out before the flag is set, so the browser
            // has to see the later value, "1".
            Thread.sleep(1500);
            broadcast.setFlag(true);
            ServerBrowser browser = new ServerBrowser(PropertyService.getPropertyService().getProperty("serverip"));
            browser.join();
            assertEquals("1", browser.getWorkFlowServer().getDistributeFlag());
        } finally {
            // Shut down in finally so the multicast announcements stop even when the assertion
            // fails.
            broadcast.shutdown();
        }
    }
}
