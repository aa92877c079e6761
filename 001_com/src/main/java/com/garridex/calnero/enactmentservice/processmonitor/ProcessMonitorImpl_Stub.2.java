package com.garridex.calnero.enactmentservice.processmonitor;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.server.RemoteStub;

/*
 * RMI stub for the remote ProcessMonitor. Each remote operation has a reflective Method handle,
 * resolved once against the ProcessMonitor interface in the static initializer.
 */
public final class ProcessMonitorImpl_Stub extends RemoteStub implements ProcessMonitor, Remote {

	private static Method $method_addAutoCommissionRules_0;

	private static Method $method_addDynVirtualGuoup_1;

	private static Method $method_archiveAllHProcess_2;

	private static Method $method_archiveAllProcess_3;

	private static Method $method_archiveProcess_4;

	private static Method $method_cancelAutoCommissionRules_5;

	private static Method $method_chooseNextActivity_6;

	private static Method $method_chooseNextActivity_7;

	private static Method $method_clearlog_8;

	private static Method $method_completeActivity_9;

	private static Method $method_completeInstantiate_10;

	private static Method $method_completeVirtualGroup_11;

	private static Method $method_completeWorkItem_12;

	private static Method $method_completeWorkItem_13;

	private static Method $method_completeWorkItem_14;

	private static Method $method_completeWorkItem_15;

	private static Method $method_copyWorkitem_16;

	private static Method $method_createProcess_17;

	private static Method $method_createProcess_18;

	private static Method $method_createProcess4Invoke_19;

	private static Method $method_createProcessDef_20;

	private static Method $method_createSimulationProcess_21;

	private static Method $method_delAutoStartProcessTime_22;

	private static Method $method_deleteApp_23;

	private static Method $method_deleteAppParameters_24;

	private static Method $method_deleteCertificate_25;

	private static Method $method_deleteForm_26;

	private static Method $method_deleteWorkItem_27;

	private static Method $method_dimissionUser_28;

	private static Method $method_dplanProcessCreate_29;

	private static Method $method_dynamicMonitor_30;

	private static Method $method_dynamicMonitorByInline_31;

	private static Method $method_dynamicMonitorCnc_32;

	private static Method $method_dynamicMonitorCncByInline_33;

	private static Method $method_dynamicMonitorNew_34;

	private static Method $method_dynamicMonitorNoTokenBox_35;

	private static Method $method_dynamicMonitorNoTokenBoxByInline_36;

	private static Method $method_exportCertificate_37;

	private static Method $method_getActivityDefList_38;

	private static Method $method_getActivityDefList_39;

	private static Method $method_getActivityInsList_40;

	private static Method $method_getActivityList_41;

	private static Method $method_getActivityObject_42;

	private static Method $method_getActivityPrevious_43;

	private static Method $method_getAppParametersDataList_44;

	private static Method $method_getApplicationData_45;

	private static Method $method_getApplicationDataList_46;

	private static Method $method_getAutoStartProcessTime_47;

	private static Method $method_getEngineObject_48;

	private static Method $method_getFormData_49;

	private static Method $method_getFormDataList_50;

	private static Method $method_getHWorkItemList_51;

	private static Method $method_getJoinTransitionList_52;

	private static Method $method_getMessage_53;

	private static Method $method_getMultiIPAndID_54;

	private static Method $method_getNextActivityIdAndName_55;

	private static Method $method_getNextActivityList_56;

	private static Method $method_getNextActivityParticipantId_57;

	private static Method $method_getNoteActivityList_58;

	private static Method $method_getOvertimeList_59;

	private static Method $method_getPdsOnserver_60;

	private static Method $method_getProcessDef_61;

	private static Method $method_getProcessDefObject_62;

	private static Method $method_getProcessInsList_63;

	private static Method $method_getProcessInsObject_64;

	private static Method $method_getProcessInsObjectByName_65;

	private static Method $method_getProcessOvertimeList_66;

	private static Method $method_getReleVantData_67;

	private static Method $method_getRelevantData_68;

	private static Method $method_getRelevantDataValue_69;

	private static Method $method_getRelevantDataValue_70;

	private static Method $method_getSenderTable_71;

