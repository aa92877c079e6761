/*
 * Runs database work for a remote-invocation layer: each instance pairs a JDBC connection with one
 * input object (a query, an insert, a delete, an update, or a list of raw SQL statements), and the
 * matching exe method builds SQL text from that input, runs it, and reports the outcome in an
 * output object or a DBException. Every constructor stores the connection and input and then calls
 * getFlag, which loads static flags (debug, encode, sybase, isConvert) shared by all instances and
 * sets the charset names. Before execution, every statement passes through convertSql, which may
 * tidy literals, double backslashes for MySQL, convert the charset and fold the case of text
 * outside quotes. The common insert, update and delete paths and ExecSql switch auto-commit off
 * and commit or roll back the whole input as one unit. The graphics variants write byte arrays to
 * files and stream them into a single "?" parameter.
 */
package com.garridex.calnero.lbcluster.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.lbcluster.config.DBConfiguration;
import com.garridex.calnero.util.dbrmi.DelInput;
import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.InsInput;
import com.garridex.calnero.util.dbrmi.OutputClass;
import com.garridex.calnero.util.dbrmi.OutputField;
import com.garridex.calnero.util.dbrmi.QurInput;
import com.garridex.calnero.util.dbrmi.QurOutput;
import com.garridex.calnero.util.dbrmi.SqlInput;
import com.garridex.calnero.util.dbrmi.UpInput;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.xml.sax.SAXException;

/**
 * Each instance is meant for one operation: only the input field set by its constructor is
 * non-null, so only the matching exe method can run, and the others dereference a null input. Most
 * exe methods are synchronized on the instance, while the flags read by getFlag are static and
 * shared by every instance.
 */
public class InvokeImplement { 
	//configuration flags and the inputs of this invoker
	private static int debug=2,encode=2,sybase=-1,isConvert=-1;
	/**
	 * The connection comes from the caller and is never opened here. After an error whose message
	 * mentions a reset connection or a socket write error, the exe methods close it, or set this
	 * field to null if closing fails.
	 */
	private Connection conn=null;
	private QurInput qurinp=null;
	private InsInput insinp=null;
	private DelInput delinp=null;
	private UpInput upinp=null;
	private SqlInput sqlinp=null;
	/**
	 * These defaults are overwritten by getFlag on every construction. When encode is 1,
	 * convertSql encodes SQL text in pageEncode and decodes the bytes as dbEncode, and exeQuery
	 * converts result values back the other way.
	 */
	private String pageEncode="gbk",dbEncode="iso8859-1";
	//declare date format
	static SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	/**
	 * Creates an instance for executing the query statement.
	 * @param c--database connection
	 * @param i--a QurInput instance
	 */
	public InvokeImplement(Connection c, QurInput i)throws NumberFormatException,ReadConfigException,SAXException,IOException{
		conn=c;
		qurinp=i;
		// getFlag runs in every constructor, so the flags are loaded before any exe method is
		// called. A configuration value that is not an integer surfaces here as
		// NumberFormatException.
		getFlag();
	}
	/**
	 * Creates an instance for executing the insert statement.
	 * @param c--database connection
	 * @param i--a InsInput instance
	 */
	public InvokeImplement(Connection c, InsInput i)throws NumberFormatException,ReadConfigException,SAXException,IOException{
		conn=c;
		insinp=i;
		getFlag();
	}
	/**
	 * Creates an instance for executing the delete statement.
	 * @param c--database connection
	 * @param i--a DelInput instance
	 */
	public InvokeImplement(Connection c, DelInput i)throws NumberFormatException,ReadConfigException,SAXException,IOException{
		conn=c;
		delinp=i;
		getFlag();
	}
	/**
	 * Creates an instance for executing the update statement.
	 * @param c--database connection
	 * @param i--a UpInput instance
	 */
	public InvokeImplement(Connection c, UpInput i)throws NumberFormatException,ReadConfigException,SAXException,IOException{
		conn=c;
		upinp=i;
		getFlag();
	}

	/**
	 * Creates an instance for executing some sql statements.
	 * @param c--database connection
	 * @param i--a SqlInput instance
	 */
	public InvokeImplement(Connection c, SqlInput i)throws NumberFormatException,ReadConfigException,SAXException,IOException{
		conn=c;
		sqlinp=i;
		getFlag();
	}
	
