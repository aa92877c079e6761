/*
 * Builds the table of a user's pending hand work items for display. The constructor turns a user
 * name into userID by calling getUserId on the organization auth interface. getNewHandWorkItem
 * calls createNewArray, which calls getQueryResult: it selects the user's rows from t_workitem
 * through ConnectDB and rewrites each non-empty activity_list with next-activity pairs from the
 * process monitor. createNewArray then copies the first 15 columns into newHandWorkItem and
 * appends four Boolean columns (awoke, compete, next activity selectable, finish), whose headings
 * getTableHead returns in the same order. resultHandWorkItem is shared state that the query fills
 * and the three row checks read.
 */
package com.garridex.calnero.wfclient.handworkitemreceiver;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.organization.OrgConfig;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetHandWorkItem
{
	/**
	 * Must match the four headings that getTableHead appends and the four Boolean columns that
	 * createNewArray fills.
	 */
	private static int attributeColNum = 4; //extra columns: awoke, compete, next activity selectable, finish
	/**
	 * Stays null if the lookup in the constructor throws; it is joined into the query text as it
	 * stands.
	 */
	private String userID;
	private Object[][] newHandWorkItem;
	private Object[][] resultHandWorkItem;
	private String sqlErrMessage;
	/**
	 * The 15 output columns, in the same order as the first 15 selected columns; activity_ins_id
	 * (query index 15) is absent, so it is never copied to the output.
	 */
	private String[] talbeHead =
			{
			"workitem_id", "process_def_name", "process_ins_id", "process_ins_name",
			"activity_ins_name", "type", "form_id", "created_time",
			"start_time", "time_limit", "time_unit", "activity_list",
			"app_id", "description", "state"};		



	public GetHandWorkItem()
	{
	}

	public GetHandWorkItem(String userName)
	{
		try
		{
			
			// getUserId(String) is found and called by reflection on the implementation object
			// that OrgConfig returns; its result is turned into a String.
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);

			Class[] parmsType = {Class.forName("java.lang.String")};
			Method method = o.getClass().getMethod("getUserId", parmsType);

			String[] parmsValue = {userName};
			Object returnValue = method.invoke(o, parmsValue);

			this.userID = returnValue.toString();

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
	public String getSqlErrMessage()
	{
		return sqlErrMessage;
	}
	
	private boolean getQueryResult()
	{
		try
		{
			// Selects items in state 1 or 2 and of type 1 or 2 for this participant;
			// activity_ins_id is appended as index 15 for the monitor lookup.
			String sql = "select "+
				"workitem_id,"+//0
				"process_def_name,"+
				"process_ins_id,"+//2
				"process_ins_name,"+
				"activity_ins_name,"+//4
				"type," +
				"form_id,"+
				"created_time,"+
				"start_time,"+
				"time_limit,"+
				"time_unit,"+
				"activity_list,"+
				"app_id,"+
				"description,"+
				"state,"+
				"activity_ins_id"+
				" from t_workitem "+
				" where (state=1 or state=2) and (type=1 or type=2) and participant = " +
				userID +
				"   order by process_def_name,process_ins_name,activity_ins_name ";
				
			//15:activity_ins_id
			String[] tablename =
			{
				"t_workitem"
			};
			
			ConnectDB con = new ConnectDB(sql, tablename);
			boolean flag = con.query();

			if (flag)
			{
				// Keeps the raw rows, 16 columns wide, as the source for createNewArray and the
				// row checks.
				this.resultHandWorkItem = con.getObject();
				
				try
				{
					
					ReadServletConfig rsc = new ReadServletConfig();
					String enactmentAPI = rsc.getProperty("Wfclient",
							"EnactmentAPI");
					
					ProcessMonitor p = MonitorConnection.
							getProcessMonitor(enactmentAPI);
					
					// Each non-empty activity_list (index 11) is rebuilt from the monitor's next
					// activities for that activity and process instance.
					for(int i = 0;i<resultHandWorkItem.length;i++)
					{
						if(resultHandWorkItem[i][11]==null
							||resultHandWorkItem[i][11].equals(""))
						{
							
						}
						else
						{
							String aa = "";
							String w[][] = p.getNextActivityIdAndName(
									Integer.parseInt(resultHandWorkItem[i][15].toString()), //activity_ins_id
									Integer.parseInt(resultHandWorkItem[i][2].toString())); //process_ins_id
				
							// Example: w = {{"5","Approve"},{"7","Reject"}} gives
							// "5||Approve,7||Reject"; an empty w leaves the column as "".
							if (w.length > 0) 
							{
				                for (int j = 0; j < w.length - 1; j++)
				                {
									aa = aa+ w[j][0] + "||" + w[j][1]+",";
								}
				                aa = aa+ w[w.length - 1][0] + "||" + w[w.length - 1][1];
							}
							resultHandWorkItem[i][11] = aa;
						}
					}


				}

				catch (RemoteException e)
				{
					// Monitor failures are only printed: rows rewritten before the failure keep
					// their new text, and the method still returns true.
					System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.4")+": "+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.5")+"RMI"+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.6"));

					System.out.println("ERROR-- " +
							" " +
							e.getMessage() +
							"  at com.synchfobit.calnero." +
							"wfclient.handworkitemhandle.ExecuteWorkitem.execute()");
				}
				catch (OperateException oo)
				{

					System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.7")+"jp2 : "+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.8"));
					
					System.out.println("ERROR-- " +
							" " +
							oo.getMessage() +
							"  at com.synchfobit.calnero." +
							"wfclient.handworkitemhandle.ExecuteWorkitem.execute()");
				}

				catch (Exception ex2)
				{

					ex2.printStackTrace();
					System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.4")+":" + ex2);
				}
				
				// An empty result sets a message but still counts as success.
				if (con.getObject() == null || con.getObject().length == 0)
				{
					sqlErrMessage = I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.9");
				}
			}
			else
			{
				sqlErrMessage = I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.10")+":" +con.getSqlErrMessage();
			}
			// true means only that no exception reached the outer catch; a failed query is
			// reported through sqlErrMessage.
			return true;

		}
		catch (Exception e)
		{
			String err = e.toString();
			System.out.println(err);
			return false;
		}
	}
	
	//Definition：string to Date
	private Date stringToDate(String sysTimerProcessStr)
	{
		String year = "";
		String month = "";
		String day = "";
		String hour = "";
		String minute = "";
		String second = "";
		Date r1 = null;

		// Reads fixed positions: year 0–4, month 5–7, day 8–10, hour 11–13, minute 14–16, second
		// 17–19; the separator characters in between are ignored.
		year = sysTimerProcessStr.substring(0, 4);
		month = sysTimerProcessStr.substring(5, 7);
		day = sysTimerProcessStr.substring(8, 10);
		hour = sysTimerProcessStr.substring(11, 13);
		minute = sysTimerProcessStr.substring(14, 16);
		second = sysTimerProcessStr.substring(17, 19);
		String sdate = year + "-" + month + "-" + day + " " + hour + ":" +
					   minute + ":" + second;
		SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
		ParsePosition pos = new ParsePosition(0);
		// Parsing with a ParsePosition returns null instead of throwing, so IfAwoke then throws on
		// getTime, catches it and returns false.
		r1 = formatter.parse(sdate, pos);
		return r1;
	}
	
	/**
	 * True once the current time reaches created_time plus time_limit in milliseconds times
	 * awokePercent. Example: limit 2, unit "Hour", percent 0.5 gives 7,200,000 × 0.5 = 3,600,000
	 * ms, so the item wakes one hour after creation.
	 */
	private boolean IfAwoke(int i,int create,int unit,int limit)
	{
		long SECOND = 1000;
        long MINUTE = 60 * SECOND;
        long HOUR = 60 * MINUTE;
        long DAY = 24 * HOUR;
        long WEEK = 7 * DAY;
        long app = 0;
       
		try
		{

			Date date1 = new Date();
			Date item_date = stringToDate(resultHandWorkItem[i][create].
										  toString());

			
			if (resultHandWorkItem[i][unit].toString().equalsIgnoreCase(
					"Second"))
			{
				app = Long.valueOf(resultHandWorkItem[i][limit].toString()).
					  longValue() * SECOND;
			}
			else if (resultHandWorkItem[i][unit].toString().equalsIgnoreCase(
					"Minute"))
			{
				app = Long.valueOf(resultHandWorkItem[i][limit].toString()).
					  longValue() * MINUTE;
			}
			else if (resultHandWorkItem[i][unit].toString().equalsIgnoreCase(
					"Hour"))
			{
				app = Long.valueOf(resultHandWorkItem[i][limit].toString()).
					  longValue() * HOUR;
			}
			else if (resultHandWorkItem[i][unit].toString().equalsIgnoreCase(
					"Day"))
			{
				app = Long.valueOf(resultHandWorkItem[i][limit].toString()).
					  longValue() * DAY;
			}
			else if (resultHandWorkItem[i][unit].toString().equalsIgnoreCase(
					"Week"))
			{
				app = Long.valueOf(resultHandWorkItem[i][limit].toString()).
					  longValue() * WEEK;
			}
			// An unmatched unit leaves app at 0, so the item wakes as soon as its creation time
			// has passed; any exception gives false.
			ReadServletConfig rsc = new ReadServletConfig();
			String perNum1 = rsc.getProperty("Servlet","awokePercent"); 
			float perNum = Float.valueOf(perNum1);
			long time1 = (long)(item_date.getTime() + app*perNum);
			if (date1.getTime()-time1 < 0)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception e1)
		{
			String err1 = e1.toString();
			System.out.println(err1);
			return false;
		}
	}
	
	/**
	 * True for type 2 or 4; since the query selects only types 1 and 2, type 2 is the only one
	 * that qualifies here.
	 */
	private boolean ifCompete(int i,int com1)
	{
		boolean compete;
		if (Integer.valueOf(resultHandWorkItem[i][com1].toString()) .
			intValue() == 2 ||
			Integer.valueOf(resultHandWorkItem[i][com1].toString()).
			intValue() == 4)
		{
			compete = true;
		}
		else
		{
			compete = false;
		}
		return compete;
	}
	
	private boolean ifSelectNextActivity(int i,int act)
	{
		boolean nextAct;
		// False only when the value is exactly one space; null becomes "null" and "" stays "", and
		// both give true.
		if (String.valueOf(resultHandWorkItem[i][act]).toString().equals(" "))
		{
			nextAct = false;
		}
		else
		{
			nextAct = true;
		}
		return nextAct;
	}
	
	private boolean createNewArray()
	{
		boolean flag;
		try
		{
			///do search
			flag = getQueryResult();
			// This message is set only when getQueryResult throws, because it returns true in
			// every other case.
			if(!flag)
			{
				sqlErrMessage = I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.11");
			}
		}
		catch (Exception e3)
		{
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.12") + e3.getMessage());
			return false;
		}

		int create = 0;
		int unit = 0;
		int limit = 0;
		int act = 0;
		int com1 = 0;
		int finish = 0;
		// The four extra columns take indexes 15 to 18, right after the copied columns.
		int awoke = this.talbeHead.length;
		int compete = this.talbeHead.length + 1;
		int nextactivity = this.talbeHead.length + 2;
        int finishcol = this.talbeHead.length + 3;
		if (flag)
		{
			try
			{
				//get attribute value col.
				for (int j = 0; j < this.talbeHead.length; j++)
				{
					if (this.talbeHead[j].equalsIgnoreCase("CREATED_TIME"))
					{
						create = j;
					}
					else if (talbeHead[j].equalsIgnoreCase("TIME_UNIT"))
					{
						unit = j;
					}
					else if (talbeHead[j].equalsIgnoreCase("TIME_LIMIT"))
					{
						limit = j;
					}
					else if (talbeHead[j].equalsIgnoreCase("ACTIVITY_LIST"))
					{
						act = j;
					}
					else if (talbeHead[j].equalsIgnoreCase("TYPE"))
					{
						com1 = j;
					}
				}
				
				
					
				// 19 columns per row. A null resultHandWorkItem throws here and is reported
				// through the catch below.
				this.newHandWorkItem = new Object[resultHandWorkItem.length][this.talbeHead.length+
											   this.attributeColNum];

				// The checks read resultHandWorkItem, not the copy, so they can run before the
				// columns are copied.
				for(int i = 0;i <resultHandWorkItem.length;i++)
				{
					/*		1.create a field to hold awoke alert
					 if (Time.now()-(created_time+(time_unit*time_limit)*awokePercent)<0)
					     awoke = false
					 else
					     awoke = true;

					2.compete(s),if type equal 2 or 4,set true,otherwise set false;
					*/
					
					//1.calc if awoke
					boolean checkifAwoke = IfAwoke(i,create,unit,limit);
					newHandWorkItem[i][awoke] = new Boolean(checkifAwoke);
					
					//2.calc if compete
					boolean checkifCompete = ifCompete(i,com1);
					newHandWorkItem[i][compete] = new Boolean(checkifCompete);

					//3.calc if can select next activity
					boolean checkifSelectNextActivity = ifSelectNextActivity(i,act);					
					newHandWorkItem[i][nextactivity] = new Boolean(checkifSelectNextActivity);
					
					//4. add the finish button
					this.newHandWorkItem[i][finishcol] = new Boolean(false);
				}
					
				// Copies only the first 15 columns, dropping activity_ins_id.
				for(int i=0; i<resultHandWorkItem.length;i++)
				{
					for(int j=0;j<this.talbeHead.length;j++)
					{
						newHandWorkItem[i][j] = resultHandWorkItem[i][j];
					}
				}
			}
			catch (Exception ee)
			{
				String err2 = ee.toString();
				System.out.println(err2);
				sqlErrMessage = I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.13")+":" + err2;
				return false;
			}
		}
		// Also reached when flag is false; newHandWorkItem is then not rebuilt.
		return true;
	}
	
	public String[] getTableHead()
	{
		// Headings line up with the columns of getNewHandWorkItem.
		String[] newTableHead = new String[this.talbeHead.length+this.attributeColNum];
		for(int i=0;i<this.talbeHead.length;i++)
		{
			newTableHead[i] = this.talbeHead[i];
		}
		newTableHead[this.talbeHead.length] = "awokeAttribute";
		newTableHead[this.talbeHead.length+1] = "competeAttribute";
		newTableHead[this.talbeHead.length+2] = "nextActivityAttribute";
		newTableHead[this.talbeHead.length+3] = "finishAttribute";
		
		return newTableHead;
	}

	/**
	 * Runs the query again on every call; on failure it sets a generic message and returns null.
	 */
	public Object[][] getNewHandWorkItem()
	{
		if(createNewArray())
			return this.newHandWorkItem;
		else
		{
			this.sqlErrMessage = I18NTools.getString("com.garridex.calnero.wfclient.handworkitemreceiver", "I18N.14");
			return null;
		}
	}
}
