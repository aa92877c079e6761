/*
 * Keeps only those rows of a caller-supplied work item table whose first column equals a work item
 * ID read through WorkItemSaveTempAPI. getSaveTempWorkItemArray re-reads the IDs on each call via
 * getWorkItemIDArray, then matches rows and stores the result in saveTempWorkItemArray before
 * returning it.
 */
package com.garridex.calnero.wfclient.worklistmanager;

import I18N.I18NTools;

import java.util.Vector;

public class ViewSaveTempBean
{
     private String[] workItemIDArray;
     public String[] tableHead;
     private Object[][] workItemList;
	 private Object[][] saveTempWorkItemArray;
	 private int workitemID;


public void setTableHead(String tableHead[]){
     	this.tableHead=tableHead;
     }


 public String[] getTableHead(){
	  return this.tableHead;
 }

/**
 * @param workItemArray
 * @return the work items whose id is saved in the temporary table
 */
 public Object[][] getSaveTempWorkItemArray(Object[][] workItemArray)
 {
	if(workItemArray==null)
	{
		return null;
	}
	for(int i=0 ;i<workItemArray.length; i++)
	{
		for(int j=0;j<workItemArray[0].length;j++)
		{
		}
	}

	// A null ID list makes the whole result null, not an empty array.
	workItemIDArray=getWorkItemIDArray();
	if(workItemIDArray == null){
		System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.28")+":  "+I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.29")+"id "+I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.30")+"!");
		return null;
	}

	for(int i=0;i<workItemIDArray.length;i++)
	{
	 System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.31")+"ID[]="+workItemIDArray[i]);
	}

	Vector temp=new Vector();
	// Output follows saved-ID order, not row order; for each ID only the first row whose column 0
	// equals it is taken, and IDs with no matching row are skipped.
	for(int i=0;i<workItemIDArray.length;i++)
	{
	 boolean isFind=false;
	 for(int j=0;(j<workItemArray.length)&&(!isFind);j++)
	 {
		if((workItemIDArray[i] !=null)&&workItemIDArray[i].equals(workItemArray[j][0])){//find the equal id
		isFind=true;
		temp.add(workItemArray[j]);
		}
		else
		{
		isFind=false;
		}
	 }
	}

	// Each matched row is cast to String[], so rows of any other array type throw
	// ClassCastException here.
	saveTempWorkItemArray= new String[temp.size()][];
	for(int k=0;k<saveTempWorkItemArray.length;k++)
	{
	 saveTempWorkItemArray[k]=(String[])temp.get(k);
	}
 return saveTempWorkItemArray;
 }



 /**
  *
  * @return String [] workItemIDArray
  */
 private String[] getWorkItemIDArray()
 {
   // A new API object runs its own default query against its default table on each call.
   WorkItemSaveTempAPI api=new WorkItemSaveTempAPI();
   api.queryWorkItemID(api.sqlString,api.tableName);
   workItemIDArray=api.getWorkItemID();
	return workItemIDArray;
 }
}
