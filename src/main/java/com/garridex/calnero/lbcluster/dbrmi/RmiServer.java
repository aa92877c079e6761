/*
 * Runs the database side of the RMI link by exporting itself as a remote object and binding under
 * the configured name on a registry it creates. It serves delete, insert, query, update and raw
 * SQL requests. Each request borrows a JDBC connection from the shared JConnectToDB pool, hands it
 * with the request to InvokeImplement, and returns the result. The connection goes back to the
 * pool either inside the try after success or through connClose in finally when it is still held.
 * Setup runs through main or start and teardown through stop, and the static started flag records
 * the outcome. Unexpected failures in the request methods reach callers as DBException_0005 with
 * the cause attached.
 */
package com.garridex.calnero.lbcluster.dbrmi;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.lbcluster.config.DBConfiguration;
import com.garridex.calnero.util.dbrmi.DelInput;
import com.garridex.calnero.util.dbrmi.InsInput;
import com.garridex.calnero.util.dbrmi.OutputClass;
import com.garridex.calnero.util.dbrmi.QurInput;
import com.garridex.calnero.util.dbrmi.QurOutput;
import com.garridex.calnero.util.dbrmi.RmiInterface;
import com.garridex.calnero.util.dbrmi.SqlInput;
import com.garridex.calnero.util.dbrmi.UpInput;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RmiServer extends UnicastRemoteObject implements RmiInterface
{
    private static final long serialVersionUID = 2309066498755175552L;

    /**
     * Timestamp format for the console log lines written by every method here.
     */
    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * Default registry port, replaced by the configured RMI port when that value is non-blank.
     */
    String m_port = "1099";
    
    /**
     * Set true by the constructor and again after binding, and set false when setup fails or stop
     * runs.
     */
    public static boolean started = false;
    
    /**
     * One pool shared by every instance; the constructor creates it lazily, and start replaces it.
     */
    public static JConnectToDB db = null;
    
    /**
     * Exports the object through UnicastRemoteObject and creates the pool if none exists. It then
     * checks out one connection and returns it at once, so any exception from getDBConnection or
     * putDBConnection leaves the constructor before anything is bound.
     */
    public RmiServer() throws Exception 
    {
        super();
        
        synchronized(this)
        {
	        if(db == null)	        	
		        db = new JConnectToDB(); 	
        }
        
        Connection conn = null;
        
        conn = db.getDBConnection();
        
        db.putDBConnection(conn);
        
        started = true;
    }
    
    /**
     * Holds the registry created by main or start, keeping a reference to it for the life of the
     * class.
     */
    static Registry reg = null;
    
    /**
     * With no arguments, binds a new server under the configured name; with any argument, it
     * builds a server only to call stop, which unbinds the configured name.
     */
    public static void main(String args[]) throws DBException
    {
    	try {
	    	RmiServer rserver = new RmiServer();
	    	if(args==null || args.length==0){
		    	
		    	DBConfiguration dbconfig = DBConfiguration.getInstance();
		    	
		    	String rmi = dbconfig.getRMIBind();
		    	
		    	String port = dbconfig.getRMIPort();
		    	
		    	if(port!=null && port.trim().length()!=0){
		    		rserver.m_port = port;
		    	}
		    	// A non-numeric configured port makes parseInt throw NumberFormatException, which
		    	// the catch below turns into DBException_0005 with started reset to false.
		    	reg = LocateRegistry.createRegistry(Integer.parseInt(rserver.m_port));
		    	// rebind replaces any object already bound under that name instead of failing.
		    	Naming.rebind(rmi, rserver);
	    	
	    		started = true;
	    	}else{
	    		rserver.stop();
	    	}
    	} catch (Exception eee) {
    		started = false;
    		DBException oe = new DBException();
			oe.setExceptionID("DBException_0005");
			oe.setRootCause(eee);
			throw oe;
		}	
    }
    
    /**
     * Performs the same binding as main without argument handling, then installs a new pool and
     * logs the host and port.
     */
    public static void start() throws DBException{
    	
    	Date date = new Date();
    	
    	try{
	    	RmiServer rserver = new RmiServer();
	    	
	    	DBConfiguration dbconfig = DBConfiguration.getInstance();
	    	
	    	String rmi = dbconfig.getRMIBind();
	    	
	    	String port = dbconfig.getRMIPort();
	    	
	    	if(port!=null && port.trim().length()!=0){
	    		rserver.m_port = port;
	    	}
	    	
	    	reg = LocateRegistry.createRegistry(Integer.parseInt(rserver.m_port));
	    	
	    	Naming.rebind(rmi, rserver);
	    	
	    	// Assigns a new JConnectToDB to the shared field, so later requests use this pool
	    	// rather than the one the constructor made.
	    	db = new JConnectToDB();

	    	int ipBegin = rmi.indexOf(":")+3;
	    	int ipEnd = rmi.lastIndexOf(":");
	    	if(ipEnd < ipBegin){
	    		ipEnd = rmi.indexOf("/", ipBegin);
	    		if(ipEnd < 0) ipEnd = rmi.length();
	    	}
	    	String ip = rmi.substring(ipBegin,ipEnd);
	    	
	    	System.out.println(formatter.format(date) + " : The RMIServer starting at " + ip + " .");
	    	
	    	// Prints the configured port as read, which can be null or blank even though the
	    	// registry then used the default 1099.
	    	System.out.println(formatter.format(date) + " : The RMIServer binding on " + port + " .");
	    	
	    	System.out.println(formatter.format(date) + " : The RMIServer has been started . ");
	    	
	    	started = true;
    	}
    	catch(Exception e){
    		
    		// The text says sql, but this catch covers any setup failure.
    		System.out.println(formatter.format(date) + ": Error for sql: " + e.getMessage());
    		
    		DBException oe = new DBException();
			
    		oe.setExceptionID("DBException_0005");
			
    		oe.setRootCause(e);
    		
    		throw oe;
    	}
    }
    
    /**
     * Unbinds the configured name and force-unexports this object only when a port is configured,
     * so in-progress calls do not block the unexport; started is cleared either way.
     */
    public void stop() throws RemoteException,DBException,ReadConfigException{
    	
    	Date date = new Date();
    	
    	try{
	    	DBConfiguration dbconfig = DBConfiguration.getInstance();
	    	
	    	String rmi = dbconfig.getRMIBind();
	    	
	    	String port = dbconfig.getRMIPort();
	    	
	    	if(port!=null && port.trim().length()!=0){
	    		
	    		Naming.unbind(rmi);
	    		
	    		UnicastRemoteObject.unexportObject(this, true);
	    		
	    	}
	    	
	    	started = false;
	    	
	    	// Prints a localized message taken from the com.garridex.calnero.util.dbrmi bundle.
	    	System.out.println("RMIServer"+I18NTools.getString("com.garridex.calnero.util.dbrmi","I18N.0")+".");
    	}
    	catch(Exception e){
    		
    		System.out.println(formatter.format(date) + ": Error for sql: " + e.getMessage());
    		
    		DBException oe = new DBException();
			
    		oe.setExceptionID("DBException_0005");
			
    		oe.setRootCause(e);
    		
    		throw oe;
    	}
    }
    
    // 实现发送删除的sql语句
    public OutputClass Delete(DelInput delinp) throws RemoteException, DBException
    {
    	// The date is fixed at method entry, so log lines show when the request arrived, not when
    	// the error happened.
    	Date date = new Date();
    	
    	Connection conn = null;
 
        try{
        	
        	// If borrowing fails, the error is only printed, and conn stays null when it is handed
        	// to InvokeImplement.
        	conn = db.getDBConnection();

        }
        catch(Exception e){
        	
        	System.out.println(formatter.format(date) + ": Error for sql: " + e.getMessage());
        	
        }
        
        OutputClass output = new OutputClass();
        
        try{

        	InvokeImplement ii = new InvokeImplement(conn,delinp);

        	output = ii.exeDelete();
        	
            // Returning the connection here and then nulling conn keeps connClose in finally from
            // returning it a second time; if an exception occurs first, conn is still set and
            // finally returns it.
            db.putDBConnection(conn);
            
            conn = null;
        }
        catch(DBException e){
        	
        	// DBExceptions from InvokeImplement propagate unchanged, keeping their own ID.
        	throw e;
        }
        catch(Exception e){
            
        	output = null;
        	
        	DBException oe = new DBException();
			
        	oe.setExceptionID("DBException_0005");
			
        	oe.setRootCause(e);
			
			throw oe;
        }
        finally{
        
        	connClose(conn);
        }
        
        return output;
    }
    
    // 实现发送插入的sql语句
    public OutputClass Insert(InsInput insinp) throws RemoteException, DBException
    {
    	Date date = new Date();
    	
    	Connection conn = null;
 
        try{
        	
        	conn = db.getDBConnection();

        }
        catch(Exception e){
        	
        	System.out.println(formatter.format(date) + ": Error for sql: " + e.getMessage());
        	
        }
        
        OutputClass output = new OutputClass();
        
        try{

        	// Follows the same borrow, run and return pattern as Delete, with exeInsert doing the
        	// work.
        	InvokeImplement ii = new InvokeImplement(conn,insinp);

        	output = ii.exeInsert();
        	
            db.putDBConnection(conn);
            
            conn = null;
        }
        catch(DBException e){
        	
        	throw e;
        }
        catch(Exception e){
            
        	output = null;
        	
        	DBException oe = new DBException();
			
        	oe.setExceptionID("DBException_0005");
			
        	oe.setRootCause(e);
			
			throw oe;
        }
        finally{
        
        	connClose(conn);
        }
        
        return output;
    }
    
    // 实现发送查询的sql语句
    public QurOutput Query(QurInput qurinp) throws RemoteException,DBException{
    	
    	Date date = new Date();
        Connection conn = null;
        
        try {
 
        	conn = db.getDBConnection();    
  
        } catch(Exception e){
        	
        	System.out.println(formatter.format(date) + ": Error for sql: " + e.getMessage());

        }
        
        QurOutput quroup = new QurOutput();
        
        try {

        	InvokeImplement ii = new InvokeImplement(conn,qurinp);
        	
        	quroup = ii.exeQuery();
        	
            db.putDBConnection(conn);
            
            conn = null;

        } catch(DBException e){
            
        	throw e;
        }
        catch(Exception e){
            
        	// Unlike Delete and Insert, unexpected exceptions are printed before being wrapped.
        	System.out.println(formatter.format(date) + ": Error for implementing the invoke():" + " " + e.getMessage());
        	
        	quroup = null;
        	
        	DBException oe = new DBException();
			
        	oe.setExceptionID("DBException_0005");
			
        	oe.setRootCause(e);
			
			throw oe;
        }
        finally{
        	
        	connClose(conn);
        }
        
        return quroup;
    }
    
    // 实现发送更新的sql语句
    public OutputClass Update(UpInput upinp) throws RemoteException,DBException
    {
    	Date date = new Date();
    	
        Connection conn = null;
        
        try{
        	
        	conn = db.getDBConnection();
            
        }
        catch(Exception e){
        	
        	System.out.println(formatter.format(date) + ": Error for sql: " + e.getMessage());
        	
        }
        
        OutputClass output = new OutputClass();
        
        try{
        
    	 	InvokeImplement ii = new InvokeImplement(conn,upinp);
    	 	
    	 	// The connection is not returned inside this try, so connClose in finally returns it
    	 	// on both success and failure.
    	 	output = ii.exeUpdate();
        }
        catch(DBException e){
            
        	throw e;
        }
        catch(Exception e){
        	
        	System.out.println(formatter.format(date) + ": Error for implementing the invoke():" + " " + e.getMessage());
        	
        	output = null;
        	
        	DBException oe = new DBException();
			
        	oe.setExceptionID("DBException_0005");
			
        	oe.setRootCause(e);
			
			throw oe;
        }
        finally{
        	
        	connClose(conn);
        }
        
        return output;
    }

    public OutputClass ExecSqls(SqlInput in) throws DBException
    {
    	Date date = new Date();
    	
        Connection conn = null;
        
        try{
        
        	conn = db.getDBConnection();   

        }
        catch(Exception e){
        	
        	System.out.println(formatter.format(date) + ": Error for sql: " + e.getMessage());
        	
        }
        
        OutputClass output = new OutputClass();
        
        try{
        	
        	// Runs the SqlInput through InvokeImplement.ExecSql, with the same connection handling
        	// as Delete.
        	InvokeImplement ii = new InvokeImplement(conn,in);
        	
        	output = ii.ExecSql();
        	
        	db.putDBConnection(conn);
            
            conn = null;
        }
        catch(DBException e){
        	
        	throw e;
        }
        catch(Exception e){
        	
        	System.out.println(formatter.format(date) + ": Error for implementing the invoke():" + " " + e.getMessage());
        	
        	output = null;
        	
        	DBException oe = new DBException();
			
        	oe.setExceptionID("DBException_0005");
			
        	oe.setRootCause(e);
			
			throw oe;
        }
        finally{
        	
        	connClose(conn);
        }
        
        return output;
    }

	/**
	 * Returns a still-held connection to the pool; a null conn means it was already returned or
	 * never obtained, and nothing happens. A failure to return it is printed and raised as
	 * DBException_0005, which replaces any exception already leaving the caller's try block.
	 */
	private void connClose(Connection conn) throws DBException{
		
		Date date = new Date();
		
		if(conn!=null){
			try{
				
				db.putDBConnection(conn);
			}
			catch(Exception e){
				
				System.out.println(formatter.format(date) + ": Error for closing the connection: " + e.getMessage());
        		
        		DBException oe = new DBException();
				
        		oe.setExceptionID("DBException_0005");
				
        		oe.setRootCause(e);
				
				throw oe;
			}
		}
	}
	
	/**
	 * Reads the database type from DBConfiguration on each call; a ReadConfigException reaches the
	 * caller unwrapped.
	 */
	public String getDatabaseStyle()
	throws ReadConfigException{
		DBConfiguration dbconfig = DBConfiguration.getInstance();
		
		return dbconfig.getDBType();
	}
}
