package com.garridex.calnero.enactmentservice.server;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.AutoStartProcess;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.AutoStartProcessInterface;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.threadpool.ThreadPool;

/**
 * type：ProcessAutoStartService
 * describe：There is a task regularly check whether all the process has started
 */


public class ProcessAutoStartService implements Runnable, ServiceStart {
    private static ProcessAutoStartService instance;
    /**
     * method for starting process
     */
    private AutoStartProcessInterface autoStartProcess = AutoStartProcess.getInstance();

protected    ProcessAutoStartService() {
    }
    /**
     * get the single instance of ProcessAutoStartService, creating it on first call
     * @return instance of ProcessAutoStartService
     */
    public static ProcessAutoStartService getInstance() {
        if (instance == null)
            instance = new ProcessAutoStartService();
        return instance;
    }

    /**
     * {@inheritDoc}
     */
    public void run() {

        // Runs restart before startUp on the pool thread, so both steps happen off the caller's
        // thread in that order.
        autoStartProcess.restart();
        autoStartProcess.startUp();

    }

    /**
     * {@inheritDoc}
     */
    public void startUp() throws OperateException {
        ThreadPool threadPool = PoolFactory.getInstance().getThreadPool();

        // The pool thread runs this object's run method, so startUp returns before the processes
        // are checked.
        threadPool.getThread(this);

    }
    /**
     * method for stopping process
     * {@inheritDoc}
     * @exception OperateException save error reason
     */
    public void shutdown() throws OperateException {
        // Only the auto-start process is stopped here. A pool thread that is already running is
        // not waited for.
        autoStartProcess.shutdown();

    }
}
