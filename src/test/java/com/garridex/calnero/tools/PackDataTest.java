package com.garridex.calnero.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.tools.data.Model;
import com.garridex.calnero.tools.exports.ModelExporter;
import com.garridex.calnero.tools.imports.ModelImporter;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

/**
 * The process-definition rows of an export pack: written by the pack writer's ModelExporter,
 * read back into the database by the extracter's ModelImporter.
 */
public class PackDataTest {

	private static Object[][] query(RmiConnection conn, String sql) throws Exception {
		RmiQuery q = new RmiQuery(conn, sql);
		assertTrue(q.exeQuery());
		return q.getValue();
	}

	@Test
	public void aProcessDefinitionExportedIntoAPackIsImportedBack() throws Exception {
		RmiConnection conn = TestDb.connection();
		String procId = String.valueOf(System.nanoTime() % 1000000000L);
		String name = "pack" + procId;
		new ExecSql(conn, new String[] { "insert into T_PROCESS_DEF_MANAGE (PROCID,MODEL_ID,PROCESS_ID,MODEL_NAME,"
				+ "PROCESS_NAME,FORMAL_FLAG,CHECKOUT_FLAG,PROCESS_DESC,OPEN_FLAG,STATE_FLAG,PROCESS_MOD_FLAG,"
				+ "CHECKOUT_USER,PROCESS_FILE_PATH,PROCESS_TYPE) values ('" + procId + "','" + procId + "','" + procId + "','"
				+ name + "','main',1,0,'d','0',0,'0','','/" + name + ".xml','0')" }).exeSql();
		Model model = new Model(procId, name, name + ".xml", procId, procId, "/" + name + ".xml", "main", "", "",
				new ArrayList(), false);

		ByteArrayOutputStream pack = new ByteArrayOutputStream();
		new ModelExporter(new Model[] { model }, conn).exportTable(ModelExporter.T_PROCESS_DEF_MANAGE, pack);
		assertTrue(pack.toString("UTF-8").contains(name));

		new ExecSql(conn, new String[] { "delete from T_PROCESS_DEF_MANAGE where PROCID='" + procId + "'" }).exeSql();
		assertEquals(0, query(conn, "select PROCID from T_PROCESS_DEF_MANAGE where MODEL_NAME='" + name + "'").length);

		ModelImporter importer = new ModelImporter(conn, null);
		importer.importTable(ModelImporter.T_PROCESS_DEF_MANAGE, new ByteArrayInputStream(pack.toByteArray()),
				new ArrayList(Collections.singletonList(model)));
		Object[][] rows = query(conn, "select PROCESS_NAME,PROCESS_FILE_PATH from T_PROCESS_DEF_MANAGE where MODEL_NAME='"
				+ name + "'");
		assertEquals(1, rows.length);
		assertEquals("main", rows[0][0]);
	}
}
