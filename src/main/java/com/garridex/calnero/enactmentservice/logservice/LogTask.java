/*
 * Imports read-only log files from a configured directory into per-type database tables on a
 * timer, then copies new rows of T_PROCESS_FILE_LOG into t_def_log. run lists regular files oldest
 * first, and processFile skips any file that is still writable or whose last line is not new. The
 * remaining lines are parsed into space-separated fields and grouped into batches that register
 * turns into insert statements executed over an RMI connection. A line's first field is its log
 * type (1 to 14), which picks the table, and its second is a sequence id. LogService keeps the
 * highest imported id per type at index type-1, and rows at or below it are skipped. A file is
 * deleted after import unless deletemode is "2" or a batch failed.
 */
package com.garridex.calnero.enactmentservice.logservice;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.OutputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimerTask;

/**
 * <p>
 * <u>说明 </u>： 分类导入日志文件中的日志
 * </p>
 *
 */
public class LogTask extends TimerTask {
	/**
	 * Number of non-blank rows in the current batch, and the map key for the next row; reset to 0
	 * whenever a batch is registered. As an instance field it keeps its value between processFile
	 * calls.
	 */
	private int line_num;
	/**
	 * Set by register when a batch fails, cleared at the start of each file, and read by
	 * processFile to keep the file.
	 */
	private boolean registerFailed;

	/**
	 *  获得文件删除模式
	 * @exception LogServiceException
	 *                应用程序级异常
	 */
	private String getDeleteMode() throws LogServiceException {

		String pname = "deletemode";
		try {
			PropertyService pservice = PropertyService.getPropertyService();
			return pservice.getProperty(pname);
		} catch (Exception e) {
			e.printStackTrace();
			throw new LogServiceException(e.toString());
		}

	}


	/**
	 *  获得间隔时间
	 * @exception LogServiceException
	 */
	public int getTimeInterval() throws LogServiceException {
		String pname = "timeinterval";
		try {
			PropertyService pservice = PropertyService.getPropertyService();
			// The property is in minutes and is returned in milliseconds, e.g. 5 gives 300000.
			// Only OperateException is wrapped; a non-numeric value throws NumberFormatException
			// unchanged.
			return Integer.parseInt(pservice.getProperty(pname)) * 60 * 1000;
		} catch (OperateException e) {
			e.printStackTrace();
			throw new LogServiceException(e.getMessage());
		}
	}


	/**
	 *   获得字段分割符
	 * @exception LogServiceException
	 * @return String 字段分割符
	 */
	private String getFieldSeparator() throws LogServiceException {
		String pname = "columnseperator";
		try {
			//get property service
			PropertyService pservice = PropertyService.getPropertyService();
			// The separator is always a single space, so parse and isFileNeedExport split on
			// spaces and no field value can contain one.
			return " ";
		} catch (Exception e) {
			e.printStackTrace();
			throw new LogServiceException(e.toString());
		}
	}