	private static Method $method_getSql_72;

	private static Method $method_getSubProcessActivityArgs_73;

	private static Method $method_getTokenBoxInsList_74;

	private static Method $method_getTransitionDefList_75;

	private static Method $method_getTransitionDefList_76;

	private static Method $method_getTransitionInsList_77;

	private static Method $method_getTrustedCertificates_78;

	private static Method $method_getVirtualGroupInsList_79;

	private static Method $method_getWorkItemList_80;

	private static Method $method_getsplitTransitionList_81;

	private static Method $method_hasProcessIns_82;

	private static Method $method_ignoreWorkItem_83;

	private static Method $method_isProcessInsEnd_84;

	private static Method $method_modifyApp_85;

	private static Method $method_modifyAppParameters_86;

	private static Method $method_modifyAutoCommissionRules_87;

	private static Method $method_modifyForm_88;

	private static Method $method_parsePerformer_89;

	private static Method $method_parsePerformer_90;

	private static Method $method_pickWorkItem_91;

	private static Method $method_prepareGetPdsOnServer_92;

	private static Method $method_previousActivity_93;

	private static Method $method_previousActivity_94;

	private static Method $method_reassignWorkItem_95;

	private static Method $method_reassignWorkItem_96;

	private static Method $method_redoWorkItem_97;

	private static Method $method_registerApp_98;

	private static Method $method_registerAppParameters_99;

