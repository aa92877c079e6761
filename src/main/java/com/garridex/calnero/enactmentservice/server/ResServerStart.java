/*
 * Service wrapper around the static FtpServer start and shutdown, kept as one lazily created
 * instance. startUp starts the server on the caller's thread and rethrows failures, while run does
 * the same start but only prints failures.
 */
package com.garridex.calnero.enactmentservice.server;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.form.ftpserver.ftp.FtpServer;

public class ResServerStart
    implements ServiceStart, Runnable {

  private static ResServerStart instance;

  protected ResServerStart() {

  }

  /**
   * run cannot throw checked exceptions, so a start failure here is only printed.
   */
  public void run() {
    try {
      FtpServer.start();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void startUp() throws OperateException {
    try {
      FtpServer.start();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw new OperateException(ex.getMessage());
    }
  }

  /**
   * Lazily creates the single shared instance.
   */
  public static ResServerStart getInstance() {
    if (ResServerStart.instance == null) {
      ResServerStart.instance = new ResServerStart();
    }
    return ResServerStart.instance;
  }

  public void shutdown() throws OperateException {
    FtpServer.shutdown();
  }
}
