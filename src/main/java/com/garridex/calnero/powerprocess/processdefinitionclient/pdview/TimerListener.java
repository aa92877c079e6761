/*
 * Callback that Timer invokes on each tick, passing itself as the argument.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

interface TimerListener
{
  void timeElapsed( Timer t );
}
