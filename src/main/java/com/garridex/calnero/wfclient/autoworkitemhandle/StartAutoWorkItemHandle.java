package com.garridex.calnero.wfclient.autoworkitemhandle;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

/**
 *
 * <p>Title: Workflow engine</p>
 *
 * <p>Description: .Enter I.E.main Class</p>
 *
 */
public class StartAutoWorkItemHandle extends Thread {

  public StartAutoWorkItemHandle() {
  }

  /**
  * get the multiThreads of the client
  * @return the configured maximum number of threads, or 0 if it cannot be read
  */
  public int getMaxThreads(){
    // 0 is returned when the property cannot be read or is not a number, and that value goes to
    // the pool unchanged.
    int maxThreads = 0;
    try {
      String maxThreadsStr = new ReadServletConfig().getProperty("Servlet",
          "maxThreads");
       maxThreads = Integer.parseInt(maxThreadsStr);
    }
    catch (Exception e1) {
      String err1 = e1.toString();
      System.out.println(err1);
    }
    return maxThreads;
  }

  @Override
  public void run() {

    int maxThreads = 0;
    maxThreads = getMaxThreads();

    ThreadPool pool = new ThreadPool("wfclient", 0, maxThreads);
    AutoWorkItemHandle r = new AutoWorkItemHandle();
    // The pool runs on this thread, because main only starts it and returns.
    pool.run(r);
  }


  public static void main(String args[]) {
    Thread thread1 = new StartAutoWorkItemHandle();
    thread1.start();
  }

}
