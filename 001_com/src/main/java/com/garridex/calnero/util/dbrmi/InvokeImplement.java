/*
 * Runs SQL work against a JDBC connection passed in by the caller: raw statement lists, single
 * queries, and inserts, deletes and updates built from field arrays. Each instance is made for one
 * kind of input, and the constructor loads settings from dbrmi.xml through getFlag. The exe
 * methods build SQL text by joining column names and values, then pass every statement through
 * convertSql, which adjusts whitespace, backslashes, character encoding and letter case. Most
 * write paths turn auto-commit off and commit or roll back as a unit. After a write, if the
 * cluster settings ask for it and the table is listed in the filter table map, the same input
 * object is forwarded to other nodes by message sender or RMI. Failures are wrapped in DBException
 * with an ID, saved through ExceptionManagement, and thrown.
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
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Holds one connection and exactly one input object, chosen by the constructor, so only the exe
 * method that matches that input should be called on an instance. The other input fields stay
 * null.
 */
public class InvokeImplement {
	/**
	 * Static and shared by every instance. The value 2 means "not yet loaded", so getFlag replaces
	 * it from configuration. A value of 1 makes every method print each converted statement with a
	 * timestamp.
	 */
	private static int debug = 2;
	
	/**
	 * Starts at 2 as the "not yet loaded" mark. After loading, a value of 1 turns on conversion
	 * between pageEncode and dbEncode, both in convertSql for outgoing SQL and in exeQuery for
	 * returned values.
	 */
	private static int encode = 2;
	
	/**
	 * Starts at -1 as the "not yet loaded" mark. In convertSql, 0 returns the statement without
	 * case folding, 2 upper-cases the text outside quotes, and any other loaded value lower-cases
	 * it.
	 */
	private static int sybase = -1;

	//it is used to differentiate the convert sql method.
	//for DB2, we need to use myConvertSql( ) method
	private static int isConvert = -1;
		
	/**
	 * Owned by the caller. The error paths close it when the driver message shows a broken socket,
	 * and set it to null if even the close fails, so an instance cannot be reused after such an
	 * error.
	 */
	private Connection conn = null;
	
	private QurInput qurinp = null;
	
	private InsInput insinp = null;
	
	private DelInput delinp = null;
	
	private UpInput upinp = null;

	private SqlInput sqlinp = null;
	
	/**
	 * These defaults apply only until getFlag runs, because the constructor overwrites both
	 * encodings from configuration.
	 */
	private String pageEncode = "gbk";
	
	private String dbEncode = "iso8859-1";
	/**
	 * Assigned only when a write is forwarded by message; it holds the shared LBMessageSender
	 * instance.
	 */
	private com.garridex.calnero.lbcluster.service.LBMessageSender lbmessagesender;
	
    
	/**
	 * Shared by every log line. The pattern "hh" is the 12-hour clock and carries no AM/PM marker.
	 * Each method formats the Date it captured on entry, so all lines from one call show the same
	 * time.
	 */
	static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	
	/**
	 * Every constructor follows the same pattern: it stores the connection and one input, then
	 * calls getFlag. A non-numeric debug, sybase or encode value in the configuration surfaces
	 * here as a NumberFormatException.
	 */
	public InvokeImplement(Connection c, QurInput i) throws NumberFormatException, ReadConfigException {
		this.conn = c;
		this.qurinp = i;
		this.getFlag();
	}
	
	public InvokeImplement(Connection c, InsInput i) throws NumberFormatException, ReadConfigException {
		this.conn = c;
		this.insinp = i;
		this.getFlag();
	}
	
	public InvokeImplement(Connection c, DelInput i) throws NumberFormatException, ReadConfigException {
		this.conn = c;
		this.delinp = i;
		this.getFlag();
	}
	
	public InvokeImplement(Connection c, UpInput i) throws NumberFormatException, ReadConfigException {
		this.conn = c;
		this.upinp = i;
		this.getFlag();
	}

	public InvokeImplement(Connection c, SqlInput i) throws NumberFormatException, ReadConfigException {
		this.conn = c;
		this.sqlinp = i;
		this.getFlag();
	}
	
	//obtain configuration information
	public void getFlag() throws NumberFormatException, ReadConfigException {
		PropertiesSClass pFile = PropertiesSClass.getInstance("dbrmi.xml");
		if(debug == 2) {
			debug = Integer.parseInt(pFile.getDebug());
		}
		if(sybase == -1) {
			sybase = Integer.parseInt(pFile.getSyBase());
		}
		if(encode == 2) {
			encode = Integer.parseInt(pFile.getEncode());
		}
		pageEncode = pFile.getPageencode();
		dbEncode = pFile.getDbencode();
		// The database name is lower-cased before the comparison, so "DB2" and "Informix" both
		// select myConvertSql. Any other name sets isConvert to 0.
		if(pFile.getDataBase().toLowerCase().equals("db2") || pFile.getDataBase().toLowerCase().equals("informix")) {
			isConvert = 1;
		} else {
			isConvert = 0;
		}
	}
	
