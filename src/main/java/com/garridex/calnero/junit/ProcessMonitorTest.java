/*
 * Runs the operations of a remote ProcessMonitor against one fixed RMI endpoint, one operation per
 * public test method. Each method asks MonitorConnection for a ProcessMonitor built from the
 * shared rmiUrl field, then calls a single operation with hard-coded arguments. It either prints a
 * length or size from the result or discards the result. Any exception, from the connection or
 * from the call, is caught and its stack trace printed, so the method still returns normally. Many
 * methods pass the same small ids, such as 1 and 3, so what a call finds on the server depends on
 * which other methods have already run against it.
 */
package com.garridex.calnero.junit;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;

import java.util.List;

import org.apache.xmlbeans.impl.tool.XSTCTester;

/**
 * Extends the nested TestCase type of XSTCTester; every method here is public, returns void and
 * takes no arguments.
 */
public class ProcessMonitorTest extends XSTCTester.TestCase {

	/**
	 * The only state the methods share: each one passes this value to
	 * MonitorConnection.getProcessMonitor, so changing it points every method at a different
	 * server.
	 */
	private String              rmiUrl = "rmi://192.168.1.12:8020/rmi";

	/**
	 * The listing calls take three strings: a condition fragment in SQL-like form, an empty second
	 * argument, and a column name that is passed as the third argument.
	 */
	public void testGetProcessInsList() {

		try {
			// The monitor is fetched inside the try block, so a failed lookup or connection ends
			// up in the same catch block as a failed remote call.
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The returned list is discarded, so this method only shows whether the remote call
			// completes without throwing.
			pm.getProcessInsList(" state != 4 ", "", " process_ins_id");
		} catch (Exception e) {
			// The exception is printed and not rethrown, so the method returns normally whether
			// the call worked or not; a failure is visible only in the error output.
			e.printStackTrace();
		}
	}

