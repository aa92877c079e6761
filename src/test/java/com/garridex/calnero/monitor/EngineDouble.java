package com.garridex.calnero.monitor;

import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.processmonitor.ReturnMessage;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.testsupport.TestEngineConfig;

import java.lang.reflect.Proxy;
import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Test double of the engine, for the work-item jobs only (open, complete, reassign, choose the next
 * activity or participant, work-item control from the console). The real engine cannot run them in a
 * test: the licence stays in force, and without one the engine stops the server at the first manual
 * activity, when it registers the work items' performers. Every other job of the web tests runs
 * through the real ProcessMonitorImpl (TestEngineConfig.startEngine).
 * This ProcessMonitor records each call, as "name[args]", and answers false, 0, null, or a ReturnMessage
 * as the engine's when return messages are off (isReturnMessage false: receiving gives ""); a work item's next
 * activities are activity 3 "Review" and 4 "Approve". bind() puts
 * it at the engine's monitorrmi name in TestDb's registry, where the web side's EnactmentAPI settings
 * point; TestEngineConfig.startEngine() puts the real engine back there.
 */
public final class EngineDouble {
    /**
     * Synchronized because the calls arrive on RMI threads while the test thread reads the list;
     * entries stay in call order.
     */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private static ProcessMonitor stub;

    private EngineDouble() {
    }

    public static synchronized void bind() throws Exception {
        TestEngineConfig.install();
        // The recorder is exported only once, because exporting an already exported object throws
        // ExportException; later binds reuse the stub.
        if (stub == null) {
            ProcessMonitor recorder = (ProcessMonitor) Proxy.newProxyInstance(ProcessMonitor.class.getClassLoader(),
                    new Class[] {ProcessMonitor.class}, (p, m, a) -> {
                        // For example, suspendWorkItem(7, "admin") is recorded as
                        // "suspendWorkItem[7, admin]"; a call with no arguments gets "null" after
                        // its name.
                        calls.add(m.getName() + Arrays.deepToString(a));
                        Class t = m.getReturnType();
                        if (m.getName().equals("getNextActivityIdAndName"))
                            return new String[][] {{"3", "Review"}, {"4", "Approve"}};
                        // A primitive return type must not get null, or the proxy throws
                        // NullPointerException, so boolean and int get false and 0.
                        return t == boolean.class ? (Object) Boolean.FALSE : t == int.class ? (Object) 0
                                : t == ReturnMessage.class ? new ReturnMessage(new String[] {null, null, null, "false"}) : null;
                    });
            stub = (ProcessMonitor) UnicastRemoteObject.exportObject(recorder, 0);
        }
        // rebind replaces whatever is bound there, the real engine included.
        Naming.rebind(PropertyService.getPropertyService().getProperty("monitorrmiurl"), stub);
        // Cleared after binding, so only the calls made by the current test are recorded.
        calls.clear();
    }
}
