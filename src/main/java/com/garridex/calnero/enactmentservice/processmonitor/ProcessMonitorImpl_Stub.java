/*
 * Forwards every ProcessMonitor call over RMI. Each method boxes its primitive arguments into an
 * Object array in declaration order and hands that array to the inherited RemoteRef, together with
 * a cached reflective Method and a fixed long hash, then casts or unboxes the reply. The static
 * initializer runs once when the class is initialized and resolves all Method handles by name and
 * exact parameter types, so a signature the interface does not have stops initialization instead
 * of surfacing on a later call. The class-literal fields are a lazy cache filled through class$.
 * Most methods rethrow runtime, remote and OperateException failures unchanged and wrap any other
 * checked exception in UnexpectedException.
 */
package com.garridex.calnero.enactmentservice.processmonitor;

import java.rmi.Remote;
import java.rmi.server.RemoteStub;
import java.lang.reflect.Method;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.util.Vector;
import com.garridex.calnero.distribute.processDef.ProcessDefRep;
import java.rmi.UnexpectedException;
import java.util.ArrayList;
import java.util.List;
import com.garridex.calnero.enactmentservice.util.PropertyException;

/**
 * RMI stub class for the process monitor remote interface. Holds the cached
 * reflective method handles used to dispatch remote calls.
 */
public final class ProcessMonitorImpl_Stub extends RemoteStub implements ProcessMonitor, Remote {

    /**
     * Stubs move between JVMs through Java serialization, so the stub class on both ends must
     * carry this same value. If the two values differ, reading the stub fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2;

    /**
     * Each of these fields holds one Method handle. All of them are assigned in the static
     * initializer below and nothing in this class reassigns them later. Every stub method passes
     * its own handle to RemoteRef.invoke so the reference knows which interface method the call
     * stands for. The trailing number is a running index that keeps overloads with the same name
     * apart.
     */
    private static java.lang.reflect.Method $method_addAutoCommissionRules_0;
    private static java.lang.reflect.Method $method_addDynVirtualGuoup_1;
    private static java.lang.reflect.Method $method_archiveAllHProcess_2;
    private static java.lang.reflect.Method $method_archiveAllProcess_3;
    private static java.lang.reflect.Method $method_archiveProcess_4;
    private static java.lang.reflect.Method $method_cancelAutoCommissionRules_5;
    /**
     * This handle and _6 are both chooseNextActivity. They differ only in the type of the third
     * parameter: _6 takes int[][] and _7 takes String[][]. getMethod chooses between them by the
     * Class array it is given, not by the name.
     */
    private static java.lang.reflect.Method $method_chooseNextActivity_6;
    private static java.lang.reflect.Method $method_chooseNextActivity_7;
    private static java.lang.reflect.Method $method_clearlog_8;
    private static java.lang.reflect.Method $method_completeActivity_9;
    private static java.lang.reflect.Method $method_completeInstantiate_10;
    private static java.lang.reflect.Method $method_completeVirtualGroup_11;
    /**
     * The four completeWorkItem overloads (_12 to _15) take, in order: an int; an int and an
     * Object[][]; an int, an Object[][] and an int; and a single Vector. Each stub method must
     * pass its own handle and hash, or the server would run a different overload.
     */
    private static java.lang.reflect.Method $method_completeWorkItem_12;
    private static java.lang.reflect.Method $method_completeWorkItem_13;
    private static java.lang.reflect.Method $method_completeWorkItem_14;
    private static java.lang.reflect.Method $method_completeWorkItem_15;
    private static java.lang.reflect.Method $method_copyWorkitem_16;
    /**
     * createProcess_17 takes six scalar arguments and returns String[]. createProcess_18 takes a
     * Vector and returns a Vector.
     */
    private static java.lang.reflect.Method $method_createProcess_17;
    private static java.lang.reflect.Method $method_createProcess_18;
    private static java.lang.reflect.Method $method_createProcess4Invoke_19;
    private static java.lang.reflect.Method $method_createProcessDef_20;
    private static java.lang.reflect.Method $method_createSimulationProcess_21;
    private static java.lang.reflect.Method $method_delAutoStartProcessTime_22;
    private static java.lang.reflect.Method $method_deleteApp_23;
    private static java.lang.reflect.Method $method_deleteAppParameters_24;
    private static java.lang.reflect.Method $method_deleteCertificate_25;
    private static java.lang.reflect.Method $method_deleteForm_26;
    private static java.lang.reflect.Method $method_deleteWorkItem_27;
    private static java.lang.reflect.Method $method_dimissionUser_28;
    private static java.lang.reflect.Method $method_dplanProcessCreate_29;
    private static java.lang.reflect.Method $method_dynamicMonitor_30;
    private static java.lang.reflect.Method $method_dynamicMonitorByInline_31;
    private static java.lang.reflect.Method $method_dynamicMonitorCnc_32;
    private static java.lang.reflect.Method $method_dynamicMonitorCncByInline_33;
    private static java.lang.reflect.Method $method_dynamicMonitorNew_34;
    private static java.lang.reflect.Method $method_dynamicMonitorNoTokenBox_35;
    private static java.lang.reflect.Method $method_dynamicMonitorNoTokenBoxByInline_36;
    private static java.lang.reflect.Method $method_exportCertificate_37;
    /**
     * getActivityDefList_38 takes one int and _39 takes two ints. The arity alone is enough for
     * getMethod to tell them apart.
     */
    private static java.lang.reflect.Method $method_getActivityDefList_38;
    private static java.lang.reflect.Method $method_getActivityDefList_39;
    private static java.lang.reflect.Method $method_getActivityInsList_40;
    private static java.lang.reflect.Method $method_getActivityList_41;
    private static java.lang.reflect.Method $method_getActivityObject_42;
    private static java.lang.reflect.Method $method_getActivityPrevious_43;
    private static java.lang.reflect.Method $method_getAppParametersDataList_44;
    private static java.lang.reflect.Method $method_getApplicationData_45;
    private static java.lang.reflect.Method $method_getApplicationDataList_46;
    private static java.lang.reflect.Method $method_getAutoStartProcessTime_47;
    private static java.lang.reflect.Method $method_getEngineObject_48;
    private static java.lang.reflect.Method $method_getFormData_49;
    private static java.lang.reflect.Method $method_getFormDataList_50;
    private static java.lang.reflect.Method $method_getHWorkItemList_51;
    private static java.lang.reflect.Method $method_getJoinTransitionList_52;
    private static java.lang.reflect.Method $method_getMessage_53;
    private static java.lang.reflect.Method $method_getMultiIPAndID_54;
    private static java.lang.reflect.Method $method_getNextActivityIdAndName_55;
    private static java.lang.reflect.Method $method_getNextActivityList_56;
    private static java.lang.reflect.Method $method_getNextActivityParticipantId_57;
    private static java.lang.reflect.Method $method_getNoteActivityList_58;
    private static java.lang.reflect.Method $method_getOvertimeList_59;
    private static java.lang.reflect.Method $method_getPdsOnserver_60;
    private static java.lang.reflect.Method $method_getProcessDef_61;
    private static java.lang.reflect.Method $method_getProcessDefObject_62;
    private static java.lang.reflect.Method $method_getProcessInsList_63;
    private static java.lang.reflect.Method $method_getProcessInsObject_64;
    private static java.lang.reflect.Method $method_getProcessInsObjectByName_65;
    private static java.lang.reflect.Method $method_getProcessOvertimeList_66;
    /**
     * getReleVantData and getRelevantData differ only in the case of one letter. Java names are
     * case-sensitive, so these are two separate interface methods: this one takes an Object[][]
     * and the next one takes an int.
     */
    private static java.lang.reflect.Method $method_getReleVantData_67;
    private static java.lang.reflect.Method $method_getRelevantData_68;
    /**
     * getRelevantDataValue_69 takes (int, int) and _70 takes (int, String).
     */
    private static java.lang.reflect.Method $method_getRelevantDataValue_69;
    private static java.lang.reflect.Method $method_getRelevantDataValue_70;
    private static java.lang.reflect.Method $method_getSenderTable_71;
    private static java.lang.reflect.Method $method_getSql_72;
    private static java.lang.reflect.Method $method_getSubProcessActivityArgs_73;
    private static java.lang.reflect.Method $method_getTokenBoxInsList_74;
    private static java.lang.reflect.Method $method_getTransitionDefList_75;
    private static java.lang.reflect.Method $method_getTransitionDefList_76;
    private static java.lang.reflect.Method $method_getTransitionInsList_77;
    private static java.lang.reflect.Method $method_getTrustedCertificates_78;
    private static java.lang.reflect.Method $method_getVirtualGroupInsList_79;
    private static java.lang.reflect.Method $method_getWorkItemList_80;
    private static java.lang.reflect.Method $method_getsplitTransitionList_81;
    private static java.lang.reflect.Method $method_hasProcessIns_82;
    private static java.lang.reflect.Method $method_ignoreWorkItem_83;
    private static java.lang.reflect.Method $method_isProcessInsEnd_84;
    private static java.lang.reflect.Method $method_modifyApp_85;
    private static java.lang.reflect.Method $method_modifyAppParameters_86;
    private static java.lang.reflect.Method $method_modifyAutoCommissionRules_87;
    private static java.lang.reflect.Method $method_modifyForm_88;
    /**
     * parsePerformer_89 takes a single int, while _90 takes a String followed by an int.
     */
    private static java.lang.reflect.Method $method_parsePerformer_89;
    private static java.lang.reflect.Method $method_parsePerformer_90;
    private static java.lang.reflect.Method $method_pickWorkItem_91;
    private static java.lang.reflect.Method $method_prepareGetPdsOnServer_92;
    /**
     * previousActivity_93 takes two ints and _94 takes three ints.
     */
    private static java.lang.reflect.Method $method_previousActivity_93;
    private static java.lang.reflect.Method $method_previousActivity_94;
    /**
     * reassignWorkItem_95 takes a single work item int as its first parameter, while _96 takes an
     * int[] there. Both then take two Strings.
     */
    private static java.lang.reflect.Method $method_reassignWorkItem_95;
    private static java.lang.reflect.Method $method_reassignWorkItem_96;
    private static java.lang.reflect.Method $method_redoWorkItem_97;
    private static java.lang.reflect.Method $method_registerApp_98;
    private static java.lang.reflect.Method $method_registerAppParameters_99;
    private static java.lang.reflect.Method $method_registerForm_100;
    private static java.lang.reflect.Method $method_reisterServer_101;
    private static java.lang.reflect.Method $method_restart_102;
    private static java.lang.reflect.Method $method_resumeActivity_103;
    private static java.lang.reflect.Method $method_resumeProcess_104;
    private static java.lang.reflect.Method $method_resumeWorkItem_105;
    private static java.lang.reflect.Method $method_retakeActivity_106;
    private static java.lang.reflect.Method $method_sendMessageToIQ_107;
    private static java.lang.reflect.Method $method_sendMsnMessage_108;
    private static java.lang.reflect.Method $method_setAutoStartProcessTime_109;
    private static java.lang.reflect.Method $method_setConditionTransition_110;
    private static java.lang.reflect.Method $method_setNoConditionTransition_111;
    private static java.lang.reflect.Method $method_setProcessDescription_112;
    private static java.lang.reflect.Method $method_setProcessName_113;
    /**
     * setReleVantData_114 has an uppercase V and takes only an Object[][]. The three
     * setRelevantData handles that follow take (int, int, String), (int, String, String) and (int,
     * Object[][]).
     */
    private static java.lang.reflect.Method $method_setReleVantData_114;
    private static java.lang.reflect.Method $method_setRelevantData_115;
    private static java.lang.reflect.Method $method_setRelevantData_116;
    private static java.lang.reflect.Method $method_setRelevantData_117;
    private static java.lang.reflect.Method $method_signForWorkitem_118;
    /**
     * The three startActivity overloads are: three ints and a String (_119); the same plus an
     * Object[][] (_120); and a lone Vector (_121). The first two return ReturnMessage, and the
     * Vector form is void.
     */
    private static java.lang.reflect.Method $method_startActivity_119;
    private static java.lang.reflect.Method $method_startActivity_120;
    private static java.lang.reflect.Method $method_startActivity_121;
    private static java.lang.reflect.Method $method_startAutoWorkItem_122;
    /**
     * startProcess_123 takes (int, String) and startProcess_124 takes a Vector.
     */
    private static java.lang.reflect.Method $method_startProcess_123;
    private static java.lang.reflect.Method $method_startProcess_124;
    private static java.lang.reflect.Method $method_startProcess4Invoke_125;
    private static java.lang.reflect.Method $method_startWorkItem_126;
    private static java.lang.reflect.Method $method_suspendActivity_127;
    private static java.lang.reflect.Method $method_suspendProcess_128;
    private static java.lang.reflect.Method $method_suspendWorkItem_129;
    private static java.lang.reflect.Method $method_terminateActivity_130;
    /**
     * terminateWorkItem_132 takes (int, String) and returns ReturnMessage. terminateWorkItem_133
     * takes a Vector and is void.
     */
    private static java.lang.reflect.Method $method_terminateProcess_131;
    private static java.lang.reflect.Method $method_terminateWorkItem_132;
    private static java.lang.reflect.Method $method_terminateWorkItem_133;
    /**
     * translateId maps (String, int) to a long, and unTranslateId further down maps (long, int)
     * back to a String.
     */
    private static java.lang.reflect.Method $method_translateId_134;
    private static java.lang.reflect.Method $method_unPickWorkItem_135;
    private static java.lang.reflect.Method $method_unTranslateId_136;
    private static java.lang.reflect.Method $method_upLoadAttachMent_137;
    /**
     * This handle has the same eleven-element parameter list as setAutoStartProcessTime_109. Only
     * the method name and the hash distinguish the two calls.
     */
    private static java.lang.reflect.Method $method_updateAutoStartProcessTime_138;
    private static java.lang.reflect.Method $method_updateCertificate_139;
    private static java.lang.reflect.Method $method_writeLog_140;

