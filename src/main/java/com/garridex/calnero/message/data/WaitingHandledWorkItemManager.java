/*
 * Loads work items whose state is 1 and turns each row into a WaitingHandledWorkItem. Both
 * getWorkItems overloads run the same nine-column select joining t_workitem to t_usertable, and
 * the second narrows it to one participant's username. Both map rows by column position, log
 * failures through PubClass.print and return null instead of throwing.
 */
package com.garridex.calnero.message.data;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.message.util.PubClass;

public class WaitingHandledWorkItemManager {
	
    /**
     * Returns every work item in state 1. The participant field holds the participant's username
     * from t_usertable, not the userid stored in t_workitem. Items whose participant has no
     * t_usertable row are left out by the join.
     */
    public WaitingHandledWorkItem[] getWorkItems(){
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
            // Null means no matching items, not an empty array.
            if(results == null || results.length <= 0) return null;
            
            // The indices follow the select list: 0 is id, 4 is created time, 5 is the time limit
            // aliased as limit1, and 7 is state. Limit and state are parsed as ints, and a parse
            // failure makes the method return null through the catch.
            String[][] result = StringTools.convert(results);
            WaitingHandledWorkItem[] workItems = new WaitingHandledWorkItem[result.length];
            for(int i = 0; i<result.length;i++){
                workItems[i] = new WaitingHandledWorkItem();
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

    /**
     * Runs the same query as the no-argument overload, with an exact match on the participant's
     * username. A null participant is escaped to null and concatenated as the text 'null', so it
     * matches only a user whose username is literally null.
     */
    public WaitingHandledWorkItem[] getWorkItems(String participant){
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
            " from t_workitem,t_usertable "+
            "where t_workitem.state = 1 and t_workitem.participant = t_usertable.userid and t_usertable.username ='"+escape(participant)+"'";
           
        try{
            Object[][] results = DbTools.queryDb(PubClass.rmiConnection,sSQL);
            if(results == null || results.length <= 0) return null;
            
            String[][] result = StringTools.convert(results);
            WaitingHandledWorkItem[] workItems = new WaitingHandledWorkItem[result.length];
            for(int i = 0; i<result.length;i++){
                workItems[i] = new WaitingHandledWorkItem();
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

    // doubles single quotes so a value cannot leave its SQL string literal; null stays null
    private static String escape(String value){
        return value == null ? null : value.replace("'", "''");
    }

}
