package com.garridex.calnero.enactmentservice.server;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.logservice.LogService;

/**
 * The main function of this class is to keep logservice started
 */

public class LogServiceStart implements ServiceStart, Runnable {
    private static LogService logService;
    private static LogServiceStart instance;

    
protected    LogServiceStart() {
        super();
    }

    /**{@inheritDoc}
     * @throws OperateException
     */
    public void startUp() throws OperateException {
        // A failure is printed and then passed on as OperateException, so the caller knows the log
        // service did not start.
        try {
            logService = new LogService();
            logService.start();
        } catch (Exception e) {
            e.printStackTrace();
            throw new OperateException(e.getMessage());
        }
    }

    /**
     * {@inheritDoc}
     */

    public void run() {
        try {
            // Starts the logService made by startUp. It fails if run is called before startUp or
            // after shutdown, because logService is null then.
            logService.start();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }

    }
    /**
     * get the single instance of LogServiceStart, creating it on first call
     * @return instance of LogServiceStart
     */
    public static LogServiceStart getInstance() {
        if (instance == null)
            instance = new LogServiceStart();
        return instance;
    }

    /**
     * {@inheritDoc}
     */
    public void shutdown() throws OperateException {
        if (logService != null) {
            logService.shutdown();
            // Clearing the field lets a later startUp create a fresh LogService.
            logService = null;
        }
    }

}
