/*
 * Polls a POP3 mailbox on a background thread and turns each reply mail into a completed workflow
 * work item. Each mail body must carry WorkItemId and SerialNo tags; these locate a row in
 * t_mailsendworkitem whose xmlfilepath names the activity's XML configuration. Tagged values
 * pulled from the body, together with columns of that row, are written into the tables the
 * configuration lists, gathered as global variables, and passed to the process monitor's
 * completeWorkItem. config must run before start, because start reads the "enable" attribute and
 * each poll uses the server, user, password and interval that config sets.
 */
package com.garridex.calnero.message.workitemmail;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.api.web.PropertyServiceBean;
import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.config.DefaultConfigurationBuilder;
import com.garridex.calnero.monitor.systemconfig.ParserXML;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.xml.DOMConfigurator;

/**
 * run is the poll loop; it executes on the worker thread that start creates.
 */
public class WorkItemMailReceive extends AbstractComponent implements Runnable{

	private String dbrmiStr;
	private String pop3Server;
	private int interval;
	private String mailUserName;
	private String mailUserPassWord;
	/**
	 * Keyed by message number as a string; the i-th entry of allMailNumber gives the key of the
	 * i-th body.
	 */
	private Hashtable mailData = new Hashtable();
	private Vector allMailNumber = new Vector();
	private DefaultConfigurationBuilder builder = new DefaultConfigurationBuilder();
	private DOMConfigurator configurator = new DOMConfigurator();
	/**
	 * Overwritten for each mail, so after a poll these hold the values of the last mail that got
	 * this far.
	 */
	private Configuration activityConfig = null;
	private HashMap spInfo = null;

	/**
	 * Static, so one flag is shared by every instance; start and stop both return early based on
	 * it.
	 */
	public static boolean started=false;
	/**
	 * Volatile so the run loop sees the null or replacement thread that start and stop write from
	 * another thread.
	 */
	private volatile Thread worker=null;
	private Configuration config=null;

	public WorkItemMailReceive() {
		super();
	}

	//receive mail
	public void receiveMail(){

		// Any exception here ends the whole batch: the remaining mails are skipped and the final
		// receive(true) call is not made.
		try{
			//get database rmi url.
			dbrmiStr = getDbRmiUrl();
			//Start receive mail.
			HTMLMailReceiver mailReveiver = new HTMLMailReceiver();
			//Set configuration
			mailReveiver.setPopServer(pop3Server);
			mailReveiver.setUsername(mailUserName);
			mailReveiver.setPassword(mailUserPassWord);
			// Mail is read with receive(false) before processing; receive(true) is called again
			// only after every mail has been handled without an exception escaping.
			mailReveiver.receive(false);
			mailData = mailReveiver.getAllMailData();
			allMailNumber = mailReveiver.getAllMessageNumber();
			if (mailData == null || mailData.size() == 0){
				return;
			}
			for (int i = 0; i < mailData.size(); i++){
				String bodyText = mailData.get(allMailNumber.get(i).toString()).toString();
				// A body containing "[WorkItemId]42[/WorkItemId]" and "[SerialNo]7[/SerialNo]"
				// yields "42" and "7"; a mail missing either tag is skipped.
				String workItemId = getSubString(bodyText,"[WorkItemId]","[/WorkItemId]");
				String serialNo = getSubString(bodyText,"[SerialNo]","[/SerialNo]");
				if (workItemId.equals("") || serialNo.equals("")){
					continue;
				}
				//read xml file path
				String searchItem = "select xmlfilepath from t_mailsendworkitem where workitemid='" + escapeSql(workItemId) + "' and serialno='" + escapeSql(serialNo) + "'";
				String[][] xmlPath = StringTools.convert(DbTools.queryDb(dbrmiStr,searchItem));
				if (xmlPath == null || xmlPath.length == 0){
					continue;
				}              
				// The first column of the first row is the XML file path; the log4j setup in the
				// next step is read from that file's logger/log4j "config" attribute.
				activityConfig = builder.buildFromFile(xmlPath[0][0]);
				DOMConfigurator.configure(activityConfig.getChild("logger").getChild("log4j").getAttribute("config"));
				spInfo = getSpInfo(bodyText,activityConfig);
				// A null map means a mustFill tag was empty or reading the SPInfo section failed,
				// so the mail is skipped.
				if ( spInfo == null || spInfo.size() == 0) continue;
				processWorkItem(dbrmiStr,workItemId,spInfo,activityConfig);
			}
			mailReveiver.receive(true);
		}catch(Exception exp){
			exp.printStackTrace();
			return;
		}
	}