	/**
	 *  获得待处理的日志文件名字列表
	 */
	private List getFileNameList() {
		//代存文件
		List li = new ArrayList();
		String dir = "";
		String pname = "logfiledir";
		try {
			PropertyService pservice = PropertyService.getPropertyService();
			// If the property cannot be read, dir stays "", listFiles returns null, and the
			// exception caught below leaves the list empty.
			dir = pservice.getProperty(pname);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}

		try {
			File fi = new File(dir);
			File[] fiArray = null;
			fiArray = fi.listFiles();

			// Exchange sort by lastModified ascending, so run imports the oldest files first.
			for (int i = 0; i < fiArray.length - 1; i++) {
				for (int j = (i + 1); j < fiArray.length; j++)
					if (fiArray[i].lastModified() > fiArray[j].lastModified()) {
						fi = fiArray[i];
						fiArray[i] = fiArray[j];
						fiArray[j] = fi;
					}
			}

			for (int i = 0; i < fiArray.length; i++) {
				// Directories are left out; concatenating a File with "" gives its path.
				if (fiArray[i].isFile()) {
					li.add(fiArray[i]+"");
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
			System.out.println(e.toString());
		}

		return li;
	}

	/**
	 *  判断一个日志文件是否需要出口
	 * @return boolean true-需要处理；false-不需要处理
	 */
	private boolean isFileNeedExport(String fileName) {

		        int idLast = 0 ,id = 0 ;

		        File fle = new File(fileName);

		        try {
		        	     BufferedReader fileInput = new BufferedReader(new FileReader(fileName));
		        	     String fileLastLine = "";
		        	     String tempString;
		        	     // The whole file is read only to find its last line; an empty file leaves
		        	     // "".
		        	     while ((tempString = fileInput.readLine()) != null ) {
		        	     	//keep the last line read
		        	     	fileLastLine = tempString;
		        	     }
		        	     // In the last line the first token is the log type and the second is the
		        	     // sequence id.
		        	     StringTokenizer token = new StringTokenizer(fileLastLine,getFieldSeparator());
		        	 	 try{
		            		String logType = token.nextToken();
		        	     	id = Integer.parseInt(logType);
		        	     	idLast  = Integer.parseInt(token.nextToken());


		        	 	}catch(Exception e){
		        	 		// A missing or non-numeric type or id makes the file count as not
		        	 		// needing export.
		        	 		fileInput.close();
		        	     	return false;
		        	    }
		        	    fileInput.close();
		        	    // Only the last line is checked, against the stored maximum at index
		        	    // type-1: with type 2 and stored max 57, a last id of 57 gives false and
		        	    // 58 gives true.
		        	    if(idLast <= LogService.getMaxId(id-1)){
		        	    	 return false;
		        	    }else
			        	    return true;
		        }catch(Exception e){
		        	// Failing to open or read the file, or any other exception here, makes the
		        	// file count as needing export.
		        	return true;
		        }


	}




	/**
	 *  取得日志类型，如果是未定义类型返回空
	 */
	private String getLogType(List data){
		try{
			// A non-numeric first field, an empty list or a type outside 1 to 14 gives null, and
			// register then skips the row.
			switch(Integer.parseInt(data.get(0).toString())){
				case 1:
					return "t_containerrunstatus";

				case 2:
					return "t_enginelog";

				case 3:
					return "t_createprocessins";

				case 4:
					return "t_chprocessinsstate";

				case 5:
					return "t_chprocessinsprop";

				case 6:
					return "t_archiveprocessins";

				case 7:
					return "t_chactivityinsstate";

				case 8:
					return "t_chactivityinsprop";

				case 9:
					return "t_archiveactivitysins";

				case 10:
					return "t_chworkitemstate";

				case 11:
					return "t_chworkitematt";

				case 12:
					return "t_archiveworkitem";

				case 13 ://元库事件记录
					return "t_def_log";

				case 14 ://用户登录日志
					return "t_login_out";

			}//end of switch
			return null;
		}catch(Exception e){
			return null;
		}
	}


	/**
	 *  获得启动日志服务的日志级别
	 * @exception LogServiceException
	 */
	public int getLogLevel() throws LogServiceException {
		String pname = "loglevel";
		try {
			PropertyService pservice = PropertyService.getPropertyService();
			return Integer.parseInt(pservice.getProperty(pname));
		} catch (Exception e) {
			e.printStackTrace();
			throw new LogServiceException(e.toString());
		}
	}



	/**
	 *  根据字段分割符切分日志字符串
	 */
	private List parse(String str) throws LogServiceException {

		List li = new ArrayList();

		// Blank or whitespace-only lines give an empty list, which processFile skips without
		// counting.
		if (str.trim().length() == 0) {
			return li;
		}

		String st = "";

		try {
			StringTokenizer token = new StringTokenizer(str,
				getFieldSeparator());
			while (token.hasMoreTokens()) {
				st = token.nextToken();
				li.add(st);
			}
			return li;
		} catch (Exception e) {

			e.printStackTrace();
			throw new LogServiceException(e.toString());
		}
	}


	/**
	 * 日志服务的run计划方法
	 */
	@Override
	public void run() {
		try {
			// getFileNameList runs again for each bound check and each get, so the directory is
			// listed anew at every step. An exception stops the remaining files and
			// registerDefLog.
			for(int i = 0;i < getFileNameList().size() ;i++ ){
				processFile((String)getFileNameList().get(i));
			}
		    registerDefLog();
		    } catch (Exception e) {
		    	e.printStackTrace();
		    	System.out.println(e.toString());
		    }
	}

	private void register(int logcommitrows,HashMap data) throws LogServiceException{
		// Snapshot of all 14 per-type maxima, taken before any are advanced, so that all can be
		// restored if the batch fails.
		int[] tableId = new int[14];
			for(int i=0,j=tableId.length;i < j ;i++){
				tableId[i] = LogService.getMaxId(i);
			}
		// Each entry is a table name, one type code per column (N goes through numericLiteral, A
		// through quoteLiteral) and the column list. Entry i serves log type i+1.
		String tableArray[][] = {{"t_containerrunstatus","NNNNNNNNA","id,engines,runningprocess,suspendedprocessinss,runningactivitys,suspendactivitys,runningworkitems,suspendworkitems,curtime"},
								 {"t_enginelog","NNAAA","id,enginid,operate,operator,optime"},
								 {"t_createprocessins","NNANAAAA","id,processins_id,processins_name,processdef_id,processdef_name,operate,operator,optime"},
								 {"t_chprocessinsstate","NAANANNAAA","id,processins_id,processins_name,processdef_id,processdef_name,oldstate,newstate,operate,operator,optime"},
								 {"t_chprocessinsprop","NNANAAANAANAAAA","id,processins_id,processins_name,processdef_id,processdef_name,attname,oldatttype,oldattlength,oldvalue,newatttype,bewattlength,newvalue,operate,operator,optime"},
								 {"t_archiveprocessins","NNANAAAA","id,processins_id,processins_name,processdef_id,processdef_name,operate,operator,optime"},
								 {"t_chactivityinsstate","NNANANANNAAA","id,activityins_id,activityins_name,processins_id,processins_name,processdef_id,processdef_name,oldstate,newstate,operate,operator,optime"},
								 {"t_chactivityinsprop","NNANANAANAANAAAA","id,activityins_id,activityins_name,processins_id,processins_name,processdef_id,processdef_name,oldatttype,oldattlength,oldvalue,newatttype,bewattlength,newvalue,operate,operator,optime"},
								 {"t_archiveactivitysins","NNANANAAAA","id,activityins_id,activityins_name,processins_id,processins_name,processdef_id,processdef_name,operate,operator,optime"},
								 {"t_chworkitemstate","NNNANANANNAAA","id,workitem_id,activityins_id,activityins_name,processins_id,processins_name,processdef_id,processdef_name,oldstate,newstate,operate,operator,optime"},
								 {"t_chworkitematt","NNNANANAANAANAAAA","id,workitem_id,activityins_id,activityins_name,processins_id,processins_name,processdef_id,processdef_name,oldatttype,oldattlength,oldvalue,newatttype,bewattlength,newvalue,operate,operator,optime"},
								 {"t_archiveworkitem","NNNANANAAAA","id,workitem_id,activityins_id,activityins_name,processins_id,processins_name,processdef_id,processdef_name,operate,operator,optime"},
								 {"t_def_log","NAAAA","id,process_file_name,operate,operator,op_time"},
								 {"t_login_out","NAAAA","id,sub_system,operate,operator,op_time"}
								};


		String[] sql = new String[logcommitrows];
		List tempList = new ArrayList();
		int hashLength = data.size();
		// Reads keys 0 up to the smaller of logcommitrows and the map size. processFile does not
		// clear the map, so keys past the current batch can still hold rows from an earlier batch;
		// those are skipped when their id does not exceed the stored maximum.
		for(int m=0; m < logcommitrows; m++){
			if(m == hashLength){
				break;
			}
			tempList = (List)data.get(new Integer(m));
			String tbl = getLogType(tempList);
			if(tbl != null){
				// Rows whose id is at or below the type's stored maximum get no statement, leaving
				// that sql entry null.
				int id = Integer.parseInt(tempList.get(0).toString()),maxid = LogService.getMaxId(id-1);
				int fileId = Integer.parseInt(tempList.get(1).toString());
				if(fileId > maxid){
					String temp = "";
					int count = tempList.size();
					for(int i=0;i < 14;i++){
						if(tableArray[i][0].equals(tbl)){
							tbl += "("+tableArray[i][2]+")";
							// Field j fills column j-1 using type code j-1, so the type field is
							// not inserted and field 1 fills id. Example:
							// ["2","58","7","start","admin","t1"] gives insert into
							// t_enginelog(id,enginid,operate,operator,optime)
							// values(58,7,'start','admin','t1').
							for(int j=1;j < count-1;j++){
								if(tableArray[i][1].charAt(j-1) == 'A')
									temp += (quoteLiteral(tempList.get(j))+",");
								else
									temp += (numericLiteral(tempList.get(j))+",");
							}
							// The last field is added separately so that no trailing comma is
							// left.
							if(tableArray[i][1].charAt(count-2) == 'A')
								temp += (quoteLiteral(tempList.get(count-1)));
							else
								temp += (numericLiteral(tempList.get(count-1)));
							break;
						}
					}
					sql[m] = "insert into "+tbl+" values("+temp+")";
					// The maximum is advanced in memory before the batch runs, so later rows of
					// the same type in this batch with an equal or lower id are skipped. It is
					// restored from the snapshot if execution fails.
					LogService.setMaxId(id-1,fileId);
				}
			}
		}
		RmiConnection conn = null;
		ExecSql exec = null;
		try{
			conn = DbTools.getRmiConnection();
			exec = new ExecSql(conn,sql);
			boolean executed = exec.exeSql();
			// On failure the file is kept, and all 14 maxima are rolled back so the same rows are
			// tried again on a later run.
			if(!executed){
				registerFailed = true;

				for(int i=0,j=tableId.length;i<j;i++){
					LogService.setMaxId(i,tableId[i]);
					System.out.println("Error:"+exec.getErrormsg()+"at com.garridex.calnero.enactmentservice.logservice.logTask.register()");
				}
			}
		} catch (Exception e) {
			registerFailed = true;
			for(int i=0,j=tableId.length;i<j;i++){
				LogService.setMaxId(i,tableId[i]);
			}
			e.printStackTrace();
			System.out.println(e.toString());
		}

	}

	private void registerDefLog() throws LogServiceException{
		// Runs only when loglevel is at least 4.
		if(getLogLevel() >= 4){
			String inpString="select PNO,PROCESS_FILE_NAME,OPERATE,PERSON,TDATETIME from T_PROCESS_FILE_LOG order by PNO";
			String [] tableName = new String[1];
			tableName[0]="T_PROCESS_FILE_LOG";
			RmiConnection conn = null;
			RmiQuery query = null;
			OutputField [] field =null;
			Object [][] object=null;

			try
			{
				conn = DbTools.getRmiConnection();
				query = new RmiQuery(conn,inpString,tableName );
				boolean queried = query.exeQuery();
				if(queried){
					field = query.getName();
					object = query.getValue();
				}
				if(!queried){
					String errormsg = query.getErrormsg();
					System.out.println(errormsg);
				}

			} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.toString());
			}
			// Index 12 holds the maximum for t_def_log, log type 13.
			int maxid = LogService.getMaxId(12),maxValue = 0;
			if(object != null)
				maxValue = Integer.parseInt(object[object.length-1][0].toString());
			// A failed query or an exception leaves object null, and nothing is copied.
			if(object == null)
				return;
			String[] sql = new String[object.length];
			for(int i=0;i<object.length;i++){
				// Rows at or below the stored maximum leave their sql entry null.
				if(Integer.parseInt(object[i][0].toString()) > maxid){
					// PNO goes in unquoted, the middle columns trimmed and quoted, and the last
					// column (TDATETIME) quoted without trimming.
					sql[i] = "insert into t_def_log(id,process_file_name,operate,operator,op_time) values("+object[i][0].toString().trim();
					for(int j=1;j < (object[i].length-1) ;j++){
						sql[i] = sql[i] +",";
						sql[i] = sql[i] + quoteLiteral(object[i][j].toString().trim());
					}
					sql[i] = sql[i] + ",";
					sql[i] = sql[i] + quoteLiteral(object[i][object[i].length-1].toString());
					sql[i] = sql[i] + ")";
				}
			}

			RmiConnection connService = null;
			ExecSql execService = null;
			try{
				connService = DbTools.getRmiConnection();
				execService = new ExecSql(connService,sql);
				boolean executed = execService.exeSql();
				if(executed){
					// The maximum advances only after success, so a failed run copies the same
					// rows again next time.
					LogService.setMaxId(12,maxValue);
					}
				if(!executed){
					System.out.println("Error:"+execService.getErrormsg()+"at com.garridex.calnero.enactmentservice.logservice.logTask.registerDefLog()");
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.toString());
			}
		}
	}

