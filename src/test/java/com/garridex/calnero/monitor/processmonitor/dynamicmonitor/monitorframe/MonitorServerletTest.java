package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import static org.junit.Assert.assertEquals;

import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.monitor.EngineDouble;
import com.garridex.calnero.monitor.FakeHttp;

import org.junit.Test;

/** The diagram image of an instance over HTTP (dynamicmonitor.jsp's img): MonitorServerlet writes what ProcessMonitor.dynamicMonitor draws. */
public class MonitorServerletTest {

    @Test
    public void diagramOfTheInstanceIsWritten() throws Exception {
        EngineDouble.bind();
        String url = RMIManager.getInstance().getMoniTorUrl();
        RMIManager.getInstance().setMoniTorUrl(EngineDouble.url());
        RMIManager.processMonitor = null;
        try {
            FakeHttp http = new FakeHttp().param("pinsId", "5").param("name", "admin");
            new MonitorServerlet().service(http.request(), http.response());
            assertEquals("dynamicMonitor[5, admin]", http.text());
        } finally {
            RMIManager.getInstance().setMoniTorUrl(url);
            RMIManager.processMonitor = null;
        }
    }
}
