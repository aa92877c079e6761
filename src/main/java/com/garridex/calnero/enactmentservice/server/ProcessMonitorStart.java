/*
 * Service wrapper that runs the process monitor, a ProcessMonitorImpl obtained for the given
 * MonitorInterface scheduler, on a pooled thread. startUp hands this Runnable to the thread pool,
 * whose thread calls run and so psImpl.run. shutdown clears the singleton and shuts the monitor
 * down.
 */
package com.garridex.calnero.enactmentservice.server;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.MonitorInterface;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitorImpl;
import com.garridex.calnero.threadpool.ThreadPool;

public class ProcessMonitorStart
    implements ServiceStart, Runnable {
  private static ProcessMonitorStart instance;
  private ProcessMonitorImpl psImpl;
  private MonitorInterface scheduler = null;

  /**
   * If getting the monitor fails, the error is printed and psImpl stays null.
   */
  protected ProcessMonitorStart(MonitorInterface scheduler) {
    try {
      this.scheduler = scheduler;
      this.psImpl = ProcessMonitorImpl.getInstance(scheduler);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      System.out.println(ex.toString());
    }
  }

  public void run() {
    psImpl.run();
  }

  public void startUp() throws OperateException {
    ThreadPool pool = PoolFactory.getInstance().getThreadPool();
    pool.getThread(this);
  }

  /**
   * The scheduler argument is used only when the instance is first created; later calls return the
   * existing instance whatever scheduler is passed.
   */
  public static ProcessMonitorStart getInstance(MonitorInterface scheduler) {
    if (ProcessMonitorStart.instance == null) {
      ProcessMonitorStart.instance = new ProcessMonitorStart(scheduler);
    }
    return ProcessMonitorStart.instance;
  }

  /**
   * Clearing the instance first lets a later getInstance build a fresh wrapper; a failure from the
   * monitor is rethrown as OperateException with its message.
   */
  public void shutdown() throws OperateException {
    try {
      ProcessMonitorStart.instance = null;
      psImpl.shutdown();
    }
    catch (Exception ex) {
      throw new OperateException(ex.getMessage());
    }
  }
}