    /**
     * Cached Class object for the remote interface. It starts null and class$ fills it the first
     * time the static initializer needs it; every later lookup in the initializer reuses the same
     * object.
     */
    private static Class class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
    /**
     * Cached Class for String, filled lazily the same way. String appears in most parameter lists,
     * so only its first use pays for the Class.forName lookup.
     */
    private static Class class$java$lang$String;
    /**
     * Cached Class for java.util.Vector. The batch overloads of completeWorkItem, createProcess,
     * startActivity, startProcess and terminateWorkItem use it.
     */
    private static Class class$java$util$Vector;
    /**
     * Cached Class for the RemoteServer type. Only the parameter list of reisterServer uses it.
     */
    private static Class class$com$garridex$calnero$distribute$partner$RemoteServer;
    /**
     * Class for int[][], resolved from its JVM binary name "[[I". Class.forName accepts that form
     * for array types. chooseNextActivity_6 uses it.
     */
    private static Class array$$I;
    /**
     * Class for String[][], resolved from "[[Ljava.lang.String;". Only chooseNextActivity_7 uses
     * it.
     */
    private static Class array$$Ljava$lang$String;
    /**
     * Class for Object[][]. It is shared by completeInstantiate, completeWorkItem_13 and _14,
     * getReleVantData, setReleVantData, setRelevantData_117 and startActivity_120.
     */
    private static Class array$$Ljava$lang$Object;
    /**
     * Class for a one-dimensional int[], named "[I". copyWorkitem and reassignWorkItem_96 use it.
     */
    private static Class array$I;
    /**
     * Class for String[]. It serves the single-array parameter of modifyApp, modifyAppParameters,
     * modifyForm, registerApp, registerAppParameters and registerForm.
     */
    private static Class array$Ljava$lang$String;
    /**
     * Class for byte[], named "[B". reisterServer and updateCertificate use it.
     */
    private static Class array$B;



