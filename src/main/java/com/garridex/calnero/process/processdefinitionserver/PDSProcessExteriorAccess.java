/*
 * Reads process definition records from the t_process_def_manage table through an RMI database
 * connection and returns them as '|'-joined strings, name vectors, int flags, file paths or
 * PDSProcessFileInfo objects. Each public method builds its own SQL text, opens a new
 * RmiConnection on the address the constructor read into rmiURL, and runs exeQuery. Both a
 * DBException and a false result become a PDSException made of the localized I18N.35 text, a
 * location string and the query's error message. The name-based single-value lookups throw when no
 * row matches and use only the first row, while the PDSProcessFileInfo lookups return an unfilled
 * object instead. rmiURL is the only state shared between calls, so the methods can be called in
 * any order.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;
import com.garridex.calnero.api.util.StringTools;

/**
 * The query methods do not depend on one another, and an instance carries only the RMI address, so
 * one instance can serve repeated lookups.
 */
public class PDSProcessExteriorAccess {
    /**
     * Address handed to each RmiConnection the query methods create; it is set only in the
     * constructor and never changed afterwards.
     */
    private String rmiURL;

    /**
     * The RMI address is read once per instance. A read failure is swallowed and leaves rmiURL
     * null for every later query.
     */
    public PDSProcessExteriorAccess() {
        // The address is read with the keys Process and dbrmiconnect.
        ReadServletConfig readConf = new ReadServletConfig();
        try {
            rmiURL = readConf.getProperty("Process", "dbrmiconnect");
        } catch (Exception e) {
        }

    }

    /*
    **取得指定类型的流程列表
     */
    public Enumeration listProcess(int kind) throws PDSException {
        //返回的流程Enumeration对象
        Enumeration list=null;
        //存储从数据库中检索的流程信息
        String sqlString="select model_name,process_name,process_type from t_process_def_manage where formal_flag=" + kind + " order by process_file_path,model_name";
        //数据库连接
        RmiConnection conn=null;
        //数据库查询结果
        RmiQuery query=null;
        //存储临时结果
        Object object[][]=null;
        // A fresh connection is built on every call from rmiURL as stored, which is null if the
        // constructor's read failed.
        conn=new RmiConnection(rmiURL);
        //查询数据库
        query=new RmiQuery(conn,sqlString);
        //是否执行查询成功
        boolean flag;
        try {
            // Both a DBException and a false return are turned into a PDSException that carries
            // the query's error message.
            flag=query.exeQuery();
        } catch(DBException e) {
            // Failure message: the localized I18N.35 text, then a location naming listProcess(),
            // then the query's own error message, so the caller sees the database's reason inside
            // the PDSException.
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
			"at com.garridex.calnero."+
				"process.processdefinitionserver.PDSProcessExteriorAccess.listProcess() " + query.getErrormsg());
        }

