/*
 * Runs the import of a packed workflow-model archive on a background thread while a progress
 * dialog reports each step. extract() starts run(), which swaps the "frame" entry of the shared
 * data model for the progress listener so later dialogs open over it. extract0() then opens the
 * archive with PackReader and runs four steps in order: organization SQL, model table data, model
 * XML files, then related runtime files. The order matters because importModelData replaces
 * pkeyChanges with the importer's key-change map, which extractModelFiles reads to rename and
 * rewrite model files. Dialogs are shown on the Swing event thread through InvokeAndWait, and
 * run() exits the JVM when done.
 */
package com.garridex.calnero.tools.imports;

import com.garridex.calnero.organization.orgRmi.OrgRmiServerInf;
import com.garridex.calnero.tools.data.Model;
import com.garridex.calnero.tools.helper.ConfigReader;
import com.garridex.calnero.tools.helper.DBProxy;
import com.garridex.calnero.tools.helper.ModelFile;
import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.tools.progress.AbstractProgressRunner;
import com.garridex.calnero.tools.progress.Default2LProgressListener;
import com.garridex.calnero.tools.progress.ProgressEvent;
import com.garridex.calnero.tools.progress.ProgressListener;
import com.garridex.calnero.tools.wizard.DataCollectionModel;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.Naming;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * 流程模型的解压和导入
 */
public class Extracter extends AbstractProgressRunner {
	// 当进度对话框显示时，下面的相关提示信息都是在此对话框显示
	public static String[] buttons = { 
		I18N_2.instance().getString("import_msg_button_yes"),
		I18N_2.instance().getString("import_msg_button_no"),
		I18N_2.instance().getString("import_msg_button_yesall"),
		I18N_2.instance().getString("import_msg_button_noall"),
		I18N_2.instance().getString("import_msg_button_stop"),
	};
	// 用户选择的流程模型数据
	private DataCollectionModel data; 
	// 导入过程中所发生的表的数据所对应的主关键字的改变
	private Map pkeyChanges = new HashMap(); 
	// 拷贝任务列表
	String tastList[] = { 
		I18N_2.instance().getString("import_progress_checkbox_orgdata"),
		I18N_2.instance().getString("import_progress_checkbox_modeldata"),
		I18N_2.instance().getString("import_progress_checkbox_modelfile"),
		I18N_2.instance().getString("import_progress_checkbox_formfile")
	};
	// 覆盖模式
	boolean overwrite = false; 
	// 不覆盖模式
	boolean noverwrite = false; 
	// 停止
	boolean stop = false;
	/**
	 * Opened by extract0 and read by all four steps, each looking up entries under its own prefix
	 * such as org/, dfiles/, mfiles/ or rfiles/.
	 */
	PackReader reader;
	/**
	 * Result of extract0; when true, run() hides the original frame.
	 */
	private boolean rvalue = false;
	/**
	 * The worker started by extract(); abortProgress stops it.
	 */
	Thread thread;
	/**
	 * Progress dialog listener; run() also stores it under "frame" so it becomes the parent of
	 * dialogs shown during the steps.
	 */
	private ProgressListener pl;

