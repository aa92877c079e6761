/*
 * Keeps the T_FORM table of forms and the files tied to each form in step, going through the RMI
 * database wrappers. Lookups build SQL, run it with RmiQuery and copy the rows out. formPut reuses
 * an existing FID or assigns the next one and inserts. formDelOne removes one form's row and its
 * files from configured directories, and formDelMany maps FIDs to FPATHs and feeds each one to
 * formDelOne. Every public method catches any exception inside its try block and rethrows it as
 * callException with the same message.
 */
package com.garridex.calnero.monitor.resourcemanage;

import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiDelete;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Vector;
import com.garridex.calnero.api.util.StringTools;

public class Form {
	
	/**
	 * Connection given to the constructor; when it is null, getRmiConnection builds a new one from
	 * configuration on each call.
	 */
	private RmiConnection rmiConn = null;

	
	/**
	 * Leaves rmiConn null, so every query reads the connection string from configuration.
	 */
	public Form() {}
	
	public Form(RmiConnection rmiConn) {
		this.rmiConn = rmiConn;
	}
	

	/**
	 * 获得该系统的FID、FNAME、FFUNCTION
	 *
	 * 返回值 ：
	 * Object[2][3]
	 *           -----|---------|---------|-------------
	 *           FID     |FNAME   |FFUNCTION
	 *           -----|---------|---------|-------------
	 *            1        |xxx       |xxx
	 *           -----|---------|---------|--------------
	 *            2        |xxx       |xxx
	 *           -----|---------|---------|--------------
	 */
	public Object[][] getFormList() throws callException, RemoteException {
		// The second column read is FPATH, although the header row written below labels it FNAME.
		String inpString = "select FID,FPATH,FFUNCTION from T_FORM";
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] rows = null;
		Object[][] result = null;

