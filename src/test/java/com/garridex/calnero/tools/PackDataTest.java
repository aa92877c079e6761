package com.garridex.calnero.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.form.ftpserver.ftp.FtpConfig;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.process.processdefinitionserver.PDServerSupport;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.tools.data.Model;
import com.garridex.calnero.tools.exports.ModelExporter;
import com.garridex.calnero.tools.helper.ConfigReader;
import com.garridex.calnero.tools.helper.DBProxy;
import com.garridex.calnero.tools.helper.ModelFile;
import com.garridex.calnero.tools.imports.ModelImporter;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

/**
 * The database part of an export pack and its model file: every table PackGenerater writes for a
 * definition of a process type, as the export wizard lists it (DBProxy, from its row and model file),
 * by its ModelExporter, read back in the extracter's order by ModelImporter after the definition, its
 * application (with its argument), form and right (model|process|type, as the designer's server
 * writes it) were deleted; the application and form get new ids, which the extracter's ModelFile
 * writes into the model. Its form file is looked for in the FTP root of the form designer's saves.
 * Imported again as new definitions (the import wizard's second mode), the definition and its
 * repository row (t_processdefrep) get new ids beside the originals.
 */
public class PackDataTest {

	@Test
	public void aDefinitionWithItsApplicationAndFormIsExportedDeletedAndImportedBack() throws Exception {
		RmiConnection conn = TestDb.connection();
		WebData.exec("insert into t_application (aid,aname,apath,atype,afunction,anote) values (7,'kept','k','java','','')");
		WebData.exec("insert into t_form (fid,fname,fpath,ffunction,fnote) values (7,'kept','/k.jsp','','')");
		String[] rows = {
			"insert into t_process_def_manage (procid,model_id,process_id,model_name,process_name,formal_flag,checkout_flag,"
				+ "process_desc,open_flag,state_flag,process_mod_flag,process_file_path,process_type) "
				+ "values ('91009101',9100,9101,'orders','Approve',1,0,'','0',2,'0','/orders.xml','pack')",
			"insert into t_application (aid,aname,apath,atype,afunction,anote) values (3,'check','c.Check','java','the order''s checks','')",
			"insert into t_applicationvariable (aid,avariid,avariable,avaritype,vnote) values (3,1,'order_no','string','')",
			"insert into t_form (fid,fname,fpath,ffunction,fnote) values (2,'order','/orders/order.jsp','enter','')",
			"insert into t_processdefrep (processid,processname,modelid,description) values ('9101','Approve','9100','')",
			"insert into t_user_purview (id,userid,resenname,openname,ucno) values ('1',100,'orders|Approve|pack','update','2')" };
		for (int i = 0; i < rows.length; i++) {
			WebData.exec(rows[i]);
		}
		String xml = "<Package><ModelHeader><Id>9100</Id><Name>orders</Name></ModelHeader><WorkflowProcesses><WorkflowProcess>"
				+ "<Id>9101</Id><CreateFormId>0</CreateFormId><Activity><FormId>2</FormId><AppId>3</AppId>"
				+ "<FormName>orders/order.jsp</FormName></Activity></WorkflowProcess></WorkflowProcesses></Package>";
		File formal = new File(PDServerSupport.start(), "formal");
		Files.write(new File(formal, "orders.xml").toPath(), xml.getBytes("UTF-8"));
		DBProxy.isntance().createConnection(TestDb.URL);
		Model model = DBProxy.isntance().getModels()[0];
		assertEquals("orders/order.jsp", model.getFormFile().get(0));
		// with the shipped settings, form files are packed from where the form designer saves them (the FTP root)
		ConfigReader.instance().openFile(new File(TestDb.HOME, "workflowproperty.xml"));
		Properties ftpd = new Properties();
		try (FileInputStream in = new FileInputStream(new File(TestDb.HOME, "ftpd.conf"))) {
			ftpd.load(in);
		}
		assertEquals(TestDb.HOME.toPath().resolve(ftpd.getProperty(FtpConfig.PREFIX + "root.dir")).normalize(),
				TestDb.HOME.toPath().resolve(ConfigReader.instance().getPublishFormPath()).normalize());

		// PackGenerater.writeModelData's tables, one pack entry each
		String[] tables = { ModelExporter.T_APPLICATIONVARIABLE, ModelExporter.T_APPLICATION, ModelExporter.T_FORM,
				ModelExporter.T_PROCESS_DEF_MANAGE, ModelExporter.T_USER_PURVIEW, ModelExporter.T_PROCESSDEFREP };
		Map pack = new HashMap();
		for (int i = 0; i < tables.length; i++) {
			ByteArrayOutputStream entry = new ByteArrayOutputStream();
			new ModelExporter(new Model[] { model }, conn).exportTable(tables[i], entry);
			pack.put(tables[i].toUpperCase(), entry.toByteArray());
		}
		String[] deletes = { "t_process_def_manage where procid='91009101'", "t_application where aid=3",
				"t_applicationvariable where aid=3", "t_form where fid=2", "t_processdefrep where processid='9101'",
				"t_user_purview where resenname='orders|Approve|pack'" };
		for (int i = 0; i < deletes.length; i++) {
			WebData.exec("delete from " + deletes[i]);
		}

		// Extracter.importModelData's order
		String[] order = { ModelImporter.T_PROCESS_DEF_MANAGE, ModelImporter.T_USER_PURVIEW, ModelImporter.T_FORM,
				ModelImporter.T_APPLICATION, ModelImporter.T_APPLICATIONVARIABLE, ModelImporter.T_PROCESSDEFREP };
		ModelImporter importer = new ModelImporter(conn, null);
		for (int i = 0; i < order.length; i++) {
			importer.importTable(order[i], new ByteArrayInputStream((byte[]) pack.get(order[i].toUpperCase())),
					new ArrayList(Collections.singletonList(model)));
		}
		assertEquals("/orders.xml", WebData.value("select process_file_path from t_process_def_manage where procid='91009101'"));
		assertEquals("8", WebData.value("select aid from t_application where aname='check'"));
		assertEquals("the order's checks", WebData.value("select afunction from t_application where aid=8"));
		assertEquals("order_no", WebData.value("select avariable from t_applicationvariable where aid=8"));
		assertEquals("8", WebData.value("select fid from t_form where fname='order'"));
		assertEquals("9100", WebData.value("select modelid from t_processdefrep where processid='9101'"));
		assertEquals("update", WebData.value("select openname from t_user_purview where resenname='orders|Approve|pack'"));

		ModelFile file = new ModelFile(new ByteArrayInputStream(xml.getBytes("UTF-8")), "orders.xml");
		file.modify(importer.getChangeMap());
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		file.write(written);
		String modified = written.toString("GB2312");
		assertTrue(modified.contains("<FormId>8</FormId>") && modified.contains("<AppId>8</AppId>"));

		// imported again as new definitions while these stand: the new repository row takes the new ids
		ModelImporter asNew = new ModelImporter(conn, null);
		asNew.setImportMode(ModelImporter.MODE_INSERT);
		String[] again = { ModelImporter.T_PROCESS_DEF_MANAGE, ModelImporter.T_PROCESSDEFREP };
		for (int i = 0; i < again.length; i++) {
			asNew.importTable(again[i], new ByteArrayInputStream((byte[]) pack.get(again[i].toUpperCase())),
					new ArrayList(Collections.singletonList(model)));
		}
		assertEquals("2", WebData.value("select count(*) from t_processdefrep r, t_process_def_manage m"
				+ " where r.processid = m.process_id and r.modelid = m.model_id"));
	}