	public void testGetActivityInsList() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Same three-argument shape as the process listing, but the third argument names the
			// activity instance column.
			pm.getActivityInsList(" state != 4 ", "", " activity_ins_id");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetVirtualGroupInsList() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Reuses the activity instance column name as its third argument rather than a column
			// of its own.
			pm.getVirtualGroupInsList(" state != 4 ", "", " activity_ins_id");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetWorkItemList() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The work item listings filter on a type column instead of the state column used by
			// the process and activity listings.
			pm.getWorkItemList(" type != 2 ", "", " workitem_id");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testGetHWorkItemList() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Same arguments as getWorkItemList, sent to a separate remote operation.
			pm.getHWorkItemList(" type != 2 ", "", " workitem_id");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testCreateProcessIntStringStringStringIntString() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);

			// The six-argument overload. Its numeric first argument and the XML path reappear in
			// createProcessDef, the auto-start schedule calls and getProcessDef, so changing one
			// of them here does not change the others.
			pm.createProcess(1175610519, "examples/m_xsgl_contract.xml", "p_d",
					"dai", 98, "opd");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testCreateProcessDef() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);

			// Takes the same number and path as createProcess, plus a third int in place of the
			// three strings and the int that createProcess takes.
			pm.createProcessDef(1175610519, "examples/m_xsgl_contract.xml", 98);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testCompleteInstantiate() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Builds three rows of two columns, each a short name followed by a value. Every entry
			// is a String, including "4", so the value is sent as text and not as a number. The
			// same array is rebuilt from scratch in several other methods.
			Object[][] obj = new Object[3][2];
			obj[0][0] = "a";
			obj[0][1] = "d";
			obj[1][0] = "b";
			obj[1][1] = "4";
			obj[2][0] = "p";
			obj[2][1] = "P[1]";
			// Sends the three rows with the int 1 as the first argument.
			pm.completeInstantiate(1, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testStartProcessIntString() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The string "d" recurs as the last argument of most lifecycle calls in this class.
			pm.startProcess(1, "d");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testSuspendProcess() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Suspend, resume and terminate all target id 1. The state each one meets on the
			// server depends on whether the others have already run.
			pm.suspendProcess(1, "d");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testResumeProcess() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.resumeProcess(1, "d");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testTerminateProcess() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// When this runs before the suspend and resume methods, those later calls see a
			// process that has already been terminated.
			pm.terminateProcess(1, "d");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testSuspendActivity() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The activity lifecycle calls mirror the process ones, again with 1 and "d" as
			// arguments.
			pm.suspendActivity(1, "d");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testResumeActivity() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);

			pm.resumeActivity(1, "d");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testTerminateActivity() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.terminateActivity(1, "d");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testCompleteActivity() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.completeActivity(1, "d");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testStartActivityIntIntIntString() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The four-int-and-string overload: ids 1 and 3, then 0, then the recurring "d".
			pm.startActivity(1, 3, 0, "d");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testStartActivityIntIntIntStringObjectArrayArray() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			Object[][] obj = new Object[3][2];
			obj[0][0] = "a";
			obj[0][1] = "d";
			obj[1][0] = "b";
			obj[1][1] = "4";
			obj[2][0] = "p";
			obj[2][1] = "P[1]";
			// Same leading arguments as the four-argument overload, plus the three-row array,
			// which picks the five-argument overload.
			pm.startActivity(1, 3, 0, "d", obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testPickWorkItem() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Pick and unpick, like the other work item calls, target work item 1.
			pm.pickWorkItem(1, "d");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testUnPickWorkItem() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.unPickWorkItem(1, "d");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testStartWorkItem() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.startWorkItem(1, "d");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testStartAutoWorkItem() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Unlike the other work item calls, this one takes only the id, with no string
			// argument.
			pm.startAutoWorkItem(1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testSuspendWorkItem() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.suspendWorkItem(1, "d");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testResumeWorkItem() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.resumeWorkItem(1, "d");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testTerminateWorkItemIntString() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.terminateWorkItem(1, "d");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testCompleteWorkItemIntObjectArrayArray() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			Object[][] obj = new Object[3][2];
			obj[0][0] = "a";
			obj[0][1] = "d";
			obj[1][0] = "b";
			obj[1][1] = "4";
			obj[2][0] = "p";
			obj[2][1] = "P[1]";
			// The array overload of completeWorkItem; the id-only call and the three-argument call
			// below it reach other overloads of the same name.
			pm.completeWorkItem(1, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testCompleteWorkItemInt() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Id-only overload, with no data rows.
			pm.completeWorkItem(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testCompleteWorkItemIntObjectArrayArrayInt() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			Object[][] obj = new Object[3][2];
			obj[0][0] = "a";
			obj[0][1] = "d";
			obj[1][0] = "b";
			obj[1][1] = "4";
			obj[2][0] = "p";
			obj[2][1] = "P[1]";
			// Adds a trailing int 3 after the rows, which picks the three-argument overload.
			pm.completeWorkItem(1, obj, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testIgnoreWorkItem() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.ignoreWorkItem(1, "d");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testRedoWorkItem() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Two ints and a string: work item 1, then 2, then "d".
			pm.redoWorkItem(1, 2, "d");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testReassignWorkItemIntStringString() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The single-id overload. Both string arguments are numeric text, and the array
			// overload is covered further down.
			pm.reassignWorkItem(1, "1", "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testChooseNextActivityIntStringStringArrayArray() {

	}

	public void testChooseNextActivityIntStringIntArrayArray() {

	}

	public void testRetakeActivity() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Passes 2 and 0, where the other activity calls lead with 1.
			pm.retakeActivity(2, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testPreviousActivityIntInt() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Two-int overload. The three-int call below adds a trailing 1.
			pm.previousActivity(3, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testPreviousActivityIntIntInt() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.previousActivity(3, 1, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testSetConditionTransition() {

	}

	public void testSetNoConditionTransition() {

	}

	public void testGetNextActivityList() {

	}

	public void testIsProcessInsEnd() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The result is discarded, so the answer for instance 3 is never checked or printed.
			pm.isProcessInsEnd(3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testWriteLog() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The time argument is text in year-month-day hour:minute:second form, not a date
			// object.
			pm.writeLog("check in ", "d", "2008-09-09 09:00:00", "pd");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testSetAutoStartProcessTime() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Eleven arguments. The first string, the two large ints and the XML path are repeated
			// exactly in the update call, and the first string alone is what the delete call
			// receives.
			pm.setAutoStartProcessTime("合同定时启动任务", 1175610519, 2090522296,
					"examples/m_xsgl_contract.xml", "合同定时启动", 99, "", "d",
					"2008-09-09 09:00:00", 2, "10:00:00");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetAutoStartProcessTime() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Looks up a schedule by the two ints used in the set and update calls, not by the
			// name string.
			pm.getAutoStartProcessTime(1175610519, 2090522296);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testUpdateAutoStartProcessTime() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Sends the same eleven values as the set call, so after a successful set the update
			// changes nothing visible unless the values here are edited.
			pm.updateAutoStartProcessTime("合同定时启动任务", 1175610519, 2090522296,
					"examples/m_xsgl_contract.xml", "合同定时启动", 99, "", "d",
					"2008-09-09 09:00:00", 2, "10:00:00");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testDelAutoStartProcessTime() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Removes by the same first string used in set and update.
			pm.delAutoStartProcessTime("合同定时启动任务");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testUpLoadAttachMent() {

	}

	public void testDeleteWorkItem() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Deletes work item 1, the id that the other work item methods also use, so their
			// calls meet a different server state if this runs first.
			pm.deleteWorkItem(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetRelevantData() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// If the remote call returns null, the length read on the next line throws a
			// NullPointerException, which the catch block prints like any other exception.
			Object[][] relevant = pm.getRelevantData(1);
			System.out.println(relevant.length);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetRelevantDataValueIntInt() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Int-keyed overload. The same large int reappears in setRelevantData with a string
			// value.
			String relevant = pm.getRelevantDataValue(1, 29189993);
			System.out.println(relevant);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testGetRelevantDataValueIntString() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// String-keyed overload, reading the value stored under one name for instance 1.
			String relevant = pm.getRelevantDataValue(1, "result_sp");
			System.out.println(relevant);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testSetRelevantDataIntObjectArrayArray() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			Object[][] obj = new Object[3][2];
			obj[0][0] = "a";
			obj[0][1] = "d";
			obj[1][0] = "b";
			obj[1][1] = "4";
			obj[2][0] = "p";
			obj[2][1] = "P[1]";
			// Writes all three rows for instance 1 in one call.
			pm.setRelevantData(1, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testSetRelevantDataIntStringString() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Name-and-value overload that writes one entry as a String.
			pm.setRelevantData(1, "a", "xxx");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testSetRelevantDataIntIntString() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Int-and-string overload that writes the text "true", not a boolean.
			pm.setRelevantData(1, 29189993, "true");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testGetNextActivityParticipantId() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The array of ints is only measured. A null result fails on the length read and is
			// caught below.
			int[] pa = pm.getNextActivityParticipantId(1, 3);
			System.out.println(pa.length);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testArchiveProcess() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Archives instance 1 with a second argument of 0. The bulk call below takes only that
			// int.
			pm.archiveProcess(1, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testArchiveAllProcess() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.archiveAllProcess(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testArchiveAllHProcess() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Takes no arguments at all, unlike the other two archive calls.
			pm.archiveAllHProcess();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testClearlog() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Takes no arguments. Whatever the server clears affects later log reads by any
			// method.
			pm.clearlog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testSetProcessName() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Name and description are set to the same text for instance 1.
			pm.setProcessName(1, "新合同评审");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testSetProcessDescription() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.setProcessDescription(1, "新合同评审");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testSendMessageToIQ() {

	}

	public void testPrepareGetPdsOnServer() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The server name string "myserver" is shared by the prepare, get and certificate
			// calls below.
			pm.prepareGetPdsOnServer("myserver");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetPdsOnserver() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);

			// Receives the same name that the prepare call sent.
			pm.getPdsOnserver("myserver");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testExportCertificate() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);

			pm.exportCertificate("myserver");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testDeleteCertificate() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);

			pm.deleteCertificate("myserver");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testUpdateCertificate() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);

			// Sends a newly allocated 100-byte array as the second argument, together with the
			// shared server name.
			pm.updateCertificate("myserver", new byte[100]);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testGetTrustedCertificates() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.getTrustedCertificates();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetSenderTable() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.getSenderTable();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetSql() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Passes a whole SELECT statement as text and discards whatever comes back.
			pm.getSql("select * from t_workitem ");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetNextActivityIdAndName() {

	}

	public void testGetProcessInsObjectByName() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Looks up by two strings, the second matching the base name of the XML path used
			// elsewhere. The next line fails with a caught NullPointerException if nothing is
			// returned.
			Object[] obj = pm.getProcessInsObjectByName("合同管理",
					"m_xsgl_contract");
			System.out.println(obj.length);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetProcessInsObject() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			Object[] obj = pm.getProcessInsObject(1);
			System.out.println(obj.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetProcessDefObject() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Takes one int and returns a String array. The getProcessDef overload below takes two
			// ints.
			String[] obj = pm.getProcessDefObject(1);
			System.out.println(obj.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetProcessDef() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Uses the same large int as createProcess, followed by 1.
			String[] obj = pm.getProcessDef(1175610519, 1);
			System.out.println(obj.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testDynamicMonitor() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Returns raw bytes. Only their count is printed, so the content is never inspected.
			byte[] map = pm.dynamicMonitor(1, "d");
			System.out.println(map.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetActivityPrevious() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Two ints, both 1, and the result is discarded.
			pm.getActivityPrevious(1, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetActivityObject() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Id 1 followed by 3, the same activity id that the startActivity calls use.
			String[] obj = pm.getActivityObject(1, 3);
			System.out.println(obj.length);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetActivityList() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The list is raw-typed, so only its size can be read here without a cast.
			List obj = pm.getActivityList(1);
			System.out.println(obj.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetActivityDefListInt() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// One-int overload. The two-int overload below leads with the same large int as
			// createProcess.
			List obj = pm.getActivityDefList(1);
			System.out.println(obj.size());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetActivityDefListIntInt() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			List obj = pm.getActivityDefList(1175610519, 1);
			System.out.println(obj.size());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetTokenBoxInsList() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Token box and transition listings all take id 1 and print only the list size.
			List obj = pm.getTokenBoxInsList(1);
			System.out.println(obj.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetTransitionInsList() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			List obj = pm.getTransitionInsList(1);
			System.out.println(obj.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetTransitionDefListInt() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Int-only overload of getTransitionDefList. The next method uses the
			// large-int-and-version form.
			List obj = pm.getTransitionDefList(1);
			System.out.println(obj.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetTransitionDefListIntInt() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			List obj = pm.getTransitionDefList(1175610519, 1);
			System.out.println(obj.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetJoinTransitionList() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Join and split lookups share the same three ints: 3, the large int from
			// createProcess, and 1.
			List obj = pm.getJoinTransitionList(3, 1175610519, 1);
			System.out.println(obj.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetsplitTransitionList() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			List obj = pm.getsplitTransitionList(3, 1175610519, 1);
			System.out.println(obj.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetEngineObject() {

	}

	public void testGetSubProcessActivityArgs() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Uses 3 and 1 and prints the length of the returned String array.
			String[] arg = pm.getSubProcessActivityArgs(3, 1);
			System.out.println(arg.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testParsePerformerInt() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Int overload. The argument is an unexplained constant used only here.
			int[] pa = pm.parsePerformer(12453567);
			System.out.println(pa.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testParsePerformerStringInt() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// String overload. The expression combines the same bracketed form that appears as a
			// value in the data rows, with 5 as the second argument.
			int[] pa = pm.parsePerformer("P[1]+U[2]", 5);
			System.out.println(pa.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testHasProcessIns() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The result is discarded, so only a thrown exception would show that anything went
			// wrong.
			pm.hasProcessIns(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetMessage() {

	}

	public void testDynamicMonitorByInline() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The inline variants take the same two arguments as dynamicMonitor plus a trailing
			// int, here 5.
			pm.dynamicMonitorByInline(1, "d", 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testCreateProcessVector() {

	}

	public void testStartProcessVector() {

	}

	public void testStartActivityVector() {

	}

	public void testTerminateWorkItemVector() {

	}

	public void testCompleteWorkItemVector() {

	}

	public void testGetReleVantData() {

	}

	public void testSetReleVantData() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			Object[][] obj = new Object[3][2];
			obj[0][0] = "a";
			obj[0][1] = "d";
			obj[1][0] = "b";
			obj[1][1] = "4";
			obj[2][0] = "p";
			obj[2][1] = "P[1]";
			// Unlike setRelevantData, this call receives only the rows and no id.
			pm.setReleVantData(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testCompleteVirtualGroup() {

		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Two ints and the recurring "d".
			pm.completeVirtualGroup(1, 1, "d");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testGetNoteActivityList() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			List l = pm.getNoteActivityList(1);
			System.out.println(l.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetMultiIPAndID() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// All three arguments are strings, including the numeric ones, and a two-dimensional
			// String array comes back.
			String[][] result = pm.getMultiIPAndID("192.168.1.12", "1", "8080");
			System.out.println(result.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetOvertimeList() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The first argument repeats the large int from createProcess, written as text. The
			// two dates are plain strings.
			List result = pm.getOvertimeList("1175610519", "2008-09-09",
					"2009-09-09");
			System.out.println(result.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testGetProcessOvertimeList() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Same two date strings, without the leading id.
			List result = pm.getProcessOvertimeList("2008-09-09", "2009-09-09");
			System.out.println(result.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testAddDynVirtualGuoup() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Seven arguments, ending in a percentage written as text and a boolean.
			pm.addDynVirtualGuoup(1, 3, 1, "flow", "U[1]", "80%", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testTranslateId() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// String and int. The inverse call below takes a long instead of the string.
			pm.translateId("s1", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testUnTranslateId() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The cast makes the first argument a long rather than an int.
			pm.unTranslateId((long) 11, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testAddAutoCommissionRules() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// The add and modify calls take identical arguments, so modify repeats the same rule
			// values.
			pm.addAutoCommissionRules(1, 2, "合同管理", "2008-09-09", "2009-09-09",
					"出差");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testModifyAutoCommissionRules() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.modifyAutoCommissionRules(1, 2, "合同管理", "2008-09-09",
					"2009-09-09", "出差");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testCancelAutoCommissionRules() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Cancel drops the two date strings and passes a different final text.
			pm.cancelAutoCommissionRules(1, 2, "合同管理", "出差回来了");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testSignForWorkitem() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Takes only work item id 1.
			pm.signForWorkitem(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testCopyWorkitem() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Copies from work item 1 using the two ids in the array, followed by the int 1.
			pm.copyWorkitem(1, new int[] { 2, 3 }, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testReassignWorkItemIntArrayStringString() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Array overload of reassignWorkItem: the ids come first, then two strings.
			pm.reassignWorkItem(new int[] { 2, 3 }, "5", "d");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testDynamicMonitorNoTokenBoxByInline() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Inline variant of the no-token-box monitor, again with the extra int 5.
			pm.dynamicMonitorNoTokenBoxByInline(1, "d", 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testDynamicMonitorNoTokenBox() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Two-argument form matching dynamicMonitor's signature.
			pm.dynamicMonitorNoTokenBox(1, "d");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testDynamicMonitorCnc() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Same arguments as dynamicMonitor, sent to a separately named operation.
			pm.dynamicMonitorCnc(1, "d");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testDynamicMonitorCncByInline() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			pm.dynamicMonitorCncByInline(1, "d", 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void testSendMsnMessage() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Sends a recipient string and a message text. Nothing is read back.
			pm.sendMsnMessage("someone@mail.example","有代办");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void testDimissionUser() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Takes one int, 3, and the result is discarded.
			pm.dimissionUser(3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void testDynamicMonitorNew() {
		try {
			ProcessMonitor pm = MonitorConnection
					.getProcessMonitor(rmiUrl);
			// Leads with 3 instead of the 1 that the other monitor calls pass.
			pm.dynamicMonitorNew(3,"d");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
