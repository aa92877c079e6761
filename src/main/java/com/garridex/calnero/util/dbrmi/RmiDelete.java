/*
 * Sends delete requests for one table to the remote Delete call, either by primary-key rows or by
 * a condition string. Both paths build a new DelInput and read the interface from the shared
 * RmiConnection. Each turns an unsuccessful OutputClass into a false result plus a stored error
 * message.
 */
package com.garridex.calnero.util.dbrmi;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;

import java.rmi.RemoteException;

public class RmiDelete {

    private RmiConnection connection = null;
    private String tableName = "";
    /**
     * Set only by the three-argument constructor and sent only by exeDelete; the batch path leaves
     * it out.
     */
    private String[] colName = null;
    private String errormsg = "";

    public RmiDelete(RmiConnection inpConnection, String inpTableName) {
        this.connection = inpConnection;
        this.tableName = inpTableName;
    }

    public RmiDelete(RmiConnection inpConnection, String inpTableName,
                     String[] inpColName) {
        this.connection = inpConnection;
        this.tableName = inpTableName;
        this.colName = inpColName;
    }


    public boolean exeDelete(InputField[][] priKeys) throws DBException {
        try {
            DelInput delinp = new DelInput(tableName, colName);
            delinp.setPriKeys(priKeys);
            delinp.setBatchDelete(false);
            RmiInterface rdInterface = connection.getInterface();
            OutputClass output = rdInterface.Delete(delinp);

            if (output.getSuccess()) {
                return true;
            }
            else {
                // errormsg is written only on failure, so after a later success it still holds the
                // previous message.
                errormsg = output.getErrormsg();
                return false;
            }
        }

        catch (DBException e) {
            // A DBException raised during the call is passed on as it is, instead of being
            // replaced by the generic ID below.
            throw e;
        }
        catch (Exception e) {
            // Any other exception becomes a new DBException with ID DBException_0005, which is
            // recorded through ExceptionManagement before it is thrown.
            DBException oe = new DBException();
            oe.setExceptionID("DBException_0005");
            ExceptionManagement.getInstance().saveToExpXML(oe);
            throw oe;
        }
    }

    public boolean exeBatchDelete(String conditionString) throws DBException {
        try {
            // Built without colName, so only the table name and the condition are sent.
            DelInput delinp = new DelInput(tableName);
            delinp.setCondition(conditionString);
            delinp.setBatchDelete(true);
            RmiInterface rdInterface = connection.getInterface();
            OutputClass output = rdInterface.Delete(delinp);

            if (output.getSuccess()) {
                return true;
            }
            else {
                errormsg = output.getErrormsg();
                return false;
            }
        }

        catch (DBException e) {
            throw e;
        }
        catch (Exception e) {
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