	public Extracter(DataCollectionModel data) throws IOException,
			FileNotFoundException {
		super();
		this.data = data;
		// The enclosing Frame of the stored component is looked up here, before any import starts,
		// so the progress listener is built on it.
		Component c = (Component) data.getValue("frame"); // 原来的Frame
		Frame f = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, c);
		pl = new Default2LProgressListener(f, this);
		addProgressListener(pl);

	}

	/**
	 * Body of the worker thread. The original frame is hidden only on success, and System.exit(0)
	 * then ends the application either way.
	 */
	public void run() {
		Component c = (Component) data.getValue("frame"); // 原来的Frame
		// Must come before extract0: dialogs inside the steps read "frame" and so open over the
		// progress dialog, while "oldframe" keeps the original window for the first and last
		// messages.
		data.setValue("frame", pl);
		data.setValue("oldframe", c);
		rvalue = extract0();
		Frame f = (Frame) c;
		if (rvalue)
			f.setVisible(false);
		System.exit(0);
	}

	/**
	 * Starts the import asynchronously and returns false right away, so FileInfoPanel.forward()
	 * reports false while the work goes on in the thread.
	 */
	public boolean extract() {
		thread = new Thread(this);
		thread.start();
		return false;
	}

	/**
	 * Returns true only when all four steps finish without exception and stop was not chosen. An
	 * archive PackReader cannot open gives an invalid-archive message over the original window and
	 * false, before any progress event.
	 */
	public boolean extract0() {
		try {
			reader = new PackReader(data);
		} catch (Exception e1) {
			new InvokeAndWait(e1) {
				public void run() {
					Component c = (Component) data.getValue("oldframe");
					JOptionPane.showMessageDialog(c,
							I18N_2.instance().getString("import_invalid_jar"));

				}

			}.start();
			return false;
		}
		// Announces the step list; each step then sends its own start event, one event per item, a
		// completeEvent per item and one per step.
		fireProgressEvent(new ProgressEvent(this, 1,
				I18N_2.instance().getString("import_progress_title"), tastList));
		try {
			// 机构数据导入
			importOrgData();
			// 导入流程模型表数据
			importModelData();
			// 解压流程模型文件
			extractModelFiles();
			// 导入流程运行时所需要的相关文件
			extractRelatedFile();
			// stop is set only by the stop button in extractRelatedFile, which returns early, so
			// this turns that choice into an abort event instead of completion.
			if (stop) {
				fireProgressEvent(ProgressEvent.abortEvent);
				return false;
			}
			fireProgressEvent(ProgressEvent.completeEvent);
			new InvokeAndWait(null) {
				public void run() {
					Component c = (Component) data.getValue("oldframe");
					JOptionPane.showMessageDialog(c, I18N_2.instance()
							.getString("import_msg_import_label")); // 导入完成！
				}

			}.start();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			new InvokeAndWait(e) {
				public void run() {
					Component c = (Component) data.getValue("frame");
					Exception e = (Exception) o;
					JOptionPane.showMessageDialog(c, e.getMessage());
				}
			}.start();
			fireProgressEvent(ProgressEvent.abortEvent);
			return false;
		}
	}

	/**
	 * 创建参考目录和正在使用的目录
	 */
	private void createModelFilesPath() throws IOException {
		// Ensures the configured temporary and formal model roots both exist; an existing
		// directory is left alone and a failed mkdirs becomes an IOException naming the path.
		String tempDir = ConfigReader.instance().getTempModelPath();
		String formalDir = ConfigReader.instance().getFormalModelPath();
		File f = new File(tempDir);
		if (f.exists() && f.isDirectory()) {

		} else {
			if (f.mkdirs()) {

			}else{
				throw new IOException(I18N_2.instance().getString(
					"import_dir_creation_fail")
					+ ":" + f);
			}
		}
		f = new File(formalDir);
		if (f.exists() && f.isDirectory()) {
		} else {
			if (f.mkdirs()) {
			}else{
				throw new IOException(I18N_2.instance().getString(
					"import_dir_creation_fail")
					+ ":" + f);
			}
		}
	}

	/**
	 * 创建参考目录和正在使用的目录
	 */
	private void createModelFilesPath(String filePath) throws IOException {
		// Same as the no-argument version but for a subpath below each root, e.g. "a/b/" gives
		// tempDir/a/b/ and formalDir/a/b/; the caller checks the subpath with isInside first.
		String tempDir = ConfigReader.instance().getTempModelPath();
		String formalDir = ConfigReader.instance().getFormalModelPath();
		tempDir = tempDir + "/" + filePath;
		formalDir = formalDir + "/" + filePath;
			
		File f = new File(tempDir);
		if (f.exists() && f.isDirectory()) {

		} else {
			if (f.mkdirs()) {

			}else{
				throw new IOException(I18N_2.instance().getString(
					"import_dir_creation_fail")
					+ ":" + f);
			}
		}
		f = new File(formalDir);
		if (f.exists() && f.isDirectory()) {
		} else {
			if (f.mkdirs()) {
			}else{
				throw new IOException(I18N_2.instance().getString(
					"import_dir_creation_fail")
					+ ":" + f);
			}
		}
	}
	/**
	 * 解压流程模型文件列表
	 */
	private void extractModelFiles() throws IOException {
		// subMap comes from pkeyChanges, so this step has to run after importModelData has
		// replaced that map.
		Model[] models = (Model[]) data.getValue("models.selects");
		Map subMap = (Map) pkeyChanges.get("model_name");
		fireProgressEvent(new ProgressEvent(this, 1,
				tastList[2], models));
		createModelFilesPath();
		String tempDir = ConfigReader.instance().getTempModelPath();
		String formalDir = ConfigReader.instance().getFormalModelPath();
		for (int i = 0; i < models.length; i++) {
			String fileName = models[i].getFileName();

			String filePath=models[i].getFilePath();
			// A model stored in a subfolder keeps it: for filePath "a/b/x.xml" and fileName
			// "x.xml" the prefix "a/b/" is kept, checked to stay within both roots and created
			// under each.
			if(filePath!=null){		
				int distance = filePath.indexOf(fileName);
				filePath = filePath.substring(0, distance);
				if (!isInside(new File(tempDir), new File(tempDir + "/" + filePath))
						|| !isInside(new File(formalDir), new File(formalDir + "/" + filePath)))
					throw new IOException(I18N_2.instance().getString(
							"file_writing_error")
							+ filePath);
				createModelFilesPath(filePath);
			}
			String newFileName = fileName;
			// A model renamed during the table import is written as its new name plus ".xml";
			// otherwise the archived file name is kept.
			if (subMap != null) {
				String newModelName = (String) subMap.get(models[i].getName());
				if (newModelName != null) {
					newFileName = newModelName + ".xml";
				}

			}
			fireProgressEvent(new ProgressEvent(this, 1,
					fileName, null));
			// The archive entry is always read under the original file name, not newFileName.
			InputStream in = reader.openEntry("mfiles/" + fileName);
			OutputStream out = null;

			ModelFile modelFile = new ModelFile(in, fileName);
			try {
				// ModelFile rewrites the content with the same key changes, then the result is
				// written twice, first under the temporary root and then under the formal root.
				modelFile.modify(pkeyChanges);
				File tempFile = (filePath == null) ? new File(tempDir, newFileName)
						: new File(tempDir + "/" + filePath, newFileName);
				File formalFile = (filePath == null) ? new File(formalDir, newFileName)
						: new File(formalDir + "/" + filePath, newFileName);
				// A second containment check on the final files, since newFileName comes from the
				// change map.
				if (!isInside(new File(tempDir), tempFile)
						|| !isInside(new File(formalDir), formalFile))
					throw new IOException(newFileName);
				out = new FileOutputStream(tempFile);
				modelFile.write(out);
				close(out);
				out = new FileOutputStream(formalFile);	
				
				modelFile.write(out);
				close(out);
				close(in);
			} catch (Exception e) {
				close(in);
				close(out);
				e.printStackTrace();
				throw new IOException(I18N_2.instance().getString(
						"file_writing_error")
						+ newFileName);
			}
			fireProgressEvent(ProgressEvent.completeEvent);
		}
		fireProgressEvent(ProgressEvent.completeEvent);
	}

	/**
	 * 解压流程模型表数据
	 *
	 */
	private void importModelData() throws Exception {
		// ModelCol passes the selected models to every importTable call.
		Model[] models = (Model[]) data.getValue("models.selects");
		List ModelCol = new ArrayList();
		for (int i = 0; i < models.length; i++) {
			ModelCol.add(models[i]);
		}
		String flat = "";
		String pdrmiUrl = ConfigReader.instance().getPDRmiUrl();
		// Derives the organization RMI address by replacing the last path segment of the process
		// one, e.g. "x/pd" becomes "x/orgrmi".
		String orgrmiUrl = pdrmiUrl.substring(0, pdrmiUrl.lastIndexOf("/"))
				+ "/orgrmi";
		OrgRmiServerInf server = (OrgRmiServerInf) Naming.lookup(orgrmiUrl);
		// When isIntOrgnization() is false, flat becomes "stringOrg" and the four mapping tables
		// T_LMAP, T_OMAP, T_RMAP and T_UMAP are imported before the six tables both branches
		// share.
		if (server.isIntOrgnization())
			flat = "";
		else
			flat = "stringOrg";
		if (flat.equals("stringOrg")) {
			String[] tables = { ModelImporter.T_LMAP, ModelImporter.T_OMAP,
					ModelImporter.T_RMAP, ModelImporter.T_UMAP,
					ModelImporter.T_PROCESS_DEF_MANAGE,
					ModelImporter.T_USER_PURVIEW, ModelImporter.T_FORM,
					ModelImporter.T_APPLICATION,
					ModelImporter.T_APPLICATIONVARIABLE,
					ModelImporter.T_PROCESSDEFREP };
			fireProgressEvent(new ProgressEvent(this, 1,
					tastList[1], tables));
			ModelImporter mi = new ModelImporter(DBProxy.isntance()
					.getConnection(), null);
			// An unset importMode counts as "overwrite" and gives 0; any other value, such as
			// "increase" from FileInfoPanel, gives 1.
			String mode = (String) data.getValue("importMode", "overwrite");
			int m = mode.equals("overwrite") ? 0 : 1;
			mi.setImportMode(m);
			for (int i = 0; i < tables.length; i++) {

				fireProgressEvent(new ProgressEvent(this,
						1, tables[i], null));
				// Each table is read from the entry "dfiles/" plus its name, in array order.
				InputStream in = reader.openEntry("dfiles/" + tables[i]);
				mi.importTable(tables[i], in, ModelCol);
				fireProgressEvent(ProgressEvent.completeEvent);
			}
			// The change map replaces pkeyChanges wholesale; extractModelFiles reads it next.
			pkeyChanges = mi.getChangeMap();
			fireProgressEvent(ProgressEvent.completeEvent);
		} else {
			String[] tables1 = { ModelImporter.T_PROCESS_DEF_MANAGE,
					ModelImporter.T_USER_PURVIEW, ModelImporter.T_FORM,
					ModelImporter.T_APPLICATION,
					ModelImporter.T_APPLICATIONVARIABLE,
					ModelImporter.T_PROCESSDEFREP };
			fireProgressEvent(new ProgressEvent(this, 1,
					tastList[1], tables1));
			ModelImporter mi = new ModelImporter(DBProxy.isntance()
					.getConnection(), null);
			String mode = (String) data.getValue("importMode", "overwrite");
			int m = mode.equals("overwrite") ? 0 : 1;
			mi.setImportMode(m);
			for (int i = 0; i < tables1.length; i++) {
				fireProgressEvent(new ProgressEvent(this,
						1, tables1[i], null));
				InputStream in = reader.openEntry("dfiles/" + tables1[i]);
				mi.importTable(tables1[i], in, ModelCol); // 组织机构表T_USERTABLE与模型分开作处理
				fireProgressEvent(ProgressEvent.completeEvent);
			}
			pkeyChanges = mi.getChangeMap();
			fireProgressEvent(ProgressEvent.completeEvent);
		}
	}

	/**
	 * 解压流程运行时所需要的相关的文件
	 */
	private void extractRelatedFile() throws IOException {

		// Copies the archived files listed under "files" into the published form directory; a null
		// list just completes the step.
		String flowdir = ConfigReader.instance().getPublishFormPath();
		String[] files = (String[]) data.getValue("files");
		fireProgressEvent(new ProgressEvent(this, 1,
				tastList[3], files));
		if(files ==null){
			fireProgressEvent(ProgressEvent.completeEvent);	
			return;
		}
		Component c = (Component) data.getValue("frame");
		for (int i = 0; i < files.length; i++) {
			String filePath = files[i];
			// Names containing ".jsf" are written under the ".jsp" name, while the archive entry
			// is still looked up with the original files[i].
			if (filePath.indexOf(".jsf") != -1)
				filePath = filePath.replaceAll(".jsf", ".jsp");
			File f = new File(flowdir, filePath);
			// Rejects any target that resolves outside flowdir.
			if (!isInside(new File(flowdir), f))
				throw new IOException(I18N_2.instance().getString(
						"file_writing_error")
						+ ":" + f);
			fireProgressEvent(new ProgressEvent(this, 1,
					files[i], null));
			// After a no-to-all answer existing files are skipped without asking; after
			// yes-to-all, or when the file is new, it is written without asking.
			if (noverwrite && f.exists()) {
				fireProgressEvent(ProgressEvent.completeEvent);
				continue;
			}
			if (overwrite || (!f.exists())) {
			} else {
				String prompt = I18N_2.instance().getString("msg_file") + ":"
						+ f
						+ I18N_2.instance().getString("msg_overwrite_comfirm");
				int r = 0;
				// Asks on the event thread and returns the pressed index through o; "no" is the
				// default button.
				InvokeAndWait iw = new InvokeAndWait(prompt) {
					public void run() {
						Component c = (Component) data.getValue("frame");
						int r = JOptionPane.showOptionDialog(c, o, null,
								JOptionPane.DEFAULT_OPTION,
								JOptionPane.QUESTION_MESSAGE, null, buttons,
								buttons[1]);
						o = new Integer(r);
					}
				}.start();
				r = ((Integer) iw.o).intValue();

				// 0 writes this file, 1 or a closed dialog (-1) skips it, 2 sets overwrite and
				// writes, 3 sets noverwrite and skips, 4 sets stop and leaves without the step's
				// completeEvent.
				if (r == JOptionPane.YES_OPTION) {

				} else if (r == JOptionPane.NO_OPTION
						|| r == JOptionPane.CLOSED_OPTION) {
					fireProgressEvent(ProgressEvent.completeEvent);
					continue;
				} else if (r == 2){
					overwrite = true;
				}
				else if (r == 3) {
					noverwrite = true;
					fireProgressEvent(ProgressEvent.completeEvent);
					continue;
				} else if (r == 4) {
					stop = true;
					return;
				}
			}
			
			File pf = f.getParentFile();
			
			// Creates the parent folder when missing; a parent that is a plain file makes mkdirs
			// fail and raises an IOException.
			if((!pf.exists()) || pf.isFile()){
				if(pf.mkdirs()){
					
				}else{
					throw new IOException(I18N_2.instance().getString(
					"import_dir_creation_fail")
					+ ":" + pf);	
				}
			}
			
			
			
			OutputStream out;
			try {
				// The target is created before the entry is opened, so a null entry stream leaves
				// an empty file.
				out = new FileOutputStream(f);
			} catch (Exception e) {

				throw new IOException(I18N_2.instance().getString(
						"file_writing_error")
						+ ":" + f);
			}
			String fileName = files[i];
			// Entry names are "rfiles" plus a path beginning with "/", e.g. "forms/a.jsp" reads
			// "rfiles/forms/a.jsp".
			if (!fileName.startsWith("/"))
				fileName = "/" + fileName;
			InputStream in = reader.openEntry("rfiles" + fileName);
			if (in != null) {
				// Copies one byte at a time until read returns -1; a write failure closes both
				// streams and reports the target path.
				while (true) {
					int b = in.read();
					try {
						if (b == -1)
							break;
						out.write(b);
					} catch (Exception e) {

						close(out);
						close(in);
						throw new IOException(I18N_2.instance().getString(
								"file_writing_error")
								+ ":" + f);
					}
				}
				close(in);
			}
			close(out);
			fireProgressEvent(ProgressEvent.completeEvent);
		}
		fireProgressEvent(ProgressEvent.completeEvent);
	}

	/**
	 * 导入机构数据
	 */
	private void importOrgData() throws IOException, SQLException {
		// 机构表数据的导入
		fireProgressEvent(new ProgressEvent(this, 1,
				tastList[0], new String[0]));
		// A failure to open org/org.sql is only printed and leaves in null, so the step completes
		// without asking.
		InputStream in = null;
		try {
			in = reader.openEntry("org/org.sql");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (in != null) {
			// The confirm dialog yields 0 for yes; only then is the SQL run through OrgImporter.
			InvokeAndWait iw = new InvokeAndWait(null) {
				public void run() {
					Component c = (Component) data.getValue("frame");
					if (JOptionPane.showConfirmDialog(c, I18N_2.instance()
							.getString("import_org_alert"), "",
							JOptionPane.YES_NO_OPTION) == 0)
						o = new Boolean(true);
					else
						o = new Boolean(false);
				}

			}.start();
			Boolean b = (Boolean) iw.o;
			if (b.booleanValue()) {
				OrgImporter oi = new OrgImporter(DBProxy.isntance()
						.getConnection(), null);
				oi.importOrgTable(in);
			}
		}
		fireProgressEvent(ProgressEvent.completeEvent);
	}

	/**
	 * 导入权限数据
	 */
	private void importPurviewData() throws IOException, SQLException {
		fireProgressEvent(new ProgressEvent(this, 1,
				tastList[4], new String[0]));
		// Same pattern for purview/purview.sql: an unopened entry skips the import, otherwise
		// PurviewImporter runs it without a prompt.
		InputStream in = null;
		try {
			in = reader.openEntry("purview/purview.sql");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (in != null) {
			PurviewImporter oi = new PurviewImporter(DBProxy.isntance()
					.getConnection(), null);
			oi.importPruviewTable(in);
		}
		fireProgressEvent(ProgressEvent.completeEvent);
	}

	/**
	 * Stops the worker thread, lets the base class handle the abort, then puts the original window
	 * back under "frame".
	 */
	public void abortProgress() {
		thread.stop();
		super.abortProgress();
		data.setValue("frame", data.getValue("oldframe"));
	}

	/**
	 * Runs run() on the Swing event thread and blocks until it returns; o carries an argument in
	 * and a result out. A failure of invokeAndWait ends the JVM with status 1, and callers must be
	 * off the event thread, as the import thread is.
	 */
	abstract class InvokeAndWait implements Runnable {
		Object o;

		public InvokeAndWait start() {
			try {
				SwingUtilities.invokeAndWait(this);
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(1);
			}
			return this;
		}

		public InvokeAndWait(Object o) {
			this.o = o;
		}
	}

	/**
	 * 判断文件是否位于指定目录之内
	 */
	private static boolean isInside(File base, File f) throws IOException {
		// Canonical paths resolve ".." and links; the separator is appended before the prefix
		// test, so base "/t" contains "/t/a" but not "/tx" or "/t/../u".
		String basePath = base.getCanonicalPath();
		String path = f.getCanonicalPath();
		if (path.equals(basePath))
			return true;
		String prefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		return path.startsWith(prefix);
	}

	/**
	 * 关闭输出流
	 *
	 * @param stream
	 */
	private void close(OutputStream stream) {
		// Exceptions here, including from a null stream, are only printed so cleanup does not
		// throw one of its own.
		try {
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭输入流
	 *
	 * @param stream
	 */
	private void close(InputStream stream) {
		// Same handling as the output version.
		try {
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