	//workItem process 
	private void processWorkItem(String dbrmiStr,String workItemId,HashMap spInfo,Configuration activityConfig){
		// The order matters: inserts, then updates, then globals, then completion, and the row is
		// deleted last. insertField and updateField rethrow as RuntimeException, so if either
		// fails, completion and the delete are skipped and the row stays in place.
		try{
			//deal insert table.
			insertField(dbrmiStr,workItemId,spInfo,activityConfig);
			//deal update table.
			updateField(dbrmiStr,workItemId,spInfo,activityConfig);
			//deal global var.
			Object[][] commonData = submitGlobal(dbrmiStr,workItemId,spInfo,activityConfig);
			//submit workItem process.
			String apiUrl = PropertyServiceBean.getEnactmentApiUrl();
			ProcessMonitor processMonitor = MonitorConnection.getProcessMonitor(apiUrl);
			// The id must parse as an int, or NumberFormatException lands in the catch below.
			// commonData is null when the configuration has no GlobalVar fields.
			processMonitor.completeWorkItem(Integer.parseInt(workItemId),commonData);
			String[] delSql = new String[1];
			// Removes every row for this work item, whatever its serial number.
			delSql[0] = "delete from t_mailsendworkitem where workitemid='" + escapeSql(workItemId) + "'";
			DbTools.execSql(dbrmiStr,delSql);
		}catch(Exception exp){
			exp.printStackTrace();
		}
	}

	//deal insert table.
	private void insertField(String dbrmiStr,String workItemId,HashMap spInfo,Configuration activityConfig){
		try{
			// Each DataForm produces one insert statement; all of them are sent together in a
			// single execSql call after the loop.
			Configuration[] insertItem = activityConfig.getChild("InsertItem").getChildren("DataForm");
			if (insertItem == null || insertItem.length == 0){
				return;
			}
			String[] insertSql = new String[insertItem.length];
			for (int i = 0; i < insertItem.length; i++){
				String tableName = insertItem[i].getAttribute("tableName");
				Configuration[] fields = insertItem[i].getChildren("Field");
				// A DataForm without fields returns at once, so none of the statements built so
				// far is executed.
				if (fields == null || fields.length == 0){
					return;
				}
				String fieldName = "";
				String fieldType = "";
				String mailName = "";
				String type = "";
				String fieldValue = "";
				String sqlStr;
				String[][] sqlResult = null;
				String fieldStr = "";
				String valueStr = "";
				for (int j = 0; j < fields.length; j++){
					fieldName = fields[j].getAttribute("UserFieldName");
					fieldType = fields[j].getAttribute("fieldType");
					type = fields[j].getAttribute("type");
					mailName = fields[j].getAttribute("MailName");
					fieldStr = fieldStr + fieldName + ",";
					// "database" reads the column named by MailName from this work item's row,
					// "xml" takes the value parsed from the mail body, and any other type gives
					// today's date as year-month-day without zero padding.
					if (type.equals("database")){
						sqlStr = "select " + mailName + " from t_mailsendworkitem where workitemid='" + escapeSql(workItemId) + "'";
						sqlResult =StringTools.convert(DbTools.queryDb(dbrmiStr,sqlStr));
						if (sqlResult == null || sqlResult.length == 0){
							fieldValue = "";
						}else{
							fieldValue = sqlResult[0][0];
						}
					}else if (type.equals("xml")){
						if (spInfo.get(mailName) == null) fieldValue = "";
						else fieldValue = spInfo.get(mailName).toString();
					}else{ //date
						java.util.Date curDate = new java.util.Date();
						// Date.getMonth is zero-based and getYear counts from 1900, hence the two
						// adjustments.
						int month = curDate.getMonth() + 1;
						int year = curDate.getYear() + 1900;
						fieldValue = year + "-" + month + "-" + curDate.getDate();
					}
					// fieldType "n" places the value unquoted through sqlNumber; every other type
					// becomes a quoted literal.
					if (fieldType.equals("n")){
						valueStr = valueStr + sqlNumber(fieldValue) + "," ;
					}else{
						valueStr = valueStr + "'" + escapeSql(fieldValue) + "',";
					}
				}
				// Drops the trailing comma, e.g. "a,b," becomes "a,b"; with fields a and b this
				// yields "insert into T (a,b) values(5,'x')".
				fieldStr = fieldStr.substring(0,fieldStr.length() - 1);
				valueStr = valueStr.substring(0,valueStr.length() - 1);
				insertSql[i] = "insert into " + tableName + " (" + fieldStr + ") values(" + valueStr + ")" ;
			}
			DbTools.execSql(dbrmiStr,insertSql);
		}catch(Exception exp){
			exp.printStackTrace();
			throw new RuntimeException(exp);
		}
	}

