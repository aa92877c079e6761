/*
 * Records which activities a work item should move to next, and with which participants, then
 * submits that choice to the enactment engine. parseNextAcitvityList turns the delimited string
 * from setNextActivityList into the nextActivities table of id to name. setFinal supplies rows of
 * strings, which transformList or transformListNoPerson turn into an int matrix. submitResult or
 * submitResultNoPerson then stores that matrix in nextAcitvityParticipant, sends it with the work
 * item id and user through ProcessMonitor.chooseNextActivity, and sets isSucceed.
 */
package com.garridex.calnero.wfclient.handworkitemhandle;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ChooseNextActivityBeanJ {
 private static String activitySep = "||";
 private String workitemID;
 private String workitemName;
 private String nextActivityList;
 public Hashtable nextActivities = new Hashtable();
 /**
  * Each element must be an ArrayList of Strings, one row per chosen next activity.
  */
 private ArrayList finalActivityParticipant = new ArrayList();
 private String username = "";
 private int[][] nextAcitvityParticipant;
 public boolean isSucceed;

 public ChooseNextActivityBeanJ()
 {
 }

 public void setUsername(String username)
 {
  if (username != null) {
   this.username = username;
  }
  else {
   return;
  }
 }

 public String getUsername()
 {
  return username;
 }

 public void setWorkitemID(String workitemID)
 {
  if (workitemID != null) {
   this.workitemID = workitemID;
  }
  else {
   return;
  }
 }

public String getWorkitemID()
{
 return this.workitemID;
}

 public void setWorkitemName(String workitemName)
 {
  if (workitemName != null) {
   this.workitemName = workitemName;
  }
  else {
   return;
  }
 }

 public String getWorkitemName()
 {
  return workitemName;
 }

 /**
  * nextActivityList has no initializer, so parsing before a non-null value is set here passes null
  * to StringTokenizer, which throws NullPointerException.
  */
 public void setNextActivityList(String nextActivityList)
 {
  if(nextActivityList != null)
  this.nextActivityList = nextActivityList;
  else
  return;
 }

 public void setFinal(ArrayList arli)
 {
  this.finalActivityParticipant = arli;
 }

 public ArrayList getFinal()
 {
  return this.finalActivityParticipant;
 }

 public Hashtable parseNextAcitvityList()
 {
  int j=0;
  int k=0;
  String id = "";
  String name = "";
  nextActivities.clear();
  System.out.print(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.7")+"=" + nextActivityList);
  // StringTokenizer treats its delimiter string as a set of characters, so every '|' and ','
  // separates tokens and a run of them counts as one; "12||Review,,13||Approve" yields 12, Review,
  // 13, Approve.
  StringTokenizer stringToken = new StringTokenizer(nextActivityList,activitySep+",,");
  while(stringToken.hasMoreTokens()){
   // Even-numbered tokens are ids and odd ones names, so the example above gives {12=Review,
   // 13=Approve}; a repeated id keeps its last name, and a trailing id with no name is dropped.
   if(k%2==0){
    id = stringToken.nextToken();
   }else{
    name = stringToken.nextToken();
    nextActivities.put(id,name);
   }
   k++;
  }
  return nextActivities;
 }

 /**
  * Each row becomes one matrix row, and the matrix is as wide as the longest row, so shorter rows
  * are padded with 0. Column 2 holds the participant kind: "person" maps to 2, "organization" to 3
  * and anything else to 4. Every other column is parsed as an int, so ["5","7","person"] becomes
  * {5,7,2}. An empty list returns null.
  */
 public int[][] transformList(ArrayList finalActivityParticipant)
 {
  int row = finalActivityParticipant.size();
  ArrayList elements = new ArrayList();
  if(row == 0)
   return null;
  int col = ((ArrayList)finalActivityParticipant.get(0)).size();
  int currentLen;
  for(int len = 0;len< finalActivityParticipant.size(); len++)
  {
   currentLen = ((ArrayList)finalActivityParticipant.get(len)).size();
   if(col <currentLen)
    col = currentLen;
  }
  nextAcitvityParticipant = new int[row][col];
  for(int l = 0;l< finalActivityParticipant.size(); l++)
  {
   elements = new ArrayList();
   elements =(ArrayList)finalActivityParticipant.get(l);
   for(int m = 0; m<elements.size();m++)
   {
    if(m == 2)
    {
     // Only index 2 is compared as text; a non-numeric string in any other column throws
     // NumberFormatException.
     if(((String) elements.get(m)).equals("person"))
      nextAcitvityParticipant[l][m] = 2;
     else if((((String) elements.get(m)).equals("organization")))
      nextAcitvityParticipant[l][m] = 3;
     else
      nextAcitvityParticipant[l][m] = 4;
    }
    else
     nextAcitvityParticipant[l][m] = Integer.valueOf((String) elements.get(m)).intValue();
   }
  }
  return nextAcitvityParticipant;
 }
/*提交结果到推进引擎*/
 public void submitResult(){
  // The transform runs before the try, so a malformed row throws out of submitResult and leaves
  // isSucceed as it was; an empty list sends a null matrix.
  nextAcitvityParticipant = transformList(finalActivityParticipant);
  try{
   ReadServletConfig r=new ReadServletConfig();
   String enactmentAPI=r.getProperty("Wfclient", "EnactmentAPI");
   ProcessMonitor p = MonitorConnection.getProcessMonitor(enactmentAPI);
   // A null or non-numeric workitemID throws NumberFormatException, which the last catch turns
   // into isSucceed = false.
   p.chooseNextActivity(Integer.parseInt(workitemID),username,nextAcitvityParticipant);
   isSucceed = true;
  }catch(RemoteException e){
   System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.2")+": "+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.8")+"RMI"+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.4")+e.getMessage());
   isSucceed = false;
  }catch(OperateException e){
   System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.2")+": "+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.9")+e.getMessage());
   isSucceed = false;
  }catch(Exception e){
   System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.10")+e.getMessage());
   isSucceed = false;
  }
 }