        // A query that runs without throwing but reports failure is handled the same way as a
        // DBException.
        if (!flag) {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
			"at com.garridex.calnero."+
				"process.processdefinitionserver.PDSProcessExteriorAccess.listProcess() " + query.getErrormsg());
        }
        // Rows arrive ordered by process_file_path and then model_name, and that order is kept in
        // the Enumeration.
        object=query.getValue();
        // When no row matches, the else branch returns an Enumeration over a new empty Vector
        // instead of null, so callers can loop without a null check.
        if (object.length!=0)
        {
        	//将结果转换成流程列表
        	Vector v = new Vector();
        	for (int i=0;i<object.length;i++)
        	{
        		// Columns come back in select order: 0 is model_name, 1 is process_name, 2 is
        		// process_type. A row Sales, Approve, A becomes the entry Sales|Approve|A.
        		String result = object[i][0].toString();
        	
        		result += "|" + object[i][1].toString();
				// A null process_type still gets a trailing separator, so every entry has exactly
				// two '|' characters, for example "m|p|". model_name and process_name are not
				// checked for null.
				if (object[i][2] != null)
					result += "|" + object[i][2].toString();
				else
					result += "|";            		
        		v.add(result);
        	}
        	// The enumeration walks a Vector local to this call, which nothing else holds, so it
        	// cannot change under the caller.
        	list = v.elements();
        }
        else
        {
        	// An empty Vector's enumeration reports no more elements on the first check.
        	list = (new Vector()).elements();
        }
        return list;
     }

     /*
    **取得所有的流程列表，先取得临时流程，再取得正式流程
     */
    public Object[][] listProcess() throws PDSException {
        //返回的流程列表
        Object list[][]=null;
        //存储从数据库中检索的流程信息
        String sqlString="select model_name,process_name,process_type from t_process_def_manage where formal_flag=0 order by process_file_path,model_name";
        //数据库连接
        RmiConnection conn=null;
        //数据库查询结果
        RmiQuery query=null;
        //存储临时结果
        Object tempObject[][]=null;
        // Holds the second result set, with the same three columns as tempObject.
        Object formalObject[][] = null;
        conn=new RmiConnection(rmiURL);
        //查询数据库
        query=new RmiQuery(conn,sqlString);
        //是否执行查询成功
        boolean flag;
        try {
            flag=query.exeQuery();
        } catch(DBException e) {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
			"at com.garridex.calnero."+
				"process.processdefinitionserver.PDSProcessExteriorAccess.listProcess() " + query.getErrormsg());
        }

        if (!flag) {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
			"at com.garridex.calnero."+
				"process.processdefinitionserver.PDSProcessExteriorAccess.listProcess() " + query.getErrormsg());
        }
        // Temporary processes (formal_flag=0) are read first so they come before the formal ones
        // in the combined array.
        tempObject=query.getValue();
        // A zero-length result is swapped for a new zero-length array; its length, which sizes and
        // offsets the output below, stays 0 either way.
        if (tempObject.length==0)
        {
            tempObject = new Object[0][0];
        }
        // The same connection is reused for the second query. flag is reset so a stale true from
        // the first query cannot carry over.
        flag = false;
        // Second query: the same columns and sort order, restricted to formal_flag=1.
        sqlString="select model_name,process_name,process_type from t_process_def_manage where formal_flag=1 order by process_file_path,model_name";
        //查询数据库
        query=new RmiQuery(conn,sqlString);
        try {
            flag=query.exeQuery();
        } catch(DBException e) {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
			"at com.garridex.calnero."+
				"process.processdefinitionserver.PDSProcessExteriorAccess.listProcess() " + query.getErrormsg());
        }

        if (!flag) {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
			"at com.garridex.calnero."+
				"process.processdefinitionserver.PDSProcessExteriorAccess.listProcess() " + query.getErrormsg());
        }
        // Formal rows are read only after the temporary query succeeded; a failure in the second
        // query throws and drops the temporary rows already fetched.
        formalObject=query.getValue();
        if (formalObject.length==0)
        {
            formalObject = new Object[0][0];
        }
        // Each output row has one column holding a model|process|type string. Temporary rows fill
        // indexes 0 to tempObject.length-1 and formal rows follow them, so with 2 temporary and 3
        // formal rows the formal ones land at indexes 2 to 4.
        list = new Object[tempObject.length + formalObject.length][1];
        // First loop: temporary rows are formatted in their query order and written from index 0.
        for (int i=0;i<tempObject.length;i++)
        {
                // A temporary row Sales, Draft, null becomes Sales|Draft| and goes into
                // list[i][0].
                String result = tempObject[i][0].toString();
                result += "|" + tempObject[i][1].toString();
                // Same format as the Enumeration version: the type is left empty after the last
                // '|' when it is null, and the first two columns must not be null.
                if (tempObject[i][2] != null)
                {
                        result += "|" + tempObject[i][2].toString();
                }
                else
                {
                        result += "|";
                }
                // new String copies the text into the single column of this output row.
                list[i][0] = new String(result);
        }
        // Second loop: formal rows in their own query order.
        for (int i=0;i<formalObject.length;i++)
        {
                String result = formalObject[i][0].toString();
                result += "|" + formalObject[i][1].toString();
                if (formalObject[i][2] != null)
                {
                        result += "|" + formalObject[i][2].toString();
                }
                else
                {
                        result += "|";
                }
                // Offsetting by tempObject.length keeps the formal rows from overwriting the
                // temporary rows written by the first loop.
                list[tempObject.length + i][0] = new String(result);
        }
        // When neither query returns rows the result has length 0 and is not null.
        return list;
     }
    /*
    **获取流程ID
     */
    public String getProcessID(String modelName, String processName) throws PDSException {
        // Default returned when the matched row's procid is null.
        String processID="";
        String temp;
        //用来存放返回的流程号
        String sqlString="select procid from t_process_def_manage where model_name='" + StringTools.escapeSql(modelName) + "' and process_name='" + StringTools.escapeSql(processName) + "'";

	//数据库连接
        RmiConnection conn=null;
	//数据库查询结果
	RmiQuery query=null;
	//存储临时结果
	Object object[][]=null;
	//查询数据库
	conn=new RmiConnection(rmiURL);
	// The query selects procid by exact model_name and process_name; both names go through
	// StringTools.escapeSql and sit inside single quotes in the SQL text.
	query=new RmiQuery(conn,sqlString);
	//是否执行查询成功
	boolean flag;
	try
	{
            flag=query.exeQuery();
	}
	catch(DBException e)
	{
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com.garridex.calnero." +
                                "process.processdefinitionserver.PDSProcessExteriorAccess.getProcessID()"+query.getErrormsg());
	}
        if (!flag)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
                "at com.garridex.calnero." +
                                    "process.processdefinitionserver.PDSProcessExteriorAccess.getProcessID()"+query.getErrormsg());
        }
	// If several rows share the name pair, the database's row order decides which procid is
	// returned, since the query has no order by.
	object=query.getValue();
        // No matching row is reported as the same PDSException used for query failures.
        if (object.length==0)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com.garridex.calnero." +
                                "process.processdefinitionserver.PDSProcessExteriorAccess.getProcessID()"+query.getErrormsg());
        }
        // Only the first matching row is used. A null procid yields the empty string rather than
        // an exception.
        if (object[0][0]!=null)
        {
            // The procid value is converted with toString, so a numeric column comes back in its
            // text form.
            temp=object[0][0].toString();
            processID=temp;
        }
	return processID;
    }

    /*
    **获取流程文件存放的地址
     */
    public String getPath(String modelName, String processName) throws PDSException {
        // Returned unchanged when either selected column is null.
        String path="";
        String sqlString="select FORMAL_FLAG, PROCESS_FILE_PATH from t_process_def_manage where model_name='" + StringTools.escapeSql(modelName) + "' and process_name='" + StringTools.escapeSql(processName) + "'";

	//数据库连接
        RmiConnection conn=null;
	//数据库查询结果
	RmiQuery query=null;
	//存储临时结果
	Object object[][]=null;
	//查询数据库
	conn=new RmiConnection(rmiURL);
	// formal_flag decides the base directory and process_file_path is the part appended to it.
	query=new RmiQuery(conn,sqlString);
	//是否执行查询成功
	boolean flag;
	try
	{
            flag=query.exeQuery();
	}
	catch(DBException e)
	{
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getPath()" +query.getErrormsg());
	}

        if (!flag)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
                "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getPath()" +query.getErrormsg());

        }
	object=query.getValue();
        // A missing row throws rather than returning the empty default path.
        if (object.length==0)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                                                +"PDSProcessExteriorAccess.getPath()" +query.getErrormsg());
        }
        // If either column is null, the empty path set at the start is returned instead of a
        // partial path.
        if ((object[0][0]!=null)&&(object[0][1]!=null))
        {
            // formal_flag 0 selects the temporary directory and any other value selects the formal
            // directory. The flag must parse as an int or a NumberFormatException escapes.
            if (Integer.parseInt(object[0][0].toString()) == 0)
            {
                // Example: a tempDirectory of /data/tmp and a stored path sales/a.xml give
                // /data/tmp/sales/a.xml where File.separator is '/'. The stored path is appended
                // as it is, with no normalisation.
                path = PDSGlobal.tempDirectory + File.separator + object[0][1].toString();
            }
            else
            {
                // Formal records use PDSGlobal.formalDirectory with the same joining rule, for
                // instance /data/formal/sales/a.xml.
                path = PDSGlobal.formalDirectory + File.separator + object[0][1].toString();
            }
        }
	return path;
    }

    /*
    **获取流程文件的相对路径
     */
    public String getSubPath(String modelName, String processName) throws PDSException {
        // Stays empty when formal_flag or process_file_path is null.
        String path="";
        String sqlString="select FORMAL_FLAG, PROCESS_FILE_PATH from t_process_def_manage where model_name='" + StringTools.escapeSql(modelName) + "' and process_name='" + StringTools.escapeSql(processName) + "'";

        //数据库连接
        RmiConnection conn=null;
        //数据库查询结果
        RmiQuery query=null;
        //存储临时结果
        Object object[][]=null;
        //查询数据库
        conn=new RmiConnection(rmiURL);
        // Runs the same query as getPath, but the result is not prefixed with any directory.
        query=new RmiQuery(conn,sqlString);
       //是否执行查询成功
        boolean flag;
        try
        {
            flag=query.exeQuery();
        }
        catch(DBException e)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getPath()" +query.getErrormsg());
        }

        if (!flag)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
                "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getPath()" +query.getErrormsg());

        }
        object=query.getValue();
        // A missing row throws here too, as in getPath.
        if (object.length==0)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                                                +"PDSProcessExteriorAccess.getPath()" +query.getErrormsg());
        }
        // The relative path is the stored process_file_path whichever value formal_flag has. The
        // flag must still parse as an int.
        if ((object[0][0]!=null)&&(object[0][1]!=null))
        {
            if (Integer.parseInt(object[0][0].toString()) == 0)
            {
                path = object[0][1].toString();
            }
            else
            {
                path = object[0][1].toString();
            }
        }
        // The value returned is the database text exactly, for example sales/a.xml, which a caller
        // can join with either base directory.
        return path;
    }

    /**
     * Returns the process_mod_flag column of the named process as an int; a non-numeric stored
     * value throws NumberFormatException, which is not wrapped in PDSException.
     */
    public int getModifiedFlag(String modelName, String processName) throws PDSException {
        int modFlag=0;
        // Same name-pair lookup as getProcessID, but reading only process_mod_flag.
        String sqlString="select process_mod_flag from t_process_def_manage where model_Name='" + StringTools.escapeSql(modelName) + "' and process_name='" + StringTools.escapeSql(processName) + "'";

	//数据库连接
        RmiConnection conn=null;
	//数据库查询结果
	RmiQuery query=null;
	//存储临时结果
	Object object[][]=null;
	//查询数据库
	conn=new RmiConnection(rmiURL);
	query=new RmiQuery(conn,sqlString);
	//是否执行查询成功
	boolean flag;
	try
	{
            flag=query.exeQuery();
	}
	catch(DBException e)
	{
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getModifiedFlag()" +query.getErrormsg());

	}

        if (!flag)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getModifiedFlag()" +query.getErrormsg());
        }
	object=query.getValue();
        // Unlike the PDSProcessFileInfo lookups, an unknown name pair is an error here, not a 0
        // result.
        if (object.length==0)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getModifiedFlag()" +query.getErrormsg());
        }
        // Reads the first row directly. A null value leaves the default 0.
        if (object[0][0]!=null)
        {
            // A stored value such as 1 becomes the int 1; text that is not a whole number stops
            // the method with NumberFormatException.
            modFlag=Integer.parseInt(object[0][0].toString());
        }
	return modFlag;
    }

    /*
    **取得流程的状态，是否是打开，是否是在自动执行中
     */
    public int getStateFlag(String modelName, String processName) throws PDSException {
        // Returned as is when state_flag is null.
        int stateFlag=0;
        String sqlString="select state_flag from t_process_def_manage where model_name='" + StringTools.escapeSql(modelName) + "' and process_name='" + StringTools.escapeSql(processName) + "'";

        //数据库连接
        RmiConnection conn=null;
        //数据库查询结果
        RmiQuery query=null;
        //存储临时结果
        Object object[][]=null;
        //查询数据库
        conn=new RmiConnection(rmiURL);
        // Reads only state_flag for the name pair, otherwise following the same steps as
        // getModifiedFlag.
        query=new RmiQuery(conn,sqlString);
       //是否执行查询成功
        boolean flag;
        try
        {
            flag=query.exeQuery();
        }
        catch(DBException e)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getStateFlag()" +query.getErrormsg());

        }

        if (!flag)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
                "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getStateFlag()" +query.getErrormsg());
        }
        object=query.getValue();
        // No row for the pair throws instead of returning 0.
        if (object.length==0)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getStateFlag()" +query.getErrormsg());
        }
        // Reads the first row directly. A null state_flag leaves the default 0.
        if (object[0][0]!=null)
        {
            // Non-numeric text raises NumberFormatException straight to the caller.
            stateFlag = Integer.parseInt(object[0][0].toString());
        }
        return stateFlag;
    }
    /*
    **取得流程记录文件的信息
     */
    public PDSProcessFileInfo getProcessInfo(String modelName, String processName) throws PDSException {
        // Returned unfilled when no row matches, so callers get an object whose fields hold only
        // what the PDSProcessFileInfo constructor sets.
        PDSProcessFileInfo procFileInfo=new PDSProcessFileInfo();
        String sqlString="select process_id,process_name,formal_flag,process_desc,open_flag,state_flag,process_mod_flag,checkout_user,process_file_path,model_id,model_name,checkout_flag,process_type from t_process_def_manage where model_name='" + StringTools.escapeSql(modelName) + "' and process_name='" + StringTools.escapeSql(processName) + "'";

	//数据库连接
        RmiConnection conn=null;
	//数据库查询结果
	RmiQuery query=null;
	//存储临时结果
	Object object[][]=null;
	//查询数据库
	conn=new RmiConnection(rmiURL);
	// The query lists thirteen columns; the indexes 0 to 12 used below follow that select order.
	query=new RmiQuery(conn,sqlString);
	//是否执行查询成功
	boolean flag;
	try {
            flag=query.exeQuery();
	} catch(DBException e) {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getProcessInfo()" +query.getErrormsg());
	}

        if (!flag)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getProcessInfo()" +query.getErrormsg());
        }
	object=query.getValue();

	//处理流程记录文件信息返回结果为空的情况
	if (object.length != 0)
	{
		// Columns 0, 1, 2, 8, 9 and 10 are read without a null check, and 0, 2 and 9 must parse as
		// ints, so a null or non-numeric value there ends in an unchecked exception rather than
		// PDSException.
		procFileInfo.setProcessID(Integer.parseInt(object[0][0].toString()));
		procFileInfo.setProcessName(object[0][1].toString());
		procFileInfo.setFormalFlag(Integer.parseInt(object[0][2].toString()));
		// The optional columns 3, 4, 5, 6, 7, 11 and 12 are set only when not null, which leaves
		// the object's default otherwise.
		if (object[0][3]!=null)
		{
		    procFileInfo.setProcessDesc(object[0][3].toString());
		}
		if (object[0][4]!=null)
		{
		    procFileInfo.setOpenFlag(Integer.parseInt(object[0][4].toString()));
		}
		if (object[0][5]!=null)
		{
		    procFileInfo.setStateFlag(Integer.parseInt(object[0][5].toString()));
		}
		if (object[0][6]!=null)
		{
		    procFileInfo.setProcessModFlag(Integer.parseInt(object[0][6].toString()));
		}
		if (object[0][7]!=null)
		{
		    procFileInfo.setCheckoutUser(object[0][7].toString());
		}
		// process_file_path is stored as is, without the base directory that getPath adds.
		procFileInfo.setProcessPath(object[0][8].toString());
		procFileInfo.setModelID(Integer.parseInt(object[0][9].toString()));
		procFileInfo.setModelName(object[0][10].toString());
		if (object[0][11]!=null)
		{
		   procFileInfo.setCheckoutFlag(Integer.parseInt(object[0][11].toString()));
		}
		if (object[0][12]!=null)
		{
		   procFileInfo.setProcessType(object[0][12].toString());
		}
	}

	// Only the first row is used when several rows share the name pair.
	return procFileInfo;
    }

    /*
    ** 通过模型ID与流程ID取得建模文件信息
     */
    public PDSProcessFileInfo getProcessInfoByID(String modelID, String processID) throws PDSException {
        // Same mapping as getProcessInfo, but keyed by the numeric model_id and process_id
        // columns.
        PDSProcessFileInfo procFileInfo=new PDSProcessFileInfo();
        // Both IDs go through toSqlNumber before being written unquoted into the where clause, so
        // a modelID of ' 042 ' appears as 42, and a non-numeric ID throws PDSException before any
        // connection is made.
        String sqlString="select process_id,process_name,formal_flag,process_desc,open_flag,state_flag,process_mod_flag,checkout_user,process_file_path,model_id,model_name,checkout_flag,process_type from t_process_def_manage where model_id="+ toSqlNumber(modelID)+" and process_id="+toSqlNumber(processID);

	//数据库连接
        RmiConnection conn=null;
	//数据库查询结果
	RmiQuery query=null;
	//存储临时结果
	Object object[][]=null;
	//查询数据库
	conn=new RmiConnection(rmiURL);
	query=new RmiQuery(conn,sqlString);
	//是否执行查询成功
	boolean flag;
	try {
            flag=query.exeQuery();
	} catch(DBException e) {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getProcessInfo()" +query.getErrormsg());
	}

        if (!flag)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getProcessInfo()" +query.getErrormsg());
        }
	object=query.getValue();

	//处理流程记录文件信息返回结果为空的情况
	if (object.length != 0)
	{
		// Columns are read at the same indexes as in getProcessInfo, with the same required and
		// optional columns.
		procFileInfo.setProcessID(Integer.parseInt(object[0][0].toString()));
		procFileInfo.setProcessName(object[0][1].toString());
		procFileInfo.setFormalFlag(Integer.parseInt(object[0][2].toString()));
		if (object[0][3]!=null)
		{
		    procFileInfo.setProcessDesc(object[0][3].toString());
		}
		if (object[0][4]!=null)
		{
		    procFileInfo.setOpenFlag(Integer.parseInt(object[0][4].toString()));
		}
		if (object[0][5]!=null)
		{
		    procFileInfo.setStateFlag(Integer.parseInt(object[0][5].toString()));
		}
		if (object[0][6]!=null)
		{
		    procFileInfo.setProcessModFlag(Integer.parseInt(object[0][6].toString()));
		}
		if (object[0][7]!=null)
		{
		    procFileInfo.setCheckoutUser(object[0][7].toString());
		}
		procFileInfo.setProcessPath(object[0][8].toString());
		procFileInfo.setModelID(Integer.parseInt(object[0][9].toString()));
		procFileInfo.setModelName(object[0][10].toString());
		if (object[0][11]!=null)
		{
		   procFileInfo.setCheckoutFlag(Integer.parseInt(object[0][11].toString()));
		}
		if (object[0][12]!=null)
		{
		   procFileInfo.setProcessType(object[0][12].toString());
		}
	}
	// An ID pair with no row returns the unfilled object.
	return procFileInfo;
    }

    /*
    ** 通过流程procId取得建模文件信息
     */
    public PDSProcessFileInfo getProcessInfoByID(String procId) throws PDSException {
        // Keyed by the procId column, the value that getProcessID returns for a name pair.
        PDSProcessFileInfo procFileInfo=new PDSProcessFileInfo();
        // This select has twelve columns and leaves out process_type, so this lookup never sets
        // the returned object's process type.
        String sqlString="select process_id,process_name,formal_flag,process_desc,open_flag,state_flag,process_mod_flag,checkout_user,process_file_path,model_id,model_name,checkout_flag from t_process_def_manage where procId='"+ StringTools.escapeSql(procId)+"'";

	//数据库连接
        RmiConnection conn=null;
	//数据库查询结果
	RmiQuery query=null;
	//存储临时结果
	Object object[][]=null;
	//查询数据库
	conn=new RmiConnection(rmiURL);
	// procId is matched as quoted text after StringTools.escapeSql.
	query=new RmiQuery(conn,sqlString);
	//是否执行查询成功
	boolean flag;
	try {
            flag=query.exeQuery();
	} catch(DBException e) {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getProcessInfo()" +query.getErrormsg());
	}

        if (!flag)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getProcessInfo()" +query.getErrormsg());
        }
	object=query.getValue();

	//处理流程记录文件信息返回结果为空的情况
	if (object.length != 0)
	{
		// Indexes 0 to 11 match the first twelve columns of getProcessInfo.
		procFileInfo.setProcessID(Integer.parseInt(object[0][0].toString()));
		procFileInfo.setProcessName(object[0][1].toString());
		procFileInfo.setFormalFlag(Integer.parseInt(object[0][2].toString()));
		if (object[0][3]!=null)
		{
		    procFileInfo.setProcessDesc(object[0][3].toString());
		}
		if (object[0][4]!=null)
		{
		    procFileInfo.setOpenFlag(Integer.parseInt(object[0][4].toString()));
		}
		if (object[0][5]!=null)
		{
		    procFileInfo.setStateFlag(Integer.parseInt(object[0][5].toString()));
		}
		if (object[0][6]!=null)
		{
		    procFileInfo.setProcessModFlag(Integer.parseInt(object[0][6].toString()));
		}
		if (object[0][7]!=null)
		{
		    procFileInfo.setCheckoutUser(object[0][7].toString());
		}
		procFileInfo.setProcessPath(object[0][8].toString());
		procFileInfo.setModelID(Integer.parseInt(object[0][9].toString()));
		procFileInfo.setModelName(object[0][10].toString());
		if (object[0][11]!=null)
		{
		   procFileInfo.setCheckoutFlag(Integer.parseInt(object[0][11].toString()));
		}
	}
	// A procId with no match gives back the unfilled object, as in the other two lookups.
	return procFileInfo;
    }

    /*
    **取得指定类型的模型名称
     */
    public Vector listModelName(int kind) throws PDSException {
        // One entry per matching row, ordered by file path and then model name, so a model name
        // appears once for each of its processes.
        String sqlString="select model_name from t_process_def_manage where formal_flag=" + kind + " order by process_file_path,model_name";

	//数据库连接
        RmiConnection conn=null;
	//数据库查询结果
	RmiQuery query=null;
	//存储临时结果
	Object object[][]=null;
        //返回值，不能为空
        Vector modelName = new java.util.Vector();
	// If the query fails, the PDSException is thrown and the Vector built above is dropped.
	conn=new RmiConnection(rmiURL);
	//查询数据库
	query=new RmiQuery(conn,sqlString);
	//是否执行查询成功
	boolean flag;
	try
	{
            flag=query.exeQuery();
	}
	catch(DBException e)
	{
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
			"at com.garridex.calnero."+
				"process.processdefinitionserver.PDSProcessExteriorAccess.listProcess() " + query.getErrormsg());
	}
        if (!flag)
        {
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com.garridex.calnero."+
                            "process.processdefinitionserver.PDSProcessExteriorAccess.listProcess() " + query.getErrormsg());
        }
	object=query.getValue();
        if (object.length!=0)
        {
            // The returned Vector is empty but not null when no row matches. model_name must not
            // be null.
            for (int i=0;i<object.length;i++)
            {
               String result = object[i][0].toString();
               modelName.add(result);
            }
	}
	// A new Vector is built on each call, so the caller may change it freely.
	return modelName;
    }

    /*
    **获取流程记录文件全部信息。
     */
    public PDSProcessFileInfo[] getAllProcessFileInfo(int formalFlag) throws PDSException
    {
    	//返回值
    	PDSProcessFileInfo procFileInfo[];

    	// Set by the branch below before the connection is opened.
    	String sqlString = null;
    	// For flag 0 the list also includes formal processes whose checkout_flag is 1. Any other
    	// value returns formal processes only.
    	if (formalFlag == 0)
    	{
        	// Example: with formalFlag 0, a formal record whose checkout_flag is 1 is listed
        	// alongside the temporary records, while the same record with checkout_flag 0 is left
        	// out.
        	sqlString="select process_id,process_name,formal_flag,process_desc,open_flag,state_flag,process_mod_flag,checkout_user,process_file_path,model_id,model_name,checkout_flag,process_type from t_process_def_manage where formal_flag=0 or (formal_flag=1 and checkout_flag=1) order by process_file_path,model_name";
    	}
    	else
    	{
        	// Values such as 1, 2 or -1 all take this branch.
        	sqlString="select process_id,process_name,formal_flag,process_desc,open_flag,state_flag,process_mod_flag,checkout_user,process_file_path,model_id,model_name,checkout_flag,process_type from t_process_def_manage where formal_flag=1 order by process_file_path,model_name";
    	}
		//数据库连接
		RmiConnection conn=null;
		//数据库查询结果
		RmiQuery query=null;
		//存储临时结果
		Object object[][]=null;
		//查询数据库
		conn=new RmiConnection(rmiURL);
		// The same thirteen columns as getProcessInfo are selected in the same order.
		query=new RmiQuery(conn,sqlString);
		//是否执行查询成功
		boolean flag;
		try {
		    flag=query.exeQuery();
		} catch(DBException e) {
		    throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
		    "at com." + "garridex.calnero.process.processdefinitionserver."
		                        +"PDSProcessExteriorAccess.getProcessInfo()" +query.getErrormsg());
		}

		if (!flag)
		{
		    throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
		    "at com." + "garridex.calnero.process.processdefinitionserver."
		                        +"PDSProcessExteriorAccess.getProcessInfo()" +query.getErrormsg());
		}
		object=query.getValue();

		// A result with no rows gives a zero-length array.
		if(object.length==0)
			procFileInfo=new PDSProcessFileInfo[0];
		else if (object==null)
			procFileInfo=new PDSProcessFileInfo[0];
		else
		{
			// Columns 0 to 12 are mapped exactly as in getProcessInfo.
			procFileInfo=new PDSProcessFileInfo[object.length];
			// One PDSProcessFileInfo is built per row, at the same index as the row, so the array
			// keeps the query's path and model name order.
			for(int i=0;i<procFileInfo.length;i++)
			{
				procFileInfo[i]=new PDSProcessFileInfo();
				// As in getProcessInfo, a null or non-numeric value in a required column stops the
				// whole listing with an unchecked exception, and no partial array is returned.
				procFileInfo[i].setProcessID(Integer.parseInt(object[i][0].toString()));
				procFileInfo[i].setProcessName(object[i][1].toString());
				procFileInfo[i].setFormalFlag(Integer.parseInt(object[i][2].toString()));
				if (object[i][3]!=null)
				{
					procFileInfo[i].setProcessDesc(object[i][3].toString());
				}
				if (object[i][4]!=null)
				{
					procFileInfo[i].setOpenFlag(Integer.parseInt(object[i][4].toString()));
				}
				if (object[i][5]!=null)
				{
					procFileInfo[i].setStateFlag(Integer.parseInt(object[i][5].toString()));
				}
				if (object[i][6]!=null)
				{
					procFileInfo[i].setProcessModFlag(Integer.parseInt(object[i][6].toString()));
				}
				if (object[i][7]!=null)
				{
					procFileInfo[i].setCheckoutUser(object[i][7].toString());
				}
				procFileInfo[i].setProcessPath(object[i][8].toString());
				procFileInfo[i].setModelID(Integer.parseInt(object[i][9].toString()));
				procFileInfo[i].setModelName(object[i][10].toString());
				if (object[i][11]!=null)
				{
					procFileInfo[i].setCheckoutFlag(Integer.parseInt(object[i][11].toString()));
				}
				if (object[i][12]!=null)
				{
					procFileInfo[i].setProcessType(object[i][12].toString());
				}
			}
		}
		// The array is new on each call and holds only objects created here.
		return procFileInfo;
	}

    /*
    **将数字字符串转换为SQL数字字面量，null原样返回
     */
    private static String toSqlNumber(String value) throws PDSException {
        // A null ID becomes the SQL keyword null. The equality comparison in the caller's where
        // clause then matches no row, so the caller gets back an empty PDSProcessFileInfo.
        if (value == null) {
            return "null";
        }
        // Surrounding whitespace is trimmed before parsing, and the long is printed back in
        // canonical form, so ' 042 ' becomes 42 and '-5' stays -5.
        try {
            return String.valueOf(Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            // Text that is not a whole number within the long range, such as 12a, becomes a
            // PDSException; no query has run, so no database error text is appended.
            throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.35") +
            "at com." + "garridex.calnero.process.processdefinitionserver."
                                +"PDSProcessExteriorAccess.getProcessInfo()");
        }
    }
}
