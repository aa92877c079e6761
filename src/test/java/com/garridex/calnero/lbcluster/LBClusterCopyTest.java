package com.garridex.calnero.lbcluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garridex.calnero.lbcluster.config.LBConfiguration;
import com.garridex.calnero.lbcluster.server.LBClusterServer;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.testsupport.TestEngineConfig;
import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.RmiInsert;

/**
 * The LB cluster as LBClusterServer.main starts it (LB.xml with IsStart true, LB_dbrmi.xml, LB_synchromq_config.xml
 * written into the working directory, removed at exit): its database server on port 20861 over the database
 * TestDb.DB + "_cluster", its broker on 20862 and LBMessageService listening on the node's queue LBNode1. The node is
 * the engine's database server of TestDb (util.dbrmi, same JVM, reading the same LB.xml): a write it makes to a
 * synchronised table is sent by LBMessageSender to LBNode1 and applied by LBMessageConsumer to the cluster's database;
 * a write to a table outside FilterSqlTable's list stays on the node.
 */
public class LBClusterCopyTest {
	private static final String CLUSTER_DB = TestDb.DB + "_cluster";
	private static final int RMI = 20861, MQ = 20862;
	private static final String[] FILES = { "LB.xml", "LB_dbrmi.xml", "LB_synchromq_config.xml" };

	@BeforeClass
	public static void startCluster() throws Exception {
		for (String name : FILES) {
			if (new File(name).exists()) {
				throw new IllegalStateException("run from the repository root (" + name + " is there): remove the file left by a killed run");
			}
		}
		final boolean xsl = new File("xsl").exists();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				for (String name : FILES) {
					new File(name).delete();
				}
				if (!xsl) {
					new File("xsl/system.txt").delete();
					new File("xsl").delete();
				}
			}
		});
		write("LB.xml", read("LB.xml").replace("<IsStart>false<", "<IsStart>true<").replace(">1112<", ">" + MQ + "<")
				.replace("8120", String.valueOf(RMI)).replace(":8020/", ":" + TestDb.PORT + "/"));
		write("LB_dbrmi.xml", read("LB_dbrmi.xml").replace("3306/calnero_cluster<", "3306/" + CLUSTER_DB + "<").replace("8120", String.valueOf(RMI)));
		write("LB_synchromq_config.xml", read("LB_synchromq_config.xml").replace("127.0.0.1:1112", "127.0.0.1:" + MQ));

		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "");
				Statement s = c.createStatement()) {
			s.execute("DROP DATABASE IF EXISTS " + CLUSTER_DB);
			s.execute("CREATE DATABASE " + CLUSTER_DB + " CHARACTER SET utf8mb4");
			s.execute("USE " + CLUSTER_DB);
			for (String line : Files.readAllLines(new File(TestDb.HOME, "data/create.dat").toPath(), StandardCharsets.UTF_8)) {
				if (!line.startsWith("--") && !line.trim().isEmpty()) {
					s.execute(line);
				}
			}
		}
		LBClusterServer.main(new String[0]);
		assertTrue("the cluster's database server started", com.garridex.calnero.lbcluster.dbrmi.RmiServer.started);
		// the node: its database server (TestDb) and workflowproperty.xml (serverip picks the IPNode); the engine's
		// first writes come before its thread pool (Server.startService), and a database server alone has none
		TestEngineConfig.install();
	}

	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(TestDb.HOME, name).toPath()), StandardCharsets.UTF_8);
	}

	private static void write(String name, String text) throws Exception {
		Files.write(new File(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static InputField field(String name, Object value) {
		InputField f = new InputField();
		f.name = name;
		f.value = value;
		return f;
	}

	/** Inserts one row through the node's database server as the engine's clients do. */
	private static void insertOnNode(String table, String[] columns, InputField... row) throws Exception {
		RmiInsert ins = new RmiInsert(TestDb.connection(), table, 0, columns);
		ins.setFields(new InputField[][] { row });
		assertTrue(ins.getErrormsg(), ins.exeInsert());
	}

	private static void insertWorkItem(int id, int participant) throws Exception {
		insertOnNode("t_workitem", new String[] { "workitem_id", "participant" },
				field("workitem_id", Integer.valueOf(id)), field("participant", Integer.valueOf(participant)));
	}

	/** The first column of sql (one parameter) in database db, waiting up to waitMillis for a row; null without one. */
	private static String query(String db, String sql, Object key, long waitMillis) throws Exception {
		long end = System.currentTimeMillis() + waitMillis;
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/" + db, "root", "");
				PreparedStatement ps = c.prepareStatement(sql)) {
			ps.setObject(1, key);
			do {
				try (ResultSet rs = ps.executeQuery()) {
					if (rs.next()) {
						return rs.getString(1);
					}
				}
				Thread.sleep(200);
			} while (System.currentTimeMillis() < end);
		}
		return null;
	}

	/** The engine takes its queue and id range from the node of its own address, and from no other node. */
	@Test
	public void nodeIsFoundOnlyByItsOwnAddress() throws Exception {
		assertEquals("LBNode1", LBConfiguration.getInstance().getIPNodeByIP("127.0.0.1").getMqQueue());
		assertNull(LBConfiguration.getInstance().getIPNodeByIP("127.0.0.9"));
	}

	@Test
	public void workItemWrittenOnTheNodeIsCopiedToTheClusterDatabase() throws Exception {
		insertWorkItem(8861, 71);
		assertEquals("71", query(CLUSTER_DB, "select participant from t_workitem where workitem_id=?", Integer.valueOf(8861), 20000));
	}

	@Test
	public void textIsCopiedAsWritten() throws Exception {
		String name = "Bestellung f\u00fcr Jos\u00e9 \u8ba2\u5355";
		// not the first write of either database server
		insertWorkItem(8864, 73);
		insertOnNode("t_workitem", new String[] { "workitem_id", "process_ins_name" },
				field("workitem_id", Integer.valueOf(8863)), field("process_ins_name", "'" + name + "'"));
		assertEquals(name, query(CLUSTER_DB, "select process_ins_name from t_workitem where workitem_id=?", Integer.valueOf(8863), 20000));
		assertEquals(name, query(TestDb.DB, "select process_ins_name from t_workitem where workitem_id=?", Integer.valueOf(8863), 0));
	}

	@Test
	public void writeToATableOutsideTheSynchronisedOnesStaysOnTheNode() throws Exception {
		insertOnNode("t_proc_app", new String[] { "appusetimes" }, field("appusetimes", Integer.valueOf(886201)));
		// a synchronised write made after it: once this one is on the cluster, the first would be too
		insertWorkItem(8862, 72);
		assertEquals("72", query(CLUSTER_DB, "select participant from t_workitem where workitem_id=?", Integer.valueOf(8862), 20000));
		Thread.sleep(1000);
		String sql = "select appusetimes from t_proc_app where appusetimes=?";
		assertEquals("the node holds the row", "886201", query(TestDb.DB, sql, Integer.valueOf(886201), 0));
		assertNull("not copied to the cluster", query(CLUSTER_DB, sql, Integer.valueOf(886201), 0));
	}
}