		try {
			conn = getRmiConnection();
			query = new RmiQuery(conn, inpString);

			boolean success = query.exeQuery();
			if (success) {
				rows = query.getValue();
				// One extra row holds the column headers, so two database rows give a 3x3 array
				// whose data starts at index 1.
				result = new Object[rows.length + 1][3];
				result[0][0] = "FID";
				result[0][1] = "FNAME";
				result[0][2] = "FFUNCTION";
				for (int i = 1; i < rows.length + 1; i++)
					for (int j = 0; j < 3; j++)
						result[i][j] = rows[i - 1][j];
			}

			else if (!success) {
				String errormsg = query.getErrormsg();
				throw new callException(errormsg);
			}
			// result is null only if neither branch ran, which cannot happen because the branches
			// cover true and false.
			return result;
		} catch (Exception e) {
			throw new callException(e.getMessage());
		}
	}	
	
	/**
	 * 根据FID获得表单的FNAME
	 *
	 * 返回值 ：
	 * String  FNAME，无记录时为空串
	 *
	 */		
	public String getFormName(String formId) throws callException, RemoteException {
		// Parsing formId first keeps only an integer in the SQL; a non-numeric id throws
		// NumberFormatException, which is rethrown as callException.
		String inpString = "select FNAME from T_FORM where FID="+Integer.parseInt(formId)+"";
		RmiConnection conn = null;
		RmiQuery query = null;
		String name = null;
		Object[][] rows = null;	

		try {
			conn = getRmiConnection();
			query = new RmiQuery(conn, inpString);

			boolean success = query.exeQuery();
			if (success) {
				rows = query.getValue();
				
				if(rows.length != 0)
					name = String.valueOf(rows[0][0]);
				else
					name = "";
			}

			else if (!success) {
				String errormsg = query.getErrormsg();
				throw new callException(errormsg);
			}
			return name;
		} catch (Exception e) {
			throw new callException(e.getMessage());
		}
	}

	/**
	 * 根据FID获得表单的FPATH （带路径的表单名）
	 *
	 * 返回值 ：
	 * String  FPATH
	 *
	 */		 
	public String getFormPath(String formId) throws callException, RemoteException {
		String inpString = "select FPATH from T_FORM where FID="+Integer.parseInt(formId)+"";
		RmiConnection conn = null;
		RmiQuery query = null;
		String path = null;
		Object[][] rows = null;

		try {
			conn = getRmiConnection();
			query = new RmiQuery(conn, inpString);

			boolean success = query.exeQuery();
			if (success) {
				rows = query.getValue();
				
				// Unlike getFormName, an unknown FID yields no rows, so this index fails and
				// surfaces as callException rather than an empty string.
				path = String.valueOf(rows[0][0]);
			}

			else if (!success) {
				String errormsg = query.getErrormsg();
				throw new callException(errormsg);
			}
			return path;
		} catch (Exception e) {
			throw new callException(e.getMessage());
		}
	}

	
	/**
	 * 往t_form表中添加一条记录，已存在相同FNAME和FPATH的记录时不再添加
	 *
	 * 返回值 ：
	 * String  表单的FID
	 */	
	public String formPut(String formName, String formPath, String formFunction) throws callException, RemoteException {
		RmiConnection conn = null;
		String formId = null;
		String fomId = null;
		String inpString = "select FID from T_FORM order by FID desc";
		// Looks up an existing form with the same name and path; both values go through escapeSql
		// before being quoted into the SQL.
		String inpString1 = "select FID from T_FORM where FNAME='"+ StringTools.escapeSql(formName) +"' and FPATH='"+ StringTools.escapeSql(formPath) +"'";
		RmiQuery query = null;
		RmiQuery query1 = null;
		Object[][] rows = null;		
		Object[][] rows1 = null;

		try {
		    conn = getRmiConnection();		 
			query1 = new RmiQuery(conn,inpString1);
			boolean success2 = query1.exeQuery();
			if(!success2) {
				String errormsg = query1.getErrormsg();
				throw new callException(errormsg);				
			}
			rows1 = query1.getValue();
			if(rows1.length != 0) {
				// Parsing and reformatting normalises the stored FID to plain integer text, so a
				// value such as 7 comes back as "7".
				fomId = String.valueOf(Integer.parseInt(String.valueOf(rows1[0][0])));
			} else {
				query = new RmiQuery(conn, inpString);
				boolean success = query.exeQuery();
				if (success) {
					rows = query.getValue();
					
					if(rows.length == 0) {
						// An empty table starts numbering at 1.
						formId = String.valueOf(1); 
					}
					else {
						// Rows are sorted by FID descending, so row 0 holds the highest id; a
						// highest FID of 7 gives a new id of 8.
						formId = String.valueOf(Integer.parseInt(String.valueOf(rows[0][0]))+1);
					}
					 
					String[] sql = new String[1];
						sql[0] = "insert into T_FORM (FID,FNAME,FPATH,FFUNCTION) values("+Integer.parseInt(formId)+",'"+StringTools.escapeSql(formName)+"','"
						+StringTools.escapeSql(formPath)+"','"+StringTools.escapeSql(formFunction)+"')"; 
						
								
					ExecSql exec = null;
					
				
						exec = new ExecSql(conn,sql);
					
					boolean executed = exec.exeSql();
					if(executed) {
						//sql构造正确，执行有效
						fomId = formId;
					}	
					else if(!executed) {

						String errormsg = exec.getErrormsg();
						throw new callException(errormsg);
									
					}
				}
				else if (!success) {
					String errormsg = query.getErrormsg();
					throw new callException(errormsg);
				}		
			}
			
			   
			// Holds either the existing form's FID or the newly inserted one.
			return fomId;
		}
		catch (Exception e) {
				throw new callException(e.getMessage());
		}		 
	}
	
		
	/**
	 * 删除表单
	 *
	 * 返回值 ：
	 * String  最后一次文件删除的结果，"OK" 或 "FALSE"
	 */
	
	public String formDelOne(String formName) 
							 throws callException, RemoteException, SecurityException {
		String result = "";
		String tableName = "T_FORM";
		// Forms are matched by FPATH, so formName here is the stored path relative to the monitor
		// form directory.
		String condition = "FPATH='"+ StringTools.escapeSql(formName) +"'";
		RmiConnection conn = null;
		RmiDelete delete_form = null;
		
		try {
			// 读取配置文件中url
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			String pubPath = pFile.getProperty("Wfclient", "publish_dir");
			String FormPath = pFile.getProperty("Wfclient", "form_subdir");
			String moniFormPath = pFile.getProperty("Monitor", "formPath");
			conn = new RmiConnection(con);
			
			// Canonical paths resolve ".." and links, so a name that escapes the monitor form
			// directory is rejected before anything is deleted.
			if(!isWithin(new File(moniFormPath), new File(moniFormPath+formName))) {
				throw new SecurityException();
			}
			
			// 删除数据库中的表单记录
			delete_form = new RmiDelete(conn, tableName);
			// The database row is removed first; if the file steps later throw, the row is already
			// gone.
			boolean deleted = delete_form.exeBatchDelete(condition);
			if(!deleted) {
				String errormsg = delete_form.getErrormsg();
				throw new callException(errormsg);				
			}
			
			// 删除相关表单信息文件(包括表单图形，以及相关联的两个文件)
			File dirImage = new File( pubPath + FormPath + "form_image\\" );
			File dirModel = new File( pubPath + FormPath + "form_model\\" );
			File dirView = new File( pubPath + FormPath + "form_view\\" );
			String imagePath = pubPath + FormPath + "form_image\\";
			String modelPath = pubPath + FormPath + "form_model\\";
			String viewPath = pubPath + FormPath + "form_view\\";
			String[] allImageFiles = dirImage.list();
			String proName = "";
			// Only the last extension is dropped: "a.b.frm" gives "a.b". A name that starts with a
			// dot (index 0) or has no dot is used whole.
			int index = formName.indexOf(".");
			if(index > 0) {
				proName = formName.substring(0, formName.lastIndexOf("."));
			}
			else {
				proName = formName;
			}
			
			if(dirImage.isDirectory()) {
				// dirImage.list() was taken before this directory check; each image whose name
				// starts with proName followed by three underscores is deleted.
				for(int i = 0; i < allImageFiles.length; i++) {
					String listfName = allImageFiles[i];
					if(listfName.startsWith(proName+"___")) {
						File delFile = new File(imagePath+listfName);
						if(delFile.isFile()) {		
							boolean fileDeleted = delFile.delete();
							if(fileDeleted) {
								result = "OK";
							}
							else {
								result = "FALSE";
							}
						}						
					}		
				}
			}
			if(dirModel.isDirectory()) {
				// The check above is on the model directory, but the file removed here is the
				// .view file, and it is confined to dirView.
				File delFile = new File(viewPath+proName+".view");
				if(delFile.isFile() && isWithin(dirView, delFile)) {		
					boolean fileDeleted = delFile.delete();
					if(fileDeleted) {
						result = "OK";
					}
					else {
						result = "FALSE";
					}
				}		
			}
			if(dirView.isDirectory()) {
				// The check above is on the view directory, but the file removed here is the
				// .model file, and it is confined to dirModel.
				File delFile = new File(modelPath+proName+".model");
				if(delFile.isFile() && isWithin(dirModel, delFile)) {		
					boolean fileDeleted = delFile.delete();
					if(fileDeleted) {
						result = "OK";
					}
					else {
						result = "FALSE";
					}
				}		
			}
			// 删除架构中的表单文件
			File delFile = new File(moniFormPath+formName);
			
			// A missing main form file throws, and the message-less exception is rethrown as
			// callException.
			if(!delFile.isFile()) {
				throw new SecurityException();
			}
			
				
			boolean fileDeleted = delFile.delete();
			if(fileDeleted) {
				result = "OK";
			}
			else {
				result = "FALSE";
			}
			// The main form file's deletion always sets result last, so earlier file outcomes
			// never reach the caller.
			return result;
		} catch (Exception e) {
			throw new callException(e.getMessage());
		}	
	}
	

	/**
	 * 删除多个表单
	 *
	 * 返回值 ：
	 * String  最后一个表单的删除结果，"OK" 或 "FALSE"
	 */	
	
	public String formDelMany(Vector formId) throws callException, RemoteException {
		// copyInto runs outside the try block, so a non-String element throws ArrayStoreException
		// unwrapped.
		String[] fom = new String[formId.size()];
		formId.copyInto(fom); 
		
		// An empty vector skips the loop and returns this empty string.
		String info = "";
		String inpString = "";
		String formName = "";		
		Object[][] rows = null;
		RmiConnection conn = null;
		RmiQuery query = null;		
		
		try {
			// 读取数据库连接
			ReadServletConfig pFile = new ReadServletConfig();
			String con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			for(int i = 0; i<fom.length; i++) {
				inpString = "select FPATH from T_FORM where FID="+Integer.parseInt(fom[i])+"";
				query = new RmiQuery(conn, inpString);
				boolean success = query.exeQuery();
				if(success) {
					rows = query.getValue();
					// Each FID is resolved to its FPATH, which is the key formDelOne expects; an
					// unknown FID has no row and ends the loop with an exception.
					formName = rows[0][0].toString();
					// Only the last form's result is returned, and a failure stops the loop after
					// earlier forms are already deleted.
					info = formDelOne(formName);
				}
				else if (!success) {
					String errormsg = query.getErrormsg();
					throw new callException(errormsg);
				}
			}
			return info;	
		}
		catch (Exception e) {
				throw new callException(e.getMessage());
		}			
	}
	
	// 读取配置获取默认连接
	private RmiConnection getDefaultRmiConnection() {
		try {
			ReadServletConfig pFile = new ReadServletConfig();
			String dbrmiconnect = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			
			return new RmiConnection(dbrmiconnect);
		} catch (Exception ex) {
			// Any configuration or connection error is swallowed, and null is passed on to the
			// caller's query.
			return null;
		}
	}
	
	private RmiConnection getRmiConnection() {
		if (rmiConn == null) {
			return getDefaultRmiConnection();
		}
		return rmiConn;
	}

	// 判断文件是否位于指定目录之下
	private static boolean isWithin(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		// The trailing separator stops a sibling such as "/forms2" from matching "/forms".
		if (!dirPath.endsWith(File.separator)) {
			dirPath += File.separator;
		}
		// Example: a directory "/forms" becomes "/forms/"; "/forms/a.frm" is inside it, and
		// "/forms/../x" resolves to "/x", which is not.
		return file.getCanonicalPath().startsWith(dirPath);
	}

	
	/**
	 * 获得该系统的FID、FNAME、FFUNCTION，按FPATH是否含"/"筛选并排序
	 *
	 * 返回值 ：
	 * Object[2][3]
	 *           -----|---------|---------|-------------
	 *           FID     |FNAME   |FFUNCTION
	 *           -----|---------|---------|-------------
	 *            1        |xxx       |xxx
	 *           -----|---------|---------|--------------
	 *            2        |xxx       |xxx
	 *           -----|---------|---------|--------------
	 *                               ......
	 */
	public Object[][] getFormListOrderBy(String flagFpath) throws callException, RemoteException {
		String inpString = "select FID,FPATH,FFUNCTION from T_FORM";			
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] rows = null;
		Object[][] result = null;
		// This comparison is outside the try block, so a null flag throws NullPointerException
		// unwrapped.
		if(flagFpath.equals("1"))
		{
			// Flag "1" keeps paths that contain a slash, flag "2" keeps those without one, and any
			// other value lists all forms unsorted.
			inpString = "select FID,FPATH,FFUNCTION from T_FORM WHERE FPATH LIKE '%/%' ORDER BY FPATH";
		}
		else if(flagFpath.equals("2"))
		{
			inpString = "select FID,FPATH,FFUNCTION from T_FORM WHERE FPATH NOT LIKE '%/%' ORDER BY FPATH";
		}
		
		try {
			conn = getRmiConnection();
			query = new RmiQuery(conn, inpString);				

			boolean success = query.exeQuery();
			if (success) {
				rows = query.getValue();
				result = new Object[rows.length + 1][3];
				result[0][0] = "FID";
				result[0][1] = "FNAME";
				result[0][2] = "FFUNCTION";
				for (int i = 1; i < rows.length + 1; i++)
					for (int j = 0; j < 3; j++)
						result[i][j] = rows[i - 1][j];
			}

			else if (!success) {
				String errormsg = query.getErrormsg();
				throw new callException(errormsg);
			}
			return result;
		} catch (Exception e) {
				throw new callException(e.getMessage());
		}
	}
}
