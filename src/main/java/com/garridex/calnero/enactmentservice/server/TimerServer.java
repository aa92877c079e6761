/*
 * Builds one shared java.util.Timer from the "timeroperate" property and schedules the TimerTask
 * classes named in it. The property is a comma-separated list of className:interval pairs. Each
 * class is loaded by name, created with its no-argument constructor, and run at once and then
 * every interval milliseconds. shutdown cancels the timer and so stops all its tasks.
 */
package com.garridex.calnero.enactmentservice.server;

import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.StringConvertor;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimerServer {

  /**
   * Static so that shutdown can cancel the timer main created.
   */
  public static Timer timer = null;

  public static void shutdown() {
    if (timer != null) {
      timer.cancel();

    }
  }

  public static void main(String[] args) {
    try {

      //获得计时任务
      PropertyService propertyService = PropertyService.getPropertyService();
      String temp = propertyService.getProperty("timeroperate");
      //获得表达式
      String[] tempArray = StringConvertor.stringToArray(temp, ",", false);

      // 创建计时器实例
      timer = new Timer();

      for (int i = 0; i < tempArray.length; i++) {
        // An entry of a full class name followed by ":60000" gives that class and a 60000 ms
        // period; an entry without a colon throws here and ends the loop in the catch.
        String tempClassName = StringConvertor.stringToArray(tempArray[i], ":", false)[0];
        String tempInterval = StringConvertor.stringToArray(tempArray[i], ":", false)[1];
        // A negative interval leaves that entry unscheduled.
        if (Long.parseLong(tempInterval) >= 0) {
          Class clazz = Class.forName(tempClassName);
          TimerTask tempTimerTask = (TimerTask) clazz.newInstance();
          //如果启动时间小于当前时间，任务立即执行，而不是推后执行。

          timer.schedule(tempTimerTask, new Date(), Long.parseLong(tempInterval));
        }
      }
    }
    catch (Exception ex) {
      // A failure stops scheduling of the remaining entries, while tasks already scheduled keep
      // running.
      ex.printStackTrace();
    }
  }
}
