/*
 * Reads work item IDs from a database table through ConnectDB and holds them as strings for
 * getWorkItemID, so queryWorkItemID must run first. The public tableName and sqlString give the
 * default table and query that callers pass back in.
 */
package com.garridex.calnero.wfclient.worklistmanager;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.handworkitemreceiver.ConnectDB;

public class WorkItemSaveTempAPI {
 private String[] workItemIDArray;

 public String[] tableName={"t_workitem_temporary"};
 public String sqlString="select distinct workitemid from T_workitem_temporary";

 public  void queryWorkItemID(String sqlString,String[] tableName)
 {
  boolean flag=false;
  int i,j;
  int workID=0;

   try{
    ConnectDB con=new ConnectDB(sqlString,tableName);
    // A false query result or null row data sets the IDs to null; an exception is only printed, so
    // the field keeps what it held before, or a partly filled array if a cell fails during the
    // copy.
    flag=con.query();
    if(flag)
    {
      Object[][] obj=con.getObject();
      if( obj !=null ){
     		  workItemIDArray=new String[obj.length];
     		  for(j=0;j<obj.length;j++)
    	 	{workItemIDArray[j]=new String();}

          for( i=0;i<obj.length;i++ )
          {

	   	 	workItemIDArray[i]= obj[i][workID].toString();

          }//end for
      }

      else
      { workItemIDArray=null;}
     }//end if

    else
    {   System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.38"));
	workItemIDArray=null;
    }

   }

   catch(Exception e1)
   {
	String err1=e1.toString();
	System.out.println(err1);

   }
 }//end queryWorkItemID();

 public  String[] getWorkItemID()
 {
  return workItemIDArray;
 }

 public static void main( String[] argv )
 {

  WorkItemSaveTempAPI api=new WorkItemSaveTempAPI();
  api.queryWorkItemID(api.sqlString,api.tableName);

   System.out.println("this is a test");
   try{
      String[] str=api.getWorkItemID();
      // With no IDs, str is null and the loop throws, which the catch below prints.
      for (int i=0;i< str.length;i++)
      {
        System.out.print("ID["+i+"]="+str[i]+" ");
      }
       System.out.println("this is a test");
     }
     catch(Exception e1)
    {
	String err1=e1.toString();
	System.out.println( err1 );
    }

 }
}
