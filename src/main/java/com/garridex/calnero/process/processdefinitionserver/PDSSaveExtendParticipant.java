/*
 * Saves an activity's extended-participant function value. It reads the ProcId, ActivityDefID and
 * FunctionValue parameters and checks through an RMI query whether a row already exists for that
 * process and activity. It updates functionValue when a row is found, or inserts a new row
 * otherwise, running that statement on the same connection. The result, or the query's,
 * execution's or exception's message, is set on the response as a success or error message.
 */
package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.api.util.StringTools;

/**
 * 保存扩展参与者
 * 
 */
public class PDSSaveExtendParticipant extends PDSBaseQueryProcessing {

	@Override
	protected void queryProcessing(HttpRequest request, HttpResponse response) {
		// Each parameter is escaped before being concatenated into the SQL strings below.
		String procId = StringTools.escapeSql(getParamString("ProcId"));
		String activityDefID = StringTools.escapeSql(getParamString("ActivityDefID"));
		String functionValue = StringTools.escapeSql(getParamString("FunctionValue"));
		try{
			String queryString="select * from t_activity_extparticipant where procid='"+procId+"' and ActivityDefID='"+activityDefID+"'";
			RmiConnection conn=null;
			RmiQuery query=null;
			Object[][] object=null;		
			conn=new RmiConnection(PDSGlobal.rmiURL);
			query= new RmiQuery(conn,queryString);
			boolean flag=query.exeQuery();
			if(flag){
				String sqlStr = "";
				object = query.getValue();
				// A null or empty result means no row exists yet, so the insert branch is taken.
				if (object != null && object.length != 0) {
					object[0][0].toString();
					sqlStr = "update t_activity_extparticipant set functionValue='"
							+ functionValue + "' where procid='" + procId
							+ "' and ActivityDefID='" + activityDefID + "'";
				} else {
					sqlStr = "insert into t_activity_extparticipant(PROCID,ActivityDefID,functionValue) values('"
							+ procId
							+ "','"
							+ activityDefID
							+ "','"
							+ functionValue + "')";
				}
				 ExecSql exesql = null;
				 exesql = new ExecSql(conn,new String[]{sqlStr});
				 if (exesql.exeSql())
					 response.setTheObject(new PDSSuccessMessage("success processing query SAVEEXTENDPARTICIPANT"));
				 else
					 response.setTheObject(new PDSErrorMessage(exesql.getErrormsg()));
			} else {
				// Reached when the existence check fails; no write is attempted.
				response.setTheObject(new PDSErrorMessage(query.getErrormsg()));
			}
		} catch(Exception e) {
			e.printStackTrace();			
			response.setTheObject(new PDSErrorMessage(e.getMessage()));
		}

	}
}
