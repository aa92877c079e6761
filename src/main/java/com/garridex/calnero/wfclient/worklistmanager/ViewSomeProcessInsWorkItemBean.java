/*
 * Picks out of a work item table the rows that belong to one process instance and returns them as
 * a table of strings. Callers set tableHead, workItemList, processDefName, processInsID and
 * processInsName first; disPlay then calls createProcessInsWorkItemArray, which finds the three
 * key columns by their localized header labels and keeps the rows matching all three values.
 */
package com.garridex.calnero.wfclient.worklistmanager;

import I18N.I18NTools;

import java.util.Vector;

/**
* ViewSomeProcessInsWorkItemBean.java
* The methods of operating work item list are in this class.
*/

public class ViewSomeProcessInsWorkItemBean
{

	private Object[][] processInsWorkItemArray;
    private String[] tableHead;
    private Object[][] workItemList;
    private String processDefName,processInsName;
	private int processInsID;





	/**
	* create the workItemList of the processInstance
	* @return Object[][] String[] workItemList of the processInstance
	*/

    private  Object[][] createProcessInsWorkItemArray()
    {
		int processDefNameLocation=-1,processInsIDLocation=-1,processInsNameLocation=-1;
		// Headers must be built with the same localized labels (the ID column is that label
		// followed by "ID"); if a label occurs twice, the last such column wins.
		for(int n=0;n<tableHead.length;n++){//locate the columns of the process definition name, process instance id and process instance name in the workItemList
			if((tableHead[n].equals(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.32")))){processDefNameLocation=n;}
			if((tableHead[n].equals(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.33")+"ID"))){processInsIDLocation=n;}
			if((tableHead[n].equals(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.34")))){processInsNameLocation=n;}
		}

		// A missing key column returns null, which disPlay hands on as a null result.
		if(processDefNameLocation==-1){
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.35")+"!");
			return null;
		}
		if(processInsIDLocation==-1){
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.36")+"ID!");return null;
		}
		if(processInsNameLocation==-1){
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.37")+"!");
			return null;
		}
		System.out.println(processDefNameLocation+processInsIDLocation+processInsNameLocation);
		Vector temp= new Vector();
			for(int j=0; j<workItemList.length; j++)
			{
			 // Both names must be set, since equalsIgnoreCase is called on them; cell names are
			 // trimmed and compared without case, but the ID cell goes through Integer.parseInt
			 // untrimmed, so "12" matches 12 while " 12" or a non-number throws
			 // NumberFormatException, which nothing here catches.
			 if(processDefName.equalsIgnoreCase(workItemList[j][processDefNameLocation].toString().trim()) && processInsID==Integer.parseInt(workItemList[j][processInsIDLocation].toString()) && processInsName.equalsIgnoreCase(workItemList[j][processInsNameLocation].toString().trim() ) )
			  {
			    temp.add( workItemList[j] );
			  }
			}
		Object[][] returnObject=new Object[temp.size()][] ;
		// Rows are kept by reference and in workItemList order.
		for(int k=0;k<temp.size();k++){returnObject[k]=(Object[])temp.get(k);}
      return returnObject;

    }

	/**
	* display the processInstanceWorkItemlist
	* @return String[][] resultStr
	*/

    public String[][] disPlay()
    {
      String resultStr[][]=(String[][])null;
      processInsWorkItemArray=this.createProcessInsWorkItemArray();//get the processInstanceWorkItem as a Object[][]

      if(processInsWorkItemArray!=null)//processInsWorkItemArray is not null,return a String[][] ResultStr
      {
       resultStr=new String[processInsWorkItemArray.length][];
       for(int i=0;i<processInsWorkItemArray.length;i++)
       {
        resultStr[i]=new String[processInsWorkItemArray[i].length];
		 for(int j=0;j<processInsWorkItemArray[i].length;j++)
		 {
          // Each cell goes through toString, so a null cell throws NullPointerException.
          resultStr[i][j]=processInsWorkItemArray[i][j].toString();
		 }
       }
      }
      return resultStr;
    }

    public void setProcessDefName( String processDefName ) { this.processDefName = processDefName; }
    public void setProcessInsID(int processInsID){ this.processInsID=processInsID;}
	public void setProcessInsName(String processInsName){this.processInsName = processInsName;}
    public String getProcessInsName(){   return processInsName;   }

     public void setTableHead(String tableHead[])
     {
      this.tableHead=tableHead;
     }

     public String[] getTableHead()
     {
      return this.tableHead;
     }

     /**
      * The table is held by reference, so disPlay sees changes made to it after this call.
      */
     public void setWorkItemList(Object[][] workItemList)
     {
       this.workItemList=workItemList;
     }

}
