/*
 * Looks up the virtual groups defined for one activity of a process and returns them to the
 * caller. It queries t_virtualgroup over an RMI database connection whose URL is read from the
 * Process configuration. Each result row becomes a VirtualGroupModel. A second query per row on
 * t_activity_extparticipant, on the same connection, fills in the participant function value. The
 * response carries the list of models, or null when the query fails or finds no rows.
 */
package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.VirtualGroupModel;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.util.ArrayList;
import com.garridex.calnero.api.util.StringTools;

/**
 * <p>Description: To load VirtualGroup against an Activity in a Process</p>
 */

public class PDSLoadVirtualGroupDef extends PDSBaseQueryProcessing
{
	/**
	 * Reads the procId and activityId request parameters; both become filters in every query this
	 * method runs.
	 */
	protected void queryProcessing(HttpRequest request, HttpResponse response)
	{
		String procId = request.getParameter("procId");
		String activityId = request.getParameter("activityId");

        String sql = "select * from t_virtualgroup where proc_id='"+ StringTools.escapeSql(procId) + "' and " +
        	" activity_def_id='" + StringTools.escapeSql(activityId) + "'";

		RmiConnection conn;
		ReadServletConfig config = new ReadServletConfig();
		String rmiURL = null;
		try {
			// If reading the property throws, the trace is printed and rmiURL remains null when
			// the connection is built.
			rmiURL = config.getProperty("Process", "dbrmiconnect");
		} catch (ReadConfigException e) {
			e.printStackTrace();
		}
		Object[][] value = null;
		RmiQuery query = null;

		conn = new RmiConnection(rmiURL) ;
        query = new RmiQuery(conn, sql);

		value = null;
		boolean found = false;
		try {
			found = query.exeQuery();
		} catch (DBException e) {
			e.printStackTrace();
		}
		// A failed query or a DBException both leave found false, so the response object is null
		// and the method returns early.
		if (!found)
		{
			response.setTheObject(null);
			System.out.println(query.getErrormsg());
			return;
		}
		value = query.getValue();
		// A query that succeeds but returns no rows also yields a null response object rather than
		// an empty list.
		if(value == null || value.length == 0) {
			response.setTheObject(null);
			System.out.println(query.getErrormsg());
		}else {
			int row=value.length;

			ArrayList virGroupList = new ArrayList();
			VirtualGroupModel vgModel = null;
			for (int i = 0; i < row; i++) {
				vgModel = new VirtualGroupModel();
				// Columns are read by position from select *, so the mapping follows the table's
				// column order; a numeric column such as id holding "12" becomes the int 12.
				vgModel.setProcId(value[i][0].toString());
				vgModel.setActivityDefId(Integer.parseInt(value[i][1].toString()));
				vgModel.setId(Integer.parseInt(value[i][2].toString()));
				vgModel.setName(value[i][3].toString());
				vgModel.setParticipantId(value[i][4].toString());
				vgModel.setParticipantName(value[i][5].toString());
				vgModel.setSerialNo(Integer.parseInt(value[i][6].toString()));
				vgModel.setCompletePercent(value[i][7].toString());
				vgModel.setPercentType(Integer.parseInt(value[i][8].toString()));
				vgModel.setParticipantType(value[i][9].toString());
				int funValue = 0;
				// Get the Function value
				sql="select functionValue from t_activity_extparticipant where procid='"+
	        		StringTools.escapeSql(procId) + "' and "	+	" ActivityDefID='" + StringTools.escapeSql(activityId) +
	        		"' and virtual_group_id='" + value[i][2].toString() + "'";
				// Replaces the outer query object for this row's lookup, reusing the same
				// connection.
				query = new RmiQuery(conn, sql);
				// A missing participant function keeps the default of 0
				try {
					if (query.exeQuery()) {
						Object[][] funValues = query.getValue();
						if(funValues != null && funValues.length != 0)
							funValue = Integer.parseInt(funValues[0][0].toString());
					}
				} catch (DBException e) {
					e.printStackTrace();
				}
				// Only the first returned row's functionValue is used.
				vgModel.setParticipantFun(funValue);

				virGroupList.add(vgModel);
			}
			response.setTheObject(virGroupList);
		}
	}
}
