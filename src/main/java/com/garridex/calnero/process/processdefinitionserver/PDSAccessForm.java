/*
 * Reads and records which forms process models use. The links between a process model ID and a
 * form ID live in T_PROC_FORM, which is reached by building RmiDelete, RmiInsert or RmiQuery
 * helpers on a fresh RmiConnection to rmiURL in each method. Listing forms, deleting forms and
 * looking up a form path are handed to a new Form object per call. Every database or remote
 * failure is rethrown as PDSException, whose text is a localized message followed by the failing
 * method's location and the helper's error text.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.resourcemanage.Form;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiDelete;
import com.garridex.calnero.util.dbrmi.RmiInsert;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.rmi.RemoteException;
import java.util.Vector;

/** 
 * 对表单信息进行存取的类.<p>
 *
 */

public class PDSAccessForm{
	
	/**
	 * Connection URL for every RmiConnection made here, read once in the constructor; if reading
	 * it fails, it stays null.
	 */
	private String rmiURL;

	/**
	 * 表单存取类的构造器.<p>
	 *
	 */
	public PDSAccessForm(){
		ReadServletConfig readConf = new ReadServletConfig();
		try{
		  // Any exception while reading the "Process"/"dbrmiconnect" setting is swallowed, so
		  // construction itself never fails on configuration.
		  rmiURL = readConf.getProperty("Process","dbrmiconnect");
		}catch(Exception eee){
	  	}
	}

	/**
	 * 删除指定过程模板ID的表单信息.<p>
	 *
	 * @param modelProcessID 过程模板ID
	 * @throws PDSException 存取异常
	 */
	public void deleteFormConnection(String modelProcessID) throws PDSException{
	  // An empty ID returns without touching the database; a null ID throws NullPointerException
	  // here.
	  if(modelProcessID.length() == 0) return ;
		
	  // Single quotes are doubled so the ID stays one SQL string literal, e.g. a'b becomes
	  // procID='a''b'.
	  String condition = "procID='"+modelProcessID.replace("'","''")+"'";
	  RmiConnection conn = null;
	  RmiDelete delete = null;
		
	  //-->Transact SQL To Delete the store form information
	  conn = new RmiConnection(rmiURL);
	  // Rows are removed from T_PROC_FORM, the same table registerUsed writes to and the query
	  // methods read.
	  delete = new RmiDelete(conn,"T_PROC_FORM");
	  boolean flag;
	  try{
		  // A thrown DBException and a false result both end in the same PDSException carrying the
		  // delete helper's error message.
		  flag = delete.exeBatchDelete(condition);
	  }catch(DBException dbe){
	  	  throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.1")
		  							+"at com."+"garridex.calnero.process.processdefinitionserver."
									+"PDSAccessForm.deleteFormConnection() "+delete.getErrormsg());
	  }
	  //<--Transact End
		