	static {
		// All lookups share one try block. The first name or signature the interface lacks
		// therefore aborts the whole initializer, and every handle after it stays null.
		try {
			// This null check runs before every lookup. Only the first pass calls class$; each
			// later pass reads the cached field, so the variable is only ever reassigned to the
			// same Class object.
			java.lang.Class monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// Parameter types in declaration order: int, int, then four Strings. Integer.TYPE is
			// the Class for primitive int. Integer.class would make getMethod search for a method
			// taking boxed Integers, and the lookup would fail.
			Class[] paramTypes = new Class[]{Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			// getMethod returns only public members, and it also searches superinterfaces.
			// addAutoCommissionRules passes the handle stored here to ref.invoke.
			$method_addAutoCommissionRules_0 = monitorClass.getMethod("addAutoCommissionRules", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// Seven parameters ending with a primitive boolean (Boolean.TYPE). The
			// addDynVirtualGuoup stub boxes that flag to Boolean.TRUE or Boolean.FALSE to match.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					Boolean.TYPE };
			// The name string must match the interface method name character for character. Any
			// change to it that is not made in the interface as well throws NoSuchMethodException
			// and fails class initialization.
			$method_addDynVirtualGuoup_1 = monitorClass.getMethod("addDynVirtualGuoup", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// A zero-length Class array selects the no-argument method. The matching stub then
			// passes null as its argument array.
			paramTypes = new Class[0];
			$method_archiveAllHProcess_2 = monitorClass.getMethod("archiveAllHProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// A single primitive int selects archiveAllProcess(int).
			paramTypes = new Class[] { Integer.TYPE };
			$method_archiveAllProcess_3 = monitorClass.getMethod("archiveAllProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// Two ints select archiveProcess. The stub boxes both values in the same order.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_archiveProcess_4 = monitorClass.getMethod("archiveProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// The list int, int, String, String is two Strings shorter than
			// addAutoCommissionRules. Arity alone keeps the two lookups distinct even if their
			// names were the same.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_cancelAutoCommissionRules_5 = monitorClass.getMethod("cancelAutoCommissionRules", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// The list is int, String, int[][]. The third entry comes from class$("[[I") because
			// an array class has no plain dotted name that Class.forName could take.
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					array$$I == null ? (array$$I = class$("[[I")) : array$$I };
			$method_chooseNextActivity_6 = monitorClass.getMethod("chooseNextActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// This list is identical to the previous one except for the String[][] entry.
			// getMethod compares the whole Class array, so this lookup resolves to the other
			// chooseNextActivity overload.
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					array$$Ljava$lang$String == null ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;"))
							: array$$Ljava$lang$String };
			$method_chooseNextActivity_7 = monitorClass.getMethod("chooseNextActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// clearlog takes no parameters, so an empty array is passed.
			paramTypes = new Class[0];
			$method_clearlog_8 = monitorClass.getMethod("clearlog", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// completeActivity takes an int followed by a String.
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_completeActivity_9 = monitorClass.getMethod("completeActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// completeInstantiate takes an int and an Object[][]. The two-dimensional Object array
			// class is fetched once and then cached in array$$Ljava$lang$Object.
			paramTypes = new Class[] { Integer.TYPE,
					array$$Ljava$lang$Object == null ? (array$$Ljava$lang$Object = class$("[[Ljava.lang.Object;"))
							: array$$Ljava$lang$Object };
			$method_completeInstantiate_10 = monitorClass.getMethod("completeInstantiate", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// completeVirtualGroup takes (int, int, String).
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_completeVirtualGroup_11 = monitorClass.getMethod("completeVirtualGroup", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// Single-int form of completeWorkItem; it is the first of the four overloads.
			paramTypes = new Class[] { Integer.TYPE };
			$method_completeWorkItem_12 = monitorClass.getMethod("completeWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// Adds an Object[][] after the int.
			paramTypes = new Class[] { Integer.TYPE,
					array$$Ljava$lang$Object == null ? (array$$Ljava$lang$Object = class$("[[Ljava.lang.Object;"))
							: array$$Ljava$lang$Object };
			$method_completeWorkItem_13 = monitorClass.getMethod("completeWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// The same two entries plus a trailing int. The position of the extra int matters,
			// because (int, int, Object[][]) would not match.
			paramTypes = new Class[] { Integer.TYPE,
					array$$Ljava$lang$Object == null ? (array$$Ljava$lang$Object = class$("[[Ljava.lang.Object;"))
							: array$$Ljava$lang$Object,
					Integer.TYPE };
			$method_completeWorkItem_14 = monitorClass.getMethod("completeWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// The Vector form. The declared parameter type must be exactly java.util.Vector; a
			// List-typed parameter in the interface would not match this lookup.
			paramTypes = new Class[] { class$java$util$Vector == null ? (class$java$util$Vector = class$("java.util.Vector"))
					: class$java$util$Vector };
			$method_completeWorkItem_15 = monitorClass.getMethod("completeWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// copyWorkitem takes int, int[], int. Here "[I" is one-dimensional, unlike the "[[I"
			// used by chooseNextActivity.
			paramTypes = new Class[] { Integer.TYPE, array$I == null ? (array$I = class$("[I")) : array$I, Integer.TYPE };
			$method_copyWorkitem_16 = monitorClass.getMethod("copyWorkitem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// createProcess_17 takes int, String, String, String, int, String. The stub below
			// boxes the first and fifth arguments.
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
			// createProcess_18 takes only a Vector.
			paramTypes = new Class[] { class$java$util$Vector == null ? (class$java$util$Vector = class$("java.util.Vector"))
					: class$java$util$Vector };
			$method_createProcess_18 = monitorClass.getMethod("createProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// createProcess4Invoke takes the same six types as createProcess_17 plus one more
			// String, seven entries in all.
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
			// createProcessDef takes int, String, int.
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String, Integer.TYPE };
			$method_createProcessDef_20 = monitorClass.getMethod("createProcessDef", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// createSimulationProcess takes the createProcess_17 list followed by an extra int.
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
			// delAutoStartProcessTime takes a single String.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String };
			$method_delAutoStartProcessTime_22 = monitorClass.getMethod("delAutoStartProcessTime", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// deleteApp takes a single String. Its stub below calls invoke without a try block.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String };
			$method_deleteApp_23 = monitorClass.getMethod("deleteApp", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// deleteAppParameters takes two Strings.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_deleteAppParameters_24 = monitorClass.getMethod("deleteAppParameters", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// deleteCertificate takes a single String.
			paramTypes = new Class[] {
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_deleteCertificate_25 = monitorClass.getMethod("deleteCertificate", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// deleteForm takes a single String.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String };
			$method_deleteForm_26 = monitorClass.getMethod("deleteForm", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// deleteWorkItem takes a single int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_deleteWorkItem_27 = monitorClass.getMethod("deleteWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// dimissionUser takes a single int. Its stub unboxes a Boolean reply.
			paramTypes = new Class[] { Integer.TYPE };
			$method_dimissionUser_28 = monitorClass.getMethod("dimissionUser", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// dplanProcessCreate has the same six parameter types as createProcess_17. Only the
			// name separates the two lookups.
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
			// The dynamicMonitor family all start with (int, String). The ByInline variants below
			// add a trailing int.
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_dynamicMonitor_30 = monitorClass.getMethod("dynamicMonitor", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// dynamicMonitorByInline takes (int, String, int).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					Integer.TYPE };
			$method_dynamicMonitorByInline_31 = monitorClass.getMethod("dynamicMonitorByInline", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// dynamicMonitorCnc takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_dynamicMonitorCnc_32 = monitorClass.getMethod("dynamicMonitorCnc", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// dynamicMonitorCncByInline takes (int, String, int).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					Integer.TYPE };
			$method_dynamicMonitorCncByInline_33 = monitorClass.getMethod("dynamicMonitorCncByInline", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// dynamicMonitorNew takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_dynamicMonitorNew_34 = monitorClass.getMethod("dynamicMonitorNew", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// dynamicMonitorNoTokenBox takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_dynamicMonitorNoTokenBox_35 = monitorClass.getMethod("dynamicMonitorNoTokenBox", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// dynamicMonitorNoTokenBoxByInline takes (int, String, int).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					Integer.TYPE };
			$method_dynamicMonitorNoTokenBoxByInline_36 = monitorClass.getMethod("dynamicMonitorNoTokenBoxByInline", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// exportCertificate takes a single String and returns byte[].
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String };
			$method_exportCertificate_37 = monitorClass.getMethod("exportCertificate", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getActivityDefList_38 takes one int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_getActivityDefList_38 = monitorClass.getMethod("getActivityDefList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getActivityDefList_39 takes two ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getActivityDefList_39 = monitorClass.getMethod("getActivityDefList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getActivityInsList takes three Strings.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getActivityInsList_40 = monitorClass.getMethod("getActivityInsList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getActivityList takes a single int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_getActivityList_41 = monitorClass.getMethod("getActivityList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getActivityObject takes two ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getActivityObject_42 = monitorClass.getMethod("getActivityObject", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getActivityPrevious takes two ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getActivityPrevious_43 = monitorClass.getMethod("getActivityPrevious", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getAppParametersDataList takes a single String.
			paramTypes = new Class[] {
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getAppParametersDataList_44 = monitorClass.getMethod("getAppParametersDataList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getApplicationData takes a single String.
			paramTypes = new Class[] {
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getApplicationData_45 = monitorClass.getMethod("getApplicationData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getApplicationDataList takes a single String.
			paramTypes = new Class[] {
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getApplicationDataList_46 = monitorClass.getMethod("getApplicationDataList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getAutoStartProcessTime takes two ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getAutoStartProcessTime_47 = monitorClass.getMethod("getAutoStartProcessTime", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getEngineObject takes no parameters.
			paramTypes = new Class[0];
			$method_getEngineObject_48 = monitorClass.getMethod("getEngineObject", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getFormData takes a single String.
			paramTypes = new Class[] {
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getFormData_49 = monitorClass.getMethod("getFormData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getFormDataList takes a single String.
			paramTypes = new Class[] {
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getFormDataList_50 = monitorClass.getMethod("getFormDataList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getHWorkItemList takes three Strings.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getHWorkItemList_51 = monitorClass.getMethod("getHWorkItemList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getJoinTransitionList takes three ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE };
			$method_getJoinTransitionList_52 = monitorClass.getMethod("getJoinTransitionList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getMessage takes a String and a primitive boolean, so Boolean.TYPE is used rather
			// than Boolean.class.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					Boolean.TYPE };
			$method_getMessage_53 = monitorClass.getMethod("getMessage", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getMultiIPAndID takes three Strings.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getMultiIPAndID_54 = monitorClass.getMethod("getMultiIPAndID", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getNextActivityIdAndName takes two ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getNextActivityIdAndName_55 = monitorClass.getMethod("getNextActivityIdAndName", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getNextActivityList takes two ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getNextActivityList_56 = monitorClass.getMethod("getNextActivityList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			// The call is split across lines only for length; the name and types are resolved as
			// in every other lookup.
			$method_getNextActivityParticipantId_57 = monitorClass.getMethod(
					"getNextActivityParticipantId", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getNoteActivityList takes one int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_getNoteActivityList_58 = monitorClass.getMethod("getNoteActivityList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getOvertimeList takes three Strings.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getOvertimeList_59 = monitorClass.getMethod("getOvertimeList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getPdsOnserver takes a single String.
			paramTypes = new Class[] {
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getPdsOnserver_60 = monitorClass.getMethod("getPdsOnserver", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getProcessDef takes two ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getProcessDef_61 = monitorClass.getMethod("getProcessDef", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getProcessDefObject takes one int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_getProcessDefObject_62 = monitorClass.getMethod("getProcessDefObject", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getProcessInsList takes three Strings.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getProcessInsList_63 = monitorClass.getMethod("getProcessInsList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getProcessInsObject takes one int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_getProcessInsObject_64 = monitorClass.getMethod("getProcessInsObject", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getProcessInsObjectByName takes two Strings.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getProcessInsObjectByName_65 = monitorClass.getMethod("getProcessInsObjectByName", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getProcessOvertimeList takes two Strings.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getProcessOvertimeList_66 = monitorClass.getMethod("getProcessOvertimeList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getReleVantData takes one Object[][].
			paramTypes = new Class[] { array$$Ljava$lang$Object == null ? (array$$Ljava$lang$Object = class$("[[Ljava.lang.Object;"))
					: array$$Ljava$lang$Object };
			$method_getReleVantData_67 = monitorClass.getMethod("getReleVantData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getRelevantData takes one int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_getRelevantData_68 = monitorClass.getMethod("getRelevantData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getRelevantDataValue_69 takes (int, int).
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getRelevantDataValue_69 = monitorClass.getMethod("getRelevantDataValue", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getRelevantDataValue_70 takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getRelevantDataValue_70 = monitorClass.getMethod("getRelevantDataValue", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getSenderTable takes no parameters.
			paramTypes = new Class[0];
			$method_getSenderTable_71 = monitorClass.getMethod("getSenderTable", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getSql takes one String.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String };
			$method_getSql_72 = monitorClass.getMethod("getSql", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getSubProcessActivityArgs takes two ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getSubProcessActivityArgs_73 = monitorClass.getMethod("getSubProcessActivityArgs", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getTokenBoxInsList takes one int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_getTokenBoxInsList_74 = monitorClass.getMethod("getTokenBoxInsList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getTransitionDefList_75 takes one int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_getTransitionDefList_75 = monitorClass.getMethod("getTransitionDefList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getTransitionDefList_76 takes two ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_getTransitionDefList_76 = monitorClass.getMethod("getTransitionDefList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getTransitionInsList takes one int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_getTransitionInsList_77 = monitorClass.getMethod("getTransitionInsList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getTrustedCertificates takes no parameters.
			paramTypes = new Class[0];
			$method_getTrustedCertificates_78 = monitorClass.getMethod("getTrustedCertificates", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getVirtualGroupInsList takes three Strings.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getVirtualGroupInsList_79 = monitorClass.getMethod("getVirtualGroupInsList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// getWorkItemList takes three Strings.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_getWorkItemList_80 = monitorClass.getMethod("getWorkItemList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// The name starts with a lowercase "split", and it must match the interface exactly.
			// The method takes three ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE };
			$method_getsplitTransitionList_81 = monitorClass.getMethod("getsplitTransitionList", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// hasProcessIns takes one int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_hasProcessIns_82 = monitorClass.getMethod("hasProcessIns", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// ignoreWorkItem takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_ignoreWorkItem_83 = monitorClass.getMethod("ignoreWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// isProcessInsEnd takes one int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_isProcessInsEnd_84 = monitorClass.getMethod("isProcessInsEnd", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// modifyApp takes one String[], so every field travels as a single array.
			paramTypes = new Class[] { array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
					: array$Ljava$lang$String };
			$method_modifyApp_85 = monitorClass.getMethod("modifyApp", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// modifyAppParameters takes one String[].
			paramTypes = new Class[] { array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
					: array$Ljava$lang$String };
			$method_modifyAppParameters_86 = monitorClass.getMethod("modifyAppParameters", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// modifyAutoCommissionRules takes int, int and four Strings, the same shape as
			// addAutoCommissionRules.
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
			// modifyForm takes one String[].
			paramTypes = new Class[] { array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
					: array$Ljava$lang$String };
			$method_modifyForm_88 = monitorClass.getMethod("modifyForm", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// parsePerformer_89 takes one int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_parsePerformer_89 = monitorClass.getMethod("parsePerformer", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// parsePerformer_90 takes (String, int), with the order reversed relative to most
			// methods here.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					Integer.TYPE };
			$method_parsePerformer_90 = monitorClass.getMethod("parsePerformer", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// pickWorkItem takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_pickWorkItem_91 = monitorClass.getMethod("pickWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// prepareGetPdsOnServer takes one String.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String };
			$method_prepareGetPdsOnServer_92 = monitorClass.getMethod("prepareGetPdsOnServer", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// previousActivity_93 takes two ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_previousActivity_93 = monitorClass.getMethod("previousActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// previousActivity_94 takes three ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE };
			$method_previousActivity_94 = monitorClass.getMethod("previousActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// reassignWorkItem_95 takes int, String, String.
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_reassignWorkItem_95 = monitorClass.getMethod("reassignWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// reassignWorkItem_96 takes int[], String, String.
			paramTypes = new Class[] { array$I == null ? (array$I = class$("[I")) : array$I,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_reassignWorkItem_96 = monitorClass.getMethod("reassignWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// redoWorkItem takes int, int, String.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_redoWorkItem_97 = monitorClass.getMethod("redoWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// registerApp takes one String[].
			paramTypes = new Class[] { array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
					: array$Ljava$lang$String };
			$method_registerApp_98 = monitorClass.getMethod("registerApp", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// registerAppParameters takes one String[].
			paramTypes = new Class[] { array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
					: array$Ljava$lang$String };
			$method_registerAppParameters_99 = monitorClass.getMethod("registerAppParameters", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// registerForm takes one String[].
			paramTypes = new Class[] { array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;"))
					: array$Ljava$lang$String };
			$method_registerForm_100 = monitorClass.getMethod("registerForm", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// reisterServer takes a RemoteServer and a byte[]. Both Class objects are resolved
			// lazily on first use.
			paramTypes = new Class[] { class$com$garridex$calnero$distribute$partner$RemoteServer == null ? (class$com$garridex$calnero$distribute$partner$RemoteServer = class$(
					"com.garridex.calnero.distribute.partner.RemoteServer"))
					: class$com$garridex$calnero$distribute$partner$RemoteServer,
					array$B == null ? (array$B = class$("[B")) : array$B };
			$method_reisterServer_101 = monitorClass.getMethod("reisterServer", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// restart takes no parameters.
			paramTypes = new Class[0];
			$method_restart_102 = monitorClass.getMethod("restart", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// resumeActivity takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_resumeActivity_103 = monitorClass.getMethod("resumeActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// resumeProcess takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_resumeProcess_104 = monitorClass.getMethod("resumeProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// resumeWorkItem takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_resumeWorkItem_105 = monitorClass.getMethod("resumeWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// retakeActivity takes two ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE };
			$method_retakeActivity_106 = monitorClass.getMethod("retakeActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// sendMessageToIQ takes three Strings.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_sendMessageToIQ_107 = monitorClass.getMethod("sendMessageToIQ", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// sendMsnMessage takes two Strings.
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_sendMsnMessage_108 = monitorClass.getMethod("sendMsnMessage", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// setAutoStartProcessTime takes eleven entries: String, int, int, String, String, int,
			// String, String, String, int, String. The stub below boxes the second, third, sixth
			// and tenth arguments in exactly these positions.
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
			// setConditionTransition takes three ints.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE };
			$method_setConditionTransition_110 = monitorClass.getMethod("setConditionTransition", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// setNoConditionTransition takes three ints, the same shape as setConditionTransition.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE };
			$method_setNoConditionTransition_111 = monitorClass.getMethod("setNoConditionTransition", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// setProcessDescription takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_setProcessDescription_112 = monitorClass.getMethod("setProcessDescription", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// setProcessName takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_setProcessName_113 = monitorClass.getMethod("setProcessName", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// setReleVantData takes one Object[][].
			paramTypes = new Class[] { array$$Ljava$lang$Object == null ? (array$$Ljava$lang$Object = class$("[[Ljava.lang.Object;"))
					: array$$Ljava$lang$Object };
			$method_setReleVantData_114 = monitorClass.getMethod("setReleVantData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// setRelevantData_115 takes int, int, String.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_setRelevantData_115 = monitorClass.getMethod("setRelevantData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// setRelevantData_116 takes int, String, String.
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_setRelevantData_116 = monitorClass.getMethod("setRelevantData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// setRelevantData_117 takes int and Object[][].
			paramTypes = new Class[] { Integer.TYPE,
					array$$Ljava$lang$Object == null ? (array$$Ljava$lang$Object = class$("[[Ljava.lang.Object;"))
							: array$$Ljava$lang$Object };
			$method_setRelevantData_117 = monitorClass.getMethod("setRelevantData", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// signForWorkitem takes one int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_signForWorkitem_118 = monitorClass.getMethod("signForWorkitem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// startActivity_119 takes three ints and a String.
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_startActivity_119 = monitorClass.getMethod("startActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// startActivity_120 takes the same four entries plus an Object[][].
			paramTypes = new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					array$$Ljava$lang$Object == null ? (array$$Ljava$lang$Object = class$("[[Ljava.lang.Object;"))
							: array$$Ljava$lang$Object };
			$method_startActivity_120 = monitorClass.getMethod("startActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// startActivity_121 takes only a Vector.
			paramTypes = new Class[] { class$java$util$Vector == null ? (class$java$util$Vector = class$("java.util.Vector"))
					: class$java$util$Vector };
			$method_startActivity_121 = monitorClass.getMethod("startActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// startAutoWorkItem takes one int.
			paramTypes = new Class[] { Integer.TYPE };
			$method_startAutoWorkItem_122 = monitorClass.getMethod("startAutoWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// startProcess_123 takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_startProcess_123 = monitorClass.getMethod("startProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// startProcess_124 takes a Vector.
			paramTypes = new Class[] { class$java$util$Vector == null ? (class$java$util$Vector = class$("java.util.Vector"))
					: class$java$util$Vector };
			$method_startProcess_124 = monitorClass.getMethod("startProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// startProcess4Invoke takes int, String, String.
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_startProcess4Invoke_125 = monitorClass.getMethod("startProcess4Invoke", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// startWorkItem takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_startWorkItem_126 = monitorClass.getMethod("startWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// suspendActivity takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_suspendActivity_127 = monitorClass.getMethod("suspendActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// suspendProcess takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_suspendProcess_128 = monitorClass.getMethod("suspendProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// suspendWorkItem takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_suspendWorkItem_129 = monitorClass.getMethod("suspendWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// terminateActivity takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_terminateActivity_130 = monitorClass.getMethod("terminateActivity", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// terminateProcess takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_terminateProcess_131 = monitorClass.getMethod("terminateProcess", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// terminateWorkItem_132 takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_terminateWorkItem_132 = monitorClass.getMethod("terminateWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// terminateWorkItem_133 takes a Vector.
			paramTypes = new Class[] { class$java$util$Vector == null ? (class$java$util$Vector = class$("java.util.Vector"))
					: class$java$util$Vector };
			$method_terminateWorkItem_133 = monitorClass.getMethod("terminateWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// translateId takes (String, int).
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					Integer.TYPE };
			$method_translateId_134 = monitorClass.getMethod("translateId", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// unPickWorkItem takes (int, String).
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_unPickWorkItem_135 = monitorClass.getMethod("unPickWorkItem", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// unTranslateId takes a primitive long first, so Long.TYPE is used. The stub boxes its
			// argument with new Long to match.
			paramTypes = new Class[] { Long.TYPE, Integer.TYPE };
			$method_unTranslateId_136 = monitorClass.getMethod("unTranslateId", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// upLoadAttachMent takes int, String, String.
			paramTypes = new Class[] { Integer.TYPE,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String,
					class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
							: class$java$lang$String };
			$method_upLoadAttachMent_137 = monitorClass.getMethod("upLoadAttachMent", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// updateAutoStartProcessTime takes the same eleven entries as setAutoStartProcessTime.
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
			// updateCertificate takes a String and a byte[].
			paramTypes = new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String,
					array$B == null ? (array$B = class$("[B")) : array$B };
			$method_updateCertificate_139 = monitorClass.getMethod("updateCertificate", paramTypes);
			monitorClass = class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor == null ? (class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor = class$(
					"com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor")) : class$com$garridex$calnero$enactmentservice$processmonitor$ProcessMonitor;
			// writeLog takes four Strings. This is the last handle assigned.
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
			// NoSuchMethodError is an Error, so it can leave a static initializer unchanged. The
			// class is then marked erroneous, and any later attempt to use it fails with
			// NoClassDefFoundError.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}



    /**
     * The only constructor. The RemoteRef it receives carries every call this stub makes.
     */
    public ProcessMonitorImpl_Stub(RemoteRef ref) {
        // RemoteStub keeps the reference in the protected field ref. Every method below reads ref,
        // directly or as super.ref.
        super(ref);
    }

    /**
     * Returns the int that the server method produced for these six arguments.
     */
    public int addAutoCommissionRules(int arg0, int arg1, String arg2, String arg3, String arg4, String arg5)
        throws OperateException, RemoteException {
        try {
            // Arguments are boxed in declaration order, so position i matches paramTypes[i] of the
            // resolved Method. For example, (1, 2, "a", "b", "c", "d") travels as {Integer 1,
            // Integer 2, "a", "b", "c", "d"}. The long is the method hash the server-side
            // dispatcher uses to pick this exact signature, so it must stay paired with this
            // handle.
            Object result = ref.invoke(this, $method_addAutoCommissionRules_0, new Object[]{new Integer(arg0), new Integer(arg1), arg2, arg3, arg4, arg5}, -8351427146111754062L);
            // The int comes back boxed as an Integer. A null reply would make intValue() throw
            // NullPointerException, and the RuntimeException clause below would pass it on
            // unchanged.
            return ((Integer) result).intValue();
        }
        catch (RuntimeException e) {
            // Unchecked failures, such as a ClassCastException from a reply of another type, reach
            // the caller unchanged. This clause must stay ahead of the final Exception clause, or
            // those failures would be wrapped.
            throw e;
        }
        catch (RemoteException e) {
            // RemoteException covers transport and marshalling failures raised by the reference,
            // as well as RemoteExceptions thrown by the server method. The method declares it, so
            // it passes straight through.
            throw e;
        }
        catch (OperateException e) {
            // An OperateException thrown by the server implementation is rethrown with its own
            // type, because the interface declares it.
            throw e;
        }
        catch (Exception e) {
            // Any other checked exception is one this method cannot declare. It travels as the
            // cause of an UnexpectedException, which is itself a RemoteException, so callers
            // handling RemoteException still catch it.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the server's int. The seventh parameter is the only boolean in the signature.
     */
    public int addDynVirtualGuoup(int arg0, int arg1, int arg2, String arg3, String arg4, String arg5, boolean arg6)
        throws OperateException, RemoteException {
        try {
            // The boolean is boxed by choosing one of the two shared Boolean constants, so no new
            // object is allocated. The three leading ints are boxed in their declared order.
            Object result = ref.invoke(this, $method_addDynVirtualGuoup_1, new Object[]{new Integer(arg0), new Integer(arg1), new Integer(arg2), arg3, arg4, arg5, (arg6 ? Boolean.TRUE : Boolean.FALSE)}, -4800193492092278412L);
            // The reply is unboxed the same way as in addAutoCommissionRules.
            return ((Integer) result).intValue();
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * A void call with no parameters. Its effect on the server is all that matters to the caller.
     */
    public void archiveAllHProcess()
        throws OperateException, RemoteException {
        try {
            // null stands in for the argument array because the handle was resolved with an empty
            // Class array. The call blocks until the server replies or fails, and the reply is not
            // read.
            Object result = ref.invoke(this, $method_archiveAllHProcess_2, null, -8244858527066096546L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends one int and waits for the server method to finish. It returns nothing.
     */
    public void archiveAllProcess(int arg0)
        throws OperateException, RemoteException {
        try {
            // The single int is wrapped in a one-element array.
            Object result = ref.invoke(this, $method_archiveAllProcess_3, new Object[]{new Integer(arg0)}, -7835797834591485889L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends two ints in declared order. Swapping them would pass each value into the other
     * parameter on the server.
     */
    public void archiveProcess(int arg0, int arg1)
        throws OperateException, RemoteException {
        try {
            // The call completes only after the server replies. Any failure follows the clauses
            // below.
            Object result = ref.invoke(this, $method_archiveProcess_4, new Object[]{new Integer(arg0), new Integer(arg1)}, 3625038025446006131L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Void call with two ints and two Strings.
     */
    public void cancelAutoCommissionRules(int arg0, int arg1, String arg2, String arg3)
        throws OperateException, RemoteException {
        try {
            // A null String argument is sent as null; no local check rejects it.
            Object result = ref.invoke(this, $method_cancelAutoCommissionRules_5, new Object[]{new Integer(arg0), new Integer(arg1), arg2, arg3}, 2470563330343358422L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * This overload is chosen at compile time because its third argument is int[][].
     */
    public void chooseNextActivity(int arg0, String arg1, int[][] arg2)
        throws OperateException, RemoteException {
        try {
            // The int[][] is serialized whole. Changes the server makes to its copy do not reach
            // the caller's array.
            Object result = ref.invoke(this, $method_chooseNextActivity_6, new Object[]{new Integer(arg0), arg1, arg2}, -1777168897541616168L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The String[][] overload. The caller's static argument type decides which stub method, and
     * therefore which handle and hash, is used.
     */
    public void chooseNextActivity(int arg0, String arg1, String[][] arg2)
        throws OperateException, RemoteException {
        try {
            // This handle and hash differ from the int[][] overload. Sending the other pair would
            // make the server run the other method.
            Object result = ref.invoke(this, $method_chooseNextActivity_7, new Object[]{new Integer(arg0), arg1, arg2}, -8643111854735030576L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    /**
     * Loads a class or array type by binary name so the static initializer can fill its cache
     * fields. It turns the checked ClassNotFoundException into NoClassDefFoundError with the same
     * message. That conversion is needed because a static initializer cannot throw checked
     * exceptions, and the initializer's try catches only NoSuchMethodException.
     */
    static Class class$(String s) {
        try {
            // Class.forName with one argument loads through this class's defining class loader and
            // initializes the named class.
            return Class.forName(s);
        }
        catch (ClassNotFoundException e) {
            // Only the message is kept; the original exception is not attached as a cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Void call with no parameters, following the same pattern as archiveAllHProcess.
     */
    public void clearlog()
        throws OperateException, RemoteException {
        try {
            // null is passed as the argument array because clearlog takes nothing.
            Object result = ref.invoke(this, $method_clearlog_8, null, 4906250648266663657L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends an int and a String and waits for completion.
     */
    public void completeActivity(int arg0, String arg1)
        throws OperateException, RemoteException {
        try {
            // The int is boxed first and the String follows, matching (int, String).
            Object result = ref.invoke(this, $method_completeActivity_9, new Object[]{new Integer(arg0), arg1}, 4679820178842104831L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends an int and a two-dimensional Object array.
     */
    public void completeInstantiate(int arg0, Object[][] arg1)
        throws OperateException, RemoteException {
        try {
            // Every element of the Object[][] must be serializable. Otherwise marshalling fails
            // before the server runs, and the failure arrives as a RemoteException.
            Object result = ref.invoke(this, $method_completeInstantiate_10, new Object[]{new Integer(arg0), arg1}, 1894217107056895649L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends two ints and a String.
     */
    public void completeVirtualGroup(int arg0, int arg1, String arg2)
        throws OperateException, RemoteException {
        try {
            // Boxing follows declaration order: the two Integers, then the String.
            Object result = ref.invoke(this, $method_completeVirtualGroup_11, new Object[]{new Integer(arg0), new Integer(arg1), arg2}, -3205972647941335836L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The single-int overload. It returns the server's ReturnMessage.
     */
    public ReturnMessage completeWorkItem(int arg0)
        throws OperateException, RemoteException {
        try {
            // This handle and hash belong to the int-only signature, _12.
            Object result = ref.invoke(this, $method_completeWorkItem_12, new Object[]{new Integer(arg0)}, -6881260265635311170L);
            // The cast accepts a null reply and returns it. A reply of any other type throws
            // ClassCastException.
            return ((ReturnMessage) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same result type as the int overload, with an Object[][] supplied alongside the int.
     */
    public ReturnMessage completeWorkItem(int arg0, Object[][] arg1)
        throws OperateException, RemoteException {
        try {
            // The Object[][] is passed as is, while the int is boxed.
            Object result = ref.invoke(this, $method_completeWorkItem_13, new Object[]{new Integer(arg0), arg1}, 9167914915377999324L);
            return ((ReturnMessage) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The three-argument overload. The trailing int follows the array.
     */
    public ReturnMessage completeWorkItem(int arg0, Object[][] arg1, int arg2)
        throws OperateException, RemoteException {
        try {
            // The second int is boxed after the array, keeping positions aligned with paramTypes
            // of _14.
            Object result = ref.invoke(this, $method_completeWorkItem_14, new Object[]{new Integer(arg0), arg1, new Integer(arg2)}, 4663448440767232139L);
            return ((ReturnMessage) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Batch form that takes a Vector. Unlike the other completeWorkItem overloads it returns
     * nothing.
     */
    public void completeWorkItem(Vector arg0)
        throws OperateException, RemoteException {
        try {
            // The Vector and its elements are serialized. A non-serializable element makes the
            // call fail with a RemoteException, because marshalling fails.
            Object result = ref.invoke(this, $method_completeWorkItem_15, new Object[]{arg0}, -2767906908427452274L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends an int, an int array and an int. It returns nothing.
     */
    public void copyWorkitem(int arg0, int[] arg1, int arg2)
        throws OperateException, RemoteException {
        try {
            // The int[] sits between the two boxed ints, matching (int, int[], int).
            Object result = ref.invoke(this, $method_copyWorkitem_16, new Object[]{new Integer(arg0), arg1, new Integer(arg2)}, -2504476753502207271L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the String array the server produces for six scalar arguments.
     */
    public String[] createProcess(int arg0, String arg1, String arg2, String arg3, int arg4, String arg5)
        throws OperateException, RemoteException {
        try {
            // The first and fifth arguments are the ints and are boxed; the four Strings go as
            // they are.
            Object result = ref.invoke(this, $method_createProcess_17, new Object[]{new Integer(arg0), arg1, arg2, arg3, new Integer(arg4), arg5}, -7945487382370633047L);
            // The reply must be a String[] (or a subtype array), or the cast throws
            // ClassCastException.
            return ((String[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Vector in, Vector out. It shares its name with the six-argument createProcess.
     */
    public Vector createProcess(Vector arg0)
        throws OperateException, RemoteException {
        try {
            // The whole Vector is marshalled as one argument.
            Object result = ref.invoke(this, $method_createProcess_18, new Object[]{arg0}, 2897024955707120932L);
            // The cast requires a Vector instance, so a reply of another List type would fail
            // here.
            return ((Vector) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Like createProcess_17 with one more trailing String, and it also returns String[].
     */
    public String[] createProcess4Invoke(int arg0, String arg1, String arg2, String arg3, int arg4, String arg5, String arg6)
        throws OperateException, RemoteException {
        try {
            // Seven arguments, with ints at positions one and five.
            Object result = ref.invoke(this, $method_createProcess4Invoke_19, new Object[]{new Integer(arg0), arg1, arg2, arg3, new Integer(arg4), arg5, arg6}, -6250747447858688649L);
            return ((String[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns an int produced by the server.
     */
    public int createProcessDef(int arg0, String arg1, int arg2)
        throws OperateException, RemoteException {
        try {
            // Arguments travel as (Integer, String, Integer).
            Object result = ref.invoke(this, $method_createProcessDef_20, new Object[]{new Integer(arg0), arg1, new Integer(arg2)}, -2377974184571420669L);
            // Unboxing a null reply would throw NullPointerException.
            return ((Integer) result).intValue();
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same argument shape as createProcess_17 plus a trailing int. It returns String[].
     */
    public String[] createSimulationProcess(int arg0, String arg1, String arg2, String arg3, int arg4, String arg5, int arg6)
        throws OperateException, RemoteException {
        try {
            // Three of the seven arguments are ints and are boxed in place.
            Object result = ref.invoke(this, $method_createSimulationProcess_21, new Object[]{new Integer(arg0), arg1, arg2, arg3, new Integer(arg4), arg5, new Integer(arg6)}, 3688749110068348780L);
            return ((String[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends a single String and returns nothing.
     */
    public void delAutoStartProcessTime(String arg0)
        throws OperateException, RemoteException {
        try {
            // The String is wrapped in a one-element array.
            Object result = ref.invoke(this, $method_delAutoStartProcessTime_22, new Object[]{arg0}, -7081952444215287749L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * This method has no try block. The signature declares DBException and Exception, so
     * RemoteException, DBException and anything else invoke throws reach the caller with its own
     * type. Nothing is wrapped in UnexpectedException.
     */
    public void deleteApp(String arg0)
        throws DBException, Exception {
        // The reply is not read. Whatever invoke throws leaves this method directly.
        ref.invoke(this, $method_deleteApp_23, new Object[]{arg0}, 3627314807546857651L);
    }

    /**
     * No try block, as in deleteApp, so failures pass through unwrapped.
     */
    public void deleteAppParameters(String arg0, String arg1)
        throws DBException, Exception {
        // The two Strings are sent in declared order.
        ref.invoke(this, $method_deleteAppParameters_24, new Object[]{arg0, arg1}, -868088487304591764L);
    }

    /**
     * Uses the usual wrapping pattern, unlike deleteApp and deleteForm.
     */
    public void deleteCertificate(String arg0)
        throws OperateException, RemoteException {
        try {
            // The single String is sent, and the call blocks until the server finishes.
            Object result = ref.invoke(this, $method_deleteCertificate_25, new Object[]{arg0}, 7820434417910121863L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * No try block. The declared Exception lets any failure from invoke reach the caller
     * unchanged.
     */
    public void deleteForm(String arg0)
        throws DBException, Exception {
        // The reply is not read.
        ref.invoke(this, $method_deleteForm_26, new Object[]{arg0}, 5010254321508901181L);
    }

    /**
     * Sends one int and returns nothing.
     */
    public void deleteWorkItem(int arg0)
        throws OperateException, RemoteException {
        try {
            // The int is boxed into a one-element array.
            Object result = ref.invoke(this, $method_deleteWorkItem_27, new Object[]{new Integer(arg0)}, -372691578375963936L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the server's boolean.
     */
    public boolean dimissionUser(int arg0)
        throws OperateException, RemoteException {
        try {
            // A single boxed int is sent.
            Object result = ref.invoke(this, $method_dimissionUser_28, new Object[]{new Integer(arg0)}, 3353691184490755537L);
            // The reply must be a Boolean. A null reply throws NullPointerException on
            // booleanValue().
            return ((Boolean) result).booleanValue();
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same argument shape and return type as createProcess_17.
     */
    public String[] dplanProcessCreate(int arg0, String arg1, String arg2, String arg3, int arg4, String arg5)
        throws OperateException, RemoteException {
        try {
            // The ints at positions one and five are boxed; the remaining arguments are Strings.
            Object result = ref.invoke(this, $method_dplanProcessCreate_29, new Object[]{new Integer(arg0), arg1, arg2, arg3, new Integer(arg4), arg5}, 1345698083715201382L);
            return ((String[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns raw bytes from the server. Nothing here interprets them.
     */
    public byte[] dynamicMonitor(int arg0, String arg1)
        throws OperateException, RemoteException {
        try {
            // Arguments travel as (Integer, String).
            Object result = ref.invoke(this, $method_dynamicMonitor_30, new Object[]{new Integer(arg0), arg1}, -4192602192351404904L);
            // The cast requires a byte[]; null passes through.
            return ((byte[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Like dynamicMonitor with an extra trailing int.
     */
    public byte[] dynamicMonitorByInline(int arg0, String arg1, int arg2)
        throws OperateException, RemoteException {
        try {
            // The trailing int is boxed after the String.
            Object result = ref.invoke(this, $method_dynamicMonitorByInline_31, new Object[]{new Integer(arg0), arg1, new Integer(arg2)}, 1805497848217795526L);
            return ((byte[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same shape as dynamicMonitor, with its own handle and hash.
     */
    public byte[] dynamicMonitorCnc(int arg0, String arg1)
        throws OperateException, RemoteException {
        try {
            // The hash here identifies dynamicMonitorCnc. Reusing dynamicMonitor's hash would call
            // that method instead.
            Object result = ref.invoke(this, $method_dynamicMonitorCnc_32, new Object[]{new Integer(arg0), arg1}, 7375968745820253430L);
            return ((byte[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The Cnc variant with a trailing int.
     */
    public byte[] dynamicMonitorCncByInline(int arg0, String arg1, int arg2)
        throws OperateException, RemoteException {
        try {
            // Arguments travel as (Integer, String, Integer).
            Object result = ref.invoke(this, $method_dynamicMonitorCncByInline_33, new Object[]{new Integer(arg0), arg1, new Integer(arg2)}, 4290872304295497878L);
            return ((byte[]) result);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (OperateException e) {
            throw e;
        }
        catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }



    //--------------------------------------------------
    // methods from ProcessMonitor:
    //--------------------------------------------------

    public byte[] dynamicMonitorNew(int arg1, java.lang.String arg2) throws com.garridex.calnero.enactmentservice.exception.OperateException,java.rmi.RemoteException {
        // Returns byte[] for an int and a String, with the same exception mapping as the methods
        // above.
        try {
            // The handle and hash are those of dynamicMonitorNew. The argument shape matches
            // dynamicMonitor.
            Object ret =
                ref.invoke(this, $method_dynamicMonitorNew_34,
                           new Object[] {new Integer(arg1), arg2},
                           3902305178201211830L);
            // A reply of any type other than byte[] throws ClassCastException.
            return ((byte[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same shape as dynamicMonitorNew, dispatched to its own server method by its own hash.
     */
    public byte[] dynamicMonitorNoTokenBox(int arg1, java.lang.String arg2) throws com.garridex.calnero.enactmentservice.exception.OperateException,java.rmi.RemoteException {
        try {
            // Arguments travel as (Integer, String).
            Object ret =
                ref.invoke(this, $method_dynamicMonitorNoTokenBox_35,
                           new Object[] {new Integer(arg1), arg2},
                           1134543287187866536L);
            return ((byte[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The NoTokenBox variant with a trailing int.
     */
    public byte[] dynamicMonitorNoTokenBoxByInline(int arg1, java.lang.String arg2, int arg3) throws com.garridex.calnero.enactmentservice.exception.OperateException,java.rmi.RemoteException {
        try {
            // The third argument is boxed after the String.
            Object ret =
                ref.invoke(this, $method_dynamicMonitorNoTokenBoxByInline_36,
                           new Object[] {new Integer(arg1), arg2,
                                         new Integer(arg3)},
                           -7036941542351722814L);
            return ((byte[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns byte[] for a single String argument.
     */
    public byte[] exportCertificate(java.lang.String arg1) throws com.garridex.calnero.enactmentservice.exception.OperateException,java.rmi.RemoteException {
        try {
            // The argument array holds only the String.
            Object ret = ref.invoke(this, $method_exportCertificate_37,
                                    new Object[] {arg1},
                                    6523555258511939270L);
            return ((byte[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns whatever List the server sends for one int.
     */
    public List getActivityDefList(int arg1) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // This is the one-int overload, _38. The two-int overload below has its own hash.
            Object ret =
                ref.invoke(this, $method_getActivityDefList_38,
                           new Object[] {new Integer(arg1)},
                           -676257457178567884L);
            // Any List implementation passes the cast, and null is returned as null.
            return ((List) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Two-int overload of getActivityDefList.
     */
    public List getActivityDefList(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // Both ints are boxed in declared order.
            Object ret =
                ref.invoke(this, $method_getActivityDefList_39,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           -1949824820334846330L);
            return ((List) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns a two-dimensional Object array for three Strings.
     */
    public Object[][] getActivityInsList(java.lang.String arg1,
                                         java.lang.String arg2,
                                         java.lang.String arg3) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // The three Strings are sent unchanged.
            Object ret =
                ref.invoke(this, $method_getActivityInsList_40,
                           new Object[] {arg1, arg2, arg3},
                           5310184754989586344L);
            // Arrays are covariant, so a String[][] reply also passes this cast.
            return ((Object[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns a List for one int.
     */
    public List getActivityList(int arg1) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // A single boxed int is sent.
            Object ret =
                ref.invoke(this, $method_getActivityList_41,
                           new Object[] {new Integer(arg1)},
                           -8499502004333901226L);
            return ((List) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns String[] for two ints.
     */
    public String[] getActivityObject(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // The two ints are boxed in declared order.
            Object ret =
                ref.invoke(this, $method_getActivityObject_42,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           6408447726470904285L);
            // The reply is cast to String[].
            return ((java.lang.String[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns an int for two ints.
     */
    public int getActivityPrevious(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // Arguments travel as two Integers.
            Object ret =
                ref.invoke(this, $method_getActivityPrevious_43,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           -6284226032650065056L);
            // A null reply would throw NullPointerException on intValue().
            return ((java.lang.Integer) ret).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * No try block. Failures from invoke reach the caller unwrapped, as allowed by the declared
     * Exception.
     */
    public String[][] getAppParametersDataList(java.lang.String arg1) throws
        com.garridex.calnero.enactmentservice.exception.DBException,
        java.lang.Exception {
        // One String argument.
        Object ret = ref.invoke(this, $method_getAppParametersDataList_44,
                                new Object[] {arg1},
                                3730714906160872215L);
        // The reply must be a String[][], or ClassCastException is thrown, unwrapped.
        return ((java.lang.String[][]) ret);
    }

    /**
     * No try block, so failures reach the caller with their own types.
     */
    public String[] getApplicationData(java.lang.String arg1) throws
        com.garridex.calnero.enactmentservice.exception.DBException,
        java.lang.Exception {
        // One String argument.
        Object ret = ref.invoke(this, $method_getApplicationData_45,
                                new Object[] {arg1},
                                -6709281446563338263L);
        // The reply is cast to String[].
        return ((java.lang.String[]) ret);
    }

    /**
     * No try block, the same pattern as getAppParametersDataList.
     */
    public String[][] getApplicationDataList(java.lang.String arg1) throws
        com.garridex.calnero.enactmentservice.exception.DBException,
        java.lang.Exception {
        // One String argument.
        Object ret = ref.invoke(this, $method_getApplicationDataList_46,
                                new Object[] {arg1},
                                -3663353869079474437L);
        // The reply is cast to String[][].
        return ((java.lang.String[][]) ret);
    }

    /**
     * Returns an Object[][] for two ints.
     */
    public Object[][] getAutoStartProcessTime(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // The two ints are boxed in declared order.
            Object ret =
                ref.invoke(this, $method_getAutoStartProcessTime_47,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           -1931132830765787661L);
            return ((Object[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Takes no arguments and returns a List.
     */
    public List getEngineObject() throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // null replaces the argument array because the method has no parameters.
            Object ret =
                ref.invoke(this, $method_getEngineObject_48, null,
                           -8549015139817612930L);
            return ((List) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * No try block, so failures pass through unwrapped.
     */
    public String[] getFormData(java.lang.String arg1) throws
        com.garridex.calnero.enactmentservice.exception.DBException,
        java.lang.Exception {
        // One String argument.
        Object ret = ref.invoke(this, $method_getFormData_49,
                                new Object[] {arg1},
                                -1356562193863606027L);
        return ((java.lang.String[]) ret);
    }

    /**
     * No try block, so failures pass through unwrapped.
     */
    public String[][] getFormDataList(java.lang.String arg1) throws
        com.garridex.calnero.enactmentservice.exception.DBException,
        java.lang.Exception {
        // One String argument, and the reply is cast to String[][].
        Object ret = ref.invoke(this, $method_getFormDataList_50,
                                new Object[] {arg1},
                                -5389273326206115234L);
        return ((java.lang.String[][]) ret);
    }

    /**
     * Returns an Object[][] for three Strings.
     */
    public Object[][] getHWorkItemList(java.lang.String arg1,
                                       java.lang.String arg2,
                                       java.lang.String arg3) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // The Strings are sent in declared order.
            Object ret =
                ref.invoke(this, $method_getHWorkItemList_51,
                           new Object[] {arg1, arg2, arg3},
                           8900434958546167194L);
            return ((Object[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns a List for three ints.
     */
    public List getJoinTransitionList(int arg1, int arg2, int arg3) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // All three ints are boxed, in order.
            Object ret =
                ref.invoke(this, $method_getJoinTransitionList_52,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2),
                                         new Integer(arg3)},
                           796406042938081763L);
            return ((List) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns String[] for a String and a boolean.
     */
    public String[] getMessage(java.lang.String arg1, boolean arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // The boolean becomes Boolean.TRUE or Boolean.FALSE, the same as in
            // addDynVirtualGuoup.
            Object ret =
                ref.invoke(this, $method_getMessage_53,
                           new Object[] {arg1,
                                         ((arg2) ? Boolean.TRUE : Boolean.FALSE)},
                           -2095675958505889321L);
            return ((java.lang.String[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns String[][] for three Strings.
     */
    public String[][] getMultiIPAndID(java.lang.String arg1,
                                      java.lang.String arg2,
                                      java.lang.String arg3) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // The three Strings are sent unchanged.
            Object ret =
                ref.invoke(this, $method_getMultiIPAndID_54,
                           new Object[] {arg1, arg2, arg3},
                           5294769653047131605L);
            return ((java.lang.String[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns String[][] for two ints.
     */
    public String[][] getNextActivityIdAndName(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // The two ints are boxed in order.
            Object ret =
                ref.invoke(this, $method_getNextActivityIdAndName_55,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           3511076827972379092L);
            return ((java.lang.String[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns a List for two ints.
     */
    public List getNextActivityList(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // Arguments travel as two Integers.
            Object ret =
                ref.invoke(this, $method_getNextActivityList_56,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           7805355799555189252L);
            return ((List) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns an int[] for two ints.
     */
    public int[] getNextActivityParticipantId(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // The two ints are boxed in order.
            Object ret =
                ref.invoke(this, $method_getNextActivityParticipantId_57,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           6061449249791772755L);
            // The reply must be an int[]; an Integer[] would fail this cast.
            return ((int[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns a List for one int.
     */
    public List getNoteActivityList(int arg1) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // A single boxed int is sent.
            Object ret =
                ref.invoke(this, $method_getNoteActivityList_58,
                           new Object[] {new Integer(arg1)},
                           -9216651106329537681L);
            return ((List) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns an ArrayList for three Strings.
     */
    public ArrayList getOvertimeList(java.lang.String arg1,
                                     java.lang.String arg2,
                                     java.lang.String arg3) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // The three Strings are sent unchanged.
            Object ret =
                ref.invoke(this, $method_getOvertimeList_59,
                           new Object[] {arg1, arg2, arg3},
                           1851802377834835762L);
            // The cast requires an ArrayList or a subclass of it. A reply of another List type
            // would throw ClassCastException.
            return ((ArrayList) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns an array of ProcessDefRep for one String.
     */
    public ProcessDefRep[] getPdsOnserver(java.lang.String arg1) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // One String argument.
            Object ret =
                ref.invoke(this, $method_getPdsOnserver_60,
                           new Object[] {arg1},
                           -5070837160297874659L);
            // The reply must be a ProcessDefRep[] or an array of a subtype.
            return ((ProcessDefRep[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns String[] for two ints.
     */
    public String[] getProcessDef(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // The two ints are boxed in declared order.
            Object ret = ref.invoke(this, $method_getProcessDef_61,
                                    new Object[] {new Integer(arg1),
                                                  new Integer(arg2)},
                                    -3752088383215560653L);
            return ((java.lang.String[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns String[] for one int.
     */
    public String[] getProcessDefObject(int arg1) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // A single boxed int is sent.
            Object ret =
                ref.invoke(this, $method_getProcessDefObject_62,
                           new Object[] {new Integer(arg1)},
                           7091853701083368304L);
            return ((java.lang.String[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns Object[][] for three Strings.
     */
    public Object[][] getProcessInsList(java.lang.String arg1,
                                        java.lang.String arg2,
                                        java.lang.String arg3) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // The three Strings are sent unchanged.
            Object ret =
                ref.invoke(this, $method_getProcessInsList_63,
                           new Object[] {arg1, arg2, arg3},
                           8301746881610709738L);
            return ((Object[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns String[] for one int.
     */
    public String[] getProcessInsObject(int arg1) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // A single boxed int is sent.
            Object ret =
                ref.invoke(this, $method_getProcessInsObject_64,
                           new Object[] {new Integer(arg1)},
                           -9039491587329293450L);
            return ((java.lang.String[]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns String[][] for two Strings.
     */
    public String[][] getProcessInsObjectByName(java.lang.String arg1,
                                                java.lang.String arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // The two Strings are sent in order.
            Object ret =
                ref.invoke(this, $method_getProcessInsObjectByName_65,
                           new Object[] {arg1, arg2},
                           -8639014212031222583L);
            return ((java.lang.String[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns an ArrayList for two Strings.
     */
    public ArrayList getProcessOvertimeList(java.lang.String arg1,
                                            java.lang.String arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // The two Strings are sent, and the reply is later cast to ArrayList.
            Object ret =
                ref.invoke(this, $method_getProcessOvertimeList_66,
                           new Object[] {arg1, arg2},
                           8720006236717465395L);
            return ((ArrayList) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends an Object[][] and receives an Object[][]. Note the uppercase V in the name.
     */
    public Object[][] getReleVantData(Object[][] arg1) throws com.garridex.calnero.enactmentservice.exception.OperateException,java.rmi.RemoteException {
        try {
            // The array argument is serialized, so the server works on its own copy.
            Object ret = ref.invoke(this, $method_getReleVantData_67,
                                    new Object[] {arg1},
                                    -5360672661260053365L);
            return ((Object[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns Object[][] for one int. This is the lowercase-v method, distinct from
     * getReleVantData.
     */
    public Object[][] getRelevantData(int arg1) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // A single boxed int is sent.
            Object ret =
                ref.invoke(this, $method_getRelevantData_68,
                           new Object[] {new Integer(arg1)},
                           1210126781981827154L);
            return ((Object[][]) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns a String for two ints. This is the (int, int) overload, _69.
     */
    public String getRelevantDataValue(int arg1, int arg2) throws
        com.garridex.calnero.enactmentservice.exception.OperateException,
        java.rmi.RemoteException {
        try {
            // The two ints are boxed in declared order.
            Object ret =
                ref.invoke(this, $method_getRelevantDataValue_69,
                           new Object[] {new Integer(arg1),
                                         new Integer(arg2)},
                           6866356651158774632L);
            // A null reply passes the cast and is returned as null.
            return ((java.lang.String) ret);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.garridex.calnero.enactmentservice.exception.OperateException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }



    /**
     * Sends two Strings and returns nothing.
     */
    public void sendMsnMessage(String address, String message)
        throws OperateException, RemoteException
    {
        try
        {
            // The protected field is reached through super.ref; it is the same reference the
            // earlier methods use as ref.
            super.ref.invoke(this, $method_sendMsnMessage_108, new Object[] {
                address, message
            }
, 7718500519728170870L);
            // The explicit return has no effect beyond ending the try block normally.
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends eleven scheduling values and returns nothing.
     */
    public void setAutoStartProcessTime(String processKey, int startMode, int interval, String startDate, String startTime, int count, String endDate, String endTime, 
            String userId, int flag, String remark)
        throws OperateException, RemoteException
    {
        try
        {
            // The ints startMode, interval, count and flag are boxed at positions two, three, six
            // and ten, matching the Class array built for _109.
            super.ref.invoke(this, $method_setAutoStartProcessTime_109, new Object[] {
                processKey, new Integer(startMode), new Integer(interval), startDate, startTime, new Integer(count), endDate, endTime, 
                userId, new Integer(flag), remark
            }
, -6413360478641026515L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends three ints and returns nothing.
     */
    public void setConditionTransition(int processId, int fromActivityId, int toActivityId)
        throws OperateException, RemoteException
    {
        try
        {
            // The ints go in the order processId, fromActivityId, toActivityId. Swapping the last
            // two would reverse the direction passed to the server.
            super.ref.invoke(this, $method_setConditionTransition_110, new Object[] {
                new Integer(processId), new Integer(fromActivityId), new Integer(toActivityId)
            }
, 1405965943248167538L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Same shape as setConditionTransition, with its own handle and hash.
     */
    public void setNoConditionTransition(int processId, int fromActivityId, int toActivityId)
        throws OperateException, RemoteException
    {
        try
        {
            // The hash here identifies setNoConditionTransition.
            super.ref.invoke(this, $method_setNoConditionTransition_111, new Object[] {
                new Integer(processId), new Integer(fromActivityId), new Integer(toActivityId)
            }
, 2695554931266316219L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an int and a String.
     */
    public void setProcessDescription(int processId, String description)
        throws OperateException, RemoteException
    {
        try
        {
            // The processId is boxed first.
            super.ref.invoke(this, $method_setProcessDescription_112, new Object[] {
                new Integer(processId), description
            }
, -50062731012524818L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an int and a String.
     */
    public void setProcessName(int processId, String name)
        throws OperateException, RemoteException
    {
        try
        {
            // Arguments travel as (Integer, String).
            super.ref.invoke(this, $method_setProcessName_113, new Object[] {
                new Integer(processId), name
            }
, 5906708529832919774L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one Object[][]; the name has an uppercase V.
     */
    public void setReleVantData(Object data[][])
        throws OperateException, RemoteException
    {
        try
        {
            // The array goes as the only argument.
            super.ref.invoke(this, $method_setReleVantData_114, new Object[] {
                data
            }
, -1157701144502219294L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * The (int, int, String) overload of setRelevantData.
     */
    public void setRelevantData(int processId, int dataId, String value)
        throws OperateException, RemoteException
    {
        try
        {
            // Two boxed ints come first, then the String.
            super.ref.invoke(this, $method_setRelevantData_115, new Object[] {
                new Integer(processId), new Integer(dataId), value
            }
, 3160193459082447818L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * The (int, String, String) overload. The data item is identified by a String here instead of
     * an int.
     */
    public void setRelevantData(int processId, String dataName, String value)
        throws OperateException, RemoteException
    {
        try
        {
            // Arguments travel as (Integer, String, String).
            super.ref.invoke(this, $method_setRelevantData_116, new Object[] {
                new Integer(processId), dataName, value
            }
, 4033344917265401405L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * The (int, Object[][]) overload.
     */
    public void setRelevantData(int processId, Object data[][])
        throws OperateException, RemoteException
    {
        try
        {
            // The array is serialized whole, together with the boxed int.
            super.ref.invoke(this, $method_setRelevantData_117, new Object[] {
                new Integer(processId), data
            }
, 848863312525100724L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one int and returns nothing.
     */
    public void signForWorkitem(int workItemId)
        throws OperateException, RemoteException
    {
        try
        {
            // A single boxed int is sent.
            super.ref.invoke(this, $method_signForWorkitem_118, new Object[] {
                new Integer(workItemId)
            }
, 6338056359411862843L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns ReturnMessage for three ints and a String.
     */
    public ReturnMessage startActivity(int processId, int activityId, int nextActivityId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            // The three ints are boxed in declared order, followed by the String.
            Object result = super.ref.invoke(this, $method_startActivity_119, new Object[] {
                new Integer(processId), new Integer(activityId), new Integer(nextActivityId), userId
            }
, -2414521978502700850L);
            // A reply of another type throws ClassCastException inside the try; the
            // RuntimeException clause then passes it on.
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Same as the four-argument startActivity, plus an Object[][].
     */
    public ReturnMessage startActivity(int processId, int activityId, int nextActivityId, String userId, Object data[][])
        throws OperateException, RemoteException
    {
        try
        {
            // The array follows the String as the fifth argument.
            Object result = super.ref.invoke(this, $method_startActivity_120, new Object[] {
                new Integer(processId), new Integer(activityId), new Integer(nextActivityId), userId, data
            }
, 1433418293699915195L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Batch form taking a Vector. It returns nothing.
     */
    public void startActivity(Vector requests)
        throws OperateException, RemoteException
    {
        try
        {
            // Every element of the Vector must be serializable for the call to reach the server.
            super.ref.invoke(this, $method_startActivity_121, new Object[] {
                requests
            }
, 2970463402137547072L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one int and returns nothing.
     */
    public void startAutoWorkItem(int workItemId)
        throws OperateException, RemoteException
    {
        try
        {
            // A single boxed int is sent.
            super.ref.invoke(this, $method_startAutoWorkItem_122, new Object[] {
                new Integer(workItemId)
            }
, -1439938438014151227L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an int and a String and returns nothing.
     */
    public void startProcess(int processId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            // Arguments travel as (Integer, String).
            super.ref.invoke(this, $method_startProcess_123, new Object[] {
                new Integer(processId), userId
            }
, 5734446015243475350L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Batch form taking a Vector.
     */
    public void startProcess(Vector requests)
        throws OperateException, PropertyException, RemoteException
    {
        try
        {
            // The Vector travels as the only argument.
            super.ref.invoke(this, $method_startProcess_124, new Object[] {
                requests
            }
, -3046878835448889962L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an int and two Strings.
     */
    public void startProcess4Invoke(int processId, String userId, String invoker)
        throws OperateException, RemoteException
    {
        try
        {
            // Arguments travel as (Integer, String, String).
            super.ref.invoke(this, $method_startProcess4Invoke_125, new Object[] {
                new Integer(processId), userId, invoker
            }
, 1721836914384850835L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns ReturnMessage for an int and a String.
     */
    public ReturnMessage startWorkItem(int workItemId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            // Arguments travel as (Integer, String).
            Object result = super.ref.invoke(this, $method_startWorkItem_126, new Object[] {
                new Integer(workItemId), userId
            }
, -1457549760127200667L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns ReturnMessage for an int and a String.
     */
    public ReturnMessage suspendActivity(int activityId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            // The hash selects suspendActivity among the many (int, String) methods here.
            Object result = super.ref.invoke(this, $method_suspendActivity_127, new Object[] {
                new Integer(activityId), userId
            }
, 6383716060204047727L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns ReturnMessage for an int and a String.
     */
    public ReturnMessage suspendProcess(int processId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            // The hash here identifies suspendProcess.
            Object result = super.ref.invoke(this, $method_suspendProcess_128, new Object[] {
                new Integer(processId), userId
            }
, -2472958414346240208L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns ReturnMessage for an int and a String.
     */
    public ReturnMessage suspendWorkItem(int workItemId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            // The hash here identifies suspendWorkItem.
            Object result = super.ref.invoke(this, $method_suspendWorkItem_129, new Object[] {
                new Integer(workItemId), userId
            }
, 4499851189836905463L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns ReturnMessage for an int and a String.
     */
    public ReturnMessage terminateActivity(int activityId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            // The hash here identifies terminateActivity.
            Object result = super.ref.invoke(this, $method_terminateActivity_130, new Object[] {
                new Integer(activityId), userId
            }
, 6525684671421689761L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns ReturnMessage for an int and a String.
     */
    public ReturnMessage terminateProcess(int processId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            // The hash here identifies terminateProcess.
            Object result = super.ref.invoke(this, $method_terminateProcess_131, new Object[] {
                new Integer(processId), userId
            }
, 3244201930143591935L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * The (int, String) overload of terminateWorkItem.
     */
    public ReturnMessage terminateWorkItem(int workItemId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            // This handle and hash are _132. The Vector overload below uses different ones.
            Object result = super.ref.invoke(this, $method_terminateWorkItem_132, new Object[] {
                new Integer(workItemId), userId
            }
, 1301859626636515264L);
            return (ReturnMessage)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Batch form taking a Vector. It returns nothing.
     */
    public void terminateWorkItem(Vector workItems)
        throws OperateException, RemoteException
    {
        try
        {
            // The Vector travels as the only argument.
            super.ref.invoke(this, $method_terminateWorkItem_133, new Object[] {
                workItems
            }
, -8828177855115695184L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a long for a String and an int.
     */
    public long translateId(String id, int type)
        throws OperateException, RemoteException
    {
        try
        {
            // Arguments travel as (String, Integer).
            Object result = super.ref.invoke(this, $method_translateId_134, new Object[] {
                id, new Integer(type)
            }
, -865220846325841994L);
            // The reply must be a Long. A null reply throws NullPointerException on longValue().
            return ((Long)result).longValue();
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an int and a String and returns nothing.
     */
    public void unPickWorkItem(int workItemId, String userId)
        throws OperateException, RemoteException
    {
        try
        {
            // Arguments travel as (Integer, String).
            super.ref.invoke(this, $method_unPickWorkItem_135, new Object[] {
                new Integer(workItemId), userId
            }
, -4368164528071414060L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a String for a long and an int, the reverse shape of translateId.
     */
    public String unTranslateId(long id, int type)
        throws OperateException, RemoteException
    {
        try
        {
            // The long is boxed with new Long so it matches Long.TYPE in the resolved signature.
            Object result = super.ref.invoke(this, $method_unTranslateId_136, new Object[] {
                new Long(id), new Integer(type)
            }
, -1791487050435375401L);
            // A null reply is returned as null.
            return (String)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an int and two Strings and returns nothing.
     */
    public void upLoadAttachMent(int workItemId, String fileName, String path)
        throws OperateException, RemoteException
    {
        try
        {
            // Only the two String arguments are sent; nothing here reads or transfers file
            // contents.
            super.ref.invoke(this, $method_upLoadAttachMent_137, new Object[] {
                new Integer(workItemId), fileName, path
            }
, -5161526108346072766L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Same eleven arguments as setAutoStartProcessTime, sent under a different method and hash.
     */
    public void updateAutoStartProcessTime(String processKey, int startMode, int interval, String startDate, String startTime, int count, String endDate, String endTime, 
            String userId, int flag, String remark)
        throws OperateException, RemoteException
    {
        try
        {
            // The boxing positions are the same as in setAutoStartProcessTime: two, three, six and
            // ten.
            super.ref.invoke(this, $method_updateAutoStartProcessTime_138, new Object[] {
                processKey, new Integer(startMode), new Integer(interval), startDate, startTime, new Integer(count), endDate, endTime, 
                userId, new Integer(flag), remark
            }
, -363893117822470583L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a String and a byte array and returns nothing.
     */
    public void updateCertificate(String name, byte certificate[])
        throws OperateException, RemoteException
    {
        try
        {
            // The byte[] is serialized in full, together with the String.
            super.ref.invoke(this, $method_updateCertificate_139, new Object[] {
                name, certificate
            }
, 1625702541277915949L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends four Strings and returns nothing.
     */
    public void writeLog(String level, String source, String userId, String message)
        throws OperateException, RemoteException
    {
        try
        {
            // The Strings go in the order level, source, userId, message, matching the four String
            // entries resolved for _140.
            super.ref.invoke(this, $method_writeLog_140, new Object[] {
                level, source, userId, message
            }
, 4786221709279918066L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(OperateException operateexception)
        {
            throw operateexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

}