	private String quoteLiteral(Object value) {
		// Wraps the value in single quotes and doubles any embedded quote: O'Brien becomes
		// 'O''Brien'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	private String numericLiteral(Object value) {
		String s = String.valueOf(value);
		// "null" in any case passes through as SQL NULL, a parseable decimal such as "12.5" passes
		// through bare, and anything else, e.g. "abc", becomes 'abc'.
		if (s.equalsIgnoreCase("null")) {
			return s;
		}
		try {
			new BigDecimal(s);
			return s;
		} catch (NumberFormatException e) {
			return quoteLiteral(s);
		}
	}

	/**
	 *  出口一个日志文件
	 * @param fileName 日志文件名
	 */
	private void processFile(String fileName)throws LogServiceException {
		int logcommitrows = 0;
		String pname = "logcommitrows";
		try {
			PropertyService pservice = PropertyService.getPropertyService();
			// Batch size. If the property cannot be read it stays 0; with line_num at 0 the read
			// loop then stops after the first line and nothing is registered.
			logcommitrows = Integer.parseInt(pservice.getProperty(pname));
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
		//防止交换日志
		File fi = new File(fileName);
		// Only files this process cannot write are imported; writable ones are left for a later
		// run.
		if(fi.canWrite()){
			return;
		}

		// Reset for each file, so only this file's batches decide whether it is deleted.
		registerFailed = false;
		if(!isFileNeedExport(fileName)){
			return;
		}
				        	try{
				        		BufferedReader fileInput = new BufferedReader(new FileReader(fileName));
				        		String fileLine;
				        		HashMap hash = new HashMap();
								List temp = new ArrayList();
				        	    while ((fileLine = fileInput.readLine()) != null && line_num != logcommitrows) {
				        	    	temp = parse(fileLine);
				        	    	if(temp.size() == 0) continue;
				        	    	// Each row is stored under the current counter, so keys 0 to
				        	    	// logcommitrows-1 are reused by every batch.
				        	    	hash.put(new Integer(line_num),temp);
				        	    	line_num++;
				        	    	// With logcommitrows 100, a 250-line file registers batches
				        	    	// after rows 100 and 200, and the last 50 rows at end of file.
				        	    	if(line_num == logcommitrows){
				        	    		line_num = 0;
										register(logcommitrows,hash);
				        	    	}
				        	    }
				        	    // End of file was reached, so the partial batch that remains is
				        	    // registered.
				        	    if(fileLine == null){
									line_num = 0;
									register(logcommitrows,hash);
								}
								fileInput.close();
				        	}catch(FileNotFoundException e){
				        		e.printStackTrace();
	     	    	       		System.out.println(e.toString());
							}
							catch(IOException e){
								e.printStackTrace();
				        	    System.out.println(e.toString());
							}


		//根据配置信息查看是否需要删除
		if ( getDeleteMode().equals("2") || registerFailed) {
			return;
		}
		//删除日志文件
		File deleteFile = new File(fileName);
		deleteFile.delete();
	}


}
