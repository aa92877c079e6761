/*
 * Sends insert requests for one table to the remote Insert call. A constructor fixes the table,
 * flag and column arrays, and setFields supplies the rows. exeInsert packs these into an InsInput
 * chosen by flag. When the result is unsuccessful, it returns false and keeps the server's
 * message.
 */
package com.garridex.calnero.util.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;

import java.rmi.RemoteException;

public class RmiInsert {
    private RmiConnection connection = null;
    private String tableName = "";
    private String colName[] = null;
    private InputField fields[][] = null;
    /**
     * Selects the InsInput shape in exeInsert; only the values 0, 1 and 2 build a request.
     */
    private int flag = 0;
    private int gcol = 0;
    private String gname[] = null;
    private String[] colType = null;
    private String errormsg = "";

    public RmiInsert(RmiConnection inpConnection, String inpTableName) {
        this.connection = inpConnection;
        this.tableName = inpTableName;
    }

    public RmiInsert(RmiConnection inpConnection, String inpTableName,
                     int inpFlag) {
        this.connection = inpConnection;
        this.tableName = inpTableName;
        this.flag = inpFlag;
    }

    public RmiInsert(RmiConnection inpConnection, String inpTableName,
                     int inpFlag, String[] inpColName) {
        this.connection = inpConnection;
        this.tableName = inpTableName;
        this.flag = inpFlag;
        this.colName = inpColName;
    }

    /**
     * Sets gcol without gname, so flag 1 then sends a null gname.
     */
    public RmiInsert(RmiConnection inpConnection, String inpTableName,
                     int inpFlag, String[] inpColName, int inpGCol) {
        this.connection = inpConnection;
        this.tableName = inpTableName;
        this.flag = inpFlag;
        this.colName = inpColName;
        this.gcol = inpGCol;
    }

    public RmiInsert(RmiConnection inpConnection, String inpTableName,
                     int inpFlag, String[] inpColName, String[] inpGName,
                     int inpGCol) {
        this.connection = inpConnection;
        this.tableName = inpTableName;
        this.flag = inpFlag;
        this.colName = inpColName;
        this.gname = inpGName;
        this.gcol = inpGCol;
    }

    public RmiInsert(RmiConnection inpConnection, String inpTableName,
                     int inpFlag, String[] inpColName, String[] inpColType) {
        this.connection = inpConnection;
        this.tableName = inpTableName;
        this.flag = inpFlag;
        this.colName = inpColName;
        this.colType = inpColType;
    }


    /**
     * Stores the caller's array, and must be called before exeInsert or fields is sent as null.
     * The assignment cannot throw, so this returns true.
     */
    public boolean setFields(InputField[][] inpFields) {
        try {
            this.fields = inpFields;
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    public boolean exeInsert() throws DBException {
        try {
            InsInput insinp = null;
            // Flag 0 sends column names only, 1 adds gname and gcol, and 2 adds column types.
            // Values set for a different flag are not sent; for example, colType is not sent with
            // flag 1. With any other flag, insinp stays null and that null is passed to Insert.
            if (flag == 0) {
                insinp = new InsInput(tableName, fields, flag, colName);
            }
            else if (flag == 1) {
                insinp = new InsInput(tableName, fields, flag, colName, gname,
                                      gcol);
            }
            else if (flag == 2) {
                insinp = new InsInput(tableName, fields, flag, colName, colType);
            }
            RmiInterface riInterface = connection.getInterface();
            OutputClass output = riInterface.Insert(insinp);

            if (output.getSuccess()) {
                return true;
            }
            else {
                // Kept until the next failure; a later success does not clear it.
                errormsg = output.getErrormsg();
                return false;
            }
        }

        catch (DBException e) {
            // Passed on as it is, so the caller keeps the exception's own ID instead of
            // DBException_0005.
            throw e;
        }
        catch (Exception e) {
            // A transport failure, or a connection without its interface, is logged and replaced by
            // DBException_0005, the same ID the other RMI wrappers use.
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