	  if( !flag )
	  	throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.1")
		  						+"at com."+"garridex.calnero.process.processdefinitionserver."
								+"PDSAccessForm.deleteFormConnection() "+delete.getErrormsg());
	}

	/**
	 * 取得表单信息列表(只取得表单ID,表单名及表单方法)
	 *
	 * @return PDSFormInfo[]
	 * @throws PDSException 存取异常
	 */
	public PDSFormInfo[] formList() throws PDSException{
	  Object[][] obj = (Object[][]) null;
	  try{
		  // Row 0 of the returned table is never converted below; only rows 1 onward become
		  // PDSFormInfo objects.
		  obj = new Form().getFormList();
	  }catch(callException ce){
		  throw new PDSException("RMI"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.0")
			+"at com.garridex.calnero.process"+"processdefinitionserver.PDSAccessForm.formList()"+ce.getMessage());
	  }catch(RemoteException re){
		  throw new PDSException("RMI"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.0")
		  	+"at com.garridex.calnero.process"+"processdefinitionserver.PDSAccessForm.formList()"+re.getMessage());	  		
	  }	
	  PDSFormInfo[] formInfo = (PDSFormInfo[]) null;
		if( obj!= null ){
		  // One element fewer than the table's rows because row 0 is skipped, e.g. 4 rows give 3
		  // entries built from rows 1, 2 and 3.
		  formInfo = new PDSFormInfo[obj.length-1];
		  for(int i=0;i < formInfo.length; i++){
		    // Column 0 is parsed as the integer form ID, so a non-numeric value throws
		    // NumberFormatException. Columns 1 and 2 (name and function) are set only when
		    // non-null, so the object's defaults stay otherwise.
		    formInfo[i] = new PDSFormInfo();
		    //--> set form id
		    formInfo[i].setFormID(Integer.parseInt(obj[i+1][0].toString()));
		    //--> set form name
		    if(obj[i+1][1]!= null)
		      formInfo[i].setFormName((String)obj[i+1][1]);
		    //--> set form function
		    if(obj[i+1][2]!= null)
		      formInfo[i].setFormFunc((String)obj[i+1][2]);
		  }
		}else{
		  // A null table yields an empty array, so callers never receive null.
		  formInfo = new PDSFormInfo[0];
		}
		return formInfo;
	}
	
	/**
	 * 取得表单信息列表(只取得表单ID,表单名及表单方法)
	 *
	 * @return PDSFormInfo[]
	 * @throws PDSException 存取异常
	 */
	public PDSFormInfo[] formListOrderBy(String flagFpath) throws PDSException{
	  Object[][] obj = (Object[][]) null;
	  try{
		  // flagFpath is passed unchanged to the ordered lookup; the table is then converted
		  // exactly as in formList, skipping row 0.
		  obj = new Form().getFormListOrderBy(flagFpath);
	  }catch(callException ce){
		  throw new PDSException("RMI"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.0")
			+"at com.garridex.calnero.process"+"processdefinitionserver.PDSAccessForm.formList()"+ce.getMessage());
	  }catch(RemoteException re){
		  throw new PDSException("RMI"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.0")
		  	+"at com.garridex.calnero.process"+"processdefinitionserver.PDSAccessForm.formList()"+re.getMessage());	  		
	  }	
	  PDSFormInfo[] formInfo = (PDSFormInfo[]) null;
		if( obj!= null ){
		  formInfo = new PDSFormInfo[obj.length-1];
		  for(int i=0;i < formInfo.length; i++){
		    formInfo[i] = new PDSFormInfo();
		    //--> set form id
		    formInfo[i].setFormID(Integer.parseInt(obj[i+1][0].toString()));
		    //--> set form name
		    if(obj[i+1][1]!= null)
		      formInfo[i].setFormName((String)obj[i+1][1]);
		    //--> set form function
		    if(obj[i+1][2]!= null)
		      formInfo[i].setFormFunc((String)obj[i+1][2]);
		  }
		}else{
		  // As in formList, a null table yields an empty array rather than null.
		  formInfo = new PDSFormInfo[0];
		}
		return formInfo;
	}	

	/**
	 * 记录指定过程模板对表单的使用记录.<p>
	 *
	 * @param formID Form ID
	 * @param modelProcessID Process Model ID
	 * @throws PDSException 存取异常
	 */
	public void registerUsed(String formID,String modelProcessID) throws PDSException{
	  // An empty form ID or process ID makes this a silent no-op, with no row written and no
	  // exception.
	  if(formID.length() == 0 || modelProcessID.length() == 0 ) return;
	  
  	  //--> build insert transact array collumn and value,use formID,modelProcessID
	  String[] col = {"fid","procid","formusetimes"};

	  // One row of three fields whose names match the col array passed to the insert helper.
	  InputField[][] fields = new InputField[1][3];
	  for(int i=0;i<3;i++) fields[0][i] = new InputField();
	  fields[0][0].name = "fid";
	  // The form ID must be numeric; otherwise new Integer throws NumberFormatException before any
	  // database call.
	  fields[0][0].value = new Integer(formID);
	  fields[0][1].name = "procid";
	  // The process ID carries its own quotes, with inner quotes doubled, because it is a text
	  // column; fid and formusetimes are passed as numbers.
	  fields[0][1].value = "'"+modelProcessID.replace("'","''")+"'";
	  fields[0][2].name = "formusetimes";
	  // Each new link starts with a use count of 1; formUsedTimes counts rows, not this column.
	  fields[0][2].value = new Integer("1");

	  RmiConnection conn = null;
	  RmiInsert insert = null;
	  
	  conn = new RmiConnection(rmiURL);
	  insert = new RmiInsert(conn,"T_PROC_FORM",0,col);
	  
	  // exeInsert runs only when setFields accepted the row.
	  boolean flag = insert.setFields(fields);
	  boolean flag1 = false;
	  if( flag ){
	    try{
		    flag1 = insert.exeInsert();
	    }catch(DBException ee){
		  throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.1")
		  +"at com."+"garridex.calnero.process.processdefinitionserver."+"PDSAccessForm.registerUsed() "+insert.getErrormsg());
	    }
	  }
	  
	  // If either step returned false, the insert fails with the helper's error message.
	  if(!(flag && flag1))
		throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.1")
		+"at com."+"garridex.calnero.process.processdefinitionserver."+"PDSAccessForm.registerUsed() "+insert.getErrormsg());
	}

	/**
	 * 取得表单是否被使用过，若其值为0，则表示没被使用过.<p>
	 *
	 * @param formID 表单ID
	 * @return int
	 * @throws PDSException 存取异常
	 */
	public int formUsedTimes(String formID) throws PDSException{
	  // The statement counts the T_PROC_FORM rows for this form; the string is built here but is
	  // sent only after the digit check below passes.
	  String sqlString = "select count(*) from T_PROC_FORM where fid="+formID;
	  int times = 0;
	  // An empty ID reports 0 uses without querying.
	  if(formID.length() == 0 ) return times;
	  //--> fid is numeric; reject anything else before it reaches the SQL text
	  if(!formID.trim().matches("-?\\d+"))
	    throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.2")
		+":"+"at com.garridex.calnero."+"process.processdefinitionserver.PDSAccessForm.usedTimes()");

	  RmiConnection conn = null;
	  RmiQuery query = null;
	  Object[][] object = (Object[][]) null;

	  conn = new RmiConnection(rmiURL);
	  // Each query opens its own connection; nothing is kept between calls.
	  query = new RmiQuery(conn,sqlString);
	  boolean flag;
	  try{
		  flag = query.exeQuery();
	  }catch(DBException dbe){
	    throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.2")
		+":"+"at com.garridex.calnero."+"process.processdefinitionserver.PDSAccessForm.usedTimes()"
		+query.getErrormsg());	  	
	  }
	  if( flag ){
	    //<-- Get Data From object
	    object = query.getValue();
	    if(object.length != 0){
	      // count(*) comes back in the first column of the first row; if no rows come back, times
	      // stays 0.
	      times = Integer.parseInt(object[0][0].toString());
	    }
	  }else{
	    // A false result from exeQuery is treated like a DBException.
	    throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.2")
		+":"+"at com.garridex.calnero."+"process.processdefinitionserver.PDSAccessForm.usedTimes()"
		+query.getErrormsg());
	  }
	  return times;
	}

	/**
	 * 取得指定过程模板ID所用表单的ID，该函数用于过程模板的浏览.<p>
	 *
	 * @param modelProcessID 过程模板ID
	 * @return Vector 过程模板使用的表单的ID, id1,id2,...
	 * @throws PDSException 存取异常
	 */
	public Vector getProcessUsedForm(String modelProcessID) throws PDSException{
	  Vector form = new Vector();
	  if(modelProcessID.length() ==0) return form;
	  // Results are sorted by fid, so the Vector lists form IDs in that order.
	  String sqlString = "select fid from T_PROC_FORM where procid='"+modelProcessID.replace("'","''") +"'"+" order by fid";

	  RmiConnection conn = null;
	  RmiQuery query = null;
	  Object[][] object = (Object[][]) null;

	  conn = new RmiConnection(rmiURL);
	  query = new RmiQuery(conn,sqlString);
	  boolean flag;
	  try{
		  flag = query.exeQuery();
	  }catch(DBException dbe){
	    throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.2")
		+":"+"at com.garridex.calnero."+"process.processdefinitionserver." + "PDSAccessForm." + "getProcessUsedForm()"
		+query.getErrormsg());
	  }
	  if(flag){
	    //<-- Get Data from object
	    object = query.getValue();
	    // With no matching rows, the empty Vector is returned as is.
	    if(object.length!=0){
	      for(int i=0;i<object.length;i++){
	        // Each fid is stored as a String, whatever type the query helper returned.
	        form.add(object[i][0].toString());
	      }
	    }
	  }else{
	    throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.2")
		+":"+"at com.garridex.calnero."+"process.processdefinitionserver." + "PDSAccessForm." + "getProcessUsedForm()"
		+query.getErrormsg());
	  }
	  return form;
	}
	
	/**
	 * 删除多个表单.<p>
	 *
	 * @throws PDSException 删除表单失败
	 */
	public void deleteForm(Vector formID) throws PDSException{
	  String message = "";
	  // An empty Vector returns at once without calling Form.
	  if( formID.size() == 0 )
	    return ;
	  try{
		  // The whole Vector is passed in one remote call, and the outcome comes back as a string
		  // rather than an exception.
		  message = new Form().formDelMany(formID);
	  }catch(callException ce){
		  throw new PDSException("RMI"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.0")
			+"at com.garridex.calnero.process"+"processdefinitionserver.PDSAccessForm.deleteForm()"+ce.getMessage());
	  }catch(RemoteException re){
		  throw new PDSException("RMI"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.0")
		  	+"at com.garridex.calnero.process"+"processdefinitionserver.PDSAccessForm.deleteForm()"+re.getMessage());	  		
	  }	  
	  // Only the text FALSE, in any letter case, counts as failure; any other returned string is
	  // accepted as success.
	  if(message.equalsIgnoreCase("FALSE"))
		throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.3")
  		+"at com.garridex.calnero."+"process.processdefinitionserver." + "PDSAccessForm." + "deleteForm()");		  
 	}

	/**
	 * 取得路径名 by form ID.<p>
	 *
	 * @throws PDSException 取得路径名失败
	 */
	public String getNameByID(String id) throws PDSException{
		//--> Step1:Create Variable and Init
	  String name = "";
	  // An empty ID returns the empty string without a remote call.
	  if(id.length() == 0 ) return name;
	  
	  //--> Step2:Fetch form path
	  try{
		  // The path string from Form is returned as is; RMI and call failures become
		  // PDSException.
		  name = new Form().getFormPath(id);
	  }catch(callException ce){
		  throw new PDSException("RMI"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.0")
			+"at com.garridex.calnero.process"+"processdefinitionserver.PDSAccessForm.getNameByID()"+ce.getMessage());
	  }catch(RemoteException re){
		  throw new PDSException("RMI"+I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.0")
		  	+"at com.garridex.calnero.process"+"processdefinitionserver.PDSAccessForm.getNameByID()"+re.getMessage());	  		
	  }	  
	  return name;
	}	
}
