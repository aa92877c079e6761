package com.garridex.calnero.wfclient.autoworkitemhandle;

import I18N.I18NTools;

import java.util.Date;
import java.util.TimerTask;

/**
 *
 * <p>Title: Workflow engine</p>
 *
 * <p>Description: controll weather the occured time is arrived,and when the time is come the timer task will be
 * ended.</p>
 *
 */
public class TimerCompTask extends TimerTask {

  Date inputTime;
  Date sysTime;
  // read by another thread that waits for this task to finish
  public volatile boolean ifFinished = false;

  public TimerCompTask(Date inputTime) {
    this.inputTime = inputTime;
  }

  protected Date getSystemTime(){
    sysTime = new Date();
    return sysTime;
  }

  protected boolean timeCompare(){
    boolean result=false;
    long SECOND = 1000;    //毫秒
    long MINUTE = 1000 * 60;
    long HOUR = MINUTE * 60; //1000 * 60 * 60
    long DAY = HOUR * 24;   //1000 * 60 * 60 * 24
    long WEEK = DAY * 7;    //1000 * 60 * 60 * 24 * 7

    Date dateSys = getSystemTime();
    Date dateIn = inputTime;

    long sysMark = dateSys.getTime();
    long inMark = dateIn.getTime();

    long mark = sysMark-inMark;
    // A check at or after inputTime counts as reached, so equal milliseconds finish.
    if(mark<0){
      result = false;
    }else{
      result = true;
    }
    // The flag is updated inside the comparison, so any call to timeCompare can end the wait in
    // TimerAutoWorkItem.
    ifFinished = result;
    return result;
  }

  public boolean getIfFinished(){
    return ifFinished;
  }

  @Override
  public void run() {
     if(timeCompare()){
       ifFinished=true;
       // Only this task's future runs stop; the Timer it was scheduled on is not cancelled here.
       this.cancel();
     }else{
       System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.41"));
     }
 }
}
