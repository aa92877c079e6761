/*
 * Runs database work described by query, insert, delete, update or raw-SQL input objects over one
 * JDBC Connection and, after a successful write, can forward the same input to peer servers. Each
 * constructor stores the connection and one input object, then getFlag loads settings from
 * dbrmi.xml; callers must then invoke only the method matching that input, since the other input
 * fields stay null. Write paths disable or respect auto-commit, build SQL by concatenating names
 * and values, pass every statement through convertSql, then commit or roll back. Failures become
 * DBException objects with an ID, are recorded through ExceptionManagement and rethrown.
 */
package com.garridex.calnero.util.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.lbcluster.config.LBConfiguration;
import com.garridex.calnero.lbcluster.dbrmi.LBRmiConnection;
import com.garridex.calnero.lbcluster.model.FilterSqlTable;
import com.garridex.calnero.lbcluster.model.OpterationDbMessage;
import com.garridex.calnero.lbcluster.service.LBMessageSender;
import com.garridex.calnero.util.xml.PropertiesSClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * <p>Title: InvokeImplement</p>
 * <p>Description: This class implements the functional class for remote
 * invoking, it will execute select, insert, update, and delete operation of
 * the database on the remote side.</p>
 */

public class InvokeImplement {

    /**
     * Static, so shared by every instance in the JVM; the value 2 means not yet loaded, and
     * getFlag parses the configured value only while it is still 2. A loaded value of 1 makes each
     * method print every converted SQL statement with a timestamp before running it.
     */
    private static int debug = 2;
    /**
     * Static sentinel like debug: 2 means not yet loaded. After loading, 1 makes convertSql
     * re-encode SQL text from pageEncode to dbEncode and makes exeQuery decode string results the
     * opposite way; any other value skips both.
     */
    private static int encode = 2;
    /**
     * Static; -1 means not yet loaded. convertSql returns its text unchanged for 0, lowercases the
     * parts outside quoted literals for 1 and uppercases them for 2; any other loaded value also
     * lowercases, because isuppercase keeps its false default.
     */
    private static int sybase = -1;
    /**
     * Static, but unlike the three flags above it is reassigned on every getFlag call, so the most
     * recently constructed instance decides it for all instances.
     */
    private static int isConvert = -1;// 1 means the SQL needs converting; 0 means no
    /**
     * The one connection used by every method of this instance; the synchronized methods lock on
     * this instance only. A connection-reset message in a handler closes it, and if closing fails
     * the field is set to null, so later calls on the same instance fail.
     */
    private Connection conn = null;
    /**
     * Exactly one of these five input fields is set, by whichever constructor was called; exeQuery
     * reads qurinp, exeInsert insinp, exeDelete delinp, exeUpdate upinp and ExecSql sqlinp.
     */
    private QurInput qurinp = null;
    private InsInput insinp = null;
    private DelInput delinp = null;
    private UpInput upinp = null;
    private SqlInput sqlinp = null;
    /**
     * Character set names used for SQL re-encoding and result decoding; the defaults shown are
     * replaced by the configured values on every getFlag call, that is, at every construction.
     */
    private String pageEncode = "gbk";
    private String dbEncode = "iso8859-1";
    
    /**
     * Assigned from LBMessageSender.getInstance() just before each replication message is sent;
     * nothing reads it before that.
     */
    private LBMessageSender lbmessagesender;
    /**
     * Shared static formatter used only for log timestamps; each method formats the Date it
     * created on entry, so all log lines from one call carry the same time.
     */
    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    /**
     * The constructor
     *
     * @param conn Connection Database connection object
     * @param qurinp QurInput Query input object
     * @throws NumberFormatException if the value of the debug tag and encoding tag in the configuration
     * file is not valid or not the number of 1 or 0;
     * @throws ReadConfigException if an error occurs when reading the configuration file.
     */
    public InvokeImplement(Connection conn, QurInput qurinp) 
        throws NumberFormatException, ReadConfigException {
        this.conn = conn;
        this.qurinp = qurinp;
        // getFlag runs last, after the connection and input are stored; a malformed number in the
        // configuration propagates out of the constructor as NumberFormatException and no instance
        // is created. The other four constructors follow the same order.
        getFlag();
    }

    /**
     * The constructor
     * @param conn Connection Database connection object
     * @param insinp InsInput input object for insert
     * @throws NumberFormatException if the value of the debug tag and encoding tag in the configuration
     * file is not valid or not the number of 1 or 0;
     * @throws ReadConfigException if an error occurs when reading the configuration file.
     */
    public InvokeImplement(Connection conn, InsInput insinp) 
        throws NumberFormatException, ReadConfigException {
        this.conn = conn;
        this.insinp = insinp;
        getFlag();
    }

    /**
     * The constructor
     * @param conn Connection Database connection object
     * @param delinp DelInput object for delete
     * @throws NumberFormatException if the value of the debug tag and encoding tag in the configuration
     * file is not valid or not the number of 1 or 0;
     * @throws ReadConfigException if an error occurs when reading the configuration file.
     */
    public InvokeImplement(Connection conn, DelInput delinp) 
        throws NumberFormatException, ReadConfigException {
        this.conn = conn;
        this.delinp = delinp;
        getFlag();
    }

    /**
     * The constructor
     * @param conn Connection Database connection object
     * @param upinp UpInput object for update
     * @throws NumberFormatException if the value of the debug tag and encoding tag in the configuration
     * file is not valid or not the number of 1 or 0;
     * @throws ReadConfigException if an error occurs when reading the configuration file.
     */
    public InvokeImplement(Connection conn, UpInput upinp) 
        throws NumberFormatException, ReadConfigException {
        this.conn = conn;
        this.upinp = upinp;
        getFlag();
    }

    /**
     * The constructor
     * @param conn Connection Database connection object
     * @param sqlinp SqlInput object for execute sqls
     * @throws NumberFormatException if the value of the debug tag and encoding tag in the configuration
     * file is not valid or not the number of 1 or 0;
     * @throws ReadConfigException if an error occurs when reading the configuration file.
     */
    public InvokeImplement(Connection conn, SqlInput sqlinp) 
        throws NumberFormatException, ReadConfigException {
        this.conn = conn;
        this.sqlinp = sqlinp;
        getFlag();
    }


    /**
     * Read the configuration file
     * @throws NumberFormatException if the value of the debug tag and encoding tag of the configuration
     * file is not valid or not the number of 1 or 0;
     * @throws ReadConfigException ReadConfigException if an error occurs when reading the configuration file.
     */
    public void getFlag() throws NumberFormatException, ReadConfigException {
    	// Loads the configuration named dbrmi.xml through PropertiesSClass; its getters return the
    	// raw strings parsed below.
    	PropertiesSClass pcl = PropertiesSClass.getInstance("dbrmi.xml");
		// Sentinel checks: debug, sybase and encode are parsed only on the first call in the JVM,
		// so later edits to those settings take effect only after a restart, while the encodings
		// and isConvert below are reread on each call.
		if(debug == 2){
			debug = Integer.parseInt(pcl.getDebug());
		}
		if(sybase == -1){
			sybase = Integer.parseInt(pcl.getSyBase());
		}
		if(encode == 2){
			encode =  Integer.parseInt(pcl.getEncode());                                                
		}
		pageEncode = pcl.getPageencode();
		dbEncode = pcl.getDbencode();
		// The database name is lowercased so the comparison ignores case; for example a configured
		// value DB2 becomes db2 and matches below.
		String db = pcl.getDataBase().toLowerCase();
		// Only db2 and informix enable myConvertSql inside convertSql; any other database name
		// sets isConvert to 0.
		if(db.equals("db2") || db.equals("informix")) {
			isConvert = 1;
		}else{
		    isConvert = 0;
		}
    }

