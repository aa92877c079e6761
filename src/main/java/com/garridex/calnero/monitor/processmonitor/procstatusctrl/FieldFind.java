/*
 * Supplies column metadata for the monitor's tables. getChinaFieldName returns localized display
 * labels from the procstatusctrl I18N bundle, and getEngFieldName returns the matching data keys;
 * both pick their array by a table name such as process_InsData, activity_InsData, workItem_Data,
 * engine_Data or process_Def. For each of those five names the two arrays have the same length (9,
 * 9, 11, 8 and 7), so a label and a key at the same index describe one column. getStateChi
 * separately returns eight localized state labels. The two array fields are overwritten by each
 * matching call and returned as they are.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import I18N.I18NTools;

public class FieldFind {
	/**
	 * Holds the last label array built by getChinaFieldName; each matching branch allocates a new
	 * array, so an array a caller already holds is not changed by later calls.
	 */
	String[] chinaFieldName;
	String[] engFieldName;
	/**
	 * Matches tabelName with exact, case-sensitive equals, and a null name throws
	 * NullPointerException. A name that matches no branch, including process_InsStateCtrl, which
	 * getEngFieldName does handle, returns whatever array the previous call left in the field, or
	 * null on a fresh instance.
	 */
	public String[] getChinaFieldName(String tabelName){
		if(tabelName.equals("process_InsData")){
			chinaFieldName=new String[9];
			chinaFieldName[0]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.48");
			chinaFieldName[1]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.49");
			chinaFieldName[2]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.50");
			// This label reuses key I18N.51 with a literal ID suffix, as index 1 of the next two
			// tables does; I18N.58 and I18N.60 get the same suffix below.
			chinaFieldName[3]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.51")+ "ID";
			chinaFieldName[4]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.52");
			chinaFieldName[5]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.53");
			chinaFieldName[6]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.54");
			chinaFieldName[7]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.55");
			chinaFieldName[8]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.56");
		}else
			if(tabelName.equals("activity_InsData")){
				// Same length as process_InsData but in a different column order; indices 0, 2, 5,
				// 6 and 7 reuse label keys I18N.48, I18N.50, I18N.52, I18N.53 and I18N.55.
				chinaFieldName=new String[9];
				chinaFieldName[0]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.48");
				chinaFieldName[1]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.51")+"ID";
				chinaFieldName[2]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.50");
				chinaFieldName[3]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.57");
				chinaFieldName[4]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.58")+"ID";
				chinaFieldName[5]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.52");
				chinaFieldName[6]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.53");
				chinaFieldName[7]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.55");
				chinaFieldName[8]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.59");
				
			}else if(tabelName.equals("workItem_Data")){
				// Eleven columns; the first six follow the activity_InsData layout except index 4,
				// whose label key is I18N.60 instead of I18N.58.
				chinaFieldName=new String[11];
				chinaFieldName[0]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.48");
				chinaFieldName[1]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.51")+"ID";
				chinaFieldName[2]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.50");
				chinaFieldName[3]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.57");
				chinaFieldName[4]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.60")+"ID";
				chinaFieldName[5]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.52");
				chinaFieldName[6]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.61");
				chinaFieldName[7]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.62");
				chinaFieldName[8]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.63");
				chinaFieldName[9]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.55");
				chinaFieldName[10]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.64");
				
			}else if(tabelName.equals("engine_Data")){
				// Engine counters use their own label keys, I18N.65 to I18N.72, one per index, and
				// share none with the instance tables.
				chinaFieldName=new String[8];
				chinaFieldName[0]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.65");
				chinaFieldName[1]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.66");
				chinaFieldName[2]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.67");
				chinaFieldName[3]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.68");
				chinaFieldName[4]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.69");
				chinaFieldName[5]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.70");
				chinaFieldName[6]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.71");
				chinaFieldName[7]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.72");
			}else if(tabelName.equals("process_Def")){
				chinaFieldName=new String[7];
				chinaFieldName[0]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.48");
				
				chinaFieldName[1]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.73");
				chinaFieldName[2]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.74");
				
				// Prepends the literal text checkout to the localized label, pairing with the
				// checkout_flag key at the same index in getEngFieldName.
				chinaFieldName[3]="checkout"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.75");
				chinaFieldName[4]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.76");
				chinaFieldName[5]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.77");
				
				chinaFieldName[6]=I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.78");
				
			}
				
			
		
		return chinaFieldName;
	}
	
	/**
	 * Returns data keys instead of labels and uses the same exact matching as getChinaFieldName.
	 * It also accepts process_InsStateCtrl, and an unmatched name returns the previous array held
	 * in engFieldName, or null on a fresh instance.
	 */
	public String[] getEngFieldName(String tabelName){
		if(tabelName.equals("process_InsData")){
			engFieldName=new String[9];
			engFieldName[0]="processInsId";
			
			engFieldName[1]="processDefName";
			
			engFieldName[2]="processInsName";
			
			engFieldName[3]="processInsId ";
			
			engFieldName[4]="startTime";
			
			engFieldName[5]="endTime";
			
			engFieldName[6]="starter";
			
			engFieldName[7]="state";
			
			engFieldName[8]="description";
			
		}else
			if(tabelName.equals("activity_InsData")){
				engFieldName=new String[9];
				// Indices 0 and 4 both hold activityInsId, so those two columns read the same key;
				// workItem_Data does the same with workItemId.
				engFieldName[0]="activityInsId";
				
				engFieldName[1]="processInsId";
				
				engFieldName[2]="processInsName";
				
				engFieldName[3]="activityInsName";
				
				engFieldName[4]="activityInsId";
				
				engFieldName[5]="startTime";
				
				engFieldName[6]="endTime";
				
				engFieldName[7]="participant";
				
				engFieldName[8]="state";
				
				
			}else if(tabelName.equals("workItem_Data")){
				engFieldName=new String[11];
				engFieldName[0]="workItemId";
				
				engFieldName[1]="processInsId";
				
				engFieldName[2]="processInsName";
				
				engFieldName[3]="activityInsName";
				
				engFieldName[4]="workItemId";
				
				engFieldName[5]="startTime";
				
				engFieldName[6]="createdTime";
				
				engFieldName[7]="limit";
				
				engFieldName[8]="type";
				
				engFieldName[9]="state";
				
				engFieldName[10]="operator";
				
				
			}else if(tabelName.equals("engine_Data")){
				engFieldName=new String[8];
				// Indices 0 and 1 both hold runProNum, so the first two engine columns read one
				// key even though their label keys differ.
				engFieldName[0]="runProNum";
				
				engFieldName[1]="runProNum";
				
				engFieldName[2]="suspendProNum";
				
				engFieldName[3]="runActivityNum";
				
				engFieldName[4]="suspendActivityNum";
				
				engFieldName[5]="runWorkitemNum";
				
				engFieldName[6]="suspendWorkitemNum";
				
				engFieldName[7]="undoWorkitemNum";
			}else if(tabelName.equals("process_InsStateCtrl")){
				// A seven-column subset of the process_InsData keys, with state moved up to index
				// 3 and description dropped; getChinaFieldName has no label set for this name.
				engFieldName=new String[7];
				engFieldName[0]="processInsId";
				
				engFieldName[1]="processDefName";
				
				engFieldName[2]="processInsName";
				
				engFieldName[3]="state";
				
				engFieldName[4]="startTime";
				
				engFieldName[5]="endTime";
				
				engFieldName[6]="starter";
				
			}else if(tabelName.equals("process_Def")){
				engFieldName=new String[7];
				// Keys here are snake_case, unlike the camelCase keys of the other tables; indices
				// 0 and 1 both read process_file_name.
				engFieldName[0]="process_file_name";
				
				engFieldName[1]="process_file_name";
				
				engFieldName[2]="formal_flag";
				
				engFieldName[3]="checkout_flag";
				
				engFieldName[4]="process_mod_flag";
				
				engFieldName[5]="process_path";
				
				engFieldName[6]="file_desc";
				
			}
				
			
		
		return engFieldName;
	}
	/**
	 * Builds a new eight-element label array on every call from fixed bundle keys; it keeps no
	 * state and takes no table name.
	 */
	public String[] getStateChi(){
		String[] state = new String[8];
		state[0] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.79");
		state[1] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.80");
		state[2] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.20");
		state[3] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.81");
		state[4] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.82");
		state[5] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.22");
		state[6] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.83");
		state[7] = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.84");
		
		return state;
	}
	
}
