/*
 * Loads one monitor table through the engine's ProcessMonitor at construction time. The table name
 * picks the query; row arrays land in dataList, and the engine_Data result lands in engList. The
 * no-argument constructor runs no query, so both stay null.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;

import org.xml.sax.SAXException;

public class QueryList {
	private Object[][] dataList;
	private List engList; //engineObject 对装数据的list包装
	private boolean QueryFlag = false;
	private String tableName = "";
	private String condition;
	private String orderBy;

	Object[][] object = null;

	public QueryList() {}

	/**
	 * Condition is forced to an empty string while orderBy stays null; the three-argument form
	 * passes both through unchanged, nulls included.
	 */
	public QueryList(String newtableName) throws OperateException, RemoteException, Exception {
		condition = "";
		setTableName(newtableName);
		dbConnect();

	}

	public QueryList(String newtableName, String newCondition, String newOrderBy)
			throws OperateException, RemoteException, Exception {
		setTableName(newtableName);
		setCondition(newCondition);
		setOrderBy(newOrderBy);

		dbConnect();

	}

	public Object[][] getDataList() {

		return dataList;

	}
	/*
	 * 设置二维数组
	 */
	private void setDataList(Object[][] newValue) {
		// A null result keeps the previous dataList, so on a new instance a query that returns
		// null leaves it null.
		if (newValue != null)
			dataList = newValue;
	}

	/*
	 * 设置对装数据的list包装
	 */
	public void setEngList(List newValue) {
		if (newValue != null)
			engList = newValue;
		else
			engList = null;
	}
	
	/*
	 * 获取对装数据的list包装
	 */
	public List getEngList() {
		return engList;
	}

	private void dbConnect() throws OperateException, RemoteException, IOException, SAXException, Exception {
		Object[][] object = null;
		List engDataList = null;
		String enactmentAPI = new ReadServletConfig().getProperty("Wfclient", "EnactmentAPI");
		ProcessMonitor p = MonitorConnection.getProcessMonitor(enactmentAPI);
		// Each row query passes null as its middle argument. A table name matching none of the
		// four branches runs no query, leaves object null and so leaves dataList unset.
		if (tableName.equals("process_InsData")) {
			object = p.getProcessInsList(condition, null, orderBy);
		} else if (tableName.equals("activity_InsData")) {
			object = p.getActivityInsList(condition, null, orderBy);
		} else if (tableName.equals("workItem_Data")) {
			object = p.getWorkItemList(condition, null, orderBy);
		}
		/*
		 * engine_Data表调用getEngineObject
		 * */
		else if(tableName.equals("engine_Data")){
			engDataList = p.getEngineObject();
		}
		
		// Routing by name keeps the two result kinds apart: only engine_Data writes engList, and
		// every other name writes dataList.
		if(tableName.equals("engine_Data")){
			setEngList(engDataList);
		}
		else{
			setDataList(object);
		}

	}

	private void setTableName(String newTableName ) {
		if (newTableName != null)
			tableName = newTableName;
	}

	private void setCondition(String newCondition) {
		if (newCondition != null)
			condition = newCondition;
		else
			condition = null;
	}

	private void setOrderBy(String newOrderBy) {
		if (newOrderBy != null)
			orderBy = newOrderBy;
		else
			orderBy = null;
	}

	/**
	 * Reads activity_InsData, prints the first row's column count, then prints column 6 of each
	 * row whose column 7 is set; an empty or null result throws before the loop starts.
	 */
	public static void main(String[] args) throws Exception {
		QueryList test = new QueryList("activity_InsData");
		Object[][] obj = test.getDataList();

		System.out.println(obj[0].length);
		for (int i = 0; i < obj.length; i++) {
			if (obj[i][7] != null) {
				System.out.print("    " + obj[i][6].toString());
			}
		}

	}

}
