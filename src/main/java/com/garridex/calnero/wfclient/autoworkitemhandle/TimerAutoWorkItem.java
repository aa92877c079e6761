package com.garridex.calnero.wfclient.autoworkitemhandle;

import I18N.I18NTools;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 *
 * <p>Title: Workflow engine</p>
 *
 * <p>Description: .Content the timer auto workitem.and let the timerTask to do the real work
 * and this class just waits until the timerTask has completed it's work.</p>
 *
 */
public class TimerAutoWorkItem implements AppFather{
  private Date inputTime;
  public boolean ifAppFinished=false;

  public TimerAutoWorkItem(Date inputTime) {
    this.inputTime = inputTime;
  }

  public TimerAutoWorkItem(){

  }

  @Override
  public boolean ifAppFinished(){
    if (ifAppFinished){
      return true;
    }
    return false;
  }


  /**
   * To create a Date Type formated from a String type which contained dataTime.
   * @param sysTimerProcessStr String which contain the data time.
   * @return Date
   */
  private Date createDate(String sysTimerProcessStr){
    String year = "";
    String month = "";
    String day = "";
    String hour = "";
    String minute = "";
    String second = "";
    Date r1=null;
    // Fixed positions are read: year 0-3, month 5-6, day 8-9, hour 11-12, minute 14-15 and second
    // 17-18. The characters at 4, 7, 10, 13 and 16 are replaced by the format's own separators.
    // Input shorter than 19 characters throws StringIndexOutOfBoundsException.
    year = sysTimerProcessStr.substring(0,4);
    month = sysTimerProcessStr.substring(5,7);
    day = sysTimerProcessStr.substring(8,10);
    hour = sysTimerProcessStr.substring(11,13);
    minute = sysTimerProcessStr.substring(14,16);
    second = sysTimerProcessStr.substring(17,19);
    String sdate = year+"-"+month+"-"+day+" "+hour+":"+minute+":"+second;
    SimpleDateFormat formatter = new java.text.SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss");
    ParsePosition pos = new ParsePosition(0);
    // Parsing with a ParsePosition returns null on bad text instead of throwing.
    r1 = formatter.parse(sdate, pos);

    return r1;
  }

  /**
   * Set the input time from the time predefined in the servlet configuration.
   */
  public void getInputTime(){
    String sysTimerProcessStr = "";

    try {
      sysTimerProcessStr = new ReadServletConfig().getProperty("Servlet",
          "timerStopActivity");
    }
    catch (Exception ex) {
      System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.39")+ex.getMessage());
    }
    // This runs even when the config read failed, with the empty string as input.
    inputTime = createDate(sysTimerProcessStr);
  }

  @Override
  public void doing(String[] args){
      long delay = 6000;   //延迟6秒执行
      long period = 10000; //每隔10秒执行以此任务
      // args[0] is required and overwrites any time set by a constructor or by getInputTime.
      inputTime = createDate(args[0]);
      try{
      Timer timer = new Timer();
      TimerCompTask task1 = new TimerCompTask(inputTime);
      // The first check comes after 6 seconds, then every 10 seconds until the task cancels
      // itself.
      timer.schedule(task1, delay,period);
      // The calling thread spins here with no sleep until the timer thread sets the volatile flag.
      while(!task1.ifFinished){
      }
      ifAppFinished = true;
      }catch(Exception e){
        System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.40")+
                           "task"+I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.14")+e.getMessage());
      }
    }

  }
