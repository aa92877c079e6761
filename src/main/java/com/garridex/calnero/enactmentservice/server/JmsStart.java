/*
 * Starts the JMS message service through one lazily created shared instance. startUp launches a
 * thread that runs run, and run starts a further thread for the MessageService object; shutdown
 * does nothing.
 */
package com.garridex.calnero.enactmentservice.server;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.messageservice.MessageService;
import com.garridex.calnero.enactmentservice.messageservice.MessageServiceImpl;

/**
 * IQ服务端的JMS组件启动类
 */

public class JmsStart implements ServiceStart, Runnable {
    private static JmsStart instance;
    protected JmsStart() {
    }

    /**
    * {@inheritDoc}
    */
    public void run() {
        try {
            MessageService ms = MessageServiceImpl.getMessageObject();
            Thread t = new Thread(ms);
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
    * {@inheritDoc}
    */
    public void startUp() throws OperateException {
        Thread t = new Thread(this);
        t.start();
    }
    public static JmsStart getInstance() {
        if (instance == null)
            instance = new JmsStart();

        return instance;
    }
    /**
    * {@inheritDoc}
    */
    public void shutdown() throws OperateException {

    }

}
