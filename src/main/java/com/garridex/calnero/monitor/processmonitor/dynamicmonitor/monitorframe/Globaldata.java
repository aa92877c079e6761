/*
 * Holds the dynamic monitor's shared state as static fields behind static getters and setters, so
 * every caller reads and writes one copy per loaded class. DynamicMonitorApplet.init fills in the
 * user name, remote monitor address, refresh interval and image path before the monitor is built.
 * Until then the fields keep their initial values: an RMI URL for the address and "2000" for the
 * interval. Closing the monitor dialog resets the monitored instance id to 0, which is also its
 * initial value. The activity, transition and token-box lists start empty and are replaced
 * wholesale by their setters.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata.AutoTimer;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCActivityView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来存储动态监控的全局变量
 */
public class Globaldata
{
  /**全局定时器.*/
  private static AutoTimer theGlobalAutoTimer= null;


  /**用户名*/
  private static String UserName = null;
  /**监控流程实例ID*/
  private static int MonitorProcessInsID = 0;
  /**用来存储所有的活动现实对象.*/
  private static ArrayList theInlineActivityList = new ArrayList();

  /**活动实例集合.*/
  private static List theGlobalActivityInsList = new ArrayList();

  /**活动定义集合.*/
  private static List theGlobalActivityDefList = new ArrayList();

  /**转移实例集合.*/
  private static List theGlobalTransitionInsList = new ArrayList();

  /**活动转移定义集合.*/
  private static List theGlobalTransitionDefList = new ArrayList();
  /**目标实例集合.*/
  private static List theGlobalTokenBoxInsList = new ArrayList();
  /**目标定义集合.*/
  private static List theGlobalTokenBoxDefList = new ArrayList();

  /**远程动态监控的地址.*/
  private static String theEnactmentAPI =
      "rmi://" + "203.0.113.16" + ":" + "8888" + "/" + "monitorrmi";
  /**定时器的时间间隔.*/
  private static String theTimeInterval = "2000";
  /**图片保存路径*/
  private static String imagePath = "";


  /**set方法,设置远程动态监控的地址.*/
  public static void setEnactmentAPI(String newEnactmentAPI)
  {
    // Stored as given. DynamicMonitorMain does its own RMI lookup from the servlet configuration
    // and never reads this value.
    theEnactmentAPI = newEnactmentAPI;
  }

  /**get方法,得到远程动态监控的地址.*/
  public static String getEnactmentAPI()
  {
    return theEnactmentAPI;
  }

  /**set方法,定时器的时间间隔.*/
  public static void setTimeInterval(String newTimeInterval)
  {
    // Kept as the raw string from configuration; nothing is parsed or checked here, so a malformed
    // value only surfaces where it is used.
    theTimeInterval = newTimeInterval;
  }

  /**get方法,定时器的时间间隔.*/
  public static String getTimeInterval()
  {
    return theTimeInterval;
  }


  /**保存活动现实对象到容器中去.*/
  public static void addInlineActivity(PDCActivityView
                                       newActivityView)
  {
    //防止对象重复添加.
    theInlineActivityList.remove(newActivityView);
    // Removing first means adding through here never creates a second equal entry: adding a to [a,
    // b] gives [b, a], so a re-added view moves to the end.
    theInlineActivityList.add(newActivityView);
  }

  /**得到保存活动现实对象的容器.*/
  public static ArrayList getInlineActivity()
  {
    // Returns the live list, not a copy, so a caller's changes show up for every other reader.
    return theInlineActivityList;
  }

  //------------AutoTimer-------------------------------
  /**保存AutoTimer.*/
  public static void setGlobalAutoTimer(AutoTimer newAutoTimer)
  {
    // Stays null until a timer is registered; the applet's close listener checks for null before
    // stopping it.
    theGlobalAutoTimer=newAutoTimer;

  }

  /**得到AutoTimer.*/
  public static AutoTimer getGlobalAutoTimer()
  {
    return theGlobalAutoTimer;
  }
  //-----------------活动实例-------------------------
  /**保存活动实例列表*/
  public static void setGlobalActivityInsList(List
                                       newGlobalActivityInsList)
  {
    // Each list setter here keeps the caller's list itself, so that caller's later changes are
    // visible through the getter. Passing null makes the getter return null.
    theGlobalActivityInsList=newGlobalActivityInsList;

  }

  /**得到活动实例列表*/
  public static List getGlobalActivityInsList()
  {
    return theGlobalActivityInsList;
  }
  //-------------------活动定义-------------------------
  /**保存活动定义列表*/
  public static void setGlobalActivityDefList(List
                                       newGlobalActivityDefList)
  {
    theGlobalActivityDefList=newGlobalActivityDefList;

  }

  /**得到活动定义列表*/
  public static List getGlobalActivityDefList()
  {
    return theGlobalActivityDefList;
  }
  //----------------转移实例---------------------
  /**保存转移实例列表*/
  public static void setGlobalTransitionInsList(List
                                       newGlobalTransitionInsList)
  {
    theGlobalTransitionInsList=newGlobalTransitionInsList;

  }

  /**得到转移实例列表*/
  public static List getGlobalTransitionInsList()
  {
    return theGlobalTransitionInsList;
  }
  //------------------------转移定义----------------------------------------
  /**保存转移定义列表*/
  public static void setGlobalTransitionDefList(List
                                       newGlobalTransitionDefList)
  {
    theGlobalTransitionDefList=newGlobalTransitionDefList;

  }

  /**得到转移定义列表*/
  public static List getGlobalTransitionDefList()
  {
    return theGlobalTransitionDefList;
  }
  //---------------------------------目标实例-----------------------------------
  /**保存目标实例列表*/
  public static void setGlobalTokenBoxInsList(List
                                       newGlobalTokenBoxInsList)
  {
    theGlobalTokenBoxInsList=newGlobalTokenBoxInsList;

  }

  /**得到目标实例列表*/
  public static List getGlobalTokenBoxInsList()
  {
    return theGlobalTokenBoxInsList;
  }
  //--------------------------目标定义---------------------------------------------------------
  /**保存目标定义列表*/
  public static void setGlobalTokenBoxDefList(List
                                       newGlobalTokenBoxDefList)
  {
    theGlobalTokenBoxDefList=newGlobalTokenBoxDefList;

  }

  /**得到目标定义列表*/
  public static List getGlobalTokenBoxDefList()
  {
    return theGlobalTokenBoxDefList;
  }

  //--------------用户名-------------------------------------------
  /**保存用户名.*/
  public static void setUserName(String newName)
  {
    UserName=newName;

  }

  /**得到用户名.*/
  public static String getUserName()
  {
    return UserName;
  }

  /**保存监控流程实例ID.*/
  public static void setMonitorProcessInsID(int newMonitorProcessInsID)
  {
    // 0 is both the initial value and the value the applet's close handler writes back.
    MonitorProcessInsID=newMonitorProcessInsID;

  }

  /**得到监控流程实例ID.*/
  public static int getMonitorProcessInsID()
  {
    return MonitorProcessInsID;
  }

  /**得到图片路径.*/
  public static String getImagePath()
  {
    return imagePath;
  }
  /**设置图片路径.*/
  public static void setImagePath(String aImagePath)
  {
    // The applet sets this to the server root followed by calnero/monitor/image/.
    imagePath = aImagePath;
  }

}