	//execute the sql, such as create view, create table not update, insert, delete.
	public synchronized OutputClass ExecSql() throws DBException {
		OutputClass output = new OutputClass();
		java.util.Date date = new java.util.Date();
		String[] sqls = sqlinp.getSqls();
		// Set only after commit succeeds. The finally block checks it, so work that was rolled
		// back is never forwarded to other nodes.
		boolean committed = false;
		int sqlCount = sqls.length;
		// An empty array returns null rather than an OutputClass, so callers must check for null
		// before reading the result.
		if(sqlCount == 0) {
			return null;
		}
		Statement state = null;
		try {
			//set connection's auto commit as false
			if (this.conn.getAutoCommit()) {
				this.conn.setAutoCommit(false);
			}
			//create the Statement
			state = this.conn.createStatement();
			String sqlString = "";
			for(int i = 0; i < sqlCount; i++) {
				// Null or whitespace-only entries are skipped and stay out of the batch. This also
				// means that an array of only blank entries commits an empty transaction.
				if(sqls[i] == null || sqls[i].trim().length() == 0) {
					continue;
				}
				sqlString = sqls[i];
				if (debug == 1) {
					System.out.println(formatter.format(date) + " : " + convertSql(sqlString)); //record the operating sql sentence
				}
				try {
					// Each statement is added and the batch is executed straight away. Because one
					// statement runs per execution, a failure can be tied to sqls[i], which is
					// stored under key "1" in the exception parameters.
					state.addBatch(convertSql(sqlString));
					state.executeBatch();
				} catch(Exception e) {
					try {
						this.conn.rollback();
					} catch(SQLException sqle) {
						System.out.println(formatter.format(date) + ": Error for rollback of sql: " + sqle.getMessage());
					}
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0001");
					HashMap ham = new HashMap();
					ham.put("1", sqls[i]);
					oe.setHsExceptionParam(ham);
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
			}
			this.conn.commit();
			committed = true;
		} catch(DBException e) {
			throw e;
		} catch(SQLException e) {
			try {
				this.conn.rollback();
				output.setErrormsg(e.getMessage());
				output.setSuccess(false);
			} catch(Exception ex) {
				output.setErrormsg(e.getMessage());					
				output.setSuccess(false);
				DBException oe = new DBException();
				oe.setExceptionID("DBException_0004");
				oe.setRootCause(ex);
				ExceptionManagement.getInstance().saveToExpXML(oe);
				throw oe;
			}
			// Only these two driver message texts cause the connection to be closed. Any other
			// SQLException leaves the connection open.
			if(e.getMessage().indexOf("Connection reset by peer") > -1
					|| e.getMessage().indexOf("socket write error") > -1) {
				try {
					this.conn.close();
				} catch(Exception ex) {
					conn = null;
				}
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} catch(Exception e) {
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0003");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			if(state != null) {
				try {
					
					state.close();
					String lbfile = LBConfiguration.getInstance().getIsStart();
	    			// if LoadBalancCluster is true 
	    			if (lbfile!=null&&lbfile.trim().equals("true")&&LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")) {
	    				// checkExecsql writes null into the entries of the array it is given when
	    				// their statements touch no filtered table. It returns null when no entry
	    				// matches, and then nothing is forwarded.
	    				String strsql[] = committed ? checkExecsql(this.sqlinp.getSqls()) : null;
	    				if (strsql!=null)
	    				{
	    					//whether use MQ synchronize database
	    					if(LBConfiguration.getInstance().getSynchronizeDatamethodMQ().trim().equals("true")){
	        					OpterationDbMessage optdbmess = new OpterationDbMessage();
	                			optdbmess.setSqlInput(sqlinp);
	                			lbmessagesender = LBMessageSender.getInstance();
	                			lbmessagesender.sendLBMessage(optdbmess);
	        				}
	        				else{
	        					LBRmiConnection.getInstance().getLbRmiInterface().ExecSqls(sqlinp);
	        				}
	    				}
	    			}
				} catch(Exception e) {
					output.setErrormsg(e.getMessage());	
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0004");
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					throw oe;
				}
			}
		}
		return output;
	}
	
	 /**
	  * Keeps only statements that touch a table listed in FilterSqlTable. An entry is kept when
	  * checksql finds a table key in the text before the first "where". Entries that do not match
	  * are set to null in place. Example: "delete from orders where id=1" is cut to "delete from
	  * orders ", and it is kept if "orders" is a key. The split is case-sensitive, so an
	  * upper-case "WHERE" leaves the whole statement to be searched.
	  */
	 public String[] checkExecsql(String[] strexecsql) throws ReadConfigException
	    {
	    	
	    	int flag = 0;
	    	for(int i=0;i<strexecsql.length;i++)
	        {
	        	if(strexecsql[i]!=null)
	        	{
	        		String[] filtersql = strexecsql[i].split("where");
	        		// split always returns at least one element, so filtersql[0] exists even when
	        		// the statement has no "where".
	        		int rs = checksql(filtersql[0]);
	        		if(rs<0)
	        		{
	        			strexecsql[i] =null;
	        			continue;
	        		}
	        		flag = 1;
	        	}
	        }
	    	// flag becomes 1 as soon as any entry survives. Otherwise the method returns null,
	    	// which the caller reads as "nothing to forward".
	    	if(flag==1){return strexecsql;}
	    	
	        return null;
	    }
	    /**
	     * Lower-cases the statement and returns the position of the first table key found as a
	     * substring, or -1 if none is found. Callers use only the sign of the result. Because this
	     * is a substring test, a key "user" also matches "users". Keys are not lower-cased here,
	     * so they must already be stored in lower case to match.
	     */
	    public int checksql(String strsql) throws ReadConfigException{
	    	
	    	int rs = -1;
	    	Map sqlmap = FilterSqlTable.getInstance().getTablemap();
	    	Iterator iter = sqlmap.keySet().iterator();
	    	while(iter.hasNext())
	    	{
	    		String entry = (String)iter.next();
	    		rs= strsql.toLowerCase().indexOf(entry);

	    		if(rs>=0){
        			break;
	    		}
	    	}
	    	
	    	return rs;
	    }
	//query the sql sentence.
	public synchronized QurOutput exeQuery() throws DBException {
		java.util.Date date = new java.util.Date();
		QurOutput quroup = new QurOutput();
		String sql = qurinp.getSql();
		String tableName = qurinp.getTableName();
		
		Statement state = null;
		ResultSet set = null;
		try {
			//set connection's auto commit as false
			if (this.conn.getAutoCommit()) {
				this.conn.setAutoCommit(false);
			}
			// When the MySQL flag is 1, auto-commit is switched back on. Otherwise it stays off,
			// and this method never commits or rolls back, so its transaction stays open on the
			// connection.
			if(PropertiesSClass.getMysqlFlag() == 1) {
				this.conn.setAutoCommit(true);
			}
			//create the Statement
			state = this.conn.createStatement();
			if (debug == 1) {
				System.out.println(formatter.format(date) + " : " + convertSql(sql)); //record the operating sql sentence
			}
			//construct ResultSet
			try {
				set = state.executeQuery(convertSql(sql)); 
			} catch(Exception e) {
				quroup.setSuccess(false);
				quroup.setErrormsg(e.getMessage());
				DBException oe = new DBException();
				oe.setExceptionID("DBException_0001");
				HashMap ham = new HashMap();
				ham.put("1", sql);
				oe.setHsExceptionParam(ham);
				oe.setRootCause(e);
				ExceptionManagement.getInstance().saveToExpXML(oe);
				oe.printStackTrace();
				throw oe;
			}
			// A null ResultSet does not throw. The method returns quroup with success false and an
			// error message, and with no names or values set.
			if(set == null) {
				System.out.println(formatter.format(date) + ": The result of query is null.");
				quroup.setSuccess(false);
				quroup.setErrormsg("The result of query is null");
			} else {
				//obtain the result of ResultSetMetaData, name type size
			ResultSetMetaData metadata = set.getMetaData();
			int colCount = metadata.getColumnCount();
			OutputField[] outField = new OutputField[colCount];
			for(int i = 0; i < colCount; i++) {
				outField[i] = new OutputField();
			}
			for (int i = 0; i < colCount; i++) {
				// JDBC column indexes start at 1, while outField starts at 0, hence i + 1.
				outField[i].name = metadata.getColumnName(i + 1);
				outField[i].type = metadata.getColumnType(i + 1);
				outField[i].size = metadata.getColumnDisplaySize(i + 1);
				outField[i].isnull = metadata.isNullable(i + 1);
			}
			quroup.setName(outField);
			//collect the rows, then change the List into an array.
			java.util.List rowList = new ArrayList();
			while (set.next()) {
				Object[] row = new Object[colCount];
				for (int j = 0; j < colCount; j++) {
					//judge whether it is Blob  or Clob type
					if (outField[j].type == 2004) {
						Blob theBlob = set.getBlob(j + 1);
						if(theBlob != null) {
							//change Blob into byte[]
							InputStream bstrm = theBlob.getBinaryStream();
							long blong = theBlob.length();
							// The LOB length is a long and is passed through String to parseInt. A
							// length above Integer.MAX_VALUE throws NumberFormatException, which
							// reaches the generic catch as DBException_0003.
							int blength = Integer.parseInt(String.valueOf(blong));
							byte[] b = new byte[blength];
							// The array is filled one read() call at a time, exactly blength
							// times, using the length the driver reported.
							for(int l = 0; l < blength; l++) {
								b[l] = (byte)bstrm.read();
							}
							row[j] = b;
						}
					} else if(outField[j].type == 2005) {
						Clob theClob = set.getClob(j + 1);
						if(theClob != null) {
							//change Clob into char[]
							Reader creader = theClob.getCharacterStream();
							long clong = theClob.length();
							int clength = Integer.parseInt(String.valueOf(clong));
							char[] c = new char[clength];
							for(int l = 0; l < clength; l++) {
								c[l] = (char)creader.read();
							}
							row[j] = c;
						}
					} else {
						row[j] = set.getObject(j + 1);
					}
					// BigDecimal is turned into its string form, so 12.50 arrives as "12.50". This
					// conversion runs before re-encoding, so the string form is the one that gets
					// re-encoded.
					if(row[j] != null && row[j] instanceof java.math.BigDecimal) {
						row[j] = row[j].toString();
					}
				}
				rowList.add(row);
			}	
			// The array passed to toArray only supplies the element type. With no rows the result
			// has length 0, and the encoding loop below does not run, so object[0] is never read.
			Object[][] object = (Object[][]) rowList.toArray(new Object[0][colCount]);
			//encode the character transferred.
			if(encode == 1) {
				for(int i = 0; i < object.length; i++) {
					for(int j = 0; j < object[0].length; j++) {				
						if(object[i][j] != null && !(object[i][j] instanceof byte[]) && !(object[i][j] instanceof char[])) {
							//re-encode the string's bytes from the db encoding to the page encoding
							object[i][j] = new String(object[i][j].toString().getBytes(dbEncode), pageEncode);
						}
					}
				}
			}
			quroup.setValue(object);
			}
		} catch(SQLException e) {
			quroup.setSuccess(false);
			if(e.getMessage().indexOf("Connection reset by peer") > -1
						|| e.getMessage().indexOf("socket write error") > -1)
			{
				try {
					this.conn.close();
				} catch(Exception ex) {
					conn = null;
				}				
			}
			else
			{
				quroup.setErrormsg(e.getMessage());
				System.out.println(formatter.format(date) + ": Error for executing the query: " + e.getMessage());
				e.printStackTrace();
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			oe.printStackTrace();
			throw oe;
		} catch(DBException e) {
			throw e;
		} catch(Exception e) {
			quroup.setSuccess(false);
			quroup.setErrormsg(e.getMessage());
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0003");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			oe.printStackTrace();
			throw oe;
		} finally {
			if(set != null) {
				try {
					set.close();
				} catch(Exception e) {
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0004");
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
			}
			if(state != null) {
				try {
					state.close();
				} catch(Exception e) {
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0003");
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
			}
		}
		return quroup;
	}
	
	//insert operation, splitting common insert and graphics.
	public OutputClass exeInsert() throws DBException {
		java.util.Date date = new java.util.Date();
		OutputClass output = new OutputClass();
		int flag = insinp.getFlag();
		switch(flag) {
		case 0:
			output = exeInsertCommon();
			break;
		case 1:
			output = exeInsertGraphics();
			break;
		default:
			System.out.println(formatter.format(date) + ": The flag of insert is wrong.");
		}
		return output;
	}
	
	//insert common information into database, the insert type as follows: insert into table_name(id, name) values (1, 'John Doe')
	private synchronized OutputClass exeInsertCommon() throws DBException {
		java.util.Date date = new java.util.Date();
		OutputClass output = new OutputClass();
		Statement state = null;
		try {
			if(this.conn.getAutoCommit()) {
				this.conn.setAutoCommit(false);
			}
			state = this.conn.createStatement();
			String tableName = insinp.getTableName();
			String[] colName = insinp.getColName();
			int colCount = colName.length;
			int typeflag = 0;
			InputField[][] field = insinp.getFields();
			int rowInsert = field.length;
			// The width comes from the first row, and every row is read across that many fields.
			// An empty field array fails at field[0], and that failure becomes DBException_0003.
			int colInsert = field[0].length;
			String[] sqlString = new String[rowInsert];
			String insert = "insert into " + tableName + " (";
			String col = "";
			String and = ") values(";
			String values = "";
			String end = ")";
			int flag = 0;
			for(int i = 0; i < rowInsert; i++) {
				col = "";
				values = "";
				int vflag = 0;
				// All columns except the last are written with a trailing comma. The last column
				// is handled separately below so that no comma is left dangling. If two fields
				// share a column name, both are appended, and that column appears twice.
				for(int k = 0; k < colCount - 1; k++) {
					vflag = 0;
					for(int j = 0; j < colInsert; j++) {
						if(field[i][j].name != null && field[i][j].name.equals(colName[k])) {
							col = col + field[i][j].name + ",";
							values = values + field[i][j].value + ",";
							vflag = 1;
						}
					}
					if(vflag == 0) {
						col = col + colName[k] + ",";
						values = values + "null,";
					}
				}
				vflag = 0;
				for(int l = 0; l < colInsert; l++) {
					if(field[i][l].name != null && field[i][l].name.equals(colName[colCount - 1])) {
						col = col + field[i][l].name;
						values = values + field[i][l].value;
						vflag = 1;
					}
				}
				if(vflag == 0) {
					col = col + colName[colCount - 1];
					values = values + "null";
				}
				sqlString[i] = insert + col + and + values + end;
				
				if (debug == 1) {
					System.out.println(formatter.format(date) + " : " + convertSql(sqlString[i])); //record the operating sql sentence
				}
				// flagSql starts at 1 and then holds the update count. A row counts toward flag
				// only when its insert affects exactly one row.
				int flagSql = 1;
				try {
					flagSql = state.executeUpdate(convertSql(sqlString[i]));
				} catch(Exception e) {
					output.setErrormsg(e.getMessage());
					output.setSuccess(false);
					try {
						this.conn.rollback();
					} catch(SQLException sqle) {
						System.out.println(formatter.format(date) + ": Error for rollback of insert: " + sqle.getMessage());
						// If the rollback fails, the SQLException is rethrown to the outer
						// handler, which reports DBException_0004 instead of the statement's 0001.
						throw sqle;
					}
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0001");
					HashMap ham = new HashMap();
					ham.put("1", sqlString[i]);
					oe.setHsExceptionParam(ham);
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
				if(flagSql == 1) {
					flag++;
				}
			}
			// The insert commits only when every row inserted exactly one row. Otherwise
			// everything is rolled back and success is set to false, without an exception and
			// without forwarding.
			if(flag == rowInsert) {
				this.conn.commit();
				String lbfile = LBConfiguration.getInstance().getIsStart();
    			// if LoadBalancCluster is true 
    			if (lbfile!=null&&lbfile.trim().equals("true")&&LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")) {
    				String tablename = this.insinp.getTableName();
    				// For these typed writes, checktable tests the exact table name, unlike the
    				// substring search checkExecsql uses for raw SQL.
    				boolean tableflag = checktable(tablename);
    				if(tableflag){
        				//whether use MQ synchronize database
        				if(LBConfiguration.getInstance().getSynchronizeDatamethodMQ().trim().equals("true")){
        					OpterationDbMessage optdbmess = new OpterationDbMessage();
                 			optdbmess.setInsinput(insinp);
                 			lbmessagesender = LBMessageSender.getInstance();
                 			lbmessagesender.sendLBMessage(optdbmess);
        				}
        				else{
        					LBRmiConnection.getInstance().getLbRmiInterface().Insert(insinp);
        				}
    				}
    			}
			} else {
				this.conn.rollback();
				output.setSuccess(false);
			}
		} catch(SQLException e) {
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);
			try {
				this.conn.rollback();
			} catch(SQLException sqle) {
				System.out.println(formatter.format(date) + ": Error for rollback of insert: " + sqle.getMessage());
			}
			if(e.getMessage().indexOf("Connection reset by peer") > -1
					|| e.getMessage().indexOf("socket write error") > -1) {
				try {
					this.conn.close();
				} catch(Exception ex) {
					conn = null;
				}
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			oe.printStackTrace();
			throw oe;
		} catch(DBException e) {
			throw e;
		} catch(Exception e) {
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);
			try {
				this.conn.rollback();
			} catch(SQLException sqle) {
				System.out.println(formatter.format(date) + ": Error for rollback of insert: " + sqle.getMessage());
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0003");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			oe.printStackTrace();
			throw oe;
		} finally {
			if(state != null) {
				try {
					state.close();
				} catch(Exception e) {
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0004");
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
			}
		}
		return output;
	}
	
	//insert the graphics into database
	private synchronized OutputClass exeInsertGraphics() throws DBException {
		java.util.Date date = new java.util.Date();
		OutputClass output = new OutputClass();
		PreparedStatement pstate = null;
		File[] file = null;
		FileInputStream[] filein = null;
		int rowInsert = 0;
		try {
			String tableName = insinp.getTableName();
			String[] colName = insinp.getColName();
			int colCount = colName.length;
			int gcol = insinp.getGCol();
			int typeflag = 0;
			InputField[][] field = insinp.getFields();
			rowInsert = field.length;
			int colInsert = field[0].length;
			String[] gname = insinp.getGName();
			String[] sqlString = new String[rowInsert];
			String insert = "insert into " + tableName + " (";
			String col = "";
			String and = ") values(";
			String values = "";
			String end = ")";				
			int flag = 0;							
			file = new File[rowInsert];
			filein = new FileInputStream[rowInsert];
			int[] filelen = new int[rowInsert];
			for(int i = 0; i < rowInsert; i++) {
				for(int k = 0; k < colCount; k++) {
					for(int j = 0; j < colInsert; j++) {
						// The middle loop over k only matters when k + 1 equals gcol, so each
						// row's graphics field is searched for once. Its value must be a byte[]
						// for the cast below to succeed.
						if(field[i][j] != null && k + 1 == gcol && field[i][j].name != null && field[i][j].name.equals(colName[gcol - 1])) {
							file[i] = getFile((byte[])field[i][j].value, gname[i]);
							if(file[i] != null) {
								filein[i] = new FileInputStream(file[i]);
								filelen[i] = (int)file[i].length();
							} else if(file[i] == null) {
								filein[i] = null;
								filelen[i] = 0;
							}
						}
					}
				}
			}
			for(int i = 0; i < rowInsert; i++) {
				col = "";
				values = "";
				int vflag = 0;
				for(int k = 0; k < colCount - 1; k++) {
					vflag = 0;
					for(int j = 0; j < colInsert; j++) {
						// The graphics column gets the placeholder "?". Every other matched column
						// gets its value inserted as text, just as in exeInsertCommon.
						if(field[i][j].name != null && field[i][j].name.equals(colName[k]) && gcol - 1 == k) {
							col = col + field[i][j].name + ",";
							values = values + "?,";
							vflag = 1;
						} else if(field[i][j].name != null && field[i][j].name.equals(colName[k]) && gcol - 1 != k) {
							col = col + field[i][j].name + ",";
							values = values + field[i][j].value + ",";
							vflag = 1;
						}
					}
					if(vflag == 0) {
						col = col + colName[k] + ",";
						values = values + "null,";
					}
				}
				vflag = 0;
				for(int l = 0; l < colInsert; l++) {
					if(field[i][l].name != null && field[i][l].name.equals(colName[colCount - 1]) && gcol - 1 == colCount - 1) {
						col = col + field[i][l].name;
						values = values + "?";
						vflag = 1;
					} else if(field[i][l].name != null && field[i][l].name.equals(colName[colCount - 1]) && gcol - 1 != colCount - 1) {
						col = col + field[i][l].name;
						values = values + field[i][l].value;
						vflag = 1;
					}
				}
				if(vflag == 0) {
					col = col + colName[colCount - 1];
					values = values + "null";
				}
				sqlString[i] = insert + col + and + values + end;
				if (debug == 1) {
					System.out.println(formatter.format(date) + " : " + convertSql(sqlString[i])); //record the operating sql sentence
				}
				try {
					// The previous row's prepared statement is closed before the next one is
					// prepared, so only one is open at a time. The last one is closed in the
					// finally block.
					if(pstate != null) {
						pstate.close();
					}
					pstate = this.conn.prepareStatement(convertSql(sqlString[i]));
					// Only parameter 1 is bound, so the statement must contain exactly one "?",
					// the one taken by the graphics column. The stream length comes from the
					// temporary file's size.
					pstate.setBinaryStream(1, filein[i], filelen[i]);
					pstate.execute();
				} catch(Exception e) {
					output.setErrormsg(e.getMessage());
					output.setSuccess(false);
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0001");
					HashMap ham = new HashMap();
					ham.put("1", sqlString[i]);
					oe.setHsExceptionParam(ham);
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
			}
			//auto commit does nothing	
			//whether LoadBalancCluster is true
			String lbfile = LBConfiguration.getInstance().getIsStart();
			if (lbfile!=null&&lbfile.trim().equals("true")&&LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")) {
				String tablename = this.insinp.getTableName();
				boolean tableflag = checktable(tablename);
				if(tableflag){
					//whether use MQ synchronize database
					if(LBConfiguration.getInstance().getSynchronizeDatamethodMQ().trim().equals("true")&&LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")){
						OpterationDbMessage optdbmess = new OpterationDbMessage();
        				optdbmess.setInsinput(insinp);
        				lbmessagesender = LBMessageSender.getInstance();
        				lbmessagesender.sendLBMessage(optdbmess);
					}
					else{
						LBRmiConnection.getInstance().getLbRmiInterface().Insert(insinp);
					}
				}
			}		
		} catch(DBException e) {
			throw e;
		} catch(Exception e) {
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);
			if(e.getMessage().indexOf("Connection reset by peer") > -1
					|| e.getMessage().indexOf("socket write error") > -1) {
				try {
					this.conn.close();
				} catch(Exception ex) {
					conn = null;
				}
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);					
			oe.printStackTrace();
			throw oe;
		} finally {
			if(pstate != null) {
				try {
					pstate.close();
				} catch(Exception e) {
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0004");
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
			}
			// Closes each stream and deletes each temporary file for every row, on success and on
			// failure alike. If a close fails, the loop stops and a DBException is thrown.
			if(filein != null) {
				try {
					for(int i = 0; i < rowInsert; i++) {
						if(filein[i] != null) {
							filein[i].close();
						}
						if(file[i] != null) {
							file[i].delete();
						}
					}
				} catch(Exception e) {
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0004");
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
			}
		}
		return output;
	}
	
	//delete the specific information from database, the delete type as follows: delete from table_name where id = 1 or name = 'John Doe'
	public synchronized OutputClass exeDelete() throws DBException {
		java.util.Date date = new java.util.Date();
		OutputClass output = new OutputClass();
		Statement state = null;
		try {
			if(this.conn.getAutoCommit()) {
				this.conn.setAutoCommit(false);
			}
			state = this.conn.createStatement();
			String tableName = delinp.getTableName();
			String delete = "delete from " + tableName;
			String where = " where ";
			boolean batchDelete = delinp.getBatchDelete();
			if(batchDelete) { //batch delete
				String condition = delinp.getCondition();
				String sqlString = "";
				// An empty condition produces "delete from t" with no where clause, which removes
				// every row of the table.
				if(condition.equals("")) {
					sqlString = delete;
				} else {
					sqlString = delete + where + condition;
				}
				if (debug == 1) {
					System.out.println(formatter.format(date) + " : " + convertSql(sqlString)); //record the operating sql sentence
				}
				try {
					state.executeUpdate(convertSql(sqlString));
				} catch(Exception e) {
					output.setErrormsg(e.getMessage());
					output.setSuccess(false);
					try {
						this.conn.rollback();
					} catch(SQLException sqle) {
						System.out.println(formatter.format(date) + ": Error for rollback of delete: " + sqle.getMessage());
						throw sqle;
					}
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0001");
					HashMap ham = new HashMap();
					ham.put("1", sqlString);
					oe.setHsExceptionParam(ham);
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
				this.conn.commit();
			} else if(!batchDelete) { //single delete
				// In single mode, each row's key fields whose names appear in colName are joined
				// with " and " and used as written. Example: keys {id=1, code='A'} give "delete
				// from t where id=1 and code='A'". If no key name matches, the statement ends in "
				// where " and fails to execute, which leads to the rollback path.
				int flag = 0;
				InputField[][] priKeys = delinp.getPriKeys();
				int rowDelete = priKeys.length;
				// The number of key fields comes from the first row, and every row is read that
				// wide.
				int colDelete = priKeys[0].length;
				String[] colName = delinp.getColName();
				int colCount = colName.length;
				String keyEqual = "";								
				String[] sqlString = new String[rowDelete];
				for(int i = 0; i < rowDelete; i++) {
					keyEqual = "";
					for(int j = 0; j < colDelete - 1; j++) {
						for(int k = 0; k < colCount; k++) {
							if(priKeys[i][j].name != null && priKeys[i][j].name.equals(colName[k])) {
								if(keyEqual.equals("")) {
									keyEqual = keyEqual + priKeys[i][j].name + "=" + priKeys[i][j].value;
								} else if(!keyEqual.equals("")) {
									keyEqual = keyEqual + " and " + priKeys[i][j].name + "=" + priKeys[i][j].value;									
								}
							}
						}
					}
					for(int l = 0; l < colCount; l++) {
						// The last key field gets its own loop, but it builds the same " and "
						// text as the loop above. The separator is added only when keyEqual
						// already holds a condition.
						if(priKeys[i][colDelete - 1].name != null && priKeys[i][colDelete - 1].name.equals(colName[l])) {
							if(keyEqual.equals("")) {							
								keyEqual = keyEqual + priKeys[i][colDelete - 1].name + "=" + priKeys[i][colDelete - 1].value;									
							} else if(!keyEqual.equals("")) {
								keyEqual = keyEqual + " and " + priKeys[i][colDelete - 1].name + "=" + priKeys[i][colDelete - 1].value;									
							}
						}
					}
					sqlString[i] = delete + where + keyEqual;
					if (debug == 1) {
						System.out.println(formatter.format(date) + " : " + convertSql(sqlString[i])); //record the operating sql sentence
					}
					int flagSql = 1;
					try {
						flagSql = state.executeUpdate(convertSql(sqlString[i]));
					} catch(Exception e) {
						output.setErrormsg(e.getMessage());
						output.setSuccess(false);
						try {
							this.conn.rollback();
						} catch(SQLException sqle) {
							System.out.println(formatter.format(date) + ": Error for rollback of delete: " + sqle.getMessage());
							throw sqle;
						}
						DBException oe = new DBException();
						oe.setExceptionID("DBException_0001");
						HashMap ham = new HashMap();
						ham.put("1", sqlString[i]);
						oe.setHsExceptionParam(ham);
						oe.setRootCause(e);
						ExceptionManagement.getInstance().saveToExpXML(oe);
						oe.printStackTrace();
						throw oe;
					}
					// Each single delete must affect exactly one row. A key that matches zero
					// rows, or several, makes flag fall short, and the whole delete is then rolled
					// back.
					if(flagSql == 1) {
						flag++;
					}
				}
				if(flag == rowDelete) {
					this.conn.commit();
				} else {
					this.conn.rollback();
					output.setSuccess(false);
					// Returns early with success false, so a rolled-back delete is never
					// forwarded.
					return output;
				}
			}
			// Both modes reach this point only after their commit has succeeded.
			String lbfile = LBConfiguration.getInstance().getIsStart();
			if (lbfile!=null&&lbfile.trim().equals("true")&&LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")) {
				String tablename = this.delinp.getTableName();
				boolean tableflag = checktable(tablename);
				if(tableflag){
					//whether use MQ synchronize database
					if(LBConfiguration.getInstance().getSynchronizeDatamethodMQ().trim().equals("true")&&LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")){
						OpterationDbMessage optdbmess = new OpterationDbMessage();
        				optdbmess.setDelinput(delinp);
        				lbmessagesender = LBMessageSender.getInstance();
        				lbmessagesender.sendLBMessage(optdbmess);
					}
					else{
						LBRmiConnection.getInstance().getLbRmiInterface().Delete(delinp);
					}
    			}
			}
		} catch(SQLException e) {
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);
			try {
				this.conn.rollback();
			} catch(SQLException sqle) {
				System.out.println(formatter.format(date) + ": Error for rollback of delete: " + sqle.getMessage());
			}
			if(e.getMessage().indexOf("Connection reset by peer") > -1
					|| e.getMessage().indexOf("socket write error") > -1) {
				try {
					this.conn.close();
				} catch(Exception ex) {
					conn = null;
				}
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			oe.printStackTrace();
			throw oe;
		} catch(DBException e) {
			throw e;
		} catch(Exception e) {
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);
			try {
				this.conn.rollback();
			} catch(SQLException sqle) {
				System.out.println(formatter.format(date) + ": Error for rollback of delete: " + sqle.getMessage());
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0003");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			oe.printStackTrace();
			throw oe;
		} finally {
			if(state != null) {
				try {
					state.close();
				} catch(Exception e) {
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0004");
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
			}
		}
		return output;
	}
	/**
	 * Returns true when the lower-cased table name is an exact key in the filter table map. A null
	 * table name fails at toLowerCase.
	 */
	public boolean checktable(String tablename) throws ReadConfigException{
	    	boolean tableflag = false;
	    	Map sqlmap = FilterSqlTable.getInstance().getTablemap();
	    	if(sqlmap.containsKey(tablename.toLowerCase())){
		                	tableflag =true;
		        }
	    	return tableflag;
	    }
	
	//update operation, splitting common update and graphics.
	public OutputClass exeUpdate() throws DBException {
		java.util.Date date = new java.util.Date();
		OutputClass output = new OutputClass();
		int flag = upinp.getFlag();
		switch(flag) {
		case 0:
			output = exeUpdateCommon();
			break;
		case 1:
			output = exeUpdateGraphics();
			break;
		default:
			System.out.println(formatter.format(date) + ": The flag of update is wrong.");
		}
		return output;
	}
	
	//update the information into database, the update type as follows: update table_name set name = 'John Doe' where id = 1					
	public synchronized OutputClass exeUpdateCommon() throws DBException {
		java.util.Date date = new java.util.Date();
		OutputClass output = new OutputClass();
		Statement state = null;
		try {
			if(this.conn.getAutoCommit()) {
				this.conn.setAutoCommit(false);
			}
			state = this.conn.createStatement();
			String tableName = upinp.getTableName();
			String update = "update " + tableName + " set ";
			String where = " where ";
			boolean batchUpdate = upinp.getBatchUpdate();
			if(batchUpdate) { //batch update
				String condition = upinp.getCondition();
				String setString = upinp.getSetString();
				String sqlString = "";
				if(condition.equals("")) {
					sqlString = update + setString;
				} else {
					sqlString = update + setString + where + condition;
				}
				if (debug == 1) {
					System.out.println(date.toString() + convertSql(sqlString)); //record the operating sql sentence
				}
				try {
					state.executeUpdate(convertSql(sqlString));
				} catch(Exception e) {
					output.setErrormsg(e.getMessage());
					output.setSuccess(false);
					try {
						this.conn.rollback();
					} catch(SQLException sqle) {
						System.out.println(formatter.format(date) + ": Error for rollback of update: " + sqle.getMessage());
						throw sqle;
					}
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0001");
					HashMap ham = new HashMap();
					ham.put("1", sqlString);
					oe.setHsExceptionParam(ham);
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
				this.conn.commit();
			} else if(!batchUpdate) { //single update
				int flag = 0;
				InputField[][] priKeys = upinp.getPrikeys();
				InputField[][] newValue = upinp.getNewValue();
				int rowUpdate1 = priKeys.length;
				int colUpdate1 = priKeys[0].length;
				int rowUpdate2 = newValue.length;
				int colUpdate2 = newValue[0].length;
				String[] colName = upinp.getColName();
				int colCount = colName.length;
				String setEqual = "";
				String keyEqual = "";
				// When the two row counts differ, no statement runs and nothing is committed, but
				// control still reaches the forwarding step below.
				if(rowUpdate1 == rowUpdate2) {
					int rowUpdate = rowUpdate1;
					String[] sqlString = new String[rowUpdate];
					for(int i = 0; i < rowUpdate; i++) {
						setEqual = "";
						keyEqual = "";
						for(int j = 0; j < colUpdate1 - 1; j++) {
							for(int k = 0; k < colCount; k++) {
								if(priKeys[i][j].name != null && priKeys[i][j].name.equals(colName[k])) {
									if(keyEqual.equals("")) {
										keyEqual = keyEqual + priKeys[i][j].name + "=" + priKeys[i][j].value;
									} else if(!keyEqual.equals("")) {
										keyEqual = keyEqual + " and " + priKeys[i][j].name + "=" + priKeys[i][j].value;
									}
								}
							}
						}
						for(int l = 0; l < colCount; l++) {
							if(priKeys[i][colUpdate1 - 1].name != null && priKeys[i][colUpdate1 - 1].name.equals(colName[l])) {
								if(keyEqual.equals("")) {
									keyEqual = keyEqual + priKeys[i][colUpdate1 - 1].name + "=" + priKeys[i][colUpdate1 - 1].value;
								} else if(!keyEqual.equals("")) {
									keyEqual = keyEqual + " and " + priKeys[i][colUpdate1 - 1].name + "=" + priKeys[i][colUpdate1 - 1].value;
								}
							}
						}
						// Assignments are joined with ",", while key conditions are joined with "
						// and ". In both, only fields whose names appear in colName are used.
						for(int l = 0; l < colUpdate2 - 1; l++) {
							for(int m = 0; m < colCount; m++) {
								if(newValue[i][l].name != null && newValue[i][l].name.equals(colName[m])) {
									if(setEqual.equals("")) {
										setEqual = setEqual + newValue[i][l].name + "=" + newValue[i][l].value;
									} else if(!setEqual.equals("")) {
										setEqual = setEqual + "," + newValue[i][l].name + "=" + newValue[i][l].value;
									}
								}
							}
						}
						for(int n = 0; n < colCount; n++) {
							if(newValue[i][colUpdate2 - 1].name != null && newValue[i][colUpdate2 - 1].name.equals(colName[n])) {
								if(setEqual.equals("")) {
									setEqual = setEqual + newValue[i][colUpdate2 - 1].name + "=" + newValue[i][colUpdate2 - 1].value;
								} else if(!setEqual.equals("")) {
									setEqual = setEqual + "," + newValue[i][colUpdate2 - 1].name + "=" + newValue[i][colUpdate2 - 1].value;
								}
							}
						}
						sqlString[i] = update + setEqual + where + keyEqual;
						if (debug == 1) {
							System.out.println(formatter.format(date) + " : " + convertSql(sqlString[i])); //record the operating sql sentence
						}
						int flagSql = 1;
						try {
							flagSql = state.executeUpdate(convertSql(sqlString[i]));
						} catch(Exception e) {
							output.setErrormsg(e.getMessage());
							output.setSuccess(false);
							try {
								this.conn.rollback();
							} catch(SQLException sqle) {
								System.out.println(formatter.format(date) + ": Error for rollback of update: " + sqle.getMessage());
								throw sqle;
							}
							DBException oe = new DBException();
							oe.setExceptionID("DBException_0001");
							HashMap ham = new HashMap();
							ham.put("1", sqlString[i]);
							oe.setRootCause(e);
							oe.setHsExceptionParam(ham);
							ExceptionManagement.getInstance().saveToExpXML(oe);
							oe.printStackTrace();
							throw oe;
						}
						// As with delete, each row must update exactly one row. Otherwise every
						// row is rolled back and the method returns early without forwarding.
						if(flagSql == 1) {
							flag++;
						}
					}
					if(flag == rowUpdate) {
						this.conn.commit();
						System.out.println(formatter.format(date) + ": commit");
					} else {
						this.conn.rollback();
						output.setSuccess(false);
						return output;
					}
				}
			}
			//自动提交不做
			String lbfile = LBConfiguration.getInstance().getIsStart();
			if (lbfile!=null&&lbfile.trim().equals("true")&&LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")) {
				String tablename = this.upinp.getTableName();
				boolean tableflag = checktable(tablename);
				if(tableflag){
					//whether use MQ synchronize database
					if(LBConfiguration.getInstance().getSynchronizeDatamethodMQ().trim().equals("true")&&LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")){
						OpterationDbMessage optdbmess = new OpterationDbMessage();
                 		optdbmess.setUpinput(upinp);
                		lbmessagesender = LBMessageSender.getInstance();
                		lbmessagesender.sendLBMessage(optdbmess);
        			}
        			else{
        				LBRmiConnection.getInstance().getLbRmiInterface().Update(upinp);
        			}
        		}
    		}
		} catch(SQLException e) {
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);
			try {
				this.conn.rollback();
			} catch(SQLException sqle) {
				System.out.println(formatter.format(date) + ": Error for rollback of update: " + sqle.getMessage());
			}
			if(e.getMessage().indexOf("Connection reset by peer") > -1
					|| e.getMessage().indexOf("socket write error") > -1) {
				try {
					this.conn.close();
				} catch(Exception ex) {
					conn = null;
				}
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			oe.printStackTrace();
			throw oe;
		} catch(DBException e) {
			throw e;
		} catch(Exception e) {
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);
			try {
				this.conn.rollback();
			} catch(SQLException sqle) {
				System.out.println(formatter.format(date) + ": Error for rollback of update: " + sqle.getMessage());
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0003");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			oe.printStackTrace();
			throw oe;
		} finally {
			if(state != null) {
				try {
					state.close();
				} catch(Exception e) {
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0004");
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
			}
		}
		return output;
	}
	
	//update graphics into database, the update type as follows: update table_name set name = 'John Doe', photo = ? where id = 1
	private synchronized OutputClass exeUpdateGraphics() throws DBException {
		java.util.Date date = new java.util.Date();
		OutputClass output = new OutputClass();
		Statement state = null;
		PreparedStatement pstate = null;
		File files = null;
		File[] file = null;
		FileInputStream fileins = null;
		FileInputStream[] filein = null;
		int rowUpdate = 0;
		try {
			String tableName = upinp.getTableName();
			String update = "update " + tableName + " set ";
			String where = " where ";
			boolean batchUpdate = upinp.getBatchUpdate();
			if(batchUpdate) { //batch update
				String condition = upinp.getCondition();
				String setString = upinp.getSetString();
				byte[] b = upinp.getBArray();
				String g = upinp.getGNames();
				// getFile either returns the written file or throws, so this branch goes on to
				// open the stream and execute.
				files = getFile(b, g);
				if(files != null) {
					fileins = new FileInputStream(files);
					int filelen = (int)files.length();
					String sqlString = "";
					if(condition.equals("")) {
						sqlString = update + setString;
					} else {
						sqlString = update + setString + where + condition;
					}
					if (debug == 1) {
						System.out.println(formatter.format(date) + " : " + convertSql(sqlString)); //record the operating sql sentence
					}
					try {
						pstate = this.conn.prepareStatement(convertSql(sqlString));
						pstate.setBinaryStream(1, fileins, filelen);
						pstate.execute();
					} catch(Exception e) {
						output.setErrormsg(e.getMessage());
						output.setSuccess(false);
						try {
							this.conn.rollback();
						} catch(SQLException sqle) {
							System.out.println(formatter.format(date) + ": Error for rollback of update(graphics): " + sqle.getMessage());
							throw sqle;
						}
						DBException oe = new DBException();
						oe.setExceptionID("DBException_0001");
						HashMap ham = new HashMap();
						ham.put("1", sqlString);
						oe.setRootCause(e);
						oe.setHsExceptionParam(ham);
						ExceptionManagement.getInstance().saveToExpXML(oe);
						oe.printStackTrace();
						throw oe;
					}
				} else if(file == null) {
					output.setErrormsg("The graphics file to be update is not found");	
					output.setSuccess(false);
					System.out.println(formatter.format(date) + ": The graphics file to be update is not found");
					return output;
				}
			} else if(!batchUpdate) { //single update
				int flag = 0;
				InputField[][] priKeys = upinp.getPrikeys();
				InputField[][] newValue = upinp.getNewValue();
				int rowUpdate1 = priKeys.length;
				int colUpdate1 = priKeys[0].length;
				int rowUpdate2 = newValue.length;
				int colUpdate2 = newValue[0].length;
				String[] colName = upinp.getColName();
				int colCount = colName.length;
				int gcol = upinp.getGCol();
				String[] gname = upinp.getGName();
				// The file, stream and length arrays are sized by the number of new-value rows,
				// because the binary data comes from the graphics column of newValue.
				file = new File[rowUpdate2];
				filein = new FileInputStream[rowUpdate2];
				int[] filelen = new int[rowUpdate2];
				for(int i = 0; i < rowUpdate2; i++) {
					for(int k = 0; k < colCount; k++) {
						for(int j = 0; j < colUpdate2; j ++) {
							if(newValue[i][j] != null && k + 1 == gcol && newValue[i][j].name != null && newValue[i][j].name.equals(colName[gcol - 1])) {
								file[i] = getFile((byte[])newValue[i][j].value, gname[i]);
								if(file[i] != null) {
									filein[i] = new FileInputStream(file[i]);
									filelen[i] = (int)file[i].length();
								} else if(file == null) {
									filein[i] = null;
									filelen[i] = 0;
								}
							}
						}
					}
				}
				String setEqual = "";
				String keyEqual = "";
				if(rowUpdate1 == rowUpdate2) {
					// rowUpdate is assigned only here, and the finally block uses it to decide how
					// many temporary files to close and delete.
					rowUpdate = rowUpdate1;
					String[] sqlString = new String[rowUpdate];
					for(int i = 0; i < rowUpdate; i++) {
						setEqual = "";
						keyEqual = "";
						for(int j = 0; j < colUpdate1 - 1; j++) {
							for(int k = 0; k < colCount; k++) {
								if(priKeys[i][j].name != null && priKeys[i][j].name.equals(colName[k])) {
									if(keyEqual.equals("")) {
										keyEqual = keyEqual + priKeys[i][j].name + "=" + priKeys[i][j].value;
									} else if(!keyEqual.equals("")) {
										keyEqual = keyEqual + " and " + priKeys[i][j].name + "=" + priKeys[i][j].value;
									}
								}
							}
						}
						for(int l = 0; l < colCount; l++) {
							if(priKeys[i][colUpdate1 - 1].name != null && priKeys[i][colUpdate1 - 1].name.equals(colName[l])) {
								if(keyEqual.equals("")) {
									keyEqual = keyEqual + priKeys[i][colUpdate1 - 1].name + "=" + priKeys[i][colUpdate1 - 1].value;
								} else if(!keyEqual.equals("")) {
									keyEqual = keyEqual + " and " + priKeys[i][colUpdate1 - 1].name + "=" + priKeys[i][colUpdate1 - 1].value;
								}
							}
						}
						for(int l = 0; l < colUpdate2 - 1; l++) {
							for(int m = 0; m < colCount; m++) {
								// Both checks run for every colName entry. The graphics column
								// adds "=?" and every other matched column adds "=value", so each
								// row has exactly one placeholder, provided its new values include
								// the graphics column once.
								if(newValue[i][l].name != null && newValue[i][l].name.equals(colName[m]) && gcol - 1 == m) {
									if(setEqual.equals("")) {
										setEqual = setEqual + newValue[i][l].name + "=?";
									} else if(!setEqual.equals("")) {
										setEqual = setEqual + "," + newValue[i][l].name + "=?";
									}
								}
								if(newValue[i][l].name != null && newValue[i][l].name.equals(colName[m]) && gcol - 1 != m) {
									if(setEqual.equals("")) {
										setEqual = setEqual + newValue[i][l].name + "=" + newValue[i][l].value;
									} else if(!setEqual.equals("")) {
										setEqual = setEqual + "," + newValue[i][l].name + "=" + newValue[i][l].value;
									}
								}
							}
						}
						for(int n = 0; n < colCount; n++) {
							if(newValue[i][colUpdate2 - 1].name != null && newValue[i][colUpdate2 - 1].name.equals(colName[n]) && gcol - 1 == n) {
								if(setEqual.equals("")) {
									setEqual = setEqual + newValue[i][colUpdate2 - 1].name + "=?";
								} else if(!setEqual.equals("")) {
									setEqual = setEqual + "," + newValue[i][colUpdate2 - 1].name + "=?";
								}
							}
							if(newValue[i][colUpdate2 - 1].name != null && newValue[i][colUpdate2 - 1].name.equals(colName[n]) && gcol - 1 != n) {
								if(setEqual.equals("")) {
									setEqual = setEqual + newValue[i][colUpdate2 - 1].name + "=" + newValue[i][colUpdate2 - 1].value;
								} else if(!setEqual.equals("")) {
									setEqual = setEqual + "," + newValue[i][colUpdate2 - 1].name + "=" + newValue[i][colUpdate2 - 1].value;
								}
							}
						}
						sqlString[i] = update + setEqual + where + keyEqual;
						if (debug == 1) {
							System.out.println(formatter.format(date) + convertSql(sqlString[i])); //record the operating sql sentence
						}
						try {
							if(pstate != null) {
								pstate.close();
							}
							pstate = this.conn.prepareStatement(convertSql(sqlString[i]));
						} catch(Exception e) {
							output.setErrormsg(e.getMessage());
							output.setSuccess(false);
							try {
								this.conn.rollback();
							} catch(SQLException sqle) {
								System.out.println(formatter.format(date) + ": Error for rollback of update(graphics): " + sqle.getMessage());
								throw sqle;
							}
							DBException oe = new DBException();
							oe.setExceptionID("DBException_0001");
							HashMap ham = new HashMap();
							ham.put("1", sqlString[i]);
							oe.setHsExceptionParam(ham);
							oe.setRootCause(e);
							ExceptionManagement.getInstance().saveToExpXML(oe);
							oe.printStackTrace();
							throw oe;
						}
						// Binding and executing sit outside the inner try, so an SQLException here
						// reaches the outer handler as DBException_0004 after a rollback attempt.
						pstate.setBinaryStream(1, filein[i], filelen[i]);
						pstate.execute();
					}
				}
			}
			//自动提交不做
			String lbfile = LBConfiguration.getInstance().getIsStart();
			if (lbfile!=null&&lbfile.trim().equals("true")&&LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")) {
				String tablename = this.upinp.getTableName();
				boolean tableflag = checktable(tablename);
				if(tableflag){
					//whether use MQ synchronize database
					if(LBConfiguration.getInstance().getSynchronizeDatamethodMQ().trim().equals("true")&&LBConfiguration.getInstance().getUseSameDatabase().trim().equals("false")){
						OpterationDbMessage optdbmess = new OpterationDbMessage();
	                 	optdbmess.setUpinput(upinp);
	                	lbmessagesender = LBMessageSender.getInstance();
	                	lbmessagesender.sendLBMessage(optdbmess);					
	        		}
	        		else{
	        			LBRmiConnection.getInstance().getLbRmiInterface().Update(upinp);
	        		}
				}
    		}
		} catch(SQLException e) {
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);
			try {
				this.conn.rollback();
			} catch(SQLException sqle) {
				System.out.println(formatter.format(date) + ": Error for rollback of update(graphics): " + sqle.getMessage());
			}
			if(e.getMessage().indexOf("Connection reset by peer") > -1
						|| e.getMessage().indexOf("socket write error") > -1) {
				try {
					this.conn.close();
				} catch(Exception ex) {
					conn = null;
				}
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			oe.printStackTrace();
			throw oe;
		} catch(DBException e) {
			throw e;
		} catch(Exception e) {
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);
			try {
				this.conn.rollback();
			} catch(SQLException sqle) {
				System.out.println(formatter.format(date) + ": Error for rollback of update(graphics): " + sqle.getMessage());
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0003");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			oe.printStackTrace();
			throw oe;
		} finally {
			if(pstate != null) {
				try {
					pstate.close();
				} catch(Exception e) {
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0003");
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
			}
			// In batch mode the single stream is closed and its file deleted. The per-row cleanup
			// below handles single mode.
			if(fileins != null) {
				try {
					fileins.close();
					if(files != null) {
						files.delete();
					}
				} catch(Exception e) {
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0003");
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
			}
			if(filein != null) {
				try {
					for(int i = 0; i < rowUpdate; i++) {
						if(filein[i] != null) {
							filein[i].close();
						}
						if(file[i] != null) {
							file[i].delete();
						}
					}
				} catch(Exception e) {
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0003");
					oe.setRootCause(e);
					ExceptionManagement.getInstance().saveToExpXML(oe);
					oe.printStackTrace();
					throw oe;
				}
			}
		}
		return output;
	}
	
	//write the byte[] b into a file with the name g
	private File getFile(byte[] b, String g) throws DBException {
		File file = null;
		FileOutputStream foStream = null;
		try {
			file = new File(g);
			foStream = new FileOutputStream(file);
			foStream.write(b);
			foStream.close();
			return file;
		} catch(Exception e) {
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0003");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			oe.printStackTrace();
			throw oe;
		}
	}
	
	//encode the character transferred.
	private String convertSql(String sql) throws DBException {
		
		String tempSql;
		//DB2 convert sql method
		if(isConvert == 1) {
			tempSql = myConvertSql(sql);
		} else {
			tempSql = sql;
		}
		
		boolean up = false;
		if(PropertiesSClass.getMysqlFlag() == 1) {
			// Both arguments are regular expressions. The pattern matches one backslash, and the
			// replacement writes two, so a\b becomes a\\b.
			tempSql = tempSql.replaceAll("\\\\", "\\\\\\\\");
		}
		if(encode == 1) {
			try {
				// The text is turned into bytes using pageEncode, and those bytes are read back as
				// dbEncode characters. This is the reverse of the step exeQuery applies to
				// returned values.
				tempSql = new String(tempSql.getBytes(pageEncode), dbEncode);
			} catch(Exception ex) {
				DBException oe = new DBException();
				oe.setExceptionID("DBException_0003");
				oe.setRootCause(ex);
				ExceptionManagement.getInstance().saveToExpXML(oe);
				oe.printStackTrace();
				throw oe;
			}
		}
		if(sybase == 0) {
			return tempSql;
		} else if(sybase == 1) {
			up = false;
		} else if(sybase == 2) {
			up = true;
		}
		// The tokenizer returns quotes as separate tokens. flag marks whether the next text token
		// lies outside a literal and should be folded; it starts true on the assumption that the
		// statement begins outside quotes. Example with lower-casing: "SELECT X FROM T WHERE
		// N='Ab'" becomes "select x from t where n='Ab'".
		StringTokenizer tokenizer = new StringTokenizer(tempSql, "'" , true);
		boolean flag = true;
		boolean last = false;
		boolean odd = false;
		String finalSql = "";
		while(tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			// odd tracks whether an odd number of quotes has been seen, and last records that the
			// previous token was a quote. Two quotes in a row mean either an empty literal ('') or
			// an escaped quote inside a literal. Example: in 'it''s', the inner pair sets flag
			// false again, so "s" keeps its case.
			if(token.equalsIgnoreCase("'")) {
				finalSql = finalSql + "'" ;
				odd = !odd;
				if(last && odd) {
					flag = false;
					continue;
				}
				if(last && !odd){
					flag = true;
					continue;
				}
				last = true;
				continue;
			}
			// Text tokens alternate: a token outside quotes is folded and flips flag off, and the
			// next one, inside a literal, is copied unchanged and flips it back on.
			if(flag) {
				flag = false;
				if(up) {
					finalSql = finalSql + token.toUpperCase();
				} else {
					finalSql = finalSql + token.toLowerCase();
				}
				last = false;
				continue;
			}
			flag = true;
			finalSql = finalSql + token;
			last = false;
		}
		return finalSql;
	}
	
	/**
	 * First collapses runs of spaces across the whole statement, then cleans up tab and line-break
	 * characters only inside quoted literals, meaning text that follows an odd number of quotes.
	 * Text outside quotes is left as it is.
	 */
	private String myConvertSql(String sql) {
		String finalSql = "";
		int sum = 0;
		// Each replaceAll makes a single pass, so long runs are only shortened. Five spaces become
		// three after the first call and two after the second.
		sql = sql.replaceAll("   ", " ");
		sql = sql.replaceAll("  ", " ");
		StringTokenizer tokenizer = new StringTokenizer(sql, "'", true);
		while(tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			if(token.equalsIgnoreCase("'")) {
				finalSql = finalSql + "'";
				sum++;
				continue;
			}
			if(sum % 2 == 1) {
				String doString = token.replaceAll("\t", "  ");
				// "\n\r" is removed before the other line-break replacements run, so that pair
				// disappears instead of turning into four spaces. A "\r\n", a lone "\n" or a lone
				// "\r" each become two spaces, and a tab becomes two spaces as well.
				doString = doString.replaceAll("\n\r", "");
				doString = doString.replaceAll("\r\n", "  ");
				doString = doString.replaceAll("\n", "  ");
				doString = doString.replaceAll("\r", "  ");
				finalSql = finalSql + doString;
				continue;
			}
			finalSql = finalSql + token;
		}
		return finalSql;
	}
}
