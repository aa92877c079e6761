package com.garridex.calnero.monitor;

import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.testsupport.TestDb;

import java.lang.reflect.Proxy;
import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Test support: a ProcessMonitor on TestDb's registry (under its own name, which WebSettings gives
 * the web side) that records each call the web side makes of the engine, as "name[args]"; a call that
 * returns bytes (a diagram) gets that text's bytes.
 */
public final class EngineDouble {
    public static final String NAME = "webmonitorrmi";
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private static ProcessMonitor recorder;
    private static ProcessMonitor stub;

    private EngineDouble() {
    }

    public static String url() {
        return "rmi://127.0.0.1:" + TestDb.PORT + "/" + NAME;
    }

    public static synchronized void bind() throws Exception {
        WebSettings.install();
        TestDb.rmiUrl();
        if (stub == null) {
            recorder = (ProcessMonitor) Proxy.newProxyInstance(ProcessMonitor.class.getClassLoader(),
                    new Class[] {ProcessMonitor.class}, (p, m, a) -> {
                        calls.add(m.getName() + Arrays.deepToString(a));
                        Class t = m.getReturnType();
                        if (t == byte[].class)
                            return (m.getName() + Arrays.deepToString(a)).getBytes("UTF-8");
                        return t == boolean.class ? (Object) Boolean.FALSE : t == int.class ? (Object) 0 : null;
                    });
            stub = (ProcessMonitor) UnicastRemoteObject.exportObject(recorder, 0);
        }
        Naming.rebind(url(), stub);
        calls.clear();
    }
}
