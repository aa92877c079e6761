/*
 * Fetches organization, role and user tables from a shared Organization object and turns each
 * Object[][] result into a String[][], with null cells as empty strings. Each getter keeps both
 * the raw and converted arrays in fields, so a failed fetch leaves the earlier values in place.
 * Remote and call failures are caught and reported only through errorInformation.
 */
package com.garridex.calnero.wfclient.handworkitemhandle;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodeling.Organization;
import com.garridex.calnero.monitor.organizationmodeling.callException;

import java.rmi.RemoteException;

public class ChooseParticipantBean
{
 private String strOrgID = "";
 private String strRoleID = "";
 private String strPerID = "";
 /**
  * Holds the last localized failure message. It is set only in catch blocks, so a later successful
  * call leaves an old message in place.
  */
 public String errorInformation = "";

 private Object[][] role;
 private Object[][] organization;
 private Object[][] person;
 private String[][] strRole;
 private String[][] strOrganization;
 private String[][] strPerson;
 /**
  * One Organization instance serves all three getters.
  */
 Organization org = new Organization();

 public ChooseParticipantBean()
 {

 }

 /**
  * On a remote failure errorInformation is set, and the previous, possibly stale, result is
  * returned or null if none.
  */
 public String[][] getOrganization()
 {
   try{
     organization = org.getOrganizationList();
   }catch(RemoteException e){
   errorInformation = I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.14");
   }catch(callException e){
   errorInformation = I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.14");
   }
   if(organization != null && organization.length != 0)
   {
     strOrganization = transformOrganization(organization);
   }
   return strOrganization;
 }

 /**
  * As in getOrganization, a failed fetch leaves role unchanged, so the previous converted list is
  * returned, or null if none.
  */
 public String[][] getRole()
 {
   try{
     role = org.getRoleList();
   }catch(RemoteException e){
   errorInformation = I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.14");
   }catch(callException e){
   errorInformation = I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.14");
   }
   if(role != null && role.length != 0)
   {
     strRole = transformRole(role);
   }
   return strRole;
 }

 /**
  * A role id of "no" lists all users of the organization instead of filtering by role.
  */
 public String[][] getPerson(String strOrgID,String strRoleID)
 {
   try{
     // strRoleID must not be null, since the NullPointerException is not caught.
     if(strRoleID.equals("no"))
     person = org.userListInOrganization(strOrgID);
     else
     person = org.userListInOrRo(strOrgID,strRoleID);
   }catch(RemoteException e){
   errorInformation = I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.14");
   }catch(callException e){
   errorInformation = I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.14");
   }
   // A null or empty result sets strPerson to null, unlike the other getters. After a failure,
   // though, the earlier person array is still non-null and is converted again.
   if(person != null && person.length != 0)
   {
     strPerson = transformPerson(person);
   }
   else
   {
     strPerson = null;
   }
   return strPerson;
 }

 /**
  * Width comes from the first row; a longer later row causes ArrayIndexOutOfBoundsException. Null
  * cells become empty strings.
  */
 private String[][] transformOrganization(Object[][] objectArr)
 {
   // objectArr must have at least one row, which callers check first. For example, rows of widths
   // 3 then 2 give a 2x3 array whose last cell in the second row stays null.
   strOrganization = new String[objectArr.length][objectArr[0].length];
   for(int i=0;i<objectArr.length;i++)
   {
     for(int j=0;j<objectArr[i].length;j++)
     {
        if(objectArr[i][j] != null){
         strOrganization[i][j] = objectArr[i][j].toString();}
       else{
         strOrganization[i][j] = "";}
     }
   }
   return strOrganization;
 }

 private String[][] transformRole(Object[][] objectArr)
 {
   // Works like transformOrganization, and callers likewise guarantee at least one row.
   strRole = new String[objectArr.length][objectArr[0].length];
   for(int i=0;i<objectArr.length;i++)
   {
     for(int j=0;j<objectArr[i].length;j++)
     {
        if(objectArr[i][j] != null){
         strRole[i][j] = objectArr[i][j].toString();}
       else{
         strRole[i][j] = "";}
     }
   }
   return strRole;
 }

 private String[][] transformPerson(Object[][] objectArr)
 {
   // Assigns the field here as well as through getPerson's return value.
   strPerson = new String[objectArr.length][objectArr[0].length];
   for(int i=0;i<objectArr.length;i++)
   {
     for(int j=0;j<objectArr[i].length;j++)
     {
        if(objectArr[i][j] != null){
         strPerson[i][j] = objectArr[i][j].toString();}
       else{
         strPerson[i][j] = "";}
     }
   }
   return strPerson;
 }

}