	/**
	 * The function of getting flags from the database configuration.
	 */
    public void getFlag()throws NumberFormatException,ReadConfigException,SAXException,IOException{
		// The flags start at sentinel values (debug and encode 2, sybase -1), and each is read
		// from configuration only while it still holds its sentinel. The first instance therefore
		// fixes them for every later one, though a configured debug or encode of 2 is read again
		// next time.
		DBConfiguration dbconfig = DBConfiguration.getInstance();
		if(debug==2){
			debug=Integer.parseInt(dbconfig.getRMIDebug());
		}
		if(sybase==-1){
			sybase=Integer.parseInt(dbconfig.getSybase());	
		}
		if(encode==2){
			encode=Integer.parseInt(dbconfig.getEncode());
		}
		pageEncode=dbconfig.getPageencode();
		dbEncode=dbconfig.getDBEncode();
		// isConvert is recomputed on every construction. A type of "DB2" lowercases to "db2" and
		// sets 1, which makes convertSql run myConvertSql first; any other type sets 0.
		if(dbconfig.getDBType().toLowerCase().equals("db2") || dbconfig.getDBType().toLowerCase().equals("informix")){
			isConvert=1;
		}else
			isConvert=0;
	}	
	/**
	 * The function of executing some sql statements.
	 */
	public synchronized OutputClass ExecSql()throws DBException{
		// Runs every non-blank entry of the SqlInput as one transaction. A failing statement rolls
		// back everything executed so far and is reported as DBException_0001, carrying that SQL
		// text under key "1".
		OutputClass output=new OutputClass();
		Date date=new Date();
		String[] sqls=sqlinp.getSqls();
		int sqlCount=sqls.length;
		
		// An empty array returns null instead of an OutputClass, before the connection is touched,
		// so callers must check for null.
		if(sqlCount==0)
			return null;
		Statement state=null;
		
		try{		
			// Auto-commit is switched off so the statements commit together at the single commit
			// after the loop. It is not restored afterwards, so the connection stays in
			// manual-commit mode.
			if(conn.getAutoCommit()){
			   conn.setAutoCommit(false);
			}
			
			state=conn.createStatement();
			for(int i=0;i<sqlCount;i++){
				// Null or whitespace-only entries are skipped silently: for {s1, "  ", null, s2}
				// only s1 and s2 run.
				if(sqls[i]!=null && sqls[i].trim().length()!=0){
					if(debug==1){
						System.out.println(formatter.format(date)+" : "+convertSql(sqls[i]));
					}
					
					try{
						// The batch holds one statement and is executed at once. JDBC empties a
						// statement's batch when executeBatch returns, so the statements run one
						// at a time in array order, and a failure throws before the next one runs.
						// convertSql is applied again here and yields the same text as the logged
						// one.
						state.addBatch(convertSql(sqls[i]));
						state.executeBatch();
					}catch(Exception e){
						System.out.println(formatter.format(date)+" : Error for sql : "+sqls[i]);					
						DBException oe = new DBException();
						oe.setExceptionID("DBException_0001");
						HashMap ham = new HashMap();
						ham.put("1", sqls[i]);
						oe.setHsExceptionParam(ham);
						oe.setRootCause(e);
						throw oe;
					}
				}
			}
			conn.commit();

		} catch (DBException e) {
			try{
				conn.rollback();
			}catch(SQLException sqle){
				System.out.println(formatter.format(date)+": Error for rollback of sql: "+sqle.getMessage());
			}
			throw e;

	    } catch (SQLException e){
	    	try{
	    		conn.rollback();
	    		output.setErrormsg(e.getMessage());
	    		output.setSuccess(false);
	    	}catch(Exception ex){
	    		output.setErrormsg(e.getMessage());
	    		output.setSuccess(false);
	    		DBException oe = new DBException();
				oe.setExceptionID("DBException_0004");
				oe.setRootCause(ex);					
				throw oe;
	    	}
			// The message text decides whether the connection counts as broken. Such a connection
			// is closed, and if close throws, the field becomes null so this instance no longer
			// holds it.
			if((e.getMessage().indexOf("Connection reset by peer"))>-1 
					|| (e.getMessage().indexOf("socket write error"))>-1){
				try{
					conn.close();
				}catch(Exception ex){
					conn=null;
				}
			}

			DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			oe.setRootCause(e);
			throw oe;
	    }catch(Exception e){
	    	DBException oe = new DBException();
			oe.setExceptionID("DBException_0003");
			oe.setRootCause(e);					
			throw oe;
	    }finally{
	    	if(state!=null){
	    		try{
	    			state.close();
	    		}catch(Exception e){
	    			output.setErrormsg(e.getMessage());	
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0004");
					oe.setRootCause(e);					
					throw oe;
	    		} 
	    	}
	    }
		// On success the output is returned as constructed; no success flag is set explicitly
		// here.
		return output;		
	}
	/**
	 * The function of executing the query statement.
	 */
	public synchronized QurOutput exeQuery()throws DBException{
		// Runs one query and returns the column descriptions plus all rows as Object[][]. It
		// issues no commit or rollback.
		Date date=new Date();
		QurOutput quroup=new QurOutput(); 
		String sql=qurinp.getSql();
		qurinp.getTableName();
		Statement state=null;
		ResultSet rs=null;
		
		try{		
			// Auto-commit is first turned off and then back on when the MySQL flag is 1. MySQL
			// queries therefore run in auto-commit mode, while other databases leave the
			// connection in manual-commit mode.
			if(conn.getAutoCommit()){
				conn.setAutoCommit(false);
			}	
			if(DBConfiguration.getInstance().getMysqlFlag()==1){
				conn.setAutoCommit(true);
			}	        
			state=conn.createStatement();	        
			if(debug==1){
				System.out.println(formatter.format(date)+" : "+convertSql(sql));
			}	        
			try{
				// A failing query becomes DBException_0001 with the SQL under key "1". The
				// DBException handler below passes it through unchanged, after the finally block
				// has closed the statement.
				rs=state.executeQuery(convertSql(sql));
			}catch(Exception e){
				System.out.println(formatter.format(date)+" : Error for sql : "+sql);
				quroup.setSuccess(false);	
	    		quroup.setErrormsg(e.getMessage());
				DBException oe = new DBException();
				oe.setExceptionID("DBException_0001");
				HashMap ham = new HashMap();
				ham.put("1", sql);
				oe.setHsExceptionParam(ham);
				oe.setRootCause(e);
				throw oe;					
			}						
			
			// If the driver returns no ResultSet, the output is marked failed and returned
			// normally instead of being thrown.
			if(rs==null){
				System.out.println(formatter.format(date)+": The result of query is null.");
				quroup.setSuccess(false);
				quroup.setErrormsg("The result of query is null");
			}else {
				//create a OutputField for column head information
				ResultSetMetaData metadata=rs.getMetaData();            
				int colCount=metadata.getColumnCount();
				OutputField[] outField=new OutputField[colCount];
				// JDBC columns are 1-based, so array slot i describes column i+1. Name, SQL type
				// code, display size and nullability are captured once and reused for every row.
				for(int i=0;i<colCount;i++){
					outField[i]=new OutputField();
				}
				for(int i=0;i<colCount;i++){
					outField[i].name=metadata.getColumnName(i+1);
					outField[i].type=metadata.getColumnType(i+1);
					outField[i].size=metadata.getColumnDisplaySize(i+1);
					outField[i].isnull=metadata.isNullable(i+1);
				}
				quroup.setName(outField);            
				//put values into Object[][]
				List rowList=new ArrayList();
	            while(rs.next()){
	            	Object[] row=new Object[colCount];
	            	for(int j=0;j<colCount;j++){
	            		//if is column type of BLOB
	            		if(outField[j].type==java.sql.Types.BLOB){
	            			Blob theBlob = rs.getBlob(j + 1);
	            			if(theBlob != null){
	            				InputStream bstrm=theBlob.getBinaryStream();	                			                			
	                			long blong=theBlob.length();
	        	                	int blength=Integer.parseInt(String.valueOf(blong));
	        	                	byte[] b=new byte[blength];
	        	                	for(int l=0;l<blength;l++){
	        	                		b[l]=(byte)bstrm.read();
	        	                	}
	        	                	row[j]=b;
	            			}	            			
	            		//if is column type of CLOB
	            		}else if(outField[j].type == java.sql.Types.CLOB){	
	            			// A CLOB value becomes a char[] sized from the clob length and filled
	            			// character by character in the same way. A null clob leaves the cell
	            			// null.
	            			Clob theClob = rs.getClob(j + 1);
	                	    if(theClob != null){
		                	    	Reader creader=theClob.getCharacterStream();
		                	    	long clong=theClob.length();
		                	    	int clength=Integer.parseInt(String.valueOf(clong));
		                	    	char[] c=new char[clength];
		                	    	for(int l=0;l<clength;l++){
		                	    		c[l]=(char)creader.read();
		                	    	}
		                	    	row[j]=c;	                	    		
	                	    }
	            		//if is not column type of BLOB or CLOB
	            		}else {
							row[j] = rs.getObject(j + 1);
				        }
						// BigDecimal values are replaced by their toString form, so a NUMERIC
						// value of 12.50 reaches the caller as the String "12.50".
						if (row[j] != null && row[j] instanceof BigDecimal) {        
							row[j] = row[j].toString();						
						}
	            	}
	            	rowList.add(row);
	            }	            
	            // The typed zero-length array makes toArray return an Object[][] with one entry
	            // per fetched row. With no rows the result is an empty array.
	            Object[][] object=(Object[][])rowList.toArray(new Object[0][colCount]);
	            //if encoding is needed
	            if(encode==1){
	                for(int i=0;i<object.length;i++){
	                	for(int j=0;j<object[0].length;j++){
	                		if(object[i][j]!=null && !(object[i][j] instanceof byte[]) && !(object[i][j] instanceof char[])){
	                			object[i][j]=new String(object[i][j].toString().getBytes(dbEncode),pageEncode);
	                		}
	                	}
	                }
	            }
	            quroup.setValue(object);
			}
		}catch(SQLException e){
			quroup.setSuccess(false);			
			if((e.getMessage().indexOf("Connection reset by peer"))>-1 
					|| (e.getMessage().indexOf("socket write error"))>-1){
				try{
					conn.close();
				}catch(Exception ex){
					conn=null;
				}
			}else{				
				quroup.setErrormsg(e.getMessage());
				System.out.println(formatter.format(date)+": Error for executing the query: "+e.getMessage());
				e.printStackTrace();
			}	
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			oe.setRootCause(e);					
			throw oe;				
		}catch(DBException e){
			throw e;
		}catch(Exception e){
			quroup.setSuccess(false);
			quroup.setErrormsg(e.getMessage());
			System.out.println(formatter.format(date)+": Error for executing the query: "+e.getMessage());
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0003");
			oe.setRootCause(e);					
			throw oe;
		}finally{
			if(rs!=null){
				try{
					rs.close();
				}catch(Exception e){
					System.out.println(formatter.format(date)+": Error for closing the resultset of query: "+e.getMessage());
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0004");
					oe.setRootCause(e);					
					throw oe;
				}				
			}
			if(state!=null){
				try{
					state.close();
				}catch(Exception e){
					System.out.println(formatter.format(date)+": Error for closing the statement of query: "+e.getMessage());
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0003");
					oe.setRootCause(e);					
					throw oe;
				}
			}
			
		}
		return quroup;		
	}
	