/*返回一个没有选人组件的的下一步活动矩阵*/
 public int[][] transformListNoPerson(ArrayList finalActivityParticipant)
 {
  // Each row always gets three columns, built from only its first element. Column 0 is that
  // element parsed as an int, column 1 is 0, and column 2 is 2, the code transformList gives
  // "person". A row ["8"] becomes {8,0,2}, and an empty list returns null.
  int row = finalActivityParticipant.size();
  ArrayList elements = new ArrayList();
  if(row == 0)
   return null;
  int col = 3;  //规定列长度为3
  nextAcitvityParticipant = new int[row][col];
  for(int l = 0;l< finalActivityParticipant.size(); l++)
  {
   elements = new ArrayList();
   elements =(ArrayList)finalActivityParticipant.get(l);
   for(int m = 0; m<3;m++)
   {
    if(m == 2)
    {
      nextAcitvityParticipant[l][m] = 2;
    }
    else if(m == 1)
    {
      nextAcitvityParticipant[l][m] = 0;
    }
    else
     nextAcitvityParticipant[l][m] = Integer.valueOf((String) elements.get(m)).intValue();
   }
  }
  return nextAcitvityParticipant;
 }
 
/*提交结果到推进引擎,下一步活动为空时提交空矩阵*/
 public void submitResultNoPerson(){
  // As in submitResult, the transform runs outside the try. When the matrix is null, an empty
  // String[][] goes instead through the chooseNextActivity overload that takes strings.
  nextAcitvityParticipant = transformListNoPerson(finalActivityParticipant);
  try{
  ReadServletConfig r=new ReadServletConfig();
  String enactmentAPI=r.getProperty("Wfclient", "EnactmentAPI");			
    ProcessMonitor p = MonitorConnection.getProcessMonitor(enactmentAPI);
          if(nextAcitvityParticipant != null)
    p.chooseNextActivity(Integer.parseInt(workitemID),username,nextAcitvityParticipant);
          else
                p.chooseNextActivity(Integer.parseInt(workitemID),username,new String[][]{});
   isSucceed = true;
  }catch(RemoteException e){
   System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.2")+"1 : "+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.8")+"RMI"+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.4")+e.getMessage());
   isSucceed = false;
  }catch(OperateException e){
   System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.11")+"2: "+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.12")+e.getMessage());
   isSucceed = false;
  }catch(Exception e){
   System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.11")+"3: "+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.13")+e.getMessage());
   isSucceed = false;
  }
 }
}
