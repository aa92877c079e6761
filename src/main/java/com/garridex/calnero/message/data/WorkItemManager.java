/*
 * Loads every work item in state 1 along with its participant's username, and maps each row onto a
 * WorkItem. It uses the same query and column positions as
 * WaitingHandledWorkItemManager.getWorkItems(). A query with no rows, or any exception such as a
 * failed int parse of the limit or state column, gives null, and the error is logged through
 * PubClass.print.
 */
package com.garridex.calnero.message.data;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.message.util.PubClass;

public class WorkItemManager {
	
	public WorkItem[] getWorkItems(){
        String sSQL =
            "select t_workitem.workitem_id as id,"+
            "t_workitem.process_def_name as processDefName,"+
            "t_workitem.process_ins_name as processInsName,"+
            "t_usertable.username as participant,"+
            "t_workitem.created_time as createtime,"+
            "t_workitem.time_limit as limit1,"+
            "t_workitem.time_unit as unit,"+
            "t_workitem.state as state,"+
            "t_workitem.description as description"+
            " from t_workitem,t_usertable where t_workitem.state = 1 and t_workitem.participant = t_usertable.userid";
        try{
            Object[][] results = DbTools.queryDb(PubClass.rmiConnection,sSQL);
            if(results == null || results.length <= 0) return null;
            
            // Column 3 is the username from t_usertable, reached through the participant userid.
            // Column 5 is the limit1 alias for time_limit.
            String[][] result = StringTools.convert(results);
            WorkItem[] workItems = new WorkItem[result.length];
            for(int i = 0; i<result.length;i++){
                workItems[i] = new WorkItem();
                workItems[i].setId(Long.parseLong(result[i][0]));
                workItems[i].setPDName(result[i][1]);
                workItems[i].setPIName(result[i][2]);
                workItems[i].setParticitant(result[i][3]);
                workItems[i].setCreatetime(result[i][4]);
                workItems[i].setLimit(Integer.parseInt(result[i][5]));
                workItems[i].setUnit(result[i][6]);
                workItems[i].setState(Integer.parseInt(result[i][7]));
                workItems[i].setDescription(result[i][8]);
            }	       
            return workItems;
        }catch(Exception e){
            PubClass.print("WorkItemManager.getWorkItems error:"+e);
            return null;
        }
    }
}