	//deal update table.
	private void updateField(String dbrmiStr,String workItemId,HashMap spInfo,Configuration activityConfig){
		try{
			Configuration[] updateItem = activityConfig.getChild("UpdateItem").getChildren("DataForm");
			if (updateItem == null || updateItem.length == 0){
				return;
			}
			String[] updateSql = new String[updateItem.length];
			for (int i = 0; i < updateItem.length; i++){
				String tableName = updateItem[i].getAttribute("tableName");
				// The row to update is chosen by UserKeyName; its value comes from the column
				// named by MailKeyName in this work item's t_mailsendworkitem row.
				String userKeyName = updateItem[i].getAttribute("UserKeyName");
				String userKeyType = updateItem[i].getAttribute("userKeyType");
				String mailKeyName = updateItem[i].getAttribute("MailKeyName");
				Configuration[] fields = updateItem[i].getChildren("Field");
				if (fields == null || fields.length == 0){
					return;
				}
				String fieldName = "";
				String fieldType = "";
				String mailName = "";
				String type = "";
				String fieldValue = "";
				String sqlStr;
				String[][] sqlResult = null;
				String updateStr = "";
				for (int j = 0; j < fields.length; j++){
					fieldName = fields[j].getAttribute("UserFieldName");
					fieldType = fields[j].getAttribute("fieldType");
					type = fields[j].getAttribute("type");
					mailName = fields[j].getAttribute("MailName");
					if (type.equals("database")){
						sqlStr = "select " + mailName + " from t_mailsendworkitem where workitemid='" + escapeSql(workItemId) + "'";
						sqlResult =StringTools.convert(DbTools.queryDb(dbrmiStr,sqlStr));
						if (sqlResult == null || sqlResult.length == 0){
							fieldValue = "";
						}else{
							fieldValue = sqlResult[0][0];
						}
					}else if (type.equals("xml")){
						if (spInfo.get(mailName) == null) fieldValue = "";
						else fieldValue = spInfo.get(mailName).toString();
					}else{ //date
						java.util.Date curDate = new java.util.Date();
						int month = curDate.getMonth() + 1;
						int year = curDate.getYear() + 1900;
						fieldValue = year + "-" + month + "-" + curDate.getDate();
					}
					if (fieldType.equals("n")){
						updateStr = updateStr + fieldName + "=" + sqlNumber(fieldValue) + "," ;
					}else{
						updateStr = updateStr + fieldName + "='" + escapeSql(fieldValue) + "',";
					}
				}
				updateStr = updateStr.substring(0,updateStr.length() - 1);
				String selectStr = "select " + mailKeyName + " from t_mailsendworkitem where workitemid='" + escapeSql(workItemId) + "'";
				String keyValue = "";
				String[][] keyResult = StringTools.convert(DbTools.queryDb(dbrmiStr,selectStr));
				// When that row is missing, the key value becomes "", so the where clause compares
				// against an empty value.
				if (keyResult == null || keyResult.length == 0){
					keyValue = "";
				}else{
					keyValue = keyResult[0][0];
				}
				if (userKeyType.equals("n")){
					// Example: "update T set a=1,b='x' where id=9".
					updateSql[i] = "update " + tableName + " set " + updateStr + " where " + userKeyName + "=" + sqlNumber(keyValue) + "" ;
				}else{
					updateSql[i] = "update " + tableName + " set " + updateStr + " where " + userKeyName + "=" + "'" + escapeSql(keyValue) + "'" ;
				}
			}
			DbTools.execSql(dbrmiStr,updateSql);
		}catch(Exception exp){
			exp.printStackTrace();
			throw new RuntimeException(exp);
		}
	}