    /**
     * Execute the same tasks,including select ,insert ,delete and update sql statements
     * @return OutputClass Task execute result
     * @throws DBException if an error occurs when executing the tasks on database.
     */
    public synchronized OutputClass ExecSql() throws DBException {
        Statement stmt = null;
        OutputClass oc = new OutputClass();
        Date date = new Date();

        // Execute the SQL statement
        String[] sqls = sqlinp.getSqls();
        int sqlrows = sqls.length;
        boolean committed = false;

        // An empty array returns null rather than an OutputClass and skips the transaction and
        // replication entirely, so callers must handle a null result.
        if (sqlrows == 0) {
            return null;
        }

        try {
            // Auto-commit is turned off so the statements share one transaction that the commit
            // below or a rollback in a handler ends; it is not switched back on afterwards.
            if (conn.getAutoCommit())
                conn.setAutoCommit(false);

            stmt = conn.createStatement();
            for (int i = 0; i < sqlrows; i++) {
                // Null and whitespace-only entries are skipped, so an array holding only blanks
                // still reaches commit and counts as committed.
                if ((sqls[i] == null) || (sqls[i].trim().length() == 0))
                    continue;

                // With debug on, convertSql runs once here for printing and again for execution,
                // so a conversion error is raised before the statement is tried.
                if (debug == 1) {
                    System.out.println(formatter.format(date) + " : " +
                                       convertSql(sqls[i]));
                }
                try {
                    // Each statement is added and run as a one-element batch immediately, and JDBC
                    // empties the batch once executeBatch returns, so a failure is tied to exactly
                    // this statement and the later ones are never sent.
                    stmt.addBatch(convertSql(sqls[i]));
                    stmt.executeBatch();
                } catch (Exception ex) {
                    // Every execution failure, whatever its type, becomes DBException_0001 with
                    // the raw statement stored under key 1; the DBException handler below rolls
                    // back and rethrows it unchanged.
                    DBException dbex = new DBException();
                    dbex.setExceptionID("DBException_0001");
                    
                    HashMap hashmap = new HashMap(); 
                    hashmap.put("1", sqls[i]);
                    dbex.setHsExceptionParam(hashmap);
                    dbex.setRootCause(ex);
                    ExceptionManagement.getInstance().saveToExpXML(dbex);
                    dbex.printStackTrace();
                    throw dbex;
                }
            }
            conn.commit();
            // Set only after commit returns, so the finally block never replicates a batch that
            // was rolled back or failed to commit.
            committed = true;

        } catch (DBException ex) {
            try {
                // A rollback failure is only printed; the caller still receives the original
                // DBException.
                conn.rollback();
            } catch (SQLException exx) {
                System.out.println(formatter.format(date) + ": Error for rollback of sql: " + exx.getMessage());
            }
            throw ex;
        } catch (SQLException ex) {
            // This handler covers SQLException from setAutoCommit, createStatement or commit; the
            // error is recorded on oc, but oc is not returned because a DBException is thrown
            // afterwards on every path through this handler.
            try {
                conn.rollback();

                oc.setErrormsg(ex.getMessage());
                oc.setSuccess(false);
            } catch (Exception exe) {

                oc.setErrormsg(ex.getMessage());
                oc.setSuccess(false);
                // If the rollback itself fails, DBException_0004 is thrown with the rollback
                // failure as root cause, and the connection-reset check below is skipped.
                DBException dbex = new DBException();
                dbex.setExceptionID("DBException_0004");
                dbex.setRootCause(exe); 
                ExceptionManagement.getInstance().saveToExpXML(dbex);   
                throw dbex; 
            }

            // A message containing either substring is treated as a broken connection: the
            // connection is closed, and if close throws, the field is cleared instead.
            if (ex.getMessage().indexOf("Connection reset by peer") > -1 ||
                ex.getMessage().indexOf("socket write error") > -1) {
                try {
                    // reset the connection as a recover method
                    conn.close();
                } catch (Exception exx) {
                    conn = null;
                }
            } 

            // All other SQLExceptions end here as DBException_0004 with the original SQLException
            // as root cause.
            DBException dbEx = new DBException();
            dbEx.setExceptionID("DBException_0004");
            dbEx.setRootCause(ex); 
            ExceptionManagement.getInstance().saveToExpXML(dbEx);    
            throw dbEx; 


        } catch (Exception ex) {
            // Any remaining exception type, such as a runtime exception from the input object,
            // becomes DBException_0003.
            DBException dbEx = new DBException();
            dbEx.setExceptionID("DBException_0003");
            dbEx.setRootCause(ex); 
            ExceptionManagement.getInstance().saveToExpXML(dbEx);   
            throw dbEx; 

        } finally {
            // Replication is nested inside the statement close, so it is attempted only when a
            // statement was created; any exception thrown in this block replaces whatever
            // exception the try block was already propagating.
            if (stmt != null) {
                try {
                    stmt.close();

                    String isStart = null;
                    isStart = LBConfiguration.getInstance().getIsStart(); 
                    
                    // Replication runs only when the load-balancing isStart setting is exactly
                    // true after trimming; a missing setting turns it off.
                    if (isStart != null && isStart.trim().equals("true")) {
                        String useSameDataBase = null;
                        useSameDataBase = LBConfiguration.getInstance().getUseSameDatabase();
                         
                        // The value false means peers do not share this database, so committed
                        // changes must be replayed on them; a null value here raises an exception
                        // that becomes DBException_0004.
                        if (useSameDataBase.trim().equals("false")) {
                            // checkExecsql nulls, in the array it gets from sqlinp, each statement
                            // that names no filtered table, and returns null when none does, in
                            // which case nothing is forwarded; sqlinp itself is what gets sent.
                            if (committed && checkExecsql(sqlinp.getSqls()) != null) {
                            	String synchronizeSameDataBasemethodMQ = 
                            		LBConfiguration.getInstance().getSynchronizeDatamethodMQ();
                                 
                                // A true value sends the input asynchronously as an
                                // OpterationDbMessage through LBMessageSender; anything else calls
                                // ExecSqls synchronously over the RMI interface from
                                // LBRmiConnection.
                                if (synchronizeSameDataBasemethodMQ.trim().equals("true")) {
                                    OpterationDbMessage
                                        opterationDbMessage = null;
                                    opterationDbMessage =
                                            new OpterationDbMessage();
                                    opterationDbMessage.setSqlInput(sqlinp);
                                    lbmessagesender =
                                            LBMessageSender.getInstance();
                                    lbmessagesender.sendLBMessage(opterationDbMessage);
                                } else {
                                    LBRmiConnection.getInstance().getLbRmiInterface().ExecSqls(sqlinp);
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    // A failure while closing or replicating becomes DBException_0004 even though
                    // the local commit has already happened and is not undone.
                    oc.setErrormsg(ex.getMessage());
                    DBException dbEx = new DBException();
                    dbEx.setExceptionID("DBException_0004");
                    dbEx.setRootCause(ex); 
                    ExceptionManagement.getInstance().saveToExpXML(dbEx);    
                    throw dbEx; 
                }
            }
        }

        // oc is returned as constructed, so success and message carry whatever OutputClass
        // defaults to; nothing in this method marks success.
        return oc;

    }


    /**
     * Check if the task need to be executed on other xbm server
     * @param sqls String[]
     * @throws ReadConfigException if an error occurs when reading the configuration file.
     */
    
    public String[] checkExecsql(String[] sqls) throws ReadConfigException {
        // Returns its argument with every statement that names no filtered table set to null, or
        // null when no statement matched; the array is changed in place, and entries that are
        // already null are skipped.
        boolean flag = false;

        int thesql = -1;
        for (int i = 0; i < sqls.length; i++) {
            if(sqls[i] != null){
                // Only the text before the first lowercase where is tested, so table names in a
                // condition do not count; for example update t_user set a=1 where id=2 is checked
                // as update t_user set a=1. An uppercase WHERE does not split, and then the whole
                // statement is tested.
                thesql = checksql(sqls[i].split("where")[0]);
                if (thesql < 0){
                    sqls[i] = null;
                } else {
                    flag = true;
                }
            }
        }

            
        if(flag){
                return sqls;
        }
            
        return null;
    }

    /**
     * Check if the sql statement is on which table
     * @param sql String
     * @throws ReadConfigException if an error occurs when reading the configuration file.
     */
    
    public int checksql(String sql) throws ReadConfigException {
        // Returns the position of the first filtered table name found as a substring of the
        // lowercased statement, or -1 when none is found; callers only test the sign. Because this
        // is a substring test, a key user would match t_user_log, and which key is reported
        // depends on the map's iteration order.
        Map map = null;

        int thesql = -1;

        map = FilterSqlTable.getInstance().getTablemap();
        Set set = map.keySet(); 
        for (Iterator iter = set.iterator(); iter.hasNext(); ) {
            String tablename =  (String) iter.next();
            // Only the statement is lowercased; the map keys are used exactly as stored.
            thesql = sql.toLowerCase().indexOf(tablename);
            if (thesql >= 0)
                break;
        }
            
        
        return thesql;               
    }

    /**
     * Execute select sql statements
     * @return QurOutput Task execution result.
     * @throws DBException DBException if an error occurs when executing the tasks on database.
     */
    
    public synchronized QurOutput exeQuery() throws DBException {
        // Runs the single query from qurinp and returns column metadata plus all rows copied into
        // memory: BLOB and LONGVARBINARY values as byte arrays, CLOB values as char arrays,
        // BigDecimal values as strings and everything else as the driver's object. Execution and
        // read errors are thrown as DBException; only a null ResultSet is reported through qurout.
        Date date = new Date();
        QurOutput qurout = new QurOutput();
        Statement stmt = null;
        ResultSet result = null;
        String sql = qurinp.getSql();
        if (qurinp.getTableName() == null);

        try {
            // Auto-commit is first switched off; when getMysqlFlag is 1 it is switched back on, so
            // each query there runs in its own committed transaction, while otherwise the query
            // joins the connection's open transaction, which this method does not commit.
            if (conn.getAutoCommit())
                conn.setAutoCommit(false);
            if(PropertiesSClass.getMysqlFlag() == 1 ){
                 conn.setAutoCommit(true);
            } 
            stmt = conn.createStatement();
            if (debug == 1) {
                System.out.println(formatter.format(date) + " : " +
                                   convertSql(sql));
            }
            try{
                // Execution failures become DBException_0001 with the raw SQL under key 1; the
                // DBException handler below rethrows it without wrapping it again.
                result = stmt.executeQuery(convertSql(sql));
                 
            }catch(Exception ex){
                qurout.setSuccess(false);
                qurout.setErrormsg(ex.getMessage());
                DBException dbex = new DBException();
                dbex.setExceptionID("DBException_0001");
                
                HashMap hashmap = new HashMap(); 
                hashmap.put("1", sql);
                dbex.setHsExceptionParam(hashmap);
                dbex.setRootCause(ex); 
                ExceptionManagement.getInstance().saveToExpXML(dbex);   
                dbex.printStackTrace();
                throw dbex; 
            }           
            // A null ResultSet is the one failure reported through qurout instead of an exception:
            // success is false, the message is set and no columns or values are stored.
            if (result == null) {
                System.out.println(formatter.format(date) +
                                   ": The result of query is null.");
                qurout.setSuccess(false);
                qurout.setErrormsg("The result of query is null");
            } else {
                // Column metadata is copied into OutputField objects; JDBC numbers columns from 1
                // while the array starts at 0, hence i + 1 throughout.
                ResultSetMetaData metadata = result.getMetaData();
                int columnCount = metadata.getColumnCount();
                OutputField[] outGraphics = new OutputField[columnCount];

                for (int i = 0; i < columnCount; i++) {
                    outGraphics[i] = new OutputField();
                }

                for (int i = 0; i < columnCount; i++) {
                    outGraphics[i].name = metadata.getColumnName(i + 1);
                    outGraphics[i].type = metadata.getColumnType(i + 1);
                    outGraphics[i].size = metadata.getColumnDisplaySize(i + 1);
                    outGraphics[i].isnull = metadata.isNullable(i + 1);
                }

                qurout.setName(outGraphics);
                List list = new ArrayList();
                // Each row becomes an Object array in column order; all rows are held in memory
                // before the result is returned.
                while (result.next()) {
                    Object[] gobj = new Object[columnCount];
                    for (int i = 0; i < columnCount; i++) {
                        // MariaDB reports a LONGBLOB (a user's photo) as LONGVARBINARY
                        if (outGraphics[i].type == Types.BLOB || outGraphics[i].type == Types.LONGVARBINARY) {
                            // Binary values are read fully into a byte array sized from the Blob
                            // length, one byte per read call; a null Blob leaves the cell null. A
                            // length above Integer.MAX_VALUE makes parseInt throw
                            // NumberFormatException, which ends as DBException_0003.
                            Blob b = result.getBlob(i + 1);
                            if (b != null) {
                                InputStream inputstream = b.getBinaryStream();
                                int length = Integer.parseInt(String.
                                        valueOf(b.length()));
                                byte[] bytea = new byte[length];
                                for (int j = 0; j < length; j++) {
                                    bytea[j] = (byte) inputstream.read();
                                }
                                gobj[i] = bytea;
                            }
                        }else if(outGraphics[i].type == Types.CLOB){
                            // CLOB columns are read the same way into a char array sized from the
                            // Clob length; a null Clob leaves the cell null. Char arrays, like
                            // byte arrays, are later exempt from re-encoding.
                            Clob b1 = result.getClob(i + 1);
                            if (b1 != null) {
                                Reader reader = b1.getCharacterStream();
                                int length = Integer.parseInt(String.
                                        valueOf(b1.length()));
                                char[] chara = new char[length];
                                for (int j = 0; j < length; j++) {
                                	chara[j] = (char) reader.read();
                                }
                                gobj[i] = chara;
                            }
                        }else {
                            gobj[i] = result.getObject(i + 1);
                        }

                        // BigDecimal values are turned into their string form, so for example a
                        // numeric 12.50 reaches the caller as the text 12.50 rather than a number
                        // object.
                        if ((gobj[i] != null) &&
                            (gobj[i] instanceof BigDecimal)) {
                            gobj[i] = gobj[i].toString();

                        }
                    }
                    list.add(gobj);
                }

                // toArray with a typed template yields an Object[][]; with no rows the result has
                // length 0, so the encoding loop below never reads objgraphic[0].
                Object[][] objgraphic = (Object[][])list.toArray(new Object[0][
                        columnCount]);
                if (encode == 1) {
                    for (int i = 0; i < objgraphic.length; i++) {
                        for (int j = 0; j < objgraphic[0].length; j++) {
                            // When encode is 1, every value except byte and char arrays is
                            // replaced by its toString text, encoded with dbEncode and decoded
                            // with pageEncode, reversing what convertSql does; dates and numbers
                            // therefore also come back as strings.
                            if (objgraphic[i][j] != null && !(objgraphic[i][j] instanceof byte[]) && !(objgraphic[i][j] instanceof char[])) {
                                objgraphic[i][j] = new String(
                                        objgraphic[i][j].toString().getBytes(dbEncode),
                                        pageEncode);

                            }
                        }
                    }
                }

                qurout.setValue(objgraphic);
            }

        } catch (SQLException ex) {
            // For a connection-reset message the connection is closed and no error message is set;
            // any other SQLException records its message and prints the trace. Both paths then
            // throw DBException_0004, so qurout is not returned.
            qurout.setSuccess(false);
            if (ex.getMessage().indexOf("Connection reset by peer") > -1 ||
                ex.getMessage().indexOf("socket write error") > -1) {
                try {
                    // reset the connection as a recover method
                    conn.close();
                } catch (Exception exx) {
                    conn = null;
                }
            } else {
                qurout.setErrormsg(ex.getMessage());
                System.out.println(formatter.format(date) +
                                   ": Error for executing the query: " +
                                   ex.getMessage());
                ex.printStackTrace();
            }
            DBException dbEx = new DBException();
            dbEx.setExceptionID("DBException_0004");
            dbEx.setRootCause(ex); 
            ExceptionManagement.getInstance().saveToExpXML(dbEx);   
            dbEx.printStackTrace();
            throw dbEx;

        } catch (DBException ex) {
            // DBException, including the DBException_0001 thrown above, is rethrown as-is so the
            // generic handler below does not rewrap it as DBException_0003.
            throw ex;

        } catch (Exception ex) {
            // Other exceptions, such as the NumberFormatException from an oversized Blob or an
            // unsupported encoding name, become DBException_0003.
            qurout.setSuccess(false);
            qurout.setErrormsg(ex.getMessage());
            DBException dbEx = new DBException();
            dbEx.setExceptionID("DBException_0003");
            dbEx.setRootCause(ex); 
            ExceptionManagement.getInstance().saveToExpXML(dbEx);   
            dbEx.printStackTrace();
            throw dbEx;

        } finally {
            // The ResultSet is closed before the statement; if closing it throws, the DBException
            // leaves the finally block at once and the statement close below is skipped.
            if (result != null) {
                try {
                    result.close();

                } catch (Exception ex) {
                    DBException dbEx = new DBException();
                    dbEx.setExceptionID("DBException_0004");
                    dbEx.setRootCause(ex); 
                    ExceptionManagement.getInstance().saveToExpXML(dbEx);   
                    dbEx.printStackTrace();
                    throw dbEx;
                }
            }

            if (stmt != null) {
                try {
                    stmt.close();

                } catch (Exception ex) {
                    DBException dbEx = new DBException();
                    dbEx.setExceptionID("DBException_0003");
                    dbEx.setRootCause(ex); 
                    ExceptionManagement.getInstance().saveToExpXML(dbEx);   
                    dbEx.printStackTrace();
                    throw dbEx;
                }
            }
        }

        return qurout;

    }

    /**
     * The method executes the insert operation on database.
     *
     * @return OutputClass
     * @throws DBException if an error occurs when executing the tasks on database.
     */
    public OutputClass exeInsert() throws DBException {
        // Chooses the insert strategy from insinp's flag: 0 builds plain literal SQL, 1 binds one
        // binary column through a PreparedStatement. Any other flag only prints a message and
        // returns a fresh OutputClass without touching the database. This method is not
        // synchronized itself; both targets are.
        Date date = new Date();
        OutputClass oc = new OutputClass();

        switch (insinp.getFlag()) {

            case 0://----commonly add operation----
                oc = exeInsertCommon();
                break;

            case 1://----add operation include 'Image'----
                oc = exeInsertGraphics();
                break;

            default:

                System.out.println(formatter.format(date) +
                                   ": The flag of insert is wrong.");
        }

        return oc;

    }

    /**
     * The method executes add operation  in the case not including 'Image' .
     * @return OutputClass Task Result
     * @throws DBException if an error occurs when executing the tasks on database.
     */
    private synchronized OutputClass exeInsertCommon() throws DBException {
        // Builds and runs one INSERT per row of insinp's fields within one transaction, then
        // commits only if each statement reported exactly one affected row; otherwise it rolls
        // back and returns success false without an exception. Values are appended verbatim, so
        // the caller must supply them already written as SQL literals, quotes included.
        Date date = new Date();
        OutputClass oc = new OutputClass();
        Statement stmt = null;

        try {
            if (conn.getAutoCommit())
                conn.setAutoCommit(false);

            stmt = conn.createStatement();

            String tablename = insinp.getTableName();
            String[] colname = insinp.getColName();
            // colname fixes the column list and its order for every statement; field order within
            // a row does not matter because fields are matched to columns by name.
            int colnumbers = colname.length;

            int noallnumbers = 0;
            InputField[][] cl = insinp.getFields();
            int rownumbers = cl.length;
            // colsize comes from the first row, so every row must have at least that many fields;
            // an empty fields array or a shorter row throws ArrayIndexOutOfBoundsException, which
            // ends as DBException_0003.
            int colsize = cl[0].length;
            String str1 = "";
            String str2 = "";
            String[] sqls = new String[rownumbers];
            String sql1 = "insert into " + tablename + " (";
            String sql2 = "";
            String sql3 = ") values(";
            String sql4 = "";
            String sql5 = ")";

            int executereturn = 0;

            for (int i = 0; i < rownumbers; i++) {
                // Build the String for specific insert
                str1 = "";
                str2 = "";
                boolean exist = false;
                // All columns except the last are emitted with a trailing comma. If two fields in
                // a row share a column name, both are appended, so that column appears twice in
                // the statement.
                for (int j = 0; j < (colnumbers - 1); j++) {
                    exist = false;
                    for (int t = 0; t < colsize; t++) {

                        // Fields with a null name are ignored, and fields whose name is not in
                        // colname are never emitted.
                        if (cl[i][t].name != null &&
                            cl[i][t].name.equals(colname[j])) {
                            str1 += cl[i][t].name + ",";
                            str2 += cl[i][t].value + ",";
                            exist = true;
                        }
                    }

                    // A column with no matching field is still listed, with the literal null, so
                    // every column in colname appears in every statement.
                    if (!exist) {
                        str1 += colname[j] + ",";
                        str2 += "null,";
                    }
                }
                // the last column has no trailing comma
                exist = false;
                // The last column is handled separately only to avoid a trailing comma; the
                // matching rules are the same as above.
                for (int t = 0; t < colsize; t++) {
                    if (cl[i][t].name != null &&
                        cl[i][t].name.equals(colname[colnumbers - 1])) {
                        str1 += cl[i][t].name;
                        str2 += cl[i][t].value;
                        exist = true;
                    }
                }
                if (!exist) {
                    str1 += colname[colnumbers - 1];
                    str2 += "null";
                }

                // Example: colname {id, name, age} with a row holding id=1 and name='bob' gives
                // insert into T (id,name,age) values(1,'bob',null), where T is the table name.
                sqls[i] = sql1 + str1 + sql3 + str2 + sql5;

                if (debug == 1) {
                    System.out.println(formatter.format(date) + " : " +
                                       convertSql(sqls[i]));
                }

                boolean isok = false;
                try {

                    // executeUpdate returns the affected-row count, which the check below compares
                    // with 1.
                    executereturn = stmt.executeUpdate(
                            convertSql(sqls[i]));
                    isok = true;
                } catch (Exception ex) {
                    // On a failed row the whole transaction, including earlier rows, is rolled
                    // back before DBException_0001 is thrown. If the rollback itself fails, that
                    // SQLException is rethrown instead and reaches the SQLException handler, so
                    // the caller sees DBException_0004.
                    oc.setErrormsg(ex.getMessage());
                    oc.setSuccess(false);
                    try {
                        conn.rollback();

                    } catch (SQLException exx) {
                        System.out.println(formatter.format(date) +
                                           ": Error for rollback of insert: " +
                                           exx.getMessage());
                        throw exx;
                    }

                    DBException dbex = new DBException();
                    dbex.setExceptionID("DBException_0001");
                    
                    HashMap hashmap = new HashMap(); 
                    hashmap.put("1", sqls[i]);
                    dbex.setHsExceptionParam(hashmap);
                    dbex.setRootCause(ex);
                    ExceptionManagement.getInstance().saveToExpXML(dbex);
                    dbex.printStackTrace();
                    throw dbex;
                }

                if (executereturn == 1)
                    noallnumbers++;
            }

            // All-or-nothing check: with three rows where one insert reports 0 affected rows,
            // noallnumbers is 2, not 3, so everything is rolled back and success is set false; no
            // replication happens in that case.
            if (noallnumbers == rownumbers) {
                conn.commit();
                
                String isStart = null;
                
                // Replication happens only after the commit and only for a table that checktable
                // finds exactly in the filter map; it forwards the whole insinp, either as a
                // message or through a synchronous RMI Insert call.
                isStart = LBConfiguration.getInstance().getIsStart();
                if (isStart != null && isStart.trim().equals("true")) {
                    String useSameDataBase = null;
                    useSameDataBase = LBConfiguration.getInstance().getUseSameDatabase();
                    if (useSameDataBase.trim().equals("false")) {
                        if (checktable(insinp.getTableName())) {
                        	String synchronizeSameDataBasemethodMQ = 
                        		LBConfiguration.getInstance().getSynchronizeDatamethodMQ();
                            if (synchronizeSameDataBasemethodMQ.trim().equals("true")) {
                                OpterationDbMessage opterationDbMessage = null;
                                opterationDbMessage = new OpterationDbMessage();
                                opterationDbMessage.setInsinput(insinp);
                                lbmessagesender = LBMessageSender.
                                        getInstance();
                                lbmessagesender.sendLBMessage(
                                        opterationDbMessage);
                            } else {
                                LBRmiConnection.getInstance().getLbRmiInterface().
                                        Insert(insinp);
                            }
                        }
                    }
                }
            } else {
                conn.rollback();

                oc.setSuccess(false);

            }

        } catch (SQLException ex) {
            // SQLExceptions from setup, commit or a failed rollback inside the row loop land here:
            // the transaction is rolled back, a connection-reset message closes the connection,
            // and DBException_0004 is thrown.
            oc.setErrormsg(ex.getMessage());
            oc.setSuccess(false);

            try {

                conn.rollback();
            } catch (SQLException exx) {

                System.out.println(formatter.format(date) +
                                   ": Error for rollback of insert: " +
                                   exx.getMessage());

            }
            if (ex.getMessage().indexOf("Connection reset by peer") > -1 ||
                ex.getMessage().indexOf("socket write error") > -1) {
                try {
                    // reset the connection as a recover method
                    conn.close();
                } catch (Exception exx) {
                    conn = null;
                }

            }


            DBException dbEx = new DBException();
            dbEx.setExceptionID("DBException_0004");
            dbEx.setRootCause(ex); 
            ExceptionManagement.getInstance().saveToExpXML(dbEx);   
            dbEx.printStackTrace();

            throw dbEx;


        } catch (DBException ex) {
            // DBException_0001 from the row loop passes through unchanged rather than being
            // rewrapped.
            throw ex;

        } catch (Exception ex) {
            // Other exceptions, such as index errors from malformed field arrays, are rolled back
            // and become DBException_0003.
            oc.setErrormsg(ex.getMessage());
            oc.setSuccess(false);

            try {

                conn.rollback();
            } catch (SQLException exx) {

                System.out.println(formatter.format(date) +
                                   ": Error for rollback of insert: " +
                                   exx.getMessage());

            }                                                
            DBException dbEx = new DBException();
            dbEx.setExceptionID("DBException_0003");
            dbEx.setRootCause(ex); 
            ExceptionManagement.getInstance().saveToExpXML(dbEx);   
            dbEx.printStackTrace();

            throw dbEx;

        } finally {
            // Closing the statement runs on every path; a close failure becomes DBException_0004
            // and replaces any exception already propagating.
            if (stmt != null) {
                try {
                    stmt.close();

                } catch (Exception ex) {

                    DBException dbEx = new DBException();
                    dbEx.setExceptionID("DBException_0004");
                    dbEx.setRootCause(ex); 
                    ExceptionManagement.getInstance().saveToExpXML(dbEx);   
                    dbEx.printStackTrace();

                    throw dbEx;
                }
            }
        }

        return oc;
    }


    /**
     * The method executes add operation in the case including 'Image'.
     * @return OutputClass Task Result
     * @throws DBException if an error occurs when executing the tasks on database.
     */
    private synchronized OutputClass exeInsertGraphics() throws DBException {
        // Inserts rows that carry one binary column: each row's bytes are first written to a file
        // whose path comes from insinp's graphics names, the file is opened as a stream, and the
        // INSERT binds that stream to a single placeholder. Unlike exeInsertCommon it neither
        // disables auto-commit nor checks affected-row counts; it commits only when auto-commit is
        // already off. The finally block closes the streams and deletes the files it created.
        Date date = new Date();
        OutputClass oc = new OutputClass();
        PreparedStatement stmt = null;
        File[] file = null;
        FileInputStream[] fis = null;

        try {

            String tablename = insinp.getTableName();
            String[] colname = insinp.getColName();
            int colnumbers = colname.length;
            // getGCol is the 1-based position, in colname, of the binary column; for example 2
            // means colname[1].
            int colnumberofgraphics = insinp.getGCol();
            int noallnumbers = 0;
            InputField[][] cl = insinp.getFields();
            int rownumbers = cl.length;
            int colsize = cl[0].length;
            // One file path per row, matched by row index, so this array must be at least as long
            // as the fields array.
            String[] graphicsname = insinp.getGName();
            String[] sqls = new String[rownumbers];
            String sql1 = "insert into " + tablename + " (";
            String sql2 = "";
            String sql3 = ") values(";
            String sql4 = "";
            String sql5 = ")";

            // Generate an array of 'File's
            file = new File[rownumbers];
            fis = new FileInputStream[rownumbers];
            int[] lengthofgraphics = new int[rownumbers];
            int grows = 0;
            int colnum = 0;
            // First pass: for each row, the field named like the binary column is cast to byte[]
            // and written to a file, and its stream and length are stored at the row's index. The
            // colnum loop only does work when colnum + 1 equals the binary column's position. A
            // value that is not a byte array throws ClassCastException, which ends as
            // DBException_0004.
            for (grows = 0; grows < rownumbers; grows++) {
                for (colnum = 0; colnum < colnumbers; colnum++) {
                    for (int k = 0; k < colsize; k++) {
                        if (cl[grows][k] != null) {
                            if (colnum + 1 == colnumberofgraphics) {
                                if (cl[grows][k].name != null &&
                                    cl[grows][k].name.equals(colname[
                                        colnumberofgraphics - 1])) {
                                    file[grows] = getFile((byte[]) cl[grows][k].
                                            value, graphicsname[grows]);
                                    if (file[grows] != null) {
                                        fis[grows] = new FileInputStream(file[
                                                grows]);
                                        // The file length is narrowed to int because the
                                        // setBinaryStream overload used below takes an int length.
                                        lengthofgraphics[grows] = (int) file[
                                                grows].length();
                                    } else if (file[grows] == null) {
                                        fis[grows] = null;
                                        lengthofgraphics[grows] = 0;
                                    }
                                }
                            }

                        }
                    }
                }
            }

            // Second pass builds the SQL text per row with the same column rules as
            // exeInsertCommon, except that the binary column gets a ? placeholder instead of its
            // value.
            int i = 0;

            while (i < rownumbers) {
                // Build the String for specific insert
                String str1 = "";
                String str2 = "";
                boolean exist = false;

                // the graphics column gets a "?" placeholder
                for (int j = 0; j < colnumbers - 1; j++) {
                    exist = false;

                    for (int k = 0; k < colsize; k++) {
                        if (cl[i][k].name != null &&
                            cl[i][k].name.equals(colname[j])
                            && colnumberofgraphics - 1 == j) {
                            str1 += cl[i][k].name + ",";
                            str2 += "?" + ",";
                            exist = true;
                        } else if (cl[i][k].name != null &&
                                   cl[i][k].name.equals(colname[j])
                                   && colnumberofgraphics - 1 != j) {
                            str1 += cl[i][k].name + ",";
                            str2 += cl[i][k].value + ",";
                            exist = true;
                        }

                    }
                    if (!exist) {
                        str1 += colname[j] + ",";
                        str2 += "null,";
                    }

                }

                // the last column has no trailing comma
                exist = false;
                for (int k = 0; k < colsize; k++) {
                    if (cl[i][k].name != null &&
                        cl[i][k].name.equals(colname[colnumbers - 1])
                        && colnumberofgraphics - 1 == colnumbers - 1) {
                        str1 += cl[i][k].name;
                        str2 += "?";
                        exist = true;
                    } else if (cl[i][k].name != null &&
                               cl[i][k].name.equals(colname[colnumbers - 1])
                               && colnumberofgraphics - 1 !=
                               colnumbers - 1) {
                        str1 += cl[i][k].name;
                        str2 += cl[i][k].value;
                        exist = true;
                    }
                }

                if (!exist) {
                    str1 += colname[colnumbers - 1];
                    str2 += "null";
                }

                // Example: colname {id, photo, title}, getGCol 2 and a row with id=1, photo bytes
                // and title='x' gives insert into T (id,photo,title) values(1,?,'x').
                sqls[i] = sql1 + str1 + sql3 + str2 + sql5;

                if (debug == 1) {
                    System.out.println(formatter.format(date) + " : " +
                                       convertSql(sqls[i]));
                }

                try {
                    // Each row has its own SQL text, so a new PreparedStatement is prepared per
                    // row after closing the previous one; the last one is closed in finally.
                    if (stmt != null) {
                        stmt.close();
                    }
                    stmt = conn.prepareStatement(convertSql(
                            sqls[i]));
                    // Parameter 1 is the only placeholder; the stream and length for row i come
                    // from the first pass, which used the same row index.
                    stmt.setBinaryStream(1, fis[i], lengthofgraphics[i]);
                    stmt.
                            execute();

                } catch (Exception ex) {
                    // A failed row rolls back only when auto-commit is off; with auto-commit on,
                    // earlier rows stay inserted. A rollback failure here leaves the catch as
                    // SQLException and becomes DBException_0004 in the generic handler.
                    oc.setErrormsg(ex.getMessage());
                    oc.setSuccess(false);
                    if (!conn.getAutoCommit()) {
                        conn.rollback();
                    }

                    DBException dbex = new DBException();
                    dbex.setExceptionID("DBException_0001");
                    
                    HashMap hashmap = new HashMap(); 
                    hashmap.put("1", sqls[i]);
                    dbex.setHsExceptionParam(hashmap);
                    dbex.setRootCause(ex); 
                    ExceptionManagement.getInstance().saveToExpXML(dbex);   
                    dbex.printStackTrace();
                    throw dbex;
                }
                
                i++;

            }
                // the pooled connection keeps auto-commit off once another call has turned it off
                if (!conn.getAutoCommit()) {
                    conn.commit();
                }
                       // After the commit, the whole insinp is forwarded to peers under the same
                       // settings as exeInsertCommon; the useSameDatabase test repeated in the
                       // inner condition is already guaranteed by the outer one, so only the
                       // message setting picks message versus RMI.
                       String isStart = null;
                
                isStart = LBConfiguration.getInstance().getIsStart();
                if (isStart != null && isStart.trim().equals("true") &&
                    LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")) {
                   
                    if (checktable(insinp.getTableName())) {
                        String synchronizeSameDataBasemethodMQ = 
                        	LBConfiguration.getInstance().getSynchronizeDatamethodMQ();
                        if (synchronizeSameDataBasemethodMQ.trim().equals("true") && 
                                LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")) {
                            OpterationDbMessage opterationDbMessage = null;
                            opterationDbMessage = new OpterationDbMessage();
                            opterationDbMessage.setInsinput(insinp);
                            lbmessagesender = LBMessageSender.
                                    getInstance();
                            lbmessagesender.sendLBMessage(
                                    opterationDbMessage);
                        } else {
                            LBRmiConnection.getInstance().getLbRmiInterface().
                                    Insert(insinp);
                        }
                    }
                }

        } catch (DBException ex) {
            // DBException_0001 from the row loop and DBException_0003 from getFile pass through
            // unchanged.
            throw ex;


        } catch (Exception ex) {
            // Every other exception, SQLException included, becomes DBException_0004 here; this
            // method has no separate SQLException handler, so the connection-reset check applies
            // to any exception message.
            oc.setErrormsg(ex.getMessage());
            oc.setSuccess(false);
            try {
                if (!conn.getAutoCommit()) {
                    conn.rollback();
                }
            } catch (SQLException exx) {
                System.out.println(formatter.format(date) +
                                   ": Error for rollback of insert: " +
                                   exx.getMessage());
            }

            if (ex.getMessage().indexOf("Connection reset by peer") > -1 ||
                ex.getMessage().indexOf("socket write error") > -1) {
                try {
                    // reset the connection as a recover method
                    conn.close();
                } catch (Exception exx) {
                    conn = null;
                }
            }
            DBException dbEx = new DBException();
            dbEx.setExceptionID("DBException_0004");
            dbEx.setRootCause(ex); 
            ExceptionManagement.getInstance().saveToExpXML(dbEx);   
            dbEx.printStackTrace();
            throw dbEx;

        } finally {
            // Close the statement and delete the temp files
            if (stmt != null) {
                try {
                    stmt.close();

                } catch (Exception ex) {
                    DBException dbEx = new DBException();
                    dbEx.setExceptionID("DBException_0004");
                    dbEx.setRootCause(ex); 
                    ExceptionManagement.getInstance().saveToExpXML(dbEx);   
                    dbEx.printStackTrace();
                    throw dbEx;
                }

            }

            // Streams are closed before their files are deleted; cleanup walks every row of the
            // arrays, and rows whose file was never created hold null and are skipped.
            if (fis != null) {
                try {
                    for (int j = 0; j < file.length; j++) {
                        if (fis[j] != null) {
                            fis[j].close();
                        }

                        if (file[j] != null) {
                            file[j].delete();
                        }
                    }
                } catch (Exception ex) {
                    DBException dbEx = new DBException();
                    dbEx.setExceptionID("DBException_0004");
                    dbEx.setRootCause(ex); 
                    ExceptionManagement.getInstance().saveToExpXML(dbEx);   
                    dbEx.printStackTrace();
                    throw dbEx;
                }

            }
        }

        return oc;
    }


    /**
     * The method executes delete operation on database.
     * @return OutputClass Task result
     * @throws DBException if an error occurs when executing the tasks on database.
     */
    public synchronized OutputClass exeDelete() throws DBException {
        // Deletes rows either by one caller-supplied condition or by one key-built DELETE per row
        // of primary-key fields, inside one transaction, then may forward delinp to peers. The
        // per-key path commits only if each statement removed exactly one row; the condition path
        // commits whatever count results.
        Date date = new Date();

        OutputClass oc = new OutputClass();
        Statement stmt = null;

        try {

            if (conn.getAutoCommit())
                conn.setAutoCommit(false);

            stmt = conn.createStatement();

            String tablename = delinp.getTableName();
            String str1 = "delete from ";
            String str2 = str1 + tablename;
            String str3 = " where ";
            String str4 = "";
            String str5 = "";
            String str6 = "=";

            // getBatchDelete selects the condition path; false selects the per-key path, so the
            // else-if below always matches when reached.
            boolean isdeletebatch = delinp.getBatchDelete();
            if (isdeletebatch) {
                String condition = delinp.getCondition();
                str5 = "";
                // An empty condition produces delete from T with no WHERE clause, removing every
                // row; otherwise the condition is appended verbatim, e.g. status=0 gives delete
                // from T where status=0. A null condition throws NullPointerException, which ends
                // as DBException_0003.
                if (condition.equals("")) {
                    str5 = str2;
                } else {
                    str5 = str2 + str3 + condition;
                }

                if (debug == 1) {
                    System.out.println(formatter.format(date) + " : " +
                                       convertSql(str5));
                }

                try {
                    stmt.executeUpdate(convertSql(str5));

                } catch (Exception ex) {
                    // A failed delete rolls back and throws DBException_0001 with the unconverted
                    // statement under key 1; a rollback failure escapes as SQLException and
                    // becomes DBException_0004.
                    oc.setErrormsg(ex.getMessage());
                    oc.setSuccess(false);

                    try {

                        conn.rollback();
                    } catch (SQLException exx) {

                        System.out.println(formatter.format(date) +
                                           ": Error for rollback of delete: " +
                                           exx.getMessage());

                        throw exx;
                    }

                    DBException dbex = new DBException();
                    dbex.setExceptionID("DBException_0001");
                    
                    HashMap hashmap = new HashMap(); 
                    hashmap.put("1", str5);
                    dbex.setHsExceptionParam(hashmap);
                    dbex.setRootCause(ex); 
                    ExceptionManagement.getInstance().saveToExpXML(dbex);   
                    dbex.printStackTrace();
                    throw dbex;

                }
                // Committed without checking how many rows were removed; zero matches still count
                // as success.
                conn.commit();

            } else if (isdeletebatch == false) {
                // Per-key path: each row of getPriKeys describes one record to delete, and
                // colnumbers comes from the first row, so every row needs at least that many
                // fields.
                int deleteallnumbers = 0;

                InputField[][] delkini = delinp.getPriKeys();
                int rownumbers = delkini.length;
                int colnumbers = delkini[0].length;
                // for col name
                String[] colname = delinp.getColName();
                int numberofallcol = colname.length;
                String condition = "";
                String[] sqls = new String[rownumbers];
                int executereturn = 0;
                for (int i = 0; i < rownumbers; i++) {
                    condition = "";

                    // Each key field whose name appears in colname adds name=value to the
                    // condition, joined with and; fields with null or unknown names add nothing.
                    // Example: fields id=5 and code='A' give delete from T where id=5 and
                    // code='A'. A name listed twice in colname is added twice.
                    for (int j = 0; j < (colnumbers - 1); j++) {

                        for (int k = 0; k < numberofallcol; k++) {
                            if (delkini[i][j].name != null &&
                                delkini[i][j].name.equals(colname[k])) {
                                if (condition.equals("")) {
                                    condition = condition +
                                            delkini[i][j].name + str6 +
                                            delkini[i][j].value;
                                } else if (condition.equals("") == false) {
                                    condition = condition + " and " +
                                            delkini[i][j].name + str6 +
                                            delkini[i][j].value;
                                }
                            }
                        }
                    }

                    // The last key field follows the same rule; it is looped separately although
                    // no separator differs.
                    for (int t = 0; t < numberofallcol; t++) {
                        if (delkini[i][colnumbers - 1].name != null &&
                            delkini[i][colnumbers - 1].name.equals(colname[t])) {
                            if (condition.equals("")) {
                                condition = condition +
                                        delkini[i][colnumbers - 1].name + str6 +
                                        delkini[i][colnumbers - 1].value;
                            } else if (condition.equals("") == false) {
                                condition = condition + " and " +
                                        delkini[i][colnumbers - 1].name + str6 +
                                        delkini[i][colnumbers - 1].value;
                            }
                        }
                    }

                    sqls[i] = str2 + str3 + condition;

                    if (debug == 1) {
                        System.out.println(formatter.format(date) + " : " +
                                           convertSql(sqls[i]));
                    }

                    boolean isok = false;
                    try {
                        executereturn = stmt.executeUpdate(convertSql(sqls[i]));
                        isok = true;
                    } catch (Exception ex) {
                        oc.setErrormsg(ex.getMessage());
                        oc.setSuccess(false);
                        try {

                            conn.rollback();
                        } catch (SQLException exx) {

                            System.out.println(formatter.format(date) +
                                               ": Error for rollback of delete: " +
                                               exx.getMessage());
                            throw exx;
                        }

                        DBException dbex = new DBException();
                        dbex.setExceptionID("DBException_0001");
                        
                        HashMap hashmap = new HashMap(); 
                        hashmap.put("1", sqls[i]);
                        dbex.setHsExceptionParam(hashmap);
                        dbex.setRootCause(ex); 
                        ExceptionManagement.getInstance().saveToExpXML(dbex);   
                        dbex.printStackTrace();
                        throw dbex;

                    }

                    // Only statements that report exactly one deleted row count toward the
                    // all-or-nothing check below.
                    if (executereturn == 1)
                        deleteallnumbers++;

                }

                // If any statement removed zero or several rows, the whole transaction is rolled
                // back, success is false and the method returns before replication; e.g. two keys
                // where one matches nothing gives 1 of 2 and a rollback.
                if (deleteallnumbers == rownumbers) {
                    conn.commit();
                } else {
                    conn.rollback();
                    oc.setSuccess(false);
                    return oc;
                }
            }
                // Reached after either path commits; delinp is forwarded only when checktable
                // finds its table, as a message when the message setting is true, otherwise
                // through a synchronous RMI Delete call.
                String isStart = null;
                
                isStart = LBConfiguration.getInstance().getIsStart();
                if (isStart != null && isStart.trim().equals("true") &&
                    LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")) {
                   
                    if (checktable(delinp.getTableName())) {
                        String synchronizeSameDataBasemethodMQ = LBConfiguration.
                        	getInstance().getSynchronizeDatamethodMQ();
                        if (synchronizeSameDataBasemethodMQ.trim().equals("true") && 
                                LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")) {
                            OpterationDbMessage opterationDbMessage = null;
                            opterationDbMessage = new OpterationDbMessage();
                            opterationDbMessage.setDelinput(delinp);
                            lbmessagesender = LBMessageSender.
                                    getInstance();
                            lbmessagesender.sendLBMessage(
                                    opterationDbMessage);
                        } else {
                            LBRmiConnection.getInstance().getLbRmiInterface().
                                    Delete(delinp);
                        }
                    }
                }

        } catch (SQLException ex) {
            // SQLExceptions from setup, commit or a failed rollback inside the loops end here as
            // DBException_0004, after a rollback and, for a connection-reset message, closing the
            // connection.
            oc.setErrormsg(ex.getMessage());
            oc.setSuccess(false);

            try {
                conn.rollback();
            } catch (SQLException exx) {

                System.out.println(formatter.format(date) +
                                   ": Error for rollback of delete: " +
                                   exx.getMessage());

            }
            if (ex.getMessage().indexOf("Connection reset by peer") > -1 ||
                ex.getMessage().indexOf("socket write error") > -1) {
                try {
                    // reset the connection as a recover method
                    conn.close();
                } catch (Exception exx) {
                    conn = null;
                }

            }

            DBException dbEx = new DBException();
            dbEx.setExceptionID("DBException_0004");
            dbEx.setRootCause(ex); 
            ExceptionManagement.getInstance().saveToExpXML(dbEx);   
            dbEx.printStackTrace();

            throw dbEx;


        } catch (DBException ex) {
            // DBException_0001 from either path is rethrown without rewrapping.
            throw ex;

        } catch (Exception ex) {
            // Other exceptions, such as a null condition or malformed key arrays, are rolled back
            // and become DBException_0003.
            oc.setErrormsg(ex.getMessage());
            oc.setSuccess(false);

            try {

                conn.rollback();
            } catch (SQLException exx) {

                System.out.println(formatter.format(date) +
                                   ": Error for rollback of delete: " +
                                   exx.getMessage());

            }

            DBException dbEx = new DBException();
            dbEx.setExceptionID("DBException_0003");
            dbEx.setRootCause(ex); 
            ExceptionManagement.getInstance().saveToExpXML(dbEx);   
            dbEx.printStackTrace();
            throw dbEx;

        } finally {
            if (stmt != null) {
                try {
                    stmt.close();

                } catch (Exception ex) {
                    DBException dbEx = new DBException();
                    dbEx.setExceptionID("DBException_0004");
                    dbEx.setRootCause(ex); 
                    ExceptionManagement.getInstance().saveToExpXML(dbEx);   
                    dbEx.printStackTrace();
                    throw dbEx;
                }

            }
        }

        return oc;
    }
    
    /**
     * Case-insensitive on the argument side only: the name is lowercased and compared for exact
     * equality with each filter-map key. Example: T_User becomes t_user and matches only a key
     * t_user, unlike checksql, which accepts substrings. A null name throws NullPointerException.
     */
    public boolean checktable(String table_name) throws ReadConfigException {
        Map map = null;
        boolean flag = false;

        map = FilterSqlTable.getInstance().getTablemap();
        String table = table_name .toLowerCase();
         
        Set set = map.keySet();
        for (Iterator iter = set.iterator(); iter.hasNext(); ) {
            String tablename = (String) iter.next();
            if (tablename.equals(table)) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    /**
     * The method executes update operation on database.
     * @return OutputClass Task result.
     * @throws DBException if an error occurs when executing the tasks on database.
     */
    public OutputClass exeUpdate() throws DBException {
        // Dispatches on upinp's flag like exeInsert: 0 for literal-only updates, 1 when one column
        // is bound as binary data; any other flag prints a message and returns a fresh OutputClass
        // without touching the database.
        Date date = new Date();
        OutputClass oc = new OutputClass();

        switch (upinp.getFlag()) {

            case 0: // update operation commonly (not includes Binary Object)
                oc = exeUpdateCommon();
                break;

            case 1: // update operation (includes Binary Object)
                oc = exeUpdateGraphics();
                break;

            default: System.out.println(formatter.format(date) +
                                       ": The flag of update is wrong.");
        }

        return oc;
    }

    /**
     * The method executes update operation in the case not including 'Image'.
     * @return OutputClass Task Result
     * @throws DBException if an error occurs when executing the tasks on database.
     */
    public synchronized OutputClass exeUpdateCommon() throws DBException {
        // Updates either with one caller-supplied SET and WHERE text or with one statement per row
        // built from parallel key and new-value arrays, in one transaction. The per-row path needs
        // equal row counts and commits only if each statement changed exactly one row; otherwise
        // it returns success false with no exception. Values go into the SQL verbatim.
        Date date = new Date();
        OutputClass oc = new OutputClass();
        Statement stmt = null;

        try {
            if (conn.getAutoCommit())
                conn.setAutoCommit(false);

            stmt = conn.createStatement();

            String tablename = upinp.getTableName();
            String str1 = "update ";
            String str2 = str1 + tablename + " set ";
            String str3 = " where ";
            String str4 = "";
            String str5 = "";
            String str6 = "=";

            // getBatchUpdate selects the raw-text path; false selects the per-row path.
            boolean isupdatebatch = upinp.getBatchUpdate();

            if (isupdatebatch) {
                String condition = upinp.getCondition();
                String setstring = upinp.getSetString();
                str5 = "";

                // The set string is appended verbatim; an empty condition leaves out WHERE and
                // updates every row, while set string a=1 and condition id=2 give update T set a=1
                // where id=2.
                if (condition.equals("")) {
                    str5 = str2 + setstring;
                } else {
                    str5 = str2 + setstring + str3 + condition;
                }

                if (debug == 1) {

                    // This debug line prints Date.toString() directly before the SQL, not the
                    // formatter pattern used elsewhere.
                    System.out.println(date.toString() + convertSql(str5));
                }

                try {
                    stmt.executeUpdate(convertSql(str5));
                } catch (Exception ex) {
                    // A failed statement rolls back and throws DBException_0001 with the
                    // unconverted text; a rollback failure escapes as SQLException and becomes
                    // DBException_0004.
                    oc.setErrormsg(ex.getMessage());
                    oc.setSuccess(false);
                    try {

                        conn.rollback();
                    } catch (SQLException exx) {

                        System.out.println(formatter.format(date) +
                                           ": Error for rollback of update: " +
                                           exx.getMessage());
                        throw exx;
                    }

                    DBException dbex = new DBException();
                    dbex.setExceptionID("DBException_0001");
                    
                    HashMap hashmap = new HashMap(); 
                    hashmap.put("1", str5);
                    dbex.setHsExceptionParam(hashmap);
                    dbex.setRootCause(ex); 
                    ExceptionManagement.getInstance().saveToExpXML(dbex);   
                    dbex.printStackTrace();
                    throw dbex;

                }

                // The raw-text path commits regardless of how many rows changed.
                conn.commit();

            } else if (isupdatebatch == false) {
                // Per-row path: kini holds key fields and kini2 new values; row i of each
                // describes the same record, and colnumbers and colnumbers2 come from the first
                // row of each.
                int updateallnumbers = 0;

                InputField[][] kini = upinp.getPrikeys();
                InputField[][] kini2 = upinp.getNewValue();
                int rownumbers = kini.length;
                int colnumbers = kini[0].length;
                int rownumbers2 = kini2.length;
                int colnumbers2 = kini2[0].length;

                String[] colname = upinp.getColName();
                int numberofallcol = colname.length;

                String condition = "";
                String setstring = "";

                int executereturn = 0;

                // Row counts of keys and new values must match; otherwise nothing runs and success
                // false is returned before replication.
                if (rownumbers == rownumbers2) {
                    String[] sqls = new String[rownumbers];

                    for (int i = 0; i < rownumbers; i++) {
                        setstring = "";
                        condition = "";

                        // The WHERE condition is built like exeDelete's: key fields named in
                        // colname become name=value joined with and.
                        for (int j = 0; j < (colnumbers - 1); j++) {
                            for (int k = 0; k < numberofallcol; k++) {
                                if (kini[i][j].name != null &&
                                    kini[i][j].name.equals(colname[k])) {
                                    if (condition.equals("")) {
                                        condition = condition +
                                                kini[i][j].name + str6 +
                                                kini[i][j].value;
                                    } else if (condition.equals("") == false) {
                                        condition = condition + " and " +
                                                kini[i][j].name + str6 +
                                                kini[i][j].value;
                                    }
                                }
                            }

                        }

                        for (int t = 0; t < numberofallcol; t++) {
                            if (kini[i][colnumbers - 1].name != null &&
                                kini[i][colnumbers - 1].name.equals(colname[t])) {
                                if (condition.equals("")) {
                                    condition = condition +
                                            kini[i][colnumbers - 1].name + str6 +
                                            kini[i][colnumbers - 1].value;
                                } else if (condition.equals("") == false) {
                                    condition = condition + " and " +
                                            kini[i][colnumbers - 1].name + str6 +
                                            kini[i][colnumbers - 1].value;
                                }
                            }
                        }

                        // The SET clause uses the same name matching on kini2, joined with commas.
                        // Example: key id=7 and new values name='x' and age=30 give update T set
                        // name='x',age=30 where id=7.
                        for (int t = 0; t < (colnumbers2 - 1); t++) {
                            for (int k = 0; k < numberofallcol; k++) {
                                if (kini2[i][t].name != null &&
                                    kini2[i][t].name.equals(colname[k])) {
                                    if (setstring.equals("")) {
                                        setstring = setstring +
                                                kini2[i][t].name + str6 +
                                                kini2[i][t].value;
                                    } else if (setstring.equals("") == false) {
                                        setstring = setstring + "," +
                                                kini2[i][t].name + str6 +
                                                kini2[i][t].value;
                                    }
                                }
                            }
                        }

                        for (int t = 0; t < numberofallcol; t++) {
                            if (kini2[i][colnumbers2 - 1].name != null &&
                                kini2[i][colnumbers2 - 1].name.equals(
                                        colname[t])) {
                                if (setstring.equals("")) {
                                    setstring = setstring +
                                            kini2[i][colnumbers2 - 1].name + str6 +
                                            kini2[i][colnumbers2 - 1].value;
                                } else if (setstring.equals("") == false) {
                                    setstring = setstring + "," +
                                            kini2[i][colnumbers2 - 1].name + str6 +
                                            kini2[i][colnumbers2 - 1].value;
                                }
                            }
                        }

                        sqls[i] = str2 + setstring + str3 + condition;

                        if (debug == 1) {
                            System.out.println(formatter.format(date) + " : " +
                                               convertSql(sqls[i]));
                        }

                        boolean isok = false;
                        try {
                            // The affected-row count from each statement feeds the exactly-one
                            // check below.
                            executereturn = stmt.executeUpdate(
                                    convertSql(sqls[i]));
                        } catch (Exception ex) {
                            oc.setErrormsg(ex.getMessage());
                            oc.setSuccess(false);
                            try {

                                conn.rollback();
                            } catch (SQLException exx) {

                                System.out.println(formatter.format(date) +
                                        ": Error for rollback of update: " +
                                        exx.getMessage());
                                throw exx;
                            }

                            DBException dbex = new DBException();
                            dbex.setExceptionID("DBException_0001");
                            
                            HashMap hashmap = new HashMap(); 
                            hashmap.put("1", sqls[i]);
                            dbex.setRootCause(ex);
                            dbex.setHsExceptionParam(hashmap);
                            ExceptionManagement.getInstance().saveToExpXML(dbex);   
                            dbex.printStackTrace();
                            throw dbex;

                        }

                        if (executereturn == 1)
                            updateallnumbers++;

                    }

                    // With every statement changing exactly one row the transaction commits;
                    // otherwise, e.g. 2 of 3 rows matched, everything is rolled back and success
                    // false is returned without replication.
                    if (updateallnumbers == rownumbers) {
                        conn.commit();
                        System.out.println(formatter.format(date) + ": commit");
                    }

                    else {
                        conn.rollback();
                        oc.setSuccess(false);
                        return oc;
                    }
                } else {
                    oc.setSuccess(false);
                    return oc;
                }
            }
                // Replication after either path commits: upinp is forwarded only when checktable
                // finds its table, by message when the message setting is true, otherwise through
                // a synchronous RMI Update.
                String isStart = null;
                
                isStart = LBConfiguration.getInstance().getIsStart();
                if (isStart != null && isStart.trim().equals("true") &&
                    LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")) {
                   
                    if (checktable(upinp.getTableName())) {
                        String synchronizeSameDataBasemethodMQ = 
                        	LBConfiguration.getInstance().getSynchronizeDatamethodMQ();
                        if (synchronizeSameDataBasemethodMQ.trim().equals("true") && 
                                LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")) {
                            OpterationDbMessage opterationDbMessage = null;
                            opterationDbMessage = new OpterationDbMessage();
                            opterationDbMessage.setUpinput(upinp);
                            lbmessagesender = LBMessageSender.
                                    getInstance();
                            lbmessagesender.sendLBMessage(
                                    opterationDbMessage);
                        } else {
                            LBRmiConnection.getInstance().getLbRmiInterface().
                                    Update(upinp);
                        }
                    }
                }

        } catch (SQLException ex) {
            // SQLExceptions end here as DBException_0004 after a rollback; connection-reset
            // messages also close the connection.
            oc.setErrormsg(ex.getMessage());
            oc.setSuccess(false);

            try {

                conn.rollback();
            } catch (SQLException exx) {

                System.out.println(formatter.format(date) +
                                   ": Error for rollback of update: " +
                                   exx.getMessage());

            }                                                            
            if (ex.getMessage().indexOf("Connection reset by peer") > -1 ||
                ex.getMessage().indexOf("socket write error") > -1) {
                try {
                    conn.close();
                } catch (Exception exx) {
                    conn = null;
                }

            }
            DBException dbEx = new DBException();
            dbEx.setExceptionID("DBException_0004");
            dbEx.setRootCause(ex); 
            ExceptionManagement.getInstance().saveToExpXML(dbEx);   
            dbEx.printStackTrace();
            throw dbEx;

        } catch (DBException ex) {
            throw ex;
        } catch (Exception ex) {
            // Other exceptions, such as malformed arrays or a null condition, are rolled back and
            // become DBException_0003.
            oc.setErrormsg(ex.getMessage());
            oc.setSuccess(false);

            try {

                conn.rollback();
            } catch (SQLException exx) {

                System.out.println(formatter.format(date) +
                                   ": Error for rollback of update: " +
                                   exx.getMessage());

            }
            DBException dbEx = new DBException();
            dbEx.setExceptionID("DBException_0003");
            dbEx.setRootCause(ex); 
            ExceptionManagement.getInstance().saveToExpXML(dbEx);   
            dbEx.printStackTrace();
            throw dbEx;

        } finally {
            if (stmt != null) {
                try {
                    stmt.close();

                } catch (Exception ex) {
                    DBException dbEx = new DBException();
                    dbEx.setExceptionID("DBException_0004");
                    dbEx.setRootCause(ex); 
                    ExceptionManagement.getInstance().saveToExpXML(dbEx);   
                    dbEx.printStackTrace();
                    throw dbEx;
                }
            }
        }

        return oc;
    }



    /**
     * The method executes update operation in the case including 'Image'.
     * @return OutputClass Task Result
     * @throws DBException if an error occurs when executing the tasks on database.
     */
    private synchronized OutputClass exeUpdateGraphics() throws DBException {
        // Updates rows where one column is bound as binary data through a file-backed stream. The
        // raw-text path writes upinp's single byte array to one file and binds it to the one
        // placeholder the caller's text must contain; the per-row path writes one file per row of
        // new values and puts a ? in place of the binary column. It does not disable auto-commit,
        // commits only if auto-commit is already off, and deletes the files in finally.
        Date date = new Date();
        OutputClass oc = new OutputClass();
        PreparedStatement stmt = null;

        File graphics = null;
        File[] graphics2 = null;
        FileInputStream fis = null;
        FileInputStream[] gfis = null;
        // number of rows whose temp files are closed and deleted at the end
        int index = 0;

        try {
            String tablename = upinp.getTableName();
            String str1 = "update ";
            String str2 = str1 + tablename + " set ";
            String str3 = " where ";
            String str4 = "";
            String str5 = "";
            String str6 = "=";

            boolean isupdatebatch = upinp.getBatchUpdate();
            if (isupdatebatch) {
                String condition = upinp.getCondition();
                String setstring = upinp.getSetString();

                // getFile writes the bytes from getBArray to the path from getGNames and returns
                // that File, or throws DBException_0003, which passes through the DBException
                // handler unchanged.
                graphics = getFile(upinp.getBArray(),
                                   upinp.getGNames());
                if (graphics != null) {

                    fis = new FileInputStream(graphics);
                    int length1 = (int) graphics.length();
                    str5 = "";
                    if (condition.equals("")) {
                        str5 = str2 + setstring;
                    } else {
                        str5 = str2 + setstring + str3 + condition;
                    }

                    if (debug == 1) {
                        System.out.println(formatter.format(date) + " : " +
                                           convertSql(str5));
                    }

                    try {
                        stmt = conn.prepareStatement(convertSql(
                                str5));
                        // Parameter 1 must be the placeholder inside the caller's set string or
                        // condition; the whole file length is sent.
                        stmt.setBinaryStream(1, fis, length1);
                        stmt.
                                execute();

                    } catch (Exception ex) {
                        // A failed statement rolls back and throws DBException_0001 with the
                        // unconverted text under key 1.
                        oc.setErrormsg(ex.getMessage());
                        oc.setSuccess(false);
                        try {

                            conn.rollback();
                        } catch (SQLException exx) {

                            System.out.println(formatter.format(date) +
                                    ": Error for rollback of update(graphics): " +
                                    exx.getMessage());
                            throw exx;
                        }

                        DBException dbex = new DBException();
                        dbex.setExceptionID("DBException_0001");
                        
                        HashMap hashmap = new HashMap(); 
                        hashmap.put("1", str5);
                        dbex.setRootCause(ex); 
                        dbex.setHsExceptionParam(hashmap);
                        ExceptionManagement.getInstance().saveToExpXML(dbex);   
                        dbex.printStackTrace();
                        throw dbex;

                    }
                }

                else if (graphics2 == null) {

                    // Reached only if no file was produced; on this path graphics2 is still null,
                    // so the branch reports the missing file in oc and returns before any
                    // statement runs.
                    oc.setErrormsg("The graphics file to be update is not found");
                    oc.setSuccess(false);
                    System.out.println(formatter.format(date) +
                                       ": The graphics file to be update is not found");

                    return oc;

                }
            }

            else if (isupdatebatch == false) {
                InputField[][] kini = upinp.getPrikeys();
                InputField[][] kini2 = upinp.getNewValue();
                int rownumbers = kini.length;
                int colnumbers = kini[0].length;
                int rownumbers2 = kini2.length;
                int colnumbers2 = kini2[0].length;

                String[] colname = upinp.getColName();
                int numberofallcol = colname.length;
                // colOfGraphics is the 1-based position, in colname, of the binary column within
                // kini2.
                int colOfGraphics = upinp.getGCol();

                String[] gname = upinp.getGName();
                graphics2 = new File[rownumbers2];
                gfis = new FileInputStream[rownumbers2];
                int[] lengthOfGraphics = new int[rownumbers2];
                int grows = 0;
                int colnum = 0;
                // First pass, as in exeInsertGraphics: each row's binary field is cast to byte[]
                // and written to the file named by gname at the same index, and its stream and int
                // length are kept for binding.
                for (grows = 0; grows < rownumbers2; grows++) {
                    for (colnum = 0; colnum < numberofallcol; colnum++) {
                        for (int k = 0; k < colnumbers2; k++) {
                            if (kini2[grows][k] != null) {
                                if (colnum + 1 == colOfGraphics) {
                                    if (kini2[grows][k].name != null &&
                                        kini2[grows][k].name.equals(colname[
                                            colOfGraphics - 1])) {
                                        graphics2[grows] =
                                                getFile((byte[]) kini2[grows][
                                                        k].value, gname[grows]);
                                        if (graphics2[grows] != null) {
                                            gfis[grows] = new FileInputStream(
                                                    graphics2[grows]);

                                            lengthOfGraphics[grows] = (int)
                                                    graphics2[grows].length();
                                        } else if (graphics2 == null) {

                                            gfis[grows] = null;
                                            lengthOfGraphics[grows] = 0;
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

                String condition = "";
                String setstring = "";

                if (rownumbers == rownumbers2) {

                    // index records how many rows the finally block will close and delete; it is
                    // set only when the row counts match.
                    index = rownumbers;
                    String[] sqls = new String[index];

                    for (int i = 0; i < index; i++) {
                        setstring = "";
                        condition = "";

                        // The WHERE condition is built from kini exactly as in exeUpdateCommon.
                        for (int j = 0; j < (colnumbers - 1); j++) {
                            for (int k = 0; k < numberofallcol; k++) {
                                if (kini[i][j].name != null &&
                                    kini[i][j].name.equals(colname[k])) {
                                    if (condition.equals("")) {
                                        condition = condition + kini[i][j].name +
                                                str6 + kini[i][j].value;
                                    } else if (condition.equals("") == false) {
                                        condition = condition + " and " +
                                                kini[i][j].name + str6 +
                                                kini[i][j].value;
                                    }
                                }
                            }

                        }

                        for (int t = 0; t < numberofallcol; t++) {
                            if (kini[i][colnumbers - 1].name != null &&
                                kini[i][colnumbers - 1].name.equals(colname[t])) {
                                if (condition.equals("")) {
                                    condition = condition +
                                            kini[i][colnumbers - 1].name + str6 +
                                            kini[i][colnumbers - 1].value;
                                } else if (condition.equals("") == false) {
                                    condition = condition + " and " +
                                            kini[i][colnumbers - 1].name + str6 +
                                            kini[i][colnumbers - 1].value;
                                }
                            }
                        }

                        // The SET clause is built from kini2 like exeUpdateCommon, except the
                        // binary column gets name=? instead of its value.
                        for (int t = 0; t < colnumbers2 - 1; t++) {
                            for (int j = 0; j < numberofallcol; j++) {
                                if (kini2[i][t].name != null &&
                                    kini2[i][t].name.equals(colname[j]) &&
                                    colOfGraphics - 1 == j) {
                                    if (setstring.equals("")) {
                                        setstring = setstring +
                                                kini2[i][t].name + str6 + "?";
                                    } else if (setstring.equals("") == false) {
                                        setstring = setstring + "," +
                                                kini2[i][t].name + str6 + "?";
                                    }
                                }
                                if (kini2[i][t].name != null &&
                                    kini2[i][t].name.equals(colname[j]) &&
                                    colOfGraphics - 1 != j) {
                                    if (setstring.equals("")) {
                                        setstring = setstring +
                                                kini2[i][t].name + str6 +
                                                kini2[i][t].value;
                                    } else if (setstring.equals("") == false) {
                                        setstring = setstring + "," +
                                                kini2[i][t].name + str6 +
                                                kini2[i][t].value;
                                    }
                                }
                            }
                        }

                        for (int t = 0; t < numberofallcol; t++) {
                            if (kini2[i][colnumbers2 - 1].name != null &&
                                kini2[i][colnumbers2 - 1].name.equals(colname[t])
                                && colOfGraphics - 1 == t) {
                                if (setstring.equals("")) {
                                    setstring = setstring +
                                            kini2[i][colnumbers2 - 1].name + str6 +
                                            "?";
                                } else if (setstring.equals("") == false) {
                                    setstring = setstring + "," +
                                            kini2[i][colnumbers2 - 1].name + str6 +
                                            "?";
                                }
                            }
                            if (kini2[i][colnumbers2 - 1].name != null &&
                                kini2[i][colnumbers2 - 1].name.equals(colname[t])
                                && colOfGraphics - 1 != t) {
                                if (setstring.equals("")) {
                                    setstring = setstring +
                                            kini2[i][colnumbers2 - 1].name + str6 +
                                            kini2[i][colnumbers2 - 1].value;
                                } else if (setstring.equals("") == false) {
                                    setstring = setstring + "," +
                                            kini2[i][colnumbers2 - 1].name + str6 +
                                            kini2[i][colnumbers2 - 1].value;
                                }
                            }
                        }

                        // Example: key id=3, new values photo (bytes) and title='t', with photo at
                        // colOfGraphics, give update T set photo=?,title='t' where id=3.
                        sqls[i] = str2 + setstring + str3 + condition;

                        if (debug == 1) {
                            System.out.println(formatter.format(date) +
                                               convertSql(sqls[i]));
                        }

                        try {
                            if (stmt != null) {
                                stmt.close();
                            }
                            // A new PreparedStatement per row, since each row's text differs;
                            // preparation errors roll back and become DBException_0001.
                            stmt = conn.prepareStatement(
                                    convertSql(sqls[i]));
                        } catch (Exception ex) {
                            oc.setErrormsg(ex.getMessage());
                            oc.setSuccess(false);
                            try {

                                conn.rollback();
                            } catch (SQLException exx) {

                                System.out.println(formatter.format(date) +
                                        ": Error for rollback of update(graphics): " +
                                        exx.getMessage());
                                throw exx;
                            }

                            DBException dbex = new DBException();
                            dbex.setExceptionID("DBException_0001");
                            
                            HashMap hashmap = new HashMap(); 
                            hashmap.put("1", sqls[i]);
                            dbex.setHsExceptionParam(hashmap);
                            dbex.setRootCause(ex); 
                            ExceptionManagement.getInstance().saveToExpXML(dbex);   
                            dbex.printStackTrace();
                            throw dbex;
                        }

                        // Binding and execution sit outside the inner try, so their SQLException
                        // reaches the outer handler as DBException_0004 rather than 0001; nothing
                        // counts affected rows on this path.
                        stmt.setBinaryStream(1, gfis[i], lengthOfGraphics[i]);
                        stmt.
                                execute();
                    }
                }
            }
                // the pooled connection keeps auto-commit off once another call has turned it off
                if (!conn.getAutoCommit()) {
                    conn.commit();
                }
                String isStart = null;
                
                isStart = LBConfiguration.getInstance().getIsStart();
                if (isStart != null && isStart.trim().equals("true") &&
                    LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")) {
                   
                    if (checktable(upinp.getTableName())) {
                        String synchronizeSameDataBasemethodMQ = LBConfiguration.
                        	getInstance().getSynchronizeDatamethodMQ();
                        if (synchronizeSameDataBasemethodMQ.trim().equals("true") && 
                                LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")) {
                            OpterationDbMessage opterationDbMessage = null;
                            opterationDbMessage = new OpterationDbMessage();
                            opterationDbMessage.setUpinput(upinp);
                            lbmessagesender = LBMessageSender.
                                    getInstance();
                            lbmessagesender.sendLBMessage(
                                    opterationDbMessage);
                        } else {
                            LBRmiConnection.getInstance().getLbRmiInterface().
                                    Update(upinp);
                        }
                    }
                }

        } catch (SQLException ex) {
            // SQLExceptions end here as DBException_0004 after a rollback, closing the connection
            // on a reset message.
            oc.setErrormsg(ex.getMessage());
            oc.setSuccess(false);

            try {

                conn.rollback();
            } catch (SQLException exx) {

                System.out.println(formatter.format(date) +
                                   ": Error for rollback of update(graphics): " +
                                   exx.getMessage());

            }
            if (ex.getMessage().indexOf("Connection reset by peer") > -1 ||
                ex.getMessage().indexOf("socket write error") > -1) {
                try {
                    // reset the connection as a recover method
                    conn.close();
                } catch (Exception exx) {
                    conn = null;
                }

            }
            DBException dbEx = new DBException();
            dbEx.setExceptionID("DBException_0004");
            dbEx.setRootCause(ex); 
            ExceptionManagement.getInstance().saveToExpXML(dbEx);   
            dbEx.printStackTrace();
            throw dbEx;

        } catch (DBException ex) {
            throw ex;

        } catch (Exception ex) {
            // Other exceptions, including ClassCastException from a non-byte value or an error
            // opening a file, are rolled back and become DBException_0003.
            oc.setErrormsg(ex.getMessage());
            oc.setSuccess(false);

            try {

                conn.rollback();
            } catch (SQLException exx) {

                System.out.println(formatter.format(date) +
                                   ": Error for rollback of update(graphics): " +
                                   exx.getMessage());
            } 
            DBException dbEx = new DBException();
            dbEx.setExceptionID("DBException_0003");
            dbEx.setRootCause(ex); 
            ExceptionManagement.getInstance().saveToExpXML(dbEx);   
            dbEx.printStackTrace();
            throw dbEx;

        } finally {
            // Cleanup order is the statement, then the single raw-text file, then the per-row
            // files; a failure at any step throws DBException_0003 and skips the later steps.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception ex) {
                    DBException dbEx = new DBException();
                    dbEx.setExceptionID("DBException_0003");
                    dbEx.setRootCause(ex); 
                    ExceptionManagement.getInstance().saveToExpXML(dbEx);   
                    dbEx.printStackTrace();
                    throw dbEx;
                }
            }

            if (fis != null) {
                try {
                    fis.close();
                    if (graphics != null) {
                        graphics.delete();

                    }
                } catch (Exception ex) {
                    DBException dbEx = new DBException();
                    dbEx.setExceptionID("DBException_0003");
                    dbEx.setRootCause(ex); 
                    ExceptionManagement.getInstance().saveToExpXML(dbEx);   
                    dbEx.printStackTrace();
                    throw dbEx;
                }

            }

            if (gfis != null) {
                try {
                    // Only the first index rows are cleaned, matching the rows the update loop
                    // covered.
                    for (int j = 0; j < index; j++) {
                        if (gfis[j] != null) {
                            gfis[j].close();
                        }
                        if (graphics2[j] != null) {
                            graphics2[j].delete();
                        }
                    }
                } catch (Exception ex) {
                    DBException dbEx = new DBException();
                    dbEx.setExceptionID("DBException_0003");
                    dbEx.setRootCause(ex); 
                    ExceptionManagement.getInstance().saveToExpXML(dbEx);   
                    dbEx.printStackTrace();
                    throw dbEx;
                }

            }
        }

        return oc;
    }

    /**
     * The method constructs the file according to the byte arrayTo the producing file.
     * @param b byte[] the byte array corresponding to the'image'
     * @param fn String the name of the file to be produced.
     * @return File
     * @throws DBException if an error occurs when executing the tasks on database.
     */
    private File getFile(byte[] b, String fn) throws DBException {
        // Writes all of b to a file at path fn, replacing any existing file; a relative path
        // resolves against the process working directory. It returns the File on success; any
        // failure, including a null array or an unwritable path, becomes DBException_0003.
        File f = null;
        FileOutputStream fos = null;

        try {
            f = new File(fn);
            fos = new FileOutputStream(f);
            fos.write(b);
            fos.close();
        } catch (Exception ex) {
            DBException dbEx = new DBException();
            dbEx.setExceptionID("DBException_0003");
            dbEx.setRootCause(ex); 
            ExceptionManagement.getInstance().saveToExpXML(dbEx);   
            dbEx.printStackTrace();
            throw dbEx;
        }

        return f;

    }


    /**
     * The method changes the syntax of the database.
     * (when connects to db2 or informix ,it needs to call myConvertSql method;To calls the local encoding conversion method if necessary (
     * The user configuration needs to change the encoding);Changes to the syntax of the database
     * for the syntax of Sybase.
     * @param sql String  SQL statement to be converted.
     * return String String of converted SQL statement.
     * @throws DBException if an error occurs when executing the tasks on database.
     */
    private String convertSql(String sql) throws DBException {
        // Prepares SQL text in a fixed order: the db2/informix reformatting when isConvert is 1,
        // then backslash doubling when getMysqlFlag is 1, then character-set re-encoding when
        // encode is 1, and last the case change selected by sybase. Every statement run or printed
        // by this class passes through here.
        String o = null;

        if (isConvert == 1) {
            o = myConvertSql(sql);
        } else {
            o = sql;
        }

        boolean isuppercase = false;
        String sqles = "";

        // MySQL treats a backslash as an escape character, so double it
        if(PropertiesSClass.getMysqlFlag() == 1 ){
              // In regex terms the pattern matches one backslash and the replacement writes two,
              // so a literal such as a\b becomes a\\b.
              o = o.replaceAll("\\\\","\\\\\\\\");
        } 

        if (encode == 1) {
            try {
                // The text is encoded with pageEncode and those bytes are decoded as dbEncode;
                // with iso8859-1 as dbEncode each byte becomes one char, so under the defaults a
                // two-byte gbk character turns into two chars.
                o = new String(o.getBytes(pageEncode), dbEncode);
            } catch (Exception ex) {
                DBException dbEx = new DBException();
                dbEx.setExceptionID("DBException_0003");
                dbEx.setRootCause(ex); 
                ExceptionManagement.getInstance().saveToExpXML(dbEx);   
                dbEx.printStackTrace();
                throw dbEx;
            }

        }

        // sybase == 0 means no case conversion of the SQL text
        if (sybase == 0) {
            return o;
        } else if (sybase == 1) {
            isuppercase = false; // set as default

        } else if (sybase == 2) {
            isuppercase = true; // to check whether the sql key word need

            // to be uppercase or lowercase
        }

        // The text is split on single quotes with the quotes kept as tokens, so literal contents
        // arrive as tokens separate from the SQL around them.
        StringTokenizer sqltemp = new StringTokenizer(o, "'", true);

        // con says whether the next text token lies outside a literal and should change case; each
        // text token flips it. pre and isToken detect two quotes in a row, which either close an
        // empty literal or form an escaped quote, and set con so the next text token is treated
        // correctly.
        boolean con = true;
        boolean pre = false;
        boolean isToken = false;

        while (sqltemp.hasMoreTokens()) {

            String temps = sqltemp.nextToken();

            // if at "'"
            if (temps.equalsIgnoreCase("'")) {
                // Trace for where a='it''s' and B with lowercasing: where a= is lowercased; it is
                // kept; the doubled quote sets con false so s is kept; the closing quote leaves
                // con true, so and B becomes and b. Result: where a='it''s' and b.
                sqles += "'";
                isToken = !isToken;

                if (pre == true && isToken == true) {
                    con = false;

                } else if (pre == true && isToken == false) {
                    con = true;
                } else {
                    pre = true;

                }
            } else if (con) {

                con = false;

                if (isuppercase == true) {
                    sqles += temps.toUpperCase();
                } else {
                    sqles += temps.toLowerCase();
                }
                pre = false;

            } else {
                con = true;
                sqles += temps;
                pre = false;
            }

        }

        return sqles;
    }


    /**
     * The method collapses runs of spaces in the SQL statement and replaces
     * tabs and line breaks inside quoted literals.
     * This method is used for DB2 and Informix databases.
     * @param sql String
     * @return String
     */
    private String myConvertSql(String sql) {
        // Reformats SQL for db2 and informix: first shrinks runs of spaces everywhere, then inside
        // quoted literals replaces tabs and line breaks so literal text stays on one line.
        String sqlout = "";
        int count = 0;

        // Two passes of fixed-length replacement over the whole text, literals included: three
        // spaces become one, then two become one. A run of five spaces becomes three after the
        // first pass and two after the second, so longer runs are shortened but not always to one.
        sql = sql.replaceAll("   ", " ");
        sql = sql.replaceAll("  ", " ");
        StringTokenizer sql_s = new StringTokenizer(sql, "'", true);

        while (sql_s.hasMoreTokens()) {
            String temps = sql_s.nextToken();
            // count holds the number of quotes seen so far, and an odd count means the current
            // token lies inside a literal; an escaped '' adds two, so the parity stays correct.
            if (temps.equalsIgnoreCase("'")) {
                sqlout += "'";
                count++;
                continue;
            } else if (count % 2 == 1) {
                // Inside literals a tab, a \r\n pair, a lone \n or a lone \r each become two
                // spaces, while a \n\r pair is removed; since \n\r is replaced first, a\n\r\nb
                // loses its first pair and the remaining \n becomes two spaces, giving a, two
                // spaces, b.
                temps = temps.replaceAll("\t", "  ");
                temps = temps.replaceAll("\n\r", "");
                temps = temps.replaceAll("\r\n", "  ");
                temps = temps.replaceAll("\n", "  ");
                temps = temps.replaceAll("\r", "  ");

                sqlout += temps;
            } else {
                sqlout += temps;
            }

        }
        return sqlout;
    }


}
