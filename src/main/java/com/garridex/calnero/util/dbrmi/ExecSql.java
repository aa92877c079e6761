package com.garridex.calnero.util.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;

import java.rmi.RemoteException;

/**
 * Runs a batch of SQL statements on the RMI server and keeps the server's error text when the call
 * fails.
 */
public class ExecSql {

	private String sqls[] = null;
	private RmiConnection connection = null;
	OutputClass output = new OutputClass();
	private String errormsg = "";


	public ExecSql(RmiConnection conn, String asqls[])
	{
		connection = conn;
		sqls = asqls;
	}

	/**
	 * Leaves sqls null, which is then passed as-is into SqlInput.
	 */
	public ExecSql(RmiConnection conn)
	{
		connection = conn;
	}


	public synchronized boolean exeSql() throws DBException {
		try
        {
			SqlInput in = new SqlInput(sqls);
            // A connection that failed to look up its interface gives DBException_0005 below.
            RmiInterface sever = connection.getInterface();
            output = sever.ExecSqls(in);

            if (output.getSuccess())
            {
            	return true;
            }
            else
            {
                errormsg = output.getErrormsg();
                return false;
            }
        }

        catch (DBException e)
        {
            // Rethrown unchanged so it is not caught by the Exception branch.
            throw e;
        }
        catch (Exception e)
        {
            // Any transport failure, or a connection without its interface, is logged and reported under
            // the single ID DBException_0005.
            DBException oe = new DBException();
            oe.setExceptionID("DBException_0005");
            ExceptionManagement.getInstance().saveToExpXML(oe);
            throw oe;
        }		

	}

	public String getErrormsg() {
		return errormsg;
	}

}