	//deal global var.
	private Object[][] submitGlobal(String dbrmiStr,String workItemId,HashMap spInfo,Configuration activityConfig){
		// Each row is a {variable name, value} pair. An exception after the array is allocated
		// returns it with the unfilled rows left null.
		Object[][] commonData = null;
		try{
			Configuration[] globalVar = activityConfig.getChild("GlobalVar").getChildren("Field");
			if (globalVar == null || globalVar.length == 0){
				return null;
			}
			commonData = new Object[globalVar.length][2];
			String varName = "";
			String mailName = "";
			String type = "";
			String sqlStr;
			String[][] sqlResult = null;
			String varValue = "";
			for (int j = 0; j < globalVar.length; j++){
				varName = globalVar[j].getAttribute("UserFieldName");
				type = globalVar[j].getAttribute("type");
				mailName = globalVar[j].getAttribute("MailName");
				if (type.equals("database")){
					sqlStr = "select " + mailName + " from t_mailsendworkitem where workitemid='" + escapeSql(workItemId) + "'";
					sqlResult =StringTools.convert(DbTools.queryDb(dbrmiStr,sqlStr));
					if (sqlResult == null || sqlResult.length == 0){
						varValue = "";
					}else{
						varValue = sqlResult[0][0];
					}
				}else if (type.equals("xml")){
					if (spInfo.get(mailName) == null) varValue = "";
					else varValue = spInfo.get(mailName).toString();
				}else{ //date
					java.util.Date curDate = new java.util.Date();
					int month = curDate.getMonth() + 1;
					int year = curDate.getYear() + 1900;
					varValue = year + "-" + month + "-" + curDate.getDate();
				}
				commonData[j][0] = varName;
				commonData[j][1] = varValue;
			}
		}catch(Exception exp){
			exp.printStackTrace();
		}
		return commonData;
	}

	//get text specified by XML
	private HashMap getSpInfo(String bodyText,Configuration activityConfig){
		// For each SPInfo field, the tag's text is read from the body. Select fields are mapped
		// from prompt to value through their option children, and the localized I18N.4 text counts
		// as empty. Returns null when a mustFill field is empty or equals that text, or on any
		// exception.
		HashMap spValues = new HashMap();
		try{
			Configuration[] spInfo = activityConfig.getChild("SPInfo").getChildren("Field");
			for (int j = 0; j < spInfo.length; j++){
				String tagName = spInfo[j].getAttribute("tagName");
				String type = spInfo[j].getAttribute("type");
				String mustFill = spInfo[j].getAttribute("mustFill");
				String tagValue = getTagValue(tagName,type,bodyText);
				if (mustFill.equals("true") && ((tagValue.equals("")) || tagValue.equals(I18NTools.getString("com.garridex.calnero.message.workitemmail","I18N.4")))){
					return null;
				}
				if (type.equals("select")) {
					Configuration[] options = spInfo[j].getChildren("option");
					// The last option whose prompt matches wins; when none matches, the prompt
					// text itself is kept.
					for (int m = 0; m < options.length; m++){
						if (options[m].getAttribute("prompt").equals(tagValue)){
							tagValue = options[m].getAttribute("value");
						}
					}
				}else{
					tagValue = tagValue.equals(I18NTools.getString("com.garridex.calnero.message.workitemmail","I18N.4")) ? "" : tagValue;	
				}
				spValues.put(tagName,tagValue);
			}
		}catch(Exception exp){
			return null;
		}
		return spValues;
	}

	//get special tag value
	private String getTagValue(String tagName,String type,String bodyText){
		String tagValue = "";
		String tmpText = getSubString(bodyText , "[" + tagName + "]","[/" + tagName + "]");
		if (tmpText.equals("")) return "";
		if (!type.equals("select")){
			return tmpText;
		}
		// For select fields, each line between the tags is one choice, and the line whose bracket
		// content is exactly "*" is taken: "[*]Yes" gives "Yes", while "[ ]No" is passed over. If
		// no line is marked, the result is "".
		StringTokenizer st = new StringTokenizer(tmpText,"\n");
		while (st.hasMoreTokens()){
			String tmpStr = st.nextToken().trim();
			String tmpStr1 = getSubString(tmpStr , "[" , "]");
			if (!tmpStr1.equals("") && tmpStr1.equals("*")) {
				return tmpStr.substring(tmpStr.indexOf("]")+1);
			}
		}
		return tagValue;
	}

