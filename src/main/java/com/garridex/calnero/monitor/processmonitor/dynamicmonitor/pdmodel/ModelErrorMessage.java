/*
 * Maps model-check codes 1000 to 1024 onto localized message texts, and wraps one reported problem
 * together with its model, process, optional inline block and the elements involved. The message
 * table is filled once, when the class loads, from I18NTools lookups, some of them joined with
 * fixed words. A code becomes a table index by subtracting OFFSET. Both the constructor and the
 * static getErrorText use that lookup, so the code constants and the table order must stay
 * aligned. toString puts the single element of a one-element path in front of the stored text.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel;

import I18N.I18NTools;

/**
 * Class ModelError
 */
public class ModelErrorMessage {
	/**
	 * Lowest code; subtracting it turns a code into a table index, so code 1000 reads entry 0.
	 */
	private static final int OFFSET = 1000;

	/**
	 * Entries must stay in the order of the constants below: the table has 25 entries for codes
	 * 1000 through 1024, and inserting or dropping one shifts every later code onto the wrong
	 * text. Some entries join two or three lookups around fixed words; for example, the entry for
	 * 1008 is the I18N.15 text, then "TAND", then the I18N.16 text.
	 */
	static String[] resTable = {
			// #[1000]
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.7"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.8"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.9"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.10"),
			"goto"
					+ I18NTools
							.getString(
									"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
									"I18N.11"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.12"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.13"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.14"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.15")
					+ "TAND"
					+ I18NTools
							.getString(
									"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
									"I18N.16"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.17"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.18"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.19"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.20")
					+ "split"
					+ I18NTools
							.getString(
									"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
									"I18N.21")
					+ "join"
					+ I18NTools
							.getString(
									"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
									"I18N.22"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.23"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.24"), // #[1014]
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.11"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.25"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.26"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.27"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.28"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.29")
					+ ","
					+ I18NTools
							.getString(
									"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
									"I18N.30"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.31"),
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.32")
					+ "0", "",
			I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
							"I18N.33")
					+ ":" };

	/**
	 * Code constants run without gaps from 1000 to 1024, one per table entry, so a new code needs
	 * a new entry at the matching position.
	 */
	public static final int ERROR_MISS_SPLITORJOIN = 1000;

	public static final int WARNING_POSSIBLE_DEADLOOP = 1001;

	public static final int ERROR_POSSIBLE_UNREACH = 1002;

	public static final int INFO_MAINPATH = 1003;

	public static final int INFO_GOTOLOOP = 1004;

	public static final int ERROR_NULL_INLINEBLOCK = 1005;

	public static final int ERROR_MISS_STARTACTIVITY_INLINEBLOCK = 1006;

	public static final int ERROR_MISS_ENDACTIVITY_INLINEBLOCK = 1007;

	public static final int ERROR_TANDJOIN = 1008;

	public static final int ERROR_TRANSITION_STOA = 1009;

	public static final int ERROR_TRANSITION_ATOX = 1010;

	public static final int ERROR_LOOP_ACTIVITY_SYNC = 1011;

	public static final int ERROR_INFLUENCEVALUE = 1012;

	public static final int ERROR_MISS_START = 1013;

	public static final int ERROR_MISS_END = 1014;

	public static final int INFO_LOOP = 1015;

	public static final int INFO_SYNCAREA = 1016;

	public static final int ERROR_START_EXISTED = 1017;

	public static final int ERROR_TRANSITION_EXISTED = 1018;

	public static final int ERROR_CANT_ADDSTARTOREND = 1019;

	public static final int ERROR_ACTIVITYTOXINPAI = 1020;

	public static final int ERROR_STARTJOIN_ENDSPLIT = 1021;

	public static final int ERROR_SERACH_STRING = 1022;

	public static final int INFO_SERACH = 1023;

	public static final int INFO_PRO = 1024;

	GMModel model = null;

	WorkflowProcessModel processModel = null;

	ActivityModel inlineBlock = null;

	/**
	 * Elements the problem concerns; toString only shows them when the array holds exactly one
	 * element.
	 */
	ElementModel[] errorPath = new ElementModel[] {};

	int errorCode = 0;

	/**
	 * Final text, fixed at construction from the table entry plus any extra text.
	 */
	String errorMessage = "";

	/**
	 * Short form with no inline block and no extra text.
	 */
	public ModelErrorMessage(GMModel gmm, WorkflowProcessModel wfpm,
			ElementModel[] path, int errCode) {
		this(gmm, wfpm, null, path, errCode, null);
	}

	public ModelErrorMessage(GMModel gmm, WorkflowProcessModel wfpm,
			ActivityModel inline, ElementModel[] path, int errCode,
			String strMsg) {
		model = gmm;
		processModel = wfpm;
		inlineBlock = inline;
		errorPath = path;
		errorCode = errCode;
		// A null extra text adds nothing; for example, code 1022 with "abc" stores the 1022 entry
		// followed by "abc".
		errorMessage = getMessageByErrorCode(errCode) + (strMsg == null ? "" : strMsg);
	}

	/**
	 * Codes below 1000 or above 1024 give an index outside the table and throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getMessageByErrorCode(int errCode) {
		return resTable[errCode - OFFSET];
	}

	public ElementModel[] getErrorComponents() {
		// Returns the stored array itself, which is null when the caller passed null.
		return errorPath;
	}

	public GMModel getErrorModel() {
		return model;
	}

	public WorkflowProcessModel getErrorWorkflowProcessModel() {
		return processModel;
	}

	public ActivityModel getInlineBlockModel() {
		return inlineBlock;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * With a one-element path the result is "(" + that element's toString + ")" followed by the
	 * message; empty, longer or null paths show only the message.
	 */
	public String toString() {
		String str = new String();
		if (errorPath != null) {
			if (errorPath.length == 1) {
				str += "(" + errorPath[0] + ")";
			}
		}
		str += errorMessage;
		return str;
	}

	/**
	 * Same lookup as getMessageByErrorCode but needs no instance, for callers that only hold a
	 * code.
	 */
	public static String getErrorText(int code) {
		return resTable[code - OFFSET];
	}
}
