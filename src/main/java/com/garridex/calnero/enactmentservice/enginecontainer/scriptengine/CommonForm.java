/*
 * Looks up a form in T_FORM by its path and keeps the row's id, name, function and description in
 * static fields. insertToFormIns then records that form against a process definition in
 * t_form_ins, but only if no row already exists for the same form, model and definition. Because
 * the state is static, setFormByFormURL must run before insertToFormIns, and all instances share
 * the form looked up last.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.scriptengine;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.util.PropertyException;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.api.util.StringTools;

/**
 * 绑定表单时的数据对象
 */


public class CommonForm {
	
	private static final String P_RMI_ADDRESS = "dbrmiconnect";
	
	/**
	 * Static, so calling setProcessIns on any instance replaces the value that every instance
	 * returns.
	 */
	private static ProcessIns theProcessIns=null;
	/**
	 * Taken from column 0 of the matched T_FORM row; it stays at the int default 0 until a lookup
	 * succeeds.
	 */
	public static int formID;
	/**
	 * Column 1 of the matched row; it stays null until the first successful lookup.
	 */
	public static String formName;

	/**
	 * Set to the requested URL at the start of setFormByFormURL, and later written into the
	 * formurl column.
	 */
	private static String formPath;
	/**
	 * Columns 3 and 4 of the row. A database null is stored as an empty string, so insertToFormIns
	 * never receives null for them.
	 */
	private static String ffunction;
	private static String fdesc;
	
	public void setProcessIns(ProcessIns tmpProcessIns) {
        theProcessIns = tmpProcessIns;
	    }

	public ProcessIns getProcessIns() {
        return theProcessIns;
	    }
	
	/**
     * Create a rmi connection
     */

    private static RmiConnection createRmiConnection() throws PropertyException {
        return new RmiConnection();
    }
    
    public void setFormByFormURL(String formUrl) throws OperateException,
	PropertyException{   

        // Assigned before the query runs, so formPath changes even when the lookup then fails and
        // throws.
        formPath = formUrl;
    	RmiConnection conn = createRmiConnection();
    	
        RmiQuery query = null;
        Object[][] o_object = null;

        // The URL is passed through StringTools.escapeSql before it is placed inside the quoted
        // literal.
        String sql1="select * from T_FORM where FPATH='"+StringTools.escapeSql(formUrl)+"'";
        query = new RmiQuery(conn, sql1);
        boolean flag = query.exeQuery();
        
		// Only the first returned row is read, with columns 0, 1, 3 and 4 mapped by position;
		// column 2 is skipped.
		if(flag){
		
			o_object = query.getValue();
			formID=Integer.parseInt(o_object[0][0].toString());
			formName=o_object[0][1].toString();
			if(o_object[0][3]==null){
				ffunction="";
			}else{
				ffunction=o_object[0][3].toString();
			}
			if(o_object[0][4]==null){
				fdesc="";
			}else{
				fdesc=o_object[0][4].toString();
			}
			
		}else{
			throw new OperateException(query.getErrormsg());
		}
        
	}	
	
    
    public static void insertToFormIns(ProcessDef theProcessDef)
	throws OperateException, PropertyException{
    	// The existence check matches on form_id, m_id and process_def_id. The same form can
    	// therefore be recorded once for each model and definition pair.
    	String strSql = "select form_id from t_form_ins where form_id="
    		+formID+" and m_id="
			+theProcessDef.getProcessModel().getMId()+" and process_def_id="
			+theProcessDef.getProcessDefId();

    	// Built from the static fields filled by setFormByFormURL. Each text value is escaped and
    	// quoted, while the numeric ids are concatenated directly.
    	String sql =  "insert into t_form_ins (formurl,form_id,form_name,k_function,description,m_id,process_def_id) values("
    		+"'"+StringTools.escapeSql(formPath)+"'"+","
        	+formID+","
        	+"'"+StringTools.escapeSql(formName)+"'"+","
        	+"'"+StringTools.escapeSql(ffunction)+"'"+","
        	+"'"+StringTools.escapeSql(fdesc)+"'"+","
			+theProcessDef.getProcessModel().getMId()+","
			+theProcessDef.getProcessDefId()+")";
	
		// ExecSql takes an array of statements, so the single insert is wrapped in a one-element
		// array.
		String[] sql2 =  new String[1];
		sql2[0]=sql;  	
	
        RmiConnection conn = createRmiConnection();
        RmiQuery query = null;
        Object[][] o_object = null;
        query = new RmiQuery(conn, strSql);
        boolean flag1 = query.exeQuery();
        if(flag1){
			o_object = query.getValue();
			// Inserts only when the check returns null or no rows, so repeated calls for the same
			// form, model and definition leave one row.
			if(o_object ==null||o_object.length==0){
				ExecSql exec = new ExecSql(conn,sql2);
				boolean flag=exec.exeSql();
				System.out.println(flag);
				if(!flag){
					throw new OperateException(exec.getErrormsg());
				}
			}
        }else{
			throw new OperateException(query.getErrormsg());
		}
	}
    
    public static int getFormID()
    {
    	return formID;
    }
}
