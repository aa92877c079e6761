/*
 * A checked exception that carries an error ID, optional placeholder parameters, a time stamp and
 * an optional root cause, and turns them into text. getMsg resolves the ID through I18NTools and
 * fills placeholders, toString joins the parts into one line, and getErrorInfo and printStackTrace
 * add the stack frames of the root cause when one is set.
 */
package com.garridex.calnero.enactmentservice.exception;

import I18N.I18NTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class OperateException extends Exception {

    public OperateException(String msg) {
        super(msg);

    }

    public OperateException() {

    }

    private String exceptionID = null;
    private String msg = null;
    private HashMap hsExceptionParam = null;
    private String causeDate = null;
    private Exception rootCause; //for keep the original exception

    public String getExceptionID() {

        return this.exceptionID;
    }

    public void setExceptionID(String exceptionID) {

        this.exceptionID = exceptionID;

    }

    /**
     * A message set by setMsg wins. Otherwise the text is looked up by exceptionID, and each %key%
     * is replaced by that parameter's toString, so every value must be non-null. For example,
     * "Table %name% missing" with {name=t_log} gives "Table t_log missing".
     */
    public String getMsg() {
        if (this.msg != null) {
            return this.msg;
        }
        if (hsExceptionParam == null) {
            return I18NTools.getString("com.garridex.calnero", exceptionID);
        }
        msg = I18NTools.getString("com.garridex.calnero", exceptionID);
        Set sKey = hsExceptionParam.keySet();
        Iterator it = sKey.iterator();
        String resMsg = msg;
        // replace each %key% placeholder with its parameter value
        while (it.hasNext()) {
            String getKey = (String) it.next();
            resMsg = resMsg.replace("%" + getKey + "%",
                                    hsExceptionParam.get(getKey).toString());

        }
        // The field held only the unfilled template, and clearing it stops the first branch from
        // returning that template on a later call.
        msg =null;
        return resMsg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setHsExceptionParam(HashMap hsExceptionParam) {

        this.hsExceptionParam = hsExceptionParam;

    }

    public String getCauseDate() {

        // The time is stamped on the first read and stays fixed afterwards, so it records the
        // first report rather than construction.
        if (this.causeDate == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss:SS");
            causeDate = sdf.format(new Date());
        }
        return this.causeDate;

    }

    public void setCauseDate(Date causeDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss:SS");
        this.causeDate = sdf.format(causeDate != null ? causeDate : new Date());

    }

    public String toString() {
        // Without an ID the plain Exception form is used. The RootCause slot shows this class's
        // name, not the rootCause field.
        if (exceptionID != null) {
            return "ErrorID[" + exceptionID + "]ErrorMsg[" + this.getMsg() + "]" + "RootCause[" +
                this.getClass().getName() + "]" + "CauseTime[" +
                this.getCauseDate() + "]";
        }
        return super.toString();
    }

    public void setRootCause(Exception oriException) {
        this.rootCause = oriException;
    }

    public Exception getRootCause() {
        return this.rootCause;
    }

    /**
     * With a root cause, a summary goes to standard output followed by only the root's trace.
     */
    public void printStackTrace() {
        if (this.rootCause != null) {
            System.out.println(this.toString());
            System.out.println("cause by:");
            rootCause.printStackTrace();
        } else {
            super.printStackTrace();
        }
    }

    public String getErrorMsg() {
        return this.toString();
    }

    /**
     * Frames are appended right after toString with no separator between them.
     */
    public String getErrorInfo() {
        StringBuffer sb = null;
        if (this.rootCause != null) {
            sb = new StringBuffer(this.toString());
            sb.append("cause by:");
            StackTraceElement[] ste = rootCause.getStackTrace();
            for (int i = 0; i < ste.length; i++) {
                sb.append(ste[i]);
            }
        } else {
            StackTraceElement[] ste = super.getStackTrace();
            sb = new StringBuffer(this.toString());
            for (int i = 0; i < ste.length; i++) {
                sb.append(ste[i]);
            }
        }
        return sb.toString();
    }

    private HashMap exceptionRelevantData;

    public void addExceptionRelevantData(String key, Object value) {
        // The map is created on the first add, and the getter returns null both when nothing was
        // added and when the key is absent.
        if(exceptionRelevantData==null) exceptionRelevantData = new HashMap();
        exceptionRelevantData.put(key,value);
    }

    public Object getExceptionRelevantData(String key) {
        if(exceptionRelevantData==null) return null;
        return exceptionRelevantData.get(key);
    }


}