	static {
		try {
			java.lang.Class monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			Class[] paramTypes = new Class[]{Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_addAutoCommissionRules_0 = monitorClass.getMethod("addAutoCommissionRules", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					Boolean.TYPE };
			$method_addDynVirtualGuoup_1 = monitorClass.getMethod("addDynVirtualGuoup", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[0];
			$method_archiveAllHProcess_2 = monitorClass.getMethod("archiveAllHProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_archiveAllProcess_3 = monitorClass.getMethod("archiveAllProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_archiveProcess_4 = monitorClass.getMethod("archiveProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_cancelAutoCommissionRules_5 = monitorClass.getMethod("cancelAutoCommissionRules", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					array$$I == null ? (array$$I = class$("[[I")) : array$$I };
			$method_chooseNextActivity_6 = monitorClass.getMethod("chooseNextActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					array$$Ljava$lang$String == null ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;"))
							: array$$Ljava$lang$String };
			$method_chooseNextActivity_7 = monitorClass.getMethod("chooseNextActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[0];
			$method_clearlog_8 = monitorClass.getMethod("clearlog", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_completeActivity_9 = monitorClass.getMethod("completeActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					array$$Ljava$lang$Object == null ? (array$$Ljava$lang$Object = class$("[[Ljava.lang.Object;"))
							: array$$Ljava$lang$Object };
			$method_completeInstantiate_10 = monitorClass.getMethod("completeInstantiate", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_completeVirtualGroup_11 = monitorClass.getMethod("completeVirtualGroup", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_completeWorkItem_12 = monitorClass.getMethod("completeWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					array$$Ljava$lang$Object == null ? (array$$Ljava$lang$Object = class$("[[Ljava.lang.Object;"))
							: array$$Ljava$lang$Object };
			$method_completeWorkItem_13 = monitorClass.getMethod("completeWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					array$$Ljava$lang$Object == null ? (array$$Ljava$lang$Object = class$("[[Ljava.lang.Object;"))
							: array$$Ljava$lang$Object,
					Integer.TYPE };
			$method_completeWorkItem_14 = monitorClass.getMethod("completeWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$util$Vector == null ? (class$java$util$Vector = class$("java.util.Vector"))
					: class$java$util$Vector };
			$method_completeWorkItem_15 = monitorClass.getMethod("completeWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, array$I == null ? (array$I = class$("[I")) : array$I, Integer.TYPE };
			$method_copyWorkitem_16 = monitorClass.getMethod("copyWorkitem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_createProcess_17 = monitorClass.getMethod("createProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$util$Vector == null ? (class$java$util$Vector = class$("java.util.Vector"))
					: class$java$util$Vector };
			$method_createProcess_18 = monitorClass.getMethod("createProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_createProcess4Invoke_19 = monitorClass.getMethod("createProcess4Invoke", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String, Integer.TYPE };
			$method_createProcessDef_20 = monitorClass.getMethod("createProcessDef", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String, Integer.TYPE };
			$method_createSimulationProcess_21 = monitorClass.getMethod("createSimulationProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String };
			$method_delAutoStartProcessTime_22 = monitorClass.getMethod("delAutoStartProcessTime", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String };
			$method_deleteApp_23 = monitorClass.getMethod("deleteApp", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_deleteAppParameters_24 = monitorClass.getMethod("deleteAppParameters", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] {
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_deleteCertificate_25 = monitorClass.getMethod("deleteCertificate", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String };
			$method_deleteForm_26 = monitorClass.getMethod("deleteForm", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_deleteWorkItem_27 = monitorClass.getMethod("deleteWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_dimissionUser_28 = monitorClass.getMethod("dimissionUser", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_dplanProcessCreate_29 = monitorClass.getMethod("dplanProcessCreate", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_dynamicMonitor_30 = monitorClass.getMethod("dynamicMonitor", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					Integer.TYPE };
			$method_dynamicMonitorByInline_31 = monitorClass.getMethod("dynamicMonitorByInline", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_dynamicMonitorCnc_32 = monitorClass.getMethod("dynamicMonitorCnc", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					Integer.TYPE };
			$method_dynamicMonitorCncByInline_33 = monitorClass.getMethod("dynamicMonitorCncByInline", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_dynamicMonitorNew_34 = monitorClass.getMethod("dynamicMonitorNew", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_dynamicMonitorNoTokenBox_35 = monitorClass.getMethod("dynamicMonitorNoTokenBox", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					Integer.TYPE };
			$method_dynamicMonitorNoTokenBoxByInline_36 = monitorClass.getMethod("dynamicMonitorNoTokenBoxByInline", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String };
			$method_exportCertificate_37 = monitorClass.getMethod("exportCertificate", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_getActivityDefList_38 = monitorClass.getMethod("getActivityDefList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getActivityDefList_39 = monitorClass.getMethod("getActivityDefList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getActivityInsList_40 = monitorClass.getMethod("getActivityInsList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_getActivityList_41 = monitorClass.getMethod("getActivityList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getActivityObject_42 = monitorClass.getMethod("getActivityObject", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getActivityPrevious_43 = monitorClass.getMethod("getActivityPrevious", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] {
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getAppParametersDataList_44 = monitorClass.getMethod("getAppParametersDataList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] {
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getApplicationData_45 = monitorClass.getMethod("getApplicationData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] {
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getApplicationDataList_46 = monitorClass.getMethod("getApplicationDataList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getAutoStartProcessTime_47 = monitorClass.getMethod("getAutoStartProcessTime", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[0];
			$method_getEngineObject_48 = monitorClass.getMethod("getEngineObject", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] {
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getFormData_49 = monitorClass.getMethod("getFormData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] {
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getFormDataList_50 = monitorClass.getMethod("getFormDataList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getHWorkItemList_51 = monitorClass.getMethod("getHWorkItemList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE };
			$method_getJoinTransitionList_52 = monitorClass.getMethod("getJoinTransitionList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					Boolean.TYPE };
			$method_getMessage_53 = monitorClass.getMethod("getMessage", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getMultiIPAndID_54 = monitorClass.getMethod("getMultiIPAndID", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getNextActivityIdAndName_55 = monitorClass.getMethod("getNextActivityIdAndName", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getNextActivityList_56 = monitorClass.getMethod("getNextActivityList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getNextActivityParticipantId_57 = monitorClass.getMethod(
					"getNextActivityParticipantId", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_getNoteActivityList_58 = monitorClass.getMethod("getNoteActivityList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getOvertimeList_59 = monitorClass.getMethod("getOvertimeList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] {
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getPdsOnserver_60 = monitorClass.getMethod("getPdsOnserver", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getProcessDef_61 = monitorClass.getMethod("getProcessDef", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_getProcessDefObject_62 = monitorClass.getMethod("getProcessDefObject", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getProcessInsList_63 = monitorClass.getMethod("getProcessInsList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_getProcessInsObject_64 = monitorClass.getMethod("getProcessInsObject", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getProcessInsObjectByName_65 = monitorClass.getMethod("getProcessInsObjectByName", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getProcessOvertimeList_66 = monitorClass.getMethod("getProcessOvertimeList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { array$$Ljava$lang$Object == null ? (array$$Ljava$lang$Object = class$("[[Ljava.lang.Object;"))
					: array$$Ljava$lang$Object };
			$method_getReleVantData_67 = monitorClass.getMethod("getReleVantData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_getRelevantData_68 = monitorClass.getMethod("getRelevantData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getRelevantDataValue_69 = monitorClass.getMethod("getRelevantDataValue", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getRelevantDataValue_70 = monitorClass.getMethod("getRelevantDataValue", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[0];
			$method_getSenderTable_71 = monitorClass.getMethod("getSenderTable", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String };
			$method_getSql_72 = monitorClass.getMethod("getSql", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getSubProcessActivityArgs_73 = monitorClass.getMethod("getSubProcessActivityArgs", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_getTokenBoxInsList_74 = monitorClass.getMethod("getTokenBoxInsList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_getTransitionDefList_75 = monitorClass.getMethod("getTransitionDefList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getTransitionDefList_76 = monitorClass.getMethod("getTransitionDefList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_getTransitionInsList_77 = monitorClass.getMethod("getTransitionInsList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[0];
			$method_getTrustedCertificates_78 = monitorClass.getMethod("getTrustedCertificates", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getVirtualGroupInsList_79 = monitorClass.getMethod("getVirtualGroupInsList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getWorkItemList_80 = monitorClass.getMethod("getWorkItemList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE };
			$method_getsplitTransitionList_81 = monitorClass.getMethod("getsplitTransitionList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_hasProcessIns_82 = monitorClass.getMethod("hasProcessIns", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_ignoreWorkItem_83 = monitorClass.getMethod("ignoreWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_isProcessInsEnd_84 = monitorClass.getMethod("isProcessInsEnd", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
					: array$Ljava$lang$String };
			$method_modifyApp_85 = monitorClass.getMethod("modifyApp", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
					: array$Ljava$lang$String };
			$method_modifyAppParameters_86 = monitorClass.getMethod("modifyAppParameters", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_modifyAutoCommissionRules_87 = monitorClass.getMethod("modifyAutoCommissionRules", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
					: array$Ljava$lang$String };
			$method_modifyForm_88 = monitorClass.getMethod("modifyForm", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_parsePerformer_89 = monitorClass.getMethod("parsePerformer", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					Integer.TYPE };
			$method_parsePerformer_90 = monitorClass.getMethod("parsePerformer", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_pickWorkItem_91 = monitorClass.getMethod("pickWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String };
			$method_prepareGetPdsOnServer_92 = monitorClass.getMethod("prepareGetPdsOnServer", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_previousActivity_93 = monitorClass.getMethod("previousActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE };
			$method_previousActivity_94 = monitorClass.getMethod("previousActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_reassignWorkItem_95 = monitorClass.getMethod("reassignWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { array$I == null ? (array$I = class$("[I")) : array$I,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_reassignWorkItem_96 = monitorClass.getMethod("reassignWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_redoWorkItem_97 = monitorClass.getMethod("redoWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
					: array$Ljava$lang$String };
			$method_registerApp_98 = monitorClass.getMethod("registerApp", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
					: array$Ljava$lang$String };
			$method_registerAppParameters_99 = monitorClass.getMethod("registerAppParameters", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
					: array$Ljava$lang$String };
			$method_registerForm_100 = monitorClass.getMethod("registerForm", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$com$garridex$calnero$distribute$partner$RemoteServer == null ? (class$com$garridex$calnero$distribute$partner$RemoteServer = class$(
					"com.garridex.calnero.distribute.partner.RemoteServer"))
					: class$com$garridex$calnero$distribute$partner$RemoteServer,
					array$B == null ? (array$B = class$("[B")) : array$B };
			$method_reisterServer_101 = monitorClass.getMethod("reisterServer", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[0];
			$method_restart_102 = monitorClass.getMethod("restart", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_resumeActivity_103 = monitorClass.getMethod("resumeActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_resumeProcess_104 = monitorClass.getMethod("resumeProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_resumeWorkItem_105 = monitorClass.getMethod("resumeWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_retakeActivity_106 = monitorClass.getMethod("retakeActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_sendMessageToIQ_107 = monitorClass.getMethod("sendMessageToIQ", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_sendMsnMessage_108 = monitorClass.getMethod("sendMsnMessage", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					Integer.TYPE,
					Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_setAutoStartProcessTime_109 = monitorClass.getMethod("setAutoStartProcessTime", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE };
			$method_setConditionTransition_110 = monitorClass.getMethod("setConditionTransition", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE };
			$method_setNoConditionTransition_111 = monitorClass.getMethod("setNoConditionTransition", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_setProcessDescription_112 = monitorClass.getMethod("setProcessDescription", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_setProcessName_113 = monitorClass.getMethod("setProcessName", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { array$$Ljava$lang$Object == null ? (array$$Ljava$lang$Object = class$("[[Ljava.lang.Object;"))
					: array$$Ljava$lang$Object };
			$method_setReleVantData_114 = monitorClass.getMethod("setReleVantData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_setRelevantData_115 = monitorClass.getMethod("setRelevantData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_setRelevantData_116 = monitorClass.getMethod("setRelevantData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					array$$Ljava$lang$Object == null ? (array$$Ljava$lang$Object = class$("[[Ljava.lang.Object;"))
							: array$$Ljava$lang$Object };
			$method_setRelevantData_117 = monitorClass.getMethod("setRelevantData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_signForWorkitem_118 = monitorClass.getMethod("signForWorkitem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_startActivity_119 = monitorClass.getMethod("startActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					array$$Ljava$lang$Object == null ? (array$$Ljava$lang$Object = class$("[[Ljava.lang.Object;"))
							: array$$Ljava$lang$Object };
			$method_startActivity_120 = monitorClass.getMethod("startActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$util$Vector == null ? (class$java$util$Vector = class$("java.util.Vector"))
					: class$java$util$Vector };
			$method_startActivity_121 = monitorClass.getMethod("startActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE };
			$method_startAutoWorkItem_122 = monitorClass.getMethod("startAutoWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_startProcess_123 = monitorClass.getMethod("startProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$util$Vector == null ? (class$java$util$Vector = class$("java.util.Vector"))
					: class$java$util$Vector };
			$method_startProcess_124 = monitorClass.getMethod("startProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_startProcess4Invoke_125 = monitorClass.getMethod("startProcess4Invoke", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_startWorkItem_126 = monitorClass.getMethod("startWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_suspendActivity_127 = monitorClass.getMethod("suspendActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_suspendProcess_128 = monitorClass.getMethod("suspendProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_suspendWorkItem_129 = monitorClass.getMethod("suspendWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_terminateActivity_130 = monitorClass.getMethod("terminateActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_terminateProcess_131 = monitorClass.getMethod("terminateProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_terminateWorkItem_132 = monitorClass.getMethod("terminateWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$util$Vector == null ? (class$java$util$Vector = class$("java.util.Vector"))
					: class$java$util$Vector };
			$method_terminateWorkItem_133 = monitorClass.getMethod("terminateWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					Integer.TYPE };
			$method_translateId_134 = monitorClass.getMethod("translateId", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_unPickWorkItem_135 = monitorClass.getMethod("unPickWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Long.TYPE, Integer.TYPE };
			$method_unTranslateId_136 = monitorClass.getMethod("unTranslateId", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_upLoadAttachMent_137 = monitorClass.getMethod("upLoadAttachMent", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					Integer.TYPE,
					Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_updateAutoStartProcessTime_138 = monitorClass.getMethod("updateAutoStartProcessTime", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					array$B == null ? (array$B = class$("[B")) : array$B };
			$method_updateCertificate_139 = monitorClass.getMethod("updateCertificate", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_writeLog_140 = monitorClass.getMethod("writeLog", paramTypes);
		} catch (NoSuchMethodException e) {
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

}