	//get substring
	private String getSubString(String longStr,String leftStr,String rightStr){
		String subStr = "";
		// Only the first occurrence of each marker is used. Example: in "a[X]b[/X]", the markers
		// "[X]" and "[/X]" give "b". If either marker is missing, or the right one comes before
		// the left, the result is "".
		int startIndex = longStr.indexOf(leftStr);
		int endIndex = longStr.indexOf(rightStr);
		if (startIndex >= 0 && endIndex >= 0 && endIndex >= startIndex ){
			subStr = longStr.substring(startIndex + leftStr.length(),endIndex);
		}else{
			return "";
		}
		return subStr;
	}

	//escape single quotes for use inside a quoted SQL literal
	private String escapeSql(String value){
		// null passes through unchanged; "O'Neil" becomes "O''Neil".
		if (value == null) return null;
		return value.replace("'","''");
	}

	//render a value for a numeric SQL position, quoting it when it is not a number
	private String sqlNumber(String value){
		// A trimmed numeric value such as " 12.5 " is returned bare as "12.5"; anything BigDecimal
		// rejects, such as "abc", is returned quoted as "'abc'".
		if (value == null) return null;
		try{
			new java.math.BigDecimal(value.trim());
			return value.trim();
		}catch(NumberFormatException e){
			return "'" + escapeSql(value) + "'";
		}
	}

	//get dbrmiurl
	public static String getDbRmiUrl() throws Exception{
		// Reads rmiServerIP from the General section through the ParserXML singleton; the result
		// is the target for every DbTools call.
		ParserXML parserXML = ParserXML.getInstance();
		return parserXML.getElement("General","rmiServerIP");
	}

	/**
	 *  Sets the pop3Server attribute of the WorkItemMailReceive object
	 *
	 *@param  pop3Server  The new pop3Server value
	 */
	public void setPop3Server( String pop3Server ) {
		this.pop3Server = pop3Server;
	}

	/**
	 *  Sets the interval attribute of the WorkItemMailReceive object
	 *
	 *@param  interval  The new interval value
	 */
	public void setInterval( int interval ) {
		this.interval = interval;
	}

	/**
	 *  Sets the userName attribute of the WorkItemMailReceive object
	 *
	 *@param  userName  The new userName value
	 */
	public void setUserName( String userName ) {
		this.mailUserName = userName;
	}

	/**
	 *  Sets the userPassWord attribute of the WorkItemMailReceive object
	 *
	 *@param  userPassword  The new userPassWord value
	 */
	public void setUserPassWord( String userPassword ) {
		this.mailUserPassWord = userPassword;
	}


	/**
	 * config is stored before parsing, so start can still see it after a failure. A missing
	 * attribute or a non-numeric interval is wrapped as ComponentException_0002, saved through
	 * ExceptionManagement, and thrown, in which case super.config is skipped.
	 */
	public void config(Configuration config) throws ComponentException{
		this.config=config;
		try {
			setPop3Server( config.getAttribute( "pop3Server" ) );
			setUserName( config.getAttribute( "mailUserName" ) );
			setUserPassWord( config.getAttribute( "mailUserPassWord" ) );
			// Interval is passed straight to Thread.sleep, so it is in milliseconds.
			setInterval( Integer.parseInt( config.getAttribute( "interval" ) ) );
		} catch ( Exception e ) {
			ComponentException oe=new ComponentException();
			oe.setExceptionID( "ComponentException_0002" );
			oe.setRootCause( e );
			ExceptionManagement.getInstance().saveToExpXML( oe );
			throw oe;
		}
		super.config(config);
	}
	
	/** Starts this component. */
	public void start() throws ComponentException {
		// Returns silently when already started or before config has run; enable defaults to
		// false, which leaves the component stopped.
		if (started) return;
		boolean canStart=false;
		if (config==null) return;
		canStart=config.getAttributeAsBoolean("enable", false);
		if (canStart){
			super.start();
			// worker must be assigned before the thread starts, otherwise run's loop condition
			// fails on its first check.
			worker=new Thread(this,"WorkItemMailReceive");
			worker.start();
			started=true;
		}else{
			started=false;
		}
	}

	/** Stops this component. */
	public void stop() throws ComponentException {
		if (!started) return;
		// The thread is not interrupted; it exits once its current receive and sleep finish and it
		// finds worker no longer points to it.
		started=false;
		worker=null;
		super.stop();
	}

	public void run(){
		// Keeps looping only while this thread is still the registered worker, so clearing or
		// replacing worker ends an old loop.
		while (worker == Thread.currentThread()){
			try{
				receiveMail();
				Thread.sleep(interval);
			}catch(Exception e){
				getLogger().error(e.toString());
			}
		}
	}
}
