/*
 * Reads the functionValue column from t_activity_extparticipant for the requested ProcId and
 * ActivityDefID. The select runs over an RmiConnection to PDSGlobal.rmiURL, and the first column
 * of the first row is returned as a PDSString.
 */
package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.api.util.StringTools;

	/**
	 * 获取流程定义执行时相关动态参与者定义函数名字
	 */
public class PDSGetExtendParticipant extends PDSBaseQueryProcessing{

	@Override
	protected void queryProcessing(HttpRequest request, HttpResponse response) {
		String procId = getParamString("ProcId");
		String activityDefID = getParamString("ActivityDefID");
		
		try{
			// Both request values pass through StringTools.escapeSql before being quoted into the
			// SQL text.
			String queryString = "select functionValue from t_activity_extparticipant where procid='"+StringTools.escapeSql(procId)+"' and ActivityDefID='"+ StringTools.escapeSql(activityDefID)+"'";
			RmiConnection conn = null;
			RmiQuery  query = null;
            Object [][] object = null;
			
			 conn = new RmiConnection(PDSGlobal.rmiURL);
			 query = new RmiQuery(conn,queryString);

			 boolean flag = query.exeQuery();
			 
			 if(flag){
					String sqlStr="";
					object = query.getValue();	
					
					// If the query reports failure or yields no rows, no response object is set
					// here; an exception sets it to null and prints the stack trace.
					if(object!=null &&object.length!=0){
						String funId= object[0][0].toString();
						
						 PDSString pdsStr = new  PDSString();
						 pdsStr.setString(funId);
						 response.setTheObject(pdsStr);
					}
			 }			 

		}catch(Exception e){
			response.setTheObject(null);
			e.printStackTrace();
		}

	}

}
