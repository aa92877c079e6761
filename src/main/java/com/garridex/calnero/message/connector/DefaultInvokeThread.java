/*
 * Runs a background worker thread that drains stored invoke messages: it asks the persistence
 * manager for pending ids, hands each message text to the invoker, saves the result as a return
 * message when the message has a header/transport element, and then deletes the invoke message.
 * `contextualize` must supply the PersistenceManager and Invoker components and `config` the
 * intervals before `start` launches the thread. When no ids are pending, the thread waits on the
 * persistence manager's monitor for up to `waitDuration` ms, so a notify on that object wakes it
 * early. `stop` sets STOPPING and interrupts, and every loop re-checks `state` before going on.
 */
package com.garridex.calnero.message.connector;

import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.component.Context;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.config.DefaultConfigurationBuilder;
import com.garridex.calnero.message.config.DefaultConfigurationSerializer;
import com.garridex.calnero.message.invoke.Invoker;

import java.io.ByteArrayInputStream;

public class DefaultInvokeThread extends AbstractComponent
    implements
      InvokeThread,
      Runnable
{
  /**
   * Both defaults are in milliseconds: 100000 ms is 100 seconds, as used by `Thread.sleep` and
   * `Object.wait`.
   */
  public final static int DEFAULT_RECONEECT_INTERVAL = 100000;
  public final static int DEFAULT_WAIT_INTERVAL = 100000;

  public final static int RUNNING = 2;

  public final static int PREPARING = 1;

  public final static int STOPPING = 3;

  public final static int STOPPED = 4;

  /**
   * Lifecycle flag shared between the worker and the caller of `stop`: it starts as PREPARING,
   * `run` sets RUNNING, `stop` sets STOPPING and `run` sets STOPPED on exit. The polling and
   * dispatch loops continue only while it equals RUNNING.
   */
  private int state = PREPARING;

  private int reconnectInterval;

  private int waitDuration;

  private PersistenceManager persistanceManager;

  private Invoker invoker;

  private Thread thread;

  public void contextualize(Context context) throws ComponentException
  {
    persistanceManager = (PersistenceManager) context.getComponent(
        "PersistenceManager");
    invoker = (Invoker) context.getComponent("Invoker");
    super.contextualize(context);
  }

  public void config(Configuration config) throws ComponentException
  {
    // Each setting comes from a child element, with the class constant passed to
    // `getValueAsInteger` as the fallback value.
    reconnectInterval = config.getChild("ReconnectInterval").getValueAsInteger(
        DEFAULT_RECONEECT_INTERVAL);
    waitDuration = config.getChild("WaitDuration").getValueAsInteger(
        DEFAULT_WAIT_INTERVAL);
    super.config(config);
  }

  public void run()
  {
    state = RUNNING;
    try
    {
      // Looked up once per `run`, so the same builder parses every message in this thread's
      // lifetime.
      DefaultConfigurationBuilder configurationBuilder = (DefaultConfigurationBuilder) context
          .getComponent("ConfigurationBuilder");
      DefaultConfigurationSerializer configurationSerializer = (DefaultConfigurationSerializer) context
          .getComponent("ConfigurationSerializer");
      while (state == RUNNING)
      { // 守护线程，一直执行
        // A null array here would throw at `ids.length`; that exception, or one from this call,
        // reaches the outer catch and ends the thread.
        String[] ids = persistanceManager.getInvokeMessageIds();
        while (state == RUNNING && ids.length == 0)
        { // 如果没有找到新的要执行的消息，继续等待
          try
          {
            synchronized (persistanceManager)
            {
              // `wait` must hold the monitor of the object it waits on. An interrupt from `stop`
              // throws InterruptedException here, which is swallowed, and the loop condition then
              // sees the non-RUNNING state.
              persistanceManager.wait(waitDuration);
            }
          }
          catch (Exception e)
          {

          }
          ids = persistanceManager.getInvokeMessageIds();
        }
        for (int i = 0; i < ids.length && state == RUNNING; i++)
        {
          // Null slots are ids the persistence manager cleared while listing, for example because
          // a return message already exists.
          if (ids[i] == null) continue;

          try
          {
          String imsg = persistanceManager.getInvokeMessage(ids[i]);
          String rmsg = null;
          if (imsg != null)
          {

            Configuration reply = null;
            // The message is parsed only to test for header/transport. A parse failure is logged
            // at debug level and leaves `reply` null, so the message is still invoked but no
            // return message is saved.
            try
            {
              Configuration imsgc = configurationBuilder
                  .build(new ByteArrayInputStream(imsg.getBytes()));
              reply = imsgc.getChild("header").getChild("transport");
            }
            catch (Exception ex)
            {
              getLogger().debug(ex);
            }

            // The invoker's result is cast to String; a non-String result throws
            // ClassCastException into the catch below, and the message is still deleted.
            rmsg = (String) invoker.invoke(imsg);
            if (reply != null)
            {// 如果消息要求回复，存放回复消息，
              persistanceManager.saveReturnMessage(ids[i], rmsg,
                  persistanceManager.getInvokeMessageProperties(ids[i]));
            }
          }
          }
          catch (Exception ex)
          {
            getLogger().error(ex.getMessage(), ex);
          }
          try
          {
            // Deletion runs whether invocation succeeded or failed, so a failing message is
            // dropped rather than picked up again in the next pass.
            persistanceManager.deleteInvokeMessage(ids[i]);
          }
          catch (Exception ex)
          {
            getLogger().error(ex.getMessage(), ex);
          }
        }
      }
    }
    catch (Exception ex)
    {
      // Reached only by exceptions outside the per-message handlers, such as a failing id listing
      // or component lookup; the thread then ends with state STOPPED.
      this.getLogger().fatal(ex.getMessage(), ex);
    }
    state = STOPPED;
  }

  private void interval()
  {
    try
    {
      Thread.sleep(reconnectInterval);
    }
    catch (Exception e)
    {
      // do nothing
    }
  }

  public void start() throws ComponentException
  {
    super.start();
    // Each `start` creates and launches a new named thread that runs this object's `run` method.
    this.thread = new Thread(this, "DefaultInvokeThread");
    this.thread.start();

  }

  public void stop() throws ComponentException
  {
    this.state = STOPPING;
    // The interrupt cuts short a pending `wait` so the thread notices STOPPING without sleeping
    // out the full wait duration.
    if (thread != null) thread.interrupt();
    super.stop();
  }
}
