/*
 * Maps a log table name to the column layout used to show it. getEngFieldName gives the column
 * names, and getChinaFieldName gives localized header labels for the same table. For each table
 * both arrays have equal length, and index i of one labels index i of the other. getFileName picks
 * the JSP page for a table, and getStateChi returns a fixed list of localized strings. Labels are
 * fetched through I18NTools with this package name and an "I18N.n" key. A key is reused across
 * tables for the same kind of column, e.g. I18N.22 labels optime in t_createprocessins and op_time
 * in t_def_log.
 */
package com.garridex.calnero.monitor.processmonitor.logservices;

import I18N.I18NTools;

/**
 * Holds no state beyond the two array fields, so one instance can be reused across tables; each
 * matched call assigns a fresh array.
 */
public class FieldFind{
    /**
     * Last array built by getChinaFieldName; stays null until a call matches a known table.
     */
    String[] chinaFieldName;
    /**
     * Last array built by getEngFieldName; stays null until a call matches a known table.
     */
    String[] engFieldName;

	public FieldFind(){
	}
	/**
	 * Compares tabelName with equals against eleven literal table names, so a null argument throws
	 * NullPointerException. A name outside the list assigns nothing, so the call returns this
	 * instance's previous matched result, or null if there was none.
	 */
	public String[] getChinaFieldName(String tabelName){
		// Seven labels, keys I18N.18 to I18N.24, lining up with processdef_name through operate in
		// getEngFieldName.
		if(tabelName.equals("t_chprocessinsstate")){
			chinaFieldName = new String[7];
			chinaFieldName[0] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.18");
			chinaFieldName[1] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.19");
			chinaFieldName[2] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.20");
			chinaFieldName[3] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.21");
			chinaFieldName[4] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.22");
			chinaFieldName[5] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.23");
			chinaFieldName[6] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.24");
  		}else if(tabelName.equals("t_createprocessins")){			
			// Same as the state-change table without keys 20 and 21, which label oldstate and
			// newstate there. The five that remain line up with processdef_name, processins_name,
			// optime, operator and operate.
			chinaFieldName = new String[5];
			chinaFieldName[0] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.18");
			chinaFieldName[1] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.19");
			chinaFieldName[2] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.22");
			chinaFieldName[3] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.23");
			chinaFieldName[4] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.24");
  		}else if(tabelName.equals("t_archiveprocessins")){
			// Four labels: the creation set without I18N.24, since this table's column list ends
			// at operator.
			chinaFieldName = new String[4];
			chinaFieldName[0] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.18");
			chinaFieldName[1] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.19");
			chinaFieldName[2] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.22");
			chinaFieldName[3] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.23");
  		}else if(tabelName.equals("t_chactivityinsstate")){
			// Starts with I18N.19 and I18N.25 and only then I18N.18, mirroring engFieldName, where
			// processins_name and activityins_name come before processdef_name. Reordering one
			// array without the other mislabels columns.
			chinaFieldName = new String[8];
			chinaFieldName[0] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.19");
			chinaFieldName[1] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.25");
			chinaFieldName[2] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.18");
			chinaFieldName[3] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.20");
			chinaFieldName[4] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.21");
			chinaFieldName[5] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.22");
			chinaFieldName[6] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.23");
			chinaFieldName[7] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.24");
  		}else if(tabelName.equals("t_archiveactivitysins")){
			// The time and operator columns use keys I18N.26 and I18N.27 here rather than 22 and
			// 23, as t_archiveworkitem does; keep both archive branches in step if these keys
			// change.
			chinaFieldName = new String[5];
			chinaFieldName[0] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.19");
			chinaFieldName[1] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.25");
			chinaFieldName[2] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.18");
			chinaFieldName[3] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.26");
			chinaFieldName[4] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.27");
  		}else if(tabelName.equals("t_chworkitemstate")){
			chinaFieldName = new String[9];
			// Nine labels: I18N.28 heads workitem_id, then 18 before 19 to match processdef_name
			// before processins_name, then 25 and the state, time, operator and operate keys.
			chinaFieldName[0] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.28");
			chinaFieldName[1] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.18");
			chinaFieldName[2] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.19");
			chinaFieldName[3] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.25");
			chinaFieldName[4] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.20");
			chinaFieldName[5] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.21");
			chinaFieldName[6] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.22");
			chinaFieldName[7] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.23");
			chinaFieldName[8] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.24");
  		}else if(tabelName.equals("t_archiveworkitem")){
			chinaFieldName = new String[6];
			// Six labels: I18N.28, then 18, 19, 25, 26 and 27, lining up with workitem_id through
			// operator.
			chinaFieldName[0] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.28");
			chinaFieldName[1] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.18");
			chinaFieldName[2] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.19");
			chinaFieldName[3] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.25");
			chinaFieldName[4] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.26");
			chinaFieldName[5] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.27");
  		}else if(tabelName.equals("t_enginelog")){
			chinaFieldName = new String[4];
			// I18N.29 heads enginid; the other three reuse keys 22 to 24 for optime, operator and
			// operate.
			chinaFieldName[0] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.29");
			chinaFieldName[1] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.22");
			chinaFieldName[2] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.23");
			chinaFieldName[3] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.24");
  		}else if(tabelName.equals("t_containerrunstatus")){
			chinaFieldName = new String[6];
			// Keys I18N.30 to I18N.35 are used by no other branch, one per column from engines to
			// curtime.
			chinaFieldName[0] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.30");
			chinaFieldName[1] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.31");
			chinaFieldName[2] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.32");
			chinaFieldName[3] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.33");
			chinaFieldName[4] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.34");
			chinaFieldName[5] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.35");
  		}else if(tabelName.equals("t_def_log")){
			chinaFieldName = new String[4];
			// I18N.36 heads process_file_name; keys 22 to 24 then label op_time, operator and
			// operate.
			chinaFieldName[0] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.36");
			chinaFieldName[1] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.22");
			chinaFieldName[2] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.23");
			chinaFieldName[3] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.24");
  		}else if(tabelName.equals("t_login_out")){
			chinaFieldName = new String[4];
			// I18N.37 heads sub_system, followed by the same three trailing keys as t_def_log.
			chinaFieldName[0] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.37");
			chinaFieldName[1] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.22");
			chinaFieldName[2] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.23");
			chinaFieldName[3] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.24");
		}
		// Returns the field itself, so a caller that edits the array also changes what a later
		// unmatched call on this instance returns.
		return (chinaFieldName);
	}
	/**
	 * Column names for each table. The same matching and unmatched-name rules as getChinaFieldName
	 * apply, and the two arrays must stay index-aligned, e.g. for t_enginelog index 0 is enginid
	 * here and the I18N.29 label there.
	 */
	public String[] getEngFieldName(String tabelName){
	    if(tabelName.equals("t_chprocessinsstate")){
			engFieldName = new String[7];
			engFieldName[0] = "processdef_name";
			engFieldName[1] = "processins_name";
			engFieldName[2] = "oldstate";
			engFieldName[3] = "newstate";
			engFieldName[4] = "optime";
            engFieldName[5] = "operator";
			engFieldName[6] = "operate";
  		}else if(tabelName.equals("t_createprocessins")){			
			engFieldName = new String[5];
			engFieldName[0] = "processdef_name";
			engFieldName[1] = "processins_name";
			engFieldName[2] = "optime";
			engFieldName[3] = "operator";
			engFieldName[4] = "operate";
  		}else if(tabelName.equals("t_archiveprocessins")){
			engFieldName = new String[4];
			engFieldName[0] = "processdef_name";
			engFieldName[1] = "processins_name";
			engFieldName[2] = "optime";
			engFieldName[3] = "operator";
  		}else if(tabelName.equals("t_chactivityinsstate")){
			engFieldName = new String[8];
			engFieldName[0] = "processins_name";
			engFieldName[1] = "activityins_name";
			engFieldName[2] = "processdef_name";
			engFieldName[3] = "oldstate";
			engFieldName[4] = "newstate";
			engFieldName[5] = "optime";
			engFieldName[6] = "operator";
			engFieldName[7] = "operate";
  		}else if(tabelName.equals("t_archiveactivitysins")){
			engFieldName = new String[5];
			engFieldName[0] = "processins_name";
			engFieldName[1] = "activityins_name";
			engFieldName[2] = "processdef_name";
			engFieldName[3] = "optime";
			engFieldName[4] = "operator";
  		}else if(tabelName.equals("t_chworkitemstate")){
			engFieldName = new String[9];
			engFieldName[0] = "workitem_id";
			engFieldName[1] = "processdef_name";
			engFieldName[2] = "processins_name";
			engFieldName[3] = "activityins_name";
			engFieldName[4] = "oldstate";
			engFieldName[5] = "newstate";
			engFieldName[6] = "optime";
			engFieldName[7] = "operator";
			engFieldName[8] = "operate";
  		}else if(tabelName.equals("t_archiveworkitem")){
			engFieldName = new String[6];
			engFieldName[0] = "workitem_id";
			engFieldName[1] = "processdef_name";
			engFieldName[2] = "processins_name";
			engFieldName[3] = "activityins_name";
			engFieldName[4] = "optime";
			engFieldName[5] = "operator";
  		}else if(tabelName.equals("t_enginelog")){
			engFieldName = new String[4];
			engFieldName[0] = "enginid";
			engFieldName[1] = "optime";
			engFieldName[2] = "operator";
			engFieldName[3] = "operate";
  		}else if(tabelName.equals("t_containerrunstatus")){
			engFieldName = new String[6];
			// This table shares no column name with the others, and its time column is curtime.
			engFieldName[0] = "engines";
			engFieldName[1] = "runningprocess";
			engFieldName[2] = "suspendedprocessinss";
			engFieldName[3] = "runningactivitys";
			engFieldName[4] = "suspendactivitys";
			engFieldName[5] = "curtime";
  		}else if(tabelName.equals("t_def_log")){
			engFieldName = new String[4];
			engFieldName[0] = "process_file_name";
			// This table and t_login_out name the time column op_time rather than optime.
			engFieldName[1] = "op_time";
			engFieldName[2] = "operator";
			engFieldName[3] = "operate";
  		}else if(tabelName.equals("t_login_out")){
			engFieldName = new String[4];
			engFieldName[0] = "sub_system";
			engFieldName[1] = "op_time";
			engFieldName[2] = "operator";
			engFieldName[3] = "operate";
		}

		return (engFieldName);
	}
	/**
	 * Builds a new eight-element array on each call from keys I18N.38 to I18N.45 in order, so
	 * index k holds key 38+k. It uses neither a table name nor the instance fields.
	 */
	public String[] getStateChi(){
		String[] state = new String[8];
		state[0] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.38");
		state[1] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.39");
		state[2] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.40");
		state[3] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.41");
		state[4] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.42");
		state[5] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.43");
		state[6] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.44");
		state[7] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.logservices","I18N.45");
		return (state);
	}
	/**
	 * Uses a local variable, so unlike the array getters an unmatched name yields null rather than
	 * an earlier result. A null tabelName still throws NullPointerException.
	 */
	public String getFileName(String tabelName){
		String fileName = null;
		  if(tabelName.equals("t_chprocessinsstate")){
			  // Each of the eleven table names maps to its own page, e.g. t_enginelog to
			  // Engine_RunLog.jsp.
			  fileName = "Process_insStateLog.jsp";
			}else if(tabelName.equals("t_createprocessins")){			
				fileName = "Process_startLog.jsp";
			}else if(tabelName.equals("t_archiveprocessins")){
				fileName = "Process_insArchiveLog.jsp";			
			}else if(tabelName.equals("t_chactivityinsstate")){
				fileName = "Activity_insStateLog.jsp";
			}else if(tabelName.equals("t_archiveactivitysins")){
				fileName = "Activity_insArchiveLog.jsp";			
			}else if(tabelName.equals("t_chworkitemstate")){
				fileName = "Workitem_StateLog.jsp";	
			}else if(tabelName.equals("t_archiveworkitem")){
				fileName = "Workitem_ArchiveLog.jsp";
			}else if(tabelName.equals("t_enginelog")){
				fileName = "Engine_RunLog.jsp";	
			}else if(tabelName.equals("t_containerrunstatus")){
				fileName = "Engine_ContainerRunLog.jsp";
			}else if(tabelName.equals("t_def_log")){
				fileName = "Process_DefLog.jsp";
			}else if(tabelName.equals("t_login_out")){
				fileName = "Log_InOutLog.jsp";
			}
		
		return fileName;
	}
}
