/*
 * Service wrapper that runs TimerServer setup on a pooled thread and keeps one lazily created
 * instance. startUp hands this Runnable to the thread pool, run calls TimerServer.main, and
 * shutdown cancels the shared timer.
 */
package com.garridex.calnero.enactmentservice.server;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.threadpool.ThreadPool;

public class TimerServerStart
    implements ServiceStart, Runnable {
  private static TimerServerStart instance;

  protected TimerServerStart() {

  }

  public void run() {
    try {
      // main only schedules the tasks and returns; the tasks themselves run on the Timer's own
      // thread.
      TimerServer.main(null);

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void startUp() throws OperateException {
    ThreadPool pool = PoolFactory.getInstance().getThreadPool();
    pool.getThread(this);
  }

  public static TimerServerStart getInstance() {
    if (TimerServerStart.instance == null) {
      TimerServerStart.instance = new TimerServerStart();
    }
    return TimerServerStart.instance;
  }

  public void shutdown() throws OperateException {
    TimerServer.shutdown();
  }
}
