/*
 * Builds a map from table names to fixed string codes, choosing the tables from four flags read
 * through LBConfiguration when the object is built. The constructor loads either a four-table
 * work-item set, when that flag is "true", or the six-table default set plus whichever of the
 * instance, definition and history groups have their flags set to "true". The groups share no
 * table names, so the order in which they are added does not change the final map. getInstance
 * creates one shared object on its first call, and later callers all read and change that same
 * map.
 */
package com.garridex.calnero.lbcluster.model;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.lbcluster.config.LBConfiguration;

import java.util.HashMap;
import java.util.Map;

public class FilterSqlTable {

	/**
	 * Shared object returned by getInstance; it stays null until the first call succeeds.
	 */
	private static FilterSqlTable fst = null;

	/**
	 * Raw map from table name to code string; a put with an existing key overwrites that entry, so
	 * each table appears once.
	 */
	private Map tablemap = null;
	public FilterSqlTable() throws ReadConfigException {

		tablemap = new HashMap();

		String SynchronizeDefDataTable = LBConfiguration.getInstance()
				.getSynchronizeDefDataTable();
		String SynchronizeInsDataTable = LBConfiguration.getInstance()
				.getSynchronizeInsDataTable();
		String SynchronizeHisDataTable = LBConfiguration.getInstance()
				.getSynchronizeHisDataTable();
		String OnlySynchronizeWorkItemDataTable = LBConfiguration
				.getInstance().getOnlysynchronizeWorkItemDataTable();

		// Each flag must be non-null, or trim throws NullPointerException; after trimming, only an
		// exact lowercase "true" matches, so "TRUE" or "yes" count as off.
		if (OnlySynchronizeWorkItemDataTable.trim().equals("true")) {
			tablemap.put("t_workitem", "139");
			tablemap.put("t_workitem_his", "140");
			tablemap.put("t_form_ins", "45");
			tablemap.put("t_form_app_args", "44");
		} else {
			// In this branch the default set is always loaded; each optional group is then added
			// on its own flag, for example instance and history set to "true" give 6 + 10 + 17 =
			// 33 entries.
			adddefalut();
			if (SynchronizeInsDataTable.trim().equals("true")) {
				addins();
			}
			if (SynchronizeDefDataTable.trim().equals("true")) {
				adddef();
			}
			if (SynchronizeHisDataTable.trim().equals("true")) {
				addhis();
			}
		}

	}

	/**
	 * Public, so callers can add this set again after construction; repeated puts only rewrite the
	 * same entries.
	 */
	public void adddefalut() {
		tablemap.put("t_workitem", "139");
		tablemap.put("t_complex_data_id", "26");
		tablemap.put("t_workitem_his", "140");
		tablemap.put("t_form_ins", "45");
		tablemap.put("t_form_app_args", "44");
		tablemap.put("t_relevant_data", "103");

	}

	public void addins() {
		tablemap.put("t_activity_ins", "5");
		tablemap.put("t_application_ins", "10");
		tablemap.put("t_attachment_ins", "17");
		tablemap.put("t_createprocessins", "29");
		tablemap.put("t_dynvirtualgroup_ins", "37");
		tablemap.put("t_note_activity", "76");
		tablemap.put("t_process_ins", "98");
		tablemap.put("t_tokenbox_ins", "119");
		tablemap.put("t_transition_ins", "123");
		tablemap.put("t_virtualgroup_ins", "137");

	}

	public void addhis() {

		tablemap.put("t_activity_def_his", "3");
		tablemap.put("t_activity_ins_his", "6");
		tablemap.put("t_complex_data_id_his", "27");
		tablemap.put("t_current_id_his", "31");
		tablemap.put("t_model_global_data_his", "66");
		tablemap.put("t_model_global_data_type_his", "68");
		tablemap.put("t_model_his", "69");
		tablemap.put("t_next_activity_his", "75");
		tablemap.put("t_note_activity_his", "77");
		tablemap.put("t_process_def_his", "92");
		tablemap.put("t_process_formal_param_his", "97");
		tablemap.put("t_process_ins_his", "99");
		tablemap.put("t_relevant_data_his", "104");
		tablemap.put("t_token_his", "118");
		tablemap.put("t_tokenbox_ins_his", "120");
		tablemap.put("t_transition_def_his", "122");
		tablemap.put("t_transition_ins_his", "124");

	}

	public void adddef() {

		tablemap.put("t_action_def", "1");
		tablemap.put("t_activity_def", "2");
		tablemap.put("t_dynvirtualgroup_def", "36");
		tablemap.put("t_dynvirtualgroup_pre_def", "38");
		tablemap.put("t_event_def", "41");
		tablemap.put("t_process_def", "91");
		tablemap.put("t_transition_def", "121");
		tablemap.put("t_monitortemplate", "71");
		tablemap.put("t_activity_relevant", "7");
		tablemap.put("t_app_formal_args", "8");
		tablemap.put("t_model", "64");
		tablemap.put("t_model_global_data", "65");
		tablemap.put("t_model_global_data_type", "67");
		tablemap.put("t_process_formal_param", "96");

	}

	/**
	 * Returns the live map rather than a copy, so changes made through it are seen by every user
	 * of the shared object.
	 */
	public Map getTablemap() {
		return tablemap;
	}

	/**
	 * Replaces the whole map; when called on the shared object, this affects every later
	 * getTablemap caller.
	 */
	public void setTablemap(Map tablemap) {
		this.tablemap = tablemap;
	}

	/**
	 * If the constructor throws ReadConfigException, fst stays null and the next call tries the
	 * configuration again.
	 */
	public static FilterSqlTable getInstance() throws ReadConfigException {
		if (fst == null) {
			fst = new FilterSqlTable();
		}
		return fst;
	}

}
