package com.garridex.calnero.metric;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitorServiceTest;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestEngineConfig;
import com.garridex.calnero.wfclient.autoworkitemhandle.AutoWorkItemDaemonTest;

/**
 * Metrics with &lt;metric&gt;true&lt;/metric&gt;: a completed process writes its fact and its automatic
 * activity's fact, and every dimension row they point at. The starters stand where the organization tools put
 * users of t_usertable: in a top organization (the console hangs those under 0, which has no row) and in none.
 */
public class MetricFactsTest {

	private static ProcessMonitor client;

	@BeforeClass
	public static void start() throws Exception {
		TestEngineConfig.install();
		Path config = Paths.get("workflowproperty.xml");
		Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
				.replace("<metric>false<", "<metric>true<").getBytes(StandardCharsets.UTF_8));
		client = TestEngineConfig.startEngine();
	}

	@Test
	public void completedProcessesWriteFactsAndTheirDimensions() throws Exception {
		WebData.exec("insert into t_application(aid,aname,apath,atype,afunction,anote) values(?,?,?,?,?,?)", 63, "tick", "true",
				"exe", "run", "");
		WebData.exec("insert into t_organization(oid,oname) values(?,?)", 9301, "metric dept");
		WebData.exec("insert into t_org_org(upid,downid,id) values(?,?,?)", 0, 9301, 9301);
		WebData.exec("insert into t_usertable(userid,username,uname) values(?,?,?),(?,?,?)", 9301, "metric_lead", "Lead", 9302,
				"metric_temp", "Temp");
		WebData.exec("insert into t_org_user(oid,userid) values(?,?)", 9301, 9301);

		String[] starters = { "metric_lead", "metric_temp" };
		for (int i = 0; i < starters.length; i++) {
			int id = Integer.parseInt(client.createProcess(7201 + i, AutoWorkItemDaemonTest.model("metric" + i, 63), "metric-" + i,
					"", 0, starters[i])[0]);
			client.startProcess(id, starters[i]);
		}
		// the engine's thread pool writes the facts after the activity and the process complete
		assertEquals("2", AutoWorkItemDaemonTest.await("2", "select count(*) from t_fact_process p, t_dim_model m, t_dim_org o,"
				+ " t_dim_time t where p.mdimid=m.mdimid and p.orgid=o.orgid and p.timeid=t.timeid"));
		assertEquals("2", AutoWorkItemDaemonTest.await("2", "select count(*) from t_fact_activity f, t_dim_model_activity a,"
				+ " t_dim_model m, t_dim_time t where f.modelactivityid=a.modelactivityid and a.mdimid=m.mdimid"
				+ " and f.timeid=t.timeid and a.activityname=?", "report"));
		assertEquals("metric dept|0|0", WebData.value("select concat(p.orgname,'|',p.orgparentid,'|',s.orgparentid)"
				+ " from t_dim_org u, t_dim_org p, t_dim_org s where u.orgname=? and p.orgid=u.orgparentid and s.orgname=?",
				"metric_lead", "metric_temp"));
	}

	/** A process that runs past its time limit (1 s; its timer activity waits 3 s) is recorded as overdue. */
	@Test
	public void processPastItsTimeLimitIsOverdue() throws Exception {
		String model = ProcessMonitorServiceTest.timedModel(7210, "metric_late", ProcessMonitorServiceTest.data(3, "until",
				ProcessMonitorServiceTest.inSeconds(3)), "<TimeUnit>second</TimeUnit><TimeLimit>1</TimeLimit>",
				ProcessMonitorServiceTest.registerTimerApp(client));
		WebData.exec("insert into t_usertable(userid,username,uname) values(?,?,?)", 9303, "metric_late", "Late");
		client.startProcess(Integer.parseInt(client.createProcess(7211, model, "metric-late", "", 0, "metric_late")[0]), "metric_late");
		assertEquals("1", AutoWorkItemDaemonTest.await("1", "select p.overtimestate from t_fact_process p, t_dim_model m"
				+ " where p.mdimid=m.mdimid and m.processname=?", "metric-late"));
	}
}
