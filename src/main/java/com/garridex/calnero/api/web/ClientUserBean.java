/*
 * Holds a user's credentials and type for a web session and checks them through a remote
 * authentication service. After a successful logOn it writes a login entry to the process monitor
 * and keeps the user's privilege rows as strings. Other getters resolve the user's id, user data
 * and organization chain on demand, each time using the database RMI URL from PropertyServiceBean.
 * setUserName and setPassword must be called before logOn or getUserId for them to use real
 * values.
 */
package com.garridex.calnero.api.web;

import I18N.I18NTools;

import com.garridex.calnero.api.organization.OrganizationManager;
import com.garridex.calnero.api.organization.UserManager;
import com.garridex.calnero.api.security.SystemUserManager;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.securitymanage.IdentificationAuthentication;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;
import java.util.Calendar;

public class ClientUserBean
{
  private Object right[][];
  private String password;
  private String strRight[][];
  private String userName;
  private String userType;

  public ClientUserBean()
  {
  }

  /**
   * Returns the authentication service's answer unchanged, or "exception" when any exception is
   * thrown. Only the answer "YES" triggers the login log entry and the loading of privileges.
   */
  public String logOn() {
    String result = "";

    try {
       String enactmentAPI=new ReadServletConfig().getProperty("Wfclient","EnactmentAPI");
       IdentificationAuthentication iden = new IdentificationAuthentication();
       result = iden.authenticate(userName, password);
       if (result.equals("YES")) {
         ProcessMonitor p = MonitorConnection.getProcessMonitor(enactmentAPI);
         p.writeLog("Login", userName, getSysDateFormatString(), "Wfclient");


         // When the privilege lookup returns null, strRight keeps its earlier value, which is null
         // for a new bean.
         right = iden.getPrevilege(userName, userType);
        if(right!=null)
            strRight = transformRight();
       }
       else
       {
          System.out.println(  I18NTools.getString("com.garridex.calnero.api.web","I18N.0")+"API"+
                      I18NTools.getString("com.garridex.calnero.api.web","I18N.1")+userName+                          I18NTools.getString("com.garridex.calnero.api.web","I18N.2"));
       }
    }
    catch (RemoteException e) {
      System.out.println("ERROR--  " + e +
                         "  at com.synchfobit.calnero."+
                         "wfclient.handworkitemhandle.ClientUserBean.logOn()."
                         );
      return "exception";
    }
    catch(callException e){
      System.out.println("ERROR--  " + e +
                       "  at com.synchfobit.calnero."+
                       "wfclient.handworkitemhandle.ClientUserBean.logOn()."
                       );
      return "exception";
    }catch(OperateException e){
        System.out.println("ERROR--  " + e +
                             "  at com.synchfobit.calnero."+
                             "wfclient.handworkitemhandle.ClientUserBean.logOn()."
                             );
        return "exception";
     }
    catch(Exception e){
      System.out.println("ERROR--  " + e +
                       "  at com.synchfobit.calnero."+
                       "wfclient.handworkitemhandle.ClientUserBean.logOn()."
                       );
      return "exception";
    }
    return result;
  }

/**
 * Fields are not zero-padded, so five minutes past the hour gives ":5:". The month is raised by
 * one because Calendar counts months from 0.
 */
public String getSysDateFormatString(){
               String dateStr = "";

               java.util.Calendar rightNow = java.util.Calendar.getInstance ();

               String nowY = java.lang.Integer.toString(rightNow.get (rightNow.YEAR));
               String nowM = java.lang.Integer.toString(rightNow.get(rightNow.MONTH)+1);
               String nowD = java.lang.Integer.toString(rightNow.get(rightNow.DATE));
               String nowH = java.lang.Integer.toString(rightNow.get(rightNow.HOUR_OF_DAY));
               String nowMi= java.lang.Integer.toString(rightNow.get (rightNow.MINUTE));
               String nowS = java.lang.Integer.toString(rightNow.get (rightNow.SECOND));
               dateStr = nowY+"-"+nowM+"-"+nowD+" "+nowH+":"+nowMi+":"+nowS;

               return dateStr;
      }

  public String getUserName()
  {
    return userName;
  }
  /**
   * Returns the element at index 1 of the user data, or null when the lookup gives no data.
   */
  public String getName() throws OperateException ,Exception{
    String userData[] = null;
    String dbUrl = PropertyServiceBean.getDbRmiUrl();
    UserManager userManager = UserManager.getInstance(dbUrl);

    userData = userManager.getUserData(getUserId());
    if(userData ==null || userData.length==0){
        return null;
    }
    else{
        return userData[1];
    }
  }

  public String getPassword()
  {
    return password;
  }

  public String[][] getStrRight()
  {
    return strRight;
  }

  /**
   * Null is ignored, so an earlier value is kept; setPassword behaves the same way.
   */
  public void setUserName(String userName)
  {
    if (userName != null)
      this.userName = userName;
  }

  public void setPassword(String password)
  {
    if (password != null)
      this.password = password;
  }

  /**
   * Drops row 0 of the privilege table and casts every other cell to String, so a non-String cell
   * raises a ClassCastException. A table with N rows gives N - 1 rows.
   */
  private String[][] transformRight()
  {
    String str[][] = new String[right.length - 1][];
    for (int i = 1; i < right.length; i++) {
      str[i - 1] = new String[right[i].length];
      for (int j = 0; j < right[i].length; j++)
        str[i - 1][j] = (String) right[i][j];
    }
    return str;
  }

  public  void setUserType(String userType){
    this.userType=userType;
  }

  /**
   * Each call makes a fresh remote lookup keyed by the current userName.
   */
  public String getUserId() throws OperateException, Exception{

    String userID = "";

    userID = SystemUserManager.getInstance(PropertyServiceBean.getDbRmiUrl()).getUserId(userName);
    return userID;
  }

  /**
   * Starts from the first organization row of the user and repeatedly asks for its super
   * organization, passing the first cell of the current row, until the lookup returns null. The
   * rows come back in order from the user's organization upward.
   */
  public String[][] getUserOrgList() throws OperateException, Exception{
    // get the user organization list

    String rmiServerIP = "";
    String userID = "";
    String[][] someOrg = null;
    // Holds up to 50 levels; a deeper chain raises ArrayIndexOutOfBoundsException.
    String[][] upOrg = new String[50][8];
    String uupp[][] = (String[][])null;
    int i = 0;
    rmiServerIP = PropertyServiceBean.getDbRmiUrl();
    userID = this.getUserId();
    someOrg = UserManager.getInstance(rmiServerIP).getOrganizationDataOfUser(userID);

    while(someOrg!=null){
        upOrg[(i)] = someOrg[0];
        i++;
        someOrg = OrganizationManager.getInstance(rmiServerIP).getSuperOrganizationDataList(someOrg[0][0]);
    }
    // Trims the result to the levels actually found; the rows are shared with upOrg, not copied.
    uupp = new String[i][8];
    for(int j=0;j<i;j++){
        uupp[j] = upOrg[j];
    }
    return uupp;

  }
}
