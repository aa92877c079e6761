/*
 * Holds the result of a remote insert, delete or SQL call. RmiInsert, RmiDelete and ExecSql read
 * getSuccess and copy the message when it is false.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.Serializable;

public class OutputClass implements Serializable {
    /**
     * Starts true, so a result counts as a success unless setSuccess(false) is called.
     */
    private boolean success = true;
    private String errormsg = "";
    
    public OutputClass()
    {
        
    }               
    
    public void setSuccess(boolean oupSuccess)
    {
        success = oupSuccess;
    }               
    
    public void setErrormsg(String oupError)
    {
        errormsg = oupError;
    }
    
    public boolean getSuccess()
    {
        return this.success;
    }    
    
    public String getErrormsg()
    {
        return this.errormsg;
    }
    
}