	/**
	 * The function of executing the insert statement.
	 */
	public OutputClass exeInsert()throws DBException{
		// Dispatches on the InsInput flag: 0 builds plain INSERT statements, and 1 streams a
		// binary column from files. Any other value only prints a message and returns an empty
		// OutputClass without executing anything. This method is not synchronized, but both
		// targets are.
		Date date=new Date();
		OutputClass output=new OutputClass();
		//switch use for different insert statement 
		int flag=insinp.getFlag();
		switch(flag){
		case 0:
			output=exeInsertCommon();
			break;
		case 1:
			output=exeInsertGraphics();
			break;
		default:
			System.out.println(formatter.format(date)+": The flag of insert is wrong.");
			break;
		}		
		return output;
	}
	
	/**
	 * The function of executing the common insert statement with common data type.
	 */
	private synchronized OutputClass exeInsertCommon()throws DBException{
		// Builds and runs one INSERT per row of fields inside a single transaction, and commits
		// only when every statement reports exactly one affected row.
		Date date=new Date();
		OutputClass output=new OutputClass();
		Statement state=null;
		
		try{		
			if(conn.getAutoCommit()){
				conn.setAutoCommit(false);
			}	        
			state=conn.createStatement();
			
			//get the informations of the insert statement
			String tablename=insinp.getTableName();
			// colname fixes the column list and its order for every statement. Both colname and
			// fields need at least one entry, because the code reads colname[colCount-1] and
			// fields[0], and every cell of fields is dereferenced without a null check.
			String[] colname=insinp.getColName();
			int colCount=colname.length;
			InputField[][] fields=insinp.getFields();
			int rows=fields.length;				
			int cols=fields[0].length;		
			
			String[] sqls=new String[rows];
			String insert="insert into "+tablename+" (";
			
	        String and=") values(";
	        String values="";
	        String connect="";
	        String end=")";
	        int flagSql;
	        int flag=0;
	        
	        for(int i=0;i<rows;i++){
	        	connect="";
	        	values="";
	        	int vflag=0;
	        	//connect all the values and columns
            	for(int k=0;k<colCount-1;k++){
            		vflag=0;	
            		for(int j=0;j<cols;j++){            			
            			if(fields[i][j].name!=null && fields[i][j].name.equals(colname[k])){            				
            				connect=connect+fields[i][j].name+",";
            				values=values+fields[i][j].value+",";
            				vflag=1;
            			}            			            		
            		}
            		if(vflag==0){
            			connect=connect+colname[k]+",";
            			values=values+"null"+",";	
            		}
            	}
            	vflag=0;	
            	// The last column is handled on its own so that no comma follows it; missing
            	// values follow the same null rule.
            	for(int l=0;l<cols;l++){
            		if(fields[i][l].name!=null && fields[i][l].name.equals(colname[colCount-1])){
            			connect=connect+fields[i][l].name;
            			values=values+fields[i][l].value;
        				vflag=1;	
            		}
            	}
            	if(vflag==0){
            		connect=connect+colname[colCount-1];
            		values=values+"null";          			
    			}
				sqls[i]=insert+connect+and+values+end;
				if(debug==1){
					System.out.println(formatter.format(date)+" : "+convertSql(sqls[i]));
				}
				
				// flagSql starts at 1 and then takes the update count, so flag counts the rows
				// whose INSERT affected exactly one row.
				flagSql=1;
				try{					
					flagSql=state.executeUpdate(convertSql(sqls[i]));
				}catch(Exception e){
					System.out.println(formatter.format(date)+" : Error for sql : "+sqls[i]);
					output.setErrormsg(e.getMessage());
					output.setSuccess(false);					
					try{
						conn.rollback();
					}catch(SQLException sqle){
						System.out.println(formatter.format(date)+": Error for rollback of insert: "+sqle.getMessage());
						throw sqle;
					}
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0001");
					HashMap ham = new HashMap();
					ham.put("1", sqls[i]);
					oe.setHsExceptionParam(ham);
					oe.setRootCause(e);
					throw oe;
				}				
				if(flagSql==1){
					flag++;
				}				
			}
        
	        // All or nothing: with 3 rows where one statement reports 0 affected rows, flag is 2.
	        // Everything is then rolled back and the output is marked failed, without an
	        // exception.
	        if(flag==rows){         	
	        	conn.commit();
	        }else {	        	
	        	conn.rollback();
	        	output.setSuccess(false);
	        }

		}catch(SQLException e){
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);		
			try{
				conn.rollback();
			}catch(SQLException sqle){
				System.out.println(formatter.format(date)+": Error for rollback of insert: "+sqle.getMessage());
			}
			System.out.println(formatter.format(date)+": Error for executing the insert: "+e.getMessage());
			if((e.getMessage().indexOf("Connection reset by peer"))>-1 
					|| (e.getMessage().indexOf("socket write error"))>-1){
				try{
					conn.close();
				}catch(Exception ex){
					conn=null;
				}
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			oe.setRootCause(e);					
			throw oe;
		}catch(DBException e){
			throw e;
		}catch(Exception e){
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);
			try{
				conn.rollback();
			}catch(SQLException sqle){
				System.out.println(formatter.format(date)+": Error for rollback of insert: "+sqle.getMessage());
			}
			System.out.println(formatter.format(date)+": Error for executing the insert: "+e.getMessage());
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0003");
			oe.setRootCause(e);					
			throw oe;
		}finally{
	    	if(state!=null){
	    		try{
	    			state.close();
	    		}catch(Exception e){
	    			System.out.println(formatter.format(date)+": Error for closing the statement of insert: "+e.getMessage());
	    			DBException oe = new DBException();
					oe.setExceptionID("DBException_0004");
					oe.setRootCause(e);					
					throw oe;
	    		}
	    	}
	    }		
		return output;		
	}
	
	/**
	 * The function of executing the insert statement with graphics type.
	 */
	private synchronized OutputClass exeInsertGraphics()throws DBException{
		// Inserts rows where column number gcol (1-based, into colname) holds binary data. Each
		// row's byte[] is written to the file named by gnames[i], then streamed into the
		// statement's only "?" placeholder. Auto-commit is left as the caller set it, and commit
		// or rollback happen only when it is already off.
		Date date=new Date();
		OutputClass output=new OutputClass();
		PreparedStatement pstate=null;
		File[] files=null;
		FileInputStream[] fileins=null;
		int rows=0;
		
		try{	
			//get the informations of the insert statement
			String tablename=insinp.getTableName();
			String[] colname=insinp.getColName();
			int colCount=colname.length;
			int gcol=insinp.getGCol();
			InputField[][] fields=insinp.getFields();
			rows=fields.length;
			int cols=fields[0].length;
			String[] gnames=insinp.getGName();
			
			String[] sqls=new String[rows];
			String insert="insert into "+tablename+" (";
			
	        String and=") values(";
	        String values="";
	        String connect="";
	        String end=")";
	        //get the graphics
	        files=new File[rows];
	        fileins=new FileInputStream[rows];
	        int[] filesize=new int[rows];
	        // The k loop acts only when k+1 equals gcol, so each row is scanned once for a field
	        // named colname[gcol-1], whose value must be a byte[]. A row without such a field
	        // keeps a null stream and a size of 0.
	        for(int i=0;i<rows;i++){
	        	for(int k=0;k<colCount;k++){
					for(int j=0;j<cols;j++){
						if(fields[i][j]!=null){
		            		if((k+1==gcol) && fields[i][j].name!=null && fields[i][j].name.equals(colname[gcol-1])){
		            			files[i]=getFile((byte[])fields[i][j].value,gnames[i]);
		            			if(files[i]!=null){
		            				fileins[i]=new FileInputStream(files[i]);
		            				filesize[i]=(int)files[i].length();
		            			}else if(files[i]==null){
		            				fileins[i]=null;
		            				filesize[i]=0;
		            			}
		            		}
						}
					}
	        	}	        	
	        }
	        
	        // Columns are assembled as in the common insert, except that the binary column gets
	        // "?" instead of its value. The binary data therefore never appears in the SQL text
	        // and is untouched by convertSql's case folding.
	        for(int k=0;k<rows;k++){	        	
	        	connect="";
	        	values="";
	        	int vflag=0;
	        	for(int p=0;p<colCount-1;p++){
	        		vflag=0;
	        		for(int q=0;q<cols;q++){
	        			if((fields[k][q].name!=null && fields[k][q].name.equals(colname[p])) && (gcol-1==p)){
	        				connect=connect+fields[k][q].name+",";
	        				values=values+"?"+",";
	        				vflag=1;
	        			}else if((fields[k][q].name!=null && fields[k][q].name.equals(colname[p])) && (gcol-1!=p) ){
	        				connect=connect+fields[k][q].name+",";
	        				values=values+fields[k][q].value+",";
	        				vflag=1;
	        			}
	        		}
	        		if(vflag==0){
            			connect=connect+colname[p]+",";
            			values=values+"null"+",";	
            		}
	        	}	    
	        	vflag=0;
	        	for(int r=0;r<cols;r++){	        		
	        		if((fields[k][r].name!=null && fields[k][r].name.equals(colname[colCount-1])) && (gcol-1==colCount-1)){
	        			connect=connect+fields[k][r].name;
	        			values=values+"?";
	        			vflag=1;
	        		}else if((fields[k][r].name!=null && fields[k][r].name.equals(colname[colCount-1])) && (gcol-1!=colCount-1)){
	        			connect=connect+fields[k][r].name;
	        			values=values+fields[k][r].value;
	        			vflag=1;
	        		}
	        	}
	        	if(vflag==0){
	        		connect=connect+colname[colCount-1];
            		values=values+"null";          			
    			}
	        	sqls[k]=insert+connect+and+values+end;	
	        	if(debug==1){
	        		System.out.println(formatter.format(date)+" : "+convertSql(sqls[k]));
	        	}	        	
				// A new PreparedStatement is prepared for each row after the previous one is
				// closed. Parameter 1 is bound to that row's file stream with its length in bytes.
				try{
					if(pstate!=null){
						pstate.close();
					}
					pstate=conn.prepareStatement(convertSql(sqls[k]));
					pstate.setBinaryStream(1,fileins[k],filesize[k]);
					pstate.execute();
				}catch(Exception e){
					System.out.println(formatter.format(date)+" : Error for sql : "+sqls[k]);
					try{
						if(!conn.getAutoCommit()){
							conn.rollback();
						}
					}catch(SQLException sqle){
						System.out.println(formatter.format(date)+": Error for rollback of insert(graphics): "+sqle.getMessage());
					}
					output.setErrormsg(e.getMessage());
		    		output.setSuccess(false);	
		    		DBException oe = new DBException();
					oe.setExceptionID("DBException_0001");
					HashMap ham = new HashMap();
					ham.put("1", sqls[k]);
					oe.setHsExceptionParam(ham);
					oe.setRootCause(e);
					throw oe;
				}	        		        	
	        }//for rows
	        if(!conn.getAutoCommit()){
	        	conn.commit();
	        }
		}catch(DBException e){
			throw e;
		}catch(Exception e){
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);
			try{
				if(!conn.getAutoCommit()){
					conn.rollback();
				}
			}catch(SQLException sqle){
				System.out.println(formatter.format(date)+": Error for rollback of insert(graphics): "+sqle.getMessage());
			}
			System.out.println(formatter.format(date)+": Error for executing the insert: "+e.getMessage());
			if((e.getMessage().indexOf("Connection reset by peer"))>-1 
					|| (e.getMessage().indexOf("socket write error"))>-1){
				try{
					conn.close();
				}catch(Exception ex){
					conn=null;
				}
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			oe.setRootCause(e);			
			throw oe;
		}finally{	    
	    	if(pstate!=null){
	    		try{
	    			pstate.close();
	    		}catch(Exception e){
	    			System.out.println(formatter.format(date)+": Error for closing the prepared statement of insert(graphics): "+e.getMessage());
	    			DBException oe = new DBException();
					oe.setExceptionID("DBException_0004");
					oe.setRootCause(e);					
					throw oe;
	    		}
	    	}
	    	if(fileins!=null){
	    		try{
	    			for(int y=0;y<rows;y++){
	    				if(fileins[y]!=null){
		    				fileins[y].close();
	    				}
		    			if(files[y]!=null){
		    				files[y].delete();
		    			}
	    			}
	    		}catch(Exception e){
	    			System.out.println(formatter.format(date)+": Error for closing the file input stream of insert: "+e.getMessage());
	    			DBException oe = new DBException();
					oe.setExceptionID("DBException_0004");
					oe.setRootCause(e);					
					throw oe;
	    		}    		
	    	}	    	
	    }		
		return output;			
	}	
	
	/**
	 * The function of executing the delete statement.
	 */
	public synchronized OutputClass exeDelete()throws DBException{
		// Deletes either with one caller-supplied condition or row by row through key values,
		// inside one transaction.
		Date date=new Date();
		OutputClass output=new OutputClass();
		Statement state=null;
		
		try{
			if(conn.getAutoCommit()){
				conn.setAutoCommit(false);
			}	        
			state=conn.createStatement();
			
			//get the informations of the delete statement
			String tablename=delinp.getTableName();
			String delete="delete from "+tablename;
			String where=" where ";
			boolean batchDele=delinp.getBatchDelete();
			// Batch mode runs a single DELETE: condition "id>5" gives delete from t where id>5,
			// and an empty condition deletes every row of the table. It commits without checking
			// how many rows were affected.
			if(batchDele){
				String condition=delinp.getCondition();
				String sql="";
				if(condition.equals("")){
					sql=delete;
				}else 
					sql=delete+where+condition;
				if(debug==1){
					System.out.println(formatter.format(date)+" : "+convertSql(sql));
				}	
				
				try{
					state.executeUpdate(convertSql(sql));
				}catch(Exception e){
					System.out.println(formatter.format(date)+" : Error for sql : "+sql);
					output.setErrormsg(e.getMessage());
		    		output.setSuccess(false);		    		
		    		try{
						conn.rollback();
					}catch(SQLException sqle){
						System.out.println(formatter.format(date)+": Error for rollback of delete: "+sqle.getMessage());
						throw sqle;
					}
		    		DBException oe = new DBException();
					oe.setExceptionID("DBException_0001");
					HashMap ham = new HashMap();
					ham.put("1", sql);
					oe.setHsExceptionParam(ham);
					oe.setRootCause(e);
					throw oe;
				}				
				conn.commit();				
				
			}else if(!batchDele){
				int flag=0;
				// Each row of priKeys becomes one WHERE clause. priKeys needs at least one row,
				// and every cell is dereferenced.
				InputField[][] priKeys=delinp.getPriKeys();
				int rows=priKeys.length;
		        int cols=priKeys[0].length;
		        
				String[] colname=delinp.getColName();
				int colCount=colname.length;
				
				String keyEqual="";
				String[] sqls=new String[rows];
				int flagSql;
				
				for(int i=0;i<rows;i++){
					keyEqual="";
					// Keys whose name appears in colname are joined with " and ", and names not in
					// colname are dropped. Keys id=1 and type='a' with colname {id, type} give
					// delete from t where id=1 and type='a'. If no key matches, the statement ends
					// in " where ", which is not valid SQL, so execution fails as
					// DBException_0001.
					for(int j=0;j<cols-1;j++){
						for(int k=0;k<colCount;k++){
							if(priKeys[i][j].name!=null && priKeys[i][j].name.equals(colname[k])){						
								if(keyEqual.equals("")){
									keyEqual=keyEqual+priKeys[i][j].name+"="+priKeys[i][j].value;
								}else if(!keyEqual.equals("")){
									keyEqual=keyEqual+" and "+priKeys[i][j].name+"="+priKeys[i][j].value;
								}								
							}
						}
					}	
					// The last key goes through the same matching rule. The separator is put
					// before each term rather than after it, so no trailing " and " can appear.
					for(int l=0;l<colCount;l++){
						if(priKeys[i][cols-1].name!=null && priKeys[i][cols-1].name.equals(colname[l])){							
							if(keyEqual.equals("")){
								keyEqual=keyEqual+priKeys[i][cols-1].name+"="+priKeys[i][cols-1].value;
							}else if(!keyEqual.equals("")){
								keyEqual=keyEqual+" and "+priKeys[i][cols-1].name+"="+priKeys[i][cols-1].value;
							}							
						}
					}
					
					sqls[i]=delete+where+keyEqual;					
					if(debug==1){
						System.out.println(formatter.format(date)+" : "+convertSql(sqls[i]));
					}
					
					flagSql=1;
					try{						
						flagSql=state.executeUpdate(convertSql(sqls[i]));
					}catch(Exception e){
						System.out.println(formatter.format(date)+" : Error for sql : "+sqls[i]);
						output.setErrormsg(e.getMessage());
						output.setSuccess(false);						
						try{
							conn.rollback();
						}catch(SQLException sqle){
							System.out.println(formatter.format(date)+": Error for rollback of delete: "+sqle.getMessage());
							throw sqle;
						}
						DBException oe = new DBException();
						oe.setExceptionID("DBException_0001");
						HashMap ham = new HashMap();
						ham.put("1", sqls[i]);
						oe.setHsExceptionParam(ham);
						oe.setRootCause(e);
						throw oe;
					}					
					// Each statement must delete exactly one row. A key that matches no row or
					// several leaves flag below rows, which rolls everything back and marks the
					// output failed.
					if(flagSql==1){
						flag++;
					}					
				}
		        if(flag==rows){   		    	
		        	conn.commit();
		        }else {		        	
		        	conn.rollback();
		        	output.setSuccess(false);
		        }            
			}

		}catch(SQLException e){
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);		
			try{
				conn.rollback();
			}catch(SQLException sqle){
				System.out.println(formatter.format(date)+": Error for rollback of delete: "+sqle.getMessage());
			}
			System.out.println(formatter.format(date)+": Error for executing the delete: "+e.getMessage());
			if((e.getMessage().indexOf("Connection reset by peer"))>-1 
					|| (e.getMessage().indexOf("socket write error"))>-1){
				try{
					conn.close();
				}catch(Exception ex){
					conn=null;
				}
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			oe.setRootCause(e);					
			throw oe;
		}catch(DBException e){
			throw e;
		}catch(Exception e){
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);
			try{
				conn.rollback();
			}catch(SQLException sqle){
				System.out.println(formatter.format(date)+": Error for rollback of delete: "+sqle.getMessage());
			}
			System.out.println(formatter.format(date)+": Error for executing the delete: "+e.getMessage());
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0003");
			oe.setRootCause(e);					
			throw oe;
		}finally{
	    	if(state!=null){
	    		try{
	    			state.close();
	    		}catch(Exception e){
	    			System.out.println(formatter.format(date)+": Error for closing the statement of delete: "+e.getMessage());
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0004");
					oe.setRootCause(e);					
					throw oe;
	    		}
	    	}
	    }		
		return output;		
	}
	
	/**
	 * The function of executing the update statement.
	 */
	public OutputClass exeUpdate()throws DBException{
		// Dispatches like exeInsert: flag 0 runs plain updates and 1 runs updates that stream a
		// binary column. Any other value returns an empty OutputClass after a message.
		Date date=new Date();
		OutputClass output=new OutputClass();
		int flag=upinp.getFlag();
		switch(flag){
		//switch use for different update statement 
		case 0:
			output=exeUpdateCommon();
			break;
		case 1:
			output=exeUpdateGraphics();
			break;
		default:
			System.out.println(formatter.format(date)+": The flag of update is wrong.");
			break;
		}		
		return output;
	}	
	
	/**
	 * The function of executing the common update statement.
	 */
	public synchronized OutputClass exeUpdateCommon()throws DBException{
		// Updates either with one caller-supplied SET string and condition or row by row with key
		// and value pairs, inside one transaction.
		Date date=new Date();
		OutputClass output=new OutputClass();
		Statement state=null;
		
		try{
			if(conn.getAutoCommit()){
				conn.setAutoCommit(false);
			}                        
			state=conn.createStatement();
			//get the informations of the update statement
			String tablename=upinp.getTableName();
			String update="update "+tablename+" set ";
			String where=" where ";
			boolean batchUpdate=upinp.getBatchUpdate();
			// Batch mode: setstring "a=1" with condition "id=2" gives update t set a=1 where id=2,
			// and an empty condition updates every row. The commit does not look at the update
			// count.
			if(batchUpdate){
				String sql="";
				String condition=upinp.getCondition();
				String setstring=upinp.getSetString();
				if(condition.equals("")){
					sql=update+setstring;
				}else 
					sql=update+setstring+where+condition;
				if(debug==1){
					System.out.println(date.toString()+convertSql(sql));
				}			
				
				try{
					state.executeUpdate(convertSql(sql));
				}catch(Exception e){
					System.out.println(formatter.format(date)+" : Error for sql : "+sql);
					output.setErrormsg(e.getMessage());
		    		output.setSuccess(false);		    		
		    		try{
						conn.rollback();
					}catch(SQLException sqle){
						System.out.println(formatter.format(date)+": Error for rollback of update: "+sqle.getMessage());
						throw sqle;
					}
		    		DBException oe = new DBException();
					oe.setExceptionID("DBException_0001");
					HashMap ham = new HashMap();
					ham.put("1", sql);
					oe.setHsExceptionParam(ham);
					oe.setRootCause(e);
					throw oe;
				}				
				conn.commit();				
				
			}else if(!batchUpdate){
				int flag=0;
				InputField[][] priKeys=upinp.getPrikeys();
				InputField[][] newValues=upinp.getNewValue();
				int rows1=priKeys.length;
		        int cols1=priKeys[0].length;
		        int rows2=newValues.length;
		        int cols2=newValues[0].length;
		        
		        String[] colname=upinp.getColName();
		        int colCount=colname.length;
		        
		        String setEqual="";
		        String keyEqual="";
		        
		        // Row mode pairs priKeys[i] with newValues[i]. If the two arrays differ in length,
		        // nothing is executed and only the failure flag is set, with no commit or
		        // rollback.
		        if(rows1==rows2){
			        int length=rows1;
					String[] sqls=new String[length];
					int flagSql;
					
					for(int i=0;i<length;i++){
						setEqual="";
						keyEqual="";
						
						// The WHERE part joins the key columns found in colname with " and ", as
						// in exeDelete.
						for(int j=0;j<cols1-1;j++){
							for(int k=0;k<colCount;k++){
								if(priKeys[i][j].name!=null && priKeys[i][j].name.equals(colname[k])){						
									if(keyEqual.equals("")){
										keyEqual=keyEqual+priKeys[i][j].name+"="+priKeys[i][j].value;
									}else if(!keyEqual.equals("")){
										keyEqual=keyEqual+" and "+priKeys[i][j].name+"="+priKeys[i][j].value;
									}
								}
							}
						}	
						for(int l=0;l<colCount;l++){
							if(priKeys[i][cols1-1].name!=null && priKeys[i][cols1-1].name.equals(colname[l])){							
								if(keyEqual.equals("")){
									keyEqual=keyEqual+priKeys[i][cols1-1].name+"="+priKeys[i][cols1-1].value;
								}else if(!keyEqual.equals("")){
									keyEqual=keyEqual+" and "+priKeys[i][cols1-1].name+"="+priKeys[i][cols1-1].value;
								}
							}
						}						
						// The SET part joins the new values whose names appear in colname with
						// ",". Key id=7 with values name='n' and age=3 gives update t set
						// name='n',age=3 where id=7.
						for(int l=0;l<cols2-1;l++){							
							for(int m=0;m<colCount;m++){
								if(newValues[i][l].name!=null && newValues[i][l].name.equals(colname[m])){
									if(setEqual.equals("")){
										setEqual=setEqual+newValues[i][l].name+"="+newValues[i][l].value;
									}else if(!setEqual.equals("")){
										setEqual=setEqual+","+newValues[i][l].name+"="+newValues[i][l].value;
									}
								}	
							}
						}
						for(int n=0;n<colCount;n++){
							if(newValues[i][cols2-1].name!=null && newValues[i][cols2-1].name.equals(colname[n])){
								if(setEqual.equals("")){
									setEqual=setEqual+newValues[i][cols2-1].name+"="+newValues[i][cols2-1].value;	
								}else if(!setEqual.equals("")){
									setEqual=setEqual+","+newValues[i][cols2-1].name+"="+newValues[i][cols2-1].value;
								}									
							}
						}
						
						sqls[i]=update+setEqual+where+keyEqual;						
						if(debug==1){
							System.out.println(formatter.format(date)+" : "+convertSql(sqls[i]));
						}
						
						flagSql=1;
						try{							
							flagSql=state.executeUpdate(convertSql(sqls[i]));
						}catch(Exception e){
							System.out.println(formatter.format(date)+" : Error for sql : "+sqls[i]);
							output.setErrormsg(e.getMessage());
				    		output.setSuccess(false);					    		
				    		try{
								conn.rollback();
							}catch(SQLException sqle){
								System.out.println(formatter.format(date)+": Error for rollback of update: "+sqle.getMessage());
								throw sqle;
							}
				    		DBException oe = new DBException();
							oe.setExceptionID("DBException_0001");
							HashMap ham = new HashMap();
							ham.put("1", sqls[i]);
							oe.setRootCause(e);
							oe.setHsExceptionParam(ham);
							throw oe;
						}						
						// As with deletes, each statement must touch exactly one row, or the whole
						// set is rolled back and the output is marked failed.
						if(flagSql==1){
							flag++;
						}					
					}
			        if(flag==length){  		    	
			        	conn.commit();
			        	System.out.println(formatter.format(date)+": commit");
			        }else {		        	
			        	conn.rollback();
			        	output.setSuccess(false);
			        }            
				}else{
					output.setSuccess(false);
				}
			}

	    }catch(SQLException e){
	    	output.setErrormsg(e.getMessage());
	    	output.setSuccess(false);	    	
	    	try{
				conn.rollback();
			}catch(SQLException sqle){
				System.out.println(formatter.format(date)+": Error for rollback of update: "+sqle.getMessage());
			}
			System.out.println(formatter.format(date)+": Error for executing the update: "+e.getMessage());
	    	if((e.getMessage().indexOf("Connection reset by peer"))>-1 
					|| (e.getMessage().indexOf("socket write error"))>-1){
				try{
					conn.close();
				}catch(Exception ex){
					conn=null;
				}
			}
	    	
	    	DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			oe.setRootCause(e);					
			throw oe;
	    }catch(DBException e){
	    	throw e;
	    }catch(Exception e){	    	
	    	output.setErrormsg(e.getMessage());
	    	output.setSuccess(false);
	    	try{
				conn.rollback();
			}catch(SQLException sqle){
				System.out.println(formatter.format(date)+": Error for rollback of update: "+sqle.getMessage());
			}
	    	System.out.println(formatter.format(date)+": Error for executing the update: "+e.getMessage());
	    	DBException oe = new DBException();
			oe.setExceptionID("DBException_0003");
			oe.setRootCause(e);					
			throw oe;
	    }finally{
	    	if(state!=null){
	    		try{
	    			state.close();
	    		}catch(Exception e){
	    			System.out.println(formatter.format(date)+": Error for closing the statement of update: "+e.getMessage());
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0004");
					oe.setRootCause(e);					
					throw oe;
	    		}
	    	}
	    }		
		return output;		
	}	
	
	/**
	 * The function of executing the update statement with graphics type.
	 */
	private synchronized OutputClass exeUpdateGraphics()throws DBException{
		// Updates a binary column by writing byte arrays to files and streaming them into the
		// statement's only "?" parameter. Auto-commit is not changed, and the single commit at the
		// end runs only when it is already off.
		Date date=new Date();
		OutputClass output=new OutputClass();
		PreparedStatement pstate=null;
		File files=null,fs[]=null;
		FileInputStream fileins=null,fins[]=null;
		int rows3=0;
		
		try{
			//get the informations of the update statement
			String tablename=upinp.getTableName();
			String update="update "+tablename+" set ";
			String where=" where ";
			boolean batchUpdate=upinp.getBatchUpdate();
			if(!batchUpdate){
				if(!batchUpdate){
					InputField[][] priKeys=upinp.getPrikeys();
					InputField[][] newValues=upinp.getNewValue();
					int rows1=priKeys.length;
			        int cols1=priKeys[0].length;
			        int rows2=newValues.length;
			        int cols2=newValues[0].length;			        
			        String[] colname=upinp.getColName();
			        int colCount=colname.length;
			        int gcol=upinp.getGCol();
					String[] gnames=upinp.getGName();
					
					// The file arrays are sized by newValues. For each row, the value named
					// colname[gcol-1] is written to gnames[i] before any SQL is built.
					fs=new File[rows2];
			        fins=new FileInputStream[rows2];
			        int[] fsize=new int[rows2];
			        for(int i=0;i<rows2;i++){
			        	for(int k=0;k<colCount;k++){
							for(int j=0;j<cols2;j++){
								if(newValues[i][j]!=null){
				            		if((k+1==gcol) && newValues[i][j].name!=null && newValues[i][j].name.equals(colname[gcol-1])){
				            			fs[i]=getFile((byte[])newValues[i][j].value,gnames[i]);
				            			if(fs[i]!=null){
				            				fins[i]=new FileInputStream(fs[i]);
				            				fsize[i]=(int)fs[i].length();
				            			}else if(fs==null){
				            				fins[i]=null;
				            				fsize[i]=0;
				            			}
				            		}
								}
								
							}
			        	}	        	
			        }
			        
			        String setEqual="";
			        String keyEqual="";
			        
			        // rows3 is set only when both arrays have the same length; otherwise no
			        // statement runs.
			        if(rows1==rows2){
			        	rows3=rows1;
			        	String[] sqls=new String[rows3];
						
						for(int i=0;i<rows3;i++){
							setEqual="";
							keyEqual="";								
							for(int j=0;j<cols1-1;j++){
								for(int k=0;k<colCount;k++){
									if(priKeys[i][j].name!=null && priKeys[i][j].name.equals(colname[k])){						
										if(keyEqual.equals("")){
											keyEqual=keyEqual+priKeys[i][j].name+"="+priKeys[i][j].value;
										}else if(!keyEqual.equals("")){
											keyEqual=keyEqual+" and "+priKeys[i][j].name+"="+priKeys[i][j].value;
										}
									}
								}
							}	
							for(int l=0;l<colCount;l++){
								if(priKeys[i][cols1-1].name!=null && priKeys[i][cols1-1].name.equals(colname[l])){							
									if(keyEqual.equals("")){
										keyEqual=keyEqual+priKeys[i][cols1-1].name+"="+priKeys[i][cols1-1].value;
									}else if(!keyEqual.equals("")){
										keyEqual=keyEqual+" and "+priKeys[i][cols1-1].name+"="+priKeys[i][cols1-1].value;
									}
								}
							}						
							// The SET list writes "col=?" for the binary column and "col=value"
							// for the others, in field order. With gcol naming photo, values photo
							// and name='n', and key id=7, the result is update t set
							// photo=?,name='n' where id=7.
							for(int l=0;l<cols2-1;l++){							
								for(int m=0;m<colCount;m++){
									if(newValues[i][l].name!=null && newValues[i][l].name.equals(colname[m])){
										if((gcol-1==m)){
											if(setEqual.equals("")){
												setEqual=setEqual+newValues[i][l].name+"=?";
											}else if(!setEqual.equals("")){
												setEqual=setEqual+","+newValues[i][l].name+"=?";
											}
										}										
									}
									if(newValues[i][l].name!=null && newValues[i][l].name.equals(colname[m]) && gcol-1!=m){
										if(setEqual.equals("")){
											setEqual=setEqual+newValues[i][l].name+"="+newValues[i][l].value;
										}else if(!setEqual.equals("")){
											setEqual=setEqual+","+newValues[i][l].name+"="+newValues[i][l].value;
										}
									}
								}
							}
							for(int n=0;n<colCount;n++){
								if(newValues[i][cols2-1].name!=null && newValues[i][cols2-1].name.equals(colname[n])){
									if((gcol-1==n)){
										if(setEqual.equals("")){
											setEqual=setEqual+newValues[i][cols2-1].name+"=?";	
										}else if(!setEqual.equals("")){
											setEqual=setEqual+","+newValues[i][cols2-1].name+"=?";
										}									
									}									
								}
								if(newValues[i][cols2-1].name!=null && newValues[i][cols2-1].name.equals(colname[n]) && gcol-1!=n){			
									if(setEqual.equals("")){
										setEqual=setEqual+newValues[i][cols2-1].name+"="+newValues[i][cols2-1].value;	
									}else if(!setEqual.equals("")){
										setEqual=setEqual+","+newValues[i][cols2-1].name+"="+newValues[i][cols2-1].value;
									}	
								}
							}
							sqls[i]=update+setEqual+where+keyEqual;							
							if(debug==1){
								System.out.println(formatter.format(date)+convertSql(sqls[i]));
							}
							
							try{
								if(pstate!=null){
									pstate.close();
								}
								// Only preparing the statement is inside this try. Binding and
								// executing below are outside it, so their errors reach the outer
								// handlers (DBException_0004 for an SQLException) rather than
								// 0001, and no update count is checked.
								pstate=conn.prepareStatement(convertSql(sqls[i]));
							}catch(Exception e){
								System.out.println(formatter.format(date)+" : Error for sql : "+sqls[i]);
								output.setErrormsg(e.getMessage());
					    		output.setSuccess(false);	
					    		try{
									conn.rollback();
								}catch(SQLException sqle){
									System.out.println(formatter.format(date)+": Error for rollback of update(graphics): "+sqle.getMessage());
									throw sqle;
								}
					    		DBException oe = new DBException();
								oe.setExceptionID("DBException_0001");
								HashMap ham = new HashMap();
								ham.put("1", sqls[i]);
								oe.setHsExceptionParam(ham);
								oe.setRootCause(e);
								throw oe;
							}							
							pstate.setBinaryStream(1,fins[i],fsize[i]);							
							pstate.execute();												
						}          
			        }
				}                   
			}else if(batchUpdate){
				// Batch mode handles a single byte array. It is written to the file named by
				// getGNames and bound to the one "?" that setstring must contain; the condition is
				// handled as in exeUpdateCommon.
				String condition=upinp.getCondition();
				String setstring=upinp.getSetString();	
				byte[] b=upinp.getBArray();
				String g=upinp.getGNames();
				files=getFile(b,g);
				if(files!=null){					
					fileins=new FileInputStream(files);
					int filesize=(int)files.length();
					
					String sql="";					
					if(condition.equals("")){
						sql=update+setstring;
					}else 
						sql=update+setstring+where+condition;
					if(debug==1){
						System.out.println(formatter.format(date)+" : "+convertSql(sql));
					}
										
					try{
						pstate=conn.prepareStatement(convertSql(sql));
						pstate.setBinaryStream(1,fileins,filesize);
						pstate.execute();						
					}catch(Exception e){
						System.out.println(formatter.format(date)+" : Error for sql : "+sql);
						output.setErrormsg(e.getMessage());
			    		output.setSuccess(false);			    		
			    		try{
							conn.rollback();
						}catch(SQLException sqle){
							System.out.println(formatter.format(date)+": Error for rollback of update(graphics): "+sqle.getMessage());
							throw sqle;
						}
			    		DBException oe = new DBException();
						oe.setExceptionID("DBException_0001");
						HashMap ham = new HashMap();
						ham.put("1", sql);
						oe.setRootCause(e);
						oe.setHsExceptionParam(ham);
						throw oe;
					}					
				}else if(files==null){
					output.setErrormsg("The graphics file to be update is not found");
					output.setSuccess(false);
					System.out.println(formatter.format(date)+": The graphics file to be update is not found");					
				}
			}
			// This one commit covers both modes and runs only if the caller's connection is in
			// manual-commit mode.
			if(!conn.getAutoCommit()){
				conn.commit();
			}
		}catch(SQLException e){			
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);
			try{
				conn.rollback();
			}catch(SQLException sqle){
				System.out.println(formatter.format(date)+": Error for rollback of update(graphics): "+sqle.getMessage());
			}
			System.out.println(formatter.format(date)+": Error for executing the update(graphics): "+e.getMessage());
			if((e.getMessage().indexOf("Connection reset by peer"))>-1 
					|| (e.getMessage().indexOf("socket write error"))>-1){
				try{
					conn.close();
				}catch(Exception ex){
					conn=null;
				}
			}
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			oe.setRootCause(e);
			throw oe;
		}catch(DBException e){
			throw e;
		}catch(Exception e){			
			output.setErrormsg(e.getMessage());
			output.setSuccess(false);
			try{
				conn.rollback();
			}catch(SQLException sqle){
				System.out.println(formatter.format(date)+": Error for rollback of update(graphics): "+sqle.getMessage());
			}
			System.out.println(formatter.format(date)+": Error for executing the update(graphics): "+e.getMessage());
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0003");
			oe.setRootCause(e);
			throw oe;
		}finally{		
			// Cleanup closes the statement, then the batch-mode stream and file, then the per-row
			// streams and files up to rows3. Closing errors here become DBException_0003, unlike
			// the 0004 used in the insert variant.
			if(pstate!=null){
				try{
					pstate.close();
				}catch(Exception e){
					System.out.println(formatter.format(date)+": Error for closing the prepared statement of update(graphics): "+e.getMessage());
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0003");
					oe.setRootCause(e);
					throw oe;
				}
			}			
			if(fileins!=null){
				try{
					fileins.close();
					if(files!=null){
						files.delete();
					}
				}catch(Exception e){
					System.out.println(formatter.format(date)+": Error for closing the file input stream of update(graphics): "+e.getMessage());
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0003");
					oe.setRootCause(e);
					throw oe;
				}				
			}
			if(fins!=null){
				try{
					for(int y=0;y<rows3;y++){
						if(fins[y]!=null){
							fins[y].close();
						}
		    			if(fs[y]!=null){
		    				fs[y].delete();
		    			}
					}
					
				}catch(Exception e){
					System.out.println(formatter.format(date)+": Error for closing the file input stream of update(graphics): "+e.getMessage());
					DBException oe = new DBException();
					oe.setExceptionID("DBException_0003");
					oe.setRootCause(e);
					throw oe;
				}				
			}
		}
		return output;
	}	
	
	/**
	 * The function of getting a file from byte[].
	 */
	private File getFile(byte[] b,String g)throws DBException{
		// Writes the whole array to path g, replacing any existing file (a relative path resolves
		// against the working directory), and returns the File. Any failure, including a null
		// array, becomes DBException_0003. Deleting the file is left to the caller.
		File file=null;
		FileOutputStream foStream=null;
		try{
			file=new File(g);
			foStream=new FileOutputStream(file);
			foStream.write(b);
			foStream.close();
			return file;
		}catch(Exception e){
			System.out.println("Error for getFile(): "+e.getMessage());
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0003");
			oe.setRootCause(e);
			throw oe;
		}		
	}
	
	/**
	 * The function of converting the sql statement.
	 */	
	private String convertSql(String sql)throws DBException,ReadConfigException{
		//clean up string literals first on db2 and informix
		String tempSql;
		// The steps run in a fixed order: literal clean-up for DB2 or Informix, backslash doubling
		// for MySQL, charset conversion, then case folding. Each step sees the output of the one
		// before.
		if(isConvert==1){
			tempSql=myConvertSql(sql);
		}else
			tempSql=sql;
		//get some properties of the database
		boolean up=false;
		DBConfiguration dbconfig = DBConfiguration.getInstance();
		if(dbconfig.getMysqlFlag()==1){
			// The regex "\\\\" matches one backslash, and the replacement "\\\\\\\\" writes two,
			// so a\b becomes a\\b.
			tempSql = tempSql.replaceAll("\\\\","\\\\\\\\");
		}
		if(encode==1){
			try{
				// The SQL text is encoded in pageEncode and the bytes are decoded as dbEncode.
				// exeQuery applies the opposite conversion to results.
				tempSql=new String(tempSql.getBytes(pageEncode),dbEncode);
			}catch(Exception ex){
				DBException oe = new DBException();
				oe.setExceptionID("DBException_0003");
				oe.setRootCause(ex);
				throw oe;
			}
		}
	    // sybase selects the case folding: 0 returns the text unchanged, 1 lowercases and 2
	    // uppercases everything outside single-quoted literals. Any other value falls through with
	    // up false and lowercases.
	    if(sybase==0){
	    	return tempSql;
	    }else if(sybase==1){
	    	up=false;
	    }else if(sybase==2){
	    	up=true;
	    }
		// Splitting on the quote character with returnDelims true makes each quote its own token
		// between text runs. flag says whether the next text run lies outside a literal, odd
		// tracks quote parity, and last is true right after a quote. For two adjacent quotes,
		// parity decides: inside a literal the following text stays literal, while an empty
		// literal '' lets the following text be folded.
		StringTokenizer st=new StringTokenizer(tempSql,"'",true);
		boolean flag=true;
		boolean last=false;
		boolean odd=false;
		String finalSql="";
		while(st.hasMoreTokens()){
			String str=st.nextToken();
			if(str.equalsIgnoreCase("'")){
				finalSql=finalSql+"'";
				odd=!odd;
				if(last&&odd){
					flag=false;
					continue;
				}
				if(last&&!odd){
					flag=true;
					continue;
				}else{
					last=true;
					continue;
				}
			}
			// Text runs alternate between folded and copied. With sybase 1, select Name from T
			// where a='O''Neil' becomes select name from t where a='O''Neil', because the '' pair
			// sets flag back to false, so Neil is still treated as literal text.
			if(flag){
				flag=false;
				if(up){
					finalSql=finalSql+str.toUpperCase();
				}else{
					finalSql=finalSql+str.toLowerCase();
				}
				last=false;
			}else{
				flag=true;
				finalSql=finalSql+str;
				last=false;
			}
		}
		return finalSql;		
	}
	
	/**
	 * The function of converting the sql statement on db2 and informix.
	 */
	private String myConvertSql(String sql){
		// Collapses runs of spaces across the whole statement, then replaces line breaks and tabs
		// inside single-quoted literals so each literal stays on one line.
		String finalSql="";
		int sum=0;
		// Replacing three spaces and then two shrinks short runs. Four spaces become two after the
		// first pass and one after the second, while five become three and then two.
		sql=sql.replaceAll( "   " ," ");
		sql=sql.replaceAll( "  " ," ");
		StringTokenizer st=new StringTokenizer(sql,"'",true);	
		while(st.hasMoreTokens()){
			String str=st.nextToken();
			if(str.equalsIgnoreCase("'")){
				finalSql=finalSql+"'";
				// sum counts the quotes seen so far, and an odd count means the current text is
				// inside a literal.
				sum++;
			}else if((sum%2)==1){
				// Inside a literal, a tab becomes two spaces, "\n\r" is removed, and "\r\n", "\n"
				// and "\r" each become two spaces. "\r\n" is replaced before the single characters
				// so a CRLF turns into two spaces rather than four. These spaces are added after
				// the collapsing passes, so they remain.
				String doString=str.replaceAll("\t","  ");
				doString=doString.replaceAll("\n\r","");
				doString=doString.replaceAll("\r\n","  ");
				doString=doString.replaceAll("\n","  ");
				doString=doString.replaceAll("\r","  ");				
				finalSql=finalSql+doString;
			}else{
				finalSql=finalSql+str;
			}			
		}
		return finalSql;		
	}
}
