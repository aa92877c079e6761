/*
 * Holds process-wide settings read from PropertyService when the class is initialized, each
 * through a getter that returns a fallback on any failure. Static fields initialize in textual
 * order, so the getters that run before PRINT_FLAG is assigned cannot print their errors, because
 * print writes only when PRINT_FLAG is "true".
 */
package com.garridex.calnero.message.util;

import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.util.dbrmi.RmiConnection;

public class PubClass {
  public static final String version = "1.0";

  public static String server = "SynchroIQ";
  /**
   * Read from the same "dbrmiconnect" property that getRmiConnection uses; null on failure.
   */
  public static String rmiAdress = getRmiAdress();

  /**
   * Null when the connection cannot be built; IQMessage passes this field straight to DbTools.
   */
  public static RmiConnection rmiConnection = getRmiConnection();
  //监听端口
  public static int MESSAGE_PORT = getMessagePort();
  //上下线 - 最多接入用户数
  public static int CLIENT_MAX = getUserMaxNum();
  //数据同步时间
  public static int SYNCHRO_DATA_TIME = getIntervalTime();
  public static String PRINT_FLAG = getPrintFlag();
//	 数据包结束标志
  private static byte[] byteMark = {0xd, 0xa, 0x2e, 0xd, 0xa};
  public static final String MARK = new String(byteMark, 0, byteMark.length);
  
  //工作项扫描时间间隔
  public static long WORKITEM_SCAN_TIME = getWorkItemIntervalTime();

  public PubClass() {
  }

  /**
   *控制台打印
   *@param s 输出信息
   */
  public static void print(String s) {
    try {
      // Prints only when the flag is exactly "true"; a null flag, as during the earliest static
      // initializers, prints nothing.
      if ("true".equals(PRINT_FLAG))
        System.out.println(s);
    }
    catch (Exception e) {
      print("PubClass.print error :" + e);
    }
  }
  
  /**
   * 打印标志
   * @return
   */
  public static String getPrintFlag() {
	    String sPrint;
	    try {
	      sPrint = PropertyService.getPropertyService().getProperty("iqPrint");
	      return sPrint;
	    }
	    catch (Exception e) {
	      print("PubClass.getPrintFlag error :" + e);
	      return "false";
	    }
	  }

  /**
   * 写入日志
   */
  public static void writeLog(String s) {

  }

  /**
   * 得到message的监听端口
   *@return
   */
  public static int getMessagePort() {
    int port;
    try {
      // A missing or unparsable port gives -1; the user limit below uses the same fallback.
      port = Integer.parseInt(PropertyService.getPropertyService().
                              getProperty("iqserverport"));
      return port;
    }
    catch (Exception e) {
      print("PubClass.getMessagePort error :" + e);
      return -1;
    }
  }

  /**
   * 得到Rmi远程调用方式联结数据库
   *@return
   */
  public static RmiConnection getRmiConnection() {
    RmiConnection rmiConnection;
    try {
      rmiConnection = new RmiConnection( PropertyService.getPropertyService().getProperty("dbrmiconnect") );
      return rmiConnection;
    }
    catch (Exception e) {
      print("PubClass.getRmiConnection error :" + e);
      return null;
    }
  }

  /**
   * 上下线最多允许接入用户数
   * @return
   */
  public static int getUserMaxNum() {
    int num;
    try {
      num = Integer.parseInt(PropertyService.getPropertyService().
                             getProperty("iqusermaxnum"));
      return num;
    }
    catch (Exception e) {
      print("PubClass.getUserMaxNum error :" + e);
      return -1;
    }
  }

  /**
   * 上下线同步数据时间间隔
   * @return
   */
  public static int getIntervalTime() {
    int num;
	 try {
	      num = Integer.parseInt(PropertyService.getPropertyService().
	                             getProperty("DataSynchroInterval"));
	      return num;
	    }
	    catch (Exception e) {
	      print("PubClass.getIntervalTime error :" + e);
	      // A failure yields 5 here, while the work item interval below falls back to 30000.
	      return 5;
	    }
  }
 public static String getRmiAdress() {
	String rmiAdress;
	 try {
	      rmiAdress =PropertyService.getPropertyService().
	                             getProperty("dbrmiconnect");
	      return rmiAdress ;
	    }
	    catch (Exception e) {
	      print("PubClass.getRmiAdress error :" + e);
	      return null;
	    }
}
 
 /**
  * 工作项扫描间隔时间
  * @return
  */
 public static long getWorkItemIntervalTime() {
   long num;
	 try {
	      num = Long.parseLong(PropertyService.getPropertyService().
	                             getProperty("WorkItemScanInterval"));
	      return num;
	    }
	    catch (Exception e) {
	      print("PubClass.getIntervalTime error :" + e);
	      return 30000;
	    }
 }

}