	@Test
	public void aDefinitionWhoseModelFileIsGoneIsLeftOutOfTheExportList() throws Exception {
		TestDb.connection();
		String row = "insert into t_process_def_manage (procid,model_id,process_id,model_name,process_name,formal_flag,checkout_flag,"
				+ "process_desc,open_flag,state_flag,process_mod_flag,process_file_path,process_type) values ";
		WebData.exec(row + "('92009201',9200,9201,'kept','Kept',1,0,'','0',2,'0','/kept.xml','')");
		WebData.exec(row + "('92009202',9200,9202,'gone','Gone',1,0,'','0',2,'0','/gone.xml','')");
		File formal = new File(PDServerSupport.start(), "formal");
		Files.write(new File(formal, "kept.xml").toPath(), "<Package><WorkflowProcesses/></Package>".getBytes("UTF-8"));
		new File(formal, "gone.xml").delete();
		DBProxy.isntance().createConnection(TestDb.URL);
		Model[] models;
		try {
			models = DBProxy.isntance().getModels();
		} finally {
			WebData.exec("delete from t_process_def_manage where model_id=9200");
		}
		String listed = "";
		for (int i = 0; i < models.length; i++) {
			listed += models[i].getProcID() + " ";
		}
		assertTrue(listed, listed.contains("92009201") && !listed.contains("92009202"));
	}
}
