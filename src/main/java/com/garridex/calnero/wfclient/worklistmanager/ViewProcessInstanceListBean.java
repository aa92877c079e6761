package com.garridex.calnero.wfclient.worklistmanager;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ViewProcessInstanceListBean.java
 * The methods of operating process instance list are in this class.
 */
public class ViewProcessInstanceListBean {
    /**
     * Each row holds exactly eight cells in the order filled by the two query methods; the row
     * length comes from processInsTableHead, so that header must have at least eight entries.
     */
    private Object[][] processInstanceArray; //两维数组保存取到的流程实例列表。
    private String[] processInsTableHead;    //每列的名字



	/**
	 * Collect the resources whose OPENNAME operation is "initialization".
	 * Each resource string is split at "|" into the process definition name and the process instance name.
	 * @param right[][]
	 * @param rightTableHead[]
	 * @return resourceArray: return Resource list (String[][])
	 */
	   private Object[] getProcessDefList(String[][] right,String[] rightTableHead) {
		//locate OPENNAME and RESENNAME
		if(rightTableHead==null){
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.0")+":  "+I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.17")+"!!!");
			return null;
		}
		// Both columns are found by exact, case-sensitive header names; a missing column makes the
		// whole method return null rather than an empty list.
		int operationCol =-1,resourceCol=-1;
		if((operationCol=locateColumn("OPENNAME",rightTableHead))==-1){
		System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.21")+": "+I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.14")+"!!! ");
		return null;
		}
		if((resourceCol=locateColumn("RESENNAME",rightTableHead))==-1){
		System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.21")+": "+I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.15")+"!!! ");
		return null;
		}

		Vector temp = new Vector();
		// Checked only after the header lookups, so a null header is reported before a null right
		// table.
		if(right== null){
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.0")+":  "+I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.18")+"!!!");
			return null;
		}
		for(int i=0;i<right.length;i++){
			// Only rows whose operation is exactly "initialization" count; a null operation cell
			// throws NullPointerException here.
			if((right[i][operationCol]).equals("initialization")){
				temp.addElement(right[i][resourceCol]);
			}
		}
		String[][] resourceArray= new String[temp.size()][];
		StringTokenizer st=null;
		for(int i=0;i<temp.size();i++){
			String tempStr=(String) temp.get(i);
			// Empty pieces are dropped by StringTokenizer, so "A||B" yields two tokens, not three,
			// and a row may end up with fewer than two entries.
			st=new StringTokenizer(tempStr,"|");
			// Rows are sized per resource, so lengths can differ; callers read indexes 0 and 1 and
			// fail on a resource with no "|".
			resourceArray[i]=new String[st.countTokens()];
			int length=st.countTokens();
			for(int j=0;j<length;j++){
				resourceArray[i][j]=st.nextToken();
			}
		}
		return resourceArray;
	}


	/**
	* get the existing process instances from the process monitor
	* whose stepleader is the userName
	* @param right[][]
	* @param rightTableHead
	* @param userName: only process instances whose stepleader equals the userName are returned.
	* @return the process instance list, or null on error
	*/
		public Object[][] getProcessInstanceDataMis(String[][] right,String[] rightTableHead,String userName)
		{
			// A null here means the rights or their header were unusable; an empty array instead
			// gives an empty result, not null.
			String[][] resourceArray =( String[][] ) getProcessDefList(right,rightTableHead);

//resource list is not empty,so get the process instance information from the process monitor
			if(resourceArray != null)
			{
				String enactmentAPI="";
				Vector tempProcessInstanceVector= new Vector();//其元素为保存processInstanceArray的结构。
				try{
					enactmentAPI = (new ReadServletConfig()).getProperty("Wfclient","EnactmentAPI");//读配置，查找monitor的service name
					ProcessMonitor p=MonitorConnection.getProcessMonitor( enactmentAPI );
					for( int i = 0; i<resourceArray.length; i++ )
					{
						// The monitor takes the instance part first and the definition part
						// second, the reverse of the split order.
						String[][] processIns= p.getProcessInsObjectByName(resourceArray[i][1],resourceArray[i][0]);//得到匹配该process definition的process instance列表
						if(processIns !=null)
						{
						 for(int j=0;j<processIns.length;j++)
						  {

							// Requires setProcessInsTableHead to have been called first; otherwise
							// this throws and the broad catch turns it into a null result.
							String[] tempProcessInstanceArray=new String[processInsTableHead.length];
							tempProcessInstanceArray[0]=resourceArray[i][0];//流程定义名称
							tempProcessInstanceArray[1]=resourceArray[i][1];
							tempProcessInstanceArray[2]=processIns[j][0];//流程实例ID
							tempProcessInstanceArray[3]=processIns[j][1];//流程实例名称
							tempProcessInstanceArray[4]=processIns[j][2];//stepleaderroleID
							tempProcessInstanceArray[5]=processIns[j][3];//stepleader
							// An unknown status code becomes an empty string; a null code throws
							// and fails the whole call.
							tempProcessInstanceArray[6]=transNumToChinese(processIns[j][4]);//status
							tempProcessInstanceArray[7]=processIns[j][5];//stepleader resource
// judge if the stepleader is the userName, if so, add to the tempProcessInstanceVector
							if(tempProcessInstanceArray[5]!=null && (tempProcessInstanceArray[5].trim()).equalsIgnoreCase(userName.trim()))
							{
								tempProcessInstanceVector.add(tempProcessInstanceArray);
							}
						   }
		     			}
					}//end for(int i = 0; i<resourceArray.length; i++)

					//change vector --->> two dim array
					processInstanceArray = new String[tempProcessInstanceVector.size()][];
	    			for(int m=0;m<tempProcessInstanceVector.size();m++)
		    		{
			     	processInstanceArray[m]=(String[])tempProcessInstanceVector.get(m);
			     	}

					return processInstanceArray;

				}
				catch(OperateException e)
				{
					System.out.println("ERROR --- " + e + " at com.synchfobit.calnero." +
									   "wfclient.worklistmanager.ViewProcessInstaceListBean.getProcessInstanceData()");
					return null;
				}
				catch(RemoteException e)
				{
					System.out.println("ERROR --- " + e + " at com.synchfobit.calnero." +
									   "wfclient.worklistmanager.ViewProcessInstaceListBean.getProcessInstanceData()");
					return null;
				}
				catch(Exception e)
				{
					System.out.println("ERROR --- " + e + " at com.synchfobit.calnero." +
									   "wfclient.worklistmanager.ViewProcessInstaceListBean.getProcessInstanceData()");
					return null;
				}
			}
			return null;
		}

  /**
	* get the existing process instances from the process monitor
	*
	* @param right[][]
	* @param rightTableHead
	* @return the process instance list, or null on error
	*/
	public Object[][] getProcessInstanceData(String[][] right,String[] rightTableHead)
	{
		// Same steps as getProcessInstanceDataMis but with no stepleader filter, so every instance
		// of every initializable resource is returned.
		String[][] resourceArray =( String[][] ) getProcessDefList(right,rightTableHead);

//resource list is not empty,so get the process instance information from the process monitor
		if(resourceArray != null)
		{
			String enactmentAPI="";
			Vector tempProcessInstanceVector= new Vector();//其元素为保存processInstanceArray的结构。
			try{
				enactmentAPI = (new ReadServletConfig()).getProperty("Wfclient","EnactmentAPI");//读配置，查找monitor的service name
				ProcessMonitor p=MonitorConnection.getProcessMonitor( enactmentAPI );
				for( int i = 0; i<resourceArray.length; i++ )
				{
					String[][] processIns= p.getProcessInsObjectByName(resourceArray[i][1],resourceArray[i][0]);//得到匹配该process definition的process instance列表
					if(processIns !=null)
					{
					 for(int j=0;j<processIns.length;j++)
					  {

						// The fixed indexes below need a header of at least eight entries.
						String[] tempProcessInstanceArray=new String[processInsTableHead.length];
						tempProcessInstanceArray[0]=resourceArray[i][0];//流程定义名称
						tempProcessInstanceArray[1]=resourceArray[i][1];
						tempProcessInstanceArray[2]=processIns[j][0];//流程实例ID
						tempProcessInstanceArray[3]=processIns[j][1];//流程实例名称
						tempProcessInstanceArray[4]=processIns[j][2];//stepleaderroleID
						tempProcessInstanceArray[5]=processIns[j][3];//stepleader
						tempProcessInstanceArray[6]=transNumToChinese(processIns[j][4]);//status
						tempProcessInstanceArray[7]=processIns[j][5];//stepleader resource
						tempProcessInstanceVector.add(tempProcessInstanceArray);
					   }
	     			}
				}//end for(int i = 0; i<resourceArray.length; i++)

				//change vector --->> two dim array
				processInstanceArray = new String[tempProcessInstanceVector.size()][];
    			for(int m=0;m<tempProcessInstanceVector.size();m++)
	    		{
		     	processInstanceArray[m]=(String[])tempProcessInstanceVector.get(m);
		     	}

				return processInstanceArray;

			}
			catch(OperateException e)
			{
				System.out.println("ERROR --- " + e + " at com.synchfobit.calnero." +
				                   "wfclient.worklistmanager.ViewProcessInstaceListBean.getProcessInstanceData()");
				return null;
			}
			catch(RemoteException e)
			{
				System.out.println("ERROR --- " + e + " at com.synchfobit.calnero." +
				                   "wfclient.worklistmanager.ViewProcessInstaceListBean.getProcessInstanceData()");
				return null;
			}
			catch(Exception e)
			{
				System.out.println("ERROR --- " + e + " at com.synchfobit.calnero." +
				                   "wfclient.worklistmanager.ViewProcessInstaceListBean.getProcessInstanceData()");
				return null;
			}
		}
		return null;
	}


  /**
   * translate a status number ("1".."6") into its localized text
   * @param numString
   * @return chineseRes, empty for an unknown number
   */
	public String transNumToChinese(String numString)
	{
		String chineseRes="";
		// A null numString throws NullPointerException; only the exact strings "1" to "6" map to
		// text.
		if (numString.equalsIgnoreCase("1"))
		{chineseRes=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.22");}
		else if (numString.equalsIgnoreCase("2"))
		{chineseRes=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.23");}
		else if (numString.equalsIgnoreCase("3"))
		{chineseRes=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.24");}
		else if (numString.equalsIgnoreCase("4"))
		{chineseRes=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.25");}
		else if (numString.equalsIgnoreCase("5"))
		{chineseRes=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.26");}
		else if (numString.equalsIgnoreCase("6"))
		{chineseRes=I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.27");}
		return chineseRes;
	}


	private int locateColumn(String colName, String[] tableHead)
	{
		int col = -1;
		// Returns the first matching index; a null tableHead throws, and a null entry never
		// matches.
		for (int i = 0; i < tableHead.length; i++)
			if (colName.equals(tableHead[i]))
			{
				col = i;
			return i;
			}

		return col;
	}

	public void setProcessInsTableHead(String[] processInstableHead ) {
			processInsTableHead=processInstableHead;
		}


	public String[] getProcessInsTableHead(){
		return processInsTableHead;
	}
}
