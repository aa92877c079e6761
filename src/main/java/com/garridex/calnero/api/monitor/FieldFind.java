/*
 * Maps a database table name to the ordered list of column names that the monitor query classes
 * select from that table. LogDataQueryer and StatisticDataQueryer both ask getEngFieldName for a
 * table's columns and then build a select statement that lists them in array order, so the index
 * order here fixes the column order of every query result. Each recognised name builds a fresh
 * array and stores it in the instance field before returning it, so the last successful lookup
 * stays in that field until the next one replaces it.
 */
package com.garridex.calnero.api.monitor;

/**
 * Holds no settings of its own; each queryer creates one instance in its constructor and reuses it
 * for every lookup.
 */
class FieldFind {
	/**
	 * Array built by the latest successful getEngFieldName call and returned by every call,
	 * matched or not; it is null until the first match.
	 */
	String engFieldName[];

/**
 * Compares the name with equals against each known table in turn, case-sensitively and without
 * trimming, so "T_ENGINELOG" or a name with surrounding spaces matches nothing. A null name throws
 * NullPointerException at the first comparison. A matched name gets a newly allocated array sized
 * exactly to its column count.
 */
public String[] getEngFieldName(String tabelName){
    // Process state-change log, nine columns: oldstate and newstate sit between the definition
    // name and the operate, operator, optime trio that ends most of the log layouts here.
    if (tabelName.equals("t_chprocessinsstate")) {
	            engFieldName=new String[9];
		engFieldName[0] = "processins_id";
		engFieldName[1] = "processins_name";
		engFieldName[2] = "processdef_id";
		engFieldName[3] = "processdef_name";
		engFieldName[4] = "oldstate";
		engFieldName[5] = "newstate";
		engFieldName[6] = "operate";
		engFieldName[7] = "operator";
		engFieldName[8] = "optime";

    }



	else if (tabelName.equals("t_createprocessins") ) {
                // The creation log and the archive log below share this seven-column layout, which
                // is the process state-change layout without oldstate and newstate.
                engFieldName=new String[7];
		engFieldName[0] = "processins_id";
                engFieldName[1] = "processins_name";
                engFieldName[2] = "processdef_id";
                engFieldName[3] = "processdef_name";
                engFieldName[4] = "operate";
                engFieldName[5] = "operator";
                engFieldName[6] = "optime";

        }
	else if (tabelName.equals("t_archiveprocessins") ) {
                engFieldName=new String[7];
		engFieldName[0] = "processins_id";
                engFieldName[1] = "processins_name";
                engFieldName[2] = "processdef_id";
                engFieldName[3] = "processdef_name";
                engFieldName[4] = "operate";
                engFieldName[5] = "operator";
                engFieldName[6] = "optime";

        }
	else     if (tabelName.equals("t_chactivityinsstate") ) {
                // Activity state change puts activityins_id and activityins_name in front of the
                // process columns, giving eleven entries with optime at index 10.
                engFieldName=new String[11];
		engFieldName[0] = "activityins_id";
                engFieldName[1] = "activityins_name";
                engFieldName[2] = "processins_id";
                engFieldName[3] = "processins_name";
                engFieldName[4] = "processdef_id";
                engFieldName[5] = "processdef_name";
                engFieldName[6] = "oldstate";
                engFieldName[7] = "newstate";
                engFieldName[8] = "operate";
                engFieldName[9] = "operator";
                engFieldName[10] = "optime";

        }

	else if (tabelName.equals("t_archiveactivitysins") ) {
                // The activity state-change list without its two state columns, so operate moves
                // from index 8 to index 6.
                engFieldName=new String[9];
		engFieldName[0] = "activityins_id";
                engFieldName[1] = "activityins_name";
                engFieldName[2] = "processins_id";
                engFieldName[3] = "processins_name";
                engFieldName[4] = "processdef_id";
                engFieldName[5] = "processdef_name";
                engFieldName[6] = "operate";
                engFieldName[7] = "operator";
                engFieldName[8] = "optime";

        }
      	else 	if (tabelName.equals("t_chworkitemstate") ) {
                // Work item columns put workitem_id in front of the activity layout; the archive
                // branch below again drops oldstate and newstate, going from 12 entries to 10.
                engFieldName=new String[12];
		engFieldName[0] = "workitem_id";
                engFieldName[1] = "activityins_id";
                engFieldName[2] = "activityins_name";
                engFieldName[3] = "processins_id";
                engFieldName[4] = "processins_name";
                engFieldName[5] = "processdef_id";
                engFieldName[6] = "processdef_name";
                engFieldName[7] = "oldstate";
                engFieldName[8] = "newstate";
                engFieldName[9] = "operate";
                engFieldName[10] = "operator";
                engFieldName[11] = "optime";

        }
	else if (tabelName.equals("t_archiveworkitem") ) {
                engFieldName=new String[10];
		engFieldName[0] = "workitem_id";
                engFieldName[1] = "activityins_id";
                engFieldName[2] = "activityins_name";
                engFieldName[3] = "processins_id";
                engFieldName[4] = "processins_name";
                engFieldName[5] = "processdef_id";
                engFieldName[6] = "processdef_name";
                engFieldName[7] = "operate";
                engFieldName[8] = "operator";
                engFieldName[9] = "optime";

        }
	else if (tabelName.equals("t_enginelog") ) {
                // The engine, definition and login logs each use four columns. t_def_log and
                // t_login_out put op_time before operator and operate, unlike the other log
                // tables.
                engFieldName=new String[4];
		engFieldName[0] = "enginid";
                engFieldName[1] = "operate";
                engFieldName[2] = "operator";
                engFieldName[3] = "optime";

        }
	else if  (tabelName.equals("t_containerrunstatus") ) {
                // Container run status holds a row of counters plus curtime rather than an
                // operate, operator, optime record.
                engFieldName=new String[8];
		engFieldName[0] = "engines";
                engFieldName[1] = "runningprocess";
                engFieldName[2] = "suspendedprocessinss";
                engFieldName[3] = "runningactivitys";
                engFieldName[4] = "suspendactivitys";
                engFieldName[5] = "runningworkitems";
                engFieldName[6] = "suspendworkitems";
                engFieldName[7] = "curtime";

        }
	else  	if (tabelName.equals("t_def_log") ) {
                engFieldName=new String[4];
		engFieldName[0] = "process_file_name";
                engFieldName[1] = "op_time";
                engFieldName[2] = "operator";
                engFieldName[3] = "operate";

        }
	else   if (tabelName.equals("t_login_out") ) {
                engFieldName=new String[4];
		engFieldName[0] = "sub_system";
                engFieldName[1] = "op_time";
                engFieldName[2] = "operator";
                engFieldName[3] = "operate";

        }


        else       if( tabelName.equals("t_process_ins") ||tabelName.equals("t_process_ins_his") ) {
            // A live table and its _his history table resolve to the same column list, so this
            // single branch serves both names.
            engFieldName=new String[12];
		engFieldName[0] = "process_ins_id";
                engFieldName[1] ="m_id";
		engFieldName[2] ="process_def_id";
                engFieldName[3] = "process_ins_name";
		engFieldName[4] = "start_time";
		engFieldName[5] = "end_time";
	        engFieldName[6] = "starter";
		engFieldName[7] = "parent_process_ins_id";
		engFieldName[8] = "parent_activity_ins_id";
		engFieldName[9] = "state";
		engFieldName[10] = "prestate";
	        engFieldName[11] = "description";

    }
        else if( tabelName.equals("t_activity_ins") || tabelName.equals("t_activity_ins_his")) {
            // State and prestate are at indexes 8 and 9 here, but at 9 and 10 in the process
            // instance list above.
            engFieldName=new String[12];
		engFieldName[0] = "activity_ins_id";
                engFieldName[1] = "process_ins_id";
		engFieldName[2] ="m_id";
		engFieldName[3] = "process_def_id";
		engFieldName[4] = "activity_def_id";
		engFieldName[5] = "flow_id";
		engFieldName[6] = "start_time";
		engFieldName[7] = "end_time";
		engFieldName[8] = "state";
		engFieldName[9] = "prestate";
		engFieldName[10] = "participant";
                engFieldName[11] = "participant_type";

        }
        else if( tabelName.equals("t_workitem") || tabelName.equals("t_workitem_his")) {
            // This is the largest layout, with the last index at 20, so adding a column also means
            // raising the array size.
            engFieldName=new String[21];
		engFieldName[0] = "workitem_id";
		engFieldName[1] = "process_def_id";
		engFieldName[2] ="process_def_name";
		engFieldName[3] = "process_ins_id";
                engFieldName[4] = "process_ins_name";
                engFieldName[5] = "activity_ins_id";
		engFieldName[6] = "activity_ins_name";
		engFieldName[7] = "type";
		engFieldName[8] = "created_time";
		engFieldName[9] = "participant";
		engFieldName[10] = "start_time";
		engFieldName[11] = "time_unit";
                engFieldName[12] = "time_limit";
		engFieldName[13] = "attachment_id";
                engFieldName[14] = "form_id";
                engFieldName[15] = "app_id";
                engFieldName[16] = "activity_list";
                engFieldName[17] = "completed_time";
                engFieldName[18] = "description";
		engFieldName[19] = "state";
		engFieldName[20] = "prestate";

        }
        // an unknown table name leaves the previous result unchanged
        return engFieldName;

}
}
